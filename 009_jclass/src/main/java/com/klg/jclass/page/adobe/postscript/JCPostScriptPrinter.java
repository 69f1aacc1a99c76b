/*
 * Writes a multi-page PostScript document with DSC comments. openDocument emits the header, with
 * %%Pages and %%BoundingBox deferred, followed by the prologue that defines the procedure sets.
 * Each beginPage/endPage pair brackets one page with PFBeginPage/PFEndPage, which save the state,
 * restore it and show the page. closeDocument writes the trailer that resolves the deferred
 * values. One Graphics2DPS, created lazily by getGraphics, is shared across all pages, so calls
 * must run openDocument, then beginPage/endPage pairs, then closeDocument.
 */
package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.Graphics2DBase;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import java.util.Date;

/**
* Generate PostScript output for JCPage, one PostScript page per
* document page.
*
* @see JCEPSPrinter
* @see FontPS
* @see Graphics2DPS
*/
public class JCPostScriptPrinter extends JCPrinter {
    /**
     * Pages and BoundingBox are deferred with (atend). closeDocument writes both values in the
     * trailer.
     */
    static String std_PS_headers =
"%!PS-Adobe-3.0\n" +
"%%PageOrder: Ascend\n" +
"%%DocumentData: Clean7Bit\n" +
"%%Pages: (atend)\n" +
"%%BoundingBox: (atend)\n" +
"%%Creator: PageLayout 4.x";

    /**
     * PFLevel1 is true when the interpreter lacks languagelevel or reports a level below 2, and
     * rc, rf, rs and sf then fall back to path-building and findfont operators. PFBeginEpsf leaves
     * KlgPfDict, saves state and records the stack depths, then redefines page-level operators so
     * that any of them reports its own name through PFEpsfError and quits. PFEndEpsf pops back to
     * the recorded depths, restores state and re-enters KlgPfDict.
     */
    static String std_PS_prologue_begin =
"%%EndComments\n" +
"%%BeginProlog\n" +
"%\n" +
"% This document produced by PageLayout 4.x\n" +
"%\n" +
"% PageLayout is a trademark of Example Software Ltd.\n" +
"% Copyright (c) 1999 by Example Software Ltd.\n" +
"% All rights reserved.\n" +
"%\n" +
"%%BeginResource: procset KlgPfglobals\n" +
"\t/PFLevel1\n" +
"\t\t/languagelevel where {\n" +
"\t\t\tpop languagelevel\n" +
"\t\t} {\n" +
"\t\t\t1\n" +
"\t\t} ifelse\n" +
"\t\t2 lt def\n" +
"\t/PFBeginPage {\n" +
"\t\t/pgsave save def\n" +
"\t\tKlgPfDict begin\n" +
"\t} def\n" +
"\t/PFEndPage {\n" +
"\t\tend\n" +
"\t\tpgsave restore\n" +
"\t\tshowpage\n" +
"\t} def\n" +
"\t/PFOutputError {\n" +
"\t\tdup = flush\n" +
"\t\tshowpage\n" +
"\t\t/Helvetica findfont 12 scalefont setfont\n" +
"\t\t72 200 moveto show\n" +
"\t\tshowpage\n" +
"\t\tquit\n" +
"\t} def\n" +
"\t/PFEpsfError {\n" +
"\t\t(Command X must not be called from an EPS file)\n" +
"\t\t(X) search pop dup length index 4 putinterval\n" +
"\t\tdup length index 3 putinterval\n" +
"\t\t4 1 roll pop pop pop\n" +
"\t\tPFOutputError\n" +
"\t} def\n" +
"\t/PFBeginEpsf {\n" +
"\t\tend\n" +
"\t\t/Epsfsave save def\n" +
"\t\t/dict_count countdictstack def\n" +
"\t\t/op_count count 1 sub def\n" +
"\t\tuserdict begin\n" +
"\t\t/showpage {} def\n" +
"\t\t/banddevice {(banddevice) PFEpsfError} def\n" +
"\t\t/clear {(clear) PFEpsfError} def\n" +
"\t\t/cleardictstack {(cleardictstack) PFEpsfError} def\n" +
"\t\t/copypage {(copypage) PFEpsfError} def\n" +
"\t\t/erasepage {(erasepage) PFEpsfError} def\n" +
"\t\t/exitserver {(exitserver) PFEpsfError} def\n" +
"\t\t/framedevice {(framedevice) PFEpsfError} def\n" +
"\t\t/grestoreall {(grestoreall) PFEpsfError} def\n" +
"\t\t/initclip {(initclip) PFEpsfError} def\n" +
"\t\t/initgraphics {(initgraphics) PFEpsfError} def\n" +
"\t\t/initmatrix {(initmatrix) PFEpsfError} def\n" +
"\t\t/quit {(quit) PFEpsfError} def\n" +
"\t\t/renderbands {(renderbands) PFEpsfError} def\n" +
"\t\t/setglobal {(setglobal) PFEpsfError} def\n" +
"\t\t/setpagedevice {(setpagedevice) PFEpsfError} def\n" +
"\t\t/setshared {(setshared) PFEpsfError} def\n" +
"\t\t/startjob {(startjob) PFEpsfError} def\n" +
"\t\t/lettertray {(lettertray) PFEpsfError} def\n" +
"\t\t/letter {(letter) PFEpsfError} def\n" +
"\t\t/lettersmall {(lettersmall) PFEpsfError} def\n" +
"\t\t/11x17tray {(11x17tray) PFEpsfError} def\n" +
"\t\t/11x17 {(11x17) PFEpsfError} def\n" +
"\t\t/ledgertray {(ledgertray) PFEpsfError} def\n" +
"\t\t/ledger {(ledger) PFEpsfError} def\n" +
"\t\t/legaltray {(legaltray) PFEpsfError} def\n" +
"\t\t/legal {(legal) PFEpsfError} def\n" +
"\t\t/statementtray {(statementtray) PFEpsfError} def\n" +
"\t\t/statement {(statement) PFEpsfError} def\n" +
"\t\t/executivetray {(executivetray) PFEpsfError} def\n" +
"\t\t/executive {(executive) PFEpsfError} def\n" +
"\t\t/a3tray {(a3tray) PFEpsfError} def\n" +
"\t\t/a3 {(a3) PFEpsfError} def\n" +
"\t\t/a4tray {(a4tray) PFEpsfError} def\n" +
"\t\t/a4 {(a4) PFEpsfError} def\n" +
"\t\t/a4small {(a4small) PFEpsfError} def\n" +
"\t\t/b4tray {(b4tray) PFEpsfError} def\n" +
"\t\t/b4 {(b4) PFEpsfError} def\n" +
"\t\t/b5tray {(b5tray) PFEpsfError} def\n" +
"\t\t/b5 {(b5) PFEpsfError} def\n" +
"\t\t0 setgray\n" +
"\t\t0 setlinecap\n" +
"\t\t1 setlinewidth\n" +
"\t\t0 setlinejoin\n" +
"\t\t10 setmiterlimit\n" +
"\t\t[ ] 0 setdash\n" +
"\t\tnewpath\n" +
"\t\tPFLevel1 not {\n" +
"\t\t\tfalse setoverprint false setstrokeadjust\n" +
"\t\t} if\n" +
"\t} bind def\n" +
"\t/PFEndEpsf {\n" +
"\t\tcount op_count sub { pop } repeat\n" +
"\t\tcountdictstack dict_count sub { end } repeat\n" +
"\t\tEpsfsave restore\n" +
"\t\tKlgPfDict begin\n" +
"\t} bind def\n" +
"%%EndResource\n" +
"%%BeginResource: procset KlgPfDict\n" +
"\t/KlgPfDict 100 dict dup begin\n" +
"\t\t/bd {\n" +
"\t\t\tbind def\n" +
"\t\t} bind def\n" +
"\t\t/dla {\n" +
"\t\t\tnewpath 4 2 roll moveto lineto stroke\n" +
"\t\t} bd\n" +
"\t\t/st {\n" +
"\t\t\tmoveto show\n" +
"\t\t} bd\n" +
"\t\t/PFrect {\n" +
"\t\t\tnewpath\n" +
"\t\t\t4 2 roll moveto\n" +
"\t\t\t1 index 0 rlineto\n" +
"\t\t\t0 exch rlineto\n" +
"\t\t\tneg 0 rlineto\n" +
"\t\t\tclosepath\n" +
"\t\t} bd\n" +
"\t\t/rc {\n" +
"\t\t\tPFLevel1 {\n" +
"\t\t\t\tPFrect\n" +
"\t\t\t\tclip\n" +
"\t\t\t\tnewpath\n" +
"\t\t\t} {\n" +
"\t\t\t\trectclip\n" +
"\t\t\t} ifelse\n" +
"\t\t} bd\n" +
"\t\t/rf {\n" +
"\t\t\tPFLevel1 {\n" +
"\t\t\t\tgsave\n" +
"\t\t\t\tPFrect\n" +
"\t\t\t\tfill\n" +
"\t\t\t\tgrestore\n" +
"\t\t\t} {\n" +
"\t\t\t\trectfill\n" +
"\t\t\t} ifelse\n" +
"\t\t} bd\n" +
"\t\t/rs {\n" +
"\t\t\tPFLevel1 {\n" +
"\t\t\t\tgsave\n" +
"\t\t\t\tPFrect\n" +
"\t\t\t\tstroke\n" +
"\t\t\t\tgrestore\n" +
"\t\t\t} {\n" +
"\t\t\t\trectstroke\n" +
"\t\t\t} ifelse\n" +
"\t\t} bd\n" +
"\t\t/sf {\n" +
"\t\t\tPFLevel1 {\n" +
"\t\t\t\texch findfont exch scalefont setfont\n" +
"\t\t\t} {\n" +
"\t\t\t\tselectfont\n" +
"\t\t\t} ifelse\n" +
"\t\t} bd\n" +
"\t\t/iso {\t\t% iso-fontname fontname |- -\n" +
"\t\t\tfindfont\n" +
"\t\t\tdup length dict begin\n" +
"\t\t\t\t{1 index /FID ne {def} {pop pop} ifelse} forall\n" +
"\t\t\t\t/Encoding ISOLatin1Encoding def\n" +
"\t\t\t\tcurrentdict\n" +
"\t\t\tend\n" +
"\t\t\tdefinefont pop\n" +
"\t\t} bd\n" +
"\tend def\n" +
"%%EndResource";

    /**
     * Must be written after the prologue text, because it closes the %%BeginProlog section opened
     * there.
     */
    static String std_PS_prologue_end =
"%%EndProlog";

    /**
     * Constructor. Initialize the generator, load information about fonts.
     */
    public JCPostScriptPrinter(OutputStream s) {
        // Uses the setter, whereas the other constructor assigns the stream field directly.
        setOutputStream(s);
        // Font metrics are loaded once at construction, before any page output.
        FontPS.getAllFonts();
    }

    /**
     * Constructor. Initialize the generator, load information about fonts
     * through the given font parser and font file locations.
     */
    public JCPostScriptPrinter(OutputStream s, FontParser fp, String fp_path,
                  String fonts_file, String fonts_path) {
        // Assigns the inherited stream field without going through setOutputStream.
        os = s;
        FontPS.getAllFonts(fp, fp_path, fonts_file, fonts_path);
    }

    /**
     * Begins a new page
     */
    public void beginPage(Rectangle2D pageSize, int pageNo) {
        // The superclass bookkeeping runs before any page comments are written.
        super.beginPage(pageSize, pageNo);
        double x;
        double y;
        double width;
        double height;
        ((Graphics2DPS)getGraphics()).flushLoadedFonts();
        x = pageSize.getX();
        y = pageSize.getY();
        width = pageSize.getWidth();
        height = pageSize.getHeight();
        // pageNo is the caller's label and pageCount is the ordinal. Because of the pre-increment,
        // the first page gets ordinal 1, and the count equals the number of beginPage calls, which
        // closeDocument later reports.
        output("%%Page: " + pageNo + " " + (++pageCount));
        output("%%BeginPageSetup");
        output("PFBeginPage");
        output("%%EndPageSetup");

        /*
         * Define the PostScript origin (0,0) to be the upper left.
         */
        if (isLandscape(width, height)) {
            // In landscape the axes are turned 90 degrees, so the translation uses the negated y.
            output("90 rotate");
            y = -y;
        }
        else {
            // In portrait the origin moves to the top edge: for x=0, y=0, height=792 this writes
            // "0.0 792.0 translate".
            y = y + height;
        }
        output(x + " " + y + " translate");
        // The clip rectangle has a negative height, so from the top-left origin it extends down
        // over the whole page, for example from 0 to -792.
        output("0.0 " + "0.0 " + width + " " + (-height) + " rc");
    }

    /**
     * Complete the generation of the PostScript file
     */
    public void closeDocument(Rectangle2D pageSize) {
        // The %%BoundingBox and %%Pages values resolve the (atend) in the header. %%Pages counts
        // every beginPage call.
        output("%%Trailer");
        // The bounding box comes from the pageSize passed to closeDocument, not from the sizes of
        // the individual pages.
        double x = pageSize.getX();
        double y = pageSize.getY();
        double width = pageSize.getWidth();
        double height = pageSize.getHeight();
        boolean landscape = isLandscape(width, height);
        // For landscape the x and y extents swap, to match the 90-degree rotation applied in
        // beginPage.
        double llx = landscape ? y : x;
        double lly = landscape ? x : y;
        double urx = landscape ? y + height : x + width;
        double ury = landscape ? x + width : y + height;
        // The lower-left corner is floored and the upper-right corner ceiled, so the integer box
        // still covers fractional edges: x=0.5, y=0, width=612.2, height=792 in portrait gives "0
        // 0 613 792".
        output("%%BoundingBox: " + (int)Math.floor(llx) + " " + (int)Math.floor(lly) + " "
               + (int)Math.ceil(urx) + " " + (int)Math.ceil(ury));
        output("%%Pages: " + pageCount);
        output("%%EOF");			// Indicate end of file
        ((Graphics2DPS)graphics).setFinishedOutput(true);
        super.closeDocument(pageSize);
        graphics.dispose();
    }

    /**
     * Ends a page
     */
    public void endPage(Rectangle2D pageSize) {
        // These lines come before the superclass call so that they are written ahead of whatever
        // the superclass does to end the page.
        output("%%PageTrailer");
        output("PFEndPage");
        super.endPage(pageSize);
    }

    /**
     * Return the graphics context. 
     */
    public Graphics getGraphics() {
        // Created only once, so every page and the trailer share the same context, and
        // setFrameRoot runs only on that first creation.
        if (graphics == null) {
            graphics = new Graphics2DPS(os);
            ((Graphics2DBase)graphics).setFrameRoot();
        }
        return graphics;
    }

    /**
     * Flag whether the image is scalable. Images are always scalable for
     * PostScript output.
     */
    public boolean isImageScalable() {
        // Images can be scaled freely because they are drawn through the scalable PostScript
        // graphics.
        return true;
    }

    /**
     * Begins the printed output.
     */
    public void openDocument(Rectangle2D pageSize) {
        // The header beginning with %!PS-Adobe-3.0 follows the superclass call, and std_PS_headers
        // must be written before the prologue.
        super.openDocument(pageSize);
        output(std_PS_headers);
        // The creation date is written in Date.toString format, which depends on the local time
        // zone.
        output("%%CreationDate: " + new Date().toString());
        output(std_PS_prologue_begin);
        output(std_PS_prologue_end);
    }

    /**
     * Complete PostScript set-up.
     */
     public void setup() { }

}
