package com.klg.jclass.page;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCSwingTypeConverter;
import com.klg.jclass.util.xml.JCXMLDTDResolver;
import com.klg.jclass.util.xml.JCXMLErrorPrinter;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class JCPageTemplate {

//
//	First the public interface
//

	/**
	 * Load the XML file described by {@code xmlfile} and set the resulting 
	 * template list as the templates of {@code doc}.
	 *
	 * @param doc The document to add the templates to.
	 * @param xmlfile The XML file holding the templates.
	 * @exception SAXException When a parsing error has occurred.
	 * @exception ParserConfigurationException When an error occurs in parser configuration.
	 * @exception IOException When an IOException has occurred.
	 */
	public static void importTemplates(JCDocument doc, File xmlfile) throws SAXException, IOException, ParserConfigurationException {
		importTemplates(doc, JCXMLDTDResolver.createInputSource(xmlfile));
	}

	/**
	 * Load the XML document read from {@code reader} and set the resulting 
	 * template list as the templates of {@code doc}.
	 *
	 * @param doc The document to add the templates to.
	 * @param reader The XML document holding the templates.
	 * @exception SAXException When a parsing error has occurred.
	 * @exception ParserConfigurationException When an error occurs in parser configuration.
	 * @exception IOException When an IOException has occurred.
	 */
	public static void importTemplates(JCDocument doc, Reader reader) throws SAXException, IOException, ParserConfigurationException {
		InputSource in = new InputSource(reader);
		// A Reader has no location of its own. This base system id lets the parser resolve a
		// relative DTD reference in the DOCTYPE.
		in.setSystemId("file:/");

		importTemplates(doc, in);
	}

	/**
	 * Load the XML document described by {@code input} and set the resulting 
	 * template list as the templates of {@code doc}.
	 *
	 * @param doc The document to add the templates to.
	 * @param input The XML document holding the templates.
	 * @exception SAXException When a parsing error has occurred.
	 * @exception ParserConfigurationException When an error occurs in parser configuration.
	 * @exception IOException When an IOException has occurred.
	 */
	public static void importTemplates(JCDocument doc,
									   InputSource input) throws SAXException, IOException, ParserConfigurationException {
		List templates = loadTemplates(input);
		// loadTemplates may return null, and that null is passed on to the document unchanged.
		doc.setTemplates(templates);
	}

	/**
	 * Load the XML File described by {@code xmlfile} and return the templates it describes.
	 *
	 * @param xmlfile The XML file holding the templates.
	 * @return The list of templates.
	 * @exception SAXException When a parsing error has occurred.
	 * @exception ParserConfigurationException When an error occurs in parser configuration.
	 * @exception IOException When an IOException has occurred.
	 */
	public static List loadTemplates(File xmlfile) throws SAXException, IOException, ParserConfigurationException {
		return loadTemplates(JCXMLDTDResolver.createInputSource(xmlfile));
	}

	/**
	 * Load the document described by {@code reader} and return the "PAGE" templates it describes.
	 *
	 * @param reader The XML file holding the templates.
	 * @return The list of templates.
	 * @exception SAXException When a parsing error has occurred.
	 * @exception ParserConfigurationException When an error occurs in parser configuration.
	 * @exception IOException When an IOException has occurred.
	 */
	public static List loadTemplates(Reader reader) throws SAXException, IOException, ParserConfigurationException {
		InputSource in = new InputSource(reader);
		// This sets the same base system id as the Reader overload of importTemplates, for the
		// same reason.
		in.setSystemId("file:/");

		return loadTemplates(in);
	}

//
//	Now the utilities
//

	protected static String getNameAttribute(Node node) {
		// Returns null when the node has no NAME attribute.
		NamedNodeMap attributes = node.getAttributes();
		Node name_node = attributes.getNamedItem("NAME");

		if (name_node == null) {
			return null;
		}

		return name_node.getNodeValue();
	}

	protected static Color getColorAttribute(Node node) {
		NamedNodeMap attributes = node.getAttributes();
		Node color_node = attributes.getNamedItem("COLOR");

		if (color_node == null) {
			return null;
		}
		return JCSwingTypeConverter.toColor(color_node.getNodeValue());
	}

	/**
	 * A missing FIRST attribute means false, and false is also the fallback passed to toBoolean.
	 */
	protected static boolean getFirstAttribute(Node node) {
		NamedNodeMap attributes = node.getAttributes();
		Node first_node = attributes.getNamedItem("FIRST");

		if (first_node == null) {
			return false;
		}
		return JCTypeConverter.toBoolean(first_node.getNodeValue(), false);
	}

	// Returns one of the JCPage.ORIENTATION_* values.
	protected static int getOrientationAttribute(Node node) {
		NamedNodeMap attributes = node.getAttributes();
		Node orientation_node = attributes.getNamedItem("ORIENTATION");
		int orientation;

		if (orientation_node == null) {
			return JCPage.ORIENTATION_AUTOMATIC;
		}

		String orientation_text = orientation_node.getNodeValue();

		orientation = JCPage.ORIENTATION_AUTOMATIC;
		// Matching is exact and case-sensitive, so any other text, such as "Portrait", leaves the
		// value at ORIENTATION_AUTOMATIC.
		if (orientation_text.equals("portrait")) {
			orientation = JCPage.ORIENTATION_PORTRAIT;
		} else if (orientation_text.equals("landscape")) {
			orientation = JCPage.ORIENTATION_LANDSCAPE;
		}
		return orientation;
	}

	protected static JCUnit getUnitAttribute(Node node) {
		NamedNodeMap attributes = node.getAttributes();
		Node unit_node = attributes.getNamedItem("UNIT");

		// UNIT is required, because a missing attribute is dereferenced here without a null check.
		String unit_text = unit_node.getNodeValue();
		JCUnit unit = null;
		// Matching is case-sensitive, and four spellings all map to CM. Any other text returns
		// null rather than a default unit.
		if (unit_text.equals("inches")) {
			unit = JCUnit.INCHES;
		} else if (unit_text.equals("points")) {
			unit = JCUnit.POINTS;
		} else if (unit_text.equals("cm")) {
			unit = JCUnit.CM;
		} else if (unit_text.equals("cms")) {
			unit = JCUnit.CM;
		} else if (unit_text.equals("centimeters")) {
			unit = JCUnit.CM;
		} else if (unit_text.equals("centimetres")) {
			unit = JCUnit.CM;
		}
		return unit;
	}

	/**
	 * A LOCATION element must exist below the node, or item(0) is null and getAttributes throws. A
	 * missing or unparsable X or Y becomes 0. Double.valueOf also accepts text such as "NaN" or
	 * "1e2".
	 */
	protected static JCUnit.Point getLocation(Node parent_node, JCUnit unit) {
		NodeList location_node_list = ((Element) parent_node).getElementsByTagName("LOCATION");
		Node node = location_node_list.item(0);
		NamedNodeMap attributes = node.getAttributes();
		Node x_node = attributes.getNamedItem("X");
		double x, y;

		if (x_node == null) {
			x = 0;
		} else {
			try {
				x = Double.valueOf(x_node.getNodeValue());
			} catch (NumberFormatException nfe) {
				x = 0;
			}
		}
		Node y_node = attributes.getNamedItem("Y");
		if (y_node == null) {
			y = 0;
		} else {
			try {
				y = Double.valueOf(y_node.getNodeValue());
			} catch (NumberFormatException nfe) {
				y = 0;
			}
		}

		return new JCUnit.Point(unit, x, y);
	}

	/**
	 * SIZE follows the same rules as getLocation. The element is required, and a missing or
	 * unparsable WIDTH or HEIGHT becomes 0.
	 */
	protected static JCUnit.Dimension getSize(Node parent_node, JCUnit unit) {
		NodeList size_node_list = ((Element) parent_node).getElementsByTagName("SIZE");
		Node node = size_node_list.item(0);
		NamedNodeMap attributes = node.getAttributes();
		Node width_node = attributes.getNamedItem("WIDTH");
		double width, height;

		if (width_node == null) {
			width = 0;
		} else {
			try {
				width = Double.valueOf(width_node.getNodeValue());
			} catch (NumberFormatException nfe) {
				width = 0;
			}
		}
		Node height_node = attributes.getNamedItem("HEIGHT");
		if (height_node == null) {
			height = 0;
		} else {
			try {
				height = Double.valueOf(height_node.getNodeValue());
			} catch (NumberFormatException nfe) {
				height = 0;
			}
		}
		return new JCUnit.Dimension(unit, width, height);
	}

	static class ColumnDefinition {

		int count;
		JCUnit.Measure spacing;

		public ColumnDefinition(int count, JCUnit.Measure spacing) {
			this.count = count;
			this.spacing = spacing;
		}

		public int getCount() {
			return count;
		}

		public JCUnit.Measure getSpacing() {
			return spacing;
		}
	}

	/**
	 * Without COLUMN the frame gets 1 column with 0.25 spacing in JCUnit.INTERNAL, not in the
	 * frame unit. A parsed SPACING uses the frame unit. COUNT is not range-checked, so 0 or a
	 * negative count passes through. Integer.valueOf rejects "2.0", which falls back to 1.
	 */
	protected static ColumnDefinition getColumnSetup(Node parent_node, JCUnit unit) {
		NodeList column_node_list = ((Element) parent_node).getElementsByTagName("COLUMN");
		Node node = column_node_list.item(0);
		int count = 1;
		JCUnit.Measure spacing = new JCUnit.Measure(JCUnit.INTERNAL, 0.25);

		if (node != null) {
			NamedNodeMap attributes = node.getAttributes();
			Node count_node = attributes.getNamedItem("COUNT");
			if (count_node != null) {
				try {
					count = Integer.valueOf(count_node.getNodeValue());
				} catch (NumberFormatException nfe) {
					count = 1;
				}
			}

			Node spacing_node = attributes.getNamedItem("SPACING");
			if (spacing_node != null) {
				try {
					double space = Double.valueOf(spacing_node.getNodeValue());
					spacing = new JCUnit.Measure(unit, space);
				} catch (NumberFormatException nfe) {
					spacing = new JCUnit.Measure(JCUnit.INTERNAL, 0.25);
				}
			}
		}

		return new ColumnDefinition(count, spacing);
	}

	// Maps the border TYPE text to a draw style line type code
	protected static int getBorderType(Node node) {
		NamedNodeMap attributes = node.getAttributes();
		Node type_node = attributes.getNamedItem("TYPE");

		// TYPE is required whenever a BORDER element exists. The codes are: blank, none and any
		// unknown text give 1; plain, regular and single give 2; broken and dashed give 3; double
		// gives 4.
		String type_text = type_node.getNodeValue();
		int type = 1;

		if (type_text.equals("blank")) {
			type = 1;
		} else if (type_text.equals("broken")) {
			type = 3;
		} else if (type_text.equals("dashed")) {
			type = 3;
		} else if (type_text.equals("double")) {
			type = 4;
		} else if (type_text.equals("none")) {
			type = 1;
		} else if (type_text.equals("plain")) {
			type = 2;
		} else if (type_text.equals("regular")) {
			type = 2;
		} else if (type_text.equals("single")) {
			type = 2;
		}
		return type;
	}

	protected static JCUnit.Measure getBorderThickness(Node node, JCUnit units) {
		NamedNodeMap attributes = node.getAttributes();
		Node width_node = attributes.getNamedItem("THICKNESS");
		JCUnit.Measure thickness;

		thickness = new JCUnit.Measure();

		// A missing or unparsable THICKNESS gives 0.1 in POINTS regardless of the frame unit. A
		// parsed value uses the frame unit.
		if (width_node == null) {
			thickness = new JCUnit.Measure(JCUnit.POINTS, 0.1);
		} else {
			try {
				double width = Double.valueOf(width_node.getNodeValue());
				thickness = new JCUnit.Measure(units, width);
			} catch (NumberFormatException nfe) {
				thickness = new JCUnit.Measure(JCUnit.POINTS, 0.1);
			}
		}

		return thickness;
	}

	static class BorderDefinition {

		int type;
		Color colour;
		JCUnit.Measure line_width;

		public BorderDefinition(int type, Color color, JCUnit.Measure width) {
			this.type = type;
			this.colour = color;
			this.line_width = width;
		}

		public int getType() {
			return type;
		}

		public Color getColor() {
			return colour;
		}

		public JCUnit.Measure getThickness() {
			return line_width;
		}
	}

	/**
	 * Without BORDER the result is type 1, black, 0.1 points. A BORDER without COLOR is still
	 * black.
	 */
	protected static BorderDefinition getBorderSetup(Node parent_node, JCUnit unit) {
		NodeList border_node_list = ((Element) parent_node).getElementsByTagName("BORDER");
		Node node = border_node_list.item(0);
		int type = 1;
		Color color = Color.black;
		JCUnit.Measure thickness = new JCUnit.Measure(JCUnit.POINTS, 0.1);

		if (node != null) {
			type = getBorderType(node);
			color = getColorAttribute(node);
			if (color == null) {
				color = Color.black;
			}
			thickness = getBorderThickness(node, unit);
		}
		return new BorderDefinition(type, color, thickness);
	}

	/**
	 * The first frame with an equal name wins when names repeat, and getName() is dereferenced on
	 * every entry checked.
	 */
	protected static JCFrame getFrameFromListByName(List frames, String name) {
		JCFrame frame = null;

		for (int i = 0; i < frames.size(); i++) {
			if (((JCFrame) frames.get(i)).getName().equals(name)) {
				frame = (JCFrame) frames.get(i);
				break;
			}
		}

		return frame;
	}

	protected static double getMarginSide(NamedNodeMap attributes, String location) {
		Node node = attributes.getNamedItem(location);
		double width;

		if (node == null) {
			width = 0;
		} else {
			try {
				width = Double.valueOf(node.getNodeValue());
			} catch (NumberFormatException nfe) {
				width = 0;
			}
		}
		return width;
	}

	/**
	 * Without MARGIN the margins keep whatever JCUnit.Margins(unit) starts with. With it, each
	 * missing or unparsable side is 0 in the frame unit.
	 */
	protected static JCUnit.Margins getMargins(Node parent_node, JCUnit unit) {
		NodeList margin_node_list = ((Element) parent_node).getElementsByTagName("MARGIN");
		Node node = margin_node_list.item(0);
		JCUnit.Margins margins = new JCUnit.Margins(unit);

		if (node != null) {
			NamedNodeMap attributes = node.getAttributes();
			double width = getMarginSide(attributes, "TOP");
			margins.setTop(new JCUnit.Measure(unit, width));
			width = getMarginSide(attributes, "LEFT");
			margins.setLeft(new JCUnit.Measure(unit, width));
			width = getMarginSide(attributes, "RIGHT");
			margins.setRight(new JCUnit.Measure(unit, width));
			width = getMarginSide(attributes, "BOTTOM");
			margins.setBottom(new JCUnit.Measure(unit, width));
		}
		return margins;
	}


	/**
	 * The first template with an equal name wins when names repeat, and getName() is dereferenced
	 * on every entry checked.
	 */
	protected static JCPage getTemplateByName(List templates, String name) {
		for (int i = 0; i < templates.size(); i++) {
			if (((JCPage) templates.get(i)).getName().equals(name)) {
				return (JCPage) templates.get(i);
			}
		}
		return null;
	}

	//
	//	And finally, the core of it all
	//
	public static List loadTemplates(InputSource input) throws SAXException, IOException, ParserConfigurationException {
		Document xml = null;
		List templates = new ArrayList();

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Validation is on, so the input must declare the DTD. External general entities are
			// not expanded. The DTD itself is looked up through JCXMLDTDResolver under the name
			// JCPageTemplate.dtd, relative to this class.
			factory.setValidating(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new JCXMLErrorPrinter());
			builder.setEntityResolver(new JCXMLDTDResolver("JCPageTemplate.dtd", JCPageTemplate.class));

			xml = builder.parse(input);
		} catch (ParserConfigurationException e) {
			e.printStackTrace(System.err);
			throw e;
		} catch (SAXParseException e) {
			e.printStackTrace(System.err);
			throw e;
		} catch (SAXException e) {
			e.printStackTrace(System.err);
			throw e;
		} catch (IOException e) {
			e.printStackTrace(System.err);
			throw e;
		}

		// This is reached only if parse returned no document, and callers then get null rather
		// than an empty list.
		if (xml == null) {
			return null;
		}

		// This matches PAGE elements at any depth, in document order, which becomes the order of
		// the returned list.
		NodeList page_node_list = xml.getElementsByTagName("PAGE");
		for (int i = 0; i < page_node_list.getLength(); i++) {
			Node page_node = page_node_list.item(i);
			String name = getNameAttribute(page_node);
			// An unrecognised UNIT text yields a null unit, which is then passed to every measure
			// of this page.
			JCUnit page_unit = getUnitAttribute(page_node);
			int orientation = getOrientationAttribute(page_node);
			Color color = getColorAttribute(page_node);
			boolean first = getFirstAttribute(page_node);
			// getLocation and getSize take the first LOCATION and SIZE anywhere below the page.
			// The page's own elements must therefore come before its FRAME elements, or a frame's
			// values are read instead.
			JCUnit.Point location = getLocation(page_node, page_unit);
			JCUnit.Dimension size = getSize(page_node, page_unit);

			JCPage page = new JCPage(name, location, size);
			page.setColor(color);
			page.setFirstTemplate(first);
			page.setOrientation(orientation);
			page.setPageType(JCPage.PAGE_TYPE_TEMPLATE);

			List frames = new ArrayList(10);
			// This also finds FRAME elements nested at any depth below the page.
			NodeList frame_node_list = ((Element) page_node).getElementsByTagName("FRAME");
			for (int j = 0; j < frame_node_list.getLength(); j++) {
				Node frame_node = frame_node_list.item(j);
				name = getNameAttribute(frame_node);
				JCUnit frame_unit = getUnitAttribute(frame_node);
				color = getColorAttribute(frame_node);
				location = getLocation(frame_node, frame_unit);
				size = getSize(frame_node, frame_unit);

				BorderDefinition bd = getBorderSetup(frame_node, frame_unit);

				ColumnDefinition cd = getColumnSetup(frame_node, frame_unit);
				JCUnit.Margins margin = getMargins(frame_node, frame_unit);

				JCFrame frame = new JCFrame(name, location, size);
				frame.setColor(color);
				frame.setColumnCount(cd.getCount());
				frame.setColumnSpace(cd.getSpacing());
				frame.setMargins(margin);

				// The setters below act on a clone, leaving the shared JCDrawStyle.BLANK
				// unchanged.
				JCDrawStyle border = (JCDrawStyle) JCDrawStyle.BLANK.clone();
				border.setLineWidth(bd.getThickness());
				border.setForegroundColor(bd.getColor());
				border.setLineType(bd.getType());
				frame.setBorder(border);

				frames.add(frame);
			}
			page.setFrameList(frames);

			List flowframes = new ArrayList();
			NodeList flow_frame_node_list = ((Element) page_node).getElementsByTagName("FLOWFRAME");
			for (int j = 0; j < flow_frame_node_list.getLength(); j++) {
				Node flow_frame_node = flow_frame_node_list.item(j);
				name = getNameAttribute(flow_frame_node);
				// A FLOWFRAME name with no matching FRAME prints a message and adds null. The flow
				// list therefore keeps one entry per FLOWFRAME element, in order.
				JCFrame flowframe = getFrameFromListByName(frames, name);
				if (flowframe == null) {
					System.err.println("Blowed up real good");
				}
				flowframes.add(flowframe);
			}
			page.setFlowFrameList(flowframes);

			// FLOWPAGE and FLOWSECTION must be present, or item(0) is null and getNameAttribute
			// dereferences it. Each builds a placeholder page holding only the name, which is
			// resolved after all pages are read.
			NodeList flow_page_node_list = ((Element) page_node).getElementsByTagName("FLOWPAGE");
			Node flow_page_node = flow_page_node_list.item(0);
			name = getNameAttribute(flow_page_node);
			JCPage flow_page = new JCPage(name);
			flow_page.setPageType(JCPage.PAGE_TYPE_TEMPLATE);
			page.setFlowPageTemplate(flow_page);

			NodeList flow_section_node_list = ((Element) page_node).getElementsByTagName("FLOWSECTION");
			Node flow_section_node = flow_section_node_list.item(0);
			name = getNameAttribute(flow_section_node);
			JCPage flow_section = new JCPage(name);
			flow_section.setPageType(JCPage.PAGE_TYPE_TEMPLATE);
			page.setFlowSectionTemplate(flow_section);

			templates.add(page);
		}

		// A second pass is needed because a template may name one defined later in the file. For
		// example, page A with FLOWPAGE NAME="B", read before page B, still links to B. A name
		// matching no template makes the page flow into itself.
		for (int j = 0; j < templates.size(); j++) {
			JCPage page = (JCPage) templates.get(j);
			JCPage temp_page = page.getFlowPageTemplate();
			JCPage real_page = getTemplateByName(templates, temp_page.getName());
			if (real_page != null) {
				page.setFlowPageTemplate(real_page);
			} else {
				page.setFlowPageTemplate(page);
			}
			temp_page = page.getFlowSectionTemplate();
			real_page = getTemplateByName(templates, temp_page.getName());
			if (real_page != null) {
				page.setFlowSectionTemplate(real_page);
			} else {
				page.setFlowSectionTemplate(page);
			}
		}

		return templates;
	}

	public static void main(String[] args) {
		try {

			// This parses the file named by the first argument only as a check, and the result is
			// discarded. Any exception, including a missing argument, is printed.
			loadTemplates(new File(args[0]));
		} catch (Exception e) {
			System.err.println("Threw excetopnm = " + e);
			e.printStackTrace();
		}
	}

}
