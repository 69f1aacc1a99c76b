package com.klg.jclass.chart3d.beans;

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
 * Subclasses supply the panel body; this class provides the PropertyEditor plumbing and listener
 * support.
 */
public abstract class BaseEditor extends JPanel implements PropertyEditor {

	// support for PropertyChangeListeners
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);

	public BaseEditor() {
		// init() runs before subclass field initializers, so makePropertyPanel() must not rely on
		// subclass fields set in declarations.
		init();
	}

	protected void init() {

		setLayout(new BorderLayout());

		JPanel propertyPanel = makePropertyPanel();

		// A subclass may return null to leave the panel empty.
		if (propertyPanel != null) {
			add("Center", propertyPanel);
		}
	}

	protected abstract JPanel makePropertyPanel();

	Object valueObj = null;

	public void setValue(Object value) {
		valueObj = value;
	}

	public Object getValue() {
		return valueObj;
	}

	public void setAsText(String text) throws IllegalArgumentException {
	}

	public String getAsText() {
		return "Click to edit...";
	}

	public String[] getTags() {
		return null;
	}

	/**
	 * Returns a string fragment that could be used in Java source code to
	 * create the current property value.
	 * 
	 * @return valueObj Java value as a string.
	 */
	public String getJavaInitializationString() {
		// The value goes between quotes unescaped; a null value yields "\"null\"".
		return "\"" + valueObj + "\"";
	}

	public Dimension getPreferredSize() {
		Dimension dim = new Dimension(200, 0);
		return dim;
	}

	/**
	 * Returns true if the value of this PropertyEditor can be generated and the
	 * value painted on a given Graphics object.
	 * 
	 * @return true
	 */
	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics gc, Rectangle box) {
		String s = JCChart3dBeanBundle.string("Click to edit...");
		if (s == null) {
			s = new String("");
		}
		FontMetrics fm = gc.getFontMetrics();
		// Centres the ascent in the box: height 20, ascent 12 gives vpad 4 and a baseline at y +
		// 16.
		int vpad = (box.height - fm.getAscent()) / 2;
		gc.drawString(s, box.x, box.y + box.height - vpad);
	}

	public Component getCustomEditor() {
		return this;
	}

	/**
	 * Returns whether a PropertyEditor provides a custom editor.
	 * 
	 * @return true
	 */
	public boolean supportsCustomEditor() {
		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}
}
