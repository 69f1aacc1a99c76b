package com.taldatec.mib;

import java.io.Serializable;

/**
 * The INDEX or AUGMENTS clause of a conceptual row. The names are resolved to
 * object identifiers by the repository that holds the row.
 */
public class MIBIndexPart implements Serializable {

  private static final long serialVersionUID = 7640273716044919612L;

  private final String[] names;
  private final boolean augment;
  private final boolean impliedLast;
  private ObjectID[] indexPart;

  /**
   * @param names the index object names, or the single augmented row's name.
   * @param augment true for an AUGMENTS clause.
   * @param impliedLast true if the last index object is IMPLIED.
   */
  public MIBIndexPart(String[] names, boolean augment, boolean impliedLast) {
    this.names = names;
    this.augment = augment;
    this.impliedLast = impliedLast;
  }

  public String[] getNames() {
    return names;
  }

  public boolean isAugment() {
    return augment;
  }

  /**
   * Returns the object identifiers of the index objects (or of the augmented
   * row), null for names the repository could not resolve.
   */
  public ObjectID[] getIndexPart() {
    return indexPart;
  }

  void setIndexPart(ObjectID[] indexPart) {
    this.indexPart = indexPart;
  }

  /**
   * Describes each index component for encoding and decoding instance
   * identifiers. An AUGMENTS clause gives the index of the augmented row.
   *
   * @return the index structures, or null if an index object is unknown.
   */
  public IndexStruct[] getIndexStruct(MIBRepository rep) {
    if (indexPart == null) {
      return null;
    }
    if (augment) {
      MIBObject base = rep.getObject(indexPart[0]);
      if (!(base instanceof MIBObjectType) ||
          (((MIBObjectType) base).getIndexPart() == null) ||
          (((MIBObjectType) base).getIndexPart() == this)) {
        return null;
      }
      return ((MIBObjectType) base).getIndexPart().getIndexStruct(rep);
    }
    IndexStruct[] result = new IndexStruct[indexPart.length];
    for (int i = 0; i < indexPart.length; i++) {
      MIBObject obj = (indexPart[i] == null) ? null : rep.getObject(indexPart[i]);
      if (!(obj instanceof MIBObjectType)) {
        return null;
      }
      MIBTextualConvention eff = rep.getEffectiveSyntax(((MIBObjectType) obj).getSyntax());
      MIBSyntax syntax = eff.getSyntax();
      int min = 0, max = 128;
      switch (syntax.getType()) {
        case MIBSyntax.TYPE_IPADDRESS:
          min = max = 4;
          break;
        case MIBSyntax.TYPE_NETWORKADDRESS:
          min = max = 5;
          break;
        case MIBSyntax.TYPE_OCTET_STRING:
        case MIBSyntax.TYPE_OPAQUE:
        case MIBSyntax.TYPE_BITS:
          if (syntax.hasRanges()) {
            min = Integer.MAX_VALUE;
            max = 0;
            for (MIBRange r : syntax.getRangesVector()) {
              min = (int) Math.min(min, r.getLowerValue());
              max = (int) Math.max(max, Math.min(r.getUpperValue(), 65535));
            }
          }
          else {
            max = 65535;
          }
          break;
        case MIBSyntax.TYPE_OBJECT_IDENTIFIER:
          break;
        default:
          min = max = 1;
      }
      result[i] = new IndexStruct(obj.getName(), syntax.getType(),
                                  impliedLast && (i == indexPart.length - 1), min, max);
    }
    return result;
  }
}
