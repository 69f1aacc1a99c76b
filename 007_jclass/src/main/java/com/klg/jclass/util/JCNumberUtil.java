package com.klg.jclass.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class JCNumberUtil {

    /**
     * The mathematical constant <b>pi</b>: the ratio of the circumference
     * of a circle to its diameter.
     * Value is 3.14159265358979323846.
     */
    public static final double M_PI = 3.14159265358979323846;

    /**
     * The value pi/2
     */
    public static final double M_PI_2 = 1.5707963267948966;

    /**
     * The value 2pi
     */
    public static final double M_2PI = 6.2831853071795862;

    /**
     * The square root of 2.
     */
    public static final double M_SQRT2 = 1.4142135623730951;

    // units of measurement

    /**
     * Unit of measurement as degrees.
     */
    public static final int DEGREES = 1;

    /**
     * Unit of measurement as radians.
     */
    public static final int RADIANS = 2;

    /**
     * Unit of measurement as grads.
     */
    public static final int GRADS = 3;

    /**
     * The default number to use when representing null floats as numbers;
     * this number should be used as the equivalent of NaN. 
     */
    public static final double DEFAULT_FLOAT = Double.MAX_VALUE;

    /**
     * The log of 10 with base e, ie. log(10).
     */
    public static final double LOG_TEN_BASE_E = 2.302585092994;

    public static char DECIMAL = '\u0000';
    static final String[] tens_str = { "0", "00", "000", "0000",
        "00000", "000000",
        "0000000", "00000000",
        "000000000", "0000000000",
        "00000000000", "000000000000"
    };

    static double[] tens_val =  { 1E-12, 1E-11, 1E-10, 1E-09, 1E-08, 1E-07,
        1E-06, 1E-05, 1E-04, 1E-03, 1E-02, 1E-01 , 1,  10, 100, 1E03,
        1E04, 1E05, 1E06, 1E07, 1E08, 1E09, 1E10, 1E11, 1E12 };

    /************************************************************************
                    Local Declarations
     ***********************************************************************/

    // these are used by the distTrap() function
    public static final int XINSIDE  = 1;
    public static final int XBYX1  = 2;
    public static final int XBYX2  = 3;
    public static final int YINSIDE  = 10;
    public static final int YBYTOP  = 11;
    public static final int YBYORIGIN  = 12;

    private static final Color WHITE_BRIGHTER = new Color(200, 200, 200);
    private static final Color WHITE_DARKER = new Color(140, 140, 140);
    private static final Color BLACK_BRIGHTER = new Color(125, 125, 125);
    private static final Color BLACK_DARKER = new Color(75, 75, 75);
    private static final double FACTOR = 0.5;


    /**
     * Return the absolute value of the specified value.
     * @return the absolute value of <i>value</i>
     */
    public static double abs(double value) {
        return (value > 0) ? value : -value;
    }    

    /**
     * Return the absolute value of the specified value.
     * @return the absolute value of <i>value</i>
     */
    public static int abs(int value) {
        return (value > 0) ? value : -value;
    }    

    /**
     * Bound an angle to be between the range of 0 and the maximum
     * value for the unit.
     * <pre> 
     *     JCNumberUtil.boundAngle(JCNumberUtil.RADIANS, JCNumberUtil.M_2PI);
     *     returns the value 0
     *     JCNumberUtil.boundAngle(JCNumberUtil.RADIANS, JCNumberUtil.M_PI_2 * -1);
     *     returns the value (2pi - pi/2)
     * </pre>
     * @param unit The unit that the <i>value</i> represents.
     * @param value The value to bound.
     */
    public static double boundAngle(int unit, double value) {
        double d;
        boolean negative = value < 0;

        switch (unit) {
            case GRADS:
                d = 400;
                break;
            case DEGREES:
                d = 360;
                break;
            case RADIANS:
            default:
                d = M_2PI;
        }

        value = Math.abs(value) % d;
        if (negative && value != 0) {
            value = d - value;
        }

        return value;
    }

    /**
     * Given an input color, return a new color that is a brighter 
     * version of it.
     */
    public static Color brighter(Color color) {
        if (color.equals(Color.white)) {
            return WHITE_BRIGHTER;
        }
        if (color.equals(Color.black)) {
            return BLACK_BRIGHTER;
        }

        int r = color.getRed();
        r += (int)((255 - r) * FACTOR);
        int b = color.getBlue();
        b += (int)((255 - b) * FACTOR);
        int g = color.getGreen();
        g += (int)((255 - g) * FACTOR);
        return new Color(Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }

    /**
     * Return the number that reflects the maximum absolute number that a
     * number may be rounded off by this is 1/2 the value at the specified 
     * precision with an additional 1/2 for numerical fudging.
     *
     * @param precision Precision to calculate for.
     */
    public static double calcError(int precision) {
        return (0.5 * pow10(-precision - 1));
    }

    public static double clamp (double value, double min, double max) {
        return (value > max) ? max : (value < min) ? min : value;
    }

    public static int clamp (int value, int min, int max) {
        return (value > max) ? max : (value < min) ? min : value;
    }    

    public static long clamp (long value, long min, long max) {
        return (value > max) ? max : (value < min) ? min : value;
    }    

    /**
     * Returns true if two colors are near each other, i.e. none of their
     * red, green and blue components differ by more than 15.
     */
    public static boolean colorsNear(Color c1, Color c2) {
        if (c1 == null || c2 == null) {
            return false;
        }

        if (Math.abs(c1.getRed() - c2.getRed()) > 15 ||
            Math.abs(c1.getGreen() - c2.getGreen()) > 15 ||
            Math.abs(c1.getBlue() - c2.getBlue()) > 15) {
            return false;
        }

        return true;
    }

    /**
     * Convert the angle value, <i>value</i> of the unit <i>unitFrom</i> to
     * the unit <i>unitTo</i> value.
     *
     * @param unitFrom The unit that the <i>value</i> represents.
     * @param unitTo The unit that the function should convert to.
     * @param value The value to convert
     */
    public static double convertAngle(int unitFrom, int unitTo,
            double value) {
        switch (unitTo) {
            case GRADS:
                switch (unitFrom) {
                    case DEGREES:
                        value /= .9D;
                        break;
                    case RADIANS:
                        value = (value * 200) / M_PI;
                        break;
                }
                break;
            case DEGREES:
                switch (unitFrom) {
                    case GRADS:
                        value *= .9D;
                        break;
                    case RADIANS:
                        value = (value * 180) / M_PI;
                        break;
                }
                break;
            case RADIANS:
            default:
                switch (unitFrom) {
                    case GRADS:
                        value = (value * M_PI) / 200;
                        break;
                    case DEGREES:
                        value = (value * M_PI) / 180;
                        break;
                }
                break;
        }
        return value;
    }

    /**
     * Convert a string from SN notation. If str has an 'e' or 'E' in
     * it then users get a number formatted in scientific notation, which 
     * we almost never want.
     */
    public static String convertFromSN(String str) {
        int decPos = str.indexOf('e');
        if (decPos < 0) {
            decPos = str.indexOf('E');
        }

        if (decPos < 0) {
            return str;
        }

        /* okay, one of them is there, read the right numbers after
         * it.
         */
        int exponent = 0;
        if ((decPos + 1) < str.length()) {
            String aStr = str.substring(decPos+1);
            if (aStr.charAt(0) == '+') {
                exponent = (aStr.length() > 1) ?
                Integer.valueOf(aStr.substring(1)).intValue() :
                0;
            } else {
                exponent = Integer.valueOf(aStr).intValue();
            }
        }

        // get the substring that precedes the 'e' or 'E'
        String prefix = str.substring(0, decPos);

        if (exponent == 0) {
            /* means that e-0 or e+0 was used, we just strip it off it's
             * inconsequential
             */
            return prefix;
        }

        StringBuffer buf = new StringBuffer();
        char current = prefix.charAt(0);
        switch (current) {
            case '-':
                buf.append('-');
            case '+':
                prefix = prefix.substring(1);
        }

        int i;
        if (exponent < 0) {
            buf.append("0.");
            for (i = -1; i > exponent; i--) {
                buf.append('0');
            }
            buf.append(prefix.charAt(0));
            for (i = 2; i < prefix.length(); i++) {
                buf.append(prefix.charAt(i));
            }
        } else {
            buf.append(prefix.charAt(0));
            for (i = 0; i < exponent; i++) {
                if ((i + 2) < prefix.length()) {
                    buf.append(prefix.charAt(2+i));
                } else {
                    buf.append('0');
                }
            }
            if ((i + 2) < prefix.length()) {
                buf.append(getDecimalPointChar());
                for (; (i + 2) < prefix.length(); i++) {                
                    buf.append(prefix.charAt(2+i));
                }
            }
        }

        return new String(buf);
    }

    public static int countInString(String search, String subject) {
        int last = 0, count = 0;
        boolean found = false;

        while ((last = subject.indexOf(search, last)) >= 0) {
            last++;
            count++;
        }
        return count;
    }

    /**
     * Given an input color, return a new color that is a darker 
     * version of it.
     */
    public static Color darker(Color color) {
        if (color.equals(Color.white)) {
            return WHITE_DARKER;
        }
        if (color.equals(Color.black)) {
            return BLACK_DARKER;
        }

        return color.darker();
    }


    /**
     * Convert an angle measured in degrees to one measured in radians.
     * @param degrees Degrees to convert
     */
    public static final double degToRad(double degrees) {
        return degrees * (M_PI/180.0);
    }

    /**
     * Determines the minimum distance from a point to a "trap" region.
     *
     *  If the point is inside the region, the distance is 0, otherwise
     *  you get the distance from the nearest side truncated to an integer.
     *      
     *  Returns the distance of [x,y] from the trap region defined
     *  by [x1,y1] [x2,y2] and the line y = bound.
     */
    public static long distTrap(int x, int y, int bound, double x1, double x2, double y1, double y2) {

        double dist = 0.0;
        long y3 = 32000L,
            X = 0L,
            Y = 0L;

        if (x1 != x2) {
            /*
             * Calculate the y coordinate where the x value of the input
             * position would be on the xy polyline.
             */
            y3 = (long)( y1 + (x - x1) * ((y1-y2)/(x1-x2)) );
        }
        /*
         * Determine where the x value is...in the trap or not?
         */
        if( ( x1 <= x && x <= x2 ) || ( x2 <= x && x <= x1 ) ){
            /*
             *  the x value is inside the trap
             */
            X = XINSIDE;
        } else {
            /*
             *  the x value is by x1 give or take
             */
            if( ( x <= x1 && x1 <= x2 ) || ( x >= x1 && x1 >= x2 ) ) X = XBYX1;
            else X = XBYX2;
        }
        /*
         *  Determine where the y value is...in the trap or not?
         */
        if( ( y3 <= y && y <= bound ) || ( bound <= y && y <= y3 ) )
        {
            /*
             *  input y value is inside the trap
             */
            Y = YINSIDE;
        } else {
            if( ( y3 <= bound && bound <= y ) || ( y <= bound && bound <= y3 ) ){
                /*
                 *  input y value is by the origin of the trap
                 */
                Y = YBYORIGIN;
            } else {
                /*
                 *  input y value is by the top of the trap Y(xmin) -> y1
                 */
                Y = YBYTOP;
            }
        }
        /*
         *  OK now we know what case we are dealing with, do the math.
         */
        dist = 0;
        switch( (int)Y)
        {
            case YINSIDE:
                switch( (int)X){
                    /*
                     *  Do everything here where the input Y
                     *  value is irrelevant but the input X value
                     *  are relevant, Y inside the trap, X inicates
                     *  where the X point is.
                     */
                    case XINSIDE:
                        dist = 0;
                        break;
                    case XBYX1:
                        if( ( bound <= y && y <= y1 ) || ( y1 <= y && y <= bound ) )
                        {
                            /*
                             *  question point inside X range but outside
                             *  Y range
                             */
                            dist = Math.abs( x - (int)x1 );
                        } else {
                            /*
                             *   question point outside both ranges of trap.
                             */
                            dist = ( y - y1 ) * ( y - y1 ) + ( x - x1 )*( x - x1 );
                            dist = Math.sqrt( dist );
                        }
                        break;

                    case  XBYX2:
                        if( ( bound <= y && y <= y2 ) || ( y2 <= y && y <= bound ) )
                        {
                            /*
                             *  question point inside X range but outside
                             *  Y range
                             */
                            dist = (long)( Math.abs( x - (int)x2 ) );
                        } else {
                            /*
                             *   question point outside both ranges of trap.
                             */
                            dist = ( y - y2 ) * ( y - y2 ) + ( x - x2 )*( x - x2 );
                            dist = Math.sqrt( dist );
                        }
                        break;

                    default:
                        break;
                }
                break;
            case YBYTOP:
                switch( (int) X ){
                    /*
                     *  do everything here where y is outside the
                     *  range of the trap and the x point outside
                     *  this depends on the input X value.
                     */
                    case XINSIDE:
                        dist = Math.abs( y - (int)y3 );
                        break;
                    case XBYX1:
                        dist = ( y - y1 )*( y - y1 ) + ( x - x1 ) * ( x - x1 );
                        dist = (long)( Math.sqrt( dist ) );
                        break;
                    case XBYX2:
                        dist = ( y - y2 )*( y - y2 ) + ( x - x2 ) * ( x - x2 );
                        dist = (long)( Math.sqrt( dist ) );
                        break;
                    default:
                        break;
                }
                break;

            /*
             *  Start with the X point, since we are by the Y origin.
             */
            case YBYORIGIN:
                switch( (int)X ){
                    case XINSIDE:
                        dist = Math.abs( y - bound );
                        break;
                    case XBYX1:
                        dist = ( y - bound ) * ( y - bound ) + ( x - x1 ) * ( x - x1 );
                        dist = (long)( Math.sqrt( dist ));
                        break;
                    case XBYX2:
                        dist = ( y - bound )* ( y - bound ) + ( x - x2 ) * ( x - x2 );
                        dist = (long)( Math.sqrt( dist ));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return( (long)dist );
    }

    /**
     * Return the distance of value from the range [min, min + extent],
     * or 0 if it lies inside it.
     */
    public static int distance(int value, int min, int extent) {
        if (value < min) {
            return(min - value);
        } else if (value > (min + extent)) {
            return(value - (min + extent));
        }
        return 0;
    }

    /**
     * Return the integer distance between two points.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
        // distance between two points
        int dx = x2 - x1;
        int dy = y2 - y1; 
        return (int)Math.sqrt(dx*dx + dy*dy);
    }

    /**
     * Return the distance between two points.
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx*dx + dy*dy);
    }

    /**
     * Alternate distance function. Returns the distance between
     * the point x,y and the closest point on a rectangle.
     */
    public static int distance(int x, int y, Rectangle r) {
        int dx = distance(x, r.x, r.width);
        int dy = distance(y, r.y, r.height);

        int distsq = dx * dx + dy * dy; 
        if (distsq > 0) {
            return (int)Math.sqrt(distsq);
        }
        return 0;
    }


    /**
     * Return the location of the decimal in the string. If the string
     * is null, return -1.
     */
    private static int findDecimal(String str) {
        if (str == null) {
            return -1;
        }
        return str.indexOf(getDecimalPointChar());
    }

    /**
     * Format the number properly with stated decimalPlaces for inclusion 
     * in a label.<p>
     * @param value number to be formatted
     * @param decimalPlaces number of places right of the decimal point, may be less than 0
     */
    public static String format(double value, int decimalPlaces) {
        double work;
        String str = null, theStr = null;
        int decimalPos, zer;
        StringBuffer buf = null;

        // first trim down the value to the proper precision
        work= precCorrect(decimalPlaces, value);
        str = String.valueOf(work);

        if (str.indexOf('e') != -1 || str.indexOf('E') != -1) {
            // scientific notation is returned as is
            return str;
        }

        decimalPos = findDecimal(str);
        if (decimalPlaces > 0) {
            if (decimalPos < 0) {
                // none. add it and decimalPlaces zeroes
                buf = new StringBuffer(str);
                buf.append(getDecimalPointChar());
                for (int i = 0; i < decimalPlaces; i++) {
                    buf.append('0');
                }
                return new String(buf);
            } else {
                int curSize = str.length() - decimalPos - 1;
                zer = curSize - decimalPlaces;

                if (zer < 0) {
                    /* gotta add zeros at the end */
                    buf = new StringBuffer(str);
                    for (int i = 0; i > zer; i--) {
                        buf.append('0');
                    }
                    return new String(buf);
                } else if (zer > 0) {
                    str = str.substring(0, str.length() - zer);
                } else {
                    // zer == 0, nothing to strip off or add to.
                }
                return str;
            }
        } else if (decimalPlaces < 0) {
            // replace the lowest digits left of the decimal point with zeros
            int i;
            i = (decimalPos < 0) ? str.length() : decimalPos;
            i += decimalPlaces;
            if (i < 0) {
                return new String("0");
            }

            // get substring, then add zeroes on
            buf = new StringBuffer(str.substring(0,i));
            int j;
            for (j = 0; j < -decimalPlaces; j++) {
                buf.append('0');
            }
            theStr = new String(buf);
            return theStr;
        } else {
            // decimalPlaces == 0. This is equivalent in some ways to making it into
            // integer format.
            if (decimalPos >= 0) {
                // get substring
                return str.substring(0, decimalPos);
            }
        }

        return str;
    }

    /**
     * Widen the given dimension to make room for text drawn in the given
     * font if the font is italic.
     * @param font The font the text is drawn with.
     * @param dim The dimension whose width is widened.
     */
    public static void fudgeItalicLabel(Font font, Dimension dim) {
        int style = font.getStyle();
        if ((style & Font.ITALIC) > 0) {
            int size = font.getSize();
            dim.width += Math.max(1, size/6);
        }
    }

    /**
     * Return the correct decimal point value for this runtime environment.
     * With other countries there is data that indicates these are '.', 
     * ',', and other funky values.
     */
    public static char getDecimalPointChar() {
        if (DECIMAL != 0x00) {
            return DECIMAL;
        }

        // take the separator from the string form of a double
        return (DECIMAL = (new Double(5.5)).toString().charAt(1));
    }

    /**
     * Ceiling function that computes the smallest integer >= value.
     */
    public static int iceil(double value) {
        if (value < 0) {
            return (- ifloor(-value));
        }
        return (int) Math.ceil(value);
    }

    /**
     * Floor function that computes the largest integer <= value.
     */
    public static int ifloor(double value) {
        if (value == Double.NEGATIVE_INFINITY) {
            return 0;
        }

        if (value < 0) {
            return (- iceil(-value));
        }
        return (int)value;
    }

    /**
     * Return the log 10 of value, rounded to one decimal place and
     * truncated to an integer.
     */
    public static int intLog10(double value) {
        return (int) precCorrect(1, log10(value));
    }

    /**
     * Format the number properly with stated decimalPlaces for inclusion in
     * a label. If the result is in Scientific Notation it is converted
     * back to plain notation.<p>
     *
     * @param value number to be formatted
     * @param decimalPlaces number of places right of the decimal point, may be less than 0
     */
    public static String internalFormat(double value, int decimalPlaces) {
        String str = format(value, decimalPlaces);

        if (str.indexOf('e') != -1 || str.indexOf('E') != -1) {
            str = convertFromSN(str);
            if (decimalPlaces > 0) {
                int decPos = findDecimal(str);
                StringBuffer buf = new StringBuffer(str);
                if (decPos < 0) {
                    decPos = str.length();
                    buf.append(getDecimalPointChar());
                }
                while (buf.length() - decPos - 1 < decimalPlaces) {
                    buf.append('0');
                }
                buf.setLength(decPos + 1 + decimalPlaces);
                str = new String(buf);
            }
            return str;
        }
        return str;
    }

    /**
     * Test if the string is HTML formatted. 
     */
    public static boolean isHTML(String str) {
        if (str == null) {
            return false;
        }

        return str.startsWith("<html>");
    }

    // locate X: bit 1 is set if x is above x1, bit 0 if x is below x0
    public static int locateX(double x, double x0, double x1) {
        return (((x > x1 ? 1 : 0)<<1) | (x < x0 ? 1 : 0));
    }

    public static int locateXY(double xv, double yv,
            double xmin, double xmax,
            double ymin, double ymax) {

        return (locateY(yv, ymin, ymax) | (locateX(xv, xmin, xmax)));
    }

    // locate Y: bit 3 is set if y is above y1, bit 2 if y is below y0

    public static int locateY(double y, double y0, double y1) {
        return ((((y > y1) ? 1 : 0) << 3) | (((y < y0) ? 1 : 0) << 2));
    }


    /**
     * Log base 10 function.
     */
    public static double log10(double d) {
        double ln = Math.log(d);
        return ln / LOG_TEN_BASE_E;
    }

    /**
     * Return 10 to the power of ndigits, formatted with -ndigits
     * decimal places.
     * @param ndigits the number of digits of precision.
     * @return the formatted string.
     */
    public static String logFormat(int ndigits) {
        double d = pow10(ndigits);
        return format(d, -ndigits);
    }
    
    /**
     * Return the maximum value.
     */
    public static double max(double first, double second) {
        return ((first > second) ? first : second);
    }

    /**
     * Return the minimum value.
     */
    public static double min(double first, double second) {
        return ((first < second) ? first : second);
    }

    /**
     * Returns a recommended needed precision to avoid output of '0' that
     * is caused by round off. Most often this occurs when precision is too
     * low to display anything other than '0' to form a label. Values
     * that are zero or negative return 0.
     */
    public static int nicePrecision(double value) {
        int exponent;
        boolean downRound = false;

        if (value <= 0) {
            return 0;
        }

        exponent = (int)Math.floor(log10(value));
        double mantissa = value / (pow10(exponent));
        if (mantissa < 3) {
            downRound = true;
        }

        // do we need another digit in there or is this big enough.
        return (int)(-Math.floor(log10(value)) + (downRound ? 1 : 0));
    }

    /**
     * Translate a list of points into a Polygon. The first point is
     * absolute, each following point is an offset from the previous one.
     */
    public static Polygon pointsToPolygon (Point[] pnts){
        Polygon poly = new Polygon();
        for (int i = 0; i < pnts.length; i++) {
            if (i == 0) {
                poly.addPoint(pnts[i].x, pnts[i].y);
            } else {
                poly.addPoint(poly.xpoints[i - 1] + pnts[i].x,
                        poly.ypoints[i - 1] + pnts[i].y);
            }
        }

        return poly;
    }

    /**
     * Return the power of 10 corresponding to <i>exp</i>, taken from a
     * table for exponents between -12 and 12.
     * @param exp Exponent to return power of
     */
    public static double pow10(int exp) {
        int index = 12 + exp;

        if (index < 0 || index >= tens_val.length) {
            return Math.pow(10, exp);
        }

        return tens_val[index];
    }

    /**
     * Round value up to the given number of decimal places; negative
     * decimalPlaces round left of the decimal point.
     */
    public static double precCeil(int decimalPlaces, double value) {
        char[] buf;
        int i, j;
        double original, work = value;

        if (work < 0) {
            work = -precFloor(decimalPlaces, -work);
        } else if (decimalPlaces < 0) {
            // decimalPlaces < 0
            // i.e. -2 means hundreds, use powers of 10 differently.
            double base = pow10(-decimalPlaces);
            work = (base * Math.ceil(work/base));
        } else {
            // decimal places >= 0
            buf = internalFormat(work, decimalPlaces + 1).toCharArray();
            i = buf.length - 1;

            if (buf[i] != '0') {
                // last digit is not 0, gotta go through to fix things
                buf[i] = '0';
                for (i = i - 1; i >= 0; i--) {
                    if (buf[i] == getDecimalPointChar()) {
                        continue;
                    }
                    if (buf[i] == '9') {
                        // this one needs to be fixed, zero it and keep going
                        buf[i] = '0';
                        continue;
                    }

                    // if we get here then we've found one that can be incremented
                    buf[i]++;
                    break;
                }
                if (i < 0) {
                    // every digit carried over, prepend a 1
                    char[] tmp = buf;
                    buf = new char[tmp.length + 1];
                    j = tmp.length;
                    while (j > 0) {
                        buf[j] = tmp[j-1];
                        j--;
                    }
                    buf[0] = '1';
                }
            }
            original = work;
            work = Double.valueOf(new String(buf)).doubleValue();
            if (work < original) {
                work += pow10(-decimalPlaces);
            }
        }
        return work;
    }

    /**
     * Round value to the nearest number with the given number of decimal
     * places; negative decimalPlaces round left of the decimal point.
     */
    public static double precCorrect(int decimalPlaces, double value) {
        if (value == Double.NEGATIVE_INFINITY) {
            return 0;
        }

        if (decimalPlaces >= 0) {
            double base = pow10(decimalPlaces);
            return (Math.floor((value * base) + .5) / base);
        }

        double base = pow10(-decimalPlaces);
        return (Math.floor((value / base) + .5) * base);
    }

    /**
     * Round value down to the given number of decimal places; negative
     * decimalPlaces round left of the decimal point.
     */
    public static double precFloor(int decimalPlaces, double value) {
        StringBuffer buf;
        String s;
        double original,
            work = value;
        int i;

        /* formula for floor is -ceil(-value) */
        if (work < 0) {
            work = -precCeil(decimalPlaces, -work);
        } else if (decimalPlaces < 0) {
            /* decimalPlaces < 0
             * i.e. -2 means hundreds, use powers of 10 differently.
             */
            double base = pow10(-decimalPlaces);
            work = (base * Math.floor(work/base));
        } else {
            // decimal places >= 0
            // start by chopping value
            s = internalFormat(work, decimalPlaces + 1);
            i = s.length();

            if (i >= 1) {
                buf = new StringBuffer(s);
                buf.setCharAt(i - 1, '0');
                s = new String(buf);
            }
            original = work;
            work = Double.valueOf(s).doubleValue();
            if (work > original) {
                work -= pow10(-decimalPlaces);
            }
        }
        return work;
    }

    /**
     * Convert an angle measured in radians to one measured in degrees.
     * @param radians Radians to convert
     */
    public static final double radToDeg(double radians) {
        return radians * (180.0D/M_PI);
    }

    /**
     * Return the number of significant decimal places of value, or,
     * if it has none, the negated number of trailing zeros of its
     * integral part.
     */
    public static int tickBasedPrecision(double value) {

        if (value <= 0) {
            return 0;
        }

        String str = convertFromSN(new Double(value).toString());
        int decPos = str.indexOf('.');
        if (decPos >= 0) {
            int digits = str.length() - decPos - 1;
            // scan backwards to strip off any trailing 0's
            for (int i = str.length() - 1; i > decPos; i--) {
                if (str.charAt(i) == '0') {
                    digits--;
                } else {
                    break;
                }
            }

            if (digits > 0) {
                return digits;
            }

            // no significant digits after the decimal point (i.e. 10000.00)
        } else {
            decPos = str.length();
        }

        // now we know we have an integral value, scan backwards from
        // the decimal to find the # of zeros
        int numZeros = 0;
        for (int i = decPos - 1; i >= 0; i--) {
            if (str.charAt(i) == '0') {
                numZeros++;
            } else {
                break;
            }
        }
        return -numZeros;
    }

    /**
     * Print the current stack trace to System.out.
     */
    public static void trace() {
        try {
            throw new ArrayIndexOutOfBoundsException("");
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

    /**
     * Validate the symbolic ID of a unit.
     * @param id Symbolic ID of unit to check
     * @see #DEGREES
     * @see #RADIANS
     * @see #GRADS
     */
    public static boolean validUnit(int id) {
        if (id == DEGREES || id == RADIANS || id == GRADS) {
            return true;
        }
        return false;
    }
   
}
