import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * Prints a component on a single page, scaled down to the imageable width,
 * with a caption line at the bottom of the page.
 *
 */
public class ComponentPrinter
        implements Printable {

  private static String [ ] messages = {

    decodeChars (""
       .toCharArray()),
    decodeChars (""
       .toCharArray())
  };


  /**
   * Create a ComponentPrinter for the input component and start printing.
   */
  public static void printComponent (Component c)
  {
    new ComponentPrinter (c) .startPrint();
  }


  private Component component = null;


  /** Constructor sets component. */
  public ComponentPrinter (Component c)
  {
    super();
    component = c;
  }


  /**
   * Show the print dialog and print if confirmed; print errors are logged.
   * Rendering passes to the print method.
   */
  public void startPrint()
  {
    PrinterJob pj = PrinterJob.getPrinterJob();
    pj.setPrintable(this);
    if (!pj.printDialog()) return;
    try
    {
      pj.print();
    }catch (Exception ex)
    {
      FileLogger.logException (messages[1], ex, messages[0]);
    }
  }


  /**
   * Renders the caption and the component, scaled to fit the imageable width.
   */
  public int print(Graphics g, PageFormat pf, int pi)
  {
    if (pi>0) return NO_SUCH_PAGE; //Only one page
    Graphics2D g2 = (Graphics2D)g;
    int h = g2.getFontMetrics().getHeight(),
        depth = g2.getFontMetrics().getDescent();

    //Compute scale factor and page size
    Dimension d = component.getSize();
	double scaleFactor, pageHeight;
    scaleFactor = ((double)d.width >= pf.getImageableWidth())
	? (pf.getImageableWidth()/(double)d.width) : 1.0;
    pageHeight = (double)d.height*scaleFactor;
	double componentHeight = d.height;
	double scaledWidth = d.width * scaleFactor;
    //Move to the imageable area
    g2.translate(pf.getImageableX(), pf.getImageableY());
    //Caption at the bottom of the page
	g2.drawString(Globals.header.getText(), 7, (int)((pf.getImageableHeight()-h) + (double)h - depth));
    g2.translate(0.0, pageHeight / 2.0);

    g2.translate(0.0,-pi*componentHeight);
	g2.setClip(0, (int)(componentHeight * pi), (int)(Math.ceil(scaledWidth)),
	    (int)(Math.ceil(componentHeight)));
    g2.scale(scaleFactor,scaleFactor);

    //Disable double buffering, or we will continue rescaling already-scaled component
    disableDoubleBuffering(component);

    //Paint the component
    component.paint(g2);

    //Reenable double buffering
    enableDoubleBuffering(component);

    //Restore transform and scaling
    g2.scale(1.0/scaleFactor,1.0/scaleFactor);
    g2.translate(0.0,pi*componentHeight);
	g2.translate(0.0, -pageHeight);
    g2.setClip(0, 0, (int)(Math.ceil(scaledWidth)), (int)(Math.ceil(pageHeight)));
    g2.scale(scaleFactor, scaleFactor);

    
    return PAGE_EXISTS;
  }


  /** Disable double buffering in the component's repaint manager. */
  public static void disableDoubleBuffering ( Component c )
  {
    RepaintManager rm = RepaintManager.currentManager(c);
    rm.setDoubleBufferingEnabled(false);
  }


  /**
   * Re-enable double buffering in the component's repaint manager.
   */
  public static void enableDoubleBuffering ( Component c )
  {
    RepaintManager rm = RepaintManager.currentManager(c);
    rm.setDoubleBufferingEnabled(true);
  }


  private static String decodeChars (char [ ] c)
  {
    char [ ] d = c;
    int k = 0;
    do
      {
        switch (k % 5)
        {
          case 0:
            d[k] = (char) (d[k] ^ '[');
            break;

          case 1:
            d[k] = (char) (d[k] ^ '6');
            break;

          case 2:
            d[k] = (char) (d[k] ^ '!');
            break;

          case 3:
            d[k] = (char) (d[k] ^ '-');
            break;

          default:
            d[k] = (char) (d[k] ^ '{');
        }
        k++;
    }
    while (k < d.length);
    return ((new String (d)) .intern());
  }

} // end ComponentPrinter
