/*
 * Displays the text produced by a TextMacro in a JCTextStyle. The constructor measures the macro's
 * current text with the given graphics context and keeps that context. evaluateMacro can then
 * re-run the macro for a flow or page, re-measure only when the text has changed, and push the
 * macro's status into the inherited layout status. draw builds an attributed string from the
 * style's size, baseline offset and underline settings and paints it at the origin.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.FontMetricsBase;
import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.JCUnit.Dimension;
import com.klg.jclass.page.JCUnit.Point;
import com.klg.jclass.page.TextMacro;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;

public class MacroRender extends Render implements Cloneable {

// fields
    protected TextMacro macro;
    protected String text;
    protected JCTextStyle style;
    /**
     * Context kept from construction for later measuring. evaluateMacro needs both this and the
     * macro, and only the three-argument constructor sets them.
     */
    protected Graphics2D saved_gc;
    /**
     * Last status returned by the macro. It stays separate from layoutStatus until evaluateMacro
     * copies it across.
     */
    protected int status;

// constructors
    public MacroRender() {
      macro = null;
      style = null;
      text = null;
      saved_gc = null;
      status = LAYOUT_PASS_0;
      this.origin = new Point(JCUnit.POINTS);
      this.bounds = new Dimension(JCUnit.POINTS);
    }

    public MacroRender(Graphics2D gc, TextMacro macro, JCTextStyle style) {
      this.macro = macro;
      this.style = style;
      saved_gc = gc;
      FontMetrics fm = gc.getFontMetrics(style.getFont());
      this.text = macro.getText();
      // The layout status is left at Render's initial value here; only evaluateMacro updates it.
      this.status = macro.getStatus();
      Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text, gc);
      this.bounds = new Dimension(JCUnit.POINTS,
                                  extent.getWidth(),
                                  extent.getHeight());
    }

// Macro and status methods
    public int getStatus() {
      return status;
    }

    public JCTextStyle getStyle() {
      return this.style;
    }

    public void setStyle(JCTextStyle style) {
      this.style = style;
    }

    public String getText() {
      return text;
    }

// Re-evaluates the macro and updates the layout status
    public int evaluateMacro(JCFlow flow, JCPage page) {

      // The macro's status must be 1 to 4, because setLayoutStatus rejects anything else.
      status = macro.evaluate(flow, page);
      String new_text = macro.getText();

    // If macro text has changed, recalculate bounding dimensions
      if (new_text.equals(text)) {
        this.setLayoutStatus(status);
        return status;
      }
      text = new_text;

      // Measured with the saved context rather than the one used for drawing, so the bounds follow
      // the fonts of that context.
      FontMetrics fm = saved_gc.getFontMetrics(this.style.getFont());
      Rectangle2D extent = FontMetricsBase.getStringBounds(fm, text,
                                                          saved_gc);
      this.bounds = new Dimension(JCUnit.POINTS,
                                  extent.getWidth(),
                                  extent.getHeight());
      this.setLayoutStatus(status);
      return status;
    }

// Render overrides
    public boolean isAtomic() {
      return true;
    }

    public void draw(Graphics2D gc) {
      if (text == null || text.length() == 0) {
        return;
      }

      // The origin is used as the start of the text baseline, as drawString expects.
      float x = (float)JCUnit.getAsPoints(origin.units, origin.x);
      float y = (float)JCUnit.getAsPoints(origin.units, origin.y);

      AttributedString attrib = new AttributedString(text);
      int last = text.length();

    // Get and set font attributes
      Font font = this.style.getFont();
      // Every attribute spans the whole string, from 0 to last.
      attrib.addAttribute(TextAttribute.SIZE,
                          new Float(this.style.getPointSize()), 0, last);
      // A baseline offset of 2 maps to subscript and 3 maps to superscript. Other values leave the
      // baseline unchanged.
      if (this.style.getBaselineOffset() == 2) {
        attrib.addAttribute(TextAttribute.SUPERSCRIPT,
                            TextAttribute.SUPERSCRIPT_SUB, 0, last);
      } else if (this.style.getBaselineOffset() == 3) {
        attrib.addAttribute(TextAttribute.SUPERSCRIPT,
                            TextAttribute.SUPERSCRIPT_SUPER, 0, last);
      }
      // FONT overrides the other font attributes, so the font is derived with the size and
      // sub/superscript set above.
      attrib.addAttribute(TextAttribute.FONT,
                          font.deriveFont(attrib.getIterator().getAttributes()), 0, last);
      // An underlining value of 2 turns underlining on for the whole string.
      if (this.style.getUnderlining() == 2) {
        attrib.addAttribute(TextAttribute.UNDERLINE,
                            TextAttribute.UNDERLINE_ON, 0, last);
      }

    // Display the string
      gc.setColor(this.style.getColor());
      gc.drawString(attrib.getIterator(), x, y);
    }

// Cloneable interface implementation
    public Object clone() {
      // The copy shares the macro, the style and the saved context; only origin and bounds are
      // copied, by Render.clone.
      MacroRender new_macro = (MacroRender)super.clone();
      return new_macro;
    }
}
