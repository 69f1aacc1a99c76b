/*
 * Supplies chart property values from the enclosing applet's HTML parameters. Each lookup tries
 * the bare key first, then the key prefixed by the component's name and a dot. The result then
 * passes through ChartDataSourceUtil.processText. Writes are ignored because this accessor only
 * serves loading.
 */
package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.data.ChartDataSourceUtil;
import com.klg.jclass.chart.property.PropertyAccessModel;

import java.applet.Applet;
import java.awt.Component;

/**
 * Reads chart properties from the parameters of an applet.
 */
public class JCAppletAccessor implements PropertyAccessModel {

    protected Applet    applet;
    protected Component component;

    public JCAppletAccessor(Applet app, Component comp) {
        applet = app;
        component = comp;
    }

    @Override
    public String getType() {
        return "HTML";
    }

    @Override
    public String getSubDirectory() {
        return "html";
    }

    public Applet getApplet() {
        return applet;
    }

    @Override
    public String getProperty(String key) {
        if (applet == null) {
            // A missing applet yields null for every key.
            return null;
        }

        String rval = applet.getParameter(key);

        // Example: with a component named "chart" and the key "header.text", a missing
        // "header.text" parameter falls back to "chart.header.text".
        if ((rval == null) && (component != null)) {
            rval = applet.getParameter(component.getName() + "." + key);
        }

        rval = ChartDataSourceUtil.processText(rval);

        return rval;
    }

    @Override
    public Object getPropertyObject(String key) {
        return getProperty(key);
    }

    @Override
    public void setProperty(String key, String value) {
        // only loading properties, do nothing
    }

    @Override
    public void setPropertyObject(String key, Object value) {
        // only loading properties, do nothing
    }
}
