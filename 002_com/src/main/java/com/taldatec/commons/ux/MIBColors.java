package com.taldatec.commons.ux;

import java.awt.Color;

/**
 * Colour helpers that keep the MIB views readable under light and dark looks.
 */
public final class MIBColors {

  private static final double MIN_CONTRAST = 2.5;

  private MIBColors() {
  }

  /**
   * Returns the colour, made lighter or darker until its contrast ratio
   * (WCAG) against the reference colour reaches 2.5; a colour that already
   * has that contrast is returned unchanged.
   */
  public static Color increaseContrast(Color color, Color reference) {
    if ((color == null) || (reference == null)) {
      return color;
    }
    double refLum = luminance(reference);
    Color c = color;
    boolean lighten = refLum < 0.5;
    for (int i = 0; (i < 10) && (contrast(luminance(c), refLum) < MIN_CONTRAST); i++) {
      c = lighten ? c.brighter() : c.darker();
      if (lighten && c.equals(c.brighter())) {
        c = new Color(Math.min(255, c.getRed() + 40), Math.min(255, c.getGreen() + 40),
                      Math.min(255, c.getBlue() + 40));
      }
    }
    return c;
  }

  private static double contrast(double l1, double l2) {
    return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
  }

  private static double luminance(Color c) {
    return 0.2126 * channel(c.getRed()) + 0.7152 * channel(c.getGreen()) +
        0.0722 * channel(c.getBlue());
  }

  private static double channel(int v) {
    double s = v / 255.0;
    return (s <= 0.03928) ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
  }
}
