/*
 * Wraps JCIndicatorGaugePanel as a bean that exposes settings of its gauge field as flat
 * properties and keeps image locations as strings. Each URL setter stores the trimmed string and
 * then turns it into an image, for the panel itself or for gauge. The scaling, padding and opacity
 * setters change gauge and then call populateGauges. main builds a sample panel with ten colour
 * ranges, shows it in a frame and starts it blinking.
 */
package com.klg.jclass.gauge.beans;

import com.klg.jclass.gauge.indicator.JCBaseIndicatorGauge;
import com.klg.jclass.gauge.indicator.JCIndicatorGaugePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

public class IndicatorGaugePanel extends JCIndicatorGaugePanel implements Serializable
{

    protected String gaugeImageURL;
    protected String imageURL;

    public IndicatorGaugePanel()
    {
	// The default bean is three gauges built from a new JCBaseIndicatorGauge.
	super(3, new JCBaseIndicatorGauge());
    }

    public IndicatorGaugePanel(int numGauges)
    {
	super(numGauges);
    }

    public IndicatorGaugePanel(int numGauges, JCBaseIndicatorGauge gauge)
    {
	super(numGauges, gauge);
    }

    //
    // Gauge properties
    //
    // (gaugeImageURL)
    public void setGaugeImageURL(String url)
    {
  	// Null or blank text clears the image. Text without a colon, or text that the URL constructor
  	// rejects, also sets a null image, yet the trimmed string is still kept for getGaugeImageURL.
  	url = (url == null) ? "" : url.trim();
	this.gaugeImageURL = url;

	URL tempURL = null;
	if (url.length() > 0 &&
	    (url.indexOf(':') > -1))
	    {
		try
		    {
			tempURL = new URL(url);
		    }
		catch (MalformedURLException e)
		    {
			// Just do nothing -- it will get set to null.
		    }
	    }
	// Unlike the other gauge setters, this one does not call populateGauges afterward.
	if (tempURL != null)
	    gauge.setImage(tempURL);
	else
	    gauge.setImage((Image)null);
    }

    public String getGaugeImageURL() 
    {	
	return this.gaugeImageURL;
    }

    public void setGaugeImageScaled(boolean scaleImage)
    {
	gauge.setImageScaled(scaleImage);
	populateGauges();
    }

    public boolean isGaugeImageScaled()
    {
	return gauge.isImageScaled();
    }


    // (imageURL)
    public void setImageURL(String url)
    {
  	// Same conversion as setGaugeImageURL, but the result goes to the panel's own image through
  	// this.setImage, not to gauge.
  	url = (url == null) ? "" : url.trim();
	this.imageURL = url;

	URL tempURL = null;
	if (url.length() > 0 &&
	    (url.indexOf(':') > -1))
	    {
		try
		    {
			tempURL = new URL(url);
		    }
		catch (MalformedURLException e)
		    {
			// Just do nothing -- it will get set to null.
		    }
	    }
	if (tempURL != null)
	    this.setImage(tempURL);
	else
	    this.setImage((Image)null);
    }

    public String getImageURL() 
    {	
	return this.imageURL;
    }


    public void setGaugePadding(int padding)
    {
	gauge.setPadding(padding);
	populateGauges();
    }

    public int getGaugePadding()
    {
	return gauge.getPadding();
    }

    public void setGaugeOpaque(boolean opaque)
    {
	gauge.setOpaque(opaque);
	populateGauges();
    }

    public boolean isGaugeOpaque()
    {
	return gauge.isOpaque();
    }

    public static void main(String[] args)
    {
	JCBaseIndicatorGauge big = new JCBaseIndicatorGauge(1);
	big.setBackground(new Color(126,135,0));
	big.setPadding(5);
	big.getIcon().setForeground(new Color(177,0,177));
	big.getIcon().setFont(new Font("Dialog",Font.BOLD,18));
	IndicatorGaugePanel gp = new IndicatorGaugePanel();
	gp.setPadding(5);
	gp.setBackground(Color.cyan);
	// getResource looks the file up relative to the JCBaseIndicatorGauge class and returns null if
	// it is absent.
	gp.setImage(big.getClass().getResource("pict0360.jpg"));
	gp.setValue(new Integer(7));
	// The colour, range value and range text arrays below are each ten long, and index i pairs
	// colour i with value i and label "i".
	gp.setRangeDisplays(new Color[] { Color.black, Color.darkGray, Color.blue, Color.magenta, Color.green, Color.yellow, Color.orange, Color.red, Color.pink, Color.gray });
	gp.setRangeValues(new Integer[] { new Integer(0), new Integer(1), new Integer(2), new Integer(3), new Integer(4), new Integer(5), new Integer(6), new Integer(7), new Integer(8), new Integer(9)});
	gp.setBaseValue(new Integer(2));
System.out.println(gp.getValue());
	gp.setRangeText(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" });
	gp.setOrientation(ORIENTATION_VERTICAL);
	gp.setDirection(DIRECTION_BACKWARD);
	gp.setValueType(VALUE_MAGNITUDE_MULTICHROME);


	JFrame jf = new JFrame();
	jf.setSize(new Dimension(400,400));
	jf.getContentPane().setLayout(new BorderLayout());
	jf.getContentPane().add(gp,BorderLayout.CENTER);
	jf.setVisible(true);

	gp.startBlinking();
    }


}
