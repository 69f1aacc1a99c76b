package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Property editor for a chart data source held as one string: either inline data containing the
 * ARRAY keyword, or a file name. The isFile flag tells which.
 */
public class DataSourceEditor implements PropertyEditor {

	public static final String DATA_SOURCE_EDITOR = "Data Source Editor";

	public static final String DATA_SOURCE_EDITOR_LOAD = "Data Source Editor Load";

	public static final String DATA_SOURCE_EDITOR_EDIT = "Data Source Editor Edit";

	public static final String DATA_SOURCE_EDITOR_FILE = "Data Source Editor File";

	protected PropertyChangeSupport support = new PropertyChangeSupport(this);

	protected String target = null;

	private boolean isFile = false;

	/**
	 * Add a listener for this property.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	/**
	 * Return the property value as text.
	 * 
	 * @return the property value as text.
	 */
	public String getAsText() {
		return target;
	}

	public Component getCustomEditor() {
		JPanel result = new JPanel();
		JPanel top = new JPanel();
		JPanel bottom = new JPanel();
		JScrollPane scrollPane = new JScrollPane();
		// In file mode the text area starts with the default data source text, and the file name
		// field gets the current target.
		final JTextArea textArea = new JTextArea(isFile ? new JCDefaultDataSource().buildDataSourceString() : target);
		final ButtonGroup fileButtonGroup = new ButtonGroup();
		final JCheckBox fileCheckbox = new JCheckBox(JCBeanInfo.getLocaleManager().getString(DATA_SOURCE_EDITOR_LOAD),
				isFile);
		final JCheckBox fileNameCheckbox = new JCheckBox(JCBeanInfo.getLocaleManager().getString(
				DATA_SOURCE_EDITOR_EDIT),
				!isFile);
		final JTextField textField = new JTextField(isFile ? target : "", 30);

		// Putting both boxes in one ButtonGroup keeps exactly one of the two modes selected.
		fileButtonGroup.add(fileCheckbox);
		fileButtonGroup.add(fileNameCheckbox);

		result.setLayout(new BorderLayout());
		top.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		bottom.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		top.add(fileNameCheckbox);
		top.add(fileCheckbox);
		bottom.add(new JLabel(JCBeanInfo.getLocaleManager().getString(DATA_SOURCE_EDITOR_FILE) + ":"));
		bottom.add(textField);

		textArea.setEnabled(!isFile);
		textField.setEnabled(isFile);
		textArea.setSize(300, 150);

		scrollPane.setPreferredSize(new Dimension(textArea.getPreferredScrollableViewportSize()));

		scrollPane.getViewport().add(textArea);

		// Caret events come on every caret move, not only on edits, so listeners may get repeated
		// notices with an unchanged value. A null old value means PropertyChangeSupport never
		// suppresses the event.
		textArea.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				target = textArea.getText();
				if (support != null)
					support.firePropertyChange("", null, getValue());
			}
		});

		textField.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				target = textField.getText();
				if (support != null)
					support.firePropertyChange("", null, getValue());
			}

		});

		// Switching mode takes the target from the widget of the new mode, so the text of the
		// other mode is dropped from the value.
		fileCheckbox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				textField.setEnabled(true);
				textArea.setEnabled(false);
				isFile = true;
				target = textField.getText();
				if (support != null)
					support.firePropertyChange("", null, getValue());
			}
		});

		fileNameCheckbox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				textField.setEnabled(false);
				textArea.setEnabled(true);
				isFile = false;
				target = textArea.getText();
				if (support != null)
					support.firePropertyChange("", null, getValue());
			}
		});

		result.add(top, BorderLayout.NORTH);
		result.add(scrollPane, BorderLayout.CENTER);
		result.add(bottom, BorderLayout.SOUTH);

		return result;
	}

	public String getJavaInitializationString() {
		StringBuffer result = new StringBuffer();

		// Inline data is copied from the ARRAY keyword on, with line breaks turned into spaces;
		// a file name gets its backslashes doubled.
		if (!isFile) {
			StringTokenizer borderTokenizer = new StringTokenizer(target, "\n ", true);
			boolean copy = false;
			while (borderTokenizer.hasMoreElements()) {
				String token = borderTokenizer.nextToken();
				if (token.compareTo("ARRAY") == 0)
					copy = true;
				if (copy)
					result.append(token.compareTo("\n") == 0 ? " " : token);
			}
		}
		else {
			StringTokenizer borderTokenizer = new StringTokenizer(target, "\\", true);
			String token;
			while (borderTokenizer.hasMoreElements()) {
				token = borderTokenizer.nextToken();
				// A backslash token is appended twice, so "C:\data\a.dat" becomes
				// "C:\\data\\a.dat" inside the quotes.
				if (token.compareTo("\\") == 0)
					result.append(token);
				result.append(token);
			}
		}

		return "\"" + result + "\"";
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
		return target;
	}

	/**
	 * Return true if the property can be painted in the list of properties.
	 * 
	 * @return true.
	 */
	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics g, Rectangle box) {
		String targetString = JCBeanInfo.getLocaleManager().getString(DATA_SOURCE_EDITOR);
		if (targetString == null)
			targetString = new String("");
		g.setClip(box);

		FontMetrics fm = g.getFontMetrics();
		// For a box 20 high and a font ascent of 12, vCentre is 4 and the baseline is 16 below
		// box.y, which centres the ascent.
		int vCentre = (box.height - fm.getAscent()) / 2;
		g.drawString(targetString, box.x, box.y + box.height - vCentre);
	}

	/**
	 * Remove a listener for this property.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	/**
	 * Set the property value from text.
	 * 
	 * @param text
	 *            The new property value as text.
	 */
	public void setAsText(String text) {
		target = text;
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
		// For a null or empty value the default data source text is used and isFile is left as it
		// was.
		if (value == null || value.equals("")) {
			target = new String(new JCDefaultDataSource().buildDataSourceString());

		}
		else {
			target = (String) value;
			// Any string without "ARRAY" is treated as a file name. Unlike setAsText, this method
			// does not notify listeners.
			isFile = (target.indexOf("ARRAY") < 0);
		}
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
