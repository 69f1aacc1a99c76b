/*
 * Lets the user pick a driver table from the tables in the node's SQL statement and set its
 * primary-key columns. setNodeProperties parses the statement, fills the table combo with aliases
 * and calls loadColumns with the qualified name of the stored driver table. loadColumns opens a
 * connection, lists the table's columns and fills the key list from the database's primary keys,
 * or from the node's stored keys when the database reports none. Database keys lock the key
 * controls and are written back to the node; otherwise Add and Delete edit the list. Each edit
 * rewrites the node's whole key vector and fires a JCDataEvent.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.util.SqlStatement;
import com.klg.jclass.datasource.util.SqlStatementTable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Selects the driver table and its primary key when data is joined from multiple tables.
 */
public class DriverTablePage extends DataModelPage
                             implements ActionListener, ItemListener {
    /**
     * Holds table aliases; the matching qualified name is looked up only in setNodeProperties.
     */
    JComboBox       driverTable;
    JComboBox       column;
    JList           primaryKeys;

    JButton btnAdd;
    JButton btnDelete;
    /**
     * Backing store of primaryKeys; its order is the order written to the node.
     */
    DefaultListModel    listModel;

    public DriverTablePage() {
        super(LocaleBundle.string("Driver Table"));
        init();
    }

    public void init(){
        setLayout (new BorderLayout());
        JPanel table_panel = new JPanel();
        driverTable = new JComboBox();
        JLabel lbl_table = new JLabel(LocaleBundle.string("Table"));

        //add the widgets
        table_panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        table_panel.add(lbl_table, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 5;
        table_panel.add(driverTable, c);

        //column_panel construction
        JPanel column_panel = new JPanel();

        JLabel lbl_pkey = new JLabel(LocaleBundle.string("Primary Key"));

        listModel = new DefaultListModel();
        primaryKeys = new JList(listModel);

        //column dropdown
        JPanel p = new JPanel();
        column = new JComboBox();
        JLabel lbl_column = new JLabel(LocaleBundle.string("Column Name"));

        //compound column panel
        column_panel.setLayout(new BorderLayout());
        column_panel.add(lbl_pkey, BorderLayout.NORTH);
        column_panel.add(new javax.swing.JScrollPane(primaryKeys), BorderLayout.CENTER);

        p.setLayout(new java.awt.GridBagLayout());
        c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        p.add(lbl_column, c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 5;
        p.add(column, c);
        column_panel.add(p, BorderLayout.SOUTH);

        //button panel construction
        JPanel btn_panel = new JPanel();
        btnAdd = new JButton(LocaleBundle.string("Add"));
        btnDelete = new JButton(LocaleBundle.string("Delete"));
        btn_panel.setLayout(new GridBagLayout());
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 5, 0);
        btn_panel.add(btnAdd, c);
        c.weightx = 5;
        c.fill = GridBagConstraints.NONE;
        btn_panel.add(btnDelete, c);

        //add the panels to this page
        add(table_panel, BorderLayout.NORTH);
        add(column_panel, BorderLayout.CENTER);

        add(btn_panel, BorderLayout.SOUTH);

        //Add action listeners
        primaryKeys.addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        if (isInitializing()) return;

                        // Waiting until the selection settles copies only the final key into the
                        // combo, not each intermediate step.
                        if (e.getValueIsAdjusting()) return;
                        String s = (String)primaryKeys.getSelectedValue();
                        column.setSelectedItem(s);
                    }
                }
            );

        // itemStateChanged ignores every source except driverTable, so changing the column combo
        // alone writes nothing.
        driverTable.addItemListener(this);
        column.addItemListener(this);
        btnAdd.addActionListener(this);
        btnDelete.addActionListener(this);

    }

    public void setNodeProperties(NodeProperties comp) {
        SqlStatement sqlStatement = new SqlStatement(comp.getStatement());
        // Clearing first drops aliases left over from a previous statement.
        if (driverTable.getItemCount() > 0) driverTable.removeAllItems();

        String driver_table_qualified_name = null;
        Enumeration e = sqlStatement.getTables();
        while (e.hasMoreElements()) {
            SqlStatementTable t = (SqlStatementTable)e.nextElement();
            driverTable.addItem(t.getAlias());
            // Aliases are compared with equals, so they must match exactly. If none matches, or
            // the driver table is null, the qualified name stays null and loadColumns only empties
            // the lists.
            if (t.getAlias().equals(comp.getDriverTable())) {
                driver_table_qualified_name = t.getQualifiedName();
            }
        }

        loadColumns(driver_table_qualified_name);

        // Selecting after loading keeps the shown columns tied to the stored driver table.
        if (comp.getDriverTable() != null) driverTable.setSelectedItem(comp.getDriverTable());
    }

    /**
     * Turned off when the database already defines primary keys, so those keys can't be edited by
     * hand.
     */
    void setAllowPrimaryKeysEntered(boolean v) {
        primaryKeys.setEnabled(v);
        column.setEnabled(v);
        btnAdd.setEnabled(v);
        btnDelete.setEnabled(v);
    }

    void loadColumns(String table_name) {
        boolean editsAllowed = true;

        // Both lists are emptied before any early return, so a null name or a missing connection
        // leaves them empty.
        if (column.getItemCount() > 0) column.removeAllItems();
        listModel.removeAllElements();

        if (table_name == null) return;

        Connection connection=null;
        try {
            connection = getNodeProperties().getConnection() == null ? null :
                    getNodeProperties().getConnection().getConnection();
        } catch (Exception e) {
            // A failing connection shows the error and leaves the lists empty.
            ErrorDialog.showError(this, e.toString());
            return;
        }
        if (connection == null) return;

        Table table = new Table (connection, table_name);
        // editsAllowed is false only when the table reports at least one key. For example,
        // reported keys [ID] lock the controls and fill the list with ID, while an empty report
        // unlocks them.
        editsAllowed = table == null ? true :
                        table.getPrimaryKeys() == null ? true :
                        table.getPrimaryKeys().size() > 0 ? false : true;
        setAllowPrimaryKeysEntered(editsAllowed);

        String s[] = table.getColumnNames();
        for (int i=0; i<s.length; i++) {
            column.addItem(s[i]);
        }


        // Keys from the database take precedence over the keys saved in the node.
        Vector v = table.getPrimaryKeys() != null && table.getPrimaryKeys().size() > 0 ? table.getPrimaryKeys() :
                   getNodeProperties().getDriverTablePrimaryKeys();

        if (v != null) {
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
                String column = (String)e.nextElement();
                listModel.addElement (column);
            }
        }
        // The first key is selected in both the list and the combo. An empty list, meaning no
        // database keys and none stored, prompts the user with an error.
        if (listModel.getSize() > 0) {
            primaryKeys.setSelectedIndex(0);
            column.setSelectedItem(primaryKeys.getSelectedValue());
        } else {
            ErrorDialog.showError(this, LocaleBundle.string("Primary key of driver table must be entered."));
        }

        // Copies the database keys into the node so it matches what the list shows.
        if (!editsAllowed) {
            setDriverTablePrimaryKeys();
        }
    }

    /**
     * Linear search with equals; addColumn uses it to keep duplicates out of the list.
     */
    private boolean columnExists(String column) {
        boolean v = false;
        for (int i=0; i<listModel.getSize(); i++) {
            if (listModel.getElementAt(i).equals(column)) {
                v = true;
                break;
            }
        }
        return v;
    }

    private void addColumn() {
        String s = (String)column.getSelectedItem();
        // A null or empty combo selection is ignored, and a column already listed is not added
        // again; only a real addition rewrites the node.
        if (s == null || s.length() == 0) return;
        if (!columnExists(s)) {
            listModel.addElement(s);
            setDriverTablePrimaryKeys();
        }
    }

    private void deleteColumn() {
        // An index of -1 means nothing is selected, so nothing changes.
        int index = primaryKeys.getSelectedIndex();
        if (index > -1) {
            listModel.remove(index);
            setDriverTablePrimaryKeys();
        }
    }

    /**
     * Rebuilds the full key vector from the list in display order and stores it in the node. It
     * then fires a JCDataEvent so listeners see the change; any exception is caught and ignored.
     */
    private void setDriverTablePrimaryKeys() {
        Vector v = new Vector();
        for (int i=0; i<listModel.getSize(); i++) {
            v.addElement (listModel.getElementAt (i));
        }
        try {
            getNodeProperties().setDriverTablePrimaryKeys (v);
            getNodeProperties().fireJCDataEvent(new JCDataEvent(getNodeProperties()));
        } catch (Exception e) {}
    }

    public void actionPerformed (ActionEvent e) {

        if (isInitializing()) return;

        if (e.getSource() instanceof JButton) {
            JButton btn = (JButton)e.getSource();
            if (btn.equals (btnAdd)) {
                addColumn();
            } else if (btn.equals (btnDelete)) {
                deleteColumn();
            }
        }
    }

    public void itemStateChanged(ItemEvent ev) {

        if (isInitializing()) return;

        // Only a SELECTED event from driverTable passes. The DESELECTED event that comes with a
        // switch is ignored, so each change of table writes once.
        if (ev.getStateChange()==ItemEvent.SELECTED &&
            !ev.getSource().equals(primaryKeys) &&
            ev.getSource().equals(driverTable)
           ) {
            String table_name = (String)driverTable.getSelectedItem();
            try {
                // Stores the alias, and the column list is not reloaded here.
                getNodeProperties().setDriverTable(table_name);
                getNodeProperties().fireJCDataEvent(new JCDataEvent(getNodeProperties()));
            } catch (Exception e) {}
        }
    }

}
