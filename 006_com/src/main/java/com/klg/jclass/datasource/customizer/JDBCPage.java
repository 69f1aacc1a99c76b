/*
 * Customizer page for a JDBC node, with a connection tab, a SQL-builder tab, a driver-table tab
 * and a design-time row-limit field at the bottom. setNodeProperties loads the node into each
 * sub-panel, and updateTabs enables the SQL and driver-table tabs only when the node yields a live
 * Connection. Button presses and the SqlStatement observer callback go through modify(), which
 * copies the edited SQL, the expert flag and a default driver table back into the node and fires a
 * JCDataEvent. joinToParent rebuilds the node's parent joins from a JoinDialog and, outside expert
 * mode, adds their child columns as parameter columns of the statement.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.TreeData;
import com.klg.jclass.datasource.beans.DataSourceBeanInstance;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.datasource.jdbc.MetaData;
import com.klg.jclass.datasource.util.SqlParser;
import com.klg.jclass.datasource.util.SqlStatement;
import com.klg.jclass.datasource.util.SqlStatementTable;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Acts as the ActionListener for every button and for the row-limit field, and as the Observer of
 * the statement shown in the view.
 */
public class JDBCPage extends DataModelPage
implements Observer, ActionListener 
{
    /**
     * The builder panel; its sqlStatement is the object the view edits and this page observes.
     */
    SqlBuilderPanel sp;
    ConnectionPanel cp;    
    JTabbedPane tab;
    /**
     * These hold the tab content components themselves, so the tab indexes can be looked up again
     * whenever the tabs are enabled or disabled.
     */
    Component btnSp, btnDriverTable;
    
    JButton btnModify, btnRestore, btnClear, btnAddTable, btnAddColumn, 
        btnAddJoin, btnJoinToParent;
    JTextField designTimeMaxRows;
    
    /**
     * The text view over the builder's statement; it is pointed at sp.sqlStatement again after
     * every init, restore or clear, so both edit the same object.
     */
    SqlStatementView view = null;
    
    DriverTablePage driverTablePage = null;
    
    public JDBCPage()
    {
        super(LocaleBundle.string("JDBC"));
        setLayout(new GridLayout(1, 1));
        sp = new SqlBuilderPanel(null);
        view = new SqlStatementView(sp.sqlStatement);
        
        // The observer is registered on the builder's statement, which the view shares, so edits
        // in either one reach update().
        view.sqlStatement.addObserver(this);

        JPanel button_panel = new JPanel();
        JPanel p1 = new JPanel();
        JPanel p2 = new JPanel();
        btnModify = new JButton(LocaleBundle.string("Set"));
        btnRestore = new JButton(LocaleBundle.string("Restore"));
        btnClear = new JButton(LocaleBundle.string("Clear"));
        btnJoinToParent = new JButton(LocaleBundle.string("Join To Parent"));
        btnAddTable = new JButton(LocaleBundle.string("Add Table..."));
        btnAddColumn = new JButton(LocaleBundle.string("Add Selected Columns"));
        btnAddJoin = new JButton(LocaleBundle.string("Add Join..."));
        JPanel sql_panel = new JPanel();
        JPanel design_time_panel = new JPanel();
        JLabel lbl_max = new JLabel(LocaleBundle.string("Design-time Maximum Number of Rows"));
        designTimeMaxRows = new JTextField("", 5);

        JDBCPageScrollPane sw = new JDBCPageScrollPane(sp);
                
        // The builder is on top and the SQL text is below; the one-touch arrows let either side be
        // collapsed.
        JSplitPane w = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        w.setOneTouchExpandable(true);
        w.add(sw);
        w.add(view);

        button_panel.setLayout(new GridLayout(2, 1));
        p1.setLayout(new GridBagLayout());
        p2.setLayout(new GridBagLayout());
        
        // Add buttons into the layout
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 5, 5, 0);
        p1.add(btnAddTable, c);
        p1.add(btnAddColumn, c);
        p1.add(btnAddJoin, c);
        // The larger weightx on the last button of each row takes the spare width, so the earlier
        // buttons stay packed to the left.
        c.weightx = 5.0;
        p1.add(btnJoinToParent, c);
        
        c.gridy = 2;
        c.weightx = 0.0;
        p2.add(btnModify, c);
        p2.add(btnRestore, c);
        c.weightx = 5.0;
        p2.add(btnClear, c);
        
        button_panel.add(p1);
        button_panel.add(p2);
        
        sql_panel.setLayout(new BorderLayout(5, 5));
        sql_panel.add(w, "Center");
        sql_panel.add(button_panel, "South");
        
        btnModify.addActionListener(this);
        btnRestore.addActionListener(this);
        btnClear.addActionListener(this);
        btnAddTable.addActionListener(this);
        btnAddColumn.addActionListener(this);
        btnAddJoin.addActionListener(this);
        btnJoinToParent.addActionListener(this);
        
        cp = new ConnectionPanel(this);
        driverTablePage = new DriverTablePage();
        
        tab = new JTabbedPane();
        
        tab.addTab(cp.getPageName(), cp);
        tab.addTab(sp.getPageName(), sql_panel);
        int pos = tab.indexOfComponent(sql_panel);
        btnSp = tab.getComponentAt(pos);        
        tab.addTab(driverTablePage.getPageName(), driverTablePage);
        pos = tab.indexOfComponent(driverTablePage);
        btnDriverTable = tab.getComponentAt(pos);        
        // Both tabs start disabled; updateTabs enables them once a connection is available.
        tab.setEnabledAt(tab.indexOfComponent(btnSp), false);
        tab.setEnabledAt(tab.indexOfComponent(btnDriverTable), false);
        
        design_time_panel.setLayout(new JCAlignLayout());
        design_time_panel.add(lbl_max);
        design_time_panel.add(designTimeMaxRows);
        
        designTimeMaxRows.addActionListener(this);
        // Losing focus also commits the row limit, not only pressing Enter; this is skipped while
        // the page is initializing.
        designTimeMaxRows.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                if(isInitializing()) return;
                setDesignTimeMaxRows();
            }
        });
        
        // This replaces the GridLayout set earlier, so the tab pane fills the center and the
        // row-limit field sits below it.
        setLayout(new BorderLayout());
        add(design_time_panel, BorderLayout.SOUTH);
        add(tab, BorderLayout.CENTER);
    }
    
    public void setUseInHierarchy(boolean v)
    {
        cp.setUseInHierarchy(v);
    }
    
    public void setNodeProperties(NodeProperties comp)
    {
       // Only JDBC data sources are handled by this page
       if(comp.getDataSourceType() != 1) return;
       
       // Enable/disable use parent connection setting to DataModel
       cp.useParentConnection.setEnabled(comp.getParentNodeProperties() != null);
       // updateTabs runs before the sub-panels are initialized, so sp is given the node's
       // connection, or null, before sp.init is called.
       updateTabs();       
       cp.init(comp);
       sp.init(comp);
       driverTablePage.init(comp);
       view.setSqlStatement(sp.sqlStatement);
       // The field shows the global MetaData limit, not a value stored on the node.
       designTimeMaxRows.setText(MetaData.getDesignTimeMaxRows() + "");
    }
    
    void updateTabs()
    {
       DataTableConnection dtc = null;
       NodeProperties comp = getNodeProperties();
       // Any failure to get the connection counts as no connection: the SQL and driver-table tabs
       // are disabled and the first tab is selected.
       try { dtc = comp.getConnection(); } catch(Exception ex){}
       
       Connection c = null;
       if(dtc != null) c = dtc.getConnection();
       
       sp.setConnection(c);
        
       tab.setEnabledAt(tab.indexOfComponent(btnSp), (c != null));
       tab.setEnabledAt(tab.indexOfComponent(btnDriverTable), (c != null));
       // Join To Parent needs both a connection and a parent node.
       btnJoinToParent.setEnabled((c != null && comp.getParentNodeProperties() != null));
       
       if(c == null) tab.setSelectedIndex(0);            
    }
    
    private void setDesignTimeMaxRows()
    {
        // Non-numeric text falls back to 10. For example, typing "abc" stores 10, and if the limit
        // is already 10 the method returns early without requerying.
        int max = 10;
        try
        {
            max = new Integer(designTimeMaxRows.getText()).intValue();
        }
        catch(Exception ex){}
        
        if(MetaData.getDesignTimeMaxRows() == max) return;
        MetaData.setDesignTimeMaxRows(max);
        
        // Requery all tree instances
        Enumeration e = DataSourceBeanInstance.getInstances().elements();
        Object inst;
        while(e.hasMoreElements())
        {
            inst = e.nextElement();
            if(inst instanceof TreeData)
            {
                try
                {
                    ((TreeData) inst).requeryAll(null);
                }
                catch(Exception ex){}
            }           
        }        
    }
    
    void refreshView()
    {
        // Restore drops the edits in the view by reloading the node's saved statement, then binds
        // the builder and the view to the builder's statement again.
        view.setText(getNodeProperties().getStatement());      
        sp.setNodeProperties(getNodeProperties());
        view.setSqlStatement(sp.sqlStatement);        
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // Events fired while the page is initializing are ignored, so filling in the fields does
        // not write anything back to the node.
        if(isInitializing()) return;
        
        if(e.getSource() instanceof JTextField)
        {
            setDesignTimeMaxRows();
        }
        else if(e.getSource() instanceof JButton)
        {
            JButton btn = (JButton) e.getSource();
            if(btn.equals(btnModify)) modify();
            else if(btn.equals(btnRestore)) refreshView();
            else if(btn.equals(btnClear))
            {
                clear();
                refreshView();
            }
            else if(btn.equals(btnAddTable)) sp.showTableChooser();
            else if(btn.equals(btnAddColumn)) 
            {
                // Column and join edits made in the builder are committed to the node at once
                // through modify().
                sp.addColumn();
                modify();
            }
            else if(btn.equals(btnAddJoin))
            {
                sp.addJoin();
                modify();
            }
            else if(btn.equals(btnJoinToParent))
            {
                joinToParent();
                modify();
            }
        }
    }
        
    /**
     * Empties the node's statement, driver table and joins, fires a JCDataEvent and shows the now
     * empty statement; errors are printed, not thrown.
     */
    void clear()
    {
        try
        {
            getNodeProperties().setStatement("");
            getNodeProperties().setDriverTable(null);
            getNodeProperties().removeAllJoins();
            
            // Fire data event
            getNodeProperties().fireJCDataEvent(new JCDataEvent(getNodeProperties()));
            view.setText(getNodeProperties().getStatement());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    void modify()        
    {
        String sql = view.getText();
        SqlParser parser = new SqlParser(sql);
        // The number of stored joins must equal the number of parameter columns the parser finds.
        // For example, two joins with one placeholder shows an error and opens the join dialog,
        // and the node's statement is left unchanged.
        if(getNodeProperties().getJoins().length != parser.getParameterColumns().size())
        {
            ErrorDialog.showError(this, LocaleBundle.string("The number of join columns and the number of question mark place holders do not match: "));
            joinToParent();
            return;
        }
        try
        {
            getNodeProperties().setExpertMode(view.sqlStatement.isExpertMode());            
            getNodeProperties().setStatement(view.getText());
            // Only when no driver table is set does the alias of the first table in the statement
            // become the driver table; if the statement has no tables, it is set to null.
            if(getNodeProperties().getDriverTable() == null || 
                getNodeProperties().getDriverTable().trim().length() == 0)
            {
                String driver = null;
                Enumeration e = view.sqlStatement.getTables();
                if(e.hasMoreElements())
                {
                    SqlStatementTable t = (SqlStatementTable) e.nextElement();
                    driver = t.getAlias();
                }
                getNodeProperties().setDriverTable(driver);
            }
            
            // Fire data event
            getNodeProperties().fireJCDataEvent(new JCDataEvent(getNodeProperties()));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    void joinToParent()
    {
        // Check for data model with parent data model        
        if(getNodeProperties().getParentNodeProperties() == null) return;

        // Existing joins are shown in the dialog as "parent = child" strings, the same format that
        // is parsed back below.
        String[][] ss = getNodeProperties().getJoins();
        Vector v = new Vector();
        for(int i = 0; i < ss.length; i++)
         v.addElement(ss[i][0] + " = " + ss[i][1]);

        SqlStatement parent_sql = new SqlStatement(getNodeProperties().getParentNodeProperties().getStatement());
        SqlStatement child_sql = new SqlStatement(view.sqlStatement.getText());        
        JoinDialog jdlg = 
            new JoinDialog(null, v, parent_sql, getNodeProperties().getParentNodeProperties(), 
                        child_sql, getNodeProperties(), 	
                            true, true);
        jdlg.setTitle(LocaleBundle.string("Join To Parent"));
        jdlg.lblParent.setText(LocaleBundle.string("Parent"));
        jdlg.lblChild.setText(LocaleBundle.string("Child"));
            
        jdlg.pack();
        jdlg.show();
        
        // Parameter columns and joins are cleared and rebuilt from the dialog's list after show
        // returns, so a join removed in the dialog also leaves the node.
        view.sqlStatement.removeAllParameterColumns();
        getNodeProperties().removeAllJoins();

        // In expert mode the joins are stored but no parameter columns are added; the warning
        // tells the user to enter them.
        if(getNodeProperties().isExpertMode()) // Force user to enter these themselves
         ErrorDialog.showWarning(this, LocaleBundle.string("Enter Parameter Columns"));         
        
        Enumeration e = jdlg.getJoinStrings().elements();
        String s;
        while(e.hasMoreElements())
        {
            s = (String) e.nextElement();            
            
            // The string is split at the first " = ". For example, "A.ID = B.A_ID" gives parent
            // "A.ID" and child "B.A_ID".
            String parent_column = s.substring(0, s.indexOf(" = ")),
            child_column = s.substring(s.indexOf(" = ") + 3);
            getNodeProperties().addJoin(parent_column, child_column);
            if(!getNodeProperties().isExpertMode()) view.sqlStatement.addParameterColumn(child_column);
        }        
        
        // Observers of the statement, this page among them, are told about the changed parameter
        // columns.
        view.sqlStatement.notifyObservers(this);
    }
    
    public void update(Observable o, Object arg)
    {
        // The table, column and join builder buttons are disabled while the statement is in expert
        // mode.
        btnAddTable.setEnabled(!view.sqlStatement.isExpertMode());
        btnAddColumn.setEnabled(!view.sqlStatement.isExpertMode());
        btnAddJoin.setEnabled(!view.sqlStatement.isExpertMode());
        
        // When the expert flag differs from the node's, modify() commits the switch so that the
        // node and the statement agree.
        if(getNodeProperties().isExpertMode() != view.sqlStatement.isExpertMode())
        {
            modify();
        }        
    }
    
    /**
     * Reports 400x150 as both its minimum and its preferred size, so the split pane sizes the
     * builder to that and not to the builder's own size.
     */
    class JDBCPageScrollPane extends JScrollPane
    {
        public JDBCPageScrollPane(Component c)
        {
            super(c);
        }
        
        public Dimension getMinimumSize()
        {
            return new Dimension(400, 150);
        }
        
        public Dimension getPreferredSize()
        {
            return getMinimumSize();
        }
    }
}
