/*
 * Abstract base for chart customizer pages. It holds the object being edited, a shared static list
 * of pages whose base init has run, and lazily created property change support. Changes reported
 * by child editors arrive through propertyChange and are forwarded to propertyChanged, which
 * subclasses override to write into their target. Static helpers build pages and frames by class
 * name inside CUSTOM_PACKAGE, falling back to a default page or the inherited frame when
 * reflection fails. getObjectByClass searches a page and the pages enclosing it for an edited
 * object of a given class.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCCustomizerPage;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;

public abstract class JPropertyPage extends JCCustomizerPage
						implements Customizer, PropertyChangeListener {

	static protected Color textBG = new Color(232, 232, 232);
	static protected Color customBG = Color.lightGray;
	static protected Color outlinerBG = Color.white;
	static protected Color testBG = Color.cyan;
	static protected Color impactBG = Color.darkGray;
	static protected Color impactFG = Color.yellow;

	/**
	 * Each page whose base init runs is appended here; nothing in this class removes entries.
	 */
	static protected Vector  pages = new Vector();
	protected Object target = null;
	/**
	 * Becomes true once the base init has run.
	 */
	protected boolean init = false;

public JPropertyPage() {
	super();
}
	
public void init() {
	setLayout(new GridLayout(1, 1));
	setToolTipText(getPageTitle());
	pages.addElement(this);
	init = true;
}
	
public void setObject(Object source) { 
	target = source; 
}
public Object getObject() { return target; }
public void setObject() { setObject(getObject()); }
	
/**
 * Routes child editor events to propertyChanged with the editor as the source, so subclasses
 * override that method rather than this one.
 */
public void propertyChange(PropertyChangeEvent ev) {
	propertyChanged(ev.getSource(), ev.getNewValue());
}
	
public void propertyChanged(Object source, Object value) {
	if (target == null) {
	    return;
	}
}

protected PropertyChangeSupport listeners = null;
public void removePropertyChangeListener (PropertyChangeListener listener) {
	if (listeners == null) return;
	listeners.removePropertyChangeListener(listener);
}
public void addPropertyChangeListener (PropertyChangeListener listener) {
	if (listeners == null) listeners = new PropertyChangeSupport(this);
	listeners.addPropertyChangeListener(listener);
}

/**
 * Checks the page's own target first, then climbs the container tree to the nearest enclosing
 * JPropertyPage and repeats. It returns null once no enclosing page remains. Fully qualified class
 * names are compared exactly, so a subclass of the wanted class does not match.
 */
public static Object getObjectByClass(JPropertyPage page, String target) {
	Object object;
	JPropertyPage newpage = page;
	do {
	    object = newpage.getObject();
	    if (object.getClass().getName().equals(target)) {
			return object;
	    }
	    // might be a nested page, go up one level
	    Container parent = newpage.getParent();
	    while ((parent != null) &&
		   !(parent instanceof JPropertyPage)) {
		parent = parent.getParent();
	    }
	    if (parent == null) {
		return null;
	    }
	    newpage = (JPropertyPage)parent;
	} while (newpage instanceof JPropertyPage);
	return null;
}

public JFrame getDialogFrame() {
	JFrame frame = new DialogFrame();
	return frame;
}

public JFrame getPropertyFrame() {
	JFrame frame;
	Class newclass;
	// With the default constants this names com.klg.jclass.chart.customizer.ChartCustomizerFrame.
	String bestname = CUSTOM_PACKAGE + "." + CUSTOM_FRAME;
	try {
	    newclass = Class.forName(bestname);
	    frame = (JFrame)newclass.newInstance();
	    return frame;
	} catch(Exception ex) {
	}
	// If that class cannot be created, an error is shown and the inherited frame is used instead.
	showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key2")+ " " + bestname);
	frame = super.getPropertyFrame();
	return frame;

}

/**
 * Looks up a page by its short class name inside CUSTOM_PACKAGE, e.g. LabelValuePage resolves to
 * com.klg.jclass.chart.customizer.LabelValuePage. If that class cannot be created, a
 * DefaultPropertyPage is made with the requested class name as its object. If that fails too, the
 * error is printed and null is returned. The page is not initialised here.
 */
public static JPropertyPage getPage(String classname) {
	JPropertyPage test;
	/* try for custom page first */
	String fullname = CUSTOM_PACKAGE + "." + classname;
	try {
	    test = (JPropertyPage)Class.forName(fullname).newInstance();
	} catch (Throwable e) {

		try {
		/* can't instantiate class for page, use a default */
		    String defaultpage = CUSTOM_PACKAGE+ "." + DEFAULT_PAGE_NAME;
		    test = ((JPropertyPage)Class.forName(defaultpage).newInstance());
		    test.setObject(classname);
		} catch(Throwable e2) {
		    System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key2") +
				       " " + classname);
		    test = null;
		}
	}
	return test;
	
}

public JPropertyPage getFramedPage(String classname) {

	JPropertyPage test = getPage(classname);
	if (test == null) {
	    return null;
	}
	// init runs here because getPage does not call it.
	test.init();
	JFrame frame = getPropertyFrame();

	if ((classname.compareTo(OutlinedPropertyPage.labelOutline[1]) == 0) ||
	    ((classname.compareTo(OutlinedPropertyPage.axesOutline[1]) == 0)) ||
	    (classname.compareTo(OutlinedPropertyPage.viewsOutline[1]) == 0)) {
	    /* For these pages, drop the first menu of the frame's menu bar */
	    frame.getJMenuBar().remove(0);
	}	
	frame.getContentPane().setLayout(new GridLayout(1, 1));
	frame.setBackground(Color.lightGray);
	frame.getContentPane().add(test);
	resizeFrame(test);     
	frame.show();
	return test;
}

public static void resizeFrame(JComponent test) {
	JFrame frame = getFrame(test);
	frame.pack();
	Dimension bigness = test.getPreferredSize();
        // Pads the packed frame by 10 pixels in width and 50 in height over the page's preferred
        // size.
        frame.setSize(bigness.width+10, bigness.height + 50);
}

/**
 * Public and non-final, so changing these redirects every later lookup by name.
 */
static public String CUSTOM_PACKAGE="com.klg.jclass.chart.customizer";
static public String CUSTOM_FRAME="ChartCustomizerFrame";
static public String DEFAULT_PAGE_NAME="DefaultPropertyPage";

public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key3");
}
public static String getPageName() { return "JPropertyPage"; }
}
