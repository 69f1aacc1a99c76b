/*
 * Adds a text imageURL bean property to a graph: the setter trims the text, with null becoming
 * empty, keeps it for the getter, and sets the image only when the text contains a colon and
 * parses as a URL, otherwise clearing it.
 */
package com.klg.jclass.gauge.beans;

import com.klg.jclass.gauge.graph.JCGraph;

import java.awt.Image;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class Graph extends JCGraph implements Serializable {

    protected String imageURL;
    public  void setImageURL(String url) {
        url = (url == null) ? "" : url.trim();
        imageURL = url;
        URL tempURL = null;
        if (url.length() > 0 && url.indexOf(':') > -1) {
            try {
                tempURL = new URL(url);
            }
            catch (MalformedURLException e) {}
        }
        if (tempURL != null) {
            setImage(tempURL);
        }
        else {
            setImage((Image)null);
        }
   }


   public  String getImageURL() {
        return imageURL;
   }

}
