package com.klg.jclass.beans;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

public class StringListEditor
	extends AbstractListEditor
{

	public static final String STRINGLIST_HELP = "StringList";

	public StringListEditor()
	{
		super(
			"com.klg.jclass.beans.resources.LocaleInfo", 
			STRINGLIST_HELP,
			"StringList Editor"
		);
		// Only the default constructor sets the 300 x 200 preferred size.
		setPreferredSize(new Dimension(300, 200));
	}


	/**
	 * @param			i18nName	the base name of the I18N properties file
	 * @param			sharedName	the shared data name for the associated help
	 * @param			title		the title for this dialog
	 */
	public StringListEditor(String i18nName,
			String sharedName,
			String title)
	{
		super(i18nName, sharedName, title);
	}


	/**
	 * Returns Java source for a String array holding the current
	 * strings, or null if there are none.
	 */
	public String getJavaInitializationString()
	{
	
		// Example: {"a","b"} gives new String[] {"a","b"}. Entries are inserted as they are.
		String string = "new String[] {";
		// stringArray is refreshed only by getValue and setValue, so this reflects the list as of
		// the last such call.
		if (stringArray == null || stringArray.length == 0) {
			return null;
		} else {
			for (int i = 0; i < stringArray.length; i++) {
				string = string+("\""+stringArray[i]+"\"");
				if (i != stringArray.length - 1) {
					string = string+(",");
				} else {
					string = string+("}");
				}
			}
		}
		return string;
	}
	

	protected Object stringArray[] = null;

	public Object getValue()
	{
		DefaultListModel listModel = 
			(DefaultListModel) list.getModel();
		// Each call replaces stringArray with a fresh snapshot of the list model.
		stringArray = listModel.toArray(); 
		return stringArray;
	}


	protected String getValueAsText()
	{
		return null;
	}


	/**
	 * This editor uses no custom list cell renderer.
	 */
	protected boolean hasListCellRenderer()
	{
		return false;
	}


	public static void main(String args[])
	{
		JFrame f = new JFrame();
		f.getContentPane().add(new StringListEditor());
		f.pack();
		f.show();
	}


	protected Object parse(String string)
	{
		// Empty text maps to null. Any other text is kept verbatim.
		if (string.equals("")) {
			return null;
		} else {
			return string;
		}
	}


	public void setValue(Object value)
	{
		// Passing the array already held, or null while none is held, does nothing. Otherwise the
		// value must be an Object[] or null, and the model is cleared and refilled in order.
		if (stringArray != value) {
			stringArray = (Object []) value;
			DefaultListModel listModel = 
				(DefaultListModel) list.getModel();
			listModel.removeAllElements(); 
			for (int _s = 0; stringArray != null && _s < stringArray.length; _s++) {
				listModel.addElement(stringArray[_s]);
			}
		}
	}



}
