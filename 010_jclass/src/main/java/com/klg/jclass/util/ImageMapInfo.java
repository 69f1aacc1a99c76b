package com.klg.jclass.util;

import java.io.Serializable;

/**
 * The link of one area of an image map: its URL and the extra attribute text written into the
 * area tag.
 */
public class ImageMapInfo implements Serializable, Cloneable {

    protected String url;
    protected String extra;

    public ImageMapInfo() {
    }

    public ImageMapInfo(String url, String extra) {
	this.url = url;
	this.extra = extra;
    }

    public String getUrl() {
	return url;
    }

    public void setUrl(String url) {
	this.url = url;
    }

    public String getExtra() {
	return extra;
    }

    public void setExtra(String extra) {
	this.extra = extra;
    }

    /**
     * True when neither a URL nor extra text is set.
     */
    public boolean isEmpty() {
	return (url == null || url.length() == 0) && (extra == null || extra.length() == 0);
    }

    public static boolean isEmpty(ImageMapInfo info) {
	return info == null || info.isEmpty();
    }

    /**
     * True when the array is null or all its entries are empty.
     */
    public static boolean isEmpty(ImageMapInfo[] infos) {
	if (infos == null) return true;
	for (int i = 0; i < infos.length; i++) {
	    if (!isEmpty(infos[i])) return false;
	}
	return true;
    }

    /**
     * Two infos are equal when both are empty or both hold the same URL and extra text.
     */
    public static boolean equalImageMapInfo(ImageMapInfo a, ImageMapInfo b) {
	if (isEmpty(a) || isEmpty(b)) return isEmpty(a) && isEmpty(b);
	return a.equals(b);
    }

    /**
     * Pairs the URLs with the extras of the same index; the longer array sets the length. Null
     * when both are null.
     */
    public static ImageMapInfo[] createImageMapInfoArray(String[] urls, String[] extras) {
	if (urls == null && extras == null) return null;
	int n = Math.max(urls == null ? 0 : urls.length, extras == null ? 0 : extras.length);
	ImageMapInfo[] infos = new ImageMapInfo[n];
	for (int i = 0; i < n; i++) {
	    infos[i] = new ImageMapInfo(urls != null && i < urls.length ? urls[i] : null,
					extras != null && i < extras.length ? extras[i] : null);
	}
	return infos;
    }

    public static ImageMapInfo[][] createImageMapInfoArray(String[][] urls, String[][] extras) {
	if (urls == null && extras == null) return null;
	int n = Math.max(urls == null ? 0 : urls.length, extras == null ? 0 : extras.length);
	ImageMapInfo[][] infos = new ImageMapInfo[n][];
	for (int i = 0; i < n; i++) {
	    infos[i] = createImageMapInfoArray(urls != null && i < urls.length ? urls[i] : null,
					       extras != null && i < extras.length ? extras[i] : null);
	}
	return infos;
    }

    public boolean equals(Object o) {
	if (!(o instanceof ImageMapInfo)) return false;
	ImageMapInfo other = (ImageMapInfo) o;
	return JCUtil.equalStrings(url, other.url) && JCUtil.equalStrings(extra, other.extra);
    }

    public int hashCode() {
	return (url == null ? 0 : url.hashCode()) * 31 + (extra == null ? 0 : extra.hashCode());
    }

    public Object clone() {
	return new ImageMapInfo(url, extra);
    }

    public String toString() {
	return "ImageMapInfo[url=" + url + ", extra=" + extra + "]";
    }
}
