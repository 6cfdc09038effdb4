package beldetia.standardizer;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.alchemist.configbuilder.ConfigurationReaderFactory;
import beldetia.util.ConfigTools;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the chemistry library's Standardizer: it reads a standardizer configuration and
 * holds its actions, but runs no chemistry.
 */
public class Standardizer {

    /**
     * The action names this standardizer knows.
     */
    public static final List<String> ACTION_NAMES = Collections.unmodifiableList(Arrays.asList(
            "Aromatize", "Dearomatize", "AddExplicitH", "RemoveExplicitH", "Neutralize",
            "ClearStereo", "RemoveFragment"));

    private final ConfigElement[] actions;

    /**
     * Reads the configuration file, with its structure references inlined.
     * @param file configuration XML file
     * @throws IOException if the file or a referenced file can't be read
     */
    public Standardizer(File file) throws IOException {
        this(ConfigTools.inlineStructureReferences(file));
    }

    /**
     * @param config configuration XML text
     * @throws IllegalArgumentException if the text is not a standardizer configuration
     */
    public Standardizer(String config) {
        actions = ConfigurationReaderFactory.createStandardizerConfigurationReader(config)
                .readConfiguration();
    }

    /**
     * Returns the configured actions in order.
     */
    public ConfigElement[] getActions() {
        return actions;
    }
}
