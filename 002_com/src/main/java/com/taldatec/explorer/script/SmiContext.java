package com.taldatec.explorer.script;

import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.repository.DefaultRepositoryManager;
import com.talvador.smibridge.SmiManagerBridge;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * The SMI functions a script reaches as $smi: values formatted by the
 * syntax of their objects.
 */
public class SmiContext {

  private final SmiManagerBridge bridge;
  private final MIBRepository repository;

  public SmiContext(DefaultRepositoryManager repositoryManager, MIBRepository repository) {
    this.bridge = new SmiManagerBridge(repositoryManager, repository);
    this.repository = repository;
  }

  /**
   * Formats a value of the given instance OID (dotted) by its object's
   * syntax: enumeration labels, display hints.
   */
  public String format(String oid, Variable value) {
    return bridge.format(new OID(oid), value, false);
  }

  /**
   * Returns the syntax of an object (by name or OID), or null.
   */
  public String getSyntax(String nameOrOid) {
    ObjectID oid = repository.resolveOID(new ObjectID(nameOrOid));
    MIBObjectType type = (oid == null) ? null : repository.getObjectType(oid);
    return ((type == null) || (type.getSyntax() == null)) ? null : type.getSyntax().getSyntax();
  }
}
