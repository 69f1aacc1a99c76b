/*
 * Supplies the PCL output for the vector encoder. It checks that a source object and stream were
 * recorded, wraps the stream in a PCL printer, and installs one template page sized to the object.
 */
package com.klg.jclass.util.swing.encode.page;

import com.klg.jclass.page.JCDocument;
import com.klg.jclass.page.JCUnit;
import com.klg.jclass.page.PageArea;
import com.klg.jclass.page.pcl.JCPCLPrinter;
import com.klg.jclass.util.swing.encode.EncoderException;

import java.io.IOException;
import java.io.OutputStream;

public class PCLEncoder extends AbstractVectorEncoder {
    
    public JCDocument createOutput(OutputStream out) throws IOException, EncoderException {
		if (comp == null && img == null) {
    		error("PS encoding error: Component/Image is null");
    	}
        
        // This checks the outfile field, which encode sets to the same stream passed here as out.
        if (outfile == null) {
        	error("PS encoding error: OutputStream is null");
        }
        
        JCPCLPrinter printer = new JCPCLPrinter(out);
        JCDocument doc = new JCDocument(printer);
        		
        PageArea p2 = createTemplatePage(getObjectSize());
        // Moves the template page half an inch right and down from the origin.
        p2.setLocation(new JCUnit.Point(JCUnit.INCHES, 0.5, 0.5));

        java.util.List<PageArea> ps = new java.util.Vector<PageArea>();
        ps.add(p2);
        doc.setTemplates(ps);                
        return doc;
    }
    
}
