/*
 * Modal list dialog that shows the choice names supplied by a ChooserDialogParent and reports the
 * chosen row index back to it. The list is filled from the parent when the dialog is built and
 * again on each refresh. OK passes the selected index to the parent and closes; Cancel or closing
 * the window closes without reporting.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.LocaleBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 *  Chooser Dialog to select one entry from the parent's choice list
 */

public class ChooserDialog extends JDialog implements ActionListener {

    Vector choiceNames = new Vector();
    ChooserDialogParent parent;

    DefaultListModel listModel;
    JList list;
    JButton buttonOk;
    JButton buttonCancel;

    public ChooserDialog(ChooserDialogParent parent) {
        // No owner frame is given, and the title comes from the parent, which must not be null.
        super((Frame) null, parent.getTitle());
        this.setModal(true);
        this.parent = parent;
        init();
    }

    public void init() {
        getContentPane().setLayout(new BorderLayout());

        listModel = new DefaultListModel();
        list = new JList(listModel);

        JPanel panel = new JPanel();
        buttonOk = new JButton(LocaleBundle.string("OK"));
        buttonCancel = new JButton(LocaleBundle.string("Cancel"));
        buttonOk.addActionListener(this);
        buttonCancel.addActionListener(this);
        panel.add(buttonOk);
        panel.add(buttonCancel);

        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(panel, BorderLayout.SOUTH);
        // pack sizes the dialog from the fixed 200 by 200 preferred size.
        pack();
        refresh();
        this.addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){ closeDialog(); }
        });
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, 200);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    void closeDialog() {
        setVisible(false);
        dispose();
    }

    public void setVisible(boolean visible) {
        if (visible) {
            // set the dialog to be in the center of the parent dialog
            int x=getParent().getBounds().x+(getParent().getBounds().width-getBounds().width)/2;
            int y=getParent().getBounds().y+(getParent().getBounds().height-getBounds().height)/2;
            // Centers over the parent: with the parent at x 100 and width 600 and a dialog width
            // of 200, x is 100 + (600 - 200) / 2 = 300. If either coordinate would be negative,
            // the location is left unchanged.
            if (x>=0 && y>=0)
                setLocation(x,y);
        }
        super.setVisible(visible);
    }

    public void refresh() {
        listModel.removeAllElements();

        // The parent's list replaces the stored one; a null list leaves the model empty, and each
        // element must be a String or the cast fails.
        choiceNames = parent.getChoiceList();

        if (choiceNames != null) {
        Enumeration e = choiceNames.elements();
        while (e.hasMoreElements()) {
            listModel.addElement((String)e.nextElement());
        }
        }
    }

    /**
     * Passes the index of the selected choice to the parent.
     */
    public void getChoiceSelected() {
        // JList reports -1 when no row is selected, and that -1 is passed on unchanged.
        parent.choiceSelected(list.getSelectedIndex());
    }

    /**
     * This method is used to process the OK and Cancel buttons
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JButton) {
            JButton jb = (JButton)e.getSource();
            if (jb.equals(buttonOk)) {
                getChoiceSelected();
                closeDialog();
            } else if (jb.equals(buttonCancel)) {
                closeDialog();
            }
        }
    }
}
