package beldetia.util;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.alchemist.configbuilder.ConfigurationReaderFactory;
import beldetia.alchemist.configbuilder.standardizer.StandardizerConfigurationWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the utility library's ConfigTools: structure reference inlining only.
 */
public class ConfigTools {

    /**
     * Reads a standardizer configuration file and replaces each parameter value of the form
     * "@path" by the trimmed text of that file. The path is resolved against the folder of the
     * configuration file.
     * @param file the configuration file
     * @return the configuration XML with the references inlined
     * @throws IOException if the file or a referenced file can't be read
     */
    public static String inlineStructureReferences(File file) throws IOException {
        Path folder = file.getAbsoluteFile().toPath().getParent();
        ConfigElement[] elements = ConfigurationReaderFactory.createStandardizerConfigurationReader(
                Files.readString(file.toPath())).readConfiguration();
        for (int i = 0; i < elements.length; ++i) {
            Map<String, String> parameters =
                    new LinkedHashMap<String, String>(elements[i].getParameters());
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                if (parameter.getValue().startsWith("@")) {
                    Path reference = folder.resolve(parameter.getValue().substring(1));
                    parameter.setValue(Files.readString(reference).trim());
                }
            }
            elements[i] = new ConfigElement(elements[i].getName(), elements[i].getTag(),
                    parameters);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new StandardizerConfigurationWriter(out).writeConfiguration(elements);
        return out.toString(StandardCharsets.UTF_8);
    }
}
