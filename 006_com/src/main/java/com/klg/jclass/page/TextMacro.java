package com.klg.jclass.page;

/**
 * A piece of text, such as a page number, whose value is known only when the
 * flow or the page it is printed in has been laid out.
 * @see com.klg.jclass.page.render.MacroRender
 */
public interface TextMacro {

    /**
     * Evaluates the macro for the given flow and page, either of which may be null.
     * @return the status of the evaluation; 4 when the text is final
     */
    public int evaluate(JCFlow flow, JCPage page);

    /**
     * Returns the text of the last evaluation.
     */
    public String getText();

    /**
     * Returns the status of the last evaluation.
     */
    public int getStatus();
}
