/*
 * Builds a monitor in the serialized layout that older versions wrote: a Vector whose first
 * element is the variables table data source and whose second is a MonitorProperty with interval
 * 1. The vector is written to a temp file with ObjectOutputStream, loaded into a new monitor panel
 * of the running explorer frame and started. The test then waits for a poll to put an Integer of
 * at least 1 into the table, and it stops the timer in finally so polling does not outlive the
 * test.
 */
package com.taldatec.explorer.monitor;

import static com.taldatec.explorer.ExplorerFixture.await;
import static com.taldatec.explorer.ExplorerFixture.find;
import static com.taldatec.explorer.ExplorerFixture.onEdt;
import static org.junit.Assert.assertTrue;

import com.taldatec.explorer.ExplorerFixture;
import com.taldatec.explorer.MIBExplorerFrame;
import com.taldatec.mib.ObjectID;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A monitor saved by serialization (the format of older versions) is
 * opened and polls.
 */
public class MonitorJobTest {

  private static ExplorerFixture fixture;
  private static MIBExplorerFrame frame;

  /**
   * One explorer frame is started for all tests of the class and closed after them.
   */
  @BeforeClass
  public static void start() throws Exception {
    fixture = ExplorerFixture.start();
    frame = fixture.frame;
  }

  @AfterClass
  public static void stop() throws Exception {
    fixture.close();
  }

  @Test
  public void serializedMonitorIsOpenedAndPolls() throws Exception {
    JCEditableVectorDataSource variables = new JCEditableVectorDataSource();
    // initDataSource sets up the table's columns before the row holding the sysUpTime.0 OID and
    // its name is added.
    MonitorConfigPanel.initDataSource(variables);
    Vector<Object> row = new Vector<Object>();
    row.add(new ObjectID("1.3.6.1.2.1.1.3.0"));
    row.add("sysUpTime.0");
    variables.addRow(Integer.MAX_VALUE, null, row);
    MonitorProperty property = new MonitorProperty();
    property.setInterval(1);
    Vector<Object> monitor = new Vector<Object>();
    monitor.add(variables);
    monitor.add(property);
    File f = Files.createTempFile("monitor", ".mon").toFile();
    f.deleteOnExit();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
      out.writeObject(monitor);
    }
    MonitorPanel panel = frame.getMonitorPanel();
    // Creating, loading and starting the monitor all run on the event thread. The last
    // MonitorConfigPanel found in the monitor panel is taken to be the one newPanel just made.
    MonitorConfigPanel m = onEdt(() -> {
      panel.newPanel();
      List<MonitorConfigPanel> monitors = find(panel, MonitorConfigPanel.class);
      MonitorConfigPanel p = monitors.get(monitors.size() - 1);
      panel.loadData(p, f);
      p.run();
      return p;
    });
    // getData returns the monitor's vector, whose first element is its variables data source.
    JCEditableVectorDataSource data = (JCEditableVectorDataSource) ((Vector) m.getData()).get(0);
    try {
      // The poll has worked once the item at (1, 5) is an Integer of at least 1; await keeps
      // checking until then.
      assertTrue("polled", await(() -> (data.getTableDataItem(1, 5) instanceof Integer) &&
                                       ((Integer) data.getTableDataItem(1, 5) >= 1)));
    }
    finally {
      onEdt(() -> {
        m.stopTimer();
        return null;
      });
    }
  }
}
