/*
 * Groups three sub-pages for one grid section (level, cell and edit status indicator) as tabs of a
 * single customizer page. The constructor stores the section and calls init, which builds the tab
 * pane. Later, setJCHiGridNode hands each tab the stored section and then the node, while
 * setEditor forwards the editor to the cell tab only.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.datasource.customizer.CustomizerLauncher;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.beans.JCHiGridNode;

import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JTabbedPane;

/**
 * Tabbed property page holding the level, cell and edit status pages of a section.
 */
public class AbstractSectionPage extends FormatPage {
    private static final boolean TRACE = false;

    public static final int LEVEL_PAGE = 0;
    public static final int CELL_PAGE = 1;
    public static final int INDICATOR_PAGE = 2;
    public static final int MAX_PAGE = 3;

	//Create panes here, and place them in the tabManager panel
	JTabbedPane tabManager;
	/**
	 * Each page starts with section 0; the real section reaches them only when setJCHiGridNode
	 * runs.
	 */
	FormatPage pages[] =
		new FormatPage[] {
			new BaseLevelPage(0),
			new BaseCellPage(0),
			new BaseEditStatusPage(0)
		};

	static String[] pageNames =
		new String[] { "Level", "Cell", "EditStatusIndicator"};

	int	section = 0;
    /**
     * Constructs the page with the given title and section.
     */
    public AbstractSectionPage(String name, int section) {
        super(name);
        this.section = section;
        init();
    }

    /**
     *  Lays out the tabbed pages.
     */
    public void init() {
        setLayout(new GridLayout(1, 1));

        if(tabManager == null) {
            tabManager = new JTabbedPane();
            // Tabs follow the order of the pages array, so tab indices match LEVEL_PAGE, CELL_PAGE
            // and INDICATOR_PAGE, which setEditor and setJCHiGridNode rely on.
            for(int i = 0; i < 3; i++) {
                tabManager.addTab(LocaleBundle.string(pageNames[i]), pages[i]);
            }
        }
        add(tabManager);

		CustomizerLauncher.setDefaultFont(this, new Font("Dialog", Font.PLAIN, 9));

    }

    public void setEditor(GridPropertiesEditor editor) {
        super.setEditor(editor);
        if(tabManager != null){
            BaseCellPage page = (BaseCellPage)tabManager.getComponentAt(CELL_PAGE);
            page.setEditor(editor);
        }
    }
    /**
    * Passes the node and the current section to each tab page.
    */
    public void setJCHiGridNode(JCHiGridNode flds) {
        // Does nothing until init has built the tab pane.
        if(tabManager != null){
            for(int i = 0; i < 3; i++) {
                FormatPage page = (FormatPage)tabManager.getComponentAt(i);
                if(page instanceof BaseLevelPage) {
                    ((BaseLevelPage)page).setSection(section);
                }else if(page instanceof BaseCellPage){
                    ((BaseCellPage)page).setSection(section);
                }else if(page instanceof BaseEditStatusPage){
                    ((BaseEditStatusPage)page).setSection(section);
                }
                // Each page receives the section before init(flds) is called with the node.
                page.init(flds);
            }
        }
    }

    public void showValue() {}

    public void setSection(int section) {
        // Only stores the value; the tab pages pick it up on the next setJCHiGridNode call.
        this.section = section;
    }
}
