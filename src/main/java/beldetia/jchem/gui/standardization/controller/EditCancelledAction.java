package beldetia.jchem.gui.standardization.controller;

import beldetia.jchem.gui.standardization.view.StandardizationConfigEditorView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class EditCancelledAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private StandardizationConfigEditorView view;
    
    public EditCancelledAction(StandardizationConfigEditorController controller) {
        this.view = controller.getView();
        putValue(AbstractAction.NAME, "Cancel");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // The panel's edits are dropped and the model keeps its value. Disposing fires no
        // windowClosing event, so the unsaved-changes prompt does not appear on Cancel.
        view.dispose();
    }
}
