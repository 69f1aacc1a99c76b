/*
 * Keeps one text field per settings key and moves values both ways through property-change events.
 * propertyChange puts an incoming String into the field registered under the event's name. OK
 * fires each field's trimmed text under its key, then a SAVE request, then hides the dialog.
 * Cancel only hides it, so edited text stays in the fields until new values arrive.
 */
package usda.weru.sacem;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Settings dialog: shows the values the settings store announces, and on OK announces the edited
 * values and asks the store to save them.
 */
public class SettingsForm extends JDialog implements PropertyChangeListener {

    /**
     * The constructor registers each field under a settings key, and that key picks both its label
     * and the announcements that fill it.
     */
    final JTextField JTF_motorSerialPort = new JTextField(12);
    final JTextField JTF_motorTorqueSpeed = new JTextField(12);
    final JTextField JTF_motorTorquePercent = new JTextField(12);
    final JTextField JTF_motorHomePosition = new JTextField(12);
    final JTextField JTF_motorUnits = new JTextField(12);
    final JTextField JTF_loadCellSerialPort = new JTextField(12);
    final JTextField JTF_balanceSerialPort = new JTextField(12);
    final JTextField JTF_samplesPerSeries = new JTextField(12);

    /** Setting name to its field, in the order shown. */
    private final Map<String, JTextField> fields = new LinkedHashMap<String, JTextField>();

    public SettingsForm(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Settings");
        fields.put(SettingsStore.MotorSerialPortName, JTF_motorSerialPort);
        fields.put(SettingsStore.MotorTorqueSpeed, JTF_motorTorqueSpeed);
        fields.put(SettingsStore.MotorTorquePercent, JTF_motorTorquePercent);
        fields.put(SettingsStore.MotorHomePosition, JTF_motorHomePosition);
        fields.put(SettingsStore.MotorUnits, JTF_motorUnits);
        fields.put(SettingsStore.LoadCellSerialPortName, JTF_loadCellSerialPort);
        fields.put(SettingsStore.BalanceSerialPortName, JTF_balanceSerialPort);
        fields.put(SettingsStore.SamplesPerSeries, JTF_samplesPerSeries);

        // Zero rows with two columns lets the grid grow one row per map entry: the eight entries
        // give eight label-and-field rows, each label showing the raw key.
        JPanel grid = new JPanel(new GridLayout(0, 2, 4, 4));
        for (Map.Entry<String, JTextField> e : fields.entrySet()) {
            grid.add(new JLabel(e.getKey()));
            grid.add(e.getValue());
        }
        JButton ok = new JButton("OK");
        ok.addActionListener(evt -> JB_okActionPerformed());
        JButton cancel = new JButton("Cancel");
        // Nothing is fired or reset here, so edits made before Cancel are still in the fields when
        // the dialog is shown again.
        cancel.addActionListener(evt -> setVisible(false));
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(grid, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    /** Announces every value, has the store save them, and closes. */
    private void JB_okActionPerformed() {
        // Every value is fired before SAVE, so the values reach listeners before the save request.
        // The null old value makes each event go out even when the text has not changed.
        for (Map.Entry<String, JTextField> e : fields.entrySet()) {
            firePropertyChange(e.getKey(), null, e.getValue().getText().trim());
        }
        firePropertyChange(SettingsStore.SAVE, null, "1");
        setVisible(false);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // A name with no registered field gives null and is ignored, as is any non-String value,
        // so events meant for other listeners pass through harmlessly.
        JTextField field = fields.get(evt.getPropertyName());
        if (field != null && evt.getNewValue() instanceof String) {
            field.setText((String) evt.getNewValue());
        }
    }
}
