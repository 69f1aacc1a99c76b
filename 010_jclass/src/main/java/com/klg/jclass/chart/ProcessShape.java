package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * What the chart draw classes draw their shapes through: RenderShape paints them, PickShape
 * finds the shape under a point and ImageMapShape records image map areas. getShapeType tells
 * which: 0 render, 1 pick, 2 image map.
 */
public interface ProcessShape
{
	public int getShapeType();

	public void setLineStyle(JCLineStyle lineStyle);

	public void setFillStyle(JCFillStyle fillStyle);

	public void setSymbolStyle(JCSymbolStyle symbolStyle);

	public void setChartStyle(JCChartStyle chartStyle);

	/**
	 * Names the point that the shapes which follow stand for.
	 */
	public void tagData(JCDataIndex dataIndex);

	public void tagData(int pointIndex, ChartDataViewSeries series, int seriesIndex);

	/**
	 * Names the two points that the line which follows joins.
	 */
	public void tagDataLine(int pointIndex1, int pointIndex2, ChartDataViewSeries series,
		int seriesIndex);

	public void updateFillOrientation(Rectangle2D bounds, int orientation);

	public void resetFillOrientation();

	public void fillPolygon(Shape s);

	public void fillPolygonShadow(Shape s);

	public void fillOutlinePolygon(Shape s);

	public void fillOutlinePolygon(Shape s, Color color);

	public void fillOutlinePolygon(Shape s, int start, int end);

	public void fillOutlinePartialPolygon(Shape s);

	public void fillArc(double x, double y, double width, double height, double startAngle,
		double arcAngle);

	public void fillArcShadow(double x, double y, double width, double height,
		double startAngle, double arcAngle);

	public void fillArcRegion(Point p1, Point p2, double xCenter, double yCenter);

	public void drawSymbol(double x, double y, Color color);

	public void drawLine(double x1, double y1, double x2, double y2);

	public void drawLine(Line2D.Double line, Color color);

	public void drawArc(double x, double y, double width, double height, double startAngle,
		double arcAngle);

	public void drawCircle(double x, double y, double radius);

	public void drawShape(Shape s);

	public void drawString(String s, int x, int y);

	public void setColor(Color color);

	public void setClip(Shape clip);

	public Shape getClip();

	public boolean isWithinClip();

	public FontMetrics getFontMetrics();
}
