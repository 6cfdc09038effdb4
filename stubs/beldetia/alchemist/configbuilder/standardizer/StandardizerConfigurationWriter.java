package beldetia.alchemist.configbuilder.standardizer;

import beldetia.alchemist.configbuilder.ConfigElement;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the config builder's StandardizerConfigurationWriter. It writes the
 * &lt;StandardizerConfiguration&gt; XML that StandardizerConfigurationReader reads.
 */
public class StandardizerConfigurationWriter {
    private final OutputStream out;

    public StandardizerConfigurationWriter(OutputStream out) {
        this.out = out;
    }

    /**
     * Writes the elements as UTF-8 XML and closes the stream.
     * @param elements the configuration's elements in order
     * @throws IOException if writing fails
     */
    public void writeConfiguration(ConfigElement[] elements) throws IOException {
        try (Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<StandardizerConfiguration>\n");
            for (ConfigElement element : elements) {
                writer.write("    <Action" + attribute("name", element.getName()));
                if (element.getTag() != null) {
                    writer.write(attribute("tag", element.getTag()));
                }
                for (Map.Entry<String, String> parameter : element.getParameters().entrySet()) {
                    writer.write(attribute(parameter.getKey(), parameter.getValue()));
                }
                writer.write("/>\n");
            }
            writer.write("</StandardizerConfiguration>\n");
        }
    }

    private static String attribute(String name, String value) {
        String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("\n", "&#10;").replace("\r", "&#13;")
                .replace("\t", "&#9;");
        return " " + name + "=\"" + escaped + "\"";
    }
}
