/*
 * Shows a modal preview of the grid's printed output one page at a time, with buttons to page
 * through it, print, change the page format and close. The constructor gets the platform print
 * job, takes the grid's print grid, marks the grid as printing, sets up the print grid with the
 * job's default page format and registers it with the job, then builds the controls. showPage
 * draws one page through the print grid into an offscreen image that the page view displays.
 * createPage must run before showPage, which hands its image to printPage. close, window closing
 * and the no-job paths clear the grid's printing flag.
 */
package com.klg.jclass.higrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class PrintPreview extends JDialog
  implements WindowListener, ActionListener
{
	static final long serialVersionUID = -3450555077594570366L;

	protected transient JButton firstButton;
	protected transient JButton prevButton;
	protected transient JButton nextButton;
	protected transient JButton lastButton;
	protected transient JButton printButton;
	protected transient JButton printAllButton;
	protected transient JButton pageFormatButton;
	protected transient JButton closeButton;
	protected transient JLabel status;
	protected transient JScrollPane pane;

	protected transient PrinterJob job;
	protected transient PageFormat pageFormat;
	protected transient PrintGrid12 printGrid;
	protected transient HiGrid grid;
	protected transient PrintPage printPage;

	/**
	 * Zero-based index of the page on show; the status line shows it plus one.
	 */
	protected transient int currentPage = 0;

  /**
   * Valid page indices run from 0 to this value minus one, which the Next and Last buttons rely
   * on.
   */
  public int getNumPages() {
    return printGrid.getTotalNumPages();
  }
  
	public int getPageWidth() {
		return printGrid.getPageWidth();
	}

	public int getPageHeight() {
		return printGrid.getPageHeight();
	}

  public PrintPreview(Frame owner, String title, HiGrid grid) {
    super(owner, title);
    setModal(true);
    this.grid = grid;
    
    // Setup printing
    job = PrinterJob.getPrinterJob();
    // Without a job the constructor stops here, leaving the print grid, buttons, status label and
    // page view unset; setVisible and showPage check for this and only clear the printing flag.
    if (job == null) {
      return;
    }
	  	
    printGrid = grid.getPrintGrid();
    // Every exit path (close, window closing, or a missing job in setVisible and showPage) clears
    // this flag again.
    grid.setPrinting(true);
    
    pageFormat = job.defaultPage();
    // The print grid is set up with the format before createPage reads the page width and height
    // from it.
    printGrid.initialize(pageFormat);
    job.setJobName("HiGrid Print");
    job.setPrintable(printGrid, pageFormat);
    // setPageable, called after setPrintable, decides how the job paginates, so the print grid
    // supplies the page count and per-page formats.
    job.setPageable(printGrid);
    getContentPane().setLayout(new BorderLayout());
    
    setBackground(Color.lightGray);
    JPanel buttons = new JPanel();
    buttons.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
    buttons.add(firstButton = new JButton(LocaleBundle.string("PrintPreviewFirst")));
    firstButton.addActionListener(this);
    buttons.add(prevButton = new JButton(LocaleBundle.string("PrintPreviewPrevious")));
    prevButton.addActionListener(this);
    buttons.add(nextButton = new JButton(LocaleBundle.string("PrintPreviewNext")));
    nextButton.addActionListener(this);
    buttons.add(lastButton = new JButton(LocaleBundle.string("PrintPreviewLast")));
    lastButton.addActionListener(this);
    buttons.add(printButton = new JButton(LocaleBundle.string("PrintPreviewPrint")));
    printButton.addActionListener(this);
    buttons.add(printAllButton = new JButton(LocaleBundle.string("PrintPreviewPrintAll")));
    printAllButton.addActionListener(this);      
    buttons.add(pageFormatButton = new JButton(LocaleBundle.string("PrintPreviewPageFormat")));
    pageFormatButton.addActionListener(this);
    buttons.add(closeButton = new JButton(LocaleBundle.string("PrintPreviewClose")));
    closeButton.addActionListener(this);

    // The scroll pane has to exist before createPage, which puts the page view into it.
    pane = new JScrollPane();
	  createPage();
    	
    getContentPane().add(buttons, BorderLayout.NORTH);
    
    getContentPane().add(pane, BorderLayout.CENTER);        
    getContentPane().add(status = new JLabel("", SwingConstants.LEFT), BorderLayout.SOUTH);
            
    addWindowListener(this);
    setSize(650 , 500);
    // Runs after the status label is added, because showPage writes the page count into it.
    showPage(0);
  }

  /**
   * Replaces the page view with one sized to the print grid's page and sizes the pane 5 percent
   * larger; for example, a 600 by 800 page gives a 630 by 840 pane. It is called again after each
   * page format change.
   */
  public void createPage() 
  {
  	if(printPage != null)
	  	pane.remove(printPage);        	
  	printPage = new PrintPage(new Dimension(getPageWidth()  ,getPageHeight() ));
  	pane.add(printPage);
  	pane.setViewportView(printPage);  		
  	printPage.setSize(printPage.getPreferredSize());
  	pane.setSize(new Dimension((int)(getPageWidth()*1.05), (int)(getPageHeight()*1.05)));
    getContentPane().doLayout();
  }
  
  /**
   * On show, redraws the first page when printing is possible and otherwise clears the printing
   * flag; hiding passes straight through.
   */
  public void setVisible(boolean show) {
    if (show) {
      if (job == null || printGrid == null) {
        // problem with printing
        grid.setPrinting(false);
      } else {
        showPage(0);
      }
    }
    super.setVisible(show);
  }
  
  /**
   * No range check is made here, so callers keep the index within 0 and getNumPages() minus one.
   */
  public void showPage(int page) {
    if (job == null) {
      grid.setPrinting(false);
      return;
    }
    currentPage = page;
	  // paint grid to the right page on the print grid
    Image image = grid.getGridArea().createImage(getPageWidth(), getPageHeight());
    Graphics gc = image.getGraphics();
    // The print grid draws the requested page into the image's graphics; the return value is not
    // used.
    printGrid.print(gc, printGrid.getPageFormat(), page);   

    printPage.setImage(image);
    // Disposing the graphics after handing over the image leaves the drawn pixels in the image.
    gc.dispose();       
    // For example, index 1 of 3 pages reads as page 2 of 3, in the locale bundle's wording.
    status.setText(" " + LocaleBundle.string("PrintTextPage") + " " + (currentPage + 1) + " " + LocaleBundle.string("PrintTextOf") + " " + (getNumPages()) + ".");
  }

  /**
   * Clears the grid's printing flag before hiding and releasing the dialog.
   */
  public void close() {
    grid.setPrinting(false);
    setVisible(false);
    dispose();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() instanceof JButton) {
      JButton button = (JButton)e.getSource();
      if (button.equals(firstButton)) {
        showPage(0);
      } else if (button.equals(prevButton)) {
        // These guards keep the index within 0 and getNumPages() minus one.
        if (currentPage > 0) showPage(currentPage - 1);
      } else if (button.equals(nextButton)) {
        if (currentPage < (getNumPages() - 1)) showPage(currentPage + 1);
      } else if (button.equals(lastButton)) {
        showPage(getNumPages() - 1);
      } else if (button.equals(printButton)) {
        if (job != null) {
          try {
		        // Prints only when the user confirms the print dialog; Print All below prints
		        // without asking.
		        if (job.printDialog()) {
	            job.print();
			      }
	        } catch (PrinterException xe) {
    	      // Failures go to standard output and to an error dialog titled with this dialog's
    	      // title.
    	      System.out.println(xe);
    	      JOptionPane.showMessageDialog(this, xe.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
	        }
	      }
      } else if (button.equals(printAllButton)) {
        if (job != null) {
          try {
	          job.print();
	        } catch (PrinterException pe) {
	          System.out.println(pe);
	          JOptionPane.showMessageDialog(this, pe.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
	        }          
	      }
      } else if (button.equals(pageFormatButton)) {
        // The page dialog returns the previous format when cancelled. The result is registered
        // with the job again, the print grid is set up anew and the page view is rebuilt, since
        // the page size may have changed.
        pageFormat = job.pageDialog(pageFormat);
        job.setPrintable(printGrid, pageFormat);
    		job.setPageable(printGrid);           
        printGrid.initialize(pageFormat);
        createPage();
        showPage(0);
      } else if (button.equals(closeButton)) {
        close();
      }        
    }
  } 

  //
  // WindowListener methods
  //
  public void windowActivated(WindowEvent e) { }
  public void windowClosed(WindowEvent e) { }
  /**
   * Closing the window goes through close so that the grid leaves printing mode.
   */
  public void windowClosing(WindowEvent e) {  
    close();
  }
  public void windowDeactivated(WindowEvent e) { }
  public void windowDeiconified(WindowEvent e) { }
  public void windowIconified(WindowEvent e) { }
  public void windowOpened(WindowEvent e) { }

}
