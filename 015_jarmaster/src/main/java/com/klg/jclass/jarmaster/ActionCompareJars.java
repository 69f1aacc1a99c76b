package com.klg.jclass.jarmaster;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.util.swing.JCAction;
import com.klg.jclass.util.swing.JCBrace;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCGridLayout;
import com.klg.jclass.util.swing.JCMessageHelper;
import com.klg.jclass.util.swing.JCRowLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipFile;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * This action is used for displaying and comparing the contents of two Jars.
 **/
public class ActionCompareJars extends JCAction {

    //the gui class
    protected GUI gui;

    //the dialog responsible for obtaining the names of the Jars to be compared
    protected JDialog dialog = null;

    //select the names of the two Jars using the combo boxes
    protected JComboBox jarCombo1, jarCombo2;

    //allow the user to select the Jars from a fileChooser
    protected JFileChooser chooser = null;
    /**
     * Used to tell which combo box a browsed file goes to. Any source other than browse1 goes to
     * jarCombo2.
     */
    protected JButton browse1 = null, browse2 = null;


    public ActionCompareJars( GUI gui) {
        super( gui.getLocaleManager().getString( "Compare JARs Menu Item"),
            gui.getLocaleManager().getMnemonic( "Compare JARs Mnemonic"), null);
        this.gui = gui;
    }

    /**
     * Creates the dialog used to get the names of the jarFiles, jar1 and jar2,
     * which need to be compared.
     */
    public void actionPerformed( ActionEvent ev) {
        // The dialog is built once and reused. Only the combo box contents are refreshed on each
        // opening.
        if( dialog == null) {
            JarMasterLocaleManager lm = gui.getLocaleManager();
            // Owned by a new frame rather than the gui, and modal until OK or Cancel hides it.
            dialog = new JDialog( new JFrame(), lm.getString( "Compare JARs Menu Item"), true);
            Container c = dialog.getContentPane();
            c.setLayout( new JCColumnLayout(0));

            JPanel panel = new JPanel();
            // Two rows of label, combo box and Browse button. The add order below fills each row
            // left to right.
            panel.setLayout( new JCGridLayout(2, 3, 5, 10));
            panel.add( new JLabel( lm.getString( "CompareFirstJar")));
            jarCombo1 = new JComboBox<>();
            jarCombo1.setEditable( true);
            jarCombo1.setPreferredSize( new Dimension( 250, 25));
            panel.add( jarCombo1);
            // A single listener serves both Browse buttons and tells them apart by the event
            // source.
            JarDialog jarDialog = new JarDialog();
            browse1 = new JButton( lm.getString( "ActionBrowse"));
            panel.add( browse1);
            browse1.addActionListener( jarDialog);
            panel.add( new JLabel( lm.getString( "CompareSecondJar")));
            jarCombo2 = new JComboBox<>();
            jarCombo2.setEditable( true);
            jarCombo2.setPreferredSize( new Dimension( 250, 25));
            panel.add( jarCombo2);
            browse2 = new JButton( lm.getString( "ActionBrowse"));
            panel.add( browse2);
            browse2.addActionListener( jarDialog);
            c.add( panel);
            
            c.add( JCBrace.createVerticalBrace(10));

            JPanel panel1 = new JPanel();
            panel1.setLayout( new JCRowLayout(0));

            JButton ok = new JButton( lm.getString( "ActionOkay"));
            JButton cancel = new JButton( lm.getString( "ActionCancel"));
            JButton help = new JButton( lm.getString( "ActionHelp"));

            lm.add( "com.klg.jclass.jarmaster.resources.LocaleHelpFileInfo");
            help.addActionListener( new ActionHelpContents( 
                lm.getString( "Action Compare Jars Help File")));

            panel1.add( ok);
            panel1.add( cancel);
            panel1.add( help);
            ok.addActionListener( new okListener());
            cancel.addActionListener( new cancelListener());
            c.add( panel1);

            c.add( JCBrace.createVerticalBrace(10));
            dialog.setLocationRelativeTo( gui );
            dialog.pack();
        }
        // The lists are rebuilt from the JARs open right now. If the result is null, the previous
        // lists stay.
        String [] jarFiles = gui.getOpenJars();
        if( jarFiles != null) {
            jarCombo1.setModel(new DefaultComboBoxModel<>( jarFiles));
            jarCombo2.setModel(new DefaultComboBoxModel<>( jarFiles));
        }
        // The editable fields are cleared on every opening, so no stale path from the last
        // comparison remains.
        jarCombo1.getEditor().setItem( null);
        jarCombo2.getEditor().setItem( null);
        dialog.setVisible( true);
    }


    /**
     * This fileChooser is used to browse to the location of the Jars to be compared.
     */
    class JarDialog implements ActionListener {
        public void actionPerformed( ActionEvent aev){
            JarMasterLocaleManager lm = gui.getLocaleManager();
            // Created once and shared by both Browse buttons, so it remembers the last directory
            // between them.
            if( chooser == null) {
                chooser = new JFileChooser();
                chooser.setFileSelectionMode( JFileChooser.FILES_ONLY);
                chooser.setDialogTitle( lm.getString( "Select JAR Menu Item"));
            }

            // browse and set the selected jar as the given option in the combo box
            int retval = chooser.showDialog((Component)aev.getSource(), lm.getString( "ActionOkay"));
            if( retval == JFileChooser.APPROVE_OPTION) {
                String filename = chooser.getSelectedFile().getAbsolutePath();
                if( aev.getSource() == browse1)
                    jarCombo1.getEditor().setItem( filename);
                else
                    jarCombo2.getEditor().setItem( filename);
            }
        }
    }


    /**
     * Initializes a TreeTable to view the differences between the Jars
     * that will be specified.  After comparing the two Jars, if there is
     * a difference, the TreeTable containing this difference is added to 
     * a JCMDIFrame and displayed.  If there is no difference, an 
     * information dialog is displayed.
     */
    class okListener implements ActionListener{
        public void actionPerformed( ActionEvent aev) {
            JarMasterLocaleManager lm;
            try {
                lm = gui.getLocaleManager();
                // Hidden first, so the dialog is already closed when any error message below
                // appears.
                dialog.setVisible( false);
                // The editor item is whatever was typed or browsed, taken as a file path.
                CompareJarView jarView;
                // Both archives are closed right after construction, so CompareJarView must read
                // all it needs inside its constructor.
                try( ZipFile firstJar = new ZipFile( (String)jarCombo1.getEditor().getItem());
                     ZipFile secondJar = new ZipFile( (String)jarCombo2.getEditor().getItem())) {
                    jarView = new CompareJarView( gui, firstJar, secondJar);
                }

                // A null tree table means the archives have no difference. Only an information
                // message is shown.
                if( jarView.getTreeTable() == null) {
                    JCMessageHelper.showInformation( lm.getString( "Compare JARs Menu Item"), 
                        lm.getString( "CompareNoDifferenceMessage"));
                    return;
                }

                JCMDIFrame frame = jarView.getCompareJarViewFrame();
                if( frame == null) return;
                // Lets the frame be removed from the gui's MDI frames when it is closed.
                frame.addInternalFrameListener( new frameListener( ActionCompareJars.this));

                gui.addMDIFrame( frame);
            }
            catch( FileNotFoundException fe) {
                lm = gui.getLocaleManager();
                JCMessageHelper.showError( lm.getString( "FileNotFound"), 
                    lm.getString( "JarNotFoundMessage"));
                return;
            }
            catch( IOException e) {
                lm = gui.getLocaleManager();
                JCMessageHelper.showError( lm.getString( "InvalidJar"), 
                    lm.getString( "GiveValidJarMessage"));
                return;
            }
        }
    }


    class cancelListener implements ActionListener {
        public void actionPerformed( ActionEvent aev) {
            dialog.setVisible( false);
        }
    }

    //if the internal frame is closed, then the JCMDIFrame is
    //removed from the GUI's MDIFrame usage
    static class frameListener extends InternalFrameAdapter{
        private final ActionCompareJars compareJars;

        frameListener( ActionCompareJars compareJars) {
            this.compareJars = compareJars;
        }

        public void internalFrameClosed( InternalFrameEvent iev) {
            // The cast holds because this listener is only attached to frames from
            // getCompareJarViewFrame.
            compareJars.gui.removeMDIFrame( (JCMDIFrame)iev.getSource());
            compareJars.gui.repaint();
        }
    }
}
