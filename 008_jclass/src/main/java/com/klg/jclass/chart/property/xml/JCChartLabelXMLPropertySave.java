/*
 * Writes the XML form of a chart label's data view and attachment point, emitting only the
 * coordinate parts that differ from a default label. The inherited label and defaultLabel fields
 * must be set before these methods run. The attach method picks between a pixel coordinate, a data
 * coordinate, or a data index saved through the save factory.
 */
package com.klg.jclass.chart.property.xml;

import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.property.JCChartLabelPropertySave;
import com.klg.jclass.chart.property.PropertyPersistorModel;
import com.klg.jclass.chart.property.PropertySaveFactory;

import java.awt.Point;

public class JCChartLabelXMLPropertySave extends JCChartLabelPropertySave {
  public void saveDataViewProperty(PropertyPersistorModel p, String prefix,
                                   int indent) {
    // The data view's name goes through expandText before it is written as the dataView property.
    p.writeProperty(prefix, "dataView", indent, p.expandText(label.getDataView().getName()));
  }
  
  public void saveAttachProperties(PropertyPersistorModel p, String prefix,
                                   int indent) {
    // save attachment properties
    int tag;
    int increment = PropertySaveFactory.tabIncrement;
    // Attach methods other than 1, 2 and 3 write nothing.
    switch(label.getAttachMethod()) {
    case 1: // attached to a coordinate
      {
        Point pt1 = label.getCoord();
        Point pt2 = defaultLabel.getCoord();
        // The coord element appears only when x or y differs from the default, and inside it only
        // the differing axis is written; (10,5) against a default of (10,0) writes y=5 alone.
        if(pt1.x != pt2.x || pt1.y != pt2.y) {
          tag = p.writeBegin("coord", indent + increment);
          if(pt1.x != pt2.x) {
            p.writeProperty(prefix, "x", tag, new Integer(pt1.x));
          }
          if(pt1.y != pt2.y) {
            p.writeProperty(prefix, "y", tag, new Integer(pt1.y));
          }
          // The begin tag sits one increment deeper than the end tag, which closes at indent.
          p.writeEnd(null, indent, true, false);
        }
      }
      break;
      
    case 2: // attached to a data coordinate
	{
	    JCDataCoord dc1 = label.getDataCoord();
	    JCDataCoord dc2 = defaultLabel.getDataCoord();
	    // Data coordinates are compared as exact doubles, so any nonzero difference produces
	    // output.
	    if(dc1.getX() != dc2.getX() || dc1.getY() != dc2.getY()) {
		tag = p.writeBegin("data-coord", indent + increment);
		if(dc1.getX() != dc2.getX()) {
		    p.writeProperty(prefix, "x", tag, new Double(dc1.getX()));
		}
		if(dc1.getY() != dc2.getY()) {
		    p.writeProperty(prefix, "y", tag, new Double(dc1.getY()));
		}
		p.writeEnd(null, indent, true, false);
	    }
	}
	break;

    case 3: // attached to a data index
      // A fresh JCDataIndex is the default for comparison, and the factory picks the saver for the
      // index.
      PropertySaveFactory.save(p, label.getDataIndex(), new JCDataIndex(),
			       prefix, indent);
      break;
    }
  }
}
