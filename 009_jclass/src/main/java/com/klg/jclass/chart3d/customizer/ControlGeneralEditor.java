/*
 * Presents two checkboxes tied to the chart's batched and double-buffered flags. getEditor builds
 * them once, refreshEditor copies the chart's current flags into them, and actionPerformed writes
 * a clicked box's state straight back to the chart. finalizeEditor unhooks and drops the controls,
 * so a later getEditor rebuilds them.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * ControlGeneralEditor controls common chart properties
 * like batched and double buffered.
 */
public class ControlGeneralEditor extends Chart3dPropertyEditor implements ActionListener {

    private static final String nameKey = "General";
    /**
     * True only inside refreshEditor, so that actionPerformed does not push the chart's own values
     * back to it.
     */
    private boolean refreshing = false;
    private Container content;
    private JCheckBox isBatchedCheckBox;
    private JCheckBox isBufferedCheckBox;

    public ControlGeneralEditor() {
        super(nameKey);
    }

    /**
     * Returns the same container on every call until finalizeEditor clears it.
     */
    public Component getEditor() {
        if (content == null) {
            String local = getLocalizedString("Batched");
            isBatchedCheckBox = createCheckBox(local, this);
            local = getLocalizedString("Double Buffered");
            isBufferedCheckBox = createCheckBox(local, this);

            JPanel panel = createPreferredSizePanel();
            // A single column with any number of rows and 5-pixel gaps stacks the two checkboxes.
            panel.setLayout(new GridLayout(0, 1, 5, 5));
            panel.add(isBatchedCheckBox);
            panel.add(isBufferedCheckBox);

            content = Box.createVerticalBox();
            content.add(panel);
        }
        return content;
    }

    public void finalizeEditor() {
        if (content != null) {
            isBatchedCheckBox.removeActionListener(this);
            isBatchedCheckBox = null;
            isBufferedCheckBox.removeActionListener(this);
            isBufferedCheckBox = null;
            content = null;
        }
    }

    /**
     * Does nothing before getEditor has built the controls, since the checkboxes are still null
     * then.
     */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            isBatchedCheckBox.setSelected(getChart().isBatched());
            isBufferedCheckBox.setSelected(getChart().isDoubleBuffered());
            refreshing = false;
        }
    }

    /**
     * Compares the event source by identity; events from any other source are ignored.
     */
    public void actionPerformed(final ActionEvent e) {
        if (refreshing) {
            return;
        }
        if (content != null) {
            final Object src = e.getSource();
            if (src == isBatchedCheckBox) {
                getChart().setBatched(isBatchedCheckBox.isSelected());
            } else if (src == isBufferedCheckBox) {
                getChart().setDoubleBuffered(isBufferedCheckBox.isSelected());
            }
        }
    }
}
