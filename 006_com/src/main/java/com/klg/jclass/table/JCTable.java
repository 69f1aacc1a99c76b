package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.JCCellTextEditor;
import com.klg.jclass.table.resources.LocaleBundle;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.swing.GotoRowDialog;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;

/**
 * The JCTable class is the class that users instantiate to build a table
 * component, like the other JClass Swing sets, JCTable extends off of the Swing
 * JComponent class.
 */
public class JCTable extends JComponent implements ActionListener, FocusListener {
	// ---------------------------------------------------------------
	// package protected members
	// ---------------------------------------------------------------
	protected AdjustmentHandler adjustmentHandler;

	protected CellAreaHandler cellAreaHandler;

	protected CellLayoutModel cellLayout;

	protected CellRendererPane cellRendererPane;

	protected SeriesModel cellStyles;

	protected RowColumnSeriesModel columnWidths;

	protected DataViewModel dataView;

	protected KeyInputHandler keyHandler;

	protected MouseInputHandler mouseHandler;

	protected RowColumnSeriesModel rowHeights;

	protected SelectionModel selectionHandler;

	protected SpanHandler spanHandler;

	protected TableChangeHandler tableChangeHandler;

	protected TableLayout tableLayout;

	protected SeriesModel userData;

	// ---------------------------------------------------------------
	// protected members
	// ---------------------------------------------------------------

	// Moveables hold onto models that can be moved around (e.g. styles,
	// user data and selection models)
	protected Vector moveables;

	// Scrollbars
	protected JScrollBar hsb;

	protected JScrollBar vsb;

	// ---------------------------------------------------------------
	// protected variables
	// ---------------------------------------------------------------

	protected int allow_cell_resize = 4;

	protected int allow_resize_by = 4;

	protected boolean auto_edit = false;

	protected int auto_scroll = 0;

	protected int cell_border_width = 1;

	protected boolean column_label_display = true;

	protected int column_label_placement = SwingConstants.TOP;

	protected int column_label_offset = 0;

	protected int component_border_width = 0;

	protected CellStyleModel default_label_style = null;

	protected CellStyleModel default_cell_style = null;

	protected int edit_height_policy = 0;

	protected int edit_width_policy = 0;

	protected Color focus_color = new ColorUIResource(Color.black);
	protected FocusModel focusManager = null;

	protected int focus_indicator = 2;

	protected CellBorderModel frame_border = null;

	protected int frame_border_width = 0;

	protected int frozen_columns;

	protected int frozen_column_placement = SwingConstants.LEFT;

	protected int frozen_rows;

	protected int frozen_row_placement = SwingConstants.TOP;

	protected int hsb_attach = 0;

	protected int hsb_display = 0;

	protected int hsb_offset = 0;

	protected int hsb_position = 0;

	protected int hsb_track = 0;

	protected int hsb_track_row = 1;

	protected boolean ignore_container_size = false;

	protected int jump_mode = 0;

	protected int left_column = 0;

	protected int margin_height = 1;

	protected int margin_width = 2;

	protected int min_cell_visibility = 100;

	/**
	 * Held as Object because the listener is added and removed only through reflection.
	 */
	protected Object mouseWheelListener = null;

	protected boolean popupMenuEnabled = false;

	protected boolean repaint_enabled = true;

	protected boolean resize_even = false;

	protected boolean resize_interactive = true;

	protected boolean row_label_display = true;

	protected int row_label_placement = SwingConstants.LEFT;

	protected int row_label_offset = 0;

	protected boolean select_include_labels = true;

	protected Color selected_background = null;

	protected int selected_background_mode = 3;

	protected Color selected_foreground = null;

	protected int selected_foreground_mode = 2;

	protected boolean sort_series = true;

	protected boolean store_image_enabled = false;

	protected int top_row = 0;

	protected Color track_background;

	protected Color track_foreground;

	protected Dimension track_size = new Dimension(50, 20);

	protected boolean track_cursor = true;

	protected boolean traverse_cycle = true;

	protected int variable_estimate_count = -998;

	/**
	 * -999 means no fixed count. setVisibleColumns stores it for any value of zero or less.
	 */
	protected int visible_columns = -999;

	protected int visible_rows = -999;

	protected int vsb_attach = 0;

	protected int vsb_display = 0;

	protected int vsb_offset = 0;

	protected int vsb_position = 0;

	protected int vsb_track = 0;

	protected int vsb_track_column = 1;

	/**
	 * -999 in both current fields means there is no current cell.
	 */
	protected int current_row = -999;

	protected int current_column = -999;

	protected JCListenerList cellDisplayListeners = null;

	protected JCListenerList editCellListeners = null;

	protected JCListenerList paintListeners = null;

	protected JCListenerList resizeListeners = null;

	protected JCListenerList resizeMotionListeners = null;

	protected JCListenerList scrollListeners = null;

	protected JCListenerList selectListeners = null;

	protected JCListenerList sortListeners = null;

	protected JCListenerList traverseListeners = null;

	protected Vector actions;

	/**
	 * Set by beginEdit, cancelEdit, both traverse methods and requestFocus before they act.
	 */
	protected Component oldFocusOwner = null;

	protected boolean scrolling = false;

	protected boolean set_initial_left = false;

	protected boolean set_initial_top = false;

	protected boolean set_left_column = false;

	protected boolean set_top_row = false;

	protected int sort_column = -999;

	protected int sort_direction = -999;

	/**
	 * Not serialized. reshape drops it on a size change, and paintComponent recreates it on
	 * demand.
	 */
	protected transient Image store_image = null;

	/**
	 * The cell origin at the last stored-image paint, which is the baseline for the next paint's
	 * dx and dy.
	 */
	protected transient Point store_origin = new Point(0, 0);

	// flags recording pending recalculation, relayout and repaint
	private boolean needs_recalc = false;

	private boolean needs_relayout = false;

	private boolean needs_repaint = false;

	// internal flag to initialize the current cell.
	protected boolean needs_initial_traverse = true;

	// internal flag to determine if a setLeftColumn() was sent before
	// the set_left_column flag is used
	protected boolean needs_initial_set_left_check = true;

	// internal flag to determine if a setTopRow() was sent before the
	// set_top_row flag is used
	protected boolean needs_initial_set_top_check = true;

	protected TablePopupMenu popupMenu = null;

	protected boolean pointer_traverse_forces_edit = true;

	/**
	 * Constructs a new JCTable object.
	 */
	public JCTable() {
		setDoubleBuffered(true);

		// Clear the layout manager for the table
		setLayout(null);

		String focusManagerString;
		// The focus manager class is chosen from the runtime version and loaded by name. Only the
		// chosen class must be loadable.
		if (JCEnvironment.getJavaVersion() >= 140)
			focusManagerString = "com.klg.jclass.table.FocusManagerNew";
		else
			focusManagerString = "com.klg.jclass.table.FocusManagerOld";

		try {
			Class c = Class.forName(focusManagerString);
			focusManager = (FocusModel) c.newInstance();
			focusManager.setTable(this);
		} catch (Exception e) {
			// A failure is printed and focusManager stays null. getComponentModel,
			// getEditTraverseHandler and the edit and traverse methods use it without a null
			// check.
			System.out.println("FocusManager initialization error:" + e.getMessage());
		}

		// Create the cell renderer pane and add it to the table.
		cellRendererPane = new CellRendererPane();
		add(cellRendererPane);

		// Create the inner classes used to handle the various events.
		
		tableChangeHandler  = new TableChangeHandler(this);
		// The default data view is created before the handlers below receive this table, and after
		// tableChangeHandler.
		createDefaultDataView();
		adjustmentHandler  = new AdjustmentHandler(this);
		cellAreaHandler    = new CellAreaHandler(this);
		keyHandler         = new KeyInputHandler(this);
		mouseHandler       = new MouseInputHandler(this);
		// TableLayout is built from cellAreaHandler, so that handler must exist first.
		tableLayout        = new TableLayout(cellAreaHandler);

		// Focus and mouse wheel listeners
		addFocusListener(this);
		// Passing null installs the default TableMouseWheelListener by reflection. This is a no-op
		// where addMouseWheelListener does not exist.
		addTableMouseWheelListener(null);

		// Create the scrollbars
		hsb = new JScrollBar(JScrollBar.HORIZONTAL);
		// Scrollbar values are pixel offsets, since makeColumnVisible passes a pixel position to
		// setValue. These increments are therefore 20 and 100 pixels.
		hsb.setUnitIncrement(20);
		hsb.setBlockIncrement(100);
		hsb.addAdjustmentListener(adjustmentHandler);
		add(hsb);

		// The vertical bar is set up like the horizontal one, with 21 and 200 pixel increments.
		// Both bars report to the same adjustmentHandler.
		vsb = new JScrollBar(JScrollBar.VERTICAL);
		vsb.setUnitIncrement(21);
		vsb.setBlockIncrement(200);
		vsb.addAdjustmentListener(adjustmentHandler);
		add(vsb);

		// events for mouse, motion, key
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);

		// Set the default font, and initialize the row heights and
		// column widths.
		setFont(new Font("DialogInput", Font.PLAIN, 12));
		// The enableEvents call above makes AWT deliver mouse, motion and key events to the
		// process methods even when no listener is registered. The default width and height series
		// are created here.
		createDefaultColumnWidthSeries();
		createDefaultRowHeightSeries();

		// Maps the key returned by getUIClassID to JCTableUI, so a later updateUI resolves through
		// UIManager.getUI(this) to the same delegate class.
		UIManager.getDefaults().put("JCTableUI", "com.klg.jclass.table.JCTableUI");
		setUI(JCTableUI.createUI(this));
	}

	/**
	 * @exclude Overridden to reset the cell dimensions when the table is made
	 *          displayable.
	 */
	public void addNotify() {
		// super.addNotify makes the table displayable. Only after that do requestChange calls take
		// effect.
		super.addNotify();
		CellSizeHandler.resetDimensions(this);
		// The pending recalculation flag is cleared right after the dimensions are reset.
		setRecalcRequired(false);
	}

	/**
	 * Returns the first public method, inherited ones included, whose name matches, whatever its
	 * parameters. It returns null for null arguments or no match. With overloads, the Java API
	 * does not specify which one getMethods lists first.
	 */
	protected Method findMethod(Class c, String methodString) {
		Method returnMethod = null;
		if (c == null || methodString == null)
			return returnMethod;

		Method[] methods = c.getMethods();
		for (int i = 0; ((methods != null) && (i < methods.length)); i++) {
			if (methods[i] != null && methods[i].getName().equals(methodString)) {
				returnMethod = methods[i];
				break;
			}
		}
		return returnMethod;
	}

	/**
	 * Sets a table mouse wheel listener. If null is passed in a table's default
	 * TableMouseWheelListener is used.
	 * 
	 * @param listener
	 *            the user defined mouse wheel listener to use.
	 * @see #removeTableMouseWheelListener
	 */
	public void addTableMouseWheelListener(Object listener) {
		// Only one wheel listener is held at a time. Any previous one is unregistered before the
		// new one is installed.
		if (mouseWheelListener != null)
			removeTableMouseWheelListener();

		// The listener is typed Object and added by reflection, so this class names no mouse wheel
		// type. When the runtime class has no addMouseWheelListener, nothing is registered and
		// mouseWheelListener stays null.
		Class tableClass = getClass();
		// Look up addMouseWheelListener reflectively; nothing to do if absent
		Method method = findMethod(tableClass, "addMouseWheelListener");
		if (method == null)
			return;

		if (listener == null) {
			// Create a generic MouseWheelListener
			try {
				String s = "com.klg.jclass.table.TableMouseWheelListener";
				Class c = Class.forName(s);
				Constructor[] constructors = c.getConstructors();
				if (constructors == null || constructors.length <= 0)
					return;
				Constructor constructor = null;
				// Searches the public one-argument constructors for one whose parameter type
				// matches this table's class, walking up its superclasses. This lets subclasses of
				// JCTable use the same default listener.
				for (int i = 0; i < constructors.length; i++) {
					Constructor cons = constructors[i];
					Class[] params = cons.getParameterTypes();
					if (params == null || params.length != 1)
						continue;
					Class paramClass = params[0];
					boolean found = false;
					while ((tableClass != null) && !found) {
						if (paramClass.equals(tableClass)) {
							found = true;
						} else
							tableClass = tableClass.getSuperclass();
					}
					if (found) {
						constructor = cons;
						break;
					}
				}
				if (constructor != null) {
					// The default listener receives this table as its only constructor argument.
					mouseWheelListener = constructor.newInstance(new Object[] { this });
				} else
					return;
			} catch (Exception e) {
				// A reflection failure is printed, not thrown, and leaves no wheel listener
				// registered.
				e.printStackTrace();
				return;
			}
		} else {
			// A caller's listener is stored without checking its type. The reflective invoke below
			// fails, and prints the error, if it does not fit addMouseWheelListener.
			mouseWheelListener = listener;
		}
		if (mouseWheelListener == null)
			return;
		try {
			method.invoke(this, new Object[] { mouseWheelListener });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the table's current table mouse wheel listener.
	 * 
	 * @see #addTableMouseWheelListener
	 */
	public void removeTableMouseWheelListener() {
		if (mouseWheelListener == null)
			return;
		Method method = findMethod(getClass(), "removeMouseWheelListener");
		if (method == null)
			return;
		try {
			method.invoke(this, new Object[] { mouseWheelListener });
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared even if the reflective remove failed, so a later add will not try to remove this
		// listener again.
		mouseWheelListener = null;
	}

	/**
	 * @exclude Overridden to return table minimum size.
	 */
	public Dimension getMinimumSize() {
		// tableLayout is null before the constructor assigns it and after dispose. A fixed 50 x 50
		// is reported then.
		if (tableLayout != null)
			return tableLayout.getMinimumSize();

		return new Dimension(50, 50);
	}

	/**
	 * @exclude Overridden to return table preferred size.
	 */
	public Dimension getPreferredSize() {
		if (tableLayout != null)
			return tableLayout.getPreferredSize();

		return new Dimension(50, 50);
	}

	/**
	 * Lays out the table's areas.
	 */
	public void layoutAreas() {
		tableLayout.layoutAreas();
	}

	/**
	 * @exclude Overridden to layout the table.
	 */
	public void doLayout() {
		// With a null layout manager, layout is done through a change request. It is skipped until
		// the table is displayable.
		if (isDisplayable()) {
			requestChange(8);
		}
	}

	/**
	 * Returns the UI delegate for this table, a JC table UI delegate
	 * JCTableUI.
	 */
	public JCTableUI getUI() {
		// The cast holds only while a JCTableUI is installed. Another delegate makes this throw
		// ClassCastException.
		return (JCTableUI) ui;
	}

	/**
	 * Sets the UI delegate for this table.
	 * 
	 * @param newUI
	 *            the new UI delegate
	 */
	public void setUI(ComponentUI newUI) {
		super.setUI(newUI);
	}

	/**
	 * @exclude Overridden to set the UI delegate using UIManager.getUI().
	 */
	public void updateUI() {
		setUI(UIManager.getUI(this));
	}

	/**
	 * @exclude Overridden to return a UI id prefix of JCTable.
	 */
	public String getUIClassID() {
		return "JCTableUI";
	}

	// ---------------------------------------------------------------
	// getters and setters
	// ---------------------------------------------------------------
	// Class/Instance accessors and modifiers
	// ---------------------------------------------------------------

	/**
	 * Returns the CellAreaHandler used by this table.
	 * 
	 * @see CellAreaHandler
	 */
	public CellAreaHandler getCellAreaHandler() {
		return cellAreaHandler;
	}

	/**
	 * Sets a cell editor for a particular data type through the DataView setter
	 * methods.
	 * 
	 * @param cellType
	 *            The type of data the cell editor is associated with
	 * @param editor
	 *            The class name of the cell editor
	 * @see DataViewModel#getEditorsTable
	 * @see DataViewModel#setEditorsTable
	 * @see #setCellRenderer
	 * 
	 */
	public void setCellEditor(Class cellType, Class editor) {
		setCellEditorMapping(cellType, editor);
	}

	/**
	 * Sets a cell editor for a particular data type through the DataView setter
	 * methods.
	 * 
	 * @param cellType
	 *            the type of data the cell editor is associated with
	 * @param editor
	 *            the cell editor to use for this data type
	 * @see DataViewModel#getEditorsTable() DataViewModel.getEditorsTable
	 * @see DataViewModel#setEditorsTable(Hashtable)
	 * @see #setCellRenderer
	 * @see #setCellEditor(Class, Class)
	 * 
	 */
	public void setCellEditor(Class cellType, JCCellEditor editor) {
		setCellEditorMapping(cellType, editor);
	}

	protected void setCellEditorMapping(Class cellType, Object editor) {
		if (cellType == null)
			return;

		Hashtable ht = getDataView().getEditorsTable();
		// A null editor removes the mapping for cellType. The editor may be a Class or a
		// JCCellEditor, and both live in the same table.
		if (editor == null) {
			ht.remove(cellType);
			return;
		}
		ht.put(cellType, editor);
		getDataView().setEditorsTable(ht);
	}

	/**
	 * Returns the cell layout model, the default is JCCellLayout
	 * 
	 * @see CellLayoutModel#getHeight
	 * @see CellLayoutModel#getWidth
	 * 
	 */
	public CellLayoutModel getCellLayout() {
		// Created on first request. It stays null if JCCellLayout cannot be loaded.
		if (cellLayout == null) {
			createDefaultCellLayout();
		}
		return cellLayout;
	}

	protected void createDefaultCellLayout() {
		try {
			CellLayoutModel cellLayout;
			Class c = Class.forName("com.klg.jclass.table.JCCellLayout");
			cellLayout = (CellLayoutModel) c.newInstance();
			cellLayout.setTable(this);
			setCellLayout(cellLayout);
		} catch (Exception e) {
			System.out.println("TableCellLayout initialization error: " + e.getMessage());
		}
	}

	/**
	 * This is an internal method not meant for application programmer use; it
	 * is used by the table internals to determine the width and height of the
	 * rows and columns.
	 */
	public void setCellLayout(CellLayoutModel cellLayout) {
		this.cellLayout = cellLayout;
		// Binds the layout to this table. A null layout throws here.
		cellLayout.setTable(this);
	}

	/**
	 * Sets a cell renderer for a particular data type through the DataView
	 * setter methods.
	 * 
	 * @param cellType
	 *            the type of data the cell renderer is associated with
	 * @param renderer
	 *            the class name of the cell renderer
	 * @see #setCellEditor(Class, Class) JCTable.setCellEditor
	 * @see DataViewModel#getRenderersTable DataViewModel.getRenderersTable
	 * @see DataViewModel#setRenderersTable DataViewModel.setRenderersTable
	 * 
	 */
	public void setCellRenderer(Class cellType, Class renderer) {
		setCellRendererMapping(cellType, renderer);
	}

	/**
	 * Sets a cell renderer for a particular data type through the DataView
	 * setter methods.
	 * 
	 * @param cellType
	 *            the type of data the cell renderer is associated with
	 * @param renderer
	 *            the cell renderer
	 * @see #setCellEditor(Class, Class) JCTable.setCellEditor
	 * @see DataViewModel#getRenderersTable DataViewModel.getRenderersTable
	 * @see DataViewModel#setRenderersTable DataViewModel.setRenderersTable
	 * @see #setCellRenderer(Class, Class)
	 * 
	 */
	public void setCellRenderer(Class cellType, JCCellRenderer renderer) {
		setCellRendererMapping(cellType, renderer);
	}

	protected void setCellRendererMapping(Class cellType, Object renderer) {
		if (cellType == null)
			return;

		Hashtable ht = getDataView().getRenderersTable();
		if (renderer == null) {
			ht.remove(cellType);
			return;
		}
		ht.put(cellType, renderer);
		getDataView().setRenderersTable(ht);
	}

	/**
	 * Keeps the list holding the current instance. The replaced object is removed, the new one is
	 * appended, and the list is created on first use.
	 */
	protected void addToMoveables(Object newMoveable, Object oldMoveable) {
		if (moveables == null) {
			moveables = new Vector();
		}
		if (oldMoveable != null) {
			moveables.removeElement(oldMoveable);
		}
		moveables.addElement(newMoveable);
	}

	/**
	 * Returns the CellStyleModel, specific to a particular row, column
	 * coordinate pair.
	 * 
	 * @param row
	 *            row dimension of cell in the table
	 * @param column
	 *            column dimension of cell in the table
	 * @see #setCellStyle
	 * @see CellStyleModel
	 * @see JCCellStyle
	 */
	public CellStyleModel getCellStyle(int row, int column) {
		// Without a style series, each call returns a newly created JCCellStyle. Changes to it are
		// not kept by the table.
		if (cellStyles != null) {
			return (CellStyleModel) cellStyles.getValue(row, column);
		}
		
		return createCellStyle();
	}

	/**
	 * Returns a unique CellStyleModel, specific to a particular row, column
	 * coordinate pair. Therefore if the style is changed, only the cell at the
	 * specified row, column location in this table is changed.
	 * 
	 * @param row
	 *            row dimension of cell in the table
	 * @param column
	 *            column dimension of cell in the table
	 * @see JCCellStyle#clone
	 * @see #getCellStyle
	 * @see #setCellStyle
	 * @see CellStyleModel
	 * @see JCCellStyle
	 */
	public CellStyleModel getUniqueCellStyle(int row, int column) {
		// A -998 row or column is looked up as -997, the key under which setCellStyles stores
		// default_cell_style.
		CellStyleModel csm = 
			getCellStyle(	(row == -998) ? -997
							: row, (column == -998) ? -997
									: column);

		// The clone is detached from the series. Changing it affects no cell until it is passed to
		// setCellStyle.
		return (CellStyleModel) csm.clone();
	}

	/**
	 * Gets a Collection of all the CellStyles to be used in a JCTable.
	 * 
	 * @see CellStyleModel
	 */
	public Collection getCellStyles() {
		if (cellStyles != null) {
			return cellStyles.getUniqueValues();
		}
		return null;
	}

	/**
	 * Returns a Collection of the JCCellRanges defined for the CellStyle.
	 * 
	 * @param style
	 *            The CellStyle whose ranges are to be returned
	 */
	public Collection getCellStyleRanges(CellStyleModel style) {
		if (cellStyles != null) {
			return cellStyles.getCellRanges(style);
		}
		return null;
	}

	/**
	 * This method allows temporary access to the List used by the table, in
	 * order to easily iterate through the values.
	 */
	public List getCellStyleValues() {
		if (cellStyles != null) {
			return cellStyles.getSeriesValues();
		}
		return null;
	}

	protected CellStyleModel createCellStyle() {
		try {
			Class c = Class.forName("com.klg.jclass.table.JCCellStyle");
			return (CellStyleModel) c.newInstance();
		} catch (Exception e) {
			System.out.println("Unable to create a new CellStyle object: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Gets the default style settings used for all label cells.
	 * 
	 * @see #getDefaultCellStyle
	 * @see CellStyleModel
	 * @see JCCellStyle
	 */
	public CellStyleModel getDefaultLabelStyle() {
		return default_label_style;
	}

	/**
	 * Gets the default style settings used for all normal cells.
	 * 
	 * @see #getDefaultLabelStyle
	 * @see CellStyleModel
	 * @see JCCellStyle
	 */
	public CellStyleModel getDefaultCellStyle() {
		return default_cell_style;
	}

	/**
	 * Sets up a new Series, to hold CellStyles.
	 */
	protected void createDefaultCellStyleSeries() {
		try {
			SeriesModel oldCellStyles = cellStyles;
			Class c = Class.forName("com.klg.jclass.table.JCSeries");
			cellStyles = (SeriesModel) c.newInstance();
			addToMoveables(cellStyles, oldCellStyles);
		} catch (Exception e) {
			System.out.println("CellStyleModels series initialization error: " + e.getMessage());
		}
	}

	/**
	 * Sets the style for a single cell at the specified row and column.
	 * 
	 * @param row
	 *            row number of the cell we wish to set the style for
	 * @param column
	 *            column number of the cell we wish to set the style for
	 * @param style
	 *            the style to apply to the cell
	 * @see CellStyleModel
	 * @see JCCellStyle
	 * @see #setCellStyle(JCCellRange, CellStyleModel)
	 * @see #setCellStyles
	 * @see #getCellStyle
	 * @see #getCellStyles
	 * @see #getCellStyleRanges
	 * @see #getCellStyleValues
	 */
	public void setCellStyle(int row, int column, CellStyleModel style) {
		// Set up a new style series if one is not already present
		if (cellStyles == null) {
			createDefaultCellStyleSeries();
		}

		// style must not be null, since it is dereferenced right after being stored.
		cellStyles.setValue(row, column, style);

		// Removing before adding keeps tableChangeHandler registered once on a style shared by
		// several cells.
		style.removePropertyChangeListener(tableChangeHandler);
		style.addPropertyChangeListener(tableChangeHandler);

		// Indices below -1 do not name a single cell, so a request with flag 4 and no cell is made
		// instead of the per-cell 256 request.
		if ((row < -1) || (column < -1))
			requestChange(4);
		else {
			requestChange(256, row, column);
		}
	}

	/**
	 * Sets the style for a particular range of cells, defined by the JCCellRange
	 * parameter.
	 * 
	 * @param cr
	 *            range of cells to apply the style to
	 * @param style
	 *            the style to apply to the cell(s)
	 * @see JCCellStyle
	 * @see CellStyleModel
	 * @see #setCellStyle
	 * @see #setCellStyles
	 * @see #getCellStyle
	 * @see #getCellStyles
	 * @see #getCellStyleRanges
	 * @see #getCellStyleValues
	 */
	public void setCellStyle(JCCellRange cr, CellStyleModel style) {
		// Set up a new style series if one is not already present
		if (cellStyles == null) {
			createDefaultCellStyleSeries();
		}

		cellStyles.setValue(cr, style);

		// The listener is re-registered the same way as the single-cell overload. The change
		// request then visits each cell of the range.
		style.removePropertyChangeListener(tableChangeHandler);
		style.addPropertyChangeListener(tableChangeHandler);

		requestChange(256, cr);
	}

	/**
	 * Returns a clone of the CellStyle series this table uses, or null if the
	 * series is not a Vector.
	 * 
	 * @see JCCellStyle
	 * @see CellStyleModel
	 * @see #getCellStyle
	 * @see #setCellStyle
	 * @see #setCellStyles
	 * @see #getCellStyles
	 * @see #getCellStyleRanges
	 * @see #getCellStyleValues
	 */
	public SeriesModel cloneCellStyles() throws CloneNotSupportedException {
		SeriesModel sm = null;
		// Only a series that is a Vector is cloned, and Vector.clone is shallow, so the clone
		// shares its style objects. Any other series yields null.
		if (cellStyles instanceof Vector) {
			sm = (SeriesModel) ((Vector) cellStyles).clone();
		}
		return sm;
	}

	/**
	 * This method allows the options used in one table to easily be applied to
	 * another table (e.g. copy the entire set of cell styles defined for the
	 * source table, to a destination table).
	 * 
	 * @param sm
	 *            the CellStyle model to set (pass in null to reset to default
	 *            cell styles).
	 * @see #setCellStyle
	 * @see CellStyleModel
	 * @see JCCellStyle
	 * @see #getCellStyle
	 * @see #getCellStyles
	 * @see #getCellStyleRanges
	 * @see #getCellStyleValues
	 */
	public void setCellStyles(SeriesModel sm) {
		// null rebuilds the series and reinstalls the label default at (-1, -1) and the cell
		// default at (-997, -997). Existing default style objects are reused.
		if (sm == null) {
			// Create a new CellStyleModel, and set up a default one
			createDefaultCellStyleSeries();

			// Default styles for label cells
			if (default_label_style == null)
				default_label_style = createCellStyle();

			setCellStyle(-1, -1, default_label_style);

			// Default styles for all cells
			if (default_cell_style == null)
				default_cell_style = createCellStyle();

			setCellStyle(-997, -997, default_cell_style);
		} else {
			// remove the old one
			if (cellStyles != null && moveables != null)
				moveables.removeElement(cellStyles);

			// The old series is dropped from moveables before the new one is appended.
			this.cellStyles = sm; // and set up the new one

			// update the moveables list
			if (moveables != null)
				moveables.addElement(this.cellStyles);
		}
		requestChange(4);
	}

	protected void createDefaultColumnWidthSeries() {
		try {
			Class c = Class.forName("com.klg.jclass.table.JCRowColumnSeries");
			columnWidths = (RowColumnSeriesModel) c.newInstance();
			columnWidths.setDefault(new CellSize(10));
		} catch (Exception e) {
			System.out.println("ColumnWidth series initialization error: " + e.getMessage());
		}
	}

	/**
	 * This method allows temporary access to the List used by the table for its
	 * column widths, in order to easily iterate through the values.
	 * 
	 * @see #setColumnCellSize
	 * @see CellSize
	 * @see RowColumnSeriesModel RowColumnSeriesModel
	 */
	public List getColumnWidthValues() {
		if (columnWidths != null) {
			return columnWidths.getSeriesValues();
		}
		return null;
	}

	/**
	 * @exclude Returns the ComponentModel used by this table.
	 */
	protected ComponentModel getComponentModel() {
		return focusManager.getComponentModel();
	}

	/**
	 * Returns the TableDataModel used by this table.
	 * 
	 * @see #setDataSource
	 */
	public TableDataModel getDataSource() {
		// A default JCVectorDataSource is created only when there is no data view at all.
		// Otherwise the existing view's source is returned.
		if (dataView == null) {
			createDefaultDataSource();
		}
		return dataView.getDataSource();
	}

	protected void createDefaultDataSource() {
		try {
			TableDataModel tableData;
			Class c = Class.forName("com.klg.jclass.table.data.JCVectorDataSource");
			tableData = (TableDataModel) c.newInstance();
			setDataSource(tableData);
		} catch (Exception e) {
			System.out.println("DataSource initialization error: " + e.getMessage());
		}
	}

	/**
	 * Sets the TableDataModel used by this table.
	 * 
	 * @param tableData
	 *            The data source model to set
	 */
	public void setDataSource(TableDataModel tableData) {
		if (dataView == null)
			createDefaultDataView();

		dataView.setDataSource(tableData);
	}

	/**
	 * Returns the table data view. This class is designed to act as a
	 * buffer/translator between the table and the user's data source.
	 * 
	 * @see DataViewModel
	 */
	public DataViewModel getDataView() {
		if (dataView == null) {
			createDefaultDataView();
		}
		return dataView;
	}

	protected void createDefaultDataView() {
		try {
			DataViewModel dataView;
			Class c = Class.forName("com.klg.jclass.table.TableDataView");
			dataView = (DataViewModel) c.newInstance();
			dataView.setTable(this);
			setDataView(dataView);
		} catch (Exception e) {
			System.out.println("View initialization error: " + e.getMessage());
		}
	}

	/**
	 * Sets the table data view. This class is designed to act as a buffer
	 * between the table and the user's data source.
	 * 
	 * @see DataViewModel
	 */
	public void setDataView(DataViewModel dataView) {
		this.dataView = dataView;
	}

	/**
	 * @exclude Gets the edit/in-place cell edit traversal handler, used in
	 *          conjunction with cell editors.
	 * 
	 * @see #setCellEditor
	 */
	public EditTraverseHandler getEditTraverseHandler() {
		return focusManager.getEditTraverseHandler();
	}

	/**
	 * @exclude Returns the KeyInputHandler used by the table.
	 * 
	 * @see #getMouseInputHandler
	 */
	public KeyInputHandler getKeyInputHandler() {
		return keyHandler;
	}

	/**
	 * @exclude Returns the MouseInputHandler used by the table.
	 * 
	 * @see #getKeyInputHandler
	 */
	public MouseInputHandler getMouseInputHandler() {
		return mouseHandler;
	}

	protected void createDefaultRowHeightSeries() {
		try {
			Class c = Class.forName("com.klg.jclass.table.JCRowColumnSeries");
			rowHeights = (RowColumnSeriesModel) c.newInstance();
			rowHeights.setDefault(new CellSize(1));
		} catch (Exception e) {
			System.out.println("RowHeight series initialization error: " + e.getMessage());
		}
	}

	/**
	 * This method allows temporary access to the List used by the table, to
	 * make it easier to iterate through all the row heights.
	 * 
	 * @see #getRowCellSize
	 * @see #setRowCellSize
	 * @see CellSize
	 * @see RowColumnSeriesModel
	 */
	public List getRowHeightValues() {
		if (rowHeights != null) {
			return rowHeights.getSeriesValues();
		}
		return null;
	}

	/**
	 * @exclude Access to the Table layout manager.
	 * 
	 * @see #layoutAreas
	 */
	public TableLayout getTableLayout() {
		return tableLayout;
	}

	/**
	 * Returns the userData stored at the specified row and column.
	 * 
	 * @param row
	 *            The row number to get the user data from
	 * @param column
	 *            The column number to get the user data from
	 * @see #setUserData(int, int, Object)
	 * @see #setUserData(JCCellRange, Object)
	 */
	public Object getUserData(int row, int column) {
		if (userData == null) {
			return null;
		}
		return userData.getValue(row, column);
	}

	// Creates the series holding user data
	protected void createDefaultUserDataSeries() {
		try {
			SeriesModel oldUserData = userData;
			Class c = Class.forName("com.klg.jclass.table.JCSeries");
			userData = (SeriesModel) c.newInstance();
			addToMoveables(userData, oldUserData);
		} catch (Exception e) {
			System.out.println("UserData series initialization error: " + e.getMessage());
		}
	}

	/**
	 * Sets an Object for the row, column location. Note that the Table itself
	 * does nothing with the data except hold onto a reference to it.
	 * 
	 * @param row
	 *            The row number to set the user data at
	 * @param column
	 *            The column number to set the user data at
	 * @param value
	 *            The object to set at the row,column location
	 * @see #getUserData
	 */
	public void setUserData(int row, int column, Object value) {
		// Is this the first userData set? If so, create it
		if (userData == null) {
			createDefaultUserDataSeries();
		}

		userData.setValue(row, column, value);
	}

	/**
	 * Sets an Object for a range of cells. Note that the Table itself does
	 * nothing with the data except hold onto a reference to it.
	 * 
	 * @param cr
	 *            the range of cells to set the object for
	 * @param value
	 *            the Object set for the range of cells
	 * @see #setUserData(int, int, Object)
	 */
	public void setUserData(JCCellRange cr, Object value) {
		// Is this the first userData set? If so, create it
		if (userData == null) {
			createDefaultUserDataSeries();
		}

		userData.setValue(cr, value);
	}

	// ---------------------------------------------------------------
	// Map getters and setters
	// ---------------------------------------------------------------

	/**
	 * Gets whether or not the user may resize cells. The parameter may be one
	 * of:
	 * 
	 * <UL>
	 * <LI>RESIZE_ALL
	 * <LI>RESIZE_NONE
	 * <LI>RESIZE_COLUMN - resized by column
	 * <LI>RESIZE_ROW - resized by row
	 * </UL>
	 * 
	 * @see #setResizeInteractive
	 * @see #setAllowResizeBy
	 */
	public int getAllowCellResize() {
		return allow_cell_resize;
	}

	/**
	 * Sets whether or not the user may resize cells. The parameter may be one
	 * of:
	 * 
	 * <UL>
	 * <LI>RESIZE_ALL
	 * <LI>RESIZE_NONE
	 * <LI>RESIZE_COLUMN - resized by column
	 * <LI>RESIZE_ROW - resized by row
	 * </UL>
	 * 
	 * @param value
	 *            the value to set allow cell resizing too
	 * @see #getAllowCellResize
	 * @see #setResizeInteractive
	 * @see #setAllowResizeBy
	 */
	public void setAllowCellResize(int value) {
		if (value != 4 && value != 0 && value != 2
				&& value != 1)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.RESIZE_ALL, " + "JCTableEnum.RESIZE_NONE, " + "JCTableEnum.RESIZE_COLUMN, " + "JCTableEnum.RESIZE_ROW");
		allow_cell_resize = value;
	}

	/**
	 * Gets where the user may resize cells. The parameter may be one of:
	 * 
	 * <UL>
	 * <LI>RESIZE_BY_LABELS
	 * <LI>RESIZE_BY_CELLS
	 * <LI>RESIZE_BY_ALL
	 * </UL>
	 * 
	 * @see #getAllowCellResize
	 * @see #setAllowCellResize
	 * @see #setAllowResizeBy
	 */
	public int getAllowResizeBy() {
		return allow_resize_by;
	}

	/**
	 * This method sets whether the user may resize cells interactively using
	 * the mouse. The parameter may be one of:
	 * 
	 * <UL>
	 * <LI>RESIZE_BY_LABELS - can only resize cells that are on a
	 * label row/column
	 * <LI>RESIZE_BY_CELLS - can only resize cells that are not on a
	 * label row/column
	 * <LI>RESIZE_BY_ALL
	 * </UL>
	 * 
	 * @param value
	 *            the new value for resizing cells
	 * @see #getAllowResizeBy
	 * @see #getAllowCellResize
	 * @see #setAllowCellResize
	 * @see #setResizeInteractive
	 */
	public void setAllowResizeBy(int value) {
		if (value != 2 && value != 1
				&& value != 4)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.RESIZE_BY_LABELS, "
					+ "JCTableEnum.RESIZE_BY_CELLS, " + "JCTableEnum.RESIZE_BY_ALL");
		allow_resize_by = value;
	}

	/**
	 * Indicates whether currently selected values are automatically placed in
	 * edit mode when a character key is pressed. Only editable fields respond to
	 * an auto-edit.
	 * 
	 * @see #setAutoEdit
	 */
	public boolean isAutoEdit() {
		return auto_edit;
	}

	/**
	 * When true, the currently selected value is automatically placed in edit
	 * mode when a character key is pressed. Only editable fields respond to an
	 * auto-edit.
	 * 
	 * @param value
	 *            true or false value set for auto edit
	 * @see #isAutoEdit
	 */
	public void setAutoEdit(boolean value) {
		auto_edit = value;
	}

	/**
	 * Returns the auto scroll behavior of the table, which may be one of:
	 * 
	 * <UL>
	 * <LI>AUTO_SCROLL_NONE
	 * <LI>AUTO_SCROLL_BOTH
	 * <LI>AUTO_SCROLL_COLUMN
	 * <LI>AUTO_SCROLL_ROW
	 * </UL>
	 * 
	 * @see #setAutoScroll
	 */
	public int getAutoScroll() {
		return auto_scroll;
	}

	/**
	 * Sets the auto scroll behavior of the table.
	 * 
	 * @param value
	 *            may be one of:
	 *            <UL>
	 *            <LI>AUTO_SCROLL_NONE
	 *            <LI>AUTO_SCROLL_BOTH
	 *            <LI>AUTO_SCROLL_COLUMN
	 *            <LI>AUTO_SCROLL_ROW
	 *            </UL>
	 * @see #getAutoScroll
	 */
	public void setAutoScroll(int value) {
		if (value != 0 && value != 1
				&& value != 2 && value != 3)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.AUTO_SCROLL_NONE, " + "JCTableEnum.AUTO_SCROLL_ROW, " + "JCTableEnum.AUTO_SCROLL_COLUMN, " + "JCTableEnum.AUTO_SCROLL_BOTH");
		auto_scroll = value;
	}

	/**
	 * Gets the width of cell borders, in pixels.
	 * 
	 * @see #setCellBorderWidth
	 */
	public int getCellBorderWidth() {
		return cell_border_width;
	}

	/**
	 * Sets the number of pixels to use for value cell borders.
	 * 
	 * @param value
	 *            The value to set cell border width to
	 * @see #getCellBorderWidth
	 */
	public void setCellBorderWidth(int value) {
		cell_border_width = value;
		requestChange(2);
	}

	/**
	 * Gets the number of characters in height of the specified row.
	 * 
	 * @param row
	 *            The value to get the character height of in the row
	 * @see #setCharHeight
	 */
	public int getCharHeight(int row) {
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		return cellSize.getCharValue();
	}

	/**
	 * Sets the number of characters in height of the specified row. This
	 * function invokes JCResizeCellEvents for a
	 * JCResizeCellEvent.CELL_RESIZE_BEGIN, a JCResizeCellEvent.CELL_RESIZE and
	 * a JCResizeCellEvent.CELL_RESIZE_END.
	 * 
	 * @param row
	 *            The value to set the character height to in the row
	 * @param value
	 *            The value to set the character height to
	 * @see #getCharHeight
	 * @see #doResizeEvents
	 */
	public void setCharHeight(int row, int value) {
		// We use the existing CellSize (as a clone!) to
		// set the value for this row.
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		cellSize = (CellSize) cellSize.clone();

		// The column and width fields are -999 because a row height change touches neither. The
		// old and new values travel in the height fields.
		JCResizeCellEvent event = doResizeEvents(row, -999, -999, cellSize.char_value, -999, value);

		// Cancelled or not, the end event is fired so listeners always see a begin, resize, end
		// sequence. Only the stored size and change request are skipped.
		if (event.isCancelled()) {
			fireJCResizeCellEvent(event);
		} else {
			cellSize.setCharValue(value);
			rowHeights.setValue(row, cellSize);
			setRowHeightChanged(row);
			fireJCResizeCellEvent(event);
		}
	}

	/**
	 * Gets the number of characters in width of the specified column.
	 * 
	 * @param column
	 *            The column number to get the character width of
	 * @see #setCharWidth
	 */
	public int getCharWidth(int column) {
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		return cellSize.getCharValue();
	}

	/**
	 * Sets the number of characters in width of the specified column.
	 * 
	 * @param column
	 *            The column number to set the character width of to column
	 * @param value
	 *            The value to set the character width to
	 * @see #getCharWidth
	 */
	public void setCharWidth(int column, int value) {
		// We use the existing CellSize (as a clone!) to
		// set the value for this column.
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		cellSize = (CellSize) cellSize.clone();

		// Column counterpart: the row and height fields are -999, and the character widths go in
		// the width fields.
		JCResizeCellEvent event = doResizeEvents(-999, column, cellSize.char_value, -999, value, -999);

		if (event.isCancelled()) {
			fireJCResizeCellEvent(event);
		} else {
			cellSize.setCharValue(value);
			columnWidths.setValue(column, cellSize);
			setColumnWidthChanged(column);
			fireJCResizeCellEvent(event);
		}
	}

	/**
	 * Returns true if the column at location column is hidden.
	 * 
	 * @param column
	 *            The column number to check whether or not it is hidden
	 * @see #setColumnHidden
	 */
	public boolean isColumnHidden(int column) {
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		return cellSize.isHidden();
	}

	/**
	 * Sets whether the specified column is hidden, or not-hidden. Note: When
	 * using this method on a column which contains components, the components
	 * are not resized; their visible property is turned off instead.
	 * 
	 * @param column
	 *            The cloumn number to set is hidden property to
	 * @param value
	 *            true or false, sets whether the column at location column in
	 *            hidden or not
	 * @see #isColumnHidden
	 */
	public void setColumnHidden(int column, boolean value) {
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		cellSize = (CellSize) cellSize.clone();

		cellSize.setHidden(value);
		columnWidths.setValue(column, cellSize);

		// Components in the column are set invisible when the column is hidden and visible when
		// it is shown. Resizing does not affect them.
		if (hasComponents()) {
			int numRows = getNumRows();
			for (int i = 0; i < numRows; i++) {
				Component comp;
				if ((comp = getComponent(i, column)) != null) {
					comp.setVisible(!value);
				}
			}
		}
		setColumnWidthChanged(column);
	}

	/**
	 * Returns true if the popup menu is enabled.
	 *
	 */
	public boolean isPopupMenuEnabled() {
	    return popupMenuEnabled;
	}

	/**
	 * Enables/disables the popup menu. The default is false.
	 *
	 * @param b Enables/disables the popup menu
	 */
	public void setPopupMenuEnabled(boolean b) {
	    popupMenuEnabled = b;
	    // The menu is created and added once, on first enable. Disabling keeps it as a child, and
	    // the mouse handler checks the flag before showing it.
	    if (popupMenuEnabled && popupMenu == null) {
	            popupMenu = createPopupMenu();
	            add(popupMenu);
	    }
	}	
	
	/**
	 * Indicates whether column labels should be displayed.
	 * 
	 * @see #setColumnLabelDisplay
	 */
	public boolean isColumnLabelDisplay() {
		return column_label_display;
	}

	/**
	 * Sets whether or not column labels are shown.
	 * 
	 * @param value
	 *            True or false indicating whether or not column labels are to
	 *            be displayed
	 * @see #isColumnLabelDisplay
	 */
	public void setColumnLabelDisplay(boolean value) {
		column_label_display = value;
		requestChange(2);
	}

	/**
	 * Gets the position of column labels, relative to the table's cells.
	 * 
	 * @see #setColumnLabelOffset
	 */
	public int getColumnLabelOffset() {
		return column_label_offset;
	}

	/**
	 * This method sets the offset of column labels from the table.
	 * 
	 * @param value
	 *            The value to set the offset of column labels from the table is
	 * @see #getColumnLabelOffset
	 */
	public void setColumnLabelOffset(int value) {
		column_label_offset = value;
		// The request is skipped while labels are hidden. 12 combines the 8 and 4 flags.
		if (column_label_display)
			requestChange(12);
	}

	/**
	 * Returns the placement of column labels on a table. The default is
	 * PLACE_TOP.
	 * 
	 * @see #setColumnLabelPlacement
	 */
	public int getColumnLabelPlacement() {
		return column_label_placement;
	}

	/**
	 * Sets the placement of column labels on a table. The value can be either
	 * PLACE_TOP (the default) or PLACE_BOTTOM.
	 * 
	 * @param value
	 *            Must be one of JCTableEnum.PLACE_TOP or
	 *            JCTableEnum.PLACE_BOTTOM
	 * @see #getColumnLabelPlacement
	 */
	public void setColumnLabelPlacement(int value) {
		if (value != SwingConstants.TOP && value != SwingConstants.BOTTOM)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.PLACE_TOP, " + "JCTableEnum.PLACE_BOTTOM");

		column_label_placement = value;
		if (column_label_display)
			requestChange(12);
	}

	/**
	 * Gets the component at the specified row and column location.
	 * 
	 * @param row
	 *            The row number to get the component from
	 * @param column
	 *            The column number to get the component from
	 * @see #getPosition
	 * @see #setComponent(int, int, Component)
	 */
	public Component getComponent(int row, int column) {
		ComponentModel componentHandler = getComponentModel();
		if (componentHandler != null)
			return (Component) componentHandler.getValue(row, column);

		return null;
	}

	/**
	 * Returns true if the cell at the specified row, column has a component.
	 * 
	 * @param row
	 *            The row to check for a component at location row,column
	 * @param column
	 *            The column to check for a component at location row,column
	 * @see #hasComponents
	 * @see #setComponent
	 */
	public boolean hasComponent(int row, int column) {
		if (getComponent(row, column) != null)
			return true;
		return false;
	}

	/**
	 * Sets the specified component at the cell at location row, column.
	 * 
	 * @param row
	 *            The row to set the component at
	 * @param column
	 *            The column to set the componet at
	 * @param component
	 *            The component to set for the cell at row, column
	 * @see #setComponent(JCCellRange, Component)
	 * @see #getComponent
	 * @see #getPosition
	 * @see #setComponentBorderWidth
	 */
	public void setComponent(int row, int column, Component component) {
		ComponentModel componentHandler = getComponentModel();
		if (componentHandler == null)
			componentHandler = focusManager.createDefaultComponentModel();

		componentHandler.setValue(row, column, component);
	}

	/**
	 * Returns the width of the component border, in pixels. The default is
	 * zero.
	 * 
	 * @see #setComponentBorderWidth
	 */
	public int getComponentBorderWidth() {
		return component_border_width;
	}

	/**
	 * Sets the width for the border drawn around components, in pixels. The
	 * default is zero.
	 * 
	 * @param value
	 *            The new width of the border drawn around components
	 * @see #getComponentBorderWidth
	 */
	public void setComponentBorderWidth(int value) {
		component_border_width = value;
	}

	/**
	 * Sets the specified component at the cell range defined by the range
	 * parameter.
	 * 
	 * @param cr
	 *            range of cells to set the component in
	 * @param component
	 *            The component to set for the cell range specified by cr
	 * @see #setComponent(int, int, Component)
	 * @see #getComponent
	 * @see #getPosition
	 * @see #setComponentBorderWidth
	 */
	public void setComponent(JCCellRange cr, Component component) {
		ComponentModel componentHandler = getComponentModel();
		if (componentHandler == null)
			componentHandler = focusManager.createDefaultComponentModel();

		// The span is registered first. The component is then stored at the range's start cell
		// only.
		addSpannedRange(cr);
		this.setComponent(cr.start_row, cr.start_column, component);
	}

	/**
	 * Sets the desired cursor shape to be displayed when the mouse passes over
	 * the table.
	 * 
	 * @param type
	 *            The desired cursor shape
	 */
	public void setCursor(int type) {
		// type must be one of the Cursor predefined constants, or Cursor.getPredefinedCursor
		// throws IllegalArgumentException.
		setCursor(Cursor.getPredefinedCursor(type));
	}

	/**
	 * Returns the edit/in-place edit policy.
	 * 
	 * @see #setEditHeightPolicy
	 * @see #setEditWidthPolicy
	 * @see #getEditWidthPolicy
	 */
	public int getEditHeightPolicy() {
		return edit_height_policy;
	}

	/**
	 * Sets how the height of edit fields/in place editor's are sized; the
	 * values that this method accepts are:
	 * 
	 * <UL>
	 * <LI>EDIT_SIZE_TO_CELL - default (uses the cell's height)
	 * <LI>EDIT_ENSURE_MINIMUM_SIZE - uses the cell's height, unless it is not
	 * big enough.
	 * <LI>EDIT_ENSURE_PREFERRED_SIZE - uses the cell's height, unless it is not
	 * big enough.
	 * </UL>
	 * 
	 * @param value
	 *            the value to set the edit height policy to (may be one of:
	 *            EDIT_SIZE_TO_CELL, EDIT_ENSURE_MINIMUM_SIZE, or
	 *            EDIT_ENSURE_PREFERRED_SIZE).
	 * @see #getEditHeightPolicy
	 * @see #setEditWidthPolicy
	 * @see #getEditWidthPolicy
	 */
	public void setEditHeightPolicy(int value) {
		if (value != 0 && value != 1
				&& value != 2)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.EDIT_SIZE_TO_CELL, " + "JCTableEnum.EDIT_ENSURE_MINIMUM_SIZE, " + "JCTableEnum.EDIT_ENSURE_PREFERRED_SIZE");
		edit_height_policy = value;
	}

	/**
	 * Returns the edit/in-place edit width policy, one of EDIT_SIZE_TO_CELL,
	 * EDIT_ENSURE_MINIMUM_SIZE, or EDIT_ENSURE_PREFERRED_SIZE
	 * 
	 * @see #setEditWidthPolicy
	 * @see #setEditHeightPolicy
	 * @see #getEditHeightPolicy
	 */
	public int getEditWidthPolicy() {
		return edit_width_policy;
	}

	/**
	 * Sets how the width of edit fields/in place editor's are sized; the values
	 * that this method accepts are:
	 * 
	 * <UL>
	 * <LI>EDIT_SIZE_TO_CELL - default (uses the cell's width)
	 * <LI>EDIT_ENSURE_MINIMUM_SIZE - uses the cell's width, unless it is not big
	 * enough.
	 * <LI>EDIT_ENSURE_PREFERRED_SIZE - uses the cell's width, unless it is not
	 * big enough.
	 * </UL>
	 * 
	 * @param value
	 *            the value to set the edit width policy to (may be one of:
	 *            EDIT_SIZE_TO_CELL, EDIT_ENSURE_MINIMUM_SIZE, or
	 *            EDIT_ENSURE_PREFERRED_SIZE).
	 * @see #getEditWidthPolicy
	 * @see #setEditHeightPolicy
	 * @see #getEditHeightPolicy
	 */
	public void setEditWidthPolicy(int value) {
		if (value != 0 && value != 1
				&& value != 2)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.EDIT_SIZE_TO_CELL, " + "JCTableEnum.EDIT_ENSURE_MINIMUM_SIZE, " + "JCTableEnum.EDIT_ENSURE_PREFERRED_SIZE");
		edit_width_policy = value;
	}

	/**
	 * Gets the color used to render the focus in a table.
	 * 
	 * @see #setFocusColor
	 */
	public Color getFocusColor() {
		return focus_color;
	}

	/**
	 * Sets the color used to render the focus in a table.
	 * 
	 * @param value
	 *            The value to set the focus color to.
	 * @see #getFocusColor
	 */
	public void setFocusColor(Color value) {
		focus_color = value;
		requestChange(256, current_row, current_column);
	}

	/**
	 * @exclude Returns the current FocusManager
	 * @see #setFocusManager
	 */
	public FocusModel getFocusManager() {
		return focusManager;
	}

	/**
	 * @exclude Sets the new FocusManager.
	 * @see #getFocusManager
	 */
	public void setFocusManager(FocusModel focusManager) {
		// A null argument is ignored, and the current manager is kept.
		if (focusManager != null)
			this.focusManager = focusManager;
	}

	/**
	 * Gets the type of indicator used to show a cell has the current focus.
	 * 
	 * @see #setFocusIndicator
	 */
	public int getFocusIndicator() {
		return focus_indicator;
	}

	/**
	 * Sets the type of indicator used to show a cell has the current focus in
	 * the table. The parameter values are:
	 * 
	 * <UL>
	 * <LI>FOCUS_NONE
	 * <LI>FOCUS_HIGHLIGHT - to show that a cell has the focus, it is
	 * highlighted.
	 * <LI>FOCUS_DASHED_RECTANGLE - a dashed rectangle is used to show which cell
	 * has the focus
	 * <LI>FOCUS_THIN_RECTANGLE - a thin rectangle is used to show which cell has
	 * the focus
	 * <LI>FOCUS_RECTANGLE - draws a rectangle around the cell
	 * </UL>
	 * 
	 * @param value
	 *            The value to set the focus indicator too
	 * @see #getFocusIndicator
	 */
	public void setFocusIndicator(int value) {
		if (value != 0 && value != 1
				&& value != 2 && value != 3
				&& value != 4)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.FOCUS_NONE, " + "JCTableEnum.FOCUS_HIGHLIGHT, " + "JCTableEnum.FOCUS_RECTANGLE, " + "JCTableEnum.FOCUS_THIN_RECTANGLE, " + "JCTableEnum.FOCUS_DASHED_RECTANGLE");
		focus_indicator = value;
		requestChange(256, current_row, current_column);
	}

	/**
	 * Returns a CellBorder object that defines a border around the overall
	 * table.
	 * 
	 * @see #setFrameBorder
	 */
	public CellBorderModel getFrameBorder() {
		return frame_border;
	}

	/**
	 * This method sets a table border, around the outer edge of the table.
	 * 
	 * @param value
	 *            The new frame border
	 * @see #getFrameBorder
	 * @see #setCellStyle
	 */
	public void setFrameBorder(CellBorderModel value) {
		frame_border = value;
		requestChange(4);
	}

	/**
	 * Gets the width of the border around overall table, in pixels.
	 * 
	 * @see #setFrameBorderWidth
	 */
	public int getFrameBorderWidth() {
		return frame_border_width;
	}

	/**
	 * This method sets the width of the border around the overall table.
	 * 
	 * @param value
	 *            The new frame border width
	 * @see #getFrameBorderWidth
	 */
	public void setFrameBorderWidth(int value) {
		frame_border_width = value;
		requestChange(2);
	}

	public int getFrozenColumnPlacement() {
		return frozen_column_placement;
	}

	/**
	 * Sets the placement of frozen columns inside the table. Values are
	 * PLACE_LEFT (the default) or PLACE_RIGHT.
	 * 
	 * @param value
	 *            One of: JCTableEnum.PLACE_LEFT (default),
	 *            JCTableEnum.PLACE_RIGHT
	 */
	public void setFrozenColumnPlacement(int value) {
		if (value != SwingConstants.LEFT && value != SwingConstants.RIGHT)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.PLACE_LEFT, " + "JCTableEnum.PLACE_RIGHT");
		frozen_column_placement = value;
		requestChange(2);
	}

	/**
	 * Gets the number of frozen columns.
	 * 
	 * @see #getFrozenRows
	 * @see #setFrozenRows
	 * @see #setFrozenColumns
	 */
	public int getFrozenColumns() {
		return frozen_columns;
	}

	/**
	 * This method sets the number of frozen columns. Frozen columns are
	 * non-scrolling columns.
	 * 
	 * @param value
	 *            The new number of frozen columns
	 * @see #setFrozenRows
	 * @see #getFrozenColumns
	 * @see #getFrozenRows
	 */
	public void setFrozenColumns(int value) {
		// No bounds check. getLeftColumn and setLeftColumn keep left_column at or above this
		// value.
		frozen_columns = value;
		requestChange(2);

		// Check that we haven't placed the editor in a cell that is becoming
		// frozen, and if so reparent the editor.
		getEditTraverseHandler().checkAndReparentEditor();
	}

	public int getFrozenRowPlacement() {
		return frozen_row_placement;
	}

	/**
	 * Sets the placement of frozen rows inside the table. Values are PLACE_TOP
	 * (the default) or PLACE_BOTTOM.
	 * 
	 * @param value
	 *            One of: JCTableEnum.PLACE_TOP (default),
	 *            JCTableEnum.PLACE_BOTTOM
	 */
	public void setFrozenRowPlacement(int value) {
		if (value != SwingConstants.TOP && value != SwingConstants.BOTTOM)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.PLACE_TOP, " + "JCTableEnum.PLACE_BOTTOM");
		frozen_row_placement = value;
		requestChange(2);
	}

	/**
	 * Gets the number of frozen rows.
	 * 
	 * @see #getFrozenColumns
	 * @see #setFrozenColumns
	 * @see #setFrozenRows
	 */
	public int getFrozenRows() {
		return frozen_rows;
	}

	/**
	 * Sets the number of frozen rows. Frozen rows are non-scrolling rows.
	 * 
	 * @param value
	 *            The new number of frozen rows
	 * @see #setFrozenColumns
	 * @see #getFrozenRows
	 * @see #getFrozenColumns
	 */
	public void setFrozenRows(int value) {
		frozen_rows = value;
		requestChange(2);

		// Check that we haven't placed the editor in a cell that is becoming
		// frozen, and if so reparent the editor.
		getEditTraverseHandler().checkAndReparentEditor();
	}

	/**
	 * Gets the horizontal scrollbar used by the table.
	 * 
	 * @see #setHorizSB
	 * @see #getVertSB
	 */
	public JScrollBar getHorizSB() {
		return hsb;
	}

	/**
	 * Sets the horizontal scrollbar used by the table. This method removes the
	 * current hsb from the adjustment listeners and the container, adds the
	 * specified scroll bar and adds it to the listeners and container.
	 * 
	 * @param value
	 *            The new horizontal scroll bar.
	 * @see #getHorizSB
	 * @see #getVertSB
	 * @see #setVertSB
	 */
	public void setHorizSB(JScrollBar value) {
		// each time a new HSB is set, it must be removed from
		// the existing listeners and assigned new ones.
		if (hsb != null) {
			// The old bar is detached before the new one is attached. value must be non-null, or
			// addAdjustmentListener throws after the old bar is already gone.
			hsb.removeAdjustmentListener(adjustmentHandler);
			remove(hsb);
			hsb = null;
		}
		hsb = value;
		hsb.addAdjustmentListener(adjustmentHandler);
		add(hsb);

		// layout the table/scrollbars again
		requestChange(2);
	}

	/**
	 * Gets how the horizontal scrollbar is attached to the cell area at the
	 * bottom of the table.
	 * 
	 * @see #setHorizSBAttachment
	 */
	public int getHorizSBAttachment() {
		return hsb_attach;
	}

	/**
	 * Sets how the horizontal scrollbar is attached to the cell area at the
	 * bottom of the table.
	 * 
	 * @param value
	 *            Must be one of: JCTableEnum.SIZE_TO_CELLS,
	 *            JCTableEnum.SIZE_TO_TABLE
	 * @see #getHorizSBAttachment
	 */
	public void setHorizSBAttachment(int value) {
		if (value != 0 && value != 1)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.SIZE_TO_CELLS, " + "JCTableEnum.SIZE_TO_TABLE");
		hsb_attach = value;
		requestChange(8);

		// may need to update/validate the scrollbar
		if (hsb != null) {
			// invalidate followed by validate lays the bar out again at once, instead of waiting
			// for the next layout pass.
			hsb.invalidate();
			hsb.validate();
		}
	}

	/**
	 * Gets whether or not a horizontal scrollbar is present.
	 * 
	 * @see #setHorizSBDisplay
	 */
	public int getHorizSBDisplay() {
		return hsb_display;
	}

	/**
	 * Sets whether or not a horizontal scrollbar is used. Valid values are:
	 * <UL>
	 * <LI>SCROLLBAR_ALWAYS - scrollbar always present
	 * <LI>SCROLLBAR_NEVER - never shown (not always recommended)
	 * <LI>SCROLLBAR_AS_NEEDED - the HSB is displayed if needed
	 * </UL>
	 * 
	 * @param value
	 *            The value to use for horizontal scroll bar's display
	 * @see #getHorizSBDisplay
	 */
	public void setHorizSBDisplay(int value) {
		if (value != 1 && value != 2
				&& value != 0)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.SCROLLBAR_ALWAYS, " + "JCTableEnum.SCROLLBAR_NEVER, " + "JCTableEnum.SCROLLBAR_AS_NEEDED");
		hsb_display = value;
		requestChange(8);
	}

	/**
	 * Returns the offset of the horizontal scrollbar to the table's bottom edge.
	 * 
	 * @see #setHorizSBOffset
	 */
	public int getHorizSBOffset() {
		return hsb_offset;
	}

	/**
	 * This method sets the offset of the horizontal scrollbar to the table's
	 * bottom edge.
	 * 
	 * @param value
	 *            The new value for the offset of the horizontal scroll bar
	 * @see #getHorizSBOffset
	 */
	public void setHorizSBOffset(int value) {
		hsb_offset = value;

		// Negative offsets are not allowed
		if (hsb_offset < 0)
			hsb_offset = 0;

		requestChange(8);
	}

	/**
	 * Returns the position of the horizontal scrollbar, one of:
	 * <UL>
	 * <LI>POSITION_BY_CELLS
	 * <LI>POSITION_AT_SIDE
	 * </UL>
	 * 
	 * @see #setHorizSBPosition
	 */
	public int getHorizSBPosition() {
		return hsb_position;
	}

	/**
	 * Sets the position of the horizontal scrollbar, can one of:
	 * <UL>
	 * <LI>POSITION_BY_CELLS
	 * <LI>POSITION_AT_SIDE
	 * </UL>
	 * 
	 * @param value
	 *            The position for the horizontal scrollbar
	 * @see #getHorizSBPosition
	 */
	public void setHorizSBPosition(int value) {
		if (value != 0 && value != 1)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.POSITION_BY_CELLS, " + "JCTableEnum.POSITION_AT_SIDE");
		hsb_position = value;
		requestChange(8);
	}

	/**
	 * Gets how the horizontal scrollbar tracks while it is being dragged.
	 * 
	 * @see #setHorizSBTrack
	 */
	public int getHorizSBTrack() {
		return hsb_track;
	}

	/**
	 * Sets how the horizontal scrollbar tracks while it is being dragged.
	 * Values are:
	 * <UL>
	 * <LI>TRACK_LIVE
	 * <LI>TRACK_COLUMN_NUMBER
	 * <LI>TRACK_ROW
	 * </UL>
	 * 
	 * @param value
	 *            The value the the horizontal scroll bar tracking is set to
	 * @see #getHorizSBTrack
	 * @see #setHorizSBTrackRow
	 */
	public void setHorizSBTrack(int value) {
		if (value != 0 && value != 1 && value != 2)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.TRACK_LIVE, " + "JCTableEnum.TRACK_COLUMN_NUMBER, " + "JCTableEnum.TRACK_ROW");
		hsb_track = value;
	}

	/**
	 * Gets which row is used to track the horizontal scrollbar.
	 * 
	 * @see #setHorizSBTrackRow
	 */
	public int getHorizSBTrackRow() {
		return hsb_track_row;
	}

	/**
	 * Sets which row to use, when tracking the horizontal scroll bar.
	 * 
	 * @param value
	 *            The new row to use in tracking the horizontal scroll bar
	 * @see #getHorizSBTrackRow
	 * @see #setHorizSBTrack
	 */
	public void setHorizSBTrackRow(int value) {
		hsb_track_row = value;
	}

	/**
	 * Determines if the table component size is to be constrained by its parent
	 * or not. By default, when this property is false, the table will fit
	 * exactly inside the specified parent's region. If set to true, then the
	 * table can be larger than its container.
	 * 
	 * @see #setIgnoreContainerSize
	 */
	public boolean isIgnoreContainerSize() {
		return ignore_container_size;
	}

	/**
	 * Sets whether the table ignores its parent's size.
	 * 
	 * @param value
	 *            True or false, determining if the table component size is to
	 *            be constrained by its parent
	 * @see #isIgnoreContainerSize
	 */
	public void setIgnoreContainerSize(boolean value) {
		ignore_container_size = value;
		requestChange(8);
	}

	/**
	 * Return how jump scrolling is handled by the table. Can be one of the
	 * following values:
	 * <UL>
	 * <LI>JUMP_NONE
	 * <LI>JUMP_HORIZONTAL
	 * <LI>JUMP_VERTICAL
	 * <LI>JUMP_ALL
	 * </UL>
	 * 
	 * @see #setJumpScroll
	 */
	public int getJumpScroll() {
		return jump_mode;
	}

	/**
	 * Determines how jump scrolling is handled by the table.
	 * 
	 * Valid values are:
	 * <UL>
	 * <LI>JUMP_NONE - no jump scrolling (default)
	 * <LI>JUMP_HORIZONTAL - jump scrolling in the horizontal direction
	 * <LI>JUMP_VERTICAL - jump scrolling in the vertical direction
	 * <LI>JUMP_ALL - jump scrolling in all directions
	 * </UL>
	 * 
	 * @param value
	 *            The value for jump scrolling
	 * @see #getJumpScroll
	 */
	public void setJumpScroll(int value) {
		if (value != 0 && value != 1 && value != 2
				&& value != 3)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.JUMP_NONE, " + "JCTableEnum.JUMP_HORIZONTAL, " + "JCTableEnum.JUMP_VERTICAL, " + "JCTableEnum.JUMP_ALL");

		this.jump_mode = value;
	}

	/**
	 * Determines the column which appears as the leftmost scrollable column, in
	 * the table's cell area.
	 * 
	 * @see #setLeftColumn
	 * @see #getTopRow
	 * @see #setTopRow
	 */
	public int getLeftColumn() {
		// The getter raises a stale left_column when frozen_columns has grown since it was set.
		if (left_column < frozen_columns)
			left_column = frozen_columns;
		return left_column;
	}

	/**
	 * This method sets the column that is the leftmost scrollable column in the
	 * cell area.
	 * 
	 * @param value
	 *            The value for the column number that is to be the leftmost
	 *            scrollable column
	 * @see #getLeftColumn
	 * @see #setTopRow
	 * @see #getTopRow
	 */
	public void setLeftColumn(int value) {
		// The result is clamped to [frozen_columns, numColumns - 1], and frozen wins on conflict.
		// Example: 3 columns and 5 frozen gives min(7, 2) = 2, then max(2, 5) = 5. An empty table
		// gives max(-1, 0) = 0.
		left_column = Math.min(value, getDataView().getNumColumns() - 1);
		left_column = Math.max(left_column, frozen_columns);

		// set_left_column records any explicit call. set_initial_left also records a call made
		// while needs_initial_set_left_check is still true.
		this.set_left_column = true;

		// flag indicating that a set_left_column happened
		// before the initial check
		if (this.needs_initial_set_left_check)
			this.set_initial_left = true;

		// May need to re-render the cells
		requestChange(12);
	}

	/**
	 * Gets the height of top and bottom margins within every cell, in pixels.
	 * 
	 * @see #setMarginHeight
	 */
	public int getMarginHeight() {
		return margin_height;
	}

	/**
	 * This method sets the height of margins within every cell. This allows
	 * some white space to appear around text in the cells. This value can be 0
	 * for no margins.
	 * 
	 * @param value
	 *            The height of margins in all cells of the table
	 * @see #getMarginHeight
	 * @see #getMarginWidth
	 * @see #setMarginWidth
	 */
	public void setMarginHeight(int value) {
		// Both indices are -999 because margins are table-wide. The margin heights go in the
		// height fields, and the width fields are -999.
		JCResizeCellEvent event = doResizeEvents(	-999, -999,
													-999, margin_height, -999, value);

		if (event.isCancelled()) {
			fireJCResizeCellEvent(event);
		} else {
			this.margin_height = value;
			requestChange(2);
			fireJCResizeCellEvent(event);
		}
	}

	/**
	 * Gets the width of left and right margins within every cell, in pixels.
	 * 
	 * @see #setMarginWidth
	 */
	public int getMarginWidth() {
		return margin_width;
	}

	/**
	 * This method sets the width of margins within every cell.
	 * 
	 * @param value
	 *            The width of left and right margins within every cell of the
	 *            table
	 * @see #getMarginWidth
	 * @see #setMarginHeight
	 * @see #getMarginHeight
	 */
	public void setMarginWidth(int value) {
		JCResizeCellEvent event = doResizeEvents(	-999, -999,
													margin_width, -999, value, -999);

		if (event.isCancelled()) {
			fireJCResizeCellEvent(event);
		} else {
			this.margin_width = value;
			requestChange(2);
			fireJCResizeCellEvent(event);
		}
	}

	/**
	 * Gets the maximum amount of pixels row may occupy.
	 * 
	 * @see #setMaxHeight
	 */
	public int getMaxHeight(int row) {
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		return cellSize.getMaxValue();
	}

	/**
	 * Sets the maximum amount of pixels the given row may occupy.
	 * 
	 * @param row
	 *            The row to set the max height of
	 * @param value
	 *            The value of the maximum amount of pixels the row may occupy
	 * @see #getMaxHeight
	 */
	public void setMaxHeight(int row, int value) {
		// We use the existing CellSize (as a clone!) to
		// set the value for this row.
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		cellSize = (CellSize) cellSize.clone();

		// Unlike setPixelHeight, no resize events are fired for limit changes.
		cellSize.setMaxValue(value);
		rowHeights.setValue(row, cellSize);
		setRowHeightChanged(row);
	}

	/**
	 * Gets the maximum amount of pixels column may occupy.
	 * 
	 * @see #setMaxWidth
	 */
	public int getMaxWidth(int column) {
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		return cellSize.getMaxValue();
	}

	/**
	 * Sets the maximum amount of pixels the given column may occupy.
	 * 
	 * @param column
	 *            The column to set the max width of
	 * @param value
	 *            The value of the maximum amount of pixels the column may occupy
	 * @see #getMaxWidth
	 */
	public void setMaxWidth(int column, int value) {
		// We use the existing CellSize (as a clone!) to
		// set the value for this column.
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		cellSize = (CellSize) cellSize.clone();

		cellSize.setMaxValue(value);
		columnWidths.setValue(column, cellSize);
		setColumnWidthChanged(column);
	}

	/**
	 * Gets the minimum of how much visible a cell should be when being made
	 * visible via the scrollbars
	 * 
	 * @see #setMinCellVisibility
	 */
	public int getMinCellVisibility() {
		return min_cell_visibility;
	}

	/**
	 * This method sets the minimum amount of visibility for any cell that is
	 * made visible via the scrollbars (as a percentage of the cell's actual
	 * size).
	 * 
	 * @param value
	 *            The minimum percentage of visibility a cell should have, when
	 *            being made visible via a scrollbar or methods such as
	 *            makeVisible()
	 * @see #getMinCellVisibility
	 */
	public void setMinCellVisibility(int value) {
		// A percentage with no range check. Zero makes the make-visible methods return without
		// scrolling. Over 100 yields a negative hidden portion, so cells are scrolled past their
		// own edge.
		min_cell_visibility = value;
	}

	/**
	 * Gets the minimum amount of pixels row should occupy.
	 * 
	 * @see #setMinHeight
	 */
	public int getMinHeight(int row) {
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		return cellSize.getMinValue();
	}

	/**
	 * Sets the minimum amount of pixels the given row should occupy.
	 * 
	 * @param row
	 *            The row to set the minimum height of
	 * @param value
	 *            The value to use for the minimum amount of pixels the row
	 * @see #getMinHeight
	 */
	public void setMinHeight(int row, int value) {
		// We use the existing CellSize (as a clone!) to
		// set the value for this row.
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		cellSize = (CellSize) cellSize.clone();

		cellSize.setMinValue(value);
		rowHeights.setValue(row, cellSize);
		setRowHeightChanged(row);
	}

	/**
	 * Gets the minimum amount of pixels column should occupy.
	 * 
	 * @see #setMinWidth
	 */
	public int getMinWidth(int column) {
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		return cellSize.getMinValue();
	}

	/**
	 * Sets the minimum amount of pixels the given column should occupy.
	 * 
	 * @param column
	 *            The column to set the min width of
	 * @param value
	 *            The value of the minimum amount of pixels the column may occupy
	 * @see #getMinWidth
	 */
	public void setMinWidth(int column, int value) {
		// We use the existing CellSize (as a clone!) to
		// set the value for this column.
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		cellSize = (CellSize) cellSize.clone();

		cellSize.setMinValue(value);
		columnWidths.setValue(column, cellSize);
		setColumnWidthChanged(column);
	}

	/**
	 * Gets the number of pixels row is currently sized.
	 * 
	 * @see #setPixelHeight
	 */
	public int getPixelHeight(int row) {
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		return cellSize.getPixelValue();
	}

	/**
	 * Sets the height of the given row, in pixels. This function invokes
	 * JCResizeCellEvents for a JCResizeCellEvent.CELL_RESIZE_BEGIN, a
	 * JCResizeCellEvent.CELL_RESIZE, and a JCResizeCellEvent.CELL_RESIZE_END.
	 * 
	 * @param row
	 *            The row to set the height of
	 * @param value
	 *            This value specifies the number of pixels to set the row to
	 * @see #setPixelWidth
	 * @see #getPixelHeight
	 * @see #getPixelWidth
	 * @see #doResizeEvents
	 */
	public void setPixelHeight(int row, int value) {
		// We use the existing CellSize (as a clone!) to
		// set the value for this row.
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		cellSize = (CellSize) cellSize.clone();

		JCResizeCellEvent event = doResizeEvents(row, -999, -999, cellSize.pixel_value, -999, value);

		if (event.isCancelled()) {
			fireJCResizeCellEvent(event);
		} else {
			cellSize.setPixelValue(value);
			rowHeights.setValue(row, cellSize);
			setRowHeightChanged(row);
			fireJCResizeCellEvent(event);
		}
	}

	/**
	 * Gets the number of pixels column is currently sized.
	 * 
	 * @param column
	 *            The column to get the pixel width of
	 * @see #setPixelWidth
	 */
	public int getPixelWidth(int column) {
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		return cellSize.getPixelValue();
	}

	/**
	 * Sets the width of the given column, in pixels. This function invokes
	 * JCResizeCellEvents for a JCResizeCellEvent.CELL_RESIZE_BEGIN, a
	 * JCResizeCellEvent.CELL_RESIZE, and a JCResizeCellEvent.CELL_RESIZE_END.
	 * 
	 * @param column
	 *            The value to set the pixel width to
	 * @param value
	 *            The value to set the width to
	 * @see #setPixelHeight
	 * @see #getPixelHeight
	 * @see #getPixelWidth
	 * @see #doResizeEvents
	 */
	public void setPixelWidth(int column, int value) {
		// We use the existing CellSize (as a clone!) to
		// set the value for this column.
		CellSize cellSize = (CellSize) columnWidths.getValue(column);
		cellSize = (CellSize) cellSize.clone();

		JCResizeCellEvent event = doResizeEvents(	-999, column, cellSize.getPixelValue(),
													-999, value, -999);

		if (event.isCancelled()) {
			fireJCResizeCellEvent(event);
		} else {
			cellSize.setPixelValue(value);
			columnWidths.setValue(column, cellSize);
			setColumnWidthChanged(column);
			fireJCResizeCellEvent(event);
		}
	}

	/**
	 * Returns true if the table will be repainted after each change.
	 * 
	 * @see #setRepaintEnabled
	 */
	public boolean isRepaintEnabled() {
		return repaint_enabled;
	}

	/**
	 * Sets whether or not the table will be repainted after property changes.
	 * 
	 * @param value
	 *            true or false, used to set whether or not the table is to be
	 *            repainted after a change
	 * @see #isRepaintEnabled
	 */
	public void setRepaintEnabled(boolean value) {
		repaint_enabled = value;
		// Enabling issues one request only if recalculation, relayout or repaint was flagged while
		// disabled. Disabling only stores the flag.
		if (repaint_enabled) {
			if (needs_repaint || needs_recalc || needs_relayout) {
				requestChange(2);
			}
		}
	}

	/**
	 * Indicates whether the table width will be applied evenly among the
	 * columns.
	 * 
	 * @see #setResizeEven
	 */
	public boolean isResizeEven() {
		return resize_even;
	}

	/**
	 * Sets whether or not the the table will be resized evenly to accept new
	 * column widths.
	 * 
	 * @param value
	 *            Whether or not the table is to be resized evenly to accept new
	 *            column widths
	 * @see #isResizeEven
	 */
	public void setResizeEven(boolean value) {
		resize_even = value;
	}

	/**
	 * Indicates whether the table is interactively resizable when the mouse is
	 * moved over/near a cell edge.
	 * 
	 * @exclude
	 * @see #setResizeInteractive
	 */
	public boolean isResizeInteractive() {
		return resize_interactive;
	}

	/**
	 * Sets whether the table becomes interactively resizable when the mouse is
	 * moved over/near a cell edge.
	 * 
	 * @exclude
	 * @see #isResizeInteractive
	 */
	public void setResizeInteractive(boolean value) {
		resize_interactive = value;
	}

	/**
	 * Returns true if the given row is hidden
	 * 
	 * @see #setRowHidden
	 */
	public boolean isRowHidden(int row) {
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		return cellSize.isHidden();
	}

	/**
	 * Sets whether the specified row is hidden.
	 * 
	 * @param row
	 *            The row number to set is hidden property to
	 * @param value
	 *            True or false, which determines whether the row at location
	 *            row is hidden
	 * @see #isRowHidden
	 */
	public void setRowHidden(int row, boolean value) {
		CellSize cellSize = (CellSize) rowHeights.getValue(row);
		cellSize = (CellSize) cellSize.clone();

		cellSize.setHidden(value);
		rowHeights.setValue(row, cellSize);

		if (hasComponents()) {
			int numColumns = getNumColumns();
			for (int i = 0; i < numColumns; i++) {
				Component comp;
				if ((comp = getComponent(row, i)) != null) {
					comp.setVisible(!value);
				}
			}
		}
		setRowHeightChanged(row);
	}

	/**
	 * Indicates whether row labels should be displayed.
	 * 
	 * @see #getRowLabelOffset
	 * @see #getRowLabelPlacement
	 */
	public boolean isRowLabelDisplay() {
		return row_label_display;
	}

	/**
	 * Sets whether or not row labels are shown.
	 * 
	 * @param value
	 *            True or false, sets whether or not row labels are shown
	 * @see #isRowLabelDisplay
	 */
	public void setRowLabelDisplay(boolean value) {
		row_label_display = value;
		requestChange(2);
	}

	/**
	 * This method returns the position of row labels, relative to the table's
	 * cells.
	 * 
	 * @see #setRowLabelOffset
	 */
	public int getRowLabelOffset() {
		return row_label_offset;
	}

	/**
	 * This method sets the offset of row labels from the table.
	 * 
	 * @param value
	 *            The position of row labels relative to the table's cells
	 * @see #getRowLabelOffset
	 */
	public void setRowLabelOffset(int value) {
		row_label_offset = value;
		if (row_label_display)
			requestChange(8);
	}

	/**
	 * Returns the placement of row labels on a table. The default is
	 * PLACE_LEFT.
	 * 
	 * @see #setRowLabelPlacement
	 */
	public int getRowLabelPlacement() {
		return row_label_placement;
	}

	/**
	 * Sets the placement of row labels on a table. The value can be either
	 * PLACE_LEFT (the default) or PLACE_RIGHT.
	 * 
	 * @param value
	 *            One of: JCTableEnum.PLACE_LEFT (default),
	 *            JCTableEnum.PLACE_RIGHT
	 * @see #getRowLabelPlacement
	 */
	public void setRowLabelPlacement(int value) {
		if (value != SwingConstants.LEFT && value != SwingConstants.RIGHT)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.PLACE_LEFT, " + "JCTableEnum.PLACE_RIGHT");
		row_label_placement = value;
		if (row_label_display)
			requestChange(8);
	}

	/**
	 * Gets the background color used for a selected cell. It is used in
	 * conjunction with the Selection Background Mode.
	 * 
	 * @see #setSelectedBackgroundMode
	 * @see #getSelectedForeground
	 * @see #setSelectedForeground
	 */
	public Color getSelectedBackground() {
		return selected_background;
	}

	/**
	 * Sets the background color used for a selected cell. It is used in
	 * conjunction with the Selection Background Mode.
	 * 
	 * @param value
	 *            The color used for a selected cell
	 * @see #getSelectedBackground
	 * @see #getSelectedBackgroundMode
	 */
	public void setSelectedBackground(Color value) {
		selected_background = value;
		requestChange(4);
	}

	/**
	 * Returns the background mode used to render selection. Possible values
	 * are:
	 * <UL>
	 * <LI>USE_SELECTED_BACKGROUND - uses the value returned by
	 * getSelectedBackground()
	 * <LI>USE_CELL_BACKGROUND - renders the cell's background color
	 * <LI>USE_CELL_FOREGROUND - renders the reverse of the cell's foreground
	 * color
	 * </UL>
	 * 
	 * @see #setSelectedBackgroundMode
	 * @see #setSelectedBackground
	 * @see #getSelectedBackground
	 */
	public int getSelectedBackgroundMode() {
		return selected_background_mode;
	}

	/**
	 * The background mode used to render selection. Possible values are:
	 * 
	 * <UL>
	 * <LI>USE_SELECTED_BACKGROUND - uses the value returned by
	 * getSelectedBackground()
	 * <LI>USE_CELL_BACKGROUND - renders the cell's background color
	 * <LI>USE_CELL_FOREGROUND - renders the reverse of the cell's foreground
	 * color
	 * </UL>
	 * 
	 * @param value
	 *            The selected background mode
	 * @see #getSelectedBackgroundMode
	 * @see #setSelectedBackground
	 * @see #getSelectedBackground
	 */
	public void setSelectedBackgroundMode(int value) {
		if (value != 0 && value != 2
				&& value != 3)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.USE_SELECTED_BACKGROUND, " + "JCTableEnum.USE_CELL_BACKGROUND, " + "JCTableEnum.USE_CELL_FOREGROUND");
		selected_background_mode = value;
	}

	/**
	 * Gets the foreground color used for a selected cell. It is used in
	 * conjunction with the Selection Foreground Mode.
	 * 
	 * @see #setSelectedForeground
	 * @see #setSelectedForegroundMode
	 * @see #getSelectedForegroundMode
	 */
	public Color getSelectedForeground() {
		return selected_foreground;
	}

	/**
	 * Sets the foreground color used for a selected cell. It is used in
	 * conjunction with the Selection Foreground Mode.
	 * 
	 * @param value
	 *            The foreground color used for a selected cell
	 * @see #getSelectedForeground
	 * @see #getSelectedForegroundMode
	 * @see #setSelectedForegroundMode
	 */
	public void setSelectedForeground(Color value) {
		selected_foreground = value;
		requestChange(4);
	}

	/**
	 * Returns the foreground mode used to render a selected cell. Possible
	 * values are:
	 * <UL>
	 * <LI>USE_SELECTED_FOREGROUND - uses the value returned by
	 * getSelectedForeground()
	 * <LI>USE_CELL_FOREGROUND
	 * <LI>USE_CELL_BACKGROUND
	 * </UL>
	 * 
	 * @see #setSelectedForegroundMode
	 * @see #setSelectedForeground
	 * @see #getSelectedForeground
	 */
	public int getSelectedForegroundMode() {
		return selected_foreground_mode;
	}

	/**
	 * Sets the foreground mode used to render a selected cell. Possible values
	 * are:
	 * <UL>
	 * <LI>USE_SELECTED_FOREGROUND - uses the value returned by
	 * getSelectedForeground()
	 * <LI>USE_CELL_FOREGROUND
	 * <LI>USE_CELL_BACKGROUND
	 * </UL>
	 * 
	 * @param value
	 *            THe value to set for a selected foreground mode
	 * @see #getSelectedForegroundMode
	 * @see #setSelectedForeground
	 * @see #getSelectedForeground
	 */
	public void setSelectedForegroundMode(int value) {
		if (value != 1 && value != 3
				&& value != 2)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.USE_SELECTED_FOREGROUND, " + "JCTableEnum.USE_CELL_FOREGROUND, " + "JCTableEnum.USE_CELL_BACKGROUND");

		selected_foreground_mode = value;
		requestChange(4);
	}

	/**
	 * Indicates whether labels should be included in selection ranges or not.
	 * The default is true.
	 * 
	 * @see #setSelectIncludeLabels
	 */
	public boolean getSelectIncludeLabels() {
		return select_include_labels;
	}

	/**
	 * Determines whether labels should be included in selection ranges or not.
	 * 
	 * @param value
	 *            Whether labels should be included in cell selection ranges
	 * @see #getSelectIncludeLabels
	 * @see SelectionModel#selectAll
	 */
	public void setSelectIncludeLabels(boolean value) {
		select_include_labels = value;
		// A redraw is requested only when there is a selection collection to redraw.
		if (getSelectedCells() != null)
			requestChange(4);
	}

	/**
	 * Returns the selection policy for the Table. Possible values are:
	 * <UL>
	 * <LI>SELECT_NONE
	 * <LI>SELECT_SINGLE
	 * <LI>SELECT_RANGE
	 * <LI>SELECT_MULTIRANGE
	 * </UL>
	 * Returns SELECT_NONE if there is no selection model.
	 * 
	 * @see #setSelectionPolicy
	 */
	public int getSelectionPolicy() {
		if (selectionHandler != null)
			return selectionHandler.getSelectionPolicy();

		return 0;
	}

	/**
	 * Sets the selection policy for the Table. Possible values are:
	 * <UL>
	 * <LI>SELECT_NONE
	 * <LI>SELECT_SINGLE
	 * <LI>SELECT_RANGE
	 * <LI>SELECT_MULTIRANGE
	 * </UL>
	 * 
	 * @param value
	 *            The valid selection policy
	 * @see #getSelectionPolicy
	 */
	public void setSelectionPolicy(int value) {
		if (value != SelectionModel.SELECT_NONE && value != SelectionModel.SELECT_SINGLE
				&& value != SelectionModel.SELECT_RANGE && value != SelectionModel.SELECT_MULTIRANGE)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.SELECT_NONE, " + "JCTableEnum.SELECT_SINGLE, " + "JCTableEnum.SELECT_RANGE, " + "JCTableEnum.SELECT_MULTIRANGE");

		// The selection model is created only here or by setSelectionModel. Until then the
		// selection methods return false or null.
		if (selectionHandler == null)
			createDefaultSelectionModel();

		selectionHandler.setSelectionPolicy(value);
	}

	/**
	 * Indicates whether or not the data in a column for a given series is
	 * initially sorted, before the series is worked on for column width
	 * calculations. The default is true.
	 * 
	 * @see #setSeriesDataSorted
	 */
	public boolean isSeriesDataSorted() {
		return sort_series;
	}

	/**
	 * This method determines whether the data in a column for a given series is
	 * initially sorted, before the series is worked on for column width
	 * calculations.
	 * 
	 * @param value
	 *            The value to set whether or not series data is to be sorted
	 * @see #isSeriesDataSorted
	 */
	public void setSeriesDataSorted(boolean value) {
		sort_series = value;
	}

	/**
	 * Returns true if the table will store it own image between paint
	 * () calls.
	 * 
	 * @see #setStoreImageEnabled
	 */
	public boolean isStoreImageEnabled() {
		return store_image_enabled;
	}

	/**
	 * Sets whether or not the table will store it own image between paint
	 * () calls.
	 * 
	 * @param value
	 *            True or false to enable or disable storing images
	 * @see #isStoreImageEnabled
	 */
	public void setStoreImageEnabled(boolean value) {
		store_image_enabled = value;
		// Redraw the entire table when switching modes
		requestChange(4);
	}

	/**
	 * Determines the row which appears as the top scrollable row, in the table's
	 * cell area.
	 * 
	 * @see #setTopRow
	 * @see #setLeftColumn
	 * @see #getLeftColumn
	 */
	public int getTopRow() {
		if (top_row < frozen_rows)
			top_row = frozen_rows;
		return top_row;
	}

	/**
	 * This method sets the row that is the top scrollable row in the cell area.
	 * The value is clamped between the number of frozen rows and the table's
	 * row count -1.
	 * 
	 * @see #getTopRow
	 * @see #setLeftColumn
	 * @see #getLeftColumn
	 */
	public void setTopRow(int value) {
		// Same clamp as setLeftColumn, against the row count and frozen_rows.
		top_row = Math.min(value, getDataView().getNumRows() - 1);
		top_row = Math.max(top_row, frozen_rows);

		// flag indicating that a set_top_row happened
		// before the initial check
		this.set_top_row = true;
		// set_initial_top marks a call made while needs_initial_set_top_check is still true.
		if (this.needs_initial_set_top_check)
			this.set_initial_top = true;

		requestChange(12);
	}

	/**
	 * Gets the background color used for scrollbar tracking.
	 * 
	 * @see #setTrackBackground
	 */
	public Color getTrackBackground() {
		return track_background;
	}

	/**
	 * This method sets the background color used for scrollbar tracking.
	 * 
	 * @param value
	 *            The Color used as the background for the scroll bars.
	 * @see #getTrackBackground
	 */
	public void setTrackBackground(Color value) {
		track_background = value;
	}

	/**
	 * Gets the foreground color used for scrollbar tracking.
	 * 
	 * @see #setTrackForeground
	 */
	public Color getTrackForeground() {
		return track_foreground;
	}

	/**
	 * This method sets the foreground color for scrollbar tracking.
	 * 
	 * @param value
	 *            The Color used as the foreground for the scroll bars.
	 * @see #getTrackForeground
	 */
	public void setTrackForeground(Color value) {
		track_foreground = value;
	}

	/**
	 * This method gets the size of the track widgets used for scrollbars.
	 * 
	 * @see #setTrackSize
	 */
	public Dimension getTrackSize() {
		return track_size;
	}

	/**
	 * This method sets the size of the track widgets used for scrollbars.
	 * 
	 * @param value
	 *            The new size of the track widgets used for scrollbars
	 * @see #getTrackSize
	 */
	public void setTrackSize(Dimension value) {
		track_size = value;
	}

	/**
	 * Determines if the table will display the tracking cursor when a scrollbar
	 * thumb is grabbed.
	 * 
	 * @see #setTrackCursor
	 */
	public boolean isTrackCursor() {
		return track_cursor;
	}

	/**
	 * Enables the display of the tracking cursor when a scrollbar thumb is
	 * grabbed, and resets the cursor to the default cursor.
	 * 
	 * @see #isTrackCursor
	 */
	public void setTrackCursor(boolean value) {
		track_cursor = value;
		// The cursor is reset to the default whether tracking is being enabled or disabled.
		this.setCursor(java.awt.Cursor.DEFAULT_CURSOR);
	}

	/**
	 * Gets whether focus traversal by keyboard will cycle within this table: if
	 * true, traversal will cycle from the last traversable cell, to the first
	 * traversable cell in the table. If false, focus traversal will continue to
	 * the next component or table in the parent hierarchy.
	 * 
	 * @see #setTraverseCycle
	 * @see #traverse
	 */
	public boolean isTraverseCycle() {
		return traverse_cycle;
	}

	/**
	 * Sets whether the focus cycle includes the table's cells: if true,
	 * traversal will cycle from the last traversable cell, to the first
	 * traversable cell in the table. If false, focus traversal will continue to
	 * the next component or table in the parent hierarchy.
	 * 
	 * @see #isTraverseCycle
	 * @see #traverse
	 */
	public void setTraverseCycle(boolean value) {
		traverse_cycle = value;
	}

	/**
	 * Gets the estimate count to use when calculating variable column widths.
	 * 
	 * @see JCCellRenderer#getPreferredSize
	 * @see #setVariableEstimateCount
	 */
	public int getVariableEstimateCount() {
		return variable_estimate_count;
	}

	/**
	 * This method sets the estimate count to use when calculating variable
	 * column widths.
	 * 
	 * @see #getVariableEstimateCount
	 */
	public void setVariableEstimateCount(int value) {
		variable_estimate_count = value;
	}

	/**
	 * Gets the vertical scrollbar used by the table.
	 * 
	 * @see #setVertSB
	 */
	public JScrollBar getVertSB() {
		return vsb;
	}

	/**
	 * Sets the vertical scrollbar used by the table.
	 * 
	 * @param value
	 *            The vertical scroll bar to use
	 * @see #getVertSB
	 * @see #setHorizSB
	 * @see #getHorizSB
	 */
	public void setVertSB(JScrollBar value) {
		// each time a new VSB is set, it must be removed from
		// the existing listeners and assigned new ones.
		if (vsb != null) {
			vsb.removeAdjustmentListener(adjustmentHandler);
			this.remove(vsb);
			vsb = null;
		}
		vsb = value;
		vsb.addAdjustmentListener(adjustmentHandler);
		this.add(vsb);

		// layout the table/scrollbars again
		requestChange(2);
	}

	/**
	 * Gets how the vertical scrollbar is attached to the cell area.
	 * 
	 * @see #setVertSBAttachment
	 */
	public int getVertSBAttachment() {
		return vsb_attach;
	}

	/**
	 * Sets how the vertical scrollbar is attached to the cell area. Valid
	 * values are:
	 * <UL>
	 * <LI>SIZE_TO_CELLS
	 * <LI>SIZE_TO_TABLE
	 * </UL>
	 * 
	 * @param value
	 *            Must be one of one of SIZE_TO_CELLS or SIZE_TO_TABLE
	 * @see #getVertSBAttachment
	 */
	public void setVertSBAttachment(int value) {
		if (value != 0 && value != 1)
			throw new IllegalArgumentException("Parameter value must be one of JCTableEnum.SIZE_TO_CELLS, " + "JCTableEnum.SIZE_TO_TABLE");

		vsb_attach = value;
		requestChange(8);

		// may need to update/validate the scrollbar
		if (vsb != null) {
			vsb.invalidate();
			vsb.validate();
		}
	}

	/**
	 * Gets whether or not a vertical scrollbar is present.
	 * 
	 * @see #setVertSBDisplay
	 */
	public int getVertSBDisplay() {
		return vsb_display;
	}

	/**
	 * Sets whether or not a vertical scrollbar is present. Valid values are:
	 * <UL>
	 * <LI>SCROLLBAR_ALWAYS - scrollbar always present
	 * <LI>SCROLLBAR_NEVER - never shown (not always recommended)
	 * <LI>SCROLLBAR_AS_NEEDED - the VSB is displayed if needed
	 * </UL>
	 * 
	 * @param value
	 *            Set the vertical scroll bar's display property to either:
	 *            SCROLLBAR_ALWAYS, SCROLLBAR_NEVER, SCROLLBAR_AS_NEEDED
	 */
	public void setVertSBDisplay(int value) {
		if (value != 1 && value != 2
				&& value != 0)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.SCROLLBAR_ALWAYS, " + "JCTableEnum.SCROLLBAR_NEVER, " + "JCTableEnum.SCROLLBAR_AS_NEEDED");

		this.vsb_display = value;
		requestChange(2);
	}

	/**
	 * Gets the offset of the vertical scrollbar to the table.
	 * 
	 * @see #setVertSBOffset
	 */
	public int getVertSBOffset() {
		return vsb_offset;
	}

	/**
	 * This method sets the offset of the vertical scrollbar to the table.
	 * 
	 * @param value
	 *            The amount the vertical scroll bar is offset from the table
	 * @see #getVertSBOffset
	 */
	public void setVertSBOffset(int value) {
		vsb_offset = value;

		// Negative offsets are not allowed
		if (vsb_offset < 0)
			vsb_offset = 0;

		requestChange(8);
	}

	/**
	 * Gets the position of the vertical scrollbar, can be one of:
	 * <UL>
	 * <LI>POSITION_BY_CELLS
	 * <LI>POSITION_AT_SIDE
	 * </UL>
	 * 
	 * @see #setVertSBPosition
	 */
	public int getVertSBPosition() {
		return vsb_position;
	}

	/**
	 * Sets the position of the vertical scrollbar, can be one of:
	 * <UL>
	 * <LI>POSITION_BY_CELLS
	 * <LI>POSITION_AT_SIDE
	 * </UL>
	 * 
	 * @see #getVertSBPosition
	 */
	public void setVertSBPosition(int value) {
		if (value != 0 && value != 1)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.POSITION_BY_CELLS, " + "JCTableEnum.POSITION_AT_SIDE");

		vsb_position = value;
		requestChange(8);
	}

	/**
	 * Gets how the vertical scrollbar tracks while it is being dragged. Values
	 * are:
	 * <UL>
	 * <LI>TRACK_LIVE
	 * <LI>TRACK_ROW_NUMBER
	 * <LI>TRACK_COLUMN
	 * </UL>
	 * 
	 * @see #setVertSBTrack
	 * @see #setVertSBTrackColumn
	 */
	public int getVertSBTrack() {
		return vsb_track;
	}

	/**
	 * Sets how the vertical scrollbar tracks while it is being dragged. Values
	 * are:
	 * <UL>
	 * <LI>TRACK_LIVE
	 * <LI>TRACK_ROW_NUMBER
	 * <LI>TRACK_COLUMN
	 * </UL>
	 * 
	 * @see #getVertSBTrack
	 */
	public void setVertSBTrack(int value) {
		if (value != 0 && value != 1 && value != 2)
			throw new IllegalArgumentException("Parameter value must be one of " + "JCTableEnum.TRACK_LIVE, " + "JCTableEnum.TRACK_ROW_NUMBER, " + "JCTableEnum.TRACK_COLUMN");
		vsb_track = value;
	}

	/**
	 * Gets which column is used to track the vertical scrollbar.
	 * 
	 * @see #setVertSBTrackColumn
	 */
	public int getVertSBTrackColumn() {
		return vsb_track_column;
	}

	/**
	 * Sets which column to use when tracking the vertical scroll bar.
	 * 
	 * @param value
	 *            Which column to use when tracking the vertical scroll bar
	 * @see #getVertSBTrackColumn
	 */
	public void setVertSBTrackColumn(int value) {
		vsb_track_column = value;
	}

	/**
	 * Gets the number of columns to render in the screen.
	 * 
	 * @see #setVisibleColumns
	 * @see #setVisibleRows
	 * @see #getVisibleRows
	 */
	public int getVisibleColumns() {
		return visible_columns;
	}

	/**
	 * This method sets the number of columns to render in the screen. If
	 * visible_columns is set to negative or 0, then the number of visible
	 * columns is determined by the cell widths.
	 * 
	 * @param value
	 *            The number of columns to render in screen.
	 * @see #getVisibleRows
	 * @see #getVisibleColumns
	 * @see #setVisibleRows
	 */
	public void setVisibleColumns(int value) {
		// Zero and negatives are stored as -999, the initial value, so they are indistinguishable
		// from never set.
		if (value <= 0) {
			visible_columns = -999;
		} else {
			visible_columns = value;
		}
		requestChange(2);
	}

	/**
	 * Gets the number of rows to render in the screen.
	 * 
	 * @see #setVisibleColumns
	 * @see #setVisibleRows
	 * @see #getVisibleColumns
	 */
	public int getVisibleRows() {
		return visible_rows;
	}

	/**
	 * This method sets the number of rows to render in the screen. If 0 (or <0)
	 * is used, then the number of visible rows is determined by the row
	 * heights.
	 * 
	 * @param value
	 *            The number of rows to render in screen.
	 * @see #getVisibleRows
	 * @see #setVisibleColumns
	 * @see #getVisibleColumns
	 */
	public void setVisibleRows(int value) {
		if (value <= 0)
			visible_rows = -999;
		else
			visible_rows = value;
		requestChange(2);
	}

	// ---------------------------------------------------------------
	// old table methods now; new methods
	// ---------------------------------------------------------------
	/**
	 * Starts editing the specified row and column. Returns false if the cell is
	 * not a valid cell, otherwise the result of traversing to the cell.
	 * 
	 * @param row
	 *            The row to begin editing at
	 * @param column
	 *            The column to begin editing at
	 * @see #commitEdit
	 * @see #cancelEdit
	 */
	public boolean beginEdit(int row, int column) {
		if (!isValidCell(row, column)) {
			return false;
		}

		// Find the current focus owner in the table
		oldFocusOwner = getFocusManager().findFocusOwner(this);

		// Same call as traverse(row, column, true, true): the cell is selected and the editor
		// shown. Label indices pass the validity check, and the handler decides the rest.
		EditTraverseHandler editTraverseHandler = getEditTraverseHandler();

		// Traverse to the specified cell and show the editor
		return editTraverseHandler.traverse(row, column, true, null, 11, true);
	}

	/**
	 * Cancels an edit reverting it to the previously saved value.
	 * 
	 * @param hide
	 *            If true, hide the edit/in-place editor
	 * @see #commitEdit
	 * @see #beginEdit
	 */
	public boolean cancelEdit(boolean hide) {
		// Find the current focus owner in the table
		oldFocusOwner = getFocusManager().findFocusOwner(this);

		return this.getEditTraverseHandler().cancel(hide);
	}

	/**
	 * Returns the area of a cell area cell, as a Rectangle (x, y, width and
	 * height) relative to the cell area.
	 * 
	 * @param row
	 *            The row location of the cell to get the bounds of
	 * @param column
	 *            The column location of the cell to get the bounds of
	 * @see #getCellPosition
	 * @see #getColumnPixelWidth
	 * @see #getRowPixelHeight
	 */
	public Rectangle getCellBounds(int row, int column) {
		return cellAreaHandler.getBounds(row, column);
	}

	/**
	 * Returns the position of a cell, as a Point relative to the cell area.
	 * Returns null if the cell has no bounds.
	 * 
	 * @param row
	 *            The row location of the cell to get the position of
	 * @param column
	 *            The column location of the cell to get the position of
	 * @see #getCellBounds
	 */
	public Point getCellPosition(int row, int column) {
		Rectangle r = cellAreaHandler.getBounds(row, column);
		if (r != null)
			return new Point(r.x, r.y);
		return null;
	}

	/**
	 * Returns true if the given cell location is within the currently visible
	 * cells.
	 * 
	 * @param row
	 *            The cell's row to check
	 * @param column
	 *            The cell's column to check
	 */
	public boolean isCellVisible(int row, int column) {
		JCCellRange cr = cellAreaHandler.getVisibleCells();
		return cr.inside(row, column);
	}

	/**
	 * Commits an edit.
	 * 
	 * @param hide
	 *            If true, hide the edit/in-place editor
	 * @see #cancelEdit
	 * @see #beginEdit
	 */
	public boolean commitEdit(boolean hide) {
		return this.getEditTraverseHandler().commit(hide);
	}

	/**
	 * Returns the width in pixels of the specified column;
	 * 
	 * @param column
	 *            The column to get the pixel width of
	 * @see #getRowPixelHeight
	 */
	public int getColumnPixelWidth(int column) {
		// Reads the field directly, so no layout is created. The result is 0 until one exists.
		if (cellLayout != null)
			return cellLayout.getWidth(column);
		return 0;
	}

	/**
	 * Returns true if the specified column is within the range of currently
	 * visible columns.
	 * 
	 * @param column
	 *            The column number to check if it is currently visible to the
	 *            user
	 * @see #isRowVisible
	 * @see #isCellVisible
	 */
	public boolean isColumnVisible(int column) {
		JCCellRange cr = cellAreaHandler.getVisibleCells();
		if (column >= cr.start_column && column <= cr.end_column)
			return true;
		return false;
	}

	/**
	 * Checks whether or not the specified cell's contents are clipped;
	 * 
	 * @param row
	 *            The row number to check the cell of for cell contents being
	 *            outside of the bounds
	 * @param column
	 *            The column number to check the cell of for cell contents being
	 *            outside of the bounds
	 */
	public boolean isContentClipped(int row, int column) {
		return cellAreaHandler.isContentClipped(row, column);
	}

	/**
	 * Gets the JCCellPosition of the currently focused cell.
	 * 
	 * @see #setCurrentCell(JCCellPosition)
	 */
	public JCCellPosition getCurrentCell() {
		// Always a new object, never null. With no current cell, both fields are -999.
		return new JCCellPosition(current_row, current_column);
	}

	/**
	 * Returns true if the given row and column are the current cell.
	 * 
	 * @param row
	 *            The cell row number to check if it is the current one
	 * @param column
	 *            The column number to check if it is the current one
	 * @see #setCurrentCell
	 * @see #getCurrentRow
	 * @see #getCurrentColumn
	 * @see JCTableConstants
	 */
	public boolean isCurrentCell(int row, int column) {
		if (row == current_row && column == current_column) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the JCCellPosition of the currently focused cell.
	 * 
	 * @param cell
	 *            JCCellPosition of the cell location to become the new current
	 *            cell
	 * @see #getCurrentCell
	 * @see #setCurrentCell(int, int)
	 */
	public void setCurrentCell(JCCellPosition cell) {
		setCurrentCell(cell.row, cell.column, 4);
	}

	/**
	 * Sets the cell that appears with focus traversal.
	 * 
	 * @param row
	 *            The row location of the cell to set as the current cell
	 * @param column
	 *            The column location of the cell to set as the current cell
	 * @see #getCurrentRow
	 * @see #getCurrentColumn
	 */
	public void setCurrentCell(int row, int column) {
		setCurrentCell(row, column, 4);
	}

	/**
	 * A method used to set the current cell - it considers whether or not the
	 * cell is traversable, and if not, traverses in the given direction to the
	 * next traversable cell. If the cell is not valid, current_row and
	 * current_column are set to -999.
	 */
	protected void setCurrentCell(int row, int column, int direction) {
		int oldRow = current_row;
		int oldColumn = current_column;

		// Negative indices, label indices and -999 included, are raised to 0 before validation. A
		// label cannot become current through this method.
		current_row = Math.max(row, 0);
		current_column = Math.max(column, 0);

		// Validation uses the clamped indices. A table with no rows or no columns fails here, and
		// both fields fall back to -999 with no repaint, leaving needs_initial_traverse unchanged.
		if (isValidCell(current_row, current_column)) {
			if (!isTraversable(current_row, current_column)) {
				// From a cell that exists but cannot take focus, the key handler moves on in the
				// given direction. The public overloads always pass 4.
				keyHandler.traverse(direction);
			}
		} else {
			current_row = -999;
			current_column = -999;
			return;
		}

		// remove the initial traversal flag
		// since the table is now traversed.
		needs_initial_traverse = false;

		// Refresh the cell in the table at the specified position
		requestChange(256, row, column);
		// for removing focus rendering from previous cell.
		requestChange(256, oldRow, oldColumn);
	}

	/**
	 * Gets the current row.
	 * 
	 * @see #getCurrentColumn
	 * @see #setCurrentCell(int, int)
	 * @see #setCurrentCell(JCCellPosition)
	 */
	public int getCurrentRow() {
		return current_row;
	}

	/**
	 * Gets the current column.
	 * 
	 * @see #getCurrentRow
	 * @see #setCurrentCell(int, int)
	 * @see #setCurrentCell(JCCellPosition)
	 */
	public int getCurrentColumn() {
		return current_column;
	}

	/**
	 * Returns the editing component. This returns null if there is no cell
	 * editor.
	 */
	public Component getEditingComponent() {
		if (this.getEditTraverseHandler().getCellEditor() == null)
			return null;
		return this.getEditTraverseHandler().getCellEditor().getComponent();
	}

	// Returns true if the table has a component model.
	public boolean hasComponents() {
		if (getComponentModel() != null) {
			return true;
		}
		return false;
	}

	/**
	 * This static method returns true if the row & column parameters are not
	 * labels, they map to a normal cell position.
	 * 
	 * @param row
	 *            The row to check
	 * @param column
	 *            The column to check
	 * @see #isColumnLabel
	 * @see #isLabel
	 * @see #isRowLabel
	 */
	public final static boolean isCell(int row, int column) {
		if (row >= 0 && column >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * This static method checks to determine if the specified cell is a column
	 * label.
	 * 
	 * @param row
	 *            The row to check to determine whether or not it is a column
	 *            label
	 * @param column
	 *            The column to check to determine whether or not it is a column
	 *            label
	 * @see #isCell
	 * @see #isLabel
	 * @see #isRowLabel
	 * @see JCTableConstants
	 */
	public static final boolean isColumnLabel(int row, int column) {
		if (row == -1 && column >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Causes a column to be dragged to a new position in the view. Note: If
	 * the table's data view is not a SortableDataViewModel this method will
	 * throw a JCTableException.
	 * 
	 * @param column1
	 *            The column to be dragged to a new position
	 * @param column2
	 *            The new column position
	 * @see TableDataView#resetColumnMap
	 * @see TableDataView#swapColumns
	 */
	public boolean dragColumn(int column1, int column2) {
		// Uses the field directly, so no default view is created. A view that is not sortable
		// throws JCTableException.
		if (dataView instanceof SortableDataViewModel)
			return ((SortableDataViewModel) dataView).dragColumn(column1, column2);

		throw new JCTableException(dataView + " does not support the " + "SortableDataViewModel interface");
	}

	/**
	 * Causes a row to be dragged to a new position in the view. Note: If the
	 * table's data view is not a SortableDataViewModel this method will throw a
	 * JCTableException.
	 * 
	 * @param row1
	 *            The row to be dragged to a new position
	 * @param row2
	 *            The new row position
	 * @see TableDataView#resetRowMap
	 * @see TableDataView#swapRows
	 */
	public boolean dragRow(int row1, int row2) {
		if (dataView instanceof SortableDataViewModel)
			return ((SortableDataViewModel) dataView).dragRow(row1, row2);

		throw new JCTableException(dataView + " does not support the " + "SortableDataViewModel interface");
	}

	/**
	 * This method determines whether a cell is editable or not, by looking at
	 * the cell style's isEditable property.
	 * 
	 * @param row
	 *            The row index to use
	 * @param column
	 *            The column index to use
	 */
	public boolean isEditable(int row, int column) {
		// You cannot edit a label.
		if (!isCell(row, column))
			return false;

		// A cell in a span that is not the controlling cell takes the answer of the range's
		// top-left cell.
		if (spanHandler != null) {
			JCCellRange cr = getSpannedRange(row, column);
			if (cr != null) {
				// Within a range, defer to the controlling cell
				if (!spanHandler.isControllingCell(cr, row, column)) {
					return isEditable(cr.start_row, cr.start_column);
				}
			}
		}

		CellStyleModel style = getCellStyle(row, column);
		if (style != null && style.isEditable())
			return true;

		return false;
	}

	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * This static method returns true if the row and column denote a row or
	 * column label.
	 * 
	 * @param row
	 *            The cell row to check to determine whether it is a label cell
	 *            or a normal value cell
	 * @param column
	 *            The cell column to check to determine whether it is a label
	 *            cell or a normal value cell
	 * @see JCTableConstants
	 * @see #isCell
	 * @see #isColumnLabel
	 * @see #isRowLabel
	 */
	public static final boolean isLabel(int row, int column) {
		// Exactly one index must be -1 and the other non-negative. isLabel(-1, 3) and isLabel(2,
		// -1) are true, and isLabel(-1, -1) is false.
		return (row == -1) ? column >= 0
				: (column == -1) ? row >= 0 : false;
	}

	/**
	 * This static method checks to determine if the specified cell is a row
	 * label.
	 * 
	 * @param row
	 *            The cell row to check to determine whether it is a label row
	 * @param column
	 *            The cell column to check to determine whether it is a label
	 *            column
	 * @see JCTableConstants
	 * @see #isLabel
	 * @see #isCell
	 * @see #isColumnLabel
	 */
	public static final boolean isRowLabel(int row, int column) {
		if (row >= 0 && column == -1) {
			return true;
		}
		return false;
	}

	/**
	 * Scrolls cells into view so that the cell specified by the row & column
	 * parameters are visible. If row is -1 or -998, only the column is made
	 * visible; if column is -1 or -998, only the row is made visible.
	 * 
	 * @param row
	 *            The cell row value to make visible
	 * @param column
	 *            The cell column value to make visible
	 * @see JCTableConstants
	 * @see #makeColumnVisible(int)
	 * @see #makeRowVisible(int)
	 */
	public boolean makeVisible(int row, int column) {
		// The table must be displayable for this method to work
		if (!isDisplayable())
			return false;

		// A label or -998 row scrolls only horizontally, and a label or -998 column only
		// vertically.
		if (row == -1 || row == -998)
			return makeColumnVisible(column);

		if (column == -1 || column == -998)
			return makeRowVisible(row);

		// The row is scrolled first. The column is tried only if that succeeds, and it fails only
		// when the table is not displayable.
		if (!makeRowVisible(row))
			return false;

		return makeColumnVisible(column);
	}

	/**
	 * Scrolls cells of the table into view so that the specified column number
	 * of the table is visible.
	 * 
	 * @param column
	 *            The column number to make visible
	 * @see #makeRowVisible
	 * @see #makeVisible(int, int)
	 */
	public boolean makeColumnVisible(int column) {
		// The table must be displayable for this method to work
		if (!isDisplayable() || cellAreaHandler.cellArea == null)
			return false;

		// frozen columns need no scrolling
		if (column < frozen_columns || min_cell_visibility == 0)
			return true;

		// Clamp the values in range
		column = Math.max(0, Math.min(column, getDataView().getNumColumns() - 1));

		// Get the pixel value for the column if it can be made visible
		int value = getColumnVisibleValue(column);

		// -999 from getColumnVisibleValue means the column already meets min_cell_visibility, so
		// the scrollbar is left untouched.
		if (value == -999) {
			return true;
		}

		// scroll the cell into view using the hsb.setValue method.
		hsb.setValue(value);

		return true;
	}

	/**
	 * Returns the scroll value that shows at least min_cell_visibility percent of the column, or
	 * -999 when no scroll is needed. Example: width 100, visibility 60 gives hiddenPortion 40.
	 * With the area scrolled to 200 and 300 wide (showing 200..500), a column at 150 gives left =
	 * min(200, 190) = 190. The column then shows 190..250, which is 60 pixels.
	 */
	private int getColumnVisibleValue(int column) {
		// Position of the column to move into view, absolute to the table
		int absoluteX = 0;

		// The current column width of the column
		int column_width = cellLayout.getWidth(column);

		// Scroll value that brings the column into view
		double left = 0;

		// Portion of the column that may stay hidden
		double hiddenPortion = column_width * (100.0 - min_cell_visibility) / 100.0;

		// Beginning of the visible cells of the table
		int cellAreaOriginX = -cellAreaHandler.getCellOrigin().x;

		// Width of the cell area, in pixels
		int cellAreaWidth = cellAreaHandler.cellArea.getWidth();

		// The column has to be translated to do this calculation
		absoluteX = cellLayout.getColumnPosition(column) - cellAreaHandler.cellArea.getStandardOffsetX();

		// If the column is off the left of the cell area
		if (absoluteX <= cellAreaOriginX) {
			left = Math.min(cellAreaOriginX, absoluteX + hiddenPortion);
		} else if (absoluteX + column_width > cellAreaOriginX + cellAreaWidth) {
			// If the column is off the right of the cell area
			int hiddenJump = absoluteX + column_width - (cellAreaWidth + cellAreaOriginX);

			// This holds exactly when the column is wider than the cell area: absoluteX -
			// hiddenJump equals cellAreaWidth + cellAreaOriginX - column_width. Such a column is
			// scrolled so its left edge meets the area's left edge.
			if ((absoluteX - hiddenJump) < cellAreaOriginX) {
				left = absoluteX;
			} else if (hiddenJump <= hiddenPortion) {
				// The part cut off on the right is within the allowed hidden portion. For example,
				// hiddenJump 35 with hiddenPortion 40 means at least 60 percent already shows, so
				// there is no scroll.
				return -999;
			} else {
				// The scroll moves only enough to leave hiddenPortion cut off. Example: column at
				// 450, width 100, area 200..500, so hiddenJump is 50. left = 200 + 50 - 40 = 210,
				// and the column then shows 450..510, which is 60 pixels.
				left = cellAreaOriginX + hiddenJump - hiddenPortion;
			}
		} else {
			// Column is already visible - return
			return -999;
		}

		// Truncates toward zero, so a fractional hidden portion can show up to one pixel less than
		// the requested percentage.
		return (int) left;
	}

	/**
	 * Scrolls cells of the table into view so that the specified row number of
	 * the table is visible.
	 * 
	 * @param row
	 *            The row number to make visible
	 * @see #makeVisible(int, int)
	 * @see #makeColumnVisible
	 */
	public boolean makeRowVisible(int row) {
		// The table must be displayable for this method to work
		if (!isDisplayable() || cellAreaHandler.cellArea == null)
			return false;

		// frozen rows need no scrolling
		if (row < frozen_rows || min_cell_visibility == 0)
			return true;

		// Clamp values of rows to values in range
		row = Math.max(0, Math.min(row, getDataView().getNumRows() - 1));

		// Get the pixel value for the row if it can be made visible
		int value = getRowVisibleValue(row);

		// -999 means the row already shows enough, so the vertical scrollbar keeps its value.
		if (value == -999) {
			return true;
		}

		// scroll the cell into view using the vsb.setValue method.
		vsb.setValue(value);

		return true;
	}

	/**
	 * Row counterpart of getColumnVisibleValue, with y positions, row heights and the cell area
	 * height. It returns -999 when the row already meets min_cell_visibility.
	 */
	private int getRowVisibleValue(int row) {
		// Position of the row to move into view, absolute to the table
		int absoluteY = 0;

		// The current row height of the row
		int row_height = cellLayout.getHeight(row);

		// Scroll value that brings the row into view
		double top = 0;

		// Portion of the row that may stay hidden
		double hiddenPortion = row_height * (100.0 - min_cell_visibility) / 100.0;

		// Beginning of the visible cells of the table
		int cellAreaOriginY = -cellAreaHandler.getCellOrigin().y;

		// Height of the cell area, in pixels
		int cellAreaHeight = cellAreaHandler.cellArea.getHeight();

		// The row has to be translated to do this calculation
		absoluteY = cellLayout.getRowPosition(row) - cellAreaHandler.cellArea.getStandardOffsetY();

		// If the row is off the top of the cell area
		if (absoluteY <= cellAreaOriginY) {
			top = Math.min(cellAreaOriginY, absoluteY + hiddenPortion);
		} else if (absoluteY + row_height > cellAreaOriginY + cellAreaHeight) {
			// If the row is off the bottom of the cell area
			int hiddenJump = absoluteY + row_height - (cellAreaHeight + cellAreaOriginY);

			// True exactly when the row is taller than the cell area. Its top edge is then aligned
			// with the area's top.
			if ((absoluteY - hiddenJump) < cellAreaOriginY) {
				top = absoluteY;
			} else if (hiddenJump <= hiddenPortion) {
				return -999;
			} else {
				top = cellAreaOriginY + hiddenJump - hiddenPortion;
			}
		} else {
			// Row is already visible - return
			return -999;
		}

		return (int) top;
	}

	/**
	 * Returns true if the specified row number is within the range of the rows
	 * currently displayed in the table.
	 * 
	 * @param row
	 *            The row number to check is currently visible to the user
	 * @see #isColumnVisible
	 * @see #isCellVisible
	 */
	public boolean isRowVisible(int row) {
		JCCellRange cr = cellAreaHandler.getVisibleCells();
		if (row >= cr.start_row && row <= cr.end_row) {
			return true;
		}
		return false;
	}

	/**
	 * Gets the number of columns in the data for the table.
	 * 
	 * @see #getNumRows
	 * @see #getNumVisibleColumns
	 * @see #getNumVisibleRows
	 */
	public int getNumColumns() {
		if (dataView != null)
			return dataView.getNumColumns();
		return 0;
	}

	/**
	 * Gets the number of rows in the data for the table.
	 * 
	 * @see #getNumColumns
	 * @see #getNumVisibleColumns
	 * @see #getNumVisibleRows
	 */
	public int getNumRows() {
		if (dataView != null)
			return dataView.getNumRows();
		return 0;
	}

	/**
	 * Gets the number of columns that are currently visible to the user.
	 * 
	 * @see #getNumRows
	 * @see #getNumColumns
	 * @see #getNumVisibleRows
	 */
	public int getNumVisibleColumns() {
		// Ranges are inclusive. Visible columns 3..7 give 5.
		JCCellRange cr = getVisibleCells();
		return cr.end_column - cr.start_column + 1;
	}

	/**
	 * Gets the number of rows that are currently visible to the user.
	 * 
	 * @see #getNumRows
	 * @see #getNumColumns
	 * @see #getNumVisibleColumns
	 */
	public int getNumVisibleRows() {
		JCCellRange cr = getVisibleCells();
		return cr.end_row - cr.start_row + 1;
	}

	/**
	 * Returns the JCCellPosition of the specified component.
	 * 
	 * @param c
	 *            The component to get the position of
	 * @see #getComponent
	 * @see #setComponent(int, int, Component)
	 */
	public JCCellPosition getPosition(Component c) {
		ComponentModel componentHandler = getComponentModel();
		if (componentHandler == null)
			return null;
		return componentHandler.findPosition(c);
	}

	/**
	 * This method resets all columns which are swapped, removing all
	 * modifications to column ordering.
	 * 
	 * @see TableDataView#dragColumn
	 * @see TableDataView#swapColumns
	 */
	public void resetSwappedColumns() {
		if (dataView instanceof SortableDataViewModel)
			((SortableDataViewModel) dataView).resetColumnMap();
	}

	/**
	 * This method resets all rows which are swapped, removing all modifications
	 * to row ordering.
	 * 
	 * @see TableDataView#dragRow
	 * @see TableDataView#swapRows
	 */
	public void resetSwappedRows() {
		if (dataView instanceof SortableDataViewModel)
			((SortableDataViewModel) dataView).resetRowMap();
	}

	/**
	 * This method resets all sorting by rows, removing all modifications to row
	 * ordering.
	 * 
	 * @see TableDataView#setSorted
	 */
	public void resetSortedRows() {
		// Resetting the row map undoes swaps, drags and sorts together, the same as
		// resetSwappedRows.
		if (dataView instanceof SortableDataViewModel)
			((SortableDataViewModel) dataView).resetRowMap();
	}

	/**
	 * Determines whether the specified cell is allowed to be resized or not.
	 * This depends on the allow_cell_resize and allow_resize_by properties, as
	 * well as whether a row or column is specified.
	 * 
	 * @param row
	 *            The row to check as resizable
	 * @param column
	 *            The column to check as resizable
	 */
	public boolean isResizable(int row, int column) {
		// Check if cell resize is allowed at all is first check
		if (allow_cell_resize == 0) {
			return false;
		}

		// Resizing by labels only: normal cells cannot be resized
		if ((allow_resize_by == 2) && (row > -1 && column > -1)) {
			return false;
		}

		// Resizing by cells only: labels cannot be resized
		if ((allow_resize_by == 1) && (row == -1 || column == -1)) {
			return false;
		}

		if ((row < -999) || (column < -999)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the height in pixels of the specified row.
	 * 
	 * @param row
	 *            The row to get the pixel height of
	 * @see #getColumnPixelWidth
	 */
	public int getRowPixelHeight(int row) {
		if (cellLayout != null)
			return cellLayout.getHeight(row);
		return 0;
	}

	/**
	 * This method sorts the rows of the table, based on the contents of the
	 * specified column. The rows from frozenRows to numRows-1 are sorted.
	 * 
	 * @param column
	 *            The column to sort against
	 * @param direction
	 *            The direction in which to sort, may be:
	 *            <UL>
	 *            <LI>ASCENDING
	 *            <LI>DESCENDING
	 *            <LI>NONE
	 *            </UL>
	 * @see TableDataView#setSorted
	 * @see JCTableEnum
	 */
	public boolean sortByColumn(int column, int direction) {
		// Frozen rows keep their places. With 2 frozen rows and 10 rows, rows 2..9 are sorted.
		return Sort.sortByColumn(this, column, direction, this.getFrozenRows(), getNumRows() - 1, null);
	}

	/**
	 * This method allows the user to sort a specific 'section' of a table.
	 * 
	 * @param column
	 *            The column to sort
	 * @param direction
	 *            The direction to sort the column, may be:
	 *            <UL>
	 *            <LI>ASCENDING
	 *            <LI>DESCENDING
	 *            <LI>NONE
	 *            </UL>
	 * @param start_row
	 *            The start row to sort the column from
	 * @param end_row
	 *            The last row to sort the column to
	 * @see TableDataView#setSorted
	 * @see JCTableEnum
	 */
	public boolean sortByColumn(int column, int direction, int start_row, int end_row) {
		return Sort.sortByColumn(this, column, direction, start_row, end_row, null);
	}

	/**
	 * This method sorts the rows of the table, based on the contents of the
	 * specified columns. The rows from frozenRows to numRows-1 are sorted.
	 * 
	 * @param column
	 *            The columns to sort against
	 * @param direction
	 *            The directions in which to sort, may be:
	 *            <UL>
	 *            <LI>ASCENDING
	 *            <LI>DESCENDING
	 *            <LI>NONE
	 *            </UL>
	 * @see TableDataView#setSorted
	 * @see JCTableEnum
	 */
	public boolean sortByColumn(int[] column, int[] direction) {
		return Sort.sortByColumn(this, column, direction, this.getFrozenRows(), getNumRows() - 1, null);
	}

	/**
	 * This method allows the user to sort a specific 'section' of a table.
	 * 
	 * @param column
	 *            The columns to sort
	 * @param direction
	 *            The directions to sort the columns, may be:
	 *            <UL>
	 *            <LI>ASCENDING
	 *            <LI>DESCENDING
	 *            <LI>NONE
	 *            </UL>
	 * @param start_row
	 *            The start row to sort the column from
	 * @param end_row
	 *            The last row to sort the column to
	 * @see TableDataView#setSorted
	 * @see JCTableEnum
	 */
	public boolean sortByColumn(int[] column, int[] direction, int start_row, int end_row) {
		return Sort.sortByColumn(this, column, direction, start_row, end_row, null);
	}

	/**
	 * Causes the specified columns to be swapped.
	 * 
	 * @param column1
	 *            The origin column switchee
	 * @param column2
	 *            column1's partner column in the switch
	 * @see TableDataView#dragColumn
	 * @see TableDataView#resetColumnMap
	 */
	public boolean swapColumns(int column1, int column2) {
		if (dataView instanceof SortableDataViewModel)
			return ((SortableDataViewModel) dataView).swapColumns(column1, column2);

		throw new JCTableException(dataView + " does not support the " + "SortableDataViewModel interface");
	}

	/**
	 * Causes the specified rows to be swapped.
	 * 
	 * @param row1
	 *            The origin row switchee
	 * @param row2
	 *            row1's partner row in the switch
	 * @see TableDataView#dragRow
	 * @see TableDataView#resetRowMap
	 */
	public boolean swapRows(int row1, int row2) {
		if (dataView instanceof SortableDataViewModel)
			return ((SortableDataViewModel) dataView).swapRows(row1, row2);

		throw new JCTableException(dataView + " does not support the " + "SortableDataViewModel interface");
	}

	/**
	 * Traverses to the specified cell, as a user traversal would.
	 * 
	 * @param row
	 *            Traverse to the next cell specified
	 * @param column
	 *            Traverse to the next cell specified
	 * @param show_editor
	 *            Setting this to true will cause the cell editor to be visible
	 *            at the specified location, if there is a cell editor
	 * @param select
	 *            Whether the traversal selects the cell
	 * @see #traverse(int)
	 */
	public boolean traverse(int row, int column, boolean show_editor, boolean select) {
		// Find the current focus owner in the table
		oldFocusOwner = getFocusManager().findFocusOwner(this);

		// The select and show_editor flags go to the handler's third and last parameters.
		EditTraverseHandler editTraverseHandler = getEditTraverseHandler();

		// Traverse to the specified cell
		return editTraverseHandler
				.traverse(row, column, select, null, 11, show_editor);
	}

	/**
	 * This method allows a user to traverse the table in a certain direction.
	 * Invoking this method is like a user traversal through the table.
	 * 
	 * @param direction
	 *            Traverse in this direction
	 * @see JCTableConstants
	 * @see #traverse(int, int, boolean, boolean)
	 */
	public boolean traverse(int direction) {
		// Find the current focus owner in the table
		oldFocusOwner = getFocusManager().findFocusOwner(this);

		if (keyHandler != null) {
			return keyHandler.traverse(direction);
		}
		return false;
	}

	/**
	 * Returns true if the specified cell can be traversed.
	 * 
	 * @param row
	 *            The cell row to check for traversability
	 * @param column
	 *            The cell column to check for traversability
	 */
	public boolean isTraversable(int row, int column) {
		// 1. check the isTraversable value of the cell's style
		// 2. skip cell if its pixel width or height is 0
		// 3. check if the cell is part of a span range, if so
		// check whether this is the controlling cell

		CellStyleModel style = this.getCellStyle(row, column);
		// getCellStyle may hand back a fresh default style when no series exists. A null style or
		// a missing cell layout makes the cell non-traversable.
		if ((cellLayout == null) || (style == null) || (!style.isTraversable())) {
			return false;
		}

		if ((cellLayout.getWidth(column) <= 0) || (cellLayout.getHeight(row) <= 0)) {
			return false;
		}

		if (spanHandler != null) {
			JCCellRange cr = getSpannedRange(row, column);
			if (cr != null) {
				return spanHandler.isControllingCell(cr, row, column);
			}
		}

		return true;
	}

	/**
	 * Returns true if the specified cell row and column numbers are valid cell
	 * coordinates (labels included).
	 */
	protected boolean isValidCell(int row, int column) {
		// Label indices (-1) count as valid. Example: with 5 rows, rows -1 through 4 pass.
		if (row >= -1 && row < getNumRows() && column >= -1
				&& column < getNumColumns())
			return true;
		return false;
	}

	/**
	 * Returns a range of values which are currently visible in the table.
	 * 
	 * @see JCCellRange
	 */
	public JCCellRange getVisibleCells() {
		return cellAreaHandler.getVisibleCells();
	}

	/**
	 * Returns the JCCellPosition of the specified table pixel position
	 * 
	 * @param x
	 *            X coordinate of the pixel position we want the JCCellPosition of
	 * @param y
	 *            Y coordinate of the pixel position we want the JCCellPosition of
	 */
	public JCCellPosition XYToCell(int x, int y) {
		JCCellPosition cp = new JCCellPosition();
		cp.row = cellAreaHandler.getRow(x, y);
		cp.column = cellAreaHandler.getColumn(x, y);
		return cp;
	}

	public boolean isTracking() {
		return adjustmentHandler.isTracking();
	}

	// ---------------------------------------------------------------
	// Event management setters and getters
	// ---------------------------------------------------------------
	/**
	 * This method adds an action to the table. This method is a convenience
	 * method for addAction( new TableAction( ... ) )
	 * 
	 * @param action
	 * @param initiator
	 */
	public void addAction(ActionInitiator initiator, int action) {
		addAction(new TableAction(initiator, action));
	}

	/**
	 * Adds a TableAction to a table.
	 * 
	 * @param tableAction
	 *            Table action to add to the table
	 */
	public void addAction(TableAction tableAction) {
		if (this.actions == null) {
			actions = new Vector();
		}

		this.actions.addElement(tableAction);
	}

	/**
	 *
	 * @exclude Returns the action that should be performed for the event.
	 */
	public int getAction(AWTEvent event, int row, int column) {
		// The first matching action in insertion order wins. -999 is returned both when no action
		// matches and when no actions exist.
		if (this.actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				TableAction tableAction = (TableAction) this.actions.elementAt(i);
				if (tableAction.isMatch(event, row, column)) {
					return tableAction.getAction();
				}
			}
			// an action corresponding to the event could not be found,
			// return no action.
			return -999;
		}

		// no actions defined.	
		return -999;
	}

	/**
	 * Remove a table action. If multiple actions have been defined that involve
	 * the request action and source, all of those actions will be removed.
	 */
	public void removeAction(TableAction tableAction) {
		removeAction(tableAction.getInitiator(), tableAction.getAction());
	}

	/**
	 * Removes all actions with the given initiator and action.
	 */
	public void removeAction(ActionInitiator initiator, int action) {
		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				TableAction tableAction = (TableAction) this.actions.elementAt(i);
				// Initiators are compared by identity, and every entry with that initiator and
				// action is removed, not only the first.
				if (tableAction.getInitiator() == initiator && tableAction.action == action) {
					this.actions.removeElement(tableAction);
					// Vector.removeElement shifts the later elements down one place, so the index
					// is stepped back to re-examine the element that moved into slot i.
					i--;
				}
			}
			// An emptied list is reset to null, so getAction and the add path treat it like a
			// table that never had actions.
			if (actions.size() == 0) {
				actions = null;
			}
			return;
		}

	}

	public void removeAction(int action) {
		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				TableAction tableAction = (TableAction) this.actions.elementAt(i);
				if (tableAction.action == action) {
					this.actions.removeElement(tableAction);
					i--;
				}
			}
			if (actions.size() == 0) {
				actions = null;
			}
			return;
		}

	}

	/** Removes all actions from the table */
	public void removeAllActions() {
		actions = null;
	}

	// ---------------------------------------------------------------
	// Catch-all event methods
	// ---------------------------------------------------------------
	protected void processMouseEvent(MouseEvent e) {
		// Registered MouseListeners get the event first through super. Anything they consume is
		// not passed to the table's mouse handler.
		super.processMouseEvent(e);
		if (e.isConsumed())
			return;

		switch (e.getID()) {
			// InputEvent.META_MASK has the same value as BUTTON3_MASK, so a right-button press
			// matches the popup test. When it does, the press is not forwarded to mouseHandler.
			case MouseEvent.MOUSE_PRESSED:
				//
				// Show the popup menu if it is a popup trigger.
				//
				if (isPopupMenuEnabled() && ((e.getModifiers() & InputEvent.META_MASK) != 0)) {
					showPopupMenu(e.getX(), e.getY());
				} else {
					mouseHandler.mousePressed(e);
				}
				break;
			case MouseEvent.MOUSE_RELEASED :
				mouseHandler.mouseReleased(e);
				break;
			case MouseEvent.MOUSE_ENTERED :
				mouseHandler.mouseEntered(e);
				break;
			case MouseEvent.MOUSE_EXITED :
				mouseHandler.mouseExited(e);
				break;
			case MouseEvent.MOUSE_CLICKED :
				mouseHandler.mouseClicked(e);
				break;
		}
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		super.processMouseMotionEvent(e);
		if (e.isConsumed())
			return;

		switch (e.getID()) {
			case MouseEvent.MOUSE_MOVED:
				mouseHandler.mouseMoved(e);
				break;
			case MouseEvent.MOUSE_DRAGGED :
				mouseHandler.mouseDragged(e);
				break;
			default :
				break;
		}
	}

	protected void processKeyEvent(KeyEvent e) {
		// Don't pass on KEY_PRESSED events for TAB.
		if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_TAB) {
			e.consume();
		} else {
			super.processKeyEvent(e);
		}

		// keyHandler is called even for events that a registered KeyListener consumed. The
		// consumed state matters only to the editor check below.
		switch (e.getID()) {
			case KeyEvent.KEY_PRESSED:
				keyHandler.keyPressed(e);
				break;
			case KeyEvent.KEY_RELEASED :
				keyHandler.keyReleased(e);
				break;
			case KeyEvent.KEY_TYPED :
				keyHandler.keyTyped(e);
				break;
		}

		// The editor is offered the event after the table's key handler, so keys the handler
		// consumes never reach the editor.
		JCCellEditor cellEditor = getEditTraverseHandler().getCellEditor();
		if (cellEditor != null) {
			// Pass unconsumed key events on to a text cell editor
			if (cellEditor instanceof JCCellTextEditor) {
				if (!e.isConsumed())
					((JCCellTextEditor) cellEditor).processKeyEvent(e);
			}
		}
	}

	/**
	 * Re-dispatches a mouse event from a child component, with its location
	 * made relative to the table.
	 * 
	 * @exclude
	 */
	void dispatchMouseEvent(MouseEvent e) {
		// see how far the component is from the table origin
		Point loc = e.getComponent().getLocation();

		// create a new MouseEvent that includes the position of the component
		MouseEvent new_event = new MouseEvent(
			this, e.getID(), e.getWhen(), e.getModifiers(), e.getX() + loc.x, e.getY() + loc.y, e.getClickCount(), e.isPopupTrigger());

		// Process the event so that listeners will receive the event
		processEvent(new_event);
	}

	/**
	 * Re-dispatches a key event from a child component with the table as its
	 * source.
	 * 
	 * @exclude
	 */
	void dispatchKeyEvent(KeyEvent e) {
		// create a new KeyEvent with the table as its source
		KeyEvent new_event = new KeyEvent(
			this, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar());

		// Process the event so that listeners will receive the event
		processEvent(new_event);
	}

	// ---------------------------------------------------------------
	// each of these just re-dispatches the event to the table
	// ---------------------------------------------------------------
	public void mouseDragged(MouseEvent e) {
		// Child events are re-sent with the table as source. The mouse position is shifted by the
		// child's location, which is relative to the child's parent, so the shift is right only
		// for direct children of the table.
		dispatchMouseEvent(e);
	}

	public void mouseMoved(MouseEvent e) {
		dispatchMouseEvent(e);
	}

	public void mousePressed(MouseEvent e) {
		dispatchMouseEvent(e);
	}

	public void mouseReleased(MouseEvent e) {
		dispatchMouseEvent(e);
	}

	public void mouseClicked(MouseEvent e) {
		dispatchMouseEvent(e);
	}

	public void mouseEntered(MouseEvent e) {
		dispatchMouseEvent(e);
	}

	public void mouseExited(MouseEvent e) {
		dispatchMouseEvent(e);
	}

	public void keyPressed(KeyEvent e) {
		dispatchKeyEvent(e);
	}

	public void keyReleased(KeyEvent e) {
		dispatchKeyEvent(e);
	}

	public void keyTyped(KeyEvent e) {
		dispatchKeyEvent(e);
	}

	// --------------------------------------------------------------
	// Cell selection API
	// --------------------------------------------------------------
	public SelectionModel getSelectionModel() {
		return selectionHandler;
	}

	protected void createDefaultSelectionModel() {
		try {
			SelectionModel selectionHandler;
			SelectionModel oldSelectionHandler = this.selectionHandler;
			Class c = Class.forName("com.klg.jclass.table.JCSelection");
			selectionHandler = (SelectionModel) c.newInstance();
			selectionHandler.setTable(this);
			setSelectionModel(selectionHandler);
			addToMoveables(selectionHandler, oldSelectionHandler);
		} catch (Exception e) {
			System.out.println("Selection initialization error: " + e.getMessage());
		}
	}

	public void setSelectionModel(SelectionModel selectionHandler) {
		// The incoming model's selection is cleared before it is installed. The replaced model is
		// left untouched and is not removed from moveables.
		if (selectionHandler != null)
			selectionHandler.clearSelection();
		this.selectionHandler = selectionHandler;
	}

	/**
	 * Sets the selection to all cells in the specified row(s).
	 * 
	 * @param start_row
	 *            The first row to be selected
	 * @param end_row
	 *            The last row in the selection range
	 * @see JCTableConstants
	 * @see #setSelection(int, int, int, int)
	 * @see SelectionModel#setRowSelection
	 */
	public boolean setRowSelection(int start_row, int end_row) {
		if (selectionHandler == null)
			return false;
		return selectionHandler.setRowSelection(start_row, end_row);
	}

	/**
	 * Sets the selection to all cells in the specified column(s).
	 * 
	 * @param start_column
	 *            The first column to be selected
	 * @param end_column
	 *            The last column to be selected
	 * @see JCTableConstants
	 * @see #setSelection(int, int, int, int)
	 * @see SelectionModel#setColumnSelection
	 */
	public boolean setColumnSelection(int start_column, int end_column) {
		if (selectionHandler == null)
			return false;
		return selectionHandler.setColumnSelection(start_column, end_column);
	}

	/**
	 * Sets the selected cells to be a JCCellRange specified by the start row,
	 * column and end row, column.
	 * 
	 * @param start_row
	 *            The first row to apply the selection range to
	 * @param start_column
	 *            The first column to apply the selection range to
	 * @param end_row
	 *            The last row to apply the selection range to
	 * @param end_column
	 *            The last column to apply the selection range to
	 * @see JCTableConstants
	 * @see #setRowSelection
	 * @see #setColumnSelection
	 * @see SelectionModel#setSelection(int, int, int, int)
	 */
	public boolean setSelection(int start_row, int start_column, int end_row, int end_column) {
		if (selectionHandler == null)
			return false;
		return selectionHandler.setSelection(start_row, start_column, end_row, end_column);
	}

	public boolean addRowSelection(int start_row, int end_row) {
		if (selectionHandler == null)
			return false;
		return selectionHandler.addRowSelection(start_row, end_row);
	}

	public boolean addColumnSelection(int start_column, int end_column) {
		if (selectionHandler == null)
			return false;
		return selectionHandler.addColumnSelection(start_column, end_column);
	}

	public boolean addSelection(int start_row, int start_column, int end_row, int end_column) {
		if (selectionHandler == null)
			return false;
		return selectionHandler.addSelection(start_row, start_column, end_row, end_column);
	}

	public void clearSelection() {
		if (selectionHandler != null)
			selectionHandler.clearSelection();
	}

	public boolean selectAll() {
		if (selectionHandler == null)
			return false;
		return selectionHandler.selectAll();
	}

	/**
	 * Gets the selected cells as a collection of JCCellRange's. Returns null
	 * if there is no selection model.
	 * 
	 * @see #setSelectedCells
	 * 
	 * @see #clearSelectedCells
	 * @see SelectionModel#getSelectedCells
	 * @see #setSelection
	 */
	public Collection getSelectedCells() {
		if (selectionHandler != null)
			return selectionHandler.getSelectedCells();
		return null;
	}

	/**
	 * Clears the selected cells.
	 * 
	 * @see #setSelectedCells(Collection)
	 * @see #getSelectedCells
	 */
	public void clearSelectedCells() {
		if (selectionHandler != null)
			selectionHandler.clearSelection();
	}

	/**
	 * Sets the selected cells. The items in the collection must be
	 * JCCellRange's.
	 * 
	 * @param v
	 *            Collection of JCCellRange's
	 * @see #clearSelectedCells
	 * @see SelectionModel#getSelectedCells
	 * @see #getSelectedCells
	 * @see #setRowSelection
	 * @see #setColumnSelection
	 */
	public boolean setSelectedCells(Collection v) {
		if (selectionHandler == null)
			return false;
		return selectionHandler.setSelection(v);
	}

	public boolean setSelectedCells(JCCellRange r) {
		if (selectionHandler == null)
			return false;
		return selectionHandler.setSelection(r);
	}

	/**
	 * Returns true if the cell is selected, false otherwise. This method takes
	 * into account the select_include_labels property.
	 * 
	 * @param row
	 *            The row number to check if it is selected
	 * @param column
	 *            The column number to check if it is selected
	 */
	public boolean isSelected(int row, int column) {
		if (selectionHandler == null)
			return false;
		if (isLabel(row, column) && !select_include_labels) {
			return false;
		}

		return this.selectionHandler.isSelected(row, column);
	}

	/**
	 * This method uses the cellAreaHandler's cell area renderer to repaint the
	 * selected cells.
	 */
	public void repaintSelected() {
		// Table is not displayable right now
		if (!isDisplayable())
			return;

		// There is no selection model
		if (selectionHandler == null)
			return;

		// There is no selected cells
		Collection col = selectionHandler.getSelectedCells();
		if (col == null)
			return;

		JCCellRange cr = new JCCellRange(0, 0, 0, 0);
		Iterator it = col.iterator();
		while (it.hasNext()) {
			cr = (JCCellRange) it.next();
			cellAreaHandler.getCellAreaRenderer().repaintRange(cr);
		}
	}

	// ---------------------------------------------------------------
	// Span handling
	// ---------------------------------------------------------------
	public SpanHandler getSpanHandler() {
		// Only this method, addSpannedRange and setSpannedRanges create a span handler. The query
		// methods return null without one.
		if (spanHandler == null)
			createDefaultSpanHandler();
		return spanHandler;
	}

	protected void createDefaultSpanHandler() {
		try {
			SpanHandler spanHandler;
			Class c = Class.forName("com.klg.jclass.table.SpanHandler");
			spanHandler = (SpanHandler) c.newInstance();
			spanHandler.setTable(this);
			setSpanHandler(spanHandler);
		} catch (Exception e) {
			System.out.println("SpanHandler initialization error: " + e.getMessage());
		}
	}

	public void setSpanHandler(SpanHandler spanHandler) {
		this.spanHandler = spanHandler;
	}

	/**
	 * Adds a spanned range to the table.
	 * 
	 * @param cr
	 *            the range to add to the spanned ranges of the table
	 */
	public void addSpannedRange(JCCellRange cr) throws IllegalArgumentException {
		if (this.spanHandler == null) {
			createDefaultSpanHandler();
		}
		spanHandler.addSpannedRange(cr);
		requestChange(4);
	}

	/**
	 * Resets the spanned ranges, removing any cell components.
	 * 
	 * @see #addSpannedRange
	 * 
	 * @see #setSpannedRanges
	 */
	public void clearSpannedRanges() {
		if (this.spanHandler == null)
			return;

		ComponentModel componentHandler = getComponentModel();
		if (componentHandler != null) {
			// Cell components are removed before the spans are cleared.
			componentHandler.removeCellComponents();
		}
		spanHandler.clearSpannedRanges();
		requestChange(4);
	}

	/**
	 * Returns the set of spanned ranges.
	 * 
	 * @see #addSpannedRange
	 * 
	 * @see #setSpannedRanges
	 */
	public Collection getSpannedRanges() {
		// Nothing spanned, no spanHandler
		if (spanHandler == null)
			return null;

		return spanHandler.getSpannedRanges();
	}

	/**
	 * Removes the specified spanned range from the table.
	 * 
	 * @see #addSpannedRange
	 * 
	 * @see #setSpannedRanges
	 */
	public void removeSpannedRange(JCCellRange cr) {
		// Nothing spanned, no spanHandler
		if (spanHandler == null)
			return;

		spanHandler.removeSpannedRange(cr);
		requestChange(4);
	}

	/**
	 * Sets the spanned ranges.
	 * 
	 * @see #addSpannedRange
	 * 
	 * @see #clearSpannedRanges
	 * @see #getSpannedRange
	 * @see #getSpannedRanges
	 */
	public void setSpannedRanges(Collection ranges) throws IllegalArgumentException {
		// Create the span handler if there is none yet
		if (this.spanHandler == null) {
			createDefaultSpanHandler();
		}

		spanHandler.setSpannedRanges(ranges);
		requestChange(4);
	}

	/**
	 * Returns the spanned range to which table cell belongs. Returns null if
	 * there are no spanned ranges.
	 * 
	 * @param row
	 *            Row number of the cell to get the range of
	 * @param column
	 *            Column number of the cell to get the range of
	 * @see #addSpannedRange
	 * 
	 * @see #clearSpannedRanges
	 * @see #getSpannedRanges
	 * @see #setSpannedRanges
	 */
	public JCCellRange getSpannedRange(int row, int column) {
		// Nothing spanned, no spanHandler
		if (spanHandler == null)
			return null;

		return spanHandler.getSpannedRange(row, column);
	}

	public boolean getPointerTraverseForcesEdit() {
		return this.pointer_traverse_forces_edit;
	}

	public void setPointerTraverseForcesEdit(boolean nval) {
		this.pointer_traverse_forces_edit = nval;
	}

	// --------------------------------------------------------------
	// Painting, optionally through a stored image
	// --------------------------------------------------------------
	public void paintComponent(Graphics gc) {
		// By pass the stored image buffer if the
		// optimization is not set.
		if (!store_image_enabled) {
			// With image storing off, the renderer paints straight to the screen graphics on every
			// call. store_origin is not updated on this path.
			cellAreaHandler.getCellAreaRenderer().paintComponent(gc);
			return;
		}

		int width = getWidth();
		int height = getHeight();
		int cell_origin_x = cellAreaHandler.getCellOrigin().x;
		int cell_origin_y = cellAreaHandler.getCellOrigin().y;

		// Draw the cell area using the stored background image
		// if there is not stored image yet, then set up the stored
		// image, and paint the entire cell area.
		if (store_image == null) {
			// The buffer is created at the table's current size on first use and after reshape
			// discards it. Component.createImage returns an image only for a displayable
			// component.
			store_image = createImage(width, height);

			// use the stored image to paint the table.
			paintUsingStoredImage(gc);
		} else
		if (store_origin.x == cell_origin_x && store_origin.y == cell_origin_y) {
			// same origin: repaint through the stored image
			paintUsingStoredImage(gc);
		} else {
			// code that only handles x or y translation - not both
			int dx = cell_origin_x - store_origin.x;
			// dx and dy are how far the cell origin moved since the last paint. They decide how
			// much of the stored image can be reused by copying instead of repainting.
			int dy = cell_origin_y - store_origin.y;

			// Assume a default cell area (provided the rendering
			// can use copyArea methods).
			Rectangle cellRect = cellAreaHandler.cellRect;

			// If there is a cell area, get its bounds.
			CellArea area = cellAreaHandler.cellArea;
			if (area != null) {
				cellRect = area.getBounds();
			}

			// if changed by both dx AND dy OR selecting/dragging
			if ((dx != 0 && dy != 0) || mouseHandler.SELECTING || mouseHandler.DRAGGING) {
				// copyArea can shift only one axis per paint. A diagonal origin change, or a
				// selection drag or column drag in progress, therefore repaints the whole stored
				// image instead.
				paintUsingStoredImage(gc);
			} else {
				// Get a graphics from the stored image in order to able us
				// to draw into it, then paint only the region that needs
				// painting
				Graphics sgc = getStoredGraphics(gc);

				// if change in y origin only
				if (dy < 0) {
					// Vertical scroll with dy below zero: the content moves up by -dy pixels. The
					// band starting -dy below the cell area's top is copied up, and the clip is
					// narrowed to the strip this exposes at the bottom. Example: cellRect.y 20,
					// height 200, dy -30 copies y 50..220 to 20..190, then clips to 190..220 for
					// repainting.
					sgc.copyArea(	0, cellRect.y - dy, getWidth(),
									cellRect.height + dy, dx, dy);
					sgc.clipRect(	0, cellRect.y + cellRect.height + dy,
									getWidth(), -dy);
				} else if (dy > 0) {
					// dy above zero is the mirror case. With y 20, height 200, dy 30, rows 20..190
					// are copied down to 50..220, and only the newly exposed strip 20..50 is
					// repainted.
					sgc.copyArea(	0, cellRect.y, getWidth(), cellRect.height - dy, dx, dy);
					sgc.clipRect(0, cellRect.y, getWidth(), dy);
				}
				// if change in x origin only
				else if (dx < 0) {
					// Horizontal shifts are handled only when dy is zero, because the diagonal
					// case is already routed to a full repaint. The copy and clip mirror the
					// vertical case on the x axis, over the full table height.
					sgc.copyArea(	cellRect.x - dx, 0, cellRect.width + dx, getHeight(), dx, dy);
					sgc.clipRect(	cellRect.x + cellRect.width + dx, 0, -dx, getHeight());
				} else if (dx > 0) {
					sgc.copyArea(	cellRect.x, 0, cellRect.width - dx, getHeight(), dx, dy);
					sgc.clipRect(	cellRect.x, 0, dx, getHeight());
				}

				// paint the table offscreen
				cellAreaHandler.getCellAreaRenderer().paintComponent(sgc);

				// redraw the image onscreen
				gc.drawImage(store_image, 0, 0, this);
				sgc.dispose();
			}
		}

		// The origin recorded here is the baseline for the next paint's dx and dy. It is updated
		// on every path through the stored-image branch.
		store_origin.x = cell_origin_x;
		store_origin.y = cell_origin_y;
	}

	private void paintUsingStoredImage(Graphics gc) {
		// Obtain a graphics object from the stored image.
		Graphics sgc = getStoredGraphics(gc);

		// Fill the stored image with the table's background color
		Rectangle r = getBounds();
		// The whole stored image is refilled with the background and fully repainted, then copied
		// to the screen.
		sgc.setColor(getBackground());
		sgc.fillRect(r.x, r.y, r.width, r.height);

		// paint the table offscreen
		cellAreaHandler.getCellAreaRenderer().paintComponent(sgc);

		// redraw the image onscreen
		gc.drawImage(store_image, 0, 0, this);
		sgc.dispose();
	}

	private Graphics getStoredGraphics(Graphics gc) {
		// Obtain a graphics object from the stored image.
		Graphics sgc = store_image.getGraphics();

		// get it to have the same color, font and clip as the original
		sgc.setColor(gc.getColor());
		sgc.setFont(gc.getFont());
		// The clip is copied so the renderer repaints only the damaged region. A null clip bound
		// clears the clip, covering the whole image.
		sgc.setClip(gc.getClipBounds());

		return sgc;
	}

	// need to invalidate the stored image when the size changes
	public void reshape(int x, int y, int width, int height) {
		// Only a size change discards the image; moves keep it. Component.setBounds goes through
		// reshape, so size changes made via setBounds, setSize or resize all arrive here.
		if (width != getWidth() || height != getHeight()) {
			store_image = null; // allow the image to be garbage collected
		}
		super.reshape(x, y, width, height);
	}

	// ---------------------------------------------------------------
	// Have protected setters and getters for each of the rows and
	// columns. These are protected in case anyone needs to override
	// the way this data is stored in their subclass.
	// ---------------------------------------------------------------
	protected CellSize getRowCellSize(int row) {
		return (CellSize) rowHeights.getValue(row);
	}

	protected void setRowCellSize(int row, CellSize value) {
		if (rowHeights != null) {
			rowHeights.setValue(row, value);
			requestChange(16, row, -999);
		}
	}

	protected CellSize getColumnCellSize(int column) {
		return (CellSize) columnWidths.getValue(column);
	}

	protected void setColumnCellSize(int column, CellSize value) {
		if (columnWidths != null) {
			columnWidths.setValue(column, value);
			requestChange(32, -999, column);
		}
	}

	protected void setColumnWidthChanged(int column) {
		// Indices below -1 request a width change for all columns with no cell. Otherwise the
		// column is sent with row -998.
		if (column < -1)
			requestChange(32);
		else
			requestChange(32, -998, column);
	}

	protected boolean isRelayoutRequired() {
		return needs_relayout;
	}

	protected void setRelayoutRequired(boolean value) {
		needs_relayout = value;
	}

	protected boolean isRecalcRequired() {
		return this.needs_recalc;
	}

	protected void setRecalcRequired(boolean value) {
		needs_recalc = value;
	}

	protected boolean isRepaintRequired() {
		return needs_repaint;
	}

	protected void setRepaintRequired(boolean value) {
		needs_repaint = value;
	}

	protected void setRowHeightChanged(int row) {
		// Row counterpart: below -1 it affects all rows; otherwise the row is sent with column
		// -998.
		if (row < -1)
			requestChange(16);
		else
			requestChange(16, row, -998);
	}

	/**
	 * @exclude Internal function, not for public use: Returns margin_height +
	 *          cell_border_width.
	 */
	protected final int getTextHeightOffset() {
		// Defaults give 1 + 1 = 2 pixels of height offset. getTextWidthOffset gives 2 + 1 = 3.
		return margin_height + cell_border_width;
	}

	/**
	 * @exclude Internal function, not for public use: Returns margin_width +
	 *          cell_border_width.
	 */
	protected final int getTextWidthOffset() {
		return margin_width + cell_border_width;
	}

	// Passes a change request on to the table change handler
	protected void requestChange(int flags) {
		// -999 in both positions marks a request that names no particular cell.
		requestChange(flags, -999, -999);
	}

	protected void requestChange(int flags, int row, int column) {
		// Table must be displayable before change can be requested
		if (isDisplayable()) {
			tableChangeHandler.process(flags, row, column);
		}
	}

	protected void requestChange(int flags, JCCellRange cr) {
		// Table must be displayable before change can be requested
		if (isDisplayable()) {
			// Only the range end is clamped, to the last row and column. Example: rows 2..50 and
			// columns 0..3 on a 10-row table send 8 x 4 = 32 per-cell requests, one process call
			// per cell.
			int rcnt = Math.min(cr.end_row, getNumRows() - 1);
			int ccnt = Math.min(cr.end_column, getNumColumns() - 1);
			for (int r = cr.start_row; r <= rcnt; r++) {
				for (int c = cr.start_column; c <= ccnt; c++) {
					tableChangeHandler.process(flags, r, c);
				}
			}
		}
	}

	/**
	 * X-coordinate to column
	 * 
	 * @exclude
	 */
	protected int XtoColumn(int x) {
		return cellLayout.getColumn(x, 0);
	}

	/**
	 * Y-coordinate to row
	 * 
	 * @exclude
	 */
	protected int YtoRow(int y) {
		return cellLayout.getRow(0, y);
	}

	protected Class getColumnClass(int column) {
		// Always null in this class.
		return null;
	}

	// --------------------------------------------------------------
	// Code to handle inbuilt events
	// --------------------------------------------------------------
	// JCCellDisplayEvent listener methods
	// --------------------------------------------------------------
	/**
	 * Notifies listeners that the specified cell is about to be displayed.
	 * 
	 * @see #addCellDisplayListener
	 * @see #removeCellDisplayListener
	 */
	protected void fireJCCellDisplayEvent(JCCellDisplayEvent event) {
		// The listener fields start null. JCListenerList.add and remove return the list to keep,
		// so their results are stored back.
		Enumeration e = JCListenerList.elements(cellDisplayListeners);
		while (e.hasMoreElements()) {
			JCCellDisplayListener listener = (JCCellDisplayListener) e.nextElement();
			listener.cellDisplay(event);
		}
	}

	/**
	 * Adds a listener to receive cell display events.
	 * 
	 * @see #removeCellDisplayListener
	 * @see #fireJCCellDisplayEvent
	 * @see JCCellDisplayEvent
	 * @see JCCellDisplayListener
	 */
	public void addCellDisplayListener(JCCellDisplayListener l) {
		cellDisplayListeners = JCListenerList.add(cellDisplayListeners, l);
	}

	/**
	 * Removes the listener from the list to receive cell display events.
	 * 
	 * @see #addCellDisplayListener
	 * @see #fireJCCellDisplayEvent
	 * @see JCCellDisplayEvent
	 * @see JCCellDisplayListener
	 */
	public void removeCellDisplayListener(JCCellDisplayListener l) {
		cellDisplayListeners = JCListenerList.remove(cellDisplayListeners, l);
	}

	// --------------------------------------------------------------
	// JCEditCellEvent listener methods
	// --------------------------------------------------------------
	/**
	 * Notifies listeners that an edit cell operation in the table has occurred.
	 * Depending on the value of event.type this notification is either being
	 * sent before, during, or after an edit.
	 * 
	 * @see #addEditCellListener
	 * @see #removeEditCellListener
	 */
	protected void fireJCEditCellEvent(JCEditCellEvent event) {
		Enumeration e = JCListenerList.elements(editCellListeners);
		while (e.hasMoreElements()) {
			JCEditCellListener listener = (JCEditCellListener) e.nextElement();
			// Type 1 goes to before, 2 to during and 3 to after. Any other type reaches no
			// listener method.
			switch (event.getType()) {
				case 1:
					listener.beforeEditCell(event);
					break;
				case 2:
					listener.editCell(event);
					break;
				case 3:
					listener.afterEditCell(event);
					break;
			}
		}
	}

	/**
	 * Adds a listener to receive edit cell events.
	 * 
	 * @see #removeEditCellListener
	 * @see #fireJCEditCellEvent
	 * @see JCEditCellEvent
	 * @see JCEditCellListener
	 */
	public void addEditCellListener(JCEditCellListener l) {
		editCellListeners = JCListenerList.add(editCellListeners, l);
	}

	/**
	 * Removes the listener from the list to receive edit cell events.
	 * 
	 * @see #addEditCellListener
	 * @see #fireJCEditCellEvent
	 * @see JCEditCellEvent
	 * @see JCEditCellListener
	 */
	public void removeEditCellListener(JCEditCellListener l) {
		editCellListeners = JCListenerList.remove(editCellListeners, l);
	}

	// --------------------------------------------------------------
	// JCPaintEvent listener methods
	// --------------------------------------------------------------
	/**
	 * Notifies listeners that the table is about to paint or has painted.
	 * 
	 * @see #addPaintListener
	 * @see #removePaintListener
	 */
	protected void fireJCPaintEvent(JCPaintEvent event) {
		Enumeration e = JCListenerList.elements(paintListeners);
		while (e.hasMoreElements()) {
			JCPaintListener listener = (JCPaintListener) e.nextElement();
			// Type 0 is before paint and 1 is after. Other types are ignored.
			switch (event.getType()) {
				case 0:
					listener.beforePaint(event);
					break;
				case 1:
					listener.afterPaint(event);
					break;
			}
		}
	}

	/**
	 * Adds a listener to receive paint events.
	 * 
	 * @see #removePaintListener
	 * @see #fireJCPaintEvent
	 * @see JCPaintEvent
	 * @see JCPaintListener
	 */
	public void addPaintListener(JCPaintListener l) {
		paintListeners = JCListenerList.add(paintListeners, l);
	}

	/**
	 * Removes the listener from the list to receive paint events.
	 * 
	 * @see #addPaintListener
	 * @see #fireJCPaintEvent
	 * @see JCPaintEvent
	 * @see JCPaintListener
	 */
	public void removePaintListener(JCPaintListener l) {
		paintListeners = JCListenerList.remove(paintListeners, l);
	}

	// --------------------------------------------------------------
	// JCResizeCellEvent listener methods
	// --------------------------------------------------------------
	/**
	 * This method sends a resize event to all listeners registered for resize
	 * events, before, during or after a resize.
	 * 
	 * @see #addResizeCellListener
	 * @see #removeResizeCellListener
	 */
	protected void fireJCResizeCellEvent(JCResizeCellEvent event) {
		Enumeration e = JCListenerList.elements(resizeListeners);
		while (e.hasMoreElements()) {
			JCResizeCellListener listener = (JCResizeCellListener) e.nextElement();
			// Types 1, 2 and 4 are dispatched. doResizeEvents produces exactly these.
			switch (event.getType()) {
				case 1:
					listener.beforeResizeCell(event);
					break;
				case 2:
					listener.resizeCell(event);
					break;
				case 4:
					listener.afterResizeCell(event);
					break;
			}
		}
	}

	/**
	 * @exclude Sends the begin and resize events for a row or column at a
	 * specified location, and returns the event to be sent as the end event.
	 *  
	 * @see #fireJCResizeCellEvent
	 */
	protected JCResizeCellEvent doResizeEvents(int row, int column, int oldWidth, int oldHeight, int newWidth, int newHeight) {
		// Create and send an event saying we're about to resize
		JCResizeCellEvent event;
		// The begin event (type 1) carries only the old sizes. A listener that cancels it gets the
		// same object back, retyped as the end event, and the resize phase never fires.
		event = new JCResizeCellEvent(this, 1, row, column, oldWidth, oldHeight);

		// Fire the event
		fireJCResizeCellEvent(event);

		// If they cancelled the event, get out
		if (event.isCancelled()) {
			event.type = 4;
			return event;
		}

		// Fire a resize event
		event = new JCResizeCellEvent(this, 2, row, column, oldWidth, oldHeight);

		// set the new values
		event.setNewColumnWidth(newWidth);
		// The resize event (type 2) is a new object carrying the requested sizes. Its dimension
		// fields left at -999 are those the caller is not changing.
		event.setNewRowHeight(newHeight);

		// Fire the event
		fireJCResizeCellEvent(event);

		// Check if cancelled
		if (event.isCancelled()) {
			// A cancel during the resize phase clears the requested sizes to -999. isCancelled
			// stays true, so callers skip applying the change.
			event.setNewColumnWidth(-999);
			event.setNewRowHeight(-999);
		}

		// Every return path hands back a type 4 event. The caller fires it after applying or
		// skipping the change, so listeners receive afterResizeCell even for a cancelled resize.
		event.type = 4;

		return event;
	}

	/**
	 * Adds a listener to receive resize cell events.
	 * 
	 * @see #removeResizeCellListener
	 * @see #fireJCResizeCellEvent
	 * @see JCResizeCellEvent
	 * @see JCResizeCellListener
	 */
	public void addResizeCellListener(JCResizeCellListener l) {
		resizeListeners = JCListenerList.add(resizeListeners, l);
	}

	/**
	 * Removes the listener from the list to receive resize cell events.
	 * 
	 * @see #addResizeCellListener
	 * @see #fireJCResizeCellEvent
	 * @see JCResizeCellEvent
	 * @see JCResizeCellListener
	 */
	public void removeResizeCellListener(JCResizeCellListener l) {
		resizeListeners = JCListenerList.remove(resizeListeners, l);
	}

	// --------------------------------------------------------------
	// JCResizeCellMotionEvent listener methods
	// --------------------------------------------------------------
	/**
	 * Notifies listeners that a cell resize is being dragged.
	 * 
	 * @see #addResizeCellMotionListener
	 * @see #removeResizeCellMotionListener
	 */
	protected void fireJCResizeCellMotionEvent(JCResizeCellEvent event) {
		Enumeration e = JCListenerList.elements(resizeMotionListeners);
		while (e.hasMoreElements()) {
			JCResizeCellMotionListener listener = (JCResizeCellMotionListener) e.nextElement();
			listener.resizeCellDragged(event);
		}
	}

	/**
	 * Adds a listener to receive resize cell motion events.
	 * 
	 * @see #removeResizeCellMotionListener
	 * @see #fireJCResizeCellMotionEvent
	 * @see JCResizeCellMotionListener
	 */
	public void addResizeCellMotionListener(JCResizeCellMotionListener l) {
		resizeMotionListeners = JCListenerList.add(resizeMotionListeners, l);
	}

	/**
	 * Removes the listener from the list to receive resize cell motion events.
	 * 
	 * @see #addResizeCellMotionListener
	 * @see #fireJCResizeCellMotionEvent
	 * @see JCResizeCellMotionListener
	 */
	public void removeResizeCellMotionListener(JCResizeCellMotionListener l) {
		resizeMotionListeners = JCListenerList.remove(resizeMotionListeners, l);
	}

	// --------------------------------------------------------------
	// JCScrollEvent listener methods
	// --------------------------------------------------------------
	/**
	 * Notifies listeners that the table is scrolling or has scrolled.
	 * 
	 * @see #addScrollListener
	 * @see #removeScrollListener
	 */
	protected void fireJCScrollEvent(JCScrollEvent event) {
		Enumeration e = JCListenerList.elements(scrollListeners);
		while (e.hasMoreElements()) {
			JCScrollListener listener = (JCScrollListener) e.nextElement();
			// Type 1 is scroll and 2 is afterScroll. Other values are ignored.
			switch (event.getType()) {
				case 1:
					listener.scroll(event);
					break;
				case 2:
					listener.afterScroll(event);
					break;
			}
		}
	}

	/**
	 * Adds a listener to receive scroll events.
	 * 
	 * @see #removeScrollListener
	 * @see #fireJCScrollEvent
	 * @see JCScrollEvent
	 * @see JCScrollListener
	 */
	public void addScrollListener(JCScrollListener l) {
		scrollListeners = JCListenerList.add(scrollListeners, l);
	}

	/**
	 * Removes the listener from the list to receive scroll events.
	 * 
	 * @see #addScrollListener
	 * @see #fireJCScrollEvent
	 * @see JCScrollEvent
	 * @see JCScrollListener
	 */
	public void removeScrollListener(JCScrollListener l) {
		scrollListeners = JCListenerList.remove(scrollListeners, l);
	}

	// --------------------------------------------------------------
	// JCSelectEvent listener methods
	// --------------------------------------------------------------
	/**
	 * Notifies listeners that the table's selection values have changed.
	 * 
	 * @see #addSelectListener
	 * @see #removeSelectListener
	 */
	protected void fireJCSelectEvent(JCSelectEvent event) {
		Enumeration e = JCListenerList.elements(selectListeners);
		while (e.hasMoreElements()) {
			JCSelectListener listener = (JCSelectListener) e.nextElement();
			// Type 1 is before, 2 is during and 3 is after selection.
			switch (event.getType()) {
				case 1:
					listener.beforeSelect(event);
					break;
				case 2:
					listener.select(event);
					break;
				case 3:
					listener.afterSelect(event);
					break;
			}
		}
	}

	/**
	 * Adds a listener to receive select events.
	 * 
	 * @see #removeSelectListener
	 * @see #fireJCSelectEvent
	 * @see JCSelectEvent
	 * @see JCSelectListener
	 */
	public void addSelectListener(JCSelectListener l) {
		selectListeners = JCListenerList.add(selectListeners, l);
	}

	/**
	 * Removes the listener from the list to receive select events.
	 * 
	 * @see #addSelectListener
	 * @see #fireJCSelectEvent
	 * @see JCSelectEvent
	 * @see JCSelectListener
	 */
	public void removeSelectListener(JCSelectListener l) {
		selectListeners = JCListenerList.remove(selectListeners, l);
	}

	// --------------------------------------------------------------
	// JCSortEvent listener methods
	// --------------------------------------------------------------
	/**
	 * Notifies listeners that the table has been sorted.
	 * 
	 * @see #addSortListener
	 * @see #removeSortListener
	 */
	protected void fireJCSortEvent(JCSortEvent event) {
		Enumeration e = JCListenerList.elements(sortListeners);
		while (e.hasMoreElements()) {
			JCSortListener listener = (JCSortListener) e.nextElement();
			listener.sort(event);
		}
	}

	/**
	 * Adds a listener to receive sort events.
	 * 
	 * @see #removeSortListener
	 * @see #fireJCSortEvent
	 * @see JCSortEvent
	 * @see JCSortListener
	 */
	public void addSortListener(JCSortListener l) {
		sortListeners = JCListenerList.add(sortListeners, l);
	}

	/**
	 * Removes the listener from the list to receive sort events.
	 * 
	 * @see #addSortListener
	 * @see #fireJCSortEvent
	 * @see JCSortEvent
	 * @see JCSortListener
	 */
	public void removeSortListener(JCSortListener l) {
		sortListeners = JCListenerList.remove(sortListeners, l);
	}

	// --------------------------------------------------------------
	// JCTraverseCellEvent listener methods
	// --------------------------------------------------------------
	/**
	 * Notifies listeners that the traverse action has moved from one cell to
	 * another.
	 * 
	 * @see #addTraverseCellListener
	 * @see #removeTraverseCellListener
	 */
	protected void fireJCTraverseCellEvent(JCTraverseCellEvent event) {
		Enumeration e = JCListenerList.elements(traverseListeners);
		while (e.hasMoreElements()) {
			JCTraverseCellListener listener = (JCTraverseCellListener) e.nextElement();
			// Type 1 is traverseCell and 2 is afterTraverseCell.
			switch (event.getType()) {
				case 1:
					listener.traverseCell(event);
					break;
				case 2:
					listener.afterTraverseCell(event);
					break;
			}
		}
	}

	/**
	 * Adds a listener to receive traverse events.
	 * 
	 * @see #removeTraverseCellListener
	 * @see #fireJCTraverseCellEvent
	 * @see JCTraverseCellEvent
	 * @see JCTraverseCellListener
	 */
	public void addTraverseCellListener(JCTraverseCellListener l) {
		traverseListeners = JCListenerList.add(traverseListeners, l);
	}

	/**
	 * Removes the listener from the list to receive traverse events.
	 * 
	 * @see #addTraverseCellListener
	 * @see #fireJCTraverseCellEvent
	 * @see JCTraverseCellEvent
	 * @see JCTraverseCellListener
	 */
	public void removeTraverseCellListener(JCTraverseCellListener l) {
		traverseListeners = JCListenerList.remove(traverseListeners, l);
	}

	/**
	 * @exclude Frees resources used by the table. Sets all resources to null.
	 */
	public void dispose() {
		// Clear the layout manager before removing the children
		this.setLayout(null);

		// Children, scrollbars included, are removed before the scrollbar listeners are detached
		// below.
		this.removeAll();
		this.ui = null;

		if (hsb != null) {
			hsb.removeAdjustmentListener(adjustmentHandler);
			hsb = null;
		}
		if (vsb != null) {
			vsb.removeAdjustmentListener(adjustmentHandler);
			vsb = null;
		}
		// The wheel listener is removed through reflection on this class, which still works after
		// the fields above are cleared.
		this.removeTableMouseWheelListener();

		default_label_style = null;
		default_cell_style = null;
		moveables = null;

		if (adjustmentHandler != null) {
			adjustmentHandler.dispose();
			adjustmentHandler = null;
		}

		cellAreaHandler = null;
		cellLayout = null;
		cellStyles = null;
		columnWidths = null;

		if (dataView instanceof TableDataView)
			((TableDataView) dataView).dispose();

		dataView = null;

		// Reached through the class name, so this is static and cleared for every table in the
		// JVM.
		CellSizeHandler.cachedFontHeights = null;
		// focusManager is kept, but its edit traverse handler is cleared. Most methods dereference
		// the fields nulled here, so the table cannot be used after dispose.
		focusManager.setEditTraverseHandler(null);
		keyHandler = null;
		mouseHandler = null;
		rowHeights = null;
		selectionHandler = null;
		spanHandler = null;
		tableChangeHandler = null;
		tableLayout = null;
		userData = null;
	}

	// -----------------------------------------------------------
	// Popup menu
	// ----------------------------------------------------------- 
	protected TablePopupMenu createPopupMenu() {
		return new TablePopupMenu(this);
	}

	protected boolean showPopupMenu(int x, int y) {
		popupMenu.show(this, x, y);
		return true;
	}

	public void actionPerformed(ActionEvent event) {
		String command = event.getActionCommand();
		// Command 0 hides columns, 1 shows them and 2 opens the go-to-row dialog. Any other
		// command does nothing.
		if (command.equals(TablePopupMenu.commands[0])) {
			hideShowColumns(true);
		} else if (command.equals(TablePopupMenu.commands[1])) {
			hideShowColumns(false);
		} else if (command.equals(TablePopupMenu.commands[2])) {
			goToRow();
		}
	}

	protected void hideShowColumns(boolean hide) {
		// Collect the labels of the columns that can be hidden/shown
		TableDataModel dataSource = this.getDataSource();
		List dialogLabelList = new ArrayList();
		for (int i = 0; i < dataSource.getNumColumns(); i++) {
			// When hiding, the visible columns are listed. When showing, the hidden ones are
			// listed. Labels come from the data column behind each view index when the view is
			// sortable.
			if (hide != isColumnHidden(i)) {
				// Add column label to dialog list
				int dc = i;
				if (dataView instanceof SortableDataViewModel) {
					SortableDataViewModel sdvm = (SortableDataViewModel) getDataView();
					dc = sdvm.getDataColumn(i);
				}
				dialogLabelList.add(dataSource.getTableColumnLabel(dc));
			}
		}

		// With nothing to offer, an error dialog replaces the picker and no column state changes.
		if (dialogLabelList.size() == 0) {
			String err = LocaleBundle.string("JCTable Error");
			String msg = hide ? LocaleBundle.string("No_columns_hide") : LocaleBundle.string("No_columns_show");
			JCMessageHelper.showError(err, msg);
			return;
		}

		// Now there are some columns, so show dialog and set appropriate state
		Frame frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
		PickColumnsDialog dialog = new PickColumnsDialog(frame, hide, dialogLabelList.toArray());
		dialog.pack();
		dialog.center();
		dialog.show();
		int[] selected = dialog.getSelected();
		// A null or empty selection, including a cancelled dialog, leaves every column as it was.
		if (selected == null || selected.length == 0)
			return; // nothing selected or cancelled

		// set column states appropriately
		if (!hide) {
			int numRows = this.getNumRows();
			// Before showing columns, the estimate count is capped at 100 rows. For example, 40
			// rows gives 40, and 5000 rows gives 100.
			this.setVariableEstimateCount(numRows < 100 ? numRows : 100);
		}
		// Repainting is suspended while columns change one at a time. Re-enabling at the end
		// issues a single change if any flag is pending.
		this.setRepaintEnabled(false);
		int selectedItem = 0;
		int menuItem = -1;
		// This walk must visit the same columns in the same order as the list-building loop, so
		// that menuItem counts match the dialog's positions. The selected indices must be
		// ascending. Example: five columns, column 1 already hidden, hiding items 1 and 3 hides
		// columns 2 and 4.
		for (int i = 0; i < dataSource.getNumColumns(); i++) {
			if (hide != isColumnHidden(i)) {
				// assumes dialog items are in the same order as the columns
				menuItem++;
				if (menuItem == selected[selectedItem]) {
					this.setColumnHidden(i, hide);
					selectedItem++;
					// Stops once every selected item has been applied, so later columns are not
					// examined.
					if (selectedItem >= selected.length)
						break;
				}
			}
		}
		this.setRepaintEnabled(true);
	}

	protected void goToRow() {
		if (getCurrentCell().row == -999) {
			if (!traverse(0, 0, false, false))
				return; // no cell to traverse to, ignore
		}
		Frame frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
		// The dialog starts at the current row. The traverse below keeps the current column and
		// neither selects nor opens an editor.
		GotoRowDialog dialog = new GotoRowDialog(frame, getCurrentCell().row);
		dialog.open();
		traverse(dialog.getRow(), getCurrentCell().column, false, false);
	}

	public void requestFocus() {
		// Remember the current focus owner before requesting focus
		oldFocusOwner = getFocusManager().findFocusOwner(this);

		// The previous focus owner is recorded before focus is requested, as the edit and traverse
		// methods also do.
		super.requestFocus();
	}

	public void focusGained(FocusEvent event) {
		// Every focus gain is handed to the focus manager's cycle handling.
		getFocusManager().transferFocusCycle();
	}

	public void focusLost(FocusEvent event) {
		// no action
	}
	
}
