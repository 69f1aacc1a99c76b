/*
 * Draws shape pieces onto a Graphics by handing each fill request to the held fill style and each
 * line or arc request to the held line style, passing the Graphics along. A request is skipped
 * silently when the Graphics or the style it needs is null, so passing a null style turns off
 * fills or outlines. The fill style can be swapped with setFillStyle between shapes, while the
 * Graphics and line style stay fixed from construction.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

public class RenderShape implements ProcessShapeModel {
   protected Graphics gc = null;
   protected JCLineStyle lstyle = null;
   protected JCFillStyle fstyle = null;

   public RenderShape(Graphics gc, JCLineStyle lstyle, JCFillStyle fstyle) {
      this.gc = gc;
      this.lstyle = lstyle;
      this.fstyle = fstyle;
   }
   
   /**
    * Set the fill style used for drawing polygon.
    */
   public void setFillStyle(JCFillStyle fstyle)
   {
      this.fstyle = fstyle;
   }
      
   /**
    * The orientation is stored in the current fill style, so a style swapped in later by
    * setFillStyle does not carry it.
    */
   public void updateFillOrientation(Rectangle r, int orient)
   {
      if (fstyle != null)
        fstyle.updateFillOrientation(r, orient);
   }
      
   public void resetFillOrientation()
   {
      if (fstyle != null)
        fstyle.resetFillOrientation();
   }
   
   public void fillPolygon(Shape polygon)
   {
         if (gc != null && fstyle != null)
            fstyle.fillPolygon(gc, polygon);
   }

   public void fillPolygonShadow(Shape polygon)
   {
         if (gc != null && fstyle != null)
            fstyle.fillPolygonShadow(gc, polygon);
   }

   public void fillArc(double x, double y, double width, double height, 
                              double startAngle, double arcAngle)
   {
         if (gc != null && fstyle != null)
            fstyle.fillArc(gc, x, y, width, height, startAngle, arcAngle);
   }   
                                   
                                   
   public void fillArcShadow(double x, double y, double width, double height, 
                                double startAngle, double arcAngle)
   {
         if (gc != null && fstyle != null)
            fstyle.fillArcShadow(gc, x, y, width, height, startAngle, arcAngle);
   }   
                                   
   public void drawLine(double x1, double y1, double x2, double y2)
   {
         if (gc != null && lstyle != null)
            lstyle.drawLine(gc, x1, y1, x2, y2);
   }
      
   public void drawArc(double x, double y, double width, double height, 
                              double sAngle, double aAngle)
   {
         if (gc != null && lstyle != null)
            lstyle.drawArc(gc, x, y, width, height, sAngle, aAngle);
   }
      
}
