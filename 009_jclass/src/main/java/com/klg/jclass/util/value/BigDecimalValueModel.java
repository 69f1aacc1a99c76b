/*
 * Holds a value reported as BigDecimal; the BigDecimal constructor stores its argument through the
 * inherited setValue.
 */
package com.klg.jclass.util.value;

import java.math.BigDecimal;

public class BigDecimalValueModel extends AbstractValueModel {
    public BigDecimalValueModel() {
    }

    public BigDecimalValueModel(BigDecimal value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return BigDecimal.class;
    }
}
