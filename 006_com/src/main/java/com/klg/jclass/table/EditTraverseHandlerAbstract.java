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
import java.awt.event.KeyListener;
import java.io.Serializable;

import javax.swing.JComponent;

// -------------------------------------------------------------------------------
// IMPLEMENTATION NNOTE:
// -------------------------------------------------------------------------------
// Header:
// 	    EditTraverseHandler
// -------------------------------------------------------------------------------
// 
// This class performs all actual moving of the editor and the table cursor, as 
// well as focus change.
// -------------------------------------------------------------------------------
/**
 * This class handles traversing between cells and managing the 
 * JCCellEditor as the cursor is being moved around.
 */
public abstract class EditTraverseHandlerAbstract 
							implements EditTraverseHandler, FocusListener, 
											JCCellEditorListener,Serializable {

	/**
	 * The table.
	 */
	protected JCTable table;

	/**
	 * The current cell editor.
	 */
	protected JCCellEditor editor;

	/**
	 * The current editor component.
	 */
	protected Component component;

	/**
	 * The current edit row.
	 */
	protected int edit_row;

	/**
	 * The current edit column.
	 */
	protected int edit_column;

	/**
	 * Constructs a new handler for the specified table.
	 */
	public EditTraverseHandlerAbstract(JCTable table) {
		this.table = table;
	}

	public JCCellEditor getCellEditor() {
		return editor;
	}

	/**
	 * Add key and focus listeners to the given component.
	 */
	protected void addKeyAndFocusListeners(Component c, KeyListener keyListener, FocusListener focusListener) {
		if (c == null) {
			return;
		}
		// Removing before adding keeps each listener registered at most once, so a component
		// reused across edits does not get the same key or focus event twice.
		c.removeKeyListener(keyListener);
		c.addKeyListener(keyListener);

		c.removeFocusListener(focusListener);
		c.addFocusListener(focusListener);
		
		
	}
	
	/**
	 * Subclasses attach listeners to the editor component and may change its focus behaviour;
	 * setCellEditor calls this only with a non-null component.
	 */
	protected abstract void addListeners(Component c, KeyListener keyListener, FocusListener focusListener);

	/**
	 * Null detaches this handler from the previous editor and drops its component. In both cases
	 * the edit position is re-read from the table's current cell, so traverse calls this only
	 * after the cursor has moved.
	 */
	public void setCellEditor(JCCellEditor ed) {
		if (ed != null) {
			component = ed.getComponent();
			if (component != null) {
				addListeners(component, table.keyHandler, this);
			}
			ed.addCellEditorListener (this);
		} else {
			if (editor != null) {
				editor.removeCellEditorListener (this);
			}
			if (component != null) {
				component.removeKeyListener(table.keyHandler);
			}
			component = null;
		}
		editor = ed;
		// save edit position
		edit_row = table.getCurrentRow();
		edit_column = table.getCurrentColumn();
	}

	public int getEditRow() {
		return edit_row;
	}

	public int getEditColumn() {
		return edit_column;
	}

	public void initializeEditor (AWTEvent e, TableCellInfoModel ci, 
								  Object o) {
		editor.initialize (e, ci, o);
	}

	/**
	 * Traverse to the given cell, selecting it if "select" is true. The 
	 * eventType is the event that caused the traversal.
	 */
	public boolean traverse(int row, int column, boolean select,
									AWTEvent event, int traverse_type, boolean show_editor) {
		// Either coordinate equal to -999 rejects the traversal before any state changes.
		if (row == -999 || column == -999) {
			return false;
		}

		// A bare Shift key press never moves the cursor.
		if (event != null && event instanceof KeyEvent) {
			KeyEvent ke = (KeyEvent)event;
			if (ke.getKeyCode() == KeyEvent.VK_SHIFT) {
				return false;
			}
		}

		
		// it might be a spanned cell we need to traverse to
		JCCellRange span = table.getSpannedRange(row, column);
		// Traversal into a spanned cell lands on the span's top-left cell, so the cursor and
		// editor sit at the span origin.
		if (span != null) {
			row = span.start_row;
			column = span.start_column;
		}

		// A traverse listener may redirect or cancel the move, so the position is re-read from the
		// table afterwards instead of trusting row and column.
		if (!traverseInitial(row, column, select, traverse_type)) {
				return false;
		}
		
		// now we are at the row and column specified.  For the timing of the editing
		// we will need a boolean that flags whether or not we can had a good component
		// available as we have traversed into a new spot.
		row = table.getCurrentRow();
		column = table.getCurrentColumn();
		Component comp = table.getComponent (row, column);
		// A cell holding its own component gets focus directly and no cell editor is shown.
		if (comp!=null) {
			table.getFocusManager().requestFocus(comp);
			table.setCurrentCell(row, column);
			return true;
		} else {
			// The selection is cleared only for a request with no event that asks for the editor.
			if (event == null && show_editor) {
				table.clearSelectedCells();
			}
		}

		// auto_edit forces the editor, but a non-editable view or cell style overrides both the
		// flag and the caller's request.
		if (table.auto_edit) {
			show_editor = true;
		}
		
		if (!table.getDataView().isEditable() || !table.getCellStyle(row, column).isEditable()) {
			show_editor = false;
		}
		
		if (!show_editor) {
			return true;
		}
	

		JCEditCellEvent ev = null;

		// fire a begin edit event; cancel the edit if a listener cancels it
		if (table.editCellListeners != null) {
			// If a listener cancels the begin event, the same event is fired again with type 3 and
			// false is returned, although the cursor has already moved.
			ev = new JCEditCellEvent (table, 1,
									  row, column);
			table.fireJCEditCellEvent (ev);
			if (ev.isCancelled()) {
				ev.type = 3;
				table.fireJCEditCellEvent (ev);
				return false;
			}
		}
		
		// either the edit on traverse property is set - or we reached this point because 
		// a KeyEvent hit. So, we still want to set focus to the editor.
		JCCellEditor ce = table.getDataView().getCellEditor (row, column);
		// A different editor still open is cancelled and hidden first; the same editor instance is
		// reused without cancelling.
		if (editor != null && editor != ce) {
			cancel();
		}

		// if ce == null , it's not editable
		Object o = table.getDataView().getTableDataItem(row, column);
		// This records the current cell as the edit position that commit and cancel use later.
		setCellEditor(ce);
		CellAreaHandler car = table.getCellAreaHandler();
		TableCellInfoModel cellInfo = car.getTableCellInfo();
		cellInfo.initialize(table, o, row, column);
		if (editor != null) {
			Rectangle cell_size = car.getBounds(row, column);
			initializeEditor (event, cellInfo, o);

			// add the editor component to the cell area if it is not
			// already parented by the table
			if (component != null) {
				Color bg = table.getCellStyle(row, column).getBackground();
				if (bg instanceof SystemColor) {
					bg = new Color(bg.getRGB());
				}
				// The component stays hidden until setValues has sized and placed it, so it is
				// never shown at stale bounds.
				component.setVisible(false);
				CellArea area = car.find(row, column);
				if (component.getParent() != table) {
					if (component instanceof JComponent) {
						((JComponent)component).setBorder(null);
					}
					// Index 0 puts the editor first in the area's child order, which Swing paints
					// on top of the other children.
					area.add(component, 0);
				}
				if (setValues(area, row, column, cell_size)) {
					if (component != null) {
						component.setVisible(true);
						setFocusOnEditor(component);
					}
				}
			}
		}
		
		if (ev != null) {
			// The event is fired a third time after the editor is shown, carrying the editor
			// component, which is null when the editor has none.
			ev.type = 2;
			ev.editComponent = component;
			table.fireJCEditCellEvent(ev);
		}
		return true;
	}

	public void traverseInitial() {
		// Starts at 0,0; if that cell is not traversable, the key handler picks one, and if none
		// exists the cursor is left unchanged.
		int row = 0, column = 0;

		// is the cell at 0,0 ok to use?
		if (table.isTraversable(row, column)) {
			traverseInitial(row, column, false, 11);
		} else {
			// it wasn't so we'll make something up
			JCCellPosition cp = table.keyHandler.findTraversableCell (4, row, column);
			if (cp == null) {
				return;
			}
			traverseInitial(cp.row, cp.column, false, 11);
		}
	}

	// traverse "initial" - this is what gets done before an edit occurs, thus
	// notification occurs to move around and to make an editor visible
	protected boolean traverseInitial(int row, int column, boolean select, int traverse_type) {
		
		// Unlike isValidCell, -1 is rejected here, so only real cells can become current.
		if (row < 0 || row >= table.getNumRows()
		|| column < 0 || column >= table.getNumColumns()) {
			return false;
		}

		// skip cells that are not traversable
		if (!table.getCellStyle (row, column).isTraversable()) {
			return false;
		}

		CellAreaRenderer car = table.getCellAreaHandler().getCellAreaRenderer();
		int old_current_row = table.current_row;
		int old_current_column = table.current_column;
		// The new position is set before the repaint and listeners run, so they see it; a
		// listener's choice replaces it below.
		table.current_row = row;
		table.current_column = column;
		// The old cell is repainted only when the cursor actually moved; a previous position of -1
		// still passes this check.
		if (isValidCell(old_current_row, old_current_column) &&
					(old_current_row != row || old_current_column != column)) {
			Component comp = table.getComponent (old_current_row, old_current_column);
			// Leaving a cell that holds a component returns focus to the table itself.
			if (comp!=null) {
				// If the traversal was from a component to the table then set the focus to the table
				table.getFocusManager().requestFocus();
			}
			car.repaintCell (old_current_row, old_current_column, true);
		}
		if (select) {
			table.setSelection(row, column, row, column);
		}
		// If the cell cannot be made visible the traversal fails, yet current_row and
		// current_column already point at the new cell.
		if (!table.makeVisible (row, column)) {
			return false;
		}
		JCTraverseCellEvent ev = null;
		if (table.traverseListeners != null) {
			ev = new JCTraverseCellEvent (table,
										  1,
										  old_current_row, old_current_column,
										  row, column, traverse_type);
			table.fireJCTraverseCellEvent (ev);
			// A cancelled traversal restores the old position; the second event (type 2) is still
			// fired, and false is returned afterwards.
			if (ev.isCancelled()) {
				ev.next_row = old_current_row;
				ev.next_column = old_current_column;
			}
			row = ev.next_row;
			column = ev.next_column;
			table.current_row = row;
			table.current_column = column;
		}
		car.repaintCell (row, column);
		if (ev != null) {
			ev.type = 2;
			table.fireJCTraverseCellEvent (ev);
		}
		if (ev != null && ev.isCancelled()) {
			
			
			return false;
		}
		return true;
	}

	/**
	 * Returns true if ([row, column]) is a valid cell that can be
	 * traversed to, edited, or made visible.  <B>Note:</B> a valid
	 * cell does not necessarily possess the traversable property
	 * established by the view.
	 * @param row A row number index in this component
	 * @param column A column number index in this component
	 * @returns A boolean indicating if the cell is valid or not
	 */
	protected boolean isValidCell(int row, int column) {
		// -1 is accepted in both coordinates, so this check is looser than the bounds check in
		// traverseInitial.
		if (row < -1 || row >= table.getNumRows()
			|| column < -1 || column >= table.getNumColumns()) {
			return false;
		}
		return true;
	}

	protected boolean setValues(int row, int column, Rectangle size) {
		CellArea area = table.getCellAreaHandler().find(row, column);
		return setValues(area, row, column, size);
	}

	

	// sizes and positions the editor component inside the given cell area
	protected boolean setValues(CellArea area, int row, int column, Rectangle size) {
		
		if (area == null || editor == null) {
			return false;
		}
		
		// With no editor component there is nothing to place, which counts as success.
		if (component == null) {
			return true;
		}

		// is this cell editable?
		boolean editable = true;
		if (!editable) {
			return false;
		}
		
		int edit_height_policy = table.getEditHeightPolicy();
		int edit_width_policy = table.getEditWidthPolicy();

		// Sizes under 10 pixels are raised to 10 so a tiny cell still gets a usable editor.
		int w = Math.max (size.width, 10);
		int h = Math.max (size.height, 10);

		// With a cell border the editor is inset one pixel; a thin right or bottom side costs a
		// second pixel. Cell width 80 with a thin right side gives a component width of 78.
		int indent = table.getCellBorderWidth() > 0 ? 1 : 0;
		int thinSides = table.cellAreaHandler.determineThinSides (row, column);
		boolean rightSide  = (thinSides & 0x10) > 0;
		boolean bottomSide = (thinSides & 0x20) > 0;

		// Policy 1 grows to the minimum width, 2 to the preferred width, any other value keeps the
		// cell width. The inset is added back here, so a preferred width of 100 with indent 1 and
		// a thin right side gives w 102 and a final width of exactly 100.
		switch (edit_width_policy) {
		case 1:
            // grow to the minimum size
            if (component.getMinimumSize().width > w) {
                w = component.getMinimumSize().width + 
					(rightSide?2*indent:1*indent);
            }
			break;
		case 2:
            // grow to the preferred size
            if (component.getPreferredSize().width > w) {
                w = component.getPreferredSize().width + 
					(rightSide?2*indent:1*indent);
            }
			break;
		}

		// Heights grow without adding the inset, so a grown editor ends up 1 or 2 pixels below its
		// minimum or preferred height.
		switch (edit_height_policy) {
		case 1:
            if (component.getMinimumSize().height > h) {
                h = component.getMinimumSize().height;
            }
			break;
		case 2:
            if (component.getPreferredSize().height > h) {
                h = component.getPreferredSize().height;
            }
			break;
		}

		// divide things up appropriately
		if (area.isHorizontalScrollable()) {
			// The caller's rectangle is changed in place; it is shifted by the cell origin only
			// along axes on which the area scrolls.
			size.x += table.cellAreaHandler.cellOrigin.x;
		}
		if (area.isVerticalScrollable()) {
			size.y += table.cellAreaHandler.cellOrigin.y;
		}
		int compX = size.x - area.getX();
		
		// The editor is clipped at the area's right edge: area width 200, compX 150 and w 80 give
		// w 50.
		if (w + compX > area.getWidth()) {
			w = area.getWidth() - compX;
		}

		// we need to find the bounds of the cell and set the component bounds.
		component.setBounds(compX + indent, size.y + indent - area.getY(), 
								w - (rightSide?2*indent:1*indent), 
								h - (bottomSide?2*indent:1*indent));
		return true;
	}
	
	public void checkAndReparentEditor () {
		if (component != null) {
		    CellArea area = table.getCellAreaHandler().find(edit_row, edit_column);
		    if (area != component.getParent()) {
		    	area.add (component, 0);
		    }
		}
	}

	public void setWidth (int value) {

		// Overrides one dimension of the edit cell's bounds; the width and height policies can
		// still grow it.
		Rectangle cellSize = table.getCellAreaHandler().getBounds (edit_row, edit_column);

		cellSize.width = value;

		setValues (edit_row, edit_column, cellSize);
	}

	public void setHeight (int value) {

		Rectangle cellSize = table.getCellAreaHandler().getBounds (edit_row, edit_column);

		cellSize.height = value;

		setValues (edit_row, edit_column, cellSize);
	}

	public void repositionEditor() {
		if (editor == null || component == null) {
			return;
		}
		Rectangle cellSize = table.getCellAreaHandler().getBounds (edit_row, edit_column);
		setValues (edit_row, edit_column, cellSize);
	}

	/**
	 * Direction 0 shifts left by value, 1 shifts up by value. Type 3 areas and frozen columns of
	 * type 4 block horizontal shifts; type 1 areas and frozen rows of type 4 block vertical ones.
	 */
	public void move (int direction, int value) {
		if (component == null) {
			return;
		}
		CellArea area = table.getCellAreaHandler().find(edit_row, edit_column);
		if (area != null) {
			if (direction == 0) {
			  if (area.getType() == CellArea.FROZENCOLUMN) {
				 return;
			  } else if (area.getType() == CellArea.FROZENCELL && edit_column < table.getFrozenColumns()) {
				  return;
			  }
			} else if (direction == 1) {
			  if (area.getType() == CellArea.FROZENROW) {
				 return;
			  } else if (area.getType() == CellArea.FROZENCELL && edit_row < table.getFrozenRows()) {
				  return;
			  }
			}
		}
		int x, y;
		switch (direction) {
		case 0:
			// horizontal move
			x = component.getLocation().x - value;
			y = component.getLocation().y;
			component.setLocation (x, y);
			break;
		case 1:
			// vertical move
			x = component.getLocation().x;
			y = component.getLocation().y - value;
			component.setLocation (x, y);
			break;
		}
	}

	/**
	 * This signals an error in trying to commit changes to the model.
	 */
	protected void signalError () {
		if (component != null && component.isVisible()) {
			Toolkit.getDefaultToolkit().beep ();
		} else {
			Toolkit.getDefaultToolkit().beep ();
		}
	}

	protected boolean cancel() {
		return cancel(true);
	}

	public boolean cancel (boolean hide) {

		// With no editor open there is nothing to cancel and the call succeeds.
		if (editor == null) {
			return true;
		}

		// hide editor and set focus to the grid
		if (table.editCellListeners != null) {
			// Listeners get the type 3 event before the editor itself is cancelled.
			JCEditCellEvent ev = new JCEditCellEvent
					(table, 3, edit_row, edit_column);
			table.fireJCEditCellEvent (ev);
		}
		editor.cancelCellEditing();
		// The listener is detached even when hide is false, so the editor stays installed but its
		// events no longer reach this handler.
		editor.removeCellEditorListener (this);

		if (hide) {
			removeEditor();
		}
		return true;
	}

	protected boolean commit() {
		return commit(true);
	}

	public boolean commit (boolean hide) {
		return commit(hide, true);
	}

	// loop keeps you in editor if error
	protected boolean commit (boolean hide, boolean stop) {

		// Returns false and keeps the editor open when stopping fails or the value is not stored,
		// so the user stays in the editor until it is accepted. With stop false the value is
		// written even when unmodified.
		Object o;
		if (editor == null) {
			return true;
		}

		// stop editing correctly
		if (stop) {
			// if there wasn't a cell modified and the editor didn't
			// stop, then keep the editor going
			boolean mod = editor.isModified();
			if (!editor.stopCellEditing ()) {
				signalError();
				return false;
			}
			if (!mod) {
				if (hide) {
					removeEditor();
					if (table.editCellListeners != null) {
						JCEditCellEvent ev = new JCEditCellEvent
								(table, 3,
										edit_row, edit_column);
						table.fireJCEditCellEvent (ev);
					}
				}
			    return true;
			}
		}

		// hide editor and set focus to the grid
		if ((o = editor.getCellEditorValue()) != null &&
				table.getDataView().setTableDataItem (o, edit_row, edit_column)) {
			if (hide) {
				removeEditor();
				if (table.editCellListeners != null) {
					JCEditCellEvent ev = new JCEditCellEvent(table, 3, edit_row, edit_column);
					table.fireJCEditCellEvent (ev);
				}
			}
		} else {
			signalError();
			setFocusOnEditor(component);
			return false;
		}
		return true;
	}

	// commit has happened, so you need to traverse
	protected void commitAndTraverse(final int direction) {
		// Moves only after a successful commit; the table takes focus first, so the key handler
		// moves from the table and not from the editor.
		if (commit()) {
			table.getFocusManager().requestFocus();
			table.keyHandler.traverse (direction);
		}	
	}

	protected void removeEditor() {
		if (component != null) {
			component.setVisible (false);
		}

		// now hide the bugger and drop it
		setCellEditor(null);
		table.getFocusManager().requestFocus ();
	}

	// called when the cellEditor finishes and/or commits the changes
	public void editingStopped(JCCellEditorEvent event) {
		// The key that ended editing is consumed so it is not processed further.
		if (event.getEvent() != null && event.getEvent() instanceof KeyEvent) {
			((KeyEvent)event.getEvent()).consume();
		}
		// Editor events count only while the cursor is still on the edit cell; one arriving after
		// the cursor moved is ignored.
		if (editor != null && table.getCurrentRow() == edit_row && table.getCurrentColumn() == edit_column) {
			if (commit()) {
				table.getFocusManager().requestFocus();
			}
		}
	}

	public void editingCanceled(JCCellEditorEvent event) {
		if (editor != null && table.getCurrentRow() == edit_row && table.getCurrentColumn() == edit_column) {
			cancel(true);                             // hides the editor
			table.getFocusManager().requestFocus();
		}
	}
	
	/**
	 * Returns a focusable child of the given container if any.
	 * If the component itself is focusable, or no child is focusable,
	 * the given component is returned.
	 */
	public Component getFocusableChild(Component c) {
		// A non-focusable c must be a Container; only its direct children are searched, and the
		// first focusable one wins.
		if (c == null || table.getFocusManager().isFocusTraversable(c)) {
			return c;
		}
		
		Component[] kids = ((Container)c).getComponents();
		for (int p = 0; p < kids.length; p++) {
			if (table.getFocusManager().isFocusTraversable(kids[p])) {
				return kids[p];
			}
		}
		
		return c;
	}
	
	public void setFocusOnEditor() {
		if (component != null) {
			setFocusOnEditor(component);
		}
	}
	
	protected void setFocusOnEditor(Component editComponent) {
		if (editComponent == null) {
			return;
		}
		
		FocusModel fm = table.getFocusManager();
		// Request Focus Only on first focusable component inside editor 
		// which may be required in case of combined editors.
		if (fm.isFocusTraversable (editComponent)) {
			fm.requestFocus (editComponent);
		} else { 
			Component focusComponent = getFocusableChild(editComponent);
			// With no focusable child the request is skipped, so focus is never sent to a
			// non-focusable component.
			if (focusComponent != editComponent) {
				fm.requestFocus (focusComponent);
			}
		}		
	}

	// called when the table gains focus
	public abstract void focusGained(FocusEvent event);
    
	// called when focus to the table is lost.  This may or may not 
	// indicate that focus is being assigned elsewhere, since focus
	// may have been given to the editor since the total focus ownership
	// belongs to the table.
	public abstract void focusLost(FocusEvent event);  
}
