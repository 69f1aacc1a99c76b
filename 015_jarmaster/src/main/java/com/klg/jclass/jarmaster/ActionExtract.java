package com.klg.jclass.jarmaster;

import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.jar.JarEntry;
import com.klg.jclass.util.progress.JCProgressEvent;
import com.klg.jclass.util.progress.JCProgressListener;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCGridLayout;
import com.klg.jclass.util.swing.JCMessageHelper;
import com.klg.jclass.util.swing.JCProgressHelper;
import com.klg.jclass.util.swing.JCRowLayout;
import com.klg.jclass.util.swing.JCSwingWorker;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

/**
 * This class implements functionality for the "Extract" menu item of {@link GUI}.
 * This action creates a dialog for the user to select a destination directory
 * and whether all or only the selected files are extracted from the JAR file.
 * It also allows you to determine whether or not the package name is used.
 * The extraction is processed using a
 * {@link com.klg.jclass.util.progress.JCProgressListener JCProgressListener}.
 * The progress information can be used to create a custom progress dialog.
 */
public class ActionExtract extends JCAction
{
  /**
   * Static, so one extract dialog and one chooser are built on first use and then reused by every
   * later call.
   */
  protected static JDialog dialog             = null;
  protected static JFileChooser chooser       = null;

  protected JTextField text                   = null;
  protected JButton browseButton;
  protected JRadioButton selectedExtract;
  protected JCheckBox cbox                    = null;
  protected GUI gui;
  protected JCListenerList progressListeners;
  /**
   * Flipped by the overwrite checkbox. It is copied into currentOverwrite at the start of each
   * extraction run.
   */
  protected boolean overwrite                 = false;

  /**
   * Both flags are reset at the start of every run. "No to all" clears useOverwritePopup, so
   * existing files are then skipped without asking. "Yes to all" sets currentOverwrite, so
   * existing files are then overwritten without asking.
   */
  protected boolean useOverwritePopup;
  protected boolean currentOverwrite;
  protected OverwriteDialog overwriteDialog   = null;

  protected JarMasterLocaleManager lm = null;


  /**
 	 * Creates an extract action for the given {@link GUI}.
   * The locale manager of the {@link GUI} is used to access localized messages.
   * @param gui The parent frame.
   */
  public ActionExtract(GUI gui)
  {
    super(gui.getLocaleManager().getString("Extract Menu Item"),
		      gui.getLocaleManager().getMnemonic("Extract Mnemonic"),
					null);
    this.gui = gui;
    lm = gui.getLocaleManager();
    // Every extraction reports to a default progress display on the GUI, in addition to any
    // listeners added later.
    addProgressListener(new JCProgressHelper(gui).createProgressListener());
  }

  /**
  * Add a progress listener to this progress object.
  * This provides a mechanism to get communication information
  * from the progress being extracted.
  */
  public void addProgressListener(JCProgressListener listener)
  {
    progressListeners = JCListenerList.add(progressListeners, listener);
  }

  /**
  * Event fired when a new extraction process is started.
  *
  * @param e The current progress event.
  */
  protected void fireProcessBegin(JCProgressEvent e)
  {
    // A null event is dropped before any listener sees it.
    if (e == null)
      return;
    Enumeration list = JCListenerList.elements(progressListeners);
    while(list.hasMoreElements())
      ((JCProgressListener)list.nextElement()).processingBegin(e);
  }

  /**
  * Event fired when a new zip entry is being extracted from the JAR file.
  *
  * @param e The current progress event.
  */
  public void fireProcessUnit(JCProgressEvent e)
  {
    if (e == null)
      return;
    Enumeration list = JCListenerList.elements(progressListeners);

    while(list.hasMoreElements())
      ((JCProgressListener)list.nextElement()).processingUnit(e);
  }

  /**
  * Event fired when the extraction process is finished.
  *
  * @param e The current progress event.
  */
  public void fireProcessEnd(JCProgressEvent e)
  {
    if (e == null)
      return;
    Enumeration list = JCListenerList.elements(progressListeners);
    while(list.hasMoreElements())
      ((JCProgressListener)list.nextElement()).processingEnd(e);
  }

  /**
  * Event fired when there is a problem extracting from the JAR file.
  *
  * @param e The current progress event.
  */
  public void fireProcessError(JCProgressEvent e)
  {
    if (e == null)
      return;
    Enumeration list = JCListenerList.elements(progressListeners);
    while(list.hasMoreElements())
      ((JCProgressListener)list.nextElement()).processingError(e);
  }

  /**
  * Brings up a new dialog for the user to choose the destination of the
  * extraction from the current JAR file.
  */
  public void actionPerformed(ActionEvent evt)
  {
    // Check to make sure we have a JAR file to even look at here!
    JarView view = gui.getJarView();
    if (view == null)
      return;
    // Check and see what entries are currently selected in the JAR file display
    TreePath[] paths = view.getTreeTable().getSelectionPaths();

    Object bf = null;
    // The widgets are built only once. The selection-dependent state below is refreshed on every
    // call.
    if (dialog == null){
      dialog = new JDialog();
      dialog.setTitle(lm.getString("Extract Files Menu Item"));
      // Six rows: the label, the path row, the file choice, the package-names box, the overwrite
      // box and the buttons.
      dialog.getContentPane().setLayout(new JCGridLayout(6, 1, 0, 20));

      JLabel label = new JLabel(lm.getString("ExtractTo"));
      dialog.getContentPane().add(label);

      JPanel pane = new JPanel();
      pane.setLayout(new JCRowLayout(0));
      text = new JTextField(20);
      pane.add(text);

      pane.add(JCBrace.createHorizontalBrace(10));
      browseButton = new JButton(lm.getString("ActionBrowse"));
      browseButton.addActionListener(new browseListener());
      pane.add(browseButton);
      dialog.getContentPane().add(pane);


      JPanel cpane = new JPanel();
      cpane.setLayout(new JCGridLayout(2, 1));
      cpane.setBorder(new TitledBorder(lm.getString("Files")));
      ButtonGroup bg = new ButtonGroup();

      JRadioButton rb = new JRadioButton(lm.getString("AllFiles"), true);

      selectedExtract = new JRadioButton(lm.getString("SelectedFiles"));
      bg.add(rb);
      bg.add(selectedExtract);
      cpane.add(rb);
      cpane.add(selectedExtract);
      dialog.getContentPane().add(cpane);


      cbox = new JCheckBox(lm.getString("UsePackageNames"), true);
      dialog.getContentPane().add(cbox);

      // The box starts unchecked to match overwrite = false. The listener flips the field instead
      // of reading the box, so the two stay in step only while every change goes through this box.
      JCheckBox overwriteBox = new JCheckBox(lm.getString("OverwriteFiles"), false);
      overwriteBox.addActionListener(new overwriteSelectListener());
      dialog.getContentPane().add(overwriteBox);

      // Pane to hold the extract, cancel and help buttons
      JPanel pane2 = new JPanel();
      pane2.setLayout(new JCGridLayout(1, 3, 10, 0));

      JButton extract = new JButton(lm.getString("Extract Menu Item"));
      extract.addActionListener(new extractListener());

      JButton cancel = new JButton(lm.getString("ActionCancel"));
      cancel.addActionListener(new cancelListener());

      JButton helpButton = new JButton(lm.getString("ActionHelp"));
      helpButton.addActionListener(new ActionHelpContents());

      pane2.add(extract);
      pane2.add(cancel);
      pane2.add(helpButton);

      dialog.getContentPane().add(pane2);
    }

    // "Selected files" is enabled, and chosen by default, only when the tree has a selection.
    if (paths != null && paths.length > 0){
      selectedExtract.setEnabled(true);
      selectedExtract.setSelected(true);
    } else {
      selectedExtract.setEnabled(false);
      selectedExtract.setSelected(false);
    }

    // The destination is cleared each time, so a path from an earlier run is not reused.
    text.setText(null);

    dialog.pack();
    dialog.setLocationRelativeTo(gui);
    dialog.setVisible(true);
  }


 /**
  * Responsible to do the actual extraction given a file and a zip file.
  */
  protected void doExtract(File outFile, ZipFile file, ZipEntry entry, String fileName)
  {
    // Parent directories are created first. If mkdirs fails, the stream open below throws
    // FileNotFoundException.
    String s = outFile.getParent();

    // Create the appropriate directory structure for the new file
    File dirPath = new File(s);
    dirPath.mkdirs();
    // A failure on one entry is ignored here, so the caller goes on with the next entry.
    try{
      InputStream inStream = file.getInputStream(entry);
      if (inStream == null)
        return;

      FileOutputStream f = null;
      try {
        // Throws FileNotFoundException if there is any problem creating the file
        f = new FileOutputStream(fileName);

        // Copies in 512-byte chunks. Only is bytes are written, because the last chunk is usually
        // short.
        byte b[] = new byte[512];
        int is = 0;
        while ((is = inStream.read(b,0,b.length)) != -1){
          f.write(b,0,is);
        }
        f.flush();
      } finally {
        try {
          if (f != null)
            f.close();
        } finally {
          inStream.close();
        }
      }

      // Set the file time to the date which has been stored in the jar file
      File newFile = new File(fileName);
      // The time is set after close so that the write does not reset it.
      newFile.setLastModified(entry.getTime());

    } catch (FileNotFoundException fnfe){
      //not much I can do here so I will just fall through for now
    } catch (IOException ioe){
      //not much I can do here so I will just fall through for now
    }

  }

 /**
  * Main listener class which creates a new thread to do the extraction thereby
  * freeing up the display and allowing for a {@link com.klg.jclass.util.swing.JCProgressDialog progress dialog}.
  */
  protected class extractListener implements ActionListener
  {
  	public void extractFile(String directory, ZipEntry entry, ZipFile file)
    {
      // A directory entry ("demo/") is no file to write; the files under it make their folders.
      if (entry.isDirectory())
        return;
      // Entry names are normalized to '/' so that lastIndexOf("/") finds the last directory
      // boundary.
      String zipEntryName = entry.getName().replace(GUI.fileSeparator.charAt(0), '/');
      String fullFileName = null;
      // Without package names only the last segment is kept: "com/a/B.class" becomes "B.class". A
      // name ending in "/" or starting with its only "/" is left unchanged.
      if (!cbox.isSelected()){
        int index = zipEntryName.lastIndexOf("/");

        //prevent index out of bounds
        if (index > 0 && (index+1) < zipEntryName.length()){
          zipEntryName = zipEntryName.substring((index+1));
        }
      }
      // directory always ends with "/" here, so plain concatenation gives the path.
      fullFileName = directory + zipEntryName;

      File outFile = new File(fullFileName);
      // Entries that resolve outside the destination, such as "../x", are skipped.
      if (!isInsideDirectory(directory, outFile))
        return;
      // An existing file is either asked about or skipped silently. Either way this method
      // returns, and the dialog's buttons do any extraction. The dialog is modal, so the next
      // entry waits for the answer.
      if (outFile.exists() && !currentOverwrite){
        if (useOverwritePopup) {
          // One dialog is reused for all entries. update() and formatLabel() point it at the
          // current file.
          if (overwriteDialog == null)
             overwriteDialog = new OverwriteDialog(ActionExtract.this, outFile, file, entry, fullFileName);
          else {
            overwriteDialog.update(outFile, file, entry, fullFileName);
            overwriteDialog.formatLabel();
          }
          overwriteDialog.pack();
          Dimension size = overwriteDialog.getSize();
          Dimension guiSize = gui.getSize();
          // Centred horizontally and placed one fifth down. For a 1000x800 GUI and a 400x200
          // dialog this gives (300, 120) from the GUI's corner.
          overwriteDialog.setLocation(gui.getX() + (guiSize.width - size.width) / 2,
          gui.getY() + (guiSize.height - size.height) / 5);
          overwriteDialog.setVisible(true);
        } 
        return;
      }

      doExtract(outFile, file, entry, fullFileName);
    }

    private boolean isInsideDirectory(String directory, File outFile)
    {
      try {
        // Canonical paths resolve ".." and links. The trailing separator keeps "/out" from
        // accepting "/outside/x". If the path cannot be resolved, the entry counts as outside.
        String base = new File(directory).getCanonicalPath();
        if (!base.endsWith(File.separator))
          base += File.separator;
        return outFile.getCanonicalPath().startsWith(base);
      } catch (IOException ioe) {
        return false;
      }
    }

    public void actionPerformed(ActionEvent evt)
    {
      new JCSwingWorker()
      {

        public void start()
        {
          // The options dialog is hidden before extraction; construct() does the work.
          dialog.setVisible(false);
        } // start()

        public Object construct()
        {
          ZipFile file = null;
          String fileName = lm.getString("ExtractJAR");

          // File name to zip the entries into.
          String final_destination = text.getText();
          // An empty destination stops the run before the archive is opened.
          if (final_destination == null || final_destination.length() == 0){
            String msg = lm.getString("NoDestination");
            JCMessageHelper.showError(msg, msg);
            return null;
          }
          //paths come in as file paths so make them the same format.
          final_destination = final_destination.replace(GUI.fileSeparator.charAt(0), '/');

          // A trailing "/" lets extractFile append entry names directly: "out" + "com/A.class"
          // gives "out/com/A.class".
          if (!final_destination.endsWith("/"))
            final_destination += "/";

          // Check to see if the directories exist
          File f = new File(final_destination);
          // Only NO_OPTION cancels; closing the prompt continues. The directory itself is made
          // later by mkdirs in doExtract.
          if (!f.exists()){
            Object[] args = new Object[1];
            args[0] = text.getText();
            String st1 = MessageFormat.format(lm.getString("NoDirectory"), args);
            String st2 = lm.getString("Create Directory Menu Item");
            int n = JOptionPane.showConfirmDialog(gui, st1, st2, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (n == JOptionPane.NO_OPTION){
              st1 = lm.getString("ExtractCancelled");
              JCMessageHelper.showError(st1, st1);
              return null;
            }
          }

          // Open the zip file
          String sourceZipFile = gui.getJarView().getJarName();
          file = null;
          try {
            // If the archive cannot be opened, the run ends with an error message and no progress events.
            file = new ZipFile(sourceZipFile);
          }catch (IOException ioe) {
            JCMessageHelper.showError(lm.getString("InvalidJar"), lm.getString("ErrorReadingJarMessage"));
            return null;
          }

          // Per-run reset: the popup is enabled again, and the overwrite mode starts from the
          // checkbox.
          useOverwritePopup = true;
          currentOverwrite  = overwrite;

          // Iterate through the current selected entries and extract those
          if (selectedExtract.isSelected()){
            // The selection is read again now, so it may differ from the one seen when the dialog
            // opened.
            TreePath[] paths = gui.getJarView().getTreeTable().getSelectionPaths();
            if (paths == null)
              paths = new TreePath[0];
            String st3 = lm.getString("BeginExtract");
            // Total is paths.length, units are 0-based indexes, and the end event reports
            // total/total.
            JCProgressEvent event = new JCProgressEvent(gui, -1, st3, fileName,
                                                        paths.length, 0);
            fireProcessBegin(event);

            for (int i = 0; i < paths.length; i++){
              JarEntry jarEntry = (JarEntry)paths[i].getLastPathComponent();
              // A node with no matching entry is skipped without a unit event, but it still counts
              // toward the total.
              ZipEntry entry = file.getEntry(jarEntry.getFileName());
              if (entry == null)
                continue;
              event = new JCProgressEvent(gui, -1, entry.getName(), fileName, paths.length, i);
              fireProcessUnit(event);
              extractFile(final_destination, entry, file);
            }
            st3 = lm.getString("Complete");
            event = new JCProgressEvent(gui, -1, st3, fileName, paths.length, paths.length);
            fireProcessEnd(event);
          }else {
            String st3 = lm.getString("BeginExtract");
            // With all files the total is unknown (-1). counter counts entries from 1, and the end
            // event reports -1.
            JCProgressEvent event = new JCProgressEvent(gui, 0, st3, fileName, -1, 0);
            fireProcessBegin(event);
            Enumeration enumeration = file.entries();
            int counter = 0;
            // Extract all the entries of this zip file
            while (enumeration.hasMoreElements()){
              ZipEntry entry = (ZipEntry)enumeration.nextElement();
              counter++;
              event = new JCProgressEvent(gui, -1, entry.getName(), fileName, -1, counter);
              fireProcessUnit(event);
              extractFile(final_destination, entry, file);
            }
            st3 = lm.getString("Complete");
            event = new JCProgressEvent(gui, -1, st3, fileName, -1, -1);
            fireProcessEnd(event);
          }
          try{
            // Closing after the loop is possible because overwrite prompts are modal and finish
            // before the next entry.
            file.close();
          }catch (IOException ioe) {}

          return null;
        }
      };
    }//actionPerformed
  }

  /**
  * Method performed when the user clicks the "cancel" button.
  * This makes the extraction dialog invisible.
  */
  protected class cancelListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      // Only hides the dialog; its fields keep their values for the next showing.
      dialog.setVisible(false);
    }
  }

  protected class overwriteSelectListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      // Flips on every click instead of reading the checkbox state.
      overwrite = !overwrite;
    }
  }


  /**
   * Modal prompt for an existing file. Yes extracts it, No skips it, and the "to all" buttons also
   * fix the answer for the rest of the run.
   */
  protected static class OverwriteDialog extends JDialog
  {
    protected File f;
    protected ZipFile zipFile;
    protected ZipEntry zipEntry;
    protected String fileName;
    protected JLabel label;
    final ActionExtract extract;


    public OverwriteDialog(ActionExtract extract, File oFile, ZipFile zFile, ZipEntry zEntry, String fName)
    {
      // Modal and owned by the GUI frame.
      super(extract.gui, extract.lm.getString("OverwriteFiles"), true);
      this.extract = extract;
      update(oFile, zFile, zEntry, fName);

      // pack() in extractFile replaces this size before each showing.
      setSize(400, 200);
      Container cont = getContentPane();

      cont.setLayout(new JCColumnLayout(0));

      label = new JLabel();
      formatLabel();
      cont.add(label);
      cont.add(JCBrace.createVerticalBrace(20));
      cont.add(createButtonPanel());
      cont.add(JCBrace.createVerticalBrace(10));
    }


    protected void formatLabel()
    {
      String pattern = extract.lm.getString("QueryOverwriteFiles");
      Object[] args = new Object[1];
      args[0] = fileName;
      label.setText(MessageFormat.format(pattern, args));
    }

    protected void update(File oFile, ZipFile zFile, ZipEntry zEntry, String fName)
    {
      f = oFile;
      zipFile = zFile;
      zipEntry = zEntry;
      fileName = fName;
    }


    protected void popDown()
    {
      setVisible(false);
      // Repaints the GUI where the prompt covered it.
      extract.gui.repaint();
    }

    protected JPanel createButtonPanel()
    {
      JPanel pane = JCBox.createHorizontalBox();

      JButton yes = new JButton(extract.lm.getString("ActionYes"));
      yes.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent evt)
          {
            extract.doExtract(f, zipFile, zipEntry, fileName);
            popDown();
          }
        }
      );

      JButton yesAll = new JButton(extract.lm.getString("ActionYesToAll"));
      yesAll.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent evt)
          {
            extract.currentOverwrite = true;
            extract.doExtract(f, zipFile, zipEntry, fileName);
            popDown();
          }
        }
      );


      JButton no = new JButton(extract.lm.getString("ActionNo"));
      no.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt)
        {
          popDown();
        }
      });

      JButton noAll = new JButton(extract.lm.getString("ActionNoToAll"));
      noAll.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt)
        {
          extract.useOverwritePopup = false;
          popDown();
        }
      });

      pane.add(yes); pane.add(JCBrace.createHorizontalBrace(10));
      pane.add(yesAll); pane.add(JCBrace.createHorizontalBrace(10));
      pane.add(no); pane.add(JCBrace.createHorizontalBrace(10));
      pane.add(noAll);

      return pane;

    }
  }


 /**
  * Pops up a {@link JFileChooser JFileChooser} dialog for choosing the destination directory.
  */
  protected class browseListener implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      if (chooser == null){
        chooser = new JFileChooser();

        chooser.setDialogTitle(lm.getString("SelectDestination"));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      }
      int option = chooser.showOpenDialog(gui);
      // Cancelling the chooser leaves the field as it was.
      if (option == JFileChooser.APPROVE_OPTION){
        File file = chooser.getSelectedFile();
        text.setText(file.toString());
      }
      // Brings the extract dialog back in front after the chooser closes.
      dialog.toFront();
    }
  }

}
