package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.customizer.util.JCBorderChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 *  Abstract Editor for setting borders.
 *  <p> To edit a component's border property you can extend this class and override
 *  getBorderComponent().
 */
public abstract class BorderEditor extends Chart3dPropertyEditor implements ActionListener {
  /**
   * Set while the chooser is loaded from the component, so the action events from
   * setSelectedBorder do not set the border back.
   */
  private boolean		refreshing = false;
  private Container		content;
  private JCBorderChooser 	borderChooser;
  
  
  public BorderEditor(String nameKey) {
    super(nameKey);
  }
  
  
  public Component getEditor() {
    if (content == null) {
      // Border
      borderChooser = getBorderChooser();
      borderChooser.addActionListener(this);

      // 5-border, BoxLayout
      JPanel mainPanel = createPreferredSizePanel();
      mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
      mainPanel.add(borderChooser);
      
      content = Box.createVerticalBox();
      content.add(mainPanel);
    }
    return content;
  }
  
  
  public void finalizeEditor() {
    if (content != null) {
      // remove any listeners, dialogs, anything, then set references to null     
      borderChooser.removeActionListener(this);
      borderChooser = null;
      content = null;
    }
  }
  
  
  public void refreshEditor() {
    if (content != null) {
      refreshing = true;
      
      // set border chooser
      borderChooser.setSelectedBorder(getBorderComponent().getBorder());
      
      refreshing = false;
    }
  }
  
  
  public void actionPerformed(ActionEvent e) {
    if (refreshing) return;
    if (content != null) {
      // Every chooser action applies the selection straight to the component.
      getBorderComponent().setBorder(borderChooser.getSelectedBorder());
    }
  }


  /**
   *  Get the component for which you are setting the border.
   */
  public abstract JComponent getBorderComponent();
  
}
