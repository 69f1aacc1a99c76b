package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCThreshold;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Edits the label, start and end values, legend visibility, axis association and data-bounds
 * inclusion of one JCThreshold. Text editors also commit their value when they lose focus, not
 * only through their own change events.
 */
public class ThresholdPropertyPage
    extends com.klg.jclass.chart.customizer.JPropertyPage
    implements FocusListener
{
    private JCThreshold threshold = null;
    
    // GUI elements 
    private JFieldEditor labelField;
    private JDoubleEditor startValueField;
    private JDoubleEditor endValueField;
    private JBooleanEditor visibleLegendCheck = null;
    private JBooleanEditor associatedWithYAxisCheck = null;
    private JBooleanEditor includedInDataBoundsCheck = null;
    
    /**
     * Lays out all the GUI components of the page.
     */
    public void init()
    {
        super.init();

        setToolTipText(getPageTitle());

        // layout stuff
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
         
        // set the layout parameters
        setBorder(BorderFactory.createEmptyBorder(3,3,3,3));

        // add the components
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;

        // set common constraints
        constraints.insets = new Insets(10, 10, 5, 10);
        constraints.weightx = 1;

        // label stuff
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key267") + ":"));
            
        // Only the three text editors get a focus listener. The check boxes report changes through
        // property change events alone.
        labelField = new JFieldEditor("", 10);
        labelField.addPropertyChangeListener(this);
        labelField.textField.addFocusListener(this);
        gridbag.setConstraints(labelField, constraints);
        labelField.setMinimumSize(labelField.getPreferredSize());
        add(labelField);            
        
        // start value        
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key340") + ":"));
        
        startValueField = new JDoubleEditor(4);
        startValueField.addPropertyChangeListener(this);
        startValueField.textField.addFocusListener(this);
        gridbag.setConstraints(startValueField, constraints);
        add(startValueField);

        // end value
        add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key341") + ":"));
                    
        endValueField = new JDoubleEditor(4);
        endValueField.addPropertyChangeListener(this);
        endValueField.textField.addFocusListener(this);
        gridbag.setConstraints(endValueField, constraints);
        add(endValueField);

        // visible in legend     
        visibleLegendCheck = new 
            JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key28"));            
        visibleLegendCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(visibleLegendCheck, constraints);            
        add(visibleLegendCheck);

        // associated with y-Axis                 
        associatedWithYAxisCheck = new 
            JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key338"));                
        associatedWithYAxisCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(associatedWithYAxisCheck, constraints);                
        add(associatedWithYAxisCheck);
       
        // included in data bounds         
        includedInDataBoundsCheck = new 
            JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key339"));                
        includedInDataBoundsCheck.addPropertyChangeListener(this);
        gridbag.setConstraints(includedInDataBoundsCheck, constraints);                
        add(includedInDataBoundsCheck);

    }   

    /**
     * Set the JCThreshold object to be edited in this page.
     * @param object is a JCThreshold object.
     */
    public void setObject(Object object)
    {
        // Anything that is not a JCThreshold, null included, detaches the page and shows neutral
        // values. propertyChanged then ignores edits until a threshold is set again.
        if (object instanceof JCThreshold) {
            threshold = (JCThreshold)object;

            labelField.setValue(threshold.getLabel());

            startValueField.setValue(new Double(threshold.getStartValue()));
            endValueField.setValue(new Double(threshold.getEndValue()));

            visibleLegendCheck.setValue(new Boolean(threshold.isVisibleInLegend()));
            associatedWithYAxisCheck.setValue(new Boolean(threshold.isAssociatedWithYAxis()));
            includedInDataBoundsCheck.setValue(new Boolean(threshold.isIncludedInDataBounds()));            
        } else {
            threshold = null;

            labelField.setValue("");
            // With no threshold, the range shown spans the whole double range, from
            // -Double.MAX_VALUE to Double.MAX_VALUE.
            startValueField.setValue(new Double(-Double.MAX_VALUE));
            endValueField.setValue(new Double(Double.MAX_VALUE));
            visibleLegendCheck.setValue(Boolean.FALSE);            
            associatedWithYAxisCheck.setValue(Boolean.FALSE);
            includedInDataBoundsCheck.setValue(Boolean.FALSE);
        }        
    }

    /**
     * Get the property page title.
     * @return Property page title.
     */
    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key347");
    }
    
    /**
     * Get the property page name (Should match classname of this page).
     * @return Property page name.
     */
    public static String getPageName()
    {
        return "ThresholdPropertyPage";
    }

    /**
     * Implement fieldEditor property edited.  Update the JCThreshold object
     * being edited.
     *
     * @param source Is the source fieldEditor.
     * @param value Is the value for the field.
     */
    public void propertyChanged(Object source, Object value)
    {
        // A null value never reaches the threshold, so that field keeps its previous setting.
        if (threshold == null || value == null) {
            return;
        }

        if (source == labelField) {
            threshold.setLabel((String)value);

            // Need to refresh the tree.  Go up two levels to the
            // enclosing property page.
            
            java.awt.Component parent;
            // Only a JPropertyPage two levels up is refreshed. Under any other parent the label
            // changes without a tree refresh.
            if ((parent = getParent()) != null &&
                (parent = parent.getParent()) != null &&
                parent instanceof JPropertyPage) {
                
                JPropertyPage page = (JPropertyPage)parent;

                // If the enclosing page is a threshold page, save the tree
                // so we can reselect the correct node later
                
                JCustomTree tree = null;
                int selectionIndex = -1;
                // The tree and selection are saved before setObject() and restored after it, so
                // the edited threshold's row stays selected.
                if (page instanceof ThresholdPage) {
                    tree = ((ThresholdPage)page).tree;

                    ChartDataView v = (ChartDataView)((ThresholdPage)page).getObject();
                    List threshs = v.getThresholds();
                    
                    // Add 1 to skip the data view row at the top of the tree
                    
                    selectionIndex = threshs.indexOf(threshold) + 1;
                }
                
                page.setObject();
                
                if (tree != null) {
                    tree.setSelectionRow(selectionIndex);
                }
                page.repaint();
            }
            
        } else if (source == startValueField) {
            // Values from the start and end editors are cast to Double. The check box values are
            // cast to Boolean.
            threshold.setStartValue(((Double)value).doubleValue());
        } else if (source == endValueField) {
            threshold.setEndValue(((Double)value).doubleValue());
        } else if (source == visibleLegendCheck) {
            boolean toggle = ((Boolean)value).booleanValue();
            threshold.setVisibleInLegend(toggle);
        } else if (source == associatedWithYAxisCheck) {
            boolean toggle = ((Boolean)value).booleanValue();
            threshold.setAssociatedWithYAxis(toggle);
        } else if (source == includedInDataBoundsCheck) {
            boolean toggle = ((Boolean)value).booleanValue();
            threshold.setIncludedInDataBounds(toggle);
        }         
    }

    /**
     * Ignore focus gained.
     */
    public void focusGained(FocusEvent ev)
    {
    }

    /**
     * Handle focus lost event from JTextFields.
     */
    public void focusLost(FocusEvent ev)
    {
        // The event source is the inner JTextField. propertyChanged matches sources by editor
        // identity, so the enclosing JFieldEditor is passed instead.
        Object source = ev.getSource();
        // work on focus lost.
        if (source instanceof JTextField) {
            JTextField tf = (JTextField)source;
            Object parent = tf.getParent();
            Object value = null;
            if (parent instanceof JFieldEditor) {
                value = ((JFieldEditor)parent).getValue();
            }
            // Null is skipped here, as in propertyChanged, so an empty result leaves the threshold
            // unchanged.
            if (value != null) {
                propertyChanged(parent, value);
            }
        }
    }
}
