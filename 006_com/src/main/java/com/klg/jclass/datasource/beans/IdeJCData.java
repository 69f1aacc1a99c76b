package com.klg.jclass.datasource.beans;

/**
* A JCData whose level mirrors a data source of a development environment, which
* hands the data source in and subclasses this.
*/
public abstract class IdeJCData extends JCData {

    static final long serialVersionUID = -3197426377617466251L;

    public IdeJCData(int type) {
        super(type);
    }
}
