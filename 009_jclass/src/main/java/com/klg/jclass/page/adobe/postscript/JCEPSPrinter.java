package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import java.util.Date;

/**
* Generate Encapsulated PostScript output for JCPage. The output is
* bracketed by PFBeginEPS/PFEndEPS and carries a bounding box taken from
* the document size.
*
* @see JCPostScriptPrinter
* @see FontPS
* @see Graphics2DPS
*/
public class JCEPSPrinter extends JCPrinter {
    /**
     * The DSC header line has to be the first line of the EPS file. PageLayout 4.x is written into
     * the Creator comment.
     */
    static String std_EPS_headers =
"%!PS-Adobe-3.0 EPSF-3.0\n%%Creator: PageLayout 4.x";

    /**
     * Defines PFLevel1, which is true when languagelevel is absent or below 2. The rc, rf, rs and
     * sf procedures then fall back to Level 1 path operators. PFBeginEPS and PFEndEPS must stay
     * paired, because one saves the state and the other restores it.
     */
    static String std_EPS_prologue_begin =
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
"\t/PFBeginEPS {\n" +
"\t\t/klgeps save def\n" +
"\t\tKlgPfDict begin\n" +
"\t} def\n" +
"\t/PFEndEPS {\n" +
"\t\tend\n" +
"\t\tklgeps restore\n" +
"\t\tshowpage\n" +
"\t} def\n" +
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

    static String std_EPS_prologue_end =
"%%EndProlog";

    /**
     * Constructor. Initialize the generator, load information about fonts.
     */
    public JCEPSPrinter(OutputStream s) {
        setOutputStream(s);
        FontPS.getAllFonts();
    }

    /**
     * Constructor. Initialize the generator, load information about fonts
     * through the given font parser and font file locations.
     */
    public JCEPSPrinter(OutputStream s, FontParser fp, String fp_path,
                  String fonts_file, String fonts_path) {
        os = s;
        FontPS.getAllFonts(fp, fp_path, fonts_file, fonts_path);
    }

    /**
     * Begins a new page
     */
    public void beginPage(Rectangle2D pageSize, int pageNo) {
        super.beginPage(pageSize, pageNo);
    }

    /**
     * Complete the generation of the EPS file
     */
    public void closeDocument(Rectangle2D pageSize) {
        // PFEndEPS must come before %%EOF. It closes KlgPfDict, restores the state saved by the
        // PFBeginEPS in openDocument, and issues showpage.
        output("PFEndEPS");				// Do modified end
        output("%%EOF");				// Indicate end of file
        super.closeDocument(pageSize);
    }

    /**
     * Ends a page
     */
    public void endPage(Rectangle2D pageSize) {
        super.endPage(pageSize);
    }

    /**
     * Return the graphics context. 
     */
    public Graphics getGraphics() {
        // The context is created on first use and kept after that, so every call draws to the same
        // stream.
        if (graphics == null)
            graphics = new Graphics2DPS(os);
        return graphics;
    }

    /**
     * Flag whether the image is scalable. Images are always scalable for
     * PostScript output.
     */
    public boolean isImageScalable() {
        return true;
    }

    /**
     * Begins the printed output.
     */
    public void openDocument(Rectangle2D pageSize) {
        super.openDocument(pageSize);
        output(std_EPS_headers);
        output("%%CreationDate: " + new Date().toString());
        // The casts truncate toward zero. For example, a 612.5 x 792 page at 0,0 gives "0 0 612
        // 792".
        output("%%BoundingBox: "                           +
                (int) pageSize.getX()      + " " +
                (int) pageSize.getY()      + " " +
                (int) pageSize.getWidth()  + " " +
                (int) pageSize.getHeight());

        output(std_EPS_prologue_begin);

        // Nothing is written between the prologue begin and end blocks.
        output(std_EPS_prologue_end);
        // This has to come after the prologue, which defines it. It opens KlgPfDict so that rc and
        // the other procedures resolve in the body.
        output("PFBeginEPS");

        /*
         * Define the PostScript origin (0,0) to be the upper left.
         */
        double x = pageSize.getX();
        double y = pageSize.getY();
        double width = pageSize.getWidth();
        double height = pageSize.getHeight();
        // Moves the origin to the top-left corner. For example, x=0, y=0 and height=792 gives "0.0
        // 792.0 translate".
        output(x + " " + (y + height) + " translate");
        // The negative height clips from the new origin downward, covering the page exactly.
        // PFrect and rectclip both accept negative sizes.
        output("0.0 " + "0.0 " + width + " " + (-height) + " rc");
    }

    /**
     * Complete PostScript set-up.
     */
     public void setup() { }

}
