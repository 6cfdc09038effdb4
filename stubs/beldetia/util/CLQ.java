package beldetia.util;

/**
 * Stand-in for the utility library's command-line parser CLQ: option look-up only.
 */
public class CLQ {
    private final String[] args;

    /**
     * @param args the command-line arguments
     * @param usage the usage text, not used here
     */
    public CLQ(String[] args, String usage) {
        this.args = args;
    }

    /**
     * Looks up an option by its short or long name. The long name is also found in the forms
     * "--long:value" and "--long=value".
     * @param shortName short name, such as "-S"
     * @param longName long name, such as "--standardize"
     * @param description the option's help, not used here
     * @param count 1 for a flag, 2 for an option that takes the following argument
     * @param required not used here
     * @param multiple not used here
     * @return the option, or null when it is absent
     */
    public Parameter lookup(String shortName, String longName, String description, int count,
            boolean required, boolean multiple) {
        for (int i = 0; i < args.length; ++i) {
            String s = args[i];
            if (s.equals(shortName) || s.equals(longName)) {
                boolean hasValue = count > 1 && i + 1 < args.length
                        && !args[i + 1].startsWith("-");
                return new Parameter(hasValue ? args[i + 1] : null);
            }
            if (s.startsWith(longName + ":") || s.startsWith(longName + "=")) {
                return new Parameter(s.substring(longName.length() + 1));
            }
        }
        return null;
    }

    /**
     * An option found on the command line.
     */
    public static class Parameter {
        private final String value;

        Parameter(String value) {
            this.value = value;
        }

        /**
         * Returns the option's value, null when none was given.
         */
        public String getString() {
            return value;
        }
    }
}
