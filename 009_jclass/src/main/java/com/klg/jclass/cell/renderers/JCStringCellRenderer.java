package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCLightCellRenderer;
import com.klg.jclass.cell.Utilities;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingConstants;

/**
 * The default light cell renderer: draws the value's string form in the cell's font and color,
 * one line per '\n', placed by the cell's alignment, with clip arrows when it does not fit.
 */
public class JCStringCellRenderer implements JCLightCellRenderer {

    /**
     * Whether the clip arrows get an outline in the cell background.
     */
    protected boolean drawClipArrowOutline = true;

    public JCStringCellRenderer() {
    }

    /**
     * The text drawn for a value; null draws nothing.
     */
    protected String getString(Object value) {
        return value == null ? null : value.toString();
    }

    public void draw(Graphics gc, JCCellInfo cellInfo, Object value, boolean selected) {
        String s = getString(value);
        if (s == null || s.length() == 0)
            return;

        Rectangle area = cellInfo.getDrawingArea();
        if (cellInfo.getFont() != null)
            gc.setFont(cellInfo.getFont());
        FontMetrics fm = gc.getFontMetrics();
        gc.setColor(selected ? cellInfo.getSelectedForeground() : cellInfo.getForeground());

        int lineh = fm.getHeight();
        int totalh = getHeight(fm, s);
        int y = fm.getAscent();
        int va = cellInfo.getVerticalAlignment();
        if (va == SwingConstants.CENTER)
            y += (area.height - totalh) / 2;
        else if (va == SwingConstants.BOTTOM)
            y += area.height - totalh;

        int ha = cellInfo.getHorizontalAlignment();
        String[] lines = s.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            int x = 0;
            if (ha == SwingConstants.CENTER)
                x = (area.width - fm.stringWidth(lines[i])) / 2;
            else if (ha == SwingConstants.RIGHT)
                x = area.width - fm.stringWidth(lines[i]);
            gc.drawString(lines[i], x, y);
            y += lineh;
        }

        Dimension ps = getPreferredSize(gc, cellInfo, value);
        if ((ps.width > area.width || ps.height > area.height) && cellInfo.getClipHints() != 0)
            Utilities.drawClipArrows(gc, cellInfo, ps, 4, drawClipArrowOutline);
    }

    /**
     * Line height times the number of lines.
     */
    public int getHeight(FontMetrics fm, String s) {
        if (s == null || s.length() == 0)
            return 0;
        int lines = 1;
        for (int i = 0; i < s.length(); i++)
            if (s.charAt(i) == '\n')
                lines++;
        return fm.getHeight() * lines;
    }

    /**
     * Width of the widest line.
     */
    public int getWidth(FontMetrics fm, String s) {
        if (s == null || s.length() == 0)
            return 0;
        int max = 0;
        String[] lines = s.split("\n", -1);
        for (int i = 0; i < lines.length; i++)
            max = Math.max(max, fm.stringWidth(lines[i]));
        return max;
    }

    public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object value) {
        String s = getString(value);
        if (s == null || s.length() == 0)
            return new Dimension(0, 0);
        FontMetrics fm = cellInfo.getFont() != null ? gc.getFontMetrics(cellInfo.getFont())
                                                    : gc.getFontMetrics();
        return new Dimension(getWidth(fm, s), getHeight(fm, s));
    }
}
