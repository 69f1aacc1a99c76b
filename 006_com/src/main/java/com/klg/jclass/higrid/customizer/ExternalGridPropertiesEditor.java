/*
 * Runs the grid properties editor in its own window. The subclass only passes true to the parent
 * constructor, and main shows the editor at design time on a new ExternalGridProperties object.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.beans.ExternalGridProperties;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Beans;

import javax.swing.JFrame;

public class ExternalGridPropertiesEditor extends GridPropertiesEditor {
    public ExternalGridPropertiesEditor() {
	super(true);
    }

    public static void main(String[] args) {
	JFrame f = new JFrame("ExternalGridPropertiesEditor");
	Beans.setDesignTime(true);
	ExternalGridPropertiesEditor editor = new ExternalGridPropertiesEditor();
	editor.setValue(new ExternalGridProperties());
	f.getContentPane().setLayout(new BorderLayout());
	f.getContentPane().add(editor, BorderLayout.CENTER);
	f.pack();
	f.show();
	// Closing the window ends the whole JVM.
	f.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    System.exit(0);
		}
	    });
    }
}
