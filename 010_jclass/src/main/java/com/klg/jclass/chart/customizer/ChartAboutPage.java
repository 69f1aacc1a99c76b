/*
 * Fills an about tab with a single centered label that holds a logo image, loaded from the class
 * path, with a line of text placed beneath it. main shows the page alone in a frame, using the
 * same frame fallback as the other customizer pages.
 */
package com.klg.jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Provides a page that displays information about the current
 * JClass chart
 * <P>
 **/

public class ChartAboutPage extends JPropertyPage
{
    public void init()
    {
        super.init();

        setToolTipText(getPageTitle());
        setLayout(new BorderLayout());
        ImageIcon klgIcon = null;
        JLabel label = null;

        // If a SecurityException occurs while looking up the resource or building the icon, a
        // bundle message is printed and init returns. That leaves the page with its BorderLayout
        // but no label.
        try {
            java.net.URL logoUrl = ChartAboutPage.class.getResource("/com/klg/jclass/chart/customizer/klglogo.gif");
            // A missing resource gives a null URL and so a null icon. The label is still built and
            // then shows only its text.
            klgIcon = (logoUrl != null) ? new ImageIcon(logoUrl) : null;
            label = new JLabel("",klgIcon,SwingConstants.CENTER);
        } catch (java.lang.SecurityException se) {
            System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key18"));
            return;
        }
        // Puts 12 pixels between icon and text. The two position settings center the text
        // horizontally and place it below the icon.
        label.setIconTextGap(12);
        label.setText("@@COMPANY_HOMEPAGE@@");
        label.setToolTipText(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key19"));
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setForeground(Color.blue);
        // The "Center" constraint of BorderLayout lets the label take all space of the page.
        add("Center",label);
    }

    
    /**
     * @exclude
     */
    public static void main(String[] args)
    {
        JFrame frame;
        try{
            String s = "com.klg.jclass.chart.customizer.JCustomizerCustomFrame";
            Class frameClass = Class.forName(s);
            frame = (JFrame)frameClass.newInstance();
        }
        catch(Exception e){
            System.out.println(e);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());
        ChartAboutPage chartAboutPage = new ChartAboutPage();
        chartAboutPage.setBackground(Color.lightGray);
        chartAboutPage.init();
        frame.getContentPane().add(chartAboutPage);
        frame.pack();
        Dimension bigness = chartAboutPage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.setVisible(true);
    }
    /**
     * Provides user-friendly name for this tab.
     * @return                  The name of this tab
     */
    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key301");
    }

    /**
     * @exclude
     */
    public static String getPageName()
    {
        return "ChartAboutPage";
    }
}
