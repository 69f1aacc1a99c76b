/*
 * Provides a bean customizer for a grid as a panel of tabbed pages, each created by reflection
 * from page_classes. setObject hands the grid to every page and subscribes to their property
 * events. propertyChange picks which grid setter to call from the editor type, and for boolean and
 * integer editors from the event's property name, then rebroadcasts a change under that name to
 * this customizer's own listeners. init runs in the constructor, so pages exists before setObject
 * walks it.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.datasource.customizer.CustomizePage;
import com.klg.jclass.datasource.customizer.CustomizerLauncher;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.beans.GridProperties;
import com.klg.jclass.higrid.beans.JCHiGrid;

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
 * A customizer class for the JCHiGrid.
 */

public class JCHiGridCustomizer extends JPanel implements Customizer,
							 PropertyChangeListener {

    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    protected JCHiGrid target = null;
    protected JTabbedPane tab_manager;
    protected CustomizePage pages[];
    /**
     * This order sets the tab order; each class needs an accessible no-argument constructor for
     * newInstance.
     */
    protected static final Class page_classes[] = {
	JCHiGridGeneralPage.class,
	GridPropertiesEditor.class
    };

    public JCHiGridCustomizer() {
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
		// A page that fails to build is left out of the tabs, and its slot in pages stays null.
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
     * Objects that are not grids are ignored, and target keeps its previous value.
     */
    public void setObject(Object obj) {
	if (obj instanceof JCHiGrid) {
	    target = (JCHiGrid) obj;
	    for (int i = 0; i < pages.length; i++) {
		pages[i].setBean(target);
		pages[i].addPropertyChangeListener(this);
	    }
	} else { return; }
    }

    public void propertyChange(PropertyChangeEvent e) {
	JCHiGrid bean = target;
	// Only events whose source is a PropertyEditor are handled; any other event is ignored.
	if (e.getSource() instanceof PropertyEditor) {
	    PropertyEditor pe = (PropertyEditor) e.getSource();

	    String property_name = null;
	    // The editor types are tested in this order, and the first match wins.
	    if (pe instanceof GridPropertiesEditor) {
		property_name = "GridProperties";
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

		// BooleanEditor serves many properties, so the event's property name, compared
		// case-insensitively with labels such as "Allow Sorting", picks the setter; an unknown
		// name changes nothing but is still rebroadcast.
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

		// The same name-based dispatch applies to integers; for example "Node Width" passes the
		// value to setNodeWidth.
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
	    // Both old and new values are null, which PropertyChangeSupport still delivers, so
	    // listeners learn only which property changed and must read the bean themselves.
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
	// Runs the customizer on its own against a new grid, with design-time mode switched on first.
	Beans.setDesignTime(true);
	CustomizerLauncher cl = new CustomizerLauncher(
		LocaleBundle.string("JCHiGrid"),
		new JCHiGridCustomizer(), new JCHiGrid() );
	cl.pack();
	cl.show();
    }

}
