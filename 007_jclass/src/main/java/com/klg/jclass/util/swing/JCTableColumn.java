/*
 * Extends TableColumn with a registry type string that is stored and returned as given. Each
 * constructor passes its other arguments unchanged to the matching TableColumn constructor.
 */
package com.klg.jclass.util.swing;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table column that carries a registry type.
 */

public class JCTableColumn extends TableColumn
{
    /**
     * Stays null unless a constructor that takes a string, or setRegistryType, sets it.
     */
    protected String registryType = null;

    public JCTableColumn() {
	super();
    }

    public JCTableColumn(int i) {
	super(i);
    }

    /**
     * Chains through this(i), so the model index is set before the type is stored.
     */
    public JCTableColumn(int i, String s) {
	this(i);
	registryType = s;
    }

    public JCTableColumn(String s) {
	this();
	registryType = s;
    }

    public JCTableColumn(int i, int j) {
	super(i, j);
    }

    public JCTableColumn(int i, int j, String s) {
	this(i, j);
	registryType = s;
    }

    public JCTableColumn(int i, int j, TableCellRenderer cellRenderer, TableCellEditor cellEditor) {
	super(i, j, cellRenderer, cellEditor);
    }

    public JCTableColumn(int i, int j, TableCellRenderer cellRenderer, TableCellEditor cellEditor, String s) {
	this(i, j, cellRenderer, cellEditor);
	registryType = s;
    }

    /**
     * Returns the superclass's editor unchanged.
     */
    public TableCellEditor getCellEditor() {
	TableCellEditor e = super.getCellEditor();
	return e;
    }

    /**
     * Used by the registry so that tables know what type of thing
     * they are.
     */
    public String getRegistryType() {
	return registryType;
    }

    public void setRegistryType(String type) {
	registryType = type;
    }
}
