package com.taldatec.explorer.editors.cell;

import com.taldatec.snmpvalue.types.ComparableIpAddress;
import com.klg.jclass.cell.editors.BaseCellEditor;
import com.klg.jclass.cell.validate.JCValidateEvent;

/**
 * Edits an IPv4 address cell in dotted form; text that is no address is
 * refused when the edit ends.
 */
public class IpAddressCellEditor extends BaseCellEditor {

  /**
   * Returns the ComparableIpAddress typed, or null if the text is none.
   */
  public Object getCellEditorValue() {
    try {
      return new ComparableIpAddress(getText());
    }
    catch (IllegalArgumentException ex) {
      return null;
    }
  }

  public boolean stopCellEditing() {
    Object value = getCellEditorValue();
    return (value != null) && fireValidated(new JCValidateEvent(this, data, value, true));
  }
}
