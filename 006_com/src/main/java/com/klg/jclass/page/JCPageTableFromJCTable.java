/*
 * Converts a JCTable, or a bare TableDataModel, into a JCPageTable. createTable builds the column
 * widths, with an optional leading row-label column, then creates headers, optionally populates
 * the table, and copies spanned ranges. populateTable writes column labels into the header and
 * values into each visible cell. It skips hidden rows and columns by keeping source counters
 * (rCount, cCount) apart from the dense destination indexes. When styles apply, each cell gets
 * text and border styles derived from its cell style model, and unchanged style objects are
 * reused.
 */
package com.klg.jclass.page;

import com.klg.jclass.table.CellBorderModel;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCCellBorder;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.TableDataModel;

import java.awt.Image;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class JCPageTableFromJCTable
{
	/**
	 * Width in points for every column when no JCTable is given, and the fallback when a column's
	 * pixel width is 0.
	 */
	protected static int defaultColumnWidth = 75;
	// Swing horizontal alignment -> text style alignment
	protected static int[][] alignment_map =
	{
		{SwingConstants.CENTER, 4},
		{SwingConstants.LEFT, 2},
		{SwingConstants.RIGHT, 3},
		{SwingConstants.LEADING, 1},
		{SwingConstants.TRAILING, 3},
	};

	public static JCPageTable createTable(JCDocument doc, JCTable jcTable, boolean populate)
	{
		TableDataModel tableDataModel = jcTable.getDataSource();
		return createTable(doc, tableDataModel, jcTable, populate);
	}

	public static JCPageTable createTable(JCDocument doc, TableDataModel tableDataModel, boolean populate)
	{
		return createTable(doc, tableDataModel, null, populate);
	}

	/**
	 * The three branches fix the column count and whether a row-label column leads. Without a
	 * JCTable it is added when any model row has a label; with one, when row labels are displayed.
	 */
	protected static JCPageTable createTable(JCDocument doc, TableDataModel tableDataModel, JCTable jcTable, boolean populate)
	{
		int num_columns = 0;
		Vector columns = null;
		JCPageTable table = null;

		if (jcTable == null)
		{
			num_columns = tableDataModel.getNumColumns();
			int offset = 0;
			for(int i = 0; i < tableDataModel.getNumRows(); i++)
			{
				if(tableDataModel.getTableRowLabel(i)!=null)
					offset=1;
			}
			columns = new Vector(num_columns + offset);
			if(offset>0) columns.add(new JCUnit.Measure(JCUnit.POINTS, defaultColumnWidth));
		}
		else if (jcTable != null && jcTable.isRowLabelDisplay())
		{
			num_columns = jcTable.getNumColumns();
			columns = new Vector(num_columns + 1);
			// The row-label column's width comes from column -1; pixel widths are used directly as
			// point values.
			int colWidth = jcTable.getColumnPixelWidth(-1);
			if(jcTable.getPixelWidth(-1)!=33000 && colWidth==0)
				colWidth = defaultColumnWidth;
			columns.add(new JCUnit.Measure(JCUnit.POINTS, colWidth));
		}
		else
		{
			num_columns = jcTable.getNumColumns();
			columns = new Vector(num_columns);
		}

		// Hidden columns get no width entry, so the page table holds only visible columns plus any
		// label column.
		for(int c = 0; c < num_columns; c++)
		{
			int colWidth = defaultColumnWidth;
			if(jcTable != null)
			{
				if(jcTable.isColumnHidden(c))
					continue;
				colWidth = jcTable.getColumnPixelWidth(c);
				if(jcTable.getPixelWidth(c)!=33000 && colWidth==0)
					colWidth = defaultColumnWidth;
			}
			columns.add(new JCUnit.Measure(JCUnit.POINTS, colWidth));
		}

		table = new JCPageTable(doc, columns);
		table.setAlignment(2);

		// Headers are made when there is no JCTable or when it displays column labels.
		if(jcTable == null || (jcTable != null && jcTable.isColumnLabelDisplay()))
		{
			table.createHeaders();
		}

		if(populate)
		{
			boolean apply = jcTable != null;
			populateTable(table, tableDataModel, jcTable, apply);
		}

		if(jcTable != null)
		{
			// Spans keep their source indexes, shifted right by one when the label column exists,
			// and inclusive ends become counts. For example, rows 2..4 and columns 0..1 with
			// labels give spanCells(2, 1, 3, 2).
			Collection spans = jcTable.getSpannedRanges();
			if(spans != null)
			{
				int offset = jcTable.isRowLabelDisplay() ? 1 : 0;
				Iterator it = spans.iterator();
				while(it.hasNext())
				{
					JCCellRange cr = (JCCellRange)it.next();

					table.spanCells(cr.start_row, cr.start_column + offset, cr.end_row - cr.start_row + 1,
						cr.end_column - cr.start_column + 1);
				}
				return table;
			}
		}
		return table;
	}

	public static void populateTable(JCPageTable table, JCTable jcTable)
	{
		populateTable(table, jcTable.getDataSource(), jcTable, true);
	}

	public static void populateTable(JCPageTable table, TableDataModel tableDataModel)
	{
		populateTable(table, tableDataModel, null, false);
	}

	public static void populateTable(JCPageTable table, JCTable jcTable, boolean applyJCTableStyles)
	{
		populateTable(table, jcTable.getDataSource(), jcTable, applyJCTableStyles);

	}

	/**
	 * Scans the whole map and keeps the last match; a value not in it, such as SwingConstants.TOP,
	 * yields 2.
	 */
	protected static int convertSwingToTextStyleAlignment(int alignment)
	{
		int new_alignment=2;
		for(int i = 0; i < alignment_map.length; i++)
		{
			if(alignment_map[i][0]==alignment)
				new_alignment = alignment_map[i][1];
		}
		return new_alignment;
	}


	protected static JCTextStyle setTextStyle(CellStyleModel styleModel, JCTextStyle currentStyle)
	{
		// Font and color are compared by reference. The style is cloned, changed and made
		// immutable only when something differs; otherwise the same object returns, so matching
		// cells share it.
		if(styleModel==null || currentStyle==null) return null;
		int alignment = styleModel.getHorizontalAlignment();
		alignment = convertSwingToTextStyleAlignment(alignment);

		if(styleModel.getFont()!=currentStyle.getFont() ||
			alignment!=currentStyle.getAlignment() ||
		   styleModel.getForeground()!=currentStyle.getColor())
		{
			currentStyle = (JCTextStyle)currentStyle.clone();
			if(styleModel.getFont()!=currentStyle.getFont())
			{
				currentStyle.setFont(styleModel.getFont());
			}
			if(alignment!=currentStyle.getAlignment())
			{
				currentStyle.setAlignment(alignment);
			}
			if(styleModel.getForeground()!=currentStyle.getColor())
			{
				currentStyle.setColor(styleModel.getForeground());
			}
			currentStyle = currentStyle.getImmutable();
		}
		return currentStyle;
	}

	protected static JCDrawStyle setDrawStyle(CellStyleModel styleModel, JCDrawStyle currentDrawStyle)
	{
		if(styleModel==null || currentDrawStyle==null) return null;

		// A border counts as present unless the model is a JCCellBorder of type 0, so a null or
		// other CellBorderModel is treated as bordered.
		CellBorderModel cbm = styleModel.getCellBorder();
		boolean hasBorder = true;
		if(cbm instanceof JCCellBorder)
		{
			hasBorder=((JCCellBorder)cbm).getBorderType()!=0;
		}
		// Bordered cells get line type 2 at 1 point, others type 1 at 0 points. A new style is
		// made only when the line type differs, so a run of cells with the same border state
		// shares one object.
		if(hasBorder && currentDrawStyle.getLineType()!=2)
		{
			currentDrawStyle = (JCDrawStyle)currentDrawStyle.clone();
			currentDrawStyle.setLineType(2);
			currentDrawStyle.setLineWidth(new JCUnit.Measure(JCUnit.POINTS,1.0));
			currentDrawStyle = currentDrawStyle.getImmutable();
		}
		else if(!hasBorder && currentDrawStyle.getLineType()!=1)
		{
			currentDrawStyle = (JCDrawStyle)currentDrawStyle.clone();
			currentDrawStyle.setLineType(1);
			currentDrawStyle.setLineWidth(new JCUnit.Measure(JCUnit.POINTS,0.0));
			currentDrawStyle = currentDrawStyle.getImmutable();
		}
		return currentDrawStyle;
	}

	protected static void populateTable(JCPageTable table, TableDataModel tableDataModel, JCTable jcTable)
	{
		populateTable(table, tableDataModel, jcTable, true);
	}

	protected static void populateTable(JCPageTable table, TableDataModel tableDataModel, JCTable jcTable, boolean applyJCTableStyles)
	{

		// Both styles start from the named defaults and stay there for every cell when styles are
		// not applied.
		JCTextStyle defaultStyle = JCTextStyle.stringToStyle("default text");
		JCTextStyle currentStyle = defaultStyle;
		JCDrawStyle defaultDrawStyle = JCDrawStyle.stringToStyle("default line");
		JCDrawStyle currentDrawStyle = defaultDrawStyle;

		// A header is made here when none exists, under the same condition createTable uses.
		JCPageTable header = table.getHeaders();
		if(header == null && (jcTable == null || (jcTable != null && jcTable.isColumnLabelDisplay())))
		{
			header = table.createHeaders();
		}

		// A cell whose content overflows its frame keeps what fits, and population goes on with the
		// next cell.
		// This must match the offset createTable used, or cells land one column off.
		int offset = 0;
		if(jcTable == null)
		{
			for(int i = 0; i < tableDataModel.getNumRows(); i++)
			{
				if(tableDataModel.getTableRowLabel(i)!=null)
					offset=1;
			}
		}
		else if (jcTable != null && jcTable.isRowLabelDisplay())
		{
			offset = 1;
		}

		int cCount;
		int num_columns = 0;
		if(jcTable == null)
		{
			num_columns = tableDataModel.getNumColumns();
		}
		else
		{
			num_columns = jcTable.getNumColumns();
		}

		/*
		**	Column labels
		*/
		if(header != null)
		{
			cCount = 0;
			// i stays dense while cCount walks source columns; each hidden column advances cCount
			// and lowers the bound. For example, with 4 columns and column 1 hidden, destinations
			// 0, 1 and 2 get the labels of sources 0, 2 and 3, and the loop stops at i = 3.
			for(int i = 0, numberColumns = num_columns; i < numberColumns; i++)
			{
				boolean decrement = false;
				while(jcTable != null && i < numberColumns && jcTable.isColumnHidden(cCount))
				{
					cCount++;
					numberColumns--;
				}
				if(i >= numberColumns) break;

				JCFrame frame = header.getCellFrame(0, i + offset);
				Object object = null;
				if(jcTable == null)
				{
					object = tableDataModel.getTableColumnLabel(i);
				}
				else
				{
					object = jcTable.getDataView().getTableColumnLabel(cCount);
					if(applyJCTableStyles)
					{
						// Header cells take their style from row -1. The text style starts from
						// the cell's own style each time, while the draw style starts from the
						// previous cell's result.
						CellStyleModel csm = jcTable.getCellStyle(-1, cCount);
						JCPageTable.Cell cell = header.getCell(0, i + offset);
						currentStyle = setTextStyle(csm, cell.getStyle());
						currentDrawStyle = setDrawStyle(csm, currentDrawStyle);
						cell.setBackgroundColor(csm.getBackground());
						cell.setBottomBorderStyle(currentDrawStyle);
						cell.setRightBorderStyle(currentDrawStyle);
						// Called for each styled header cell, so the table's column border ends up
						// as the draw style of the last visible column label.
						table.setColumnBorder(currentDrawStyle);
					}
				}

				try
				{
					// Images and icons are embedded; anything else is printed as text, with null
					// printed as an empty string.
					if(object instanceof Image)
					{
						frame.embedImage(currentStyle, (Image)object);
					}
					else if(object instanceof Icon)
					{
						frame.embedIcon(currentStyle, (Icon)object);
					}
					else
					{
						String s =  (object != null) ? object.toString() : "";
						frame.printWithNewlines(currentStyle, s);
					}
				}
				catch(EndOfFrameException e)
				{
					// the cell keeps what fits
				}
				cCount++;
				if(decrement==true) numberColumns--;
			}
		}

		int num_rows = 0;
		if(jcTable == null)
		{
			num_rows = tableDataModel.getNumRows();
		}
		else
		{
			num_rows = jcTable.getNumRows();
		}

		int rCount = 0;
		// Rows follow the same scheme as columns: rCount tracks the source row and gains one at
		// the end of each destination row.
		for(int rowIdx = 0; rowIdx < num_rows; rowIdx++)
		{
			while(jcTable != null && rowIdx < num_rows && jcTable.isRowHidden(rCount))
			{
				rCount++;
				num_rows--;
			}
			if(rowIdx >= num_rows) break;

			cCount = 0;
			// colIdx starts at -1 when a row-label column exists. The hidden check needs colIdx >=
			// 0, so the label column is never skipped, and cCount advances only for data columns.
			for(int colIdx = -offset, numberColumns = num_columns; colIdx < numberColumns; colIdx++)
			{
				boolean decrement = false;
				while(jcTable != null && colIdx >= 0 && colIdx < numberColumns && jcTable.isColumnHidden(cCount))
				{
					cCount++;
					numberColumns--;
				}
				if(colIdx >= numberColumns) break;
				JCFrame frame = table.getCellFrame(rowIdx, colIdx + offset);
				Object object;

				// Column -1 holds the row label
				if(colIdx == -1)
				{
					if(jcTable == null)
					{
						object = tableDataModel.getTableRowLabel(rowIdx);
					}
					else
					{
						object = jcTable.getDataView().getTableRowLabel(rCount);
					}
				}
				else
				{
					if(jcTable == null)
					{
						// Without a JCTable no rows or columns are skipped, so the model is read
						// at the destination indexes.
						object = tableDataModel.getTableDataItem(rowIdx, colIdx);
					}
					else
					{
						object = jcTable.getDataView().getTableDataItem(rCount, cCount);
					}
				}

				// Styles come from the source position rCount, cCount, not the destination cell's
				// indexes.
				if(jcTable != null && applyJCTableStyles)
				{
					CellStyleModel csm = jcTable.getCellStyle(rCount, cCount);
					JCPageTable.Cell cell = table.getCell(rowIdx, colIdx + offset);
					currentStyle = setTextStyle(csm, cell.getStyle());
					currentDrawStyle = setDrawStyle(csm, currentDrawStyle);
					cell.setBackgroundColor(csm.getBackground());
					cell.setBottomBorderStyle(currentDrawStyle);
					cell.setRightBorderStyle(currentDrawStyle);
				}

				try
				{
					if(object instanceof Image)
					{
						frame.embedImage(currentStyle, (Image)object);
					}
					else if(object instanceof Icon)
					{
						frame.embedIcon(currentStyle, (Icon)object);
					}
					else
					{
						String s =  (object != null) ? object.toString() : "";
						frame.printWithNewlines(currentStyle, s);
					}
				}
				catch(EndOfFrameException e)
				{
					// the cell keeps what fits
				}
				if(colIdx >= 0) cCount++;
				if(decrement==true) numberColumns--;
			}
			rCount++;
		}
	}
}
