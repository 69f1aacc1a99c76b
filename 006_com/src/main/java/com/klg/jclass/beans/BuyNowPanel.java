/*
 * Shows a white panel whose HTML pane displays a classpath banner image above a purchase link, and
 * opens URLs outside the application. followLink first probes by name for a help manager class;
 * when it loads, the URL goes by reflection to that class's static showURL together with the
 * nearest enclosing JDialog. Otherwise it runs an operating-system command: rundll32 on Windows,
 * elsewhere a remote-open browser command, followed by a direct launch of the same browser when
 * that exits nonzero. Any exception in the launch path ends followLink quietly.
 */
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

public class BuyNowPanel extends JPanel {
    JCHTMLPane clickLabel;
    /**
     * Set by the constructor's probe; followLink repeats the probe in its own locals and does not
     * read these fields.
     */
    Class borland = null;
    boolean windows = false;
    String redirectUrl = "";
    
  public BuyNowPanel() {
    // Check whether the PrimeTime help manager is available
    try {
        // Class.forName throws when the class is absent, so the catch branch is the case without
        // the help manager; only that branch checks the operating system.
        borland = Class.forName("com.borland.primetime.help.HelpManager");
        redirectUrl = "http://vendor.example/buy";
    }
    catch (Exception e) {
        String os = System.getProperty("os.name");
        // os.name may be absent, hence the null check; any name starting with "Windows" counts.
        if (os != null && os.startsWith("Windows")) {
            windows = true;
        } else {
            windows = false;
        }
        redirectUrl = "http://vendor.example/buy";
    }

    setLayout(new BorderLayout());
    setBackground(Color.white);
    String banner = "/com/klg/jclass/beans/resources/banner.gif";
    
    // Resolves the banner next to this class on the classpath; the URL's text goes straight into
    // the img tag.
    URL url = BuyNowPanel.class.getResource(banner);
                                    
    String str = "<html><BODY BGCOLOR=\"#FFFFFF\">" +
               "<center><img src="+url+">" +
               "<H2><A HREF="+redirectUrl+">" + 
               "Click here to buy JClass";
    // The HTML pane renders the banner and link and fills the BorderLayout center, asking for 500
    // by 150.
    clickLabel = new JCHTMLPane(str);
    clickLabel.setPreferredSize(new Dimension(500,150));
    add("Center", clickLabel);
  }

  protected void followLink(URL url){
        Class borland = null;
        boolean windows = false;
        String redirectUrl = url.toString();
        
        try {
            borland = Class.forName("com.borland.primetime.help.HelpManager");
        }
        catch (Exception e) {
            // Check OS Type
            String os = System.getProperty("os.name");
            if (os != null && os.startsWith("Windows")) {
                windows = true;
            } else {
                windows = false;
            }
        }
        try {
            if(borland != null){
                JDialog dialog = null;
                Container parent = this;

                // Walks up from this panel's parent to the first JDialog ancestor; if there is
                // none, dialog stays null and null is passed to showURL.
                while(parent != null &&  
                            parent instanceof Container){
                    parent = parent.getParent();
                    if(parent instanceof JDialog){
                        dialog = (JDialog)parent;
                        break;
                    }
                }
                
                java.lang.Class[] parms = new java.lang.Class[ 2 ];

                parms[ 0 ] = Class.forName("java.lang.String");
                parms[ 1 ] = Class.forName("javax.swing.JDialog");

                // Looks up a public showURL(String, JDialog); it is invoked with a null target, so
                // it must be static.
                Method method = borland.getMethod("showURL",parms);
                if ( method != null ) {
                    java.lang.Object[] args = new java.lang.Object[2];
                    args[0] = redirectUrl;
                    args[1] = dialog;
                    method.invoke(null,args);
                }         
            }
            else {
                if (windows) {
                   // rundll32 hands the URL to the Windows default handler; exec does not wait for
                   // it to finish.
                   String cmd = "rundll32 url.dll,FileProtocolHandler " + redirectUrl;
                   Runtime.getRuntime().exec(cmd);
                }
                else {
                    // Try netscape -remote
                    String cmd = "netscape -remote openURL(" + redirectUrl + ")";
                    Process p = Runtime.getRuntime().exec(cmd);
                    try {
                        // waitFor blocks the calling thread until the remote command ends; a
                        // nonzero exit is taken as no browser to reuse, so a new one is started
                        // with the URL.
                        int exitCode = p.waitFor();
                        if (exitCode != 0) {
                            // Remote failed, try netscape
                            cmd = "netscape " + redirectUrl;
                            p = Runtime.getRuntime().exec(cmd);
                        }
                    }
                    catch (InterruptedException ie) {
                        System.err.println("Error launching browser");
                    }
                }
            }
        }
        catch (Exception e) {
        }
    }
}
