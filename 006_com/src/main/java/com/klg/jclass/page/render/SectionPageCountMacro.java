package com.klg.jclass.page.render;

/**
 * SectionPageCountMacro evaluates the total number of pages in the current section.
 */
public class SectionPageCountMacro implements com.klg.jclass.page.TextMacro  {
	
	protected String		text;
	protected int			status;
	
	/**
	 * The constructor.
	 */
	public SectionPageCountMacro() {
		super();
	}
	
	/**
	 * Evaluate and format the section page count.
	 */
	public int evaluate(com.klg.jclass.page.JCFlow flow, com.klg.jclass.page.JCPage page) {
		// the total page count for the section is only known once the section is complete
		if (flow != null && flow.isSectionComplete()) {
			text	= Integer.toString(flow.getSectionTotalPages());
			status	= 4;
		} else {
			// Until the section is complete the text stays null and getText reports "-1". Each
			// call replaces the previous result.
			text	= null;
			status	= 2;
		}
		
		return	status;
	}
	
	/**
	 * Return the textual string optained from the evaluation of the Macro. When
	 * called after the evaluate() method, this should return the formate value
	 * of the particular macro.
	 */
	public String	getText() {
		if (text == null) {
			return "-1";
		} else {
			return text;
		}
	}
	
	/** 
	 *	Return the execution status of this macro.
	 *	@return	the status of execution for this macro.
	 */
	public int	getStatus() {
		// Returns the status from the last evaluate call, or 0 before any.
		return status;
	}
}
