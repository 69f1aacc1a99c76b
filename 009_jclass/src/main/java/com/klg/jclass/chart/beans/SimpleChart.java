/*
 * Keeps a single data string for a chart and turns it into a data source for data view 0. setData
 * first makes sure view 0 exists and then chooses the source type from the text: a URL source, a
 * string specification or a file name. Any failure while building the source leaves view 0 with no
 * data source. The raw string is always kept for getData.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.data.JCDefaultDataSource;

public class SimpleChart extends BaseChart {
    protected String data;

    public SimpleChart () {
        super ();
        // Starts the chart with the string built by a default data source, so it shows data as
        // soon as it is created.
        setData (new JCDefaultDataSource().buildDataSourceString());
    }
    public String getData () {
        // Replaces a null string with an empty one, so getData never returns null.
        if (data == null)
            data = new String("");
        return data;
    }
    public void setData (String s) {
        // Creates view 0 on demand, so the getDataView(0) calls below always have a view to use.
        if (this.getDataView(0) == null) {
            this.setDataView (0, new ChartDataView());
        }
        if (s != null && !s.equals(""))
        {
            // is it a URL?
            if (s.indexOf("http") != -1) 
            {
                // Any text containing "http", anywhere in it, is treated as a URL.
                try {
                    this.getDataView(0).setDataSource (
                        new com.klg.jclass.chart.data.JCURLDataSource (s));
                } catch (Exception e) {
                    // A source that fails to build leaves the view with no data rather than the
                    // previous source.
                    this.getDataView(0).setDataSource (null);
                }
            }
            else    // is it specifications or a file?
            {
                String testString = s.toLowerCase();
                // A string holding the word "array" or "general" followed by
                // whitespace is taken as a data specification, anything else
                // as a file name.
                int pos = -1;
                // For example, "Array 2 3" lowers to "array 2 3", pos is 0 and index 5 holds a
                // space, so it is a specification; in "myarray.dat", index 7 holds '.', so it is
                // read as a file name. Only the first "array" is checked, and "general" is tried
                // only when "array" does not appear at all.
                if ((pos = testString.indexOf("array")) >= 0) {
                    if (testString.length() == pos + 5 || !Character.isWhitespace(testString.charAt(pos+5)))
                        pos = -1;
                } else if ((pos = testString.indexOf("general")) >= 0) {
                    if (testString.length() == pos + 7 || !Character.isWhitespace(testString.charAt(pos+7)))
                        pos = -1;
                }
                if (pos != -1) {
                    try {
                        this.getDataView(0).setDataSource (
                            new com.klg.jclass.chart.data.JCStringDataSource (s));
                    } catch (Exception e) {
                        this.getDataView(0).setDataSource (null);
                    }                                     
                } else {
                    try {
                        this.getDataView(0).setDataSource (
                            new com.klg.jclass.chart.data.JCFileDataSource (s));
                    } catch (Exception e) {
                        this.getDataView(0).setDataSource (null);
                    }
                }
            }                        
        }
        else
        {
            // Null or empty text replaces view 0 with a fresh, empty view.
            this.setDataView (0, new ChartDataView());
        }
        // The text is stored even when building its source failed, so getData returns what was
        // last set.
        data = s;
    }
}
