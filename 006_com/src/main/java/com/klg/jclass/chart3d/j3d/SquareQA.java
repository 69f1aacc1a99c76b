/*
 * Defines a square of side 2 centered on the origin in the z = 0 plane, colored per vertex and
 * carrying 2D texture coordinates. Those coordinates can be reset to a rectangle, mirrored, or
 * rotated in quarter steps. The constructor grants texture read and write capability so the three
 * texture methods can read and replace coordinates later, and it maps the full 0 to 1 texture
 * range.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.QuadArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;

public class SquareQA extends javax.media.j3d.QuadArray {

    // basic square with colored vertices, and no normals
    public SquareQA(Color3f color) {

        super(4, QuadArray.COORDINATES | QuadArray.COLOR_3 |
                 QuadArray.TEXTURE_COORDINATE_2 );
        // Without both capabilities the get and set texture calls in the methods below would be
        // refused once the geometry is live.
        this.setCapability(ALLOW_TEXCOORD_WRITE);
        this.setCapability(ALLOW_TEXCOORD_READ);

        Point3d[] verts = new Point3d[4];
        Color3f[] clr = new Color3f[4];

        // Corners run counterclockwise starting at the upper right.
        verts[0] = new Point3d( 1, 1, 0);
        verts[1] = new Point3d(-1, 1, 0);
        verts[2] = new Point3d(-1,-1, 0);
        verts[3] = new Point3d( 1,-1, 0);
        for (int i = 0; i < 4; i++) {
            clr[i] = color;
        }
        setCoordinates(0, verts);
        setColors(0, clr);
        // Maps the whole texture onto the square.
        setTextureCoordinates(0.0f, 0.0f, 1.0f, 1.0f);
    }

    // maps the given texture rectangle onto the four corners
    public void setTextureCoordinates(float xmin, float ymin, float xmax, float ymax) {

    // Corner 0 at (1,1) gets (xmax, ymin) and corner 2 at (-1,-1) gets (xmin, ymax), so texture y
    // increases downward over the square.
    float[] textCrdnts = new float[8];
    textCrdnts[0] = xmax;
    textCrdnts[1] = ymin;
    textCrdnts[2] = xmin;
    textCrdnts[3] = ymin;
    textCrdnts[4] = xmin;
    textCrdnts[5] = ymax;
    textCrdnts[6] = xmax;
    textCrdnts[7] = ymax;
    // Writes four coordinate pairs starting at vertex 0 of texture set 0.
    setTextureCoordinates(0, 0, textCrdnts, 0, 4);
    }

    /**
     * Direction 1 swaps corners 0 with 3 and 1 with 2; direction 2 swaps 0 with 1 and 2 with 3;
     * any other value leaves the coordinates untouched.
     */
    public void flipTextureCoordinates(int dir) {
    TexCoord2f[] tCrds = new TexCoord2f[4];
    for (int i = 0; i < 4; i++) tCrds[i] = new TexCoord2f();
    getTextureCoordinates(0, 0, tCrds);
    if (dir == 1) {
        // Copies are taken before the slots they came from are overwritten.
        TexCoord2f t0 = new TexCoord2f(tCrds[0]);
        TexCoord2f t1 = new TexCoord2f(tCrds[1]);
        tCrds[0] = tCrds[3];
        tCrds[1] = tCrds[2];
        tCrds[2] = t1;
        tCrds[3] = t0;
        setTextureCoordinates(0, 0, tCrds, 0, 4);
    }
    if (dir == 2) {
        TexCoord2f t1 = new TexCoord2f(tCrds[1]);
        TexCoord2f t2 = new TexCoord2f(tCrds[2]);
        tCrds[1] = tCrds[0];
        tCrds[2] = tCrds[3];
        tCrds[0] = t1;
        tCrds[3] = t2;
        setTextureCoordinates(0, 0, tCrds, 0, 4);
    }
    }

    /**
     * Each step shifts every coordinate by one corner; clockwise moves corner i+1's coordinate
     * into corner i. Example: num 4 returns to the start, and num 0 or less rewrites them
     * unchanged.
     */
    public void rotateTextureCoordinates(int num, boolean clockwise) {
    TexCoord2f[] tCrds = new TexCoord2f[4];
    for (int i = 0; i < 4; i++) tCrds[i] = new TexCoord2f();
    getTextureCoordinates(0, 0, tCrds);
    for (int i = 0; i < num; i++) {
        TexCoord2f t0 = new TexCoord2f(tCrds[0]);
        if (clockwise) {
        tCrds[0] = tCrds[1];
        tCrds[1] = tCrds[2];
        tCrds[2] = tCrds[3];
        tCrds[3] = t0;
        } else {
        tCrds[0] = tCrds[3];
        tCrds[3] = tCrds[2];
        tCrds[2] = tCrds[1];
        tCrds[1] = t0;
        }
    }
    setTextureCoordinates(0, 0, tCrds, 0, 4);
    }

}
