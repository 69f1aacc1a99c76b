/*
 * Stacks a container's visible children in one column at their preferred heights, all set to the
 * widest preferred width. preferredLayoutSize and layoutContainer work out that width in the same
 * way and hold the AWT tree lock while reading children. Add and remove are no-ops, so each layout
 * reads the container's children as they are at that moment.
 */
package com.taldatec.util.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Lays out the visible components of a container from top to bottom at
 * their preferred heights, each as wide as the widest of them (a column of
 * buttons of equal width), separated by the vertical gap.
 */
public class VerticalFlowLayout implements LayoutManager, Serializable {

  /**
   * Margin on the left and right of the column only; vgap spaces the components and pads the top
   * and bottom.
   */
  private int hgap = 5;
  private int vgap = 5;

  public VerticalFlowLayout() {
  }

  public int getHgap() {
    return hgap;
  }

  public void setHgap(int hgap) {
    this.hgap = hgap;
  }

  public int getVgap() {
    return vgap;
  }

  public void setVgap(int vgap) {
    this.vgap = vgap;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      int width = 0, height = 0;
      for (Component c : parent.getComponents()) {
        if (c.isVisible()) {
          Dimension d = c.getPreferredSize();
          width = Math.max(width, d.width);
          // Three 20-pixel-high components with vgap 5 give 3 * 25 = 75, and the extra vgap below
          // makes 80 before insets.
          height += d.height + vgap;
        }
      }
      return new Dimension(width + 2 * hgap + in.left + in.right,
                           height + vgap + in.top + in.bottom);
    }
  }

  public Dimension minimumLayoutSize(Container parent) {
    // The minimum size equals the preferred size.
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      int width = 0;
      for (Component c : parent.getComponents()) {
        if (c.isVisible()) {
          width = Math.max(width, c.getPreferredSize().width);
        }
      }
      // The width is capped by the container's inner width less both margins; heights are never
      // reduced, so extra components run past the bottom.
      width = Math.min(width, parent.getWidth() - in.left - in.right - 2 * hgap);
      // Starts one vgap below the top inset, as preferredLayoutSize assumes.
      int y = in.top + vgap;
      for (Component c : parent.getComponents()) {
        if (c.isVisible()) {
          int h = c.getPreferredSize().height;
          c.setBounds(in.left + hgap, y, width, h);
          y += h + vgap;
        }
      }
    }
  }
}
