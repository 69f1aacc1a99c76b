/*
 * Decodes raw SNMP message bytes in two ways: as a Swing tree of BER elements for display, and as
 * an SNMP4J PDU through a message dispatcher. The tree walk compares each element with flat
 * templates of known message layouts and drops the templates that stop matching; the ones still
 * left label the nodes. When a template row marks the USM security parameters, the walk decrypts
 * the scoped PDU and can splice the plaintext into the tree. Both paths share the users that the
 * constructor collects, and retry security processing with each stored user for the message's
 * engine ID and user name until one succeeds.
 */
package com.taldatec.explorer.ber;

import com.taldatec.snmp.GenTarget;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import org.snmp4j.DirectUserTarget;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.MutablePDU;
import org.snmp4j.PDU;
import org.snmp4j.TransportMapping;
import org.snmp4j.TransportStateReference;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.asn1.BEROutputStream;
import org.snmp4j.log.LogAdapter;
import org.snmp4j.log.LogFactory;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MPv3ScopedPDUExtractor;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.MutableStateReference;
import org.snmp4j.mp.PduHandle;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StateReference;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthenticationProtocol;
import org.snmp4j.security.ByteArrayWindow;
import org.snmp4j.security.DecryptParams;
import org.snmp4j.security.PrivacyProtocol;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityParameters;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.SecurityStateReference;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmSecurityParameters;
import org.snmp4j.security.UsmSecurityStateReference;
import org.snmp4j.security.UsmUser;
import org.snmp4j.security.UsmUserEntry;
import org.snmp4j.security.UsmUserTable;
import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.transport.TransportType;

/**
 * After construction the only mutable instance state is the decryption flag; the user map is
 * filled once in the constructor and then only read.
 */
public class BERTreeBuilder {

  /**
   * Used only to log a debug message when a message digest does not authenticate.
   */
  private static final LogAdapter logger =
      LogFactory.getLogger(BERTreeBuilder.class);

  // PDU tags: 160 GetRequest, 161 GetNextRequest, 162 Response, 163 SetRequest,
  // 165 GetBulkRequest, 166 InformRequest, 167 SNMPv2-Trap, 168 Report
  private static final Integer[] basePduTags = new Integer[]{
      160,
      163,
      161,
      162
  };

  /**
   * Alternative PDU tags for the SNMPv2c response template: it accepts GetBulk, SNMPv2-Trap and
   * Inform as well, but not Report.
   */
  private static final Integer[] responsePduTags = new Integer[]{
      160,
      163,
      161,
      162,
      165,
      167,
      166
  };

  /**
   * Superset used only by the SNMPv3 response/get template, so a Report PDU is matched only in
   * version 3 messages.
   */
  private static final Integer[] allPduTags = new Integer[]{
      160,
      163,
      161,
      162,
      165,
      167,
      166,
      168
  };

  /**
   * Used by the v2c and v3 trap templates, which also expect sysUpTime and snmpTrapOID as the
   * first two variable bindings.
   */
  private static final Integer[] trapPduTags = new Integer[]{
      167,
      166
  };

  // BER tags used below: 48 SEQUENCE, 2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER,
  // 64 IpAddress, 67 TimeTicks, 164 SNMPv1 Trap-PDU
  private static final Object[][][] messageTemplates = {
      // SNMPv1 Get PDU
      new Object[][]{
          {48, null, "SNMP Message"},
          {2, new Integer32(0), "SNMP Version 1"},
          {4, null, "Community"},
          {basePduTags, null, null},
          {2, null, "Request-ID"},
          {2, null, "Error-Status"},
          {2, null, "Error-Index"},
          {48, null, "Variable-Bindings"}
      },
      // SNMPv1 Trap PDU
      new Object[][]{
          {48, null, "SNMP Message"},
          {2, new Integer32(0), "SNMP Version 1"},
          {4, null, "Community"},
          {164, null, null},
          {6, null, "Enterprise"},
          {64, null, "Agent-Address"},
          {2, null, "Generic-Trap"},
          {2, null, "Specific-Trap"},
          {67, null, "Time-Stamp"},
          {48, null, "Variable-Bindings"}
      },
      // SNMPv2(c) trap PDU
      new Object[][]{
          {48, null, "SNMP Message"},
          {2, new Integer32(1), "SNMP Version 2(c)"},
          {4, null, "Community"},
          {trapPduTags, null, null},
          {2, null, "Request-ID"},
          {2, null, "Error-Status"},
          {2, null, "Error-Index"},
          {48, null, "Variable-Bindings"},
          {48, null, "Variable-Binding"},
          {6, SnmpConstants.sysUpTime, "Object-ID"},
          {67, null, "sysUpTime"},
          {48, null, "Variable-Binding"},
          {6, SnmpConstants.snmpTrapOID, "Object-ID"},
          {6, null, "snmpTrapOID"}
      },
      // SNMPv2(c) response PDU
      new Object[][]{
          {48, null, "SNMP Message"},
          {2, new Integer32(1), "SNMP Version 2(c)"},
          {4, null, "Community"},
          {responsePduTags, null, null},
          {2, null, "Request-ID"},
          {2, null, "Error-Status"},
          {2, null, "Error-Index"},
          {48, null, "Variable-Bindings"}
      },
      // SNMPv3 Trap PDU
      new Object[][]{
          {48, null, "SNMP Message"},
          {2, new Integer32(3), "SNMP Version 3"},
          {48, null, "Header-Data"},
          {2, null, "msgID"},
          {2, null, "msgMaxSize"},
          {4, null, "msgFlags"},
          {2, null, "msgSecurityModel"},
          {4, null, "msgSecurityParameters", "Decrypter"},
          {48, null, "Scoped-PDU"},
          {4, null, "contextEngineID"},
          {4, null, "contextName"},
          {trapPduTags, null, null},
          {2, null, "Request-ID"},
          {2, null, "Error-Status"},
          {2, null, "Error-Index"},
          {48, null, "Variable-Bindings"},
          {48, null, "Variable-Binding"},
          {6, SnmpConstants.sysUpTime, "Object-ID"},
          {67, null, "sysUpTime"},
          {48, null, "Variable-Binding"},
          {6, SnmpConstants.snmpTrapOID, "Object-ID"},
          {6, null, "snmpTrapOID"}
      },
      // SNMPv3 response/get PDU
      new Object[][]{
          {48, null, "SNMP Message"},
          {2, new Integer32(3), "SNMP Version 3"},
          {48, null, "Header-Data"},
          {2, null, "msgID"},
          {2, null, "msgMaxSize"},
          {4, null, "msgFlags"},
          {2, null, "msgSecurityModel"},
          {4, null, "msgSecurityParameters", "Decrypter"},
          {48, null, "Scoped-PDU"},
          {4, null, "contextEngineID"},
          {4, null, "contextName"},
          {allPduTags, null, null},
          {2, null, "Request-ID"},
          {2, null, "Error-Status"},
          {2, null, "Error-Index"},
          {48, null, "Variable-Bindings"}
      },
      // SNMPv3 encrypted PDU
      new Object[][]{
          {48, null, "SNMP Message"},
          {2, new Integer32(3), "SNMP Version 3"},
          {48, null, "Header-Data"},
          {2, null, "msgID"},
          {2, null, "msgMaxSize"},
          {4, null, "msgFlags"},
          {2, null, "msgSecurityModel"},
          {4, null, "msgSecurityParameters"},
          {4, null, "Encrypted PDU"}
      }
  };

  /**
   * Rows in every template have the form {expected tag or Integer[] of allowed tags, required
   * value or null, description or null, optional "Decrypter" marker}. A template lists elements in
   * document order across all nesting levels, so an index counts elements and not depth. This
   * single template is wrapped in an outer array so it can seed the mutable candidate list.
   */
  private static final Object[][][] usmHeaderTemplate = {
      {
          {48, null, "USM Security Parameters"},
          {4, null, "msgAuthoritativeEngineID"},
          {2, null, "msgAuthoritativeEngineBoots"},
          {2, null, "msgAuthoritativeEngineTime"},
          {4, null, "msgUserName"},
          {4, null, "msgAuthenticationParameters"},
          {4, null, "msgPrivacyParameters"}
      }
  };

  /**
   * Raw map from UsmUserKey (engine ID, security name) to a List of UsmUser. Several users can
   * share one key, and both retry loops try them in insertion order until security processing
   * returns 0.
   */
  private final HashMap usersByKey = new HashMap();

  /**
   * Defaults to false. Even when it is false, decryptPdu still runs for v3 messages and adds the
   * USM parameter subtree; the flag only controls whether decrypted plaintext is spliced into the
   * tree.
   */
  private boolean decryptPDUs = false;

  @SuppressWarnings("unchecked")
  public BERTreeBuilder(Map<String, GenTarget> targets) {
    // USM
    for (GenTarget tgt : targets.values()) {
      // Only direct-user targets with a non-null UsmUser are collected; each user is keyed by its
      // target's engine ID, not by any engine ID inside the user.
      if (tgt.isDirectUser() &&
          tgt.getUser() != null &&
          tgt.getUser().getUser() != null) {
        UsmUser user = tgt.getUser().getUser();
        UsmUserTable.UsmUserKey key =
            new UsmUserTable.UsmUserKey(
                tgt.getEngineID(),
                user.getSecurityName());
        // computeIfAbsent creates the list on first use, so a later target with the same engine ID
        // and name is appended rather than replacing the earlier one.
        List lst = (List) usersByKey.computeIfAbsent(key, k -> new ArrayList<>());
        lst.add(user);
      }
    }
  }

  /**
   * Builds a fresh model for each call, with a PacketInfo at the root. Parse errors become error
   * nodes in the tree rather than exceptions, so a partial tree is returned for malformed input.
   */
  public TreeModel getTree(Address source, Address target, OctetString message,
                           java.util.Date time) {
    PacketInfo pi = new PacketInfo(source, target, message, time);
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(pi);
    DefaultTreeModel model = new DefaultTreeModel(root);
    BERInputStream in = new BERInputStream(ByteBuffer.wrap(message.getValue()));
    // Copied into an ArrayList because parseBER removes templates as they stop matching; the
    // fixed-size list from Arrays.asList would throw on remove.
    ArrayList<Object[][]> templates = new ArrayList<>(Arrays.asList(messageTemplates));
    // Shared across every recursion level. Values are stored under their template description, and
    // decryptPdu later reads msgFlags and msgSecurityModel from it.
    Map<String, Variable> fields = new HashMap<>();

    parseBER(pi, root, in, message.length(), templates, 0, fields, false);

    return model;
  }

  /**
   * Reads the version from the message, picks the dispatcher's matching model and lets it decode
   * the message. Returns null for any nonzero status, so callers cannot tell the failure reason,
   * and throws IOException from the stream or model.
   */
  public <A extends Address> PDU getPDU(A source, OctetString message, MessageDispatcher messageDispatcher) throws IOException {
    byte[] value = message.getValue();
    ByteBuffer bb = ByteBuffer.wrap(value);
    BERInputStream inputStream = new BERInputStream(bb);
    int pduVersion = MessageDispatcherImpl.getSnmpVersion(inputStream).getValue();
    MessageProcessingModel messageProcessingModel = messageDispatcher.getMessageProcessingModel(pduVersion);
    TransportMapping tm = messageDispatcher.getTransport(source, TransportType.receiver);

    // prepare data elements
    OctetString pmSecurityName = new OctetString();
    SecurityLevel pmSecurityLevel = SecurityLevel.undefined;
    SecurityLevel pRequestedSecurityLevel = SecurityLevel.undefined;
    TransportStateReference tmStateReference =
            new TransportStateReference(tm, source, pmSecurityName,
                    pmSecurityLevel, pRequestedSecurityLevel, false, null);
    MutablePDU pdu = new MutablePDU();
    Integer32 versionAndLength = new Integer32();
    Integer32 msgID = new Integer32();
    OctetString securityParameters = new OctetString();
    Integer32 secModelID = new Integer32();
    PduHandle pHandle = new PduHandle();
    // The largest response PDU is the transport's outbound message size minus the fixed MPv3
    // header allowance.
    int maxSizeResponsePDU = tm.getMaxOutboundMessageSize() - MPv3.MAX_HEADER_LENGTH;
    Integer32 maxMsgSizeResponse = new Integer32(maxSizeResponsePDU);
    StatusInformation pStatusInformation = new StatusInformation();

    // Carries the transport mapping and source address that the model needs to fill in its state
    // reference.
    MutableStateReference<A> stateReference = new MutableStateReference<>();
    StateReference<A> refCopy = new StateReference<>();
    refCopy.setTransportMapping(tm);
    refCopy.setAddress(source);
    stateReference.setStateReference(refCopy);

    // Used only for SNMPv3. It first runs security processing with the state reference that MPv3
    // supplies; if that fails, it retries with each stored user for the message's engine ID and
    // user name.
    MPv3ScopedPDUExtractor mPv3ScopedPDUExtractor = new MPv3ScopedPDUExtractor() {
      @Override
      public final int extractScopedPDU(BERInputStream wholeMsg, SecurityModel secModel, TransportStateReference tmStateReference, MPv3.HeaderData header, Integer32 securityLevel, Integer32 maxSizeResponseScopedPDU, StatusInformation statusInformation, OctetString securityName, OctetString securityEngineID, Integer32 snmpVersion, SecurityParameters secParameters, BEROutputStream scopedPDU, SecurityStateReference secStateReference) throws IOException {
        // This value is passed to processSecurity, which uses it only to compute the maximum
        // response scoped PDU size.
        int securityModelID = header.getMsgMaxSize() - MPv3.MAX_HEADER_LENGTH;
        int status = processSecurity(securityModelID,
                secParameters,
                secModel,
                securityLevel.getValue(),
                wholeMsg,
                securityEngineID,
                securityName,
                scopedPDU,
                maxSizeResponseScopedPDU,
                secStateReference,
                statusInformation);
        if (status != 0) {
          // Assumes the parameters are USM ones; any other model would throw a ClassCastException
          // here.
          UsmSecurityParameters usp = (UsmSecurityParameters) secParameters;
          UsmUserTable.UsmUserKey key =
                  new UsmUserTable.UsmUserKey(new OctetString(usp.getAuthoritativeEngineID()),
                          usp.getUserName());
          List userList = (List) usersByKey.get(key);
          if (userList != null) {
            // The loop stops at the first user whose attempt returns 0, so scopedPDU ends up
            // holding that attempt's output.
            for (int i = 0; i < userList.size() && status != 0; i++) {
              // A duplicate has its own position over the same bytes, so each attempt reads the
              // message from its first byte without moving the stream MPv3 is reading.
              BERInputStream bAllData = new BERInputStream(wholeMsg.getBuffer().duplicate().rewind());
              UsmUser user = (UsmUser) userList.get(i);
              // Protocols come from the global SecurityProtocols registry, looked up by the OIDs
              // stored in the user.
              usp.setAuthenticationProtocol(SecurityProtocols.getInstance()
                      .getAuthenticationProtocol(user.getAuthenticationProtocol()));
              usp.setPrivacyProtocol(SecurityProtocols.getInstance()
                      .getPrivacyProtocol(user.getPrivacyProtocol()));

              // The user's passphrase bytes are placed in the key fields of the parameters, and a
              // null passphrase leaves a null key.
              usp.setAuthenticationKey(
                      (user.getAuthenticationPassphrase() == null) ? null :
                              user.getAuthenticationPassphrase().getValue());
              usp.setPrivacyKey(
                      (user.getPrivacyPassphrase() == null) ? null :
                              user.getPrivacyPassphrase().getValue());
              // A fresh reference for each attempt, filled from a DirectUserTarget built from the
              // parameters just set, so one user's data does not carry over to the next.
              UsmSecurityStateReference usmSecurityStateReference =
                      (UsmSecurityStateReference) secModel.newSecurityStateReference();
              DirectUserTarget tgt = new DirectUserTarget<>(null, usp.getUserName(),
                      usp.getAuthoritativeEngineID(), usp.getAuthenticationProtocol(),
                      OctetString.fromByteArray(usp.getAuthenticationKey()),
                      usp.getPrivacyProtocol(),
                      OctetString.fromByteArray(usp.getPrivacyKey()));
              usmSecurityStateReference.applyTargetSecurityInformation(tgt);

              TransportStateReference tsr =
                      new TransportStateReference(null, null,
                              usp.getUserName(),
                              SecurityLevel.get(securityLevel.getValue()),
                              SecurityLevel.get(securityLevel.getValue()),
                              false, null, tgt);

              // Each retry gets a new StatusInformation. A non-null StatusInformation is what
              // makes processSecurity check the digest.
              status = processSecurity(securityModelID,
                      secParameters,
                      secModel,
                      securityLevel.getValue(),
                      bAllData,
                      securityEngineID,
                      securityName,
                      scopedPDU,
                      maxSizeResponseScopedPDU,
                      usmSecurityStateReference,
                      new StatusInformation());
            }
          }
        }

        return status;
      }
    };

    int status = 0;
    // Only MPv3 accepts the custom extractor; other models decode with their default security
    // handling.
    if (messageProcessingModel instanceof MPv3) {
      status = ((MPv3) messageProcessingModel).prepareDataElements(
              mPv3ScopedPDUExtractor,
              messageDispatcher, source,
              inputStream, tmStateReference,
              versionAndLength, msgID, securityParameters, secModelID,
              pdu, pHandle, maxMsgSizeResponse, pStatusInformation, stateReference);
    } else {
      status = messageProcessingModel.prepareDataElements(
              messageDispatcher, source,
              inputStream, tmStateReference,
              versionAndLength, msgID, securityParameters, secModelID,
              pdu, pHandle, maxMsgSizeResponse, pStatusInformation, stateReference);
    }
    // A nonzero status means decoding or security processing failed, and the partly filled PDU is
    // discarded.
    if (status != 0) {
      return null;
    }
    return pdu.getPdu();
  }

  /**
   * Runs the USM incoming-message steps for a message whose parameters are already decoded. It
   * resolves protocols and keys from the state reference or the USM user table, checks that the
   * sender's level is supported, verifies the digest over the whole message, then decrypts or
   * copies the scoped PDU into scopedPDU. Returns 0 or an SnmpConstants USM error code, and writes
   * the engine ID, security name and maximum response size into the given holders.
   */
  private static int processSecurity(int securityModelID,
                                     SecurityParameters secParams,
                                     SecurityModel secModel, // the security model for the message
                                     int pSendersSecurityLevel, // of the sender and provides the securityLevel of the request message received
                                     BERInputStream wholeMsg, // simplifies access to all data, also other model instances
                                     OctetString secEngineID,
                                     OctetString secName,
                                     BEROutputStream scopedPDU, // the plain text
                                     Integer32 maxSizeResponseScopedPDU, // the maximum size of a scoped PDU response
                                     SecurityStateReference secState,
                                     StatusInformation pStatusInformation)
      throws IOException {

    // Both casts fix this method to USM; callers that pass other models must take a different
    // path.
    UsmSecurityParameters usmSecurityParameters = (UsmSecurityParameters)secParams;
    UsmSecurityStateReference usmSecurityStateReference = (UsmSecurityStateReference) secState;

    // Filled before any check, so the caller sees the engine ID even when processing fails.
    secEngineID.setValue(usmSecurityParameters.getAuthoritativeEngineID());

    // Callers pass streams rewound to the message start, so this copies the whole outer SEQUENCE,
    // and digest positions are absolute offsets in it.
    byte[] scopedPDUMessageBuffer = buildMessageBuffer(wholeMsg);
    secName.setValue(usmSecurityParameters.getUserName().getValue());
    // Offset of the scoped PDU, or of the encrypted OCTET STRING, within the message, recorded
    // when the security parameters were decoded.
    int decryptedPDUStart = usmSecurityParameters.getScopedPduPosition();

    // A message with an empty user name at noAuthNoPriv (1) skips key lookup, and its scoped PDU
    // is copied as is.
    if ((usmSecurityParameters.getUserName().length() > 0) ||
        (pSendersSecurityLevel > 1)) {
      AuthenticationProtocol authProtocol = null;
      PrivacyProtocol privProtocol = null;
      byte[] authKey = null;
      byte[] privKey = null;
      // When the reference already names a user and engine, its cached protocols and keys are
      // used, but only if its name equals the message's name.
      if ((usmSecurityStateReference.getSecurityName() != null) &&
          (usmSecurityStateReference.getSecurityEngineID() != null)) {
        // found in cache? - so compare with parameters
        if (!Arrays.equals(usmSecurityStateReference.getSecurityName(),
            secName.getValue())) {
          return SnmpConstants.SNMPv3_USM_UNKNOWN_SECURITY_NAME;
        } else {
          authProtocol = usmSecurityStateReference.getAuthenticationProtocol();
          privProtocol = usmSecurityStateReference.getPrivacyProtocol();
          authKey = usmSecurityStateReference.getAuthenticationKey();
          privKey = usmSecurityStateReference.getPrivacyKey();
        }
      } else {
        // On a cache miss the name is stored first and the user is looked up in the USM table; the
        // protocols and keys found are cached in the reference for later calls that reuse it.
        usmSecurityStateReference.setSecurityName(secName.getValue());
        USM usm = (USM)secModel;
        UsmUserEntry userEntry;
        if ((userEntry =
            usm.getUser(secEngineID, secName,
                UsmUser.LocalizationGrant.any, true)) == null) {
          return SnmpConstants.SNMPv3_USM_UNKNOWN_SECURITY_NAME;
        } else {
          authProtocol = usm.getSecurityProtocols().
              getAuthenticationProtocol(
                  userEntry.getUsmUser().getAuthenticationProtocol());
          privProtocol = usm.getSecurityProtocols().
              getPrivacyProtocol(
                  userEntry.getUsmUser().getPrivacyProtocol());
          authKey = userEntry.getAuthenticationKey();
          privKey = userEntry.getPrivacyKey();
          // update cache
          usmSecurityStateReference.setAuthenticationKey(
              userEntry.getAuthenticationKey());
          usmSecurityStateReference.setPrivacyKey(
              userEntry.getPrivacyKey());
          usmSecurityStateReference.setAuthenticationProtocol(authProtocol);
          usmSecurityStateReference.setPrivacyProtocol(privProtocol);
        }
      }

      // Check if the authentication or authentication+privacy are supported
      if (((pSendersSecurityLevel >= 2) &&
          (authProtocol == null)) ||
          ((pSendersSecurityLevel >= 3) && (privProtocol == null))) {
        return SnmpConstants.SNMPv3_USM_UNSUPPORTED_SECURITY_LEVEL;
      }

      if (pSendersSecurityLevel >= 2) {
        if (pStatusInformation != null) { // status information is requested
          // Authenticate message
          int pos = usmSecurityParameters.getAuthParametersPosition()+
              usmSecurityParameters.getSecurityParametersPosition();
          boolean authentic =
              authProtocol.isAuthentic(authKey, scopedPDUMessageBuffer,
                  0, scopedPDUMessageBuffer.length,
                  new ByteArrayWindow(scopedPDUMessageBuffer, pos,
                      authProtocol.getAuthenticationCodeLength()));
          if (!authentic) {
            if (logger.isDebugEnabled()) {
              logger.debug(
                  "RFC3414 §3.2.6 Wrong digest -> authentication failure. " +
                      "Security parameters: "+
                      usmSecurityParameters.getAuthenticationParameters().toHexString());
            }
            return SnmpConstants.SNMPv3_USM_AUTHENTICATION_FAILURE;
          }
        }

        if (pSendersSecurityLevel >= 3) {
          // The privacy parameters (the salt bytes) are wrapped whole for the privacy protocol.
          OctetString decryptionParameters =
              usmSecurityParameters.getPrivacyParameters();
          DecryptParams dp = new DecryptParams(decryptionParameters.getValue(),
              0, decryptionParameters.length());
          try {
            // The encrypted part is an OCTET STRING, so its header is decoded to find the
            // ciphertext. For example, at start 80 a header of 04 81 90 takes 3 bytes, so the
            // ciphertext begins at offset 83 and is 144 bytes long.
            ByteBuffer buf = ByteBuffer.wrap(scopedPDUMessageBuffer,
                decryptedPDUStart, scopedPDUMessageBuffer.length - decryptedPDUStart);
            BERInputStream encryptedPduStart = new BERInputStream(buf);
            long pos = encryptedPduStart.getPosition();
            BER.MutableByte tag = new BER.MutableByte();
            int valueLength = BER.decodeHeader(encryptedPduStart, tag);
            int offset = decryptedPDUStart +
                ((int)encryptedPduStart.getPosition() - (int)pos);
            encryptedPduStart.close();
            // Decryption also uses the authoritative engine boots and time from the parameters.
            // Any exception, including a wrong key that breaks decoding inside the protocol,
            // becomes a decryption error.
            scopedPDU.setFilledBuffer(
                ByteBuffer.wrap(
                    privProtocol.decrypt(
                        scopedPDUMessageBuffer,
                        offset,
                        valueLength,
                        privKey,
                        usmSecurityParameters.getAuthoritativeEngineBoots(),
                        usmSecurityParameters.getAuthoritativeEngineTime(), dp)));
          } catch (Exception ex) {
            return SnmpConstants.SNMPv3_USM_DECRYPTION_ERROR;
          }
        } else {
          // At authNoPriv the scoped PDU is plaintext, so a view from its offset to the buffer end
          // is handed over without copying.
          scopedPDU.setFilledBuffer(
              ByteBuffer.wrap(scopedPDUMessageBuffer, decryptedPDUStart,
              scopedPDUMessageBuffer.length - decryptedPDUStart));
        }
      } else {
        // Reached only when the level is below 2 but the user name is non-empty; the plaintext is
        // passed through.
        scopedPDU.setFilledBuffer(
            ByteBuffer.wrap(scopedPDUMessageBuffer, decryptedPDUStart,
                scopedPDUMessageBuffer.length - decryptedPDUStart));
      }
    } else {
      // Empty user name at noAuthNoPriv: no keys are needed.
      scopedPDU.setFilledBuffer(
          ByteBuffer.wrap(scopedPDUMessageBuffer, decryptedPDUStart,
              scopedPDUMessageBuffer.length - decryptedPDUStart));
    }
    // The response size is the given value minus the largest BER size the security parameters can
    // have at this level.
    maxSizeResponseScopedPDU.setValue(securityModelID -
        usmSecurityParameters.getBERMaxLength(pSendersSecurityLevel));

    // Set again here so the cached-reference path also leaves the message's name in the reference.
    usmSecurityStateReference.setSecurityName(secName.getValue());

    return 0;
  }

  /**
   * Copies one complete TLV element, header plus value, starting at the stream's current position,
   * and leaves the stream positioned after whatever was read. For example, 30 82 01 2C gives a
   * 4-byte header plus 300 value bytes, so 304 bytes. If the stream ends early, the unread tail of
   * the array stays zero.
   */
  protected static byte[] buildMessageBuffer(BERInputStream bis)
      throws IOException {
    // mark the start to read the whole element again after decoding its header
    bis.mark(16);
    int startpos = (int)bis.getPosition();
    BER.MutableByte tag = new BER.MutableByte();
    int valueLength = BER.decodeHeader(bis, tag);

    // id length + length length + value length
    byte[] headerBuffer = new byte[(int)bis.getPosition() - startpos + valueLength];
    bis.reset();
    int available = bis.available();
    int pos = 0;
    int read;
    while ((pos < headerBuffer.length) && (available > 0) && (
        (read = bis.read(headerBuffer, pos, headerBuffer.length - pos)) >= 0)) {
      pos += read;
    }

    return headerBuffer;
  }

  /**
   * Parse BER-Elements.
   *
   * @param pi        the packet being parsed
   * @param node      the tree node the parsed elements are added to
   * @param in        the BER input
   * @param length    the number of bytes to parse
   * @param templates the message templates still matching the input
   * @param pos       the current element index within the templates
   * @param fields    variable values by template description
   * @param decrypted whether the input has been decrypted
   * @return the next element index, or -1 if parsing went on with decrypted data
   */
  private int parseBER(PacketInfo pi,
                       DefaultMutableTreeNode node,
                       BERInputStream in,
                       int length,
                       ArrayList<Object[][]> templates,
                       int pos,
                       Map fields,
                       boolean decrypted) {
    // The loop is bounded to length bytes from this point; a negative pos also ends it, so a -1
    // returned from a deeper level stops every enclosing loop.
    long startPosition = in.getPosition();
    templateLoop:
    while ((pos >= 0) && (in.getPosition() < startPosition + length)) {
      try {
        int levelIndex = pos;
        // Marked so that a primitive element can be re-read whole by createFromBER, and so
        // decryptPdu can return to the start of the security parameters.
        in.mark(16);
        BER.MutableByte tag = new BER.MutableByte();
        long startPos = in.getPosition();
        int valueLength = BER.decodeHeader(in, tag, false);
        // Despite its name this holds the whole element size, value plus header. For example, 02
        // 01 05 gives 1 + 2 = 3.
        int headerLength = valueLength + (int) (in.getPosition() - startPos);
        // Tags expected by the templates removed at this element; they are attached to the node
        // only when no template is left.
        LinkedList expectedTags = new LinkedList();
        for (int i = 0; i < templates.size(); i++) {
          Object[][] template = templates.get(i);
          // A template already shorter than pos is neither checked nor removed, so elements past
          // its end, such as extra variable bindings, leave it in place.
          if (pos < template.length) {
            Object expectedTag = template[pos][0];
            if (expectedTag instanceof Integer[]) {
              Integer[] tags = (Integer[]) expectedTag;
              boolean found = false;
              LinkedList tmpExpected = new LinkedList();
              for (int t = 0; t < tags.length; t++) {
                // Masking turns the signed tag byte into 0..255 so it can be compared with table
                // values such as 160.
                if ((tag.getValue() & 0xff) == tags[t].intValue()) {
                  found = true;
                  break;
                } else {
                  tmpExpected.add(tags[t]);
                }
              }
              if (!found) {
                expectedTags.addAll(tmpExpected);
                // i-- makes up for the removal so the next template is not skipped.
                templates.remove(i--);
              }
            } else if ((tag.getValue() & 0xff) !=
                ((Integer) expectedTag).intValue()) {
              expectedTags.add(expectedTag);
              templates.remove(i--);
            }
          }
        }

        // sequences and elements already tried as decrypter are not decrypted here
        boolean decryptHandled = false;
        BERNode berNode;
        DefaultMutableTreeNode child;
        // The switch uses the signed byte, so 0xA0..0xA8 appear as -96..-88. The constructed case
        // recurses into the value with the same template list and the next index, because
        // templates are flat lists in document order.
        switch (tag.getValue()) {
          // constructed PDU tags 0xA0..0xA8 and SEQUENCE
          case -96:
          case -95:
          case -94:
          case -93:
          case -92:
          case -91:
          case -90:
          case -89:
          case -88:
          case 48:
            berNode = new BERNode(tag.getValue(),
                (int) startPos, headerLength, null);
            berNode.setSequenceLength(valueLength);
            berNode.setDecrypted(decrypted);
            child = new DefaultMutableTreeNode(berNode);
            pos++;
            // The recursion consumes valueLength bytes and returns the next template index, or -1
            // after a decrypted splice.
            pos = parseBER(pi, child, in, valueLength, templates, pos,
                fields, decrypted);
            // Marks constructed elements so they are never taken as the decrypter element.
            decryptHandled = true;
            break;
          default:
            // Returns to the element start so the whole TLV is decoded as an SNMP variable whose
            // type follows the tag.
            in.reset();
            Variable v = AbstractVariable.createFromBER(in);
            berNode = new BERNode(v.getSyntax(), (int)startPos,
                headerLength, v);
            berNode.setDecrypted(decrypted);
            child = new DefaultMutableTreeNode(berNode);
            // Templates that require a fixed value are dropped when it differs. For example, a
            // version INTEGER of 1 removes the v1 templates (0) and the v3 templates (3), leaving
            // the two v2c ones.
            for (int t = 0; t < templates.size(); t++) {
              Object[][] template = templates.get(t);
              if ((pos < template.length) && (template[pos][1] != null)) {
                Object templVar = template[pos][1];
                if (!templVar.equals(v)) {
                  templates.remove(t--);
                }
              }
            }
            pos++;
            break;
        }
        node.add(child);
        // When no template is left the node records the tags that would have matched, and parsing
        // goes on without labels.
        if (templates.isEmpty()) {
          berNode.setExpectedTags(expectedTags);
          continue templateLoop;
        }

        // levelIndex is the index before pos was advanced. Every remaining template with a
        // description sets the label, so the last one wins, and a repeated description such as
        // "Object-ID" overwrites its earlier field value.
        for (int i = 0; i < templates.size(); i++) {
          if (templates.get(i).length > levelIndex &&
              templates.get(i)[levelIndex][2] != null) {
            String description = (String) templates.get(i)[levelIndex][2];
            berNode.setDescription(description + ": ");
            if (berNode.getData() != null) {
              fields.put(description, berNode.getData());
            }
            // Only a primitive element, outside data that is already decrypted, whose row carries
            // the "Decrypter" marker triggers decryption; in the v3 templates that is
            // msgSecurityParameters.
            if (!decryptHandled && !decrypted && templates.get(i)[levelIndex].length >= 4 &&
                templates.get(i)[levelIndex][3].equals("Decrypter")) {
              OctetString dummySecEngineId = new OctetString();
              OctetString dummySecName = new OctetString();
              Integer32 dummyMaxResponseSize = new Integer32();

              berNode.getPos();

              // decryptPdu resets the stream to this element's mark, decodes the security
              // parameters from it, and adds the USM subtree under this child.
              BERInputStream bDecrypt =
                  decryptPdu(pi,
                      fields,
                      in,
                      dummySecEngineId,
                      dummySecName,
                      dummyMaxResponseSize, child);
              // Without the flag, a successful decryption is discarded and parsing continues over
              // the encrypted bytes.
              if ((bDecrypt != null) && decryptPDUs) {
                bDecrypt.getBuffer().compact().rewind();

                int allLength = in.getBuffer().array().length;
                // After decryptPdu the stream sits just past the security parameters, at the
                // encrypted OCTET STRING that ends the message.
                int startPdu = (int) in.getPosition();
                int endPdu = bDecrypt.available();

                // read encrypted OctetString and check length
                byte[] enc = new byte[allLength - startPdu];
                System.arraycopy(in.getBuffer().array(), startPdu, enc, 0,
                        allLength - startPdu);
                BERInputStream encIn = new BERInputStream(ByteBuffer.wrap(enc));
                OctetString encOS = new OctetString();
                encOS.decodeBER(encIn);
                // The header size is the copied tail length minus the payload length. For example,
                // startPdu 100 with a 150-byte tail and a 147-byte payload gives a 3-byte header,
                // so the payload starts at 103.
                int encDataStart = startPdu + (enc.length - encOS.getBERPayloadLength());

                // The new buffer is the original bytes up to the ciphertext followed by the
                // plaintext, so offsets before the splice still match the original message.
                byte[] newBuffer = new byte[encDataStart + endPdu];
                System.arraycopy(in.getBuffer().array(), 0, newBuffer,
                    0, encDataStart);
                System.arraycopy(bDecrypt.getBuffer().array(), bDecrypt.getBuffer().arrayOffset(),
                    newBuffer, encDataStart, endPdu);
                pi.setDecrypted2(new OctetString(newBuffer));
                // Replacing the stream's buffer means that parsing after this point reads
                // plaintext, which is why every enclosing loop must stop.
                in.setBuffer(ByteBuffer.wrap(newBuffer));
                in.skip(encDataStart);

                // The node shows the encrypted OCTET STRING at its original position and is added
                // beside the security parameters, not under them.
                BERNode bn = new BERNode(BER.OCTETSTRING,
                    startPdu, encOS.getBERLength(),
                    encOS,
                    "Encrypted PDU: ");
                DefaultMutableTreeNode ch2 =
                    new DefaultMutableTreeNode(bn);
                node.add(ch2);
                // The plaintext header is peeked with mark and reset so that the recursion still
                // reads the Scoped-PDU SEQUENCE itself.
                in.mark(16);
                int length2 = BER.decodeHeader(in, new BER.MutableByte());
                in.reset();
                pos = parseBER(pi, ch2, in, length2, templates, pos, fields, true);
                // Signals the callers that the stream was swapped and their byte bounds no longer
                // apply.
                return -1;
              }
              // Set even when nothing was spliced, so a second matching template cannot decrypt
              // the same element again.
              decryptHandled = true;
            }
          }
        }

      } catch (Exception ex) {
        // The error node sits at the failing position; skipping the rest of the input makes every
        // enclosing loop end after it.
        BERNode b = new BERNode(-1, (int) in.getPosition(), 0, null);
        b.setDescription("BER error in packet: " + ex.getMessage());
        node.add(new DefaultMutableTreeNode(b));
        try {
          in.skip(in.available());
        } catch (IOException e1) {
          // nothing left to skip
        }
        return pos;
      }
    }
    return pos;
  }

  /**
   * Takes the security level from msgFlags and the model from msgSecurityModel, decodes the
   * security parameters at the marked element, and runs security processing with a retry over the
   * stored users. It adds the USM parameters as a subtree and returns the plaintext scoped PDU
   * only for authPriv messages that processed successfully; in every other case, including
   * exceptions, it returns null.
   */
  private BERInputStream decryptPdu(PacketInfo pi,
                                    Map fields,
                                    BERInputStream in,
                                    OctetString dummySecEngineId,
                                    OctetString dummySecName,
                                    Integer32 dummyMaxResponseSize,
                                    DefaultMutableTreeNode leafTreeNode) {
    try {
      int soml = 0;
      // The two low msgFlags bits are auth and priv. For example, 0x07 & 3 = 3 gives authPriv;
      // priv without auth (2) is not a valid level and becomes -1.
      switch ((((OctetString) fields.get("msgFlags")).getValue()[0] & 0xff) & 0x03) {
        case 0: soml = SecurityLevel.noAuthNoPriv.getSnmpValue(); break;
        case 1: soml = SecurityLevel.authNoPriv.getSnmpValue(); break;
        case 3: soml = SecurityLevel.authPriv.getSnmpValue(); break;
        case 2:
        default:
          soml = -1;
      }
      Integer32 secModel = ((Integer32) fields.get("msgSecurityModel"));
      int secModelID = ((Integer32) fields.get("msgSecurityModel")).getValue();
      SecurityModel securityModel = SecurityModels.getInstance().getSecurityModel(secModel);
      // Goes back to the mark parseBER set at the start of the msgSecurityParameters element.
      in.reset();
      in.getPosition();

      int pos = (int) in.getPosition();
      SecurityParameters secParams = securityModel.newSecurityParametersInstance();
      secParams.decodeBER(in);
      // Recording the absolute start lets processSecurity find the digest within the whole
      // message.
      secParams.setSecurityParametersPosition(pos);
      int endpos = (int) in.getPosition();
      // Security processing reads the message from its first byte, so a rewound duplicate is used
      // and in keeps its position.
      BERInputStream bAllData = new BERInputStream(in.getBuffer().duplicate().rewind());
      TransportStateReference tmStateReference =
              new TransportStateReference(null, null, null,
                      null, null, false, null);
      BEROutputStream output = new BEROutputStream();
      StatusInformation statusInfo = new StatusInformation();
      statusInfo.setSecurityLevel(new Integer32(soml));
      int status;
      // USM messages use this class's processSecurity; other models use their own incoming
      // processing.
      if (securityModel instanceof USM) {
        status = processSecurity(secModelID,
                secParams,
                securityModel,
                soml,
                bAllData,
                dummySecEngineId,
                dummySecName,
                output,
                dummyMaxResponseSize,
                securityModel.newSecurityStateReference(),
                statusInfo);
      } else {
        status = securityModel.processIncomingMsg(MPv3.ID, secModelID,
                secParams, securityModel, soml, bAllData, tmStateReference,
                dummySecEngineId, dummySecName, output, dummyMaxResponseSize,
                securityModel.newSecurityStateReference(),
                statusInfo);
      }

      // Only USM messages are retried, with the users stored in the constructor.
      if (securityModel.getID() == SecurityModel.SECURITY_MODEL_USM) {
        if (status != 0) {
          // try with all configured users for this engine ID and user name
          UsmSecurityParameters usp = (UsmSecurityParameters) secParams;
          UsmUserTable.UsmUserKey key =
                  new UsmUserTable.UsmUserKey(new OctetString(usp.getAuthoritativeEngineID()),
                          usp.getUserName());
          List userList = (List) usersByKey.get(key);
          if (userList != null) {
            for (int i = 0; i < userList.size() && status != 0; i++) {
              bAllData = new BERInputStream(in.getBuffer().duplicate().rewind());
              UsmUser user = (UsmUser) userList.get(i);
              usp.setAuthenticationProtocol(SecurityProtocols.getInstance()
                      .getAuthenticationProtocol(user.getAuthenticationProtocol()));
              usp.setPrivacyProtocol(SecurityProtocols.getInstance()
                      .getPrivacyProtocol(user.getPrivacyProtocol()));

              usp.setAuthenticationKey(
                      (user.getAuthenticationPassphrase() == null) ? null :
                              user.getAuthenticationPassphrase().getValue());
              usp.setPrivacyKey(
                      (user.getPrivacyPassphrase() == null) ? null :
                              user.getPrivacyPassphrase().getValue());
              UsmSecurityStateReference usmSecurityStateReference =
                      (UsmSecurityStateReference) securityModel.newSecurityStateReference();
              DirectUserTarget tgt = new DirectUserTarget<>(null, usp.getUserName(),
                      usp.getAuthoritativeEngineID(), usp.getAuthenticationProtocol(),
                      OctetString.fromByteArray(usp.getAuthenticationKey()),
                      usp.getPrivacyProtocol(),
                      OctetString.fromByteArray(usp.getPrivacyKey()));
              usmSecurityStateReference.applyTargetSecurityInformation(tgt);

              TransportStateReference tsr =
                      new TransportStateReference(null, null,
                              usp.getUserName(),
                              SecurityLevel.get(soml),
                              SecurityLevel.get(soml),
                              false, null, tgt);

              // A fresh output stream for each attempt, so output from a failed attempt is not
              // returned.
              output = new BEROutputStream();
              status = processSecurity(secModelID,
                      secParams,
                      securityModel,
                      soml,
                      bAllData,
                      dummySecEngineId,
                      dummySecName,
                      output,
                      dummyMaxResponseSize,
                      usmSecurityStateReference,
                      new StatusInformation());
            }
          }
        }
      }
      // The USM parameters are shown as a subtree of the decrypter node whatever the status, by
      // parsing bytes up to their end with the USM template from index 0.
      if (secParams instanceof UsmSecurityParameters) {
        BERInputStream bParams = new BERInputStream(ByteBuffer.wrap(in.getBuffer().array(), 0, endpos));
        int secParamPos = ((UsmSecurityParameters) secParams).getSequencePosition();
        bParams.skip(secParamPos);
        parseBER(pi, leafTreeNode, bParams, endpos - secParamPos, new ArrayList<Object[][]>(Arrays.asList(usmHeaderTemplate)), 0, fields, false);
      }

      // authNoPriv and noAuthNoPriv scoped PDUs are plaintext, so parseBER can read them in place
      // and needs no stream.
      if (soml != 3) {
        return null;
      } else if (status != 0) {
        return null;
      } else if (output.getBuffer() == null) {
        return null;
      } else {
        // Rewound so the caller reads the plaintext from its start.
        return new BERInputStream(output.rewind());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }

  }

  /**
   * Affects only later getTree calls; getPDU does not read it.
   */
  public void setDecryptPDUs(boolean decryptPDUs) {
    this.decryptPDUs = decryptPDUs;
  }

  public boolean isDecryptPDUs() {
    return decryptPDUs;
  }

  /**
   * User object of the root tree node; its toString gives the root label.
   */
  final class PacketInfo {

    private OctetString message;
    private OctetString decrypted;
    private Address source, target;
    private Date time;

    public PacketInfo(Address source, Address target, OctetString message,
                      Date time) {
      this.message = message;
      this.source = source;
      this.target = target;
      this.time = time;
    }

    public final OctetString getMessage() {
      return message;
    }

    @Override
    public final String toString() {
      return "Packet from " + source + " to " + target + " at " + time;
    }

    public final OctetString getDecrypted() {
      return decrypted;
    }

    /**
     * Called only when a decrypted scoped PDU is spliced in; it then holds the whole rebuilt
     * message, not just the plaintext.
     */
    public final void setDecrypted2(OctetString decrypted) {
      this.decrypted = decrypted;
    }
  }

}
