package com.klg.jclass.util.property.html;

import com.klg.jclass.util.io.HTMLTextUtil;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.property.PropertyAccessModel;

import java.applet.Applet;
import java.awt.Component;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Uses property settings originated from an html page (via applet's getParameter()).  
 *
 */

public class JCAppletAccessor implements PropertyAccessModel {

  protected Applet applet;
  protected Component component;
  protected LoadProperties loadProperties;

  /**
   * Use the supplied applet to access properties.
   * @param a The applet from which properties may be extracted.
   * @param c The calling component
   */
  public JCAppletAccessor(Applet a, Component c) {
    this.applet = a;
    this.component = c;
    // This constructor always creates its own LoadProperties. The three-argument form stores lp as
    // given, even null.
    this.loadProperties = new LoadProperties();
  }

  /**
   * Use the supplied applet and LoadProperties to access properties.
   * @param a The applet from which properties may be extracted.
   * @param c The calling component
   * @param lp The LoadProperties object to be used to retrieve properties.
   */
  public JCAppletAccessor(Applet a, Component c, LoadProperties lp) {
    this.applet = a;
    this.component = c;
    this.loadProperties = lp;
  }

  public String getType() {
    return "HTML";
  }

  public String getSubDirectory() {
    return "html";
  }

  public Applet getApplet(){
    return applet;
  }

  public void setComponent(Component component) {
     this.component = component;
  }

  public Component getComponent() {
    return component;
  }

  /**
   * No-op, because parameters are read from the applet on each getProperty call.
   */
  public void getProperties(Object o) throws IOException {;}

  public String getProperty(String name) {
      if (applet == null) {
	  return null;
      }
      // The name is passed to getParameter unchanged. If that finds nothing, the name prefixed
      // with the component's name and a dot is tried.
      String str = applet.getParameter(name);
      if (str == null && component != null){
	  String componentName = component.getName();
	  String prefixedName = componentName + "." + name;
	  str = applet.getParameter(prefixedName);
      }
      return HTMLTextUtil.processText(str);
  }

  public Object getPropertyObject(String name) {

      return getProperty(name);
  }

  /**
   * The applet's parameters are read-only here, so both setters are no-ops.
   */
  public void setProperty(String name, String value) {
  
  }
  
  public void setPropertyObject(String name, Object value) {
  }
  
  public java.net.URL getPropertyURL(String propertyName, OutputProperties outputProperties) throws MalformedURLException {

      String fileName = getProperty(propertyName+"image.fileName");

      if (fileName == null || fileName.length() == 0) {
	  fileName = getProperty(propertyName+"image");
	  if (fileName == null || fileName.length() == 0) {
	      return null;
	  }
      }
      
      if (outputProperties != null) {
	  outputProperties.setPropertyName(fileName);
	  outputProperties.setFileAccess(1);
      }

      // A non-empty file name can only come from a non-null applet, so applet is non-null here. An
      // absolute fileName replaces the document base, and a relative one resolves against it.
      URL url = this.applet.getDocumentBase();
      return new URL(url, fileName);
  }


    /**
    * This method sets the LoadProperties object to be used in a JCPropertyPersistor.
    * It is recommended that the LoadProperties object be set for any Applet that
    * uses the persistence system.
    */
    public void setLoadProperties(LoadProperties loader) {
        this.loadProperties = loader;
    }

    /**
    * This method gets the LoadProperties object set for a JCPropertyPersistor.
    */
    public LoadProperties getLoadProperties() {
        return this.loadProperties;
    }
}
