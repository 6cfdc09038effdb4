package beldetia.jchem.example;

import beldetia.jchem.gui.standardization.StandardizationConfigEditor;
import beldetia.jchem.gui.standardization.model.StandardizationConfigEditorModel;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Example caller of the standardization configuration editor: opens it with category "target" on
 * the XML file given as the argument (an empty configuration without one) and prints the
 * configuration the model holds after the dialog closes.
 */
public class StandardizationEditorExample {

    public static void main(String[] args) throws Exception {
        String xml = args.length > 0 ? new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8")
                : null;
        StandardizationConfigEditorModel model = new StandardizationConfigEditorModel("target", xml);
        new StandardizationConfigEditor(null, model).showModal();
        System.out.println(model.getConfigString());
    }
}
