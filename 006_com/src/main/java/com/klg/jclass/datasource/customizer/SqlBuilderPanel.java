/*
 * A visual SQL query builder: tables picked through a TableChooser become TableView frames on a
 * desktop pane, and joins between them are JoinView objects drawn as blue lines over those frames.
 * Most edits (adding tables, columns or joins, deleting them) change the shared SqlStatement and
 * then call notifyObservers, so the statement text follows the picture. setNodeProperties goes the
 * other way and rebuilds the views and joins from a statement's text unless expert mode is on.
 * Mouse listeners and a popup menu drive the actions. refresh lays the frames out in rows, and the
 * `tables` cache lets several aliased views share one Table.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.util.ColumnMap;
import com.klg.jclass.datasource.util.SqlParser;
import com.klg.jclass.datasource.util.SqlStatement;
import com.klg.jclass.datasource.util.SqlStatementTable;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class

SqlBuilderPanel extends DataModelPage implements TableChooserParent,
						 ActionListener,
						 ListSelectionListener,
						 MouseListener, MouseMotionListener {
    /**
     * Keyed by qualified table name, so two aliases of the same table share one Table; deleteTable
     * drops an entry only once no view of that Table is left.
     */
    Hashtable tables;	     	// Table hashtable
    Vector tableViews;	 // TableView vector
    Vector joinViews; // JoinView vector
    JDesktopPane desktopPane;
    JPopupMenu popup;

    JMenu mnAdd; 			// "Add" submenu
    JMenu mnDelete;                    // "Delete" submenu
    JMenuItem miAutoJoin;
    JMenuItem miRefresh;
    JMenuItem miAddTable;              // "Add Table" menu item
    JMenuItem miAddJoin;               // "Add Join" menu item
    JMenuItem miDeleteTable;           // "Delete Table" menu item
    JMenuItem miDeleteJoin;            // "Delete Join" menu item

    Connection connection;
    /**
     * Set by setConnection and cleared by showTableChooser, so an existing chooser reloads only
     * after the connection has changed.
     */
    boolean isConnectionChanged = false;
    TableChooser tableChooser;
    SqlStatement sqlStatement;
    /**
     * True while a frame is being dragged (see SimpleDesktopManager); paint skips the join lines
     * until the drag ends.
     */
    boolean moving = false;

    /**
     * Both selections are updated on every mouse press and read by the Delete menu items and by
     * addColumn().
     */
    TableView selectedTableView;
    JoinView selectedJoinView;

    private static final boolean TRACE = false;

    public SqlBuilderPanel() {
	this(null);
    }

    /**
     * Zero insets make refresh start its layout at 0,0, since it takes its origin from
     * getInsets().
     */
    public Insets getInsets() {
	return new Insets(0, 0, 0, 0);
    }

    public SqlBuilderPanel(Connection connection) {
        super("SQL Statement");
        tables = new Hashtable();
        tableViews = new Vector();
        joinViews = new Vector();
	this.connection = connection;
	sqlStatement = new SqlStatement();

        setLayout(new BorderLayout(0, 0));
        desktopPane = new JDesktopPane();
        // The custom manager flags dragging so join lines are hidden while a frame moves and
        // redrawn once it stops.
        desktopPane.setDesktopManager(new SimpleDesktopManager());
        setBorder(new EmptyBorder(0, 0, 0, 0));
	desktopPane.setOpaque(false);
        add(desktopPane);
        createPopupMenu();
        // Only the panel itself is registered here; each TableView and its column list get this
        // listener in addTableView.
        addMouseListener(this);
    }

    public void setConnection(Connection connection) {
	this.connection = connection;
	isConnectionChanged = true;
    }

    /**
     * Menu labels come from LocaleBundle, but the action commands set below are fixed strings that
     * actionPerformed compares against, so translating a label does not change dispatch.
     */
    protected void createPopupMenu() {
        popup = new JPopupMenu();

	mnAdd = new JMenu(LocaleBundle.string("Add"));
	miAddTable = new JMenuItem(LocaleBundle.string("Table"));
	miAddJoin = new JMenuItem(LocaleBundle.string("Join"));

	mnDelete = new JMenu(LocaleBundle.string("Delete"));
	miDeleteTable = new JMenuItem(LocaleBundle.string("Table"));
	miDeleteJoin = new JMenuItem(LocaleBundle.string("Join"));

	miAutoJoin = new JMenuItem(LocaleBundle.string("Auto Join"));
	miRefresh = new JMenuItem(LocaleBundle.string("Refresh"));

	mnAdd.setActionCommand("Add");

	miAddTable.setActionCommand("AddTable");
	miAddTable.addActionListener(this);

	miAddJoin.setActionCommand("AddJoin");
	miAddJoin.addActionListener(this);

	mnAdd.add(miAddTable);
	mnAdd.add(miAddJoin);

	mnDelete.setActionCommand("Delete");

	miDeleteTable.setActionCommand("DeleteTable");
	miDeleteTable.addActionListener(this);

	miDeleteJoin.setActionCommand("DeleteJoin");
	miDeleteJoin.addActionListener(this);

	mnDelete.add(miDeleteTable);
	mnDelete.add(miDeleteJoin);

	miAutoJoin.setActionCommand("Auto Join");
	miAutoJoin.addActionListener(this);

	miRefresh.setActionCommand("Refresh");
	miRefresh.addActionListener(this);

        popup.add(mnAdd);
        popup.add(mnDelete);
	popup.addSeparator();
        popup.add(miAutoJoin);
	popup.addSeparator();
        popup.add(miRefresh);
    }

    /**
     * The chooser is built on first use; later calls refresh it only if the connection changed
     * since the last call.
     */
    public void showTableChooser() {
        if (tableChooser == null) {
            tableChooser = new TableChooser(this);
	} else {
	    if (isConnectionChanged) {
		tableChooser.refresh();
	    }
	}
	isConnectionChanged = false;
	tableChooser.show();
    }

    public void addTable(String table_qualified_name) {
	addTable(table_qualified_name, null);
    }

    /**
     * The text "name alias" goes through SqlParser to split qualifier, table name and alias. A new
     * Table is cached under its qualified name; when no qualifier was given, the Table's schema is
     * filled in first so the cache key is built with it. The table is then added to the statement,
     * and a view is created only if none exists yet for this Table and alias.
     */
    public void addTable(String table_qualified_name, String alias) {
	if (table_qualified_name == null) return;
        String sst_text = (alias == null) ? table_qualified_name :
        new String(table_qualified_name + " " + alias);
        SqlStatementTable sst = SqlParser.parseTable(sst_text);
	String table_alias = sst.getAlias();
	Table t = (Table)tables.get(sst.getQualifiedName());
        if (t == null) {
	    t = new com.klg.jclass.datasource.customizer.Table(connection,
				        sst.getQualifier(),
				        sst.getTableName());
	    if (sst.getQualifier() == null) {
		sst.setQualifier(t.schema);
	    }
	    tables.put(sst.getQualifiedName(), t);
        }
	// When the statement returns a SqlStatementTable, its alias wins over the parsed one, so the
	// view shows the same alias the statement uses.
	sst = sqlStatement.addTable(sst.getQualifiedName(), sst.getAlias());
	sqlStatement.notifyObservers(this);
	if (sst != null) {
	    table_alias = sst.getAlias();
	}
        if (getTableView(t, table_alias) == null) {
            addTableView(t, table_alias);
	}
    }

    /**
     * Same Table caching as addTable, but the statement is left untouched; convertSqlStatement
     * uses this because the tables already come from the statement. The view lookup uses the alias
     * argument as passed, not the parsed alias.
     */
    public void addTableView(String table_qualified_name, String alias) {
	if (table_qualified_name == null) return;
        String sst_text = (alias == null) ? table_qualified_name :
        new String(table_qualified_name + " " + alias);
        SqlStatementTable sst = SqlParser.parseTable(sst_text);
	Table t = (Table)tables.get(sst.getQualifiedName());
        if (t == null) {
	    t = new com.klg.jclass.datasource.customizer.Table(connection,
				        sst.getQualifier(),
				        sst.getTableName());
	    if (sst.getQualifier() == null) {
		sst.setQualifier(t.schema);
	    }
	    tables.put(sst.getQualifiedName(), t);
        }
        if (getTableView(t, alias) == null) {
            addTableView(t, alias);
        }
    }

    /**
     * The panel listens on both the frame and its column list, so a press selects the view and a
     * double click adds columns. pack sizes the frame before it is added, and refresh then re-lays
     * out every view.
     */
    public void addTableView(Table t, String alias) {
        TableView tv = new TableView(t, alias);
        tv.setVisible(true);
        tv.setResizable(true);
        tv.addMouseListener(this);
        tv.column_list.addMouseListener(this);
        tableViews.addElement(tv);
        tv.pack();
        desktopPane.add(tv);
        desktopPane.revalidate();
        refresh();
    }

    /**
     * Removes the alias from the statement first, then detaches listeners and the frame, removes
     * every join touching the view, and finally drops the Table from the cache if this was its
     * last view.
     */
    public void deleteTable(TableView tv) {
        if (tv == null) return;
	sqlStatement.removeTable(tv.getAlias());
	sqlStatement.notifyObservers(this);
        tv.column_list.removeListSelectionListener(this);
        tv.removeMouseListener(this);
        tv.column_list.removeMouseListener(this);
        desktopPane.remove(tv);
        desktopPane.revalidate();
        deleteJoin(tv);
        Table t = tv.table;
        tableViews.removeElement(tv);
        Vector v = getTableViews(t);
        if ((v == null) || (v.size() <= 0)) {
            tables.remove(t.getFullName());
        }
        tv = null;
        refresh();
    }

    /**
     * clear runs before the new text is set because it also clears sqlStatement. In expert mode
     * only the text is stored and no views or joins are built from it.
     */
    public void setNodeProperties(NodeProperties m) {
	sqlStatement.setExpertMode(m.isExpertMode());
	clear();
	sqlStatement.setText(m.getStatement());
	sqlStatement.notifyObservers(this);
	if (m.isExpertMode()) {
	    return;
	}
        convertSqlStatement();
        refresh();
    }

    private void clear() {
        selectedTableView = null;
        selectedJoinView = null;
        desktopPane.removeAll();
        tables = new Hashtable();
        tableViews = new Vector();
        joinViews = new Vector();
	sqlStatement.clear();
    }

    /**
     * Views are created for all tables first, because the join pass looks views up by alias or
     * column. A join column such as "o.cust_id" is split at its last dot into alias "o" and column
     * "cust_id"; a bare column has a null alias and is matched to the first cached table holding
     * that column. Joins whose views cannot be found are skipped.
     */
    void convertSqlStatement() {
	SqlStatementTable table;

	Enumeration e = sqlStatement.getTables();
	while (e.hasMoreElements()) {
	    table = (SqlStatementTable)e.nextElement();
	    addTableView(table.getQualifiedName(), table.getAlias());
	}
	ColumnMap cm;
	TableView parent_tv, child_tv;
	String parent_column, child_column;
	String parent_alias, child_alias;

	Enumeration e1 = sqlStatement.getJoins();
	while (e1.hasMoreElements()) {
	    cm = (ColumnMap)e1.nextElement();
	    parent_column = cm.getParentColumn();
	    child_column = cm.getChildColumn();
	    parent_alias = null;
	    child_alias = null;
	    if (parent_column.lastIndexOf(".") > -1) {
		parent_alias = parent_column.substring(0, parent_column.lastIndexOf("."));
		parent_column = parent_column.substring(parent_column.lastIndexOf(".")+1);
	    }
	    if (child_column.lastIndexOf(".") > -1) {
		child_alias = child_column.substring(0, child_column.lastIndexOf("."));
		child_column = child_column.substring(child_column.lastIndexOf(".")+1);
	    }

	    parent_tv = getTableView(parent_alias, parent_column);
	    child_tv = getTableView(child_alias, child_column);
	    if ((parent_tv != null) && (child_tv != null)) {
		addJoin(parent_tv, parent_column, child_tv, child_column);
	    }
	}
    }

    /**
     * Declared final and empty, so no layout manager can be set through this method.
     */
    public final void setLayoutManager(LayoutManager mgr) {}

// Event Handlers

    public void valueChanged(ListSelectionEvent e) {
	if (isInitializing()) return;
	if (e.getSource() instanceof JList) {
	    boolean z = ((JList)e.getSource()).getParent() instanceof TableView;
	}
    }

    void addColumn() {
	addColumn(selectedTableView);
    }

    /**
     * Each selected entry is added with the table's full name and the view's alias. An entry
     * ending in "*" gets no column alias; any other entry uses its own text as its alias.
     * Observers are notified once after the loop, and only if something was added.
     */
    void addColumn(TableView tv) {
	if (tv == null) return;
        int[] selected = tv.column_list.getSelectedIndices();
	if (selected != null) {
	    Object o;
	    String s;
	    String alias;
	    boolean added = false;
	    for (int i = 0; i < selected.length; i++) {
		o = tv.column_list.getModel().getElementAt(selected[i]);
		s = o.toString();
		alias = ((s == null) || (s.endsWith("*"))) ? null : s;
		sqlStatement.addColumn(s, alias, tv.table.getFullName(), tv.getAlias());
		added = true;
	    }
	    if (added) {
		sqlStatement.notifyObservers(this);
	    }
	}
    }

    /**
     * The strings compared here are the action commands set in createPopupMenu; note "Auto Join"
     * contains a space.
     */
    public void actionPerformed(ActionEvent e) {
	if (isInitializing()) return;
        if (e.getActionCommand().equals("AddTable")) {
            showTableChooser();
        } else if (e.getActionCommand().equals("AddJoin")) {
	    addJoin();
	} else if (e.getActionCommand().equals("DeleteTable")) {
	    if (selectedTableView != null) {
		deleteTable(selectedTableView);
		repaint();
	    }
        } else if (e.getActionCommand().equals("DeleteJoin")) {
	    if (selectedJoinView != null) {
		deleteJoin(selectedJoinView);
		repaint();
	    }
        } else if (e.getActionCommand().equals("Refresh")) {
            refresh();
	    repaint();
        } else if (e.getActionCommand().equals("Auto Join")) {
	    autoJoin();
	    repaint();
	}
    }

    /**
     * Existing joins are passed to the dialog as "parent = child" strings, along with two fresh
     * SqlStatement copies of the current text. After show returns, every join is deleted and
     * rebuilt from the dialog's join strings, so the dialog's list replaces the old set.
     */
    void addJoin() {
	Vector v = new Vector();
	Enumeration en = sqlStatement.getJoins();
	ColumnMap cm;
	while (en.hasMoreElements()) {
	    cm = (ColumnMap)en.nextElement();
	    v.addElement(cm.getParentColumn() + " = " + cm.getChildColumn());
	}

	SqlStatement parent_sql = new SqlStatement(sqlStatement.getText());
	SqlStatement child_sql = new SqlStatement(sqlStatement.getText());

	JoinDialog jdlg = new JoinDialog(null,
					 v,
					 parent_sql,
					 getNodeProperties(),
					 child_sql,
					 getNodeProperties(),
					 true, false);
        jdlg.pack();
        jdlg.show();
	deleteAllJoins();
	addJoinFromStrings(jdlg.getJoinStrings());
	repaint();
    }

    /**
     * Each string must look like "alias.column = alias.column". For "c.id = o.cust_id": parent
     * alias "c" runs to the first dot, parent column "id" runs from there to " = ", child alias
     * "o" runs to the last dot, and child column "cust_id" follows it. If either view is missing,
     * the join is still written to the statement, but without a JoinView.
     */
    void addJoinFromStrings(Vector v) {
	Enumeration ej = v.elements();
	while (ej.hasMoreElements()) {
	    String s = (String)ej.nextElement();
	    String parent_alias = s.substring(0, s.indexOf("."));
	    String parent_column = s.substring(s.indexOf(".")+1, s.indexOf(" = "));
	    String child_alias = s.substring(s.indexOf(" = ") + 3, s.lastIndexOf("."));
	    String child_column = s.substring(s.lastIndexOf(".")+1);

	    TableView ptv = getTableView(parent_alias, parent_column);
	    TableView ctv = getTableView(child_alias, child_column);
	    if ((ptv != null) && (ctv != null)) {
		addJoin(ptv, parent_column, ctv, child_column);
	    } else {
		sqlStatement.addJoin(parent_alias + "." + parent_column, child_alias + "." + child_column);		
		sqlStatement.notifyObservers(this);
	    }
	}
    }

    /**
     * Direction is ignored, so each pair of views has at most one JoinView; addJoin adds further
     * column pairs to it instead of creating a second one.
     */
    JoinView getJoinView(TableView primary, TableView foreign) {
        Enumeration e = joinViews.elements();
        JoinView jv;
        while (e.hasMoreElements()) {
            jv = (JoinView)e.nextElement();
            if ((jv.parent.equals(primary) && jv.child.equals(foreign)) ||
                (jv.parent.equals(foreign) && jv.child.equals(primary))) {
                return jv;
	    }
        }
        return null;
    }

    /**
     * Matches on the joined Tables of the Join, again in either direction.
     */
    JoinView getJoinView(Join join) {
        Enumeration e = joinViews.elements();
        JoinView jv;
        while (e.hasMoreElements()) {
            jv = (JoinView)e.nextElement();
            if ((jv.join.parent.equals(join.parent) &&
		 jv.join.child.equals(join.child)) ||
                (jv.join.parent.equals(join.child) &&
		 jv.join.child.equals(join.parent))) {
                return jv;
	    }
        }
        return null;
    }

    /**
     * Walks up the parent chain from the event source and returns null when no TableView encloses
     * it, for example for a press on the desktop pane itself.
     */
    private TableView getTableView(Component o) {
	Component comp = o;
	while ((comp != null) && !(comp instanceof TableView)) {
	    comp = comp.getParent();
	}
	return (TableView)comp;
    }

    /**
     * Returns views in the order they were added; the result is empty, never null, when the Table
     * has no view.
     */
    Vector getTableViews(Table table) {
        Vector v = new Vector();
        Enumeration e = tableViews.elements();
        TableView tv;
        while (e.hasMoreElements()) {
            tv = (TableView)e.nextElement();
            if (tv.table.equals(table)) {
                v.addElement(tv);
            }
        }
        return v;
    }

    TableView getTableView(Table table, String alias) {
        Enumeration e = getTableViews(table).elements();
        TableView tv;
        while (e.hasMoreElements()) {
            tv = (TableView)e.nextElement();
            if (tv.getAlias().equals(alias)) {
                return tv;
            }
        }
        return null;
    }

    /**
     * With an alias, the first view carrying exactly that alias is returned. Without one, the
     * first cached Table that contains the column supplies its first view; Hashtable enumeration
     * order is unspecified, so when several tables have that column, which one is chosen is not
     * fixed.
     */
    TableView getTableView(String alias, String column) {
	if (alias == null) {
	    Enumeration et = tables.elements();
	    Table t;
	    while (et.hasMoreElements()) {
		t = (Table)et.nextElement();
		if (t.containsColumn(column)) {
		    Vector v = getTableViews(t);
		    if ((v != null) && (v.size() > 0)) {
			return (TableView)v.elementAt(0);
		    }
		}
	    }
	} else {
	    Enumeration et = tableViews.elements();
	    TableView tv;
	    while (et.hasMoreElements()) {
		tv = (TableView)et.nextElement();
		if (tv.getAlias().equals(alias)) {
		    return tv;
		}
	    }
	}
	return null;
    }

    /**
     * Used by addJoin() before the dialog's result is applied.
     */
    void deleteAllJoins() {
	// iterate over a copy, deleteJoin removes from joinViews
	Enumeration e = ((Vector)joinViews.clone()).elements();
        JoinView jv;
        while (e.hasMoreElements()) {
            jv = (JoinView)e.nextElement();
	    deleteJoin(jv);
	}
    }

    /**
     * removeJoin works by alias, so these two calls drop every statement join of both tables,
     * including joins of other views. For views A, B and C joined A–B and B–C, deleting A–B also
     * removes B–C from the statement, and the loop below writes B–C's column pairs back.
     */
    void deleteJoin(JoinView jv) {
	sqlStatement.removeJoin(jv.parent.getAlias());
	sqlStatement.removeJoin(jv.child.getAlias());
	// put back the joins of other views that share either alias
	Enumeration e = joinViews.elements();
	while (e.hasMoreElements()) {
	    JoinView other = (JoinView)e.nextElement();
	    if (other != jv &&
		(other.parent.equals(jv.parent) || other.parent.equals(jv.child) ||
		 other.child.equals(jv.parent) || other.child.equals(jv.child))) {
		Enumeration ec = other.join.elements();
		while (ec.hasMoreElements()) {
		    ColumnMap cm = (ColumnMap)ec.nextElement();
		    sqlStatement.addJoin(other.parent.getAlias() + "." + cm.getParentColumn(),
					 other.child.getAlias() + "." + cm.getChildColumn());
		}
	    }
	}
	sqlStatement.notifyObservers(this);
        // Removal comes after the re-add loop; the loop skips jv explicitly, so its pairs are not
        // written back.
        joinViews.removeElement(jv);
        jv = null;
    }

    /**
     * Removes every join that has the view at either end; deleteTable calls it while removing a
     * view.
     */
    void deleteJoin(TableView tv) {
        // iterate over a copy, deleteJoin removes from joinViews
        Enumeration e = ((Vector)joinViews.clone()).elements();
        JoinView jv;
        while (e.hasMoreElements()) {
            jv = (JoinView)e.nextElement();
            if (jv.parent.equals(tv) || jv.child.equals(tv)) {
                deleteJoin(jv);
	    }
        }
    }

    /**
     * Null views are ignored. An existing JoinView for the pair, in either direction, gets the
     * extra column pair; otherwise a new Join and JoinView are created. The statement always
     * receives the pair as "alias.column" on each side.
     */
    void addJoin(TableView primary, String pcol,
		 TableView foreign, String fcol) {
	if (primary == null || foreign == null) return;
        JoinView jv = getJoinView(primary, foreign);
	if (jv == null) {
	    Join join = new Join(primary.table, primary.getAlias(),
				 foreign.table, foreign.getAlias());
	    join.add(pcol, fcol);
	    jv = new JoinView(join, primary, foreign);
	    joinViews.addElement(jv);
	} else {
	    jv.join.add(pcol, fcol);
	}
	sqlStatement.addJoin(primary.getAlias() + "." + pcol, foreign.getAlias() + "." + fcol);		
	sqlStatement.notifyObservers(this);
    }

    /**
     * Joins every primary view to every foreign view: 2 primary views and 3 foreign views give 6
     * addJoin calls.
     */
    void addJoin(Vector ptvs, String pcol,
		 Vector ftvs, String fcol) {
	TableView primary;
	TableView foreign;
	Enumeration e = ptvs.elements();
	while (e.hasMoreElements()) {
	    primary = (TableView)e.nextElement();
	    Enumeration ef = ftvs.elements();
	    while (ef.hasMoreElements()) {
		foreign = (TableView)ef.nextElement();
		addJoin(primary, pcol, foreign, fcol);
	    }
	}
    }

    /**
     * For each cached table, each foreign key's parent column is split at its last dot into a
     * table key and a column, e.g. "S.ORDERS.ID" gives "S.ORDERS" and "ID"; only the column is
     * kept from the child side. A join is made only when the parent table is itself cached,
     * between all views of both tables.
     */
    void autoJoin() {
	Enumeration e = tables.elements();
	Table current;
	while (e.hasMoreElements()) {
	    current = (com.klg.jclass.datasource.customizer.Table)e.nextElement();
	    Vector current_tvs = getTableViews(current);
	    Enumeration efkeys = current.getForeignKeys().elements();
	    while (efkeys.hasMoreElements()) {
		ColumnMap fk = (ColumnMap)efkeys.nextElement();
		String ptable = fk.getParentColumn().substring(0, fk.getParentColumn().lastIndexOf("."));
		String pcol = fk.getParentColumn().substring(fk.getParentColumn().lastIndexOf(".")+1);
		String col = fk.getChildColumn().substring(fk.getChildColumn().lastIndexOf(".")+1);

		Table primary = (Table)tables.get(ptable);
		if (primary != null) {
		    Vector primary_tvs = getTableViews(primary);
		    addJoin(primary_tvs, pcol, current_tvs, col);
		}
	    }
	}
    }




    /**
     * A row layout: the two ends of each join are placed first, so joined views sit next to each
     * other, then the remaining views in desktop order. Each frame goes at x and wraps to
     * next_row_y when x + width + 20 exceeds the panel width; next_row_y is the lowest frame
     * bottom in the row plus 20. With a width of 500 and frames 200 wide, frames go at x = 0 and
     * 220, and the third wraps since 440 + 200 + 20 > 500.
     */
    void refresh() {
        int offset = 20;
	JComponent parent = desktopPane;
	Enumeration e = joinViews.elements();
	JoinView jv;
	Rectangle r;
	Vector done = new Vector();

// get the max width available
	int max_width = getSize().width;
	int x = getInsets().left;
	int y = getInsets().top;
	int next_row_y = 0;

	while (e.hasMoreElements()) {
	    jv = (JoinView)e.nextElement();
	    if (!done.contains(jv.parent)) {
		jv.parent.getPreferredSize();
		r = jv.parent.getBounds();
		if (x + r.width + offset> max_width) {
		    x = getInsets().left;
		    y = next_row_y;
		}
		next_row_y = Math.max(y + r.height + offset, next_row_y);
		jv.parent.setLocation(x, y);
		x += r.width + offset;
		done.addElement(jv.parent);
	    }
	    if (!done.contains(jv.child)) {
		r = jv.child.getBounds();
		if (x + r.width + offset> max_width) {
		    x = getInsets().left;
		    y = next_row_y;
		}
		next_row_y = Math.max(y + r.height + offset, next_row_y);
		jv.child.setLocation(x, y);
		x += r.width + offset;
		done.addElement(jv.child);
	    }
	}
	Component[] comps = parent.getComponents();
	Component c;
	for (int i = 0; i < comps.length; i++) {
	    c = comps[i];
	    if ((c instanceof TableView) &&
		!done.contains(c)) {
		r = c.getBounds();
		if (x + r.width + offset> max_width) {
		    x = getInsets().left;
		    y = next_row_y;
		}
		next_row_y = Math.max(y + r.height + offset, next_row_y);
		c.setLocation(x, y);
		x += r.width + offset;
	    }
	}
	// getMinimumSize returns the preferred size, so inside a scroll pane the panel grows to cover
	// every frame, and the parent is asked to lay out again.
	setSize(getMinimumSize());
	if (getParent() != null) {
	    getParent().doLayout();
	}
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    /**
     * Only inside a JScrollPane with children is the size taken from the frames' bounds, so the
     * scroll pane can reach every frame; otherwise the superclass size is used.
     */
    public Dimension getPreferredSize() {
	JScrollPane scrollpane = (JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
	if (scrollpane == null || getComponentCount() == 0) {
	    return super.getPreferredSize();
	}
	return getMaxBounds((JComponent)desktopPane);
    }

    /**
     * The union starts from an empty rectangle at the origin, so the size spans from 0,0 to the
     * farthest right and bottom edges of the children.
     */
    protected Dimension getMaxBounds(JComponent c) {
	Rectangle r = new Rectangle();
	for (int i = 0; i < c.getComponentCount(); i++) {
	    r = r.union(c.getComponent(i).getBounds());
	}
	return r.getSize();
    }

    /**
     * Children are painted first so the 3-pixel blue join lines lie on top; JoinView.getLocations
     * fills the two reused Points with each line's ends.
     */
    public void paint(Graphics gc) {
        super.paint(gc);
        if (moving) return;
        gc.setColor(Color.blue);
        Graphics2D gc2 = (Graphics2D)gc;
	gc2.setStroke(new BasicStroke(3.0F));
	Point from = new Point();
	Point to = new Point();
        Enumeration e = joinViews.elements();
        JoinView jv;
        while (e.hasMoreElements()) {

            jv = (JoinView)e.nextElement();

            jv.getLocations(from, to);
	    // draw the join line
	    gc2.drawLine(from.x, from.y, to.x, to.y);
	}
    }

    /**
     * Hit-tests the event point against each join's polygon and returns the first match, or null.
     */
    public JoinView mouseEventToJoinView(MouseEvent e) {
	Enumeration jvs = joinViews.elements();
	JoinView jv;
	Point current = e.getPoint();
	while (jvs.hasMoreElements()) {
	    jv = (JoinView)jvs.nextElement();
	    if (jv.getPolygon().contains(current)) {
		return jv;
	    }
	}
        return null;
    }

    public Connection getConnection() {
	return connection;
    }

    /**
     * Implementation of TableChooserParent: adds the selected tables
     * to the panel.
     */
    public void tableSelected(java.util.Vector selected) {
	if (selected == null) return;
	Enumeration e = selected.elements();
	while (e.hasMoreElements()) {
	    addTable((String)e.nextElement());
	}
	doLayout();
    }

    /**
     * A double click in a column list whose third ancestor is a TableView adds that view's
     * selected columns. A left click elsewhere on a join line opens a JoinDialog listing that
     * join's pairs; after it returns, the join is removed and rebuilt from the dialog's strings.
     */
    public void mouseClicked(MouseEvent e) {
	if (e.getSource() instanceof JList &&
	    ((JList)e.getSource()).getParent().getParent().getParent() instanceof TableView) {
            if (e.getClickCount() == 2) {
		addColumn((TableView)((JList)e.getSource()).getParent().getParent().getParent());
	    }
	} else if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
	    JoinView jv = mouseEventToJoinView(e);
	    if (jv != null) {
		Vector v = new Vector();
		ColumnMap cm;
		Enumeration ej = jv.join.elements();
		while (ej.hasMoreElements()) {
		    cm = (ColumnMap)ej.nextElement();
		    v.addElement(jv.parent.getAlias() + "." +
				 cm.getParentColumn() +
				 " = " +
				 jv.child.getAlias() + "." +
				 cm.getChildColumn());
		}

		JoinDialog jdlg = new JoinDialog(null,
						 v,
						 sqlStatement,
						 getNodeProperties());
		jdlg.pack();
		jdlg.show();
		deleteJoin(jv);
		addJoinFromStrings(jdlg.getJoinStrings());
	    }
	}
    }

    /**
     * Every press updates both selections. A right press enables the two Delete items to match the
     * selection and shows the popup, except in expert mode.
     */
    public void mousePressed(MouseEvent e) {
	if (e.getSource() instanceof Component) {
	    selectedTableView = getTableView((Component)e.getSource());
	}
	selectedJoinView = mouseEventToJoinView(e);
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
	    miDeleteTable.setEnabled(selectedTableView != null);
	    miDeleteJoin.setEnabled(selectedJoinView != null);
	    if (!getNodeProperties().isExpertMode()) {
		popup.show(e.getComponent(), e.getX(), e.getY());
	    }
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    /**
     * dragFrame raises the moving flag so paint leaves the lines out; endDraggingFrame clears it
     * and repaints so the lines follow the frames to their new places.
     */
    class SimpleDesktopManager extends DefaultDesktopManager {
	public void endDraggingFrame(JComponent f) {
	    super.endDraggingFrame(f);
	    moving = false;
	    repaint();
	}

	public void dragFrame(JComponent f, int x, int y) {
	    super.dragFrame(f, x, y);
	    moving = true;
	}
    }

    /**
     * Each call returns a new JFrame that has not been shown.
     */
    public Frame getFrame() {
	return new JFrame();
    }

}
