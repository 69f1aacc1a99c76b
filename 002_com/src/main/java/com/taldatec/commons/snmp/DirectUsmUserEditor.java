package com.taldatec.commons.snmp;

import com.taldatec.snmp.GenTarget;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.function.Function;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.snmp4j.Snmp;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.AuthHMAC192SHA256;
import org.snmp4j.security.AuthHMAC384SHA512;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * Edits a new SNMPv3 USM user for an agent: security name, authentication
 * and privacy protocols with passphrases, the agent's engine ID (discovered
 * from the operational target), the name of the target to create and whether
 * the user joins the operational user's VACM group. statusChanged tells
 * whenever the data becomes complete or incomplete.
 */
public class DirectUsmUserEditor {

  private static final String[] AUTH_NAMES = {"none", "MD5", "SHA", "SHA-256", "SHA-512"};
  private static final OID[] AUTH_OIDS = {null, AuthMD5.ID, AuthSHA.ID, AuthHMAC192SHA256.ID,
      AuthHMAC384SHA512.ID};
  private static final String[] PRIV_NAMES = {"none", "DES", "3DES", "AES-128", "AES-192", "AES-256"};
  private static final OID[] PRIV_OIDS = {null, PrivDES.ID, Priv3DES.ID, PrivAES128.ID,
      PrivAES192.ID, PrivAES256.ID};

  private final JPanel panel = new JPanel(new GridBagLayout());
  private final JTextField securityName = new JTextField(20);
  private final JComboBox authProtocol = new JComboBox(AUTH_NAMES);
  private final JPasswordField authPassphrase = new JPasswordField(20);
  private final JComboBox privProtocol = new JComboBox(PRIV_NAMES);
  private final JPasswordField privPassphrase = new JPasswordField(20);
  private final JTextField engineID = new JTextField(30);
  private final JTextField newTargetName = new JTextField(20);
  private final JCheckBox copyVacmGroup = new JCheckBox("Add user to the group of the operational user", true);
  private final Function<String, Boolean> isValidTargetName;

  /**
   * @param snmp the session used to discover the engine ID.
   * @param operationalTarget the target whose user is cloned.
   * @param isValidTargetName tells whether a new target name may be used.
   * @param protocolsEditable false to fix the protocols to those of the
   *        operational user (a cloned user keeps them).
   */
  public DirectUsmUserEditor(Snmp snmp, GenTarget operationalTarget,
                             Function<String, Boolean> isValidTargetName,
                             boolean protocolsEditable) {
    this.isValidTargetName = isValidTargetName;
    UsmUser op = (operationalTarget.getUser() == null) ? null :
        operationalTarget.getUser().getUser();
    if (op != null) {
      authProtocol.setSelectedIndex(indexOf(AUTH_OIDS, op.getAuthenticationProtocol()));
      privProtocol.setSelectedIndex(indexOf(PRIV_OIDS, op.getPrivacyProtocol()));
    }
    authProtocol.setEnabled(protocolsEditable);
    privProtocol.setEnabled(protocolsEditable);
    OctetString id = operationalTarget.getEngineID();
    if ((id == null) && (snmp != null) && (operationalTarget.getAddress() != null)) {
      byte[] discovered = snmp.discoverAuthoritativeEngineID(operationalTarget.getAddress(),
                                                             operationalTarget.getTimeout());
      id = (discovered == null) ? null : new OctetString(discovered);
    }
    if (id != null) {
      engineID.setText(id.toHexString());
    }
    int row = 0;
    row = addRow("Security name:", securityName, row);
    row = addRow("Authentication protocol:", authProtocol, row);
    row = addRow("Authentication passphrase:", authPassphrase, row);
    row = addRow("Privacy protocol:", privProtocol, row);
    row = addRow("Privacy passphrase:", privPassphrase, row);
    row = addRow("Engine ID (hex):", engineID, row);
    row = addRow("New target name:", newTargetName, row);
    panel.add(copyVacmGroup, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    DocumentListener dl = new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        statusChanged(isComplete());
      }

      public void removeUpdate(DocumentEvent e) {
        statusChanged(isComplete());
      }

      public void changedUpdate(DocumentEvent e) {
        statusChanged(isComplete());
      }
    };
    for (JTextField f : new JTextField[] {securityName, authPassphrase, privPassphrase, engineID,
        newTargetName}) {
      f.getDocument().addDocumentListener(dl);
    }
    authProtocol.addActionListener(e -> statusChanged(isComplete()));
    privProtocol.addActionListener(e -> statusChanged(isComplete()));
  }

  private static int indexOf(OID[] oids, OID oid) {
    for (int i = 1; i < oids.length; i++) {
      if (oids[i].equals(oid)) {
        return i;
      }
    }
    return 0;
  }

  private int addRow(String label, JComponent field, int row) {
    panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    return row + 1;
  }

  /**
   * Tells whether all data needed to create the user is given: a security
   * name, passphrases of at least 8 characters for the chosen protocols, an
   * engine ID and an unused (or empty) target name.
   */
  public boolean isComplete() {
    if (securityName.getText().trim().isEmpty() || (getEngineID() == null) ||
        (getEngineID().length() == 0)) {
      return false;
    }
    if ((getAuthenticationProtocolOID() != null) && (authPassphrase.getPassword().length < 8)) {
      return false;
    }
    if ((getPrivacyProtocolOID() != null) && (privPassphrase.getPassword().length < 8)) {
      return false;
    }
    return getNewTargetName().isEmpty() || Boolean.TRUE.equals(isValidTargetName.apply(getNewTargetName()));
  }

  /**
   * Called whenever the data changes; overridden to enable an OK button.
   */
  public void statusChanged(boolean allDataPresent) {
  }

  public JPanel getPanel() {
    return panel;
  }

  public OctetString getSecurityName() {
    return new OctetString(securityName.getText().trim());
  }

  public OID getAuthenticationProtocolOID() {
    return AUTH_OIDS[authProtocol.getSelectedIndex()];
  }

  public OctetString getAuthPassphrase() {
    return (getAuthenticationProtocolOID() == null) ? null :
        new OctetString(new String(authPassphrase.getPassword()));
  }

  public OID getPrivacyProtocolOID() {
    return (getAuthenticationProtocolOID() == null) ? null : PRIV_OIDS[privProtocol.getSelectedIndex()];
  }

  public OctetString getPrivPassphrase() {
    return (getPrivacyProtocolOID() == null) ? null :
        new OctetString(new String(privPassphrase.getPassword()));
  }

  /**
   * Returns the engine ID entered as hex, or null if it is no hex string.
   */
  public OctetString getEngineID() {
    String hex = engineID.getText().trim();
    if (hex.isEmpty()) {
      return null;
    }
    try {
      return OctetString.fromHexString(hex.contains(":") ? hex : hex.replaceAll("(..)(?!$)", "$1:"));
    }
    catch (RuntimeException ex) {
      return null;
    }
  }

  public String getNewTargetName() {
    return newTargetName.getText().trim();
  }

  public boolean isCopyVacmGroup() {
    return copyVacmGroup.isSelected();
  }
}
