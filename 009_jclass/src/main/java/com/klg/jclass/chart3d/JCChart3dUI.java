/*
 * Swing look-and-feel delegate for JCChart3d: installUI applies panel and label colors and font,
 * then installDefaults replaces background, foreground, font and border only where they are null
 * or UIResource values, so values the application set stay in place.
 */
package com.klg.jclass.chart3d;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class JCChart3dUI extends ComponentUI
{

	protected static JCChart3dUI chart3dUI;

	@Override
	public void installUI(JComponent c)
	{
		LookAndFeel.installColorsAndFont(c, "Panel.background", 
				            "Label.foreground", "Label.font");
		installDefaults(c);
	}

	protected void installDefaults(JComponent c)
	{
		// The component must be a JCChart3d, or this cast throws ClassCastException.
		JCChart3d chart3d = (JCChart3d)c;
	
		Color chBgColor = chart3d.getBackground();

		// A UIResource value came from a look and feel and may be replaced; an application-set
		// color is kept.
		if((chBgColor == null) || (chBgColor instanceof UIResource))
		{
			chart3d.setBackground(UIManager.getColor("Panel.background"));
		}

		Color chFgColor = chart3d.getForeground();

		if((chFgColor == null) || (chFgColor instanceof UIResource))
		{
			chart3d.setForeground(UIManager.getColor("Label.foreground"));
		}

		Font chFont = chart3d.getFont();

		if((chFont == null) || (chFont instanceof UIResource))
		{
			chart3d.setFont(UIManager.getFont("Label.font"));
		}
		Border chBorder = chart3d.getBorder();

		if((chBorder == null) || (chBorder instanceof UIResource))
		{
			chart3d.setBorder(UIManager.getBorder("Panel.border"));
		}
	}

	@Override
	public void uninstallUI(JComponent c)
	{
	}

	public static ComponentUI createUI(JComponent c)
	{
		// One instance is created on first call and shared by every chart.
		if (chart3dUI == null)
			chart3dUI = new JCChart3dUI();

		return chart3dUI;
	}
	
}
