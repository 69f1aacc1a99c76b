package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.JCChartBundle;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.util.io.HTMLTextUtil;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Writes chart data as text in the form that JCDefaultDataInterpreter reads back. '#' starts a
 * comment line there, single quotes delimit strings, and the words hole, max and min are turned
 * back into numbers.
 */
public class ChartDataSourceUtil {

    //
    // contants
    //
    private static final String QUOTE           = "\'";
    private static final String NL              = "\n";
    private static final String BLANK           = " ";
    private static final String COMMENT         = "#";

    /**
     * Each line starts with "# ", so the reader's '#' comment character skips it. Only the ARRAY
     * layout writes these lines.
     */
    private static final String commentLine1 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key167") + NL;
    private static final String commentLine2 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key168") + NL;
    private static final String commentLine3 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key169") + NL;
    private static final String commentLine4 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key170") + NL;

    /**
     * Set the character bounds for displayable characters.
     * @param lower the first character to display
     * @param higher the last character to display
     * @see com.klg.jclass.util.io.HTMLTextUtil#setCharacterBounds(int, int)
     */
    public static void setCharacterBounds(int lower, int higher) {
        HTMLTextUtil.setCharacterBounds(lower, higher);
    }

    /**
     * Get the low character bound used in <code>buildDataSourceString()</code>.
     * @see com.klg.jclass.util.io.HTMLTextUtil#getLowCharacterBound()
     */
    public static int getLowCharacterBound() {
        return HTMLTextUtil.getLowCharacterBound();
    }
    /**
     * Get the high character bound used in <code>buildDataSourceString()</code>.
     * @see com.klg.jclass.util.io.HTMLTextUtil#getHighCharacterBound()
     */
    public static int getHighCharacterBound() {
        return HTMLTextUtil.getHighCharacterBound();
    }

    /**
     * Creates an array that looks like this assuming length is 5:
     * <table border=1>
     * <tr><td>0</td><td>1</td><td>2</td><td>3</td><td>4</td></tr>
     * </table>
     */
    public static double[][] generateSingleXSeries(int length) {
        // A length of 0 gives {{}}. A negative length throws NegativeArraySizeException.
        double[][] x = new double[1][length];
        for ( int i = 0; i < x[0].length; i++ ) {
            x[0][i] = i;
        }
        return x;
    }

    //==============================================================================
    /**
     * Creates a multidimensional array with the same sized subarrays as the <code>y</code>
     * array. Each dimension of the array is initialized to contain the values
     * 0 to n-1, where n is the size of that dimension.
     * So when this method is called with this array that is a jagged array:
     * <table border=1>
     * <tr><td>0</td><td>1</td></tr>
     * <tr><td>0</td><td>1</td><td>2</td><td>3</td></tr>
     * <tr><td>0</td><td>1</td><td>2</td></tr>
     * </table>
     * it generates this array:
     * <table border=1>
     * <tr><td>0</td><td>1</td></tr>
     * <tr><td>0</td><td>1</td><td>2</td><td>3</td></tr>
     * <tr><td>0</td><td>1</td><td>2</td></tr>
     * </table>
     * In this case <code>{ &#123;0,1&#125;, &#123;0,1,2,3&#125; &#123;0,1,2&#125; }</code>
     */
    public static double[][] generateMultipleXSeries(double[][] y) {
        if ( y == null || y.length < 0) {
            return (double[][])null;
        }

        double[][] x = new double[y.length][];
        for ( int i = 0; i < x.length; i++) {
            // Each row of y must be non-null; its length sets the length of the matching x row.
            x[i] = new double[y[i].length];
            for ( int j = 0; j < y[i].length; j++ ) {
                x[i][j] = j;
            }
        }
        return x;
    }


    /**
     * The hole test comes first, so a hole that equals MAX_VALUE or MIN_VALUE is written as
     * "hole". MIN_VALUE is the smallest positive double, not the most negative one; the reader
     * maps "min" back to it. Other values use String.valueOf: 1e12 becomes "1.0E12", which the
     * reader takes as 1.0 followed by the exponent word "e12".
     */
    protected static String doubleToString(double d, double hole, boolean doHoles) {
        String doubleString;
        if ( doHoles == true && d == hole ) {
            doubleString = "hole";
        }
        else if ( d == Double.MAX_VALUE ) {
            doubleString = "max";
        }
        else if ( d == Double.MIN_VALUE ) {
            doubleString = "min";
        }
        else {
            doubleString = String.valueOf(d);
        }
        return doubleString;
    }


    //==============================================================================
    /**
     * Builds a data file representation that will be correctly interpreted by
     * JClass ChartDataModels. Labels are expanded. If the data model is one that
     * implements the LabelledChartDataModel and/or HoleValueChartDataModel
     * interfaces, those values are also handled appropriately.
     *
     * @see #buildDataSourceString(ChartDataModel, boolean)
     */
    //==============================================================================
    public static String buildDataSourceString(ChartDataModel src) {
        return buildDataSourceString(src, true);
    }

    //==============================================================================
    /**
     * Builds a data file representation that will be correctly interpreted by
     * JClass ChartDataModels. If the data model is one that implements the
     * LabelledChartDataModel and/or HoleValueChartDataModel interfaces, those values
     * are also handled appropriately.  It also provides a flag that indicates
     * whether labels should be expanded or not.
     *
     * <p>
     * If the series share the same x-values, an ARRAY format is written:
     * <p><pre>
     * # COMMENT
     * # COMMENT
     * # COMMENT
     * # COMMENT
     * ARRAY 'datasource name' #sets #points
     * HOLE &lt;hole value&gt;
     * 'label0' 'label1' 'label2' ... 'labelN'
     * x0 x1 x2 ... xN
     * 'series label0' y0 y1 ...
     * 'series label1' y0 y1 ...
     * ...
     * </pre>
     * <p>
     * Otherwise a GENERAL format is written, where #points in the header is
     * the largest number of points of any series:
     * <p><pre>
     * GENERAL 'datasource name' #sets #points
     * HOLE &lt;hole value&gt;
     * LABELS 'label0' 'label1' 'label2' ... 'labelN'
     * 'series label' #points
     * x0 x1 x2 ...
     * y0 y1 y2 ...
     * ... once for each additional series
     * </pre>
     * The HOLE line is only written for models with a hole value other than
     * Double.MAX_VALUE, and the point labels only if at least one is non-empty.
     */
    //==============================================================================
    public static String buildDataSourceString(ChartDataModel src, boolean doExpand) {
        // A null model or one with no series gives an empty string; the writeDataSource methods
        // return before calling this.
        if (src == null || src.getNumSeries() <= 0) {
            return ("");
        }

        int numSeries = src.getNumSeries();
        String pointLabels[] = null;
        String seriesLabels[] = null;
        String name = null;

        // we want to be able to handle the case were a default model
        // is used or a custom model that doesn't implement the Labelled
        // interface.
        if ( src instanceof LabelledChartDataModel ) {
            LabelledChartDataModel lsrc = (LabelledChartDataModel)src;
            pointLabels = lsrc.getPointLabels();
            seriesLabels = lsrc.getSeriesLabels();
            name = lsrc.getDataSourceName();
        }

        // Support the HoleValueChartDataModel by special casing how hole values
        // are written out. If the model doesn't implement HoleValueChartDataModel,
        // the hole value stays Double.MAX_VALUE and no value is converted to a hole.
        boolean cvtHoles = false;
        // MAX_VALUE marks "no hole". Its HOLE line is never written, even for a
        // HoleValueChartDataModel that returns it.
        double holeValue = Double.MAX_VALUE;
        if ( src instanceof HoleValueChartDataModel ) {
            holeValue = ((HoleValueChartDataModel)src).getHoleValue();
            cvtHoles = true; // now we have to make sure that holes are handled.
        }

        // first get the values and cache them away.
        double xvalues[][] = new double[numSeries][];
        double yvalues[][] = new double[numSeries][];
        double temp[];
        for (int i = 0; i < numSeries; i++) {
            temp = src.getXSeries(i);

            // Only x-series that differ from the first one are kept; a series
            // sharing the first series' x-values is left null.
            // NB: the data source string created probably will not exactly
            // match the data source destination unless all of the series share
            // the same X-values.
            if ( i == 0 || temp != xvalues[0] ) {
                xvalues[i] = temp;
            }
            yvalues[i] = src.getYSeries(i);
        }

        // in the case where the series are using the same x-values
        // a smaller output file can be written out.  However, if that _isn't_
        // the case then the file _must_ have all data points entered to keep
        // everything lined up correctly.
        boolean sharedX = true;
        for (int i = 1; i < xvalues.length; i++) {
            sharedX = sharedX && xvalues[i] == null && yvalues[i].length == yvalues[0].length;
        }
        if ( xvalues.length > 1 && sharedX ) {
            temp = xvalues[0];
            xvalues = new double[1][];
            xvalues[0] = temp;
        } else {
            for (int i = 1; i < xvalues.length; i++) {
                if ( xvalues[i] == null ) xvalues[i] = xvalues[0];
            }
        }

        StringBuffer s = new StringBuffer();
        if ( xvalues.length == 1 ) {
            // build out an array type format
            int rows = yvalues.length;
            // Every y row holds as many values as series 0's y-series, and the x row is indexed up
            // to columns.
            int columns = yvalues[0].length;

            // build out the header information that identifies the format
            s.append(commentLine1);
            s.append(commentLine2);
            s.append(commentLine3);
            s.append(commentLine4);
            s.append("ARRAY ");

            if ( name != null ) {
                String n = (doExpand) ?
                        HTMLTextUtil.expandText(name) :
                        name;
                s.append(QUOTE + n + QUOTE + BLANK);
            } else {
                s.append(QUOTE + QUOTE + BLANK);
            }
            // The order matches the reader's header, which is "nsets npoints": rows is the number
            // of series, columns the number of points.
            s.append(rows + BLANK + columns + BLANK + NL);

            // write out the hole information here.
            if ( cvtHoles == true && holeValue != Double.MAX_VALUE ) {
                // doHoles is false so the hole itself is written as a number, or as max or min. It
                // must never be the word "hole", which the reader replaces with its current hole
                // value.
                s.append("HOLE " + doubleToString(holeValue, holeValue, false) + NL);
            }

            // configure the point labels
            //
            // note: labels are only written if at least one is non-empty.
            writePointLabels(pointLabels,s,false,doExpand);

            // write out the x-values, then each series label followed by its y-values.
            // so the output should look similar to the following:
            //         0 1 2 3 4
            // 'Red'   5 2 6 6 4
            // 'Blue'-10 8 2 5 9
            // 'pink'  7-5 5 6 7
            for (int k = 0; k < columns; k++) {
                // The x row has no leading label; the reader accepts one there but discards it.
                s.append(doubleToString(xvalues[0] != null ? xvalues[0][k] : k,holeValue, cvtHoles) + BLANK);
            }
            s.append(NL);
            for (int i = 0; i < rows; i++) {
                if ( seriesLabels != null && i < seriesLabels.length && seriesLabels[i] != null ) {
                    String label = (doExpand) ?
                            HTMLTextUtil.expandText(seriesLabels[i]) :
                            seriesLabels[i];
                    s.append(QUOTE + label + QUOTE + BLANK);
                } else {
                    // An empty '' keeps one label token per series so the counts stay aligned. The
                    // reader turns a label set whose entries are all empty into null.
                    s.append(QUOTE + QUOTE + BLANK);
                }
                for (int j = 0; j < columns; j++) {
                    s.append(doubleToString(yvalues[i][j],holeValue,cvtHoles) + BLANK);
                }
                s.append(NL);
            }
        } else {
            // build out a general type format
            // build out the header information that identifies the format
            s.append("GENERAL ");
            if (name != null) {
                String n = (doExpand) ?
                        HTMLTextUtil.expandText(name) :
                        name;
                s.append(QUOTE + n + QUOTE + BLANK);
            } else {
                s.append(QUOTE + QUOTE + BLANK);
            }
            s.append((yvalues.length + BLANK));
            // This is the largest point count over the non-null series. For example, series of 3
            // and 5 points give 5. The reader uses this header count only for the LABELS line;
            // each series carries its own count.
            int max = 0;
            for (int i = 0; i < yvalues.length; i++) {
                if (yvalues[i] != null && yvalues[i].length > max) {
                    max = yvalues[i].length;
                }
            }
            s.append(max + NL);

            // write out the hole information here.
            if ( cvtHoles == true && holeValue != Double.MAX_VALUE ) {
                s.append("HOLE " + doubleToString(holeValue, holeValue, false) + NL);
            }

            // configure the point labels ...
            writePointLabels(pointLabels,s,true,doExpand);

            // so the output should look similar to the following because
            // the x-values have not been reused across all series:
            // 'Red' 5
            // 0 1 2 3 4
            // 5 2 6 6 4
            // 'Blue' 5
            // 0 1 2 3 4
            // -10 8 2 5 9
            //
            // NB: a point without an x-value (no x-values at all, or too few) uses the point index.
            for (int sr = 0; sr < yvalues.length; sr++) {
                if ( seriesLabels != null && sr < seriesLabels.length && seriesLabels[sr] != null ) {
                    String label = (doExpand) ?
                            HTMLTextUtil.expandText(seriesLabels[sr]) :
                            seriesLabels[sr];
                    s.append(QUOTE + label + QUOTE + BLANK);
                }
                else {
                    s.append(QUOTE + QUOTE + BLANK);
                }
                // A series with no data gets a count of 0 and no x or y lines, matching the
                // reader's per-series count.
                if( yvalues[sr] == null || yvalues[sr].length <= 0 ) {
                    s.append("0" + NL);
                }
                else { // series has data
                    s.append(yvalues[sr].length +  NL);

                    StringBuffer x = new StringBuffer();
                    StringBuffer y = new StringBuffer();
                    for( int i = 0; i < yvalues[sr].length; i++) {
                        double[] xVals = xvalues[sr];
                        double xValue = ( xVals != null && i < xVals.length ) ?
                                xVals[i] :
                                (double)i;
                        x.append(doubleToString(xValue,holeValue,cvtHoles) + BLANK);
                        y.append(doubleToString(yvalues[sr][i],holeValue,cvtHoles) + BLANK);
                    }
                    s.append(x + NL);
                    s.append(y + NL);
                }
            } // end for loop
        } // end else block
        return (s.toString());
    }


    /**
     * Checks the pointLabels array to determine whether there is a label not empty.
     */
    public static boolean checkPointLabels(String[] pointLabels) {
        // Returns false for a null array or one holding only null or "" entries.
        boolean pointLabelFound = false;
        if( pointLabels != null ) {
            for( String pointLabel : pointLabels ) {
                if( pointLabel != null && pointLabel.length() > 0 ) {
                    pointLabelFound = true;
                    break;
                }
            }
        }
        return pointLabelFound;
    }

    /**
     * Write out the point labels to the given string buffer.
     * @param pointLabels the point labels to write out
     * @param s the buffer to write them to
     * @param writeLabelString whether to include the "LABELS" label or not.
     * @param doExpand whether the labels are expanded
     */
    private static void writePointLabels(String[] pointLabels, StringBuffer s,
                                         boolean writeLabelString, boolean doExpand) {
        if( checkPointLabels(pointLabels) ) {
            if( writeLabelString ) {
                s.append("LABELS ");
            }
            for( String pointLabel : pointLabels ) {
                if( pointLabel != null ) {
                    String label = (doExpand) ?
                        HTMLTextUtil.expandText(pointLabel) :
                        pointLabel;
                    s.append(QUOTE + label + QUOTE + BLANK);
                }
                else {
                    s.append(QUOTE + QUOTE + BLANK);
                }
            }
            s.append(NL);
        }
    }

    //==============================================================================
    /**
     * This provides a simple way to store the current state of a ChartDataModel.
     * If a the data model doesn't implement the Labelled or HoleValue interfaces, only
     * the data values will be written out.
     *
     * @param src  the ChartDataModel to writeout
     * @param fileName the path for the file that will contain the written model
     * @throws IOException
     * @see #writeDataSource(ChartDataModel, OutputStream, boolean)
     */
    //==============================================================================
    public static void writeDataSource(ChartDataModel src, String fileName, boolean doExpand)
        throws IOException {
        // Returns without creating the file when there is nothing to write or no name.
        if (src == null || src.getNumSeries() <= 0) return;
        if (fileName == null) return;
        FileOutputStream fos = new FileOutputStream(fileName);
        try {
            writeDataSource(src,fos, doExpand);
        } finally {
            fos.close();
        }
    }

    //==============================================================================
    /**
     * This provides a simple way to store the current state of a ChartDataModel.
     * If a the data model doesn't implement the Labelled or HoleValue interfaces, only
     * the data values will be written out.
     *
     * @param src  the ChartDataModel to writeout
     * @param os   the stream that the data model is written to
     * @throws IOException
     */
    //==============================================================================
    public static void writeDataSource(ChartDataModel src, OutputStream os, boolean doExpand)
        throws IOException {
        if (src == null || src.getNumSeries() <= 0) return;
        if (os == null) return;
        DataOutputStream out;
        if (os instanceof DataOutputStream) {
            out = (DataOutputStream) os;
        } else {
            // getBytes() encodes with the platform default charset, so the reader must decode with
            // the same one.
            out = new DataOutputStream(os);
        }
        String s = buildDataSourceString(src, doExpand);
        if( s != null ) {
            // The stream is neither flushed nor closed here; the caller owns it.
            out.write(s.getBytes());
        }
    }


    //==============================================================================
    /**
     * Writes the data model to the given writer and flushes it.
     */
    public static void writeDataSource(ChartDataModel src, OutputStreamWriter writer, boolean doExpand)
        throws IOException {
        if (src == null || src.getNumSeries() <= 0) return;
        if (writer == null) return;
        String s = buildDataSourceString(src, doExpand);
        if( s != null ) {
            writer.write(s);
            // The writer is flushed but not closed; the caller owns it.
            writer.flush();
        }
    }

}
