/*
 * Checks how SearchBase.setParameters turns arguments into settings: search options copied into
 * the subclass's MolSearchOptions, the -t search type with its optional dissimilarity threshold,
 * the target standardizer read from a file or inline XML, and the ignore-error flag. Each test
 * builds a fresh subclass through search(), and error cases go through failure(), which folds the
 * exception class and message into one string. Consumed arguments come back blanked in the passed
 * array, while unknown ones stay for a later parser.
 */
package beldetia.jchem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.sss.search.MolSearchOptions;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SearchBaseTest {
    private static final String CONFIG = "<StandardizerConfiguration>"
            + "<Action name=\"RemoveFragment\" structure=\"[Na+]\"/><Action name=\"Aromatize\"/>"
            + "</StandardizerConfiguration>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Smallest concrete SearchBase: it only supplies the options object the base class fills, so
     * tests can read it back.
     */
    private static final class Search extends SearchBase {
        private final MolSearchOptions options = new MolSearchOptions();

        @Override
        protected MolSearchOptions getSearchOptions() {
            return options;
        }
    }

    private static Search search(String... args) throws Exception {
        Search search = new Search();
        search.setParameters(args);
        return search;
    }

    /**
     * Returns the exception as "SimpleName: message", so a single assertEquals checks both type
     * and text; a run that throws nothing fails the test.
     */
    private static String failure(String... args) {
        try {
            search(args);
        } catch (Exception e) {
            return e.getClass().getSimpleName() + ": " + e.getMessage();
        }
        fail("no exception for " + String.join(" ", args));
        // Unreachable, since fail throws an AssertionError; it only ends the method.
        return null;
    }

    @Test
    public void searchOptionsAreAppliedAndUnknownOnesLeftForTheParser() throws Exception {
        String[] args = {"--charge:e", "--orderSensitive", "--DBAbsoluteStereo:A",
            "--attachedDataMatchPrefixes:a:b", "--foo", "q.mol"};
        Search search = search(args);
        assertEquals("{charge=e, orderSensitive=, DBAbsoluteStereo=A, attachedDataMatchPrefixes=a:b}",
                search.options.toString());
        // Consumed arguments are rewritten to empty strings in the caller's array; "--foo" is no
        // search option and "q.mol" is positional, so both stay.
        assertArrayEquals(new String[] {"", "", "", "", "--foo", "q.mol"}, args);
    }

    @Test
    public void badSearchOptionValueEndsTheRun() {
        assertEquals("RuntimeException: Invalid value for search option timeoutLimitMilliseconds: \"abc\"",
                failure("--timeoutLimitMilliseconds:abc"));
    }

    @Test
    public void searchTypes() throws Exception {
        String[] args = {"-t:c", "q.mol"};
        Search search = search(args);
        // -t:c sets COUNTHITS on SearchBase and on its standardizer helper, and the options object
        // gets search type 2.
        assertEquals(SearchBase.COUNTHITS, search.searchType);
        assertEquals(SearchBase.COUNTHITS, search.qtStandardizer.getSearchType());
        assertEquals(2, search.options.getSearchType());
        assertArrayEquals(new String[] {"", "q.mol"}, args);

        // The -t option is also taken with two dashes; -t:i:0.2 gives options type 3 and threshold
        // 0.2, and -t:i without a value gives 0.3.
        search = search("--t:i:0.2");
        assertEquals(3, search.options.getSearchType());
        assertEquals(0.2f, search.dissimilarityThreshold, 0f);
        assertEquals(.3f, search("-t:i").dissimilarityThreshold, 0f);

        search = search("-t:d");
        assertEquals(MolSearchOptions.DUPLICATE, search.searchType);
        // With two -t arguments the later one wins: -t:d then -t:s gives SUBSTRUCTURE.
        assertEquals(MolSearchOptions.SUBSTRUCTURE, search("-t:d", "-t:s").searchType);
        assertEquals("RuntimeException: Invalid value for search option t: \"x\"", failure("-t:x"));
    }

    @Test
    public void targetStandardizerFromFileOrText() throws Exception {
        File file = folder.newFile("conf.xml");
        Files.writeString(file.toPath(), CONFIG);
        // Without -S or --standardize no target standardizer is built.
        assertNull(search("q.mol").qtStandardizer.getTargetStandardizer());
        // The same configuration comes as a file path after -S or inline after --standardize:, and
        // each way must give the two actions in order, with the structure attribute kept as a
        // parameter.
        for (String[] args : new String[][] {{"-S", file.getPath()}, {"--standardize:" + CONFIG}}) {
            Search search = search(args);
            ConfigElement[] actions = search.qtStandardizer.getTargetStandardizer().getActions();
            assertEquals(2, actions.length);
            assertEquals("RemoveFragment", actions[0].getName());
            assertEquals("[Na+]", actions[0].getParameters().get("structure"));
            assertEquals("Aromatize", actions[1].getName());
        }
    }

    @Test
    public void targetStandardizerErrors() {
        // -S followed by another option counts as no configuration; an action name the
        // standardizer does not know is rejected while the configuration is read.
        assertEquals("IllegalArgumentException: error: no standardizer configuration supplied "
                + "after -S/--standardize", failure("-S", "-g"));
        assertEquals("IllegalArgumentException: error: unknown standardizer action: Foo",
                failure("-S", CONFIG.replace("Aromatize", "Foo")));
    }

    @Test
    public void ignoreErrorFlag() throws Exception {
        // -g and --ignore-error are the same flag; without either it is false.
        assertTrue(search("-g").ignoreError);
        assertTrue(search("--ignore-error", "q.mol").ignoreError);
        assertFalse(search("q.mol").ignoreError);
    }
}
