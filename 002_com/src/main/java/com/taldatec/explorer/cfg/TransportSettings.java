/*
 * Wraps a TransportProtocolSettings form in a preferences page for one transport type and adds an
 * Enabled check box and an Apply button. loadProperties fills the form from a UserConfigFile.
 * saveProperties writes it back under keys suffixed with the address type and then notifies
 * TransportChangeListeners. Edits in the form reach stateChanged and enable Apply.
 * applyUDP_actionPerformed sends a TransportChangeEvent and disables Apply only if the event comes
 * back accepted. Static getters read the same keys with defaults, so settings can be read without
 * creating a panel.
 */
package com.taldatec.explorer.cfg;

import com.taldatec.common.PreferencesItem;
import com.taldatec.util.UserConfigFile;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.TlsAddress;
import org.snmp4j.smi.TransportIpAddress;
import org.snmp4j.smi.UdpAddress;

public class TransportSettings extends JPanel implements PreferencesItem, ChangeListener {
  private GridBagLayout layout = new GridBagLayout();
  private MatteBorder border =
     BorderFactory.createMatteBorder(0,0,1,0, SystemColor.controlText);

  private TransportProtocolSettings protocolSettings;
  private JCheckBox enabledCheckBox = new JCheckBox();
  private JButton applyButton = new JButton();
  /**
   * Protocol name, used as the key suffix, the title text and the address scheme prefix.
   */
  private String addressType;

  public TransportSettings() {
    // With no argument the page is for "udp".
    this("udp");
  }

  public TransportSettings(String addressType) {
    super();
    this.addressType = addressType;
    protocolSettings = new TransportProtocolSettings(this.addressType);
    try {
      this.setLayout(layout);
      // LEADING places the "Enabled:" text before the box.
      enabledCheckBox.setHorizontalTextPosition(SwingConstants.LEADING);
      enabledCheckBox.setText("Enabled:");
      enabledCheckBox.addItemListener(new EnabledItemListener(this));
      applyButton.setText("Apply");
      applyButton.addActionListener(new ApplyActionListener(this));
      this.add(enabledCheckBox,
               new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                      ,GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(10, 10, 10, 0), 0, 0));
      this.add(protocolSettings,
               new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                      ,GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(0,0,0,0), 0, 0));
      this.add(applyButton,
               new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
                                      ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                                      new Insets(10, 10, 10, 10), 0, 0));
      // Apply starts disabled and is turned on only by stateChanged.
      applyButton.setEnabled(false);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // Registered after layout; from here on every ChangeEvent the form fires enables Apply.
    protocolSettings.addChangeListener(this);
  }

  public void setTitle(String newTitle) {
  }

  public JPanel getPanel() {
    return this;
  }

  public String getShortTitle() {
    // Upper-cases the type, so "udp" gives the tab text "UDP".
    return addressType.toUpperCase();
  }

  public String getTitle() {
    return addressType.toUpperCase() + " Transport Protocol Preferences";
  }

  public String getDescription() {
    // The text is chosen by exact, case-sensitive match against the first three TRANSPORT_TYPES
    // entries. Any other type gets the DTLS text.
    if (addressType.equals(Preferences.TRANSPORT_TYPES[0])) {
      return
         "The UDP transport mapping is the default transport mapping for SNMP. " +
         "By default the wildcard IP address '0.0.0.0' with the wildcard port " +
         "'0' will be used to send SNMP requests and receive responses. You may " +
         "choose other values although ports below 1024 may require system " +
         "administrator privileges on some operating systems.";
    }
    else if (addressType.equals(Preferences.TRANSPORT_TYPES[1])) {
      return
         "The TCP transport mapping is a connection oriented transport mapping for SNMP. " +
         "An increasing number of SNMP agents support TCP. If a target supports TCP, " +
         "using this transport mapping can increase performance of bulk data retrieval." +
         "By default the wildcard IP address '0.0.0.0' with the wildcard port " +
         "'0' can be used to send SNMP requests and receive responses via TCP. " +
         "You may choose other values although ports below 1024 may require system " +
         "administrator privileges on some operating systems.";
    }
    else if (addressType.equals(Preferences.TRANSPORT_TYPES[2])) {
      return
         "The TLS transport mapping is an alternative transport mapping for SNMP. " +
         "Few SNMP agents support TLS. TLS simplifies security configuration by " +
         "using well established SSL/TLS encryption algorithms and certificate " +
         "infrastructure for authentication and privacy. Like TCP, TLS can " +
         "increase performance of bulk data retrieval." +
         "By default the wildcard IP address '0.0.0.0' with the wildcard port " +
         "'0' can be used to send SNMP requests and receive responses via TLS. " +
         "You may choose other values although ports below 1024 may require system " +
         "administrator privileges on some operating systems.";
    }
    else {
    return
       "The DTLS transport mapping is an alternative transport mapping for SNMP. " +
       "Few SNMP agents support DTLS. DTLS simplifies security configuration by " +
       "using well established SSL/TLS encryption algorithms and certificate " +
       "infrastructure for authentication and privacy. " +
       "By default the wildcard IP address '0.0.0.0' with the wildcard port " +
       "'0' can be used to send SNMP requests and receive responses via DTLS. " +
       "You may choose other values although ports below 1024 may require system " +
       "administrator privileges on some operating systems.";
    }
  }

  public String getTooltip() {
    return "";
  }

  public void saveProperties(UserConfigFile cfgFile) {
    if (enabledCheckBox.isSelected()) {
      String address = addressType+":"+protocolSettings.getAddress();
      cfgFile.put("mibexplorer.transport.address."+addressType,
                  address);
      cfgFile.putInteger("mibexplorer.transport.inboundMsgSize."+addressType,
                         protocolSettings.getMaxInboundBufferSize());
    }
    else {
      // Removing both keys makes the static getAddress return null for this type, and the size
      // falls back to its default.
      cfgFile.remove("mibexplorer.transport.address."+addressType);
      cfgFile.remove("mibexplorer.transport.inboundMsgSize."+addressType);
    }
    // loadProperties reads this flag when no address is stored. If it is set, a wildcard address
    // is shown; if it was never set, the check box and form are switched off.
    cfgFile.putBoolean("mibexplorer.transport.configured.", true);
    // The timeout is saved for every type except the first, whether or not the transport is
    // enabled.
    if (!addressType.equals(Preferences.TRANSPORT_TYPES[0])) {
      cfgFile.putInteger("mibexplorer.transport.connectionTimeout."+addressType,
                         protocolSettings.getConnectionTimeout());
    }
    // The accepted flag is not used here; only applyUDP_actionPerformed acts on it.
    notifyTransportChange();
  }

  public boolean isOK() {
    return true;
  }

  /**
   * Reports whether the check box can be changed, not whether it is ticked.
   */
  public boolean isEnabledEnabled() {
    return enabledCheckBox.isEnabled();
  }

  /**
   * Overrides Component.isEnabled to return the check box selection rather than the panel's
   * enabled state.
   */
  public boolean isEnabled() {
    return enabledCheckBox.isSelected();
  }

  /**
   * Locking the box also forces it on, so a transport that cannot be switched off stays enabled.
   */
  public void setEnabledEnabled(boolean b) {
    enabledCheckBox.setEnabled(b);
    if (!b) {
      enabledCheckBox.setSelected(true);
    }
  }

  /**
   * Returns null when no address key exists. The cast expects the stored scheme to be an IP
   * transport.
   */
  public static TransportIpAddress getAddress(UserConfigFile cfgFile, String addressType) {
    String a = cfgFile.get("mibexplorer.transport.address." + addressType,null);
    if (a == null) {
      return null;
    }
    return (TransportIpAddress)GenericAddress.parse(a);
  }

  public static int getMaxInboundBufferSize(UserConfigFile cfgFile, String addressType) {
    // Defaults to 65535 when the key is missing.
    return cfgFile.getInteger("mibexplorer.transport.inboundMsgSize."+addressType, 65535);
  }

  public static int getConnectionTimeout(UserConfigFile cfgFile, String addressType) {
    // Defaults to 60 seconds when the key is missing.
    return cfgFile.getInteger("mibexplorer.transport.connectionTimeout."+addressType, 60);
  }

  public void loadProperties(UserConfigFile cfgFile) {
    TransportIpAddress addr = getAddress(cfgFile, getAddressType());
    if (addr != null) {
      protocolSettings.setAddress(addr);
      enabledCheckBox.setSelected(true);
      protocolSettings.setEnabled(true);
    }
    else {
      if (cfgFile.getBoolean("mibexplorer.transport.configured.", false)) {
        if (getAddressType().equals(Preferences.TRANSPORT_TYPES[0])) {
          protocolSettings.setAddress(new UdpAddress("0.0.0.0/0"));
        }
        else if (getAddressType().equals(Preferences.TRANSPORT_TYPES[1])) {
          protocolSettings.setAddress(new TcpAddress("0.0.0.0/0"));
        }
        else if (getAddressType().equals(Preferences.TRANSPORT_TYPES[2])) {
          protocolSettings.setAddress(new TlsAddress("0.0.0.0/0"));
        }
        else {
          protocolSettings.setAddress(
             (TransportIpAddress)GenericAddress.parse(getAddressType()+":0.0.0.0/0"));
        }
      }
      else {
        enabledCheckBox.setSelected(false);
        protocolSettings.setEnabled(false);
      }
    }
    // The buffer size and timeout are applied in every branch, using defaults of 65535 and 60 when
    // unset.
    protocolSettings.setMaxInboundBufferSize(getMaxInboundBufferSize(cfgFile, addressType));
    protocolSettings.setConnectionTimeout(getConnectionTimeout(cfgFile, addressType));
  }

  /**
   * Sends the current address, or null when the check box is off. The fourth constructor argument
   * is fixed at 0. Returns the event's accepted flag as the listeners leave it.
   */
  private boolean notifyTransportChange() {
    TransportIpAddress addr = null;
    if (isEnabled()) {
      addr = protocolSettings.getAddress();
    }
    TransportChangeEvent e =
       new TransportChangeEvent(this,
                                addr,
                                addressType,
                                0,
                                protocolSettings.getConnectionTimeout());
    fireTransportAddressChanged(e);
    return e.isAccepted();
  }

  public void applyUDP_actionPerformed(ActionEvent e) {
    // If the event is not accepted, an error naming the address is shown and Apply stays enabled
    // so the user can try again.
    if (!notifyTransportChange()) {
      JOptionPane
         .showMessageDialog(this,
                            new String[] {
            "Could not bind transport address "+protocolSettings.getAddress()+"!",
            "May be another application is using it or MIB Explorer has insufficient",
            "rights to bind this transport socket."
                            }, "Address Error", JOptionPane.ERROR_MESSAGE);
    }
    else {
      applyButton.setEnabled(false);
    }
  }

  /**
   * Transient like the change listener list; fireTransportAddressChanged checks for null before
   * use.
   */
  private transient Vector transportListeners = new Vector(2);

  public synchronized void addTransportChangeListener(TransportChangeListener l) {
    transportListeners.add(l);
  }

  public synchronized void removeTransportChangeListener(TransportChangeListener l) {
    transportListeners.remove(l);
  }

  protected void fireTransportAddressChanged(TransportChangeEvent event) {
    if (transportListeners != null) {
      Vector listeners = transportListeners;
      // The size is read once, so listeners added during delivery are not called for this event.
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((TransportChangeListener) listeners.elementAt(i)).transportAddressChanged(event);
      }
    }
  }

  /**
   * Gets the address type of this setting.
   * @return
   *    String
   */
  public String getAddressType() {
    return addressType;
  }

  public void stateChanged(ChangeEvent e) {
    // Any edit in the form, whatever its kind, enables Apply.
    applyButton.setEnabled(true);
  }

  public void enabledUDP_itemStateChanged(ItemEvent e) {
    // Any state other than DESELECTED enables the form, so the form's editors follow the check
    // box.
    if (e.getStateChange() == ItemEvent.DESELECTED) {
      protocolSettings.setEnabled(false);
    }
    else {
      protocolSettings.setEnabled(true);
    }
  }

}
