/*
 * Edits an axis's visibility, annotation method and origin, acting on the axis the parent
 * AxesEditor has selected. getEditor lazily builds a two-column grid of labels and widgets,
 * finalizeEditor unhooks the listeners and drops the widgets, and refreshEditor loads the widgets
 * from the axis. User actions and focus changes go to handleChange, which dispatches on the event
 * source and writes the new value back to the axis. The refreshing flag stops the events raised by
 * refreshEditor's own updates from being written back.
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
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AxisGeneralEditor 
    extends Chart3dPropertyEditor
    implements ActionListener, FocusListener
{
    /**
     * Preference key name.
     */  
    private final static String nameKey = "General";

    /**
     * Controls updating of the editor when refreshing. The editor is modified
     * whenever setSelectedIndex is called.
     */
    private boolean refreshing
        = false;
    
    // Component container of children
    private Container content;
    
    // Customizer widgets
    private JCheckBox isVisibleCheckBox;
    private JTextField originField;
    private JComboBox annotationMethodComboBox;
    /**
     * Kept after sorting so refreshEditor can binary-search it with the same ordering the combo
     * box displays.
     */
    private Object[] annotationMethodModel;
    
    
    public AxisGeneralEditor() 
    {
        super(nameKey);
    }
    
    public void actionPerformed(ActionEvent evt) 
    {
        handleChange(evt.getSource());
    }
    
    public void finalizeEditor() 
    { 
        if (content != null) 
        {
            isVisibleCheckBox.removeActionListener(this);
            isVisibleCheckBox = null;
            originField.removeActionListener(this);
            originField.removeFocusListener(this);
            originField = null;
            annotationMethodComboBox.removeActionListener(this);
            annotationMethodComboBox = null;
            content = null;
        }
    }
 
    public void focusGained(FocusEvent evt) 
    {
        handleChange(evt.getSource());
    }
    
    public void focusLost(FocusEvent evt) 
    {
        // Temporary focus loss is skipped, so the origin is not committed until focus really
        // leaves the field.
        if (!evt.isTemporary()) 
        {
            handleChange(evt.getSource());
        }
    }
    
    public Component getEditor()
    { 
        if (content == null) 
        {
            isVisibleCheckBox = createCheckBox(getLocalizedString("Visible"), this);
            String str = getLocalizedString("Anno Method");
 
            JLabel methodLabel = new JLabel(str);
            annotationMethodModel = new ComboBoxEntry[]
            {     
                new ComboBoxEntry(JCAxis.ANNOTATION_VALUES, getLocalizedString("Values")),
                new ComboBoxEntry(JCAxis.ANNOTATION_DATA_LABELS, getLocalizedString("Data Labels")),
                new ComboBoxEntry(JCAxis.ANNOTATION_VALUE_LABELS, getLocalizedString("Value Labels"))
            };
            // Sorting is required because refreshEditor finds the current method with
            // Arrays.binarySearch, which only works on a sorted array.
            Arrays.sort(annotationMethodModel);
            annotationMethodComboBox = createComboBox(annotationMethodModel, this);

            str = getLocalizedString("Origin");
            JLabel originLabel = new JLabel(str);
            originField = createTextField(10, this, this);

            // The left column holds the check box and two labels; each grid has three rows so the
            // rows line up with the right column.
            Container temp = new JPanel(new GridLayout(3, 0, 5, 5));
            temp.add(isVisibleCheckBox);
            temp.add(methodLabel);
            temp.add(originLabel);

            Container details = new JPanel(new GridLayout(3, 0, 5, 5));
            // An empty filler sits beside the check box so the combo box and origin field stay
            // level with their labels.
            details.add(new JPanel());
            details.add(annotationMethodComboBox);
            details.add(originField);

            JPanel row = createBorderPanel();
            row.setBorder(null);
            row.add(temp, BorderLayout.WEST);
            row.add(details);
        
            Container leaf = createPreferredSizePanel();
            leaf.add(row);

            content = Box.createVerticalBox();
            content.add(leaf);
        }
        
        return(content);
    }
    
    private void handleChange(Object source) 
    {
        if (refreshing) return;
        if (content != null)
        {
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();
            if (source == isVisibleCheckBox) 
            {
                axis.setShowing(isVisibleCheckBox.isSelected());
            } 
            else if (source == annotationMethodComboBox) 
            {
                // Each entry pairs a JCAxis annotation constant with its localized name, so the
                // constant is read back from the chosen entry.
                int i = ((ComboBoxEntry)annotationMethodComboBox.getSelectedItem()).getConstant();
                axis.setAnnotationMethod(i);
            } 
            else if ( source == originField ) 
            {
                // Non-numeric text is rejected by reloading the field from the axis, leaving the
                // origin unchanged.
                Double valid = parseDoubleInput(originField);
                if(valid == null)
                {
                    refreshEditor();
                }
                else
                {
                    axis.setOrigin(valid.doubleValue());
                }
            } 
        }
    }
    
    public void refreshEditor() 
    {
        if (content != null)
        {
            refreshing = true;
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();
    
            isVisibleCheckBox.setSelected(axis.isShowing());
    
            // A probe entry holding only the axis's current constant, compared against the sorted
            // model to find its index.
            MutableComboBoxEntry temp = new MutableComboBoxEntry();
    
            temp.setConstant(axis.getAnnotationMethod());

            annotationMethodComboBox.setSelectedIndex(
                Arrays.binarySearch(annotationMethodModel, temp));
        
            // The origin field is editable only for the z axis
            if(axis.getAxisId() == JCAxis.AXIS_Z)
            {  
                // Both branches show the axis's origin; only whether the user can edit it differs.
                originField.setEnabled(true);
                originField.setText(String.valueOf(axis.getOrigin()));
            }
            else
            {
                originField.setEnabled(false);
                originField.setText(String.valueOf(axis.getOrigin()));
            }
            
            // Cleared only after all widgets are loaded, so handleChange resumes writing user
            // edits.
            refreshing = false;
        }
    }
}
