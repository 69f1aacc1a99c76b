/*
 * Modal Swing dialog that collects a login name, password, database and driver, and shows the
 * connection URL as a read-only label. A caller fills the URL, database and driver through the
 * setters and calls setVisible(true). That centres the dialog and blocks until OK, Cancel, Enter,
 * Escape or the window's close box hides it. The caller then checks isCancelled and reads the
 * getters. Label and button text come from LocaleBundle.string, with the English text used as the
 * key.
 */
package com.klg.jclass.datasource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog
    extends JDialog
    implements ActionListener
{
    static final long serialVersionUID = -1805582303571200505L;

    private JButton btnOk,
                    btnCancel;
    private JTextField loginField,
                       dbField,
                       driverField;
    private JPasswordField passwordField;
    private JLabel url;
    /**
     * Starts false, so a dialog hidden by any route other than cancel() reports not cancelled.
     */
    private boolean isCancelled = false;

    public LoginDialog(Frame f)
    {
        super(f);
        // Being modal, setVisible(true) does not return to the caller until ok() or cancel() hides
        // the dialog.
        setModal(true);
        // A missing key makes LocaleBundle.string throw, so construction fails before init runs.
        setTitle(LocaleBundle.string("Login"));
        init();
    }

    public void init()
    {
        getContentPane().setLayout(new BorderLayout());

        JPanel loginPanel = new JPanel();
        JPanel button_panel = new JPanel();

        url =  new JLabel("");
        loginField = new JTextField("",30);
        passwordField = new JPasswordField("",30);
        dbField =  new JTextField("",30);
        driverField =  new JTextField("",30);

        JLabel lbl_url = new JLabel(LocaleBundle.string("URL"));
        JLabel lbl_login_name = new JLabel(LocaleBundle.string("Login Name"));
        JLabel lbl_password = new JLabel(LocaleBundle.string("Password"));
        JLabel lbl_database = new JLabel(LocaleBundle.string("Database"));
        JLabel lbl_driver = new JLabel(LocaleBundle.string("Driver"));

        btnOk = new JButton(LocaleBundle.string("OK"));
        btnCancel = new JButton(LocaleBundle.string("Cancel"));
        loginPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        // Grid cursor: x grows with every add and gridx = x % 2 alternates 0 and 1, while y grows
        // once per row, giving gridy 0 to 4. The URL label lands at (0,0) and its value at (1,0);
        // the driver field ends at (1,4). With five rows, y % rows never wraps.
        int rows = 5;
        int cols = 2;
        int x = 0;
        int y = 0;

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridx = x++%cols;
        c.gridy= y++%rows;
        c.insets = new Insets(5,5,0,5);
        loginPanel.add(lbl_url, c);
        c.gridx = x++%cols;
        c.insets = new Insets(5,5,0,5);
        loginPanel.add(url, c);

        c.gridx = x++%cols;
        c.gridy= y++%rows;
        c.insets = new Insets(5,5,0,5);
        loginPanel.add(lbl_login_name, c);
        c.gridx = x++%cols;
        c.insets = new Insets(5,5,0,5);
        loginPanel.add(loginField, c);

        c.gridx = x++%cols;
        c.gridy= y++%rows;
        c.insets = new Insets(5,5,0,5);
        loginPanel.add(lbl_password, c);
        c.gridx = x++%cols;
        c.insets = new Insets(5,5,0,5);
        loginPanel.add(passwordField, c);

        c.gridx = x++%cols;
        c.gridy= y++%rows;
        c.insets = new Insets(5,5,0,5);
        loginPanel.add(lbl_database, c);
        c.gridx = x++%cols;
        c.insets = new Insets(5,5,0,5);
        loginPanel.add(dbField, c);

        c.gridx = x++%cols;
        c.gridy = y++%rows;
        // Only the last row gets a bottom inset of 5, separating the grid from the button panel.
        c.insets = new Insets(5,5,5,5);
        loginPanel.add(lbl_driver, c);
        c.gridx = x++%cols;
        c.insets = new Insets(5,5,5,5);
        loginPanel.add(driverField, c);

        passwordField.setEchoChar('*');

        button_panel.add(btnOk);
        button_panel.add(btnCancel);

        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);

        getContentPane().add(loginPanel, BorderLayout.CENTER);
        getContentPane().add(button_panel, BorderLayout.SOUTH);

        // Handle window close
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cancel();
            }
        });
        // Handle key listener
        DialogKeyListener l = new DialogKeyListener();
        addKeyListener(l);
        loginField.addKeyListener(l);
        passwordField.addKeyListener(l);
        dbField.addKeyListener(l);
        driverField.addKeyListener(l);
        btnOk.addKeyListener(l);
        btnCancel.addKeyListener(l);
    }

    public String getUser()
    {
        return loginField.getText();
    }

    public String getPassword()
    {
        // Copies the password characters into a new String on each call.
        return new String(passwordField.getPassword());
    }

    public String getDatabase()
    {
        return dbField.getText();
    }

    public String getDriver()
    {
        return driverField.getText();
    }

     public void setURL(String url)
    {
        this.url.setText(url);
    }

    public void setDatabase(String db)
    {
        this.dbField.setText(db);
    }

    public void setDriver(String driver)
    {
        this.driverField.setText(driver);
    }

    public boolean isCancelled()
    {
        return isCancelled;
    }

    private void ok()
    {
        // Clearing the flag here matters when the dialog is reused after an earlier cancel.
        isCancelled = false;
        this.setVisible(false);
    }

    private void cancel()
    {
        // Once set, the flag stays true until ok() clears it.
        isCancelled = true;
        this.setVisible(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Events from sources that are not buttons are ignored, and a button that is neither OK
        // nor Cancel does nothing.
        if( e.getSource() instanceof JButton)
        {
            if( e.getSource().equals(btnOk) )
                ok();
            else if( e.getSource().equals(btnCancel) )
                cancel();
        }
    }

    /**
     * Recentres every time the dialog is shown, not only the first time; hiding skips the
     * centring.
     */
    public void setVisible(boolean v)
    {
        if( v )
            centerDialog();
        super.setVisible(v);
    }

    void centerDialog()
    {
        // Uses the current size, so a 400x300 dialog on a 1920x1080 screen goes to (760, 390); a
        // dialog still at 0x0 puts its top-left corner at the screen centre.
        int x = 0, y = 0;
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        x = (screenDim.width - getSize().width) / 2;
        y = (screenDim.height - getSize().height) / 2;
        setLocation(x,y);
    }

    class DialogKeyListener extends KeyAdapter
    {
        /**
         * Enter confirms and Escape cancels, exactly like the two buttons; every other key passes
         * through untouched.
         */
        public void keyPressed(KeyEvent event)
        {
            switch (event.getKeyCode()) {
                case KeyEvent.VK_ENTER:
                    ok();
                    break;

                case KeyEvent.VK_ESCAPE:
                    cancel();
                    break;

                default:
                    break;
            }
        }
    }
}
