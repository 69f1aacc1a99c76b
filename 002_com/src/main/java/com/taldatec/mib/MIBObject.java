package com.taldatec.mib;

import com.taldatec.smi.IObject;
import com.taldatec.smiparser.SMI;

import java.io.Serializable;

/**
 * A definition of a MIB module that is registered under an object identifier
 * (or, for textual conventions, only under a name). Plain instances are
 * OBJECT IDENTIFIER value assignments, OBJECT-IDENTITY and MODULE-IDENTITY
 * definitions; subclasses hold the other macros.
 */
public class MIBObject implements IObject, Serializable {

  private static final long serialVersionUID = 6590238472911863041L;

  private ObjectID oid;
  private String name;
  private int moduleID;
  private String moduleName;
  private int type;
  private String status;
  private String description;
  private String reference;

  public MIBObject(ObjectID oid, String name, int moduleID) {
    this(oid, name, moduleID, SMI.OBJECT_IDENTIFIER);
  }

  public MIBObject(ObjectID oid, String name, int moduleID, int type) {
    this.oid = (oid == null) ? new ObjectID() : oid;
    this.name = name;
    this.moduleID = moduleID;
    this.type = type;
  }

  public ObjectID getOid() {
    return oid;
  }

  void setOid(ObjectID oid) {
    this.oid = oid;
  }

  public ObjectID getObjectID() {
    return oid;
  }

  public String getPrintableOid() {
    return oid.toString();
  }

  public String getName() {
    return name;
  }

  public int getModuleID() {
    return moduleID;
  }

  public String getModuleName() {
    return moduleName;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  /**
   * Returns the entry type, an index into SMI.ENTRY_TYPES.
   */
  public int getType() {
    return type;
  }

  public String getTypeString() {
    return ((type >= 0) && (type < SMI.ENTRY_TYPES.length)) ? SMI.ENTRY_TYPES[type] : "?";
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Released definitions are those whose status is current (or, in SMIv1,
   * mandatory or none); deprecated and obsolete ones are not.
   */
  public boolean isReleased() {
    int s = SMI.statusType(status);
    return (s >= 0) && (s < 3);
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getReference() {
    return reference;
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  public String toString() {
    return name;
  }
}
