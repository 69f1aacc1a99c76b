package com.klg.jclass.schart.property;

/**
 * The server chart property package's name for com.klg.jclass.schart.param.ServletAccessModel:
 * an accessor that knows the servlet context it reads in.
 */
public interface ServletAccessModel extends com.klg.jclass.schart.param.ServletAccessModel
{
}
