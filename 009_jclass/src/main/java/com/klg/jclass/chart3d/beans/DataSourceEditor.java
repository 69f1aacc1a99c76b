/*
 * Edits a chart data-source string either as a file location or as lines of x, y and z values,
 * keeping the parsed pieces in fields shared by the parsing, formatting and Swing code. The first
 * setValue or setAsText call parses the incoming string and only marks the editor as edited; later
 * calls push the stored texts into the text fields and fire a change event. getCustomEditor builds
 * the panel, whose checkboxes choose file or inline mode and whose Apply button and listeners copy
 * field text back into the stored strings before firing. getValue and getAsText rebuild the string
 * from those stored parts.
 */
package com.klg.jclass.chart3d.beans;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeSupport;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * JCDataSource editor.
 */
public class DataSourceEditor implements java.beans.PropertyEditor {

  // support for PropertyChangeListeners
  protected PropertyChangeSupport support = new PropertyChangeSupport(this);

  /**
   * Decides which checkbox starts selected when the panel is built; only the Apply button and the
   * checkbox listeners change it.
   */
  private boolean isFile = false;

  /**
   * xText and yText hold one line each, zText holds the z lines each ended by a newline, fText
   * holds the file location, and target caches the last built string.
   */
  protected String target = null, xText = null, yText = null, zText = null, fText = null;
  /**
   * Set by the first setValue or setAsText call, so every later call refreshes the fields instead
   * of parsing again.
   */
  private boolean edited = false;
  private JTextField fileField = new JTextField(30);

  private JTextField xValuesField = new JTextField(30),
      yValuesField = new JTextField(30);
  private JTextArea zValuesField = new JTextArea();

  public void setValue(Object value) {

    if (!edited) {
      // A string with no ", " after its first character is taken as file mode; fText becomes an
      // empty string if it is still unset.
      if (value == null || value.equals("") || ((String)value).indexOf(", ") <= 0) {
        if (fText == null) {
          fText = new String("");
        }
        target = fText;
        edited = true;
      } else {
        // The three-character form backslash, backslash, n must be replaced before backslash-n, or
        // the inner pair would match first and leave a stray backslash in front of the newline.
        StringTokenizer st = new StringTokenizer(((String)value).replace("\\\\n", "\n").replace("\\n", "\n"), "\n");
        // With fewer than two lines there is no x and y pair, so parsing stops and the stored
        // texts stay as they were.
        if (st.countTokens() < 2) {
          edited = true;
          return;
        }
        String temp = st.nextToken();
        // A line containing "null" leaves xText at its previous value, which may itself be null.
        if (temp.indexOf("null") < 0) {
          xText = temp;
        }
        temp = st.nextToken();
        if (temp.indexOf("null") < 0) {
          yText = temp;
        }
        zText = "";
        while (st.hasMoreTokens()) {
          zText += st.nextToken();
          zText += "\n";
        }

        // Lines are joined with the two-character backslash-n escape, giving 1, 2 \n3, 4 \n5,
        // 6\n7, 8\n for the example above; an unset xText appears as the word null.
        target = xText + " " + "\\n";
        target += yText + " " + "\\n";
        StringTokenizer zT = new StringTokenizer(zText, "\n");
        while (zT.hasMoreTokens()) {
          target += zT.nextToken() + "\\n";
        }
        edited = true;
        return;
      }
    }

    // Reached once edited is true, that is on every call after the first.
    xValuesField.setText(xText);
    yValuesField.setText(yText);
    zValuesField.setText(zText);
    fileField.setText(fText);
    if (support != null) {
      // The old value passed is null, so PropertyChangeSupport fires on every call whatever the
      // new value is.
      support.firePropertyChange("", null, getValue());

    }
  }

  public Object getValue() {
    // Before getCustomEditor has run, fileBox is null and the inline form is always built.
    if (fileBox != null && fileBox.isSelected()) {
      target = fText;
    } else {
      // Separators here are backslash, backslash, n, one escape level deeper than getAsText, so
      // when getJavaInitializationString quotes the result as Java source, the literal evaluates
      // to the backslash-n form.
      target = xText + " " + "\\\\n";
      target += yText + " " + "\\\\n";
      StringTokenizer st = new StringTokenizer(zText == null ? "" : zText, "\n");
      while (st.hasMoreTokens()) {
        target += st.nextToken() + "\\\\n";
      }
    }
    return (Object)target;
  }

  public boolean isPaintable() {
    return true;
  }

  public void paintValue(Graphics gc, Rectangle box) {
    String s = JCChart3dBeanBundle.string("Click to edit...");

    if (s == null) {
      s = new String("");
    }
    gc.setClip(box);

    // Draw the string vertically centered.
    FontMetrics fm = gc.getFontMetrics();
    // For a box height of 20 and an ascent of 12, vpad is 4 and the baseline falls at box.y + 16.
    int vpad = (box.height - fm.getAscent()) / 2;
    gc.drawString(s, box.x, box.y + box.height - vpad);
  }

  public String getAsText() {

    // In inline mode the current field contents overwrite xText, yText and zText, so reading the
    // text also commits edits that were not applied; with no panel built, areaBox is null and
    // fText is returned, possibly null.
    if (areaBox != null && areaBox.isSelected()) {
      //All old values are updated with the currently displayed one.
      xText = xValuesField.getText();
      yText = yValuesField.getText();
      zText = zValuesField.getText();
      target = xText + " " + "\\n";
      target += yText + " " + "\\n";
      StringTokenizer st = new StringTokenizer(zText, "\n");
      while (st.hasMoreTokens()) {
        target += st.nextToken() + "\\n";
      }
    } else {
      target = fText;
    }

    return target;
  }

  /**
   * Parses like setValue, taking the string directly.
   */
  public void setAsText(String t) {
    if (!edited) {
      if (t == null || t.equals("") || t.indexOf(", ") <= 0) {
        if (fText == null) {
          fText = new String("");
        }
        target = fText;
        edited = true;
      } else {
        StringTokenizer st = new StringTokenizer(t.replace("\\\\n", "\n").replace("\\n", "\n"), "\n");
        if (st.countTokens() < 2) {
          edited = true;
          return;
        }
        String temp = st.nextToken();
        if (temp.indexOf("null") < 0) {
          xText = temp;
        }
        temp = st.nextToken();
        if (temp.indexOf("null") < 0) {
          yText = temp;
        }
        zText = "";
        while (st.hasMoreTokens()) {
          zText += st.nextToken();
          zText += "\n";
        }

        target = xText + " " + "\\n";
        target += yText + " " + "\\n";
        StringTokenizer zT = new StringTokenizer(zText, "\n");
        while (zT.hasMoreTokens()) {
          target += zT.nextToken() + "\\n";
        }
        edited = true;
        return;
      }
    }
    xValuesField.setText(xText);
    yValuesField.setText(yText);
    zValuesField.setText(zText);
    fileField.setText(fText);
    if (support != null) {
      support.firePropertyChange("", null, getValue());

    }
  }

  public String[] getTags() {
    return null;
  }

  private JCheckBox areaBox, fileBox;

  /**
   * Each call builds a new panel and new checkboxes but reuses the same text fields, so adding
   * them here moves them out of any earlier panel.
   */
  public java.awt.Component getCustomEditor() {

    JPanel editor = new JPanel();
    JPanel boxes = new JPanel();
    JPanel fileLocation = new JPanel();
    // The group makes the two checkboxes exclusive, so selecting one sends a DESELECTED event to
    // the other.
    ButtonGroup cbg = new ButtonGroup();
    fileBox = new JCheckBox(JCChart3dBeanBundle.string("Load data from a file"),
                            isFile);
    areaBox = new JCheckBox(JCChart3dBeanBundle.string("Edit data, using comma separated values."),
                            !isFile);
    JPanel dataPanel = new JPanel();
    dataPanel.setLayout(new GridLayout(2, 1));
    JPanel xyPanel = new JPanel();
    // The five rows hold the x label, x field, y label, y field and z label; the z text area fills
    // the second row of dataPanel.
    xyPanel.setLayout(new GridLayout(5, 1));
    JLabel xValuesLabel = new JLabel(JCChart3dBeanBundle.string("Edit x Values:")),
        yValuesLabel = new JLabel(JCChart3dBeanBundle.string("Edit y Values:"));
    JButton applyButton = new JButton("Apply");

    dataPanel.add(xyPanel);
    xyPanel.add(xValuesLabel);
    xyPanel.add(xValuesField);
    xValuesField.setText(xText);
    xyPanel.add(yValuesLabel);
    xyPanel.add(yValuesField);
    yValuesField.setText(yText);
    zValuesField.setText(zText);
    JLabel zValuesLabel = new JLabel(JCChart3dBeanBundle.string("Edit z Values:"));
    xyPanel.add(zValuesLabel);

    fileBox.setSelected(isFile);
    areaBox.setSelected(!isFile);
    cbg.add(fileBox);
    cbg.add(areaBox);
    editor.setLayout(new BorderLayout());
    boxes.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    fileLocation.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
    boxes.add(areaBox);
    boxes.add(fileBox);
    fileLocation.add(new JLabel(JCChart3dBeanBundle.string("File Location") + ":"));
    fileLocation.add(fileField);
    fileLocation.add(applyButton);
    zValuesField.setEnabled(isFile == false);
    fileField.setEnabled(isFile == true);
    fileField.setText(fText);
    applyButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        // Apply commits only the fields of the selected mode, then fires with the rebuilt value.
        if (fileBox.isSelected()) {
          fText = fileField.getText();
          isFile = true;
        } else {
          xText = xValuesField.getText();
          yText = yValuesField.getText();
          zText = zValuesField.getText();
          isFile = false;
        }
        if (support != null) {
          support.firePropertyChange("", null, getValue());
        }
      }
    });

    fileBox.addItemListener(new java.awt.event.ItemListener() {

      public void itemStateChanged(java.awt.event.ItemEvent e) {
        // Only the selection event is handled, and the DESELECTED event from the group is ignored.
        if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() == fileBox) {
          fileField.setEnabled(true);
          xValuesField.setEnabled(false);
          yValuesField.setEnabled(false);
          zValuesField.setEnabled(false);
          isFile = true;
          fText = fileField.getText();
          if (support != null) {
            support.firePropertyChange("", null, getValue());
          }
        }
      }
    }
    );

    areaBox.addItemListener(new java.awt.event.ItemListener() {

      public void itemStateChanged(java.awt.event.ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() == areaBox) {
          fileField.setEnabled(false);
          xValuesField.setEnabled(true);
          yValuesField.setEnabled(true);
          zValuesField.setEnabled(true);
          // Switching to inline mode does not read the x, y and z fields, so the fired value uses
          // the texts stored last.
          isFile = false;
          if (support != null) {
            support.firePropertyChange("", null, getValue());
          }
        }
      }
    }
    );

    dataPanel.add(zValuesField);
    editor.add(boxes, BorderLayout.NORTH);
    editor.add(dataPanel, BorderLayout.CENTER);
    editor.add(fileLocation, BorderLayout.SOUTH);

    return editor;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  /**
   * Wraps the value in double quotes as a Java string literal; see getValue for the escaping.
   */
  public final String getJavaInitializationString() {
    return new String("\"" + getValue() + "\"");
  }

  public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
    support.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
    support.removePropertyChangeListener(l);
  }

}
