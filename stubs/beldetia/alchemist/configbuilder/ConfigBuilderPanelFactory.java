package beldetia.alchemist.configbuilder;

import beldetia.standardizer.Standardizer;

/**
 * Stand-in for the config builder's ConfigBuilderPanelFactory: the standardizer panel only.
 */
public class ConfigBuilderPanelFactory {

    /**
     * Returns a panel that offers the standardizer's actions.
     */
    public static ConfigBuilderPanel createStandardizerPanel() {
        return new ConfigBuilderPanel(Standardizer.ACTION_NAMES);
    }
}
