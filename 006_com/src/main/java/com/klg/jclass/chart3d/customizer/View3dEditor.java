/*
 * Edits the chart's 3D view (perspective and rotations about X, Y and Z) through four text fields.
 * getEditor builds the labelled fields once, and refreshEditor fills them from the JCView3d of the
 * chart's 3D area. An action or non-temporary focus event on any field runs handleChange, which
 * parses that one field as a double and writes it to the matching view property. An entry that
 * fails to parse is thrown away by reloading all fields from the view. finalizeEditor unregisters
 * the listeners and drops the fields, so the next getEditor rebuilds them.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCView3d;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class View3dEditor extends Chart3dPropertyEditor 
                          implements ActionListener, FocusListener
{
    private static final String nameKey = "View 3D";

    /**
     * Set while refreshEditor calls setText, so that handleChange ignores callbacks in that window
     * rather than writing the view back.
     */
    private boolean refreshing = false;
    /**
     * A null value means the fields are not built or were finalized; refreshEditor, finalizeEditor
     * and handleChange then do nothing.
     */
    private Container content;

    private JTextField perspectiveField;
    private JTextField xRotationField;
    private JTextField yRotationField;
    private JTextField zRotationField;

    public View3dEditor()
    {
        super(nameKey);
    }

    // PropertyEditor methods
    public Component getEditor()
    {
        if (content == null)
        {
            // create Perspective components
            String local = getLocalizedString("Perspective");
            JLabel perspectiveLabel = new JLabel(local);
            perspectiveField = createTextField(12, this, this);

            // x rotation
            local = getLocalizedString("X Rotation");
            JLabel xRotationLabel = new JLabel(local);
            xRotationField = createTextField(12, this, this);

            // create y rotation
            local = getLocalizedString("Y Rotation");
            JLabel yRotationLabel = new JLabel(local);
            yRotationField = createTextField(12, this, this);

            // create z rotation
            local = getLocalizedString("Z Rotation");
            JLabel zRotationLabel = new JLabel(local);
            zRotationField = createTextField(12, this, this);

            // layout labels
            JPanel labels = new JPanel(new GridLayout(4, 0, 5, 5));
            labels.add(perspectiveLabel);
            labels.add(xRotationLabel);
            labels.add(yRotationLabel);
            labels.add(zRotationLabel);
            // layout user controls
            JPanel fields = new JPanel(new GridLayout(4, 0, 5, 5));
            fields.add(perspectiveField);
            fields.add(xRotationField);
            fields.add(yRotationField);
            fields.add(zRotationField);

            // now layout labels and user fields
            JPanel panel = createPreferredSizePanel();
            // The horizontal BoxLayout places the label column to the left of the field column.
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            panel.add(labels);
            panel.add(fields);
            content = Box.createVerticalBox();
            content.add(panel);
        }
        return content;
    }

    public void finalizeEditor ()
    {
        if (content != null)
        {
            // The array exists only so the loop can unregister all four fields in one place.
            JTextField [] fields = { perspectiveField, xRotationField, 
                                     yRotationField, zRotationField };
            for (int each = 0; each < 4; each++)
            {
                fields[each].removeActionListener(this);
                fields[each].removeFocusListener(this);
            }
            fields = null;
            perspectiveField = null;
            xRotationField = null;
            yRotationField = null;
            zRotationField = null;
            content = null;
        }
    }

    public void refreshEditor ()
    {
        if (content != null)
        {
            refreshing = true;

            // The view is fetched from the chart on each refresh and each change rather than kept
            // in a field.
            JCView3d view = getChart().getChart3dArea().getView3d();
            perspectiveField.setText(String.valueOf(view.getPerspective()));
            xRotationField.setText(String.valueOf(view.getXRotation()));
            yRotationField.setText(String.valueOf(view.getYRotation()));
            zRotationField.setText(String.valueOf(view.getZRotation()));

            refreshing = false;
        }
    }

    // ActionListener methods
    public void actionPerformed (ActionEvent e)
    {
        handleChange(e.getSource());
    }

    // FocusListener methods
    public void focusGained(FocusEvent e)
    {
        handleChange(e.getSource());
    }

    public void focusLost(FocusEvent e)
    {
        // A temporary focus loss, such as to another window, is skipped; only a permanent loss
        // commits the field.
        if (!e.isTemporary())
        {
            handleChange(e.getSource());
        }
    }

    private void handleChange (Object source)
    {
        if (refreshing)
        {
            return;
        }

        if (content != null)
        {
            // The cast requires every event source to be one of the four text fields; parsing
            // comes first, so when parseDoubleInput gives null, all four fields reload from the
            // view, for example reverting "3o" in X Rotation.
            Double d = parseDoubleInput((JTextField) source);
            if (d == null)
            {
                refreshEditor();
                return;
            }
            double value = d.doubleValue();

            JCView3d view = getChart().getChart3dArea().getView3d();
            // Only the property of the firing field is written; for example, 45 typed in Y
            // Rotation calls setYRotation(45.0) and leaves the others alone.
            if (source == perspectiveField)
            {
                view.setPerspective(value);
            }
            else if (source == xRotationField)
            {
                view.setXRotation(value);
            }
            else if (source == yRotationField)
            {
                view.setYRotation(value);
            }
            else if (source == zRotationField)
            {
                view.setZRotation(value);
            }
        }
    }
}
