package beldetia.alchemist.configbuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the config builder's ConfigElement: one action of a configuration, with its tag and
 * parameters. Immutable, and equal to another element of the same name, tag and parameters.
 */
public final class ConfigElement {
    private final String name;
    private final String tag;
    private final Map<String, String> parameters;

    /**
     * @param name action name
     * @param tag tag, null when none
     * @param parameters parameter name to value; copied
     */
    public ConfigElement(String name, String tag, Map<String, String> parameters) {
        this.name = name;
        this.tag = tag;
        this.parameters = Collections.unmodifiableMap(
                new LinkedHashMap<String, String>(parameters));
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConfigElement)) {
            return false;
        }
        ConfigElement other = (ConfigElement) o;
        return name.equals(other.name) && Objects.equals(tag, other.tag)
                && parameters.equals(other.parameters);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, tag, parameters);
    }
}
