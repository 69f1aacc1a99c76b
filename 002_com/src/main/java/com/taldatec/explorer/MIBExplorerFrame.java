/*
 * Builds the main window around one shared SNMP session, one shared USM, a MIB repository filled
 * from the built-in modules, and a map of targets read from the config. The constructor's order
 * matters: loadMIBs, openSession and loadTargets run before any tool is created, because the tools
 * receive the session, repository and targets map, and loadTargets needs the USM made by
 * openSession. The current target lives in target and reaches each tool through setTarget;
 * addTarget gives the tools the changed map. Each trap address gets its own Snmp, stored in
 * trapListeners under the address string and mirrored as an entry in the trap proxy's current
 * config. close lets the tools veto or save, writes the config, then shutdown closes every
 * session.
 */
package com.taldatec.explorer;

import com.taldatec.common.PreferencesItem;
import com.taldatec.common.StandardDialog;
import com.taldatec.common.StatusBar;
import com.taldatec.common.table.ExtendedListTable;
import com.taldatec.commons.mib.MIBModulesStatistics;
import com.taldatec.explorer.ber.BERLogPanel;
import com.taldatec.explorer.cfg.GeneralSettings;
import com.taldatec.explorer.cfg.ListenTransportAddresses;
import com.taldatec.explorer.cfg.LookAndFeelSettings;
import com.taldatec.explorer.cfg.Preferences;
import com.taldatec.explorer.cfg.TransportChangeEvent;
import com.taldatec.explorer.cfg.TransportChangeListener;
import com.taldatec.explorer.cfg.TransportSettings;
import com.taldatec.explorer.cfg.TrapPriorities;
import com.taldatec.explorer.cfg.TrapReceiverSettings;
import com.taldatec.explorer.cfg.ViewSettings;
import com.taldatec.explorer.monitor.MonitorPanel;
import com.taldatec.explorer.script.ScriptsTab;
import com.taldatec.explorer.snapshots.RefreshTask;
import com.taldatec.explorer.snapshots.RestoreTask;
import com.taldatec.explorer.snapshots.SnapshotComparisonPanel;
import com.taldatec.explorer.snapshots.SnapshotModel;
import com.taldatec.explorer.topology.DiscoveryModel;
import com.taldatec.explorer.topology.ObjectsPanel;
import com.taldatec.explorer.topology.TopoItem;
import com.taldatec.explorer.traps.TrapProxy;
import com.taldatec.explorer.traps.TrapReceiverDialog;
import com.taldatec.explorer.traps.TrapSelector;
import com.taldatec.explorer.usm.UsmKeyChangeDialog;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.event.MIBObjectListener;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.snmp.GenTarget;
import com.taldatec.snmp.UserProfile;
import com.taldatec.util.UserConfigFile;
import com.talvador.netscan.NetworkScanner;
import com.talvador.smi.util.MemRepositoryDriver;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelEvent;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.MPv1;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.security.AuthHMAC192SHA256;
import org.snmp4j.security.AuthHMAC384SHA512;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityModels;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.DtlsAddress;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.TlsAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DTLSTM;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.transport.TLSTM;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

/**
 * The main window: the MIB tree on the left, the tools on the right (PDUs,
 * trap receiver, monitors, scripts, snapshots, discovery, BER log), the
 * target chooser above and the status bar below.
 * <p>
 * The targets come from the config: the arrays mibexplorer.targets.name,
 * .address ("udp:host/port"), .version ("v1", "v2c", "v3"), .community and,
 * for SNMPv3, .securityName, .authProtocol ("MD5", "SHA", "SHA-256",
 * "SHA-512"), .authPassphrase, .privProtocol ("DES", "3DES", "AES-128",
 * "AES-192", "AES-256") and .privPassphrase; mibexplorer.targets.default
 * names the current one. Traps are received on the addresses of the array
 * mibexplorer.TrapAddress.
 */
public class MIBExplorerFrame extends JFrame implements TransportChangeListener, MIBObjectListener {

  /** When the program started, the origin of the up time that notifications carry. */
  public static final long applicationStart = System.currentTimeMillis();
  /**
   * Set by the static block from the Find24 resource; stays null when that resource is not on the
   * class path.
   */
  public static Image explorerIcon;
  public static ImageIcon imageNew16;
  public static ImageIcon imageImport16;
  public static ImageIcon imagePlay16;

  /**
   * Prefix to which loadTargets appends the array names, such as "name" or "address".
   */
  public static final String CFG_TARGET = "mibexplorer.targets.";
  public static final String CFG_TRAP_ADDRESS = "mibexplorer.TrapAddress";

  /**
   * AUTH_NAMES and AUTH_OIDS are parallel: protocol() finds a name's index and returns the OID at
   * the same index, so "SHA-256" at index 2 gives AuthHMAC192SHA256.ID. Both arrays must keep the
   * same order and length.
   */
  private static final String[] AUTH_NAMES = {"MD5", "SHA", "SHA-256", "SHA-512"};
  private static final OID[] AUTH_OIDS = {AuthMD5.ID, AuthSHA.ID, AuthHMAC192SHA256.ID,
      AuthHMAC384SHA512.ID};
  /**
   * Parallel to PRIV_OIDS in the same way: "AES-128" is at index 2 and maps to PrivAES128.ID.
   */
  private static final String[] PRIV_NAMES = {"DES", "3DES", "AES-128", "AES-192", "AES-256"};
  private static final OID[] PRIV_OIDS = {PrivDES.ID, Priv3DES.ID, PrivAES128.ID, PrivAES192.ID,
      PrivAES256.ID};

  static {
    // loadIcon returns null for a missing resource, so any of these icons may be null.
    imageNew16 = loadIcon("toolbarButtonGraphics/general/New16.gif");
    imageImport16 = loadIcon("toolbarButtonGraphics/general/Import16.gif");
    imagePlay16 = loadIcon("toolbarButtonGraphics/media/Play16.gif");
    ImageIcon find = loadIcon("toolbarButtonGraphics/general/Find24.gif");
    explorerIcon = (find == null) ? null : find.getImage();
  }

  /**
   * Read by openSession, loadTargets, the discovery tab and informResponder on every INFORM, and
   * written back to disk in close.
   */
  private final UserConfigFile config;
  /**
   * Holds the imported modules in memory; loadMIBs copies each module's objects from here into
   * repository.
   */
  private final DefaultRepositoryManager repositoryManager =
      new DefaultRepositoryManager(new MemRepositoryDriver());
  private final MIBRepository repository = new MIBRepository();
  /**
   * Insertion order follows the config, so the chooser's order and the fallback first target in
   * loadTargets follow it too. The same map instance is handed to the tools, and addTarget changes
   * it in place before telling them.
   */
  private final Map<String, GenTarget> targets = new LinkedHashMap<String, GenTarget>();
  /**
   * At most one transport per type key; bindTransport removes the old one before putting the new
   * one.
   */
  private final Map<String, TransportMapping> transports = new LinkedHashMap<String, TransportMapping>();
  /**
   * Keyed by address.toString(), the same key that closeTrapListener removes and that the trap
   * proxy's config entries end with.
   */
  private final Map<String, Snmp> trapListeners = new LinkedHashMap<String, Snmp>();
  private final JComboBox targetCombo = new JComboBox();
  private final StatusBar statusBar = new StatusBar();
  private final StatusBar trapTabTitle = new StatusBar();
  private final JTabbedPane tools = new JTabbedPane();
  /**
   * Created in openSession and shared by the main session's MPv3 and by every trap listener's
   * MPv3, so users added in loadTargets or usmKeyChange serve both.
   */
  private USM usm;
  private Snmp session;
  /**
   * Stays null when the config yields no usable target; the methods that need it return early on
   * null.
   */
  private GenTarget target;
  private MIBSetPanel mibSetPanel;
  /**
   * Null until the constructor creates it; addTarget uses this to tell whether the tools exist
   * yet.
   */
  private PDUTabbedPanel pduPanel;
  private TrapProxy trapProxy;
  private TrapReceiverDialog trapReceiver;
  private MonitorPanel monitorPanel;
  private ScriptsTab scriptsTab;
  /**
   * Still null while openSession binds the first transports, so bindTransport attaches it only
   * when set and the constructor attaches it to the transports bound earlier.
   */
  private BERLogPanel berLogPanel;
  /**
   * Set only by takeSnapshot; refresh, restore and compare do nothing while it is null.
   */
  private SnapshotModel snapshotModel;
  private final JTable snapshotTable = new JTable();
  /**
   * These three boxes are read only when restoreSnapshot starts a task.
   */
  private final JCheckBox writableOnlyBox = new JCheckBox("Writable only", true);
  private final JCheckBox differencesOnlyBox = new JCheckBox("Differences only");
  private final JCheckBox notInServiceBox = new JCheckBox("Use notInService for rows", true);
  private final DiscoveryModel discoveryModel = new DiscoveryModel();
  private ObjectsPanel objectsPanel;
  private final ExtendedListTable discoveryTable = new ExtendedListTable();
  private final JTextField scanHosts = new JTextField(30);
  private final JTextField scanPort = new JTextField(6);

  /**
   * Answers the INFORMs that reach a trap listener, after the configured delay.
   */
  private final CommandResponder informResponder = new CommandResponder() {
    // Every PDU a trap listener gets reaches this responder after the TrapSelector; any type other
    // than INFORM is left alone here.
    public void processPdu(CommandResponderEvent e) {
      if ((e.getPDU() == null) || (e.getPDU().getType() != PDU.INFORM)) {
        return;
      }
      // Read on each INFORM, so a changed delay applies without a restart; the default 0 answers
      // at once. The sleep blocks the thread that delivered the PDU.
      int delay = config.getInteger("mibexplorer.trap.inform.response.delayMillis", 0);
      if (delay > 0) {
        try {
          Thread.sleep(delay);
        }
        catch (InterruptedException ex) {
          // Restores the interrupt flag; the response is still sent.
          Thread.currentThread().interrupt();
        }
      }
      // The clone keeps the request ID and bindings of the INFORM, so the response echoes them;
      // only the type and error fields change and the received PDU is untouched.
      PDU response = (PDU) e.getPDU().clone();
      response.setType(PDU.RESPONSE);
      response.setErrorStatus(PDU.noError);
      response.setErrorIndex(0);
      try {
        // Returns through the same dispatcher with the event's processing model, security
        // parameters and state reference, so the answer travels back in the INFORM's context.
        e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(),
            e.getSecurityModel(), e.getSecurityName(), e.getSecurityLevel(), response,
            e.getMaxSizeResponsePDU(), e.getStateReference(), new StatusInformation());
      }
      catch (Exception ex) {
        // A failed answer is only reported; the INFORM stays unanswered.
        statusBar.setMessage("Could not answer INFORM: " + ex.getMessage());
      }
    }
  };

  /**
   * Creates the main window: loads the built-in MIB modules, opens the SNMP
   * session and the trap listeners, and builds the tools.
   *
   * @param monitorClassPresent true to offer the monitor tool.
   */
  public MIBExplorerFrame(UserConfigFile config, boolean monitorClassPresent) {
    super("MIB Explorer");
    this.config = config;
    setIconImage(explorerIcon);
    // Closing is left to the window listener so that the program ends only when close() returns
    // true, that is, when no tool cancelled.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (close()) {
          System.exit(0);
        }
      }
    });
    // loadMIBs must come first so the tools see the modules; openSession must precede loadTargets,
    // which adds users to the USM it creates.
    loadMIBs();
    openSession();
    loadTargets();

    mibSetPanel = new MIBSetPanel(this, repository, config);
    pduPanel = new PDUTabbedPanel(config, this, this, session, repository, targets);
    // The trap proxy starts with the target chosen by loadTargets, which may be null, and loads
    // its own config before the receiver attaches to it.
    trapProxy = new TrapProxy(config, target, targets, repositoryManager, session);
    trapProxy.loadConfig();
    trapReceiver = new TrapReceiverDialog(trapProxy, repository, this, config);
    trapReceiver.setTitle(trapTabTitle);
    trapReceiver.addMIBObjectListener(this);
    trapProxy.addTrapListener(trapReceiver);
    scriptsTab = new ScriptsTab(config, this, session, repository, repositoryManager, targets);
    berLogPanel = new BERLogPanel(this, config, targets);
    // Transports bound in openSession predate berLogPanel, so they get it as a listener here;
    // later bindings attach it in bindTransport.
    for (TransportMapping tm : transports.values()) {
      tm.addTransportListener(berLogPanel);
    }

    tools.addTab("PDU", pduPanel);
    tools.addTab("Traps", trapReceiver);
    // Index 1 is the Traps tab because it is added second; the status bar passed to the receiver
    // becomes its tab header, so the receiver can change the tab's text.
    tools.setTabComponentAt(1, trapTabTitle);
    trapTabTitle.setMessage("Traps");
    // Without the flag monitorPanel stays null, and every later use checks for that.
    if (monitorClassPresent) {
      monitorPanel = new MonitorPanel(config, this, session, repository, repositoryManager, targets);
      monitorPanel.setTrapProxy(trapProxy);
      tools.addTab("Monitor", monitorPanel);
    }
    tools.addTab("Scripts", scriptsTab);
    tools.addTab("Snapshots", createSnapshotTab());
    tools.addTab("Discovery", createDiscoveryTab());
    tools.addTab("BER Log", berLogPanel);
    // Called only after all tools exist, because setTarget calls pduPanel, scriptsTab and
    // trapProxy without null checks.
    setTarget(target);

    // Opened after trapProxy exists, since openTrapListener hands it each listener and adds to its
    // config. Null entries are skipped; failures are reported by openTrapListener.
    for (Object address : config.getArray(CFG_TRAP_ADDRESS)) {
      if (address != null) {
        openTrapListener(GenericAddress.parse(address.toString()));
      }
    }

    // Registered only after the initial setTarget, so items added and selected during construction
    // do not call setTarget.
    targetCombo.addActionListener(e -> setTarget(targets.get(targetCombo.getSelectedItem())));
    JToolBar toolBar = new JToolBar();
    toolBar.add(new JLabel("Target: "));
    toolBar.add(targetCombo);
    toolBar.setFloatable(false);

    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, mibSetPanel, tools);
    split.setDividerLocation(380);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(split, BorderLayout.CENTER);
    getContentPane().add(statusBar, BorderLayout.SOUTH);
    setJMenuBar(createMenuBar());
    setPreferredSize(new Dimension(1200, 800));
    pack();
  }

  private static ImageIcon loadIcon(String path) {
    URL url = MIBExplorerFrame.class.getClassLoader().getResource(path);
    return (url == null) ? null : new ImageIcon(url);
  }

  /**
   * Puts a window into the middle of the screen.
   */
  public static void centerFrame(Window w) {
    // Math.max keeps the top-left corner on screen: a 1200-wide window on a 1920-wide screen gets
    // x = 360, while a 2000-wide one would give -40 and is placed at 0.
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = w.getSize();
    w.setLocation(Math.max(0, (screen.width - size.width) / 2),
                  Math.max(0, (screen.height - size.height) / 2));
  }

  /**
   * An IOException stops the import or the copy at that point; objects already added stay, and
   * structureChanged still runs so views show what did load.
   */
  private void loadMIBs() {
    try {
      repositoryManager.importBuiltInModules();
      for (String module : repositoryManager.listModuleNames()) {
        repository.addObjects(repositoryManager.getObjects(module));
      }
    }
    catch (IOException ex) {
      statusBar.setMessage("Could not load the MIB modules: " + ex.getMessage());
    }
    repository.structureChanged();
  }

  private void openSession() {
    // SecurityProtocols and SecurityModels are process-wide singletons, so the protocols and the
    // USM registered here are visible to every session in the process.
    SecurityProtocols sp = SecurityProtocols.getInstance();
    sp.addDefaultProtocols();
    sp.addAuthenticationProtocol(new AuthMD5());
    sp.addAuthenticationProtocol(new AuthSHA());
    sp.addPrivacyProtocol(new PrivDES());
    sp.addPrivacyProtocol(new Priv3DES());
    // A fresh local engine ID is created on each start, with engine boots 0.
    usm = new USM(sp, new OctetString(MPv3.createLocalEngineID()), 0);
    SecurityModels.getInstance().addSecurityModel(usm);
    MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
    dispatcher.addMessageProcessingModel(new MPv1());
    dispatcher.addMessageProcessingModel(new MPv2c());
    dispatcher.addMessageProcessingModel(new MPv3(usm));
    session = new Snmp(dispatcher);
    // A type with a configured address is bound to it; the first type is always bound, with null
    // meaning any free port. If its configured address fails, the first type falls back to a free
    // port, while other types stay unbound after the reported failure.
    for (String type : Preferences.TRANSPORT_TYPES) {
      Address address = TransportSettings.getAddress(config, type);
      if ((address != null) || type.equals(Preferences.TRANSPORT_TYPES[0])) {
        if (!bindTransport(type, address) && (address != null)) {
          statusBar.setMessage("Could not bind " + address);
          if (type.equals(Preferences.TRANSPORT_TYPES[0])) {
            bindTransport(type, null);
          }
        }
      }
    }
  }

  /**
   * Any type other than "udp", "tcp" or "tls" yields DTLS. An address of the wrong class for its
   * type throws ClassCastException, which bindTransport catches as a failure.
   */
  private static TransportMapping createTransport(String type, Address address) throws IOException {
    switch (type) {
      case "udp":
        return (address == null) ? new DefaultUdpTransportMapping() :
            new DefaultUdpTransportMapping((UdpAddress) address);
      case "tcp":
        return new DefaultTcpTransportMapping((TcpAddress) address);
      case "tls":
        return new TLSTM((TlsAddress) address);
      default:
        return new DTLSTM((DtlsAddress) address);
    }
  }

  /**
   * Replaces the session's transport of a type by one bound to the given
   * address (none for null, except UDP, which then binds any free port).
   */
  private boolean bindTransport(String type, Address address) {
    // The old transport leaves the map and the session and is closed before the new one is made,
    // so the same address can be bound again.
    TransportMapping old = transports.remove(type);
    if (old != null) {
      session.removeTransportMapping(old);
      try {
        old.close();
      }
      catch (IOException ex) {
        // the old transport is gone anyway
      }
    }
    // For any type but the first, a null address means unbinding: the old transport is gone and
    // nothing replaces it.
    if ((address == null) && !type.equals(Preferences.TRANSPORT_TYPES[0])) {
      return true;
    }
    TransportMapping tm = null;
    try {
      tm = createTransport(type, address);
      // Added to the session before listen, so a failing listen leaves it registered until the
      // catch removes it.
      session.addTransportMapping(tm);
      tm.listen();
      transports.put(type, tm);
      if (berLogPanel != null) {
        tm.addTransportListener(berLogPanel);
      }
      return true;
    }
    catch (Exception ex) {
      // On failure the new transport is removed and closed, then the old one is listened on and
      // registered again, so the session keeps its previous binding where possible; if that also
      // fails, the type has no transport.
      if (tm != null) {
        session.removeTransportMapping(tm);
        try {
          tm.close();
        }
        catch (IOException closeEx) {
          // not listening anyway
        }
      }
      if (old != null) {
        try {
          old.listen();
          session.addTransportMapping(old);
          transports.put(type, old);
        }
        catch (IOException listenEx) {
          // the old address cannot be bound again either
        }
      }
      return false;
    }
  }

  /**
   * Starts receiving traps on an address; true if it is listened on.
   */
  public synchronized boolean openTrapListener(Address address) {
    // A second call for an address already listened on returns true without opening another
    // listener.
    String key = address.toString();
    if (trapListeners.containsKey(key)) {
      return true;
    }
    try {
      // A TcpAddress gets a TCP mapping; any other address is cast to UdpAddress, and a failed
      // cast ends in the catch below with false.
      TransportMapping tm = (address instanceof TcpAddress) ?
          new DefaultTcpTransportMapping((TcpAddress) address) :
          new DefaultUdpTransportMapping((UdpAddress) address);
      // Each listener has its own dispatcher, but MPv3 uses the shared USM, so SNMPv3
      // notifications from users known to the main session can be processed.
      MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
      dispatcher.addMessageProcessingModel(new MPv1());
      dispatcher.addMessageProcessingModel(new MPv2c());
      dispatcher.addMessageProcessingModel(new MPv3(usm));
      Snmp listener = new Snmp(dispatcher, tm);
      listener.addCommandResponder(new TrapSelector(key, trapProxy));
      listener.addCommandResponder(informResponder);
      listener.listen();
      // Stored only after listen succeeded, so a failed address is absent from the map and a later
      // call tries again.
      trapListeners.put(key, listener);
      Vector<Object> entry = new Vector<Object>(1);
      // The config entry is a one-element vector "udp:" or "tcp:" followed by the key;
      // closeTrapListener finds it by the suffix ":" plus the address.
      entry.add(GenericAddress.TYPE_UDP.equals(type(address)) ? "udp:" + key : "tcp:" + key);
      trapProxy.getCurrentConfig().add(entry);
      return true;
    }
    catch (Exception ex) {
      statusBar.setMessage("Could not listen for traps on " + key + ": " + ex.getMessage());
      return false;
    }
  }

  private static String type(Address address) {
    return (address instanceof TcpAddress) ? GenericAddress.TYPE_TCP : GenericAddress.TYPE_UDP;
  }

  /**
   * Stops receiving traps on an address.
   */
  public synchronized void closeTrapListener(Address address) {
    // Config entries are removed even when no listener was open for the address. The loop walks a
    // copy so that removing entries does not disturb it.
    Snmp listener = trapListeners.remove(address.toString());
    if (listener != null) {
      try {
        listener.close();
      }
      catch (IOException ex) {
        // closed anyway
      }
    }
    for (Object entry : new Vector<Object>(trapProxy.getCurrentConfig())) {
      if (((Vector) entry).firstElement().toString().endsWith(":" + address)) {
        trapProxy.getCurrentConfig().remove(entry);
      }
    }
  }

  /**
   * A null or unlisted name, matched exactly and case-sensitively, yields null, meaning no
   * protocol: "sha" gives index -1 and so null.
   */
  private static OID protocol(String name, String[] names, OID[] oids) {
    int i = (name == null) ? -1 : Arrays.asList(names).indexOf(name);
    return (i < 0) ? null : oids[i];
  }

  /**
   * Short vectors and null elements both read as absent: with a vector of size 2, index 3 gives
   * null.
   */
  private static String at(Vector v, int i) {
    return ((i < v.size()) && (v.get(i) != null)) ? v.get(i).toString() : null;
  }

  /**
   * Reads the targets from the config.
   */
  private void loadTargets() {
    // The count of names decides how many targets are read; the other arrays are read with that
    // count, and at() still guards any shorter one.
    Vector names = config.getArray(CFG_TARGET + "name");
    Vector addresses = config.getArray(CFG_TARGET + "address", names.size());
    Vector versions = config.getArray(CFG_TARGET + "version", names.size());
    Vector communities = config.getArray(CFG_TARGET + "community", names.size());
    Vector securityNames = config.getArray(CFG_TARGET + "securityName", names.size());
    Vector authProtocols = config.getArray(CFG_TARGET + "authProtocol", names.size());
    Vector authPassphrases = config.getArray(CFG_TARGET + "authPassphrase", names.size());
    Vector privProtocols = config.getArray(CFG_TARGET + "privProtocol", names.size());
    Vector privPassphrases = config.getArray(CFG_TARGET + "privPassphrase", names.size());
    for (int i = 0; i < names.size(); i++) {
      String name = at(names, i);
      String address = at(addresses, i);
      // An entry without a name or an address is skipped and its other values ignored.
      if ((name == null) || (address == null)) {
        continue;
      }
      String v = at(versions, i);
      // Only the exact strings "v1" and "v3" are recognised; anything else, null included, gives
      // SNMPv2c.
      int version = "v1".equals(v) ? SnmpConstants.version1 :
          "v3".equals(v) ? SnmpConstants.version3 : SnmpConstants.version2c;
      GenTarget t = new GenTarget(name, address, version);
      if (at(communities, i) != null) {
        t.setCommunity(new OctetString(at(communities, i)));
      }
      // A USM user is made only for SNMPv3 with a security name. Privacy is looked up only when an
      // authentication protocol was found, so authProtocol "SHA" with privProtocol "AES-128" gives
      // AuthSHA and PrivAES128, while an unknown authProtocol gives a user with neither.
      if ((version == SnmpConstants.version3) && (at(securityNames, i) != null)) {
        OID auth = protocol(at(authProtocols, i), AUTH_NAMES, AUTH_OIDS);
        OID priv = (auth == null) ? null : protocol(at(privProtocols, i), PRIV_NAMES, PRIV_OIDS);
        UsmUser user = new UsmUser(new OctetString(at(securityNames, i)), auth,
            (auth == null) ? null : new OctetString(at(authPassphrases, i)), priv,
            (priv == null) ? null : new OctetString(at(privPassphrases, i)));
        usm.addUser(user.getSecurityName(), user);
        t.setUser(new UserProfile(name, user));
      }
      // At this point the tools do not exist, so addTarget only fills the map and the chooser.
      addTarget(t);
    }
    // An absent or unknown default name falls back to the first target in config order; target
    // stays null when there are none.
    target = targets.get(config.get(CFG_TARGET + "default", null));
    if ((target == null) && !targets.isEmpty()) {
      target = targets.values().iterator().next();
    }
  }

  /**
   * Adds a target (replacing one of the same name) to the target chooser.
   */
  public void addTarget(GenTarget t) {
    // The chooser gets only new names, so replacing a target of the same name keeps a single entry
    // while the map holds the new object.
    if (!targets.containsKey(t.getName())) {
      targetCombo.addItem(t.getName());
    }
    targets.put(t.getName(), t);
    // The tools are told only once constructed; scriptsTab and trapProxy are created right after
    // pduPanel with no addTarget call in between.
    if (pduPanel != null) {
      pduPanel.setTargets(targets);
      scriptsTab.setTargets(targets);
      trapProxy.setTargets(targets);
      if (monitorPanel != null) {
        monitorPanel.setTargets(targets);
      }
    }
  }

  public Map<String, GenTarget> getTargets() {
    // The live map, not a copy; changing it changes what every tool holding it sees.
    return targets;
  }

  public GenTarget getTarget() {
    return target;
  }

  /**
   * Makes a target the current one of all tools.
   */
  public void setTarget(GenTarget t) {
    // A null target is passed on to the tools, but leaves the chooser and status bar as they are.
    target = t;
    if (t != null) {
      // Selecting in the chooser fires its listener, which calls setTarget again with the same
      // target; this name check then stops further selection, so the tools are updated twice for a
      // programmatic change.
      if (!t.getName().equals(targetCombo.getSelectedItem())) {
        targetCombo.setSelectedItem(t.getName());
      }
      statusBar.setMessage("Target: " + t.getName() + " (" + t.getAddressString() + ", " +
                           t.getVersionString() + ")");
    }
    pduPanel.setTarget(t);
    scriptsTab.setTarget(t);
    trapProxy.setDefaultTarget(t);
    if (monitorPanel != null) {
      monitorPanel.setTarget(t);
    }
  }

  public Snmp getSession() {
    return session;
  }

  public MIBRepository getRepository() {
    return repository;
  }

  public DefaultRepositoryManager getRepositoryManager() {
    return repositoryManager;
  }

  public UserConfigFile getConfig() {
    return config;
  }

  public StatusBar getStatusBar() {
    return statusBar;
  }

  /**
   * Returns the config where exports keep their settings.
   */
  public UserConfigFile getExportConfig() {
    // The same config object as getConfig returns.
    return config;
  }

  public JTabbedPane getTools() {
    return tools;
  }

  public MIBSetPanel getMIBSetPanel() {
    return mibSetPanel;
  }

  public PDUTabbedPanel getPduPanel() {
    return pduPanel;
  }

  public TrapProxy getTrapProxy() {
    return trapProxy;
  }

  public TrapReceiverDialog getTrapReceiver() {
    return trapReceiver;
  }

  public MonitorPanel getMonitorPanel() {
    return monitorPanel;
  }

  public ScriptsTab getScriptsTab() {
    return scriptsTab;
  }

  public BERLogPanel getBERLogPanel() {
    return berLogPanel;
  }

  public SnapshotModel getSnapshotModel() {
    return snapshotModel;
  }

  public DiscoveryModel getDiscoveryModel() {
    return discoveryModel;
  }

  /**
   * Shows the MIB object of an OID selected in a tool in the MIB tree.
   */
  public void objectSelected(ObjectID oid) {
    // Called by the trap receiver, which registers this frame as its MIB object listener.
    mibSetPanel.objectSelected(oid);
  }

  /**
   * Called once the window is shown: the tools restore what they keep
   * across starts (monitors to restart).
   */
  public void initDone() {
    pduPanel.initDone(false);
    scriptsTab.initDone(false);
    if (monitorPanel != null) {
      monitorPanel.initDone(false);
    }
  }

  private JMenuBar createMenuBar() {
    JMenuBar bar = new JMenuBar();
    JMenu file = new JMenu("File");
    addItem(file, "Preferences...", () -> showPreferences());
    addItem(file, "Exit", () -> {
      if (close()) {
        System.exit(0);
      }
    });
    JMenu toolsMenu = new JMenu("Tools");
    addItem(toolsMenu, "MIB Module Statistics...", () -> showModuleStatistics());
    addItem(toolsMenu, "USM Key Change...", () -> usmKeyChange());
    addItem(toolsMenu, "Export MIB Modules...", () -> mibSetPanel.export());
    bar.add(file);
    bar.add(toolsMenu);
    return bar;
  }

  private static void addItem(JMenu menu, String text, Runnable action) {
    JMenuItem item = new JMenuItem(text);
    item.addActionListener(e -> action.run());
    menu.add(item);
  }

  /**
   * Adds an OID to the PDU shown (a new one if none is open).
   */
  public void addToPdu(ObjectID oid) {
    if (oid == null) {
      return;
    }
    // With no PDU open a new panel is made first, so the selected tab exists; that tab is cast to
    // MultiVariablePanel.
    if (pduPanel.getTabbedPane().getTabCount() == 0) {
      pduPanel.newPanel();
    }
    ((MultiVariablePanel) pduPanel.getTabbedPane().getSelectedComponent()).addVariable(oid, null);
    tools.setSelectedComponent(pduPanel);
  }

  /**
   * Creates the preferences dialog with its pages loaded from the config.
   */
  public Preferences createPreferences() {
    // One TransportSettings page per transport type, each reporting its changes to
    // transportAddressChanged.
    List<PreferencesItem> items = new ArrayList<PreferencesItem>();
    items.add(new GeneralSettings());
    items.add(new ViewSettings());
    items.add(new LookAndFeelSettings());
    items.add(new TrapReceiverSettings());
    items.add(new TrapPriorities(repository, true));
    for (String type : Preferences.TRANSPORT_TYPES) {
      TransportSettings t = new TransportSettings(type);
      t.addTransportChangeListener(this);
      items.add(t);
    }
    // The listen-address page reads and writes the same config array the constructor uses to open
    // trap listeners at start.
    final ListenTransportAddresses listen = new ListenTransportAddresses();
    listen.addTransportChangeListener(this);
    final JPanel listenPanel = new JPanel(new BorderLayout());
    listenPanel.add(listen, BorderLayout.CENTER);
    items.add(new PreferencesItem() {
      public String getTitle() {
        return "Trap Receiver Listen Addresses";
      }

      public String getShortTitle() {
        return "Listen Addresses";
      }

      public String getDescription() {
        return "The transport addresses on which traps, notifications and informs are received.";
      }

      public String getTooltip() {
        return "";
      }

      public JPanel getPanel() {
        return listenPanel;
      }

      public boolean isOK() {
        // The page never blocks the dialog's OK.
        return true;
      }

      public void loadProperties(UserConfigFile properties) {
        listen.setAddresses(properties.getArray(CFG_TRAP_ADDRESS));
      }

      public void saveProperties(UserConfigFile properties) {
        properties.putArray(CFG_TRAP_ADDRESS, listen.getAddresses());
      }
    });
    // After the base class accepts, the trap proxy reloads its priorities and the receiver its
    // settings; when it refuses, neither is touched.
    return new Preferences(this, config, items.toArray(new PreferencesItem[0])) {
      public boolean ok() {
        if (!super.ok()) {
          return false;
        }
        trapProxy.loadPriorities();
        trapReceiver.updateConfig();
        return true;
      }
    };
  }

  public void showPreferences() {
    Preferences p = createPreferences();
    p.setLocationRelativeTo(this);
    p.setVisible(true);
  }

  /**
   * Binds, adds or removes a transport address as a preferences page asks.
   */
  public void transportAddressChanged(TransportChangeEvent e) {
    // CHANGED rebinds a transport of the main session, REMOVED closes a trap listener, and any
    // other type opens one; the event is accepted as the action succeeded.
    switch (e.getType()) {
      case TransportChangeEvent.CHANGED:
        e.setAccepted(bindTransport(e.getAddressType(), e.getAddress()));
        break;
      case TransportChangeEvent.REMOVED:
        closeTrapListener(e.getAddress());
        e.setAccepted(true);
        break;
      default:
        e.setAccepted(openTrapListener(e.getAddress()));
    }
    // Runs in every case, including a rejected change, so the proxy's config always reflects the
    // listeners now open.
    trapProxy.saveCurrentConfig();
  }

  /**
   * Creates the module statistics view filled with the loaded modules.
   */
  public MIBModulesStatistics createModuleStatistics() {
    MIBModulesStatistics statistics = new MIBModulesStatistics();
    statistics.setRepositoryManager(repositoryManager);
    // One entry per module in the repository, keyed by its module name.
    for (com.taldatec.mib.MIBModule m : repository.getModules()) {
      statistics.addModule(m.getModuleName(), m);
    }
    return statistics;
  }

  public void showModuleStatistics() {
    MIBModulesStatistics statistics = createModuleStatistics();
    StandardDialog dlg = new StandardDialog(this, "MIB Module Statistics", false, false);
    // the table reports no size of its own before it is shown, so the panel asks for room
    statistics.getPanel().setPreferredSize(new Dimension(1000, 300));
    dlg.setCenterPanel(statistics.getPanel());
    dlg.addWindowListener(new WindowAdapter() {
      public void windowClosed(WindowEvent e) {
        // Stops the statistics once the non-modal dialog has been closed.
        statistics.stop();
      }
    });
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
  }

  /**
   * Creates a new SNMPv3 user on the current target's agent and adds the
   * target that uses it; returns that target, or null.
   */
  public GenTarget usmKeyChange() {
    // Without a current target no dialog is shown.
    if (target == null) {
      return null;
    }
    GenTarget t = new UsmKeyChangeDialog(session, target, targets.keySet()).runUsmKeyChange(this);
    if (t != null) {
      // The new user goes into the shared USM before the target is added, so requests and trap
      // listeners can use it at once.
      usm.addUser(t.getUser().getUser().getSecurityName(), t.getUser().getUser());
      addTarget(t);
      statusBar.setMessage("Created target " + t.getName());
    }
    return t;
  }

  private JPanel createSnapshotTab() {
    JPanel p = new JPanel(new BorderLayout());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JButton refresh = new JButton("Refresh");
    refresh.setToolTipText("Read the current values of the snapshot's instances");
    refresh.addActionListener(e -> refreshSnapshot());
    JButton restore = new JButton("Restore");
    restore.setToolTipText("Set the snapshot's values on the target again");
    restore.addActionListener(e -> restoreSnapshot());
    JButton compare = new JButton("Compare...");
    compare.setToolTipText("Choose the syntaxes compared");
    compare.addActionListener(e -> compareSnapshot());
    buttons.add(refresh);
    buttons.add(restore);
    buttons.add(compare);
    buttons.add(writableOnlyBox);
    buttons.add(differencesOnlyBox);
    buttons.add(notInServiceBox);
    p.add(new JScrollPane(snapshotTable), BorderLayout.CENTER);
    p.add(buttons, BorderLayout.SOUTH);
    return p;
  }

  /**
   * Takes a snapshot of the instances below an OID on the current target
   * and shows it.
   */
  public SnapshotModel takeSnapshot(ObjectID oid) {
    if ((oid == null) || (target == null)) {
      return null;
    }
    // getSubtree walks the whole subtree before it returns, on the calling thread.
    TreeUtils treeUtils = new TreeUtils(session, new DefaultPDUFactory());
    SnapshotModel model = new SnapshotModel(repository);
    for (TreeEvent e : treeUtils.getSubtree(target.getTarget(), new OID(oid.asIntArray()))) {
      // Events without bindings are skipped.
      if (e.getVariableBindings() != null) {
        for (VariableBinding vb : e.getVariableBindings()) {
          model.addInstance(vb);
        }
      }
    }
    model.fireTableChanged(new TableModelEvent(model));
    snapshotModel = model;
    snapshotTable.setModel(model);
    // The title must match the one given to addTab for the snapshot tab.
    tools.setSelectedIndex(tools.indexOfTab("Snapshots"));
    statusBar.setMessage("Snapshot of " + model.getRowCount() + " instance(s) taken");
    return model;
  }

  private ProgressMonitor progressMonitor(String title) {
    // Progress runs from 0 to 100; the monitor pops up only after 500 ms.
    ProgressMonitor pm = new ProgressMonitor(this, title, "", 0, 100);
    pm.setMillisToPopup(500);
    return pm;
  }

  /**
   * Reads the current values of the snapshot's instances (column 1) in a
   * thread, which is returned.
   */
  public Thread refreshSnapshot() {
    if ((snapshotModel == null) || (target == null)) {
      return null;
    }
    RefreshTask task = new RefreshTask(session, target, snapshotModel,
        progressMonitor("Refreshing snapshot"), () -> statusBar.setMessage("Snapshot refreshed"));
    // Fresh values go into column 1, so the taken values in column 0, which restoreSnapshot sets
    // again, stay unchanged.
    task.setColumn2Update(1);
    // At most 10 bindings go into each request.
    task.setMaxVBsPerPDU(10);
    Thread t = new Thread(task, "Snapshot refresh");
    t.start();
    return t;
  }

  /**
   * Sets the snapshot's values (column 0) on the target again in a thread,
   * which is returned.
   */
  public Thread restoreSnapshot() {
    if ((snapshotModel == null) || (target == null)) {
      return null;
    }
    RestoreTask task = new RestoreTask(session, target, snapshotModel,
        progressMonitor("Restoring snapshot"), () -> statusBar.setMessage("Snapshot restored"));
    task.setColumn2Restore(0);
    // The boxes are read once here; changing them while the task runs has no effect on it.
    task.setSetWritableOnly(writableOnlyBox.isSelected());
    task.setSetDifferencesOnly(differencesOnlyBox.isSelected());
    task.setUseNotInServiceState(notInServiceBox.isSelected());
    Thread t = new Thread(task, "Snapshot restore");
    t.start();
    return t;
  }

  private void compareSnapshot() {
    if (snapshotModel == null) {
      return;
    }
    SnapshotComparisonPanel panel = new SnapshotComparisonPanel();
    StandardDialog dlg = new StandardDialog(this, "Compare Snapshot", true, true);
    dlg.setCenterPanel(panel);
    dlg.setLocationRelativeTo(this);
    dlg.setVisible(true);
    // The comparison changes only when the dialog ends with OK.
    if (dlg.getResult() == StandardDialog.RESULT_OK) {
      snapshotModel.setComparison(panel.getSelectedSyntaxes(), panel.isCompareOnlyPresent());
    }
  }

  private JPanel createDiscoveryTab() {
    discoveryModel.setRepository(repository);
    objectsPanel = new ObjectsPanel(config, repository);
    objectsPanel.load();
    setDiscoveryColumns();
    discoveryTable.setDataSource(discoveryModel);
    discoveryTable.addCellDisplayListener(discoveryModel);
    discoveryTable.getDefaultCellStyle().setEditable(false);
    discoveryTable.setRowLabelDisplay(false);
    scanHosts.setText(config.get("mibexplorer.topo.scan.hosts", ""));
    scanHosts.setToolTipText("Hosts to scan, separated by commas; a.b.c.x-y scans a range");
    // Defaults to 161, the standard SNMP agent port.
    scanPort.setText(String.valueOf(config.getInteger("mibexplorer.topo.scan.port", 161)));
    JButton scan = new JButton("Scan");
    // The scan blocks, so it runs on its own thread; scan() posts its GUI updates with
    // invokeLater.
    scan.addActionListener(e -> new Thread(() -> scan(), "Discovery").start());
    JButton apply = new JButton("Apply Columns");
    apply.setToolTipText("Store the extra columns and show them in the discovery table");
    apply.addActionListener(e -> {
      // Saving comes first because setDiscoveryColumns rebuilds the columns from the config.
      objectsPanel.save();
      setDiscoveryColumns();
    });
    JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
    north.add(new JLabel("Hosts:"));
    north.add(scanHosts);
    north.add(new JLabel("Port:"));
    north.add(scanPort);
    north.add(scan);
    JPanel columns = new JPanel(new BorderLayout());
    columns.add(objectsPanel, BorderLayout.CENTER);
    columns.add(apply, BorderLayout.SOUTH);
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, discoveryTable, columns);
    split.setResizeWeight(0.7);
    JPanel p = new JPanel(new BorderLayout());
    p.add(north, BorderLayout.NORTH);
    p.add(split, BorderLayout.CENTER);
    return p;
  }

  /**
   * Sets the columns of the discovery table: the fixed ones, then the extra
   * instances of the config.
   */
  private void setDiscoveryColumns() {
    Vector<OID> oids = new Vector<OID>();
    oids.add(TopoItem.VARIABLE_OIDS[6]);
    oids.add(TopoItem.VARIABLE_OIDS[7]);
    // Nine fixed labels; each extra instance below adds one OID and one label, so two extras give
    // four OIDs and eleven labels.
    Vector<String> labels = new Vector<String>(Arrays.asList("Address", "DNS", "Reachable",
        "Source", "Hops", "Last Update", "Router", "Interfaces", "SNMP"));
    Vector extra = config.getArray("mibexplorer.topo.instance");
    Vector titles = config.getArray("mibexplorer.topo.instance.title", extra.size());
    for (int i = 0; i < extra.size(); i++) {
      oids.add(new OID(extra.get(i).toString()));
      // A missing or null title falls back to the instance's OID string as the column label.
      labels.add((i < titles.size()) && (titles.get(i) != null) ? titles.get(i).toString() :
                 extra.get(i).toString());
    }
    // The model is reset before its columns change, so old rows are not shown under new columns.
    discoveryModel.reset();
    discoveryModel.setColumnOIDs(oids);
    discoveryModel.setNumColumns(labels.size());
    discoveryModel.setColumnLabels(labels.toArray(new String[0]));
  }

  /**
   * Scans the hosts of the discovery tab for SNMP agents and lists them.
   */
  public void scan() {
    List<String> hosts = new ArrayList<String>();
    // Splitting on commas and trimming means an empty field gives one empty host name.
    for (String h : scanHosts.getText().split(",")) {
      hosts.add(h.trim());
    }
    // The host text is stored before the port is checked, so it is kept even when the scan is
    // aborted.
    config.put("mibexplorer.topo.scan.hosts", scanHosts.getText());
    // All TopoItem OIDs are requested, plus each discovery column OID not already among them, so
    // no OID is asked twice.
    List<OID> oids = new ArrayList<OID>(Arrays.asList(TopoItem.VARIABLE_OIDS));
    for (Object o : discoveryModel.getColumnOIDs()) {
      if (!oids.contains(o)) {
        oids.add((OID) o);
      }
    }
    NetworkScanner scanner = new NetworkScanner(session, oids.toArray(new OID[0]));
    try {
      // An invalid port stops the scan before anything is sent and before the port is stored.
      scanner.setPort(Integer.parseInt(scanPort.getText().trim()));
    }
    catch (NumberFormatException ex) {
      statusBar.setMessage("Invalid port: " + scanPort.getText());
      return;
    }
    config.putInteger("mibexplorer.topo.scan.port", Integer.parseInt(scanPort.getText().trim()));
    // The community comes from the current target only for SNMPv1 or SNMPv2c; with an SNMPv3
    // target or none, the scanner keeps its own setting.
    if ((target != null) && (target.getVersion() != SnmpConstants.version3)) {
      scanner.setCommunity(target.getCommunity().toString());
    }
    // Scan events arrive on the scanning thread and are handed to the event thread before the
    // model changes.
    scanner.addScanListener(e -> SwingUtilities.invokeLater(() -> discoveryModel.onScanEvent(e)));
    // Returns only when the scan is over; found is the size of the list it returns.
    int found = scanner.scan(hosts).size();
    SwingUtilities.invokeLater(() -> statusBar.setMessage("Scanned " + found + " host(s)"));
  }

  public void setScanHosts(String hosts, int port) {
    scanHosts.setText(hosts);
    scanPort.setText(String.valueOf(port));
  }

  /**
   * Asks the tools whether the program may end and lets them save their
   * documents; then stores the config, closes the sessions and the window.
   *
   * @return false if the user cancelled.
   */
  public boolean close() {
    // onExit returning true means the user cancelled; the monitor is asked only when the scripts
    // did not cancel.
    if (scriptsTab.onExit() || ((monitorPanel != null) && monitorPanel.onExit())) {
      return false;
    }
    // A false from saveAll means cancel; the checks run in this order and stop at the first false.
    if (!pduPanel.saveAll() || !scriptsTab.saveAll() ||
        ((monitorPanel != null) && !monitorPanel.saveAll())) {
      return false;
    }
    // The trap config is saved into the config before the config is written, so both go to disk
    // before the sessions close.
    trapProxy.saveCurrentConfig();
    config.write();
    shutdown();
    return true;
  }

  /**
   * Closes the sessions and the window without asking.
   */
  public void shutdown() {
    // Closes a copy of the listeners one by one, so a failure to close one still lets the rest
    // close.
    for (Snmp listener : new ArrayList<Snmp>(trapListeners.values())) {
      try {
        listener.close();
      }
      catch (IOException ex) {
        // closed anyway
      }
    }
    trapListeners.clear();
    try {
      // Closing the main session also closes its transport mappings before the window is disposed.
      session.close();
    }
    catch (IOException ex) {
      // closed anyway
    }
    dispose();
  }
}
