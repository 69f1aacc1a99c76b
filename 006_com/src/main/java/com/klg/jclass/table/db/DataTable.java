/*
 * Extends a live table so it can be bound to a data source model and run record operations from
 * its popup menu. The setDataSource overloads wrap their arguments in a DataBoundSource and pass
 * it to initDataBinding. That method disposes any previous source, installs the new one and
 * rebuilds the column editors. Navigation is kept in step in both directions: traverseCell asks
 * the binding to move before the table moves, and the binding calls back into setCurrentCell,
 * tableChanged and beforeCurrentRowChange. Popup commands act either on the selected row range or
 * on all records, and updatePopupMenu enables them according to the binding's state.
 */
package com.klg.jclass.table.db;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.editors.JCBigDecimalCellEditor;
import com.klg.jclass.cell.editors.JCCheckBoxCellEditor;
import com.klg.jclass.cell.editors.JCDateCellEditor;
import com.klg.jclass.cell.editors.JCDoubleCellEditor;
import com.klg.jclass.cell.editors.JCIntegerCellEditor;
import com.klg.jclass.cell.editors.JCLongCellEditor;
import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.klg.jclass.cell.renderers.JCCheckBoxCellRenderer;
import com.klg.jclass.cell.renderers.JCImageCellRenderer;
import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.table.JCCellPosition;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCTraverseCellEvent;
import com.klg.jclass.table.JCTraverseCellListener;
import com.klg.jclass.table.SelectionModel;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.TablePopupMenu;
import com.klg.jclass.table.beans.LiveTable;
import com.klg.jclass.table.data.AbstractDataSource;
import com.klg.jclass.table.data.JCVectorDataSource;
import com.klg.jclass.table.resources.LocaleBundle;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.event.ActionEvent;


/**
 * This class is used to support automatic connections to datasource.
 */

public class DataTable extends LiveTable implements JCTraverseCellListener {

    /**
     * When true, updateEditors sets each column's editable flag from the binding; when false, the
     * flag already in the cloned style is kept.
     */
    protected boolean       useDatasourceEditable = true;

    /**
     * These are localized menu labels; actionPerformed matches the event's command string against
     * them by index, so their order must stay in step with that dispatch chain.
     */
    public static final String[] commands = {
        LocaleBundle.string( "Insert Record" ),
        LocaleBundle.string( "Delete Record(s)" ),
        LocaleBundle.string( "Refresh Record(s)" ),
        LocaleBundle.string( "Refresh All" ),
        LocaleBundle.string( "Requery Record and Details" ),
        LocaleBundle.string( "Requery All" ),
        LocaleBundle.string( "Save Record(s)" ),
        LocaleBundle.string( "Save All" )
    };


    protected DataTable () {
        setCurrentCell( 0, 0, 4 );
        setSelectionPolicy( SelectionModel.SELECT_RANGE );
        setSelectIncludeLabels( false );
        setPopupMenuEnabled( true );
        updatePopupMenu(); // disabled by default
        // The table listens to its own traversal events, so each row move is first checked with
        // the binding.
        addTraverseCellListener( this );
    }


    protected TablePopupMenu createPopupMenu() {
	// The record commands are appended after a separator, below the inherited items, with this
	// table as their action listener.
	TablePopupMenu popupMenu = super.createPopupMenu();
	popupMenu.addSeparator();
	for( int i=0; i< commands.length; i++)
	    popupMenu.addItem( commands[i], this );
	return popupMenu;
    }


    public void actionPerformed( ActionEvent e ) {
        // The inherited handler runs first for the standard items; the chain below then picks a
        // record command. The Refresh items map to the cancel methods, the Requery items to the
        // requery methods, and the Save items to the commit methods.
        super.actionPerformed( e );
	String cmd = e.getActionCommand();

	if ( cmd.equals( commands[0] ) ) insert(); else
	if ( cmd.equals( commands[1] ) ) delete(); else
	if ( cmd.equals( commands[2] ) ) cancelRows(); else
	if ( cmd.equals( commands[3] ) ) cancelAll(); else
	if ( cmd.equals( commands[4] ) ) requeryRows(); else
	if ( cmd.equals( commands[5] ) ) requeryAll(); else
	if ( cmd.equals( commands[6] ) ) commitRows(); else
	if ( cmd.equals( commands[7] ) ) commitAll();

    }


    public void setDataSource( TableDataModel ds ) {
        // Any change of model, bound or not, recomputes the menu's enabled states.
        super.setDataSource( ds );
        updatePopupMenu();
    }

    public void setDataSource( DataModel db ) {
        // Each of these overloads builds a new bound source and defers to initDataBinding; if the
        // new binding is not enabled, the table keeps its current source.
        initDataBinding( new DataBoundSource( this, db ) );
    }

    public void setDataSource( DataModel db, MetaDataModel im ) {
        initDataBinding( new DataBoundSource( this, db, im ) );
    }

    protected void setDataSource( String binding ) {
        initDataBinding( new DataBoundSource( this, binding ) );
    }

    protected void setDataSource( DataModel db, String binding ) {
        initDataBinding( new DataBoundSource( this, db, binding ) );
    }

    protected void setDataSource( BindingModel binding ) {
        initDataBinding( new DataBoundSource( this, binding ) );
    }

    // common initialisation code
    
    protected void initDataBinding(DataBoundSource dbs) {

        // A source whose binding is disabled is dropped without replacing or disposing the current
        // one.
        if ( dbs == null || !dbs.dataBinding.isEnabled() )
            return;

        TableDataModel bs = getDataSource();
        // Only an AbstractDataSource is disposed; any other TableDataModel implementation is left
        // as it is.
        if( bs != null && bs instanceof AbstractDataSource )
            ((AbstractDataSource) bs).dispose();

        // This goes through the TableDataModel overload, which also refreshes the popup menu.
        setDataSource( dbs );
        updateEditors();
    }


    protected String getDataBinding() {
        DataBoundSource dbs = getDataBeanSource();
        // Returns an empty string rather than null when the table is not bound.
        return dbs != null ? dbs.getDataBinding() : "";
    }

    /**
     * Only the meta data model's binding string is applied and db is not used. Returns false, with
     * nothing changed, when the table is not bound.
     */
    protected boolean setDataBinding( DataModel db, MetaDataModel im ) {
        DataBoundSource dbs = getDataBeanSource();
        if( dbs != null ) {
            dbs.dataBinding.setDataBinding( im.getBinding() );
            return true;
        } else
            return false;
    }


    void updatePopupMenu() {

	// Can run before any popup menu exists, for example from setDataSource.
	if (popupMenu == null) return;

        DataBoundSource dbs = getDataBeanSource();
        
        // There are three nested levels: enabled needs a bound source with an enabled binding,
        // available also needs data, and positioned also needs at least one row and a selection.
        // The whole-table commands need only enabled, Insert needs available, and the per-row
        // commands need positioned.
        boolean enabled = 
            dbs != null &&  dbs.dataBinding.isEnabled();

        boolean available = enabled && dbs.dataBinding.isDataAvailable();

        // requires data rows and a selection
        boolean positioned = available && dbs.dataBinding.getNumRows() > 0 && getSelectedCells() != null;

        popupMenu.enableMenuItem("Insert Record", available);  // insert enabled?
        popupMenu.enableMenuItem("Delete Record(s)", positioned ); // delete enabled?
        popupMenu.enableMenuItem("Refresh Record(s)", positioned ); // cancel enabled?
        popupMenu.enableMenuItem("Refresh All", enabled); // cancelAll enabled?
        popupMenu.enableMenuItem("Requery Record and Details", positioned); // requery enabled?
        popupMenu.enableMenuItem("Requery All", enabled); // requeryAll enabled?
        popupMenu.enableMenuItem("Save Record(s)", positioned); // save enabled?
        popupMenu.enableMenuItem("Save All", enabled); // saveAll enabled?
    }


    //
    // TableModelListener implementation
    //

    protected void tableChanged() {
        // data model has changed, clear things
        cancelEdit( true );
        // Runs when the binding reports a data reset; the pending edit is cancelled, the selection
        // is cleared, and the menu and editors are recomputed against the new data.
        clearSelectedCells();
        updatePopupMenu();
        updateEditors();
    }

    // data binding events on this table

    protected boolean beforeCurrentRowChange() {
        // Called by the binding before it changes rows, so a pending cell edit must commit first;
        // the result is passed back to the binding as its answer.
        return commitEdit( true );
    }


    /**
     * Called when the binding's current row changes. It moves the table to that row and keeps the
     * current column, or uses column 0 if there is none; row -1 maps to row 0. Nothing happens if
     * the table is already on that row.
     */
    void setCurrentCell( int row ) {
        JCCellPosition cp = getCurrentCell();
        if( getCurrentRow() != row )
            traverse( row != -1 ? row : 0, cp != null ? cp.column : 0, false, false );
    }

    protected JCCellRange getSelection() {
        // Shows an error dialog and returns null when nothing is selected. Otherwise the selection
        // is cleared before the range is returned, so callers act on a range that is no longer
        // shown as selected.
        JCCellRange range = getSelectedRange();
        if ( range == null ) {
            JCMessageHelper.showError( "DataTable Error",  "No rows selected." );
            return null;
        } else {
            clearSelectedCells();
            return range;
        }
    }


    /**
     * Precondition: the table must be bound to a DataBoundSource, as the cast requires;
     * updatePopupMenu enables these commands only in that case.
     */
    protected void insert() {
        ((DataBoundSource) getDataSource()).dataBinding.addRow();
    }
    
    protected void delete() {
        // The count includes both ends, so rows 3 to 5 give start 3 and count 5 - 3 + 1 = 3.
        // Repainting is turned off around the call so the table is not redrawn during the
        // operation.
        JCCellRange range = getSelection();
        if ( range != null ) {
            setRepaintEnabled( false );
            ((DataBoundSource) getDataSource()).dataBinding.deleteRows( range.start_row, range.end_row - range.start_row + 1);
            setRepaintEnabled( true );
        }
    }
    
    /**
     * Backs Refresh Record(s), using the same inclusive row count and repaint suspension as
     * delete.
     */
    protected void cancelRows() {
        JCCellRange range = getSelection();
        if ( range != null ) {
            setRepaintEnabled( false );
            ((DataBoundSource) getDataSource()).dataBinding.cancelRows( range.start_row, range.end_row - range.start_row + 1);
            setRepaintEnabled( true );
        }
    }
    
    /**
     * Backs Refresh All; it acts on all records, so no selection is needed.
     */
    protected void cancelAll() {
        ((DataBoundSource) getDataSource()).dataBinding.cancelAll();
    }

    /**
     * Backs Requery Record and Details, with the same range handling as delete.
     */
    protected void requeryRows() {
        JCCellRange range = getSelection();
        if ( range != null ) {
            setRepaintEnabled( false );
            ((DataBoundSource) getDataSource()).dataBinding.requeryRowsAndDetails( range.start_row, range.end_row - range.start_row + 1);
            setRepaintEnabled( true );
        }
    }
    
    /**
     * Backs Requery All; it needs no selection.
     */
    protected void requeryAll() {
        ((DataBoundSource) getDataSource()).dataBinding.requeryAll();
    }
    
    /**
     * Backs Save Record(s), with the same range handling as delete.
     */
    protected void commitRows() {
        JCCellRange range = getSelection();
        if ( range != null ) {
            setRepaintEnabled( false );
            ((DataBoundSource) getDataSource()).dataBinding.commitRows( range.start_row, range.end_row - range.start_row + 1);
            setRepaintEnabled( true );
        }
    }
    
    /**
     * Backs Save All; it needs no selection.
     */
    protected void commitAll() {
        ((DataBoundSource) getDataSource()).dataBinding.commitAll();
    }
    
    //
    // JCTraverseCellListener implementation.
    // Required to coordinate navigation between the table and the data model.
    //          

    // move the binding to the new row; cancel the traversal if it refuses
    public void traverseCell( JCTraverseCellEvent e ) {
        int nextRow = e.getNextRow();
        DataBoundSource dbs = getDataBeanSource();
        // The binding is asked to move only when it is not already on the target row. When
        // moveToRow returns false, cancelling the event keeps the table on its current cell.
        // Unbound tables traverse freely.
        if( dbs != null &&
            dbs.dataBinding.getCurrentRowIndex() != nextRow && 
            !dbs.dataBinding.moveToRow( nextRow ) )
            e.setCancelled( true );
    }

    // we just (possibly) moved to a different row
    public void afterTraverseCell( JCTraverseCellEvent e ) {
        // Menu state depends on the current row and the selection, so it is recomputed after every
        // traversal.
        updatePopupMenu();
    }

    
    //
    // database specific methods go here
    //

    protected DataBoundSource getDataBeanSource() {
        TableDataModel tdm = getDataSource();
        // Returns null for any other model, such as the vector source built by makeDataSource, so
        // callers treat the table as unbound.
        return tdm != null && tdm instanceof DataBoundSource ? (DataBoundSource) tdm : null;
    }

    // pass throughs
    
    protected Object getNativeMetaData() {
        DataBoundSource dbs = getDataBeanSource();
        // Null when the table is unbound.
        return dbs != null ? dbs.getNativeMetaData() :  null;
    }



    public void setUseDatasourceEditable( boolean value ) {
        // Changing the flag cancels any edit in progress and rebuilds the column styles, so the
        // new rule takes effect at once.
        useDatasourceEditable = value;
        cancelEdit( true );
        updateEditors();
    }

    public boolean getUseDatasourceEditable(  ) {
        return useDatasourceEditable;
    }

    
    protected void updateEditors() {

        DataBoundSource bs = getDataBeanSource();

        // Styles are left unchanged unless the binding is enabled and has data.
        if( bs == null ||
            !bs.dataBinding.isEnabled() ||
            !bs.dataBinding.isDataAvailable() )
            return;
        
        JCCellStyle 	        style;
        JCCellEditor 	        editor;
        JCCellRenderer          renderer;
        String                  column;

        for (int i = 0; i < getNumColumns(); i++) {
            
            // The column label is the key used to look up both the type code and the editability.
            column = (String) bs.getTableColumnLabel( i );
            editor = null;
            renderer = null;

            // Each type code selects an editor, and in some cases a renderer, using the same codes
            // as getColumnClass. Code 1013 gets only a renderer, so that column keeps its existing
            // editor; unlisted codes get a string editor.
            switch( bs.getJavaColumnType( column ) ) {
            case 1000:
                editor = new JCCheckBoxCellEditor();
                renderer = new JCCheckBoxCellRenderer();
                break;
                 
            case 1001:
                editor = new JCDateCellEditor();
                break;

            case 1002:
                editor = new JCDoubleCellEditor();
                break;

            case 1003:
                editor = new JCDoubleCellEditor();
                break;

            case 1004:
                editor = new JCIntegerCellEditor();
                break;

            case 1006:
                editor = new JCBigDecimalCellEditor();
                break;

            case 1007:
                editor = new JCLongCellEditor();
                break;

            case 1008:
                editor = new JCDateCellEditor();
                break;
                    
            case 1009:
                editor = new JCDateCellEditor();
                break;
                
            case 1011:
                editor = new JCIntegerCellEditor();
                break;
                
            case 1012:
                editor = new JCIntegerCellEditor();
                break;
                
            case 1013:
                renderer = new JCImageCellRenderer();
                break;
                
            case 1014:
                editor = new JCDateCellEditor();
                break;
                
            default:
                editor = new JCStringCellEditor();
                break;
            }
            
            // -997: style of the column's data cells
            style = (JCCellStyle)getCellStyle( -997, i ).clone();
            if( useDatasourceEditable )
                style.setEditable( bs.dataBinding.isColumnEditable( column ) );
            if( editor != null )
                style.setCellEditor( editor );
            if( renderer != null )
                style.setCellRenderer( renderer );
            // The modified copy is stored back as column i's data-cell style.
            setCellStyle( -997, i, style);
        }
    }


    protected Class getColumnClass(int columnIndex) {
        DataBoundSource dbs = getDataBeanSource();
        // Returns null when the table is unbound.
        if( dbs == null )
            return null;

        Class z;
        
        try {
            
            String column = (String) dbs.getTableColumnLabel( columnIndex );

            // Each code maps to a wrapper, SQL or BigDecimal class; unlisted codes give String.
            // Code 1013, or any exception during lookup, yields null. For example, code 1003 gives
            // Float, while updateEditors assigns a double editor for that same code.
            switch( dbs.getJavaColumnType( column ) ) {
            case 1013:
                z =  null;
                break;

            case 1000:
                z =  Class.forName("java.lang.Boolean");
                break;
                 
            case 1001:
                z =  Class.forName("java.sql.Date");
                break;

            case 1002:
                z =  Class.forName("java.lang.Double");
                break;

            case 1003:
                z =  Class.forName("java.lang.Float");
                break;

            case 1004:
                z =  Class.forName("java.lang.Integer");
                break;

            case 1006:
                z =  Class.forName("java.math.BigDecimal");
                break;

            case 1007:
                z =  Class.forName("java.lang.Long");
                break;

            case 1008:
                z =  Class.forName("java.sql.Time");
                break;
                    
            case 1009:
                z =  Class.forName("java.sql.Timestamp");
                break;
                
            case 1011:
                z =  Class.forName("java.lang.Byte");
                break;

            case 1012:
                z =  Class.forName("java.lang.Short");
                break;

            default:
                z =  Class.forName("java.lang.String");
                break;
            }

        } catch( Exception e ) {
            z = null;
        }

        return z;
    }


    /**
     * Replaces the source with a vector source of the table's current size, labelled "Column: j"
     * and "Row: i" by index. Since it is not a DataBoundSource, the table becomes unbound and the
     * popup's record commands are disabled.
     */
    protected void makeDataSource() {
        JCVectorDataSource ds = new JCVectorDataSource();
        ds.setNumRows(getNumRows());
        ds.setNumColumns(getNumColumns());
        for (int j = 0; j < ds.getNumColumns(); j++)
            ds.setColumnLabel(j, "Column: " + j); // NON-NLS
        for (int i = 0; i < ds.getNumRows(); i++)
            ds.setRowLabel(i, "Row: " + i);     // NON-NLS
        setDataSource( ds );
    }
    
}
