package com.klg.jclass.higrid.customizer;

public interface ChooserDialogParent {
}
