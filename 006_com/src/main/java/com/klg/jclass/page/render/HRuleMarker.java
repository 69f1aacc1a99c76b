/*
 * Holds the settings for a horizontal rule, which is either a fixed length or a fraction of the
 * width, along with its text and draw styles. On draw it passes the length or fraction to the
 * hRule method of a Markup graphics context; any other Graphics2D draws nothing. Alignment is read
 * from the text style at construction.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.JCDrawStyle;
import com.klg.jclass.page.JCTextStyle;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.Markup;

import java.awt.Graphics2D;

public class HRuleMarker extends Render implements Cloneable, FlowMarker {

   /**
    * When set, length takes precedence over percent in draw; percent defaults to 1.
    */
   public JCUnit.Measure length = null;
   public double percent = 1;

   protected JCTextStyle style;
   protected JCDrawStyle dStyle;
   protected int alignment = 4;

   public HRuleMarker()
   {
   }

   /**
    * Reads the alignment from the text style, so style must not be null; the fraction must lie
    * between 0.0 and 1.0 inclusive.
    */
   public HRuleMarker(JCTextStyle style, JCDrawStyle dStyle, double percentWidth)
   {
      this.style = style;
      this.dStyle = dStyle;
      alignment = style.getAlignment();
      if (percentWidth < 0.0 || percentWidth > 1.0)
         throw new IllegalArgumentException("Width fraction must be between 0.0 and 1.0");
      percent = percentWidth;
   }

   public HRuleMarker(JCTextStyle style, JCDrawStyle dStyle, JCUnit.Measure rule_length)
   {
      this.style = style;
      this.dStyle = dStyle;
      alignment = style.getAlignment();
      // The length is cloned; percent stays at 1 but is not used while a length is set.
      length = (JCUnit.Measure)rule_length.clone();
   }

   public JCUnit.Measure getLength()
   {
      return length;
   }

   public void setLength(JCUnit.Measure new_length)
   {
      length = (JCUnit.Measure)new_length.clone();
   }

   public double getPercentWidth()
   {
      return percent;
   }

   public void setPercentWidth(double percentWidth)
   {
      if (percentWidth < 0.0 || percentWidth > 1.0)
         throw new IllegalArgumentException("Width fraction must be between 0.0 and 1.0");
      percent = percentWidth;
   }

   /**
    * Returns the alignment for this rule.
    */
   public int getAlignment()
   {
      return alignment;
   }

   /**
    * Returns the text style used for this rule, or null if no
    * text style is defined.
    */
   public JCTextStyle getTextStyle()
   {
      return style;
   }

   /**
    * Replacing the text style leaves alignment as it was read in the constructor.
    */
   public void setTextStyle(JCTextStyle newStyle)
   {
      style = newStyle;
   }

   /**
    * Returns the draw style for this rule, or null if no
    * draw style is defined.
    */
   public JCDrawStyle getDrawStyle()
   {
      return dStyle;
   }

   public void setDrawStyle(JCDrawStyle newStyle)
   {
      dStyle = newStyle;
   }

   public boolean isAtomic() { return true; }

   public void draw(Graphics2D gc)
   {
      if (!(gc instanceof Markup)) {
         return;
      }
      Markup mo = (Markup)gc;

      if (length != null) {
         // The length is truncated to whole points, so 72.9 points gives 72.
         int points = (int)length.getAs(JCUnit.POINTS);
         mo.hRule(points);
      }
      else {
         mo.hRule(percent);
      }
   }

   public Object clone() {
      HRuleMarker new_marker = (HRuleMarker)super.clone();
      return new_marker;
   }
}
