/*
 * Builds a modal Swing dialog for editing a list of SQL join conditions between a parent statement
 * and a child statement, each kept as a string of the form "parentColumn = childColumn". The
 * constructor builds the widgets in init and then fills them from the starting joins in loadJoin.
 * After that, list selection and combo item events reload the column combos through getTable,
 * which opens a Table over the statement's connection. The Add, Modify, Delete and Auto Join
 * buttons edit the shared listModel, and each edit also resets whether the table combos may still
 * change. autoJoin reads foreign keys from both connections and adds matching joins through the
 * same duplicate-checking addJoin path.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.util.ColumnMap;
import com.klg.jclass.datasource.util.SqlStatement;
import com.klg.jclass.datasource.util.SqlStatementColumn;
import com.klg.jclass.datasource.util.SqlStatementTable;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * JoinDialog provides a graphical representation of an SQL join.
 */

class JoinDialog extends JDialog implements ActionListener, ItemListener {

	/**
	 * Row labels for the parent and child sides of the field grid.
	 */
	JLabel lblParent;
	JLabel lblChild;
	JList joinList;
	JButton btnAdd;
	JButton btnModify;
	JButton btnDelete;
	JButton btnAutoJoin;
	JButton btnOk;
	JComboBox parentColumn;
	JComboBox childColumn;
	JComboBox parentTable;
	JComboBox childTable;

	/**
	 * Backs joinList; its elements, in display order, are the join strings that getJoinStrings
	 * returns.
	 */
	DefaultListModel listModel = new DefaultListModel();
	/**
	 * Last parent and child Table loaded by getTable when a column combo was refilled;
	 * getParentSelectedColumns also overwrites joinParent.
	 */
	Table joinParent;
	Table joinChild;

	SqlStatement parentSqlStatement;
	SqlStatement childSqlStatement;
	NodeProperties parentComp;
	NodeProperties childComp;

	/**
	 * When false, at most one table per side can take part, so the table combos are locked once
	 * any join exists.
	 */
	boolean allowMoreThanTwoTables;
	/**
	 * When true, parent columns are unqualified names from the parent query's select list, and the
	 * parent table combo holds only a placeholder.
	 */
	boolean onlyUseParentSelectedColumns;
	Vector tables;

	/**
	 * Separator between the two sides of every join string; getJoinColumns splits on it, so the
	 * same spacing must be used when building strings.
	 */
	private static final String equalJoin = " = ";

	/**
	 * <p>
	 * Creates a dialog joining tables of a single statement.
	 *
	 * @param owner_frame
	 *            Parent frame.
	 * @param joins
	 *            List of joins prior to modification.
	 * @param sql
	 *            A SqlStatement object.
	 * @param comp
	 *            A NodeProperties bean.
	 */

	JoinDialog(Frame owner_frame, Vector joins, SqlStatement sql, NodeProperties comp) {
		// Uses one statement and one component as both parent and child, with both mode flags
		// false.
		this(owner_frame, joins, sql, comp, sql, comp, false, false);
	}

	/**
	 * <p>
	 * Creates a dialog joining a parent statement with a child statement.
	 *
	 * @param owner_frame
	 *            Parent frame.
	 * @param joins
	 *            List of joins prior to modification.
	 * @param parentSqlStatement
	 *            A SqlStatement object for the parent table.
	 * @param parentComp
	 *            A NodeProperties bean for the parent table.
	 * @param childSqlStatement
	 *            A SqlStatement object for the current table.
	 * @param childComp
	 *            A NodeProperties bean for the current table.
	 * @param allowMoreThanTwoTables
	 *            <b>True</b> if be able to join records between more than two tables; otherwise <b>false</b>.
	 * @param onlyUseParentSelectedColumns
	 *            <b>True</b> if only use parent's selected columns; otherwise <b>false</b>.
	 */

	JoinDialog(Frame owner_frame, Vector joins, SqlStatement parentSqlStatement, NodeProperties parentComp, SqlStatement childSqlStatement, NodeProperties childComp,
			boolean allowMoreThanTwoTables, boolean onlyUseParentSelectedColumns) {
		super(owner_frame);
		// A null starting list is treated as empty so loadJoin can take its size and enumerate it.
		Vector joinStrings = joins;

		if (joins == null)
			joinStrings = new Vector();

		this.parentSqlStatement = parentSqlStatement;
		this.parentComp = parentComp;
		this.childSqlStatement = childSqlStatement;
		this.childComp = childComp;
		this.allowMoreThanTwoTables = allowMoreThanTwoTables;
		this.onlyUseParentSelectedColumns = onlyUseParentSelectedColumns;
		setModal(true);
		setTitle(LocaleBundle.string("Join"));
		// init must run first because loadJoin fills the combos and list that init creates.
		init();
		loadJoin(joinStrings);

		// Closing the window only hides the dialog, the same as OK, so the current joins are kept.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
	}

	/**
	 * Constructs the dialog of modifying joins.
	 */

	public void init() {
		// The join list fills the centre; the three-by-three grid of labels and combos and the
		// button row sit below it.
		getContentPane().setLayout(new BorderLayout());

		JPanel btn_panel = new JPanel();
		btnAdd = new JButton(LocaleBundle.string("Add"));
		btnModify = new JButton(LocaleBundle.string("Modify"));
		btnDelete = new JButton(LocaleBundle.string("Delete"));
		btnAutoJoin = new JButton(LocaleBundle.string("Auto Join"));
		btnOk = new JButton(LocaleBundle.string("OK"));

		JPanel field_panel = new JPanel();
		JLabel lbl = new JLabel("");
		JLabel lbl_table = new JLabel(LocaleBundle.string("Table"));
		JLabel lbl_column_name = new JLabel(LocaleBundle.string("Column Name"));
		lblParent = new JLabel(LocaleBundle.string("Primary"));
		lblChild = new JLabel(LocaleBundle.string("Foreign"));

		parentTable = new JComboBox();
		parentColumn = new JComboBox();
		childTable = new JComboBox();
		childColumn = new JComboBox();
		joinList = new JList(listModel);

		JPanel panel = new JPanel();

		btn_panel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTH;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.weighty = 1;
		constraints.weightx = 1;
		// The first four buttons have no right inset; OK is given one so the row does not touch
		// the right edge.
		constraints.insets = new Insets(5, 5, 5, 0);
		btn_panel.add(btnAdd, constraints);
		btn_panel.add(btnModify, constraints);
		btn_panel.add(btnDelete, constraints);
		btn_panel.add(btnAutoJoin, constraints);
		constraints.insets = new Insets(5, 5, 5, 5);
		btn_panel.add(btnOk, constraints);

		field_panel.setLayout(new GridLayout(3, 3, 5, 5));
		field_panel.add(lbl);
		field_panel.add(lbl_table);
		field_panel.add(lbl_column_name);
		field_panel.add(lblParent);
		field_panel.add(parentTable);
		field_panel.add(parentColumn);
		field_panel.add(lblChild);
		field_panel.add(childTable);
		field_panel.add(childColumn);

		panel.setLayout(new BorderLayout());
		panel.add(field_panel, BorderLayout.CENTER);
		panel.add(btn_panel, BorderLayout.SOUTH);

		getContentPane().add(new JScrollPane(joinList), BorderLayout.CENTER);
		getContentPane().add(panel, BorderLayout.SOUTH);

		joinList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Ignores intermediate events while the selection is still changing, so the fields
				// reload once per settled selection.
				if (e.getValueIsAdjusting())
					return;

				showSelectedJoin();
			}
		});

		// Only the table combos are listened to; picking a table refills that side's column combo
		// through itemStateChanged.
		parentTable.addItemListener(this);
		childTable.addItemListener(this);
		btnAdd.addActionListener(this);
		btnModify.addActionListener(this);
		btnDelete.addActionListener(this);
		btnAutoJoin.addActionListener(this);
		btnOk.addActionListener(this);
	}

	/**
	 * Loads the actual joined records.
	 *
	 * @param joinStrings
	 *            A Vector of joins.
	 */

	void loadJoin(Vector joinStrings) {
		Enumeration e;

		// The parent combo lists every table alias of the parent statement, or a single
		// placeholder when only the parent's selected columns may be used.
		if (!onlyUseParentSelectedColumns) {
			e = parentSqlStatement.getTables();

			while (e.hasMoreElements()) {
				SqlStatementTable t = (SqlStatementTable) e.nextElement();
				parentTable.addItem(t.getAlias());
			}
		} else {
			parentTable.addItem(LocaleBundle.string("<PARENT QUERY>"));
		}

		// Adding the first item to an empty JComboBox selects it and fires an item event, so the
		// column combos can already load here through itemStateChanged.
		e = childSqlStatement.getTables();

		while (e.hasMoreElements()) {
			SqlStatementTable t = (SqlStatementTable) e.nextElement();
			childTable.addItem(t.getAlias());
		}

		// Table choice stays open only while no joins exist, unless more than two tables are
		// allowed; in selected-columns mode the parent combo is always disabled.
		parentTable.setEnabled(((!onlyUseParentSelectedColumns) && (allowMoreThanTwoTables || (joinStrings.size() == 0))));
		childTable.setEnabled(allowMoreThanTwoTables || (joinStrings.size() == 0));

		Enumeration joinEnum = joinStrings.elements();

		while (joinEnum.hasMoreElements()) {
			String s = (String) joinEnum.nextElement();
			// Each starting string is split and re-added through addJoin, so duplicates, including
			// reversed ones, are dropped.
			ColumnMap columnMap = getJoinColumns(s);
			addJoin(columnMap.getParentColumn(), columnMap.getChildColumn());
		}

		// With existing joins the first one is selected and shown; otherwise both column combos
		// load from the currently selected tables.
		if (joinList.getModel().getSize() > 0) {
			joinList.setSelectedIndex(0);
			showSelectedJoin();
		} else {
			loadParentColumns();
			loadChildColumns();
		}
	}

	ColumnMap getJoinColumns(String s) {
		// Expects s to contain " = "; without it indexOf gives -1 and substring throws. Example:
		// "o.ID = i.ORDER_ID" gives parent "o.ID" and child "i.ORDER_ID".
		String parent_column = new String(s.substring(0, s.indexOf(equalJoin)));
		String child_column = new String(s.substring(s.indexOf(equalJoin) + equalJoin.length()));
		return new ColumnMap(parent_column, child_column);
	}

	void loadParentColumns() {
		// Clears old entries so switching tables does not mix column lists.
		if (parentColumn.getItemCount() > 0) {
			parentColumn.removeAllItems();
		}

		// In selected-columns mode the choices come from the parent query's select list, not from
		// a table, and no parent Table is loaded.
		if (onlyUseParentSelectedColumns) {
			Enumeration e = getParentSelectedColumns().elements();

			while (e.hasMoreElements()) {
				String s = (String) e.nextElement();
				parentColumn.addItem(s);
			}

			return;
		}

		// Looks the selected alias up in the parent statement; if no Table can be built, the combo
		// stays empty.
		joinParent = getTable((String) parentTable.getSelectedItem(), parentSqlStatement, parentComp);

		if (joinParent != null) {
			String[] s = joinParent.getColumnNames();

			for (int i = 0; i < s.length; i++) {
				parentColumn.addItem(s[i]);
			}

			return;
		}
	}

	/**
	 * Joins the column names of every table in the statement, in table order; tables whose Table
	 * cannot be built add nothing.
	 */
	Vector getAllTableColumns(SqlStatement sql, NodeProperties comp) {
		Vector columns = new Vector();
		Enumeration e = sql.getTables();

		while (e.hasMoreElements()) {
			SqlStatementTable sqlt = (SqlStatementTable) e.nextElement();
			Table t = getTable(sqlt.getAlias(), sql, comp);

			if (t != null) {
				String[] s = t.getColumnNames();

				for (int i = 0; i < s.length; i++) {
					columns.addElement(s[i]);
				}
			}
		}
		return columns;
	}

	/**
	 * Collects the parent query's output column names. An entry containing "*" expands to the
	 * columns of its table, and a plain entry adds its alias.
	 */
	Vector getParentSelectedColumns() {
		Vector columns = new Vector();
		Enumeration e = parentSqlStatement.getColumns();

		while (e.hasMoreElements()) {
			SqlStatementColumn c = (SqlStatementColumn) e.nextElement();

			// This might be from a mainquery. If so...

			if (c.getAlias().indexOf("*") > -1) {
				// just add all the fields in the main query table

				if (c.getTableName() == null) {
					// An unqualified "*" replaces the list gathered so far with the columns of all
					// parent tables, and the loop goes on with the next column.
					columns = getAllTableColumns(parentSqlStatement, parentComp); // get all the columns in the main query table(s));
					continue;
				}

				// A qualified "*" such as "o.*" appends the columns of that table and also leaves
				// that Table in joinParent.
				joinParent = getTable(c.getTableName(), parentSqlStatement, parentComp);

				if (joinParent != null) {
					String[] s = joinParent.getColumnNames();

					for (int i = 0; i < s.length; i++) {
						columns.addElement(s[i]);
					}
				}
			} else {
				columns.addElement(c.getAlias());
			}
		}

		return columns;
	}

	void loadChildColumns() {
		if (childColumn.getItemCount() > 0) {
			childColumn.removeAllItems();
		}

		// Same as the parent side, but always per table from the child statement and child
		// component.
		joinChild = getTable((String) childTable.getSelectedItem(), childSqlStatement, childComp);

		if (joinChild != null) {
			String[] s = joinChild.getColumnNames();

			for (int i = 0; i < s.length; i++) {
				childColumn.addItem(s[i]);
			}

			return;
		}
	}

	/**
	 * Returns the table with the given alias, or null if it cannot be loaded.
	 */

	public Table getTable(String alias, SqlStatement sqlStatement, NodeProperties comp) {
		// Finds the qualified name for the alias by a case-sensitive match against the statement's
		// tables, stopping at the first hit.
		String qualified_name = null;
		Enumeration e = sqlStatement.getTables();

		while (e.hasMoreElements()) {
			SqlStatementTable t = (SqlStatementTable) e.nextElement();

			if (t.getAlias().equals(alias)) {
				qualified_name = t.getQualifiedName();
				break;
			}
		}

		Table table = null;

		// Returns null when the component has no connection or when getting the connection or
		// building the Table throws.
		try {
			table = (comp.getConnection() == null) ? null : new Table(comp.getConnection().getConnection(), qualified_name);
		} catch (Exception ex) {
		}

		return table;
	}

	Vector getJoinStrings() {
		// Copies the model into a new Vector, so callers can change the result without touching
		// the list.
		Vector joinStrings = new Vector();

		for (int i = 0; i < joinList.getModel().getSize(); i++) {
			joinStrings.addElement(joinList.getModel().getElementAt(i));
		}

		return joinStrings;
	}

	void showSelectedJoin() {
		// Nothing is selected after a delete or before the first join, so there is nothing to
		// show.
		if (joinList.getSelectedIndex() == -1) {
			return;
		}

		String selected = (String) joinList.getSelectedValue();
		ColumnMap columnMap = getJoinColumns(selected);

		// In selected-columns mode the parent side has no table prefix, so the whole parent string
		// is the column to select.
		if (onlyUseParentSelectedColumns) {
			loadParentColumns();
			parentColumn.setSelectedItem(columnMap.getParentColumn());
		} else {
			// Splits at the last dot so qualified aliases stay whole, e.g. "s.o.ID" gives table
			// "s.o" and column "ID". The table is selected before the columns reload so the column
			// exists in the refilled combo.
			parentTable.setSelectedItem(columnMap.getParentColumn().substring(0, columnMap.getParentColumn().lastIndexOf(".")));
			loadParentColumns();
			parentColumn.setSelectedItem(columnMap.getParentColumn().substring(columnMap.getParentColumn().lastIndexOf(".") + 1));
		}

		// Same split for the child side; the child side always carries a table prefix.
		childTable.setSelectedItem(columnMap.getChildColumn().substring(0, columnMap.getChildColumn().lastIndexOf(".")));
		loadChildColumns();
		childColumn.setSelectedItem(columnMap.getChildColumn().substring(columnMap.getChildColumn().lastIndexOf(".") + 1));
	}

	/**
	 * Handle operations when buttons are selected.
	 *
	 * @param e
	 *            A ActionEvent object.
	 */

	public void actionPerformed(ActionEvent e) {
		// Only button clicks are handled; OK just hides the dialog. Because the dialog is modal,
		// showing it blocks until it is hidden.
		if (e.getSource() instanceof JButton) {
			JButton btn = (JButton) e.getSource();

			if (btn.equals(btnAdd)) {
				addJoin();
			} else if (btn.equals(btnModify)) {
				modifyJoin();
			} else if (btn.equals(btnDelete)) {
				deleteJoin();
			} else if (btn.equals(btnAutoJoin)) {
				autoJoin();
			} else if (btn.equals(btnOk)) {
				setVisible(false);
			}
		}
	}

	/**
	 * Handle operations when items in list boxes are selected.
	 *
	 * @param event
	 *            A ItemEvent object.
	 */

	public void itemStateChanged(ItemEvent event) {
		// Only SELECTED events count, so the DESELECTED event that comes with each combo change
		// does not reload the columns twice.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			if ((event.getSource()).equals(joinList)) {
				showSelectedJoin();
			} else if ((event.getSource()).equals(parentTable)) {
				loadParentColumns();
			} else if ((event.getSource()).equals(childTable)) {
				loadChildColumns();
			}
		}
	}

	public void setVisible(boolean visible) {
		if (visible) {
			// Center the dialog box relative to the parent window.

			int x = this.getParent().getBounds().x + (this.getParent().getBounds().width - this.getBounds().width) / 2;
			int y = this.getParent().getBounds().y + (this.getParent().getBounds().height - this.getBounds().height) / 2;

			// Keeps the default location if centring would place the dialog at a negative
			// coordinate.
			if (x >= 0 && y >= 0) {
				setLocation(x, y);
			}
		}

		super.setVisible(visible);
	}

	/**
	 * A join counts as present in either order, so "o.ID = i.OID" blocks adding "i.OID = o.ID".
	 */
	private boolean joinExists(String parent_column, String child_column) {
		boolean found = false;

		for (int i = 0; i < joinList.getModel().getSize(); i++) {
			if (joinList.getModel().getElementAt(i).equals(parent_column + equalJoin + child_column) || joinList.getModel().getElementAt(i).equals(child_column + equalJoin + parent_column)) {
				found = true;
				break;
			}
		}
		return found;
	}

	private void addJoin(String parent_column, String child_column) {
		// Empty sides are ignored, so no half-built join string is stored.
		if ((parent_column.length() == 0) || (child_column.length() == 0)) {
			return;
		}

		if (!joinExists(parent_column, child_column)) {
			String new_join = parent_column + equalJoin + child_column;
			listModel.addElement(new_join);
			int count = listModel.getSize();
			// The list holds at least one join at this point, so the table combos lock unless more
			// than two tables are allowed.
			parentTable.setEnabled(((!onlyUseParentSelectedColumns) && (allowMoreThanTwoTables || (count == 0))));
			childTable.setEnabled(allowMoreThanTwoTables || (count == 0));
		}
	}

	private void addJoin() {
		// Parent side is "alias.column", or just "column" in selected-columns mode; the child side
		// is always "alias.column".
		String parent_column = (onlyUseParentSelectedColumns ? "" : (parentTable.getSelectedItem() + ".")) + parentColumn.getSelectedItem();
		String child_column = childTable.getSelectedItem() + "." + childColumn.getSelectedItem();
		addJoin(parent_column, child_column);
	}

	private void modifyJoin() {
		String parent_column = (onlyUseParentSelectedColumns ? "" : (parentTable.getSelectedItem() + ".")) + parentColumn.getSelectedItem();
		String child_column = childTable.getSelectedItem() + "." + childColumn.getSelectedItem();
		// Remove-then-add replaces the selected join. If nothing is selected this acts as Add, and
		// if the new join already exists the selected one is removed and nothing is added.
		if ((parent_column.length() == 0) || (child_column.length() == 0)) {
			return;
		}

		deleteJoin();
		addJoin(parent_column, child_column);
	}

	private void deleteJoin() {
		int index = joinList.getSelectedIndex();
		// Removing the last join sets the count to 0, which unlocks the table combos again.
		if (index > -1) {
			listModel.remove(index);
			int count = listModel.getSize();
			parentTable.setEnabled(((!onlyUseParentSelectedColumns) && (allowMoreThanTwoTables || (count == 0))));
			childTable.setEnabled(allowMoreThanTwoTables || (count == 0));
		}
	}

	private void autoJoin() {
		// Obtain connection from parent.

		Connection parentConnection = null;

		try {
			// Any failure to get the parent connection shows an error and stops; a missing
			// connection stops silently.
			parentConnection = (parentComp.getConnection() == null) ? null : parentComp.getConnection().getConnection();
		} catch (Exception e) {
			ErrorDialog.showError((Frame) getParent(), e + " " + LocaleBundle.string("Cannot auto join") + " " + LocaleBundle.string("Cannot establish connection for parent"));
			return;
		}

		if (parentConnection == null) {
			return;
		}

		// Obtain connection from current database component.

		Connection current_connection = null;

		try {
			current_connection = (childComp.getConnection() == null) ? null : childComp.getConnection().getConnection();
		} catch (Exception e) {
			ErrorDialog.showError((Frame) getParent(), e + " " + LocaleBundle.string("Cannot auto join") + " " + LocaleBundle.string("Cannot establish connection"));
			return;
		}

		if (current_connection == null) {
			return;
		}

		// Auto join needs at least one table on each side.
		if (!childSqlStatement.getTables().hasMoreElements() || !parentSqlStatement.getTables().hasMoreElements()) {
			ErrorDialog.showError((Frame) getParent(), LocaleBundle.string("Cannot auto join") + " " + LocaleBundle.string("No table exists"));
			return;
		}

		Enumeration parentTables = null;

		// With two tables at most, the search uses at most one parent table, the first whose alias
		// passes the comparison with the parent combo's selection; otherwise it tries every parent
		// table.
		if (!allowMoreThanTwoTables) {
			Vector matches = new Vector();
			Enumeration e = parentSqlStatement.getTables();

			while (e.hasMoreElements()) {
				SqlStatementTable parent_sql_table = (SqlStatementTable) (e.nextElement());

				if (parent_sql_table.getAlias() == parentTable.getSelectedItem()) {
					matches.addElement(parent_sql_table);
					break;
				}
			}

			parentTables = matches.elements();
		} else {
			parentTables = parentSqlStatement.getTables();
		}

		while (parentTables.hasMoreElements()) {
			Table parent_table = null;
			SqlStatementTable parent_sql_table = (SqlStatementTable) (parentTables.nextElement());

			// Parent tables whose Table cannot be built are skipped and the rest are still tried.
			try {
				parent_table = new Table(parentConnection, parent_sql_table.getQualifiedName());
			} catch (Exception e) {
				// Cannot construct Table object for parent table; continue.

				continue;
			}

			// Get selected table columns from SQL statement.

			Vector selectedColumns = getParentSelectedColumns();
			// Lowercased copies let the membership tests below ignore case.
			Vector parent_selected_columns = new Vector();

			if (selectedColumns != null) {
				for (int i = 0; i < selectedColumns.size(); i++) {
					parent_selected_columns.addElement(((String) (selectedColumns.elementAt(i))).toLowerCase());
				}
			}

			// The foreign key's referenced table is compared with this full name, ignoring case.
			String parent_full_name = parent_table.getFullName();
			Enumeration childTables = null;

			// The child side is narrowed in the same way as the parent side, using the child
			// combo's selection.
			if (!allowMoreThanTwoTables) {
				Vector matches = new Vector();
				Enumeration et = childSqlStatement.getTables();

				while (et.hasMoreElements()) {
					SqlStatementTable child_sql_table = (SqlStatementTable) (et.nextElement());

					if (child_sql_table.getAlias() == childTable.getSelectedItem()) {
						matches.addElement(child_sql_table);
						break;
					}
				}

				childTables = matches.elements();
			} else {
				childTables = childSqlStatement.getTables();
			}

			while (childTables.hasMoreElements()) {
				Table current = null;
				SqlStatementTable t = (SqlStatementTable) (childTables.nextElement());

				try {
					current = new Table(current_connection, t.getQualifiedName());
				} catch (Exception ex) {
					continue; // couldn't create the Table; so continue
				}

				String current_full_name = current.getFullName();

				// Try to see if current table has foreign key that matches final table; this is a valid join.

				Enumeration efkeys = current.getForeignKeys().elements();

				// First direction: the child table's foreign keys that point at the parent table.
				while (efkeys.hasMoreElements()) {
					// Get the foreign key.

					ColumnMap fk = (ColumnMap) efkeys.nextElement();
					// Referenced column "s.ORDERS.ID" splits at the last dot into table "s.ORDERS"
					// and column "ID"; the referring column keeps only its last part, e.g.
					// "ORDER_ID".
					String ptable = fk.getParentColumn().substring(0, fk.getParentColumn().lastIndexOf("."));
					String pcol = fk.getParentColumn().substring(fk.getParentColumn().lastIndexOf(".") + 1);
					String col = fk.getChildColumn().substring(fk.getChildColumn().lastIndexOf(".") + 1);
					String p_qualified_column = parent_sql_table.getAlias() + "." + pcol;

					// OK, it's a valid join.

					if (ptable.equalsIgnoreCase(parent_full_name)) {
						// Gives a join such as "o.ID = i.ORDER_ID". In selected-columns mode the
						// parent side must be in the select list, either qualified, or bare, in
						// which case the bare name is used.
						if (!onlyUseParentSelectedColumns) {
							addJoin(p_qualified_column, t.getAlias() + "." + col);
						} else {
							if (parent_selected_columns.contains(p_qualified_column.toLowerCase())) {
								addJoin(p_qualified_column, t.getAlias() + "." + col);
							} else {
								if (parent_selected_columns.contains(pcol.toLowerCase())) {
									addJoin(pcol, t.getAlias() + "." + col);
								}
							}
						}
					}
				}

				// Try to see if parent table has foreign key that refers to final table; this is a valid join.

				Enumeration efkeys1 = parent_table.getForeignKeys().elements();

				// A parent with no foreign keys shows a warning and ends the whole auto join,
				// including any tables not yet tried; joins found so far are kept.
				if (!efkeys1.hasMoreElements()) {
					ErrorDialog.showWarning(this, LocaleBundle.string("No foreign keys"));
					return;
				} else {
					while (efkeys1.hasMoreElements()) {
						// Get the foreign key.

						ColumnMap fk = (ColumnMap) efkeys1.nextElement();
						String ptable = fk.getParentColumn().substring(0, fk.getParentColumn().lastIndexOf("."));
						String pcol = fk.getParentColumn().substring(fk.getParentColumn().lastIndexOf(".") + 1);
						String col = fk.getChildColumn().substring(fk.getChildColumn().lastIndexOf(".") + 1);
						// Here the referring column belongs to the parent and the referenced
						// column to the child, so the sides swap: parent alias plus col, child
						// alias plus pcol.
						String p_qualified_column = parent_sql_table.getAlias() + "." + col;

						// OK, it's a valid join.

						if (ptable.equalsIgnoreCase(current_full_name)) {
							// The select-list filter works as in the first direction, tested
							// against the parent's referring column.
							if (!onlyUseParentSelectedColumns) {
								addJoin(p_qualified_column, t.getAlias() + "." + pcol);
							} else {
								if (parent_selected_columns.contains(p_qualified_column.toLowerCase())) {
									addJoin(p_qualified_column, t.getAlias() + "." + pcol);
								} else {
									if (parent_selected_columns.contains(col.toLowerCase())) {
										addJoin(col, t.getAlias() + "." + pcol);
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
