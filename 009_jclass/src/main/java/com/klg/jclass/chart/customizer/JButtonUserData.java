/*
 * Button that carries one arbitrary object, given at construction or through setUserData and
 * returned by getUserData.
 */
package com.klg.jclass.chart.customizer;

import javax.swing.JButton;

public class  JButtonUserData extends JButton
{
    private Object userData = null;

    /**
     * This constructor leaves the user data null.
     */
    public JButtonUserData(String title )
    {
        super( title, null );
    }

    public JButtonUserData(String title, Object o )
    {
        super(title);

        userData = o;
    }
    public void setUserData(Object o)
    {
        userData = o;
    }
    public Object getUserData()
    {
        return userData;
    }
}
