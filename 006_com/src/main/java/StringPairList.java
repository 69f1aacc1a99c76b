import java.util.Vector;

/**
 * Stores string pairs as two-element arrays in insertion order and parses a pair's second string
 * as an int.
 */
public class StringPairList 
{
	private Vector entries = new Vector(100000);
	
	public void add(String s1, String s2) 
	{
		String[] pair = new String[2];
		pair[0] = s1;
		pair[1] = s2;
		entries.addElement(pair);
	}
	
	public int size() 
	{
		return entries.size();
	}
	
	public int getValue(int index) 
	{
		// A non-numeric second string throws NumberFormatException.
		return Integer.valueOf(((String[]) entries.elementAt(index))[1]).intValue();
	}
}
