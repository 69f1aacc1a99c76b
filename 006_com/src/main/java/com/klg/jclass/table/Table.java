/*
 * Adapts a JCTable to a flat, cell-addressed property interface. Per-cell getters read one
 * property from getCellStyle(r, c). Per-cell setters fetch a style with getUniqueCellStyle, change
 * one property and store it back with setCellStyle. Range setters first pass the JCCellRange
 * through adjustCellRange, then call the matching per-cell setter for every row and column inside
 * it. Other methods map ints and booleans onto table-wide properties, such as a 0-8 alignment code
 * or an int border type wrapped in JCCellBorder, and a last group keeps old signatures that return
 * fixed values.
 */
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.SwingConstants;

public class Table extends JCTable
{
  /**
   * Combines the two alignments into one index laid out like a 3x3 grid read row by row. The
   * horizontal alignment picks the column (LEFT 0, CENTER 1, anything else 2), and the vertical
   * alignment adds a row offset (TOP 0, CENTER 3, anything else 6). For example CENTER with BOTTOM
   * gives 1 + 6 = 7, and RIGHT with TOP gives 2. setAlignment(r, c, v) accepts the same codes, so
   * the pair round-trips for LEFT/CENTER/RIGHT with TOP/CENTER/BOTTOM.
   */
  public int getAlignment(int r, int c) {
    int ha = getCellStyle(r, c).getHorizontalAlignment();
    int va = getCellStyle(r, c).getVerticalAlignment();

    if (ha == SwingConstants.LEFT) {
      if (va == SwingConstants.TOP) {
	return 0;
      }
      if (va == SwingConstants.CENTER) {
	return 3;
      }
      else {
	return 6;
      }
    }
    else if (ha == SwingConstants.CENTER) {
      if (va == SwingConstants.TOP) {
	return 1;
      }
      if (va == SwingConstants.CENTER) {
	return 4;
      }
      else {
	return 7;
      }
    }
    else {
      if (va == SwingConstants.TOP) {
	return 2;
      }
      if (va == SwingConstants.CENTER) {
	return 5;
      }
      else {
	return 8;
      }
    }
  }

  /**
   * Decodes the code from getAlignment back into two SwingConstants values: v % 3 picks LEFT,
   * CENTER or RIGHT, and v / 3 picks TOP, CENTER or BOTTOM. For example, 5 gives RIGHT with
   * CENTER.
   */
  public void setAlignment(int r, int c, int v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    switch(v) {
    case 0x0:
      csm.setHorizontalAlignment(SwingConstants.LEFT);
      csm.setVerticalAlignment(SwingConstants.TOP);
      break;
    case 0x1:
      csm.setHorizontalAlignment(SwingConstants.CENTER);
      csm.setVerticalAlignment(SwingConstants.TOP);
      break;
    case 0x2:
      csm.setHorizontalAlignment(SwingConstants.RIGHT);
      csm.setVerticalAlignment(SwingConstants.TOP);
      break;
    case 0x3:
      csm.setHorizontalAlignment(SwingConstants.LEFT);
      csm.setVerticalAlignment(SwingConstants.CENTER);
      break;
    case 0x4:
      csm.setHorizontalAlignment(SwingConstants.CENTER);
      csm.setVerticalAlignment(SwingConstants.CENTER);
      break;
    case 0x5:
      csm.setHorizontalAlignment(SwingConstants.RIGHT);
      csm.setVerticalAlignment(SwingConstants.CENTER);
      break;
    case 0x6:
      csm.setHorizontalAlignment(SwingConstants.LEFT);
      csm.setVerticalAlignment(SwingConstants.BOTTOM);
      break;
    case 0x7:
      csm.setHorizontalAlignment(SwingConstants.CENTER);
      csm.setVerticalAlignment(SwingConstants.BOTTOM);
      break;
    case 0x8:
      csm.setHorizontalAlignment(SwingConstants.RIGHT);
      csm.setVerticalAlignment(SwingConstants.BOTTOM);
      break;
    }
    // Runs even when v is outside 0-8 and no case matched; the style fetched above is then stored
    // back with nothing changed.
    setCellStyle(r, c, csm);
  }

  /**
   * adjustCellRange writes into cr, so the caller's range object keeps the adjusted end row and
   * end column afterwards. Both ends are included on each axis, and each cell goes through the
   * single-cell setter. Every range setter below follows this same pattern.
   */
  public void setAlignment(JCCellRange cr, int v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setAlignment(r, c, v);
      }
    }
  }

  public Color getBackground(int r, int c) {
    return getCellStyle(r, c).getBackground();
  }

  public void setBackground(int r, int c, Color v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setBackground(v);
    setCellStyle(r, c, csm);
  }

  public void setBackground(JCCellRange cr, Color v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setBackground(r, c, v);
      }
    }
  }

  public JCCellRenderer getCellRenderer(int r, int c) {
    return getCellStyle(r, c).getCellRenderer();
  }

  public void setCellRenderer(int r, int c, JCCellRenderer v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setCellRenderer(v);
    setCellStyle(r, c, csm);
  }

  public void setCellRenderer(JCCellRange cr, JCCellRenderer v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setCellRenderer(r, c, v);
      }
    }
  }

  public JCCellEditor getCellEditor(int r, int c) {
    return getCellStyle(r, c).getCellEditor();
  }
  
  public void setCellEditor(int r, int c, JCCellEditor v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setCellEditor(v);
    setCellStyle(r, c, csm);
  }

  public void setCellEditor(JCCellRange cr, JCCellEditor v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setCellEditor(r, c, v);
      }
    }
  }

  public int getBorderSides(int r, int c) {
    return getCellBorderSides(r, c);
  }

  public void setBorderSides(int r, int c, int v) {
    setCellBorderSides(r, c, v);
  }

  /**
   * Requires the cell's border model to be a JCCellBorder; any other CellBorderModel makes the
   * cast throw ClassCastException.
   */
  public int getBorderType(int r, int c) {
    JCCellBorder border = (JCCellBorder)getCellBorderType(r, c);
    return border.getBorderType();
  }

  /**
   * Goes through the int overload of setCellBorderType, which wraps v in a new JCCellBorder, so a
   * later getBorderType cast on this cell succeeds.
   */
  public void setBorderType(int r, int c, int v) {
    setCellBorderType(r, c, v);
  }

  public int getCellBorderSides(int r, int c) {
    return getCellStyle(r, c).getCellBorderSides();
  }

  public void setCellBorderSides(int r, int c, int v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setCellBorderSides(v);
    setCellStyle(r, c, csm);
  }

  public void setCellBorderSides(JCCellRange cr, int v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setCellBorderSides(r, c, v);
      }
    }
  }

  public CellBorderModel getCellBorderType(int r, int c) {
    return getCellStyle(r, c).getCellBorder();
  }

  public void setCellBorderType(int r, int c, CellBorderModel v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setCellBorder(v);
    setCellStyle(r, c, csm);
  }

  /**
   * Stores a new JCCellBorder built from the int type, which is the form getBorderType casts back
   * to.
   */
  public void setCellBorderType(int r, int c, int v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setCellBorder(new JCCellBorder(v));
    setCellStyle(r, c, csm);
  }

  /**
   * The range form takes only a CellBorderModel; no range overload accepts an int border type.
   */
  public void setCellBorderType(JCCellRange cr, CellBorderModel v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setCellBorderType(r, c, v);
      }
    }
  }

  public boolean getColumnLabelDisplay() {
    return isColumnLabelDisplay();
  }

  public boolean getDoubleBuffer() {
    return isDoubleBuffered();
  }

  public void setDoubleBuffer(boolean v) {
    setDoubleBuffered(v);
  }

  public boolean getEditable(int r, int c) {
    return getCellStyle(r, c).isEditable();
  }

  public void setEditable(int r, int c, boolean v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setEditable(v);
    setCellStyle(r, c, csm);
  }

  public void setEditable(JCCellRange cr, boolean v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setEditable(r, c, v);
      }
    }
  }

  public Color getFocusRectColor() {
    return getFocusColor();
  }

  public void setFocusRectColor(Color v) {
    setFocusColor(v);
  }

  public Font getFont(int r, int c) {
    return getCellStyle(r, c).getFont();
  }

  public void setFont(int r, int c, Font v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setFont(v);
    setCellStyle(r, c, csm);
  }

  public void setFont(JCCellRange cr, Font v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setFont(r, c, v);
      }
    }
  }

  public Color getForeground(int r, int c) {
    return getCellStyle(r, c).getForeground();
  }

  public void setForeground(int r, int c, Color v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setForeground(v);
    setCellStyle(r, c, csm);
  }

  public void setForeground(JCCellRange cr, Color v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setForeground(r, c, v);
      }
    }
  }

  public int getFrameShadowThickness() {
    return getFrameBorderWidth();
  }

  public void setFrameShadowThickness(int v) {
    setFrameBorderWidth(v);
  }

  /**
   * Same cast rule as getBorderType: the frame border must be a JCCellBorder, which is the type
   * setFrameBorderType stores.
   */
  public int getFrameBorderType() {
    JCCellBorder border = (JCCellBorder)getFrameBorder();
    return border.getBorderType();
  }

  public void setFrameBorderType(int v) {
    setFrameBorder(new JCCellBorder(v));
  }

  public int getHorizontalAlignment(int r, int c) {
    return getCellStyle(r, c).getHorizontalAlignment();
  }

  public void setHorizontalAlignment(int r, int c, int v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setHorizontalAlignment(v);
    setCellStyle(r, c, csm);
  }

  public void setHorizontalAlignment(JCCellRange cr, int v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setHorizontalAlignment(r, c, v);
      }
    }
  }

  public boolean getRepaint() {
    return isRepaintEnabled();
  }

  public void setRepaint(boolean v) {
    setRepaintEnabled(v);
  }

  /**
   * Treats every allow-resize value except 4 as labels-only, so values other than the 2 and 4
   * written below also read as true. For example, after setResizeByLabelsOnly(false) stores 4,
   * this returns false.
   */
  public boolean getResizeByLabelsOnly() {
    return getAllowResizeBy() != 4;
  }

  public void setResizeByLabelsOnly(boolean v) {
    if (v) {
      setAllowResizeBy(2);
    }
    else {
      setAllowResizeBy(4);
    }
  }

  public boolean getRowLabelDisplay() {
    return isRowLabelDisplay();
  }

  public int getShadowThickness() {
    return getCellBorderWidth();
  }

  public void setShadowThickness(int v) {
    setCellBorderWidth(v);
  }

  public boolean getTrackCursor() {
    return isTrackCursor();
  }

  public boolean getTraverseCycle() {
    return isTraverseCycle();
  }

  public boolean getTraversable(int r, int c) {
    return getCellStyle(r, c).isTraversable();
  }

  public void setTraversable(int r, int c, boolean v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setTraversable(v);
    setCellStyle(r, c, csm);
  }

  public void setTraversable(JCCellRange cr, boolean v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setTraversable(r, c, v);
      }
    }
  }

  public Object getUserdata(int r, int c) {
    return getUserData(r, c);
  }

  public int getVerticalAlignment(int r, int c) {
    return getCellStyle(r, c).getVerticalAlignment();
  }

  public void setVerticalAlignment(int r, int c, int v) {
    CellStyleModel csm = getUniqueCellStyle(r, c);
    csm.setVerticalAlignment(v);
    setCellStyle(r, c, csm);
  }

  public void setVerticalAlignment(JCCellRange cr, int v) {
    adjustCellRange(cr);
    for (int r = cr.start_row; r <= cr.end_row; r++) {
      for (int c = cr.start_column; c <= cr.end_column; c++) {
	setVerticalAlignment(r, c, v);
      }
    }
  }

  /**
   * Reads the clip hints from the style at position (-997, -997), the same position setClipArrows
   * writes, so a value set there reads back here.
   */
  public int getClipArrows() {
    return getCellStyle(-997, -997).getClipHints();
  }

  public void setClipArrows(int v) {
   CellStyleModel csm = getUniqueCellStyle(-997, -997);
    csm.setClipHints(v);
    setCellStyle(-997, -997, csm);
  }

  /////////////////////////////////////////////////////////////////////
  // The following methods are kept for compatibility only and
  // no longer have any effect.
  /////////////////////////////////////////////////////////////////////

  public int getDatatype(int r, int c) {
    return 0;
  }

  public void setDatatype(int r, int c, int v) {
  }

  public int getMaxLength(int r, int c) {
    // Always reports Integer.MAX_VALUE, and setMaxLength ignores its argument, so the pair never
    // round-trips.
    return Integer.MAX_VALUE;
  }

  public void setMaxLength(int r, int c, int v) {
  }

  public int getMode() {
    return 0;
  }

  public void setMode(int v) {
  }

  public boolean getMultiline(int r, int c) {
    return false;
  }

  public void setMultiline(int r, int c, boolean v) {
  }

  public int getStringCase(int r, int c) {
    return 0;
  }

  public void setStringCase(int r, int c, int v) {
  }

  public Component getTextComponent() {
    // Callers must handle null, because no text component is ever returned.
    return null;
  }

  public void print() {
    // no-op
  }

  /**
   * Replaces an end_row of -997 or -998 with getNumRows(), and an end_column of -997 or -998 with
   * getNumColumns(). Start values and all other end values pass through unchanged. For example,
   * start_row 2 with end_row -998 in a 10-row table becomes 2 to 10.
   */
  protected void adjustCellRange(JCCellRange cr) {
    if ((cr.end_row == -997) ||
	(cr.end_row == -998)) {
      cr.end_row = getNumRows();
    }
    if ((cr.end_column == -997) ||
	(cr.end_column == -998)) {
      cr.end_column = getNumColumns();
    }
  }

}
