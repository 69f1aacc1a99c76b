/*
 * Edits the position and size of a chart component, chosen by a subclass, through four integer
 * fields (X, Y, Width, Height), each paired with a "Default" check box. getEditor builds the
 * controls once and keeps them in content. refreshEditor copies the component's current bounds
 * into the fields and ticks each box whose layout hint is Integer.MAX_VALUE. Any action or focus
 * event runs handleChange, which reads all four fields, sets the component's bounds and layout
 * hints, and revalidates the chart. finalizeEditor detaches the listeners and drops the controls,
 * so the next getEditor rebuilds them.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class LocationEditor extends Chart3dPropertyEditor
                                     implements ActionListener, FocusListener
{
    /**
     * Set while refreshEditor writes into the controls, so that any listener callback arriving in
     * that window returns without touching the chart.
     */
    private boolean refreshing = false;
    /**
     * A null value means the controls are not built, or were finalized; refreshEditor,
     * finalizeEditor and handleChange then do nothing.
     */
    private Container content;
    /**
     * Index 0 to 3 means X, Y, Width, Height, in the same order as in both arrays and in the
     * bounds and hints arrays built from them.
     */
    private JTextField [] intFields;
    private JCheckBox [] isDefaultCheckBoxes;

    public LocationEditor (String nameKey)
    {
        super (nameKey);
    }

    public Component getEditor()
    {
        if (content == null)
        {
            // first, create components: labels, text fields and "use default" check boxes
            String [] keys = { "X", "Y", "Width", "Height" };
            JLabel [] labels;
            labels = new JLabel[4];
            intFields = new JTextField[4];
            isDefaultCheckBoxes = new JCheckBox[4];
            // The three single-column grids share the same gaps, so row n of labels, fields and
            // check boxes line up.
            JPanel labelPanel = new JPanel(new GridLayout(0, 1, 5, 5));
            JPanel intFieldPanel = new JPanel(new GridLayout(0, 1, 5, 5));
            JPanel isDefaultCheckBoxPanel = new JPanel(new GridLayout(0, 1, 5, 5));
            String defaultStr = getLocalizedString("Default");
            for (int each = 0; each < 4; each++)
            {
                labels[each] = new JLabel(getLocalizedString(keys[each]));
                labelPanel.add(labels[each]);
                // finalizeEditor later removes this editor as action and focus listener from each
                // field.
                intFields[each] = createTextField(7, this, this);
                intFieldPanel.add(intFields[each]);
                isDefaultCheckBoxes[each] = createCheckBox(defaultStr, this);
                isDefaultCheckBoxPanel.add(isDefaultCheckBoxes[each]);
            }
            JPanel controls = createBorderPanel();
            controls.setBorder(null);
            // Labels go west and check boxes go east; the fields, added with no constraint, take
            // the centre and any extra width.
            controls.add(labelPanel, BorderLayout.WEST);
            controls.add(intFieldPanel);
            controls.add(isDefaultCheckBoxPanel, BorderLayout.EAST);
            JPanel panel = createPreferredSizePanel();
            panel.add(controls);
            content = Box.createVerticalBox();
            content.add(panel);
        }
        return content;
    }

    /**
     * Undoes getEditor by unregistering this editor from every control and clearing the
     * references, so a later getEditor builds a fresh set; it does nothing if the editor was never
     * built.
     */
    public void finalizeEditor ()
    {
        if (content != null)
        {
            for (int each = 0; each < 4; each++)
            {
                intFields[each].removeActionListener(this);
                intFields[each].removeFocusListener(this);
                intFields[each] = null;
                isDefaultCheckBoxes[each].removeActionListener(this);
                isDefaultCheckBoxes[each] = null;
            }
            intFields = null;
            isDefaultCheckBoxes = null;
            content = null;
        }
    }

    public void refreshEditor ()
    {
        if (content != null)
        {
            refreshing = true;

            // get location component properties
            JComponent c = getLocationComponent();
            // The fields show the actual bounds, while the check boxes follow the chart's layout
            // hints for the same component.
            Rectangle bounds = c.getBounds();
            int [] boundsDim = { bounds.x, bounds.y, bounds.width, bounds.height };
            Rectangle hints = getChart().getLayoutHints(c);
            int [] hintsDim = { hints.x, hints.y, hints.width, hints.height };

            // initialize user controls
            for (int each = 0; each < 4; each++)
            {
                intFields[each].setText(String.valueOf(boundsDim[each]));

                // initialize "use default" check boxes
                boolean isDefault = hintsDim[each] == Integer.MAX_VALUE;
                isDefaultCheckBoxes[each].setSelected(isDefault);
                intFields[each].setEnabled(!isDefault);
            }

            // Cleared only after all four rows are written, so later user edits reach handleChange
            // again.
            refreshing = false;
        }
    }

    // ActionListener implementation
    public void actionPerformed (ActionEvent e)
    {
        handleChange(e.getSource());
    }

    // FocusListener implementation
    public void focusGained(FocusEvent e)
    {
        // Gaining focus runs the same full write-back as a commit.
        handleChange(e.getSource());
    }

    public void focusLost(FocusEvent e)
    {
        // A temporary focus loss, such as to another window, is skipped; only a permanent loss
        // commits the typed value.
        if (!e.isTemporary())
        {
            handleChange(e.getSource());
        }
    }

    // method to handle changes in int fields and check boxes
    private void handleChange (Object source)
    {
        if (refreshing)
        {
            return;
        }
        if (content != null)
        {
            JComponent c = getLocationComponent();
            int [] bounds = new int[4];
            int [] hints = new int[4];
            // All four values are rebuilt on every change, whatever the source, so the chart
            // always receives a complete bounds and hints pair.
            for (int each = 0; each < 4; each++)
            {
                Integer i = parseIntegerInput(intFields[each]);
                // When parseIntegerInput gives null for any field, the update stops before
                // anything reaches the chart, and refreshEditor restores every field from the
                // component; for example, "abc" in Width reverts all four.
                if (i == null)
                {
                    refreshEditor();
                    return;
                }
                bounds[each] = i.intValue();
                // A ticked box disables its field and stores Integer.MAX_VALUE as the hint, yet
                // the field's number still goes into the bounds; for example, X=20 with Default
                // ticked gives bounds.x 20 and hint.x MAX_VALUE.
                if (isDefaultCheckBoxes[each].isSelected())
                {
                    intFields[each].setEnabled(false);
                    hints[each] = Integer.MAX_VALUE;
                }
                else // not default
                {
                    intFields[each].setEnabled(true);
                    hints[each] = i.intValue();
                }
            }
            // The bounds are set directly and the hints are stored; revalidate then makes the
            // chart lay out again.
            c.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
            getChart().setLayoutHints(c, new Rectangle(hints[0], hints[1], 
                                                    hints[2], hints[3]));
            getChart().revalidate();
        }
    }

    /**
     * Supplies the component whose bounds and hints are edited; it is called on every refresh and
     * change and is dereferenced at once, so it must not return null while the editor is built.
     */
    public abstract JComponent getLocationComponent();
}
