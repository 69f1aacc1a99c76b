/*
 * Edits the chart area's JCView3d with four text fields: perspective and rotation about x, y and
 * z. getEditor builds the fields once. refreshEditor fills all four from the view with refreshing
 * set, and handleChange parses the changed field as a double and passes it to the matching view
 * setter. finalizeEditor detaches the listeners and drops the fields. Input that cannot be parsed
 * makes refreshEditor restore the fields from the view.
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
                                        implements ActionListener,
						   FocusListener {


    private static final String nameKey = "View 3D";
    /**
     * True only inside refreshEditor, so handleChange ignores the events that setting the field
     * text raises.
     */
    private boolean refreshing = false;

    private Container content;

    private JTextField perspectiveField;
    private JTextField xRotationField;
    private JTextField yRotationField;
    private JTextField zRotationField;


    public View3dEditor() {
        super(nameKey);
    }


    //-------------------------------------------------------------------------
    // PropertyEditor abstract overrides
    //-------------------------------------------------------------------------
    
    public Component getEditor() {

        if (content == null) {
            // perspective
            String local = getLocalizedString("Perspective");
            JLabel perspectiveLabel = new JLabel(local);
            // finalizeEditor removes both an action listener and a focus listener from each of the
            // four fields, so values apply on Enter and on focus changes.
            perspectiveField = createTextField(12, this, this);

            // x-axis rotation
            local = getLocalizedString("X Rotation");
            JLabel xRotationLabel = new JLabel(local);
            xRotationField = createTextField(12, this, this);
            
            // y-axis rotation
            local = getLocalizedString("Y Rotation");
            JLabel yRotationLabel = new JLabel(local);
            yRotationField = createTextField(12, this, this);

            // z-axis rotation
            local = getLocalizedString("Z Rotation");
            JLabel zRotationLabel = new JLabel(local);
            zRotationField = createTextField(12, this, this);
            
            // labels panel
            JPanel labels = new JPanel(new GridLayout(4, 0, 5, 5));
            labels.add(perspectiveLabel);
            labels.add(xRotationLabel);
            labels.add(yRotationLabel);
            labels.add(zRotationLabel);
            
            // components panel
            JPanel fields = new JPanel(new GridLayout(4, 0, 5, 5));
            fields.add(perspectiveField);
            fields.add(xRotationField);
            fields.add(yRotationField);
            fields.add(zRotationField);
            
            JPanel panel = createPreferredSizePanel();
            // The labels column is placed to the left of the fields column.
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            panel.add(labels);
            panel.add(fields);

            // the main panel
            content = Box.createVerticalBox();
            content.add(panel);
       }
       return content;
    }


    public void finalizeEditor() {
        if (content != null) {
            // Every field registered this editor as both action and focus listener, so both are
            // removed from each field before the references are dropped.
            JTextField[] fields = {perspectiveField, xRotationField, yRotationField, zRotationField};
            for (int i = 0; i < fields.length; i++) {
                fields[i].removeActionListener(this);
                fields[i].removeFocusListener(this);
            }
            fields = null;

            perspectiveField = null;
            xRotationField = null;
            yRotationField = null;
            zRotationField = null;
            content = null;
        }
    }


    public void refreshEditor() {
        if (content != null) {
            refreshing = true;

            // The view is fetched from the chart on each refresh rather than stored, so the fields
            // show the view the chart area holds now.
            JCView3d view = getChart().getChart3dArea().getView3d();
            perspectiveField.setText(String.valueOf(view.getPerspective()));
            xRotationField.setText(String.valueOf(view.getXRotation()));
            yRotationField.setText(String.valueOf(view.getYRotation()));
            zRotationField.setText(String.valueOf(view.getZRotation()));
            
            refreshing = false;
        }
    }


    //-------------------------------------------------------------------------
    // ActionListener method overrides
    //-------------------------------------------------------------------------
    
    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }


    //-------------------------------------------------------------------------
    // FocusListener method overrides
    //-------------------------------------------------------------------------
    
    public void focusGained(FocusEvent e) {
        handleChange(e.getSource());
    }
    
    public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
            handleChange(e.getSource());
        }
    }


    //-------------------------------------------------------------------------
    // Internal methods
    //-------------------------------------------------------------------------
    
    private void handleChange(Object source) {
        if (refreshing) {
            return;
        }
        if (content != null) {
            // Only the four text fields have this editor as listener, so the source can be cast to
            // JTextField.
            Double d = parseDoubleInput((JTextField)source);
            if (d == null) {
                // A null result makes refreshEditor rewrite all four fields from the view, so
                // unapplied text in the other fields is replaced too.
                refreshEditor();
                return;
            }
            // Values are not range-checked here; zero and negative numbers go to the view as
            // entered. For example, "-30" in the x field calls setXRotation(-30.0).
            double value = d.doubleValue();

            JCView3d view = getChart().getChart3dArea().getView3d();

            // perspective
            if (source == perspectiveField) {
                view.setPerspective(value);
            }

            // x-axis rotation
            else if (source == xRotationField) {
                view.setXRotation(value);
            }

            // y-axis rotation
            else if (source == yRotationField) {
                view.setYRotation(value);
            }

            // z-axis rotation
            else if (source == zRotationField) {
                view.setZRotation(value);
            }
        }
    }
}
