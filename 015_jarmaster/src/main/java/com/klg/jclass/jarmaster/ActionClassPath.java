package com.klg.jclass.jarmaster;

import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCBox;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

 /**
 * This action is used for modifying the CLASSPATH at
 * runtime. The CLASSPATH specified is the one that
 * is used for file lookup purposes. 
 **/

public class ActionClassPath extends JCAction {

    //our gui class
    protected GUI gui;
    //the dialog used for this action
    protected JDialog dialog = null;
    //the component used to modify the CLASSPATH
    protected ClassPathEditor editor = null;


    public ActionClassPath( GUI gui) {
        super( gui.getLocaleManager().getString( "CLASSPATH Menu Item"),
            gui.getLocaleManager().getMnemonic( "CLASSPATH Mnemonic"), null);
        this.gui = gui;
    }


    /**
     * Creates the dialog used for modifying the CLASSPATH used
     * for file lookup purposes.
     */
    public void actionPerformed( ActionEvent ev){
        // The dialog and editor are built only on the first use. Later invocations show the same
        // dialog again.
        if( dialog == null) {
            JarMasterLocaleManager lm = gui.getLocaleManager();
            // Modal, so the setVisible(true) call below blocks until OK or Cancel hides the
            // dialog.
            dialog = new JDialog( gui, lm.getString( "CLASSPATH Menu Item"), true);
            Container c = dialog.getContentPane();
            c.setLayout( new JCColumnLayout(0));
            c.add(JCBrace.createVerticalBrace(10));
            editor = new ClassPathEditor();
            c.add( editor);
            c.add(JCBrace.createVerticalBrace(20));

            JCBox box = JCBox.createHorizontalBox();
            JButton ok = new JButton( lm.getString( "ActionOkay"));
            JButton cancel = new JButton( lm.getString( "ActionCancel"));
            JButton help = new JButton( lm.getString( "ActionHelp"));

            // The help file bundle must be registered before its key is looked up on the next
            // line.
            lm.add( "com.klg.jclass.jarmaster.resources.LocaleHelpFileInfo");
            help.addActionListener( new ActionHelpContents( 
                lm.getString( "Action Class Path Help File")));

            ok.addActionListener( new okListener());
            cancel.addActionListener( new cancelListener());

            box.add( ok);
            box.add( JCBrace.createHorizontalBrace(10));
            box.add( cancel);
            box.add( JCBrace.createHorizontalBrace(10));
            box.add( help);
            dialog.getContentPane().add( box);
            dialog.pack();
            // Placed after pack so the final size is known when centering over the gui.
            dialog.setLocationRelativeTo( gui);
        }
        dialog.setVisible( true);
    }


    /**
     * This listener applies the CLASSPATH specified in this dialog
     * and closes the dialog.
     */
    class okListener implements ActionListener {
        public void actionPerformed( ActionEvent aev) {
            // Applied before hiding, so the new CLASSPATH is in effect once the modal call
            // returns.
            editor.applyClassPath();
            dialog.setVisible( false);
        }
    }


    /**
     * This listener closes the CLASSPATH dialog and resets the editor
     * to the current CLASSPATH.
     */
    class cancelListener implements ActionListener {
        public void actionPerformed( ActionEvent aev) {
            dialog.setVisible( false);
            // Edits are discarded by reloading the current java.class.path, so the next opening
            // starts from the value in effect.
            editor.setClassPath( System.getProperty("java.class.path"));
        }
    }
}
