package com.taldatec.snmp;

import org.snmp4j.security.UsmUser;

/**
 * A named SNMPv3 USM user with its protocols and passphrases.
 */
public class UserProfile {

  private String name;
  private UsmUser user;

  public UserProfile(String name, UsmUser user) {
    this.name = name;
    this.user = user;
  }

  public String getName() {
    return name;
  }

  public UsmUser getUser() {
    return user;
  }

  public String toString() {
    return ((name == null) || name.isEmpty()) ? user.getSecurityName().toString() : name;
  }
}
