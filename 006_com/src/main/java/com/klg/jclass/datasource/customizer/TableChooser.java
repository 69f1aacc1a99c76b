/*
 * Shows a modal dialog that lists the tables reachable through the parent's database connection
 * and hands the chosen names back to that parent. The list is filled in the constructor through
 * refresh, so the parent's connection is read while the dialog is being built. It is reloaded
 * whenever Refresh is pressed or the system-table checkbox is toggled. Add sends every selected
 * name to the parent's tableSelected and clears the selection, while Close and the window's close
 * box only hide the dialog.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LocaleBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TableChooser extends JDialog implements ActionListener, ItemListener {
    /**
    * A vector of the names of the tables.
    */
    Vector tableNames = new Vector();

    /**
    * Whether or not to show system tables. Setting this should force a refresh.
    */  
    JCheckBox useSystemTables;
    
    /**
    * The close button.
    */
    JButton btnClose;
    
    /**
    * The add button. This is used to add the table to the diagram.
    */
    JButton btnAdd;
    
    /**
    * The refresh button.
    */ 
    JButton btnRefresh;
    
    /** 
    * A list of tables in the database.
    */
    JList list;
    
    /**
    * The scrollpane containing the list of tables in the database.
    */
    JScrollPane scrollPane;

    /**
    * The dialog's parent.
    */    
    TableChooserParent parent;
    
    /**
     * The parent supplies the owner frame here and is kept for its connection and for the
     * tableSelected callback.
     */
    public TableChooser(TableChooserParent parent) {
        super(parent.getFrame(), com.klg.jclass.datasource.LocaleBundle.string("Table Chooser"));
        this.parent = parent;
        init();
    }
    
    public void init() {
        setModal(true);
        GridBagConstraints c = null;
        
        getContentPane().setLayout(new BorderLayout());
    
        // need a panel to stick to the south of the dialog
        JPanel p = null, list_panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

        // initialise the basic components
        useSystemTables = new JCheckBox(com.klg.jclass.datasource.LocaleBundle.string("Use System Tables"), false);
        p = new JPanel();
        JPanel panel = new JPanel();
        btnAdd = new JButton(com.klg.jclass.datasource.LocaleBundle.string("Add"));
        btnRefresh = new JButton(com.klg.jclass.datasource.LocaleBundle.string("Refresh"));
        btnClose = new JButton(com.klg.jclass.datasource.LocaleBundle.string("Close"));
        list = new JList();
        scrollPane = new JScrollPane(list);

        useSystemTables.addItemListener(this);
        list_panel.add(useSystemTables);

        panel.setLayout(new BorderLayout());
        panel.add(p, "North");
        
        // add the listeners
        btnAdd.addActionListener(this);
        btnRefresh.addActionListener(this);
        btnClose.addActionListener(this);
        
        // add the components to the panel _p 1st 
        p.setLayout(new GridBagLayout());
        c = new GridBagConstraints();
        c.anchor = c.NORTH;
        c.fill = c.HORIZONTAL;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridy = 0;
        c.insets = new Insets(5,5,5,5);
        
        p.add(btnAdd, c);
        c.gridy = 1;
        c.insets = new Insets(0,5,5,5);
        p.add(btnRefresh, c);
        c.gridy = 2;
        c.insets = new Insets(0,5,0,5);
        p.add(btnClose, c);
        
        // add the panels to the dialog
        getContentPane().add(scrollPane, "Center");
        getContentPane().add(list_panel, "South");
        getContentPane().add(panel, "East");
        
        // pack sizes the dialog from the fixed preferred size below, before the first load of
        // table names.
        pack();
        refresh();
        addWindowListener (new WindowAdapter() {
            public void windowClosing (WindowEvent e) {
                setVisible(false);
            }
        });
    }
    
    /**
     * Fixed at 300 by 240 pixels, so pack and layout ignore the contents' own sizes.
     */
    public Dimension getPreferredSize() {
        return new Dimension(300, 240);
    }
    
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    
    public void setVisible(boolean visible) {
        if (visible) {
            // Centers on the parent's bounds: a parent at x 100 with width 800 and a dialog width
            // of 300 gives x = 100 + 250 = 350.
            int x = getParent().getBounds().x + (getParent().getBounds().width - getBounds().width) / 2;
            int y = getParent().getBounds().y + (getParent().getBounds().height - getBounds().height) / 2;
            // If either offset would be negative the dialog keeps its earlier location rather than
            // moving partly off the parent's origin.
            if ((x >= 0) && (y >= 0)) {
                setLocation(x, y);
            }
        }
        super.setVisible(visible);
    }
    
    public void getTables() {
        // Cleared first, so a failed fetch leaves the list empty instead of showing stale names.
        tableNames.removeAllElements();
        ResultSet rs = null;
        try {
            DatabaseMetaData data = parent.getConnection().getMetaData();
            String[] types;
            
            if (useSystemTables.isSelected()) {
                // With the checkbox on, system tables are included by adding their JDBC type to
                // the filter.
                types = new String[]{"TABLE", "SYSTEM TABLE"};
            }
            else {
                types = new String[]{"TABLE"};
            }
            // A null catalog applies no catalog filter, and the pattern "%" matches every schema
            // and every table name.
            rs = data.getTables(null, "%", "%", types);
            int count = 0;
            
            while (rs.next()) {
                // Columns 2 and 3 of a getTables row are the schema and the table name, joined as
                // schema.table.
                String name = rs.getString(2) + "." + rs.getString(3);
                tableNames.addElement(name);
                count ++;
            }
            rs.close();
        }
        catch (Exception e) {
            if (rs != null) {
                try { rs.close(); } catch (Exception e1) {}
            }
            // The exception text comes first, then the localized message on a new line.
            com.klg.jclass.datasource.ErrorDialog.showError(this, e + System.getProperty("line.separator") + com.klg.jclass.datasource.LocaleBundle.string("Failed to get a list of tables"));
        }
    }
    
    public void refresh() {
        // getTables refills tableNames in place, so the list must be given its own copy of the
        // names.
        list.removeAll();
        getTables();
        // The list model is replaced on every refresh, with a copy of the names.
        list.setListData(new Vector(tableNames));
    }
    
    
    public void getTableSelected(){
    
    // Swing returns an empty array, not null, when nothing is selected, so the parent then
    // receives an empty vector.
    int[] selected = list.getSelectedIndices();
        
        if (selected != null) {
            Vector v = new Vector();
            for (int i = 0; i<selected.length; i++) {
                v.addElement((String)(list.getModel().getElementAt(selected[i])));
            }
            // The selection is cleared before the parent is called, so the same tables are not
            // sent twice on another Add.
            list.getSelectionModel().clearSelection();
            parent.tableSelected(v);
        }       
    }
    
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JButton) {
            JButton btn = (JButton)e.getSource();
            // Buttons are matched by identity against the three fields, and events from any other
            // source are ignored.
            if (btn.equals(btnAdd)) {
                getTableSelected();
            }
            else if (btn.equals(btnRefresh)) {
                refresh();
            }
            else if (btn.equals(btnClose)) {
                setVisible(false);
            }
        }
    }
    
    public void itemStateChanged(ItemEvent e) {
        // Fires on both check and uncheck, reloading the list with the new table-type filter.
        refresh();
    }
}
