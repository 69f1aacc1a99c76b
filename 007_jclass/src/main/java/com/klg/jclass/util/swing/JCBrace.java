package com.klg.jclass.util.swing;

import com.klg.jclass.util.Version;

import java.awt.Component;
import java.awt.Dimension;

/**
 * A <code>JCBrace</code> is a spacing component that should appear in a JCBox.  
 * Its minimum, preferred and maximum sizes control how much space exists 
 * between the other components of the box.
 *
 * @see JCBox
 */
public class JCBrace extends Component
{
/** Horizontal orientation of brace */
public static final int HORIZONTAL = 0;
/** Vertical orientation of brace */
public static final int VERTICAL = 1;

/**
 * The no-arg and Dimension constructors leave this at 0, which is HORIZONTAL.
 */
protected int orientation;
protected Dimension minimumSize;
protected Dimension preferredSize;
protected Dimension maximumSize;

/**
 * Construct a default JCBrace.  The actual Dimensions are set as
 * follows:
 * <pre>
 * minimumSize = new Dimension(10, 0);
 * preferredSize = new Dimension(10, 0);
 * maximumSize = new Dimension(10, 32767);
 * </pre>
 */
public JCBrace()
{
	// Equivalent to a horizontal brace of length 10, matching the default orientation.
	minimumSize = new Dimension(10, 0);
	preferredSize = new Dimension(10, 0);
	maximumSize = new Dimension(10, 32767);
}
/**
 * Construct a JCBrace with a specific length and orientation.
 */
public JCBrace(int length, int orientation)
{
	this.orientation = orientation;

	minimumSize = new Dimension();
	preferredSize = new Dimension();
	maximumSize = new Dimension();

	// The three Dimensions must exist first, because setLength resizes them in place.
	setLength(length);
}
/**
 * Construct a JCBrace with specific minimum, preferred, and maximum sizes.
 */
public JCBrace(Dimension m, Dimension p, Dimension ma)
{
	// The given objects are stored and later returned as they are, so changes made by the caller
	// or by setLength affect both sides. Null arguments make getLength throw.
	minimumSize = m;
	preferredSize = p;
	maximumSize = ma;
}
/**
 * Constructs a horizontally aligned JCBrace with the specified length
 *
 * @param length length of this filler
 */
 
public static JCBrace createHorizontalBrace(int length)
{
	return new JCBrace(length, HORIZONTAL);
}
/**
 * Constructs a vertically aligned JCBrace with the specified length
 *
 * @param length length of this filler
 */
public static JCBrace createVerticalBrace(int length)
{
	return new JCBrace(length, VERTICAL);
}
/**
 * Returns the version of the application to display in a message/about box.
 */
public String getAbout()
{
	return(Version.getVersionString());
}
/**
 * Returns the length of the brace.
 */
public int getLength()
{
	// The length is read from the minimum size along the brace's axis.
	if (orientation == HORIZONTAL)
	{
		return(minimumSize.width);
	}
	else if (orientation == VERTICAL)
	{
		return(minimumSize.height);
	}

	// The (int, int) constructor accepts any orientation. For a value other than 0 or 1, getLength
	// returns 0 and setLength changes nothing.
	return(0);
}
/**
 * Returns the maximum size of the brace.
 */
public Dimension getMaximumSize()
{
	return(maximumSize);
}
/**
 * Returns the minimum size (i.e., the size the brace will shrink to).
 */
public Dimension getMinimumSize()
{
	return(minimumSize);
}
/**
 * Returns the orientation of the brace, either a horizontal or vertical 
 * orientation.
 */
public int getOrientation()
{
	return(orientation);
}
/**
 * Returns the preferred size (i.e., the size the brace will try to be).
 */
public Dimension getPreferredSize()
{
	return(preferredSize);
}
/**
 * Does nothing; the about text is read-only.
 */
public void setAbout(String s)
{
}
/**
 * Sets the length of the brace.
 */
public void setLength(int length)
{
	if (orientation == HORIZONTAL)
	{
		// For example, setLength(20) on a horizontal brace gives min 20x0, pref 20x0 and max
		// 20x32767, so only the cross axis can stretch.
		minimumSize.setSize(length, 0);
		preferredSize.setSize(length, 0);
		maximumSize.setSize(length, 32767);
	}
	else if (orientation == VERTICAL)
	{
		minimumSize.setSize(0, length);
		preferredSize.setSize(0, length);
		maximumSize.setSize(32767, length);
	}
}
/**
 * Sets the orientation of the brace, either a horizontal or vertical
 * orientation.
 */
public void setOrientation(int newOrientation)
{
	// Values other than HORIZONTAL or VERTICAL are ignored.
	if (orientation == newOrientation)
	{
		return;
	}
	else if (newOrientation == HORIZONTAL ||
		newOrientation == VERTICAL)
	{
		// The length must be read before the orientation changes, because getLength picks its axis
		// from orientation.
		int length = getLength();

		orientation = newOrientation;
		setLength(length);
	}
}
}
