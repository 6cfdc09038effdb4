package beldetia.sss;

/**
 * Stand-in for the search library's SearchConstants: only the search type codes that
 * MolSearchOptions maps the -t letters to.
 */
public interface SearchConstants {

    /**
     * Substructure search, the default search type.
     */
    int SUBSTRUCTURE = 2;

    /**
     * Duplicate search.
     */
    int DUPLICATE = 4;
}
