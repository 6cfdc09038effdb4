/*
 * Modal dialog with the standardizer config builder panel in the centre and an OK/Cancel pane at
 * the bottom. It also holds one XML file chooser that the import and export actions share. The
 * dialog creates no actions itself: the controller installs them through the setters, registers
 * the window listener, and reads the panel and chooser through the getters.
 */
package beldetia.jchem.gui.standardization.view;

import beldetia.alchemist.configbuilder.ConfigBuilderPanel;
import beldetia.alchemist.configbuilder.ConfigBuilderPanelFactory;
import beldetia.alchemist.utils.AlchemistFileChooser;
import beldetia.alchemist.utils.filefilters.XMLFileFilter;
import beldetia.jchem.gui.standardization.controller.WindowEventListener;
import beldetia.jchem.gui.standardization.model.StandardizationConfigEditorModel;
import beldetia.jchem.gui.util.OKCancelPane;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.FileNotFoundException;

import javax.swing.Action;
import javax.swing.JDialog;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

public class StandardizationConfigEditorView extends JDialog {
    private static final long serialVersionUID = 1L;
    private StandardizationConfigEditorModel model;
    private AlchemistFileChooser fc;
    private ConfigBuilderPanel panel;
    private OKCancelPane okCancelPanel;

    /**
     * The model must be assigned before init, because init reads its category to set the panel's
     * default tag.
     */
    public StandardizationConfigEditorView(Window owner, StandardizationConfigEditorModel model) throws MarshalException, ValidationException, FileNotFoundException {
        super(owner, "Configure standardization");
        this.model = model;
        init();
    }
    
    private void init() throws MarshalException, ValidationException, FileNotFoundException {
        // Swing runs the registered windowClosing listeners before the default close operation, so
        // the save prompt appears before the dialog is disposed.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
        // hidden or disposed.
        this.setModal(true);
        this.setLayout(new BorderLayout());
        panel = ConfigBuilderPanelFactory.createStandardizerPanel();
        panel.setDefaultTag(model.getCategory());
        fc = new AlchemistFileChooser();
        // Only XML files are offered, and just one can be selected at a time.
        fc.setFileFilter(new XMLFileFilter());
        fc.setMultiSelectionEnabled(false);
        panel.setFileSupportEnabled(true);
        this.add(panel, BorderLayout.CENTER);
        okCancelPanel = new OKCancelPane();
        this.add(okCancelPanel.getPane(), BorderLayout.SOUTH);
        // pack sizes the dialog to its components' preferred sizes, and a null reference component
        // centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }
    
    public void setOpenFileAction(Action a) {
        panel.setOpenFileAction(a);
    }
    
    public void setSaveFileAction(Action a) {
        panel.setSaveFileAction(a);
    }
    
    public void setOKAction(Action okAction) {
        okCancelPanel.setOKAction(okAction);
    }
    
    public void setCancelAction(Action cancelAction) {
        okCancelPanel.setCancelAction(cancelAction);
    }
    
    public void registerWindowEventListener(WindowEventListener l) {
        this.addWindowListener(l);
    }
    
    public AlchemistFileChooser getFileChooser() {
        return fc;
    }
    
    public ConfigBuilderPanel getConfigBuilderPanel() {
        return panel;
    }
}
