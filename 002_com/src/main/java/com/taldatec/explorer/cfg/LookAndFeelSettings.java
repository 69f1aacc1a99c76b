/*
 * Preferences page that lets the user pick a Swing look and feel by display name, or type a class
 * name of their own. A fixed table pairs each display name with its class name. loadProperties
 * fills the editable combo from that table and maps the stored class name back to a name, while
 * saveProperties maps the chosen name to its class name and stores free text unchanged. Two
 * entries resolved from UIManager can carry the same class name on some platforms, and then the
 * first match in the table wins in both directions.
 */
package com.taldatec.explorer.cfg;

import com.taldatec.common.PreferencesItem;
import com.taldatec.util.UserConfigFile;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class LookAndFeelSettings extends JPanel implements PreferencesItem {

  public static final String CFG_LOOK_AND_FEEL = "LookAndFeel";

  /**
   * Column 0 is the text shown in the combo, and column 1 is the class name stored under
   * CFG_LOOK_AND_FEEL; the Metal and System rows are filled from UIManager when the class loads.
   */
  private static final String[][] lookAndFeels =
          new String[][]{
    {"FlatLaf IntelliJ", "com.formdev.flatlaf.FlatIntelliJLaf"},
    {"FlatLaf Dracula", "com.formdev.flatlaf.FlatDarculaLaf"},
    {"FlatLaf Light", "com.formdev.flatlaf.FlatLightLaf"},
    {"FlatLaf Dark", "com.formdev.flatlaf.FlatDarkLaf"},
    {"FlatLaf macOS Light", "com.formdev.flatlaf.themes.FlatMacLightLaf"},
    {"FlatLaf macOS Dark", "com.formdev.flatlaf.themes.FlatMacDarkLaf"},
    {"Metal - Cross Platform (Default)",
       UIManager.getCrossPlatformLookAndFeelClassName()},
    {"Windows", "com.jgoodies.looks.windows.WindowsLookAndFeel"},
    {"Plastic", "com.jgoodies.looks.plastic.PlasticLookAndFeel"},
    {"Plastic 3D", "com.jgoodies.looks.plastic.Plastic3DLookAndFeel"},
    {"Plastic XP", "com.jgoodies.looks.plastic.PlasticXPLookAndFeel"},
    {"Kunststoff", "com.incors.plaf.kunststoff.KunststoffLookAndFeel"},
    {"System (Windows, Motif, etc.)",
     UIManager.getSystemLookAndFeelClassName()},
    {"Nimbus - Cross Platform", "javax.swing.plaf.nimbus.NimbusLookAndFeel"}
  };

  private JComboBox lookAndFeelCombo = new JComboBox();
  private GridBagLayout layout = new GridBagLayout();
  private DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
  private JLabel noteLabel = new JLabel();

  public LookAndFeelSettings() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public JPanel getPanel() {
    return this;
  }

  public String getShortTitle() {
    return getTitle();
  }

  public String getTitle() {
    return "Look & Feel";
  }

  public String getDescription() {
    return "MIB Explorer comes with a set of predefined Look & Feels for its"+
            " graphical user interface (GUI). Changes to the L&F will take"+
            " affect after the next restart of MIB Explorer.\n"+
            "Experienced users may also use their own L&F by adding the necessary"+
            " class "+
            "files to the mibexplorer.jar file and providing the class name of L&F here.";
  }

  public String getTooltip() {
    return null;
  }

  /**
   * Text typed into the combo that matches no display name is stored as it is. The combo model
   * stays empty until loadProperties fills it.
   */
  public void saveProperties(UserConfigFile config) {
    String lf = lookAndFeelCombo.getSelectedItem().toString();
    for (int i=0; i < lookAndFeels.length; i++) {
      if (lf.equals(lookAndFeels[i][0])) {
        config.put(CFG_LOOK_AND_FEEL, lookAndFeels[i][1]);
        return;
      }
    }
    config.put(CFG_LOOK_AND_FEEL, lf);
  }

  public boolean isOK() {
    return true;
  }

  /**
   * The model is cleared first so repeated loads do not duplicate entries, and a missing key falls
   * back to the first table entry's class name.
   */
  public void loadProperties(UserConfigFile config) {
    comboModel.removeAllElements();
    for (int i=0; i<lookAndFeels.length; i++) {
      comboModel.addElement(lookAndFeels[i][0]);
    }
    lookAndFeelCombo.setModel(comboModel);

    String lf = config.get(CFG_LOOK_AND_FEEL, lookAndFeels[0][1]);
    boolean inList = false;
    for (int i=0; i < lookAndFeels.length; i++) {
      if (lf.equals(lookAndFeels[i][1])) {
        lookAndFeelCombo.setSelectedIndex(i);
        inList = true;
        break;
      }
    }
    // An unknown class name is placed into the editable combo as text, so the next save stores it
    // unchanged.
    if (!inList){
      lookAndFeelCombo.setSelectedItem(lf);
    }
  }

  private void jbInit() throws Exception {
    lookAndFeelCombo.setEditable(true);
    this.setLayout(layout);
    noteLabel.setText("*Changes will take effect after application restart.");
    this.add(lookAndFeelCombo,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(10, 10, 10, 10), 0, 0));
    // The note row takes all spare height and is anchored south-west, which pushes the note to the
    // bottom-left of the page.
    this.add(noteLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(5, 10, 10, 10), 0, 0));
  }
}
