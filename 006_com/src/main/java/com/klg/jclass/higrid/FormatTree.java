package com.klg.jclass.higrid;

import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataSourceTreeModel;
import com.klg.jclass.datasource.DataSourceTreeNode;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.TreeIterator;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Enumeration;
import java.util.Vector;

/**
* The FormatTree class extends DataSourceTreeModel to contain FormatNode
* information in order to format the data.
*
*/
public class FormatTree extends DataSourceTreeModel {
    
    /**
     * Kept fixed so serialized trees stay compatible; the owning grid is transient and is not
     * written with the tree.
     */
    static final long serialVersionUID = 8410535555861981597L;
    
    /**
     * Slots in the per-node meta data array; METADATA_ARRAY_SIZE must stay one above the highest
     * index.
     */
    protected static final int INDEX_RECORD = 0;
    protected static final int INDEX_FOOTER = 1;
    protected static final int INDEX_BEFORE_DETAILS = 2;
    protected static final int INDEX_AFTER_DETAILS = 3;
    protected static final int METADATA_ARRAY_SIZE = 4;
    
    /**
    * The HiGrid that owns the FormatTree
    */
    private transient HiGrid grid;
    
    /**
    * The constructor that creates an empty format tree.
    *
    * @param grid The HiGrid the format tree belong to.
    */
    public FormatTree(HiGrid grid) {
        // Starts with the placeholder root; createFormatTreeFromDataModel replaces it with a
        // FormatNode.
        super(DataSourceTreeModel.NullRoot);
        this.grid = grid;
    }
    
    /**
    * A method that builds the format tree from a DataModel
    *
    * @param dataModel The DataModel used to create the format tree.
    */
    public void createFormatTreeFromDataModel(DataModel dataModel) {
        ((HiGridData)dataModel).createSummaryMetaTree();
        // The data model must be a HiGridData, or the casts throw ClassCastException;
        // createSummaryMetaTree runs before any of the three summary meta trees is read.
        MetaDataModel[] rootMetaData = new MetaDataModel[METADATA_ARRAY_SIZE];
        rootMetaData[INDEX_RECORD] = (MetaDataModel)dataModel.getMetaDataTree().getRoot();
        rootMetaData[INDEX_FOOTER] = (MetaDataModel)((HiGridData)dataModel).getFooterMetaTree().getRoot();
        rootMetaData[INDEX_BEFORE_DETAILS] = (MetaDataModel)((HiGridData)dataModel).getBeforeDetailsMetaTree().getRoot();
        rootMetaData[INDEX_AFTER_DETAILS] = (MetaDataModel)((HiGridData)dataModel).getAfterDetailsMetaTree().getRoot();
        // The root sits at indent 0, so its children get 1, their children 2, and so on.
        FormatNode currentNode = new FormatNode(0);
        
        // The root is installed before its formats and children are built, so the tree never holds
        // the placeholder root while nodes are added.
        setRoot(currentNode);
        createFormats(currentNode,rootMetaData);
        
        // add the nodes recursively.
        createFormatTreeFromNode(currentNode,rootMetaData,currentNode.getIndent());
        // then tell the HiGrid that the HiGrid is ready for the users.
        grid.fireHiGridUpdateEvent(new HiGridUpdateEvent(grid,1));
    }
    
    /**
    * A method that builds the format tree from a DataModel
    *
    * @param currentNode The FormatNode that we get the children from.
    * @param rootMetaData The MetaDataModel used these FormatNodes.
    * @param indent an int that tells what level the node resides at.
    */
    protected void createFormatTreeFromNode(FormatNode currentNode,MetaDataModel[] rootMetaData,int indent) {
        FormatNode newNode;
        // One array is reused for every child; this holds only because createFormats and the
        // recursive call read its elements before the next iteration overwrites them.
        MetaDataModel[] childMetaData = new MetaDataModel[METADATA_ARRAY_SIZE];
        // Children are one level deeper than currentNode.
        indent++;
        /*
        * Walk the record, footer, before-details and after-details meta trees in step.
        */
        TreeIterator tiRecord = ((DataSourceTreeNode)rootMetaData[INDEX_RECORD]).getIterator();
        // Only the record iterator is tested for more elements, so each companion meta tree must
        // have at least as many children as the record tree at every level.
        TreeIterator tiFooter = ((DataSourceTreeNode)rootMetaData[INDEX_FOOTER]).getIterator();
        TreeIterator tiBeforeDetails = ((DataSourceTreeNode)rootMetaData[INDEX_BEFORE_DETAILS]).getIterator();
        TreeIterator tiAfterDetails = ((DataSourceTreeNode)rootMetaData[INDEX_AFTER_DETAILS]).getIterator();
        
        // Get the children of the current child meta trees.
        while (tiRecord.hasMoreElements()) {
            childMetaData[INDEX_RECORD]= (MetaDataModel)tiRecord.get();
            childMetaData[INDEX_FOOTER]= (MetaDataModel)tiFooter.get();
            childMetaData[INDEX_BEFORE_DETAILS]= (MetaDataModel)tiBeforeDetails.get();
            childMetaData[INDEX_AFTER_DETAILS]= (MetaDataModel)tiAfterDetails.get();
            
            newNode = new FormatNode(indent);
            createFormats(newNode,childMetaData);
            currentNode.add(newNode);
            // continue to recursively create the nodes till we get to the end of the tree.
            createFormatTreeFromNode(newNode,childMetaData,indent);
            
            // All four iterators advance together after the subtree is built, keeping the trees
            // aligned child for child.
            tiRecord.nextElement();
            tiFooter.nextElement();
            tiBeforeDetails.nextElement();
            tiAfterDetails.nextElement();
        }
    }
    
    /**
    * A method that resets the run time information of all nodes.
    */
    protected void resetRuntimeInfo() {
        resetRuntimeInfo((FormatNode)getRoot());
    }
    
    /**
    * A method that resets the run time information of a node and its descendants.
    * @param currentNode the node to start from.
    */
    protected void resetRuntimeInfo(FormatNode currentNode) {
        // Ends the recursion and also covers a tree with no root yet.
        if (currentNode == null)
            return;
        
        currentNode.resetRuntimeInfo();
        TreeIterator i = currentNode.getIterator();
        while (i.hasMoreElements()) {
            FormatNode nextNode = (FormatNode)i.get();
            resetRuntimeInfo(nextNode);
            i.nextElement();
        }
    }
    
    /**
    * A private method to obtain the width of the string.
    * @param fm FontMetrics of the string
    * @param f  Font of the string
    * @param s  string to get the width of
    * @return the width of the string in pixels.
    */
    private int getStringWidth(FontMetrics fm, Font f, String s) {
        // Adds an allowance for italic text; a 12-point italic font adds 12/3 + 1 = 5 pixels to
        // the measured width.
        return fm.stringWidth(s) + ((f.isItalic() == true)? f.getSize()/3 + 1 : 0);
    }
    
    /**
    * A method that sets up the format information
    *
    * @param newNode A FormatNode that referes to this set of formats.
    * @param dummyRootMetaData The MetaDataModels (record, footer, before details, after details) for this node.
    */
    protected void createFormats(FormatNode newNode,MetaDataModel[] dummyRootMetaData) {
        // Only the record meta data defines the header and record columns; the other three are
        // only attached to their bands below.
        MetaDataModel rootMetaData = dummyRootMetaData[INDEX_RECORD];
        // Format node event 1 fires before any format is built, event 2 at the end, after all five
        // bands are set.
        grid.fireHiGridFormatNodeEvent(new HiGridFormatNodeEvent(grid,1,newNode,rootMetaData));
        // get the number of columns.
        int numberColumns = 0;
        // If the column count fails, it stays 0 and the node gets empty header and record rows but
        // still gets all its formats.
        try {
            numberColumns = rootMetaData.getColumnCount();
        } catch (Exception exception) {
            grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid,exception));
        }
        HeaderFormat headerFormat = new HeaderFormat();
        headerFormat.createIndicatorFormats(grid);
        // retrieve the header information from default cells.
        Vector headerFormats = new Vector(numberColumns);
        for (int i = 0; i < numberColumns; i++) {
            CellFormat thisHeader = new CellFormat(grid.getHeaderCellStyle());
            thisHeader.setParent(headerFormat);
            String columnName = null;
            try {
                // On failure columnName stays null and the label lookup below is still tried with
                // it.
                columnName = rootMetaData.getColumnIdentifier(i);
            } catch (Exception exception) {
                grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid,exception));
            }
            thisHeader.setName(columnName);
            String label = null;
            try {
                label=rootMetaData.getColumnObject(columnName).getColumnLabel();
            } catch (Exception exception) {
                grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid,exception));
            }
            thisHeader.setText(label);
            thisHeader.setDefaultSize(grid,true);
            // Stores the class of the lookup table's header renderer, not the renderer instance.
            thisHeader.setCellRenderer(grid.lookupTable.getHeaderRenderer().getClass());
            headerFormats.addElement(thisHeader);
        }
        headerFormat.setMetaData(rootMetaData);
        headerFormat.setDataFormats(headerFormats);
        newNode.setHeaderFormat(headerFormat);
        
        
        // retrieve the information in the record format.
        RecordFormat recordFormat = new RecordFormat();
        recordFormat.createIndicatorFormats(grid);
        // create the default format information.
        headerFormats = new Vector(numberColumns);
        for (int i = 0; i < numberColumns; i++) {
            CellFormat columnData = new CellFormat(grid.getRecordCellStyle());
            columnData.setParent(recordFormat);
            String columnName = null;
            
            try {
                columnName = rootMetaData.getColumnIdentifier(i);
                // The column object result is not kept; setEditable(true) is reached only when
                // both lookups succeed, otherwise the cell keeps its default editability.
                rootMetaData.getColumnObject(columnName);
                columnData.setEditable(true);
            } catch (Exception exception) {
                grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid,exception));
            }
            columnData.setName(columnName);
            // Record cells take the width of the header cell at the same index, so both loops must
            // walk the same columns in the same order.
            CellFormat headerCell = (CellFormat)headerFormat.getDataFormats().elementAt(i);
            columnData.setWidth(headerCell.getWidth());
            Font font = columnData.getFont();
            FontMetrics fm = grid.getFontMetrics(font);
            columnData.setFont(fm,font);
            try {
                // If the type lookup fails, the renderer and editor below are chosen from the
                // cell's default type.
                columnData.setType(rootMetaData.getJavaColumnType(columnName));
            } catch (Exception exception) {
                grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid,exception));
            }
            columnData.setCellRenderer(grid.lookupTable.getDefaultCellRenderer(columnData.getType()));
            columnData.setCellEditor(grid.lookupTable.getDefaultCellEditor(columnData.getType()));
            headerFormats.addElement(columnData);
        }
        
        recordFormat.setMetaData(rootMetaData);
        recordFormat.setDataFormats(headerFormats);
        newNode.setRecordFormat(recordFormat);
        
        // Footer, before-details and after-details bands get only their meta data here; no cells
        // are built for them in this method.
        FooterFormat footerFormat = new FooterFormat();
        footerFormat.setMetaData(dummyRootMetaData[INDEX_FOOTER]);
        newNode.setFooterFormat(footerFormat);
        
        BeforeDetailsFormat beforeDetailsFormat = new BeforeDetailsFormat();
        beforeDetailsFormat.setMetaData(dummyRootMetaData[INDEX_BEFORE_DETAILS]);
        newNode.setBeforeDetailsFormat(beforeDetailsFormat);
        
        AfterDetailsFormat afterDetailsFormat = new AfterDetailsFormat();
        afterDetailsFormat.setMetaData(dummyRootMetaData[INDEX_AFTER_DETAILS]);
        newNode.setAfterDetailsFormat(afterDetailsFormat);
        
        grid.fireHiGridFormatNodeEvent(new HiGridFormatNodeEvent(grid,2,newNode,rootMetaData));
    }
    
    /**
    * A method that sets up the summary format.
    * @param rowFormat The row format to create.
    * @param rootMetaData The MetaDataModel for this node.
    */
    public void setSummaryFormat(RowFormat rowFormat,MetaDataModel rootMetaData) {
        // Uses the grid's record cell style when none is given.
        setSummaryFormat(rowFormat,rootMetaData,grid.getRecordCellStyle());
    }
    
    /**
    * A method that sets up the summary format.
    * @param rowFormat The row format to create.
    * @param rootMetaData The MetaDataModel for this node.
    * @param cellStyleModel The CellStyleModel for this node.
    */
    public void setSummaryFormat(RowFormat rowFormat,MetaDataModel rootMetaData,CellStyleModel cellStyleModel) {
        // get the number of columns.
        int numberColumns = 0;
        try {
            // On failure no cells are built and rowFormat gets an empty list.
            numberColumns = rootMetaData.getColumnCount();
        } catch (Exception exception) {
            grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid,exception));
        }
        rowFormat.createIndicatorFormats(grid);
        // retrieve the header information from default cells.
        Vector dataFormats = new Vector(numberColumns);
        for (int i = 0; i < numberColumns; i++) {
            CellFormat thisColumn = new CellFormat(cellStyleModel);
            thisColumn.setParent(rowFormat);
            Font font = thisColumn.getFont();
            FontMetrics fm = grid.getFontMetrics(font);
            thisColumn.setFont(fm,font);
            String columnName = null;
            try {
                columnName = rootMetaData.getColumnIdentifier(i);
            } catch (Exception exception) {
                grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid,exception));
            }
            thisColumn.setName(columnName);
            // Width is the column name's text width plus left and right margins and borders; a
            // 40-pixel name with 2-pixel margins and 1-pixel borders gives 40+2+2+1+1 = 46.
            thisColumn.setWidth(
                getStringWidth(fm,font,columnName)
                + thisColumn.getMarginInsets().left
                + thisColumn.getMarginInsets().right
                + thisColumn.getBorderInsets().left
                + thisColumn.getBorderInsets().right
                );
            try {
                thisColumn.setType(rootMetaData.getJavaColumnType(columnName));
            } catch (Exception exception) {
                grid.fireHiGridErrorEvent(new HiGridErrorEvent(grid,exception));
            }
            // Summary cells are read-only and get a renderer but no editor.
            thisColumn.setEditable(false);
            thisColumn.setCellRenderer(grid.lookupTable.getDefaultCellRenderer(thisColumn.getType()));
            dataFormats.addElement(thisColumn);
        }
        rowFormat.setDataFormats(dataFormats);
    }
    
    /**
    * returns the CellFormat that is referenced by the given name.
    * @param name The name of the CellFormat
    * @param dataVector A Vector of CellFormats that contain the CellFormats.
    * @return The CellFormat that is referenced by name.
    */
    protected CellFormat findCellFormat(String name,Vector dataVector) {
        // Linear scan; the first cell whose name equals name wins, null when none matches.
        Enumeration dataEnum = dataVector.elements();
        while (dataEnum.hasMoreElements()) {
            CellFormat cellFormat = (CellFormat)dataEnum.nextElement();
            if (cellFormat.getName().equals(name) == true)
                return cellFormat;
        }
        return null;
    }
    
    /**
    * Finds a CellFormat referenced by the the given name and in the FormatNode
    * @param name The name of the column to locate.
    * @param node A formatNode the data reside at
    * @param  bandType The band to found the data at; 0 searches bands 1 to 5.
    * @return The CellFormat that is referenced by name.
    */
    public CellFormat searchRowFormat(String name,FormatNode node,int bandType) {
        if (node == null)
            return null;
        
        CellFormat thisCell = null;
        // Band 0 searches bands 1 to 5 in that order and returns the first match, or null.
        if (bandType == 0) {
            for (int i=1;i <= 5;i++) {
                thisCell = findCellFormat(name,node.getRowFormat(i).getDataFormats());
                if (thisCell != null)
                    return thisCell;
            }
            return thisCell;
        }
        // just look up the bandType.
        
        thisCell = findCellFormat(name,node.getRowFormat(bandType).getDataFormats());
        return thisCell;
    }
    
    /**
    * Finds a CellFormat referenced by the the given name and tree.
    * @param name The name of the column to locate.
    * @param  startNode The node to start searching the diagonal from.
    * @param  bandType The band to found the data at.
    * @return The CellFormat that is referenced by name.
    */
    public CellFormat findCellFormat(String name,FormatNode startNode,int bandType) {
        if (startNode == null) {
            startNode = (FormatNode)getRoot();
            // && binds tighter than ||, so this returns null when there is no root or bandType
            // lies outside 0 to 5; the band range is checked only when startNode is null.
            if (
                (startNode == null) ||
                ((bandType < 1) || (bandType > 5)) &&
                (bandType != 0)
                ) {
                return null;
            }
        }
        
        // Breadth-first, so a match at a shallower node wins over a deeper one.
        Enumeration nodeEnum = startNode.breadthFirstEnumeration();
        while (nodeEnum.hasMoreElements()) {
            FormatNode thisNode = (FormatNode)nodeEnum.nextElement();
            CellFormat thisCell = searchRowFormat(name,thisNode,bandType);
            if (thisCell != null)
                return thisCell;
        }
        return null;
    }
    
    /**
    * Sets all the node renderers to the given HiGridNodeRenderer renderer class.
    * @param renderer The HiGridNodeRenderer renderer to use as the cell renderer.
    */
    public void resetAllNodeRenderers(HiGridNodeRenderer renderer) {
        resetAllRenderers(renderer.getClass(), -10);
    }
    
    /**
    * Sets all the note editable cell renderers to the given HiGridEditStatusRenderer renderer class.
    * @param nodeRenderer the edit status renderer to set these to.
    */
    public void resetAllEditStatusRenderers(HiGridEditStatusRenderer nodeRenderer) {
        resetAllRenderers(nodeRenderer.getClass(), -11);
    }
    
    /**
     * Resets all CellFormat renderers that contain an indicator cell of the given type to the given Class.
     * @param renderer Class The renderer class to use for this cell.
     * @param indicatorType The type of cell indicator to reset
     */
    protected void resetAllRenderers(Class renderer, int indicatorType) {
        Enumeration nodeEnum = ((FormatNode)getRoot()).breadthFirstEnumeration();
        while (nodeEnum.hasMoreElements()) {
            FormatNode thisNode = (FormatNode)nodeEnum.nextElement();
            for (int j=1;j <= 5;j++) {
                int cellIndex = -1;
                // A negative index means the row format has no indicator of that type; only the
                // first matching indicator per band is changed.
                if((cellIndex = grid.getIndicatorIndex(thisNode.getRowFormat(j).getIndicatorFormats(), indicatorType)) >= 0) {
                    CellFormat nodeFormat = (CellFormat)thisNode.getRowFormat(j).getIndicatorFormats().elementAt(cellIndex);
                    nodeFormat.setCellRenderer(renderer);
                }
            }
        }
    }
    
    /**
    * Sets all the header cell renderers to the given HiGridHeaderRenderer renderer class.
    * @param headerRenderer The HiGridHeaderRenderer renderer to use as the cell renderer.
    */
    public void resetAllHeaderRenderers(HiGridHeaderRenderer headerRenderer) {
        Class renderer = headerRenderer.getClass();
        Enumeration nodeEnum = ((FormatNode)getRoot()).breadthFirstEnumeration();
        while (nodeEnum.hasMoreElements()) {
            FormatNode thisNode = (FormatNode)nodeEnum.nextElement();
            Enumeration headerEnum = thisNode.getHeaderFormat().getDataFormats().elements();
            while (headerEnum.hasMoreElements()) {
                CellFormat thisHeader = (CellFormat)headerEnum.nextElement();
                thisHeader.setCellRenderer(renderer);
            }
        }
    }
    
    /**
     * Reapplies look-and-feel settings from the grid's cell styles to every cell of all five
     * bands; returns quietly before a tree or grid exists.
     */
    public void resetPlaf() {
        if(getRoot() == null || grid == null)
            return;
        
        Enumeration nodeEnum = ((FormatNode)getRoot()).breadthFirstEnumeration();
        while (nodeEnum.hasMoreElements()) {
            FormatNode thisNode = (FormatNode)nodeEnum.nextElement();
            for (int j=1;j <= 5;j++) {
                RowFormat thisFormat = thisNode.getRowFormat(j);
                Enumeration cellEnum;
                CellFormat nodeFormat;
                // Data cells of band j take the grid's style for band j.
                CellStyleModel cellStyle = grid.getCellStyle(j);
                
                cellEnum = thisFormat.getIndicatorFormats().elements();
                while (cellEnum.hasMoreElements()) {
                    nodeFormat = (CellFormat)cellEnum.nextElement();
                    // Indicator cells always take the header style, whatever band they sit in.
                    nodeFormat.copyPlafFromCellStyle(grid.getHeaderCellStyle());
                    // Selected colors are set to the normal ones, so selecting a row leaves
                    // indicator cells unchanged.
                    nodeFormat.setSelectedBackground(nodeFormat.getBackground());
                    nodeFormat.setSelectedForeground(nodeFormat.getForeground());
                }
                
                cellEnum = thisFormat.getDataFormats().elements();
                while (cellEnum.hasMoreElements()) {
                    nodeFormat = (CellFormat)cellEnum.nextElement();
                    nodeFormat.copyPlafFromCellStyle(cellStyle);
                }
            }
        }
    }
}
