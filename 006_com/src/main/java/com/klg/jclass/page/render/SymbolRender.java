package com.klg.jclass.page.render;

import com.klg.jclass.page.FontMetricsBase;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.Markup;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;

/**
 *  <p>Renders symbols such as Tab symbols and EndOfLine symbols.
 *  For tab symbols, draws leaders.
 */

public class SymbolRender extends Render implements Cloneable
{
    public SymbolRender()
    {
        // Type 0 is none of the symbol constants, so draw does nothing until a type is set.
        symbolType = 0;
        style = null;
    }
    
    /**
     *  Constructs a new symbol render of the specified type, rendering the symbol in
     *  the specified text style.
     *
     *  @param type Type of symbol to render.
     *  @param style The TextStyle to use for the symbol.
     */
    public SymbolRender(int type, JCTextStyle style)
    {
        // Unlike setType, the type is not range-checked here.
        symbolType = type;
        this.style = style;
    }
    
    /**
     *  Returns the text style the symbol will be rendered in.
     *
     *  @return The TextStyle used with the symbol.
     */
    public JCTextStyle getStyle()
    {
        return style;
    }

    /**
     *  Sets the text style the symbol will be rendered in.
     *
     *  @param style The style for the symbol.
     */
    public void setStyle(JCTextStyle style)
    {
        this.style = style;
    }
    
    /**
     *  Returns an integer describing the type of symbol.
     */
    public int getType()
    {
        return symbolType;
    }
    
    /**
     *	Sets the symbol type.  This has an effect on an application implementing logical rendering.
     */
    public void setType(int type)
    {
        // Only 1 to 3, the three symbol constants, are accepted.
        if(type > 0 && type <= NEWPARAGRAPH_SYMBOL)
            symbolType = type;
        else
            throw new IllegalArgumentException("Unrecognised symbol type");
    }
    
    public int getAlignment()
    {
        return alignment;
    }
    
    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }
    
    public JCUnit.Measure getLeaderStart()
    {
        return leaderStart;
    }
    
    public void setLeaderStart(JCUnit.Measure leader)
    {
        leaderStart = leader;	
    }
    
    public JCUnit.Measure getLeaderEnd()
    {	
        return leaderEnd;
    }
    
    public void setLeaderEnd(JCUnit.Measure leader)
    {
        leaderEnd = leader;
    }
    
    public int getLeaderFill()
    {
        return leaderFill;
    }
    
    public void setLeaderFill(int fillType)
    {
        leaderFill = fillType;
    }
    
    /**
     *  This render is definitely an atomic one.
     *
     *  @return True
     */
    public boolean isAtomic()
    {
        return true;
    }
    
    /**
     *  Draws the SymbolRender.
     */
    public void draw(Graphics2D gc)
    {
        // A tab with a leaderFill other than 2 or 3 draws nothing. For 2
        // and 3, leaderStart, leaderEnd and style must be set. Line and paragraph symbols act only
        // on Markup surfaces and draw nothing elsewhere.
        if(symbolType == TAB_SYMBOL && (leaderFill == 2 || leaderFill == 3)) {
            // Cloned because subtract changes the measure in place and leaderEnd must stay intact.
            JCUnit.Measure leader_length = (JCUnit.Measure)leaderEnd.clone();
            leader_length.subtract(leaderStart);
            double space = leader_length.getAs(JCUnit.POINTS);
            
            String basic_pattern;
            String augmented_pattern;
            String atomic_unit;
            
            if(leaderFill == 2) {
                // Underlined spaces
                basic_pattern = new String("  ");
                augmented_pattern = new String("   ");
                atomic_unit = new String(" ");
            }
            else if(leaderFill == 3) {
                // Dots
                basic_pattern = new String(". .");
                augmented_pattern = new String(". . .");
                atomic_unit = new String(" .");
            }
            else return;
            
            Font font = style.getFont();
            FontMetrics fm = gc.getFontMetrics(font);
            Rectangle2D extent1 = FontMetricsBase.getStringBounds(fm, basic_pattern, gc);
            Rectangle2D extent2 = FontMetricsBase.getStringBounds(fm, augmented_pattern, gc);
            double basic_length = extent1.getWidth();
            // The width one more unit adds is taken as the difference between the two patterns, so
            // spacing between units is included.
            double add_length = extent2.getWidth() - basic_length;
            if(space < basic_length) return;
            
            // Counts the extra units that fit. With 40 pt of space, a 10 pt basic pattern and 6 pt
            // per unit, count is 5.
            int count = (int)((space - basic_length)/add_length);
            StringBuffer fill_text = new StringBuffer(basic_pattern);
            for(int i = 0; i < count; i++) {
                fill_text.append(atomic_unit);
            }
            String fill_string = new String(fill_text);
            extent1 = FontMetricsBase.getStringBounds(fm, fill_string, gc);
            double width = extent1.getWidth();
            
            float x = (float)leaderStart.getAs(JCUnit.POINTS);
            // Centres the fill in the gap by splitting the unused width equally on both sides.
            x += (float)(space - width)/2.0;
            // x comes from leaderStart, not from origin; only y uses origin.
            float y = (float)JCUnit.getAsPoints(origin.units, origin.y);
            
            AttributedString attrib = new AttributedString(fill_string);
            int last = fill_string.length();
            
            attrib.addAttribute(TextAttribute.SIZE,
                                new Float(style.getPointSize()), 0, last);
            
            if (leaderFill == 2)
                attrib.addAttribute(TextAttribute.UNDERLINE,
                                    TextAttribute.UNDERLINE_ON, 0, last);
            gc.setColor(style.getColor());
            gc.drawString(attrib.getIterator(), x, y);
        }
        // When we stumble across a new line, we need to inform the Markup
        else if(symbolType == NEWLINE_SYMBOL && gc instanceof Markup)
            ((Markup)gc).newLine();
        else if(symbolType == NEWPARAGRAPH_SYMBOL && gc instanceof Markup)
            ((Markup)gc).newParagraph();
    }
    
    public Object clone()
    {
        SymbolRender new_symbol = (SymbolRender)super.clone();
        // Leader measures are copied, so changing one clone's measures cannot alter another's.
        if(leaderStart != null)
            new_symbol.leaderStart = (JCUnit.Measure)leaderStart.clone();
        if(leaderEnd != null)
            new_symbol.leaderEnd = (JCUnit.Measure)leaderEnd.clone();
        return new_symbol;
    }
    
    // Instance variables
    protected int symbolType;                 // TAB_SYMBOL, NEWLINE_SYMBOL or NEWPARAGRAPH_SYMBOL
    protected JCTextStyle style;              // Text style
    protected int alignment;                  // Right, left, center, or decimal aligned tab symbol
    protected JCUnit.Measure leaderStart;     // Starting location for filler material
    protected JCUnit.Measure leaderEnd;       // End location for filler material
    protected int leaderFill;                 // Filler material
    
    // Symbol Types
    public static final int TAB_SYMBOL = 1, NEWLINE_SYMBOL = 2,
        NEWPARAGRAPH_SYMBOL = 3;
}
