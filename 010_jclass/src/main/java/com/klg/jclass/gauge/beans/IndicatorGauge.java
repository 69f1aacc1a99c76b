/*
 * Wraps JCIndicatorGauge as a bean with a string imageURL property. setImageURL stores the trimmed
 * text, turns it into the gauge image, and getImageURL returns the stored text.
 */
package com.klg.jclass.gauge.beans;

import com.klg.jclass.gauge.indicator.JCIndicatorGauge;

import java.awt.Image;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class IndicatorGauge extends JCIndicatorGauge implements Serializable
{

    protected String imageURL;


    public IndicatorGauge()
    {
	super();
    }

    public IndicatorGauge(int shape)
    {
	super(shape);
    }

    public void setImageURL(String url)
    {
  	// Null becomes empty. Only text that contains a colon is parsed, so "pict.jpg" clears the
  	// image even though the text is still stored.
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
	    setImage(tempURL);
	else
	    setImage((Image)null);
    }

    public String getImageURL() 
    {	
	return this.imageURL;
    }

}
