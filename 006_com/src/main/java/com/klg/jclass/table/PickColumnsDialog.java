/*
 * Modal dialog that shows the given items in a list so the user can pick columns. The title says
 * visible or hidden columns depending on the flag. OK stores the selected list indices, and both
 * buttons hide the dialog. Callers read getSelected once the modal dialog closes.
 */
package com.klg.jclass.table;

import com.klg.jclass.table.resources.LocaleBundle;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * @undocumented
 */
class PickColumnsDialog extends JDialog implements ActionListener {

    private int[]   selected;
    private JList   list;
    private JButton buttonOK;

    PickColumnsDialog(Frame window, boolean visible, Object[] items) {
        // The final true makes the dialog modal, so showing it blocks the caller until a button
        // hides it.
        super(window, visible?LocaleBundle.string("Visible_columns"):LocaleBundle.string("Hidden_columns"), true);
        list = new JList(items);
        list.setVisibleRowCount(8);
        Container top = new JPanel();
        top.setLayout(new BorderLayout());
        top.add("Center", list);
        buttonOK = new JButton(LocaleBundle.string("Okay"));
        AbstractButton buttonCancel = new JButton(LocaleBundle.string("Cancel"));
        Container buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(buttonOK);
        buttonPanel.add(buttonCancel);

        getContentPane().setLayout(new BorderLayout(10, 4));
        getContentPane().add("Center", top);
        getContentPane().add("South", buttonPanel);

        buttonCancel.addActionListener(this);
        buttonOK.addActionListener(this);
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == buttonOK) {
            // Only OK records the indices. If nothing is selected, getSelectedIndices gives an
            // empty array rather than null.
            selected = list.getSelectedIndices();
        }
        setVisible(false);
    }

    /**
     * This returns null if OK was never pressed, for example after Cancel.
     */
    public int[] getSelected() { return selected; }

    /**
     * Centers the dialog on the screen, clamping each coordinate at 0 when the dialog is larger
     * than the screen. It relies on the size set by pack in the constructor.
     */
    void center() {
        int screenness  = 0;
        int vSize       = 0;
        Dimension tookitSize = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 1920-pixel-wide screen and a 400-pixel dialog give x = (1920 - 400) / 2 =
        // 760.
        int x = (tookitSize.width - getSize().width)/2;
        int y = (tookitSize.height - getSize().height)/2;

        setLocation(Math.max(x, 0), Math.max(y, 0));
    }
}
