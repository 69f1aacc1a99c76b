package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCVersion;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * JCExitFrame is a simple class which can exit the
 * java VM when the JFrame is closed. By default,
 * exit is true. You can modify this property by
 * calling setExitOnClose(false);
 * 
 * @see JCExitFrame.Exiter
 */
public class JCExitFrame extends JFrame {

    /**
     * Defaults to true: closing the frame ends the VM.
     */
    private boolean exit=true;

    /**
     * Create an empty exit frame
     */
    public JCExitFrame(){
	addWindowListener(new Exiter());
    }

    /**
     * Include a WindowListener which can exit the VM
     * when needed.
     * @param title The Frame title 
     */
    public JCExitFrame(String title){
        super(title);
	addWindowListener(new Exiter());
    }

    
    public void setAbout(String s){}

    /**
     * Get version information for this class if invoked by
     * an interested party, using the JCVersion object
     */
    public String getAbout(){
	return JCVersion.getVersionString();
    }

    /**
     * Get the current setting for exit when the window
     * is closed
     */
    public boolean getExitOnClose(){
	return exit;
    }

    /**
     * Set the flag to indicate that the VM should be shutdown
     * when the window is closed.
     */
    public void setExitOnClose(boolean v){
	exit=v;
    }

    /**
     * Use this method to center a frame on the screen.
     */
    public void center() {
	center(this);
    }
    
    /**
     * Use this method to center a frame on the screen.
     */
    public static void center(JFrame frame) {
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension windowSize = frame.getSize();
	// Uses the current size, so size the frame first. E.g. a 1280x1024 screen and a 400x300 frame
	// give (440, 362). A frame larger than the screen gets negative coordinates.
	frame.setLocation((screenSize.width - windowSize.width)/2, (screenSize.height - windowSize.height)/2);
    }
    
    /** 
     * Size this frame according to a ratio of the vertical and horizontal screen dimensions.
     * A ratio of 0.5 will make this frame half as big as the screen.
     */
    public void sizeToScreen(double ratio) {
	sizeToScreen(this,ratio);
    }
    
    /**
     * Size the given frame according to the ratio of the vertical and horizontal screen dimensions.
     * A ratio of 0.5 will make this frame half as big as the screen.
     */
    public static void sizeToScreen(JFrame frame, double ratio) {
	// Ratios above 1 are clamped to full screen. Zero or negative ratios leave the size unchanged.
	if (ratio > 1.0) {
	    ratio = 1.0;
	} else if (ratio <= 0.0) {
	    return;
	}
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Rounds to the nearest pixel, e.g. 1280 * 0.33 = 422.4 gives 422.
	frame.setSize((int) Math.rint(screenSize.width * ratio),
		      (int) Math.rint(screenSize.height * ratio));
    }
    
    /**
     * When the window is closed, hide it. If the exit value is true,
     * also dispose of the window and exit the VM.
     */
    public class Exiter extends WindowAdapter {
	public void windowClosing(WindowEvent e){
	    // The frame is hidden whatever the flag. With exit off it is not disposed and can be shown
	    // again.
	    JCExitFrame.this.setVisible(false);
	    if(exit) {
		JCExitFrame.this.dispose();
		// The window is disposed before the VM exits with status 0.
		System.exit(0);
	    }
	}
    }

}
