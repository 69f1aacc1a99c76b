/*
 * Draws one image-like object into the rectangle given by the inherited origin and bounds,
 * converted to points. draw picks a path by the object's runtime type. EPS images are drawn
 * directly, and AWT images and ImageIcons are first waited for through a MediaTracker shared by
 * every instance. Components are painted into a translated, scaled or clipped copy of the graphics
 * context. imageUpdate is called back by AWT while this object observes image loading, and it
 * fills in a zero width or height of the bounds from the image's real size. The alignment and fill
 * settings are stored and returned, but draw does not read them.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.EPSImage;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.JCUnit.Dimension;
import com.klg.jclass.page.JCUnit.Measure;
import com.klg.jclass.page.Markup;
import com.klg.jclass.util.ServerRenderable;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.ImageObserver;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageRender extends Render
                         implements Floatable, Embedable,
                                    ImageObserver, Cloneable {

// fields
    protected Object image;
    protected int horizontalAlignment, verticalAlignment;
    protected boolean fillBackground;
    protected boolean scaleImage;
    /**
     * Group ID used with the shared tracker. Each constructor call takes the next value of the
     * static counter, so an instance waits only on its own images.
     */
    private int imageID;

// image loading support
    protected static class ImComponent extends Component {}
    /**
     * A MediaTracker needs a Component to be built, and this empty one exists only for that. The
     * tracker is shared by every instance, which are told apart by imageID.
     */
    private static ImComponent imageComponent = new ImComponent();
    private static MediaTracker tracker = new MediaTracker(imageComponent);
    private static int nextImageID = 0;

// constructors and init
    public ImageRender() {
      this(null, null, 4);
    }

    public ImageRender(Object image) {
      this(image, null, 4);
    }

    public ImageRender(Object image, Dimension size) {
      this(image, size, 4);
    }

    public ImageRender(Object image, int alignment) {
      this(image, null, alignment);
    }

    /**
     * The alignment is stored without the 1 to 5 check that setAlignment applies. Vertical
     * alignment starts at 3 and scaling starts off.
     */
    public ImageRender(Object image,
                       Dimension size, int alignment) {
      this.image = image;
      bounds.assign(size);
      horizontalAlignment = alignment;
      verticalAlignment = 3;
      scaleImage = false;
      imageID = nextImageID++;
    }

// image properties
    public Object getImage() {
      return image;
    }

    public void setImage(Object image) {
      this.image = image;
    }

// Floatable interface
    public int getAlignment() {
      return horizontalAlignment;
    }

    public void setAlignment(int alignment) {
      // Only 1 to 5 is accepted here, while vertical alignment below accepts 1 to 7.
      if (alignment > 0 && alignment <= 5) {
        horizontalAlignment = alignment;
      } else {
        throw new IllegalArgumentException("Unrecognised horizontal alignment");
      }
    }

    public int getVerticalAlignment() {
      return verticalAlignment;
    }

    public void setVerticalAlignment(int alignment) {
      if (alignment > 0 && alignment <= 7) {
        verticalAlignment = alignment;
      } else {
        throw new IllegalArgumentException("Unrecognised vertical alignment");
      }
    }

// other properties
    public boolean isFilled() {
      return fillBackground;
    }

    public void setFilled(boolean filled) {
      fillBackground = filled;
    }

    public boolean isScaleImage() {
      return scaleImage;
    }

    public void setScaleImage(boolean scale) {
      scaleImage = scale;
    }

// Render overrides
    public boolean isAtomic() {
      return true;
    }

    public void draw(Graphics2D gc) {

    // ignore image when using Markup generator
      if (gc instanceof Markup) {
        return;
      }

    // get bounds to display within
      double x = JCUnit.getAsPoints(origin.units, origin.x);
      double y = JCUnit.getAsPoints(origin.units, origin.y);
      double width = JCUnit.getAsPoints(bounds.units, bounds.width);
      double height = JCUnit.getAsPoints(bounds.units, bounds.height);

    // Place image in context
      if (image instanceof EPSImage) {
        // EPS images skip the tracker and are drawn straight into the bounds.
        gc.drawImage((Image)image,
                (int)x, (int)y, (int)width, (int)height, this);
      } else if (image instanceof Image || image instanceof Icon) {
        Image outImage = null;
        if (image instanceof Image) {
          outImage = (Image)image;
        } else if (image instanceof ImageIcon) {
          outImage = ((ImageIcon)image).getImage();
        } else {
          // An Icon other than an ImageIcon cannot supply an Image, so it is rejected.
          throw new IllegalArgumentException("Unknown Icon type");
        }
        // getWidth and getHeight return -1 while the size is still unknown, and the check below
        // counts that as a mismatch.
        int imgWidth = outImage.getWidth(this);
        int imgHeight = outImage.getHeight(this);
        // drawImage below stretches the image to the bounds in any case. scaleImage only decides
        // whether a pre-scaled copy is made first, for example for a 200 by 100 image in 100 by 50
        // bounds.
        if (scaleImage &&
            (imgWidth != (int)width || imgHeight != (int)height)) {
          outImage = outImage.getScaledInstance((int)width, (int)height,
                                                Image.SCALE_DEFAULT);
        }
        // wait until the image is fully loaded before drawing it
        tracker.addImage(outImage, imageID);
        try {
          // Blocks the drawing thread until loading ends. An interrupt is swallowed and the image
          // is drawn in whatever state it has reached.
          tracker.waitForID(imageID);
        } catch (InterruptedException e) {}
        gc.drawImage(outImage, (int)x, (int)y,
                     (int)width, (int)height, this);
        // Removing the image after drawing keeps the shared tracker from holding every image ever
        // drawn.
        tracker.removeImage(outImage);
      } else if (image instanceof Component) {

        Component c = (Component)image;
        int imgWidth = c.getWidth();
        int imgHeight = c.getHeight();
        // Works on a copy so that the translate, scale and clip below do not leak into the
        // caller's context. The copy is disposed after painting.
        Graphics2D gc1 = (Graphics2D)(gc.create());
        gc1.translate(x, y);
        // Scaling happens only when both sizes are positive and they differ. A 200 by 100
        // component in 100 by 50 bounds gets factors 0.5 and 0.5, and the clip is set in the
        // component's own unscaled coordinates.
        if (width > 0.0 && height > 0.0 && imgWidth > 0 && imgHeight > 0 &&
            (imgWidth != (int)width || imgHeight != (int)height)) {
          gc1.scale(width / imgWidth, height / imgHeight);
          gc1.setClip(new Rectangle2D.Double(0.0, 0.0, imgWidth, imgHeight));
        } else {

        // don't scale, but don't draw outside the bounds - clip
          Rectangle currentClip = gc1.getClipBounds();
          // With no clip set, the component's size is used instead, so the clip becomes the
          // component rectangle.
          if (currentClip == null) {
            currentClip = new Rectangle(imgWidth, imgHeight);
          }
          gc1.setClip(new Rectangle2D.Double(0.0, 0.0,
                                   Math.min(currentClip.width, imgWidth),
                                   Math.min(currentClip.height, imgHeight)));
        }
      // reset the stroke before painting the component
        gc1.setStroke(new BasicStroke());
        // A component on screen, or one with no server path, paints normally. An off-screen
        // ServerRenderable uses serverPaint instead.
        if (c.isShowing() || !(image instanceof ServerRenderable)) {
          c.paint(gc1);
        } else {
          ServerRenderable sr = (ServerRenderable)image;
          sr.serverPaint(gc1);
        }
        gc1.dispose();
      } else {
        throw new IllegalArgumentException("Bad image type");
      }
    }

// Records the image size once known; stops updates when fully loaded
    public boolean imageUpdate(Image img, int flags,
                               int x, int y, int width, int height) {
      // Sizes are trusted only once both the WIDTH and HEIGHT flags are set; until then, updates
      // keep coming.
      if ((flags & ImageObserver.WIDTH) != 0 &&
          (flags & ImageObserver.HEIGHT) != 0) {
        // Only a zero dimension is replaced, so a size given to the constructor or to setSize is
        // kept.
        if (bounds.getWidth().isZero()) {
          bounds.setWidth(new Measure(JCUnit.POINTS, width));
        }
        if (bounds.getHeight().isZero()) {
          bounds.setHeight(new Measure(JCUnit.POINTS, height));
        }
        if ((flags & ImageObserver.ALLBITS) != 0) {
          // Returning false tells AWT that no more updates are needed once all bits have arrived.
          return false;
        }
        return true;
      }
        return true;
    }

// Cloneable interface implementation
    public Object clone() {
      // The copy shares the image object and keeps the same imageID. Render.clone has already
      // copied origin and bounds.
      ImageRender new_image = (ImageRender)super.clone();
      return new_image;
    }
}
