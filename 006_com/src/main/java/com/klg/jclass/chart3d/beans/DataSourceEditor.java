/*
 * Edits a chart data source held as one string: either a file location, or rows of comma separated
 * values with x values on the first row, y on the second and z on each later row, joined by
 * backslash-n markers. setValue and setAsText parse the first string they receive into xText,
 * yText, zText and fText, guarded by the edited flag. getValue, getAsText and
 * getJavaInitializationString rebuild a string from those fields. getCustomEditor lays out text
 * fields held as instance fields, so its Apply button and its two exclusive check boxes write back
 * into the same state and fire a change carrying getValue.
 */
package com.klg.jclass.chart3d.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
*
* The editor for a chart data source, given either as a file location or as
* comma separated x, y and z values.
*
*/

public class DataSourceEditor implements PropertyEditor {

  protected PropertyChangeSupport support = new PropertyChangeSupport(this);
  /**
   * Chooses what getValue reports: the file location in fText when true, rows built from xText,
   * yText and zText when false.
   */
  private boolean isFile = false;
  protected String target = null;
  protected String xText = null;
  protected String yText = null;
  protected String zText = null;
  protected String fText = null;
  /**
   * Set by the first setValue or setAsText call; later calls skip parsing and only push the stored
   * texts into the fields and fire a change.
   */
  private boolean edited = false;
  private JTextField fileField = new JTextField(30);
  private JTextField xValuesField = new JTextField(30);
  private JTextField yValuesField = new JTextField(30);
  private JTextArea zValuesField = new JTextArea();
  /**
   * Both stay null until getCustomEditor runs, so before that getAsText takes the fText branch.
   */
  private JCheckBox areaBox;
  private JCheckBox fileBox;

  public void setValue(Object value) {
      if (!edited) {
          if (value!=null) {
              if (!value.equals("")) {
                  // A string with no comma-space, or one only at index 0, is taken as a file
                  // location: "data.txt" goes this way, "1, 2, 3" does not.
                  if (((String)value).indexOf(", ")<=0) {
                      if (fText==null) {
                          fText = new String("");
                      }
                      // The file form keeps the incoming string as fText and points target at it.
                      fText = (String)value;
                      isFile = true;
                      target = fText;
                      edited = true;
                  } else {
                      // Each backslash-n row separator is turned into a newline first, so rows
                      // split only there.
                      StringTokenizer st = new StringTokenizer(((String)value).replace("\\\\n", "\n").replace("\\n", "\n"),"\n");
                      // Fewer than two rows cannot hold both x and y, so the stored texts keep
                      // their values and the method returns without refreshing fields or firing.
                      if (st.countTokens()<2) {
                          edited = true;
                          return;
                      }
                      String temp = st.nextToken();
                      // A row containing null anywhere is skipped, so the text null that getValue
                      // writes for an unset row reads back as an unset row.
                      if (temp.indexOf("null")<0)
                          xText = temp;
                      temp = st.nextToken();
                      if (temp.indexOf("null")<0)
                          yText = temp;
                      // Every row after the second becomes one z line ending in a newline: rows
                      // "1, 2", "3, 4", "5, 6" and "7, 8" leave zText as "5, 6" and "7, 8" on two
                      // lines.
                      zText = "";
                      while (st.hasMoreTokens()) {
                          zText += st.nextToken();
                          zText += "\n";
                      }

                      // This target uses single-backslash markers, and the data branch returns
                      // here, so the text fields get these values only from getCustomEditor or a
                      // later call.
                      target = xText + " \\n";
                      target += yText + " \\n";
                      StringTokenizer zT = new StringTokenizer(zText,"\n");
                      while (zT.hasMoreTokens()) {
                          target += zT.nextToken() + "\\n";
                      }
                      edited = true;
                      return;
                  }
              } else {
                  // Empty and null values leave isFile unchanged and point target at fText, which
                  // becomes an empty string if nothing was stored.
                  if (fText==null) {
                      fText = new String("");
                  }
                  target = fText;
                  edited = true;
              }
          } else {
              if (fText==null) {
                  fText = new String("");
              }
              target = fText;
              edited = true;
          }
      }
      // Reached on every call after the first and after the file, empty and null branches; a null
      // text clears its field.
      xValuesField.setText(xText);
      yValuesField.setText(yText);
      zValuesField.setText(zText);
      fileField.setText(fText);

      if (support != null) {
          // With a null old value, PropertyChangeSupport delivers the event to the listeners
          // whatever the new value is.
          support.firePropertyChange("", null, getValue());
      }
  }

    public Object getValue() {
        // The file form returns the stored file text, whether or not the custom editor is built.
        if (!isFile) {
            // Each row gets a marker of two backslashes and n, which the parser turns back into a
            // row break; an unset xText or yText is written as the text null, which the parser
            // then skips.
            target = xText + " \\\\n";
            target += yText + " \\\\n";
            // A null zText counts as empty, giving only the x and y rows.
            StringTokenizer st = new StringTokenizer(zText==null ? "" : zText,"\n");
            while (st.hasMoreTokens()) {
                target += st.nextToken() + "\\\\n";
            }
        } else {
            target = fText;
        }
        return target;
    }

  public boolean isPaintable() {
    return true;
  }

  public void paintValue(Graphics gc, Rectangle box) {
    String s = JCChart3dBeanBundle.string("Click to edit...");
    if (s == null) {
      s = new String("");
    }
    // The clip keeps the prompt inside the cell; a 20-pixel box with ascent 12 puts the baseline
    // 16 pixels below the top.
    gc.setClip(box);
    FontMetrics fm = gc.getFontMetrics();
    int vpad = (box.height - fm.getAscent()) / 2;
    gc.drawString(s, box.x, box.y + box.height - vpad);
  }

    public String getAsText() {
        // With the data box selected, the live field texts replace the stored ones, so typed text
        // is picked up without Apply; markers here are a single backslash and n.
        if (areaBox!=null && areaBox.isSelected()) {
            xText = xValuesField.getText();
            yText = yValuesField.getText();
            zText = zValuesField.getText();
            target = xText + " \\n";
            target += yText + " \\n";
            StringTokenizer st = new StringTokenizer(zText,"\n");
            while (st.hasMoreTokens()) {
          target += st.nextToken() + "\\n";
            }
        } else {
            target = fText;
        }
        return target;
    }

    public void setAsText(String t) {
      // Parses exactly as setValue does, with the same one-time edited guard and the same early
      // returns from the data branch.
      if (!edited) {
          if (t!=null) {
              if (!t.equals("")) {
                  if (t.indexOf(", ")<=0) {
                      if (fText==null) {
                          fText = new String("");
                      }
                      fText = t;
                      isFile = true;
                      target = fText;
                      edited = true;
                  } else {
                      StringTokenizer st = new StringTokenizer(t.replace("\\\\n", "\n").replace("\\n", "\n"),"\n");
                      if (st.countTokens()<2) {
                          edited = true;
                          return;
                      }
                      String temp = st.nextToken();
                      if (temp.indexOf("null")<0)
                          xText = temp;
                      temp = st.nextToken();
                      if (temp.indexOf("null")<0)
                          yText = temp;
                      zText = "";
                      while (st.hasMoreTokens()) {
                          zText += st.nextToken();
                          zText += "\n";
                      }
                      target = xText + " \\n";
                      target += yText + " \\n";
                      StringTokenizer zT = new StringTokenizer(zText,"\n");
                      while (zT.hasMoreTokens()) {
                          target += zT.nextToken() + "\\n";
                      }
                      edited = true;
                      return;
                  }
              } else {
                  if (fText==null) {
                      fText = new String("");
                  }
                  target = fText;
                  edited = true;
              }
          } else {
              if (fText==null) {
                  fText = new String("");
              }
              target = fText;
              edited = true;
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

  public Component getCustomEditor() {
    // Each call builds new panels and new check boxes but reuses the text fields, so entered text
    // carries over, and adding a field to the new panel moves it out of any earlier one.
    final JPanel   editor,dataPanel,boxes,fileLocation,xyPanel;
    final JLabel   xValuesLabel;
    final JLabel   yValuesLabel;
    final JButton  applyButton;
    final ButtonGroup cbg;
    editor         = new JPanel();
    boxes          = new JPanel();
    fileLocation   = new JPanel();
    cbg            = new ButtonGroup();
    fileBox        = new JCheckBox(JCChart3dBeanBundle.string("Load data from a file"),isFile);
    areaBox        = new JCheckBox(JCChart3dBeanBundle.string("Edit data, using comma separated values."),!isFile);
    dataPanel      = new JPanel();
      dataPanel.setLayout(new GridLayout(2,1));
    xyPanel             = new JPanel();
    // Five rows hold the x label and field, the y label and field, and the z label; the z area
    // fills the second row of dataPanel, added after the listeners.
    xyPanel.setLayout(new GridLayout(5,1));
    xValuesLabel   = new JLabel(JCChart3dBeanBundle.string("Edit x Values:"));
    yValuesLabel   = new JLabel(JCChart3dBeanBundle.string("Edit y Values:"));
    applyButton    = new JButton("Apply");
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
    // The button group lets only one of the two boxes be selected at a time.
    cbg.add(fileBox);
    cbg.add(areaBox);
    editor.setLayout(new BorderLayout());
    boxes.setLayout(new FlowLayout(FlowLayout.CENTER,4,4));
    fileLocation.setLayout(new FlowLayout(FlowLayout.CENTER,4,4));
    boxes.add(areaBox);
    boxes.add(fileBox);
    fileLocation.add(new JLabel(new StringBuilder(String.valueOf(JCChart3dBeanBundle.string("File Location"))).append(":").toString()));
    fileLocation.add(fileField);
    fileLocation.add(applyButton);

    // Only the fields of the current form accept input.
    xValuesField.setEnabled(!isFile);
    yValuesField.setEnabled(!isFile);
    zValuesField.setEnabled(!isFile);
    fileField.setEnabled(isFile);
    fileField.setText(fText);

    applyButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Apply copies the texts of the selected form into the stored fields, sets isFile to
            // match, then fires with the rebuilt value.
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
                support.firePropertyChange("",null,getValue());
            }
        }
    });
    fileBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            // The listener acts only when its own box becomes selected, not when it is cleared.
            if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() == fileBox) {
                fileField.setEnabled(true);
                xValuesField.setEnabled(false);
                yValuesField.setEnabled(false);
    zValuesField.setEnabled(false);
                isFile = true;
                // Choosing the file box takes the file field text at once, while choosing the data
                // box keeps the stored x, y and z texts until Apply.
                fText = fileField.getText();
                if (support != null) {
                        support.firePropertyChange("",null,getValue());
                }
            }
        }
    });
    areaBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() == areaBox) {
                fileField.setEnabled(false);
                xValuesField.setEnabled(true);
                yValuesField.setEnabled(true);
    zValuesField.setEnabled(true);
                isFile = false;
                if (support != null) {
                        support.firePropertyChange("",null,getValue());
                }
            }
        }
    });
    dataPanel.add(zValuesField);
    editor.add(boxes,BorderLayout.NORTH);
    editor.add(dataPanel,BorderLayout.CENTER);
    editor.add(fileLocation,BorderLayout.SOUTH);
    return editor;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

    public final String getJavaInitializationString() {
        //  Return a string that creates this java object.
        String v = (String)getValue();
        if (isFile) {
            v = v.replace("\\", "\\\\");
        }
        return new String(new StringBuilder("\"").append(v).append("\"").toString());
    }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    support.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    support.removePropertyChangeListener(l);
  }
}
