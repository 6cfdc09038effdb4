package beldetia.alchemist.utils;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Stand-in for the GUI library's AlchemistIconFactory: loads icons from the classpath.
 */
public class AlchemistIconFactory {

    /**
     * @param path absolute classpath resource path of the image
     */
    public static Icon getIcon(String path) {
        return new ImageIcon(AlchemistIconFactory.class.getResource(path));
    }
}
