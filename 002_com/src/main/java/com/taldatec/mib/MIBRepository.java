package com.taldatec.mib;

import com.objectspace.jgl.Pair;
import com.taldatec.smiparser.SMI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Holds the definitions of a set of MIB modules and answers lookups by name
 * and object identifier, the tree structure, table structure and effective
 * syntaxes. After objects are added, structureChanged() must be called to
 * rebuild the indexes.
 */
public class MIBRepository {

  private final List<MIBObject> objects = new ArrayList<MIBObject>();
  private final TreeMap<ObjectID, MIBObject> byOid = new TreeMap<ObjectID, MIBObject>();
  private final Map<String, MIBObject> byName = new HashMap<String, MIBObject>();
  private final Map<String, MIBTextualConvention> conventions =
      new HashMap<String, MIBTextualConvention>();
  private final Map<Integer, MIBModule> modulesByID = new LinkedHashMap<Integer, MIBModule>();
  private final Map<String, MIBModule> modulesByName = new LinkedHashMap<String, MIBModule>();

  public MIBRepository() {
  }

  public MIBRepository(MIBObject[] objects) {
    addObjects(objects);
  }

  /**
   * Adds definitions; call structureChanged() afterwards.
   */
  public synchronized void addObjects(MIBObject[] objs) {
    objects.addAll(Arrays.asList(objs));
  }

  /**
   * Rebuilds the lookup tables, the table structure and the base types of the
   * object syntaxes from the current definitions. Where two modules define
   * the same name or OID, the first one added wins.
   */
  public synchronized void structureChanged() {
    byOid.clear();
    byName.clear();
    conventions.clear();
    modulesByID.clear();
    modulesByName.clear();
    for (MIBObject o : objects) {
      MIBModule m = modulesByID.get(o.getModuleID());
      if (m == null) {
        m = new MIBModule(o.getModuleID(), o.getModuleName());
        modulesByID.put(o.getModuleID(), m);
        if (o.getModuleName() != null) {
          modulesByName.put(o.getModuleName(), m);
        }
      }
      m.getObjectsVector().add(o);
      if (o instanceof MIBTextualConvention) {
        // A TEXTUAL-CONVENTION takes the place of a plain SMIv1 type assignment of the same name.
        MIBTextualConvention known = conventions.get(o.getName());
        if ((known == null) || ((known.getType() == SMI.TYPE_ASSIGNMENT) &&
                                (o.getType() == SMI.TEXTUAL_CONVENTION))) {
          conventions.put(o.getName(), (MIBTextualConvention) o);
        }
        continue;
      }
      byName.putIfAbsent(o.getName(), o);
      if (o.getModuleName() != null) {
        byName.putIfAbsent(o.getModuleName() + "::" + o.getName(), o);
      }
      if (!o.getOid().isEmpty()) {
        byOid.putIfAbsent(o.getOid(), o);
      }
    }
    for (MIBObject o : objects) {
      if (o instanceof MIBObjectType) {
        MIBObjectType ot = (MIBObjectType) o;
        if ((ot.getSyntax() != null) && (ot.getSyntax().getType() == MIBSyntax.TYPE_UNRESOLVED)) {
          ot.getSyntax().setType(getEffectiveSyntax(ot.getSyntax()).getSyntax().getType());
        }
        MIBIndexPart ip = ot.getIndexPart();
        if (ip != null) {
          String[] names = ip.getNames();
          ObjectID[] oids = new ObjectID[names.length];
          for (int i = 0; i < names.length; i++) {
            MIBObject idx = findByName(names[i], ot.getModuleName());
            oids[i] = (idx == null) ? null : idx.getOid();
          }
          ip.setIndexPart(oids);
        }
      }
    }
    for (MIBObject o : objects) {
      if ((o instanceof MIBObjectType) && !o.getOid().isEmpty()) {
        MIBObject parent = getParent(o);
        ((MIBObjectType) o).setColumnarObject((parent instanceof MIBObjectType) &&
                                              ((MIBObjectType) parent).isTable());
      }
    }
  }

  private MIBObject findByName(String name, String preferredModule) {
    MIBObject o = byName.get(preferredModule + "::" + name);
    return (o != null) ? o : byName.get(name);
  }

  /**
   * Returns all definitions in the order they were added.
   */
  public synchronized List<MIBObject> getObjects() {
    return new ArrayList<MIBObject>(objects);
  }

  public synchronized MIBModule getModule(String moduleName) {
    return modulesByName.get(moduleName);
  }

  public synchronized MIBModule getModule(int moduleID) {
    return modulesByID.get(moduleID);
  }

  public synchronized Vector<MIBModule> getModules() {
    return new Vector<MIBModule>(modulesByID.values());
  }

  /**
   * Returns the object registered exactly under the given OID, or null.
   */
  public synchronized MIBObject getObject(ObjectID oid) {
    if ((oid == null) || !oid.isValid()) {
      return null;
    }
    return byOid.get(oid);
  }

  /**
   * Returns the object (or textual convention) with the given name, which may
   * be qualified as MODULE::name, or null.
   */
  public synchronized MIBObject getObject(String name) {
    MIBObject o = byName.get(name);
    return (o != null) ? o : conventions.get(name);
  }

  public synchronized ObjectID getObjectID(String name) {
    MIBObject o = byName.get(name);
    return (o == null) ? null : o.getOid();
  }

  /**
   * Returns the name of the object registered exactly under the OID, or null.
   */
  public synchronized String getObjectName(ObjectID oid) {
    MIBObject o = getObject(oid);
    return (o == null) ? null : o.getName();
  }

  /**
   * Returns the object with the longest OID that is a prefix of (or equal to)
   * the given OID, or null.
   */
  public synchronized MIBObject getPrefixObject(ObjectID oid) {
    if ((oid == null) || !oid.isValid()) {
      return null;
    }
    for (int len = oid.size(); len > 0; len--) {
      MIBObject o = byOid.get(oid.getPrefix(len));
      if (o != null) {
        return o;
      }
    }
    return null;
  }

  /**
   * Returns the OID as the name of its longest known prefix followed by the
   * remaining sub-identifiers, for example "ifDescr.3", or null if no prefix
   * is known.
   */
  public synchronized String getPathSuffix(ObjectID oid) {
    MIBObject o = getPrefixObject(oid);
    if (o == null) {
      return null;
    }
    int rest = oid.size() - o.getOid().size();
    return (rest == 0) ? o.getName() : o.getName() + "." + oid.getSuffix(rest);
  }

  /**
   * Returns the OBJECT-TYPE an instance OID belongs to: the object type with
   * the longest OID prefix of the given one, or null.
   */
  public synchronized MIBObjectType getObjectType(ObjectID oid) {
    if ((oid == null) || !oid.isValid()) {
      return null;
    }
    for (int len = oid.size(); len > 0; len--) {
      MIBObject o = byOid.get(oid.getPrefix(len));
      if (o instanceof MIBObjectType) {
        return (MIBObjectType) o;
      }
    }
    return null;
  }

  /**
   * Returns the nearest registered ancestor of an object, or null.
   */
  public synchronized MIBObject getParent(MIBObject obj) {
    ObjectID oid = obj.getOid();
    if ((oid == null) || (oid.size() < 2)) {
      return null;
    }
    return getPrefixObject(ObjectID.trim(oid));
  }

  /**
   * Returns the registered objects whose nearest registered ancestor is the
   * object with the given OID (all top objects for an empty OID), in OID order.
   */
  public synchronized Vector<MIBObject> getChildren(ObjectID oid) {
    Vector<MIBObject> children = new Vector<MIBObject>();
    Iterable<MIBObject> candidates = oid.isEmpty() ? byOid.values() :
        byOid.tailMap(oid, false).values();
    for (MIBObject o : candidates) {
      if (!o.getOid().startsWith(oid)) {
        break;
      }
      MIBObject parent = getParent(o);
      if ((parent == null) ? oid.isEmpty() : parent.getOid().equals(oid)) {
        children.add(o);
      }
    }
    return children;
  }

  /**
   * Returns the rows a row augments: for an AUGMENTS clause the augmented row,
   * otherwise an empty vector.
   */
  public synchronized Vector<MIBObjectType> getParentTables(MIBObjectType row) {
    Vector<MIBObjectType> parents = new Vector<MIBObjectType>();
    MIBIndexPart ip = row.getIndexPart();
    if ((ip != null) && ip.isAugment() && (ip.getIndexPart() != null)) {
      MIBObject base = getObject(ip.getIndexPart()[0]);
      if (base instanceof MIBObjectType) {
        parents.add((MIBObjectType) base);
      }
    }
    return parents;
  }

  /**
   * Returns the index objects or the columns of a conceptual row.
   *
   * @param row a conceptual row (isTable()).
   * @param indexObjects true for the INDEX objects in index order (for an
   *        augmenting row those of the augmented row); false for the row's
   *        columns in OID order.
   * @param augmentations with indexObjects false, also the columns of the
   *        rows that augment this row.
   */
  public synchronized Vector<MIBObjectType> getColumnarObjectsOfTable(MIBObjectType row,
                                                                      boolean indexObjects,
                                                                      boolean augmentations) {
    Vector<MIBObjectType> result = new Vector<MIBObjectType>();
    MIBIndexPart ip = row.getIndexPart();
    if (ip == null) {
      return result;
    }
    if (indexObjects) {
      if (ip.isAugment()) {
        Vector<MIBObjectType> parents = getParentTables(row);
        return parents.isEmpty() ? result :
            getColumnarObjectsOfTable(parents.get(0), true, false);
      }
      for (ObjectID oid : ip.getIndexPart()) {
        MIBObject o = getObject(oid);
        if (o instanceof MIBObjectType) {
          result.add((MIBObjectType) o);
        }
      }
      return result;
    }
    for (MIBObject o : getChildren(row.getOid())) {
      if ((o instanceof MIBObjectType) && ((MIBObjectType) o).isColumnarObject()) {
        result.add((MIBObjectType) o);
      }
    }
    if (augmentations) {
      for (MIBObject o : byOid.values()) {
        if ((o instanceof MIBObjectType) && (o != row) &&
            getParentTables((MIBObjectType) o).contains(row)) {
          result.addAll(getColumnarObjectsOfTable((MIBObjectType) o, false, false));
        }
      }
    }
    return result;
  }

  /**
   * Resolves a syntax through its textual conventions to its base type. The
   * result holds the base syntax (named by its base type, with the most
   * specific enumerations and ranges along the chain) and the first display
   * hint found. An unknown type is returned unresolved.
   */
  public synchronized MIBTextualConvention getEffectiveSyntax(MIBSyntax syntax) {
    if (syntax == null) {
      return null;
    }
    String displayHint = null;
    MIBSyntax current = syntax;
    MIBSyntax constraints = syntax;
    String tcName = null;
    int moduleID = -1;
    for (int depth = 0; depth < 16; depth++) {
      String name = current.getSyntax();
      if (MIBSyntax.baseType(name) != MIBSyntax.TYPE_UNRESOLVED) {
        break;
      }
      MIBTextualConvention tc = conventions.get(name);
      if (tc == null) {
        break;
      }
      if (tcName == null) {
        tcName = tc.getName();
        moduleID = tc.getModuleID();
      }
      if (displayHint == null) {
        displayHint = tc.getDisplayHint();
      }
      current = tc.getSyntax();
      if (!constraints.hasEnums() && !constraints.hasRanges()) {
        constraints = current;
      }
    }
    int type = MIBSyntax.baseType(current.getSyntax());
    MIBSyntax effective = constraints.derive(current.getSyntax(), type);
    return new MIBTextualConvention((tcName == null) ? current.getSyntax() : tcName,
                                    moduleID, effective, displayHint, false);
  }

  /**
   * Splits an instance suffix into the parts of each index component. A
   * variable-length part keeps its length sub-identifier; an IMPLIED last
   * part takes the rest.
   *
   * @throws ObjectIDFormatException if the suffix is too short.
   */
  public ObjectID[] getIndexObjectIDs(ObjectID suffix, IndexStruct[] index) {
    ObjectID[] parts = new ObjectID[index.length];
    int[] v = suffix.asIntArray();
    int p = 0;
    for (int i = 0; i < index.length; i++) {
      IndexStruct s = index[i];
      int len;
      switch (s.baseType) {
        case MIBSyntax.TYPE_OCTET_STRING:
        case MIBSyntax.TYPE_OPAQUE:
        case MIBSyntax.TYPE_BITS:
        case MIBSyntax.TYPE_OBJECT_IDENTIFIER:
        case MIBSyntax.TYPE_UNRESOLVED:
          if (s.impliedLength) {
            len = v.length - p;
          }
          else if ((s.minLength == s.maxLength) &&
                   (s.baseType != MIBSyntax.TYPE_OBJECT_IDENTIFIER)) {
            len = s.maxLength;
          }
          else {
            if (p >= v.length) {
              throw new ObjectIDFormatException("Index part " + s.name + " missing in " + suffix);
            }
            len = v[p] + 1;
          }
          break;
        case MIBSyntax.TYPE_IPADDRESS:
          len = 4;
          break;
        case MIBSyntax.TYPE_NETWORKADDRESS:
          len = 5;
          break;
        default:
          len = 1;
      }
      if ((len < 0) || (p + len > v.length)) {
        throw new ObjectIDFormatException("Index part " + s.name + " too short in " + suffix);
      }
      parts[i] = new ObjectID(Arrays.copyOfRange(v, p, p + len));
      p += len;
    }
    return parts;
  }

  /**
   * Splits the index of a columnar instance OID into its components.
   *
   * @return the index parts, or null if the OID is no instance of a column.
   */
  public ObjectID[] getIndexObjectIDs(ObjectID instanceOid) {
    MIBObjectType column = getObjectType(instanceOid);
    if ((column == null) || !column.isColumnarObject()) {
      return null;
    }
    MIBObjectType row = (MIBObjectType) getParent(column);
    IndexStruct[] index = row.getIndexPart().getIndexStruct(this);
    if (index == null) {
      return null;
    }
    try {
      return getIndexObjectIDs(instanceOid.getSuffix(instanceOid.size() - column.getOid().size()),
                               index);
    }
    catch (ObjectIDFormatException ex) {
      return null;
    }
  }

  /**
   * Splits an OID into the OID of its longest known prefix object (first) and
   * the remaining suffix (second, empty for the object itself).
   *
   * @throws ObjectIDFormatException if the OID is not numeric or no prefix of
   *         it is known.
   */
  public synchronized Pair getSplittedObjectID(ObjectID oid) {
    if (!oid.isValid()) {
      throw new ObjectIDFormatException("Not a numeric object identifier: " + oid);
    }
    MIBObject o = getPrefixObject(oid);
    if (o == null) {
      throw new ObjectIDFormatException("No MIB object is known for " + oid);
    }
    return new Pair(new ObjectID(o.getOid()), oid.getSuffix(oid.size() - o.getOid().size()));
  }

  /**
   * Resolves an OID given numerically or as a name with an optional numeric
   * suffix ("ifDescr.1", "IF-MIB::ifDescr.1") into a numeric OID.
   *
   * @return the numeric OID, or null if the name is unknown.
   */
  public synchronized ObjectID resolveOID(ObjectID oid) {
    if (oid.isValid()) {
      return oid;
    }
    String s = oid.toString().trim();
    int moduleSep = s.indexOf("::");
    int dot = s.indexOf('.', (moduleSep < 0) ? 0 : moduleSep + 2);
    String name = (dot < 0) ? s : s.substring(0, dot);
    ObjectID base = getObjectID(name);
    if (base == null) {
      return null;
    }
    ObjectID result = new ObjectID(base);
    if (dot >= 0) {
      ObjectID suffix = new ObjectID(s.substring(dot + 1));
      if (!suffix.isValid()) {
        return null;
      }
      result.append(suffix);
    }
    return result;
  }
}
