/*
 * Loads a label's settings on top of the generic component properties handled by the superclass.
 * The inherited component must be a JLabel. Its text and the four alignment and text position
 * values are applied only when their keys are present. For a JCLabel, an image URL and its output
 * properties are also read, and the image is fetched through a stream and then directly by URL.
 * Bad URLs and unloadable images raise JCIOException unless the load properties ask for external
 * resource exceptions to be ignored.
 */
package com.klg.jclass.chart.property;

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

public class JLabelPropertyLoad extends ComponentPropertyLoad
{
    public JLabelPropertyLoad()
    {
    	super();
    }

    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException
    {
        // Component-level properties are applied first. The cast that follows throws
        // ClassCastException if the inherited component is not a JLabel.
        super.loadProperties(prop, name);

        JLabel label = (JLabel) component;

        String pval;

        pval = prop.getProperty(name + "text");
        // When the key is absent, the label keeps its existing text.
        if(pval != null)
        {
            // HTML text set off the event dispatch thread, while the alternative label UI is off,
            // is set while holding TextRenderer.SwingLock. This serializes it with any other code
            // that locks on that object.
            if(!JCServerUtilities.isUsingEventDispatchThread() && TextRenderer.isHTML(pval) && !TextRenderer.useAlternativeLabelUI)
            {
                synchronized(TextRenderer.SwingLock)
                {
                    label.setText(pval);
                }
            }
            else
            {
                label.setText(pval);
            }
        }

        String s = "horizontalAlignment";
        String[] strings = JCSwingTypeConverter.horizontalAlignmentStrings;
        int[] values = JCSwingTypeConverter.horizontalAlignmentValues;
        // Each alignment or position is changed only when its key exists, with the label's current
        // value passed as the fallback.
        pval = prop.getProperty(name + s);
        if(pval != null)
        {
            int horizAlignment = label.getHorizontalAlignment();
            label.setHorizontalAlignment(JCTypeConverter.toEnum(pval, s, strings, values, horizAlignment));
        }


        // Horizontal text position is converted with the same horizontal alignment tables as
        // horizontalAlignment.
        s = "horizontalTextPosition";
        pval = prop.getProperty(name + s);
        if(pval != null)
        {
            int hTextPosition = label.getHorizontalTextPosition();
            label.setHorizontalTextPosition(JCTypeConverter.toEnum(pval, s, strings, values, hTextPosition));
        }

        s = "verticalAlignment";
        // The tables are swapped to the vertical mappings, which are then shared by
        // verticalAlignment and verticalTextPosition.
        strings = JCSwingTypeConverter.verticalAlignmentStrings;
        values = JCSwingTypeConverter.verticalAlignmentValues;
        pval = prop.getProperty(name + s);
        if(pval != null)
        {
            int vertAlignment = label.getVerticalAlignment();
            label.setVerticalAlignment(JCTypeConverter.toEnum(pval, s, strings, values, vertAlignment));
        }

        s = "verticalTextPosition";
        pval = prop.getProperty(name + s);
        if(pval != null)
        {
            int vTextPosition = label.getVerticalTextPosition();
            label.setVerticalTextPosition(JCTypeConverter.toEnum(pval, s, strings, values, vTextPosition));
        }

        // Plain JLabels stop here. Image and output properties apply only to JCLabel.
        if(!(label instanceof JCLabel))
        {
            return;
        }

        JCLabel jcLabel = (JCLabel) label;

        java.net.URL url = null;
        OutputProperties outProps = new OutputProperties();
        LoadProperties lp = prop.getLoadProperties();
        // A null LoadProperties means exceptions are not ignored.
        boolean ignoreExceptions = lp != null && lp.ignoreExternalResourceExceptions();
        try
        {
            // outProps is handed to getPropertyURL and stored on the label afterwards, even when
            // the URL is null or a malformed URL was ignored.
            url = prop.getPropertyURL(name, outProps);
        }
        catch(MalformedURLException mle)
        {
            if(!ignoreExceptions)
            {
                // The original MalformedURLException is kept as the cause.
                throw new JCIOException(mle.getMessage(), mle);
            }
        }

        jcLabel.setOutputProperties(outProps);

        if(url != null)
        {
            ImageIcon imageIcon = null;
            InputStream is = null;
            try
            {
                is = url.openStream();
                if(is != null)
                {
                    // The first attempt decodes the icon from the opened stream.
                    imageIcon = JCServerUtilities.getImageIcon(is);
                }
            }
            catch(IOException e)
            {
                if(!ignoreExceptions)
                {
                    throw new JCIOException("Image from URL " + url + " could not be loaded!!!");
                }
            }
            finally
            {
                // Errors from close are swallowed, so they cannot replace the load result or an
                // exception already thrown.
                try
                {
                    if(is != null)
                    {
                        is.close();
                    }
                }
                catch(IOException e)
                {
                }
            }

            // If the stream path produced no icon, which includes an IOException that was ignored,
            // an ImageIcon is built directly from the URL.
            if(imageIcon == null)
            {
                imageIcon = new ImageIcon(url);
            }

            // The icon is set only when its load status is COMPLETE. Otherwise the error is
            // raised, or the icon is skipped when exceptions are ignored.
            if((imageIcon == null) || (imageIcon.getImageLoadStatus() != MediaTracker.COMPLETE))
            {
                if(!ignoreExceptions)
                {
                    throw new JCIOException("Image from URL " + url + " could not be loaded!!!");
                }
            }
            else
            {
                jcLabel.setIcon(imageIcon);
            }
        }
    }
}
