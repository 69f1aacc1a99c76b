/*
 * Holds the iconify, minimize and close buttons for a maximized internal frame and places them
 * right to left with a null layout. setMaximizedFrame adds the buttons that the frame's flags
 * allow, and doLayout positions them and removes any that the current frame no longer allows. All
 * three buttons forward their actions to the one listener.
 */
package com.klg.jclass.swing.util;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;

public class LayoutButtonBox extends JComponent {
  protected JInternalFrame maximized_frame = null;
  protected JButton minButton;
  protected JButton closeButton;
  protected JButton iconButton;
 
  protected boolean isMotif = false;

  public LayoutButtonBox(ActionListener layout_listener) {
    setLayout(null);

    iconButton = new LayoutButton(LayoutButton.ICONIFY);
    iconButton.addActionListener(layout_listener);

    minButton = new LayoutButton(LayoutButton.MINIMIZE);
    minButton.addActionListener(layout_listener);
    
    closeButton = new LayoutButton(LayoutButton.CLOSE);
    closeButton.addActionListener(layout_listener);

    // Under Motif the close button is never added or placed.
    if (UIManager.getLookAndFeel().getClass().getName().indexOf("MotifLookAndFeel") != -1) {
      isMotif = true;
    }
  }

  public void setMaximizedFrame(JInternalFrame frame) {
    maximized_frame = frame;
    // A null frame throws NullPointerException here; the getParent checks stop a button from being
    // added twice.
    if (maximized_frame.isClosable() && 
        (closeButton.getParent() == null) && !isMotif) {
      add(closeButton);
    }
    
    if (maximized_frame.isMaximizable() && 
        (minButton.getParent() == null)) {
      add(minButton);
    }
    
    if (maximized_frame.isIconifiable() && 
        (iconButton.getParent() == null)) {
      add(iconButton);
    }
  }
  
  public JInternalFrame getMaximizedFrame() {
    return maximized_frame;
  }

  public void doLayout() {
    super.doLayout();

    if (maximized_frame == null) {
      return;
    }

    int w = getSize().width;

    // Buttons are laid out right to left, starting at the right edge
    int x = w - 16 - 2;
    if (! isMotif && maximized_frame.isClosable()) {
      closeButton.setBounds(x, 2, 16, 14);
      x -= 16;
    }
    else {
      // A button removed here returns only through a later setMaximizedFrame call.
      if (closeButton.getParent() != null) {
        closeButton.getParent().remove(closeButton);
      }
    }

    if (maximized_frame.isMaximizable()) {
      minButton.setBounds(x - 2, 2, 16, 14);
      x -= 18;
    }
    else {
      if (minButton.getParent() != null) {
        minButton.getParent().remove(minButton);
      }
    }

    if (maximized_frame.isIconifiable()) {
      iconButton.setBounds(x, 2, 16, 14);
    }
    else {
      if (iconButton.getParent() != null) {
        iconButton.getParent().remove(iconButton);
      }
    }
  }

  public Dimension getMaximumSize() {
    return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
  }
}
