package com.klg.jclass.page.render;

import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.TextMacro;

/**
 * Formats the current page number. The flow is used before the page, and a page is used only when
 * it is a document page. The status is 4 when text is set and 2 otherwise.
 */
public class PageNumberMacro implements TextMacro {

    protected String text;
    protected int status;

    public int evaluate(JCFlow flow, JCPage page) {
      if (page == null && flow == null) {
        text = null;
        status = 2;
      } else if (flow != null) {
        text = Integer.toString(flow.getCurrentPageNumber());
        status = 4;
      } else if (page.getPageType() == JCPage.PAGE_TYPE_DOCUMENT) {
        text = Integer.toString(page.getPageNumber());
        status = 4;
      } else {
        text = null;
        status = 2;
      }
      return status;
    }

    public String getText() {
      if (text == null) {
        // Until a number is known, "-1" is returned, so the text is never null.
        return "-1";
      }
      return text;
    }

    public int getStatus() {
      return status;
    }
}
