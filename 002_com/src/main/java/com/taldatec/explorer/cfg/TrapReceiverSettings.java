/*
 * Preferences page for trap receiver behaviour: beeping, bringing the receiver to front, an
 * auto-inhibition threshold, a trap history file and an INFORM response delay. loadProperties
 * fills the widgets from configuration keys and saveProperties writes them back under the same
 * keys. A disabled auto-inhibition is stored as queue size 0, and a positive size both enables the
 * checkbox and supplies the threshold. The two item-state methods keep the threshold field and
 * history file panel enabled in step with their checkboxes.
 */
package com.taldatec.explorer.cfg;

import com.taldatec.common.FilePanel;
import com.taldatec.common.PreferencesItem;
import com.taldatec.common.base.io.ExampleFileFilter;
import com.taldatec.util.UserConfigFile;
import com.klg.jclass.field.JCSpinField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Preferences page for trap receiver settings.
 */
public class TrapReceiverSettings
    extends JPanel
    implements PreferencesItem
    {
  /**
   * Public so other code can use the same filter for trap history files.
   */
  public static final ExampleFileFilter TRAP_HISTORY_FILTER =
      new ExampleFileFilter("his", "Trap History");
  private GridBagLayout layout = new GridBagLayout();
  private JCheckBox beepCheckBox = new JCheckBox();
  private JCheckBox frontCheckBox = new JCheckBox();
  private JCSpinField inhibitionField = new JCSpinField();
  private JCSpinField delayField = new JCSpinField();
  private JCheckBox autoInhibitionCheckBox = new JCheckBox();
  private JLabel trapsPerSecondLabel = new JLabel();
  private JCheckBox historyCheckBox = new JCheckBox();
  private FilePanel historyFilePanel = new FilePanel();
  private JLabel delayLabel = new JLabel();

  public TrapReceiverSettings()
  {
    try {
      this.setLayout(layout);
      delayLabel.setText("Delay INFORM responses by (ms): ");
      beepCheckBox.setText("Beep when a new trap/notification has been received.");
      frontCheckBox.setText("Bring trap receiver to front on new traps/notifications.");
      autoInhibitionCheckBox.setText("Enable auto inhibition threshold:");
      autoInhibitionCheckBox.addItemListener(new AutoInhibitionListener(this));
      trapsPerSecondLabel.setText("traps / second");
      historyCheckBox.setText("Enable trap history saved in file:");
      historyCheckBox.addItemListener(new TrapHistoryListener(this));
      delayField.setToolTipText("To disable any INFORM response delaying specify 0 ms (default).");
      // The grid has six rows; rows 0, 1, 3 and 4 span all three columns, while row 2 places
      // checkbox, spin field and "traps / second" label in columns 0 to 2, and row 5 holds the
      // delay label and field.
      this.add(beepCheckBox,     new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
      this.add(frontCheckBox,         new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
      this.add(autoInhibitionCheckBox,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
      this.add(trapsPerSecondLabel,        new GridBagConstraints(2, 2, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
      this.add(inhibitionField,         new GridBagConstraints(1, 2, 1, 1, 1.0, .5
                ,GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
      this.add(historyCheckBox,         new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(20, 10, 10, 10), 0, 0));
      this.add(historyFilePanel,          new GridBagConstraints(0, 4, 3, 1, 0.0, 1.0
                ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
      this.add(delayLabel,         new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 0, 0));
      this.add(delayField,          new GridBagConstraints(1, 5, 1, 1, 1.0, .5
                ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    // The threshold spin field only accepts integers from 1 to 999, and the delay field below
    // accepts 0 to 300000 milliseconds.
    inhibitionField.setDataProperties(new com.klg.jclass.field.DataProperties(
      new com.klg.jclass.field.validate.JCIntegerValidator(null, Integer.valueOf(1), Integer.valueOf(999), null, false, null, Integer.valueOf(10), "#,##0.###;-#,##0.###", false, false, false, null, Integer.valueOf(0)),
      new com.klg.jclass.util.value.MutableValueModel(Integer.class, null),
      new com.klg.jclass.field.JCInvalidInfo(true,1,new java.awt.Color(0,0,0,255),new java.awt.Color(255,255,255,255))));
    delayField.setDataProperties(new com.klg.jclass.field.DataProperties(
      new com.klg.jclass.field.validate.JCIntegerValidator(null, Integer.valueOf(0), Integer.valueOf(300000), null, false, null, Integer.valueOf(10), "#,##0.###;-#,##0.###", false, false, false, null, Integer.valueOf(0)),
      new com.klg.jclass.util.value.MutableValueModel(Integer.class, null),
      new com.klg.jclass.field.JCInvalidInfo(true,1,new java.awt.Color(0,0,0,255),new java.awt.Color(255,255,255,255))));
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    this.historyFilePanel.setFilter(TRAP_HISTORY_FILTER);
    this.historyFilePanel.setLabelText("Trap History File:");
    this.historyFilePanel.setMode(0);
  }


  public JPanel getPanel() {
    return this;
  }

  public String getShortTitle() {
    return "Trap Receiver";
  }

  public String getTitle() {
    return "Trap Receiver Preferences";
  }

  public String getDescription() {
    return "In order to be able to receive traps (SNMPv1), notifications and informs (SNMPv2c and SNMPv3) you need to specify listen addresses and ports first." +
        "\nIn addition, the behavior of the trap receiver can be configured by the settings available here:" +
        "\nTo protect the application against trap storms an auto-inhibition threshold can be specified in maximum traps/seconds that are allowed. If more traps arrive, the will be capured in background but the trap receiver will not be updated any more until the user deactivates the inhibition." +
        "\nReceived traps can be stored in a history file that is automatically loaded on application restart.\n";
  }

  public String getTooltip() {
    return "";
  }

  /**
   * An unchecked auto-inhibition box saves 0, which loadProperties reads back as disabled.
   */
  public void saveProperties(UserConfigFile properties) {
    if (this.autoInhibitionCheckBox.isSelected()) {
      properties.putInteger("mibexplorer.trap.autoinhibition.queue.size",
                       ((Number)this.inhibitionField.getValue()).intValue());
    }
    else {
      properties.putInteger("mibexplorer.trap.autoinhibition.queue.size", 0);
    }
    properties.putBoolean("mibexplorer.trap.beep", beepCheckBox.isSelected());
    properties.putBoolean("mibexplorer.trap.toFront", frontCheckBox.isSelected());
    // The history checkbox is cleared, in the UI as well, unless the path names an existing
    // readable and writable regular file. Example: a directory path fails isFile, so persistency
    // is saved as false while the path itself is still saved.
    if (historyCheckBox.isSelected()) {
      File f = new File(historyFilePanel.getPath());
      historyCheckBox.setSelected(f.isFile() && f.exists() && f.canRead() && f.canWrite());
    }
    properties.putBoolean("mibexplorer.NotificationPersistency",
                          historyCheckBox.isSelected());
    properties.put("mibexplorer.NotificationHistoryPath",
                          historyFilePanel.getPath());
    // If the delay value is not an Integer, the cast fails and 0, meaning no delay, is saved
    // instead.
    try {
      properties.putInteger("mibexplorer.trap.inform.response.delayMillis",
          ((Integer)delayField.getValue()).intValue());
    } catch (ClassCastException ex) {
      properties.putInteger("mibexplorer.trap.inform.response.delayMillis", 0);
    }
  }

  public boolean isOK() {
    return true;
  }

  /**
   * Defaults when keys are missing: no inhibition, beep and bring-to-front on, history off with an
   * empty path, and no INFORM delay.
   */
  public void loadProperties(UserConfigFile properties) {
    int qSize = properties.getInteger("mibexplorer.trap.autoinhibition.queue.size", 0);
    inhibitionField.setValue(qSize);
    // The threshold field is enabled only for a positive stored size, so a 0 loaded here leaves it
    // disabled.
    autoInhibitionCheckBox.setSelected(qSize > 0);
    inhibitionField.setEnabled(qSize > 0);
    beepCheckBox.setSelected(properties.getBoolean("mibexplorer.trap.beep", true));
    frontCheckBox.setSelected(properties.getBoolean("mibexplorer.trap.toFront", true));
    boolean persistency = properties.getBoolean("mibexplorer.NotificationPersistency", false);
    historyCheckBox.setSelected(persistency);
    historyFilePanel.setPath(properties.get("mibexplorer.NotificationHistoryPath", "") );
    historyFilePanel.setEnabled(persistency);
    delayField.setValue(properties.getInteger("mibexplorer.trap.inform.response.delayMillis", 0));
  }

  /**
   * When the box is checked and the field is empty or not positive, 100 is filled in. Example:
   * after loading size 0, checking the box shows 100, and saving then stores 100.
   */
  public void enableAutoInhibition_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.DESELECTED) {
      inhibitionField.setEnabled(false);
    }
    else {
      inhibitionField.setEnabled(true);
      if ((inhibitionField.getValue() == null) ||
          (((Integer)inhibitionField.getValue()).intValue() <= 0)) {
        inhibitionField.setValue(100);
      }
    }
  }

  /**
   * The history file panel is enabled for any state change other than deselection.
   */
  public void enableTrapHistory_itemStateChanged(ItemEvent e) {
    historyFilePanel.setEnabled(e.getStateChange() != ItemEvent.DESELECTED);
  }
}
