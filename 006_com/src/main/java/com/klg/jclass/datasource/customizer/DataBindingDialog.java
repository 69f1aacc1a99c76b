/*
 * Shows the data binding tree editor in a modal dialog with OK and Cancel buttons. Because the
 * dialog is modal, setVisible(true) returns only after OK, Cancel or a window close has hidden it.
 * The caller then checks isCancelled and reads the chosen value from getEditor. Closing the window
 * counts as a cancel.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.LocaleBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
* This class popups a dialog with a data source tree view in it.
*/
public class DataBindingDialog extends JDialog implements ActionListener {

    JButton btnOk, btnCancel;
    DataBindingEditor dataBindingEditor;
    /**
     * Each way of hiding the dialog sets this: OK clears it, while Cancel and closing the window
     * set it.
     */
    boolean isCancelled = false;

    /**
     * Constructor for DataBindingDialog.
     */
    public DataBindingDialog(Frame frame, boolean topLevelOnly, boolean allowLeafsOnly) {
        this(frame, LocaleBundle.string("Data Binding Editor"), topLevelOnly, allowLeafsOnly);
    }

    /**
     * Constructor for DataBindingDialog.
     */
    public DataBindingDialog(Frame frame, String title, boolean topLevelOnly, boolean allowLeafsOnly) {
        // topLevelOnly and allowLeafsOnly are passed straight to the editor, which builds its tree
        // before the dialog's layout exists.
        super(frame);
        dataBindingEditor = new DataBindingEditor(topLevelOnly, allowLeafsOnly);
        setTitle(title);
        init();
    }

    /**
    * the init function creates the dialog's layout and attaches listeners
    */
    public void init() {
        setModal(true);
        getContentPane().setLayout(new BorderLayout());

        btnOk = new JButton(LocaleBundle.string("OK"));
        btnCancel = new JButton(LocaleBundle.string("Cancel"));

        JPanel panel = new JPanel();
        panel.add(btnOk);
        panel.add(btnCancel);

        getContentPane().add(dataBindingEditor, BorderLayout.CENTER);
        getContentPane().add(panel, BorderLayout.SOUTH);

        btnOk.addActionListener(this);
        btnCancel.addActionListener(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                isCancelled = true;
                setVisible(false);
            }
        });

    }

    public boolean isCancelled() {
        return isCancelled;
    }

    /**
    * hide dialog after OK/Cancel pressed
    */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(btnOk))
            isCancelled = false;
        else if (e.getSource().equals(btnCancel))
            isCancelled = true;

        setVisible(false);
    }

    public DataBindingEditor getEditor() {
        return dataBindingEditor;
    }

    /**
     * The dialog is centred each time it is shown, using its size at that moment.
     */
    public void setVisible(boolean v) {
        if (v)
            centerDialog();
        super.setVisible(v);
    }

    /**
     * Example: a 1280 by 1024 screen and a 300 by 200 dialog give (490, 412). A dialog larger than
     * the screen gets a negative position.
     */
    void centerDialog() {
        int x=0, y=0;
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        x = (screenDim.width - getSize().width)/2;
        y = (screenDim.height - getSize().height)/2;
        setLocation(x, y);
    }
}
