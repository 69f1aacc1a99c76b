package com.klg.jclass.higrid.customizer;

public class HorizontalScrollbarDisplayEditor {
}
