package com.klg.jclass.util.internal;

import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
    The about dialog box for JClass.

    <p>
    Call <code>setMessage()</code> to replace the default text with the relevant information for the product.
    To display the dialog, use <code>pack()</code> followed by <code>setVisible(true)</code>.
*/
public class AboutDialog extends JDialog
implements WindowListener, ActionListener {


    /** Default message text. */
    protected static final String IDE_TEXT = "";

    /** String that appears in all lite versions.
     */
    protected static final String IDE_PREAMBLE =
        "<P>You are using a LITE version of a JClass product. This version is permanently enabled, "
        + "but is missing many of the advanced features found in the full product. "
        + "To evaluate or purchase the full product, please visit "
        + "<A HREF=\"http://www.vendor.example/jclass\">http://www.vendor.example/jclass</A>"
        + ".<p>";

    /** The current message.
     */
    protected String message = null;

    /** The parent component.
     */
    protected Component supercomp = null;

    /** The OK button at the bottom of the panel.
     */
    protected JButton okb = new JButton( "OK" );


    /**
     * Shown only when the constructor gets a listener. It then starts selected, and that listener
     * receives its item events.
     */
    protected JCheckBox noMoreCB =
        new JCheckBox( "Don't bring up this dialog again" );

    /** The scroller containing the html display pane.
     */
    protected JScrollPane scroller = null;

    /** The html pane that displays the message.
     */
    protected JCHTMLPane htmlPane = null;

    /** A panel for adding series of items.
     */
    protected JPanel pnl1 = new JPanel();

    /** Create an AboutDialog with no current message.
     */
    public AboutDialog() {
        // Passing null means no checkbox is added, so only the OK button sits in the bottom panel.
        this( null );
    }

    /**
        Create an AboutDialog, and add the noMore listener if not null.
    */
    public AboutDialog( ItemListener noMoreListener ) {
        // The dialog listens to itself so that closing the window only hides it (see
        // windowClosing).
        addWindowListener( this );
        getContentPane().setLayout( new BorderLayout( 5, 5 ) );

        // init message to IDE text
        setMessage( IDE_TEXT );

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // config panel
        pnl1.setLayout( gbl );

        // checkbox is visible only if user has requested it
        gbc.gridwidth = 1;
        // -1 is GridBagConstraints.RELATIVE. gridy alone decides the row, so the checkbox sits on
        // row 0 and OK sits on the row below it.
        gbc.gridx = -1;
        gbc.gridy = 0;
        if( noMoreListener != null ) {
            // The checkbox is made selected, and the listener is handed a SELECTED event for it
            // before the dialog is shown.
            noMoreCB.addItemListener( noMoreListener );
            noMoreCB.setSelected( true );
            noMoreListener.itemStateChanged(
                                            new ItemEvent(
                                                          noMoreCB,
                                                          0,
                                                          noMoreCB.getLabel(),
                                                          ItemEvent.SELECTED ) );
            pnl1.add( noMoreCB, gbc );
            gbc.gridy++;
        }
        pnl1.add( okb, gbc );
        // "South" is the BorderLayout.SOUTH constraint. The message scroller takes "Center" and
        // the icon takes "North".
        getContentPane().add( "South", pnl1 );


        // icon
        getContentPane().add(
            "North", new JLabel( JClassInfo.makeKLIcon( (Color)null ) )
        );

        // OK does the same as closing the window: it hides the dialog.
        okb.addActionListener( this );
    }

    /** Set the message to be displayed in the About dialog.
        The default headings with information and support links
        are appended to the given text. If the default message text is
        sufficient, pass the empty string to set the message text.

        You can also call <code>setLimitedMessage</code>
        for lite versions.

        @param msg The message text to be displayed in the
            about dialog. It can be any valid HTML text.
    */
    public void setMessage( String msg ) {
        // fill in default headings
        StringBuffer sb = new StringBuffer();
        // The caller's text comes before the standard link tables. A null msg is appended as the
        // text "null".
        sb.append( msg );
        sb.append( "<font size=2>" );
        sb.append( "For information about JClass products:" );
        sb.append( "<TABLE>" );
        sb.append( "<TR><TD>JClass General Info:</TD>");
        sb.append( "<TD><A HREF=");
        sb.append( "http://www.vendor.example/jclass/index.html" );
        sb.append( ">" + "http://www.vendor.example/jclass/" );
        sb.append( "</A></TD></TR>");
        sb.append( "<TR><TD>JClass Developers Forum:</TD>");
        sb.append( "<TD><A HREF=");
        sb.append( "news://news.vendor.example/vendor.forum.jclass" );
        sb.append( ">" + "news://news.vendor.example/vendor.forum.jclass" );
        sb.append( "</A></TD></TR>");
        sb.append( "</TABLE>" );
        sb.append( "<p>" );
        sb.append( "<font size=2>" );
        sb.append( "For product documentation and support:" );
        sb.append( "<TABLE>");
        sb.append( "<TR><TD>Local:</TD><TD>JCLASS_HOME/docs</TD></TR>");
        sb.append( "<TR><TD>Online at Example Vendor:</TD>");
        sb.append( "<TD><A HREF=");
        sb.append( "http://www.vendor.example/jclass/" );
        sb.append( ">" + "http:/www.vendor.example/jclass" );
        sb.append( "</A></TD></TR>" );
        sb.append( "<TR><TD>Download Centre:</TD>" );
        sb.append( "<TD><A HREF=");
        sb.append( "http://www.vendor.example/dload" );
        sb.append( ">" + "http://www.vendor.example/dload" );
        sb.append( "</A></TD></TR>" );
        sb.append( "<TR><TD>Knowledge Base:</TD>" );
        sb.append( "<TD><A HREF=" );
        sb.append( "http://www.vendor.example/cgi-bin/jcl_search.cgi" );
        sb.append( ">" + "http://www.vendor.example/cgi-bin/jcl_search.cgi" );
        sb.append( "</A></TD></TR>" );
        sb.append( "</TABLE>" );
        sb.append( "<p>" );
        // Each call replaces the whole message, and init rebuilds the display from it.
        message = sb.toString();
        init();
    }

    /** Set an about message for limited editions.
    */
    public void setLimitedMessage() {
        // The lite notice takes the place of caller text, so the standard link tables still follow
        // it.
        setMessage( IDE_PREAMBLE  );
    }

    /**
     * Runs on every setMessage call, including from the constructor. The old scroller must go
     * first or a second pane would be added.
     */
    private void init() {
        // drop the previous message display before adding a new one
        if( scroller != null )
            remove( scroller );

        htmlPane = new JCHTMLPane( message );
        // The pane takes the dialog's background so the text does not sit on a different colour.
        htmlPane.setBackground( getBackground() );
        htmlPane.setEditable( false );
        scroller = new JScrollPane( htmlPane );
        // The 500x500 preferred size is what pack() uses to size the dialog.
        scroller.setPreferredSize( new Dimension( 500, 500 ) );
        getContentPane().add( "Center", scroller );
    }

    /* WindowListener methods */

    public void windowClosing( WindowEvent e ) {
        // The dialog is hidden, not disposed, so the same instance and message can be shown again.
        setVisible( false );
    }
    public void windowActivated( WindowEvent e ) {}
    public void windowClosed( WindowEvent e ) {}
    public void windowDeactivated( WindowEvent e ) {}
    public void windowDeiconified( WindowEvent e ) {}
    public void windowIconified( WindowEvent e ) {}
    public void windowOpened( WindowEvent e ) {}

    /* ActionListener methods */

    public void actionPerformed( ActionEvent e ) {
        setVisible( false );
    }

}
