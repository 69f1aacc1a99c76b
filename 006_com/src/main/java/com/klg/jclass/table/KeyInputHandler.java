/*
 * Translates key presses on a JCTable into copy, paste, edit start, cell movement, selection
 * extension and selection clearing. keyPressed tests its cases in a fixed order: an already
 * consumed Enter, disabled repaint, copy, paste, then keys reserved by an editor, and after that
 * it dispatches on the key code. Movement keys call traverse with a numeric action code, and
 * findTraversableCell turns that code into a target cell. traverse then commits the current edit
 * through the table's edit-traverse handler before moving. The inherited SELECTING flag, set by
 * Shift+arrow selection, decides whether the navigation keys clear the selected cells at the end
 * of keyPressed.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCKeyModifier;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;

/**
 * @undocumented
 */
public class KeyInputHandler extends InputHandler implements KeyListener, Serializable{ 
    /**
     * These values equal the matching KeyEvent.VK_ constants, so they compare directly with
     * getKeyCode().
     */
    private static final int KEY_DOWN = 40;
    private static final int KEY_UP = 38;
    private static final int KEY_LEFT = 37;
    private static final int KEY_RIGHT = 39;
    private static final int KEY_PAGE_UP = 33;
    private static final int KEY_PAGE_DOWN = 34;
    private static final int KEY_TAB = 9;
    private static final int KEY_ESCAPE = 27;
    private static final int KEY_HOME = 36;
    private static final int KEY_END = 35;
    private static final int KEY_ENTER = 10; 

    public KeyInputHandler(JCTable table) {
        super(table);

    }

    JCCellPosition position = new JCCellPosition();

    public void keyPressed(KeyEvent evt) {

        int code = evt.getKeyCode();
        int modifiers = evt.getModifiers();

        // An Enter that another listener has already consumed is not handled a second time.
        if (evt.isConsumed() && code == KEY_ENTER) {

            return;
        }
        // While table repainting is disabled, every key press is ignored.
        if (!table.repaint_enabled) {

            return;
        }

        // Copy and paste are tested first, so their keystrokes never reach the editor, navigation
        // or edit-start logic below.
        if (isCopyAction(evt, table.current_row, table.current_column)){
            performCopyAction();
            return;
        }

        if (isPasteAction(evt, table.current_row, table.current_column)){
            performPasteAction();
            return;
        }

        // While an editor is active, its reserved keys are left to the editor.
        if (table.getEditTraverseHandler().getCellEditor() != null) {
            // If a key matches one of the active editor's reserved keys, keyPressed returns
            // without consuming it. Escape and Tab/Shift-Tab are container reserved, so they still
            // reach the table's own handling even when the editor lists them.
            JCKeyModifier[] keys = table.getEditTraverseHandler().getCellEditor().getReservedKeys();
            if (keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    if(keys[i] == null)
                        continue;
                    // Returning here lets the editor consume that key.
                    if(keys[i].match(code, modifiers) && !isContainerReserved(keys[i])) {
                        return;
                    }
                }
            }
        }
        // If the cell is not already edited and the keypress matches a key
        // that can start the cell editor, send that editor into the edit mode.
        else if(table.current_row >= 0 && table.current_column >=0 && !isContainerReserved(code, modifiers)) {
            // Find the editor on the target cell and enter edit mode.
            JCCellEditor editor = table.getDataView().getCellEditor(table.current_row, table.current_column);
            if (editor != null) {
                JCKeyModifier[] keys = editor.getReservedKeys();
                if (keys != null && keys.length > 0) {                    
                    for (int i = 0; i < keys.length; i++) {
                        if(keys[i] == null)
                            continue;
                        // Only reserved keys flagged canInitializeEdit start an edit. Action code
                        // 11 and the event are passed on to the edit-traverse handler.
                        if(keys[i].match(code, modifiers) && keys[i].canInitializeEdit && !isContainerReserved(keys[i])) {
                            // Begin edit for this cell
                            table.getEditTraverseHandler().traverse(table.current_row, table.current_column, false, evt, 11, true);

                            return;
                        }
                    }
                }
            }
        }        

        // consume Tab keypress, so that the JCTable will not
        // yield focus.
        if (code == KEY_TAB) {
            evt.consume();
        }

        if (code == KEY_ENTER) {//ENTER

            // Enter asks the edit-traverse handler to traverse to the current cell with action 0.
            // The early return skips the selection clearing at the end of the method.
            table.getEditTraverseHandler().traverse(table.getCurrentRow(), table.getCurrentColumn(), false, null, 0, true);

            return;
        } else if (code == KEY_TAB) {//TAB
            // Shift-Tab moves like Left (action 3) and Tab moves like Right (action 4). The
            // boolean result of traverse is not used here.
            if (isShift(modifiers))
                traverse(3);
            else
                traverse(4);
        } else if (code == KEY_DOWN) {
            if (isShift(modifiers) && 
                    (table.getSelectionModel() != null) ) {

                // SELECT anchors the selection at the current cell, then EXTEND stretches it to
                // the neighbouring cell clamped to the table. For example, on row 9 of a 10-row
                // table, min(9, 10) = 9, so the extent stays on the last row. Both results are
                // stored in SELECTING.
                SELECTING = table.getSelectionModel().select( SelectionModel.SELECT, table.current_row, table.current_column);
                SELECTING = table.getSelectionModel().select( SelectionModel.EXTEND, Math.min(table.getNumRows() - 1, table.current_row + 1), table.current_column);
            }			
            traverse(1);
        } else if (code == KEY_UP) {
            if (isShift(modifiers) && (table.getSelectionModel() != null)  ) {

                SELECTING = table.getSelectionModel().select( SelectionModel.SELECT, table.current_row, table.current_column);
                SELECTING = table.getSelectionModel().select(SelectionModel.EXTEND, Math.max(table.current_row - 1, 0), table.current_column);
            }
            traverse(2);
        } else if (code == KEY_LEFT) {
            if (isShift(modifiers) && 
                    (table.getSelectionModel() != null) ){

                SELECTING = table.getSelectionModel().select( SelectionModel.SELECT, table.current_row, table.current_column);
                SELECTING = table.getSelectionModel().select( SelectionModel.EXTEND, table.current_row, Math.max(table.current_column - 1, 0));
            }
            traverse(3);
        } else if (code == KEY_RIGHT) {
            if (isShift(modifiers) && (table.getSelectionModel() != null)  ) {
                SELECTING = table.getSelectionModel().select(SelectionModel.SELECT, table.current_row, table.current_column);
                SELECTING =  table.getSelectionModel().select(SelectionModel.EXTEND, table.current_row,  	Math.min(table.getNumColumns() - 1, table.current_column + 1));
            }
            traverse(4);
        } else if (code == KEY_HOME && isControl(modifiers)) {
            // The Control variants of Home, End, Page Up and Page Down are tested before the plain
            // page keys, so Ctrl+PageDown maps to action 10 rather than 6. Plain Home and End are
            // not handled here and fall through to the edit-start branch.
            traverse(7);
        } else if (code == KEY_PAGE_DOWN && isControl(modifiers)) {
            traverse(10);
        } else if (code == KEY_END && isControl(modifiers)) {
            traverse(8);
        } else if (code == KEY_PAGE_UP && isControl(modifiers)) {
            traverse(9);
        } else if (code == KEY_PAGE_DOWN) {
            traverse(6);
        } else if (code == KEY_PAGE_UP) {
            traverse(5);
        } else if (code == KEY_ESCAPE) {

            // Resetting SELECTING lets the next plain navigation key clear the selected cells
            // again.
            table.clearSelection();
            SELECTING = false;

        }
        // If not a modifier key and the editor of the current cell is not yet started,
        // begin an edit sequence.
        else if(!isModifierKey(code) && table.getEditTraverseHandler().getCellEditor() == null)
            table.getEditTraverseHandler().traverse(table.current_row, table.current_column, false, evt, 11, true);

        // Tab, the arrows and both page keys (including their Control forms) clear the selected
        // cells unless the SELECTING flag is still set. A Shift+arrow press stores the select()
        // results in that flag just before this test.
        if (!SELECTING) {
            switch (code) {
            case KeyEvent.VK_TAB:
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_PAGE_DOWN:
                table.clearSelectedCells();
            }
        }
    }

    public void keyReleased(KeyEvent evt) {}
    
    public void keyTyped(KeyEvent evt) {}

    /**
     * Generates the traversal action by the keyboard.
     * @param action the traversal direction code.
     * @return true if traversal action is performed.
     */
    protected boolean traverse(int action) {

        // Traversal starts from the table's current cell. A negative row or column makes
        // findTraversableCell return null, and traverse then returns false.
        int row = table.current_row, col = table.current_column;

        JCCellPosition position = findTraversableCell(action, row, col);
        if (position == null) return false;

        // With cycling off, a target reached by wrapping is rejected. For example, Tab from the
        // last column of row 2 finds (3,0); the row differs, so traverse returns false and the
        // cursor stays put. Up and Down likewise must stay in the same column without wrapping
        // past the first or last row.
        if (!table.isTraverseCycle()) {
            if (action == 4 && (row != position.row ||position.column < col)) return false;
            if (action == 3 && (row != position.row   || position.column > col)) return false;
            if (action == 2 && (position.row > row  || col != position.column) )return false;
            if (action == 1 && (position.row < row || col != position.column))return false;
        }

        //Validate, exit if not valid, before moving to the next cell.
        if (!table.getEditTraverseHandler().commit(true)) 
            return false;

        //Initiate traversal, by user initiated keystroke i.e. tab,arrow key
        return table.getEditTraverseHandler().traverse(position.row, position.column, false, null,action, false);
    }

    /**
     * @undocumented Returns the row/col of the next traversable cell. 
     */
    protected JCCellPosition findTraversableCell(int action, int startRow, int startCol) {
        int row;
        int col;

        // sanity check
        if ((startRow < 0) || (startCol < 0)) return null;

        // An empty table has no target cell.
        if ((table.getNumColumns() == 0) || (table.getNumRows() == 0)) return null;

        row = startRow;
        col = startCol;

        // The first pass scans the start row from startCol+1, and every later pass scans a whole
        // row from column 0, wrapping from the last row to row 0. Because the start row is
        // eventually rescanned from column 0, the scan always reaches the start cell. It returns
        // null there when no other cell is traversable. Example: in a fully traversable 2x2 table
        // at (0,1), the first pass finds nothing, so the result is (1,0).
        if (action == 4) {
            // next cell, wrapping to the next row
            for (col = startCol + 1; ; col = 0) {
                for (int i = col; i < table.getNumColumns(); i++) {
                    if ((row == startRow) && (i == startCol))
                        return null;

                    if (table.isTraversable(row, i))
                        return (new JCCellPosition(row, i));
                }
                if (row == (table.getNumRows() - 1))
                    row = 0;
                else
                    row++;
            }
        } 
        else if (action == 3) {
            // previous cell, wrapping to the previous row
            for (col = startCol - 1; ; col = table.getNumColumns() - 1) {
                for (int i = col; i >= 0; i--) {
                    if ((row == startRow) && (i == startCol))
                        return null;

                    if (table.isTraversable(row, i))
                        return (new JCCellPosition(row, i));
                }
                if (row == 0)
                    row = table.getNumRows() - 1;
                else
                    row--;
            }
        } 
        else if (action == 1) {
            // next row, wrapping to the next column
            for (row = startRow + 1; ; row = 0) {
                for (int i = row; i < table.getNumRows(); i++) {
                    if ((i == startRow) && (col == startCol))
                        return null;

                    if (table.isTraversable(i, col))
                        return (new JCCellPosition(i, col));
                }
                if (col == (table.getNumColumns() - 1))
                    col = 0;
                else
                    col++;
            }
        } 
        else if (action == 2) {
            // previous row, wrapping to the previous column
            for (row = startRow - 1; ; row = table.getNumRows() - 1) {
                for (int i = row; i >= 0; i--) {
                    if ((i == startRow) && (col == startCol))
                        return null;

                    if (table.isTraversable(i, col))
                        return (new JCCellPosition(i, col));
                }
                if (col == 0)
                    col = table.getNumColumns() - 1;
                else
                    col--;
            }
        } 
        else if (action == 7) {

            // The first traversable cell is found in row-major order starting at (0,0).
            row = 0;
            col = 0;
            if (table.isTraversable(row, col))
                return (new JCCellPosition(row, col));

            for (row = 0; row < table.getNumRows(); row++) {
                for (col = 0; col < table.getNumColumns(); col++) {
                    if (table.isTraversable(row, col))
                        return (new JCCellPosition(row, col));
                }
            }
            return null;
        } 
        else if (action == 6) {
            // The target is one visible-page span further down, clamped to the last row. For
            // example, with visible rows 5..14 the span is 9, so from row 20 of 100 rows the
            // target is row 29. If that cell is not traversable, the first traversable cell of the
            // column from the top is used.
            row = table.getNumRows();
            JCCellRange cellRange = table.getVisibleCells();
            int rowOffset = cellRange.end_row - cellRange.start_row;
            row = Math.min(row - 1, startRow + rowOffset);

            col = startCol;
            if (table.isTraversable(row, col))
                return (new JCCellPosition(row, col));

            for (row = 0; row < table.getNumRows(); row++) {
                if (table.isTraversable(row, col))
                    return (new JCCellPosition(row, col));
            }
            return null;
        } 
        else if (action == 9) {

            // The target is the top row of the current column, or else the first traversable cell
            // in that column from the top.
            row = 0;
            col = startCol;
            if (table.isTraversable(row, col))
                return (new JCCellPosition(row, col));

            for (row = 0; row < table.getNumRows(); row++) {
                if (table.isTraversable(row, col))
                    return (new JCCellPosition(row, col));
            }

            return null;
        }
        else if (action == 5) {

            // The target is one visible-page span further up, clamped at row 0. If that cell is
            // not traversable, the method falls back to the first traversable cell in the column
            // from the top.
            JCCellRange cellRange =	table.getVisibleCells();
            int rowOffset = cellRange.end_row - cellRange.start_row;
            row = Math.max(0, startRow - rowOffset);
            col = startCol;
            if (table.isTraversable(row, col))
                return (new JCCellPosition(row, col));
            for (row = 0; row < table.getNumRows(); row++) {
                if (table.isTraversable(row, col))
                    return (new JCCellPosition(row, col));
            }
            return null;

        } 
        else if (action == 8) {

            // The target is the bottom-right cell, or else the last traversable cell, scanning
            // rows upward and columns right to left.
            row = table.getNumRows();
            col = table.getNumColumns();

            row--;
            col--;
            if (table.isTraversable(row, col)) return (new JCCellPosition(row, col));

            for (row = table.getNumRows() - 1; row >= 0; row--) {
                for (col = table.getNumColumns() - 1; col >= 0; col--) {
                    if (table.isTraversable(row, col)) return (new JCCellPosition(row, col));
                }
            }
            return null;
        } 
        else if (action == 10) {

            // The target is the last row of the current column, or else the lowest traversable
            // cell in that column.
            row = table.getNumRows();
            row--;
            col = startCol;
            if (table.isTraversable(row, col)) {

                return (new JCCellPosition(row, col));
            }
            for (row = table.getNumRows() - 1; row >= 0; row--) {
                if (table.isTraversable(row, col)) {

                    return (new JCCellPosition(row, col));
                }
            }
            return null;

        } 
        else {
            // An unknown action code has no target.
            return null;
        }
    }

    /**
     * keyPressed uses this so that pressing Shift, Ctrl, Meta or Alt alone does not start an edit.
     */
    public boolean isModifierKey(int code){

        // Keys to ignore for enter edit upon key pressed.
        if(code== KeyEvent.VK_CONTROL
                ||code== KeyEvent.VK_SHIFT
                ||code== KeyEvent.VK_META
                ||code== KeyEvent.VK_ALT){
            return true;
        }
        return false;
    }

    private boolean isContainerReserved(JCKeyModifier key){
        return isContainerReserved(key.key, key.modifier);
    }

    /**
     * Escape is reserved with any modifiers, and Tab only with no modifiers or with Shift. For
     * example, Ctrl+Tab is not reserved, so an editor may claim it.
     */
    private boolean isContainerReserved(int code, int modifiers){
        if(code == KEY_ESCAPE || (code == KEY_TAB && (modifiers == 0 || isShift(modifiers)))){
            return true;
        }
        return false;
    }
}
