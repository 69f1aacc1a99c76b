/*
 * Shows a logo image with a caption in the centre of the page, laid out by BorderLayout. init
 * loads the image as a classpath resource and builds the label; main shows the page alone in a
 * frame.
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

public class ChartAboutPage extends JPropertyPage {

    public void init() {
        super.init();
        setToolTipText(getPageTitle());
        
        setLayout( new BorderLayout() );

        File f = null;
        FileInputStream stream = null;
        ImageIcon klgIcon = null;
        JLabel label = new JLabel();

        // A missing resource gives a null URL and so an empty ImageIcon, leaving the label without
        // an image instead of failing.
        try {
            java.net.URL logoUrl = ChartAboutPage.class.getResource("/com/klg/jclass/chart/customizer/klglogo.gif");
            klgIcon = logoUrl != null ? new ImageIcon(logoUrl) : new ImageIcon();
            label = new JLabel( "", klgIcon, JLabel.CENTER );
        } 
        catch ( SecurityException ex ) {
            System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key18"));
            return;
        }

        label.setIconTextGap( 12 );
        label.setText( "http://www.vendor.example" );
        label.setToolTipText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key19"));
        // Centred text below the icon puts the caption under the logo, 12 pixels away from it.
        label.setHorizontalTextPosition( JLabel.CENTER );
        label.setVerticalTextPosition( JLabel.BOTTOM );
        label.setForeground( Color.blue );
        
        add("Center", label);
    }

    public static void main(String args[]) {
        JFrame frame;
  
        try {
            // Uses JCustomizerCustomFrame if it can be loaded and created by reflection; otherwise
            // prints the error and uses a plain JFrame.
            Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)customFrameClass.newInstance(); 
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
  
        frame.setTitle( getPageTitle() );
  
        ChartAboutPage chartAboutPage = new ChartAboutPage();
        chartAboutPage.setBackground(Color.lightGray);
        chartAboutPage.init();
  
        frame.getContentPane().add(chartAboutPage);
        frame.pack();
        Dimension bigness = chartAboutPage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height+100);
        frame.show();
    }

    public static String getPageTitle() {
        return(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key301"));
    }

    public static String getPageName() {
        return("ChartAboutPage");
    }
}
