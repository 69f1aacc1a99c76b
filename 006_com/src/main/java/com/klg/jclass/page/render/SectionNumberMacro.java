package com.klg.jclass.page.render;

/**
 * SectionNumberMacro evaluates the current section number.
 */
public class SectionNumberMacro implements com.klg.jclass.page.TextMacro  {
	
	protected String		text;
	protected int			status;
	
	/**
	 * The constructor.
	 */
	public SectionNumberMacro() {
		super();
	}
	
	/**
	 * Evaluate and format the section number.
	 */
	public int evaluate(com.klg.jclass.page.JCFlow flow, com.klg.jclass.page.JCPage page) {
		// With no flow the text is cleared, so getText reports "0". Each call replaces the
		// previous result.
		if (flow == null) {
			text	= null;
			status	= 2;
		} else {
			text	= Integer.toString(flow.getCurrentSectionNumber());
			status	= 4;
		}
		
		return	status;
	}
	
	/**
	 * Return the textual string optained from the evaluation of the Macro. When
	 * called after the evaluate() method, this should return the formate value
	 * of the particiular macro.
	 */
	public String	getText() {
		if (text == null) {
			return "0";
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
