/*
 * Edits the chart area's surface settings: the solid flag, X and Y mesh visibility, and the X and
 * Y mesh filter values. getEditor lazily builds three checkboxes and two integer fields in a
 * single-column grid. refreshEditor loads all five controls from the surface. Checkbox clicks,
 * Enter in a field, and permanent focus loss from a field all go through changePerformed, which
 * updates only the property tied to the control that fired. A filter entry that does not parse, or
 * that is negative, is discarded by reloading the controls from the surface.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCSurface;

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

public class ChartAreaSurfaceEditor extends Chart3dPropertyEditor
    implements ActionListener, FocusListener {

    private static final String nameKey = "Surface";
    /**
     * Raised during refreshEditor so that changePerformed ignores events caused by setting the
     * controls programmatically.
     */
    private boolean refreshing = false;
    private Container content;
    private JCheckBox isSolidCheckBox;
    private JCheckBox isXMeshCheckBox;
    private JCheckBox isYMeshCheckBox;
    private JTextField xMeshFilterField;
    private JTextField yMeshFilterField;

    public ChartAreaSurfaceEditor() {
        super(nameKey);
    }

    public Component getEditor() {
        if (content == null) {
            String local = getLocalizedString("Solid");
            isSolidCheckBox = createCheckBox(local, this);
            local = getLocalizedString("X Mesh");
            isXMeshCheckBox = createCheckBox(local, this);
            local = getLocalizedString("Y Mesh");
            isYMeshCheckBox = createCheckBox(local, this);

            local = getLocalizedString("X Mesh Filter");
            JLabel xMeshFilterLabel = new JLabel(local);
            // This editor is passed as both listeners because finalizeEditor removes an action
            // listener and a focus listener from each field.
            xMeshFilterField = createTextField(5, this, this);

            local = getLocalizedString("Y Mesh Filter");
            JLabel yMeshFilterLabel = new JLabel(local);
            yMeshFilterField = createTextField(5, this, this);

            JPanel xPanel = createBorderPanel();
            // Removes the border from each label-and-field row, since the rows sit inside the
            // grid.
            xPanel.setBorder(null);
            xPanel.add(xMeshFilterLabel, "West");
            xPanel.add(xMeshFilterField);
            JPanel yPanel = createBorderPanel();
            yPanel.setBorder(null);
            yPanel.add(yMeshFilterLabel, "West");
            yPanel.add(yMeshFilterField);

            JPanel grid = createPreferredSizePanel();
            // Zero rows and one column means every added component stacks in a single column, with
            // 5-pixel gaps.
            grid.setLayout(new GridLayout(0, 1, 5, 5));
            grid.add(isSolidCheckBox);
            grid.add(isXMeshCheckBox);
            grid.add(isYMeshCheckBox);
            grid.add(xPanel);
            grid.add(yPanel);

            content = Box.createVerticalBox();
            content.add(grid);
        }
        return content;
    }

    /**
     * Removes every listener before nulling the fields, so that the discarded components no longer
     * call back into this editor.
     */
    public void finalizeEditor() {
        if (content != null) {
            isSolidCheckBox.removeActionListener(this);
            isSolidCheckBox = null;
            isXMeshCheckBox.removeActionListener(this);
            isXMeshCheckBox = null;
            isYMeshCheckBox.removeActionListener(this);
            isYMeshCheckBox = null;
            xMeshFilterField.removeActionListener(this);
            xMeshFilterField.removeFocusListener(this);
            xMeshFilterField = null;
            yMeshFilterField.removeActionListener(this);
            yMeshFilterField.removeFocusListener(this);
            yMeshFilterField = null;
            content = null;
        }
    }

    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            JCSurface surface = getChart().getChart3dArea().getSurface();
            isSolidCheckBox.setSelected(surface.isSolid());
            isXMeshCheckBox.setSelected(surface.isXMeshShowing());
            isYMeshCheckBox.setSelected(surface.isYMeshShowing());
            // The filters are integers shown as decimal text; the same text is parsed back in
            // changePerformed.
            xMeshFilterField.setText(String.valueOf(surface.getXMeshFilter()));
            yMeshFilterField.setText(String.valueOf(surface.getYMeshFilter()));
            refreshing = false;
        }
    }

    public void actionPerformed(ActionEvent e) {
        changePerformed(e.getSource());
    }

    /**
     * Temporary focus losses are skipped, so a value is committed only when focus moves
     * permanently away from the field.
     */
    public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
            changePerformed(e.getSource());
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Finds the changed control by identity and sets only its property on the surface, which is
     * read fresh from the chart on each call.
     */
    public void changePerformed(final Object source) {
        if (refreshing) {
            return;
        }
        if (content != null) {
            JCSurface surface = getChart().getChart3dArea().getSurface();
            if (source == isSolidCheckBox) {
                surface.setSolid(isSolidCheckBox.isSelected());
            } else if (source == isXMeshCheckBox) {
                surface.setXMeshShowing(isXMeshCheckBox.isSelected());
            } else if (source == isYMeshCheckBox) {
                surface.setYMeshShowing(isYMeshCheckBox.isSelected());
            } else if (source == xMeshFilterField) {
                // An entry of 4 sets the filter to 4. An entry of -1, or text that gives null from
                // parseIntegerInput, sets nothing and instead calls refreshEditor to restore the
                // surface's current value in the field.
                Integer i = parseIntegerInput(xMeshFilterField);
                if (i != null && i.intValue() >= 0) {
                    surface.setXMeshFilter(i.intValue());
                } else {
                    refreshEditor();
                }
            } else if (source == yMeshFilterField) {
                Integer i = parseIntegerInput(yMeshFilterField);
                if (i != null && i.intValue() >= 0) {
                    surface.setYMeshFilter(i.intValue());
                } else {
                    refreshEditor();
                }
            }
        }
    }
}
