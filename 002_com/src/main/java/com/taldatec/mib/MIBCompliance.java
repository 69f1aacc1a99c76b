/*
 * A MIB object whose constructor passes the SMI.MODULE_COMPLIANCE code to MIBObject and adds no
 * state of its own.
 */
package com.taldatec.mib;

import com.taldatec.smiparser.SMI;

/**
 * A MODULE-COMPLIANCE statement.
 */
public class MIBCompliance extends MIBObject {

  private static final long serialVersionUID = -5080716244612330512L;

  public MIBCompliance(ObjectID oid, String name, int moduleID) {
    super(oid, name, moduleID, SMI.MODULE_COMPLIANCE);
  }
}
