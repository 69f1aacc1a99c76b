package com.taldatec.explorer;

import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.mib.ObjectIDFormatException;

/**
 * Helpers for conceptual tables.
 */
public final class SMITableUtils {

  private SMITableUtils() {
  }

  /**
   * Returns an instance OID as the column name with its decoded index, for
   * example "ifRcvAddressStatus.[3.00:11:22:33:44:55]"; OIDs that are no
   * column instances as the path suffix (or numerically if unknown).
   */
  public static String getPathSuffixWithIndex(MIBRepository rep, ObjectID oid) {
    MIBObjectType column = rep.getObjectType(oid);
    if ((column != null) && column.isColumnarObject()) {
      MIBObject row = rep.getParent(column);
      if ((row instanceof MIBObjectType) && ((MIBObjectType) row).isTable()) {
        IndexStruct[] index = ((MIBObjectType) row).getIndexPart().getIndexStruct(rep);
        ObjectID[] parts = rep.getIndexObjectIDs(oid);
        MIBObjectType table = (MIBObjectType) row;
        if (table.getIndexPart().isAugment() && !rep.getParentTables(table).isEmpty()) {
          table = rep.getParentTables(table).get(0);
        }
        if ((index != null) && (parts != null)) {
          try {
            return column.getName() + ".[" + IndexConverter.getIndexString(
                IndexConverter.getIndexValueConverter(rep, table), index, parts) + "]";
          }
          catch (ObjectIDFormatException ex) {
            // shown by its path suffix below
          }
        }
      }
    }
    String suffix = rep.getPathSuffix(oid);
    return (suffix == null) ? oid.toString() : suffix;
  }
}
