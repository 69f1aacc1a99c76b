/*
 * PropertyEditor for a data source that is held as one string: either inline data containing the
 * keyword ARRAY, or a file name. isFile records which kind it is. setAsText and setValue derive it
 * from whether the text contains "ARRAY", and the check boxes in the custom editor set it
 * directly. The custom editor enables either a text area for inline data or a text field for the
 * file name; every caret move in either one copies its text into target and fires a property
 * change. getJavaInitializationString turns target into a quoted Java literal, keeping inline data
 * from ARRAY onward or doubling the backslashes of a file name.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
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

public class DataSourceEditor implements PropertyEditor {
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	/**
	 * True when target is read as a file name, false when it is read as inline data.
	 */
	boolean isFile = false;

	/**
	 * The edited string; null until set, and returned unchanged by getAsText and getValue.
	 */
	protected String target = null;

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public String getAsText() {
		return target;
	}

	public Component getCustomEditor() {
		// create and configure all graphical components
		JPanel editorP = new JPanel();
		JPanel buttonP = new JPanel();
		JPanel textP = new JPanel();
		JScrollPane textScroll = new JScrollPane();
		// In file mode target holds the file name, so the text area shows the default data source
		// string instead.
		JTextArea ta = new JTextArea(isFile ? new JCDefaultDataSource().buildDataSourceString() : target);
		ButtonGroup bg = new ButtonGroup();
		// Adding both boxes to one ButtonGroup makes them behave as an exclusive pair.
		JCheckBox array = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key172"),
						(isFile)
						? false
						: true);
		JCheckBox file = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key171"),
						(isFile)
						? true
						: false);
		JTextField fileName = new JTextField((isFile)
						? target
						: "", 30);


		bg.add(array);
		bg.add(file);

		editorP.setLayout(new BorderLayout());
		buttonP.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
		textP.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));

		buttonP.add(file);
		buttonP.add(array);
		textP.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key173") + ":"));
		textP.add(fileName);
		ta.setEnabled((isFile)
				? false
				: true);
		fileName.setEnabled((isFile)
				? true
				: false);
		ta.setSize(300, 150);
		// The scroll pane is sized from the text area's viewport size at 300x150 before the text
		// area is placed in it.
		textScroll.setPreferredSize(new Dimension(ta.getPreferredScrollableViewportSize()));
		textScroll.getViewport().add(ta);

		// Every caret move pushes the current text through setValue, which works out isFile again.
		// A property change event is fired after each update.
		ta.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				target = ((JTextArea)e.getSource()).getText();
				// Text without "ARRAY" makes isFile true even while the array box stays selected;
				// an empty text leaves isFile as it was.
				setValue(target);
				support.firePropertyChange("", null, null);
			}
		});

		fileName.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				target = ((JTextField)e.getSource()).getText();
				setValue(target);
				support.firePropertyChange("", null, null);
			}
		});

		array.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Selecting one box deselects the other and fires a DESELECTED event for it; only
				// the SELECTED event does any work.
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				isFile = false;
				((JCheckBox)e.getSource()).setSelected(true);
				// Switching to inline data replaces target with the default data source string,
				// which discards any earlier text.
				target = (String)new JCDefaultDataSource().buildDataSourceString();
				ta.setText(target);
				fileName.setEnabled(false);
				ta.setEnabled(true);
			}
		});

		file.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				isFile = true;
				((JCheckBox)e.getSource()).setSelected(true);
				// Switching to file mode clears target; the file name field keeps its text, but
				// target stays "" until the caret moves in that field.
				target = "";
				ta.setEnabled(false);
				fileName.setEnabled(true);
			}
		});

		editorP.add(buttonP, BorderLayout.NORTH);
		editorP.add(textScroll, BorderLayout.CENTER);
		editorP.add(textP, BorderLayout.SOUTH);

		return editorP;
	}

	public String getJavaInitializationString() {
		StringBuffer buff = new StringBuffer();

		if (!isFile) {
			// Delimiters come back as tokens, so spaces are kept and line breaks are written as \n escapes.
			// "ARRAY" only counts as a whole token. For example, "x\nARRAY 2 3" gives "ARRAY 2 3".
			// Without an ARRAY token, the result is "".
			StringTokenizer st = new StringTokenizer(target, "\n ", true);
			boolean startWriting = false;

			// keep everything from the ARRAY keyword on, escaping line breaks
			while (st.hasMoreElements()) {
				String s = (String)st.nextToken();

				if (s.compareTo("ARRAY") == 0) {
					startWriting = true;
				}
				if (startWriting) {
					buff.append(s.compareTo("\n") == 0 ? "\\n" : s);
				}
			}
		}
		else {
			// The backslash is returned as its own token and written twice, so a\b becomes a\\b in
			// the generated source.
			StringTokenizer st = new StringTokenizer(target, "\\", true);

			// escape backslashes in the file name
			while (st.hasMoreElements()) {
				String s = (String)st.nextToken();

				if (s.compareTo("\\") == 0) {
					buff.append("\\");
				}

				buff.append(s);
			}
		}

		// The buffer is wrapped in double quotes to form the Java string literal.
		return new StringBuffer("\"").append(buff).append("\"").toString();
	}

	public String[] getTags() {
		return null;	// this property is not an enum
	}

	public Object getValue() {
		return (Object)target;
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics gfx, Rectangle box) {
		// Only the clip is set to box; no value is drawn.
		gfx.setClip(box);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	public void setAsText(String text) {
		target = text;
		// Examples: "data.txt" gives isFile true, "ARRAY 2 3" gives false, and null gives false.
		isFile = text != null && text.indexOf("ARRAY") < 0;
	}

	public void setValue(Object object) {
		// On null or "", target ends as "" and isFile keeps its previous value.
		if ((object == null) || (object.equals(""))) {
			target = (String)new JCDefaultDataSource().buildDataSourceString();
			target = (String)"";

			return;
		}

		target = (String)object;
		isFile = target.indexOf("ARRAY") < 0;
	}

	public boolean supportsCustomEditor() {
		return true;
	}
}
