package com.klg.jclass.higrid;

import com.klg.jclass.cell.validate.JCValidateEvent;
import com.klg.jclass.cell.validate.JCValidateListener;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.TreeIterator;
import com.klg.jclass.higrid.beans.JCHiGridExternalDS;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ComponentUI;

//______________________________________________________________________
/**
Grid component that displays the data of a DataModel hierarchically.
Related tables are shown beneath their parent records inside folders
that can be expanded and collapsed.
*/

public class HiGrid
extends JComponent
implements
    ComponentListener,
    JCValidateListener
{
static final long serialVersionUID = 2547033485726164720L;

/** The default row selection mode: only the chosen row is toggled. */
public static final int ROW_SELECT_ANY = 0;
/** If rows are dynamically selected and this mode is set, when a row is
    selected %HiGrid will then automatically select all the rows at the same
    level. */
public static final int ROW_SELECT_IN_SAME_LEVEL = 1;
/** If rows are dynamically selected and this mode is set, when a row is
    selected %HiGrid will then automatically select all the rows in the
    same table. */
public static final int ROW_SELECT_IN_SAME_TABLE = 2;

/** Used when selecting rows through the select rows API. If this constant is set,
    only the current row will be selected. */
public static final int SELECT_ROWS_CURRENT = 0;
/** Used when selecting rows through the select rows API. If this constant is set,
    all rows at the same level as the current row will be selected. */
public static final int SELECT_ROWS_ALL_IN_SAME_LEVEL = 1;
/** Used when selecting rows through the select rows API. If this constant is set,
    all rows in the same table as the current row will be selected. */
public static final int SELECT_ROWS_ALL_IN_SAME_TABLE = 2;
/** Used when selecting rows through the select rows API. If this constant is set,
    all rows in the datamodel will be selected. */
public static final int SELECT_ROWS_ALL = 3;

/** Used when deleting rows through the delete rows API. If this constant is set,
    only the current row will be deleted. */
public static final int DELETE_ROWS_CURRENT = 0;
/** Used when deleting rows through the delete rows API. If this constant is set,
    all selected rows will be deleted. */
public static final int DELETE_ROWS_SELECTED = 1;

/** Used when canceling rows through the cancel rows API. If this constant is set,
    only the current row will be cancelled. */
public static final int CANCEL_ROWS_CURRENT = 0;
/** Used when canceling rows through the cancel rows API. If this constant is set,
    all selected rows will be cancelled. */
public static final int CANCEL_ROWS_SELECTED = 1;
/** Used when canceling rows through the cancel rows API. If this constant is set,
    all rows in the datamodel will be cancelled. */
public static final int CANCEL_ROWS_ALL = 2;

/** Used when updating rows through the update rows API. If this constant is set,
    only the current row will be updated. */
public static final int UPDATE_ROWS_CURRENT = 0;
/** Used when updating rows through the update rows API. If this constant is set,
    all selected rows will be updated. */
public static final int UPDATE_ROWS_SELECTED = 1;
/** Used when updating rows through the update rows API. If this constant is set,
    all rows in the datamodel will be updated. */
public static final int UPDATE_ROWS_ALL = 2;

/** Used when requerying rows through the requery rows API. If this constant is set,
    only the current record will be requeried. */
public static final int REQUERY_ROWS_RECORD = 0;
/** Used when requerying rows through the requery rows API. If this constant is set,
    the current record and its details will be requeried. */
public static final int REQUERY_ROWS_RECORD_AND_DETAILS = 1;
/** Used when requerying rows through the requery rows API. If this constant is set,
    only the selected rows will be requeried. */
public static final int REQUERY_ROWS_SELECTED = 2;
/** Used when requerying rows through the requery rows API. If this constant is set,
    the selected rows and their details will be requeried. */
public static final int REQUERY_ROWS_SELECTED_AND_DETAILS = 3;
/** Used when requerying rows through the requery rows API. If this constant is set,
    all rows in the datamodel will be requeried. */
public static final int REQUERY_ROWS_ALL = 4;

/** Used when moving to a row through the move to row API. If this constant is set,
    the first row in the %HiGrid will be moved to. */
public static final int MOVE_TO_ROW_HIGRID_FIRST = 0;
/** Used when moving to a row through the move to row API. If this constant is set,
    the previous row in the %HiGrid will be moved to. */
public static final int MOVE_TO_ROW_HIGRID_PREVIOUS = 1;
/** Used when moving to a row through the move to row API. If this constant is set,
    the next row in the %HiGrid will be moved to. */
public static final int MOVE_TO_ROW_HIGRID_NEXT = 2;
/** Used when moving to a row through the move to row API. If this constant is set,
    the last row in the %HiGrid will be moved to. */
public static final int MOVE_TO_ROW_HIGRID_LAST = 3;
/** Used when moving to a row through the move to row API. If this constant is set,
    the first row for a table in the %HiGrid will be moved to. */
public static final int MOVE_TO_ROW_TABLE_FIRST = 4;
/** Used when moving to a row through the move to row API. If this constant is set,
    the previous row for a table in the %HiGrid will be moved to. */
public static final int MOVE_TO_ROW_TABLE_PREVIOUS = 5;
/** Used when moving to a row through the move to row API. If this constant is set,
    the next row for a table in the %HiGrid will be moved to. */
public static final int MOVE_TO_ROW_TABLE_NEXT = 6;
/** Used when moving to a row through the move to row API. If this constant is set,
    the last row for a table in the %HiGrid will be moved to. */
public static final int MOVE_TO_ROW_TABLE_LAST = 7;
/** Used when moving to a row through the move to row API. If this constant is set,
    the parent row will be moved to. */
public static final int MOVE_TO_ROW_PARENT = 8;

/** Used when printing the %HiGrid through the print API. If this constant is set,
    the %HiGrid is printed as it is displayed on the screen. */
public static final int PRINT_AS_DISPLAYED = 0;
/** Used when printing the %HiGrid through the print API. If this constant is set,
    the %HiGrid is printed as expanded. */
public static final int PRINT_AS_EXPANDED = 1;
/** Used when printing the %HiGrid through the print API. If this constant is set,
    all records in the %HiGrid DataModel are printed, with all details expanded. */
public static final int PRINT_EXPAND_ALL = 2;

/** Used in determining the size of the cell editor. If this constant is set,
    the editor is as wide as the target or edit cell. */
public static final int EDIT_SIZE_TO_CELL = 0;
/** Used in determining the size of the cell editor. If this constant is set,
    the editor grows as necessary to enforce a minimum width.  The
    minimum width is the width of the target or edit cell. */
public static final int EDIT_ENSURE_MINIMUM_SIZE = 1;
/** Used in determining the size of the cell editor. If this constant is set,
    the editor grows as necessary to enforce a preferred width.  The
    preferred width is the size of the contents of the cell. */
public static final int EDIT_ENSURE_PREFERRED_SIZE = 2;

/** Used in determining the header tip display. This is the default,
    minimal header tip display. */
public static final int HEADER_TIP_DISPLAY_MINIMAL = 0;
/** Used in determining the header tip display. If this constant is set,
    the header tip is displayed like a repeated header. */
public static final int HEADER_TIP_DISPLAY_LIKE_REPEAT_HEADER = 1;
/** Used in determining the header tip display. If this constant is set,
    the header tip will always be shown. */
public static final int HEADER_TIP_DISPLAY_ALWAYS = 2;

public static final int INITIAL_NODE_WIDTH = 20;
public static final int INITIAL_EDIT_STATUS_WIDTH = 20;
public static final int INITIAL_LEVEL_INDENT = 25;
public static final int INITIAL_EXTRA_WIDTH = 10;

/**
 * The value is negative so it cannot clash with a column index. It selects the NodeCellFormat
 * among a row format's indicator formats.
 */
protected static final int
NODE_INDICATOR_CELL = -10;

/**
 * Selects the EditStatusCellFormat among a row format's indicator formats.
 */
protected static final int
EDITSTATUS_INDICATOR_CELL = -11;

protected static final int
NUMBER_OF_INDICATOR_CELLS = 2;

protected static final int
    FIRST_EDITABLE_COLUMN = 0;

/**
 * Stays true until the first full layoutGrid pass, which always runs the container layout again.
 */
private boolean                   firstLayout = true;

protected Controller              controller = null;
protected LookupTable             lookupTable = null;

private JPanel                    horizontalPanel;
private JPanel                    verticalPanel;
private JPanel                    cornerPanel;
private GridScrollbar             horizontalScrollbar;
private GridScrollbar             verticalScrollbar;

private FormatTree                formatTree = null;
private RowTree                   rowTree = null;
protected FolderIconStyle         folderIconStyle = null;

/**
 * Holds a HiGridData wrapping the model given to setDataModel, or the HiGridData passed in
 * directly. It is null when no model is set or the model has no metadata root.
 */
private DataModel dataModel = null;
private GridArea                  gridArea = null;

protected DataModelListener       dataModelListener = null;

protected boolean                 autoEdit = false;
protected boolean                 batched = false;

protected boolean                 beep = true;
protected boolean                 connectionsVisible = true;
protected Cursor                  defaultCursor = null;
protected boolean                 editable = true;
protected boolean                 editorHidden = false;
protected int                     extraWidth = 0;

protected boolean                 headerTipVisible;
protected int                     headerTipDisplay;
protected boolean                 rowHeightResizingAll = false;
/** @undocumented */
protected boolean                 sortIconsVisible = true;
protected boolean                 trackCursor = true;

protected int                     verticalScrollbarConstraints   = SwingConstants.EAST;
protected int                     horizontalScrollbarConstraints = SwingConstants.SOUTH;

protected Border                  editorBorder = null;

protected CellStyleModel          headerCellStyle = null;
protected CellStyleModel          recordCellStyle = null;
protected CellStyleModel          footerCellStyle = null;
protected CellStyleModel          beforeDetailsCellStyle = null;
protected CellStyleModel          afterDetailsCellStyle = null;

protected boolean                 scrollOnMoveEvent = true;

private boolean                   levelIndented = true;
private int                       nodeWidth = INITIAL_NODE_WIDTH;
private int                       editStatusWidth = INITIAL_EDIT_STATUS_WIDTH;

protected HiGridErrorHandler      errorHandler = null;
protected HiGridColumnSelectionListener   columnSelectionHandler = null;

// Event var declarations:
protected JCListenerList	hiGridColumnSelectionListeners = null;
protected JCListenerList          hiGridErrorListeners = null;
protected JCListenerList          hiGridExpansionListeners = null;
protected JCListenerList          hiGridFormatNodeListeners = null;
protected JCListenerList          hiGridMoveCellListeners = null;
protected JCListenerList          hiGridPrintListeners = null;
protected JCListenerList          hiGridRepaintListeners = null;
protected JCListenerList          hiGridResizeCellListeners = null;
protected JCListenerList          hiGridRowSelectionListeners = null;
protected JCListenerList          hiGridSortTableListeners = null;
protected JCListenerList          hiGridTraverseListeners = null;
protected JCListenerList          hiGridUpdateListeners = null;
protected JCListenerList          hiGridValidateListeners = null;

protected AutoTraverseCallback autoTraverseCallback = null;

protected boolean                 allowPopupMenu = true;
protected EditPopupMenu           popupMenu = null;
protected boolean                 allowRowSelection = true;
protected int                     rowSelectionMode = ROW_SELECT_ANY;
// printing
protected boolean                 printing = false;
protected PrintGrid               printGrid = null;
protected boolean                 printFoldersAndConnections = false;
protected int                     printFormat = PRINT_AS_DISPLAYED;
protected int[]                   printMetaID = null;
protected boolean                 allowSorting = true;

protected Comparator              defaultSortable = null;
/**
 * Starts as defaultSortable. setSortable replaces only this field, so getDefaultSortable keeps
 * returning the original.
 */
protected Comparator              sortable = null;

/** @undocumented */
protected transient boolean adviseClearAllFormats;

// true when the keyboard focus model of Java 1.4 and above is in use
private boolean fNewFocusModel = false;

/**
Create an empty grid.  Use setDataModel() to populate the grid. Note that
this constructor creates an empty HiGrid; the default DataModel is not assigned.
*/
public HiGrid()
	{
	super();
        // determine if new keyboard focus model is in use
        fNewFocusModel = (JCEnvironment.getJavaVersion() >= 140);
        // Set up listeners first. They may be used by other classes during instantiation.
        setErrorHandler(new DefaultErrorHandler(this));
        setColumnSelectionHandler(new DefaultColumnSelectionHandler(this));
        // The grid area is still null here, so the controller's mouse and key listeners are not
        // attached yet. setGridArea below attaches them.
        setController(new Controller(this));
        setDataModelListener(new DefaultDataModelListener(this));

	// Default objects.
	setLookupTable(new LookupTable(this));
        // getPrintGrid casts to PrintGrid12, so whatever print grid is installed must be one.
        setPrintGrid(new PrintGrid12(this));

        defaultSortable = new DefaultSortable();
        sortable = defaultSortable;

        // The following components are Swing components
        setEditPopupMenu(new EditPopupMenu(this));

        // The vertical scrollbar must exist before the corner panel, whose size is taken from its
        // preferred width.
        verticalScrollbar = new GridScrollbar(this, Scrollbar.VERTICAL);

        horizontalPanel = new JPanel();
        horizontalPanel.setLayout(new BorderLayout());
        verticalPanel = new JPanel();
        verticalPanel.setLayout(new BorderLayout());

        horizontalScrollbar = new GridScrollbar(this, Scrollbar.HORIZONTAL);

        cornerPanel = new JPanel();

        // square corner panel as wide as the vertical scrollbar
        int cornerWidth = verticalScrollbar.getComponent().getPreferredSize().width;
        cornerPanel.setPreferredSize(new Dimension(cornerWidth, cornerWidth));

        // This must follow creation of the panels and scrollbars. setGridArea calls setLayout,
        // which places them, and layoutGrid, which reads them. layoutGrid also runs here before
        // the row tree exists; that works only because no data model is set, so it returns before
        // touching rowTree.
        setGridArea(new GridArea(this));
	addComponentListener(this);

        // Default cell styles.
        setHeaderCellStyle(new DefaultHeaderCellStyle());
        setRecordCellStyle(new DefaultRecordCellStyle());
        setFooterCellStyle(new DefaultFooterCellStyle());
        setBeforeDetailsCellStyle(new DefaultBeforeDetailsCellStyle());
        setAfterDetailsCellStyle(new DefaultAfterDetailsCellStyle());

        setEditorBorder(getDefaultEditorBorder());
        // This must come after setGridArea, because it sets the tool tip text on the grid area.
        setHeaderTipVisible(true);
        setHeaderTipDisplay(HEADER_TIP_DISPLAY_MINIMAL);
        setExtraWidth(INITIAL_EXTRA_WIDTH);

	setFormatTree(new FormatTree(this));
	setRowTree(new RowTree(this));

        folderIconStyle = new FolderIconStyle(this);
        folderIconStyle.setStyle(1);

        verticalScrollbar.initValues();
        horizontalScrollbar.initValues();

        setDefaultCursor(Cursor.DEFAULT_CURSOR);
        setDoubleBuffered(true);
        setOpaque(true);

        // Register the UI class.
	    UIManager.getDefaults().put("HiGridUI", "com.klg.jclass.higrid.HiGridUI");
        // The delegate is installed directly. The UIManager entry above is what lets a later
        // updateUI find the same class under the key from getUIClassID.
        setUI(HiGridUI.createUI(this));
	}


public void addNotify() 
	{
	super.addNotify(); 
	} 


/**
Get the UI delegate for the %HiGrid class.
@return The HiGridUI.
*/
public HiGridUI getUI() 
	{ 
	return((HiGridUI)ui); 
	} 


/**
Set the UI delegate for the %HiGrid class.
@param newUI The new HiGridUI.
*/
public void setUI (ComponentUI newUI)
	{
	super.setUI (newUI);
	} 


/** 
Resets the UI to the one supplied by the UIManager for this %HiGrid.
@see JComponent#updateUI 
@see UIManager#getUI
*/
public void updateUI() 
	{ 
	// The cast needs the HiGridUI entry the constructor puts into the UIManager defaults.
	setUI ((HiGridUI)UIManager.getUI(this)); 
	} 

 
/**
Get the name of the UI class used to draw this %HiGrid.
@return the value "HiGridUI" 
*/
public String getUIClassID()
	{
	return("HiGridUI");
	}


/**
 * Mouse listeners are attached to the grid area, where the rows are drawn, not to this component.
 * Calls made while there is no grid area are dropped, not kept for later.
 */
public void addMouseListener(MouseListener l) {
    if (gridArea != null)
        gridArea.addMouseListener(l);
}

public void removeMouseListener(MouseListener l) {
    if (gridArea != null)
        gridArea.removeMouseListener(l);
}

public void addMouseMotionListener(MouseMotionListener l) {
    if (gridArea != null)
        gridArea.addMouseMotionListener(l);
}

public void removeMouseMotionListener(MouseMotionListener l) {
    if (gridArea != null)
        gridArea.removeMouseMotionListener(l);
}

/**
 * On the newer focus model, adding any key listener turns off the grid area's focus traversal
 * keys, and removing the listener does not turn them back on.
 */
public void addKeyListener(KeyListener l) {
    if (gridArea != null)
    {
        if (fNewFocusModel)
            // setFocusTraversalKeysEnabled(false) is called to remove the default VK_TAB and VK_SHIFT_TAB
            // focus handlers
            gridArea.setFocusTraversalKeysEnabled(false);
        gridArea.addKeyListener(l);
    }
}

public void removeKeyListener(KeyListener l) {
    if (gridArea != null)
        gridArea.removeKeyListener(l);
}


/**
Get the component in which the rows of this HiGrid are drawn.
@return GridArea for this HiGrid.
*/
public JComponent getGridArea() {
    return gridArea;
}

/**
*   Discard existing GridArea and install a new one.
 */
public void setGridArea(GridArea gridArea) {

    /* Remove the existing listeners */
    removeMouseListener(controller);
    removeMouseMotionListener(controller);
    removeKeyListener(controller);

    if (this.gridArea != null) {
        remove(this.gridArea);
        this.gridArea.removeAll();
        this.gridArea.setToolTipText(null);
        this.gridArea.toolTip.dispose();
        this.gridArea.toolTip = null;
        this.gridArea.dispose();
    }

    // add and remove of the listeners act on whatever this.gridArea holds. So the controller is
    // detached before this assignment and attached after it; the other way round the old area
    // would keep sending it events.
    this.gridArea = gridArea;

    // Add the listeners
    addMouseListener(controller);
    addMouseMotionListener(controller);
    addKeyListener(controller);


    if (gridArea != null) {
            // The argument is ignored. setLayout installs a BorderLayout, puts the new grid area
            // in the center and re-adds the scrollbar panels. With a null area this step is
            // skipped, so nothing is re-added.
            setLayout(null);
            layoutGrid();
    }
}

/**
Returns the Controller which handles input events for this %HiGrid.
@return The Controller object.
*/
public Controller getController()
	{
	return(controller);
	}


/**
Sets the Controller which handles input events for this %HiGrid.
@param controller The new Controller.
*/
public void setController(Controller controller)
	{
	// Disconnect the controller.
	removeMouseListener(this.controller);
	removeMouseMotionListener(this.controller);
        removeKeyListener(this.controller);
	// The old controller's current cell and actions are cleared before it is dropped.
	if(this.controller != null)
		{
		this.controller.setCurrentCell(null);
		this.controller.removeAllActions();
		}

	// Set the Controller.
	this.controller = controller;
	// If no grid area exists yet these adds have no effect, and setGridArea attaches the
	// controller later.
	addMouseListener(this.controller);
	addMouseMotionListener(this.controller);
	addKeyListener(this.controller);
	}


/**
Returns the DataModelListener that is listening for events from the DataModel.
@return The DataModelListener.
*/
public DataModelListener getDataModelListener()
	{
	return(dataModelListener);
	}


/**
Set the DataModelListener that is listening for events from the DataModel.
@param dataModelListener The new DataModelListener. 
*/
protected void setDataModelListener(DataModelListener dataModelListener)
	{
	this.dataModelListener = dataModelListener;
	}


/**
Returns The GridScrollbar used by the %HiGrid for vertical scrolling.
@return The vertical GridScrollbar used by the %HiGrid.
*/
public GridScrollbar getVerticalScrollbar()
	{
	return(verticalScrollbar);
	}


/**
Returns The GridScrollbar used by the %HiGrid for horizontal scrolling.
@return The horizontal GridScrollbar used by the %HiGrid.
*/
public GridScrollbar getHorizontalScrollbar()
	{
	return(horizontalScrollbar);
	}

/**
Reset the scrollbar constraints: used by the two scrollbar setter methods.
*/
protected void resetScrollbarConstraints() {
    // Both panels are removed and added again, because BorderLayout places a child by the
    // constraint it was added with. The corner panel goes inside the horizontal panel, on the same
    // side as the vertical bar, so it fills the square where the two bars meet.
    remove(verticalPanel);
    remove(horizontalPanel);
    verticalPanel.removeAll();
    horizontalPanel.removeAll();
    add(verticalPanel, convertConstraints(verticalScrollbarConstraints));
    verticalPanel.add(verticalScrollbar.getComponent());
    add(horizontalPanel, convertConstraints(horizontalScrollbarConstraints));
    horizontalPanel.add(horizontalScrollbar.getComponent());
    horizontalPanel.add(cornerPanel, convertConstraints(verticalScrollbarConstraints));
}


/**
Returns the LookupTable for this %HiGrid, which contains image objects.
@return The LookupTable, which contains image objects.
*/
public LookupTable getLookupTable()
	{
	return(lookupTable);
	}


/**
Sets the LookupTable for this %HiGrid, which contains image objects.
@param lookupTable The new LookupTable.
*/
public void setLookupTable(LookupTable lookupTable)
	{
	this.lookupTable = lookupTable;
	}


/**
Returns the FormatTree which contains all of the format objects (CellFormat, RecordFormat, FormatNode) used by this %HiGrid.
@return The FormatTree.
*/
public FormatTree getFormatTree()
	{
	return(formatTree);
	}


/**
Sets the FormatTree used by this %HiGrid.
@param formatTree The new FormatTree.
*/
public void setFormatTree(FormatTree formatTree)
	{
	this.formatTree = formatTree;
	}


/**
Returns the RowTree which contains all of the rows for this %HiGrid.
@return The RowTree.
*/
public RowTree getRowTree()
	{
	return(rowTree);
	}


/**
Sets the RowTree used by this %HiGrid.
@param rowTree The new RowTree.
*/
public void setRowTree(RowTree rowTree)
	{
	this.rowTree = rowTree;
	}


/**
Returns the HiGridErrorHandler used by this %HiGrid.
@return The HiGridErrorHandler.
*/
public HiGridErrorHandler getErrorHandler()
	{
	return(errorHandler);
	}


/**
Sets the HiGridErrorHandler for this %HiGrid, which receives
HiGridErrorEvents.
@param handler The HiGridErrorHandler that will process HiGridErrorEvents.
@see com.klg.jclass.higrid.HiGridErrorHandler
*/
public void setErrorHandler(HiGridErrorHandler handler)
	{
	// The previous handler is removed before the new one is added, so replacing a handler never
	// leaves both registered.
	removeHiGridErrorListener(errorHandler);
	errorHandler = handler;
	addHiGridErrorListener(errorHandler);
	}


/**
Returns the HiGridColumnSelectionListener used by this %HiGrid.
@return The HiGridColumnSelectionListener.
*/
public HiGridColumnSelectionListener getColumnSelectionHandler()
	{
	return(columnSelectionHandler);
	}


/**
Sets the HiGridColumnSelectionListener for this %HiGrid, which receives
HiGridColumnSelectionEvents.
@param handler The HiGridColumnSelectionListener that will process
HiGridColumnSelectionEvents.
@see com.klg.jclass.higrid.HiGridColumnSelectionListener
*/
public void setColumnSelectionHandler(HiGridColumnSelectionListener handler)
	{
	// The same replace rule applies to the column selection handler.
	removeHiGridColumnSelectionListener(columnSelectionHandler);
	columnSelectionHandler = handler;
	addHiGridColumnSelectionListener(columnSelectionHandler);
	}


/**
Returns the AutoTraverseCallback used by this %HiGrid.
@return The AutoTraverseCallback.
*/
public AutoTraverseCallback getAutoTraverseCallback()
	{
	return(autoTraverseCallback);
	}


/**
Sets the AutoTraverseCallback used by this %HiGrid.
@param callback The AutoTraverseCallback.
@see com.klg.jclass.higrid.AutoTraverseCallback
*/
public void setAutoTraverseCallback(AutoTraverseCallback callback)
	{
	autoTraverseCallback = callback;
	}


/**
Returns the default Comparator created by this %HiGrid for sorting.
@return The default Comparator.
*/
public Comparator getDefaultSortable()
	{
	return(defaultSortable);
	}


/**
 * Maps a row format type to its style: 1 record, 2 header, 3 footer, 4 before details, 5 after
 * details. Any other value throws IllegalArgumentException.
 */
public CellStyleModel getCellStyle(int rowFormatType)
	{
        CellStyleModel style = null;

	switch(rowFormatType)
		{
		case 1:
			style = getRecordCellStyle();
			break;
		case 2:
			style = getHeaderCellStyle();
			break;
		case 3:
			style = getFooterCellStyle();
			break;
		case 4:
			style = getBeforeDetailsCellStyle();
			break;
		case 5:
			style = getAfterDetailsCellStyle();
			break;
		default:
			throw new IllegalArgumentException();
		}
		return(style);
	}


/**
Returns the CellStyleModel for this grid's header cells.  These styles
are used when creating the CellFormat objects.
@return The CellStyleModel for this grid's HEADER_CELL cells.
*/
public CellStyleModel getHeaderCellStyle()
	{
	return(headerCellStyle);
	}


/**
Set the CellStyleModel for this grid's header cells.  These styles
are used when creating the CellFormat objects.
@param cellStyle The new CellStyleModel for this grid's HEADER_CELL cells.
*/
protected void setHeaderCellStyle(CellStyleModel cellStyle)
	{
	headerCellStyle = cellStyle;
	}


/**
Returns the CellStyleModel for this grid's RECORD_CELL cells.  These styles
are used when creating the CellFormat objects.
@return The CellStyleModel for this grid's RECORD_CELL cells.
*/
public CellStyleModel getRecordCellStyle()
	{
	return(recordCellStyle);
	}


/**
Set the CellStyleModel for this grid's RECORD_CELL cells.
@param cellStyle The new CellStyleModel for this grid's RECORD_CELL cells.
*/
protected void setRecordCellStyle(CellStyleModel cellStyle)
	{
	recordCellStyle = cellStyle;
	}


/**
Returns the CellStyleModel for this grid's footer cells.  These styles
are used when creating the CellFormat objects.
@return The CellStyleModel for this grid's FOOTER_CELL cells.
*/
public CellStyleModel getFooterCellStyle()
	{
	return(footerCellStyle);
	}


/**
Set the CellStyleModel for this grid's FOOTER_CELL cells.
@param cellStyle The new CellStyleModel for this grid's FOOTER_CELL cells.
*/
protected void setFooterCellStyle(CellStyleModel cellStyle)
	{
	footerCellStyle = cellStyle;
	}


/**
Get the CellStyleModel for this grid's BEFOREDETAIL_CELL cells.  These styles
are used when creating the CellFormat objects.
@return The CellStyleModel for this grid's BEFOREDETAIL_CELL cells.
*/
public CellStyleModel getBeforeDetailsCellStyle()
	{
	return(beforeDetailsCellStyle);
	}


/**
Set the CellStyleModel for this grid's beforeDetailsCellStyle cells.  These styles
are used when creating the cellFormat objects.
@param cellStyle The new CellStyleModel for this grid's beforeDetailsCellStyle cells.
*/
protected void setBeforeDetailsCellStyle(CellStyleModel cellStyle)
	{
	beforeDetailsCellStyle = cellStyle;
	}


/**
Returns the CellStyleModel for this grid's AFTERDETAIL_CELL cells.  These styles
are used when creating the CellFormat objects.
@return The CellStyleModel for this grid's AFTERDETAIL_CELL cells.
*/
public CellStyleModel getAfterDetailsCellStyle()
	{
	return(afterDetailsCellStyle);
	}


/**
Sets the CellStyleModel for this grid's afterDetailsCellStyle cells.  These styles
are used when creating the cellFormat objects.
@param cellStyle The new CellStyleModel for this grid's afterDetailsCellStyle cells.
*/
protected void setAfterDetailsCellStyle(CellStyleModel cellStyle)
	{
	afterDetailsCellStyle = cellStyle;
	}


/**
Returns the Comparator used for sorting this %HiGrid.
@return The Comparator for this %HiGrid.
@see #setSortable
@see #getDefaultSortable
*/
public Comparator getSortable()
	{
	return(sortable);
	}


/**
Sets the Comparator used for sorting this %HiGrid.
@param sortable The Comparator for this %HiGrid.
@see #getSortable
@see #getDefaultSortable
*/
public void setSortable(Comparator sortable)
	{
	this.sortable = sortable;
	}


/**
Returns the display type for the vertical scrollbar.
@return The display type for the vertical scrollbar.  Either
GridScrollbar.DISPLAY_ALWAYS, GridScrollbar.DISPLAY_NEVER, or
GridScrollbar.DISPLAY_AUTOMATIC.
*/
public int getVerticalScrollbarDisplay()
	{
	return(verticalScrollbar.getDisplay());
	}


/**
Sets the display type for the vertical scrollbar.
@param display The display type for the vertical scrollbar.  Either
GridScrollbar.DISPLAY_ALWAYS, GridScrollbar.DISPLAY_NEVER, or
GridScrollbar.DISPLAY_AUTOMATIC.
@see #setHorizontalScrollbarDisplay
*/
public void setVerticalScrollbarDisplay(int display)
	{
	verticalScrollbar.setDisplay(display);
	refresh();
	}


/**
Returns the display type for the horizontal scrollbar.
@return The display type for the horizontal scrollbar.
@see #setHorizontalScrollbarDisplay
@see #setVerticalScrollbarDisplay
*/
public int getHorizontalScrollbarDisplay()
	{
	return(horizontalScrollbar.getDisplay());
	}


/**
Sets the display type for the horizontal scrollbar.
@param display The display type for the horizontal scrollbar.  Either
GridScrollbar.DISPLAY_ALWAYS, GridScrollbar.DISPLAY_NEVER, or
GridScrollbar.DISPLAY_AUTOMATIC.
@see #setHorizontalScrollbarDisplay
@see #setVerticalScrollbarDisplay
*/
public void setHorizontalScrollbarDisplay(int display)
	{
	horizontalScrollbar.setDisplay(display);
	refresh();
	}


/**
Returns the direction to position the horizontal scrollbar.
@return The direction to position the horizontal scrollbar. Either
SwingConstants.NORTH or SwingConstants.SOUTH.
@see #setVerticalScrollbarConstraints
*/
public int getHorizontalScrollbarConstraints() {
    return(horizontalScrollbarConstraints);
}

/**
Positions the horizontal scrollbar either at the top (NORTH)
or the bottom (SOUTH).
@param constraints Direction to position the horizontal scrollbar. Either
SwingConstants.NORTH or SwingConstants.SOUTH.
@see #setVerticalScrollbarConstraints
*/
public void setHorizontalScrollbarConstraints(int constraints) {
    // Values other than NORTH or SOUTH are ignored and leave the bar where it was.
    switch (constraints) {
        case SwingConstants.NORTH: case SwingConstants.SOUTH:
            horizontalScrollbarConstraints = constraints;
            resetScrollbarConstraints();
            break;
    }
}


/**
Returns the direction to position the vertical scrollbar.
@return The direction to position the vertical scrollbar. Either
SwingConstants.EAST or SwingConstants.WEST.
@see #setVerticalScrollbarConstraints
@see #setHorizontalScrollbarConstraints
*/
public int getVerticalScrollbarConstraints() {
    return(verticalScrollbarConstraints);
}


/**
Sets the location for the vertical scrollbar, either on
the east or the west side.
@param constraints Direction for the vertical scrollbar, either
SwingConstants.EAST or SwingConstants.WEST.
@see #getVerticalScrollbarConstraints
@see #setHorizontalScrollbarConstraints
*/
public void setVerticalScrollbarConstraints(int constraints) {
    // Values other than EAST or WEST are ignored and leave the bar where it was.
    switch (constraints) {
        case SwingConstants.EAST: case SwingConstants.WEST:
            verticalScrollbarConstraints = constraints;
            resetScrollbarConstraints();
            break;
    }
}

/**
 * Returns null for any value other than the four compass constants.
 */
protected String convertConstraints(int constraints) {
    String s = null;
    switch (constraints) {
        case SwingConstants.EAST:  s = BorderLayout.EAST; break;
        case SwingConstants.NORTH: s = BorderLayout.NORTH; break;
        case SwingConstants.SOUTH: s = BorderLayout.SOUTH; break;
        case SwingConstants.WEST:  s = BorderLayout.WEST; break;
    }
    return s;
}


/**
Returns the border for the edit component.
@return The Border for the edit component.
@see #setEditorBorder
@see #getDefaultEditorBorder
@see #createDefaultEditorBorder
*/
public Border getEditorBorder()
	{
	return(editorBorder);
	}


/**
Sets the border for the edit component.
@param border The border for this %HiGrid's edit component.
@see #getEditorBorder
@see #getDefaultEditorBorder
@see #createDefaultEditorBorder
*/
public void setEditorBorder(Border border)
	{
	editorBorder = border;
	}


/**
Get the default border for the edit component.
@return The default edit component Border.
@see #setEditorBorder
@see #getEditorBorder
@see #createDefaultEditorBorder
*/
public Border getDefaultEditorBorder()
	{
	// A new border is created on each call. Each side is 2 pixels of line plus 2 pixels of empty
	// inset, 4 pixels in all.
	return(createDefaultEditorBorder(Color.green, 2, new Insets(2, 2, 2, 2)));
	}


/**
Create the %HiGrid's default edit component border.
@param color The color of the border.
@param width The width of the border.
@param insets The Insets for the border.
@return The new edit component border.
@see #setEditorBorder
@see #getDefaultEditorBorder
@see #getEditorBorder
*/
public Border createDefaultEditorBorder(Color color, int width, Insets insets)
	{
	// The line border is outside and the empty insets inside, between the line and the editor.
	Border border = new CompoundBorder(new LineBorder(color, width),
		new EmptyBorder(insets));
        return border;
	}

/**
If true, the cell editor is activated as soon as the cursor enters a cell.
@return true if the cell editor is activated as soon as the cursor enters a cell.
 See setAutoEdit for details.
*/
public boolean isAutoEdit()
	{
	return(autoEdit);
	}


/**
@param autoEdit If true, the cell editor is activated as soon as the cursor enters a cell.
*/
public void setAutoEdit(boolean autoEdit)
	{
	this.autoEdit = autoEdit;
	}


/**
 * Returns null when there is no current cell.
 */
public RowNode getCurrentRowNode()
	{
	CellPosition t_currentCell = controller.getCurrentCell();
	return(t_currentCell != null ? t_currentCell.row : null);
	}


public RowNode getRowNode(long bookmark) {
    return rowTree.findRecordRowNode(null, bookmark);
}

public RowNode getRowNode(int rowIndex) {
    return rowTree.getRowNode(rowIndex);
}


/**
Returns the row index.  The row index is the position within all the
currently visible rows.
*/
public int getRowIndex(RowNode rowNode)
	{
	return (rowTree.getRowIndex(rowNode));
	}


/**
 * Collects the record rows of rowNode's table, starting from the row goLevelHome returns.
 * Non-record siblings such as headers are skipped. The walk ends at the last sibling or at a
 * record row of another format node. The array has one slot per table row, and slots past the last
 * collected row stay null.
 */
public RowNode[] getTableRowNodes(RowNode rowNode)
	{
	CellPosition t_currentCell = null;
	RowNode[] rows = null;
	int entries;
        int offset;
	FormatNode formatNode;
	DataTableModel table;

	// It returns null, not an empty array, for a null row, a row without a table, an empty table,
	// or when goLevelHome finds no cell.
	if(rowNode == null)
		return(null);
	// The format node is taken from the passed row before rowNode is reassigned, and every
	// collected row is compared against it.
	formatNode = rowNode.getFormatNode();
	table = rowNode.getDataTableModel();
	if(table == null)
		return(null);
	entries = table.getRowCount();
	// An empty table also returns null.
	if(entries == 0)
		return(null);
	rows = new RowNode[entries];

	t_currentCell = controller.goLevelHome(rowNode);
	if(t_currentCell == null)
		return(null);
	rowNode = t_currentCell.row;
	if(rowNode == null)
		return(null);
	offset = 0;
	rows[offset++] = rowNode;
	// Collect the following record rows of the same format node.
	while(true)
		{
		rowNode = (RowNode)rowNode.getNextSibling();
		if(rowNode == null)
			break;
		if((rowNode.getRowFormat() instanceof RecordFormat) == true)
			{
			if(rowNode.getFormatNode() != formatNode)
				break;
			rows[offset++] = rowNode;
			}
		}
	return(rows);
	}


/**
 * Only record rows can take the editor; for any other row this returns false without moving.
 * columnID is the cell's actual column; its visible index becomes the traverse column.
 */
public boolean moveCellEditor(RowNode rowNode, int columnID)
	{
	if((rowNode.getRowFormat() instanceof RecordFormat) == true)
		{
		CellPosition newCell = new CellPosition(rowNode, columnID);
		return controller.validateAndTraverse(newCell, controller.getVisibleIndex(newCell), null);
		}
	return(false);
	}

/**
Returns the node of the row that is at the top of the %HiGrid
as it is currently displayed.
@return The RowNode at the top of the %HiGrid.
*/
public RowNode getTopRowNode()
	{
	return(rowTree.getTopRowNode());
	}


/**
Sets the node of the row that should appear at the top of the %HiGrid.
@param rowNode The RowNode that should appear at the top of the %HiGrid.
*/
public void setTopRowNode(RowNode rowNode) {
    rowTree.setTopRow(rowNode);
    refresh();
}


public void setTopRowBookmark(long bookmark) {
    setTopRowNode(rowTree.findRecordRowNode(null, bookmark));
}


/**
Returns the index of the row that appears at the top of the %HiGrid.
@return The index of the row that appears at the top of the %HiGrid.
*/
public int getTopRowIndex() {
    // This reads the vertical bar's value. When all rows fit, layoutGrid zeroes that bar's values,
    // so this returns 0.
    return(getVerticalScrollbar().getValue());
}

/**
Sets the index of the row that should appear at the top of the %HiGrid.
@param rowIndex The index of the row that should appear at the top of the %HiGrid.
*/
public void setTopRowIndex(int rowIndex) {
    rowTree.setTopRow(rowIndex);
    refresh();
}

/**
Indicates whether only the row that is being resized will change in height when
rows can be dynamically resized, or whether the resize will cause all
scrollable rows to resize.
@return When rows can be dynamically resized, true indicates that all rows
will be resized.
*/
public boolean isRowHeightResizingAll()
	{
	return(rowHeightResizingAll);
	}


/**
Determines whether only the row that is being resized will change in height
 (the default) when rows can be dynamically resized, or whether the resize
 will cause all scrollable rows to resize.
@param rowHeightResizingAll When rows can be dynamically resized, true
will cause all rows to be resized.
*/
public void setRowHeightResizingAll(boolean rowHeightResizingAll)
	{
	this.rowHeightResizingAll = rowHeightResizingAll;
	}


/**
The extra width around the cell editor for a given cell.
@return The extra width around the cell editor.
@see #setExtraWidth
*/
public int getExtraWidth() {
    return (extraWidth);
}


/**
Sets the extra width around the cell editor for a given cell.
@param width The extra width around the cell editor.
@see #getExtraWidth
*/
public void setExtraWidth(int width) {
    extraWidth = width;
}

/**
If true, the grid beeps when an invalid value is entered.
*/
public boolean isBeepOnInvalid()
	{
	return(beep);
	}

/**
If beep is set to true (the default), the %HiGrid beeps when a
validation event reports an invalid value and asks for a beep.
@param beep If true, the grid beeps when an invalid value is entered.
*/
public void setBeepOnInvalid(boolean beep)
	{
	this.beep = beep;
	}


/**
Indicates whether the header tip will display.
@return true indicates that the header tip will display.
*/
public boolean isHeaderTipVisible()
	{
	return(headerTipVisible);
	}


/**
Determines whether the header tip will display.
@param headerTipVisible true (true is the default) indicates that the
header tip will display.
*/
public void setHeaderTipVisible(boolean headerTipVisible)
	{
	this.headerTipVisible = headerTipVisible;
        // Any non-null text registers the grid area with Swing's tool tip manager, and null
        // unregisters it. The text itself only has to be non-null.
        getGridArea().setToolTipText(headerTipVisible ? "1" : null);
	}

public int getHeaderTipDisplay()
        {
        return (headerTipDisplay);
        }

public void setHeaderTipDisplay(int headerTipDisplay)
        {
        this.headerTipDisplay = headerTipDisplay;
        }


/**
Indicates whether the row tip dialog will display when scrollbar thumb is
being moved.
@return true indicates that the row tip dialog will display when
the scrollbar thumb is being moved.
*/
public boolean isRowtipVisible()
	{
	return(verticalScrollbar.isRowtipVisible());
	}


/**
Determines whether the row tip dialog will display when scrollbar thumb is
being moved.
@param rowtipVisible true indicates that the
row tip dialog will display when the scrollbar thumb is being moved.
*/
public void setRowtipVisible(boolean rowtipVisible)
	{
	verticalScrollbar.setRowtipVisible(rowtipVisible);
	}


/**
Indicates whether the current editor is hidden.
@return true means the current editor is hidden.
*/
public boolean isEditorHidden()
	{
	return(editorHidden);
	}


/**
Set whether the current editor is hidden or not.
@param hidden true means the current editor is hidden.
*/
public void setEditorHidden(boolean hidden)
	{
	editorHidden = hidden;
	}


/**
Indicates whether the folder connections are drawn on the grid.
@return true indicates that the folder connections are drawn on the grid.
@see #setConnectionsVisible
*/
public boolean isConnectionsVisible()
	{
	return(connectionsVisible);
	}


/**
Indicates whether the folder connections are drawn on the grid.
@param connectionsVisible true indicates that the folder connections
are drawn on the grid.
@see #isConnectionsVisible
*/
public void setConnectionsVisible(boolean connectionsVisible)
	{
	this.connectionsVisible = connectionsVisible;
	refresh();
	}

/**
Indicates whether the sort icons are drawn on the grid.
@return true indicates that the sort icons are drawn on the grid.
@see #setSortIconsVisible
*/
public boolean isSortIconsVisible()
	{
	return(sortIconsVisible);
	}


/**
Indicates whether the sort icons are drawn on the grid.
@param sortIconsVisible true indicates that the sort icons
are drawn on the grid.
@see #isSortIconsVisible
*/
public void setSortIconsVisible(boolean sortIconsVisible)
	{
	this.sortIconsVisible = sortIconsVisible;
	refresh();
	}


public boolean isScrollOnMoveEvent()
	{
	return scrollOnMoveEvent;
	}


public void setScrollOnMoveEvent(boolean scrollOnMoveEvent)
	{
	this.scrollOnMoveEvent = scrollOnMoveEvent;
	}


public DataModel getDataModel()
	{
	return(dataModel);
	}


/**
Sets the DataModel for this grid, rebuilds the format and row trees
and refreshes the grid.  A DataModel without metadata is treated as null.
*/


public void setDataModel(DataModel dataModel) {
    // Scrollbars drop their references into the old model before anything else changes.
    removeOldReferences();
    // A model without a metadata tree or root is handled exactly like null, so the grid is
    // emptied.
    if(dataModel == null || dataModel.getMetaDataTree() == null || dataModel.getMetaDataTree().getRoot() == null)
            dataModel = null;
    // The listener is added only when no model was attached before or when the old model is
    // detached below. Re-setting the same plain model keeps its single registration.
    boolean addListener = (this.dataModel == null);

    // A plain model is wrapped in HiGridData, and a new wrapper is made on every such call. A
    // HiGridData, or null, goes to the else branch and is stored as is.
    if (dataModel != null && !(dataModel instanceof HiGridData)) {
        if (dataModel instanceof DataModel) {
            if(this.dataModel != null)
                {
                if(this.dataModel instanceof HiGridData)
                    {
                    // An old wrapper is compared by the model it wraps. Passing the same plain
                    // model again does not remove the listener.
                    if(!((HiGridData)this.dataModel).dataModel.equals(dataModel))
                        {
                        this.dataModel.removeDataModelListener(getDataModelListener());
                        this.dataModel.clearDataTableTreeInternalData(this);
                        addListener = true;
                        }
                    }
                else if(!this.dataModel.equals(dataModel))
                    {
                    this.dataModel.removeDataModelListener(getDataModelListener());
                    this.dataModel.clearDataTableTreeInternalData(this);
                    addListener = true;
                    }
                }
            this.dataModel = new HiGridData(dataModel);
        }
    } else {
        // In this branch the old model is always detached, even when the same object is passed
        // again. The listener is then added back below.
        if (this.dataModel != null) {
            this.dataModel.removeDataModelListener(getDataModelListener());
            this.dataModel.clearDataTableTreeInternalData(this);
            addListener = true;
        }

        this.dataModel = dataModel;
    }

    if (this.dataModel != null && addListener)
        this.dataModel.addDataModelListener(getDataModelListener());
    // The format tree is rebuilt from the new model before the runtime rows are recreated.
    if (this.dataModel != null)
        formatTree.createFormatTreeFromDataModel(this.dataModel);

    // These calls also run when the model is null. resetRunTimeGrid hides the editor, clears the
    // current cell and rebuilds the row tree; createDefaultTrees then returns at once.
    resetRunTimeGrid();
    createDefaultTrees();
    refresh();
}


protected void removeOldReferences() {
    if (horizontalScrollbar != null)
        horizontalScrollbar.removeOldReferences();
    if (verticalScrollbar != null)
        verticalScrollbar.removeOldReferences();
}


/**
Returns the value of the folder icon style.
@return The folder icon style.
@see #setFolderIconStyle
@see #setFolderIcon
@see #getFolderIcon
*/
public int getFolderIconStyle() {
    return folderIconStyle.getStyle();
}


/**
Sets the folder icon style.
@param style The folder icon style.
@see #getFolderIconStyle
@see #setFolderIcon
@see #getFolderIcon
*/
public void setFolderIconStyle(int style) {
    folderIconStyle.setStyle(style);
    refresh();
}


/**
Returns the image being used for the given folder icon type.
@param iconType The Plus/minus/folder to get: can be FolderIconStyle.FOLDER_OPEN,
FolderIconStyle.FOLDER_CLOSED, FolderIconStyle.PLUS or FolderIconStyle.MINUS
@return The folder icon image.
@see #getFolderIconStyle
@see #setFolderIconStyle
@see #setFolderIcon
*/
public Image getFolderIcon(int iconType) {
    return folderIconStyle.getFolderIcon(iconType);
}


/**
Specifies the custom image used for the given folder icon type.
@param iconType The image of the Plus, minus, folder open or folder closed icons: can be FolderIconStyle.FOLDER_OPEN, FolderIconStyle.FOLDER_CLOSED, FolderIconStyle.PLUS or FolderIconStyle.MINUS
@param image The image to use for this icon.
@see #getFolderIconStyle
@see #setFolderIconStyle
@see #getFolderIcon
*/
public void setFolderIcon(Image image, int iconType) {
    folderIconStyle.setFolderIcon(image, iconType);
    refresh();
}


public boolean isBatched()
	{
	return(batched);
	}


/**
 * Turning batching off reinitialises the editor and repaints once, making up for refreshes skipped
 * while batched.
 */
public void setBatched(boolean batched)
	{
        this.batched = batched;
        if (!batched) {
            controller.initializeEditor();
            refresh();
        }
	}


public boolean isLevelIndented()
	{
	return(levelIndented);
	}


/**
Determines whether each row gets progressively indented at
each folder level beyond the top level.
@param indented true to indent each level
@see #getNodeWidth
@see #setNodeWidth
*/
public void setLevelIndented(boolean indented)
	{
	// Width and indent changes reach existing row formats only through recalculateRowFormats,
	// which calls widthChanged on the matching indicator of every format node.
	levelIndented = indented;
	recalculateRowFormats(NODE_INDICATOR_CELL);
	refresh();
	}


public int getNodeWidth()
	{
	return(nodeWidth);
	}


/**
Sets the width of the folder (node) indicator cell.
@param width The width for the folder cell.
@see #isLevelIndented
@see #setLevelIndented
*/
public void setNodeWidth(int width)
	{
	nodeWidth = width;
	recalculateRowFormats(NODE_INDICATOR_CELL);
	refresh();
	}


public int getEditStatusWidth() {
    return(editStatusWidth);
}


/**
Sets the width of the edit status indicator cell.
@param width The width of the edit status cell in pixels.
*/
public void setEditStatusWidth(int width) {
    editStatusWidth = width;
    // This one updates only the edit status indicators; the node indicators are left alone.
    recalculateRowFormats(EDITSTATUS_INDICATOR_CELL);
    refresh();
}


public boolean isEditable() {
    return (this.editable);
}


/**
If set to true, makes the grid editable.  If set to false, the
grid cannot be edited or updated.
@param editable true to make the grid editable
*/
public void setEditable(boolean editable) {
    this.editable = editable;
}


/**
Clears the sort indications of the table at the given row.  If rowNode is
null, the sort indications of all top level rows are cleared.
@param rowNode Row at which sort indications should be reset, or null.
@param checkChildren If true, the child rows are reset as well.
@see #sortDataTable(com.klg.jclass.higrid.RowNode, String, int, boolean)
@see #sortDataTable(com.klg.jclass.higrid.CellPosition, boolean)
 */
public void resetSortIndications(RowNode rowNode, boolean checkChildren) {
    if (rowNode == null) {
        // null means reset all top level rows
        TreeIterator ti = ((RowNode)rowTree.getRoot()).getIterator();
        while (ti.hasMoreElements()) {
            rowNode = (RowNode)ti.get();
            resetSortIndicationsInternal(rowNode, checkChildren);
            ti.nextElement();
        }
        return;
    }
    resetSortIndicationsInternal(rowNode, checkChildren);
}

/**
 * If no row matches the bookmark, the null result makes resetSortIndications clear all top level
 * rows.
 */
protected void resetSortIndications(long row, boolean checkChildren) {
    RowNode rowNode = getRowTree().findRecordRowNode(null, row);
    this.resetSortIndications(rowNode, checkChildren);
}


/**
 * Only record rows carry sort data. Null and other rows return at once, and their children are not
 * visited either.
 */
protected void resetSortIndicationsInternal(RowNode rowNode, boolean checkChildren) {
    HiGridInternalData internalData;
    if (rowNode == null || !(rowNode.getRowFormat() instanceof RecordFormat))
        return;
    // Sort data lives in the table's internal data looked up with this grid as the key.
    internalData = (HiGridInternalData)rowNode.getDataTableModel().getInternalData(this);
    if (internalData != null)
        internalData.setSortData(null);
    if (checkChildren) {
        // reset for child nodes
        TreeIterator ti = rowNode.getIterator();
        while (ti.hasMoreElements()) {
            RowNode rn = (RowNode)ti.get();
            this.resetSortIndicationsInternal(rn, checkChildren);
            ti.nextElement();
        }
        return;
    }
}


/**
Sort the table of the specified row by the specified column name.
@param rowNode Row whose table is sorted.
@param columnName Name of column to sort by.
@param sortType The sort direction.
@param makeDefault If true, the sort becomes the default sort of the row's format node.
@see #sortDataTable(com.klg.jclass.higrid.CellPosition, boolean)
@see #getRowTree
*/
public void sortDataTable(RowNode rowNode, String columnName, int sortType, boolean makeDefault){
    FormatNode node = rowNode.getFormatNode();
    // A separate SortData is stored on the format node as its default. The sort performed below
    // gets its own instance.
    if (makeDefault)
        node.setDefaultSortData(new SortData(columnName, sortType));

    // The wait cursor is shown on the grid area, not on the whole grid, while sortColumn runs.
    Cursor oldCursor = gridArea.getCursor();
    gridArea.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    SortGrid sortGrid = new SortGrid(this, false);
    sortGrid.sortColumn(node, rowNode, new SortData(columnName, sortType));
    gridArea.setCursor(oldCursor);
    // Repaints only below the parent row, unless the sorted row is at the top level.
    refreshChildrenRows(rowNode);
}


/**
Sort by the column of the given cell position.
@param cellPosition The CellPosition in the column that should be
sorted.
@param multipleTableSort If true, more than the table of the cell is sorted
and the whole grid is refreshed.
*/
public void sortDataTable(CellPosition cellPosition, boolean
multipleTableSort){
    Cursor oldCursor = gridArea.getCursor();
    gridArea.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    SortGrid sortGrid = new SortGrid(this, multipleTableSort);
    sortGrid.sortColumn(cellPosition, !multipleTableSort);
    gridArea.setCursor(oldCursor);
    // A multiple table sort passes null, so the whole grid is repainted.
    refreshChildrenRows(multipleTableSort ? null : cellPosition.row);
}


/**
 * Returns null, instead of throwing, in these cases: the position, its row or its format is null;
 * the row has no table; or the model throws DataModelException.
 */
public Object getCellData(CellPosition cellPosition) {
    RowNode rowNode;
    String columnName;
    DataTableModel dataTable;
    Object data = null;
    try {
        rowNode = cellPosition.getRowNode();
        columnName = cellPosition.getCellFormat().getName();
        dataTable = rowNode.getDataTableModel();
        if (dataTable == null)
            return data;
        try {
            data = dataTable.getResultData(rowNode.getBookmark(), columnName);
        } catch (DataModelException dme) { }
    } catch (NullPointerException npe) { }
    return(data);
}


/**
Returns a copy of the CellPosition of the current cell.
@return the CellPosition of the current cell.
@see Controller#getCurrentCell
@see Controller#getCellFromXY
@see Controller#getXYFromCell
@see #getHorizontalScrollableCellPositionFromPoint
*/
public CellPosition getCurrentCellPosition() {
    // Returns a clone, so changing it does not move the current cell. Returns null when there is
    // no current cell.
    CellPosition t_currentCell = controller.getCurrentCell();
    return(t_currentCell != null ? (CellPosition)t_currentCell.clone() : null);
}


/**
Get the CellPosition object from a given x/y pixel
position.
@param location The x-y position of a cell.
@return The CellPosition of the cell at the x-y location.  Returns null if the location does not exist within the area of a cell.
@see #getCurrentCellPosition
@see Controller#getCellFromXY
@see Controller#getXYFromCell
@see #getHorizontalScrollableCellPositionFromPoint
@see #getPointFromCellPosition
*/
public CellPosition getCellPositionFromPoint(Point location) {
    CellPosition cellPosition;
    // A point over no cell, or over a position without a cell format, gives null.
    NullGraphics nullGraphics = controller.getCellFromXY(location);
    if ((nullGraphics != null) && (nullGraphics.cell != null) && (nullGraphics.cell.format != null))
        cellPosition = nullGraphics.cell;
    else
        cellPosition = null;
    return cellPosition;
}


/**
Get the point location of the specified CellPosition, without allowance
for horizontal scrolling.
@param cellPosition The CellPosition of the cell.
@return The x-y location of the cell, or null.
@see #getCellPositionFromPoint
@see Controller#getCellFromXY
@see Controller#getXYFromCell
@see #getHorizontalScrollableCellPositionFromPoint
@see #getPointFromHorizontalScrollableCellPosition
@see #getCurrentCellPosition
*/
public Point getPointFromCellPosition(CellPosition cellPosition) {
    Point location;
    NullGraphics nullGraphics;
    if (cellPosition == null)
        return null;
    nullGraphics = controller.getXYFromCell(cellPosition);
    if ((nullGraphics != null) && (nullGraphics.cell != null))
        location = nullGraphics.cell.point;
    else
        location = null;
    return location;
}


/**
Get the CellPosition object from a point within the visible area,
with the proper allowance made for horizontal scrolling.
@param location The x-y location within the visible area.
@return The CellPosition of the cell .
@see Controller#getCellFromXY
@see Controller#getXYFromCell
@see #getCellPositionFromPoint
@see #getPointFromCellPosition
@see #getHorizontalScrollableCellPositionFromPoint
@see #getPointFromHorizontalScrollableCellPosition
@see #getCurrentCellPosition
*/
public CellPosition getHorizontalScrollableCellPositionFromPoint(Point
        location) {
    // The point is copied so the caller's Point is not moved. The scroll offset is added only
    // while the horizontal bar is visible: with a value of 120, x=30 is looked up at x=150.
    Point pnt = new Point(location);
    if ((horizontalScrollbar != null) && horizontalScrollbar.isVisible())
        pnt.translate(horizontalScrollbar.getValue(),0);
    return getCellPositionFromPoint(pnt);
}


/**
Get the x-y pixel location of the specified CellPosition,
with the proper allowance made for horizontal scrolling.
@param cellPosition The CellPosition of the cell.
@return The x-y location for the origin of the CellPosition.
@see Controller#getCellFromXY
@see Controller#getXYFromCell
@see #getCellPositionFromPoint
@see #getPointFromCellPosition
@see #getHorizontalScrollableCellPositionFromPoint
@see #getCurrentCellPosition
*/
public Point getPointFromHorizontalScrollableCellPosition(CellPosition
        cellPosition) {
    // This is the reverse shift: a cell at grid x=150 with a scroll value of 120 is returned at
    // x=30.
    Point pnt = getPointFromCellPosition(cellPosition);
    if ((pnt != null) && (horizontalScrollbar != null) &&
                                                horizontalScrollbar.isVisible())
        pnt.translate(-horizontalScrollbar.getValue(), 0);
    return pnt;
}


/**
Returns the current CellPosition held by the controller.
@return the current CellPosition.
*/
protected CellPosition getCurrentCell()
	{
	return (controller.getCurrentCell());
	}


public boolean isAllowPopupMenu()
	{
	return(allowPopupMenu);
	}


public void setAllowPopupMenu(boolean allowPopupMenu)
	{
	this.allowPopupMenu = allowPopupMenu;
	}


public EditPopupMenu getEditPopupMenu()
	{
	return(popupMenu);
	}


/**
Sets the popup menu of this %HiGrid.  A previous, different popup menu
is disposed.
*/
public void setEditPopupMenu(EditPopupMenu popupMenu)
	{
	// Setting the same menu again keeps it. Setting null disposes the current menu, after which
	// the popup-driven row methods do nothing.
	if (this.popupMenu != popupMenu && this.popupMenu != null)
        this.popupMenu.dispose();
	this.popupMenu = popupMenu;
	}


/**
If true, allows a user to sort a table.
 */
public boolean isAllowSorting()
	{
	return(allowSorting);
	}


/**
If true, allows a user to sort a table.
 */
public void setAllowSorting(boolean allowSorting)
	{
	this.allowSorting = allowSorting;
	}


/**
Indicates whether the grid's cursor follows the cell under the mouse.
*/
public boolean isTrackCursor()
	{
	return(trackCursor);
	}


/**
Sets whether the grid's cursor follows the cell under the mouse and
resets the cursor to the default cursor.
@see #isTrackCursor
*/
public void setTrackCursor(boolean trackCursor)
	{
	this.trackCursor = trackCursor;
	// The cursor is reset to the default cursor whenever tracking changes, in either direction.
	setCursor(getDefaultCursor());
	}


public void setDefaultCursor(Cursor defaultCursor)
	{
	this.defaultCursor = defaultCursor;
	}


public Cursor getDefaultCursor()
	{
	return(defaultCursor);
	}


public void setDefaultCursor(int defaultCursor)
	{
	setDefaultCursor(Cursor.getPredefinedCursor(defaultCursor));
	}


/**
 * The clip rectangle is cleared to the background before the rows are drawn over it.
 */
protected void draw(Graphics gc) {
    // Erase the background.
    gc.setColor(getBackground());
    Rectangle rect = gc.getClipBounds();
    gc.fillRect(rect.x, rect.y, rect.width, rect.height);

    // Draw the runtime trees.
    rowTree.displayRuntimeTree(gc);

    // When we don't have a DataModel at design time, we give a message:
    if ((getDataModel() == null) && JCEnvironment.isDesignTime()) {
        Font font = getFont();
        if (font != null) {
            gc.setFont(font);
            gc.setColor(getForeground());
            FontMetrics fm = gc.getFontMetrics(font);
            String beanText = (this instanceof JCHiGridExternalDS) ?
                              LocaleBundle.string("JCHiGridExternalDS") :
                              LocaleBundle.string("JCHiGrid");
            // The baseline is placed one font height down so the text is not cut off at the top.
            gc.drawString(beanText, 0, fm.getHeight());
        }
    }
}


/**
Create the format and row trees based on the
DataModel attached to the grid.  The datamodel is hooked
when you call the grid's setDataModel method.
@see #setDataModel
@see #getDataModel
*/
public void createDefaultTrees() {
    // Without a model this does nothing. Otherwise only missing trees are built, so repeated calls
    // keep existing ones.
    if (dataModel == null)
        return;

    // If no format tree, create one.
    if(formatTree.getRoot() == null)
        {
        // Build tree.
        formatTree.createFormatTreeFromDataModel(dataModel);
        rowTree.computeTotalWidth();
        }

    // If it doesn't exist, create a runtime tree.
    if(rowTree.getRoot() == null)
        rowTree.createRuntimeTree(formatTree);

    // Set the top row of the grid.
    if(rowTree.getTopRowNode() == null)
        rowTree.setTopRowNode((RowNode)rowTree.getRootNode().getFirstChild());

    controller.positionCurrentCell();
    }


/**
Rebuilds the format tree from the DataModel.
@see #setDataModel
@see #getDataModel
@see #resetRunTimeGrid
*/
public void resetDesignTimeGrid() {
    formatTree.createFormatTreeFromDataModel(this.dataModel);
}


/**
Rebuilds the runtime row tree and positions the grid at the current
record of the DataModel.
@see #setDataModel
@see #getDataModel
@see #resetDesignTimeGrid
*/
public void resetRunTimeGrid() {
    RowNode rowNode;
    // The editor is hidden and the current cell cleared before the row tree is rebuilt, so neither
    // is left pointing at rows of the old tree.
    controller.showEditor(false);
    controller.setCurrentCell(null);
    // Reset the top row.
    rowTree.setTopRowNode(null);

    formatTree.resetRuntimeInfo();
    if(getDataModel() != null) {
        getDataModel().clearDataTableTreeInternalData(this);
    }

    rowTree.createRuntimeTree(formatTree);

    if (getDataModel() != null && rowTree.getRoot() != null &&
                                         rowTree.getRootNode().getChildCount() > 0) {
        // Find the row of the current global record, or else of its nearest ancestor.
        rowNode = null;
        if(! JCEnvironment.isDesignTime())
            {
            // Outside design time, the grid opens at the model's current global record. If no row
            // shows that record, the ancestor bookmarks are tried instead.
            rowNode = rowTree.findRecordRowNode(null, dataModel.getCurrentGlobalBookmark());
            if(rowNode == null) {
                DataTableModel dataTable = dataModel.getCurrentGlobalTable();
                if(dataTable != null)
                    {
                    Vector v_ancestors = new Vector();
                    dataTable.getAncestors(v_ancestors);
                    // Ancestors are tried from the end of the vector toward the start, and the
                    // first one that has a row wins.
                    for (int index = v_ancestors.size() - 1; index >= 0; --index) {
                        rowNode = rowTree.findRecordRowNode(null,((Long)v_ancestors.elementAt(index)).longValue());
                        if(rowNode != null)
                            break;
                    }
                    }
                }
            }
        // If no such row was found, start at the first row.
        if(rowNode == null) {
            rowTree.setTopRow(0);
            controller.positionCurrentCell();
            controller.createEditor();
            controller.positionEditor();
        // Otherwise make the found row the top row.
        } else {
            // When the found row is the first record row, index 0 is used instead, so any rows
            // listed before it stay at the top.
            if(rowNode == rowTree.getFirstRecordRowNode())
                rowTree.setTopRow(0);
            else
                rowTree.setTopRow(rowNode);
            controller.repositionCurrentCell(rowNode,false, true);
            }
        }
    // The horizontal scroll is reset for the new tree.
    horizontalScrollbar.setValue(0);
}


public void setBackground(Color color)
	{
	cornerPanel.setBackground(color);
	super.setBackground(color);
	}


/**
Invokes the widthChanged method on the CellFormat
at position indexInVector in the passed vector v, if present.
@param v Vector whose contents includes CellFormats to be widthChanged()
*/
protected void widthChanged(Vector v, int indexInVector) {
    // The index comes from the record format's indicator list but is applied to every row format's
    // list, so it is bounds-checked against each list. The elements must be CellFormats.
    if (indexInVector < v.size())
        ((CellFormat) v.elementAt(indexInVector)).widthChanged();
}

/**
At the given node in the format tree, updates the width of the indicator
cell of the given type in all row formats of the node.
*/
protected void calculateWidth(FormatNode formatNode, int nodeType)
	{
	int indexInVector;

	// Don't do anything if nodeType not found.
	indexInVector = getIndicatorIndex(formatNode, nodeType);
	if(indexInVector < 0)
		return;

	widthChanged(formatNode.getRecordFormat().getIndicatorFormats(),
	    indexInVector);
	widthChanged(formatNode.getHeaderFormat().getIndicatorFormats(),
	    indexInVector);
	widthChanged(formatNode.getFooterFormat().getIndicatorFormats(),
	    indexInVector);
	widthChanged(formatNode.getBeforeDetailsFormat().getIndicatorFormats(),
	    indexInVector);
	widthChanged(formatNode.getAfterDetailsFormat().getIndicatorFormats(),
	    indexInVector);
	}


/**
Recursively calls calculateWidth to set the widths for the row format
cells.
*/
protected void walkFormatTree(FormatNode formatNode, int nodeType)
	{
	TreeIterator treeIterator;

	// If node pointer is null then return from this method.
	if(formatNode == null)
		return;

	// Calculate the widths of each row cell.
	calculateWidth(formatNode, nodeType);

	// Iterate down through its children and calculate their widths.
	treeIterator = formatNode.getIterator();
	while(treeIterator.hasMoreElements() == true)
		{
		formatNode = (FormatNode)treeIterator.get();
		walkFormatTree(formatNode, nodeType);
		treeIterator.nextElement();
		}
	}


/**
Update the indicator cell widths of all row formats in the format tree.
*/
protected void recalculateRowFormats(int indicatorType) {
    // Before a format tree exists this is a no-op; otherwise every node is visited depth first.
    if(formatTree != null && formatTree.getRoot() != null)
        walkFormatTree((FormatNode) formatTree.getRoot(), indicatorType);
    else
        return;
}


/**
Gets the index of the indicator cell of the given type in the record format
of the node, or -1.
*/
protected int getIndicatorIndex(FormatNode formatNode, int nodeType)
	{
        if (formatNode.getRecordFormat() == null) {
            return(-1);
        }
        return(getIndicatorIndex(formatNode.getRecordFormat().getIndicatorFormats(), nodeType));
	}

/**
 * Returns the first match. An unknown type or a null list gives -1.
 */
protected int getIndicatorIndex(Vector indicatorFormats, int nodeType)
	{
	if(indicatorFormats != null)
		{
		if (nodeType == NODE_INDICATOR_CELL) {
            for(int index = 0; index < indicatorFormats.size(); index++)
                if (indicatorFormats.elementAt(index) instanceof NodeCellFormat)
                    return(index);
        }
        else if (nodeType == EDITSTATUS_INDICATOR_CELL) {
            for(int index = 0; index < indicatorFormats.size(); index++)
                if (indicatorFormats.elementAt(index) instanceof EditStatusCellFormat)
                    return(index);
        }
		}
	return(-1);
	}


/**
Create a CellPosition for the indicator cell of the given type in the row,
or null if the row has no such cell.
*/
protected CellPosition makeCellPosition(RowNode row, int indicatorType)
	{
	// Returns null when the row's format node has no indicator of that type.
	int index = getIndicatorIndex(row.getFormatNode(), indicatorType);
	if(index < 0)
		return(null);
	else
		return(new CellPosition(row, index, true));
	}


/**
Repaints the edit status cell of a row.
*/
protected void refreshEditStatus(RowNode row)
    {
    CellPosition cellPosition = makeCellPosition(row, HiGrid.EDITSTATUS_INDICATOR_CELL);
    if (cellPosition != null)
        refreshCell(cellPosition);
    }

/**
Repaints the edit status cell of the cell's row if refresh is true.
*/
protected void refreshEditStatus(CellPosition cellPosition,
boolean
refresh)
	{
	if(refresh == false || cellPosition == null)
		return;
	refreshEditStatus(cellPosition.row);
	}


protected void refreshCell(CellPosition cellPosition)
	{
	NullGraphics nullGraphics = controller.getXYFromCell(cellPosition);
	// Nothing is repainted when the cell's position could not be computed. The returned position,
	// which carries the point and format, replaces the argument.
	if(nullGraphics.finishedOperation == false)
		return;
	cellPosition = nullGraphics.cell;
	Rectangle rect = cellPosition.format.getTotalArea();
	refreshGridArea(cellPosition.point.x, cellPosition.point.y, rect.width,
	    rect.height);
	}


/**
Refreshes the rows in the given vertical range without touching the editor.
@param offsetRows The y position to refresh from.
@param heightInPixels Height to refresh.
*/
protected void refreshRowsWithoutEditor(int offsetRows, int heightInPixels) {
    Dimension windowDimension = gridArea.getSize();

    // The full width is repainted, taking whichever is larger of the content and the visible area.
    // For example, content 800 wide in a 500 wide area repaints 800 pixels.
    refreshGridArea(0, offsetRows, Math.max(rowTree.getGridAreaWidth(),
        windowDimension.width), heightInPixels);
	}


/**
 * The editor is hidden while rows repaint, then repositioned and shown again.
 */
protected void refreshRows(int offsetRows, int heightInPixels)
	{
	// Hide and reset the editor.
	controller.showEditor(false);

	// Refresh the rows suggested.
	refreshRowsWithoutEditor(offsetRows, heightInPixels);

	// Position and show the editor.
	controller.positionEditor();
	controller.showEditor(true);
	}


/**
Expand the folder of the row.
@param rowNode The RowNode to expand.
@see #collapseFolder
*/
public boolean expandFolder(RowNode rowNode) {
    return(controller.expandFolder(rowNode));
}


/**
Collapse the folder of the row.
@param rowNode The RowNode to collapse.
@see #expandFolder
*/
public boolean collapseFolder(RowNode rowNode) {
    return(controller.collapseFolder(rowNode));
}


/**
Toggle the folder of the row and repaint the row and all rows below it.
@param rowNode The row node whose folder is toggled.
@param currentState The current folder state: 1 closes the folder,
       0 opens it.
*/
protected void refreshRowAndBelow(RowNode rowNode, int currentState) {
    NullGraphics nullGraphics;
    // The top row is read before the folder changes, so a scroll caused by the change can be
    // detected.
    int topRow = verticalScrollbar.getValue();

    // A state of 1 closes the folder and 0 opens it. Any other value throws HiGridException.
    if (currentState == 1)
        rowTree.closeFolder(rowNode);
    else if (currentState == 0)
        rowTree.openFolder(rowNode);
    else
        throw new HiGridException("Bad current state: " + currentState + " for rowNode " + rowNode);

    // Repaint everything if the top row changed.
    if (topRow != verticalScrollbar.getValue()) {
        refresh();
    } else {
        // We use the x-y position of the folder cell to calculate
        // the pixel offset from the top and use that to refresh the rows.
        nullGraphics = controller.getXYFromCell(makeCellPosition(rowNode, HiGrid.NODE_INDICATOR_CELL));
        // Repainting runs from the folder cell's y to the bottom of the area. For example, y=90 in
        // a 400 high area repaints 310 pixels.
        if (nullGraphics.finishedOperation)
            refreshRows(nullGraphics.cell.point.y, gridArea.getSize().height - nullGraphics.cell.point.y);
    }
}


/**
Repaint the passed row.
@param rowNode The row node to repaint.
*/
protected void refreshRow(RowNode rowNode) {
    NullGraphics nullGraphics;
    nullGraphics = controller.getXYFromCell(makeCellPosition(rowNode, HiGrid.NODE_INDICATOR_CELL));
    if (nullGraphics.finishedOperation) {
        refreshRows(nullGraphics.cell.point.y, rowNode.getHeight());
    }
}


protected void refreshRowWithoutEditor(RowNode rowNode) {
    NullGraphics nullGraphics;
    nullGraphics = controller.getXYFromCell(makeCellPosition(rowNode, HiGrid.NODE_INDICATOR_CELL));
    if (nullGraphics.finishedOperation) {
        refreshRowsWithoutEditor(nullGraphics.cell.point.y, rowNode.getHeight());
    }
}


/**
 * A null row, or a row whose parent is the root or absent, repaints the whole grid.
 */
protected void refreshChildrenRows(RowNode row) {
    RowNode parentNode;
    NullGraphics nullGraphics;

    if (row == null) {
        refresh();
        return;
    }
    parentNode = (RowNode)row.getParent();

    // Top level rows repaint the whole grid; otherwise repaint from below the parent row.
    if (parentNode == null || parentNode.getParent() == null) {
        refresh();
    } else {
        nullGraphics = controller.getXYFromCell(makeCellPosition(parentNode,
                                                        HiGrid.NODE_INDICATOR_CELL));
        if (nullGraphics.finishedOperation) {
            int parentHeight = parentNode.getHeight();
            // Child rows start just below the parent row. A parent at y=60 that is 20 high gives
            // 80, and a 400 high area then repaints 320 pixels.
            int firstRowOffset = nullGraphics.cell.point.y + parentHeight;
            refreshRows(firstRowOffset, gridArea.getSize().height - firstRowOffset);
        } else {
            // If the parent's position cannot be computed, the whole grid is repainted.
            refresh();
        }
    }
}


/**
 * Does nothing when the top row is unchanged. Otherwise it counts the pixels between the old and
 * new top rows and scrolls by that count, negative when moving up.
 */
protected void refresh(RowNode oldTopRowNode, RowNode topRowNode, boolean downward)
	{
	PixelCountWalk t_pixelCountWalk;

	// Make sure this is a new top row.
	if(oldTopRowNode != topRowNode)
		{
		t_pixelCountWalk = new PixelCountWalk(topRowNode,
		    gridArea.getSize().height, downward);
		rowTree.walk(oldTopRowNode, t_pixelCountWalk);

		refresh(downward ? t_pixelCountWalk.getPixelCount() :
		    -t_pixelCountWalk.getPixelCount());
		}
	}


/**
Update/repaint the grid scrolled by the given number of pixels, if not batched.
*/
protected void refresh(int pixels) {
    // While batched, this and the other refresh variants return without doing any work.
    if(isBatched() == false) {
        controller.showEditor(false);
        // Trees are used to update the state.
        rowTree.updateGridState();
        layoutGrid();

        refreshGridArea(pixels);

        controller.showEditor(true);
    }
}


/**
Update/repaint the grid using a layout, if not batched.
*/
public void refresh() {
    refresh(true, true);
}


protected void refresh(boolean repaint) {
    refresh(repaint, true);
}


/**
 * With repaint false, only the grid area is repainted; grid state and layout are not recomputed.
 * The editor is hidden throughout and shown again at the end.
 */
protected void refresh(boolean repaint, boolean positionEditor) {
    if(isBatched() == false)
        {
    	controller.showEditor(false);

        if(repaint) {
            // Trees are used to update the state.
      	    rowTree.updateGridState();
    	    layoutGrid();
    	    refreshGridArea();
        } else {
            gridArea.repaint();
        }
        if (positionEditor) {
            controller.positionEditor();
        }

    	controller.showEditor(true);
        }
    }


protected void refreshGridArea() {
    gridArea.refresh();
    gridArea.repaint();
}


protected void refreshGridArea(int pixels) {
    gridArea.refresh(pixels);
    gridArea.repaint();
}


/**
 * x is in grid coordinates for gridArea.refresh and is shifted by the horizontal scroll value for
 * repaint. For example, x=150 with a scroll value of 120 repaints from x=30.
 */
protected void refreshGridArea(int x, int y, int width, int height) {
    gridArea.refresh(x, y, width, height);
    x -= getHorizontalScrollbar().getValue();
    gridArea.repaint(x, y, width, height);
}


public void componentShown(ComponentEvent event) {}

public void componentHidden(ComponentEvent event) {}

public void componentMoved(ComponentEvent event) {}

/**
 * The row count is recomputed only after the first layout has sized the grid area.
 */
public void componentResized(ComponentEvent event) {
    layoutGrid();
    rowTree.setGridAreaRows();
    layoutGrid(); // second call to adjust the scrollbars to the new row count
    refreshGridArea();
    controller.positionEditor();
    controller.showEditor(true);
}

/**
 * Decides scrollbar visibility, ranges and enabling. Each visible bar takes cornerWidth pixels
 * from the other direction, so showing one bar can make the other necessary. To handle that, the
 * method works on a projected display size and calls the container layout only when visibility
 * changes or on the first pass.
 */
protected void layoutGrid() {
    boolean checkHSB, checkVSB;
    boolean alwaysHSB, alwaysVSB;
    boolean showHSB, showVSB;
    boolean enableHSB, enableVSB;
    boolean redoLayout;
    int cornerWidth;
    int displayWidth, displayHeight;
    int prevDisplayWidth, prevDisplayHeight;

    // do initial layout to get correct gridarea size
    super.doLayout();

    cornerWidth = verticalScrollbar.getComponent().getPreferredSize().width;
    // With no model, both scrollbar areas are hidden. Each hide is followed by its own container
    // layout so the grid area gets the freed space.
    if (dataModel == null) {
        if (verticalScrollbar.isVisible()) {
            verticalScrollbar.setVisible(false);
            // need to re-layout with sb not visible to get correct gridarea size
            super.doLayout();
        }
        if (horizontalPanel.isVisible()) {
            horizontalPanel.setVisible(false);
            // need to re-layout with sb not visible to get correct gridarea size
            super.doLayout();
        }
        return;
    }

    // Grid state is computed first if no grid rows are known yet, because the checks below read
    // row heights and counts from it.
    if (rowTree.getGridAreaRows() == 0)
            rowTree.updateGridState();

    // display 2 means the scrollbar is never shown, 1 means it is always shown
    checkHSB = (horizontalScrollbar.getDisplay() != GridScrollbar.DISPLAY_NEVER);
    checkVSB = (verticalScrollbar.getDisplay() != GridScrollbar.DISPLAY_NEVER);
    alwaysHSB = (horizontalScrollbar.getDisplay() == GridScrollbar.DISPLAY_ALWAYS);
    alwaysVSB = (verticalScrollbar.getDisplay() == GridScrollbar.DISPLAY_ALWAYS);

    showHSB = false; // showHSB, showVSB true means show scrollbar
    showVSB = false;
    enableHSB = true; // enableHSB, enableVSB true means the scrollbar component is enabled
    enableVSB = true;
    displayWidth = gridArea.getSize().width;
    displayHeight = gridArea.getSize().height;

    // remember the original available size to see if showing or hiding a scrollbar changes it
    prevDisplayWidth = displayWidth;
    prevDisplayHeight = displayHeight;

    if (checkHSB) {
        // The horizontal bar is enabled when the content is wider than the area. For example,
        // content 900 wide in a 700 wide area enables it. If the bar is not yet visible, its
        // cornerWidth (say 16) is taken from the projected height, so a 300 high area becomes 284.
        enableHSB = (rowTree.getGridAreaWidth() > displayWidth);

        // an hsb is shown if always on, or if the grid is wider than the display
        if (enableHSB || alwaysHSB) {
            showHSB = true;
            if (!horizontalPanel.isVisible())
                displayHeight = Math.max(0, displayHeight - cornerWidth); // Not negative
        }
        // otherwise an existing hsb is removed
        else if (horizontalPanel.isVisible()) {
            showHSB = false;
            // A visible bar that is no longer needed gives its height back to the projected
            // display, so the vertical check below sees the larger area.
            displayHeight += cornerWidth;
        }
    }

    if (checkVSB) {
        // This uses the projected height, so a horizontal bar that is about to appear already
        // counts against the rows.
        enableVSB = (rowTree.getScrollableRowsHeight() > displayHeight);
        if (enableVSB || alwaysVSB) {
            showVSB = true;
            if (!verticalScrollbar.isVisible())
                displayWidth = Math.max(0, displayWidth - cornerWidth);
        }
        else if (verticalScrollbar.isVisible()) {
            showVSB = false;
            displayWidth += cornerWidth;
        }
    }

    // recheck the hsb if the display width changed due to the vsb
    if (checkHSB && prevDisplayWidth != displayWidth) {
        if ((rowTree.getGridAreaWidth() <= displayWidth) && !alwaysHSB) {
            if (horizontalPanel.isVisible() && showHSB) {
                showHSB = false;
                displayHeight += cornerWidth;
            }
        }
        else {
            if (!showHSB) {
                showHSB = true;
                if (!horizontalPanel.isVisible()) {
                    displayHeight = Math.max(0, displayHeight - cornerWidth); // Not negative
                }
            }
        }
    }

    // now rechecking vsb
    if (checkVSB && prevDisplayHeight != displayHeight) {
        if ((rowTree.getScrollableRowsHeight() <= displayHeight) && !alwaysVSB) {
            if (verticalScrollbar.isVisible() && showVSB) {
                showVSB = false;
                displayWidth += cornerWidth;
            }
        }
        else {
            if (!showVSB) {
                showVSB = true;
                if (!verticalScrollbar.isVisible()) {
                    displayWidth = Math.max(0, displayWidth - cornerWidth);
                }
            }
        }
    }

    // hide both scrollbars if the grid fits once both are removed
    if (!alwaysHSB && !alwaysVSB && showHSB && showVSB && horizontalPanel.isVisible() && verticalScrollbar.isVisible() &&
            (rowTree.getGridAreaWidth() <= displayWidth + cornerWidth) &&
            (rowTree.getScrollableRowsHeight() <= displayHeight + cornerWidth)) {
        // Example with 16 pixel bars: content 690 x 290 in a 684 x 284 area fits in 700 x 300 once
        // both bars are gone, so neither bar is kept. This only happens when neither bar is set to
        // always show.
        showHSB = false;
        showVSB = false;
    }

    // The first pass always runs the container layout, even if no visibility changed.
    redoLayout = firstLayout;
    if (firstLayout)
        firstLayout = false;

    if (showHSB != horizontalPanel.isVisible()) {
        horizontalPanel.setVisible(showHSB);
        // Hiding the horizontal bar resets the scroll offset to 0. Otherwise content would stay
        // shifted with no bar to scroll it back.
        if (!showHSB)
            horizontalScrollbar.setValue(0);
        redoLayout = true;
    }
    if (showVSB != verticalScrollbar.isVisible()) {
        verticalScrollbar.setVisible(showVSB);
        // Hiding the vertical bar puts the first row back at the top for the same reason.
        if (!showVSB)
            rowTree.setTopRow(0);
        redoLayout = true;
    }

    if (showHSB) {
        horizontalPanel.setSize(new Dimension(getSize().width, cornerWidth));
        horizontalScrollbar.adjustValues(rowTree.getGridAreaWidth(), gridArea.getSize().width);
        horizontalScrollbar.setSize(new Dimension(gridArea.getSize().width, cornerWidth));
    }
    // The container layout runs here, between the two adjustments. The vertical bar below is then
    // sized from the grid area height that reflects the horizontal bar change.
    if (redoLayout) {
        super.doLayout();
    }
    if (showVSB) {
        verticalScrollbar.adjustValues(rowTree.getTotalNumberOfScrollableRows(), rowTree.getGridAreaRows());
        verticalScrollbar.setSize(new Dimension(cornerWidth, gridArea.getSize().height));
    }
    if (redoLayout) {
        super.doLayout();
    }

    // do enable/disable on sb's
    if (!enableVSB)
        verticalScrollbar.setValues(0, 0, 0, 0)	;
    verticalScrollbar.getComponent().setEnabled(enableVSB);
    if (!enableHSB)
        horizontalScrollbar.setValues(0, 0, 0, 0);
    horizontalScrollbar.getComponent().setEnabled(enableHSB);

    // do corner panel visibility
    cornerPanel.setVisible(verticalScrollbar.isVisible() && horizontalScrollbar.isVisible());
}


/**
Always installs a BorderLayout with the grid area in the center and the
scrollbars around it; the passed layout manager is ignored.
*/
public final void setLayout(LayoutManager mgr) {
    super.setLayout(new BorderLayout());
    add(gridArea, BorderLayout.CENTER);
    resetScrollbarConstraints();
}


public boolean isAllowRowSelection()
	{
	return(allowRowSelection);
	}


public void setAllowRowSelection(boolean allowRowSelection)
	{
	// The existing selection is cleared only when switching from true to false.
	if (this.allowRowSelection && !allowRowSelection)
        resetRowSelection();
	this.allowRowSelection = allowRowSelection;
	}


public int getRowSelectionMode()
	{
	return(rowSelectionMode);
	}


public void setRowSelectionMode(int rowSelectionMode)
	{
	this.rowSelectionMode = rowSelectionMode;
	}


/**
 * This goes through the popup menu's command for the type, so it does nothing without a popup
 * menu. Unknown types act like SELECT_ROWS_CURRENT.
 */
public void selectRows(int selectType) {
    if (popupMenu==null) return;
    String command = null;
    switch(selectType) {
        case SELECT_ROWS_ALL_IN_SAME_LEVEL:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_SELECT_ALL_IN_SAME_LEVEL);
            break;
        case SELECT_ROWS_ALL_IN_SAME_TABLE:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_SELECT_ALL_IN_SAME_TABLE);
            break;
        case SELECT_ROWS_ALL:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_SELECT_ALL);
            break;
        case SELECT_ROWS_CURRENT:
        default:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_SELECT_CURRENT);
            break;
    }
    popupMenu.performCommand(command);
}

public void toggleRowSelection(RowNode rowNode, boolean allowMultipleSelections, boolean repaint) {
    // Without multiple selections, the old selection is cleared first. The toggle then follows
    // rowSelectionMode.
    if (!allowMultipleSelections)
        resetRowSelection(repaint);
    controller.doRowSelection(rowNode, rowSelectionMode, false, repaint);
}

public void toggleRowSelection(RowNode rowNode, boolean allowMultipleSelections) {
    this.toggleRowSelection(rowNode, allowMultipleSelections, true);
}

public void resetRowSelection() {
    this.resetRowSelection(true);
}

public void resetRowSelection(boolean repaint) {
    controller.resetRowSelection(repaint);
}

/**
Adds a new row to the table of the given row.  Nothing happens if the
grid is not editable or the row has no table.
@param rowNode A row of the table to add a row to.
@see #deleteRow
@see #deleteRows
*/
public void insertRow(RowNode rowNode) {
    DataTableModel dataTable;
    if(isEditable() == false)
        return;
    if(rowNode != null) {
        dataTable = rowNode.getDataTableModel();
        if(dataTable != null) {
            // Errors from the model go to the error listeners and are not rethrown. The selection
            // is reset whether or not the call failed.
            try {dataTable.addRow(getDataModelListener());}
            catch(Exception exception) {
                fireHiGridErrorEvent(new HiGridErrorEvent(this, exception));
            }
            resetRowSelection();
        }
    }
}


/**
Delete the current row or the selected rows.
@param deleteType One of DELETE_ROWS_CURRENT or DELETE_ROWS_SELECTED.
*/
public void deleteRows(int deleteType) {
    if(isEditable() == false)
        return;
    // Like the other typed row actions, this needs the popup menu, and unknown types act like the
    // current-row case.
    if (popupMenu==null) return;
    String command = null;
    switch(deleteType) {
        case DELETE_ROWS_SELECTED:
            // With no selected rows, nothing happens at all; it does not fall back to the current
            // row.
            if(controller.selectedRowNodes.isEmpty())
                return;
            command = popupMenu.getCommand(EditPopupMenu.POPUP_DELETE_SELECTED);
            break;
        case DELETE_ROWS_CURRENT:
        default:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_DELETE_CURRENT);
            break;
    }
    popupMenu.performCommand(command);
}


/**
Deletes the record of the given row.  Nothing happens if the grid is not
editable or the row has no table.
@param rowNode The row node we wish to delete.
@see #deleteRows
*/
public void deleteRow(RowNode rowNode) {
    DataTableModel dataTable;
    if(isEditable() == false)
        return;
    if(rowNode != null) {
        dataTable = rowNode.getDataTableModel();
        if(dataTable != null) {
            try {dataTable.deleteRow(getDataModelListener(), rowNode.getBookmark());}
            catch(Exception exception) {
                fireHiGridErrorEvent(new HiGridErrorEvent(this, exception));
            }
            resetRowSelection();
        }
    }
}


/**
Cancel the changes of the current row, the selected rows or all rows.
@param cancelType One of CANCEL_ROWS_CURRENT, CANCEL_ROWS_SELECTED or
CANCEL_ROWS_ALL.
@see #cancelRow
*/
public void cancelRows(int cancelType) {
    if(isEditable() == false)
        return;
    if (popupMenu==null) return;
    String command = null;
    switch(cancelType) {
        case CANCEL_ROWS_SELECTED:
            if(controller.selectedRowNodes.isEmpty())
                return;
            command = popupMenu.getCommand(EditPopupMenu.POPUP_CANCEL_SELECTED);
            break;
        case CANCEL_ROWS_ALL:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_CANCEL_ALL);
            break;
        case CANCEL_ROWS_CURRENT:
        default:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_CANCEL_CURRENT);
            break;
    }
    popupMenu.performCommand(command);
}


/**
Cancels the changes of the record of this row.  Nothing happens if the
grid is not editable or the row has no table.
@param rowNode The row node we wish to cancel.
@see #cancelRows
*/

public void cancelRow(RowNode rowNode) {
    DataTableModel dataTable;
    if(isEditable() == false)
        return;
    if(rowNode != null) {
        dataTable = rowNode.getDataTableModel();
        if(dataTable != null) {
            try {dataTable.cancelRowChanges(getDataModelListener(), rowNode.getBookmark());}
            catch(Exception exception) {
                fireHiGridErrorEvent(new HiGridErrorEvent(this, exception));
            }
            resetRowSelection();
        }
    }
}


/**
Update the records based on the context which may be the current row,
all selected records, or all records in the datamodel.
@param updateType One of UPDATE_ROWS_CURRENT, UPDATE_ROWS_SELECTED or
UPDATE_ROWS_ALL.
*/
public void updateRows(int updateType) {
    if(isEditable() == false)
        return;
    if (popupMenu==null) return;
    String command = null;
    switch(updateType) {
        case UPDATE_ROWS_SELECTED:
            if(controller.selectedRowNodes.isEmpty())
                return;
            command = popupMenu.getCommand(EditPopupMenu.POPUP_UPDATE_SELECTED);
            break;
        case UPDATE_ROWS_ALL:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_UPDATE_ALL);
            break;
        case UPDATE_ROWS_CURRENT:
        default:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_UPDATE_CURRENT);
            break;
    }
    popupMenu.performCommand(command);
}


/**
Commit the record of this row.
@param rowNode The row node we wish to update.  Must be a row
      containing record data.
@see #updateRows
*/

public void updateRow(RowNode rowNode) {
    DataTableModel dataTable;
    if(isEditable() == false)
        return;
    if(rowNode != null) {
        dataTable = rowNode.getDataTableModel();
        if(dataTable != null) {
            try {dataTable.commitRow(getDataModelListener(), rowNode.getBookmark());}
            catch(Exception exception) {
                fireHiGridErrorEvent(new HiGridErrorEvent(this, exception));
            }
            resetRowSelection();
        }
    }
}


public void requeryRows(int requeryType) {
    if (popupMenu==null) return;
    String command = null;
    switch(requeryType) {
        case REQUERY_ROWS_RECORD_AND_DETAILS:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_REQUERY_RECORD_AND_DETAILS);
            break;
        case REQUERY_ROWS_SELECTED:
            if(controller.selectedRowNodes.isEmpty())
                return;
            command = popupMenu.getCommand(EditPopupMenu.POPUP_REQUERY_SELECTED);
            break;
        case REQUERY_ROWS_SELECTED_AND_DETAILS:
            if(controller.selectedRowNodes.isEmpty())
                return;
            command = popupMenu.getCommand(EditPopupMenu.POPUP_REQUERY_SELECTED_AND_DETAILS);
            break;
        case REQUERY_ROWS_ALL:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_REQUERY_ALL);
            break;
        case REQUERY_ROWS_RECORD:
        default:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_REQUERY_RECORD);
            break;
    }
    popupMenu.performCommand(command);
}


public void requeryRow(RowNode rowNode) {
    DataTableModel dataTable;
    // Unlike insert, delete, cancel and update, requery runs even when the grid is not editable.
    if(rowNode != null) {
        dataTable = rowNode.getDataTableModel();
        if(dataTable != null) {
            try {dataTable.requeryRow(getDataModelListener(), rowNode.getBookmark());}
            catch(Exception exception) {
                fireHiGridErrorEvent(new HiGridErrorEvent(this, exception));
            }
            resetRowSelection();
        }
    }
}


public void moveToRow(int moveToRowType) {
    if (popupMenu == null)
        return;
    String command = null;
    switch(moveToRowType) {
        case MOVE_TO_ROW_HIGRID_FIRST:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_MOVE_TO_RECORD_FIRST);
            break;
        case MOVE_TO_ROW_HIGRID_PREVIOUS:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_MOVE_TO_RECORD_PREVIOUS);
            break;
        case MOVE_TO_ROW_HIGRID_LAST:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_MOVE_TO_RECORD_LAST);
            break;
        case MOVE_TO_ROW_TABLE_FIRST:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_MOVE_TO_TABLE_RECORD_FIRST);
            break;
        case MOVE_TO_ROW_TABLE_PREVIOUS:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_MOVE_TO_TABLE_RECORD_PREVIOUS);
            break;
        case MOVE_TO_ROW_TABLE_NEXT:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_MOVE_TO_TABLE_RECORD_NEXT);
            break;
        case MOVE_TO_ROW_TABLE_LAST:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_MOVE_TO_TABLE_RECORD_LAST);
            break;
        case MOVE_TO_ROW_PARENT:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_MOVE_TO_PARENT);
            break;
        case MOVE_TO_ROW_HIGRID_NEXT:
        default:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_MOVE_TO_RECORD_NEXT);
            break;
    }
    popupMenu.performCommand(command);
}

public void moveToRow(long bookmark) {
    moveToRow(this.getRowTree().findRecordRowNode(null, bookmark));
}

public void moveToRow(RowNode rowNode) {
    if(rowNode == null)
        return;

    int firstColumn;
    CellPosition newCell;

    // Move to the first visible column of the row
    firstColumn = rowNode.getRowFormat().getFirstVisibleCell();
    newCell = new CellPosition(rowNode, firstColumn);
    controller.validateAndTraverse(newCell, controller.getVisibleIndex(newCell), null);
}

/**
Returns an enumeration object containing selected rows.
@return The enumeration object containing selected rows.
*/
public Enumeration getSelectedRows() {
    return controller.getSelectedRows().elements();
}


protected static Frame getFrame(Component comp) {
    Component c;
    // The search starts at the parent, so comp itself is never returned. The result is null when
    // no Frame is above it.
    for (c=comp; (c=c.getParent()) != null; ) {
        if (c instanceof Frame)
            return (Frame)c;
    }
    return null;
}


public void print(int printType) {
    if (popupMenu == null)
        return;
    String command = null;
    switch(printType) {
        case HiGrid.PRINT_AS_EXPANDED:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_PRINT_AS_EXPANDED);
            break;
        case HiGrid.PRINT_EXPAND_ALL:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_PRINT_EXPAND_ALL);
            break;
        case HiGrid.PRINT_AS_DISPLAYED:
        default:
            command = popupMenu.getCommand(EditPopupMenu.POPUP_PRINT_AS_DISPLAYED);
            break;
    }
    popupMenu.performCommand(command);
}


public void print() {
    print(null, false, null);
}


public void print(PageFormat pageFormat) {
    print(null, false, pageFormat);
}


public void print(boolean promptPrintJob) {
    print(null, promptPrintJob, null);
}


public void print(PrinterJob printerJob, boolean promptPrintJob,
                  PageFormat pageFormat) {
    // create print job
    if (printerJob == null)
        printerJob = PrinterJob.getPrinterJob();

    // nothing is printed if the user cancels the print dialog
    if (promptPrintJob && printerJob.printDialog() == false)
        return;

    if (pageFormat == null)
        pageFormat = printerJob.defaultPage();

    // The print grid is initialised with the final page format before it is handed to the job.
    getPrintGrid().initialize(pageFormat);
    // isPrinting is true only while printerJob.print runs. The finally block clears it on every
    // exit.
    setPrinting(true);
    printerJob.setPrintable(getPrintGrid(), pageFormat);
    try {
        printerJob.print();
    }
    catch (Exception ex) {
        fireHiGridErrorEvent(new HiGridErrorEvent(this, ex));
        return;
    } finally {
        setPrinting(false);
    }
}


public void printPreview() {
    PrintPreview printPreview;
    Frame frame = getFrame(this);
    boolean useOwnFrame = false;
    // Without a Frame ancestor, a temporary Frame owns the preview and is disposed after show
    // returns.
    if (frame == null) {
        useOwnFrame = true;
        frame = new Frame();
    }
    printPreview = new PrintPreview(
        frame, LocaleBundle.string("PrintPreview"), this);
    if (printPreview != null)
        printPreview.show();
    if (useOwnFrame) {
        frame.dispose();
    }
}


public boolean isPrinting()
	{
	return(printing);
	}


public void setPrinting(boolean printing)
	{
	this.printing = printing;
	}


protected boolean isPrintingSubsequentColumnPages()
	{
	// True only while printing a column page after the first one.
	if (isPrinting() && (getPrintColumnPageIndex() != 0))
		return(true);
	else
		return(false);
	}


protected boolean isDrawingFoldersAndConnections()
	{
	// On screen, folders and connections are always drawn. While printing, they are drawn only if
	// printFoldersAndConnections is set.
	if (isPrinting() && !isPrintFoldersAndConnections())
		return(false);
	else
		return(true);
	}


protected void setPrintGrid(PrintGrid grid)
	{
	this.printGrid = grid;
	}


public PrintGrid12 getPrintGrid()
	{
	// Callers get a PrintGrid12, which is why setPrintGrid must be given one.
	return (PrintGrid12)printGrid;
	}

public int getPrintRowPageIndex()
	{
	return(getPrintGrid() == null ? 0 : getPrintGrid().getRowPageIndex());
	}


public int getPrintColumnPageIndex()
	{
	return(getPrintGrid() == null ? 0 : getPrintGrid().getColumnPageIndex());
	}


public boolean isPrintFoldersAndConnections()
	{
	return(printFoldersAndConnections);
	}


public void setPrintFoldersAndConnections(boolean printFoldersAndConnections)
	{
	this.printFoldersAndConnections = printFoldersAndConnections;
	}


public int getPrintFormat()
	{
	return(printFormat);
	}


public void setPrintFormat(int printFormat)
	{
	this.printFormat = printFormat;
	}


/**
Add a HiGridColumnSelectionListener to receive column selection events.
Multiple objects may be added.
@param listener A HiGridColumnSelectionListener to receive HiGridColumnSelectionEvents.
@see com.klg.jclass.higrid.HiGridColumnSelectionListener
*/
public synchronized void addHiGridColumnSelectionListener(HiGridColumnSelectionListener listener)
	{
	hiGridColumnSelectionListeners = JCListenerList.add(hiGridColumnSelectionListeners, listener);
	}


/**
Remove a HiGridColumnSelectionListener from receiving events from this %HiGrid.
@param listener The HiGridColumnSelectionListener to be removed.
@see com.klg.jclass.higrid.HiGridColumnSelectionListener
*/
public synchronized void removeHiGridColumnSelectionListener(HiGridColumnSelectionListener listener)
	{
	hiGridColumnSelectionListeners = JCListenerList.remove(hiGridColumnSelectionListeners, listener);
	}


/**
 * Listeners are called in list order. Once a listener cancels a cancelable event, later listeners
 * are skipped and false is returned. The other fire methods with the same check behave alike.
 */
protected boolean fireHiGridColumnSelectionEvent(HiGridColumnSelectionEvent event)
	{
	HiGridColumnSelectionListener listener;
	Enumeration e = JCListenerList.elements(hiGridColumnSelectionListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridColumnSelectionListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridColumnSelectionEvent.SELECT_COLUMN:
				listener.selectColumn(event);
				break;
			default:
				break;
			}
		if(event.getCancelled() == true && event.isCancelable() == true)
			return(false);
		}
	return(true);
	}


/**
Add a HiGridErrorListener to receive event from this %HiGrid.
@param listener A HiGridErrorListener to receive HiGridErrorEvents.
@see com.klg.jclass.higrid.HiGridErrorListener
*/
public synchronized void addHiGridErrorListener(HiGridErrorListener listener)
	{
	hiGridErrorListeners = JCListenerList.add(hiGridErrorListeners, listener);
	}


/**
Remove a HiGridErrorListener from receiving events from this %HiGrid.
@param listener The HiGridErrorListener to be removed.
@see com.klg.jclass.higrid.HiGridErrorListener
*/
public synchronized void removeHiGridErrorListener(HiGridErrorListener listener)
	{
	hiGridErrorListeners = JCListenerList.remove(hiGridErrorListeners, listener);
	}


/**
 * Every error listener gets the event, and the result is always true.
 */
protected boolean fireHiGridErrorEvent(HiGridErrorEvent event)
	{
	HiGridErrorListener listener;
	Enumeration e = JCListenerList.elements(hiGridErrorListeners);

	while(e.hasMoreElements())
		{
		listener = (HiGridErrorListener)e.nextElement();
		listener.processError(event);
		}
	return(true);
	}


/**
Add a HiGridExpansionListener to receive expansion events from this %HiGrid.
@param listener A HiGridExpansionListener to receive HiGridExpansionEvents.
@see com.klg.jclass.higrid.HiGridExpansionListener
*/
public synchronized void addHiGridExpansionListener(HiGridExpansionListener listener)
	{
	hiGridExpansionListeners = JCListenerList.add(hiGridExpansionListeners, listener);
	}


/**
Remove a HiGridExpansionListener from receiving events from this %HiGrid.
@param listener The HiGridExpansionListener to be removed.
@see com.klg.jclass.higrid.HiGridExpansionListener
*/
public synchronized void removeHiGridExpansionListener(HiGridExpansionListener listener)
	{
	hiGridExpansionListeners = JCListenerList.remove(hiGridExpansionListeners, listener);
	}


protected boolean fireHiGridExpansionEvent(HiGridExpansionEvent event)
	{
	HiGridExpansionListener listener;
	Enumeration e = JCListenerList.elements(hiGridExpansionListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridExpansionListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridExpansionEvent.BEFORE_EXPAND_ROW:
				listener.beforeExpandRow(event);
				break;
			case HiGridExpansionEvent.BEFORE_COLLAPSE_ROW:
				listener.beforeCollapseRow(event);
				break;
			case HiGridExpansionEvent.AFTER_EXPAND_ROW:
				listener.afterExpandRow(event);
				break;
			case HiGridExpansionEvent.AFTER_COLLAPSE_ROW:
				listener.afterCollapseRow(event);
				break;
			default:
				break;
			}
		if(event.getCancelled() == true && event.isCancelable() == true)
			return(false);
		}
	return(true);
	}


/**
Add a HiGridFormatNodeListener to receive FormatNode creation events from this
%HiGrid.
@param listener A HiGridFormatNodeListener to receive HiGridFormatNodeEvents.
@see com.klg.jclass.higrid.HiGridFormatNodeListener
*/
public synchronized void addHiGridFormatNodeListener(HiGridFormatNodeListener listener)
	{
	hiGridFormatNodeListeners = JCListenerList.add(hiGridFormatNodeListeners, listener);
	}


/**
Remove a HiGridFormatNodeListener from receiving events from this %HiGrid.
@param listener The HiGridFormatNodeListener to be removed.
@see com.klg.jclass.higrid.HiGridFormatNodeListener
*/
public synchronized void removeHiGridFormatNodeListener(HiGridFormatNodeListener listener)
	{
	hiGridFormatNodeListeners = JCListenerList.remove(hiGridFormatNodeListeners, listener);
	}


protected boolean fireHiGridFormatNodeEvent(HiGridFormatNodeEvent event)
	{
	HiGridFormatNodeListener listener;
	Enumeration e = JCListenerList.elements(hiGridFormatNodeListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridFormatNodeListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridFormatNodeEvent.BEFORE_CREATE_FORMAT_NODE_CONTENTS:
				listener.beforeCreateFormatNodeContents(event);
				break;
			case HiGridFormatNodeEvent.AFTER_CREATE_FORMAT_NODE_CONTENTS:
				listener.afterCreateFormatNodeContents(event);
				break;
			default:
				break;
			}
		if(event.getCancelled() == true && event.isCancelable() == true)
			return(false);
		}
	return(true);
	}


/**
Add a HiGridMoveCellListener to receive column move events from this %HiGrid.
@param listener A HiGridMoveCellListener to receive HiGridMoveCellEvents.
@see com.klg.jclass.higrid.HiGridMoveCellListener
*/
public synchronized void addHiGridMoveCellListener(HiGridMoveCellListener listener)
	{
	hiGridMoveCellListeners = JCListenerList.add(hiGridMoveCellListeners, listener);
	}


/**
Remove a HiGridMoveCellListener from receiving events from this %HiGrid.
@param listener The HiGridMoveCellListener to be removed.
@see com.klg.jclass.higrid.HiGridMoveCellListener
*/
public synchronized void removeHiGridMoveCellListener(HiGridMoveCellListener listener)
	{
	hiGridMoveCellListeners = JCListenerList.remove(hiGridMoveCellListeners, listener);
	}


protected boolean fireHiGridMoveCellEvent(HiGridMoveCellEvent event)
	{
	HiGridMoveCellListener listener;
	Enumeration e = JCListenerList.elements(hiGridMoveCellListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridMoveCellListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridMoveCellEvent.BEFORE_MOVE_COLUMN:
				listener.beforeMoveColumn(event);
				break;
			case HiGridMoveCellEvent.AFTER_MOVE_COLUMN:
				listener.afterMoveColumn(event);
				break;
			default:
				break;
			}
		if(event.getCancelled() == true && event.isCancelable() == true)
			return(false);
		}
	return(true);
	}


/**
Add a HiGridPrintListener to receive printing events from this %HiGrid.
@param listener A HiGridPrintListener to receive HiGridPrintEvents.
@see com.klg.jclass.higrid.HiGridPrintListener
*/
public synchronized void addHiGridPrintListener(HiGridPrintListener listener)
	{
	hiGridPrintListeners = JCListenerList.add(hiGridPrintListeners, listener);
	}


/**
Remove a HiGridPrintListener from receiving events from this %HiGrid.
@param listener The HiGridPrintListener to be removed.
@see com.klg.jclass.higrid.HiGridPrintListener
*/
public synchronized void removeHiGridPrintListener(HiGridPrintListener listener)
	{
	hiGridPrintListeners = JCListenerList.remove(hiGridPrintListeners, listener);
	}


protected void fireHiGridPrintEvent(HiGridPrintEvent event)
	{
	HiGridPrintListener listener;
	Enumeration e = JCListenerList.elements(hiGridPrintListeners);
	// With no print listener, footer events (2002) fall back to the print grid's own footer, and
	// header and end events are dropped.
	if((e.hasMoreElements() == false) && (event.getEventType() == HiGridPrintEvent.PRINT_FOOTER))
		{
		// Default page footer when no listener is registered.
		if(getPrintGrid() != null)
			getPrintGrid().printPageFooter(event);
		}
	else
		{
		while(e.hasMoreElements())
			{
			listener = (HiGridPrintListener)e.nextElement();
			switch(event.getEventType())
				{
				case HiGridPrintEvent.PRINT_HEADER:
					listener.printPageHeader(event);
					break;
				case HiGridPrintEvent.PRINT_FOOTER:
					listener.printPageFooter(event);
					break;
				case HiGridPrintEvent.PRINT_END:
					listener.printEnd(event);
					break;
				default:
					break;
				}
			}
		}
	}


/**
Add a HiGridRepaintListener to receive events from this %HiGrid.
@param listener A HiGridRepaintListener to receive HiGridRepaintEvents.
@see com.klg.jclass.higrid.HiGridRepaintListener
*/
public synchronized void addHiGridRepaintListener(HiGridRepaintListener listener)
	{
	hiGridRepaintListeners = JCListenerList.add(hiGridRepaintListeners, listener);
	}


/**
Remove a HiGridRepaintListener from receiving events from this
%HiGrid.
@param listener The HiGridRepaintListener to be removed.
@see com.klg.jclass.higrid.HiGridRepaintListener
*/
public synchronized void removeHiGridRepaintListener(HiGridRepaintListener listener)
	{
	hiGridRepaintListeners = JCListenerList.remove(hiGridRepaintListeners, listener);
	}


/**
 * Repaint listeners cannot stop the dispatch; the result is always true.
 */
protected boolean fireHiGridRepaintEvent(HiGridRepaintEvent event)
	{
	HiGridRepaintListener listener;
	Enumeration e = JCListenerList.elements(hiGridRepaintListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridRepaintListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridRepaintEvent.BEFORE_REPAINT_ROW:
				listener.beforeRepaintRow(event);
				break;
			default:
				break;
			}
		}
	return(true);
	}


/**
Add a HiGridResizeCellListener to receive resize events from this %HiGrid.
@param listener A HiGridResizeCellListener to receive HiGridResizeCellEvents.
@see com.klg.jclass.higrid.HiGridResizeCellListener
*/
public synchronized void addHiGridResizeCellListener(HiGridResizeCellListener listener)
	{
	hiGridResizeCellListeners = JCListenerList.add(hiGridResizeCellListeners, listener);
	}


/**
Remove a HiGridResizeCellListener from receiving events from this %HiGrid.
@param listener The HiGridResizeCellListener to be removed.
@see com.klg.jclass.higrid.HiGridResizeCellListener
*/
public synchronized void removeHiGridResizeCellListener(HiGridResizeCellListener listener)
	{
	hiGridResizeCellListeners = JCListenerList.remove(hiGridResizeCellListeners, listener);
	}


protected boolean fireHiGridResizeCellEvent(HiGridResizeCellEvent event)
	{
	HiGridResizeCellListener listener;
	Enumeration e = JCListenerList.elements(hiGridResizeCellListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridResizeCellListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridResizeCellEvent.BEFORE_RESIZE_ROW:
				listener.beforeResizeRow(event);
				break;
			case HiGridResizeCellEvent.BEFORE_RESIZE_COLUMN:
				listener.beforeResizeColumn(event);
				break;
			case HiGridResizeCellEvent.AFTER_RESIZE_ROW:
				listener.afterResizeRow(event);
				break;
			case HiGridResizeCellEvent.AFTER_RESIZE_COLUMN:
				listener.afterResizeColumn(event);
				break;
			default:
				break;
			}
		if(event.getCancelled() == true && event.isCancelable() == true)
			return(false);
		}
	return(true);
	}


/**
Add a HiGridRowSelectionListener to receive row selection events from this %HiGrid.
@param listener A HiGridRowSelectionListener to receive HiGridRowSelectionEvents.
@see com.klg.jclass.higrid.HiGridRowSelectionListener
*/
public synchronized void addHiGridRowSelectionListener(HiGridRowSelectionListener listener)
	{
	hiGridRowSelectionListeners = JCListenerList.add(hiGridRowSelectionListeners, listener);
	}


/**
Remove a HiGridRowSelectionListener from receiving events from this %HiGrid.
@param listener The HiGridRowSelectionListener to be removed.
@see com.klg.jclass.higrid.HiGridRowSelectionListener
*/
public synchronized void removeHiGridRowSelectionListener(HiGridRowSelectionListener listener)
	{
	hiGridRowSelectionListeners = JCListenerList.remove(hiGridRowSelectionListeners, listener);
	}


protected boolean fireHiGridRowSelectionEvent(HiGridRowSelectionEvent event)
	{
	HiGridRowSelectionListener listener;
	Enumeration e = JCListenerList.elements(hiGridRowSelectionListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridRowSelectionListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridRowSelectionEvent.BEFORE_SELECT_ROW:
				listener.beforeSelectRow(event);
				break;
			case HiGridRowSelectionEvent.AFTER_SELECT_ROW:
				listener.afterSelectRow(event);
				break;
			default:
				break;
			}
		if(event.getCancelled() == true && event.isCancelable() == true)
			return(false);
		}
	return(true);
	}


/**
Adds a HiGridSortTableListener to handle Sort events for this table.
@param listener A HiGridSortTableListener interface.
@see com.klg.jclass.higrid.HiGridSortTableListener
*/
public synchronized void addHiGridSortTableListener(HiGridSortTableListener listener)
	{
	hiGridSortTableListeners = JCListenerList.add(hiGridSortTableListeners, listener);
	}


/**
Removes a HiGridSortTableListener from handling Sort events
for this table.
@param listener A HiGridSortTableListener interface.
@see com.klg.jclass.higrid.HiGridSortTableListener
*/
public synchronized void removeHiGridSortTableListener(HiGridSortTableListener listener)
	{
	hiGridSortTableListeners = JCListenerList.remove(hiGridSortTableListeners, listener);
	}


protected boolean fireHiGridSortTableEvent(HiGridSortTableEvent event)
	{
	HiGridSortTableListener listener;
	Enumeration e = JCListenerList.elements(hiGridSortTableListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridSortTableListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridSortTableEvent.BEFORE_SORT_TABLE:
				listener.beforeSortTable(event);
				break;
			case HiGridSortTableEvent.AFTER_SORT_TABLE:
				listener.afterSortTable(event);
				break;
			default:
				break;
			}
		if(event.getCancelled() == true && event.isCancelable() == true)
			return(false);
		}
	return(true);
	}


/**
Add a HiGridTraverseListener to receive traversal events from this %HiGrid.
@param listener A HiGridTraverseListener to receive HiGridTraverseEvents.
@see com.klg.jclass.higrid.HiGridTraverseListener
*/
public synchronized void addHiGridTraverseListener(HiGridTraverseListener listener)
	{
	hiGridTraverseListeners = JCListenerList.add(hiGridTraverseListeners, listener);
	}


/**
Remove a HiGridTraverseListener from receiving events from this %HiGrid.
@param listener The HiGridTraverseListener to be removed.
@see com.klg.jclass.higrid.HiGridTraverseListener
*/
public synchronized void removeHiGridTraverseListener(HiGridTraverseListener listener)
	{
	hiGridTraverseListeners = JCListenerList.remove(hiGridTraverseListeners, listener);
	}


protected boolean fireHiGridTraverseEvent(HiGridTraverseEvent event)
	{
	HiGridTraverseListener listener;
	Enumeration e = JCListenerList.elements(hiGridTraverseListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridTraverseListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridTraverseEvent.AFTER_TRAVERSE:
				listener.afterTraverse(event);
				break;
			default:
				break;
			}
		if(event.getCancelled() == true && event.isCancelable() == true)
			return(false);
		}
	return(true);
	}


/**
Add a HiGridUpdateListener to receive update events from this %HiGrid.
@param listener A HiGridUpdateListener to receive HiGridUpdateEvents.
@see com.klg.jclass.higrid.HiGridUpdateListener
*/
public synchronized void addHiGridUpdateListener(HiGridUpdateListener listener)
	{
	hiGridUpdateListeners = JCListenerList.add(hiGridUpdateListeners, listener);
	}


/**
Remove a HiGridUpdateListener from receiving events from this %HiGrid.
@param listener The HiGridUpdateListener to be removed.
@see com.klg.jclass.higrid.HiGridUpdateListener
*/
public synchronized void removeHiGridUpdateListener(HiGridUpdateListener listener)
	{
	hiGridUpdateListeners = JCListenerList.remove(hiGridUpdateListeners, listener);
	}


protected boolean fireHiGridUpdateEvent(HiGridUpdateEvent event)
	{
	HiGridUpdateListener listener;
	Enumeration e = JCListenerList.elements(hiGridUpdateListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridUpdateListener)e.nextElement();
		switch(event.getEventType())
			{
			case HiGridUpdateEvent.AFTER_RESET_FORMAT_DATA:
				listener.afterResetFormatData(event);
				break;
			case HiGridUpdateEvent.AFTER_RESET_HIGRID_DATA:
				listener.afterResetHiGridData(event);
				break;
			case HiGridUpdateEvent.AFTER_CREATE_ROW:
				listener.afterCreateRow(event);
				break;
			default:
				break;
			}
		if(event.getCancelled() == true && event.isCancelable() == true)
			return(false);
		}
	return(true);
	}


/**
Add a HiGridValidateListener to receive events from this %HiGrid.
@param listener A HiGridValidateListener to receive HiGridValidateEvents.
@see com.klg.jclass.higrid.HiGridValidateListener
@see #removeHiGridValidateListener
*/
public synchronized void addHiGridValidateListener(HiGridValidateListener listener)
	{
	hiGridValidateListeners = JCListenerList.add(hiGridValidateListeners, listener);
	}


/**
Remove a HiGridValidateListener from receiving events from this %HiGrid.
@param listener The HiGridValidateListener to be removed.
@see com.klg.jclass.higrid.HiGridValidateListener
@see #addHiGridValidateListener
*/
public synchronized void removeHiGridValidateListener(HiGridValidateListener listener)
	{
	hiGridValidateListeners = JCListenerList.remove(hiGridValidateListeners, listener);
	}

/**
 * Without a current cell, the event has a null row and an empty column name. If the event
 * constructor throws DataModelException, this returns null.
 */
protected HiGridValidateEvent makeValidateEvent(int type, JCValidateEvent validateEvent)
    {
    RowNode rowNode = null;
    String columnName = "";
    CellPosition cellPosition;

    // Use the current cell's row and column, if there is one.
    if((cellPosition = getCurrentCell()) != null)
        {
        rowNode = cellPosition.row;
        columnName = cellPosition.format.getName();
        }

    // Create the new HiGridValidateEvent.
    try
        {
        return(new HiGridValidateEvent(this, type, validateEvent,
            rowNode, columnName));
        }
    catch(DataModelException exception)
        {
        exception.printStackTrace();
        fireHiGridErrorEvent(new HiGridErrorEvent(this, exception));
        return(null);
        }
    }


public void valueChangedBegin(JCValidateEvent validateEvent)
	{
	HiGridValidateListener listener;
	HiGridValidateEvent hiGridValidateEvent;
	Enumeration e = JCListenerList.elements(hiGridValidateListeners);
	while(e.hasMoreElements())
		{
		listener = (HiGridValidateListener)e.nextElement();
		// 3001: value changed begin
		hiGridValidateEvent = makeValidateEvent(3001, validateEvent);
		if(hiGridValidateEvent == null)
			continue;
		listener.valueChangedBegin(hiGridValidateEvent);

		// Stop notifying once a listener has marked the value invalid.
		if(hiGridValidateEvent.getValidateEvent().isValid() == false)
			return;
		}
	}


public void valueChangedEnd(JCValidateEvent validateEvent)
    {
    HiGridValidateListener listener;
    HiGridValidateEvent hiGridValidateEvent;
    Enumeration e = JCListenerList.elements(hiGridValidateListeners);
    while(e.hasMoreElements()) {
        listener = (HiGridValidateListener)e.nextElement();
        // 3002: value changed end
        hiGridValidateEvent = makeValidateEvent(3002, validateEvent);
        // End notifications go to every listener, whatever its verdict.
        listener.valueChangedEnd(hiGridValidateEvent);
    }
}


public void stateIsInvalid(JCValidateEvent validateEvent) {
    HiGridValidateListener listener;
    HiGridValidateEvent hiGridValidateEvent;
    Enumeration e = JCListenerList.elements(hiGridValidateListeners);
    while(e.hasMoreElements()) {
        listener = (HiGridValidateListener)e.nextElement();
        // 3003: state is invalid
        hiGridValidateEvent = makeValidateEvent(3003, validateEvent);
        listener.stateIsInvalid(hiGridValidateEvent);
    }
    // The beep comes once, after all listeners have run. It needs the grid setting on, the event
    // asking for a beep, and the value still invalid.
    if(isBeepOnInvalid() == true && validateEvent.getBeep() == true &&
        validateEvent.isValid() == false)
        getToolkit().beep();
    }

public boolean isFocusTraversable() {
    return (true);
}

/**
Return the minimum size, which is the preferred size.
@return The minimum size of this component in a Dimension object.
 */
public Dimension getMinimumSize() {
    // The minimum size equals the preferred size, so layouts will not shrink the grid below it.
    return getPreferredSize();
}

protected void finalize() throws Throwable {   
    // no super  
}   

/**
 * The model is detached while its listener is still set, because setDataModel removes that
 * listener. The controller is then detached from the grid area before the area is disposed.
 */
public void dispose() {
    if (this.getDataModel() != null) {
        // After this, the row action methods return at once, since the popup menu is gone.
        this.setDataModel(null);
        this.setDataModelListener(null);
    }
    this.setController(null);
    this.setGridArea(null);
    this.setEditPopupMenu(null);

    this.ui = null;
}

public void generateError() {
    try
        {
        if(this.getDataModel() != null)
            this.getCurrentRowNode().getDataTableModel().
                getResultData(this.getCurrentRowNode().getBookmark(),
                "Unknown Field");
        }
    catch(Exception exception)
        {
        this.fireHiGridErrorEvent(new HiGridErrorEvent(this, exception));
        }
    }



protected void printStackTrace() {
}


/**
 * Duplicates are judged by equals through Vector.contains, which scans the whole vector.
 */
static protected void addUnique(Vector v, Object object) {
    if (!v.contains(object))
        v.addElement(object);
}

}
