/*
 * Checks how ObjectID parses dotted text, tells numeric identifiers from names, slices, orders and
 * converts to and from bytes. Each case is one small identifier with its expected result.
 */
package com.taldatec.mib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Parsing and slicing of object identifiers.
 */
public class ObjectIDTest {

  @Test
  public void parsesNumericAndKeepsNames() {
    // A leading dot is accepted and dropped from toString. The last sub-identifier 4294967295
    // (2^32 − 1) still fits and comes back as a long.
    ObjectID oid = new ObjectID(".1.3.6.1.4294967295");
    assertTrue(oid.isValid());
    assertEquals(4294967295L, oid.getLastSubID());
    assertEquals("1.3.6.1.4294967295", oid.toString());
    // Text with a name in it still makes an ObjectID and keeps its text, but it is not valid. An
    // empty sub-identifier between two dots is not valid either.
    ObjectID name = new ObjectID("ifDescr.1");
    assertFalse(name.isValid());
    assertEquals("ifDescr.1", name.toString());
    assertFalse(new ObjectID("1..3").isValid());
    assertTrue(ObjectID.isIdentifier("sysName"));
    assertFalse(ObjectID.isIdentifier("1.3"));
  }

  @Test
  public void slicesAndOrders() {
    ObjectID oid = new ObjectID("1.3.6.1.2.1");
    // getSuffix(2) keeps the last two of the six sub-identifiers, and trim drops the last one.
    // Trimming an empty ObjectID gives an empty one instead of failing.
    assertEquals(new ObjectID("2.1"), oid.getSuffix(2));
    assertEquals(new ObjectID("1.3.6.1.2"), ObjectID.trim(oid));
    assertTrue(ObjectID.trim(new ObjectID()).isEmpty());
    // asOID makes one sub-identifier per byte: 'h' is 104 and 'i' is 105.
    assertEquals("104.105", ObjectID.asOID("hi".getBytes()).toString());
    // Ordering goes sub-identifier by sub-identifier, numerically. A prefix sorts first, and 10
    // beats 6 in the third place before length is looked at.
    assertTrue(new ObjectID("1.3.6.1.2").compareTo(oid) < 0);
    assertTrue(new ObjectID("1.3.10").compareTo(oid) > 0);
    try {
      // Asking for 7 of 6 sub-identifiers throws ObjectIDFormatException.
      oid.getSuffix(7);
      fail("suffix longer than the OID");
    }
    catch (ObjectIDFormatException expected) {
    }
    try {
      // asByteArray rejects a sub-identifier that cannot be one byte, here 300.
      new ObjectID("1.300").asByteArray();
      fail("sub-identifier above 255 as byte");
    }
    catch (ObjectIDFormatException expected) {
    }
  }
}
