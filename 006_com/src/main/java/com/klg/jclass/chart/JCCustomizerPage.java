package com.klg.jclass.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * An abstract class that represents a customizer GUI element.
 */
public abstract class JCCustomizerPage extends JPanel {	

protected Object target = null;

/**
 * Initializes the page; does nothing by default.
 */
public void init()
{
}

public Object getObject()
{
	return target;
}

public void setObject(Object source)
{
	target = source;
}

/**
 * This re-applies the current target, so an override of setObject(Object) runs again with it.
 */
public void setObject()
{
	setObject(getObject());
}

/**
 * Show an error to the user.
 */
public static void showError(String msg)
{
	ErrorDialog.raise(msg);
}

public JFrame getPropertyFrame()
{
	return new JFrame();
}

/**
 * Show the Customizer in its own window.
 */
public void launch()
{
	// A page already inside a JFrame reuses that frame, and only a free page gets a new one.
	JFrame frame = getFrame(this);

	if(frame == null) {
		try {
			
			frame = getPropertyFrame();
			frame.setTitle(JCChartBundle.string("com.klg.jclass.chart.Key90"));

			frame.getContentPane().setLayout(new GridLayout(1, 1));
			frame.getContentPane().add(this);
			frame.pack();

			Dimension bigness = getPreferredSize();
			
			// A preferred size under 400x200 falls back to a fixed 740x440. Otherwise the size is
			// padded by 10 and 50 for the frame borders and title.
			if (bigness.width >= 400 && bigness.height >=200) {
				frame.setSize(bigness.width + 10, bigness.height + 50);				
			} else {
				frame.setSize(740, 440);
			}
		}
		catch(Throwable e) {
			// Any failure while building the frame is reported, and nothing is shown.
			showError(JCChartBundle.string("com.klg.jclass.chart.Key87") + "\n" + e);
			frame = null;
		}
	}

	if(frame != null)
		frame.show();
}

/**
 * Find a JFrame parent for this component.
 */
public static JFrame getFrame(Component comp)
{
	// This walks up getParent and returns comp itself if it is a JFrame. It returns null once the
	// chain ends without one.
	Component tmp = comp;
	Component parent = comp;

	while(	parent != null
			&& !(parent instanceof JFrame))
	{
		parent = tmp;

		if(tmp == null)
			return null;
		else
			tmp = tmp.getParent();
	}

	return (JFrame)parent;
}
}
