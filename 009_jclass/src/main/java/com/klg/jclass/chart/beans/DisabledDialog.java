/*
 * Shows a modal message dialog with an OK button, owned by the frame that encloses a given
 * component. The static field previous holds the first dialog built while no dialog is recorded.
 * Pressing OK or closing the window hides both the current dialog and that recorded one, then
 * clears the field. getFrame supplies the owner for the JDialog constructor and creates a new
 * Frame when no frame encloses the component.
 */
package com.klg.jclass.chart.beans;

import java.awt.BorderLayout;
import java.awt.Component;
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
        implements WindowListener, ActionListener {
    Component supercomp = null;
    static DisabledDialog previous = null;

    public DisabledDialog(Component scomp, String msg) {
        // getFrame must run before the object exists, which is why it is static. The true argument
        // makes the dialog modal.
        super(getFrame(scomp),
                JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key286"),
                true
        );

        if (previous == null) {
            previous = this;
        }
        supercomp = scomp;

        addWindowListener(this);
        getContentPane().setLayout(new BorderLayout());
        JLabel msglbl = new JLabel(msg);
        getContentPane().add("North", msglbl);
        JPanel pnl1 = new JPanel();
        JButton okb = new JButton(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key284"));
        pnl1.setLayout(new FlowLayout());
        pnl1.add("Center", okb);
        getContentPane().add("South", pnl1);
        Dimension buttonSize = okb.getPreferredSize();
        Dimension labelSize = msglbl.getPreferredSize();
        setSize(buttonSize.width + labelSize.width + 30, buttonSize.height + labelSize.height + 30);
        // scomp must not be null here, even though getFrame would have accepted a null component.
        Toolkit tk = supercomp.getToolkit();
        Dimension scrn = tk.getScreenSize();
        // Centers the dialog using the computed size. For example, a 310 by 71 dialog on a 1024 by
        // 768 screen goes to (357, 348). The pack() call below then resizes it to its preferred
        // size without moving it.
        setLocation((scrn.width -
                (buttonSize.width + labelSize.width + 30)) / 2,
                (scrn.height -
                (buttonSize.height + labelSize.height + 30)) / 2);
        okb.addActionListener(this);
        pack();
    }

    public void windowClosing(WindowEvent e) {
        setVisible(false);
        if (previous != null) {
            previous.setVisible(false);
        }
        previous = null;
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

    public void actionPerformed(ActionEvent e) {
        setVisible(false);
        if (previous != null) {
            previous.setVisible(false);
        }
        previous = null;
    }

    // walks up the parents to the enclosing Frame, or makes a new one
    static Frame getFrame(Component comp) {
        Component tmp = comp;
        Component parent = comp;

        // parent trails tmp by one step. For a button in a panel in a frame, parent goes button,
        // panel, frame and stops at the frame. If the chain ends with no frame, tmp becomes null
        // and a new Frame is returned.
        while (parent != null && !(parent instanceof Frame)) {
            parent = tmp;
            if (tmp == null) {
                return new Frame();
            }
            tmp = tmp.getParent();
        }

        // Reached only when comp itself is null; otherwise the loop either stops on a Frame or
        // returns a new one.
        if (parent == null) {
            parent = new Frame();
        }
        return (Frame) parent;
    }
}
/* End of File */
