/*
 * Runs a modal step-by-step dialog in one of two modes, chosen at construction: building a new JAR
 * or ZIP archive, or collecting classes to add to the archive shown in an existing JarView. Each
 * page edits a shared list model for selected files, manifest files, classpath entries, exclusions
 * or dependencies. A wizard listener checks those models as the user moves between pages, refusing
 * the move or enabling Next when a required list or the file name is empty. On finish, creation
 * mode copies the models into arrays and writes the archive on a background thread through
 * createJar, which then opens the result in a new frame; add mode instead searches for
 * dependencies when leaving the exclusion page and, on finish, adds the chosen entries to the
 * view's JarInfo. Finishing or cancelling add mode clears the view reference, so resetWizard
 * supplies a view again before the dialog is reused.
 */
package com.klg.jclass.jarmaster;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.swing.JCSplitWizard;
import com.klg.jclass.swing.JCWizardEvent;
import com.klg.jclass.swing.JCWizardListener;
import com.klg.jclass.util.jar.JarEntry;
import com.klg.jclass.util.jar.JarInfo;
import com.klg.jclass.util.progress.JCProgressAbortedException;
import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCElasticLayout;
import com.klg.jclass.util.swing.JCHTMLPane;
import com.klg.jclass.util.swing.JCMessageHelper;
import com.klg.jclass.util.swing.JCProgressHelper;
import com.klg.jclass.util.swing.JCSpinNumberBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.zip.ZipOutputStream;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;

public class WizardDialog extends JDialog
{
	/**
	 * Page container whose Next and Help buttons the listeners below enable, disable and rewire as
	 * the current page changes.
	 */
	protected JCSplitWizard wizard = null;
	/**
	 * Created on the first Browse by FileNameDialog and reused afterwards, so its directory and
	 * filters persist between uses.
	 */
	protected JFileChooser chooser = null;
	private JFileChooser manifestChooser = null;
	/**
	 * Multi-selection chooser for the file selection page, created on first use by
	 * addFileListener.
	 */
	protected JFileChooser addChooser = null; 
        /**
         * Exists only when creation mode built the archive type page.
         */
        protected JCSpinNumberBox spin = null;
        /**
         * Target archive path; exists only in creation mode, and both the Next-button logic and
         * createJar read its text.
         */
        protected JTextField filename = null;
	protected JList selectionList;
	protected JList manifestList;
	protected JList exclusionList;
	protected JList dependencyList;
	protected ClassPathEditor editor = null;

	/**
	 * Selected files as File objects; contains checks before each add keep the same path from
	 * being listed twice.
	 */
	protected DefaultListModel selectionListModel = new DefaultListModel();
	protected DefaultListModel manifestListModel = new DefaultListModel();
	/**
	 * Exclusion entries as strings ending in '/', seeded from JarInfo.JDK_EXCLUSIONS.
	 */
	protected DefaultListModel exclusionListModel = new DefaultListModel();
	/**
	 * Class names found by the dependency search, in sorted order; used only in add mode.
	 */
	protected DefaultListModel dependencyListModel = new DefaultListModel();
	/**
	 * The ClassPathEditor list's own model, taken from JList.getModel, so edits made in the editor
	 * show up here; its elements are File objects.
	 */
	protected ListModel classPathListModel = null;
	protected JTextField exclusionText;

	protected String classpath = System.getProperty("java.class.path");

	protected String ARCHIVE_PAGE="step1.html",
			FILENAME_PAGE="step2.html",
			CLASSPATH_PAGE="step3.html",
			SELECTION_PAGE="step4.html",
			MANIFEST_PAGE="step5.html",
			EXCLUSION_PAGE="step7.html";

	protected JPanel archivePage,filenamePage,classpathPage,selectionPage,manifestPage,exclusionPage,dependencyListPage;

	/**
	 * Localized page names; each page is registered under its name, and the listeners identify the
	 * current page by comparing getName with these strings.
	 */
	protected String archiveName,fileNameName,classPathName,selectionName,manifestName,exclusionName,dependencyListName;

	/**
	 * Begin handlers detach the leaving page's help action and Complete handlers attach the
	 * arriving page's one, so the Help button follows the current page.
	 */
	protected ActionHelpContents archiveHelp,fileNameHelp,classPathHelp,selectionHelp,manifestHelp,exclusionHelp,dependencyListHelp;

	/**
	 * Model of the JAR radio button; nextBegin compares the group's selection with it to set
	 * isJar.
	 */
	protected ButtonModel jarButtonModel;
	protected ButtonGroup group;
	/**
	 * Archive type chosen on the first page, true for JAR and false for ZIP; it drives the chooser
	 * filter, page skipping and the writer createJar uses.
	 */
	protected boolean isJar = true;
	protected ZipFileFilter zipFilter = null;
	protected JarFileFilter jarFilter = null;
	/**
	 * Mode fixed at construction: true for creating an archive, false for adding to an existing
	 * view.
	 */
	protected boolean isJarWizard;
	/**
	 * View whose JarInfo add mode reads and updates; set by the constructor and resetWizard,
	 * cleared on finish or cancel.
	 */
	protected JarView view = null;
	protected GUI gui;
	protected JarMasterLocaleManager lm = null;
	
	/**
	 * Enables Next while the file name field holds text and disables it once the field is emptied;
	 * it checks after every key release, so both typing and deleting update the button.
	 */
	static class FileNameKeyListener extends KeyAdapter
	{
		private final WizardDialog dialog;

		FileNameKeyListener(WizardDialog dialog)
		{
			this.dialog = dialog;
		}

		public void keyReleased(KeyEvent e)
		{
			boolean b = dialog.wizard.getNextButton().isEnabled();
			String str = dialog.filename.getText();
			if(str==null || str.length()==0)
			{
				if(b==true)
					dialog.wizard.getNextButton().setEnabled(false);
			}
			else
				if(!b)
					dialog.wizard.getNextButton().setEnabled(true);
		}
	}

	/**
	 * Shows directories, so the user can still navigate, and files whose last extension is .zip in
	 * any letter case.
	 */
	static class ZipFileFilter extends FileFilter
	{
		private final WizardDialog dialog;

		ZipFileFilter(WizardDialog dialog)
		{
			this.dialog = dialog;
		}

		public boolean accept(File f)
		{
			if(f.isDirectory())
				return true;
			String fname = f.getName();
			int index = fname.lastIndexOf('.');
			// Needs at least one character after the last dot: for "lib.zip" the dot is at index 3
			// and the substring is ".zip", while "lib." is rejected before any comparison.
			if(index >= 0 && index+1 < fname.length())
			{
				String sub = fname.substring(index);
				if(sub.equalsIgnoreCase(".ZIP"))
					return true;
			}
			return false;
		}
		/**
		 * The description is looked up through the GUI's locale manager on each call rather than
		 * stored.
		 */
		public String getDescription()
		{
			JarMasterLocaleManager lm = dialog.gui.getLocaleManager();
			return lm.getString("ZipFilterDescription");
		}
	}

	static class JarFileFilter extends FileFilter
	{
		private final WizardDialog dialog;

		JarFileFilter(WizardDialog dialog)
		{
			this.dialog = dialog;
		}

		/**
		 * A null file is rejected before any other check.
		 */
		public boolean accept(File f)
		{
			if(f == null)
				return false;
			if(f.isDirectory())
				return true;
			String fname = f.getName();
			int index = fname.lastIndexOf('.');
			// Unlike the ZIP filter this does not require a character after the dot; "lib." yields
			// "." and fails the comparison anyway.
			if(index >= 0)
			{
				String sub = fname.substring(index);
				if(sub.equalsIgnoreCase(".JAR"))
					return true;
			}
			return false;
		}
		public String getDescription()
		{
			JarMasterLocaleManager lm = dialog.gui.getLocaleManager();
			return lm.getString("JarFilterDescription");
		}
	}

	/**
	 * Browse handler on the file name page: shows a chooser filtered to the archive type picked on
	 * the first page and copies the approved file's absolute path into the field.
	 */
	class FileNameDialog implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int option = JFileChooser.CANCEL_OPTION;
			JarMasterLocaleManager lm = gui.getLocaleManager();

			if(chooser == null)
			{
				chooser = new JFileChooser();
				chooser.setDialogTitle(lm.getString("EnterNewFileName"));
				chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			}
			// The other type's filter is removed first, so switching between JAR and ZIP runs does
			// not leave both filters offered in the reused chooser.
			if(isJar==true)
			{
				if(jarFilter==null)
					jarFilter = new JarFileFilter(WizardDialog.this);
				if(zipFilter!=null)
					chooser.removeChoosableFileFilter(zipFilter);
				chooser.addChoosableFileFilter(jarFilter);
				chooser.setFileFilter(jarFilter);
			}
			else
			{
				if(zipFilter==null)
					zipFilter = new ZipFileFilter(WizardDialog.this);
				if(jarFilter!=null)
					chooser.removeChoosableFileFilter(jarFilter);
				chooser.addChoosableFileFilter(zipFilter);
				chooser.setFileFilter(zipFilter);
			}

			String actionString = lm.getString("ActionOkay");
			option = chooser.showDialog((Component)e.getSource(),actionString);
			if(option==JFileChooser.APPROVE_OPTION)
			{
				// Setting the text from code fires no key event, so Next is enabled here rather
				// than by FileNameKeyListener.
				filename.setText(chooser.getSelectedFile().getAbsolutePath());
				if(!wizard.getNextButton().isEnabled())
					wizard.getNextButton().setEnabled(true);
			}
		}
	}

	/**
	 * Disables Next once the classpath list is empty; nextBegin also refuses to leave that page
	 * while it is empty.
	 */
	class removeClassPathListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if(classPathListModel.getSize()==0)
			{
				wizard.getNextButton().setEnabled(false);
			}
		}
	}

	/**
	 * Re-enables Next after any classpath add, without checking the list size.
	 */
	class addClasspathListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if(!wizard.getNextButton().isEnabled())
			{
				wizard.getNextButton().setEnabled(true);
			}
		}
	}

	class removeFileListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int[] myarray = selectionList.getSelectedIndices();
			// Removes from the highest selected index down so earlier removals do not shift later
			// ones; with indices [1, 3] selected, index 3 goes first, then index 1.
			for (int i = myarray.length-1;i>=0;i--)
			{
				selectionListModel.remove(myarray[i]);
			}

			if (selectionListModel.size() == 0)
			{
				wizard.getNextButton().setEnabled(false);
			}

		}
	}

	/**
	 * Adds chosen files to the selection list, expanding each chosen directory into files through
	 * DirectorySupportDialog.
	 */
	class addFileListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JarMasterLocaleManager lm = gui.getLocaleManager();

			if(addChooser == null)
			{
				addChooser = new MultiFileChooser();
				addChooser.setMultiSelectionEnabled(true);
				addChooser.setDialogTitle(lm.getString("ChooserDialogTitle"));
				addChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES); 
			}

			JFileChooser chooser = addChooser;
			String actionString = lm.getString("Add Menu Item");
			int option = chooser.showDialog((Component)e.getSource(),actionString);

			if(option == JFileChooser.APPROVE_OPTION)
			{
				File[] files = chooser.getSelectedFiles();
				for (int i = 0;i<files.length;i++)
				{
					File file = files[i];
					if (file.isDirectory())
					{
						File[] dirfiles = DirectorySupportDialog.showDialog(gui,file);
						// A null result from the directory dialog ends the whole handler, so files
						// after it in the selection are not added and Next is left as it was.
						if (dirfiles==null)
							return;
						for (int j =0 ;j<dirfiles.length;j++)
						{
							File f = dirfiles[j];
							// contains compares with File.equals, so a path picked twice, directly
							// or through a directory, is listed once.
							if (!selectionListModel.contains(f))
								selectionListModel.addElement(f);
						}
					}
					else
					{
						if (!selectionListModel.contains(file))
							selectionListModel.addElement(file);
					}
				}

				if(!wizard.getNextButton().isEnabled())
					wizard.getNextButton().setEnabled(true);
			}
		}
	}

	class removeManifestListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Same reverse-order removal as the file list, so selected indices stay valid while
			// removing.
			int[] myarray = manifestList.getSelectedIndices();
			for (int i = myarray.length-1;i>=0;i--)
			{
				manifestListModel.remove(myarray[i]);
			}
		}
	}

	/**
	 * Adds one manifest file at a time; a directory is rejected with an error message and a file
	 * already listed is skipped.
	 */
	class addManifestListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Strings in this handler come from a newly built locale manager, not from the GUI's
			// one used by the other handlers.
			JarMasterLocaleManager lm = new JarMasterLocaleManager();

			if(manifestChooser == null)
			{
				manifestChooser = new JFileChooser();
				manifestChooser.setDialogTitle(lm.getString("EnterManifestName"));
				manifestChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES); 
			}

			JFileChooser chooser = manifestChooser;
			String actionString = lm.getString("Add Menu Item");
			int option = chooser.showDialog((Component)e.getSource(),actionString);

			if(option == JFileChooser.APPROVE_OPTION)
			{
				File file = chooser.getSelectedFile();
				if (file.isDirectory())
				{
					JCMessageHelper.showError(lm.getString("ErrorSelectingFile"), lm.getString("ErrorNoWantDirectory"));
				}
				else
				{
					if (!manifestListModel.contains(file))
					{
						manifestListModel.addElement(file);
					}
				}
			}
		}
	}

	class removeExclusionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int[] myarray = exclusionList.getSelectedIndices();
			for (int i = myarray.length-1; i >= 0 ; i--) 
			{
				exclusionListModel.remove(myarray[i]);
			}
		}
	}

	/**
	 * Turns the typed text into an exclusion entry; empty or null text is ignored and an entry
	 * already listed is not added twice.
	 */
	class addExclusionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			String text = exclusionText.getText();
			if (text!=null && text.length()!=0)
			{
				// Replaces the first character of GUI.fileSeparator with '/' and ensures a
				// trailing slash; if that separator is a backslash, com\acme becomes com/acme/.
				text = text.replace(GUI.fileSeparator.charAt(0),'/');
				if (!text.endsWith("/"))
					text = text+"/";

				if (!exclusionListModel.contains(text))
					exclusionListModel.addElement(text);
			}
		}
	}

	/**
	 * Page-change logic for creation mode: Begin handlers may refuse or redirect a move, and
	 * Complete handlers set Next and Help for the page just shown.
	 */
	class wizardListener implements JCWizardListener
	{
		public void nextBegin(JCWizardEvent evt)
		{
			String name = wizard.getCurrentPage().getName();
			if(name.equals(archiveName))
			{
				// With no button group at all, isJar falls to false and the ZIP path is taken.
				if(group != null && group.getSelection()==jarButtonModel)
					isJar = true;
				else
					isJar = false;
				wizard.getHelpButton().removeActionListener(archiveHelp);
			}
			else if(name.equals(fileNameName))
			{
				String str = filename.getText();
				// Second guard behind the Next-button state: refusing the change keeps the user on
				// this page while the name is empty.
				if(str==null || str.length()==0)
					evt.setAllowChange(false);
				wizard.getHelpButton().removeActionListener(fileNameHelp);
			}
			else if(name.equals(classPathName))
			{
				// Help is detached only when the move is allowed, so a refused move leaves the
				// page's help action attached.
				if(classPathListModel.getSize() == 0)
				{
					evt.setAllowChange(false);
				}
				else
				{
			        	editor.applyClassPath();
					wizard.getHelpButton().removeActionListener(classPathHelp);
				}
			}
			else if(name.equals(selectionName))
			{
				if(selectionListModel.getSize() == 0)
					evt.setAllowChange(false);
				else
				{
					// ZIP archives skip the manifest and classpath pages: with pages ordered
					// archive, file name, selection, manifest, classpath, exclusion, Next from
					// selection goes straight to exclusion.
					if(isJar == false)
						evt.setNewPage(exclusionPage);
					wizard.getHelpButton().removeActionListener(selectionHelp);
				}
			}
			else if (name.equals(manifestName))
			{
				wizard.getHelpButton().removeActionListener(manifestHelp);
			}
			else if (name.equals(dependencyListName))
			{
				wizard.getHelpButton().removeActionListener(dependencyListHelp);
			}
			else if (name.equals(exclusionName))
			{
				wizard.getHelpButton().removeActionListener(exclusionHelp);
			}
		}
		public void previousBegin(JCWizardEvent evt)
		{
			String name = wizard.getCurrentPage().getName();
			if (name.equals(archiveName))
			{
				wizard.getHelpButton().removeActionListener(archiveHelp);
			}
			else if(name.equals(fileNameName))
			{
				wizard.getHelpButton().removeActionListener(fileNameHelp);
			}
			else if(name.equals(classPathName))
			{
				wizard.getHelpButton().removeActionListener(classPathHelp);
			}
			else if(name.equals(selectionName))
			{
				wizard.getHelpButton().removeActionListener(selectionHelp);
			}
			else if(name.equals(exclusionName))
			{
				// Mirror of the skip in nextBegin: Back from the exclusion page in ZIP mode
				// returns to selection instead of classpath.
				if(isJar == false)
					evt.setNewPage(selectionPage);

				wizard.getHelpButton().removeActionListener(exclusionHelp);
			}
			else if (name.equals(manifestName))
			{
				wizard.getHelpButton().removeActionListener(manifestHelp);
			}
			else if (name.equals(dependencyListName))
			{
				wizard.getHelpButton().removeActionListener(dependencyListHelp);
			}
		}
		/**
		 * Runs after the move, when getCurrentPage already returns the new page; pages with
		 * required input recompute Next from their current contents, which may have changed on an
		 * earlier visit.
		 */
		public void nextComplete(JCWizardEvent evt)
		{
			String name = wizard.getCurrentPage().getName();
			if(name.equals(fileNameName))
			{
				String str = filename.getText();
				if(str==null || str.length()==0)
					wizard.getNextButton().setEnabled(false);
				else
					wizard.getNextButton().setEnabled(true);
				wizard.getHelpButton().addActionListener(fileNameHelp);
			}
			else if(name.equals(classPathName))
			{
				if(classPathListModel.getSize() == 0)
					wizard.getNextButton().setEnabled(false);
				else
					wizard.getNextButton().setEnabled(true);
				wizard.getHelpButton().addActionListener(classPathHelp);
			}
			else if(name.equals(selectionName))
			{
				if(selectionListModel.getSize() == 0)
					wizard.getNextButton().setEnabled(false);
				else
					wizard.getNextButton().setEnabled(true);
				wizard.getHelpButton().addActionListener(selectionHelp);
			}
			else if (name.equals(manifestName))
			{
				wizard.getHelpButton().addActionListener(manifestHelp);
			}
			else if (name.equals(archiveName))
			{
				wizard.getHelpButton().addActionListener(archiveHelp);
			}
			else if (name.equals(exclusionName))
			{
				wizard.getHelpButton().addActionListener(exclusionHelp);
			}
			else if (name.equals(dependencyListName))
			{
				wizard.getHelpButton().addActionListener(dependencyListHelp);
			}
		}
		public void previousComplete(JCWizardEvent evt)
		{
			String name = wizard.getCurrentPage().getName();
			if (name.equals(archiveName))
			{
				wizard.getHelpButton().addActionListener(archiveHelp);
			}
			else if(name.equals(fileNameName))
			{
				String str = filename.getText();
				if(str==null || str.length()==0)
					wizard.getNextButton().setEnabled(false);
				else
					wizard.getNextButton().setEnabled(true);
				wizard.getHelpButton().addActionListener(fileNameHelp);
			}
			else if(name.equals(classPathName))
			{
				if(classPathListModel.getSize() == 0)
					wizard.getNextButton().setEnabled(false);
				else
					wizard.getNextButton().setEnabled(true);
				wizard.getHelpButton().addActionListener(classPathHelp);
			}
			else if(name.equals(selectionName))
			{
				if(selectionListModel.getSize() == 0)
					wizard.getNextButton().setEnabled(false);
				else
					wizard.getNextButton().setEnabled(true);
				wizard.getHelpButton().addActionListener(selectionHelp);
			}
			else if(name.equals(manifestName))
			{
				wizard.getHelpButton().addActionListener(manifestHelp);
			}
			else if(name.equals(exclusionName))
			{
				wizard.getHelpButton().addActionListener(exclusionHelp);
			}
			else if (name.equals(dependencyListName))
			{
				wizard.getHelpButton().addActionListener(dependencyListHelp);
			}
		}
		public void help(JCWizardEvent evt)
		{
		}

		public void finished(JCWizardEvent evt)
		{
			// The anonymous Thread's initializer starts the thread and then hides the dialog;
			// setVisible resolves to the enclosing dialog because Thread declares no such method.
			new Thread()
			{
				// Builds the archive in the background as soon as it is created
				{
					start();
					setVisible(false);
				}

				public void run()
				{
					// Each model is copied into an array before building; an empty manifest list
					// is passed as null rather than as an empty array.
					int size = manifestListModel.getSize();
					final String[] nl;
					if(size != 0)
					{
						nl = new String[size];
						for(int i = 0; i < size ; i++)
							nl[i] = ((File)manifestListModel.getElementAt(i)).getAbsolutePath();
					}
					else
						nl = null;

					final File[] cpl = new File[classPathListModel.getSize()];
					for(int i = 0;i<classPathListModel.getSize();i++)
					{
						cpl[i] = (File)classPathListModel.getElementAt(i);
					}
					final String[] el = new String[exclusionListModel.getSize()];
					for(int i = 0;i<exclusionListModel.getSize();i++)
					{
						el[i] = (String)exclusionListModel.getElementAt(i);
					}
					final File[] fl = new File[selectionListModel.getSize()];
					for(int i = 0; i < selectionListModel.getSize(); i++)
					{
						fl[i] = (File)selectionListModel.getElementAt(i);
					}

					// Compression comes from the GUI setting; the spin box on the archive page
					// only displays that value and cannot be edited.
					if(isJar)
					{
						createJar(el,fl,nl,cpl,gui.getCurrentCompression(),true);
					}
					else
					{
						createJar(el,fl,nl,cpl,gui.getCurrentCompression(),false);
					}
				}
			};
		}

		public void canceled(JCWizardEvent evt)
		{
			setVisible(false);
		}
	}

	/**
	 * Page-change logic for add mode: it keeps the same non-empty rules for classpath and
	 * selection, and runs the dependency search when the user leaves the exclusion page.
	 */
	class dependencyWizardListener implements JCWizardListener
	{
		/**
		 * Maps each found class name to its location and each matched selected file's absolute
		 * path to its class name; finished looks up both kinds of key.
		 */
		private Hashtable new_classes = new Hashtable();
	
		public void nextBegin(JCWizardEvent evt)
		{
			String name = wizard.getCurrentPage().getName();
			if(name.equals(classPathName))
			{
				if(classPathListModel.getSize() == 0)
				{
					evt.setAllowChange(false);
				}
				else
				{
				        editor.applyClassPath();
				}

			}
			else if(name.equals(selectionName))
			{
				if(selectionListModel.getSize() == 0)
					evt.setAllowChange(false);
			}
			else if (!isJarWizard && name.equals(exclusionName))
			{
				// Clearing both first means going back and forward again replaces the previous
				// results instead of adding to them.
				new_classes.clear();
				dependencyListModel.removeAllElements();

				int len = manifestListModel.getSize();
				String[] pathlist;
				if(len != 0)
				{
					pathlist = new String[len];
	              	                for(int i = 0; i < len ; i++)
						pathlist[i] = ((File)manifestListModel.getElementAt(i)).getAbsolutePath();
				}
				else
					pathlist = null;

				File[] classpathlist = new File[classPathListModel.getSize()];
				for(int i = 0;i<classPathListModel.getSize();i++)
				{
					classpathlist[i] = (File)classPathListModel.getElementAt(i);
				}
				String[] exclusions = new String[exclusionListModel.getSize()];
				for(int i = 0;i<exclusionListModel.getSize();i++)
				{
					exclusions[i] = (String)exclusionListModel.getElementAt(i);
				}
				File[] filelist=null;
				// The selection page's own check normally keeps this list non-empty, but an empty
				// list ends the search here with the dependency list left cleared.
				if (selectionListModel.getSize()==0)
					return;
				filelist = new File[selectionListModel.getSize()];
				for(int i = 0; i < selectionListModel.getSize(); i++)
				{
					filelist[i] = (File)selectionListModel.getElementAt(i);
				}
				JarInfo jar = new JarInfo(exclusions,filelist,pathlist,classpathlist);

				try
				{
					jar.beginSearch();
				}
				catch(JCProgressAbortedException canded){}

				Iterator it = jar.getFileList();
				TreeSet sorted_deps = new TreeSet();
				while(it.hasNext())
				{
					JarEntry je = (JarEntry)it.next();
					String class_name = je.getFileName();
					String depend_class = je.getLocation();
					if (je.getLocation() == null)
						continue;
					String location = depend_class;
					// Builds location, separator and file name, then turns separators into '/', so
					// the result can match a selected File; location lib with name a/B.class gives
					// lib/a/B.class.
					depend_class = depend_class + GUI.fileSeparator + je.getFileName();
					depend_class = depend_class.replace(GUI.fileSeparator.charAt(0),'/');
					JarInfo ji = view.getJarInfo();
					new_classes.put(class_name,location);
					File f = new File(depend_class);
					// A match means the user already selected this class: the stored File's
					// absolute path is mapped to the class name so finished can add it with its
					// location.
					if (selectionListModel.contains(f))
					{
						int ind = selectionListModel.indexOf(f);
						f = (File)selectionListModel.get(ind);
						new_classes.put(f.getAbsolutePath(),class_name);
					}
					else 
						if(ji.isInDependencyList(je.getFileName()))
							continue;
						else
							sorted_deps.add(class_name);
				}

                    	        Iterator itr = sorted_deps.iterator();
		                while (itr.hasNext())
		                {
		                        dependencyListModel.addElement(itr.next());
		                }
			}
		}
		public void previousBegin(JCWizardEvent evt)
		{
		}
		public void nextComplete(JCWizardEvent evt)
		{
		}
		public void previousComplete(JCWizardEvent evt)
		{
		}
		public void help(JCWizardEvent evt)
		{
		}

		public void finished(JCWizardEvent evt)
		{
			setVisible(false);
			JarInfo jar = view.getJarInfo();

			// Adds each selected file the search matched, looked up as path to class name and then
			// class name to location; files the search did not match are not added here.
			for (int i = 0;i<selectionListModel.size();i++)
			{
				String abspath = ((File)selectionListModel.elementAt(i)).getAbsolutePath();
				if(abspath != null)
				{
					String classname = (String)new_classes.get(abspath);
					if(classname != null)
					{
						jar.addJarEntryToList(classname,(String)new_classes.get(classname));
					}
				}
			}

			// Then adds only the dependencies highlighted in the list, with locations taken from
			// their class-name keys.
			Object[] o = dependencyList.getSelectedValues();
			for (int i = 0;i<o.length;i++)
			{
				String clsname = (String)o[i];
				jar.addJarEntryToList(clsname,(String)new_classes.get(clsname));
			}
			view.setModified(true);
			// With the reference cleared, resetWizard has to hand in a view before the dialog is
			// used again.
			view = null;
		}

		public void canceled(JCWizardEvent evt)
		{
			setVisible(false);
			view = null;
		}
	}

	/**
	 * Builds either mode from one class: creation mode orders its pages archive type, file name,
	 * selection, manifest, classpath, exclusion, and add mode orders them selection, manifest,
	 * classpath, exclusion, dependency.
	 */
	public WizardDialog(boolean isJar,JarView view,GUI g)
	{
		super(g, g.getLocaleManager().getString("CreateJar/ZipFile"), true);
		lm =g.getLocaleManager();
		lm.add("com.klg.jclass.jarmaster.resources.LocaleHelpFileInfo");

		archiveName = LocaleBundle.string("Set Archive Type");
		fileNameName = LocaleBundle.string("Set Filename");
		classPathName = LocaleBundle.string("Configure Classpath");
		selectionName = LocaleBundle.string("Add Files");
		manifestName = LocaleBundle.string("Choose Manifest Files");
		exclusionName = LocaleBundle.string("Choose Files To Exclude");
		dependencyListName = LocaleBundle.string("Select Dependencies To Add");

		// lm, isJarWizard and gui are set before any page builder runs, because
		// createArchiveTypePage reads lm, createExclusionPage reads isJarWizard and the other
		// builders read gui.
		this.isJarWizard = isJar;
		this.view = view;
		gui = g;

		wizard = new JCSplitWizard(31, LocaleBundle.string("Steps"));

		classpathPage = createClassPathPage(lm.getString("ClasspathPageText"));
		classpathPage.setName(classPathName)	;
		manifestPage = createManifestPage(lm.getString("ManifestPageText"));
		manifestPage.setName(manifestName);
		exclusionPage = createExclusionPage(lm.getString("ExclusionPageText"));
		exclusionPage.setName(exclusionName);
		
		if(isJar)
		{
			// One listener is attached per mode, matching the pages built in that branch.
			wizard.addWizardListener(new wizardListener());
			archivePage = createArchiveTypePage(lm.getString("ArchivePageText"));
			archivePage.setName(archiveName);
			filenamePage = createFileNamePage(lm.getString("FilenamePageText"));
			filenamePage.setName(fileNameName);
			selectionPage = createSelectionPage(lm.getString("Selection1PageText"));
			selectionPage.setName(selectionName);
			// The archive type and file name pages are added here so they come first; the shared
			// pages are appended at the end of the constructor.
			wizard.addPage(archivePage,archivePage.getName());
			wizard.addPage(filenamePage,filenamePage.getName());
			
			// The same page gets a different help key in each mode.
			classPathHelp = new ActionHelpContents(lm.getString("Wizard Dialog Step 6"));
			selectionHelp = new ActionHelpContents(lm.getString("Wizard Dialog Step 4"));
			manifestHelp = new ActionHelpContents(lm.getString("Wizard Dialog Step 5"));
			exclusionHelp = new ActionHelpContents(lm.getString("Wizard Dialog Step 7"));
		}
		else
		{
			wizard.addWizardListener(new dependencyWizardListener());
			selectionPage = createSelectionPage(lm.getString("Selection2PageText"));
			selectionPage.setName(selectionName);
			dependencyListPage = createDependencyPage(lm.getString("DependencyPageText"));
			dependencyListPage.setName(dependencyListName);
			
			classPathHelp = new ActionHelpContents(lm.getString("Wizard Dialog Add Step 5"));
			selectionHelp = new ActionHelpContents(lm.getString("Wizard Dialog Add Step 3"));
			manifestHelp = new ActionHelpContents(lm.getString("Wizard Dialog Add Step 4"));
			exclusionHelp = new ActionHelpContents(lm.getString("Wizard Dialog Add Step 6"));
		}
		
		archiveHelp = new ActionHelpContents(lm.getString("Wizard Dialog Step 2"));
		fileNameHelp = new ActionHelpContents(lm.getString("Wizard Dialog Step 3"));
		dependencyListHelp = new ActionHelpContents(lm.getString("Wizard Dialog Add Step 7"));

		wizard.addPage(selectionPage,selectionPage.getName());
		wizard.addPage(manifestPage,manifestPage.getName());
		wizard.addPage(classpathPage,classpathPage.getName());
		wizard.addPage(exclusionPage,exclusionPage.getName());

		if (!isJar)
			wizard.addPage(dependencyListPage,dependencyListPage.getName());
		getContentPane().add(wizard);
	}

	/**
	 * Prepares the dialog for another run by returning to the first page and emptying the per-run
	 * lists; the classpath list is not touched, so its entries carry over to the next run.
	 */
	public void resetWizard(JarView view)
	{
		this.view = view;
		wizard.first();
		if(isJarWizard==true)
			filename.setText("");
		else
		{
			dependencyListModel.removeAllElements();
		}
		selectionListModel.removeAllElements();
		manifestListModel.removeAllElements();
		// Exclusions are emptied back to front and refilled with the JDK defaults, so entries the
		// user added do not survive into the next run.
		for (int i = exclusionListModel.size() - 1 ; i >= 0 ; i--)
			exclusionListModel.remove(i);
		for (int i = 0; i < JarInfo.JDK_EXCLUSIONS.length; i++)
			exclusionListModel.addElement(JarInfo.JDK_EXCLUSIONS[i]);
		// Next starts enabled; in add mode the first page is selection, where nextBegin still
		// refuses to move on while the list is empty.
		wizard.getNextButton().setEnabled(true);
	}

	/**
	 * Builds the type page: JAR and ZIP radio buttons in one group with JAR preselected, and a
	 * spinner limited to 0 to 9 that shows the GUI's compression level.
	 */
	protected JPanel createArchiveTypePage(String text)
	{
		JCBox box = JCBox.createVerticalBox();
		((JCElasticLayout)box.getLayout()).setAlignment(0);
		JCHTMLPane message = new JCHTMLPane(text);
		message.setPreferredSize(new Dimension(400,75));
		message.setBackground(box.getBackground());
		// group and jarButtonModel are kept in fields because nextBegin reads the chosen type from
		// them when the user leaves this page.
		group = new ButtonGroup();
		JRadioButton jar = new JRadioButton(lm.getString("JarButtonText"));
		jarButtonModel = jar.getModel();
		jar.setSelected(true);
		JRadioButton zip =new JRadioButton(lm.getString("ZipButtonText"));
		group.add(jar);
		group.add(zip);

		spin = new JCSpinNumberBox();
		spin.setValueRange(new Integer(0),new Integer(9));
		spin.setValue(gui.getCurrentCompression());
                spin.setEditable(false);
                JPanel flowBox = new JPanel();
                flowBox.setLayout(new FlowLayout(FlowLayout.CENTER));
                flowBox.add(spin);

		box.add(JCBrace.createVerticalBrace(20));
		box.add(message);
		box.add(JCBrace.createVerticalBrace(20));
		box.add(jar);
		box.add(zip);
		box.add(JCBrace.createVerticalBrace(40));

		JCHTMLPane compressMessage = new JCHTMLPane(lm.getString("ArchivePageHelp"));
                compressMessage.setPreferredSize(new Dimension(200,75));
                compressMessage.setBackground(box.getBackground());
		box.add(compressMessage);
		box.add(flowBox);

		return box;
	}

	/**
	 * Builds the name page: a text field whose key releases toggle Next, and a Browse button that
	 * fills the field through FileNameDialog.
	 */
	protected JPanel createFileNamePage(String text)
	{
		JCBox box = JCBox.createVerticalBox();
		((JCElasticLayout)box.getLayout()).setAlignment(0);
		JCHTMLPane message = new JCHTMLPane(text);
		message.setPreferredSize(new Dimension(200, 75));
		message.setBackground(box.getBackground());
		JCBox textfield = JCBox.createHorizontalBox();
        	filename = new JTextField(20);
		filename.addKeyListener(new FileNameKeyListener(this));
		JarMasterLocaleManager lm =gui.getLocaleManager();

		JButton dialog = new JButton(lm.getString("ActionBrowse"));
		dialog.addActionListener(new FileNameDialog());
		textfield.add(filename);
		textfield.add(JCBrace.createHorizontalBrace(10));
		textfield.add(dialog);
		box.add(JCBrace.createVerticalBrace(20));
		box.add(message);
		box.add(JCBrace.createVerticalBrace(20));
		box.add(textfield);
		return box;
	}

	/**
	 * Builds the classpath page around a ClassPathEditor and binds classPathListModel to the
	 * editor's list model, which both wizard listeners and the build code read.
	 */
	protected JPanel createClassPathPage(String text)
	{
		JCBox box = JCBox.createVerticalBox();
		((JCElasticLayout)box.getLayout()).setAlignment(0);
		JCHTMLPane message = new JCHTMLPane(text);
		message.setPreferredSize(new Dimension(200, 75));
		message.setBackground(box.getBackground());
		editor = new ClassPathEditor();
		classPathListModel = editor.getList().getModel();
		editor.addAddListener(new addClasspathListener());
		editor.addRemoveListener(new removeClassPathListener());
		box.add(JCBrace.createVerticalBrace(20));
		box.add(message);
		box.add(JCBrace.createVerticalBrace(20));
		box.add(editor);
		box.add(JCBrace.createVerticalBrace(10));
		box.add(JCBrace.createVerticalBrace(20));
		return box;
	}

	/**
	 * Builds the file list page; both modes use it, with different intro text.
	 */
	protected JPanel createSelectionPage(String text)
	{
		JCBox box = JCBox.createVerticalBox();
		((JCElasticLayout)box.getLayout()).setAlignment(0);

		JCHTMLPane message = new JCHTMLPane(text);
		message.setPreferredSize(new Dimension(200,75));
		message.setBackground(box.getBackground());
		selectionList = new JList(selectionListModel);
		JScrollPane jsp = new JScrollPane(selectionList);
		selectionList.setVisibleRowCount(10);
		selectionList.setBorder(new LineBorder(Color.black));
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		JPanel control_box = new JPanel();
		JarMasterLocaleManager lm =gui.getLocaleManager();
		
		JButton add = new JButton(lm.getString("Add File Menu Item"));
		add.addActionListener(new addFileListener());
		JButton remove = new JButton(lm.getString("Remove Menu Item"));
		remove.addActionListener(new removeFileListener());
		control_box.add(add);
		control_box.add(remove);

		box.add(JCBrace.createVerticalBrace(20));
		box.add(message);
		box.add(JCBrace.createVerticalBrace(20));
		box.add(jsp);
		box.add(JCBrace.createVerticalBrace(10));
		box.add(control_box);
		box.add(JCBrace.createVerticalBrace(20));
		return box;
	}

	/**
	 * Builds the manifest page with the lm field, while the other builders fetch the GUI's locale
	 * manager locally.
	 */
	protected JPanel createManifestPage(String text)
	{
		JCBox box = JCBox.createVerticalBox();
		((JCElasticLayout)box.getLayout()).setAlignment(0);
		JCHTMLPane message = new JCHTMLPane(text);
		message.setPreferredSize(new Dimension(200, 75));
		message.setBackground(box.getBackground());

		manifestList = new JList(manifestListModel);
		JScrollPane jsp = new JScrollPane(manifestList);
		manifestList.setVisibleRowCount(10);
		manifestList.setBorder(new LineBorder(Color.black));
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		JPanel control_box = new JPanel();
		JButton add = new JButton(lm.getString("Add File Menu Item"));
		add.addActionListener(new addManifestListener());
		JButton remove = new JButton(lm.getString("Remove Menu Item"));
		remove.addActionListener(new removeManifestListener());

		control_box.add(add);
		control_box.add(remove);
		
		box.add(JCBrace.createVerticalBrace(20));
		box.add(message);
		box.add(JCBrace.createVerticalBrace(20));
		box.add(jsp);
		box.add(JCBrace.createVerticalBrace(10));
		box.add(control_box);
		box.add(JCBrace.createVerticalBrace(20));
		return box;
	}

	protected JPanel createExclusionPage(String text)
	{
		// The one-cell grid stretches the box to fill the whole page.
		JPanel jpanel = new JPanel(new GridLayout(1,1));

		JCBox box = JCBox.createVerticalBox();
		((JCElasticLayout)box.getLayout()).setAlignment(0);
		JCHTMLPane message = new JCHTMLPane(text);
		message.setPreferredSize(new Dimension(275, 75));
		message.setBackground(jpanel.getBackground());

		exclusionList = new JList(exclusionListModel);
		JScrollPane jsp = new JScrollPane(exclusionList);
		exclusionList.setVisibleRowCount(10);
		exclusionList.setBorder(new LineBorder(Color.black));
		// Seeds the JDK defaults when the page is built; resetWizard refills the same list on
		// later runs.
		for (int i = 0; i < JarInfo.JDK_EXCLUSIONS.length; i++)
			exclusionListModel.addElement(JarInfo.JDK_EXCLUSIONS[i]);
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		JCBox control_box = JCBox.createHorizontalBox();

		exclusionText = new JTextField(9);

		JarMasterLocaleManager lm =gui.getLocaleManager();

		JButton add = new JButton(lm.getString("Add Menu Item"));
		add.addActionListener(new addExclusionListener());
		JButton remove = new JButton(lm.getString("Remove Menu Item"));
		remove.addActionListener(new removeExclusionListener());

		control_box.add(exclusionText);
		control_box.add(add);
		control_box.add(JCBrace.createHorizontalBrace(30));
		control_box.add(remove);

		box.add(JCBrace.createVerticalBrace(20));
		box.add(message);
		box.add(JCBrace.createVerticalBrace(20));
		box.add(jsp);
		box.add(JCBrace.createVerticalBrace(10));
		box.add(control_box);
		box.add(JCBrace.createVerticalBrace(20));

		if (isJarWizard)
			lm.getString("Wizard Dialog Step 7");
		else
			lm.getString("Wizard Dialog Add Step 6");

		jpanel.add(box);
		return jpanel;
	}

	/**
	 * Built only in add mode; its buttons select or clear every row, and finished adds whichever
	 * rows are selected at that moment.
	 */
	public JPanel createDependencyPage(String text)
	{
		JCBox box = JCBox.createVerticalBox();
		((JCElasticLayout)box.getLayout()).setAlignment(0);
		JCHTMLPane message = new JCHTMLPane(text);
		message.setPreferredSize(new Dimension(275, 75));
		message.setBackground(box.getBackground());

		dependencyList = new JList(dependencyListModel);
		JScrollPane jsp = new JScrollPane(dependencyList);
		dependencyList.setVisibleRowCount(10);
		dependencyList.setBorder(new LineBorder(Color.black));
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		JCBox control_box = JCBox.createHorizontalBox();
		JarMasterLocaleManager lm = gui.getLocaleManager();

		JButton all = new JButton(lm.getString("Select All Menu Item"));
		all.addActionListener(new selectDependencyListener());
		JButton none = new JButton(lm.getString("Unselect All Menu Item"));
		none.addActionListener(new unselectDependencyListener());

		control_box.add(all);
		control_box.add(JCBrace.createHorizontalBrace(30));
		control_box.add(none);

		box.add(JCBrace.createVerticalBrace(20));
		box.add(message);
		box.add(JCBrace.createVerticalBrace(20));
		box.add(jsp);
		box.add(JCBrace.createVerticalBrace(10));
		box.add(control_box);
		box.add(JCBrace.createVerticalBrace(20));
		return box;
	}

	class selectDependencyListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Selects indices 0 through size minus 1, which covers every row.
			dependencyList.setSelectionInterval(0,dependencyListModel.size()-1);
		}

	}

	class unselectDependencyListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			dependencyList.clearSelection();
		}
	}

	/**
	 * Writes the archive named in the filename field and then opens it in a new view frame.
	 */
	protected void createJar(String[] exclusions,File[] selectedFiles,String[] manifestFiles,File[] classPathFiles, int compress, boolean isJar)
	{
		// Progress of the build is reported through a listener created from the GUI's progress
		// helper.
		JarInfo jar = new JarInfo(exclusions,selectedFiles,manifestFiles,classPathFiles);
		jar.addProgressListener(new JCProgressHelper(gui).createProgressListener());

               	String jarName = filename.getText();
		ZipOutputStream output = null;
                // Only the file name part is checked for a dot, so "/tmp/v1.0/app" still gets an
                // extension and becomes "/tmp/v1.0/app.jar" in JAR mode or "/tmp/v1.0/app.zip" in
                // ZIP mode.
                if(jarName != null && new File(jarName).getName().indexOf('.') < 0)
                {
                	if(isJar)
                        	jarName = jarName + ".jar";
                      	else
                       		jarName = jarName + ".zip";
                }
                else
                	if(jarName.endsWith(".zip") || jarName.endsWith(".ZIP"))
               		isJar = false;
                
		try
		{
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(jarName));
			output = new ZipOutputStream(bos);
			boolean compressed = false;

			// Levels 1 to 9 write DEFLATED entries at that level; 0 or any value outside the range
			// writes STORED entries, and the flag tells JarInfo which was chosen.
			if (compress>0 && compress<=9)
			{
				output.setLevel(compress);
				output.setMethod(ZipOutputStream.DEFLATED);
				compressed = true;
			}
                        else
                        {
                                output.setMethod(ZipOutputStream.STORED);
                                compressed = false;
                        }
                	// The possibly overridden isJar picks between the JAR and ZIP writers.
                	if(isJar)
                		jar.createJar(output, compressed);
                	else
                		jar.createZip(output, compressed);
                        output.flush();
			output.close();
		}
                catch(IllegalArgumentException e)
              	{
			// Report any files that were not found.
	               	String[] bad = null;
			try
			{
		               	bad = jar.getMissingFiles();
	               		if(bad!=null && bad.length > 0)
		 		{	
					// Each missing path goes on its own line, and the whole block fills the single
					// argument of the localized pattern through MessageFormat.
					String s = "\n";
		                	for(int i = 0; i < bad.length;i++)
		                        	s = s + bad[i] + "\n";
					JarMasterLocaleManager lm = gui.getLocaleManager();
					String pattern = lm.getString("ListFilesNotFoundMessage");
					Object[] arguments = {s};
					s = MessageFormat.format(pattern,arguments);
	                       		JCMessageHelper.showError(lm.getString("FileNotFound"), s);
		               	}
				if(output!=null)
				{
					try
					{
						output.flush();
						output.close();
					}
					catch(IOException e2){}
				}
			}
			catch(JCProgressAbortedException canceled){}
               	}
		catch(JCProgressAbortedException canceled)
		{
			// After an abort the stream is closed and the method returns without opening a frame.
			if(output!=null)
			{
				try
				{
					output.close();
				}
				catch(IOException e2){}
			}
			return;
		}
		catch(IOException e)
		{
                        // An I/O failure shows an error, closes the stream and returns without
                        // opening a frame.
                        JCMessageHelper.showError(lm.getString("ErrorCreatingJar"), lm.getString("CheckClasspathMessage"));
			if(output!=null)
			{
				try
				{
					output.close();
				}
				catch(IOException e2){}
			}
			return;
		}
		// Opens the written file in a new MDI frame and records it as a recent file; a null frame
		// stops before either step.
		JCMDIFrame frame = JarView.createJarViewFrame(new File(jarName),gui);
		if(frame==null)
			return;
		gui.addMDIFrame(frame);
		gui.addRecentFile(jarName);
	}

}
