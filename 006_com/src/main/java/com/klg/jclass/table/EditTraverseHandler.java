/*
 * Manages in-place editing and keyboard traversal of cells for one JCTable. traverse moves the
 * current cell through traverseInitial, where traverse listeners may redirect or cancel the move.
 * When editing applies, it takes an editor from the table's data view, installs it with
 * setCellEditor, sizes it with setValues, then shows and focuses it. An edit ends through commit,
 * which writes the value back with setTableDataItem, or through cancel, and both can call
 * removeEditor. The editor, its component and edit_row/edit_column are shared state;
 * edit_row/edit_column are captured from the table's current cell whenever setCellEditor runs, and
 * editor callbacks act only while that cell is still current.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellEditorEvent;
import com.klg.jclass.cell.JCCellEditorListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * This is the default implementation of the cell editing and traversal model for 
 * JClass Table.
 * @see JCTable
 */
public class EditTraverseHandler implements FocusListener, JCCellEditorListener, Serializable {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int UP = 3;
    public static final int DOWN = 4;

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    protected JCTable			table;
    protected JCCellEditor	editor;
    protected Component		component;
    /**
     * Snapshot of the table's current cell taken by setCellEditor; bounds lookups, write-back and
     * edit events use it rather than the live current cell.
     */
    protected int			edit_row;
    protected int			edit_column;

    /**
     * Static, so one flag is shared by every handler; it stops focusLost from re-entering while it
     * hands focus back to the table.
     */
    public static boolean tableFocusRequested = false;

    public EditTraverseHandler(JCTable table) {
	this.table = table;
    }

    /**
     * Returns the current cell editor being handled.
     */
    public JCCellEditor getCellEditor() {
	return editor;
    }

    /**
     * Sets the current cell editor to be handled.
     */
    public void setCellEditor(JCCellEditor cellEditor) {
	if (cellEditor != null) {
	    component = cellEditor.getComponent();
	    if (component != null) {
		// Removing before adding means repeated installs of the same component never register the
		// table key handler or this focus listener twice.
		component.removeKeyListener (table.keyHandler);
		component.addKeyListener (table.keyHandler);
		component.removeFocusListener (this);
		component.addFocusListener (this);
		if (component instanceof JComponent) {
		    ((JComponent) component).setNextFocusableComponent (table);
		}
	    }
	    // Registers for editingStopped and editingCanceled; cancel unregisters again.
	    cellEditor.addCellEditorListener (this);
	} else {
	    if (editor != null)
		editor.removeCellEditorListener (this);
	    if (component != null) {
		component.removeKeyListener (table.keyHandler);
	    }
	    component = null;
	}
	editor = cellEditor;
	// Runs for both install and clear, so after removeEditor the snapshot equals whatever cell is
	// current at that moment.
	edit_row = table.getCurrentRow();
	edit_column = table.getCurrentColumn();
    }

    /**
     * JCCellEditorListener
     */
    public void editingCanceled(JCCellEditorEvent jce) {
	// An event from an editor whose cell is no longer current is ignored, so a stale editor cannot
	// cancel a different cell's edit.
	if (editor != null && table.getCurrentRow() == edit_row && table.getCurrentColumn() == edit_column) {
	    cancel (true);
	    table.requestFocus();
	}
    }

    /**
     * JCCellEditorListener
     */
    public void editingStopped(JCCellEditorEvent jce) {
	// Marks the ending key event consumed so listeners that honour consumption do not act on the
	// same key again.
	if (jce.getEvent() != null && jce.getEvent() instanceof KeyEvent)
	    ((KeyEvent) jce.getEvent()).consume();
	if (editor != null && table.getCurrentRow() == edit_row && table.getCurrentColumn() == edit_column) {
	    // Focus returns to the table only on a successful commit; on failure commit has already
	    // put focus back on the editor.
	    if (commit()) {
		table.requestFocus();
	    }
	}
    }

    /**
     * Hides the component before detaching it, so it never lingers visibly over the cell.
     */
    protected void removeEditor() {
	if (component != null)
	    component.setVisible (false);
	setCellEditor (null);
	table.requestFocus();
    }

    protected void signalError() {
	if (component != null && component.isVisible()) {
	    Toolkit.getDefaultToolkit().beep();
	} else {
	    Toolkit.getDefaultToolkit().beep();
	}
    }

    protected boolean cancel() {
	return cancel (true);
    }

    /**
     * Fires an edit event with code 3, cancels and unregisters from the editor, and always returns
     * true. With removeEditor false the component stays attached and visible.
     */
    protected boolean cancel(boolean removeEditor) {
	if (editor == null)
	    return true;
	if (table.editCellListeners != null) {
	    JCEditCellEvent rce = new JCEditCellEvent (table, 3, edit_row, edit_column);
	    table.fireJCEditCellEvent (rce);
	}
	editor.cancelCellEditing();
	editor.removeCellEditorListener (this);
	if (removeEditor)
	    removeEditor();
	return true;
    }

    protected boolean commit() {
	return commit (true);
    }

    protected boolean commit( boolean removeWhenDone ) {
	return commit( removeWhenDone, true );
    }

    /**
     * With checkModified, a refused stopCellEditing beeps and returns false, leaving the editor
     * active, and an unmodified edit skips the write-back. Otherwise the editor value is written
     * to the data view; a null value or a refusal keeps the editor open and focused and returns
     * false. With removeWhenDone false a successful write leaves the editor in place.
     */
    protected boolean commit( boolean removeWhenDone, boolean checkModified )
    {
        if ( editor == null )
	{
	    return true;
	}
        // When checkModified is false the block below is skipped, so the value is written back
        // even if unchanged.
        boolean modified = false;
        if ( checkModified == true )
	{
            modified = editor.isModified();
            if ( !editor.stopCellEditing() )
	    {
                signalError();
                return false;
            }
            if ( modified == false )
	    {
                if ( removeWhenDone == true )
		{
                    // removeEditor runs first, so the event fired next is built after
                    // edit_row/edit_column have been re-taken from the current cell.
                    removeEditor();
                    if ( table.editCellListeners != null )
		    {
                        JCEditCellEvent ece =
			    new JCEditCellEvent(
			        table,
				3,
				edit_row, edit_column );
                        table.fireJCEditCellEvent( ece );
                    }
                }
                return true;
            }
        }

        Object value = null;
        // A null editor value counts as a failed commit rather than clearing the cell.
        if ( ( value = editor.getCellEditorValue() ) != null )
	{
            if ( table.getDataView().setTableDataItem(
		value, edit_row, edit_column ) )
	    {
		if ( removeWhenDone == true )
		{
                    removeEditor();
                    if ( table.editCellListeners != null )
		    {
                        JCEditCellEvent ece =
			    new JCEditCellEvent(
			        table,
				3,
				edit_row, edit_column );
                        table.fireJCEditCellEvent( ece );
                    }
                }
                return true;
            }
            else {
                signalError();
                // the value entered from within the editor was not accepted
                setFocusOnEditor( component );
                return false;
            }
        }
        else {
            signalError();
            setFocusOnEditor( component );
            return false;
        }
    }

    /**
     * Traversal happens only after a successful commit; a failed commit keeps focus on the editor
     * and the cursor where it is.
     */
    protected void commitAndTraverse(int direction) {
        if ( commit() == true ) {
            table.requestFocus();
            table.keyHandler.traverse( direction );
        }
    }

    protected void checkAndReparentEditor()
    {
         if ( component != null )
	 {
             // Moves the component into the cell area that now holds the edit cell; index 0 puts
             // it first among that area's children.
             Container newParent =
		table.getCellAreaHandler().find(edit_row, edit_column);
            if ( newParent != component.getParent() )
	    {
                newParent.add( component, 0 );
            }
        }
    }

    /**
     * Keeps the cell's position and height but forces the width, then reapplies every sizing rule
     * through setValues.
     */
    protected void setWidth(int width) {
	Rectangle rect = (Rectangle) table.getCellAreaHandler().getBounds(edit_row, edit_column);
	rect.width = width;
	setValues (edit_row, edit_column, rect);
    }

    protected void setHeight(int height) {
	Rectangle rect = (Rectangle) table.getCellAreaHandler().getBounds(edit_row, edit_column);
	rect.height = height;
	setValues (edit_row, edit_column, rect);
    }

    protected void repositionEditor()
    {
	if ( ( editor == null ) || ( component == null ) )
	{
	    return;
	}

	Rectangle	cellRect;

	cellRect = (Rectangle) table.getCellAreaHandler().getBounds(
	    edit_row,
	    edit_column );

	setValues( edit_row, edit_column, cellRect );

	return;
    }

    /**
     * Shifts the component by minus nPixels along one axis to follow scrolling; for example, a
     * horizontal move of 20 takes it from x=100 to x=80.
     */
    protected void move(int direction, int nPixels)
    {
        if ( component == null )
	{
            return;
        }

	CellArea	ca;

	ca = table.getCellAreaHandler().find( edit_row, edit_column );
	if ( ca != null )
	{
	    // Areas that do not scroll in the given direction keep the editor in place.
	    if ( direction == HORIZONTAL )
	    {
		// Type 3 areas never move horizontally; in a type 4 area, cells before the frozen columns
		// stay put, so with 2 frozen columns a cell in column 1 stays still while one in column 5
		// moves.
		if ( ca.getType() == 3 )
		{
			return;
		}
		else if ( ca.getType() == 4 )
		{
		    if ( edit_column < table.getFrozenColumns() )
		    {
			return;
		    }
		}
	    }
	    else if ( direction == VERTICAL )
	    {
		if ( ca.getType() == 1 )
		{
			return;
		}
		else if ( ca.getType() == 4 )
		{
		    if ( edit_row < table.getFrozenRows() )
		    {
			return;
		    }
		}
	    }
	}

	switch ( direction )
	{
	    case HORIZONTAL:
	    {
		int newX = component.getLocation().x - nPixels;
		int newY = component.getLocation().y;
		component.setLocation( newX, newY );
		break;
	    }
	    case VERTICAL:
	    {
		int newX = component.getLocation().x;
		int newY = component.getLocation().y - nPixels;
		component.setLocation( newX, newY );
		break;
	    }
	    default:
	    {
		break;
	    }
        }
    }

    protected boolean setValues(int row, int column, Rectangle r) {
	return setValues(table.getCellAreaHandler().find(row, column), row, column, r);
    }

    /**
     * Returns false with no editor and true with no component, otherwise sets the component's
     * bounds relative to the area; the width is clipped so the editor does not run past the area's
     * right edge.
     */
    protected boolean setValues(CellArea area, int row, int column, Rectangle rect) {
	if (editor == null)
	    return false;

	if (component == null)
	    return true;

	int height_policy = table.getEditHeightPolicy();
	int width_policy = table.getEditWidthPolicy();

	// A cell narrower or shorter than 10 pixels still gets a 10-pixel editor.
	int width = Math.max(rect.width, 10);
	int height = Math.max(rect.height, 10);

	// get a border width.
	int borderWidth = 0;
         // The border allowance is at most 1 pixel, whatever the cell border width is.
         if ( table.getCellBorderWidth() > 0 )
	 {
            borderWidth = 1;
	 }

	// Bits 0x10 and 0x20 decide whether a border is taken off both sides of the width or height,
	// or only one.
	int thinSides = table.cellAreaHandler.determineThinSides( row, column );
         boolean adjHorz = ( thinSides & 0x10 ) > 0;

         boolean adjVert = ( thinSides & 0x20 ) > 0;

	// Policy 1 grows the width to the component's minimum and policy 2 to its preferred size, only
	// when that exceeds the cell; other values keep the cell width. For example, cell width 40,
	// preferred 60, border 1, no adjHorz gives 61, and 60 after the later subtraction.
	switch (width_policy) {
	case 1:
	    if (component.getMinimumSize().width > width)
	        width = component.getMinimumSize().width + ( adjHorz ? 2*borderWidth : borderWidth );
	    break;
	case 2:
	    if (component.getPreferredSize().width > width)
		width = component.getPreferredSize().width + ( adjHorz ? 2*borderWidth : borderWidth );
	    break;
	}
	switch (height_policy) {
	case 1:
	    if (component.getMinimumSize().height > height) {
		height = component.getMinimumSize().height;
	    }
	    break;
	case 2:
	    if (component.getPreferredSize().height > height)
		height = component.getPreferredSize().height;
	    break;
	}

	// The scroll origin is added only on axes where the area scrolls.
	if (area.isHorizontalScrollable())
	    rect.x += table.cellAreaHandler.cellOrigin.x;
	if (area.isVerticalScrollable())
	    rect.y += table.cellAreaHandler.cellOrigin.y;
	
	// if edit cell falls past the table bounds, resize so editor is still visible.
	if ((rect.x - area.getX() + width) > area.getWidth()) width = area.getWidth() - (rect.x - area.getX());

	// add a border width.
	int x = rect.x + borderWidth;
	int y = rect.y + borderWidth;
       
	// adjust for cell using only three sides.
	 if ( adjHorz )
	 {
	    // Worked example: rect.x 50, area x 0, border 1, adjHorz true and width 60 give x 51 and
	    // width 58.
	    width -= ( 2 * borderWidth );
	 }
	else {
	    width -= borderWidth;
	}

	if ( adjVert )
	{
	    height -= ( 2 * borderWidth );
	 }
	else {
	    height -= borderWidth;
	}

	// The component is a child of the area, so the bounds become area-relative.
	x -= (area.getX());
	y -= (area.getY());
	component.setBounds(x, y, width, height);
	return true;
    }

    /**
     * Returns false for the -999 sentinel, a bare Shift key or a refused move, and true otherwise,
     * even when no editor opens. A cell holding its own component gets focus and no editor.
     */
    public boolean traverse(int row, int column, boolean select, AWTEvent evt, int reason, boolean autoEdit) {
	int current_row, current_column;
	if (row == -999 || column == -999)
	    return false;

        if ( evt != null &&
	    ( evt instanceof KeyEvent ) &&
	    ( ( (KeyEvent) evt).getKeyCode() == KeyEvent.VK_SHIFT ) )
	{
	    return false;
	}

	// A spanned cell is always entered at its top-left cell.
	JCCellRange cellRange = table.getSpannedRange(row, column);
	if (cellRange != null) {
	    row = cellRange.start_row;
	    column = cellRange.start_column;
	}
	
	table.getCurrentRow();
	table.getCurrentColumn();

	
	if (traverseInitial (row, column, select, reason) == false) {
	    return false;
	}

	// Read after traverseInitial because traverse listeners may have redirected the move.
	current_row = table.current_row;
	current_column = table.current_column;

	Component comp = table.getComponent(current_row, current_column);
	if (comp != null) {
	    comp.requestFocus();
	    table.setCurrentCell (current_row, current_column);
	    return true;
	} else if (reason == 11 && !autoEdit) {
	    autoEdit = false;
	}

	if (evt == null) {
	    if (autoEdit) {
                table.clearSelectedCells();
            } else {
                autoEdit = false;
	    }
	}

	// table.auto_edit forces editing, but the data view and the cell style can still veto it; the
	// veto is checked last so it wins.
	if (table.auto_edit == true) {
	    autoEdit = true;
	}
	if (table.getDataView().isEditable() == false || table.getCellStyle(current_row, current_column).isEditable() == false) {
	    autoEdit = false;
	}

	if (autoEdit) {
	    JCCellEditor ed;
	    Object value;
	    TableCellInfoModel tableCell;
	    JCEditCellEvent ece = null;

	    // Notify the listeners that an edit cell is about to be initiated. They can
	    // cancel it.
	    if ( table.editCellListeners != null )
	    {
		// If a listener cancels, the same event is fired again with code 3 and traverse returns
		// false, though the current cell has already moved.
		ece =
		    new JCEditCellEvent(
		        table,
		        1,
		        current_row, current_column );
		table.fireJCEditCellEvent( ece );
		if ( ece.isCancelled() )
		{
		    ece.type = 3;
		    table.fireJCEditCellEvent( ece );
		    return false;
		}
	    }

	    ed = table.getDataView().getCellEditor(current_row, current_column);
	    // A different editor replaces the old one only after the old edit is cancelled and
	    // removed.
	    if ( ( editor != null ) && ( editor != ed ) )
	    {
	        cancel();
            }

	    value = table.getDataView().getTableDataItem(current_row, current_column);

	    setCellEditor(ed);

	    tableCell = table.getCellAreaHandler().getTableCellInfo();
	    tableCell.initialize(table, value, current_row, current_column);
	    if (editor != null) {
		Rectangle bounds = (Rectangle) table.getCellAreaHandler().getBounds(current_row, current_column);

		editor.initialize(evt, tableCell, value);

		if (component != null) {
		    Color color = table.getCellStyle (current_row, current_column).getBackground();
		    if (color instanceof SystemColor)
			color = new Color (((SystemColor) color).getRGB());
		    // Kept hidden until setValues has sized it, so it never shows at a stale position.
		    component.setVisible (false);
		    CellArea area = table.getCellAreaHandler().find (current_row, current_column);
		    if (component.getParent() != table) {
			// remove the components border if possible.
			if ( component instanceof JComponent )
			{
			    ( (JComponent) component ).setBorder( null );
			}

			// Added at index 0 of the cell area unless the table itself is the parent; its border
			// is dropped first when it is a JComponent.
			area.add (component, 0);
		    }
		    
		    if (setValues(area, current_row, current_column, bounds)) {
			if (component != null) {
			    component.setVisible (true);
			    setFocusOnEditor (component);
			}
		    }
		}
	    }

	    // Notify the listeners that an edit cell has been initiated.
	    if ( ece != null )
	    {
		// The same event object is fired again with the editor's component attached, and only when
		// listeners were present.
		ece.type = 2;
		ece.editComponent = component;
		table.fireJCEditCellEvent( ece );
	    }
	}
	return true;
    }

    protected void traverseInitial() {
	int row = 0;
	int col = 0;

	// Starts at cell 0,0 when possible, otherwise asks the key handler for a traversable cell and
	// returns quietly if none is found.
	if (table.isTraversable (row, col)) {
	    traverseInitial (row, col, false, 11);
	    return;
	} 
	JCCellPosition position = table.keyHandler.findTraversableCell (4, row, col);
	if (position == null)
	    return;
	traverseInitial (position.row, position.column, false, 11);
    }

    /**
     * Rejects out-of-range or untraversable targets. It then sets the current cell, repaints the
     * old cell, optionally selects and scrolls the new one, and lets listeners redirect or cancel.
     */
    protected boolean traverseInitial(int next_row, int next_column, boolean select, int reason) {
	int old_row, old_column;
	
	if (next_row < 0 || next_row >= table.getNumRows()) {
	    return false;
	} else if (next_column < 0 || next_column >=
	    table.getNumColumns()) {
	    return false;
	}

	if (!table.getCellStyle (next_row, next_column).isTraversable()) {
	    return false;
	}

        CellAreaRenderer renderer = table.getCellAreaHandler().getCellAreaRenderer();

	old_row = table.current_row;
	old_column = table.current_column;

	// set the currentrow/column to allow makeVisible to work properly
	table.current_row = next_row;
	table.current_column = next_column;
	
	// The old cell is repainted only if it is in range (isValidCell accepts -1) and differs from
	// the target.
	if (isValidCell (old_row, old_column) && (old_row != next_row || old_column != next_column)) {
	    // If the old cell hosts its own component, focus is pulled back to the table before
	    // leaving it.
	    if (table.getComponent(old_row, old_column) != null) {
		table.requestFocus();
	    }
	    renderer.repaintCell( old_row, old_column, true );
	} 
	if (select) {
	    table.setSelection (next_row, next_column, next_row, next_column);
	}

	// A failed makeVisible returns false after the current cell has already changed.
	if (table.makeVisible (next_row, next_column) == false)
	    return false;

	JCTraverseCellEvent tce = null;
	// allow listeners to manually handle the traversal to the next cell
	if (table.traverseListeners != null) {
	    tce = new JCTraverseCellEvent (table, 1,
					       old_row, old_column, next_row, next_column, reason);
	    table.fireJCTraverseCellEvent (tce);
	    // Cancelling restores the old cell; a listener may also rewrite next_row/next_column to
	    // send the cursor elsewhere.
	    if (tce.isCancelled()) {
		tce.next_row = old_row;
		tce.next_column = old_column;
	    }
	    next_row = tce.next_row;
	    next_column = tce.next_column;
	    table.current_row = next_row;
	    table.current_column = next_column;
	}
	
	renderer.repaintCell( next_row, next_column );

	if (tce != null) {
	    tce.type = 2;
	    table.fireJCTraverseCellEvent (tce);
	}

	// A cancelled move returns false only after the second event has been fired.
	if (tce != null && tce.isCancelled())
	    return false;

	return true;
    }

    /**
     * Accepts -1 for either index, unlike traverseInitial, which requires 0 or more.
     */
    protected boolean isValidCell(int row, int column) {
	if (row < -1 || row >= table.getNumRows()) {
	    return false;
	} else if (column < -1 || 
		   column >= table.getNumColumns()) {
	    return false;
	}
	return true;
    }

    protected void setFocusOnEditor() {
	if (component != null) {
	    setFocusOnEditor (component);
	}
    }

    protected void setFocusOnEditor(Component component) {
	if (component == null) return;
	if (component.isFocusTraversable()) {
	    component.requestFocus();
	    return;
	}
	// Only direct children are searched, and a component that takes no focus must be a Container
	// or the cast throws.
	Component comp[] = ((Container) component).getComponents();
	for(int i = 0; i < comp.length; i++) {
	    if (comp[i].isFocusTraversable()) {
		comp[i].requestFocus();
		return;
	    }
	}
    }

/**********************************************************************************
 * FocusListener
 **********************************************************************************/    
    public void focusGained(FocusEvent fe) {
    }

    public void focusLost(FocusEvent fe) {
	// On a permanent focus loss, focus goes back to the table once; the flag blocks recursion from
	// the focus changes this causes. Components other than the current editor component stop being
	// watched.
	if (!tableFocusRequested && !fe.isTemporary()) {
	    tableFocusRequested = true;
	    table.requestFocus();
	    if (fe.getComponent() != component) {
		fe.getComponent().removeFocusListener (this);
	    }
	    tableFocusRequested = false;
	}
    }

}
