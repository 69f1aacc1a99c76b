package com.klg.jclass.chart.applet;

import com.klg.jclass.util.JCStringTokenizer;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Component;
import java.util.Hashtable;

/** Abstract base class for accessor objects.
  *	Implements a getProperty() in terms of a Hashtable.
  */
public abstract class JCBaseAccessor	implements PropertyAccessModel {

	/** The component who owns this properties accessor. */
	protected Component				component	= null;

	/** Hashtable containing load and save properties. */
	protected Hashtable			source		= null;

	/** Collects the PARAM name/value pairs found in the given HTML text.
	  * @param html the HTML text to scan
	  * @return a Hashtable mapping lower-case parameter names to their values
	  */
	protected static Hashtable findProperties( String html )	{
		// Null HTML gives an empty table, never null.
		Hashtable	props			= new Hashtable();

		if ( html == null ) return props;
		int			i;
		// Each pass drops the text up to and including the next '<'. The scan ends when no '<' is
		// left.
		while ( (i = html.indexOf( '<' )) != -1 ) {
			html = html.substring( i + 1 );

			JCStringTokenizer	tok	= new JCStringTokenizer( html );
			tok.strip_esc = false;
			String				sstr = "";
			boolean				done = false;
			// Tag text is gathered up to '>'. A piece that still holds '<' is kept and its '>' put
			// back, so the pieces join into one tag.
			while (!done) {
				String nt = tok.nextToken( '>' );
				sstr += nt;
				if ( (!done) && (nt.indexOf('<')==-1) ) {
					done = true;
				} else {
					sstr += '>';
				}
			}
			sstr = JCTypeConverter.trim( sstr );
			if ( sstr == null ||
				 sstr.length() == 0 ) {
				// An empty tag stops the scan, and only the pairs found so far are returned.
				return props;
			}
			   
			html = JCTypeConverter.trim( html.substring(tok.getPosition()) );
			// Tags starting with '!' are skipped. The tag must be at least 20 chars, and the key
			// must start right after "param name=", with no blank at index 11.
			if ( (sstr.charAt(0) != '!')
				&& (sstr.length() >= 20)
				&& (!Character.isWhitespace(sstr.charAt(11)))
				&& sstr.regionMatches( true, 0, "param name=", 0, 11 ) ) {
				sstr = sstr.substring( 11 );

				// now we are at the key
				for( i = 1; i<sstr.length() && !Character.isWhitespace( sstr.charAt(i) ); i++ )
					;
				// keyEnd is the first blank after the key. The key is at least one char, since the
				// search starts at 1.
				int keyEnd = i;
				// now we are at key/value white space;
				i++;
				while(i<sstr.length() && Character.isWhitespace( sstr.charAt(i) ) ) {
					i++;
				}
				// A key with no "value=" after it is dropped. Example: param name="Foo" value="1"
				// stores "foo" -> "1", so keys are lower-case and quotes are stripped.
				if ( i!=sstr.length() && sstr.regionMatches( true, i, "value=", 0, 6 ) ) {
					String key = removeQuotes(sstr.substring( 0, keyEnd ).toLowerCase());
					String value = removeQuotes(sstr.substring( i + 6 ));
					if ( key!=null )
						props.put( key, value );
				}
			}
		}
		return props;
	}

	/** Returns a String value for a property name.
	  * @param name name of the property
	  * @return a String object, otherwise null for invalid name
	  */
	public String getProperty( String name )	{
		// Names are lower-cased to match the stored keys. On a miss, the lookup retries as
		// "<component name>.<name>", for example "chart.depth".
		if ( source != null && name != null )	{
			Object	prop		= source.get( name.toLowerCase() );
			// If not found, try to get a property with the
			// "component_name.property_name" format.
			if (prop == null) {
				StringBuffer pNameBuf = new StringBuffer(String.valueOf(component.getName()).toLowerCase());
				pNameBuf.append(".");
				pNameBuf.append(name.toLowerCase());
				prop =  source.get(pNameBuf.toString());
			}
			// Stored values that are not Strings are reported as null.
			if ( prop instanceof String )	{
				return (String)prop;
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}

	/**
	 * Strips a leading '"' and, if present, a trailing one. For example, "abc" in quotes becomes
	 * abc. Text with no leading quote is returned unchanged, and a lone '"' gives "".
	 */
	private static String removeQuotes(String s) {
		String	rslt = s;
		if ( s.length() == 0 || s.charAt(0) != '"' )
			return rslt; // no quotes
		// quotes
		if ( s.length() < 2 )
			return "";
		rslt = s.substring( 1 );
		// remove the trailing quote, if any
		if ( rslt.charAt( rslt.length()-1 ) == '"' )
			rslt = rslt.substring( 0, rslt.length()-1 );
		return rslt;
	}
}

/* JCBaseAccessor */
