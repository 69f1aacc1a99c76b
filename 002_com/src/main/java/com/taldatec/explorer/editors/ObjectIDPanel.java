package com.taldatec.explorer.editors;

import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits an object identifier, typed as dotted numbers or as an object name
 * with an optional suffix ("sysName.0", "SNMPv2-MIB::sysName.0"), which the
 * repository resolves.
 */
public class ObjectIDPanel extends JPanel {

  private final JTextField oidField = new JTextField(30);
  private MIBRepository repository;

  public ObjectIDPanel() {
    super(new BorderLayout(10, 10));
    setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
    add(new JLabel("Object ID:"), BorderLayout.WEST);
    add(oidField, BorderLayout.CENTER);
  }

  public void setRepository(MIBRepository repository) {
    this.repository = repository;
  }

  /**
   * Shows the object identifier by its name and suffix where the repository
   * knows it.
   */
  public void setObjectID(ObjectID oid) {
    String text = (oid == null) ? "" : oid.toString();
    if ((oid != null) && (repository != null) && (repository.getPathSuffix(oid) != null)) {
      text = repository.getPathSuffix(oid);
    }
    oidField.setText(text);
  }

  /**
   * Returns the object identifier typed, resolved through the repository;
   * null if it cannot be resolved.
   */
  public ObjectID getObjectID() {
    ObjectID oid = new ObjectID(oidField.getText().trim());
    if ((repository != null) && (repository.resolveOID(oid) != null)) {
      return repository.resolveOID(oid);
    }
    return oid.isValid() ? oid : null;
  }
}
