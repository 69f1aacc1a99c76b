package com.talvador.smibridge;

import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.repository.RepositoryManager;
import com.taldatec.snmpvalue.ValueConverter;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * Formats variable bindings with the names and syntaxes of a MIB repository.
 */
public class SmiManagerBridge {

  private final RepositoryManager repositoryManager;
  private final MIBRepository repository;

  /**
   * @param repositoryManager the repository the modules come from; may be null.
   * @param repository the loaded MIB objects used for names and syntaxes.
   */
  public SmiManagerBridge(RepositoryManager repositoryManager, MIBRepository repository) {
    this.repositoryManager = repositoryManager;
    this.repository = repository;
  }

  public RepositoryManager getRepositoryManager() {
    return repositoryManager;
  }

  /**
   * Formats one binding as "name.index = value", with the value shown by the
   * object's syntax (enumeration labels, display hints) when the OID is known.
   *
   * @param withOid true to start with the OID (by name if known), false for
   *        the value alone.
   */
  public String format(OID oid, Variable value, boolean withOid) {
    ObjectID id = new ObjectID(oid.getValue());
    String name = null;
    String text = (value == null) ? "" : value.toString();
    if (repository != null) {
      name = repository.getPathSuffix(id);
      MIBObjectType type = repository.getObjectType(id);
      if ((type != null) && (type.getSyntax() != null) && (value != null)) {
        MIBTextualConvention tc = repository.getEffectiveSyntax(type.getSyntax());
        Object v = new ValueConverter(type, tc.getSyntax(), tc.getDisplayHint()).toNative(value, true);
        if (v != null) {
          text = v.toString();
        }
      }
    }
    if (!withOid) {
      return text;
    }
    return ((name == null) ? oid.toString() : name) + " = " + text;
  }
}
