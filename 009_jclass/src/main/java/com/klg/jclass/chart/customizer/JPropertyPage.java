/*
 * Base class for customizer pages that each edit one target object. A page keeps its target
 * through setObject and getObject, adds itself to a shared static list in init, and receives edits
 * through propertyChange, which passes only the event source and the new value to propertyChanged
 * for subclasses to override. Static helpers build class names under CUSTOM_PACKAGE and create
 * pages and frames by reflection, falling back when loading fails. getFramedPage chains these
 * helpers to show a page in its own frame.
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

/**
* The JPropertyPage class is a base class for pages
* within a Property Customization system. Each JPropertyPage
* has an associated Object (set via <i>setObject</i>) which
* determines which properties it will display.
*/

abstract public class JPropertyPage extends JCCustomizerPage implements Customizer,
																																								PropertyChangeListener
{
	static protected Color textBG = new Color(232,232,232);
	static protected Color customBG = Color.lightGray;
	static protected Color outlinerBG = Color.white;
	static protected Color testBG = Color.cyan;
	static protected Color impactBG = Color.darkGray;
	static protected Color impactFG = Color.yellow;

	/**
	 * Every page that runs init is appended here; because the list is static, it collects pages
	 * from all instances.
	 */
	static protected Vector pages = new Vector();
	protected Object target = null;

	protected boolean init = false;
	
	public JPropertyPage()
	{
		super();
	}

	/**
	 * Installs a one-cell grid so a single child fills the page. getPageTitle is static, so this
	 * call always uses JPropertyPage's title; subclasses call it again after super.init to get
	 * their own.
	 */
	public void init()
	{
		setLayout(new GridLayout(1,1));
		setToolTipText(getPageTitle());
		pages.addElement(this);
		init = true;
	}

	public void setObject(Object source)
	{
		target = source;
	}
	
	public Object getObject()
	{
		return target;
	}
	
	public void setObject()
	{
		setObject(getObject());
	}

	/*
	* PropertyChangeListener
	*/

	public void propertyChange(PropertyChangeEvent ev)
	{
		// The property name and old value are dropped, so subclasses tell edits apart by the
		// source component.
		propertyChanged(ev.getSource(), ev.getNewValue());
	}

	public void propertyChanged(Object source, Object value)
	{
		if(target == null)
			return;
	}

	
	/*
	* Property registration
	*/

	protected PropertyChangeSupport listeners = null;
	
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if(listeners == null)
			return;

		listeners.removePropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if(listeners == null)
			listeners = new PropertyChangeSupport(this);

		listeners.addPropertyChangeListener(listener);				
	}
	
	
	/**
	 * Compares the page's target class name with target, which is a fully qualified name. On a
	 * miss it climbs the container tree, skipping non-page containers, to the next enclosing
	 * JPropertyPage and repeats; it returns null at the top. Each page visited must hold a
	 * non-null object. Example: an inner page inside an outer page that targets a JCChart, called
	 * with com.klg.jclass.chart.JCChart, returns the outer page's chart.
	 */
	static public Object getObjectByClass(JPropertyPage page, String target)
	{
		Object next = null;
		Container parent = null;
		do {
			next = page.getObject();
			if(next.getClass().getName().equals(target))
				return next;
			parent = page.getParent();
			while(parent != null && !(parent instanceof JPropertyPage))
				parent = parent.getParent();
			if(parent == null)
				return null;
			page = (JPropertyPage)parent;
		} while(page instanceof JPropertyPage);

		return null;
	}

	public JFrame getDialogFrame()
	{
		return new DialogFrame();
	}

	public JFrame getPropertyFrame()
	{
		String bestname = CUSTOM_PACKAGE + "." + CUSTOM_FRAME;
		JFrame frame = null;

		try
		{
			// The class needs a public no-argument constructor and must be a JFrame. Any failure,
			// including a failed cast, is reported with showError, and the inherited frame is
			// returned instead.
			Class newclass = Class.forName(bestname);
			frame = (JFrame)newclass.newInstance();
			return frame;
		}
		catch(Exception ex)
		{
			showError(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key2") + " " + bestname);
			return super.getPropertyFrame();
		}
	}

	/**
	 * Tries CUSTOM_PACKAGE plus classname first; on any Throwable it creates DEFAULT_PAGE_NAME
	 * instead, and it returns null only when both fail. Example: getPage("Foo") with no Foo class
	 * yields a DefaultPropertyPage whose object is the string "Foo". The page is not initialised
	 * here.
	 */
	static public JPropertyPage getPage(String classname)
	{
		String fullname = CUSTOM_PACKAGE + "." + classname;
		JPropertyPage test = null;
		
		try {
			test = (JPropertyPage)Class.forName(fullname).newInstance();
		} catch(Throwable e) {
			try {
				String defaultpage = CUSTOM_PACKAGE + "." + DEFAULT_PAGE_NAME;
				test = (JPropertyPage)Class.forName(defaultpage).newInstance();
				test.setObject(classname); // classname is a String
			} catch(Throwable e2) {
				System.out.println(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key2") + " " + classname );
				test = null;
			}
		}
		return test;
	}

	
	public JPropertyPage getFramedPage(String classname)
	{
		JPropertyPage test = getPage(classname);
		if(test != null)
		{
			test.init();

			JFrame frame = getPropertyFrame();
			// For the second entry of each of the three outline arrays, the first menu is removed
			// from the frame's menu bar, so the frame must have a menu bar with at least one menu.
			if(classname.compareTo(OutlinedPropertyPage.labelOutline[1]) == 0 ||
				classname.compareTo(OutlinedPropertyPage.axesOutline[1]) == 0 ||
				classname.compareTo(OutlinedPropertyPage.viewsOutline[1]) == 0)
				frame.getJMenuBar().remove(0);
			frame.getContentPane().setLayout(new GridLayout(1,1));
			frame.setBackground(Color.lightGray);
			frame.getContentPane().add(test);
			// Must follow the add, because resizeFrame finds the frame from the page itself.
			resizeFrame(test);
			frame.show();
		}
		return test;
	}

	/**
	 * Packs first so the layout is realised, then sizes the frame to the preferred size plus 10
	 * wide and 50 high; a 300 by 200 component gives a 310 by 250 frame. The component must
	 * already sit inside a frame.
	 */
	static public void resizeFrame(JComponent test)
	{
		JFrame frame = getFrame(test);
		frame.pack();
		Dimension bigness = test.getPreferredSize();
		frame.setSize(bigness.width+10,bigness.height+50);
	}

	/**
	* The name of the default package for JCCustomizerPage objects.
	* The property customizer will use this package for discovering
	* the pages that represent the tabbed window. By default, this
	* will be <b>com.klg.jclass.chart.customizer</b>.
	*/
	public static String CUSTOM_PACKAGE = "com.klg.jclass.chart.customizer";

	/**
	* The name of the frame class, within CUSTOM_PACKAGE, that will
	* contain tabbed pages.
	* By default, this value is <b>ChartCustomizerFrame</b>.
	*/
	public static String CUSTOM_FRAME = "ChartCustomizerFrame";
	/*
	* Default page class name for initiating instances of JPropertyPage
	*/
	public static String DEFAULT_PAGE_NAME = "DefaultPropertyPage";

	
	public static String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key3");
	}

	public static String getPageName()
	{
		return "JPropertyPage";
	}
}
