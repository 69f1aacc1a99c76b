/*
 * Shows a modal "Feature Disabled" message with an OK button. The static previous field remembers
 * the first dialog still open, and OK or closing any dialog hides that one too before clearing it.
 * Size and centring come from the label's and button's preferred sizes plus 30 pixels, after which
 * pack() resizes the window.
 */
package com.klg.jclass.table.beans;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DisabledDialog
        extends JDialog
        implements WindowListener, ActionListener
{
    /**
     * Set only when no dialog is recorded and cleared on close, so the next dialog created becomes
     * the recorded one.
     */
    static DisabledDialog previous = null;

    public DisabledDialog(Frame frame, String msg) {
        super(frame, "Feature Disabled", true);
        if (previous == null)
            previous = this;
        addWindowListener(this);
        getContentPane().setLayout(new BorderLayout());
        JLabel msglbl = new JLabel(msg);
        getContentPane().add("North", msglbl);
        JPanel pnl1 = new JPanel();
        JButton okb = new JButton("OK");
        pnl1.setLayout(new FlowLayout());
        // FlowLayout ignores the "Center" name, so the button is simply centred in its row.
        pnl1.add("Center", okb);
        getContentPane().add("South", pnl1);
        Dimension tmp = okb.getPreferredSize();
        Dimension tmp2 = msglbl.getPreferredSize();
        // For example, a 300x16 label and a 60x26 button give 390x72, which on a 1920x1080 screen
        // is placed at (765,504). The later pack() replaces this size, but the location stays.
        setSize(tmp.width + tmp2.width + 30, tmp.height + tmp2.height + 30);

        Toolkit tk = frame.getToolkit();
        Dimension scrn = tk.getScreenSize();
        setLocation(
                ((scrn.width - (tmp.width + tmp2.width + 30)) / 2),
                ((scrn.height - (tmp.height + tmp2.height + 30)) / 2)
                );
        okb.addActionListener(this);
        pack();
    }

    /**
     * Closing the window behaves exactly like pressing OK.
     */
    public void windowClosing(WindowEvent e) {
        if (previous != null)
            previous.hide();
        previous = null;
        hide();
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * Hiding ends the modal show() of both the recorded dialog and this one.
     */
    public void actionPerformed(ActionEvent e) {
        if (previous != null)
            previous.hide();
        previous = null;
        hide();
    }
}
