package com.taldatec.repository;

import com.taldatec.mib.MIBObject;

import java.io.IOException;

/**
 * Gives access to the MIB modules of a repository as MIB objects.
 */
public interface RepositoryManager {

  /**
   * Returns the definitions of the named module, with their object
   * identifiers resolved through the modules it imports.
   *
   * @throws IOException if the module is unknown or cannot be read.
   */
  MIBObject[] getObjects(String moduleName) throws IOException;

  /**
   * Returns the names of all modules in the repository.
   */
  String[] listModuleNames();
}
