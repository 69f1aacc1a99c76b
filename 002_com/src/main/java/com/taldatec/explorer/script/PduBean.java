/*
 * Wraps an SNMP4J PDU for scripts and keeps a list of value converters parallel to its bindings,
 * index for index. Converters come from the constructor array by position or, where one is
 * missing, from the repository through the binding's OID and syntax. Binding beans hold only an
 * index and read the PDU on each call, so they see later changes. add appends a binding and its
 * converter together to keep the two lists aligned.
 */
package com.taldatec.explorer.script;

import com.taldatec.explorer.IndexConverter;
import com.taldatec.explorer.MultiVariablePanel;
import com.taldatec.mib.IndexStruct;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.smiparser.SMI;
import com.taldatec.snmpvalue.ValueConverter;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

/**
 * Gives scripts a PDU: its bindings with the value converters of their
 * objects (taken from the repository where none is given).
 */
public class PduBean implements com.taldatec.explorer.script.external.PDU {

  private final MIBRepository repository;
  private final PDU pdu;
  private final List<ValueConverter> converters = new ArrayList<ValueConverter>();

  /**
   * @param converters the converters of the bindings by position, or null
   *        (missing ones are taken from the repository).
   */
  public PduBean(MIBRepository repository, PDU pdu, ValueConverter[] converters) {
    this.repository = repository;
    this.pdu = pdu;
    for (int i = 0; i < pdu.size(); i++) {
      ValueConverter vc = ((converters != null) && (i < converters.length)) ? converters[i] : null;
      // Only the first pdu.size() entries of the array are used; a shorter array or null entries
      // fall back to the repository.
      this.converters.add((vc != null) ? vc : converterFor(pdu.get(i)));
    }
  }

  private ValueConverter converterFor(org.snmp4j.smi.VariableBinding vb) {
    // A binding without a value has no syntax to go by, so it is treated as an OCTET STRING.
    return MultiVariablePanel.converterFor(repository, new ObjectID(vb.getOid().getValue()),
        (vb.getVariable() == null) ? SMI.SYNTAX_OCTET_STRING : ValueConverter.getSmiSyntax(vb.getSyntax()));
  }

  public PDU getSnmpPdu() {
    return pdu;
  }

  public ValueConverter[] getValueConverters() {
    // Returns a new array, so changes to it do not reach the bean's list.
    return converters.toArray(new ValueConverter[0]);
  }

  public List getVariables() {
    List<VariableBindingBean> list = new ArrayList<VariableBindingBean>(pdu.size());
    for (int i = 0; i < pdu.size(); i++) {
      list.add(new VariableBindingBean(i));
    }
    return list;
  }

  public com.taldatec.explorer.script.external.VariableBinding getVariableByOid(String oid) {
    OID o = new OID(oid);
    for (int i = 0; i < pdu.size(); i++) {
      // Compares whole OIDs, so 1.3.6.1.2.1.1.1 does not match 1.3.6.1.2.1.1.1.0. The first
      // matching binding is returned, and null means none matched.
      if (pdu.get(i).getOid().equals(o)) {
        return new VariableBindingBean(i);
      }
    }
    return null;
  }

  public int size() {
    return pdu.size();
  }

  public int getErrorStatus() {
    return pdu.getErrorStatus();
  }

  public int getErrorIndex() {
    return pdu.getErrorIndex();
  }

  public String getType() {
    return PDU.getTypeString(pdu.getType());
  }

  public com.taldatec.explorer.script.external.VariableBinding add(String oid, String value) {
    // The name or dotted OID is resolved through the repository; if it cannot be resolved, nothing
    // is added and null is returned.
    ObjectID id = repository.resolveOID(new ObjectID(oid));
    if (id == null) {
      return null;
    }
    org.snmp4j.smi.VariableBinding vb = new org.snmp4j.smi.VariableBinding(new OID(id.asIntArray()));
    pdu.add(vb);
    // Appended right after the binding so the converter's index equals the binding index the bean
    // uses.
    converters.add(converterFor(vb));
    VariableBindingBean bean = new VariableBindingBean(pdu.size() - 1);
    // The value goes through the binding's converter; one it rejects is not set, and the bean is
    // still returned.
    if (value != null) {
      bean.setValue(value);
    }
    return bean;
  }

  public String toString() {
    return pdu.toString();
  }

  /**
   * A binding of the PDU as scripts see it.
   */
  public class VariableBindingBean implements com.taldatec.explorer.script.external.VariableBinding {

    private final int index;

    VariableBindingBean(int index) {
      this.index = index;
    }

    private org.snmp4j.smi.VariableBinding vb() {
      return pdu.get(index);
    }

    public String getOid() {
      return vb().getOid().toDottedString();
    }

    public String getName() {
      String name = repository.getPathSuffix(new ObjectID(vb().getOid().getValue()));
      return (name == null) ? getOid() : name;
    }

    public String getValue() {
      Variable v = vb().getVariable();
      if (v == null) {
        return null;
      }
      // The converter's native form is preferred; when it gives null, the variable's own text is
      // used.
      Object n = converters.get(index).toNative(v, true);
      return (n == null) ? v.toString() : n.toString();
    }

    public Variable getVariable() {
      return vb().getVariable();
    }

    public String getSyntax() {
      return (vb().getVariable() == null) ? null : vb().getVariable().getSyntaxString();
    }

    public List getIndexValues() {
      List<String> values = new ArrayList<String>();
      ObjectID oid = new ObjectID(vb().getOid().getValue());
      MIBObjectType column = repository.getObjectType(oid);
      // Only a table column has index values. Any other object gives an empty list, as does a
      // missing table entry, index structure or set of OID parts.
      if ((column == null) || !column.isColumnarObject()) {
        return values;
      }
      MIBObject entry = repository.getParent(column);
      if (!(entry instanceof MIBObjectType) || !((MIBObjectType) entry).isTable()) {
        return values;
      }
      MIBObjectType table = (MIBObjectType) entry;
      // An augmenting table takes its index from the table it augments; here that is the first
      // parent table found.
      if (table.getIndexPart().isAugment() && !repository.getParentTables(table).isEmpty()) {
        table = repository.getParentTables(table).get(0);
      }
      IndexStruct[] index = table.getIndexPart().getIndexStruct(repository);
      ObjectID[] parts = repository.getIndexObjectIDs(oid);
      if ((index == null) || (parts == null)) {
        return values;
      }
      ValueConverter[] vcs = IndexConverter.getIndexValueConverter(repository, table);
      // Index structures and OID parts are paired by position up to the shorter of the two, so a
      // short instance OID gives fewer values.
      for (int i = 0; (i < index.length) && (i < parts.length); i++) {
        values.add(IndexConverter.getIndexString(vcs[i], index[i], parts[i]));
      }
      return values;
    }

    public boolean setValue(String value) {
      // Returns false when the text does not convert; the binding is then left unchanged.
      Variable v = converters.get(index).fromString(value);
      if (v == null) {
        return false;
      }
      vb().setVariable(v);
      return true;
    }

    public String toString() {
      return getName() + " = " + getValue();
    }
  }
}
