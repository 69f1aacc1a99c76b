package com.klg.jclass.schart;

import com.klg.jclass.util.Circle;

import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * HTML rendering class. Produces HTML image map area tags for shapes.
 */
public class HTMLTagGenerator implements TagGenerator
{

	public HTMLTagGenerator()
	{
		super();
	}

	/**
	 * Generates the HTML image map area tag for a rectangle, polygon or circle.
	 *
	 * @param shape     the shape of the area
	 * @param url       URL for the tag, may be null
	 * @param targetObj extra text appended to the tag, may be null
	 * @return the HTML area tag, or an empty String for other shapes
	 */
	public String convertShapeToImageMapTag( Object shape, String url, Object targetObj )
	{

		StringBuffer buffer = new StringBuffer();

		if( shape instanceof Rectangle )
		{
			Rectangle rect = (Rectangle) shape;
			if( rect == null )
				return null;

			buffer.append( "<area shape=rect coords=\"" );
			buffer.append( rect.x );
			buffer.append( "," );
			buffer.append( rect.y );
			buffer.append( "," );
			// Area rect coords name inclusive corners, hence the -1: x 10 and width 5 give 10 to
			// 14.
			buffer.append( rect.x + rect.width - 1 );
			buffer.append( "," );
			buffer.append( rect.y + rect.height - 1 );
			buffer.append( "\" " );

			if( url != null )
			{
				buffer.append( "href=\"" );
				buffer.append( url );
				buffer.append( "\" " );
			}
			// targetObj is appended through its string form, right after the space that follows
			// the quoted coords or href.
			if( targetObj != null )
				buffer.append( targetObj );

			buffer.append( ">" );

		} else if( shape instanceof Polygon )
		{
			Polygon poly = (Polygon) shape;
			if( poly == null )
				return null;

			buffer.append( "<area shape=poly coords=\"" );
			// append the coordinates
			for( int i = 0; i < poly.npoints; i++ )
			{
				// Commas go between pairs as well as within each pair, giving x1,y1,x2,y2 and so
				// on.
				if( i > 0 )
					buffer.append( "," ); // add a comma
				buffer.append( poly.xpoints[i] );
				buffer.append( "," );
				buffer.append( poly.ypoints[i] );
			}
			buffer.append( "\" " );

			if( url != null )
			{
				buffer.append( "href=\"" );
				buffer.append( url );
				buffer.append( "\" " );
			}
			if( targetObj != null )
				buffer.append( targetObj );

			buffer.append( ">" );

		} else if( shape instanceof Circle )
		{
			Circle circle = (Circle) shape;
			if( circle == null )
				return null;

			buffer.append( "<area shape=circle coords=\"" );

			// append the coordinates
			buffer.append( circle.x );
			buffer.append( "," );
			buffer.append( circle.y );
			buffer.append( "," );
			buffer.append( circle.radius );
			buffer.append( "\" " );

			if( url != null )
			{
				buffer.append( "href=\"" );
				buffer.append( url );
				buffer.append( "\" " );
			}
			if( targetObj != null )
				buffer.append( targetObj );

			buffer.append( ">" );
		}

		return buffer.toString();
	}

}
