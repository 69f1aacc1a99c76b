/*
 * Builds a dialog that shows HTML text in a scrolling pane, with an icon label above it, an OK
 * button below it and an optional checkbox for not showing it again. setMessage puts the caller's
 * text ahead of a fixed block of product and support links, then init swaps a new pane into the
 * center, so the text can change after construction. The OK button and the window's close box both
 * just hide the dialog, leaving it ready to be shown again with the same content.
 */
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

public class AboutDialog extends JDialog implements WindowListener, ActionListener
{
    protected static final String IDE_PREAMBLE=
	"<P>You are using a LITE version of a JClass product. This version " +
	"is permanently enabled, but is missing many of the advanced " +
	"features found in the full product. To evaluate or purchase " +
	"the full product, please visit " +
	"<A HREF=\"http://www.vendor.example/jclass\">http://www.vendor.example/jclass</A>." +
        "<p>";

   protected static final String IDE_TEXT = "";

   protected String message = null;

protected Component supercomp=null;
   protected JButton okb = new JButton("OK");
   protected JCheckBox noMoreCB = new JCheckBox("Don't bring up this dialog again");
   protected JScrollPane scroller=null;
   protected JCHTMLPane htmlPane=null;
   protected JPanel pnl1=new JPanel();

   public AboutDialog() {
	this(null);
   }

   public AboutDialog(ItemListener noMoreListener) {
	addWindowListener(this);
	// The layout must be set before setMessage runs, since init places the scroller by the
	// "Center" name, which only BorderLayout reads.
	getContentPane().setLayout(new BorderLayout(5,5));

	setMessage("");

	GridBagLayout gbl=new GridBagLayout();
	GridBagConstraints gbc=new GridBagConstraints();
	pnl1.setLayout(gbl);
	// Cells go left to right in row gridy; raising gridy after the checkbox puts the OK button on
	// the row below it, and with no checkbox the button sits alone in row 0.
	gbc.gridwidth=1;
	gbc.gridx=GridBagConstraints.RELATIVE;
	gbc.gridy=0;

	// With no listener the checkbox is never added, so only the OK button shows.
	if (noMoreListener != null) {
	    noMoreCB.addItemListener(noMoreListener);
	    // The checkbox starts ticked and the listener is handed a SELECTED event at once, so it
	    // learns this starting state without waiting for a click.
	    noMoreCB.setSelected(true);
	    noMoreListener.itemStateChanged(
		new ItemEvent(
		    noMoreCB, 0, noMoreCB.getText(), ItemEvent.SELECTED
		)
	    );
	    pnl1.add(noMoreCB,gbc);gbc.gridy++;
	}
	pnl1.add(okb,gbc);

	getContentPane().add("South", pnl1);

	JLabel comp=new JLabel(JClassInfo.makeKLIcon((Color) null));

	getContentPane().add("North", comp);
	okb.addActionListener(this);
   }

   public void setMessage(String msg) {
	message=msg +
	    "<B>For information about JClass products:</B>" +
	    "<TABLE>" +
	        "<TR><TD>JClass General Info:</TD><TD><A HREF=http://www.vendor.example/products/>http://www.vendor.example/products/</A></TD></TR>" +
	        "<TR><TD>JClass Developers Forum:</TD><TD><A HREF=http://www.vendor.example/cgi-bin/dnewsweb/>http://www.vendor.example/cgi-bin/dnewsweb/</A></TD></TR>" +
	    "</TABLE><p>" +
	    "<B>For product documentation and support:</B>" +
	    "<TABLE>" +
		"<TR><TD>Local:</TD><TD>JCLASS_HOME/docs</TD></TR>" +
		"<TR><TD>Online at Vendor Software:</TD><TD><A HREF=http://www.vendor.example/products/>http://www.vendor.example/products/</A></TD></TR>" +
	        "<TR><TD>Documentation Centre:</TD><TD><A HREF=http://www.vendor.example/support/jclass/documentation.shtml>http://www.vendor.example/support/jclass/documentation.shtml</A></TD></TR>" +
	        "<TR><TD>Knowledge Base:</TD><TD><A HREF=http://www.vendor.example/support/jclass/kb.shtml>http://www.vendor.example/support/jclass/kb.shtml</A></TD></TR>" +
	    "</TABLE><p>";
	// Rebuilding here makes each call replace the text on screen, not just the stored string.
	init();
   }

   /**
    * Sets the message to the LITE mode string.
    */
   public void setLimitedMessage() {
	// Shows the preamble ahead of the same link block that setMessage always appends.
	setMessage(IDE_PREAMBLE + IDE_TEXT);
   }

   private void init() {
	// the html pane lives inside the scroller, so the old scroller is what must go
	if (scroller!=null)
	    getContentPane().remove(scroller);
	htmlPane = new JCHTMLPane(message);
	// Copying the dialog's background makes the read-only pane blend into the dialog.
	htmlPane.setBackground(getBackground());
	htmlPane.setEditable(false);
	scroller = new JScrollPane(htmlPane);
	scroller.setPreferredSize(new Dimension(500,500));
	getContentPane().add("Center",scroller);
   }

   public void windowActivated(WindowEvent e) {}
   public void windowClosed(WindowEvent e) {}
   public void windowClosing(WindowEvent e) {
	setVisible(false);
   }
   public void windowDeactivated(WindowEvent e) {}
   public void windowDeiconified(WindowEvent e) {}
   public void windowIconified(WindowEvent e) {}
   public void windowOpened(WindowEvent e) {}

   /**
    * Hides rather than disposes, so the dialog, its message and the checkbox state survive for
    * reuse.
    */
   public void actionPerformed(ActionEvent e) {
	setVisible(false);
   } 
}
