package com.klg.jclass.util.swing;

import com.klg.jclass.util.Version;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A <code>JCBox</code> is a panel that lays out its components along a
 * horizontal or vertical axis using a <code>JCElasticLayout</code>.
 * Only <code>JCElasticLayout</code> layout managers are accepted.
 *
 * @see JCBrace
 */
public class JCBox extends JPanel
{
/**
 * Layout the components along horizontal lines (rows).
 */
public static final int HORIZONTAL = 0;
/**
 * Layout the components along vertical lines (columns).
 */
public static final int VERTICAL = 1;

/**
 * These counters are shared by all boxes, so each box gets its own numbered name.
 */
private static int h_instance_count = 0;
private static int v_instance_count = 0;
protected int orientation;

/**
 * Constructs a <code>JCBox</code> with a HORIZONTAL orientation.
 */
public JCBox()
{
	this(HORIZONTAL);
}
/**
 * Constructs a <code>JCBox</code> with the specified orientation.
 *
 * @param orientation orientation of this box (HORIZONTAL or VERTICAL)
 */
public JCBox(int orientation)
{
	// Invalid orientations are rejected here, before any layout is installed.
	checkOrientation(orientation);
	this.orientation = orientation;

	if (orientation == HORIZONTAL) 
	{
		// The layout receives the same 0/1 value as the orientation constant.
		setLayout(new JCElasticLayout(JCElasticLayout.HORIZONTAL));
		setName("HorizontalBox" + h_instance_count++);
	} 
	else if (orientation == VERTICAL) 
	{
		setLayout(new JCElasticLayout(JCElasticLayout.VERTICAL));
		setName("VerticalBox" + v_instance_count++);
	}
	else
	{
		throw new IllegalArgumentException("orientation must be HORIZONTAL or VERTICAL");
	}
}
/**
 * Checks whether <code>orientation</code> is a legal value, throwing an
 * IllegalArgumentException if not. Valid values are HORIZONTAL and
 * VERTICAL.
 */
public void checkOrientation(int orientation) throws IllegalArgumentException
{
	if (orientation != HORIZONTAL && orientation != VERTICAL)
		throw new IllegalArgumentException("Orientation must be one of HORIZONTAL or VERTICAL");
}
/**
 * Creates a JCBox with a horizontal orientation.
 */
public static JCBox createHorizontalBox()
{
	return new JCBox(HORIZONTAL);
}
/**
 * Creates a JCBox with a vertical orientation.
 */
public static JCBox createVerticalBox()
{
	return new JCBox(VERTICAL);
}
/**
 * Returns the version of the application to display in a message/about box.
 */
public String getAbout()
{
	return(Version.getVersionString());
}
/**
 * Returns the alignment of the box's layout.
 */
public int getAlignment()
{
	// The cast holds because setLayout accepts only JCElasticLayout, and every constructor
	// installs one.
	return( ((JCElasticLayout)getLayout()).getAlignment() );
}
/**
 * Returns the orientation of the box, a horizontal or vertical orientation.
 */
public int getOrientation()
{
	return(orientation);
}
/**
 * Does nothing; the about text is read-only.
 */
public void setAbout(String s)
{
}
/**
 * Sets the alignment of the box's layout.
 *
 * @param Alignment A new Alignment value.
 */
public void setAlignment(int Alignment)
{
	((JCElasticLayout)getLayout()).setAlignment(Alignment);

	// Marks the box for a new layout pass with the changed alignment.
	invalidate();
}
/**
 * Overrides setLayout() to make sure that unacceptable LayoutManagers
 * cannot be set. 
 */
public void setLayout(LayoutManager mgr) 
{
    // Any other manager is ignored without error. This includes the FlowLayout that JPanel's
    // constructor tries to install.
    if (mgr instanceof JCElasticLayout) 
	{
        super.setLayout(mgr);
    }
}
/**
 * Sets the orientation of the box, a horizontal or vertical orientation.
 */
public void setOrientation(int n)
{
	checkOrientation(n);

	// An unchanged orientation keeps the existing layout. A change installs a fresh layout, so any
	// alignment set earlier is not carried over.
	if (orientation != n)
	{
		orientation = n;
	}
	else
	{
        return;
	}

	if (orientation == HORIZONTAL)
	{
		super.setLayout(new JCElasticLayout(JCElasticLayout.HORIZONTAL));
	}
	else
	{
		super.setLayout(new JCElasticLayout(JCElasticLayout.VERTICAL));
	}
}
}
