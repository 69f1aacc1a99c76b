package com.klg.jclass.util.swing;

import com.klg.jclass.util.Version;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/*****************************************************************************
 * This class behaves like a JFrame except that when a JCExitFrame is
 * closed the application exits.
 * This behaviour is consistent with writing Java applications using
 * JCExitFrame for the main application (or panel, etc) window.
 * <P>
 * Minimal example:<BR>
 * <PRE>
 * public class X extends JCExitFrame
 * {
 *      public X() {
 *          getContentPane().add(new Button("Y"));
 *      }
 *
 *	public static void main(String args[]) {
 *	    X x = new X();
 *	    x.show();
 *	}
 * }
 * </PRE>
 *
 * <BR><BR>
 * <STRONG>Properties</STRONG>
 * <DL>
 * <DD>
 * <TABLE BORDER="0">
 * <TR><TD><B>ExitOnClose</B></TD><TD>Normally True but can be set to False
 * to get "plain" <tt>JFrame</tt> behavior.
 * </TABLE>
 * </DL>
 *
 */
public class JCExitFrame extends JFrame {

    /*************************************************************************
     * A window listener which sets the JFrame invisible and, if the
     * exit flag is set, disposes it and calls <var>System.exit()</var>.
     * <P>
     * This window listener is added automatically by the constructors.
     **/
    public class Exiter extends WindowAdapter
    {
	/**
	 * Always hides the frame first. Disposing it and ending the JVM happen only while the exit
	 * flag is true.
	 */
	public void windowClosing(WindowEvent we)
	    {
		setVisible(false);
		// Reads the outer frame's flag at closing time, so a setExitOnClose call made after
		// construction still takes effect.
		if (exit)
                {
		    dispose();
		    // Status 0 ends the whole JVM, including every other window the application has open.
		    System.exit(0);
		}
	    }
    }

    /*************************************************************************
     * The usual Java constructor.
     **/
    public JCExitFrame()
    {
	super();
	// Every constructor must register the listener; without it, closing the frame would fall back
	// to plain JFrame behaviour.
	addWindowListener(new Exiter());
    }

    /*************************************************************************
     * The usual Java constructor.
     **/
    public JCExitFrame(String title) {
	super(title);
	addWindowListener(new Exiter());
    }

    /*************************************************************************
     * Centre the JCExitFrame.
     * A convenience so that a JCExitFrame can be centered easily in code like:
     * <PRE>    
     * JCExitFrame frame = new JCExitFrame();
     * frame.center();
     * </PRE>
     *
     * The JFrame is centered on the screen size reported by
     * <tt>Toolkit.getDefaultToolkit()</tt>.
     * <P><B>NOTE:</B> This will not work on a multiple monitor (virtual
     * rectangle) screen.
     */
    public void center() {
	center(this);
    }

    /*************************************************************************
     * Centre a JFrame in the default toolkit.
     * <P>
     * <B>NOTE:</B> This will not work on a multiple monitor (virtual
     * rectangle) screen.
     */
    public static void center(JFrame frame) {
	// Only the default toolkit's screen size is used, so the frame is centred on that rectangle
	// alone.
	Toolkit tk = Toolkit.getDefaultToolkit();
	Dimension sd = tk.getScreenSize();
	Dimension fd = frame.getSize();
	// Integer halving. A frame larger than the screen gets a negative location, which keeps it
	// centred with its edges off screen.
	frame.setLocation((sd.width - fd.width)/2, (sd.height - fd.height)/2);
    }

    /*************************************************************************
     * Override this method to provide an about box content.	
     *
     */
    public String getAbout() { return Version.getVersionString(); }

    /*************************************************************************
     * Get the current exit flag.
     * This property can be set to tell the JCExitFrame operate like a
     * JFrame.<br>
     * 
     */
    public boolean getExitOnClose() { return exit; };

    /*************************************************************************
     * The frame can provide an about box of some sort.
     * Typically, this method will be overridden in the inherited class.
     */
    public void setAbout(String about) {}

    /*************************************************************************
     * Change exit flag.
     * When false, the standard <tt>WindowListener</tt> <var>Exiter</var>
     * only sets the JCExitFrame invisible on closing; it does not dispose
     * it or exit.
     */
    public void setExitOnClose(boolean exit) { this.exit = exit; }

    /*************************************************************************
     * Resize the JCExitFrame to some fraction of the screen size by
     * calling the static sizeToScreen().
     * <P> A frame occupying the entire screen size has <literal>scale</literal>
     * set to <literal>1</literal>.
     * <P><B>NOTE:</B> This will not work on a multiple monitor (virtual
     * rectangle) screen.
     * 
     **/
    public void sizeToScreen(double scale)
    {
	sizeToScreen(this, scale);
    }


    /*************************************************************************
     * A convenience so that a JFrame can be resized easily.
     * <PRE>
     * JCExitFrame.sizeToScreen(frame, 0.75);
     * </PRE>
     *
     * The size is adjusted to some fraction of the screen size.
     * A scale above 1 is treated as 1; a scale of 0 or less leaves the
     * frame unchanged.
     * <P><B>NOTE:</B> This will not work on a multiple monitor (virtual
     * rectangle) screen.
     * 
     **/
    public static void sizeToScreen(JFrame frame, double scale)
    {
	// A scale above 1 is clamped, so the frame never exceeds the screen. A scale of zero or less
	// returns before touching the frame.
	if (scale > 1.0)
        {
	    scale = 1.0;
	}
	else if (scale <= 0.0)
        {
	    return;
	}

	Toolkit tk = Toolkit.getDefaultToolkit();
	Dimension d = tk.getScreenSize();
	// Rounds to the nearest pixel. Example: a 1024 x 768 screen at scale 0.75 gives 768 x 576.
	int w = (int) Math.rint(d.width * scale);
	int h = (int) Math.rint(d.height * scale);
	frame.setSize(w, h);
    }


    // Private Members

    private boolean exit = true;
}
