package beldetia.alchemist.utils;

import javax.swing.JFileChooser;

/**
 * Stand-in for the GUI library's AlchemistFileChooser: a plain JFileChooser.
 */
public class AlchemistFileChooser extends JFileChooser {
    private static final long serialVersionUID = 1L;
}
