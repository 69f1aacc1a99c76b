/*
 * Java 3D material that allows its components to be read and written after it is live or compiled,
 * whichever constructor is used.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Material;
import javax.vecmath.Color3f;

class JCMaterial extends Material {

    public JCMaterial() {
        super();
        init();
    }

    public JCMaterial(Color3f ambientColor,
                      Color3f emissiveColor,
                      Color3f diffuseColor,
                      Color3f specularColor,
                      float shininess) {
        super(ambientColor, emissiveColor, diffuseColor, specularColor, shininess);
        init();
    }

    /**
     * Single-color form: ambient and diffuse both take the given color, over a fixed dim emission
     * of 0.15 gray and a specular highlight of 0.5 gray.
     */
    public JCMaterial(Color3f color, float shininess) {
        init();
        this.setEmissiveColor(new Color3f(0.15f, 0.15f, 0.15f));
        this.setSpecularColor(new Color3f(0.5f,0.5f,0.5f));
        this.setAmbientColor(color);
        this.setDiffuseColor(color);
        this.setShininess(shininess);
    }

    private void init() {
        this.setCapability(Material.ALLOW_COMPONENT_READ);
        this.setCapability(Material.ALLOW_COMPONENT_WRITE);
    }

}
