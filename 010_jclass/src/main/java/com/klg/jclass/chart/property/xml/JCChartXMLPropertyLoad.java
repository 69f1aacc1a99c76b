/*
 * Loads chart properties and then runs external classes named in those properties against the
 * chart. A "lastExternalJavaCodeIndex" property sets how many indexed entries to look at. Each
 * entry that names a class is loaded, instantiated with its no-argument constructor, and passed
 * the chart, its own userData string and the load properties' user object.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.property.JCChartPropertyLoad;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.property.PropertyAccessModel;

public class JCChartXMLPropertyLoad extends JCChartPropertyLoad {

    // loads the standard properties, then any external code
    public void loadProperties(PropertyAccessModel prop, String name) throws JCIOException {
        super.loadProperties(prop, name);
        loadExternalCode(prop, name);
    }




    // loads the external code if any
    public void loadExternalCode(PropertyAccessModel prop, String name) throws JCIOException {
        if(prop == null) {
            return;
        }

        String pval = prop.getProperty("lastExternalJavaCodeIndex");
        // If the last index is absent, no external code runs.
        if (pval == null) {
            return;
        }
        // A non-numeric value makes parseInt throw NumberFormatException, which is not caught
        // here. A value of "2" scans indexes 0, 1 and 2.
        int lastCodeIndex = Integer.parseInt(pval);

        for (int i = 0; i <= lastCodeIndex; i++) {
            String externalClassName = prop.getProperty("externalJavaCode" + i + ".class");
            // Indexes without a class property are skipped, so gaps in the numbering are allowed.
            if (externalClassName != null) {
                String userData = prop.getProperty("externalJavaCode" + i + ".userData");
                callExternalCode(prop, name, externalClassName, userData);
            }
        }
    }

    /**
     * Any failure is caught below, including a bad class name, instantiation errors, a class that
     * is not an ExternalCodeHandler, and exceptions thrown by the handler itself.
     */
    public void callExternalCode(PropertyAccessModel prop, String name, String externalClassName, String userData) throws JCIOException {
        LoadProperties loadProps = prop.getLoadProperties();
        try {
            Class clazz;
            if (loadProps != null && loadProps.getResolvingClass() != null) {
                    // need to specify classloader to resolve external class
                              ClassLoader loader = loadProps.getResolvingClass().getClassLoader();
                              clazz = Class.forName(externalClassName, true, loader);
            }
            else {
                clazz = Class.forName(externalClassName);
            }
            // the class needs to implement ExternalCodeHandler
            ExternalCodeHandler codeHandler = (ExternalCodeHandler) clazz.newInstance();
            if (loadProps != null) {
                codeHandler.handle(chart, userData, loadProps.getUserObject());
            }
            else {
                codeHandler.handle(chart, userData, null);
            }
        }
        catch (Exception e) {
            // Errors are rethrown unless load properties exist and ask to ignore external resource
            // errors. An existing JCIOException is rethrown as is, and anything else is wrapped.
            if (loadProps == null || !loadProps.ignoreExternalResourceExceptions()) {
                JCIOException jcioe = (e instanceof JCIOException) ? ((JCIOException) e) : new JCIOException(e.getMessage(), e);
                throw jcioe;
            }
        }
    }
}
