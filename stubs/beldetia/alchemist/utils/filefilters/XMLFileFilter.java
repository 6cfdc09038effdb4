package beldetia.alchemist.utils.filefilters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the GUI library's XMLFileFilter: accepts folders and *.xml files.
 */
public class XMLFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
    }

    @Override
    public String getDescription() {
        return "XML files (*.xml)";
    }
}
