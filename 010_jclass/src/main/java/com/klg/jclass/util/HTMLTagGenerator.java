package com.klg.jclass.util;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.io.Serializable;

/**
 * Used to generate HTML <AREA> and <MAP> tags.
 * 
 */

public class HTMLTagGenerator implements TagGenerator, Serializable {

    public HTMLTagGenerator() {
        super();
    }

    /**
     * Returns the HTML area tag for an Object representing a shape.  Supported
     * shapes are <b>Rectangle</b>, <b>Polygon</b> and <b>com.klg.jclass.util.Circle.</b>
     * Each of these shapes corresponds to the appropriate area tag.  shape="rect",
     * shape="poly," and shape="circle," respectively.
     * 
     * @param value The <code>Rectangle</code> or <code>Polygon</code> object to convert
     * @param obj The <code>ImageMapInfo</code> object
     * @return <code>String</code> containing the appropriate HTML image tag
     */
    public String convertShapeToImageMapTag(Object value, ImageMapInfo obj) {
        // A null shape yields null. An object of an unsupported type yields an empty string rather
        // than null.
        if (value == null) {
            return null;
        }
        StringBuffer html = new StringBuffer();
        if (value instanceof Rectangle) {
            Rectangle r = (Rectangle) value;
            html.append("<area shape=\"rect\" coords=\"");
            // All we have is x, y, height, width for the rectangle
            // We need to convert to x1, y1, x2, y2 where right and bottom are
            // different.
            html.append(r.x);
            html.append(",");
            html.append(r.y);
            html.append(",");
            // Width and height become right and bottom edges. For example, Rectangle(10, 20, 30,
            // 40) gives coords "10,20,40,60".
            html.append(r.x + r.width);
            html.append(",");
            html.append(r.y + r.height);
            html.append("\"");
            addImageMapInfo(html, obj);
            html.append(">");
        } else if (value instanceof Polygon) {
            Polygon r = (Polygon) value;
            html.append("<area shape=\"poly\" coords=\"");
            for (int i = 0; i < r.npoints; i++) {
                // The comma goes between points, never after the last one. Three points give
                // "x0,y0,x1,y1,x2,y2".
                if (i > 0) {
                    html.append(",");
                }
                html.append(r.xpoints[i]);
                html.append(",");
                html.append(r.ypoints[i]);
            }
            html.append("\"");
            addImageMapInfo(html, obj);
            html.append(">");
        } else if (value instanceof Circle) {
            Circle r = (Circle) value;
            html.append("<area shape=\"circle\" coords=\"");
            html.append(r.x);
            html.append(",");
            html.append(r.y);
            html.append(",");
            html.append(r.radius);
            html.append("\"");
            addImageMapInfo(html, obj);
            html.append(">");
        } else if (value instanceof Shape) {
            html.append("<area shape=\"poly\" coords=\"");
            PathIterator pi = ((Shape) value).getPathIterator(null);
            double[] vertex_data = new double[6];
            while (! pi.isDone()) {
	        int ret = pi.currentSegment(vertex_data);
                int x = (int) vertex_data[0];
                int y = (int) vertex_data[1];
                switch(ret) {
		    case PathIterator.SEG_MOVETO:
		        // The first point, right after the opening quote, gets no leading comma; a move
		        // that starts a later subpath does.
		        html.append((html.charAt(html.length() - 1) == '"' ? "" : ",") + x + "," + y);
                        break;
		    case PathIterator.SEG_LINETO:
	              	html.append("," + x + "," + y);
                        break;
                    default:
                        break;
                }
                pi.next();
            }
            html.append("\"");
            addImageMapInfo(html, obj);
            html.append(">");
        }
        return  html.toString();
    }

    /**
     * Adds a URL and extra string required in an image map (for example, a
     * user specified tooltip) to the HTML area tag.
     * 
     * @param html a <code>StringBuffer</code> containing a valid HTML area tag.
     * @param obj an <code>ImageMapInfo</code> object containing the URL and
     *            additional information.
     */
    protected void addImageMapInfo(StringBuffer html, ImageMapInfo obj) {
        if (html == null) {
            return;
        }
        // A null ImageMapInfo adds nothing to the tag.
        String url = (obj == null) ? null : obj.getUrl();
        String extra = (obj == null) ? null : obj.getExtra();
        if (url != null) {
            html.append(" href=\"");
            html.append(url);
            // The trailing space separates href from whatever extra text follows.
            html.append("\" ");
        }
        if (extra != null) {
            // The extra text is appended exactly as given, so it must already be valid attribute
            // markup.
            html.append(extra);
        }
    }

    /**
     * The start of the map tag.
     */
    public String getBeginTag(String name) {
        String html = "<MAP>";
        if (name != null) {
            // The name is inserted as given inside the quotes.
            html = "<MAP NAME=\"" + name + "\">";
        }
        return html;
    }

    /**
     * The end of the map tag.
     */
    public String getEndTag() {
        return "</MAP>";
    }
}
