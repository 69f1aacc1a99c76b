/*
 * Wraps a JCFontChooserPane in a dialog with OK, Cancel and Reset buttons along the bottom. show
 * records the pane's selected font before the dialog appears, and Reset puts that font back. OK
 * and Cancel both just hide the dialog. OK differs only by also calling the caller's okListener
 * when one is given.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCEnvironment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/** Internal class.  Dialog used to display content of FontChooserPane class. */
class FontChooserDialog extends JDialog {
    
    /**
     * Stays null until show first runs, so calling reset before that passes null to
     * setSelectedFont.
     */
    private Font initialFont;
    private JCFontChooserPane chooserPane;
    
    /**
     * Creates a dialog with the specified title and modality for the
     * supplied parent component.
     **/
    public FontChooserDialog(Component c, String title, boolean modal,
	    JCFontChooserPane chooserPane, ActionListener okListener) {
	// The owner is the frame that holds c, so the dialog stays tied to that window.
	super(JOptionPane.getFrameForComponent(c), title, modal);
        // Resizing is switched off only when this environment check returns exactly 1.
        if (JCEnvironment.isWorking("SetResizableToFalseOnDialogs") == 1) {
	    setResizable(false);
        }
	this.chooserPane = chooserPane;
	
	Container contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout());
	contentPane.add(chooserPane, BorderLayout.CENTER);

	JPanel buttonPane = new JPanel();
	buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
	JButton okButton = new JButton("OK");
	// Making OK the default button lets Enter trigger it from anywhere in the dialog.
	getRootPane().setDefaultButton(okButton);
	okButton.setActionCommand("OK");
	// The caller's listener and the hiding listener below both run on each OK press.
	if (okListener != null) {
	    okButton.addActionListener(okListener);
	}
	okButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setVisible(false);
	    }
	});
	buttonPane.add(okButton);
	JButton cancelButton = new JButton("Cancel");
	ActionListener actionListener = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setVisible(false);
	    }
	};
	// Escape calls this listener directly rather than clicking Cancel. It hides the dialog without
	// notifying cancelButton's own listeners.
	KeyStroke strokeEsc = KeyStroke.getKeyStroke((char)KeyEvent.VK_ESCAPE);
	cancelButton.registerKeyboardAction(actionListener, strokeEsc,
	    JComponent.WHEN_IN_FOCUSED_WINDOW);
	cancelButton.setActionCommand("cancel");
	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		setVisible(false);
	    }
	});
	buttonPane.add(cancelButton);
	JButton resetButton = new JButton("Reset");
	resetButton.addActionListener( new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		reset();
	    }
	});
	buttonPane.add(resetButton);

	contentPane.add(buttonPane, BorderLayout.SOUTH);

	pack();
	setLocationRelativeTo(c);
    }
    
    /** Restore the font that was selected when the dialog was shown. */
    public void reset() {
        chooserPane.setSelectedFont(initialFont);
    }
    
    /**
     * Grab the selected font from the pane before
     * showing the dialog.
     */
    public void show() {
        // This must come before super.show(), because a modal show blocks until the dialog is
        // hidden. Read afterwards, it would capture the final choice instead.
        initialFont = chooserPane.getSelectedFont();
	super.show();
    }
}
