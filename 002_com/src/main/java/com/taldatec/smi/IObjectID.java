package com.taldatec.smi;

/**
 * An object identifier as seen by scripts and plug-ins.
 */
public interface IObjectID {

  /**
   * Returns the sub-identifiers of this object identifier.
   *
   * @return the sub-identifiers, each an unsigned 32-bit value.
   */
  int[] asIntArray();

  /**
   * Returns the number of sub-identifiers.
   *
   * @return the length of this object identifier.
   */
  int size();
}
