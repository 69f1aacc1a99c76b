/*
 * Builds, sizes and positions the table's cell areas (data, frozen data and row and column
 * labels). Each area is created lazily, kept in one list and added to the table as a child
 * component, then dropped when the data size, frozen counts or label settings no longer need it.
 * Pixel-to-cell lookups find the area under a point, move the point into layout space by the
 * area's position, standard offset and, on scrollable axes, the shared cell origin, then ask the
 * table's cell layout; bounds lookups run the reverse. During a row or column drag, getBounds
 * draws moved cells shifted until endDrag or cancelDrag clears the drag state.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCLightCellRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

public class CellAreaHandler implements Serializable
{
    /**
     * Owning table: areas are added to and removed from it as components, and its data view,
     * frozen counts and cell layout drive every size and position computed here.
     */
    protected JCTable table;
    /**
     * One field per area type. Each is null until createCellArea builds it and is reset to null
     * when createRequiredCellAreas removes that area; findByType reads these fields directly.
     */
    protected CellArea cellArea;                  // data area
    protected CellArea frozenRowArea;            // frozen row data area
    protected CellArea columnLabelArea;           // column label area
    protected CellArea frozenColumnArea;         // frozen column data area
    protected CellArea frozenCellArea;           // frozen row/col data area
    protected CellArea frozenColumnLabelArea;    // frozen column label area
    protected CellArea rowLabelArea;             // row label area
    protected CellArea frozenRowLabelArea;       // frozen row label area

    /**
     * Every live CellArea in creation order. find and contains scan it front to back and return
     * the first match, so this order decides which area wins when ranges or bounds overlap.
     */
    protected Vector areas = new Vector();
    protected CellAreaRenderer cellAreaRenderer;
    /**
     * Shared object reinitialized for each cell in isContentClipped; determineThinSides reads its
     * cell border.
     */
    protected TableCellInfoModel cellInfo;


    /**
     * Scroll position in pixels, subtracted in getRow and getColumn on each axis where the hit
     * area scrolls. Each setter relays out the table afterwards.
     */
    protected Point cellOrigin = new Point(0, 0);
    /**
     * Only stored and returned here; changing it triggers no layout.
     */
    protected boolean isStandardLayout = true;

    protected Rectangle rowLabelRect = null;
    protected Rectangle columnLabelRect = null;
    protected Rectangle cellRect = null;

    // internal drag/drop variables
    protected boolean DRAGGING = false;
    /**
     * -999 means no drag is in progress. drag_row of -1 means a column is being dragged (column
     * labels use row -1), and drag_column of -1 means a row is being dragged.
     */
    protected int drag_row = -999;
    protected int drag_column = -999;
    protected int drop_row = -999;
    protected int drop_column = -999;
    /**
     * Permutations built by performDrag: slot i holds the original index now shown at position i.
     * The arrays are null when nothing has moved.
     */
    protected int drag_columns[];
    protected int drag_rows[];


    /**
     * The renderer is given this handler. The cell info starts as a fresh JCTableCellInfo and can
     * be replaced through setTableCellInfo.
     */
    public CellAreaHandler(JCTable table)
    {
        this.table = table;
        cellAreaRenderer = new CellAreaRenderer(this);
        cellInfo = new JCTableCellInfo();
    }
    
    public CellAreaRenderer getCellAreaRenderer() 
    {
        return cellAreaRenderer;
    }    

    public JCTable getTable()
    {
        return table;
    }


//
//  CellArea/Renderer access
//
    public CellArea createCellArea(int type)
    {
        // Each type gets at most one area. The first call creates it, records it in areas and adds
        // it to the table, and later calls return the same instance. An unrecognized type falls
        // through and returns null.
        switch (type)
        {
            case CellArea.CELL:
                if (cellArea == null)
                {
                    cellArea = new CellArea(type);
                    areas.addElement(cellArea);
                    table.add(cellArea);
                }
                return cellArea;
            case CellArea.FROZENROW:
                if (frozenRowArea == null)
                {
                    frozenRowArea = new CellArea(type);
                    areas.addElement(frozenRowArea);
                    table.add(frozenRowArea);
                }
                return frozenRowArea;
            case CellArea.COLUMNLABEL:
                if (columnLabelArea == null)
                {
                    columnLabelArea = new CellArea(type);
                    areas.addElement(columnLabelArea);
                    table.add(columnLabelArea);
                }
                return columnLabelArea;
            case CellArea.FROZENCOLUMN:
                if (frozenColumnArea == null)
                {
                    frozenColumnArea = new CellArea(type);
                    areas.addElement(frozenColumnArea);
                    table.add(frozenColumnArea);
                }
                return frozenColumnArea;
            case CellArea.FROZENCELL:
                if (frozenCellArea == null)
                {
                    frozenCellArea = new CellArea(type);
                    areas.addElement(frozenCellArea);
                    table.add(frozenCellArea);
                }
            return frozenCellArea;

            case CellArea.FROZENCOLUMNLABEL:
                if (frozenColumnLabelArea == null)
                {
                    frozenColumnLabelArea = new CellArea(type);
                    areas.addElement(frozenColumnLabelArea);
                    table.add(frozenColumnLabelArea);
                }
                return frozenColumnLabelArea;
            case CellArea.ROWLABEL:
                if (rowLabelArea == null)
                {
                    rowLabelArea = new CellArea(type);
                    areas.addElement(rowLabelArea);
                    table.add(rowLabelArea);
                }
                return rowLabelArea;
            case CellArea.FROZENROWLABEL:
                if (frozenRowLabelArea == null)
                {
                    frozenRowLabelArea = new CellArea(type);
                    areas.addElement(frozenRowLabelArea);
                    table.add(frozenRowLabelArea);
                }
                return frozenRowLabelArea;
        }
        return null;
    }

    /**
     * Lookup only: it never creates an area, so it returns null for a type not yet built or
     * already removed.
     */
    public CellArea findByType(int type)
    {
        switch (type)
        {
            case CellArea.CELL:
                return cellArea;
            case CellArea.FROZENROW:
                return frozenRowArea;
            case CellArea.COLUMNLABEL:
                return columnLabelArea;
            case CellArea.FROZENCOLUMN:
                return frozenColumnArea;
            case CellArea.FROZENCELL:
                return frozenCellArea;
            case CellArea.FROZENCOLUMNLABEL:
                return frozenColumnLabelArea;
            case CellArea.ROWLABEL:
                return rowLabelArea;
            case CellArea.FROZENROWLABEL:
                return frozenRowLabelArea;
        }
        return null;
    }

    /**
     * Returns the first area in areas whose cell range holds the cell, or null when no range holds
     * it.
     */
    public CellArea find(int row, int column)
    {
        for (int i = 0; i < areas.size(); i ++)
        {
            CellArea area = (CellArea) areas.elementAt(i);
            if (area.containsCell(row, column))
            {
                return area;
            }
        }
        return null;
    }

    public Vector getCellAreas()
    {
        return areas;
    }

    /**
     * Brings the area set in line with the current data size, frozen counts and label display
     * flags. Each required area is created if missing, and its range and size are always
     * recomputed. An area no longer needed is dropped from areas, removed from the table and its
     * field nulled, so a later call builds a fresh one. The creation order here also sets the scan
     * order in areas.
     */
    public void createRequiredCellAreas()
    {
        int columns = table.getDataView().getNumColumns();
        int rows = table.getDataView().getNumRows();
        int frozen_columns = table.getFrozenColumns();
        int frozen_rows = table.getFrozenRows();
        CellArea area = null;

        // establish what cell ranges are necessary
        // data area
        if(columns > 0 && rows > 0)
        {
            area = createCellArea(CellArea.CELL);
            setAreaCellRange(area);
            area.setVisible(true);
        } else if((area = findByType(CellArea.CELL)) != null)
        {
            // remove existing CellArea since it no longer exists
            areas.removeElement(area);
            table.remove(area);
            cellArea = null;
        }

        // frozen row/col data area
        if(frozen_rows > 0 && frozen_columns > 0 && rows > 0 && columns > 0)
        {
            // The corner area needs both frozen rows and frozen columns. For example, 2 frozen
            // rows and 0 frozen columns over 10x5 data removes any existing corner area, while the
            // frozen row area below is kept.
            area = createCellArea(CellArea.FROZENCELL);
            setAreaCellRange(area);
            area.setVisible(true);
        } else if((area = findByType(CellArea.FROZENCELL)) != null)
        {
            // remove existing CellArea since it no longer exists
            areas.removeElement(area);
            table.remove(area);
            frozenCellArea = null;
        }

        // frozen row data area
        if(frozen_rows > 0 && rows > 0 && columns > 0)
        {
            area = createCellArea(CellArea.FROZENROW);
            setAreaCellRange(area);
            area.setVisible(true);
        } else if((area = findByType(CellArea.FROZENROW)) != null)
        {
            // remove existing CellArea since it no longer exists
            areas.removeElement(area);
            table.remove(area);
            frozenRowArea = null;
        }

        // frozen column data area
        if(frozen_columns > 0 && rows > 0 && columns > 0)
        {
            area = createCellArea(CellArea.FROZENCOLUMN);
            setAreaCellRange(area);
            area.setVisible(true);
        } else if((area = findByType(CellArea.FROZENCOLUMN)) != null)
        {
            // remove existing CellArea since it no longer exists
            areas.removeElement(area);
            table.remove(area);
            frozenColumnArea = null;
        }

        // frozen row label area
        if(frozen_rows > 0 && rows > 0 && table.isRowLabelDisplay())
        {
            // Label areas depend on the display flags as well as the counts, so turning row labels
            // off removes both row label areas on the next call.
            area = createCellArea(CellArea.FROZENROWLABEL);
            setAreaCellRange(area);
            area.setVisible(true);
        } else if((area = findByType(CellArea.FROZENROWLABEL)) != null)
        {
            // remove existing CellArea since it no longer exists
            areas.removeElement(area);
            table.remove(area);
            frozenRowLabelArea = null;
        }

        // row label area
        if(rows > 0 && table.isRowLabelDisplay())
        {
            area = createCellArea(CellArea.ROWLABEL);
            setAreaCellRange(area);
            area.setVisible(true);
        } else if((area = findByType(CellArea.ROWLABEL)) != null)
        {
            // remove existing CellArea since it no longer exists
            areas.removeElement(area);
            table.remove(area);
            rowLabelArea = null;
        }

        // frozen column label area
        if(frozen_columns > 0 && columns > 0 && table.isColumnLabelDisplay())
        {
            area = createCellArea(CellArea.FROZENCOLUMNLABEL);
            setAreaCellRange(area);
            area.setVisible(true);
        } else if((area = findByType(CellArea.FROZENCOLUMNLABEL)) != null)
        {
            // remove existing CellArea since it no longer exists
            areas.removeElement(area);
            table.remove(area);
            frozenColumnLabelArea = null;
        }

        // column label area
        if(columns > 0 && table.isColumnLabelDisplay())
        {
            area = createCellArea(CellArea.COLUMNLABEL);
            setAreaCellRange(area);
            area.setVisible(true);
        } else if((area = findByType(CellArea.COLUMNLABEL)) != null)
        {
            // remove existing CellArea since it no longer exists
            areas.removeElement(area);
            table.remove(area);
            columnLabelArea = null;
        }
    }

    /**
     * Derives the area's cell range from its type, then sizes the area to the pixel bounds of that
     * range. Every bound stays -999 when the type's guard fails or the type is unknown. Label
     * areas use -1 on the axis they do not span.
     */
    public void setAreaCellRange(CellArea area)
    {
        int type = area.getType();
        int start_row = -999;
        int start_column = -999;
        int end_row = -999;
        int end_column = -999;
        int rows = table.getDataView().getNumRows();
        int columns = table.getDataView().getNumColumns();
        int frozen_rows = table.getFrozenRows();
        int frozen_columns = table.getFrozenColumns();

        switch(type)
        {
        case CellArea.CELL: // data area
            // avoid trivial case when data has no rows/columns
            if(rows > 0)
            {
                // Example: 10 rows with 2 frozen gives rows 2..9. With 12 frozen rows, start_row
                // is 12, past end_row 9, and the size collapse below gives the area zero height.
                start_row = frozen_rows;
                end_row = rows - 1;
            }
            if(columns > 0)
            {
                start_column = frozen_columns;
                end_column = columns - 1;
            }
            break;
        case CellArea.FROZENROW: // frozen row data area
            // avoid trivial case when there are no frozen rows or no data
            if(rows > 0 && columns > 0 && frozen_rows > 0)
            {
                start_row = 0;
                start_column = frozen_columns;
                // Math.min caps the frozen band at the data size: 3 frozen rows over 2 data rows
                // gives end_row 1, not 2.
                end_row = Math.min(frozen_rows, rows) - 1;
                end_column = columns - 1;
            }
            break;
        case CellArea.COLUMNLABEL: // column label area
            // row values are set to -1 whenever column labels are used
            // avoid trivial case when data has no columns
            if(columns > 0)
            {
                start_row = -1;
                // Capped at columns-1 so the start stays inside the data. With 5 frozen of 5
                // columns the start is 4, and the collapse below then sets the width to 0.
                start_column = Math.min( frozen_columns, columns-1);
                end_row = -1;
                end_column = columns - 1;
            }
            break;
        case CellArea.FROZENCOLUMN: // frozen column data area
            // avoid trivial case when there are no frozen columns or no data
            if(rows > 0 && columns > 0 && frozen_columns > 0)
            {
                start_row = frozen_rows;
                start_column = 0;
                end_row = rows - 1;
                end_column = Math.min(frozen_columns, columns) - 1;
            }
            break;
        case CellArea.FROZENCELL: // frozen row/col data area
            if(frozen_rows > 0 && frozen_columns > 0)
            {
                start_row = 0;
                start_column = 0;
                end_row = Math.min(frozen_rows, rows) - 1;
                end_column = Math.min(frozen_columns, columns) - 1;
            }
            break;
        case CellArea.FROZENCOLUMNLABEL: // frozen column label area
            // row values are set to -1 whenever column labels are used
            if(frozen_columns > 0)
            {
                start_row = -1;
                start_column = 0;
                end_row = -1;
                end_column = Math.min(frozen_columns, columns) - 1;
            }
            break;
        case CellArea.ROWLABEL: // row label area
            // avoid trivial case when data has no rows
            if(rows > 0)
            {
                start_row = frozen_rows;
                start_column = -1;
                end_row = rows - 1;
                end_column = -1;
            }
            break;
        case CellArea.FROZENROWLABEL: // frozen row label area
            // column values are set to -1 whenever row labels are used
            if(frozen_rows > 0)
            {
                start_row = 0;
                start_column = -1;
                end_row = Math.min(frozen_rows, rows) - 1;
                end_column = -1;
            }
            break;
        }

        area.setCellRange(start_row, start_column, end_row, end_column);

        // establish size of the CellArea based on cell range
        Rectangle r = getBounds(start_row, start_column, end_row, end_column);

        // collapse any dimension that is entirely covered by frozen
        // rows or columns
        if(type == CellArea.CELL)
        {
            // When frozen rows or columns cover all the data, the data area gets zero size on that
            // axis instead of the measured bounds. For example, 4 frozen columns over 4 columns
            // gives width 0 but keeps the measured height.
            if(rows > 0 && frozen_rows >= rows && columns > 0 && frozen_columns >= columns)
            {
                area.setCellSize(0, 0);
            } else if(rows > 0 && frozen_rows >= rows)
            {
                area.setCellSize(r.width, 0);
            } else if(columns > 0 && frozen_columns >= columns)
            {
                area.setCellSize(0, r.height);
            } else
            {
                area.setCellSize(r.width, r.height);
            }
        } else if(type == CellArea.COLUMNLABEL && columns > 0 && frozen_columns >= columns)
        {
            // The label areas that run along the data area collapse the same way: column labels
            // lose their width when all columns are frozen, and row labels lose their height when
            // all rows are frozen.
            area.setCellSize(0, r.height);
        } else if(type == CellArea.ROWLABEL && rows > 0 && frozen_rows >= rows)
        {
            area.setCellSize(r.width, 0);
        } else
        {
            area.setCellSize(r.width, r.height);
        }
    }


//
//  Cell Origin Property
//
    public Point getCellOrigin()
    {
        return cellOrigin;
    }

    public void setCellOrigin(Point p)
    {
        setCellOrigin(p.x, p.y);
    }

    /**
     * Writes both coordinates before a single layoutAreas call, so the table relays out once. The
     * Point overload delegates here, and the stored Point is updated in place, not replaced.
     */
    public void setCellOrigin(int x, int y)
    {
        cellOrigin.x = x;
        cellOrigin.y = y;
        table.layoutAreas();
    }

    public void setCellOriginX(int x)
    {
        cellOrigin.x = x;
        table.layoutAreas();
    }

    public void setCellOriginY(int y)
    {
        cellOrigin.y = y;
        table.layoutAreas();
    }


//
//  Standard Layout Property
//
    public boolean isStandardLayout()
    {
        return isStandardLayout;
    }

    public void setStandardLayout(boolean value)
    {
        isStandardLayout = value;
    }


//
//  TableCellInfo Methods
//
    public TableCellInfoModel getTableCellInfo()
    {
        return cellInfo;
    }

    /**
     * Replaces the object that isContentClipped initializes and that determineThinSides reads its
     * border from.
     */
    public void setTableCellInfo(TableCellInfoModel cellInfo)
    {
        this.cellInfo = cellInfo;
    }


//
//  Bounds methods
//
    public int getRow(int x, int y)
    {
        // -999 when the point lies outside every area.
        CellArea area = contains(x, y);
        if(area == null)
        {
            return -999;
        }

        // Converts table coordinates to the cell layout's space. Example: x 70 in an area at x 50
        // with standard offset 200 becomes 220; if the area scrolls horizontally, a cell origin x
        // of 30 brings it to 190.
        x += -area.getX() + area.getStandardOffsetX();
        y += -area.getY() + area.getStandardOffsetY();

        if(area.isHorizontalScrollable())
        {
            x -= cellOrigin.x;
        }
        if(area.isVerticalScrollable())
        {
            y -= cellOrigin.y;
        }

        return table.getCellLayout().getRow(x, y);
    }

    public int getColumn(int x, int y)
    {
        CellArea area = contains(x, y);
        if(area == null)
        {
            return -999;
        }

        // Same conversion as getRow. The two must stay identical, or a click would resolve its row
        // and column from different points.
        x += -area.getX() + area.getStandardOffsetX();
        y += -area.getY() + area.getStandardOffsetY();

        if(area.isHorizontalScrollable())
        {
            x -= cellOrigin.x;
        }
        if(area.isVerticalScrollable())
        {
            y -= cellOrigin.y;
        }

        return table.getCellLayout().getColumn(x, y);
    }

    /**
     * Returns the first area in areas whose component bounds hold the point, in table coordinates,
     * or null when none does.
     */
    protected CellArea contains(int x, int y)
    {
        for(int i = 0; i < areas.size(); i ++)
        {
            CellArea hitArea = (CellArea) areas.elementAt(i);
            if(hitArea.getBounds().contains(x, y))
            {
                return hitArea;
            }
        }
        return null;
    }



    /**
     * Allocates a new rectangle; the three-argument form applies the span and area adjustments.
     */
    public Rectangle getBounds(int row, int column)
    {
        return getBounds(row, column, new Rectangle());
    }

    public Rectangle getBounds(int row, int column, Rectangle r)
    {
        // During a drag the passed rectangle is ignored and a new one comes from getDragBounds, so
        // callers must use the return value rather than r.
        if(!DRAGGING)
        {
            r = table.getCellLayout().getBounds(row, column, r);
        } else
        {
            r = getDragBounds(row, column);
        }

        // expand cell bounds for spanned cells
        // this algorithm assumes that the spanned range is valid
        if(table.spanHandler != null)
        {
            // Only the controlling cell of a span is widened; other cells in the span keep their
            // own bounds. For a controlling cell at row 2 spanning to row 4 with 20-pixel rows,
            // the height becomes 20+20+20 = 60. An end beyond the last row or column is clamped to
            // the table size minus one.
            JCCellRange cr = table.spanHandler.getSpannedRange(row, column);
            if(cr != null && table.spanHandler.isControllingCell(cr, row, column))
            {
                // determine height and width of spanned range, limited to the table's size
                int actual_end = Math.min(cr.end_row, table.getNumRows() - 1);
                for(int sr = row + 1; sr <= actual_end; sr++)
                {
                    // Each added row or column is measured by a recursive getBounds call, so drag
                    // shifting applies to it too. Only its height or width is used, not its
                    // position.
                    r.height += getBounds(sr, column).height;
                }
                int actual_cols = Math.min(cr.end_column, table.getNumColumns() - 1);
                for(int sc = column + 1; sc <= actual_cols; sc++)
                {
                    r.width += getBounds(row, sc).width;
                }
            }
        }

        // Layout bounds are in standard layout space. They are moved to table coordinates by the
        // position of the area holding the cell, and left unchanged when no area holds it.
        CellArea area = find(row, column);
        if(area == null)
        {
            return r;
        }

        // compensate for area's actual position
        r.x += area.getX() - area.getStandardOffsetX();
        r.y += area.getY() - area.getStandardOffsetY();
        return r;
    }

    public Rectangle getBounds(int start_row, int start_column, int end_row, int end_column)
    {
        if(!DRAGGING)
        {
            Rectangle r = new Rectangle();
            r = table.getCellLayout().getBounds(start_row, start_column, end_row, end_column, r);

            // The offset comes from the area holding the start cell, so the whole range is placed
            // relative to that one area.
            CellArea area = find(start_row, start_column);
            if(area == null)
            {
                return r;
            }

            // compensate for actual area's position
            r.x += area.getX() - area.getStandardOffsetX();
            r.y += area.getY() - area.getStandardOffsetY();
            return r;
        } else
        {
            // get union of upper left and lower right cell bounds
            Rectangle r = new Rectangle();
            // In drag mode the corners are measured separately so shifted cells are honoured. The
            // first corner's x and y are saved because the second call returns a new rectangle.
            // Example: corners at (10,20) and (70,50), each 30x15, give width 70+30-10 = 90 and
            // height 50+15-20 = 45.
            r = getBounds(start_row, start_column, r);
            int x = r.x;
            int y = r.y;
            r = getBounds(end_row, end_column, r);
            r.width = r.x + r.width - x;
            r.height = r.y + r.height - y;
            r.x = x;
            r.y = y;
            return r;
        }
    }

    /**
     * A column drag (drag_row -1) changes only the x of non-label columns, and a row drag
     * (drag_column -1) changes only the y of non-label rows. Anything else, including a plain cell
     * drag, returns the layout bounds unchanged.
     */
    public Rectangle getDragBounds(int row, int column)
    {
        // get column bounds
        if(drag_row == -1 && column != -1)
        {
            if(drag_columns != null)
            {
                // A slot holding its own index means the column sits where it did, so its layout
                // bounds stand; otherwise only x is replaced.
                if(column == drag_columns[column])
                {
                    return table.getCellLayout().getBounds(row, column);
                } else
                {
                    Rectangle bounds = table.getCellLayout().getBounds(row, column);
                    bounds.x = getTransposedX(column, drag_column, drop_column);
                    return bounds;
                }
            } else
            {
                return table.getCellLayout().getBounds(row, column);
            }
        }

        // get row bounds
        else if(drag_column == -1 && row != -1)
        {
            if(drag_rows != null)
            {
                if(row == drag_rows[row])
                {
                    return table.getCellLayout().getBounds(row, column);
                } else
                {
                    Rectangle bounds = table.getCellLayout().getBounds(row, column);
                    bounds.y = getTransposedY(row, drag_row, drop_row);
                    return bounds;
                }
            } else
            {
                return table.getCellLayout().getBounds(row, column);
            }
        }
        else
        {
            return table.getCellLayout().getBounds(row, column);
        }
    }

    /**
     * Compares the renderer's preferred size with the cell's current bounds and returns true when
     * either dimension does not fit. Any renderer other than a JCLightCellRenderer is treated as a
     * JCComponentCellRenderer.
     */
    public boolean isContentClipped(int row, int column)
    {
        Object data = table.getDataView().getObject(row, column);
        JCCellRenderer renderer =
                        table.getDataView().getCellRenderer(row, column, data);

        // initialize cell info
        cellInfo.initialize(table, data, row, column);

        // get renderer's preferred size
        Dimension prefSize = null;
        if(renderer instanceof JCLightCellRenderer)
        {
            JCLightCellRenderer cr = (JCLightCellRenderer) renderer;
            prefSize = cr.getPreferredSize(table.getGraphics(), cellInfo, data);
        } else
        {
            JCComponentCellRenderer cr = (JCComponentCellRenderer) renderer;
            Component c = cr.getRendererComponent(cellInfo, data, table.isSelected(row, column));
            prefSize = c.getPreferredSize();
        }

        // compare against cell bounds
        Rectangle bounds = getBounds(row, column);
        // A size equal to the bounds counts as fitting: a preferred 80x20 in an 80x20 cell is not
        // clipped, but 81x20 is.
        if(prefSize.width <= bounds.width && prefSize.height <= bounds.height)
        {
            return false;
        } else
        {
            return true;
        }
    }

    public JCCellRange getVisibleCells()
    {
        // With no data area, an empty JCCellRange is returned.
        CellArea area = findByType(CellArea.CELL);
        if(area == null)
        {
            return new JCCellRange();
        }

        // get absolute values of CellArea's bounds
        int x = area.getX();
        int y = area.getY();
        int width = area.getWidth();
        int height = area.getHeight();

        // get starting/ending cells
        int sr = getRow(x + 1, y + 1);
        // Rectangle.contains excludes the right and bottom edges, so x + width would miss the
        // area. The far probe therefore steps one pixel in, and the near probe is inset to match.
        int sc = getColumn(x + 1, y + 1);
        int er = getRow(x + width - 1, y + height - 1);
        int ec = getColumn(x + width - 1, y + height - 1);

        // It is possible that the end row/column could be -999
        // This happens when the VisibleCell request goes beyond the end
        // of the table.
        if(er == -999)
        {
            er = area.getEndRow();
        }
        if(ec == -999)
        {
            ec = area.getEndColumn();
        }

        return new JCCellRange(sr, sc, er, ec);
    }


//
//  Internal Drag and Drop methods
//
    protected void performDrag(int drag_row, int drag_column,
                               int drop_row, int drop_column)
    {
        // DRAGGING is set before the repeat check, so a repeated call still leaves drag mode on
        // but skips rebuilding the permutation and repainting.
        DRAGGING = true;

        if(this.drag_row == drag_row && this.drag_column == drag_column &&
           this.drop_row == drop_row && this.drop_column == drop_column)
        {
            return;
        }

        // column dragging
        if(drag_row == -1)
        {
            // Column drag: the identity order 0..n-1 is shifted so the dragged column shows at the
            // drop position. A drop onto itself needs no permutation. The row array is cleared so
            // only one axis is ever shifted.
            if(drag_column != drop_column)
            {
                int columns = table.getNumColumns();
                drag_columns = new int[columns];
                for(int c = 0; c < columns; c ++)
                {
                    drag_columns[c] = c;
                }

                drag_columns = shiftArray(drag_columns, drag_column,
                                          drop_column);
            } else
            {
                drag_columns = null;
            }
            drag_rows = null;

            this.drag_row = drag_row;
            this.drag_column = drag_column;
            this.drop_row = drop_row;
            this.drop_column = drop_column;
            table.repaint();

        // row dragging
        } else if(drag_column == -1)
        {
            // Row drag mirrors the column case, using the row count and clearing the column array.
            if(drag_row != drop_row)
            {
                int rows = table.getNumRows();
                drag_rows = new int[rows];
                for(int r = 0; r < rows; r ++)
                {
                    drag_rows[r] = r;
                }

                drag_rows = shiftArray(drag_rows, drag_row, drop_row);
            } else
            {
                drag_rows = null;
            }
            drag_columns = null;

            this.drag_row = drag_row;
            this.drag_column = drag_column;
            this.drop_row = drop_row;
            this.drop_column = drop_column;
            table.repaint();

        // this is a normal cell drag!
        } else
        {
            // A plain cell drag only records the positions. No permutation is built, and
            // getDragBounds leaves the bounds unchanged.
            this.drag_row = drag_row;
            this.drag_column = drag_column;
            this.drop_row = drop_row;
            this.drop_column = drop_column;
            table.repaint();
        }
    }

    /**
     * Leaves drag_columns and drag_rows in place; once DRAGGING is false, getBounds no longer
     * reads them.
     */
    protected void cancelDrag()
    {
        DRAGGING = false;
        drag_row = -999;
        drag_column = -999;
        drop_row = -999;
        drop_column = -999;
    }

    /**
     * Resets the same state as cancelDrag.
     */
    protected void endDrag()
    {
        DRAGGING = false;
        drag_row = -999;
        drag_column = -999;
        drop_row = -999;
        drop_column = -999;
    }
    /**
     * Gives the y a row takes while drag_row is shown at drop_row. Bounds are taken at column -1,
     * so only each row's vertical extent matters. Rows outside the moved span keep their layout y.
     */
    protected int getTransposedY(int row, int drag_row, int drop_row)
    {
        CellLayoutModel clm = table.getCellLayout();

        // rows are being shifted upward
        if(drag_row < drop_row)
        {
            if(row < drag_row)
            {
                return clm.getBounds(row, -1).y;

            } else if(row == drag_row)
            {
                // if dragging way off the end of table...
                if(drop_row >= table.getNumRows())
                {
                    // A drop index past the last row pins the dragged row to the table's bottom
                    // edge.
                    Rectangle last = clm.getBounds(table.getNumRows() - 1, -1);
                    Rectangle bounds = clm.getBounds(row, -1);
                    return last.y + last.height - bounds.height;
                } else
                {
                    // With 20-pixel rows at y = 20*r, dragging row 1 to 4 places row 1 at 80-20 =
                    // 60, and rows 2 and 3 move up by 20 to 20 and 40. This matches shiftArray's
                    // order 0,2,3,1,4.
                    return clm.getBounds(drop_row, -1).y - clm.getBounds(row, -1).
                            height;
                }
            } else if(row < drop_row)
            {
                return clm.getBounds(row, -1).y - clm.getBounds(drag_row, -1).height;
            }
        }

        // rows are being shifted downward
        else if(drag_row > drop_row)
        {
            if(row < drop_row)
            {
                return clm.getBounds(row, -1).y;

            } else if(row == drag_row)
            {
                // Dragging row 3 to row 1 with 20-pixel rows puts row 3 at y 20 and pushes rows 1
                // and 2 down by 20, to 40 and 60.
                return clm.getBounds(drop_row, -1).y;
            } else if(row >= drop_row)
            {
                return clm.getBounds(row, -1).y + clm.getBounds(drag_row, -1).
                        height;
            }
        }
        return clm.getBounds(row, -1).y;
    }

    /**
     * Horizontal counterpart of getTransposedY, measuring columns at row -1; the same worked
     * numbers apply with x and widths.
     */
    protected int getTransposedX(int column, int drag_column, int drop_column)
    {
        CellLayoutModel clm = table.getCellLayout();

        // columns are being shifted left
        if(drag_column < drop_column)
        {
            if(column < drag_column)
            {
                return clm.getBounds( -1, column).x;

            } else if(column == drag_column)
            {
                // if dragging way off the end of table...
                if(drop_column >= table.getNumColumns())
                {
                    Rectangle last = clm.getBounds( -1, table.getNumColumns() - 1);
                    Rectangle bounds = clm.getBounds( -1, column);
                    return last.x + last.width - bounds.width;
                } else
                {
                    return clm.getBounds( -1, drop_column).x - clm.getBounds( -1,
                            column).width;
                }
            } else if(column < drop_column)
            {
                return clm.getBounds( -1, column).x - clm.getBounds( -1, drag_column).width;
            }
        }

        // columns are being shifted right
        else if(drag_column > drop_column)
        {
            if(column < drop_column)
            {
                return clm.getBounds( -1, column).x;
            } else if(column == drag_column)
            {
                return clm.getBounds( -1, drop_column).x;
            } else if(column >= drop_column)
            {
                return clm.getBounds( -1, column).x + clm.getBounds( -1, drag_column).
                        width;
            }
        }
        return clm.getBounds( -1, column).x;
    }


//
//  array shifting methods
//
    protected int[] shiftArray(int[] array, int item1, int item2)
    {
        // Returns a new array with the element at item1 moved; the input array is not modified.
        int size = array.length;
        int temp[] = new int[size];

        // drop point beyond the end: move the item to the last position
        if(item2 == Integer.MAX_VALUE)
        {
            // Example: 0,1,2,3,4 with item1 1 gives 0,2,3,4,1.
            for(int i = 0; i < item1; i++)
            {
                temp[i] = array[i];
            }
            for(int i = item1 + 1; i < size; i++)
            {
                temp[i - 1] = array[i];
            }
            temp[size - 1] = array[item1];
            return temp;
        }
        // item is moved towards the end
        else if(item1 < item2)
        {
            // bulk transfer
            for(int i = 0; i < size; i++)
            {
                // Moving toward the end lands the item just before item2, and elements from item2
                // on stay put. For example, 0,1,2,3,4 with 1 and 4 gives 0,2,3,1,4.
                temp[i] = array[i];
            }

            // shift selected items
            for(int i = item1 + 1; i < item2; i++)
            {
                temp[i - 1] = array[i];
            }

            // update moved item
            temp[item2 - 1] = array[item1];
            return temp;
        }

        // item is moved towards the start
        else if(item1 > item2)
        {
            // bulk transfer
            for(int i = 0; i < size; i++)
            {
                // Moving toward the start lands the item at item2: 0,1,2,3,4 with 3 and 1 gives
                // 0,3,1,2,4.
                temp[i] = array[i];
            }

            // shift selected items
            for(int i = item2; i < item1; i++)
            {
                temp[i + 1] = array[i];
            }

            // update moved item
            temp[item2] = array[item1];
            return temp;
        }

        // Reached only when item1 equals item2, and returns a zero-filled array of the same size.
        // performDrag never calls this with equal indices; it sets the permutation to null
        // instead.
        return temp;
    }

	/**
	 * Same result as findByType(CellArea.CELL).
	 */
	public CellArea getCellArea() 
    {
		return cellArea;
	}


    protected int determineThinSides(int row, int column) {
        // Uses the end row and column of the area that the table's handler finds for the cell, so
        // only cells on that area's last column or row can get flags. Returns 0 when no area holds
        // the cell.
        CellArea area = table.getCellAreaHandler().find(row, column);
        if(area==null) return 0;
        return determineThinSides(row,column,area.getEndRow(),area.getEndColumn());
    }

    protected int determineThinSides(int row, int column, int end_row, int end_column) {
        int thinSides = 0;
        TableCellInfoModel cellInfo = getTableCellInfo();
        CellBorderModel cellBorder = cellInfo.getCellBorder();
        // Flags are set only for a JCCellBorder whose borderType is 8; otherwise 0 is returned.
        if (cellBorder != null && cellBorder instanceof JCCellBorder){
            JCCellBorder cb = (JCCellBorder)cellBorder;
            
            if (cb.borderType == 8) {
                int frCol = table.getFrozenColumns();
                int frColPl = table.getFrozenColumnPlacement();
                // Bit 0x10 is set on the end column when there are no frozen columns, or when the
                // column lies on the side of the frozen boundary picked by placement value 2 or 4.
                // Bit 0x20 follows the same rule for rows, with placement 1 or 3.
                if (( frCol <= 0 )||
                    (( column >= frCol ) && ( frColPl == 2 )) ||
                    (( column <  frCol ) && ( frColPl == 4 )) ){
                    if ( column == end_column) thinSides |= 0x10;
                }
                int frRow = table.getFrozenRows();
                int frRowPl = table.getFrozenRowPlacement();
                if (( frRow <= 0 )||
                     (( row >= frRow ) && ( frRowPl == 1 )) ||
                     (( row <  frRow ) && ( frRowPl == 3 ))) {
                    if ( row == end_row) thinSides |= 0x20;
                }
            }
        }
        return thinSides;
    }
}
