package com.klg.jclass.chart;

/**
 * This class is a component to store a JCAxis's JCAxisTitle.
 * The Placement defines where the JCAxisTitle will appear along the axis.
 */

public class JCAxisTitle
    extends com.klg.jclass.chart.ChartText
{

    /**
     * The placement is derived while isDefault is true, and fixPlacement overwrites its value
     * then.
     */
    protected DerivedInt placement = null;

    /**
     * Create a default JCAxisTitle.
     */
    public JCAxisTitle()
    {
        placement = new DerivedInt( 16, true );
        setVisible( false );
    }

    /**
     * Create a JCAxisTitle that will be the specified string.
     */
    public JCAxisTitle( String title )
    {
        placement = new DerivedInt( 16, true );
        setText( title );
    }

    /**
     * Resolves a default placement and then forces the value into the set that is valid for the
     * axis orientation.
     */
    void fixPlacement( JCAxis axis )
    {
        if( axis == null )
            return; // placement doesn't matter, don't bother complaining

        // Special-case default placement
        if( placement.isDefault )
        {
            // Here parentAxis decides the default while 'axis' is used for validation. When called
            // from setParentAxis, both refer to the same axis.
            if( !parentAxis.vertical && rotation != 0 )
            {
                placement.value = axis.getAnnotationAnchor();
            }
            else if( parentAxis.otherAxis != null &&
                     parentAxis.otherAxis.getAnnotationAnchor() == 16 )
            {
                // For multiple X axis must alternate
                if( parentAxis.getAnnotationAnchor() == 1 )
                    placement.value = 33;
                else
                    placement.value = 34;
            }
            else
            {
                // An anchor of 1 gives the right-side top placement (17), any other gives the
                // left-side one (18).
                if( parentAxis.getAnnotationAnchor() == 1 )
                    placement.value = 17;
                else
                    placement.value = 18;
            }
        }

        // A vertical axis keeps only the side placements. Anything else, user-set or not, is
        // replaced by the axis annotation anchor.
        if( axis.vertical == true )
        {
            switch( placement.value )
            {
                case 1:
                case 2:
                case 17:
                case 18:
                case 33:
                case 34:
                    break;
                default:
                    placement.value = axis.getAnnotationAnchor();
                    break;
            }
        }
        else
        {
            // A horizontal axis keeps only 16 or 32, otherwise it falls back to the annotation
            // anchor.
            switch( placement.value )
            {
                case 16:
                case 32:
                    break;
                default:
                    placement.value = axis.getAnnotationAnchor();
                    break;
            }

        }
    }

    /**
     * Get the placement of the title.<p>
     * @see JCAxisTitle#placement
     * @see JCAxisTitle#setPlacementIsDefault
     */
    public int getPlacement()
    {
        return placement.value;
    }

    /**
    * Return whether or not the placement value is the default.
    */
    public boolean getPlacementIsDefault()
    {
        return placement.isDefault;
    }

    /*
     * Position this JCAxisTitle within its parent JCAxis.
     * Vertical axis: 1 right edge centered, 2 left edge centered,
     * 17/18 right/left at the top, 33/34 right/left at the bottom.
     * Horizontal axis: 16 at the top, 32 at the bottom.
     */
    public void layout()
    {
        if( visible )
        {
            int xp, yp;

            if( parentAxis.vertical )
            {
                // Centred vertically. For example, axis top 20, axis height 200 and title height
                // 40 give yp 100.
                yp = parentAxis.getTop() +
                     (parentAxis.getHeight() - getHeight()) / 2;
                xp = parentAxis.getLeft();
                int xpRight = parentAxis.getLeft() + parentAxis.getWidth() -
                              getWidth();
                Extents csize = parentAxis.getExtents();
                switch( placement.value )
                {
                    case 1:
                        setLocation( xpRight, yp );
                        break;
                    case 17:
                        // Top placements start csize.minor pixels above the axis top.
                        setLocation( xpRight,
                                     parentAxis.getTop() - csize.minor );
                        break;
                    case 33:
                        // Bottom placements extend csize.major pixels past the axis bottom, less
                        // one pixel.
                        setLocation( xpRight,
                                     parentAxis.getTop() + parentAxis.getHeight() +
                                     csize.major - getHeight() - 1 );
                        break;
                    case 2:
                        setLocation( xp, yp );
                        break;
                    case 18:
                        setLocation( xp,
                                     parentAxis.getTop() - csize.minor );
                        break;
                    case 34:
                        setLocation( xp,
                                     parentAxis.getTop() + parentAxis.getHeight() +
                                     csize.major - getHeight() - 1 );
                        break;
                    // An unrecognised placement leaves the title where it was.
                    default:
                        break;
                }
            }
            else
            {
                // For horizontal axis we only support top and bottom.
                // The top placement sits 1 pixel below the axis top.
                xp = parentAxis.getLeft() +
                     (parentAxis.getWidth() - getWidth()) / 2;
                switch( placement.value )
                {
                    case 16:
                        setLocation( xp, parentAxis.getTop() + 1 );
                        break;

                    case 32:
                        // Aligns the title's bottom edge with the axis bottom.
                        setLocation( xp,
                                     parentAxis.getTop() + parentAxis.getHeight() -
                                     getHeight() );
                        break;
                    default:
                        break;
                }
            }
        }
    }

    void setParentAxis( JCAxis axis )
    {
        super.setParentAxis( axis );
        // The parent must be set first, because fixPlacement reads parentAxis and the new axis may
        // have another orientation.
        fixPlacement( axis );
    }

    /**
     * Set the placement of the title.<p>
     * @see JCAxisTitle#placement
     * @see JCAxisTitle#setPlacementIsDefault
     */
    public void setPlacement( int placementVar )
        throws java.lang.IllegalArgumentException
    {
        // This check runs before validation, so setting the current value does not clear
        // isDefault.
        if( placementVar == placement.value )
            return;

        switch( placementVar )
        {
            case 1:
            case 2:
            case 17:
            case 18:
            case 33:
            case 34:
                // With no parent axis, either family is accepted; fixPlacement corrects it once a
                // parent is set.
                if( parentAxis != null && !parentAxis.vertical )
                {
                    throw new IllegalArgumentException(
                        "Invalid title Placement for horizontal axis in JCAxisTitle" );
                }
                placement.value = placementVar;
                placement.isDefault = false;
                break;

            case 16:
            case 32:
                if( parentAxis != null && parentAxis.vertical )
                {
                    throw new IllegalArgumentException(
                        "Invalid title Placement for vertical axis in JCAxisTitle" );
                }
                placement.value = placementVar;
                placement.isDefault = false;
                break;

            default:
                throw new IllegalArgumentException(
                    "Invalid title Placement in JCAxisTitle" );
        }
        setChanged( true, 2 );
    }

    /**
    * Set whether or not the placement value is the default.
    */
    public void setPlacementIsDefault( boolean isDefault )
    {
        if( placement.isDefault == isDefault )
            return;
        placement.isDefault = isDefault;
        setChanged( true, 2 );
    }

    /**
     * Set the title text from the supplied string, using 'ignoreTags' to
     * indicate whether embedded tags should be ignored.
     * @param title string to use for the label text.
     * @param ignoreTags ignore possible tags embedded in 'title' if true
     * @see JCChart
     */
    public void setText( String title, boolean ignoreTags )
    {
        // The title is marked changed only while its width is still 0.
        super.setText( title, ignoreTags );
        // Mark the title changed while its size has not been computed yet.
        if( getWidth() == 0 )
            setChanged( true, 2 );
    } // end setText()
} // end class JCAxisTitle
