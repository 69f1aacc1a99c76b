/*
 * Lets the user load a chart data model from a URL or file, or save a chart data view's data to a
 * file, and exposes the loaded model as the value of a bean property editor. A file selector
 * drives both actions. Its change events reach propertyChanged, which calls loadData or saveData
 * depending on the selector's load/save flag. A save does nothing until setValue has supplied a
 * view. A successful load stores the new model and notifies listeners added through
 * addPropertyChangeListener, who read it back with getValue.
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
 * JAVA BEAN INFORMATION:
 * <p><b>BoundProperties:</b>
 * value
 * <dl><dt><b>BoundProperties:</b><dd>
 *     value <br>
 * </dl><br>
 */

public class DataSourceEditor extends JPropertyPage implements PropertyEditor {
	
	private JFileNameEditor fileSelector;
	
	private String fileSource = null;
	private String URLSource = null;
	/**
	 * Holds whichever of URLSource or fileSource the latest successful load set; getAsText only
	 * tests it for null.
	 */
	private String lastSource = null;
	/**
	 * Model from the latest successful load, returned by getValue; a failed load leaves it
	 * unchanged.
	 */
	private ChartDataModel lastDataSource = null;
	private ChartDataView lastView = null;

	public void init() {
		super.init();
		setToolTipText(getPageTitle());
		
		fileSelector = new JFileNameEditor();
		fileSelector.init();
		fileSelector.nameField.textField.setText("*.dat");
		// Registers this page so that changes in the selector reach propertyChanged.
		fileSelector.addPropertyChangeListener(this);
		add(fileSelector);

	}

	// Writes the data of the last view to the given file
    private void saveData(String directory, String filename) {
        // Nothing can be saved until setValue has supplied a view.
        if (lastView == null) return;
	
		String path = null;
		try {
			// The directory is joined to the filename with no separator added, so it must already
			// end in one: "/tmp/" and "a.dat" give "/tmp/a.dat".
			if (directory != null)
				path = new String(directory + filename);
			else
				path = new String(filename);
			FileOutputStream out = new FileOutputStream(path);
			try {
				lastView.outputData(out);
			} finally {
				out.close();
			}
		}
		catch (Exception e) {
			showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key38")+"\n" + e); 
		}
	}

	/**
	 * Tries three sources in turn, each only if the one before threw: a URL relative to the
	 * enclosing applet's document base, then an input stream on the file path, then a file data
	 * source on that same path. With no applet ancestor, getApplet returns null, the first call
	 * throws, and loading falls through to the file attempts.
	 */
	private void loadData(String directory, String filename) {
		ChartDataModel dataSource = null;
		String path = null;
		try {
			dataSource = new JCURLDataSource(getApplet(this).getDocumentBase(), filename);
			URLSource = getApplet(this).getDocumentBase() + filename;
			lastSource = URLSource;
		} catch (Exception e1) {
			try {
				if (directory != null)
					path = new String(directory + filename);
				else
					path = new String(filename);
				FileInputStream in = new FileInputStream(path);
				try {
					dataSource = new JCInputStreamDataSource(in);
				} catch (Exception exIn) {
					// Closes the stream the data source could not read before passing the failure
					// on to the last attempt.
					in.close();
					throw exIn;
				}
				fileSource = path;
				lastSource = fileSource;
			} catch (Exception e2) {
				try {
					dataSource = new JCFileDataSource(path);
					fileSource = path;
					lastSource = fileSource;
				} catch (Exception e3) {
					// All three attempts failed, so the last error is reported and the previous
					// model is kept.
					showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key39") + "\n" + e3);
					dataSource = null;
				}
			}
		}
		if (dataSource != null) {
			lastDataSource = dataSource;
			// Fires with an empty property name and a null old value, so listeners receive the new
			// model as the new value.
			if (listeners != null) listeners.firePropertyChange("", null, getValue());
		}
	}

	public void propertyChanged(Object source, Object value) {
		String directory = fileSelector.getDirectory();
		String filename = fileSelector.getFile();
		boolean loadOrSave = fileSelector.getLoadOrSave();

		// Acts only when a filename is set and the event came from the file selector; a true
		// load/save flag means load, false means save.
		if (filename != null) {
			if (source == fileSelector) {
				if (loadOrSave)
					loadData(directory, filename);
				else
					saveData(directory, filename);
			}
		}
	}

	/**
	 * Sets the value
	 * 
	 */
	public void setValue(Object useValue) {
		// Only a ChartDataView is stored; any other value, including the strings passed in by
		// setAsText, is ignored.
		if (! (useValue instanceof String) && useValue instanceof ChartDataView) {
			if(lastView != (ChartDataView) useValue) {
				// When the view is replaced, the selector is cleared so that a name picked for the
				// old view is not reused for the new one.
				if (lastView != null) {
					fileSelector.setValue("");
				}
				lastView = (ChartDataView) useValue;
			}
		}
	}

	/**
	 * Gets the value
	 * 	 
	 * @return a ChartDataModel instance
	 */
	public Object getValue() {
		return (Object) lastDataSource;
	}

	public boolean isPaintable() { return false;	}
	public void paintValue(Graphics gfx, Rectangle box) {}

	public String getJavaInitializationString() {
		return getAsText();
	}
	
	public String getAsText() {
		// Returns the text NULL only while nothing has been loaded, and null once any load has
		// succeeded.
		return (lastSource == null) ? "NULL" : null;
	}

	public void setAsText(String text) throws IllegalArgumentException {
		setValue(text);
	}

	public String[] getTags() { return null; }
	public Component getCustomEditor() { return null; }
	public boolean supportsCustomEditor() { return false; }

    protected PropertyChangeSupport listeners = null;
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (listeners == null) return;
		listeners.removePropertyChangeListener(listener);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// The support object is created on the first add, so a remove before that does nothing and
		// loadData skips firing.
		if (listeners == null) listeners = new PropertyChangeSupport(this);
        listeners.addPropertyChangeListener(listener);
	}

	/**
	 * Walks up the parent chain from comp, with tmp one step ahead of parent, and stops at the
	 * first JApplet or returns null at the top.
	 */
	private static JApplet getApplet(Component comp) {
		if (comp == null) return null;
		Container tmp = comp.getParent();
		Container parent = comp.getParent();
		while (parent != null && !(parent instanceof JApplet)) {
			parent = tmp;
			tmp = (tmp == null ? null : tmp.getParent());
		}
		return (JApplet) parent;
	}

	public static void main(String[] args) {
        JFrame frame = null;
        try {
            // Uses the customizer frame class if it loads by name, and falls back to a plain
            // JFrame otherwise.
            Class frameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame)frameClass.newInstance();
        }
        catch(Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());

		DataSourceEditor dataSourceEditor = new DataSourceEditor();
		dataSourceEditor.setBackground(Color.lightGray);
		dataSourceEditor.init();
		frame.getContentPane().add(dataSourceEditor);
		
		frame.pack();
		Dimension bigness = dataSourceEditor.getPreferredSize();
		// The frame gets the page's preferred size plus 200 by 100 pixels.
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.show();
	}

    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key40");
    }
    
	public static String getPageName() {
		return "DataSourceEditor";
	}
	
}
