/*
 * Edits the chart area's surface settings through three check boxes and two integer text fields.
 * getEditor builds the widgets once and registers this editor as their listener. refreshEditor
 * copies the surface's current values into the widgets. changePerformed is reached from action
 * events and from permanent focus loss, and writes the value of the widget that changed back to
 * the surface. finalizeEditor detaches the listeners and drops the widgets, so the other methods
 * do nothing until getEditor is called again.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCSurface;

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

public class ChartAreaSurfaceEditor
    extends Chart3dPropertyEditor
    implements ActionListener, FocusListener {

    private static final String nameKey = "Surface";

    /**
     * True only while refreshEditor copies values into the widgets; changePerformed returns at
     * once while it is set, so any event raised by that copy is not written back to the surface.
     */
    private boolean refreshing = false;

    /**
     * Non-null exactly while the widgets exist; getEditor sets it and finalizeEditor clears it,
     * and every other method checks it before touching a widget.
     */
    private Container content;

    private JCheckBox isSolidCheckBox;
    private JCheckBox isXMeshCheckBox;
    private JCheckBox isYMeshCheckBox;
    private JTextField xMeshFilterField;
    private JTextField yMeshFilterField;

    // Constructors

    public ChartAreaSurfaceEditor() {
        super(nameKey);
    }

    // ActionListener Methods

    public void actionPerformed(ActionEvent e) {
        changePerformed(e.getSource());
    }

    // ChartPropertyEditor Methods

    public void changePerformed(Object source) {
        if (refreshing) {
            return;
        }
        // Events that arrive before getEditor or after finalizeEditor change nothing, because the
        // widget fields are then unset.
        if (content != null) {
            JCSurface surface =  getChart().getChart3dArea().getSurface();
            if (source == isSolidCheckBox) {
                surface.setSolid(isSolidCheckBox.isSelected());
            } else if (source == isXMeshCheckBox) {
                surface.setXMeshShowing(isXMeshCheckBox.isSelected());
            } else if (source == isYMeshCheckBox) {
                surface.setYMeshShowing(isYMeshCheckBox.isSelected());
            } else if (source == xMeshFilterField) {
                Integer n =
                    Chart3dPropertyEditor.parseIntegerInput(xMeshFilterField);
                // A null result or a negative number is not applied; refreshEditor instead
                // rewrites the field with the surface's current filter. For example, "-3" parses
                // to -3, which is below 0, so the old value reappears in the field.
                if (n == null || n.intValue() < 0) {
                    refreshEditor();
                } else {
                    surface.setXMeshFilter(n);
                }
            } else if (source == yMeshFilterField) {
                Integer n =
                    Chart3dPropertyEditor.parseIntegerInput(yMeshFilterField);
                if (n == null || n.intValue() < 0) {
                    refreshEditor();
                } else {
                    surface.setYMeshFilter(n);
                }
            }
        }
    }

    // ChartEditor Methods

    public void finalizeEditor() {
        // The guard keeps a second call, or a call made before getEditor, from dereferencing null
        // widgets.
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

            this.content = null;
        }
    }

    // FocusListener Methods

    public void focusGained(FocusEvent e) {
    }

    /**
     * Temporary focus loss, such as when the window is deactivated, is ignored, so text is
     * committed only when focus moves away for good.
     */
    public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
            changePerformed(e.getSource());
        }
    }

    public Component getEditor() {
        // Widgets are built only on the first call; later calls return the same box until
        // finalizeEditor clears it.
        if (content == null) {
            isSolidCheckBox =
                Chart3dPropertyEditor.createCheckBox
                (Chart3dPropertyEditor.getLocalizedString("Solid"), this);
            isXMeshCheckBox =
                Chart3dPropertyEditor.createCheckBox
                (Chart3dPropertyEditor.getLocalizedString("X Mesh"), this);
            isYMeshCheckBox =
                Chart3dPropertyEditor.createCheckBox
                (Chart3dPropertyEditor.getLocalizedString("Y Mesh"), this);

            String s;
            JLabel label;
            s = Chart3dPropertyEditor.getLocalizedString("X Mesh Filter");
            label = new JLabel(s);
            // This editor is passed twice, matching the action and focus listeners that
            // finalizeEditor later removes from each text field.
            xMeshFilterField =
                Chart3dPropertyEditor.createTextField(5, this, this);

            JLabel label2;
            s = Chart3dPropertyEditor.getLocalizedString("Y Mesh Filter");
            label2 = new JLabel(s);
            yMeshFilterField =
                Chart3dPropertyEditor.createTextField(5, this, this);

            JPanel panel;
            panel = Chart3dPropertyEditor.createBorderPanel();
            panel.setBorder(null);
            panel.add(label, BorderLayout.WEST);
            panel.add(xMeshFilterField);

            JPanel panel2;
            panel2 =
                Chart3dPropertyEditor.createBorderPanel();
            panel2.setBorder(null);
            panel2.add(label2, BorderLayout.WEST);
            panel2.add(yMeshFilterField);

            Container cont;
            cont = Chart3dPropertyEditor.createPreferredSizePanel();
            // Zero rows with one column stacks the five children vertically, with 5-pixel gaps
            // between them.
            cont.setLayout(new GridLayout(0, 1, 5, 5));
            cont.add(isSolidCheckBox);
            cont.add(isXMeshCheckBox);
            cont.add(isYMeshCheckBox);
            cont.add(panel);
            cont.add(panel2);

            this.content = Box.createVerticalBox();
            this.content.add(cont);
        }
        return content;
    }

    public void refreshEditor() {
        if (content != null) {
            // The flag is cleared again only after all five widgets are set.
            refreshing = true;

            JCSurface surface =  getChart().getChart3dArea().getSurface();

            isSolidCheckBox.setSelected(surface.isSolid());
            isXMeshCheckBox.setSelected(surface.isXMeshShowing());
            isYMeshCheckBox.setSelected(surface.isYMeshShowing());
            xMeshFilterField.setText(String.valueOf(surface.getXMeshFilter()));
            yMeshFilterField.setText(String.valueOf(surface.getYMeshFilter()));

            refreshing = false;
        }
    }

}
