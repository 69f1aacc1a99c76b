/*
 * Shows an about page that centres a single label holding a logo image loaded from the classpath,
 * with a short text line beneath it. main opens the page alone in a frame for testing.
 */
package com.klg.jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
*	Custom components about page.
*/
public class ChartAboutPage extends JPropertyPage
{
   public void init()
   {
      super.init();
      this.setToolTipText(getPageTitle());
      JLabel klgLabel;
      this.setLayout( new BorderLayout() );
      FileInputStream fs;
      File f = null;

      ImageIcon klgIcon = null;

      // Try to load an icon file into a JLabel. If there are problems, print
      // a message.
      try
      {
         fs = null;
         // The logo is looked up as a classpath resource. If it is not found, the icon stays null
         // and the label shows only its text.
         java.net.URL logoUrl = ChartAboutPage.class.getResource("/com/klg/jclass/chart/customizer/klglogo.gif");
         klgIcon = (logoUrl != null) ? new ImageIcon(logoUrl) : null;
         klgLabel = new JLabel( "", klgIcon, JLabel.CENTER);
      }
      catch (SecurityException s)
      {
         // If the resource lookup raises a SecurityException, the message is printed and init
         // returns early, so the page stays empty.
         System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key18")+"");
         return;
      }

      klgLabel.setIconTextGap(12);
      klgLabel.setText("http://vendor.example");
      klgLabel.setToolTipText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key19"));
      // Centring the text horizontally and placing it below the icon stacks the text under the
      // logo, 12 pixels apart.
      klgLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      klgLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
      klgLabel.setForeground(Color.blue);
      this.add("Center", klgLabel);
   }

   public static void main( String[] args )
   {
      JFrame frame;

      //  attempt to load the custom frame class, falling back to a plain frame
      try {
         // The custom frame class is loaded by name so the page can still be shown when that class
         // is absent. Any failure falls back to a plain JFrame.
         Class	frameClass = Class.forName( "com.klg.jclass.chart.customizer.JCustomizerCustomFrame" );
         frame = (JFrame)frameClass.newInstance();
      } catch( Exception e ) {
         System.out.println( e );
         frame = new JFrame();
      }

      frame.setTitle(getPageTitle());

      ChartAboutPage dlg = new ChartAboutPage();
      dlg.setBackground(Color.lightGray);
      dlg.init();

      frame.getContentPane().add(dlg);
      frame.pack();
      Dimension bigness = dlg.getPreferredSize();
      // The frame gets 200 by 100 pixels of margin over the page's preferred size, so a 300x200
      // page gives a 500x300 frame.
      frame.setSize( (int)bigness.width+200, (int)bigness.height+100 );

      frame.show();
   }

	public static String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key301" );
	}
	public static String getPageName()
	{
		return "ChartAboutPage";
	}
}
