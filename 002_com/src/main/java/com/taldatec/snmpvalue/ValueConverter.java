/*
 * Converts SNMP4J variables to editable native values and back for one syntax code, which each
 * constructor settles in smiSyntax and which fromNative switches on. toNative dispatches on the
 * variable's class; it looks up enumerations in effectiveSyntax for integers and uses the display
 * hint for octet strings. fromNative parses numbers, enumeration labels, dotted OIDs, dotted quads
 * and hinted or hex text, checks them against effectiveSyntax, and turns any runtime failure into
 * null. getDefaultValue builds a converter for an object type, feeds its DEFVAL text through
 * fromNative and falls back to a zero value. The nested DisplayHint class turns a hint into specs
 * that its format and parse methods share.
 */
package com.taldatec.snmpvalue;

import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.ObjectID;
import com.taldatec.smiparser.SMI;
import com.taldatec.snmpvalue.types.ComparableIpAddress;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.UnsignedInteger32;
import org.snmp4j.smi.Variable;

/**
 * Converts SNMP values of one syntax between their SNMP4J form and the native
 * form editors and files use: Long for integer syntaxes, BigDecimal for
 * Counter64, "label(n)" strings for enumerated INTEGERs, ObjectID for object
 * identifiers, ComparableIpAddress for IP addresses and strings for octet
 * strings (formatted by the DISPLAY-HINT, else as text when printable or as
 * colon separated hex). Converting from the native form checks the value
 * against the syntax's enumerations, ranges and sizes.
 */
public class ValueConverter implements Serializable {

  private static final long serialVersionUID = 1386257416325092357L;

  /**
   * Matches "label(n)" or a bare "(n)" with free whitespace; group 2 holds the possibly negative
   * number, so " up ( 1 ) " yields 1 and the label itself is never checked.
   */
  private static final Pattern ENUM_VALUE = Pattern.compile("^\\s*([A-Za-z][\\w-]*)?\\s*\\(\\s*(-?\\d+)\\s*\\)\\s*$");
  /**
   * One or two hex digits per octet, joined by a colon or a space, such as "0a:ff" or "0a ff"; a
   * lone "ff" also matches, which parseOctets then rejects by demanding a separator.
   */
  private static final Pattern HEX = Pattern.compile("^[0-9a-fA-F]{1,2}([: ][0-9a-fA-F]{1,2})*$");

  /**
   * Index into SMI.SMI_SYNTAX, or -1; it picks the branch in fromNative and the zero value in
   * getDefaultValue, and a code with no case there makes fromNative return null for every input.
   */
  private int smiSyntax;
  private MIBObjectType objectType;
  /**
   * Source of enumerations and range checks; when null, hasEnums is false and inRange accepts
   * every value.
   */
  private MIBSyntax effectiveSyntax;
  /**
   * Only octet strings use it; null means printable text or hex.
   */
  private String displayHint;

  /**
   * Creates a converter for an SNMP syntax code (an index into SMI.SMI_SYNTAX).
   */
  public ValueConverter(int smiSyntax) {
    this.smiSyntax = smiSyntax;
    // A code outside the table leaves effectiveSyntax null, so no enumeration or range check
    // applies.
    if ((smiSyntax >= 0) && (smiSyntax < SMI.SMI_SYNTAX.length)) {
      effectiveSyntax = new MIBSyntax(SMI.SMI_SYNTAX[smiSyntax]);
    }
  }

  /**
   * Creates a converter for the syntax of an SNMP4J variable class.
   */
  public ValueConverter(Class variableClass) {
    // A -1 from syntaxOf falls through getSmiSyntax's default and stays -1.
    this(getSmiSyntax(syntaxOf(variableClass)));
  }

  /**
   * Reads the syntax from a fresh instance, so the class needs an accessible no-argument
   * constructor; any reflective failure, a null class or a class that is not a Variable
   * (ClassCastException) yields -1.
   */
  private static int syntaxOf(Class variableClass) {
    try {
      return ((Variable) variableClass.getDeclaredConstructor().newInstance()).getSyntax();
    }
    catch (ReflectiveOperationException | RuntimeException ex) {
      return -1;
    }
  }

  /**
   * Creates a converter for an object type with its effective syntax and the
   * display hint that applies to it.
   */
  public ValueConverter(MIBObjectType objectType, MIBSyntax effectiveSyntax, String displayHint) {
    this.objectType = objectType;
    this.effectiveSyntax = effectiveSyntax;
    this.displayHint = displayHint;
    if (effectiveSyntax == null) {
      // With no syntax, fromNative returns null for everything and toString shows "?".
      smiSyntax = -1;
    }
    else if ("Integer32".equals(effectiveSyntax.getSyntax())) {
      smiSyntax = SMI.SYNTAX_INTEGER32;
    }
    else {
      smiSyntax = SMI.smiSyntax(effectiveSyntax.getType());
    }
  }

  /**
   * Returns the SNMP syntax code (an index into SMI.SMI_SYNTAX) for an SNMP4J
   * syntax (SMIConstants), or -1 for exception and NULL syntaxes.
   */
  public static int getSmiSyntax(int snmpSyntax) {
    // Codes outside these cases, such as NULL and the exception syntaxes, map to -1.
    switch (snmpSyntax) {
      case SMIConstants.SYNTAX_INTEGER:
        return SMI.SYNTAX_INTEGER;
      case SMIConstants.SYNTAX_OCTET_STRING:
        return SMI.SYNTAX_OCTET_STRING;
      case SMIConstants.SYNTAX_OBJECT_IDENTIFIER:
        return SMI.SYNTAX_OBJECT_IDENTIFIER;
      case SMIConstants.SYNTAX_IPADDRESS:
        return SMI.SYNTAX_IPADDRESS;
      case SMIConstants.SYNTAX_COUNTER32:
        return SMI.SYNTAX_COUNTER32;
      case SMIConstants.SYNTAX_GAUGE32:
        return SMI.SYNTAX_GAUGE32;
      case SMIConstants.SYNTAX_TIMETICKS:
        return SMI.SYNTAX_TIMETICKS;
      case SMIConstants.SYNTAX_OPAQUE:
        return SMI.SYNTAX_OPAQUE;
      case SMIConstants.SYNTAX_COUNTER64:
        return SMI.SYNTAX_COUNTER64;
      default:
        return -1;
    }
  }

  public int getSMISyntax() {
    return smiSyntax;
  }

  public MIBObjectType getObjectType() {
    return objectType;
  }

  public void setObjectType(MIBObjectType objectType) {
    this.objectType = objectType;
  }

  public MIBSyntax getEffectiveSyntax() {
    return effectiveSyntax;
  }

  public void setEffectiveSyntax(MIBSyntax effectiveSyntax) {
    this.effectiveSyntax = effectiveSyntax;
  }

  public String getDisplayHint() {
    return displayHint;
  }

  public void setDisplayHint(String displayHint) {
    // An empty hint is stored as null so formatOctets and parseOctets skip hint handling; the
    // three-argument constructor stores its hint unchanged.
    this.displayHint = ((displayHint != null) && displayHint.isEmpty()) ? null : displayHint;
  }

  private boolean hasEnums() {
    return (effectiveSyntax != null) && effectiveSyntax.hasEnums();
  }

  /**
   * Returns the native form of an SNMP value, or null for null.
   */
  public Object toNative(Variable var) {
    return toNative(var, false);
  }

  /**
   * Returns the native form of an SNMP value; for display, the text that
   * shows it (time ticks as a duration, everything as String).
   */
  public Object toNative(Variable var, boolean display) {
    if (var == null) {
      return null;
    }
    // Exception values and NULL come back as their text in both modes, since they have no native
    // form.
    if (var.isException() || (var.getSyntax() == SMIConstants.SYNTAX_NULL)) {
      return var.toString();
    }
    Object result;
    if (var instanceof Integer32) {
      int v = ((Integer32) var).getValue();
      MIBEnum e = hasEnums() ? effectiveSyntax.getEnum(v) : null;
      // A value listed in the enumeration becomes its MIBEnum text; an unlisted value, or a syntax
      // without enumerations, gives the int widened to Long.
      result = (e != null) ? e.toString() : (Object) Long.valueOf(v);
    }
    else if (var instanceof Counter64) {
      // Counter64 keeps 64 unsigned bits in a signed long; going through the unsigned string keeps
      // large values positive, so -1L becomes 18446744073709551615.
      result = new BigDecimal(new BigInteger(Long.toUnsignedString(((Counter64) var).getValue())));
    }
    else if (var instanceof TimeTicks) {
      result = display ? var.toString() : (Object) Long.valueOf(((TimeTicks) var).getValue());
    }
    else if (var instanceof UnsignedInteger32) {
      // Also covers Counter32 and Gauge32, which subclass UnsignedInteger32; the value is a long
      // from 0 to 4294967295.
      result = Long.valueOf(((UnsignedInteger32) var).getValue());
    }
    else if (var instanceof IpAddress) {
      result = new ComparableIpAddress(((IpAddress) var).getInetAddress().getAddress());
    }
    else if (var instanceof OID) {
      result = new ObjectID(((OID) var).getValue());
    }
    else if (var instanceof OctetString) {
      // Opaque subclasses OctetString, so it is formatted the same way.
      result = formatOctets(((OctetString) var).getValue());
    }
    else {
      result = var.toString();
    }
    // In display mode every result becomes a String, e.g. Long 42 becomes "42".
    return display ? result.toString() : result;
  }

  /**
   * Converts text to an SNMP value, as fromNative does for a String.
   */
  public Variable fromString(String value) {
    return fromNative(value);
  }

  /**
   * Converts a native value (or its text) to an SNMP value of this
   * converter's syntax.
   *
   * @return the SNMP value, or null if the value does not fit the syntax.
   */
  public Variable fromNative(Object value) {
    if (value == null) {
      return null;
    }
    try {
      switch (smiSyntax) {
        case SMI.SYNTAX_INTEGER:
        case SMI.SYNTAX_INTEGER32: {
          // Accepts a Number, "label(n)", a bare enumeration label or decimal text; failures throw
          // and end in the catch below.
          long v = integerValue(value);
          // The int bounds are checked in long before the cast, so 3000000000 gives null instead
          // of wrapping to a negative int; the MIB range is checked next.
          if ((v < Integer.MIN_VALUE) || (v > Integer.MAX_VALUE) || !inRange(v)) {
            return null;
          }
          // An enumerated syntax accepts only listed numbers: "(7)" passes integerValue but gives
          // null here when 7 is not listed.
          if (hasEnums() && (effectiveSyntax.getEnum((int) v) == null)) {
            return null;
          }
          return new Integer32((int) v);
        }
        case SMI.SYNTAX_UNSIGNED32:
        case SMI.SYNTAX_COUNTER32:
        case SMI.SYNTAX_GAUGE32:
        case SMI.SYNTAX_TIMETICKS: {
          long v = integerValue(value);
          // 0xFFFFFFFFL is 4294967295, the largest 32-bit unsigned value; -1 or 4294967296 gives
          // null.
          if ((v < 0) || (v > 0xFFFFFFFFL) || !inRange(v)) {
            return null;
          }
          switch (smiSyntax) {
            case SMI.SYNTAX_COUNTER32:
              return new Counter32(v);
            case SMI.SYNTAX_GAUGE32:
              return new Gauge32(v);
            case SMI.SYNTAX_TIMETICKS:
              return new TimeTicks(v);
            default:
              // Reached for SYNTAX_UNSIGNED32.
              return new UnsignedInteger32(v);
          }
        }
        case SMI.SYNTAX_COUNTER64: {
          // toBigIntegerExact throws ArithmeticException for a fraction such as 1.5, which the
          // catch turns into null; other values are read as decimal integer text.
          BigInteger v = (value instanceof BigDecimal) ? ((BigDecimal) value).toBigIntegerExact() :
              new BigInteger(value.toString().trim());
          // bitLength above 64 rejects values of 2^64 and more; longValue keeps the low 64 bits,
          // so 2^64-1 is stored as -1L, which toNative reads back as the unsigned maximum.
          if ((v.signum() < 0) || (v.bitLength() > 64)) {
            return null;
          }
          return new Counter64(v.longValue());
        }
        case SMI.SYNTAX_OBJECT_IDENTIFIER: {
          ObjectID oid = (value instanceof ObjectID) ? (ObjectID) value :
              new ObjectID(value.toString());
          // An ObjectID that reports itself invalid gives null instead of an OID.
          return oid.isValid() ? new OID(oid.asIntArray()) : null;
        }
        case SMI.SYNTAX_IPADDRESS: {
          // Accepts an existing address, raw octets or dotted-quad text; bad text throws
          // IllegalArgumentException, which the catch turns into null.
          ComparableIpAddress ip = (value instanceof ComparableIpAddress) ?
              (ComparableIpAddress) value : (value instanceof byte[]) ?
              new ComparableIpAddress((byte[]) value) : new ComparableIpAddress(value.toString());
          return new IpAddress(ip.getAddress());
        }
        case SMI.SYNTAX_OCTET_STRING:
        case SMI.SYNTAX_BITS:
        case SMI.SYNTAX_OPAQUE: {
          // A byte array is used as is; text goes through parseOctets, which returns null when a
          // hint cannot parse it.
          byte[] bytes = (value instanceof byte[]) ? (byte[]) value : parseOctets(value.toString());
          // The octet count, not the content, is what inRange checks here.
          if ((bytes == null) || !inRange(bytes.length)) {
            return null;
          }
          // BITS and OCTET STRING both become a plain OctetString.
          return (smiSyntax == SMI.SYNTAX_OPAQUE) ? new Opaque(bytes) : new OctetString(bytes);
        }
        default:
          return null;
      }
    }
    catch (RuntimeException ex) {
      // NumberFormatException, ArithmeticException, IllegalArgumentException: the value does not fit
      return null;
    }
  }

  private boolean inRange(long v) {
    return (effectiveSyntax == null) || effectiveSyntax.inRange(v);
  }

  /**
   * Order matters: the "(n)" form wins, then a bare label only when the syntax has enumerations
   * and the text starts with a letter, then plain decimal. With enumeration up(1), "up" gives 1,
   * "down" throws NumberFormatException and "5" gives 5; a Number such as 2.9 is truncated to 2.
   */
  private long integerValue(Object value) {
    if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    String s = value.toString().trim();
    Matcher m = ENUM_VALUE.matcher(s);
    if (m.matches()) {
      return Long.parseLong(m.group(2));
    }
    if (hasEnums() && !s.isEmpty() && Character.isLetter(s.charAt(0))) {
      MIBEnum e = effectiveSyntax.getEnum(s);
      if (e == null) {
        throw new NumberFormatException("Unknown enumeration " + s);
      }
      return e.longValue();
    }
    return Long.parseLong(s);
  }

  private String formatOctets(byte[] bytes) {
    if (displayHint != null) {
      // DisplayHint.format returns null for a hint it cannot parse, which falls through to the
      // plain text or hex forms.
      String s = DisplayHint.format(displayHint, bytes);
      if (s != null) {
        return s;
      }
    }
    if (isPrintable(bytes)) {
      // Printable bytes map one to one to chars; anything else becomes hex text.
      return new String(bytes, StandardCharsets.ISO_8859_1);
    }
    return new OctetString(bytes).toHexString();
  }

  private byte[] parseOctets(String s) {
    // Only a hint that parses takes over; otherwise text is read as hex or as raw characters.
    if ((displayHint != null) && (DisplayHint.specs(displayHint) != null)) {
      return DisplayHint.parse(displayHint, s);
    }
    // Hex needs at least one separator, so "0a ff" and "0a:ff" both give 0x0A 0xFF, while "ff"
    // stays the two characters f and f; text that looks like spaced hex octets is always read as
    // hex.
    if (HEX.matcher(s).matches() && ((s.indexOf(':') > 0) || (s.indexOf(' ') > 0))) {
      return OctetString.fromHexString(s.replace(' ', ':')).getValue();
    }
    // Characters above U+00FF cannot be encoded in ISO-8859-1 and become '?'.
    return s.getBytes(StandardCharsets.ISO_8859_1);
  }

  /**
   * Printable means 0x20 to 0x7E plus tab, CR and LF; DEL and all bytes of 0x80 and above fail,
   * and an empty array counts as printable, so it formats as "".
   */
  private static boolean isPrintable(byte[] bytes) {
    for (byte b : bytes) {
      int c = b & 0xFF;
      if ((c < 0x20 && c != '\t' && c != '\r' && c != '\n') || (c > 0x7E)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the DEFVAL of an object type as an SNMP value, or when it has
   * none, the first enumeration or the zero value of its syntax.
   *
   * @return the default value, or null for syntaxes without values.
   */
  public static Variable getDefaultValue(MIBRepository rep, MIBObjectType objectType,
                                         MIBSyntax effectiveSyntax) {
    // No hint is passed, so DEFVAL text is parsed as plain text or hex, never by a display hint.
    ValueConverter vc = new ValueConverter(objectType, effectiveSyntax, null);
    String def = objectType.getDefaultValue();
    if (def != null) {
      def = def.trim();
      Variable v = null;
      if (def.startsWith("\"")) {
        // Strips the quotes and passes UTF-8 bytes; Math.max keeps a lone quote from giving an end
        // index of 0, yielding an empty value instead.
        v = vc.fromNative(def.substring(1, Math.max(1, def.length() - 1)).getBytes(StandardCharsets.UTF_8));
      }
      else if (def.startsWith("'") && def.toLowerCase().endsWith("'h")) {
        // The 'hh'H form holds unseparated hex pairs: "'0A0B'H" gives 0x0A 0x0B.
        v = vc.fromNative(OctetString.fromHexStringPairs(def.substring(1, def.length() - 2)).getValue());
      }
      else if (def.startsWith("{")) {
        String inner = def.substring(1, def.length() - 1).trim();
        if (vc.smiSyntax == SMI.SYNTAX_OBJECT_IDENTIFIER) {
          ObjectID oid = inner.isEmpty() ? new ObjectID("0.0") : new ObjectID(inner.replace(' ', '.'));
          v = vc.fromNative(oid);
        }
        else if (inner.isEmpty()) {
          v = vc.fromNative(new byte[0]);
        }
      }
      else if ((vc.smiSyntax == SMI.SYNTAX_OBJECT_IDENTIFIER) && (rep != null) &&
               (rep.getObjectID(def) != null)) {
        v = vc.fromNative(rep.getObjectID(def));
      }
      else {
        // Numbers and enumeration labels go through fromNative's text parsing.
        v = vc.fromNative(def);
      }
      // A DEFVAL that does not convert falls through to the defaults below.
      if (v != null) {
        return v;
      }
    }
    if (vc.hasEnums()) {
      // Uses the first enumeration in vector order, whatever smiSyntax is, so an enumerated syntax
      // always defaults to an Integer32.
      return new Integer32((int) effectiveSyntax.getEnumsVector().get(0).longValue());
    }
    switch (vc.smiSyntax) {
      case SMI.SYNTAX_INTEGER:
      case SMI.SYNTAX_INTEGER32:
        return new Integer32(0);
      case SMI.SYNTAX_UNSIGNED32:
        return new UnsignedInteger32(0);
      case SMI.SYNTAX_COUNTER32:
        return new Counter32(0);
      case SMI.SYNTAX_GAUGE32:
        return new Gauge32(0);
      case SMI.SYNTAX_TIMETICKS:
        return new TimeTicks(0);
      case SMI.SYNTAX_COUNTER64:
        return new Counter64(0);
      case SMI.SYNTAX_OBJECT_IDENTIFIER:
        return new OID("0.0");
      case SMI.SYNTAX_IPADDRESS:
        return new IpAddress("0.0.0.0");
      case SMI.SYNTAX_OCTET_STRING:
      case SMI.SYNTAX_BITS:
        return new OctetString();
      case SMI.SYNTAX_OPAQUE:
        return new Opaque(new byte[0]);
      default:
        // -1 and codes without a case have no default value.
        return null;
    }
  }

  public String toString() {
    return ((smiSyntax >= 0) && (smiSyntax < SMI.SMI_SYNTAX.length)) ? SMI.SMI_SYNTAX[smiSyntax] : "?";
  }

  /**
   * Formats and parses octet strings by a DISPLAY-HINT of RFC 2579: each
   * specification is an optional '*' repeat indicator, an octet count, a
   * format (d, x, o, a, t), an optional separator and, after '*', an optional
   * repeat terminator. The last specification repeats until the data ends.
   */
  static final class DisplayHint {

    /**
     * A zero separator or terminator means the spec has none; length is the octet count per field.
     */
    private static final class Spec {
      boolean repeat;
      int length;
      char format;
      char separator;
      char terminator;
    }

    /**
     * Parses a hint left to right: "1d.1d.1d.1d" gives four one-octet decimal specs, the first
     * three with '.' as separator, and "*1x:/" gives a repeating hex spec with separator ':' and
     * terminator '/'. Any character that is not a digit or '*' right after the format is taken as
     * the separator.
     */
    private static List<Spec> specs(String hint) {
      List<Spec> list = new ArrayList<Spec>();
      int i = 0;
      while (i < hint.length()) {
        Spec s = new Spec();
        if (hint.charAt(i) == '*') {
          s.repeat = true;
          i++;
        }
        int start = i;
        while ((i < hint.length()) && Character.isDigit(hint.charAt(i))) {
          i++;
        }
        // A spec with no octet count, or with digits at the end of the hint, makes the whole hint
        // invalid.
        if ((start == i) || (i >= hint.length())) {
          return null;
        }
        s.length = Integer.parseInt(hint.substring(start, i));
        s.format = hint.charAt(i++);
        if ("dxoat".indexOf(s.format) < 0) {
          return null;
        }
        if ((i < hint.length()) && !Character.isDigit(hint.charAt(i)) && (hint.charAt(i) != '*')) {
          s.separator = hint.charAt(i++);
          if (s.repeat && (i < hint.length()) && !Character.isDigit(hint.charAt(i)) &&
              (hint.charAt(i) != '*')) {
            s.terminator = hint.charAt(i++);
          }
        }
        list.add(s);
      }
      // An empty hint is invalid too, so callers treat null as "no usable hint".
      return list.isEmpty() ? null : list;
    }

    static String format(String hint, byte[] bytes) {
      List<Spec> specs = specs(hint);
      if (specs == null) {
        return null;
      }
      StringBuilder sb = new StringBuilder();
      int pos = 0, si = 0;
      // Each pass takes the next spec; Math.min keeps reusing the last one until the data runs
      // out.
      while (pos < bytes.length) {
        Spec s = specs.get(Math.min(si++, specs.size() - 1));
        int count = 1;
        if (s.repeat) {
          // A repeat spec reads its repeat count from the first data octet; a count of 0 outputs
          // nothing for that spec.
          count = bytes[pos++] & 0xFF;
        }
        for (int k = 0; (k < count) && (pos < bytes.length); k++) {
          // A field is cut short at the end of the data rather than failing.
          int n = Math.min(s.length, bytes.length - pos);
          if ((s.format == 'a') || (s.format == 't')) {
            sb.append(new String(bytes, pos, n, (s.format == 'a') ?
                StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8));
          }
          else {
            // Octets are read as one unsigned big-endian number: 0x01 0x00 with "2d" gives 256.
            BigInteger v = new BigInteger(1, java.util.Arrays.copyOfRange(bytes, pos, pos + n));
            String digits = v.toString((s.format == 'd') ? 10 : ((s.format == 'x') ? 16 : 8));
            // Hex is zero-padded to two digits per octet, 0x0A with "1x" giving "0a"; decimal and
            // octal are not padded.
            if ((s.format == 'x') && (digits.length() < 2 * n)) {
              digits = "0".repeat(2 * n - digits.length()) + digits;
            }
            sb.append(digits);
          }
          pos += n;
          boolean last = (k == count - 1);
          // After the last repetition the terminator takes the separator's place; a separator is
          // only written when more data follows, so the text never ends with one.
          if (s.repeat && last && (s.terminator != 0)) {
            sb.append(s.terminator);
          }
          else if ((s.separator != 0) && (pos < bytes.length)) {
            sb.append(s.separator);
          }
        }
      }
      return sb.toString();
    }

    static byte[] parse(String hint, String text) {
      List<Spec> specs = specs(hint);
      if (specs == null) {
        return text.getBytes(StandardCharsets.ISO_8859_1);
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      int pos = 0, si = 0;
      while (pos < text.length()) {
        Spec s = specs.get(Math.min(si++, specs.size() - 1));
        if (s.repeat) {
          // Text for a repeat spec cannot be parsed and gives null.
          return null;
        }
        int end;
        if ((s.format == 'a') || (s.format == 't')) {
          // A text field runs to the next separator, or to the end of the text when the spec has
          // none or none follows.
          end = (s.separator != 0) ? text.indexOf(s.separator, pos) : -1;
          if (end < 0) {
            end = text.length();
          }
          byte[] b = text.substring(pos, end).getBytes((s.format == 'a') ?
              StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
          // An 'a' field longer than its octet count is cut to that many characters and the rest
          // goes to the next spec; 't' fields are not cut.
          if ((s.format == 'a') && (b.length > s.length)) {
            end = pos + s.length;
            b = text.substring(pos, end).getBytes(StandardCharsets.ISO_8859_1);
          }
          out.write(b, 0, b.length);
        }
        else {
          end = pos;
          int radix = (s.format == 'd') ? 10 : ((s.format == 'x') ? 16 : 8);
          // Hex reads at most two digits per octet, so "0a0b" with "1x" reads "0a" and leaves "0b"
          // for the next spec; decimal and octal read every digit.
          while ((end < text.length()) && (Character.digit(text.charAt(end), radix) >= 0) &&
                 ((s.format != 'x') || (end - pos < 2 * s.length))) {
            end++;
          }
          // No digit at this position, such as a letter where a number is expected, fails the
          // whole parse.
          if (end == pos) {
            return null;
          }
          BigInteger v = new BigInteger(text.substring(pos, end), radix);
          // The value must fit the field: "256" with "1d" has bitLength 9, more than 8, and gives
          // null.
          if (v.bitLength() > 8 * s.length) {
            return null;
          }
          byte[] b = v.toByteArray();
          // toByteArray may add a sign byte or be shorter than the field; this keeps the last
          // length bytes and pads zeros on the left, so 255 gives 0xFF for one octet and 5 gives
          // 0x00 0x05 for two.
          for (int i = 0; i < s.length; i++) {
            int src = b.length - s.length + i;
            out.write((src >= 0) ? b[src] : 0);
          }
        }
        pos = end;
        // Skips one matching separator; any other character is left for the next spec.
        if ((pos < text.length()) && (s.separator != 0) && (text.charAt(pos) == s.separator)) {
          pos++;
        }
      }
      return out.toByteArray();
    }
  }
}
