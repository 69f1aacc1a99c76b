/*
 * Shows a license error as HTML, with a heading followed by the caller's message lines. When a
 * link is clicked, it tries three ways in turn to open the URL. If an optional help manager class
 * can be loaded, its static showURL method is called by reflection. Otherwise Windows uses the
 * system URL handler, and other systems use a browser command line. Exceptions from these launch
 * attempts are caught and discarded.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.internal.JClassInfo;
import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JDialog;

public class InvalidLicensePanel extends JCHTMLPane 
{
   protected transient Image logo = null;

   /**
    * Builds the image on first use and caches it in a transient field, so it is rebuilt after
    * deserialization.
    */
   protected Image getLogo() {
      if(logo == null) {
          logo = JClassInfo.makeKLImage(this);
      }
      return logo;
   }
   
   public void setErrorMessage(String[] error_message)
   {
      String message = ""; //NOI18N
      // Stops at the array's end or at the first null entry, whichever comes first; each line ends
      // with a break tag.
      for(int i=0; i<error_message.length && error_message[i] != null; i++) {
         message+= error_message[i] + "<br>"; //NOI18N
      }
      setText("<html><BODY BGCOLOR=\"#DDDDDD\">" +  //NOI18N
              "<Big><Big><Strong>License</Strong></Big></Big>&nbsp;&nbsp;&nbsp;<br>" +  //NOI18N
              message); 
   }

   @Override
public Dimension getPreferredSize()
   {
      Dimension prefSize = super.getPreferredSize();
      // Both dimensions are replaced when the height is below 100, so a preferred height of 80
      // becomes 614 by 200.
      if(prefSize.height < 100) {
         prefSize = new Dimension(614, 200);
      }
      return prefSize;
   }

   @Override
protected void followLink(URL url)
   {
   Class                borland = null;
   boolean              windows = false;
   String               redirectUrl = null;

      redirectUrl = url.toString();
      try {
         // The operating system is checked only when this class is missing; if it loads, windows
         // stays false and the help manager path is taken.
         borland = Class.forName("com.borland.primetime.help.HelpManager");
      } catch (Exception e) {
         String os = System.getProperty("os.name"); //NOI18N
         if(os != null && os.startsWith("Windows")) //NOI18N
            windows = true;
         else
            windows = false;
      }

      try {
         if(borland != null) {
            JDialog dialog = null;
            Container parent = this;
            // Walks up the parent chain to the nearest enclosing JDialog; dialog stays null if
            // none is found.
            while(parent != null && parent instanceof Container) {
               parent = parent.getParent();
               if(parent instanceof JDialog) {
                  dialog = (JDialog) parent;
                  break;
               }
            }

            // show the url using reflection
            Class [] parms = new Class [2];
            parms[0] = Class.forName("java.lang.String"); //NOI18N
            parms[1] = Class.forName("javax.swing.JDialog"); //NOI18N
            // Looks up a static showURL(String, JDialog), which is why invoke receives a null
            // target.
            Method method      = borland.getMethod("showURL", parms); //NOI18N
            if(method != null) {
               Object [] args = new Object[2];
               args[0] = redirectUrl; // the url
               args[1] = dialog; // enclosing dialog, if any
               method.invoke(null, args);
            }
         } else if(windows) {
            // opens the url with the default protocol handler
            String[] cmd = {"rundll32", "url.dll,FileProtocolHandler", redirectUrl}; //NOI18N
            Runtime.getRuntime().exec(cmd);
         } else {
            // Assumes netscape is running.
            String[] cmd = {"netscape", "-remote", "openURL(" + redirectUrl + ")"}; //NOI18N
            // First asks a running browser to open the URL remotely; a nonzero exit code means
            // that failed, so a new browser process is started with the URL.
            Process p = Runtime.getRuntime().exec(cmd);
            // wait for exit code -- if it's 0 then command worked
            try {
               int exitCode = p.waitFor();
               if(exitCode != 0) {
                  // Command failed, start up a new netscape
                  cmd = new String[] {"netscape", redirectUrl}; //NOI18N
                  p = Runtime.getRuntime().exec(cmd);
               }
            } catch (InterruptedException ie) {
               System.err.println("Error launching browser"); //NOI18N
            }
         }
      } catch (Exception e) {
      }
   }
}
