package com.klg.jclass.jarmaster;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

/**
 * This action is used for displaying the dependencies of a Class.
 **/
public class ActionDependencyView extends JCAction {

    //the gui class
    protected GUI gui;


    public ActionDependencyView( GUI gui) {
        super( gui.getLocaleManager().getString( "Dependency Viewer Menu Item"),
            gui.getLocaleManager().getMnemonic( "Dependency Viewer Mnemonic"), null);
        this.gui = gui;
    }


    /**
     * Gets the selections in the treeTable and pass it as a parameter to the
     * createDependencyViewFrame which returns a JCMDIFrame containing the tree
     * representing the dependency of the selected class files.
     */
    public void actionPerformed( ActionEvent ev){
        JarView jarView = gui.getJarView();
        // With no open JAR view, the action does nothing and shows no message.
        if( jarView == null) return;
        
        //get the selected nodes
        TreePath[] paths = jarView.getTreeTable().getSelectionPaths();

        //if there are no paths selected, display an information dialog
        if( paths == null || paths.length == 0) {
            JCMessageHelper.showInformation( null,
                gui.getLocaleManager().getString( "SelectViewFilesMessage"));
            return;
        }

        // All selected paths go into one call, so a single frame covers every selected class.
        JCMDIFrame frame = DependencyView.createDependencyViewFrame( paths);
        gui.addMDIFrame( frame);
    }
}
