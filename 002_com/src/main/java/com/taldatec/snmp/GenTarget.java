package com.taldatec.snmp;

import org.snmp4j.CommunityTarget;
import org.snmp4j.DirectUserTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OctetString;

/**
 * A named SNMP agent the user talks to: its transport address (given as
 * text, resolved when first needed), the SNMP version and either a community
 * (v1, v2c) or a USM user with context (v3). getTarget() creates the SNMP4J
 * target for each request.
 */
public class GenTarget {

  private String name;
  private String addressString;
  private Address address;
  private int version = SnmpConstants.version2c;
  private OctetString community = new OctetString("public");
  private UserProfile user;
  private boolean directUser;
  private OctetString engineID;
  private OctetString context = new OctetString();
  private OctetString contextEngineID = new OctetString();
  private long timeout = 1500;
  private int retries = 1;

  /**
   * @param name the target's name.
   * @param address the address as text, "udp:host/port", "tcp:host/port"
   *        or "host/port" (UDP).
   * @param version SnmpConstants.version1, version2c or version3.
   */
  public GenTarget(String name, String address, int version) {
    this.name = name;
    this.addressString = address;
    this.version = version;
  }

  public GenTarget(GenTarget other) {
    name = other.name;
    addressString = other.addressString;
    address = other.address;
    version = other.version;
    community = other.community;
    user = other.user;
    directUser = other.directUser;
    engineID = other.engineID;
    context = other.context;
    contextEngineID = other.contextEngineID;
    timeout = other.timeout;
    retries = other.retries;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAddressString() {
    return addressString;
  }

  /**
   * Sets the address text; the address is resolved again when next needed.
   */
  public void setAddressString(String addressString) {
    this.addressString = addressString;
    this.address = null;
  }

  /**
   * Returns the transport address, resolving the address text if needed.
   *
   * @return the address, or null if the text is no valid address.
   */
  public Address getAddress() {
    if ((address == null) && (addressString != null)) {
      String s = addressString.trim();
      if (s.indexOf(':') < 0 || (s.indexOf(':') > 0 && !s.startsWith("udp:") &&
                                 !s.startsWith("tcp:") && !s.startsWith("tls:") &&
                                 !s.startsWith("dtls:"))) {
        s = "udp:" + s;
      }
      address = GenericAddress.parse(s);
    }
    return address;
  }

  /**
   * Sets the resolved address; null makes the next getAddress() resolve the
   * address text again.
   */
  public void setAddress(Address address) {
    this.address = address;
  }

  /**
   * Returns the host part of the address text.
   */
  public String getHostname() {
    String s = (addressString == null) ? "" : addressString.trim();
    int colon = s.indexOf(':');
    if ((colon > 0) && s.substring(0, colon).matches("udp|tcp|tls|dtls")) {
      s = s.substring(colon + 1);
    }
    int slash = s.lastIndexOf('/');
    return (slash >= 0) ? s.substring(0, slash) : s;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public String getVersionString() {
    return getVersionString(version);
  }

  /**
   * Returns "v1", "v2c" or "v3" for an SNMP version or message processing
   * model number.
   */
  public static String getVersionString(int version) {
    switch (version) {
      case SnmpConstants.version1:
        return "v1";
      case SnmpConstants.version2c:
        return "v2c";
      case SnmpConstants.version3:
        return "v3";
      default:
        return "?";
    }
  }

  public OctetString getCommunity() {
    return community;
  }

  public void setCommunity(OctetString community) {
    this.community = community;
  }

  public UserProfile getUser() {
    return user;
  }

  public void setUser(UserProfile user) {
    this.user = user;
  }

  /**
   * Tells whether v3 requests carry the user's keys in the target itself
   * rather than relying on the user being registered with the session's USM.
   */
  public boolean isDirectUser() {
    return directUser;
  }

  public void setDirectUser(boolean directUser) {
    this.directUser = directUser;
  }

  /**
   * Returns the agent's authoritative engine ID, if known.
   */
  public OctetString getEngineID() {
    return engineID;
  }

  public void setEngineID(OctetString engineID) {
    this.engineID = engineID;
  }

  public OctetString getContext() {
    return context;
  }

  public void setContext(OctetString context) {
    this.context = context;
  }

  public OctetString getContextEngineID() {
    return contextEngineID;
  }

  public void setContextEngineID(OctetString contextEngineID) {
    this.contextEngineID = contextEngineID;
  }

  public long getTimeout() {
    return timeout;
  }

  public void setTimeout(long timeout) {
    this.timeout = timeout;
  }

  /**
   * Creates the SNMP4J target for a request: a community target for v1 and
   * v2c, a user target (or direct user target with localized keys) for v3.
   */
  public Target getTarget() {
    Target target;
    if (version == SnmpConstants.version3) {
      UsmUser u = (user == null) ? null : user.getUser();
      OctetString securityName = (u == null) ? new OctetString() : u.getSecurityName();
      if (directUser && (u != null) && (engineID != null)) {
        SecurityProtocols sp = SecurityProtocols.getInstance();
        OctetString authKey = null, privKey = null;
        if (u.getAuthenticationProtocol() != null) {
          authKey = new OctetString(sp.passwordToKey(u.getAuthenticationProtocol(),
                                                     u.getAuthenticationPassphrase(),
                                                     engineID.getValue()));
          if (u.getPrivacyProtocol() != null) {
            privKey = new OctetString(sp.passwordToKey(u.getPrivacyProtocol(),
                                                       u.getAuthenticationProtocol(),
                                                       u.getPrivacyPassphrase(),
                                                       engineID.getValue()));
          }
        }
        target = new DirectUserTarget<Address>(getAddress(), securityName, engineID.getValue(),
            (u.getAuthenticationProtocol() == null) ? null :
                sp.getAuthenticationProtocol(u.getAuthenticationProtocol()), authKey,
            (u.getPrivacyProtocol() == null) ? null :
                sp.getPrivacyProtocol(u.getPrivacyProtocol()), privKey);
      }
      else {
        int level = SecurityLevel.NOAUTH_NOPRIV;
        if ((u != null) && (u.getAuthenticationProtocol() != null)) {
          level = (u.getPrivacyProtocol() != null) ? SecurityLevel.AUTH_PRIV :
              SecurityLevel.AUTH_NOPRIV;
        }
        target = new UserTarget<Address>(getAddress(), securityName,
            (engineID == null) ? new byte[0] : engineID.getValue(), level);
      }
    }
    else {
      CommunityTarget<Address> ct = new CommunityTarget<Address>(getAddress(), community);
      ct.setVersion(version);
      target = ct;
    }
    target.setTimeout(timeout);
    target.setRetries(retries);
    return target;
  }

  /**
   * Creates an empty request PDU of the kind this target's version uses.
   */
  public PDU makePDU() {
    if (version == SnmpConstants.version3) {
      ScopedPDU pdu = new ScopedPDU();
      if (context != null) {
        pdu.setContextName(context);
      }
      if (contextEngineID != null) {
        pdu.setContextEngineID(contextEngineID);
      }
      return pdu;
    }
    if (version == SnmpConstants.version1) {
      return new PDUv1();
    }
    return new PDU();
  }

  public String toString() {
    return name;
  }
}
