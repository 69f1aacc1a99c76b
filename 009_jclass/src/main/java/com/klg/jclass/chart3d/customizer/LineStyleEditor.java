/*
 * Edits the colour, width, dash pattern, join and cap of a JCLineStyle that a subclass supplies
 * through getSelectedLineStyle. getEditor builds the controls once: a colour chooser above a
 * two-column grid of labels, a width field and three combo boxes. Each combo box is backed by a
 * sorted array of entries that pair a constant with a localized name. refreshEditor copies the
 * style's values in, finding each combo index by binary search on the constant, and handleChange
 * writes edits back on action or focus events. finalizeEditor detaches this editor and clears the
 * controls, so the next getEditor builds fresh ones.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCLineStyle;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Represents a subcustomizer for modifying properties associated with line styles in various
 * chart items.
 */
public abstract class LineStyleEditor extends Chart3dPropertyEditor implements
    ActionListener, FocusListener {
  private static String nameKey = "Line Style";
  /**
   * Set while refreshEditor fills the controls, so that the events this raises are not written
   * back to the line style.
   */
  private boolean refreshing = false;
  private Container content;
  private JCColorChooser colorChooser;   
  private JTextField widthField;
  private JComboBox styleComboBox;
  private JComboBox joinComboBox;
  private JComboBox capComboBox;
  
  /**
   * Kept as fields because refreshEditor binary-searches them. Each array is sorted in getEditor
   * before its combo box is created from it, so the combo's indices and the search results refer
   * to the same order.
   */
  private Object[] styleModel;
  private Object[] joinModel;
  private Object[] capModel;
  
  /**
   * Constructs an editor with the line style name key.
   */
  public LineStyleEditor() {
    super(nameKey);
  }
  
  /**
   * {@inheritDoc}
   */
  public Component getEditor() {
    if (content == null) {
      String local = getLocalizedString("Color");
      // The chooser comes from getColorChooser instead of being created here. It is left-aligned
      // so it lines up with the controls panel in the vertical box.
      colorChooser = getColorChooser();
      colorChooser.addActionListener(this);
      colorChooser.setAlignmentX(0f);
      colorChooser.setBorder(BorderFactory.createTitledBorder(local));

      local = getLocalizedString("Width");
      JLabel widthLabel = new JLabel(local);
      // This editor serves as both action and focus listener; finalizeEditor removes it in both
      // roles.
      widthField = createTextField(8, this, this);
      
      local = getLocalizedString("Style");
      JLabel styleLabel = new JLabel(local);
      styleModel = new ComboBoxEntry[] { 
        new ComboBoxEntry(0, 
                          getLocalizedString("None")),
        new ComboBoxEntry(1, 
                          getLocalizedString("Solid")),
        new ComboBoxEntry(2, 
                          getLocalizedString("Long Dash")),
        new ComboBoxEntry(3, 
                          getLocalizedString("Short Dash")),
        new ComboBoxEntry(4, 
                          getLocalizedString("LSL Dash")),
        new ComboBoxEntry(5, 
                          getLocalizedString("Dash Dot")),
      };
      Arrays.sort(styleModel);
      styleComboBox = createComboBox(styleModel, this);
      
      local = getLocalizedString("Join");
      JLabel joinLabel = new JLabel(local);
      // The join entries are not written in constant order, so their order in the combo box comes
      // from the sort that follows, not from this listing.
      joinModel = new ComboBoxEntry[] {
        new ComboBoxEntry(2, 
                          getLocalizedString("Bevel")),
        new ComboBoxEntry(0,
                          getLocalizedString("Miter")),
        new ComboBoxEntry(1,
                          getLocalizedString("Round")),
      };
      Arrays.sort(joinModel);
      joinComboBox = createComboBox(joinModel, this);

      local = getLocalizedString("Layout Style");
      JLabel capLabel = new JLabel(local);
      capModel = new ComboBoxEntry[] {
        new ComboBoxEntry(0,
                          getLocalizedString("Butt")),
        new ComboBoxEntry(1,
                          getLocalizedString("Round")),
        new ComboBoxEntry(2,
                          getLocalizedString("Square")),
      };
      Arrays.sort(capModel);
      capComboBox = createComboBox(capModel, this);         

      // Labels and controls sit in parallel four-row grids, so the nth label lines up with the nth
      // control. Adding a control means adding to both grids.
      JPanel labels = new JPanel(new GridLayout(4, 0, 5, 5));
      labels.add(widthLabel); 
      labels.add(styleLabel); 
      labels.add(joinLabel); 
      labels.add(capLabel); 

      JPanel fields = new JPanel(new GridLayout(4, 0, 5, 5));
      fields.add(widthField);
      fields.add(styleComboBox);
      fields.add(joinComboBox);
      fields.add(capComboBox);   

      JPanel controls = createBorderPanel();
      controls.setAlignmentX(0f);
      controls.setBorder(null);
      controls.add(labels, BorderLayout.WEST);
      controls.add(fields);

      // The panel is switched to a vertical BoxLayout so the chooser, a 10-pixel strut and the
      // grid stack from top to bottom.
      content = createBorderPanel();
      content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
      content.add(colorChooser);
      content.add(Box.createVerticalStrut(10));
      content.add(controls);
    }
    
    return content;
  }

  /**
   * {@inheritDoc}
   */
  public void finalizeEditor() {
    if (content != null) {
      colorChooser.removeActionListener(this);
      colorChooser = null;

      widthField.removeActionListener(this);
      widthField.removeFocusListener(this);
      widthField = null;
      
      styleComboBox.removeActionListener(this);
      styleComboBox = null;

      joinComboBox.removeActionListener(this);
      joinComboBox = null;

      capComboBox.removeActionListener(this);
      capComboBox = null;

      content = null;
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public void refreshEditor() {
    if (content != null) {
      refreshing = true;
      // With no selected style, the controls keep their old values and only the flag is reset.
      JCLineStyle lineStyle = getSelectedLineStyle();
      if (lineStyle != null)
      {
        colorChooser.setColor(lineStyle.getColor());
        widthField.setText(String.valueOf(lineStyle.getWidth()));
        // One mutable entry is reused as the search key for all three lookups, with only its
        // constant changed. For example, a pattern constant of 3 selects whatever index that entry
        // holds in the sorted styleModel.
        MutableComboBoxEntry entry = new MutableComboBoxEntry();
        entry.setConstant(lineStyle.getPattern());
        styleComboBox.setSelectedIndex(Arrays.binarySearch(styleModel, entry));
        entry.setConstant(lineStyle.getJoin());
        joinComboBox.setSelectedIndex(Arrays.binarySearch(joinModel, entry));
        entry.setConstant(lineStyle.getCap());
        capComboBox.setSelectedIndex(Arrays.binarySearch(capModel, entry));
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
    // Only a permanent focus loss commits the width field; a temporary one, such as switching
    // windows, is ignored.
    if (!e.isTemporary()) {
      handleChange(e.getSource());
    }
  }

  private void handleChange(Object source) {
    if (refreshing) {
      return;
    }
      
    if (content != null) {
      JCLineStyle lineStyle = getSelectedLineStyle();
      // When no line style is selected, every edit is discarded.
      if (lineStyle != null) {
        if (source == colorChooser) {
          lineStyle.setColor(colorChooser.getColor());
        } else if (source == widthField) {
          Integer i = parseIntegerInput(widthField);
          // A non-numeric or negative width reloads every control from the style and discards the
          // typed text. A width of 0 is accepted.
          if (i == null || i.intValue() < 0) {
            refreshEditor();
            return;
          }
          lineStyle.setWidth(i.intValue());
        } else {
          JComboBox comboBoxSource = (JComboBox)source;
          ComboBoxEntry entry = (ComboBoxEntry)comboBoxSource.getSelectedItem();
          // The stored constant, not the combo index, is what the line style receives.
          int selection = entry.getConstant();
          if (source == styleComboBox) {
            lineStyle.setPattern(selection);
          } else if (source == joinComboBox) {
            lineStyle.setJoin(selection);
          } else {
            lineStyle.setCap(selection);
          }
        }
      }
    }
  }
  
  /**
   * Returns the selected line style for the editor.
   * @return selected JCLineStyle
   */
  protected abstract JCLineStyle getSelectedLineStyle();
}
