/*
 * Runs SearchBase's argument handling on the command line and prints each value it produced:
 * search type, dissimilarity threshold, ignore-error flag, the filled search options and the
 * target standardizer's actions. setParameters overwrites each argument it consumes with an empty
 * string in the caller's array, so the non-empty ones still in args afterwards are those a later
 * parser would get.
 */
package beldetia.jchem.example;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.jchem.SearchBase;
import beldetia.sss.search.MolSearchOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Example search tool: applies its command-line arguments through SearchBase and prints what each
 * of them set. Without arguments it prints the options' help.
 */
public class SearchExample extends SearchBase {
    /**
     * SearchBase fills this object through getSearchOptions; its toString lists what was set, e.g.
     * {charge=e, orderSensitive=}.
     */
    private final MolSearchOptions options = new MolSearchOptions();

    @Override
    protected MolSearchOptions getSearchOptions() {
        return options;
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.out.println(searchOptionsHelp + absoluteStereoHelp);
            return;
        }
        SearchExample search = new SearchExample();
        search.setParameters(args);
        System.out.println("search type: " + search.qtStandardizer.getSearchType());
        System.out.println("dissimilarity threshold: " + search.dissimilarityThreshold);
        System.out.println("ignore errors: " + search.ignoreError);
        System.out.println("search options: " + search.options);
        System.out.print("target standardizer actions:");
        // Null when neither -S nor --standardize was given.
        if (search.qtStandardizer.getTargetStandardizer() != null) {
            for (ConfigElement a : search.qtStandardizer.getTargetStandardizer().getActions()) {
                System.out.print(" " + a.getName() + a.getParameters());
            }
        }
        System.out.println();
        // After setParameters, e.g. {"-t:c", "q.mol"} has become {"", "q.mol"}, so skipping empty
        // strings leaves only "q.mol".
        List<String> left = new ArrayList<String>();
        for (String arg : args) {
            if (!arg.isEmpty()) {
                left.add(arg);
            }
        }
        System.out.println("left for the parser: " + left);
    }
}
