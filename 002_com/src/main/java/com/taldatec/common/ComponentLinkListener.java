package com.taldatec.common;

import java.util.EventListener;

/**
 * A container of components that can be detached into their own windows.
 */
public interface ComponentLinkListener extends EventListener {

  void linkComponent(ComponentLinkEvent component);

  void unlinkComponent(ComponentLinkEvent component);

  void saveComponent(ComponentLinkEvent component);

  void updateButtons(ComponentLinkEvent component);
}
