/*
 * Assembles the standardization configuration editor around a caller-supplied model. It builds the
 * dialog view first, then the controller, which wires the actions to the view and loads the
 * model's elements into the panel. The caller then calls showModal, which blocks because the view
 * is modal, and reads the model afterwards to get the edited elements.
 */
package beldetia.jchem.gui.standardization;

import beldetia.jchem.gui.standardization.controller.StandardizationConfigEditorController;
import beldetia.jchem.gui.standardization.model.StandardizationConfigEditorModel;
import beldetia.jchem.gui.standardization.view.StandardizationConfigEditorView;

import java.awt.Window;
import java.io.FileNotFoundException;

import javax.swing.JDialog;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class StandardizationConfigEditor {
    private StandardizationConfigEditorController controller;
    private StandardizationConfigEditorModel model;
    private StandardizationConfigEditorView view;
    
    /**
     * Order matters here: the controller's constructor reads the view's panel, so the view must
     * exist before it. The Castor and file exceptions propagate from the view's construction.
     */
    public StandardizationConfigEditor(Window owner, StandardizationConfigEditorModel model) throws MarshalException, ValidationException, FileNotFoundException {
        this.model = model;
        this.view = new StandardizationConfigEditorView(owner, model);
        this.controller = new StandardizationConfigEditorController(view, model);
    }
    
    public JDialog getView() {
        return view;
    }
    
    public void showModal() {
        view.setVisible(true);
    }
}
