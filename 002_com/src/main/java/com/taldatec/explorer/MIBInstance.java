package com.taldatec.explorer;

import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.snmpvalue.ValueConverter;
import com.taldatec.snmpvalue.types.ComparableIpAddress;
import com.klg.jclass.field.JCFieldComponent;
import com.klg.jclass.field.JCTextField;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * An instance of a MIB object read from an agent: its binding, the object
 * type it belongs to and the converter for its value. A new value to be set
 * (for example by a snapshot restore) is kept beside the read one; the
 * value read stays unchanged.
 */
public class MIBInstance {

  private final VariableBinding binding;
  private final MIBObject objectClass;
  private final ValueConverter valueConverter;
  private Variable newVariable;

  public MIBInstance(VariableBinding binding) {
    this(binding, null, null);
  }

  public MIBInstance(VariableBinding binding, MIBObject objectClass, ValueConverter valueConverter) {
    this.binding = binding;
    this.objectClass = objectClass;
    this.valueConverter = (valueConverter != null) ? valueConverter :
        new ValueConverter(ValueConverter.getSmiSyntax(binding.getSyntax()));
  }

  /**
   * Creates the editor for a value: a text field filled with the native value
   * (as text), which the converter turns into an SNMP value on commit.
   *
   * @param defaultValue the native value shown first, or null.
   * @param octetDisplayHint the display hint for octet strings without one.
   */
  public static JCFieldComponent getEditor(MIBRepository repository, ValueConverter converter,
                                           Object defaultValue, String octetDisplayHint) {
    if ((converter != null) && (converter.getDisplayHint() == null) && (octetDisplayHint != null) &&
        (converter.getEffectiveSyntax() != null) &&
        "OCTET STRING".equals(converter.getEffectiveSyntax().getSyntax())) {
      converter.setDisplayHint(octetDisplayHint);
    }
    JCTextField field = new JCTextField(20);
    if (defaultValue != null) {
      field.setValue(defaultValue.toString());
    }
    return field;
  }

  public OID getOid() {
    return binding.getOid();
  }

  public VariableBinding getVariableBinding() {
    return binding;
  }

  public Variable getValue() {
    return binding.getVariable();
  }

  public MIBObject getObjectClass() {
    return objectClass;
  }

  public ValueConverter getValueConverter() {
    return valueConverter;
  }

  /**
   * Returns the value as editors show it: the native value, with object
   * identifiers and IP addresses as text.
   */
  public Object getDisplayValue() {
    Object v = valueConverter.toNative(binding.getVariable());
    if ((v instanceof ObjectID) || (v instanceof ComparableIpAddress)) {
      return v.toString();
    }
    return v;
  }

  /**
   * Sets the value to send instead of the value read.
   */
  public void setNewVariable(Variable newVariable) {
    this.newVariable = newVariable;
  }

  /**
   * Returns the value set by setNewVariable, or null.
   */
  public Variable getNewValue() {
    return newVariable;
  }

  public String toString() {
    Object v = valueConverter.toNative(binding.getVariable(), true);
    return (v == null) ? "" : v.toString();
  }
}
