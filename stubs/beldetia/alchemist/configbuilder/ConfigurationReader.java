package beldetia.alchemist.configbuilder;

import javax.naming.OperationNotSupportedException;

/**
 * Stand-in for the config builder's ConfigurationReader: a source of configuration elements.
 */
public interface ConfigurationReader {

    /**
     * Returns the configuration's elements in order.
     */
    ConfigElement[] readConfiguration();

    /**
     * Returns the elements of the given groups.
     * @throws OperationNotSupportedException if the reader can't filter by group
     */
    ConfigElement[] readConfiguration(String[] groupFilter) throws OperationNotSupportedException;
}
