package com.klg.jclass.jarmaster;

import com.klg.jclass.util.jar.JarInfo;
import com.klg.jclass.util.jar.ManifestTable;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * This action is used to delete files from the JAR archive.
 **/
public class ActionDeleteFiles extends JCAction {

    protected GUI gui;

    public ActionDeleteFiles( GUI gui) {
        super( gui.getLocaleManager().getString( "ActionDelete"),
            gui.getLocaleManager().getMnemonic( "ActionDeleteMnemonic"),
            gui.getLocaleManager().getKeyStroke( "ActionDeleteAccelerator"));
        this.gui = gui;
    }


    /**
     * Deletes the class file represented by the selected node in the
     * treeTable from the Jar.
     * Defers the deletion operation to the related GUI method.
     */
    public void actionPerformed( ActionEvent ev) {
        JarView jarView = gui.getJarView();
        if( jarView == null) return;
        
        JarMasterLocaleManager lm = gui.getLocaleManager();
        ManifestTable manifestTable = jarView.getManifestTable();
        JarInfo jarInfo = jarView.getJarInfo();

        //get the array of selected paths in the treeTable
        TreePath[] paths = jarView.getTreeTable().getSelectionPaths();
        //if nothing is selected, put out an information message and return
        if( paths == null || paths.length == 0) {
            JCMessageHelper.showInformation( null, lm.getString( "SelectDeleteFilesMessage"));
            return;
        }

        //set the appropriate query based on whether a
        //single file or multiple files are supposed to be deleted
        String message = null;
        // One argument fills the {0} placeholder in both query patterns.
        Object args[] = new Object[1];

        if( paths.length == 1) {
            // With a single selection, the query names the node by the toString of its last path
            // component.
            args[0] = paths[0].getLastPathComponent().toString();
            message = MessageFormat.format( lm.getString( "DeleteFileQuery"), args);
        }
        else {
            // With several selections, the query shows the count. For example, 3 selected rows
            // make {0} read 3.
            args[0] = new Integer( paths.length);
            message = MessageFormat.format( lm.getString( "DeleteItemsQuery"), args);
        }

        String title = lm.getString( "DeleteFiles");
        // Closing the confirm dialog returns neither Yes nor No, so it is treated like No and
        // nothing is deleted.
        int choice = JOptionPane.showConfirmDialog( gui, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        //if yes is clicked, then proceed to delete the selected entries
        if( choice == JOptionPane.YES_OPTION) {
            gui.deleteNodes( paths, jarInfo, manifestTable);
            // The view is marked modified whenever Yes is chosen, whatever deleteNodes actually
            // removed.
            jarView.setModified( true);
        }
    }
}
