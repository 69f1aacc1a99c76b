/*
 * Receives SNMP notifications as a CommandResponder and picks a per-trap configuration by looking
 * up the notification OID in a table loaded from the user config, shortening the OID until an
 * entry matches. Each trap is logged at the chosen level, then passed to every registered
 * listener, then, if a script file is configured, evaluated as a Velocity template by
 * ScriptRunner. loadPriorities must run before the first trap arrives, because getLoggingLevel
 * reads the priorities table without a null check. Trap handling and listener changes are
 * synchronized on this instance, and scripts see the session, targets and MIB repository this
 * object holds.
 */
package com.taldatec.explorer.traps;

import com.taldatec.common.net.HostnameResolver;
import com.taldatec.explorer.log.SnmpLogger;
import com.taldatec.explorer.script.MIBContext;
import com.taldatec.explorer.script.PduBean;
import com.taldatec.explorer.script.ScriptContext;
import com.taldatec.explorer.script.SmiContext;
import com.taldatec.explorer.script.UtilsContext;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.smi.IObjectID;
import com.taldatec.snmp.GenTarget;
import com.taldatec.util.UserConfigFile;

import java.io.File;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.log.LogLevel;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.VariableBinding;

/**
 * Class receiving traps on other systems.
 *
 */
public class TrapProxy
    implements CommandResponder {
  private final Snmp session;
  private UserConfigFile config;
  /**
   * Never edited in place: add and remove install a modified copy, so a listener that changes the
   * listener set while processPdu is dispatching does not disturb the running enumeration.
   */
  private transient Vector trapListeners; // CommandResponder objects notified of each received trap
  private final Vector currentConfig = new Vector();
  /**
   * Maps ObjectID keys to TrapConfig values and stays null until loadPriorities runs.
   */
  private Hashtable priorities;
  private GenTarget defaultTarget;
  private Map<String, GenTarget> targets;
  private final DefaultRepositoryManager repositoryManager;
  private final MIBRepository mibRepository = new MIBRepository();
  private final SnmpLogger logger;
  private HostnameResolver hostnameResolver = null;

  /**
   * Creates a TrapProxy.
   *
   * @param config config
   * @param defaultTarget default target
   * @param targets a map of addresses to targets
   * @param repMan the repository manager
   * @param session the SNMP session
   */
  public TrapProxy(UserConfigFile config, GenTarget defaultTarget, Map<String, GenTarget> targets,
                   DefaultRepositoryManager repMan, Snmp session) {
    this.config = config;
    this.session = session;
    this.defaultTarget = defaultTarget;
    this.targets = targets;
    this.repositoryManager = repMan;
    this.logger = new SnmpLogger(this.mibRepository);
  }

  public void loadConfig() {
    loadPriorities();
  }

  public synchronized void loadPriorities() {
    priorities = new Hashtable();
    File f;
    // The four lists are read as parallel columns, so index i of each describes the OID at index i
    // of oids.
    Vector oids = config.getArray("mibexplorer.trap.priorities.OID"),
        levels = config.getArray("mibexplorer.trap.priorities.level", oids.
                                 size()),
        scripts = config.getArray("mibexplorer.trap.priorities.script",
                                  oids.size()), comments = config.getArray(
        "mibexplorer.trap.priorities.comment", oids.size());
    String comment;
    for (int i = 0; i < oids.size(); i++) {
      f = null;
      comment = null;
      // A script list that is shorter than the OID list, or a null entry, means no script; a path
      // that is not a regular file is logged and also treated as no script.
      if ( (scripts.size() > i) && (scripts.elementAt(i) != null)) {
        f = new File( (String) scripts.elementAt(i));
        if (!f.isFile()) {
          SnmpLogger.cTrapRcv.warn("Trap script '" + f.getPath() +
                                   "' not found");
          f = null;
        }
      }
      if (comments.size() > i) {
        comment = (String) comments.get(i);
      }
      String oid;
      // A null OID entry is stored under an ObjectID built from the empty string.
      if ( (oid = (String) oids.
            elementAt(i)) == null) {
        oid = "";
      }
      // A later duplicate OID replaces the earlier entry, because put overwrites the key.
      priorities.put(new ObjectID(oid),
                     new TrapConfig(LogLevel.toLevel(levels.get(i).toString()), f,
                                    comment, null));
    }
  }

  /**
   * Searches from the full OID toward its root, shortening it with ObjectID.trim after each miss,
   * so the most specific configured prefix wins. A null OID yields ERROR with no script. If no
   * prefix matches, INFO is returned, and only that default carries the OID as its notification
   * ID.
   */
  public TrapConfig getLoggingLevel(ObjectID n) {
    if (n == null) {
      return new TrapConfig(LogLevel.ERROR, null, null, null);
    }
    TrapConfig l = new TrapConfig(LogLevel.INFO, null, null, n);
    TrapConfig cfg;
    while (!n.isEmpty()) {
      if ( (cfg = (TrapConfig) priorities.get(n)) != null) {
        return cfg;
      }
      else {
        n = ObjectID.trim(n);
      }
    }
    return l;
  }

  /**
   * This method will be called for each received message.
   * @param arg CommandResponderEvent
   */
  @Override
  public synchronized void processPdu(CommandResponderEvent arg) {
    PDU trap = arg.getPDU();
    ObjectID o = null;
    if (trap instanceof PDUv1) {
      // For v1 traps the OID is derived from the PDU itself; for other versions it comes from the
      // variable bindings and may be null, which makes getLoggingLevel choose ERROR.
      o = new ObjectID(TrapReceiverDialog.getTrapOID((PDUv1) trap).getValue());
    }
    else {
      OID oid;
      if ( (oid = TrapReceiverDialog.getTrapOID(trap.toArray())) != null) {
        o = new ObjectID(oid.getValue());
      }
    }
    TrapConfig cfg = getLoggingLevel(o);
    SnmpLogger.logTrapReceived(arg, cfg.level);
    arg.getPDU().getType();
    // Listeners get the same event object in the order they were added.
    if (trapListeners != null) {
      for (Enumeration e = trapListeners.elements(); e.hasMoreElements(); ) {
        ( (CommandResponder) e.nextElement()).processPdu(arg);
      }
    }
    // The script runs on the receiving thread while this object's lock is held, so a slow script
    // delays the handling of later traps.
    if (cfg.script != null) {
      try {
        new ScriptRunner(ScriptContext.getScriptText(
            cfg.
            script.getPath()), cfg.script, arg.getPDU(), arg.getPeerAddress(),
                                                cfg).run();
      }
      catch (Exception ex) {
        // Covers failures while reading the script text or building the context; run catches its
        // own evaluation errors.
        ex.printStackTrace();
      }
    }
  }

  /**
   * Returns the current configuration.
   *
   * @return Vector
   */
  public Vector getCurrentConfig() {
    // Returns the live vector rather than a copy; saveCurrentConfig expects each element to be a
    // Vector whose first element prints as a trap address.
    return currentConfig;
  }

  /**
   * Remove TrapListener.
   *
   * @param listener the listener to remove
   */
  public synchronized void removeTrapListener(CommandResponder listener) {
    // Nothing happens when the listener is absent or no listener was ever added.
    if ( (trapListeners != null) && (trapListeners.contains(listener))) {
      Vector v = (Vector) trapListeners.clone();
      v.removeElement(listener);
      trapListeners = v;
    }
  }

  /**
   * Add TrapListener.
   *
   * @param l the listener to add
   */
  public synchronized void addTrapListener(CommandResponder l) {
    // Duplicate registrations are ignored, and the vector is replaced only when something is
    // actually added.
    Vector v = trapListeners == null ? new Vector(2) :
        (Vector) trapListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      trapListeners = v;
    }
  }

  public void saveCurrentConfig() {
    // Stores only the first element of each entry, as a string, under the key
    // mibexplorer.TrapAddress.
    Vector t = new Vector(currentConfig.size() + 1), u;
    for (Enumeration e = currentConfig.elements(); e.hasMoreElements(); ) {
      u = (Vector) e.nextElement();
      t.addElement(u.firstElement().toString());
    }
    config.putArray("mibexplorer.TrapAddress", t);
  }

  public Snmp getSession() {
    return session;
  }

  /**
   * Settings for one trap OID prefix: the log level, an optional script file and an optional
   * comment, which the script sees as severity and comment.
   */
  public class TrapConfig {
    public LogLevel level;
    public File script;
    public String comment;
    private final ObjectID notificationOid;
    private TrapProxy trapProxy;

    public TrapConfig(LogLevel level, File script, String comment,
                      ObjectID notificationOid) {
      trapProxy = TrapProxy.this;
      this.level = level;
      this.script = script;
      this.comment = comment;
      this.notificationOid = notificationOid;
    }

    public IObjectID getNotificationID() {
      return notificationOid;
    }

  }

  /**
   * Builds a Velocity context for one received trap and evaluates the script text against it; it
   * is created and run once per trap.
   */
  final class ScriptRunner
      implements Runnable {
    private final VelocityContext c;
    private final ScriptContext snmp;
    private final MIBContext mib;
    private final SmiContext smi;
    private final String script;
    private final File f;
    private TrapProxy trapProxy;

    public ScriptRunner(String script, File f, PDU receivedPDU,
                        Address sourceAddress, TrapConfig trapConfig) {
      trapProxy = TrapProxy.this;
      this.script = script;
      this.f = f;
      c = new VelocityContext();
      PDU p = receivedPDU;
      // Converts a v1 trap to v2 order: sysUpTime from the timestamp first, then snmpTrapOID, then
      // the original bindings. For example, enterprise 1.3.6.1.4.1.9 with specific trap 5 gives
      // 1.3.6.1.4.1.9.0.5, and generic trap linkDown (2) gives snmpTraps.3.
      if (p instanceof PDUv1) {
        // map v1 to v2
        PDUv1 pdu = (PDUv1) p;
        PDU pduv2 = new PDU();
        pduv2.add(new VariableBinding(SnmpConstants.sysUpTime,
                                      new TimeTicks(pdu.getTimestamp())));
        VariableBinding b;
        // build notification OID
        if (pdu.getGenericTrap() == PDUv1.ENTERPRISE_SPECIFIC) {
          b = new VariableBinding(SnmpConstants.snmpTrapOID,
                                  new OID(pdu.getEnterprise().toString() +
                                          ".0." +
                                          pdu.getSpecificTrap()));
        }
        else {
          // The generic trap number plus one is appended to snmpTraps as a single sub-identifier.
          b = new VariableBinding(SnmpConstants.snmpTrapOID,
                                  new OID(SnmpConstants.snmpTraps.toString() +
                                          "." +
                                          (pdu.getGenericTrap() + 1)));
        }
        pduv2.add(b);
        for (int i = 0; i < p.size(); i++) {
          pduv2.add( p.get(i));
        }
        p = pduv2;
      }
      // Scripts read the converted PDU through the PduBean, so v1 and v2 traps look alike to them.
      snmp = new ScriptContext(TrapProxy.this.session,
                               TrapProxy.this.config,
                               TrapProxy.this.defaultTarget, TrapProxy.this.targets,
                               TrapProxy.this.logger, TrapProxy.this.mibRepository,
                               f.getPath(),
                               new PduBean(TrapProxy.this.mibRepository, p, null));
      mib = new MIBContext(TrapProxy.this.repositoryManager,
                           TrapProxy.this.mibRepository);
      smi = new SmiContext(TrapProxy.this.repositoryManager,
                           TrapProxy.this.mibRepository);
      // These keys are the names a template can reference, such as $snmp, $severity or
      // $sourcePort.
      c.put("snmp", snmp);
      c.put("mib", mib);
      c.put("utils", new UtilsContext());
      c.put("severity", trapConfig.level.toString());
      c.put("comment", trapConfig.comment);
      c.put("sourceAddress", sourceAddress.toString());
      // Index 0 of the split address is used as the host and index 1 as the port.
      String[] hostParts = HostnameResolver.getHostParts(sourceAddress.toString());
      // The resolver is optional; without one the unresolved host part is passed on as sourceHost.
      if (TrapProxy.this.hostnameResolver != null) {
        c.put("sourceHost", TrapProxy.this.hostnameResolver.getHostname(hostParts[0]));
      } else {
        c.put("sourceHost", hostParts[0]);
      }
      c.put("sourcePort", hostParts[1]);
    }

    @Override
    public final void run() {
      try {
        snmp.reinit();
        SnmpLogger.cTrapRcv.debug("Executing '" + f.getPath() +
                                  "' trap/notification script");
        StringWriter out = new StringWriter();
        // The rendered output is only logged at debug level; a script takes effect through the
        // calls it makes on the context objects.
        Velocity.evaluate(c, out, f.getPath(), script);
        out.flush();
        out.close();
        SnmpLogger.cTrapRcv.debug("Output of trap script '" + f.getPath() +
                                  "' is: " +
                                  out.toString());
        SnmpLogger.cTrapRcv.info("Trap script '" + f.getPath() +
                                 "' executed successfully.");
      }
      catch (Exception e) {
        // Errors are logged and swallowed, so a failing script never reaches processPdu.
        SnmpLogger.cTrapRcv.fatal("Trap script execution failed: " + e.getMessage());
      }
    }
  }

  /**
   * Affects only scripts started afterwards, because ScriptRunner reads the targets when it is
   * constructed.
   */
  public void setTargets(Map<String,GenTarget> targets) {
    this.targets = targets;
  }

  public void setDefaultTarget(GenTarget defaultTarget) {
    this.defaultTarget = defaultTarget;
  }

  public void setHostnameResolver(HostnameResolver hostnameResolver) {
    this.hostnameResolver = hostnameResolver;
  }
}
