package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JPanel;

// This panel is used to point users to the Buy Now URL.
// It also can follow this link into 
// JBuilder if we are running inside of JBuilder
public class BuyNowPanel extends JPanel {
    JCHTMLPane clickLabel;
    Class borland = null;
    boolean windows = false;
    String redirectUrl = ""; 
    /**
     * If the help manager class loads, links can open in the host's help viewer. Otherwise the OS
     * name decides the launch route. Both paths set redirectUrl before the HTML is built, because
     * the link text embeds it.
     */
    public BuyNowPanel() {
		// check to see if we are running in JBuilder
		try {
			// for JBuilder		
			borland =  Class.forName("com.borland.primetime.help.HelpManager");
		    redirectUrl = "http://www.vendor.example/buy";

		} catch (Exception e) {
			String os = System.getProperty("os.name");
			if((os != null) && os.startsWith("Windows")) {
				windows = true;
			} else {
				windows = false;
			}
		    redirectUrl = "http://www.vendor.example/buy";

		}
        setLayout(new BorderLayout());
        setBackground(Color.white);
        // getResource returns null when the banner is missing, and the img src then reads "null".
        URL url = BuyNowPanel.class.getResource("/com/klg/jclass/beans/resources/banner.gif");
        clickLabel =  new JCHTMLPane("<html><BODY BGCOLOR=\"#FFFFFF\">"
           +"<center><img src="+url+">"
           +"<H2><A HREF="+redirectUrl+">Click here to buy JClass");
           
        clickLabel.setPreferredSize(new Dimension(435, 150));
        
		add("Center",clickLabel);
    }
    
    /**
     * Detects the environment again into locals and ignores the fields. It tries three routes in
     * order: the help manager's showURL, the Windows URL handler, then a remote-open command with
     * a new-browser fallback. Any exception is ignored.
     */
    protected void followLink(URL url) {
		// check to see if we are running in JBuilder
		Class borland = null;
		boolean windows = false;
		String redirectUrl = url.toString();
		try {
			// for JBuilder		
			borland =  Class.forName("com.borland.primetime.help.HelpManager");
		} catch (Exception e) {
			String os = System.getProperty("os.name");
			if((os != null) && os.startsWith("Windows")) {
				windows = true;
			} else {
				windows = false;
			}
		}
		
		try {  	
			 if(borland != null) {
			    JDialog dialog = null;
			    Container parent = this;
				// Walks up the containment hierarchy to the nearest JDialog. dialog stays null
				// when there is none, and showURL receives null.
				while(parent != null && parent instanceof Container) {
					parent = parent.getParent();
					if(parent instanceof JDialog) {
						dialog = (JDialog) parent;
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
					// showURL is called as a static method, hence the null receiver.
					method.invoke(null, args);
			    }
			 }	else if (windows) {
				String cmd = "rundll32 url.dll,FileProtocolHandler "+redirectUrl;
				// launch in native browser on Windows
				Runtime.getRuntime().exec(cmd);
			 } else {
				String cmd = "netscape -remote openURL("+redirectUrl+")";
		 	    Process p = Runtime.getRuntime().exec(cmd);
		 	    try {
			    	// waitFor blocks the calling thread until the remote command exits.
			    	int exitCode = p.waitFor();
					// if the remote call failed, start a new browser
				    if(exitCode != 0) {				    	
						cmd = "netscape "+redirectUrl;
						p = Runtime.getRuntime().exec(cmd);
				    }
			    } catch(InterruptedException ie) {
			    	System.err.println("Error launching browser");
			    }
			}			                      				
		} catch(Exception exc) {}
    }
}
