/*
 * Collects chart properties as HTML PARAM tags in a StringBuffer, in the same format as
 * JCHTMLFilePersistor, and returns the text through getParamString. Null values are skipped, and
 * nothing is appended while the buffer is null.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.JCStringPersistor;

public class JCHTMLStringPersistor extends JCStringPersistor {

    public JCHTMLStringPersistor(Object sr) {
        super(sr);
    }

    public JCHTMLStringPersistor(StringBuffer sb,Object sr) {
        super(sb,sr);
    }

    public String getType() {
        return "HTML";
    }

    public String getSubDirectory() {
        return "html";
    }

    public void writeProperty(String name,String property,int tab,Object value) {

        if (sb == null) {
            return;
        }

        if (value == null) {
            return;
        }

        sb.append("<PARAM NAME=\"");
        sb.append(name);
        // Name and property are joined with no separator, and tab is ignored.
        sb.append(property);
        sb.append("\" VALUE=\"");
        sb.append(value.toString());
        sb.append("\">\n");
    }

    public int writeBegin(String name,int tab) {
        return tab;
    }

    public void writeEnd(String name, int tab, boolean newLine, boolean partial){
    }

    public void writeString(String s,int tab) {
        if (sb != null) { sb.append(s); }
    }

    public String getParamString() {
        // Unlike the write methods, this does not check sb for null.
        return sb.toString();
    }
    public String expandText(String s) {
        return ChartDataSourceUtil.expandText(s);
    }


}
