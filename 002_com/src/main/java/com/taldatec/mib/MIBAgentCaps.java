/*
 * A MIB object whose constructor passes the SMI.AGENT_CAPABILITIES code to MIBObject and adds no
 * state of its own.
 */
package com.taldatec.mib;

import com.taldatec.smiparser.SMI;

/**
 * An AGENT-CAPABILITIES statement.
 */
public class MIBAgentCaps extends MIBObject {

  private static final long serialVersionUID = 8155372283460115822L;

  public MIBAgentCaps(ObjectID oid, String name, int moduleID) {
    super(oid, name, moduleID, SMI.AGENT_CAPABILITIES);
  }
}
