package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.AbstractListEditor;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

/** ListModelEditor is used for editing a ListModel using a ListEditor.
 */
public class ListModelEditor extends AbstractListEditor
{
	public static final String LISTMODEL_HELP = "ListModelEditor";

	public ListModelEditor()
	{
		super("com.klg.jclass.util.swing.beans.resources.LocaleInfo",
			LISTMODEL_HELP,
			"List Editor");
		setPreferredSize(new Dimension(300,200));
	}

	@Override
    protected Object parse(String text)
	{
		// Empty text becomes a null element.
		if (text.equals(""))
		{
			return null;
		} else
		{
			return text;
		}
	}

	@Override
    protected boolean hasListCellRenderer()
	{
		return false;
	}

	/** The initialization string for a ListModel
	 */
	@Override
    public String getJavaInitializationString()
	{
		String init_string = "new com.klg.jclass.util.swing.JCListModel(new String[] {"; //NOTRANS

		// The list's model must be a DefaultListModel. Each element is quoted as its toString
		// text, with quotes and backslashes escaped, a null element as empty text, e.g. a and b
		// give {"a","b"}.
		DefaultListModel listModel = (DefaultListModel)list.getModel();
		Object[] stringArray = listModel.toArray();
		for (int i=0;i<stringArray.length;i++) {
			String text = (stringArray[i] == null) ? "" : String.valueOf(stringArray[i]);
			init_string += "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			// A comma goes after every element except the last.
			if (i != (stringArray.length - 1)) {
				init_string += ",";
			}
		}
		init_string += "})";
		return init_string;
	}

	/** Retrieve a copy of the list model from the property editor.
	 */
	@Override
    public Object getValue()
	{
		// The result is a new model, so edits to it do not alter the editor's list.
		DefaultListModel newModel = new DefaultListModel();
		DefaultListModel model = (DefaultListModel)list.getModel();
		if (model != null)
		{
			for (int i=0;i<model.getSize();i++)
				newModel.addElement(model.getElementAt(i));
		}
		return newModel;
	}

	/** Set the property value for this editor.
 	 */
	@Override
    public void setValue(Object o)
	{
		// A value that is not a DefaultListModel, null included, is ignored and leaves the list
		// unchanged.
		if (o instanceof DefaultListModel)
		{
			DefaultListModel model = (DefaultListModel)o;
			if (model != null)
			{
				DefaultListModel listModel = (DefaultListModel)list.getModel();
				// The list is cleared first so the new elements replace the old ones rather than
				// being appended.
				listModel.removeAllElements();
				for (int i=0;i<model.getSize();i++)
					listModel.addElement(model.getElementAt(i));
			}
		}
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.getContentPane().add(new ListModelEditor());
		f.pack();
		f.show();
	}
}
