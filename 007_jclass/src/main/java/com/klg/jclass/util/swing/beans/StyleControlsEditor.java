/*
 * Custom editor for a font style mask, edited through three check boxes. Each click rebuilds the
 * styleControls mask from the boxes and fires a property change through the inherited support.
 * getValue returns the mask as an Integer, and getJavaInitializationString writes it as
 * JCFontChooser constants joined with |. setValue updates the boxes through updateControls, which
 * uses the boxes that getEditorComponent creates, so getEditorComponent must run first.
 */
package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.AbstractBeanEditor;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 *  Property editor for style control properties.
 */
public class StyleControlsEditor extends AbstractBeanEditor implements ActionListener {

    /**
     * Constants.
     */    
    public static final String STYLECONTROLS_HELP = "StyleControls";

    /**
     * Instance variables.
     */
    protected JCheckBox boldCheckbox;
    protected JCheckBox italicCheckbox;
    protected JCheckBox underlineCheckbox;

    /**
     * Bit mask of the style controls: 1 bold, 2 italic, 4 underline.
     */
    public int styleControls;

    /**
     *
     * Constructor.
     */
    public StyleControlsEditor() {
	super("com.klg.jclass.util.swing.beans.resources.LocaleInfo",
	    STYLECONTROLS_HELP, "Style Controls Editor");		
    }

    /**
     * Called when check boxes change state.
     */    
    public void actionPerformed(ActionEvent e) {
	// The mask is rebuilt from all three boxes rather than toggled from the clicked one, so it
	// matches what is shown. For example, Bold and Underline checked gives 1 | 4 = 5.
	if (e.getSource() == boldCheckbox || e.getSource() == italicCheckbox || e.getSource() == underlineCheckbox) {
	    styleControls = 0;
	    if (boldCheckbox.isSelected())
		styleControls |= 1;
	    if (italicCheckbox.isSelected())
		styleControls |= 2;
	    if (underlineCheckbox.isSelected())
		styleControls |= 4;
	    // With null old and new values, PropertyChangeSupport always delivers the event. Listeners
	    // must then read the new mask through getValue.
	    support.firePropertyChange(null, null, null);			        								
	}
    }

    /**
     * Returns the Component representing the editor. 
     */
    public Component getEditorComponent() {
	// Each call makes new check boxes and replaces the fields, so actionPerformed and
	// updateControls act on the boxes of the latest panel. The boxes start unchecked, whatever
	// styleControls holds.
	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	panel.setBorder(new TitledBorder("Style"));

	boldCheckbox = new JCheckBox("Bold");
	boldCheckbox.addActionListener(this);
	panel.add(boldCheckbox);
	  
	italicCheckbox = new JCheckBox("Italic");
	italicCheckbox.addActionListener(this);
	panel.add(italicCheckbox);
	  
	underlineCheckbox = new JCheckBox("Underline");
	underlineCheckbox.addActionListener(this);
	panel.add(underlineCheckbox);
	  
	return panel;
    }

    /**
     * Returns the Java String that can be used to initialize the style controls.
     */  
    public String getJavaInitializationString() {
	// Bits are checked in bold, italic, underline order, and orSeen adds the separator only after
	// the first name. For example, mask 6 gives ITALIC | UNDERLINE. A mask with only bits above 4
	// set yields an empty string.
	if (styleControls == 0)
	    return new String("com.klg.jclass.util.swing.JCFontChooser.NONE");
	else {
	    String result = "";
	    boolean orSeen = false;
	    if ((styleControls & 1) != 0) {
		result += "com.klg.jclass.util.swing.JCFontChooser.BOLD";
		orSeen = true;
	    }
	    if ((styleControls & 2) != 0) {
		if (orSeen) result += " | ";
		result += "com.klg.jclass.util.swing.JCFontChooser.ITALIC";
		orSeen = true;
	    }
	    if ((styleControls & 4) != 0) {
		if (orSeen) result += " | ";
		result += "com.klg.jclass.util.swing.JCFontChooser.UNDERLINE";      
		orSeen = true;
	    }
	    return result;
	}
    }
      
    /**
     * Returns an Integer object.
     */      
    public Object getValue() {
	return new Integer(styleControls);		
    }
      
    /**
     * Returns null; the value has no text form.
     */
    protected String getValueAsText() {
	return null;
    }

    /**
     * Testing method.
     */
    public static void main(String something[]) {
	JFrame frame = new JFrame();
	frame.getContentPane().add(new StyleControlsEditor());
		
	frame.pack();
	frame.show();      
    }
	
    /**
     * Sets the value.
     */
    public void setValue(Object newVal) {
	// The value must be an Integer. Null throws NullPointerException and any other type throws
	// ClassCastException, both before the mask changes. If getEditorComponent has not run yet,
	// updateControls throws NullPointerException after the mask is already stored.
	styleControls = ((Integer)newVal).intValue();
	updateControls();
    }
	
    /**
     * Update controls.
     */
    protected void updateControls() {
	// setSelected does not fire ActionEvents, so updating the boxes here does not rerun
	// actionPerformed or fire a property change.
	boldCheckbox.setSelected((styleControls & 1) != 0);
	italicCheckbox.setSelected((styleControls & 2) != 0);
	underlineCheckbox.setSelected((styleControls & 4) != 0); 
    }
}
