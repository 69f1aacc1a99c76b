/*
 * Builds and holds a Java 3D scene for a chart. The constructor picks a screen configuration,
 * creates a JCCanvas3D and a View, puts the view platform under a movable transform group in a new
 * Locale, and then builds a scene root. That root has a scale group, which holds the content and
 * lighting branches, next to a fog switch. Later calls fill those branches, wrapping each content
 * graph, light, fog, behaviour and background in its own branch group so it can be removed again.
 * Camera placement goes through tgViewPlatform, whose z translation is kept equal to
 * viewPlatformDistance, the value that also sets the fog distances and the eye coordinate.
 */
package com.klg.jclass.chart3d.j3d;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Fog;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.Light;
import javax.media.j3d.LinearFog;
import javax.media.j3d.Locale;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class JC3DUniverse{

  private Locale locale = null;
  private View view = null;
  /**
   * Starts true, so the fog switch shows its children from the moment createSceneGraph runs;
   * enableFog only changes it once a linear fog exists.
   */
  private boolean fEnableDepthCue = true;
  private JCBranchGroup bgFog = null;
  private Switch fogSwitch = null;
  private LinearFog  fog = null;
  /**
   * Fog distances are kept here as doubles so adjustFogDistance can shift them by a delta and the
   * getters can report them.
   */
  private double fogFrontDistance = 0.0;
  private double fogBackDistance = 0.0;
  /**
   * Distance of the eye along +z from the origin; it sets the view platform translation, the eye
   * coordinate and the default linear fog range.
   */
  private double viewPlatformDistance = 5.0;
  /**
   * Java 3D takes the field of view in radians, so 43.6 degrees is converted once here and applied
   * in constructView.
   */
  private double fieldOfView = Math.toRadians(43.6);  

  /**
   * Mirrors the lights added through addLighting; removeLighting clears it together with the
   * lighting branch.
   */
  private ArrayList lights = new ArrayList();

  private JCBranchGroup bgLighting = null;
  private JCCanvas3D myCanvas3D = null;
  /**
   * A sphere of radius 100 at the origin, created in createSceneGraph; lights and fog use it as
   * influencing bounds and the background as application bounds, so geometry outside it gets none
   * of their effect.
   */
  private BoundingSphere boundsphere = null;

  protected JCTransformGroup tgViewPlatform = null;
  private JCBranchGroup bgScene = null;
  private JCTransformGroup objScale = null;
  private JCBranchGroup bgContent = null;
  private JCBranchGroup bgBackground = null;
  private Background background = null;

  public JC3DUniverse() {

    // initialize the canvas
    GraphicsConfigTemplate3D template = new GraphicsConfigTemplate3D();
    GraphicsConfiguration cfg =
       GraphicsEnvironment.getLocalGraphicsEnvironment().
                           getDefaultScreenDevice().
                           getBestConfiguration(template);

    // The canvas must exist before constructView, which attaches it to the View.
    myCanvas3D = new JCCanvas3D(cfg);
    
    // define the view parameters
    view = constructView(myCanvas3D);
    // Antialiasing starts off; setSceneAntialiasing turns it on later.
    view.setSceneAntialiasingEnable(false);

    // define the locale
    locale = constructViewBranch(view);

    // create the scene graph
    bgScene = createSceneGraph(myCanvas3D);

  }

  private View constructView (Canvas3D myCanvas3D) {

    // create a View
    View myView = new View();

    myView.addCanvas3D( myCanvas3D );                  // attach canvas
    myView.setPhysicalBody(new PhysicalBody());        // attach physical body
    myView.setPhysicalEnvironment(new PhysicalEnvironment());   // attach physical environment
    // A front clip distance of 0.04 lets geometry very close to the eye still be drawn.
    myView.setFrontClipDistance(0.04d);               // clip plane
    myView.setFieldOfView(fieldOfView);
    
    return myView;
  }

  private Locale constructViewBranch (View myView) {
    // create a virtual universe
    VirtualUniverse myUniverse = new VirtualUniverse();

    // create a locale and attach it to the universe
    Locale myLocale = new Locale(myUniverse);

    // create a branchgroup and all the nodes planned for the view branch
    JCBranchGroup myBranchGroup = new JCBranchGroup();

    // now create the transform group to be used for all kinds of viewport/viewer movements
    Transform3D t3d = new Transform3D();
    // Places the eye at (0, 0, viewPlatformDistance), which is (0, 0, 5) by default, looking
    // toward the origin along -z.
    t3d.setTranslation(new Vector3d(0.0d, 0.0d, viewPlatformDistance));
    // Assigned to the field here because setViewPlatformDistance and setViewPlatformRotation later
    // rewrite this group's transform.
    tgViewPlatform = new JCTransformGroup(t3d);

    // now create the viewPlatform
    ViewPlatform myViewPlatform = new ViewPlatform();
    // insert the viewPlatform at the end of the graph
    tgViewPlatform.addChild(myViewPlatform);
    myBranchGroup.addChild(tgViewPlatform);
    // insert the branchgraph in the locale
    myLocale.addBranchGraph(myBranchGroup);

    // now attach the view to the viewPlatform
    myView.attachViewPlatform(myViewPlatform);

    return myLocale;
  }

  public JCBranchGroup createSceneGraph(Canvas3D canvas) {
    // assemble the root object
    JCBranchGroup objRoot = new JCBranchGroup();

    // create the TransformGroup node with a unit scale and add it to
    // the root of the subgraph.
    objScale = new JCTransformGroup();
    Transform3D t3d = new Transform3D();
    // A unit scale leaves the content unchanged; it is the single place where all content and
    // lighting could be scaled together.
    t3d.setScale(1.0);
    objScale.setTransform(t3d);
    objRoot.addChild(objScale);

    // This is the branch group which holds the contents of the chart
    bgContent = new JCBranchGroup();
    objScale.addChild(bgContent);

    // Must be created before any add*Light, addLinearFog or addBackground call, since they all use
    // it as bounds.
    boundsphere = new BoundingSphere(new Point3d(0.0,0.0,0.0), 100.0);

    // Create a branch group that can hold lighting nodes.
    bgLighting = new JCBranchGroup();
    objScale.addChild(bgLighting);


    // Create a branch group to hold global fog nodes.
    // Also create a switch which turns fog on & off.
    bgFog = new JCBranchGroup();
    fogSwitch = new Switch();
    // Read and write capabilities let enableFog change the visible child after the graph is live.
    fogSwitch.setCapability(Switch.ALLOW_SWITCH_READ);
    fogSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
    fogSwitch.addChild(bgFog);
    objRoot.addChild(fogSwitch);
    // Applies the starting depth-cue setting, so fog in bgFog shows only when the flag is true.
    if (fEnableDepthCue) {
        fogSwitch.setWhichChild(Switch.CHILD_ALL);
    } else {
        fogSwitch.setWhichChild(Switch.CHILD_NONE);
    }

    return objRoot;
  }

  protected JCCanvas3D getCanvas3D() {
    return myCanvas3D;
  }

  public BoundingSphere getBoundingSphere() {
      return boundsphere;
  }

  protected JCTransformGroup getViewPlatformTransformGroup() {
    return tgViewPlatform;
  }


  public JCBranchGroup getSceneBranchGroup() {
    return bgScene;
  }

  public void setViewPlatformDistance(double vpDistance) {
    this.viewPlatformDistance = vpDistance;
    
    Transform3D t3d = new Transform3D();
    // Reads the current transform so its rotation and its x and y translation are kept; only z is
    // replaced with the new distance.
    tgViewPlatform.getTransform(t3d);

    Vector3d translation = new Vector3d();
    t3d.get(translation);
    
    translation.z = vpDistance;
    t3d.setTranslation(translation);
    tgViewPlatform.setTransform(t3d);
  }

  
  public double getViewPlatformDistance() {
      return viewPlatformDistance;
  }
  
  protected Point3d getEyeCoordinate() {
      // The eye is reported on the +z axis at the stored distance, so any rotation set by
      // setViewPlatformRotation is not included.
      return new Point3d(0.0, 0.0, viewPlatformDistance);
  }
  

  /**
   * The fog is wrapped in its own branch group; the fog field is not set, so enableFog,
   * setFogColor and the distance setters do not act on it.
   */
  public void addFog(Fog fog) {
      JCBranchGroup bg = new JCBranchGroup();
      bg.addChild(fog);
      bgFog.addChild(bg);
  }

  
  public void addLinearFog(Color3f fogColor) {

      // remove existing fog
      removeFog();

      JCBranchGroup bg = new JCBranchGroup();
      fog = new LinearFog();
      fog.setCapability(Fog.ALLOW_COLOR_READ);
      fog.setCapability(Fog.ALLOW_COLOR_WRITE);
      fog.setCapability(Fog.ALLOW_INFLUENCING_BOUNDS_WRITE);
      fog.setCapability(Fog.ALLOW_SCOPE_READ);
      fog.setCapability(Fog.ALLOW_SCOPE_WRITE);
      fog.setCapability(LinearFog.ALLOW_DISTANCE_WRITE);
      fog.setColor(fogColor);
      // The fog range surrounds the origin; with the default distance 5 the front is 4.25 and the
      // back is 8.0.
      fogFrontDistance = viewPlatformDistance - .75;
      fog.setFrontDistance(fogFrontDistance);
      fogBackDistance = viewPlatformDistance + 3.0;
      fog.setBackDistance(fogBackDistance);
      fog.setInfluencingBounds(boundsphere);
      bg.addChild(fog);
      bgFog.addChild(bg);
  }

  public void removeFog() {
      // Only the scene nodes are removed; the fog field still refers to the last linear fog.
      bgFog.removeAllChildren();
  }


  public Fog getFog() {
      return this.fog;
  }

  public void enableFog(boolean flag) {
      // With no linear fog yet created the call does nothing and the flag keeps its value.
      if (fog == null) return;

      fEnableDepthCue = flag;
      if (fEnableDepthCue) {
          fogSwitch.setWhichChild(Switch.CHILD_ALL);
      } else {
          fogSwitch.setWhichChild(Switch.CHILD_NONE);
      }
  }

  public boolean isFogEnabled() {
      return fEnableDepthCue;
  }

  public void setFogColor(Color3f color3f) {
      if (fog != null) {
          fog.setColor(color3f);
      }
  }

  /**
   * Fills the caller's Color3f; when there is no linear fog it is left untouched.
   */
  public void getFogColor(Color3f color3f) {
      if (fog != null) {
          fog.getColor(color3f);
      }
  }

  public double getFogFrontDistance() {
      return this.fogFrontDistance;
  }
  
  public double getFogBackDistance() {
      return this.fogBackDistance;
  }

  public void setFogFrontDistance(double front) {
      this.fogFrontDistance = front;
      if (fog != null) {
          fog.setFrontDistance((float)this.fogFrontDistance);
      }
  }

  public void setFogBackDistance(double back) {
      this.fogBackDistance = back;
      if (fog != null) {
          fog.setBackDistance((float)this.fogBackDistance);
      }
  }

  /**
   * Shifts both distances by the same amount, so the fog depth stays the same; for example, z = 1
   * moves 4.25 and 8.0 to 5.25 and 9.0.
   */
  public void adjustFogDistance(double z) {
      if (fog == null) return;

      fogFrontDistance += z;
      fogBackDistance += z;
      fog.setFrontDistance(fogFrontDistance);
      fog.setBackDistance(fogBackDistance);
      
  }


  public void addBehavior(Behavior behavior) {
      JCBranchGroup bgBehavior = new JCBranchGroup();

      bgBehavior.addChild(behavior);
      // Added as a new child of the scene root, which the ALLOW_CHILDREN_EXTEND capability of
      // JCBranchGroup permits once the graph is live.
      bgScene.addChild(bgBehavior);      
  }

  

  public void addContent(JCBranchGroup bg) {
      // Compiled before attaching, so the branch is optimised and is attached with the
      // capabilities it already has.
      bg.compile();
      bgContent.addChild(bg);
  }

  public void removeAllContent() {
      bgContent.removeAllChildren();
  }

  public JCBranchGroup getContent() {
      return this.bgContent;
  }


  public void addLighting(Light light) {
      JCBranchGroup bg = new JCBranchGroup();
      bg.addChild(light);
      // Each light gets its own compiled branch, added in parallel with its entry in lights.
      bg.compile();
      bgLighting.addChild(bg);

      lights.add(light);
  }

  public void removeLighting() {
      bgLighting.removeAllChildren();
      lights.clear();
  }

  public ArrayList getLighting() {
      // Returns the live list, so callers see later additions and clears.
      return lights;
  }

  // Adds a default ambient light to the scene.
  public void addAmbientLight() {
      AmbientLight light = new AmbientLight();
      light.setInfluencingBounds(boundsphere);
      light.setEnable(true);
      addLighting(light);
  }

  public void addSpotLight() {
      Color3f lColor  = new Color3f(1.0f, 1.0f, 1.0f);
      Vector3f direction = new Vector3f(0.0f, 0.0f, -1.0f);
      // The spot sits at z = 3 and points down -z toward the origin; a spread of PI with
      // concentration 3 lights a wide cone that is brightest at its centre.
      Point3f position = new Point3f(0.0f, 0.0f, 3.0f);
      Point3f attenuation = new Point3f(1.0f, 0.0f, 0.0f);
      float spreadAngle = (float) Math.PI;
      float concentration = 3.0f;
      JCSpotLight light =
          new JCSpotLight(lColor, position, attenuation,
                             direction, spreadAngle, concentration);
      light.setInfluencingBounds(boundsphere);
      light.setEnable(true);
      addLighting(light);
  }

  public void addDirectionalLight() {
      DirectionalLight light;

      Color3f clr3f = new Color3f(1.0f, 1.0f, 1.0f);

      // Light travels down and away from the viewer, along (0, -1, -1).
      Vector3f direction = new Vector3f(0.0f, -1.0f, -1.0f);
      light = new DirectionalLight(clr3f, direction);
      light.setInfluencingBounds(boundsphere);
      light.setEnable(true);
      addLighting(light);
  }

   public void addPointLight() {
      Color3f lColor  = new Color3f(1.0f, 1.0f, 1.0f);
      // Placed up and to the right of the eye, at (1, 1, 3), with constant attenuation only, so
      // its strength does not fall off with distance.
      Point3f position = new Point3f(1.0f, 1.0f, 3.0f);
      Point3f attenuation = new Point3f(1.0f, 0.0f, 0.0f);

      com.klg.jclass.chart3d.j3d.JCPointLight light =
          new com.klg.jclass.chart3d.j3d.JCPointLight(lColor, position, attenuation);
      light.setInfluencingBounds(boundsphere);
      light.setEnable(true);
      addLighting(light);
  }


  public void addBackground() {
      bgBackground = new JCBranchGroup();
      background = new Background();
      // Colour read and write capabilities let the colour of the returned background node change
      // after it is live.
      background.setCapability(Background.ALLOW_COLOR_WRITE);
      background.setCapability(Background.ALLOW_COLOR_READ);
      background.setApplicationBounds(boundsphere);

      bgBackground.addChild(background);
      bgScene.addChild(bgBackground);
  }

  public void removeBackground() {
      // Expects a prior addBackground call; detaching relies on the ALLOW_DETACH capability of
      // JCBranchGroup.
      bgBackground.detach();
      bgBackground = null;
      background = null;
  }

  public Background getBackgroundNode() {
      return background;
  }


  public void setSceneAntialiasing(boolean flag) {
      view.setSceneAntialiasingEnable(flag);
  }

  public Locale getLocale() {
      return locale;
  }

 /**
   * Rotates view platform by the specified Euler angles in degrees.
   * @param angleX rotate angle in X axis.
   * @param angleY rotate angle in Y axis.
   * @param angleZ rotate angle in Z axis.
   */
  public void setViewPlatformRotation(double angleX, double angleY, double angleZ) {

     double radianX = Math.toRadians(angleX),
         radianY = Math.toRadians(angleY),
         radianZ = Math.toRadians(angleZ);

      // Up vector for eye orientation.
      Vector3d upVector = new Vector3d(0.0, 1.0, 0.0);

      // Original eye position.
      Point3d eye = new Point3d(0.0, 0.0, viewPlatformDistance);

      // Represent rotation by Euler angles.
      Transform3D t = new Transform3D();
      // The angles are negated so that turning the eye about the origin by -angle looks like the
      // scene turning by +angle; for example, angleY = 90 moves the eye from (0, 0, 5) to (-5, 0,
      // 0).
      t.setEuler( new Vector3d(-radianX, -radianY, -radianZ) );

      // Rotate new eye position.
      t.transform(upVector);
      // The up vector is rotated with the eye so that the camera rolls together with the Z
      // rotation.
      t.transform(eye);

      // Set view platform transform by
      // rotated eye position and look at the origin.
      Transform3D t3d = new Transform3D();
      tgViewPlatform.getTransform(t3d);
      Point3d center = new Point3d(0, 0, 0);

      // lookAt overwrites the transform just read and builds a world-to-eye matrix that aims at
      // the origin.
      t3d.lookAt(eye, center, upVector);
      // The view platform needs the eye-to-world transform, so the lookAt matrix is inverted in
      // place.
      t3d.invert(t3d);

      tgViewPlatform.setTransform(t3d);
  }

}
