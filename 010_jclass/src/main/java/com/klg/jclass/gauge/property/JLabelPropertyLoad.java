package com.klg.jclass.gauge.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.server.JCServerUtilities;
import com.klg.jclass.util.swing.JCSwingTypeConverter;
import com.klg.jclass.util.swing.TextRenderer;

import java.awt.MediaTracker;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The JLabelPropertyLoad class loads properties for a JLabel.
 */
public class JLabelPropertyLoad extends ComponentPropertyLoad
{

public JLabelPropertyLoad()
{
}

/** Load properties for JLabel. Set the property prefix to
 * access these properties from a JLabelPropertyLoad.
 * You can set the source using the setSource(Object) method.
 * This call will use the prop.getProperty(String) methods.
 * @exception JCIOException
 */
public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
{
	String pval;

	// component must be a JLabel, or this cast throws ClassCastException.
	JLabel label = (JLabel) component;

	pval = prop.getProperty(name + "text");
	if(pval != null)
	{
		// HTML text set outside the event dispatch thread is guarded by the Swing lock.
		if (JCServerUtilities.isUsingEventDispatchThread() || !TextRenderer.isHTML(pval) ||
		    TextRenderer.useAlternativeLabelUI)
		label.setText(pval);
		else
		{
			// Only HTML text set off the event dispatch thread, without the alternative label UI,
			// takes the lock.
			synchronized (TextRenderer.SwingLock)
			{
				label.setText(pval);
			}
		}
	}

	// set alignment from a String (i.e. "top" "left" etc.)
	String s = "horizontalAlignment";
	// The horizontal tables serve both horizontalAlignment and horizontalTextPosition.
	String strings[] = JCSwingTypeConverter.horizontalAlignmentStrings;
	int values[] = JCSwingTypeConverter.horizontalAlignmentValues;

	pval = prop.getProperty(name + s);
	if (pval != null)
	{
		// The current value is passed as the fallback for toEnum.
		int horizAlignment = label.getHorizontalAlignment();
		label.setHorizontalAlignment(JCTypeConverter.toEnum(pval, s, strings, values, horizAlignment));
	}

	s = "horizontalTextPosition";
	pval = prop.getProperty(name + s);
	if (pval != null)
	{
		int hTextPosition = label.getHorizontalTextPosition();
		label.setHorizontalTextPosition(JCTypeConverter.toEnum(pval, s, strings, values, hTextPosition));
	}

	// set alignment from a String (i.e. "top" "left" etc.)
	s = "verticalAlignment";
	// The vertical tables replace the horizontal ones for the last two properties.
	strings = JCSwingTypeConverter.verticalAlignmentStrings;
	values = JCSwingTypeConverter.verticalAlignmentValues;

	pval = prop.getProperty(name + s);
	if (pval != null)
	{
		int vertAlignment = label.getVerticalAlignment();
		label.setVerticalAlignment(JCTypeConverter.toEnum(pval, s, strings, values, vertAlignment));
	}

	s = "verticalTextPosition";
	pval = prop.getProperty(name + s);
	if (pval != null)
	{
		int vTextPosition = label.getVerticalTextPosition();
		label.setVerticalTextPosition(JCTypeConverter.toEnum(pval, s, strings, values, vTextPosition));
	}

	// Component properties load after the label-specific ones.
	super.loadProperties(prop, name);

	// If the "label" isn't a JCLabel, we are done.
	if(!(label instanceof JCLabel))
		return;

	JCLabel jcLabel = (JCLabel)label;
	URL url = null;
	OutputProperties outProps =  new OutputProperties();

	LoadProperties lp = prop.getLoadProperties();
	// Without LoadProperties, exceptions are never ignored.
	boolean ignoreExceptions = (lp != null ? lp.ignoreExternalResourceExceptions() : false);

	try {
		url = prop.getPropertyURL(name + "back.", outProps);
	}
	catch (MalformedURLException mle)
	{
		if (!ignoreExceptions)
			throw new JCIOException(mle.getMessage(), mle);
	}

	// Stored even when no URL was found, so a later save can read the image file entry back from
	// the label.
	jcLabel.setOutputProperties(outProps);

	if (url != null) // set the url if it exists
	{
		ImageIcon imageIcon = null;
		InputStream is = null;
		try {
			is = url.openStream();
			if (is != null)
				imageIcon = JCServerUtilities.getImageIcon(is);
	   	} catch (IOException e) {
			if (!ignoreExceptions)
				throw new JCIOException("Image from URL " + url + " could not be loaded!!!");
		} finally {
			// A failure to close is swallowed, so it cannot replace the load result.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {}
		}
		if (imageIcon == null)
			imageIcon = new ImageIcon(url);
		// The icon is set only once fully loaded. Otherwise a JCIOException is thrown unless
		// external resource exceptions are ignored.
		if(imageIcon != null && imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE)
		{
			jcLabel.setIcon(imageIcon);
		}
		else if (!ignoreExceptions)
			throw new JCIOException("Image from URL " + url + " could not be loaded!!!");
	}
}
}
