package com.klg.jclass.util.swing;

import com.klg.jclass.util.Version;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/**
 * A list box with CheckBoxes.
 */
public class JCCheckBoxList extends JList
{
/**
 * One renderer instance paints every cell. The check mark shows list selection, not a state stored
 * per item.
 */
class CheckBoxCellRenderer extends JCheckBox implements ListCellRenderer {

    public CheckBoxCellRenderer() {
        super();
		// Opaque, so the renderer fills its own background in each cell.
		setOpaque(true);
    }
    public Component getListCellRendererComponent(
        JList list,
        Object value,            // value to display
        int index,               // cell index
        boolean isSelected,      // is the cell selected
        boolean cellHasFocus)    // the list and the cell have the focus
    {
		// A null list element throws NullPointerException here. Text and checked state are
		// overwritten on each call.
		setText(value.toString());
		setSelected(isSelected);
		return this;
    }
}
/**
 * Every constructor installs the check-box renderer after the superclass sets up the data.
 */
public JCCheckBoxList()
{
	super();
	setCellRenderer(new CheckBoxCellRenderer());
}
public JCCheckBoxList(Vector vec)
{
	super(vec);
	setCellRenderer(new CheckBoxCellRenderer());
}
public JCCheckBoxList(ListModel aModel)
{
	super(aModel);
	setCellRenderer(new CheckBoxCellRenderer());
}
public JCCheckBoxList(Object[] listData)
{
	super(listData);
	setCellRenderer(new CheckBoxCellRenderer());
}

/**
 * Returns the version of the application to display in a message/about box.
 */
public String getAbout()
{
	return(Version.getVersionString());
}
/**
 * Does nothing; the about text is read-only.
 */
public void setAbout(String s)
{
}
}
