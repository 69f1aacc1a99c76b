/*
 * Loads chart data into a ChartDataModel and saves the current ChartDataView's data, driven by a
 * file-name editor. The editor's choices arrive in propertyChanged, which calls loadData or
 * saveData depending on its load/save flag. loadData tries a URL relative to the enclosing applet,
 * then an input stream on the file path, then a file data source. On success it stores the model
 * and fires a change whose new value is that model. setValue supplies the view that saveData
 * writes out.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Manages the input sources for JCChart.
 * Loads chart data from a URL or a file, and saves the data
 * of the current ChartDataView to a file.
 */
public class DataSourceEditor extends JPropertyPage implements PropertyEditor {
    /**
     * The file chooser widget; its directory, file name and load/save flag steer every load and
     * save.
     */
    private JFileNameEditor fileSelector;

    /**
     * These record where the last successful load came from; getAsText only checks whether
     * lastSource is null.
     */
    private String fileSource = null;
    private String URLSource  = null;
    private String lastSource = null;
    private ChartDataModel lastDataSource = null;
    private ChartDataView  lastView = null;

    public void init(){
        super.init();
        setToolTipText(getPageTitle());
        fileSelector = new JFileNameEditor();
        fileSelector.init();
        fileSelector.nameField.textField.setText("*.dat");
        fileSelector.addPropertyChangeListener(this);
        add(fileSelector);
    }

    /**
     * Does nothing until setValue has supplied a view. dir and file are joined with no separator,
     * so dir must end with one: "/tmp/" + "a.dat" gives "/tmp/a.dat". Any failure is reported
     * through showError rather than thrown.
     */
    private void saveData(String dir, String file) {
        if (lastView == null)
            return;

        String path = null;
        try {
                if(dir!=null)
                    path = new String( dir+file );
                else
                    path = new String( file );

                FileOutputStream out = new FileOutputStream(path);
                // The finally block closes the stream even when outputData throws.
                try {
                    lastView.outputData(out);
                } finally {
                    out.close();
                }
        }catch (Exception ex1) {
            showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key38")+"\n"+ex1);
        }
    }

    private void loadData(String dir, String file) {
        ChartDataModel dm = null;
        String path = null;

        // Outside an applet, getApplet returns null, the call on it throws, and control falls
        // through to the local-file attempts.
        try {
            // try using this from a URL source
            dm = new JCURLDataSource(getApplet(this).getDocumentBase(), file);
            URLSource = getApplet(this).getDocumentBase() + file;
            lastSource = URLSource;
        }catch (Exception ex) {
            try {
                // path is set before the stream opens, so the last fallback can still use it when
                // the file cannot be opened.
                if(dir!=null)
                    path = new String( dir+file );
                else
                    path = new String( file );

                FileInputStream in = new FileInputStream(path);
                try {
                    dm = new JCInputStreamDataSource(in);
                } catch (Exception exIn) {
                    in.close();
                    throw exIn;
                }
                fileSource = path;
                lastSource = fileSource;
            }catch (Exception ex1) {
                try {
                    dm = new JCFileDataSource(path);
                    fileSource = path;
                    lastSource = fileSource;
                }catch (Exception ex2) {
                    // An error is shown only when all three attempts fail, and the previous model
                    // stays in lastDataSource.
                    showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key39")+"\n"+ex2);
                    dm = null;
                }
            }
        }
        if (dm != null) {
            lastDataSource = dm;
            // An old value of null makes PropertyChangeSupport fire even when the same model
            // object is loaded again; nothing fires if no listener was ever added.
            if (listeners != null)
                listeners.firePropertyChange("", null, getValue());
        }
    }

//-----------------------------------------------------------------------------
    public void propertyChanged(Object source, Object value) {
        // Acts only when the event comes from the file selector and a file name is set; a null dir
        // means the file name alone is the path.
        String dir = fileSelector.getDirectory();
        String file = fileSelector.getFile();
        boolean loadOrSave = fileSelector.getLoadOrSave();

        if (file != null)
            if (source == fileSelector) {
                if (loadOrSave)
                    loadData(dir, file);
                else
                    saveData(dir, file);
            }
    }
//-----------------------------------------------------------------------------
// remembers a newly set ChartDataView; strings are ignored.
    public void setValue(Object value) {
        if (value instanceof String)
        	;
        else if (value instanceof ChartDataView) {
            // Switching from one view to another blanks the selector's text; setting the first
            // view does not.
            if (lastView != (ChartDataView) value) {
                if (lastView != null)
                	fileSelector.setValue("");
                lastView = (ChartDataView) value;
            }
        }
    }
//-----------------------------------------------------------------------------
    public Object getValue() {
        return lastDataSource;
    }
//-----------------------------------------------------------------------------
    public boolean isPaintable() {
        return false;
    }
//-----------------------------------------------------------------------------
    public void paintValue(Graphics pEvent, Rectangle pRect) {
    }
//-----------------------------------------------------------------------------
    public String getJavaInitializationString() {
        return getAsText();
    }
//-----------------------------------------------------------------------------
    public String getAsText() {
        // Returns "NULL" before any successful load and null after one;
        // getJavaInitializationString returns the same.
        if (lastSource==null)
            return "NULL";
        return null;
    }
//-----------------------------------------------------------------------------
    public void setAsText(String text) throws IllegalArgumentException {
        setValue(text);
    }
//-----------------------------------------------------------------------------
    public String[] getTags() {
      return null;
    }
//-----------------------------------------------------------------------------
    public java.awt.Component getCustomEditor() {
      return null;
    }
//-----------------------------------------------------------------------------
    public boolean supportsCustomEditor() {
      return false;
    }
//-----------------------------------------------------------------------------
    protected PropertyChangeSupport listeners = null;
    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (listeners == null) return;
        listeners.removePropertyChangeListener(l);
    }
    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (listeners == null)
            listeners = new PropertyChangeSupport(this);
        listeners.addPropertyChangeListener(l);
    }
//-----------------------------------------------------------------------------
    private static JApplet getApplet(Component c) {
        if (c == null) return null;
        Container tmp = c.getParent();
        Container p   = c.getParent();

        while ( (p != null) && !(p instanceof JApplet) ) {
            p = tmp;
            tmp = (tmp==null?null:tmp.getParent());
        }
        return (JApplet) p;
    }
//------------------------------------------------------------------------------

    public static void main(String argv[]) {

        JFrame frame;
        try{
            Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)newclass.newInstance();
        }catch(Exception e){
            System.out.println(e);
            frame = new JFrame();
        }

        frame.setTitle( getPageTitle() );

        DataSourceEditor dataSourceEditor = new DataSourceEditor();
        dataSourceEditor.setBackground( Color.lightGray );

        // No view is set here, so saving does nothing in this stand-alone run.
        dataSourceEditor.init();

        frame.getContentPane().add( dataSourceEditor );

        frame.pack();

        Dimension bigness = dataSourceEditor.getPreferredSize();

        frame.setSize( bigness.width + 200, bigness.height + 100 );
        frame.show();

    }

    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key40");
    }

    public static String getPageName() {
        return "DataSourceEditor";
    }
}
