/*
 * Shows a list of the X, Y and Z axes and acts as the parent of the seven child editors named by
 * class in a static array passed to the superclass constructor. The child editors shown here cast
 * their parent to AxesEditor and call getSelectedAxis to find which chart axis to read and write.
 * A selection change in the list calls refreshEditorTree, so the children reload from the newly
 * chosen axis. getEditor builds the list lazily, and finalizeEditor drops it.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCChart3dArea;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AxesEditor 
    extends Chart3dPropertyEditor
    implements ListSelectionListener
{
    /**
     * Class names of the child editors.
     */
    private static String  children[] = new String[] 
    {
        "com.klg.jclass.chart3d.customizer.AxisGeneralEditor",
        "com.klg.jclass.chart3d.customizer.AxisLimitsEditor",
        "com.klg.jclass.chart3d.customizer.AxisGridLinesEditor",
        "com.klg.jclass.chart3d.customizer.AxisGridStyleEditor",
        "com.klg.jclass.chart3d.customizer.AxisValueLabelsEditor",
        "com.klg.jclass.chart3d.customizer.AxisTitleEditor",
        "com.klg.jclass.chart3d.customizer.AxisAnnoFontEditor",
    };

    /**
     * Preference key for this leaf.
     */
    private final static String nameKey = "Axes" ;  
 
    
    // Component container of children
    private Container content;
    /**
     * Exists only between getEditor and finalizeEditor; its selected index picks the axis.
     */
    private JList axesList;
    
    public AxesEditor() 
    {
        super(nameKey, children);
    }
    
    public AxesEditor(PropertyEditor p_parent) 
    {
        super(nameKey, p_parent, children);
    }
    
    public void finalizeEditor() 
    { 
        if (content != null) 
        {
            // Unhooks this editor so a released list no longer triggers tree refreshes.
            axesList.removeListSelectionListener(this);
            axesList = null;
            content = null;
        }
    }
    

    public Component getEditor() 
    {
        if (content == null) 
        {
            // The entries are in X, Y, Z order, matching the indices mapped in getSelectedAxis.
            axesList = createList(new String[] {
                                      getLocalizedString("X Axis"),
                                      getLocalizedString("Y Axis"),
                                      getLocalizedString("Z Axis") },
                                  this);

            // Cell width comes from this eight-character prototype rather than from the localized
            // names.
            axesList.setPrototypeCellValue("XXXXXXXX");

            Container temp = createPreferredSizePanel();
            temp.setLayout(new GridLayout(0, 1, 5, 5));
            temp.add(axesList);

            content = Box.createVerticalBox();
            content.add(temp);
        }
        
        return(content);
    }
    
    public JCAxis getSelectedAxis()
    {
        if(content != null)
        {
            JCChart3dArea c3d 
                = getChart().getChart3dArea();

            // Maps index 0, 1 and 2 to the X, Y and Z axes; any other index, such as -1 with
            // nothing selected, returns null.
            switch(axesList.getSelectedIndex())
            {
                case 0:
                    return c3d.getAxis(JCAxis.AXIS_X);

                case 1:
                    return c3d.getAxis(JCAxis.AXIS_Y);

                case 2:
                    return c3d.getAxis(JCAxis.AXIS_Z);
            }
        }
    
        return null;        
    }

    /**
     * Refreshes the whole tree so every child editor shows the axis just selected.
     */
    public void valueChanged(ListSelectionEvent evt) 
    {
        refreshEditorTree();
    }
}
