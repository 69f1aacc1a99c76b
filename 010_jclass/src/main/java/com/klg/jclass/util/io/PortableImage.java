package com.klg.jclass.util.io;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * An image together with where it came from, so that saved properties can name its file again,
 * and whether it is scaled to the area it fills.
 */
public class PortableImage implements Serializable, Cloneable {

    protected transient Image image;
    protected URL url;
    protected boolean imageScaled;
    protected OutputProperties outputProperties;

    public PortableImage() {
    }

    public PortableImage(Image image) {
	this.image = image;
    }

    /**
     * Loads the image from the URL, waiting until it is complete.
     */
    public PortableImage(URL url, boolean imageScaled) {
	this.url = url;
	this.imageScaled = imageScaled;
	if (url != null) {
	    image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(url)).getImage();
	}
    }

    /**
     * Returns the image, loading it again from its URL after deserialization.
     */
    public Image getImage() {
	if (image == null && url != null) {
	    image = new ImageIcon(Toolkit.getDefaultToolkit().getImage(url)).getImage();
	}
	return image;
    }

    public void setImage(Image image) {
	this.image = image;
    }

    public boolean isImageScaled() {
	return imageScaled;
    }

    public void setImageScaled(boolean imageScaled) {
	this.imageScaled = imageScaled;
    }

    /**
     * Returns the file name and access by which the image was loaded, for saving.
     */
    public OutputProperties getOutputProperties() {
	return outputProperties;
    }

    public void setOutputProperties(OutputProperties outputProperties) {
	this.outputProperties = outputProperties;
    }

    public Object clone() {
	try {
	    return super.clone();
	} catch (CloneNotSupportedException e) {
	    throw new InternalError(e.toString());
	}
    }
}
