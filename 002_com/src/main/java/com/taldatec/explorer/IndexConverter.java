package com.taldatec.explorer;

import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.MIBTextualConvention;
import com.taldatec.mib.ObjectID;
import com.taldatec.snmpvalue.ValueConverter;

import java.util.Vector;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;

/**
 * The <code>IndexConverter</code> converts index object IDs into SNMP
 * variables and printable strings.
 *
 */
public class IndexConverter
{

    /**
     * Converts an object ID index value into an SNMP index variable according
     * to the specified index struct.
     *
     * @param index
     *         an IndexStruct representing an entry of the index value part
     *         of a conceptual table entry.
     * @param indexValue
     *         an ObjectID.
     * @return
     *         an SNMP4J Variable instance with the value of indexValue
     *         according to the specified index struct.
     */
    public static Variable getIndexVariable(IndexStruct index,
                                            ObjectID indexValue)
    {
        // Any exception during conversion falls back to an OID holding the whole value.
        try {
            switch (index.baseType) {
                case 0:
                    // Only the last sub-identifier is used, narrowed to int.
                    return new Integer32((int)indexValue.getLastSubID());
                case 1:
                    if (index.impliedLength || (index.minLength == index.maxLength))
                    {
                        return new OctetString(indexValue.asByteArray());
                    }
                    ObjectID suffix = indexValue.getSuffix(indexValue.size()-1);
                    return new OctetString(suffix.asByteArray());
                case 5:
                    // The whole value is parsed as a dotted address.
                    return new IpAddress(indexValue.toString());
                case 9:
                    return new TimeTicks(indexValue.getLastSubID());
                case 12:
                    // skip the leading sub-identifier
                    String tmpStr = indexValue.toString();
                    return new IpAddress(tmpStr.substring(tmpStr.indexOf(".")+1));
                default:
                    // The same length-prefix rule as for base type 1 applies.
                    if (index.impliedLength || (index.minLength == index.maxLength))
                    {
                        return new OID(indexValue.toString());
                    }
                    return new OID(indexValue.getSuffix(indexValue.size()-1).toString());
            }
        }
        catch (Exception ex) {
            return new OID(indexValue.toString());
        }
    }

    /**
     * Converts an object ID index value array into an SNMP index variable
     * array according to the specified index struct array.
     *
     * @param indexStructs
     *         an array of IndexStruct representing an entry of the index value part
     *         of a conceptual table entry.
     * @param indexValues
     *         an array of ObjectID.
     * @return
     *         an SNMP4J Variable instance array with the value of indexValue
     *         according to the specified index struct.
     */
    public static Variable[] getIndexVariables(IndexStruct[] indexStructs,
                                               ObjectID[] indexValues)
    {
        // Only as many variables as the shorter array holds are built. Extra entries are ignored.
        Variable[] variables = new Variable[Math.min(indexStructs.length,
                                                     indexValues.length)];
        for (int i=0; i<variables.length; i++) {
            variables[i] = getIndexVariable(indexStructs[i], indexValues[i]);
        }
        return variables;
    }

    /**
     * Converts an object ID to a printable string value according to the
     * specified value converter and returns the string representation of the
     * value.
     *
     * @param converter
     *    the converter for the index is a raw index or a more complex non-
     *    SMIv2 index variable.
     * @param indexStruct
     *    the index structure
     * @param indexValue
     *    the index value
     *
     * @return the user-readable string representation of the index.
     */
    public static String getIndexString(ValueConverter converter,
                                        IndexStruct indexStruct,
                                        ObjectID indexValue)
    {
        Object nativeObject =
                converter.toNative(getIndexVariable(indexStruct, indexValue), true);
        // A value the converter cannot map is shown as "?".
        if (nativeObject == null) {
            return "?";
        }
        return nativeObject.toString();
    }

    /**
     * Converts an array of object IDs to a printable string value according to the
     * specified value converters and returns the string representation of the
     * value.
     *
     * @param converter
     *    the converter array if the index is a raw index or a more complex non-
     *    SMIv2 index variable.
     * @param indexStructs
     *    the index structure array
     * @param indexValues
     *    the index value array for one index instance
     *
     * @return the user-readable string representation of the index.
     */
    public static String getIndexString(ValueConverter[] converter,
                                        IndexStruct[] indexStructs,
                                        ObjectID[] indexValues)
    {
        StringBuffer indexAsString = new StringBuffer();
        // Stops at the shortest of the three arrays. Dots go only between emitted parts, so two
        // parts give "a.b".
        for (int i=0; ((i<indexStructs.length) &&
            (i<indexValues.length) && (i<converter.length)); i++)
        {
            indexAsString.append(getIndexString(converter[i], indexStructs[i],
                                                indexValues[i]));
            if (((i+1)<indexStructs.length) && ((i+1)<indexValues.length) &&
                ((i+1<converter.length)))
            {
                indexAsString.append(".");
            }
        }
        return indexAsString.toString();
    }

    /**
     * Gets the value converter array for the index of the given table.
     *
     * @param rep
     *    the MIBRepository containing the object specified by <code>parent</code>.
     * @param parent
     *    a <code>MIBObjectType</code> of table type.
     *
     * @return
     *    an array of ValueConverter objects. To generate the converter array,
     *    the index objects of the given table are analyzed and the (effective)
     *    SNMP syntax and OCTET STRING display hints (if available) are used
     *    for generating the appropriate converters.
     */
    public static ValueConverter[] getIndexValueConverter(MIBRepository rep,
                                                          MIBObjectType parent)
    {
        // Returns null for anything that is not a table.
        if (!parent.isTable()) return null;
        Vector indexObjs =
                rep.getColumnarObjectsOfTable(parent, true, false);
        ValueConverter[] indexConverter =
                new ValueConverter[indexObjs.size()];
        MIBObjectType idxObj;
        MIBTextualConvention effSyntax;
        for (int i=0; i<indexConverter.length; i++) {
            idxObj = (MIBObjectType)indexObjs.elementAt(i);
            effSyntax = rep.getEffectiveSyntax(idxObj.getSyntax());
            // There is one converter per index object, in the order the repository returns them,
            // built from the effective base syntax and its display hint.
            indexConverter[i] = new ValueConverter(idxObj,
                                                   effSyntax.getSyntax(),
                                                   effSyntax.getDisplayHint());
        }
        return indexConverter;
    }
}
