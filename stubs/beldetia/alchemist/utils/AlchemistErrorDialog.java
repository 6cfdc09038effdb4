package beldetia.alchemist.utils;

import javax.swing.JOptionPane;

/**
 * Stand-in for the GUI library's AlchemistErrorDialog: a plain error message box.
 */
public class AlchemistErrorDialog {

    /**
     * Shows the message and the exception's message in a modal error box.
     */
    public static void showError(String message, Exception e) {
        JOptionPane.showMessageDialog(null, message + "\n" + e.getMessage(), "Error",
                JOptionPane.ERROR_MESSAGE);
    }
}
