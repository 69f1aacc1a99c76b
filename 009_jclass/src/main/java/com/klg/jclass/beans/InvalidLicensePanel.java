/*
 * Shows license error messages as HTML and opens any clicked link in an external viewer.
 * setErrorMessage joins the given lines into a page under a heading. getPreferredSize enforces a
 * minimum usable size. followLink chooses how to open a URL: through a help-manager class found by
 * reflection when it is present, otherwise through a platform-specific browser command.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.internal.JClassInfo;
import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.net.URL;

import javax.swing.JDialog;

public class InvalidLicensePanel extends JCHTMLPane 
{
    /**
     * Cached by getLogo; it is transient, so it is not serialized and is rebuilt on first use
     * after deserialization.
     */
    protected transient Image logo = null;
    protected Image getLogo() {
        if (logo == null)
            logo = JClassInfo.makeKLImage(this);
        return logo;
    }

    public void setErrorMessage(String [] error_message) {
        String message = "";
        // Stops at the first null entry, so {"a", null, "b"} yields only a<br>.
        for(int i = 0; i < error_message.length; i++)
        {
            if(error_message[i] == null)
                break;
            else
                message += error_message[i] + "<br>";
        }
        setText("<html>" +
                "<BODY BGCOLOR=\"#DDDDDD\">" +

                "<Big><Big><Strong>License</Strong></Big></Big>" +
                "&nbsp;&nbsp;&nbsp;<br>" + 
                message);
    }

    public Dimension getPreferredSize() {
        Dimension prefSize = super.getPreferredSize();
        // Any preferred height under 100 replaces the whole size, width included, with a fixed 614
        // by 200.
        if (prefSize.height < 100)
            prefSize = new Dimension(614,200);
        return prefSize;
    }

    protected void followLink(URL url) {
	Class borland = null;
	boolean windows = false;
	String redirectUrl = url.toString();

	try {
	    // Whether this class is found decides the path; the operating system is checked only when
	    // it is missing.
	    borland = Class.forName("com.borland.primetime.help.HelpManager");
	} catch (Exception e) { 
	    String os = System.getProperty("os.name");
	    if (os != null && os.startsWith("Windows")) {
		windows = true;
	    } else {
		windows = false;
	    }
	}
	try {
	    if (borland != null) {
		JDialog dialog = null;
		Container parent = this;
		// Walks up the parent chain to the nearest JDialog; dialog stays null if no dialog
		// encloses the panel.
		while (parent != null && parent instanceof Container) {
		    parent = parent.getParent();
		    if (parent instanceof JDialog) {
			dialog = (JDialog) parent;
			break;
		    }
		}
		Class[] parms = new Class[2];
		parms[0] = Class.forName("java.lang.String");
		parms[1] = Class.forName("javax.swing.JDialog");
		java.lang.reflect.Method method = 
		    borland.getMethod("showURL", parms);
		if (method != null) {
		    Object[] args = new Object[2];
		    args[0] = redirectUrl;
		    args[1] = dialog;
		    // Invoked with a null target, so showURL must be static.
		    method.invoke(null, args);
		}
	    } else if (windows) {
		String cmd = "rundll32 url.dll,FileProtocolHandler " +
		    redirectUrl;
		Runtime.getRuntime().exec(cmd);
	    } else {
		// not Windows: try a running netscape first, then start one
		String cmd = "netscape -remote openURL(" +
		    redirectUrl +")";
		Process p = Runtime.getRuntime().exec(cmd);
		try {
		    // Blocks until the remote command exits; a non-zero exit code starts a new browser
		    // process with the URL instead.
		    int exitCode = p.waitFor();
		    if (exitCode != 0) {
			cmd = "netscape " + redirectUrl;
			p = Runtime.getRuntime().exec(cmd);
		    }
		} catch (InterruptedException ie) {
		    System.err.println("Error launching browser");
		}
	    }
        } catch (Exception exc) { }
    }
}
