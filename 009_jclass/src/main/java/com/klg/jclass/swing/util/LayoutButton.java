/*
 * Title-bar button for maximize, minimize, iconify or close that adapts to the current look and
 * feel. The constructor, setUI and updateUI all run inferLookAndFeel, which takes icons from
 * UIManager, or under Motif switches to hand-drawn painting at a fixed 19x19 size. The control
 * type is also the index into the icon-name and action-command tables.
 */
package com.klg.jclass.swing.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

/**
  * A minimize, maximize, iconify or close button.  Use it
  * when you need program controlled iconify, maximize,
  * minimize and close buttons.
  */
public class LayoutButton extends JButton {
  /**
   * Used as an index into the three tables below, so it must be -1 or MAXIMIZE through CLOSE; -1
   * makes inferLookAndFeel return at once.
   */
  protected int controlType = -1;  // no control type

  /**
    * Represents the maximize controlType
    * @see #getControlType
    */
  public final static int MAXIMIZE = 0;
  
  /**
    * Represents the minimize controlType
    * @see #getControlType
    */
  public final static int MINIMIZE = 1;
  
  /**
    * Represents the iconify controlType
    * @see #getControlType
    */
  public final static int ICONIFY  = 2;
  
  /**
    * Represents the close controlType
    * @see #getControlType
    */
  public final static int CLOSE    = 3;

  /**
   * Set by inferLookAndFeel; selects the Motif path in paint and in the size getters.
   */
  public boolean isMotif = false;

  public final static int MOTIF_BUTTON_SIZE = 19;
  public final static Dimension motifButtonDimension =
    new Dimension(MOTIF_BUTTON_SIZE, MOTIF_BUTTON_SIZE);

  /**
   * Indexed by control type, so the entry order must match MAXIMIZE, MINIMIZE, ICONIFY, CLOSE;
   * also the fallback when a Metal key yields no icon.
   */
  protected final static String[] basic_icon_names = {
    "InternalFrame.maximizeIcon",
    "InternalFrame.minimizeIcon",
    "InternalFrame.iconifyIcon",
    "InternalFrame.closeIcon",
  };

  protected final static String[] metal_icon_names = {
    "InternalFrame.maximizeIcon",
    "InternalFrame.minimizeIcon",
    "InternalFrame.iconizeIcon",
    "InternalFrame.closeIcon",
  };

  /**
   * Set as the action command so one listener shared by several buttons can tell which fired.
   */
  protected final static String[] action_commands = {
    "Maximize",
    "Minimize",
    "Iconify",
    "Close",
  };

  /**
   * Create a new layout button.
   * @param control_type MAXIMIZE MINIMIZE ICONIFY or CLOSE control type.
   * @see #getControlType
   */
  public LayoutButton(int control_type) {
    super();

    controlType = control_type;

    // Field initializers such as controlType = -1 run only after super() returns, so inference is
    // repeated here once the real type is stored.
    inferLookAndFeel();
  }
  
  
  /**
   * Returns the control type.
   * @see #LayoutButton(int)
   */
  public int getControlType() {
    return controlType;
  }

  //--------------------------------------------------------------------------
  // ACCESSOR METHODS
  //--------------------------------------------------------------------------
  public boolean isFocusTraversable() {
    // Together with the empty requestFocus, keeps these buttons out of keyboard focus.
    return false;
  }
  
  public void requestFocus() {}
  
  public boolean isOpaque() {
    return true;
  }

  public Dimension getMinimumSize() {
    if (isMotif) {
      return motifButtonDimension;
    }
    else {
      return super.getMinimumSize();
    }
  }

  public Dimension getPreferredSize() {
    if (isMotif) {
      return motifButtonDimension;
    }
    else {
      return super.getPreferredSize();
    }
  }

  protected void setUI(ComponentUI newUI) {
    super.setUI(newUI);

    inferLookAndFeel();
  }

  public void updateUI() {
    super.updateUI();

    inferLookAndFeel();
  }

  public void paint(Graphics g) {
    if (! isMotif) {
      super.paint(g);
      return;
    }

    // Here's where the Motif painting code goes.
    Dimension d = getSize();
    int maxX = d.width - 1;
    int maxY = d.height - 1;

    g.setColor(motifColor);
    g.fillRect(1, 1, d.width, d.height);

    boolean pressed = getModel().isPressed();

    // Highlight on top and left, shadow on bottom and right, swapped while the model is pressed so
    // the button looks sunken.
    g.setColor(pressed ? motifShadow : motifHighlight);
    g.drawLine(0, 0, maxX, 0);
    g.drawLine(0, 0, 0, maxY);

    g.setColor(pressed ? motifHighlight : motifShadow);
    g.drawLine(1, maxY, maxX, maxY);
    g.drawLine(maxX, 1, maxX, maxY);

    // Glyph coordinates are fixed for the 19x19 Motif size; CLOSE gets no glyph.
    if (controlType == ICONIFY) {
      g.setColor(motifHighlight);
      g.drawLine(7, 8, 7, 11);
      g.drawLine(7, 8, 10, 8);
      g.setColor(motifShadow);
      g.drawLine(8, 11, 10, 11);
      g.drawLine(11, 9, 11, 11);
    }
    else if ((controlType == MAXIMIZE) ||
             (controlType == MINIMIZE)) {
      int max = 14;
      // MINIMIZE draws the same square as MAXIMIZE with the colors swapped, so it looks sunken.
      boolean isMaxed = (controlType == MINIMIZE);

      g.setColor(isMaxed ? motifShadow : motifHighlight);
      g.drawLine(4, 4, 4, max);
      g.drawLine(4, 4, max, 4);
      g.setColor(isMaxed ? motifHighlight : motifShadow);
      g.drawLine(5, max, max, max);
      g.drawLine(max, 5, max, max);
    }
  }

  protected Color motifColor;
  protected Color motifHighlight;
  protected Color motifShadow;

  private final static Border handyEmptyBorder = new EmptyBorder(0,0,0,0);

  protected void inferLookAndFeel() {
    // nothing to do without a control type
    if (controlType == -1) {
      return;
    }

    String laf = UIManager.getLookAndFeel().getClass().getName();

    setFocusPainted(false);

    if (laf.indexOf("MetalLookAndFeel") != -1) {
      // Metal paints them for us: let's use theirs
      Icon icon = UIManager.getIcon(metal_icon_names[controlType]);
      if (icon == null) {
        icon = UIManager.getIcon(basic_icon_names[controlType]);
      }

      setIcon(icon);
      setBorder(handyEmptyBorder);
      isMotif = false;
      setOpaque(false);
    }
    else if (laf.indexOf("MotifLookAndFeel") != -1) {
      // Motif: we paint it ourselves
      motifColor = getBackground();
      // Colors come from the background at inference time, so a later setBackground changes
      // nothing until the UI is updated again; darker() twice keeps about 49% of each channel.
      motifShadow = motifColor.darker().darker();
      motifHighlight = motifColor.brighter();
      isMotif = true;
      // The bevel is drawn by paint, so the normal border is turned off.
      setBorderPainted(false);
    }
    else {
      Icon icon = UIManager.getIcon(basic_icon_names[controlType]);
      setIcon(icon);
      isMotif = false;
    }

    setActionCommand(action_commands[controlType]);
  }
}
