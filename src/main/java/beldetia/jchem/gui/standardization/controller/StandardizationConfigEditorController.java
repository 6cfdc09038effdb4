/*
 * Wires the editor together. The constructor installs the export, import, OK and cancel actions
 * and the window listener on the view, then loads the model's elements into the panel and stores
 * the panel's resulting configuration back into the model. Every action obtains the view and model
 * through the getters.
 */
package beldetia.jchem.gui.standardization.controller;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.alchemist.configbuilder.ConfigurationReader;
import beldetia.jchem.gui.standardization.model.StandardizationConfigEditorModel;
import beldetia.jchem.gui.standardization.view.StandardizationConfigEditorView;

import javax.naming.OperationNotSupportedException;

public class StandardizationConfigEditorController {
    private StandardizationConfigEditorModel model;
    private StandardizationConfigEditorView view;

    // Supplies the model's current configuration to the config builder panel.
    private final class SimpleConfigReader implements ConfigurationReader {
        /**
         * Both overloads return the model's current array; the group filter is ignored.
         */
        @Override
        public ConfigElement[] readConfiguration(String[] groupFilter)
                throws OperationNotSupportedException {
            return model.getConfig();
        }

        @Override
        public ConfigElement[] readConfiguration() {
            return model.getConfig();
        }
    }

    public StandardizationConfigEditorController(StandardizationConfigEditorView view, StandardizationConfigEditorModel model) {
        this.view = view;
        this.model = model;
        // Both fields must be assigned before this call, because each action's constructor copies
        // them through getModel and getView.
        hookActions();
        initView();
    }
    
    private void initView() {
        // Writing the panel's output back into the model means the later close-time comparison is
        // made against the panel's own form of the elements, not the parsed input.
        view.getConfigBuilderPanel().readConfiguration(new SimpleConfigReader());
        model.setConfigElements(view.getConfigBuilderPanel().getConfiguration());        
    }
    
    private void hookActions() {
        view.setSaveFileAction(new ExportConfigurationAction(this));
        view.setOpenFileAction(new ImportConfigurationAction(this));
        view.setOKAction(new EditFinishedAction(this));
        view.setCancelAction(new EditCancelledAction(this));
        view.registerWindowEventListener(new WindowEventListener(this));
    }
    
    public StandardizationConfigEditorModel getModel() {
        return model;
    }
    
    public StandardizationConfigEditorView getView() {
        return view;
    }
}
