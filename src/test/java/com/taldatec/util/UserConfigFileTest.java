/*
 * Round-trips a string, a boolean, an integer and an array with a null entry through
 * UserConfigFile. One instance writes a temporary path and a second reads it back; array removal
 * and a null value are checked after that.
 */
package com.taldatec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * The settings file keeps values and arrays across a write and read.
 */
public class UserConfigFileTest {

  @Test
  public void valuesAndArraysSurviveWriteAndRead() throws Exception {
    // createTempFile only reserves a unique name. Deleting the file lets read(true) find nothing
    // and return false.
    File f = File.createTempFile("mxp4", ".cf");
    f.delete();
    UserConfigFile cfg = new UserConfigFile();
    cfg.setConfigFile(f.getPath());
    assertFalse("no file yet", cfg.read(true));
    cfg.put("mibexplorer.PDUPath", "/tmp/pdus");
    cfg.putBoolean("mibexplorer.trap.beep", true);
    cfg.putInteger("mibexplorer.MaxUndoSteps", 30);
    // The null in the middle must come back as null at the same index.
    cfg.putArray("mibexplorer.trap.priorities.script",
                 new Vector(Arrays.asList("a.vm", null, "c.vm")));
    assertTrue(cfg.write());

    UserConfigFile back = new UserConfigFile();
    back.setConfigFile(f.getPath());
    assertTrue(back.read(true));
    assertEquals("/tmp/pdus", back.get("mibexplorer.PDUPath", ""));
    assertTrue(back.getBoolean("mibexplorer.trap.beep", false));
    assertEquals(30, back.getInteger("mibexplorer.MaxUndoSteps", 0));
    assertEquals(Arrays.asList("a.vm", null, "c.vm"),
                 back.getArray("mibexplorer.trap.priorities.script"));
    // Asked for a size of 5, getArray returns five entries although only three were stored.
    assertEquals(5, back.getArray("mibexplorer.trap.priorities.script", 5).size());
    back.removeAll("mibexplorer.trap.priorities.script");
    assertTrue(back.getArray("mibexplorer.trap.priorities.script").isEmpty());
    // After putting null, get returns null when the default is null too.
    back.put("mibexplorer.PDUPath", null);
    assertNull(back.get("mibexplorer.PDUPath", null));
    f.delete();
  }
}
