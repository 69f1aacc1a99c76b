package com.taldatec.explorer.script.external;

import com.taldatec.smi.IObjectID;

import java.util.List;

import org.snmp4j.smi.Variable;

/**
 * A row of a table retrieved by a script.
 */
public interface TableRow {

  /** The status of the retrieval of this row (TableEvent status). */
  int getStatus();

  VariableBinding[] getColumns();

  IObjectID getIndex();

  List getIndexValues();

  /** The value of the column with the given position. */
  Variable get(int index);
}
