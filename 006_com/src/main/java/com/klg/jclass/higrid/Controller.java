/*
 * Turns keyboard and mouse events from the grid area and from the active cell editor into cell
 * navigation, editing, row and column resizing, column moves, row selection and clipboard copy and
 * paste. Each event is first mapped to an integer action code by getAction, which scans the
 * actions vector in insertion order and returns the first match; processKey and mousePressed then
 * switch on that code. Cell moves go through validateAndTraverse, which commits a modified editor,
 * then moveCurrentCellInternal moves the data model, and the editor is rebuilt by createEditor,
 * positionEditor and showEditor in that order. Mouse gestures use the resizingColumn, resizingRow,
 * selectingColumn and movingColumn flags, set on press or drag and cleared on release.
 * selectedRowNodes and lastSelectedRowNode carry the row selection and its anchor from one call to
 * the next.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;
import com.klg.jclass.cell.JCKeyModifier;
import com.klg.jclass.cell.JCValidateInterface;
import com.klg.jclass.cell.editors.BaseCellEditor;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.TreeIterator;
import com.klg.jclass.util.JCEnvironment;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
* The Controller object handles all user-driven (awt-level) events to the grid.
*/
public class Controller
	implements Serializable, JCCellEditorListener, KeyListener, MouseListener, MouseMotionListener
{
	static final long serialVersionUID = 4304445072571427191L;

    /**
     * Lower bound in pixels for a column width when a resize drag ends; column 0 of the indicator
     * area uses the folder icon style's maximum width instead.
     */
    public static final int	MINIMUM_COLUMN_WIDTH	= 8;
    /**
     * Lower bound in pixels for a row format's height when a row resize drag ends.
     */
    public static final int	MINIMUM_ROW_HEIGHT		= 8;
    /**
     * Pixels the mouse may move from the press point, on either axis, before a pressed header cell
     * stops counting as a column selection and starts a column move.
     */
    public static final int	SELECT_TOLERANCE		= 2;

    protected boolean		resizingColumn			= false;
    /**
     * X of the grabbed column divider in scrolled content coordinates, taken from the hit test in
     * mousePressed.
     */
    protected int			columnXResize			= 0;
    /**
     * Distance from the grabbed divider to the press point; mouseDragged subtracts it so the guide
     * line stays on the divider, and mouseReleased subtracts it from the width change.
     */
    protected int			xResizeOffset			= -1;
    protected int			columnIndexResize		= -1;

    protected boolean		resizingRow				= false;
    protected int			rowYResize				= 0;
    /**
     * Offset from the press point to the grabbed row divider, taken from the hit test; used both
     * to place the guide line and to compute the new height.
     */
    protected int			yResizeOffset			= -1;
    /**
     * Row node whose row format gets the new height when a row resize ends.
     */
    protected RowNode		resizeLevel				= null;
    /**
     * One-pixel black panel added to the grid area as a guide line for the whole of a resize drag
     * and removed again in mouseReleased.
     */
    protected JPanel		resizer					= null;
    /**
     * Copy of the hit cell whose format receives the new width when a column resize ends.
     */
    protected CellPosition	resizeCell				= null;

    protected boolean		movingColumn			= false;
    protected JColumnHeaderLabel columnLabel		= null;
    /**
     * Set while the mouse is outside the grid area; a column move released while it is set is
     * dropped.
     */
    protected boolean		mouseExited				= false;
    /**
     * Offset of the dragged header cell from the press x; positionColumnLabel adds the current
     * mouse x to it and uses its y as is.
     */
    protected Point			columnOrigin			= null;

    protected boolean		selectingColumn			= false;
    protected CellPosition	selectedCell			= null;
    /**
     * Press point with unscrolled x, compared against drag points with SELECT_TOLERANCE.
     */
    protected Point			originalMousePress		= null;

    protected CellPosition	currentCell				= null;
    protected JCCellEditor	currentCellEditor		= null;
    /**
     * True once the user works inside the editor; shouldProcessThisKey then lets the editor keep
     * every key it reserves.
     */
    protected boolean		inEditMode				= false;
    /**
     * Visible column index the user is aiming at, kept across vertical moves so that passing a row
     * with fewer visible columns does not lose the column.
     */
    protected int			desiredColumn			= 0;

    /**
     * Anchor for shift-style range selection; cleared whenever the selection is reset.
     */
    protected RowNode		lastSelectedRowNode		= null;
    protected Vector        selectedRowNodes        = null;

	/**
	 * Ordered HiGridAction list; set back to null when the last action is removed.
	 */
	protected Vector        actions;

	/**
	 * Action code being handled; processKey and mousePressed reset it to 0 when done.
	 */
	protected int			currentAction			= 0;
	/**
	 * True only while traverseToCell runs, which makes makeCellEditorVisible return early.
	 */
	protected boolean		duringTraversal			= false;

    /**
     * Class of the placeholder editor that createEditor uses when auto-edit is off and no event
     * started the edit.
     */
    protected Class			nullEditor				= null;
	private HiGrid			grid;

	/**
	 * Attached to the editor's focus component in addEditor and detached in removeEditor.
	 */
	protected HiGridFocusAdapter focusListener		= null;

	private boolean			fNewFocusModel			= false;

	/**
	 * The grid hands back its area through a wider type, so this cast is needed by every caller
	 * that uses GridArea methods.
	 */
	private GridArea getGridArea() {
		return (GridArea)grid.getGridArea();
	}

	//grid controller constructor
    public Controller(HiGrid grid)
    {
        // Builds the controller's state in a fixed order: default actions first, then the
        // selection vector, the placeholder editor class and the focus listener.
        super();
		this.grid = grid;

		// Clears any existing actions so the vector holds only the defaults added next.
		removeAllActions();
		createDefaultActions();

        selectedRowNodes = new Vector(10);

        try
        {
			// If this lookup fails, the stack trace is printed and nullEditor stays null.
			nullEditor = Class.forName("com.klg.jclass.higrid.NullCellEditor");
		}
        catch(Exception e)
        {
			e.printStackTrace();
		}

		// This flag picks the focus adapter class below, decides whether acquireFocusForCellEditor
		// touches the Swing FocusManager, and decides whether addEditor turns off focus traversal
		// keys on the editor.
		fNewFocusModel = JCEnvironment.getJavaVersion() >= 140;

		String focusListenerString = fNewFocusModel
			? "com.klg.jclass.higrid.HiGridFocusNew"
			: "com.klg.jclass.higrid.HiGridFocusOld";
		// On failure only a message is printed and focusListener stays null.
		try {
			Class c = Class.forName(focusListenerString);
			focusListener = (HiGridFocusAdapter)c.newInstance();
			focusListener.setGrid(grid);
		}
 		catch (Exception e) {
			System.out.println("FocusListener initialization error:"+e.getMessage());
		}
	}

	protected boolean isTraversing() {
		return duringTraversal;
	}

	protected CellPosition getCurrentCell()
    {
		return currentCell;
	}

	/**
	 * Clearing the current cell also detaches and drops the current editor through removeEditor.
	 */
	protected void setCurrentCell(CellPosition pos)
    {
		currentCell = pos;
		if (currentCell == null)
			removeEditor();
	}

	protected int getDesiredColumn()
    {
		return desiredColumn;
	}

	protected void setDesiredColumn(int column)
    {
		// Negative columns are clamped, so -1 is stored as 0.
		column = Math.max(0, column);
		desiredColumn = column;
	}

	/**
	 * Lists the unmodified Escape, Left, Right, Home, End and Tab keys and Shift+Tab;
	 * shouldProcessThisKey lets the grid handle these outside edit mode even when the editor
	 * reserves them.
	 */
	protected boolean containerReserved(JCKeyModifier km)
    {
		if (km.match(KeyEvent.VK_ESCAPE, 0))
			return true;
		if (km.match(KeyEvent.VK_LEFT, 0))
			return true;
		if (km.match(KeyEvent.VK_RIGHT, 0))
			return true;
		if (km.match(KeyEvent.VK_HOME, 0))
			return true;
		if (km.match(KeyEvent.VK_END, 0))
			return true;
		if (km.match(KeyEvent.VK_TAB, 0))
			return true;
		if (km.match(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK))
			return true;
		return false;
	}

	/**
	* This method checks the current editor to determine if this particular keystroke
	* (button and modifiers) needs to be processed or not.  It is layer that is below the
	* class that looks for matches in actions.  The assumption is that every key that doesn't
	* have an action associated with it (via grid/controller), should in fact be handled by
	* the editor (e.g., the 'a' key).
	* @param key The button that registered the event.
	* @param modifiers The modifiers that went with the button press.
	* @return Whether to process the event as normal (true) or ignore the event (false).
	*/
	protected boolean shouldProcessThisKey(int key, int modifiers)
	{
		// Without an editor the grid ignores every key.
		if (currentCellEditor == null) return false;

		// if there are no "reserved" keys for the editor, then process
		// all the keys as "normal" (="true")
		JCKeyModifier[] keycodes = currentCellEditor.getReservedKeys();
		if (keycodes == null || keycodes.length <= 0) return true;

		// check all the "reserved" keys for the editor.  If we have a match
		// and we are in edit mode (or the key is not "reserved" for the container),
		// then the key is not to be processed.
		for (int i=0; i<keycodes.length;i++) {
            // Null entries in the editor's reserved list are skipped.
            if (keycodes[i] == null) continue;
			// For example, with Left reserved by the editor: outside edit mode containerReserved
			// is true, the loop goes on and the method returns true so the grid moves left; in
			// edit mode it returns false and the editor keeps the arrow. A reserved key not in
			// containerReserved is always left to the editor.
			if (keycodes[i].match(key, modifiers)) {
				if (inEditMode || !containerReserved(keycodes[i]))
					return false;
            }
		}

		// A reserved key with no match is always processed as normal.
		return true;
	}

	/**
	* This method processes all user-driven keystroke events in the grid.  It performs
	* a switch over the set of actions and performs the corresponding operation (handling
	* the navigational cases in this method).  When the event is processed, it is consumed.
	* @param e - the KeyEvent that registered the button press.
	*/
	protected void processKey(KeyEvent e)
	{
		// Runs only for keys that pass shouldProcessThisKey; the chosen action decides the target
		// cell and whether the event is consumed and a traversal follows.
		int key = e.getKeyCode();
        int modifiers = e.getModifiers();

		if (!shouldProcessThisKey(key, modifiers))
			return;

		RowTree rowTree = grid.getRowTree();
		boolean changed = false;
		boolean needToContinue = true; 	// set to false to skip consuming the event and traversing
		CellPosition newPosition = null;
		// Starts from the stored desired column; horizontal moves overwrite it, vertical moves
		// keep it so goUp and goDown can map it into the new row.
		int newDesiredColumn = getDesiredColumn();
		// No matching action gives 0, which falls into the default branch and starts editing.
		int action = getAction(e);

		// Published during handling so getCurrentAction reports it; reset at the end.
		setCurrentAction(action);
		switch (action)
		{
		case 1 :
			// goLeft returns null at the row's first showing column; validateAndTraverse then only
			// validates and the cell stays put.
			newPosition = goLeft();
			if (newPosition != null)
				newDesiredColumn = getVisibleIndex(newPosition);
			break;
		case 2 :
			newPosition = goRight();
			if (newPosition != null)
				newDesiredColumn = getVisibleIndex(newPosition);
			break;
		case 3 :
			newPosition = goUp();
			break;
		case 4 :
			newPosition = goDown();
			break;
		case 5 :
			// Validating first means a failed commit blocks the page move; after scrolling, the
			// first record row from the new top row becomes the target.
			if (validateCell(null)) {
				grid.getVerticalScrollbar().scrollPageUp();
				newPosition = doTheRecordWalk(rowTree.getTopRowNode(), 0, true);
			}
			// Re-maps the kept desired visible column into the target row's actual column.
			if (newPosition != null)
				newPosition.columnIndex = getActualIndex(newPosition.row.getRowFormat(), newDesiredColumn);
			break;
		case 6 :
			if (validateCell(null)) {
				grid.getVerticalScrollbar().scrollPageDown();
				newPosition = doTheRecordWalk(rowTree.getTopRowNode(), 0, true);
			}
			if (newPosition != null)
				newPosition.columnIndex = getActualIndex(newPosition.row.getRowFormat(), newDesiredColumn);
			break;
		case 7 :
			if (validateCell(null)) {
				// Horizontal paging only scrolls; newPosition stays null so the current cell does
				// not change.
				grid.getHorizontalScrollbar().scrollPageUp();
			}
			break;
		case 8 :
			if (validateCell(null)) {
				grid.getHorizontalScrollbar().scrollPageDown();
			}
			break;
		case 9 :
			// Goes to the current row's first visible cell; a row with none gives a negative index
			// and stops without consuming the event.
			newPosition = new CellPosition(currentCell.row, currentCell.row.getRowFormat().getFirstVisibleCell());
			if (newPosition.columnIndex < 0) {
				needToContinue = false;
				break;
			}
			newDesiredColumn = getVisibleIndex(newPosition);
			// Scrolls back to the left edge so the first column is in view.
			grid.getHorizontalScrollbar().setValue(0);
			break;
		case 10 :
			newPosition = new CellPosition(currentCell.row, 0);
			// Goes to the current row's last visible cell.
			newPosition = getLastCell(newPosition.row);
			newDesiredColumn = getVisibleIndex(newPosition);
			break;
		case 11 :
			// Goes to the first visible cell of the first row in the whole tree that has one.
			newPosition = goHome();
			if (newPosition.columnIndex < 0) {
				needToContinue = false;
				break;
			}
			newDesiredColumn = getVisibleIndex(newPosition);
			grid.getHorizontalScrollbar().setValue(0);
			break;
		case 12 :
			// Goes to the last visible cell of the last row found by goEnd.
			newPosition = goEnd();
			newDesiredColumn = getVisibleIndex(newPosition);
			break;
		case 13 :
			// Moves right and wraps to the first visible cell of the next record row; at the very
			// last cell newPosition stays null.
			newPosition = goRight();
			if (newPosition == null) {
				newPosition = goDown();
				if (newPosition != null) {
					newPosition = getFirstCell(newPosition.row);
				}
			}
			if (newPosition != null)
				newDesiredColumn = getVisibleIndex(newPosition);
			break;
		case 14 :
			// Moves left and wraps to the last visible cell of the previous record row.
			newPosition = goLeft();
			if (newPosition == null) {
				newPosition = goUp();
				if (newPosition != null) {
					newPosition = getLastCell(newPosition.row);
				}
			}
			if (newPosition != null)
				newDesiredColumn = getVisibleIndex(newPosition);
			break;
		case 15 :
            // Only a row in state 0 is expanded and only one in state 1 is collapsed; others are
            // left as they are.
            if (currentCell.row.getState() == 0)
                expandFolder(currentCell.row);
			break;
		case 16 :
            if (currentCell.row.getState() == 1)
                collapseFolder(currentCell.row);
			break;
		case 17 :
			stopCellEditing();
			break;
		case 18 :
			cancelCellEditing();
			break;
		case 19 :
			// The popup is anchored below the current cell; the event is not consumed and no
			// traversal follows.
			showPopupMenu(e);
			needToContinue = false;
			break;
		case 20 :
			// Fires a column selection event for the current cell without moving.
			grid.fireHiGridColumnSelectionEvent(new HiGridColumnSelectionEvent(grid, 1, currentCell.row, currentCell, e));
			needToContinue = false;
			break;
		case 21 :
		case 22 :
			// Action 22 passes groupSelection as true, extending the selection from
			// lastSelectedRowNode to the current row.
			if (grid.isAllowRowSelection()) {
				doRowSelection(currentCell.row, grid.getRowSelectionMode(), action == 22);
			}
			needToContinue = false;
			break;
		case 23 :
			// Bound by default to Enter, Escape and the modifier and lock keys, so they neither
			// move the cell nor start an edit.
			needToContinue = false;
			break;
		case 24 :
			performCopyAction();
			needToContinue = false;
			break;
		case 25 :
			performPasteAction();
			needToContinue = false;
			break;
		default :
			// An unbound key on a grid or cell that cannot be edited leaves edit mode off.
			if ((!grid.isEditable()) || (!currentCell.format.isEditable()))
				inEditMode = false;

			makeCellEditorVisible(action);
			// When the placeholder is showing, popupEditor swaps in the cell's real editor using
			// this key event; with the newer focus model the typed character, or an empty string
			// for Backspace, is then written into that editor's text.
			if (currentCellEditor instanceof NullCellEditor) {
				popupEditor(e);
				acquireFocusForCellEditor();
				if (JCEnvironment.getJavaVersion() >= 140) {
					char keyChar = e.getKeyChar();
					if (keyChar != KeyEvent.CHAR_UNDEFINED) {
						String input = null;
						if (keyChar == KeyEvent.VK_BACK_SPACE) {
							input = new String();
						} else {
							input = String.valueOf(keyChar);
						}
						((BaseCellEditor)currentCellEditor).setText(input);
					}
				}
			} else
				acquireFocusForCellEditor();
			needToContinue = false;

			break;
		}
		// Only consumed events move; newPosition is rebuilt from its row and column so currentCell
		// does not share the object returned by the navigation helper.
		if (needToContinue) {
			e.consume();
			if (newPosition != null)
				newPosition = new CellPosition(newPosition.row, newPosition.columnIndex);
			validateAndTraverse(newPosition, newDesiredColumn, e);
		}
		// Resets to 0 so no action appears pending once handling is over.
		setCurrentAction(0); // to reflect that there are no pending actions
	}

	/**
	 * Key code held down now: set on press and cleared to 0 on release.
	 */
	protected int lastKeyProcessed = 0;

	protected void setCurrentAction(int action) {
		currentAction = action;
	}

	public int getCurrentAction() {
		return currentAction;
	}

	public void keyPressed(KeyEvent e)
	{
		lastKeyProcessed = e.getKeyCode();
		// All key handling happens on press; keyTyped does nothing.
		processKey(e);
	}

	/**
	* @param e KeyEvent - the event signaling the "keyReleased" event.
	*/
	public void keyReleased(KeyEvent e)
	{
		e.getKeyCode();
		lastKeyProcessed = 0;
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * @param newPosition CellPosition
	 * @return int
	 */
	public int getVisibleIndex(CellPosition newPosition)
	{
		// Converts an actual data format index into its index among the row's visible columns.
		return newPosition.row.getRowFormat().getVisibleColumnIndex(newPosition.columnIndex);
	}

	/**
	 * @param newRowFormat RowFormat
	 * @param newDesiredColumn int
	 * @return int
	 */
	public int getActualIndex(RowFormat newRowFormat, int newDesiredColumn)
	{
		// Clamps the desired visible column to the row's last visible one before mapping it back;
		// for example, desired 5 in a row with 3 visible columns uses visible index 2.
		int desiredColumn = Math.min(newDesiredColumn, newRowFormat.getVisibleColumnCount() - 1);
		return newRowFormat.getActualColumnIndex(desiredColumn);
	}

	protected CellPosition goHome()
	{
		return getFirstCell(null);
	}
	/**
	 * Starts from the last record row under the root's last child, lets LastRowWalk find the last
	 * row below it, and returns that row's last visible cell.
	 */
	protected CellPosition goEnd()
	{
		CellPosition newPosition = getLastCell(null);
		RowNode row = newPosition.row;
		LastRowWalk lrWalkable = new LastRowWalk(true);
		grid.getRowTree().walk(row, lrWalkable);
		newPosition = getLastCell(lrWalkable.getFoundNode());
		return newPosition;
	}
	protected CellPosition goUp()
	{
		// Shortcut: a previous sibling record row in state 0 is taken directly, keeping the
		// current actual column index.
		RowNode rowNode = currentCell.row;
		RowNode previousSibling = (RowNode) rowNode.getPreviousSibling();

		if (previousSibling != null &&
			previousSibling.getState() == 0 &&
			previousSibling.getRowFormat() instanceof RecordFormat)
		{
            CellPosition cell = new CellPosition(previousSibling, currentCell.columnIndex);
			return cell;
		}

		// Otherwise walks one record row up; landing on the current row means there is none above,
		// so null is returned and nothing moves.
		CellPosition newCell = doTheRecordWalk(currentCell.row, 1, false);
        if (newCell != null) {
			if (newCell.row == currentCell.row)
				return null;
			newCell.columnIndex = getActualIndex(newCell.row.getRowFormat(), getDesiredColumn());
        }
		return newCell;
	}
	protected CellPosition goDown()
	{
		RowNode rowNode = currentCell.row;
        // The sibling shortcut applies only when the current row is in state 0 and the next
        // sibling is a record row; otherwise the walk decides.
        if (rowNode.getState() == 0) {
            RowNode nextSibling = (RowNode) rowNode.getNextSibling();
            if (nextSibling != null &&
				nextSibling.getRowFormat() instanceof RecordFormat) {
				CellPosition cell = new CellPosition(nextSibling, currentCell.columnIndex);
                return cell;
            }
		}

		// The walk target gets its column from the desired visible column; the current row as
		// result means there is no row below.
		CellPosition newCell = doTheRecordWalk(currentCell.row, 1, true);
		if (newCell != null) {
			if (newCell.row == currentCell.row)
				return null;
			newCell.columnIndex = getActualIndex(newCell.row.getRowFormat(), getDesiredColumn());
		}
        return newCell;
	}
	protected CellPosition goLeft()
	{
		CellPosition newPosition = null;
		// Scans leftward, skipping columns that are not showing; for example from 3, with 2 hidden
		// and 1 showing, it returns column 1. From column 0 it returns null.
		int index = currentCell.columnIndex;
		while (index > 0) {
			index--;
			if (((CellFormat)currentCell.row.getRowFormat().getDataFormats().elementAt(index)).isShowing()) {
				newPosition = new CellPosition(currentCell.row, index);
				break;
			}
		}
		return newPosition;
	}
	protected CellPosition goRight()
	{
		CellPosition newPosition = null;
		int index = currentCell.columnIndex;
		// Scans rightward up to the last data format, skipping columns that are not showing; null
		// when none is found.
		int limit = currentCell.row.getRowFormat().getDataFormats().size() - 1;
		while (index < limit) {
			index++;
			if (((CellFormat)currentCell.row.getRowFormat().getDataFormats().elementAt(index)).isShowing()) {
				newPosition = new CellPosition(currentCell.row, index);
				break;
			}
		}
		return newPosition;
	}
	protected CellPosition goLevelHome(RowNode rowNode)
	{
		// Gives the first record row among the previous siblings that share the current format
		// node.
		return goLevelUp(rowNode, false);
	}

	protected CellPosition goLevelHome()
	{
		return goLevelHome(currentCell.row);
	}

	protected CellPosition goLevelUp()
	{
		return goLevelUp(currentCell.row, true);
	}

	protected CellPosition goLevelUp(RowNode rowNode, boolean upOneOnly)
	{
		// Walks previous siblings, skipping those that are not record rows and stopping at one
		// with another format node; upOneOnly stops at the first match. With no match the start
		// row itself is returned.
		RowNode finalRowNode = rowNode;
		FormatNode currentFormatNode = rowNode.getFormatNode();
		for ( ; ; )
		{
			rowNode = (RowNode)rowNode.getPreviousSibling();
			if (rowNode == null) break;
			if (!(rowNode.getRowFormat() instanceof RecordFormat)) continue;
			if (rowNode.getFormatNode() != currentFormatNode) break;

			finalRowNode = rowNode;
			if (upOneOnly) break;
		}
		return new CellPosition(finalRowNode, getActualIndex(finalRowNode.getRowFormat(), getDesiredColumn()));
	}
	protected CellPosition goLevelEnd(RowNode rowNode)
	{
		return goLevelDown(rowNode, false);
	}

	protected CellPosition goLevelEnd()
	{
		return goLevelDown(currentCell.row, false);
	}

	protected CellPosition goLevelDown()
	{
		return goLevelDown(currentCell.row, true);
	}

	protected CellPosition goLevelDown(RowNode rowNode, boolean downOneOnly)
	{
		// Mirror of goLevelUp over next siblings; downOneOnly stops at the first record sibling of
		// the same format node.
		RowNode finalRowNode = rowNode;
		FormatNode currentFormatNode = rowNode.getFormatNode();
		for ( ; ; )
		{
			rowNode = (RowNode)rowNode.getNextSibling();
			if (rowNode == null) break;
			if (!(rowNode.getRowFormat() instanceof RecordFormat)) continue;
			if (rowNode.getFormatNode() != currentFormatNode) break;

			finalRowNode = rowNode;
			if (downOneOnly) break;
		}
		return new CellPosition(finalRowNode, getActualIndex(finalRowNode.getRowFormat(), getDesiredColumn()));
    }

	protected CellPosition goLevelParent()
	{
		RowNode finalRowNode = currentCell.row;

		// Moves to the parent row unless the parent is the tree root, so top-level rows stay where
		// they are.
		RowNode parent = (RowNode)finalRowNode.getParent();
		if ((parent != null) && ((RowNode)grid.getRowTree().getRootNode() != parent))
			finalRowNode = parent;
        return new CellPosition(finalRowNode, getActualIndex(finalRowNode.getRowFormat(), getDesiredColumn()));
    }

	protected boolean isSourceEditorComponent(Object source)
	{
		// Compares against the same first traversable component that addEditor registered the
		// listeners on, so events from the editor skip grid-area handling.
		if (currentCellEditor != null && (Component)source == getFirstTraversable(currentCellEditor.getComponent()))
			return true;
		return false;
	}

    // CellEditorListener methods

	public void editingStopped(JCCellEditorEvent e)
	{
 	    // A modified editor is committed; if the commit fails, edit mode and the editor stay as
 	    // they are. An unmodified one is simply cancelled.
 	    if (currentCellEditor.isModified()) {
			if (commitAndConvert()) {
				inEditMode = false;
				handleAutoEdit();
			}
		} else {
			currentCellEditor.cancelCellEditing();
			inEditMode = false;
			handleAutoEdit();
		}
	}
    public void editingCanceled(JCCellEditorEvent e)
    {
		// Cancels the edit and, when auto-edit is off, swaps the placeholder back in.
		currentCellEditor.cancelCellEditing();
		inEditMode = false;
		handleAutoEdit();
	}

	public void cancelCellEditing()
	{
		// With auto-edit off the editor is not cancelled here, but handleAutoEdit replaces it and
		// removeEditor cancels it then.
		if ((currentCellEditor != null) && (grid.isAutoEdit()))
			currentCellEditor.cancelCellEditing();
		inEditMode = false;
		handleAutoEdit();
	}
	public void stopCellEditing()
	{
		// Edit mode ends only if the commit succeeds.
		if (currentCellEditor != null) {
			if (commitAndConvert()) {
				inEditMode = false;
				handleAutoEdit();
			}
		}
	}

	protected void handleAutoEdit()
	{
		// With auto-edit off, popupEditor with no event makes createEditor choose nullEditor
		// again, so every finished edit returns the cell to the placeholder.
		if (!grid.isAutoEdit())
			popupEditor(null);
	}

	public void mouseClicked(MouseEvent e)
	{
		if (isSourceEditorComponent(e.getSource()))
			return;
	}
	public void mouseEntered (MouseEvent e)
	{
		if (isSourceEditorComponent(e.getSource()))
			return;

		// With cursor tracking the cursor follows the dividers; otherwise the grid's default
		// cursor is set.
		if (grid.isTrackCursor()) {
			setOurCursor(e);
		}
		else {
			getGridArea().setCursor(grid.getDefaultCursor());
		}
		mouseExited = false;
		// Shows again a column label that was hidden when the mouse left during a move.
		if (columnLabel != null)
			columnLabel.setVisible(true);
	}
	public void mouseExited  (MouseEvent e)
	{
		if (isSourceEditorComponent(e.getSource()))
			return;

		// Restores the default cursor and hides a moving column label until the mouse returns.
		getGridArea().setCursor(Cursor.getDefaultCursor());
		mouseExited = true;
		if (columnLabel != null)
			columnLabel.setVisible(false);
	}

	public void mousePressed (MouseEvent e)
	{
		// A press on the placeholder turns it into the real editor, with the mouse event as the
		// initial event.
		Object source = e.getSource();
		if (source instanceof NullCellEditor) {
// start the edit mode and open up the editor if needed
			popupEditor(e);
			acquireFocusForCellEditor();
			return;
		}

		// A press inside the real editor only marks edit mode.
		if (isSourceEditorComponent(source)) {
			inEditMode = true;
			return;
		}
		if (source != getGridArea())
			return;

		RowTree rowTree = grid.getRowTree();
		GridArea gridArea = getGridArea();
		int x = e.getX();
		int y = e.getY();

		// Shifts x into scrolled content coordinates for the hit test; originalMousePress keeps
		// the raw x because drag events arrive unshifted.
		x += grid.getHorizontalScrollbar().getValue();
		originalMousePress = new Point(e.getX(), y);
		NullGraphics nullgc = getCellFromXY(new Point(x, y));

		// rowNode stays null when no cell was hit
		RowNode rowNode = null;
		if (nullgc.cell != null)
			rowNode = nullgc.cell.row;

		// Actions are checked only when the press is not on a resizable divider, so a left press
		// on a divider starts a resize even though button 1 maps to an action.
		if (duringRowResizing(nullgc)==false && duringColumnResizing(nullgc)==false) {
			boolean actionPerformed = true;
			int action = getAction(e);
			setCurrentAction(action);
			switch (action) {
				case 19:
					showPopupMenu(e);
					break;
				case 20:
					// Only real header data cells start a column selection; a plain click on a
					// record cell leaves actionPerformed false and falls through to the
					// left-button handling below, which moves to that cell.
					if (nullgc.cell == null || nullgc.cell.isIndicator || nullgc.cell.format == null) {
						actionPerformed = false;
						break;
					}
					if (rowNode == null || (rowNode.getRowFormat() instanceof HeaderFormat) == false) {
						actionPerformed = false;
						break;
					}

					selectingColumn = true;
					selectedCell = (CellPosition) nullgc.cell.clone();
					// Stores the cell's x minus the press x; for example, cell at 100 and press at
					// 130 give -30, and a drag to 200 then places the label at 170.
					columnOrigin = grid.getPointFromCellPosition(selectedCell);
					columnOrigin.x -= x;
					break;
				case 21:
				case 22:
					if (grid.isAllowRowSelection()) {
						// Ctrl and Shift clicks only select record rows.
						if ((rowNode != null) && (rowNode.getRowFormat() instanceof RecordFormat)) {
							doRowSelection(rowNode, grid.getRowSelectionMode(), action == 22);
						}
					}
					break;
				case 24:
					performCopyAction();
					break;
				case 25:
					performPasteAction();
					break;
				default :
					actionPerformed = false;
			}
			// A handled action ends the press here.
			if (actionPerformed) {
				setCurrentAction(0);
				return;
			}
		}

		// Resizing, folder toggling and cell traversal respond only to the left button.
		if (SwingUtilities.isLeftMouseButton(e) == false)
			return;

		if (duringRowResizing(nullgc)) {
			// Listeners can veto the resize by returning false from the event.
			if (grid.fireHiGridResizeCellEvent(new HiGridResizeCellEvent(grid, 1, rowNode))) {
				resizingRow = true;
				resizeLevel = rowNode;
				yResizeOffset = nullgc.rowYOffset;
				// The guide line starts on the divider: press y plus the divider offset.
				rowYResize = y + yResizeOffset;
				resizer = new JPanel();
				resizer.setVisible(false);
				resizer.setBackground(Color.black);
				// Index 0 puts the guide line on top of the other children of the grid area.
				getGridArea().add(resizer, 0);
				resizer.setBounds(0, rowYResize, grid.getSize().width, 1);
				resizer.setVisible(true);
			}
		} else if (duringColumnResizing(nullgc)) {
			// Listeners can veto the column resize by returning false from the event.
			if (grid.fireHiGridResizeCellEvent(new HiGridResizeCellEvent(grid, 2, rowNode, nullgc.resizeFormat.getName()))) {
				resizingColumn = true;
				columnXResize = nullgc.columnX;
				columnIndexResize = nullgc.columnIndex;
				resizeCell = new CellPosition(rowNode, columnIndexResize, nullgc.cell.isIndicator);
				resizeCell.format = nullgc.resizeFormat;
				xResizeOffset = x - columnXResize;
				resizer = new JPanel();
				resizer.setVisible(false);
				resizer.setBackground(Color.black);
				getGridArea().add(resizer, 0);
				// The divider x is turned back into view coordinates by subtracting the horizontal
				// scroll value.
				resizer.setBounds(columnXResize-grid.getHorizontalScrollbar().getValue(), 0, 1, grid.getSize().height);
				resizer.setVisible(true);
			}
		} else if (nullgc.overFolderIcon) {
			// A click on the folder icon toggles the row by its state.
			switch (rowNode.getState()) {
				case 0:
					expandFolder(rowNode);
					break;
				case 1:
					collapseFolder(rowNode);
					break;
			}
		} else if (nullgc.cell.format != null) {
			// A click in an edit-status renderer column commits the row unless its status is 4;
			// errors become error events, and the selection is cleared.
			if (grid.lookupTable.getCellRendererInstance(nullgc.cell.format.getCellRenderer()) instanceof HiGridEditStatusRenderer) {
				if (rowNode != null && 
					rowNode.getDataTableModel() != null &&
					rowNode.getDataTableModel().getRowStatus(rowNode.getBookmark()) != 4) {
					try {
						rowNode.getDataTableModel().commitRow(grid.getDataModelListener(), rowNode.getBookmark());
					}
					catch (Exception exception) {
						grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, exception));
					}
					resetRowSelection();
				}
			} else {
				if (rowNode != null && rowNode.getRowFormat() instanceof RecordFormat) {
					// Otherwise the click moves to the hit record cell and hands the mouse event
					// on as the editor's initial event.
					validateAndTraverse(nullgc.cell, rowNode.getRowFormat().getVisibleColumnIndex(nullgc.cell.columnIndex), e);
				}
			}
		} else {
			// A press that hits no cell format commits the editor.
			commitAndConvert();
		}
	}
	/**
	 * Ends whichever drag gesture is active; without one it returns before touching focus.
	 */
	public void mouseReleased(MouseEvent e)
	{
		if (isSourceEditorComponent(e.getSource()))
			return;

		int newWidth;
		int oldWidth;
		GridArea gridArea = getGridArea();
		int x = e.getX();

		x += grid.getHorizontalScrollbar().getValue();
		if (resizingColumn) {
			resizer.setVisible(false);
			gridArea.remove(resizer);
			oldWidth = resizeCell.format.getWidth();
			// For example, old width 80, divider at 300, press at 302 (offset 2) and release at
			// 340 give 80 + 340 - 300 - 2 = 118.
			newWidth = oldWidth + x - columnXResize - xResizeOffset;

			if (oldWidth != newWidth) {
				int minSize = MINIMUM_COLUMN_WIDTH;
				// Column 0 of the indicator area holds the folder icon, so it cannot be narrower
				// than the icon style allows.
				if (resizeCell.isIndicator && resizeCell.columnIndex == 0)
					minSize = grid.folderIconStyle.getMaximumWidth();
				newWidth = Math.max(newWidth, minSize);
				// Shift applies the width to every data cell of the row format; indicator columns
				// always change alone.
				if (e.isShiftDown() && resizeCell.isIndicator == false) {
					resizeCell.row.getRowFormat().setCellWidths(newWidth);
				}
				else {
					resizeCell.format.setWidth(newWidth);
				}
				grid.getRowTree().updateGridArea();
			}
			if (oldWidth != newWidth) {
				// The resize event fires only after the layout has been updated for the new width.
				grid.fireHiGridResizeCellEvent(new HiGridResizeCellEvent(grid, 4, resizeCell.row, resizeCell.format.getName()));
				grid.refresh();
			}
			resizeCell = null;
			resizingColumn = false;
		} else if (resizingRow) {
			int y = e.getY();

			resizer.setVisible(false);
			gridArea.remove(resizer);
			oldWidth = resizeLevel.getRowFormat().getHeight();
			// rowYResize already includes the offset, so the change is release y minus press y;
			// for example, height 20, press at 100 and release at 112 give 32.
			newWidth = oldWidth + y - rowYResize + yResizeOffset;
			if (oldWidth != newWidth) {
				newWidth = Math.max(newWidth, MINIMUM_ROW_HEIGHT);
				resizeLevel.getRowFormat().setHeight(newWidth);
				// The scrollable height grows by the change times the rows sharing this format
				// node; for example, 12 more pixels over 5 rows adds 60.
				int difference = (newWidth-oldWidth) * resizeLevel.getFormatNode().getNumberOfScrollableRows();

				RowTree rowTree = grid.getRowTree();
				rowTree.setScrollableRowsHeight(difference+rowTree.getScrollableRowsHeight());
				rowTree.updateGridArea();
			}
			resizingRow = false;
			if (oldWidth != newWidth) {
				grid.fireHiGridResizeCellEvent(new HiGridResizeCellEvent(grid, 3, resizeLevel));
				grid.refresh();
			}
		} else if (movingColumn) {
			// A move released outside the grid area is dropped.
			if (mouseExited) {
				mouseExited = false;
			} else {
				// Hit-tests at the header row's y so the drop target lies in the same header row;
				// exchangeColumns ignores any other target.
				NullGraphics nullgc = getCellFromXY(new Point(x, columnOrigin.y));
				exchangeColumns(selectedCell, nullgc.cell);
				grid.fireHiGridMoveCellEvent(new HiGridMoveCellEvent(grid, 2, selectedCell.row, selectedCell.getCellFormat().getName()));
			}
			grid.getGridArea().remove(columnLabel);
			columnLabel = null;
			movingColumn = false;
			grid.refresh();
		} else if (selectingColumn) {
			// Press and release within the tolerance count as a column selection.
			grid.fireHiGridColumnSelectionEvent(new HiGridColumnSelectionEvent(grid, 1, selectedCell.row, selectedCell, e));
			selectingColumn = false;
		} else
			return;
		// Clears every gesture flag and gives focus back to the editor.
		resizingColumn = resizingRow = movingColumn = selectingColumn = false;
		acquireFocusForCellEditor();
	}
	public void mouseDragged(MouseEvent e)
	{
		if (resizingColumn) {
			// The guide line follows the mouse in view coordinates; the column version keeps the
			// grabbed offset from the divider.
			resizer.setLocation(e.getX()-xResizeOffset, 0);
		} else if (resizingRow) {
			resizer.setLocation(0, e.getY()+yResizeOffset);
		} else if (movingColumn) {
			positionColumnLabel(e);
		} else if (selectingColumn) {
			// Once the drag passes the tolerance the selection is given up; a move starts only if
			// no listener vetoes it.
			if (Math.abs(originalMousePress.x - e.getX()) > SELECT_TOLERANCE ||
				Math.abs(originalMousePress.y - e.getY()) > SELECT_TOLERANCE) {
				selectingColumn = false;
				if (grid.fireHiGridMoveCellEvent(new HiGridMoveCellEvent(grid, 1, selectedCell.row, selectedCell.getCellFormat().getName()))) {
					movingColumn = true;
					createColumnLabel();
					grid.getGridArea().add(columnLabel, 0);
					positionColumnLabel(e);
				}
			}
		} else
			setOurCursor(e);
	}
	public void mouseMoved(MouseEvent e)
	{
		// During a resize or a column move the cursor is left as it is.
		if (resizingColumn || resizingRow || movingColumn)
			;
		else
			setOurCursor(e);
	}

	/**
	* @param e MouseEvent
	*/
	protected void setOurCursor(MouseEvent e)
	{
		// Uses the vertical resize cursor over a row divider that allows sizing, the horizontal
		// one over such a column divider, and the grid's default cursor elsewhere.
		if (isSourceEditorComponent(e.getSource()))
			return;

		if (grid.isTrackCursor() == false)
			return;

		int x = e.getX();
		int y = e.getY();

		x += grid.getHorizontalScrollbar().getValue();
		NullGraphics nullgc = getCellFromXY(new Point(x, y));
		GridArea gridArea = getGridArea();

		if (resizingRow == true || duringRowResizing(nullgc))
			gridArea.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
		else if (resizingColumn == true || duringColumnResizing(nullgc)) 	{
			gridArea.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		} else
			gridArea.setCursor(grid.getDefaultCursor());
	}

	protected void createColumnLabel()
	{
		// Builds a floating copy of the pressed header cell with its text, colors, font and full
		// area as bounds.
		CellFormat selectedFormat = selectedCell.getCellFormat();
		columnLabel = new JColumnHeaderLabel();
		columnLabel.setText(selectedFormat.getText());
		columnLabel.setBackground(selectedFormat.getBackground());
		columnLabel.setForeground(Color.black);
		columnLabel.setBounds(selectedFormat.getTotalArea());
		columnLabel.setBorder(new EmptyBorder(4, 4, 4, 4));
		columnLabel.setFont(selectedFormat.getFont());
	}

	protected class JColumnHeaderLabel extends JLabel
	{
        protected void paintComponent(Graphics g)
		{
			// Fills the clip with the background in XOR mode against gray so the label stands out
			// from the cells beneath, then paints the text normally.
			g.setXORMode(Color.gray);
			g.setColor(getBackground());
			((Graphics2D)g).fill(g.getClipBounds());
			g.setPaintMode();
			super.paintComponent(g);
		}
	}

	protected void positionColumnLabel(MouseEvent e)
	{
		// Only x follows the mouse; y stays on the header row.
		columnLabel.setLocation(columnOrigin.x + e.getX(), columnOrigin.y);
	}

	protected boolean duringRowResizing(NullGraphics nullgc)
	{
		// True only over a row divider whose row format allows height sizing.
		if (nullgc.overRowDivider && nullgc.cell.row.getRowFormat().getAllowHeightSizing())
			return true;
        return false;
	}

	protected boolean duringColumnResizing(NullGraphics nullgc)
	{
		if (nullgc.overColumnDivider == false) return false;

    	// Checks the indicator formats or the data formats, depending on which area the divider
    	// lies in.
    	Vector cellFormats = (nullgc.cell.isIndicator) ? nullgc.cell.row.getRowFormat().getIndicatorFormats() : nullgc.cell.row.getRowFormat().getDataFormats();

		return ((CellFormat)cellFormats.elementAt(nullgc.columnIndex)).getAllowWidthSizing();
	}

	/**
	 * Moves the element rather than swapping it; for example, [A,B,C,D] from 0 to 2 gives
	 * [B,C,A,D].
	 */
	protected void exchangeColumns(Vector dataFormats, int oldColumn, int newColumn)
	{
		Object o = dataFormats.elementAt(oldColumn);
		dataFormats.removeElementAt(oldColumn);
		dataFormats.insertElementAt(o, newColumn);
	}

	protected void exchangeColumns(CellPosition oldCell, CellPosition newCell)
	{
		// Ignores targets that are missing, in the indicator area, in another row, without a
		// format, or in the same column.
		if (oldCell == null || newCell == null) return;
		if (oldCell.isIndicator() || newCell.isIndicator()) return;
		if (oldCell.getRowNode() != newCell.getRowNode()) return;
		if (newCell.getCellFormat() == null) return;
		if (oldCell.getColumnIndex() == newCell.getColumnIndex()) return;

		FormatNode formatNode = oldCell.getRowNode().getFormatNode();
		int oldColumn = oldCell.getColumnIndex();
		int newColumn = newCell.getColumnIndex();

		// The same move is applied to the header and the record formats so the headers stay over
		// their data.
		exchangeColumns(formatNode.getHeaderFormat().getDataFormats(), oldColumn, newColumn);
		exchangeColumns(formatNode.getRecordFormat().getDataFormats(), oldColumn, newColumn);

		// If the current cell was in the moved column, it follows to the new index and the editor
		// is repositioned.
		if (currentCell.getRowNode().getRowFormat() == formatNode.getRecordFormat() &&
			currentCell.columnIndex == oldColumn) {
			currentCell.columnIndex = newColumn;
			setDesiredColumn(newColumn);
			positionEditor(true);
		}
	}

	protected boolean expandFolder(RowNode rowNode)
	{
		boolean proceed = false;
		if (rowNode != null && rowNode.getState() == 0) {
			// Listeners can veto the expansion; a second event is fired after the rows are
			// refreshed.
			proceed = grid.fireHiGridExpansionEvent(new HiGridExpansionEvent(grid, 1, rowNode));
			if (proceed) {
				GridArea gridArea = getGridArea();
				Cursor oldCursor = gridArea.getCursor();
				// Shows a wait cursor during the refresh and restores the previous cursor
				// afterwards.
				gridArea.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				resetRowSelection();
				grid.refreshRowAndBelow(rowNode, 0);
				grid.fireHiGridExpansionEvent(new HiGridExpansionEvent(grid, 3, rowNode));

				gridArea.setCursor(oldCursor);
			}
		}
		return proceed;
	}

	protected boolean collapseFolder(RowNode rowNode)
	{
		boolean proceed = false;
		if (rowNode != null && rowNode.getState() == 1) {
			proceed = grid.fireHiGridExpansionEvent(new HiGridExpansionEvent(grid, 2, rowNode));

			// If the current cell lies inside the folder, it moves to the folder row first; if
			// that move fails validation, the collapse is abandoned.
			if (proceed && currentCell.row.isChildOf(rowNode)) {
				CellPosition cell = new CellPosition(rowNode, getActualIndex(rowNode.getRowFormat(), getDesiredColumn()));
				if (!validateAndTraverse(cell, getDesiredColumn(), null))
					proceed = false;
			}
			if (proceed) {
				resetRowSelection();
				grid.refreshRowAndBelow(rowNode, 1);
				grid.fireHiGridExpansionEvent(new HiGridExpansionEvent(grid, 4, rowNode));
			}
		}
		return proceed;
	}

	protected void showEditor(boolean show)
	{
		// Does nothing on an empty tree or without an editor component; the grid's hidden-editor
		// setting forces the editor hidden.
		if (grid.getRowTree().getRootNode() == null || grid.getRowTree().getRootNode().getChildCount() <= 0) return;
		if (currentCellEditor == null || currentCellEditor.getComponent() == null) return;

		if (grid.isEditorHidden())
			show = false;
		currentCellEditor.getComponent().setVisible(show);
	}

	protected void initializeEditor() {
		initializeEditor(null);
	}

	protected void initializeEditor(AWTEvent initialEvent)
	{
		if (grid.getDataModel() == null) return;
		if (currentCell == null) return;

		Object o = null;
		try {
			// Reads the cell value by bookmark and column name; a read error is reported and the
			// editor is initialized with null.
			o = currentCell.row.getDataTableModel().getResultData(currentCell.row.getBookmark(), currentCell.format.getName());
		} catch (Exception e) {
			grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, e));
		}
		// Mouse events are retargeted to the editor component relative to the cell; for example,
		// cell at (100,40) and click at (130,55) become (30,15).
		if (initialEvent instanceof MouseEvent) {
			Point p = grid.getPointFromCellPosition(currentCell);
			MouseEvent m = (MouseEvent) initialEvent;
			initialEvent = new MouseEvent(currentCellEditor.getComponent(), m.getID(), m.getWhen(),
				m.getModifiers(), m.getX()-p.x, m.getY()-p.y, m.getClickCount(), m.isPopupTrigger());
		}
		currentCellEditor.initialize(initialEvent, currentCell.format, o);
		inEditMode = false;
	}
	protected void removeEditor()
	{
		// Cancels the edit, removes the component, and unregisters from the same first traversable
		// component that addEditor used.
		if (currentCellEditor != null) {
			currentCellEditor.cancelCellEditing();
			getGridArea().remove(currentCellEditor.getComponent());
			currentCellEditor.removeCellEditorListener(this);
			if (currentCellEditor instanceof JCValidateInterface) {
				((JCValidateInterface)currentCellEditor).removeValidateListener(grid);
			}
			Component editorComponent = currentCellEditor.getComponent();
			if (editorComponent != null) {
				Component focusComponent = getFirstTraversable(editorComponent);
				if (focusComponent != null) {
					focusComponent.removeKeyListener(this);
					focusComponent.removeMouseListener(this);
					focusComponent.removeFocusListener(focusListener);
				}
			}
			currentCellEditor = null;
		}
	}
	//adds the listeners to the editor
	protected void addEditor()
	{
		// Registers this controller as key, mouse and editor listener and the grid as validate
		// listener; an editor without a component gets none of these.
		Component editorComponent = currentCellEditor.getComponent();
		if (editorComponent != null) {
			currentCellEditor.addCellEditorListener(this);
			if (currentCellEditor instanceof JCValidateInterface) {
				((JCValidateInterface)currentCellEditor).addValidateListener(grid);
			}
			Component focusComponent = getFirstTraversable(editorComponent);
			if (focusComponent != null) {
				focusComponent.addKeyListener(this);
				focusComponent.addFocusListener(focusListener);
				// Turning off traversal keys delivers Tab to keyPressed, where it maps to the Tab
				// actions.
				if (fNewFocusModel) {
					focusComponent.setFocusTraversalKeysEnabled(false);
				}
				focusComponent.addMouseListener(this);
			}
		}
	}
	protected void createEditor() {
		createEditor(null);
	}

	protected void createEditor(AWTEvent initialEvent)
	{
		if (grid.getDataModel() == null) return;
		if (currentCell == null) return;

		showEditor(false);
		removeEditor();

		// Chooses the cell's own editor when auto-edit is on or an event started the edit;
		// otherwise the placeholder class.
		currentCellEditor = grid.lookupTable.getCellEditorInstance((grid.isAutoEdit() || initialEvent != null) ? currentCell.format.getCellEditor() : nullEditor);

		addEditor();
		initializeEditor(initialEvent);
		// The new editor ends hidden; popupEditor and repositionCurrentCell show it afterwards.
		showEditor(false);
	}
	protected void positionEditor()
	{
		positionEditor(false);
	}

	protected void positionEditor(boolean wantFocus)
	{
		// Creates the editor if needed, then removes and re-adds it at index 0 so it sits on top
		// of the grid area.
		if (grid.getRowTree().getRootNode() == null || grid.getRowTree().getRootNode().getChildCount() <= 0) return;
		if (currentCellEditor == null)
			createEditor();
		if (currentCellEditor == null || currentCell == null ||
			currentCell.format == null || currentCell.row == null)
			return;

		Component editorComponent = currentCellEditor.getComponent();
		if (editorComponent == null) return;
		getGridArea().remove(currentCellEditor.getComponent());
		NullGraphics nullgc = getXYFromCell(currentCell);
		// If the layout pass does not reach the cell, the editor stays removed.
		if (nullgc.finishedOperation == false) 
			return;
		// Takes the cell filled in by the layout pass, which carries the point used below.
		currentCell = nullgc.cell;

		getGridArea().add(editorComponent, 0);
		// Starts from the cell width and row height; getEditorSize may then grow it.
		Dimension editorSize = new Dimension(currentCell.format.getTotalArea().width, currentCell.row.getHeight());

		getEditorSize(editorComponent, currentCell.format, editorSize);
		// The cell x is converted into view coordinates by subtracting the horizontal scroll
		// value.
		editorComponent.setBounds(currentCell.point.x - grid.getHorizontalScrollbar().getValue(), currentCell.point.y, editorSize.width, editorSize.height);
		if (wantFocus)
			acquireFocusForCellEditor();
	}

	protected void acquireFocusForCellEditor()
	{
		if (currentCellEditor == null) return;

		// The Swing FocusManager is touched only with the older focus model.
		if (!fNewFocusModel) {
			if ((currentCellEditor instanceof JComboBox) || currentCellEditor instanceof JCCellEditor)
				javax.swing.FocusManager.disableSwingFocusManager();
			else
				javax.swing.FocusManager.setCurrentManager(javax.swing.FocusManager.getCurrentManager());
		}

		Component focusComponent = getFirstTraversable(currentCellEditor.getComponent());
		// Focus is requested when the component lacks it, and always for text components and the
		// placeholder.
		if (focusComponent != null && 
			(focusComponent.hasFocus() == false || 
			focusComponent instanceof JTextComponent ||
			focusComponent instanceof NullCellEditor)) {
			getGridArea().getFocusManager().requestFocus();
			getGridArea().getFocusManager().requestFocus(focusComponent);
		}
	}

	protected void getEditorSize(Component editComponent, CellFormat format, Dimension cellSize)
	{
		// Policy 1 grows to the editor's minimum size and policy 2 to its preferred size; other
		// values keep the cell size. It never shrinks; for example, cell width 60 with preferred
		// width 90 under policy 2 gives 90.
		switch (format.getEditWidthPolicy())
		{
		case 1 :
			cellSize.width = Math.max(editComponent.getMinimumSize().width, cellSize.width);
			break;
		case 2 :
			cellSize.width = Math.max(editComponent.getPreferredSize().width, cellSize.width);
			break;
		default :
			break;
		}
		switch (format.getEditHeightPolicy())
		{
		case 1 :
			cellSize.height = Math.max(editComponent.getMinimumSize().height, cellSize.height);
			break;
		case 2 :
			cellSize.height = Math.max(editComponent.getPreferredSize().height, cellSize.height);
			break;
		default :
			break;
		}
	}
	/**
	* @param editorComponent Component
	* @return Component
	*/
	protected Component getFirstTraversable(Component editorComponent)
	{
		// Returns the container itself if focusable, else its first focusable direct child, else
		// its first child, else null; a non-container is returned as is.
		if (editorComponent == null) return null;
		if (editorComponent instanceof Container) {
			if (editorComponent.isFocusTraversable()) return editorComponent;

			Component[] children = ((Container)editorComponent).getComponents();
			for (int p=0; p<children.length; p++) {
				if (children[p].isFocusTraversable())
					return children[p];
			}
			if (children.length > 0)
				return children[0];
			return null;
		} else
			return editorComponent;
	}

	protected void positionCurrentCell()
	{
		// Acts only when there is no current cell, choosing the first visible cell in the tree
		// without refreshing.
		if (currentCell == null || currentCell.row == null) {
			CellPosition newPosition = getFirstCell(null);
			if (newPosition == null) return;

			setDesiredColumn(getVisibleIndex(newPosition));
			moveCurrentCellInternal(newPosition, getVisibleIndex(newPosition), false, true);
		}
	}
	protected void repositionCurrentCell(RowNode rowNode, boolean showEditor, boolean moveEditor)
	{
		if (rowNode == null) return;

		// Moves to the row's first visible cell, then rebuilds and places the editor.
		CellPosition cell = new CellPosition(rowNode, rowNode.getRowFormat().getFirstVisibleCell());

		moveCurrentCellInternal(cell, getVisibleIndex(cell), showEditor, moveEditor);
        createEditor();
		positionEditor();
		if (showEditor)
	    	showEditor(true);
	}

	protected CellPosition getLastCell(RowNode row)
	{
		int column = -1;
		// With no row given, it walks backward from the root's last child to a record row; null is
		// returned if the row has no visible cell.
		if (row == null) {
			row = (RowNode) grid.getRowTree().getRootNode().getLastChild();
			CellPosition lastCell = doTheRecordWalk(row, 0, false);
			row = lastCell.row;
		}

		column = row.getRowFormat().getLastVisibleCell();
		if (column < 0)
			return null;
		return new CellPosition(row, column);
	}
	protected CellPosition getFirstCell(RowNode row)
	{
		int column = -1;
		if (row == null) {
			// Iterates over the whole tree to the first row with a visible cell; if none is found
			// the column stays negative and null is returned.
			TreeIterator ti = grid.getRowTree().getRootNode().getIterator();

			while (ti.hasMoreElements()) {
				row = (RowNode)ti.get();
				column = row.getRowFormat().getFirstVisibleCell();
				if (column >= 0)
					break;
				ti.nextElement();
			}
		} else {
			column = row.getRowFormat().getFirstVisibleCell();
		}
		if (column < 0)
			return null;
		return new CellPosition(row, column);
	}
	/**
	* Validates the data in the editor and stores it back the associated data model.
	* @return whether the data handled okay (if false, keep the focus on the editor).
	*/
	protected boolean commitAndConvert()
	{
		boolean result = false;

		// Without an editor or a current cell, or when the row status is 5 or 3, nothing is
		// written and true is returned.
		if (currentCellEditor != null && currentCell != null &&
			currentCell.row.getDataTableModel().getRowStatus(currentCell.row.getBookmark()) != 5 &&
			currentCell.row.getDataTableModel().getRowStatus(currentCell.row.getBookmark()) != 3) {
			if (grid.isEditable() && currentCell.format.isEditable()) {
				// An editor that rejects its value returns false, which keeps the user in the
				// cell.
				if (!currentCellEditor.stopCellEditing()) {
					return false;
				}
				Object o = currentCellEditor.getCellEditorValue();

				String columnId = currentCell.format.getName();
				result = true;
				try {
					// Writes by bookmark and column name; a failure becomes an error event and a
					// false result.
					currentCell.row.getDataTableModel().updateCell(grid.getDataModelListener(), currentCell.row.getBookmark(), columnId, o);
				} catch (Exception e) {
					grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, e));
					result =  false;
				}
			} else {
				// On a cell that cannot be edited, the edit is discarded and the move may go on.
				currentCellEditor.cancelCellEditing();
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	* Returns the adjustment necessary to make the editor fit completely into the
	* width of the grid.
	* @param cellPosition - the cell into which to fit.
	*
	* @return the adjustment necessary for the fit (can be negative).
	*/
	protected int horizontalCellAdjustment(CellPosition cellPosition)
	{
		if (cellPosition != null) {
			GridArea gridArea = getGridArea();
			GridScrollbar horizontalScrollbar = grid.getHorizontalScrollbar();
			int cellWidth = cellPosition.format.getTotalArea().width;
			int gridAreaWidth = gridArea.getSize().width;

			// For example, with scroll 200 and grid width 400: a cell at 150 with width 100 ends
			// before 400, so -200 scrolls fully left; with width 300 it returns -50, lining up its
			// left edge.
			if (cellPosition.point.x < horizontalScrollbar.getValue()) {
				if (cellPosition.point.x + cellWidth < gridAreaWidth)
					return 0 - horizontalScrollbar.getValue();
				else
					return cellPosition.point.x - horizontalScrollbar.getValue();
			} else {
				// A cell at least as wide as the view that starts inside it needs no scroll.
				if (cellWidth >= gridAreaWidth)
					return 0;

				// For example, scroll 0, cell at 350 with width 100 and grid width 400 give +50.
				if (cellPosition.point.x + cellWidth > gridAreaWidth + horizontalScrollbar.getValue())
					return (cellPosition.point.x + cellWidth) - (gridAreaWidth + horizontalScrollbar.getValue());
			}
		}
		return 0;
	}

	protected boolean scrollEditorIntoView(int action)
	{
		if (currentCell == null) return false;
		if (getGridArea().getSize().height <= 0) return false;

		boolean needRepaint = false;
		RowTree rowTree = grid.getRowTree();
		NullGraphics nullgc = getXYFromCell(currentCell);
		CellPosition cell = nullgc.cell;
		// A cell the layout pass did not reach becomes the top row, except for action 4; a partly
		// visible row gets a top row that makes it the last fully visible one.
		if (nullgc.finishedOperation == false && action != 4) {
			rowTree.setTopRow(currentCell.row);
			nullgc = getXYFromCell(currentCell);
			cell = nullgc.cell;
			needRepaint = true;
		} else if (nullgc.fullyVisible == false) {
			RowNode rowNode = rowTree.getTopRowNodeFromLastFullyVisibleRow(currentCell.row);
			rowTree.setTopRow((rowNode == null) ? currentCell.row : rowNode);
			needRepaint = true;
		}
		// Horizontal adjustment happens in place; only vertical changes are reported back.
		int adjustment = horizontalCellAdjustment(cell);
		if (adjustment != 0) {
			GridScrollbar horizontalScrollbar = grid.getHorizontalScrollbar();
			horizontalScrollbar.setValue(adjustment+horizontalScrollbar.getValue());
		}
		return needRepaint;
	}
	public void makeCellEditorVisible()
	{
		makeCellEditorVisible(0);
	}
	protected void makeCellEditorVisible(int action)
	{
		// Skipped during traversal, which scrolls itself; after a scroll the grid is refreshed,
		// focus is requested and edit mode is set.
		if (isTraversing()) return;

		if (scrollEditorIntoView(action)) {
			grid.refresh();
			acquireFocusForCellEditor();
			inEditMode = true;
		}
	}
	public boolean moveCurrentCell(CellPosition newPosition, int newDesiredColumn)
	{
		if (newPosition == null) return false;
		// Rejects rows that are not record rows and columns without a format; the column comes
		// from the desired visible column, and the move goes through validation.
		if (!(newPosition.getRowNode().getRowFormat() instanceof RecordFormat)) return false;

		newPosition.setColumnIndex(getActualIndex(newPosition.getRowNode().getRowFormat(), newDesiredColumn));
		if (newPosition.getCellFormat() == null) return false;
		return validateAndTraverse(newPosition, newDesiredColumn, null);
	}
	public boolean moveCurrentCell(CellPosition newPosition, int newDesiredColumn, boolean refresh, boolean moveInDataModel)
	{
		// Ignores refresh and moveInDataModel and uses the public two-argument path.
		return moveCurrentCell(newPosition, newDesiredColumn);
	}
	protected boolean moveCurrentCellInternal(CellPosition newPosition, int newDesiredColumn)
	{
		return moveCurrentCellInternal(newPosition, newDesiredColumn, true, true);
	}
	protected boolean moveCurrentCellInternal(CellPosition newPosition, int newDesiredColumn, boolean refresh, boolean moveInDataModel)
	{
		// oldPosition is a clone, so later changes to currentCell leave it intact for restoring
		// and for the traverse event.
		boolean changedRow = (currentCell == null) ? true : (currentCell.row != newPosition.row);
		CellPosition oldPosition = null;
		if (currentCell != null)
			oldPosition = (CellPosition) currentCell.clone();
		boolean moveSucceeded = true;
		boolean ideStrangeness = false;
		boolean repaintAll = false;

		DataTableModel newDataTable = newPosition.row.getDataTableModel();
		long newBookmark = newPosition.row.getBookmark();
		int rowIndex = newDataTable.getRowIndex(newBookmark);
		DataTableModel parentDataTable = (DataTableModel)((DataSourceTreeNode)newDataTable).getParent();
		long parentBookmark = newDataTable.getParentBookmark();

		// Only a row change moves the data model; a failed or throwing moveToRow keeps the old
		// cell.
		if (changedRow) {
			if (moveInDataModel) {
				try {
					moveSucceeded = grid.getDataModel().moveToRow(
						grid.getDataModelListener(),
						newDataTable,
						newBookmark);
				} catch (Exception e) {
					grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, e));
					moveSucceeded = false;
				}
			}
			if (moveSucceeded) {
				DataModel dataModel = newDataTable.getMetaData().getDataModel();
				DataSourceTreeNode node = (DataSourceTreeNode) newDataTable;
				DataSourceTreeNode root = (DataSourceTreeNode)dataModel.getDataTableTree().getRoot();
				// ideStrangeness is set when the table is detached, the row's root ancestor is
				// missing from the root table, or the model's current global bookmark is not the
				// target.
				ideStrangeness = (node.getParent() == null && node != root) ||
					((DataTableModel)root).getRowIndex(((DataTableModel) node).getRootAncestorBookmark(newBookmark)) == -1 ||
					newBookmark != dataModel.getCurrentGlobalBookmark();

				// look the row node up again when the table is detached, the row is not
				// under the root table, or the data model's current row differs
				if (ideStrangeness) {
					// Finds the row node again from the model; any exception here leaves
					// newPosition unchanged.
					try {
						RowNode rowNode = null;
						if (node == root && oldPosition.row.getDataTableModel() == root) {
							if (dataModel.getCurrentGlobalTable() != null)
								rowNode = grid.getRowTree().findRecordRowNode(null, dataModel.getCurrentGlobalTable().getRowIdentifier(rowIndex));
						} else if (oldPosition.row.getDataTableModel() == root) {
							rowNode = grid.getRowTree().findFirstRowNode(null, (DataTableModel) root);
							if (rowNode != null) {
								newDesiredColumn = Math.max(
									0,
									rowNode.getRowFormat().getFirstVisibleCell());
							} else {
								newDesiredColumn = 0;
							}
						} else if (node != root) {
							rowNode = grid.getRowTree().findRecordRowNode(
								null,
								parentDataTable.createTable(
									grid.getDataModelListener(),
									parentBookmark,
									(DataSourceTreeNode) newDataTable.getMetaData())
									.getRowIdentifier(rowIndex));
						}
						newPosition = new CellPosition(rowNode, newDesiredColumn);
					} catch (Exception e) {
					}
				}
				// If the row found has another bookmark, the model moves there too and the whole
				// grid repaints.
				if (newPosition.row.getBookmark() != newBookmark) {
					try {
						grid.getDataModel().moveToRow(grid.getDataModelListener(), newPosition.row.getDataTableModel(), newPosition.row.getBookmark());
					} catch (Exception e) {
						grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, e));
					}
					repaintAll = true;
				}
				currentCell = newPosition;
				grid.refreshEditStatus(oldPosition, refresh);
			}
		}
		if (moveSucceeded) {
			currentCell = newPosition;
			// On success the desired column is stored, any selection is cleared and a traverse
			// event carries the old and new positions.
			setDesiredColumn(newDesiredColumn);
			grid.refreshEditStatus(currentCell, refresh);
			if (getSelectedRows().size() != 0)
				resetRowSelection();
		} else {
			currentCell = oldPosition;
		}
		if (repaintAll)
			grid.refresh();
		if (moveSucceeded)
			grid.fireHiGridTraverseEvent(new HiGridTraverseEvent(grid, 1, oldPosition, newPosition));

		return moveSucceeded;
	}
	protected boolean validateCell(CellPosition newCellPosition) {
		return validateCell(newCellPosition, true);
	}
	protected boolean validateCell(CellPosition newCellPosition, boolean refresh)
	{
		// Commits only a modified editor; an unmodified one passes with no write.
		if (currentCellEditor != null && currentCellEditor.isModified()) {
			if (!commitAndConvert())
				return false;

			if (refresh) {
				// A null target refreshes the current row's edit status; otherwise only the
				// current cell is refreshed.
				if (newCellPosition == null)
					grid.refreshEditStatus(currentCell, true);
				else
					grid.refreshCell(currentCell);
			}
		}
		return true;
	}

	/**
	*
	* @param newCellPosition CellPosition
	* @param initialEvent AWTEvent
	* @return boolean whether it worked (true) or not (false)
	*/
	protected boolean traverseToCell(CellPosition newCellPosition, int newDesiredColumn, AWTEvent initialEvent)
	{
		// A null target only returns true, so keys that do not move still count as a success.
		duringTraversal = true;
		if (newCellPosition != null) {
			if (moveCurrentCellInternal(newCellPosition, newDesiredColumn)==false) {
				duringTraversal = false;
				return false;
			}

			showEditor(false);
			RowTree rowTree = grid.getRowTree();
			RowNode rowNode = rowTree.getTopRowNode();
			int offset = grid.getVerticalScrollbar().getValue();

            int action = getAction(initialEvent);
            scrollEditorIntoView(action);

			// Key events bound to an action start the editor without an event, so arrow keys do
			// not seed it; unbound keys and mouse events are passed on.
			if (initialEvent instanceof KeyEvent)
				popupEditor((action != 0) ? null : initialEvent);
			else
				popupEditor(initialEvent);
			acquireFocusForCellEditor();
		}
		duringTraversal = false;
		return true;
	}
	protected void popupEditor(AWTEvent initialEvent)
	{
		// The order matters: createEditor leaves the editor hidden, positionEditor adds and places
		// it, and showEditor makes it visible.
		createEditor(initialEvent);
		positionEditor(true);
		showEditor(true);
	}
	protected boolean validateAndTraverse(CellPosition newCellPosition, int newDesiredColumn, AWTEvent initialEvent)
	{
		// A failed commit blocks the move and keeps the current cell.
		if (!validateCell(newCellPosition)) return false;
		return traverseToCell(newCellPosition, newDesiredColumn, initialEvent);
	}
	protected NullGraphics getCellFromXY(Point point)
	{
		// Hit-tests by running the row tree's display pass with a NullGraphics in operation 3 at
		// the point; callers read the cell and divider fields it fills.
		NullGraphics nullgc = new NullGraphics(3, grid, null, point);

		grid.getRowTree().displayRuntimeTree(nullgc);
		return nullgc;
	}
	protected NullGraphics getXYFromCell(CellPosition cellPosition)
	{
		// Works on a copy so the layout pass fills that copy rather than the caller's cell;
		// indicator cells use operation 2, others 1.
		cellPosition = new CellPosition(cellPosition.row, cellPosition.columnIndex, cellPosition.isIndicator);
		int operation = cellPosition.isIndicator ? 2 : 1;
		NullGraphics nullgc = new NullGraphics(operation, grid, cellPosition, new Point(-1,-1));
		grid.getRowTree().displayRuntimeTree(nullgc);
		return nullgc;
	}
	/**
	 * Walks count record rows from startNode and returns a cell in the row found,
	 * clamped to the visible columns around the desired column.
	 */
	protected CellPosition doTheRecordWalk(RowNode startNode, int count, boolean downward)
	{
		RecordWalk walkable = new RecordWalk(count, downward);
		grid.getRowTree().walk(startNode, walkable);
		RowNode foundNode = walkable.getFoundNode();
		// A walk that finds nothing falls back to the start row when it is a record row.
		if (foundNode == null && startNode.getRowFormat() instanceof RecordFormat)
			foundNode = startNode;
		// For example, with visible cells from 2 to 5, desired column 7 gives 5 and desired 0
		// gives 2.
		if (foundNode != null)
			return new CellPosition(foundNode, Math.max( foundNode.getRowFormat().getFirstVisibleCell(),
				Math.min(getDesiredColumn(), foundNode.getRowFormat().getLastVisibleCell())));
		return null;
	}
	protected void showPopupMenu(InputEvent e)
	{
		if (!grid.isAllowPopupMenu())
			return;

		int x;
		int y;

		// Mouse events use their own point; key events anchor the popup just below the current
		// cell.
		if (e instanceof MouseEvent) {
			x = ((MouseEvent)e).getX();
			y = ((MouseEvent)e).getY();
		}
		else if (e instanceof KeyEvent) {
			Point p = grid.getPointFromCellPosition(currentCell);
			x = p.x;
			y = p.y + currentCell.getCellFormat().getTotalArea().height;
		}
		else
			return;

		EditPopupMenu popup = grid.getEditPopupMenu();
		if (popup != null) {
			popup.show(x, y);
			getGridArea().getFocusManager().requestFocus(popup);
		}
	}

	public void performCopyAction() {
		performCopyAction(getSelectedRows());
	}

    public void performCopyAction(Vector rows) {
		// The same StringRowFlavor is both the clipboard contents and its owner.
		StringRowFlavor selection = new StringRowFlavor(grid, rows);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	public void performPasteAction() {
		performPasteAction(grid.getCurrentCellPosition());
	}

	/**
	* Paste data from clipboard into the given cell position.
	* @param cellPosition - cell position to paste data into
	*/
    public void performPasteAction(CellPosition cellPosition)
    {
		if (cellPosition == null) return;

		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable tfr = clipboard.getContents(this);
		if (tfr != null) {
			try {
				DataFlavor[] flavors = tfr.getTransferDataFlavors();
				for (int i=0; i<flavors.length; i++) {
					// Takes the first flavor named "Unicode String", splits its text on newlines
					// into rows and on tabs into values, and pastes before the given cell's row.
					if (flavors[i].getHumanPresentableName().equals("Unicode String")) {
						StringTokenizer st = new StringTokenizer((String) tfr.getTransferData(flavors[i]), "\n", false);
						Vector cells = new Vector();
						while (st.hasMoreElements()) {
							String line = (String) st.nextElement();
							Vector row = null;
							if (line != null) {
								// StringTokenizer drops empty tokens, so "a\t\tb" yields [a, b]
								// and empty lines add no row.
								StringTokenizer tabs = new StringTokenizer(line, "\t", false);
								row = new Vector();
								while (tabs.hasMoreElements()) {
									row.addElement(tabs.nextToken());
								}
								cells.addElement(row);
							}
						}
						pasteData(cells, cellPosition.getRowNode());
						break;
					}
				}
			} catch (IOException ioe) {
				System.out.println("Error pasting data: "+ioe.getMessage());
			} catch (UnsupportedFlavorException ufe) {
				System.out.println("Error pasting data: "+ufe.getMessage());
			}
		}
	}

	/**
	* Insert rows into the model before the passed in RowNode.
	* @param rows vectors of column values, one vector per row to insert
	* @param insertBefore the row before which the rows will be inserted
	*/
	public void pasteData(Vector rows, RowNode insertBefore)
    {
		DataTableModel dataTable = insertBefore.getDataTableModel();
		if (dataTable == null) return;
		MetaDataModel metaData = dataTable.getMetaData();
		if (metaData == null) return;

		// The commit policy is set to 3 during the inserts and put back afterwards, even when
		// single rows fail.
		int oldPolicy = metaData.getCommitPolicy();
		try {
			metaData.setCommitPolicy(3);
		} catch (DataModelException dme) {
			grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, dme));
		}

		long bookmark = insertBefore.getBookmark();
		Enumeration e = rows.elements();
		while (e.hasMoreElements()) {
			Vector v = (Vector) e.nextElement();
			try {
				Object[] newRow = (Object[]) dataTable.createNewRow();
				// Each pasted row must have as many values as the model's new-row template;
				// otherwise that row is reported and skipped.
				if (newRow.length != v.size()) throw new HiGridException("Number of columns does not match "+newRow.length+" "+v.size()+" - paste aborted ");
				for (int i=0; i<newRow.length; i++) {
					newRow[i] = v.elementAt(i);
				}
				// The insert index is looked up again from the bookmark for each row.
				dataTable.addRow(grid.getDataModelListener(), newRow, 2, dataTable.getRowIndex(bookmark));
            } catch (Exception ex) {
				grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, ex));
			}
		}
		try {
			metaData.setCommitPolicy(oldPolicy);
		} catch (DataModelException dme) {
			grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, dme));
		}
		resetRowSelection();
	}

	/**
	* Returns a vector of RowNodes corresponding to the rows that are selected in the grid.
	* @return Vector of RowNodes that make up the rows selected.
	*/
	public Vector getSelectedRows() {
		// Returns the live vector; changes to it change the selection state.
		return selectedRowNodes;
	}

	protected void setSelectedRows(Vector rowNodes) {
		selectedRowNodes = rowNodes;
	}

	protected boolean canSelectRowNode(int selectionMode, RowNode referenceRowNode, RowNode rowNode)
	{
		// Mode 1 keeps selections within one format node, mode 2 within one data table; other
		// modes, or no reference row, allow any row.
		switch (selectionMode)
		{
		case 1:
			if (referenceRowNode != null && referenceRowNode.getFormatNode() != rowNode.getFormatNode())
				return false;
			break;
		case 2:
			if (referenceRowNode != null && referenceRowNode.getDataTableModel() != rowNode.getDataTableModel())
				return false;
			break;
		}

		return true;
	}
	protected boolean doRowSelection(RowNode rowNode, int selectionMode, boolean groupSelection, boolean refresh)
	{
		if (rowNode == null || !(rowNode.getRowFormat() instanceof RecordFormat))
			return false;
		if (!canSelectRowNode(selectionMode, lastSelectedRowNode, rowNode))
			return false;

		// A range needs an anchor; the old selection is cleared but the anchor is kept, and
		// RowSelectWalk collects the rows between anchor and target from the first row.
		if (groupSelection) {
			if (lastSelectedRowNode == null)
				return false;
			RowNode savedLastRowNode = lastSelectedRowNode;

			if (resetRowSelection() == false)
				return false;
			lastSelectedRowNode = savedLastRowNode;

			RowSelectWalk walkable = new RowSelectWalk(grid, selectionMode, lastSelectedRowNode, rowNode);
			grid.getRowTree().walk((RowNode)grid.getRowTree().getRootNode().getFirstChild(), walkable);

			if (selectRows(walkable.getSelectedRows(), true) == false)
				return false;
			setSelectedRows(walkable.getSelectedRows());
		} else {
			// A single click toggles the row; a selected row becomes the new anchor.
			if (selectRows(rowNode, rowNode.isSelected() == false) == false)
				return false;
			if (rowNode.isSelected()) {
				selectedRowNodes.addElement(rowNode);
				lastSelectedRowNode = rowNode;
			} else
				selectedRowNodes.removeElement(rowNode);
		}
		// Ranges repaint the whole grid; a single toggle repaints just that row.
		if (refresh) {
			if (groupSelection)
				grid.refresh();
			else
				grid.refreshRowWithoutEditor(rowNode);
		}
		return true;
	}
	protected boolean doRowSelection(RowNode rowNode, int selectionMode, boolean groupSelection)
	{
		return doRowSelection(rowNode, selectionMode, groupSelection, true);
	}
	/**
	 * Selects everything in the mode: mode 0 from the grid's first to last row, mode 2 from the
	 * first to last sibling of the current level, mode 1 the rows LevelSelectWalk collects.
	 */
	protected boolean doRowSelection(RowNode rowNode, int selectionMode)
	{
		if (rowNode == null || !(rowNode.getRowFormat() instanceof RecordFormat))
			return false;
		if (!canSelectRowNode(selectionMode, lastSelectedRowNode, rowNode))
			return false;

		if (resetRowSelection() == false)
			return false;

		if (selectionMode == 0) {
			CellPosition newPosition = goHome();
			RowNode newRowNode = (newPosition == null) ? null : newPosition.row;
			if (doRowSelection(newRowNode, 0, false) == false)
				return false;
			newPosition = goEnd();
			newRowNode = (newPosition == null) ? null : newPosition.row;
			if (doRowSelection(newRowNode, 0, true) == false)
				return false;
		} else if (selectionMode == 2) {
			CellPosition newPosition = goLevelHome();
			RowNode newRowNode = (newPosition == null) ? null : newPosition.row;
			if (doRowSelection(newRowNode, 2, false) == false)
				return false;
			newPosition = goLevelEnd();
			newRowNode = (newPosition == null) ? null : newPosition.row;
			if (doRowSelection(newRowNode, 2, true) == false)
				return false;
		} else if (selectionMode == 1) {
			LevelSelectWalk walkable = new LevelSelectWalk(grid, rowNode);
			grid.getRowTree().walk((RowNode)grid.getRowTree().getRootNode().getFirstChild(), walkable);
			if (selectRows(walkable.getSelectedRows(), true)) {
				setSelectedRows(walkable.getSelectedRows());
				lastSelectedRowNode = walkable.first();
			}
		}
		grid.refresh();
		return true;
	}

	protected boolean resetRowSelection()
	{
		return resetRowSelection(true);
	}
	protected boolean resetRowSelection(boolean refresh)
	{
		// Works on a copy of the selection; listeners can veto the reset, which then leaves the
		// selection unchanged.
		if (selectedRowNodes.size() == 0)
			return true;

		Vector v = (Vector)selectedRowNodes.clone();
		if (selectRows(v, false) == false)
			return false;
		RowNode rowNode = (RowNode) selectedRowNodes.elementAt(0);

		// When only one row was selected, only that row is repainted.
		boolean minimalRefresh = selectedRowNodes.size() == 1;

		selectedRowNodes.removeAllElements();
		lastSelectedRowNode = null;
		if (refresh) {
			if (minimalRefresh)
				grid.refreshRowWithoutEditor(rowNode);
			else
				grid.refresh();
		}
		return true;
	}

	protected boolean selectRows(RowNode rowNode, boolean state)
	{
    	Vector vector = new Vector(1);
		vector.addElement(rowNode);
		return selectRows(vector, state);
	}
	protected boolean selectRows(Vector rows, boolean state)
	{
		// An empty list succeeds without events; listeners may veto before any row changes, and a
		// second event follows the change.
		if (rows.size() == 0)
			return true;
		if (grid.fireHiGridRowSelectionEvent(new HiGridRowSelectionEvent(grid, 1, state, rows)) == false)
			return false;

		Enumeration e = rows.elements();
		while (e.hasMoreElements()) {
			RowNode rowNode = (RowNode)e.nextElement();
			rowNode.setSelected(state);
		}
		grid.fireHiGridRowSelectionEvent(new HiGridRowSelectionEvent(grid, 2, state, rows));
		return true;
	}

    /**
     * Adds an action to the list of actions.
     * @param initiator the key or mouse initiator that triggers the action
     * @param action the action to be performed by the grid
     */
	public void addAction(ActionInitiator initiator, int action) {
		// Wraps the initiator and action code in a HiGridAction and appends it.
		addAction(new HiGridAction(initiator, action));
	}

	/**
	* Adds an action to the list of actions.
	* @param action the action to be added (can either be a key or mouse action)
	*/
	public void addAction(HiGridAction action) {
		// New actions go to the end, and getAction returns the first match, so rebinding a default
		// key needs the old action removed first.
		if (actions == null)
			actions = new Vector();

		actions.addElement(action);
	}
	/**
	* Returns the action corresponding to the given event.
	* @param event the AWTEvent being looked at.
	* @return the matching action, or 0 if not found.
	*/
	public int getAction(AWTEvent event) {
		// Returns the code of the first action whose isMatch accepts the event, or 0.
		if (actions != null) {
			for (int i=0; i<actions.size(); i++) {
				HiGridAction action = (HiGridAction) actions.elementAt(i);
				if (action.isMatch(grid, event)) {
					return action.getAction();
				}
			}
			return 0;
		}
		return 0;
	}
	/**
	* Returns the mouse action initiator corresponding to the mouse button combination registered by a mouse event.
	* @param button_mask the button_mask of the event.
	* @param modifier the modifier of the event.
	* @return the matching mouse action initiator, or null if not found.
	*/
	public MouseActionInitiator getMouseActionInitiator(int button_mask, int modifier) {
		// Needs an exact match of both button mask and modifier; the defaults use -1 as the
		// modifier of some bindings.
		if (actions != null) {
			for (int i=0; i<actions.size(); i++) {
				HiGridAction action = (HiGridAction) actions.elementAt(i);
				if (action.getInitiator() instanceof MouseActionInitiator) {
					MouseActionInitiator initiator = (MouseActionInitiator) action.getInitiator();
					if (initiator.button_mask == button_mask &&
						initiator.modifier == modifier)
						return initiator;
				}
			}
			return null;
		}
		return null;
	}
	/**
	* Remove the given action from the list of actions.
	* @param action the action to be removed.
	*/
	public void removeAction(HiGridAction action) {
		removeAction(action.getInitiator(), action.getAction());
	}
	/**
	* Removes the actions with the given initiator and action code from the list
	* of actions.
	* @param initiator the initiator of the action to be removed.
	* @param action the action to be removed.
	*/
	public void removeAction(ActionInitiator initiator, int action) {
		// Initiators are compared by identity, so a newly built initiator with equal values does
		// not match; i-- keeps the scan from skipping the next element.
		if (actions != null) {
			for (int i=0; i<actions.size(); i++) {
				HiGridAction a = (HiGridAction) actions.elementAt(i);
				if (a.getInitiator() == initiator &&
					a.action == action) {
					actions.removeElement(a);
					i--;
				}
			}
			if (actions.size() == 0)
				actions = null;
		}
	}

	/**
	* Removes the action corresponding to the passed in action code from the list
	* of actions for any modifier.
	* @param action the action to be removed.
	*/
	public void removeAction(int action) {
		// Removes every binding of this action code, whatever its initiator.
		if (actions != null) {
			for (int i=0; i<actions.size(); i++) {
				HiGridAction a = (HiGridAction) actions.elementAt(i);
				if (a.action == action) {
					actions.removeElement(a);
					i--;
				}
			}
			if (actions.size() == 0)
				actions = null;
		}
	}
	/**
	* Removes all key actions.
	*/
	public void removeAllKeyActions() {
		// Mouse bindings stay; the vector becomes null if nothing remains.
		if (actions != null) {
			for (int i=0; i<actions.size(); i++) {
				HiGridAction a = (HiGridAction) actions.elementAt(i);
				if (a.getInitiator() instanceof KeyActionInitiator) {
					actions.removeElement(a);
					i--;
				}
			}
			if (actions.size() == 0)
				actions = null;
		}
	}
	/**
	* Removes all mouse actions.
	*/
	public void removeAllMouseActions() {
		// Key bindings stay; the vector becomes null if nothing remains.
		if (actions != null) {
			for (int i=0; i<actions.size(); i++) {
				HiGridAction a = (HiGridAction) actions.elementAt(i);
				if (a.getInitiator() instanceof MouseActionInitiator) {
					actions.removeElement(a);
					i--;
				}
			}
			if (actions.size() == 0)
				actions = null;
		}
	}
	/**
	* Removes all actions.
	*/
	public void removeAllActions() {
		if (actions != null) {
			actions.removeAllElements();
			actions = null;
		}
	}

	public Enumeration getAllActions() {
		return actions.elements();
	}

	public void createDefaultActions()
	{
		// The first sixteen codes are bound to the navigation keys, paging, Home and End, Tab, and
		// the keypad plus and minus for folders.
		addAction(new KeyActionInitiator(KeyEvent.VK_LEFT, 0), 1);
		addAction(new KeyActionInitiator(KeyEvent.VK_RIGHT, 0), 2);
		addAction(new KeyActionInitiator(KeyEvent.VK_UP, 0), 3);
		addAction(new KeyActionInitiator(KeyEvent.VK_DOWN, 0), 4);
		addAction(new KeyActionInitiator(KeyEvent.VK_PAGE_UP, 0), 5);
		addAction(new KeyActionInitiator(KeyEvent.VK_PAGE_DOWN, 0), 6);
		addAction(new KeyActionInitiator(KeyEvent.VK_PAGE_UP, InputEvent.ALT_MASK), 7);
		addAction(new KeyActionInitiator(KeyEvent.VK_PAGE_DOWN, InputEvent.ALT_MASK), 8);
		addAction(new KeyActionInitiator(KeyEvent.VK_HOME, 0), 9);
		addAction(new KeyActionInitiator(KeyEvent.VK_END, 0), 10);
		addAction(new KeyActionInitiator(KeyEvent.VK_HOME, InputEvent.CTRL_MASK), 11);
		addAction(new KeyActionInitiator(KeyEvent.VK_END, InputEvent.CTRL_MASK), 12);
		addAction(new KeyActionInitiator(KeyEvent.VK_TAB, 0), 13);
		addAction(new KeyActionInitiator(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), 14);
		addAction(new KeyActionInitiator(KeyEvent.VK_ADD, InputEvent.CTRL_MASK), 15);
		addAction(new KeyActionInitiator(KeyEvent.VK_SUBTRACT, InputEvent.CTRL_MASK), 16);

		// Mouse bindings: button 1 for column selection, button 3 for the popup, and button 1 with
		// Ctrl or Shift for row selection.
		addAction(new MouseActionInitiator(MouseEvent.BUTTON1_MASK, -1), 20);
		addAction(new MouseActionInitiator(MouseEvent.BUTTON3_MASK, -1), 19);
		addAction(new MouseActionInitiator(MouseEvent.BUTTON1_MASK, InputEvent.CTRL_MASK), 21);
		addAction(new MouseActionInitiator(MouseEvent.BUTTON1_MASK, InputEvent.SHIFT_MASK), 22);

		// Keys bound to 23 are swallowed by processKey, so they neither move the cell nor start an
		// edit.
		addAction(new KeyActionInitiator(KeyEvent.VK_ENTER, -1), 23);
		addAction(new KeyActionInitiator(KeyEvent.VK_ESCAPE, -1), 23);
		addAction(new KeyActionInitiator(KeyEvent.VK_CONTROL, -1), 23);
		addAction(new KeyActionInitiator(KeyEvent.VK_SHIFT, -1), 23);
		addAction(new KeyActionInitiator(KeyEvent.VK_ALT, -1), 23);
		addAction(new KeyActionInitiator(KeyEvent.VK_CAPS_LOCK, -1), 23);
		addAction(new KeyActionInitiator(KeyEvent.VK_NUM_LOCK, -1), 23);
		addAction(new KeyActionInitiator(KeyEvent.VK_SCROLL_LOCK, -1), 23);
	}
}
