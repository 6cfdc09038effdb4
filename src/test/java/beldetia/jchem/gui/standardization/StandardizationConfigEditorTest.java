/*
 * Drives StandardizationConfigEditor from inside its own modal loop: edit() arms a window
 * listener, opens the dialog on the event thread, and once the dialog holding the
 * ConfigBuilderPanel opens, the steps run there, selecting table rows and clicking buttons found
 * by walking the component tree. Dialogs the steps open, message boxes and file choosers, are
 * answered the same way by arming answer() before the click that opens them. Results are read from
 * the model after showModal returns and from seen, which collects what the user was shown.
 */
package beldetia.jchem.gui.standardization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import beldetia.alchemist.configbuilder.ConfigBuilderPanel;
import beldetia.alchemist.configbuilder.ConfigElement;
import beldetia.jchem.gui.standardization.controller.ExportConfigurationAction;
import beldetia.jchem.gui.standardization.controller.ImportConfigurationAction;
import beldetia.jchem.gui.standardization.model.StandardizationConfigEditorModel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Drives the editor as a user does; needs a display (run under Xvfb).
 */
public class StandardizationConfigEditorTest {
    /**
     * Both actions carry the tag target, the same category edit() opens the model with.
     */
    private static final String TWO = "<StandardizerConfiguration>"
            + "<Action name=\"RemoveFragment\" tag=\"target\" structure=\"[Na+]\"/>"
            + "<Action name=\"Aromatize\" tag=\"target\"/></StandardizerConfiguration>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * A dialog that is never answered would leave showModal blocked, so the timeout ends such a
     * run.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(30);

    private StandardizationConfigEditorModel model;
    private StandardizationConfigEditor editor;
    /**
     * JUnit makes a new instance for each test, so this starts empty each time; message texts are
     * appended with "|" after each.
     */
    private String seen = "";

    /**
     * Opens the editor on the two-action configuration from the event thread, runs the user's
     * steps once it shows, and returns when it is closed.
     */
    private void edit(Runnable steps) throws Exception {
        model = new StandardizationConfigEditorModel("target", TWO);
        editor = new StandardizationConfigEditor(null, model);
        // Armed before showModal because invokeAndWait blocks until the dialog closes; the steps
        // then run on the event thread while the dialog is up.
        answer(ConfigBuilderPanel.class, d -> steps.run());
        SwingUtilities.invokeAndWait(editor::showModal);
    }

    /**
     * Answers the next dialog that opens holding a component of the given type, on the event
     * thread once the dialog has taken its modal loop.
     */
    private static void answer(Class<? extends Component> type, Consumer<JDialog> reply) {
        // The listener removes itself on its first match, so each call answers one dialog; a
        // dialog that follows another is armed from within the previous reply, as choose() does
        // with next.
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            @Override
            public void eventDispatched(AWTEvent e) {
                // The component check tells the editor's dialog, which holds a ConfigBuilderPanel,
                // from message boxes and file choosers that also open as JDialogs.
                if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog
                        && find((JDialog) e.getSource(), type, c -> true) != null) {
                    Toolkit.getDefaultToolkit().removeAWTEventListener(this);
                    SwingUtilities.invokeLater(() -> reply.accept((JDialog) e.getSource()));
                }
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * Answers the next message box: records its text and presses the button.
     */
    private void reply(String button) {
        answer(JOptionPane.class, box -> {
            seen += find(box, JOptionPane.class, p -> true).getMessage() + "|";
            click(box, b -> button.equals(b.getText()));
        });
    }

    /**
     * Chooses the file in the next file chooser, then runs the next step.
     */
    private static void choose(File file, Runnable next) {
        answer(JFileChooser.class, d -> {
            JFileChooser chooser = find(d, JFileChooser.class, c -> true);
            // approveSelection closes the chooser as pressing its approve button would; next then
            // arms any box that opening or saving the file may show.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            next.run();
        });
    }

    /**
     * Depth-first in component order, returning the first match; a component of the type that
     * fails the test is still searched inside. Null when nothing matches.
     */
    private static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            T found = child instanceof Container ? find((Container) child, type, test) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(Container c, Predicate<JButton> test) {
        // A button that is not found ends in a NullPointerException, failing the test.
        find(c, JButton.class, test).doClick();
    }

    private void click(String text) {
        click(editor.getView(), b -> text.equals(b.getText()));
    }

    private void select(int row) {
        JTable table = find(editor.getView(), JTable.class, t -> true);
        table.setRowSelectionInterval(row, row);
    }

    private void close() {
        // Posts the event the window's close box sends, which is what leads to the unsaved-changes
        // prompt; Cancel disposes the window without it.
        editor.getView().dispatchEvent(new WindowEvent(editor.getView(), WindowEvent.WINDOW_CLOSING));
    }

    /**
     * E.g. "RemoveFragment{structure=[Na+]} Aromatize{}": each element's name followed by its
     * parameter map.
     */
    private String names() {
        StringBuilder names = new StringBuilder();
        for (ConfigElement e : model.getConfig()) {
            names.append(e.getName()).append(e.getParameters()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void openEditAndOk() throws Exception {
        edit(() -> {
            JTable table = find(editor.getView(), JTable.class, t -> true);
            seen = table.getValueAt(0, 0) + " " + table.getValueAt(1, 0);
            // Trace: Down swaps rows 0 and 1 and selects row 1, RemoveFragment; Add appends
            // Neutralize and selects row 2; Up moves it to row 1; removing row 0 drops Aromatize,
            // leaving Neutralize, RemoveFragment.
            select(0);
            click("Down");
            find(editor.getView(), JComboBox.class, b -> true).setSelectedItem("Neutralize");
            click("Add");
            click("Up");
            select(0);
            click("Remove");
            click("OK");
        });
        assertEquals("RemoveFragment Aromatize", seen);
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<StandardizerConfiguration>\n"
                + "    <Action name=\"Neutralize\" tag=\"target\"/>\n"
                + "    <Action name=\"RemoveFragment\" tag=\"target\" structure=\"[Na+]\"/>\n"
                + "</StandardizerConfiguration>\n", model.getConfigString());
    }

    @Test
    public void cancelKeepsTheModel() throws Exception {
        edit(() -> {
            select(0);
            click("Remove");
            click("Cancel");
        });
        // Cancel leaves the model with the configuration it was opened with.
        assertEquals("RemoveFragment{structure=[Na+]} Aromatize{}", names());
    }

    @Test
    public void closingAsksOnlyAfterAChange() throws Exception {
        // Closing without a change shows no prompt, so seen stays empty.
        edit(this::close);
        assertEquals("", seen);
        // Yes keeps the removal in the model and No drops it, as the expected names show.
        for (String button : new String[] {"Yes", "No"}) {
            edit(() -> {
                reply(button);
                select(0);
                click("Remove");
                close();
            });
            assertEquals(button.equals("Yes") ? "Aromatize{}" : "RemoveFragment{structure=[Na+]} Aromatize{}",
                    names());
        }
        assertTrue(seen.startsWith("Configuration has changed.\n"));
    }

    @Test
    public void importInlinesStructureReferencesAndReportsBadFiles() throws Exception {
        File structure = folder.newFile("na.smi");
        Files.writeString(structure.toPath(), "[Na+]\n");
        File good = folder.newFile("good.xml");
        // The file refers to the structure as @na.smi; the expected result shows the import puts
        // the file's text in its place, [Na+] without the trailing newline.
        Files.writeString(good.toPath(), TWO.replace("[Na+]", "@na.smi").replace("Aromatize", "Neutralize"));
        File bad = folder.newFile("bad.xml");
        // An unclosed root element, so reading fails and the editor shows an error box.
        Files.writeString(bad.toPath(), "<StandardizerConfiguration>");
        edit(() -> {
            // The chooser for the bad file is armed first, with the error box's reply nested in
            // it; the click blocks until both close, so the second chooser is armed only after the
            // first import is over.
            choose(bad, () -> reply("OK"));
            click(editor.getView(), b -> b.getAction() instanceof ImportConfigurationAction);
            choose(good, () -> { });
            click(editor.getView(), b -> b.getAction() instanceof ImportConfigurationAction);
            click("OK");
        });
        assertTrue(seen.startsWith("Could not open file\n"));
        // Only the second import reached the model, committed by OK.
        assertEquals("RemoveFragment{structure=[Na+]} Neutralize{}", names());
    }

    @Test
    public void exportWritesTheFileAndCommitsToTheModel() throws Exception {
        File file = new File(folder.getRoot(), "out.xml");
        edit(() -> {
            select(0);
            click("Remove");
            // A path under a folder that does not exist makes saving fail with an error box.
            choose(new File(folder.getRoot(), "missing/out.xml"), () -> reply("OK"));
            click(editor.getView(), b -> b.getAction() instanceof ExportConfigurationAction);
            choose(file, () -> { });
            click(editor.getView(), b -> b.getAction() instanceof ExportConfigurationAction);
            click("Cancel");
        });
        assertTrue(seen.startsWith("Could not save file\n"));
        // Cancel after the successful export still leaves the removal in the model, since the
        // export committed it.
        assertEquals("Aromatize{}", names());
        // The file holds exactly the text the model now gives.
        assertEquals(model.getConfigString(), Files.readString(file.toPath()));
    }
}
