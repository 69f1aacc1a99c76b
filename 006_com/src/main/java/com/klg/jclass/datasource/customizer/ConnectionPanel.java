/*
 * Edits the JDBC connection settings held in a node's properties: server URL, host, port, driver,
 * login, password, database and three check boxes. Each text-field Enter or check-box change
 * writes all five connection values into the node properties through connectionInfoChanged, then
 * fires a data event. The Connect button also tries to open the connection and shows the outcome
 * in a label. Known URLs and drivers are loaded from the datasource properties into the two combo
 * boxes. After a successful connect they are merged back into those properties and reloaded.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.beans.JCDataEvent;
import com.klg.jclass.datasource.beans.NodeProperties;
import com.klg.jclass.datasource.jdbc.DataTableConnection;
import com.klg.jclass.util.internal.JClassInfo;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ConnectionPanel extends DataModelPage implements ActionListener, ItemListener {
    JCheckBox useParentConnection;
    JCheckBox promptUserForLogin;
    JCheckBox autoCommit;

    JTextField hostField;
    JTextField portField;
    JTextField loginField;
    JTextField passwordField;
    JTextField dbField;
    JButton btnConnect;
    JLabel connectMsg;
    JPanel controlPanel;

    JComboBox urlList;
    JComboBox driverList;

    JPanel serverPanel;
    JPanel loginPanel;

    DataTableConnection dsConnection = new DataTableConnection();
    JDBCPage jdbcPage = null;

    /**
     * Separates entries in the stored URL list when no delimiter property is set; the driver list
     * always uses colons instead.
     */
    private static String defaultDelimiter = "#!#*#";
    private static String jdbcUrls = "jdbc.urls";
    private static String jdbcUrlsDelimiter = "jdbc.urls.delimiter";
    private static String jdbcDrivers = "jdbc.drivers";
    private static String sunJdbcOdbcDriver = "sun.jdbc.odbc.JdbcOdbcDriver";
    private static String msJdbcOdbcDriver = "com.ms.jdbc.odbc.JdbcOdbcDriver";

    private final static boolean TRACE = false;

    public ConnectionPanel(JDBCPage jdbcPage) {
	super("Connection");
	this.jdbcPage = jdbcPage;
	setLayout(new BorderLayout());
	useParentConnection =
	    new JCheckBox(LocaleBundle.string("Use Parent Connection"));
	autoCommit =
	    new JCheckBox(LocaleBundle.string("Auto Commit"), true);
	// Stays disabled until setUseInHierarchy reports that the node has a parent.
	useParentConnection.setEnabled(false);
	useParentConnection.addItemListener(this);
	autoCommit.setEnabled(true);
	autoCommit.addItemListener(this);

	JLabel lbl_server_name = new JLabel(LocaleBundle.string("Server Name"));
	JLabel lbl_host = new JLabel(LocaleBundle.string("Host or IP Address"));
	hostField = new JTextField("", 30);
	JLabel lbl_port = new JLabel(LocaleBundle.string("TCP/IP Port"));
	portField = new JTextField("", 30);
	JLabel lbl_driver = new JLabel(LocaleBundle.string("Driver"));

	urlList = new JComboBox();
	driverList = new JComboBox();

	urlList.setEditable(true);
	driverList.setEditable(true);
	serverPanel = new JPanel();
	serverPanel.setBorder(new TitledBorder(LocaleBundle.string("Server")));
	JCAlignLayout layout = new JCAlignLayout();
	serverPanel.setLayout(layout);
	serverPanel.add(lbl_server_name);
	serverPanel.add(urlList);
        layout.setResizeWidth(urlList, true);
	urlList.addActionListener(this);
	serverPanel.add(lbl_host);
	serverPanel.add(hostField);
        layout.setResizeWidth(hostField, true);
	hostField.addActionListener(this);
	serverPanel.add(lbl_port);
	serverPanel.add(portField);
        layout.setResizeWidth(portField, true);
	portField.addActionListener(this);
	serverPanel.add(lbl_driver);
	serverPanel.add(driverList);
        layout.setResizeWidth(driverList, true);
	driverList.addActionListener(this);

	// Tries to load the two ODBC bridge driver classes; a class that is not available is ignored
	// so the panel is still built.
	try { Class.forName(sunJdbcOdbcDriver); } catch (Exception e) {}
	try { Class.forName(msJdbcOdbcDriver); } catch (Exception e) {}
        JClassInfo.getProperty("datasource", jdbcDrivers);
	// Fills both combo boxes from the stored lists before the login part is built.
	populate();

	JLabel lbl_login_name = new JLabel(LocaleBundle.string("Login Name"));
	loginField = new JTextField("", 30);
	JLabel lbl_password = new JLabel(LocaleBundle.string("Password"));
	passwordField = new JPasswordField("", 30);
	JLabel lbl_database = new JLabel(LocaleBundle.string("Database"));
	dbField = new JTextField("", 30);
	JLabel lbl = new JLabel(""); //so prompt cb appear in 2nd column
	promptUserForLogin =
	    new JCheckBox(LocaleBundle.string("Prompt User For Login"));

	loginPanel = new JPanel();
	loginPanel.setBorder(new TitledBorder(LocaleBundle.string("Login")));
	layout = new JCAlignLayout();
	loginPanel.setLayout(layout);
	loginPanel.add(lbl_login_name);
	loginPanel.add(loginField);
        layout.setResizeWidth(loginField, true);
	loginField.addActionListener(this);
	loginPanel.add(lbl_password);
	loginPanel.add(passwordField);
        layout.setResizeWidth(passwordField, true);
	passwordField.addActionListener(this);
	loginPanel.add(lbl_database);
	loginPanel.add(dbField);
        layout.setResizeWidth(dbField, true);
	dbField.addActionListener(this);
	loginPanel.add(lbl);
	promptUserForLogin.addItemListener(this);
	loginPanel.add(promptUserForLogin);

	// control panel, center contains connect button
	//	and south contains msg label
	controlPanel = new JPanel();
	JPanel panel = new JPanel();
	btnConnect = new JButton(LocaleBundle.string("Connect"));
	connectMsg = new JLabel();
	connectMsg.setText(" ");
	controlPanel.setLayout(new BorderLayout());
	panel.add(btnConnect);
	controlPanel.add(panel, BorderLayout.CENTER);
	controlPanel.add(connectMsg, BorderLayout.SOUTH);
	btnConnect.addActionListener(this);


	// grid
	JPanel p = new JPanel();
	JPanel checkbox_panel = new JPanel();
	p.setLayout(new GridLayout(2, 1));
	p.add(serverPanel);
	p.add(loginPanel);

	// add the useParentConnection checkbox at the top
	checkbox_panel.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.weightx = 5.0;
	c.gridy = 0;
        checkbox_panel.add(useParentConnection, c);
	// Puts the auto-commit box in the row below the parent-connection box.
	c.gridy++;
        checkbox_panel.add(autoCommit, c);
	add(checkbox_panel, BorderLayout.NORTH);

	// add server and login panels
	add(p, BorderLayout.CENTER);

	// add connect button
	add(controlPanel, BorderLayout.SOUTH);

	// Runs after every child has been added, so the recursive font change reaches them all.
	CustomizerLauncher.setDefaultFont(this, new Font("Dialog", Font.PLAIN, 9));
    }

    /**
     * Enables or disables every server and login input; the parent-connection and auto-commit
     * boxes and the Connect button are left alone.
     */
    void setUseConnectionPage(boolean b) {
	hostField.setEnabled(b);
	portField.setEnabled(b);
	urlList.setEnabled(b);
	driverList.setEnabled(b);
	loginField.setEnabled(b);
	passwordField.setEnabled(b);
	dbField.setEnabled(b);
	promptUserForLogin.setEnabled(b);
    }

    /**
     * Outside a hierarchy only the check box is disabled; the fields keep whatever enabled state
     * they had.
     */
    public void setUseInHierarchy(boolean isInHierarchy) {
        useParentConnection.setEnabled(isInHierarchy);
        if(isInHierarchy) {
            setUseConnectionPage(!useParentConnection.isSelected());
        }
    }

    /**
     * Reads all five values from the fields at call time and stores them in one call; any failure
     * is shown in an error dialog instead of propagating.
     */
    private void connectionInfoChanged() {
        try {
            getNodeProperties().setJDBCInfo(getDriver(), getURL(), getUser(), getPassword(), getDatabase());
        } catch(Exception ex) {
            ErrorDialog.showError(this, ex.toString());
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (isInitializing()) return;
        // Selections in the editable combo boxes are not written here, so a changed URL or driver
        // takes effect on the next text-field Enter or Connect.
        if (e.getSource() instanceof JComboBox) return;
	connectMsg.setText("");
	if (getNodeProperties() == null) return;
	if (e.getSource() == btnConnect) {
	    connectMsg.setText(LocaleBundle.string("Connecting..."));
	}
	// The on-screen values are stored before the connection is requested, so the attempt uses
	// them.
	connectionInfoChanged();
	String msg = "";
	// only check when the connect button is pressed
	if ((e.getSource() instanceof JButton) && e.getSource().equals(btnConnect)) {
	    Connection c = null;
	    try {
		// A null connection object or any exception leaves c null, which reports failure.
		DataTableConnection dtc = getNodeProperties().getConnection();
		c = dtc == null ? null : dtc.getConnection();
	    } catch (Exception ex) {
		ErrorDialog.showError(this, ex.toString());
	    }
	    msg = c == null ? LocaleBundle.string("Connect Failed") : LocaleBundle.string("Connect Succeeded");
	    if (c != null) {
		// Only a working URL and driver are added to the stored lists.
		updatePropertyFile();
	    } else {
                getNodeProperties().resetConnection();
	    }
	}
	// The event is fired for every handled action, including a text-field Enter, which leaves the
	// message empty.
	getNodeProperties().fireJCDataEvent(
	    new JCDataEvent(getNodeProperties()));
	connectMsg.setText(msg);
    }



    // ItemListener interface
    @Override
    public void itemStateChanged(ItemEvent e) {
        if (isInitializing()) return;
	if ((e.getSource() instanceof JCheckBox)) {
	    JCheckBox cb = (JCheckBox)e.getSource();
	    boolean selected = cb.isSelected();
	    // Each of the three boxes updates its own flag, then rewrites the connection info and
	    // fires a data event.
	    if (cb.equals(useParentConnection)) {
		 // shortcut to setEnabled()
		setUseConnectionPage(!selected);
		getNodeProperties().setUseParentConnection(selected);
		connectionInfoChanged();
		getNodeProperties().fireJCDataEvent(new JCDataEvent(getNodeProperties()));
	    } else if (cb.equals(promptUserForLogin)) {
		getNodeProperties().setPromptUserForLogin(selected);
		connectionInfoChanged();
		getNodeProperties().fireJCDataEvent(new JCDataEvent(getNodeProperties()));
	    }else if (cb.equals(autoCommit)) {
		getNodeProperties().setAutoCommit(selected);
		connectionInfoChanged();
		getNodeProperties().fireJCDataEvent(new JCDataEvent(getNodeProperties()));
	    }
	}
    }

    /**
     * Shows the connection settings of the given node properties.
     */
    @Override
    public void setNodeProperties(NodeProperties props) {
	connectMsg.setText("");

	// The fields must hold this node's values before the check boxes change. Otherwise item events
	// that call connectionInfoChanged would write the previous node's values.
	// The stored URL already holds any host and port, so the fields start empty.
	hostField.setText("");
	portField.setText("");
	// Both combo boxes are editable, so a stored URL or driver that is not in the list is still
	// shown.
	urlList.setSelectedItem(props.getURL());
	driverList.setSelectedItem(props.getDriver());
	loginField.setText(props.getUser());
	passwordField.setText(props.getPassword());
	dbField.setText(props.getDatabase());
	//
	// set only after the above are set
	//
	setUseConnectionPage(!props.getUseParentConnection());
	useParentConnection.setSelected(props.getUseParentConnection());
	autoCommit.setSelected(props.getAutoCommit());
	promptUserForLogin.setSelected(props.getPromptUserForLogin());
    }
    // build the URL from the server name, host and port
    public String getURL() {
	String url = (String)urlList.getSelectedItem();
	if (hostField.getText().length() > 0) {
	    url += hostField.getText();
	    url += ":";
	    url += portField.getText();
	}
	return url;
    }
    public String getUser() { return loginField.getText(); };
    public String getDriver() {return (String) driverList.getSelectedItem();};
    public String getPassword() {return passwordField.getText(); };
    public String getDatabase() {return dbField.getText(); };


    /**
     * Reads the stored driver list, URL list and delimiter, and stores defaults for the driver
     * list and delimiter when they are missing. Each entry is trimmed, empty entries are skipped,
     * and entries already in a combo box are not added again, so repeated calls only add new ones.
     */
    void populate() {
	String drivers = JClassInfo.getProperty("datasource", jdbcDrivers);
	String urls = JClassInfo.getProperty("datasource", jdbcUrls);
	String delimiter = JClassInfo.getProperty("datasource", jdbcUrlsDelimiter);

	// this is where you'd hardcode your list of drivers
	if (drivers == null || drivers.length() == 0) {
	    drivers = sunJdbcOdbcDriver + ":" + msJdbcOdbcDriver;
	    JClassInfo.setProperty("datasource", jdbcDrivers, drivers);
	}

	// Drivers named in the jdbc.drivers system property are shown but are not written back to the
	// stored list.
	drivers += System.getProperty(jdbcDrivers) == null ? "" : (":" + System.getProperty(jdbcDrivers));

	if (delimiter == null || delimiter.length() == 0) {
	    delimiter = defaultDelimiter;
	    JClassInfo.setProperty("datasource", jdbcUrlsDelimiter, delimiter);
	}

	StringTokenizer st = null;
	if (urls != null && urls.length() > 0) {
	    // StringTokenizer treats each character of the delimiter as a separator, so with the
	    // default delimiter any '#', '!' or '*' splits entries.
	    st = new StringTokenizer(urls, delimiter);
	    while (st.hasMoreTokens()) {
		String url = st.nextToken().trim();
		if (url.length() > 0) {
		    boolean exists = false;
		    for (int i = 0; i < urlList.getModel().getSize(); i++) {
			String s = (String)urlList.getModel().getElementAt(i);
			if (s.equals(url)) {
			    exists = true;
			    break;
			}
		    }
		    if (!exists) {
			urlList.addItem(url);
		    }
		}
	    }
	}
	if (drivers != null && drivers.length() > 0) {
	    // The driver list is colon-separated.
	    st = new StringTokenizer(drivers, ":");
	    while (st.hasMoreTokens()) {
		String driver = st.nextToken().trim();
		if (driver.length() > 0) {
		    boolean exists = false;
		    for (int i = 0; i < driverList.getModel().getSize(); i++) {
			String s = (String)driverList.getModel().getElementAt(i);
			if (s.equals(driver)) {
			    exists = true;
			    break;
			}
		    }
		    if (!exists) {
			driverList.addItem(driver);
		    }
		}
	    }
	}
    }
    /**
     * Adds the current driver and URL to the stored lists when they are not already present,
     * writes back any non-empty list, and then reloads the combo boxes. For example, stored
     * drivers "a:b" with current driver "c" become "a:b:c". With current driver " b " the list
     * stays the same, because entries are compared after trimming.
     */
    void updatePropertyFile() {
	String drivers = JClassInfo.getProperty("datasource", jdbcDrivers);
	String urls = JClassInfo.getProperty("datasource", jdbcUrls);
	String delimiter = JClassInfo.getProperty("datasource", jdbcUrlsDelimiter);
	if (drivers == null) drivers = "";
	if (urls == null) urls = "";
	if (delimiter == null) delimiter = defaultDelimiter;

	if (getDriver() != null && getDriver().trim().length() > 0) {
	    boolean exists = false;
	    StringTokenizer st = new StringTokenizer(drivers, ":");
	    while (st.hasMoreTokens()) {
		String driver = st.nextToken().trim();
		if (driver.equals(getDriver().trim())) {
		    exists = true; break;
		}
	    }
	    if (!exists) {
		// A separator is added only between entries, so an empty list becomes just the new entry.
		if (drivers.length() > 0) drivers += ":";
		drivers += getDriver().trim();
	    }
	}
	if (getURL() != null && getURL().trim().length() > 0) {
	    boolean exists = false;
	    StringTokenizer st = new StringTokenizer(urls, delimiter);
	    while (st.hasMoreTokens()) {
		String url = st.nextToken().trim();
		if (url.equals(getURL().trim())) {
		    exists = true;
		    break;
		}
	    }
	    if (!exists) {
		if (urls.length() > 0) urls += delimiter;
		urls += getURL().trim();
	    }
	}

	if (drivers != null && drivers.trim().length() > 0) {
	    JClassInfo.setProperty("datasource", jdbcDrivers, drivers);
	}
	if (urls != null && urls.trim().length() > 0) {
	    JClassInfo.setProperty("datasource", jdbcUrls, urls);
	}
	// Reloads the combo boxes so that entries just added appear in the lists.
	populate();
    }
}
