package com.klg.jclass.schart;

import com.klg.jclass.chart.ChartDraw;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCChartLabelManager;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.graphics.DefineShape;
import com.klg.jclass.util.graphics.ImageMapURLRetriever;
import com.klg.jclass.util.graphics.PopupInfo;
import com.klg.jclass.util.graphics.PopupRenderer;
import com.klg.jclass.util.swing.encode.JCEncodeComponent;
import com.klg.jclass.util.swing.encode.JPEGEncoder;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;

/**
*  Chart for server side rendering, with snapshot, encoding and image map
*  support.
*/
public class JCServerChart
	extends JCChart
	implements PopupRenderer, ImageMapURLRetriever {

	public static Object SwingLock = new Object();

	public JCServerChart() {
		super();
	}

	public JCServerChart(int type) {
		super(type);
	}

	public JCServerChart(Locale locale) {
		super(locale);
	}

	public JCServerChart(int type, Locale locale) {
		super(type, locale);
	}

	protected void init() {
		String[] drawables = new String[LAST_PREDEFINED_CHART_TYPE + 1];
		for (int i = 0; i <= LAST_PREDEFINED_CHART_TYPE; i++) {
			if (i < this.drawables.length) {
				drawables[i] = this.drawables[i];
			}
			else {
				// chart types the server drawables do not list keep the chart's own draw class
				drawables[i] = ChartDraw.getDrawClass(i);
			}
		}
		ChartDraw.setDrawables(drawables);
		if (JCEnvironment.getJavaVersion() == 122) {
			// on Java 1.2.2 an IllegalMonitorStateException from init is ignored
			try {
				synchronized (SwingLock) {
					super.init();
				}
			} catch (IllegalMonitorStateException e) {
				// ignored
			}
		}
		else {
			synchronized (SwingLock) {
				super.init();
			}
		}
	}

	public void addNotify() {
		super.addNotify();
	}

	protected void moreAddNotify() {
		doLayout();
	}

	/**
	* Get the label manager.
	*
	*/
	public JCChartLabelManager getChartLabelManager() {
		if (chartLabelManager == null) {
			try {
				chartLabelManager = (JCChartLabelManager)
					Class.forName("com.klg.jclass.schart.JCServerChartLabelManager").newInstance();
				chartLabelManager.setParentChart(this);
			}
			catch (Exception e) {
				// label manager stays null
			}
		}
		return chartLabelManager;
	}

	/**
	*  This method will create an image of the given type and render the
	*  current chart into it.
	*
	*  @param imageType the type of the image to create.
	*
	*  @returns an Image instance representing the current chart.
	*/
	public Image snapshot(int imageType) {
		Image img = ServerRenderer.createNewImage(this, imageType);
		ServerRenderer.snapshot(this, img);
		return img;
	}

	/**
	*  This method will render the current chart into the given image.
	*/
	public void snapshot(Image img) {
		ServerRenderer.snapshot(this, img);
	}
	/**
	* create a local image meant for quick drawing
	* @param width int
	* @param height int
	* @return Image
	*/
	protected Image createLocalImage(int width, int height) {
		return ServerRenderer.createNewImage(width, height, 2);
	}

	/**
	*  This method will create a FileOutputStream from the passed in filename.
	*  Printing the StackTrace on exception.
	*
	*  @returns A new FileOutputStream instance with fileName as the pathName.
	*/
	public FileOutputStream createFileStream(String fileName) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 *  This method will create a GIF snapshot of the current chart and store
	 *  the encoded GIF to a file.
	 */
	public void encodeToGIFFile(String fileName) {
		FileOutputStream fs = createFileStream(fileName);
		if (fs != null) {
			encodeAsGIF(fs);
			try {
				fs.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	*  This method will create a PNG snapshot of the current chart and store
	*  the encoded PNG to a file.
	*/
	public void encodeToPNGFile(String fileName) {
		FileOutputStream fs = createFileStream(fileName);
		if (fs != null) {
			encodeAsPNG(fs);
			try {
				fs.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	*  This method will create a JPEG snapshot of the current chart and store
	*  the encoded JPEG to a file.
	*/
	public void encodeToJPEGFile(String fileName) {
		FileOutputStream fs = createFileStream(fileName);
		if (fs != null) {
			encodeAsJPEG(fs);
			try {
				fs.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	*  This method will create a JPEG snapshot of the current chart and store
	*  the encoded JPEG to a file.
	*  @param quality determines the desired encoded image quality. Higher quality
	*  results in higher preserved image fidelity, but at the cost of a larger image size.
	*/
	public void encodeToJPEGFile(String fileName, float quality) {
		FileOutputStream fs = createFileStream(fileName);
		if (fs != null) {
			encodeAsJPEG(fs, quality);
			try {
				fs.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	*  This method will create a SWF snapshot of the current chart and store
	*  the encoded SWF to a file.
	*/
	public void encodeToSWFFile(String fileName) {
		FileOutputStream fs = createFileStream(fileName);
		if (fs != null) {
			encodeAsSWF(fs);
			try {
				fs.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	*  This method will create a SWF snapshot of the current chart and store
	*  the encoded SWF to a file.
	*
	*  @param tagRules The tag rules used to build the image map tag strings.
	*/
	public void encodeToSWFFile(String fileName, ImageMapTagRules tagRules) {
		FileOutputStream fs = createFileStream(fileName);
		this.tagRules = tagRules;
		mapRules = new ImageMapRules();
		if (fs != null) {
			encodeAsSWF(fs);
			try {
				fs.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	*  This method will create a SVG snapshot of the current chart and store
	*  the encoded SVG to a file.
	*/
	public void encodeToSVGFile(String fileName) {
		FileOutputStream fs = createFileStream(fileName);
		if (fs != null) {
			encodeAsSVG(fs);
			try {
				fs.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	*  This method will create a GIF snapshot of the current chart and store the
	*  encoded GIF to os.
	*/
	public void encodeAsGIF(OutputStream os) {
		encode(JCEncodeComponent.GIF, os);
	}

	/**
	*  This method will create a PNG snapshot of the current chart and store the
	*  encoded PNG to os.
	*/
	public void encodeAsPNG(OutputStream os) {
		encode(JCEncodeComponent.PNG, os);
	}

	/**
	*  This method will create a JPEG snapshot of the current chart and store the
	*  encoded JPEG to the os.
	*/
	public void encodeAsJPEG(OutputStream os) {
		encode(JCEncodeComponent.JPEG, os);
	}
	/**
	*  This method will create a JPEG snapshot of the current chart and store the
	*  encoded JPEG to os, using the given quality.
	*/
	public void encodeAsJPEG(OutputStream os, float quality) {
		Image snap = snapshot();
		JPEGEncoder je = new JPEGEncoder();
		je.setQuality(quality);
		try {
			je.saveImage(snap, os);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	*  This method will create a SWF snapshot of the current chart and store the
	*  encoded SWF to os.
	*/
	public void encodeAsSWF(OutputStream os) {
		encode(JCEncodeComponent.SWF, os);
	}

	public void encodeAsSWF(OutputStream os, ImageMapTagRules tagRules) {
		this.tagRules = tagRules;
		mapRules = new ImageMapRules();
		encode(JCEncodeComponent.SWF, os);
	}

	/**
	*  This method will create a SVG snapshot of the current chart and store the
	*  encoded SVG to os.
	*/
	public void encodeAsSVG(OutputStream os) {
		encode(JCEncodeComponent.SVG, os);
	}
	/**
	*  This method will create a image snapshot of the current chart in the
	* given output format.
	*/
	public void encode(JCEncodeComponent.Encoding encoding, OutputStream os) {
		if (JCEncodeComponent.isImageBasedEncoding(encoding)) {
			Image img = snapshot();
			encodeImage(encoding, img, os);
		}
		else {
			try {
				JCEncodeComponent.encode(encoding, this, os);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void encodeImage(JCEncodeComponent.Encoding encoding, Image img, OutputStream os) {
		try {
			JCEncodeComponent.encode(encoding, img, os);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ImageMapHandler getImageMapHandler() {
		if (imageMapHandler == null) {
			try {
				imageMapHandler = (ImageMapHandler)
					Class.forName("com.klg.jclass.schart.ImageMapHandler").newInstance();
				imageMapHandler.setParent(this);
			}
			catch (Exception e) {
				imageMapHandler = null;
			}
		}
		return imageMapHandler;
	}

	public void setImageMapHandler(ImageMapHandler handler) {
		imageMapHandler = handler;
	}

	ImageMapHandler imageMapHandler = null;

	public TagGenerator getTagGenerator() {
		if (tagGenerator == null) {
			try {
				tagGenerator = (TagGenerator)
					Class.forName("com.klg.jclass.schart.HTMLTagGenerator").newInstance();
			}
			catch (Exception e) {
				tagGenerator = null;
			}
		}
		return tagGenerator;
	}

	public void setTagGenerator(TagGenerator tagGenerator) {
		this.tagGenerator = tagGenerator;
	}

	TagGenerator tagGenerator = null;

	public Map renderPopups(Graphics g) {
		if (!(g instanceof DefineShape)) {
			return null;
		}
		DefineShape ds = (DefineShape) g;

		List labels = getChartLabelManager().getChartLabels();
		if (labels == null) {
			return null;
		}
		Hashtable popups = new Hashtable();
		for (int i = 0; i < labels.size(); i++) {
			JCChartLabel label = (JCChartLabel) labels.get(i);
			if (label.isDwellLabel()) {
				if (label.getAttachMethod() == 3) {
					JComponent comp = label.getComponent();
					if (comp != null) {
						int indexBefore = ds.getLastShapeId();
						ds.setShapePlacement(false);
						// draw connector
						g.setColor(this.getForeground());
						label.drawConnector(g);
						int indexAfter = ds.getLastShapeId();
						if (indexAfter == indexBefore) {
							// connector added no shapes
							indexAfter = -1;
						}
						else {
							// connector shapes are not part of the popup range
							indexBefore = indexAfter;
						}
						// draw popup
						comp.paint(g);
						int indexDone = ds.getLastShapeId();
						// new popup
						popups.put(label.getDataIndex(), new PopupInfo(new Point(indexBefore + 1, indexDone),
																						 indexAfter, comp.getLocation()));
					}
				}
			}
		}

		return popups;

	}

	public Point getShapeOffset() {
		return chartArea.getLocation();
	}

	public String[] getImageMapURLStrings(Object arg) {
		String[] results = new String[2];
		if ( (arg instanceof JCDataIndex) && tagRules != null) {
			JCDataIndex di = (JCDataIndex) arg;
			results[0] = tagRules.getHrefTagString(mapRules,
				data.indexOf(di.getDataView()), di.getSeriesIndex(), di.getPoint());
			results[1] = tagRules.getExtrasTagString(mapRules,
				data.indexOf(di.getDataView()), di.getSeriesIndex(), di.getPoint());
		}
		return results;
	}

	public static String[] drawables = {
		"com.klg.jclass.schart.SSPlotChartDraw",
		"com.klg.jclass.schart.SSPlotChartDraw",
		"com.klg.jclass.schart.SSPolarChartDraw",
		"com.klg.jclass.schart.SSRadarChartDraw",
		"com.klg.jclass.schart.SSAreaRadarChartDraw",
		"com.klg.jclass.schart.SSHiloChartDraw",
		"com.klg.jclass.schart.SSHLOCChartDraw",
		"com.klg.jclass.schart.SSCandleChartDraw",
		"com.klg.jclass.schart.SSAreaChartDraw",
		"com.klg.jclass.schart.SSBarChartDraw",
		"com.klg.jclass.schart.SSStackBarChartDraw",
		"com.klg.jclass.schart.SSPieChartDraw",
		"com.klg.jclass.schart.SSStackAreaChartDraw"
		};

	protected ImageMapTagRules tagRules = null;
	protected ImageMapRules mapRules = null;

}
