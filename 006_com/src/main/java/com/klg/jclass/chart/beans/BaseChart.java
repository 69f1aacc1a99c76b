package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataSupport;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.data.JCChartSwingDataSource;
import com.klg.jclass.util.JCStringTokenizer;

import java.awt.Font;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.table.TableModel;

/**
*       This is the class that contains common methods for the general
*       (non type-specific) chart properties.
*/
public abstract class BaseChart extends JCChart  {

    public static final int ROTATE_NONE = 0;
    public static final int ROTATE_90 = 1;
    public static final int ROTATE_270 = 3;

    public static final int AUTOMATIC = 0;
    public static final int ORIGIN = 5;
    public static final int MIN = 1;
    public static final int MAX = 2;
    public static final int VALUE_ANCHORED = 4;

    // axis annotation methods
    public static final int VALUE = 0;
    public static final int VALUE_LABELS = 1;
    public static final int TIME_LABELS = 2;
    public static final int POINT_LABELS = 3;

    // time units
    public static final int SECONDS = 0;
    public static final int MINUTES = 1;
    public static final int HOURS = 2;
    public static final int DAYS = 3;
    public static final int WEEKS = 4;
    public static final int MONTHS = 5;
    public static final int YEARS = 6;
    /**
     * Index equals value for SECONDS through YEARS.
     */
    static final int[] timeUnit_intvalues = {0, 1, 2, 3, 4, 5, 6};

    // legend anchors
    public static final int NORTHEAST = 17;
    /**
     * Each corner anchor is the sum of its edges: NORTHEAST 17 = NORTH 16 + EAST 1, SOUTHWEST 34 =
     * SOUTH 32 + WEST 2.
     */
    public static final int NORTH = 16;
    public static final int NORTHWEST = 18;
    public static final int EAST = 1;
    public static final int WEST = 2;
    public static final int SOUTHEAST = 33;
    public static final int SOUTH = 32;
    public static final int SOUTHWEST = 34;

    // legend orientations
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public TableModel tableModel = null;
    // Used to hold onto the data source
    public ChartDataSupport dataSource = null;


/********************************* Chart Area *****************************************************/
    /**
    *     Returns the type of this chart.  The type determines how this
    *     chart's data is represented. <P>This member variable is the bean property equivalent to 
    *     {@link com.klg.jclass.chart.ChartDataView#getChartType} of the first data view.
    *     @return int - the chart type
    **/
    public int getChartType(){
        // Only data view 0 is consulted; other views may carry a different chart type.
        return getDataView(0).getChartType();
    }
    /** 
    *     Sets the type of this chart.  The type determines how this chart's
    *     data is represented. <P>This member variable is the bean property equivalent to 
    *     {@link com.klg.jclass.chart.ChartDataView#setChartType} of the first data view.
    * @param chartType the new chart type
    **/
    public void setChartType(int chartType) {
        // Like the other bean setters here, failures are printed and swallowed, so the setter
        // never throws to its caller.
        try {
            getDataView(0).setChartType(chartType);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
    *     Return the orientation of the chart. See setAxisOrientation for values.
    **/
    public int getAxisOrientation() { 
        // Orientation is a sum of flags: 4 for inverted, 1 for X reversed, 2 for Y reversed.
        // Example: inverted with only Y reversed gives 4 + 2 = 6, which is
        // ORIENT_INVERTED_X_NORMAL_Y_REVERSED.
        int orient = 0;
        if (getDataView(0).isInverted()) orient+=4;
        if (getChartArea().getXAxis(0).isReversed()) orient++;
        if (getChartArea().getYAxis(0).isReversed()) orient+=2;
        return orient;
    }
    // map orientation constants to cx and cy reversed booleans
    public static final int[] axesOrientationValues = {0, 4, 1, 5, 2, 6, 3, 7};
    /**
     * This and axesOrientationValues are parallel arrays: index 1 pairs value 4 with the
     * ORIENT_INVERTED_X_NORMAL_Y_NORMAL name, so the entries run in display order, not numeric
     * order.
     */
    public static final String[] axesOrientationStrings = {"ORIENT_X_NORMAL_Y_NORMAL", "ORIENT_INVERTED_X_NORMAL_Y_NORMAL", "ORIENT_X_REVERSED_Y_NORMAL", "ORIENT_INVERTED_X_REVERSED_Y_NORMAL", "ORIENT_X_NORMAL_Y_REVERSED", "ORIENT_INVERTED_X_NORMAL_Y_REVERSED", "ORIENT_X_REVERSED_Y_REVERSED", "ORIENT_INVERTED_X_REVERSED_Y_REVERSED"};
    /**
    * Normal orientation of x axis is left to right, normal orientation of y axis is bottom to top.
    */ 
    public static final int ORIENT_X_NORMAL_Y_NORMAL = 0;
    /**
    * Reversed orientation of x axis is right to left, normal orientation of y axis is bottom to top.
    */ 
    public static final int ORIENT_X_REVERSED_Y_NORMAL = 1;
    /**
    * Normal orientation of x axis is left to right, reversed orientation of y axis is top to bottom.
    */ 
    public static final int ORIENT_X_NORMAL_Y_REVERSED = 2;
    /**
    * Reversed orientation of x axis is right to left, reversed orientation of y axis is top to bottom.
    */ 
    public static final int ORIENT_X_REVERSED_Y_REVERSED = 3;
    /**
    * Inverted normal orientation of x axis is bottom to top, inverted normal orientation of y axis is left to right.
    */ 
    public static final int ORIENT_INVERTED_X_NORMAL_Y_NORMAL = 4;
    /**
    * Inverted reversed orientation of x axis is top to bottom, inverted normal orientation of y axis is left to right.
    */ 
    public static final int ORIENT_INVERTED_X_REVERSED_Y_NORMAL = 5;
    /**
    * Inverted normal orientation of x axis is bottom to top, inverted reversed orientation of y axis is right to left.
    */ 
    public static final int ORIENT_INVERTED_X_NORMAL_Y_REVERSED = 6;
    /**
    * Inverted reversed orientation of x axis is top to bottom, inverted reversed orientation of y axis is right to left.
    */ 
    public static final int ORIENT_INVERTED_X_REVERSED_Y_REVERSED = 7;
    /**
    * Sets the orientation of the chart.
    * @param newOrient orientation as one of {@link #ORIENT_X_NORMAL_Y_NORMAL}, 
    * {@link #ORIENT_X_REVERSED_Y_NORMAL},{@link #ORIENT_X_NORMAL_Y_REVERSED}
    * {@link #ORIENT_X_REVERSED_Y_REVERSED}, {@link #ORIENT_INVERTED_X_NORMAL_Y_NORMAL}
    * {@link #ORIENT_INVERTED_X_REVERSED_Y_NORMAL},{@link #ORIENT_INVERTED_X_NORMAL_Y_REVERSED}
    * or {@link #ORIENT_INVERTED_X_REVERSED_Y_REVERSED}.
    */
    public void setAxisOrientation(int newOrient) { // inverted&cxReversed&cyReversed
        try {
            boolean oldBatched=false;
            // The previous batched state is restored afterwards instead of being switched off, so
            // a batch opened by the caller stays open.
            oldBatched = isBatched();
            setBatched(true);

            // The flags are peeled off from the largest down. Example: 7 sets inverted and leaves
            // 3, then sets Y reversed and leaves 1, which reverses X.
            if (newOrient>3) {
                // inverted
                getDataView(0).setInverted(true);
                newOrient -= 4;
            } else {
                getDataView(0).setInverted(false);
            }
            if (newOrient>1) {
                // cyReversed
                getChartArea().getYAxis(0).setReversed(true);
                newOrient -=2; 
            } else {
                getChartArea().getYAxis(0).setReversed(false);
            }
            // Any nonzero remainder reverses the X axis.
            getChartArea().getXAxis(0).setReversed( (newOrient==0) ? false : true);
            setBatched(oldBatched);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
    *     String that contains the depth, elevation and rotation separated by ",".
    **/
    public String getView3D() {
        JCChartArea ca = getChartArea();
        // The output has the form "depth,elevation,rotation", for example "10,20,30", which
        // setView3D accepts.
        return ca.getDepth()+","+ca.getElevation()+","+ca.getRotation();
    }
    /**
    *     String that contains the depth, elevation and rotation separated by ",".
    * @param view3D three comma separated values containing the depth, elevation and rotation
    **/
    public void setView3D(String view3D) {
        boolean oldBatched=false;
        try {
            oldBatched = isBatched();
            setBatched(true);
            JCChartArea ca = getChartArea();
            StringTokenizer st = new StringTokenizer(view3D, ",");
            // Missing trailing values default to 0: "15" sets depth 15, elevation 0 and rotation
            // 0.
            for (int j=0; j<3; j++) {
                int i = 0;
                if (st.hasMoreTokens()) i = Integer.parseInt(st.nextToken());
                switch (j) {
                case 0: 
                    ca.setDepth(i);
                    break;
                case 1: 
                    ca.setElevation(i);
                    break;
                case 2: 
                    ca.setRotation(i);
                    break;
                }
            }
        } catch (Exception e){
            System.out.println(e.getMessage());
        } finally {
            setBatched(oldBatched);
        }
    }


    // XAxis Properties
    /**
    *		Specifies whether to use a logarithmic transform for the x axis.<P>This member
    *		variable is the bean property equivalent to {@link JCAxis#isLogarithmic}.
    @return boolean
    **/
    public boolean getXAxisLogarithmic() {
        return getChartArea().getXAxis(0).isLogarithmic();
    }
    public void setXAxisLogarithmic(boolean logarithmic) { 
        try {
            getChartArea().getXAxis(0).setLogarithmic(logarithmic);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    public boolean getXAxisVisible(){ 
        return getChartArea().getXAxis(0).isVisible();
    }
    public void setXAxisVisible(boolean visible){ 
        try {
            getChartArea().getXAxis(0).setVisible(visible);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    public int getXAxisAnnotationMethod() {
        return getChartArea().getXAxis(0).getAnnotationMethod();
    }
    // axis annotation method setting 
    public void setXAxisAnnotationMethod(int method) {
        try {
            getChartArea().getXAxis(0).setAnnotationMethod(method);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    public String getXAxisNumSpacing() {
        // An empty string stands for the default spacing; the setter maps null or blank input back
        // to the default, so get and set round-trip.
        if (getChartArea().getXAxis(0).getNumSpacingIsDefault()) return "";
        return ""+getChartArea().getXAxis(0).getNumSpacing();
    }
    public void setXAxisNumSpacing(String value) {
        try {
            JCAxis ax = getChartArea().getXAxis(0);
            double number;
            String trimmed = (value==null)?null:value.trim();
            if ( (trimmed==null) || (trimmed.length()==0) ) {
                ax.setNumSpacingIsDefault(true);
            }
            else {
                // Input that is not a number throws here, is printed, and leaves the axis
                // unchanged.
                number = Double.valueOf(trimmed).doubleValue(); 
                ax.setNumSpacing(number);
            }
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    public boolean getXAxisGridVisible(){ 
        return getChartArea().getXAxis(0).isGridVisible();
    }

    public void setXAxisGridVisible(boolean gridVisible) { 
        try {
            getChartArea().getXAxis(0).setGridVisible(gridVisible);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
    * Combined interface to get the min and max properties as a comma separated string.
    **/
    public String getXAxisMinMax() {
        // Example: a default min and a max of 100 give ",100.0".
        return getXAxisMin()+","+getXAxisMax();
    }
    /**
    * Combined interface to set the min and max properties using a comma separated string representation.
    **/
    public void setXAxisMinMax(String minMax) {
        try {
            boolean oldBatched=false;
            oldBatched = isBatched();
            // Min and max change inside one batch, so the axis is updated once for the pair.
            setBatched(true);
            JCStringTokenizer st = new JCStringTokenizer(minMax);
            String sMin = st.nextToken(',');
            String sMax = st.nextToken(',');
            setXAxisMin(sMin);
            setXAxisMax(sMax);
            setBatched(oldBatched);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
    *		Specifies the min value for the x axis as a string. An empty string
    *		means the min is the default one.
    @return String
    **/ 
    public String getXAxisMin() { 
        // An empty string means the min is the default; setXAxisMin maps blank input back to the
        // default.
        if (getChartArea().getXAxis(0).getMinIsDefault()) return "";
        return ""+getChartArea().getXAxis(0).getMin(); 
    }

    public void setXAxisMin(String value) { 
        try {
            JCAxis ax = getChartArea().getXAxis(0);
            double number;
            String trimmed = (value==null)?null:value.trim();
            if ( (trimmed==null) || (trimmed.length()==0) ) {
                ax.setMinIsDefault(true);
            }
            else {
                number = Double.valueOf(trimmed).doubleValue(); 
                ax.setMin(number);
            }
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    public String getXAxisMax() { 
        if (getChartArea().getXAxis(0).getMaxIsDefault()) return "";
        return ""+getChartArea().getXAxis(0).getMax(); 
    }

    public void setXAxisMax(String value) { 
        try {
            JCAxis ax = getChartArea().getXAxis(0);
            double number;
            String trimmed = (value==null)?null:value.trim();
            if ( (trimmed==null) || (trimmed.length()==0) ) {
                ax.setMaxIsDefault(true);
            }
            else {
                number = Double.valueOf(trimmed).doubleValue(); 
                ax.setMax(number);
            }
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
    * Get the x axis title string.
    */
    public String getXAxisTitleText() { 
        // A null title text is returned as "", so callers never receive null.
        String retStr = getChartArea().getXAxis(0).getTitle().getText();
        if (retStr == null)
            retStr = new String("");
        return retStr;
    }
    /**
    * Set the x axis title string.
    */
    public void setXAxisTitleText(String text) { 
        try {
            getChartArea().getXAxis(0).getTitle().setText(text,true);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    // YAxis properties
    public boolean getYAxisLogarithmic() {
        return getChartArea().getYAxis(0).isLogarithmic();
    }
    public void setYAxisLogarithmic(boolean logarithmic) { 
        try {
            getChartArea().getYAxis(0).setLogarithmic(logarithmic);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    public boolean getYAxisVisible(){ 
        return getChartArea().getYAxis(0).isVisible();
    }
    public void setYAxisVisible(boolean visible){ 
        try {
            getChartArea().getYAxis(0).setVisible(visible);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    public int getYAxisAnnotationMethod() {
        return getChartArea().getYAxis(0).getAnnotationMethod();
    }
    // axis annotation method setting 
    public void setYAxisAnnotationMethod(int method) {
        try {
            getChartArea().getYAxis(0).setAnnotationMethod(method);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    /**
     * The Y axis accessors follow the same conventions as the X axis ones: an empty string means
     * default, and failures are printed.
     */
    public String getYAxisNumSpacing() {
        if (getChartArea().getYAxis(0).getNumSpacingIsDefault()) return "";
        return ""+getChartArea().getYAxis(0).getNumSpacing();
    }
    public void setYAxisNumSpacing(String value) {
        try {
            JCAxis ax = getChartArea().getYAxis(0);
            double number;
            String trimmed = (value==null)?null:value.trim();
            if ( (trimmed==null) || (trimmed.length()==0) ) {
                ax.setNumSpacingIsDefault(true);
            }
            else {
                number = Double.valueOf(trimmed).doubleValue(); 
                ax.setNumSpacing(number);
            }
        } catch (Exception e){
            System.out.println(e.getMessage());
        } 
    }
    public boolean getYAxisGridVisible(){ 
        return getChartArea().getYAxis(0).isGridVisible();
    }

    public void setYAxisGridVisible(boolean gridVisible) { 
        try {
            getChartArea().getYAxis(0).setGridVisible(gridVisible);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
    * Combined interface to get the min and max properties as a comma separated string.
    **/
    public String getYAxisMinMax() {
        return getYAxisMin()+","+getYAxisMax();
    }
    /**
    * Combined interface to set the min and max properties using a comma separated string representation.
    **/
    public void setYAxisMinMax(String minMax) {
        try {
            boolean oldBatched=false;
            oldBatched = isBatched();
            setBatched(true);
            JCStringTokenizer st = new JCStringTokenizer(minMax);
            String sMin = st.nextToken(',');
            String sMax = st.nextToken(',');
            setYAxisMin(sMin);
            setYAxisMax(sMax);
            setBatched(oldBatched);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    public String getYAxisMin() { 
        if (getChartArea().getYAxis(0).getMinIsDefault()) return "";
        return ""+getChartArea().getYAxis(0).getMin(); 
    }

    public void setYAxisMin(String value) { 
        try {
            JCAxis ax = getChartArea().getYAxis(0);
            double number;
            String trimmed = (value==null)?null:value.trim();
            if ( (trimmed==null) || (trimmed.length()==0) ) {
                ax.setMinIsDefault(true);
            }
            else {
                number = Double.valueOf(trimmed).doubleValue(); 
                ax.setMin(number);
            }
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    public String getYAxisMax() { 
        if (getChartArea().getYAxis(0).getMaxIsDefault()) return "";
        return ""+getChartArea().getYAxis(0).getMax(); 
    }

    public void setYAxisMax(String value) { 
        try {
            JCAxis ax = getChartArea().getYAxis(0);
            double number;
            String trimmed = (value==null)?null:value.trim();
            if ( (trimmed==null) || (trimmed.length()==0) ) {
                ax.setMaxIsDefault(true);
            }
            else {
                number = Double.valueOf(trimmed).doubleValue(); 
                ax.setMax(number);
            }
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
    * Get the Y axis title string.
    */
    public String getYAxisTitleText() { 
        String retStr = getChartArea().getYAxis(0).getTitle().getText();
        if (retStr == null)
            retStr = new String("");
        return retStr;
    }
    /**
    * Set the Y axis title string.
    */
    public void setYAxisTitleText(String text) { 
        try {
            getChartArea().getYAxis(0).getTitle().setText(text,true);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

/******************************** Header Properties ***********************************************/

    /**
    * Get the header string.
    */
    public String getHeaderText() { 
        JComponent header = getHeader();
        String retStr = null;
        // A header that is not a JLabel reports an empty string.
        if (header instanceof javax.swing.JLabel)
            retStr = ((javax.swing.JLabel)header).getText();
        if (retStr == null)
            retStr = new String("");
        return retStr;
    }
    /**
    * Set the header string.
    */
    public void setHeaderText(String text) { 
        // be careful, catch any exception
        try {
            JComponent header = getHeader();
            // A header that is not a JLabel is left untouched.
            if (!(header instanceof javax.swing.JLabel)) return;
            // Null or empty text hides the header, but the text is still stored on the label.
            if ((text == null) || (text.length() == 0)) {
                header.setVisible(false);
            } else {
                // a non-empty header text makes the header visible
                header.setVisible(true);
            }

            ((javax.swing.JLabel)header).setText(text);
            // update is called after the label changes so the chart reflects the new header.
            update();
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
    * Get the font of the header.
    */
    public Font getHeaderFont() {
        // The chart's own font is returned when there is no header.
        Font retFont=getFont();
        JComponent header = getHeader();
        if (header != null)
            retFont = header.getFont();
        return retFont;
    }
    /**
    * Set the font of the header.
    */
    public void setHeaderFont(Font font){
        try{
            JComponent header = getHeader();
            if (header != null)
                header.setFont(font);
            update();
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
/******************************Footer Properties *******************************************************/

    public String getFooterText(){
        JComponent footer = getFooter();
        // The footer accessors mirror the header ones: a footer that is not a JLabel is ignored,
        // and empty text hides the footer.
        String retStr = null;
        if (footer instanceof javax.swing.JLabel)
            retStr = ((javax.swing.JLabel)footer).getText();
        if (retStr == null)
            retStr = new String("");
        return retStr;
    }

    public void setFooterText(String text){
        // be careful, catch any exception
        try {
            JComponent footer = getFooter();
            if (!(footer instanceof javax.swing.JLabel)) return;
            if ((text == null) || (text.length() == 0)) {
                footer.setVisible(false);
            } else {
                // a non-empty footer text makes the footer visible
                footer.setVisible(true);
            }

            ((javax.swing.JLabel)footer).setText(text);
            update();
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    public Font getFooterFont(){
        Font retFont=getFont();
        JComponent footer = getFooter();
        if (footer != null)
            retFont = footer.getFont();
        return retFont;
    }

    public void setFooterFont(Font font){
        try {
            JComponent footer = getFooter();
            if (footer != null)
                footer.setFont(font);
            update();
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    
    /**
    *		Returns whether the legend is displayed.
    @return boolean - true if the Legend is visible.
    **/
    public boolean getLegendVisible(){
        return getLegend().isVisible();
    }
    public void setLegendVisible(boolean visible){
        try {
            getLegend().setVisible(visible);
            getLegend().setChanged(true,2);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
    *		Sets the anchor of this Legend, or the edge on which the Legend is
    *		displayed. <P>This member variable is the bean property equivalent to 
    *		<tt>JCLegend.setAnchor</tt>.
    * @param anchor the new anchor
    **/
	
    public void setLegendAnchor(int anchor){
        try {
            getLegend().setAnchor(anchor);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }
    /**
    * Return anchor of the legend.
    */
    public int getLegendAnchor() {
        return getLegend().getAnchor();
    }
    /**
    * Return orientation of the legend.
    */
    public int getLegendOrientation() {
        return getLegend().getOrientation();
    }
    /**
    * Set orientation of the legend.
    */
    public void setLegendOrientation(int orientation) {
        try {
            getLegend().setOrientation(orientation);
        } catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

/************************************ Model Implementation **************************************************************/
    /**
    * Sets a Swing TableModel as the new data model for this chart.  
    * Sets the TableModel to the first data view of the chart 
    * as a {@link JCChartSwingDataSource}.  
    **/
    public void setSwingDataModel(TableModel model) {
        // The model is kept for getSwingDataModel, and the wrapping source is kept in dataSource;
        // only data view 0 receives the new data.
        tableModel = model;
        ChartDataView dv = getDataView(0);
        dataSource = new JCChartSwingDataSource(model);
        dv.setDataSource((ChartDataModel)dataSource);
    }
    /**
    *   Returns the Swing TableModel containing the data the developer wishes the 
    * JCChart to display.
    */
    public TableModel getSwingDataModel() {
        return tableModel;
    }		
}
