/*
 * Provides a bean customizer for a grid bound to an external data source, as a panel of tabbed
 * pages each created by reflection from page_classes. setObject gives the bean to every page and
 * listens to them. propertyChange then picks a setter on the bean by editor type, and for boolean
 * and integer editors by the event's property name, and rebroadcasts the change under a property
 * name to this customizer's listeners. The constructor runs init, so the pages array is filled
 * before setObject can use it.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.datasource.customizer.CustomizePage;
import com.klg.jclass.datasource.customizer.CustomizerLauncher;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.beans.GridProperties;
import com.klg.jclass.higrid.beans.JCHiGridExternalDS;

import java.awt.Font;
import java.awt.GridLayout;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A customizer class for the JCHiGridExternalDS.
 */

public class JCHiGridExternalDSCustomizer extends JPanel implements Customizer,
							 PropertyChangeListener {

    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    protected JCHiGridExternalDS target = null;
    protected JTabbedPane tab_manager;
    protected CustomizePage pages[];
    /**
     * Order sets the tab order; newInstance requires each class to have an accessible no-argument
     * constructor.
     */
    protected static final Class page_classes[] = {
	JCHiGridGeneralPage.class,
	ExternalGridPropertiesEditor.class
    };
    
    public JCHiGridExternalDSCustomizer() {
	init();
}

    public void init() {
	setLayout(new GridLayout(1,1));
	tab_manager = new JTabbedPane();
	pages = new CustomizePage[page_classes.length];
	for (int i = 0; i < page_classes.length; i++) {
	    try {
		CustomizePage p = 
		    (CustomizePage)page_classes[i].newInstance();
		tab_manager.addTab(p.getPageName(), p);
		pages[i] = p;
	    }
	    catch (Exception ex) {
		// On failure the page gets no tab, and pages keeps null in that slot.
		ex.printStackTrace();
	    }
	}
	add(tab_manager);

	 CustomizerLauncher.setDefaultFont( this, new Font("Dialog",Font.PLAIN,9)) ;

    }

    public JTabbedPane getTabManager() {
	return tab_manager;
    }


    /**
     * Anything other than a JCHiGridExternalDS is ignored, and the current target is kept.
     */
    public void setObject(Object obj) {
	if (obj instanceof JCHiGridExternalDS) {
	    target = (JCHiGridExternalDS) obj;
	    for (int i = 0; i < pages.length; i++) {
		pages[i].setBean(target);
		pages[i].addPropertyChangeListener(this);
	    }
	} else { return; }
    }

    public void propertyChange(PropertyChangeEvent e) {
	JCHiGridExternalDS bean = target;
	// Events from sources other than a PropertyEditor are dropped.
	if (e.getSource() instanceof PropertyEditor) { 	    
	    PropertyEditor pe = (PropertyEditor) e.getSource();
	    String property_name = null;
	    // Tested first; the value goes to setGridProperties, but the rebroadcast uses the name
	    // "ExternalGridProperties".
	    if (pe instanceof ExternalGridPropertiesEditor) {
		property_name = "ExternalGridProperties";
		try {
		    bean.setGridProperties(
			    (GridProperties)pe.getValue());
		}
		catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }

	    else if (pe instanceof FolderIconStyleEditor) {
		property_name = "folderIconStyle";
		Integer i = (Integer) pe.getValue();
		bean.setFolderIconStyle(i);
	    } else if (pe instanceof HorizontalScrollbarDisplayEditor) {
		property_name = "horizontalScrollbarDisplay";
		Integer i = (Integer) pe.getValue();
		bean.setHorizontalScrollbarDisplay(i);
	    } else if (pe instanceof BooleanEditor) {
		Boolean v = (Boolean) pe.getValue();
		
		// One BooleanEditor type covers many flags, so the case-insensitive property name such as
		// "Editable" chooses the setter; unmatched names set nothing yet are still rebroadcast.
		String name = e.getPropertyName();
		property_name = name;
		
		if (name.equalsIgnoreCase("Allow Popup Menu")) {
		    bean.setAllowPopupMenu(v.booleanValue());
		} else if (name.equalsIgnoreCase("Allow Row Selection")) {
		    bean.setAllowRowSelection(v.booleanValue());
		} else if (name.equalsIgnoreCase("Allow Sorting")) {
		    bean.setAllowSorting(v.booleanValue());
		} else if (name.equalsIgnoreCase("Batched")) {
		    bean.setBatched(v.booleanValue());
		} else if (name.equalsIgnoreCase("Beep On Invalid")) {
		    bean.setBeepOnInvalid(v.booleanValue());
		} else if (name.equalsIgnoreCase("Connections Visible")) {
		    bean.setConnectionsVisible(v.booleanValue());
		} else if (name.equalsIgnoreCase("Editable")) {
		    bean.setEditable(v.booleanValue());
		} else if (name.equalsIgnoreCase("Level Indented")) {
		    bean.setLevelIndented(v.booleanValue());
		} else if (name.equalsIgnoreCase(
				       "Print Folders And Connections")) {
		    bean.setPrintFoldersAndConnections(v.booleanValue());
		} else if (name.equalsIgnoreCase("Rowtip Visible")) {
		    bean.setRowtipVisible(v.booleanValue());
		} else if (name.equalsIgnoreCase("Sort Icons Visible")) {
		    bean.setSortIconsVisible(v.booleanValue());
		}
		
	    } else if (pe instanceof IntegerEditor) {
		Integer i = (Integer) pe.getValue();
		
		// Integer editors use the same lookup by name; "Edit Status Width", for example, goes to
		// setEditStatusWidth.
		String name = e.getPropertyName();
		property_name = name;
		
		if (name.equalsIgnoreCase("Node Width")) {
		    bean.setNodeWidth(i.intValue());
		} else if (name.equalsIgnoreCase("Edit Status Width")) {
		    bean.setEditStatusWidth(i.intValue()); 
		}
		
	    } else if (pe instanceof PrintFormatEditor) {
		property_name = "printFormat";
		Integer i = (Integer) pe.getValue();
		bean.setPrintFormat(i);
	    } else if (pe instanceof RowSelectionModeEditor) {
		property_name = "rowSelectionMode";
		Integer i = (Integer) pe.getValue();
		bean.setRowSelectionMode(i);
	    } else if (pe instanceof VerticalScrollbarDisplayEditor) {
		property_name = "verticalScrollbarDisplay";
		Integer i = (Integer) pe.getValue();
		bean.setVerticalScrollbarDisplay(i);
	    }
	    // Null old and new values still get delivered by PropertyChangeSupport, so the event names
	    // the property but listeners must read the new value from the bean.
	    if (property_name != null) {
		support.firePropertyChange(property_name, (Object)null, 
					   (Object)null);
	    }
	}
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
	support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	support.removePropertyChangeListener(l);
    }

    /**
     * Test HiGrid customizer.
     */
    public static void main(String args[]) {
	// Launches the customizer by itself on a new bean, with design-time mode set first.
	Beans.setDesignTime(true);
	CustomizerLauncher cl = new CustomizerLauncher(
		LocaleBundle.string("JCHiGridExternalDS"), 
		new JCHiGridExternalDSCustomizer(), new JCHiGridExternalDS() );
	cl.pack();
	cl.show();
    }
    
}
