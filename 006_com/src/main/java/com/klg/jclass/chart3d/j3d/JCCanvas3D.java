package com.klg.jclass.chart3d.j3d;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsContext3D;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Raster;
import javax.vecmath.Point3f;

/**
 * A canvas that keeps its own mouse listener chains and passes events on after shifting them into
 * chart coordinates. It can also copy the last rendered frame into an image.
 */
public class JCCanvas3D extends Canvas3D {

  protected JCChart3dJava3d chart3d = null;
  private boolean fWaitRenderDone;
  private GraphicsContext3D last_ctx = null;

  transient MouseListener myMouseListener = null;
  transient MouseMotionListener myMouseMotionListener = null;


  public JCCanvas3D(GraphicsConfiguration cfg) {
    super(cfg);
    // The listeners live in this class's own fields rather than the superclass list, so events
    // must be enabled explicitly for processMouseEvent to be called.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }
  
  /**
   * Java 3D calls this after each frame renders. A caller sets the flag with setWaitRenderFlag and
   * waits until it reads false again.
   */
  public void postRender() {
      fWaitRenderDone = false;
  }
  
  public void setWaitRenderFlag(boolean flag) {
      fWaitRenderDone = flag;
  }
  
  public boolean getWaitRenderFlag() {
      return fWaitRenderDone;
  }



  
  /**
   * The context from the last buffer swap is what getAsImage reads. It stays null until the first
   * frame has been swapped.
   */
  public synchronized void postSwap() {
      super.postSwap();
      
      last_ctx = getGraphicsContext3D();
      
  }

  /** get Java3D rendering to return as an Image read from the last swapped context.
   */
  public Image getAsImage() {
      // The raster covers the canvas's current bounds and is read into a new RGB BufferedImage of
      // that size.
      Raster ras = new Raster(new Point3f(-1.0f,-1.0f,-1.0f), Raster.RASTER_COLOR, 0, 0, getBounds().width, getBounds().height,
                                 new ImageComponent2D(ImageComponent2D.FORMAT_RGB, new BufferedImage(getBounds().width, getBounds().height, BufferedImage.TYPE_INT_RGB)), null);
      last_ctx.readRaster(ras);
      Image paintedImage = ras.getImage().getImage();

    return paintedImage;
  }

  public void setChart3d(JCChart3dJava3d chart3d) {
      this.chart3d = chart3d;
  }

  /**
   * A null listener is ignored. Listeners join this class's multicaster, not the superclass list.
   */
  public synchronized void addMouseListener(MouseListener l) {
      if( l == null ) {
          return;
      }
      myMouseListener = AWTEventMulticaster.add(myMouseListener, l);
  }

/**
 * Removes the Mouse listener specified by l from the Mouse listener list.
 * If l is null, no exception is thrown and no action is performed.
 */
  public synchronized void removeMouseListener(MouseListener l) {
      if( l == null ) {
           return;
      }
      myMouseListener = AWTEventMulticaster.remove(myMouseListener, l);
  }

  /**
   * Adds the Mouse Motion listener to receive mouse motion events from this
   * component.  If l is null, no exception is thrown and no action is performed.
   */
  public synchronized void addMouseMotionListener(MouseMotionListener l) {
      if( l == null ) {
          return;
      }
      myMouseMotionListener = AWTEventMulticaster.add(myMouseMotionListener, l);
  }

  /**
   * Removes the Mouse Motion listener specified by l from the Mouse Motion
   * listener list.  If l is null, no exception is thrown and no action is
   * performed.
   */
  public synchronized void removeMouseMotionListener(MouseMotionListener l) {
      if( l == null ) {
          return;
      }
      myMouseMotionListener = AWTEventMulticaster.remove(myMouseMotionListener, l);
  }

  /**
   * Processes Mouse events occurring on this component by translating
   * them into chart coordinates and dispatching them to any registered
   * MouseListener objects.
   *
   * @param e the Mouse event
   */
  protected void processMouseEvent(MouseEvent e) {
      // The field is copied to a local so a concurrent remove cannot change it between the null
      // check and dispatch.
      MouseListener listener = myMouseListener;
      if (listener != null) {
         int id = e.getID();
         // The event is shifted in place before dispatch. setChart3d must have been called before
         // any listener gets events.
         e.translatePoint(chart3d.convertChartAreaXToX(0), chart3d.convertChartAreaYToY(0));		
         switch(id) {
             case MouseEvent.MOUSE_PRESSED:
                 listener.mousePressed(e);
                 break;
             case MouseEvent.MOUSE_RELEASED:
                 listener.mouseReleased(e);
                 break;
             case MouseEvent.MOUSE_CLICKED:
                 listener.mouseClicked(e);
                 break;
             case MouseEvent.MOUSE_ENTERED:
                 listener.mouseEntered(e);
                 break;
             case MouseEvent.MOUSE_EXITED:
                 listener.mouseExited(e);
                 break;
         }
      }
  }

  /**
   * Processes Mouse motion events occurring on this component by translating
   * them into chart coordinates and dispatching them to any registered
   * MouseMotionListener objects.
   *
   * @param e the Mouse motion event
   */
  protected void processMouseMotionEvent(MouseEvent e) {
      // The field is copied to a local for the same reason as in processMouseEvent. Events are
      // never passed to the superclass handler.
      MouseMotionListener listener = myMouseMotionListener;
      if (listener != null) {
         int id = e.getID();
         e.translatePoint(chart3d.convertChartAreaXToX(0), chart3d.convertChartAreaYToY(0));		
         switch(id) {
             case MouseEvent.MOUSE_MOVED:
                 listener.mouseMoved(e);
                 break;
             case MouseEvent.MOUSE_DRAGGED:
                 listener.mouseDragged(e);
                 break;
         }
      }
  }

}
