/*
 * Builds the JDBC meta data node for one level of a data source tree from its bean properties,
 * along with the connection that node uses. create first asks getJdbcConnection for a connection,
 * then builds either a root node or a child tied to its parent. At design time connections are
 * cached in a static list keyed by connection settings, so levels with equal settings share one;
 * resetJdbcConnection drops an entry. At run time each call makes a new connection, optionally
 * after a login dialog.
 */
package com.klg.jclass.datasource.jdbc;

import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LoginDialog;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.util.JCEnvironment;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

public class MetaDataCreator extends com.klg.jclass.datasource.beans.MetaDataCreator {
    
    static final long serialVersionUID = 547088802963888565L;
    
    private static final String sunJdbcOdbcDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
    private static final String msJdbcOdbcDriver = "com.ms.jdbc.odbc.JdbcOdbcDriver";
    /**
     * Design-time cache shared by every creator in the process; each element is a ConnectionInfo
     * holding settings plus the connection opened for them.
     */
    private static Vector dataTableConnections = new Vector();
    private static final boolean TRACE = false;

    @Override
    protected MetaDataModel create(DataModel data_model, MetaDataModel meta_parent, NodeProperties comp) throws DataModelException {
        MetaData jdbc_meta = null;
     
        // The connection is obtained before the node is built because every MetaData constructor
        // below takes it; a failed connect throws from here.
        DataTableConnection c = getJdbcConnection(meta_parent, comp);

        // A null parent means the root level; a blank or whitespace-only statement falls back to
        // the constructor without a query.
        if (meta_parent == null) {
            if (comp.getStatement() != null && comp.getStatement().trim().length() > 0) {
                jdbc_meta = new MetaData(data_model, c, comp.getStatement().trim());
            } else {
                jdbc_meta = new MetaData(data_model, c);
            }

        } else {
            jdbc_meta = new MetaData(data_model, (MetaData)meta_parent, c);

            if (jdbc_meta != null ) {

                if (comp.getStatement() != null && comp.getStatement().trim().length() > 0) {
                    jdbc_meta.setStatement(comp.getStatement().trim());
                }

                jdbc_meta.setDriverTable(comp.getDriverTable());

                for (int i = 0; i < comp.getJoins().length; i++) {
                    jdbc_meta.joinOnParentColumn(comp.getJoins()[i][0], comp.getJoins()[i][1]);
                }

                // At design time a child without its own statement is left unopened, so no query
                // runs while editing.
                if (!JCEnvironment.isDesignTime() || (comp.getStatement() != null && comp.getStatement().trim().length() > 0) )
                    jdbc_meta.open();
            }
        }

        // The keys arrive as a Vector and are copied into an array of the same size; they apply
        // only when a driver table is named.
        if (jdbc_meta != null && comp.getDriverTable() != null && comp.getDriverTablePrimaryKeys() != null) {
            String[] s = new String[comp.getDriverTablePrimaryKeys().size()];
            comp.getDriverTablePrimaryKeys().copyInto(s);
            jdbc_meta.setPrimaryKeys(comp.getDriverTable(), s);
        }

        return jdbc_meta;
    }

    public static DataTableConnection getJdbcConnection(MetaDataModel meta_parent, NodeProperties comp) throws DataModelException {
        DataTableConnection c = null;
        boolean connected = false; // this is used if c != null

            // Reusing the parent's connection returns at once, so this level gets no login prompt
            // and no connect call.
            if (meta_parent != null && comp.getUseParentConnection() ) {
            c = ((MetaData) meta_parent).getDataTableConnection();
            return c;

            } else {
            if (JCEnvironment.isDesignTime()) {
                    // at design time, reuse a cached connection with the same settings
                    ConnectionInfo comp_ci = new ConnectionInfo(comp);
                    Enumeration e = dataTableConnections.elements();
                    while (e.hasMoreElements()) {
                ConnectionInfo ci = (ConnectionInfo) e.nextElement();
                        // A cached entry with equal settings is returned as is, skipping the
                        // connect steps below.
                        if (ci.equals(comp_ci) ) {
                            return ci.getConnection();
                    }
                }
                    if (c == null) {
                    c = new DataTableConnection();
                        comp_ci.setConnection(c);
                    dataTableConnections.addElement(comp_ci);
                } else {
                    connected = true;
                }
            } else {
                c = new DataTableConnection();
                }
            }
        // With prompting, the dialog repeats until a connect succeeds or the user cancels;
        // cancelling after a failed try rethrows the last error, while cancelling before any try
        // returns the connection unconnected.
        if (!JCEnvironment.isDesignTime() && comp.getPromptUserForLogin() ) {
            DataModelException dmex = null;
            Frame frame = new Frame();
            LoginDialog dlg = new LoginDialog(frame);
            dlg.setURL(comp.getURL());
            dlg.setDatabase(comp.getDatabase());
            dlg.setDriver(comp.getDriver());

            boolean done = false;

            while (!done) {
                dlg.pack();
                dlg.show();

                if (dlg.isCancelled()) {
                    done = true;
                    if (dmex != null) {
                        dlg.dispose();
                        frame.dispose();
                        throw dmex;
                    }
                } else {
                    try {
                        if (dlg.getDriver() != null && dlg.getDriver().trim().length() != 0) {
                            c.loadDriver(dlg.getDriver().trim());
                        }
                    
                        c.connect(comp.getURL(), dlg.getUser(), dlg.getPassword(), dlg.getDatabase());
                        done = true;
                    } catch (DataModelException ex) {
                        dmex = ex;
                        ErrorDialog.showError(null, ex.toString());
                    }
                }
            }
            dlg.dispose();
            frame.dispose();
        } else if (!connected) {
             // At design time a blank URL leaves the new connection unconnected instead of
             // failing.
             if (!JCEnvironment.isDesignTime() || (comp.getURL() != null && comp.getURL().trim().length() != 0) ) {
                if (comp.getDriver() != null && comp.getDriver().trim().length() != 0) {
                   c.loadDriver(comp.getDriver().trim());
                }
                  c.connect(comp.getURL(), comp.getUser(), comp.getPassword(), comp.getDatabase());
             }
        }
        return c;
    }

    /**
     * Only touches the design-time cache; removeElement matches by equals, so the entry with
     * comp's settings is dropped and a later getJdbcConnection opens a new connection.
     */
    public static void resetJdbcConnection(NodeProperties comp) {
            if (JCEnvironment.isDesignTime() ) {
                ConnectionInfo comp_ci = new ConnectionInfo(comp);
                Enumeration e = dataTableConnections.elements();
                while (e.hasMoreElements()) {
                    ConnectionInfo ci = (ConnectionInfo) e.nextElement();
                    if (ci.equals(comp_ci) ) {
                        dataTableConnections.removeElement(comp_ci);
                    }
                }
            }
     }
}
