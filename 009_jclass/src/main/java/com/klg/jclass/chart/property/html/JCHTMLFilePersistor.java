/*
 * Writes chart properties to a file or output stream as HTML PARAM tags, one line per property.
 * Begin and end markers produce nothing, so the output is a flat list of tags, and null values are
 * skipped.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.JCFilePersistor;

import java.io.IOException;
import java.io.OutputStream;

public class JCHTMLFilePersistor extends JCFilePersistor {

    public JCHTMLFilePersistor(String fileName,Object sr) throws IOException {
        super(fileName,sr);
    }

    public JCHTMLFilePersistor(OutputStream os,Object sr) throws IOException {
        super(os,sr);
    }

    public String getType() {
        return "HTML";
    }

    public String getSubDirectory() {
        return "html";
    }

    public void writeProperty(String name,String property,int tab,Object value) {

        if (value == null) {
            return;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("<PARAM NAME=\"");
        sb.append(name);
        // Name and property are joined with no separator, and tab is ignored. For example,
        // ("chart.", "header.text", 0, "Hi") writes <PARAM NAME="chart.header.text" VALUE="Hi">.
        sb.append(property);
        sb.append("\" VALUE=\"");
        sb.append(value.toString());
        sb.append("\">\n");
        writeString(sb.toString(),tab);
    }

    public int writeBegin(String name,int tab) {
        // Returns the tab unchanged because HTML output has no nesting.
        return tab;
    }

    public void writeEnd(String name, int tab, boolean newLine, boolean partial){
    }

    public void writeString(String s,int tab) {
        try {
            // Bytes use the platform default charset. Write failures are printed and rethrown unchecked.
            out.write(s.getBytes());
        } catch (IOException err) {
            System.out.println("Cannot write to outputstream");
            err.printStackTrace();
            throw new RuntimeException("Cannot write to outputstream", err);
        }

    }
    public String expandText(String s) {
        return ChartDataSourceUtil.expandText(s);
    }


}
