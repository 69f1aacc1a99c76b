package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;
import java.lang.reflect.Modifier;

/**
 * Abstracts the details of the basic property save API for PropertySaveModels
 */
public class PropertySaveFactory
{
    /**
     * package where all the savers should be found
     */
    private static final String pkg		= "com.klg.jclass.chart.property";
    /**
     * tab spacing - 2 spaces
     */
    public static int tabIncrement =		2;
    
    /**
     * Get the package which contains the  classes created with this class.
     *
     * @return		the default package
     */
    public static String getPackage()
    {
	return pkg;
    }
    
    /**
     * Create a property saver for the object <code>c</code> looking for default Object <code>def</code> using
     * the default PropertyPersistor, namely the JCHTMLStringPersistor. 
     * <br> This method will return null if any parameter is null.
     *
     * @param c		The object to be saved
     * @param def	The object who's property values represent the default property values of the object
     * @return		A PropertySaveModel representing the object <code>c</code> with default <code>def</code> or null
     * @see #save
     * @see JCHTMLStringPersistor
     */
    public static PropertySaveModel makeSaver(Object c, Object def)
    {
	PropertyPersistorModel ppm = new JCHTMLStringPersistor(null);
	return makeSaver(c, def, ppm);
    }

    /**
     * Create a property saver for the object <code>c</code> looking for default Object <code>def</code> using
     * the PropertyPersistorModel <code>prop</code>.
     * <br> This method will return null if any parameter is null.
     *
     * @param c		The object to be saved
     * @param def	The object who's property values represent the default property values of the object
     * @param prop	The PropertyPersistorModel with information concerning the package and directory of the property saver
     * @return		A PropertySaveModel representing the object <code>c</code> with default <code>def</code> or null
     * @see #save
     * @see #getPackage
     */
    static public PropertySaveModel makeSaver(Object c, Object def, PropertyPersistorModel prop)
    {
	if (c == null || def == null || prop == null) { return null; }
	
	// Only the sub-directory and type come from prop; the package is always this class's own.
	return makeSaver(c, def, getPackage(), prop.getSubDirectory(), prop.getType());
    }
   
     /**
     * Create a property saver for the object <code>c</code> looking for default Object <code>def</code> using
     * the package <code>saverPkg</code>, sub-directory <code>saverSub</code> and type <code>saverType</code>
     * <br> This method will return null if any parameter is null or class cannot be found or instantiated.
     *
     * @param c		The object to be saved
     * @param def	The object who's property values represent the default property values of the object
     * @param saverPkg	The property package
     * @param saverSub	The sub-directory
     * @param saverType The type
     * @return		A PropertySaveModel representing the object <code>c</code> with default <code>def</code> or null
     * @see #save
     * @see #getPackage
     */
    static public PropertySaveModel makeSaver(Object c, Object def, String saverPkg, String saverSub, String saverType)
    {
	// saverSub and saverType may be null; then only a concrete saver in saverPkg can be used.
	if (c == null || def == null || saverPkg == null) { return null; }
	
	Class objectClass = c.getClass();
	PropertySaveModel rval = null;
	try
	{
	    // Walks up from the runtime class and stops at the first ancestor that has a saver.
	    // Example: for class "a.b.JCAxis" it tries saverPkg + ".JCAxisPropertySave", then the same
	    // for each superclass in turn.
	    while (objectClass != null && rval == null)
	    {
		String name = objectClass.getName();
		// Drops the package. With no dot, lastIndexOf gives -1, so +1 keeps the whole name.
		String className = name.substring(name.lastIndexOf(".")+1);
		Class clz = null;		
		String prefix = saverPkg;
		String saverName = className + "PropertySave";
		// try to load them to check that we have the properties for this object. 
		// If unsuccessful then move to the parent class.
		try
		{
		    clz = Class.forName(prefix + "." + saverName);
		}
		catch (Exception e)	{ clz = null; }		
		
		// A missing saver is not an error; the superclass is tried next. A null result after
		// Object means no class had one.
		if (clz == null)
		{
		    objectClass = objectClass.getSuperclass();
		    continue;
		}
		
		int modifier = clz.getModifiers();
		// An abstract base saver needs a format subclass, e.g. saverPkg +
		// ".html.JCAxisHTMLPropertySave" for type "HTML". If that is missing, the search ends with
		// null instead of moving on to the superclass.
		if (Modifier.isAbstract(modifier))
		{
		    clz = null;
		    if (saverSub != null && saverType != null)
		    {
			prefix = saverPkg + "." + saverSub;
			saverName = className + saverType + "PropertySave";
			try
			{
			    clz = Class.forName(prefix + "." + saverName);
			}
			catch (Exception e)	{ clz = null; }			
		    }
		    // no html class found.
		    if (clz == null) { return null; }
		}
		// now create object now that we have the right class definition.
		rval = (PropertySaveModel)clz.newInstance();
		rval.setSource(c);
		rval.setDefault(def);
	    }
	}
	catch (Exception e)
	{
	    // A failure to instantiate, a class that is not a PropertySaveModel, or an exception from
	    // setSource or setDefault all give null rather than an exception.
	    rval = null;
	}
	return rval;
    }
    
    /**
     * Save the properties of the object <code>c</code> using the PropertyPersistorModel <code>prop</code>.
     * The properties are saved relative to the tag/heading <code>tag</code>.
     *
     * @param prop	The PropertyPersistorModel used in saving and  in creating the PropertySaveModel
     * @param c		The object to be saved
     * @param def	The object who's property values represent the default property values of the object
     * @param tag	A string used as a sub-tag when writing any properties.
     * @param tab	The offset for writing tab characters into the streams.
     * @see #makeSaver
     * @see PropertySaveModel#saveProperties
     */
    static public void save(PropertyPersistorModel prop, Object c, Object def, String tag, int tab)
    {
	if (c == null) { return; }
	
	// prop is used before any null check, so it must not be null. A null def passes through and
	// gives a null saver, so nothing is written.
	PropertySaveModel plm = makeSaver(c, def, getPackage(), prop.getSubDirectory(), prop.getType());
	if (plm == null) { return; }
	// Child properties go one tabIncrement deeper than the caller, e.g. tab 4 writes at 6.
	plm.saveProperties(prop, tag, tab+tabIncrement);	
    }

    /**
     * Check all the available properties of the object <code>c</code> using the PropertyPersistorModel <code>prop</code>.
     *
     * @param prop	The PropertyPersistorModel used in checking and in creating the PropertySaveModel
     * @param c		The object to be saved
     * @param def	The object who's property values represent the default property values of the object
     * @see #makeSaver
     * @see PropertySaveModel#checkProperties
     */
    static public boolean check(PropertyPersistorModel prop, Object c, Object def)
    {
	if (c == null || def == null) { return false; }
	
	// Returns false when there is nothing to check or no saver is found.
	PropertySaveModel plm = makeSaver(c, def, getPackage(), prop.getSubDirectory(), prop.getType());
	if (plm != null)
	{
	    return plm.checkProperties(prop);	
	}
	return false;
    }

    /**
     * Update the individual properties of the object <code>c</code> on the PropertyPersistorModel <code>prop</code>.
     * after a property has been set on the chart.
     *
     * @param prop	The PropertyPersistorModel used in saving and  in creating the PropertyRefreshModel
     * @param c		The object to be saved
     * @param def	The object who's property values represent the default property values of the object
     * @param tag	A string used as a sub-tag when writing any properties.
     * @see #makeSaver
     * @see PropertyRefreshModel#refreshProperties
     */
    static public void refresh(PropertyPersistorModel prop, Object c, Object def, String tag)
    {
	if (c == null) { return; }
	
	PropertySaveModel plm = makeSaver(c, def, getPackage(), prop.getSubDirectory(), prop.getType());
	// Only savers that also implement PropertyRefreshModel are refreshed; others are skipped
	// without notice.
	if (plm != null && plm instanceof PropertyRefreshModel)
	{
	    ((PropertyRefreshModel)plm).refreshProperties(prop, tag);	
	}
    }

    /**
     * Debug main method
     * @param args are not processed
     */
    public static void main(String[] args)
    {
	JCChart chart = null;
	// Reads test.html from the working directory, shows the chart, and writes it back to
	// test.new.html.
	try { chart = JCChartFactory.makeChartFromFile("test.html", "chart", 0); }
	catch (Exception e) { e.printStackTrace(); return; }
	
	chart.setPreferredSize(new Dimension(700, 700));
	JCExitFrame f = new JCExitFrame("Test");
	f.getContentPane().add(chart);
	f.pack();
	f.show();
	
	try { JCChartFactory.saveChartToFile(chart, "test.new.html", 0, 1, null); }
	catch(Exception e) { e.printStackTrace(); }
    }
    
}
