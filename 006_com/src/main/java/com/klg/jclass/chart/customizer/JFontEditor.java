/*
 * A Font property editor panel: a combo of installed font families, a style combo, a size spin box
 * limited to 8 to 36, and a preview button on a second row. setValue and setEditFont push a Font
 * into the controls, while getValue and getEditFont rebuild one from them. Each control change
 * runs fontChanged, which only restyles the preview button. Listeners hear a property change only
 * when that button is clicked, and the event carries the font built from the controls. The
 * constructor runs the base page setup first, and this class's init then swaps in its own grid-bag
 * layout.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.util.JCTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Font Editor for use with JClass Chart
 */
public class JFontEditor extends JPropertyPage
					implements ActionListener,
					ItemListener,
					AdjustmentListener,
					PropertyEditor  {

	protected JComboBox  fontNameCombo = null;
	protected JComboBox  fontStyleCombo = null;
	protected JSpinBox   fontSizeSpin= null;
	protected JTextField	 fontSizeField = null;
	protected JButton    useFontButton = null;
	/**
	 * These are parallel tables: the entry at index i of font_style_values is the Font style for
	 * the combo entry at index i of font_style_names. A combo index therefore maps straight to
	 * style bits, e.g. index 3 gives BOLD+ITALIC.
	 */
	static int[]    font_style_values = {Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD+Font.ITALIC};
	static String[] font_style_names  = {"Plain", "Bold", "Italic", "BoldItalic"};

public JFontEditor() {
	// Calls the base page's init, which registers this page in the shared page list and sets a
	// one-cell layout. This class's init then replaces that layout. The tooltip is set again
	// because the base init uses the base class's static page title.
	super.init();
	setToolTipText(getPageTitle());
	init();
}

	/**
	 * The same caption with different padding; fontChanged uses short_label once the preview size
	 * exceeds 14.
	 */
	String long_label =
		("      "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key129")+"       ");
	String short_label = (" "+JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key129")+" ");

/**
 *	Create or enhance the main controls for the page.
 */
public void init() {
	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout      gridbag = new GridBagLayout();

	setLayout(gridbag);
	constraints.anchor = GridBagConstraints.WEST;
	constraints.insets = new Insets(3, 3, 3, 3);
	constraints.gridy = 0;
	constraints.gridx = 0;
	
	String[]  tmp_fnames = (GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
	// skip font family names that contain a dot
int		num_fnames = 0;
	// Uses two passes: the first counts the kept names so that the second can fill an array of
	// exactly that length.
	for (int i=0; i < tmp_fnames.length; i++) {
		if (tmp_fnames[i].indexOf('.') < 0) {
			num_fnames++;
		}
	}
	
	String[]  font_names = new String[num_fnames];
	int		 fname_ind = 0;
	for (int i=0; i < tmp_fnames.length; i++) {
		if (tmp_fnames[i].indexOf('.') < 0) {
					font_names[fname_ind] = new String( tmp_fnames[i]);
					fname_ind++;
		}
	}
	fontNameCombo = new JComboBox(font_names);
	fontNameCombo.addItemListener(this);
	gridbag.setConstraints(fontNameCombo, constraints);
	constraints.gridx++;
	add(fontNameCombo);

	fontStyleCombo = new JComboBox(font_style_names);
	fontStyleCombo.addItemListener(this);
	gridbag.setConstraints(fontStyleCombo, constraints);
	constraints.gridx++;
	add(fontStyleCombo);

	fontSizeSpin = new JSpinBox();
	fontSizeSpin.setMinimum(8);
	fontSizeSpin.setMaximum(36);
	fontSizeField = fontSizeSpin.getTextField();
	// Enter in the size text field goes to actionPerformed, and scroll bar moves go to
	// adjustmentValueChanged; both end in fontChanged.
	fontSizeField.addActionListener(this);
	(fontSizeSpin.getScrollBar()).addAdjustmentListener(this);
	gridbag.setConstraints(fontSizeSpin, constraints);
	constraints.gridx++;
	add(fontSizeSpin);

	// The preview button sits alone on row 1 and spans the three controls above it; fontChanged
	// later changes its font and caption.
	useFontButton = new JButton(long_label);
	useFontButton.addActionListener(this);
	constraints.gridy++;
	constraints.gridx = 0;
	constraints.gridwidth = 3;
	constraints.anchor = GridBagConstraints.CENTER;
	gridbag.setConstraints(useFontButton, constraints);
	add(useFontButton);
}

public void setValue(Object value) {
	if (value instanceof Font)
	    setEditFont((Font)value);
}

/**
 * Delegates to getEditFont, so it yields null whenever the controls cannot form a Font.
 */
public Object getValue() {
	return (getEditFont());
}

public boolean isPaintable() {
	return false;
}

public void paintValue(Graphics gfx, Rectangle box) {
	return;
}

/**
 * Builds Java source that recreates the edited font, e.g. Dialog bold 12 gives new Font("Dialog",
 * Font.BOLD, 12). Any style value outside the three named cases is written as Font.PLAIN.
 */
public String getJavaInitializationString() {
	Font   font = getEditFont();
	String style;

	switch(font.getStyle()) {
	   case Font.BOLD:
		style = "Font.BOLD";
		break;
	   case Font.ITALIC:
		style = "Font.ITALIC";
		break;
	   case Font.BOLD + Font.ITALIC:
		style = "Font.BOLD + Font.ITALIC";
		break;
	   case Font.PLAIN:
	   default:
		style = "Font.PLAIN";	
		break;
	}
	return "new Font(\"" + font.getName() + "\", " + style + ", " + font.getSize() + ")";
}

public String getAsText() {
	Font   font = getEditFont();
	return ( font.toString() );
}

/**
 * Parsed with Font.decode, so text such as Dialog-BOLD-12 is accepted; the resulting Font then
 * goes through setValue.
 */
public void setAsText(String text) throws IllegalArgumentException {
	setValue(Font.decode(text));
}

public String[] getTags() {
	return null;
}

public java.awt.Component getCustomEditor() {
	return null;
}

public boolean supportsCustomEditor() {
	return false;
}

/**
 *	Read the font parameters on the page to return
 *	the currently selected font.
 */
public Font getEditFont() {
    // Size text that is not a number gives the spin box's last accepted size. Any failure returns
    // null rather than throwing; that covers no style selection (index -1 is out of range).
    Font font = null;
    
	try {
	    String name = (String)fontNameCombo.getSelectedItem();
	    int style = fontStyleCombo.getSelectedIndex();
	    style = font_style_values[style];
	    String sval = fontSizeField.getText() ;
	    int size = JCTypeConverter.toInt(sval, fontSizeSpin.getIntValue());
	    font = new Font(name, style, size);
    	}
	catch (Exception e) {
    	}
    return (font);
}

/**
 *	Set the controls on the editor panel based on the
 *	the passed in font.  A font name that is not in the
 *	list yet is added to it.
 */
public void setEditFont(Font font) {
	// The loop does not stop at a match. Every case-insensitive match selects its row, so the last
	// matching entry ends up selected. Each actual selection change also reaches fontChanged
	// through itemStateChanged.
	String fontName =  font.getName();
	int fontNamesNo = fontNameCombo.getItemCount();
	boolean  found = false;
	for (int i=0; i < fontNamesNo; i++) {
		/* make a case-insensitive comparison */
		if (fontName.equalsIgnoreCase((String)fontNameCombo.getItemAt(i) )) {
			if (fontNameCombo.getSelectedIndex() != i ) {
				fontNameCombo.setSelectedIndex(i);
			}
			found = true;
		}
	}
	{
		// A family name that is not in the list, e.g. one filtered out for containing a dot, is
		// appended and selected so that the editor can still show it.
		if (!found) {
		   try {
			fontNameCombo.addItem(fontName);
			fontNameCombo.setSelectedItem(fontName);
		   } catch (Exception f){
				System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key24")+" " +
				       JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112")+" "+
				       fontName);
		   }
		}
	}
	int style = font.getStyle();
	int j;
	// A style with no entry in the table leaves the style combo unchanged.
	for (j=0; j < font_style_values.length; j++) {
		if(style == font_style_values[j]) {
		    if (fontStyleCombo.getSelectedIndex() != j ) {
			 fontStyleCombo.setSelectedIndex(j);
		     }
		    break;
		}
	}
	int size = font.getSize();
	fontSizeSpin.setIntValue(size);
	// Rebuilds the preview once all three controls hold the new font.
	fontChanged();
}

private void fontChanged() {
	try {
	    String name = (String)fontNameCombo.getSelectedItem();
	    String styleString = (String)fontStyleCombo.getSelectedItem();
	    String sizeString = fontSizeField.getText() ;
	    // The preview is skipped when any part is empty. A non-numeric size makes the Integer
	    // constructor throw; that is printed to standard output and the button is left unchanged.
	    if ( !"".equals(name) && !"".equals(styleString) && !"".equals(sizeString) ) {
		// The style name maps to its value through the parallel tables, e.g. Italic gives
		// Font.ITALIC. An unknown name falls back to 0, which is Font.PLAIN.
		int style = JCTypeConverter.toEnum(styleString, font_style_names, 
							font_style_values, 0);
		Integer item = new Integer( sizeString);
	        int size = item.intValue();

	        Font font = new Font(name, style, size);
	        // Larger sizes get the less padded caption, e.g. size 20 uses short_label and size 12
	        // uses long_label.
	        if (size > 14) {
			useFontButton.setText(short_label);
		} else {
			useFontButton.setText(long_label);
		}
	        useFontButton.setFont(font);
	    }
    	}
	catch (Exception e) {
		System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key130")+
				JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112")+":"+
				e.getMessage());
    	}
}

private void comboChanged(ItemEvent ev) {
	// A selection change fires a DESELECTED event for the old item and a SELECTED event for the
	// new one. Only the latter is handled, so the preview is rebuilt once per change.
	if ( ev.getStateChange() == ItemEvent.DESELECTED) {
	     return;
	}
	/*
	 *	Ignore all except combo box events
	 */
	JComboBox box = (JComboBox)ev.getSource();
	if (box == fontNameCombo || box ==  fontStyleCombo) {
	    fontChanged();
	}
}

private void textChanged(ActionEvent ev) {
	/*
	 *	Ignore all except JTextField events
	 */
	JTextField field = (JTextField)ev.getSource();
	if (field == fontSizeField) {
	    fontChanged();
	}
}

public void itemStateChanged(ItemEvent ev) {
	/*
	 *	Ignore all except combo box events
	 */
	Object source = ev.getSource();
	if (source instanceof JComboBox) {
	    comboChanged(ev);
	} else {
	    return;
	}
}

/**
 *	JTextField and JButton Handling
 */
public void actionPerformed(ActionEvent ev) {
	Object source = ev.getSource();
	/*
	 *	Ignore all except JTextField and JButton events
	 */
	if (source instanceof JTextField) {
	  try {
	    // The event's action command is pushed into the spin box before the preview is rebuilt. A
	    // failure is printed and the preview is left alone.
	    fontSizeSpin.setTextValue(ev.getActionCommand());
	    textChanged(ev);
	  } catch(Exception e) { 
		System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key130")+": "+e.getMessage());
	  }
	} else if (source instanceof JButton) {
	  // This is the useFontButton, fire the event.
		if (listeners != null) {
			// Fired with an empty property name and a null old value, so PropertyChangeSupport
			// always delivers it. The new value is the font built from the controls, which may be
			// null.
			listeners.firePropertyChange("", null, getValue());
		}
	}
}

public void adjustmentValueChanged (AdjustmentEvent  e) {
	if (e == null) {
	    return;
	}
	Object source = e.getSource();
	/*
	 *	Ignore all except font size scroll bar events
	 */
	if (source == (fontSizeSpin.getScrollBar())) {
	    // The scroll bar value is copied into the spin box before fontChanged reads the size text.
	    fontSizeSpin.setIntValue(e.getValue());
	    fontChanged();
	}
	else {
		return;
	}
}

/**
 * The null checks let this run before init has built the controls.
 */
public void setBackground(Color color) {
	super.setBackground(color);
	if (fontNameCombo != null)
	    fontNameCombo.setBackground(color);
	if (fontStyleCombo != null)
	    fontStyleCombo.setBackground(color);
	if (fontSizeField != null)
	    fontSizeField.setBackground(color);
}

/**
 * Hides the base page's field of the same name. It is created on the first
 * addPropertyChangeListener, so removing or firing before that does nothing.
 */
protected PropertyChangeSupport listeners = null;
public void removePropertyChangeListener (PropertyChangeListener listener) {
	if (listeners == null) {
	    return;
	}
	listeners.removePropertyChangeListener(listener);
}
public void addPropertyChangeListener (PropertyChangeListener listener) {
	if (listeners == null) {
	    listeners = new PropertyChangeSupport(this);
	}
	listeners.addPropertyChangeListener(listener);
}

/**
 * Tries to create the customizer frame class by name and falls back to a plain JFrame, then shows
 * the editor preset to Dialog bold 12.
 */
public static void main(String[] args) {
	JFrame frame;
	Class newclass;
	try {
	    newclass = Class.forName("com.klg.jclass.chart.customizer."+"JCustomizerCustomFrame");
	    frame = (JFrame)newclass.newInstance();
	}
	catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle(getPageTitle());
	JFontEditor jFontEditor = new JFontEditor();
        jFontEditor.setBackground(Color.lightGray);
        frame.getContentPane().add(jFontEditor);
	jFontEditor.setValue(new Font("Dialog", Font.BOLD, 12));
        frame.pack();
	Dimension bigness = jFontEditor.getPreferredSize();
        // The frame gets 200 by 100 pixels beyond the editor's preferred size.
        frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.show();	
}

/**
 * Static, so it hides the base page's getPageTitle instead of overriding it; which one runs
 * depends on the class named at the call site.
 */
public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key131");
}

public static String getPageName() {
	return "JFontEditor";
}

}
