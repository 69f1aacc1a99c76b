/*
 * Builds a panel that edits the invalid-input settings of a JCInvalidInfo: whether to beep, which
 * policy to apply, and the invalid background and foreground colors. setProperties loads an
 * existing info into the controls, getInvalidInfo builds a new info from them, and getInitString
 * writes Java source that recreates the same settings. Each color is held only as the background
 * of its swatch label. ColorEditorListener updates that swatch from a color chooser, and both
 * readers take it as the chosen color.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.JCInvalidInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;

public class TabFieldPage extends javax.swing.JPanel {

  protected javax.swing.JButton invalidBackgroundButton;
  protected javax.swing.JButton invalidForegroundButton;
  protected javax.swing.JLabel invalidBackgroundLabel;
  protected javax.swing.JLabel invalidForegroundLabel;
  protected javax.swing.JComboBox beepOnInvalidField;
  protected javax.swing.JComboBox invalidPolicyField;

  public TabFieldPage() {
    ColorEditorListener color_listener = new ColorEditorListener();

    // Each row has three cells: a caption, a control, and either a color button or an empty filler
    // label.
    setLayout(new com.klg.jclass.util.swing.JCAlignLayout(3, 5, 10));

    String items[] = {
      "False",
      "True"
    };
    add(new javax.swing.JLabel("Beep On Invalid"));
    add(beepOnInvalidField = new javax.swing.JComboBox(items));
    // Beep starts at index 1 (True) until setProperties loads a value.
    beepOnInvalidField.setSelectedIndex(1);
    add(new javax.swing.JLabel()); // filler
    
    // List order fixes the policy numbers: index plus one is the policy value, so Show Invalid is
    // 1 and Clear Field is 4.
    String policy_items[] = {
      "Show Invalid",
      "Restore Default",
      "Restore Previous",
      "Clear Field"
    };
    add(new javax.swing.JLabel("Invalid Policy"));
    add(invalidPolicyField = new javax.swing.JComboBox(policy_items));
    add(new javax.swing.JLabel()); // filler

    add(new javax.swing.JLabel("Invalid Background"));
    add(invalidBackgroundLabel = new javax.swing.JLabel(" "));
    invalidBackgroundLabel.setOpaque(true);
    invalidBackgroundLabel.setBorder(new javax.swing.border.LineBorder(java.awt.Color.black));
    add(invalidBackgroundButton = new javax.swing.JButton("..."));
    invalidBackgroundButton.setMargin(new java.awt.Insets(0, 2, 0, 2)); // shrink a bit
    invalidBackgroundButton.addActionListener(color_listener);
    // The background swatch starts from the look-and-feel text field background.
    invalidBackgroundLabel.setBackground((java.awt.Color)javax.swing.UIManager.get("TextField.background"));

    add(new javax.swing.JLabel("Invalid Foreground"));
    add(invalidForegroundLabel = new javax.swing.JLabel(" "));
    invalidForegroundLabel.setOpaque(true);
    invalidForegroundLabel.setBorder(new javax.swing.border.LineBorder(java.awt.Color.black));
    add(invalidForegroundButton = new javax.swing.JButton("..."));
    invalidForegroundButton.setMargin(new java.awt.Insets(0, 2, 0, 2)); // shrink a bit
    invalidForegroundButton.addActionListener(color_listener);
    // The foreground swatch also shows its color as a label background, starting from the
    // look-and-feel text field foreground.
    invalidForegroundLabel.setBackground((java.awt.Color)javax.swing.UIManager.get("TextField.foreground"));
  }

  public void setProperties(JCInvalidInfo invalid_info) {
    
    // A null info leaves the controls as they are.
    if (invalid_info == null) return;

    if (invalid_info.getBeepOnInvalid())
      beepOnInvalidField.setSelectedIndex(1);
    else
      beepOnInvalidField.setSelectedIndex(0);
      
    // This reverses the index-plus-one mapping: policy 3 selects index 2, Restore Previous.
    invalidPolicyField.setSelectedIndex(invalid_info.getInvalidPolicy() - 1);

    java.awt.Color color;
    color = invalid_info.getInvalidBackground();
    // A null color keeps the swatch's current color.
    if (color != null) invalidBackgroundLabel.setBackground(color);
    color = invalid_info.getInvalidForeground();
    if (color != null) invalidForegroundLabel.setBackground(color);
  } 

  public JCInvalidInfo getInvalidInfo() {
    boolean beep = true;
      if (beepOnInvalidField.getSelectedIndex() == 1)
        beep = true;
      else
        beep = false;
      
      int policy = invalidPolicyField.getSelectedIndex() + 1;

      java.awt.Color bg_color = invalidBackgroundLabel.getBackground();
      java.awt.Color fg_color = invalidForegroundLabel.getBackground();      

      // The foreground color is passed before the background, the same order getInitString writes.
      return new JCInvalidInfo(beep, policy, fg_color, bg_color);
  }

  public String getInitString() {
    String init_string = "new com.klg.jclass.field.JCInvalidInfo(";

    if (beepOnInvalidField.getSelectedIndex() == 1)
      init_string += "true, ";
    else
      init_string += "false, ";
      
    init_string += (invalidPolicyField.getSelectedIndex() + 1);
    
    java.awt.Color color;
    color = invalidForegroundLabel.getBackground();
    // Colors are written with all four RGBA components so alpha is kept; an opaque red swatch
    // gives new java.awt.Color(255, 0, 0, 255).
    init_string += (", new java.awt.Color(" + color.getRed() + ", " + 
    color.getGreen() + ", " + color.getBlue() + ", " + color.getAlpha() + ")");
    color = invalidBackgroundLabel.getBackground();

    init_string += (", new java.awt.Color(" + color.getRed() + ", " + 
    color.getGreen() + ", " + color.getBlue() + ", " + color.getAlpha() + "))");

    return init_string;
  }

  protected class ColorEditorListener implements ActionListener {

    /**
     * One listener serves both buttons, and the event source decides which swatch changes.
     */
    public void actionPerformed(ActionEvent e) {
      java.awt.Color new_color;
      JButton button = (JButton)e.getSource();
      JLabel label;

      if (button == invalidBackgroundButton) {
          label = invalidBackgroundLabel;
      } else {
          label = invalidForegroundLabel;
      }

      // The chooser opens on the swatch's current color. If it is cancelled it returns null, and
      // the swatch keeps its old color.
      new_color = JColorChooser.showDialog(button, "Choose a color", 
              label.getBackground());
      if (new_color != null) {
          label.setBackground(new_color);
      }
    }
  }
}
