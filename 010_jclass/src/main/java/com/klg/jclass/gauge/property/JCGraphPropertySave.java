/*
 * Writes a graph gauge's settings to a property persistor, and writes most of them only where they
 * differ from a reference default graph. setSource and setDefault record the graph to save and the
 * graph to compare against, and saveProperties returns without writing if either one is missing.
 * The output is an outer "gauge" element around a "graph" element. Scalar attributes come first,
 * then nested values, line-style, border, image and fill-style sections. Tab depth moves up and
 * down by PropertySaveFactory.tabIncrement, and closing tags are written in reverse order.
 * Subclasses supply what is written before the "gauge" element through saveHeader.
 */
package com.klg.jclass.gauge.property;

import com.klg.jclass.gauge.JCGaugeEnumMappings;
import com.klg.jclass.gauge.graph.JCGraph;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.property.PropertyPersistorModel;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.style.JCStyleEnumMappings;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.plaf.UIResource;

public abstract class JCGraphPropertySave extends ComponentPropertySave {

    /**
     * Graph being saved; it stays null unless setSource receives a JCGraph, and while it is null
     * saveProperties writes nothing.
     */
    protected JCGraph graph = null;
    /**
     * Reference graph; any property equal to its value here is left out of the output.
     */
    protected JCGraph defaultGraph = null;

    // ComponentPropertySave
    public void setSource(Object o) {
	super.setSource(o);
    
	// The superclass records every source, but this field changes only for a JCGraph, so a
	// non-graph source leaves any earlier graph in place.
	if(o instanceof JCGraph) {
	    graph = (JCGraph)o;
	}
    }

    public void setDefault(Object o) {
	super.setDefault(o);
	
	if(o instanceof JCGraph) {
	    defaultGraph = (JCGraph) o;
	}
    }

    public boolean checkProperties() {
	return true;
    }

    public void saveProperties(PropertyPersistorModel prop,String indent,
			       int tab) throws JCIOException {
	if(graph == null || defaultGraph == null || prop == null) {
	    return;
	}

	// A caller prefix p becomes "p." so property names read as p.direction and so on; a null
	// prefix becomes empty.
	if(indent == null || indent.equals("")) {
	    indent = "";
	} else {
	    indent += ".";
	}

	saveHeader(prop,tab);

	// Opens the outer "gauge" element; the last call in this method writes its matching close.
	prop.writeBegin("gauge",tab);
	prop.writeEnd(null,tab,true,true);

	int tabIncrement = PropertySaveFactory.tabIncrement;
	tab += tabIncrement;

	// The tab returned by writeBegin is used for every scalar attribute of "graph" below.
	int newTab = prop.writeBegin("graph",tab);

	// Direction is written as its name from the parallel graphDirection strings and values arrays,
	// not as a raw int.
	if(graph.getDirection() != defaultGraph.getDirection()) {
	    int direction = graph.getDirection();
	    String[] strings = JCGaugeEnumMappings.graphDirection_xml_strings;
	    int[] values = JCGaugeEnumMappings.graphDirection_values;
	    prop.writeProperty(indent,"direction",
			       newTab,JCTypeConverter.fromEnum(direction,strings,values));
	}
	int pixels = graph.getPixelsPerValue();
	if(pixels != defaultGraph.getPixelsPerValue()) {
	    prop.writeProperty(indent,"pixelsPerValue",newTab,""+pixels);
	}

	// Doubles are compared with !=, so any difference is written, in Java's default double text
	// form, for example 100.0.
	double val = graph.getMaxValue();
	if(val != defaultGraph.getMaxValue()) {
	    prop.writeProperty(indent,"maxValue",newTab,""+val);
	}

	val = graph.getMinValue();
	if(val != defaultGraph.getMinValue()) {
	    prop.writeProperty(indent,"minValue",newTab,""+val);
	}

	writeBackgroundAndOpaque(prop,indent,newTab);

	Dimension dim = graph.getSize();
	// A null size is skipped, and an unchanged size writes no width or height.
	if(dim != null && !dim.equals(defaultGraph.getSize())) {
	    writeWidthHeight(prop,indent,newTab);
	}

	if(graph.getAntiAliasing() != defaultGraph.getAntiAliasing()) {
	    String[] strings = JCGaugeEnumMappings.anti_aliasing_strings;
	    int[] values = JCGaugeEnumMappings.anti_aliasing_values;
	    prop.writeProperty(indent,"antiAliasing",newTab,
			       JCTypeConverter.fromEnum(graph.getAntiAliasing(),strings,values));
	}

	// Ends the graph start tag; tab then advances another increment so the child sections below
	// nest under graph.
	prop.writeEnd(null,tab - tabIncrement,true,true);

	tab += tabIncrement;

	// Writes nothing when the graph's values are not a non-empty double[] or float[].
	saveValues(prop,tab,graph.getValues(),"values");

	Color color = graph.getLineColor();
	// A UIResource color comes from the look and feel, so only an explicitly set color that
	// differs from the default graph's is written.
	boolean writeColor = (color != null && !(color instanceof UIResource) && !color.equals(defaultGraph.getLineColor()));
	
	// The baseline for stroke fields is a fresh BasicStroke (width 1, square cap, miter join, no
	// dash), not the default graph's stroke.
	BasicStroke defaultStroke = new BasicStroke();

	BasicStroke stroke = graph.getLineStroke();
	// For example, a stroke of width 2 with the default join and cap writes only the width, as
	// 2.0.
	boolean writeStroke = (stroke != null && !(defaultStroke.equals(stroke)));
	
	if(writeColor || writeStroke) {
	    // line-style is emitted only when the color or the stroke needs writing.
	    int ltab = prop.writeBegin("line-style",tab);
	    if(writeColor) {
		prop.writeProperty(indent,"color",ltab,JCSwingTypeConverter.fromColor(color));
	    }
	    if(writeStroke && stroke.getLineWidth() != defaultStroke.getLineWidth()) {
		prop.writeProperty(indent,"width",ltab,new Double(stroke.getLineWidth()));
	    }
	    if(writeStroke && stroke.getLineJoin() != defaultStroke.getLineJoin()) {
		String[] strings = JCStyleEnumMappings.lineJoin_xml_strings;
		int[] values = JCStyleEnumMappings.lineJoin_values;
		prop.writeProperty(indent,"join",ltab,JCTypeConverter.fromEnum(stroke.getLineJoin(),strings,values));
	    }
	    if(writeStroke && stroke.getEndCap() != defaultStroke.getEndCap()) {
		String[] strings = JCStyleEnumMappings.lineCap_xml_strings;
		int[] values = JCStyleEnumMappings.lineCap_values;
		prop.writeProperty(indent,"cap",ltab,JCTypeConverter.fromEnum(stroke.getEndCap(),strings,values));
	    }
	    // With a dash array, the start tag is ended and the dashes go into a child "dash-array"
	    // list one increment deeper, so line-style then needs its own closing tag.
	    if(writeStroke && stroke.getDashArray() != null) {
		prop.writeEnd(null,tab,true,true);
		saveValues(prop,tab+PropertySaveFactory.tabIncrement,stroke.getDashArray(),"dash-array");
		prop.writeEnd("line-style",tab,true,false);
	    } else {
		prop.writeEnd(null,tab,true,false);
	    }
	}

	writeBorder(prop,indent,tab);

	// The image is written only when checkImageFileProperties accepts it.
	if(checkImageFileProperties(graph.getPortableImage())) {
	    writeImageFileProperties(graph.getPortableImage(),prop,tab,indent,true);
	}

	JCFillStyle fillstyle = graph.getFillStyle();
	if(fillstyle != null) {
	    // The fill is compared with a new JCFillStyle built from the graph's foreground and is
	    // written under the "fill." prefix, one increment shallower.
	    PropertySaveFactory.save(prop,fillstyle,new JCFillStyle(graph.getForeground(),1),indent+"fill.",tab - tabIncrement);
	    // The HTML persistor also gets a hasFillStyle marker; the indicator loaders read this key
	    // before loading any "fill." properties.
	    if(prop.getType().equals("HTML")) {
		prop.writeProperty(indent,"hasFillStyle",
				   tab - 2 * tabIncrement,Boolean.TRUE);
	    }
	}

	// Closing tags unwind in reverse: graph one increment below the current tab, then gauge two
	// increments below.
	prop.writeEnd("graph",tab - tabIncrement,true,false);

	prop.writeEnd("gauge",tab - 2 * tabIncrement,true,false);
    }

    /**
     * Accepts a double[] or a float[], widening floats to double; null, any other type or an empty
     * array writes nothing. For example, {1.5f, 2f} writes 1.5 and 2.0 as separate "value" entries
     * one increment under the named element.
     */
    protected void saveValues(PropertyPersistorModel prop,int tab,Object vals,String name) {

	double dbValues[] = null;

	if(vals instanceof double[]) {
	    dbValues = (double[]) vals;
	} else if(vals instanceof float[]) {
	    float fs[] = (float[])vals;
	    dbValues = new double[fs.length];
	    for(int i=0;i < fs.length;++i) {
		dbValues[i] = fs[i];
	    }
	}

	if(dbValues != null && dbValues.length > 0) {
	    prop.writeBegin(name,tab);
	    prop.writeEnd(null,tab,true,true);

	    tab += PropertySaveFactory.tabIncrement;
	 
	    int len = dbValues.length;
	    for(int i=0;i < len;++i) {
		prop.writeBegin("value",tab);
		prop.writeEnd(null,tab,false,true);
		prop.writeString(dbValues[i] + "",0);
		prop.writeEnd("value",0,true,false);
	    }
	    tab -= PropertySaveFactory.tabIncrement;
	    prop.writeEnd(name,tab,true,false);
	}
    }


    /**
     * Subclasses write whatever comes before the outer gauge element; saveProperties calls this
     * first.
     */
    protected abstract void saveHeader(PropertyPersistorModel prop,int tab);


    /**
     * Compares width and height separately and writes each only if it differs; both graphs must
     * have a non-null size.
     */
    protected void saveWidthHeight(PropertyPersistorModel prop,String indent,int tab) {

	Dimension size = graph.getSize();
	Dimension defSize = defaultGraph.getSize();

	if(size.width != defSize.width) {
	    prop.writeProperty(indent,"width",tab,new Integer(size.width));
	}
	if(size.height != defSize.height) {
	    prop.writeProperty(indent,"height",tab,new Integer(size.height));
	}
    }
}
