/*
 * Stores MIB module texts through a RepositoryDriver and turns them into MIBObject arrays on
 * request. importModule checks a text with SMIParser, writes it under its module name and drops
 * every cached result. getObjects then goes through three caches in turn: module() reads and
 * parses the stored text, symbols() builds a name-to-OID table by recursing into imported modules
 * and resolving local values until nothing more resolves, and createObjects() builds typed objects
 * from the definitions. The caches and the module ID counter are shared state, so the public
 * methods that change them are synchronized.
 */
package com.taldatec.repository;

import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.MIBCompliance;
import com.taldatec.mib.MIBGroup;
import com.taldatec.mib.MIBIndexPart;
import com.taldatec.mib.MIBNotifyType;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.smiparser.SMI;
import com.taldatec.smiparser.SMIParser;
import com.talvador.smi.RepositoryDriver;
import com.talvador.smi.RepositoryIO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A repository manager that keeps MIB module texts in a RepositoryDriver,
 * parses them on demand and resolves the object identifiers of each module
 * through the modules it imports (which must be in the same repository).
 */
public class DefaultRepositoryManager implements RepositoryManager {

  /**
   * Classpath folder that holds modules.txt, the list of bundled module names, and one <name>.txt
   * text for each listed name.
   */
  private static final String BUILT_IN = "/com/taldatec/explorer/mibs/";

  private final RepositoryDriver driver;
  /**
   * Module name to the number its objects carry; importModule does not clear it, so numbers stay
   * stable across imports.
   */
  private final Map<String, Integer> moduleIDs = new HashMap<String, Integer>();
  /**
   * The three caches are keyed by module name and hold parsed texts, resolved symbol tables and
   * built objects; importModule empties all three together.
   */
  private final Map<String, SMIParser.Module> parsed = new HashMap<String, SMIParser.Module>();
  private final Map<String, Map<String, ObjectID>> symbols =
      new HashMap<String, Map<String, ObjectID>>();
  private final Map<String, MIBObject[]> objects = new HashMap<String, MIBObject[]>();

  public DefaultRepositoryManager(RepositoryDriver driver) {
    this.driver = driver;
  }

  public RepositoryDriver getDriver() {
    return driver;
  }

  /**
   * Stores a module text in the repository under the name of the module it
   * defines, replacing an earlier version.
   *
   * @return the module name.
   * @throws IOException if the text is no MIB module or cannot be stored.
   */
  public synchronized String importModule(String text) throws IOException {
    // Parsing the whole text first rejects a malformed module with an IOException before anything
    // is written; the parse result is not kept.
    SMIParser.parse(text);
    // The storage key is the first module's name, so a text holding several modules is stored only
    // under that name.
    String name = SMIParser.moduleName(text);
    RepositoryIO io = new RepositoryIO(name);
    driver.writeModule(io);
    try (OutputStream out = io.getOutputStream()) {
      out.write(text.getBytes(StandardCharsets.UTF_8));
    }
    // Every module's caches are dropped, not just this one's, because other symbol tables may hold
    // OIDs imported from the replaced module.
    parsed.clear();
    symbols.clear();
    objects.clear();
    return name;
  }

  /**
   * Reads a module text from a stream and stores it; see importModule(String).
   */
  public String importModule(InputStream in) throws IOException {
    return importModule(readText(in));
  }

  /**
   * Stores the MIB modules shipped with the program (listed in
   * /com/taldatec/explorer/mibs/modules.txt) in the repository.
   *
   * @return the names of the stored modules.
   * @throws IOException if a listed module cannot be read.
   */
  public String[] importBuiltInModules() throws IOException {
    List<String> names = new ArrayList<String>();
    InputStream list = DefaultRepositoryManager.class.getResourceAsStream(BUILT_IN + "modules.txt");
    if (list == null) {
      throw new IOException("The built-in MIB modules are missing");
    }
    String text;
    try (InputStream moduleList = list) {
      text = readText(moduleList);
    }
    // Splitting on whitespace gives an empty first entry when the list starts with whitespace,
    // which the isEmpty check skips: "\n IF-MIB\nSNMPv2-MIB" yields "", "IF-MIB" and "SNMPv2-MIB".
    for (String name : text.split("\\s+")) {
      if (!name.isEmpty()) {
        InputStream in = DefaultRepositoryManager.class.getResourceAsStream(BUILT_IN + name + ".txt");
        if (in == null) {
          throw new IOException("Built-in MIB module " + name + " is missing");
        }
        // A missing module aborts the loop; modules imported before it stay in the repository.
        try (InputStream module = in) {
          names.add(importModule(module));
        }
      }
    }
    return names.toArray(new String[0]);
  }

  public String[] listModuleNames() {
    String[] names = driver.listModuleNames();
    Arrays.sort(names);
    return names;
  }

  /**
   * Returns the ID the objects of the named module carry. IDs are handed out
   * in the order modules are first asked for.
   */
  public synchronized int getModuleID(String moduleName) {
    Integer id = moduleIDs.get(moduleName);
    if (id == null) {
      // Numbers start at 1 and follow first-request order, including requests made by
      // createObjects: asking for A, then B, then A again gives 1, 2, 1.
      id = moduleIDs.size() + 1;
      moduleIDs.put(moduleName, id);
    }
    return id;
  }

  public synchronized MIBObject[] getObjects(String moduleName) throws IOException {
    // Objects are built once per module until the next import; the clone keeps callers from
    // reordering the cached array, while the MIBObject instances themselves are shared.
    MIBObject[] result = objects.get(moduleName);
    if (result == null) {
      SMIParser.Module m = module(moduleName);
      Map<String, ObjectID> table = symbols(moduleName, new HashSet<String>());
      result = createObjects(m, table);
      objects.put(moduleName, result);
    }
    return result.clone();
  }

  private static String readText(InputStream in) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] b = new byte[8192];
    int n;
    while ((n = in.read(b)) > 0) {
      buf.write(b, 0, n);
    }
    return new String(buf.toByteArray(), StandardCharsets.UTF_8);
  }

  private SMIParser.Module module(String moduleName) throws IOException {
    SMIParser.Module m = parsed.get(moduleName);
    if (m == null) {
      RepositoryIO io = new RepositoryIO(moduleName);
      driver.readModule(io);
      // A null input stream after readModule is taken to mean the repository has no such module.
      if (io.getInputStream() == null) {
        throw new IOException("MIB module '" + moduleName + "' is not in the repository");
      }
      String text;
      try (InputStream in = io.getInputStream()) {
        text = readText(in);
      }
      // When the text holds several modules, the last one whose name matches is kept; the text's
      // first module is the fallback when none matches.
      for (SMIParser.Module pm : SMIParser.parse(text)) {
        if (pm.name.equals(moduleName) || (m == null)) {
          m = pm;
        }
      }
      parsed.put(moduleName, m);
    }
    return m;
  }

  /**
   * Builds the symbol table (name to OID) of a module: the well-known roots,
   * the imported symbols and the module's own OID values. Symbols of missing
   * imported modules stay unresolved.
   */
  private Map<String, ObjectID> symbols(String moduleName, Set<String> inProgress)
      throws IOException {
    Map<String, ObjectID> table = symbols.get(moduleName);
    if (table != null) {
      return table;
    }
    SMIParser.Module m = module(moduleName);
    table = new HashMap<String, ObjectID>();
    // The three ASN.1 roots seed every table, so a value such as { iso 3 } resolves without
    // imports.
    table.put("ccitt", new ObjectID(new int[] {0}));
    table.put("iso", new ObjectID(new int[] {1}));
    table.put("joint-iso-ccitt", new ObjectID(new int[] {2}));
    // The module stays marked while its imports are resolved, so a cycle stops at the second
    // visit: if A imports from B and B from A, B's table is built and cached without A's symbols.
    inProgress.add(moduleName);
    for (Map.Entry<String, String> imp : m.imports.entrySet()) {
      if (inProgress.contains(imp.getValue())) {
        continue;
      }
      try {
        // Only names the exporting module itself resolved are copied; an imported name it does not
        // resolve is left out of this table.
        ObjectID oid = symbols(imp.getValue(), inProgress).get(imp.getKey());
        if (oid != null) {
          table.put(imp.getKey(), oid);
        }
      }
      catch (IOException ex) {
        // a missing or unreadable imported module leaves its symbols unresolved
      }
    }
    inProgress.remove(moduleName);
    // Definitions may refer to names defined further down, so passes repeat until one adds
    // nothing. With a ::= { b 1 } before b ::= { iso 3 }, the first pass adds b = 1.3 and the
    // second a = 1.3.1. A pass is repeated only after adding a name, so the loop ends.
    boolean progress = true;
    while (progress) {
      progress = false;
      for (SMIParser.Definition d : m.definitions) {
        // Type definitions have no OID value and are skipped; a name already in the table,
        // imported or a root, keeps that value.
        if (d.oidValue.isEmpty() || table.containsKey(d.name)) {
          continue;
        }
        ObjectID oid = resolve(d, table);
        if (oid != null) {
          table.put(d.name, oid);
          progress = true;
        }
      }
    }
    symbols.put(moduleName, table);
    return table;
  }

  private static ObjectID resolve(SMIParser.Definition d, Map<String, ObjectID> table) {
    // A TRAP-TYPE value is its enterprise OID plus 0 and the trap number: enterprise 1.3.6.1.4.1.9
    // with trap 3 gives 1.3.6.1.4.1.9.0.3. Without a resolved enterprise the trap stays
    // unresolved.
    if (d.type == SMI.TRAP_TYPE) {
      ObjectID enterprise = (d.enterprise == null) ? null : table.get(d.enterprise);
      if (enterprise == null) {
        return null;
      }
      return new ObjectID(enterprise).append(0).append(Integer.parseInt(d.oidValue.get(0)));
    }
    ObjectID oid;
    String first = d.oidValue.get(0);
    if (Character.isDigit(first.charAt(0))) {
      // Casting the long to int keeps sub-identifiers up to 4294967295 as the unsigned bit pattern
      // ObjectID reads back with get().
      oid = new ObjectID(new int[] {(int) Long.parseLong(first)});
    }
    else {
      ObjectID base = table.get(first);
      if (base == null) {
        return null;
      }
      // The copy matters because append changes the ObjectID it is called on; appending to base
      // directly would alter the table entry. { mib-2 2 } with mib-2 = 1.3.6.1.2.1 gives
      // 1.3.6.1.2.1.2.
      oid = new ObjectID(base);
    }
    for (int i = 1; i < d.oidValue.size(); i++) {
      String c = d.oidValue.get(i);
      // Only the first component may be a name; a later name leaves the whole value unresolved.
      if (!Character.isDigit(c.charAt(0))) {
        return null;
      }
      oid.append((int) Long.parseLong(c));
    }
    return oid;
  }

  private MIBObject[] createObjects(SMIParser.Module m, Map<String, ObjectID> table) {
    int moduleID = getModuleID(m.name);
    List<MIBObject> list = new ArrayList<MIBObject>(m.definitions.size());
    for (SMIParser.Definition d : m.definitions) {
      MIBObject obj;
      // d.syntax is null only for a TEXTUAL-CONVENTION without a SYNTAX clause, since the parser's
      // type() always returns a syntax for a plain type assignment.
      if ((d.type == SMI.TEXTUAL_CONVENTION) || (d.type == SMI.TYPE_ASSIGNMENT)) {
        // Base types, SEQUENCE and CHOICE types defined by the SMI modules are no conventions.
        if ((d.syntax == null) ||
            (MIBSyntax.baseType(d.name) != MIBSyntax.TYPE_UNRESOLVED) ||
            "SEQUENCE".equals(d.syntax.getSyntax()) || "CHOICE".equals(d.syntax.getSyntax())) {
          continue;
        }
        obj = new MIBTextualConvention(d.name, moduleID, d.syntax, d.displayHint,
                                       d.type == SMI.TYPE_ASSIGNMENT);
      }
      else {
        // Every other definition needs a resolved OID, so an unresolved import drops each object
        // defined beneath it.
        ObjectID oid = table.get(d.name);
        if (oid == null) {
          continue;
        }
        switch (d.type) {
          case SMI.OBJECT_TYPE: {
            MIBObjectType ot = new MIBObjectType(oid, d.name, moduleID);
            ot.setSyntax(d.syntax);
            ot.setAccess(d.access);
            ot.setUnits(d.units);
            ot.setDefaultValue(d.defaultValue);
            if (d.augments != null) {
              ot.setIndexPart(new MIBIndexPart(new String[] {d.augments}, true, false));
            }
            else if (d.index != null) {
              ot.setIndexPart(new MIBIndexPart(d.index, false, d.impliedLast));
            }
            obj = ot;
            break;
          }
          case SMI.NOTIFICATION_TYPE:
          case SMI.TRAP_TYPE: {
            MIBNotifyType nt = new MIBNotifyType(oid, d.name, moduleID, d.type == SMI.TRAP_TYPE);
            nt.getObjects().addAll(d.objects);
            obj = nt;
            break;
          }
          case SMI.OBJECT_GROUP:
          case SMI.NOTIFICATION_GROUP: {
            MIBGroup g = new MIBGroup(oid, d.name, moduleID, d.type == SMI.NOTIFICATION_GROUP);
            g.getMembers().addAll(d.objects);
            obj = g;
            break;
          }
          case SMI.MODULE_COMPLIANCE:
            obj = new MIBCompliance(oid, d.name, moduleID);
            break;
          case SMI.AGENT_CAPABILITIES:
            obj = new MIBAgentCaps(oid, d.name, moduleID);
            break;
          default:
            // Entry types not handled above, such as OBJECT IDENTIFIER values, MODULE-IDENTITY,
            // OBJECT-IDENTITY and unknown macros, become plain MIBObjects.
            obj = new MIBObject(oid, d.name, moduleID, d.type);
        }
      }
      obj.setModuleName(m.name);
      obj.setStatus(d.status);
      obj.setDescription(d.description);
      obj.setReference(d.reference);
      list.add(obj);
    }
    return list.toArray(new MIBObject[0]);
  }
}
