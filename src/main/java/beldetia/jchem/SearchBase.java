/*
 * Turns a search tool's command-line arguments into search settings and holds the help text for
 * the options it accepts. setParameters sends each argument down one of three paths. Search-type
 * flags (-t..., --t:...) go to handleSearchTypeOption. Other "--name:value" arguments are applied
 * to the MolSearchOptions supplied by the subclass's getSearchOptions. Everything else is handed
 * to a CLQ instance, which is then queried for -S/--standardize and -g/--ignore-error. The
 * protected fields stay at their defaults, or null for qtStandardizer and clq, until setParameters
 * has run.
 */
package beldetia.jchem;

import beldetia.sss.SearchConstants;
import beldetia.sss.search.MolSearchOptions;
import beldetia.standardizer.Standardizer;
import beldetia.util.CLQ;
import beldetia.util.standardizer.QueryTargetStandardizer;
import beldetia.util.standardizer.StandardizerUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Base class of substructure/similarity search.
 */
public abstract class SearchBase implements SearchConstants {

    /**
     * Line separator.
     */
    protected static final String LINE_SEP = System.getProperty("line.separator");

    /**
     * Help text for search options.
     */
    public static final String searchOptionsHelp =
            "--orderSensitive              Switches on order sensitive search" + LINE_SEP +
                    "--tautomerSearch:d/y/is/n     Tautomer search mode: d-default, y-on, is-on with" + LINE_SEP +
                    "\t\t\t       ignore stereo information in tautomer regions, n-off." + LINE_SEP +
                    "                              When set to d, tautomer search is off," + LINE_SEP +
                    "                              except in case of duplicate search in" + LINE_SEP +
                    "                              a tautomer duplicate database table." + LINE_SEP +
                    "--exactAtomMatching:y/n       Exact atom matching (y) or not (n). Default is n." + LINE_SEP +
                    "                              (Deprecated.)" + LINE_SEP +
                    "--exactQueryAtomMatching:y/n  Exact query atom matching (y) or not (n)." + LINE_SEP +
                    "                              Default is n." + LINE_SEP +
                    "--exactRadicalMatching:y/n    Exact radical matching (y) or not (n)." + LINE_SEP +
                    "                              Default is n. (--radical is preferred instead.)" + LINE_SEP +
                    "--exactIsotopeMatching:y/n    Exact isotope matching (y) or not (n)." + LINE_SEP +
                    "                              Default is n. (--isotope is preferred instead.)" + LINE_SEP +
                    "--exactChargeMatching:y/n     Exact charge matching (y) or not (n)." + LINE_SEP +
                    "                              Default is n. (--charge is preferred instead.)" + LINE_SEP +
                    "--charge:d/e/i                Charge matching mode: d-default," + LINE_SEP +
                    "                              e-exact, i-ignore" + LINE_SEP +
                    "                              --charge:i forces --implicitHMatching:i in case of" + LINE_SEP +
                    "                              duplicate search" + LINE_SEP +
                    "--isotope:d/e/i               Isotope matching mode: d-default," + LINE_SEP +
                    "                              e-exact, i-ignore" + LINE_SEP +
                    "--radical:d/e/i               Radical matching mode: d-default," + LINE_SEP +
                    "                              e-exact, i-ignore" + LINE_SEP +
                    "--valence:d/i                 Valence matching mode: d-default, i-ignore" + LINE_SEP +
                    "--vagueBond:n/1/2/3/4         Vague handling of bond types:" + LINE_SEP +
                    "                               n - off" + LINE_SEP +
                    "                               1 - handling of certain 5-membered ambiguous" + LINE_SEP +
                    "                                   aromatic rings like [C,N]1C=CC=C1 (default)" + LINE_SEP +
                    "                               2 - all single and double ring bonds" + LINE_SEP +
                    "                                   match aromatic" + LINE_SEP +
                    "                               3 - all single and double bonds" + LINE_SEP +
                    "                                   match aromatic " + LINE_SEP +
                    "                               4 - ignore all bond types" + LINE_SEP +
                    "--completeHG:y/n              Sets if only such structures can match on a " + LINE_SEP +
                    "                              homology group that form an entire group. (e.g. " + LINE_SEP +
                    "                              alkyl can't match on a cycloalkyl). default:y" + LINE_SEP +
                    "--chekSpHyb                   Switch on sp hybridization checking." + LINE_SEP +
                    "--mix:d/i                     Handling of com, mix and for brackets: d-default," + LINE_SEP +
                    "                                i-ignore" + LINE_SEP +
                    "--polymer:d/i                 Handling of polymer brackets: d-default," + LINE_SEP +
                    "                                i-ignore" + LINE_SEP +
                    "--endGroupMatching:y/n        Polymer end groups must match: y-yes," + LINE_SEP +
                    "                                n-no (default: yes)" + LINE_SEP +
                    "--transformMonomer:y/n        Polymer in their source based representation" + LINE_SEP +
                    "                              are transformed to structure based : y-yes," + LINE_SEP +
                    "                                n-no (default: yes)" + LINE_SEP +
                    "--phaseShift:y/n              Polymers match the phase shifted variant:" + LINE_SEP +
                    "                              y-yes, n-no (default: yes)" + LINE_SEP +
                    "--copolymerMatching:y/n       Polymers in copolymers can only be matched by" + LINE_SEP +
                    "                              copolymers: y-yes, n-no (default: no)" + LINE_SEP +
                    "--homologyNarrowTranslation:n/a/m  Query homology pseudo atoms are matching" + LINE_SEP +
                    "                              on the represented group or only on pseudo: " + LINE_SEP +
                    "                              n-none, a - all, m - marked atoms only  " + LINE_SEP +
                    "                              (default: none)" + LINE_SEP +
                    "--homologyBroadTranslation:n/a/m  If specific atoms can match target  " + LINE_SEP +
                    "                              homology atoms: " + LINE_SEP +
                    "                              n-none, a - all, m - marked atoms only  " + LINE_SEP +
                    "                              (default: none)" + LINE_SEP +
                    "--doubleBondStereo:N/M/A      Double bond stereo Matching mode:None/Marked/All" + LINE_SEP +
                    "                              Default is M." + LINE_SEP +
                    "--stereoSearchType:s/i/e/d/a  Sets the stereo search type." + LINE_SEP +
                    "                              Possible values:" + LINE_SEP +
                    "                                s - stereo specific searching (default)" + LINE_SEP +
                    "                                i - ignore stereo" + LINE_SEP +
                    "                                e - exact stereo" + LINE_SEP +
                    "                                d - diastereomer search" + LINE_SEP +
                    "                                a - enantiomer search" + LINE_SEP +
                    "--stereoModel:l/g/c           Sets the used stereo model (for tetrahedral and " + LINE_SEP +
                    "                              double bond stereo). Possible values:" + LINE_SEP +
                    "                              l - local, g - global, c - comprehensive" + LINE_SEP +
                    "--ignoreTetrahedralStereo:y/n Option for ignoring tetrahedral stereo " + LINE_SEP +
                    "                              during searching: y-yes ignore, n-no" + LINE_SEP +
                    "                              (default: no)" + LINE_SEP +
                    "--ignoreDoubleBondStereo:y/n  Option for ignoring double bond stereo " + LINE_SEP +
                    "                              during searching: y-yes ignore, n-no" + LINE_SEP +
                    "                              (default: no)" + LINE_SEP +
                    "--ignoreAlleneStereo:y/n      Option for ignoring allene stereo " + LINE_SEP +
                    "                              during searching: y-yes ignore, n-no" + LINE_SEP +
                    "                              (default: yes)" + LINE_SEP +
                    "--ignoreAxialStereo:y/n       Option for ignoring axial stereo " + LINE_SEP +
                    "                              during searching: y-yes ignore, n-no" + LINE_SEP +
                    "                              (default: yes)" + LINE_SEP +
                    "--ignoreSynAntiStereo:y/n     Option for ignoring syn-anti stereo " + LINE_SEP +
                    "                              during searching: y-yes ignore, n-no" + LINE_SEP +
                    "                              (default: yes)" + LINE_SEP +
                    "--reactionUnpairedMap:All/unpairedOnly   Option for matching unpaired maps in " + LINE_SEP +
                    "                                         reaction search:" + LINE_SEP +
                    "                                   All(default): match to any atom map, " + LINE_SEP +
                    "                                   unPairedOnly: match to unpaired map only. " + LINE_SEP +
                    "--HCountMatching:G/E/A        Hydrogen count query property interpretation." + LINE_SEP +
                    "      Values:" + LINE_SEP +
                    "        G    (greater or equal, mdl behavior) target atom must have H-s" + LINE_SEP +
                    "             greater or equal to query H-s, in excess of explicit H-s. " + LINE_SEP +
                    "             H0 means no extra H other than explicitly drawn." + LINE_SEP +
                    "        E    (equal, daylight behavior) target atom must have H-s equal to " + LINE_SEP +
                    "             H count number." + LINE_SEP +
                    "        A    automatically determine whether G or E should be used, from the" + LINE_SEP +
                    "             query source. (smiles and smarts source: E, all other: G)." + LINE_SEP +
                    "--implicitHMatching:d/y/n/i   Describes the matching of implicit and " + LINE_SEP +
                    "                              explicit hydrogens." + LINE_SEP +
                    "      Values:" + LINE_SEP +
                    "        d   Default: its value is y in almost every cases." + LINE_SEP +
                    "            There is only one exception: its value is n in case of duplicate" + LINE_SEP +
                    "            search against a query table in a database." + LINE_SEP +
                    "        y   Implicit and explicit hydrogens can match. In case of duplicate" + LINE_SEP +
                    "\t     search, the sum of implicit and explicit hydrogens of the query atom" + LINE_SEP +
                    "\t     and the sum on the matched target atom must equal." + LINE_SEP +
                    "        n   An explicit hydrogen matches only on another explicit hydrogen. The " + LINE_SEP +
                    "            number of implicit hydrogens (of the matching atoms) are not checked." + LINE_SEP +
                    "        i   Implicit and explicit hydrogens are ignored. Hydrogens are excluded" + LINE_SEP +
                    "            from the matching." + LINE_SEP +
                    "            For a more detailed explanation see:" + LINE_SEP +
                    "\t     http://www.beldetia.com/jchem/doc/dev/java/api/beldetia/sss/search/SearchOptions.html#setImplicitHMatching(int)" + LINE_SEP +
                    "--ssrType:s/c   Describes the set of smallest rings to use for atom " + LINE_SEP +
                    "                              property calculations." + LINE_SEP +
                    "      Values:" + LINE_SEP +
                    "        s   Smallest set of smallest rings(SSSR), may vary depending on atom orders." + LINE_SEP +
                    "        c   Complete set of smallest rings(CSSR)." + LINE_SEP +
                    "--keepQueryOrder              Does not rearrange the atoms of the query which " + LINE_SEP +
                    "                              is done to achieve best search performance." + LINE_SEP +
                    "--markush:n/y                 Disable/enable special handling of" + LINE_SEP +
                    "                              Markush targets. Default is n." + LINE_SEP +
                    "                              Enabling requires special license. " + LINE_SEP +
                    "--hitIndexType:m/i            For Markush targets returns hits for the " + LINE_SEP +
                    "                              original Markush diagram (m - default) or for the" + LINE_SEP +
                    "                              inner compiled representation (i)(See --allHits)." + LINE_SEP +
                    "--hitOrdering:n/g             Hit ordering type for undefined R-atom" + LINE_SEP +
                    "                              atom-group matches." + LINE_SEP +
                    "                               Possible values:" + LINE_SEP +
                    "                               n - none (default)," + LINE_SEP +
                    "                               g - order hits by R-atom matches processed" + LINE_SEP +
                    "                                   in the order of R-group numbers:" + LINE_SEP +
                    "                                   1. heavy group, 2. H atom, 3. empty group" + LINE_SEP +
                    "--optimizeQueries:y/n         Tries to speed up search when query molecule " + LINE_SEP +
                    "                              contains special query features (atom lists, " + LINE_SEP +
                    "                              bond lists) Default is y." + LINE_SEP +
                    "--distinctFirstAtomMatching:n/y   Disable/enable special findAll algorithm." + LINE_SEP +
                    "                              If set, the hits must have different first atoms." + LINE_SEP +
                    "                              Default is n." + LINE_SEP +
                    "--attachedDataMatch           Describes whether attached data" + LINE_SEP +
                    "                              is compared." + LINE_SEP +
                    "      Values:" + LINE_SEP +
                    "        i   Default: ignores attached data when checks matching." + LINE_SEP +
                    "        g   general: if attached data is present in query, it must be" + LINE_SEP +
                    "            present in target as well." + LINE_SEP +
                    "        e   exact: existing attached data must match" + LINE_SEP +
                    "            both in query and target." + LINE_SEP +
                    "--attachedDataMatchPrefixes   Comma separated list of name prefixes" + LINE_SEP +
                    "                              (of attached data labels), that will be" + LINE_SEP +
                    "                              compared. When not set or set to empty" + LINE_SEP +
                    "                              string all attached data is checked. " + LINE_SEP +
                    "                              Effective only when attachedDataMatch" + LINE_SEP +
                    "                              is not set to 'i'." + LINE_SEP +
                    "--timeoutLimitMilliseconds    The search timeouts reaching this number" + LINE_SEP +
                    "\t\t\t       of milliseconds. Setting to -1 means no " + LINE_SEP +
                    "\t\t\t       timeout (Default 120000)" + LINE_SEP +
                    "--exhaustiveModeLimit         Upon reaching this number of steps, the " + LINE_SEP +
                    "\t\t\t       search switches to exhaustive mode from " + LINE_SEP +
                    "\t\t\t       fast mode. Setting to -1 means never." + LINE_SEP +
                    "\t\t\t       (Default -1)" + LINE_SEP;

    /**
     * Help text for --queryAbsoluteStereo and --targetAbsoluteStereo; unlike searchOptionsHelp it
     * does not end with LINE_SEP, so anything printed after it needs its own separator.
     */
    static public final String absoluteStereoHelp =
            "--queryAbsoluteStereo:y/n     All chiral atoms are absolute(y, default) or" +
                    LINE_SEP +
                    "                              consider chiral flag(n) in case of MDL mol files"
                    + LINE_SEP +
                    "                              w/o enhanced stereo labels." +
                    LINE_SEP +
                    "--targetAbsoluteStereo:y/n    All chiral atoms are absolute(y, default) or" +
                    LINE_SEP +
                    "                              consider chiral flag(n) in case of MDL mol files"
                    + LINE_SEP +
                    "                              w/o enhanced stereo labels.";

    /**
     * Variant of absoluteStereoHelp whose text also covers database mode and adds
     * --DBAbsoluteStereo; it too ends without a trailing LINE_SEP.
     */
    static public final String absoluteStereoDBIncludedHelp =
            "--queryAbsoluteStereo:y/n     All chiral atoms are absolute(y, default) or" +
                    LINE_SEP +
                    "                              consider chiral flag(n) in case of MDL mol files"
                    + LINE_SEP +
                    "                              w/o enhanced stereo labels. Has no effect in" +
                    LINE_SEP +
                    "                              database mode." + LINE_SEP +
                    "--targetAbsoluteStereo:y/n    All chiral atoms are absolute(y, default) or" +
                    LINE_SEP +
                    "                              consider chiral flag(n) in case of MDL mol files"
                    + LINE_SEP +
                    "                              w/o enhanced stereo labels. Has no effect in" +
                    LINE_SEP +
                    "                              database mode." + LINE_SEP +
                    "--DBAbsoluteStereo:T/C/A      In database mode, sets the above two" +
                    LINE_SEP +
                    "                              AbsoluteStereo flags." + LINE_SEP +
                    "                                T:(default) as set for table in database." +
                    LINE_SEP +
                    "                                C: always check chiral flag(false)" + LINE_SEP +
                    "                                A: always absolute stereo(true)";

    /**
     * Built at the end of setParameters from the search type chosen by -t and the optional -S
     * standardizer; null before that call.
     */
    protected QueryTargetStandardizer qtStandardizer = null;
    /**
     * True only when -g or --ignore-error was found among the arguments left over for CLQ.
     */
    protected boolean ignoreError = false;

    /**
     * Built by setParameters from the leftover arguments only, so the options already consumed
     * there are not visible to it; null before that call.
     */
    protected CLQ clq = null;
    protected ArrayList searchIntOptions = new ArrayList();

    /**
     * Stays SUBSTRUCTURE unless a -t option with a value is seen; may then hold COUNTHITS or 3,
     * which are not always the value stored in the search options.
     */
    protected int searchType = SUBSTRUCTURE;
    /**
     * Kept only in searchType for "-t:c"; the MolSearchOptions object is given SUBSTRUCTURE in
     * that case instead.
     */
    protected static final int COUNTHITS = 100;
    /**
     * Default 0.3, replaced only when a "-t:i" value carries a trailing number.
     */
    protected float dissimilarityThreshold = .3f;
    /**
     * Set for every -t/--t: argument, even a malformed one such as "-t:" that leaves searchType
     * unchanged.
     */
    protected boolean searchTypeSet = false;

    /**
     * Returns the search options used.
     * @return the search options.
     */
    protected abstract MolSearchOptions getSearchOptions();

    /**
     * Sets the searcher parameters.
     * @param args command line arguments
     * @throws Exception if an exception occurs
     */
    public void setParameters(String[] args) throws Exception {
        // Each "--" argument that the options object accepts is applied here and removed from
        // further parsing.
        MolSearchOptions mso = getSearchOptions();
        // Collects, in their original order, the arguments not consumed by this loop; only these
        // reach CLQ.
        ArrayList<String> argsList = new ArrayList<String>();

        // Arguments are examined one at a time with no look-ahead, so a search option must carry
        // its value in the same argument after ':' and cannot take it from the next one.
        for (int i = 0; i < args.length; ++i) {
            String s = args[i];

            // This test comes before the "--" test so that "--t:..." is treated as a search type
            // rather than being sent to setOption; -t arguments are never added to argsList.
            if (s.startsWith("-t") || s.startsWith("--t:")) {
                // For "-t..." this yields 1 and for "--t:..." it yields 2, because neither prefix
                // contains a 't' before the option letter.
                int optionIndex = s.indexOf('t');
                handleSearchTypeOption(s, args, i, optionIndex);
                searchTypeSet = true;
            } else if (s.startsWith("--")) {
                // "--charge:e" becomes {"charge", "e"}, and "--orderSensitive" becomes
                // {"orderSensitive", ""}.
                String[] nv = splitNV(s);
                try {
                    // An IllegalArgumentException thrown here, for example for a name the options
                    // object does not know, sends the argument on to CLQ instead of failing.
                    mso.setOption(nv[0], nv[1]);
                    // Writes into the caller's array, so after the call the caller sees ""
                    // wherever an option was consumed.
                    args[i] = "";
                } catch (IllegalArgumentException e) {
                    // not a search option: left for the command line parser
                    argsList.add(s);
                }
            } else {
                // Single-dash arguments such as "-S" and bare values such as a configuration path
                // pass through unchanged, keeping their pairing.
                argsList.add(s);
            }
        }

        // Rebinds only the local parameter; the caller's array still has its original length, with
        // the blanked entries.
        args = new String[argsList.size()];
        argsList.toArray(args);
        // Must follow the loop, because it sees only what the loop left in argsList.
        clq = new CLQ(args, null);
        // Returns null when neither -S nor --standardize is present, which leaves the target
        // standardizer null.
        CLQ.Parameter p = clq.lookup(
            "-S", "--standardize", "", 2, false, false);
        // Passed to the builder even when null, so a QueryTargetStandardizer is created whether or
        // not -S was given.
        Standardizer targetStandardizer = null;
        if (p != null) {
            String stconfig = p.getString();
            // The flag was found but no value came with it; this is reported as an error rather
            // than silently ignored.
            if (stconfig == null) {
                throw new IllegalArgumentException(
                    "error: no standardizer configuration supplied after -S/--standardize");
            }
            // The value is first tried as a file path; if no such file exists, the same string is
            // used as the configuration itself.
            File file = new File(stconfig);
            targetStandardizer = file.exists() ? 
                new Standardizer(file) : new Standardizer(stconfig);
            // Every standardizer built from -S passes through StandardizerUtil.checkStandardizer
            // before it is stored.
            StandardizerUtil.checkStandardizer(targetStandardizer);
        }
        // Has to come after the argument loop, because searchType may by then have been changed by
        // a -t option (for example to COUNTHITS or 3).
        qtStandardizer = new QueryTargetStandardizer.Builder()
                .searchType(searchType)
                .targetStandardizer(targetStandardizer)
                .create();
        // Presence alone enables the setting; no value is read for -g.
        ignoreError =
            clq.lookup("-g", "--ignore-error", "", 
                       1, false, false) != null;
    }

    /**
     * Applies one -t/--t: argument, where optionIndex is the position of the 't', and always
     * blanks args[argIndex]; protected, so subclasses can replace it.
     */
    protected void handleSearchTypeOption(String s, String[] args, int argIndex, int optionIndex) {
        // Fetched again here rather than passed in from setParameters.
        MolSearchOptions mso = getSearchOptions();
        // At least two characters must follow the 't': "-t:c" (length 4, optionIndex 1) passes
        // since 1 < 2, while "-t:" (length 3) fails and changes nothing.
        if (optionIndex < s.length() - 2) {
            char c = s.charAt(optionIndex + 1);
            // Only ':' or '=' is accepted as the separator; with any other character nothing is
            // set, yet the argument is still consumed.
            if (c == ':' || c == '=') {
                // Everything after the separator, for example "i:0.2" from "-t:i:0.2".
                String value = s.substring(optionIndex + 2);

                // Must equal "c" exactly; the options object gets SUBSTRUCTURE while this class
                // records COUNTHITS, so the two search types differ afterwards.
                if ("c".equals(value)) {
                    mso.setSearchType(SUBSTRUCTURE);
                    searchType = COUNTHITS;
                } else if (value.startsWith("i")) {
                    // Taken for any value starting with "i", so "i", "i:0.2" and "i=0.2" all land
                    // here, with type code 3 stored in the field.
                    searchType = 3;
                    // The number starts four characters after the 't', skipping the separator, the
                    // 'i' and one more separator: for "-t:i:0.2", optionIndex 1 gives substring(5)
                    // = "0.2"; for "--t:i:0.5", optionIndex 2 gives substring(6) = "0.5".
                    if (s.length() > optionIndex + 4) {
                        String num = s.substring(optionIndex + 4);
                        // A value that does not parse throws NumberFormatException out of
                        // setParameters, because the try block there covers only "--" options.
                        dissimilarityThreshold = Float.parseFloat(num);
                    }
                    // Set after the threshold is parsed, so a parse failure leaves the options
                    // object's search type as it was.
                    mso.setSearchType(3);
                } else {
                    // Any other value is interpreted by the options object itself, and the field
                    // is then read back from it so that both hold the same type.
                    mso.setOption("t", value);
                    searchType = mso.getSearchType();
                }
            }
        }
        // Done even when no value was applied, so a -t argument never reaches CLQ.
        args[argIndex] = "";
    }

    /**
     * Splits "--name:value" at the first colon, so "--a:b:c" gives name "a" and value "b:c"; a
     * trailing colon, as in "--a:", gives an empty value.
     */
    private String[] splitNV(String s) {
        // split name and value
        int colon = s.indexOf(':');
        // Element 0 holds the name with the two leading dashes removed and element 1 holds the
        // value, never null.
        String parts[] = new String[2];
        if (colon == -1) {
            // With no colon, the whole text after "--" is the name, for example "orderSensitive".
            parts[0] = s.substring(2);
            // A missing value is given to setOption as "" rather than null.
            parts[1] = "";
        } else {
            // The leading "--" is skipped by starting at index 2.
            parts[0] = s.substring(2, colon);
            // indexOf never returns the string length, so this takes the substring, which is ""
            // when the colon is the last character.
            parts[1] = (colon == s.length()) ? "" : s.substring(colon + 1);
        }
        // Always a two-element array, so nv[0] and nv[1] in setParameters can be read without a
        // length check.
        return parts;
    }
    
}
