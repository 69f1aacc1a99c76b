package com.klg.jclass.util.swing;

import com.klg.jclass.util.Version;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;

/**
 * The <code>JCSpring</code> class is a lightweight component used to lay out
 * components in a container. Each spring has an associated <em>horizontal</em> and
 * <em>vertical</em> elasticity value that is used to determine how
 * "elastic" its respective direction is.
 *
 * @see JCElastic
 * @see #createVerticalSpring()
 * @see #createVerticalSpring(int)
 * @see #createHorizontalSpring()
 * @see #createHorizontalSpring(int)
 */
public class JCSpring extends Component implements JCElastic, Serializable
{
    
    /**
     * Shared instance returned by getMinimumSize and getPreferredSize. A spring asks for no room
     * of its own.
     */
    protected final Dimension zero = new Dimension(0, 0);
    /**
     * Shared instance returned by getMaximumSize. Short.MAX_VALUE lets the layout stretch the
     * spring as far as it needs to.
     */
    protected final Dimension max = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
    
    /**
     * A value of zero means the spring does not stretch in this direction. Larger values ask for a
     * larger share of the space.
     */
    protected int horizontalElasticity;
    protected int verticalElasticity;  

    /**
     * Construct a <code>JCSpring</code> member.
     */
    public JCSpring() 
    {
        // The default spring is elastic in both directions, so it is named as a bidirectional
        // spring.
        this(1, 1);
    }
    
    protected int h_count = 0;
    protected int b_count = 0;
    protected int v_count = 0;
    // Shared across all springs so that each new spring gets the next number.
    private static int nextHorizontal, nextBidirectional, nextVertical;

    /**
     * Construct a <code>JCSpring</code> with the elasticity values specified.
     * Each parameter specifies the horizontal and vertical elasticity of the spring.   
     * A value of zero indicates that the spring is not elastic.
     * <p>
     * <strong>Note:</strong> The name of the spring is set according to its elasticity.  
     * A spring with non-zero horizontal and vertical elasticity is named <em>BidirecionalSpring</em>,
     * a spring with only non-zero horizontal elasticity is named <em>HorizontalSpring</em> and
     * a spring with only non-zero vertical elasticity is named <em>VerticalSpring</em>,
     * each followed by a counter value.
     *
     * @param horizontal the horizontal elasticity of the spring
     * @param vertical the vertical elasticity of the spring
     * @see #getHorizontalElasticity()
     * @see #getVerticalElasticity()
     */
    public JCSpring(int horizontal, int vertical) 
    {
        // The name depends only on which elasticities are non-zero. A spring with both values zero
        // gets no name here.
        if (horizontal != 0 && vertical != 0) {
            setName("BidirecionalSpring"+ (b_count = nextBidirectional++));
        }
        else if (horizontal != 0) {
            setName("HorizontalSpring" + (h_count = nextHorizontal++));
        }
        else if (vertical != 0) {
            setName("VerticalSpring" + (v_count = nextVertical++));
        }
        
        // The elasticities are stored as given. Negative values are not rejected.
        this.verticalElasticity = vertical;
        this.horizontalElasticity = horizontal;
    }
    
    /**
     * Returns a horizontal spring with an elasticity value of "1".
     */
    public static JCSpring createHorizontalSpring() 
    {
        // Vertical elasticity 0 makes this a horizontal-only spring.
        return new JCSpring(1, 0);
    }
    
    /**
     * Returns a horizontal spring with the specified elasticity value.
     */
    public static JCSpring createHorizontalSpring(int elasticity) 
    {
        return new JCSpring(elasticity, 0);
    }
    
    /**
     * Returns a vertical spring with an elasticity value of "1".
     */
    public static JCSpring createVerticalSpring() 
    {
        // Horizontal elasticity 0 makes this a vertical-only spring.
        return new JCSpring(0, 1);
    }
    
    /**
     * Returns a vertical spring with the specified elasticity value.
     */
    public static JCSpring createVerticalSpring(int elasticity) 
    {
        return new JCSpring(0, elasticity);
    }
    
    /**
     * This method should be considered private or protected.  It is required by the bean 
     * specification.  
     * This method does nothing.
     */
    public void setAbout(String about) 
    {
        // The about text is read-only. The setter exists only so bean tools see a read/write
        // property.
        return;
    }
    
    /**
     * This method should be considered private or protected.  It is required by the bean 
     * specification.  
     * Returns the JClass version information for this component.
     */
    public String getAbout() 
    {
        return (Version.getVersionString());
    }

    /**
     * Returns the horizontal elasticity of the spring.
     * @see #setHorizontalElasticity(int)
     */
    public int getHorizontalElasticity()
    {
        return horizontalElasticity;
    }
    
    /**
     * @see #setMinimumSize(Dimension)
     * @see #getMaximumSize()
     * @see #getPreferredSize()
     */
    public Dimension getMaximumSize()
    {
        // Every call returns the same Dimension object, not a copy.
        return max;
    }
    
    /**
     * @see #setMaximumSize(Dimension)
     * @see #getMinimumSize()
     * @see #getPreferredSize()
     */
    public Dimension getMinimumSize()
    {
        // Minimum and preferred size are both 0x0. The spring gets space only when the layout
        // hands out extra room.
        return zero;
    }
    
    /**
     * @see #setMaximumSize(Dimension)
     * @see #getMinimumSize()
     * @see #getMaximumSize()
     */
    public Dimension getPreferredSize()
    {
        return zero;
    }
    
    /**
     * Returns the vertical elasticity of the spring.
     * @see #setVerticalElasticity(int)
     */
    public int getVerticalElasticity()
    {
        return verticalElasticity;
    }
    
    /** 
     * Specifies the horizontal elasticity of this spring.
     * 
     * @see #getHorizontalElasticity()
     * @see #setVerticalElasticity(int)
     */
    public void setHorizontalElasticity(int elasticity)
    {
        horizontalElasticity = elasticity;
    }
    
    /** 
     * Specifies the vertical elasticity of this spring.
     * 
     * @see #getVerticalElasticity()
     * @see #setHorizontalElasticity(int)
     */
    public void setVerticalElasticity(int elasticity)
    {
        verticalElasticity = elasticity;
    }
}
