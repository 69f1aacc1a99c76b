package com.klg.jclass.chart3d.data;

import com.klg.jclass.chart3d.Chart3dDataModel;
import com.klg.jclass.chart3d.Chart3dGridDataModel;
import com.klg.jclass.chart3d.HoleValueChart3dDataModel;
import com.klg.jclass.util.JCNumberUtil;

import java.awt.geom.RectangularShape;
import java.util.Arrays;

import javax.swing.SwingConstants;
import javax.vecmath.Vector3d;

/**
 * Utility for providing misc. functionality for data sources.
 */
public class JCData3dUtil
	implements SwingConstants
{

	/**
	 * Interpolation codes for the sampling helpers. createSampleData treats any value other than
	 * DATA_INTERPOLATE_CUBIC as linear.
	 */
	public static final int DATA_INTERPOLATE_LINEAR = 0;
	public static final int DATA_INTERPOLATE_CUBIC = 1;


	/**
	 * Creates a copy of the specified grid model.
	 */
	public static Chart3dGridDataModel createDataCopy (
		Chart3dGridDataModel source
	) {
		Base3dGridDataSource dest;
		// The source arrays are wrapped in a Base3dGridDataSource so that its clone can stand in
		// as a model with the same grid sizes.
		dest = new Base3dGridDataSource (null, source.getXGrid(), source.getYGrid(), source.getZValues());
		return (Chart3dGridDataModel)dest.clone();
	}

	/**
	 * Copy one data set to another.
	 */
	public static void dataCopy(Chart3dGridDataModel source, Chart3dGridDataModel dest) {
		// A null grid gives a size of 0 here, so the grid copies are then empty.
		int x = getSizeX(source);
		int y = getSizeY(source);

		double[] xGrid = source.getXGrid();
		double[] xCopy = dest.getXGrid();
		double[] yGrid = source.getYGrid();
		double[] yCopy = dest.getYGrid();
		double[][] zValues = source.getZValues();
		double[][] zCopy = dest.getZValues();

		System.arraycopy(xGrid, 0, xCopy, 0, x);
		System.arraycopy(yGrid, 0, yCopy, 0, y);
		for (int each = 0; each < zValues.length; each++) {
			int len = zValues[each].length;
			zCopy[each] = new double[len];
			System.arraycopy(zValues[each], 0, zCopy[each], 0, len);
		}
	}

	/**
	 * Copies the grid axis data, computes and creates a data model with the
	 * same x & y axis values but with z computed based on shading criteria.
	 *
	 * @param source    The data source to use for obtaining data and grid values.
	 * @param sweep     Direction towards the light source (shade). In degrees.
	 * @param rise      Location of the light source to control tilt. In degrees.
	 * @param intensity Intensity of the shade, as a percentage. (0 to 1)
	 * @param noise     Ambient light level added to every shaded value. (0 to 1)
	 *
	 * @return Shaded data model.
	 */
	public static Chart3dGridDataModel createShadedDataModel (
		Chart3dGridDataModel source,
		double sweep,
		double rise,
		double intensity,
		double noise
	) {
		Chart3dGridDataModel dest = null;
		// A Base3dGridDataSource is cloned directly so dest keeps the source's own type. Other
		// models go through createDataCopy. Every z value in dest is overwritten afterwards.
		if (source instanceof Base3dGridDataSource) {
			Object clone = ((Base3dGridDataSource)source).clone();
			dest = (Chart3dGridDataModel)clone;
		} else {
			dest = createDataCopy(source);
		}
		createShadedDataModel(source, dest, sweep, rise, intensity, noise);
		return dest;
	}

	/**
	 * Computes the z values for the specified data model based on shading
	 * criteria.
	 *
	 * @param source    The data source to use for obtaining data and grid values.
	 * @param dest      Data model whose z values receive the shading.
	 * @param sweep     Direction towards the light source (shade). In degrees.
	 * @param rise      Location of the light source to control tilt. In degrees.
	 * @param intensity Intensity of the shade, as a percentage. (0 to 1)
	 * @param noise     Ambient light level added to every shaded value. (0 to 1)
	 */
	public static void createShadedDataModel (
		Chart3dGridDataModel source,
		Chart3dGridDataModel dest,
		double sweep,
		double rise,
		double intensity,
		double noise
	) {
		// Each point's slope needs one neighbour along x and one along y, and the step arrays
		// below have size - 1 entries. A null grid counts as size 0 and is rejected here.
		if (getSizeX(source) < 2 || getSizeY(source) < 2) {
			throw new IllegalArgumentException("Grid size must be atleast 2x2 to construct a shaded model.");
		}

		// Rise is the elevation above the xy plane and sweep turns from the y axis toward x. With
		// sweep 90 and rise 0 the light is (1, 0, 0). With rise 90 it is (0, 0, 1), straight
		// overhead. The vector always has unit length, because cos²(rise) + sin²(rise) = 1.
		rise = Math.toRadians(rise);
		sweep = Math.toRadians(sweep);
		// Clamping keeps the result in [0, intensity]. The shade is noise + (1 - noise) * cos, and
		// cos is in (0, 1], so it is at most 1 before scaling.
		intensity = JCNumberUtil.clamp(intensity, 0.0, 1.0);
		noise		= JCNumberUtil.clamp(noise   , 0.0, 1.0);

		int xSize = getSizeX(source);
		int ySize = getSizeY(source);
		double sxy = Math.cos(rise);								// Scaling vector.
		double sz  = Math.sin(rise);
		double sy  = sxy * Math.cos(sweep);
		double sx  = sxy * Math.sin(sweep);
		double shaded;															// Surface shade.
		double noiseInv	 = 1 - noise;							// Complement of the ambient level.
		// Holes are detected with the source marker but written with the dest marker, so the two
		// models may use different hole values.
		double srcHoleValue = getHoleValue(source); // Source missing data value
		double destHoleValue = getHoleValue(dest);  // Dest missing data value (HoleValue property).

		// xStep[k] is the spacing between grid values k and k + 1.
		double[] xStep = new double[xSize - 1];			// Differential of x/y axes values.
		double[] yStep = new double[ySize - 1];

		Vector3d lightNormal = new Vector3d(sx, sy, sz);
		Vector3d surfaceNormal = new Vector3d();


		double[] sourceXGrid = source.getXGrid();
		for (int each = 0; each < (xSize - 1); each++) {
			xStep[each] = sourceXGrid[each + 1] - sourceXGrid[each];
		}

		double[] sourceYGrid = source.getYGrid();
		for (int each = 0; each < (ySize - 1); each++) {
			yStep[each] = sourceYGrid[each + 1] - sourceYGrid[each];
		}

		double[][] zSource = source.getZValues();
		double[][] zDest   = dest.getZValues();


		int i1;  // Used for keeping track of indices.
		int i2;
		int j1;
		int j2;
		double dzx, dzy;

		for (int i = 0; i < xSize; i++) {
			// Forward difference, except at the last column, which pairs with the column before it
			// so both indices stay in range. With xSize 4, i = 3 uses the pair (2, 3).
			if (i < xSize - 1) {
				i1 = i;
				i2 = i + 1;
			} else {
				i1 = i - 1;
				i2 = i;
			}

			for (int j = 0; j < ySize; j++) {
				if (j < ySize - 1) {
					j1 = j;
					j2 = j + 1;
				} else {
					j1 = j - 1;
					j2 = j;
				}

				// Yields the hole value for missing data.
				dzy = (zSource[i] [j1] != srcHoleValue && zSource[i] [j2] != srcHoleValue)
							? zSource[i][j2] - zSource[i][j1]
							: srcHoleValue;
				dzx = (zSource[i1][j ] != srcHoleValue && zSource[i2] [j] != srcHoleValue)
							? zSource[i2][j] - zSource[i1][j]
							: srcHoleValue;

				// If dz (y or x) is missing.
				if ((dzx == srcHoleValue) || (dzy == srcHoleValue)) {
					// If either neighbour used for a slope is a hole, this point becomes a hole in
					// dest.
					zDest[i][j] = destHoleValue;
					continue;
				}

				// Noise is the ambient base level. At noise 1 no normal is computed, and every
				// non-hole point gets exactly intensity.
				shaded = noise;
				if (noise < 1) {
					// This is the cross product of the tangents (xStep, 0, dzx) and (0, yStep,
					// dzy). Its z component is positive for increasing grids, so the normal points
					// up.
					surfaceNormal.set(-yStep[j1] * dzx, -xStep[i1] * dzy, xStep[i1] * yStep[j1]);
					// Faces turned away from the light keep only the ambient level. Testing before
					// normalising also means a zero-length normal is never divided by its length.
					if (surfaceNormal.dot(lightNormal) > 0) {
						surfaceNormal.scale(1 / surfaceNormal.length());
						// Example: noise 0.2 and a cosine of 0.5 give 0.2 + 0.8 * 0.5 = 0.6, which
						// is then scaled by intensity.
						shaded += noiseInv * surfaceNormal.dot(lightNormal);
					}
				}

				// Adjust the overall intensity of the shade and set the resulting z value.
				shaded *= intensity;
				// Dest now holds shade levels, not heights.
				zDest[i][j] = shaded;
			}
		}
	}

	/**
	 * Creates a smoothed data model based on the source model.
	 *
	 * @param source		Source model to smooth.
	 * @param centreWeight Weight at the center of smoothed data model.
	 *
	 * @return Smoothed data model.
	 */
	public static Chart3dGridDataModel createSmoothedDataModel(
		Chart3dGridDataModel source,
		double centreWeight
	) {
		// Attempt to clone the type.
		Chart3dGridDataModel dest = null;
		// Same cloning rule as for the shaded model.
		if (source instanceof Base3dGridDataSource) {
			Object clone = ((Base3dGridDataSource)source).clone();
			dest = (Chart3dGridDataModel)clone;
		} else {
			dest = createDataCopy(source);
		}
		createSmoothedDataModel(source, dest, centreWeight);
		return dest;
	}

	/**
	 * Computes grid z values based on the smoothed source data.
	 *
	 * @param source		Source model to smooth.
	 * @param dest			Model to smooth into (has to be same dimensions as source).
	 * @param centreWeight Weight at the center of smoothed data model.
	 */
	public static void createSmoothedDataModel(
		Chart3dGridDataModel source,
		Chart3dGridDataModel dest,
		double centreWeight
	) {

		int xSize = getSizeX(source);
		int ySize = getSizeY(source);
		// Neighbour spacings are held in arrays of size - 1, so each axis needs at least two
		// values.
		if (xSize < 2 || ySize < 2) {
			throw new IllegalArgumentException("Grid size must be atleast 2x2 to construct a weighted average model.");
		}

		centreWeight = JCNumberUtil.clamp(centreWeight, 0.0, 1.0);
		// A weight of 1, after clamping, leaves no share for the neighbours, so the averaging pass
		// is skipped.
		if (centreWeight == 1) {
			dataCopy(source, dest);
			return;
		}

		double srcHoleValue = getHoleValue(source); // Missing data.
		double destHoleValue = getHoleValue(dest);

		double[] xGrid = source.getXGrid();
		double[] yGrid = source.getYGrid();

		// Squared grid spacings serve as neighbour distances.
		double[] dxSquared = new double[xSize - 1];
		double[] dySquared = new double[ySize - 1];
		double[] distance9 = new double[9];
		double[] zValue9	 = new double[9];

		double[][] zValues	 = source.getZValues();
		double[][] zSmoothed = dest.getZValues();

		for (int each = 0; each < xSize - 1; each++) {
			double dx = xGrid[each + 1] - xGrid[each];
			dxSquared[each] = dx * dx;
		}

		for (int each = 0; each < ySize - 1; each++) {
			double dy = yGrid[each + 1] - yGrid[each];
			dySquared[each] = dy * dy;
		}


		for (int i = 0; i < xSize; i++) {
			for (int j = 0; j < ySize; j++) {

				// If missing data then skip.
				if (zValues[i][j] == srcHoleValue) {
					// A hole at the centre stays a hole, marked with the dest hole value.
					zSmoothed[i][j] = destHoleValue;
					continue;
				}

				// Index 0 is the centre, 1/3/5/7 are the edge neighbours
				// and 2/4/6/8 the corner neighbours.
				// Slots without a neighbour keep the hole value so the average skips them.
				Arrays.fill(distance9, 0);
				Arrays.fill(zValue9, srcHoleValue);

				// If not at edge then fill contact array info.
				if (i > 0) {
					// Slot 7 is the i - 1 neighbour, 3 is i + 1, 5 is j - 1 and 1 is j + 1.
					distance9[7] = dxSquared[i - 1];
					zValue9	 [7] = zValues[i - 1][j];
				}

				if (i < xSize - 1) {
					distance9[3] = dxSquared[i];
					zValue9  [3] = zValues[i + 1][j];
				}

				if (j > 0) {
					distance9[5] = dySquared[j - 1];
					zValue9	 [5] = zValues[i][j - 1];
				}

				if (j < ySize - 1) {
					distance9[1] = dySquared[j];
					zValue9	 [1] = zValues[i][j + 1];
				}

				if (i < xSize - 1 && j < ySize - 1) {
					distance9[2] = distance9[1] + distance9[3];
					zValue9	 [2] = zValues[i + 1][j + 1];
				}

				if (i > 0 && j < ySize - 1) {
					distance9[8] = distance9[1] + distance9[7];
					zValue9	 [8] = zValues[i - 1][j + 1];
				}

				if (i < xSize - 1 && j > 0) {
					distance9[4] = distance9[5] + distance9[3];
					zValue9	 [4] = zValues[i + 1][j - 1];
				}

				if (i > 0 && j > 0) {
					distance9[6] = distance9[5] + distance9[7];
					zValue9	 [6] = zValues[i - 1][j - 1];
				}

				// The centre goes in slot 0 to match the centreIndex of 0 passed below. Neighbour
				// holes are passed through with srcHoleValue so the average can skip them.
				zValue9[0] = zValues[i][j];
				zSmoothed[i][j] = computeInverseWeightedAverage(
					zValue9, distance9, centreWeight, 0, srcHoleValue);
			}
		}
	}

	/**
	 * Returns weighted mean.
	 *
	 * @param values Values used for computing weighted average.
	 * @param weights Weights for each value.
	 * @param centreIndex Index of the center value for getting
	 * center bias.
	 * @param centreWeight Weight percentage at the center (0 to 1).
	 * @param holeValue Missing data value.
	 *
	 * @return Weighted Average.
	 */
	public static double computeInverseWeightedAverage(
		double[] values,
		double[] weights,
		double centreWeight,
		int centreIndex,
		double holeValue
	) {
		// The centre adds centreWeight * value. Each other non-hole value v with weight w adds
		// (sum - w) * v * (1 - centreWeight) / ((n - 1) * sum), where sum and n cover the non-hole
		// neighbours, so smaller weights count more and the shares add up to 1 - centreWeight.
		// Example: values {10, 2, 4} and weights {0, 1, 3} with centre 0 and weight 0.5 give sum 4,
		// and 5 + 0.75 + 0.5 = 6.25.
		double sum = 0, weightedAverage = 0;
		double oneMinusCentreWeight = 1 - centreWeight;
		int count = 0;

		// Find sum of non-centered weights.
		for (int each = values.length - 1; each >= 0; each--) {
			if (each != centreIndex && values[each] != holeValue) {
				sum += weights[each];
				count++;
			}
		}

		// Without usable neighbours the centre value is kept.
		if (count == 0) {
			return values[centreIndex];
		}

		// pre-compute this constant. A single neighbour, or all weights zero, shares equally.
		double total = (count - 1) * sum;
		double constant = oneMinusCentreWeight / (total > 0 ? total : count);

		// Find average.
		for (int each = values.length - 1; each >= 0; each--) {
			if (each == centreIndex) {
				weightedAverage += centreWeight * values[centreIndex];
			} else if (values[each] != holeValue) {
				weightedAverage += (total > 0 ? sum - weights[each] : 1) * values[each] * constant;
			}
		}

		return weightedAverage;
	}

	/**
	 * Uses a binary search algorithm for finding the insertion point
	 * of the supplied value in a sorted array. Returns 1 if the value equals
	 * the first element, the last index if it equals the last element and
	 * -1 if the value lies outside the range of the array.
	 *
	 * @param value  The value to find the insertion index.
	 * @param values	The sorted array of values.
	 *
	 * @return The insertion index of the specified value, or -1.
	 */
	public static int findInsertionIndex(double value, double[] values) {

		// A value equal to the first element returns 1, so callers can always read the bracketing
		// pair index - 1 and index. Values below the range return -1. The array must be sorted
		// ascending and must not be empty.
		if (value <= values[0]) {
			if (value == values[0]) {
				return 1;
			} else {
				return -1;
			}
		}

		int max = values.length - 1;
		// Equal to the last element gives the pair (max - 1, max). Above the range gives -1.
		if (value >= values[max]) {
			// If the value is equal to the last value, then max is returned.
			if (value == values[max]) {
				return max;
			} else {
				return -1;
			}
		}

		// binarySearch gives an exact match index, or -(insertion point) - 1, which is converted
		// to the first greater element. For {0, 1, 2, 3}, 1.5 gives -3, which becomes 2, bracketed
		// by 1 and 2.
		int index = Arrays.binarySearch(values, value);
		if (index < 0) {
			index = -(index + 1);
		}
		return index;

	}


	/**
	 * Computes the insertion point of the supplied value for the specified array,
	 * returning -1 if no insertion point is found or if it is not below arraySize.
	 *
	 * @param value		The value to find the insertion point within the array.
	 * @param values		 The sorted array to use for insertion.
	 * @param arraySize The number of array elements in use.
	 *
	 * @return The insertion index of the value, or -1.
	 */
	public static int findInsertionIndex(double value, double[] values, int arraySize) {
		int index = findInsertionIndex(value, values);
		// Indices at or past arraySize are rejected, so only the filled part can be returned.
		if (index >= arraySize) {
			index = -1;
		}
		return index;
	}

	/**
	 * Creates linear interpolation spline coeficients using the specified array values.
	 *
	 * @param x		X values where in y[i] are value pairs.
	 * @param y		Y values f(x) for each x[i].
	 * @param a/b	Linear spline coefficients. f(x) = a + xb
	 * @param size Number of points to use.
	 *
	 * @see #evaluateLinearSpline
	 */
	public static void createLinearSplineCoefficients (
		double[] x, double[] y,
		double[] a, double[] b,
		int size
	) {
		// Segment i is a[i] + b[i] * (t - x[i]). Callers subtract x[i] first. Example: x {0, 2}
		// and y {1, 5} give a = 1 and b = 2, so the value at 1 is 3.
		for (int i = 0; i < size - 1; i++) {
			a[i] = y[i];
			b[i] = (y[i + 1] - y[i]) / (x[i + 1] - x[i]);
		}
	}

	/**
	 * Creates cubic spline coeficients using the specified arrays.
	 *
	 * @param x		X values where in y[i] are value pairs.
	 * @param y		Y values f(x) for each x[i].
	 * @param a/b/c/d	Arrays in which to store the computed coefficients.
	 * @param size 	Number of points to use. (e.g. size = x.length)
	 *
	 * @see #evaluateCubicSpline
	 */
	public static void createCubicSplineCoefficients (
		double[] x, double[] y,
		double[] a, double[] b,
		double[] c, double[] d,
		int size
	) {
		int i;
		double m, w, f;
		int count = size - 1;					// Index of the last point.

		// The end slopes come from quadratics through three points, so size must be at least 3.
		// Here b holds the slope at each point, and c and d start as scratch space. c[0] = 0 and
		// d[0] = 1 make the first row the fixed slope b[0].
		a[0] = y[0];
		b[0] = estimateInitialSlopeOfCurve(x[0], y[0], x[1], y[1], x[2], y[2]);
		c[0] = 0;
		d[0] = 1;
		b[count] = estimateInitialSlopeOfCurve(x[count], y[count], x[count - 1], y[count - 1], x[count - 2], y[count - 2]);

		for (i = 1; i <= count; i++) {
			a[i] = y[i];
			// c[i] is the interval width and d[i] is the secant slope over that interval.
			c[i] = x[i] - x[i - 1];
			d[i] = (y[i] - y[i - 1]) / c[i];
		}

		for (i = 1; i < count; i++) {
			// These are the slope equations for the interior points, giving a tridiagonal system.
			// The diagonal goes in d, and the right-hand side goes in b.
			b[i] = 3 * (c[i] * d[i + 1] + c[i + 1] * d[i]);
			d[i] = 2 * (c[i] + c[i + 1]);
		}

		for (i = 1; i < count; i++) {
			// Forward elimination. For i = 1 it moves the fixed end slope b[0] to the right-hand
			// side.
			m	 = -c[i + 1] / d[i - 1];
			d[i] = d[i] + m * c[i - 1];
			b[i] = b[i] + m * b[i - 1];
		}

		for (i = count - 1; i > 0; i--) {
			// Back substitution, starting from the fixed end slope b[count].
			b[i] = (b[i] - c[i] * b[i + 1]) / d[i];
		}

		// Slopes are turned into a per-segment cubic in the offset from x[i]. Each cubic matches y
		// and b at both ends: c = (3m - 2b[i] - b[i+1]) / w and d = f / w². Only entries below
		// count hold coefficients.
		for (i = 0; i < count; i++) {
			w = x[i + 1] - x[i];
			m = (y[i + 1] - y[i]) / w;
			f = b[i] + b[i + 1] - 2 * m;
			c[i] = (m - b[i] - f) / w;
			d[i] = f / (w * w);
		}
	}

	/**
	 * Uses the specified cubic spline pararemeters to compute the value at x.
	 *
	 * @param x Parameter for which to find the value f(x).
	 * @param a,b,c,d Coefficients for spline equation: f(x) = a + bx + cx^2 + dx^3.
	 *
	 * @return The value of f(x) applied to the cubic equation.
	 */
	public static double evaluateCubicSpline (
		double x, double a, double b, double c, double d
	) {
		// Horner form. x is the offset from the start of the segment.
		return a + x * (b + x * (c + x * d));
	}

	/**
	 * Uses the specified linear spline pararemeters to compute the value at x.
	 *
	 * @param x Parameter for which to find the value f(x).
	 * @param a,b Coefficients for spline equation: f(x) = a + bx.
	 *
	 * @return The value of f(x) applied to the linear equation.
	 */
	public static double evaluateLinearSpline (
		double x, double a, double b
	) {
		return a + b * x;
	}

	/**
	 * Estimates the slope at x0 of the quadratic passing through the three
	 * points (x0, y0), (x1, y1) and (x2, y2).
	 *
	 * @return Estimated slope at x0.
	 */
	public static double estimateInitialSlopeOfCurve(double x0, double y0, double x1, double y1, double x2, double y2) {
    // Example: (0, 0), (1, 1), (2, 4) on y = x² give 1 + 1 * (0 - 1) = 0, the true slope at 0.
    // Passing the points in reverse order gives the slope at the last point.
    double slope01 = (y1 - y0) / (x1 - x0);
    double slope12 = (y2 - y1) / (x2 - x1);
    double curvature = (slope12 - slope01) / (x2 - x0);
    return slope01 + curvature * (x0 - x1);
	}


	/**
	 * Uses the data window to linearly sample the source data. Returns a new
	 * model based on the specified source and the window.
	 *
	 * @param source			Input data to sample.
	 * @param dataWindow	The window to use to sample the data.
	 * @param xSampleSize Desired size of the sampled data x grid.
	 * @param ySampleSize Desired size of the sampled data y grid.
	 *
	 * @return Sampled data model.
	 *
	 * @see #createLinearSampledDataModel(Chart3dGridDataModel,double[],double[])
	 */
	public static Chart3dGridDataModel createLinearSampledDataModel(
		Chart3dGridDataModel source,
		RectangularShape dataWindow,
		int xSampleSize,
		int ySampleSize) {
		return createSampledDataModel(source, dataWindow, xSampleSize, ySampleSize, DATA_INTERPOLATE_LINEAR);
	}



	/**
	 * Uses the specified grid samples to linearly sample the source data. Returns a new
	 * model based on the specified source and the grid samples.
	 *
	 * @param source 		Source data to sample.
	 * @param xSamples		X values used to sample the data.
	 * @param ySamples		Y values used to sample the data.
	 *
	 * @return Sampled data model.
	 *
	 * @see #createLinearSampledDataModel(Chart3dGridDataModel, RectangularShape, int, int)
	 */
	public static Chart3dGridDataModel createLinearSampledDataModel(
		Chart3dGridDataModel source, double[] xSamples, double[] ySamples) {
		return createSampledDataModel(source, xSamples, ySamples, DATA_INTERPOLATE_LINEAR);
	}

	/**
	 * Uses the specified grid samples to cubic interpolate the source data. Returns a new
	 * model based on the specified source and the grid samples.
	 *
	 * @param source 		Source data to sample.
	 * @param xSamples		X values used to sample the data.
	 * @param ySamples		Y values used to sample the data.
	 *
	 * @return Sampled data model.
	 *
	 * @see #createLinearSampledDataModel(Chart3dGridDataModel, RectangularShape, int, int)
	 */
	public static Chart3dGridDataModel createCubicSampledDataModel(
		Chart3dGridDataModel source, double[] xSamples, double[] ySamples) {
		return createSampledDataModel(source, xSamples, ySamples, DATA_INTERPOLATE_CUBIC);
	}

	/**
	 * Uses the data window to cubically sample the source data. Returns a new
	 * model based on the specified source and the window.
	 *
	 * @param source		Source data to sample.
	 * @param window	 The window to use to sample the data.
	 * @param xSampleSize Desired size of the sampled data x grid.
	 * @param ySampleSize Desired size of the sampled data y grid.
	 *
	 * @return Sampled data model.
	 *
	 * @see #createLinearSampledDataModel(Chart3dGridDataModel, double[], double[])
	 */
	public static Chart3dGridDataModel createCubicSampledDataModel(Chart3dGridDataModel source, RectangularShape window, int xSampleSize, int ySampleSize) {
		return createSampledDataModel(source, window, xSampleSize, ySampleSize, DATA_INTERPOLATE_CUBIC);
	}

	/**
	 * Uses the data window to sample the source data. Returns a new
	 * model based on the specified source and the window.
	 *
	 * @param source		 Input data to sample.
	 * @param dataWindow	The window to use to sample the data.
	 * @param xSampleSize Desired size of the sampled data x grid.
	 * @param ySampleSize Desired size of the sampled data y grid.
	 * @param interpolationType	The interpolation type used, either DATA_INTERPOLATE_LINEAR or DATA_INTERPOLATE_CUBIC.
	 *
	 * @return Sampled data model.
	 */
	private static Chart3dGridDataModel createSampledDataModel(
		Chart3dGridDataModel source,
		RectangularShape dataWindow,
		int xSampleSize,
		int ySampleSize,
		int interpolationType
	) {

		// Find the min/max of the data prism and step sizes.
		double xMin = dataWindow.getMinX(); double xMax = dataWindow.getMaxX();
		double yMin = dataWindow.getMinY(); double yMax = dataWindow.getMaxY();

		// Both window edges are sampled exactly. A width of 10 with 5 samples gives a step of 2.5
		// and samples 0, 2.5, 5, 7.5, 10. Sizes below 2 are rejected by the overload called below.
		double xStep = (xMax - xMin) / (xSampleSize - 1);
		double yStep = (yMax - yMin) / (ySampleSize - 1);

		double[] xSamples = new double[xSampleSize];
		double[] ySamples = new double[ySampleSize];

		for (int each = 0; each < xSampleSize; each++) {
			xSamples[each] = xMin + each * xStep;
		}

		for (int each = 0; each < ySampleSize; each++) {
			ySamples[each] = yMin + each * yStep;
		}
		return createSampledDataModel(source, xSamples, ySamples, interpolationType);
	}

	/**
	 * Creates data based on the samples taken from the data source. The size
	 * of the data will be xSamples.length by ySamples.length.
	 *
	 * @param source		Input data to sample.
	 * @param xSamples	X values used to sample the data.
	 * @param ySamples	Y values used to sample the data.
	 * @param interpolationType	The algorithm to use for sampling. Either
	 * DATA_INTERPOLATE_LINEAR or DATA_INTERPOLATE_CUBIC.
	 *
	 * @return Sampled data model.
	 */
	private static Chart3dGridDataModel createSampledDataModel (
		Chart3dGridDataModel source,
		double[] xSamples, double[] ySamples,
		int interpolationType
	) {

		// Throw exceptions if sizes not sufficient for 2d array.
		if (getSizeX(source) < 2 || getSizeY(source) < 2) {
			throw new IllegalArgumentException("The source data must have atleast 2x2 data values to interpolate.");
		}

		if (xSamples.length < 2 || ySamples.length < 2) {
			throw new IllegalArgumentException("Sample size must be atleast 2x2 to create a sampled data model.");
		}

		double holeValue = getHoleValue(source); // Missing data value.

		// Re-interpolate in x.
		int type;
		// The first pass resamples x at every original y value. A two-value axis falls back to
		// linear, because a cubic needs three points.
		type = (getSizeX(source) == 2) ? DATA_INTERPOLATE_LINEAR : interpolationType;
		double[][] tempZValues = createSampleData(source.getXGrid(), source.getYGrid(), source.getZValues(), holeValue, false, xSamples, type);

		// Re-interpolate in y.
		type = (getSizeY(source) == 2) ? DATA_INTERPOLATE_LINEAR : interpolationType;
		// The second pass runs over the x samples, because the temporary array is indexed by them.
		double[][] zSamples  = createSampleData(xSamples, source.getYGrid(), tempZValues, holeValue, true,	ySamples, type);

		// Create a new data model based on the x and y sample sets and
		// set the hole value to be the same as the original model.
		Base3dGridDataSource dest = new Base3dGridDataSource(null, xSamples, ySamples, zSamples);
		// Sampled holes keep the source marker.
		dest.setHoleValue(holeValue);
		return dest;
	}



	/**
	 * Re-samples the data in either the X axis or the Y axis. The interpolation type is
	 * specified by the interpType parameter. Invert specifies that the data should be
	 * re-sampled in the Y axis. Otherwise, the supplied sample array is used to re-sample
	 * the x grid axis in the zValues array.<P>
	 *
	 * @param xGrid					The original x grid values.
	 * @param yGrid					The original y grid values.
	 * @param zValues					The original z values conforming to grid x and y arrays.
	 * @param holeValue				Value for missing data.
	 * @param invert									Flag used to re-sample in the y axis instead of the x axis.
	 * @param gridSamples			 Array of values used to sample the grid.
	 * @param interpType				 The algorithm code to use -  DATA_INTERPOLATE_LINEAR or DATA_INTERPOLATE_CUBIC.
	 *
	 * @return new 2d array of sampled values.
	 */
	private static double[][] createSampleData (
		double[] xGrid, double[] yGrid,
		double[][] zValues,
		double holeValue,
		boolean invert,
		double[] gridSamples,
		int interpType) {

		boolean useCubic = interpType == DATA_INTERPOLATE_CUBIC;

		int i = 0;
		int j = 0;

		int sampleSize = gridSamples.length;				// Size of the new sample.
		// nGrid is the axis being resampled, and mGrid is the axis kept unchanged.
		double[] nGrid = invert ? yGrid : xGrid;		// The grid used for re-sampling.
		double[] mGrid = invert ? xGrid : yGrid;		// The grid kept unchanged.

		double[] noHoleGridSamples = new double[nGrid.length]; // Grid values without "holes".
		double[] noHoleZSamples = new double[nGrid.length]; // z values that don't have "holes".
		double[] a = new double[nGrid.length];					// Cubic & linear spline coefficients.
		double[] b = new double[nGrid.length];
		double[] c = useCubic ? new double[nGrid.length] : null;
		double[] d = useCubic ? new double[nGrid.length] : null;
		double[][] zSamples;														// Sampled z values.

		int noHoleSampleSize;														// Count of noHoleSample values.

		int insertionIndex;													 // Index above the closest samples.
		double zSample							 = 0;

		if (invert) {
			// Output shape is [x][samples] when inverted, and [samples][y] otherwise.
			zSamples = new double[xGrid.length][sampleSize];
		} else {
			zSamples = new double[sampleSize][yGrid.length];
		}

		int nSize = nGrid.length;
		int mSize = mGrid.length;


		// Go through each "sample" array of z values.
		for (int m = 0; m < mSize; m++) {
			noHoleSampleSize = 0;

			if (invert) {
				i = m;
			} else {
				j = m;
			}

			// Find the non "holes" samples.
			for (int n = 0; n < nSize; n++) {

				// Restored because a previous column with only two usable points switched to
				// linear.
				useCubic = interpType == DATA_INTERPOLATE_CUBIC;

				if (invert) {
					j = n;
				} else {
					i = n;
				}

				zSample = zValues[i][j];

				if (zSample != holeValue) {
					// Non-hole points are packed at the front, and noHoleSampleSize counts them.
					noHoleGridSamples[noHoleSampleSize] = nGrid[n];
					noHoleZSamples[noHoleSampleSize]		= zSample;
					noHoleSampleSize++;
				}
			}

			// Need at least 3 points to cube spline and 2 points to line spline.
			if (noHoleSampleSize > 2 && useCubic) {
				createCubicSplineCoefficients(
					noHoleGridSamples, noHoleZSamples,
					a, b,
					c, d,
					noHoleSampleSize);
			} else if ((!useCubic && noHoleSampleSize >= 2) || noHoleSampleSize == 2) {
				// Exactly two usable points force linear even when cubic was requested.
				useCubic = false;
				createLinearSplineCoefficients(
					noHoleGridSamples, noHoleZSamples,
					a, b,
					noHoleSampleSize);
			}

			// Resample the zSample based on the points with no "holes".
			for (int n = 0; n < sampleSize; n++) {

				if (invert) {
					j = n;
				} else {
					i = n;
				}

				// Remap each z to a new sample based on the noHoleSamples.
				double sample = gridSamples[n];
				// The sample is first bracketed in the full grid, so a sample next to a hole
				// becomes a hole instead of being interpolated across the gap.
				insertionIndex = findInsertionIndex(sample, nGrid);

				if (insertionIndex < 0) {
					zSample = holeValue;
				} else {

					// If an existing point is missing data, then we have a hole.
					if (invert && (zValues[i][insertionIndex - 1] == holeValue || zValues[i][insertionIndex] == holeValue)) {
						zSample = holeValue;
					} else if (!invert && (zValues[insertionIndex - 1][j] == holeValue || zValues[insertionIndex][j] == holeValue)) {
						zSample = holeValue;
					} else {

						// Locate the sample among the points without holes.
						insertionIndex = findInsertionIndex(sample, Arrays.copyOf(noHoleGridSamples, noHoleSampleSize), noHoleSampleSize);

						// Missing data point.
						if (insertionIndex < 0) {
							zSample = holeValue;
						} else {

							// Evaluate the spline segment starting at the point below the sample.
							insertionIndex -= 1;
							// Coefficients are in local coordinates, so the offset from the
							// segment start is used.
							sample -= noHoleGridSamples[insertionIndex];

							if (useCubic) {
								zSample = evaluateCubicSpline(sample, a[insertionIndex], b[insertionIndex], c[insertionIndex], d[insertionIndex]);
							} else {
								zSample = evaluateLinearSpline(sample, a[insertionIndex], b[insertionIndex]);
							}

						}

					}

				}

				// Set the z value in the appropriate location.
				zSamples[i][j] = zSample;
			}
		}
		return zSamples;
	}




	/**
	 * Returns hole value if the model can support it through the HoleValueChart3dDataModel interface,
	 * otherwise returns Double.MAX_VALUE.<P>
	 *
	 * @param model
	 *
	 * @return Value used for missing data.
	 */
	public static double getHoleValue(Chart3dDataModel model) {
		// Models without hole support use Double.MAX_VALUE. Holes are compared with ==.
		double holeValue = Double.MAX_VALUE;
		if (model instanceof HoleValueChart3dDataModel) {
			holeValue = ((HoleValueChart3dDataModel)model).getHoleValue();
		}
		return holeValue;
	}

	/**
	 * Returns the length of the x grid used by the source data if it exists, otherwise, returns 0.<P>
	 *
	 * @return X grid size or 0.
	 */
	public static int getSizeX(Chart3dGridDataModel model) {
		// A null grid counts as 0, so the size checks reject it instead of dereferencing it.
		if (model.getXGrid() != null) {
			return model.getXGrid().length;
		} else {
			return 0;
		}
	}

	/**
	 * Returns the length of the y grid used by the source data if it exists, otherwise, returns 0.<P>
	 *
	 * @return Y grid size or 0.
	 */
	public static int getSizeY(Chart3dGridDataModel model) {
		if (model.getYGrid() != null) {
			return model.getYGrid().length;
		} else {
			return 0;
		}
	}

}
