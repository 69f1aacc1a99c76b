/*
 * Installs look-and-feel defaults on a JCTable: installUI makes the table non-opaque, applies the
 * look-and-feel's table colors and font, then calls installDefaults. installDefaults creates the
 * default, label (-1,-1) and cell (-997,-997) styles only when they are missing, but on every
 * install it overwrites their colors, fonts and borders from UIManager keys. Borders are chosen by
 * the look-and-feel name. Table-level colors are replaced only when unset or still a
 * ColorUIResource.
 */
package com.klg.jclass.table;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;

public class JCTableUI
    extends       ComponentUI {

    @Override
    public void installUI(JComponent c) {
        c.setOpaque(false);
        LookAndFeel.installColorsAndFont(c, "Table.background","Table.foreground", "Table.font");
        installDefaults(c);
    }

    protected void installDefaults(JComponent c) {

        JCTable table = (JCTable)c;
        String name = UIManager.getLookAndFeel().getName();

        // JCTable Background: if (Default or Resource)
        // Set new Default

        Color background = table.getBackground();
        // A ColorUIResource marks a value installed by a UI delegate, so only such values or null
        // are replaced. The new value is wrapped again so that a later install can replace it too,
        // while colors set by the application survive.
        if (background == null || background instanceof ColorUIResource) {
            table.setBackground(new ColorUIResource(UIManager.getColor("TableHeader.background")));
        }

        // if no styles are set, then initialize the default(-998)  cell on the table
        if (table.cellStyles == null)
            table.setCellStyle(-998, -998, table.createCellStyle());

        // if there is no default_label then create one and set on the table (-1,-1), also save a local ref
        if (table.default_label_style == null) {
            // The label style is kept both in the field and on the table, so later installs
            // restyle the same object instead of adding another.
            table.default_label_style = table.createCellStyle();
            table.setCellStyle(-1, -1, table.default_label_style);
        }
        CellStyleModel labelStyle = table.default_label_style;

        // Label style: set Background/Foreground/Font
        labelStyle.setBackground(UIManager.getColor("TableHeader.background"));
        labelStyle.setForeground(UIManager.getColor("TableHeader.foreground"));
        labelStyle.setFont(UIManager.getFont("TableHeader.font"));

        // Only the name "CDE/Motif" gets a raised bevel through SwingCellBorder; every other
        // look-and-feel gets JCCellBorder(4).
        if(name.equals("CDE/Motif"))
            labelStyle.setCellBorder(new SwingCellBorder(table, new BevelBorder(BevelBorder.RAISED)));
        else
            labelStyle.setCellBorder(new JCCellBorder(4));

        // if there is no default_cell then create one and set on the table (-997,-997), also save a local ref
        if (table.default_cell_style == null) {
            table.default_cell_style = table.createCellStyle();
            table.setCellStyle(-997, -997, table.default_cell_style);
        }
        CellStyleModel cellStyle = table.default_cell_style;

        // Default Cell style: set Background/Foreground/Font
        cellStyle.setBackground(UIManager.getColor("Table.background"));
        cellStyle.setForeground(UIManager.getColor("Table.foreground"));
        cellStyle.setFont(UIManager.getFont("Table.font"));

        // Set border/border mode per platform
        if(name.equals("Windows")) {
            // The name "Windows" gets its own border and color mode; others also take their border
            // color from Table.gridColor.
            cellStyle.setCellBorder(new JCCellBorder(3));
            cellStyle.setCellBorderColorMode(1);
        }
        else {
            cellStyle.setCellBorder(new JCCellBorder(8));
            cellStyle.setCellBorderColorMode(0);
            cellStyle.setCellBorderColor(UIManager.getColor("Table.gridColor"));
        }

        Color selectedBackground = table.getSelectedBackground();
        if (selectedBackground == null || selectedBackground instanceof ColorUIResource) {
            // Mode 0 makes JCTableCellInfo.getSelectedColor return the table's selected
            // background.
            table.setSelectedBackgroundMode(0);
            table.setSelectedBackground(new ColorUIResource(UIManager.getColor("Table.selectionBackground")));
        }

        Color selectedForeground = table.getSelectedForeground();
        if (selectedForeground == null || selectedForeground instanceof ColorUIResource) {
            // Mode 1 makes JCTableCellInfo.getSelectedColor return the table's selected
            // foreground.
            table.setSelectedForegroundMode(1);
            table.setSelectedForeground(new ColorUIResource(UIManager.getColor("Table.selectionForeground")));
        }

        Color focus_color = table.getFocusColor();
        if (focus_color == null || focus_color instanceof ColorUIResource) {
            table.setFocusColor(new ColorUIResource(UIManager.getColor("Table.focusCellForeground")));
        }

    }

    /**
     * Swing's UIManager calls this static factory to create the delegate; each call returns a new
     * instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new JCTableUI();
    }

    @Override
    public void uninstallUI(JComponent c) {

    }
}
