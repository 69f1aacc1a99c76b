package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCEnvelope;
import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.chart.data.BaseDataSource;
import com.klg.jclass.chart.data.XMLDataHandler;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCDebug;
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
import java.util.List;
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
 * ChartHandler is a SAX DefaultHandler for parsing the Chart XML document type
 *
 */
public class ChartHandler extends LocalizedPropertyHandler
{
	/**
	 * The element "current" data handler, populated when the data portion of
	 * XML is encountered
	 */
	protected XMLDataHandler dataHandler = null;

	/**
	 * The actual data source used by the Chart 
	 */
	protected BaseDataSource baseDS = null;

	/**
	 * The PropertyAccessModel class on which properties are set
	 */
	protected PropertyAccessModel pam = null;

	/**
	 * A StringBuffer containing element text information
	 */
	protected StringBuffer sb = null;

	/**
	 * The current property prefix.  Changes when new elements are begun and ended.
	 */
	protected String prefix = null;

	/**
	 * Flag identifying that the element "current" data handler is active, and
	 * data is currently being parsed 
	 */
	protected boolean inData = false;

	/**
	 * Flag identifying that an external code object is current
	 */
	protected boolean inExternalCode = false;

	/**
	 * Flag identifying that we are in an axis element
	 */
	protected boolean inAxis = false;

	/**
	 * Flag identifying that we are in a pie element
	 */
	protected boolean inPie = false;

	/**
	 * Flag identifying that we are in a border element
	 */
	protected boolean inBorder = false;

	/**
	 * Flag identifying that we are in a titled-border element (which is handled a bit differently)
	 */
	protected boolean inTitledBorder = false;

	/**
	 * Flag identifying that we are in a compound border element
	 */
	protected boolean inCompoundBorder = false;

	/**
	 * A stack for containing nested compound borders
	 */
	protected Stack<CompoundBorder> compoundBorderStack = null;
	
	/**
	 * Saved border for a not-yet-closed titled border element
	 */
	protected Border savedBorder = null;
	
	/**
	 * Flag identifying that we are in a grid element
	 */
	protected boolean inGrid = false;

	/**
	 * Color element of border's being constructed
	 */
	protected Color color = null;

	/**
	 * Insets element of border being constructed
	 */
	protected Insets insets = null;

	/**
	 * List of prefixes for structured nesting of elements
	 */
	protected LinkedList<String> prefixList = null;

	/**
	 * List of point labels
	 */
	protected ArrayList<String> pointLabels = null;

	/**
	 * List of value labels
	 */
	protected ArrayList<JCValueLabel> valueLabels = null;

	/**
	 * List of series and point indexes for explode and series-point elements
	 */
	protected ArrayList<String[]> seriesPoints = null;

	/**
	 * List of JCAnno objects for annotation structure
	 */
	protected ArrayList<JCAnno> annoList = null;
	
	/**
	 * List of JCGrid objects for grid structure
	 */
	protected ArrayList<JCGrid> gridList = null;
	
	/**
	 * Variable for tracking the number of other slice image maps encountered
	 */
	protected int otherSliceInfoCount = -1;

	/**
	 * Grid structure index
	 */
	protected int curGrid = -1;
	
	/**
	 * Current value label being loaded
	 */
	protected JCValueLabel curValueLabel;
	
	/**
	 * Current data view name, if any
	 */
	protected String curDataViewName = null;

	/**
	 * Data view counter, which is also the logical current index of the current
	 * data view (when subtracted by one, to account for default)
	 */
	protected int dataViewCount = 0;

	/**
	 * Data view series counter, which is also the logical current index of the current
	 * data series (when subtracted by one)
	 */
	protected int dataViewSeriesCount = 1;
	
	/**
	 * Counter Chart Label count, for properly constructing property prefixes
	 */
	protected int chartLabelCount = 1;
	
	/**
	 * Counter Data Index count, for properly constructing property prefixes
	 */
	protected int dataIndexCount = 1;
	
	/**
	 * Counter Chart Image Map count, for properly constructing property prefixes
	 */
	protected int dataImageMapCount = -1;
	
	/**
	 * Counter XAxis count, for properly constructing property prefixes
	 */
	protected int xAxisCount = 0;

	/**
	 * Counter YAxis count, for properly constructing property prefixes
	 */
	protected int yAxisCount = 0;

	/**
	 * Counter Threshold count, for properly constructing property prefixes
	 */
	protected int thresholdCount = 0;

	/**
	 * Counter Data Threshold count, for properly constructing property prefixes
	 */
	protected int dataThresholdCount = 0;
	
	/**
	 * Counter Envelope count, for properly constructing property prefixes
	 */
	protected int envelopeCount = 0;

	/**
	 * Counter Envelope data list count, for properly constructing property prefixes
	 */
	protected int yEnvelopeDataListCount = 0;
	
	/**
	 * Counter Point count, for properly constructing property prefixes
	 */
	protected int pointCount = 0;

	/**
	 * Flag indicating we're in a Start Line Style element
	 */
	protected boolean inStartLineStyle = false;

	/**
	 * Flag indicating we're in a End Line Style element
	 */
	protected boolean inEndLineStyle = false;

	/**
	 * Flag indicating we're in a Hole Style element
	 */
	protected boolean inHoleStyle = false;

	/**
	 * Counter Marker count, for properly constructing property prefixes
	 */
	protected int markerCount = 0;

	/**
	 * Counter TimeLine-State count, for properly constructing property prefixes
	 */
	protected int timelineStateCount = 0;

	/**
	 * Counter Data-Range count for properly constructing property prefixes
	 */
	protected int dataRangeCount = 0;

	/**
	 * Counter Time-Exclusion count, for properly constructing property prefixes
	 */
	protected int exclusionCount = 0;

	/**
	 * Flag indicating we're in a Chart Label element
	 */
	protected boolean inChartLabel = false;

	/**
	 * Flag indicating we're in a Marker element
	 */
	protected boolean inMarker = false;

	/**
	 * Flag indicating we're in a Threshold Bar or Line element
	 */
	protected boolean inThreshold = false;

	/**
	 * Flag indicating we're in a Envelope element
	 */
	protected boolean inEnvelope = false;

	/**
	 * Flag indicating we're in a Envelope Data element
	 */
	protected boolean inEnvelopeData = false;

	/**
	 * Flag indicating we're in a Time-Line-State element
	 */
	protected boolean inTimeLineState = false;

	/**
	 * Counter Legend Column, for properly constructing property prefixes
	 */
	protected int legendColumnCount = 0;

	/**
	 * Counter External Java Code, for properly constructing property prefixes
	 */
	protected int externalCodeCount = 0;

	/**
	 * Current attribute name for setting onto the PAM
	 */
	protected String attName = null;

	/**
	 * Current attribute value for setting onto the PAM
	 */
	protected String attValue = null;

	/**
	 * Saved Raw List of X data values
	 */
	protected List<Double> xEnvelopeData = null;
	
	/**
	 * Saved Raw Lists of Y Data values
	 */
	protected List<List<Double>> yEnvelopeData = null;
	
	/**
	 * Current envelope
	 */
	protected JCEnvelope envelope = null;

	/**
	 * Constructor that takes a PropertyAccessModel to which property changes should be made.
	 * 
	 * @param pam  the PAM to receive property/value pairs
	 */
	public ChartHandler(PropertyAccessModel pam) {
		this.pam = pam;
		// pam must be non-null. Its LoadProperties supply the inherited localeHandler, which is
		// also given to each XMLDataHandler.
		super.localeHandler = pam.getLoadProperties().getLocaleHandler();
	}

	/**
	 * Returns the currently parsed data source.
	 * 
	 * @return the currently parsed data source
	 */
	public BaseDataSource getDataSource() {
		// This is null once a chart-data element has ended, because the source is then stored on
		// the PAM and the field cleared.
		return baseDS;
	}
	
	/**
	 * Sets the BaseDataSource that is parsed into in case a data source already exists in the
	 * PropertyAccessModel
	 *
	 * @param baseDS  the data source to populate
	 */
	public void setDataSource(BaseDataSource baseDS) {
		// Only the next chart-data start uses this source; after that element ends the field is
		// cleared.
		this.baseDS = baseDS;
	}

	/**
	 * Adds a prefix to the current prefix 
	 * 
	 * @param newPrefix  the prefix to add to the current prefix
	 */
	public void addPrefix(String newPrefix) {
		// Example: prefix "data1." plus "series2." gives "data1.series2.". The old value is saved
		// for popPrefix.
		prefixList.addLast(prefix);
		prefix += newPrefix;
	}
	
	/**
	 * Sets the current prefix to this newPrefix
	 * 
	 * @param newPrefix  the new prefix
	 */
	public void setPrefix(String newPrefix) {
		prefixList.addLast(prefix);
		prefix = newPrefix;
	}
	

	/**
	 * Pops the last-added prefix from the list, and restores
	 * the prefix variable
	 */
	public void popPrefix() {
		// LinkedList.removeLast throws NoSuchElementException on an empty list, so every pop needs
		// an earlier add or set.
		prefix = prefixList.removeLast();
	}

	//==================================================================
	// Start SAX DefaultHandler Methods
	//==================================================================
	public void startDocument() throws SAXException {
		// Counters and flags are not reset here, so an instance parses a single document, as
		// parseXMLSource does.
		prefixList = new LinkedList<String>();
		prefix = "";
	}

	public void endDocument() throws SAXException {
		prefixList = null;
		prefix = null;
		attName = null;
		attValue = null;
	}

	/**
	 * startElement SAX event
	 * 
	 * @param namespaceURI the URI of the namespace for the element
	 * @param localName the local name of the element
	 * @param qName the qualified name of the element (local name with prefix)
	 * @param atts the list of attributes for this element
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		JCDebug.println("chartHandler", "Start Element:" + qName);
		
		// Tackle the chart-data tag
		if (qName.equals("chart-data") || qName.equals("JCChartData")) {
			if (baseDS == null) {
				baseDS = new BaseDataSource();
			}
			dataHandler = new XMLDataHandler(baseDS, localeHandler);
			inData = true;
		}
		
		// From the chart-data start tag (which is forwarded too) until its end tag, every event
		// goes to the data handler. No prefix is pushed or popped meanwhile, so data elements
		// never disturb prefixList.
		if (inData) {
			dataHandler.handleStartElement(namespaceURI, localName, qName, atts);
			return;
		}

		//=====================================
		// Handle all other elements
		//=====================================
		if (qName.equals("component")) {
			handleAttribute(atts, "background");
			handleAttribute(atts, "foreground");
			handleAttribute(atts, "opaque");
			handleAttribute(atts, "font");
			handleAttribute(atts, "visible");
		}
		else if (qName.equals("locale")) {
            addPrefix("locale.");
			handleAttribute(atts, "language");
			handleAttribute(atts, "country");
			handleAttribute(atts, "variant");
		}
		else if (qName.equals("insets")) {
			handleInsets(atts);
		}
		else if (qName.equals("event-trigger")) {
			handleTrigger(atts);
		}
		else if (qName.equals("key")) {
			handleKey(atts);
		}
		else if (qName.equals("layout-hints")) {
			handleAttribute(atts, "x");
			handleAttribute(atts, "y");
			handleAttribute(atts, "width");
			handleAttribute(atts, "height");
		}
		else if (qName.equals("value-label")) {
			handleValueLabel(atts);
		}
		else if (qName.equals("chart-style")) {
			// This element doesn't do anything by itself.  Just flag the
			// presence of a style setting for Threshold, Envelope and TimeLine-State.
			if (inThreshold || inEnvelope || inTimeLineState) {
				attName = prefix + "hasChartStyle";
				pam.setProperty(attName, "true");
				JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
			}
		}
		else if (qName.equals("line-style")) {
			//Loaded in general or in grid-specific or axis-specific
			//property set, depending on what we are in
			if (inGrid) {
				addPrefix("grid" + curGrid + ".");
			}
			else if (inAxis) {
				addPrefix("grid.");
			}
			else if (inStartLineStyle) {
				addPrefix("startLine.");
			}
			else if (inEndLineStyle) {
				addPrefix("endLine.");
			}
			else if (inHoleStyle) {
				addPrefix("hole.line.");
			}
			else {
				//If it is in a chart label, flag the line style on the PAM directly
				if (inChartLabel) {
					attName = prefix + "hasLineStyle";
					pam.setProperty(attName, "true");
					JCDebug.println("chartHandler", "attribute:" + attName + " value: " + "true");
				}
				addPrefix("line.");
			}

			handleAttribute(atts,"pattern");
			handleAttribute(atts,"color");
			handleAttribute(atts, "width");
			handleAttribute(atts, "join");
			handleAttribute(atts, "cap");
		}
		else if (qName.equals("fill-style")) {
			if (!inPie && !inHoleStyle) {
				attName = prefix + "hasFillStyle";
				pam.setProperty(attName, "true");
				JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
			}
			if (inPie) {	
				//Cover handling the other fill
				addPrefix("other.fill.");
			}
			else if (inHoleStyle) {
				addPrefix("hole.fill.");
			}
			else {
				addPrefix("fill.");
			}
			
			handleAttribute(atts,"pattern");
			handleAttribute(atts,"color");
			handleAttribute(atts,"image");
			handleAttribute(atts,"imageLayoutHint");
			handleAttribute(atts,"fillOrientation");
			handleAttribute(atts,"background");
		}
		else if (qName.equals("symbol-style")) {
			if (inHoleStyle) {
				addPrefix("hole.symbol.");
			}
			else {
				addPrefix("symbol.");
			}
			handleAttribute(atts,"shape");
			handleAttribute(atts,"color");
			handleAttribute(atts,"size");
		}
		else if (qName.equals("chart-data-view")) {
			// The first view is "data" and gets no dataName property. Later views are "data1",
			// "data2", ..., registered as e.g. dataName1 = "data1".
			String indexString = dataViewCount == 0 ? "" : "" + dataViewCount; 
			String dataName = "data" + indexString;
			if (dataViewCount > 0) {
				attName = "dataName" + indexString;
				pam.setProperty(attName, dataName);
				JCDebug.println("chartHandler", "attribute:" + attName + " value:" + dataName);
			}
			addPrefix(dataName + ".");  
			handleAttribute(atts, "chartType");
			handleAttribute(atts, "inverted");
			handleAttribute(atts, "visible");
			handleAttribute(atts, "visibleInLegend");
			handleAttribute(atts, "legendSeriesReversed");
			handleAttribute(atts, "autoLabel");
			handleAttribute(atts, "autoLabelType");
			handleAttribute(atts, "fastUpdate");
			handleAttribute(atts, "drawFrontPlane");
			handleAttribute(atts, "holeValue");
			handleAttribute(atts, "name");
			handleAttribute(atts, "xaxis");
			handleAttribute(atts, "yaxis");
			handleAttribute(atts, "yaxisDataMinHint");
			handleAttribute(atts, "yaxisDataMaxHint");
			// The count rises after naming, so it equals the number of views started. The per-view
			// counters reset, so thresholds, markers, envelopes and timeline states are numbered
			// from 0 within each view.
			dataViewCount++;
			dataViewSeriesCount = 1;
			thresholdCount = 0;
			markerCount = 0;
			envelopeCount = 0;
			timelineStateCount = 0;
		}
		else if (qName.equals("chart-data-view-series")) {
			addPrefix("series" + dataViewSeriesCount + "."); 
			handleAttribute(atts, "name");
			handleAttribute(atts, "visible");
			handleAttribute(atts, "visibleInLegend");
			handleAttribute(atts, "included");
			handleAttribute(atts, "firstPoint");
			handleAttribute(atts, "lastPoint");
			handleAttribute(atts, "label");
			handleAttribute(atts, "trackLabel");
			dataViewSeriesCount++;
			// Data thresholds are numbered per series, e.g. "data.series1.data-threshold0.".
			dataThresholdCount = 0;
		}
		else if (qName.equals("chart-data-threshold")) {
			inThreshold = true;
			addPrefix("data-threshold" + dataThresholdCount + "."); 
			handleAttribute(atts, "label");
			handleAttribute(atts, "includedInDataBounds");
			handleAttribute(atts, "visibleInLegend");
			dataThresholdCount++;
		}
		else if (qName.equals("chart-label")) {
			inChartLabel = true;
			String labelName;
			if (inMarker) {
				//Flag the chart label of the marker
				attName = prefix + "hasChartLabel";
				pam.setProperty(attName, "true");
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + "true");
				labelName = "chartLabel";
			}
			else {
				// Top-level labels are label1, label2 and so on, each registered as labelNameN. A
				// marker's label is always "chartLabel" under the marker prefix.
				labelName = "label" + chartLabelCount;
				attName = "labelName" + chartLabelCount;
				pam.setProperty(attName, labelName);
				JCDebug.println("chartHandler", "attribute:" + attName + " value:" + labelName);
			}
			addPrefix(labelName + "."); 
			
			//Labels of markers don't get a dataView
			if (!inMarker) {
				handleDataViewName(atts,false);
			}
			handleAttribute(atts, "anchor");
			handleAttribute(atts, "attachMethod");
			handleAttribute(atts, "dataIndexMode");
			handleAttribute(atts, "connected");
			handleAttribute(atts, "connectedAttachMode");
			handleAttribute(atts, "dwellLabel");
		}
		else if (qName.equals("threshold")) {
			inThreshold = true;
			addPrefix("threshold" + thresholdCount + "."); 
			handleAttribute(atts, "label");
			handleAttribute(atts, "startValue");
			handleAttribute(atts, "endValue");
			handleAttribute(atts, "associatedWithYAxis");
			handleAttribute(atts, "includedInDataBounds");
			handleAttribute(atts, "visibleInLegend");
			handleAttribute(atts, "limitType");
			thresholdCount++;
		}
		else if (qName.equals("start-limit") || qName.equals("end-limit")) {
			//The limit's points are counted by the nested data-coord elements
			addPrefix(qName + ".");
			// Reset for each limit. Nested data-coords inside a threshold count up from here, and
			// the total is published as numPoints at the limit end.
			pointCount = 0;
		}
		else if (qName.equals("start-line-style")) {
			inStartLineStyle = true;
			attName = prefix + "hasStartLineStyle";
			pam.setProperty(attName, "true");
			JCDebug.println("chartHandler", "attribute:" + attName + " value: " + "true");
			//Let line-style handle the rest
		}
		else if (qName.equals("end-line-style")) {
			inEndLineStyle = true;
			attName = prefix + "hasEndLineStyle";
			pam.setProperty(attName, "true");
			JCDebug.println("chartHandler", "attribute:" + attName + " value: " + "true");
			//Let line-style handle the rest
		}
		else if (qName.equals("hole-style")) {
			inHoleStyle  = true;
			attName = prefix + "hasHoleStyle";
			pam.setProperty(attName, "true");
			JCDebug.println("chartHandler", "attribute:" + attName + " value: " + "true");
		}
		else if (qName.equals("marker")) {
			inMarker = true;
			addPrefix("marker" + markerCount + "."); 
			handleAttribute(atts, "label");
			handleAttribute(atts, "value");
			handleAttribute(atts, "startPoint");
			handleAttribute(atts, "endPoint");
			handleAttribute(atts, "associatedWithYAxis");
			handleAttribute(atts, "includedInDataBounds");
			handleAttribute(atts, "drawnBeforeData");
			handleAttribute(atts, "visibleInLegend");
			markerCount++;
			
		}
		else if (qName.equals("envelope")) {
			inEnvelope = true;
			addPrefix("envelope" + envelopeCount + "."); 
			handleAttribute(atts, "label");
			handleAttribute(atts, "includedInDataBounds");
			handleAttribute(atts, "visibleInLegend");
			handleAttribute(atts, "drawnWithData");
			envelopeCount++;
			
		}
		else if (qName.equals("envelope-data")) {
			inEnvelopeData = true;
			// Created for each envelope-data. Each y-data-list appends one list, addressed by
			// yEnvelopeDataListCount, which resets only at the envelope end.
			yEnvelopeData = new ArrayList<List<Double>>(2);
			addPrefix("envelope-data." );
		}
		else if (qName.equals("x-data-list")) {
			xEnvelopeData = new ArrayList<Double> ();
		}
		else if (qName.equals("y-data-list")) {
			yEnvelopeData.add(new ArrayList<Double> ());
		}
		else if (qName.equals("timeline-state")) {
			inTimeLineState = true;
			addPrefix("timeline-state" + timelineStateCount + ".");
			handleAttribute(atts, "label");
			handleAttribute(atts, "clearState");
			handleAttribute(atts, "visibleInLegend");
			timelineStateCount++;
			dataRangeCount = 0;
		}
		else if (qName.equals("data-range")) {
			addPrefix("data-range" + dataRangeCount + ".");
			handleAttribute(atts, "min");
			handleAttribute(atts, "max");
			handleAttribute(atts, "minValueIncluded");
			handleAttribute(atts, "maxValueIncluded");
			dataRangeCount++;
		}
		else if (qName.equals("label")) {
			handleAttribute(atts, "text");
			handleAttribute(atts, "horizontalAlignment");
			handleAttribute(atts, "verticalAlignment");
			handleAttribute(atts, "horizontalTextPosition");
			handleAttribute(atts, "verticalTextPosition");
		}
		else if (qName.equals("coord")) {
			handleAttributesPoint(atts, qName);
		}
		else if (qName.equals("offset")) {
			handleAttributesPoint(atts, qName);
		}
		else if (qName.equals("data-coord")) {
			// The end tag pops only under the same inThreshold test. The flag must therefore not
			// change between a data-coord's start and its end.
			if (inThreshold) {
				addPrefix("data-coord" + pointCount + "." ); 
				pointCount++;
			}
			handleAttributesPoint(atts, qName);
		}
		else if (qName.equals("data-index")) {
			// Data indexes are numbered across the whole chart, starting at 1. The enclosing
			// element's dataIndex names "attachIndexN", which is also registered as indexNameN.
			// setPrefix makes the index keys absolute.
			String dataIndexName = "attachIndex" + dataIndexCount;
			attName = prefix + "dataIndex";
			pam.setProperty(attName, dataIndexName);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + dataIndexName);
			attName = "indexName" + dataIndexCount;
			pam.setProperty(attName, dataIndexName);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + dataIndexName);
			setPrefix(dataIndexName + "."); 
			handleDataViewName(atts,true);
			handleAttribute(atts, "point");
			// The series attribute is stored as the seriesIndex property.
			handleAttribute(atts, "series","seriesIndex");
			dataIndexCount++;
		}
		else if (qName.equals("chart-data-file")) {
			handleDataFile(atts);
		}
		else if (qName.equals("image-file")) {
			addPrefix("image."); 
			handleAttribute(atts, "fileName");
			handleAttribute(atts, "fileAccess");
		}
		else if (qName.equals("image-position")) {
			addPrefix("imagePosition."); 
			handleAttribute(atts, "x");
			handleAttribute(atts, "y");
		}
		else if (qName.equals("chart")) {
			handleAttribute(atts, "allowUserChanges");
			handleAttribute(atts, "name");
			handleAttribute(atts, "width");
			handleAttribute(atts, "height");
			handleAttribute(atts, "antiAliasing");
			handleAttribute(atts, "chartLayout");
			handleAttribute(atts, "pickItemType");
			handleAttribute(atts, "pickItemMode");
		}
		else if (qName.equals("header")) {
			addPrefix("header."); 
			handleAttribute(atts, "text");
			handleAttribute(atts, "horizontalAlignment");
			handleAttribute(atts, "verticalAlignment");
			handleAttribute(atts, "horizontalTextPosition");
			handleAttribute(atts, "verticalTextPosition");
		}
		else if (qName.equals("footer")) {
			addPrefix("footer."); 
			handleAttribute(atts, "text");
			handleAttribute(atts, "horizontalAlignment");
			handleAttribute(atts, "verticalAlignment");
			handleAttribute(atts, "horizontalTextPosition");
			handleAttribute(atts, "verticalTextPosition");
		}
		else if (qName.equals("legend")) {
			addPrefix("legend."); 
			handleAttribute(atts, "type");
			handleAttribute(atts, "anchor");
			handleAttribute(atts, "orientation");
			handleAttribute(atts, "itemTextToolTipEnabled");
			handleAttribute(atts, "useEllipsisWhenTruncating");
			handleAttribute(atts, "itemRenderMode");
			handleAttribute(atts, "symbolRenderMode");
		}
		else if (qName.equals("multi-col")) {
			handleAttribute(atts, "numRows");
			handleAttribute(atts, "numColumns");
		}
		else if (qName.equals("legend-column")) {
			addPrefix("legendColumn" + legendColumnCount + "."); 
			handleAttribute(atts, "column");
			handleAttribute(atts, "maxItemTextWidth");
			handleAttribute(atts, "itemTextAlignment");
			handleAttribute(atts, "truncateMode");
			legendColumnCount++;
		}
		else if (qName.equals("chart-area")) {
			addPrefix("chartArea."); 
			handleAttribute(atts, "axisBoundingBox");
			handleAttribute(atts, "fillOverAxisBoundingBox");
			handleAttribute(atts, "depth");
			handleAttribute(atts, "elevation");
			handleAttribute(atts, "rotation");
			handleAttribute(atts, "angleUnit");
			handleAttribute(atts, "fastAction");
			handleAttribute(atts, "horizActionAxis");
			handleAttribute(atts, "vertActionAxis");
		}
		else if (qName.equals("plot-area")) { 
			addPrefix("plotArea."); 
			handleAttribute(atts, "background");
			handleAttribute(atts, "foreground");
			handleAttribute(atts, "opaque");
			handleAttribute(atts, "left");
			handleAttribute(atts, "right");
			handleAttribute(atts, "top");
			handleAttribute(atts, "bottom");
		}
		else if (qName.equals("chart-interior-region")) { 
			handleAttribute(atts, "background");
			handleAttribute(atts, "foreground");
			handleAttribute(atts, "font");
			handleAttribute(atts, "groupingUsed");
			handleAttribute(atts, "numberLocalization");
			handleAttribute(atts, "visible");
			handleAttribute(atts, "left");
			handleAttribute(atts, "width");
			handleAttribute(atts, "top");
			handleAttribute(atts, "height");
		}
		else if (qName.equals("axis-formula")) {
			addPrefix("formula."); 
			handleAttribute(atts, "multiplier");
			handleAttribute(atts, "constant");
			handleAttribute(atts, "originator");
		}
		else if (qName.equals("axis-title")) {
			addPrefix("title."); 
			handleAttribute(atts, "placement");
			handleAttribute(atts, "text");
			handleAttribute(atts, "rotation");
			handleAttribute(atts, "adjust");
		}
		else if (qName.equals("axis")) {
			inAxis = true;
			// Reset so that the first grid of this axis, which increments curGrid at its start,
			// gets index 0.
			curGrid = -1;
			int index = atts.getIndex("type");
			String axisTypeName = null;
			if (index > -1) {
				axisTypeName = atts.getValue(index);
			}
			// This local shadows the field and holds the index of this axis within its type.
			// Post-increment numbers the axes of each type 0, 1, 2. Index 0 gets no suffix, so the
			// first x axis is "xaxis" and the second "xaxis1". The type attribute must be present;
			// any value other than "XAxis" counts as a y axis.
			int xAxisCount;
			if (axisTypeName.equals("XAxis")) {
				xAxisCount = this.xAxisCount++;
			}
			else {
				xAxisCount = this.yAxisCount++;
			}
			String indexString = xAxisCount == 0 ? "" : "" + xAxisCount; 
			axisTypeName = axisTypeName.toLowerCase();
			if (xAxisCount > 0) {
				// Only axes after the first of their type register a name property, e.g.
				// "xaxisName1" = "xaxis1".
				attName = prefix + axisTypeName + "Name" + indexString;
				attValue = axisTypeName + indexString;
				pam.setPropertyObject(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
			}
			exclusionCount = 0;
			// setPrefix, not addPrefix. Axis keys are absolute, e.g. "yaxis1.", whatever encloses
			// the axis. The old prefix is still saved, so the popPrefix at the axis end restores
			// it.
			setPrefix(axisTypeName + indexString + ".");
			handleAttribute(atts, "name");
			handleAttribute(atts, "vertical");
			handleAttribute(atts, "logarithmic");
			handleAttribute(atts, "reversed");
			handleAttribute(atts, "editable");
			handleAttribute(atts, "dropOverlappingLabels");
			handleAttribute(atts, "dropTicksForHiddenLabels");
			handleAttribute(atts, "annotationRotation");
			handleAttribute(atts, "annotationRotationAngle");
			handleAttribute(atts, "annotationMethod");
			handleAttribute(atts, "annotationVisible");
			handleAttribute(atts, "annotateToRange");
			handleAttribute(atts, "placement");
			handleAttribute(atts, "placementAxis");
			handleAttribute(atts, "placementLocation");
			handleAttribute(atts, "gap");
			handleAttribute(atts, "timeBase");
			handleAttribute(atts, "timeUnit");
			handleAttribute(atts, "timeFormat");
			handleAttribute(atts, "timeZone");
			handleAttribute(atts, "skipWeekends");
			handleAttribute(atts, "min");
			handleAttribute(atts, "max");
			handleAttribute(atts, "usePrecisionCalculatedBoundsForInvisibleAxis");
			handleAttribute(atts, "showGridLinesOnInvisibleAxis");
			handleAttribute(atts, "precision");
			handleAttribute(atts, "tickSpacing");
			handleAttribute(atts, "numSpacing");
			handleAttribute(atts, "origin");
			handleAttribute(atts, "originPlacement");
			//Special handling for grids.  This is only here for the non-use default grid case
			handleAttribute(atts, "gridVisible","grid.Visible");
			handleAttribute(atts, "gridDefault","grid.Default");
			handleAttribute(atts, "gridSpacing","grid.Spacing");
			//Specific annotation properties
			handleAttribute(atts, "useDefaultLabels");
			handleAttribute(atts, "useDefaultTicks");
			handleAttribute(atts, "useAnnoTicks");
			//Specific grid properties
			handleAttribute(atts, "useDefaultGrid");
		}
		else if (qName.equals("anno")) { 
			if (annoList == null) {
				annoList = new ArrayList<JCAnno>();
			}
			handleAnnotation(atts);
		}
		else if (qName.equals("grid")) { 
			// Pre-increment numbers the grids of an axis 0, 1, 2, matching the "gridN." line-style
			// prefixes.
			curGrid++;
			inGrid = true;
			if (gridList == null) {
				gridList = new ArrayList<JCGrid>();
			}
			handleGrid(atts);
		}
		else if (qName.equals("time-exclusion")) {
			addPrefix("time-exclusion"  + exclusionCount + "."); 
			handleAttribute(atts, "startTime");
			handleAttribute(atts, "stopTime");
			handleAttribute(atts, "startTimeOmitted");
			handleAttribute(atts, "stopTimeOmitted");
			handleAttribute(atts, "recurrencePattern");
			handleAttribute(atts, "active");
			exclusionCount++;
		}
		else if (qName.equals("plot-format")) {
			addPrefix("Plot."); 
			handleAttribute(atts, "generalPathPlotUsed");
		}
		else if (qName.equals("area-format")) {
			addPrefix("Area."); 
			// XML attribute names cannot start with a digit, so the attribute is percent100 while
			// the property is "100percent".
			handleAttribute(atts, "percent100", "100percent");
			handleAttribute(atts, "outlineStyle");
			handleAttribute(atts, "holeInterpretation");
			handleAttribute(atts, "connectedAcrossOrigin");
		}
		else if (qName.equals("bar-format")) {
			addPrefix("Bar."); 
			handleAttribute(atts, "percent100", "100percent");
			handleAttribute(atts, "clusterWidth");
			handleAttribute(atts, "clusterOverlap");
			handleAttribute(atts, "outlineStyle");
		}
		else if (qName.equals("candle-format")) {
			addPrefix("Candle."); 
			handleAttribute(atts, "complex");
			handleAttribute(atts, "candleWidthMode");
			handleAttribute(atts, "percentageWidth");
		}
		else if (qName.equals("hi-lo-open-close-format")) {
			addPrefix("HLOC."); 
			handleAttribute(atts, "showingOpen");
			// When both attributes are present, showingClose is applied last and wins.
			handleAttribute(atts, "showingClosed","showingClose");
			handleAttribute(atts, "showingClose");
			handleAttribute(atts, "openCloseFullWidth");
			handleAttribute(atts, "openCloseWidthMode");
			handleAttribute(atts, "percentageWidth");
		}
		else if (qName.equals("pie-format")) {
			inPie = true;
			addPrefix("Pie."); 
			handleAttribute(atts, "minSlices");
			handleAttribute(atts, "explodeOffset");
			handleAttribute(atts, "thresholdMethod");
			handleAttribute(atts, "thresholdValue");
			handleAttribute(atts, "sortOrder");
			handleAttribute(atts, "startAngle");
			handleAttribute(atts, "outlineStyle");

			//Special handling for otherLabel, not covered by default method
			handleAttribute(atts, "otherLabel", "other.label");
			//Sub elements, e.g., fill-style, line-style, explode-list, handled separately
		}
		else if (qName.equals("series-point")) { 
			if (seriesPoints == null) {
				seriesPoints = new ArrayList<String[]>();
			}
			handleSeriesPoint(atts);
		}
		else if (qName.equals("polar-radar-format")) {
			addPrefix("PolarRadar."); 
			handleAttribute(atts, "yAxisAngle");
			handleAttribute(atts, "originBase");
			handleAttribute(atts, "radarCircularGrid");
			handleAttribute(atts, "halfRange");
			handleAttribute(atts, "outlineStyle");
		}
		else if (qName.equals("timeline-format")) {
			addPrefix("Timeline."); 
			handleAttribute(atts, "barHeightMode");
			handleAttribute(atts, "displaySeriesLabel");
			handleAttribute(atts, "displayDataLabel");
			handleAttribute(atts, "displayStateLabel");
			handleAttribute(atts, "labelInset");
			handleAttribute(atts, "labelThreshold");
			handleAttribute(atts, "maxSymbolLabelWidth");
			handleAttribute(atts, "maxTrackHeight");
			handleAttribute(atts, "mergeTracks");
			handleAttribute(atts, "percentageHeight");
			handleAttribute(atts, "trackPosition");
			handleAttribute(atts, "truncateLabels");
			handleAttribute(atts, "truncateMode");
			handleAttribute(atts, "useEllipsisWhenTruncating");
			handleAttribute(atts, "layoutType");
			handleAttribute(atts, "ascendingTracks");
		}
		else if (
			qName.equals("empty-border") ||
			qName.equals("bevel-border") ||
			qName.equals("etched-border") ||
			qName.equals("line-border") ||
			qName.equals("matte-border") ||
			qName.equals("titled-border")
		) { 
			this.handleBorder(qName, atts, true);  //Start, true
		}
		else if (qName.equals("compound-border")) {
			handleCompoundBorder(true);
		}
		else if (qName.equals("image-map-info")) {
			String prefix = "imageMapInfo";
			if (inPie) {
				prefix = "otherSliceImageMapInfo";
				String ending = "Legend";
				// Inside an other-slice list (count 0 or more), entries are named
				// otherSliceImageMapInfo, otherSliceImageMapInfo1, otherSliceImageMapInfo2 and so
				// on. Outside a list the single name is otherSliceImageMapInfoLegend. The local
				// prefix shadows the field; addPrefix appends it to the field.
				if (otherSliceInfoCount >= 0) {
					ending = otherSliceInfoCount == 0 ? "" : "" + otherSliceInfoCount;
					otherSliceInfoCount++;
				}
				prefix += ending; 
			}
			addPrefix(prefix + "."); 
			handleAttribute(atts,"url");
			handleAttribute(atts,"extra");
		}  //End image-map-info
		else if (qName.equals("legend-image-map-info")) {
			addPrefix("legendImageMapInfo."); 
			handleAttribute(atts,"url");
			handleAttribute(atts,"extra");
		}  //End legend-image-map-info
		else if (qName.equals("other-slice-image-map-info-list")) {
			otherSliceInfoCount = 0;
		}  //End list
		else if (qName.equals("data-image-map")) {
			// Within a list the count starts at 0 and rises at each map's end, so the maps are
			// dataImageMap, dataImageMap1 and so on. At the list end it equals the number of maps.
			String indexString = dataImageMapCount == 0 ? "" : "" + dataImageMapCount; 
			String dataImageMapName = "dataImageMap" + indexString;
			attName = "dataImageMapName" + indexString;
			attValue = dataImageMapName;
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
			addPrefix(dataImageMapName + ".");
			//Standard attributes here
			handleAttribute(atts, "mapType");
			handleAttribute(atts, "mapMethod");
			handleAttribute(atts, "plotRadius");
			//Special ones here
			handleDataViewName(atts,false);
		}  //End data-image-map
		else if (qName.equals("data-image-map-list")) {
			dataImageMapCount = 0;
		}  //End list
		else if (qName.equals("legend-image-map")) {
			attName = "legendImageMapName";
			attValue = "legendImageMap";
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
			addPrefix("legendImageMap.");
			handleDataViewName(atts,false);
			handleAttribute(atts,"none");
		}  //End legend-image-map
		else if (qName.equals("external-java-code")) { 
			addPrefix("externalJavaCode" + externalCodeCount + "."); 
			handleAttribute(atts, "class");
			inExternalCode = true;
			externalCodeCount++;
		}
		else if (qName.equals("gradient")) { 
			addPrefix("gradient.");
			handleAttribute(atts, "color2");
			handleAttribute(atts, "ribbonSize");
			handleAttribute(atts, "style");
		}
	}

	/**
	 * endElement SAX event
	 * 
	 * @param namespaceURI the URI of the namespace for the element
	 * @param localName the local name of the element
	 * @param qName the qualified name of the element (local name with prefix)
	 */
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		JCDebug.println("chartHandler", "End Element:" + qName);
		// Capture the element text collected so far
		String sbString = sb == null ? null : sb.toString();

		
		// The closing chart-data tag reaches the data handler before the data source is published
		// below.
		if (inData) {
			dataHandler.handleEndElement(namespaceURI, localName, qName);
			// When we reach the end of the chart-data (or JCChartData), we have to do some cleanup
			if (qName.equals("chart-data") || qName.equals("JCChartData")) {
				// The source is stored under the enclosing prefix without its trailing dot, e.g.
				// "data1." gives "data1". So chart-data needs a dotted prefix around it. Clearing
				// baseDS makes the next chart-data build a fresh source.
				String name = prefix.substring(0,prefix.lastIndexOf(".")); //go back to last element, take full name name
				pam.setPropertyObject(name, baseDS);
				JCDebug.println("chartHandler", "attribute:" + name + " value:" + baseDS);
				baseDS = null;
				dataHandler = null;
				inData = false;
			}
			return;
		}
		
		//=====================================
		// Handle all other elements
		//=====================================
		if (qName.equals("point-label")) {
			// Collect the point label text
			if (pointLabels == null) {
				pointLabels = new ArrayList<String>();
			}
			pointLabels.add(sb == null ? "" : sb.toString());
		}
		else if (qName.equals("value-label")) {
			// Complete the value label begun in startElement
			if (valueLabels == null) {
				valueLabels = new ArrayList<JCValueLabel>();
			}
			String label = sb == null ? "" : sb.toString().trim();
			curValueLabel.setText(label);
			valueLabels.add(curValueLabel);
			curValueLabel = null; 
		}
		else if (qName.equals("axis")) {
			// These flush under the axis prefix, so they must run before popPrefix, giving e.g.
			// "xaxis.valueLabels", "xaxis.gridList" and "xaxis.annoList". The grid and annotation
			// lists are set even when the axis had none, as null.
			handleValueLabels();
			handleGrids();
			handleAnnotations();
			if (exclusionCount > 0) {
				attName = prefix + "numExclusions";
				attValue = "" + exclusionCount;
				pam.setProperty(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			}
			popPrefix();
			inAxis = false;
			curGrid = -1;
		}
		else if (qName.equals("grid")) {
			inGrid = false;
		}
		else if (qName.equals("chart-data-view")) {
			attName = prefix + "lastSeriesIndex";
			// Worked example: after three series the counter is 4 and lastSeriesIndex is 3,
			// matching series1 to series3.
			attValue = "" + (dataViewSeriesCount - 1);  //1 too large during load
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			if (thresholdCount > 0) {
				attName = prefix + "numThresholds";
				attValue = "" + thresholdCount;
				pam.setProperty(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			}
			if (markerCount > 0) {
				attName = prefix + "numMarkers";
				attValue = "" + markerCount;
				pam.setProperty(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			}
			if (envelopeCount > 0) {
				attName = prefix + "numEnvelopes";
				attValue = "" + envelopeCount;
				pam.setProperty(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			}
			if (timelineStateCount > 0) {
				attName = prefix + "numTimeLineStates";
				attValue = "" + timelineStateCount;
				pam.setProperty(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			}
			// This runs before popPrefix so the labels land under the view, e.g.
			// "data1.pointLabels". An empty or absent list sets nothing.
			handlePointLabels();
			popPrefix();
		}
		else if (qName.equals("chart-data-view-series")) {
			if (dataThresholdCount > 0) {
				attName = prefix + "numThresholds";
				attValue = "" + dataThresholdCount;
				pam.setProperty(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			}
			popPrefix();
		}
		else if (qName.equals("pie-format")) {
			popPrefix();
			inPie = false;
		}
		else if (qName.equals("explode-list")) {
			handleExplodeList();
		}
		else if (qName.equals("chart-label")) {
			popPrefix();
			chartLabelCount++;
			inChartLabel = false;
		} 
		else if (qName.equals("chart")) { 
			//Set some indexing values
			attValue = "" + (chartLabelCount - 1);
			// chartLabelCount starts at 1 and rises at every chart-label end, marker labels
			// included. With two labels it is 3, so lastLabelIndex is 2. externalCodeCount starts
			// at 0, so a chart with no external code gets -1.
			pam.setProperty("lastLabelIndex", attValue);
			JCDebug.println("chartHandler", "attribute: lastLabelIndex value:" + attValue);
			attValue = "" + (externalCodeCount - 1);
			pam.setProperty("lastExternalJavaCodeIndex", attValue);
			JCDebug.println("chartHandler", "attribute: lastExternalJavaCodeIndex value:" + attValue);
			
			// Runs after all axes and data views are parsed, so names can refer to elements that
			// appear later in the file.
			resolveAxisNames();
		}
		else if (qName.equals("external-java-code")) {
			pam.setProperty(prefix + "userData",
				sb == null ? "" : sb.toString().trim());
			inExternalCode = false;
			popPrefix();
		} 
		// Handle the borders
		else if (
			qName.equals("empty-border") ||
			qName.equals("bevel-border") ||
			qName.equals("etched-border") ||
			qName.equals("line-border") ||
			qName.equals("matte-border") ||
			qName.equals("titled-border")
		) {
			this.handleBorder(qName, null, false);  //End, false
		} else if (qName.equals("compound-border")) {
			this.handleCompoundBorder(false);
		} else if (
			qName.equals("data-image-map") ||
			qName.equals("legend-image-map")
		) {
			// seriesPoints holds the series-point children of this map. It is handed over and
			// cleared so the next map starts empty.
			if (seriesPoints != null) {
				attName = prefix + "seriesPoint";
				pam.setPropertyObject(attName, seriesPoints);
				JCDebug.println("chartHandler", "attribute:" + attName + " value:" + seriesPoints);
				seriesPoints = null;
			}
			if (qName.equals("data-image-map")) {
				dataImageMapCount++;
			}
			popPrefix();
		} else if (qName.equals("data-image-map-list")) {
			attName = prefix + "dataImageMapCount";
			pam.setProperty(attName, "" + dataImageMapCount);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + dataImageMapCount);
			// -1 marks that no data-image-map-list is open.
			dataImageMapCount = -1;
		} else if (qName.equals("other-slice-image-map-info-list")) {
			attName = prefix + "otherSliceImageMapInfoCount";
			// The counter rose once per entry, so it equals the number of entries. Setting -1
			// marks that no list is open.
			pam.setProperty(attName, "" + otherSliceInfoCount);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + otherSliceInfoCount);
			otherSliceInfoCount = -1;
		} else if (
			qName.equals("start-line-style") ||
			qName.equals("end-line-style") 
		) {
			// Both flags are cleared on either end; the line-style between them picks its prefix
			// from whichever is set.
			inEndLineStyle = false;
			inStartLineStyle = false;
		} 
		else if (qName.equals("hole-style")) {
			inHoleStyle  = false;
		}
		else if (qName.equals("threshold") || qName.equals("chart-data-threshold")) {
			inThreshold = false;
			popPrefix();
		}
		else if (qName.equals("start-limit") || qName.equals("end-limit")) {
			if (pointCount > 0) {
				attName = prefix + "numPoints";
				attValue = "" + pointCount;
				pam.setProperty(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			}
			popPrefix();
		}
		else if (qName.equals("data-coord")) {
			if (inThreshold) {
				popPrefix();
			}
		}
		else if (qName.equals("marker")) {
			inMarker = false;
			popPrefix();
		}
		else if (qName.equals("x-data")) {
			if (inEnvelopeData) {
				// Only recorded inside envelope-data; elsewhere the text of x-data is ignored.
				Double curValue = getNextDouble(sbString);
				xEnvelopeData.add(curValue);
			}
		}
		else if (qName.equals("y-data")) {
			if (inEnvelopeData) {
				Double curValue = getNextDouble(sbString);
				// The list being filled is the one at the current y-list index, appended at the
				// y-data-list start.
				yEnvelopeData.get(yEnvelopeDataListCount).add(curValue);
			}
		}
		else if (qName.equals("x-data-list")) {
			attName = prefix + "x-data-list";
			pam.setPropertyObject(attName, xEnvelopeData);
		}
		else if (qName.equals("y-data-list")) {
			// Gives keys such as "...envelope-data.y-data-list0" and "...y-data-list1", in
			// document order.
			attName = prefix + "y-data-list" + yEnvelopeDataListCount;
			pam.setPropertyObject(attName, yEnvelopeData.get(yEnvelopeDataListCount));
			yEnvelopeDataListCount++;
		}
		else if (qName.equals("envelope-data")) {
			inEnvelopeData = false;
			popPrefix();
		}
		else if (qName.equals("envelope")) {
			inEnvelope = false;
			xEnvelopeData = null;
			// This expects an envelope-data to have been seen in this envelope, since it creates
			// yEnvelopeData. The inner lists already handed to the PAM are separate objects and
			// keep their contents.
			yEnvelopeData.clear();
			yEnvelopeDataListCount = 0;
			yEnvelopeData = null;
			popPrefix();
		}
		else if (qName.equals("timeline-state")) {
			if (dataRangeCount > 0) {
				attName = prefix + "numDataRanges";
				attValue = "" + dataRangeCount;
				pam.setProperty(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			}
			inTimeLineState = false;
			popPrefix();
		}
		else if (qName.equals("legend")) {
			if (legendColumnCount > 0) {
				attName = prefix + "numLegendColumns";
				attValue = "" + legendColumnCount;
				pam.setProperty(attName, attValue);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + attValue);
			}
			popPrefix();

		}
		else if (qName.equals("line-style") || //Pop when one of these encountered
			qName.equals("fill-style") ||
			qName.equals("symbol-style") || 
			qName.equals("image-file") ||  
			qName.equals("data-index") || 
			qName.equals("header") || 
			qName.equals("footer") || 
			qName.equals("chart-area") || 
			qName.equals("axis-title") ||
			qName.equals("axis-formula") ||
			qName.equals("plot-format") ||
			qName.equals("area-format") ||
			qName.equals("bar-format") ||
			qName.equals("candle-format") ||
			qName.equals("hi-lo-open-close-format") ||
			qName.equals("pie-format") ||
			qName.equals("polar-radar-format") ||
			qName.equals("timeline-format") ||
			qName.equals("plot-area") ||
			qName.equals("image-map-info") ||
			qName.equals("legend-image-map-info") ||
			qName.equals("threshold") ||
			qName.equals("legend-column") ||
			qName.equals("locale") ||
			qName.equals("image-position") ||
			qName.equals("gradient") ||
			qName.equals("data-range") ||
			qName.equals("time-exclusion")
		) {
			popPrefix();
		}
		
		// The text buffer is reset only here. The text an element sees is therefore everything
		// since the previous end tag, including whitespace before its own start tag. Value labels
		// and external code trim it; point labels keep it as it is. Inside chart-data the early
		// return leaves sb alone.
		sb = null;
	}

	/**
	 * Chages the String read from the XML file into a Double
	 * 
	 * @param s  the string to convert to double
	 */
	protected Double getNextDouble(String s) throws SAXException {
		Double d;
		if (s != null) {
			s = s.trim();
		}
		// Missing text and "HOLE" (any case) both map to the data source's hole value. baseDS is
		// cleared at every chart-data end, so a source must be present here (e.g. via
		// setDataSource) when envelope data uses holes.
		if (s == null || s.equalsIgnoreCase("HOLE")) {  
			d = new Double(baseDS.getHoleValue());
		}
		else if (s.equalsIgnoreCase("MAX")) {  
			d = new Double(Double.MAX_VALUE);
		}
		else if (s.equalsIgnoreCase("MIN")) {  
			// Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not the most
			// negative value.
			d = new Double(Double.MIN_VALUE);
		}
		else if (s.equalsIgnoreCase("INFINITY")) {  
			d = new Double(Double.POSITIVE_INFINITY);
		}
		else {
			try {
				d = Double.valueOf(s);
			}
			catch (Exception e) {
				// Any unparsable number aborts the whole parse; parseXMLSource rethrows it as
				// JCParseException.
				throw new SAXException("Error in data file format");
			}
			if (d == null) {
				d = new Double(0.0);
			}
		}	
		return d;	
	}



	/**
	 * characters SAX event
	 * 
	 * @param ch the array of characters for this event
	 * @param start the offset into the array 
	 * @param length the length of the String in the array, starting at start
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (inData) {
			dataHandler.handleCharacters(ch, start, length);
			return;
		}

		String s = new String(ch, start, length);
		// SAX may split one text node across several calls. Each chunk is localized on its own and
		// then appended.
		s = localizeString(s);
		if (sb == null) {
			sb = new StringBuffer(s);
		} else {
			sb.append(s);
		}
		JCDebug.println("chartHandler", "chars -->" + s + "<--");
	}

	//==================================================================
	// Start Support Methods
	//==================================================================

	/**
	 * Puts the attribute indicated by propertyName into the PAM
	 *
	 * @param atts   the Attributes
	 * @param attributeName  the attribute from which the value should be retrieved
	 */
	protected void handleAttribute(Attributes atts, String attributeName) {
		handleAttribute(atts, attributeName, attributeName);
	}

	/**
	 * Puts the attribute indicated by attributeName into the PAM, using propertyName
	 * as the property name in the parent prefix 
	 * 
	 * @param atts   the SAX Attributes
	 * @param attributeName  the attribute from which the value should be retrieved
	 * @param propertyName   the name of the property in the chart
	 */
	protected void handleAttribute(Attributes atts, String attributeName, String propertyName) {
		if (
			atts == null ||
			pam == null
		) {
			return;
		}
		int index = atts.getIndex(attributeName);
		if (index > -1) {
			// Absent attributes set nothing, so earlier values of the property stay. attName and
			// attValue are overwritten as a side effect.
			attName = prefix + propertyName;
			attValue = localizeString(atts.getValue(index));
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
		}
	}
	
	/**
	 * Handles the event-trigger element
	 *
	 * @param atts   the Attributes
	 */
	protected void handleTrigger(Attributes atts) {
		if (
			atts == null ||
			pam == null
		) {
			return;
		}

		String triggerName = null;

		int index = atts.getIndex("trigger");
		if (index > -1) {
			// The property is the prefix plus the trigger value plus "Trigger". Nothing is set
			// unless both trigger and modifier are present.
			triggerName = prefix + atts.getValue(index) + "Trigger";
		}
		if (triggerName == null) {
			return;
		}
		
		index = atts.getIndex("modifier");
		if (index > -1) {
			attValue = atts.getValue(index);
			pam.setProperty(triggerName, attValue);
			JCDebug.println("chartHandler", "attribute:" + triggerName + " value:" + attValue);
		}
	}

	/**
	 * Handles the key element
	 *
	 * @param atts   the Attributes
	 */
	protected void handleKey(Attributes atts) {
		if (
			atts == null ||
			pam == null
		) {
			return;
		}

		String keyName = null;

		int index = atts.getIndex("type");
		if (index > -1) {
			// The key type itself is the property name, with no prefix.
			keyName = atts.getValue(index);
		}
		if (keyName == null) {
			return;
		}
		index = atts.getIndex("keyValue");
		if (index > -1) {
			attValue = atts.getValue(index);
			pam.setProperty(keyName, atts.getValue(index));
			JCDebug.println("chartHandler", "attribute:" + keyName + " value:" + attValue);
		}
	}

	/**
	 * Handles the chart-data-file element
	 *
	 * @param atts   the SAX Attributes
	 */
	protected void handleDataFile(Attributes atts) {
		if (
			atts == null ||
			pam == null 
		) {
			return;
		}

		String fileName = null;
		
		int index = atts.getIndex("fileName");
		if (index > -1) {
			fileName = atts.getValue(index);
		}
		if (fileName == null) {
			return;
		}
		attValue = fileName;
		// Example: prefix "data1." gives "data1File", "data1FileType", "data1FileAccess" and
		// "data1FileCharset".
		String name = prefix.substring(0,prefix.lastIndexOf("."));  //Wipe out last "."
		attName = name + "File";
		pam.setProperty(attName, attValue);
		JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
		
		index = atts.getIndex("fileType");
		if (index > -1) {
			attValue = atts.getValue(index);
			attName = name + "FileType";
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
		}
		
		index = atts.getIndex("fileAccess");
		if (index > -1) {
			attValue = atts.getValue(index);
			attName = name + "FileAccess";
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
		}
		
		index = atts.getIndex("fileCharset");
		if (index > -1) {
			attValue = atts.getValue(index);
			attName = name + "FileCharset";
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
		}
		
	}

	/**
	 * Puts the current pointLabels into the PropertyAccessModel
	 */
	protected void handlePointLabels() {
		if (
			pointLabels == null ||
			pointLabels.size() <= 0 ||
			pam == null
		) {
			pointLabels = null;
			return;
		}
		
		pam.setPropertyObject(prefix + "pointLabels", pointLabels);
		JCDebug.println(
			"chartHandler", 
			"attribute:" + prefix + "pointLabels" + " value: " + pointLabels.toString()
		);

		pointLabels = null;
	}
	
	/**
	 * Handles the value-label tag, when the text is part of the element, not the
	 * tag.  Sets some state data for endElement
	 * 
	 * @param atts  the SAX Attributes
	 */
	protected void handleValueLabel(Attributes atts) {
		double curValue = 0d;

		int index = atts.getIndex("value");
		if (index > -1) {
			// An unparsable or missing value leaves 0.
			curValue = JCTypeConverter.toDouble(atts.getValue(index),curValue);
		}
		curValueLabel = new JCValueLabel(curValue,null);
		
		String url = null;
		index = atts.getIndex("imageMapURL");
		if (index > -1) {
			url = atts.getValue(index);
		}
		String extra = null;
		index = atts.getIndex("imageMapExtra");
		if (index > -1) {
			extra = atts.getValue(index);
		}
		
		// Image map info is attached only when a URL or extra text is given.
		if (url != null || extra != null) {
			curValueLabel.setImageMapInfo(new ImageMapInfo(url,extra));
		}
	}
	
	public void handleValueLabels() {
		if (
			valueLabels == null ||
			valueLabels.size() <= 0 ||
			pam == null
		) {
			valueLabels = null;
			return;
		}
		
		JCValueLabel[] labels = new JCValueLabel[valueLabels.size()];
		for (int i=0; i < valueLabels.size(); i++) {
			labels[i] = valueLabels.get(i);
		}
		pam.setPropertyObject(prefix + "valueLabels", labels);
		JCDebug.println(
			"chartHandler", 
			"attribute:" + prefix + "valueLabels" + " value: " + labels.toString()
		);
		
		valueLabels = null;
	}

	/**
	 * Handles the border elements.
	 * 
	 * @param name  the name of the border element to handle
	 * @param atts  the Attributes from the element, could be null for non-start borders
	 * @param isStart indicates whether we are starting or ending the border
	 */
	protected void handleBorder(String name, Attributes atts, boolean isStart) {
		if (
			name == null ||
			(isStart && atts == null) ||
			pam == null
		) {
			return;
		}

		//Differentiate the types, those that only have end elements,
		//and those that need other properties 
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
		if (isStart) {
			if (titledBorder) {
				inTitledBorder = true;
			}
			else {
				inBorder = true;
			}
			// Bevel and etched borders default to lowered. Any type value other than "raised" (any
			// case) also gives lowered.
			if (bevelBorder || etchedBorder) {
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
				index = atts.getIndex("shadowColor");
				if (index > -1) {
					shadow = JCSwingTypeConverter.toColor(atts.getValue(index));
				}

				if (bevelBorder) {
					boolean soft = false;
					index = atts.getIndex("soft");
					if (index > -1) {
						soft = JCTypeConverter.toBoolean(atts.getValue(index), false);
					}
					// Custom colors are used only when both highlight and shadow are given;
					// otherwise the Swing defaults for the type apply.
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
				} else {
					border = new EtchedBorder(type, highlight, shadow);
				}
			} else if (lineBorder) {
				color = Color.black;
				int index = atts.getIndex("color");
				if (index > -1) {
					color = JCSwingTypeConverter.toColor(atts.getValue(index), Color.black);
				}

				int thickness = 1;
				index = atts.getIndex("thickness");
				if (index > -1) {
					thickness = JCTypeConverter.toInt(atts.getValue(index), 1);
				}

				boolean rounded = false;
				index = atts.getIndex("roundedCorners");
				if (index > -1) {
					rounded = JCTypeConverter.toBoolean(atts.getValue(index), false);
				}
				//Create the border NOW instead of on end element
				border = new LineBorder(color, thickness, rounded);
			}
			else if (titledBorder) {
				//Titled border gets created off all the subelements, and finished/registered
				//when we reach the end element
				String title = null;
				int index = atts.getIndex("title");
				if (index > -1) {
					title = localizeString(atts.getValue(index));
				}

				int position = TitledBorder.DEFAULT_POSITION;
				index = atts.getIndex("titlePosition");
				if (index > -1) {
					position = JCTypeConverter.toEnum(atts.getValue(index), JCSwingTypeConverter.positionStrings, JCSwingTypeConverter.positionValues, TitledBorder.DEFAULT_POSITION);
				}

				int justification = TitledBorder.DEFAULT_JUSTIFICATION;
				index = atts.getIndex("titleJustification");
				if (index > -1) {
					String[] strings = JCSwingTypeConverter.justificationStrings;
					int[] values = JCSwingTypeConverter.justificationValues;
					justification = JCTypeConverter.toEnum(atts.getValue(index), strings, values, TitledBorder.DEFAULT_JUSTIFICATION);
				}

				color = null;
				index = atts.getIndex("color");
				if (index > -1) {
					color = JCSwingTypeConverter.toColor(atts.getValue(index));
				}

				Font font = null;
				index = atts.getIndex("font");
				if (index > -1) {
					font = JCSwingTypeConverter.toFont(atts.getValue(index));
				}
				
				//Save this part for use later
				savedBorder = new TitledBorder(null, title, justification, position, font, color);
			}
			else if (matteBorder) {
				color = Color.black;
				int index = atts.getIndex("color");
				if (index > -1) {
					color = JCSwingTypeConverter.toColor(atts.getValue(index), Color.black);
				}
			}
		} else {
			if (matteBorder) {
				if (insets == null) {
					insets = new Insets(0,0,0,0);
				}
				border = BorderFactory.createMatteBorder(insets.top, insets.left, insets.bottom, insets.right, color);
			} 
			else if (emptyBorder) {
				if (insets == null) {
					insets = new Insets(0,0,0,0);
				}
				border = new EmptyBorder(insets);
			}
			else if (titledBorder) {
				border = savedBorder;
				savedBorder = null;
				inTitledBorder = false;
			}
			// A titled border's end leaves inBorder, insets and color as they are.
			if (!titledBorder) {
				inBorder = false;
				insets = null;
				color = null;
			}
		}
		// Line, bevel and etched borders are built at their start and placed immediately; matte,
		// empty and titled borders are placed at their end. A border inside a titled border
		// becomes its inner border; inside a compound border it fills the next free slot.
		if (border != null) {
			if (inTitledBorder) {
				if (savedBorder instanceof TitledBorder) {
					TitledBorder tBorder = (TitledBorder)savedBorder;
					tBorder.setBorder(border);
				}
			}
			else if (inCompoundBorder) {
				addToCompoundBorder(border);
			}
			else {
				attName = prefix + "border";
				pam.setPropertyObject(attName, border);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + border);
			}
		}
	}

	/**
	 * Handles the compound-border element.
	 * 
	 * @param isStart indicates whether we are starting or ending the border
	 */
	protected void handleCompoundBorder(boolean isStart) {
		if (isStart) {
			inCompoundBorder = true;
			if (compoundBorderStack == null) {
				compoundBorderStack = new Stack<CompoundBorder>();
			}
			CompoundBorder newBorder = new CompoundBorder();
			compoundBorderStack.push(newBorder);
		}
		else {
			// A nested compound border becomes a child of the enclosing one. Only the outermost is
			// published as prefix + "border", after which the stack is dropped.
			CompoundBorder completed = compoundBorderStack.pop();
			if (compoundBorderStack.size() > 0) {
				addToCompoundBorder(completed);
			}
			else {
				attName = prefix + "border";
				pam.setPropertyObject(attName, completed);
				JCDebug.println("chartHandler", "attribute:" + attName + " value: " + completed);
				inCompoundBorder = false;
				compoundBorderStack = null;
			}
		}
	}
	
	/**
	 * Helper method for handling CompundBorders, for determining whether
	 * or not to add a border as outside or inside.
	 * 
	 * @param completed the fnished Border that is to be added to the compound-border-in-progress
	 */
	protected void addToCompoundBorder(Border completed) {
		// CompoundBorder has no setters, so each addition replaces the stack top with a new
		// instance. The first border added becomes the outside border, the second the inside one.
		CompoundBorder inProgress = compoundBorderStack.pop();
		CompoundBorder newBorder;
		if (inProgress.getOutsideBorder() == null) {
			newBorder = new CompoundBorder(completed,null);
		}
		else if (inProgress.getInsideBorder() == null) {
			newBorder = new CompoundBorder(inProgress.getOutsideBorder(),completed);
		}
		else {
			//A full compound border takes no further border; keep it unchanged
			newBorder = inProgress;
			JCDebug.println("chartHandler", "Error: Trying to add border to full compound border.");
		}
		compoundBorderStack.push(newBorder);
	}

	/**
	 * Adds the series and point of a series-point element to seriesPoints
	 *
	 * @param atts  the SAX Attributes
	 */
	protected void handleSeriesPoint(Attributes atts) {
		if (atts == null) {
			return;
		}
		
		String series = null;
		String point = null;
		String[] sp;
		
		//Get the values of series and point 
		int index = atts.getIndex("series");
		if (index > -1) {
			series = atts.getValue(index);
		}
		index = atts.getIndex("point");
		if (index > -1) {
			point = atts.getValue(index);
		}

		//If either is missing, do nothing
		if (series == null || point == null) {
			return;
		}
		sp = new String[2];
		sp[0] = series;
		sp[1] = point;
		// The caller creates seriesPoints before this runs. Entries are kept as the raw strings
		// [series, point].
		seriesPoints.add(sp);
	}

	/**
	 * Handles converting the internal list of series-point variables into an
	 * explode list appropriate for the PAM
	 *
	 */
	protected void handleExplodeList() {
		if (pam == null) {
			return;
		}

		//The explode list has just been constructed in the list seriesPoints. It consists
		//of a list of 2-item String arrays. Set this list on the pam, and set seriesPoints to null to 
		//start clean next one
		attName = prefix + "explodeList";
		// Inside pie-format this lands at "Pie.explodeList". With no series-point children the
		// value is null.
		pam.setPropertyObject(attName, seriesPoints);
		JCDebug.println("chartHandler", "attribute:" + attName + " value: " + seriesPoints);
		seriesPoints = null;
	}

	/**
	 * Creates a JCAnno object from the Attributes, and adds that object to the array list
	 *
	 * @param atts  the Attributes
	 */
	protected void handleAnnotation(Attributes atts) {
		JCAnno anno = new JCAnno();

		int index = atts.getIndex("type");
		if (index > -1) {
			int type = JCTypeConverter.toEnum(atts.getValue(index),
							JCChartEnumMappings.anno_type_strings, JCChartEnumMappings.anno_type_values,
							30);
			anno.setType(type);
		}

		index = atts.getIndex("startValue");
		if (index > -1) {
			// An unparsable value keeps the object's own default; the same holds for each
			// attribute below.
			double start = JCTypeConverter.toDouble(atts.getValue(index),anno.getStartValue());
			anno.setStartValue(start);
		}

		index = atts.getIndex("stopValue");
		if (index > -1) {
			double stop = JCTypeConverter.toDouble(atts.getValue(index),anno.getStopValue());
			anno.setStopValue(stop);
		}

		index = atts.getIndex("incrementValue");
		if (index > -1) {
			double increment = JCTypeConverter.toDouble(atts.getValue(index),anno.getIncrementValue());
			anno.setIncrementValue(increment);
		}

		index = atts.getIndex("precision");
		if (index > -1) {
			int prec = JCTypeConverter.toInt(atts.getValue(index),anno.getPrecision());
			anno.setPrecision(prec);
		}

		index = atts.getIndex("drawLabels");
		if (index > -1) {
			boolean fLabels = JCTypeConverter.toBoolean(atts.getValue(index),anno.getDrawLabels());
			anno.setDrawLabels(fLabels);
		}

		index = atts.getIndex("drawTicks");
		if (index > -1) {
			boolean fTicks = JCTypeConverter.toBoolean(atts.getValue(index),anno.getDrawTicks());
			anno.setDrawTicks(fTicks);
		}

		index = atts.getIndex("labelExtent");
		if (index > -1) {
			int extent = JCTypeConverter.toInt(atts.getValue(index),anno.getLabelExtent());
			anno.setLabelExtent(extent);
		}

		index = atts.getIndex("innerExtent");
		if (index > -1) {
			int extent = JCTypeConverter.toInt(atts.getValue(index),anno.getInnerExtent());
			anno.setInnerExtent(extent);
		}

		index = atts.getIndex("outerExtent");
		if (index > -1) {
			int extent = JCTypeConverter.toInt(atts.getValue(index),anno.getOuterExtent());
			anno.setOuterExtent(extent);
		}

		index = atts.getIndex("tickColor");
		if (index > -1) {
			Color color = JCSwingTypeConverter.toColor(atts.getValue(index), anno.getTickColor());
			anno.setTickColor(color);
		}

		index = atts.getIndex("labelColor");
		if (index > -1) {
			Color color = JCSwingTypeConverter.toColor(atts.getValue(index),anno.getLabelColor());
			anno.setLabelColor(color);
		}

		//Stick annotation object on the List
		annoList.add(anno);
	}

	/**
	 * Handles the current list of annotations and adds it to the pam.  Also removes the object,
	 * to prep for the next annotation series
	 *
	 */
	protected void handleAnnotations() {
		if (pam == null) {
			return;
		}

		//The annotation list has just been constructed in the list annoList; set it on the pam, and set annoList to null
		//to start clean next time
		attName = prefix + "annoList";
		// When the axis had no anno elements, the value set is null.
		pam.setPropertyObject(attName, annoList);
		JCDebug.println("chartHandler", "attribute:" + attName + " value: " + annoList);
		annoList = null;
	}

	/**
	 * Creates a JCGrid object from the Attributes, and adds that object to the array list
	 *
	 * @param atts  the Attributes
	 */
	protected void handleGrid(Attributes atts) {
		JCGrid grid = new JCGrid();

		int index = atts.getIndex("startValue");
		if (index > -1) {
			double start = JCTypeConverter.toDouble(atts.getValue(index),grid.getStartValue());
			grid.setStartValue(start);
		}

		index = atts.getIndex("stopValue");
		if (index > -1) {
			double stop = JCTypeConverter.toDouble(atts.getValue(index),grid.getStopValue());
			grid.setStopValue(stop);
		}

		index = atts.getIndex("incrementValue");
		if (index > -1) {
			double increment = JCTypeConverter.toDouble(atts.getValue(index),grid.getIncrementValue());
			grid.setIncrementValue(increment);
		}

		//Stick grid object on the List
		gridList.add(grid);
	}

	/**
	 * Handles the current list of grids and adds it to the pam.  Also removes the object,
	 * to prep for the next grid series
	 *
	 */
	protected void handleGrids() {
		if (pam == null) {
			return;
		}

		//The grid list has just been constructed in the list gridList; set it on the pam, and set gridList to null
		//to start clean next time
		attName = prefix + "gridList";
		// When the axis had no grid elements, the value set is null.
		pam.setPropertyObject(attName, gridList);
		JCDebug.println("chartHandler", "attribute:" + attName + " value: " + gridList);
		gridList = null;
	}

	/**
	 * Handles inset elements
	 *
	 * @param atts   the SAX Attributes
	 */
	protected void handleInsets(Attributes atts) {
		if (
			atts == null || 
			pam == null 
		) {
			return;
		}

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
		// Insets takes top, left, bottom, right, which differs from the order the attributes are
		// read in.
		insets = new Insets(top,left,bottom,right);
		//If not in a border, deposit the insets
		if (!inBorder) {
			attName = prefix + "insets";
			pam.setPropertyObject(attName, insets);
			JCDebug.println("chartHandler", "attribute:" + attName + " value: " + insets);
			insets = null;
		}
	}

	/**
	 * Handles coord, offset and data-coord elements
	 *
	 * @param atts   the SAX Attributes
	 * @param name   the name of the property: offset, coord or data-coord
	 */
	protected void handleAttributesPoint(Attributes atts, String name) {
		if (
			atts == null ||
			pam == null
		) {
			return;
		}

		double x = Double.MAX_VALUE; //Special null marker for attach point and offset values
		double y = Double.MAX_VALUE;

		int index = atts.getIndex("x");
		if (index > -1) {
			x = JCTypeConverter.toDouble(atts.getValue(index),x);
		}

		index = atts.getIndex("y");
		if (index > -1) {
			y = JCTypeConverter.toDouble(atts.getValue(index),y);
		}

		// Inside a threshold the point is written as "x" and "y" under "...data-coordN.".
		// Elsewhere it is written as "dataAttachX" and "dataAttachY" on the enclosing prefix. A
		// missing coordinate is written as the text of Double.MAX_VALUE.
		if (name.equals("data-coord")) {
			String suffix = inThreshold ? "x" : "dataAttachX";
			attName = prefix + suffix;
			attValue = "" + x;
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
			suffix = inThreshold ? "y" : "dataAttachY"; 
			attName = prefix + suffix;
			attValue = "" + y;
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
		} 
		else {
			// Coord and offset are truncated to int. E.g. x="12.7" with no y gives
			// "12,2147483647", because casting Double.MAX_VALUE to int clamps it to
			// Integer.MAX_VALUE.
			attName = prefix + name;
			attValue = "" + (int) x + "," + (int) y;
			pam.setProperty(attName, attValue);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + attValue);
		}
	}
		
	/**
	 * Handles the "dataView" attribute used in the chart-label, data-index, data-image-map
	 * and legend-image-map elements, resolving the name given on a chart-data-view element
	 * to the data view's PAM name.
	 * 
	 * @param atts  the XML attributes
	 * @param forceDefault  forces a default data view if one isn't found. Currently,
	 * it is forced for data-index only
	 */
	protected void handleDataViewName(Attributes atts, boolean forceDefault) {
		if (
			atts == null ||
			pam == null
		) {
			return;
		}

		String dataViewName = null;

		int index = atts.getIndex("dataView");
		if (index > -1) {
			dataViewName = atts.getValue(index);
		}
		if (forceDefault) {
			curDataViewName = "data";
		}
		else {
			curDataViewName = null;
		}
		index = 0;
		// Only views already parsed can match, since dataViewCount counts the views started so
		// far. A name that is unknown or belongs to a later view leaves "data" when forced, or
		// writes nothing.
		while (dataViewName != null && index < dataViewCount) {
			String indexString = index == 0 ? "" : "" + index;
			String dataName = pam.getProperty("data" + indexString + ".name");
			if (dataViewName.equals(dataName)) {
				curDataViewName = "data" + indexString;
				break;
			}
			index++;
		}
		if (curDataViewName != null) {
			attName = prefix + "dataView";
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + curDataViewName);
			pam.setProperty(attName, curDataViewName);
		}
	}
	
	/**
	 * Resolves an axis name given on an axis element to the axis's PAM name
	 * 
	 * @param name  the axis name
	 * @param isXAxis  whether to look among the x axes
	 * @return the PAM name of the axis, or the default axis if none matches
	 */
	protected String findAxisName(String name, boolean isXAxis) {
		String axisString = isXAxis ? "xaxis" : "yaxis";
		// An empty or missing name resolves to the first axis of the type.
		if (name == null || name.length() == 0) {
			return axisString;
		}
		
		int axisIndex = isXAxis ? xAxisCount : yAxisCount;
		for (int i=0; i < axisIndex; i++) {
			String indexString = i == 0 ? "" : "" + i; 
			String axisName = pam.getProperty(axisString + indexString + ".name");
			if (axisName != null && axisName.equals(name)) {
				 return axisString + indexString;
			}
		}
		return axisString;
	}

	protected void resolveAxisProperty(String propName, boolean isXAxis) {
		String propValue = pam.getProperty(propName);
		if (propValue != null) {
			String axisName = findAxisName(propValue,isXAxis);
			pam.setProperty(propName, axisName);
			JCDebug.println("chartHandler", "attribute:" + attName + " value:" + axisName);
		}
	}
	
	/**
	 * Resolve the axis names for those properties of chart-area and axis that might refer to them
	 */
	protected void resolveAxisNames() {
		if (pam == null) {
			return;
		}
		
		//These properties use the name listed on the <axis>, not the actual internal index name. 
		resolveAxisProperty("chartArea.horizActionAxis",true);
		resolveAxisProperty("chartArea.vertActionAxis",false);
		for (int i=0; i < xAxisCount; i++) {
			String indexString = i == 0 ? "" : "" + i;
			resolveAxisProperty("xaxis" + indexString + ".formula.originator",true);
			resolveAxisProperty("xaxis" + indexString + ".placementAxis",false);
		}
		for (int i=0; i < yAxisCount; i++) {
			String indexString = i == 0 ? "" : "" + i;
			resolveAxisProperty("yaxis" + indexString + ".formula.originator",false);
			resolveAxisProperty("yaxis" + indexString + ".placementAxis",true);
		}
		for (int i=0; i < dataViewCount; i++) {
			String indexString = i == 0 ? "" : "" + i;
			resolveAxisProperty("data" + indexString + ".xaxis",true);
			resolveAxisProperty("data" + indexString + ".yaxis",false);
		}
	}
   /**
    * Static utility method for parsing an XML source.
    * 
    * @param pam  the PAM to receive property/value pairs
    * @param inSource  the InputSource
    * @param validating  determines whether to validate the source
    * 
    * @throws IOException  if an IO problem occurs during parsing
    */
    static public void parseXMLSource(PropertyAccessModel pam, InputSource inSource, boolean validating) throws IOException {
		if (pam == null || inSource == null) {
			return;
		}
		ChartHandler handler = new ChartHandler(pam);
		LoadProperties lp = pam.getLoadProperties();
		// The system id lets relative references resolve against the LoadProperties' local entity
		// id, or the empty string when there are none.
		if (inSource.getSystemId() == null) {
			if (lp != null) {
				inSource.setSystemId(lp.getLocalEntitySystemId());
			}
			else {
				inSource.setSystemId("");
			}
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();

		factory.setValidating(validating);
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();

			// Keep external general and parameter entities out of the parse
			try {
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			}
			catch (SAXException e) {
				// A parser that does not support the feature only logs the failure, and parsing
				// continues.
				JCDebug.println("chartHandler", "External entities could not be disabled: " + e.getMessage());
			}
			try {
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e) {
				JCDebug.println("chartHandler", "External parameter entities could not be disabled: " + e.getMessage());
			}

			xmlReader.setContentHandler(handler);
			// A LoadProperties error handler takes precedence; otherwise errors are printed.
			ErrorHandler errorHandler = lp == null ? null : lp.getXmlErrorHandler();
			if (errorHandler == null) {
				errorHandler = new JCXMLErrorPrinter();
			}

			xmlReader.setErrorHandler(errorHandler);
			xmlReader.setEntityResolver(new JCXMLDTDResolver("Chart.dtd",handler.getClass()));
			xmlReader.parse(inSource);
		} 
        catch (SAXException se) {
			// Parse and configuration failures both surface as JCParseException, keeping the
			// cause.
			throw new JCParseException(se.getMessage(),se);
		} 
        catch (ParserConfigurationException pce) {
			throw new JCParseException(pce.getMessage(),pce);
		}
    }
}
