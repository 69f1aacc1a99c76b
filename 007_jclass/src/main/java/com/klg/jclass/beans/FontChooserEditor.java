/*
 * Bean property editor for a Font together with an underline flag, edited through a
 * JCFontChooserPane. The pane is created in getEditorComponent and reports changes through
 * fontChanged, which copies font and flag into fields and fires an unnamed event; fontChanging is
 * ignored. getValue, setValue and the underline branch of getJavaInitializationString read the
 * pane, so getEditorComponent must have run first.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCFontChooser;
import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** Editor to select a font and its underline setting.
 *
 */
public class FontChooserEditor extends AbstractBeanEditor implements JCFontListener
{
	public static final String FONT_CHOOSER_HELP = "Font Chooser";

	protected Font  font;
	protected boolean underline = false;
	protected JCFontChooserPane fontChooser;

	public FontChooserEditor()
	{
		super ("com.klg.jclass.beans.resources.LocaleInfo", FONT_CHOOSER_HELP, "Font Editor");
	}

	public void fontChanged(JCFontEvent event) {
		if(event.getSource() == fontChooser) {
			font = fontChooser.getSelectedFont();
			underline = fontChooser.isUnderline();
			support.firePropertyChange(null, null, null);
		}
	}
	public void fontChanging(JCFontEvent event) {}

	public Component getEditorComponent()
	{
		JPanel box = new JPanel();
		BoxLayout layout = new BoxLayout(box,BoxLayout.Y_AXIS);
		box.setLayout(layout);
		fontChooser = new JCFontChooserPane();
		fontChooser.addJCFontListener(this);
		box.add(fontChooser);

		return box;
	}

	public String  getJavaInitializationString()
	{
		if (font == null)
			return"null";
		if ( underline )
			return "com.klg.jclass.util.swing.JCFontChooser.setUnderline(new java.awt.Font(\""+
			             font.getFontName() + "\", " +
			             font.getStyle() + ", " +
			             font.getSize() + "),"+fontChooser.isUnderline()+")";
		// Style is written with the 4 bit cleared, so style 5 becomes 1; the underline branch
		// above writes it unmasked.
		return "new java.awt.Font(\""+
		       font.getFontName() + "\", " +
		       (font.getStyle()& ~4) + ", " +
		       font.getSize() + ")";
	}

	public Object getValue()
	{
		return JCFontChooser.setUnderline(font,fontChooser.isUnderline());
	}

	protected String getValueAsText()
	{
		return null;
	}

	/**
	 * Shows the editor alone in a frame.
	 */
	public static void main (String [] args)
	{
		JFrame frame = new JFrame();
		frame.getContentPane().add(new FontChooserEditor());
		frame.pack();
		frame.show();
	}

	public void setValue(Object newvalue)
	{
		if (newvalue == null)
		{
			font = null;
		}
		else
		{
			font = (Font)newvalue;
			// Rebuilds the font from its attribute map so the field holds a Font separate from the
			// one passed in; underline is then read back from the pane.
			font = new Font(font.getAttributes());
			fontChooser.setSelectedFont(font);
			underline = fontChooser.isUnderline();
		}
	}

}
