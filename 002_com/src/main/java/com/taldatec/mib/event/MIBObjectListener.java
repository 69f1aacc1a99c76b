package com.taldatec.mib.event;

import com.taldatec.mib.ObjectID;

import java.util.EventListener;

/**
 * Notified when the user picks a MIB object or instance (by its object
 * identifier) in a panel, so that the MIB tree can show the same object.
 */
public interface MIBObjectListener extends EventListener {

  /**
   * Called with the picked object's or instance's identifier.
   *
   * @param oid the object identifier.
   */
  void objectSelected(ObjectID oid);
}
