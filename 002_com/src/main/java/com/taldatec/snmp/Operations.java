/*
 * Creates a new SNMPv3 user on an agent by sending a fixed sequence of requests, each built with
 * the operational target's makePDU() and sent with its getTarget(). First one SET creates the row
 * in createAndWait, cloned from the operational user. Optional SETs then change the cloned
 * authentication and privacy keys, and a further SET activates the row. An optional GET and SET
 * finally copy the VACM group. Every SET goes through set(), which forces the PDU type, and then
 * check(), which turns a missing response into TimeoutException and a report PDU into
 * ReportException. The private helpers build the instance OIDs that name each column of the user's
 * and the group's rows.
 */
package com.taldatec.snmp;

import java.io.IOException;
import java.security.SecureRandom;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.security.AuthenticationProtocol;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Management operations on an agent that take several requests.
 */
public final class Operations {

  /** usmUserEntry of SNMP-USER-BASED-SM-MIB (RFC 3414). */
  private static final OID USM_USER_ENTRY = new OID("1.3.6.1.6.3.15.1.2.2.1");
  /**
   * Column numbers that column() places between USM_USER_ENTRY and a row index; for example, the
   * new user's status is USM_USER_ENTRY.13.index.
   */
  private static final int USM_SECURITY_NAME = 3, USM_CLONE_FROM = 4, USM_AUTH_KEY_CHANGE = 6,
      USM_PRIV_KEY_CHANGE = 9, USM_STATUS = 13;
  /** vacmSecurityToGroupEntry of SNMP-VIEW-BASED-ACM-MIB (RFC 3415). */
  private static final OID VACM_SECURITY_TO_GROUP_ENTRY = new OID("1.3.6.1.6.3.16.1.2.1");
  /**
   * Columns of VACM_SECURITY_TO_GROUP_ENTRY used for the group name and the row status of the new
   * membership row.
   */
  private static final int VACM_GROUP_NAME = 3, VACM_STATUS = 5;
  /**
   * Security model number that groupIndex() puts first in every vacmSecurityToGroupEntry index.
   */
  private static final int USM = 3;
  /**
   * RowStatus values written to the status columns.
   */
  private static final int ACTIVE = 1, CREATE_AND_GO = 4, CREATE_AND_WAIT = 5;

  /**
   * All members are static, so nothing creates instances.
   */
  private Operations() {
  }

  /**
   * Creates a new USM user on the agent by cloning the user of the
   * operational target (RFC 3414 clone-from), changing the cloned keys to
   * those of the new user's passphrases with key change values, and
   * activating it.
   *
   * @param snmp the session; it must know the operational target's user.
   * @param operationalTarget an SNMPv3 target whose user may create users.
   * @param engineID the agent's authoritative engine ID.
   * @param newUser the new user; its protocols must be those of the cloned
   *        user.
   * @param authKeyChange true to change the cloned authentication key.
   * @param privKeyChange true to change the cloned privacy key.
   * @param copyVacmGroup true to put the new user into the VACM group of the
   *        operational user.
   * @return a copy of the operational target that uses the new user.
   */
  public static GenTarget addNewUser(Snmp snmp, GenTarget operationalTarget, byte[] engineID,
                                     UserProfile newUser, boolean authKeyChange,
                                     boolean privKeyChange, boolean copyVacmGroup)
      throws SetAuthException, SetPrivException, IOException, ReportException,
      SetActiveFailedException, NewRowException, UnderConstructionException,
      TimeoutException {
    // The operational target must carry a UserProfile, otherwise this line throws
    // NullPointerException before any request is sent.
    UsmUser cloneFrom = operationalTarget.getUser().getUser();
    UsmUser user = newUser.getUser();
    // Each index is the engine ID followed by the user name, each with a length prefix; engine ID
    // bytes 1,2,3 and name "ab" give 3.1.2.3.2.97.98.
    OID cloneIndex = userIndex(engineID, cloneFrom.getSecurityName());
    OID newIndex = userIndex(engineID, user.getSecurityName());

    // Status and clone-from go in one SET, so the agent creates the row without activating it;
    // clone-from points at the security name column of the cloned user's row.
    PDU create = operationalTarget.makePDU();
    create.add(new VariableBinding(column(USM_USER_ENTRY, USM_STATUS, newIndex),
                                   new Integer32(CREATE_AND_WAIT)));
    create.add(new VariableBinding(column(USM_USER_ENTRY, USM_CLONE_FROM, newIndex),
                                   column(USM_USER_ENTRY, USM_SECURITY_NAME, cloneIndex)));
    PDU response = set(snmp, operationalTarget, create);
    // inconsistentValue is reported as an already existing row, and any other error as a failed
    // creation.
    if (response.getErrorStatus() == PDU.inconsistentValue) {
      throw new UnderConstructionException("User '" + user.getSecurityName() +
                                           "' exists already: " + response.getErrorStatusText());
    }
    if (response.getErrorStatus() != PDU.noError) {
      throw new NewRowException("Could not create user '" + user.getSecurityName() + "': " +
                                response.getErrorStatusText());
    }
    SecurityProtocols sp = SecurityProtocols.getInstance();
    // The protocols come from the cloned user because the new row inherits them; with no
    // authentication protocol both key changes are skipped.
    AuthenticationProtocol auth = (cloneFrom.getAuthenticationProtocol() == null) ? null :
        sp.getAuthenticationProtocol(cloneFrom.getAuthenticationProtocol());
    if (authKeyChange && (auth != null) && (user.getAuthenticationPassphrase() != null)) {
      // The old key is localized from the cloned user's passphrase with the same engine ID used in
      // the index, so it matches the key the agent copied.
      byte[] oldKey = sp.passwordToKey(cloneFrom.getAuthenticationProtocol(),
                                       cloneFrom.getAuthenticationPassphrase(), engineID);
      byte[] newKey = sp.passwordToKey(cloneFrom.getAuthenticationProtocol(),
                                       user.getAuthenticationPassphrase(), engineID);
      PDU keyChange = operationalTarget.makePDU();
      keyChange.add(new VariableBinding(column(USM_USER_ENTRY, USM_AUTH_KEY_CHANGE, newIndex),
                                        keyChangeValue(auth, oldKey, newKey)));
      response = set(snmp, operationalTarget, keyChange);
      if (response.getErrorStatus() != PDU.noError) {
        throw new SetAuthException("Could not change authentication key: " +
                                   response.getErrorStatusText());
      }
    }
    // The privacy change also needs auth, because keyChangeValue() derives the delta with the
    // authentication protocol for both keys.
    if (privKeyChange && (auth != null) && (cloneFrom.getPrivacyProtocol() != null) &&
        (user.getPrivacyPassphrase() != null)) {
      byte[] oldKey = sp.passwordToKey(cloneFrom.getPrivacyProtocol(),
                                       cloneFrom.getAuthenticationProtocol(),
                                       cloneFrom.getPrivacyPassphrase(), engineID);
      byte[] newKey = sp.passwordToKey(cloneFrom.getPrivacyProtocol(),
                                       cloneFrom.getAuthenticationProtocol(),
                                       user.getPrivacyPassphrase(), engineID);
      PDU keyChange = operationalTarget.makePDU();
      keyChange.add(new VariableBinding(column(USM_USER_ENTRY, USM_PRIV_KEY_CHANGE, newIndex),
                                        keyChangeValue(auth, oldKey, newKey)));
      response = set(snmp, operationalTarget, keyChange);
      if (response.getErrorStatus() != PDU.noError) {
        throw new SetPrivException("Could not change privacy key: " +
                                   response.getErrorStatusText());
      }
    }
    // Activation comes after the key changes; if any earlier step throws, the method ends here and
    // the row is left not activated.
    PDU activate = operationalTarget.makePDU();
    activate.add(new VariableBinding(column(USM_USER_ENTRY, USM_STATUS, newIndex),
                                     new Integer32(ACTIVE)));
    response = set(snmp, operationalTarget, activate);
    if (response.getErrorStatus() != PDU.noError) {
      throw new SetActiveFailedException("Could not activate user '" + user.getSecurityName() +
                                         "': " + response.getErrorStatusText());
    }
    // The cloned user's group is read first, and membership is written only if the GET had no
    // error and returned an OctetString; otherwise this step is skipped without an error.
    if (copyVacmGroup) {
      PDU get = operationalTarget.makePDU();
      get.setType(PDU.GET);
      get.add(new VariableBinding(column(VACM_SECURITY_TO_GROUP_ENTRY, VACM_GROUP_NAME,
                                         groupIndex(cloneFrom.getSecurityName()))));
      // The GET is sent directly, because set() would change its type to SET.
      ResponseEvent<?> e = snmp.send(get, operationalTarget.getTarget());
      PDU groupResponse = check(e);
      Variable group = groupResponse.get(0).getVariable();
      if ((groupResponse.getErrorStatus() == PDU.noError) && (group instanceof OctetString)) {
        OID index = groupIndex(user.getSecurityName());
        PDU member = operationalTarget.makePDU();
        // The group name and createAndGo go in one SET, so the membership row is created and
        // activated together.
        member.add(new VariableBinding(column(VACM_SECURITY_TO_GROUP_ENTRY, VACM_GROUP_NAME, index),
                                       group));
        member.add(new VariableBinding(column(VACM_SECURITY_TO_GROUP_ENTRY, VACM_STATUS, index),
                                       new Integer32(CREATE_AND_GO)));
        response = set(snmp, operationalTarget, member);
        if (response.getErrorStatus() != PDU.noError) {
          throw new NewRowException("Could not add user '" + user.getSecurityName() +
                                    "' to group '" + group + "': " +
                                    response.getErrorStatusText());
        }
      }
    }
    GenTarget result = new GenTarget(operationalTarget);
    result.setUser(newUser);
    result.setEngineID(new OctetString(engineID));
    result.setName(user.getSecurityName().toString() + "@" + operationalTarget.getHostname());
    return result;
  }

  private static OID userIndex(byte[] engineID, OctetString userName) {
    OID index = new OctetString(engineID).toSubIndex(false);
    index.append(userName.toSubIndex(false));
    return index;
  }

  /**
   * For the name "bob", the index is 3.3.98.111.98: the security model, the name's length, then
   * its bytes.
   */
  private static OID groupIndex(OctetString securityName) {
    OID index = new OID(new int[] {USM});
    index.append(securityName.toSubIndex(false));
    return index;
  }

  private static OID column(OID entry, int column, OID index) {
    OID oid = new OID(entry);
    oid.append(column);
    oid.append(index);
    return oid;
  }

  /**
   * Computes the KeyChange value of RFC 3414 (random component followed by
   * the delta) that turns the old key into the new one.
   */
  private static OctetString keyChangeValue(AuthenticationProtocol auth, byte[] oldKey,
                                            byte[] newKey) {
    // The random component is as long as the old key, and changeDelta combines it with both keys
    // into the value written to the KeyChange column.
    byte[] random = new byte[oldKey.length];
    new SecureRandom().nextBytes(random);
    byte[] delta = auth.changeDelta(oldKey, newKey, random);
    return new OctetString(delta);
  }

  private static PDU set(Snmp snmp, GenTarget target, PDU request)
      throws IOException, ReportException, TimeoutException {
    // Every request passed here becomes a SET, whatever type makePDU() gave it.
    request.setType(PDU.SET);
    return check(snmp.send(request, target.getTarget()));
  }

  /**
   * Only a missing response or a report PDU throws here; a response carrying an error status is
   * returned, and callers check it.
   */
  private static PDU check(ResponseEvent<?> e) throws ReportException, TimeoutException {
    PDU response = e.getResponse();
    if (response == null) {
      throw new TimeoutException("Request to " + e.getPeerAddress() + " timed out");
    }
    if (response.getType() == PDU.REPORT) {
      throw new ReportException("Agent reported " +
                                ((response.size() > 0) ? response.get(0).toString() : "an error"));
    }
    return response;
  }
}
