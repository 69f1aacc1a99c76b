/*
 * Builds and reads an editor form for a table row index, with one labelled input field per index
 * component in a two-column grid. setIndexStruct must run first, because it stores the index
 * structures and value converters that isValidIndex and getObjectID read by position. The i-th
 * field pair, structure and converter always belong together. isValidIndex checks each field
 * against its structure's base type and length limits. getObjectID encodes the fields into the
 * sub-identifier suffix of an instance OID.
 */
package com.taldatec.explorer;

import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.snmpvalue.ValueConverter;
import com.taldatec.snmpvalue.types.ComparableIpAddress;
import com.klg.jclass.field.JCFieldComponent;
import com.objectspace.jgl.Pair;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;

public class IndexPanel extends JPanel
{
    /**
     * Pairs of label and editor field, one per index component, in the same order as indexStructs
     * and converters.
     */
    private Vector pairs = new Vector();

    private IndexStruct[] indexStructs = null;
    private ValueConverter[] converters = null;
    private String indexToolTip = null;

    private GridBagConstraints constraints = new GridBagConstraints();
    private GridBagLayout layout = new GridBagLayout();
    private MIBRepository repository = null;
    private String octetDisplayHint;


    public IndexPanel(String octetDisplayHint)
    {
        this.octetDisplayHint = octetDisplayHint;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // setConstraints stores a copy, so this one constraints object can be reused and changed
        // for every cell.
        constraints.insets = new Insets(10, 10, 0, 0);
        setLayout(layout);
    }

    /**
     * Takes effect only on labels built by a later setIndexStruct call, which appends the 1-based
     * component number, e.g. "Index 2".
     */
    public void setIndexToolTip(String indexToolTip)
    {
        this.indexToolTip = indexToolTip;
    }

    /**
     * Returns the name of the first index component whose field is invalid, or null when all pass;
     * checks stop at the first failure.
     */
    public String isValidIndex()
    {
        int cnt = 0;
        Pair pair;
        JCFieldComponent tmpFieldComp;
        Variable var;
        Long tmpLong;
        ObjectID tmpOID;
        byte[] bytes;
        Integer tmpInt;
        StringTokenizer tokenizer = null;
        String dotToken;
        Enumeration elem = pairs.elements();
        while (elem.hasMoreElements()) {
            pair = (Pair)elem.nextElement();
            tmpFieldComp = (JCFieldComponent)pair.second;
            if (tmpFieldComp.getValue() == null) {
                return indexStructs[cnt].name;
            }
            // A value the converter cannot turn into an SNMP variable counts as invalid before any
            // type-specific check.
            var = converters[cnt].fromNative(tmpFieldComp.getValue());
            if (var == null) {
                return indexStructs[cnt].name;
            }
            switch (indexStructs[cnt].baseType) {
                case 1:
                    bytes =
                            ((OctetString)converters[cnt].fromNative(tmpFieldComp.getValue())).getValue();
                    // Base type 1 compares the converted byte count against the inclusive
                    // minLength..maxLength range.
                    if ((bytes.length < indexStructs[cnt].minLength) ||
                            (bytes.length > indexStructs[cnt].maxLength))
                    {
                        return indexStructs[cnt].name;
                    }
                    break;
                case 5:
                case 12: {
                    tokenizer = new StringTokenizer(tmpFieldComp.getValue().
                            toString(), ".");
                    if (tokenizer.countTokens() != 4) {
                        return indexStructs[cnt].name;
                    }
                    for (int i = 0; i < 4; i++) {
                        dotToken = tokenizer.nextToken();
                        try {
                            tmpInt = Integer.valueOf(dotToken);
                            if ((tmpInt.intValue() < 0) ||
                                    (tmpInt.intValue() > 0xff))
                            {
                                return indexStructs[cnt].name;
                            }
                        }
                        catch (NumberFormatException ex) {
                            return indexStructs[cnt].name;
                        }
                    }
                    break;
                }
                case 3:
                    tmpOID = new ObjectID(tmpFieldComp.getValue().toString());
                    if (!tmpOID.isValid()) {
                        return indexStructs[cnt].name;
                    }
                    // Base type 3 compares the sub-identifier count, not the text length, against
                    // minLength..maxLength.
                    if ((tmpOID.size() < indexStructs[cnt].minLength) ||
                            (tmpOID.size() > indexStructs[cnt].maxLength))
                    {
                        return indexStructs[cnt].name;
                    }
                    break;
                default :
                    try {
                        tmpLong =
                                new Long(tmpFieldComp.getValue().toString());
                        // Other base types must parse as a long; negative numbers are accepted
                        // only for base type 0.
                        if (((tmpLong.longValue() < 0) &&
                                (indexStructs[cnt].baseType != 0)) )
                        {
                            return indexStructs[cnt].name;
                        }
                    }
                    catch (NumberFormatException ex) {
                        return indexStructs[cnt].name;
                    }
            }
            cnt++;
        }
        return null;
    }

    /**
     * Rebuilds the form from scratch for the given structures. conv and instIndex, when not null,
     * must have at least strc.length entries, since both are indexed by i.
     */
    public void setIndexStruct(MIBRepository rep, ValueConverter[] conv,
                               IndexStruct[] strc, ObjectID[] instIndex)
    {
        int i, i2;
        JCFieldComponent obj;
        JLabel leftLabel;
        Pair pair;
        removeAll();// remove old texts and components

        pairs = new Vector(strc.length);
        this.indexStructs = strc;
        this.converters = conv;
        this.repository = rep;

        for (i = 0; i < indexStructs.length; i++) {
            leftLabel = new JLabel();
            leftLabel.setText(indexStructs[i].name + ":");
            if (indexToolTip != null) {
                leftLabel.setToolTipText(indexToolTip + " " + (i + 1));
            }
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridx = 0;
            constraints.gridy = i;
            layout.setConstraints(leftLabel, constraints);

            // Each editor is created from the matching converter; the panel's display hint is
            // passed for octet values.
            obj = MIBInstance.getEditor(repository, converters[i], null,
                    octetDisplayHint);

            // When an existing index is given, each field is prefilled by converting its index OID
            // to a variable and then to a native value.
            if (instIndex != null) {
                Variable variable =
                        IndexConverter.getIndexVariable(indexStructs[i], instIndex[i]);
                Object nativeValue = converters[i].toNative(variable);
                // IP address values are set as their string form.
                if (nativeValue instanceof ComparableIpAddress) {
                    obj.setValue(nativeValue.toString());
                }
                else {
                    obj.setValue(nativeValue);
                }
            }

            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridx = 1;
            constraints.gridy = i;
            layout.setConstraints((JComponent)obj, constraints);
            pair = new Pair(leftLabel, obj);
            pairs.addElement(pair);
        }
        // and add all components to the panel
        for (i2 = 0; i2 < pairs.size(); i2++) {
            pair = (Pair)pairs.elementAt(i2);
            add((Component)pair.first);
            add((Component)pair.second);
        }
    }


    /**
     * Gets the instance index as an Object ID.
     */
    public ObjectID getObjectID()
    {
        int index = 0;
        String tmpStr = new String();
        Pair pair;
        Enumeration elem = pairs.elements();
        JCFieldComponent tmpFieldComp;

        while (elem.hasMoreElements()) {
            pair = (Pair)elem.nextElement();
            tmpFieldComp = (JCFieldComponent)pair.second;
            if (tmpFieldComp.getValue() == null) {
                return null;
            }
            // With a display hint, the encoding follows the class of the converted variable;
            // without one, it follows the base type.
            if (converters[index].getDisplayHint() != null) {
                Variable var =
                        converters[index].fromNative(tmpFieldComp.getValue());
                if (var instanceof OctetString) {
                    // Implied-length or fixed-length octet values are written bare; others are
                    // preceded by their sub-identifier count, and an empty value becomes the
                    // single sub-id 0.
                    if (indexStructs[index].impliedLength ||
                            (indexStructs[index].minLength == indexStructs[index].maxLength)) {
                        tmpStr += "."+ObjectID.asOID(((OctetString)var).getValue());
                    }
                    else {
                        // convert to ObjectID
                        ObjectID tmpObj = ObjectID.asOID(((OctetString)var).getValue());
                        if (tmpObj.size() > 0) {
                            tmpStr += "." + tmpObj.size() + "." + tmpObj.
                                    toString();
                        }
                        else {
                            tmpStr += ".0";
                        }
                    }
                }
                else if (var instanceof OID)
                {
                    // For OID values only impliedLength drops the length prefix; a fixed size
                    // still writes the count.
                    if (indexStructs[index].impliedLength) {
                        tmpStr += "."+var;
                    }
                    else {
                        OID oid = (OID)var;
                        if (oid.size() > 0) {
                            tmpStr += "."+oid.size()+"."+oid;
                        }
                        else {
                            tmpStr += ".0";
                        }
                    }
                }
                else
                {
                    // Any other variable type is written as the field's text as is.
                    tmpStr += "." + tmpFieldComp.getValue().toString();
                }
            }
            else {
                if (indexStructs[index].baseType == 1) {
                    OctetString var = (OctetString)converters[index].
                                      fromNative(tmpFieldComp.getValue());
                    if (indexStructs[index].impliedLength ||
                            (indexStructs[index].minLength == indexStructs[index].maxLength)) {
                        tmpStr += "."+ObjectID.asOID(var.getValue());
                    }
                    else {
                        ObjectID tmpObj = ObjectID.asOID(var.getValue());
                        if (tmpObj.size() > 0) {
                            tmpStr += "." + tmpObj.size() + "." + tmpObj.
                                    toString();
                        }
                        else
                        {
                            tmpStr += ".0";
                        }
                    }
                }
                else if (indexStructs[index].baseType == 3) {
                    OID oid = (OID)converters[index].
                              fromNative(tmpFieldComp.getValue());
                    if (indexStructs[index].impliedLength) {
                        tmpStr += "."+oid.toString();
                    }
                    else {
                        if (oid.size() > 0) {
                            tmpStr += "."+oid.size()+"."+oid;
                        }
                        else {
                            tmpStr += ".0";
                        }
                    }
                }
                else {
                    tmpStr += "." + tmpFieldComp.getValue().toString();
                }
            }
            index++;
        }
        // Every component was appended with a leading dot, so the first character is dropped.
        if (tmpStr.length() > 0) {
            return new ObjectID(tmpStr.substring(1));
        }
        else {
            return new ObjectID();
        }

    }

    /**
     * Editor of the last row, or null when the form has no rows, since lastElement throws on an
     * empty Vector.
     */
    public JComponent getLastComponent()
    {
        try {
            return (JComponent)((Pair)pairs.lastElement()).second;
        }
        catch (NoSuchElementException ex) {
            return null;
        }
    }

    public int getIndexFieldCount()
    {
        return pairs.size();
    }

    /**
     * Enumerates the label and editor pairs in row order.
     */
    public Enumeration getIndexFields()
    {
        return pairs.elements();
    }

    public GridBagLayout getGridBagLayout()
    {
        return layout;
    }
}
