/*
 * Groups a line, a fill and a symbol style that together say how a piece of chart data is drawn,
 * and keeps a list of Changeable parents to notify. Sub-styles passed to the constructors or to
 * the whole-style setters get this object in their parent field. The per-attribute setters first
 * create a default sub-style if none exists, then forward the value to it. Replacing a whole
 * sub-style calls setChanged on every parent with a flag. Equality, hashing and cloning go by the
 * three sub-styles and never look at the parent list.
 */
package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Image;
import java.io.Serializable;
import java.util.Vector;

/** 
 * Chart appearance.
 * Defines how a piece of data is represented in a Chart.
 */
@SuppressWarnings({"unchecked", "serial"})
public class JCChartStyle implements Serializable, Cloneable {

    // Any of the three may be null when built through the three-argument constructor; the getters
    // then return a fixed fallback instead of failing.
    protected JCLineStyle lineStyle = null;
    protected JCFillStyle fillStyle = null;
    protected JCSymbolStyle symbolStyle = null;

    // These parents are notified through setChanged when a whole sub-style is replaced; addParent
    // keeps this list free of duplicates by identity.
    protected Vector<Changeable> parents = new Vector<Changeable>();

    // Accepts null for any sub-style; only the non-null ones are given this object as their
    // parent, and the parent list starts empty.
    public JCChartStyle(JCLineStyle ls, JCFillStyle fs, JCSymbolStyle ps) {
	lineStyle = ls;
	fillStyle = fs;
	symbolStyle =  ps;

	if (lineStyle != null) {
	    lineStyle.parent = this;
	}
	if (fillStyle != null) {
	    fillStyle.parent = this;
	}
	if (symbolStyle != null) {
	    symbolStyle.parent = this;
	}
    }

    // Builds all three sub-styles with makeDefault and no chart, so none of them is null
    // afterwards.
    public JCChartStyle() {
	lineStyle = JCLineStyle.makeDefault(null);
	fillStyle = JCFillStyle.makeDefault(null);
	symbolStyle = JCSymbolStyle.makeDefault(null);

	lineStyle.parent = this;
	fillStyle.parent = this;
	symbolStyle.parent = this;
    }

    public static JCChartStyle makeDefault(JCChart c) {
	return makeDefault(c, null, false);
    }

    public static JCChartStyle makeDefault(JCChart c, Changeable parent) {
	return makeDefault(c, parent, false);
    }

    // If both a parent and a chart are given, only the parent is registered. If neither is given,
    // the style has no parents and later notifications reach no one. The other flag goes only to
    // the fill style's default.
    public static JCChartStyle makeDefault(JCChart c, Changeable parent, boolean other) {
	JCChartStyle r = new JCChartStyle
	    (JCLineStyle.makeDefault(c),
	     JCFillStyle.makeDefault(c, other),
	     JCSymbolStyle.makeDefault(c));

	if (parent != null) {
	    r.parents.addElement(parent);

	} else if (c != null) {
	    r.parents.addElement(c.getChartArea());
	}

	return(r);
    }

    public JCLineStyle getLineStyle() {
	return(lineStyle);
    }

    public void setLineStyle(JCLineStyle ls) {
	// Passing the object already held returns at once, so no notification is sent.
	if (lineStyle == ls) {
	    return;
	}
	lineStyle = ls;
	lineStyle.parent = this;

	// Line and symbol replacement send flag 17, while fill replacement sends 33.
	callParentSetChanged(true, 17);
    }

    public int getLinePattern() {
	if (lineStyle == null) {
	    return 0;
	}
	return(lineStyle.getPattern());
    }

    // Unlike setLineStyle, the per-attribute setters do not call callParentSetChanged themselves;
    // they only forward the value to the sub-style.
    public void setLinePattern(int p) {
	if (lineStyle == null) {
	    lineStyle = JCLineStyle.makeDefault(null);
	}
	lineStyle.setPattern(p);
    }

    public int getLineJoin() {
	if (lineStyle == null) {
	    // When there is no line style, join and cap fall back to -1, while pattern and width fall
	    // back to 0.
	    return(-1);
	}
	return(lineStyle.getJoin());
    }

    public void setLineJoin(int j) {
	if (lineStyle == null) {
	    lineStyle = JCLineStyle.makeDefault(null);
	}
	lineStyle.setJoin(j);
    }

    public int getLineCap() {
	if (lineStyle == null) {
	    return(-1);
	}
	return(lineStyle.getCap());
    }

    public void setLineCap(int c) {
	if (lineStyle == null) {
	    lineStyle = JCLineStyle.makeDefault(null);
	}
	lineStyle.setCap(c);
    }

    public int getLineWidth() {
	if (lineStyle == null) {
	    return(0);
	}
	return(lineStyle.getWidth());
    }

    public void setLineWidth(int lw) {
	if (lineStyle == null) {
	    lineStyle = JCLineStyle.makeDefault(null);
	}
	lineStyle.setWidth(lw);
    }

    public Color getLineColor() {
	if (lineStyle == null) {
	    return(null);
	}
	return(lineStyle.getColor());
    }

    public void setLineColor(Color lc) {
	if (lineStyle == null) {
	    lineStyle = JCLineStyle.makeDefault(null);
	}
	lineStyle.setColor(lc);
    }

    public JCSymbolStyle getSymbolStyle() {
	return(symbolStyle);
    }

    public void setSymbolStyle(JCSymbolStyle ps) {
	if (symbolStyle == ps) {
	    return;
	}
	symbolStyle = ps;
	symbolStyle.parent = this;

	callParentSetChanged(true, 17);
    }

    public int getSymbolShape() {
	if (symbolStyle == null) {
	    return(0);
	}
	return(symbolStyle.getShape());
    }

    public void setSymbolShape(int st) {
	if (symbolStyle == null) {
	    symbolStyle = JCSymbolStyle.makeDefault(null);
	}
	symbolStyle.setShape(st);
    }

    public Color getSymbolColor() {
	if (symbolStyle == null) {
	    return(null);
	}
	return(symbolStyle.getColor());
    }

    public void setSymbolColor(Color sc) {
	if (symbolStyle == null) {
	    symbolStyle = JCSymbolStyle.makeDefault(null);
	}
	symbolStyle.setColor(sc);
    }

    public int getSymbolSize() {
	if (symbolStyle == null) {
	    return(0);
	}
	return(symbolStyle.getSize());
    }

    public void setSymbolSize(int sz) {
	if (symbolStyle == null) {
	    symbolStyle = JCSymbolStyle.makeDefault(null);
	}
	symbolStyle.setSize(sz);
    }

    public com.klg.jclass.util.style.JCShape getSymbolCustomShape() {
	if (symbolStyle == null) {
	    return(null);
	}
	return(symbolStyle.getCustomShape());
    }

    public void setSymbolCustomShape(com.klg.jclass.util.style.JCShape cs) {
	if (symbolStyle == null) {
	    symbolStyle = JCSymbolStyle.makeDefault(null);
	}
	symbolStyle.setCustomShape(cs);
    }

    public JCFillStyle getFillStyle() {
	return(fillStyle);
    }

    public void setFillStyle(JCFillStyle fs) {
	if (fillStyle == fs) {
	    return;
	}
	fillStyle = fs;
	fillStyle.parent = this;

	callParentSetChanged(true, 33);
    }

    public Color getFillColor() {
	if (fillStyle == null) {
	    return(null);
	}
	return(fillStyle.getColor());
    }

    public void setFillColor(Color fc) {
	if (fillStyle == null) {
	    fillStyle = JCFillStyle.makeDefault(null);
	}
	fillStyle.setColor(fc);
    }

    public Color getFillBackground() {
	if (fillStyle == null) {
	    return(null);
	}
	return(fillStyle.getBackground());
    }

    public void setFillBackground(Color fc) {
	if (fillStyle == null) {
	    fillStyle = JCFillStyle.makeDefault(null);
	}
	fillStyle.setBackground(fc);
    }

    public int getFillPattern() {
	if (fillStyle == null) {
	    return(0);
	}
	return(fillStyle.getPattern());
    }

    public void setFillPattern(int fp) {
	if (fillStyle == null) {
	    fillStyle = JCFillStyle.makeDefault(null);
	}
	fillStyle.setPattern(fp);
    }

    public Image getFillImage() {
	if (fillStyle == null) {
	    return(null);
	}
	return(fillStyle.getImage());
    }

    public void setFillImage( Image fi ) {
	if (fillStyle == null) {
	    fillStyle = JCFillStyle.makeDefault(null);
	}
	fillStyle.setImage(fi);
    }

    public int getFillOrientation() {
	if (fillStyle == null) {
	    return(0);
	}
	return(fillStyle.getFillOrientation());
    }

    public void setFillOrientation(int fo) {
	if (fillStyle == null) {
	    fillStyle = JCFillStyle.makeDefault(null);
	}
	fillStyle.setFillOrientation(fo);
    }

    public int getImageLayoutHint() {
	if (fillStyle == null) {
	    // When there is no fill style, the layout hint falls back to 1, whereas the other fill
	    // getters return 0 or null.
	    return(1);
	}
	return(fillStyle.getImageLayoutHint());
    }

    public void setImageLayoutHint(int imageLayoutHint) {
	if (fillStyle == null) {
	    fillStyle = JCFillStyle.makeDefault(null);
	}
	fillStyle.setImageLayoutHint(imageLayoutHint);
    }

    // Each parent, in list order, receives setChanged with true and the given flag; a null list
    // returns early.
    void callParentSetChanged(boolean c, int cf) {
	if  (parents == null) {
	    return;
	}

	for (int i=0; i < parents.size(); i++) {
	    parents.elementAt(i).setChanged(true, cf);
        }
    }

    /**
     * Add a component as a parent of this object.
     * When an attribute of the object is changed, all parents are informed
     * and are reflected on the GUI.
     */
    public void addParent(Changeable parent) {
	// Parents are compared by identity, so an equal but distinct object is still added as a second
	// parent.
	for (int i=0; i < parents.size(); i++) {
	    if (parents.elementAt(i) == parent) {
		return;
	    }
        }
	parents.addElement(parent);
    }

    /**
     * Remove a component as a parent of the object.
     */
    public void removeParent(Changeable parent) {
	for (int i=0; i < parents.size(); i++) {
	    if (parents.elementAt(i) == parent) {
		parents.removeElementAt(i);
	    }
        }
    }

    /**
     * Clear all parents of the object.
     */
    public void clearParents() {
	parents = new Vector<Changeable>();
    }

    // Two nulls are equal and a single null is not; otherwise equals decides.
    public static boolean equalChartStyles(JCChartStyle cs1, JCChartStyle cs2) {
	boolean eq = false;
	if (cs1 == null) {
	    if (cs2 == null) {
		eq = true;
	    }
	} else {
	    if (cs2 != null)
		eq = cs1.equals(cs2);
	}
	return eq;
    }

    public boolean equals(Object obj) {
	boolean eq = false;
	// The runtime classes must match exactly, so a subclass instance never equals a plain
	// JCChartStyle.
	if (obj != null && obj.getClass().equals(this.getClass())) {
	    JCChartStyle cs = (JCChartStyle)obj;
	    if (this == cs) {
		eq = true;
	    } else {
		// Each pair of sub-styles matches when both are null or when the sub-style's equals
		// accepts the other one.
		boolean equalLineStyles = (lineStyle != null && lineStyle.equals(cs.getLineStyle())) ||
		    (lineStyle == null && cs.getLineStyle() == null);
		boolean equalSymbolStyles = (symbolStyle != null && symbolStyle.equals(cs.getSymbolStyle())) ||
		    (symbolStyle == null && cs.getSymbolStyle() == null);
		boolean equalFillStyles = (fillStyle != null && fillStyle.equals(cs.getFillStyle())) ||
		    (fillStyle == null && cs.getFillStyle() == null);
		if (equalLineStyles && equalSymbolStyles && equalFillStyles) {
		    eq = true;
		}
	    }
	}
	return eq;
    }

    public int hashCode() {
	int result = 17;
	// Uses the same three sub-styles that equals compares, with 0 for null. With all three null
	// the result is 17*37*37*37 = 861101.
	result = 37 * result + (lineStyle   != null ? lineStyle.hashCode()  : 0);
	result = 37 * result + (symbolStyle != null ? symbolStyle.hashCode() : 0);
	result = 37 * result + (fillStyle   != null ? fillStyle.hashCode()  : 0);
	return result;
    }

    public Object clone() throws CloneNotSupportedException {		
	JCChartStyle newChartStyle = (JCChartStyle)super.clone();
	// The copy gets its own cloned sub-styles rather than sharing them with the original.
	newChartStyle.lineStyle = lineStyle == null ? null : (JCLineStyle)lineStyle.clone();
	newChartStyle.fillStyle = fillStyle == null ? null : (JCFillStyle)fillStyle.clone();
	newChartStyle.symbolStyle = symbolStyle == null ? null : (JCSymbolStyle)symbolStyle.clone();
	// The clone starts with an empty parent list, so its changes notify no one until parents are
	// added.
	newChartStyle.parents = new Vector<Changeable>();
	return newChartStyle;
    }
}
