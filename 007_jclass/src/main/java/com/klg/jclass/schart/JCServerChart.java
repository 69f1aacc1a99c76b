/*
 * Renders a chart off screen and encodes the image as GIF, JPEG or PNG, either to a stream or to a
 * named file, and supplies image map and tag helpers. Before the base initialization runs, init
 * copies the drawables table into ChartDraw through its static setter. Each encoding call takes a
 * snapshot through ServerRenderer and passes the image to an encoder. The file variants open their
 * stream through createFileStream and close it afterwards. The label manager, image map handler
 * and tag generator are created by class name on first request and cached in fields, and setters
 * replace the cached ones. Checked errors in encoding and file handling are printed rather than
 * thrown.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDraw;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.util.JCNumberUtil;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.swing.encode.JCEncodeComponent;
import com.klg.jclass.util.swing.encode.JPEGEncoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class JCServerChart extends JCChart {
    /**
     * The drawable class names, indexed by chart type (entries 0 and 1 are both
     * the plot drawable). Null entries have no server drawable.
     */
    public static String[] drawables={
            "com.klg.jclass.schart.SSPlotChartDraw",
            "com.klg.jclass.schart.SSPlotChartDraw",
            null,
            null,
            null,
            "com.klg.jclass.schart.SSHiloChartDraw",
            "com.klg.jclass.schart.SSHLOCChartDraw",
            "com.klg.jclass.schart.SSCandleChartDraw",
            "com.klg.jclass.schart.SSAreaChartDraw",
            "com.klg.jclass.schart.SSBarChartDraw",
            "com.klg.jclass.schart.SSStackBarChartDraw",
            "com.klg.jclass.schart.SSPieChartDraw",
            "com.klg.jclass.schart.SSStackAreaChartDraw"
        };

    /**
     * Created on the first getImageMapHandler call unless setImageMapHandler supplied one first;
     * reset to null if that creation fails.
     */
    ImageMapHandler imageMapHandler=null;
    /**
     * Created as an HTMLTagGenerator on the first getTagGenerator call unless setTagGenerator
     * supplied one first.
     */
    TagGenerator tagGenerator=null;


public JCServerChart() {
    super();
}

public JCServerChart(int rows) {
    super(rows);
}

/**
 * Adds this component to its container, after which it will be displayable.
 */
public void addNotify() {
    super.addNotify();
}

/**
 * Returns null, after printing the trace, when the file cannot be opened or created. Every
 * encodeTo...File method checks for that null and then writes nothing.
 */
public FileOutputStream createFileStream (String fname){
    FileOutputStream fos = null;

    try {
        fos = new FileOutputStream(fname);
    } catch(IOException e) {
        e.printStackTrace();
    }

    return fos;
}

/**
 * Creates the image used for rendering, with a transparent color model.
 */
protected Image createLocalImage (int width, int height){
    return ServerRenderer.createNewImage(width, height,
        java.awt.image.BufferedImage.TYPE_INT_ARGB);
}

/**
 * Sizes the watermark to the component's current width and height.
 */
private final void drawWatermark (Graphics g){
	int w=getWidth();
	int h=getHeight();

	drawWatermark12(g, w, h);
}

/**
 * Sizes the watermark to the image itself and draws through a graphics context obtained from that
 * image.
 */
private final void drawWatermark (Image img){
	int w=img.getWidth(null);
	int h=img.getHeight(null);

	Graphics g=img.getGraphics();

	drawWatermark12(g, w, h);
}

private final void drawWatermark11 (Graphics g, int w, int h){
    //do nothing
}

private final void drawWatermark12 (Graphics g, int w, int h){
    // The plot area background decides the color: darkGray when that background is near lightGray,
    // lightGray otherwise.
    Color copybg=getChartArea().getPlotArea().getBackground();
    Color copyWatermarkColor;
	//what color should we use to be visible
    if(JCNumberUtil.colorsNear (Color.lightGray, copybg)) {
    	copyWatermarkColor=Color.darkGray;
    } else {
    	copyWatermarkColor=Color.lightGray;
    }
    //set the alpha transparency
    Color watermarkColor=new Color(copyWatermarkColor.getRed(), copyWatermarkColor.getGreen(), copyWatermarkColor.getBlue(), 128);

    String watermarkString="E V A L";

	Font watermarkFont=new Font("Dialog", Font.BOLD, 12);

	//stringDim to be the physical dimensions
    FontMetrics fm=null;

	//any chance there won't be font metrics?
	try {
		fm = g.getFontMetrics(watermarkFont);
	} catch (Exception e){
		//ignore
	}
	Dimension stringDim;
	if(fm!=null){
		// The unscaled text box, measured with the watermark font, drives both the centering and
		// the scaling below.
		stringDim=new Dimension(fm.stringWidth(watermarkString), fm.getHeight());
	} else {
		stringDim=new Dimension(0,0);
	}

    //custom graphics
    Graphics gWatermark2=g.create();

    // All transforms go to the copy made by g.create() and disposed at the end, so the caller's
    // Graphics keeps its own transform, color and font.
    Graphics2D gWatermark=(Graphics2D)gWatermark2;

	gWatermark.setColor(watermarkColor);
	gWatermark.setFont(watermarkFont);
	//math to determine watermark rotation angle
	gWatermark.translate(w/2, h/2);
	// Rotating by atan(h/w) lays the text along the top-left to bottom-right diagonal. For
	// example, w=400 and h=300 give atan(0.75), about 0.64 rad or 36.9 degrees.
	double slope=(double)h/w;
	double angle=Math.atan(slope);
	gWatermark.rotate(angle);

	//stretch the string to three quarters of the shorter side in each direction
	int maxWH=Math.min(w,h);
	// Worked example: with w=400, h=300 and a 60 by 15 text box, the shorter side is 300, so the
	// scales are 300/60*0.75=3.75 and 300/15*0.75=15, and the text covers 225 by 225 pixels.
	double stringXScale=((double)maxWH)/stringDim.width;
	double stringYScale=((double)maxWH)/stringDim.height;
	gWatermark.scale(stringXScale*0.75, stringYScale*0.75);
	// Offsetting by half the width and half the height, then adding the ascent to move from the
	// top of the box to the baseline, centers the text on the translated origin.
	gWatermark.drawString (watermarkString, -(stringDim.width/2), -(stringDim.height/2)+fm.getAscent());

	gWatermark2.dispose();
}

/**
 * Encodes a new snapshot of the chart with the given encoding through encodeImage.
 */
public void encode(JCEncodeComponent.Encoding e, OutputStream os){
	Image image = snapshot();
	encodeImage(e, image, os);
}

public void encodeAsGIF(OutputStream os)
{
	encode(JCEncodeComponent.GIF, os);
}

public void encodeAsJPEG (OutputStream os)
{
	encode(JCEncodeComponent.JPEG, os);
}

/**
 * Uses its own JPEGEncoder so that the quality value can be set. The one-argument encodeAsJPEG
 * instead goes through encodeImage with no quality setting.
 */
public void encodeAsJPEG (OutputStream os, float compression)
{
    Image image = snapshot();

	JPEGEncoder encoder=new JPEGEncoder();
    encoder.setQuality(compression);

	try {
		encoder.saveImage (image, os);
	} catch(Exception e) {
		e.printStackTrace();
	}
}

public void encodeAsPNG(OutputStream os)
{
	encode(JCEncodeComponent.PNG, os);
}

/**
 * Every exception from the encoder is printed and swallowed, so callers get no sign of failure.
 */
public void encodeImage(JCEncodeComponent.Encoding e, Image im, OutputStream os){
    try {
        com.klg.jclass.util.swing.encode.JCEncodeComponent.encode(e, im, os);
    } catch(Exception err) {
        err.printStackTrace();
    }
}

/**
 * The stream is closed here after encoding, not by the encoder; a null stream skips both the
 * encoding and the close.
 */
public void encodeToGIFFile (String filename)
{
	FileOutputStream fs=createFileStream (filename);

	if(fs!=null)
		encodeAsGIF(fs);
	
	try {
		if(fs!=null)
			fs.close();
	} catch(IOException e) {
		e.printStackTrace();
	}
}

public void encodeToJPEGFile (String filename)
{
	FileOutputStream fs=createFileStream (filename);

	if(fs!=null)
		encodeAsJPEG(fs);
	
	try {
		if(fs!=null)
			fs.close();
	} catch(IOException e) {
		e.printStackTrace();
	}
}

public void encodeToJPEGFile (String filename, float compression)
{
	FileOutputStream fs=createFileStream (filename);

	if(fs!=null)
		encodeAsJPEG (fs, compression);
	
	try {
		if(fs!=null)
			fs.close();
	} catch(IOException e) {
		e.printStackTrace();
	}
}

public void encodeToPNGFile(String filename)
{
	FileOutputStream fs=createFileStream (filename);

	if(fs!=null)
		encodeAsPNG(fs);
	
	try {
		if(fs!=null)
			fs.close();
	} catch(IOException e) {
		e.printStackTrace();
	}
}

/**
 * Loads the server label manager by name and caches it. If loading fails, the field stays null and
 * the next call tries again.
 */
public JCChartLabelManager getChartLabelManager(){
    if(chartLabelManager==null) {
        try {
            chartLabelManager=(JCChartLabelManager)Class.forName ("com.klg.jclass.schart.JCServerChartLabelManager").newInstance();
            chartLabelManager.setParentChart (this);
        } catch(Exception e) {
            //ignore
        }
    }
    return chartLabelManager;
}

/**
 * Unlike getChartLabelManager, any failure here, including one in setParent, resets the field to
 * null, so a handler whose setup failed is not cached.
 */
public ImageMapHandler getImageMapHandler (){
    if(imageMapHandler==null){
        try {
            imageMapHandler=(ImageMapHandler) Class.forName ("com.klg.jclass.schart.ImageMapHandler").newInstance();
            imageMapHandler.setParent (this);
        } catch(Exception e) {
            imageMapHandler=null;
        }
    }

    return imageMapHandler;
}

/**
 * No parent is set on the tag generator.
 */
public TagGenerator getTagGenerator(){
    if(tagGenerator==null){
        try {
            tagGenerator=(TagGenerator) Class.forName ("com.klg.jclass.schart.HTMLTagGenerator").newInstance();
        } catch(Exception e) {
            tagGenerator=null;
        }
    }

    return tagGenerator;
}

/**
 * Copies at most 13 entries into a fixed 13-slot array; slots past the end of drawables stay null.
 * The array goes to the static ChartDraw.setDrawables before super.init(), so the call is not tied
 * to this chart instance.
 */
protected void init (){
    String [] dr = new String [13];
    for(int i=0; i<=12; i++)
        if(i<drawables.length)
            dr[i]=drawables[i];

    ChartDraw.setDrawables (dr);

    super.init();
}

protected void moreAddNotify (){
    doLayout();
}

public void setImageMapHandler(ImageMapHandler i){
    imageMapHandler=i;
}

public void setTagGenerator (TagGenerator t){
    tagGenerator=t;
}

/**
 * Builds a new image sized from this component with the given color model, then renders the chart
 * into it.
 */
public java.awt.Image snapshot (int color_model){
    // Create image using correct image type
    java.awt.Image image = com.klg.jclass.util.ServerRenderer.createNewImage(this, color_model);

    // Render the component into the image
    ServerRenderer.snapshot(this, image);

    return image;
}

/**
 * Renders into an image the caller supplies, so its size and type are whatever the caller chose.
 */
public void snapshot(java.awt.Image im){
    ServerRenderer.snapshot(this, im);
}
}
