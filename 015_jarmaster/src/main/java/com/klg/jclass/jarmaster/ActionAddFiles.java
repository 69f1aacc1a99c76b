package com.klg.jclass.jarmaster;

import com.klg.jclass.util.jar.JarInfo;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * This action is used for adding class files to the JAR archive.
 **/
public class ActionAddFiles extends JCAction {

    /**
     * Shared by every instance and created only on first use, so the chosen directory and settings
     * carry over from one invocation to the next.
     */
    protected static JFileChooser chooser = null;
    protected GUI gui;


    public ActionAddFiles(GUI gui) {
        super(gui.getLocaleManager().getString("Add Files Menu Item"),
            gui.getLocaleManager().getMnemonic("Add Files Mnemonic"),
            gui.getLocaleManager().getKeyStroke("Add Files Accelerator"));
        this.gui = gui;
    }


    /**
     * Action to add a class to the JAR file.
     */
    public void actionPerformed(ActionEvent ev) {
        JarView jarView = gui.getJarView();
        if( jarView == null) return;
        
        JarInfo jarInfo = jarView.getJarInfo();
        JarMasterLocaleManager lm = gui.getLocaleManager();
        // Set up once. Directories are selectable too, and the loop below expands each one through
        // DirectorySupportDialog.
        if( chooser == null ) {
            chooser = new MultiFileChooser();
            chooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES);
            chooser.setDialogTitle( lm.getString( "ChooserDialogTitle"));
            chooser.setMultiSelectionEnabled( true);
        }
        boolean modified = false;
        int retval = chooser.showDialog( gui, lm.getString( "Add Menu Item"));
        if( retval == JFileChooser.APPROVE_OPTION) {
            File[] files = chooser.getSelectedFiles();
            for( int i = 0; i < files.length; i++) {
                File file = files[i];
                if( file.isDirectory()) {
                    File[] classes = DirectorySupportDialog.showDialog( gui, file);
                    // A null result ends the whole action at once. The remaining selections are
                    // skipped, but files already added still mark the view modified.
                    if( classes == null) break;
                    for( int j = 0; j < classes.length; j++) {
                        // Once any add succeeds, modified stays true. Later failures cannot clear
                        // it.
                        modified |= addFileToJar( classes[j], jarInfo);
                    }
                }
                else {
                    modified |= addFileToJar( file, jarInfo);
                }
           }
            //if any classfile(s) added to the JarView, then the view is modified.
           if( modified) jarView.setModified( true);
        }
    }


    /**
     * Adds files to the jar archive. Converts the file separators in
     * file.getAbsolutePath() to '/' and verifies that
     * it resolves to the system classpath.  Creates a JarEntry for
     * the file and then adds it to the list.
     *
     * @param file The file to be added to the jar archive.
     * @param jarInfo The JarInfo object of the jar to be added to.
     * @return true if a file was successfully added to the jar archive;
     * false otherwise.
     */
    protected boolean addFileToJar( File file, JarInfo jarInfo) {
        // Only the first character of the separator is replaced. For example, C:\lib\a\B.class
        // becomes C:/lib/a/B.class, which puts it in the same form as the search path.
        String path = file.getAbsolutePath().replace( GUI.fileSeparator.charAt(0), '/');
        // The search path is read from java.class.path on every call, so a changed property
        // applies to the next add.
        File[] searchPath = JarInfo.getSearchPathFromClassPath( System.getProperty("java.class.path"));
	    String classPathLocation = JarInfo.getClassPathLocationFromAbsolutePath( path, searchPath);
        // A null or empty location means the file lies under no search path entry. The user is
        // told and nothing is added.
        if( classPathLocation == null || classPathLocation.length() <= 0 ) {
            JarMasterLocaleManager lm = gui.getLocaleManager();
            JCMessageHelper.showError( lm.getString( "FileNotFound"), 
                lm.getString( "CheckClasspathMessage"));
            return false;
        }

        // remove the classpath location part from the path
        path = path.substring( classPathLocation.length());

        return jarInfo.addJarEntryToList( path, classPathLocation);
    }
}
