/*
 * Pairs each chart setting with its allowed numeric codes and their text names, kept as parallel
 * public arrays. For each setting X, X_values[i] is the code named by X_strings[i], so both arrays
 * of a pair must keep the same length and order; inserting into one and not the other shifts every
 * later name. The class holds only static data and no methods. Codes are not always ascending or
 * contiguous, so a lookup must match by position rather than use a code as an index.
 */
package com.klg.jclass.chart;

public class JCChartEnumMappings
{
	
	/**
	 * Position gives the pairing: "AREA" sits at position 2, so its code is 8, while "BAR" at
	 * position 4 maps to 9; codes 2 through 4 do not appear at all.
	 */
	public final static int [] chartType_values = 
	{	0,
		1,
		8,
		12,
		9,
		10,
		11,
		5,
		6,
		7
	};

	public final static String [] chartType_strings = 
	{	"PLOT" ,
		"SCATTER_PLOT" ,
		"AREA" ,
		"STACKING_AREA" ,
		"BAR" ,
		"STACKING_BAR" ,
		"PIE" ,
		"HILO" ,
		"HILO_OPEN_CLOSE" ,
		"CANDLE"
	};
		
	public final static int [] adjust_values = 
	{	0,
		1,
		2
	};

	public final static String [] adjust_strings = 
	{	"Left" ,
		"Center" ,
		"Right"
	};
		
	public final static int [] rotation_values = 
	{	0,
		1,
		2,
		3
	};

	public final static String [] rotation_strings = 
	{	"0" ,
		"90" ,
		"180" ,
		"270"
	};
		
	/**
	 * Holds the same actions and codes as eventAction below, with "None" prepended at -1, so
	 * position i here matches position i-1 there; for example, "Zoom" is 1 in both.
	 */
	public final static int [] trigger_values = 
	{	-1,
		0,
		1,
		2,
		3,
		4,
		5,
		6
	};

	public final static String [] trigger_strings = 
	{	"None" ,
		"Rotate" ,
		"Zoom" ,
		"Translate" ,
		"Edit" ,
		"Pick" ,
		"Depth" ,
		"Customize"
	};
		
	/**
	 * Codes are out of order: "Origin" is second but has code 5, and code 3 is absent, so a
	 * reverse lookup from code 2 must scan the array to find "Max" at position 3.
	 */
	public final static int [] placement_values = 
	{	0,
		5,
		1,
		2,
		4
	};

	public final static String [] placement_strings = 
	{	"Automatic" ,
		"Origin" ,
		"Min" ,
		"Max" ,
		"Value_Anchored"
	};
		
	public final static int [] annRotation_values = 
	{	0,
		1,
		2,
		3
	};

	public final static String [] annRotation_strings = 
	{	"None" ,
		"90" ,
		"180" ,
		"270"
	};
		
	public final static int [] annotationMethod_values = 
	{	0,
		1,
		2,
		3
	};

	public final static String [] annotationMethod_strings = 
	{	"Value" ,
		"Value_Labels" ,
		"Time_Labels" ,
		"Point_Labels"
	};
		
	/**
	 * Stored as longs because the larger units exceed the int range; each is a length in
	 * milliseconds, e.g. Weeks is 7 x 86400000 = 604800000, Months is taken as 31 days
	 * (2678400000) and Years as 365 days (31536000000).
	 */
	public final static long [] timeUnit_values = 
	{	1000L,
		60000L,
		3600000L,
		86400000L,
		604800000L,
		2678400000L,
		31536000000L
	};

	public final static String [] timeUnit_strings = 
	{	"Seconds" ,
		"Minutes" ,
		"Hours" ,
		"Days" ,
		"Weeks" ,
		"Months" ,
		"Years"
	};
		
	/**
	 * Zero takes code 3 though listed second, so Min and Max keep the same codes 1 and 2 as in
	 * placement above.
	 */
	public final static int [] originPlacement_values = 
	{	0,
		3,
		1,
		2
	};

	public final static String [] originPlacement_strings = 
	{	"Automatic" ,
		"Zero" ,
		"Min" ,
		"Max"
	};
		
	public final static int [] anchor_values = 
	{	17,
		16,
		18,
		1,
		2,
		33,
		32,
		34
	};

	public final static String [] anchor_strings = 
	{	"Northeast" ,
		"North" ,
		"Northwest" ,
		"East" ,
		"West" ,
		"Southeast" ,
		"South" ,
		"Southwest"
	};
		
	/**
	 * Filled by calling EventTrigger.adjustModifier during class initialization rather than with
	 * literals, so these codes depend on that method; the arguments run 0, 2, 1, 8, 4 in the order
	 * of the names below.
	 */
	public final static int [] eventMod_values = 
	{	EventTrigger.adjustModifier(0),
		EventTrigger.adjustModifier(2),
		EventTrigger.adjustModifier(1),
		EventTrigger.adjustModifier(8),
		EventTrigger.adjustModifier(4)
	};

	public final static String [] eventMod_strings = 
	{	"None" ,
		"Ctrl" ,
		"Shift" ,
		"Alt" ,
		"Meta"
	};
		
	public final static int [] eventAction_values = 
	{	0,
		1,
		2,
		3,
		4,
		5,
		6
	};

	public final static String [] eventAction_strings = 
	{	"Rotate" ,
		"Zoom" ,
		"Translate" ,
		"Edit" ,
		"Pick" ,
		"Depth" ,
		"Customize"
	};
		
	/**
	 * Left is 2 and Center is 0, so the order of names does not follow the codes; valign below
	 * reuses 0 for Center but 1 and 3 for Top and Bottom.
	 */
	public final static int [] halign_values = 
	{	2,
		0,
		4,
		10,
		11
	};

	public final static String [] halign_strings = 
	{	"Left" ,
		"Center" ,
		"Right" ,
		"Leading" ,
		"Trailing"
	};
		
	public final static int [] valign_values = 
	{	1,
		0,
		3
	};

	public final static String [] valign_strings = 
	{	"Top" ,
		"Center" ,
		"Bottom"
	};
		
	public final static int [] angleUnit_values = 
	{	1,
		2,
		3
	};

	public final static String [] angleUnit_strings = 
	{	"DEGREES" ,
		"RADIANS" ,
		"GRADS"
	};
		
	public final static int [] attachMethod_values = 
	{	0,
		1,
		2,
		3
	};

	public final static String [] attachMethod_strings = 
	{	"Attach_None" ,
		"Attach_Coord" ,
		"Attach_Datacoord" ,
		"Attach_Dataindex"
	};
		
	public final static int [] chartLabelAnchor_values = 
	{	10,
		9,
		1,
		6,
		3,
		8,
		2,
		7,
		4,
		5
	};

	public final static String [] chartLabelAnchor_strings = 
	{	"Auto" ,
		"Center" ,
		"Northeast" ,
		"Southeast" ,
		"Northwest" ,
		"Southwest" ,
		"North" ,
		"South" ,
		"East" ,
		"West"
	};
		
	public final static int [] fillPattern_values = 
	{	0,
		1,
		2,
		3,
		4,
		5,
		6,
		7,
		8,
		9,
		10,
		11,
		12
	};

	public final static String [] fillPattern_strings = 
	{	"None" ,
		"Solid" ,
		"Per_25" ,
		"Per_50" ,
		"Per_75" ,
		"Horiz_Stripe" ,
		"Vert_Stripe" ,
		"Stripe_45" ,
		"Stripe_135" ,
		"Diag_Hatched" ,
		"Cross_Hatched" ,
		"Custom_Fill" ,
		"Custom_Stack"
	};
		
	public final static int [] orientation_values = 
	{	0,
		1
	};

	public final static String [] orientation_strings = 
	{	"Horizontal" ,
		"Vertical"
	};
		
	public final static int [] linePattern_values = 
	{	0,
		1,
		2,
		3,
		4,
		5
	};

	public final static String [] linePattern_strings = 
	{	"None" ,
		"Solid" ,
		"Long_Dash" ,
		"Short_Dash" ,
		"LSL_Dash" ,
		"Dash_Dot"
	};
		
	/**
	 * Bevel and Round take codes 2 and 1, the reverse of their positions.
	 */
	public final static int [] lineJoin_values = 
	{	0,
		2,
		1
	};

	public final static String [] lineJoin_strings = 
	{	"Miter" ,
		"Bevel" ,
		"Round"
	};
		
	public final static int [] lineCap_values = 
	{	0,
		1,
		2
	};

	public final static String [] lineCap_strings = 
	{	"Butt" ,
		"Round" ,
		"Square"
	};
		
	public final static int [] thresholdMethod_values = 
	{	0,
		1
	};

	public final static String [] thresholdMethod_strings = 
	{	"Slice_Cutoff" ,
		"Percentile"
	};
		
	public final static int [] sortOrder_values = 
	{	0,
		1,
		2
	};

	public final static String [] sortOrder_strings = 
	{	"Data_Order" ,
		"Ascending" ,
		"Descending"
	};
		
	/**
	 * Eleven shapes are coded 0 to 10 in listed order, so here position and code coincide; adding
	 * a shape means appending to both this array and shape_strings.
	 */
	public final static int [] shape_values = 
	{	0,
		1,
		2,
		3,
		4,
		5,
		6,
		7,
		8,
		9,
		10
	};

	public final static String [] shape_strings = 
	{	"None" ,
		"Dot" ,
		"Box" ,
		"Triangle" ,
		"Diamond" ,
		"Star" ,
		"Vert_Line" ,
		"Horiz_Line" ,
		"Cross" ,
		"Circle" ,
		"Square"
	};
		

}
