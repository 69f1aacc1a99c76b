package com.taldatec.mib;

import com.taldatec.smiparser.SMI;

/**
 * An OBJECT-TYPE definition: a table (SEQUENCE OF), a conceptual row of a
 * table (with INDEX or AUGMENTS), a columnar object of a row, or a scalar.
 */
public class MIBObjectType extends MIBObject {

  private static final long serialVersionUID = -8836001913244287440L;

  private MIBSyntax syntax;
  private String access;
  private String units;
  private String defaultValue;
  private MIBIndexPart indexPart;
  private boolean columnar;

  public MIBObjectType(ObjectID oid, String name, int moduleID) {
    super(oid, name, moduleID, SMI.OBJECT_TYPE);
  }

  public MIBSyntax getSyntax() {
    return syntax;
  }

  /**
   * Returns the SYNTAX clause as defined in the module, the same as getSyntax.
   */
  public MIBSyntax getSyntaxDef() {
    return syntax;
  }

  public void setSyntax(MIBSyntax syntax) {
    this.syntax = syntax;
  }

  /**
   * Returns the MAX-ACCESS (or SMIv1 ACCESS) value, such as "read-only".
   */
  public String getAccess() {
    return access;
  }

  public void setAccess(String access) {
    this.access = access;
  }

  public void setUnits(String units) {
    this.units = units;
  }

  /**
   * Returns the DEFVAL clause's value as written, without braces.
   */
  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public boolean hasDefaultValue() {
    return defaultValue != null;
  }

  /**
   * Returns the INDEX or AUGMENTS clause of a conceptual row, otherwise null.
   */
  public MIBIndexPart getIndexPart() {
    return indexPart;
  }

  public void setIndexPart(MIBIndexPart indexPart) {
    this.indexPart = indexPart;
  }

  /**
   * Tells whether this is a conceptual row, an entry with INDEX or AUGMENTS.
   */
  public boolean isTable() {
    return indexPart != null;
  }

  /**
   * Tells whether this is a table object (SEQUENCE OF), which only structures
   * the tree and has no instances.
   */
  public boolean isStructural() {
    return (syntax != null) && (syntax.getType() == MIBSyntax.TYPE_SEQUENCE_OF);
  }

  /**
   * Tells whether this is a column of a conceptual row.
   */
  public boolean isColumnarObject() {
    return columnar;
  }

  void setColumnarObject(boolean columnar) {
    this.columnar = columnar;
  }

  public boolean isScalar() {
    return !columnar && !isTable() && !isStructural();
  }

  /**
   * Returns TABLE, ENTRY, COLUMN or SCALAR.
   */
  public String getSubTypeString() {
    if (isStructural()) {
      return "TABLE";
    }
    if (isTable()) {
      return "ENTRY";
    }
    return columnar ? "COLUMN" : "SCALAR";
  }
}
