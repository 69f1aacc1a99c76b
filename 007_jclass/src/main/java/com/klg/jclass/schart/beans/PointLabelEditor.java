package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Edits point labels as one comma-separated string. The custom editor shows them one per line,
 * below an explanation.
 */
public class PointLabelEditor implements PropertyEditor, DocumentListener {

	public static final String POINT_LABEL_EDITOR = "Point Labels Editor";

	public static final String POINT_LABEL_EXPLANATION = "Point Labels Explanation";

	public String explanation = null;

	protected PropertyChangeSupport support = new PropertyChangeSupport(this);

	protected JTextArea pointlabels_ta;

	protected String editString;

	protected JPanel propertyPanel = null;

	protected String target = "";

	/**
	 * Add a listener for this property.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void changedUpdate(DocumentEvent documentEvent) {
		Document doc = documentEvent.getDocument();
		checkProperties(doc);
	}

	/**
	 * Only changes to the text area's own document count. Comparing the text with editString skips
	 * events that leave the text the same.
	 */
	public void checkProperties(Object obj) {
		try {
			if (obj == pointlabels_ta.getDocument()) {
				String tmpString = pointlabels_ta.getText();
				if (!tmpString.equals(editString)) {
					editString = tmpString;
					// Lines starting with '#' are skipped; the rest are joined with commas.
					StringTokenizer strTokenizer = new StringTokenizer(editString, "\n\r");
					StringBuffer buffer = new StringBuffer();
					boolean first = true;
					while (strTokenizer.hasMoreTokens()) {
						String next = strTokenizer.nextToken();
						if (next.charAt(0) != '#') {
							if (first)
								first = false;
							else
								buffer.append(',');
							buffer.append(next);
						}
					}
					target = buffer.toString();
					// Both old and new values are null, so listeners have to call getValue to read
					// the labels.
					support.firePropertyChange("", null, null);
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Return the property value as text.
	 * 
	 * @return the property value as text.
	 */
	public String getAsText() {
		return this.target;
	}

	public Component getCustomEditor() {
		// The panel is built once and reused. The explanation is fetched after the text area is
		// made, so setText below supplies the first real text.
		if (propertyPanel == null) {
			propertyPanel = makePropertyPanel();
			explanation = JCBeanInfo.getLocaleManager().getString(POINT_LABEL_EXPLANATION);
		}

		StringBuffer expbuff = new StringBuffer(explanation);
		expbuff.append('\n');
		if (target != null) {
			String[] strList = JCTypeConverter.toStringList(target);
			for (int i = 0; i < strList.length; i++) {
				expbuff.append(strList[i]);
				if (i < strList.length - 1)
					expbuff.append('\n');
			}
		}

		editString = expbuff.toString();
		// The listener is detached while the text is replaced, so filling the area does not
		// rebuild target or fire an event.
		pointlabels_ta.getDocument().removeDocumentListener(this);
		pointlabels_ta.setText(editString);
		pointlabels_ta.getDocument().addDocumentListener(this);

		return propertyPanel;
	}

	/**
	 * Return a Java init string for this property value.
	 * 
	 * @return a Java init string for this property value.
	 */
	public String getJavaInitializationString() {
		// The target is returned as a quoted and escaped String literal.
		if (target == null)
			return "null";
		return "\"" + target.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
	}

	/**
	 * Return a list of tags that the property can be set to.
	 * 
	 * @return null, since tags are not used for this property.
	 */
	public String[] getTags() {
		return null;
	}

	/**
	 * Return the value of the property.
	 */
	public Object getValue() {
		return this.target;
	}

	public void insertUpdate(DocumentEvent documentEvent) {
		Document doc = documentEvent.getDocument();
		checkProperties(doc);
	}

	/**
	 * Return true if the property can be painted in the list of properties.
	 * 
	 * @return true.
	 */
	public boolean isPaintable() {
		return true;
	}

	protected JPanel makePropertyPanel() {
		JPanel local_panel = new JPanel();
		local_panel.setBorder(BorderFactory.createLoweredBevelBorder());
		local_panel.setLayout(new GridLayout(1, 1));

		pointlabels_ta = new JTextArea(explanation);

		local_panel.add(pointlabels_ta);

		pointlabels_ta.getDocument().addDocumentListener(this);

		local_panel.setPreferredSize(new Dimension(200, 300));

		return local_panel;
	}

	public void paintValue(Graphics g, Rectangle box) {
		FontMetrics fm = g.getFontMetrics();
		int vCentre = (box.height - fm.getAscent()) / 2;
		g.drawString(JCBeanInfo.getLocaleManager().getString(POINT_LABEL_EDITOR), box.x + 2, box.y + box.height -
				vCentre);
	}

	/**
	 * Remove a listener for this property.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	public void removeUpdate(DocumentEvent documentEvent) {
		Document doc = documentEvent.getDocument();
		checkProperties(doc);
	}

	/**
	 * Set the property value from text.
	 * 
	 * @param text
	 *            The new property value as text.
	 */
	public void setAsText(String text) {
		this.target = text;
		if (support != null)
			support.firePropertyChange("", null, getValue());
	}

	/**
	 * Set the property value.
	 * 
	 * @param value
	 *            The new property value to set this property to.
	 */
	public void setValue(Object value) {
		// Any value that is not a String throws ClassCastException. Listeners are not notified.
		this.target = (String) value;
	}

	/**
	 * Specify whether this property editor has a custom editor.
	 * 
	 * @return true.
	 */
	public boolean supportsCustomEditor() {
		return true;
	}
}
