package com.taldatec.smi;

/**
 * A MIB object as seen by scripts and plug-ins.
 */
public interface IObject {

  /**
   * Returns the object identifier of this MIB object.
   *
   * @return the object identifier.
   */
  IObjectID getObjectID();

  /**
   * Returns the name of this MIB object.
   *
   * @return the object's descriptor.
   */
  String getName();
}
