/*
 * Shows one table of the diagram as an internal frame titled with its alias, listing its columns
 * in a JList. The list always starts with a "*" entry, followed by the primary key columns and
 * then the other columns, each group sorted by name. A shared cell renderer marks key columns with
 * a small icon built in the constructor from a character pixel grid.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.SystemColor;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * Displays a view of a table in the diagram.
 */
class TableView extends JInternalFrame  {
    
    /**
     * A single renderer instance is shared by every row of the column list.
     */
    KeyCellRenderer keyCellRenderer;
    
    /**
     * Source of the columns shown; only its columns table and each column's key flag are read
     * here.
     */
    Table table;
    
    /**
     * The alias of the table.
     */
    String alias;
    
    /**
     * The list of columns in the table.
     */
    JList column_list;
    
    Component header;
    
    boolean expanded = true;

    /**
     * Sixteen rows of sixteen characters each, matching the 16 by 16 icon creator that receives
     * them in the constructor.
     */
    static
    final String[] pkey_image_string = {
        "  ......        ",
        " .XXXXXX.       ",
        " .XX..XXX.      ",
        ".XX. o.XXX.     ",
        ".XX. o.XXX.     ",
        " .XX..XXX.      ",
        "  .XXXXo.       ",
        "    .XXo.       ",
        "   .XXXo.       ",
        "    .oXo.       ",
        "     .Xo.       ",
        "    .XXo.       ",
        "     .oo.       ",
        "       .        ",
        "                ",
        "                "
    };

    /**
     * The primary key image.
     */
    transient Image pkey_image = null;
    
    /**
     * The primary key icon.
     */
    transient Icon  pkey_icon = null;

    /**
     * Add an object to the vector if it is not already in it.
     */
    static void addUnique(Vector v, Object object) {
        // contains relies on equals, so the "*" string and any duplicate column object are added
        // only once.
        if (!v.contains(object)) {
            v.addElement(object);
        }
    }
    
    TableView(Table table, String alias) {
        this.table = table;
        this.alias = alias;
        
        // Each of the three characters 'X', '.' and 'o' is mapped to a color before the rows are
        // handed over.
        JCIconCreator icon = new JCIconCreator(16, 16);
        icon.setColor('X', new Color(235, 235, 128));
        icon.setColor('.', Color.black);
        icon.setColor('o', new Color(235, 235, 128).darker());
        icon.setPixels(pkey_image_string);
        pkey_icon = icon.getIcon();
        pkey_image = icon.getIcon().getImage();
        
        keyCellRenderer = new KeyCellRenderer();
        
        getContentPane().setLayout(new BorderLayout());
        
        setTitle(alias);
        
        Vector v = new Vector();
        
        Vector v_pkeys = new Vector();
        Vector v_temp = new Vector();
                
        addUnique(v, "*");
        
        // Columns are split on the key flag set by Table, so key columns are listed above all the
        // others.
        for (Enumeration e = table.columns.elements(); e.hasMoreElements(); ) {
            Column c = (Column)e.nextElement();
            if (c.is_pkey)
                v_pkeys.addElement(c);
            else
                v_temp.addElement(c);
        }
        
        // Names are compared with String.compareTo, which is case sensitive, so "Zip" sorts before
        // "age" because uppercase codes are lower.
        Comparator comparator = new ColumnComparator();
        Collections.sort(v_pkeys, comparator);
        Collections.sort(v_temp, comparator);
        
        for (int i=0; i<v_pkeys.size(); i++) {
            addUnique(v, v_pkeys.elementAt(i));
        }
        for (int i=0; i<v_temp.size(); i++) {
            addUnique(v, v_temp.elementAt(i));
        }
        
        column_list = new JList(v);
        column_list.setCellRenderer(keyCellRenderer);
        // The system control color gives the list the look of a panel rather than an input field.
        column_list.setBackground(SystemColor.control);
        
        getContentPane().add(column_list, "Center");
    }
    
    String getAlias() {
        return alias;
    }
    
    /**
     * Because one label is reused for every cell, every property is set on each call; otherwise a
     * key icon would stay on later rows.
     */
    class KeyCellRenderer extends JLabel implements ListCellRenderer {
        
        public KeyCellRenderer() {
            // Text is placed left of the icon, so the key mark appears after the column name.
            setHorizontalTextPosition(JLabel.LEFT);
            // Opaque is required or the selection background set below would not be painted.
            setOpaque(true);
            setBorder(new EmptyBorder(0, 5, 0, 5));
        }
        
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            String s = "";
            Icon icon = null;
            if (value instanceof Column) {
                Column column = (Column)value;
                s = column.toString();
                if (column.is_pkey) {
                    icon = pkey_icon;
                }
            }
            else {
                // Handles the "*" row, which is a plain string rather than a Column.
                s = value.toString();
            }
            
            setText(s);
            setIcon(icon);
            return this;
        }
    }

    class ColumnComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            // Casts without checking; it is only used on vectors that hold Column objects.
            return (((Column)o1).name.compareTo(((Column)o2).name));
        }
        
        public boolean equals(Object o) {
            return super.equals(o);
        }
    }
}
