package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * This class groups candle specific overrides.
 *
 * The data point Y values are drawn as candle chart data points. The top and bottom of a candle represent
 * the opening and closing price, while the vertical line signifies the highest and lowest prices.
 * Candles are grouped together to allow different styles to be applied respectively.
 * The first ChartStyle of each group of styles is used for the high-low line.
 * The second ChartStyle applies to rising candles --- when the closing price is greater than the opening.
 * The third ChartStyle applies to the falling candles.
 * The fourth ChartStyle applies to the candle outline.
 */
public class JCCandleChartFormat implements JCChartTypeFormat, PercentageOfAvailableWidth, Serializable {
   
    protected boolean complex = false;
    protected ChartDataView parent = null;
    protected int candleWidthMode = 1;
    protected int percentageWidth = 40;

    /**
     * These offsets count from the hi-lo slot at offset 0 of each group, so they must stay below
     * getNumSeriesPerData(). With 4 per data, an offset of 4 would land on the next series' hi-lo
     * style.
     */
    public static final int RISING_CANDLE_INDEX=1;
    public static final int FALLING_CANDLE_INDEX=2;
    public static final int CANDLE_OUTLINE_INDEX=3;

    public JCCandleChartFormat() {}

    public JCCandleChartFormat(ChartDataView parent) {
        this.parent = parent;
    }

    @Override
    public void setParent(ChartDataView cdv) {
        parent = cdv;
    }

   /**
    * Returns <TT>true</TT> if the complex candle chart style is turned on and <TT>false</TT> if it is turned off.
    */
    public boolean isComplex() {
        return complex;
    }

   /**
    * This method turns on/off the complex candle chart style.
    */
    public void setComplex(boolean b) {
        // An unchanged value returns early, so there is no setChanged call.
        if (complex == b) 
            return;
        complex = b;
        if (parent != null)
            parent.setChanged(true, 34);
    }

   /**
    *  Returns the style for the hi-lo line of candle <I>seriesIndex</I>.
    */
    public JCChartStyle getHiloStyle(int seriesIndex) {
        // Without a parent the style getters return null rather than throwing.
        JCChartStyle cs = null;
        if (parent != null)
            cs = parent.getChartStyle(seriesIndex * parent.getNumSeriesPerData());
        return cs;
     }

     /**
      * Sets the hi-lo line style for all candles or for a single candle.
      */
    public void setHiloStyle(int seriesIndex, JCChartStyle value) {
        // With no parent the style is dropped, not stored here. The index arithmetic matches
        // getHiloStyle.
        if (parent != null)
            parent.setChartStyle(seriesIndex * parent.getNumSeriesPerData(), value);
    }

   /**
    * Returns the style for a rising candle where corresponding <I>seriesIndex</I>.
    */
    public JCChartStyle getRisingCandleStyle(int seriesIndex) {
        JCChartStyle cs = null;
        if (parent != null)
            cs = parent.getChartStyle(seriesIndex * parent.getNumSeriesPerData() + RISING_CANDLE_INDEX);
        return cs;
     }

     /**
      * Sets the style for all rising candles or for a single rising candle.
      */
    public void setRisingCandleStyle(int seriesIndex, JCChartStyle value) {
        if (parent != null)
            parent.setChartStyle(seriesIndex *parent.getNumSeriesPerData() + RISING_CANDLE_INDEX,value);
    }

   /**
    * Returns the style for a falling candle where corresponding <I>seriesIndex</I>.
    */
    public JCChartStyle getFallingCandleStyle(int seriesIndex){
        JCChartStyle cs = null;
        if (parent != null)
            cs = parent.getChartStyle(seriesIndex * parent.getNumSeriesPerData() + FALLING_CANDLE_INDEX);
        return cs;
     }

     /**
      * Sets the style for all falling candles or for a single falling candle.
      */
    public void setFallingCandleStyle(int seriesIndex, JCChartStyle value){
        if (parent != null)
            parent.setChartStyle(seriesIndex * parent.getNumSeriesPerData() + FALLING_CANDLE_INDEX,value);
    }

    /**
     * Returns the style of the outline where corresponding <I>seriesIndex</I>.
     */
    public JCChartStyle getCandleOutlineStyle(int seriesIndex){
        JCChartStyle cs = null;
        if (parent != null)
            cs = parent.getChartStyle(seriesIndex * parent.getNumSeriesPerData() + CANDLE_OUTLINE_INDEX);
        return cs;
    }
    /**
     * Sets the style of the outline for all candles or for a single candle.
     */
    public void setCandleOutlineStyle(int seriesIndex, JCChartStyle value){
        if (parent != null)
            parent.setChartStyle(seriesIndex * parent.getNumSeriesPerData() + CANDLE_OUTLINE_INDEX,value);
    }
    /**
     * Returns the mode used for calculating the candle width.<p>
     */
    public int getCandleWidthMode() {
        return candleWidthMode;
    }
    /**
     * Sets the mode used for calculating the candle width.
     * The width of candles can be defined in a percentage of the total available
     * space assigned for each series by setting the <I>candleWidthMode</I> to
     * WIDTH_MODE_PERCENTAGE.  Alternatively, one can set the width of each candle
     * as a exact number of pixels by setting the <I>candleWidthMode</I> to WIDTH_MODE_PIXEL.<P>
     * <DL>
     * <DT><B>Valid Values</B></DT>
     * <DD><TT>WIDTH_MODE_PIXEL</TT> or <TT>WIDTH_MODE_PERCENTAGE</TT></DD>
     * </DL><P>
     * @param candleWidthMode <TT>WIDTH_MODE_PIXEL</TT> or <TT>WIDTH_MODE_PERCENTAGE</TT>
     */
    public void setCandleWidthMode(int candleWidthMode) {
        // Only 1 and 2 are accepted, and the default is 1. Like setComplex, this passes 34, but it
        // notifies even when the mode is unchanged.
        if (candleWidthMode < 1 || candleWidthMode > 2) {
            throw new IllegalArgumentException("CandleWidth mode must be one of WIDTH_MODE_PIXEL or "+
                                      "WIDTH_MODE_PERCENTAGE");
        }
        this.candleWidthMode = candleWidthMode;
        if (parent != null)
            parent.setChanged(true, 34);
    }
    /**
     * Returns the percentage width of a candle.<P>
     */
    @Override
    public int getPercentageWidth() {
        return percentageWidth;
    }
    /**
     * Defines the width of candles in percentage of the
     * total available space assigned for a series.<P>
     * <DL>
     * <DT><B>Valid Values</B></DT>
     * <DD><TT>0 to 100</TT></DD>
     * <DT><B>Default Value</B></DT>
     * <DD><TT>40</TT></DD>
     * </DL>
     * @param percentageWidth A percentage between <TT>0</TT> and <TT>100</TT>.
     */
    @Override
    public void setPercentageWidth(int percentageWidth) {
        // Both ends are inclusive, and the range check comes before the equality check. This
        // setter passes 2, unlike the mode and complex setters, which pass 34.
        if (percentageWidth < 0 || percentageWidth > 100)
            throw new IllegalArgumentException("PercentageWidth must be between 0 and 100");
        if (this.percentageWidth == percentageWidth)
            return;
        this.percentageWidth = percentageWidth;
        if (parent != null)
            parent.setChanged(true, 2);
    }
    public ChartDataView getParent() {
        return parent;
    }
}
