package beldetia.sss.search;

import beldetia.sss.SearchConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the search library's MolSearchOptions. It checks and stores the command-line
 * search options and the search type; it runs no search.
 */
public class MolSearchOptions implements SearchConstants {

    /**
     * Marks an option that takes a number.
     */
    private static final String NUMBER = "#";

    /**
     * Marks an option that takes any text.
     */
    private static final String TEXT = "*";

    /**
     * Option name to the values it takes, separated by '/'. "" marks a plain switch.
     */
    private static final Map<String, String> VALUES = new HashMap<String, String>();

    static {
        define("", "orderSensitive", "chekSpHyb", "keepQueryOrder");
        define("y/n", "exactAtomMatching", "exactQueryAtomMatching", "exactRadicalMatching",
                "exactIsotopeMatching", "exactChargeMatching", "completeHG", "endGroupMatching",
                "transformMonomer", "phaseShift", "copolymerMatching", "ignoreTetrahedralStereo",
                "ignoreDoubleBondStereo", "ignoreAlleneStereo", "ignoreAxialStereo",
                "ignoreSynAntiStereo", "markush", "optimizeQueries", "distinctFirstAtomMatching",
                "queryAbsoluteStereo", "targetAbsoluteStereo");
        define("d/y/is/n", "tautomerSearch");
        define("d/e/i", "charge", "isotope", "radical");
        define("d/i", "valence", "mix", "polymer");
        define("n/1/2/3/4", "vagueBond");
        define("n/a/m", "homologyNarrowTranslation", "homologyBroadTranslation");
        define("N/M/A", "doubleBondStereo");
        define("s/i/e/d/a", "stereoSearchType");
        define("l/g/c", "stereoModel");
        define("All/unpairedOnly", "reactionUnpairedMap");
        define("G/E/A", "HCountMatching");
        define("d/y/n/i", "implicitHMatching");
        define("s/c", "ssrType");
        define("m/i", "hitIndexType");
        define("n/g", "hitOrdering");
        define("i/g/e", "attachedDataMatch");
        define(TEXT, "attachedDataMatchPrefixes");
        define(NUMBER, "timeoutLimitMilliseconds", "exhaustiveModeLimit");
        define("T/C/A", "DBAbsoluteStereo");
        define("s/d", "t");
    }

    private final Map<String, String> options = new LinkedHashMap<String, String>();
    private int searchType = SUBSTRUCTURE;

    private static void define(String values, String... names) {
        for (String name : names) {
            VALUES.put(name, values);
        }
    }

    /**
     * Sets a search option by its command-line name. "t" sets the search type from its letter.
     * @param name option name without the leading "--"
     * @param value option value, "" for a plain switch
     * @throws IllegalArgumentException if the name is not a search option
     * @throws RuntimeException (not an IllegalArgumentException) if the option doesn't take the
     *         value
     */
    public void setOption(String name, String value) {
        String values = VALUES.get(name);
        if (values == null) {
            throw new IllegalArgumentException("Unknown search option: " + name);
        }
        boolean valid;
        if (values.equals(NUMBER)) {
            valid = value.matches("-?\\d+");
        } else {
            valid = values.equals(TEXT) || Arrays.asList(values.split("/", -1)).contains(value);
        }
        if (!valid) {
            throw new RuntimeException(
                    "Invalid value for search option " + name + ": \"" + value + "\"");
        }
        if (name.equals("t")) {
            searchType = value.equals("s") ? SUBSTRUCTURE : DUPLICATE;
        } else {
            options.put(name, value);
        }
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * Returns the options set so far, as name=value pairs in the order they were set.
     */
    @Override
    public String toString() {
        return options.toString();
    }
}
