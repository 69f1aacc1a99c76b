/*
 * Edits the plot cube's background and foreground colors with two titled color choosers.
 * refreshEditor loads the cube's current colors into the choosers, and an action event from either
 * chooser copies its color into the matching cube property. finalizeEditor detaches this editor
 * from both choosers and drops the UI, so the next getEditor call builds it anew.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCPlotCube;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** 
 * This <code>Chart3dPropertyEditor</code> handles the background and 
 * foreground colors for the <code>JCPlotCube</code>.
 * @see JCPlotCube
 */
public class PlotCubeInteriorEditor extends Chart3dPropertyEditor 
    implements ActionListener {
    
    private Container content;
    private JCColorChooser bgColorChooser;
    private JCColorChooser fgColorChooser;
    /**
     * Set while refreshEditor loads the colors, so if those setColor calls raise action events,
     * actionPerformed ignores them instead of writing them back.
     */
    private boolean refreshing;
    private static final String nameKey     = "Interior";
    
    /**
     * Construct a new <code>PlotCubeInteriorEditor</code>.
     */
    public PlotCubeInteriorEditor() {
	super(nameKey);
    }
    
    /**
     * Returns the user interface of the editor.
     * @return the user interface of the editor.
     */
    public Component getEditor() {
	// Built lazily; both choosers report to this editor through action events.
	if (content == null) {
	    String local = getLocalizedString("Background");
	    bgColorChooser = new JCColorChooser();
	    bgColorChooser.setBorder(BorderFactory.createTitledBorder(local));
	    bgColorChooser.addActionListener(this);
			
	    local = getLocalizedString("Foreground");
	    fgColorChooser = new JCColorChooser();
	    fgColorChooser.setBorder(BorderFactory.createTitledBorder(local));
	    fgColorChooser.addActionListener(this);
	    
	    JPanel contents = createPreferredSizePanel();
	    // Replaces the panel's layout with a vertical BoxLayout so the two choosers stack.
	    contents.setLayout(new BoxLayout(contents,BoxLayout.Y_AXIS));
	    contents.add(bgColorChooser);
	    contents.add(fgColorChooser);
			
	    content = Box.createVerticalBox();
	    content.add(contents);
	}
	return content;
    }
	
    public void finalizeEditor() {
	if (content != null) {
	    bgColorChooser.removeActionListener(this);
	    bgColorChooser = null;
	    fgColorChooser.removeActionListener(this);
	    fgColorChooser = null;
	    content = null;
	}
    }
	
    public void refreshEditor() {
	if (content != null) {
	    refreshing = true;
			
	    JCPlotCube cube = getChart().getChart3dArea().getPlotCube();
	    bgColorChooser.setColor(cube.getBackground());
	    fgColorChooser.setColor(cube.getForeground());
			
	    refreshing = false;
	}
    }
	
    public void actionPerformed(ActionEvent e) {
	if (refreshing) return;
	if (content != null) {
	    Object src = e.getSource();
			
	    JCPlotCube cube = getChart().getChart3dArea().getPlotCube();
	    // The source's identity picks the property; an event from any other source changes
	    // nothing.
	    if (src == bgColorChooser)
		cube.setBackground(bgColorChooser.getColor());
	    else if (src == fgColorChooser)
		cube.setForeground(fgColorChooser.getColor());
	}
    }
}
