/*
 * Holds an OBJECT-GROUP or NOTIFICATION-GROUP definition with its member names; the constructor
 * flag picks which SMI entry type the base object records.
 */
package com.taldatec.mib;

import com.taldatec.smiparser.SMI;

import java.util.Vector;

/**
 * An OBJECT-GROUP or NOTIFICATION-GROUP with the names of its members.
 */
public class MIBGroup extends MIBObject {

  private static final long serialVersionUID = 3357816470224113094L;

  private Vector<String> members = new Vector<String>();

  public MIBGroup(ObjectID oid, String name, int moduleID, boolean notifications) {
    super(oid, name, moduleID, notifications ? SMI.NOTIFICATION_GROUP : SMI.OBJECT_GROUP);
  }

  /**
   * Returns the stored vector itself, so members are added in place.
   */
  public Vector<String> getMembers() {
    return members;
  }
}
