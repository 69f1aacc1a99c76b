package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.beans.JCHiGridNode;

import java.awt.Insets;

import javax.swing.JPanel;

/**
 * The base class for the format pages that are initialized from a node.
 */
public abstract class FormatPage extends JPanel {

    protected String pageName;
    private JCHiGridNode node;

    /**
     * True only while init runs setJCHiGridNode. Through isInitializing, listeners can tell these
     * field updates from user edits.
     */
    private boolean initializing = false;   // whether or not we are currently initializing fields


    /* This methods should initialize the format display from the node supplied	*/
    public abstract void setJCHiGridNode(JCHiGridNode n);

    public JCHiGridNode getJCHiGridNode() {
	return node;
    }

GridPropertiesEditor editor;
    public void setEditor(GridPropertiesEditor e) {
	editor = e;
    }

    public FormatPage() {
	this("");
    }
    public FormatPage(String pageName) {
	this.pageName = pageName;
    }

    /* This method performs initialization of the page  */
    protected void init(JCHiGridNode n) {
	// Set before setJCHiGridNode so the subclass can read it back through getJCHiGridNode.
	node = n;

	initializing = true;

	setJCHiGridNode( node );

	initializing = false;
    }


  public boolean isInitializing() {
    return initializing;
  }

    public String getPageName() {
	return pageName;
    }

    @Override
	public Insets getInsets() {
	// Fixed 5-pixel margin on every side.
	Insets myInsets = new Insets(5, 5, 5, 5);
	return myInsets;
    }
}
