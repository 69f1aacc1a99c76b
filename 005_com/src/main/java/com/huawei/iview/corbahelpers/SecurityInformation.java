/*
 * A plain struct with an int and a boolean, marshalled by SecurityInformationHelper as item1 and
 * then item2.
 */
package com.huawei.iview.corbahelpers;

/**
 *	Generated from IDL struct "SecurityInformation"
 */

public final class SecurityInformation implements org.omg.CORBA.portable.IDLEntity
{
	public SecurityInformation(){}
	public SecurityInformation (int __item1, boolean __item2)
	{
		item1 = __item1;
		item2 = __item2;
	}
	public int item1;
	public boolean item2;
}
