package com.klg.jclass.page.util;

/**
 * The AffineTransform class represents a 2D affine transform, a transform
 * performed on a 2D coordinate system that preserves the "straightness" and
 * "parallelness" of lines. An affine transform can be represented as a
 * linear transformation followed by a translation transformation.
 *
 */
public class AffineTransform implements Cloneable {

    // Matrix values
    protected double m00, m01, m02;
    /**
     * This is a row-major 2x3 matrix. A point (x, y) maps to (m00*x + m01*y + m02, m10*x + m11*y +
     * m12), and the implied third row is 0 0 1.
     */
    protected double m10, m11, m12;

    /**
     * The transformation type for the identity transformation
     *
     * @see #getType
     */
    public static final int TYPE_IDENTITY = 0;

    /**
     * The transformation type for transforms that only perform scaling by a
     * uniform factor.
     *
     * @see #getType
     * @see #TYPE_GENERAL_SCALE
     */
    public static final int TYPE_UNIFORM_SCALE = 1;

    /**
     * The transformation type for transforms that only perform scaling that may
     * not be a uniform factor.
     *
     * @see #getType
     * @see #TYPE_UNIFORM_SCALE
     */
    public static final int TYPE_GENERAL_SCALE = 2;

    /**
     * The transformation type for transforms that only perform scaling. This
     * value is a combination (bitwise OR) of TYPE_UNIFORM_SCALE and
     * TYPE_GENERAL_SCALE.
     *
     * @see #getType
     * @see #TYPE_GENERAL_SCALE
     */
    public static final int TYPE_MASK_SCALE = TYPE_UNIFORM_SCALE
                                              | TYPE_GENERAL_SCALE;

    /**
     * The transformation type for transforms that rotate by 90, 180, 270, or
     * 360 degrees.
     *
     * @see #getType
     */
    public static final int TYPE_QUADRANT_ROTATION = 8;

    /**
     * The transformation type for transforms that rotate by an arbitrary angle.
     *
     * @see #getType
     * @see #TYPE_QUADRANT_ROTATION
     */
    public static final int TYPE_GENERAL_ROTATION = 16;

    /**
     * The mask for the rotation transformation types. This value is a
     * combination (bitwise OR) of TYPE_QUADRANT_ROTATION and
     * TYPE_GENERAL_ROTATION.
     *
     * @see #getType
     * @see #TYPE_QUADRANT_ROTATION
     * @see #TYPE_GENERAL_ROTATION
     */
    public static final int TYPE_MASK_ROTATION = TYPE_QUADRANT_ROTATION
                                                 | TYPE_GENERAL_ROTATION;

    /**
     * The transformation type for transforms that translate coordinate
     * locations. This transform will be combined (bitwise OR) with other
     * transformation types.
     *
     * @see #getType
     */
    public static final int TYPE_TRANSLATION = 64;

    /**
     * The transformation type for transforms that invert coordinate positions.
     * This transform will be combined (bitwise OR) with other transformation
     * types.
     *
     * @see #getType
     */
    public static final int TYPE_FLIP = 128;

    /**
     * The transformation type for all other transforms. This may be combined
     * (bitwise OR) with any other transformation type.
     *
     * @see #getType
     */
    public static final int TYPE_GENERAL_TRANSFORM = 512;

    /**
     * Bit set of the TYPE_ constants. Every six-value setTransform call recomputes it from the
     * entries; the no-argument constructor and setToIdentity set it directly.
     */
    protected int type;

    /**
     * Initializes a new AffineTransform object. This object represents the
     * identity transformation.
     */
    public AffineTransform() {
        m00 = 1;
        m01 = 0;
        m02 = 0;
        m10 = 0;
        m11 = 1;
        m12 = 0;
        type = TYPE_IDENTITY;
    }

    /**
     * Initializes a new AffineTransform object with the same transform
     * parameters as the provided AffineTransform object.
     *
     * @param t the AffineTransform object to use to initialize the parameter
     *          values for the transform.
     */
    public AffineTransform(AffineTransform t) {
        setTransform(t);
    }

    /**
     * Initializes an AffineTransform object with the provided transform
     * parameters.
     *
     * @param m00 the (0,0) element of the affine transform matrix.
     * @param m01 the (0,1) element of the affine transform matrix.
     * @param m02 the (0,2) element of the affine transform matrix.
     * @param m10 the (1,0) element of the affine transform matrix.
     * @param m11 the (1,1) element of the affine transform matrix.
     * @param m12 the (1,2) element of the affine transform matrix.
     */
    public AffineTransform(float m00, float m01, float m02, float m10,
                           float m11, float m12) {
        setTransform(m00, m01, m02, m10, m11, m12);
    }

    /**
     * Initializes an AffineTransform object with the provided transform
     * parameters.
     *
     * @param flatmatrix the affine transform matrix; this should have at least
     *          four values; if it has six values, the third and sixth are used
     *          as the (0,2) and (1,2) elements of the affine transform matrix.
     * @throws IllegalArgumentException if the matrix provided has less than
     *         four values
     */
    public AffineTransform(float[] flatmatrix) {
        // Fewer than four values cannot fill the 2x2 linear part.
        if (flatmatrix.length < 4) {
            throw new IllegalArgumentException(
                "invalid number of transform parameters");
        } else if (flatmatrix.length < 6) {
            // Four or five values fill only the linear part, and translation is zero. For example,
            // {2, 0, 0, 3} scales x by 2 and y by 3.
            setTransform(flatmatrix[0], flatmatrix[1], 0,
                flatmatrix[2], flatmatrix[3], 0);
        } else {
            // Entries past the sixth are ignored.
            setTransform(flatmatrix[0], flatmatrix[1], flatmatrix[2],
                flatmatrix[3], flatmatrix[4], flatmatrix[5]);
        }
    }

    /**
     * Initializes an AffineTransform object with the provided transform
     * parameters.
     *
     * @param m00 the (0,0) element of the affine transform matrix.
     * @param m01 the (0,1) element of the affine transform matrix.
     * @param m02 the (0,2) element of the affine transform matrix.
     * @param m10 the (1,0) element of the affine transform matrix.
     * @param m11 the (1,1) element of the affine transform matrix.
     * @param m12 the (1,2) element of the affine transform matrix.
     */
    public AffineTransform(double m00, double m01, double m02, double m10,
                           double m11, double m12) {
        setTransform(m00, m01, m02, m10, m11, m12);
    }

    /**
     * Initializes an AffineTransform object with the provided transform
     * parameters.
     *
     * @param flatmatrix the affine transform matrix; this should have at least
     *          four values; if it has six values, the third and sixth are used
     *          as the (0,2) and (1,2) elements of the affine transform matrix.
     * @throws IllegalArgumentException if the matrix provided has less than
     *         four values
     */
    public AffineTransform(double[] flatmatrix) {
        if (flatmatrix.length < 4) {
            throw new IllegalArgumentException(
                "invalid number of transform parameters");
        } else if (flatmatrix.length < 6) {
            // Same layout rules as the float array constructor; a five-value array still gets zero
            // translation.
            setTransform(flatmatrix[0], flatmatrix[1], 0,
                flatmatrix[2], flatmatrix[3], 0);
        } else {
            setTransform(flatmatrix[0], flatmatrix[1], flatmatrix[2],
                flatmatrix[3], flatmatrix[4], flatmatrix[5]);
        }
    }

    /**
     * Creates a copy of this object.
     *
     * @return a copy of this object.
     */
    public Object clone() {
        try {
            // Cannot throw, because the class implements Cloneable. The fields here are all
            // primitives, so the copy does not share them.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Concatenates the transform specified in the parameter to the transform
     * specified by this object, storing the results in this object. The
     * resulting transform is equivalent to performing the transformation
     * specified in the parameter first, followed by performing this
     * transformation.
     *
     * @param t the transform object to concatenate to this transform.
     */
    public void concatenate(AffineTransform t) {
        // Computes this x t, so t is applied to a point first. Example: this = translate(10, 0)
        // and t = scale(2, 2) give m00 = 2 and m02 = 10, so (1, 0) maps to (12, 0).
        setTransform(m00 * t.m00 + m01 * t.m10, m00 * t.m01 + m01 * t.m11,
                     m00 * t.m02 + m01 * t.m12 + m02,
                     m10 * t.m00 + m11 * t.m10, m10 * t.m01 + m11 * t.m11,
                     m10 * t.m02 + m11 * t.m12 + m12);
    }

    /**
     * Concatenates the transform specified in the parameter to the transform
     * specified by this object, storing the results in this object. The
     * resulting transform is equivalent to performing this transformation
     * first, followed by performing the transformation specified in the
     * parameter.
     *
     * @param t the transform object to concatenate to this transform.
     */
    public void preConcatenate(AffineTransform t) {
        // Computes t x this, so this is applied first. With the same translate(10, 0) and scale(2,
        // 2), m02 becomes 20 and (1, 0) maps to (22, 0).
        setTransform(t.m00 * m00 + t.m01 * m10, t.m00 * m01 + t.m01 * m11,
                     t.m00 * m02 + t.m01 * m12 + t.m02,
                     t.m10 * m00 + t.m11 * m10, t.m10 * m01 + t.m11 * m11,
                     t.m10 * m02 + t.m11 * m12 + t.m12);
    }

    /**
     * Compares two transformations for equality.
     *
     * @param o the transformation object to test for equality with this object
     *
     * @return true if the transformations are equal; false otherwise.
     */
    public boolean equals(Object o) {
        // Uses exact ==, so 0.0 equals -0.0, any NaN entry fails the test, and transforms that
        // differ only by rounding are unequal.
        if (o instanceof AffineTransform) {
            double[] matrix = ((AffineTransform)o).getMatrix();
            return (m00 == matrix[0] && m01 == matrix[1]
                    && m02 == matrix[2] && m10 == matrix[3]
                    && m11 == matrix[4] && m12 == matrix[5]);
        } else {
            return false;
        }
    }

    /**
     * Returns the determinant of the matrix representation of the transform.
     * The determinant is useful in checking whether the matrix is invertible;
     * a non-invertible matrix has a 0 determinant.
     *
     * @return the determinant of the transformation matrix.
     */
    public double getDeterminant() {
        // Only the 2x2 linear part counts; translation never affects the determinant.
        return m00 * m11 - m01 * m10;
    }

    /**
     * Returns the values from the current transform matrix.
     *
     * @return the transform matrix values.
     */
    public double[] getMatrix() {
        double[] matrix = new double[6];
        matrix[0] = m00;
        matrix[1] = m01;
        matrix[2] = m02;
        matrix[3] = m10;
        matrix[4] = m11;
        matrix[5] = m12;
        return matrix;
    }

    /**
     * Returns a horizontal scaling factor of the current transformation
     * parameters.
     *
     * @return the horizontal scaling factor specified in the current
     *         transformation matrix.
     */
    public double getScaleX() {
        return m00;
    }

    /**
     * Returns a vertical scaling factor of the current transformation
     * parameters.
     *
     * @return the vertical scaling factor specified in the current
     *         transformation matrix.
     */
    public double getScaleY() {
        return m11;
    }

    /**
     * Returns a horizontal shearing factor of the current transformation
     * parameters.
     *
     * @return the horizontal shear factor specified in the current
     *         transformation matrix.
     */
    public double getShearX() {
        return m01;
    }

    /**
     * Returns a vertical shearing factor of the current transformation
     * parameters.
     *
     * @return the vertical shear factor specified in the current
     *         transformation matrix.
     */
    public double getShearY() {
        return m10;
    }

    /**
     * Returns a horizontal translation factor of the current transformation
     * parameters.
     *
     * @return the horizontal translation factor specified in the current
     *         transformation matrix.
     */
    public double getTranslateX() {
        return m02;
    }

    /**
     * Returns a vertical translation factor of the current transformation
     * parameters.
     *
     * @return the vertical translation factor specified in the current
     *         transformation matrix.
     */
    public double getTranslateY() {
        return m12;
    }

    /**
     * Returns the transformation type of the current transformation matrix.
     *
     * @return the transform type.
     *
     * @see #TYPE_IDENTITY
     * @see #TYPE_QUADRANT_ROTATION
     * @see #TYPE_GENERAL_ROTATION
     * @see #TYPE_GENERAL_TRANSFORM
     * @see #TYPE_GENERAL_SCALE
     * @see #TYPE_UNIFORM_SCALE
     * @see #TYPE_FLIP
     * @see #TYPE_MASK_SCALE
     * @see #TYPE_MASK_ROTATION
     * @see #TYPE_TRANSLATION
     */
    public int getType() {
        return type;
    }

    /**
     * Checks whether the transform is the identity type.
     *
     * @return true if the transform is the identity type; false otherwise.
     */
    public boolean isIdentity() {
        // Reads the cached type rather than the matrix entries.
        if (type != TYPE_IDENTITY) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Applies a rotation transform to the current transform matrix.
     *
     * @param theta the angle of rotation in degrees.
     * @param x     the x location of the origin.
     * @param y     the y location of the origin.
     */
    public void rotate(double theta, double x, double y) {
        // The new rotation is applied to points before the existing transform, as with every
        // method here that calls concatenate.
        concatenate(getRotateInstance(theta, x, y));
    }

    /**
     * Applies a rotation transform to the current transform matrix.
     *
     * @param theta the angle of rotation in degrees.
     */
    public void rotate(double theta) {
        concatenate(getRotateInstance(theta));
    }

    /**
     * Applies a scaling transform to the current transform matrix.
     *
     * @param sx the horizontal scaling factor.
     * @param sy the vertical scaling factor.
     */
    public void scale(double sx, double sy) {
        concatenate(getScaleInstance(sx, sy));
    }

    /**
     * Applies a shearing transform to the current transform matrix.
     *
     * @param shx the horizontal shearing factor.
     * @param shy the vertical shearing factor.
     */
    public void shear(double shx, double shy) {
        concatenate(getShearInstance(shx, shy));
    }

    /**
     * Applies a translation transform to the current transform matrix.
     *
     * @param tx the horizontal translation factor.
     * @param ty the vertical translation factor.
     */
    public void translate(double tx, double ty) {
        concatenate(getTranslateInstance(tx, ty));
    }

    /**
     * Sets this transform to an identity transform (resets the transform matrix
     * entries).
     */
    public void setToIdentity() {
        m11 = 1;
        m00 = 1;
        m12 = 0;
        m02 = 0;
        m10 = 0;
        m01 = 0;
        type = TYPE_IDENTITY;
    }

    /**
     * Sets this transform to a rotation transform.
     *
     * @param theta the angle of rotation in degrees.
     * @param x     the x location of the origin.
     * @param y     the y location of the origin.
     */
    public void setToRotation(double theta, double x, double y) {
        setTransform(getRotateInstance(theta, x, y));
    }

    /**
     * Sets this transform to a rotation transform.
     *
     * @param theta the angle of rotation in degrees.
     */
    public void setToRotation(double theta) {
        setTransform(getRotateInstance(theta));
    }

    /**
     * Sets this transform to a scaling transform.
     *
     * @param sx the horizontal scaling factor.
     * @param sy the vertical scaling factor.
     */
    public void setToScale(double sx, double sy) {
        setTransform(getScaleInstance(sx, sy));
    }

    /**
     * Sets this transform to a shearing transform.
     *
     * @param shx the horizontal shearing factor.
     * @param shy the vertical shearing factor.
     */
    public void setToShear(double shx, double shy) {
        setTransform(getShearInstance(shx, shy));
    }

    /**
     * Sets this transform to a translation transform.
     *
     * @param tx the horizontal translation factor.
     * @param ty the vertical translation factor.
     */
    public void setToTranslation(double tx, double ty) {
        setTransform(getTranslateInstance(tx, ty));
    }

    /**
     * Sets this transform to a copy of the given transform.
     *
     * @param t the transform to copy.
     */
    public void setTransform(AffineTransform t) {
        double[] m = t.getMatrix();
        type = t.type;
        setTransform(m[0], m[1], m[2], m[3], m[4], m[5]);
    }

    /**
     * Sets the elements of the transform matrix and recomputes the
     * transformation type.
     *
     * @param m00 the (0,0) element of the affine transform matrix.
     * @param m01 the (0,1) element of the affine transform matrix.
     * @param m02 the (0,2) element of the affine transform matrix.
     * @param m10 the (1,0) element of the affine transform matrix.
     * @param m11 the (1,1) element of the affine transform matrix.
     * @param m12 the (1,2) element of the affine transform matrix.
     */
    public void setTransform(double m00, double m01, double m02, double m10,
                             double m11, double m12) {
        this.m00 = m00;
        this.m01 = m01;
        this.m02 = m02;
        this.m10 = m10;
        this.m11 = m11;
        this.m12 = m12;

        type = TYPE_IDENTITY;
        // Any nonzero translation entry sets the translation bit. The later |= steps keep it.
        if ((m02 != 0) || (m12 != 0)) {
            type = TYPE_TRANSLATION;
        }

        // Pure scale applies only when both translation entries are zero. A scale with translation
        // is classified by the branches further down.
        if ((m01 == 0) && (m02 == 0) && (m10 == 0) && (m12 == 0)) {
            // Equal diagonal entries other than 1 count as uniform scale, and that includes -1.
            if (m00 == m11) {
                if (m00 == 1) {
                    type = TYPE_IDENTITY;
                } else {
                    type = TYPE_UNIFORM_SCALE;
                }
            } else {
                type = TYPE_GENERAL_SCALE;
                // Diagonal entries of opposite sign mirror one axis, so the flip bit is added.
                if (((m00 < 0) && (m11 > 0))
                    || ((m00 > 0) && (m11 < 0))) {
                    type |= TYPE_FLIP;
                }
            }
            return;
        }

        // A singular matrix is treated as a general transform
        double determinant = getDeterminant();
        // A zero determinant means the linear part is singular. It is flagged general and
        // classification stops, keeping any translation bit.
        if (determinant == 0) {
            type |= TYPE_GENERAL_TRANSFORM;
            return;
        }

        if (((m11 == 0) && (m00 != 0)) || ((m00 == 0) && (m11 != 0))
            || ((m10 == 0) && (m10 != 0)) || ((m10 == 0) && (m01 != 0))) {
            type |= TYPE_GENERAL_TRANSFORM;
            return;
        }

        // Diagonal matrix with translation. Example: (2, 0, 5, 0, 3, 0) yields TYPE_TRANSLATION |
        // TYPE_GENERAL_SCALE = 66. If both diagonal entries are negative, the quadrant rotation
        // bit is added; a negative product adds the flip bit.
        if (((m00 != 0) && (m11 != 0) && (m01 == 0) && (m10 == 0))) {
            if ((m00 < 0) && (m11 < 0)) {
                type |= TYPE_QUADRANT_ROTATION;
            }
            if ((m00 * m11) < 0) {
                type |= TYPE_FLIP;
            }
            if (m00 != m11) {
                type |= TYPE_GENERAL_SCALE;
            } else if (m00 != 1) {
                type |= TYPE_UNIFORM_SCALE;
            }
            return;
        }
        // Anti-diagonal matrix, a quarter turn possibly with scale. A positive m01*m10 product
        // adds the flip bit.
        if ((m01 != 0) && (m10 != 0) && (m00 == 0) && (m11 == 0)) {
            type |= TYPE_QUADRANT_ROTATION;
            if ((m01 * m10) > 0) {
                type |= TYPE_FLIP;
            }
            if (m01 != m10) {
                type |= TYPE_GENERAL_SCALE;
            } else if (m01 != 1) {
                type |= TYPE_UNIFORM_SCALE;
            }
            return;
        }
        // The two rows are orthogonal, which is classed as rotation by any angle, possibly scaled.
        // Because the test uses exact ==, rounding in the entries can push a near-rotation to the
        // general case.
        if (((m00 * m10) == (-m01 * m11))) {
            type |= TYPE_GENERAL_ROTATION;
            if (m00 != m11) {
                type |= TYPE_GENERAL_SCALE;
            } else if (determinant != 1) {
                type |= TYPE_UNIFORM_SCALE;
            }
            return;
        }
        // The same-sign pairing is classed as rotation combined with a flip.
        if (((m00 * m10) == (m01 * m11))) {
            type |= TYPE_GENERAL_ROTATION;
            type |= TYPE_FLIP;
            if (m00 != m11) {
                type |= TYPE_GENERAL_SCALE;
            } else if (determinant != 1) {
                type |= TYPE_UNIFORM_SCALE;
            }
            return;
        }
        // Anything not matched above is general.
        type |= TYPE_GENERAL_TRANSFORM;
    }

    /**
     * Builds and returns a rotation transformation.
     *
     * @param theta the angle of rotation in degrees.
     * @param x     the x location of the origin.
     * @param y     the y location of the origin.
     */
    public static AffineTransform getRotateInstance(double theta, double x,
            double y) {
        // Angles are in degrees and converted to radians here. Multiples of 90 degrees do not give
        // exact zeros in double; cos of 90 degrees is about 6e-17.
        double c = Math.cos(theta / 180 * Math.PI);
        double s = Math.sin(theta / 180 * Math.PI);
        // The translation terms keep (x, y) fixed. Example: theta 180 about (1, 0) gives c = -1
        // and m02 = 2, so (1, 0) maps back to about (1, 0).
        return new AffineTransform(c, -s, x - x * c + y * s,
                                   s, c, y - x * s - y * c);
    }

    /**
     * Builds and returns a rotation transformation.
     *
     * @param theta the angle of rotation in degrees.
     */
    public static AffineTransform getRotateInstance(double theta) {
        double c = Math.cos(theta / 180 * Math.PI);
        double s = Math.sin(theta / 180 * Math.PI);
        return new AffineTransform(c, -s, 0, s, c, 0);
    }

    /**
     * Builds and returns a scaling transformation.
     *
     * @param sx the horizontal scaling factor.
     * @param sy the vertical scaling factor.
     */
    public static AffineTransform getScaleInstance(double sx, double sy) {
        return new AffineTransform(sx, 0, 0, 0, sy, 0);
    }

    /**
     * Builds and returns a shearing transformation.
     *
     * @param shx the horizontal shearing factor.
     * @param shy the vertical shearing factor.
     */
    public static AffineTransform getShearInstance(double shx, double shy) {
        // shx lands in m01, so x' = x + shx*y; shy lands in m10.
        return new AffineTransform(1, shx, 0, shy, 1, 0);
    }

    /**
     * Builds and returns a translation transformation.
     *
     * @param tx the horizontal translation factor.
     * @param ty the vertical translation factor.
     */
    public static AffineTransform getTranslateInstance(double tx, double ty) {
        return new AffineTransform(1, 0, tx, 0, 1, ty);
    }

    /**
     * Transforms an array of point coordinates by this transform, storing the
     * transformed coordinates in dstPts starting at dstOff.
     *
     * @param srcPts  the array of source point coordinates.
     * @param srcOff  the offset to the location of the first coordinate to be
     *                transformed in the source array.
     * @param dstPts  the array of destination point coordinates.
     * @param dstOff  the offset to the location of the first coordinate that
     *                stores the result of the transformation in the dstPts
     *                array.
     * @param numPts  the number of points to be transformed.
     */
    public void transform(double[] srcPts, int srcOff, double[] dstPts,
                          int dstOff, int numPts) {
        // Coordinates are interleaved x, y pairs. Each array needs 2*numPts entries past its
        // offset, and a numPts of zero or less writes nothing.
        for (int i=0; i<numPts; i++) {
            dstPts[dstOff++] = (m00 * srcPts[srcOff]
                                + m01 * srcPts[srcOff+1] + m02);
            dstPts[dstOff++] = (m10 * srcPts[srcOff]
                                + m11 * srcPts[srcOff+1] + m12);
            srcOff += 2;
        }
    }

    /**
     * Transforms an array of point coordinates by this transform, storing the
     * transformed coordinates in dstPts starting at dstOff.
     *
     * @param srcPts  the array of source point coordinates.
     * @param srcOff  the offset to the location of the first coordinate to be
     *                transformed in the source array.
     * @param dstPts  the array of destination point coordinates.
     * @param dstOff  the offset to the location of the first coordinate that
     *                stores the result of the transformation in the dstPts
     *                array.
     * @param numPts  the number of points to be transformed.
     */
    public void transform(float[] srcPts, int srcOff, double[] dstPts,
                          int dstOff, int numPts) {
        for (int i=0; i<numPts; i++) {
            dstPts[dstOff++] = m00 * srcPts[srcOff]
                               + m01 * srcPts[srcOff+1] + m02;
            dstPts[dstOff++] = m10 * srcPts[srcOff]
                                + m11 * srcPts[srcOff+1] + m12;
            srcOff += 2;
        }
    }

    /**
     * Transforms an array of point coordinates by this transform, storing the
     * transformed coordinates in dstPts starting at dstOff.
     *
     * @param srcPts  the array of source point coordinates.
     * @param srcOff  the offset to the location of the first coordinate to be
     *                transformed in the source array.
     * @param dstPts  the array of destination point coordinates.
     * @param dstOff  the offset to the location of the first coordinate that
     *                stores the result of the transformation in the dstPts
     *                array.
     * @param numPts  the number of points to be transformed.
     */
    public void transform(double[] srcPts, int srcOff, float[] dstPts,
                          int dstOff, int numPts) {
        for (int i=0; i<numPts; i++) {
            // Computed in double, then narrowed to float once per coordinate.
            dstPts[dstOff++] = (float)(m00 * srcPts[srcOff]
                                + m01 * srcPts[srcOff+1] + m02);
            dstPts[dstOff++] = (float)(m10 * srcPts[srcOff]
                                + m11 * srcPts[srcOff+1] + m12);
            srcOff += 2;
        }
    }

    /**
     * Transforms an array of point coordinates by this transform, storing the
     * transformed coordinates in dstPts starting at dstOff.
     *
     * @param srcPts  the array of source point coordinates.
     * @param srcOff  the offset to the location of the first coordinate to be
     *                transformed in the source array.
     * @param dstPts  the array of destination point coordinates.
     * @param dstOff  the offset to the location of the first coordinate that
     *                stores the result of the transformation in the dstPts
     *                array.
     * @param numPts  the number of points to be transformed.
     */
    public void transform(float[] srcPts, int srcOff, float[] dstPts,
                          int dstOff, int numPts) {
        for (int i=0; i<numPts; i++) {
            dstPts[dstOff++] = (float)(m00 * srcPts[srcOff]
                                + m01 * srcPts[srcOff+1] + m02);
            dstPts[dstOff++] = (float)(m10 * srcPts[srcOff]
                                + m11 * srcPts[srcOff+1] + m12);
            srcOff += 2;
        }
    }

}
