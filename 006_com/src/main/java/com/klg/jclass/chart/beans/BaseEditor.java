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
 * Base for the chart bean property editors. The panel itself is the custom editor, and the
 * property sheet only paints a fixed prompt for it.
 */
public abstract class BaseEditor extends JPanel implements PropertyEditor {
            
    public BaseEditor() {
        super();
        // init runs during construction, before subclass field initializers run, so
        // makePropertyPanel must not rely on subclass fields initialized in their declarations.
        init();
    }
    protected void init() {
        setLayout(new BorderLayout());
        JPanel panel = makePropertyPanel();
        if (panel != null) {
            // A null panel leaves the editor without content.
            add("Center", panel);
        }
    }
    /* All Components must implement makePropertyPanel */
    protected abstract JPanel makePropertyPanel();

    Object valueObj = null;
    /**
    * Sets the value to be edited.  This should be overridden by
    * an editor to set the panel to the new object correctly.
    * @param value	the new value to be edited
    */
    public void setValue(Object value) {
        // No property change event is fired here; subclasses that edit the value must notify
        // listeners through support.
        valueObj = value;
    }
    /**
    * Called by the properties panel to get the value being edited.
    * This function must be overridden by an editor to get the edited
    * object correctly.
    * @return 	the value being edited
    */
    public Object getValue() {
        return valueObj;
    }
    
    /**
    * Sets the object via initialization string.
    * NOTE:  not currently supported
    * @param text		the text with which to initialize the object value
    * @exception java.lang.IllegalArgumentException
    *       NOT SUPPORTED
    */
    public void setAsText(String text) throws IllegalArgumentException {
    }
    /**
    * Returns a fixed prompt text instead of a textual form of the object.
    */
    public String getAsText() {
        return "Click to edit...";
    }
    /**
    * Gets the values of any fields with which the current object can
    * be initialized.
    * NOT SUPPORTED
    */
    public String[] getTags() {
        return null;
    }
    /**
    * Gets the properly formatted java initialization string for the
    * currently initialized object.
    */
    public String getJavaInitializationString() {
        // The value is wrapped in quotes as it stands: the value foo gives "\"foo\"", and a null
        // value gives "\"null\"".
        return "\""+valueObj+"\"";
    }
    /**
     * Returns the preferred size of this editor.
     **/
    public Dimension getPreferredSize() {
        // Force the height of this component within the PropertySheet to 0
        return new Dimension(200,0);
    }
    /**
     * Return true, this component can paint.
     **/
    public boolean isPaintable() {
        return true;
    }
    /**
     * Paints the value of the property into the provided graphics context,
     * vertically centered in the box. Override as appropriate.
    * @param gc	the graphics context to which the value should be displayed
    * @param box	the available bounding box.
     **/
    public void paintValue(Graphics gc, Rectangle box) {
        // A missing bundle string paints as empty text instead of failing.
        String text = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key163");
        if (text == null) {
            text = new String("");
        }
        FontMetrics fm = gc.getFontMetrics();
        // Example: a box height of 20 and an ascent of 12 give vpad 4, so the baseline is drawn at
        // box.y + 16.
        int vpad =  (box.height - fm.getAscent())/2;
        gc.drawString(text, box.x, box.y + box.height - vpad);
    }
    /**
     * Return the property editor
    * @return a reference to itself as the property editor
     */
    public Component getCustomEditor() {
        return this;
    }
    /**
     * Return true, this component does display its own custom editor
    * @return support for a custom editor
     */
    public boolean supportsCustomEditor() {
        return true;
    }
    /**
     * Keeps track of the PropertyChange listeners
     */
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        support.removePropertyChangeListener(l);
    }
}
