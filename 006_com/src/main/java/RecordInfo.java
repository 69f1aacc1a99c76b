/**
 * Package-visible data holder: numeric fields start at zero, flags false, strings and filter null.
 */
public class RecordInfo 
{
	boolean isEnabled = false;
	boolean isLocked  = false;
	String  title;
	String  caption;
	Filter  filter;
	int     count       = 0;
	long    createdAt   = 0;
	long    updatedAt   = 0;
	long    startTime   = 0;
	long    endTime     = 0;
	long    sequence    = 0;

	RecordInfo() {}
}
