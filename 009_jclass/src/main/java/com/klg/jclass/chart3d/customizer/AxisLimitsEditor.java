/*
 * Edits the minimum and maximum of the axis selected in the parent AxesEditor, each with a text
 * field for the value and a check box marking whether the axis uses its default. Index 0 of both
 * control arrays is the minimum and index 1 the maximum throughout. getEditor builds and caches
 * the controls, refreshEditor loads values and default flags from the axis, and handleChange
 * writes a parsed value or a toggled flag back. finalizeEditor detaches the listeners and clears
 * everything so that the panel is rebuilt on next use.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Used to show the max/min limits of an axis
 */
public class AxisLimitsEditor
    extends Chart3dPropertyEditor
    implements ActionListener, FocusListener
{
    private static final String nameKey = "Limits";
    /**
     * Guards handleChange while refreshEditor sets field text and check box state.
     */
    private boolean refreshing = false;
    private Container content;
    private JTextField[] intFields;
    private JCheckBox[] isDefaultCheckBoxes;

    public AxisLimitsEditor() {
        super(nameKey);
    }

    public Component getEditor() {
        if (content == null) {
            // Keys for the localized row labels; their order fixes index 0 as Min and index 1 as
            // Max.
            String[] s = new String[] {"Min", "Max"};
            JLabel[] labels = new JLabel[2];
            intFields = new JTextField[2];
            isDefaultCheckBoxes = new JCheckBox[2];

            JPanel labelPanel = new JPanel(new GridLayout(0, 1, 5, 5));
            JPanel intFieldPanel = new JPanel(new GridLayout(0, 1, 5, 5));
            JPanel isDefaultCheckBoxPanel = new JPanel(new GridLayout(0, 1, 5, 5));

            String defaultStr = getLocalizedString("Default");
            for (int j = 0; j < 2; j++) {
                labels[j] = new JLabel(getLocalizedString(s[j]));
                labelPanel.add(labels[j]);

                // Registered for both action and focus events, so a value is committed on Enter
                // and on focus changes.
                intFields[j] = createTextField(7, this, this);
                intFieldPanel.add(intFields[j]);

                isDefaultCheckBoxes[j] = createCheckBox(defaultStr, this);
                isDefaultCheckBoxPanel.add(isDefaultCheckBoxes[j]);
            }

            JPanel p = createBorderPanel();
            p.setBorder(null);
            p.add(labelPanel, BorderLayout.WEST);
            p.add(intFieldPanel);
            p.add(isDefaultCheckBoxPanel, BorderLayout.EAST);
            // Need this extra border panel to layout at the top
            JPanel borderPanel = createPreferredSizePanel();
            borderPanel.add(p);

            content = Box.createVerticalBox();
            content.add(borderPanel);
        }

        return content;
    }

    public void finalizeEditor() {
        if (content != null) {
            for (int j = 0; j < 2; j++) {
                intFields[j].removeActionListener(this);
                intFields[j].removeFocusListener(this);
                intFields[j] = null;
                isDefaultCheckBoxes[j].removeActionListener(this);
                isDefaultCheckBoxes[j] = null;
            }
            intFields = null;
            isDefaultCheckBoxes = null;
            content = null;
        }
    }

    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            AxesEditor parent = (AxesEditor) getParent();
            JCAxis axis = parent.getSelectedAxis();
            double[] limits = new double[] {axis.getMin(), axis.getMax()};
            boolean[] isDefaultValues = new boolean[] {
                axis.getMinIsDefault(),
                axis.getMaxIsDefault()
            };
            for (int i = 0; i < 2; i++) {
                isDefaultCheckBoxes[i].setSelected(isDefaultValues[i]);
                // A limit flagged as default leaves its field disabled but still showing the
                // axis's current value; a default minimum of 0.0, for example, displays "0.0"
                // greyed out.
                intFields[i].setEnabled(!isDefaultValues[i]);
                intFields[i].setText(String.valueOf(limits[i]));
            }
            refreshing = false;
        }
    }

    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }

    public void focusGained(FocusEvent e) {
        handleChange(e.getSource());
    }

    public void focusLost(FocusEvent e) {
        if (!e.isTemporary())
            handleChange(e.getSource());
    }

    private void handleChange(Object eventSource) {
        if (refreshing)
            return;
        if (content != null) {
            AxesEditor parent = (AxesEditor) getParent();
            JCAxis axis = parent.getSelectedAxis();

            // Any text field source is treated as a limit field: anything that is not intFields[0]
            // sets the maximum.
            if (eventSource instanceof JTextField) {
                Double parsedValue = parseDoubleInput((JTextField) eventSource);
                // Unparseable text is discarded by reloading the fields from the axis.
                if (parsedValue == null) {
                    refreshEditor();
                    return;
                }
                double value = parsedValue.doubleValue();
                if (eventSource == intFields[0])
                    axis.setMin(value);
                else
                    axis.setMax(value);
                // Reloads after setting, so the fields and check boxes show what the axis reports
                // after the change rather than the raw typed text.
                refreshEditor();
            } else if (eventSource instanceof JCheckBox) {
                boolean value = ((JCheckBox) eventSource).isSelected();
                if (eventSource == isDefaultCheckBoxes[0]) {
                    axis.setMinIsDefault(value);
                    // The field is enabled or disabled here directly because no refresh follows a
                    // check box change; checking Default disables manual entry of that limit.
                    intFields[0].setEnabled(!value);
                } else if (eventSource == isDefaultCheckBoxes[1]) {
                    axis.setMaxIsDefault(value);
                    intFields[1].setEnabled(!value);
                }
            }
        }
    }

}
