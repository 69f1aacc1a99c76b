/*
 * Provides a modal dialog, owned by a new Frame, where red, green and blue values are typed for a
 * ColorEditor. The fields start from the editor's current color, or black when it has none. Every
 * document edit rebuilds the sample color from all three fields. OK passes the sample color to
 * editor.selectColor, and both buttons only hide the dialog; ColorEditor disposes this dialog and
 * its owner frame before building a fresh one for each Custom choice.
 */
package com.klg.jclass.table.beans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
* A dialog for choosing a custom RGB color for a {@link ColorEditor}.
*/
class ColorChooser extends JDialog implements ActionListener, DocumentListener {

    private ColorEditor editor;

    private JTextField red;
    private JTextField green;
    private JTextField blue;

    private ColorEditorSample sample;

    private JButton buttonOK;

    ColorChooser(ColorEditor editor)
    {
        super(new Frame(), "Select Custom Color", true);

        this.editor = editor;
        Color c = editor.getColor();
        if (c == null) c = Color.black;
        red   = new JTextField(c.getRed()+"", 4);
        green = new JTextField(c.getGreen()+"", 4);
        blue  = new JTextField(c.getBlue()+"", 4);


        JPanel p1 = new JPanel();
        p1.setBorder(BorderFactory.createTitledBorder("RGB color"));
        p1.setLayout(new GridBagLayout());

        GridBagConstraints con = new GridBagConstraints();

        // gridx RELATIVE places each component to the right of the previous one, and incrementing
        // gridy after each label and field pair starts a new row. This gives three rows, each a
        // label followed by its field.
        con.gridwidth = 2;
        con.gridx = GridBagConstraints.RELATIVE;

        con.gridy = 1;
        con.anchor = GridBagConstraints.NORTHWEST;
        con.insets = new Insets(4, 4, 4, 4);

        p1.add(new JLabel("Red"), con);
        p1.add(red, con);
        con.gridy++;
        p1.add(new JLabel("Green"), con);
        p1.add(green, con);
        con.gridy++;
        p1.add(new JLabel("Blue"), con);
        p1.add(blue, con);

        // The sample starts with the same color as the fields, so the two match before any edit.
        sample = new ColorEditorSample(c);
        JPanel p2 = new JPanel();
        p2.setLayout(new FlowLayout(FlowLayout.RIGHT));
        p2.add(sample);

        buttonOK = new JButton("OK");
        JButton q = new JButton("Cancel");

        JPanel p3 = new JPanel();
        p3.setLayout(new FlowLayout(FlowLayout.RIGHT));
        p3.add(buttonOK);
        p3.add(q);

        getContentPane().setLayout(new BorderLayout(10, 4));
        getContentPane().add(p1, BorderLayout.CENTER);
        getContentPane().add(p2, BorderLayout.EAST);
        getContentPane().add(p3, BorderLayout.SOUTH);

        // Listeners are attached after the fields are filled, so the initial text fires no update.
        red.getDocument().addDocumentListener(this);
        green.getDocument().addDocumentListener(this);
        blue.getDocument().addDocumentListener(this);
        q.addActionListener(this);
        buttonOK.addActionListener(this);
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        // Only OK applies the color; the event source is compared to buttonOK by identity.
        if(o == buttonOK) {
            editor.selectColor(sample.getColor());
        }
        this.setVisible(false);
    }

    /**
     * Each of the three document callbacks rebuilds the whole color, because an edit to one field
     * still needs the other two values.
     */
    public void insertUpdate(DocumentEvent e) {
        sample.setColor(new Color(getColor(red), getColor(green), getColor(blue)));
    }

    public void removeUpdate(DocumentEvent e) {
        sample.setColor(new Color(getColor(red), getColor(green), getColor(blue)));
    }

    public void changedUpdate(DocumentEvent e) {
        sample.setColor(new Color(getColor(red), getColor(green), getColor(blue)));
    }

    /**
     * Out-of-range values are clamped rather than rejected, so "300" reads as 255 and "-4" as 0.
     * Empty or non-numeric text reads as 0, which keeps new Color from throwing while the user is
     * still typing.
     */
    private int getColor(JTextField t) {
        try {
            int i = new Integer(t.getText()).intValue();
            if (i < 0) i = 0;
            if (i > 255) i = 255;
            return i;
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

}
