/*
 * Shows a bean in a frame with a button that opens the bean's customizer in a non-modal dialog
 * centred on the screen. The dialog opens once during construction, and the button stays disabled
 * while it is open. Closing the frame ends the JVM. setDefaultFont is a static helper that applies
 * one font to a whole component tree, including titled-border titles.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.LocaleBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;
import java.beans.Customizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.border.TitledBorder;

/**
 * Launches a customizer.
 */
public class CustomizerLauncher extends JFrame implements ActionListener {
    JButton btnLaunch;
    JDialog dialog;
    Customizer customizer;

    /**
     * Passes the bean as both the customized object and the displayed component.
     */
    public CustomizerLauncher(String title, Customizer customizer, JComponent bean) {
	this(title, customizer, bean, bean);
    }

    public CustomizerLauncher(String title, Customizer customizer, Object bean, JComponent display) {
	super(title);
	// Sets design-time mode for the whole JVM before the customizer receives its bean.
	Beans.setDesignTime(true);
	this.customizer = customizer;
	customizer.setObject(bean);
	getContentPane().setLayout(new BorderLayout());
	btnLaunch = new JButton(LocaleBundle.string("Launch Customizer..."));
	if (display != null) {
	    getContentPane().add(display, BorderLayout.CENTER);
	}
	getContentPane().add(btnLaunch, BorderLayout.SOUTH);
	btnLaunch.addActionListener(this);
	// Simulates a button press so the customizer dialog opens right away.
	actionPerformed(new ActionEvent(btnLaunch, 0, "quick"));
	addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});
    }

    @Override
    public void actionPerformed(ActionEvent e) {
	// Disabled so that only one dialog is open at a time; the dialog's close handler enables it
	// again.
	btnLaunch.setEnabled(false);
	dialog = new JDialog(this, LocaleBundle.string("Customizer"));
	dialog.getContentPane().setLayout(new BorderLayout());
	// A customizer that is not a JComponent leaves the dialog empty.
	if (customizer instanceof JComponent) {
	    dialog.getContentPane().add((JComponent)customizer, BorderLayout.CENTER);
	}

	dialog.addWindowListener(new WindowAdapter() {
	    @Override
	    public void windowClosing(WindowEvent e) {
		dialog.dispose();
		btnLaunch.setEnabled(true);
	    }
	});
	dialog.setModal(false);
	// Packing first gives the dialog its size, which the centring needs.
	dialog.pack();
	centerDialog(dialog);
	dialog.show();
    }
    /**
     * Recurses through containers setting the font on each component. It also changes
     * titled-border fonts and gives buttons 2-pixel margins; a null component or font does
     * nothing.
     */
    public static void setDefaultFont(Component comp, Font font) {

	if (comp != null && font != null) {
	    if (comp instanceof Container) {
		comp.setFont(font);
		int count = ((Container) comp).getComponentCount();
		for (int i = 0; i < count; i++) {
		    setDefaultFont(((Container) comp).getComponent(i), font);
		}
	    } else {
		comp.setFont(font);
	    }
	    if (comp instanceof JComponent) {
		if (((JComponent) comp).getBorder() instanceof TitledBorder) {
		    TitledBorder border = (TitledBorder) ((JComponent) comp).getBorder();
		    border.setTitleFont(font);
		}
	    }
	    if (comp instanceof JButton) {
		((JButton) comp).setMargin(new Insets(2, 2, 2, 2));
	    }
	}
    }
    /**
     * Places the component so that its size is centred on the screen, e.g. a 400x300 dialog on a
     * 1920x1080 screen goes to (760, 390).
     */
    void centerDialog(Component dialog) {
	int x = 0;
	int y = 0;

	Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
	//center it on the screen
	x = (screenDim.width -dialog.getSize().width)/2;
	y = (screenDim.height -dialog.getSize().height)/2;
	dialog.setLocation(x, y);

    }
}
