package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.StringListEditor;
import com.klg.jclass.util.swing.DefaultSpinBoxModel;

import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;

/** SpinBoxModelEditor is used for editing a DefaultSpinBoxModel using a StringListEditor.
 */
public class SpinBoxModelEditor extends StringListEditor
{
	public static final String SPINBOXMODEL_HELP = "SpinBoxModelEditor";

	public SpinBoxModelEditor()
	{
		super("com.klg.jclass.util.swing.beans.resources.LocaleInfo",
			SPINBOXMODEL_HELP,
			"SpinBox List Editor");
		setPreferredSize(new Dimension(300,200));
	}

	/** The initialization string for a SpinBoxModel
	 */
	@Override
    public String getJavaInitializationString()
	{
		// Each element is quoted as its toString text, with quotes and backslashes escaped, e.g. x
		// and y give {"x","y"}.
		String init_string = "new com.klg.jclass.util.swing.DefaultSpinBoxModel(new String[] {"; //NOTRANS

		DefaultListModel listModel = (DefaultListModel)list.getModel();
		Object[] stringArray = listModel.toArray();
		for (int i=0;i<stringArray.length;i++) {
			init_string += "\"" + String.valueOf(stringArray[i]).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			if (i != (stringArray.length - 1)) {
				// A comma goes after every element except the last.
				init_string += ",";
			}
		}
		init_string += "})";
		return init_string;
	}

	/** Build a spin box model from the property editor's list.
	 */
	@Override
    public Object getValue()
	{
		DefaultListModel model = (DefaultListModel)list.getModel();
		// This also stores the elements in the inherited stringArray field.
		stringArray = model.toArray();
		DefaultSpinBoxModel m;
		if (stringArray == null)
			m = new DefaultSpinBoxModel();
		else
			m = new DefaultSpinBoxModel(stringArray);
		return m;
	}

	/** Set the property value for this editor.
 	 */
	@Override
    public void setValue(Object o)
	{
		// A value that is not a DefaultSpinBoxModel throws ClassCastException; null leaves the
		// list unchanged.
		DefaultSpinBoxModel model = (DefaultSpinBoxModel)o;
		if (model != null)
		{
			DefaultListModel listModel = (DefaultListModel)list.getModel();
			// The list is cleared first so the model's elements replace the old ones.
			listModel.removeAllElements();
			for (int i=0;i<model.getSize();i++)
				listModel.addElement(model.getElementAt(i));
		}
	}

	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.getContentPane().add(new SpinBoxModelEditor());
		f.pack();
		f.show();
	}
}
