package com.klg.jclass.page.render;

import com.klg.jclass.page.FontBase;
import com.klg.jclass.page.FontMetricsBase;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.util.List;
import java.util.Vector;

/**
 *  Renders the primary content of text in a page table.  This class is also
 *  the basis for laying out text for composite renders.
 *  <p>
 *  The StringRender operates by splitting into individual words.  This is accomplished with the BreakIterator
 *  class, which can handle different languages.  The other thing the StringRender does is split text into
 *  substrings that will fit a specific width.  It should be noted that the splitBefore and splitAfter methods
 *  don't necessarily return a string which fits the width of the specified distance mark.  See the code comments
 *  for further discussion regarding the use of splitBefore and splitAfter.</p>
 */
public class StringRender extends Render implements Splitable, Cloneable
{        
    /**
     * Until setText is called, text, fullText and saved_gc are null and both indices are -1.
     * Measuring, splitting, drawing words and cloning all need text set first.
     */
    public StringRender()
    {
        style = null;
        text = null;
        fullText = null;
        textStart = -1;
        textEnd = -1;
        origin = new JCUnit.Point (JCUnit.POINTS);
        bounds = new JCUnit.Dimension (JCUnit.POINTS);
    }
    
    /**
     *	Constructs a new <code>StringRender</code> from a String.
     * 
     * 	@param gc we need the Graphics2D to calculate the width for the StringRender.
     */
    public StringRender(Graphics2D gc, String text, JCTextStyle style)
    {
        this.style = style;
        this.text = text;
        fullText = text;
        textStart = 0;
        // textStart and textEnd index into fullText. Here they cover the whole string, so
        // fullText.substring(textStart, textEnd) equals text.
        textEnd = text.length();
        
        saved_gc = gc;
        FontMetrics fm = getFontMetrics(gc, style);
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text, gc);
        
        bounds = new JCUnit.Dimension (JCUnit.POINTS,
                                       extent.getWidth(),
                                       extent.getHeight());
        origin = new JCUnit.Point (JCUnit.POINTS);
    }
    
    /**
     *	Constructs a <code>StringRender</code> from a substring.  The substring is
     *  region [start, end), and can be a sub-string of a larger String.
     *
     *  @param text The String from which you wish to have a substring.
     *  @param first The starting index, inclusive.
     *  @param last The ending index, exclusive.
     *  @param style The JCTextStyle for the text.
     */
    public StringRender(Graphics2D gc, String text, int first, int last,
                        JCTextStyle style)
    {
        this.style = style;
        // Only [first, last) is measured and drawn. fullText keeps the whole string so the indices
        // can be mapped back to it later, as unsplit does.
        this.text = text.substring(first, last);
        fullText = text;
        textStart = first;
        textEnd = last;
        
        saved_gc = gc;
        FontMetrics fm = getFontMetrics(gc, style);
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, this.text, gc);
        
        bounds = new JCUnit.Dimension (JCUnit.POINTS,
                                       extent.getWidth(),
                                       extent.getHeight());
        origin = new JCUnit.Point (JCUnit.POINTS);
    }
    
    /** Gets the text that will be rendered. */
    public String getText()
    {
        return text;
    }
    
    /** Resets the text that will be rendered */
    public void setText(Graphics2D gc, String text)
    {
        this.text = text;
        fullText = text;
        textStart = 0;
        textEnd = text.length();
        
        saved_gc = gc;
        FontMetrics fm = getFontMetrics(gc, style);
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text, gc);
        
        bounds = new JCUnit.Dimension (JCUnit.POINTS,
                                       extent.getWidth(),
                                       extent.getHeight());
    }
    
    /**
     *  Resets the text that will be rendered.  This method takes start and end
     *  indices that indicates the substring of <code>text</code> that should
     *  be rendered.  The original String is set as the full text.
     *  
     *  @param gc Graphics2D object used for text length calculations.
     *  @param text The String to be displayed.
     *  @param first The starting index, inclusive.
     *  @param last The ending index, exclusive.
     */
    public void setText(Graphics2D gc, String text, int first, int last)
    {
        fullText = text;
        this.text = text.substring(first, last);
        textStart = first;
        textEnd = last;
        
        saved_gc = gc;
        FontMetrics fm = getFontMetrics(gc, style);
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, this.text, gc);
        
        bounds = new JCUnit.Dimension (JCUnit.POINTS,
                                       extent.getWidth(),
                                       extent.getHeight());
    }
    
    /** Returns the full text that an outside object wishes to be rendered.
     *	This text is only relevant to logical rendering, where the end user
     *	will have some way of choosing the portion of the text that should be rendered.
     */
    public String getFullText()
    {
        return fullText;
    }
    
    /**
     *  Specifies the original text, but does not alter the substring that
     *  will be rendered.
     */
    public void setFullText(String original)
    {
        fullText = original;
        // Only the first occurrence is found, so if text appears twice in original the indices
        // point at the earlier one. When text does not occur, the old indices are kept even though
        // they may not match original.
        int location = fullText.indexOf(text);
        if(location != -1) {
	        textStart = location;
    	    textEnd = location + text.length();
        }
    }
    
    /**
     *  Returns the starting index of the original text for the substring that
     *  is rendered.  Meaningful only when operating on logical rendering.
     *
     *  @return The start index as an int.
     */
    public int getStartIndex()
    {
        return textStart;
    }
    
    /**
     *  Returns the ending index of the original text for the substring that
     *  is rendered.  Meaningful only when operating on logical rendering.
     *
     *  @return The end index as an int.
     */
    public int getEndIndex()
    {
        return textEnd;
    }
    
    /**
     *  Gets the style for the text.
     *  
     *  @return The JCTextStyle.
     */
    public JCTextStyle getStyle()
    {
        return style;
    }
    
    /**
     *  Resets the style and recalculates the text size.
     *
     *  @param gc The Graphics2D object to use for size calculations.
     *  @param style The JCTextStyle for the text.
     */
    public void setStyle(Graphics2D gc, JCTextStyle style)
    {
        this.style = style;
        saved_gc = gc;
        FontMetrics fm = getFontMetrics(gc, style);
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text, gc);
        
        bounds = new JCUnit.Dimension (JCUnit.POINTS,
                                       extent.getWidth(),
                                       extent.getHeight());
    }
    
    /**
     *  Macro flags are flags specific to formatting that will only be of interest to an
     *	application implementing logical rendering.
     */
    public int getMacroFlags()
    {
        return macroFlags;
    }
    
    /**
     *	Returns the leading spacing to a <code>String</code> due to macros processing.
     */
    protected JCUnit.Measure getLeadingSpace()
    {
        return leadingSpace;
    }
    
    /**
     *	Returns the trailing spacing to a <code>String</code> due to macros processing.
     */
    protected JCUnit.Measure getTrailingSpace()
    {
        return trailingSpace;
    }
    
    /**
     *  String renders are not atomic renders.
     *
     *  @return false
     */
    public boolean isAtomic()
    {
        return false;
    }
    
    /**
     *  Gets the width of the string without any trailing whitespace.
     *
     *  @return A JCUnit.Measure in points.
     */
    public JCUnit.Measure getTrimWidth(Graphics2D gc)
    {
        saved_gc = gc;
        FontMetrics fm = getFontMetrics(gc, style);
        int end_index = text.length();
        // Walks back over trailing whitespace only. An all-whitespace text ends with end_index 0
        // and measures the empty string. The stored text is not changed.
        for(int i = end_index; i > 0; i--) {
            if(Character.isWhitespace(text.charAt(i - 1))) end_index--;
            else break;
        }
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text.substring(0, end_index), gc);
        return new JCUnit.Measure(JCUnit.POINTS, extent.getWidth());
    }
    
    /*
     *  The splitBefore and splitAfter methods are coded in such a way as to ensure the left
     *  side of the split will fit inside the specified distance mark, and that the right
     *  side of the split will be a contiguous extension from the end of the left side.  The
     *  methods simply try to set the split along word boundaries.
     *
     *  Because of the way splitBefore and splitAfter operate, it is not always the case that
     *  the left or right sides of the split will precisely fit the dimensions of the distance
     *  mark.  This will normally be the case with the left side of the split returned by
     *  splitBefore, as it will be the text contained within the mark.  The right side of
     *  the split from splitAfter won't necessarily fit the dimensions of the mark either, but
     *  that is intentional since, again, we want to work on word boundaries.
     *
     *  Nevertheless, it does remain important that the sum of the splits returns the original
     *  string once a splitBefore followed by a splitAfter has been performed.
     */
    
    /**
     *  Splits off the section of the text that fits before the specified distance mark.  The
     *  returned String will fit inside of the dimensions of the distance mark.
     */
    public Render splitBefore(Graphics2D gc, JCUnit.Measure mark)
    {
        double distance = mark.getAs(JCUnit.POINTS);
        // The first guess assumes every character is equally wide. A 50 pt mark on 40 characters
        // measuring 200 pt gives index 10. Measuring then corrects the guess.
        int breakIndex = (int)(distance / bounds.getWidth().getAs(JCUnit.POINTS) * text.length());
        // Line-break boundaries are used rather than plain spaces, so the language rules of
        // BreakIterator decide where a line may end.
        BreakIterator splitNodes = BreakIterator.getLineInstance();
        splitNodes.setText(text);
        
        // Estimate the break position from the proportional width
        saved_gc = gc;
        FontMetrics fm = getFontMetrics(gc, style);
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text.substring(0, breakIndex), gc);
        
        // Positive correction to calculations
        if(extent.getWidth() <= distance) {
            // Back up to a white space location if needed
            while(breakIndex > 0 && !Character.isWhitespace(text.charAt(breakIndex - 1)))
                breakIndex--;
            
            // oldIndex holds the last boundary whose prefix was measured as fitting. lastChar is
            // that prefix minus trailing whitespace, so spaces at a line end do not count against
            // the width.
            int oldIndex = breakIndex;
            int lastChar = breakIndex;
            while(extent.getWidth() < distance) {
                oldIndex = breakIndex;
                try {
                    // following throws IllegalArgumentException for an offset outside the text.
                    // The catch keeps the last boundary that fitted.
                    breakIndex = splitNodes.following(oldIndex);
                    lastChar = breakIndex;
                    
                    // Back up from white space location
                    while(lastChar > 0 && Character.isWhitespace(text.charAt(lastChar - 1)))
                        lastChar--;
                }
                catch(java.lang.IllegalArgumentException iae) {
                    breakIndex = oldIndex;
                    lastChar = oldIndex;
                    break;
                }
                extent = FontMetricsBase.getStringBounds(fm, text.substring(0, lastChar), gc);
            }
            // The loop ends after measuring a boundary that reaches or passes the mark, so this
            // steps back to the previous one. A prefix exactly as wide as the mark is rejected
            // too.
            breakIndex = oldIndex;
        }
        // Negative correction to calculations
        else {
            while(extent.getWidth() > distance) {
                // Steps back one line boundary at a time and measures without trailing whitespace,
                // until the visible prefix fits.
                breakIndex = splitNodes.preceding(breakIndex);
                
                // Back up from white space location
                while (breakIndex > 0 && Character.isWhitespace(text.charAt(breakIndex - 1)))
                    breakIndex--;
                
                extent = FontMetricsBase.getStringBounds(fm, text.substring(0, breakIndex), gc);
            }
        }
        
        // splitAfter reads splitIndex and splitDistance. splitIndex still includes the trailing
        // whitespace.
        splitIndex = breakIndex;
        splitDistance = mark;
        
        // The left half excludes trailing whitespace while splitIndex does not, so the spaces
        // between the halves belong to neither. unsplit restores them from fullText.
        int lastChar = breakIndex;
        // Back up from white space location
        while (lastChar > 0 && Character.isWhitespace(text.charAt(lastChar - 1)))
            lastChar--;
        
        StringRender portion = new StringRender(gc, text, 0, lastChar, style);
        
        // For superfluously long words, attempt to guarantee at least a little bit of text
        if(lastChar == 0 && breakIndex != 0) {
            JCUnit.Dimension size = portion.getSize();
            size.setWidth(new JCUnit.Measure(JCUnit.POINTS, 0.01));
            portion.setSize(size);
        }
        
        return portion;
    }
    
    /**
     *  Splits off the section of the text that remains after the specified distance mark.
     */
    public Render splitAfter(Graphics2D gc, JCUnit.Measure mark)
    {
        // splitIndex is valid only for the mark it was computed with. A different mark reruns
        // splitBefore and discards the portion it returns.
        if(!mark.equals(splitDistance))
            splitBefore(gc, mark);        // Recompute splitIndex for a different mark
        
        // Set original string information
        fullText = text;
        textStart = splitIndex;
        textEnd = text.length();
        
        // Leading whitespace is removed from text, but textStart still points before it, so
        // unsplit can see the gap.
        while (splitIndex < textEnd && Character.isWhitespace(text.charAt(splitIndex)))
            splitIndex++;
        text = text.substring(splitIndex);
        
        FontMetrics fm = getFontMetrics(gc, style);
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text, gc);
        
        bounds = new JCUnit.Dimension (JCUnit.POINTS,
                                       extent.getWidth(),
                                       extent.getHeight());
        
        return this;
    }
    
    /**
     *  Force a split to the left of the specified distance mark, regardless of whatever whitespaces
     *  may occur in the string.
     */
    public Render forceSplit(Graphics2D gc, JCUnit.Measure mark)
    {
        double distance = mark.getAs(JCUnit.POINTS);
        // Uses the same proportional guess as splitBefore, but refines it one character at a time,
        // ignoring word boundaries.
        int breakIndex = (int)(distance / bounds.getWidth().getAs(JCUnit.POINTS) * text.length());
        
        // Estimate the break position from the proportional width
        saved_gc = gc;
        FontMetrics fm = getFontMetrics(gc, style);
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text.substring(0, breakIndex), gc);
        
        // Positive correction to calculations
        if(extent.getWidth() <= distance) {
            while ((breakIndex < text.length()) && extent.getWidth() <= distance) {
                breakIndex++;
                extent = FontMetricsBase.getStringBounds(fm, text.substring(0, breakIndex), gc);
            }
            // The loop stops one character past the last prefix that fits, so back up one.
            breakIndex--;
        }
        // Negative correction to calculations
        else {
            while ((breakIndex > 0) && extent.getWidth() > distance) {
                breakIndex--;
                extent = FontMetricsBase.getStringBounds(fm, text.substring(0, breakIndex), gc);
            }
        }
        
        // At least one character goes to the left half. Repeated forced splits therefore make
        // progress even when a single character is wider than the mark.
        if(breakIndex == 0) breakIndex++;
        
        splitIndex = breakIndex;
        splitDistance = mark;
        
        // Unlike splitBefore, trailing whitespace stays in this portion.
        StringRender portion = new StringRender(gc, text, 0, breakIndex, style);
        return portion;
    }
    
    /**
     *  Unsplitting two StringRender is an atomic operation, with no guarantee that the end result
     *  of the function will look any different from what it was before the split.
     *
     *  @param gc Used for FontMetrics calculations.
     *  @param following Render object that follows.
     *  @throws IllegalArgumentException if the two StringRender objects are not adjoining.
     */
    public void unsplit(Graphics2D gc, Render following)
    {
        // following must be a StringRender, or a ClassCastException results. Its indices must
        // refer to this object's fullText, as they do after splitBefore and splitAfter on one
        // render.
        StringRender tail = (StringRender)following;
        int first = tail.getStartIndex();
        // The tail must start at or after this text's end, and only whitespace may lie between
        // them.
        if(first < textEnd) throw new IllegalArgumentException("Strings do not adjoin");
        for(int i = textEnd; i < first; i++) {
            if(!Character.isWhitespace(fullText.charAt(i)))
                throw new IllegalArgumentException("Strings do not adjoin");
        }
        // The joined text runs from this start to the tail's end and includes the whitespace gap.
        text = fullText.substring(textStart, tail.getEndIndex());
        textEnd = tail.getEndIndex();
        
        FontMetrics fm = getFontMetrics(gc, style);
        Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text, gc);
        bounds = new JCUnit.Dimension (JCUnit.POINTS,
                                       extent.getWidth(),
                                       extent.getHeight());
    }
    
    /**
     *  Trims any whitespace at the end of the text.
     */
    public void trimTrailingWhitespace()
    {
        // textEnd drops by one with each removed character, so the logical range stays aligned
        // with text.
        int last_char = text.length() - 1;
        while(last_char >= 0) {
            if(Character.isWhitespace(text.charAt(last_char))) {
                last_char--;
                textEnd--;
            }
            else break;
        }
        
        // For all-whitespace text, textEnd is set to textStart and the width is forced to 0.05 points
        // instead of being measured.
        if(last_char < 0) {
            textEnd = textStart;
            text = fullText.substring(textStart, textEnd);
            bounds.setWidth(new JCUnit.Measure(JCUnit.POINTS, 0.05));
        }
        else if(last_char < text.length() - 1) {
            text = fullText.substring(textStart, textEnd);
            FontMetrics fm = getFontMetrics(saved_gc, style);
            Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text, saved_gc);
            bounds = new JCUnit.Dimension (JCUnit.POINTS,
                                           extent.getWidth(),
                                           extent.getHeight());
        }
    }
    
    /**
     *  Splits a String object into its component words.  Each word is
     *  contained within its own StringRender object.  Each object
     *  is assigned the appropriate position.
     *
     *  <p> The resulting components are logical renders referencing
     *  the appropriate segement of the original String, assuming you
     *  are operating on a logical render rather than a physical one.
     *
     *  <p> Note that this method uses the stored Graphics2D for making
     *  font metric calculations.
     *
     *  @return  The list of StringRender objects, one per word.
     */
    public List splitIntoWords()
    {
        // Words are split on Character.isWhitespace, not on BreakIterator boundaries. The scan
        // runs from the end, so the list holds the last word first. Empty or all-whitespace text
        // gives an empty list.
        int last;
        int word_last;
        boolean on_word = false;
        List wordList = new Vector();
        
        last = text.length();
        word_last = last; // Default init, changes later
        FontMetrics fm = getFontMetrics(saved_gc, style);
        for(int i = last - 1; i >= 0; i--) {
            if(Character.isWhitespace(text.charAt(i))) {
                if(on_word) {
                    // A word's x offset is the width of everything before it, including the
                    // whitespace just before it. In "ab cd" the second word starts at the width of
                    // "ab ".
                    Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text.substring(0, i + 1), saved_gc);
                    JCUnit.Measure new_x = origin.getX();
                    
                    // Calculate the new position for the
                    // previous word's position.
                    new_x.add(new JCUnit.Measure(JCUnit.POINTS,
                                                 extent.getWidth()));
                    JCUnit.Point new_position = (JCUnit.Point)origin.clone();
                    new_position.setX(new_x);
                    
                    // Indices are relative to this render's text, which becomes each word's
                    // fullText.
                    Render render = new StringRender(saved_gc, text, i + 1, word_last, style);
                    render.setLocation(new_position);
                    wordList.add(render);
                    on_word = false;
                }
            } else {
                if(!on_word) {
                    // Set up the *next* word length
                    on_word = true;
                    word_last = i + 1;
                }
            }
        }
        
        // The first word has no whitespace before it to trigger the branch above, so it is added
        // here at the render's own origin.
        if(on_word) {
            JCUnit.Point new_position = (JCUnit.Point)origin.clone();
            
            Render render = new StringRender(saved_gc, text, 0, word_last, style);
            render.setLocation(new_position);
            wordList.add(render);
        }
        
        return wordList;
    }
    
    /**
     *  Determines if the text of this String has a decimal point.
     *
     *  @returns whether the text has a decimal point
     */
    public boolean hasDecimal()
    {
        if (text.indexOf(".") != -1) {
            return true;
        }
        return false;
    }
    
    /**
     *  Returns the horizontal position in points of the decimal
     *  point in this String's text.
     *
     *  @returns the horizontal position of the decimal point
     */
    public JCUnit.Measure getDecimalPosition()
    {
        // Only the first '.' counts. With none, -1 points is returned as a marker, so check
        // hasDecimal first.
        int decimal_index = text.indexOf(".");
        if (decimal_index == -1) {
            return new JCUnit.Measure(JCUnit.POINTS, -1.0);
        } else {
            FontMetrics fm = getFontMetrics(saved_gc, style);
            Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text.substring(0, decimal_index), saved_gc);
            JCUnit.Measure decimal = new JCUnit.Measure(JCUnit.POINTS,
                                                        extent.getWidth());
            
            // Add on the *middle* of the character width of
            // the decimal point itself.
            extent = FontMetricsBase.getStringBounds(fm, text.substring(0, decimal_index + 1), saved_gc);
            decimal.add
                (new JCUnit.Measure(JCUnit.POINTS,
                                    extent.getWidth()));
            // Takes the midpoint of the widths before and after the point. If "12" measures 14 pt
            // and "12." 18 pt, the result is 16 pt.
            decimal.divide(2.0);
            return decimal;
        }
    }
    
    /**
     * 	Draws the text
     *  
     *  @param gc Surface on which the text is drawn.
     */
    public void draw(Graphics2D gc)
    {
        // Null or empty text draws nothing.
        if ((text == null) || (text.length() == 0)) {
            return;
        }
        // drawString treats y as the baseline, so origin.y is the baseline of the text.
        float x = (float)JCUnit.getAsPoints(origin.units, origin.x);
        float y = (float)JCUnit.getAsPoints(origin.units, origin.y);
        
        AttributedString attrib = new AttributedString(text);
        int last = text.length();
        
        // Adjust sizes of fonts according to various properties
        Font font = style.getFont();
        
        int offset = style.getBaselineOffset();
        // Baseline offsets 2 and 3 only change the size here; the text is not raised or lowered.
        float point_size = (float)style.getPointSize();
        // Subscript and superscript offsets use a reduced size
        if (offset == 2 || offset == 3)
            point_size *= (float)style.getSubscriptRatio();
        // The size comes from style.getPointSize(), while getFontMetrics measures at the font's
        // own size. Measured widths match the drawn text only when the two agree.
        font = FontBase.deriveFont(font, point_size);
        
        attrib.addAttribute(TextAttribute.FONT, font, 0, last);
        
        // Underlining is applied only for the value 2.
        if (style.getUnderlining() == 2)
            attrib.addAttribute(TextAttribute.UNDERLINE,
                                TextAttribute.UNDERLINE_ON, 0, last);
        gc.setColor(style.getColor());
        gc.drawString(attrib.getIterator(), x, y);
    }
    
    /** Clone method. */
    public Object clone()
    {
        StringRender new_string = (StringRender)super.clone();
        new_string.text = new String(text);
        new_string.fullText = new String(fullText);
        return new_string;
    }
    
    /**
     * Must scale the font the same way draw does for baseline offsets 2 and 3, or splits are
     * computed for a different width. A 12 pt font with ratio 0.5 is measured at 6 pt.
     */
    private FontMetrics getFontMetrics(Graphics2D gc, JCTextStyle style)
    {
        Font font = style.getFont();
        FontMetrics fm;
        // Subscript and superscript offsets use a reduced size
        if (style.getBaselineOffset() == 2 || 
            style.getBaselineOffset() == 3) {
            double point_size =
                FontBase.getSize2D(font)*style.getSubscriptRatio();
            Font subscript_font = FontBase.deriveFont(font,
                                                      (float)point_size);
            fm = gc.getFontMetrics(subscript_font);
        } else {
            fm = gc.getFontMetrics(font);
        }
        return fm;
    }
    
    public String toString()
    {
        return "StringRender: " + text;
    }
    
    // Instance variables
    protected String text;        // The string to be rendered
    protected String fullText;        // The full string, if needed (logical rendering)
    protected int textStart;      // Start index of string for logical rendering
    protected int textEnd;                // End index of string for logical rendering
    protected JCTextStyle style;        // The text's style
    protected Graphics2D saved_gc;      // Stored Graphics2D for text dimensions
    protected int macroFlags;      	// Flags specific to formatting for logical render
    protected JCUnit.Measure leadingSpace; // Specific to logical rendering
    protected JCUnit.Measure trailingSpace;        // Specific to logical rendering
    /**
     * Position in text where the right half of a split starts. splitBefore and forceSplit set it,
     * and splitAfter advances it past whitespace.
     */
    protected int splitIndex;         	// Index used for splitting strings
    protected JCUnit.Measure splitDistance;       // Split distance used to verify call order
}
