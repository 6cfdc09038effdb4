package beldetia.jchem.gui.util;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A right-aligned row of an OK and a Cancel button. Each button takes its label and behaviour from
 * the action set on it.
 */
public class OKCancelPane {
    private final JPanel pane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");

    public OKCancelPane() {
        pane.add(okButton);
        pane.add(cancelButton);
    }

    public JPanel getPane() {
        return pane;
    }

    public void setOKAction(Action okAction) {
        okButton.setAction(okAction);
    }

    public void setCancelAction(Action cancelAction) {
        cancelButton.setAction(cancelAction);
    }
}
