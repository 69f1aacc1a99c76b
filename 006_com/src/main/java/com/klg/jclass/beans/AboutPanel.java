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
 * Provides an informative about panel describing the details of the
 * JClass package being used.
 *
 * <P>
 * A typical use of the AboutPanel:
 * <code><pre>
 *	AboutPanel about_panel = new AboutPanel();
 * </pre></code>
 *
 * A more specific use of the AboutPanel, with overriding fields specified:
 * <code><pre>
 *	AboutPanel about_panel = new AboutPanel("JClassBasicsDemo", "1.0", "Unlicensed JClass Basics", "JClass Basics", "(Evaluation)");
 * </pre></code>
 *
 * @see JCHTMLPane
 */
public class AboutPanel extends JCHTMLPane {

	/**
	 * Creates a new AboutPanel
	 */
	public AboutPanel() {
		// An empty version still leaves empty parentheses after the heading.
		this("");
	}

	/**
	 * Creates a new AboutPanel with the given product version.
	 * @param vStr e.g. "1.0"
	 */
	public AboutPanel(String vStr) {
		super();
		setVersion(vStr);
	}

	/**
	 * Creates a new AboutPanel. This constructor is not recommended. Use the
	 * constructor that only takes a version String instead, such as
	 * <CODE>AboutPanel("1.0".)</CODE>
	 * @param product E.g. "JClassBasicsDemo"
	 * @param pkg_name E.g. "JClass Basics"
	 * @param version E.g. "JClass Basics 1.0 (Evaluation)"
	 * @param config_msg E.g. "Unlicensed"
	 * @param eval_msg E.g. "(Evaluation)"
	 */
	public AboutPanel(String product, String pkg_name, String version, String config_msg, String eval_msg) {
		// The five parts are joined with single spaces. For example, "Demo", "Basics", "1.0",
		// "Unlicensed" and "(Evaluation)" give "Demo Basics 1.0 Unlicensed (Evaluation)". A null
		// part appears as "null".
		this(product + " " + pkg_name + " " + version + " " + config_msg + " " + eval_msg);
    }

	/**
	 * Being transient, the image is not serialized; it is left null after deserialization, so
	 * getLogo rebuilds it on first use.
	 */
	protected transient Image logo = null;
	protected Image getLogo() {
		if(logo == null)
			logo = JClassInfo.makeKLImage(this);
		return logo;
	}

	/**
	 * Sets the version information.
	 */
	public void setVersion(String vStr) {
		// This replaces the whole pane content, and vStr is shown in parentheses after the
		// heading.
		setText("<html><BODY BGCOLOR=\"#DDDDDD\"><Big><Big><Strong>About JClass</Strong></Big></Big>&nbsp;&nbsp;&nbsp;(" + vStr + ")<br>" +
			"<br>" +
			"<B>For information about JClass products:</B><TABLE><TR><TD>JClass General Info:</TD><TD><A HREF=http://www.vendor.example/products/>http://www.vendor.example/products/</A></TD></TR><TR><TD>JClass Developers Forum:</TD><TD><A HREF=http://www.vendor.example/cgi-bin/dnewsweb/>http://www.vendor.example/cgi-bin/dnewsweb/</A></TD></TR></TABLE><p>" +
			"<B>For product documentation and support:</B><TABLE><TR><TD>Local:</TD><TD>JCLASS_HOME/docs</TD></TR><TR><TD>Online at Example Vendor:</TD><TD><A HREF=http://www.vendor.example/products/>http://www.vendor.example/products/</A></TD></TR><TR><TD>Documentation Centre:</TD><TD><A HREF=http://www.vendor.example/support/jclass/documentation.shtml>http://www.vendor.example/support/jclass/documentation.shtml</A></TD></TR><TR><TD>Knowledge Base:</TD><TD><A HREF=http://www.vendor.example/support/jclass/kb.shtml>http://www.vendor.example/support/jclass/kb.shtml</A></TD></TR></TABLE><p>");
	}

	/**
	 * Sets the version information. This version of the method is not recommended.
	 * Use the simpler <CODE>setVersion(vStr)</CODE> method instead.
	 * @param product E.g. "JClassBasicsDemo"
	 * @param pkg_name E.g. "JClass Basics"
	 * @param version E.g. "JClass Basics 1.0 (Evaluation)"
	 * @param config_msg E.g. "Unlicensed"
	 * @param eval_msg E.g. "(Evaluation)"
	 */
	public void setVersion(String product, String pkg_name, String version, String config_msg, String eval_msg) {
		setVersion(product + " " + pkg_name + " " + version + " " + config_msg + " " + eval_msg);
	}

	// Return a preferred size that is large enough to contain the whole AboutPanel.
	public Dimension getPreferredSize() {
		Dimension prefSize = super.getPreferredSize();
		// Fall back to a fixed size when the reported height is too small.
		if(prefSize.height < 100)
			prefSize = new java.awt.Dimension(614,305);
		return prefSize;
	}

	/**
	 * The browser is chosen in a fixed order: the HelpManager class if it loads, then a Windows
	 * shell handler, then a remote-controlled netscape. Any failure to launch is swallowed.
	 */
	protected void followLink(URL url) {
		Class br_class = null;
		boolean windows = false;
		String redirectUrl = url.toString();
		// look for the Borland help manager, otherwise check if running on windows
		try {
			// Loading the class by name avoids a compile-time dependency. If the class is absent,
			// the operating system check runs instead.
			br_class = Class.forName("com.borland.primetime.help.HelpManager");
		} catch(Exception ex) {
			String os = System.getProperty("os.name");
			// os.name may be missing, and only names starting with "Windows" select the shell
			// handler.
			if(os != null && os.startsWith("Windows"))
				windows = true;
			else
				windows = false;
		}

		try {
			if(br_class != null) {
				// get the dialog that encloses the panel
				JDialog dialog = null;
				Container c = this;
				// This walks up the parents to the nearest enclosing JDialog. If there is none,
				// null is passed as the dialog.
				while(c != null && (c instanceof Container)) {
					c = c.getParent();
					if(c instanceof JDialog) {
					    dialog = (JDialog)c;
					    break;
					}
				}
				Class[] parms = new Class[2] ;
				parms[0] = Class.forName("java.lang.String");
				parms[1] = Class.forName("javax.swing.JDialog");
				Method showURLM = br_class.getMethod("showURL", parms);
				if(showURLM != null) {
					Object[] args = new Object[2];
					args[0] = redirectUrl;
					args[1] = dialog;
					// The null receiver means showURL is invoked as a static method.
					showURLM.invoke(null, args);
				}
			} else if(windows) {
				String cmd = "rundll32 url.dll,FileProtocolHandler " + redirectUrl;
				Runtime.getRuntime().exec(cmd);
			} else {
				Process p = null;
				String cmd = "netscape -remote openURL(" + redirectUrl + ")";
				p = Runtime.getRuntime().exec(cmd);
				try {
					// wait for exit code -- if it's 0 command worked,
					int exitCode = p.waitFor();
					// The replacement process started here is not waited on.
					if (exitCode != 0) { // we need to start a new Netscape process
						cmd = "netscape " + redirectUrl;
						p = Runtime.getRuntime().exec(cmd);
					}
				} catch(InterruptedException ie) {
					System.err.println("Error launching browser");
				}
			}
		} catch(Exception e) {
			// Couldn't launch the browser; ignore.
		}
	}

}
