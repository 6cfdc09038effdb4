package beldetia.util.standardizer;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.standardizer.Standardizer;

/**
 * Stand-in for the chemistry library's StandardizerUtil: the configuration check only.
 */
public class StandardizerUtil {

    /**
     * Checks that the standardizer has at least one action and knows each of them.
     * @param standardizer the standardizer to check
     * @throws IllegalArgumentException naming what is wrong
     */
    public static void checkStandardizer(Standardizer standardizer) {
        ConfigElement[] actions = standardizer.getActions();
        if (actions.length == 0) {
            throw new IllegalArgumentException(
                    "error: the standardizer configuration holds no action");
        }
        for (ConfigElement action : actions) {
            if (!Standardizer.ACTION_NAMES.contains(action.getName())) {
                throw new IllegalArgumentException(
                        "error: unknown standardizer action: " + action.getName());
            }
        }
    }
}
