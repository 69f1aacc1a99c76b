/*
 * Modal dialog with one text field and an OK button for editing a description. Pressing Enter in
 * the field or clicking OK hides it with isCancelled false, and closing the window hides it with
 * isCancelled true. Since the dialog is modal, setVisible(true) blocks until one of these hides
 * it. The caller then reads getDescription and isCancelled.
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
import javax.swing.JTextField;

public class DescriptionDialog extends JDialog implements ActionListener {

    JButton btnOk;
    JTextField  descriptionField;
    String      description;
    boolean isCancelled = false;

    public DescriptionDialog(Frame frame) {
        this(frame, LocaleBundle.string("Description"));
    }

    public DescriptionDialog(Frame frame, String title) {
        super (frame);
        setTitle(title);
        init();
    }

    public void init() {
        getContentPane().setLayout(new BorderLayout());

        descriptionField = new JTextField("", 30);
        btnOk = new JButton(LocaleBundle.string("OK"));

        JPanel panel = new JPanel();
        setModal(true);

        panel.add(btnOk);
        getContentPane().add(descriptionField, "Center");
        getContentPane().add(panel, "South");

        descriptionField.addActionListener(this);
        btnOk.addActionListener(this);
        addWindowListener (
            new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        isCancelled = true;
                        setVisible(false);
                    }
            }
        );
    }

    public String getDescription() {
        return descriptionField.getText();
    }

    public void setDescription(String description) {
        descriptionField.setText(description);
        this.description = description;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * Shared by the text field's Enter action and the OK button, so both count as confirming.
     */
    public void actionPerformed(ActionEvent e) {
        isCancelled = false;
        setVisible(false);
    }

    /**
     * Centering must come before super.setVisible, because for a modal dialog that call does not
     * return until the dialog is hidden.
     */
    public void setVisible(boolean v) {
        if (v) {
            centerDialog();
        }
        super.setVisible(v);
    }

    void centerDialog() {
         int x = 0;
         int y = 0;

         Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
         // With a 1024x768 screen and a 400x100 dialog this gives x = 312 and y = 334; an unsized
         // dialog has width and height 0, so its corner lands at the screen centre.
         x = (screenDim.width - getSize().width)/2;
         y = (screenDim.height - getSize().height)/2;
         setLocation (x, y);
    }

}
