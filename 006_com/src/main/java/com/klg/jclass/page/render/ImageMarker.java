/*
 * Outputs an image through a Markup graphics context, taking the picture from an ImageRender that
 * may hold an AWT Component, an Image, an ImageIcon or an EPSImage. A Component is painted into an
 * offscreen image sized from the ImageRender, or from the component where that size is zero; an
 * Image or ImageIcon is scaled if needed and waited on through a shared MediaTracker. The result
 * goes to outputImage with a vertical alignment when embedded inline and a horizontal one
 * otherwise.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.EPSImage;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.Markup;
import com.klg.jclass.util.ServerRenderable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageMarker extends Render implements Cloneable, FlowMarker, ImageObserver {
   
   protected ImageRender image;
   protected boolean embedded = false;
   /**
    * Each marker takes the next number from the static counter as its MediaTracker ID, so the wait
    * in draw covers only this marker's image.
    */
   private int imageID = nextImageID++;
   
   private static ImComponent imageComponent = null;
   private static MediaTracker tracker = null;
   private static int nextImageID = 0;
   
   static {
       // MediaTracker needs a Component, so an empty ImComponent serves for all markers.
       imageComponent = new ImComponent();
       tracker = new MediaTracker(imageComponent);
   }
   
   public ImageMarker() {
      image = null;
      return;
   }
   
   public ImageMarker(ImageRender image) {
      this.image = image;
   }
   
   public ImageMarker(ImageRender image, boolean inlineImage) {
      this.image = image;
      embedded = inlineImage;
   }
   
   public ImageRender getImage() {
      return image;
   }
   
   public void setImage(ImageRender image) {
      this.image = image;
   }
   
   public boolean isEmbedded() {
      return embedded;
   }
   
   public boolean isAtomic() { return true; }
   
   public void draw(Graphics2D gc) {
      Object content = image.getImage();
      Image drawImage = null;
      
      if (!(gc instanceof Markup)) {
         return;
      }
      Markup mo = (Markup)gc;
      
      JCUnit.Dimension imgBounds = image.getSize();
      // The size from the ImageRender is truncated to whole points; zero on either side means that
      // side is taken from the content.
      int width = (int)JCUnit.getAsPoints(imgBounds.units, imgBounds.width);
      int height = (int)JCUnit.getAsPoints(imgBounds.units, imgBounds.height);
      
      // There are three possible image types:  the marker contains a direct
      // Java Component, the marker contains an Image or Icon, or the marker 
      // contains an EPSImage.
      if (content instanceof Component) {
         Component c = (Component)content;
         int imgWidth = c.getWidth();
         int imgHeight = c.getHeight();
         
         // A component that has not been laid out reports zero size, so its preferred size is
         // used; a ServerRenderable that is not showing gets the graphics first.
         if (imgWidth == 0 || imgHeight == 0) {
            if (!(c.isShowing()) && (c instanceof ServerRenderable)) {
               ((ServerRenderable)c).setGraphics(gc);
            }
            Dimension dim = c.getPreferredSize();
            if (imgWidth == 0) imgWidth = dim.width;
            if (imgHeight == 0) imgHeight = dim.height;
         }
         if (height == 0 && width == 0) {
            height = imgHeight;
            width = imgWidth;
         }
         else {
            // When one side is missing, the aspect ratio is kept: a 100 by 50 component with width
            // 200 gets height 100.
            if (height == 0)
               height = imgHeight * width / imgWidth;
            else if (width == 0)
               width = imgWidth * height / imgHeight;
         }
         if (height != imgHeight || width != imgWidth) {
            c.setSize(width, height);
         }

         // createImage returns null for a component that is not displayable, and then nothing is
         // output.
         drawImage = c.createImage(width, height);
         if (drawImage == null) { return; }
         Graphics imgGC = drawImage.getGraphics();
         imgGC.setClip(new Rectangle(0, 0, width, height));

         if (!(c.isShowing()) && (c instanceof ServerRenderable)) {
            ((ServerRenderable)c).serverPaint(imgGC);
         }
         else {
             // Other components are painted through a CellRendererPane with a throwaway Frame as
             // parent, which is disposed afterwards.
             CellRendererPane cellRP = new CellRendererPane();
             Frame blankFrame = new Frame();
             cellRP.paintComponent(imgGC, c, blankFrame, 
                   0, 0, width, height, true);
             blankFrame.dispose();
         }
         imgGC.dispose();
      }
      
      else if (content instanceof Image || content instanceof Icon) {
         if (content instanceof Image) {
            drawImage = (Image)content;
         }
         else {
            if (content instanceof ImageIcon) {
               drawImage = ((ImageIcon)content).getImage();
            }
            else {
               throw new IllegalArgumentException("Unknown Icon type");
            }
         }

         int imgWidth = drawImage.getWidth(this);
         int imgHeight = drawImage.getHeight(this);
         // A -1 argument to getScaledInstance keeps the aspect ratio for that side; getWidth(this)
         // returns -1 while the image is still loading, which also leads to scaling.
         if (imgWidth != width || imgHeight != height) {
            drawImage = drawImage.getScaledInstance(width == 0 ? -1 : width,
                  height == 0 ? -1 : height, Image.SCALE_DEFAULT);
         }
         
         // Blocks until the image under this marker's ID has loaded, so its real size can be read
         // below; an interrupt only ends the wait early.
         tracker.addImage(drawImage, imageID);
         try {
            tracker.waitForID(imageID);
         }
         catch (InterruptedException ie) {
             // just continue         
         }
         // Any side that is still zero takes the loaded image's real size.
         if (width == 0) width = drawImage.getWidth(null);
         if (height == 0) height = drawImage.getHeight(null);
      }
      
      else if (content instanceof EPSImage) {
      }
      
      else {
         throw new IllegalArgumentException("Bad image type");
      }
      
      String vertical = null;
      String horizontal = null;

      // Only one alignment is sent, vertical for an inline image and horizontal otherwise; the
      // other stays null.
      if (embedded) {
         vertical = getVAlign(image.getVerticalAlignment());
      }
      else {
         horizontal = getHAlign(image.getAlignment());
      }

      // An EPSImage leaves drawImage null, so only Component, Image and Icon content reaches
      // outputImage.
      if (drawImage != null) {
         mo.outputImage(drawImage, width,
                         height, Color.white, this, horizontal, vertical);
         if (content instanceof Image || content instanceof Icon) {
             // The image is removed from the shared tracker after output.
             tracker.removeImage(drawImage);
         }
      }
   }
   
   private String getHAlign(int align) {
      String halign;
      
      // Alignment 2 maps to left, 3 to right and any other value to center.
      switch (align) {
         case 2:
            halign = "left";
            break;
         case 3:
            halign = "right";
            break;
         default:
             halign = "center";
      }
      return halign;
   }
      
   private String getVAlign(int align) {

      String valign;
      
      // Alignments 1 and 7 map to bottom, 2 and 6 to top, and anything else to middle.
      switch (align) {
         case 1:
         case 7:
            valign = "bottom";
            break;
         case 2:
         case 6:
            valign = "top";
            break;
         default:
             valign = "middle";
      }
      return valign;
   }
   
   protected static class ImComponent extends Component {

   }

   /**
    *  Updates the size of the ImageMarker as data becomes available for 
    *  it.  We're only interested once both the width and the height are 
    *  available.  The return value is true by default, unless all of the 
    *  data is available.
    */
   public boolean imageUpdate(Image img, int flags, int x, int y,
         int width, int height) {
      // Each side of bounds is set in points only while it is still zero, so a size set earlier is
      // kept; returning false once ALLBITS is reported stops further updates.
      int required = ImageObserver.WIDTH | ImageObserver.HEIGHT;

      if ((flags & required) == required) {
         if (bounds.getWidth().isZero()) {
            bounds.setWidth(new JCUnit.Measure(JCUnit.POINTS, width));
         }
         if (bounds.getHeight().isZero()) {
            bounds.setHeight(new JCUnit.Measure(JCUnit.POINTS, height));
         }
         if ((flags & ImageObserver.ALLBITS) == 0) {
            return true;
         }
         return false;
      }
      return true;
   }

    public Object clone() {
        // No fields are deep-copied here; image is left as super.clone sets it.
        ImageMarker new_marker = (ImageMarker)super.clone();
        return new_marker;
    }

}
