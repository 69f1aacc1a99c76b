package com.taldatec.commons.snmp;

import com.taldatec.mib.MIBObjectType;
import com.taldatec.mib.MIBSyntax;
import com.taldatec.smiparser.SMI;
import com.taldatec.snmpvalue.ValueConverter;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Variable;

/**
 * A value converter for table cells: INTEGER values (enumerated or not) are
 * kept as Integer, so that table editors and exports see the number and can
 * look up the enumeration label themselves.
 */
public class JCValueConverter extends ValueConverter {

  private static final long serialVersionUID = -2733105633637416549L;

  public JCValueConverter(MIBObjectType objectType, MIBSyntax effectiveSyntax, String displayHint) {
    super(objectType, effectiveSyntax, displayHint);
  }

  public Object toNative(Variable var, boolean display) {
    if (!display && (var instanceof Integer32) &&
        ((getSMISyntax() == SMI.SYNTAX_INTEGER) || (getSMISyntax() == SMI.SYNTAX_INTEGER32))) {
      return Integer.valueOf(((Integer32) var).getValue());
    }
    return super.toNative(var, display);
  }
}
