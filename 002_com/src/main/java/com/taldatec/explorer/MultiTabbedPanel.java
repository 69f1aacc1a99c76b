/*
 * Provides a reusable Swing panel that manages several documents of one kind as tabs. It has a
 * left column of New, Open, Save, Save As and Close buttons and a central JTabbedPane. Subclasses
 * supply panel creation (createPanel), reading (loadData) and writing (saveData). This class
 * handles file choosers, overwrite and unsaved-change prompts, listener wiring, and button
 * enabling. Each tab is registered with this panel as its component-link and action listener and
 * with the shared MIB object listener; tabs can be detached into the detached list and linked back
 * later. Save and close decisions share a three-slot YesNoOption array (busy, unsaved/chooser,
 * overwrite), so "to all" answers carry across many panels.
 */
package com.taldatec.explorer;

import com.taldatec.common.ComponentLinkEvent;
import com.taldatec.common.ComponentLinkListener;
import com.taldatec.common.YesNoOption;
import com.taldatec.common.base.io.ExampleFileFilter;
import com.taldatec.explorer.traps.TrapProxy;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.event.MIBObjectListener;
import com.taldatec.repository.DefaultRepositoryManager;
import com.taldatec.snmp.GenTarget;
import com.taldatec.util.UserConfigFile;
import com.taldatec.util.gui.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.snmp4j.Snmp;

/**
 * Base class for one document kind. The kind's display name and extensions come from the
 * constructor, and the last used directory is kept in the config under "mibexplorer.PDUPath".
 */
public abstract class MultiTabbedPanel
	extends JPanel implements ComponentLinkListener, ObserverTab {
   BorderLayout borderLayout1 = new BorderLayout();
   JPanel jPanel1 = new JPanel();
   JButton jButtonOpen = new JButton();
   VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
   JButton jButtonSave = new JButton();
   JButton jButtonSaveAs = new JButton();
   JTabbedPane jTabbedPane = new JTabbedPane();
   JButton jButtonClose = new JButton();
   protected UserConfigFile config;
   protected JFrame myFrame;
   protected Snmp session;
   protected GenTarget target;
   protected MIBRepository rep;
   protected DefaultRepositoryManager repMan;
   protected Map<String,GenTarget> targets;
   protected MIBObjectListener listener;
   JButton jButtonNew = new JButton();
   /**
    * Captured once, when the class is loaded, and shared by every instance.
    */
   protected static long applicationStart = System.currentTimeMillis();
   /**
    * Panels that were unlinked from the tab pane but are still open; close and saveAll include
    * them and remove them once they are closed.
    */
   protected Vector detached = new Vector();
  private final String typeString;
  /**
   * Entry 0 is the default extension, appended in lower case to new file names. All entries are
   * matched against upper-cased file names, so they must be upper case to match, and each begins
   * with one leading character (such as a dot) that is dropped for the chooser filter.
   */
  private String[] typeExtension;


   /**
    * Builds the button column and tabs, then disables Close, Save and Save As, because no tab
    * exists yet.
    */
   public MultiTabbedPanel(UserConfigFile config, JFrame frame,
			   MIBObjectListener listener,
			   Snmp session, MIBRepository rep,
			   DefaultRepositoryManager repMan,
			   Map<String,GenTarget> targets,
			   String typeString,
			   String[] typeExtension
			  ) {
	super();
	this.typeExtension = typeExtension;
	this.typeString = typeString;
	this.config = config;
	this.myFrame = frame;
	this.listener = listener;
	this.session = session;
	this.rep = rep;
	this.repMan = repMan;
	this.targets = targets;
	// A failure while building the GUI (for example a missing icon resource) is only printed, so
	// construction still completes.
	try {
	   jbInit();
	}
	catch(Exception e) {
	   e.printStackTrace();
	}
	updateButtons();
   }

   public MultiTabbedPanel() {
	this(null, null, null, null, null, null, null, "", new String[] {""});
   }

   protected JPanel getPanel() {
	return jPanel1;
   }

   protected JTabbedPane getTabbedPane() {
	return jTabbedPane;
   }

  void jbInit() throws Exception {
	setLayout(borderLayout1);
	jPanel1.setLayout(verticalFlowLayout1);
	// Icons are loaded through the context class loader, so the toolbar graphics must be on the
	// runtime classpath.
	URL url = Thread.currentThread().getContextClassLoader().
	    getResource("toolbarButtonGraphics/general/Open16.gif");
	jButtonOpen.setIcon(new ImageIcon(url));
	jButtonOpen.setToolTipText("Load a " + getTypeString() + " from a previously " +
				   "saved " + getTypeString() + " file.");
	jButtonOpen.setHorizontalAlignment(SwingConstants.LEFT);
	jButtonOpen.setText("Open...");
	jButtonOpen.addActionListener(new
	    ActionListener() {
	      public void actionPerformed(ActionEvent ae) {
		openPanel();
	      }
	    });
	url = Thread.currentThread().getContextClassLoader().
	    getResource("toolbarButtonGraphics/general/Save16.gif");
	jButtonSave.setIcon(new ImageIcon(url));
	jButtonSave.setToolTipText("Save current " + getTypeString());
	jButtonSave.setHorizontalAlignment(SwingConstants.LEFT);
	jButtonSave.setText("Save");
	jButtonSave.addActionListener(new
	    ActionListener() {
	      public void actionPerformed(ActionEvent e) {
		savePanel();
	      }
	    });
	// Save As reuses the Save icon URL loaded just above.
	jButtonSaveAs.setIcon(new ImageIcon(url));
	jButtonSaveAs.setToolTipText("Save current " + getTypeString() + " as a new file");
	jButtonSaveAs.setHorizontalAlignment(SwingConstants.LEFT);
	jButtonSaveAs.setText("Save As...");
	jButtonSaveAs.addActionListener(new
	    ActionListener() {
	      public void actionPerformed(ActionEvent e) {
		savePanelAs();
	      }
	    });
	url = Thread.currentThread().getContextClassLoader().
	    getResource("toolbarButtonGraphics/general/Delete16.gif");
	jButtonClose.setIcon(new ImageIcon(url));
	jButtonClose.setToolTipText("Close current " + getTypeString());
	jButtonClose.setHorizontalAlignment(SwingConstants.LEFT);
	jButtonClose.setText("Close");
	jButtonClose.addActionListener(new
	    ActionListener() {
	      public void actionPerformed(ActionEvent e) {
		closePanel();
	      }
	    });
	url = Thread.currentThread().getContextClassLoader().
	    getResource("toolbarButtonGraphics/general/New16.gif");
	ImageIcon icon = new ImageIcon(url);
	jButtonNew.setIcon(icon);
	jButtonNew.setToolTipText("Create a new " + getTypeString() + " panel");
	jButtonNew.setActionCommand("jButtonNew");
	jButtonNew.setHorizontalAlignment(SwingConstants.LEFT);
	jButtonNew.setText("New");
	jButtonNew.addActionListener(new
	    ActionListener() {
	      public void actionPerformed(ActionEvent e) {
		newPanel();
	      }
	    });
	// Buttons sit in a vertical column on the west side and the tabs fill the rest.
	add(jPanel1, BorderLayout.WEST);
	jPanel1.add(jButtonNew, null);
	jPanel1.add(jButtonOpen, null);
	jPanel1.add(jButtonSave, null);
	jPanel1.add(jButtonSaveAs, null);
	jPanel1.add(jButtonClose, null);
	add(jTabbedPane, BorderLayout.CENTER);
   }

   public Object initDone(boolean clearChanged) {
	return null;
   }

   protected abstract void loadData(TabbedControlledPanel p, File f)
	throws IOException, ClassNotFoundException;

   /**
    * The chooser starts in the last used directory and shows only this kind's extensions. The
    * directory is stored before loading, so it is remembered even if the load fails. A
    * ClassNotFoundException from loading is reported as a file of the wrong kind; any other
    * failure shows the exception message.
    */
   public void openPanel() {
	JFileChooser chooser = new JFileChooser(config.get("mibexplorer.PDUPath", ""));
	ExampleFileFilter filter = new ExampleFileFilter();
	String[] pduExt = addExtensions(filter);
	chooser.setFileFilter(filter);
	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	int returnVal = chooser.showOpenDialog(this);
	if(returnVal == JFileChooser.APPROVE_OPTION) {
	   config.put("mibexplorer.PDUPath", chooser.getSelectedFile().getParent());
	   try {
		// The tab title is the file name with its extension cut off, e.g. "trace.ext" becomes
		// "trace" when ".EXT" is a type extension.
		String title = cutExtension(pduExt, chooser.getSelectedFile().getName());
		openPanel(chooser.getSelectedFile(), title);
	   }
	   catch (ClassNotFoundException cnf) {
		String[] message = {
		    "The selected file is not a " + getTypeString() + " file!"};
		JOptionPane.showMessageDialog(myFrame, message,
					      "Invalid " + getTypeString() + " File",
					      JOptionPane.ERROR_MESSAGE);
	   }
	   catch (Exception ex) {
		ex.printStackTrace();
		String[] message = {
		    "Could not load '" + chooser.getSelectedFile() + "':",
		    ex.getMessage()
		};
		JOptionPane.showMessageDialog(myFrame, message,
					      "Open File Failed",
					      JOptionPane.ERROR_MESSAGE);
	   }
	}
   }

   /**
    * Wires a new panel exactly as newPanel does. Because loadData runs before addTab, a failing
    * load throws before any tab is added.
    */
   protected TabbedControlledPanel openPanel(File file, String title) throws
	ClassNotFoundException, IOException {
	TabbedControlledPanel p = createPanel();
	p.setTarget(target);
	p.addComponentLinkListener(this);
	p.addActionListener(this);
	p.addMIBObjectListener(listener);
	p.setTitle(title);
	loadData(p, file);
	jTabbedPane.addTab(title, p);
	jTabbedPane.setSelectedComponent(p);
	updateButtons();
	return p;
   }

   /**
    * Cuts the title at the first place any extension occurs in its upper-cased form, not only at
    * the end: with ".EXT", "a.ext.bak" gives "a". A position of 0 is ignored, so a name that
    * starts with the extension stays whole.
    */
   protected String cutExtension(String[] pduExt, String title) {
	for(String ext : pduExt) {
	   int pos;
	   if((pos = title.toUpperCase().indexOf(ext)) > 0) {
		title = title.substring(0, pos);
		break;
	   }
	}
	return title;
   }


  private String[] addExtensions(ExampleFileFilter filter) {
	String[] pduExt = getTypeExtensions();
	filter.setDescription("MIB Explorer " + typeString + " Files");
	for(String ext : pduExt) {
	  // Drops the leading character and lower-cases it for the filter, e.g. ".EXT" becomes "ext".
	  filter.addExtension(ext.toLowerCase().substring(1));
	}
	return pduExt;
  }

  /**
   * Does nothing without tabs; otherwise saves the selected tab with no option set, so prompts are
   * single yes/no dialogs.
   */
  public void savePanel() {
	if(jTabbedPane.getTabCount() == 0) {
	    return;
	}
	TabbedControlledPanel p =
	      (TabbedControlledPanel) jTabbedPane.getSelectedComponent();
	save(p, null);
   }

   public void savePanelAs() {
	if(jTabbedPane.getTabCount() == 0) {
	   return;
	}
	TabbedControlledPanel p =
	    (TabbedControlledPanel) jTabbedPane.getSelectedComponent();
	saveAs(p, null);
   }

   /**
    * Default extension without its leading character, in lower case.
    */
   protected String extension() {
	return getTypeExtension().toLowerCase().substring(1);
   }

   public void setTrapProxy(TrapProxy proxy) {
   }

   /**
    * Proposes "<title><default extension>" in the last used directory. The chooser is skipped when
    * yesNo[1] already holds option 1, and that proposed file is used directly. Returns false when
    * the chooser is cancelled or writing fails. It returns true after a successful save, and also
    * when the overwrite prompt answers 2, in which case nothing is written.
    */
   public boolean saveAs(TabbedControlledPanel p, YesNoOption[] yesNo) {
	File selectedFile =
	    new File(config.get("mibexplorer.PDUPath", ""), p.getTitle() +
		     getTypeExtension().toLowerCase());
	ExampleFileFilter filter = new ExampleFileFilter();
	String[] pduExt = addExtensions(filter);
	if(yesNo == null || yesNo[1].getOption() != 1) {
	   JFileChooser chooser =
		 new JFileChooser(config.get("mibexplorer.PDUPath", ""));
	   chooser.setFileFilter(filter);
	   chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	   chooser.setSelectedFile(selectedFile);
	   int returnVal = chooser.showSaveDialog(this);
	   if(returnVal == JFileChooser.APPROVE_OPTION) {
		config.put("mibexplorer.PDUPath", chooser.getSelectedFile().getParent());
		selectedFile = chooser.getSelectedFile();
	   }
	   else {
		selectedFile = null;
	   }
	}
	if(selectedFile != null) {
	   try {
		File f = addExtension(selectedFile);
		// Overwrite confirmation happens only when the config flag is true (default "true"), the
		// file exists, and yesNo[2] does not already hold option 1. With an option set, the
		// yes-to-all variant records the answer in yesNo[2] for later panels.
		if(Boolean.parseBoolean(config.get("mibexplorer.AskBeforeOverwritingFile", "true")) &&
		   f.exists() &&
		   (yesNo == null || yesNo[2].getOption() != 1)) {
		   // we need to ask user whether to replace file or not!
		   int answer;
		   if(yesNo == null) {
			answer = YesNoOption.showYesNoOption(this,
							     new String[] {
					"File '" + f.getPath() + "'",
					"already exists! Replace it?"
					},
							     "Confirm Replace",
							     JOptionPane.QUESTION_MESSAGE);
		   }
		   else {
			answer = YesNoOption.showYesToAllCancelOption(this,
							     new String[] {
					"File '" + f.getPath() + "'",
					"already exists! Replace it?"
					},
							     "Confirm Replace",
							     JOptionPane.QUESTION_MESSAGE,
							     yesNo[2]
								 );
		   }
		   if(answer == 2) {
			return true;
		   }
		}
		f = saveData(p, f);
		p.setMessage("Saved " + getTypeString() + " to " + f.getPath());
		String title = cutExtension(pduExt, f.getName());
		// Only the selected tab's title is renamed here; a panel that is not selected gets only
		// its own title updated.
		if(jTabbedPane.getSelectedComponent() != null &&
		   jTabbedPane.getSelectedComponent().equals(p)) {
		   jTabbedPane.setTitleAt(jTabbedPane.getSelectedIndex(), title);
		}
		p.setTitle(title);
		p.resetChangeManager();
		return true;
	   }
	   catch (Exception ex) {
		ex.printStackTrace();
		String[] message = {
		    "Error while saving " + getTypeString() + " file:",
		    ex.getMessage()
		};
		JOptionPane.showMessageDialog(myFrame, message,
					      "IO Error",
					      JOptionPane.ERROR_MESSAGE);
		return false;
	   }
	}
	return false;
   }

   /**
    * Panels with no file yet go through saveAs. Otherwise the panel's existing file is written
    * back, so with the overwrite flag on the user is asked before replacing the panel's own file.
    */
   public boolean save(TabbedControlledPanel p, YesNoOption[] yesNo) {
	File selectedFile;
	if((selectedFile = p.getFile()) == null) {
	   return saveAs(p, yesNo);
	}
	else {
	   try {
		ExampleFileFilter filter = new ExampleFileFilter();
		File f = selectedFile;
		if(Boolean.parseBoolean(config.get("mibexplorer.AskBeforeOverwritingFile", "true")) &&
		   f.exists() &&
		   (yesNo == null || yesNo[2].getOption() != 1)) {
		   // we need to ask user whether to replace file or not!
		   int answer;
		   if(yesNo == null) {
			answer = YesNoOption.showYesNoOption(this,
							     new String[] {
					"File '" + f.getPath() + "'",
					"already exists! Replace it?"
					},
							     "Confirm Replace",
							     JOptionPane.QUESTION_MESSAGE);
		   }
		   else {
			answer = YesNoOption.showYesToAllCancelOption(this,
							     new String[] {
					"File '" + f.getPath() + "'",
					"already exists! Replace it?"
					},
							     "Confirm Replace",
							     JOptionPane.QUESTION_MESSAGE,
							     yesNo[2]
								 );
		   }
		   if(answer == 2) {
			return true;
		   }
		}
		// saveData may return a different file than it was given, and the status message uses the
		// returned one.
		f = saveData(p, f);
		p.setMessage("Saved " + getTypeString() + " to " + f.getPath());
		String title = f.getName();
		String[] pduExt = addExtensions(filter);
		title = cutExtension(pduExt, title);
		p.resetChangeManager();
		return true;
	   }
	   catch (Exception ex) {
		ex.printStackTrace();
		String[] message = {
		    "Error while saving " + getTypeString() + " file:",
		    ex.getMessage()
		};
		JOptionPane.showMessageDialog(myFrame, message,
					      "IO Error",
					      JOptionPane.ERROR_MESSAGE);
		return false;
	   }
	}
   }

   /**
    * Appends the lower-cased default extension unless the upper-cased name already ends with one
    * of the type extensions, e.g. "report" becomes "report.ext" while "report.EXT" is kept.
    */
   private File addExtension(File f) {
	boolean replace = true;
	String[] pduExt = getTypeExtensions();
	for(String ext : pduExt) {
	   if(f.getName().toUpperCase().endsWith(ext)) {
		replace = false;
		break;
	   }
	}
	if(replace) {
	   f = new File(f.getParentFile(), f.getName() + getTypeExtension().toLowerCase());
	}
	return f;
   }

   protected abstract File saveData(TabbedControlledPanel p, File f) throws IOException;

   /**
    * Returns false to cancel, leaving the tab in place; on true the panel is removed from the tabs
    * and the detached list and its listeners are dropped.
    */
   public boolean close(TabbedControlledPanel p, YesNoOption[] yesNo) {
	// The busy warning appears only for a running panel with changes, unless yesNo[0] already
	// holds option 1; an answer of 3 cancels.
	if(p.isRunning() && p.isChanged()) {
	   if(yesNo == null || yesNo[0].getOption() != 1) {
		int result;
		String[] busyMessage = {
		    p.getTitle() + " is currently busy! Closing it",
		    "will stop its execution and collected data may",
		    "get lost. Close " + p.getTitle() + " anyway?"
		};

		if(yesNo == null ) {
		    result = YesNoOption.showYesNoCancelOption(this, busyMessage,
		      "Busy " + getTypeString(), JOptionPane.QUESTION_MESSAGE);
		}
		else {
		    result = YesNoOption.showYesToAllCancelOption(this, busyMessage,
		      "Busy " + getTypeString(),
		      JOptionPane.QUESTION_MESSAGE, yesNo[0]);
		}
		if(result == 3) {
		   return false;
		}
	   }
	}
	// The panel's timer is stopped before the save question, so even if closing is cancelled later
	// the timer stays stopped.
	p.stopTimer();
	if(p.isChanged()) {
	   // Without an option set there is no question, confirm stays 1, and changes are always
	   // saved. With one, answer 2 discards the changes and 3 cancels. If saving fails or its
	   // chooser is cancelled, the close is cancelled.
	   int confirm = 1;
	   if(yesNo != null && yesNo[1].getOption() != 1) {
		confirm = YesNoOption.showYesToAllOption(
		    this,
		    new String[] {
		    "Do you want save changes made to " + p.getTitle()
		    },
		    "Unsaved " + getTypeString() + " Changes",
		    JOptionPane.QUESTION_MESSAGE, yesNo[1]);
		if(confirm == 3) {
		   return false;
		}
	   }
	   if(confirm != 2) {
		if(!save(p, yesNo)) {
		   return false;
		}
	   }
	}
	jTabbedPane.remove(p);
	p.removeComponentLinkListener(this);
	p.removeMIBObjectListener(listener);
	p.removeActionListener(this);
	detached.remove(p);
	updateButtons();
	return true;
   }

   /**
    * Saves with single prompts and then detaches the panel, without the busy check or stopping its
    * timer.
    */
   public boolean closeAndSave(TabbedControlledPanel p) {
	if(save(p, null)) {
	   jTabbedPane.remove(p);
	   p.removeComponentLinkListener(this);
	   p.removeMIBObjectListener(listener);
	   p.removeActionListener(this);
	   detached.remove(p);
	   updateButtons();
	   return true;
	}
	return false;
   }

   /**
    * A fresh option set lets the yes-to-all dialog variants appear even for a single close.
    */
   public void closePanel() {
	if(jTabbedPane.getSelectedIndex() >= 0) {
	   TabbedControlledPanel p =
		 (TabbedControlledPanel) jTabbedPane.getSelectedComponent();
	   close(p, createOptionSet());
	}
	else {
	   updateButtons();
	}
   }

   /**
    * Only panels currently in the tab pane receive the new map; detached panels are not reached.
    */
   public void setTargets(Map<String,GenTarget> h) {
	targets = h;
	for(int i=0; i<jTabbedPane.getTabCount(); i++) {
	   TabbedControlledPanel p =
		 (TabbedControlledPanel) jTabbedPane.getComponentAt(i);
	   p.setTargets(h);
	}
   }

   /**
    * Same reach as setTargets: the stored target is also the default given to panels made later by
    * newPanel or openPanel.
    */
   public void setTarget(GenTarget t) {
	target = t;
	for(int i=0; i<jTabbedPane.getTabCount(); i++) {
	   TabbedControlledPanel p =
		 (TabbedControlledPanel) jTabbedPane.getComponentAt(i);
	   p.setTarget(t);
	}
   }

   public void setConfig(UserConfigFile config) {
	this.config = config;
   }

	public UserConfigFile getConfig() {
	   return config;
	}

  protected abstract TabbedControlledPanel createPanel();

   public void newPanel() {
	TabbedControlledPanel p = createPanel();
	p.setTarget(target);
	p.addComponentLinkListener(this);
	p.addActionListener(this);
	p.addMIBObjectListener(listener);
	// Titles count the current tabs, e.g. with two tabs open the new one is "<type> 3".
	String title = getTypeString() + " " + (jTabbedPane.getComponentCount() + 1);
	jTabbedPane.addTab(title, p);
	p.setTitle(title);
	// Forced enabling is needed because the new tab is not selected yet; Save's state is then read
	// from the tab that is still selected.
	updateButtons(true);
	jTabbedPane.setSelectedComponent(p);
   }

   protected void updateButtons() {
	updateButtons(false);
   }

   /**
    * New and Open are never changed here. Save is enabled only when the selected tab has unsaved
    * changes, while Close and Save As are enabled whenever a tab exists or force is set.
    */
   protected void updateButtons(boolean force) {
	if(!force && jTabbedPane.getComponentCount() <= 0) {
	   jButtonClose.setEnabled(false);
	   jButtonSave.setEnabled(false);
	   jButtonSaveAs.setEnabled(false);
	   return;
	}
	jButtonClose.setEnabled(true);
	if(jTabbedPane.getComponentCount() > 0) {
	   TabbedControlledPanel p = (TabbedControlledPanel)
		 jTabbedPane.getSelectedComponent();
	   jButtonSave.setEnabled(p.isChanged());
	}
	jButtonSaveAs.setEnabled(true);
   }

   /**
    * Each slot starts without a remembered answer: 0 is used for the busy prompt, 1 for the
    * save-changes prompt and chooser, 2 for the overwrite prompt.
    */
   protected YesNoOption[] createOptionSet() {
	YesNoOption[] yesNo = new YesNoOption[3];
	yesNo[0] = new YesNoOption();
	yesNo[1] = new YesNoOption();
	yesNo[2] = new YesNoOption();
	return yesNo;
   }

   /**
    * An unlink request for a tab in the pane detaches it into the detached list. A request for a
    * panel not in the pane is treated as closing it, and a cancelled close vetoes the request
    * through setAccepted(false).
    */
   public void unlinkComponent(ComponentLinkEvent component) {
	boolean found = false;
	for(int i=0; i<jTabbedPane.getComponentCount(); i++) {
	   if(jTabbedPane.getComponentAt(i) == component.getComponent()) {
		found = true;
		break;
	   }
	}
	if(found) {
	   jTabbedPane.remove(component.getComponent());
	   detached.add(component.getComponent());
	}
	else {
	   if(!close((TabbedControlledPanel) component.getComponent(), null)) {
		// veto unlinking
		component.setAccepted(false);
	   }
	}
	updateButtons();
   }

   /**
    * Moves a detached panel back into the tabs under the event's name and selects it.
    */
   public void linkComponent(ComponentLinkEvent component) {
	detached.removeElement(component.getComponent());
	jTabbedPane.addTab(component.getName(), component.getComponent());
	jTabbedPane.setSelectedComponent(component.getComponent());
	updateButtons();
   }


   public void updateButtons(ComponentLinkEvent component) {
	updateButtons();
   }

   /**
    * userObject carries data both ways: a File on entry overrides the default "<title><extension>"
    * target. It is set to null on success or to the thrown exception on failure, so the caller can
    * check the outcome. Errors are logged only if the event has a logger.
    */
   public void saveComponent(ComponentLinkEvent component) {
	TabbedControlledPanel p = (TabbedControlledPanel) component.getComponent();
	File f = new File(config.get("mibexplorer.PDUPath", ""),
			  p.getTitle() + getTypeExtension().toLowerCase());
	if(component.userObject instanceof File) {
	   f = (File) component.userObject;
	}
	try {
	   f = saveData(p, f);
	   component.userObject = null;
	}
	catch (Exception ex) {
	   component.userObject = ex;
	   if(component.getLogger() != null) {
		component.getLogger()
		.error("Could not save " + getTypeString() + " '" +
		      p.getTitle() + "' to '" +
		      f.getPath() + "': " +
		      ex.getMessage(),ex);
	   }
	}
	updateButtons();
   }

   /**
    * Closes every tab and then every detached panel, sharing one option set so "to all" answers
    * apply to all of them; stops at the first cancel and returns false.
    */
   public boolean saveAll() {
	YesNoOption[] yesNo = createOptionSet();
	// The index is never incremented, because each successful close removes the panel at index 0.
	for(int i=0; i<jTabbedPane.getComponentCount(); ) {
	   if(!close((TabbedControlledPanel)jTabbedPane.getComponentAt(i), yesNo)) {
		return false; // CANCEL
	   }
	}
	for(int i=0; i<detached.size(); ) {
	   if(!close((TabbedControlledPanel)detached.elementAt(i),yesNo)) {
		return false; // CANCEL
	   }
	}
	return true;
   }

   /**
    * Panels report "Running" and "Stopped" through this listener; a play icon marks a running tab.
    * Events from panels not in the tab pane, such as detached ones, are ignored.
    */
   public void actionPerformed(ActionEvent e) {
	if(e.getActionCommand().equals("Running")) {
	   int pos = jTabbedPane.indexOfComponent((Component)e.getSource());
	   if(pos < 0) {
		return;
	   }
	   jTabbedPane.setIconAt(jTabbedPane.indexOfComponent((Component)e.getSource()),
				 MIBExplorerFrame.imagePlay16);
	}
	else if(e.getActionCommand().equals("Stopped")) {
	   int pos = jTabbedPane.indexOfComponent((Component)e.getSource());
	   if(pos < 0) {
		return;
	   }
	   jTabbedPane.setIconAt(pos, null);
	}
   }

	public String getTypeString() {
		return typeString;
	}

	public void setTypeExtensions(String[] typeExtension) {
		this.typeExtension = typeExtension;
	}

   /**
    * The first entry of the extension array; with an empty array this throws.
    */
   public String getTypeExtension() {
	  return typeExtension[0];
   }

   public String[] getTypeExtensions() {
	  return typeExtension;
   }

}
