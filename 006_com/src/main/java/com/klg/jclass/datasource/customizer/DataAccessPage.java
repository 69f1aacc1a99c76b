/*
 * Builds a customizer page that edits a node's commit policy, its cache-children and
 * show-deleted-rows flags, and a per-table list of insert, update and delete permissions. When the
 * base page hands it a NodeProperties, setNodeProperties loads the checkboxes and refills the
 * table list through showTableAccess. User actions then write back to the node through
 * itemStateChanged or the Add, Modify and Delete buttons, and each of these fires a JCDataEvent on
 * the node. Each list entry is one string joined with the delimiter: showTableAccess writes it and
 * getSelectedTable and showCurrentTableAccess parse it, so both sides must keep the same
 * four-field layout. Every listener returns early while the inherited initializing flag is set.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.beans.EnumEditor;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.util.SqlParser;
import com.klg.jclass.datasource.util.SqlStatementTable;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DataAccessPage extends DataModelPage
implements ItemListener, ActionListener {

    JCheckBox insertAllowed;
    JCheckBox updateAllowed;
    JCheckBox deleteAllowed;
    JCheckBox showDeletedRows;
    JCheckBox cacheChildren;

    JButton btnAdd;
    JButton btnModify;
    JButton btnDelete;

    /**
     * Shows one delimited entry per table in the node's access map; showTableAccess describes the
     * layout of each entry.
     */
    JList tableAccess;
    DefaultListModel<String> listModel;

    /**
     * Holds the table names that can be granted access; showTableAccess replaces its model with
     * the statement's table aliases.
     */
    JComboBox table;

    /**
     * commitPolicy is the combo shown on screen; commitPolicyEditor holds the integer policy value
     * and gives the text that the combo displays for it.
     */
    CustomizeEnumEditor commitPolicy;
    EnumEditor commitPolicyEditor;

    /**
     * Decides in init which of the two commit policy editors is created; the choice is fixed for
     * the page's lifetime.
     */
    boolean useInHierarchy;

    /**
     * getSelectedTable takes everything before the first occurrence of this separator as the table
     * name.
     */
    static final String delimiter = ";";

    public DataAccessPage() {
        this(false);
    }

    /**
     * Passing true selects the hierarchy commit policy editor; the whole component tree is built
     * right away by init.
     */
    public DataAccessPage(boolean use_in_hierarchy) {
        super( LocaleBundle.string("Data Access") );
        useInHierarchy = use_in_hierarchy;
        init();
    }

    public void init() {
        setLayout( new BorderLayout() );
        JPanel checkbox_panel = new JPanel();
        cacheChildren = new JCheckBox( LocaleBundle.string("Cache Children"), false );

        JLabel lbl_commit_policy = new JLabel( LocaleBundle.string("Commit Policy") );
        // Blank labels fill the label position before each checkbox, so the checkboxes line up
        // under the controls of the labelled rows in the aligned layouts.
        JLabel lbl = new JLabel( "" );
        JLabel lbl2 = new JLabel( "" );
        JLabel lbl3 = new JLabel( "" );
        JLabel lbl4 = new JLabel( "" );

        showDeletedRows = new JCheckBox( LocaleBundle.string("Show Deleted Rows"), true );

        JPanel field_panel = new JPanel();
        JLabel   lbl_table = new JLabel( LocaleBundle.string("Table") );
        insertAllowed = new JCheckBox( LocaleBundle.string("Insert Allowed"), true );
        updateAllowed = new JCheckBox( LocaleBundle.string("Update Allowed"), true );
        deleteAllowed = new JCheckBox( LocaleBundle.string("Delete Allowed"), true );

        JPanel        btn_panel = new JPanel();
        btnAdd = new JButton( LocaleBundle.string("Add") );
        btnModify = new JButton( LocaleBundle.string("Modify") );
        btnDelete = new JButton( LocaleBundle.string("Delete") );

        JPanel p = new JPanel();
        listModel = new DefaultListModel<String>();
        tableAccess = new JList<String>(listModel);

        JPanel main = new JPanel();
        table = new JComboBox<String>();

        JPanel commit_panel = new JPanel();
        commit_panel.setBorder( new EtchedBorder() );
        JPanel access_box = new JPanel();
        access_box.setBorder( new TitledBorder( LocaleBundle.string("Table Access") ) );

        commit_panel.setLayout( new JCAlignLayout() );
        commit_panel.add( lbl_commit_policy );
        if (useInHierarchy) {
            commitPolicyEditor = new CommitPolicyEditor();
        } else {
            commitPolicyEditor = new SingleLevelCommitPolicyEditor();
        }
        commit_panel.add( commitPolicy = new CustomizeEnumEditor(commitPolicyEditor) );
        // Starts the editor at policy value 1 until setNodeProperties loads the node's own value.
        commitPolicyEditor.setValue( new Integer(1) );
        commit_panel.add( lbl );
        commit_panel.add( showDeletedRows );

        field_panel.setLayout( new JCAlignLayout() );
        field_panel.add( lbl_table );
        field_panel.add( table );
        field_panel.add( lbl2 );
        field_panel.add( insertAllowed );
        field_panel.add( lbl3 );
        field_panel.add( updateAllowed );
        field_panel.add( lbl4 );
        field_panel.add( deleteAllowed );

        btn_panel.setLayout( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5,5,5,0);
        btn_panel.add( btnAdd, c );
        btn_panel.add( btnModify, c );
        // Only the Delete button carries weight (weightx 5) and it does not stretch, so all spare
        // width falls in its west-anchored cell and the three buttons stay packed at the left.
        c.fill = GridBagConstraints.NONE;
        c.weightx = 5;
        btn_panel.add( btnDelete, c );

        p.setLayout( new BorderLayout());
        p.add(field_panel, BorderLayout.CENTER);
        p.add(btn_panel, BorderLayout.SOUTH);

        access_box.setLayout( new BorderLayout() );
        access_box.add( new JScrollPane(tableAccess), BorderLayout.CENTER );
        access_box.add( p, BorderLayout.SOUTH );

        main.setLayout( new BorderLayout() );
        main.add( commit_panel, BorderLayout.NORTH );
        main.add( access_box, BorderLayout.CENTER );

        checkbox_panel.setLayout( new GridBagLayout() );
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 5;
        checkbox_panel.add( cacheChildren, c );

        add( checkbox_panel, BorderLayout.NORTH );
        add( main, BorderLayout.CENTER );

        // Listeners are registered only after every widget has been given its initial state.
        cacheChildren.addItemListener( this );
        btnAdd.addActionListener( this );
        btnModify.addActionListener( this );
        btnDelete.addActionListener( this );
        showDeletedRows.addItemListener( this );
        commitPolicy.addItemListener( this );

        // Selecting an entry copies its table and permissions back into the combo and checkboxes.
        // Changes made during initialization are skipped, and so are changes while the selection
        // is still adjusting, so the copy runs once per settled selection.
        tableAccess.addListSelectionListener( new ListSelectionListener() {
            public void valueChanged( ListSelectionEvent e ) {
                if (isInitializing()) return;
                if (e.getValueIsAdjusting()) return;
                showCurrentTableAccess();
            }
        });
    }

    /**
     * Runs inside DataModelPage.init with the initializing flag set, so the checkbox and combo
     * changes made here are not written back to the node. The show-deleted-rows box is disabled
     * while the node's commit policy is 1; any other value enables it.
     */
    public void setNodeProperties(NodeProperties comp) {
        showTableAccess();
        cacheChildren.setSelected( comp.getCacheChildren() );
        showDeletedRows.setSelected( comp.getShowDeletedRows() );
        commitPolicyEditor.setValue( new Integer(comp.getCommitPolicy()) );
        // The combo displays the editor's text form, so the stored value is passed through the
        // editor to find the matching item.
        commitPolicy.setSelectedItem( commitPolicyEditor.getAsText() );
        showDeletedRows.setEnabled(comp.getCommitPolicy() != 1);
    }

    /**
     * Handles the cache-children and show-deleted-rows checkboxes and the commit policy combo. It
     * copies all three current values into the node and fires one event. If the node's policy is 1
     * afterwards, show-deleted-rows is forced to true and a second event is fired.
     */
    public void itemStateChanged(ItemEvent e) {
        if (isInitializing()) return;
        NodeProperties comp = getNodeProperties();
        showDeletedRows.setEnabled(comp.getCommitPolicy() != 1);
        if (e.getSource() instanceof JList)
            showCurrentTableAccess();
        else {
            comp.setCacheChildren( cacheChildren.isSelected() );
            comp.setShowDeletedRows( showDeletedRows.isSelected() );
            comp.setCommitPolicy( (Integer)commitPolicyEditor.getValue() );
            comp.fireJCDataEvent( new JCDataEvent(comp) );
        }
        // Example: choosing policy 1 stores 1, and this block then sets show-deleted-rows to true
        // on the node even if its box is unchecked.
        if (comp.getCommitPolicy() == 1) {
            comp.setShowDeletedRows(true);
            comp.fireJCDataEvent( new JCDataEvent(comp) );
        }
    }


    /**
     * Dispatches the three buttons by identity; events from any other source are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (isInitializing()) return;

        if (e.getSource() instanceof JButton) {
            JButton btn = (JButton)e.getSource();

            if (btn.equals(btnAdd))
                addTableAccess();
            else if (btn.equals( btnModify ))
                modifyTableAccess();
            else if (btn.equals( btnDelete ))
                removeTableAccess();
        }
    }

    /**
     * Grants the combo's table the checked permissions and fires an event. Nothing happens when no
     * table is chosen or the table already has an entry, so an existing entry can only be changed
     * through Modify.
     */
    void addTableAccess() {
        if (table.getSelectedItem() == null) // no table to add
            return;
        if ( getNodeProperties().getTableAccess().containsKey( table.getSelectedItem() ))
            return;

        setTableAccess( (String)table.getSelectedItem(), insertAllowed.isSelected(),
                        updateAllowed.isSelected(), deleteAllowed.isSelected());
        getNodeProperties().fireJCDataEvent( new JCDataEvent( getNodeProperties() ) );
    }

    /**
     * Returns the text before the first delimiter of the selected entry, and relies on its callers
     * to check first that an entry is selected. Example: an entry of "ORDERS" followed by three
     * delimited labels gives "ORDERS".
     */
    String getSelectedTable() {
        String selected = null;
        selected = (String)tableAccess.getSelectedValue();
        String table = selected.substring(0, selected.indexOf(delimiter));
        return table;
    }

    /**
     * Replaces the selected entry. The old table's permissions are removed, then the combo's table
     * is stored with the checked boxes, so choosing a different table in the combo moves the entry
     * to that table.
     */
    void modifyTableAccess() {
        if (tableAccess.getSelectedIndex() == -1 ) // nothing selected
            return;
        if (table.getSelectedItem() == null) // no table to store
            return;

        String old_table = getSelectedTable();
        getNodeProperties().removeTableAccess( old_table );

        setTableAccess( (String)table.getSelectedItem(), insertAllowed.isSelected(),
                        updateAllowed.isSelected(), deleteAllowed.isSelected());
        getNodeProperties().fireJCDataEvent( new JCDataEvent( getNodeProperties() ) );
    }

    /**
     * Removes the selected entry's table from the node and fires an event; with no entry selected
     * it does nothing.
     */
    void removeTableAccess() {
        if (tableAccess.getSelectedIndex() == -1 ) // nothing selected
            return;

        String table = getSelectedTable();
        getNodeProperties().removeTableAccess(table);
        getNodeProperties().fireJCDataEvent( new JCDataEvent( getNodeProperties() ) );
    }

    /**
     * Packs the flags in the order insert, update, delete, which matches the indexes 0, 1 and 2
     * that showTableAccess reads.
     */
    void setTableAccess(String table, boolean is_insert_allowed,
                        boolean is_update_allowed, boolean is_delete_allowed) {
        Boolean[] access = {new Boolean(is_insert_allowed), new Boolean(is_update_allowed),
                            new Boolean(is_delete_allowed)  };
        getNodeProperties().setTableAccess(table, access);
    }

    /**
     * Resets the editing controls to a blank table with every permission checked, then rebuilds
     * the list from the node.
     */
    void showTableAccess() {
        table.setSelectedItem("");
        listModel.removeAllElements();
        insertAllowed.setSelected(true);
        updateAllowed.setSelected(true);
        deleteAllowed.setSelected(true);

        // For data source type 1, the combo is refilled with the aliases of the tables parsed from
        // the node's SQL statement. A null or empty statement leaves the combo empty, and other
        // data source types keep the current combo model.
        if (getNodeProperties().getDataSourceType() == 1) {
            Vector v = new Vector();
            if ( (getNodeProperties().getStatement()!= null) && (getNodeProperties().getStatement().length() > 0) ) {
                SqlParser parser = new SqlParser(getNodeProperties().getStatement());
                Enumeration e = parser.getTables().elements();
                while (e.hasMoreElements()) {
                    String t = new String( ((SqlStatementTable)e.nextElement()).getAlias() );
                    v.addElement(t);
                }
            }

            table.setModel(new DefaultComboBoxModel<String>(v));
        }

        if (getNodeProperties().getTableAccess().keys() == null)
            return;
        Enumeration e = getNodeProperties().getTableAccess().keys();
        while(e.hasMoreElements()) {
            String table = (String)e.nextElement();
            Boolean[] access = (Boolean[])getNodeProperties().getTableAccess().get( table );
            String insert = (access[0].booleanValue()) ? LocaleBundle.string("Insert Allowed") : LocaleBundle.string("Insert Not Allowed");
            String update = (access[1].booleanValue()) ? LocaleBundle.string("Update Allowed") : LocaleBundle.string("Update Not Allowed");
            String delete = (access[2].booleanValue()) ? LocaleBundle.string("Delete Allowed") : LocaleBundle.string("Delete Not Allowed");

            // Each entry is the table name, then the insert, update and delete labels, joined by
            // the delimiter; each label is the localized allowed or not-allowed text chosen by its
            // flag.
            listModel.addElement(table+delimiter+insert+delimiter+update+delimiter+delete);
        }

        // Selecting the first entry also loads it into the editing controls.
        if (listModel.getSize() > 0) {
            tableAccess.setSelectedIndex(0);
            showCurrentTableAccess();
        }
    }

    /**
     * Splits the selected entry back into its four fields and sets the combo and checkboxes from
     * them. A checkbox is checked only when its field equals the current locale's allowed label.
     * Example: fields "T", allowed, not allowed and allowed check insert and delete and clear
     * update.
     */
    void showCurrentTableAccess() {
        if (tableAccess.getSelectedIndex() == -1 ) // nothing selected
            return;

        String table = getSelectedTable();
        String selected = (String)tableAccess.getSelectedValue();
        // temp drops the table name; the next two cuts take the insert and update fields, and what
        // remains is the delete field.
        String temp = selected.substring(selected.indexOf(delimiter) +1);
        String insert = temp.substring(0, temp.indexOf(delimiter));
        temp = temp.substring(temp.indexOf(delimiter) + 1);
        String update = temp.substring(0, temp.indexOf(delimiter));
        String delete = temp.substring(temp.indexOf(delimiter) +1);

        this.table.setSelectedItem(table);
        insertAllowed.setSelected(insert.equals( LocaleBundle.string("Insert Allowed")));
        updateAllowed.setSelected(update.equals( LocaleBundle.string("Update Allowed")));
        deleteAllowed.setSelected(delete.equals( LocaleBundle.string("Delete Allowed")));
    }
}
