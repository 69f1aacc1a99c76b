/*
 * Edits a chart data source held as one string, which is treated as inline data when it contains
 * "ARRAY" and as a file name otherwise. The shared fields target (the string) and isFile (which
 * form it is) are set by setValue or setAsText. setAsText and the custom editor's listeners also
 * notify property change listeners. getCustomEditor builds a panel with two exclusive check boxes,
 * a text area for inline data and a field for a file name; each caret move or box change copies
 * the active control's text into target. getJavaInitializationString turns target into a quoted
 * literal for generated code.
 */
package com.klg.jclass.chart.beans;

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

public class DataSourceEditor implements PropertyEditor {

  protected PropertyChangeSupport support = new PropertyChangeSupport(this);

  /**
   * True when target is read as a file name. It decides which editor control starts enabled and
   * how getJavaInitializationString quotes target.
   */
  private boolean isFile = false;

  protected String target = null;

  /**
   * Unlike setAsText, this method fires no property change event.
   */
  public void setValue(Object value) {

    // A null or empty value gets the default source's string, which is inline data.
    if (value == null || value.equals("")) {
      target = new String((new JCDefaultDataSource()).buildDataSourceString());
      isFile = false;
    } else {
      target = (String) value;
      // The test is a case-sensitive substring search, so "ARRAY" anywhere in the string makes it
      // inline data, even inside a longer word.
      if (target.indexOf("ARRAY") < 0) {
        isFile = true;
      } else {
        isFile = false;
      }
    }
  }

  public Object getValue() {

    return target;
  }

  public boolean isPaintable() {

    return true;
  }

  public void paintValue(Graphics gc, Rectangle box) {

    String s = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key163");
    if (s == null) {
        s = new String("");
    }
    gc.setClip(box);
    FontMetrics fm = gc.getFontMetrics();
    // Example: a 20 pixel high box with a 12 pixel ascent gives vpad 4, which puts the baseline at
    // box.y + 16.
    int vpad = (box.height - fm.getAscent()) / 2;
    gc.drawString(s, box.x, box.y + box.height - vpad);
  }

  public String getAsText() {

    return target;
  }

  public void setAsText(String t) {

    target = t;
    // A null string counts as inline data because the null check fails before indexOf is reached.
    isFile = t != null && t.indexOf("ARRAY") < 0;
    if (support != null) {
      // Because the old value is null, PropertyChangeSupport delivers the event even when target
      // has not changed.
      support.firePropertyChange("", null, getValue());
    }
  }

  public String[] getTags() {

    return null;
  }

  /**
   * Each call builds a new panel with new listeners, and all of them write to the same target and
   * isFile.
   */
  public java.awt.Component getCustomEditor() {

    JPanel editor = new JPanel();
    final JPanel boxes = new JPanel();
    JPanel fileLocation = new JPanel();
    JScrollPane textScrollPane = new JScrollPane();

    // In file mode the area is seeded with the default inline data rather than the file name, so
    // switching to inline starts from usable data.
    final JTextArea t = new JTextArea(
        isFile ? (new JCDefaultDataSource()).buildDataSourceString() : target);
    ButtonGroup cbg = new ButtonGroup();
    JCheckBox fileBox = new JCheckBox(JCChartBeanBundle
                                      .string("com.klg.jclass.chart.beans.Key171"), 
                                      isFile);

    JCheckBox areaBox = new JCheckBox(JCChartBeanBundle
                                      .string("com.klg.jclass.chart.beans.Key172"), 
                                      !isFile);

    final JTextField fileField = new JTextField(isFile ? target : "", 30);
    // The ButtonGroup lets only one of the two boxes be selected at a time.
    cbg.add(fileBox);
    cbg.add(areaBox);

    editor.setLayout(new BorderLayout());
    boxes.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    fileLocation.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    boxes.add(areaBox);
    boxes.add(fileBox);
    fileLocation.add(new JLabel(JCChartBeanBundle
			        .string("com.klg.jclass.chart.beans.Key173") + ":"));
    fileLocation.add(fileField);

    t.setEnabled(! isFile);
    fileField.setEnabled(isFile);
    t.setSize(300, 150);
    textScrollPane.setPreferredSize(new Dimension(t
            .getPreferredScrollableViewportSize()));
    textScrollPane.getViewport().add(t);

    // Caret events also come from moves without edits, so clicking in the area copies its text
    // into target and fires an event as well.
    t.addCaretListener(new CaretListener() {

      public void caretUpdate(CaretEvent e) {

        target = t.getText();
        if (support != null) {
          support.firePropertyChange("", null, getValue());
        }
      }
    });

    fileField.addCaretListener(new CaretListener() {

      public void caretUpdate(CaretEvent e) {

        target = fileField.getText();
        if (support != null) {
          support.firePropertyChange("", null, getValue());
        }
      }
    });

    // The handler does not check whether its box was selected or deselected, so it runs in both
    // cases. The final mode is set by whichever box's handler runs last.
    fileBox.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        fileField.setEnabled(true);
        t.setEnabled(false);
        isFile = true;
        target = fileField.getText();
        if (support != null) {
          support.firePropertyChange("", null, getValue());
        }
      }
    });

    areaBox.addItemListener(new ItemListener() {

      public void itemStateChanged(ItemEvent e) {
        fileField.setEnabled(false);
        t.setEnabled(true);
        isFile = false;
        target = t.getText();
        if (support != null) {
          support.firePropertyChange("", null, getValue());
        }
      }
    });

    editor.add(boxes, BorderLayout.NORTH);
    editor.add(textScrollPane, BorderLayout.CENTER);
    editor.add(fileLocation, BorderLayout.SOUTH);
    return editor;
  }

  public boolean supportsCustomEditor() {

    return true;
  }

  public String getJavaInitializationString() {

    StringBuffer statementString = new StringBuffer();

    // Everything before the first exact "ARRAY" token is dropped; a newline becomes a separating
    // space unless one is already there, and spaces are kept. E.g. "x\nARRAY 1 2\n" gives
    // "ARRAY 1 2 ". With no such token the result is an empty quoted string.
    if (!isFile) {
      // keep everything from "ARRAY" on, newlines as spaces
      StringTokenizer tokenizer = new StringTokenizer(target, "\n ", true);
      boolean append = false;
      String token;

      while (tokenizer.hasMoreElements()) {

        token = (String) tokenizer.nextToken();

        if (token.compareTo("ARRAY") == 0) {
          append = true;
        }

        // Once "ARRAY" has been seen, spaces pass through unchanged and only newline tokens are
        // replaced.
        if (append && token.compareTo("\n") != 0) {
          statementString.append(token);
        } else if (append && statementString.charAt(statementString.length() - 1) != ' ') {
          statementString.append(' ');
        }
      }
    } else {
      // double every backslash in the file name
      StringTokenizer tokenizer = new StringTokenizer(target, "\\", true);
      String token;

      while (tokenizer.hasMoreElements()) {
        token = (String) tokenizer.nextToken();
        // Example: C:\data\x.dat becomes C:\\data\\x.dat, which reads back as the original path
        // inside a Java string literal.
        if (token.compareTo("\\") == 0) {
          statementString.append(token);
        }

        statementString.append(token);
      }
    }
    return "\"" + statementString + "\"";
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {

    support.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {

    support.removePropertyChangeListener(l);
  }
}

/* End of File */
