/*
 * Drives the preferences dialog with a single look-and-feel page over a config bound to a temp
 * file, with all dialog work done on the event thread. The stored class name is shown as its label
 * in a combo box, and a chosen label is written back as its class name when ok() saves the config
 * file. A second config object reads that file to check what was written. A class name that is not
 * among the offered choices must survive an ok() unchanged.
 */
package com.taldatec.explorer.cfg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldatec.common.PreferencesItem;
import com.taldatec.util.UserConfigFile;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A preferences page loads from the config, and OK saves it and writes the config file.
 */
public class PreferencesTest {

  /**
   * Searches the component tree depth first and returns the first JComboBox found, or null if
   * there is none; the test takes it to be the look-and-feel choice.
   */
  private static JComboBox findCombo(java.awt.Container c) {
    for (java.awt.Component child : c.getComponents()) {
      if (child instanceof JComboBox) {
        return (JComboBox) child;
      }
      if (child instanceof java.awt.Container) {
        JComboBox found = findCombo((java.awt.Container) child);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void okSavesPagesToConfigFile() throws Exception {
    File f = Files.createTempFile("mxp4", ".cf").toFile();
    UserConfigFile config = new UserConfigFile();
    config.setConfigFile(f.getPath());
    config.put(LookAndFeelSettings.CFG_LOOK_AND_FEEL, "com.formdev.flatlaf.FlatDarkLaf");
    SwingUtilities.invokeAndWait(() -> {
      LookAndFeelSettings page = new LookAndFeelSettings();
      Preferences prefs = new Preferences(null, config, new PreferencesItem[] {page});
      JComboBox combo = findCombo(page);
      // The stored dark FlatLaf class name shows as the label "FlatLaf Dark".
      assertEquals("FlatLaf Dark", combo.getSelectedItem());
      combo.setSelectedItem("FlatLaf Light");
      assertTrue(prefs.ok());
      prefs.dispose();
    });
    UserConfigFile back = new UserConfigFile();
    back.setConfigFile(f.getPath());
    // Reading the file through a separate config object checks what ok() actually wrote, not what
    // the live config holds.
    assertTrue(back.read(true));
    assertEquals("com.formdev.flatlaf.FlatLightLaf", back.get(LookAndFeelSettings.CFG_LOOK_AND_FEEL, null));

    // a look and feel of the user's own, not in the list, is kept by OK
    config.put(LookAndFeelSettings.CFG_LOOK_AND_FEEL, "com.example.OwnLookAndFeel");
    SwingUtilities.invokeAndWait(() -> {
      // No selection is changed on this page, so ok() has to write back the unlisted class name.
      Preferences prefs = new Preferences(null, config, new PreferencesItem[] {new LookAndFeelSettings()});
      assertTrue(prefs.ok());
      prefs.dispose();
    });
    // The same reader object is read again to pick up the second write.
    assertTrue(back.read(true));
    assertEquals("com.example.OwnLookAndFeel", back.get(LookAndFeelSettings.CFG_LOOK_AND_FEEL, null));
    f.delete();
  }
}
