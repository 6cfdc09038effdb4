package beldetia.util.standardizer;

import beldetia.standardizer.Standardizer;

/**
 * Stand-in for the chemistry library's QueryTargetStandardizer: it holds the search type and the
 * target standardizer it is built with, and standardizes nothing.
 */
public class QueryTargetStandardizer {
    private final int searchType;
    private final Standardizer targetStandardizer;

    private QueryTargetStandardizer(int searchType, Standardizer targetStandardizer) {
        this.searchType = searchType;
        this.targetStandardizer = targetStandardizer;
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * Returns the target standardizer, null when none was given.
     */
    public Standardizer getTargetStandardizer() {
        return targetStandardizer;
    }

    /**
     * Builds a QueryTargetStandardizer.
     */
    public static class Builder {
        private int searchType;
        private Standardizer targetStandardizer;

        public Builder searchType(int searchType) {
            this.searchType = searchType;
            return this;
        }

        public Builder targetStandardizer(Standardizer targetStandardizer) {
            this.targetStandardizer = targetStandardizer;
            return this;
        }

        public QueryTargetStandardizer create() {
            return new QueryTargetStandardizer(searchType, targetStandardizer);
        }
    }
}
