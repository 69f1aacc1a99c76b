package com.klg.jclass.page;

import com.klg.jclass.cell.EditorRendererRegistry;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.page.render.BoxRender;
import com.klg.jclass.page.render.LineRender;
import com.klg.jclass.page.render.Render;
import com.klg.jclass.page.render.TableCellRender;
import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.util.formulae.Expression;
import com.klg.jclass.util.formulae.ExpressionVariable;
import com.klg.jclass.util.formulae.MathScalar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.List;
import java.util.Vector;

/**
* Defines a table which may be drawn, in whole or in part, on a frame.
*
*	<p> These methods define the way in which table data and formatting
*	attributes are stored between being added to a document and actually
*	drawing the contents on to a frame. Rows and columns may have different
*	styles, and cells within those rows and columns may override these.
*	Cells may also be spanned over several rows and columns.
*/

public class JCPageTable {
  /** Reference to the document that the object is defined within (see {@link JCDocument#addTable(JCPageTable) addTable}). */
  protected JCDocument document;
  /** Reference to an object for use as the header. */
  protected JCPageTable header;
  /** Reference to an object for use as the main table. */
  protected JCPageTable mainTable;
  /** List of rows in the table. */
  protected List rowList;
  /** List of columns in the table. */
  protected List columnList;
  /** Table style resources. */
  protected JCTableStyle tableStyle;
  /** Default cell for providing defaults. */
  protected Cell defaultCell;
  /** Horizontal alignment for the table as a whole. */
  protected int alignment;
  /** Dominance for table - whether rows or columns have first choice for backgrounds and borders. */
  protected int dominance;
  /** Overflow mode specifying whether to clip or wrap fixed size columns. */
  protected int overflowMode;
  /** Number of columns in the table. */
  protected int columnCount;
  /** Number of rows in the table. */
  protected int rowCount;
  /** Flag indicating whether the object is a header or main table. */
  protected boolean isHeader;
  /** Flag indicating whether or not the layout is fully defined yet. */
  protected boolean isComplete;
  /** Border mode, either internal or external. */
  protected int borderMode;
  /** Reference to a data model for the table. */
  protected EditableTableDataModel tableData;
  /** Overflow mode indicating that only those columns that fit should be drawn, with no error generated for the rest. */
  public static final int OVERFLOW_CLIP_COLUMNS = 1;
  /** Overflow mode indicating wrapping the columns rather than splitting them over pages. */
  public static final int OVERFLOW_WRAP_COLUMNS = 2;
  /** Overflow mode which allows fixed column widths which exceed the frame width; not accepted by setOverflowMode. */
  public static final int OVERFLOW_TEAROFF_COLUMNS = 3;
  /** Overflow mode indicating wrapping the columns to the next page rather than splitting them over pages. */
  public static final int OVERFLOW_WRAP_COLUMNS_NEXT = 4;
  /** Border mode for an internal table - only border between cells required. */
  public static final int BORDER_USE_INTERNAL = 1;
  /** Border mode for an external table - all borders required, including table edges. */
  public static final int BORDER_USE_EXTERNAL = 2;
  /** Table dominance for row backgrounds and borders having precedence over column backgrounds and borders. */
  public static final int ROW_DOMINANCE = 1;
  /** Table dominance for column background and borders having precedence over row backgrounds and borders. */
  public static final int COLUMN_DOMINANCE = 2;
  /** Alignment not set; the value is inherited. */
  public static final int CELL_ALIGNMENT_NONE = 1;
  /** Constant specifying top vertical alignment. */
  public static final int CELL_ALIGNMENT_TOP = 2;
  /** Constant specifying centre vertical alignment. */
  public static final int CELL_ALIGNMENT_CENTER = 3;
  /** Constant specifying bottom vertical alignment. */
  public static final int CELL_ALIGNMENT_BOTTOM = 4;
  /** Constant specifying uninitialised row in list. */
  public static final Row UNINITIALISED_ROW = null;
  /** Constant specifying uninitialised cell in list. */
  public static final Cell UNINITIALISED_CELL = null;

  /**
  * Constructs a table with the given column widths and the default table style.
  *
  *	@param doc Document to which the object will be added
  *	@param columnWidths List of column widths
  */

  public JCPageTable(JCDocument doc, List columnWidths) {
    this(doc, columnWidths.toArray(), (JCPageTable)null, (JCTableStyle)JCTableStyle.STYLE_DEFAULT.clone());
  }

  /**
  * Constructs a table with the given column widths using a style
  * to make initial settings.
  *
  *	@param doc Document to which the object will be added
  *	@param columnWidths List of column widths
  *	@param tableStyle Style of table
  */

  public JCPageTable(JCDocument doc, List columnWidths, JCTableStyle tableStyle) {
    this(doc, columnWidths.toArray(), (JCPageTable)null, tableStyle);
  }

  /**
  * Constructs a table with the given column widths and the default table style.
  *
  *	@param doc Document to which the object will be added
  *	@param columnWidths Array of column widths
  */

  public JCPageTable(JCDocument doc, JCUnit.Measure[] columnWidths) {
    this(doc, columnWidths, (JCPageTable)null, (JCTableStyle)JCTableStyle.STYLE_DEFAULT.clone());
  }

  /**
  * Constructs a table with the given column widths using a style
  * to make initial settings.
  *
  *	@param doc Document to which the object will be added
  *	@param columnWidths Array of column widths
  *	@param tableStyle Style of table
  */

  public JCPageTable(JCDocument doc, JCUnit.Measure[] columnWidths, JCTableStyle tableStyle) {
    this(doc, columnWidths, (JCPageTable)null, tableStyle);
  }

  /**
  * Constructs an object with equally sized columns
  * and the default table style.
  *
  *	@param doc Document to which the object will be added
  *	@param columnCount Number of required columns
  *	@param columnWidth Fixed width for columns
  */

  public JCPageTable(JCDocument doc, int columnCount, JCUnit.Measure columnWidth) {
    this(doc, (JCPageTable)null, (JCTableStyle)JCTableStyle.STYLE_DEFAULT.clone());
    for (int i = 0; i < columnCount; i++) {
      // Each Column stores its own copy of the shared width, so a later change to one column does
      // not affect the others.
      createColumn(columnWidth, i);
    }
    // columnCount is set only after the columns exist. getColumn rejects every index while it is
    // still 0.
    this.columnCount = columnCount;
  }

  /**
  * Constructs an object with equally sized columns.
  * A style can be used initially to set table attributes.
  *
  *	@param doc Document to which the object will be added
  *	@param columnCount Number of required columns
  *	@param columnWidth Fixed width for columns
  *	@param tableStyle Style of table
  */

  public JCPageTable(JCDocument doc, int columnCount, JCUnit.Measure columnWidth, JCTableStyle tableStyle) {
    this(doc, (JCPageTable)null, tableStyle);
    for (int i = 0; i < columnCount; i++) {
      createColumn(columnWidth, i);
    }
    this.columnCount = columnCount;
  }

  /**
  * Constructs an object with equally sized columns one inch wide
  * and the default table style.
  *
  *	@param doc Document to which the object will be added
  *	@param columnCount Number of required columns
  */

  public JCPageTable(JCDocument doc, int columnCount) {
    this(doc, columnCount, new JCUnit.Measure(JCUnit.INCHES, 1.0));
  }

  /**
  * Constructs an object with equally sized columns one inch wide.
  * A style can be used initially to set table attributes.
  *
  *	@param doc Document to which the object will be added
  *	@param columnCount Number of required columns
  *	@param tableStyle Style of table
  */

  public JCPageTable(JCDocument doc, int columnCount, JCTableStyle tableStyle) {
    this(doc, columnCount, new JCUnit.Measure(JCUnit.INCHES, 1.0), tableStyle);
  }

  /**
  * Constructs an object using a given set of column widths.
  *
  *	@param doc Document to which the object will be added
  *	@param columnWidths List of column widths, each specifying the fixed width
  *	@param mainTable Object previously defined for use as main table
  *	@param tableStyle table style
  */

  protected JCPageTable(JCDocument doc, List columnWidths, JCPageTable mainTable, JCTableStyle tableStyle) {
    this(doc, columnWidths.toArray(), mainTable, tableStyle);
  }

  /**
  * Constructs an object using a given set of column widths.
  *
  *	@param doc Document to which the object will be added
  *	@param columnWidths Array of column widths, each specifying the fixed width
  *	@param mainTable Object previously defined for use as main table
  *	@param tableStyle Style of table
  */

  protected JCPageTable(JCDocument doc, JCUnit.Measure[] columnWidths, JCPageTable mainTable, JCTableStyle tableStyle) {
    this(doc, (Object[])columnWidths, mainTable, tableStyle);
  }

  /**
  * Constructs an object using a given set of column widths.
  *
  *	@param doc Document to which the object will be added
  *	@param columnWidths Array of column widths, each specifying the fixed width
  *	@param mainTable Object previously defined for use as main table
  *	@param tableStyle Style of table
  */

  protected JCPageTable(JCDocument doc, Object[] columnWidths, JCPageTable mainTable, JCTableStyle tableStyle) {
    this(doc, mainTable, tableStyle);
    for (int column = 0; column < columnWidths.length; column++) {
      JCUnit.Measure width = (JCUnit.Measure)columnWidths[column];
      createColumn(width, column);
    }
    // columnCount follows the number of widths given. An empty array gives a table with no
    // columns, where every cell index is rejected.
    columnCount = columnWidths.length;
  }

  /**
  * Constructor using a common set of initial settings, for both header and main tables.
  *
  *	@param doc Document to which the object will be added
  *	@param mainTable Object previously defined for use as main table, or null for a main table
  *	@param tableStyle Style of table
  */

  protected JCPageTable(JCDocument doc, JCPageTable mainTable, JCTableStyle tableStyle) {
    // A non-null main table makes this a header. Header tables take many settings from mainTable
    // through the is...Inherited methods.
    if (mainTable != null) {
      isHeader = true;
      this.mainTable = mainTable;
    } else {
      isHeader = false;
      mainTable = null;
    }
    header = null;
    this.tableStyle = tableStyle;
    rowList = new Vector();
    rowCount = 0;
    columnList = new Vector();
    document = doc;
    // The table is registered with the document before any rows or cells exist.
    document.addTable(this);
    // This creates row 0, so rowCount starts at 1, and the first addRow without a row number fills
    // row 1.
    if (!tableStyle.getShowFirstRowTopBorder()) {
      Row row = getRow(0);
      row.setBorderStyle(JCDrawStyle.BLANK);
    }
    // A header starts with its main table's alignment. setAlignment on the main table keeps the
    // header in step afterwards.
    if (mainTable != null) {
      alignment = mainTable.getAlignment();
    } else {
      alignment = 4;
    }
    defaultCell = new Cell();
    // Only a main table gets an explicit alignment and 2pt margins. A header's default cell leaves
    // them unset, so they are inherited from the main table.
    if (mainTable == null) {
      defaultCell.setCellAlignment(CELL_ALIGNMENT_TOP);
      JCUnit.Measure width = new JCUnit.Measure(JCUnit.POINTS, 2.0);
      defaultCell.setLeftMargin(width);
      defaultCell.setRightMargin(width);
      defaultCell.setTopMargin(width);
      defaultCell.setBottomMargin(width);
    }
    defaultCell.setStyle(tableStyle.getTextStyle());
    // Several methods cast tableData to PageTableVectorDataSource: Cell.isCellValueInherited,
    // isTableDataValueInherited and the label setters. The model must therefore stay of that type.
    tableData = new PageTableVectorDataSource(this);
    borderMode = BORDER_USE_EXTERNAL;
    dominance = ROW_DOMINANCE;
    overflowMode = OVERFLOW_WRAP_COLUMNS;
    isComplete = false;
  }

  /**
  * Reset the widths of all the columns in the table to fit the frame passed in.
  * @param frame Frame to which to fit the table.
  * @param style TextStyle which will be used to print the Frame.
  */


  public void fitToFrame(JCFrame frame, JCTextStyle style) {
    // The frame width is cloned because subtract changes the measure it is called on. Working on
    // the frame's own column width would shrink the frame.
    JCUnit.Measure frame_width = (JCUnit.Measure)frame.getColumnWidth().clone();
    frame_width.subtract(style.getLeftIndent());
    frame_width.subtract(style.getRightIndent());
    JCUnit.Measure border_total = new JCUnit.Measure();
    JCUnit.Measure column_total = new JCUnit.Measure();
    border_total.add(getLeftBorder().getDrawnWidth());
    border_total.add(getRightBorder().getDrawnWidth());
    // Only the borders between columns are counted, so the last column adds none. Where a header
    // table exists, the wider of the two column borders is used, since both tables share the
    // vertical lines.
    for (int i = 0; i < columnCount; i++) {
      Column c = getColumn(i);
      column_total.add(c.getWidth());
      if (i != columnCount - 1) {
        Column hc = getHeadersColumn(i);
        JCUnit.Measure border_width;
        if (hc == null) {
          border_width = c.getBorderWidth();
        } else {
          double max = java.lang.Math.max(c.getBorderWidth().getAs(JCUnit.POINTS), hc.getBorderWidth().getAs(JCUnit.POINTS));
          border_width = new JCUnit.Measure(JCUnit.POINTS, max);
        }
        border_total.add(border_width);
      }
    }
    frame_width.subtract(border_total);
    // Example: a 400pt frame with no indents, 10pt of borders and columns summing to 300pt gives a
    // ratio of 390 / 300 = 1.3, so a 100pt column becomes 130pt.
    double scale_ratio = frame_width.getAs(JCUnit.POINTS)/column_total.getAs(JCUnit.POINTS);
    for (int i = 0; i < columnCount; i++) {
      Column c = getColumn(i);
      Column hc = getHeadersColumn(i);
      // This scales the Measure held by the column in place. Cells created before this call hold
      // that same object, so their width follows unless setWidth gave them their own copy. Header
      // columns hold separate copies and are scaled separately.
      c.getWidth().multiply(scale_ratio);
      if (hc != null) {
        hc.getWidth().multiply(scale_ratio);
      }
    }
  }


  /**
  * Return the column in the headers table, if the headers table exists
  * @param columnIndex Index of the column
  * @return headers column at columnIndex, or null if no headers table exists.
  */

  public Column getHeadersColumn(int columnIndex) {
    // createHeaders gives the header one column per main column, so the index is valid for both
    // tables.
    if (getHeaders() != null) {
      return getHeaders().getColumn(columnIndex);
    } else {
      return null;
    }
  }


  /**
  * Set the width of the specified column.
  * @param columnIndex Index of the column
  * @param width Width for the column
  */

  public void setColumnWidth(int columnIndex, JCUnit.Measure width) {
    // Column.setWidth stores a copy, so cells already created keep the Measure they took from the
    // column and do not change width.
    Column column = getColumn(columnIndex);
    column.setWidth(width);
  }

  /**
  * Set the widths of the columns in the table using fixed sizes.
  *
  *	@param columnWidths List of column widths, each specifying the fixed width
  */

  public void setColumnWidths(List columnWidths) {
    setColumnWidths(columnWidths.toArray());
  }

  /**
  * Set the widths of the columns in the table using fixed sizes.
  *
  *	@param columnWidths Array of column widths, each specifying the fixed width
  */

  public void setColumnWidths(JCUnit.Measure[] columnWidths) {
    setColumnWidths((Object[])columnWidths);
  }

  /**
  * Set the widths of the columns in the table using fixed sizes.
  *
  *	@param widths Array of column widths, each specifying the fixed width
  */

  protected void setColumnWidths(Object[] widths) {
    // Each width goes to the column at the same index. More widths than columns throws from
    // getColumn; fewer widths leave the remaining columns unchanged.
    for (int i = 0; i < widths.length; i++) {
      setColumnWidth(i, (JCUnit.Measure)widths[i]);
    }
  }

  /**
  * Add text strings to the next row of the table. Each is printed in its
  * cell's style and flows if necessary according to the declared table
  * column sizing. Null or empty strings are skipped.
  *
  *	@param cellText Array of String containing the cell contents for the row
  */

  public void addRow(String[] cellText) {
    // getRow(rowCount) appends a row and raises rowCount by one, which is how successive calls
    // fill successive rows.
    Row row = getRow(rowCount);
    int count = cellText.length;
    // Strings beyond the column count are ignored.
    if (count > columnCount) count = columnCount;
    JCFrame frame;
    JCTextStyle style = null;
    for (int c = 0; c < count; c++) {
      // Skipping null or empty text leaves that cell without a frame, so pasteCells can still draw
      // a data model value there.
      if (cellText[c] != null && cellText[c].length() != 0) {
        Cell cell = row.getCell(c);
        frame = cell.getFrame();
        style = cell.getStyle();
        if (style == null) {
          style = JCTextStyle.stringToStyle("default text");
        }
        // Text that overflows the cell frame ends printing for that cell. The exception is not
        // passed on, so the rest of the row is still filled.
        try {
          frame.print(style, cellText[c]);
        } catch (EndOfFrameException ex) {
          // ignore
        }
      }
    }
  }

  /**
  * Add text strings to the next row of the table starting with the cell in the
  * first column. They all have the specified style and they flow if necessary
  * according to the declared table column sizing.
  *
  *	@param style Text style to be used for cell contents
  *	@param cellText Array of String containing the cell contents for the row
  */

  public void addRow(JCTextStyle style, String[] cellText) {
    Row row = getRow(rowCount);
    int count = cellText.length;
    if (count > columnCount) count = columnCount;
    JCFrame frame;
    // Unlike addRow(String[]), no entry is skipped here. Every position up to the column count
    // gets a frame and is printed with the given style.
    for (int c = 0; c < count; c++) {
      Cell cell = row.getCell(c);
      frame = cell.getFrame();
      try {
        frame.print(style, cellText[c]);
      } catch (EndOfFrameException ex) {
        // ignore
      }
    }
  }

  /**
  * Add text strings to the specified row of the table starting with the cell in the
  * first column. Each is printed in its cell's style and flows if necessary
  * according to the declared table column sizing.
  *
  *	@param rowNumber Row within the table to contain the contents
  *	@param cellText Array of String containing the cell contents for the row
  */

  public void addRow(int rowNumber, String[] cellText) {
    Row row = getRow(rowNumber);
    int count = cellText.length;
    if (count > columnCount) count = columnCount;
    JCFrame frame;
    JCTextStyle style = null;
    for (int c = 0; c < count; c++) {
      if (cellText[c] != null && cellText[c].length() != 0) {
        Cell cell = row.getCell(c);
        frame = cell.getFrame();
        style = cell.getStyle();
        if (style == null) {
          style = JCTextStyle.stringToStyle("default text");
        }
        try {
          frame.print(style, cellText[c]);
        } catch (EndOfFrameException ex) {
          // ignore
        }
      }
    }
  }

  /**
  * Add text strings to the specified row of the table starting with the cell with the given column number.
  * Each is printed in its cell's style and flows if necessary.
  *
  *	@param rowNumber Row within the table to contain the contents
  *	@param columnNumber Column within the table to contain the first part of the contents for the row
  *	@param cellText Array of String containing the cell contents for the row
  */

  public void addRow(int rowNumber, int columnNumber, String[] cellText) {
    Row row = getRow(rowNumber);
    int count = cellText.length;
    // Example: with 5 columns, starting at column 3 with 4 strings, only 2 are written. A start at
    // or beyond the column count writes nothing.
    if (count > columnCount - columnNumber) count = columnCount - columnNumber;
    JCFrame frame;
    JCTextStyle style = null;
    for (int c = 0; c < count; c++) {
      if (cellText[c] != null && cellText[c].length() != 0) {
        Cell cell = row.getCell(c + columnNumber);
        frame = cell.getFrame();
        style = cell.getStyle();
        if (style == null) {
          style = JCTextStyle.stringToStyle("default text");
        }
        try {
          frame.print(style, cellText[c]);
        } catch (EndOfFrameException ex) {
          // ignore
        }
      }
    }
  }

  /**
  * Add objects to the next row of the table as cell values.
  * Null entries are skipped.
  *
  *	@param cellValues Array of Object containing the cell contents for the row
  */

  public void addRow(Object[] cellValues) {
    Row row = getRow(rowCount);
    int count = cellValues.length;
    if (count > columnCount) count = columnCount;
    for (int c = 0; c < count; c++) {
      // Values go to the table data model, not to a frame. Null entries leave any value already
      // stored there in place.
      if (cellValues[c] != null) {
        Cell cell = row.getCell(c);
        cell.setCellValue(cellValues[c]);
      }
    }
  }

  /**
  * Add objects to the specified row of the table as cell values.
  * Null entries are skipped.
  *
  *	@param rowNumber Row within the table to contain the contents
  *	@param cellValues Array of Object containing the cell contents for the row
  */

  public void addRow(int rowNumber, Object[] cellValues) {
    Row row = getRow(rowNumber);
    int count = cellValues.length;
    if (count > columnCount) count = columnCount;
    for (int c = 0; c < count; c++) {
      if (cellValues[c] != null) {
        Cell cell = row.getCell(c);
        cell.setCellValue(cellValues[c]);
      }
    }
  }

  /**
  * Add objects to the specified row of the table as cell values, starting
  * with the cell in the given column. Null entries are skipped.
  *
  *	@param rowNumber Row within the table to contain the contents
  *	@param columnNumber Column within the table to contain the first part of the contents for the row
  *	@param cellValues Array of Object containing the cell contents for the row
  */

  public void addRow(int rowNumber, int columnNumber, Object[] cellValues) {
    Row row = getRow(rowNumber);
    int count = cellValues.length;
    // Same clamp as the String version: only the columns from columnNumber to the last one are
    // filled.
    if (count > columnCount - columnNumber) count = columnCount - columnNumber;
    for (int c = 0; c < count; c++) {
      if (cellValues[c] != null) {
        Cell cell = row.getCell(c + columnNumber);
        cell.setCellValue(cellValues[c]);
      }
    }
  }

  /**
  * Return table alignment.
  *
  * @return Alignment type for table
  */

  public int getAlignment() {
    return alignment;
  }

  /**
  * Set table alignment.
  *
  * @param alignment Alignment type for table
  */

  public void setAlignment(int alignment) {
    // Accepts 1 to 5, and passes the value on to the header so both tables line up.
    if (alignment > 0 && alignment <= 5) {
      this.alignment = alignment;
      if (header != null) {
        header.setAlignment(alignment);
      }
    } else {
      throw new IllegalArgumentException("Unrecognised horizontal alignment");
    }
  }

  /**
  * Indicate whether or not the background color for the table is inherited.
  *
  * @return True is background color for table is inherited
  */

  public boolean isBackgroundColorInherited() {
    // Only a header table inherits. A main table with no background returns null from
    // getBackgroundColor.
    if (isHeader && tableStyle.getBackground() == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Return background color for table. If inherited, this will be that of the main
  * table; otherwise it is the background of the table style.
  *
  * @return Table background color which will be used
  */

  public Color getBackgroundColor() {
    if (isBackgroundColorInherited()) {
      return mainTable.getBackgroundColor();
    }
    return tableStyle.getBackground();
  }

  /**
  * Set table background color.
  *
  * @param color Background color value
  */

  public void setBackgroundColor(Color color) {
    tableStyle.setBackground(color);
  }

  /**
  * Return current border mode for table.
  *
  * @return Border mode for table
  */


  public int getBorderMode() {
    return borderMode;
  }

  /**
  * Set the border mode for the table, either internal or external.
  *
  * @param mode Border mode for table
  */

  public void setBorderMode(int mode) {
    if (mode > 0 && mode <= 2) {
      borderMode = mode;
    } else {
      throw new IllegalArgumentException("Unrecognised border mode");
    }
  }

  /**
  * Return table top border.
  *
  * @return Top border for table.
  * @see JCDrawStyle
  */

  public JCDrawStyle getTopBorder() {
    // Only a header falls back to the main table when its own style has no top border. The other
    // edge getters follow the same rule.
    if (isTopBorderInherited()) {
      return mainTable.getTopBorder();
    }
    return tableStyle.getTopBorder();
  }

  /**
  * Indicate whether or not the border style for the top edge of the table is inherited.
  *
  * @return True is top border is inherited
  */

  public boolean isTopBorderInherited() {
    if (isHeader && tableStyle.getTopBorder() == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Set table top border.
  *
  * @param border Top border style for table
  * @see JCDrawStyle
  */

  public void setTopBorder(JCDrawStyle border) {
    border = border.getImmutable();
    tableStyle.setTopBorder(border);
  }

  /**
  * Return table bottom border.
  *
  * @return Bottom border for table.
  * @see JCDrawStyle
  */

  public JCDrawStyle getBottomBorder() {
    if (isBottomBorderInherited()) {
      return mainTable.getBottomBorder();
    }
    return tableStyle.getBottomBorder();
  }

  /**
  * Indicate whether or not the border style for the bottom edge of the table is inherited.
  *
  * @return True is bottom border is inherited
  */

  public boolean isBottomBorderInherited() {
    if (isHeader && tableStyle.getBottomBorder() == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Set table bottom border.
  *
  * @param border Bottom border style for table
  * @see JCDrawStyle
  */

  public void setBottomBorder(JCDrawStyle border) {
    border = border.getImmutable();
    tableStyle.setBottomBorder(border);
  }

  /**
  * Return table left border.
  *
  * @return Left border for table.
  * @see JCDrawStyle
  */

  public JCDrawStyle getLeftBorder() {
    if (isLeftBorderInherited()) {
      return mainTable.getLeftBorder();
    }
    return tableStyle.getLeftBorder();
  }

  /**
  * Indicate whether or not the border style for the left edge of the table is inherited.
  *
  * @return True is left border is inherited
  */

  public boolean isLeftBorderInherited() {
    if (isHeader && tableStyle.getLeftBorder() == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Set table left border.
  *
  * @param border Left border style for table
  * @see JCDrawStyle
  */

  public void setLeftBorder(JCDrawStyle border) {
    border = border.getImmutable();
    tableStyle.setLeftBorder(border);
  }

  /**
  * Return table right border.
  *
  * @return Right border for table.
  * @see JCDrawStyle
  */

  public JCDrawStyle getRightBorder() {
    if (isRightBorderInherited()) {
      return mainTable.getRightBorder();
    }
    return tableStyle.getRightBorder();
  }

  /**
  * Indicate whether or not the border style for the right edge of the table is inherited.
  *
  * @return True is right border is inherited
  */

  public boolean isRightBorderInherited() {
    if (isHeader && tableStyle.getRightBorder() == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Set table right border.
  *
  * @param border Right border style for table
  * @see JCDrawStyle
  */

  public void setRightBorder(JCDrawStyle border) {
    border = border.getImmutable();
    tableStyle.setRightBorder(border);
  }

  /**
  * Return row border.
  *
  * @return Row border for table
  * @see JCDrawStyle
  */

  public JCDrawStyle getRowBorder() {
    if (isRowBorderInherited()) {
      return mainTable.getRowBorder();
    }
    return tableStyle.getRowBorder();
  }

  /**
  * Indicate whether or not the border style for rows in the table is inherited.
  *
  *	@return True is row border style is inherited
  */

  public boolean isRowBorderInherited() {
    if (isHeader && tableStyle.getRowBorder() == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Set table row border.
  *
  * @param border Row border style for table
  * @see JCDrawStyle
  */

  public void setRowBorder(JCDrawStyle border) {
    border = border.getImmutable();
    tableStyle.setRowBorder(border);
  }

  /**
  * Return column border.
  *
  * @return Column border for table
  * @see JCDrawStyle
  */

  public JCDrawStyle getColumnBorder() {
    if (isColumnBorderInherited()) {
      return mainTable.getColumnBorder();
    }
    return tableStyle.getColumnBorder();
  }

  /**
  * Indicate whether or not the border style for columns in the table is inherited.
  *
  * @return True is column border style is inherited
  */

  public boolean isColumnBorderInherited() {
    if (isHeader && tableStyle.getColumnBorder() == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Set table column border.
  *
  * @param border Column border style for table
  * @see JCDrawStyle
  */

  public void setColumnBorder(JCDrawStyle border) {
    border = border.getImmutable();
    tableStyle.setColumnBorder(border);
  }

  /**
  * Return header border, the border style for the line between header and main table.
  * For a header table it is taken from the main table.
  *
  * @return header border
  * @see JCDrawStyle
  */

  public JCDrawStyle getHeaderBorder() {
    // A header table always uses the main table's header border, even if its own style sets one.
    if (isHeader()) return mainTable.getHeaderBorder();
    return tableStyle.getHeaderBorder();
  }

  /**
  * Indicate whether or not the border style for the edge of the headers table is inherited.
  * Relevant only if the table has a separate headers table.
  *
  * @return True is header border is inherited
  */

  public boolean isHeaderBorderInherited() {
    if (isHeader && tableStyle.getHeaderBorder() == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Set header border, used to draw the line between header and main table.
  * It can only be set on the main table.
  *
  * @param border Header border style for table
  * @see JCDrawStyle
  */

  public void setHeaderBorder(JCDrawStyle border) {
    // setAllBorders and setHorizontalBorders also call this, so on a header table they throw after
    // the earlier borders have already been set.
    if (isHeader()) throw new IllegalArgumentException("Must set the header border on the main table");
    border = border.getImmutable();
    tableStyle.setHeaderBorder(border);
  }

  /**
  * Set all borders to be as defined.
  *
  * @param border Border style to be used for table
  * @see JCDrawStyle
  */

  public void setAllBorders(JCDrawStyle border) {
    border = border.getImmutable();
    setBottomBorder(border);
    setTopBorder(border);
    setLeftBorder(border);
    setRightBorder(border);
    setRowBorder(border);
    setColumnBorder(border);
    setHeaderBorder(border);
  }

  /**
  * Set the borders at the edges to be as defined.
  * It does not set any of the internal (row or column) borders.
  *
  * @param border Border style to be used for table edges
  * @see JCDrawStyle
  */

  public void setEdgeBorders(JCDrawStyle border) {
    border = border.getImmutable();
    setBottomBorder(border);
    setTopBorder(border);
    setLeftBorder(border);
    setRightBorder(border);
  }

  /**
  * Set the horizontal borders - top, bottom, header and row - to be as defined.
  * It does not set the vertical borders - left, right or column.
  *
  * @param border Border style to be used for the horizontal borders
  * @see JCDrawStyle
  */

  public void setHorizontalBorders(JCDrawStyle border) {
    border = border.getImmutable();
    setBottomBorder(border);
    setTopBorder(border);
    setHeaderBorder(border);
    setRowBorder(border);
  }

  /**
  * Set the horizontal and vertical borders inside the table perimeter.
  * It does not set any of the borders around the perimeter - top, left etc.
  *
  * @param border Border style to be used for table
  * @see JCDrawStyle
  */

  public void setInternalBorders(JCDrawStyle border) {
    border = border.getImmutable();
    setRowBorder(border);
    setColumnBorder(border);
  }

  /**
  * Set the vertical borders - left, right and column - to be as defined.
  * It does not set the horizontal borders - top, bottom, row or header.
  *
  * @param border Border style to be used for the vertical borders
  * @see JCDrawStyle
  */

  public void setVerticalBorders(JCDrawStyle border) {
    border = border.getImmutable();
    setLeftBorder(border);
    setRightBorder(border);
    setColumnBorder(border);
  }

  /**
  * Return a given cell from the table for default formatting and data.
  * For a spanned cell the origin cell of the span is returned.
  *
  * @param row Cell row in table
  * @param column Cell column in table
  */

  public Cell getCell(int row, int column) {
    if (row < 0 || column < 0 || column >= columnCount) {
      throw new IllegalArgumentException("cell position out of range");
    }
    Row rowObj = getRow(row);
    Cell cellObj = rowObj.getCell(column);
    // The origin cell's span origin is itself, so this recursion stops after one step.
    if (cellObj.isSpanned()) {
      Point origin = cellObj.getSpanOrigin();
      if (origin.x != column || origin.y != row) {
        cellObj = getCell(origin.y, origin.x);
      }
    }

    return cellObj;
  }

  /**
  * Return a frame for formatting the text in a given cell within the table.
  * A frame is created if necessary.
  *
  * @param row Cell row in table
  * @param column Cell column in table
  */

  public JCFrame getCellFrame(int row, int column) {
    // For a spanned position the origin's frame is returned, so text printed through any cell of a
    // span lands in the origin.
    Cell cell = getCell(row, column);
    return cell.getFrame();
  }

  /**
  * Print a string to the cell at a given location in the table.
  *
  * @param row Table row
  * @param column Table column
  * @param text String containing the text to be printed
  */

  public void printToCell(int row, int column, String text) {
    Cell cell = getCell(row, column);
    JCFrame frame = cell.getFrame();
    JCTextStyle style = cell.getStyle();
    if (style == null) {
      style = JCTextStyle.stringToStyle("default text");
    }
    try {
      frame.print(style, text);
    } catch (EndOfFrameException ex) {
      // ignore
    }
  }

  /**
  * Print a string using a given style to the cell at a given location in the table.
  *
  * @param row Table row
  * @param column Table column
  * @param style Style of text
  * @param text String containing the text to be printed
  */

  public void printToCell(int row, int column, JCTextStyle style, String text) {
    Cell cell = getCell(row, column);
    JCFrame frame = cell.getFrame();
    try {
      frame.print(style, text);
    } catch (EndOfFrameException ex) {
      // ignore
    }
  }

  /**
  * Indicate whether or not the table default cell alignment is inherited.
  *
  *	@return True if default cell alignment is inherited
  */

  public boolean isDefaultCellAlignmentInherited() {
    if (isHeader && defaultCell.isCellAlignmentInherited()) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Return the default cell alignment for the table.
  *
  *	@return Cell alignment value
  */

  public int getDefaultCellAlignment() {
    if (isDefaultCellAlignmentInherited()) {
      return mainTable.getDefaultCellAlignment();
    }
    return defaultCell.getCellAlignment();
  }

  /**
  * Set the default cell alignment for the table.
  *
  *	@param alignment Cell alignment value, one of CELL_ALIGNMENT_NONE, CELL_ALIGNMENT_TOP, CELL_ALIGNMENT_CENTER, or CELL_ALIGNMENT_BOTTOM
  *	@see #CELL_ALIGNMENT_TOP
  *	@see #CELL_ALIGNMENT_CENTER
  *	@see #CELL_ALIGNMENT_BOTTOM
  */

  public void setDefaultCellAlignment(int alignment) {
    // Accepts 1 to 4. Setting CELL_ALIGNMENT_NONE on a header makes it inherit the main table's
    // value again.
    defaultCell.setCellAlignment(alignment);
  }

  /**
  * Return column from table. Columns are numbered from zero upwards.
  *
  *	@param column Column number
  *	@return Column
  */

  public Column getColumn(int column) {
    if (column < 0 || column >= columnCount) {
      throw new IllegalArgumentException("column index out of range");
    }
    return (Column)columnList.get(column);
  }

  /**
  * Return column count.
  *
  *	@return Number of columns in the table
  */

  public int getColumnCount() {
    return columnCount;
  }

  /**
  * Return list of columns.
  *
  *	@return List of columns
  */

  public List getColumnList() {
    return columnList;
  }

  /**
  * Indicate whether or not the default style for the table is inherited.
  *
  * @return True is style is inherited
  */

  public boolean isDefaultStyleInherited() {
    if (defaultCell.isStyleInherited() && isHeader) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Return the default style for the table. Used when neither column nor row
  * sets a style for text.
  *
  * @return Style for cell text
  */

  public JCTextStyle getDefaultStyle() {
    if (isDefaultStyleInherited()) {
      return mainTable.getDefaultStyle();
    }
    return defaultCell.getStyle();
  }

  /**
  * Set the default style for the table.
  *
  * @param style Style for cell text
  */

  public void setDefaultStyle(JCTextStyle style) {
    defaultCell.setStyle(style);
  }

  /**
  * Indicate whether or not the table default bottom text margin is inherited.
  *
  * @return True if the bottom margin is inherited
  */

  public boolean isDefaultBottomMarginInherited() {
    if (defaultCell.isBottomMarginInherited() && isHeader) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Return the default bottom text margin for the table.
  * The margin separates text from the edges of the cells.
  *
  * @return Margin measure
  */

  public JCUnit.Measure getDefaultBottomMargin() {
    if (isDefaultBottomMarginInherited()) {
      return mainTable.getDefaultBottomMargin();
    }
    return defaultCell.getBottomMargin();
  }

  /**
  * Set the default bottom text margin for the table.
  * The margin separates text from the edges of the cells.
  *
  * @param width Margin width
  */

  public void setDefaultBottomMargin(JCUnit.Measure width) {
    defaultCell.setBottomMargin(width);
  }

  /**
  * Indicate whether or not the table default top text margin is inherited.
  *
  * @return True if the top margin is inherited
  */

  public boolean isDefaultTopMarginInherited() {
    if (defaultCell.isTopMarginInherited() && isHeader) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Return the default top text margin for the table.
  * The margin separates text from the edges of the cells.
  *
  * @return Margin measure
  */

  public JCUnit.Measure getDefaultTopMargin() {
    if (isDefaultTopMarginInherited()) {
      return mainTable.getDefaultTopMargin();
    }
    return defaultCell.getTopMargin();
  }

  /**
  * Set the default top text margin for the table.
  * The margin separates text from the edges of the cells.
  *
  * @param width Margin width
  */

  public void setDefaultTopMargin(JCUnit.Measure width) {
    defaultCell.setTopMargin(width);
  }

  /**
  * Indicate whether or not the table default left text margin is inherited.
  *
  * @return True if the left margin is inherited
  */

  public boolean isDefaultLeftMarginInherited() {
    if (defaultCell.isLeftMarginInherited() && isHeader) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Return the default left text margin for the table.
  * The margin separates text from the edges of the cells.
  *
  * @return Margin measure
  */

  public JCUnit.Measure getDefaultLeftMargin() {
    if (isDefaultLeftMarginInherited()) {
      return mainTable.getDefaultLeftMargin();
    }
    return defaultCell.getLeftMargin();
  }

  /**
  * Set the default left text margin for the table.
  * The margin separates text from the edges of the cells.
  *
  * @param width Margin width
  */

  public void setDefaultLeftMargin(JCUnit.Measure width) {
    defaultCell.setLeftMargin(width);
  }

  /**
  * Indicate whether or not the table default right text margin is inherited.
  *
  * @return True if the right margin is inherited
  */

  public boolean isDefaultRightMarginInherited() {
    if (defaultCell.isRightMarginInherited() && isHeader) {
      return true;
    } else {
      return false;
    }
  }

  /**
  * Return the default right text margin for the table.
  * The margin separates text from the edges of the cells.
  *
  * @return Margin measure
  */

  public JCUnit.Measure getDefaultRightMargin() {
    if (isDefaultRightMarginInherited()) {
      return mainTable.getDefaultRightMargin();
    }
    return defaultCell.getRightMargin();
  }

  /**
  * Set the default right text margin for the table.
  * The margin separates text from the edges of the cells.
  *
  * @param width Margin width
  */

  public void setDefaultRightMargin(JCUnit.Measure width) {
    defaultCell.setRightMargin(width);
  }

  /**
  * Return the data model for the table.
  *
  * @return Table data model
  */

  public TableDataModel getTableData() {
    return tableData;
  }

  /**
  * Return the document for the object.
  *
  *	@return Reference to the document
  */

  public JCDocument getDocument() {
    return document;
  }

  /**
  * Set the document for the object and for the frames of its cells.
  *
  *	@param doc Reference to the document
  */

  public void setDocument(JCDocument doc) {
    document = doc;
    for (int r = 0; r < rowCount; r++) {
      for (int c = 0; c < columnCount; c++) {
        // getCellRaw and getFrameRaw keep placeholders as they are, and no frame is created just
        // to set its document.
        Cell cell = getCellRaw(r, c);
        if (cell != UNINITIALISED_CELL) {
          JCFrame frame = cell.getFrameRaw();
          if (frame != null) {
            frame.setDocument(doc);
          }
        }
      }
    }
  }

  /**
  * Return the row/column dominance for the table.
  *
  * @return ROW_DOMINANCE or COLUMN_DOMINANCE
  */

  public int getRowColumnDominance() {
    return dominance;
  }

  /**
  * Set the row/column dominance for the table.
  *
  * @param dominance ROW_DOMINANCE or COLUMN_DOMINANCE
  */

  public void setRowColumnDominance(int dominance) {
    if (dominance > 0 && dominance <= 2) {
      this.dominance = dominance;
    } else {
      throw new IllegalArgumentException("Unrecognised row/column dominance");
    }
  }

  /**
  * Return header for table if it exists.
  *
  *	@return Headers
  */

  public JCPageTable getHeaders() {
    return header;
  }

  /**
  * Create header for table.
  *
  * @return The newly created headers table.
  */

  public JCPageTable createHeaders() {
    if (isHeader) {
      throw new IllegalArgumentException("Can't create headers for headers");
    }
    // The widths are collected so the header gets one column per main column. Its Column objects
    // keep their own copies, which is why fitToFrame scales both tables.
    List column_widths = new Vector();
    for (int i = 0; i < columnCount; i++) {
      Column column = (Column)columnList.get(i);
      column_widths.add(column.getWidth());
    }
    // Calling this again replaces the header. The earlier header table was already passed to
    // document.addTable by its own constructor.
    header = new JCPageTable(document, column_widths, this, tableStyle.getHeaderStyle());
    return header;
  }

  /**
  * Indicates whether or not the table has headers.
  *
  *	@return True if the table has headers
  */

  public boolean hasHeaders() {
    if (header != null) return true;
    return false;
  }

  /**
  * Indicates whether or not the table is itself a header.
  *
  *	@return True if the table is itself a header
  */

  public boolean isHeader() {
    return isHeader;
  }

  /**
  * Return the current overflow mode.
  *
  * @return int indicating one of OVERFLOW_CLIP_COLUMNS, OVERFLOW_WRAP_COLUMNS, or
  * OVERFLOW_WRAP_COLUMNS_NEXT.
  */
  public int getOverflowMode() {
    return overflowMode;
  }

  /**
  * Sets the overflow mode for the table.
  *
  * <p>The mode determines behavior when columns do not fit on the frame.
  *
  * @param overflow_mode One of OVERFLOW_CLIP_COLUMNS, OVERFLOW_WRAP_COLUMNS, or
  * OVERFLOW_WRAP_COLUMNS_NEXT. OVERFLOW_TEAROFF_COLUMNS is not accepted.
  */
  public void setOverflowMode(int overflow_mode) {
    // OVERFLOW_TEAROFF_COLUMNS is refused.
    if (overflow_mode > 0 && overflow_mode <= OVERFLOW_WRAP_COLUMNS_NEXT && overflow_mode != OVERFLOW_TEAROFF_COLUMNS) {
      overflowMode = overflow_mode;
    } else {
      throw new IllegalArgumentException("Unrecognised overflow mode");
    }
  }

  /**
  * Return row for preparation.
  * If no row exists, one is created.
  *
  *	@param row Row position of required row, numbered from zero
  *	@return Required row
  */

  public Row getRow(int row) {
    if (row < 0) {
      throw new IllegalArgumentException("row out of range");
    }
    Row rowObj;
    // Allow  gaps within rowList if necessary
    if (row >= rowCount) {
      // Placeholders are null entries (UNINITIALISED_ROW), so every reader of rowList must check
      // for them. Example: getRow(3) on an empty table adds three nulls and a Row, and rowCount
      // becomes 4.
      while (rowCount < row) {
        rowList.add(UNINITIALISED_ROW);
        ++rowCount;
      }
      rowObj = new Row(row);
      rowList.add(rowObj);
      rowCount = rowList.size();
    } else {
      rowObj = (Row)rowList.get(row);
      if (rowObj == UNINITIALISED_ROW) {
        rowObj = new Row(row);
        rowList.set(row, rowObj);
      }
    }
    // Apply alternating row backgrounds, if defined
    if (tableStyle.getAlternate() != null && tableStyle.getAlternate().rowOriented) {
      if (row % 2 == 0) {
        rowObj.setBackgroundColor(tableStyle.getAlternate().c1);
      } else {
        rowObj.setBackgroundColor(tableStyle.getAlternate().c2);
      }
    }
    return rowObj;
  }

  /**
  * Return row count.
  *
  *	@return Number of rows in the table
  */

  public int getRowCount() {
    return rowCount;
  }

  /**
  * Return list of rows.
  *
  *	@return List of rows
  */

  public List getRowList() {
    return rowList;
  }

  /**
  * Merge a range of cells into one.
  *
  * @param startRow Row ordinal of top row of span
  * @param startColumn Column ordinal of left-hand side of span
  * @param rows Number of rows to merge, must be at least 1
  * @param columns Number of columns to merge, must be at least 1
  */

  public void spanCells(int startRow, int startColumn, int rows, int columns) {
    if (startRow < 0 || startColumn < 0 || startColumn >= columnCount) {
      throw new IllegalArgumentException("Cell position out of range");
    }
    if (rows < 1 || columns < 1 || startColumn + columns > columnCount) {
      throw new IllegalArgumentException("Invalid span range");
    }
    // A 1 by 1 span is a plain cell, so nothing is marked.
    if (rows == 1 && columns == 1) {
      return;
    }

    // All checks run before anything is marked, so a conflicting span leaves the table unchanged.
    // Rows and cells not yet created cannot already be spanned and are passed over.
    for (int r = 0; r < rows; r++) {
      if (startRow + r < rowCount) {
        Row row = (Row)rowList.get(startRow + r);
        if (row != UNINITIALISED_ROW) {
          List cells = row.getCellList();
          int cellCount = cells.size();
          for (int c = 0; c < columns; c++) {
            // Allow blank cells beyond current count
            if (startColumn + c < cellCount) {
              Cell cell = (Cell)cells.get(startColumn + c);
              if (cell != UNINITIALISED_CELL && cell.isSpanned()) {
                throw new IllegalArgumentException("Span range conflicts");
              }
            }
          }
        }
      }
    }

    // We can now go ahead and create the span flagged on each cell of the range
    Row row;
    // getRow and getCell create any missing row or cell in the range. Each cell is fetched before
    // it is marked, so getCell returns that cell itself rather than an origin elsewhere.
    for (int r = 0; r < rows; r++) {
      row = getRow(startRow + r);
      for (int c = 0; c < columns; c++) {
        Cell cell = row.getCell(startColumn + c);
        cell.setSpanOrigin(startRow, startColumn);
      }
    }

    // Record the span size and width on the origin cell
    Cell cell = getCell(startRow, startColumn);
    cell.setSpanSize(rows, columns);
    // The origin cell's width covers the spanned columns plus the borders between them. Example:
    // columns of 50, 60 and 70 with 2pt borders give 50 + 2 + 60 + 2 + 70 = 184.
    JCUnit.Measure cell_width = (JCUnit.Measure)getColumn(startColumn).getWidth().clone();
    for (int c = 1; c < columns; c++) {
      cell_width.add(getColumn(startColumn + c - 1).getBorderWidth());
      cell_width.add(getColumn(startColumn + c).getWidth());
    }
    cell.setWidth(cell_width);
  }

  /**
  * Return the height of a range of rows.
  *
  * @param first_row The first row of the range
  * @param last_row The last row of the range
  * @return The height of the range
  */

  public JCUnit.Measure getRowRangeHeight(int first_row, int last_row) {
    // Row heights exist only after completeLayout or Row.setHeight, so this is meant for a
    // laid-out table. getRow also turns any placeholder in the range into a Row.
    if (first_row < 0 || last_row >= rowCount) {
      throw new IllegalArgumentException("Invalid row range");
    }
    Row row = getRow(first_row);
    JCUnit.Measure total_height = row.getTopBorderWidth(true);
    // Example: rows of 20 and 30 with no extra height, a 1pt border between them, and top and
    // bottom widths of 2 give 2 + 20 + 1 + 30 + 2 = 55.
    for (int r = first_row + 1; r <= last_row; r++) {
      total_height.add(row.getHeight());
      total_height.add(row.getExtraHeight());
      total_height.add(row.getBorderWidth());
      row = getRow(r);
    }
    total_height.add(row.getHeight());
    total_height.add(row.getExtraHeight());
    total_height.add(row.getBottomBorderWidth(true));
    return total_height;
  }

  /**
  * Return the width of a range of columns.
  *
  * @param first_column The first column of the range
  * @param last_column The last column of the range
  * @return The width of the range
  */

  public JCUnit.Measure getColumnRangeWidth(int first_column, int last_column) {
    if (first_column < 0 || last_column >= columnCount) {
      throw new IllegalArgumentException("Invalid column range");
    }
    Column column = getColumn(first_column);
    JCUnit.Measure total_width = column.getLeftBorderWidth(true);
    // Example: columns of 50 and 60 with a 2pt border between them and edge widths of 1 give 1 +
    // 50 + 2 + 60 + 1 = 114.
    for (int c = first_column + 1; c <= last_column; c++) {
      total_width.add(column.getWidth());
      total_width.add(column.getBorderWidth());
      column = getColumn(c);
    }
    total_width.add(column.getWidth());
    total_width.add(column.getRightBorderWidth(true));
    return total_width;
  }

  /**
  * Return the end row of a row set that will fill the available space.
  *
  * @param startRow The first row of the range
  * @param available The available space
  * @param consumed Variable to hold the used space
  * @return The end row of the range
  */

  public int getRowSet(int startRow, JCUnit.Measure available, JCUnit.Measure consumed) {
    // The range grows one row at a time while it still fits, then backs off one row if the last
    // step overshot. Example: rows with cumulative heights of 10, 25 and 45 and 30 available give
    // endRow = startRow + 1 and a consumed height of 25. When the first row alone is taller than
    // available, it is still returned, and consumed is its full height, which exceeds available.
    int endRow = startRow;
    JCUnit.Measure space = getRowRangeHeight(startRow, endRow);
    JCUnit.Measure used = new JCUnit.Measure();
    while (available.greaterThan(space) && endRow < rowCount - 1) {
      endRow++;
      used = space;
      space = getRowRangeHeight(startRow, endRow);
    }
    if (available.lessThan(space) && endRow > startRow) {
      endRow--;
    } else {
      used = space;
    }
    consumed.assign(used);
    return endRow;
  }

  /**
  * Return the end column of a column set that will fill the available space.
  *
  * @param startColumn The first column of the range
  * @param available The available space
  * @param consumed Variable to hold the used space
  * @return The end column of the range
  */

  public int getColumnSet(int startColumn, JCUnit.Measure available, JCUnit.Measure consumed) {
    // Same search as getRowSet, across columns. startColumn is always returned, even if it alone
    // is wider than available.
    int endColumn = startColumn;
    JCUnit.Measure space = getColumnRangeWidth(startColumn, endColumn);
    JCUnit.Measure used = new JCUnit.Measure();
    while (available.greaterThan(space) && endColumn < columnCount - 1) {
      endColumn++;
      used = space;
      space = getColumnRangeWidth(startColumn, endColumn);
    }
    if (available.lessThan(space) && endColumn > startColumn) {
      endColumn--;
    } else {
      used = space;
    }
    consumed.assign(used);
    return endColumn;
  }

  /**
  * Completes the formatting on the table. Calculates the height of each row. This is the
  * final step before drawing.
  */

  public void completeLayout() {
    // Runs once. The span counters and cached heights built during layout are not recomputed, so
    // changes made after the first call are not laid out again.
    if (isComplete == false) {
      // The header is laid out first. A header that ended up with no rows is dropped, so
      // hasHeaders is false for all drawing and border-width work that follows.
      if (hasHeaders()) {
        header.completeLayout();
        if (header.getRowCount() == 0) {
          header = null;
        }
      }
      computeRowHeights();
      isComplete = true;
    }
  }

  /**
  * Draw the specified part of the table onto a frame.
  *
  * @param frame Frame to contain the table
  * @param startRow Index of the top row which might be added to the table
  * @param startColumn Index of the left column which might be drawn
  * @param endRow Index of the last row which might be drawn
  * @param endColumn Index of the right column which might be drawn
  * @param headerH Height of the headers component
  * @param tableH Height of table component
  * @param tableW Width of table component
  */

  public void drawTablePart(JCFrame frame, int startRow, int startColumn, int endRow, int endColumn,
                            JCUnit.Measure headerH, JCUnit.Measure tableH, JCUnit.Measure tableW) {

    // Find the table position on the frame
    JCUnit.Measure x0, x1, x2, y0, y1, y2, left_offset, right_offset, top_offset, bottom_offset;
    int table_align;
    if (isHeader) {
      table_align = mainTable.getAlignment();
    } else {
      table_align = alignment;
    }
    JCFlowInfo frame_info = frame.getFlowInfo();
    x0 = (JCUnit.Measure)frame_info.leftOfColumn.clone();
    y0 = frame_info.insertion.getY();
    if (table_align == 3) {
      x0.add(frame.getColumnWidth());
      x0.subtract(tableW);
    } else if (table_align == 4 || table_align == 5) {
      JCUnit.Measure temp = (JCUnit.Measure)frame.getColumnWidth().clone();
      temp.subtract(tableW);
      temp.divide(2.0);
      x0.add(temp);
    }

    // Find the outer frame edges for the table, starting with left and right
    if (startColumn != 0 && borderMode != BORDER_USE_EXTERNAL) {
      // In internal mode, a range that starts after column 0 is bounded by the previous column's
      // border rather than by the table edge. Otherwise the wider of this table's edge and the
      // header's or main table's edge is used, so both tables line up.
      left_offset = getColumn(startColumn - 1).getBorderWidth();
    } else {
      left_offset = getLeftBorder().getDrawnWidth();
      if (isHeader) {
        JCUnit.Measure tmp_offset = mainTable.getLeftBorder().getDrawnWidth();
        if (tmp_offset.greaterThan(left_offset)) {
          left_offset = tmp_offset;
        }
      } else {
        if (hasHeaders()) {
          JCUnit.Measure tmp_offset = header.getLeftBorder().getDrawnWidth();
          if (tmp_offset.greaterThan(left_offset)) {
            left_offset = tmp_offset;
          }
        }
      }
    }
    // Borders are drawn centred on their line, so only half of each edge width lies inside the
    // table. Example: with a 4pt left border and x0 at 100, backgrounds and borders start at 102
    // and cell contents at 104.
    left_offset.divide(2.00);
    if (endColumn != columnCount - 1 && borderMode != BORDER_USE_EXTERNAL) {
      right_offset = getColumn(endColumn).getBorderWidth();
    } else {
      right_offset = getRightBorder().getDrawnWidth();
      if (isHeader) {
        JCUnit.Measure tmp_offset = mainTable.getRightBorder().getDrawnWidth();
        if (tmp_offset.greaterThan(right_offset)) {
          right_offset = tmp_offset;
        }
      } else {
        if (hasHeaders()) {
          JCUnit.Measure tmp_offset = header.getRightBorder().getDrawnWidth();
          if (tmp_offset.greaterThan(right_offset)) {
            right_offset = tmp_offset;
          }
        }
      }
    }
    right_offset.divide(2.00);
    x1 = (JCUnit.Measure)x0.clone();
    x1.add(left_offset);
    x2 = (JCUnit.Measure)x0.clone();
    x2.add(tableW);
    x2.subtract(right_offset);

    // Now top and bottom
    if (hasHeaders()) {
      // With headers, the top line is drawn by the header table as its bottom border, so no top
      // offset is taken here.
      top_offset = new JCUnit.Measure();
    } else {
      if (startRow != 0 && borderMode != BORDER_USE_EXTERNAL) {
        top_offset = getRow(startRow - 1).getBorderWidth();
      } else {
        top_offset = getTopBorder().getDrawnWidth();
      }
    }
    // Halving works on a copy, leaving the measure returned by the border getters untouched.
    top_offset = (JCUnit.Measure)top_offset.clone();
    top_offset.divide(2.00);
    if (isHeader) {
      // A header's bottom edge is the header border it shares with the main table.
      bottom_offset = getHeaderBorder().getDrawnWidth();
    } else if (endRow != rowCount - 1 && borderMode != BORDER_USE_EXTERNAL) {
      bottom_offset = getRow(endRow).getBorderWidth();
    } else {
      bottom_offset = getBottomBorder().getDrawnWidth();
    }
    bottom_offset = (JCUnit.Measure)bottom_offset.clone();
    bottom_offset.divide(2.00);
    // y1 and y2 bound the main rows below the header area. headerH is zero when this is the header
    // itself.
    y1 = (JCUnit.Measure)y0.clone();
    y1.add(headerH);
    y1.add(top_offset);
    y2 = (JCUnit.Measure)y0.clone();
    y2.add(headerH);
    y2.add(tableH);
    y2.subtract(bottom_offset);

    // Now draw the background colors
    drawTableBackgrounds(frame, startRow, startColumn, endRow, endColumn, x1, y1, x2, y2);

    // Now draw the headers for this set of columns
    if (hasHeaders()) {
      // The header is drawn after the main table's backgrounds and before its borders and cells.
      // It uses the same columns, the header area at the top, and the full table width.
      int hrows = header.getRowCount() - 1;
      header.drawTablePart(frame, 0, startColumn, hrows, endColumn, new JCUnit.Measure(), headerH, tableW);
    }

    // Draw the borders
    drawTableBorders(frame, startRow, startColumn, endRow, endColumn, x1, y1);

    // Now we can actually paste in the cells
    x1.add(left_offset);
    // x1 and y1 move a second half border inward, to the inner edge of the border line, where cell
    // contents start.
    y1.add(top_offset);
    pasteCells(frame, startRow, startColumn, endRow, endColumn, x1, y1);
  }

  /**
  * Add column at required position.
  *
  *	@param width Column width
  *	@param ordinal Column number for column
  */

  protected void createColumn(JCUnit.Measure width, int ordinal) {
    Column c = new Column(width, ordinal);
    columnList.add(c);
    // Column-oriented alternating colors are applied when each column is created: even columns get
    // c1 and odd columns get c2.
    if (tableStyle.getAlternate() != null && tableStyle.getAlternate().rowOriented == false) {
      if (ordinal % 2 == 0) {
        c.setBackgroundColor(tableStyle.getAlternate().c1);
      } else {
        c.setBackgroundColor(tableStyle.getAlternate().c2);
      }
    }
  }

  /**
  * Return the widest left border width of this table and its header or main table.
  *
  *	@return Left border width
  */

  protected JCUnit.Measure getLeftBorderWidth() {
    // Header and main table share the outer vertical edges, so either one reports the wider of the
    // two.
    JCUnit.Measure width = getLeftBorder().getDrawnWidth();
    if (hasHeaders()) {
      JCUnit.Measure tmp_width = header.getLeftBorder().getDrawnWidth();
      if (tmp_width.greaterThan(width)) {
        width = tmp_width;
      }
    }
    if (isHeader) {
      JCUnit.Measure tmp_width = mainTable.getLeftBorder().getDrawnWidth();
      if (tmp_width.greaterThan(width)) {
        width = tmp_width;
      }
    }
    return width;
  }

  /**
  * Return the widest right border width of this table and its header or main table.
  *
  *	@return Right border width
  */

  protected JCUnit.Measure getRightBorderWidth() {
    JCUnit.Measure width = getRightBorder().getDrawnWidth();
    if (hasHeaders()) {
      JCUnit.Measure tmp_width = header.getRightBorder().getDrawnWidth();
      if (tmp_width.greaterThan(width)) {
        width = tmp_width;
      }
    }
    if (isHeader) {
      JCUnit.Measure tmp_width = mainTable.getRightBorder().getDrawnWidth();
      if (tmp_width.greaterThan(width)) {
        width = tmp_width;
      }
    }
    return width;
  }

  /**
  * Return the width of the column border for the table.
  *
  *	@return Column border width
  */

  protected JCUnit.Measure getColumnBorderWidth() {
    JCUnit.Measure width = getColumnBorder().getDrawnWidth();
    if (hasHeaders()) {
      JCUnit.Measure tmp_width = header.getColumnBorder().getDrawnWidth();
      if (tmp_width.greaterThan(width)) {
        width = tmp_width;
      }
    }
    if (isHeader) {
      JCUnit.Measure tmp_width = mainTable.getColumnBorder().getDrawnWidth();
      if (tmp_width.greaterThan(width)) {
        width = tmp_width;
      }
    }
    return width;
  }

  /**
  * Compute the row heights for the table.
  */

  private void computeRowHeights() {
    // Get all the rows to calculate their basic height (without spans)
    int r, c;
    Row row;
    // This first pass goes through getRow, which turns every placeholder row into a Row. The
    // second pass reads rowList directly and relies on that. basicHeight adds to the row span
    // counters on every call, so this pass must run only once per table.
    for (r = 0; r < rowCount; r++) {
      row = getRow(r);
      row.basicHeight();
    }

    // Work out the required height for cells with vertical spans
    for (r = 0; r < rowCount; r++) {
      row = (Row)rowList.get(r);
      List cell_list = row.getCellList();
      int cell_count = cell_list.size();
      for (c = 0; c < cell_count; c++) {
        Cell cell = (Cell)cell_list.get(c);
        if (cell != UNINITIALISED_CELL && cell.isSpanned()) {
          Point origin = cell.getSpanOrigin();
          if (origin.x == c && origin.y == r) { // This is the origin of the span
            // First count the departing and arriving spans
            int cell_columns = cell.getSpanColumns();
            // Worked counts: a span over columns 1 to 3 gives column 1 one departing span, column
            // 2 one arriving and one departing span, and column 3 one arriving span. Counts are
            // never reset, so this must run only once; the isComplete flag in completeLayout
            // ensures that.
            if (cell_columns > 1) {
              Column column = getColumn(c);
              for (int c1 = 1; c1 < cell_columns; c1++) {
                column.addDepartingSpan();
                column = getColumn(c + c1);
                column.addArrivingSpan();
              }
            }

            // Now check the vertical height
            int cell_rows = cell.getSpanRows();
            if (cell_rows != 1) {
              // The span needs whatever its content takes beyond the summed base heights of its
              // rows. That remainder has to be found as extra height. spanCells created every row
              // of the span, so these rowList entries are real rows.
              JCUnit.Measure cell_height = cell.fixHeight();
              JCUnit.Measure extra_height = new JCUnit.Measure();
              int expandable_rows = 0;
              for (int r1 = 0; r1 < cell_rows; r1++) {
                Row row1 = (Row)rowList.get(r1 + r);
                cell_height.subtract(row1.getHeight());
                extra_height.add(row1.getExtraHeight());
                if (row1.hasFixedHeight() == false) {
                  expandable_rows++;
                }
              }

              // Only do the housekeeping if the spans exceed the rows
              if (cell_height.lessThan(extra_height) == false && expandable_rows != 0) {
                JCUnit.Measure per_row = (JCUnit.Measure)cell_height.clone();
                per_row.divide(expandable_rows);
                JCUnit.Measure zero_measure = new JCUnit.Measure();
                for (int r1 = 0; r1 < cell_rows; r1++) {
                  Row row1 = (Row)rowList.get(r1 + r);
                  if (row1.hasFixedHeight() == false) {
                    extra_height = row1.getExtraHeight();
                    expandable_rows--;
                    if (per_row.lessThan(extra_height)) {
                      cell_height.subtract(extra_height);
                      if (cell_height.greaterThan(zero_measure)) {
                        per_row.assign(cell_height);
                        per_row.divide(expandable_rows);
                      }
                    } else {
                      // Extra height is only ever raised here, and only on rows without a fixed
                      // height. A row shared by several spans ends up with enough for the span
                      // processed last that needed more.
                      row1.setExtraHeight(per_row);
                      cell_height.subtract(per_row);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }


  /**
  * Return cell at intersection reference supplied. No calculations performed to adjust row and column address if the
  * supplied cell is spanned; to do this use <STRONG>getCell</STRONG>.
  *
  * @param r Table row
  * @param c Table column
  */

  private Cell getCellRaw(int r, int c) {
    // Returns null for positions outside the table and for rows or cells not yet created, without
    // creating anything.
    if (r < 0 || r >= rowCount || c < 0 || c >= columnCount) {
      return null;
    }
    Row row = (Row)rowList.get(r);
    if (row == UNINITIALISED_ROW) {
      return UNINITIALISED_CELL;
    }
    List cell_list = row.getCellList();
    if (c >= cell_list.size()) {
      return UNINITIALISED_CELL;
    }
    return (Cell)cell_list.get(c);
  }


  /**
  * Return border style at bottom of cell reference supplied. No calculations performed to adjust row and column address if the
  * supplied cell is spanned; to do this use <STRONG>getCell</STRONG>.
  *
  * @param r Table row
  * @param c Table column
  */

  private JCDrawStyle getRawBottomBorder(int r, int c) {
    if (r < 0 || r >= rowCount || c < 0 || c >= columnCount) {
      return null;
    }
    Cell cell = getCellRaw(r, c);
    // A position with no cell yet takes its row's border. Cells inside a vertical span, other than
    // in its last row, give null.
    if (cell == UNINITIALISED_CELL) return getRow(r).getBorderStyle();
    return cell.getBottomEdgeStyle();
  }

  /**
  * Return border style at right hand edge of cell reference supplied. No calculations performed to adjust row and column address if the
  * supplied cell is spanned; to do this use <STRONG>getCell</STRONG>.
  *
  * @param r Table row
  * @param c Table column
  */

  private JCDrawStyle getRawRightBorder(int r, int c) {
    if (r < 0 || r >= rowCount || c < 0 || c >= columnCount) {
      return null;
    }
    Cell cell = getCellRaw(r, c);
    // A position with no cell yet takes its column's border. Cells inside a horizontal span, other
    // than in its last column, give null.
    if (cell == UNINITIALISED_CELL) return getColumn(c).getBorderStyle();
    return cell.getRightEdgeStyle();
  }

  /**
  * Draw the background.
  *
  * @param target Frame which will be drawn
  * @param color Color to be used for fill
  * @param x0 X position of left hand side of the area
  * @param y0 Y position of top of the area
  * @param x1 X position of right hand side of the area
  * @param y1 Y position of bottom of the area
  */

  private void drawBackground(JCFrame target, Color color, JCUnit.Measure x0, JCUnit.Measure y0, JCUnit.Measure x1, JCUnit.Measure y1) {
    // Fill styles are looked up by a name built from the color, so a style that stringToStyle can
    // find is reused. A newly built one is made immutable before use.
    JCDrawStyle fill_style = JCDrawStyle.stringToStyle("__tableFillStyle" + color.toString());
    if (fill_style == null) {
      fill_style = new JCDrawStyle("__tableFillStyle" + color.toString());
      fill_style.setFillForegroundColor(color);
      fill_style.makeImmutable();
    }
    JCUnit.Point ul;
    // Corners are expressed in x's units. y is converted only when its units differ.
    if (x0.units == y0.units) {
      ul = new JCUnit.Point(x0.units, x0.distance, y0.distance);
    } else {
      ul = new JCUnit.Point(x0.units, x0.distance, y0.getAs(x0.units));
    }
    JCUnit.Point lr;
    if (x1.units == y1.units) {
      lr = new JCUnit.Point(x1.units, x1.distance, y1.distance);
    } else {
      lr = new JCUnit.Point(x1.units, x1.distance, y1.getAs(x1.units));
    }
    List render_list = target.getRenderList();
    Render render = new BoxRender(ul, lr, fill_style);
    ((BoxRender)render).setFilled(true);
    render_list.add(render);
  }



  /**
  * Draw the cell backgrounds for a range of the table.
  *
  * @param target Frame which will be drawn
  * @param startRow Index of the top row which might be drawn in the table
  * @param startColumn Index of the left column which might be drawn in the table
  * @param endRow Index of the last row which might be drawn in the table
  * @param endColumn Index of the right column which might be drawn in the table
  * @param x0 X position of left hand edge of table
  * @param y0 Y position of top edge of table
  */

  private void drawCellBackgrounds(JCFrame target, int startRow, int startColumn, int endRow, int endColumn,
                                   JCUnit.Measure x0, JCUnit.Measure y0) {
    if (startRow < 0 || endRow >= rowCount || startRow > endRow) {
      throw new IllegalArgumentException("Invalid row range");
    }
    if (startColumn < 0 || endColumn >= columnCount || startColumn > endColumn) {
      throw new IllegalArgumentException("Invalid column range");
    }

    // Corners of the current cell
    JCUnit.Measure x1, y1, x2, y2;
    x1 = new JCUnit.Measure();
    y1 = (JCUnit.Measure)y0.clone();
    x2 = new JCUnit.Measure();
    y2 = new JCUnit.Measure();

    // Initialize the column and top offset starting variables
    JCUnit.Measure[] column_widths = new JCUnit.Measure[endColumn - startColumn + 1];
    JCUnit.Measure top_offset;
    if (hasHeaders()) {
      top_offset = getHeaderBorder().getDrawnWidth();
      top_offset.divide(2.0);
    } else {
      top_offset = new JCUnit.Measure();
    }

    // Now draw the backgrounds of cells which set their own color or are spanned
    Cell cell;
    for (int r = startRow; r <= endRow; r++) {
      y2.assign(y1);
      y2.add(getRow(r).getDrawnHeight(r == startRow, r == endRow));
      // The first row starts half a header border higher, so the fill reaches the header border
      // line.
      if (r == startRow) {
        y1.subtract(top_offset);
      }
      x1.assign(x0);
      for (int c = startColumn; c <= endColumn; c++) {
        // Column widths are worked out during the first row only and reused for the rest.
        if (r == startRow) {
          column_widths[c - startColumn] = getColumn(c).getDrawnWidth(c == startColumn, c == endColumn);
        }
        x2.assign(x1);
        x2.add(column_widths[c - startColumn]);
        cell = getCellRaw(r, c);
        if (cell != UNINITIALISED_CELL) {
          if (cell.isSpanned()) {
            cell = getCell(r, c);
          }
          // Row and column runs leave spanned cells out, so every spanned position is filled here
          // with the origin cell's color, inherited or not. Cells without a color of their own are
          // otherwise left to the row, column and table fills.
          if (cell.isSpanned() || cell.isBackgroundColorInherited() == false) {
            Color color = cell.getBackgroundColor();
            // When the cell resolves to no color, the frame's color is used. With neither, nothing
            // is drawn.
            if (color == null) color = target.getColor();
            if (color != null) {
              drawBackground(target, color, x1, y1, x2, y2);
            }
          }
        }
        x1.assign(x2);
      }
      y1.assign(y2);
    }
  }


  /**
  * Draw the row backgrounds for a range of rows, skipping spanned cells.
  *
  * @param target Frame which will be drawn
  * @param startRow Index of the top row which might be drawn in part
  * @param endRow Index of the last row which might be drawn in part
  * @param startColumn Index of the left column which might be drawn in part
  * @param endColumn Index of the right column which might be drawn in part
  * @param x0 X position of left hand side of the table
  * @param y0 Y position of top of the contained rows
  * @param x1 X position of right hand side of the table
  */

  private void drawRowBackgrounds(JCFrame target, int startRow, int endRow, int startColumn, int endColumn,
                                  JCUnit.Measure x0, JCUnit.Measure y0, JCUnit.Measure x1) {

    if (startRow < 0 || endRow >= rowCount || startRow > endRow) {
      throw new IllegalArgumentException("Invalid row range");
    }

    // Top and bottom of the current row
    JCUnit.Measure y1, y2;
    y1 = (JCUnit.Measure)y0.clone();
    y2 = new JCUnit.Measure();

    // Initialize the variables for header
    JCUnit.Measure top_offset;
    if (hasHeaders()) {
      top_offset = getHeaderBorder().getDrawnWidth();
      top_offset.divide(2.0);
    } else {
      top_offset = new JCUnit.Measure();
    }

    // Draw each row background in runs of unspanned cells
    Row row;
    Cell cell;
    for (int r = startRow; r <= endRow; r++) {
      row = getRow(r);
      y2.assign(y1);
      y2.add(row.getDrawnHeight(r == startRow, r == endRow));
      if (r == startRow) {
        y1.subtract(top_offset);
      }
      // A row with a background of its own always has a non-null color here.
      if (row.isBackgroundColorInherited() == false) {
        Color color = row.getBackgroundColor();
        JCUnit.Measure x2 = (JCUnit.Measure)x0.clone();
        JCUnit.Measure x3 = (JCUnit.Measure)x2.clone();
        int startDraw = startColumn;
        int endDraw = -1;
        // The row is filled in runs of unspanned cells. A spanned cell ends the current run and
        // its width is skipped. Example: over columns 0 to 4 with column 2 spanned, two boxes are
        // drawn, one for columns 0 to 1 and one for columns 3 to 4.
        for (int c = startColumn; c <= endColumn; c++) {
          cell = getCellRaw(r, c);
          if (cell != UNINITIALISED_CELL && cell.isSpanned()) {
            if (endDraw >= 0) {
              drawBackground(target, color, x2, y1, x3, y2);
              endDraw = -1;
              x2 = (JCUnit.Measure)x3.clone();
            }
            x3.add(getColumn(c).getDrawnWidth(c == startColumn, c == endColumn));
          } else {
            if (endDraw < 0) {
              x2 = (JCUnit.Measure)x3.clone();
            }
            x3.add(getColumn(c).getDrawnWidth(c == startColumn, c == endColumn));
            endDraw = c;
          }
        }
        if (endDraw >= 0) {
          drawBackground(target, color, x2, y1, x3, y2);
        }
      }
      y1.assign(y2);
    }
  }


  /**
  * Draw the column backgrounds for a range of columns, skipping spanned cells.
  *
  * @param target Frame which will be drawn
  * @param startColumn Index of the left column which might be drawn in part
  * @param endColumn Index of the right column which might be drawn in part
  * @param startRow Index of the top row which might be drawn in part
  * @param endRow Index of the last row which might be drawn in part
  * @param x0 X position of the left hand table edge
  * @param y0 Y position of top of table
  * @param y1 Y position of bottom of contained table
  */

  private void drawColumnBackgrounds(JCFrame target, int startColumn, int endColumn, int startRow, int endRow,
                                     JCUnit.Measure x0, JCUnit.Measure y0, JCUnit.Measure y1) {
    if (startColumn < 0 || endColumn >= columnCount || startColumn > endColumn) {
      throw new IllegalArgumentException("Invalid column range");
    }

    // Left and right of the current column
    JCUnit.Measure x1, x2;
    x1 = (JCUnit.Measure)x0.clone();
    x2 = new JCUnit.Measure();

    // Move the top up by half the header border
    if (hasHeaders()) {
      // y0 is replaced by a new measure rather than changed in place, so the caller's value is not
      // moved.
      JCUnit.Measure y_tmp = y0;
      y0 = getHeaderBorder().getDrawnWidth();
      y0.divide(-2.0);
      y0.add(y_tmp);
    }
    // Draw each column background in runs of unspanned cells
    Column column;
    Cell cell;
    for (int c = startColumn; c <= endColumn; c++) {
      column = getColumn(c);
      x2.assign(x1);
      x2.add(column.getDrawnWidth(c == startColumn, c == endColumn));
      boolean inherited = column.isBackgroundColorInherited();
      // A header column without a color of its own still paints when the matching main table
      // column has one, so the column band runs through the header.
      if (inherited && isHeader()) {
        inherited = mainTable.getColumn(c).isBackgroundColorInherited();
      }
      if (inherited == false) {
        Color color = column.getBackgroundColor();
        JCUnit.Measure y2 = (JCUnit.Measure)y0.clone();
        JCUnit.Measure y3 = (JCUnit.Measure)y2.clone();
        int startDraw = startRow;
        int endDraw = -1;
        for (int r = startRow; r <= endRow; r++) {
          cell = getCellRaw(r, c);
          if (cell != UNINITIALISED_CELL && cell.isSpanned()) {
            if (endDraw >= 0) {
              drawBackground(target, color, x1, y2, x2, y3);
              endDraw = -1;
              y2 = (JCUnit.Measure)y3.clone();
            }
            y3.add(getRow(r).getDrawnHeight(r == startRow, r == endRow));
          } else {
            if (endDraw < 0) {
              y2 = (JCUnit.Measure)y3.clone();
            }
            y3.add(getRow(r).getDrawnHeight(r == startRow, r == endRow));
            endDraw = r;
          }
        }
        if (endDraw >= 0) {
          drawBackground(target, color, x1, y2, x2, y3);
        }
      }
      x1.assign(x2);
    }
  }


  /**
  * Draw the backgrounds for the table, its rows, columns and cells.
  *
  * @param target Frame which will be drawn
  * @param startRow Index of the top row which might be drawn in part
  * @param startColumn Index of the left column which might be drawn in part
  * @param endRow Index of the last row which might be drawn in part
  * @param endColumn Index of the right column which might be drawn in part
  * @param x0 X position of the left table hand edge
  * @param y0 Y position of top of table
  * @param x1 X position of the right table edge
  * @param y1 Y position of bottom of table
  */

  private void drawTableBackgrounds(JCFrame target, int startRow, int startColumn, int endRow, int endColumn,
                                    JCUnit.Measure x0, JCUnit.Measure y0, JCUnit.Measure x1, JCUnit.Measure y1) {

    // First the offset for the header border
    JCUnit.Measure top_width;
    if (hasHeaders()) {
      top_width = getHeaderBorder().getDrawnWidth();
      top_width.divide(2.0);
    } else {
      top_width = new JCUnit.Measure();
    }

    // Now the main table background
    Color color = getBackgroundColor();
    // The table fill is added first and also covers the lower half of the header border line.
    if (color != null) {
      JCUnit.Measure y_tmp = (JCUnit.Measure)y0.clone();
      y_tmp.subtract(top_width);
      drawBackground(target, color, x0, y_tmp, x1, y1);
    }

    // Now the columns and rows
    if (dominance == 1) {
      drawColumnBackgrounds(target, startColumn, endColumn, startRow, endRow, x0, y0, y1);
      drawRowBackgrounds(target, startRow, endRow, startColumn, endColumn, x0, y0, x1);
    } else {
      drawRowBackgrounds(target, startRow, endRow, startColumn, endColumn, x0, y0, x1);
      drawColumnBackgrounds(target, startColumn, endColumn, startRow, endRow, x0, y0, y1);
    }

    drawCellBackgrounds(target, startRow, startColumn, endRow, endColumn, x0, y0);
  }


  /**
  * Return the dominant style of two intersecting border styles, the wider one.
  * Either may be null. If neither has any width, style1 is returned unless
  * it is null, or style2 exists and style1 has line type 1.
  *
  *	@param style1 Candidate border
  *	@param style2 Alternative border
  *	@param border_width Variable to hold the width of the selected border
  *	@return Dominant border style
  */

  private JCDrawStyle selectDominantStyle(JCDrawStyle style1, JCDrawStyle style2, JCUnit.Measure border_width) {
    // Example: drawn widths of 2 and 1 give style1, with 2 stored in border_width. Equal non-zero
    // widths keep style1.
    JCUnit.Measure width1, width2;
    if (style1 != null) {
      width1 = style1.getDrawnWidth();
    } else {
      width1 = new JCUnit.Measure();
    }
    if (style2 != null) {
      width2 = style2.getDrawnWidth();
    } else {
      width2 = new JCUnit.Measure();
    }
    if (width1.greaterThan(width2)) {
      border_width.assign(width1);
      return style1;
    } else if (width1.lessThan(width2)) {
      border_width.assign(width2);
      return style2;
    } else {
      if (width1.isZero() == false) {
        border_width.assign(width1);
        return style1;
      }
      border_width.assign(width1);
      if (style1 != null && (style2 == null || style1.getLineType() != 1)) {
        return style1;
      }
      return style2;
    }
  }


  /**
  * Draw the specified border style on the frame with the line
  * termination at the position specified.
  *
  * @param target Frame to contain the border
  * @param border Border style
  * @param x0 X value of the first end of the line
  * @param y0 Y value of the first end of the line
  * @param x1 X value of the second end of the line
  * @param y1 Y value of the second end of the line
  */

  private void drawBorder(JCFrame target, JCDrawStyle border, JCUnit.Measure x0, JCUnit.Measure y0, JCUnit.Measure x1, JCUnit.Measure y1) {
    JCUnit.Point[] point_list = new JCUnit.Point[2];
    // A border style without a foreground color draws nothing.
    if (border.getForegroundColor() == null) {
      return;
    }
    if (x0.units == y0.units) {
      point_list[0] = new JCUnit.Point(x0.units, x0.distance, y0.distance);
    } else {
      point_list[0] = new JCUnit.Point(x0.units, x0.distance, y0.getAs(x0.units));
    }
    if (x1.units == y1.units) {
      point_list[1] = new JCUnit.Point(x1.units, x1.distance, y1.distance);
    } else {
      point_list[1] = new JCUnit.Point(x1.units, x1.distance, y1.getAs(x1.units));
    }
    List render_list = target.getRenderList();
    render_list.add(new LineRender(point_list, border));
  }



  /**
  * Draw the border below a row, which may have gaps introduced by column spans.
  *
  * @param frame Frame to contain the border
  * @param row Row for which the border is to be drawn
  * @param startRow Index of the top row which might be drawn in part
  * @param startColumn Index of the left column which might be drawn in part
  * @param endRow Index of the last row which might be drawn in part
  * @param endColumn Index of the right column which might be drawn in part
  * @param x Horizontal start for the border
  * @param y Vertical position on the frame
  * @param column_widths Array for use in one set of border checks for a table range
  */

  private void drawRowBorder(JCFrame frame, int row, int startRow, int startColumn, int endRow, int endColumn,
                             JCUnit.Measure x, JCUnit.Measure y, JCUnit.Measure[] column_widths) {

    // Create and initialize the variables
    JCUnit.Measure left_offset = new JCUnit.Measure();
    JCUnit.Measure right_offset = new JCUnit.Measure();
    JCUnit.Measure x_tmp = new JCUnit.Measure();
    JCDrawStyle oldBorder, currBorder;
    // At the ends of a range inside the table in internal mode, the line stops at the crossing
    // column border. Otherwise it runs across the table's edge border.
    if (startColumn != 0 && borderMode != JCPageTable.BORDER_USE_EXTERNAL) {
      left_offset = getIntersectionBorderOffset(row, startColumn - 1, true);
    } else {
      left_offset = getLeftBorder().getDrawnWidth();
    }
    if (endColumn != columnCount - 1 &&
        borderMode != JCPageTable.BORDER_USE_EXTERNAL) {
      right_offset = getIntersectionBorderOffset(row, endColumn, true);
    } else {
      right_offset = getRightBorder().getDrawnWidth();
    }

    // Ignore offsets narrower than one point
    JCUnit.Measure single_measure = new JCUnit.Measure(JCUnit.POINTS, 1.0);
    JCUnit.Measure zero_measure = new JCUnit.Measure(JCUnit.POINTS, 0.0);
    // Crossing borders under 1pt do not shift segment ends, so hairline borders meet exactly at
    // the line.
    if (left_offset.lessThan(single_measure)) {
      left_offset.assign(zero_measure);
    }
    if (right_offset.lessThan(single_measure)) {
      right_offset.assign(zero_measure);
    }
    left_offset.divide(2.0);
    right_offset.divide(2.0);

    // Draw a segment each time the effective border changes
    JCUnit.Measure x_start = (JCUnit.Measure)x.clone();
    x_start.subtract(left_offset);
    oldBorder = getEffectiveRowBorder(row, startColumn, startRow, endRow);
    JCUnit.Measure x_end = (JCUnit.Measure)x.clone();
    // A new segment starts wherever the effective border changes, including a change to or from no
    // border. Each finished segment runs half the crossing border width past the column line, and
    // the next starts half that width before it, so adjoining segments overlap under the crossing.
    for (int c = startColumn; c <= endColumn; c++) {
      currBorder = getEffectiveRowBorder(row, c, startRow, endRow);
      if ((currBorder != null && !currBorder.equals(oldBorder)) ||
          (currBorder == null && oldBorder != null)
         ) {
        JCUnit.Measure tmp_width = getIntersectionBorderOffset(row, c, true);
        if (tmp_width.lessThan(single_measure)) {
          tmp_width.assign(zero_measure);
        }
        tmp_width.divide(2.0);
        if (oldBorder != null) {
          x_tmp.assign(x_end);
          x_tmp.add(tmp_width);
          drawBorder(frame, oldBorder, x_start, y, x_tmp, y);
        }
        oldBorder = currBorder;
        x_start.assign(x_end);
        x_start.subtract(tmp_width);
      }
      // column_widths is indexed by absolute column number, and only the drawn range is filled.
      x_end.add(column_widths[c]);
    }

    // Now draw the last border (if any)
    if (oldBorder != null) {
      x_end.add(right_offset);
      drawBorder(frame, oldBorder, x_start, y, x_end, y);
    }

  }


  /**
  * Return the effective row border for a given column.
  *
  * @param row Row containing the border edge
  * @param column Column containing edge
  * @param firstRow Top row of range being drawn
  * @param lastRow Last row of range being drawn
  */

  private JCDrawStyle getEffectiveRowBorder(int row, int column, int firstRow, int lastRow) {
    JCDrawStyle border = null;
    // Rows from firstRow to lastRow - 1 are inside the drawn range and keep their own bottom
    // border.
    if (row >= firstRow && row < lastRow) {  // If internal row of set
      return getRawBottomBorder(row, column);
    } else if (borderMode == JCPageTable.BORDER_USE_EXTERNAL ||
               row < 0 || row >= rowCount) { // Else potentially an edge row
      if (row < firstRow) { // Top edge, may be top or headers
        // With headers, the top line is always the header border, whatever row the range starts
        // at.
        if (hasHeaders()) {
          border = getHeaderBorder();
        } else {
          border = getTopBorder();
        }
        if (row == -1 || hasHeaders()) { // Definitely header or top table border
          return border;
        }
      } else if (row + 1 < lastRow) {
        throw new IllegalArgumentException("Invalid row address to get border");
      } else {
        if (isHeader()) { // Bottom must be the header border in this case
          border = getHeaderBorder();
        } else {
          border = getBottomBorder();
        }
        if (row + 1 == lastRow) { // Definitely the bottom table border
          return border;
        }
      }
      // Else the edge may not be part of the table
      if (getRawBottomBorder(row, column) == null) { // Interior internal (row) edge so don't draw
        return null;
      }
      // Else on edge and is part of the table, use the alternative edge
      return border;
    }

    // Internal border mode with a row inside the table
    return getRawBottomBorder(row, column);
  }

  /**
  * Draw the border to the right of a column, which may have gaps introduced by row spans.
  *
  * @param frame Frame to contain the border
  * @param column Column for which the border is to be drawn
  * @param startRow Index of the top row which might be drawn in part
  * @param startColumn Index of the left column which might be drawn in part
  * @param endRow Index of the last row which might be drawn in part
  * @param endColumn Index of the right column which might be drawn in part
  * @param x Horizontal position on the frame
  * @param y Vertical position on the frame
  * @param row_heights Array for use in one set of border checks for a table range
  */

  private void drawColumnBorder(JCFrame frame, int column, int startRow, int startColumn, int endRow, int endColumn,
                                JCUnit.Measure x, JCUnit.Measure y, JCUnit.Measure[] row_heights) {

    // Create and initialize the variables
    JCUnit.Measure top_offset = new JCUnit.Measure();
    JCUnit.Measure bottom_offset = new JCUnit.Measure();
    JCUnit.Measure y_tmp = new JCUnit.Measure();
    JCDrawStyle oldBorder, currBorder;
    // A range that starts lower in the table in internal mode stops at the crossing row border
    // above. With headers, the column line begins at the header border; otherwise it begins at the
    // top border.
    if (startRow != 0 && borderMode != JCPageTable.BORDER_USE_EXTERNAL && hasHeaders() == false) {
      top_offset = getIntersectionBorderOffset(startRow - 1, column, false);
    } else if (hasHeaders()) {
      top_offset = getHeaderBorder().getDrawnWidth();
    } else {
      top_offset = getTopBorder().getDrawnWidth();
    }
    if (endRow != rowCount - 1 && borderMode != JCPageTable.BORDER_USE_EXTERNAL) {
      bottom_offset = getIntersectionBorderOffset(endRow, column, false);
    } else if (isHeader()) {
      bottom_offset = getHeaderBorder().getDrawnWidth();
    } else {
      bottom_offset = getBottomBorder().getDrawnWidth();
    }

    // Ignore offsets narrower than one point
    JCUnit.Measure single_measure = new JCUnit.Measure(JCUnit.POINTS, 1.0);
    JCUnit.Measure zero_measure = new JCUnit.Measure(JCUnit.POINTS, 0.0);
    if (top_offset.lessThan(single_measure)) {
      top_offset.assign(zero_measure);
    }
    if (bottom_offset.lessThan(single_measure)) {
      bottom_offset.assign(zero_measure);
    }
    top_offset.divide(2.0);
    bottom_offset.divide(2.0);

    // Draw a segment each time the effective border changes
    JCUnit.Measure y_start = (JCUnit.Measure)y.clone();
    y_start.subtract(top_offset);
    oldBorder = getEffectiveColumnBorder(startRow, column, startColumn, endColumn);
    JCUnit.Measure y_end = (JCUnit.Measure)y.clone();
    // Same segment rule as drawRowBorder, walking down the rows. row_heights is indexed by
    // absolute row number.
    for (int r = startRow; r <= endRow; r++) {
      currBorder = getEffectiveColumnBorder(r, column, startColumn, endColumn);
      if ((currBorder != null && !currBorder.equals(oldBorder)) ||
          (currBorder == null && oldBorder != null)
         ) {
        JCUnit.Measure tmp_width = getIntersectionBorderOffset(r, column, false);
        if (tmp_width.lessThan(single_measure)) {
          tmp_width.assign(zero_measure);
        }
        tmp_width.divide(2.0);
        if (oldBorder != null) {
          y_tmp.assign(y_end);
          y_tmp.add(tmp_width);
          drawBorder(frame, oldBorder, x, y_start, x, y_tmp);
        }
        oldBorder = currBorder;
        y_start.assign(y_end);
        y_start.subtract(tmp_width);
      }
      y_end.add(row_heights[r]);
    }

    // Now draw the last border (if any)
    if (oldBorder != null) {
      y_end.add(bottom_offset);
      drawBorder(frame, oldBorder, x, y_start, x, y_end);
    }

  }


  /**
  * Return the effective column border for a given row.
  *
  * @param row Row containing the border edge
  * @param column Column containing edge
  * @param firstColumn Left column of range being drawn
  * @param lastColumn Right column of range being drawn
  */

  private JCDrawStyle getEffectiveColumnBorder(int row, int column, int firstColumn, int lastColumn) {
    JCDrawStyle border = null;
    // Column -1 is left of the table and so is always the left edge. In internal mode, a column
    // inside the table keeps its own right border even outside the drawn range.
    if (column >= firstColumn && column < lastColumn) {  // If internal column of set
      return getRawRightBorder(row, column);
    } else if (borderMode == JCPageTable.BORDER_USE_EXTERNAL ||
               column < 0 || column >= columnCount) { // Else potentially an edge column
      if (column < firstColumn) { // Left edge
        border = getLeftBorder();
        if (column == -1) { // Definitely left table border
          return border;
        }
      } else if (column + 1 < lastColumn) {
        throw new IllegalArgumentException("Invalid column address to get border");
      } else { // Right edge
        border = getRightBorder();
        if (column + 1 == lastColumn) { // Definitely the right table border
          return border;
        }
      }
      // Else the edge may not be part of the table
      if (getRawRightBorder(row, column) == null) { // Interior internal (column) edge so don't draw
        return null;
      }
      // Else on edge and is part of the table, use the alternative edge
      return border;
    }

    // Internal border mode with a column inside the table
    return getRawRightBorder(row, column);
  }

  /**
  * Determines the offset from the border intersection point for the effective
  * border width.
  *
  * @param iRow Row to contain the intersection
  * @param iColumn Column to contain the intersection
  * @param rowEdge True if a row border meets column borders; otherwise a column border meets row borders
  */

  private JCUnit.Measure getIntersectionBorderOffset(int iRow, int iColumn, boolean rowEdge) {
    JCDrawStyle inside = null, outside = null;
    JCUnit.Measure offset;
    // Check for the row or column border inside the intersection point
    if (rowEdge) {
      // For a row line, the crossing is made by the right borders of the cells above and below the
      // line. For a column line, it is made by the bottom borders to its left and right. The wider
      // one is returned. Example: crossing borders of 2pt and 4pt give 4pt, which callers halve to
      // 2.
      if (iRow >= 0) {
        inside = getRawRightBorder(iRow, iColumn);
      }
    } else {
      if (iColumn >= 0) {
        inside = getRawBottomBorder(iRow, iColumn);
      }
    }
    if (inside != null) {
      offset = inside.getDrawnWidth();
    } else {
      offset = new JCUnit.Measure();
    }

    // Check for the row or column border outside the intersection point
    if (rowEdge) {
      if (iRow + 1 < rowCount) {
        outside = getRawRightBorder(iRow + 1, iColumn);
      }
    } else {
      if (iColumn + 1 < columnCount) {
        outside = getRawBottomBorder(iRow, iColumn + 1);
      }
    }
    if (outside != null) {
      // Now compare the two widths and select the dominant
      JCUnit.Measure tmp_width = outside.getDrawnWidth();
      if (tmp_width.greaterThan(offset)) {
        offset.assign(tmp_width);
      }
    }

    // Return the selected offset from the intersection point
    return offset;
  }


  /**
  * Draw the internal and edge borders for the given range of the table.
  *
  * @param frame Frame to contain the column range
  * @param startRow Index of the top row which might be drawn in part
  * @param startColumn Index of the left column which might be drawn in part
  * @param endRow Index of the last row which might be drawn in part
  * @param endColumn Index of the right column which might be drawn in part
  * @param x0 Horizontal position of column on the frame
  * @param y0 Vertical position of top row on the frame
  */

  private void drawTableBorders(JCFrame frame, int startRow, int startColumn, int endRow, int endColumn,
                                JCUnit.Measure x0, JCUnit.Measure y0) {

    // Only do some of the work if external table
    boolean external = (borderMode == JCPageTable.BORDER_USE_EXTERNAL);

    // Initialize and 'buffer' the top and bottom rows
    int firstRow, lastRow, firstColumn, lastColumn;
    // Both arrays cover the whole table and are indexed by absolute row and column, which is what
    // drawRowBorder and drawColumnBorder expect.
    JCUnit.Measure[] column_widths = new JCUnit.Measure[columnCount];
    JCUnit.Measure[] row_heights = new JCUnit.Measure[rowCount];

    // Initialize the horizontal and vertical positions
    JCUnit.Measure x1 = (JCUnit.Measure)x0.clone();
    JCUnit.Measure y1 = (JCUnit.Measure)y0.clone();

    // Start with the results of the cell information
    for (int r = startRow; r <= endRow; r++) {
      row_heights[r] = getRow(r).getDrawnHeight(r == startRow, r == endRow);
    }
    for (int c = startColumn; c <= endColumn; c++) {
      column_widths[c] = getColumn(c).getDrawnWidth(c == startColumn, c == endColumn);
    }

    // Work out the indices of the rows and columns that we will scan for drawing
    if (external) { // The last row and column edges are drawn as table edges below
      // In external mode the scan stops one short, because the last row and column lines are drawn
      // below as table edges.
      firstRow = startRow;
      lastRow = endRow - 1;
      firstColumn = startColumn;
      lastColumn = endColumn - 1;
    } else { // Added rows and columns do not form part of the table border
      // The top and bottom rows are set to zero width and height, if not part of the table
      firstRow = startRow;
      lastRow = endRow;
      firstColumn = startColumn;
      lastColumn = endColumn;
      // In internal mode the line before the range belongs to the previous column. That column is
      // given zero width so its right border lands at x0. Example: drawing columns 3 to 5 of 8
      // scans columns 2 to 5, where the right line of column 5 is internal. Drawing columns 5 to 7
      // scans columns 4 to 6 and leaves the table's right edge to the edge drawing below.
      if (startColumn > 0) {
        firstColumn = startColumn - 1;
        column_widths[firstColumn] = new JCUnit.Measure();
      }
      if (endColumn + 1 == columnCount) {
        lastColumn = endColumn - 1;
      }
      // With headers, the top line belongs to the header, so no preceding row is added.
      if (startRow > 0 && hasHeaders() == false) {
        firstRow = startRow - 1;
        row_heights[firstRow] = new JCUnit.Measure();
      }
      if (endRow + 1 == rowCount) {
        lastRow = endRow - 1;
      }
    }

    // Draw the internal column and row borders
    if (dominance == JCPageTable.ROW_DOMINANCE) {
      // Under row dominance, column lines go first and row lines are appended after them. Column
      // dominance reverses this.
      for (int c = firstColumn; c <= lastColumn; c++) {
        x1.add(column_widths[c]);
        drawColumnBorder(frame, c, startRow, startColumn, endRow, endColumn, x1, y0, row_heights);
      }
      for (int r = firstRow; r <= lastRow; r++) {
        y1.add(row_heights[r]);
        drawRowBorder(frame, r, startRow, startColumn, endRow, endColumn, x0, y1, column_widths);
      }
    } else {
      for (int r = firstRow; r <= lastRow; r++) {
        y1.add(row_heights[r]);
        drawRowBorder(frame, r, startRow, startColumn, endRow, endColumn, x0, y1, column_widths);
      }
      for (int c = firstColumn; c <= lastColumn; c++) {
        x1.add(column_widths[c]);
        drawColumnBorder(frame, c, startRow, startColumn, endRow, endColumn, x1, y0, row_heights);
      }
    }

    // Check the border intersections
    y1.assign(y0);
    // Crossings are checked only after both sets of lines are in place.
    for (int r = firstRow; r <= lastRow; r++) {
      x1.assign(x0);
      y1.add(row_heights[r]);
      for (int c = firstColumn; c <= lastColumn; c++) {
        x1.add(column_widths[c]);
        checkBorderIntersection(frame, r, c, x1, y1);
      }
    }

    // Move to the far edges not covered by the scan
    if (lastRow < endRow) {
      // x1 and y1 sit at the far side of lastColumn and lastRow. When those stop short of the
      // range, the remaining row or column is added to reach the far edges.
      y1.add(row_heights[endRow]);
    }
    if (lastColumn < endColumn) {
      x1.add(column_widths[endColumn]);
    }

    // Draw the edge borders
    if (dominance == JCPageTable.ROW_DOMINANCE) {
      // Draw the vertical (left and right) borders first
      if (startColumn == 0 || external) {
        // Column index -1 asks for the left table edge. Edges are drawn only at the table's own
        // edge or in external mode.
        drawColumnBorder(frame, startColumn - 1, startRow, startColumn, endRow, endColumn, x0, y0, row_heights);
      }
      if (endColumn + 1 == columnCount || external) {
        drawColumnBorder(frame, endColumn, startRow, startColumn, endRow, endColumn, x1, y0, row_heights);
      }

      // Then the top and bottom borders
      if (hasHeaders() == false && (startRow == 0 || external)) {
        // Row index startRow - 1 asks for the top line, which is -1 for the first row. With
        // headers, the header draws that line instead.
        drawRowBorder(frame, startRow - 1, startRow, startColumn, endRow, endColumn, x0, y0, column_widths);
      }
      if (endRow + 1 == rowCount || external) {
        drawRowBorder(frame, endRow, startRow, startColumn, endRow, endColumn, x0, y1, column_widths);
      }
    } else {
      // Draw the horizontal borders first
      if (hasHeaders() == false && (startRow == 0 || external)) {
        drawRowBorder(frame, startRow - 1, startRow, startColumn, endRow, endColumn, x0, y0, column_widths);
      }
      if (endRow + 1 == rowCount || external) {
        drawRowBorder(frame, endRow, startRow, startColumn, endRow, endColumn, x0, y1, column_widths);
      }

      // Then the left and right borders
      if (startColumn == 0 || external) {
        drawColumnBorder(frame, startColumn - 1, startRow, startColumn, endRow, endColumn, x0, y0, row_heights);
      }
      if (endColumn + 1 == columnCount || external) {
        drawColumnBorder(frame, endColumn, startRow, startColumn, endRow, endColumn, x1, y0, row_heights);
      }
    }
  }


  /**
  * Redraw the subordinate border across a border intersection where the
  * dominant borders differ and its color differs from the dominant color.
  *
  * @param frame Frame to contain the intersection.
  * @param currRow Row for current cell
  * @param currColumn Column for current cell
  * @param x Current X position
  * @param y Current Y position
  */

  private void checkBorderIntersection(JCFrame frame, int currRow, int currColumn,
                                       JCUnit.Measure x, JCUnit.Measure y) {
    JCDrawStyle sub1, sub2, dom1, dom2;
    if (dominance == ROW_DOMINANCE) {
      // Don't draw the intersection of an internal edge
      if (currRow + 1 >= rowCount) {
        return;
      }
      sub1 = getRawRightBorder(currRow, currColumn);
      sub2 = getRawRightBorder(currRow + 1, currColumn);
      dom1 = getRawBottomBorder(currRow, currColumn);
      if (currColumn + 1 < columnCount) {
        dom2 = getRawBottomBorder(currRow, currColumn + 1);
      } else {
        dom2 = null;
      }
    } else {
      // Don't draw the intersection of an internal edge
      if (currColumn + 1 >= columnCount) {
        return;
      }
      sub1 = getRawBottomBorder(currRow, currColumn);
      sub2 = getRawBottomBorder(currRow, currColumn + 1);
      dom1 = getRawRightBorder(currRow, currColumn);
      if (currRow + 1 < rowCount) {
        dom2 = getRawRightBorder(currRow + 1, currColumn);
      } else {
        dom2 = null;
      }
    }
    // Nothing needs redrawing when the dominant line is the same on both sides of the crossing.
    if (dom1 != null && dom1.equals(dom2)) {  // Duplicate detection
      return;
    } else if (dom1 == dom2) { // Same style object or both null
      return;
    }

    // Now get the color of the most dominant border.
    Color domColour = (dom2 != null) ? dom2.getForegroundColor() : dom1.getForegroundColor();

    // See if the two styles are the same and the dominant color is different
    if (sub1 != null && sub1.equals(sub2) &&
        sub1.getForegroundColor() != null) {
      // A subordinate line that runs straight through the crossing, in a different color from the
      // dominant line, is redrawn across the crossing so it is not cut. Example: dominant widths
      // of 2 and 4 give 2 on each side of the point.
      if (sub1.getForegroundColor().equals(domColour) == false) {
        // Determine the length of the 2 borders that intersect
        JCUnit.Measure tmpWidth;
        JCUnit.Measure intersectionLength = new JCUnit.Measure();
        if (dom1 != null) {
          intersectionLength.assign(dom1.getDrawnWidth());
        }
        if (dom2 != null) {
          tmpWidth = dom2.getDrawnWidth();
          if (tmpWidth.greaterThan(intersectionLength)) {
            intersectionLength.assign(tmpWidth);
          }
        }
        intersectionLength.divide(2.0);
        JCUnit.Measure x1, x2, y1, y2;
        if (dominance == JCPageTable.ROW_DOMINANCE) {
          y1 = (JCUnit.Measure)y.clone();
          y2 = (JCUnit.Measure)y.clone();
          y1.subtract(intersectionLength);
          y2.add(intersectionLength);
          drawBorder(frame, sub1, x, y1, x, y2);
        } else {
          x1 = (JCUnit.Measure)x.clone();
          x2 = (JCUnit.Measure)x.clone();
          x1.subtract(intersectionLength);
          x2.add(intersectionLength);
          drawBorder(frame, sub1, x1, y, x2, y);
        }
      }
    }
  }


  /**
  * Paste the specified cells from the table to a given position on the frame.
  *
  * @param target Frame to contain the cell contents
  * @param startRow Index of the top row which might be added to the table
  * @param startColumn Index of the left column which might be drawn
  * @param endRow Index of the last row which might be drawn
  * @param endColumn Index of the right column which might be drawn
  * @param x0 Horizontal position in cell
  * @param y0 Vertical position in cell on the frame
  */

  private void pasteCells(JCFrame target, int startRow, int startColumn, int endRow, int endColumn,
                          JCUnit.Measure x0, JCUnit.Measure y0) {
    if (startRow < 0 || endRow >= rowCount || startRow > endRow) {
      throw new IllegalArgumentException("Invalid row range");
    }
    if (startColumn < 0 || endColumn >= columnCount || startColumn > endColumn) {
      throw new IllegalArgumentException("Invalid column range");
    }

    // Position of the current cell and height of the current row
    JCUnit.Measure x1, y1, row_height;
    x1 = new JCUnit.Measure();
    y1 = new JCUnit.Measure();
    row_height = new JCUnit.Measure();
    y1.assign(y0);

    // Now paste the required table cells into the frame
    Column column;
    Row row;
    Cell cell;
    for (int r = startRow; r <= endRow; r++) {
      x1.assign(x0);
      row = getRow(r);
      row_height.assign(row.getHeight());
      row_height.add(row.getExtraHeight());
      for (int c = startColumn; c <= endColumn; c++) {
        // A header table uses the main table's columns
        cell = getCellRaw(r, c);
        // A header table places and sizes cells by the main table's columns, so both tables line
        // up.
        if (isHeader()) {
          column = mainTable.getColumn(c);
        } else {
          column = getColumn(c);
        }
        // A cell with no frame has no printed text. Its content, if any, comes from the data model
        // and is drawn by a TableCellRender sized to the column width and the row height.
        if (cell == UNINITIALISED_CELL || cell.getFrameRaw() == null) {
          // This is a cell that needs a table data value
          if (tableData != null) {
            Object contents = tableData.getTableDataItem(r, c);
            if (contents != null) {
              // An expression that reaches this cell only by inheritance is cloned and stored on
              // the cell after currentRow and currentColumn are set. Later lookups at this cell
              // then find a value of its own. If cloning is not supported, the inherited
              // expression stays as it was.
              if (isTableDataValueInherited(r, c)) {
                if (contents instanceof Expression) {
                  // Set the current row and column for use when resolving the expression
                  ExpressionVariable.setVariable(this, "currentRow", new MathScalar(r));
                  ExpressionVariable.setVariable(this, "currentColumn", new MathScalar(c));
                  Expression currExpr = (Expression)contents;
                  try {
                    tableData.setTableDataItem((Expression)currExpr.clone(), r, c);
                  } catch(CloneNotSupportedException ex) {}
                }
              }

              Render tcr = new TableCellRender(this, r, c);
              JCUnit.Point location = new JCUnit.Point(x1.units);
              location.setX(x1);
              location.setY(y1);
              tcr.setLocation(location);
              JCUnit.Dimension dimension = new JCUnit.Dimension(row_height.units);
              dimension.setWidth(column.getWidth());
              dimension.setHeight(row_height);
              tcr.setSize(dimension);
              target.getRenderList().add(tcr);
            }
          }
        } else if (cell.isSpanned()) {
          // This is the origin, or the origin is in a prior range
          Point origin = cell.getSpanOrigin();
          // A span is pasted once: from its origin, or from the first row or column of this range
          // when the origin lies in an earlier range. Example: a span from (2,1) down to row 4,
          // drawn from row 3, is pasted at (3,1) and skipped at every other position.
          if ((origin.x == c || c == startColumn) && (origin.y == r || r == startRow)) {
            cell.pasteSpan(target, r, c, endRow, endColumn, x1, y1);
          }
        } else {
          // Plain old table cell
          cell.paste(target, x1, y1, row_height);
        }
        // Positions advance by the column width plus the border to its right. Rows advance by
        // height plus extra height plus the border below.
        x1.add(column.getWidth());
        x1.add(column.getBorderWidth());
      }
      y1.add(row_height);
      y1.add(row.getBorderWidth());
    }
  }

  /**
  * Indicate whether no data value has been set for a given cell in the table.
  *
  *	@param r Row within the table
  *	@param c Column within the table
  *	@return True if no value has been set for the cell
  */

  private boolean isTableDataValueInherited(int r, int c) {
      // True when the data source holds no value of its own for the cell. Rows or cells past the
      // end of the stored vectors count as unset.
      Vector dataRows = ((PageTableVectorDataSource)tableData).getCells();
      if (r >= dataRows.size()) return true;
      Vector dataCells = (Vector)dataRows.get(r);
      if (c >= dataCells.size()) return true;
      if (dataCells.get(c) == null) return true;
      return false;
  }

  /**
  * Inner-class used to store row data, its formatting and associated cells within the table.
  */


  public class Row {
    /** Parameters defining cells within the row. */
    protected java.util.List cellList;
    /** Style of bottom border for the row. */
    protected JCDrawStyle bottomBorder;
    /** Background color for fill of row. */
    protected Color background;
    /** Default values for the cells in the row. */
    protected Cell defaultCell;
    /** Height of row, or null if not yet set. */
    protected JCUnit.Measure rowHeight;
    /** Flag set to indicate whether or not the row has a fixed height. */
    protected boolean fixedHeight = false;
    /** Extra height, used internally by the object. */
    protected JCUnit.Measure extraHeight;
    /** Border width below row. */
    protected JCUnit.Measure borderWidth;
    /** Arriving spans for the row - maintained as a count. */
    protected int arrivingSpans;
    /** Departing spans for the row - maintained as a count. */
    protected int departingSpans;
    /** Set row number for the object - the row's vertical position within the table. */
    protected int rowNumber;

    /**
    * Constructor for row object for use with table.
    */

    public Row() {
      bottomBorder = null;
      background = null;
      defaultCell = new Cell();
      cellList = new Vector();
      rowHeight = null;
      extraHeight = null;
      borderWidth = null;
      rowNumber = -1;
      arrivingSpans = 0;
      departingSpans = 0;
    }

    /**
    * Constructor for row object for use with table in a specified position.
    *
    *	@param position Row ordinal within table
    */

    public Row(int position) {
      this();
      rowNumber = position;
    }

    /**
    * Indicate whether or not the row background color is inherited, i.e. set from the
    * table settings.
    *
    * @return Inheritance flag
    */

    public boolean isBackgroundColorInherited() {
      if (background == null) return true;
      return false;
    }
    /**
    * Return background color for the row.
    *
    * @return Background color, or can also be null for clear fill
    */

    public Color getBackgroundColor() {
      if (isBackgroundColorInherited()) {
        return JCPageTable.this.getBackgroundColor();
      }
      return background;
    }

    /**
    * Set background color for row.
    *
    * @param color Requested fill background color for row
    */

    public void setBackgroundColor(Color color) {
      background = color;
    }

    /**
    * Indicate whether or not the style for the bottom edge of the row
    * is inherited, i.e. set from the table row settings.
    *
    * @return Inheritance flag
    */

    public boolean isBorderStyleInherited() {
      if (bottomBorder == null) return true;
      return false;
    }
    /**
    * Return style of border at bottom edge of row for the table.
    *
    * @return Style of row border
    * @see JCDrawStyle
    */

    public JCDrawStyle getBorderStyle() {
      if (isBorderStyleInherited()) {
        return JCPageTable.this.getRowBorder();
      }
      return bottomBorder;
    }

    /**
    * Set the style of the border at the bottom of the row.
    *
    * @param border Style of row border
    * @see JCDrawStyle
    */

    public void setBorderStyle(JCDrawStyle border) {
      border = border.getImmutable();
      bottomBorder = border;
    }

    /**
    * Return a given cell from the row, creating it if necessary.
    * For a spanned cell the origin cell of the span is returned.
    *
    *	@param column Position of cell (by column) in the row, numbered from zero
    *	@return Reference to the required cell
    */

    public Cell getCell(int column) {
      // The cell list grows with null placeholders up to the requested column, and the cell is
      // created on first access. For a spanned position the origin cell is returned, which may
      // belong to another row.
      if (column < 0 || column >= columnCount) {
        throw new IllegalArgumentException("cell position out of range");
      }
      int cell_count = cellList.size();
      if (column >= cell_count) {
        for (int i = cell_count; i <= column; i++) {
          cellList.add(UNINITIALISED_CELL);
        }
      }
      Cell cellObj = (Cell)cellList.get(column);
      if (cellObj == UNINITIALISED_CELL) {
        cellObj = new Cell(this, column);
        cellList.set(column, cellObj);
      }
      if (cellObj.isSpanned()) {
        Point origin = cellObj.getSpanOrigin();
        if (origin.x != column || origin.y != rowNumber) {
          cellObj = JCPageTable.this.getCell(origin.y, origin.x);
        }
      }
      return cellObj;
    }

    /**
    * Return list of cells in the row.
    *
    * @return List of Cell
    */

    public java.util.List getCellList() {
      return cellList;
    }

    /**
    * Indicate whether or not the row default cell alignment is inherited,
    * i.e. set from the table settings.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultCellAlignmentInherited() {
      return defaultCell.isCellAlignmentInherited();
    }

    /**
    * Return the default cell alignment for the table row.
    *
    * @return Requested cell alignment. One of <STRONG>JCPageTable.CELL_ALIGNMENT_TOP</STRONG>,
    * <STRONG>JCPageTable.CELL_ALIGNMENT_CENTER</STRONG>, or <STRONG>JCPageTable.CELL_ALIGNMENT_BOTTOM</STRONG>
    * @see #CELL_ALIGNMENT_TOP
    * @see #CELL_ALIGNMENT_CENTER
    * @see #CELL_ALIGNMENT_BOTTOM
    */
    public int getDefaultCellAlignment() {
      if (isDefaultCellAlignmentInherited()) {
        return JCPageTable.this.getDefaultCellAlignment();
      }
      return defaultCell.getCellAlignment();
    }

    /**
    * Set default cell alignment for the row.
    *
    * @param alignment Default cell alignment
    * @see #getDefaultCellAlignment
    */

    public void setDefaultCellAlignment(int alignment) {
      defaultCell.setCellAlignment(alignment);
    }

    /**
    * Indicate whether or not the style for the default cell
    * is inherited, i.e. set from the inheritance hierarchy.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultStyleInherited() {
      return defaultCell.isStyleInherited();
    }

    /**
    * Return the default style for the table row. Used by cells that have not defined their own style for text.
    *
    * @return Style for per cell text
    */

    public JCTextStyle getDefaultStyle() {
      if (isDefaultStyleInherited()) {
        return JCPageTable.this.getDefaultStyle();
      }
      return defaultCell.getStyle();
    }

    /**
    * Set the default style for per cell text.
    *
    * @param style Text style
    */

    public void setDefaultStyle(JCTextStyle style) {
      defaultCell.setStyle(style);
    }

    /**
    * Indicate whether or not the value for the bottom cell margin is inherited,
    * i.e. set from the table settings.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultBottomMarginInherited() {
      return defaultCell.isBottomMarginInherited();
    }

    /**
    * Return the default bottom text margin for the table row.
    *
    * @return Width measure distance between bottom of cell text and bottom of cell
    */
    public JCUnit.Measure getDefaultBottomMargin() {
      if (isDefaultBottomMarginInherited()) {
        return JCPageTable.this.getDefaultBottomMargin();
      }
      return defaultCell.getBottomMargin();
    }

    /**
    * Set default bottom text margin for cells in the row.
    *
    * @param width Width of margin measure.
    */

    public void setDefaultBottomMargin(JCUnit.Measure width) {
      defaultCell.setBottomMargin(width);
    }

    /**
    * Indicate whether or not the value for the top cell margin is inherited,
    * i.e. set from the table settings.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultTopMarginInherited() {
      return defaultCell.isTopMarginInherited();
    }

    /**
    * Return the default top text margin for the table row.
    *
    * @return Width measure distance between top of cell text and top of cell
    */
    public JCUnit.Measure getDefaultTopMargin() {
      if (isDefaultTopMarginInherited()) {
        return JCPageTable.this.getDefaultTopMargin();
      }
      return defaultCell.getTopMargin();
    }

    /**
    * Set default top text margin for cells in the row.
    *
    * @param width Width of margin measure.
    */

    public void setDefaultTopMargin(JCUnit.Measure width) {
      defaultCell.setTopMargin(width);
    }

    /**
    * Indicate whether or not the value for the left cell margin is inherited,
    * i.e. set from the table settings.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultLeftMarginInherited() {
      return defaultCell.isLeftMarginInherited();
    }

    /**
    * Return the default left text margin for the table row.
    *
    * @return Width measure distance between left side of cell text and left edge of cell
    */
    public JCUnit.Measure getDefaultLeftMargin() {
      if (isDefaultLeftMarginInherited()) {
        return JCPageTable.this.getDefaultLeftMargin();
      }
      return defaultCell.getLeftMargin();
    }

    /**
    * Set default left text margin for cells in the row.
    *
    * @param width Width of margin measure.
    */

    public void setDefaultLeftMargin(JCUnit.Measure width) {
      defaultCell.setLeftMargin(width);
    }

    /**
    * Indicate whether or not the value for the right cell margin is inherited,
    * i.e. set from the table settings.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultRightMarginInherited() {
      return defaultCell.isRightMarginInherited();
    }

    /**
    * Return the default right text margin for the table row.
    *
    * @return Width measure distance between right side of cell text and right edge of cell
    */
    public JCUnit.Measure getDefaultRightMargin() {
      if (isDefaultRightMarginInherited()) {
        return JCPageTable.this.getDefaultRightMargin();
      }
      return defaultCell.getRightMargin();
    }

    /**
    * Set default right text margin for cells in the row.
    *
    * @param width Width of margin measure.
    */

    public void setDefaultRightMargin(JCUnit.Measure width) {
      defaultCell.setRightMargin(width);
    }

    /**
    * Indicate whether or not the default row value is unset,
    * i.e. there is no table row label.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultCellValueInherited() {
      if (JCPageTable.this.tableData.getTableRowLabel(rowNumber) == null) {
        return true;
      } else {
        return false;
      }
    }

    /**
    * Return the default cell data value (row label) for the row.
    *
    * @return default cell data items (the row label)
    */

    public Object getDefaultCellValue() {
      return JCPageTable.this.tableData.getTableRowLabel(rowNumber);
    }

    /**
    * Set default data value for row label.
    *
    * @param obj Row label value
    */

    public void setDefaultCellValue(Object obj) {
      ((PageTableVectorDataSource)JCPageTable.this.tableData).setRowLabel(rowNumber, obj);
    }

    /**
    * Indicate whether or not the row has a fixed height.
    *
    * @return Indicates whether the row has a fixed height
    */

    protected boolean hasFixedHeight() {
      return fixedHeight;
    }

    /**
    * Get the height of the row.
    *
    *	@return Height measure
    */

    public JCUnit.Measure getHeight() {
      // rowHeight stays null until basicHeight or setHeight has run, so this is meant for use
      // after layout.
      return (JCUnit.Measure)rowHeight.clone();
    }

    /**
    * Set a fixed height for the row. It is applied to each cell already
    * in the row.
    *
    * @param height New height for the row
    */

    public void setHeight(JCUnit.Measure height) {
      if (height.isNegative()) {
        throw new IllegalArgumentException("Invalid row height");
      }
      rowHeight = (JCUnit.Measure)height.clone();
      // Now adjust height of each cell to conform
      Cell cell = null;
      int cell_count = cellList.size();
      // Only cells already created are updated here. Cells created later copy the fixed height in
      // the Cell constructor.
      for (int c = 0; c < cell_count; c++) {
        cell = (Cell)cellList.get(c);
        if (cell != UNINITIALISED_CELL) {
          cell.setHeight(rowHeight);
        }
      }
      fixedHeight = true;
    }

    /**
    * Return the number of the row in the table.
    *
    * @return Row ordinal for the current row of the table
    */

    public int getRowNumber() {
      return rowNumber;
    }

    /**
    * Return the extra height needed by the row to accommodate vertical spans.
    *
    * @return Additional height required by the row
    */

    protected JCUnit.Measure getExtraHeight() {
      if (extraHeight == null) {
        extraHeight = new JCUnit.Measure();
      }
      return extraHeight;
    }

    /**
    * Set the extra height needed by the row to accommodate vertical spans.
    *	It can only be set on rows that do not have a fixed height.
    *
    * @param height Additional height required by all the vertical spans
    */

    protected void setExtraHeight(JCUnit.Measure height) {
      if (height.isNegative()) {
        throw new IllegalArgumentException("Invalid height");
      }
      // computeRowHeights gives extra height only to rows without a fixed height, so this check is
      // not reached from there.
      if (fixedHeight) {
        throw new IllegalArgumentException("Can't adjust height of fixed row");
      }
      extraHeight = (JCUnit.Measure)height.clone();
    }

    /**
    * Return the number of arriving spans.
    *
    * @return Number of arriving vertical spans
    */

    protected int getArrivingSpans() {
      return arrivingSpans;
    }

    /**
    * Return the number of departing spans.
    *
    * @return Current number of departing vertical spans
    */

    protected int getDepartingSpans() {
      return departingSpans;
    }


    /**
    * Compute the height of the row without vertical spans, and count the
    * arriving and departing vertical spans.
    * @return Height of the row
    */

    protected JCUnit.Measure basicHeight() {
      // The row's own default top and bottom margins set the minimum height.
      JCUnit.Measure new_height = (JCUnit.Measure)defaultCell.getTopMargin().clone();
      new_height.add(defaultCell.getBottomMargin());
      int cell_count = cellList.size();
      for (int c = 0; c < cell_count; c++) {
        Cell cell = (Cell)cellList.get(c);
        JCUnit.Measure cell_height;
        // Cells covered by a vertical span add no height here; computeRowHeights later gives the
        // rows the extra height the span needs. Cells spanned only horizontally count their own
        // height.
        if (cell != UNINITIALISED_CELL) {
          if (cell.isSpanned()) {
            Point origin = cell.getSpanOrigin();
            Cell root_cell = JCPageTable.this.getCell(origin.y, origin.x);
            if (root_cell.getSpanRows() > 1) {
              cell_height = new JCUnit.Measure();
              if (origin.y < rowNumber) {
                arrivingSpans++;
              }
              if (rowNumber - origin.y < root_cell.getSpanRows() - 1) {
                departingSpans++;
              }
            } else {
              cell_height = cell.fixHeight();
            }
          } else {
            cell_height = cell.fixHeight();
          }
        } else {
          Column column = JCPageTable.this.getColumn(c);
          // A position with no cell still needs its column's top and bottom margins.
          cell_height = (JCUnit.Measure)column.getDefaultTopMargin().clone();
          cell_height.add(column.getDefaultBottomMargin());
        }
        if (new_height.lessThan(cell_height)) {
          new_height = (JCUnit.Measure)cell_height.clone();
        }
      }
      // A fixed-height row keeps its height. The loop still ran to count spans and to settle each
      // cell's height.
      if (fixedHeight) {
        return rowHeight;
      } else {
        rowHeight = new_height;
        return new_height;
      }
    }


    /**
    * Calculate the required border width below the row.
    */

    private JCUnit.Measure calculateBorderWidth() {
      // The result is the widest of the row border and any explicit bottom border on a cell that
      // ends in this row. A spanned cell is counted once, from its origin column, and only in the
      // span's last row.
      JCUnit.Measure width = getBorderStyle().getDrawnWidth();
      int cell_count = cellList.size();
      for (int c = 0; c < cell_count; c++) {
        Cell cell = (Cell)cellList.get(c);
        if (cell != UNINITIALISED_CELL) {
          if (cell.isSpanned()) {
            Point origin = cell.getSpanOrigin();
            if (origin.x != c) {
              continue;
            }
            cell = JCPageTable.this.getCell(origin.y, origin.x);
            if (origin.y + cell.getSpanRows() - 1 != rowNumber) {
              continue;
            }
          }
          if (cell.isBottomBorderInherited() == false) {
            JCUnit.Measure tmp_width = cell.getBottomBorderStyle().getDrawnWidth();
            if (tmp_width.greaterThan(width)) {
              width = tmp_width;
            }
          }
        }
      }
      return width;
    }


    /**
    * Return the border width below the row.
    *
    */

    protected JCUnit.Measure getBorderWidth() {
      // Cached on the first call and never recomputed, so border styles changed afterwards do not
      // affect it. The last row's width is the table's bottom border.
      if (borderWidth == null) {
        JCUnit.Measure new_width;
        if (rowNumber + 1 == JCPageTable.this.getRowCount()) {
          new_width = JCPageTable.this.getBottomBorder().getDrawnWidth();
        } else {
          new_width = calculateBorderWidth();
        }
        borderWidth = (JCUnit.Measure)new_width.clone();
      }
      return (JCUnit.Measure)borderWidth.clone();
    }


    /**
    * Return the border width at the bottom of the row.
    */

    protected JCUnit.Measure getBottomBorderWidth() {
      return getBottomBorderWidth(true);
    }


    /**
    * Return the border width at the bottom of the row, halved if fullWidth is false.
    */

    protected JCUnit.Measure getBottomBorderWidth(boolean fullWidth) {
      JCUnit.Measure width, bottom;
      if (JCPageTable.this.isHeader()) {
        bottom = JCPageTable.this.getHeaderBorder().getDrawnWidth();
      } else {
        bottom = JCPageTable.this.getBottomBorder().getDrawnWidth();
      }
      int mode = JCPageTable.this.getBorderMode();
      JCUnit.Measure border = getBorderWidth();
      // Example with departing spans in external mode, a 4pt row border and a 2pt bottom edge: the
      // full width is (4 + 2) / 2 = 3, and the half width is 4 / 2 = 2.
      if (departingSpans == 0) {
        if (rowNumber == JCPageTable.this.getRowCount() - 1 || mode == BORDER_USE_EXTERNAL) {
          width = (JCUnit.Measure)bottom.clone();
        } else {
          width = border;
        }
      } else if (mode == BORDER_USE_INTERNAL) {
        width = border;
      } else {
        if (border.greaterThan(bottom)) {
          width = border;
        } else {
          width = (JCUnit.Measure)bottom.clone();
        }
        if (fullWidth) {
          width.add(bottom);
          width.divide(2.0);
        }
      }
      if (fullWidth == false) {
        width.divide(2.0);
      }
      return width;
    }


    /**
    * Return the border width at the top of the row.
    */

    protected JCUnit.Measure getTopBorderWidth() {
      return getTopBorderWidth(true);
    }


    /**
    * Return the border width at the top of the row, halved if fullWidth is false.
    */

    protected JCUnit.Measure getTopBorderWidth(boolean fullWidth) {
      JCUnit.Measure width, border;
      if (rowNumber > 0) {
        border = JCPageTable.this.getRow(rowNumber - 1).getBorderWidth();
      } else {
        border = new JCUnit.Measure();
      }
      // With headers, the top edge belongs to the header border. Only half of the border above
      // counts, and only when spans arrive; fullWidth gives the same result here.
      if (JCPageTable.this.hasHeaders()) {
        if (arrivingSpans != 0) {
          width = border;
        } else {
          width = new JCUnit.Measure();
        }
        if (fullWidth) {
          width.divide(2.0);
        }
      } else {
        int mode = JCPageTable.this.getBorderMode();
        JCUnit.Measure top = JCPageTable.this.getTopBorder().getDrawnWidth();
        if (mode == BORDER_USE_INTERNAL && rowNumber > 0) {
          width = border;
        } else if (arrivingSpans == 0) {
          width = (JCUnit.Measure)top.clone();
        } else {
          if (top.greaterThan(border)) {
            width = (JCUnit.Measure)top.clone();
          } else {
            width = border;
          }
          if (fullWidth) {
            width.add(top);
            width.divide(2.0);
          }
        }
      }
      if (fullWidth == false) {
        width.divide(2.0);
      }
      return width;
    }


    /**
    * Return the draw height taking top and bottom border widths into account
    * for the edges of the row. This assumes that the row height has
    * already been computed.
    */

    protected JCUnit.Measure getDrawnHeight(boolean first, boolean last) {
      JCUnit.Measure draw_height;
      // Example: a 2pt border above, height 20, extra height 5 and a 4pt border below give 1 + 20
      // + 5 + 2 = 28. Edge rows use the top and bottom width rules instead of the plain half
      // border.
      if (first) {
        draw_height = getTopBorderWidth(false);
      } else {
        draw_height = JCPageTable.this.getRow(rowNumber - 1).getBorderWidth();
        draw_height.divide(2.0);
      }
      draw_height.add(rowHeight);
      draw_height.add(getExtraHeight());
      if (last) {
        draw_height.add(getBottomBorderWidth(false));
      } else {
        JCUnit.Measure tmp_height = getBorderWidth();
        tmp_height.divide(2.0);
        draw_height.add(tmp_height);
      }
      return draw_height;
    }

  }

  /**
  * Inner class used to store column formatting.
  */
  public class Column {
    /** Style of right border for the column. */
    protected JCDrawStyle rightBorder;
    /** Background color for fill of column. */
    protected Color background;
    /** Default values for the cells in the column. */
    protected Cell defaultCell;
    /** Fixed width for column. */
    protected JCUnit.Measure width;
    /** Border width to the right of the column. */
    protected JCUnit.Measure borderWidth;
    /** Arriving spans for the column - maintained as a count. */
    protected int arrivingSpans;
    /** Departing spans for the column - maintained as a count. */
    protected int departingSpans;
    /** Set column number for the object - the column's horizontal position within the table. */
    protected int columnNumber;



    /**
    * Constructor for column object for use with table.
    *
    */

    public Column() {
      rightBorder = null;
      background = null;
      defaultCell = new Cell();
      width = null;
      borderWidth = null;
      columnNumber = -1;
      arrivingSpans = 0;
      departingSpans = 0;
    }

    /**
    * Constructor for column object for use with table at a given position.
    *
    * @param position Column ordinal within table
    */

    public Column(int position) {
      this();
      columnNumber = position;
    }

    /**
    * Constructor for column object for use with table.
    *
    * @param width Column width
    * @param position Column ordinal within table
    */

    public Column(JCUnit.Measure width, int position) {
      this();
      setWidth(width);
      columnNumber = position;
    }

    /**
    * Indicate whether or not the column background color is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isBackgroundColorInherited() {
      if (background == null) return true;
      return false;
    }

    /**
    * Return background color for the column. If inherited, for a header table
    * this will be that of the matching main table column; otherwise it is the
    * table background.
    *
    * @return Table color which will be used
    */

    public Color getBackgroundColor() {
      if (isBackgroundColorInherited()) {
        // A header column with no color of its own follows the matching main table column.
        // columnNumber -1 marks a column with no position.
        if (JCPageTable.this.isHeader() && columnNumber != -1) {
          return JCPageTable.this.mainTable.getColumn(columnNumber).getBackgroundColor();
        }
        return JCPageTable.this.getBackgroundColor();
      }
      return background;
    }

    /**
    * Set background color for column.
    *
    * @param color Requested fill background color for column
    */

    public void setBackgroundColor(Color color) {
      background = color;
    }


    /**
    * Indicate whether or not the style for the right edge of the column
    * is inherited, i.e. set from the table column settings.
    *
    * @return Inheritance flag
    */

    public boolean isBorderStyleInherited() {
      if (rightBorder == null) return true;
      return false;
    }

    /**
    * Return style of border at right hand edge of column for the table.
    *
    * @return Style of column border
    * @see JCDrawStyle
    */

    public JCDrawStyle getBorderStyle() {
      if (isBorderStyleInherited()) {
        if (JCPageTable.this.isHeader() && columnNumber != -1) {
          return JCPageTable.this.mainTable.getColumn(columnNumber).getBorderStyle();
        }
        return JCPageTable.this.getColumnBorder();
      }
      return rightBorder;
    }

    /**
    * Set the style of the border at the edge of the column.
    *
    * @param border Style of column border
    * @see JCDrawStyle
    */

    public void setBorderStyle(JCDrawStyle border) {
      border = border.getImmutable();
      rightBorder = border;
    }

    /**
    * Indicate whether or not the column default cell alignment is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultCellAlignmentInherited() {
      return defaultCell.isCellAlignmentInherited();
    }

    /**
    * Return the default cell alignment for the table column.
    *
    * @return Requested cell alignment. One of <STRONG>JCPageTable.CELL_ALIGNMENT_TOP</STRONG>,
    * <STRONG>JCPageTable.CELL_ALIGNMENT_CENTER</STRONG>, or <STRONG>JCPageTable.CELL_ALIGNMENT_BOTTOM</STRONG>
    * @see #CELL_ALIGNMENT_TOP
    * @see #CELL_ALIGNMENT_CENTER
    * @see #CELL_ALIGNMENT_BOTTOM
    */
    public int getDefaultCellAlignment() {
      if (isDefaultCellAlignmentInherited()) {
        if (JCPageTable.this.isHeader() && columnNumber != -1) {
          return JCPageTable.this.mainTable.getColumn(columnNumber).getDefaultCellAlignment();
        }
        return JCPageTable.this.getDefaultCellAlignment();
      } else {
        // Simplify top or none
        if (JCPageTable.this.isHeader == false && defaultCell.getCellAlignment() == CELL_ALIGNMENT_NONE) {
          return CELL_ALIGNMENT_TOP;
        } else {
          return defaultCell.getCellAlignment();
        }
      }
    }

    /**
    * Set default cell alignment for the column.
    *
    * @param alignment Default cell alignment
    * @see #getDefaultCellAlignment
    */

    public void setDefaultCellAlignment(int alignment) {
      defaultCell.setCellAlignment(alignment);
    }

    /**
    * Indicate whether or not the style for the default cell
    * is inherited, i.e. set from the inheritance hierarchy.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultStyleInherited() {
      return defaultCell.isStyleInherited();
    }

    /**
    * Return the default style for the column. Used by cells that have not defined their own style for text.
    *
    * @return Style for per cell text
    */

    public JCTextStyle getDefaultStyle() {
      if (isDefaultStyleInherited()) {
        if (JCPageTable.this.isHeader() && columnNumber != -1) {
          return JCPageTable.this.mainTable.getColumn(columnNumber).getDefaultStyle();
        }
        return JCPageTable.this.getDefaultStyle();
      }
      return defaultCell.getStyle();
    }

    /**
    * Set the default style for per cell text.
    *
    * @param style Text style
    */

    public void setDefaultStyle(JCTextStyle style) {
      defaultCell.setStyle(style);
    }

    /**
    * Indicate whether or not the value for the bottom cell margin is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultBottomMarginInherited() {
      return defaultCell.isBottomMarginInherited();
    }

    /**
    * Return the default bottom text margin for the table column.
    *
    * @return Width measure distance between bottom of cell text and bottom of cell
    */
    public JCUnit.Measure getDefaultBottomMargin() {
      if (isDefaultBottomMarginInherited()) {
        if (JCPageTable.this.isHeader() && columnNumber != -1) {
          return JCPageTable.this.mainTable.getColumn(columnNumber).getDefaultBottomMargin();
        }
        return JCPageTable.this.getDefaultBottomMargin();
      }
      return defaultCell.getBottomMargin();
    }

    /**
    * Set default bottom text margin for cells in the column.
    *
    * @param width Width of margin measure.
    */

    public void setDefaultBottomMargin(JCUnit.Measure width) {
      defaultCell.setBottomMargin(width);
    }

    /**
    * Indicate whether or not the value for the top cell margin is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultTopMarginInherited() {
      return defaultCell.isTopMarginInherited();
    }

    /**
    * Return the default top text margin for the table column.
    *
    * @return Width measure distance between top of cell text and top of cell
    */
    public JCUnit.Measure getDefaultTopMargin() {
      if (isDefaultTopMarginInherited()) {
        if (JCPageTable.this.isHeader() && columnNumber != -1) {
          return JCPageTable.this.mainTable.getColumn(columnNumber).getDefaultTopMargin();
        }
        return JCPageTable.this.getDefaultTopMargin();
      }
      return defaultCell.getTopMargin();
    }

    /**
    * Set default top text margin for cells in the column.
    *
    * @param width Width of margin measure.
    */

    public void setDefaultTopMargin(JCUnit.Measure width) {
      defaultCell.setTopMargin(width);
    }

    /**
    * Indicate whether or not the value for the left cell margin is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultLeftMarginInherited() {
      return defaultCell.isLeftMarginInherited();
    }

    /**
    * Return the default left text margin for the table column.
    *
    * @return Width measure distance between left side of cell text and left edge of cell
    */
    public JCUnit.Measure getDefaultLeftMargin() {
      if (isDefaultLeftMarginInherited()) {
        if (JCPageTable.this.isHeader() && columnNumber != -1) {
          return JCPageTable.this.mainTable.getColumn(columnNumber).getDefaultLeftMargin();
        }
        return JCPageTable.this.getDefaultLeftMargin();
      }
      return defaultCell.getLeftMargin();
    }

    /**
    * Set default left text margin for cells in the column.
    *
    * @param width Width of margin measure.
    */

    public void setDefaultLeftMargin(JCUnit.Measure width) {
      defaultCell.setLeftMargin(width);
    }

    /**
    * Indicate whether or not the value for the right cell margin is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultRightMarginInherited() {
      return defaultCell.isRightMarginInherited();
    }

    /**
    * Return the default right text margin for the table column.
    *
    * @return Width measure distance between right side of cell text and right edge of cell
    */
    public JCUnit.Measure getDefaultRightMargin() {
      if (isDefaultRightMarginInherited()) {
        if (JCPageTable.this.isHeader() && columnNumber != -1) {
          return JCPageTable.this.mainTable.getColumn(columnNumber).getDefaultRightMargin();
        }
        return JCPageTable.this.getDefaultRightMargin();
      }
      return defaultCell.getRightMargin();
    }

    /**
    * Set default right text margin for cells in the column.
    *
    * @param width Width of margin measure.
    */

    public void setDefaultRightMargin(JCUnit.Measure width) {
      defaultCell.setRightMargin(width);
    }

    /**
    * Indicate whether or not the default column value is unset,
    * i.e. there is no table column label.
    *
    * @return Inheritance flag
    */

    public boolean isDefaultCellValueInherited() {
      if (JCPageTable.this.tableData.getTableColumnLabel(columnNumber) == null) {
        return true;
      } else {
        return false;
      }
    }

    /**
    * Return the default cell data value (column label) for the column.
    *
    * @return default cell data items (the column label)
    */

    public Object getDefaultCellValue() {
      return JCPageTable.this.tableData.getTableColumnLabel(columnNumber);
    }

    /**
    * Set default data value for column label.
    *
    * @param obj Column label value
    */

    public void setDefaultCellValue(Object obj) {
      ((PageTableVectorDataSource)JCPageTable.this.tableData).setColumnLabel(columnNumber, obj);
    }

    /**
    * Get the width of the column.
    *
    *	@return Width measure
    */

    public JCUnit.Measure getWidth() {
      // Returns the stored Measure itself, not a copy. Changing it in place changes the column and
      // every cell still sharing it.
      return width;
    }

    /**
    * Set the width of the column.
    *
    * @param width New width for the column
    */

    public void setWidth(JCUnit.Measure width) {
      if (width.isNegative()) {
        throw new IllegalArgumentException("Invalid column width");
      }
      // Stored as a copy, so the caller's measure stays independent. Cells that took the previous
      // Measure keep it.
      this.width = (JCUnit.Measure)width.clone();
    }

    /**
    * Return the number of the column in the table.
    *
    * @return Column ordinal for the current column of the table
    */

    public int getColumnNumber() {
      return columnNumber;
    }

    /**
    * Add to the arriving span count for the column.
    */

    protected void addArrivingSpan() {
      arrivingSpans++;
    }

    /**
    * Return the number of arriving spans.
    *
    * @return Number of arriving horizontal spans
    */

    protected int getArrivingSpans() {
      return arrivingSpans;
    }

    /**
    * Add to the departing span count for the column.
    */

    protected void addDepartingSpan() {
      departingSpans++;
    }

    /**
    * Return the number of departing spans.
    *
    * @return Number of departing horizontal spans
    */

    protected int getDepartingSpans() {
      return departingSpans;
    }


    /**
    * Calculate the required border width to the right of the column.
    * Returns the same as the border style width unless a header column or
    * a cell contains a wider border.
    */

    private JCUnit.Measure calculateBorderWidth() {
      // Main table columns also consider the header column's width, since both tables share the
      // line. Header columns skip that check, so the two never call into each other. A spanned
      // cell is counted once, in its origin row, when the span ends at this column.
      JCUnit.Measure width = getBorderStyle().getDrawnWidth();
      List row_list = JCPageTable.this.getRowList();
      int row_count = row_list.size();
      if (JCPageTable.this.isHeader() == false &&
          JCPageTable.this.header != null) {
        JCUnit.Measure tmp_width = JCPageTable.this.header.getColumn(columnNumber).getBorderWidth();
        if (tmp_width.greaterThan(width)) {
          width = tmp_width;
        }
      }
      for (int r = 0; r < row_count; r++) {
        Row row = (Row)row_list.get(r);
        if (row != UNINITIALISED_ROW) {
          List cell_list = row.getCellList();
          if (cell_list.size() > columnNumber) {
            Cell cell = (Cell)cell_list.get(columnNumber);
            if (cell != UNINITIALISED_CELL) {
              if (cell.isSpanned()) {
                Point origin = cell.getSpanOrigin();
                if (origin.y != r) {
                  continue;
                }
                cell = JCPageTable.this.getCell(origin.y, origin.x);
                if (origin.x + cell.getSpanColumns() - 1 != columnNumber) {
                  continue;
                }
              }
              if (cell.isRightBorderInherited() == false) {
                JCUnit.Measure tmp_width = cell.getRightBorderStyle().getDrawnWidth();
                if (tmp_width.greaterThan(width)) {
                  width = tmp_width;
                }
              }
            }
          }
        }
      }
      return width;
    }


    /**
    * Return the border width to the left of the column.
    */

    protected JCUnit.Measure getLeftBorderWidth() {
      return getLeftBorderWidth(true);
    }


    /**
    * Return true if there are no arriving spans both locally and for the corresponding header or main table column.
    */

    protected boolean noArrivingSpans() {
      boolean local = arrivingSpans == 0;
      // Without a header or main table there is no other column to hold spans.
      boolean remote = true;
      if (JCPageTable.this.isHeader()) {
        remote = (mainTable.getColumn(columnNumber).getArrivingSpans() == 0);
      } else if (JCPageTable.this.hasHeaders()) {
        remote = (header.getColumn(columnNumber).getArrivingSpans() == 0);
      }
      if (local && remote) {
        return true;
      }
      return false;
    }


    /**
    * Return true if there are no departing spans both locally and for the corresponding header or main table column.
    */

    protected boolean noDepartingSpans() {
      boolean local = departingSpans == 0;
      boolean remote = true;
      if (JCPageTable.this.isHeader()) {
        remote = (mainTable.getColumn(columnNumber).getDepartingSpans() == 0);
      } else if (JCPageTable.this.hasHeaders()) {
        remote = (header.getColumn(columnNumber).getDepartingSpans() == 0);
      }
      if (local && remote) {
        return true;
      }
      return false;
    }


    /**
    * Return the border width to the left of the column, halved if fullWidth is false.
    */

    protected JCUnit.Measure getLeftBorderWidth(boolean fullWidth) {
      JCUnit.Measure width, border;
      if (columnNumber > 0) {
        if (JCPageTable.this.isHeader()) {
          border = JCPageTable.this.mainTable.getColumn(columnNumber - 1).getBorderWidth();
        } else {
          border = JCPageTable.this.getColumn(columnNumber - 1).getBorderWidth();
        }
      } else {
        border = new JCUnit.Measure();
      }
      int mode = JCPageTable.this.getBorderMode();
      JCUnit.Measure left = JCPageTable.this.getLeftBorderWidth();
      if (mode == BORDER_USE_INTERNAL && columnNumber > 0) {
        width = border;
      } else if (noArrivingSpans()) {
        width = (JCUnit.Measure)left.clone();
      } else {
        if (left.greaterThan(border)) {
          width = (JCUnit.Measure)left.clone();
        } else {
          width = border;
        }
        if (fullWidth) {
          width.add(left);
          width.divide(2.0);
        }
      }
      if (fullWidth == false) {
        width.divide(2.0);
      }
      return width;
    }


    /**
    * Return the border width to the right of the column.
    */

    protected JCUnit.Measure getRightBorderWidth() {
      return getRightBorderWidth(true);
    }


    /**
    * Return the border width to the right of the column, halved if fullWidth is false.
    */

    protected JCUnit.Measure getRightBorderWidth(boolean fullWidth) {
      JCUnit.Measure width, border;
      int mode = JCPageTable.this.getBorderMode();
      JCUnit.Measure right = JCPageTable.this.getRightBorderWidth();
      if (JCPageTable.this.isHeader()) {
        border = mainTable.getColumn(columnNumber).getBorderWidth();
      } else {
        border = getBorderWidth();
      }
      if (noDepartingSpans()) {
        if (columnNumber == JCPageTable.this.getColumnCount() - 1 || mode == JCPageTable.BORDER_USE_EXTERNAL) {
          width = (JCUnit.Measure)right.clone();
        } else {
          width = border;
        }
      } else if (mode == JCPageTable.BORDER_USE_INTERNAL) {
        width = border;
      } else {
        if (border.greaterThan(right)) {
          width = border;
        } else {
          width = (JCUnit.Measure)right.clone();
        }
        if (fullWidth) {
          width.add(right);
          width.divide(2.0);
        }
      }
      if (fullWidth == false) {
        width.divide(2.0);
      }
      return width;
    }

    /**
    * Return the draw width taking left and right border widths into account
    * for the edges of the column.
    */

    protected JCUnit.Measure getDrawnWidth(boolean first, boolean last) {
      JCUnit.Measure draw_width;
      if (first) {
        draw_width = getLeftBorderWidth(false);
      } else {
        if (JCPageTable.this.isHeader()) {
          // A header's inner column borders are the main table's, so both tables break at the same
          // x positions. Example: borders of 2 and 4 around a 50pt column give 1 + 50 + 2 = 53.
          draw_width = JCPageTable.this.mainTable.getColumn(columnNumber - 1).getBorderWidth();
        } else {
          draw_width = JCPageTable.this.getColumn(columnNumber - 1).getBorderWidth();
        }
        draw_width.divide(2.0);
      }
      draw_width.add(width);
      if (last) {
        draw_width.add(getRightBorderWidth(false));
      } else {
        JCUnit.Measure tmp_width;
        if (JCPageTable.this.isHeader()) {
          tmp_width = JCPageTable.this.mainTable.getColumn(columnNumber).getBorderWidth();
        } else {
          tmp_width = getBorderWidth();
        }
        tmp_width.divide(2.0);
        draw_width.add(tmp_width);
      }
      return draw_width;
    }


    /**
    * Return the border width right of the column.
    */

    protected JCUnit.Measure getBorderWidth() {
      // Cached on the first call. The last column's width is the table's right border.
      if (borderWidth == null) {
        JCUnit.Measure new_width;
        if (columnNumber + 1 == JCPageTable.this.getColumnCount()) {
          new_width = JCPageTable.this.getRightBorder().getDrawnWidth();
        } else {
          new_width = calculateBorderWidth();
        }
        borderWidth = (JCUnit.Measure)new_width.clone();
      }
      return (JCUnit.Measure)borderWidth.clone();
    }

  }

  /**
  * Inner-class used to store a cell, its formatting, frame and span requirements.
  */


  public class Cell {


    /** Style of background for the cell. */
    protected Color background;
    /** Style of bottom border for the cell. */
    protected JCDrawStyle bottomBorder;
    /** Style of right border for the cell. */
    protected JCDrawStyle rightBorder;
    /** TextStyle for the cell. */
    protected JCTextStyle textStyle;
    /** Alignment from CELL_ALIGNMENT_NONE, CELL_ALIGNMENT_TOP, CELL_ALIGNMENT_CENTER, or CELL_ALIGNMENT_BOTTOM. */
    protected int cellAlignment;
    /** Measure for distance between bottom edge of cell and bottom of text region. */
    protected JCUnit.Measure bottomMargin;
    /** Measure for distance between left side of cell and left edge of text region. */
    protected JCUnit.Measure leftMargin;
    /** Measure for distance between right side of cell and right edge of text region. */
    protected JCUnit.Measure rightMargin;
    /** Measure for distance between top edge of cell and top of text region. */
    protected JCUnit.Measure topMargin;
    /** Reference to the row owning the cell, if any. */
    protected Row rowParent;
    /** Reference to the column owning the cell, if any. */
    protected Column columnParent;
    /** Frame for the principal content of the cell. */
    protected JCFrame frame;
    /** Cell height if fixed, else null. */
    protected JCUnit.Measure cellHeight;
    /** Fixed width for cell, or null if to be set from column. */
    protected JCUnit.Measure width;
    /** Row number in the table for the cell. */
    protected int rowNumber;
    /** Column number in the table for the cell. */
    protected int columnNumber;
    /** Flag indicating whether or not the cell is spanned either horizontally or vertically (or both). */
    protected boolean isSpanned;
    /** Position of the origin for the cell within the table. */
    protected Point spanOrigin;
    /** Number of spanned rows. */
    protected int spanRows;
    /** Number of spanned columns. */
    protected int spanColumns;



    /**
    * Constructor for a cell object.
    */

    public Cell() {
      background = null;
      bottomBorder = null;
      rightBorder = null;
      textStyle = null;
      cellAlignment = JCPageTable.CELL_ALIGNMENT_NONE;
      bottomMargin = null;
      leftMargin = null;
      rightMargin = null;
      topMargin = null;
      frame = null;
      cellHeight = null;
      width = null;
      isSpanned = false;
      spanRows = 0;
      spanColumns = 0;
      rowParent = null;
      rowNumber = 0;
      columnParent = null;
      columnNumber = 0;
    }

    /**
    * Constructor for a cell object within a row at a given column.
    */

    public Cell(Row parent, int position) {
      this();
      rowParent = parent;
      rowNumber = rowParent.getRowNumber();
      columnNumber = position;
      columnParent = JCPageTable.this.getColumn(position);
      // The cell shares its column's Measure object until setWidth gives it its own copy.
      width = columnParent.getWidth(); // Starting value
      // A cell created in a fixed-height row takes that height.
      if (rowParent.hasFixedHeight()) {
        cellHeight = (JCUnit.Measure)rowParent.getHeight().clone();
      }
    }

    /**
    * Indicate whether or not the cell background color is inherited,
    * i.e. set from the row or column settings.
    *
    * @return Inheritance flag
    */

    public boolean isBackgroundColorInherited() {
      if (background == null) return true;
      return false;
    }

    /**
    * Return background color for the cell.
    *
    * <P> If the table dominance is set to ROW, the color will be taken from
    * the row before the column. If the table dominance is set to COLUMN,
    * the column takes precedence.
    *
    * @return Background color, or can also be null for clear fill
    */

    public Color getBackgroundColor() {
      // With row dominance, a row's own color wins, otherwise the column's, which falls back to
      // the table. Column dominance reverses this. A cell with no row, such as a default cell,
      // returns its own field, which is null here.
      if (isBackgroundColorInherited()) {
        if (rowParent == null) {
          return background;
        }
        if (JCPageTable.this.dominance == JCPageTable.ROW_DOMINANCE) {
          if (rowParent.isBackgroundColorInherited() == true) {
            return columnParent.getBackgroundColor();
          } else {
            return rowParent.getBackgroundColor();
          }
        } else {
          if (columnParent.isBackgroundColorInherited() == true) {
            return rowParent.getBackgroundColor();
          } else {
            return columnParent.getBackgroundColor();
          }
        }
      }
      return background;
    }

    /**
    * Set background color for cell.
    *
    * @param color Requested fill background color for cell
    */

    public void setBackgroundColor(Color color) {
      background = color;
      // Keeps an existing frame's color in step. A frame created later by getFrame is not given
      // this color.
      if (frame != null) {
        frame.setColor(color);
      }
    }

    /**
    * Indicate whether or not the style for the bottom edge of the cell
    * is inherited, i.e. set from the row or table settings.
    *
    * @return Inheritance flag
    */

    public boolean isBottomBorderInherited() {
      if (bottomBorder == null) return true;
      return false;
    }

    /**
    * Return style of border at bottom edge of cell for the table.
    *
    * @return Style of cell border
    * @see JCDrawStyle
    */

    public JCDrawStyle getBottomBorderStyle() {
      if (isBottomBorderInherited()) {
        if (rowParent == null) {
          return JCPageTable.this.getRowBorder();
        }
        if (isSpanned == false) {
          return rowParent.getBorderStyle();
        } else { // Spanned, first get the root cell, then work down
          Cell root_cell = JCPageTable.this.getCell(spanOrigin.y, spanOrigin.x);
          Row row = JCPageTable.this.getRow(root_cell.getRowNumber() + root_cell.getSpanRows() - 1);
          return row.getBorderStyle();
        }
      }
      return bottomBorder;
    }

    /**
    * Set the style of the border at the bottom of the cell.
    *
    * @param border Style of cell border
    * @see JCDrawStyle
    */

    public void setBottomBorderStyle(JCDrawStyle border) {
      border = border.getImmutable();
      bottomBorder = border;
    }

    /**
    * Indicate whether or not the style for the right edge of the cell
    * is inherited, i.e. set from the column or table settings.
    *
    * @return Inheritance flag
    */

    public boolean isRightBorderInherited() {
      if (rightBorder == null) return true;
      return false;
    }

    /**
    * Return style of border at right hand edge of cell for the table.
    *
    * @return Style of cell border
    * @see JCDrawStyle
    */

    public JCDrawStyle getRightBorderStyle() {
      if (isRightBorderInherited()) {
        if (rowParent == null) {
          return JCPageTable.this.getColumnBorder();
        }
        if (isSpanned == false) {
          return columnParent.getBorderStyle();
        } else { // Spanned, first get the root cell, then work across
          // A spanned cell's right edge is that of the span's last column.
          Cell root_cell = JCPageTable.this.getCell(spanOrigin.y, spanOrigin.x);
          Column column = JCPageTable.this.getColumn(root_cell.getColumnNumber() + root_cell.getSpanColumns() - 1);
          return column.getBorderStyle();
        }
      }
      return rightBorder;
    }

    /**
    * Set the style of the border at the right hand edge of the cell.
    *
    * @param border Style of cell border
    * @see JCDrawStyle
    */

    public void setRightBorderStyle(JCDrawStyle border) {
      border = border.getImmutable();
      rightBorder = border;
    }

    /**
    * Indicate whether or not the cell alignment is inherited,
    * i.e. set from the row or column settings.
    *
    * @return Inheritance flag
    */

    public boolean isCellAlignmentInherited() {
      // CELL_ALIGNMENT_NONE is the unset value, so setting it again makes the cell inherit.
      if (cellAlignment == JCPageTable.CELL_ALIGNMENT_NONE) {
        return true;
      }
      return false;
    }

    /**
    * Return the cell alignment for the table cell.
    *
    * <P> If the table dominance is set to ROW, the value will be taken from
    * the row before the column. If the table dominance is set to COLUMN,
    * the column takes precedence.
    *
    * @return Requested cell alignment. One of JCPageTable.CELL_ALIGNMENT_TOP
    * JCPageTable.CELL_ALIGNMENT_CENTER, or JCPageTable.CELL_ALIGNMENT_BOTTOM
    * @see #CELL_ALIGNMENT_TOP
    * @see #CELL_ALIGNMENT_CENTER
    * @see #CELL_ALIGNMENT_BOTTOM
    */
    public int getCellAlignment() {
      if (isCellAlignmentInherited()) {
        if (rowParent == null) {
          return cellAlignment;
        }
        if (JCPageTable.this.dominance == JCPageTable.ROW_DOMINANCE) {
          if (rowParent.isDefaultCellAlignmentInherited()) {
            return columnParent.getDefaultCellAlignment();
          } else {
            return rowParent.getDefaultCellAlignment();
          }
        } else {
          if (columnParent.isDefaultCellAlignmentInherited()) {
            return rowParent.getDefaultCellAlignment();
          } else {
            return columnParent.getDefaultCellAlignment();
          }
        }
      }
      return cellAlignment;
    }

    /**
    * Set cell vertical alignment.
    *
    * @param alignment Cell alignment
    * @see #getCellAlignment
    */

    public void setCellAlignment(int alignment) {
      // Accepts 1 to 4, CELL_ALIGNMENT_NONE included.
      if (alignment > 0 && alignment <= 4) {
        cellAlignment = alignment;
      } else {
        throw new IllegalArgumentException("Unrecognised cell alignment");
      }
    }

    /**
    * Indicate whether or not the style for the cell is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isStyleInherited() {
      if (textStyle == null) return true;
      return false;
    }

    /**
    * Return style of text for the cell.
    *
    * @return Style of text
    * @see JCTextStyle
    */

    public JCTextStyle getStyle() {
      if (isStyleInherited()) {
        if (rowParent == null) {
          return JCPageTable.this.getDefaultStyle();
        }
        if (JCPageTable.this.dominance == JCPageTable.ROW_DOMINANCE) {
          if (rowParent.isDefaultStyleInherited() == true) {
            return columnParent.getDefaultStyle();
          } else {
            return rowParent.getDefaultStyle();
          }
        } else {
          if (columnParent.isDefaultStyleInherited() == true) {
            return rowParent.getDefaultStyle();
          } else {
            return columnParent.getDefaultStyle();
          }
        }
      }
      return textStyle;
    }

    /**
    * Set the text style for the cell.
    *
    * @param style Style of text
    * @see JCTextStyle
    */

    public void setStyle(JCTextStyle style) {
      style = style.getImmutable();
      textStyle = style;
    }

    /**
    * Indicate whether or not the value for the bottom cell margin is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isBottomMarginInherited() {
      if (bottomMargin == null) {
        return true;
      } else {
        return false;
      }
    }

    /**
    * Return the bottom text margin for the cell.
    * The margin separates text from the edges of the cells.
    *
    * <P> If the table dominance is set to ROW, the value will be taken from
    * the row before the column. If the table dominance is set to COLUMN,
    * the column takes precedence.
    *
    * @return Bottom margin for cell text
    * @see JCUnit.Measure
    */
    public JCUnit.Measure getBottomMargin() {
      if (isBottomMarginInherited()) {
        if (rowParent == null) {
          return JCPageTable.this.getDefaultBottomMargin();
        }
        if (JCPageTable.this.dominance == JCPageTable.ROW_DOMINANCE) {
          if (rowParent.isDefaultBottomMarginInherited()) {
            return columnParent.getDefaultBottomMargin();
          } else {
            return rowParent.getDefaultBottomMargin();
          }
        } else {
          if (columnParent.isDefaultBottomMarginInherited()) {
            return rowParent.getDefaultBottomMargin();
          } else {
            return columnParent.getDefaultBottomMargin();
          }
        }
      } else {
        return bottomMargin;
      }
    }

    /**
    * Set the bottom text margin for the cell.
    * The margin separates text from the edges of the cells.
    *
    * @param width Bottom text margin, must be non-negative
    */

    public void setBottomMargin(JCUnit.Measure width) {
      if (width.isNegative()) {
        throw new IllegalArgumentException("Margin width must be non-negative");
      }
      bottomMargin = width;
    }

    /**
    * Indicate whether or not the value for the top cell margin is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isTopMarginInherited() {
      if (topMargin == null) {
        return true;
      } else {
        return false;
      }
    }

    /**
    * Return the top text margin for the cell.
    * The margin separates text from the edges of the cells.
    *
    * <P> If the table dominance is set to ROW, the value will be taken from
    * the row before the column. If the table dominance is set to COLUMN,
    * the column takes precedence.
    *
    * @return Top margin for cell text
    * @see JCUnit.Measure
    */
    public JCUnit.Measure getTopMargin() {
      if (isTopMarginInherited()) {
        if (rowParent == null) {
          return JCPageTable.this.getDefaultTopMargin();
        }
        if (JCPageTable.this.dominance == JCPageTable.ROW_DOMINANCE) {
          if (rowParent.isDefaultTopMarginInherited()) {
            return columnParent.getDefaultTopMargin();
          } else {
            return rowParent.getDefaultTopMargin();
          }
        } else {
          if (columnParent.isDefaultTopMarginInherited()) {
            return rowParent.getDefaultTopMargin();
          } else {
            return columnParent.getDefaultTopMargin();
          }
        }
      } else {
        return topMargin;
      }
    }

    /**
    * Set the top text margin for the cell.
    * The margin separates text from the edges of the cells.
    *
    * @param width Top text margin, must be non-negative
    */

    public void setTopMargin(JCUnit.Measure width) {
      if (width.isNegative()) {
        throw new IllegalArgumentException("Margin width must be non-negative");
      }
      topMargin = width;
    }

    /**
    * Indicate whether or not the value for the left cell margin is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isLeftMarginInherited() {
      if (leftMargin == null) {
        return true;
      } else {
        return false;
      }
    }

    /**
    * Return the left text margin for the cell.
    * The margin separates text from the edges of the cells.
    *
    * <P> If the table dominance is set to ROW, the value will be taken from
    * the row before the column. If the table dominance is set to COLUMN,
    * the column takes precedence.
    *
    * @return Left margin for cell text
    * @see JCUnit.Measure
    */
    public JCUnit.Measure getLeftMargin() {
      if (isLeftMarginInherited()) {
        if (rowParent == null) {
          return JCPageTable.this.getDefaultLeftMargin();
        }
        if (JCPageTable.this.dominance == JCPageTable.ROW_DOMINANCE) {
          if (rowParent.isDefaultLeftMarginInherited()) {
            return columnParent.getDefaultLeftMargin();
          } else {
            return rowParent.getDefaultLeftMargin();
          }
        } else {
          if (columnParent.isDefaultLeftMarginInherited()) {
            return rowParent.getDefaultLeftMargin();
          } else {
            return columnParent.getDefaultLeftMargin();
          }
        }
      } else {
        return leftMargin;
      }
    }

    /**
    * Set the left text margin for the cell, resizing its frame if any.
    * The margin separates text from the edges of the cells.
    *
    * @param width Left text margin, must be non-negative
    */

    public void setLeftMargin(JCUnit.Measure width) {
      if (width.isNegative()) {
        throw new IllegalArgumentException("Margin width must be non-negative");
      }
      leftMargin = width;
      // Default cells of the table, a row or a column have no row and only store the margin.
      if (rowParent == null) return;
      // Example: a 72pt cell with a 2pt right margin and a new 4pt left margin gets a 66pt frame.
      JCUnit.Measure cell_width = (JCUnit.Measure)getWidth().clone();
      cell_width.subtract(getRightMargin());
      cell_width.subtract(width);
      if (frame != null) {
        JCUnit.Dimension frame_size = frame.getSize();
        frame_size.setWidth(cell_width);
        frame.setSize(frame_size);
      }
    }

    /**
    * Indicate whether or not the value for the right cell margin is inherited.
    *
    * @return Inheritance flag
    */

    public boolean isRightMarginInherited() {
      if (rightMargin == null) {
        return true;
      } else {
        return false;
      }
    }

    /**
    * Return the right text margin for the cell.
    * The margin separates text from the edges of the cells.
    *
    * <P> If the table dominance is set to ROW, the value will be taken from
    * the row before the column. If the table dominance is set to COLUMN,
    * the column takes precedence.
    *
    * @return Right margin for cell text
    * @see JCUnit.Measure
    */
    public JCUnit.Measure getRightMargin() {
      if (isRightMarginInherited()) {
        if (rowParent == null) {
          return JCPageTable.this.getDefaultRightMargin();
        }
        if (JCPageTable.this.dominance == JCPageTable.ROW_DOMINANCE) {
          if (rowParent.isDefaultRightMarginInherited()) {
            return columnParent.getDefaultRightMargin();
          } else {
            return rowParent.getDefaultRightMargin();
          }
        } else {
          if (columnParent.isDefaultRightMarginInherited()) {
            return rowParent.getDefaultRightMargin();
          } else {
            return columnParent.getDefaultRightMargin();
          }
        }
      } else {
        return rightMargin;
      }
    }

    /**
    * Set the right text margin for the cell, resizing its frame if any.
    * The margin separates text from the edges of the cells.
    *
    * @param width Right text margin, must be non-negative
    */

    public void setRightMargin(JCUnit.Measure width) {
      if (width.isNegative()) {
        throw new IllegalArgumentException("Margin width must be non-negative");
      }
      rightMargin = width;
      if (rowParent == null) return;
      JCUnit.Measure cell_width = (JCUnit.Measure)getWidth().clone();
      cell_width.subtract(getLeftMargin());
      cell_width.subtract(width);
      if (frame != null) {
        JCUnit.Dimension frame_size = frame.getSize();
        frame_size.setWidth(cell_width);
        frame.setSize(frame_size);
      }
    }

    /**
    * Indicate whether or not no value has been set for the cell in the table data.
    *
    * @return Inheritance flag
    */

    public boolean isCellValueInherited() {
      Vector dataRows = ((PageTableVectorDataSource)JCPageTable.this.tableData).getCells();
      if (rowNumber >= dataRows.size()) return true;
      Vector dataCells = (Vector)dataRows.get(rowNumber);
      if (columnNumber >= dataCells.size()) return true;
      if (dataCells.get(columnNumber) == null) return true;
      return false;
    }

    /**
    * Return the cell data for the cell.
    *
    * @return Cell data values
    * @see java.lang.Object
    */

    public Object getCellValue() {
      if (rowParent == null) return null;
      return JCPageTable.this.tableData.getTableDataItem(rowNumber, columnNumber);
    }


    /**
    * Set the data value for the cell in the table.
    *
    * @param value Value for table cell
    */

    public void setCellValue(Object value) {
      if (rowParent == null) return;
      JCPageTable.this.tableData.setTableDataItem(value, rowNumber, columnNumber);
    }

    /**
    * Return height for the cell, including margins and frame contents.
    *
    * @return Height of cell
    */

    public JCUnit.Measure getHeight() {
      // A fixed row height wins, then a height already settled on the cell. Otherwise the result
      // is the margins plus the text so far.
      if (rowParent.hasFixedHeight()) {
        return rowParent.getHeight();
      } else if (cellHeight != null) {
        return cellHeight;
      }
      JCUnit.Measure new_height = (JCUnit.Measure)getTopMargin().clone();
      new_height.add(getBottomMargin());
      if (frame != null) {
        JCUnit.Measure frame_height;
        JCUnit.Measure existingFrameHeight = frame.getSize().getHeight();
        // When the frame's height is flexible or not positive, the height of the text so far is
        // taken from the insertion point.
        if (existingFrameHeight.equals(JCFrame.FLEXIBLE_SIZE) || (existingFrameHeight.greaterThan(new JCUnit.Measure(0.0)) == false)) {
          frame_height = frame.getInsertionPoint().getY();
        } else {
          frame_height = frame.getSize().getHeight();
        }
        frame_height.add(frame.getMargins().getBottom());
        new_height.add(frame_height);
      }
      return new_height;
    }

    /**
    * Set a fixed height for the cell, resizing its frame if any.
    *
    * @param height New height for the cell
    */

    public void setHeight(JCUnit.Measure height) {
      if (height.isNegative()) {
        throw new IllegalArgumentException("Invalid cell height");
      }
      cellHeight = (JCUnit.Measure)height.clone();
      // Example: a 30pt cell with 2pt top and bottom margins gets a 26pt frame. Margins larger
      // than the height give a frame height of zero.
      JCUnit.Measure tmp_height = (JCUnit.Measure)height.clone();
      if (frame != null) {
        tmp_height.subtract(getTopMargin());
        tmp_height.subtract(getBottomMargin());
        if (tmp_height.isNegative()) {
          tmp_height.distance = 0;
        }
        JCUnit.Dimension size = frame.getSize();
        size.setHeight(tmp_height);
        frame.setSize(size);
      }
    }

    /**
    * Return width for the cell, taken from the column if not set.
    *
    * @return Width of cell
    */

    public JCUnit.Measure getWidth() {
      if (width == null) return columnParent.getWidth();
      return width;
    }

    /**
    * Set width for the cell, resizing its frame if any.
    *
    * @param width New width for the cell
    */

    public void setWidth(JCUnit.Measure width) {
      if (width.isNegative()) {
        throw new IllegalArgumentException("Invalid cell width");
      }
      this.width = (JCUnit.Measure)width.clone();
      JCUnit.Measure tmp_width = (JCUnit.Measure)width.clone();
      if (leftMargin != null) tmp_width.subtract(leftMargin);
      if (rightMargin != null) tmp_width.subtract(rightMargin);
      if (tmp_width.isNegative()) {
        tmp_width.distance = 0;
      }
      if (frame != null) {
        JCUnit.Dimension size = frame.getSize();
        size.width = tmp_width.getAs(size.units);
        frame.setSize(size);
      }
    }

    /**
    * Return the frame associated with a cell, creating it if necessary.
    * For a spanned cell the frame of the span origin is returned.
    */

    public JCFrame getFrame() {
      // Every cell of a span prints into the origin's frame.
      if (isSpanned == true) {
        if (spanOrigin.y != rowNumber || spanOrigin.x != columnNumber) {
          return JCPageTable.this.getCell(spanOrigin.y, spanOrigin.x).getFrame();
        }
      }
      if (frame == null) {
        // Uses the width field, which for a span origin is the full span width set by spanCells.
        // Example: 72pt with 2pt margins on each side gives a 68pt frame.
        JCUnit.Measure frame_width = (JCUnit.Measure)width.clone();
        frame_width.subtract(getLeftMargin());
        frame_width.subtract(getRightMargin());
        if (frame_width.isNegative()) {
          frame_width.distance = 0;
        }
        JCUnit.Dimension frame_size = new JCUnit.Dimension(frame_width.units);
        frame_size.setWidth(frame_width);
        JCUnit.Measure frame_height;
        // Without a fixed height the frame is flexible and grows with its text.
        if (cellHeight != null) {
          frame_height = (JCUnit.Measure)cellHeight.clone();
          frame_height.subtract(getTopMargin());
          frame_height.subtract(getBottomMargin());
          if (frame_height.isNegative()) {
            frame_height.distance = 0;
          }
        } else {
          frame_height = (JCUnit.Measure)JCFrame.FLEXIBLE_SIZE.clone();
        }
        frame_size.setHeight(frame_height);
        String frame_name = "cell_frame_" + rowNumber + "_" + columnNumber;
        frame = new JCFrame(frame_name, JCPageTable.this.getDocument());
        frame.setSize(frame_size);
      }
      return frame;
    }

    /**
    * Return the frame associated with a cell, without creating one if it does not exist.
    */

    public JCFrame getFrameRaw() {
      return frame;
    }


    /**
    * Returns true if the cell is spanned in any way with other cells.
    */

    public boolean isSpanned() {
      return isSpanned;
    }

    /**
    * Return the span origin for the cell, or (-1, -1) if not spanned.
    */

    public Point getSpanOrigin() {
      if (isSpanned == false) {
        // Unspanned cells get a new (-1, -1). Spanned cells get the stored Point itself, with x as
        // the column and y as the row.
        return new Point(-1, -1);
      }
      return spanOrigin;
    }

    /**
    * Set the position of the origin for the spanned cell.
    */

    public void setSpanOrigin(Point origin) {
      spanOrigin = new Point(origin);
      isSpanned = true;
    }

    /**
    * Set the position of the origin for the spanned cell.
    */

    public void setSpanOrigin(int row, int column) {
      // Point holds the column in x and the row in y.
      spanOrigin = new Point(column, row);
      isSpanned = true;
    }

    /**
    * Return the number of spanned rows (if any) starting at the cell.
    */

    public int getSpanRows() {
      return spanRows;
    }

    /**
    * Return the number of spanned columns (if any) starting at the cell.
    */

    public int getSpanColumns() {
      return spanColumns;
    }

    /**
    * Set the number of spanned rows and columns if this is a spanned cell.
    */

    public void setSpanSize(int rows, int columns) {
      // Only the origin cell is given a size. The other cells of a span report 0 rows and 0
      // columns.
      if (rows < 1 || columns < 1 || columns > getColumnCount()) {
        throw new IllegalArgumentException("Invalid span size");
      }
      spanRows = rows;
      spanColumns = columns;
    }

    /**
    * Return the column parent.
    */

    public Column getColumn() {
      return columnParent;
    }

    /**
    * Return the column number.
    */

    public int getColumnNumber() {
      return columnNumber;
    }

    /**
    * Return the row parent.
    */

    public Row getRow() {
      return rowParent;
    }

    /**
    * Return the row number.
    */

    public int getRowNumber() {
      return rowNumber;
    }

    /**
    * Return the height required for the cell contents and margins.
    */

    public JCUnit.Measure fixHeight() {
      JCUnit.Measure new_height = (JCUnit.Measure)getTopMargin().clone();
      new_height.add(getBottomMargin());
      if (frame != null) {
        // The frame is completed and set to the height of its text before it is measured.
        frame.complete();
        JCUnit.Measure frame_height;
        JCUnit.Measure existingFrameHeight = frame.getSize().getHeight();
        if (existingFrameHeight.equals(JCFrame.FLEXIBLE_SIZE) || (existingFrameHeight.greaterThan(new JCUnit.Measure(0.0)) == false)) {
          frame_height = frame.getInsertionPoint().getY();
        } else {
          frame_height = frame.getSize().getHeight();
        }
        frame_height.add(frame.getMargins().getBottom());
        JCUnit.Dimension frame_size = frame.getSize();
        frame_size.setHeight(frame_height);
        frame.setSize(frame_size);
        new_height.add(frame_height);
      } else {
        // A cell with no frame is sized from its data value's preferred renderer height, taken as
        // points.
        if (JCPageTable.this.tableData != null) {
          Object cellData = JCPageTable.this.tableData.getTableDataItem(rowNumber, columnNumber);
          if (cellData != null) {
            // We need to work out what the size of the cell is based on its
            // contents.
            Class type = cellData.getClass();
            JCCellRenderer cr = EditorRendererRegistry.getCentralRegistry().getCellRendererInstance(type, null);
            JCCellInfo cellInfo = new PageTableCellInfo(JCPageTable.this, rowNumber, columnNumber);
            Dimension prefSize;

            if (cr instanceof JCComponentCellRenderer) {
              Component cellComponent = ((JCComponentCellRenderer)cr).getRendererComponent(
                  cellInfo, cellData, false);
              prefSize = cellComponent.getPreferredSize();
            } else {
              Graphics gc = JCPageTable.this.document.getPrinter().getGraphics();
              prefSize = ((JCLightCellRenderer)cr).getPreferredSize(gc, cellInfo, cellData);
            }
            new_height.add(new JCUnit.Measure(JCUnit.POINTS, prefSize.height));
          }
        }
      }
      // The first result is stored in cellHeight, so later calls return it unchanged. A fixed row
      // height still wins.
      if (rowParent.hasFixedHeight()) {
        return rowParent.getHeight();
      } else if (cellHeight != null) {
        return cellHeight;
      }
      cellHeight = new_height;
      return cellHeight;
    }

    /**
    * Return the style of the bottom edge of the cell, provided the cell is not
    * spanned vertically, or it is at the bottom of the span. Returns null otherwise.
    */

    protected JCDrawStyle getBottomEdgeStyle() {
      JCDrawStyle border;
      // Returning null for rows above the bottom of a span is what leaves the row line open
      // through a vertical span.
      if (isSpanned == true) {
        Cell root_cell = JCPageTable.this.getCell(spanOrigin.y, spanOrigin.x);
        if (spanOrigin.y + root_cell.getSpanRows() - 1 > rowNumber) {
          return null;
        }
        border = root_cell.getBottomBorderStyle();
      } else {
        border = getBottomBorderStyle();
      }
      return border;
    }

    /**
    * Return the style of the right hand edge of the cell, provided the cell is not
    * spanned horizontally, or it is at the right of the span. Returns null otherwise.
    */

    protected JCDrawStyle getRightEdgeStyle() {
      JCDrawStyle border;
      if (isSpanned == true) {
        Cell root_cell = JCPageTable.this.getCell(spanOrigin.y, spanOrigin.x);
        if (spanOrigin.x + root_cell.getSpanColumns() - 1 > columnNumber) {
          return null;
        }
        border = root_cell.getRightBorderStyle();
      } else {
        border = getRightBorderStyle();
      }
      return border;
    }

    /**
    * Paste cell or span contents to frame at the specified position.
    *
    * @param target Frame to receive the contents
    * @param x0 X position for the contents
    * @param y0 Y position for the contents
    */

    protected void paste(JCFrame target, JCUnit.Measure x0, JCUnit.Measure y0) {
      // The frame is cloned for each paste, so the same cell can be placed in several ranges or
      // pages.
      JCFrame new_frame = (JCFrame)frame.clone();
      JCUnit.Point location = new JCUnit.Point(x0.units, x0.distance, y0.distance);
      if (y0.units != x0.units) {
        location.y = y0.getAs(x0.units);
      }
      new_frame.setLocation(location);
      target.getFrameList().add(new_frame);
    }

    /**
    * Paste cell or span contents to frame at the specified position using the clip mask
    * to restrict the area drawn in the cell.
    *
    * @param target Frame to receive the contents
    * @param x0 X position for the contents
    * @param y0 Y position for the contents
    * @param mask Clip mask limiting contents to be printed
    */

    protected void paste(JCFrame target, JCUnit.Measure x0, JCUnit.Measure y0, JCUnit.Margins mask) {
      JCFrame new_frame = (JCFrame)frame.clone();
      JCUnit.Point location = new JCUnit.Point(x0.units, x0.distance, y0.distance);
      if (y0.units != x0.units) {
        location.y = y0.getAs(x0.units);
      }
      new_frame.setLocation(location);
      new_frame.setClipMask(mask);
      target.getFrameList().add(new_frame);
    }

    /**
    * Paste cell contents to frame at the specified position, checking how
    * much of the cell will overlap beyond the top and bottom, and then varying
    * the clip mask for the box to force a clip at the disjoint position.
    *
    * @param target Frame to receive the contents
    * @param x0 X position for the contents
    * @param y0 Y position for the contents
    * @param space Height of the cell including margins
    */

    protected void paste(JCFrame target, JCUnit.Measure x0, JCUnit.Measure y0, JCUnit.Measure space) {
      JCUnit.Measure x1, y1, top_margin, bottom_margin, left_margin, right_margin, frame_height, frame_width, frame_bottom, frame_right,
      x_delta, y_delta, clip_height, clip_y, clip_width, clip_x, right_space, bottom_space;
      x1 = (JCUnit.Measure)x0.clone();
      y1 = (JCUnit.Measure)y0.clone();

      top_margin = getTopMargin();
      bottom_margin = getBottomMargin();
      left_margin = getLeftMargin();
      right_margin = getRightMargin();

      // Now compute the clip mask measures for the box
      frame_height = frame.getSize().getHeight();
      frame_width = frame.getSize().getWidth();

      x_delta = (JCUnit.Measure)left_margin.clone();
      int v_align = getCellAlignment();
      // Example: space 40, margins 2 and 2, frame 20. Top alignment puts the frame at 2, centre at
      // (40 - 2 - 2 - 20) / 2 + 2 = 10, and bottom at 40 - 2 - 20 = 18.
      if (v_align == CELL_ALIGNMENT_TOP) {
        y_delta = (JCUnit.Measure)top_margin.clone();
      } else if (v_align == CELL_ALIGNMENT_CENTER) {
        y_delta = (JCUnit.Measure)space.clone();
        y_delta.subtract(top_margin);
        y_delta.subtract(bottom_margin);
        y_delta.subtract(frame_height);
        y_delta.divide(2.0);
        y_delta.add(top_margin);
      } else if (v_align == CELL_ALIGNMENT_BOTTOM) {
        y_delta = (JCUnit.Measure)(space).clone();
        y_delta.subtract(bottom_margin);
        y_delta.subtract(frame_height);
      } else { // CELL_ALIGNMENT_NONE so align top
        y_delta = (JCUnit.Measure)top_margin.clone();
      }

      clip_height = (JCUnit.Measure)frame_height.clone();
      clip_y = new JCUnit.Measure();
      if (top_margin.greaterThan(y_delta)) {
        clip_y.assign(top_margin);
        clip_y.subtract(y_delta);
        clip_height.subtract(clip_y);
      }
      frame_bottom = (JCUnit.Measure)frame_height.clone();
      frame_bottom.add(y_delta);
      bottom_space = (JCUnit.Measure)space.clone();
      bottom_space.subtract(bottom_margin);
      // Content running below the bottom margin is clipped. Example: a 40pt frame placed at 2 in a
      // 30pt space with a 2pt bottom margin keeps 40 - 42 + 28 = 26pt visible.
      if (frame_bottom.greaterThan(bottom_space)) {
        clip_height.subtract(frame_bottom);
        clip_height.add(bottom_space);
      }

      clip_width = (JCUnit.Measure)frame_width.clone();
      clip_x = new JCUnit.Measure();
      if (left_margin.greaterThan(x_delta)) {
        clip_x.assign(left_margin);
        clip_x.subtract(x_delta);
        clip_width.subtract(clip_x);
      }
      frame_right = (JCUnit.Measure)frame_width.clone();
      frame_right.add(x_delta);
      right_space = (JCUnit.Measure)getWidth().clone();
      right_space.subtract(right_margin);
      if (frame_right.greaterThan(right_space)) {
        clip_width.subtract(frame_right);
        clip_width.add(right_space);
      }

      // And finally, move the box in both x and y before setting clip
      x1.add(x_delta);
      y1.add(y_delta);
      JCUnit.Margins clip_mask = new JCUnit.Margins(clip_x.units);
      // left and top receive the hidden offsets; right and bottom receive the visible width and
      // height.
      clip_mask.left = clip_x.distance;
      clip_mask.top = clip_y.getAs(clip_x.units);
      clip_mask.right = clip_width.getAs(clip_x.units);
      clip_mask.bottom = clip_height.getAs(clip_x.units);
      paste(target, x1, y1, clip_mask);
    }

    /**
    * Paste the requested cell span area to the chosen part of the frame, correcting
    * the size and clipping mask based on the portion of the span required.
    * Makes allowance for the fact that it may be used to paste a portion
    * in both width and height.
    *
    * @param target Frame to receive the portion of contents
    * @param startRow First row of the portion
    * @param startColumn First column of the portion
    * @param endRow Last row of the portion
    * @param endColumn Last column of the portion
    * @param x0 X position for the pasted portion
    * @param y0 Y position for the pasted portion
    */

    protected void pasteSpan(JCFrame target, int startRow, int startColumn, int endRow, int endColumn,
                             JCUnit.Measure x0, JCUnit.Measure y0) {
      // A cell that is not spanned is pasted with its own row's height plus extra height.
      if (isSpanned == false) {
        JCUnit.Measure span_height = (JCUnit.Measure)rowParent.getHeight().clone();
        span_height.add(rowParent.getExtraHeight());
        paste(target, x0, y0, span_height);
        return;
      }
      if (spanOrigin.y == rowNumber && spanOrigin.x == columnNumber) {
        // Find the required box size for the cell and check for clip
        JCUnit.Measure before_height = new JCUnit.Measure();
        JCUnit.Measure after_height = new JCUnit.Measure();
        JCUnit.Measure before_width = new JCUnit.Measure();
        JCUnit.Measure after_width = new JCUnit.Measure();

        Row row = JCPageTable.this.getRow(spanOrigin.y);
        JCUnit.Measure span_height = (JCUnit.Measure)row.getHeight().clone();
        span_height.add(row.getExtraHeight());
        // before_height is the height of the span above startRow, and after_height (once inverted
        // below) is the height below endRow, each measured to the middle of a border. Example:
        // span rows of 20, 30 and 25 with 2pt borders, drawn with only the middle row in range,
        // give before 20 + 1 = 21, a total of 79, and after 79 - 53 = 26.
        for (int r = spanOrigin.y + 1; r < spanOrigin.y + spanRows; r++) {
          JCUnit.Measure border = row.getBorderWidth();
          if (r == startRow) {
            before_height.assign(span_height);
            border.divide(2.0);
            before_height.add(border);
            // The border was halved in place, so it is doubled back before being added to the
            // running total.
            border.multiply(2.0);
          }
          if (r == endRow + 1) {
            after_height.assign(span_height);
            border.divide(2.0);
            after_height.add(border);
            border.multiply(2.0);
          }
          span_height.add(border);
          row = JCPageTable.this.getRow(r);
          span_height.add(row.getHeight());
          span_height.add(row.getExtraHeight());
        }
        if (after_height.isZero() == false) {
          after_height.subtract(span_height);
          after_height.multiply( -1.0);
        }
        Column column = JCPageTable.this.getColumn(spanOrigin.x);
        JCUnit.Measure span_width = (JCUnit.Measure)column.getWidth().clone();
        for (int c = spanOrigin.x + 1; c < spanOrigin.x + spanColumns; c++) {
          if (c == startColumn) {
            before_width.assign(span_width);
          }
          span_width.add(column.getBorderWidth());
          if (c == endColumn + 1) {
            after_width.assign(span_width);
          }
          column = JCPageTable.this.getColumn(c);
          span_width.add(column.getWidth());
        }
        if (after_width.isZero() == false) {
          after_width.subtract(span_width);
          after_width.multiply( -1.0);
        }
        // When the range shows the whole span, it is pasted like a plain cell with the full span
        // height.
        if (before_height.isZero() == true && after_height.isZero() == true &&
            before_width.isZero() == true && after_width.isZero() == true
           ) {
          paste(target, x0, y0, span_height);
          return;
        }

        // Compute the frame dimensions and clip mask
        JCUnit.Measure frame_height = frame.getSize().getHeight();
        JCUnit.Measure frame_width = frame.getSize().getWidth();

        JCUnit.Measure left_margin = getLeftMargin();
        JCUnit.Measure top_margin = getTopMargin();
        JCUnit.Measure bottom_margin = getBottomMargin();
        JCUnit.Measure x_delta = left_margin;
        int v_align = getCellAlignment();
        JCUnit.Measure y_delta;
        if (v_align == CELL_ALIGNMENT_TOP) {
          y_delta = (JCUnit.Measure)top_margin.clone();
        } else if (v_align == CELL_ALIGNMENT_CENTER) {
          y_delta = (JCUnit.Measure)span_height.clone();
          y_delta.subtract(top_margin);
          y_delta.subtract(bottom_margin);
          y_delta.subtract(frame_height);
          y_delta.divide(2.0);
          y_delta.add(top_margin);
        } else if (v_align == CELL_ALIGNMENT_BOTTOM) {
          y_delta = (JCUnit.Measure)(span_height).clone();
          y_delta.subtract(bottom_margin);
          y_delta.subtract(frame_height);
        } else { // CELL_ALIGNMENT_NONE so align top
          y_delta = (JCUnit.Measure)top_margin.clone();
        }

        // Check for any corrections necessary
        JCUnit.Measure clip_height = (JCUnit.Measure)frame_height.clone();
        JCUnit.Measure clip_y = (JCUnit.Measure)before_height.clone();
        clip_y.subtract(y_delta);
        if (clip_y.isNegative()) {
          clip_y.distance = 0;
        } else {
          clip_height.subtract(clip_y);
        }
        JCUnit.Measure frame_bottom = (JCUnit.Measure)frame_height.clone();
        frame_bottom.add(y_delta);
        JCUnit.Measure bottom_space = (JCUnit.Measure)span_height.clone();
        bottom_space.subtract(after_height);
        if (frame_bottom.greaterThan(bottom_space)) {
          clip_height.subtract(frame_bottom);
          clip_height.add(bottom_space);
        }
        JCUnit.Measure clip_width = (JCUnit.Measure)frame_width.clone();
        JCUnit.Measure clip_x = (JCUnit.Measure)before_width.clone();
        clip_x.subtract(left_margin);
        if (clip_x.isNegative()) {
          clip_x.distance = 0;
        } else {
          clip_width.subtract(clip_x);
        }
        JCUnit.Measure frame_right = (JCUnit.Measure)frame_width.clone();
        frame_right.add(left_margin);
        JCUnit.Measure right_space = (JCUnit.Measure)span_width.clone();
        right_space.subtract(after_width);
        if (frame_right.greaterThan(right_space)) {
          clip_width.subtract(frame_right);
          clip_width.add(right_space);
        }

        // Now finalize the clip mask and location information
        JCUnit.Margins clip_mask = new JCUnit.Margins(clip_x.units);
        clip_mask.left = clip_x.distance;
        clip_mask.top = clip_y.getAs(clip_x.units);
        clip_mask.right = clip_width.getAs(clip_x.units);
        clip_mask.bottom = clip_height.getAs(clip_x.units);

        JCUnit.Measure x1 = (JCUnit.Measure)x0.clone();
        x1.add(x_delta);
        x1.subtract(before_width);
        JCUnit.Measure y1 = (JCUnit.Measure)y0.clone();
        y1.add(y_delta);
        // The frame is moved up and left by the hidden amount so the visible slice lines up with
        // this range. The clip mask hides what lies outside it.
        y1.subtract(before_height);

        // Finally paste the corrected frame to the required position
        paste(target, x1, y1, clip_mask);
      } else {
        // Root cell on different part of table, defer to it
        Cell root = JCPageTable.this.getCell(spanOrigin.y, spanOrigin.x);
        // A cell from inside the span hands over to the origin with the same range bounds, so the
        // span is laid out from its origin.
        root.pasteSpan(target, startRow, startColumn, endRow, endColumn, x0, y0);
      }
    }
  }
}
