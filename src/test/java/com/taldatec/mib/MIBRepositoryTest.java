/*
 * Imports the built-in MIB modules once through an in-memory repository manager, copies every
 * module's objects into one MIBRepository and then calls structureChanged. The tests check name
 * and OID lookups, table structure including an augmenting table, effective syntax through textual
 * conventions, and the decoding of a table index from an instance suffix. They also check module
 * and construct kinds, and that malformed module text is refused with an IOException that names
 * the line.
 */
package com.taldatec.mib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.objectspace.jgl.Pair;
import com.taldatec.explorer.IndexConverter;
import com.taldatec.explorer.SMITableUtils;
import com.taldatec.repository.DefaultRepositoryManager;
import com.talvador.smi.util.MemRepositoryDriver;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The repository of the built-in MIB modules answers the lookups the screens make.
 */
public class MIBRepositoryTest {

  private static MIBRepository rep;

  @BeforeClass
  public static void load() throws IOException {
    DefaultRepositoryManager manager = new DefaultRepositoryManager(new MemRepositoryDriver());
    manager.importBuiltInModules();
    rep = new MIBRepository();
    for (String module : manager.listModuleNames()) {
      rep.addObjects(manager.getObjects(module));
    }
    rep.structureChanged();
  }

  @Test
  public void namesAndInstancesResolve() {
    ObjectID ifDescr = rep.getObjectID("ifDescr");
    assertEquals(new ObjectID("1.3.6.1.2.1.2.2.1.2"), ifDescr);
    ObjectID instance = new ObjectID("1.3.6.1.2.1.2.2.1.2.7");
    // An instance OID has no object name of its own, but its path suffix reads as the column name
    // plus the instance part, here ifDescr.7.
    assertEquals("ifDescr.7", rep.getPathSuffix(instance));
    assertNull(rep.getObjectName(instance));
    assertEquals("ifDescr", rep.getObjectType(instance).getName());
    // A module-qualified name resolves to its numeric OID, and an unknown name gives null instead
    // of an exception.
    assertEquals(new ObjectID("1.3.6.1.2.1.1.5.0"), rep.resolveOID(new ObjectID("SNMPv2-MIB::sysName.0")));
    assertNull(rep.resolveOID(new ObjectID("noSuchObject.0")));
    // The split puts the object OID in first and the instance suffix, here 7, in second. An OID
    // under no known object throws ObjectIDFormatException.
    Pair split = rep.getSplittedObjectID(instance);
    assertEquals(ifDescr, split.first);
    assertEquals(new ObjectID("7"), split.second);
    try {
      rep.getSplittedObjectID(new ObjectID("2.999"));
      fail("unknown OID split");
    }
    catch (ObjectIDFormatException expected) {
    }
  }

  @Test
  public void tableStructure() {
    MIBObjectType ifDescr = (MIBObjectType) rep.getObject("ifDescr");
    MIBObjectType ifEntry = (MIBObjectType) rep.getParent(ifDescr);
    assertTrue(ifDescr.isColumnarObject());
    assertTrue(ifEntry.isTable());
    assertTrue(((MIBObjectType) rep.getObject("ifTable")).isStructural());
    assertTrue(((MIBObjectType) rep.getObject("sysUpTime")).isScalar());
    // With the flags (true, false), the first column of ifEntry is ifIndex. With (false, true),
    // the list also includes ifAlias, which is defined in ifXEntry, so that call takes in the
    // augmenting table.
    assertEquals("ifIndex", rep.getColumnarObjectsOfTable(ifEntry, true, false).get(0).getName());
    MIBObjectType ifXEntry = (MIBObjectType) rep.getObject("ifXEntry");
    // ifXEntry augments ifEntry, so its parent table is ifEntry and its index is ifEntry's index,
    // whose first part is ifIndex.
    assertTrue(ifXEntry.getIndexPart().isAugment());
    assertEquals(ifEntry, rep.getParentTables(ifXEntry).get(0));
    assertEquals("ifIndex", ifXEntry.getIndexPart().getIndexStruct(rep)[0].name);
    assertTrue(rep.getColumnarObjectsOfTable(ifEntry, false, true).contains(rep.getObject("ifAlias")));
  }

  @Test
  public void effectiveSyntaxFollowsConventions() {
    // The effective syntax follows ifDescr's textual convention down to OCTET STRING and keeps the
    // 255a display hint and the size upper bound of 255.
    MIBTextualConvention descr = rep.getEffectiveSyntax(((MIBObjectType) rep.getObject("ifDescr")).getSyntax());
    assertEquals("OCTET STRING", descr.getSyntax().getSyntax());
    assertEquals("255a", descr.getDisplayHint());
    assertEquals(255, descr.getSyntax().getRangesVector().get(0).getUpperValue());
    MIBSyntax status = rep.getEffectiveSyntax(((MIBObjectType) rep.getObject("ifAdminStatus")).getSyntax()).getSyntax();
    assertEquals("down", status.getEnum(2).getLabel());
    MIBObjectType rcvStatus = (MIBObjectType) rep.getObject("ifRcvAddressStatus");
    // Without resolving, the syntax keeps the convention name RowStatus, while its type is already
    // INTEGER.
    assertEquals("RowStatus", rcvStatus.getSyntax().getSyntax());
    assertEquals(MIBSyntax.TYPE_INTEGER, rcvStatus.getSyntax().getType());
  }

  @Test
  public void indexOfInstanceIsDecoded() {
    MIBObjectType entry = (MIBObjectType) rep.getObject("ifRcvAddressEntry");
    IndexStruct[] index = entry.getIndexPart().getIndexStruct(rep);
    // The suffix holds ifIndex 3 followed by a length-prefixed octet string: length 6, then the
    // bytes 0, 17, 34, 51, 68 and 85, which print in hex as 00:11:22:33:44:55.
    ObjectID suffix = new ObjectID("3.6.0.17.34.51.68.85");
    ObjectID[] parts = rep.getIndexObjectIDs(suffix, index);
    // The second part keeps the length prefix 6 in front of the six bytes.
    assertEquals(new ObjectID("6.0.17.34.51.68.85"), parts[1]);
    assertEquals("3.00:11:22:33:44:55",
                 IndexConverter.getIndexString(IndexConverter.getIndexValueConverter(rep, entry),
                                               index, parts));
    // Given a full instance, getIndexObjectIDs finds the table on its own and returns the same
    // parts. The path suffix shows the decoded index in brackets.
    ObjectID instance = new ObjectID(rep.getObjectID("ifRcvAddressStatus")).append(suffix);
    assertArrayEquals(parts, rep.getIndexObjectIDs(instance));
    assertEquals("ifRcvAddressStatus.[3.00:11:22:33:44:55]",
                 SMITableUtils.getPathSuffixWithIndex(rep, instance));
    try {
      // This suffix ends after two of the six bytes its length promises, so the decoding throws
      // ObjectIDFormatException.
      rep.getIndexObjectIDs(new ObjectID("3.6.0.17"), index);
      fail("short index");
    }
    catch (ObjectIDFormatException expected) {
    }
  }

  @Test
  public void modulesAndKindsAreKept() {
    MIBModule ifMib = rep.getModule("IF-MIB");
    // An object's module ID maps back to the same module object.
    assertEquals(ifMib, rep.getModule(rep.getObject("ifDescr").getModuleID()));
    assertTrue(rep.getObject("linkDown") instanceof MIBNotifyType);
    assertTrue(rep.getObject("ifGeneralInformationGroup") instanceof MIBGroup);
    assertTrue(rep.getObject("ifCompliance3") instanceof MIBCompliance);
    // ifCompliance, whose status in IF-MIB is deprecated, reports isReleased as false.
    assertFalse(rep.getObject("ifCompliance").isReleased());
    // SMIv1: RFC1213-MIB's objects resolve through RFC1155-SMI
    assertEquals(new ObjectID("1.3.6.1.2.1.4.20.1.1"),
                 rep.getObject("RFC1213-MIB::ipAdEntAddr").getOid());
  }

  @Test
  public void brokenModuleIsRefused() {
    DefaultRepositoryManager manager = new DefaultRepositoryManager(new MemRepositoryDriver());
    try {
      manager.importModule("BROKEN-MIB DEFINITIONS ::= BEGIN\n x OBJECT-TYPE SYNTAX ::= { y }\nEND");
      fail("broken module imported");
    }
    catch (IOException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("line 2"));
    }
    try {
      manager.importModule("QUOTE-MIB DEFINITIONS ::= BEGIN\n x OBJECT IDENTIFIER ::= { 'ff }\nEND");
      fail("module with an unterminated quote imported");
    }
    catch (IOException expected) {
      assertTrue(expected.getMessage(), expected.getMessage().contains("line 2"));
    }
    try {
      // This fresh manager has imported no modules, so asking for IF-MIB's objects throws.
      manager.getObjects("IF-MIB");
      fail("module not in repository");
    }
    catch (IOException expected) {
    }
  }
}
