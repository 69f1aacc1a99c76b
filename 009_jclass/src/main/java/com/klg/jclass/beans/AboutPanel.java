package com.klg.jclass.beans;

import com.klg.jclass.util.internal.JClassInfo;
import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JDialog;

/**
 * 
 * AboutPanel provides a simple About dialog for JClass.  It can be
 * used as a JavaBean in the BeanBox, or it can be instantiated directly.
 * 
 **/
public class AboutPanel extends JCHTMLPane {
	
	/**
	 * Construct a default AboutPanel with an empty details string.
	 */
	 public AboutPanel() {
		// An empty details string still builds the full page; only the parentheses after the title
		// come out empty.
		this("");
	 }	
	
	/**
	 * Construct an AboutPanel with a specified text details string describing
	 * the program in question.
	 * @param vstr  specified version information string
	 */
	public AboutPanel(String vstr) {
		super();
		setVersion(vstr);
	}
	/**
	 * Construct an AboutPanel with the specified text details describing
	 * the program in question.
	 * @param product  name of your component
	 * @param pkg_name package name of your component
	 * @param version version string of your component
	 * @param config_msg may indicate component is administered or licensed
	 * @param eval_msg component version if it is an evaluation
	 */
	public AboutPanel(String product, String pkg_name, String version, String config_msg, String eval_msg) {
		// The parts are joined with single spaces, so a null part shows up as the text "null".
		this(product + " " + pkg_name + " " + version + " " + config_msg + " " + eval_msg);
	}

	protected transient Image logo = null;
	
	/*
	 * Returns the logo for this component
	 * @return the logo for this component
	 */
	protected Image getLogo() {
		// Built on first use and then reused. The field is transient, so after deserialization it
		// is null again and gets rebuilt here.
		if(logo == null) {
			logo = JClassInfo.makeKLImage(this);
		}
		return logo;
	}
	
	/**
	 * Set the content for this AboutPanel.
	 * @param vStr Text saying what software these details apply to.
	 */
	public void setVersion(String vStr) {	
		// Each call replaces the whole page. vStr is inserted into the markup unescaped, so any
		// HTML in it is rendered rather than shown as text.
		this.setText(
		"<html><BODY BGCOLOR=\"#DDDDDD\">"
		+ "<Big><Big><Strong>About JClass</Strong></Big></Big>&nbsp;&nbsp;&nbsp;(" + vStr + ")<br>" 
		+ "<br>"
		+ "<B>For information about JClass products:</B>"
		+ "<TABLE>"
		+ "<TR><TD>JClass General Info:</TD><TD><A HREF=http://www.vendor.example/software/jclass/>http://www.vendor.example/software/jclass/</A></TD></TR>"
		+ "<TR><TD>JClass Developers Forum:</TD><TD><A HREF=news://news.vendor.example/vendor.forum.jclass>news://news.vendor.example/vendor.forum.jclass</A></TD></TR>"
		+ "</TABLE><p>"
		+ "<B>For product documentation and support:</B>"
		+ "<TABLE>"
		+ "<TR><TD>Local:</TD><TD>JCLASS_HOME/docs</TD></TR>"
		+ "<TR><TD>Online at Vendor Software:</TD><TD><A HREF=http://www.vendor.example/software/jclass/>http://www.vendor.example/software/jclass</A></TD></TR>"
		+ "<TR><TD>Documentation Centre:</TD><TD><A HREF=http://services.vendor.example/software/support/jclass/tsjclassdocumentation.html>http://services.vendor.example/software/support/jclass/tsjclassdocumentation.html</A></TD></TR>"
		+ "<TR><TD>Knowledge Base:</TD><TD><A HREF=http://services.vendor.example/cgi-bin/jcl_search.cgi>http://services.vendor.example/cgi-bin/jcl_search.cgi</A></TD></TR>"
		+ "</TABLE><p>"
		);
	}

	/**
	 * Set the content for this AboutPanel.
	 * @param product  name of your component
	 * @param pkg_name package name of your component
	 * @param version version string of your component
	 * @param config_msg may indicate component is administered or licensed
	 * @param eval_msg component version if it is an evaluation
	 */
	public void setVersion(String product, String pkg_name, String version, String config_msg, String eval_msg) {
		this.setVersion(product + " " + pkg_name + " " + version + " " + config_msg + " " + eval_msg);
	}


	/**
	 * Get the preferred size of the AboutPanel.
	 * @return preferred size of AboutPanel
	 */
	public Dimension getPreferredSize() {
		Dimension prefSize = super.getPreferredSize();
		// A computed height under 100 replaces both dimensions with a fixed 614x305; otherwise the
		// computed size, width included, is kept.
		if(prefSize.height < 100) {
			prefSize = new Dimension(614, 305);
		} 
		return prefSize;
	}

	/** 
	* Launches the link URL in the browser.
	*/
	protected void followLink(URL url) {
	    Class borland = null;
	    boolean windows = false;
	    String redirectUrl = url.toString();

	    // check if we're running in JBuilder
	    try  {
		// This class only loads inside a host that provides it. The OS check runs only when
		// loading fails, so windows stays false whenever that host is present.
		borland = Class.forName("com.borland.primetime.help.HelpManager");
	    } catch (Exception e) {
		String os = System.getProperty("os.name");
		if (os != null && os.startsWith("Windows")) {
		    windows = true;
		} else{
		    windows = false;
		}
	    }

	    try {
		if (borland != null) {
		    JDialog dialog = null;
		    Container parent = this;

		    // Walks up to the nearest enclosing JDialog. If there is none, dialog stays null and
		    // is passed as null to showURL.
		    while (parent != null && parent instanceof Container) {
			parent = parent.getParent();
			if (parent instanceof JDialog) {
			    dialog = (JDialog)parent;
			    break;
			}
		    }

		    Class[] parms = new Class[2];
		    parms[0] = Class.forName("java.lang.String");
		    parms[1] = Class.forName("javax.swing.JDialog");
		    Method method = borland.getMethod("showURL", parms);
		    if(method != null) {
		      Object[] args = new Object[2];
		      args[0] = redirectUrl;
		      args[1] = dialog;
		      // showURL is invoked with a null target, so it must be a static method.
		      method.invoke(null, args);
		    }

		} else if (windows) {
		    // Hands the URL to the Windows protocol handler, which opens it in the program
		    // registered for its scheme.
		    String cmd = "rundll32 url.dll,FileProtocolHandler " + redirectUrl;
		    Runtime.getRuntime().exec(cmd);
		} else {
		    // try netscape remote control
		    String cmd = "netscape -remote openURL(" + redirectUrl + ")";
		    // First asks a running browser to open the URL. waitFor blocks the calling thread
		    // until that command exits, and a non-zero exit starts a new browser instead.
		    Process p = Runtime.getRuntime().exec(cmd);
		    
		    try {
			int exitCode = p.waitFor();
			if (exitCode != 0) {
			    // no running instance, fire up a new netscape
			    cmd = "netscape " + redirectUrl;
			    p = Runtime.getRuntime().exec(cmd);
			}
		    } catch(InterruptedException ie) {
			// An interrupt only logs; the second launch is not attempted.
			System.err.println("Error launching browser");
		    }
		}
	    } catch (Exception exc) {}
	}

}
