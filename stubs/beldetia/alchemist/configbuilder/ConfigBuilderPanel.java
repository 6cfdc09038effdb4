package beldetia.alchemist.configbuilder;

import beldetia.alchemist.configbuilder.standardizer.StandardizerConfigurationWriter;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Stand-in for the config builder's ConfigBuilderPanel: a table of a configuration's actions with
 * their tag and parameters, Add, Remove, Up and Down buttons, and an optional toolbar for opening
 * and saving files.
 */
public class ConfigBuilderPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private static final String[] COLUMNS = {"Action", "Tag", "Parameters"};
    private final List<ConfigElement> elements = new ArrayList<ConfigElement>();
    private final AbstractTableModel tableModel = new AbstractTableModel() {
        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            return elements.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            ConfigElement element = elements.get(row);
            return column == 0 ? element.getName()
                    : column == 1 ? element.getTag() : element.getParameters().toString();
        }
    };
    private final JTable table = new JTable(tableModel);
    private final JToolBar toolBar = new JToolBar();
    private final JButton openButton = new JButton();
    private final JButton saveButton = new JButton();
    private String defaultTag;

    /**
     * @param actionNames the action names offered by Add
     */
    public ConfigBuilderPanel(List<String> actionNames) {
        super(new BorderLayout());
        toolBar.setFloatable(false);
        toolBar.add(openButton);
        toolBar.add(saveButton);
        toolBar.setVisible(false);
        add(toolBar, BorderLayout.NORTH);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(table), BorderLayout.CENTER);
        JComboBox<String> names = new JComboBox<String>(actionNames.toArray(new String[0]));
        JPanel buttons = new JPanel();
        buttons.add(names);
        buttons.add(button("Add", e -> {
            elements.add(new ConfigElement((String) names.getSelectedItem(), defaultTag,
                    Collections.<String, String>emptyMap()));
            changed(elements.size() - 1);
        }));
        buttons.add(button("Remove", e -> {
            if (table.getSelectedRow() >= 0) {
                elements.remove(table.getSelectedRow());
                changed(-1);
            }
        }));
        buttons.add(button("Up", e -> move(-1)));
        buttons.add(button("Down", e -> move(1)));
        add(buttons, BorderLayout.SOUTH);
    }

    private static JButton button(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Moves the selected action by the given number of rows, if it stays in the table.
     */
    private void move(int delta) {
        int row = table.getSelectedRow();
        if (row >= 0 && row + delta >= 0 && row + delta < elements.size()) {
            Collections.swap(elements, row, row + delta);
            changed(row + delta);
        }
    }

    /**
     * Shows the changed elements with the given row selected; -1 selects none.
     */
    private void changed(int selectedRow) {
        tableModel.fireTableDataChanged();
        if (selectedRow >= 0) {
            table.setRowSelectionInterval(selectedRow, selectedRow);
        }
    }

    /**
     * Replaces the shown configuration with the one the reader gives.
     */
    public void readConfiguration(ConfigurationReader reader) {
        elements.clear();
        elements.addAll(Arrays.asList(reader.readConfiguration()));
        changed(-1);
    }

    /**
     * Returns the shown configuration's elements in order.
     */
    public ConfigElement[] getConfiguration() {
        return elements.toArray(new ConfigElement[0]);
    }

    public void writeConfiguration(StandardizerConfigurationWriter writer) throws IOException {
        writer.writeConfiguration(getConfiguration());
    }

    /**
     * Sets the tag that added actions get.
     */
    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    /**
     * Shows or hides the toolbar with the open and save file buttons.
     */
    public void setFileSupportEnabled(boolean enabled) {
        toolBar.setVisible(enabled);
    }

    public void setOpenFileAction(Action action) {
        openButton.setAction(action);
    }

    public void setSaveFileAction(Action action) {
        saveButton.setAction(action);
    }
}
