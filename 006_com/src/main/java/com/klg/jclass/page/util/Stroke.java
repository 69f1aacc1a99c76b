/*
 * Declares a single operation that maps one Shape to another Shape.
 */
package com.klg.jclass.page.util;

import java.awt.Shape;

public interface Stroke {
  public Shape createStrokedShape(Shape s);
}
