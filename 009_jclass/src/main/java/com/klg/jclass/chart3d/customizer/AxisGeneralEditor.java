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
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor for the visibility, annotation method and origin of the selected axis.
 */
public class AxisGeneralEditor extends Chart3dPropertyEditor 
                                      implements ActionListener, FocusListener {

    private static final String nameKey = "General";
    /**
     * True only while refreshEditor runs; handleChange ignores events during that time.
     */
    private boolean refreshing = false;
    private Container content;
    private JCheckBox isVisibleCheckBox;
    private JTextField originField;
    private JComboBox annotationMethodComboBox;
    /**
     * Keep track of the annotation combo box model.
     */
    private Object[] annotationMethodModel;

    /**
     * AxisGeneralEditor attached to a null parent.
     */
    public AxisGeneralEditor() {
        super(nameKey);
    }

    /**
     * Get a Container that represents the PropertyEditor.
     * @return The Container (JPanel, Box, ...) which represents this
     * PropertyEditor.
     */
    public Component getEditor() {
        if (content == null) {

            //
            // Create the "Visible" checkbox.
            //

            String local = getLocalizedString("Visible");
            this.isVisibleCheckBox = createCheckBox(local, this);

            //
            // Create the Annotation Method for the axis (show values,
            // data point labels or value labels.
            //

            local = getLocalizedString("Anno Method");
            JLabel annotationMethodLabel = new JLabel(local);
            // The constants are passed to setAnnotationMethod.
            annotationMethodModel = new ComboBoxEntry[] {
                new ComboBoxEntry(1,      getLocalizedString("Values")),
                new ComboBoxEntry(2,      getLocalizedString("Data Labels")),
                new ComboBoxEntry(3,      getLocalizedString("Value Labels"))
            };
            // The model is sorted because refreshEditor finds entries with Arrays.binarySearch,
            // which needs the array in ComboBoxEntry's comparison order.
            Arrays.sort(annotationMethodModel);
            annotationMethodComboBox = createComboBox(annotationMethodModel, this);

            //
            // Create the "Origin" text field.
            //

            local = getLocalizedString("Origin");
            JLabel originLabel = new JLabel(local);
            originField = createTextField(10, this, this);

            //
            // Create the JPanels for the checkbox, annotation, and text.
            //

            JPanel labels = new JPanel(new GridLayout(3,0,5,5));
            labels.add(isVisibleCheckBox);
            labels.add(annotationMethodLabel);
            labels.add(originLabel);

            JPanel fields = new JPanel(new GridLayout(3,0, 5, 5));
            // The empty panel fills the checkbox row, which has no field, so the combo box stays
            // beside its label.
            fields.add(new JPanel());
            fields.add(annotationMethodComboBox);
            fields.add(originField);

            JPanel controls = createBorderPanel();
            // Remove the border otherwise default border is viewable.
            controls.setBorder(null);

            // The labels take their preferred width on the left, and the fields take the remaining
            // width.
            controls.add(labels, BorderLayout.WEST);
            controls.add(fields);

            JPanel panel = createPreferredSizePanel();
            panel.add(controls);

            content = Box.createVerticalBox();
            content.add(panel);
        }
        return content;
    }

    /**
     * Finalize this Editor.  Finalizing the editor is used
     * to help resolve codependencies that lead to circular references.
     * If an Editor does not have code other than its component,
     * no overriding of the method is required.
     */
    public void finalizeEditor() {
        if (content != null) {
            isVisibleCheckBox.removeActionListener(this);
            isVisibleCheckBox = null;

            // Remove annotation items.
            originField.removeActionListener(this);
            originField.removeFocusListener(this);
            originField = null;

            annotationMethodComboBox.removeActionListener(this);
            annotationMethodComboBox = null;

            content = null;
        }
    }

    /**
     * Refresh the editor component.  Refreshing the editor updates the GUI
     * so the data being edited is correctly represented.
     */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            
            // Determine the selected axis.
            AxesEditor parent = (AxesEditor)getParent();
            JCAxis axis = parent.getSelectedAxis();

            // Set the IsVisible checkbox.
            isVisibleCheckBox.setSelected(axis.isShowing());

            // Set the annotation method combo box.
            MutableComboBoxEntry entry = new MutableComboBoxEntry();
            // The mutable entry serves only as a search key, carrying just the constant to look
            // up.
            entry.setConstant(axis.getAnnotationMethod());
            annotationMethodComboBox.setSelectedIndex(Arrays.binarySearch(annotationMethodModel, entry));

            // Determine the Origin editor (axis id 3 is the Z axis).
            if (axis.getAxisId() == 3) {
                originField.setEnabled(true);
                originField.setText(String.valueOf(axis.getOrigin()));
            } else {
                originField.setEnabled(false);
                originField.setText(String.valueOf(axis.getOrigin()));
            }

            refreshing = false;
        }
    }

    /**
     * If the Editor's value changes, then set the property on the
     * component.
     * @param e The event generated when an item is selected out of the
     * choice.
     */
    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }

    /**
     * Necessary method for the FocusListener.
     * @param e FocusEvent that occured.
     */
    public void focusGained(FocusEvent e) {
        handleChange(e.getSource());
    }

    /**
     * Necessary method for the FocusListener.
     * @param e FocusEvent that occured.
     */
    public void focusLost(FocusEvent e) {
        // A temporary focus loss, such as switching windows, does not commit the field.
        if (!e.isTemporary()) {
            handleChange(e.getSource());
        }
    }

    private void handleChange(Object source) {
        if (refreshing) {
            return;
        }

        if (content != null) {
            // Find the selected axis.
            AxesEditor parent = (AxesEditor)getParent();
            JCAxis axis = parent.getSelectedAxis();

            // Determine is IsVisible check box changed.
            if (source == isVisibleCheckBox) {
                axis.setShowing(isVisibleCheckBox.isSelected());
            } 

            // Determine if the annotation method is changed.  
            else if (source == annotationMethodComboBox) {
                Object selection = annotationMethodComboBox.getSelectedItem();
                // The model holds only ComboBoxEntry objects, so the cast always holds.
                int constant = ((ComboBoxEntry)selection).getConstant();
                axis.setAnnotationMethod(constant);
            }

            // Determine if the origin changed.
            else if (source == originField) {
                // Unparsable text restores the field from the axis. Unlike the cube size, no range
                // check is made.
                Double d = parseDoubleInput(originField);
                if (d == null) {
                    refreshEditor();
                } else {
                    axis.setOrigin(d.doubleValue());
                }
            }
        }
    }

}
