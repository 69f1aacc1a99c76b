/*
 * Displays one bound column value as an image, or a placeholder text while no image is set. The
 * inner FieldDataBinding passes each new field value to setImage, which accepts an Image or
 * encoded image bytes, stores it and repaints. paint draws the stored image at the top-left corner
 * or centres the placeholder, and getPreferredSize follows the image or text size. Nothing is
 * written back to the data source.
 */
package com.klg.jclass.datasource.swing;

import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.ErrorDialog;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.util.LocaleBundle;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.JComponent;

public class DSdbJImage extends JComponent implements ImageObserver {

    FieldDataBinding fieldBinding;
    /**
     * The image now shown; null means the placeholder text is painted instead.
     */
    Image image;

    protected String nullImageText = "DSdbJImage";
    /**
     * Padding in pixels on each side of the placeholder text, used both for sizing and for placing
     * it.
     */
    protected int textMargin = 2;

    public DSdbJImage() {
        fieldBinding = new FieldDataBinding();
    }

    public DSdbJImage(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        this();
        fieldBinding.setDataBinding(dataModel, metaDataModel, columnName);
    }

    public DSdbJImage(BindingModel binding, String columnName) {
        this();
        setDataBinding(binding, columnName);
    }

    public void setDataBinding(DataModel dataModel, MetaDataModel metaDataModel, String columnName) {
        fieldBinding.setDataBinding(dataModel, metaDataModel, columnName);
    }

    public void setDataBinding(DataModel dataModel, String metaPath) {
        fieldBinding.setDataBinding(dataModel, metaPath);
    }

    public void setDataBinding(String dataBinding) {
        fieldBinding.setDataBinding(dataBinding);
    }

    public void setDataBinding(BindingModel b, String columnName) {
        fieldBinding.setDataBinding(b, columnName);
    }

    public String getDataBinding() {
        return fieldBinding.getDataBinding();
    }


    // Paint directly, without clearing first
    public void update(Graphics gc) {
        // paint clears the clip area itself, so the default clear in update is skipped.
        paint(gc);
    }

    public void paint(Graphics gc) {
        Rectangle r = gc.getClipBounds();

        // clear the clip area with the background colour
        gc.setColor(getBackground());
        gc.fillRect(r.x, r.y, r.width, r.height);

        if (image != null) {
            gc.drawImage(image, 0, 0, this);
        } else {        // if image is null
            FontMetrics fm = gc.getFontMetrics();
            gc.setColor(getForeground());
            Dimension d = getImageDimension();
            // Centres the text in the clip rectangle. With a 100 pixel wide clip and a 64 pixel
            // wide placeholder, x = 2 + (100 - 64) / 2 = 20.
            gc.drawString(nullImageText, textMargin + (r.width - d.width)/2,
                          textMargin + fm.getLeading() + fm.getAscent() +
                                    (r.height - d.height)/2);
        }
        super.paint(gc);        // paint child components
    }

    public void setImage(Object item) {
        if (item == null) {
            image = null;
        } else if (item instanceof Image) {
            image = (Image)item;
        } else if (item instanceof byte[]) {
            image = JCIconCreator.getIcon((byte [])item).getImage();
        } else {
            ErrorDialog.showError(null, LocaleBundle.string("The column data cannot be converted into an image."));
            return;
        }
        repaint();
    }

    protected Dimension getImageDimension() {
        if (image == null) {
            FontMetrics fm = getFontMetrics(getFont());
            // The placeholder size is the text size plus the margin on both sides, so 60x15 text
            // gives 64x19.
            return new Dimension(fm.stringWidth(nullImageText) + textMargin*2,
                                  fm.getHeight() + textMargin*2);
        }
        // Image.getWidth and getHeight return -1 while the size is not yet known to this observer.
        return new Dimension(image.getWidth(this),
                             image.getHeight(this));
    }

    public Dimension getPreferredSize() {
        return getImageDimension();
    }

    // ImageObserver Implementation
    public boolean imageUpdate(Image image, int infoflags,
                               int x, int y, int width, int height) {
        // Always returns true, which asks for further updates, but it triggers no repaint itself.
        return true;
    }

/**************************************************************************/

    class FieldDataBinding extends com.klg.jclass.datasource.util.FieldDataBinding {

        public FieldDataBinding() {
            super(DSdbJImage.this);
        }

        protected void refreshCell(Object item) {
            // Convert the Object to Bytes and into an Image
            if (item == null) {
                DSdbJImage.this.setImage(null);
            } else {
                DSdbJImage.this.setImage(item);
            }
        }

        protected boolean saveCell() {
            // Reports success without writing anything, so the shown image never changes the
            // stored value.
            return true;
        }

    }


}
