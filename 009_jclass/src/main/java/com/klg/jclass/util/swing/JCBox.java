package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCVersion;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * <p>JCBox is a container, like JPanel, is used to manage Components
 * in either a horizontal or vertical row.</p>
 * <p>
 * JCBox provides static factory methods in the same way the
 * javax.swing.Box class does.</p>
 * 
 * @see Box
 * @see JCElasticLayout
 */

public class JCBox extends JPanel {

    private static int h_instance_count=0, v_instance_count=0;

    protected int orientation; 
    /**
     * The axis value used to arrange children in a left-to-right direction.
     */
    public static final int HORIZONTAL = 0;
    
    /**
     * The axis value used to arrange children in a top-to-bottom direction.
     */
    public static final int VERTICAL = 1;
    
    /**
     * Create a default horizontally oriented JCBox.
     **/
    public JCBox(){
	this(HORIZONTAL);
    }

    /**
     * Create a new JCBox with the specified orientation.
     **/
    public JCBox(int orientation){
	// Anything but HORIZONTAL (0) or VERTICAL (1) is rejected here, before any layout is
	// installed.
	checkOrientation(orientation);
	this.orientation = orientation;
	if(orientation==HORIZONTAL) {
	    // The overridden setLayout accepts a JCElasticLayout, so this layout is kept.
	    setLayout(new JCElasticLayout(HORIZONTAL));
	    setName("HorizontalBox"+h_instance_count++);
	} else if(orientation==VERTICAL) {
	    setLayout(new JCElasticLayout(VERTICAL));
	    setName("VerticalBox"+v_instance_count++);
	} else {
	    throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
	}
    }

    /**
     * Create a JCBox oriented horizontally.
     **/
    public static JCBox createHorizontalBox(){
	return new JCBox(HORIZONTAL);
    }

    /**
     * Create a JCBox oriented vertically
     **/
    public static JCBox createVerticalBox(){
	return new JCBox(VERTICAL);
    }

    /**
     * Does nothing.
     **/
    public void setAbout(String s){}

    /**
     * get the version information from the JCVersion object
     **/
    public String getAbout(){
	return JCVersion.getVersionString();
    }

    /**
     * Set the orientation of this JCBox.
     * @param orientation The new orientation.  It can be JCBox.HORIZONTAL
     * or JCBox.VERTICAL.
     **/
    public void setOrientation(int orientation){
	checkOrientation(orientation);
	// An unchanged orientation keeps the current layout. A change installs a fresh layout, and
	// alignment set on the old one is not carried over.
	if(this.orientation==orientation) { return; }
	this.orientation = orientation;
	// Calls super.setLayout directly, going around the override.
	if(orientation == HORIZONTAL)
	    super.setLayout( new JCElasticLayout(HORIZONTAL));
	else
	    super.setLayout( new JCElasticLayout(VERTICAL));
    }

    /**
     * Get the orientation of this JCBox.
     **/
    public int getOrientation(){ 
	return orientation; 
    }
    
    /**
     * Set the alignment of components within this JCBox.
     * @param alignment Can be JCElasticLayoutConstants.ORIGIN,
     * CENTER, or END.
     **/
    public void setAlignment(int alignment){
	((JCElasticLayout)getLayout()).setAlignment(alignment);
	// Invalidated so the next validation lays children out with the new alignment.
	invalidate();
    }

    /**
     * Get the alignment of components within this JCBox.
     **/
    public int getAlignment(){
	// The constructors and setLayout only ever install a JCElasticLayout, so this cast holds.
	return ((JCElasticLayout)getLayout()).getAlignment();
    }

    public void checkOrientation(int o) {
	if(o != HORIZONTAL && o != VERTICAL) 
            throw new IllegalArgumentException(
                              "Orientation must be one of HORIZONTAL or VERTICAL");
    }
    
    /** 
     * Replace the default FlowLayout.  If the LayoutManager is not an 
     * instance of JCElasticLayout, it has no effect, since JCElasticLayout is
     * the only acceptable layout.
     **/
    public void setLayout(LayoutManager mgr) {
	// Any other manager is dropped without an error.
	if (mgr instanceof JCElasticLayout)
	    super.setLayout(mgr);
    }

}
