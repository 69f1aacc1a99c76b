/*
 * Saves a label's settings that differ from a default label, inside a block named from the
 * property prefix. checkProperties decides whether anything must be written. It looks at layout
 * hints and image map info from a JCChart helper, the superclass's component properties,
 * non-default text, alignments and text positions, and a JCLabel's output properties.
 * saveProperties then writes the label attributes and nested component properties, an image-file
 * block when an image property name exists, layout hints, and image map info, and finally closes
 * the block named after the label. Text equal to a JCChartLabel helper's default text is left out.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.label.JCLabel;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class JLabelPropertySave extends ComponentPropertySave
{
    public JLabelPropertySave()
    {
    }

    public boolean checkProperties(PropertyPersistorModel prop)
    {
        // The tests run in order, and each later one runs only while nothing yet requires writing.
        boolean writeProperties = false;

        Object helper = prop.getHelperObject();
        if(helper != null && helper instanceof JCChart )
        	if( checkLayoutHints(( JCChart ) helper, ( JComponent ) component )== true )
        		writeProperties = true;

        // Both casts assume the inherited component and the default component are JLabels.
        JLabel label = (JLabel) component;
        JLabel dl = (JLabel) defaultComponent;

        String text = label.getText();

        // determineSaveText returns null both for null text and for text equal to the chart
        // label's default, so neither case counts as a change.
        if (writeProperties == false && (super.checkProperties(prop) ||
        	   determineSaveText(prop, text) != null ||
               label.getHorizontalAlignment() != dl.getHorizontalAlignment() ||
               label.getVerticalAlignment() != dl.getVerticalAlignment() ||
               label.getHorizontalTextPosition() != dl.getHorizontalTextPosition() ||
               label.getVerticalTextPosition() != dl.getVerticalTextPosition()))
            writeProperties = true;

        if (writeProperties == false && helper instanceof JCChart)
        {
            JCChart chart = ( JCChart )helper;
            // Any component other than the chart header is matched with the footer's image map
            // info.
            ImageMapInfo info = (component == chart.getHeader() ?
                                 chart.getHeaderImageMapInfo() :
                                 chart.getFooterImageMapInfo());
            if(info != null && !info.isEmpty())
                writeProperties = true;
        }

        if (writeProperties == false && label instanceof JCLabel)
        {
            JCLabel jcLabel = (JCLabel) label;
            // Having output properties at all is enough to save, even if their property name is
            // empty.
            if(jcLabel.getOutputProperties() != null)
                writeProperties = true;
        }

        return writeProperties;
    }

    /**
     * Returns the text unchanged unless the helper is a JCChartLabel whose non-null default text
     * equals it, in which case it returns null. Example: with default "Title", text "Title" gives
     * null and text "Sales" gives "Sales".
     */
    protected String determineSaveText(PropertyPersistorModel prop, String text)
    {
        Object helper = prop.getHelperObject();
        if(helper != null)
        {
            if(helper instanceof JCChartLabel)
            {
                JCChartLabel cl = (JCChartLabel)helper;
                String defaultText = cl.getDefaultText();
                if(defaultText != null && text != null && defaultText.equals(text))
                    text = null;
            }
        }
        return text;
    }

    public void saveProperties(PropertyPersistorModel prop, String name, int tab) throws JCIOException
    {
        if(!checkProperties(prop))
        {
            return;
        }

        // The block name is the segment between the last two dots of name. Example:
        // "chart.header." becomes "chart.header" and then "header", and "x.chartLabel." becomes
        // "label". Name must contain a dot, or the first substring call throws.
        String labelName = name.substring(0, name.lastIndexOf("."));

        int dotIndex = labelName.lastIndexOf(".");
        if(dotIndex >= 0)
        {
            labelName = labelName.substring(dotIndex+1);
        }

        if(labelName.equals("chartLabel"))
        {
            labelName = "label";
        }

        // This block stays open through all the nested sections below and is closed by the final
        // writeEnd with labelName.
        int newTab = prop.writeBegin(labelName, tab);

        JLabel label = (JLabel) component;

        String text = label.getText();

		// don't save text that is the same as its default
		text = determineSaveText(prop, text);
        if(text != null)
        {
            // expandText is applied to the text before it is written.
            prop.writeProperty(name, "text", newTab, prop.expandText(text));
        }

        JLabel defLabel = (JLabel) defaultComponent;

        String s = "horizontalAlignment";
        int horizontalAlignment = label.getHorizontalAlignment();
        String[] horizAlignStrings = JCSwingTypeConverter.horizontalAlignmentStrings;
        int[] horizAlignValues = JCSwingTypeConverter.horizontalAlignmentValues;
        if(horizontalAlignment != defLabel.getHorizontalAlignment())
        {
            String hAlignString = JCTypeConverter.fromEnum(
                horizontalAlignment, horizAlignStrings, horizAlignValues);
            prop.writeProperty(name, s, newTab, hAlignString);
        }

        s = "verticalAlignment";
        int verticalAlignment = label.getVerticalAlignment();
        String[] vertAlignStrings = JCSwingTypeConverter.verticalAlignmentStrings;
        int[] vertAlignValues = JCSwingTypeConverter.verticalAlignmentValues;
        if(verticalAlignment != defLabel.getVerticalAlignment())
        {
            String vAlignString = JCTypeConverter.fromEnum(
                verticalAlignment, vertAlignStrings, vertAlignValues);
            prop.writeProperty(name, s, newTab, vAlignString);
        }

        s = "horizontalTextPosition";
        int horizontalTextPos = label.getHorizontalTextPosition();
        if(horizontalTextPos != defLabel.getHorizontalTextPosition())
        {
            // Text positions are written with the same alignment tables the loader reads them
            // with.
            String hTextPosString = JCTypeConverter.fromEnum(
                horizontalTextPos, horizAlignStrings, horizAlignValues);
            prop.writeProperty(name, s, newTab, hTextPosString);
        }

        s = "verticalTextPosition";
        int verticalTextPos = label.getVerticalTextPosition();
        if(verticalTextPos != defLabel.getVerticalTextPosition())
        {
            String vTextPosString = JCTypeConverter.fromEnum(
                verticalTextPos, vertAlignStrings, vertAlignValues);
            prop.writeProperty(name, s, newTab, vTextPosString);
        }

        // Closes the group of label attributes with a null name. The block named labelName remains
        // for the nested sections.
        prop.writeEnd(null, tab, true, true);

        // Component properties are nested one tab increment deeper and written only when the
        // superclass finds differences.
        if(super.checkProperties(prop))
        {
            super.saveProperties(prop, name, tab + PropertySaveFactory.tabIncrement);
        }

        if(label instanceof JCLabel)
        {
            JCLabel jcLabel = (JCLabel) label;
            OutputProperties outProps = jcLabel.getOutputProperties();
            if(outProps != null)
            {
	            String propertyName = outProps.getPropertyName();
                int fileAccess = outProps.getFileAccess();

                // The image-file block is written only for a non-empty property name, with keys
                // prefixed by name followed by "image.".
                if(propertyName != null && propertyName.length() > 0)
                {
                    int newerTab = prop.writeBegin("image-file", tab + PropertySaveFactory.tabIncrement);

                    String newerName = name + "image" + ".";

                    prop.writeProperty(newerName, "fileName", newerTab, propertyName);
                    
                    // The file access value is turned into its string form by the output
                    // properties object itself.
                    s = outProps.getFileAccessStringFromEnum(fileAccess, false);
          	        prop.writeProperty(newerName, "fileAccess", newerTab, s);

                    prop.writeEnd(null, newTab, true, false);
                }
            }
        }

        // save the layout hints of the label within the chart
        Object helper = prop.getHelperObject();
        // Layout hints exist only relative to a chart, so they are saved only with a JCChart
        // helper.
        if(helper instanceof JCChart)
        	saveLayoutHints(prop, ( JCChart ) helper, ( JComponent ) component, name, tab + PropertySaveFactory.tabIncrement );

        if(helper != null)
        {
            if(helper instanceof JCChart)
            {
                JCChart chart=(JCChart)helper;
                // Uses the same header-or-footer choice as checkProperties.
                ImageMapInfo info = (component == chart.getHeader() ?
                                     chart.getHeaderImageMapInfo() :
                                     chart.getFooterImageMapInfo());

                // only call save if you know there is something to save!
                if(info != null && !info.isEmpty())
                {
                    // A fresh ImageMapInfo serves as the default for comparison, and the keys use
                    // the "imageMapInfo." prefix under name.
                    PropertySaveFactory.save(prop, info, new ImageMapInfo(), name + "imageMapInfo.",
                                             tab);
                }
            }
        }

        // Closes the block opened with labelName at the caller's indentation.
        prop.writeEnd(labelName, tab, true, false);
    }
}
