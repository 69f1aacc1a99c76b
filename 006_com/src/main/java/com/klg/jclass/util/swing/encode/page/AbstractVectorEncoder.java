/*
 * Renders a Swing component or an image into a paged document. Each encode method stores its
 * source object and stream in the shared fields, then asks the subclass's createOutput for a
 * JCDocument bound to that stream. It then pastes the object at the origin of the current frame of
 * a new flow and prints the document. Subclasses read the fields through getObjectSize to size
 * their page, so the fields must be set before createOutput runs.
 */
package com.klg.jclass.util.swing.encode.page;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCFrame;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.util.swing.encode.Encoder;
import com.klg.jclass.util.swing.encode.EncoderException;

import java.awt.Component;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class AbstractVectorEncoder implements Encoder {
    
    protected abstract JCDocument createOutput(OutputStream out) 
        throws IOException, EncoderException;
        
    protected Image img = null;
    protected Component comp = null;
    protected OutputStream outfile = null;
    
    /**
     * Builds a page at the origin of the given size that serves as its own flow page and section
     * template. It holds one "body" frame covering the whole page, registered both as a frame and
     * as the flow frame, so flowed content lands in it.
     */
    protected JCPage createTemplatePage(JCUnit.Dimension size) {
        JCPage p = new JCPage("template", new JCUnit.Point(), size);
        p.setPageType(JCPage.PAGE_TYPE_TEMPLATE);
        p.setFlowPageTemplate(p);
        p.setFlowSectionTemplate(p);

        JCFrame fr = new JCFrame("body", new JCUnit.Point(), size);
        p.getFrameList().add(fr);
        p.getFlowFrameList().add(fr);
        return p;        
    }
    
    public void encode(Component comp, OutputStream out) throws IOException, EncoderException {
        this.comp = comp;
        // Clearing img matters because getObjectSize checks img first, so an image left over from
        // an earlier encode(Image) call would otherwise size the page.
        this.img = null;
        outfile = out;
        
        // The fields above must already be set here, because createOutput implementations validate
        // and measure them.
        JCDocument doc = createOutput(out);
        
        JCFlow flow = new JCFlow(doc);
        flow.getCurrentFrame().pasteComponent(comp, new JCUnit.Point());
        
        doc.print();
    }

    public void encode(Image img, OutputStream out) throws IOException, EncoderException {
        this.img = img;
        outfile = out;
        
        JCDocument doc = createOutput(out);
        
        JCFlow flow = new JCFlow(doc);
        flow.getCurrentFrame().pasteImage(img, new JCUnit.Point());
        doc.print();        
    }
    
    protected void error(String msg) throws com.klg.jclass.util.swing.encode.EncoderException {
        throw new com.klg.jclass.util.swing.encode.EncoderException(msg);
    }
    
    /**
     * The image takes precedence over the component, and pixel sizes are reused as points, so a
     * 200x100 component gives a 200 by 100 point page. When neither is set, error throws, so null
     * is never returned.
     */
    protected JCUnit.Dimension getObjectSize() 
    throws com.klg.jclass.util.swing.encode.EncoderException {
		JCUnit.Dimension size = null;
		if (img != null) {
			Icon i = new ImageIcon(img);
			size = new JCUnit.Dimension(JCUnit.POINTS, i.getIconWidth(), i.getIconHeight());
		} else if (comp != null) {
			Rectangle r = comp.getBounds();
			size = new JCUnit.Dimension(JCUnit.POINTS, r.width, r.height);
		} else { //error
			error("No object to encode");
		}
		return size;
	}
    
}
