/*
 * A modal dialog asks for a row number in a text field prefilled with the starting row and fully
 * selected. open() centres and shows it, and because the dialog is modal that call returns only
 * after OK with a whole number or Cancel hides it. getRow() then yields the parsed value, or the
 * starting row after Cancel.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCLocaleManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GotoRowDialog extends JDialog implements ActionListener 
{
	private int row = 0;
	private JTextField text = null;
	private JButton buttonOK;
	private JButton buttonCancel;

public GotoRowDialog(Frame frame, int row) 
{					
	super(frame,  JCLocaleManager.getDefault() != null ? 
        JCLocaleManager.getDefault().getString("TitleGotoRow") : "", true);
	
	this.row = row;
	text = new JTextField(String.valueOf(row), 15);
	text.selectAll();

	JPanel top = new JPanel();
	top.setLayout(new FlowLayout(FlowLayout.RIGHT));
	top.add(text);
	
	JCLocaleManager lm = JCLocaleManager.getDefault();
	buttonOK = new JButton(lm != null ? lm.getString("ActionOkay") : "Okay");
	buttonCancel = new JButton(lm != null ? lm.getString("ActionCancel") : "Cancel");
	
	JPanel bottom = new JPanel();
	bottom.setLayout(new FlowLayout(FlowLayout.RIGHT));
	bottom.add(buttonOK);
	bottom.add(buttonCancel);
	
	getContentPane().setLayout( new BorderLayout(10, 4));
	getContentPane().add("Center", top);
	getContentPane().add("South", bottom);
		
	buttonCancel.addActionListener(this);
	buttonOK.addActionListener(this);
	
	pack();
}
public void actionPerformed(ActionEvent event)
{
	Object obj = event.getSource();

	if (obj == buttonOK)
	{
		try
		{
			// Text that is not a whole number, such as "12a" or an empty field, throws here, so
			// row stays unchanged and the dialog remains open.
			row = Integer.valueOf(text.getText());
			setVisible(false);
		}
		catch (NumberFormatException nfe)
		{
			// invalid input: keep the dialog open
		}
	}
	else if (obj == buttonCancel)
	{
		setVisible(false);
	}
}
protected void center()
{
	Dimension screen;
	int x = 0;
	int y = 0;

	screen = Toolkit.getDefaultToolkit().getScreenSize();

	x = (screen.width - getSize().width) / 2;
	y = (screen.height - getSize().height) / 2;

	// A dialog wider or taller than the screen gives a negative offset, which is clamped to zero
	// so its top-left corner stays on screen.
	x = Math.max(x, 0);
	y = Math.max(y, 0);

	setLocation(x, y);
}
public int getRow() {
	return(row);
}
public void open()
{
	// center() reads getSize(), which holds real dimensions because the constructor already called
	// pack().
	center();
	show();
}
}
