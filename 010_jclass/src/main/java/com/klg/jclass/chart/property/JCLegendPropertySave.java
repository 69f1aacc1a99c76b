package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.JCMultiColLegend;
import com.klg.jclass.util.legend.LegendColumn;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

/**
 *	Implementation of the PropertySaveModel interface for
 *	JCLegend objects.
 *
 *@see		PropertySaveModel
 **/
public class JCLegendPropertySave extends ComponentPropertySave {
    /**
     * The current legend and its default baseline. checkProperties returns false, and
     * saveProperties prints a failure, unless both are set.
     */
    protected JCLegend legend = null;
    protected JCLegend defaultLegend = null;

    /**
     *	Sets the legend object for which the values are to be saved.
     *	The legend is only stored if it is an instance of
     *	JCLegend, otherwise the save has no effect.
     *
     *	@param	o			JCLegend for which the values are to
     *						be saved.
     */
    public void setSource(Object o) {
        super.setSource(o);
        if (o instanceof JCLegend) {
            legend = (JCLegend) o;
        }
    }

    /**
     *	Store the default values for property for later comparison.
     *
     *	@param	def			JCLegend containing the default
     *						values.
     */
    public void setDefault(Object def) {
        super.setDefault(def);
        if (def instanceof JCLegend) {
            defaultLegend = (JCLegend) def;
        }
    }

    // Check to see if a custom legend column has been set.
    protected boolean isLegendColumnAtDefault(LegendColumn legendColumn) {
        // A null entry counts as default and is never saved. The three fields compared are the
        // ones JCLegendPropertyLoad applies per column, so a new LegendColumn property must be
        // added both here and there.
        if (legendColumn == null) {
            return true;
        }
        LegendColumn def = new LegendColumn();
        return legendColumn.getMaxItemTextWidth() == def.getMaxItemTextWidth()
            && legendColumn.getItemTextAlignment() == def.getItemTextAlignment()
            && legendColumn.getTruncateMode() == def.getTruncateMode();
    }

    /**
     *	Checks to see if this object needs to be persisted to the file.
     *
     *	@param prop the property persistor implementation that knows how
     *      to format the object in the properties file being written.
     */
    public boolean checkProperties(PropertyPersistorModel prop) {
        if (legend != null && defaultLegend != null) {
            boolean writeProperties = false;
            // we need to write any layout hints out.  these only
            // are present if we're in the JCChart.
            Container parent = component.getParent();
            if (parent != null && parent instanceof JCChart &&
                checkLayoutHints((JCChart) parent, (JComponent) component)) {
                writeProperties = true;
            }

            boolean uewt = legend.useEllipsisWhenTruncating();
            boolean defUewt = defaultLegend.useEllipsisWhenTruncating();
            boolean tte = legend.isItemTextToolTipEnabled();
            boolean defTte = defaultLegend.isItemTextToolTipEnabled();

            // The checks run in turn and stop at the first difference; each later block is skipped
            // once writeProperties is true.
            if (!writeProperties && (
                (super.checkProperties(prop)) ||
                (legend.getAnchor() != defaultLegend.getAnchor()) ||
                (legend.getOrientation() != defaultLegend.getOrientation()) ||
                (tte != defTte) ||
                (uewt != defUewt)
            )) {
                writeProperties = true;

            }

            ImageMapInfo info = legend.getImageMapInfo();
            if (!writeProperties && ((info != null && !info.isEmpty()) || legend.getFillStyle() != null)) {
                writeProperties = true;
            }
            if (!writeProperties) {
                // add check for custom LegendColumn
                List<LegendColumn> columnList = legend.getLegendColumns();
                for (LegendColumn legendColumn: columnList) {
                    if (!isLegendColumnAtDefault(legendColumn)) {
                        writeProperties = true;
                        break;
                    }
                }
            }

            return writeProperties;

        } else {
            return false;
        }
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
        String[] strings;
        int[] values;
        if (legend == null || defaultLegend == null) {
            System.out.println("FAILURE: No legend set");
        } else if (checkProperties(prop)) {
            int newTab = prop.writeBegin("legend", tab);

            // Only the first matching branch is written, and a plain JCLegend gets no type key.
            if (legend instanceof JCMultiColLegend) {
                prop.writeProperty(name, "type", newTab, "MultiCol");
            } else if (legend instanceof JCGridLegend) {
                prop.writeProperty(name, "type", newTab, "Grid");
            }

            strings = JCLegendEnumMappings.anchor_strings;
            values = JCLegendEnumMappings.anchor_values;
            if (legend.getAnchor() != defaultLegend.getAnchor()) {
                prop.writeProperty(name, "anchor", newTab, JCTypeConverter.fromEnum(legend.getAnchor(), strings, values));
            }
            strings = JCLegendEnumMappings.orientation_strings;
            values = JCLegendEnumMappings.orientation_values;
            if (legend.getOrientation() != defaultLegend.getOrientation()) {
                prop.writeProperty(name, "orientation", newTab, JCTypeConverter.fromEnum(legend.getOrientation(), strings, values));
            }
            boolean itemTextTooltipEnabled = legend.isItemTextToolTipEnabled();
            if (itemTextTooltipEnabled != defaultLegend.isItemTextToolTipEnabled()) {
                prop.writeProperty(name, "itemTextToolTipEnabled", newTab, itemTextTooltipEnabled);
            }
            boolean useEllipsisWhenTruncating = legend.useEllipsisWhenTruncating();
            if (useEllipsisWhenTruncating != defaultLegend.useEllipsisWhenTruncating()) {
                prop.writeProperty(name, "useEllipsisWhenTruncating", newTab, useEllipsisWhenTruncating);
            }

            strings = JCLegendEnumMappings.item_render_mode_strings;
            values = JCLegendEnumMappings.item_render_mode_values;
            if (legend.getItemRenderMode() != defaultLegend.getItemRenderMode()) {
                prop.writeProperty(name, "itemRenderMode", newTab, JCTypeConverter.fromEnum(legend.getItemRenderMode(), strings, values));
            }

            prop.writeEnd(null, tab, true, true);

            // The superclass section is nested one tabIncrement deeper. It is written only when
            // some component property differs.
            if (super.checkProperties(prop)) {
                super.saveProperties(prop, name, tab + PropertySaveFactory.tabIncrement);
            }

            // The fill is compared against black with width 1, the same baseline the loader starts
            // from.
            JCFillStyle fs = legend.getFillStyle();
            if (fs != null) {
                PropertySaveFactory.save(prop,
                                         fs,
                                         new JCFillStyle(Color.black, 1),
                                         name + "fill.",
                                         tab);

                // The loader reads the fill only when "hasFillStyle" is present, and here that
                // marker is written only for HTML output.
                if (prop.getType().equals("HTML")) {
                    prop.writeProperty(name,
                                       "hasFillStyle",
                                       tab, Boolean.TRUE);
                }

            }

            // Layout hints are saved only when the parent is a JCChart, matching the test in
            // checkProperties.
            Container parent = component.getParent();
            if (parent != null && parent instanceof JCChart) {
                saveLayoutHints(prop,
                                (JCChart) parent, (JComponent) component,
                                name, tab + PropertySaveFactory.tabIncrement);
            }

            // write all custom LegendColumn settings
            int columnCount = 0;
            List<LegendColumn> columnList = legend.getLegendColumns();
            int i = 0;
            // i is the position in the legend's column list and counts every column. columnCount
            // counts only saved columns and numbers the keys densely, so the loader can iterate
            // from 0 to numLegendColumns-1. If columns 0 and 3 differ from default, they are saved
            // as legendColumn0 with helper 0 and legendColumn1 with helper 3.
            for (LegendColumn legendColumn: columnList) {
                if (!isLegendColumnAtDefault(legendColumn)) {
                    // The persistor's helper object carries the list position to the column saver.
                    // The previous helper is restored afterwards, so enclosing savers see it
                    // unchanged.
                    Object save = prop.getHelperObject();
                    prop.setHelperObject(new Integer(i));
                    PropertySaveFactory.save(prop, legendColumn,
                        new LegendColumn(), name + "legendColumn" +
                        columnCount + ".", tab);
                    prop.setHelperObject(save);
                    columnCount++;
                }
                i++;
            }
            // Like hasFillStyle, the count is written only for HTML output.
            if (columnCount > 0 && prop.getType().equals("HTML")) {
                prop.writeProperty(name, "numLegendColumns",
                    newTab, "" + columnCount);
            }

            // ImageMapInfo
            PropertySaveFactory.save(prop,
                                     legend.getImageMapInfo(),
                                     new ImageMapInfo(),
                                     name + "imageMapInfo.", tab);
            // allow overriding classes to save more properties
            saveSubclassProperties(prop, name, tab);
            prop.writeEnd("legend", tab, true, false);

        }
    }

    /**
     *  Allows overriding subclasses to save additional properties.
     *  This method is called by the save method, before the legend
     *  section is closed.
     */
    public void saveSubclassProperties(PropertyPersistorModel prop, String name, int tab) {
    }

}
