/*
 * Shows one checkbox that mirrors and edits whether the chart area's scatter plot draws drop
 * lines. The panel is built lazily by getEditor, refreshEditor copies the chart's value into the
 * checkbox, and checkbox actions write it back through handleChange. finalizeEditor drops the
 * widgets, so the next getEditor call builds a fresh panel.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

public class ChartAreaScatterEditor extends Chart3dPropertyEditor implements ActionListener {

    private static final String nameKey = "Scatter";
    /**
     * Set only while refreshEditor updates the checkbox, so that handleChange does not write that
     * value back to the chart.
     */
    private boolean refreshing = false;
    private Container content;
    private JCheckBox dropLinesCheckBox;

    public ChartAreaScatterEditor() {
        super(nameKey);
    }

    public Component getEditor() {
        if (content == null) {
            String local = getLocalizedString("Drop Lines");
            dropLinesCheckBox = createCheckBox(local, this);
          
            content = createBorderPanel();
            content.setLayout(new BoxLayout(content, BoxLayout.X_AXIS));
           
            content.add(dropLinesCheckBox);
        }
        return content;
    }

    /**
     * Does nothing if the panel was never built; otherwise it unhooks the listener so a later
     * getEditor starts from scratch.
     */
    public void finalizeEditor() {
        if (content != null) {
            dropLinesCheckBox.removeActionListener(this);
            dropLinesCheckBox = null;
            content = null;
        }
    }

    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            boolean selected = getChart().getChart3dArea().getScatter().hasDropLines();
            dropLinesCheckBox.setSelected(selected);
            refreshing = false;
        }
    }

    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }

    /**
     * The source is not checked because the drop-lines checkbox is the only control this editor
     * listens to.
     */
    public void handleChange(final Object source) {
        if (refreshing) {
            return;
        }
       
        if (content != null) {
            getChart().getChart3dArea().getScatter().setDropLines(
                  dropLinesCheckBox.isSelected());
        }
    }
}
