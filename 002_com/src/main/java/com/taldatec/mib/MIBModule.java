package com.taldatec.mib;

import java.util.Vector;

/**
 * A MIB module: its name, the ID its objects carry, and its definitions in
 * the order of the module text.
 */
public class MIBModule {

  private final int moduleID;
  private final String moduleName;
  private final Vector<MIBObject> objects = new Vector<MIBObject>();

  public MIBModule(int moduleID, String moduleName) {
    this.moduleID = moduleID;
    this.moduleName = moduleName;
  }

  public int getModuleID() {
    return moduleID;
  }

  public String getModuleName() {
    return moduleName;
  }

  public Vector<MIBObject> getObjectsVector() {
    return objects;
  }

  public String toString() {
    return moduleName;
  }
}
