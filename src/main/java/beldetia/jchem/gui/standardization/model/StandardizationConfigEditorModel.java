/*
 * Holds the editor's state: a category that the view uses as the panel's default tag, an optional
 * file name, and the current array of configuration elements. The constructor parses the incoming
 * XML string into elements, and getConfigString serializes the current elements back to XML
 * through a StandardizerConfigurationWriter.
 */
package beldetia.jchem.gui.standardization.model;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.alchemist.configbuilder.ConfigurationReaderFactory;
import beldetia.alchemist.configbuilder.standardizer.StandardizerConfigurationReader;
import beldetia.alchemist.configbuilder.standardizer.StandardizerConfigurationWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StandardizationConfigEditorModel {
    private String configFileName;
    private String category;
    /**
     * Replaced as a whole by setConfigElements, which stores the caller's array reference without
     * copying it.
     */
    private ConfigElement[] config;
    
    public StandardizationConfigEditorModel(String category, String stConfig) {
        this.category = category;
        setConfigString(stConfig);
    }
    
    public String getConfigFileName() {
        return configFileName;
    }
    
    public void setConfigFileName(String configFileName) {
        this.configFileName = configFileName;
    }
    
    public String getConfigString() {
        // Writes into an in-memory buffer, and toString decodes it with the platform default
        // charset. On IOException the stack trace is printed and an empty string is returned
        // instead of throwing.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        StandardizerConfigurationWriter writer = new StandardizerConfigurationWriter(baos);
        try {
            writer.writeConfiguration(config);
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getCategory() {
        return category;
    }

	public ConfigElement[] getConfig() {
		return config;
	}

	public void setConfigElements(ConfigElement[] config) {
		this.config = config;
	}

	private void setConfigString(String stConfig) {
		// A null string produces an empty array rather than null, so getConfig returns non-null
		// until setConfigElements is passed null.
		if (stConfig == null) {
			this.config = new ConfigElement[0];
		} else {
			StandardizerConfigurationReader reader = ConfigurationReaderFactory
					.createStandardizerConfigurationReader(stConfig);
			this.config = reader.readConfiguration();
		}
	}
}
