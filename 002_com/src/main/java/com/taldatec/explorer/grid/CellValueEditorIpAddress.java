/*
 * Binds CellValueEditor to IP address cell editing by setting its inherited editor field to an
 * IpAddressCellEditor.
 */
package com.taldatec.explorer.grid;

import com.taldatec.explorer.editors.cell.IpAddressCellEditor;

public class CellValueEditorIpAddress extends CellValueEditor {
  public CellValueEditorIpAddress() {
    super();
    editor = new IpAddressCellEditor();
  }

}
