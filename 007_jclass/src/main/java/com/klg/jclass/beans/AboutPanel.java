/*
 * Shows an about page as HTML whose only variable part is a version string, which is inserted into
 * a fixed body of product and support links and handed to the pane's setText. Every constructor
 * ends in setVersion(String), and the five-part forms first join their pieces with single spaces.
 * The logo is created on the first getLogo call and cached in a transient field, so it is left out
 * of serialization and made again on the next call afterwards.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.internal.JClassInfo;
import com.klg.jclass.util.swing.JCHTMLPane;

import java.awt.Image;

public class AboutPanel extends JCHTMLPane {

    protected transient Image logo = null;

    public AboutPanel() {
        // An empty version leaves the heading followed directly by a line break.
        this("");
    }

    public AboutPanel(String version) {
        setVersion(version);
    }

    public AboutPanel(String prodName, String majVer, String minVer, 
                      String patchNum, String classifier) {
        // Example: ("A", "1", "2", "3", "b") becomes "A 1 2 3 b", and a null piece shows as the
        // text null.
        this(prodName + " " + majVer + " " + minVer + " " + patchNum + " " +
             classifier);
    }

    protected Image getLogo() {
        if (logo == null)
            logo = JClassInfo.makeKLImage(this);
        return logo;
    }

    public void setVersion(String version) {
        // The version goes in unescaped, so any markup it holds is rendered, and each call
        // rebuilds the full page text.
        setText("<html><BODY BGCOLOR=\"#DDDDDD\">"
            + "<H2>About JClass</H2>" + version + "<br>"
            + "<font size=2>For information about JClass products:"
            + "<TABLE>"
            + "<TR><TD>JClass General Info:</TD><TD><A HREF="
            + "http://www.vendor.example/software/jclass/"
            + ">http://www.vendor.example/software/jclass/</A></TD></TR>"
            + "<TR><TD>JClass Developers Forum:</TD><TD><A HREF="
            + "news://news.vendor.example/vendor.forum.jclass"
            + ">news://news.vendor.example/vendor.forum.jclass</A></TD></TR>"
            + "</TABLE>" + "<p>" + "<font size=2>"
            + "For product documentation and support:"
            + "<TABLE>"
            + "<TR><TD>Local:</TD><TD>"
            + "JCLASS_HOME/docs"
            + "</TD></TR>"
            + "<TR><TD>Online at Example Software:</TD><TD>"
            + "<A HREF="
            + "http://www.vendor.example/software/jclass/"
            + ">http://www.vendor.example/software/jclass</A>"
            + "</TD></TR>"
            + "<TR><TD>Documentation Centre:</TD><TD>" + "<A HREF=" 
            + "http://services.vendor.example/software/support/jclass/tsjclassdocumentation.html"
            + ">http://services.vendor.example/software/support/jclass/tsjclassdocumentation.html</A>"
            + "</TD></TR>"
            + "<TR><TD>Knowledge Base:</TD><TD>"
            + "<A HREF="
            + "http://services.vendor.example/cgi-bin/jcl_search.cgi"
            + ">http://services.vendor.example/cgi-bin/jcl_search.cgi</A>"
            + "</TD></TR>"
            + "</TABLE>" + "<p>"
        );
    }

    public void setVersion(String prodName, String majVer, String minVer,
                           String patchNum, String classifier) {
        setVersion(prodName + " " + majVer + " " + minVer + " " + patchNum + " " +
                   classifier);
    }
}
