package com.klg.jclass.chart.applet;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.swing.JCExitFrame;

/**
 * A static utility class that can create and optionally
 * execute the chart property save objects that can be used to
 * persist a chart's current state.  The saver classes are looked up
 * by name, much like the loaders of PropertyLoadFactory.  Sample usage:
 * <pre>
 *        JCChart chart = new JCChart();
 *   
 *	 JCFilePersistor fp = new JCFilePersistor ( "file.txt" , chart);
 * 	 PropertySaveModel psm = PropertySaveFactory.makeSaver(chart,new JCChart());
 * 	 if (psm != null){
 * 	 	psm.saveProperties(fp,null);
 * 	 }
 * </pre>
 *
 * @see PropertyLoadFactory
 * 
 */
public class PropertySaveFactory{
	/**
	 * Combined with sub, this forms the default package searched for saver classes.
	 */
	private static final String pkg = "com.klg.jclass.chart.";
	private static final String sub = "applet";
	/**
	 * Unit test.
	 */
	public static void main(String[] stoopid){ 
	  JCChart chart = new JCChart();
		chart.setName("chart");
		JCFileAccessor fa = new JCFileAccessor("test.html",chart);
 	  PropertyLoadModel plm = PropertyLoadFactory.makeLoader(chart);

		plm.loadProperties(fa,null);
	  JCExitFrame ef = new JCExitFrame("Test");
		ef.getContentPane().add(chart);
		ef.pack();
		ef.show();	
    
	
	  JCFilePersistor fp = new JCFilePersistor ( "file.txt" , chart);
 	  PropertySaveModel psm = makeSaver(chart,new JCChart());
 	  if (psm != null){
 	  	psm.saveProperties(fp,null);
 	  }
	}
	/**
	 * Find and make a <code>PropertySaveModel</code> to persist
	 * object <code>o</code> looking for persistence classes in
	 * package: com.klg.jclass.chart.applet
	 */
	public static PropertySaveModel makeSaver(Object o, Object def){
		// The default lookup package is com.klg.jclass.chart.applet.
		return makeSaver(o,def,pkg+sub);
	}
	/**
	 * Find and make a <code>PropertySaveModel</code> to persist
	 * object <code>o</code> looking for persistence classes in
	 * package: <code>sub</code>
	 */
	public static PropertySaveModel makeSaver(Object o, Object def,String sub){
		if (o==null) return null;
		PropertySaveModel psm=null;
		Class cplm = null;
		Class c = o.getClass();
		String cn;
		try{
			// Walks from the object's own class up through its superclasses until a saver is
			// found. If even Object has none, c becomes null and the loop ends with null.
			while (c!=null && psm==null){
				cn = c.getName();
				// Strips the package and keeps only the simple name. A nested class keeps its '$'
				// form, e.g. "Outer$Inner".
				cn = cn.substring(cn.lastIndexOf(".")+1);
				try{
					cplm = null;
  				// For a JCChart and the default package, this looks up
  				// com.klg.jclass.chart.applet.JCChartPropertySave.
  				cplm = Class.forName(sub+"."+cn+"PropertySave");
	  		}catch (Exception ex){
					cplm=null;
		  	}
  			if (cplm!=null){ //OK, found one!
	  			psm = (PropertySaveModel)cplm.newInstance();//create it
	  			psm.setSource(o);//point it at the object
					psm.setDefault(def);
		  	}else{//try a superclass
			  	c = c.getSuperclass();
				}
			}
	   }catch(Exception ex){psm=null;}//give up
		return psm;
	}
	public static void refresh(PropertyPersistorModel ps, Object o, Object def, String beanName){
		if (o==null) return;
		PropertySaveModel psm = makeSaver(o,def);
		// Only savers that also implement PropertyRefreshModel can refresh; for any other saver
		// this does nothing.
		if (psm!=null && psm instanceof PropertyRefreshModel){
			((PropertyRefreshModel)psm).refreshProperties(ps,beanName);
		}
	}
	public static void save(PropertyPersistorModel ps, Object o, Object def, String beanName){
		if (o==null) return;
		PropertySaveModel psm = makeSaver(o,def);
		if (psm!=null){
			psm.saveProperties(ps,beanName);
		}
	}
}
