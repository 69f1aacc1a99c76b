package com.klg.jclass.page.render;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.page.JCPageTable;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.Markup;
import com.klg.jclass.page.PageTableCellInfo;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.util.formulae.ExpressionVariable;
import com.klg.jclass.util.formulae.MathScalar;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;

/**
 *  Represents a cell to be rendered.
 */

public class TableCellRender extends Render implements Cloneable
{
    /**
     * tableData and table stay null here, and every method that checks or draws a cell reads
     * tableData.
     */
    public TableCellRender() {}
    
    /**
     *	Constructs a new table cell render from an existing data table, and a specific cell.
     *	<p>When this operator is used as the primary means to construct a new
     *  TableCellRender instance, it is up to the caller to later place
     *  the null bounds with some meaningful rectangle.</p>
     *
     *	@param table The JCPageTable to render the cell in.
     *  @param row The row of the cell to be rendered
     *	@param column The column of the cell to be rendered
     */
    public TableCellRender(JCPageTable table, int row, int column)
    {
        this(table, row, column, null);
    }
    
    /**
     *	Constructs a new table cell render from an existing data table, and a specific cell.
     *
     *	@param table The JCPageTable to render the cell in.
     *  @param row The row of the cell to be rendered
     *	@param column The column of the cell to be rendered
     * 	@param size Defines the size bounds for the cell.
     */
    public TableCellRender(JCPageTable table, int row, int column, 
                           JCUnit.Dimension size)
    {
        tableData = table.getTableData();
        // Checked against the model just read. On failure the exception is thrown before row,
        // column or table is stored.
        if(row < 0 || row >= tableData.getNumRows() ||
           column < 0 || column >= tableData.getNumColumns())
            throw new ArrayIndexOutOfBoundsException("Cell (" + row + ", " + column
                                                         + ") is out of bounds");
        this.row = row;
        this.column = column;
        this.table = table;
        // Without a size, bounds keep whatever Render gives them and must be set by the caller.
        if(size != null) bounds.assign(size);
    }
    
    /**
     *  This method returns the table's TableData object.  This
     *  TableData object is defined as a generic structure for
     *  handling tabular data.
     *
     *  @returns TableData object reference.
     *  @see JCPageTable
     */
    public TableDataModel getTableData()
    {
        return tableData;
    }
    
    /**
     *  Specifies a new table data model for this cell render.
     *
     *  @param  data  The new TableData object reference.
     *  @see JCPageTable
     */
    public void setTableData(TableDataModel data)
    {
        // The current cell is checked against the new model before it replaces the one held.
        if(row < 0 || row >= data.getNumRows() ||
           column < 0 || column >= data.getNumColumns())
            throw new ArrayIndexOutOfBoundsException("Cell (" + row + ", " + column
                                                         + ") is out of bounds");
        tableData = data;
    }
    
    /**
     *  Returns the specific row of the cell render.
     *
     *  @return A value from 0 to the TableData's number of rows, minus one.
     */
    public int getRow()
    {
        return row;
    }
    
    /**
     *  Returns the specific column of the cell render.
     *
     *  @return A value from 0 to the TableData's number of columns, minus one.
     */
    public int getColumn()
    {
        return column;
    }
    
    /**
     *  Sets the row and column specified for the cell render.
     */
    public void setCellPosition(int row, int column)
    {
        // On failure row and column are left unchanged.
        if(row < 0 || row >= tableData.getNumRows() ||
           column < 0 || column >= tableData.getNumColumns())
            throw new ArrayIndexOutOfBoundsException("Cell (" + row + ", " + column
                                                         + ") is out of bounds");
        this.row = row;
        this.column = column;
    }
    
    /**
     * 	Table cells are atomic renders.
     * 	
     * 	@return true
     */
    public boolean isAtomic()
    {
        return true;
    }
    
    /**
     * 	Draws the table cell information.  The Renderer/Editor system
     * 	is used to handle the actual drawing operation.
     * 	
     * 	@param gc Surface on which the cell is drawn.
     */
    public void draw(Graphics2D gc)
    {
        Object contents = tableData.getTableDataItem(row, column);
        
        // If entry data is null or the surface is a Markup, don't draw
        if(contents == null || gc instanceof Markup) return;
        
        // Update Expression Language variables
        ExpressionVariable.setVariable(table, "currentRow", new MathScalar(row));
        // Both variables are set before the renderer runs, so expressions evaluated while this
        // cell draws see its row and column.
        ExpressionVariable.setVariable(table, "currentColumn", new MathScalar(column));
        
        Class type = contents.getClass();
        // The renderer is chosen by the runtime class of the contents.
        JCCellRenderer cr = EditorRendererRegistry.getCentralRegistry()
            .getCellRendererInstance(type, null);
        JCCellInfo cellInfo = new PageTableCellInfo(table, row, column);
        
        // Origin and size are converted to points and truncated to whole units.
        int x = (int)JCUnit.getAsPoints(origin.units,origin.x);
        int y = (int)JCUnit.getAsPoints(origin.units,origin.y);
        int width = (int)JCUnit.getAsPoints(bounds.units,bounds.width);
        int height = (int)JCUnit.getAsPoints(bounds.units,bounds.height);
        
        // The old clip is saved and restored at the end. clipRect intersects it with the cell, so
        // a renderer cannot draw outside the cell.
        Rectangle clipBounds = gc.getClipBounds();
        gc.clipRect(x, y, width, height);
        
        if(cr instanceof JCLightCellRenderer) {
            gc.setFont(((PageTableCellInfo)cellInfo).getFont());
            
            FontMetrics fm = gc.getFontMetrics();
            // Shifts text down by ascent minus (height - 4). An ascent of 12 and a height of 14
            // give 2.
            int diff = fm.getAscent() - (fm.getHeight() - 4);
            
            y += diff;
            // Insets the drawing area by one unit at the left and top.
            x += 1;
            y += 1;
            width -= 1;
            height -= 1;
            
            // Translated so the renderer draws from (0, 0). The same offsets are undone before the
            // clip is restored.
            gc.translate(x, y);
            
            ((PageTableCellInfo)cellInfo).setDrawingArea
                (new Rectangle(0, 0, width, height));
            
            ((JCLightCellRenderer)cr)
                .draw(gc, cellInfo, contents, false);
            
            gc.translate(-x, -y);
        }
        else if(cr instanceof JCComponentCellRenderer) {
            JCComponentCellRenderer jccr = (JCComponentCellRenderer)cr;
            Component comp = jccr.getRendererComponent(cellInfo, contents,
                                                       false);
            // A new Frame is passed as the parent on every draw, and the pane is shared by all
            // instances.
            cellRendererPane.paintComponent
                (gc, comp, new Frame(), x, y, width, height, true);
        }
        
        // Renderers of neither kind draw nothing, but the clip is still restored.
        gc.setClip(clipBounds);
    }
    
    /**
     *  The clonable version of the object.
     */
    public Object clone()
    {
        TableCellRender new_cell = (TableCellRender)super.clone();
        return new_cell;
    }
    
    // Instance variables
    protected TableDataModel tableData;
    protected int row;                 
    protected int column;
    protected JCPageTable table;
    /**
     * One pane serves every TableCellRender, since the field is static.
     */
    protected static CellRendererPane cellRendererPane =
        new CellRendererPane();
    
    protected int horizontalAlignment;
    protected int verticalAlignment;
    protected boolean fillBackground;
}
