/*
 * Toolbar action that loads a standardizer configuration from a user-chosen XML file into the
 * config builder panel. The file first goes through ConfigTools.inlineStructureReferences, a
 * reader from ConfigurationReaderFactory is built on the resulting string, and the panel reads
 * from that reader. Unlike export, this action leaves the model untouched: imported elements stay
 * only in the panel until OK or the close prompt commits them.
 */
package beldetia.jchem.gui.standardization.controller;

import beldetia.alchemist.configbuilder.ConfigBuilderPanel;
import beldetia.alchemist.configbuilder.ConfigurationReaderFactory;
import beldetia.alchemist.configbuilder.standardizer.StandardizerConfigurationReader;
import beldetia.alchemist.utils.AlchemistErrorDialog;
import beldetia.alchemist.utils.AlchemistFileChooser;
import beldetia.alchemist.utils.AlchemistIconFactory;
import beldetia.jchem.gui.standardization.view.StandardizationConfigEditorView;
import beldetia.util.ConfigTools;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public final class ImportConfigurationAction extends AbstractAction {
    /**
     * Fine-level entries record the chosen path and the converted XML, which helps trace import
     * problems.
     */
    private static final Logger LOGGER = Logger.getLogger(ImportConfigurationAction.class.getName());
    private static final long serialVersionUID = 1L;
    private final StandardizationConfigEditorView view;

    public ImportConfigurationAction(StandardizationConfigEditorController controller) {
        this.view = controller.getView();
        putValue(SHORT_DESCRIPTION, "Import configuration XML from file");
        putValue(SMALL_ICON, AlchemistIconFactory
                .getIcon("/beldetia/alchemist/images/toolbar/opendocument.gif"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AlchemistFileChooser fc = view.getFileChooser();
        ConfigBuilderPanel panel = view.getConfigBuilderPanel();
        fc.setDialogTitle("Open Standardizer configuration file");

        if (fc.showOpenDialog(panel) == AlchemistFileChooser.APPROVE_OPTION) {

            try {
                File selectedFile = fc.getSelectedFile();
                LOGGER.fine("Importing standardizer configuration file: " + selectedFile.getPath());
                // The reader is built from this converted string rather than from the file, so the
                // panel sees whatever the conversion produced.
                String convertedConfigString = ConfigTools.inlineStructureReferences(selectedFile);
                LOGGER.fine("Converted configuration xml: " + convertedConfigString);            
                StandardizerConfigurationReader configurationReader = ConfigurationReaderFactory.createStandardizerConfigurationReader(convertedConfigString);
                panel.readConfiguration(configurationReader);
               
            } catch (Exception e1) {
                AlchemistErrorDialog.showError("Could not open file", e1);
            }

        }

    }
}
