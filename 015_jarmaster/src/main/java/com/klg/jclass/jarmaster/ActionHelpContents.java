package com.klg.jclass.jarmaster;

import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCHelpPane;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JDialog;

/**
 * This class implements functionality for the "Help Contents" menu item of the help menu.
 * This action creates a {@link JCHelpPane JCHelpPane} dialog from
 * which you can navigate the help file for {@link com.klg.jclass.jarmaster.GUI jcjarmaster}.
 */
class ActionHelpContents extends JCAction {

  /**
   * One help dialog is shared by all instances. viewURL is per instance, so each action opens its
   * own start page.
   */
  protected static JDialog   helpDialog    = null;
  protected static JCHelpPane   helpPane   = null;
  protected static URL contentsURL   = null;
  protected URL viewURL   = null;

  //shared locale manager, extended with the help file resources
  protected static JarMasterLocaleManager static_lm = null;
  static {
    // The help-file resources are added once per class load to the shared default locale manager.
    static_lm = JarMasterLocaleManager.getDefault();
    static_lm.add("com.klg.jclass.jarmaster.resources.LocaleHelpFileInfo");
  }

  public ActionHelpContents() {
    this(static_lm.getString("Action Help Contents Title Help File"));
  }
  /**
   * Create a JCAction for displaying the JarMaster help contents.
   */
  public ActionHelpContents(String initialContent) {
    super(static_lm.getString("HelpContentsMenu Item"),
		      static_lm.getMnemonic("HelpContentsMnemonic"),
					null);
    try {
      // contentsURL is static, so the most recently constructed action sets it for all of them.
      String urlPrefix = "file:" + GUI.jclassHome + "" + "docs/jarmaster/";
      contentsURL = new URL(urlPrefix + static_lm.getString("Action Help Contents Help File"));
      viewURL = new URL(urlPrefix + initialContent);
    }
    catch (MalformedURLException e){
      System.out.println("Malformed URL: "+e);
    } catch (IOException e) {
      System.out.println("IOException: "+e);
    }
  }

  public void actionPerformed(ActionEvent evt)
  {
    boolean newDialogNeeded = false;
    boolean modal = isParentModalDialog((Component)evt.getSource());
    // From inside a modal dialog a new modal help dialog is always built, since the modal dialog
    // blocks input to other windows.
    if (modal) {
      if (helpDialog != null) {
        helpDialog.dispose();
        helpDialog = null;
      }
      newDialogNeeded = true;
    }
    // Check to see if we need to generate a new help dialog
    if (!newDialogNeeded && helpDialog != null) {
      // Otherwise the dialog is rebuilt only when its modality differs.
      if (helpDialog.isModal() != modal) {
        newDialogNeeded = true;
        helpDialog.dispose();
        helpDialog = null;
      }
    }
    // Generate the appropriate help dialog depending on whether the source component
    // is inside a modal dialog.
    if (helpDialog == null) {
      helpDialog = new JDialog((Frame)null, static_lm.getString("HelpDialogTitle"), modal);
      helpPane = new JCHelpPane(contentsURL, viewURL, null);
      helpDialog.getContentPane().add(helpPane);
      helpDialog.setSize(640,480);
    }
    else {
      // A reused dialog keeps its pane and just switches to this action's page.
      helpPane.setViewPage(viewURL);
    }
    helpDialog.show();
  }

  /**
   * The nearest enclosing JDialog decides. With none, the result is false.
   */
  protected boolean isParentModalDialog(Component source)
  {
    Component c = source;
    do {
      c = c.getParent();
      if (c instanceof JDialog) {
        return ((JDialog)c).isModal();
      }
    } while (c != null);
    return false;
  }
}
