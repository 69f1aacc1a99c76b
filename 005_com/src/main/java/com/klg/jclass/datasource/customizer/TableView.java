/*
 * Shows one table as an internal frame titled with its alias, holding a list of its columns. The
 * list starts with "*", then the primary-key columns sorted by name, then the other columns sorted
 * by name, with no entry added twice. A single shared renderer draws every row as a label and adds
 * a small icon to primary-key columns; the icon is built once in the constructor from a character
 * pattern.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.util.JCDebug;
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

//----------------------------------------------------------------------------
class TableView extends javax.swing.JInternalFrame {
	KeyCellRenderer keyCellRenderer;
	Table table;
	String alias;
	boolean expanded = true;
	JList column_list;
	Component header;
	/**
	 * Sixteen rows of sixteen characters, one character per pixel; the constructor gives colors to
	 * 'X', '.' and 'o'.
	 */
	static final String[] pkey_image_string = { "  ......        ",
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
												"                " };

	transient Image pkey_image = null;
	transient Icon pkey_icon = null;

	TableView(Table table, String alias) {
		this.table = table;
		this.alias = alias;
		// The 16 by 16 size matches the pattern's row count and row length.
		JCIconCreator iconCreator = new JCIconCreator(16, 16);
		iconCreator.setColor('X', new Color(235,235,128));
		iconCreator.setColor('.', Color.black);
		iconCreator.setColor('o', new Color(235,235,128).darker());
		iconCreator.setPixels(pkey_image_string);
		pkey_icon = iconCreator.getIcon();
		pkey_image = iconCreator.getIcon().getImage();
		
		// The renderer reads pkey_icon through this view, so the icon is built before the renderer
		// is created.
		keyCellRenderer = new KeyCellRenderer(this);
		getContentPane().setLayout(new BorderLayout());
		setTitle(alias);
		
		Vector list = new Vector();
		Vector keys = new Vector();
		Vector nonkeys = new Vector();

		// Added first, so "*" is always at index 0; being a String rather than a Column, it is
		// drawn without an icon.
		addUnique(list, "*");
		Enumeration iter = table.columns.elements();
		while ( iter.hasMoreElements() ) {
			Column column = (Column) iter.nextElement();
			if ( column.is_pkey ) {
				keys.addElement(column);
			} else {
				nonkeys.addElement(column);
			}
		}
		// Names are compared with String.compareTo, which is case-sensitive: "Zeta" sorts before
		// "alpha".
		ColumnComparator columnComparator = new ColumnComparator();
		Collections.sort(keys, columnComparator);
		Collections.sort(nonkeys, columnComparator);
		// Keys go in before non-keys, so columns b (key), c and a give the list *, b, a, c.
		for ( int i=0; i<keys.size(); i++ ) {
			addUnique(list, keys.elementAt(i));
			JCDebug.println("Adding key "+keys.elementAt(i));
		}
		for ( int i=0; i<nonkeys.size(); i++ ) {
			addUnique(list, nonkeys.elementAt(i));
			JCDebug.println("Adding element "+nonkeys.elementAt(i));
		}
		
		column_list = new JList(list);
		column_list.setCellRenderer(keyCellRenderer);
		column_list.setBackground(SystemColor.control);
		getContentPane().add(column_list, BorderLayout.CENTER);

	}

	/**
	 * contains compares with equals and scans the whole vector, so building the list takes time
	 * quadratic in the column count.
	 */
	static void addUnique(Vector columns, Object item) {
		if ( !columns.contains(item) ) {
			columns.addElement(item);
		}
	}
	String getAlias() {
		return alias;
	}

	class ColumnComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			// Throws ClassCastException for a non-Column argument and NullPointerException if the
			// first column's name is null.
			return (((Column)o1).name.compareTo(((Column)o2).name));
		}
		public boolean equals(Object obj) {
			return(super.equals(obj));
		}
	}

//----------------------------------------------------------------------------
	static class KeyCellRenderer extends JLabel implements ListCellRenderer {		
		private final TableView tableView;

		public KeyCellRenderer(TableView tableView) {
			this.tableView = tableView;
			setHorizontalTextPosition(JLabel.LEFT);
			setOpaque(true);
			setBorder(new EmptyBorder(0, 5, 0, 5));
		}

		/**
		 * One label is reused for every cell, so each call must reset colors, text and icon.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			String text = "";
			Icon icon = null;
			if ( value instanceof Column ) {
				Column column = (Column)value;
				text = column.toString();
				if ( column.is_pkey )
					icon = tableView.pkey_icon;
			} else {
				// A null value would throw NullPointerException here.
				text = value.toString();
			}
			setText(text);
			// Setting null clears any key icon left over from the previous cell drawn with this
			// label.
			setIcon(icon);
			return this;
		}
	}
}
