package beldetia.alchemist.configbuilder.standardizer;

import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.alchemist.configbuilder.ConfigurationReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.OperationNotSupportedException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the config builder's StandardizerConfigurationReader. It reads
 * &lt;StandardizerConfiguration&gt; XML: each &lt;Action&gt; element is one element, with the
 * attributes besides name and tag as its parameters.
 */
public class StandardizerConfigurationReader implements ConfigurationReader {
    private final String xml;

    public StandardizerConfigurationReader(String xml) {
        this.xml = xml;
    }

    /**
     * @throws IllegalArgumentException if the text is not a standardizer configuration
     */
    @Override
    public ConfigElement[] readConfiguration() {
        Element root;
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Reports a malformed document by its exception only, without printing it.
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException(
                    "Malformed standardizer configuration: " + e.getMessage(), e);
        }
        if (!root.getTagName().equals("StandardizerConfiguration")) {
            throw new IllegalArgumentException(
                    "Not a standardizer configuration: <" + root.getTagName() + ">");
        }
        List<ConfigElement> elements = new ArrayList<ConfigElement>();
        NodeList actions = root.getElementsByTagName("Action");
        for (int i = 0; i < actions.getLength(); ++i) {
            Element action = (Element) actions.item(i);
            Map<String, String> parameters = new LinkedHashMap<String, String>();
            NamedNodeMap attributes = action.getAttributes();
            for (int j = 0; j < attributes.getLength(); ++j) {
                Node attribute = attributes.item(j);
                if (!attribute.getNodeName().equals("name")
                        && !attribute.getNodeName().equals("tag")) {
                    parameters.put(attribute.getNodeName(), attribute.getNodeValue());
                }
            }
            String tag = action.hasAttribute("tag") ? action.getAttribute("tag") : null;
            elements.add(new ConfigElement(action.getAttribute("name"), tag, parameters));
        }
        return elements.toArray(new ConfigElement[0]);
    }

    /**
     * Group filters are not supported by this reader.
     */
    @Override
    public ConfigElement[] readConfiguration(String[] groupFilter)
            throws OperationNotSupportedException {
        throw new OperationNotSupportedException("Group filters are not supported");
    }
}
