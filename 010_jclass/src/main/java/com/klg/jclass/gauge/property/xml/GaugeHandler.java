/*
 * Turns a gauge XML document into flat, dot-separated property keys written into a
 * PropertyAccessModel, acting as the SAX content handler. startElement pushes a path segment onto
 * the current prefix and writes each known attribute as prefix plus attribute name, and endElement
 * pops that segment, so every push needs exactly one matching pop. Swing Border objects are
 * assembled across paired start and end events, with titled and compound borders collecting the
 * borders nested inside them. Character data builds up in a shared buffer that becomes
 * external-code user data or comma-joined value lists. parseXMLSource is the entry point: it sets
 * up a SAX reader with this handler and runs the parse.
 */
package com.klg.jclass.gauge.property.xml;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCParseException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.PropertyAccessModel;
import com.klg.jclass.util.property.xml.LocalizedPropertyHandler;
import com.klg.jclass.util.swing.JCSwingTypeConverter;
import com.klg.jclass.util.xml.JCXMLDTDResolver;
import com.klg.jclass.util.xml.JCXMLErrorPrinter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The SAX2 handler for JClass Gauge properties.
 * Handles all parsing of the JClass Gauge XML-based properties.
 *
 */

public class GaugeHandler extends LocalizedPropertyHandler {

    // Property classes
    protected PropertyAccessModel pam = null;

    // Used to parse characters
    protected StringBuffer sb = null;

    // Constuct the string with the full path
    protected String prefix = null;
    /**
     * Scratch key and value of the property most recently written. Several methods overwrite them,
     * including getBackForeString, and endDocument clears them.
     */
    protected String attName = null;
    protected String attValue = null;
    /**
     * Stack of earlier prefix values. It is created in startDocument, so the prefix methods can
     * only be used after the document has started.
     */
    protected LinkedList prefixList = null;

    /**
     * Set while a non-titled border element is open. handleInsets checks it to decide whether
     * insets belong to that border or are written as a property.
     */
    protected boolean inBorder = false;
    /**
     * While true, nested borders and fonts go into savedBorder and font rather than into the
     * model.
     */
    protected boolean inTitledBorder = false;
    /**
     * While true, finished borders are added to the top of compoundBorderStack instead of being
     * written as a property.
     */
    protected boolean inCompoundBorder = false;

    /**
     * Set between the start and end of linear-range, so a nested fill-style gets a back. or fore.
     * segment.
     */
    protected boolean inLinearRange = false;
    protected int fillStyleCount= 0 ;

    /**
     * One CompoundBorder per open compound-border element, with the innermost on top. It is
     * created lazily and set back to null when the outermost one closes.
     */
    protected Stack compoundBorderStack = null;
    /**
     * Border colour kept from a border's start event to its end event, which matte-border needs.
     * It is reset to null when any non-titled border ends.
     */
    protected Color color = null;
    /**
     * Title font built by handleFont inside a titled border and applied to savedBorder when that
     * border ends.
     */
    protected Font font = null;
    /**
     * TitledBorder being built between the start and end of titled-border. A border nested inside
     * it becomes its inner border.
     */
    protected Border savedBorder = null;
    /**
     * Insets read inside a border element and used by a matte or empty border at its end.
     */
    protected Insets insets = null;
    protected boolean inExternalCode = false;
    /**
     * Numbers external-java-code blocks from 0. Its final value is written as the gauge's
     * externalCodeCount.
     */
    protected int externalCodeCount = 0;
    /**
     * These counters start at 1, so the first needle gets the segment "needle1." circular-range
     * and linear-range share rangeCount. startDocument does not reset any of them.
     */
    protected int needleCount = 1;
    protected int indicatorCount = 1;
    protected int tickCount = 1;
    protected int rangeCount = 1;
    protected int labelCount = 1;
    /**
     * These start at 0 and their final values are written as counts, so after n elements the keys
     * run from 0 to n-1 and the count is n.
     */
    protected int indicatorRangeCount = 0;
    protected int legendColumnCount = 0;
    /**
     * While true, each character chunk is trimmed so that value lists carry no layout whitespace.
     */
    protected boolean inValues = false;
    /**
     * Becomes true when the first scale closes. After that, scale, tick and range elements record
     * no attributes.
     */
    protected boolean haveScale = false;
    /**
     * Only the first center element's attributes are recorded. Later ones still push and pop a
     * prefix.
     */
    protected boolean haveCenter = false;
    /**
     * Prefixes of parts placed in the gauge area, for example "circular-gauge.needle1.". At gauge
     * end the list object is stored under the gauge prefix.
     */
    protected ArrayList gaugeAreaComponents = new ArrayList();
    /**
     * Prefixes of ticks and ranges inside the scale, stored under the scale prefix when the scale
     * closes.
     */
    protected ArrayList scaleComponents = new ArrayList();

    /**
     * Reads localeHandler from pam's LoadProperties, so pam and its load properties must be
     * non-null.
     */
    public
    GaugeHandler(PropertyAccessModel pam) {
        this.pam = pam;
        localeHandler = pam.getLoadProperties().getLocaleHandler();
    }

    /**
     * Appends a segment and pushes the old prefix. For example, "circular-gauge." plus "needle1."
     * gives "circular-gauge.needle1.", and popPrefix brings back "circular-gauge.".
     */
    public void
    addPrefix(String newPrefix) {
        prefixList.addLast(prefix);
        prefix += newPrefix;
    }

    /**
     * Replaces the whole prefix rather than appending to it, but still pushes the old value so
     * that a single popPrefix undoes it.
     */
    public void
    setPrefix(String newPrefix) {
        prefixList.addLast(prefix);
        prefix = newPrefix;
    }

    /**
     * Restores the prefix that was in effect before the matching addPrefix or setPrefix. An
     * unmatched pop on an empty list throws NoSuchElementException from LinkedList.
     */
    public void
    popPrefix() {
        prefix = (String)prefixList.removeLast();
    }

    /**
     * For example, isBackground="false" with type "image." pushes "fore.image.", and an absent
     * attribute pushes just "image.".
     */
    public void
    addBackForePrefix(Attributes atts, String type) {
        addPrefix(getBackForeString(atts) + type);
    }

    /**
     * Returns "back." or "fore." from the isBackground attribute, parsed with true as the
     * fallback. It returns "" when atts is null or the attribute is missing, and it overwrites
     * attValue.
     */
    protected String
    getBackForeString(Attributes atts) {
        String retString = "";
        if (atts == null) return retString;
        int index = atts.getIndex("isBackground");
        if (index > -1) {
            attValue = atts.getValue(index);
            boolean isBackground = JCTypeConverter.toBoolean(attValue, true);
            retString = (isBackground ? "back." : "fore.");
        }
        return retString;
    }

    // SAX Callbacks
    public void
    startDocument() throws SAXException {
        // Starts each document with an empty prefix and a new prefix stack. Counters, component
        // lists and flags are left as they are.
        prefixList = new LinkedList();
        prefix = "";
    }

    public void
    endDocument() throws SAXException {
        // Drops the per-document prefix state. Later prefix calls need another startDocument
        // first.
        prefixList = null;
        prefix = null;
        attName = null;
        attValue = null;
    }

    public void
    startElement(String namespaceURI, String localName, String qName,
                 Attributes atts) throws SAXException {

        // Dispatches on the qualified element name. Each branch that pushes a prefix here has a
        // pop in endElement, and attributes are keyed under the prefix in effect after the push.
        JCDebug.println("gaugeHandler", "Start Element:" + qName);

        // gaugeType is written before the gauge segment is pushed, so its key is the bare
        // "gaugeType". A gaugeType attribute on the element itself is keyed
        // "circular-gauge.gaugeType".
        if (qName.equals("circular-gauge")) {
            attName = "gaugeType";
            attValue = "circular-gauge";
            pam.setProperty(attName, attValue);

            JCDebug.println("gaugeHandler",
                            "attribute:" + attName + " value:" + attValue);

            addPrefix("circular-gauge.");

            handleAttribute(atts, "gaugeType");
            handleAttribute(atts, "name");
            handleAttribute(atts, "width");
            handleAttribute(atts, "height");
            handleAttribute(atts, "background");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "foreground");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "antiAliasing");
            handleAttribute(atts, "snapToValue");
        } else if (qName.equals("circular-scale")) {
            // Once a scale has closed, no prefix is pushed here, and endElement skips the pop
            // under the same condition, so the two stay paired.
            if (!haveScale) {
                addPrefix("circular-scale.");

                handleAttribute(atts, "direction");
                handleAttribute(atts, "startAngle");
                handleAttribute(atts, "stopAngle");
                handleAttribute(atts, "paintCompleteBackground");
                handleAttribute(atts, "zoomFactor");
                handleAttribute(atts, "max");
                handleAttribute(atts, "min");
                handleAttribute(atts, "background");
                handleAttribute(atts, "visible");
                handleAttribute(atts, "opaque");
                handleAttribute(atts, "allSpaceUsed");

                // Registers the scale's prefix, for example "circular-gauge.circular-scale.", as a
                // gauge-area part.
                gaugeAreaComponents.add(prefix);
            }
        } else if (qName.equals("empty-border")  ||
                   qName.equals("bevel-border")  ||
                   qName.equals("etched-border") ||
                   qName.equals("line-border")   ||
                   qName.equals("matte-border")  ||
                   qName.equals("titled-border")) {
            // Start events carry the attributes. The matching end event passes null and finishes
            // the border.
            handleBorder(qName, atts, true);
        } else if (qName.equals("compound-border")) {
            handleCompoundBorder(true);
        } else if (qName.equals("insets")) {
            // Insets go either to the open border or straight to the model, depending on inBorder.
            handleInsets(atts);
        } else if (qName.equals("center")) {
            // The prefix is pushed before the haveCenter check so that endElement's unconditional
            // pop still matches.
            addPrefix("center.");
            if (!haveCenter) {

                handleAttribute(atts, "radius");
                handleAttribute(atts, "background");
                handleAttribute(atts, "opaque");
                handleAttribute(atts, "visible");

                gaugeAreaComponents.add(prefix);
            }
            haveCenter = true;

        } else if (qName.equals("linear-gauge")) {
            // Same pattern as circular-gauge: the root gaugeType property, then the gauge segment,
            // then attributes.
            attName = "gaugeType";
            attValue = "linear-gauge";
            pam.setProperty(attName, attValue);

            JCDebug.println("gaugeHandler",
                            "attribute:" + attName + " value:" + attValue);

            addPrefix("linear-gauge.");

            handleAttribute(atts, "name");
            handleAttribute(atts, "width");
            handleAttribute(atts, "height");
            handleAttribute(atts, "background");
            handleAttribute(atts, "paintCompleteBackground");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "foreground");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "antiAliasing");
            handleAttribute(atts, "snapToValue");
        } else if (qName.equals("linear-scale")) {
            if (!haveScale) {
                addPrefix("linear-scale.");

                handleAttribute(atts, "direction");
                handleAttribute(atts, "zoomFactor");
                handleAttribute(atts, "logarithmic");
                handleAttribute(atts, "max");
                handleAttribute(atts, "min");
                handleAttribute(atts, "orientation");
                handleAttribute(atts, "background");
                handleAttribute(atts, "visible");
                handleAttribute(atts, "opaque");

                gaugeAreaComponents.add(prefix);
            }
        } else if (qName.equals("indicator-gauge")) {
            // Indicator gauges record their count properties at end through
            // handleIndicatorRangeCount and handleExternalCodeCount.
            attName = "gaugeType";
            attValue = "indicator-gauge";
            pam.setProperty(attName, attValue);

            JCDebug.println("gaugeHandler",
                            "attribute:" + attName + " value:" + attValue);

            addPrefix("indicator-gauge.");

            handleAttribute(atts, "blinkInterval");
            handleAttribute(atts, "padding");
            handleAttribute(atts, "baseValue");
            handleAttribute(atts, "value");
            handleAttribute(atts, "textValueDisplayed");
            handleAttribute(atts, "name");
            handleAttribute(atts, "width");
            handleAttribute(atts, "height");
            handleAttribute(atts, "background");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "antiAliasing");
        } else if (qName.equals("indicator-gauge-panel")) {
            // A gauge panel is handled like indicator-gauge but with extra layout attributes. Its
            // counts are written when it closes.
            attName = "gaugeType";
            attValue = "indicator-gauge-panel";
            pam.setProperty(attName, attValue);

            JCDebug.println("gaugeHandler",
                            "attribute:" + attName + " value:" + attValue);

            addPrefix("indicator-gauge-panel.");

            handleAttribute(atts, "direction");
            handleAttribute(atts, "orientation");
            handleAttribute(atts, "padding");
            handleAttribute(atts, "valueType");
            handleAttribute(atts, "numGauges");
            handleAttribute(atts, "baseValue");
            handleAttribute(atts, "value");
            handleAttribute(atts, "textValueDisplayed");
            handleAttribute(atts, "name");
            handleAttribute(atts, "width");
            handleAttribute(atts, "height");
            handleAttribute(atts, "background");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "antiAliasing");
        } else if (qName.equals("graph")) {
            // graph sets the root gaugeType as the other gauge elements do, but writes no debug
            // line.
            attName = "gaugeType";
            attValue = "graph";
            pam.setProperty(attName, attValue);

            addPrefix("graph.");

            handleAttribute(atts, "direction");
            handleAttribute(atts, "pixelsPerValue");
            handleAttribute(atts, "maxValue");
            handleAttribute(atts, "minValue");

            handleAttribute(atts, "name");
            handleAttribute(atts, "width");
            handleAttribute(atts, "height");
            handleAttribute(atts, "background");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "antiAliasing");
        } else if (qName.equals("line-style")) {
            // Line attributes are keyed under the enclosing path plus "line-style.".
            addPrefix("line-style.");

            handleAttribute(atts, "color");
            handleAttribute(atts, "width");
            handleAttribute(atts, "join");
            handleAttribute(atts, "cap");
        } else if (qName.equals("line-style")) {
            addPrefix("line-style.");

            handleAttribute(atts, "color");
            handleAttribute(atts, "width");
            handleAttribute(atts, "join");
            handleAttribute(atts, "cap");
        } else if (qName.equals("header")) {
            // Header attributes are keyed under "header." within the current path.
            addPrefix("header.");

            handleAttribute(atts, "text");
            handleAttribute(atts, "horizontalAlignment");
            handleAttribute(atts, "verticalAlignment");
            handleAttribute(atts, "horizontalTextPosition");
            handleAttribute(atts, "verticalTextPosition");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "foreground");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "background");
        } else if (qName.equals("footer")) {
            addPrefix("footer.");

            handleAttribute(atts, "text");
            handleAttribute(atts, "horizontalAlignment");
            handleAttribute(atts, "verticalAlignment");
            handleAttribute(atts, "horizontalTextPosition");
            handleAttribute(atts, "verticalTextPosition");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "foreground");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "background");
        } else if (qName.equals("legend")) {
            // Legend columns nested inside are counted, and the total is written when the legend
            // ends.
            addPrefix("legend.");

            handleAttribute(atts, "type");
            handleAttribute(atts, "anchor");
            handleAttribute(atts, "orientation");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "foreground");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "background");
            handleAttribute(atts, "itemTextToolTipEnabled");
            handleAttribute(atts, "useEllipsisWhenTruncating");
        } else if (qName.equals("layout-hints")) {
            // Layout hints are keyed under the component that contains them.
            addPrefix("layout-hints.");

            handleAttribute(atts, "x");
            handleAttribute(atts, "y");
            handleAttribute(atts, "width");
            handleAttribute(atts, "height");
        } else if (qName.equals("gauge-area")) {
            // gauge-area pushes its own segment, which endElement pops.
            addPrefix("gauge-area.");

            handleAttribute(atts, "opaque");
            handleAttribute(atts, "foreground");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "background");
        } else if (qName.equals("multi-col")) {
            // No prefix is pushed, and endElement has no matching pop, so these keys land under
            // whatever prefix encloses the element.
            handleAttribute(atts, "numRows");
            handleAttribute(atts, "numColumns");
        } else if (qName.equals("legend-column")) {
            // Post-increment gives the first column "legend-column0.", which lines up with
            // legendColumnCount being written at legend end.
            addPrefix("legend-column" + legendColumnCount++ + ".");

            handleAttribute(atts, "column");
            handleAttribute(atts, "maxItemTextWidth");
            handleAttribute(atts, "itemTextAlignment");
            handleAttribute(atts, "truncateMode");
        } else if (qName.equals("needle")) {
            // The first needle becomes "needle1."; the full prefix is added to the gauge-area
            // list.
            addPrefix("needle" + needleCount++ + ".");

            handleAttribute(atts, "name");
            handleAttribute(atts, "style");
            handleAttribute(atts, "value");
            handleAttribute(atts, "innerExtent");
            handleAttribute(atts, "outerExtent");
            handleAttribute(atts, "width");
            handleAttribute(atts, "color");
            handleAttribute(atts, "interactionType");
            handleAttribute(atts, "visible");

            gaugeAreaComponents.add(prefix);
        } else if (qName.equals("indicator")) {
            // Indicators are numbered from 1 and registered as gauge-area parts in the same way as
            // needles.
            addPrefix("indicator" + indicatorCount++ + ".");

            handleAttribute(atts, "name");
            handleAttribute(atts, "style");
            handleAttribute(atts, "value");
            handleAttribute(atts, "innerExtent");
            handleAttribute(atts, "outerExtent");
            handleAttribute(atts, "width");
            handleAttribute(atts, "color");
            handleAttribute(atts, "visible");

            gaugeAreaComponents.add(prefix);
        } else if (qName.equals("tick")) {
            // The segment is pushed and the counter advances even when haveScale is set, so the
            // pop in endElement still matches. Only the attributes and registration are skipped.
            addPrefix("tick" + tickCount++ + ".");

            if (!haveScale) {
                handleAttribute(atts, "name");
                handleAttribute(atts, "automatic");
                handleAttribute(atts, "startValue");
                handleAttribute(atts, "stopValue");
                handleAttribute(atts, "incrementValue");
                handleAttribute(atts, "precisionUseDefault");
                handleAttribute(atts, "precision");
                handleAttribute(atts, "width");
                handleAttribute(atts, "reversed");
                handleAttribute(atts, "drawLabels");
                handleAttribute(atts, "drawTicks");
                handleAttribute(atts, "minorLogTicksDrawn");
                handleAttribute(atts, "labelExtent");
                handleAttribute(atts, "innerExtent");
                handleAttribute(atts, "outerExtent");
                handleAttribute(atts, "color");
                handleAttribute(atts, "style");
                handleAttribute(atts, "fontColor");

                scaleComponents.add(prefix);
            }
        } else if (qName.equals("circular-range")) {
            // rangeCount is shared, so a circular-range followed by a linear-range yields
            // "circular-range1." and then "linear-range2.".
            addPrefix("circular-range" + rangeCount++ + ".");
            if (!haveScale) {
                handleAttribute(atts, "name");
                handleAttribute(atts, "background");
                handleAttribute(atts, "innerExtent");
                handleAttribute(atts, "outerExtent");
                handleAttribute(atts, "startValue");
                handleAttribute(atts, "stopValue");
                handleAttribute(atts, "visible");

                scaleComponents.add(prefix);
            }
        } else if (qName.equals("linear-range")) {
            // Marks the range as open so nested fill-style elements are split into back. and fore.
            // keys.
            inLinearRange = true;
            fillStyleCount = 0;
            addPrefix("linear-range" + rangeCount++ + ".");
            if (!haveScale) {
                handleAttribute(atts, "name");
                handleAttribute(atts, "background");
                handleAttribute(atts, "foreground");
                handleAttribute(atts, "foregroundCoverage");
                handleAttribute(atts, "maskOrientation");
                handleAttribute(atts, "innerExtent");
                handleAttribute(atts, "outerExtent");
                handleAttribute(atts, "startValue");
                handleAttribute(atts, "stopValue");
                handleAttribute(atts, "visible");

                scaleComponents.add(prefix);
            }
        } else if (qName.equals("label")) {
            // Labels are numbered from 1 and added to the gauge-area list.
            addPrefix("label" + labelCount++ + ".");

            handleAttribute(atts, "text");
            handleAttribute(atts, "horizontalAlignment");
            handleAttribute(atts, "verticalAlignment");
            handleAttribute(atts, "horizontalTextPosition");
            handleAttribute(atts, "verticalTextPosition");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "foreground");
            handleAttribute(atts, "visible");
            handleAttribute(atts, "background");

            gaugeAreaComponents.add(prefix);
        } else if (qName.equals("font")) {
            // handleFont pushes "font." only outside a titled border, and endElement pops only
            // under the same condition.
            handleFont(atts);
        } else if (qName.equals("linear-constraint")) {
            addPrefix("linear-constraint.");

            handleAttribute(atts, "extent");
            handleAttribute(atts, "position");
        } else if (qName.equals("radial-constraint")) {
            addPrefix("radial-constraint.");

            handleAttribute(atts, "extent");
            handleAttribute(atts, "angle");
        } else if (qName.equals("image-map-info")) {
            addPrefix("image-map-info.");

            handleAttribute(atts, "url");
            handleAttribute(atts, "extra");
        } else if (qName.equals("image-file")) {
            // Yields "back.image.", "fore.image." or "image." depending on isBackground.
            addBackForePrefix(atts, "image.");

            handleAttribute(atts, "fileName");
            handleAttribute(atts, "fileAccess");
            handleAttribute(atts, "imageScaled");
        } else if (qName.equals("image-position")) {
            addPrefix("imagePosition.");

            handleAttribute(atts, "x");
            handleAttribute(atts, "y");
        } else if (qName.equals("external-java-code")) {
            // The counter is used before it is incremented, so the first block is
            // "external-java-code0." and the count ends equal to the number of blocks.
            addPrefix("external-java-code" + externalCodeCount + ".");

            handleAttribute(atts, "class");

            inExternalCode = true;
            externalCodeCount++;
        } else if (qName.equals("base-gauge")) {
            addPrefix("base-gauge.");

            handleAttribute(atts, "padding");
            handleAttribute(atts, "background");
            handleAttribute(atts, "opaque");
            handleAttribute(atts, "visible");
        } else if (qName.equals("indicator-range")) {
            // Numbered from 0 so the keys match indicatorRangeCount written at gauge end.
            addPrefix("indicator-range" + indicatorRangeCount++ + ".");

            handleAttribute(atts, "value");
            handleAttribute(atts, "displayType");
            handleAttribute(atts, "displayValue");
            handleAttribute(atts, "text");
            handleAttribute(atts, "toolTip");
        } else if (qName.equals("icon")) {
            addPrefix("icon.");
            handleAttribute(atts, "shape");
            handleAttribute(atts, "foreground");
            handleAttribute(atts, "imageScaled");
        } else if (qName.equals("values") || qName.equals("dash-array")) {
            // Only turns on trimming. The entries are joined at each value end, and the list is
            // written at the end of values or dash-array.
            inValues = true;
        } else if (qName.equals("fill-style")) {
            // Inside linear-range1 with isBackground="true", this writes
            // "...linear-range1.back.hasFillStyle" = "true" and pushes "back.fill.". Outside a
            // linear range it writes "...hasFillStyle" and pushes "fill.".
            String backForePrefix = inLinearRange ? getBackForeString(atts) : "";
            attName = prefix + backForePrefix + "hasFillStyle";
            attValue = "true";
            pam.setProperty(attName, attValue);

            JCDebug.println("gaugeHandler",
                            "attribute:" + attName + " value:" + attValue);
            if (inLinearRange) {
                addBackForePrefix(atts, "fill.");
            } else {
                addPrefix("fill.");
            }
            handleAttribute(atts, "pattern");
            handleAttribute(atts, "color");
            handleAttribute(atts, "image");
            handleAttribute(atts, "imageLayoutHint");
            handleAttribute(atts, "fillOrientation");
            handleAttribute(atts, "background");
        } else if (qName.equals("gradient")) {
            // Gradient settings are keyed under the enclosing path plus "gradient.", usually
            // within a fill.
            addPrefix("gradient.");

            handleAttribute(atts, "color2");
            handleAttribute(atts, "ribbonSize");
            handleAttribute(atts, "style");
        } else if (qName.equals("value")) {
        }
    }

    /**
     * Closes what startElement opened: pops prefixes, writes lists and counts, finishes borders,
     * and consumes buffered text. The buffer is cleared at the end of every element except value.
     */
    public void
    endElement(String namespaceURI, String localName, String qName) throws
    SAXException {

        JCDebug.println("gaugeHandler", "End Element:" + qName);

        if (qName.equals("circular-gauge") ||
            qName.equals("linear-gauge")) {
            // The component list is stored under the gauge prefix itself, for example the key
            // "circular-gauge.", and the count is written before the pop so both keys still carry
            // the gauge path.
            pam.setPropertyObject(prefix, gaugeAreaComponents);
            handleExternalCodeCount();
            popPrefix();
        } else if (qName.equals("circular-scale") ||
                   qName.equals("linear-scale")) {
            // Pops only if startElement pushed, which was when no scale had yet closed. Setting
            // haveScale afterwards makes later scales no-ops.
            if (!haveScale) {
                pam.setPropertyObject(prefix, scaleComponents);
                popPrefix();
            }
            haveScale = true;
        } else if (qName.equals("font")) {
            // Mirrors handleFont: inside a titled border the font became an object and no prefix
            // was pushed.
            if (!inTitledBorder)popPrefix();
        } else if (qName.equals("linear-range")) {
            // Clears the flag after the pop so fill-style elements that follow outside the range
            // are no longer split.
            popPrefix();
            inLinearRange = false;
        } else if (qName.equals("center") ||
            qName.equals("header") ||
            qName.equals("footer") ||
            qName.equals("label") ||
            qName.equals("linear-constraint") ||
            qName.equals("radial-constraint") ||
            qName.equals("label") ||
            qName.equals("legend-column") ||
            qName.equals("needle") ||
            qName.equals("indicator") ||
            qName.equals("tick") ||
            qName.equals("circular-range") ||
            qName.equals("layout-hints") ||
            qName.equals("image-file") ||
            qName.equals("gauge-area") ||
            qName.equals("base-gauge") ||
            qName.equals("indicator-range") ||
            qName.equals("graph") ||
            qName.equals("line-style") ||
            qName.equals("icon") ||
            qName.equals("image-map-info") ||
            qName.equals("fill-style") ||
            qName.equals("image-position") ||
            qName.equals("gradient")) {
            // Each of these elements pushed exactly one segment in startElement, so a single pop
            // restores the parent path.
            popPrefix();
        } else if (qName.equals("external-java-code")) {
            // Text gathered since the last element boundary becomes userData, trimmed, or "" when
            // there was none.
            pam.setProperty(prefix + "userData",
                            sb == null ? "" : sb.toString().trim());
            inExternalCode = false;
            popPrefix();
        } else if (qName.equals("empty-border")  ||
                   qName.equals("bevel-border")  ||
                   qName.equals("etched-border") ||
                   qName.equals("line-border")   ||
                   qName.equals("matte-border")  ||
                   qName.equals("titled-border")) {
            // atts is null here, and handleBorder only reads attributes when isStart is true.
            handleBorder(qName, null, false);
        } else if (qName.equals("compound-border")) {
            handleCompoundBorder(false);
        } else if (qName.equals("indicator-gauge") ||
                   qName.equals("indicator-gauge-panel")) {
            // Counts are written under the gauge prefix before it is popped.
            handleIndicatorRangeCount();
            handleExternalCodeCount();
            popPrefix();
        } else if (qName.equals("legend")) {
            // The column total is written as a string, for example "2" after two legend-column
            // elements.
            pam.setProperty(prefix + "legendColumnCount", "" + legendColumnCount);
            popPrefix();
        } else if (qName.equals("values") || qName.equals("dash-array")) {
            // Every value end appended a comma, so one trailing comma is removed. For value 1 and
            // value 2 the buffer "1,2," becomes "1,2" under the key prefix plus "values" or
            // "dash-array".
            if (sb != null && sb.length() > 0 && sb.lastIndexOf(",") == sb.length() - 1) {
                sb.deleteCharAt(sb.lastIndexOf(","));
            }
            pam.setProperty(prefix + qName, sb == null ? "" : sb.toString().trim());
            inValues = false;
        } else if (qName.equals("value")) {
            // An empty value element still adds a separator, so empty entries keep their position
            // in the list.
            if (sb == null) {
                sb = new StringBuffer();
            }
            // Returning here keeps the buffer alive so that later entries append to it instead of
            // being dropped.
            sb.append(",");
            return;
        }
        // Discards any text from other elements so it does not carry over into the next userData
        // or value list.
        sb = null;
    }

    /**
     * Written under the current prefix, so it must be called before the gauge segment is popped.
     */
    protected
    void handleIndicatorRangeCount() {
        pam.setProperty(prefix + "indicatorRangeCount", "" + indicatorRangeCount);
    }

    protected
    void handleExternalCodeCount() {
        pam.setProperty(prefix + "externalCodeCount", "" + externalCodeCount);
    }

    /**
     * SAX may deliver one text node in several chunks, so chunks are appended. Each chunk is
     * localized on its own before it is appended.
     */
    public void
    characters(char[] ch, int start, int length) throws SAXException {

        String s = new String(ch, start, length);
        s = localizeString(s);
        if (inValues) {
            s = s.trim();
        }
        if (sb == null) {
            sb = new StringBuffer(s);
        } else {
            sb.append(s);
        }
        JCDebug.println("gaugeHandler", "chars -->" + s + "<--");
    }

    /**
     * Shorthand for the case where the property key suffix equals the attribute name.
     */
    protected void
    handleAttribute(Attributes atts, String attributeName) {
        handleAttribute(atts, attributeName, attributeName);
    }

    /**
     * The key is prefix plus propertyName and the value is localized first. A missing attribute,
     * null atts or null pam writes nothing.
     */
    protected void
    handleAttribute(Attributes atts, String attributeName, String propertyName) {
        if (atts == null || pam == null) return;
        int index = atts.getIndex(attributeName);
        if (index > -1) {
            attName = prefix + propertyName;
            attValue = localizeString(atts.getValue(index));

            pam.setProperty(attName, attValue);

            JCDebug.println("gaugeHandler",
                            "attribute:" + attName + " value:" + attValue);
        }
    }

    /**
     * Bevel, etched and line borders are built at the start event. Matte and empty borders wait
     * for the end event, because their insets arrive as a child element. A titled border is
     * created at start and finished at end. The tail of the method sends any finished border to
     * the open titled border, the open compound border, or the property prefix plus "border", in
     * that order.
     */
    protected void
    handleBorder(String name, Attributes atts, boolean isStart) {
        // End events pass null attributes, so atts is required only for start events.
        if (name == null || (isStart && atts == null) || pam == null) return;

        boolean titledBorder = false;
        boolean bevelBorder = false;
        boolean etchedBorder = false;
        boolean lineBorder = false;
        boolean matteBorder = false;
        boolean emptyBorder = false;

        if (name.equals("titled-border")) {
            titledBorder = true;
        } else if (name.equals("bevel-border")) {
            bevelBorder = true;
        } else if (name.equals("etched-border")) {
            etchedBorder = true;
        } else if (name.equals("line-border")) {
            lineBorder = true;
        } else if (name.equals("matte-border")) {
            matteBorder = true;
        } else if (name.equals("empty-border")) {
            emptyBorder = true;
        }

        Border border = null;
        // Titled borders use their own flag so that a border nested inside one can set and clear
        // inBorder independently.
        if (isStart) {
            if (titledBorder) {
                inTitledBorder = true;
            } else {
                inBorder = true;
            }

            //handle bevel and etched borders
            if (bevelBorder || etchedBorder) {
                // The default is lowered. "raised", in any case, selects raised, and any other
                // value stays lowered.
                int type = bevelBorder ? BevelBorder.LOWERED : EtchedBorder.LOWERED;
                int index = atts.getIndex("type");
                if (index > -1) {
                    String value = atts.getValue(index);
                    if (value.equalsIgnoreCase("raised")) {
                        type = bevelBorder ? BevelBorder.RAISED : EtchedBorder.RAISED;
                    } else {
                        type = bevelBorder ? BevelBorder.LOWERED : EtchedBorder.LOWERED;
                    }
                }

                Color highlight = null;
                index = atts.getIndex("highlightColor");
                if (index > -1) {
                    highlight = JCSwingTypeConverter.toColor(atts.getValue(index));
                }

                Color shadow = null;
                index = atts.getIndex("shadowColor");;
                if (index > -1) {
                    shadow = JCSwingTypeConverter.toColor(atts.getValue(index));
                }

                if (bevelBorder) {
                    boolean soft = false;
                    index = atts.getIndex("soft");
                    if (index > -1) {
                        soft = JCTypeConverter.toBoolean(atts.getValue(index), false);
                    }

                    // Custom bevel colours are used only when both are given. With one or none,
                    // the default-coloured constructor is used.
                    if (highlight != null && shadow != null) {
                        if (soft) {
                            border = new SoftBevelBorder(type, highlight, shadow);
                        } else {
                            border = new BevelBorder(type, highlight, shadow);
                        }
                    } else {
                        if (soft) {
                            border = new SoftBevelBorder(type);
                        } else {
                            border = new BevelBorder(type);
                        }
                    }
                } else { //etched only
                    // The etched border receives the colours as read, either of which may be null.
                    border = new EtchedBorder(type, highlight, shadow);
                }
            } else if (lineBorder) {
                // Defaults are black, thickness 1 and square corners. Unparseable values fall back
                // to the same defaults.
                color = Color.black;
                int index = atts.getIndex("color");
                if (index > -1) {
                    color = JCSwingTypeConverter.toColor(atts.getValue(index),
                                                         Color.black);
                }
                int thickness = 1;
                index = atts.getIndex("thickness");
                if (index > -1) {
                    thickness = JCTypeConverter.toInt(atts.getValue(index), 1);
                }

                boolean rounded = false;
                index = atts.getIndex("roundedCorners");
                if (index > -1) {
                    rounded = JCTypeConverter.toBoolean(atts.getValue(index),
                                                        false);
                }
                border = new LineBorder(color, thickness, rounded);
            } else if (matteBorder) {
                // Only the colour is read here. The matte border is built at end, once any insets
                // child has been seen.
                color = Color.black;
                int index = atts.getIndex("color");
                if (index > -1) {
                    color = JCSwingTypeConverter.toColor(atts.getValue(index),
                                                         Color.black);
                }
            } else if (titledBorder) {
                String title = null;
                int index = atts.getIndex("title");
                if (index > -1) {
                    title = localizeString(atts.getValue(index));
                }

                // Unknown position or justification strings fall back to the TitledBorder defaults
                // through toEnum.
                int position = TitledBorder.DEFAULT_POSITION;
                index = atts.getIndex("titlePosition");
                if (index > -1) {
                    String[] strings = JCSwingTypeConverter.positionStrings;
                    int[] values = JCSwingTypeConverter.positionValues;
                    position = JCTypeConverter.toEnum(atts.getValue(index),
                                                      strings, values, position);
                }

                int justification = TitledBorder.DEFAULT_JUSTIFICATION;
                index = atts.getIndex("titleJustification");
                if (index > -1) {
                    String[] strings = JCSwingTypeConverter.justificationStrings;
                    int[] values = JCSwingTypeConverter.justificationValues;
                    justification = JCTypeConverter.toEnum(atts.getValue(index),
                        strings, values, justification);
                }

                color = null;
                index = atts.getIndex("color");
                if (index > -1) {
                    color = JCSwingTypeConverter.toColor(atts.getValue(index));
                }

                // The inner border and font are left null. A nested border is attached through the
                // routing below while inTitledBorder is true, and the font at end.
                savedBorder = new TitledBorder(null, title, justification, position,
                                               null, color);
            }
        } else { //end element
            // Without an insets child, sides default to 0. BorderFactory takes the insets in top,
            // left, bottom, right order.
            if (matteBorder) {
                if (insets == null) {
                    insets = new Insets(0, 0, 0, 0);
                }
                border = BorderFactory.createMatteBorder(insets.top, insets.left,
                                                         insets.bottom, insets.right,
                                                         color);
            } else if (emptyBorder) {
                if (insets == null) {
                    insets = new Insets(0, 0, 0, 0);
                }
                border = new EmptyBorder(insets);
            } else if (titledBorder) {
                // inTitledBorder is cleared before routing, so the finished titled border goes to
                // a compound border or the model, not back into itself.
                if (font != null && (savedBorder instanceof TitledBorder)) {
                    TitledBorder tBorder = (TitledBorder)savedBorder;
                    tBorder.setTitleFont(font);
                }
                font = null;
                border = savedBorder;
                savedBorder = null;
                inTitledBorder = false;
            }
            // Resets state shared with handleInsets and matte borders so it does not leak into the
            // next border.
            if (!titledBorder) {
                inBorder = false;
                insets = null;
                color = null;
            }
        }

        // A titled border takes precedence over an open compound border, so a border inside a
        // titled border inside a compound becomes the title's inner border.
        if (border != null) {
            if (inTitledBorder) {
                if (savedBorder instanceof TitledBorder) {
                    TitledBorder tBorder = (TitledBorder)savedBorder;
                    tBorder.setBorder(border);
                }
            } else if (inCompoundBorder) {
                addToCompoundBorder(border);
            } else {
                attName = prefix + "border";
                pam.setPropertyObject(attName, border);
                JCDebug.println("gaugeHandler",
                                "attribute:" + attName + " value: " + border);
            }
        }
    }

    /**
     * Start pushes an empty CompoundBorder. End pops the finished one and either adds it to its
     * parent compound or, for the outermost, writes it as prefix plus "border".
     */
    protected void
    handleCompoundBorder(boolean isStart) {
        if (isStart) {
            inCompoundBorder = true;
            if (compoundBorderStack == null) {
                compoundBorderStack = new Stack();
            }
            compoundBorderStack.push(new CompoundBorder());
        } else {
            CompoundBorder completed = (CompoundBorder)compoundBorderStack.pop();
            if (compoundBorderStack.size() > 0) {
                addToCompoundBorder(completed);
            } else {
                attName = prefix + "border";
                pam.setPropertyObject(attName, completed);
                JCDebug.println("gaugeHandler",
                                "attribute:" + attName + " value: " + completed);
                inCompoundBorder = false;
                compoundBorderStack = null;
            }
        }
    }

    protected void
    addToCompoundBorder(Border completed) {
        // CompoundBorder has no setters, so a new one is built for each addition. The first child
        // becomes the outside border and the second the inside. A third is dropped with a debug
        // message. For example, a line and then an empty border produce CompoundBorder(line,
        // empty).
        CompoundBorder inProgress = (CompoundBorder)compoundBorderStack.pop();
        CompoundBorder newBorder;
        if (inProgress.getOutsideBorder() == null) {
            newBorder = new CompoundBorder(completed, null);
        } else if (inProgress.getInsideBorder() == null) {
            newBorder = new CompoundBorder(inProgress.getOutsideBorder(),
                                           completed);
        } else {
            newBorder = inProgress;
            JCDebug.println("gaugeHandler",
                            "Error: Trying to add border to full compound border.");
        }
        compoundBorderStack.push(newBorder);
    }

    /**
     * Inside a titled border this builds a Font, defaulting to "serif", style 0 and size 10, for
     * the title. Elsewhere it writes name, style and size properties under "font.".
     */
    protected void
    handleFont(Attributes atts) {
        if (inTitledBorder) {
            String name = "serif";
            int index = atts.getIndex("name");
            if (index > -1) {
                name = atts.getValue(index);
            }

            int style = 0;
            index = atts.getIndex("style");
            if (index > -1) {
                style = JCSwingTypeConverter.toFontStyle(atts.getValue(index));
            }

            int size = 10;
            index = atts.getIndex("size");
            if (index > -1) {
                size = JCTypeConverter.toInt(atts.getValue(index), size);
            }

            font = new Font(name, style, size);
        } else {
            addPrefix("font.");
            handleAttribute(atts, "name");
            handleAttribute(atts, "style");
            handleAttribute(atts, "size");
        }
    }

    /**
     * Missing sides default to 0. The Insets constructor takes top, left, bottom, right, so
     * left="5" alone gives Insets(0, 5, 0, 0).
     */
    protected
    void handleInsets(Attributes atts) {
        if (atts == null || pam == null) return;
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        int index = atts.getIndex("left");
        if (index > -1) {
            left = JCTypeConverter.toInt(atts.getValue(index), left);
        }
        index = atts.getIndex("right");
        if (index > -1) {
            right = JCTypeConverter.toInt(atts.getValue(index), right);
        }
        index = atts.getIndex("top");
        if (index > -1) {
            top = JCTypeConverter.toInt(atts.getValue(index), top);
        }
        index = atts.getIndex("bottom");
        if (index > -1) {
            bottom = JCTypeConverter.toInt(atts.getValue(index), bottom);
        }

        insets = new Insets(top, left, bottom, right);

        // Outside a border the insets are written immediately and cleared. Inside one they are
        // kept for the border's end event.
        if (!inBorder) {
            attName = prefix + "insets";
            pam.setPropertyObject(attName, insets);
            JCDebug.println("gaugeHandler",
                            "attribute:" + attName + " value: " + insets);
            insets = null;
        }
    }

    /**
     * Creates a new handler for each call, so counters and component lists start fresh. Null pam
     * or source returns without parsing.
     */
    public static void
    parseXMLSource(PropertyAccessModel pam, InputSource inSource, boolean validating) throws IOException {
        if (pam == null || inSource == null) return;
        GaugeHandler handler = new GaugeHandler(pam);
        LoadProperties lp = pam.getLoadProperties();
        // A source without a system id gets one from LoadProperties, or "" when pam has none,
        // giving the parser a base for resolving relative references.
        if (inSource.getSystemId() == null) {
            if (lp != null) {
                inSource.setSystemId(lp.getLocalEntitySystemId());
            } else {
                inSource.setSystemId("");
            }
        }

        // When JCEnvironment.isWebSphere returns true, the context class loader is switched during
        // parsing, so the current one is saved for the finally block.
        ClassLoader savedClassLoader = null;
        boolean isWebSphere = JCEnvironment.isWebSphere();
        if (isWebSphere) {
            savedClassLoader = Thread.currentThread().getContextClassLoader();
        }

        // The validating flag turns DTD validation on or off for this parse.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setValidating(validating);
        try {
            SAXParser parser = factory.newSAXParser();

            // Use the parser's own class loader as context loader under WebSphere
            if (isWebSphere) {
                ClassLoader loader = parser.getClass().getClassLoader();
                Thread.currentThread().setContextClassLoader(loader);
            }

            XMLReader xmlReader = parser.getXMLReader();
            xmlReader.setContentHandler(handler);

            // The error handler comes from LoadProperties when one is set, otherwise a
            // JCXMLErrorPrinter is used.
            ErrorHandler errorHandler = (lp == null) ? null : lp.getXmlErrorHandler();
            if (errorHandler == null) {
                errorHandler = new JCXMLErrorPrinter();
            }
            xmlReader.setErrorHandler(errorHandler);

            // Entity lookups, including the DTD reference, go through JCXMLDTDResolver with the
            // DTD file name and this handler's class.
            xmlReader.setEntityResolver(new JCXMLDTDResolver("JCGauge.dtd", handler.getClass()));

            // Runs every callback above. All properties reach pam during this call.
            xmlReader.parse(inSource);

        } catch (SAXException se) {
            // SAX and parser-configuration failures are rethrown as JCParseException with the
            // original message and cause.
            throw new JCParseException(se.getMessage(), se);
        } catch (ParserConfigurationException pce) {
            throw new JCParseException(pce.getMessage(), pce);
        } finally {
            // Ensure that the context classloader is restored
            if (isWebSphere)
                Thread.currentThread().setContextClassLoader(savedClassLoader);
        }
    }

}
