package com.klg.jclass.chart.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JPanel;

/**
 *  A base class extended from by all property editors,
 *  implements PropertyEditor
 */
public abstract class BaseEditor extends JPanel implements PropertyEditor {
    /**
     * Listeners registered here are held by this support object; this class itself never fires
     * events through it.
     */
    protected PropertyChangeSupport  support = new PropertyChangeSupport(this);

    /**
     *  Constructor for the BaseEditor object
     */
    public BaseEditor () {
	// init runs inside the constructor, so a subclass's makePropertyPanel runs before that
	// subclass's own field initializers have run.
	init();
    }


    /**
     *  Sets the layout and adds the property panel to the BaseEditor object
     */
    protected void init () {
	setLayout(new BorderLayout());
	JPanel p = makePropertyPanel();
	// A subclass may return null and get an editor with no center panel.
	if (p != null) {
	    add("Center", p);
	}
    }


    /**
     *  Gets the propertyPanel attribute of the BaseEditor object
     *
     * @return    The propertyPanel value
     */
    protected abstract JPanel makePropertyPanel ();


    Object valueObj = null;

    /**
     *  Sets the object attribute of the BaseEditor object
     *
     * @param  value  The new object value
     */
    public void setValue (Object value) {
	valueObj = value;
    }


    /**
     *  Gets the value attribute of the BaseEditor object
     *
     * @return    The value value
     */
    public Object getValue () {

	return valueObj;
    }


    /**
     *  Ignores the given text; editing is done in the custom editor
     *
     * @param  text  The text, not used
     */
    public void setAsText (String text) throws IllegalArgumentException {
	// noop
    }


    /**
     *  Gets the asText attribute of the BaseEditor object
     *
     * @return    The asText value
     */
    public String getAsText () {
	// The text is fixed whatever the value is; editing happens in the panel returned by
	// getCustomEditor.
	return "Click to edit...";
    }


    /**
     *  Gets the tags attribute of the BaseEditor object
     *
     * @return    The tags value
     */
    public String[] getTags () {
	return null;
    }


    /**
     *  Gets the javaInitializationString attribute of the BaseEditor object
     *
     * @return    The javaInitializationString value
     */
    public String getJavaInitializationString () {
	// The value's string form is quoted as it stands; a null value gives "null" in quotes.
	return "\"" + valueObj + "\"";
    }


    /**
     *  Gets the preferredSize attribute of the BaseEditor object
     *
     * @return    The preferredSize value
     */
    public Dimension getPreferredSize () {
      	// Width is fixed at 200 and height at 0, whatever the layout would prefer.
      	Dimension dim = new Dimension(200, 0);
        return dim;
    }


    /**
     *  Gets the paintable attribute of the BaseEditor object
     *
     * @return    The paintable value
     */
    public boolean isPaintable () {
      	return true;
    }


    /**
     *  Paints a placeholder text, vertically centered in the box
     *
     * @param  gc   The graphics context to paint into
     * @param  box  The area to paint in
     */
    public void paintValue (java.awt.Graphics gc, java.awt.Rectangle box) {
	String s = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key163");
	if (s == null) {
		s = new String("");
	}
	java.awt.FontMetrics fm = gc.getFontMetrics();
	// Half the height left over after the ascent is used as padding; e.g. box height 20 and ascent
	// 12 give vpad 4, so the baseline sits 16 below box.y.
	int vpad = (box.height - fm.getAscent()) / 2;
	gc.drawString(s, box.x, box.y + box.height - vpad);
    }


    /**
     *  Gets the customEditor attribute of the BaseEditor object
     *
     * @return    The customEditor value
     */
    public java.awt.Component getCustomEditor () {
      	// The editor panel itself is returned, so each instance can show only one custom editor at
      	// a time.
      	return this;
    }


    /**
     *  Indicates that the BaseEditor object supports a custom editor
     *
     * @return    Always true
     */
    public boolean supportsCustomEditor () {
      	return true;
    }


    /**
     *  Adds a feature to the PropertyChangeListener attribute of the BaseEditor object
     *
     * @param  l  The feature to be added to the PropertyChangeListener attribute
     */
    public void addPropertyChangeListener (PropertyChangeListener l) {
	support.addPropertyChangeListener(l);
    }


    /**
     *  Removes a feature from the PropertyChangeListener attribute of the BaseEditor object
     *
     * @param  l  The feature to be removed from the PropertyChangeListener attribute
     */
    public void removePropertyChangeListener (PropertyChangeListener l) {
	support.removePropertyChangeListener(l);
    }





}
/* End of File */
