/*
 * Shows a tips dialog with a multi-line message, a "show tips at start" checkbox and an OK button.
 * The message is set by the caller, one label per line, and the checkbox state is read and written
 * through its getter and setter. OK and the window's close box both hide the dialog, which is
 * centered on the screen each time it is shown.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.LocaleBundle;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TipsDialog extends JDialog implements ActionListener {

    JButton btnOk;
    JCheckBox showTipsAtStart;
    JPanel messagePanel;
    
    public TipsDialog(Frame frame, String title) {
        // JDialog with only an owner frame is not modal, so showing it does not block the caller.
        super(frame);
        setTitle(title);
        init();
    }
    
    public void init() {
        getContentPane().setLayout(new GridLayout(1,1));
        
        JPanel main_panel = new JPanel();
        messagePanel = new JPanel();
        showTipsAtStart = new JCheckBox(com.klg.jclass.datasource.LocaleBundle.string("Show Tips At Start"));
        btnOk = new JButton(com.klg.jclass.datasource.LocaleBundle.string("OK"));
        
        main_panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5,5,5,5);
        // The message takes the first cell, and the RELATIVE rows that follow stack the checkbox
        // and then the button below it in the same column.
        c.gridx = 1;
        c.gridy = 1;
        c.anchor = c.WEST;
        main_panel.add(messagePanel, c);
        c.gridy = GridBagConstraints.RELATIVE;
        c.anchor = c.WEST;
        c.fill = c.NONE;
        main_panel.add(showTipsAtStart, c);
        c.anchor = c.CENTER;
        main_panel.add(btnOk, c);
        
        getContentPane().add(main_panel);
        btnOk.addActionListener(this);
        this.addWindowListener (new WindowAdapter() {
            public void windowClosing (WindowEvent e) {
                setVisible(false);
            }
        });
    }
    
    public void setShowTipsAtStart(boolean v) {
        showTipsAtStart.setSelected(v);
    }
    
    public boolean getShowTipsAtStart() {
        return showTipsAtStart.isSelected();
    }
    
    public void setMessage(String s) {
        // Old labels are dropped so that repeated calls replace the message rather than append to
        // it.
        messagePanel.removeAll();
        // StringTokenizer treats each separator character as a delimiter and skips empty tokens,
        // so "a\n\nb" on a "\n" platform gives two labels.
        StringTokenizer token = new StringTokenizer(s, System.getProperty("line.separator"));
        StringBuffer sb = new StringBuffer();
        int counter = 0;
        while (token.hasMoreTokens()) {
            counter ++;
            messagePanel.add(new JLabel(token.nextToken()));
        }
        // One row per line with one column; an empty message gives zero rows, which GridLayout
        // accepts because the column count is nonzero.
        messagePanel.setLayout(new GridLayout(counter, 1));
    }
    
    public void actionPerformed(ActionEvent e) {
        setVisible(false);
    }
    
    public void setVisible(boolean visible) {
        if (visible) {
            centerDialog();
        }
        super.setVisible(visible);
    }
    
    void centerDialog() {
        int x=0, y=0;
        Dimension screen_dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Uses the dialog's current size, for example a 1920 by 1080 screen and a 400 by 200
        // dialog gives the location 760, 440.
        x = (screen_dim.width - getSize().width) / 2;
        y = (screen_dim.height - getSize().height) / 2;

        setLocation(x, y);
    }
}
