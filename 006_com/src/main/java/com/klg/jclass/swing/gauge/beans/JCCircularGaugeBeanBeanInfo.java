/*
 * Describes the circular gauge bean's editable properties and icons to its superclass. A static
 * array holds one descriptor per property, labelled through LocaleBundle and sometimes naming an
 * editor class. A static array of icon file names sits beside it. The constructor hands both
 * arrays to JCBeanInfo, which uses them from then on.
 */
package com.klg.jclass.swing.gauge.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;
import com.klg.jclass.swing.gauge.beans.resources.LocaleBundle;

/**
 * The only code here is static data and a constructor that forwards it. Adding a property means
 * adding a descriptor to the array and, if needed, an editor class.
 */
public class JCCircularGaugeBeanBeanInfo extends JCBeanInfo
{
    /**
     * Each descriptor uses the same LocaleBundle key for its first two arguments, then gives the
     * bean property name. That name must match the bean's accessors. The last argument is a fully
     * qualified editor class name, or null where none is given. Four entries name one:
     * needleStyle, needleInteractionType, type and direction, whose editor is DirectionEditor. The
     * key and the property name can differ: the useDefaultPrecision label belongs to the
     * precisionUseDefault property. The strings are fetched once, when the class is initialized,
     * so later changes to what LocaleBundle returns do not reach this array.
     */
    protected static final JCPropertyDescriptor[] properties =
    {
	new JCPropertyDescriptor(LocaleBundle.string("needleStyle"), LocaleBundle.string("needleStyle"), "needleStyle", false, 0, "com.klg.jclass.swing.gauge.beans.NeedleStyleEditor"),
	new JCPropertyDescriptor(LocaleBundle.string("autoTickGeneration"), LocaleBundle.string("autoTickGeneration"), "autoTickGeneration", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("centerColor"), LocaleBundle.string("centerColor"), "centerColor", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("cenerRadius"), LocaleBundle.string("cenerRadius"), "centerRadius", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("drawTickLabels"), LocaleBundle.string("drawTickLabels"), "drawTickLabels", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("drawTickMarks"), LocaleBundle.string("drawTickMarks"), "drawTickMarks", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickFont"), LocaleBundle.string("tickFont"), "tickFont", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("needleInteractionType"), LocaleBundle.string("needleInteractionType"), "needleInteractionType", false, 0, "com.klg.jclass.swing.gauge.beans.NeedleInteractionEditor"),
	new JCPropertyDescriptor(LocaleBundle.string("needleValue"), LocaleBundle.string("needleValue"), "needleValue", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("needleWidth"), LocaleBundle.string("needleWidth"), "needleWidth", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("needleColor"), LocaleBundle.string("needleColor"), "needleColor", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("paintCompleteBackground"), LocaleBundle.string("paintCompleteBackground"), "paintCompleteBackground", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("scaleColor"), LocaleBundle.string("scaleColor"), "scaleColor", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("scaleExtent"), LocaleBundle.string("scaleExtent"), "scaleExtent", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("scaleMax"), LocaleBundle.string("scaleMax"), "scaleMax", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("scaleMin"), LocaleBundle.string("scaleMin"), "scaleMin", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("snapToValue"), LocaleBundle.string("snapToValue"), "snapToValue", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("startAngle"), LocaleBundle.string("startAngle"), "startAngle", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("stopAngle"), LocaleBundle.string("stopAngle"), "stopAngle", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickIncrement"), LocaleBundle.string("tickIncrement"), "tickIncrement", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickInnerExtent"), LocaleBundle.string("tickInnerExtent"), "tickInnerExtent", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickOuterExtent"), LocaleBundle.string("tickOuterExtent"), "tickOuterExtent", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickStartValue"), LocaleBundle.string("tickStartValue"), "tickStartValue", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickStopValue"), LocaleBundle.string("tickStopValue"),  "tickStopValue", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickLabelExtent"), LocaleBundle.string("tickLabelExtent"), "tickLabelExtent", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickWidth"), LocaleBundle.string("tickWidth"), "tickWidth", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickStyle"), LocaleBundle.string("tickStyle"), "tickStyle", false, 0, "com.klg.jclass.swing.gauge.beans.TickStyleEditor"),
	new JCPropertyDescriptor(LocaleBundle.string("tickFontColor"), LocaleBundle.string("tickFontColor"), "tickFontColor", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("tickColor"), LocaleBundle.string("tickColor"), "tickColor", false, 0, null),	

	new JCPropertyDescriptor(LocaleBundle.string("useDefaultPrecision"), LocaleBundle.string("useDefaultPrecision"), "precisionUseDefault", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("precision"), LocaleBundle.string("precision"), "precision", false, 0, null),
	new JCPropertyDescriptor(LocaleBundle.string("type"), LocaleBundle.string("type"), "type", false, 0, "com.klg.jclass.swing.gauge.beans.GaugeTypeEditor"),
	new JCPropertyDescriptor(LocaleBundle.string("direction"), LocaleBundle.string("direction"), "direction", false, 0, "com.klg.jclass.swing.gauge.beans.DirectionEditor")
    };

    /**
     * Four entries name only two distinct files, each listed twice in a row. The order is kept as
     * JCBeanInfo expects it.
     */
    protected static final String[] icons =
    {
        "JCCircularGauge16.gif",
        "JCCircularGauge16.gif",
        "JCCircularGauge32.gif",
        "JCCircularGauge32.gif"
    };

    /**
     * The nested arrays built above are shared by every instance, because they are static. So each
     * BeanInfo object reports the same descriptors.
     */
    public JCCircularGaugeBeanBeanInfo()
    {
        // Passes the property array, null, the "resources.LocaleInfo" name and the icon array to
        // the superclass. Reordering them would give JCBeanInfo the wrong data.
        super(properties, null, "resources.LocaleInfo", icons);
    }
}
