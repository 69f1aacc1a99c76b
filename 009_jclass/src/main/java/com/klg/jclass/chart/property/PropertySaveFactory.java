/*
 * Finds a PropertySaveModel for an object by class-name convention and reflection, walking up the
 * superclass chain, and gives it both the object and a default to compare against. save, check and
 * refresh build a fresh saver on each call, using the persistor's subdirectory and type. main
 * reads a chart from a file, shows it and writes it back out.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;

public class PropertySaveFactory {

private static final String pkg = "com.klg.jclass.chart.property";
/**
 * This is the indent step savers add for nested blocks; it is mutable and shared by every save.
 */
public static int tabIncrement = 2;

public static String getPackage() {
  return(pkg);
}

/**
 * The persistor built here only supplies the subdirectory and type for the lookup.
 */
public static PropertySaveModel makeSaver(Object c, Object def) {
  PropertyPersistorModel ppm = new JCHTMLStringPersistor(null);
  return(makeSaver(c,def,ppm));
}

public static PropertySaveModel makeSaver(Object c, Object def, PropertyPersistorModel prop) {
  if(c == null || def == null || prop == null)
    return(null);
  return(makeSaver(c,def,pkg,prop.getSubDirectory(),prop.getType()));
}

/**
 * The naming and search match PropertyLoadFactory.makeLoader, but with a "PropertySave" suffix,
 * and the default must also be non-null.
 */
public static PropertySaveModel makeSaver(Object c, Object def, String saverPkg, String saverSub, String saverType) {
  if(c == null || def == null || saverPkg == null)
    return(null);
  Class objectClass = c.getClass();
  PropertySaveModel rval = null;
  try {
  while(objectClass != null && rval == null) {
    String name = objectClass.getName();
    String className = name.substring(name.lastIndexOf(".")+1);
    Class clz = null;
    String prefix = null;
    String saverName = null;
  
    // First we try the subtype
    if(saverSub != null && saverType != null) {
      prefix = saverPkg + "." + saverSub;
      saverName = className + saverType + "PropertySave";
      try {
        clz = Class.forName(prefix+"."+saverName);
      } catch(Exception e) {
        clz = null;
      }
    }

    // Otherwise, we take the normal
    if(clz == null) {
      prefix = saverPkg;
      saverName = className + "PropertySave";
      try {
        clz = Class.forName(prefix+"."+saverName);
      } catch(Exception e) {
        clz = null;
      }
    }

    if(clz != null) {
      // setSource and setDefault must both be called, since savers such as PlotAreaPropertySave
      // refuse to write without both.
      rval = (PropertySaveModel)(clz.newInstance());
      rval.setSource(c);
      rval.setDefault(def);
    } else {
      objectClass = objectClass.getSuperclass();
    }
  } } catch(Exception e) {
    rval = null;
  }
  return(rval);
}

/**
 * The saver gets tab plus one tabIncrement, so tab 4 becomes 6 with the step of 2. A null def
 * yields no saver, so nothing is written. A null prop throws at getSubDirectory.
 */
public static void save(PropertyPersistorModel prop, Object c, Object def, String tag, int tab) {
  if(c == null)
    return;
  PropertySaveModel plm = makeSaver(c,def,pkg,prop.getSubDirectory(),prop.getType());
  if(plm != null)
    plm.saveProperties(prop,tag,tab+tabIncrement);
}

/**
 * Returns false when no saver class is found, as well as when nothing differs.
 */
public static boolean check(PropertyPersistorModel prop, Object c, Object def) {
  if(c == null || def == null)
    return(false);
  PropertySaveModel plm = makeSaver(c,def,pkg,prop.getSubDirectory(),prop.getType());
  if(plm != null)
    return(plm.checkProperties(prop));
  return(false);
}

/**
 * Only savers that also implement PropertyRefreshModel do anything here; other savers are skipped
 * without notice.
 */
public static void refresh(PropertyPersistorModel prop, Object c, Object def, String tag) {
  if(c == null)
    return;
  PropertySaveModel plm = makeSaver(c,def,pkg,prop.getSubDirectory(),prop.getType());
  if(plm != null && plm instanceof PropertyRefreshModel)
    ((PropertyRefreshModel)plm).refreshProperties(prop,tag);
}

public static void main(String[] args) {
  JCChart chart = null;
  try {
    // Reads "test.html" from the working directory under the tag "chart", and stops if loading
    // fails.
    chart = JCChartFactory.makeChartFromFile("test.html","chart",0);
  } catch(Exception e) {
    e.printStackTrace();
    return;
  }
  chart.setPreferredSize(new Dimension(700,700));
  JCExitFrame f = new JCExitFrame("Test");
  f.getContentPane().add(chart);
  f.pack();
  f.show();
  try {
    // The chart is written to "test.new.html" right after the frame is shown; a failure only
    // prints a stack trace.
    JCChartFactory.saveChartToFile(chart,"test.new.html",0,1,null);
  } catch(Exception e) {
    e.printStackTrace();
  }
}

}
