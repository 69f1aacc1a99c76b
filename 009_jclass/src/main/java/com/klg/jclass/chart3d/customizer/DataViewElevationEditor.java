/*
 * Edits four elevation colours of the selected data view through one shared colour chooser. The
 * combo box picks which colour is shown: choosing an entry makes refreshEditor load that colour
 * from the data view's JCElevation into the chooser. An action from the chooser makes handleChange
 * store the chooser's colour into the same slot. The refreshing flag keeps the load from being
 * written back.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.JCElevation;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;

public class DataViewElevationEditor
    extends Chart3dPropertyEditor
    implements ActionListener
{
    private static String nameKey   = "Elevation";

    private boolean               refreshing   = false;
    private Container             content;
    private JCColorChooser        colorChooser;
    private JComboBox colorComboBox;

    public DataViewElevationEditor()
    {
        super(nameKey);
    }

    public Component getEditor()
    {
        if(content == null)
        {
			String local;

			local = getLocalizedString("Elevation");
			colorChooser = getColorChooser();
			colorChooser.addActionListener(this);
			colorChooser.setAlignmentX(Component.LEFT_ALIGNMENT);
			colorChooser.setBorder(BorderFactory.createTitledBorder(local));
			
			// The order of these entries sets the indices used in both switch statements: 0 mesh
			// top, 1 mesh bottom, 2 shaded top, 3 shaded bottom.
			String[] colorComboBoxModel = 
				        { 
				          getLocalizedString("Mesh Top Color"),
				          getLocalizedString("Mesh Bottom Color"), 
				          getLocalizedString("Shaded Top Color"),
						  getLocalizedString("Shaded Bottom Color")};
			
			colorComboBox = new JComboBox(colorComboBoxModel);
			colorComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
			colorComboBox.addActionListener(this);

			// Add the components to the main container
            content = createBorderPanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(colorComboBox);
			content.add(Box.createVerticalStrut(10));
            content.add(colorChooser);
        }
        return content;
    }

    public void finalizeEditor()
    {
        if(content != null)
        {
        	colorChooser.removeActionListener(this);
        	colorChooser = null;
        	colorComboBox.removeActionListener(this);
        	colorComboBox = null;
            content = null;
        }
    }
    
    /**
     * Returns the elevation of the data view selected in the parent DataViewEditor, or null when
     * that editor reports no selected view.
     */
    protected JCElevation getElevation() {
    	DataViewEditor parent = (DataViewEditor)getParent();
    	Chart3dDataView dataView = parent.getSelectedDataView();
    	
    	if (dataView != null) {
			return dataView.getElevation();
        }
		
		return null;
    }

    public void refreshEditor()
    {
    	if(content != null)
    	{
    		// While this is set, handleChange ignores any action event the chooser raises as its
    		// colour is set below.
    		refreshing = true;
    		
    		JCElevation elevation;
			Color color = null;
			int sel = colorComboBox.getSelectedIndex();
			
			// With no entry selected, the chooser keeps whatever colour it already shows.
			if(sel != -1) {
				elevation = getElevation();
				
	        	switch(sel) {
	        	case 0:
	                color = elevation.getMeshTopColor();
					break;
	        	case 1:
	                color = elevation.getMeshBottomColor();
					break;
	        	case 2:
	                color = elevation.getShadedTopColor();
					break;
	        	case 3:
	                color = elevation.getShadedBottomColor();
					break;
	        	default:
	        		break;
	        	}
	        	
	        	// A null colour leaves the chooser unchanged instead of being passed to setColor.
	        	if (color != null) {
					colorChooser.setColor(color);
	        	}
			}
			
    		refreshing = false;
    	}
    }

    public void actionPerformed(ActionEvent e) 
    {
        handleChange(e.getSource());
    }
    
    /**
     * Routes every action event: a chooser action stores its colour in the slot picked by the
     * combo box, and a combo box action only reloads the chooser.
     */
    private void handleChange(Object source) 
    {
        if(refreshing)
            return;

        if(content != null)
        {
        	if (source == colorChooser) {
				int sel = colorComboBox.getSelectedIndex();
				JCElevation elevation;
				Color color;
				if(sel != -1) {
					elevation = getElevation();
					color = colorChooser.getColor();
					
					switch(sel) {
					case 0:
						elevation.setMeshTopColor(color);
						break;
					case 1:
						elevation.setMeshBottomColor(color);;
						break;
					case 2:
						elevation.setShadedTopColor(color);;
						break;
					case 3:
						elevation.setShadedBottomColor(color);
						break;
					default:
						break;
					}
				}	
        	} else if (source == colorComboBox) {
        		refreshEditor();
        	}
        }
    }
}
