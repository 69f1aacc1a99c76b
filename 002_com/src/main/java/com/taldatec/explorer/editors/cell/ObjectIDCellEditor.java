package com.taldatec.explorer.editors.cell;

import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.klg.jclass.cell.editors.BaseCellEditor;

/**
 * Edits an ObjectID cell as text: dotted numbers or an object name with a
 * suffix, resolved through the repository when one is given.
 */
public class ObjectIDCellEditor extends BaseCellEditor {

  private final MIBRepository repository;

  public ObjectIDCellEditor() {
    this(null);
  }

  public ObjectIDCellEditor(MIBRepository repository) {
    this.repository = repository;
  }

  protected void initData() {
    String text = (data == null) ? "" : data.toString();
    if ((data instanceof ObjectID) && (repository != null) && !((ObjectID) data).isEmpty() &&
        (repository.getPathSuffix((ObjectID) data) != null)) {
      text = repository.getPathSuffix((ObjectID) data);
    }
    setText(text);
  }

  /**
   * Returns the ObjectID typed, or null if the text is no object identifier.
   */
  public Object getCellEditorValue() {
    ObjectID oid = new ObjectID(getText().trim());
    if (repository != null) {
      ObjectID resolved = repository.resolveOID(oid);
      if (resolved != null) {
        return resolved;
      }
    }
    return oid.isValid() ? oid : null;
  }
}
