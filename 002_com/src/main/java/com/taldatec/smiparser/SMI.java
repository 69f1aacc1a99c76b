package com.taldatec.smiparser;

import com.taldatec.mib.MIBSyntax;

/**
 * Names and codes of the Structure of Management Information (SMIv1 and
 * SMIv2): entry types of MIB definitions, the SNMP syntaxes a value can be
 * given in, status and access values.
 */
public final class SMI {

  /** Entry type codes, the indexes into ENTRY_TYPES. */
  public static final int OBJECT_IDENTITY = 0;
  public static final int OBJECT_IDENTIFIER = 1;
  public static final int MODULE_IDENTITY = 2;
  public static final int OBJECT_TYPE = 3;
  public static final int NOTIFICATION_TYPE = 4;
  public static final int TRAP_TYPE = 5;
  public static final int TEXTUAL_CONVENTION = 6;
  public static final int OBJECT_GROUP = 7;
  public static final int NOTIFICATION_GROUP = 8;
  public static final int MODULE_COMPLIANCE = 9;
  public static final int AGENT_CAPABILITIES = 10;
  public static final int TYPE_ASSIGNMENT = 11;

  public static final String[] ENTRY_TYPES = {
      "OBJECT-IDENTITY", "OBJECT IDENTIFIER", "MODULE-IDENTITY", "OBJECT-TYPE",
      "NOTIFICATION-TYPE", "TRAP-TYPE", "TEXTUAL-CONVENTION", "OBJECT-GROUP",
      "NOTIFICATION-GROUP", "MODULE-COMPLIANCE", "AGENT-CAPABILITIES", "TYPE"
  };

  /** SNMP syntax codes, the indexes into SMI_SYNTAX. */
  public static final int SYNTAX_INTEGER = 0;
  public static final int SYNTAX_OCTET_STRING = 1;
  public static final int SYNTAX_OBJECT_IDENTIFIER = 2;
  public static final int SYNTAX_INTEGER32 = 3;
  public static final int SYNTAX_UNSIGNED32 = 4;
  public static final int SYNTAX_COUNTER32 = 5;
  public static final int SYNTAX_COUNTER64 = 6;
  public static final int SYNTAX_GAUGE32 = 7;
  public static final int SYNTAX_BITS = 8;
  public static final int SYNTAX_IPADDRESS = 9;
  public static final int SYNTAX_OPAQUE = 10;
  public static final int SYNTAX_TIMETICKS = 11;

  public static final String[] SMI_SYNTAX = {
      "INTEGER", "OCTET STRING", "OBJECT IDENTIFIER", "Integer32", "Unsigned32",
      "Counter32", "Counter64", "Gauge32", "BITS", "IpAddress", "Opaque", "TimeTicks"
  };

  /** Status codes, the indexes into STATUS. */
  public static final String[] STATUS = {
      "current", "mandatory", "optional", "deprecated", "obsolete"
  };

  private SMI() {
  }

  /**
   * Returns the SNMP syntax code of the given syntax name, or -1.
   */
  public static int smiSyntax(String name) {
    for (int i = 0; i < SMI_SYNTAX.length; i++) {
      if (SMI_SYNTAX[i].equals(name)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the SNMP syntax code for a base type code of MIBSyntax, or -1 for
   * types that carry no value (SEQUENCE, unresolved).
   */
  public static int smiSyntax(int baseType) {
    switch (baseType) {
      case MIBSyntax.TYPE_INTEGER:
        return SYNTAX_INTEGER;
      case MIBSyntax.TYPE_OCTET_STRING:
        return SYNTAX_OCTET_STRING;
      case MIBSyntax.TYPE_BITS:
        return SYNTAX_BITS;
      case MIBSyntax.TYPE_OBJECT_IDENTIFIER:
        return SYNTAX_OBJECT_IDENTIFIER;
      case MIBSyntax.TYPE_UNSIGNED32:
        return SYNTAX_UNSIGNED32;
      case MIBSyntax.TYPE_IPADDRESS:
      case MIBSyntax.TYPE_NETWORKADDRESS:
        return SYNTAX_IPADDRESS;
      case MIBSyntax.TYPE_COUNTER32:
        return SYNTAX_COUNTER32;
      case MIBSyntax.TYPE_GAUGE32:
        return SYNTAX_GAUGE32;
      case MIBSyntax.TYPE_COUNTER64:
        return SYNTAX_COUNTER64;
      case MIBSyntax.TYPE_TIMETICKS:
        return SYNTAX_TIMETICKS;
      case MIBSyntax.TYPE_OPAQUE:
        return SYNTAX_OPAQUE;
      default:
        return -1;
    }
  }

  /**
   * Tells whether an object with this MAX-ACCESS (or SMIv1 ACCESS) can be set.
   */
  public static boolean isWritable(String access) {
    return "read-write".equals(access) || "read-create".equals(access) ||
        "write-only".equals(access);
  }

  /**
   * Tells whether the (base) syntax name denotes a string of octets.
   */
  public static boolean isString(String syntax) {
    return "OCTET STRING".equals(syntax) || "Opaque".equals(syntax) ||
        "BITS".equals(syntax);
  }

  /**
   * Returns the index of the status into STATUS; a missing status counts as
   * current, an unknown one as -1.
   */
  public static int statusType(String status) {
    if (status == null) {
      return 0;
    }
    for (int i = 0; i < STATUS.length; i++) {
      if (STATUS[i].equals(status)) {
        return i;
      }
    }
    return -1;
  }
}
