/*
 * Builds and runs the right-click popup menu of a HiGrid. Each menu choice becomes an edit,
 * requery, selection, navigation, print or help action on the grid's data model. Every item
 * carries a command string taken from the commands table by its int constant. Clicks come back
 * through actionPerformed to performCommand, which compares that string with each table entry in
 * turn. Before each display, show rebuilds the Insert and Append submenus from the row tree's
 * format nodes, stores them in insertList for performCommand to match later, enables or disables
 * items for the current cell, edit flag, selection and row-selection mode, then keeps the popup on
 * screen.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * The EditPopupMenu class is used by the HiGrid to get the utility popupmenu.
 * The utility popupmenu provides most of keyboard functionality from a
 * PopupMenu interface.
 */
public class EditPopupMenu
        extends JPopupMenu
        implements ActionListener {
    static final long serialVersionUID = 8019952542645451744L;

    /**
     * These are the values accepted by setDefaultMenuList, which hands them to
     * PopupMenuList.setMenu; the constructor picks the long list.
     */
    public static final int DEFAULT_SHORT_POPUPMENU_LIST = 0;
    public static final int DEFAULT_LONG_POPUPMENU_LIST = 1;

    // List of popup menu items and actions
    public static final int POPUP_INSERT = 0;
    /**
     * Each value is also the index of its string in commands, e.g. getCommand(POPUP_DELETE)
     * returns "Delete", so a new constant needs its string at the same position in that array.
     */
    public static final int POPUP_APPEND = 1;
    public static final int POPUP_DELETE = 2;
    public static final int POPUP_DELETE_CURRENT = 3;
    public static final int POPUP_DELETE_SELECTED = 4;
    public static final int POPUP_CANCEL = 5;
    public static final int POPUP_CANCEL_CURRENT = 6;
    public static final int POPUP_CANCEL_SELECTED = 7;
    public static final int POPUP_CANCEL_ALL = 8;
    public static final int POPUP_REQUERY = 9;
    public static final int POPUP_REQUERY_RECORD = 10;
    public static final int POPUP_REQUERY_RECORD_AND_DETAILS = 11;
    public static final int POPUP_REQUERY_SELECTED = 12;
    public static final int POPUP_REQUERY_SELECTED_AND_DETAILS = 13;
    public static final int POPUP_REQUERY_TABLE = 14;
    public static final int POPUP_REQUERY_ALL = 15;
    public static final int POPUP_UPDATE = 16;
    public static final int POPUP_UPDATE_CURRENT = 17;
    public static final int POPUP_UPDATE_SELECTED = 18;
    public static final int POPUP_UPDATE_ALL = 19;
    public static final int POPUP_SELECT = 20;
    public static final int POPUP_SELECT_CURRENT = 21;
    public static final int POPUP_SELECT_ALL_IN_SAME_LEVEL = 22;
    public static final int POPUP_SELECT_ALL_IN_SAME_TABLE = 23;
    public static final int POPUP_SELECT_ALL = 24;
    public static final int POPUP_MOVE_TO_RECORD = 25;
    public static final int POPUP_MOVE_TO_RECORD_FIRST = 26;
    public static final int POPUP_MOVE_TO_RECORD_PREVIOUS = 27;
    public static final int POPUP_MOVE_TO_RECORD_NEXT = 28;
    public static final int POPUP_MOVE_TO_RECORD_LAST = 29;
    public static final int POPUP_MOVE_TO_TABLE_RECORD = 30;
    public static final int POPUP_MOVE_TO_TABLE_RECORD_FIRST = 31;
    public static final int POPUP_MOVE_TO_TABLE_RECORD_PREVIOUS = 32;
    public static final int POPUP_MOVE_TO_TABLE_RECORD_NEXT = 33;
    public static final int POPUP_MOVE_TO_TABLE_RECORD_LAST = 34;
    public static final int POPUP_MOVE_TO_PARENT = 35;
    public static final int POPUP_COLLAPSE_PARENT = 36;
    public static final int POPUP_PRINT = 37;
    public static final int POPUP_PRINT_AS_DISPLAYED = 38;
    public static final int POPUP_PRINT_AS_EXPANDED = 39;
    public static final int POPUP_PRINT_EXPAND_ALL = 40;
    public static final int POPUP_PRINT_PREVIEW = 41;
    public static final int POPUP_PRINT_PREVIEW_AS_DISPLAYED = 42;
    public static final int POPUP_PRINT_PREVIEW_AS_EXPANDED = 43;
    public static final int POPUP_PRINT_PREVIEW_EXPAND_ALL = 44;
    public static final int POPUP_TIPS = 45;
    public static final int POPUP_TIPS_KEYBOARD = 46;
    public static final int POPUP_TIPS_MOUSE = 47;
    public static final int POPUP_TIPS_MENU = 48;

    // supply markers for the enable/disable commands
    protected static final int NO_RECORDS_START_INDEX = EditPopupMenu.POPUP_MOVE_TO_RECORD;
    /**
     * NO_RECORDS_START_INDEX up to this exclusive end covers indices 25 through 48: the move,
     * collapse, print and tips commands. show turns all of these off when there is no current cell
     * and back on when there is one.
     */
    protected static final int NO_RECORDS_END_INDEX = EditPopupMenu.POPUP_TIPS_MENU + 1;


    // The following array must adhere to the above defines int definitions.
    protected String[] commands = {
        "Insert", // 0
        "Append", // 1
        "Delete", // 2
        "DeleteCurrent",  // 3
        "DeleteSelected", // 4
        "Cancel", // 5
        "CancelCurrent", // 6
        "CancelSelected", // 7
        "CancelAll", // 8
        "Requery", // 9
        "RequeryRecord", // 10
        "RequeryRecordAndDetails", // 11
        "RequerySelected", // 12
        "RequerySelectedAndDetails", // 13
        "RequeryTable", // 14
        "RequeryAll", // 15
        "Update", // 16
        "UpdateCurrent", // 17
        "UpdateSelected", // 18
        "UpdateAll", // 19
        "Select", // 20
        "SelectCurrent", // 21
        "SelectAllSameLevel", // 22
        "SelectAllSameTable", // 23
        "SelectAll", // 24
        "MoveToGridRecord", // 25
        "MoveToGridRecordFirst", // 26
        "MoveToGridRecordPrevious", // 27
        "MoveToGridRecordNext", // 28
        "MoveToGridRecordLast", // 29
        "MoveToTableRecord", // 30
        "MoveToTableRecordFirst", // 31
        "MoveToTableRecordPrevious", // 32
        "MoveToTableRecordNext", // 33
        "MoveToTableRecordLast", // 34
        "MoveToParent", // 35
        "CollapseParent", // 36
        "Print", // 37
        "PrintAsDisplayed", // 38
        "PrintAsExpanded", // 39
        "PrintExpandAll", // 40
        "PrintPreview", // 41
        "PrintPreviewAsDisplayed", // 42
        "PrintPreviewAsExpanded", // 43
        "PrintPreviewExpandAll", // 44
        "tips", // 45
        "tipsKeyboard", // 46
        "tipsMouse", // 47
        "tipsMenu" // 48
    };

    /**
     * Holds the format nodes offered by the Insert and Append submenus. show fills it and
     * performCommand reads it to match commands of the form "Insert " or "Append " plus a node's
     * text, so those commands only match after a show has stored the list.
     */
    protected Vector insertList;

    /**
     * Every action reads the current cell, controller, data model and row tree from this grid.
     * dispose sets it to null, and show and performCommand use it without a null check.
     */
    protected HiGrid grid;

    public EditPopupMenu(HiGrid grid) {
        super();
        this.grid = grid;
        // If the last entry is not "tipsMenu", the commands array and the POPUP_ constants are out
        // of line. This is only printed to the console, and construction carries on.
        if (!"tipsMenu".equals(this.getCommand(EditPopupMenu.POPUP_TIPS_MENU))) {
            System.out.println("HiGrid : Error in EditPopupMenu command set.");
        }

        this.setDefaultMenuList((DEFAULT_LONG_POPUPMENU_LIST)); // default
    }

    /**
     * Drops the invoker, grid and insert list and removes every child item, so the menu no longer
     * refers to the grid.
     */
    public void dispose() {
        this.setInvoker(null);
        this.grid = null;
        this.insertList = null;
        this.removeAll();
    }

    /**
     * Every item built by createMenuItem and buildDynamicSubMenu registers this listener, so all
     * item clicks arrive here with the item's action command.
     */
    public void actionPerformed(ActionEvent event) {
        performAction(event);
    }

    public void setDefaultMenuList(int list) {
        // Each call builds a new PopupMenuList on this menu, passing this instance as the second
        // argument too, and lets it fill the menu for the requested list constant.
        PopupMenuList popupMenuList = new PopupMenuList(this, this);
        popupMenuList.setMenu(list);
    }

    // No corresponding 'get'. the creation and storage of menu items is
    // hidden as an implementation detail.
    public JMenuItem createMenu(int index) {
        // An out-of-range index gives null, so callers can skip it. The label is looked up in
        // LocaleBundle by the command string, while the action command keeps the raw string, so
        // matching never depends on the locale. No action listener is attached to the submenu
        // itself.
        String command = this.getCommand(index);
        if (command == null) {
            return null;
        }
        JMenu menu = new JMenu(LocaleBundle.string(command));
        if (menu != null) {
            menu.setActionCommand(command);
        }
        return menu;
    }

    public JMenuItem createMenuItem(int index) {
        String command = this.getCommand(index);
        if (command == null) {
            return null;
        }
        // Uses the same label and command lookup as createMenu, and adds this menu as the listener
        // so a click reaches performCommand with the raw command string.
        JMenuItem mi = new JMenuItem(LocaleBundle.string(command));
        if (mi != null) {
            mi.setActionCommand(command);
            mi.addActionListener(this);
        }
        return mi;
    }

    public String getCommand(int index) {
        // Any index outside 0..48 becomes null, and performCommand(String) returns at once on
        // null.
        if (index >= 0 && index < commands.length) {
            return commands[index];
        } else {
            return null;
        }
    }

    /**
     * Scans only the top-level elements, comparing each item's action command with the string for
     * the constant. It returns the first match's position, or -1 when nothing matches or the
     * constant has no string. Every element is cast to JMenuItem.
     */
    protected int findMenuIndex(MenuElement[] subElements, int command) {
        int menuIndex = -1;
        int count = subElements.length;
        String stringCommand = this.getCommand(command);
        for (int i = 0; i < count; i++) {
            if (stringCommand != null && stringCommand.equals(((JMenuItem)subElements[i]).getActionCommand())) {
                menuIndex = i;
                break;
            }
        }
        return menuIndex;
    }

    /**
     * Replaces the children of the Insert or Append menu with one item per format node in
     * insertList, labelled with the node's name. The action command joins the prefix and the
     * node's toString with one space, exactly the string performCommand rebuilds to find the
     * chosen node. insertList must be non-null here.
     */
    protected void buildDynamicSubMenu(JMenuItem insertMenu, String command) {

        // Clearing first stops items from an earlier show from piling up.
        insertMenu.removeAll();
        JMenuItem mi;
        FormatNode formatNode;

        Enumeration e = insertList.elements();
        while (e.hasMoreElements()) {
            formatNode = (FormatNode)e.nextElement();
            mi = new JMenuItem(formatNode.getName());
            if (mi != null) {
                mi.setActionCommand(command + " " + formatNode.toString());
                mi.addActionListener(this);
                insertMenu.add(mi);
            }
        }
    }

    public void show(int x, int y) {

        // Get contextual information about the popup-menu
        MenuElement[] subElements = this.getSubElements();
        // These are the positions of the Insert and Append entries among the top-level items, or
        // -1 when the current menu list lacks them.
        int insertMenuIndex = findMenuIndex(subElements, EditPopupMenu.POPUP_INSERT);
        int appendMenuIndex = findMenuIndex(subElements, EditPopupMenu.POPUP_APPEND);

        CellPosition cell = grid.getCurrentCell();
        // With a current row, the list comes from that row's level; with no current cell but a
        // data model, it comes from the top level. A current cell without a row, or no cell and no
        // model, leaves insertList as the previous call left it.
        if ((cell != null) && (cell.row != null)) {
            insertList = grid.getRowTree().getNodeLevelList(cell.row);
        } else if ((cell == null) && (grid.getDataModel() != null)) {
            insertList = grid.getRowTree().getNodeLevelList(null);
        }

        // create dynamic insert menu if there are metadata.
        if (insertList != null) {
            if (insertMenuIndex != -1) {
                JMenuItem insertMenu = (JMenuItem)subElements[insertMenuIndex];
                buildDynamicSubMenu(insertMenu, "Insert");
            }
            if (appendMenuIndex != -1) {
                JMenuItem appendMenu = (JMenuItem)subElements[appendMenuIndex];
                buildDynamicSubMenu(appendMenu, "Append");
            }
        }

        // enable/disable the menu items if read/write access is requested
        boolean editable = grid.isEditable();

        // Insert and Append follow the grid's editable flag only when a list exists; otherwise
        // their enabled state is left as it was.
        if (insertList != null) {
            // enable the insert/append items
            enableMenuItem(this, this.getCommand(POPUP_INSERT), editable);
            enableMenuItem(this, this.getCommand(POPUP_APPEND), editable);
        }
        // disable/enable depending on the cell selected
        if (cell == null) {
            // disable all navigation commands
            for (int i = NO_RECORDS_START_INDEX; i < NO_RECORDS_END_INDEX; i++) {
                // With no current cell, every command from index 25 through 48 is switched off.
                enableMenuItem(this, this.getCommand(i), false);
            }
            // The delete, cancel, update, select and requery entries are switched off as well.
            enableMenuItem(this, this.getCommand(POPUP_DELETE), false);
            enableMenuItem(this, this.getCommand(POPUP_CANCEL), false);
            enableMenuItem(this, this.getCommand(POPUP_UPDATE), false);
            enableMenuItem(this, this.getCommand(POPUP_SELECT), false);
            enableMenuItem(this, this.getCommand(POPUP_REQUERY), false);
        } else {
            // enable all navigation commands
            for (int i = NO_RECORDS_START_INDEX; i < NO_RECORDS_END_INDEX; i++) {
                // With a current cell the same range is switched back on, so states set by an
                // earlier show do not linger.
                enableMenuItem(this, this.getCommand(i), true);
            }

            // enable requery
            enableMenuItem(this, this.getCommand(POPUP_REQUERY), true);

            // check for read/write access is requested
            enableMenuItem(this, this.getCommand(POPUP_DELETE), editable);
            enableMenuItem(this, this.getCommand(POPUP_CANCEL), editable);
            enableMenuItem(this, this.getCommand(POPUP_UPDATE), editable);

            // enable selection actions if there were previous selections
            boolean selection = !grid.getController().selectedRowNodes.isEmpty();
            // The selected-row variants depend only on whether the controller's selectedRowNodes
            // is non-empty, not on the editable flag.
            enableMenuItem(this, this.getCommand(POPUP_DELETE_SELECTED), selection);
            enableMenuItem(this, this.getCommand(POPUP_CANCEL_SELECTED), selection);
            enableMenuItem(this, this.getCommand(POPUP_REQUERY_SELECTED), selection);
            enableMenuItem(this, this.getCommand(POPUP_REQUERY_SELECTED_AND_DETAILS), selection);
            enableMenuItem(this, this.getCommand(POPUP_UPDATE_SELECTED), selection);

            // enable selection if the rowselection enabled
            enableMenuItem(this, this.getCommand(POPUP_SELECT), grid.isAllowRowSelection());

            // disable/enable/select certain menu items based on rowselectionmode
            switch (grid.getRowSelectionMode()) {
                // The row-selection mode decides the select-all variants: same-level mode allows
                // only the level-wide item, same-table mode allows neither, and any other mode
                // allows both. The same-table select item is not changed by any branch.
                case HiGrid.ROW_SELECT_IN_SAME_LEVEL:
                    enableMenuItem(this, this.getCommand(POPUP_SELECT_ALL), false);
                    enableMenuItem(this, this.getCommand(POPUP_SELECT_ALL_IN_SAME_LEVEL), true);
                    break;

                case HiGrid.ROW_SELECT_IN_SAME_TABLE:
                    enableMenuItem(this, this.getCommand(POPUP_SELECT_ALL), false);
                    enableMenuItem(this, this.getCommand(POPUP_SELECT_ALL_IN_SAME_LEVEL), false);
                    break;
                default:
                    enableMenuItem(this, this.getCommand(POPUP_SELECT_ALL), true);
                    enableMenuItem(this, this.getCommand(POPUP_SELECT_ALL_IN_SAME_LEVEL), true);
                    break;
            }
        }



        // set the size for the undefined Popupmenu
        this.getComponent().setSize(this.getComponent().getPreferredSize());

        // The popup was sized to its preferred size just before, so getWidth and getHeight give
        // real values for the fit check. The grid-area point is converted to screen coordinates,
        // adjusted by computePopupBounds, then converted back because super.show takes coordinates
        // relative to the invoker.
        Point p = new Point(x, y);
        SwingUtilities.convertPointToScreen(p, grid.getGridArea());
        Rectangle popupBounds = computePopupBounds(p.x, p.y, this.getWidth(), this.getHeight());
        p.setLocation(popupBounds.x, popupBounds.y);
        SwingUtilities.convertPointFromScreen(p, grid.getGridArea());
        super.show(grid.getGridArea(), p.x, p.y);
    }

    /**
     * Checks the popup against the default toolkit's full screen size with origin 0,0, and returns
     * it unchanged if it already fits. Otherwise a right overflow shifts it left to end at the
     * screen edge, a bottom overflow moves it up by its height, and the left and top checks run
     * last, so a popup bigger than the screen ends pinned at 0. Example on a 1024 by 768 screen: a
     * 100 by 150 popup at 1000,700 gets x 924 (1100 is past 1024) and y 550 (850 is past 768).
     */
    protected Rectangle computePopupBounds(int x, int y, int width, int height) {
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle screenBounds = new Rectangle(0, 0, scrSize.width, scrSize.height);

        Point p = new Point(x, y);
        Rectangle popupBounds = new Rectangle(p.x, p.y, width, height);
        if (isRectangleContainingRectangle(screenBounds, popupBounds)) {
            return popupBounds;
        }
        if (!isRectangleContainingRectangleFitRight(screenBounds, popupBounds)) {
            popupBounds.x = screenBounds.width - popupBounds.width;
        }
        if (!isRectangleContainingRectangleFitLeft(screenBounds, popupBounds)) {
            popupBounds.x = screenBounds.x;
        }
        if (!isRectangleContainingRectangleFitDown(screenBounds, popupBounds)) {
            popupBounds.y -= popupBounds.height;
        }
        if (!isRectangleContainingRectangleFitUp(screenBounds, popupBounds)) {
            popupBounds.y = screenBounds.y;
        }
        return popupBounds;
    }

    /**
     * True only when r2 lies wholly inside r1; touching edges count as inside.
     */
    private final boolean isRectangleContainingRectangle(Rectangle r1, Rectangle r2) {
        if (r2.x >= r1.x
            && (r2.x + r2.width) <= (r1.x + r1.width)
            && r2.y >= r1.y
            && (r2.y + r2.height) <= (r1.y + r1.height)) {
            return true;
        }
        return false;
    }

    /**
     * The comparison is strict, so a popup starting exactly at r1's left edge counts as not
     * fitting; that only resets x to the same value.
     */
    private final boolean isRectangleContainingRectangleFitLeft(Rectangle r1, Rectangle r2) {
        if (r1.x < r2.x) {
            return true;
        }
        return false;
    }

    /**
     * Also strict: a right edge exactly on the screen edge counts as overflow, and the shift then
     * leaves x unchanged.
     */
    private final boolean isRectangleContainingRectangleFitRight(Rectangle r1, Rectangle r2) {
        if ((r2.x + r2.width) < (r1.x + r1.width)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the right check, touching the bottom edge counts as fitting.
     */
    private final boolean isRectangleContainingRectangleFitDown(Rectangle r1, Rectangle r2) {
        if ((r2.y + r2.height) <= (r1.y + r1.height)) {
            return true;
        }
        return false;
    }

    /**
     * Strict like the left check; a popup at y 0 is reset to the same y.
     */
    private final boolean isRectangleContainingRectangleFitUp(Rectangle r1, Rectangle r2) {
        if (r1.y < r2.y) {
            return true;
        }
        return false;
    }


    /**
     * Searches depth first for the first item whose action command equals command, starting from a
     * JPopupMenu or else from the popup of a JMenu. Submenus are searched recursively rather than
     * compared themselves. The search stops at the first match, so only one item changes. The
     * return value tells whether any item matched.
     */
    public boolean enableMenuItem(Object menu, String command, boolean enable) {

        MenuElement[] subElements;
        if (menu instanceof JPopupMenu) {
            subElements = ((JPopupMenu)menu).getSubElements();
        } else {
            subElements = ((JMenu)menu).getPopupMenu().getSubElements();
        }

        int count = subElements.length;

        for (int i = 0; i < count; i++) {
            MenuElement me = subElements[i];
            // JMenu is tested before JMenuItem because a JMenu is also a JMenuItem; this order is
            // what sends submenus into recursion.
            if (me instanceof JMenu) {
                if (enableMenuItem(me, command, enable)) {
                    return true;
                }
            } else if (me instanceof JMenuItem) {
                JMenuItem mi = (JMenuItem)me;
                String itemCommand = mi.getActionCommand();
                if (itemCommand.equals(command)) {
                    mi.setEnabled(enable);
                    return true;
                }
            }
        }
        return false;
    }

    /* Perform the action calling performCommand() */
    public void performAction(ActionEvent event) {
        // The command is either a fixed string from commands or "Insert "/"Append " plus a format
        // node's string from buildDynamicSubMenu.
        performCommand(event.getActionCommand());
    }

    /**
     * This is the int entry point; an unknown index maps to null and does nothing.
     */
    public void performCommand(int command) {
        performCommand(this.getCommand(command));
    }

    /**
     * Moves the current cell through the controller's validateAndTraverse, with null as its third
     * argument.
     */
    private void traverse(CellPosition newPosition, int columnIndex) {
        grid.getController().validateAndTraverse(newPosition, columnIndex, null);
    }
    
    /**
     * Opens a non-modal dialog that disposes itself on close, with a LocaleBundle title and HTML
     * body looked up by key. Each call makes a new dialog. pack runs before setSize, so the fixed
     * 600 by 400 size wins.
     */
    protected void showTips(String title, String text){
        JDialog dlg = new JDialog();
        dlg.setTitle(LocaleBundle.string(title));
        dlg.setModal(false);
        dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        JCHTMLPane ta = new JCHTMLPane();          
        ta.setText(LocaleBundle.string(text));
        JScrollPane sp   = new JScrollPane(ta);
        dlg.getContentPane().add( sp);
        dlg.pack();
        dlg.setSize(600,400);
        dlg.setVisible(true);    
    }

    public void performCommand(String command) {
        if (command == null) {
            return;
        }

        // Picks the target table: the current row's table and bookmark, or, with no current cell,
        // the root of the model's table tree with bookmark 0. A current cell without a row leaves
        // the table null, so every command is then ignored.
        CellPosition cell = grid.getCurrentCell();
        DataTableModel dataTable = null;
        long bookmark = 0;
        
        DataModel dataModel = grid.getDataModel();
        if ((cell != null) && (cell.row != null)) {
            dataTable = cell.row.getDataTableModel();
            bookmark  = cell.row.getBookmark();
        } else if ((cell == null) && (dataModel != null)) {
            dataTable  = (DataTableModel)dataModel.getDataTableTree().getRoot();           
        }
        if ((dataTable != null) && (dataModel != null)) {
            // actionPerformed stays true unless no fixed command matches; that case sends the
            // string to the insert/append matching below. resetSelectedRows asks for one full
            // selection reset after the command finishes.
            boolean actionPerformed = true;
            boolean resetSelectedRows = false;
            Enumeration en = null;
            Vector cloneSelected = null;
            Controller controller = grid.getController();

            try {
                if (command.equals(this.getCommand(POPUP_DELETE_CURRENT))) {
                    dataTable.deleteRow(grid.getDataModelListener(), bookmark);
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_DELETE_SELECTED))) {
                    // Batching is forced on for the loop and restored to its earlier value
                    // afterwards. The selection is copied and cleared before deleting, so the loop
                    // walks a fixed list. An exception from one delete stops the rest and is
                    // reported as an error event, and batching is still restored.
                    boolean batched = grid.isBatched();
                    grid.setBatched(true);
                    
                    cloneSelected = (Vector)controller.selectedRowNodes.clone();
                    controller.resetRowSelection(false);                    
                    try {    
                        en = cloneSelected.elements();
                        while(en.hasMoreElements()) {
                            RowNode rowNode = (RowNode)en.nextElement();
                            if (rowNode != null) {
                                DataTableModel dataTableSelected = rowNode.getDataTableModel();
                                if (dataTableSelected != null) {
                                    dataTableSelected.deleteRow(grid.getDataModelListener(), rowNode.getBookmark());
                                }
                            }                                
                        }
                    }                    
                    catch (Exception e) {
                        grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, e));  
                    }   
                    grid.setBatched(batched);
                } else if (command.equals(this.getCommand(POPUP_CANCEL_CURRENT))) {
                    controller.cancelCellEditing();
                    dataTable.cancelRowChanges(grid.getDataModelListener(), bookmark);
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_CANCEL_SELECTED))) {
                    // Each selected row is reverted from a copy of the cleared selection. When a
                    // reverted row has the current row's bookmark, cell editing is cancelled after
                    // it. This branch reads cell.row, so it needs a current cell.
                    bookmark = cell.row.getBookmark();
                    cloneSelected = (Vector)controller.selectedRowNodes.clone();
                    controller.resetRowSelection(false);                    
                    en = cloneSelected.elements();
                    while(en.hasMoreElements()) {
                        RowNode rowNode = (RowNode)en.nextElement();
                        if (rowNode != null) {
                            DataTableModel dataTableSelected = rowNode.getDataTableModel();
                            if (dataTableSelected != null) {
                                dataTableSelected.cancelRowChanges(grid.getDataModelListener(), rowNode.getBookmark());
                                if (bookmark == rowNode.getBookmark())
                                    controller.cancelCellEditing();
                            }
                        }                                
                    }
                } else if (command.equals(this.getCommand(POPUP_CANCEL_ALL))) {
                    // Selection and any cell edit are cleared before all pending changes in the
                    // model are cancelled; no second reset follows.
                    controller.resetRowSelection(false);
                    controller.cancelCellEditing();
                    dataModel.cancelAll(grid.getDataModelListener());
                } else if (command.equals(this.getCommand(POPUP_REQUERY_RECORD))) {
                    dataTable.requeryRow(grid.getDataModelListener(), bookmark);
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_REQUERY_SELECTED))) {
                    // Uses the same copy-then-clear pattern: rows are requeried from the copy
                    // after the live selection is emptied.
                    cloneSelected = (Vector)controller.selectedRowNodes.clone();
                    controller.resetRowSelection(false);                    
                    en = cloneSelected.elements();
                    while(en.hasMoreElements()) {
                        RowNode rowNode = (RowNode)en.nextElement();
                        if (rowNode != null) {
                            DataTableModel dataTableSelected = rowNode.getDataTableModel();
                            if (dataTableSelected != null)
                                dataTableSelected.requeryRow(grid.getDataModelListener(), rowNode.getBookmark());
                        }                                
                    }
                } else if (command.equals(this.getCommand(POPUP_REQUERY_RECORD_AND_DETAILS))) {
                    dataTable.requeryRowAndDetails(grid.getDataModelListener(), bookmark);
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_REQUERY_SELECTED_AND_DETAILS))) {
                    cloneSelected = (Vector)controller.selectedRowNodes.clone();
                    controller.resetRowSelection(false);                    
                    en = cloneSelected.elements();
                    while(en.hasMoreElements()) {
                        RowNode rowNode = (RowNode)en.nextElement();
                        if (rowNode != null) {
                            DataTableModel dataTableSelected = rowNode.getDataTableModel();
                            if (dataTableSelected != null)
                                dataTableSelected.requeryRowAndDetails(grid.getDataModelListener(),rowNode.getBookmark());
                        }
                    }
                } else if (command.equals(this.getCommand(POPUP_REQUERY_TABLE))) {
                    dataTable.requeryTable(grid.getDataModelListener());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_REQUERY_ALL))) {
                    dataModel.requeryAll(grid.getDataModelListener());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_UPDATE_CURRENT))) {
                    dataTable.commitRow(grid.getDataModelListener(), bookmark);
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_UPDATE_SELECTED))) {
                    // Todo is to unselect the row first before the update process.
                    en = controller.selectedRowNodes.elements();
                    // Unlike the other selected-row commands, this one walks the live
                    // selectedRowNodes directly and clears the selection only afterwards, through
                    // resetSelectedRows.
                    while(en.hasMoreElements()) {
                        RowNode rowNode = (RowNode)en.nextElement();
                        if (rowNode != null) {
                            DataTableModel dataTableSelected = rowNode.getDataTableModel();
                            if (dataTableSelected != null)
                                dataTableSelected.commitRow(grid.getDataModelListener(), rowNode.getBookmark());
                        }                                
                    }
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_UPDATE_ALL))) {
                    // Every pending change in the model is committed after the selection is
                    // cleared.
                    controller.resetRowSelection(false);
                    dataModel.updateAll(grid.getDataModelListener());
                } else if (command.equals(this.getCommand(POPUP_SELECT_CURRENT))) {
                    // Select-current replaces the selection: it is cleared first, then the current
                    // row is selected under the grid's row-selection mode.
                    controller.resetRowSelection();
                    controller.doRowSelection(cell.row,
                                              grid.getRowSelectionMode(), false);
                } else if (command.equals(this.getCommand(POPUP_SELECT_ALL_IN_SAME_LEVEL))) {
                    // The select-all variants add to the existing selection; unlike
                    // select-current, they do not reset it first.
                    controller.doRowSelection(cell.row, 1);
                } else if (command.equals(this.getCommand(POPUP_SELECT_ALL_IN_SAME_TABLE))) {
                    controller.doRowSelection(cell.row, 2);
                } else if (command.equals(this.getCommand(POPUP_SELECT_ALL))) {
                    controller.doRowSelection(cell.row, 0);
                } else if (command.equals(this.getCommand(POPUP_MOVE_TO_RECORD_FIRST))) {
                    // Each move asks the controller for a target cell, traverses there keeping the
                    // controller's desired column, then clears the selection.
                    CellPosition newPosition = controller.goHome();
                    traverse(newPosition, controller.getDesiredColumn());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_MOVE_TO_RECORD_PREVIOUS))) {
                    CellPosition newPosition = controller.goUp();
                    traverse(newPosition, controller.getDesiredColumn());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_MOVE_TO_RECORD_NEXT))) {
                    CellPosition newPosition = controller.goDown();
                    traverse(newPosition, controller.getDesiredColumn());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_MOVE_TO_RECORD_LAST))) {
                    CellPosition newPosition = controller.goEnd();
                    traverse(newPosition, controller.getDesiredColumn());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_MOVE_TO_TABLE_RECORD_FIRST))) {
                    // The table-record moves call the controller's level-scoped counterparts of
                    // the grid-wide moves above.
                    CellPosition newPosition = controller.goLevelHome();
                    traverse(newPosition, controller.getDesiredColumn());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_MOVE_TO_TABLE_RECORD_PREVIOUS))) {
                    CellPosition newPosition = controller.goLevelUp();
                    traverse(newPosition, controller.getDesiredColumn());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_MOVE_TO_TABLE_RECORD_NEXT))) {
                    CellPosition newPosition = controller.goLevelDown();
                    traverse(newPosition, controller.getDesiredColumn());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_MOVE_TO_TABLE_RECORD_LAST))) {
                    CellPosition newPosition = controller.goLevelEnd();
                    traverse(newPosition, controller.getDesiredColumn());
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_MOVE_TO_PARENT))) {
                    // Traverses only when a parent exists and differs from the current row; the
                    // selection is reset either way.
                    CellPosition newPosition = controller.goLevelParent();
                    if ((newPosition != null) && (cell.row != newPosition.row)) {
                        traverse(newPosition, controller.getDesiredColumn());
                    }
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_COLLAPSE_PARENT))) {
                    // A false return from the expansion event vetoes the collapse, and the method
                    // returns without moving or resetting the selection. Otherwise the cell moves
                    // to the parent, and when the parent's state is 1, refreshRowAndBelow is
                    // called with 1.
                    CellPosition newPosition = controller.goLevelParent();
                    if ((newPosition != null) && (cell.row != newPosition.row)) {
                        RowNode rowNode = newPosition.row;
                        // 2: collapse event
                        if (!grid.fireHiGridExpansionEvent(new HiGridExpansionEvent(grid,
                                                                                2, rowNode))) {
                            return;
                        }
                        traverse(newPosition, controller.getDesiredColumn());
                        if (rowNode.getState() == 1) {
                            grid.refreshRowAndBelow(rowNode, 1);
                        }
                    }
                    resetSelectedRows = true;
                } else if (command.equals(this.getCommand(POPUP_PRINT_AS_DISPLAYED))) {
                    // Every print and preview command clears the selection first, then sets the
                    // grid's print format before printing.
                    controller.resetRowSelection();
                    grid.setPrintFormat(HiGrid.PRINT_AS_DISPLAYED);
                    grid.print();
                } else if (command.equals(this.getCommand(POPUP_PRINT_AS_EXPANDED))) {
                    controller.resetRowSelection();
                    grid.setPrintFormat(HiGrid.PRINT_AS_EXPANDED);
                    grid.print();
                } else if (command.equals(this.getCommand(POPUP_PRINT_EXPAND_ALL))) {
                    controller.resetRowSelection();
                    grid.setPrintFormat(HiGrid.PRINT_EXPAND_ALL);
                    grid.print();
                } else if (command.equals(this.getCommand(POPUP_PRINT_PREVIEW_AS_DISPLAYED))) {
                    controller.resetRowSelection();
                    grid.setPrintFormat(HiGrid.PRINT_AS_DISPLAYED);
                    grid.printPreview();
                } else if (command.equals(this.getCommand(POPUP_PRINT_PREVIEW_AS_EXPANDED))) {
                    controller.resetRowSelection();
                    grid.setPrintFormat(HiGrid.PRINT_AS_EXPANDED);
                    grid.printPreview();
                } else if (command.equals(this.getCommand(POPUP_PRINT_PREVIEW_EXPAND_ALL))) {
                    controller.resetRowSelection();
                    grid.setPrintFormat(HiGrid.PRINT_EXPAND_ALL);
                    grid.printPreview();
                } 
                else if (command.equals(this.getCommand(POPUP_TIPS_KEYBOARD))) {     
                    // Each tips item uses its command string as the title key and a matching key
                    // ending in "Text" for the body.
                    showTips("tipsKeyboard", "tipsKeyboardText");
                } 
                else if (command.equals(this.getCommand(POPUP_TIPS_MOUSE))) {     
                    showTips("tipsMouse", "tipsMouseText");
                } 
                else if (command.equals(this.getCommand(POPUP_TIPS_MENU))) {     
                    showTips("tipsMenu", "tipsMenuText");
                }
                else {
                    // No fixed command matched; the string may still be a dynamic insert or append
                    // command.
                    actionPerformed = false;
                }

                // Rebuilds "Insert " and "Append " plus each node's toString, the same strings
                // buildDynamicSubMenu set, and acts on the first node that matches. It works on
                // whatever list the last show stored.
                if (!actionPerformed && (insertList != null)) {
                    en = insertList.elements();
                    while (en.hasMoreElements()) {
                        boolean isInsert, isAppend;
                        FormatNode formatNode = (FormatNode)en.nextElement();
                        String s = formatNode.toString();
                        isInsert = command.equals("Insert " + s);
                        isAppend = command.equals("Append " + s);

                        if (isInsert || isAppend) {
                            actionPerformed = true;
                            DataTableModel dataTableInsert = null;
                            int rowIndex;
                            
                            // A node whose format differs from the current row's targets a child
                            // table under the current row; with no current cell, no node counts as
                            // a sub-table.
                            boolean isSubTable = cell != null && 
                                    cell.row.getFormatNode() != formatNode;
                            
                            if (!isSubTable) {
                                dataTableInsert = dataTable;
                            } else {
                                RowTree rt = grid.getRowTree();
                                // A row in state 0 is opened first; if a listener vetoes the
                                // expansion, the method returns without inserting and without
                                // resetting the selection.
                                if (cell.row.getState() == 0) {
                                    // 1: expand event
                                    if (!grid.fireHiGridExpansionEvent(new HiGridExpansionEvent(grid,
                                                                                            1, cell.row))) {
                                        return;
                                    }
                                    // open the row node folder.
                                    rt.openFolder(cell.row);
                                    // When the grid's listener is a DefaultDataModelListener, it
                                    // records this row as the last one opened.
                                    DataModelListener dml = grid.getDataModelListener();
                                    if (dml instanceof DefaultDataModelListener) {
                                        ((DefaultDataModelListener)dml).setLastOpenedRowNode(cell.row);
                                    }
                                }
                                // search current children with this format.
                                dataTableInsert = rt.getDataTableModel(formatNode, cell.row);
                                if (dataTableInsert == null) {
                                    // The tree does not contains the new DataTableModel.
                                    // we need to construct it.
                                    dataTableInsert = dataTable.getTable(
                                                          bookmark,
                                                          formatNode.getRecordFormat().getMetaData());
                                }
                            }
                            if (dataTableInsert != null) {
                                if (isSubTable) {
                                    // In a child table, Insert adds at 0 and Append passes -1. In
                                    // the same table, Insert uses the current row's index and
                                    // Append one past it, so index 3 gives 3 or 4. With no current
                                    // cell, the row goes at 0.
                                    rowIndex = ((isInsert) ? 0 : -1);
                                } else {
                                    rowIndex = ((cell == null) ?
                                                0 : ((isInsert) ? dataTableInsert.getRowIndex(cell.row.getBookmark()) : dataTableInsert.getRowIndex(cell.row.getBookmark()) + 1));
                                }
                                dataTableInsert.addRow(grid.getDataModelListener(), dataTableInsert.createNewRow(), 2, rowIndex);
                            }
                            // A selection reset is requested once a node matches, even when no
                            // target table was found.
                            resetSelectedRows = true;
                            break;
                        }
                    }
                }

                // Runs once for each command that asked for it, after the action. Cancel-all and
                // update-all clear the selection themselves beforehand instead.
                if (resetSelectedRows) {
                    controller.resetRowSelection();
                }
            }
            catch (Exception e) {
                // Any exception from the data layer or controller is reported to the grid's error
                // listeners instead of being thrown, and the rest of that command is skipped.
                grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid, e));  
            }
        }
    }
}
