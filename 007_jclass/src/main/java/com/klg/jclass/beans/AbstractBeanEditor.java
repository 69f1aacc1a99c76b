package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCElasticLayout;
import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Standard abstract base class for JClass bean editors.
 */
public abstract class AbstractBeanEditor extends JPanel implements PropertyEditor {

    /**
     * Text drawn by paintValue; the constructor turns a null default into "", so drawString always
     * gets a string.
     */
    protected String editorString;

    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    protected JCHTMLPane htmlPane;

    /**
     * Construct an AbstractBeanEditor.  This will set up all the
     * standard components, including the HTML pane with some default text.
     */
    public AbstractBeanEditor(String property, String description, String def) {
	editorString = def;
	if (editorString == null)
	    editorString = "";

	// The property is registered with the locale manager before the description key is looked up.
	JCBeanInfo.getLocaleManager().add(property);
	String help = JCBeanInfo.getLocaleManager().getString(description);
	// An unknown description key fails construction rather than leaving the help pane empty.
	if (help == null)
	    throw new IllegalArgumentException("Invalid help key \"" + description + "\" specified.");

	setLayout(new JCColumnLayout());
	// getEditorComponent runs inside this constructor, before any subclass constructor body or
	// field initializer. Subclasses must build their own fields inside that method.
	add(getEditorComponent());
	add(JCBrace.createVerticalBrace(2));

	// help at the bottom
	htmlPane = new JCHTMLPane(help);
	JScrollPane scroll = new JScrollPane(htmlPane);
	// The help pane takes the spare space; the editor component above keeps its own size.
	add(scroll, JCElasticLayout.COMPLETELY_ELASTIC_CONSTRAINT);
	scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    }

    /**
     * Registers listener object to receive events from the editor.
     * A PropertyChangeEvent is fired when the component is changed.
     *
     * @param listener The object to receive events from the editor, which
     * must be an instance of PropertyChangeListener. This listener is added
     * to the list of listeners.
     */
    public void addPropertyChangeListener (PropertyChangeListener listener) {
	support.addPropertyChangeListener(listener);
    }

    /**
     * Defaults to null.
     */
    public String getAsText() {
	// Under the PropertyEditor contract, null means the value cannot be edited as plain text.
	return null;
    }

    /**
     * Gets the component used for the custom editor. Defaults to this. 
     *
     * @return The component which is to be used as the custom editor.
     */
    public Component getCustomEditor () {
	return this;
    }

    /**
     * Subclasses should override this to return the component that
     * users will interact with to customize the editor.
     */
    public abstract Component getEditorComponent();

    /**
     * Return a java initialization String for the value object. This method
     * must be implemented. 
     *
     * @return Java initialization String for the value object. 
     */    
    public abstract String getJavaInitializationString ();

    /**
     * Defaults to null.
     */
    public String[] getTags() {
	// Null means there is no fixed set of tag values to choose from.
	return null;
    }

    /**
     * Gets value of the editor. This method must be implemented.
     *
     * @return Value of the editor.
     */
    public abstract Object getValue ();

    /**
     * Value of the editor. Generally a text description of the value. 
     *
     * @return Value of the editor.
     */
    protected abstract String getValueAsText ();

    /**
     * Defaults to true.
     */
    public boolean isPaintable() {
	return true;
    }

    /**
     * Paints the editor string, vertically centred, into the given area.
     *
     * @param g Graphics environment to paint.
     * @param r The Rectangle of the area to paint.
     */    
    public void paintValue(Graphics g, Rectangle r) {
	FontMetrics fm = g.getFontMetrics();
	// Half the height left over after the ascent, used to centre the text. E.g. height 20, ascent
	// 12 gives y = 4 and a baseline at r.y + 16.
	int y = (r.height-fm.getAscent())/2;
	// Starts 2 pixels in from the left edge.
	g.drawString(editorString, r.x+2, r.y+r.height-y);
    }

    /**
     * Removes the designated listener from the editor.
     *
     * @param listener The listener to be removed
     */   
    public void removePropertyChangeListener (PropertyChangeListener listener) {
	support.removePropertyChangeListener(listener);
    }

    /**
     * Does nothing.
     */
    public void setAsText(String text) throws IllegalArgumentException {
    }

    /**
     * Sets the given text directly, without any locale lookup.
     */
    public void setHTMLHelpText(String text) {
	htmlPane.setText(text);
    }

    /**
     * Fails in the same way as the constructor when the key has no help text.
     */
    public void setHelpText(String key) {
	String help = JCBeanInfo.getLocaleManager().getString(key);
	if (help == null)
	    throw new IllegalArgumentException("Invalid help key \"" + key + "\" specified.");
	htmlPane.setText(help);
    }

    /**
     * Sets the value of the object that the editor will be editing. This method
     * must be implemented.
     *
     * @param value The current value of the object the property editor will 
     * edit.
     */    
    public abstract void setValue (Object value);

    /**
     * Defaults to true.
     */
    public boolean supportsCustomEditor() {
	return true;
    }
}
