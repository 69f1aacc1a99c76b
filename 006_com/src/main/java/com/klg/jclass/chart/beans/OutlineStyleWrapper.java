/*
 * A serializable holder for a chart view's outline width, color, pattern, join and cap.
 * setWrapperValues copies these from a ChartDataView and setPropertyValues writes them back; both
 * do nothing for a null view. toString, equals and hashCode cover the same five fields.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataView;

import java.awt.Color;
import java.io.Serializable;

/* OutlineStyle */
public class OutlineStyleWrapper implements Serializable {	 

	protected int			width;
	protected Color			color;
	protected int			pattern;
	protected int			join;
	protected int			cap;

	public OutlineStyleWrapper() {
	}


	/**
	 * The argument order matches toString and the editor's five-token text form.
	 */
	public OutlineStyleWrapper(int width, Color color, int pattern, int join, int cap) {
		this.width		= width;
		this.color		= color;
		this.pattern	= pattern;
		this.join		= join;
		this.cap		= cap;
	}

	public void setWrapperValues(ChartDataView view)
	{
		if (view != null)
		{
			width	= view.getOutlineWidth();
			color	= view.getOutlineColor();
			pattern	= view.getOutlinePattern();
			join	= view.getOutlineJoin();
			cap		= view.getOutlineCap();
		}
	}

	public void setPropertyValues(ChartDataView view)
	{
		if (view != null)
		{
			view.setOutlineWidth(width);
			view.setOutlineColor(color);
			view.setOutlinePattern(pattern);
			view.setOutlineJoin(join);
			view.setOutlineCap(cap);
		}
	}

	/**
	 * Joins the fields with commas in constructor order. For example, width 2 with pattern 1, join
	 * 0 and cap 0 gives "2,<color text>,1,0,0". A null color prints as "null".
	 */
	public String toString()
	{ 
		String s = "";
		
		s += width;
		s += ",";
		s += color;
		s += ",";
		s += pattern;
		s += ",";
		s += join;
		s += ",";
		s += cap;
		
		return s;
	}

	public boolean equals(Object obj)
	{
		boolean eq = true;
		if (obj instanceof OutlineStyleWrapper)
		{
			OutlineStyleWrapper compareWrap = (OutlineStyleWrapper)obj;
			if (compareWrap.width != width)
				eq = false;
			// Null-safe color check: two null colors match, and a null against a non-null color
			// does not.
			if (compareWrap.color == null ? color != null : compareWrap.color.equals(color) == false)
				eq = false;
			if (compareWrap.pattern != pattern)
				eq = false;
			if (compareWrap.join != join)
				eq = false;
			if (compareWrap.cap != cap)
				eq = false;
		}
		else
			eq = false;
			
		return eq;
	}

	/**
	 * Combines exactly the fields that equals compares, so equal wrappers hash alike.
	 */
	public int hashCode()
	{
		int h = width;
		h = 31 * h + (color == null ? 0 : color.hashCode());
		h = 31 * h + pattern;
		h = 31 * h + join;
		h = 31 * h + cap;
		return h;
	}
}
