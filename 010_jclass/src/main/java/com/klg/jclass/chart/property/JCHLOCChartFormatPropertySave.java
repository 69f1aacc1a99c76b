package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCHLOCChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.property.PropertySaveModel;

/**
 *	Implementation of the PropertySaveModel interface for
 *	JCHLOCChartFormat objects.
 *
 *@see		PropertySaveModel
 *@see		PropertySaveFactory
 **/
public class JCHLOCChartFormatPropertySave implements PropertySaveModel {
    /**
     * The format being saved and the baseline it is compared against. Both must be set, or
     * checkProperties returns false and saveProperties prints a failure and writes nothing.
     */
    protected JCHLOCChartFormat format = null;
    protected JCHLOCChartFormat defaultFormat = null;

    /**
     *	Sets the chart format for which the values are to be saved.
     *	The format is only stored if it is an instance of
     *	JCHLOCChartFormat, otherwise the save has no effect.
     *
     *	@param	o			JCHLOCChartFormat for which the values
     *						are to be saved.
     */
    public void setSource(Object o) {
        // A source of any other type is ignored, and any previously stored format stays in place.
        if (o instanceof JCHLOCChartFormat) {
            format = (JCHLOCChartFormat) o;
        }
    }

    /**
     *	Store the default values for property for later comparison.
     *
     *	@param	def			JCHLOCChartFormat containing the default
     *						values.
     */
    public void setDefault(Object def) {
        if (def instanceof JCHLOCChartFormat) {
            defaultFormat = (JCHLOCChartFormat) def;
        }
    }

    /**
     *	Checks to see if this object needs to be persisted to the file.
     *
     *	@param prop the property persistor implementation that knows how
     *      to format the object in the properties file being written.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        // The five fields compared here must be the same five that saveProperties writes. A field
        // written below but missing here would never reach the file, because saveProperties
        // returns early when this is false.
        return (format != null && defaultFormat != null && (
            format.isShowingOpen() != defaultFormat.isShowingOpen() ||
            format.isShowingClose() != defaultFormat.isShowingClose() ||
            format.isOpenCloseFullWidth() != defaultFormat.isOpenCloseFullWidth() ||
            format.getOpenCloseWidthMode() != defaultFormat.getOpenCloseWidthMode() ||
            format.getPercentageWidth() != defaultFormat.getPercentageWidth()));
    }

    /**
     *	Saves the properties of the object to the given writer.  Only the
     *	properties that do not match the default object are written to
     *	the file.  In the file, the data reside in the same hierachy level
     *	as name.  In latin, this is all within the {}'s for the following:
     *
     *	<pre>
     *	resource = {
     *		name = {
     *			properties...
     *		}
     *	}
     *	</pre>
     *
     *	@param prop		the property persistor implementation that knows how
     *					to format the object in the properties file being
     *					written.
     *	@param	name	the name of the part of the properties file being
     *					written.
     *	@param tab		the tab wrt formatting of the properties files:
     *					HTML does not worry about nice formatting.
     *	@throws	JCIOException
     *					if an error occurs with io
     */
    public void saveProperties(PropertyPersistorModel prop, String name,
        int tab) throws JCIOException {
        if (format == null || defaultFormat == null) {
            System.out.println("FAILURE: No HLOC format set");
            return;
        }
        // Returning here keeps an empty hi-lo-open-close-format block out of the file when every
        // field matches the default.
        if (!checkProperties(prop)) {
            return;
        }
        // Properties go at the nested tab returned by writeBegin, while the closing writeEnd uses
        // the outer tab.
        int newTab = prop.writeBegin("hi-lo-open-close-format", tab);
        if (format.isShowingOpen() != defaultFormat.isShowingOpen()) {
            prop.writeProperty(name, "showingOpen", newTab, format.isShowingOpen());
        }
        if (format.isShowingClose() != defaultFormat.isShowingClose()) {
            prop.writeProperty(name, "showingClose", newTab, format.isShowingClose());
        }
        if (format.isOpenCloseFullWidth() != defaultFormat.isOpenCloseFullWidth()) {
            prop.writeProperty(name, "openCloseFullWidth", newTab, format.isOpenCloseFullWidth());
        }

        int openCloseWidthMode = format.getOpenCloseWidthMode();
        String[] strings = JCChartEnumMappings.widthMode_strings;
        int[] values = JCChartEnumMappings.widthMode_values;
        // The mode is stored by name, not as the raw int. It is translated through the parallel
        // widthMode string and value arrays.
        if (openCloseWidthMode != defaultFormat.getOpenCloseWidthMode()) {
            prop.writeProperty(name, "openCloseWidthMode", newTab, JCTypeConverter.fromEnum(openCloseWidthMode, strings, values));
        }
        if (format.getPercentageWidth() != defaultFormat.getPercentageWidth()) {
            prop.writeProperty(name, "percentageWidth", newTab, format.getPercentageWidth());
        }
        prop.writeEnd(null, tab, true, false);
    }
}
