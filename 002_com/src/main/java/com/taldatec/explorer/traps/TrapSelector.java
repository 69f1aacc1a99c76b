package com.taldatec.explorer.traps;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;

/**
 * Trap to command responder mapper.
 *
 */
public class TrapSelector
    implements CommandResponder {

  private String sourceAddress;
  private CommandResponder destination;

  /**
   * Create the mapper.
   *
   * @param addr source address
   * @param destination destination
   */
  public TrapSelector(String addr, CommandResponder destination) {
    sourceAddress = addr;
    this.destination = destination;
  }

  /**
   * The actual mapper.
   *
   * @param arg the received event
   */
  @Override
  public void processPdu(CommandResponderEvent arg) {
    // Every event is forwarded whatever its address; sourceAddress is not checked here. The
    // forwarded event names this selector as its source.
    CommandResponderEvent e = new CommandResponderEvent(this, arg);
    destination.processPdu(e);
  }

  /**
   * Set the source address.
   *
   * @param addr String
   */
  public void setSourceAddress(String addr) {
    sourceAddress = addr;
  }

  /**
   * Get the source address.
   *
   * @return String
   */
  public String getSourceAddress() {
    return sourceAddress;
  }

  /**
   * Set the destination.
   *
   * @param cr destination
   */
  public void setDestination(CommandResponder cr) {
    destination = cr;
  }

  /**
   * Get the destination.
   *
   * @return CommandResponder
   */
  public CommandResponder getDestination() {
    return destination;
  }

}
