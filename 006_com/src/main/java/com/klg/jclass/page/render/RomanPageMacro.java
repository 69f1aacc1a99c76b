/*
 * Formats the current page number as lower-case Roman numerals for use as macro text. The number
 * is taken from the flow when one is given, otherwise from a document page. evaluate sets status 4
 * when text was produced and 2 otherwise.
 */
package com.klg.jclass.page.render;

import com.klg.jclass.page.JCFlow;
import com.klg.jclass.page.JCPage;
import com.klg.jclass.page.TextMacro;

public class RomanPageMacro implements TextMacro {

    protected String text;
    protected int status;

    public int evaluate(JCFlow flow, JCPage page) {
      if (page == null && flow == null) {
        text = null;
        status = 2;
      } else if (flow != null) {
        text = getRoman(flow.getCurrentPageNumber());
        status = 4;
      } else if (page.getPageType() == JCPage.PAGE_TYPE_DOCUMENT) {
        text = getRoman(page.getPageNumber());
        status = 4;
      } else {
        text = null;
        status = 2;
      }
      return status;
    }

    public String getText() {
      if (text == null) {
        // A fixed fallback string is returned when no number has been produced.
        return "icm";
      }
      return text;
    }

    public int getStatus() {
      return status;
    }

    private String getRoman(int number) {
      String[] numerals = {"m", "d", "c", "l", "x", "v", "i"};
      int[] values =   {1000, 500, 100,  50,  10,   5,   1};
      // Each entry is the index of the numeral subtracted before that position, and 7 means none.
      // So m pairs with c for 900, and l pairs with x for 40.
      int[] abbrevs =  {   2,   2,   4,   4,   6,   6,   7};
      int size=0;
      StringBuffer working = new StringBuffer();

      // Only 1 to 4999 is accepted, so evaluate throws for a page number of zero.
      if (number <=0 || number >=5000 ) {
        throw new IllegalArgumentException("Can't handle "+number+
                                           " as a roman numeral");
      }
      // Repeats a numeral while it fits, then tries its subtractive pair once and moves on. 1994
      // gives m, cm, xc and iv, which makes mcmxciv.
      while (number > 0 && size < 7) {
        if (number >= values[size]) {
          working.append(numerals[size]);
          number -= values[size];
        } else {
          if ( abbrevs[size] < 7 ) {
            int abbrev_value = values[size] - values[abbrevs[size]];
            if (number >= abbrev_value) {
              number -= abbrev_value;
              working.append(numerals[abbrevs[size]]);
              working.append(numerals[size]);
            }
          }
          size++;
        }
      }
      return new String(working);
    }
}
