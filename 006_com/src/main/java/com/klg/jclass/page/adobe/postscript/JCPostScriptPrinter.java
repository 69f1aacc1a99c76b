/*
 * Writes a multi-page PostScript document with structuring comments to an output stream, drawing
 * through one Graphics2DPS shared by all pages. openDocument writes the headers and a prologue
 * whose font re-encoding procedure uses either plain ISO Latin-1 or a vector with the Euro sign,
 * picked by characterEncoding. For that reason setCharacterEncoding only has an effect when called
 * before openDocument. Each beginPage and endPage pair brackets a page with PFBeginPage and
 * PFEndPage, counts it and sets a top-left origin and clip, rotating pages that isLandscape
 * reports. closeDocument writes the trailer with the page count and bounding box, then finishes
 * and disposes the graphics.
 */
package com.klg.jclass.page.adobe.postscript;

import com.klg.jclass.page.FontParser;
import com.klg.jclass.page.Graphics2DBase;
import com.klg.jclass.page.JCPrinter;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.io.OutputStream;
import java.util.Date;

public class JCPostScriptPrinter extends JCPrinter {

    /**
     * This constant indicates that ISOLatin1 encoding should be used for the
     * generated PostScript -- there is no euro support.
     * <code>ENCODING_ISO_LATIN_1</code> is the default.
     */
    public static final int ENCODING_ISO_LATIN_1 = 0;

    /** Indicates that ISOLatin1Euro encoding should be used. */
    public static final int ENCODING_ISO_LATIN_1_EURO = 1;

    /**
     * "(atend)" defers these values to the trailer; closeDocument supplies them.
     */
    static String std_PS_headers = "%!PS-Adobe-3.0\n"
	+ "%%PageOrder: Ascend\n"
	+ "%%DocumentData: Clean7Bit\n"
	+ "%%Pages: (atend)\n"
	+ "%%BoundingBox: (atend)\n"
	+ "%%Creator: PageLayout 6.x";

    /**
     * Ends in the middle of the iso procedure, so openDocument must follow it with exactly one
     * encoding string and then std_PS_prologue_after_encoding. PFBeginEpsf leaves KlgPfDict, saves
     * state, records the dictionary and operand stack depths and turns showpage into a no-op. It
     * redefines page-device and state-reset operators to report through PFEpsfError and resets
     * line and colour settings. PFEndEpsf pops any operands and dictionaries an embedded file left
     * behind, restores state and re-enters KlgPfDict. PFOutputError prints the message, shows it
     * on a page and quits.
     */
    static String std_PS_prologue_begin = "%%EndComments\n"
	+ "%%BeginProlog\n" + "%\n" + "% This document produced by PageLayout 6.x\n"
	+ "%\n"
	+ "% PageLayout is a trademark of Northwind Labs Ltd.\n"
	+ "% Copyright (c) 2003 by Northwind Labs Ltd.\n"
	+ "% All rights reserved.\n" + "%\n"
	+ "%%BeginResource: procset KlgPfglobals\n"
	+ "\t/PFLevel1\n" + "\t\t/languagelevel where {\n"
	+ "\t\t\tpop languagelevel\n" + "\t\t} {\n"
	+ "\t\t\t1\n" + "\t\t} ifelse\n"
	+ "\t\t2 lt def\n" + "\t/PFBeginPage {\n"
	+ "\t\t/pgsave save def\n" + "\t\tKlgPfDict begin\n"
	+ "\t} def\n" + "\t/PFEndPage {\n"
	+ "\t\tend\n" + "\t\tpgsave restore\n"
	+ "\t\tshowpage\n" + "\t} def\n" +

	// error reporting
	"\t/PFOutputError {\n" + "\t\tdup = flush\n"
	+ "\t\tshowpage\n"
	+ "\t\t/Helvetica findfont 12 scalefont setfont\n"
	+ "\t\t72 200 moveto show\n" + "\t\tshowpage\n"
	+ "\t\tquit\n" + "\t} bind def\n" +

	// reports a forbidden command called from an embedded EPS file
	"\t/PFEpsfError {\n"
	+ "\t\t(Command X must not be called from an EPS file)\n"
	+ "\t\t(X) search pop dup length index 4 putinterval\n"
	+ "\t\tdup length index 3 putinterval\n" + "\t\t4 1 roll pop pop pop\n"
	+ "\t\tPFOutputError\n" + "\t} def\n" +

	// embedding of EPS files
	"\t/PFBeginEpsf {\n" + "\t\tend\n"
	+ "\t\t/Epsfsave save def\n"
	+ "\t\t/dict_count countdictstack def\n"
	+ "\t\t/op_count count 1 sub def\n" + "\t\tuserdict begin\n"
	+ "\t\t/showpage {} def\n"
	+ "\t\t/banddevice {(banddevice) PFEpsfError} def\n"
	+ "\t\t/clear {(clear) PFEpsfError} def\n"
	+ "\t\t/cleardictstack {(cleardictstack) PFEpsfError} def\n"
	+ "\t\t/copypage {(copypage) PFEpsfError} def\n"
	+ "\t\t/erasepage {(erasepage) PFEpsfError} def\n"
	+ "\t\t/exitserver {(exitserver) PFEpsfError} def\n"
	+ "\t\t/framedevice {(framedevice) PFEpsfError} def\n"
	+ "\t\t/grestoreall {(grestoreall) PFEpsfError} def\n"
	+ "\t\t/initclip {(initclip) PFEpsfError} def\n"
	+ "\t\t/initgraphics {(initgraphics) PFEpsfError} def\n"
	+ "\t\t/initmatrix {(initmatrix) PFEpsfError} def\n"
	+ "\t\t/quit {(quit) PFEpsfError} def\n"
	+ "\t\t/renderbands {(renderbands) PFEpsfError} def\n"
	+ "\t\t/setglobal {(setglobal) PFEpsfError} def\n"
	+ "\t\t/setpagedevice {(setpagedevice) PFEpsfError} def\n"
	+ "\t\t/setshared {(setshared) PFEpsfError} def\n"
	+ "\t\t/startjob {(startjob) PFEpsfError} def\n"
	+ "\t\t/lettertray {(lettertray) PFEpsfError} def\n"
	+ "\t\t/letter {(letter) PFEpsfError} def\n"
	+ "\t\t/lettersmall {(lettersmall) PFEpsfError} def\n"
	+ "\t\t/11x17tray {(11x17tray) PFEpsfError} def\n"
	+ "\t\t/11x17 {(11x17) PFEpsfError} def\n"
	+ "\t\t/ledgertray {(ledgertray) PFEpsfError} def\n"
	+ "\t\t/ledger {(ledger) PFEpsfError} def\n"
	+ "\t\t/legaltray {(legaltray) PFEpsfError} def\n"
	+ "\t\t/legal {(legal) PFEpsfError} def\n"
	+ "\t\t/statementtray {(statementtray) PFEpsfError} def\n"
	+ "\t\t/statement {(statement) PFEpsfError} def\n"
	+ "\t\t/executivetray {(executivetray) PFEpsfError} def\n"
	+ "\t\t/executive {(executive) PFEpsfError} def\n"
	+ "\t\t/a3tray {(a3tray) PFEpsfError} def\n"
	+ "\t\t/a3 {(a3) PFEpsfError} def\n"
	+ "\t\t/a4tray {(a4tray) PFEpsfError} def\n"
	+ "\t\t/a4 {(a4) PFEpsfError} def\n"
	+ "\t\t/a4small {(a4small) PFEpsfError} def\n"
	+ "\t\t/b4tray {(b4tray) PFEpsfError} def\n"
	+ "\t\t/b4 {(b4) PFEpsfError} def\n"
	+ "\t\t/b5tray {(b5tray) PFEpsfError} def\n"
	+ "\t\t/b5 {(b5) PFEpsfError} def\n"
	+ "\t\t0 setgray\n" // Reset settings to defaults ...
	+ "\t\t0 setlinecap\n" + "\t\t1 setlinewidth\n"
	+ "\t\t0 setlinejoin\n"
	+ "\t\t10 setmiterlimit\n"
	+ "\t\t[ ] 0 setdash\n"
	+ "\t\tnewpath\n"
	+ "\t\tPFLevel1 not {\n"
	+ "\t\t\tfalse setoverprint false setstrokeadjust\n"
	+ "\t\t} if\n"
	+ "\t} bind def\n"
	+ "\t/PFEndEpsf {\n"
	+ "\t\tcount op_count sub { pop } repeat\n"
	+ "\t\tcountdictstack dict_count sub { end } repeat\n"
	+ "\t\tEpsfsave restore\n"
	+ "\t\tKlgPfDict begin\n"
	+ "\t} bind def\n" + "%%EndResource\n"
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
	+ "\t\t\t\t{1 index /FID ne {def} {pop pop} ifelse} forall";

    /**
     * Supplies the Encoding line inside iso's font copy for the default ISO Latin-1 case.
     */
    static String std_PS_prologue_encoding_isolatin = "\t\t\t\t/Encoding ISOLatin1Encoding def";

    // ISOLatin1 encoding with the Euro sign
    static String std_PS_prologue_encoding_euro =
		"                /Encoding [\n"
	+ "                  /.notdef /.notdef /.notdef /.notdef /.notdef\n"
	+ "                  /.notdef /.notdef /.notdef /.notdef /.notdef\n"
	+ "                  /.notdef /.notdef /.notdef /.notdef /.notdef\n"
	+ "                  /.notdef /.notdef /.notdef /.notdef /.notdef\n"
	+ "                  /.notdef /.notdef /.notdef /.notdef /.notdef\n"
	+ "                  /.notdef /.notdef /.notdef /.notdef /.notdef\n"
	+ "                  /.notdef /.notdef /space /exclam /quotedbl\n"
	+ "                  /numbersign /dollar /percent /ampersand\n"
	+ "                  /quoteright /parenleft /parenright /asterisk\n"
	+ "                  /plus /comma /minus /period /slash /zero\n"
	+ "                  /one /two /three /four /five /six /seven\n"
	+ "                  /eight /nine /colon /semicolon /less /equal\n"
	+ "                  /greater /question /at /A /B /C /D /E /F /G\n"
	+ "                  /H /I /J /K /L /M /N /O /P /Q /R /S /T /U /V\n"
	+ "                  /W /X /Y /Z /bracketleft /backslash\n"
	+ "                  /bracketright /asciicircum /underscore\n"
	+ "                  /quoteleft /a /b /c /d /e /f /g /h /i /j /k\n"
	+ "                  /l /m /n /o /p /q /r /s /t /u /v /w /x /y /z\n"
	+ "                  /braceleft /bar /braceright /asciitilde\n"
	+ "                  /.notdef /Euro /.notdef /.notdef /.notdef\n"
	+ "                  /.notdef /.notdef /.notdef /.notdef /.notdef\n"
	+ "                  /.notdef /.notdef /.notdef /.notdef /.notdef\n"
	+ "                  /.notdef /.notdef /dotlessi /grave /acute\n"
	+ "                  /circumflex /tilde /macron /breve /dotaccent\n"
	+ "                  /dieresis /.notdef /ring /cedilla /.notdef\n"
	+ "                  /hungarumlaut /ogonek /caron /space\n"
	+ "                  /exclamdown /cent /sterling /currency /yen\n"
	+ "                  /brokenbar /section /dieresis /copyright\n"
	+ "                  /ordfeminine /guillemotleft /logicalnot\n"
	+ "                  /hyphen /registered /macron /degree\n"
	+ "                  /plusminus /twosuperior /threesuperior\n"
	+ "                  /acute /mu /paragraph /periodcentered\n"
	+ "                  /cedilla /onesuperior /ordmasculine\n"
	+ "                  /guillemotright /onequarter /onehalf\n"
	+ "                  /threequarters /questiondown /Agrave\n"
	+ "                  /Aacute /Acircumflex /Atilde /Adieresis\n"
	+ "                  /Aring /AE /Ccedilla /Egrave /Eacute\n"
	+ "                  /Ecircumflex /Edieresis /Igrave /Iacute\n"
	+ "                  /Icircumflex /Idieresis /Eth /Ntilde\n"
	+ "                  /Ograve /Oacute /Ocircumflex /Otilde\n"
	+ "                  /Odieresis /multiply /Oslash /Ugrave\n"
	+ "                  /Uacute /Ucircumflex /Udieresis /Yacute\n"
	+ "                  /Thorn /germandbls /agrave /aacute\n"
	+ "                  /acircumflex /atilde /adieresis /aring\n"
	+ "                  /ae /ccedilla /egrave /eacute /ecircumflex\n"
	+ "                  /edieresis /igrave /iacute /icircumflex\n"
	+ "                  /idieresis /eth /ntilde /ograve /oacute\n"
	+ "                  /ocircumflex /otilde /odieresis /divide\n"
	+ "                  /oslash /ugrave /uacute /ucircumflex\n"
	+ "                  /udieresis /yacute /thorn /ydieresis\n"
	+ "                ] def";

    /**
     * Closes the iso font dictionary, defines the re-encoded font, and closes KlgPfDict and its
     * resource. It must come after whichever encoding string was written.
     */
    static String std_PS_prologue_after_encoding = "\t\t\t\tcurrentdict\n"
	+ "\t\t\tend\n" + "\t\t\tdefinefont pop\n"
	+ "\t\t} bd\n" + "\tend def\n" + "%%EndResource";

    static String std_PS_prologue_end = "%%EndProlog";

    /**
     * Only openDocument reads this, once, when it writes the prologue.
     */
    protected int characterEncoding = ENCODING_ISO_LATIN_1;

    /*
     * Creates a PostScript printer that will write the contents into the given
     * OutputStream.
     */
    public JCPostScriptPrinter(OutputStream os) {
		setOutputStream(os);

		// Loads the default font set before any text is measured or drawn.
		FontPS.getAllFonts();
    }

    public JCPostScriptPrinter(OutputStream os, FontParser parser,
		    String jarLocation, String fileExtension, String fontMapFileName) {

		this.os = os;
		// Loads fonts through the given parser and font files, passing the arguments on unchanged.
		FontPS.getAllFonts(parser, jarLocation, fileExtension, fontMapFileName);
    }

    public void setup() {
    }

    public boolean isImageScalable() {
		return true;
	}

    /**
     * Sets the character encoding used for fonts in the generated PostScript.
     * <p>
     * ENCODING_ISO_LATIN_1 -- use ISOLatin-1 Encoding. This is the default for
     * this PostScript driver.<br>
     * ENCODING_ISO_LATIN_1_EURO -- use ISOLatin-1 Encoding with the Euro sign.
     * 
     * @exception IllegalArgumentException
     *                The given "encoding" must be one of ENCODING_ISO_LATIN_1
     *                or ENCODING_ISO_LATIN_1_EURO.
     */
    public void setCharacterEncoding(int encoding) {
		// Any other value, such as 2 or -1, throws and leaves the current encoding unchanged.
		if ((encoding != ENCODING_ISO_LATIN_1)
			&& (encoding != ENCODING_ISO_LATIN_1_EURO)) {
			throw new IllegalArgumentException(
				    "PostScript Character Encoding must be one of ENCODING_ISO_LATIN_1 or ENCODING_ISO_LATIN_1_EURO");
		}
		characterEncoding = encoding;
    }

    /**
     * Returns the character encoding.
     * 
     * @see #setCharacterEncoding(int)
     */
    public int getCharacterEncoding() {
		return characterEncoding;
    }

    /*
     * Start a document ...
     */
    public void openDocument(Rectangle2D pageSize) {
		super.openDocument(pageSize);

		// PostScript Headers and Prologue ...
		output(std_PS_headers);
		output("%%CreationDate: " + new Date().toString());
		output(std_PS_prologue_begin);

		// Use ISOLatin1 or the euro version?
		if (characterEncoding == ENCODING_ISO_LATIN_1_EURO)
			output(std_PS_prologue_encoding_euro);
		else
			output(std_PS_prologue_encoding_isolatin);

		// Completes the iso procedure that std_PS_prologue_begin left open.
		output(std_PS_prologue_after_encoding);

		output(std_PS_prologue_end);

    }

    public void closeDocument(Rectangle2D pageSize) {

		// The trailer fills in the values the header deferred, computed from the pageSize passed
		// here.
		output("%%Trailer");
		// The bounding box in default user space, as beginPage places the page: a landscape
		// page is rotated by 90 degrees, so its x and y extents swap.
		double x = pageSize.getX();
		double y = pageSize.getY();
		double w = pageSize.getWidth();
		double h = pageSize.getHeight();
		// When isLandscape holds, x and y swap roles. A 792 by 612 page at the origin then gives a
		// bounding box of 0 0 612 792.
		boolean landscape = isLandscape(w, h);
		// Flooring the lower corner and ceiling the upper one keeps the integer box around a
		// fractional page: x 0.5 with width 100.2 gives 0 and 101.
		output("%%BoundingBox: "
			   + (int)Math.floor(landscape ? y : x) + " "
			   + (int)Math.floor(landscape ? x : y) + " "
			   + (int)Math.ceil(landscape ? y + h : x + w) + " "
			   + (int)Math.ceil(landscape ? x + w : y + h));
		// pageCount is raised once in each beginPage, so this is the number of pages begun.
		output("%%Pages: " + pageCount);

		// The cast needs graphics to be a Graphics2DPS by now; beginPage creates it through
		// getGraphics.
		output("%%EOF");
		((Graphics2DPS) graphics).setFinishedOutput(true);

		super.closeDocument(pageSize);
		// Disposed only after the superclass has finished closing the document.
		graphics.dispose();
    }

    /*
     * Starts the next page
     */
    public void beginPage(Rectangle2D pageSize, int pageNumber) {
		super.beginPage(pageSize, pageNumber);

		((Graphics2DPS) this.getGraphics()).flushLoadedFonts();

		double x = pageSize.getX();
		double y = pageSize.getY();

		double w = pageSize.getWidth();
		double h = pageSize.getHeight();

		// PostScript code for starting a page ...
		output("%%Page: " + pageNumber + " " + (++pageCount));
		output("%%BeginPageSetup");
		// Opens a save and KlgPfDict that endPage's PFEndPage closes, so each beginPage must be
		// matched by one endPage.
		output("PFBeginPage");
		output("%%EndPageSetup");

		// A landscape page is rotated 90 degrees and y is negated before the translate. A portrait
		// page instead moves the origin up by its height to the top-left corner, for example y 0
		// and h 792 gives 792.
		if (isLandscape(w, h)) {
			// ps-rotated landscape page!
			output("90 rotate");
			y *= -1;
		} else {
			y = h + y;
		}

		output(x + " " + y + " translate");

		// Clips to a rectangle extending w across and h downward from the new origin.
		output("0.0 0.0 " + w + " " + (-h) + " rc");
    }

    /**
     * Cleanup ...
     */
    public void endPage(Rectangle2D pageSize) {
		// PostScript code for ending a page ...
		output("%%PageTrailer");
		// Restores the state saved by PFBeginPage and calls showpage, then lets the superclass
		// finish the page.
		output("PFEndPage");
		super.endPage(pageSize);
    }

    public Graphics getGraphics() {
		if (graphics == null) {
			// Receives this printer as well as the stream, and is set up as the frame root once at
			// creation.
			graphics = new Graphics2DPS(os, this);
			((Graphics2DBase) graphics).setFrameRoot();
		}

		return graphics;
    }

}
