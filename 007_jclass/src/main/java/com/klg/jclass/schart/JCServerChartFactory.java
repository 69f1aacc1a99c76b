/*
 * Builds server charts from servlet input. The bean path introspects ServerChart, matches request
 * parameter names to property names, converts each string value to the property's type, and calls
 * the setter. The other paths each create a JCServerChart, name it with the given path, wrap the
 * source (a property file, the request, or a string) in an accessor, and load it through a loader
 * chosen by PropertyLoadFactory. Overloads without a ServletContext pass null for it.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.applet.PropertyLoadModel;
import com.klg.jclass.schart.beans.ServerChart;
import com.klg.jclass.schart.param.JCServletAccessor;
import com.klg.jclass.schart.param.JCServletFileAccessor;
import com.klg.jclass.schart.param.JCServletStringAccessor;
import com.klg.jclass.schart.param.PropertyLoadFactory;

public class JCServerChartFactory{

    /**
     * Build a ServerChart bean from the parameters of a servlet request.
     * Each parameter whose name matches a bean property sets that property.
     */
    public static ServerChart makeServerChartBeanFromServletRequest (javax.servlet.ServletRequest req){
        return makeServerChartBeanFromServletRequest(req, null);
    }

    /**
     * Build a ServerChart bean from the parameters of a servlet request.
     * Each parameter whose name matches a bean property sets that property.
     */
    public static ServerChart makeServerChartBeanFromServletRequest (javax.servlet.ServletRequest req, javax.servlet.ServletContext sc){
        ServerChart c=new ServerChart(sc);
        java.beans.BeanInfo bi=null;

        try {
            // If introspection fails, bi stays null and the bean is returned with no request
            // values applied.
            bi=java.beans.Introspector.getBeanInfo (c.getClass());
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(bi!=null){
            java.beans.PropertyDescriptor [] pd=bi.getPropertyDescriptors();

            // Parameter names must equal property names exactly, case included. getParameter
            // returns only the first value of a repeated parameter.
            for(java.util.Enumeration e=req.getParameterNames(); e.hasMoreElements();){
                String pname=(String)e.nextElement();
                String pval=req.getParameter (pname);

                for(int i=0; i<pd.length; i++){
                    if(pname.equals (pd[i].getName())){
                        // The name of the declared property type selects the conversion. Only
                        // String and the primitive names int, boolean, double and float are
                        // converted.
                        Class propType=pd[i].getPropertyType();
                        String type=propType.getName();

                        // For any other type params[0] stays null and the setter is invoked with
                        // null; an exception from that call is printed and the parameter is
                        // skipped.
                        Object [] params=new Object[1];

                        try {
                            if(type.equals ("java.lang.String")){
                                params[0]=pval;
                            } else if(type.equals ("int")){
                                // A value that does not parse skips this parameter. For boolean,
                                // anything other than "true" in any case gives false.
                                params[0]=new Integer(pval);
                            } else if(type.equals ("boolean")){
                                params[0]=new Boolean(pval);
                            } else if(type.equals ("double")){
                                params[0]=new Double(pval);
                            } else if(type.equals ("float")){
                                params[0]=new Float(pval);
                            }
                        } catch(NumberFormatException ex) {
                            ex.printStackTrace();
                            // Leaves the descriptor loop without calling the setter and moves on
                            // to the next parameter.
                            break;
                        }

                        // A read-only property yields a null method here; the exception from
                        // invoking it is caught and printed below.
                        java.lang.reflect.Method m=pd[i].getWriteMethod();
                        try {
                            m.invoke (c, params);
                        } catch(Exception ex) {
                            ex.printStackTrace();
                        }

                        // Property names are unique within the BeanInfo, so the scan stops at the
                        // first match.
                        break;
                    }
                }
            }
        }

        return c;
    }

    public static JCServerChart makeServerChartFromFile (String file, String path){
        return makeServerChartFromFile (file, null, path);
    }

    public static JCServerChart makeServerChartFromFile (String file, javax.servlet.ServletContext sc, String path){
        // The chart is named with path before any properties are loaded.
        JCServerChart c=new JCServerChart();
        c.setName (path);

        JCServletFileAccessor propertyFile=new JCServletFileAccessor(file, sc, c);

        PropertyLoadModel loader=PropertyLoadFactory.makeLoader(c);

        loader.loadProperties (propertyFile, null);

        return c;
    }

    public static JCServerChart makeServerChartFromServletRequest (javax.servlet.ServletRequest req, String path){
        return makeServerChartFromServletRequest (req, null, path);
    }

    /**
     * Reads the request through JCServletAccessor and the property loader, rather than through
     * bean introspection as the ServerChart factory does.
     */
    public static JCServerChart makeServerChartFromServletRequest (javax.servlet.ServletRequest req, javax.servlet.ServletContext sc, String path){
        JCServerChart c=new JCServerChart();
        c.setName (path);

        JCServletAccessor propertyFile=new JCServletAccessor(req, sc, c);

        PropertyLoadModel loader=PropertyLoadFactory.makeLoader(c);

        loader.loadProperties (propertyFile, null);

        return c;
    }

    public static JCServerChart makeServerChartFromString (String str, String path){
        return makeServerChartFromString (str, null, path);
    }

    public static JCServerChart makeServerChartFromString (String str, javax.servlet.ServletContext sc, String path){
        JCServerChart c=new JCServerChart();
        c.setName (path);

        // The same flow as the file path, but the properties come from str.
        JCServletStringAccessor ssa=new JCServletStringAccessor(str, sc, c);

        PropertyLoadModel loader=PropertyLoadFactory.makeLoader(c);

        loader.loadProperties (ssa, null);

        return c;
    }
}
