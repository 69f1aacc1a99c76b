package com.borland.xml.toolkit.generator.property;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.XmlUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A class name map (.bxp file): the Java class name to generate for an element, e.g.
 * <pre>
 * &lt;bx-property&gt;
 *   &lt;class tag-name="jx-info" name="Info"/&gt;
 * &lt;/bx-property&gt;
 * </pre>
 */
public class BxProperty {

	private LinkedHashMap classNames = new LinkedHashMap();

	/**
	 * @return the class names (String) by tag name (String)
	 */
	public Map getClassNames() {
		return classNames;
	}

	/**
	 * Reads a .bxp file.
	 *
	 * @return the map, or null if the file can't be read
	 */
	public static BxProperty unmarshal(String fileName) {
		Element root = XmlUtil.getDocRootElement(fileName);
		if (root == null)
			return null;
		BxProperty self = new BxProperty();
		for (Iterator it = root.getChildObjects().iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Element && ((Element) o).getName().equals("class")) {
				Element e = (Element) o;
				self.classNames.put(e.getAttribute("tag-name"), e.getAttribute("name"));
			}
		}
		return self;
	}
}
