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
 * Provides an abstract base class for implementing custom bean editors.
 * Provides implementations for methods that do not require customizing
 * and also handles bean property editor help locale.
 */
public abstract class AbstractBeanEditor extends JPanel implements PropertyEditor {

	/*****************************
		Property Change API
	 *****************************/  

	protected PropertyChangeSupport support = new PropertyChangeSupport(this);

	protected JCHTMLPane htmlPane;

	protected String editorString;

	/**
	 * @param locale_bundle name translated. e.g. jclass.beans.nls.beaneditors
	 * @param help_key bean help key. e.g. editor.add_button_controller_event_handler.help
	 * @param editor_string Description of the property value
	 */
	public AbstractBeanEditor(String locale_bundle, String help_key, String editor_string) {
		// A null description is stored as empty, so paintValue always has a string to draw.
		editorString = editor_string;
		if(editorString == null)
			editorString = "";

		// The bundle must be registered before the lookup, or help_key cannot resolve against it.
		JCBeanInfo.getLocaleManager().add(locale_bundle);
		String html_help_text = JCBeanInfo.getLocaleManager().getString(help_key);
		if(html_help_text == null) {
			// An unknown key aborts construction before any child component is added.
			throw new IllegalArgumentException("Invalid help key \"" + help_key + "\" specified.");
		}

		// Lay out the editor above the help text
		setLayout(new JCColumnLayout());
		// This abstract method runs during the superclass constructor, before subclass field
		// initializers. Implementations must not depend on their own initialized fields.
		add(getEditorComponent());
		add(JCBrace.createVerticalBrace(2));

		htmlPane = new JCHTMLPane(html_help_text);

		JScrollPane scroll_pane;
		// The elastic constraint gives the help pane all remaining height.
		add(scroll_pane = new JScrollPane(htmlPane), JCElasticLayout.COMPLETELY_ELASTIC_CONSTRAINT);

		scroll_pane.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	} 

	// @param help_key The key identifying the html help text; it is looked up in the locale manager.
	public void setHelpText(String help_key) {
		// An unknown key throws and leaves the current help text unchanged.
		String html_help_text = JCBeanInfo.getLocaleManager().getString(help_key);
		if(html_help_text == null) {
			throw new IllegalArgumentException("Invalid help key \"" + help_key + "\" specified.");
		}
		htmlPane.setText(html_help_text);
	}

	public void paintValue(Graphics gc, Rectangle box) {
		FontMetrics fm = gc.getFontMetrics();
		// This centres the text's ascent vertically. For example, a height of 20 with an ascent of
		// 12 gives a vpad of 4 and a baseline at y+16.
		int vpad = (box.height - fm.getAscent()) / 2;
		gc.drawString(editorString, box.x+2, (box.y+box.height) - vpad);
	}

  //  PropertyEditor interface
    
	/**
	 * Set (or change) the object that is to be edited.
	 */
	public abstract void setValue(Object value);
    
	/**
	 * @return The value of the property.
	 */
	public abstract Object getValue();


	/**
	 * Returning null tells PropertyEditor callers the value has no text form, so they fall back to
	 * paintValue or the custom editor.
	 */
	public String getAsText() {
		// Not supported.
    	return null;
	}

	public void setAsText(String text) throws IllegalArgumentException {
		// Not supported.
	}

	/**
	 * Null means there is no fixed list of choices.
	 */
	public String[] getTags() {
		return null;
	}

	public boolean isPaintable() {
		return true;
	}

	public abstract String getJavaInitializationString();

	public Component getCustomEditor() {
		return this;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	/*********************************   
		Property Change API
	 *********************************/ 

	/** 
	 * Add a PropertyChangeListener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	} 

	/** 
	 * Remove a PropertyChangeListener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	} 

	/******************************
		Bean Editor Protocol
	 ******************************/ 

	/**
	 * @return A component to be used to customize this.
	 */
	public abstract Component getEditorComponent();

	/**
	 * @return The current value as text.
	 */
	protected abstract String getValueAsText();

	/**
	 * This takes HTML directly, unlike setHelpText, which takes a key to look up.
	 */
	public void setHTMLHelpText(String html_help_text) {
		htmlPane.setText(html_help_text);
	}
}
