package com.klg.jclass.chart.customizer;

import java.awt.Component;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
  * <code>JCustomizerCustomFrame</code> is a JFrame for use with the customizer.
  * When it is disposed, any JApplet in its content pane receives a
  * <code>destroy()</code> message, and the VM exits once the last
  * instance has been disposed.
  */
// This class is used in place of a standard JFrame by loading it through
// Class.forName and newInstance; if that fails, a plain JFrame is used instead.
public class JCustomizerCustomFrame extends JFrame {
	 /**
	  * Shared by all instances. When it reaches zero, the VM exits.
	  */
	 private static int instances = 0;
	 public JCustomizerCustomFrame() {
		 super();
		 addInstance();
	 }
	 
	 public JCustomizerCustomFrame(String str) {
		 super(str);
		 addInstance();
	 }

	 public synchronized void dispose() {
		 Component components[] = getContentPane().getComponents();
		 for(int i = 0; i < components.length; i++)  {
			 if(components[i] instanceof JApplet) {
				 ((JApplet)components[i]).destroy();
			 }
		 }
		 super.dispose();
		 removeInstance();
	 }
	 
	 private void addInstance() {
		 // Makes closing the window call dispose(), so that closing is counted.
		 setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		 instances++;
	 }
	 
	 private void removeInstance() {
		 instances--;
		 if(instances == 0)
		 	System.exit(0);
	 }
}
