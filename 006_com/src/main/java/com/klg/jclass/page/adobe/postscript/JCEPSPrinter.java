/*
 * Writes one Encapsulated PostScript page to an output stream, with drawing done through a
 * Graphics2DPS that is created on first request and then reused. openDocument emits the EPS header
 * comments, a bounding box taken from the page rectangle and a prologue of drawing procedures. It
 * then opens the page with PFBeginEPS, moves the origin to the top-left corner and clips to the
 * page. closeDocument ends the page with PFEndEPS and %%EOF, so it must come after all drawing.
 * beginPage and endPage only delegate to the superclass.
 */
package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import java.util.Date;

public class JCEPSPrinter extends JCPrinter {

    /**
     * openDocument writes the CreationDate and BoundingBox comments right after these header
     * lines.
     */
    static String std_EPS_headers = "%!PS-Adobe-3.0 EPSF-3.0\n"
	+ "%%Creator: PageLayout 6.x";

    /**
     * PFLevel1 is true when the interpreter has no languagelevel or reports a level below 2. In
     * that case rc, rf, rs and sf fall back to a PFrect path with clip, fill or stroke, or to
     * findfont and scalefont, instead of the Level 2 operators. PFBeginEPS saves VM state and
     * pushes KlgPfDict, and PFEndEPS undoes both in reverse order before showpage. iso copies a
     * font except its FID and defines it under a new name with ISOLatin1Encoding.
     */
    static String std_EPS_prologue_begin = "%%EndComments\n"
	+ "%%BeginProlog\n" + "%\n" + "% This document produced by PageLayout 6.x\n"
	+ "%\n"
	+ "% PageLayout is a trademark of Northwind Labs Ltd.\n"
	+ "% Copyright (c) 2003 by Northwind Labs Ltd.\n"
	+ "% All rights reserved.\n" + "%\n"
	+ "%%BeginResource: procset KlgPfglobals\n"
	+ "\t/PFLevel1\n" + "\t\t/languagelevel where {\n"
	+ "\t\t\tpop languagelevel\n" + "\t\t} {\n"
	+ "\t\t\t1\n" + "\t\t} ifelse\n"
	+ "\t\t2 lt def\n" + "\t/PFBeginEPS {\n"
	+ "\t\t/klgeps save def\n" + "\t\tKlgPfDict begin\n"
	+ "\t} def\n" + "\t/PFEndEPS {\n"
	+ "\t\tend\n" + "\t\tklgeps restore\n"
	+ "\t\tshowpage\n" + "\t} def\n" + "%%EndResource\n"
	+ "%%BeginResource: procset KlgPfDict\n"
	+ "\t/KlgPfDict 100 dict dup begin\n"

	// bind-def shortcut, line drawing and text output
	+ "\t\t/bd {\n" + "\t\t\tbind def\n"
	+ "\t\t} bind def\n" + "\t\t/dla {\n"
	+ "\t\t\tnewpath 4 2 roll moveto lineto stroke\n"
	+ "\t\t} bd\n" + "\t\t/st {\n"
	+ "\t\t\tmoveto show\n" + "\t\t} bd\n" +

	// rectangle
	"\t\t/PFrect {\n" + "\t\t\tnewpath\n"
	+ "\t\t\t4 2 roll moveto\n"
	+ "\t\t\t1 index 0 rlineto\n"
	+ "\t\t\t0 exch rlineto\n"
	+ "\t\t\tneg 0 rlineto\n"
	+ "\t\t\tclosepath\n" + "\t\t} bd\n" +

	// rect clip
	"\t\t/rc {\n"
	+ "\t\t\tPFLevel1 {\n"
	+ "\t\t\t\tPFrect\n"
	+ "\t\t\t\tclip\n"
	+ "\t\t\t\tnewpath\n"
	+ "\t\t\t} {\n"
	+ "\t\t\t\trectclip\n"
	+ "\t\t\t} ifelse\n"
	+ "\t\t} bd\n" +

	// rect fill
	"\t\t/rf {\n"
	+ "\t\t\tPFLevel1 {\n"
	+ "\t\t\t\tgsave\n"
	+ "\t\t\t\tPFrect\n"
	+ "\t\t\t\tfill\n"
	+ "\t\t\t\tgrestore\n"
	+ "\t\t\t} {\n"
	+ "\t\t\t\trectfill\n"
	+ "\t\t\t} ifelse\n"
	+ "\t\t} bd\n" +

	// rect stroke
	"\t\t/rs {\n"
	+ "\t\t\tPFLevel1 {\n"
	+ "\t\t\t\tgsave\n"
	+ "\t\t\t\tPFrect\n"
	+ "\t\t\t\tstroke\n"
	+ "\t\t\t\tgrestore\n"
	+ "\t\t\t} {\n"
	+ "\t\t\t\trectstroke\n"
	+ "\t\t\t} ifelse\n"
	+ "\t\t} bd\n" +

	// font
	"\t\t/sf {\n"
	+ "\t\t\tPFLevel1 {\n"
	+ "\t\t\t\texch findfont exch scalefont setfont\n"
	+ "\t\t\t} {\n"
	+ "\t\t\t\tselectfont\n"
	+ "\t\t\t} ifelse\n"
	+ "\t\t} bd\n"
	+ "\t\t/iso {\t\t% iso-fontname fontname |- -\n"
	+ "\t\t\tfindfont\n"
	+ "\t\t\tdup length dict begin\n"
	+ "\t\t\t\t{1 index /FID ne {def} {pop pop} ifelse} forall\n"
	+ "\t\t\t\t/Encoding ISOLatin1Encoding def\n"
	+ "\t\t\t\tcurrentdict\n" + "\t\t\tend\n"
	+ "\t\t\tdefinefont pop\n" + "\t\t} bd\n"
	+ "\tend def\n"
	+ "%%EndResource";

    static String std_EPS_prologue_end = "%%EndProlog";

    /*
     * Creates an EPS printer that will write the contents into the given
     * OutputStream.
     */
    public JCEPSPrinter(OutputStream os) {
		// Loads the default font set before any text is measured or drawn.
		setOutputStream(os);

		FontPS.getAllFonts();
    }

    public JCEPSPrinter(OutputStream os, FontParser parser,
		    String jarLocation, String fileExtension, String fontMapFileName) {

		this.os = os;
		// Loads fonts through the given parser and font files; the arguments are passed on
		// unchanged.
		FontPS.getAllFonts(parser, jarLocation, fileExtension, fontMapFileName);

    }

    public void setup() {
    }

    public boolean isImageScalable() {
		return true;
	}

    /*
     * Start a document ...
     */
    public void openDocument(Rectangle2D pageSize) {
		super.openDocument(pageSize);

		output(std_EPS_headers);
		output("%%CreationDate: " + new Date().toString());
		// The int casts truncate, so the upper corner can fall short of a fractional edge: a page
		// at x 0.5 with width 612.7 has a maximum x of 613.2, which is written as 613.
		output("%%BoundingBox: " + (int)pageSize.getX() + " " +
			   (int)pageSize.getY() + " " + (int)pageSize.getMaxX()
			   + " " + (int)pageSize.getMaxY());

		output(std_EPS_prologue_begin);

		output(std_EPS_prologue_end);

		// PostScript code for starting a page ...
		output("PFBeginEPS");

		double x = pageSize.getX();
		double y = pageSize.getY();

		double w = pageSize.getWidth();
		double h = pageSize.getHeight();

		// Puts the origin at the page's top-left corner. For x 0, y 0 and height 792 this writes
		// "0.0 792.0 translate", and the clip that follows, "0.0 0.0 612.0 -792.0 rc" for a width
		// of 612, extends downward from there over the whole page.
		output(x + " " + (y + h) + " translate");
		output("0.0 0.0 " + w + " " + (-h) + " rc");
    }

    public void closeDocument(Rectangle2D pageSize) {

		// PFEndEPS pops KlgPfDict, restores the state saved by PFBeginEPS and calls showpage, so
		// nothing may be drawn after it.
		output("PFEndEPS");
		output("%%EOF");
		super.closeDocument(pageSize);
    }

    /*
     * Starts the next page
     */
    public void beginPage(Rectangle2D pageSize, int pageNumber) {
		super.beginPage(pageSize, pageNumber);
    }

    /**
     * Cleanup ...
     */
    public void endPage(Rectangle2D pageSize) {
		super.endPage(pageSize);
    }

    public Graphics getGraphics() {
		if (graphics == null) {
			// Created once and bound to the same stream os, so every later call returns this same
			// object.
			graphics = new Graphics2DPS(os);
		}

		return graphics;
    }
}
