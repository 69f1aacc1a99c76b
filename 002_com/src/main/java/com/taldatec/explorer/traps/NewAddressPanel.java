package com.taldatec.explorer.traps;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Asks for a new listen address: one of this machine's interface addresses
 * (or one typed in) and a port.
 */
public class NewAddressPanel extends JPanel {

  private final JComboBox addressCombo = new JComboBox();
  private final JSpinner portSpinner = new JSpinner(new SpinnerNumberModel(162, 0, 65535, 1));

  public NewAddressPanel() {
    super(new GridBagLayout());
    addressCombo.setEditable(true);
    try {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        for (InetAddress a : Collections.list(ni.getInetAddresses())) {
          addressCombo.addItem(a.toString());
        }
      }
    }
    catch (SocketException ex) {
      // no interfaces listed: the address is typed in
    }
    Insets insets = new Insets(5, 5, 5, 5);
    add(new JLabel("Address:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(addressCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    add(new JLabel("Port:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    add(portSpinner, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
  }

  /**
   * Returns the address as chosen, in the form "name/address" of the
   * interface list or as typed; null if none is given.
   */
  public String getAddress() {
    Object a = addressCombo.getSelectedItem();
    return ((a == null) || a.toString().trim().isEmpty()) ? null : a.toString().trim();
  }

  public void setAddress(String address) {
    addressCombo.setSelectedItem(address);
  }

  public int getPort() {
    return ((Number) portSpinner.getValue()).intValue();
  }

  public void setPort(int port) {
    portSpinner.setValue(port);
  }
}
