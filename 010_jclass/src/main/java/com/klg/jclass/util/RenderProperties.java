package com.klg.jclass.util;

/**
 * A component whose parts share its rendering settings.
 */
public interface RenderProperties {

    /**
     * Returns the anti-aliasing setting, as GraphicsUtil.setAntiAliasing takes it.
     */
    public int getAntiAliasing();
}
