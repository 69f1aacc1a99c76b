package com.klg.jclass.chart3d;

import com.klg.jclass.chart3d.resources.LocaleBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/* package */
class ErrorDialog extends JDialog implements ActionListener {
    /**
     * One dialog is shared by every raise call and built on first use, so each new message
     * replaces the text of the previous one.
     */
    protected static ErrorDialog dialog = null;
    protected JTextArea text;
    protected JButton ok;

    /**
     * The message area fills the centre and the OK button sits in a flow panel along the bottom
     * edge.
     */
    public ErrorDialog() {
        getContentPane().setLayout(new BorderLayout());

        text = new JTextArea();
        getContentPane().add("Center", text);

        JPanel panel = new JPanel();
        getContentPane().add("South", panel);
        panel.setLayout(new FlowLayout());

        ok = new JButton( LocaleBundle.string("OK") );
        ok.addActionListener(this);
        panel.add(ok);
    }

		/**
		 * Raise the ErrorDialog containing the provided text.
		 */
    public static void raise(String msg) {
        // If building or showing the dialog throws (for example when no display is available), the
        // message goes to standard output instead.
        try {
            if( dialog == null )
                dialog = new ErrorDialog();
            dialog.text.setText(msg);
            // Invalidate, validate and pack in this order so the reused dialog resizes to fit the
            // new text.
            dialog.text.invalidate();
            dialog.invalidate();
            dialog.validate();
            dialog.pack();
            dialog.setVisible(true);
            dialog.toFront();
        }
        catch (Exception e) {
            System.out.println(msg);
        }
    }

		/**
		 * Create the ErrorDialog containing the provided text. Set
		 * the color of the ErrorDialog to match the color of the
		 * provided component.
		 */
	  public static void raise( Component c, String msg ) {
        // If the component is not null and is not showing then
        // just return. It isn't displayed so no point showing
        // the dialog.
        if( c != null && !c.isShowing() ) return;

        // If the dialog has not been created yet then do this now.
        if( dialog == null ) dialog = new ErrorDialog();

        // If this is a Chart3d or similar component see if the
        // isWarningDialog() returns true.
        if( c != null ) 
            if( c instanceof JCChart3d &&
                !(((JCChart3d)c).isWarningDialog()) ) 
                return;
        
        // Set the color of the error dialog to match the provided component.
        if( c != null ) {
            // Colours are copied on each call. The plain raise(msg) leaves whatever colours the
            // last caller set.
            dialog.setBackground( c.getBackground() );
            dialog.setForeground( c.getForeground() );
        }
        
        // Raise the dialog using the code above.
        raise( msg );
    }


		/**
		 * Create the ErrorDialog containing the provided text. Set
		 * the color of the ErrorDialog to match the color of the
		 * provided component.
		 */
	  public static void raise( JCChart3dArea c3da, String msg ) {
	      // Showing state and the warning flag come from the owning chart, while the colours below
	      // come from the area itself.
	      JCChart3d c = ( c3da != null ) ? c3da.getChart3d() : null;
        // If the component is not null and is not showing then
        // just return. It isn't displayed so no point showing
        // the dialog.
        if( c != null && !c.isShowing() )
            return;
        
        // If the dialog has not been created yet then do this now.
        if( dialog == null ) dialog = new ErrorDialog();

        // If this is a Chart3d or similar component see if the
        // isWarningDialog() returns true.
        if ( c3da != null ) 
            if( c != null &&
                !c.isWarningDialog() ) 
                return;
        
        // Set the color of the error dialog to match the provided component.
        if( c3da != null ) {
            dialog.setBackground( c3da.getBackground() );
            dialog.setForeground( c3da.getForeground() );
        }
        
        // Raise the dialog using the code above.
        raise( msg );
    }

    /**
     * Objects that are not Components get no showing or warning-flag check and go straight to the
     * dialog.
     */
    public static void raise( Object o, String msg ) {
        if( o instanceof Component )
           raise( (Component)o, msg );
        else
           raise( msg );

        return;
    }

	  public void actionPerformed(ActionEvent evt) {
        // OK only hides the dialog. The cached instance stays in place for the next raise.
        setVisible(false);
    }
}
