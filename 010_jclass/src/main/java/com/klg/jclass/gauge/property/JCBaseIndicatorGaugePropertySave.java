package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.indicator.JCBaseIndicatorGauge;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;

/**
 * JCBaseIndicatorGaugePropertySave saves generic gauge properties to
 * a properties file: padding, background, visibility, icon, border,
 * background image and fill style.
 * @see JCBaseIndicatorGauge
 */
public class JCBaseIndicatorGaugePropertySave
    extends ComponentPropertySave
{
    protected JCBaseIndicatorGauge gauge=null;
    /**
     * Reference gauge for the non-default checks. Saving does nothing while it is null.
     */
    protected JCBaseIndicatorGauge defaultGauge=null;

    public void setSource(Object src)
    {
        super.setSource(src);
        if (src instanceof JCBaseIndicatorGauge)
        {
            gauge =(JCBaseIndicatorGauge)src;
        }
    }

    public void setDefault(Object def)
    {
        super.setDefault(def);
        if (def instanceof JCBaseIndicatorGauge)
        {
            defaultGauge =(JCBaseIndicatorGauge)def;
        }
    }

    /**
     * Takes no argument and always returns true.
     */
    public boolean checkProperties()
    {
        return true;
    }

    public void saveProperties(PropertyPersistorModel prop,
                                String name,
                                int tab)
       	throws JCIOException
    {
        // use belows to check if there's need to write the properties out.
        //
        if ( gauge == null || defaultGauge == null || prop == null) {
            // With any of these missing, nothing is written, not even the opening tag.
            return;
        }

        // if there is a name, use it to prepend each property so
        // that our properties don't collapse at run time!
        //
        int newTab;
        // Keys are prefixed with name plus a dot, so "g1" gives "g1.padding". A null or empty name
        // gives unprefixed keys.
        if (name != null && !name.equals("")) {
            name += ".";
        } else  {
            name = "";
        }
	
        // ---------------------------- start the component
        //
        final String TAGNAME = "base-gauge";
        newTab = prop.writeBegin(TAGNAME, tab);

        // ---------------------------- all properties below in component
        //
        // write out the padding property if non-default
        //
        if (gauge.getPadding() != defaultGauge.getPadding()) {
            // Padding is written as text through string concatenation.
            prop.writeProperty(name, "padding", newTab, gauge.getPadding()+"");
        }

        // background, opaque
        writeBackgroundAndOpaque(prop, name, newTab);

        // visible
        writeVisible(prop, name, newTab);

        // all done tags
        prop.writeEnd(null,tab, true, true);

        // ---------------------------- write all the children components
        //

        // write icon
        int deltaTab = PropertySaveFactory.tabIncrement;
        // The icon is saved under the fixed tag "base-gauge.icon" at the gauge's own tab, not
        // under name.
        PropertySaveFactory.save(prop, gauge.getIcon(), defaultGauge.getIcon(),
                                 TAGNAME+".icon", tab);

        // write out border
        writeBorder(prop, name, tab+deltaTab);

        // portable property
        writeImageFileProperties(gauge.getPortableImage(), prop,
                                    tab+deltaTab, name+"back.", true);

        // fill style
        JCFillStyle fillstyle = gauge.getFillStyle();
        if (fillstyle != null) {
             // The default compared against is a fill style in the gauge's current foreground with
             // width 1, so only differences from that are written.
             PropertySaveFactory.save(prop, fillstyle,
                   new JCFillStyle(gauge.getForeground(), 1),
                   name + "fill.", tab + deltaTab);
             // Only HTML output carries the hasFillStyle marker, which the loader checks before
             // reading "fill." keys. The marker is written at tab, not tab + deltaTab.
             if (prop.getType().equals("HTML")) {
                  prop.writeProperty(name, "hasFillStyle", tab, Boolean.TRUE);
             }
        }

        // end base gauge
        prop.writeEnd(TAGNAME, tab ,true, false);
    }
}
