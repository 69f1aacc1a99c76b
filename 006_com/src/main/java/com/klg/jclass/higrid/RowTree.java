package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.TreeIterator;

import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This extension to DataSourceTreeModel contains mostly utility functions for
 * manipulating the tree structure.
 */

public class RowTree extends DataSourceTreeModel {

    static final long serialVersionUID = -1732819294164988029L;

    private HiGrid grid;
    private boolean runtime;

    public RowTree (HiGrid grid, boolean runtime) {
        super (NullRoot);
        // The runtime field is still false here, so createRowNode fires no update event and never
        // reads the grid field, which is not yet assigned.
        RowNode rootRowNode = createRowNode (null, null, null, 0L);
        setRoot (rootRowNode);
        this.grid = grid;
        this.runtime = runtime;
    }

    public RowTree (HiGrid grid) {
        this (grid, true);
    }


    ///////////// Tree building methods

    private boolean sortTable = true;

    /**
     * Sets whether tables are sorted with their default sort data
     * when their rows are created.
     */
    protected void setSortTable (boolean s) {
        sortTable = s;
    }


    /**
     * Builds the tree of row nodes from the format tree.
     * Trees created by this function may be used on screen or for printing.
     * <p>
     * The following steps are taken:
     * <ol>
     * <li>Create the root row node for the root of formatTree
     * <li>Create the rows of this tree from the records of the root data table
     *     of the data model, opening child folders as the format tree asks for
     * <li>Apply the default sorting if specified.
     * </ol>
     *
     * @param formatTree this is the root of the FormatNode source tree
     */
    protected void createRuntimeTree (FormatTree formatTree) {
        if (formatTree == null) {
            return;
        }
        if (grid.getDataModel() == null) {
            return;
        }
        FormatNode formatNode = (FormatNode) formatTree.getRoot();
        if (formatNode == null) {
            return;
        }

        RowNode rootRowNode = createRowNode (formatNode, null, null, 0L);
        setRoot (rootRowNode);
        lastHeaderFormatNode = null;
        
        if (grid.getDataModel() == null) {
            return;
        }
        
        DataTableModel rootDataTable = (DataTableModel) grid.getDataModel().getDataTableTree().getRoot();

        // Start with a fresh set of summary data.
        if (runtime) {
            ((HiGridData) grid.getDataModel()).setSummaryDataRoot (grid, rootDataTable);
        }
        createRuntimeChildren (rootRowNode, formatNode, rootDataTable, false, null);

        // The counters are cleared and then recounted from the visible rows. The add=true pass
        // also adds per-format counts and row heights.
        scrollableRowsHeight = 0;
        setTotalNumberOfScrollableRows (0);
        addTotalNumberOfScrollableRows (getNumberOfScrollableRows (rootRowNode, true));
        if (runtime) {
            updateGridState();
        }

        // Now that everything has been created, reset the summary data tables.
        ((HiGridData) grid.getDataModel()).resetSummaryDataTables (grid, true);

        if (runtime) {
            // Notify the listeners that the grid has been updated.
            grid.fireHiGridUpdateEvent (new HiGridUpdateEvent (grid, 2));
        }
    }

    private int[] metaIDArray = null;
    protected void createPrintTimeTree (FormatTree formatTree, int[] metaIDs) {
        if (metaIDs == null) {
            return;
        }
        // isPrintNode reads this array while the tree is being built, so it must be set before
        // createRuntimeTree.
        metaIDArray = metaIDs;
        createRuntimeTree (formatTree);
    }


    protected int createRuntimeChildren (RowNode rootObject,
                                         FormatNode node,
                                         DataTableModel dataModel,
                                         boolean checkBeforeDetails,
                                         RowNode rnBefore) {
        // count of TotalScrollableRows
        int numberOfScrollableRows = 0;
        try {
            // If the row count cannot be read, an error event is fired and the table is treated as
            // empty, so it gets no header, records or footer.
            numberOfScrollableRows = dataModel.getRowCount();
        } catch (Exception e) {
            grid.fireHiGridErrorEvent (new HiGridErrorEvent (grid, e));
        }
        if (numberOfScrollableRows == 0) {
            // return 0 if the current data table is empty
            return 0;
        }

        RowNode rowNode = null;
        FormatNode rootLevel = rootObject.getFormatNode();
        // A before-details row is added only when the caller asks for it, which happens only while
        // no earlier table at this level had rows. It uses the parent's format node and data
        // table.
        if (checkBeforeDetails && rootLevel.getBeforeDetailsFormat().isShowing()) {
            rowNode = createRowNode (node, (RowFormat) rootLevel.getBeforeDetailsFormat(), rootObject.getDataTableModel(), 0L);
            addRowNode (rootObject, rowNode, rnBefore); 
        }

        // gets each Record in a given Node.
        long bookmark = 0L;
        int i = 0;
        HeaderFormat headerFormat = node.getHeaderFormat();
        for (i = 0; i < numberOfScrollableRows; i++) {
            // A header goes before the first record. It goes before a later record only when
            // repeat headers are on and a deeper level has put out its own header since, which
            // changes lastHeaderFormatNode.
            if (headerFormat.isShowing() && (i == 0 || ((headerFormat.isRepeatHeader() && lastHeaderFormatNode != node)))) {
                rowNode = createRowNode (node, headerFormat, dataModel, 0L);
                addRowNode (rootObject, rowNode, rnBefore); 
                lastHeaderFormatNode = node;
            }

            bookmark = dataModel.getRowIdentifier (i);
            rowNode = createRowNode (node, node.getRecordFormat(), dataModel, bookmark);
            addRowNode (rootObject, rowNode, rnBefore); 

            if (node.hasChildren()) {
                boolean createChildren = false;
                int autoTraverse = node.getAutoTraverse();

                if (runtime) {
                    switch (autoTraverse) {
                        case 1:
                            // Let the expansion event listeners decide.
                            createChildren = grid.fireHiGridExpansionEvent (new HiGridExpansionEvent (grid,
                                    1, rowNode));
                            break;

                        case 2:
                            createChildren = true;
                            break;

                        case 3:
                            if (grid.getAutoTraverseCallback() != null) {
                                // Create the children only if the callback returns the expanded state.
                                byte rowState = grid.getAutoTraverseCallback().getState (grid, rowNode);
                                if (rowState == 1) {
                                    createChildren = grid.fireHiGridExpansionEvent (new HiGridExpansionEvent (grid,
                                            1, rowNode));
                                } else {
                                    rowNode.setState (rowState);
                                    createChildren = false;
                                }
                            }
                            break;

                        default:
                            break;
                    }
                } else {
                    createChildren = true;
                }

                if (createChildren) {
                    // openFolder returns at once on state 1, so the state is set to collapsed
                    // first to let it build the children.
                    rowNode.setState ((byte) 0);
                    openFolder (rowNode);

                    // Close it again after its children have been created.
                    if (rowNode.hasChildren() && runtime && autoTraverse == 2) {
                        closeFolder (rowNode);
                        // Marks this level's header as the last one shown. The next record of this
                        // level then does not get another repeat header, because the child rows
                        // just built are not visible.
                        lastHeaderFormatNode = node;
                    }
                }
            } else {
                // no children
                rowNode.setState ((byte) 2);
            }
        }
        if (node.getFooterFormat().isShowing()) {
            rowNode = createRowNode (node, node.getFooterFormat(), dataModel, 0L);
            addRowNode (rootObject, rowNode, rnBefore); 
        }

        // When there is no default sort data, an empty ascending-direction SortData is installed,
        // so later builds of this level always go through sortColumn.
        if (sortTable && dataModel != null) {
            SortGrid sortGrid;
            RowNode startNode;
            SortData sortData = node.getDefaultSortData();
            if (sortData != null) {
                sortGrid = new SortGrid (grid, false);
                startNode = findFirstRowNode (rootObject, dataModel);
                // Sorting starts at the first row of this table under rootObject, which may be a
                // header row.
                sortGrid.sortColumn (node, startNode, sortData);
            } else {
                sortData = new SortData ("");
                sortData.setDirection (0);
                node.setDefaultSortData (sortData);
            }
        }
        // Returns the record count of the table. Header, footer and before-details rows are not
        // included.
        return numberOfScrollableRows;
    }

    protected RowNode createRowNode (FormatNode node, RowFormat format, DataTableModel dataTableModel, long bookmark) {
        RowNode rowNode = new RowNode (node, format, dataTableModel, bookmark);

        // Only runtime trees fire a row-created update event, once per row.
        if (runtime) {
            grid.fireHiGridUpdateEvent (new HiGridUpdateEvent (grid, 3, rowNode));
        }
        return rowNode;
    }
    
    protected void addRowNode (RowNode rnParent, RowNode rn, RowNode rnBefore) {
        if (rnBefore == null) {
            rnParent.add (rn);
        } else {
            // Successive inserts before the same rnBefore keep their order. For example, A1 then
            // A2 inserted before B1 give A1, A2, B1.
            rnParent.insert (rnBefore, rn);
        }
    }

    /**
     * Used for printing with a Meta array. Checks if the node
     * is one of those selected for printing.
     * @param node the format node to check
     * @return true or false
     */
    protected boolean isPrintNode (FormatNode node) {
        // Print format 2 prints every level. Otherwise a level is printed only if its record meta
        // ID is listed in metaIDArray.
        if (grid.getPrintFormat() == HiGrid.PRINT_EXPAND_ALL) {
            return true;
        }
        for (int i = 0; i < metaIDArray.length; i++) {
            // metaIDArray specifies which Meta Tables to print
            if (metaIDArray[i] == node.getRecordFormat().getMetaData().getMetaID())
             {
                return true;
            }
        }

        return false;
    }


    protected void createRuntimeChildren (RowNode rootObject) throws DataModelException {
        FormatNode node = null;
        DataTableModel dataModel;

        int numberOfScrollableRows = 0;
        TreeIterator ti = rootObject.getFormatNode().getIterator();
        // Populate root node with table(s).
        boolean doSorting = false;
        while (ti.hasMoreElements()) {
            node = (FormatNode) ti.get();
            // In print mode, format levels not chosen through metaIDArray are skipped entirely.
            if (runtime == false && isPrintNode (node) == false) {
                ti.nextElement();
                continue;
            }

            doSorting = false;

            dataModel = rootObject.getDataTableModel().getTable (rootObject.getBookmark(), (DataSourceTreeNode) node.getRecordFormat().getMetaData());
            if (dataModel == null) {
                try {
                    dataModel = rootObject.getDataTableModel().createTable (grid.getDataModelListener(), rootObject.getBookmark(), (DataSourceTreeNode) node.getRecordFormat().getMetaData());
                } catch (Exception e) {
                    // A DataModelException propagates to the caller. Any other failure is reported
                    // as an error event, and the level is skipped because dataModel stays null.
                    if (e instanceof DataModelException) {
                        throw (DataModelException) e;
                    }
                    grid.fireHiGridErrorEvent (new HiGridErrorEvent (grid, e));
                }
            }

            if (dataModel == null) {
                ti.nextElement();
                continue;
            }

            // Create the summary data table if it doesn't exist yet.
            HiGridInternalData internalData = (HiGridInternalData) dataModel.getInternalData (grid);
            if (internalData == null || internalData.getDataTable() == null) {
                ((HiGridData) grid.getDataModel()).createSummaryDataTable (grid, dataModel, node);
            }

            // count of TotalScrollableRows
            numberOfScrollableRows += createRuntimeChildren (rootObject,
                                                             node,
                                                             dataModel,
                                                             numberOfScrollableRows == 0,
                                                             null);

            // next node
            ti.nextElement();
        }

        // Last level handling: add in after details node.
        FormatNode rootLevel = rootObject.getFormatNode();
        if (numberOfScrollableRows > 0 && rootLevel.getAfterDetailsFormat().isShowing()) {
            // numberOfScrollableRows > 0 means the loop ran at least once, so node is the last
            // format node visited and not null.
            RowNode rowNode = createRowNode (node, (RowFormat) rootLevel.getAfterDetailsFormat(), rootObject.getDataTableModel(), 0L);
            rootObject.add (rowNode);
        }
    }

    /**
     * Creates the rows of the given data table under rootObject and returns
     * the child format node whose table matches it, or null if none does.
     */
    protected FormatNode createRuntimeChildren (RowNode rootObject, DataTableModel dataTableModel) {
        FormatNode formatNode = null;
        int numberOfScrollableRows = 0;
        TreeIterator ti = rootObject.getFormatNode().getIterator();
        DataTableModel dataModel;
        FormatNode node = null;
        while (ti.hasMoreElements()) {
            node = (FormatNode) ti.get();
            dataModel = rootObject.getDataTableModel().getTable (rootObject.getBookmark(), (DataSourceTreeNode) node.getRecordFormat().getMetaData());
            if (dataModel == null) {
                ti.nextElement();
                continue;
            }

            // Tables are matched by identity. Row counts of the non-matching tables are summed so
            // that the before-details row is requested only when every earlier table is empty.
            if (dataModel == dataTableModel) {
                // Found match.
                formatNode = node;
                // Insert before the rows of the next format node, if any.
                RowNode rnBefore = null;
                // The iterator is advanced here so that the next format node can be inspected. The
                // loop then carries on from that node without advancing again.
                ti.nextElement();
                if (ti.hasMoreElements()) {
                    FormatNode nextNode = (FormatNode) ti.get();
                    rnBefore = findInsertBeforeFormatNode (rootObject, nextNode);
                }

                numberOfScrollableRows += createRuntimeChildren (rootObject,
                        node,
                        dataModel,
                        numberOfScrollableRows == 0, rnBefore);
            } else {
                try {
                    numberOfScrollableRows += dataModel.getRowCount();
                } catch (Exception e) {
                    grid.fireHiGridErrorEvent (new HiGridErrorEvent (grid, e));
                }
                ti.nextElement();
            }
        }
        return formatNode;
    }
    
    private FormatNode lastHeaderFormatNode;

    protected void addRepeatHeader (RowNode rowNode) {
        FormatNode node = rowNode.getFormatNode();
        HeaderFormat headerFormat = node.getHeaderFormat();
        if (headerFormat.isShowing() && headerFormat.isRepeatHeader()) {
            RowNode rn = findNextNode (rowNode, node);
            // A header is added only when the row's next sibling is a record of the same format
            // node. Each added header counts as one scrollable row.
            if (rn != null && rn.getRowFormat() instanceof RecordFormat) {
                RowNode hn = createRowNode (node, headerFormat, rn.getDataTableModel(), 0L);
                ((RowNode) rowNode.getParent()).insert (rn, hn);
                addTotalNumberOfScrollableRows (hn, node);
            }
        }
    }


    protected void removeRepeatHeader (RowNode rowNode) {
        FormatNode node = rowNode.getFormatNode();
        HeaderFormat headerFormat = node.getHeaderFormat();
        if (headerFormat.isShowing() && headerFormat.isRepeatHeader()) {
            RowNode rn = findNextNode (rowNode, node);
            // This undoes addRepeatHeader: only a header sibling of the same format node is
            // removed, and its row is subtracted first.
            if (rn != null && rn.getRowFormat() instanceof HeaderFormat) {
                subtractTotalNumberOfScrollableRows (rn, node);
                ((RowNode) rowNode.getParent()).remove (rn);
            }
        }
    }


    ///////////// TotalScrollableRows maintenance

    // a counter variable - identifying the number of total Scrollable Records
    private int totalNumberOfScrollableRows = 0;

    public int getTotalNumberOfScrollableRows() {
        return totalNumberOfScrollableRows;
    }
    protected void setTotalNumberOfScrollableRows (int rows) {
        totalNumberOfScrollableRows = rows;
        // The total never drops below 0, so the smallest lastPageTopRow is -1.
        if (totalNumberOfScrollableRows < 0) {
            totalNumberOfScrollableRows = 0;
        }
    }
    protected void addTotalNumberOfScrollableRows (int rows) {
        setTotalNumberOfScrollableRows (totalNumberOfScrollableRows + rows);
    }
    protected void subtractTotalNumberOfScrollableRows (int rows) {
        setTotalNumberOfScrollableRows (totalNumberOfScrollableRows - rows);
    }
    protected void addTotalNumberOfScrollableRows (RowNode rowNode, FormatNode formatNode) {
        addTotalNumberOfScrollableRows (1);
        formatNode.addNumberOfScrollableRows (1);
        scrollableRowsHeight += rowNode.getHeight();
    }
    protected void subtractTotalNumberOfScrollableRows (RowNode rowNode, FormatNode formatNode) {
        subtractTotalNumberOfScrollableRows (1);
        formatNode.subtractNumberOfScrollableRows (1);
        scrollableRowsHeight -= rowNode.getHeight();
        if (scrollableRowsHeight < 0) {
            scrollableRowsHeight = 0;
            System.out.println ("scrollableRowsHeight less than zero");
        }
    }
    /**
     * Counts the rows under rootObject, not rootObject itself, and includes the children of
     * expanded rows. For example, 3 children where the second is expanded with 2 children gives 5.
     * add chooses whether per-format counts and heights are raised or lowered.
     */
    protected int getNumberOfScrollableRows (RowNode rootObject, boolean add) {
        if (rootObject == null) {
            return 0;
        }
        int numberOfChildrenRows = 0;
        RowNode rowNode;
        FormatNode formatNode;

        TreeIterator ti = rootObject.getIterator();
        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            if (rowNode.getState() == 1) {
                // Recursively add the children of expanded rows.
                numberOfChildrenRows += getNumberOfScrollableRows (rowNode, add);
            }
            numberOfChildrenRows++;
            formatNode = rowNode.getFormatNode();
            if (formatNode != null) {
                if (add) {
                    formatNode.addNumberOfScrollableRows (1);
                    scrollableRowsHeight += rowNode.getHeight();
                } else {
                    formatNode.subtractNumberOfScrollableRows (1);
                    scrollableRowsHeight -= rowNode.getHeight();
                    if (scrollableRowsHeight < 0) {
                        scrollableRowsHeight = 0;
                        System.out.println ("scrollableRowsHeight less than zero");
                    }
                }
            }
            ti.nextElement();
        }
        return numberOfChildrenRows;
    }

    /**
     * Return a count of the child rows of rootObject which use the specified FormatNode.
     */
     
    protected int getNumberOfScrollableRows (RowNode rootObject, FormatNode node, boolean add) {
        if (rootObject == null) {
            return 0;
        }
        int numberOfChildrenRows = 0;
        RowNode rowNode;
        FormatNode formatNode;

        TreeIterator ti = rootObject.getIterator();
        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            formatNode = rowNode.getFormatNode();
            if (formatNode != node) {
                ti.nextElement();
                continue;
            }
            numberOfChildrenRows++;
            if (add) {
                formatNode.addNumberOfScrollableRows (1);
                scrollableRowsHeight += rowNode.getHeight();
            } else {
                formatNode.subtractNumberOfScrollableRows (1);
                scrollableRowsHeight -= rowNode.getHeight();
                if (scrollableRowsHeight < 0) {
                    scrollableRowsHeight = 0;
                    System.out.println ("scrollableRowsHeight less than zero");
                }
            }
            ti.nextElement();
        }
        return numberOfChildrenRows;
    }

    // Total height of the scrollable rows.
    private int scrollableRowsHeight = 0;
    protected int getScrollableRowsHeight() {
        return scrollableRowsHeight;
    }
    protected void setScrollableRowsHeight (int s) {
        scrollableRowsHeight = s;
    }


    ///////////// GridArea sizing maintenance

    /**
     * The maximum total width of the format levels,
     * plus the extra width of the grid.
     */
    private int gridAreaWidth = 0;
    public int getGridAreaWidth() {
        return gridAreaWidth;
    }
    /**
     * The grid's extra width is always added to the stored value.
     */
    protected void setGridAreaWidth (int width) {
        gridAreaWidth = width + grid.getExtraWidth();
    }
    private int firstLevelGridAreaWidth = 0;
    protected int getFirstLevelGridAreaWidth() {
        return firstLevelGridAreaWidth;
    }
    protected void setFirstLevelGridAreaWidth (int width) {
        firstLevelGridAreaWidth = width + grid.getExtraWidth();
    }

    /**
     * Determines the number of Rows which may be displayed within Gridarea
     */
    private int gridAreaRows = 0;
    protected int getGridAreaRows() {
        return gridAreaRows;
    }
    /**
     * Determines the number selectable visible rows, from top topRowNode
     * displayed within Gridarea.
     */
    protected int setGridAreaRows() {
        if (grid.getDataModel() == null) {
            return 0;
        }
        // This runs first because setGridAreaRows below clamps the top row to the last page top.
        findLastPageTopRow();
        RowNode rowNode = getTopRowNode();
        int rowIndex = grid.getVerticalScrollbar().getValue();
        if (rowNode == null) {
            rowNode = (RowNode) getRootNode().getFirstChild();

            // Without a top row node, the scrollbar value is taken as the index from the first row
            // to locate one.
            RowWalk walkable = new RowWalk (rowIndex, true);

            walk (rowNode, walkable);

            rowNode = walkable.getFoundNode();
        }
        return setGridAreaRows (rowIndex, rowNode);
    }

    private int lastPageTopRow = 0;
    private RowNode lastPageTopRowNode = null;

    protected int setGridAreaRows (int rowIndex, RowNode rowNode) {
        // The top row is clamped so that the grid never scrolls beyond the page whose bottom shows
        // the last row.
        if (rowIndex > lastPageTopRow) {
            rowIndex = lastPageTopRow;
            rowNode = lastPageTopRowNode;
        }

        PageDownWalk walkable = new PageDownWalk (rowIndex, grid.getGridArea().getSize().height);
        walk (rowNode, walkable);

        // This is the number of rows from the top row to where the page-down walk stopped. For
        // example, top 10 and a stop at 24 give 15.
        gridAreaRows = walkable.getRowIndex() - rowIndex + 1;
        setTopRowNode (rowNode);
        grid.getVerticalScrollbar().setValue (rowIndex);
        return rowIndex;
    }

    /**
     * Updates the grid area so that it starts at the given row,
     * and lays out the grid.
     */
    protected int updateGridArea (int rowIndex, RowNode rowNode) {
        rowIndex = setGridAreaRows (rowIndex, rowNode);
        grid.layoutGrid();
        return rowIndex;
    }

    /**
     * Updates the grid state and lays out the grid.
     */
    protected void updateGridArea() {
        updateGridState();
        grid.layoutGrid();
    }

    protected void computeTotalWidth() {
        setGridAreaWidth (computeTotalWidth ((FormatNode) grid.getFormatTree().getRoot(), true));
    }
    
    /**
     * The result is the widest level in the subtree. The first-level width comes only from the
     * root call.
     */
    protected int computeTotalWidth (FormatNode node, boolean root) {
        if (node == null) {
            return 0;
        }
        int totalWidth = node.getTotalWidth (grid);

        if (root) {
            setFirstLevelGridAreaWidth (totalWidth);
        }
        TreeIterator i = node.getIterator();
        FormatNode nextNode;
        while (i.hasMoreElements()) {
            nextNode = (FormatNode) i.get();
            totalWidth = Math.max (totalWidth, computeTotalWidth (nextNode, false));
            i.nextElement();
        }
        return totalWidth;
    }

    /**
     * This function should be the function which updates the grid state.
     */
    protected void updateGridState() {
        computeTotalWidth();
        setGridAreaRows();
    }

    /**
     * Order is preserved by the RowTree linkage
     */
    protected void displayRuntimeTree (Graphics gc) {
        if (grid.getDataModel() == null) {
            return;
        }
        grid.createDefaultTrees();

        // draw the rows, starting with the top row
        displayThisRowAndBelow (gc, getTopRowNode());
    }

    /**
     * Draws the rows in rn, and then recursively, rows following
     * rn and all rows under rn.
     *
     * @param rn the node to begin drawing from.
     */
    protected boolean displayThisRowAndBelow (Graphics gc, RowNode rn) {
        // Uses the same traversal as walkDown: when there is no next uncle, the loop climbs one
        // level without drawing the parent again, because the parent was drawn before its
        // children.
        boolean hasUncle = true;
        RowNode rowNode = rn;
        while (rowNode != null && rowNode.getParent() != null) {
            if (hasUncle) {
                if (displayRowChildren (gc, rowNode) == false) {
                    return false; // loop has reached bottom of grid area.
                }
            }
            RowNode next = getNextUncle (rowNode);
            hasUncle = next != null;
            rowNode = hasUncle ? next : (RowNode) rowNode.getParent();
        }
        return true;
    }

    /**
     * Draws the rows whose parent is the parent of top node and recursively on
     * all children of the top node, and then the next sibling if any and all
     * children of that node and so on. Method stops drawing rows when the
     * grid area bottom is reached and informs the calling method of its status.
     *
     * @param firstNode the first node to draw from
     */
    protected boolean displayRowChildren (Graphics gc, RowNode firstNode) {
        RowNode rowNode;
        if (firstNode == null) {
            return true;
        }
        TreeIterator ti = ((DataSourceTreeNode) firstNode.getParent()).getIterator (firstNode);
        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            if (rowNode.draw (gc, grid) == false) {
                return false;
            }
            // now draw the children of expanded rows
            if (rowNode.getState() == 1) {
                if (displayRowChildren (gc, (RowNode) rowNode.getFirstChild()) == false) {
                    return false;
                }
            }
            // Find the next sibling node.
            ti.nextElement();
        }
        return true;
    }

    /**
     * Returns the sibling of the parent RowNode.
     */
    protected RowNode getNextUncle (RowNode rootObject) {
        RowNode parent = (RowNode) rootObject.getParent();
        if (parent != null) {
            return (RowNode) parent.getNextSibling();
        } else {
            return null;
        }
    }
    protected RowNode getPreviousUncle (RowNode rootObject) {
        RowNode parent = (RowNode) rootObject.getParent();
        if (parent != null) {
            return (RowNode) parent.getPreviousSibling();
        } else {
            return null;
        }
    }
    protected void openFolder (RowNode rowNode) {
        if (rowNode == null) {
            return;
        }
        // already expanded
        if (rowNode.getState() == 1) {
            return;
        }

        // The state is set to expanded before the children are built, so a repeated call for this
        // row returns at once. It falls back to state 2 below when no child rows result.
        rowNode.setState ((byte) 1);
        if (rowNode.hasChildren() == false) {
            try {
                createRuntimeChildren (rowNode);
            } catch (Exception e) {
                grid.fireHiGridErrorEvent (new HiGridErrorEvent (grid, e));
            }
        }

        if (rowNode.hasChildren() == false) {
            rowNode.setState ((byte) 2);
        } else {
            // Adds the now visible child rows, counted through any expanded descendants, and then
            // a repeat header before the next record of this level.
            addTotalNumberOfScrollableRows (getNumberOfScrollableRows (rowNode, true));
            addRepeatHeader (rowNode);
        }

        updateGridArea();
    }
    /**
     * Closes a folder, updating the row count.
     */
    protected void closeFolder (RowNode rowNode) {
        closeFolder (rowNode, true);
    }

    protected void closeFolder (RowNode rowNode, boolean updateRowCount) {
        if (rowNode == null) {
            return;
        }
        // only expanded folders are closed
        if (rowNode.getState() != 1) {
            return;
        }

        rowNode.setState ((byte) 0);

        if (updateRowCount) {
            // This must run before removeAllChildren below. The count walks the current children,
            // and once they are removed it would be 0 and the totals would stay too high.
            subtractTotalNumberOfScrollableRows (getNumberOfScrollableRows (rowNode, false));
        }

        removeRepeatHeader (rowNode);

        // With cached children, the row nodes are kept, and a later openFolder reuses them because
        // it only creates rows when there are none. Without caching, they are dropped here and
        // rebuilt on the next open.
        if (rowNode.getFormatNode().getRecordFormat().getMetaData().getCacheChildren() == false) {
            // Delete data tables out of the records being deleted.
            Vector uniqueChildren = getDataTableChildren (rowNode);
            DataTableModel table;
            try {
                for (Enumeration e = uniqueChildren.elements(); e.hasMoreElements(); ) {
                    table = (DataTableModel) e.nextElement();
                    table.deleteCacheChildren (grid.getDataModelListener());
                }
            } catch (Exception e) {
                grid.fireHiGridErrorEvent (new HiGridErrorEvent (grid, e));
            }

            // remove children only if the data is not cached.
            rowNode.removeAllChildren();
        }

        updateGridArea();
    }

    protected static void addUnique (Vector v, Object object) {
        // Vector.contains compares with equals, so each table appears once.
        if (v.contains (object) == false) {
            v.addElement (object);
        }
    }

    /**
     * Returns the distinct data tables of the direct children only.
     */
    protected Vector getDataTableChildren (RowNode rowNode) {
        Vector uniqueChildren = new Vector();
        TreeIterator ti = rowNode.getIterator();
        RowNode node;
        while (ti.hasMoreElements()) {
            node = (RowNode) ti.get();
            if (node.getDataTableModel() != null) {
                addUnique (uniqueChildren, node.getDataTableModel());
            }
            ti.nextElement();
        }
        return uniqueChildren;
    }


    ///////////// TopRow maintenance

    // The topRow property is never served as a stand-alone variable
    // instead it is derived from the topRowNode, which is maintained
    // whenever a row is scrolled to.
    private RowNode topRowNode = null;

    /*
     * Returns the node at the given row index, counting the visible rows
     * from the first row of the tree.
     */
    protected RowNode getRowNode (int index) {
        RowNodeWalk walkable = new RowNodeWalk (index);
        walk ((RowNode) getRootNode().getFirstChild(), walkable);

        return walkable.getFoundNode();
    }

    /*
     * Returns the row index of the given node, counting the visible rows
     * from the first row of the tree.
     */
    protected int getRowIndex (RowNode rowNode) {
        RowValueWalk walkable = new RowValueWalk (rowNode);
        walk ((RowNode) getRootNode().getFirstChild(), walkable);

        return walkable.getCount();
    }

    protected RowNode getTopRowNode() {
        return topRowNode;
    }

    protected void setTopRowNode (RowNode rowNode) {
        topRowNode = rowNode;
    }

    /*
     * This function states the desire to change the top row.
     */
    protected void setTopRow (RowNode rowNode) {
        if (getRoot() == null) {
            return;
        }

        RowValueWalk walkable = new RowValueWalk (rowNode);
        walk ((RowNode) getRootNode().getFirstChild(), walkable);

        setTopRowNode (rowNode);

        // updateGridArea may clamp the index to the last page top, and the scrollbar takes the
        // value it returns.
        int value = updateGridArea (walkable.getCount(), rowNode);
        grid.getVerticalScrollbar().setValue (value);
    }

    /**
     * This function stated the desire to change the top row.
     */
    protected void setTopRow (int value) {
        if (getRoot() == null) {
            return;
        }

        //get the top most visible row node from the scroll bar position
        RowNodeWalk walkable = new RowNodeWalk (value);
        walk ((RowNode) getRootNode().getFirstChild(), walkable);

        setTopRowNode (walkable.getFoundNode());

        int newValue = updateGridArea (value, walkable.getFoundNode());
        grid.getVerticalScrollbar().setValue (newValue);
    }


    /**
     * When paging down, its desireable for the previous destination row to
     *  become the topmost row in the grid area.  However, with variable
     *  heights for rows, a different row may need to be selected as the
     *  top most row.  This function is used to help select the new top most row.
     */
    protected RowNode getTopRowNodeFromLastFullyVisibleRow (RowNode lastVisibleRow) {
        // The area height minus this row's height is the space above it, so the row found becomes
        // the top row with lastVisibleRow at the bottom.
        LastVisibleRowWalk walkable = new LastVisibleRowWalk (grid.getGridArea().getSize().height - lastVisibleRow.getHeight());
        walk (lastVisibleRow, walkable);

        return walkable.getFoundNode();
    }

    /**
     * Returns the first or second row of the tree if it is a record row,
     * otherwise null.
     */
    protected RowNode getFirstRecordRowNode() {
        if (getRoot() == null) {
            return null;
        }

        RowNode first = (RowNode) getRootNode().getFirstChild();
        if (first == null) {
            return null;
        }

        if (first.getRowFormat() instanceof RecordFormat) {
            return first;
        }

        first = (RowNode) first.getNextSibling();
        if (first == null) {
            return null;
        }
        if (first.getRowFormat() instanceof RecordFormat) {
            return first;
        }

        first = null;
        return first;
    }

    protected int doPageUp (int row) {
        RowNode rowNode = getTopRowNode();

        PageUpWalk walkable = new PageUpWalk (row,
                grid.getGridArea().getSize().height,
                rowNode);

        walk (rowNode, walkable);

        int value = updateGridArea (walkable.getRowIndex(), walkable.getFoundNode());
        return value;
    }

    protected int doPageDown (int row) {
        RowNode rowNode = getTopRowNode();

        // Beyond the top row of the last page: go to the last page.
        if (row > lastPageTopRow) {
            row = lastPageTopRow;
            rowNode = lastPageTopRowNode;
        } else {
            // Find the last visible row.
            PageDownWalk walkable = new PageDownWalk (row, grid.getGridArea().getSize().height);
            walk (rowNode, walkable);

            // And move one row forward.
            RowWalk rowWalkable = new RowWalk (1, true);
            walk (walkable.getFoundNode(), rowWalkable);

            rowNode = rowWalkable.getFoundNode();

            row = walkable.getRowIndex() + 1;
        }

        int value = updateGridArea (row, rowNode);
        return value;
    }

    /*
     *    This function determines the row and best node corresponding
     *      to the top of the page which shows the last row of the tree.
     */
    protected void findLastPageTopRow() {
        //go to the last row of the root node
        LastRowWalk lrWalkable = new LastRowWalk();
        RowNode row = (RowNode) grid.getRowTree().getRootNode().getLastChild();
        walk (row, lrWalkable);

        // The page-up walk uses the area height minus the last row's height, so that the last row
        // sits fully at the bottom. With no rows found, the index stays at total - 1.
        int rowIndex = getTotalNumberOfScrollableRows() - 1;

        RowNode rowNode = lrWalkable.getFoundNode();

        if (rowNode != null) {
            PageUpWalk puWalkable = new PageUpWalk (rowIndex, grid.getGridArea().getSize().height - lrWalkable.getFoundNode().getHeight(), rowNode);
            walk (rowNode, puWalkable);

            rowIndex = puWalkable.getRowIndex();
            rowNode = puWalkable.getFoundNode();
        }

        lastPageTopRow = rowIndex;
        lastPageTopRowNode = rowNode;
    }

    /**
     * Returns the format node of the row followed by its child format nodes,
     * or the root format node if rowNode is null.
     */
    protected Vector getNodeLevelList (RowNode rowNode) {
        FormatNode node = null;
        Vector list = new Vector();
        if (rowNode == null) {
            node = (FormatNode) grid.getFormatTree().getRoot();
            if (node != null) {
                list.addElement (node);
            }
            return list;
        }
        list.addElement (rowNode.getFormatNode());

        TreeIterator ti = rowNode.getFormatNode().getIterator();
        while (ti.hasMoreElements()) {
            node = (FormatNode) ti.get();
            list.addElement (node);
            ti.nextElement();
        }
        return list;
    }

    protected DataTableModel getDataTableModel (FormatNode formatNode, RowNode rootObject) {
        DataTableModel dtm = null;

        TreeIterator ti = rootObject.getIterator();
        RowNode rowNode;
        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            // Only the direct children of rootObject are searched, and the first record row of the
            // format supplies the table.
            if (rowNode.getFormatNode() == formatNode && rowNode.getRowFormat() instanceof RecordFormat) {
                dtm = rowNode.getDataTableModel();
                break;
            }
            ti.nextElement();
        }
        return dtm;
    }

    /**
     * Find record with specific bookmark from the rootObject
     */
    public RowNode findRecordRowNode (RowNode rootObject, long bookmark) {
        // -1 marks an invalid bookmark. The search is depth-first and descends only into record
        // rows, whether expanded or not.
        if (bookmark == -1L) {      // Invalid bookmark value
            return null;
        }

        if (rootObject == null) {
            rootObject = (RowNode) getRoot();
        }

        TreeIterator ti = rootObject.getIterator();
        RowNode rowNode;
        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            if (rowNode.getRowFormat() instanceof RecordFormat) {
                if (bookmark == rowNode.getBookmark()) {
                    return rowNode;
                }

                // Check if there are any rows in this subtree with this bookmark.
                RowNode resultRowNode = findRecordRowNode (rowNode, bookmark);
                if (resultRowNode != null) {
                    return resultRowNode;
                }
            }
            ti.nextElement();
        }
        return null;
    }

    /**
     * Find record from the rootObject with specific formatNode
     */
    public RowNode findRecordRowNode (RowNode rootObject, FormatNode formatNode) {
        if (rootObject == null) {
            rootObject = (RowNode) getRoot();
        }
        TreeIterator ti = rootObject.getIterator();
        RowNode rowNode;
        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            if (rowNode.getFormatNode() == formatNode && rowNode.getRowFormat() instanceof RecordFormat) {
                return rowNode;
            }
            ti.nextElement();
        }
        return null;
    }

    public RowNode findHeaderRowNode (RowNode rootObject, FormatNode formatNode) {
        if (rootObject == null) {
            rootObject = (RowNode) getRoot();
        }
        TreeIterator ti = rootObject.getIterator();
        RowNode rowNode;
        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            if (rowNode.getFormatNode() == formatNode && rowNode.getRowFormat() instanceof HeaderFormat) {
                return rowNode;
            }
            ti.nextElement();
        }
        return null;
    }

    public RowNode findRowNode (RowNode rootObject, FormatNode formatNode, int index) {
        if (rootObject == null) {
            rootObject = (RowNode) getRoot();
        }
        TreeIterator ti = rootObject.getIterator();
        RowNode rowNode;
        int count = 0;
        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            if (rowNode.getFormatNode() == formatNode) {
                if (count == index) {
                    return rowNode;
                }
                count++;
            }
            ti.nextElement();
        }
        return null;
    }

    
    protected boolean parentFolderClosed (DataTableModel table) {
        RowNode rowNode = findFirstRowNode (null, table);
        if (rowNode == null) {
            // There is no row for this table, so treat it as closed.
            return true;
        }

        // Otherwise track through the parent nodes to see if any are closed.
        RowNode rootObject = (RowNode) getRoot();
        RowNode parent = (RowNode) rowNode.getParent();

        // Only state 0 counts as closed. Rows in state 2 do not stop the climb.
        while (parent != null && parent != rootObject) {
            // collapsed
            if (parent.getState() == 0) {
                return true;
            }
            parent = (RowNode) parent.getParent();
        }
        return false;
    }

    /**
     * Find first node from the rootObject with specific dataTableModel
     */
    public RowNode findFirstRowNode (RowNode rootObject, DataTableModel dtm) {
        // Depth-first pre-order search that includes collapsed subtrees. A null rootObject starts
        // from the tree root.
        if (rootObject == null) {
            rootObject = (RowNode) getRoot();
        }

        TreeIterator ti = rootObject.getIterator();
        RowNode rowNode;
        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            if (dtm == rowNode.getDataTableModel()) {
                return rowNode;
            }

            RowNode nextNode = findFirstRowNode (rowNode, dtm);
            if (nextNode != null) {
                return nextNode;
            }
            ti.nextElement();
        }
        return null;
    }

    /**
     * Find previous record row node (format node is given)
     * Return null if a row of another format node is reached first, or there is no such record.
     */
    protected RowNode findPreviousRecordRowNode (RowNode rowNode, FormatNode formatNode) {
        RowNode rnParent = (RowNode) rowNode.getParent();
        RowNode rn = (RowNode) rnParent.getPreviousChild (rowNode);
        while (rn != null) {
            // The scan stops with null at the first row of another format node, so only the
            // contiguous rows of one level are searched. rowNode must have a parent.
            if (formatNode != null && rn.getFormatNode() != formatNode) {
                return null;
            }
            if (rn.getRowFormat() instanceof RecordFormat) {
                return rn;
            }
            rn = (RowNode) rnParent.getPreviousChild (rn);
        }
        return null;
    }

    /**
     * Find next record row node (format node is given)
     * Return null if a row of another format node is reached first, or there is no such record.
     */
    protected RowNode findNextRecordRowNode (RowNode rowNode, FormatNode formatNode) {
        RowNode rnParent = (RowNode) rowNode.getParent();
        RowNode rn = (RowNode) rnParent.getNextChild (rowNode);
        while (rn != null) {
            if (formatNode != null && rn.getFormatNode() != formatNode) {
                return null;
            }
            if (rn.getRowFormat() instanceof RecordFormat) {
                return rn;
            }
            rn = (RowNode) rnParent.getNextChild (rn);
        }
        return null;
    }

    protected RowNode findNextNode (RowNode rowNode, FormatNode formatNode) {
        RowNode rn = (RowNode) rowNode.getNextSibling();
        // Returns null when the next sibling belongs to another format node.
        if (rn != null && formatNode != null && rn.getFormatNode() != formatNode) {
            return null;
        }
        return rn;
    }

    /**
     * Find the child of rootObject which follows the last record or header row of formatNode.
     * @param rootObject root node to test
     * @param formatNode format node to find
     * @return null if not found.
     */
    protected RowNode findInsertBeforeNode (RowNode rootObject, FormatNode formatNode) {
        // Returns the child after the last record or header row of formatNode. It returns null
        // when that row is the last child, and the first child when no such row exists.
        RowNode rn = (RowNode) rootObject.getLastChild();
        RowNode rnBefore = null;
        while (rn != null && ((rn.getFormatNode() != formatNode) || (!(rn.getRowFormat() instanceof RecordFormat) && !(rn.getRowFormat() instanceof HeaderFormat)))) {
            rnBefore = rn;
            rn = (RowNode) rootObject.getPreviousChild (rn);
        }
        return rnBefore;
    }

    /**
     * Scans backward from the last child and returns the first row of the last run of rows that
     * use formatNode, or null if no child uses it. For example, with children [A1, A2, B1, B2, F]
     * and formatNode B, the scan passes F, takes B2 and then B1, and returns B1 on reaching A2.
     * Inserting before B1 then puts new A rows right after A2.
     */
    protected RowNode findInsertBeforeFormatNode (RowNode rootObject, FormatNode formatNode) {
        RowNode rn = (RowNode) rootObject.getLastChild();
        RowNode rnBefore = null;
        while (rn != null) {
            if (rn.getFormatNode() == formatNode) {
                rnBefore = rn;
            } else {
                if (rnBefore != null) {
                    return rnBefore;
                }
            }
            rn = (RowNode) rootObject.getPreviousChild (rn);
        }
        return rnBefore;
    }


    /*
        Tree Walking Methods

    A walk starts at the given node and moves downward or upward through
    the visible rows (the children of expanded rows included), passing
    each row to the walkable until it reports that it is done.
    */
    public void walk (RowNode node, Walkable walkable) {
        if (walkable.getDownward()) {
            walkDown (node, walkable);
        } else {
            walkUp (node, walkable);
        }
    }

    /**
     * Visits node and its following siblings, descending into expanded rows. It then climbs to the
     * parent's next sibling. When a parent has no next sibling, the loop moves to the parent with
     * hasUncle false, so the parent is not visited again and only its own next sibling is tried.
     * The loop stops at the root, which is never passed to the walkable.
     */
    private void walkDown (RowNode node, Walkable walkable) {
        RowNode rowNode;
        RowNode next;
        boolean hasUncle = true;

        // Make sure we tell the caller that we looked at this row.
        walkable.previous (node);

        rowNode = node;
        while (rowNode != null && rowNode.getParent() != null) {
            // Check the row first just in case it is the row we are looking for.
            if (hasUncle) {
                walkDownMore (rowNode, walkable);
                if (walkable.done()) {
                    return;
                }
            }
            // Find the next sibling node.
            next = getNextUncle (rowNode);
            hasUncle = next != null;
            rowNode = hasUncle ? next : (RowNode) rowNode.getParent();
        }
    }

    /**
     * Walks the given node, its following siblings and the children of expanded rows.
     */    
    private void walkDownMore (RowNode firstNode, Walkable walkable) {
        RowNode rowNode;
        if (firstNode == null) {
            return;
        }

        TreeIterator ti = ((DataSourceTreeNode) firstNode.getParent()).getIterator (firstNode);

        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            walkable.next (rowNode);
            if (walkable.find (rowNode)) {
                return;
            }
            // now walk the children of expanded rows
            if (rowNode.getState() == 1) {
                walkDownMore ((RowNode) rowNode.getFirstChild(), walkable);
                if (walkable.done()) {
                    return;
                }
            }
            // Find the next sibling node.
            ti.nextElement();
        }
    }

    /**
     * Go up in the tree.
     */
    private void walkUp (RowNode node, Walkable walkable) {
        RowNode next;

        while (node != null && node.getParent() != null) {
            walkUpMore ((RowNode) node.getPreviousSibling(), walkable);
            if (walkable.done()) {
                return;
            }

            // Parent node.
            next = (RowNode) node.getParent();
            // The root is not a displayed row, so an upward walk ends when it would reach it.
            if (next.getParent() == null) {
                // Don't allow scrolling above the top.
                return;
            }

            walkable.next (next);
            if (walkable.find (next)) {
                return;
            }

            node = next != null ? next : (RowNode) node.getParent();
        }
    }

    /**
     * The children of an expanded row are walked before the row itself, which matches the upward
     * order on screen, where children appear below their parent.
     */
    private void walkUpMore (RowNode firstNode, Walkable walkable) {
        RowNode rowNode;
        if (firstNode == null) {
            return;
        }

        TreeIterator ti = ((DataSourceTreeNode) firstNode.getParent()).getIterator (firstNode, false);

        while (ti.hasMoreElements()) {
            rowNode = (RowNode) ti.get();
            if (rowNode.getState() == 1) {
                // Recursively do the children first.
                walkUpMore ((RowNode) rowNode.getLastChild(), walkable);
                if (walkable.done()) {
                    return;
                }
            }

            walkable.next (rowNode);
            if (walkable.find (rowNode)) {
                return;
            }

            ti.nextElement();
        }
    }
}
