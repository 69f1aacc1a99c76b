package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCVersion;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;

/**
 *
 * This artificial component has the ability to
 * spring apart vertically, horizontally, or in both directions.
 * It is "glued" into JCGroupLayout and calculates autoamatically the best size for
 * drawing the components the user told layout to position.
 * The best size is the biggest area the currently displayed components fit it.
 * The grid algorithm inside JCGroupLayout takes care of that.
 *
 * Another way of describing this behaviour is that the JCSpring does not have a specific size. The size varies according to the user preferences and to the size of the components that are layed out.
 *
 * Please see JCGroupLayout for more detailed information on JCSpring usage.
 *
 * Please see JCPlaner for similar artificial component usage. (JCSpring implements methods as getXElasticity, etc. in a different way than JCPlaner)
 *
 * Note: JCSpring methods are not to be used (and therefore do not do anything) by any Layout except JCGroupLayout.
 *
 *
 **/

public class JCSpring extends Component implements JCElastic,Serializable {
	/**
	 * The same Dimension instance is returned by every size getter call. A caller that changes it
	 * changes what later calls return. final only stops the field from being reassigned.
	 */
	protected final Dimension zero = new Dimension(0,0);
	// Used to get prefered_max size and max_size:
	// TODO - this may not be exactly the max
	protected final Dimension max = new Dimension(32767,32767);
	/**
	 * These are stored as given. The only use in this class is choosing the component name in the
	 * constructor.
	 */
	protected int horizontalElasticity;
	protected int verticalElasticity;
	protected int h_count=0, b_count=0, v_count=0;
	// Shared across all springs so that each new spring gets the next number.
	private static int nextHorizontal, nextBidirectional, nextVertical;

	/*
	* Creates a bidirectional spring with full elasticity (default).
	*/
	public JCSpring() {
		// The default spring stretches both ways with elasticity 1.
		this(1,1);
	}

	/**
	 *
	 * Creates an horizontal spring.
	 *
	 */
	public static JCSpring createHorizontalSpring() {
		// Vertical elasticity 0 makes it horizontal only.
		return new JCSpring(1,0);
	}

	/**
	 *
	 * Creates an horizontal spring.
	 *
	 * @param elasticity	The elasticity of the spring(0-1).
	 */
	public static JCSpring createHorizontalSpring(int elasticity) {
		return new JCSpring(elasticity,0);
	}

	/**
	 *
	 * Creates an vertical spring.
	 *
	 */
	public static JCSpring createVerticalSpring() {
		// Horizontal elasticity 0 makes it vertical only.
		return new JCSpring(0,1);
	}

	/**
	 *
	 * Creates an vertical spring.
	 *
	 * @param elasticity	The elasticity of the spring(0-1).
	 */
	public static JCSpring createVerticalSpring(int elasticity) {
		return new JCSpring(0,elasticity);
	}
	/*
	* Creates a spring with the given elasticity.
	*
	* <P>The spring has a minimum size of zero and so we synchronize its elasticity 
	* with the glue's stretchability. The spring has maximum size of 32767,
	* because we need to have a preferred size as the smalest preferred size
	* between all of the springs of the layout.
	* For proper use of the JCGroupLayout, the elasticity of a spring should be
	* between 0 to 32767.
	*/
	public JCSpring(int horizontal_elasticity,int vertical_elasticity) {

		// The name prefix follows which elasticities are non-zero. When both are zero, no name is
		// set.
		if (horizontal_elasticity != 0 && vertical_elasticity != 0) {
			setName("BidirecionalSpring"+(b_count = nextBidirectional++));
		} else if (horizontal_elasticity != 0) {
			setName("HorizontalSpring"+(h_count = nextHorizontal++));
		} else if (vertical_elasticity != 0) {
			setName("VerticalSpring"+(v_count = nextVertical++));
		} 
		// No range check is done here. Any int is accepted, despite the 0..32767 range documented
		// on the setters.
		verticalElasticity = vertical_elasticity;
		horizontalElasticity = horizontal_elasticity;
	}


	/*
	* Does nothing.
	* @see JCComponent#getAbout()
	*/
	public void setAbout(String s){
	}

	/**
	 *  Returns the about box string.
	 * @see com.klg.jclass.util.swing.JCComponent#getAbout()
	 */    
	public String getAbout(){
		return JCVersion.getVersionString();
	}

	// Implementation of the JCElastic interface:

	/** 
	* Get the horizontal elasticity level of this spring. 
   * Elasticity of zero means that the spring is rigid; the laying out procedure will not try to stretch it. If all the other springs in the same row do not fit into the space provided by it's enclosed components, the spring will not be displayed.
	*
	* Elasticity level of zero will add its height to the total min_horisontal_size of all 
	* the collected springs.
	* The minimum height of a spring is dependent on its elasticity. If the elasticity is zero, the width of the spring is fixed (rigid), else the minimum width is zero.
	*
	* The minimum height of a spring is defined to be zero so the spring is able to collapse itself to an invisible one.
    * However, The maximum height of a spring is always 32767 points. This is done in order to prevent zero prefered size, which could cause the grid layout algorithm to make wrong assumption about the springs participated in it. If those springs exist, grid's minimum size will be negative and an exception will be thrown.
	*/
	public int getHorizontalElasticity() {return horizontalElasticity;}

	/** 
	* Set the horizontal elasticity level of this spring. 
   * Elasticity of zero means that the spring is rigid; the laying out procedure will not try to stretch it. If all the other springs in the same row do not fit into the space provided by it's enclosed components, the spring will not be displayed.
	*
	*
	* Elasticity level of zero will add its height to the total min_horisontal_size of all 
	* the collected springs.
	* The minimum height of a spring is dependent on its elasticity. If the elasticity is zero, the width of the spring is fixed (rigid), else the minimum width is zero.
	*
	* The minimum height of a spring is defined to be zero so the spring is able to collapse itself to an invisible one.
    * However, The maximum height of a spring is always 32767 points. This is done in order to prevent zero prefered size, which could cause the grid layout algorithm to make wrong assumption about the springs participated in it. If those springs exist, grid's minimum size will be negative and an exception will be thrown.
	*
	* @param elasticity The horizontal elasticity level must be between 0 and 32767 (inclusive).
	*/
	public void setHorizontalElasticity(int elasticity) {
		// Stored without validation. Range checks, if any, are left to the layout.
		this.horizontalElasticity = elasticity;
	}

	/** 
	* Get the vertical elasticity level of this spring. 
   * Elasticity of zero means that the spring is rigid; the laying out procedure will not try to stretch it. If all the other springs in the same row do not fit into the space provided by it's enclosed components, the spring will not be displayed.
	*
	*
	* Elasticity level of zero will add its height to the total min_vertical_size of all 
	* the collected springs.
	* The minimum height of a spring is dependent on its elasticity. If the elasticity is zero, the height of the spring is fixed (rigid), else the minimum height is zero.
	*
	* The minimum height of a spring is defined to be zero so the spring is able to collapse itself to an invisible one.
    * However, the maximum height of a spring is always 32767 points. This is done in order to prevent zero prefered size, which could cause the grid layout algorithm to make wrong assumption about the springs participated in it. If those springs exist, grid's minimum size will be negative and an exception will be thrown
	*/
	public int getVerticalElasticity() {return verticalElasticity;}

	/** 
	* Set the vertical elasticity level of this spring. 
   * Elasticity of zero means that the spring is rigid; the laying out procedure will not try to stretch it. If all the other springs in the same row do not fit into the space provided by it's enclosed components, the spring will not be displayed.
	*
	*
	* Elasticity level of zero will add its height to the total min_vertical_size of all 
	* the collected springs.
	* The minimum height of a spring is dependent on its elasticity. If the elasticity is zero, the height of the spring is fixed (rigid), else the minimum height is zero.
	*
	* The minimum height of a spring is defined to be zero so the spring is able to collapse itself to an invisible one.
    * However, the maximum height of a spring is always 32767 points. This is done in order to prevent zero prefered size, which could cause the grid layout algorithm to make wrong assumption about the springs participated in it. If those springs exist, grid's minimum size will be negative and an exception will be thrown
	*
	* @param elasticity The vertical elasticity level must be between 0 and 32767 (inclusive).
	*/
	public void setVerticalElasticity(int elasticity) {
		// Stored without validation, like the horizontal setter.
		this.verticalElasticity = elasticity;
	}

	/** 
	 * Minimum size always zero, to enable a spring to collapse.
	 */
	public Dimension getMinimumSize() {
		// Minimum and preferred sizes are both zero, so any extra space a layout gives the spring
		// comes from its elasticity.
		return zero;
	}

	/**
	 * Preferred size is always zero.
	 */
	public Dimension getPreferredSize() {
		return zero;
	}

	/** 
	 * Maximum size always 32767 points in each dimension.
	 */
	public Dimension getMaximumSize() {
		// The 32767 cap applies in both directions, whatever the elasticities are.
		return max;
	}

}
