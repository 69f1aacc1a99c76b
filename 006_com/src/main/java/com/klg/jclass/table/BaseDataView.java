package com.klg.jclass.table;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;

import java.io.Serializable;
import java.util.Hashtable;

/**
 *  Base data view class. This class holds references to the table,
 *  and renderers and editors.
 */
public abstract class BaseDataView
        implements DataViewModel, Serializable {

    /**
     * May be null, but the row and column renderer and editor lookups call table.getCellStyle
     * without a check, so a table must be attached before using them.
     */
    protected JCTable       table;
    
    protected Hashtable     renderers = null;
    protected Hashtable     editors = null;

    /**
     *  Constructor.
     */
    public BaseDataView() {

        this(null);
    }

    /**
     *  Constructor.
     */
    public BaseDataView(JCTable t) {

        setTable(t);
        editors = new Hashtable();
        renderers = new Hashtable();
    }

    /**
     *  Retrieves the attached table
     * 
     *  @return JCTable
     */
    public JCTable getTable() {

        return table;
    }

    /**
     *  Sets the table. NULL is a valid value.
     * 
     *  @param JCTable
     */
    public void setTable(JCTable t) {

        table = t;
    }

    /**
     *  Retrieves a renderer for the cell
     *  specified by row, col.
     *
     *  @param r the row index
     *  @param c the column index
     *  @return JCCellRenderer
     */
    public JCCellRenderer getCellRenderer(int r, int c) {
        Object          o = null;

        // A row of -1 selects the column label and a column of -1 selects the row label. When both
        // are -1, the column-label branch is taken.
        if(r != -1 && c != -1)
            o = getTableDataItem(r, c);
        else if(r == -1)
            o = getTableColumnLabel(c);
        else
            o = getTableRowLabel(r);

        return getCellRenderer(r, c, o);
    }

    /**
     *  Retrieves a renderer for the cell
     *  specified by row, col,
     *  using o as a reference to the data item.
     *
     *  @param r the row index
     *  @param c the column index
     *  @param o the object
     *  @return JCCellRenderer
     */
    public JCCellRenderer getCellRenderer(int r, int c, Object o) {
        // Renderer precedence is: one set on the cell style first, then one chosen from the data
        // item's class, and the style's declared data type only when the item is null.
        CellStyleModel  csm = table.getCellStyle(r, c);
        JCCellRenderer  cr = csm.getCellRenderer();

        if(cr != null)
            return cr;

        if(o != null)
            return getCellRenderer(o);

        return getCellRenderer(csm.getDataType());
    }

    /**
     *  Retrieves a renderer instance given
     *  a class type.
     *
     *  @param type Class
     *  @return JCCellRenderer
     */
    public JCCellRenderer getCellRenderer(Class type) {

        // deal poorly with null type--just return a String renderer
        if(type == null)
            return new JCStringCellRenderer();

        JCCellRenderer  cr = null;

        try {
            Class       c = type;
            Class       key = null;
            Object      mapped = null;

            // Walks up the superclass chain until an entry is found, so a renderer registered for
            // a superclass also serves its subclasses. The variable key ends as the class whose
            // entry was read.
            do {
                mapped = renderers.get(c);
                key = c;
                c = c.getSuperclass();
            }while(mapped == null && c != null);
            
            // mapped is null when no entry was found along the chain. The lookup then goes to the
            // central registry, and any result is cached under the requested type so later calls
            // skip the walk.
            if(mapped == null) { 
                EditorRendererRegistry r;
                r = EditorRendererRegistry.getCentralRegistry();
                cr = r.getCellRendererInstance(type, null, false);
                if(cr != null)
                    renderers.put(type, cr);
            }else {
                // A Class entry acts as a factory. It is instantiated once, and the instance
                // replaces it under the matching key, so later lookups share that instance.
                if(mapped instanceof Class) {
                    cr = (JCCellRenderer)((Class)mapped).newInstance();
                    renderers.put(key, cr);
                }else
                    if(mapped == null)
                        cr = null;
                    else
                        cr = (JCCellRenderer) mapped;
            }
        }catch(Exception e) {
            // Failures such as a failed newInstance are only printed. The variable cr stays null,
            // so the exception below is thrown instead.
            e.printStackTrace();
        }
        // A missing renderer is an error here, whereas the editor lookup returns null.
        if(cr == null)

            throw new JCTableException("No renderer for "+
                                       type.getName() +
                                       " available");

        return cr;
    }

    /**
     *  We look at the data item object and 
     *  pick an appropriate renderer.
     *
     *  @param o the object
     *  @return JCCellRenderer
     */
    public JCCellRenderer getCellRenderer(Object o) {

        // A null item gets a new string renderer instead of a class lookup.
        if(o == null)
            return new JCStringCellRenderer();

        JCCellRenderer  cr = getCellRenderer(o.getClass());

        return cr;
    }

    /**
     *  Retrieves the hashtable of renderers,
     *  keyed on class.
     *
     *  @return Hashtable
     */
    public Hashtable getRenderersTable() {

        // Returns the live table, so changes made through it affect later lookups.
        return renderers;
    }

    /**
     *  Sets the hashtable of renderers,
     *  keyed on class.
     *
     *  @param Hashtable
     */
    public void setRenderersTable(Hashtable ht) {

        // Null is ignored and the current table is kept.
        if(ht == null)
            return;

        renderers = ht;
    }

    /**
     *  Retrieves a editor for the cell
     *  specified by row, col.
     *
     *  @param r the row index
     *  @param c the column index
     *  @return JCCellEditor
     */
    public JCCellEditor getCellEditor(int r, int c) {
        Object          o = null;

        if(r != -1 && c != -1)
            o = getTableDataItem(r, c);
        else if(r == -1)
            o = getTableColumnLabel(c);
        else
            o = getTableRowLabel(r);

        // Uses the same precedence as the renderer: the style's editor, then the item's class,
        // then the style's data type.
        CellStyleModel  csm = table.getCellStyle(r, c);
        JCCellEditor    ce = csm.getCellEditor();

        if(ce != null)
            return ce;

        if(o != null)
            return getCellEditor(o);

        return getCellEditor(csm.getDataType());
    }

    /**
     *  Retrieves a CellEditor the given
     *  class type.
     *
     *  @param type Class
     *  @return JCCellEditor
     */
    public JCCellEditor getCellEditor(Class type) {

        // deal poorly with null type--just return a null editor
        // which defaults to the DefaultCellEditor
        if(type == null)
            return null;

        JCCellEditor    ce = null;

        try {
            Class        c = type;
            Class        key = null;
            Object       mapped = null;

            // Uses the same superclass walk and Class-to-instance caching as the renderer lookup.
            do {
                mapped = editors.get(c);
                key = c;
                c = c.getSuperclass();
            }while(mapped == null && c != null);

            if(mapped == null) {

                // Not found in the local table, so ask the central
                // registry and cache what it returns.

                EditorRendererRegistry r;
                r = EditorRendererRegistry.getCentralRegistry();
                ce = r.getCellEditorInstance(type, null, false);
                if(ce != null)
                    editors.put(type, ce);
                // A null result from the registry is passed straight back, meaning no specific
                // editor.
                return ce;
            }else {
                if(mapped instanceof Class) {
                    ce = (JCCellEditor)((Class)mapped).newInstance();
                    editors.put(key, ce);
                }else
                    if(mapped == null)
                        ce = null;
                    else
                        ce = (JCCellEditor) mapped;
                return ce;
            }
        }catch(Exception e) {
            // After an exception, whatever ce already held is returned, which may be null.
            e.printStackTrace();
        }
        return ce;
    }

    /**
     *  We look at the data item object and 
     *  pick an appropriate editor.
     *
     *  @param o the object
     *  @return JCCellEditor
     */
    public JCCellEditor getCellEditor(Object o) {

        // A null item yields a null editor, not a default instance as with renderers.
        if(o == null)
            return null;

        JCCellEditor    ce = getCellEditor(o.getClass());

        return ce;
    }

    /**
     *  Retrieves the hashtable of editors,
     *  keyed on class.
     *
     *  @return Hashtable
     */
    public Hashtable getEditorsTable() {

        return editors;
    }

    /**
     *  Sets the hashtable of editors,
     *  keyed on class.
     *
     *  @param Hashtable
     */
    public void setEditorsTable(Hashtable ht) {

        if(ht == null)
            return;

        editors = ht;
    }

    /**
     *  This method registers field renderers
     *  into the given table.
     *
     *  @param ht Hashtable
     */
    protected void loadFieldRenderers(Hashtable ht) {}

    /**
     *  This method registers field editors
     *  into the given table.
     *
     *  @param ht Hashtable
     */
    protected void loadFieldEditors(Hashtable ht) {

        loadFieldRenderers(ht);
    }



    /**
     * Set the data source from which this model obtains its data.
     *
     * @param new_source set the new data source 
     */
    public abstract void setDataSource(TableDataModel new_source);

    /**
     * Retrieves the data source from which this model obtains its data.
     *
     * @return the data source 
     */
    public abstract TableDataModel getDataSource();

    /**
     * Called by the table to find out if it can make changes to the data
     */
    public abstract boolean isEditable();

    /**
     *
     *  Retrieves element at row, col.
     *
     */
    public abstract Object getObject(int row, int col);

    /**
     *  Sets an element at row, col.
     *
     */
    public abstract boolean setTableDataItem(Object obj, int row, int col);

    /**
     *  Retrieves a data value based on coords (row,column).
     *  <code>r</code> or <code>c</code>.
     *
     */
    public abstract Object getTableDataItem(int r, int c);

    /**
     *  Retrieves a data value for a row label.
     *  <code>r</code>.
     *
     */
    public abstract Object getTableRowLabel(int r);

    /**
     *  Retrieves a data value for a column label.
     *  <code>c</code>.
     *
     */
    public abstract Object getTableColumnLabel(int c);

    /**
     *  Tells the data view that the dataSource
     *  has changed.
     *
     *  @param JCTableDataEvent
     */
    public abstract void dataChanged(JCTableDataEvent tde);
}
