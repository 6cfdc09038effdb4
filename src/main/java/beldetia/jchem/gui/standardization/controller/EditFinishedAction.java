/*
 * OK-button action that copies the panel's current configuration into the model and then disposes
 * the dialog, which returns control from the modal showModal call.
 */
package beldetia.jchem.gui.standardization.controller;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.jchem.gui.standardization.model.StandardizationConfigEditorModel;
import beldetia.jchem.gui.standardization.view.StandardizationConfigEditorView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class EditFinishedAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private StandardizationConfigEditorModel model;
    private StandardizationConfigEditorView view;
    
    /**
     * Model and view are copied from the controller once, so the controller must already hold both
     * when its actions are created.
     */
    public EditFinishedAction(StandardizationConfigEditorController controller) {
        this.model = controller.getModel();
        this.view = controller.getView();
        putValue(AbstractAction.NAME, "OK");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The edits are committed before dispose, so the model already holds them when the modal
        // call returns.
        ConfigElement[] configuration = view.getConfigBuilderPanel().getConfiguration();
        model.setConfigElements(configuration);
        view.dispose();
    }
}
