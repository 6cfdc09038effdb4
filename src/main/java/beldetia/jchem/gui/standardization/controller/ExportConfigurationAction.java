/*
 * Toolbar action that saves the panel's configuration to an XML file the user picks and, on
 * success, also commits that configuration to the model. It uses the view's single file chooser,
 * which the import action shares, so the title set here replaces whichever title was used last.
 */
package beldetia.jchem.gui.standardization.controller;

import beldetia.alchemist.configbuilder.ConfigBuilderPanel;
import beldetia.alchemist.configbuilder.standardizer.StandardizerConfigurationWriter;
import beldetia.alchemist.utils.AlchemistErrorDialog;
import beldetia.alchemist.utils.AlchemistFileChooser;
import beldetia.alchemist.utils.AlchemistIconFactory;
import beldetia.jchem.gui.standardization.model.StandardizationConfigEditorModel;
import beldetia.jchem.gui.standardization.view.StandardizationConfigEditorView;

import java.awt.event.ActionEvent;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.AbstractAction;

public final class ExportConfigurationAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private StandardizationConfigEditorModel model;
    private StandardizationConfigEditorView view;

    public ExportConfigurationAction(StandardizationConfigEditorController controller) {
        this.view = controller.getView();
        this.model = controller.getModel();
        putValue(SHORT_DESCRIPTION, "Export configuration XML to file");
        putValue(SMALL_ICON, AlchemistIconFactory
                .getIcon("/beldetia/alchemist/images/toolbar/savedocument.gif"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        AlchemistFileChooser fc = view.getFileChooser();
        ConfigBuilderPanel panel = view.getConfigBuilderPanel();

        fc.setDialogTitle("Save Standardizer configuration");
        // Nothing happens if the user cancels or closes the chooser.
        if (fc.showSaveDialog(panel) == AlchemistFileChooser.APPROVE_OPTION) {

            try {
                // The FileOutputStream overwrites the selected file. The model is updated only if
                // the write finishes without an IOException, so a failed save leaves the model as
                // it was; a FileNotFoundException from opening the stream is caught by the same
                // handler.
                panel
                        .writeConfiguration(new StandardizerConfigurationWriter(
                                new FileOutputStream(fc.getSelectedFile())));
                model.setConfigElements(panel.getConfiguration());
            } catch (IOException e1) {
                // The failure is shown in a dialog instead of escaping the event handler.
                AlchemistErrorDialog.showError("Could not save file", e1);
            }

        }
    }
}
