package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Image;
import java.io.Serializable;
import java.util.Vector;

/**
  * The combination of JCLineStyle, JCFillStyle, and JCSymbolStyle
  * into a single style type.
  *
  * @see JCLineStyle JCFillStyle JCSymbolStyle
  */
public class JCChartStyle implements Serializable {
        /**
          * The JCLineStyle associated with this JCChartStyle.
          */
        protected JCLineStyle   lineStyle = null;
        /**
          * The JCFillStyle associated with this JCChartStyle.
          */
        protected JCFillStyle   fillStyle = null;
        /**
          * The JCSymbolStyle associated with this JCChartStyle.
          */
        protected JCSymbolStyle symbolStyle = null;

        /**
          * A Vector of Changeable objects that are interested in this
          * object state changes
          */
        protected Vector        parents = new Vector();

        /**
          * Constructs a JCChartStyle instance with default values
          * for all styles.
          */
        public JCChartStyle() {
                // ensure we don't leave a null
                lineStyle   = JCLineStyle.makeDefault(null);
                // A new style owns three fresh default styles, so none of the getters below starts
                // out null.
                fillStyle   = JCFillStyle.makeDefault(null);
                symbolStyle = JCSymbolStyle.makeDefault(null);
                // The chained assignment below makes this object the parent of all three styles,
                // so changes made inside them can be reported through it.
                JCLineStyle   lstyleTemp = lineStyle;
                JCFillStyle   fstyleTemp = fillStyle;
                JCSymbolStyle sstyleTemp = symbolStyle;

                // ensure parents are set
                sstyleTemp.parent = lstyleTemp.parent = fstyleTemp.parent = this;

        }

        /**
          * Constructs a JCChartStyle from the given JCLineStyle,
          * JCFillStyle, and JCSymbolStyle instances. This is NOT
          * a copy constructor. It simply assigns
          * the styles corresponding to the given styles.
          */
        public JCChartStyle(JCLineStyle ls, JCFillStyle fs, JCSymbolStyle ss) {
                // The given styles are shared, not copied, and each one's single parent field is
                // overwritten with this object, so a style can report to only one JCChartStyle at
                // a time. A null argument throws NullPointerException when its parent is set.
                lineStyle = ls;
                fillStyle = fs;
                symbolStyle = ss;
                JCLineStyle   lstyleTemp = lineStyle;
                JCFillStyle   fstyleTemp = fillStyle;
                JCSymbolStyle sstyleTemp = symbolStyle;
                // ensure parents are set
                sstyleTemp.parent = lstyleTemp.parent
                                  = fstyleTemp.parent = this;
        }

        /**
          * Add the given parent to this object. If the parent
          * is already installed, this method will do nothing.
          * @param parent a Changeable which will have its setChanged()
          * method called when this object's properties change
          * @see Changeable
          */
        public void addParent(Changeable parent) {
                // Parents are compared by identity, not equals(), so adding the same instance
                // twice leaves one entry.
                for (int i = 0; i < parents.size(); i++) {
	                if (parents.elementAt(i) == parent)
	                        return;
                }
                parents.addElement(parent);
        }


        /**
         * Every registered parent gets setChanged(true, mask) in the order it was added. The mask
         * reaches each parent unchanged.
         */
        void callParentSetChanged(boolean value, int mask) {
	        // Guards against a null parents list, since the field is protected and could be
	        // reassigned.
	        if (parents == null)
                        return;

	        for (int i = 0; i < parents.size(); i++) {
	                Changeable temp = (Changeable)parents.elementAt(i);
	                temp.setChanged(true, mask);
            }
        }

        /**
          * Clear parent Changeable objects from internal Vector.
          * @see Changeable
          */
        public void clearParents() {
	        // A new Vector replaces the old one, so any reference to the previous list keeps its
	        // parents.
	        parents = new Vector();
        }

        /**
          * Retrieves the fill style background color.
          */
        public Color getFillBackground() {
                // A null fill style gives null here. The numeric getters give 0 instead.
                if (fillStyle == null)
                        return null;
                return fillStyle.getBackground();
        }

        /**
          * Retrieves the fill style color.
          */
        public Color getFillColor() {
                if (fillStyle == null)
                        return null;
                return fillStyle.getColor();
        }

        /**
          * Retrieves the fill style image.
          */
        public Image getFillImage() {
                if (fillStyle == null)
                        return null;
                return fillStyle.getImage();
        }

        /**
          * Retrieves the fill style pattern in use.
          * @see JCFillStyle#getPattern() JCFillStyle.getPattern()
          */
        public int getFillPattern() {
                // 0 is returned both for a missing fill style and for a style whose pattern is 0.
                // The two cases cannot be told apart.
                if (fillStyle == null)
                        return 0;
                return fillStyle.getPattern();
        }

        /**
          * Retrieves the current JCFillStyle for use.
          * @see JCFillStyle
          */
        public JCFillStyle getFillStyle() {
                return fillStyle;
        }

        /**
          * Retrieves the line style line cap setting.
          */
        public int getLineCap() {
                // Cap and join give -1 for a missing line style, while pattern and width give 0.
                if (lineStyle == null)
                        return -1;
                return lineStyle.getCap();
        }

        /**
          * Retrieves the line color.
          */
        public Color getLineColor() {
                if (lineStyle == null)
                        return null;
                return lineStyle.getColor();
        }

        /**
          * Retrieves the line style line join setting.
          */
        public int getLineJoin() {
                if (lineStyle == null)
                        return -1;
                return lineStyle.getJoin();
        }

        /**
          * Retrieves the line style pattern setting.
          */
        public int getLinePattern() {
                if (lineStyle == null)
                        return 0;
                return lineStyle.getPattern();
        }

        /**
          * Retrieves the current JCLineStyle for use.
          * @see JCLineStyle
          */
        public JCLineStyle getLineStyle() {
                return lineStyle;
        }

        /**
          * Retrieves the line width.
          */
        public int getLineWidth() {
                if (lineStyle == null)
                        return 0;
                return lineStyle.getWidth();
        }

        /**
          * Retrieves the symbol style style color.
          */
        public Color getSymbolColor() {
                if (symbolStyle == null)
                        return null;
                return symbolStyle.getColor();
        }

        /**
          * Retrieves the symbol style custom shape.
          * @see JCShape
          */
        public JCShape getSymbolCustomShape() {
                if (symbolStyle == null)
                        return null;
                return symbolStyle.getCustomShape();
        }

        /**
          * Retrieves the symbol style shape setting.
          * @see JCSymbolStyle#getShape getShape()
          */
        public int getSymbolShape() {
                if (symbolStyle == null)
                        return 0;
                return symbolStyle.getShape();
        }

        /**
          * Retrieves the symbol style size setting.
          */
        public int getSymbolSize() {
                if (symbolStyle == null)
                        return 0;
                return symbolStyle.getSize();
        }

        /**
          * Retrieves the current JCSymbolStyle for use.
          * @see JCSymbolStyle
          */
        public JCSymbolStyle getSymbolStyle() {
                return symbolStyle;
        }

        //======================================================================
        // Static Utility Methods
        //======================================================================

        /**
          * Returns a JCChartStyle object with default line/fill/symbol styles.
          * @param chart the JCChart instance associated with this object
          * @see JCChartArea
          */
        public static JCChartStyle makeDefault(JCChart chart) {
                // With no explicit parent, the chart's chart area becomes the parent. With a null
                // chart, the style has no parents.
                return makeDefault(chart, null, false);
        }

        /**
          * Returns a JCChartStyle object with default line/fill/symbol
          * styles and with the given chart object as a parent.
          * @param chart the JCChart instance
          * @param parent a Changeable instance that will have its
          * setChanged() notifier method called when this instance
          * is changed.
          * @see JCChartArea
          */
        public static JCChartStyle makeDefault(JCChart chart, Changeable parent) {
                return makeDefault(chart, parent, false);
        }

        /**
          * Returns a JCChartStyle object with default line/fill/symbol
          * styles and with the given chart object as a parent.
          * @param chart the JCChart instance
          * @param parent a Changeable object that will have its
          * setChanged() notifier method called when this instance
          * is changed
          * @param outlineFills passed on to JCFillStyle.makeDefault()
          * @see JCChartArea
          */
        public static JCChartStyle makeDefault(JCChart chart, Changeable parent, boolean outlineFills) {
                // The constructor makes the new JCChartStyle the parent of all three default
                // styles.
                JCChartStyle cstyle = new JCChartStyle(
                                                                JCLineStyle.makeDefault(chart),
                                                                JCFillStyle.makeDefault(chart, outlineFills),
                                                                JCSymbolStyle.makeDefault(chart));
                // An explicit parent takes precedence over the chart area. Only one of the two is
                // registered, and the list is empty at this point, so no duplicate check is
                // needed.
                if (parent != null) {
                        cstyle.parents.addElement(parent);
                } else if (chart != null) {
                        cstyle.parents.addElement(chart.getChartArea());
                }

                return cstyle;
        }

        /**
          * Remove the given parent from this object.
          * @param parent a Chageable object to remove as a parent
          * @see Changeable
          */
        public void removeParent(Changeable parent) {
            // Entries are matched by identity, as in addParent.
            for (int i = 0; i < parents.size(); i++) {
                if (parents.elementAt(i) == parent)
                    parents.removeElementAt(i);
            }
        }

        /**
          * Sets the fill style background color.
          * @param value the fill background Color
          */
        public void setFillBackground(Color value) {
                // A missing fill style is replaced by a default one built with no chart, so the
                // setters below never dereference null.
                if (fillStyle == null)
                        fillStyle = JCFillStyle.makeDefault(null);
                fillStyle.setBackground(value);
        }

        /**
          * Sets the fill style color.
          * @param value the fill color
          */
        public void setFillColor(Color value) {

                if (fillStyle == null)
                        fillStyle = JCFillStyle.makeDefault(null);
                fillStyle.setColor(value);
        }

        /**
          * Sets the fill style image.
          * @param value the fill Image
          */
        public void setFillImage(Image value) {
                if (fillStyle == null)
                        fillStyle = JCFillStyle.makeDefault(null);
                fillStyle.setImage(value);
        }

        /**
          * Sets the fill style pattern.
          * @param pnum the fill pattern
          * @see JCFillStyle
          */
        public void setFillPattern(int pnum) {
                if (fillStyle == null)
                        fillStyle = JCFillStyle.makeDefault(null);
                fillStyle.setPattern(pnum);
        }

        /**
          * Sets the fill style for use.
          * @param value the JCFillStyle to use
          */
        public void setFillStyle(JCFillStyle value) {
                // Setting the same instance again returns early, so no change is reported.
                if (fillStyle == value)
                        return;
                // value must not be null: its parent field is assigned next. The new style is
                // adopted before parents are told, so it is already wired in when they react.
                fillStyle = value;
                fillStyle.parent = this;
                int chgVal = 33;

                // tell parent it has changed.
                callParentSetChanged(true, chgVal);
        }

        /**
          * Sets the line style line cap setting.
          * @param value the line cap line cap setting
          */
        public void setLineCap(int value) {
                // A missing line style is lazily replaced by a chart-less default before the value
                // is applied.
                if (lineStyle == null)
                        lineStyle = JCLineStyle.makeDefault(null);
                lineStyle.setCap(value);
        }

        /**
          * Sets the line style line color.
          * @param value the line color
          */
        public void setLineColor(Color value) {
                if (lineStyle == null)
                        lineStyle = JCLineStyle.makeDefault(null);
                lineStyle.setColor(value);
        }

        /**
          * Sets the line style line join setting.
          * @param value the line style line join setting
          */
        public void setLineJoin(int value) {
                if (lineStyle == null)
                        lineStyle = JCLineStyle.makeDefault(null);
                lineStyle.setJoin(value);
        }

        /**
          * Sets the line style line pattern.
          * @param value the line pattern
          */
        public void setLinePattern(int value) {
                if (lineStyle == null)
                        lineStyle = JCLineStyle.makeDefault(null);
                lineStyle.setPattern(value);
        }

        /**
          * Sets the line style for use.
          * @param value the JCLineStyle to use
          */
        public void setLineStyle(JCLineStyle value) {
                // Same instance means no change and no notification. A null value throws when its
                // parent is set.
                if (lineStyle == value)
                        return;
                lineStyle = value;
                lineStyle.parent = this;
                int chgVal = 17;

                // tell parent it has changed.
                callParentSetChanged(true, chgVal);
        }

        /**
          * Sets the line style line width.
          * @param value the line width
          */
        public void setLineWidth(int value) {
                if (lineStyle == null)
                        lineStyle = JCLineStyle.makeDefault(null);
                lineStyle.setWidth(value);
        }

        /**
          * Sets the symbol style symbol color.
          * @param value the symbol color
          */
        public void setSymbolColor(Color value) {
                // A missing symbol style is lazily replaced by a chart-less default before the
                // value is applied.
                if (symbolStyle == null)
                        symbolStyle = JCSymbolStyle.makeDefault(null);
                symbolStyle.setColor(value);
        }

        /**
          * Sets the symbol style symbol custom shape.
          * @param value the symbol custom shape
          */
        public void setSymbolCustomShape(JCShape value) {
                if (symbolStyle == null)
                        symbolStyle = JCSymbolStyle.makeDefault(null);
                symbolStyle.setCustomShape(value);
        }

        /**
          * Sets the symbol style symbol shape.
          * @param value the symbol shape
          */
        public void setSymbolShape(int value) {
                if (symbolStyle == null)
                        symbolStyle = JCSymbolStyle.makeDefault(null);
                symbolStyle.setShape(value);
        }

        /**
          * Sets the symbol style symbol size.
          * @param value the symbol size
          */
        public void setSymbolSize(int value) {
                if (symbolStyle == null)
                        symbolStyle = JCSymbolStyle.makeDefault(null);
                symbolStyle.setSize(value);
        }

        /**
          * Sets the current JCSymbolStyle for use.
          * @param value the JCSymbolStyle instance
          */
        public void setSymbolStyle(JCSymbolStyle value) {
                // Same instance means no change and no notification. A null value throws when its
                // parent is set.
                if (symbolStyle == value)
                        return;
                symbolStyle = value;
                symbolStyle.parent = this;
                int chgVal = 17;

                // tell parent it has changed.
                callParentSetChanged(true, chgVal);
        }
}
