/*
 * Edits the chart area's bar settings: an X and a Y format, each chosen as Fixed or Histogram, and
 * an X and a Y spacing typed as numbers. refreshEditor copies the current JCBar values into the
 * controls with the refreshing flag set. A combo selection, Enter in a field, or a field losing
 * focus for good goes to handleChange, which writes the one changed value back to the bar. Nothing
 * happens until getEditor has built the controls.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCBar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ChartAreaBarEditor extends Chart3dPropertyEditor implements ActionListener, FocusListener {

  private final static String nameKey = "Bar";

  private boolean refreshing = false;

  private Container     content;
  private JTextField    xSpacingField;
  private JComboBox     xFormatComboBox;
  private JTextField    ySpacingField;
  private JComboBox     yFormatComboBox;
  /**
   * Sorted entries shared by both combo boxes; refreshEditor finds an index in it by binary
   * search, so it must stay sorted.
   */
  private Object[]      formatModel;


  public ChartAreaBarEditor() {
    super(nameKey);
  }


  public Component getEditor() {
    if (content == null) {
      // labels
      String string = getLocalizedString("X Format");
      JLabel xFormatLabel = new JLabel(string);
      string = getLocalizedString("Y Format");
      JLabel yFormatLabel = new JLabel(string);
      string = getLocalizedString("X Spacing");
      JLabel xSpacingLabel = new JLabel(string);
      string = getLocalizedString("Y Spacing");
      JLabel ySpacingLabel = new JLabel(string);

      // combo box; 1 = fixed, 2 = histogram bar format
      formatModel = new ComboBoxEntry[] {
        new ComboBoxEntry(1, getLocalizedString("Fixed")),
        new ComboBoxEntry(2, getLocalizedString("Histogram"))
      };
      // The sort is what lets refreshEditor use Arrays.binarySearch to turn a format constant into
      // a combo index.
      Arrays.sort(formatModel);
      xFormatComboBox = createComboBox(formatModel, this);
      yFormatComboBox = createComboBox(formatModel, this);

      // fields
      xSpacingField = createTextField(10, this, this);
      ySpacingField = createTextField(10, this, this);

      JPanel labelsPanel = new JPanel(new GridLayout(4,0,5,5));
      labelsPanel.add(xFormatLabel);
      labelsPanel.add(xSpacingLabel);
      labelsPanel.add(yFormatLabel);
      labelsPanel.add(ySpacingLabel);

      JPanel fieldsPanel = new JPanel(new GridLayout(4,0,5,5));
      fieldsPanel.add(xFormatComboBox);
      fieldsPanel.add(xSpacingField);
      fieldsPanel.add(yFormatComboBox);
      fieldsPanel.add(ySpacingField);

      JPanel controls = createBorderPanel();
      controls.setBorder(null);
      controls.add(labelsPanel, BorderLayout.WEST);
      controls.add(fieldsPanel);

      // display
      JPanel mainPanel = createPreferredSizePanel();
      mainPanel.add(controls);

      content = Box.createVerticalBox();
      content.add(mainPanel);
    }
    return content;
  }


  public void finalizeEditor() {
    if (content != null) {
      // remove listeners, then set references to null
      xSpacingField.removeActionListener(this);
      xSpacingField.removeFocusListener(this);
      xSpacingField = null;
      xFormatComboBox.removeActionListener(this);
      xFormatComboBox = null;
      ySpacingField.removeActionListener(this);
      ySpacingField.removeFocusListener(this);
      ySpacingField = null;
      yFormatComboBox.removeActionListener(this);
      yFormatComboBox = null;
      content = null;
    }
  }


  public void refreshEditor() {
    if (content != null) {
      // Setting a combo selection fires actionPerformed; the flag keeps those events from writing
      // back to the bar.
      refreshing = true;
      JCBar bar = getChart().getChart3dArea().getBar();
      // Reused as the search key for each format constant in turn.
      MutableComboBoxEntry entry = new MutableComboBoxEntry();
      // formats
      entry.setConstant(bar.getXFormat());
      xFormatComboBox.setSelectedIndex(Arrays.binarySearch(formatModel, entry));
      entry.setConstant(bar.getYFormat());
      yFormatComboBox.setSelectedIndex(Arrays.binarySearch(formatModel, entry));
      // spacings
      xSpacingField.setText(String.valueOf(bar.getXSpacing()));
      ySpacingField.setText(String.valueOf(bar.getYSpacing()));
      refreshing = false;
    }
  }


  public void actionPerformed(ActionEvent e) {
    handleChange(e.getSource());
  }


  public void focusGained(FocusEvent e) {
  }


  public void focusLost(FocusEvent e) {
    // Temporary focus loss, such as the window losing focus, is ignored so a half-typed value is
    // not committed at that moment.
    if (!e.isTemporary())
      handleChange(e.getSource());
  }


  private void handleChange(Object source) {
    if (refreshing) return;

    if (content != null) {
      JCBar bar = getChart().getChart3dArea().getBar();
      if (source instanceof JComboBox) {
        Object selection = ((JComboBox) source).getSelectedItem();
        // Any combo box other than the X one is taken as the Y format.
        int constant = ((ComboBoxEntry) selection).getConstant();
        if (source == xFormatComboBox) {
          bar.setXFormat(constant);
        } else {
          bar.setYFormat(constant);
        }
      } else if (source instanceof JTextField) {
        Double value = parseDoubleInput((JTextField) source);
        // Unparseable or negative input is rejected by reloading the bar's values, so typing -2
        // puts the current spacing back in the field; 0 is accepted.
        if (value == null || value < 0) {
          refreshEditor();
          return;
        } else {
          if (source == xSpacingField)
            bar.setXSpacing(value.doubleValue());
          else
            bar.setYSpacing(value.doubleValue());
        }
      }
    }
  }


}
