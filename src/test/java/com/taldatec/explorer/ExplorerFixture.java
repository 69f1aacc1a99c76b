package com.taldatec.explorer;

import com.taldatec.snmp.LocalAgent;
import com.taldatec.util.UserConfigFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * Test helper: the SNMP4J test agent on this machine and the program
 * started by MIBExplorer.main with a config file whose targets point at the
 * agent ("agent", "agent2", a v3 target "v3agent" with the agent's user
 * SHADES, and "receiver" at the program's own trap address); the settings
 * given are put after them and may change them.
 */
public class ExplorerFixture {

  public final LocalAgent agent;
  public final File configFile;
  public final String host;
  public final int trapPort;
  public final MIBExplorerFrame frame;
  private final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();

  private ExplorerFixture(String... settings) throws Exception {
    agent = LocalAgent.start();
    // capabilities the test agent implements, so that its sysORTable has rows to read
    agent.getSnmpv2MIB().addSysOREntry(new OID("1.3.6.1.6.3.10.3.1.1"), new OctetString("SNMP-FRAMEWORK-MIB"));
    agent.getSnmpv2MIB().addSysOREntry(new OID("1.3.6.1.6.3.15.2.1.1"), new OctetString("SNMP-USER-BASED-SM-MIB"));
    agent.getSnmpv2MIB().addSysOREntry(new OID("1.3.6.1.6.3.16.2.2.1"), new OctetString("SNMP-VIEW-BASED-ACM-MIB"));
    host = System.getProperty("mibexplorer.test.agent.host", "127.0.0.1");
    trapPort = freePort(host);
    configFile = Files.createTempFile("mxp4", ".cf").toFile();
    UserConfigFile config = new UserConfigFile();
    config.setConfigFile(configFile.getPath());
    String trapAddress = "udp:" + host + "/" + trapPort;
    config.putArray(MIBExplorerFrame.CFG_TARGET + "name",
                    vector("agent", "agent2", "v3agent", "receiver"));
    config.putArray(MIBExplorerFrame.CFG_TARGET + "address",
                    vector(agent.getAddress(), agent.getAddress(), agent.getAddress(), trapAddress));
    config.putArray(MIBExplorerFrame.CFG_TARGET + "version", vector("v2c", "v1", "v3", "v2c"));
    config.putArray(MIBExplorerFrame.CFG_TARGET + "securityName", vector(null, null, "SHADES", null));
    config.putArray(MIBExplorerFrame.CFG_TARGET + "authProtocol", vector(null, null, "SHA", null));
    config.putArray(MIBExplorerFrame.CFG_TARGET + "authPassphrase",
                    vector(null, null, "SHADESAuthPassword", null));
    config.putArray(MIBExplorerFrame.CFG_TARGET + "privProtocol", vector(null, null, "DES", null));
    config.putArray(MIBExplorerFrame.CFG_TARGET + "privPassphrase",
                    vector(null, null, "SHADESPrivPassword", null));
    config.put(MIBExplorerFrame.CFG_TARGET + "default", "agent");
    config.putArray(MIBExplorerFrame.CFG_TRAP_ADDRESS, vector(trapAddress));
    config.put("mibexplorer.PDUPath", configFile.getParent());
    for (int i = 0; i + 1 < settings.length; i += 2) {
      config.put(settings[i], settings[i + 1]);
    }
    config.write();
    List<Frame> before = Arrays.asList(Frame.getFrames());
    MIBExplorer.main(new String[] {"-configFile", configFile.getPath()});
    MIBExplorerFrame started = null;
    for (Frame f : Frame.getFrames()) {
      if ((f instanceof MIBExplorerFrame) && !before.contains(f)) {
        started = (MIBExplorerFrame) f;
      }
    }
    frame = started;
    flush();
  }

  public static ExplorerFixture start(String... settings) throws Exception {
    return new ExplorerFixture(settings);
  }

  private static Vector<Object> vector(Object... values) {
    return new Vector<Object>(Arrays.asList(values));
  }

  public static int freePort(String host) throws Exception {
    try (DatagramSocket s = new DatagramSocket(0, InetAddress.getByName(host))) {
      return s.getLocalPort();
    }
  }

  /**
   * Closes the program's window and sessions and stops the agent.
   */
  public void close() throws Exception {
    if (frame != null) {
      SwingUtilities.invokeAndWait(() -> frame.shutdown());
    }
    agent.stop();
    configFile.delete();
    MetalLookAndFeel.setCurrentTheme(new OceanTheme());
    UIManager.setLookAndFeel(lookAndFeel);
  }

  /**
   * Waits until the events queued so far are handled.
   */
  public static void flush() throws Exception {
    SwingUtilities.invokeAndWait(() -> { });
  }

  public static <T> T onEdt(Callable<T> c) throws Exception {
    Object[] result = new Object[1];
    Exception[] error = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        result[0] = c.call();
      }
      catch (Exception ex) {
        error[0] = ex;
      }
    });
    if (error[0] != null) {
      throw error[0];
    }
    return (T) result[0];
  }

  /**
   * Waits up to 10 seconds for a condition checked on the event thread.
   */
  public static boolean await(BooleanSupplier condition) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      if (ExplorerFixture.<Boolean>onEdt(() -> condition.getAsBoolean())) {
        return true;
      }
      Thread.sleep(100);
    }
    return false;
  }

  /**
   * Returns the components of a type below a container, in tree order.
   */
  public static <T> List<T> find(Container c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        found.addAll(find((Container) child, type));
      }
    }
    return found;
  }

  /**
   * Waits for a shown dialog with the given title and returns it.
   */
  public static JDialog dialog(String title) throws Exception {
    JDialog[] d = new JDialog[1];
    await(() -> {
      for (Window w : Window.getWindows()) {
        if ((w instanceof JDialog) && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
          d[0] = (JDialog) w;
          return true;
        }
      }
      return false;
    });
    return d[0];
  }
}
