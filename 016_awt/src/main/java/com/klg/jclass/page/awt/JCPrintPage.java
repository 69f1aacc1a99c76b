/*
 * Shows one page of a document as a Swing component by printing that page into an off-screen image
 * on each paint and then drawing the image. The printer is given the image's graphics just for the
 * print call. Nothing is drawn until both a document and a page index are set.
 */
package com.klg.jclass.page.awt;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class JCPrintPage extends JComponent {

  protected JCDocument document;
  protected int page;
  protected Dimension preferredDimension;
  protected Color bgColor;
  protected boolean requiresRepaint;
  protected Image image;
  protected JCAWTScreenPrinter printer;
  
  public JCPrintPage(JCAWTScreenPrinter printer) {
    // An index of -1 means no page is chosen, so paintComponent draws nothing until setPage is
    // called.
    this.page = -1;
    this.bgColor = Color.white;
    this.requiresRepaint = true;
    
    this.printer = printer;

    this.preferredDimension = new Dimension(612, 792); //hard-coded page size
  }
  
  public JCPrintPage(JCAWTScreenPrinter printer, Dimension preferredSize) {
    this.page = -1;
    this.bgColor = Color.white;
    this.requiresRepaint = true;
        
    this.printer = printer;
    this.preferredDimension = preferredSize;
  }
  
  /**
   * Only the fill of the off-screen image uses this color; the inherited background property is
   * left unchanged.
   */
  public void setBackground(Color bgColor) {
    this.bgColor = bgColor;
  }
  
  /**
   * Unlike setPage, this does not call repaint.
   */
  public void setDocument(JCDocument document) {
    requiresRepaint = true;
    this.document = document;
  }
  
  public void setPage(int page) {
    this.page = page;
    requiresRepaint = true;
    repaint();
  }
    
  public Dimension getPreferredSize() {
    return preferredDimension;
  }
  
  public void setPreferredSize(Dimension s) {
    preferredDimension = s;
  }
  
  public void paintComponent(Graphics g) {
    Dimension d = getSize();

    if (document != null && page != -1) {
  
      //get page dimension
      Rectangle2D r = ((JCPage)document.getPages().get(page)).getPageSize();
      // The casts truncate, so a width of 612.7 becomes 612.
      int w = (int)r.getWidth();
      int h = (int)r.getHeight();

      if (image != null) {
        image.flush();
      }
      image = printer.getComponent().createImage(w, h);
      Graphics gr = image.getGraphics();
      gr.setColor(bgColor);
      gr.fillRect(0, 0, w, h);
      
      // The printer draws into whatever graphics it holds, so the graphics are set only around
      // this print call and then cleared.
      printer.setGraphics((Graphics2D)gr);
      // Passing the same index as start and end prints just this one page.
      document.print(printer, page, page);
      printer.setGraphics(null);
      gr.dispose();
      
      // The image is drawn at the origin without scaling to the component's size.
      g.drawImage(image, 0, 0, printer.getComponent());
      requiresRepaint = false;
    }
  }
  
  public void dispose() {
    document = null;
    // the image exists only after a page has been painted
    if (image != null) {
      image.flush();
    }
    image = null;
  }
}
