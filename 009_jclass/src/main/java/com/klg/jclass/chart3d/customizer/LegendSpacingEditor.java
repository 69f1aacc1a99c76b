/*
 * Edits five non-negative integer gaps of a JCChart3dLegend through a column of text fields paired
 * with localized labels. intFields holds the fields in a fixed order: margin, group, horizontal
 * item, vertical item and symbol-to-text gap. refreshEditor and handleChange both rely on that
 * index order to map each field to its legend getter and setter. Enter, focus gain and permanent
 * focus loss all lead into handleChange, which either stores the parsed value or reloads the
 * fields when the input is rejected. When the chart's legend is of another type, the panel is
 * disabled and edits are ignored.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCChart3dLegend;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Subeditor for the spacing properties of a legend: margin gap, group gap,
 * horizontal and vertical item gaps, and the gap between symbol and text.
 */
public class LegendSpacingEditor extends Chart3dPropertyEditor implements
    ActionListener, FocusListener {
  private final static String nameKey = "Spacing";
  /**
   * True only while refreshEditor writes into the fields, so that handleChange ignores the events
   * this causes.
   */
  private boolean refreshing = false;
  private Container content;
  /**
   * The five fields, indexed like the names array in getEditor. The array is null before getEditor
   * and after finalizeEditor.
   */
  private JTextField[] intFields;

  /**
   * Creates a new LegendSpacingEditor with the nameKey.
   */
  public LegendSpacingEditor() {
    super(nameKey);
  }

  /**
   * {@inheritDoc}
   */
  public Component getEditor() {
    if (content == null) {
      String[] names = { "Margin Gap", "Group Gap", "Horizontal Item Gap",
                         "Vertical Item Gap", "Symbol To Text Gap" };
      // The count 5 must agree with the names array here, the values array in refreshEditor and
      // the index branches in handleChange.
      JLabel[] labels = new JLabel[5];
      intFields = new JTextField[5];
          
      JPanel labelPanel = new JPanel(new GridLayout(5, 0, 5, 5));
      JPanel intFieldPanel = new JPanel(new GridLayout(5, 0, 5, 5));
      for (int each = 0; each < 5; each++) {
        labels[each] = new JLabel(getLocalizedString(names[each]));
        // This editor is passed in both listener roles, and finalizeEditor removes it from each
        // field as both action and focus listener.
        intFields[each] = createTextField(8, this, this);
        labelPanel.add(labels[each]);
        intFieldPanel.add(intFields[each]);
      }
      
      JPanel panel = createPreferredSizePanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
      panel.add(labelPanel);
      panel.add(intFieldPanel);
      
      content = Box.createVerticalBox();
      content.add(panel);
    }
    
    return content;
  }

  /**
   * {@inheritDoc}
   */
  public void finalizeEditor() {
    if (content != null) {
      for (int each = 0; each < 5; each++) {
        intFields[each].removeActionListener(this);
        intFields[each].removeFocusListener(this);
        intFields[each] = null;
      }
      intFields = null;
      content = null;
    }
  }

  /**
   * Refreshes editor to reflect any changes that may occur.
   */
  public void refreshEditor() {
    if (content != null) {
      refreshing = true;
      
      // A legend that is not a JCChart3dLegend has no spacing properties, so only the container is
      // disabled and the fields keep their previous text.
      if (!(getChart().getLegend() instanceof JCChart3dLegend)) {
        content.setEnabled(false);
        refreshing = false;
        return;
      }

      content.setEnabled(true);
      JCChart3dLegend legend = (JCChart3dLegend)getChart().getLegend();
      
      // The order matches the names array; index 4, the symbol-to-text field, shows
      // getInsideItemGap.
      int[] values = {
        legend.getMarginGap(), legend.getGroupGap(),
        legend.getHorizontalItemGap(), legend.getVerticalItemGap(),
        legend.getInsideItemGap()
      };

      for (int each = 0; each < 5; each++) {
        intFields[each].setText(String.valueOf(values[each]));
      }
      
      refreshing = false;
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    handleChange(e.getSource());
  }

  /**
   * {@inheritDoc}
   */
  public void focusGained(FocusEvent e) {
    handleChange(e.getSource());
  }
  
  /**
   * {@inheritDoc}
   */
  public void focusLost(FocusEvent e) {
    // A temporary focus loss, such as switching to another window, does not commit the field; a
    // permanent loss does.
    if (!e.isTemporary()) {
      handleChange(e.getSource());
    }
  }
  
  private void handleChange(Object source) {
    if (refreshing) {
      return;
    }
      
    if (content != null) {
      Integer i = parseIntegerInput((JTextField)source);
      // Input that parses to null or to a negative number is rejected by reloading all five fields
      // from the legend. For example, typing -3 into Group Gap restores its current value.
      if (i == null || i.intValue() < 0) {
        refreshEditor();
        return;
      }
      
      int value = i.intValue();
      if (!(getChart().getLegend() instanceof JCChart3dLegend)) {
        return;
      }
      JCChart3dLegend legend = (JCChart3dLegend)getChart().getLegend();
      // The source is matched by identity to a field index; a source that is none of the five
      // changes nothing.
      if (source == intFields[0]) {
        legend.setMarginGap(value);
      } else if (source == intFields[1]) {
        legend.setGroupGap(value);
      } else if (source == intFields[2]) {
        legend.setHorizontalItemGap(value);
      } else if (source == intFields[3]) {
        legend.setVerticalItemGap(value);
      } else if (source == intFields[4]) {
        legend.setInsideItemGap(value);
      }
    }
  }
}
