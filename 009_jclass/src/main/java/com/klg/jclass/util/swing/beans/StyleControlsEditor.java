/*
 * Edits an int bit mask of font style options with three check boxes: bit 1 for Bold, 2 for Italic
 * and 4 for Underline. getEditorComponent must run before setValue, since setValue pushes the mask
 * into the check boxes it creates. A click on any box rebuilds the mask and notifies listeners,
 * and getJavaInitializationString writes the mask back as JCFontChooser constants joined by |.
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

public class StyleControlsEditor extends AbstractBeanEditor implements ActionListener
{
	public static final String STYLECONTROLS_HELP = "StyleControls";

	/**
	 * Bit mask read and written by every method here; only bits 1, 2 and 4 are shown in the boxes
	 * or emitted as source.
	 */
	public int styleControls;
	protected JCheckBox boldCheckbox;
	protected JCheckBox italicCheckbox;
	protected JCheckBox underlineCheckbox;

	public StyleControlsEditor()
	{
		super(	"com.klg.jclass.util.swing.beans.resources.LocaleInfo",
			STYLECONTROLS_HELP,
			"Style Controls Editor");
	}

	@Override
    public Component getEditorComponent()
	{
		JPanel stylePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		stylePanel.setBorder(new TitledBorder("Style"));
		boldCheckbox = new JCheckBox("Bold");
		boldCheckbox.addActionListener(this);
		stylePanel.add(boldCheckbox);
		italicCheckbox = new JCheckBox("Italic");
		italicCheckbox.addActionListener(this);
		stylePanel.add(italicCheckbox);
		underlineCheckbox = new JCheckBox("Underline");
		underlineCheckbox.addActionListener(this);
		stylePanel.add(underlineCheckbox);
		return stylePanel;
	}

	/** The initialization string for an Integer (used for styleControls)
	 */
	@Override
    public String getJavaInitializationString()
	{
		// An empty mask becomes NONE; otherwise each set bit adds its constant in bold, italic,
		// underline order, with " | " only between items, so for example 5 gives BOLD | UNDERLINE.
		if (styleControls == 0)
			return new String("com.klg.jclass.util.swing.JCFontChooser.NONE");
		String str = "";
		boolean itemAdded = false;
		if ((styleControls & 1) != 0) {
			str += "com.klg.jclass.util.swing.JCFontChooser.BOLD";
			itemAdded = true;
		}
		if ((styleControls & 2) != 0) {
			if (itemAdded) {
				str += " | ";
			}
			str += "com.klg.jclass.util.swing.JCFontChooser.ITALIC";
			itemAdded = true;
		}
		if ((styleControls & 4) != 0) {
			if (itemAdded) {
				str += " | ";
			}
			str += "com.klg.jclass.util.swing.JCFontChooser.UNDERLINE";
			itemAdded = true;
		}
		return str;
	}

	/** Get the property value.
	 */
	@Override
    public Object getValue()
	{
		return new Integer(styleControls);
	}

	/** Get the property value as text
	 */
	@Override
    protected String getValueAsText()
	{
		return null;
	}

	/** Set the property value.
	 */
	@Override
    public void setValue(Object o)
	{
		styleControls = ((Integer)o).intValue();
		updateControls();
	}

	/** Helper method to update style controls based on the styleControls value
	 */
	protected void updateControls()
	{
		// Each box reflects one bit, so for example a mask of 6 ticks Italic and Underline and
		// clears Bold.
		boldCheckbox.setSelected((styleControls & 1) != 0);
		italicCheckbox.setSelected((styleControls & 2) != 0);
		underlineCheckbox.setSelected((styleControls & 4) != 0);
	}

	/** Handle the check boxes and update the styleControls value
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == boldCheckbox ||
			e.getSource() == italicCheckbox ||
			e.getSource() == underlineCheckbox)
		{
			// The mask is rebuilt from all three boxes rather than toggling one bit, so it matches
			// what is shown and any other bits it held before are cleared.
			styleControls = 0;
			if (boldCheckbox.isSelected())
			{
				styleControls |= 1;
			}
			if (italicCheckbox.isSelected())
			{
				styleControls |= 2;
			}
			if (underlineCheckbox.isSelected())
			{
				styleControls |= 4;
			}
			// Null arguments skip PropertyChangeSupport's equality check, so the change is always
			// reported.
			support.firePropertyChange(null,null,null);
		}
	}

	public static void main(String[] args)
	{
		JFrame f = new JFrame();
		f.getContentPane().add(new StyleControlsEditor());
		f.pack();
		f.show();
	}

}
