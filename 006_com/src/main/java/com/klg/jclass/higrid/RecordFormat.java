package com.klg.jclass.higrid;

/**
 * Represents a RowFormat for a data RowNode.
 */
public class RecordFormat
	extends RowFormat
{
	static final long serialVersionUID = -2043185402395272293L;
	
	public RecordFormat() {
		super();
	}

	/**
	 * Returns the format name.
	 * @return	java.lang.String
	 */
	public String toString()
	{
    // Shows up in RowNode.toString as "RowFormat=Record".
    return "Record";
	}

}
