package com.taldatec.common;

import java.awt.Component;
import java.util.EventObject;

import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;

/**
 * Asks a container to take in (link), release (unlink) or save a component
 * that can live in its own window. A listener vetoes an unlink with
 * setAccepted(false); a save reports its outcome through userObject.
 */
public class ComponentLinkEvent extends EventObject {

  private final Component component;
  private final String name;
  private boolean accepted = true;
  private LogAdapter logger = LogFactory.getLogger(ComponentLinkEvent.class);
  /** In: a File to save to; out: null on success or the exception. */
  public Object userObject;

  public ComponentLinkEvent(Object source, Component component, String name) {
    super(source);
    this.component = component;
    this.name = name;
  }

  public Component getComponent() {
    return component;
  }

  public String getName() {
    return name;
  }

  public boolean isAccepted() {
    return accepted;
  }

  public void setAccepted(boolean accepted) {
    this.accepted = accepted;
  }

  public LogAdapter getLogger() {
    return logger;
  }
}
