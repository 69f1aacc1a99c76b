package com.klg.jclass.page;

/**
  * This class defines the measurements used by {@link JCPage}.
  * The {@link JCUnit} class provides static measurement units
  * as well as containers for multiple types of {@link JCUnit.Measure},
  * {@link JCUnit.Point}, {@link JCUnit.Dimension}, and
  * {@link JCUnit.Margins}.
  *
  */
public final class JCUnit
{

    /**
      * Converts an array of values into an array of measures of the given units.
      * @param units units of the values
      * @param values values to convert
      * @return one measure per value
      */
    public static final Measure[] doublesToMeasures(JCUnit units, double[] values)
    {
        // Returns an array of the same length; an empty input gives an empty result. Every Measure
        // gets the same units reference, and each value keeps its number without conversion.
        Measure[] measures = new Measure[values.length];
        for (int vi = 0; vi < values.length; ++vi)
            measures[vi] = new Measure(units, values[vi]);
        return measures;
    }


    /** Inches measurement */
    public static final JCUnit INCHES  = new JCUnit("inches");
    /** Centimetres */
    public static final JCUnit CM      = new JCUnit("centimetres");
    /** Printer points */
    public static final JCUnit POINTS  = new JCUnit("points");
    /** JClass internal measurement scale */
    public static final JCUnit INTERNAL= INCHES;

    /**
      * Holds the default {@link JCUnit}.
      */
    private static JCUnit defaultUnit = INCHES;

    //Scaling factors to centimetres
    public static final double INCHES_TO_CM_FACTOR = 2.54;
    /**
     * This equals 72 / 2.54, the number of points in one centimetre. Divide by it to go from
     * points to centimetres and multiply by it to go the other way.
     */
    public static final double POINTS_TO_CM_FACTOR = 28.346456692913385;

    /**
      * Provides an array of all the available JCUnits
      */
    public static final JCUnit[] UNITS =
        {
            INCHES,
            CM,
            POINTS
        };

    /** Internal string representation */
    protected String name;

    /** Constructor
      * @param new_name   Name of unit
      */
    public JCUnit(String new_name) { this.name = new_name; }

    /** Return string representation
      * @return string representation
      */
    public String toString() { return name; }

    /** Return a hash code value for this object
      * @return hash code
      */
    public int hashCode() { return name.hashCode(); }

    /**
     * Builds a hash from the integer part plus the fraction scaled by 10^8 and truncated, after
     * rounding the value to the nearest 10^-8, so that 93.6 and 93.60000000000001 hash alike. For
     * example, 12.5 gives 12 + 50000000 = 50000012. A negative value such as -1.25 gives -1 +
     * -25000000 = -25000001. A double outside the int range saturates when cast, as Java's
     * narrowing conversion does.
     */
    protected static int hashMeasure(double baseMeasure)
    {
        baseMeasure = Math.rint(baseMeasure * 100000000) / 100000000;
        // The cast truncates toward zero, so the fraction below keeps the sign of baseMeasure.
        int hashcode = (int)baseMeasure;
        double piece = baseMeasure - hashcode;
        hashcode += (int)(piece * 100000000);
        return hashcode;
    }

    //Values closer together than 10^-8 are treated as equal.
    public static boolean areProbablyEqual(double value1, double value2)
    {
        // The tolerance is absolute, not relative, so its meaning depends on the units of the two
        // values. NaN never compares as equal to anything, itself included.
        if (Math.abs(value1 - value2) < 0.00000001)
            return(true);

        return(false);
    }

    /**
      * Gets the default units
      * @return the default units
      */
    public static final JCUnit getDefaultUnits() { return(defaultUnit); }

    /**
      * Sets the default units
      * @param  new_default the new default units
      */
    public static final void setDefaultUnit(JCUnit new_default) { defaultUnit = new_default; }

    /**
      * Get a measurement as centimetres.
      * @param units value units types
      * @param measure measurement value
      * @return value expressed in centimetres
      */
    public static final double getAsCentimeters(JCUnit units, double measure)
    {
        // Units are matched by identity. Only the INCHES, CM and POINTS constants are recognised;
        // another JCUnit with the same name is rejected with IllegalArgumentException.
        if (units == CM)
            return measure;
        else if (units == INCHES)
            return (measure * INCHES_TO_CM_FACTOR);
        else if (units == POINTS)
            return (measure / POINTS_TO_CM_FACTOR);
        else
            throw(new IllegalArgumentException("Unrecognised Unit type"));
    }

    /**
      * Get a measurement in internal units.
      * @param units value units types
      * @param measure measurement value
      * @return value expressed in inches
      */
    public static final double getIU(JCUnit units, double measure)
    {
        // The internal unit is inches, and a point is 1/72 inch. For example, 36 points gives 0.5
        // and 2.54 cm gives 1.0.
        if (units == CM)
            return (measure / INCHES_TO_CM_FACTOR);
        else if (units == INCHES)
            return (measure);
        else if (units == POINTS)
            return (measure / 72.0);
        else
            throw(new IllegalArgumentException("Unrecognised Unit type"));
    }

    /**
      * Get a measurement as inches.
      * This simply translates to getIU() -- useful as a checking tool, so when
      * someone reads the source, they know exactly what is being
      * retrieved.
      * @param units value units types
      * @param measure measurement value
      * @return value expressed in inches
      */
    public static final double getAsInches(JCUnit units, double measure)
    {
        // INTERNAL is INCHES, so the internal-unit conversion already yields inches.
        return (getIU(units, measure));
    }

    /**
      * Get a measurement as points.
      * @param units value units types
      * @param measure measurement value
      * @return value expressed in points
      */
    public static final double getAsPoints(JCUnit units, double measure)
    {
        // For example, 1 cm gives about 28.35 points and 0.5 inch gives 36 points.
        if (units == CM)
            return (measure * POINTS_TO_CM_FACTOR);
        else if (units == INCHES)
            return (measure * 72.0);
        else if (units == POINTS)
            return (measure);
        else
            throw(new IllegalArgumentException("Unrecognised Unit type"));
    }

    /**
      * Converts from one JCUnit to another.
      * @param to unit to convert to
      * @param from type of measure being converted
      * @param measure measure to be converted
      * @return value of measure after it has been converted from <code>from</code> to <code>to</code>
      */
    public static final double getAs(JCUnit to, JCUnit from, double measure)
    {
        // The identity check runs first, so a value is returned unchanged when both units are the
        // same object, even an unrecognised one. Any other unrecognised pair throws.
        if (to == from)
            return measure;
        else if (to == CM)
            return getAsCentimeters(from, measure);
        else if (to == INCHES)
            return getAsInches(from, measure);
        else if (to == POINTS)
            return getAsPoints(from, measure);
        else
            throw(new IllegalArgumentException("Unrecognised Unit type"));
    }

    /**
      * This represents a length and the {@link JCUnit} representing that length's type.
      */
    public static class Measure implements Cloneable
    {
        /**
          * The measurement's type.
          */
        public JCUnit units;

        /**
          * The measurement's length.
          */
        public double distance;

        /**
          * Construct a Measure with units set to {@link JCUnit#getDefaultUnits getDefaultUnits()}
          * and distance set to 0.0.
          */
        public Measure() { units = getDefaultUnits(); }

        /**
          * Construct a Measure with <code>distance</code> set to 0.0.
          * @param units the new units
          */
        public Measure(JCUnit units) { this.units = units; }

        /**
          * Construct a Measure with units set to {@link JCUnit#getDefaultUnits getDefaultUnits()}.
          * @param distance the new distance
          */
        public Measure(double distance) { units = getDefaultUnits(); this.distance = distance; }

        /**
          * Construct a Measure with units of type <code>units</code> with
          * length <code>distance</code>.
          * @param units the new measurements units
          * @param distance the new measurement length
          */
        public Measure(JCUnit units, double distance) { this.units = units; this.distance = distance; }

        /** Creates a displayable string representation of this object.
          * @return a string representation of this object
          */
        public String toString() { return (new StringBuilder(String.valueOf(distance)).append(" ").append(units).toString()); }

        /**
          * Creates and returns a copy of this object.
          */
        public Object clone()
        {
            // Measure implements Cloneable, so Object.clone does not throw here and the null
            // branch is never taken. The copy is shallow and shares the units reference.
            try
            {
                return(super.clone());
            }
            catch (CloneNotSupportedException e)
            { return(null); }
        }

        /**
          * Gets the measurement length in the specified units.
          * @param new_units the new units
          * @return the measurement length in the specified units
          */
        public double getAs(JCUnit new_units)
        {
            // Returning the stored value when the units match avoids a round trip through
            // floating-point conversion.
            if (new_units == units)
                return distance;

            // An unrecognised current unit paired with a known target still throws from the static
            // converters.
            if (new_units == CM)
                return getAsCentimeters(units, distance);
            else if (new_units == INCHES)
                return getAsInches(units, distance);
            else if (new_units == POINTS)
                return getAsPoints(units, distance);
            else
                throw(new IllegalArgumentException("Unrecognised Unit type."));
        }

        /**
          * Gets the measurement length in the internal units (inches).
          * @return the measurement length in the internal units
          */
        public double internal()
        {
            // The result is in inches, whatever units this Measure holds.
            return JCUnit.getIU(units, distance);
        }

        /**
          * Assigns the passed value to the current Measure.
          * @param newValue the new measure the current Measure should assume
          */
        public void assign(Measure newValue)
        {
            // The units are taken over as well, so this Measure adopts the other's units instead
            // of converting into its own.
            this.units    = newValue.units;
            this.distance = newValue.distance;
        }

        /**
          * Adds a passed distance to the current one.
          * @param dist the new distance to add to the current one
          */
        public void add(Measure dist) { distance += dist.getAs(units); }

        /**
          * Subtracts the passed distance from the current one.
          * @param dist the new distance to subtract from the current one
          */
        public void subtract(Measure dist) { distance -= dist.getAs(units); }

        /**
          * Multiplies this measurement by the specified factor.
          * @param factor the factor
          */
        public void multiply(double factor) { distance *= factor; }

        /**
          * Divides this measurement by the specified factor.
          * @param factor the factor
          */
        public void divide(double factor) { distance /= factor; }

        /**
          * Gets a hashcode to uniquely identify the Measure.
          */
        public int hashCode()
        {
            // Hashing in points lets the same length in different units feed the same number. For
            // example, 1 inch and 72 points both hash from 72.0.
            return JCUnit.hashMeasure(JCUnit.getAsPoints(this.units, this.distance));
        }

        /**
          * Tests this Measure for equality with the specified object.
          */
        public boolean equals(Object obj)
        {
            if (obj instanceof Measure == false)
                return false;

            Measure m = (Measure)obj;
            // Both sides are compared in points, with the 10^-8 tolerance applied to point values.
            // A non-Measure or null argument gives false.
            if (JCUnit.areProbablyEqual(JCUnit.getAsPoints(this.units, this.distance), JCUnit.getAsPoints(m.units, m.distance)))
                return true;
            return false;
        }

        /**
          * Determines if this measurement is greater then the specified measurement.
          * @param measure the measurement to compare with
          * @return <code>true</code> if this measurement is greater, <code>false</code> otherwise
          */
        public boolean greaterThan(Measure measure)
        {
            // Lengths within the tolerance count as neither greater nor less, so greaterThan and
            // lessThan can both be false.
            if (JCUnit.areProbablyEqual(JCUnit.getAsPoints(this.units, this.distance), JCUnit.getAsPoints(measure.units, measure.distance)))
                return false;

            if (JCUnit.getAsPoints(this.units, this.distance) > JCUnit.getAsPoints(measure.units, measure.distance))
                return true;
            else
                return false;
        }

        /**
          * Determines if this measurement is less then the specified measurement.
          * @param measure the measurement to compare with
          * @return <code>true</code> if this measurement is less, <code>false</code> otherwise
          */
        public boolean lessThan(Measure measure)
        {
            if (JCUnit.areProbablyEqual(JCUnit.getAsPoints(this.units, this.distance), JCUnit.getAsPoints(measure.units, measure.distance)))
                return false;

            if (JCUnit.getAsPoints(this.units, this.distance) < JCUnit.getAsPoints(measure.units, measure.distance))
                return true;
            else
                return false;
        }

        /**
         * The tolerance applies to the raw distance in this Measure's own units, not to points.
         */
        public boolean isZero()
        {
            return(JCUnit.areProbablyEqual(distance, 0.0));
        }

        public boolean isNegative()
        {
            // A tiny negative value within 10^-8 of zero is reported as not negative.
            if (JCUnit.areProbablyEqual(distance, 0.0))
                return(false);

            if (distance < 0.0)
                return(true);
            else
                return(false);
        }
    }

    /**
      * This represents a two-dimensional point along with the {@link JCUnit} representing that point's type.
      * The measurements use a default type of {@link JCUnit#getDefaultUnits getDefaultUnits()}.
      * Note that the y coordinate is positive moving down the column.
      */
    public static class Point implements Cloneable
    {
        /**
          * The measurements' type.
          */
        public JCUnit units;

        /**
          * The x position.
          */
        public double x;

        /**
          * The y position.
          */
        public double y;

        /**
          * Construct a Point where x and y are 0.0
          * and units is {@link JCUnit#getDefaultUnits getDefaultUnits()}.
          */
        public Point() { units = getDefaultUnits(); }

        /**
          * Construct a Point where x and y are 0.0.
          * @param units the new units
          */
        public Point(JCUnit units) { this.units = units; }

        /**
          * Construct a Point where units are {@link JCUnit#getDefaultUnits getDefaultUnits()}.
          * @param x the new x coordinate
          * @param y the new y coordinate
          */
        public Point(double x, double y) { units = getDefaultUnits(); this.x = x; this.y = y; }

        /**
          * Construct a new Point using the specified units with coordinates x and y.
          * @param units the new units
          * @param x the new x coordinate
          * @param y the new y coordinate
          */
        public Point(JCUnit units, double x, double y) { this.units = units; this.x = x; this.y = y; }

        /**
          * Creates and returns a copy of this object.
          */
        public Object clone()
        {
            // Point implements Cloneable, so the null branch is never taken. The copy is shallow
            // and shares the units reference.
            try
            {
                return(super.clone());
            }
            catch (CloneNotSupportedException e)
            { return(null); }
        }

        /**
          * Gets the x coordinate.
          * @return the x coordinate.
          */
        public Measure getX() { return(new Measure(units, x)); }

        /**
          * Sets the x coordinate.
          * @param newX the new x coordinate
          */
        public void setX(Measure newX) { x = newX.getAs(units); }

        /**
         * Returns x in inches (internal units), whatever this Point's units are.
         */
        public double xInt() { return(JCUnit.getIU(units, x)); }

        /**
          * Gets the y coordinate.
          * @return the y coordinate.
          */
        public Measure getY() { return(new Measure(units, y)); }

        /**
          * Sets the y coordinate.
          * @param newY the new y coordinate
          */
        public void setY(Measure newY) { y = newY.getAs(units); }

        /**
         * Returns y in inches (internal units).
         */
        public double yInt() { return(JCUnit.getIU(units, y)); }

        /**
          * Assigns the coordinates in the passed Point to the current Point.
          * @param newValue the new Point the current Point should assume
          */
        public void assign(Point newValue)
        {
            // The units are taken over with the coordinates, with no conversion.
            this.units = newValue.units;
            this.x = newValue.x;
            this.y = newValue.y;
        }

        /**
          * Gets a hashcode to uniquely identify the Point.
          */
        public int hashCode()
        {
            // Both coordinates are hashed in points, matching the unit-independent comparison in
            // equals.
            int hashx = JCUnit.hashMeasure(JCUnit.getAsPoints(units, x));
            int hashy = JCUnit.hashMeasure(JCUnit.getAsPoints(units, y));

            // Each int hash is widened to double bits, y's bits are scaled by 31 and XORed in, and
            // the long is folded to an int. Swapping x and y usually changes the result.
            long bits = Double.doubleToLongBits((double)hashx);
            bits ^= (Double.doubleToLongBits((double)hashy)) * 31;
            return(((int)bits) ^ ((int)(bits >> 32)));
        }

        /**
          * Tests this object for equality with another.
          */
        public boolean equals(Object obj)
        {
            if (obj instanceof Point == false)
                return false;

            Point p = (Point)obj;
            // Both coordinates must match within 10^-8 points. The two Points may use different
            // units.
            if ((JCUnit.areProbablyEqual(JCUnit.getAsPoints(units, x), JCUnit.getAsPoints(p.units, p.x))) && (JCUnit.areProbablyEqual(JCUnit.getAsPoints(units, y), JCUnit.getAsPoints(p.units, p.y))))
                return true;
            else
                return false;
        }

        /** Creates a displayable string representation of this object.
          * @return a string representation of this object
          */
        public String toString()
        { return(new StringBuilder("(").append(x).append(", ").append(y).append(") ").append(units).toString()); }
    }

    /**
      * This is a container for two measures; horizontal and vertical.
      * The default measurement type is {@link JCUnit#getDefaultUnits getDefaultUnits()}.
      */
    public static class Dimension implements Cloneable
    {
        /**
          * The measurements' type.
          */
        public JCUnit units;

        /**
          * The width.
          */
        public double width;

        /**
          * The height.
          */
        public double height;

        /**
          * Construct a Dimension with zero width and height
          * using the {@link JCUnit#getDefaultUnits getDefaultUnits()} units.
          */
        public Dimension() { units = getDefaultUnits(); }

        /**
          * Construct a Dimension with zero width and height,
          * using the specified units.
          * @param units the new units
          */
        public Dimension(JCUnit units) { this.units = units; }

        /**
          * Construct a Dimension with the specified width and height
          * using the {@link JCUnit#getDefaultUnits getDefaultUnits()} units.
          * @param width the new width
          * @param height the new height
          */
        public Dimension(double width, double height) { units = getDefaultUnits(); this.width = width; this.height = height; }

        /**
          * Construct a dimension with the specified width and height
          * using the specified units.
          * @param units the new units
          * @param width the new width
          * @param height the new height
          */
        public Dimension(JCUnit units, double width, double height) { this.units = units; this.width = width; this.height = height; }

        /**
          * Creates and returns a copy of this object.
          */
        public Object clone()
        {
            // Dimension implements Cloneable, so the null branch is never taken. The copy is
            // shallow.
            try
            {
                return(super.clone());
            }
            catch (CloneNotSupportedException e)
            { return(null); }
        }

        /**
          * Gets the width
          * @return the width in the current units
          */
        public Measure getWidth() { return(new Measure(units, width)); }

        /**
          * Sets the width.
          * @param newWidth the new width
          */
        public void setWidth(Measure newWidth) { width = newWidth.getAs(units); }

        /**
         * Returns the width in inches (internal units).
         */
        public double widthInt() { return(JCUnit.getIU(units, width)); }

        /**
          * Gets the height
          * @return the height in the current units
          */
        public Measure getHeight() { return(new Measure(units, height)); }

        /**
          * Sets the height.
          * @param newHeight the new height
          */
        public void setHeight(Measure newHeight) { height = newHeight.getAs(units); }

        /**
         * Returns the height in inches (internal units).
         */
        public double heightInt() { return(JCUnit.getIU(units, height)); }

        /**
          * Assigns the passed Dimension values to this Dimension.
          * @param newValue the new values for the current Dimension
          */
        public void assign(Dimension newValue)
        {
            // The units are taken over with the sizes, with no conversion.
            this.units = newValue.units;
            this.width = newValue.width;
            this.height = newValue.height;
        }

        /**
          * Gets a hashcode to uniquely identify the Dimension.
          */
        public int hashCode()
        {
            // Each side is hashed in points so that equal sizes in different units feed the same
            // numbers.
            int hashWidth = JCUnit.hashMeasure(JCUnit.getAsPoints(units, width));
            int hashHeight = JCUnit.hashMeasure(JCUnit.getAsPoints(units, height));

            // This pairs the two hashes as sum*(sum+1)/2 + width. For example, width hash 1 and
            // height hash 2 give sum 3 and 3*4/2 + 1 = 7, while swapping them gives 8. Int
            // arithmetic wraps silently on large values.
            int sum = (hashWidth + hashHeight);
            return( ((sum * (sum + 1)) / 2) + hashWidth);
        }

        /**
          * Tests this Dimension for equality with the specified object.
          */
        public boolean equals(Object obj)
        {
            if (obj instanceof Dimension == false)
                return false;

            Dimension d = (Dimension)obj;
            // Width and height must both match within 10^-8 points.
            if ((JCUnit.areProbablyEqual(JCUnit.getAsPoints(units, width), JCUnit.getAsPoints(d.units, d.width))) && (JCUnit.areProbablyEqual(JCUnit.getAsPoints(units, height), JCUnit.getAsPoints(d.units, d.height))))
                return true;
            else
                return false;
        }

        /** Creates a displayable string representation of this object.
          * @return a string representation of this object
          */
        public String toString()
        { return(new StringBuilder(String.valueOf(width)).append("x").append(height).append(" ").append(units).toString()); }
    }

    /**
      * This represents a page margins and the {@link JCUnit} representing that margins' type.
      * Note that the top pair is positive moving down the column.
      * The measurements use the default type of {@link JCUnit#getDefaultUnits getDefaultUnits()}.
      */
    public static class Margins implements Cloneable
    {
        /**
          * The measurements' type.
          */
        public JCUnit units;

        /**
          * The top margin.
          */
        public double top;

        /**
          * The bottom margin.
          */
        public double bottom;

        /**
          * The left margin.
          */
        public double left;

        /**
          * The right margin.
          */
        public double right;

        /**
          * Construct a Margins where all values are
          * zero and units is {@link JCUnit#getDefaultUnits getDefaultUnits()}.
          */
        public Margins() { units = getDefaultUnits(); }

        /**
          * Construct a Margins where all values are zero.
          * @param units the new units
          */
        public Margins(JCUnit units) { this.units = units; }

        /**
          * Construct a Margins with all values set by parameter
          * and type set to {@link JCUnit#getDefaultUnits getDefaultUnits()}.
          * @param top the new top margin
          * @param bottom the new bottom margin
          * @param left the new left margin
          * @param right the new right margin
          */
        public Margins(double top, double bottom, double left, double right)
        {
            // The parameter order is top, bottom, left, right.
            units = getDefaultUnits(); this.top = top; this.bottom = bottom;
            this.left = left; this.right = right;
        }

        /**
          * Construct a Margins with all values and type set by parameter.
          * @param units the new units
          * @param top the new top margin
          * @param bottom the new bottom margin
          * @param left the new left margin
          * @param right the new right margin
          */
        public Margins(JCUnit units, double top, double bottom, double left, double right)
        {
            this.units = units; this.top = top; this.bottom = bottom;
            this.left = left; this.right = right;
        }

        /**
          * Creates and returns a copy of this object.
          */
        public Object clone()
        {
            // Margins implements Cloneable, so the null branch is never taken. The copy is
            // shallow.
            try
            {
                return(super.clone());
            }
            catch (CloneNotSupportedException e) { return(null); }
        }

        /**
          * Gets the top margin.
          * @return the top margin
          */
        public Measure getTop() { return(new Measure(units, top)); }

        /**
          * Sets the top margin.
          * @param newTop the new top margin
          */
        public void setTop(Measure newTop) { top = newTop.getAs(units); }

        /**
          * Gets the bottom margin.
          * @return the bottom margin
          */
        public Measure getBottom() { return(new Measure(units, bottom)); }

        /**
          * Sets the bottom margin.
          * @param newBottom the new bottom margin
          */
        public void setBottom(Measure newBottom) { bottom = newBottom.getAs(units); }

        /**
          * Gets the left margin.
          * @return the left margin
          */
        public Measure getLeft() { return(new Measure(units, left)); }

        /**
          * Sets the left margin.
          * @param newLeft the new left margin
          */
        public void setLeft(Measure newLeft) { left = newLeft.getAs(units); }

        /**
          * Gets the right margin.
          * @return the right margin
          */
        public Measure getRight() { return(new Measure(units, right)); }

        /**
          * Sets the right margin.
          * @param newRight the new right margin
          */
        public void setRight(Measure newRight) { right = newRight.getAs(units); }


        /**
          * Assigns the passed values to this Margins.
          * @param newValue the new values to assign.
          */
        public void assign(Margins newValue)
        {
            // The units are taken over with all four sides, with no conversion.
            this.units = newValue.units;
            this.left = newValue.left;
            this.right = newValue.right;
            this.top = newValue.top;
            this.bottom = newValue.bottom;
        }

        /**
          * Gets a hashcode to uniquely identify the Margins.
          */
        public int hashCode()
        {
            // All four sides are hashed in points, matching equals.
            int hashLeft = JCUnit.hashMeasure(JCUnit.getAsPoints(units, left));
            int hashRight = JCUnit.hashMeasure(JCUnit.getAsPoints(units, right));
            int hashTop = JCUnit.hashMeasure(JCUnit.getAsPoints(units, top));
            int hashBottom = JCUnit.hashMeasure(JCUnit.getAsPoints(units, bottom));

            // Left is paired with bottom and right with top using the same sum*(sum+1)/2 formula
            // as Dimension. The two results are then paired again. All steps wrap on int overflow.
            int sum1 = (hashLeft + hashBottom);
            int sum2 = (hashRight + hashTop);
            int val1 = ((sum1 * (sum1 + 1)) / 2) + hashLeft;
            int val2 = ((sum2 * (sum2 + 1)) / 2) + hashTop;
            int sum3 = val1 + val2;

            return(((sum3 * (sum3 + 1)) / 2) + val2);
        }

        /**
          * Tests this Margins for equality with the specified object.
          */
        public boolean equals(Object obj)
        {
            if (obj instanceof Margins == false)
                return false;

            Margins m = (Margins)obj;
            // All four sides must match within 10^-8 points.
            if ((JCUnit.areProbablyEqual(JCUnit.getAsPoints(units, left), JCUnit.getAsPoints(m.units, m.left))) &&
                (JCUnit.areProbablyEqual(JCUnit.getAsPoints(units, right), JCUnit.getAsPoints(m.units, m.right))) &&
                (JCUnit.areProbablyEqual(JCUnit.getAsPoints(units, top), JCUnit.getAsPoints(m.units, m.top))) &&
                (JCUnit.areProbablyEqual(JCUnit.getAsPoints(units, bottom), JCUnit.getAsPoints(m.units, m.bottom))))
                return true;
            else
                return false;
        }

        /** Creates a displayable string representation of this object.
          * @return a string representation of this object
          */
        public String toString()
        {
            // The output order is left, right, top, bottom, which differs from the constructor's
            // top, bottom, left, right.
            return(new StringBuilder("(l, r, t, b) = (").append(left).append(", ").append(right).append(", ").append(top)
                   .append(", ").append(bottom).append(") ").append(units).toString());
        }
    }
}
