/*
 * Edits the four colors of the selected data view's elevation using a combo box that picks which
 * color and a color chooser that holds its value. getEditor builds the panel once and caches it,
 * and both widgets report to actionPerformed, which passes the event to handleChange. Choosing a
 * combo box entry loads that stored color into the chooser through refreshEditor. Choosing a color
 * writes it to the slot the combo box selects.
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

public class DataViewElevationEditor extends Chart3dPropertyEditor
    implements ActionListener {

    private static String nameKey = "Elevation";

    /**
     * True only while refreshEditor is setting the chooser, so handleChange ignores events raised
     * by that update instead of writing them back.
     */
    private boolean refreshing = false;

    private Container content;
    private JCColorChooser colorChooser;
    private JComboBox colorComboBox;

    //
    // Constructors
    //

    public DataViewElevationEditor() {
	super(nameKey);
    }

    public void actionPerformed(ActionEvent e) {
	handleChange(e.getSource());
    }

    /*
     * Clean up
     */
    public void finalizeEditor() {
	// content is non-null only after getEditor has built the widgets, so this guard avoids
	// dereferencing null fields; the next getEditor call then builds a fresh set.
	if (content != null) {
	    colorChooser.removeActionListener(this);
	    colorChooser = null;
	    colorComboBox.removeActionListener(this);
	    colorComboBox = null;
	    content = null;
	}
    }

    public Component getEditor() {
	if (content == null) {
	    //
	    // Create the components
	    //
	    String elevationString = getLocalizedString("Elevation");
	    colorChooser = getColorChooser();
	    colorChooser.addActionListener(this);
	    colorChooser.setAlignmentX(0.0F);
	    colorChooser.setBorder(
		BorderFactory.createTitledBorder(elevationString));

	    // This order fixes the indices that handleChange and refreshEditor switch on: 0 mesh top,
	    // 1 mesh bottom, 2 shaded top, 3 shaded bottom.
	    String[] colorNames = {
		getLocalizedString("Mesh Top Color"),
		getLocalizedString("Mesh Bottom Color"),
		getLocalizedString("Shaded Top Color"),
		getLocalizedString("Shaded Bottom Color")
	    };

	    colorComboBox = new JComboBox(colorNames);
	    colorComboBox.setAlignmentX(0.0F);
	    colorComboBox.addActionListener(this);

	    //
	    // Layout the Components
	    //
	    content = createBorderPanel();
	    content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
	    content.add(colorComboBox);
	    content.add(Box.createVerticalStrut(10));
	    content.add(colorChooser);
	}
	return content;
    }

    protected JCElevation getElevation() {
	// Requires the parent to be a DataViewEditor; returns null when no data view is selected.
	DataViewEditor dataViewEditor = (DataViewEditor) getParent();
	Chart3dDataView dataView = dataViewEditor.getSelectedDataView();
	if (dataView != null) {
	    return dataView.getElevation();
	}
	return null;
    }

    private void handleChange(Object source) {
	if (refreshing) {
	    return;
        }
	if (content != null) {
	    if (source == colorChooser) {
		// For example, with "Shaded Top Color" selected the index is 2, so the chooser's color
		// goes to setShadedTopColor.
		int index = colorComboBox.getSelectedIndex();
		if (index != -1) {
		    JCElevation elevation = getElevation();
		    Color color = colorChooser.getColor();
		    switch (index) {
		    case 0: 
			elevation.setMeshTopColor(color);
			break;
		    case 1:
			elevation.setMeshBottomColor(color);
			break;
		    case 2:
			elevation.setShadedTopColor(color);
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

    public void refreshEditor() {
	if (content != null) {
	    refreshing = true;
	    int index = colorComboBox.getSelectedIndex();
	    Color color = null;
	    if (index != -1) {
		JCElevation elevation = getElevation();
		switch (index) {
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
	    }
	    
	    // A null stored color leaves the chooser showing its previous color.
	    if (color != null) {
		colorChooser.setColor(color);
	    }
	    refreshing = false;
	}
    }

}
