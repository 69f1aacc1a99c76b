package com.taldatec.mib;

import com.taldatec.smiparser.SMI;

import java.util.Vector;

/**
 * A NOTIFICATION-TYPE (or SMIv1 TRAP-TYPE, registered under its SNMPv2
 * notification ID enterprise.0.specific) with the objects it carries.
 */
public class MIBNotifyType extends MIBObject {

  private static final long serialVersionUID = -1904683937729830211L;

  private Vector<String> objects = new Vector<String>();

  public MIBNotifyType(ObjectID oid, String name, int moduleID, boolean trapType) {
    super(oid, name, moduleID, trapType ? SMI.TRAP_TYPE : SMI.NOTIFICATION_TYPE);
  }

  /**
   * Returns the names of the OBJECTS (or VARIABLES) clause.
   */
  public Vector<String> getObjects() {
    return objects;
  }
}
