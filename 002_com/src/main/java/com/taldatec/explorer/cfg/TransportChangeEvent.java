package com.taldatec.explorer.cfg;

import java.util.EventObject;

import org.snmp4j.smi.Address;

/**
 * Tells that a transport (listen) address was configured, added, removed or
 * changed. A listener that binds the address successfully sets it accepted.
 */
public class TransportChangeEvent extends EventObject {

  /** Types: the address of a transport page changed. */
  public static final int CHANGED = 0;
  public static final int ADDED = 1;
  public static final int REMOVED = 2;
  public static final int CONFIGURED = 3;

  private final Address address;
  private final String addressType;
  private final int type;
  private final int connectionTimeout;
  private boolean accepted;

  /**
   * @param address the address, null if the transport is disabled.
   * @param addressType the transport type, one of Preferences.TRANSPORT_TYPES.
   * @param type CHANGED, ADDED, REMOVED or CONFIGURED.
   * @param connectionTimeout the connection timeout in seconds (TCP, TLS).
   */
  public TransportChangeEvent(Object source, Address address, String addressType, int type,
                              int connectionTimeout) {
    super(source);
    this.address = address;
    this.addressType = addressType;
    this.type = type;
    this.connectionTimeout = connectionTimeout;
  }

  public Address getAddress() {
    return address;
  }

  public String getAddressType() {
    return addressType;
  }

  public int getType() {
    return type;
  }

  public int getConnectionTimeout() {
    return connectionTimeout;
  }

  public boolean isAccepted() {
    return accepted;
  }

  public void setAccepted(boolean accepted) {
    this.accepted = accepted;
  }
}
