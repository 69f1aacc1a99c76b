package com.klg.jclass.gauge.indicator;

import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerListener;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;
import java.io.Serializable;
import java.net.URL;

import javax.accessibility.Accessible;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.AncestorListener;

/**
 * JCBaseIndicatorGauge implements a component which can show a specific icon -
 * either from an available set of fixed icon shapes, or by drawing an icon.
 * <P>
 * <B>Keywords:</B> lamp, led, icon, text
 *
 */


public class JCBaseIndicatorGauge extends JComponent implements Accessible,
		ComponentListener, java.lang.Cloneable, Serializable {

	protected JCIndicatorIcon icon = null;

	protected int padding = 1;

	protected com.klg.jclass.util.io.PortableImage image = null;

	/** @undocumented */
	protected com.klg.jclass.util.style.JCFillStyle fillStyle = null;

	protected boolean blink = false;

	protected int index = -1;

	/**
	 * Construct an IndicatorGauge using a particular built-in icon shape.
	 */
	public JCBaseIndicatorGauge(int iconType) {

		icon = new JCIndicatorIcon(iconType, this);

		// The component has zero size here, so the icon bounds only become meaningful after the
		// first resize or addNotify.
		calculateIconBounds();

		// The gauge listens to itself so that componentResized recomputes the icon bounds on every
		// resize.
		addComponentListener(this);

		// Opaque by default, so paintComponent fills the background unless a caller turns this
		// off.
		setOpaque(true);
	}

	/**
	 * Construct an IndicatorGauge using the default icon shape.
	 */
	public JCBaseIndicatorGauge() {
		this(0);
	}

	/**
	 * Retrieves the icon
	 */
	public JCIndicatorIcon getIcon() {
		return icon;
	}

	/**
	 * Set the gauge icon
	 */
	public void setIcon(JCIndicatorIcon icon) {
		this.icon = icon;
		// no listener for indicator
	}

	/**
	 * Returns the image object that contains the scaling/anchor info as well as
	 * the image.
	 */
	public PortableImage getPortableImage() {
		return this.image;
	}

	/**
	 * Set the image to be used as the background image.
	 */
	public void setPortableImage(PortableImage theImage) {
		this.image = theImage;
		// No listener for indicator
	}

	/**
	 * Get the image to be used as the background image.
	 */
	public Image getImage() {
		if (this.image == null)
			return null;
		return this.image.getImage();
	}

	/**
	 * Set the background image from a URL; it is only used if it loads completely.
	 */
	public void setImage(URL url) {

		if (url != null) {
			ImageIcon imageIcon = new ImageIcon(url);
			// A null URL or an image that did not load completely leaves the current image
			// unchanged.
			if (imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE) {
				this.setImage(imageIcon.getImage());
			}
		}
	}

	/**
	 * Set the image to be used as the background image.
	 */
	public void setImage(Image img) {

		// Reuses an existing PortableImage so its scaling and output settings survive a change of
		// image.
		if (this.image == null)
			this.image = new PortableImage(img);
		else
			this.image.setImage(img);

	}

	/**
	 * Returns whether or not the image should be scaled by the image anchor.
	 */
	public boolean isImageScaled() {

		// Creates an empty PortableImage on first use, so after this call getPortableImage no
		// longer returns null while getImage still can.
		if (this.image == null) {
			this.image = new PortableImage();
		}
		
		return this.image.isImageScaled();
	}

	/**
	 * Indicates whether to scale the image or to just anchor it. True tells the
	 * anchor to scale the image and false tells it to keep proportions.
	 */
	public void setImageScaled(boolean val) {
		if (this.image == null) {
			this.image = new PortableImage();
		}

		this.image.setImageScaled(val);
	}

	/**
	 * Get the output properties of the background image.
	 */
	public OutputProperties getImageOutputProperties() {
		// Same lazy creation as isImageScaled; the returned properties belong to that holder.
		if (this.image == null) {
			this.image = new PortableImage();
		}

		return this.image.getOutputProperties();
	}

	/**
	 * Set the output properties of the background image.
	 */
	public void setImageOutputProperties(OutputProperties theProps) {

		if (this.image == null) {
			this.image = new PortableImage();
		}

		this.image.setOutputProperties(theProps);

	}

	

	/**
	 * Get the the style for the canvas.
	 */
	public JCFillStyle getFillStyle() {
		return this.fillStyle;
	}

	/**
	 * Set the the styles for the canvas.
	 */
	public void setFillStyle(JCFillStyle styles) {

		// A fill style points back to one gauge, so the old style is detached before the new one
		// is attached. Passing null only detaches.
		if (this.fillStyle != null)
			this.fillStyle.parent = null;
		this.fillStyle = styles;
		if (this.fillStyle != null)
			this.fillStyle.parent = this;
	}

	/** @undocumented */
	public int getIndex() {
		return index;
	}

	/**
	 * Paint the gauge: background, fill style and image when opaque, then the
	 * icon. It should not be called directly.
	 */
	protected void paintComponent(Graphics g) {

		Graphics2D g2d = (Graphics2D) g;
		Object rhSave = null;

		RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
		if (rpParent != null) {
			// Anti-aliasing follows the nearest render-properties parent. The previous hint is
			// kept so it can be put back after painting, because this Graphics is shared with
			// other painting.
			rhSave = GraphicsUtil.setAntiAliasing(g2d, rpParent
					.getAntiAliasing());
		}
		if (this.isOpaque()) {
			Rectangle bounds = this.getBounds();
			// Moved to the origin because painting uses the component's own coordinates.
			bounds.setLocation(0, 0);
			Color bgc = this.getBackground();
			if (bgc != null) {
				g2d.setColor(bgc);
				g2d.fillRect(0, 0, bounds.width, bounds.height);
			}

			// the fill area is the bounds with the insets taken out
			if (this.fillStyle != null) {
				Insets insets = this.getInsets();

				// Clamped at zero so insets wider than the component give an empty fill area. For
				// example, width 10 with insets 6 and 6 gives 0, not -2.
				int adjWidth = Math.max(0, bounds.width - insets.left
						- insets.right);
				int adjHeight = Math.max(0, bounds.height - insets.top
						- insets.bottom);

				Rectangle adjBounds = new Rectangle(insets.left, insets.top,
						adjWidth, adjHeight);

				// Need to handle the anchor rectangle manually here in order to
				// deal with
				// insets being taken out from the bounds.
				this.fillStyle.updateAnchorRect(adjBounds);

				this.fillStyle.fillRect(g2d, insets.left, insets.top, adjWidth,
						adjHeight);

				// Clear the anchor rect again so that later fills do not
				// reuse it
				this.fillStyle.updateAnchorRect(null);
			}

			this.drawImage(g2d, this.image, bounds, this.getInsets());
		}

		// The icon is painted last and even when the gauge is not opaque, so it always sits above
		// the background, fill and image.
		icon.paint(g2d, blink);
		if (rpParent != null && rhSave != null) {
			// This makes sure the rendering hint is restored
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
		}
	}

	/**
	 * Get the padding around the icon. The return value is expressed in pixels.
	 */
	public int getPadding() {
		return padding;
	}

	/**
	 * Set the padding around the icon. This value is expressed in pixels, and
	 * must be non-negative.
	 */
	public void setPadding(int padding) {
		// Negative padding is rejected before any state changes.
		if (padding < 0) {
			throw new IllegalArgumentException(LocaleBundle
					.string("Padding cannot be negative"));
		}
		this.padding = padding;
		this.calculateIconBounds();
	}

	/*
	 * Calculate and set the bounds for the icon
	 */
	protected void calculateIconBounds() {

		resetIconBounds();

		repaint();
	}

	/** @undocumented */
	public void addNotify() {

		super.addNotify();
		// Recomputes the icon bounds when the gauge joins a hierarchy, since its size or insets
		// may have changed since construction.
		this.resetIconBounds();

	}

	/** @undocumented */
	public void resetIconBounds() {

		Insets insets = getInsets();

		// The icon gets the component area inside the insets.
		icon.setBounds(new Rectangle(insets.left, insets.top, getWidth()
				- (insets.left + insets.right), getHeight()
				- (insets.top + insets.bottom)));
	}

	/**
	 * Draw the specified PortableImage into the specified graphics context.
	 * 
	 * @param g
	 *            the Graphics context to render image into.
	 * @param anchor
	 *            the PortableImage to draw.
	 * @param bounds
	 *            the clip Rectangle to bound the drawing area
	 * @param insets
	 *            the Insets, lets the drawImage know whether there is a border
	 */
	protected void drawImage(Graphics g, PortableImage anchor, Rectangle bounds,
			Insets insets) {

		ImageIcon imgIcon = null;
		Image backImage = null;

		if (anchor != null && anchor.getImage() != null) {

			imgIcon = new ImageIcon(anchor.getImage());

			// An image that has not fully loaded is skipped rather than drawn partly.
			if (imgIcon.getImageLoadStatus() == MediaTracker.COMPLETE) {
				backImage = imgIcon.getImage();

				// Making sure we take into consideration the size of
				// the border
				if (insets != null) {
					// Shrinks the caller's rectangle in place, so afterwards bounds holds the area
					// inside the border.
					bounds.x += insets.left;
					bounds.y += insets.top;
					bounds.width -= (insets.left + insets.right);
					bounds.height -= (insets.top + insets.bottom);
				}
				if (anchor.isImageScaled()) {
					g.drawImage(backImage, bounds.x, bounds.y, bounds.width,
							bounds.height, this);
				} else {
					int width = imgIcon.getIconWidth();
					int height = imgIcon.getIconHeight();
					// When the image is not scaled, one with unknown or zero size is not drawn at
					// all.
					if (width > 0 && height > 0) {
						// Centres an unscaled image on the area. For example, with bounds.x 2 and
						// width 100, a 60-wide image gives x = 2 - (60-100)/2 = 22. A 140-wide
						// image gives -18 and overhangs both sides equally.
						int x = bounds.x - (width - bounds.width) / 2;
						int y = bounds.y - (height - bounds.height) / 2;

						g.drawImage(backImage, x, y, width, height, this);
					}
				}
			}
		}
	}

	/*
	 * ComponentListener methods, used to recalculate the bounds for the icon
	 * when the component is resized.
	 */

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	/**
	 * Keeps the icon area matched to the new size.
	 */
	public void componentResized(ComponentEvent e) {
		// reset the lamp bounds

		calculateIconBounds();
	}

	public void componentShown(ComponentEvent e) {
	}

	/**
	 * Removes all the listeners added to this component.
	 * 
	 */
	public void removeAllListeners() {
		// This also removes the gauge's own component listener, so afterwards the icon no longer
		// follows resizes.
		MouseListener[] ml = this.getMouseListeners();
		for (int l = 0; l < ml.length; l++) {
			this.removeMouseListener(ml[l]);
		}

		ComponentListener[] cl = this.getComponentListeners();
		for (int l = 0; l < cl.length; l++) {
			this.removeComponentListener(cl[l]);
		}

		AncestorListener[] al = this.getAncestorListeners();
		for (int l = 0; l < al.length; l++) {
			this.removeAncestorListener(al[l]);
		}

		ContainerListener[] conl = this.getContainerListeners();
		for (int l = 0; l < conl.length; l++) {
			this.removeContainerListener(conl[l]);
		}

		FocusListener[] fl = this.getFocusListeners();
		for (int l = 0; l < fl.length; l++) {
			this.removeFocusListener(fl[l]);
		}

		HierarchyBoundsListener[] hbl = this.getHierarchyBoundsListeners();
		for (int l = 0; l < hbl.length; l++) {
			this.removeHierarchyBoundsListener(hbl[l]);
		}

		HierarchyListener[] hl = this.getHierarchyListeners();
		for (int l = 0; l < hl.length; l++) {
			this.removeHierarchyListener(hl[l]);
		}

		InputMethodListener[] iml = this.getInputMethodListeners();
		for (int l = 0; l < iml.length; l++) {
			this.removeInputMethodListener(iml[l]);
		}

		KeyListener[] kl = this.getKeyListeners();
		for (int l = 0; l < kl.length; l++) {
			this.removeKeyListener(kl[l]);
		}

		MouseMotionListener[] mml = this.getMouseMotionListeners();
		for (int l = 0; l < mml.length; l++) {
			this.removeMouseMotionListener(mml[l]);
		}

		MouseWheelListener[] mwl = this.getMouseWheelListeners();
		for (int l = 0; l < mwl.length; l++) {
			this.removeMouseWheelListener(mwl[l]);
		}

		PropertyChangeListener[] pcl = this.getPropertyChangeListeners();
		for (int l = 0; l < pcl.length; l++) {
			this.removePropertyChangeListener(pcl[l]);
		}

		VetoableChangeListener[] vcl = this.getVetoableChangeListeners();
		for (int l = 0; l < vcl.length; l++) {
			this.removeVetoableChangeListener(vcl[l]);
		}
	}

	/**
	 * Clones the object.
	 * 
	 */
	protected Object clone() throws CloneNotSupportedException {
		// Built with the default icon type; that icon is replaced below by a clone of this one.
		JCBaseIndicatorGauge indGauge = new JCBaseIndicatorGauge();

		indGauge.setPreferredSize(this.getPreferredSize());
		indGauge.setMinimumSize(this.getMinimumSize());
		indGauge.setMaximumSize(this.getMaximumSize());
		indGauge.setSize(this.getSize());

		// Indicator Icon
		JCIndicatorIcon icon = (JCIndicatorIcon) this.getIcon().clone();
		// The cloned icon must paint for the new gauge, so its parent is repointed before it is
		// installed.
		icon.parent = indGauge;
		indGauge.setIcon(icon);

		// image
		if (this.image != null)
			indGauge.setPortableImage((com.klg.jclass.util.io.PortableImage) this.image
					.clone());

		// fill style
		JCFillStyle fs = this.getFillStyle();

		if (fs != null) {
			// The style is cloned because setFillStyle would otherwise move the shared style's
			// parent to the copy.
			fs = (JCFillStyle) fs.clone();

			indGauge.setFillStyle(fs);
		}

		// Component
		indGauge.setPadding(this.padding);

		indGauge.setBackground(this.getBackground());
		indGauge.setBorder(this.getBorder());
		indGauge.setOpaque(this.isOpaque());
		indGauge.setVisible(this.isVisible());

		// Listeners
		MouseListener[] ml = this.getMouseListeners();
		// Listener objects are shared with the copy, not duplicated.
		for (int l = 0; l < ml.length; l++) {
			indGauge.addMouseListener(ml[l]);
		}

		ComponentListener[] cl = this.getComponentListeners();
		for (int l = 0; l < cl.length; l++) {
			indGauge.addComponentListener(cl[l]);
		}

		AncestorListener[] al = this.getAncestorListeners();
		for (int l = 0; l < al.length; l++) {
			indGauge.addAncestorListener(al[l]);
		}

		ContainerListener[] conl = this.getContainerListeners();
		for (int l = 0; l < conl.length; l++) {
			indGauge.addContainerListener(conl[l]);
		}

		FocusListener[] fl = this.getFocusListeners();
		for (int l = 0; l < fl.length; l++) {
			indGauge.addFocusListener(fl[l]);
		}

		HierarchyBoundsListener[] hbl = this.getHierarchyBoundsListeners();
		for (int l = 0; l < hbl.length; l++) {
			indGauge.addHierarchyBoundsListener(hbl[l]);
		}

		HierarchyListener[] hl = this.getHierarchyListeners();
		for (int l = 0; l < hl.length; l++) {
			indGauge.addHierarchyListener(hl[l]);
		}

		InputMethodListener[] iml = this.getInputMethodListeners();
		for (int l = 0; l < iml.length; l++) {
			indGauge.addInputMethodListener(iml[l]);
		}

		KeyListener[] kl = this.getKeyListeners();
		for (int l = 0; l < kl.length; l++) {
			indGauge.addKeyListener(kl[l]);
		}

		MouseMotionListener[] mml = this.getMouseMotionListeners();
		for (int l = 0; l < mml.length; l++) {
			indGauge.addMouseMotionListener(mml[l]);
		}

		MouseWheelListener[] mwl = this.getMouseWheelListeners();
		for (int l = 0; l < mwl.length; l++) {
			indGauge.addMouseWheelListener(mwl[l]);
		}

		PropertyChangeListener[] pcl = this.getPropertyChangeListeners();
		for (int l = 0; l < pcl.length; l++) {
			indGauge.addPropertyChangeListener(pcl[l]);
		}

		VetoableChangeListener[] vcl = this.getVetoableChangeListeners();
		for (int l = 0; l < vcl.length; l++) {
			indGauge.addVetoableChangeListener(vcl[l]);
		}

		return indGauge;
	}

	/**
	 * Demo frame. The clone is added before the original, so it appears above it in the vertical
	 * box.
	 */
	public static void main(String[] args) {
		JCBaseIndicatorGauge big = new JCBaseIndicatorGauge(1);
		big.setPadding(20);
		big.getIcon().setColor(Color.red);

		java.net.URL mUrl = big.getClass().getResource("pict0360.jpg");
		big.getIcon().setPortableImage(new PortableImage(mUrl, false));

		big.setBackground(Color.orange);
		Font f = new Font("Dialog", Font.BOLD, 18);
		big.getIcon().setFont(f);
		big.getIcon().setForeground(Color.black);
		big.getIcon().setText("Hi, Mom and dad");

		big.setOpaque(true);
		big.setPreferredSize(new Dimension(300, 300));

		JFrame jf = new JFrame();
		Container cp = jf.getContentPane();

		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		cp.add(new JLabel("How do you like me now?"));
		try {
			cp.add((JCBaseIndicatorGauge) big.clone());
			cp.add(big);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		jf.pack();
		big.setSize(new Dimension(200, 200));
		jf.setVisible(true);
	}
}
