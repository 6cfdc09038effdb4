package beldetia.alchemist.configbuilder;

import beldetia.alchemist.configbuilder.standardizer.StandardizerConfigurationReader;

/**
 * Stand-in for the config builder's ConfigurationReaderFactory: the standardizer reader only.
 */
public class ConfigurationReaderFactory {

    /**
     * @param xml standardizer configuration XML text
     */
    public static StandardizerConfigurationReader createStandardizerConfigurationReader(
            String xml) {
        return new StandardizerConfigurationReader(xml);
    }
}
