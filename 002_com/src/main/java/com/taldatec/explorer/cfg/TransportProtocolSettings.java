/*
 * Builds a form panel for one transport protocol: a combo box of local IP addresses, a port spin
 * field, a maximum inbound message length field and, for any protocol other than the first entry
 * of Preferences.TRANSPORT_TYPES, an idle timeout field. setAddress and getAddress convert between
 * an SNMP4J TransportIpAddress and the combo selection plus port. They rely on the combo items and
 * the localAddresses vector sharing the same indexes. Each of the four handler methods fires a
 * ChangeEvent to the listeners registered through addChangeListener.
 */
package com.taldatec.explorer.cfg;

import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCSpinField;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.TransportIpAddress;

/**
 * The <code>TransportProtocolSettings</code> class defines a panel to enter
 * transport protocol settings for SNMP transport mappings.
 *
 */
public class TransportProtocolSettings  extends JPanel {
  private GridBagLayout layout = new GridBagLayout();
  private JLabel addressLabel = new JLabel();
  private JComboBox addressCombo = new JComboBox();
  private JLabel portLabel = new JLabel();
  private JCSpinField portField = new JCSpinField();
  /**
   * Protocol name; getAddress uses it as the scheme prefix for GenericAddress.parse, and the
   * layout compares it case-insensitively with the first transport type.
   */
  private String transportType = "udp";

  public TransportProtocolSettings(String proto) {
    super();
    this.transportType = proto;
    portLabel.setText(transportType.toUpperCase() + " Port:");
    addressCombo.addItem("0.0.0.0");
    addressCombo.setSelectedIndex(0);
    // local addresses, kept in the order of the combo box items
    localAddresses = new Vector<InetAddress>();
    try {
      // getByAddress does no lookup and only throws for an array of illegal length, so this
      // four-byte call does not reach the catch.
      localAddresses.add(InetAddress.getByAddress(new byte[] {0,0,0,0}));
    }
    catch (UnknownHostException e) {
    }
    try {
      // Resolves every address of the local host name and adds each one to the combo and to
      // localAddresses in the same iteration, which keeps their indexes matched. If getLocalHost
      // or the lookup fails, neither list gets host entries.
      InetAddress[] addrs = InetAddress.getAllByName(InetAddress.getLocalHost().getHostName());
      for (int i=0; i<addrs.length; i++) {
        // InetAddress.toString gives "name/literal" text, and getAddress later cuts everything up
        // to the slash.
        addressCombo.addItem(addrs[i].toString());
        localAddresses.add(addrs[i]);
      }
    }
    catch (UnknownHostException uhe) {
    }
    // Uses the same "name/literal" form as toString; the matching localAddresses entry is created
    // with the host name localhost.
    addressCombo.addItem("localhost/127.0.0.1");
    try {
      localAddresses.add(InetAddress.getByAddress("localhost", new byte[] {127,0,0,1}));
    }
    catch (UnknownHostException e) {
    }
    try {
      this.setLayout(layout);
      addressLabel.setText("IP Address:");
      portLabel.setText("Port:");
      // timeoutLabel and the other fields declared lower in the class already exist here, because
      // all field initializers run before the constructor body.
      timeoutLabel.setText("Idle Timeout (sec):");
      maxInboundLabel.setText("Maximum Inbound Message Length:");
      addressCombo.addItemListener(new AddressItemListener(this));
      portField.addValueListener(new PortValueListener(this));
      maxInboundField.addValueListener(new MaxInboundValueListener(this));
      timeoutField.addValueListener(new PortValueListener(this));
      this.add(addressLabel,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(10, 10, 10, 10), 0, 0));
      this.add(addressCombo,
               new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(10, 10, 10, 10), 0, 0));
      this.add(portLabel,
               new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.WEST,
                                      GridBagConstraints.NONE,
                                      new Insets(10, 10, 10, 10), 0, 0));
      this.add(portField,
               new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(10, 10, 10, 10), 0, 0));
      // For the first transport type there is no timeout row, so the max-inbound row anchors
      // NORTHWEST to stay at the top of the spare vertical space. For other types it anchors WEST
      // and the timeout row below takes the NORTHWEST anchor.
      boolean orVertical = !transportType.equalsIgnoreCase(Preferences.TRANSPORT_TYPES[0]);
      this.add(maxInboundLabel,
               new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
                                      (orVertical ? GridBagConstraints.WEST : GridBagConstraints.NORTHWEST),
                                      GridBagConstraints.NONE,
                                      new Insets(10, 10, 10, 10), 0, 0));
      this.add(maxInboundField,
               new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0,
                                      (orVertical ? GridBagConstraints.WEST : GridBagConstraints.NORTHWEST),
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(10, 10, 10, 10), 0, 0));
      // Only types other than the first get a timeout row and a validator for it.
      if (!transportType.equalsIgnoreCase(Preferences.TRANSPORT_TYPES[0])) {
        this.add(timeoutLabel,
                 new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE,
                                        new Insets(10, 10, 10, 10), 0, 0));
        this.add(timeoutField,
                 new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
                                        GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(10, 10, 10, 10), 0, 0));
        // Limits the idle timeout to the range 0 through Integer.MAX_VALUE.
        timeoutField.setDataProperties(new DataProperties(
     new JCIntegerValidator(null, Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE),
                            null, true, null, Integer.valueOf(1),
                            "#,##0.###;-#,##0.###", false, false, false, null,
                            60),
     new com.klg.jclass.util.value.MutableValueModel(java.lang.Integer.class,
        null),
     new JCInvalidInfo(true,
                       1, new Color(0, 0, 0,
       255), new Color(255, 255, 255, 255)))
       );
      }
      // Port range 0 through 65535 is the full unsigned 16-bit range; 0 is the wildcard port.
      portField.setDataProperties(new DataProperties(
       new com.klg.jclass.field.validate.JCIntegerValidator(null,
        Integer.valueOf(0), Integer.valueOf(65535), null,
        true, null, Integer.valueOf(1),
        "#,##0.###;-#,##0.###", false, false, false, null,
        0)
       ,
       new com.klg.jclass.util.value.MutableValueModel(java.lang.Integer.class,
        null),
       new com.klg.jclass.field.JCInvalidInfo(true,
                                              1,
           new java.awt.Color(0, 0, 0, 255),
           new java.awt.Color(255, 255, 255, 255)))
      );

    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Installs the max-inbound validator with 65535 as its upper bound.
    setMaxMaxInboundBufferSize(65535);
  }

  /**
   * Gets the address as defined in the dialogs.
   * @return
   *    a TransportIpAddress instance reflecting the local address.
   */
  public TransportIpAddress getAddress() {
    String a = getAddressString();
    int offset = a.indexOf('/');
    if (offset >= 0) {
      a = a.substring(offset+1);
    }
    Address ga = GenericAddress.parse(transportType+":"+a+"/"+getPort());
    // The cast needs transportType to name an IP-based transport scheme.
    return (TransportIpAddress)ga;
  }

  /**
   * Gets the IP address.
   * @return
   *    the selected address string.
   */
  public String getAddressString() {
    return (String)addressCombo.getSelectedItem();
  }

  /**
   * Gets the port for the address.
   * @return
   *    an int in the range of 0 - 65,535.
   */
  public int getPort() {
    // An empty port field reads as 0, the wildcard port.
    if (portField.getValue() == null) {
      return 0;
    }
    return ((Number)portField.getValue()).intValue();
  }

  /**
   * Sets the address view.
   * @param address
   *    the address that is going to be visualized.
   */
  public void setAddress(TransportIpAddress address) {
    int index = localAddresses.indexOf(address.getInetAddress());
    if (index >= 0) {
      addressCombo.setSelectedIndex(index);
    }
    else {
      addressCombo.addItem(address.getInetAddress().toString());
      addressCombo.setSelectedIndex(addressCombo.getItemCount()-1);
    }
    portField.setValue(address.getPort());
  }

  public int getMaxInboundBufferSize() {
    // Expects the field to hold a number; there is no null check here, unlike getPort.
    return ((Number)maxInboundField.getValue()).intValue();
  }

  public void setMaxInboundBufferSize(int maxmessagelen) {
    maxInboundField.setValue(maxmessagelen);
  }

  public int getConnectionTimeout() {
    return ((Number)timeoutField.getValue()).intValue();
  }

  public void setConnectionTimeout(int tmo) {
    timeoutField.setValue(tmo);
  }

  /**
   * Replaces maxInboundField's data properties so the allowed range runs from 482 up to the given
   * maximum.
   */
  public void setMaxMaxInboundBufferSize(int maxMaxInboundBufferSize) {
    maxInboundField.setDataProperties(new
                                DataProperties(new
        com.klg.jclass.field.validate.JCIntegerValidator(null,
        Integer.valueOf(482), Integer.valueOf(maxMaxInboundBufferSize), null, true,
        null, Integer.valueOf(1), "#,##0.###;-#,##0.###", false, false, false,
        null, Integer.valueOf(65535)),
                      new com.klg.jclass.util.value.MutableValueModel(java.lang.Integer.
        class, null),
                      new JCInvalidInfo(true,1,
                                        new Color(0,0,0,255),
                                        new Color(255,255,255,255))));
  }

  private JLabel maxInboundLabel = new JLabel();
  private JCSpinField maxInboundField = new JCSpinField();
  private JLabel timeoutLabel = new JLabel();
  private JCSpinField timeoutField = new JCSpinField();
  /**
   * InetAddress entries that match addressCombo items by index; setAddress looks up the selection
   * index here.
   */
  private Vector localAddresses;

  /**
   * Transient, so it is not serialized with the panel; fireStateChanged checks for the null that
   * would follow deserialization.
   */
  private transient Vector changeListeners = new Vector(2);
  public synchronized void addChangeListener(ChangeListener l) {
    changeListeners.add(l);
  }

  public synchronized void removeChangeListener(ChangeListener l) {
    changeListeners.remove(l);
  }

  protected void fireStateChanged(ChangeEvent event) {
    if (changeListeners != null) {
      Vector listeners = changeListeners;
      // The size is read once, so listeners added while events are being delivered are not called
      // in this pass.
      int count = listeners.size();
      for (int i = 0; i < count; i++) {
        ((ChangeListener) listeners.elementAt(i)).stateChanged(event);
      }
    }
  }

  /**
   * This handler and the three below ignore their event's details and report a generic change with
   * this panel as the source.
   */
  public void address_itemStateChanged(ItemEvent e) {
    fireStateChanged(new ChangeEvent(this));
  }

  public void port_valueChanged(JCValueEvent e) {
    fireStateChanged(new ChangeEvent(this));
  }

  public void maxInboundBufferSize_valueChanged(JCValueEvent e) {
    fireStateChanged(new ChangeEvent(this));
  }

  public void connectionTimeout_valueChanged(JCValueEvent e) {
    fireStateChanged(new ChangeEvent(this));
  }

  /**
   * Passes the state on to the address, port and max-inbound editors as well as the panel itself.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    addressCombo.setEnabled(enabled);
    portField.setEnabled(enabled);
    maxInboundField.setEnabled(enabled);
  }

}
