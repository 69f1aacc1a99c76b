/*
 * Shows a tabbed editor for a grid node's sections: the first tab is a sections page, and the
 * other five are empty holders that, when selected, receive one shared section page pointed at the
 * section that tab stands for. setJCHiGridNode must supply a node before tabs other than the first
 * are used; it subscribes to that node, and each node event re-enables or disables tabs according
 * to which sections the node shows. Tab selection changes flow through stateChanged into
 * tabChanged.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.datasource.customizer.CustomizerLauncher;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridListener;
import com.klg.jclass.higrid.beans.JCHiGridNode;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Class to manage the Higrid's sections/format pages.
 */

public class FormatTabs extends JTabbedPane
	implements ChangeListener, JCHiGridListener
{

  public static final int SECTION_PAGE = 0;
  public static final int RECORD_PAGE = 1;
  public static final int HEADER_PAGE = 2;
  public static final int FOOTER_PAGE = 3;
  public static final int BEFORE_DETAILS_PAGE = 4;
  public static final int AFTER_DETAILS_PAGE = 5;
  private static final int MAX_PAGE = 6;


  /**
   * Indexed by the page constants and passed through LocaleBundle to get the tab titles.
   */
  static String pageNames[] = {
    "Sections", "Record",
    "Header", "Footer",
    "Before Details", "After Details"
  };

  /**
   * Indexed by tab constant; for example HEADER_PAGE (2) shows section 0. The Sections tab has no
   * section, hence -1.
   */
  static int formatSections[] =
  {    //  section shown by each page
    -1,
    2,         // mapped DETAILS area
    0,         // mapped HEADER area
    4,         // mapped FOOTER area
    1,         // mapped BEFORE_DETAILS area
    3          // mapped AFTER_DETAILS area
  };

  JCHiGridNode node;
  SectionsPage sectionsPage = new SectionsPage();
  /**
   * One instance is reused by all five section tabs and moved into whichever of them is selected.
   */
  AbstractSectionPage page = new AbstractSectionPage("", 1);

  private static final boolean TRACE = false;

  public FormatTabs(GridPropertiesEditor gridPropertiesEditor)
  {
    init(gridPropertiesEditor);
  }

  public void init(GridPropertiesEditor gridPropertiesEditor)
  {
    // add out the tabs
    addTab(LocaleBundle.string(pageNames[SECTION_PAGE]), sectionsPage);
    // GridLayout(1,1) makes the shared page fill the holder it is added to.
    for(int i = 1; i < MAX_PAGE; i++)
    {
      JPanel panel = new JPanel();
      panel.setLayout(new GridLayout(1,1));
      addTab( LocaleBundle.string(pageNames[i]), panel );
    }
    setSelectedIndex(0);
    // Registered after selecting tab 0, so building the tabs does not run tabChanged before any
    // node exists.
    addChangeListener(this);
    sectionsPage.setEditor(gridPropertiesEditor);
    page.setEditor(gridPropertiesEditor);

    CustomizerLauncher.setDefaultFont( this, new Font("Dialog", Font.PLAIN, 9));
  }

  @Override
public Dimension getPreferredSize()
  {
    return new Dimension(490,500);
  }

  public void setPageEnabled(int page, boolean b)
  {
    setEnabledAt(page,b);
  }

  public void updateTabs()
  {
    // section indices: 0 header, 1 before details, 2 details, 3 after details, 4 footer
    setPageEnabled(HEADER_PAGE, node.isSectionShowing(0));
    setPageEnabled(BEFORE_DETAILS_PAGE, node.isSectionShowing(1));
    setPageEnabled(RECORD_PAGE, node.isSectionShowing(2));
    setPageEnabled(AFTER_DETAILS_PAGE, node.isSectionShowing(3));
    setPageEnabled(FOOTER_PAGE, node.isSectionShowing(4));

    // If the selected tab was just disabled, fall back to the Sections tab.
    if ( !isEnabledAt(getSelectedIndex()) )
    {
      setCurrentTab(SECTION_PAGE);
    }
  }

  public int getCurrentTab()
  {
    return getSelectedIndex();
  }
  public void setCurrentTab(int pageNum)
  {
    setSelectedIndex(pageNum);
  }

  public void setJCHiGridNode(JCHiGridNode n)
  {
    // The old node is unsubscribed only when a different node replaces it.
    if (node != null && node != n)
      node.removeJCHiGridListener(this);
    node = n;
    // Refreshes whichever page is showing so it reflects the new node.
    if ( getCurrentTab() == SECTION_PAGE )
      sectionsPage.init(node);
    else
      tabChanged(getCurrentTab());

    // Listen for events in HiGrid
    node.removeJCHiGridListener(this);
    // Because the listener is removed just before, setting the same node again does not add a
    // second registration; n must not be null here.
    node.addJCHiGridListener(this);
    updateTabs();

  }

  public void JCHiGridValueChanged(JCHiGridEvent e)
  {
    updateTabs();
  }

  public void stateChanged(ChangeEvent e)
  {
    tabChanged(getSelectedIndex());
  }

  private void tabChanged(int tab)
  {
    // For a section tab, the shared page is added to the selected holder (Swing detaches it from
    // its previous parent), then given the mapped section and reloaded from the node.
    if(tab != SECTION_PAGE)
    {
      // The wait cursor covers the page rebuild.
      setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );

      ((JPanel)getSelectedComponent()).add(page);

      this.page.setSection( formatSections[tab] );
      this.page.init(node);

      setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
    }
  }
}
