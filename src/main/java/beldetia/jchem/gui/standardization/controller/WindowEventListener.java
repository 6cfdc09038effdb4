/*
 * Handles the dialog's close button. When the panel holds a non-empty configuration that differs
 * from the model's, it asks whether to save, and it commits the panel's elements to the model only
 * on Yes. The dialog closes afterwards whatever the answer.
 */
package beldetia.jchem.gui.standardization.controller;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.jchem.gui.standardization.model.StandardizationConfigEditorModel;
import beldetia.jchem.gui.standardization.view.StandardizationConfigEditorView;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JOptionPane;

public final class WindowEventListener extends WindowAdapter {
    private final StandardizationConfigEditorView view;
    private final StandardizationConfigEditorModel model;
    
    public WindowEventListener(StandardizationConfigEditorController controller) {
        this.view = controller.getView();
        this.model = controller.getModel();
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
        ConfigElement[] config = view.getConfigBuilderPanel().getConfiguration();
        
        // Arrays.equals compares element by element using equals. An empty panel skips the prompt
        // entirely, so clearing all elements and closing leaves the model unchanged.
        if(config.length > 0 && !Arrays.equals(config, model.getConfig())) {
            if(JOptionPane.showConfirmDialog(view, "Configuration has changed.\nDo you want to save the current configuration?", "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                model.setConfigElements(config);
            }
        }
    }
}
