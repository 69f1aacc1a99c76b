package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.JCChartBundle;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Utility methods for the ChartData model.
 */
public class ChartDataSourceUtil {

    /**
     * The defaults 32 to 126 cover printable ASCII; every character outside this range is written
     * as "&#n;".
     */
    private static int lowCharacterBound = 32;
    private static int highCharacterBound = 126;

    /**
     * Sets the lower and upper character bounds used when output
     * of data to a stream is requested.  ASCII characters
     * less than the lower bound or greater than the upper bound
     * will be quoted using XML-style character descriptors.
     *
     * @param lower an integer from 0 to 65535
     * @param higher an integer from lower to 65535
     */
    public static void setCharacterBounds(int lower, int higher){
        // Only lower >= 0 and lower <= higher are enforced; there is no check on the upper limit.
        if (lower > higher || lower < 0){
            throw new IllegalArgumentException("Illegal bounds - " +
                "lower:" + lower + " higher:" + higher);
        }
        lowCharacterBound=lower;
        highCharacterBound=higher;
    }

    /**
     * Returns the lower character bound.
     */
    public static int getLowCharacterBound() {
        return lowCharacterBound;
    }

    /**
     * Returns the higher character bound.
     */
    public static int getHighCharacterBound() {
        return highCharacterBound;
    }


    /**
     * Generates an X values series of the given length.
     *
     * @param length The length of the series to be generated
     * from 0 to length -1
     * @return 2 dimensional double array
     */
    public static double [][] generateSingleXSeries(int length)
    {
        double [][] x = new double [1] [length];
        for(int i=0; i < x[0].length ; i++)
            x[0][i] = (double)i;
        return x ;
    }

    /**
     * Generates an X values series for the given Y series.
     *
     * @param y 2 dimensional double array of Y series values for 
     * which x values must be generated.
     * @return 2 dimensional double array of generated X values.
     */
    public static double [][] generateMultipleXSeries(double[][] y)
    {
        // y.length can never be negative, so only a null array returns null. An empty array gives
        // an empty result.
        if(y == null || y.length < 0) {
            return null;
        }

        double [][] x=new double[y.length][];

        for(int i=0 ; i<x.length ; i++) {
            x[i]  = new double[y[i].length];
            for(int j=0; j< y[i].length ; j++) {
                x[i][j] = (double)j;
            }
        }

        return x;
    }

    /**
     * Builds a string from the given ChartDataModel which
     * can be written out to a stream.  Labels and the 
     * Data Source name will be escaped by default.
     */
    public static String buildDataSourceString(ChartDataModel src) {
        return buildDataSourceString(src,true);
    }

    /**
     * Builds a string from the given ChartDataModel which
     * can be written out to a stream.
     * @param src ChartDataModel to use as the source of the data.
     * @param doExpand a boolean indicating whether the labels and data Source name
     * should be escaped using expandText.
     */
    public static String buildDataSourceString(ChartDataModel src,
            boolean doExpand){

        // A null model or a model with no series produces "", so nothing is written.
        if(src == null || src.getNumSeries() <= 0) {
            return "";
        }
         
        int numSeries = src.getNumSeries();

        String [] pointLabels = null;
        String [] seriesLabels = null;
        String name = null;
         
        if(src instanceof LabelledChartDataModel){
            LabelledChartDataModel lsrc = (LabelledChartDataModel)src;
            pointLabels = lsrc.getPointLabels();    
            seriesLabels = lsrc.getSeriesLabels();
            name = lsrc.getDataSourceName();
        }

        boolean cvtHoles = false;
        double holeValue = Double.MAX_VALUE;

        if (src instanceof HoleValueChartDataModel) {
            holeValue =
                    ((HoleValueChartDataModel)
                            src).getHoleValue();
            cvtHoles = true;
        }

        double[][] xvalues = new double[numSeries][];
        double[][] yvalues = new double[numSeries][];
        
        for(int i = 0; i < numSeries ; i++){
            double [] temp = src.getXSeries(i);
            // A series whose X is the same array object as series 0 keeps a null slot. Separate
            // copies of equal values still count as different.
            if(i == 0 || temp != xvalues[0]) {
                xvalues[i] = temp;
            }
            yvalues[i] = src.getYSeries(i);
        } 

        // If every later series shares series 0's X and has as many Y points as series 0,
        // all series are written in ARRAY format using series 0's X.
        boolean sharedX = xvalues.length > 1;
        for(int i = 1; sharedX && i < xvalues.length; i++) {
            if(xvalues[i] != null || yvalues[i].length != yvalues[0].length) {
                sharedX = false;
            }
        }
        if(sharedX) {
            double [] temp = xvalues[0];
            xvalues = new double [1][];
            xvalues[0] = temp;
        }

        StringBuffer s = new StringBuffer();

        if(xvalues.length == 1){
            //ARRAY
            int rows    = yvalues.length;
            // The column count comes from Y series 0, which every Y series matches in ARRAY format.
            int columns = yvalues[0].length;
            s.append(commentLine1);
            s.append(commentLine2);
            s.append(commentLine3);
            s.append(commentLine4);
            s.append("ARRAY ");

            if (name!=null){
                String n = doExpand ? 
                        expandText(name):name;  
                
                s.append(QUOTE + n + QUOTE + BLANK);
            } else {
                s.append("'' ");
            }

            s.append(rows + " " + columns +  " " + NL);
            
            // The HOLE line appears only when the source declares a hole value other than
            // Double.MAX_VALUE.
            if(cvtHoles && holeValue != Double.MAX_VALUE) {
                s.append("HOLE "+holeValue + NL);
            }
            
            writePointLabels(pointLabels,s,false,doExpand);
            // The empty label in front of the X row lines it up with the series-label column of
            // the Y rows.
            s.append("'' ");
            for (int k = 0; k < columns ; k++ ){
                s.append((xvalues[0] != null ? xvalues[0][k] : k) + " ");
            }

            s.append(NL);

            for(int i = 0 ; i < rows ; i++){
                if(seriesLabels!=null && 
                        i < seriesLabels.length && 
                        seriesLabels[i] != null)
                {
                    String label = doExpand ?
                            expandText(seriesLabels[i]):seriesLabels[i];

                    s.append(QUOTE + label + QUOTE + BLANK);
                } else {
                    s.append("'' ");
                }

                for(int j = 0; j < columns; j++){
                    // Matching is exact equality, so a point equal to Double.MAX_VALUE is written
                    // as HOLE even when no HOLE line was emitted.
                    if(cvtHoles && yvalues[i][j] == holeValue) {
                        s.append("HOLE ");
                    } else {
                        s.append(yvalues[i][j] + " ");
                    }
                }
                s.append(NL);
            }

            s.append(NL);
        } else {
            //GENERAL
            s.append("GENERAL ");
            if (name!=null){
                // In GENERAL format the name is escaped with expandText when doExpand is true.
                String n = doExpand ? expandText(name):name;
                s.append(QUOTE + n + QUOTE + BLANK);
            } else {
                s.append("'' ");
            }
            s.append(yvalues.length+ " ");

            // The width is the longest Y series; null series are skipped.
            int max = 0;

            for(int i = 0; i < yvalues.length; i++) {
                if(yvalues[i] != null && (yvalues[i].length > max)) {
                    max = yvalues[i].length;
                }
            }

            s.append(max+ NL);

            if(cvtHoles && holeValue != Double.MAX_VALUE) {
                s.append("HOLE "+holeValue + NL);
            }

            // Point labels get a LABELS keyword only in GENERAL format. In both formats the line
            // is skipped unless at least one label is non-empty.
            writePointLabels(pointLabels,s,true,doExpand);

            for (int sr = 0; sr < yvalues.length ; sr++){
                if(seriesLabels!=null && 
                        sr < seriesLabels.length && 
                        seriesLabels[sr] != null)
                {
                    String label = doExpand ? 
                            expandText(seriesLabels[sr]):seriesLabels[sr];
                    s.append(QUOTE + label + QUOTE + BLANK);
                } else {
                    s.append("'' ");
                }

                if(yvalues[sr] != null && yvalues[sr].length > 0) {
                    s.append(yvalues[sr].length + NL);

                    StringBuffer x = new StringBuffer();
                    StringBuffer y = new StringBuffer();
                    double[] xs = xvalues[sr] != null ? xvalues[sr] : src.getXSeries(sr);

                    /* protect against bogus data - when xvalues.length
                     * < yvalues.length
                     */
                    for(int i = 0 ; i < yvalues[sr].length ; i++){
                        // Missing X values fall back to the point index. Example: X {5, 6} with
                        // four Y points writes "5.0 6.0 2 3".
                        if(xs != null && i < xs.length) {
                            x.append(xs[i] + " ");
                        } else {
                            x.append(i + " ");
                        }
                        
                        if(cvtHoles && yvalues[sr][i] == holeValue) {
                            y.append("HOLE ");
                        } else {
                            y.append(yvalues[sr][i] + " ");
                        }
                    }
                    s.append(x + NL);  /* Format: all X's */
                    s.append(y + NL);  /* Format: all Y's */
                } else {
                    // A null or empty Y series is written as a count of 0 with no X or Y lines.
                    s.append("0" + NL);
                }
            }
        }
        return s.toString();
    }

    /**
     * Checks the point labels to see if one of them is non-null and non-empty.
     * @param pointLabels the array of point labels to check.
     */

    public static boolean checkPointLabels(String[] pointLabels){

        boolean pointLabelFound = false;

        if(pointLabels != null){
            for(int i = 0; i < pointLabels.length; i++){
                if(pointLabels[i] != null && pointLabels[i].length() > 0){
                    pointLabelFound = true;
                    break;
                }
            }
        }
        return pointLabelFound;
    }

    private static void writePointLabels(String[] pointLabels,
            StringBuffer s, boolean writeLabelString, boolean doExpand){

        // A labels array that is null, or holds only null or "" entries, writes nothing, not even
        // a newline.
        if(checkPointLabels(pointLabels)){
            if(writeLabelString){
                s.append("LABELS ");
            }    
            for(int i =0 ;i < pointLabels.length ; i++){
                if(pointLabels[i] != null){
                    String label = doExpand?
                            expandText(pointLabels[i]):pointLabels[i];
                    s.append(QUOTE + label + QUOTE + BLANK);
                }
                else{
                    s.append("'' ");
                }
            }
            s.append(NL);
        }
    }
    /**
     * Writes the contents of the ChartDataModel to the given
     * filename.
     * @param src the ChartDataModel source.
     * @param fileName the name of the file to write the contents to.
     * @param doExpand a boolean value indicating whether the labels 
     * and the data source name should be escaped using expandText.
     */
    public static void writeDataSource(ChartDataModel src, 
            String fileName, boolean doExpand) 
            throws IOException {

        if(src == null || src.getNumSeries() <= 0 ||fileName == null) {
            return;
        }

        FileOutputStream fos = null;

        // A failed open is printed to standard output and then passed on to the caller.
        try {
            fos = new FileOutputStream(fileName);
        } catch (IOException e) {
            System.out.println("Cannot open filename:" + fileName);
            e.printStackTrace();
            throw e;
        }

        try {
            writeDataSource(src, fos,doExpand);
        } finally {
            fos.close();
        }
    }

    /**
     * Writes the contents of the ChartDataModel to the given
     * OutputStream.
     * @param src the ChartDataModel source.
     * @param os the stream to write the contents to.
     * @param doExpand a boolean value indicating whether the labels 
     * and the data source name should be escaped using expandText.
     */
    public static void writeDataSource(ChartDataModel src, 
            OutputStream os,boolean doExpand) throws IOException {

        if(src == null || src.getNumSeries() <= 0 || os == null) {
            return;
        }

        DataOutputStream out = null;

        if( os instanceof DataOutputStream ){
            out = (DataOutputStream)os;
        } else {
            // The stream is wrapped but never flushed or closed here; closing it is left to the
            // caller.
            out = new DataOutputStream(os);
        }

        if(out == null) {
            return;
        }

        String s = buildDataSourceString(src,doExpand);

        if(s != null) {
            // getBytes uses the platform default charset. Characters outside the bounds were
            // already turned into "&#n;" when doExpand is true.
            out.write(s.getBytes());
        }

    }

    /**
     * Converts all characters that aren't between
     * the low and high character bounds to the 
     * XML-like escape sequence &#xxx;
     * 
     * @param s the string to process
     * @return the processed string
     */
	public static String expandText(String s) {
            if(s == null) {
                return null;
            }

            String intString;
            StringBuffer sb = new StringBuffer(s);
            StringBuffer sbNew;
            // The loop walks backwards so that replacing one character with a longer sequence
            // never shifts positions still to be examined. Example with the default bounds: "é"
            // (233) becomes "&#233;".
            for (int i=sb.length()-1; i>=0; i--) {
                char ch = sb.charAt(i);
                int  c  = ch;
                if (c<lowCharacterBound || c>highCharacterBound) {
                    intString = Integer.toString(c);
                    sbNew = new StringBuffer("&#");
                    sbNew.append(intString);
                    sbNew.append(";");
                    sb.replace(i, i+1, sbNew.toString());
                }
            }
            return sb.toString();
	}

   
    /**
     * Converts all XML-escaped character sequences 
     * of the form &#xxx; to the corresponding
     * character represented.
     *
     * @param s the string to process
     * @return returns the processed string
     */
	public static String processText(String s)
        {
            if(s == null) {
                return null;
            }

            StringBuffer sb = new StringBuffer(s);
            char ch;
            // The loop stops one short of the end because a match needs both '&' and '#'.
            for (int i=0; i<sb.length()-1; i++) {
                if (sb.charAt(i) == '&' &&
                        sb.charAt(i+1) == '#') {
                    int j = i+2;
                    boolean found = false;
                    StringBuffer sbDigit = new StringBuffer();
                    // Only decimal digits are read. A missing ';', a non-digit or "&#;" leaves the
                    // text unchanged.
                    while(sb.length() > j) {
                        ch = sb.charAt(j);

                        if(ch == ';') {
                            if(sbDigit.length() > 0) {
                                found = true;
                            }
                            break;
                        } else {
                            if (Character.isDigit(ch)) {
                                sbDigit.append(ch);
                                j++;
                            } else {
                                break;
                            }
                        }
                    }

                    if(found) {
                        String digit = sb.substring(i+2, j);
                        // A digit run too large for an int makes Integer.valueOf throw
                        // NumberFormatException. Values above 65535 are cut down by the char cast.
                        int c = Integer.valueOf(digit).intValue();
                        // Removes "#digits;" and then overwrites the '&' with the decoded
                        // character. Example: "A&#66;C" becomes "ABC".
                        sb.delete(i+1,j+1);
                        sb.setCharAt(i,(char)c);
                    }
                }
            }
            return sb.toString();
	}

    // constants
    private static final String QUOTE   = "'";
    private static final String NL      = "\n";
    private static final String BLANK   = " ";
    private static final String COMMENT = "#";

    // comments for output format
    private static final String commentLine1 = COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key167") + NL;
    private static final String commentLine2 = COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key168") + NL;
    private static final String commentLine3 = COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key169") + NL;
    private static final String commentLine4 = COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key170") + NL;
}
