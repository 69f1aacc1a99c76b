package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * JCDefaultChartLabelManager is the default JCChartLabelManager
 * implementation.
 */
public class
    JCDefaultChartLabelManager
    implements JCChartLabelManager, Serializable
{
    public static final String ERRMSG_INVALID_LABEL_INDEX = "Invalid ChartLabel index";
    
    /**
     * Ordered list of labels.
     */
    protected Vector<JCChartLabel> labels;
    /**
     * Internal list of near-interactive dwell labels.  Populated when labels
     * are added.
     */
    protected Vector<JCChartLabel> dwellLabels;
    protected JCChartLabel currentDwellLabel;
    /**
     * Auto Label lists for each JCChartDataView used
     */
    protected Hashtable<ChartDataView, JCChartLabel[][]> autoLabelListHashtable;

    /**
     * The chart which this object belongs to.
     */
    protected JCChart parentChart;

    public JCDefaultChartLabelManager() {
        labels = new Vector<JCChartLabel>();
        dwellLabels = null;
        currentDwellLabel = null;
        autoLabelListHashtable = new Hashtable<ChartDataView, JCChartLabel[][]>();
        parentChart = null;
    }
 
    @Override
    public void setParentChart(JCChart chart) {
        parentChart = chart;
    }

    @Override
    public JCChart getParentChart() {
        return parentChart;
    }

    //
    // Paint methods
    //
    
    @Override
    public void paintConnectors(Graphics gc)
    {
        // draw the connectors of showing, connected dwell labels
        //
        for (JCChartLabel l : labels) {
            // Only showing dwell labels are drawn here. Connectors of other labels were added to
            // the chart as components in appendChartLabel.
            if ((l != null) && (l.component != null) && l.component.isShowing()
                && l.isConnected() && l.isDwellLabel()) {
                l.drawConnector(gc);
            }
        }
    }
        
    /**
     * Add a new chart label.
     * This will add the label, making it visible on the chart.
     *
     * @param label label to add.
     */
    @Override
    public void
    addChartLabel(JCChartLabel label)
    {
        if (label == null) {
            return;
        }
        appendChartLabel(label);
        label.setChanged(true, PAINT_LAYOUT);
    }

    /** This method adds the chart label to the chart area. It however
     *  doesn't set the changed flag for the label. Please manually call
     *  <code>JCChartLabel.setChanged(true, PAINT_LAYOUT)</code> on the 
     *  label to ensure that it draws itself on the screen.
     * @param label label to draw.
     **/
    protected void
    appendChartLabel(JCChartLabel label)
    {
        // Membership is by identity, so appending the same label twice is a no-op. addChartLabel
        // still marks it changed.
        for (JCChartLabel curLabel : labels) {
            if ((curLabel != null) && (curLabel == label)) {
                return;
            }
        }
        labels.addElement(label);
        JCChart chart = getParentChart();
        if (chart != null) {
            label.component.setLocale(chart.getLocale());
        }

        // Only non-dwell labels with a chart are added as components. Everything else goes to
        // addToDwellLabels, which ignores non-dwell labels, so such a label is then held only in
        // labels.
        if (!label.isDwellLabel() && (chart != null)) {
            if (label.isConnected() && (label.line != null))
            {
                chart.add(label.line, 0);
            }
            // draw the actual label stuff
            // (this is done after the connectors are drawn, so as to draw the
            // labels over top of the connectors)
            chart.add(label.component, 0);
        }
        else {
            addToDwellLabels(label);
        }
        label.setParentManager(this);
        JCDataIndex di = label.getDataIndex();
        if (di != null) {
            if (di.getDataView() == null) {
                if (chart != null) {
                    // The first data view is the default, and it is only assigned when a chart is
                    // attached.
                    di.setDataView(chart.getDataView(0));
                }
            }
        }
    }

    /**
     * Appends this chart label to the list of potential chart labels that can
     * be displayed by dragging the mouse over a point that is near this
     * label.
     *
     * @see JCChartLabel#setDwellLabel
     * @param label label to add
     */
    @Override
    public void addToDwellLabels(JCChartLabel label)
    {
    	if ( (dwellLabels != null) && dwellLabels.contains(label) ) {
    		return;
    	}
        // Non-dwell labels are never stored here.
        if (label.isDwellLabel()) {
            // The list is created lazily and tooltips are registered once, when the first dwell
            // label arrives. Line 297 undoes this when the list empties.
            if (dwellLabels == null) {
                dwellLabels = new Vector<JCChartLabel>();
                JCChart chart = getParentChart();
                if (chart != null) {
                    chart.registerForTooltips();
            	}
            }
            dwellLabels.addElement(label);
        }
    }

    @Override
    public boolean
    locateCurrentDwellLabel (int x, int y)
    {
        JCChart chart = getParentChart();
    	// Clearing currentDwellLabel here makes the getCurrentDwellLabel* methods return null
    	// until a later call finds a match.
    	if (chart == null || dwellLabels == null || dwellLabels.size() == 0) {
    		currentDwellLabel = null;
    		return false;
    	}
        List<ChartDataView> cdvList = chart.getDataView();
        if (cdvList == null || cdvList.size() <= 0) {
            currentDwellLabel = null;
            return false;
        }
        // Each data view is picked once, in the order of cdvList, so diList[k] belongs to
        // cdvList.get(k). A label whose data view is not in the chart's list gets index -1 and is
        // skipped.
        JCDataIndex[] diList = new JCDataIndex[cdvList.size()];
        Iterator<ChartDataView> iter = cdvList.iterator();
        int i = 0;
        while(iter.hasNext()) {
            diList[i] = chart.pick(new Point(x,y), iter.next());
            ++i;
        }
        JCChartLabel potentialDwellLabel = null;
        // Ties go to the later label because the test below uses <=. For example, if two labels in
        // dwellLabels both match at distance 5, the second one wins.
        int shortestDistance = Integer.MAX_VALUE;
        for (JCChartLabel cl : dwellLabels) {
            if (cl == null) {
               continue;
            }
            JCDataIndex thisDI = null;
            int dvIndex = cdvList.indexOf(cl.getDataView());
            if (dvIndex >= 0) {
               thisDI = diList[dvIndex];
            }
            if ((thisDI != null)
                && (cl.shouldPopupHere(thisDI))
                && (thisDI.getDistance() <= shortestDistance))
            {
                potentialDwellLabel = cl;
                shortestDistance = thisDI.getDistance();
            }
        }
        if (potentialDwellLabel != null) {
            currentDwellLabel = potentialDwellLabel;
            return true;
        }
        else {
            currentDwellLabel = null;
            return false;
        }
    }
    
    @Override
    public Point
    getCurrentDwellLabelAttachPoint()
    {
        if (currentDwellLabel != null) {
            return currentDwellLabel.getAttachPoint();
        }
        return null;
    }
    
    @Override
    public JComponent
    getCurrentDwellLabelComponent()
    {
        if (currentDwellLabel != null) {
            return currentDwellLabel.getComponent();
        }
        return null;
    }

    @Override
    public JCChartLabel
    getCurrentDwellLabel()
    {
    	return currentDwellLabel;
    }

    /**
     * Delete the chart label.
     * This will remove the label from the chart
     *
     * @param label label to delete.
     */
    
    @Override
    public void
    removeChartLabel(JCChartLabel label)
    {
    	if (label == null) {
    		return;
    	}
		// deleteChartLabel does no repaint, so the auto label code can delete many labels without
		// one per label. This public path asks for a single layout pass.
		deleteChartLabel(label);
        JCChart chart = getParentChart();
		if (chart != null) {
			chart.setChanged(true, PAINT_LAYOUT);
		}
    }

    protected void
    deleteChartLabel(JCChartLabel label)
    {
    	if (label == null) {
    		return;
    	}
        JCChart chart = getParentChart();
		
        // This mirrors appendChartLabel: components come off the chart, or the label leaves the
        // dwell list.
        if (!label.isDwellLabel() && (chart != null)) {
            if (label.isConnected() && (label.line != null))
                chart.remove(label.line);
            chart.remove(label.component);
        }
        else {
            removeFromDwellLabels(label);
        }
        labels.removeElement(label);
    }

    @Override
    public void
    removeFromDwellLabels(JCChartLabel label)
    {
    	if ( (dwellLabels == null) || !dwellLabels.contains(label) ) {
    		return;
    	}
    	dwellLabels.removeElement(label);
        if (dwellLabels.size() == 0) {
            JCChart chart = getParentChart();
            if (chart != null) {
                chart.unregisterForTooltips(this);
            }
    		// Setting the list back to null makes the next dwell label register for tooltips
    		// again.
    		dwellLabels = null;
    		currentDwellLabel = null;
    	}
    }

    
    @Override
    public int
    getNumChartLabels()
    {
        int rval = 0;
        if (labels != null) {
            rval = labels.size();
        }
        return rval;
    }

    /**
     * Removes all chart labels and all auto labels from the chart.
     */
    
    @Override
    public void
    removeAllChartLabels()
    {
        JCChart chart = getParentChart();
		if (chart != null) {
			// Components are removed for dwell labels too. AWT's remove does nothing for a
			// component the chart does not contain.
			for (JCChartLabel label : labels) {
				if ( label.isConnected() && (label.line != null) ) {
					chart.remove(label.line);
				}
				chart.remove(label.component);
			}
		}
        labels.removeAllElements();
		if (dwellLabels != null) {
			dwellLabels.removeAllElements();
			dwellLabels = null;
		}
        if (chart != null) {
            List<ChartDataView> data = chart.getDataView();
            // Auto label entries are dropped and auto labelling is turned off for every data view
            // of the chart.
            for (ChartDataView cdv : data) {
            	autoLabelListHashtable.remove(cdv);
                cdv.setAutoLabel(false);
            }
			chart.setChanged(true, PAINT_ONLY);
        }
    }

    //
    // ChartLabel interface
    //
    
    @Override
    public JCChartLabel
    getChartLabels(int index)
    {
        if (index >= 0 && index < labels.size()) {
            return labels.elementAt(index);
        }
        else {
            throw new IllegalArgumentException(
                ERRMSG_INVALID_LABEL_INDEX + 
                " Index:" + index + 
                " Size:" + labels.size());
        }
    }

    @Override
    public void
    setChartLabels(int index, JCChartLabel lbl)
    {
        // Unlike the getter, index == size is accepted and appends. With size 3, index 3 appends
        // and index 4 throws.
        if (index < 0 || index > labels.size()) {
            throw new IllegalArgumentException(
                ERRMSG_INVALID_LABEL_INDEX +
                " Index:" + index +
                " Size:" + labels.size());
        }
        JCChart chart = getParentChart();
        if (index < labels.size()) {
        	JCChartLabel jcChartLabel = labels.elementAt(index);
            // A null label removes the old one, so later labels shift down one index.
            if (lbl == null) {
                removeChartLabel(jcChartLabel);
            }
            else {
	            // If lbl is already in the list at any index, nothing moves and only its parent
	            // manager is reset.
	            if (!labels.contains(lbl)) {
	                removeFromDwellLabels(jcChartLabel);
	                if ((chart != null) && (jcChartLabel != null)) {
	                    if (jcChartLabel.isConnected() && (jcChartLabel.line != null)) {
	                        chart.remove(jcChartLabel.line);
	                    }
	                    chart.remove(jcChartLabel.component);
	                }
	                labels.setElementAt(lbl, index);
	                if (!lbl.isDwellLabel() && (chart != null)) {
	                    if (lbl.isConnected() && (lbl.line != null))
	                    {
	                        chart.add(lbl.line, 0);
	                    }
	                    // draw the actual label stuff
	                    // (this is done after the connectors are drawn, so as to draw the
	                    // labels over top of the connectors)
	                    chart.add(lbl.component, 0);
	                }
	                else {                    
	                    addToDwellLabels(lbl);
	                }
	            }
	            lbl.setParentManager(this);
        	}
        }
        else {
            addChartLabel(lbl);
        }
        if (chart != null) {
            chart.setChanged(true, PAINT_LAYOUT);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<JCChartLabel>
    getChartLabels()
    {
        if (labels != null && labels.size() != 0) {
            // The copy is shallow, so changes to the returned list do not affect the manager. An
            // empty list is returned as null, not as an empty list.
            return (Vector<JCChartLabel>)labels.clone();
        }
        return null;
    }

    @Override
    public void
    setChartLabels(List<JCChartLabel> s)
    {
        JCChart chart = getParentChart();
        if (labels != null) {
			for (JCChartLabel label : labels) {
				if (label != null) {
					removeFromDwellLabels(label);
					if (chart != null) {
						if (label.isConnected() && (label.line != null)) {
							chart.remove(label.line);
						}
						chart.remove(label.component);
					}
				}
			}
        }
        labels = new Vector<JCChartLabel>();
        boolean isb = false;
            
        // The prior batched state is saved and restored after setChanged at line 470.
        if (chart != null) {
            isb = chart.isBatched();
            chart.setBatched(false);
        }
        if (s != null && s.size() > 0) {
            for (JCChartLabel thisLabel : s) {
                if (thisLabel == null) {
                    continue;
                }   
                labels.addElement(thisLabel);
    
                if (!thisLabel.isDwellLabel() && (chart != null)) {
                    if (thisLabel.isConnected() && (thisLabel.line != null)) {
                        chart.add(thisLabel.line, 0);
                    }
                    chart.add(thisLabel.component, 0);
                }
                else {
                    addToDwellLabels(thisLabel);
                }
            }
            // Parent managers are set in a second pass, after every label has been added.
            for (JCChartLabel thisLabel : s) {
                if (thisLabel != null) {
                    thisLabel.setParentManager(this);
                }
            }
        }
		if (chart != null) {
            chart.setChanged(true, PAINT_LAYOUT);
        	chart.setBatched(isb);
		}
    }
    
    
    @Override
    public void
    markAllChartLabelsForRecalc()
    {
        for (JCChartLabel lbl : labels) {
            if (lbl != null) {
                lbl.setChanged(true, PAINT_LAYOUT, false);
            }
        }
    }
    
    @Override
    public void
    recalcChangedChartLabels()
    {
        for (JCChartLabel lbl : labels) {
            if ((lbl != null) && (lbl.getChanged(PAINT_LAYOUT)))
                lbl.recalc();
        }
    }
	
    //
    // Auto Labels methods
    //
    
    /**
     * @param cdv JCChartDataView used
     *
     * @return the 2-dimensional array containing JCChartLabel array for each
     * data point.  Returns null if <code>cdv</code> is null, or no 
     * auto label list exists for the specified <code>cdv</code>.
     */
    @Override
    public JCChartLabel[][]
    getAutoLabelList(ChartDataView cdv)
    {
        if (cdv == null) {
			return (JCChartLabel[][])null;
        }
        return autoLabelListHashtable.get(cdv);
    }
    
    /**
     * Generate all JCChartLabels needed to be drawn for the given JCChartDataView.
     * Use <code>getAutoLabelList</code> to retrieve all labels once
     * they have been generated.
     * This will remove and replace any existing JCChartLabels held in the
     * current autoLabelListHashtable entry.
     *
     * @param cdv JCChartDataView used.
     */
    @Override
    public void
    generateAutoLabels(ChartDataView cdv)
    {
        JCChartLabel[][] oldAutoList = autoLabelListHashtable.get(cdv);

        List<ChartDataViewSeries> series = cdv.getSeries();
        int maxi = series.size();
        JCChartLabel[][] autoLabelList = new JCChartLabel[maxi][];
        for (int i = 0; i < maxi; i++) {
			ChartDataViewSeries s = series.get(i);
			// The row length is maxIndex()+1, so a series with maxIndex 4 gets 5 labels. A series
			// missing X or Y data gets an empty row.
			int maxj =  s.maxIndex() + 1;
			if ((s.getX() == null) || (s.getY() == null)) {
				maxj = 0;
			}
			autoLabelList[i] = new JCChartLabel[maxj];
			for (int j = 0; j < maxj; j++) {
				// An old label is deleted only when its [i][j] slot exists in the previous array.
				if ( (oldAutoList != null) && (i < oldAutoList.length) 
					 && (oldAutoList[i] != null) && (j < oldAutoList[i].length) ) 
				{
					deleteChartLabel(oldAutoList[i][j]);
				}
				autoLabelList[i][j] = createAutoLabel(createAutoLabelText(cdv, i, j), s, j);
				// add new one to ensure correct order
				appendChartLabel(autoLabelList[i][j]);
			}
        }
        // Old labels beyond the new series or point counts are deleted too.
        if (oldAutoList != null) {
			for (int i = 0; i < oldAutoList.length; i++) {
				if (oldAutoList[i] == null) {
					continue;
				}
				int newLength = (i < maxi) ? autoLabelList[i].length : 0;
				for (int j = newLength; j < oldAutoList[i].length; j++) {
					deleteChartLabel(oldAutoList[i][j]);
				}
			}
        }
        autoLabelListHashtable.put(cdv, autoLabelList);
    }
    
    /**
     * Create auto label.
     *
     * @param label The text of the label.
     * @param srs chart data view series.
     * @param point unit point within data view.
     */
    protected JCChartLabel
    createAutoLabel(String label, ChartDataViewSeries srs, int point)
    {
        JCChartLabel cl = new JCChartLabel(label);
        ChartDataView cdv = srs.getParent();
		// A null parent view gives -1, which skips the area branch, so cdv is non-null wherever
		// getYAxis is called below.
		int chartType = (cdv == null) ? -1 : cdv.getChartType();
        // chart types AREA and STACKING_AREA get an area data index
        if (chartType == JCChart.AREA
			|| chartType == JCChart.STACKING_AREA) {
			boolean isHole = srs.isYHole(point,cdv.getYAxis().isLogarithmic());
            cl.setDataIndex(new JCAreaDataIndex(point, srs, isHole));
		} else {
            cl.setDataIndex(new JCDataIndex(point, srs));
		}
        cl.setAttachMethod(3);
        cl.setAnchor(10);
        cl.component.setBorder(BorderFactory.createRaisedBevelBorder());
        cl.setDataView(srs.getParent());
        cl.setOffset(new Point(0,-1));
        // The label must be marked as a dwell label before it is appended. appendChartLabel checks
        // isDwellLabel, so auto labels go into dwellLabels and are never added to the chart as
        // components.
        cl.setDwellLabel(true);
        cl.setSaveLabel(false);
        return cl;
    }
    
    /**
     * @param cdv JCChartDataView used.
     * @param series index of series.
     * @param point index of point within series, which data is retrieved
     *
     * @return the generated auto label for a particular point within a
     *  data view series.
     */
    @Override
    public String
    createAutoLabelText(ChartDataView cdv, int series, int point) 
    {
		if(cdv == null) return " ";
		ChartDataViewSeries s = null;
		if (series >= 0) {
			s = cdv.getSeries(series);
			// The point must be below both maxXIndex and maxYIndex. A negative series leaves s
			// null, and that path is used below for the series -10 check.
			if (point < 0 || point >= s.maxXIndex() || point >= s.maxYIndex()) return " ";
		}
		String dataLabel = (s == null) ? null : s.getDataLabel(point);
		int autoLabelType = cdv.getAutoLabelType();
		if (autoLabelType == 1) {
            // The text is padded with one space on each side, so "Q1" becomes " Q1 ". A missing
            // label gives a single space.
            return (dataLabel == null) ? " " : " "+dataLabel+" ";
		} else if (autoLabelType == 2) {
			Object genObject = null;
			JCAutoLabelGenerator generator = cdv.getAutoLabelGenerator();
            if (generator != null) {
				// With no series the generator receives y = 0.
				double y = (s == null) ? 0 : s.getCalculatedY(point);
                genObject = generator.makeLabel(s, point, y, dataLabel);
			}
            return (genObject == null) ? " " : " "+genObject.toString()+" ";
		} else {
			StringBuffer sb = new StringBuffer();
			double xv = 0;
			double yv = 0;
			String ylabel = "";
			JCAxis yAxis = cdv.getYAxis();
			JCChartTypeFormat format = cdv.getChartFormat();
			int chartType = cdv.getChartType();
			if (series == -10 && chartType == JCChart.PIE) {
				ylabel = ((JCPieChartFormat)format).getOtherLabel();
			} else if (s != null) {					
				xv = s.getX(point);
				yv = s.getCalculatedY(point);
				ylabel = yAxis.getNumberFormatter().localize("" + yv);
			}
			// A y axis label generator overrides the formatted y value.
			if(yAxis.getLabelGenerator() != null) {
			   Object genlabel = yAxis.getLabelGenerator().makeLabel( yv, yAxis.getPrecision() ) ;
			   if ( genlabel instanceof String ) {
			      ylabel = (String) genlabel ;
			   } else {
			      ylabel = genlabel.toString() ;
			   }
			}
			switch (chartType) {
			case JCChart.PLOT:
			case JCChart.SCATTER_PLOT:
				String xlabel = cdv.getXAxis().getNumberFormatter().localize("" + xv);
				JCAxis xAxis = cdv.getXAxis();
				JCLabelGenerator labelGenerator = xAxis.getLabelGenerator();
				if (labelGenerator != null) {
					xlabel = String.valueOf(labelGenerator.makeLabel( xv, xAxis.getPrecision()));
				}
				// For example, x 3 and y 7.5 produce " (3,7.5) ".
				sb.append(" (");
				sb.append(xlabel);
				sb.append(",");
				sb.append(ylabel);
				sb.append(") ");
				break;
			case JCChart.POLAR:
			case JCChart.RADAR:
			case JCChart.AREA_RADAR:
			case JCChart.HILO:
			case JCChart.HILO_OPEN_CLOSE:
			case JCChart.CANDLE:
			case JCChart.AREA:
			case JCChart.BAR:
			case JCChart.STACKING_BAR:
			case JCChart.PIE:
			case JCChart.STACKING_AREA:
				sb.append(" ");
				sb.append(ylabel);
				sb.append(" ");
				break;
			case JCChart.TIMELINE:
				double yValue = s == null ? 0
						 	  : s.getY(point);
				// The state is looked up with the raw Y value, not the calculated one.
				TimeLineState state = getTimeLineState(cdv.getTimeLineStates(), yValue);
				// With no matching state, or a clear state, the result is an empty string.
				if(state != null && !state.isClearState()) {
					String eventLabel = "";
					String seriesLabel = s == null ? "" 
									   : s.getLabel();
					if(seriesLabel != null && seriesLabel.trim().length() > 0) {
						// For example, series label "Pump " and state label "On" give " Pump:On ".
						eventLabel = seriesLabel.trim() + ":";
					}
					eventLabel += state.label;
					sb.append(" ");
					sb.append(eventLabel);
					sb.append(" ");
				}
				break;
			default:
				sb.append(" ");
				break;
			}
			return sb.toString();
		}
	}
	
	/**
	 * The first state in list order with a range containing yValue wins. Bounds are inclusive, so
	 * a range of 0 to 10 matches y = 10.
	 */
	private TimeLineState getTimeLineState(List<TimeLineState> stateList, double yValue) {
		for (TimeLineState tls : stateList) {
			List<JCDataRange> dataRanges = tls.getDataRanges();
			if(dataRanges != null) {
				for (JCDataRange dr : dataRanges) {
					if (dr != null) {
						if (dr.getMin() <= yValue)
							if (yValue <= dr.getMax()) {
								/* Within bounds. */
								return tls;
							}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Set the text for an existing auto label
	 */
	@Override
	public void setAutoLabelText(ChartDataView cdv, int series, int point) {
		JCChartLabel[][] autoLabelList = autoLabelListHashtable.get(cdv);
		// This requires that generateAutoLabels has already run for cdv and that series and point
		// lie within the stored array.
		JCChartLabel jcChartLabel = autoLabelList[series][point];
		if (jcChartLabel != null) {
			jcChartLabel.setText(createAutoLabelText(cdv, series, point));
        }
	}
	
	
    /**
     * Add auto label entries where needed.
     * If a point in the series is removed, make sure you call
     * removeAutoLabels prior to updating your data, or it
     * will NOT remove the correct entries!
     *
     * @param cdv JCChartDataView used.
     * @param addSeries index of series whose data changed.
     * @param addPoint index of point whose data changed.
     */
    @Override
	public void
    addAutoLabels( ChartDataView cdv, int addSeries, int addPoint )
	{
        JCChartLabel[][] autoLabelList = autoLabelListHashtable.get(cdv);
		if (autoLabelList == null) {
			return;
        }

        List<ChartDataViewSeries> series = cdv.getSeries();
        int maxi = series.size();
        // Whole-series mode resizes the outer array to the current series count and refills row
        // addSeries with fresh labels taken from that series' data.
        if ((addSeries != -1) && (addPoint == -1)) {
			JCChartLabel[][] tmpArr = autoLabelList;
            autoLabelList = new JCChartLabel[maxi][];
			System.arraycopy(tmpArr, 0, autoLabelList, 0, addSeries);
			if (tmpArr.length > addSeries) {
            	System.arraycopy(tmpArr, addSeries, autoLabelList, addSeries+1, 
									 maxi-addSeries-1);
			}
            ChartDataViewSeries s = series.get(addSeries);
            int maxj = s.maxIndex() + 1;
        	autoLabelList[addSeries] = new JCChartLabel[maxj];
            for (int j = 0; j < maxj; j++) {
            	autoLabelList[addSeries][j] = 
			 	createAutoLabel(createAutoLabelText(cdv, addSeries, j), s, j);
            	appendChartLabel(autoLabelList[addSeries][j]);
			}
	        autoLabelListHashtable.put(cdv, autoLabelList);
        } else if (addPoint != -1) {
            int starti = 0;
            // An addSeries of -1 means the point is inserted into every series row.
            if (addSeries != -1) {
                maxi = addSeries + 1;
                starti = addSeries;
            }
            for (int i = starti; i < maxi; i++) {
				ChartDataViewSeries s = series.get(i);
	            int maxj = autoLabelList[i].length + 1;
				JCChartLabel[] tmpArr = autoLabelList[i];
	            autoLabelList[i] = new JCChartLabel[maxj];
				// Point mode grows each affected row by one slot and shifts entries at or after
				// addPoint one slot right. For example, with a row of 4 and addPoint 1, the new
				// row has length 5: old[0] stays at 0, old[1..3] move to 2..4, and the new label
				// goes in at 1.
				if (addPoint != 0) {
		            System.arraycopy(tmpArr, 0, autoLabelList[i], 0, addPoint);
				}
				if (addPoint != maxj-1) {
		            System.arraycopy(tmpArr, addPoint, autoLabelList[i], addPoint+1, 
									 maxj-addPoint-1);
				}
            	autoLabelList[i][addPoint] =
            	createAutoLabel(createAutoLabelText(cdv, i, addPoint), s, addPoint);
            	appendChartLabel(autoLabelList[i][addPoint]);
            }
	        autoLabelListHashtable.put(cdv, autoLabelList);
        }
    }
    
    /**
     * Remove auto label entries where needed.
     * Make sure you call removeAutoLabels prior to updating your data,  
     * or it will NOT remove the correct entries!
     *
     * @param cdv JCChartDataView used.
     * @param remSeries index of series whose data changed.
     * @param remPoint index of point whose data changed.
     */
    @Override
	public void
    removeAutoLabels( ChartDataView cdv, int remSeries, int remPoint )
	{
        JCChartLabel[][] autoLabelList = autoLabelListHashtable.get(cdv);
		if (autoLabelList == null) {
			return;
        }
        List<ChartDataViewSeries> series = cdv.getSeries();
        int maxi = series.size();
       	if ((remSeries != -1) && (remPoint == -1)) {
            // The labels of the removed row are deleted from the chart before its slot is dropped
            // from the array.
            if (autoLabelList[remSeries] != null) {
                int maxj = autoLabelList[remSeries].length;
                for (int j = 0; j < maxj; j++) {
                    deleteChartLabel(autoLabelList[remSeries][j]);
                }
            }
			JCChartLabel[][] tmpArr = autoLabelList;
            autoLabelList = new JCChartLabel[maxi][];
			System.arraycopy(tmpArr, 0, autoLabelList, 0, remSeries);
			if (tmpArr.length > remSeries) {
            	System.arraycopy(tmpArr, remSeries+1, autoLabelList, remSeries, 
									 maxi-remSeries-1);
			}
            autoLabelListHashtable.put(cdv, autoLabelList);
        } else if (remPoint != -1) {
            int starti = 0;
            if (remSeries != -1) {
                maxi = remSeries + 1;
                starti = remSeries;
            }
            // The row shrinks by one and labels after remPoint move one slot left. For example,
            // length 5 with remPoint 2 gives length 4, with old[3] and old[4] now at 2 and 3.
            for (int i = starti; i < maxi; i++) {
	            int maxj = autoLabelList[i].length;
                deleteChartLabel(autoLabelList[i][remPoint]);
				JCChartLabel[] tmpArr = autoLabelList[i];
	            autoLabelList[i] = new JCChartLabel[maxj-1];
	            System.arraycopy(tmpArr, 0, autoLabelList[i], 0, remPoint);
			 	System.arraycopy(tmpArr, remPoint+1, autoLabelList[i], remPoint, 
			                 	 maxj-remPoint-1);
            }
            autoLabelListHashtable.put(cdv, autoLabelList);
        }
    }
    
    /**
     * Removes all auto labels and chart labels associated with the specified data view.
     * @param cdv JCChartDataView used.
     */
    @Override
    public void
    removeAutoLabels( ChartDataView cdv )
    {
        JCChartLabel[][] autoLabelList = autoLabelListHashtable.get(cdv);
		if (autoLabelList == null) {
			return;
        }
        // The entry is removed first, then every label is deleted from the manager and the chart
        // without a repaint.
        autoLabelListHashtable.remove(cdv);
        for (JCChartLabel[] cLabelList : autoLabelList) {
            if (cLabelList != null) {
                for (JCChartLabel cLabel : cLabelList) {
                    deleteChartLabel(cLabel);
                }
            }
        }
    }
    
    /**
     * Delete any existing auto label entries.
     *
     * @param cdv JCChartDataView used.
     */
    @Override
    public void
    clearAutoLabels(ChartDataView cdv)
    {
    	// This only forgets the array. The labels it held stay in labels and dwellLabels.
    	autoLabelListHashtable.remove(cdv);
    }

	//
	// updateParent support
	//
		
		static final int	PAINT_LAYOUT =		2;
		static final int	PAINT_ONLY =		1;
		static final int 	REDRAW =			8;

    /**
     * Update the chart referenced by this manager.
     */
	@Override
    public void
	updateParent(int cf)
	{
        JCChart p = getParentChart();
		if (p == null) {
		    
		}
		else if ((cf & REDRAW) > 0 || (cf & PAINT_LAYOUT) > 0) {
			p.invalidate();
			// While the chart is batched, only the invalidation is recorded.
			if (!p.isBatched()) {
				p.validate();
				p.repaint();
			}
		}
		else
		if ((cf & PAINT_ONLY) > 0 && (!p.isBatched()) ) {
			p.repaint();
		}
	}
    
    /**
     * @return true if there is an image map that should be drawn
     */
    @Override
    public boolean
    hasImageMapInfo()
    {
        // Returns true at the first label whose image map info is non-empty.
        if (labels == null) {
            return false;
        }
        for (JCChartLabel lbl : labels) {
            if (lbl != null) {
                ImageMapInfo info = lbl.getImageMapInfo();
                if (info != null && !info.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

}
