/*
 * Loads every built-in MIB module into an in-memory repository and builds a snapshot model that
 * holds one sysContact.0 instance. It then runs a refresh task and a restore task against a TCP
 * target, through an Snmp session whose only transport mapping is UDP. Each task runs on its own
 * thread and must finish within ten seconds. Afterwards the sysContact row must carry "Not
 * Refreshed" as its last error and "Not restored" as its status.
 */
package com.taldatec.explorer.snapshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.snmp.GenTarget;
import com.talvador.smi.util.MemRepositoryDriver;

import javax.swing.ProgressMonitor;
import javax.swing.event.TableModelEvent;

import org.junit.Test;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Refreshing and restoring a snapshot end, with the rows marked, when a
 * request cannot be sent (here: a TCP target on a session that has only a
 * UDP transport).
 */
public class SnapshotTasksTest {

  private static final OID SYS_CONTACT = new OID("1.3.6.1.2.1.1.4.0");

  /**
   * Fails if the task's thread is still alive after a ten-second join. The interrupt in finally
   * asks a hung task to stop even when the assertion has already failed.
   */
  private static void runToEnd(Runnable task) throws InterruptedException {
    Thread t = new Thread(task, "snapshot task");
    t.start();
    t.join(10000);
    try {
      assertFalse("the task ended", t.isAlive());
    }
    finally {
      t.interrupt();
    }
  }

  @Test
  public void refreshAndRestoreEndWhenTheRequestCannotBeSent() throws Exception {
    DefaultRepositoryManager manager = new DefaultRepositoryManager(new MemRepositoryDriver());
    manager.importBuiltInModules();
    MIBRepository rep = new MIBRepository();
    for (String module : manager.listModuleNames()) {
      rep.addObjects(manager.getObjects(module));
    }
    // structureChanged is called once, after every module's objects have been added.
    rep.structureChanged();
    SnapshotModel model = new SnapshotModel(rep);
    model.addInstance(new VariableBinding(SYS_CONTACT, new OctetString("contact")));
    model.fireTableChanged(new TableModelEvent(model));
    SnapshotModel.SnapshotEntry contact = null;
    // Rows are matched by the text of their OID. If none matches, contact stays null and the
    // assertions below throw; if several match, the last one is kept.
    for (int i = 0; i < model.getRowCount(); i++) {
      if (model.getEntry(i).getOid().toString().equals(SYS_CONTACT.toString())) {
        contact = model.getEntry(i);
      }
    }
    Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
    snmp.listen();
    try {
      // A tcp address cannot be sent over the UDP-only session, and this is the failure both tasks
      // must get through and still end.
      GenTarget target = new GenTarget("tcp", "tcp:127.0.0.1/161", SnmpConstants.version2c);
      RefreshTask refresh = new RefreshTask(snmp, target, model,
                                            new ProgressMonitor(null, "Refresh", "", 0, 1), () -> { });
      // The refresh works on column 1 and the restore below on column 0.
      refresh.setColumn2Update(1);
      runToEnd(refresh);
      assertEquals("Not Refreshed", contact.getLastError());
      RestoreTask restore = new RestoreTask(snmp, target, model,
                                            new ProgressMonitor(null, "Restore", "", 0, 1), () -> { });
      restore.setColumn2Restore(0);
      runToEnd(restore);
      assertEquals("Not restored", contact.getStatus());
    }
    finally {
      snmp.close();
    }
  }
}
