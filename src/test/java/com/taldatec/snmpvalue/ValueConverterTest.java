/*
 * Checks ValueConverter in both directions: SNMP4J variables to native values (strings, ObjectID,
 * ComparableIpAddress, BigDecimal) and back. The cases cover enumerations, ranges, display hints,
 * plain SMI types and DEFVAL defaults. A converter comes from a MIBSyntax with a hint, an SNMP4J
 * class or an SMI syntax constant. Input that cannot be converted gives null rather than an
 * exception.
 */
package com.taldatec.snmpvalue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taldatec.mib.MIBEnum;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRange;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.ObjectID;
import com.taldatec.smiparser.SMI;
import com.taldatec.snmpvalue.types.ComparableIpAddress;

import java.math.BigDecimal;

import org.junit.Test;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;

/**
 * Conversion between SNMP values and the native values editors and files use.
 */
public class ValueConverterTest {

  /**
   * Wraps a syntax and display hint in a converter for an object type at 1.3.6.1.4.1.1. A null
   * hint means none.
   */
  private static ValueConverter converter(MIBSyntax syntax, String hint) {
    return new ValueConverter(new MIBObjectType(new ObjectID("1.3.6.1.4.1.1"), "x", -1), syntax, hint);
  }

  @Test
  public void enumerationsAndRangesAreChecked() {
    MIBSyntax status = new MIBSyntax("INTEGER");
    status.addEnum(new MIBEnum("up", "1"));
    status.addEnum(new MIBEnum("down", "2"));
    ValueConverter vc = converter(status, null);
    // An enumerated value prints as label(number). fromNative accepts the bare label or
    // label(number), but a number with no label, here 3, gives null.
    assertEquals("down(2)", vc.toNative(new Integer32(2)));
    assertEquals(new Integer32(1), vc.fromNative("up"));
    assertEquals(new Integer32(2), vc.fromNative("down(2)"));
    assertNull("not an enumeration", vc.fromNative(3L));
    MIBSyntax ranged = new MIBSyntax("Integer32");
    ranged.addRange(new MIBRange("1", "10"));
    ValueConverter rc = converter(ranged, null);
    // A ranged Integer32 keeps the Integer32 SMI syntax. Its bound 10 is inclusive, while 11 and a
    // non-number give null; fromNative takes both strings and Longs.
    assertEquals(SMI.SYNTAX_INTEGER32, rc.getSMISyntax());
    assertEquals(new Integer32(10), rc.fromNative(10L));
    assertNull("out of range", rc.fromNative("11"));
    assertNull("no number", rc.fromNative("ten"));
  }

  @Test
  public void displayHintsFormatAndParse() {
    // Hint "1x:" prints each byte as two lowercase hex digits joined by colons. fromString parses
    // that text back to the same bytes.
    ValueConverter mac = converter(new MIBSyntax("OCTET STRING", MIBSyntax.TYPE_OCTET_STRING), "1x:");
    byte[] address = {0, 0x11, 0x22, (byte) 0xAB};
    assertEquals("00:11:22:ab", mac.toNative(new OctetString(address)));
    assertEquals(new OctetString(address), mac.fromString("00:11:22:ab"));
    ValueConverter date = converter(new MIBSyntax("OCTET STRING", MIBSyntax.TYPE_OCTET_STRING),
                                    "2d-1d-1d,1d:1d:1d.1d,1a1d:1d");
    // The date hint reads two bytes as one decimal (0x07E8 is 2024), then one byte each for month,
    // day, hour, minute, second and tenth. Next comes one byte as a character ('+'), then hours
    // and minutes of the offset.
    byte[] when = {0x07, (byte) 0xE8, 3, 9, 14, 5, 30, 0, '+', 1, 0};
    assertEquals("2024-3-9,14:5:30.0,+1:0", date.toNative(new OctetString(when)));
    assertEquals(new OctetString(when), date.fromString("2024-3-9,14:5:30.0,+1:0"));
    // With no hint, bytes that form text show as that text, and bytes such as 1 and 2 show as
    // colon hex, which fromString reads back.
    ValueConverter plain = new ValueConverter(SMI.SYNTAX_OCTET_STRING);
    assertEquals("text", plain.toNative(new OctetString("text")));
    assertEquals("01:02", plain.toNative(new OctetString(new byte[] {1, 2})));
    assertEquals(new OctetString(new byte[] {1, 2}), plain.fromString("01:02"));
    // a hint that formats nothing shows hex, which is read back as hex
    ValueConverter noHint = converter(new MIBSyntax("OCTET STRING", MIBSyntax.TYPE_OCTET_STRING), "");
    // An empty hint behaves like no hint for bytes 1 and 2.
    assertEquals("01:02", noHint.toNative(new OctetString(new byte[] {1, 2})));
    assertEquals(new OctetString(new byte[] {1, 2}), noHint.fromString("01:02"));
  }

  @Test
  public void nativeTypesPerSyntax() {
    // The native type follows the syntax: an OID becomes an ObjectID and an IpAddress a
    // ComparableIpAddress. A converter built from a class reports the matching SMI syntax.
    assertEquals(new ObjectID("1.3.6"), new ValueConverter(OID.class).toNative(new OID("1.3.6")));
    assertEquals(new ComparableIpAddress("192.0.2.1"),
                 new ValueConverter(IpAddress.class).toNative(new IpAddress("192.0.2.1")));
    assertEquals(SMI.SYNTAX_TIMETICKS, new ValueConverter(TimeTicks.class).getSMISyntax());
    ValueConverter c64 = new ValueConverter(SMI.SYNTAX_COUNTER64);
    // Counter64(-1) has all 64 bits set and reads unsigned as 2^64 − 1 in a BigDecimal, which
    // converts back. A negative string is rejected with null.
    assertEquals(new BigDecimal("18446744073709551615"), c64.toNative(new Counter64(-1L)));
    assertEquals(new Counter64(-1L), c64.fromNative(new BigDecimal("18446744073709551615")));
    assertNull(c64.fromNative("-1"));
    // An octet above 255 cannot form an address, so fromString gives null.
    assertNull(new ValueConverter(SMI.SYNTAX_IPADDRESS).fromString("300.1.1.1"));
    // getSmiSyntax maps the BER syntax SNMP4J reports for an OID to the SMI constant.
    assertEquals(SMI.SYNTAX_OBJECT_IDENTIFIER,
                 ValueConverter.getSmiSyntax(new OID().getSyntax()));
  }

  @Test
  public void defaultValueComesFromDefval() {
    MIBSyntax syntax = new MIBSyntax("INTEGER");
    syntax.addEnum(new MIBEnum("enabled", "1"));
    syntax.addEnum(new MIBEnum("disabled", "2"));
    MIBObjectType ot = new MIBObjectType(new ObjectID("1.3.6.1.4.1.1"), "x", -1);
    ot.setSyntax(syntax);
    // With no DEFVAL, the default is the first enumeration, enabled(1). A DEFVAL label then
    // selects its number, 2.
    assertEquals(new Integer32(1), ValueConverter.getDefaultValue(null, ot, syntax));
    ot.setDefaultValue("disabled");
    assertEquals(new Integer32(2), ValueConverter.getDefaultValue(null, ot, syntax));
    MIBSyntax address = new MIBSyntax("IpAddress", MIBSyntax.TYPE_IPADDRESS);
    MIBObjectType gateway = new MIBObjectType(new ObjectID("1.3.6.1.4.1.2"), "gateway", -1);
    gateway.setSyntax(address);
    // A hex DEFVAL becomes the four address bytes, 192.0.2.1.
    gateway.setDefaultValue("'C0000201'H");
    assertEquals(new IpAddress("192.0.2.1"), ValueConverter.getDefaultValue(null, gateway, address));
  }
}
