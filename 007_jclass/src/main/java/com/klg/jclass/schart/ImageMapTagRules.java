/*
 * Looks up the href or extra attribute string for one chart item from arrays the caller supplies.
 * Each field holds a String, String[], String[][] or String[][][], and getTagString picks the
 * indexing from that runtime type together with the map type in the ImageMapRules it is given.
 * Lookups outside the arrays, or layouts that do not fit the map type, yield null.
 */
package com.klg.jclass.schart;

public class ImageMapTagRules {
	
	Object hrefArray = null;
	Object extrasArray = null;
	
	public ImageMapTagRules() {
		;
	}
	
	public ImageMapTagRules(Object hrefs, Object extras) {
		hrefArray = hrefs;
		extrasArray = extras;
	}
	
	public ImageMapTagRules(String[][] hrefs, String[][] extras) {
		hrefArray = hrefs;
		extrasArray = extras;
	}

	public ImageMapTagRules(String[][][] hrefs, String[][][] extras) {
		hrefArray = hrefs;
		extrasArray = extras;
	}

	public String getExtrasTagString(ImageMapRules irules, int dvn, int dvsn, int pointn) {
		return getTagString(irules, dvn, dvsn, pointn, extrasArray);
	}

	public String getHrefTagString(ImageMapRules irules, int dvn, int dvsn, int pointn) {
		return getTagString(irules, dvn, dvsn, pointn, hrefArray);
	}
	
	/**
	 * irules must not be null, since its map type is read before the try. In POINT mode with a
	 * three-level array, view 1, series 2 and point 3 read tags[1][2][3]; a two-level array drops
	 * the view index. Series index -10 picks the last series row.
	 */
	protected String getTagString(ImageMapRules irules, int dvn, int dvsn, int pointn, Object tags) {
		irules.getDataView();
		irules.getSeries();
		irules.getPoint();
		
		int mapType = irules.getMapType();

		// Any exception, such as an index past an array's end or a null inner row, returns null
		// instead of propagating.
		try {
			if (mapType == ImageMapRules.POINT) {
				// series index -10 uses the last series entry
				if (tags instanceof String[][][]) {
					String[][][] allTags = (String[][][])tags;
					if ((dvn >= 0) && (dvsn >= 0) && (pointn >= 0)) {
						return allTags[dvn][dvsn][pointn];
					} else if ((dvn >= 0) && (dvsn == -10) & (pointn >= 0)) {
						return allTags[dvn][allTags[dvn].length - 1][pointn];
					}
				} else if (tags instanceof String[][]) {
					String[][] allTags = (String[][])tags;
					if ((dvsn >= 0) && (pointn >= 0)) {
						return allTags[dvsn][pointn];
					} else if ((dvsn == -10) & (pointn >= 0)) {
						return allTags[allTags.length - 1][pointn];
					}
				} else if (tags instanceof String[]) {
					String[] allTags = (String[])tags;
					if ((dvsn >= 0) && (pointn >= 0)) {
						return allTags[pointn];
					} else if ((dvsn == -10) & (pointn >= 0)) {
						return allTags[allTags.length - 1];
					}
				} else if (tags instanceof String) {
					return (String)tags;
				} else if (tags != null) {
					return tags.toString();
				}
			} else if (mapType == ImageMapRules.CLUSTER) {
				if (tags instanceof String[][]) {
					String[][] allTags = (String[][])tags;
					if ((dvn >= 0) && (pointn >= 0)) {
						return allTags[dvn][pointn];
					}
				} else if (tags instanceof String[]) {
					String[] allTags = (String[])tags;
					if (pointn >= 0) {
						return allTags[pointn];
					}
				} else if (tags instanceof String) {
					return (String)tags;
				} else if (tags != null) {
					return tags.toString();
				}
			} else if (mapType == ImageMapRules.SERIES) {
				if (tags instanceof String[][]) {
					String[][] allTags = (String[][])tags;
					if ((dvn >= 0) && (dvsn >= 0)) {
						return allTags[dvn][dvsn];
					}
				} else if (tags instanceof String[]) {
					String[] allTags = (String[])tags;
					if (dvsn >= 0) {
						return allTags[dvsn];
					}
				} else if (tags instanceof String) {
					return (String)tags;
				} else if (tags != null) {
					return tags.toString();
				}
			}
		} catch (Exception e) {
			return null;
		}
		
		return null;
	}
	
	/**
	 * Every setter fills the same two fields; the typed variants differ only in the array shape
	 * they accept.
	 */
	public void setTagStrings(Object urls, Object extras) {
		hrefArray = urls;
		extrasArray = extras;
	}

	public void setTagStringsForAllClusters(String[][] urls, String[][] extras) {
		hrefArray = urls;
		extrasArray = extras;
	}

	public void setTagStringsForAllPoints(String[][][] urls, String[][][] extras) {
		hrefArray = urls;
		extrasArray = extras;
	}

	public void setTagStringsForSeries(String[][] urls, String[][] extras) {
		hrefArray = urls;
		extrasArray = extras;
	}

}
