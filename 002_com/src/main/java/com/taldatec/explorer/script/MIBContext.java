package com.taldatec.explorer.script;

import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.repository.DefaultRepositoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The MIB functions a script reaches as $mib: names and OIDs of the loaded
 * MIB objects.
 */
public class MIBContext {

  private final DefaultRepositoryManager repositoryManager;
  private final MIBRepository repository;

  public MIBContext(DefaultRepositoryManager repositoryManager, MIBRepository repository) {
    this.repositoryManager = repositoryManager;
    this.repository = repository;
  }

  /**
   * Returns the dotted OID of an object name with an optional suffix
   * ("ifDescr.1"), or null if unknown.
   */
  public String getOID(String name) {
    ObjectID oid = repository.resolveOID(new ObjectID(name));
    return (oid == null) ? null : oid.toString();
  }

  /**
   * Returns the name with instance suffix of a dotted OID, or null.
   */
  public String getName(String oid) {
    return repository.getPathSuffix(new ObjectID(oid));
  }

  /**
   * Returns the MIB object of a name or OID, or null.
   */
  public MIBObject getObject(String nameOrOid) {
    ObjectID oid = repository.resolveOID(new ObjectID(nameOrOid));
    return (oid == null) ? null : repository.getObject(oid);
  }

  /**
   * Returns the names of the loaded MIB modules.
   */
  public List<String> getModuleNames() {
    List<String> names = new ArrayList<String>();
    for (MIBModule m : repository.getModules()) {
      names.add(m.getModuleName());
    }
    return names;
  }

  /**
   * Returns the names of the modules in the MIB repository, loaded or not.
   */
  public String[] getRepositoryModuleNames() {
    return (repositoryManager == null) ? new String[0] : repositoryManager.listModuleNames();
  }
}
