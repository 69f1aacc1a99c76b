package com.taldatec.common.lf;

import com.taldatec.util.UserConfigFile;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.OceanTheme;

/**
 * The Metal theme of the program: the Ocean theme with control and user
 * fonts sized by the setting mibexplorer.theme.fontSize (points, default 12).
 */
public class MetalTheme extends OceanTheme {

  private final UserConfigFile config;
  private FontUIResource controlFont;
  private FontUIResource userFont;

  public MetalTheme(UserConfigFile config) {
    this.config = config;
    propertiesChanged();
  }

  /**
   * Reads the theme settings again.
   */
  public void propertiesChanged() {
    int size = config.getInteger("mibexplorer.theme.fontSize", 12);
    controlFont = new FontUIResource("Dialog", FontUIResource.PLAIN, size);
    userFont = new FontUIResource("Dialog", FontUIResource.PLAIN, size);
  }

  public String getName() {
    return "MIB Explorer";
  }

  public FontUIResource getControlTextFont() {
    return controlFont;
  }

  public FontUIResource getMenuTextFont() {
    return controlFont;
  }

  public FontUIResource getUserTextFont() {
    return userFont;
  }

  public FontUIResource getSystemTextFont() {
    return controlFont;
  }
}
