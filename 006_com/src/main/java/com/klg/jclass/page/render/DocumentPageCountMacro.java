/*
 * Supplies the document's total page count as text; evaluate sets both the text and the status
 * that getText and getStatus later return.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.TextMacro;

/**
 * This macro inserts the total number of pages in the document into text.
 */
public class DocumentPageCountMacro implements TextMacro
{
   protected String text;
   protected int status;

   public int evaluate(JCFlow flow, JCPage page)
   {
      // With no flow, or before the flow is complete, the status becomes 2 and getText yields
      // "-1".
      if (flow != null && flow.isFlowComplete()) {
         text = Integer.toString(flow.getDocumentTotalPages());
         status = 4;
      }
      else {
         text = null;
         status = 2;
      }

      return(status);
   }

   public String getText()
   {
      if (text == null) {
          return "-1";
      }
      else {
          return text;
      }
   }

   public int getStatus()
   {
      return(status);
   }
}
