package com.klg.jclass.page.pcl;

import com.klg.jclass.page.JCUnit;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.LineMetrics;
import java.text.CharacterIterator;

/*
 * Subclass of the JDK's FontMetrics
 *
 */
public class FontMetricsPCL extends FontMetrics {

    public FontMetricsPCL(FontPCL fontpcl) {   
      super(fontpcl);
      
      // The parameter type already ensures a FontPCL, so this only rejects null.
      if (!(fontpcl instanceof FontPCL)) {
        throw new IllegalArgumentException("font must be instance of FontPCL");
      }
      
    }
    
    /**
    * This method returns the ascent of the FontPCL, in points. <P>
    *
    * @return The ascent of the FontPCL.
    */    
   public int getAscent() {
      // Uses the typeface's lowercase ascent, scaled to the current size and truncated to an int.
      return (int) getAscender(JCUnit.POINTS, this.font.getSize());
   }

        
   /**
    * This method returns the descent of the FontPCL, in points. <P>
    *
    * @return The descent of the FontPCL.
    */
   public int getDescent() {
      // Negated, so a negative lowercase descent gives a positive result.
      return (int) -getDescender(JCUnit.POINTS, this.font.getSize());
   }


   /**
    * This method returns the maximum ascent of the FontPCL, in points. <P>
    *
    * @return The maximum ascent of the FontPCL.
    */
   public int getMaxAscent() {
      return (int) getAscender(JCUnit.POINTS, this.font.getSize());
   }

        
   /**
    * This method returns the maximum descent of the FontPCL, in points. <P>
    *
    * @return The maximum descent of the FontPCL.
    */
   public int getMaxDescent() {
      return (int) -getDescender(JCUnit.POINTS, this.font.getSize());
   }

   /**
    * This method returns the advance width of the given character, in points.
     * @param ch the lookup character.
     * @return the advance of the glyph, in points, rounded to an int.
     */
    public int charWidth(char ch) {
      // Rounds half up, so 9.5 gives 10 and 9.4 gives 9.
      return (int)(preciseCharWidth(ch)+.5);
    }
    
    protected double preciseCharWidth(char ch) {
      // getCharMetric falls back to space. If space is also missing, entry is null and this line
      // throws.
      CharSetEntryPCL entry = ((FontPCL) this.font).getCharMetric(ch);      
      int width = entry.metrics.getHorizontalEscapement(); // in decipoints
      // Example: escapement 1000 at size 12 with 2000 design units gives 1000*12*10/2000 = 60
      // decipoints, which is 6 points.
      double widthInPoints = convertToDecipoints(width, this.font.getSize());
      return convertFromDeciPoints(JCUnit.POINTS, widthInPoints);
    }

    /**
     * Returns the sum of the advances for characters in the given
     * character array.
     * @param chars character array whose advances are to be summed.
     * @param offset initial offset in the <code>chars</code> array.
     * @param length length of the array to be used in the summation.
     * @return sum of the advances of characters in the <code>chars</code> array.
     */
    public int charsWidth(char[] chars, int offset, int length) {
      double width = 0;
        // Unrounded widths are summed and the total is rounded once. Three widths of 4.4 give 13,
        // while summing charWidth would give 12.
        for (int i = offset; i < offset + length; i++) {
          width += preciseCharWidth(chars[i]);
        }
        return (int)(width+.5);
    }
    
    /**
     * Returns a new <code>LineMetrics</code> object constructed with the
     * specified <code>String</code> and <code>Graphics</code> context.
     * @param string the specified <code>String</code> to use in the
     * measurement
     * @param context the specified <code>Graphics</code>
     * @return a new {@link LineMetricsPCL} object constructed with
     * the specified <code>String</code> and
     * <code>Graphics</code> context.
     */
    public LineMetrics getLineMetrics(String string, Graphics context) {
      return  new LineMetricsPCL(this, string);
    }
    
    /**
     * Returns a new <code>LineMetrics</code> object constructed with the
     * specified <code>String</code> and <code>Graphics</code> context.
     * @param string the specified <code>String</code> to use in the
     * measurement
     * @param beginIndex the initial offset in <code>string</code>
     * @param limit the end index, exclusive, in <code>string</code>
     * @param context the specified <code>Graphics</code>
     * @return a new LineMetrics object created with <code>string</code>,
     * <code>beginIndex</code>, <code>limit</code>
     */    
    public LineMetrics getLineMetrics(
        String string,
        int beginIndex,
        int limit,
        Graphics context) {
        
        // limit is exclusive. substring throws when either index is out of range.
        String str = string.toString().substring(beginIndex, limit);
        return new LineMetricsPCL(this, str);        
    }

    /**
     * Returns a new <code>LineMetrics</code> object constructed with the
     * specified <code>char</code> array and <code>Graphics</code> context.
     * @param chars an array of characters.
     * @param beginIndex the initial offset of <code>chars</code>.
     * @param limit the end index, exclusive, of <code>chars</code>
     * @param context the specified <code>Graphics</code>
     * @return a new LineMetrics object created with <code>chars</code>,
     * <code>beginIndex</code>, <code>limit</code>.
     */
    public LineMetrics getLineMetrics(
        char[] chars,
        int beginIndex,
        int limit,
        Graphics context) {
        // The String constructor takes a length, so limit - beginIndex is passed.
        return new LineMetricsPCL(this, new String(chars, beginIndex, limit - beginIndex));
    }

    /**
     * Returns a new <code>LineMetrics</code> object constructed with the
     * specified <code>CharacterIterator</code> and <code>Graphics</code> context.
     * @param iter the specified <code>CharacterIterator</code> to use in
     * the measurement
     * @param beginIndex the initial offset in <code>iter</code>
     * @param limit the end index, exclusive, in <code>iter</code>
     * @param context the specified <code>Graphics</code>
     * @return a new LineMetrics object created with <code>iter</code>,
     * <code>beginIndex</code>, <code>limit</code>
     */
    public LineMetrics getLineMetrics(
        CharacterIterator iter,
        int beginIndex,
        int limit,
        Graphics context) {
          StringBuffer string = new StringBuffer();
            // The copy starts at the iterator's first character and leaves the iterator at its
            // end. beginIndex and limit are offsets into that copy.
            for(char c = iter.first(); c != CharacterIterator.DONE; c = iter.next())
            {
                string.append(c);
            }
            
            String str = string.toString().substring(beginIndex, limit);
            return new LineMetricsPCL(this, str);  
      
    }
  
    protected double getHeight(JCUnit units, int pointSize) {
      // Both arguments are ignored. The result comes from the int point metrics of the current
      // font size; getDescent is positive, so the two add up.
      return getAscent() + getDescent();
    }
  
    protected double getXHeight(JCUnit units, int pointSize) {            
      double xHeightInPoints = convertToDecipoints(((FontPCL)this.font).getXHeight(), pointSize);      
      return convertFromDeciPoints(units, xHeightInPoints);      
    }

    protected double getAscender(JCUnit units, int pointSize) {
      TypeFacePCL tf = ((FontPCL) this.font).getTypeface();
      int ascent = tf.typefaceMetrics.getLowercaseAscent();
      double ascenderInPoints = convertToDecipoints(ascent, pointSize);
      return convertFromDeciPoints(units, ascenderInPoints);
    }


    protected double getDescender(JCUnit units, int pointSize) {    
      TypeFacePCL tf = ((FontPCL) this.font).getTypeface();
      int descent = tf.typefaceMetrics.getLowercaseDescent();
      double descenderInPoints = convertToDecipoints(descent, pointSize);
      return convertFromDeciPoints(units, descenderInPoints);
    }

    /**
     * value arrives in decipoints and is divided by 10 first, so 60 becomes 6 points, or 6/72
     * inch. Any unit other than points, inches or centimetres throws IllegalArgumentException.
     */
    protected double convertFromDeciPoints(JCUnit units, double value) {
      double converted = 0;
      value = convertWorldToPoints(value); // convert to points
      if (units == JCUnit.POINTS) {
          converted = value;
      } else if (units == JCUnit.INCHES) {
          converted = JCUnit.getAsInches(JCUnit.POINTS, value);
      } else if (units == JCUnit.CM) {
          converted = JCUnit.getAsCentimeters(JCUnit.POINTS, value);
      } else {
          throw new IllegalArgumentException("Unknown units "+units);
      }
      return converted;
    }                

    protected double charWidth(JCUnit units, int pointSize, char ch) {
      int w = ((FontPCL) this.font).getCharMetric(ch).metrics.getHorizontalEscapement();
      double charWidth = convertToDecipoints(w, pointSize);
      return convertFromDeciPoints(units, charWidth);
    }

    protected double stringWidth(JCUnit units, int pointSize, String string) {    
      double width = 0;
      CharSetEntryPCL previousChar = null;
      ((FontPCL) this.font).getTypeface();
      // A negative cpi means proportional spacing. getCharsPerInch returns -1 unless the fixed
      // spacing bit is set.
      int cpi = ((FontPCL)this.font).getCharsPerInch();
      if (cpi < 0) {
         for (int i=0; i<string.length(); i++) {
            CharSetEntryPCL currentChar = ((FontPCL) this.font).getCharMetric(string.charAt(i));
            width += currentChar.getMetrics().getHorizontalEscapement();
            // A kern is added between the previous and current character. It is skipped for the
            // first character and when the previous one has no kern pairs. Kern values are added
            // in the same design units as the escapements.
            if (previousChar != null &&      // first run through rule
                  previousChar.getKerns().size() > 0) {            
               Integer key = new Integer(currentChar.getIndex());            
               KernPairPCL kern = previousChar.getKernPair(key);
               if (kern != null) {
                   width += kern.kernValue;
               }
            }
            previousChar = currentChar;
         }
         double widthInPoints = convertToDecipoints(width, pointSize);
         return convertFromDeciPoints(units, widthInPoints);
      } else {
         /* for fixed spacing    
            fixed width = 720/cpi * numCharacters
            variable width = width in tfm        
          */
         double widthInPoints = 720.0 * string.length() / cpi;
         // Fixed pitch gives every character 720/cpi decipoints, and pointSize is not used. 5
         // characters at 10 cpi give 360 decipoints, which is 36 points. A cpi of 0 gives an
         // infinite width.
         return convertFromDeciPoints(units, widthInPoints);
      }              
    }          

    /**
     * Returns the space to the left of the first character, taken from a
     * negative left extent.
     */
    protected double getLeadingSpace(JCUnit units, int pointSize, String string) {    
      // string must not be empty, because charAt(0) throws on an empty string. getStringBounds and
      // getLogicalBounds check this first.
      CharacterPCL metric = ((FontPCL) this.font).getCharMetric(string.charAt(0)).getMetrics();      
      double width = 0;      
      // Only a negative left extent counts. -30 becomes 30 design units before scaling.
      if (metric != null && (metric.getLeftExtent() < 0)) {
         width = -metric.getLeftExtent();
         width = convertToDecipoints(width, pointSize);
      }      
      return convertFromDeciPoints(units, width);        
    }

    protected double getTrailingSpace(JCUnit units, int pointSize, String string) {    
      // string must not be empty, because end would be -1.
      int end = string.length()-1;
      CharacterPCL metric = ((FontPCL) this.font).getCharMetric(string.charAt(end)).getMetrics();

      double width = 0;
      // Non-zero only when the escapement is less than the left extent plus the right extent.
      if (metric != null && (metric.getHorizontalEscapement() < metric.getLeftExtent() + metric.getRightExtent())) {
         width = -metric.getLeftExtent() + metric.getRightExtent() - metric.getHorizontalEscapement();
         width = convertToDecipoints(width, pointSize);
      }
      return convertFromDeciPoints(units, width);
    }    
    
    double convertToDecipoints(double dimension , int font_size) {
      TypeFacePCL typeface = ((FontPCL) this.font).getTypeface();
      MetricsPCL metrics = typeface.getTypefaceMetrics();
      // Scales design units to decipoints for the given point size: dimension * size * 10 /
      // designUnits.
      return dimension*font_size*10.0/metrics.getDesignUnits();
    }
    
    double convertWorldToPoints(double world) {
      // There are ten decipoints to a point.
      return world/10;
    }    

}
