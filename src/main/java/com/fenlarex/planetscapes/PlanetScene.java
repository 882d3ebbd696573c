/*
 * Builds and animates one of three scenes (SCENE_ISLANDS, SCENE_MOUNTAINS, SCENE_SNOW) from
 * textured layers and particle emitters, on top of the engine's SceneRenderer. The constructor and
 * each preference change go through onSharedPreferenceChanged, which copies the settings into
 * fields and asks for a reload only when the active scene or one of that scene's own settings has
 * changed. setupScene reads those fields, adds the chosen scene's objects in order, and then calls
 * the base setupScene. updateScene eases lastOffset toward offset at the configured camera speed.
 * The method a restarts the two mountain waterfall emitters that setupScene keeps in shared
 * fields.
 */
package com.fenlarex.planetscapes;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlarex.engine.Canvas;
import com.fenlarex.engine.Layer;
import com.fenlarex.engine.OscillatingMotion;
import com.fenlarex.engine.SceneRenderer;
import com.fenlarex.engine.particle.AlphaOverLife;
import com.fenlarex.engine.particle.ColorRange;
import com.fenlarex.engine.particle.ConstantForce;
import com.fenlarex.engine.particle.FixedPlacement;
import com.fenlarex.engine.particle.JitteredPlacement;
import com.fenlarex.engine.particle.LifetimeRange;
import com.fenlarex.engine.particle.ParticleEmitter;
import com.fenlarex.engine.particle.ScaleOverLife;
import com.fenlarex.engine.particle.ScaleRange;
import com.fenlarex.engine.particle.SpeedScale;
import com.fenlarex.engine.particle.SpinRange;
import com.fenlarex.engine.particle.VelocitySpread;
import com.fenlarex.engine.particle.Wobble;

import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL ES 1.0 renderer for Planet Scapes
 */
public final class PlanetScene extends SceneRenderer implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Values of the "setting_scene" preference; setupScene switches on them, and any other value
	 * adds no scene objects of its own.
	 */
	private static final int SCENE_ISLANDS = 0;
	private static final int SCENE_MOUNTAINS = 1;
	private static final int SCENE_SNOW = 2;
	
	/**
	 * Set only by setupScene for SCENE_MOUNTAINS with its falls enabled, and reset to null at the
	 * start of every setupScene; a restarts them only when both are non-null.
	 */
	private ParticleEmitter primaryWaterfall = null, secondaryWaterfall = null;
	
	// User configurable preferences
	private int scene = 0;
	/**
	 * Drift rate for updateScene, set to the parsed camera-speed preference plus one, so the
	 * default "1" gives 2.0.
	 */
	private float cameraSpeed = 1.0f;
	/**
	 * These initial values are what the first onSharedPreferenceChanged call, made from the
	 * constructor, compares against; with default preferences particleNum1 goes from 0 to 1, so
	 * that first call requests a reload.
	 */
	private int particleNum1 = 0;
	private int particleNum2 = 0;
	private int particleNum3 = 0;
	private int cloudSpeed1 = 1;
	private int cloudSpeed2 = 1;
	private int particleSpeed3 = 2;
	private boolean enableFalls1 = true;
	private boolean enableFalls2 = true;
	private boolean showForeground1 = true;
	private boolean showForeground2 = true;
	
	public PlanetScene(Context context)
	{
		super(context, "settings", "fenlarex_logo");
		
		// A null key works here because the handler reads every setting regardless of key, so this
		// fills all setting fields from the inherited prefs in one pass.
		onSharedPreferenceChanged(prefs, null);
	}
	
	/**
	 * Adds one leaf emitter for SCENE_MOUNTAINS around (x, y) with jitter 5 by 4, pushed by a
	 * constant force of xwind, and attaches it to the given canvas before registering it with
	 * addObject. Nothing is added when particleNum2 is 0; any other value, a negative one
	 * included, gets a size tier.
	 */
	private void addLeaves(float x, float y, float xwind, Canvas parentCanvas)
	{
		if (particleNum2 != 0)
		{
			float minSize = 0.25f, maxSize = 0.5f;
			
			// Tiers: 2 gives 0.5 to 1.0, 3 gives 0.75 to 1.25, and 1 or any other nonzero value
			// keeps 0.25 to 0.5.
			if (particleNum2 == 2) { minSize = 0.5f; maxSize = 1.0f; }
			else if (particleNum2 == 3) { minSize = 0.75f; maxSize = 1.25f; }
			
			ParticleEmitter emitter1 = new ParticleEmitter(new JitteredPlacement(x, y, 5.0f, 4.0f), 1.5f, 1.5f, minSize, maxSize, 200, "scene2_leaf1", 10.0f);
			
			emitter1.setDuration(10.0f);
			emitter1.addModifier(new LifetimeRange(15.0f, 20.0f));
			emitter1.addModifier(new SpeedScale(7.0f, 12.0f, -1.0f, -2.0f));
			emitter1.addModifier(new ConstantForce(xwind));
			emitter1.addModifier(new Wobble(1.0f, 2.0f, 3.0f, 2.5f));
			emitter1.addModifier(new ScaleRange(0.8f, 1.25f));
			emitter1.addModifier(new SpinRange(360.0f));
			emitter1.addModifier(new ColorRange(120.0f, 120.0f, -300.0f, -100.0f));
			emitter1.addModifier(new ScaleOverLife(0.0f, 0.0f, 1.0f, 0.025f));
			emitter1.addModifier(new ScaleOverLife(1.0f, 0.9f, 0.0f, 1.0f));
			emitter1.attachTo(parentCanvas, false);

			this.addObject(emitter1);
		}
	}
	
	/**
	 * Adds a pair of waterfall emitters tied to one island layer: one fixed at (xoff, yoff) and
	 * one jittered 13*scale lower, with vertical speeds and jitter scaled by scale and alpha fed
	 * into the ScaleOverLife peaks. For the L2c call (yoff 11, scale 1) the jittered source sits
	 * at y -2 with a vertical jitter argument of 4; for L2b (yoff 8, scale 0.75) it is -1.75 with
	 * 3.
	 */
	private void addWaterfalls(Layer parentLayer, float xoff, float yoff, float scale, float alpha, float depth)
	{
		// Gated by the scene 1 falls setting, since this method is only called while building
		// SCENE_ISLANDS.
		if (enableFalls1)
		{
			ParticleEmitter emitter1, emitter2;
			FixedPlacement placement1 = new FixedPlacement(xoff, yoff);
			JitteredPlacement placement2 = new JitteredPlacement(xoff, (yoff - (13.0f * scale)), 0.0f, 4.0f * scale);
			
			emitter1 = new ParticleEmitter(placement1, 6.25f, 6.25f, 3.0f, 3.0f, 30, "scene1_waterfall2", depth);
			
			emitter1.setDuration(8.0f);
			emitter1.addModifier(new LifetimeRange(8.0f, 9.0f));
			emitter1.addModifier(new SpeedScale(0.0f, 0.0f, -2.5f * scale, -2.5f * scale));
			emitter1.addModifier(new ScaleRange(1.0f, 1.25f));
			emitter1.addModifier(new ScaleOverLife(0.0f, 0.0f, alpha, 0.15f));
			emitter1.addModifier(new ScaleOverLife(alpha, 0.4f, 0.0f, 1.0f));
			emitter1.addModifier(new AlphaOverLife(0.25f, 0.0f, 0.4f, 0.5f));
			emitter1.addModifier(new AlphaOverLife(0.4f, 0.5f, 1.0f, 1.0f));
			
			this.addObject(emitter1);
			
			emitter2 = new ParticleEmitter(placement2, 6.25f, 6.25f, 3.0f, 3.0f, 30, "scene1_waterfall1", depth);
			
			emitter2.setDuration(3.0f);
			emitter2.addModifier(new LifetimeRange(4.0f, 5.0f));
			emitter2.addModifier(new SpeedScale(0.5f * scale, 1.0f * scale, -0.5f * scale, -2.5f * scale));
			emitter2.addModifier(new ScaleRange(0.8f, 1.2f));
			emitter2.addModifier(new ColorRange(0.0f, 0.0f, -20.0f, 20.0f));
			emitter2.addModifier(new ScaleOverLife(0.0f, 0.0f, alpha, 0.15f));
			emitter2.addModifier(new ScaleOverLife(alpha, 0.7f, 0.0f, 1.0f));
			emitter2.addModifier(new AlphaOverLife(0.25f, 0.0f, 1.0f, 1.0f));
			
			this.addObject(emitter2);
			// Both emitters are attached only after both are added to the scene; their references
			// are not kept, so a never restarts the island falls.
			emitter1.attachTo(parentLayer, true);
			emitter2.attachTo(parentLayer, true);
		}
	}
	
	/**
	 * Reads every setting on each call, whatever the key. List settings are stored as strings and
	 * parsed with Integer.parseInt, so a non-numeric stored value throws NumberFormatException out
	 * of this method before the scene fields below are changed.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{
		// Apply camera and frame rate settings
		this.cameraSpeed = Integer.parseInt(prefs.getString("setting_camera_speed", "1")) + 1.0f;
		this.setAutoAnimate(prefs.getBoolean("setting_autopan_camera", false), this.cameraSpeed);
		this.setFrameDelay(prefs.getInt("setting_framerate", 24));
		
		// Read variables
		int scene = Integer.parseInt(prefs.getString("setting_scene", "0"));
		// These defaults differ from the field initializers for the particle counts, which is why,
		// with default preferences, the constructor's call requests a reload for whichever scene
		// is stored.
		int pn1 = Integer.parseInt(prefs.getString("setting_particle_num1", "1"));
		int pn2 = Integer.parseInt(prefs.getString("setting_particle_num2", "1"));
		int pn3 = Integer.parseInt(prefs.getString("setting_particle_num3", "1"));
		int cs1 = Integer.parseInt(prefs.getString("setting_cloud_speed1", "1"));
		int cs2 = Integer.parseInt(prefs.getString("setting_cloud_speed2", "1"));
		int ps3 = Integer.parseInt(prefs.getString("setting_particle_speed3", "2"));
		boolean f1 = prefs.getBoolean("setting_enable_falls1", true);
		boolean f2 = prefs.getBoolean("setting_enable_falls2", true);
		boolean fg1 = prefs.getBoolean("setting_show_foreground1", true);
		boolean fg2 = prefs.getBoolean("setting_show_foreground2", true);
		
		// Determine if scene needs to be reloaded
		boolean reload = (scene != this.scene);
		
		// Only the active scene's settings are compared; a change to another scene's settings
		// requests no reload but is still stored below and takes effect when that scene is next
		// built. Booleans are compared with ^, which is true exactly when the two differ.
		if (!reload)
		{
			if (scene == SCENE_ISLANDS)
			{
				reload |= (pn1 != particleNum1);
				reload |= (cs1 != cloudSpeed1);
				reload |= (f1 ^ enableFalls1);
				reload |= (fg1 ^ showForeground1);
			}
			else if (scene == SCENE_MOUNTAINS)
			{
				reload |= (pn2 != particleNum2);
				reload |= (    cs2     !=     cloudSpeed2);
				reload |= (f2 ^ enableFalls2);
				reload |= (fg2 ^ showForeground2);
			}
			else if (scene == SCENE_SNOW)
			{
				reload |= (pn3 != particleNum3);
				reload |= (ps3 != particleSpeed3);
			}
		}
		
		// Notify renderer that scene has changed
		if (reload)
			this.requestReload();
		
		// Set instance variables
		this.scene = scene;
		// The fields, this.scene included, are assigned only after the comparison; assigning them
		// first would make every comparison see no change, and no reload would ever be requested.
		this.particleNum1 = pn1;
		this.particleNum2 = pn2;
		this.particleNum3 = pn3;
		this.cloudSpeed1 = cs1;
		this.cloudSpeed2 = cs2;
		this.particleSpeed3 = ps3;
		this.enableFalls1 = f1;
		this.enableFalls2 = f2;
		this.showForeground1 = fg1;
		this.showForeground2 = fg2;
	}
	
	/**
	 * Calls the base a first, then, if setupScene left both mountain waterfall emitters in place,
	 * sets each duration to 5.0 and rebuilds them; secondaryWaterfall thus gets 5.0 even though
	 * setupScene gave it 1.0. For other scenes, or with falls off, the fields are null and only
	 * the base call runs.
	 */
	@Override
	public final void a(GL10 gl, int width, int height)
	{
		super.a(gl, width, height);
		
		// Restart the waterfall emitters
		if (primaryWaterfall != null && secondaryWaterfall != null)
		{
			primaryWaterfall.setDuration(5.0f);
			secondaryWaterfall.setDuration(5.0f);
			
			primaryWaterfall.rebuild();
			secondaryWaterfall.rebuild();
		}
	}
	
	/**
	 * After the base update, moves lastOffset toward offset by the fraction cameraSpeed*timeDelta
	 * of the remaining gap. Example: offset 10, lastOffset 0, cameraSpeed 2 and timeDelta 0.05 add
	 * 10*2*0.05 = 1, leaving a gap of 9 for the next frame.
	 */
	@Override
	protected final void updateScene(float timeDelta)
	{
		super.updateScene(timeDelta);
		
		// Add drifting to the camera offset
		float offDelta = this.offset - this.lastOffset;
		
		// Gaps under 0.001 in magnitude are left alone, so lastOffset settles just short of offset
		// instead of taking ever smaller steps.
		if (!(Math.abs(offDelta) < 0.001f))
			this.lastOffset += (offDelta * this.cameraSpeed * timeDelta);
	}
	
	/**
	 * Builds only the scene chosen by the scene field, using the setting fields last stored by
	 * onSharedPreferenceChanged, and adds objects with addObject in the order listed.
	 */
	@Override
	protected final void setupScene()
	{
		// Clear waterfall objects
		primaryWaterfall = null;
		// Clearing both references first means a finds nulls after any rebuild that creates no
		// mountain falls, instead of restarting emitters from an earlier scene.
		secondaryWaterfall = null;
		
		switch(scene)
		{
			case SCENE_ISLANDS:
				{
					Layer L1a = new Layer("scene1_bg1", 100.0f, 100.0f, 0.0f, 50.0f, 0.0f);
					Layer L1b = new Layer("scene1_bg2", 100.0f, 100.0f, 100.0f, 50.0f, 0.0f);
					
					L1a.setRepeat();
					L1b.setRepeat();
					
					addObject(L1a);
					addObject(L1b);
					
					// Cloud speed 0 gives cVar 0.5, 2 gives 2.0 and anything else 1.0. Each
					// cloud's duration and lifetime are divided by cVar and its speed multiplied
					// by it, so speed times lifetime stays fixed: 1*cVar by 250/cVar is 250 for
					// cloud0a, and 0.5*cVar by 500/cVar is 250 for cloud0b. With cVar 2.0, cloud0a
					// gets duration 40 and lifetime 125.
					float cVar = (cloudSpeed1 == 0) ? 0.5f :
								 (cloudSpeed1 == 2) ? 2.0f : 1.0f;
					
					// Add cloud particle animations
					ParticleEmitter cloud0a = new ParticleEmitter(new FixedPlacement(-75.0f, 45.0f),
																 50.0f, 12.5f, 0.005f, 0.005f, 2, "scene1_cloud1", 0.0f);
					
					cloud0a.resetTimer();
					cloud0a.setDuration(80.0f / cVar);
					cloud0a.addModifier(new LifetimeRange(250.0f / cVar, 250.0f / cVar));
					cloud0a.addModifier(new SpeedScale(1.0f * cVar, 1.0f * cVar, 0.0f, 0.0f));
					cloud0a.addModifier(new ScaleOverLife(1.0f, 0.9f, 0.0f, 1.0f));
					this.addObject(cloud0a);
					
					ParticleEmitter cloud0b = new ParticleEmitter(new FixedPlacement(-75.0f, 35.0f),
																 -50.0f, 12.5f, 0.004f, 0.004f, 3, "scene1_cloud1", 0.0f);
					
					cloud0b.resetTimer();
					cloud0b.setDuration(300.0f / cVar);
					cloud0b.addModifier(new LifetimeRange(500.0f / cVar, 500.0f / cVar));
					cloud0b.addModifier(new SpeedScale(0.5f * cVar, 0.5f * cVar, 0.0f, 0.0f));
					cloud0b.addModifier(new ScaleOverLife(1.0f, 0.9f, 0.0f, 1.0f));
					this.addObject(cloud0b);
					
					Layer L2a = new Layer("scene1_island_middle",  25.0f, 25.0f, 45.0f, 36.0f, 10.0f);
					Layer L2b = new Layer("scene1_island_right",   25.0f, 25.0f, 81.0f, 50.0f, 20.0f);
					Layer L2c = new Layer("scene1_island_left",    50.0f, 50.0f, 26.5f, 48.0f, 20.0f);
					
					L2a.addModifier(new OscillatingMotion( 0.5f,  0.4f, 0.4f, 0.8f, 0.1f));
					L2b.addModifier(new OscillatingMotion( 1.3f, -0.5f, 0.4f, 1.1f, 0.25f));
					L2c.addModifier(new OscillatingMotion(-1.5f, 0.75f, 0.5f, 1.0f, 0.0f));
					
					this.addObject(L2a);
					this.addObject(L2b);
					this.addObject(L2c);
					
					// L2d reuses the right island texture at a smaller size and is the third layer
					// given a waterfall pair below.
					Layer L2d = new Layer("scene1_island_right",  -17.0f, 17.0f, -25.0f, 48.0f, 15.0f);
					
					L2d.addModifier(new OscillatingMotion(0.9f, 0.5f, 0.3f, 1.0f, 0.63f));
					
					this.addObject(L2d);
					
					Layer L3b = new Layer("scene1_island_left",     50.0f, 50.0f, 150.0f, 48.0f, 20.0f);
					
					L3b.addModifier(new OscillatingMotion(1.5f, 0.65f, 0.5f, 1.2f, 0.37f));
					
					this.addObject(L3b);
					
					// Add waterfall particle animations
					float xOff = 2.5f;
					// xOff moves all three pairs together; the L2b and L2d pairs sit 3.5 and 0.5
					// below it, at x -1.0 and 2.0.
					addWaterfalls(L2c, xOff, 11.0f, 1.0f, 0.8f, 20.0f);
					addWaterfalls(L2b, xOff - 3.5f, 8.0f, 0.75f, 0.5f, 20.0f);
					addWaterfalls(L2d, xOff - 0.5f, 6.0f, 0.5f, 0.5f, 15.0f);
					
					// Add leaf particles
					if (particleNum1 > 0)
					{
						// Tested with > 0, unlike addLeaves, so a negative particleNum1 adds no
						// leaves; 2 gives 1.0 to 2.0, 3 gives 3.0 to 4.0, and other positive
						// values 0.5 to 1.0.
						float minSize = 0.5f, maxSize = 1.0f;
						
						if (particleNum1 == 2) { minSize = 1.0f; maxSize = 2.0f; }
						else if (particleNum1 == 3) { minSize = 3.0f; maxSize = 4.0f; }
						
						ParticleEmitter emitter4 = new ParticleEmitter(new JitteredPlacement(100.0f, 107.0f, 100.0f, 5.0f), 6.25f, 6.25f, minSize, maxSize, 200, "scene1_leaf2", 10.0f);
						
						emitter4.addModifier(new LifetimeRange(20.0f, 30.0f));
						emitter4.addModifier(new SpeedScale(-8.0f, -3.0f, -5.0f, -8.0f));
						emitter4.addModifier(new VelocitySpread(-1.0f, -1.0f));
						emitter4.addModifier(new Wobble(2.0f, 2.0f, 3.0f, 2.5f));
						emitter4.addModifier(new ScaleRange(0.8f, 1.25f));
						emitter4.addModifier(new SpinRange(360.0f));
						emitter4.addModifier(new ColorRange(60.0f, 120.0f, 300.0f, 50.0f));
						emitter4.addModifier(new ScaleOverLife(1.0f, 0.8f, 0.0f, 1.0f));
						
						this.addObject(emitter4);
					}
					
					// Add ground fog
					ParticleEmitter fog0a = new ParticleEmitter(new FixedPlacement(-85.0f, 15.0f),
																25.0f, 25.0f, 0.4f, 0.4f, 50, "scene1_fog", 10.0f);
					
					fog0a.resetTimer();
					fog0a.setDuration(60.0f);
					fog0a.addModifier(new LifetimeRange(68.0f, 68.0f));
					fog0a.addModifier(new SpeedScale(4.0f, 4.0f, 0.0f, 0.0f));
					fog0a.addModifier(new ScaleOverLife(0.5f, 0.9f, 0.0f, 1.0f));
					fog0a.addModifier(new ColorRange(0.0f, 0.0f, -25.0f, 25.0f));
					fog0a.addModifier(new Wobble(2.0f, 0.0f, 0.5f, 0.0f));
					this.addObject(fog0a);
					
					// Four copies of the terrain strip at x -100, 0, 100 and 200, with the
					// inner-edge pair given a negative first size argument.
					Layer Lm1 = new Layer("scene1_terrain_fore",   100.0f, 50.0f, 0.0f, 25.0f, 30.0f);
					Layer Lm2 = new Layer("scene1_terrain_fore",  -100.0f, 50.0f, 100.0f, 25.0f, 30.0f);
					Layer Lm3 = new Layer("scene1_terrain_fore",  -100.0f, 50.0f, -100.0f, 25.0f, 30.0f);
					Layer Lm4 = new Layer("scene1_terrain_fore",   100.0f, 50.0f, 200.0f, 25.0f, 30.0f);
					
					this.addObject(Lm1);
					this.addObject(Lm2);
					this.addObject(Lm3);
					this.addObject(Lm4);
					
					// Add foreground layers
					if (showForeground1)
					{
						Layer Lf1 = new Layer("scene1_bushes_fore",       50.0f, 25.0f, 90.0f, 18.0f, 40.0f);
						Layer Lf2 = new Layer("scene1_bushes_fore",       50.0f, 25.0f, 50.0f,  8.0f, 40.0f);
						Layer Lf3 = new Layer("scene1_bushes_fore",      -50.0f, 25.0f, -30.0f, 25.0f, 40.0f);
						Layer Lf4 = new Layer("scene1_tree",              50.0f, 100.0f, -66.0f, 50.0f, 40.0f);
						Layer Lf5 = new Layer("scene1_tree",             -50.0f, 100.0f, 166.0f, 50.0f, 40.0f);
						
						Lf4.setFlipped();
						Lf5.setFlipped();
						
						this.addObject(Lf1);
						this.addObject(Lf2);
						this.addObject(Lf3);
						this.addObject(Lf4);
						this.addObject(Lf5);
					}
					
					// Add leaf particles
					if (particleNum1 > 0)
					{
						// Second, smaller island leaf emitter, added after the foreground layers;
						// tiers are 0.1 to 0.2, 0.25 to 0.35 for 2, and 0.35 to 0.5 for 3.
						float minSize = 0.1f, maxSize = 0.2f;
						
						if (particleNum1 == 2) { minSize = 0.25f; maxSize = 0.35f; }
						else if (particleNum1 == 3) { minSize = 0.35f; maxSize = 0.5f; }
						
						ParticleEmitter emitter2 = new ParticleEmitter(new JitteredPlacement(50.0f, 120.0f, 100.0f, 10.0f), 12.5f, 12.5f, minSize, maxSize, 25, "scene1_leaf1", 20.0f);
						
						emitter2.addModifier(new LifetimeRange(20.0f, 30.0f));
						emitter2.addModifier(new SpeedScale(-5.0f, 5.0f, -20.0f, -25.0f));
						emitter2.addModifier(new VelocitySpread(-1.0f, 0.0f));
						emitter2.addModifier(new ScaleRange(0.75f, 1.0f));
						emitter2.addModifier(new SpinRange(360.0f));
						emitter2.addModifier(new ColorRange(-120.0f, 120.0f, -60.0f, 60.0f));
						emitter2.addModifier(new ScaleOverLife(1.0f, 0.8f, 0.0f, 1.0f));
						emitter2.addModifier(new Wobble(4.0f, 2.0f, 1.5f, 1.0f));
						
						this.addObject(emitter2);
					}
				}
				break;
			case SCENE_MOUNTAINS:
				{
					Layer Lb1a = new Layer("scene2_bg1", 100.0f, 100.0f, 0.0f, 50.0f, 0.0f);
					Layer Lb1b = new Layer("scene2_bg2", 100.0f, 100.0f, 100.0f, 50.0f, 0.0f);
					
					Lb1a.setRepeat();
					Lb1b.setRepeat();
					
					addObject(Lb1a);
					addObject(Lb1b);

					// Same cloud speed mapping as the islands; speed 1*cVar by lifetime 275/cVar
					// stays 275 for every setting.
					float cVar = (cloudSpeed2 == 0) ? 0.5f :
								 (cloudSpeed2 == 2) ? 2.0f : 1.0f;
					
					ParticleEmitter cloud1a = new ParticleEmitter(new FixedPlacement(-88.0f, 75.0f),
																 75.0f, 37.5f, 0.0045f, 0.0045f, 2, "scene2_cloud1", 0.0f);

					cloud1a.resetTimer();
					cloud1a.setDuration(90.0f / cVar);
					cloud1a.addModifier(new LifetimeRange(275.0f / cVar, 275.0f / cVar));
					cloud1a.addModifier(new SpeedScale(1.0f * cVar, 1.0f * cVar, 0.0f, 0.0f));
					cloud1a.addModifier(new ScaleOverLife(1.0f, 0.9f, 0.0f, 1.0f));
					this.addObject(cloud1a);
					
					Layer Lb1c = new Layer("scene2_mist1", 100.0f, 25.0f, 50.0f, 12.5f, 3.0f);
					
					Lb1c.setMirrored();
					Lb1c.setTiled();
					
					this.addObject(Lb1c);
					
					Layer Lb2a = new Layer("scene2_backmountains1", 100.0f, 100.0f, -5.0f, 50.0f, 5.0f);
					Layer Lb2b = new Layer("scene2_backmountains1", -100.0f, 100.0f, 105.0f, 45.0f, 5.0f);
					
					Lb2a.setRegion(Layer.REGION_MODE, 90.0f, 110.0f, 20.0f, 55.0f);
					Lb2b.setRegion(Layer.REGION_MODE, -90.0f, 110.0f, 92.5f, 55.0f);
					
					this.addObject(Lb2a);
					this.addObject(Lb2b);
					
					// Add waterfall particle animations
					if (enableFalls2)
					{
						// Both mountain waterfall emitters attach to Lb2a and call offsetOrigin
						// after attaching; their references are kept below so a can rebuild them.
						ParticleEmitter emitterWF1 = new ParticleEmitter(new JitteredPlacement(15.0f, -8.0f, 0.0f, 0.0f), 6.25f, 6.25f,
							 							      		 7.0f, 7.0f, 50, "scene2_waterfall1", 5.0f);
					
						emitterWF1.setDuration(5.0f);
						emitterWF1.addModifier(new LifetimeRange(5.0f, 5.0f));
						emitterWF1.addModifier(new SpeedScale(0.0f, 0.0f, -10.0f, -10.0f));
						emitterWF1.addModifier(new ColorRange());
						emitterWF1.addModifier(new ScaleOverLife(0.0f, 0.0f, 1.0f, 0.1f));
						emitterWF1.addModifier(new AlphaOverLife(0.3f, 0.0f, 1.0f, 0.25f));
						emitterWF1.attachTo(Lb2a, true);
						emitterWF1.offsetOrigin();
					
						this.addObject(emitterWF1);
					
						ParticleEmitter emitterWF2 = new ParticleEmitter(new JitteredPlacement(15.0f, -8.0f, 0.0f, 0.0f), 2.5f, 2.5f,
							 				      		 10.0f, 10.0f, 25, "scene2_waterfall1", 5.0f);
					
						emitterWF2.setDuration(1.0f);
						emitterWF2.addModifier(new LifetimeRange(2.0f, 2.0f));
						emitterWF2.addModifier(new SpeedScale(0.0f, 0.0f, -5.0f, -5.0f));
						emitterWF2.addModifier(new ColorRange());
						emitterWF2.addModifier(new ScaleOverLife(0.0f, 0.0f, 1.0f, 0.15f));
						emitterWF2.addModifier(new ScaleOverLife(1.0f, 0.5f, 0.0f, 1.0f));
						emitterWF2.attachTo(Lb2a, true);
						emitterWF2.offsetOrigin();
					
						this.addObject(emitterWF2);
					
						primaryWaterfall = emitterWF1;
						secondaryWaterfall = emitterWF2;
					}
					
					Layer Lb3a = new Layer("scene2_midground1",   100.0f, 100.0f, -15.0f, 25.0f, 10.0f);
					Layer Lb3b = new Layer("scene2_midground2",   100.0f, 50.0f, 115.0f, 20.0f, 10.0f);
					Layer Lb3c = new Layer("scene2_midground3",   25.0f, 25.0f, 39.0f, 20.0f, 10.0f);
					Layer Lb3d = new Layer("scene2_midground4",   12.5f, 12.5f, 51.0f, 10.0f, 10.0f);
					Layer Lb3e = new Layer("scene2_midground5",   25.0f, 25.0f, 62.0f, 15.0f, 10.0f);
					
					Lb3a.setOffset(-13.0f);
					Lb3b.setOffset(30.0f);
					
					Lb3a.setRegion(Layer.REGION_MODE, 75.0f, 75.0f, 5.0f, 35.0f);
					Lb3b.setRegion(Layer.REGION_MODE, 75.0f, 37.5f, 95.0f, 30.0f);
					Lb3c.setRegion(Layer.REGION_MODE, 18.75f, 18.75f, 45.0f, 30.0f);
					Lb3d.setRegion(Layer.REGION_MODE, 9.375f, 9.375f, 51.0f, 23.0f);
					Lb3e.setRegion(Layer.REGION_MODE, 18.75f, 18.75f, 58.0f, 28.0f);
					
					Lb3a.addModifier(new OscillatingMotion( 1.0f,  0.75f, 0.5f, 0.45f, 0.0f));
					Lb3b.addModifier(new OscillatingMotion( 1.0f,  0.75f, 0.52f, 0.61f, 0.367f));
					Lb3c.addModifier(new OscillatingMotion( 0.75f,  0.4f, 0.5f, 0.5f, 0.0f));
					Lb3d.addModifier(new OscillatingMotion( 0.5f,   0.25f, 0.5f, 0.5f, 0.8f));
					Lb3e.addModifier(new OscillatingMotion( 0.5f,   0.25f, 0.5f, 0.5f, 2.4f));

					// Lb3a is held back while three addLeaves emitters are attached to it and
					// registered, and only then added itself, so the leaf emitters precede it in
					// the object list while the other midground layers come before them.
					this.addObject(Lb3b);
					this.addObject(Lb3c);
					this.addObject(Lb3d);
					this.addObject(Lb3e);
					// The three leaf sources on Lb3a get xwind 4, 2 and 1 respectively; with
					// particleNum2 at 0 these calls add nothing.
					this.addLeaves(-35.0f, 24.0f, 4.0f, Lb3a);
					this.addLeaves(5.0f, 19.0f, 2.0f, Lb3a);
					this.addLeaves(38.0f, 5.0f, 1.0f, Lb3a);
					this.addObject(Lb3a);
					
					if (showForeground2)
					{
						Layer L7a = new Layer("scene2_foreground1", 75.0f, 75.0f, -30.5f, 35.5f, 20.0f);
						Layer L7b = new Layer("scene2_foreground1", -75.0f, 75.0f, 130.5f, 35.5f, 20.0f);
						
						L7a.addModifier(new OscillatingMotion(1.0f, 1.0f, 0.54f, 0.9f, 0.96f));
						L7b.addModifier(new OscillatingMotion(1.0f, 1.0f, 0.65f, 0.75f, 2.1f));
						
						this.addObject(L7a);
						this.addObject(L7b);
						
						Layer L6a = new Layer("scene2_foreground2", 35.0f, 35.0f, 50.0f, 0.0f, 20.0f);
						Layer L6b = new Layer("scene2_foreground3", 35.0f, 35.0f, 95.0f, 5.0f, 20.0f);
						Layer L6c = new Layer("scene2_foreground3", -35.0f, 35.0f, 5.0f, 5.0f, 20.0f);
						
						L6a.addModifier(new OscillatingMotion(1.0f, 1.0f, 0.8f, 1.6f, 0.1f));
						L6b.addModifier(new OscillatingMotion(1.0f, 1.0f, 0.9f, 0.6f, 0.375f));
						L6c.addModifier(new OscillatingMotion(1.0f, 1.0f, 1.1f, 0.95f, 1.6f));
						
						this.addObject(L6a);
						this.addObject(L6b);
						this.addObject(L6c);
					}
					
					// Add leaf particles
					if (particleNum2 > 0)
					{
						// Tiers 0.1 to 0.25, 0.25 to 0.5 for 2, and 0.5 to 0.75 for 3, tested with
						// > 0 unlike addLeaves.
						float minSize = 0.1f, maxSize = 0.25f;
						
						if (particleNum2 == 2) { minSize = 0.25f; maxSize = 0.5f; }
						else if (particleNum2 == 3) { minSize = 0.5f; maxSize = 0.75f; }
					
						ParticleEmitter emitter3 = new ParticleEmitter(new JitteredPlacement(-60.0f, 75.0f, 5.0f, 25.0f), 6.25f, 6.25f, minSize, maxSize, 25, "scene2_leaf2", 20.0f);
					
						emitter3.setDuration(5.0f);
						emitter3.addModifier(new LifetimeRange(20.0f, 30.0f));
						emitter3.addModifier(new SpeedScale(20.0f, 25.0f, -6.0f, 6.0f));
						emitter3.addModifier(new VelocitySpread(1.5f, 0.0f));
						emitter3.addModifier(new ScaleRange(1.0f, 1.25f));
						emitter3.addModifier(new SpinRange(360.0f));
						emitter3.addModifier(new ColorRange(-120.0f, -60.0f, -60.0f, 60.0f));
						emitter3.addModifier(new ScaleOverLife(1.0f, 0.7f, 0.0f, 1.0f));
					
						this.addObject(emitter3);
					}
				}
				break;
			case SCENE_SNOW:
				{
					Layer Lg1a = new Layer("scene3_bg1", 100.0f, 100.0f, 0.0f, 50.0f, 0.0f);
					Layer Lg1b = new Layer("scene3_bg2", 100.0f, 100.0f, 100.0f, 50.0f, 0.0f);
					
					Lg1a.setRepeat();
					Lg1b.setRepeat();
					
					addObject(Lg1a);
					addObject(Lg1b);
					
					// pnum scales each snow emitter's integer argument and, through pfast, its
					// fourth and fifth arguments; pslow divides every snow and mist lifetime and
					// duration and multiplies every speed. particleNum3 0, 1 and 2 give pnum 0.33,
					// 0.85 and 1.25, anything else 1.0.
					float pnum = 1.0f, pslow = 1.0f;
					
					if (particleNum3 == 0) pnum = 0.33f;
					else if (particleNum3 == 1) pnum = 0.85f;
					else if (particleNum3 == 2) pnum = 1.25f;
					
					float pfast = pnum;
					
					// Speed 0 gets the lowest pslow and also lowers pfast to 0.65*pnum and raises
					// pnum by 1.2. Example: particleNum3 2 with speed 0 gives pfast 0.8125 and
					// pnum 1.5, so snow0a's integer argument is (int)(350*1.5) = 525 and its
					// lifetime 2/0.35, about 5.71. Speeds outside 0 to 3 keep pslow 1.0.
					if (particleSpeed3 == 0) { pslow = 0.35f; pfast = 0.65f * pnum; pnum *= 1.2f; }
					else if (particleSpeed3 == 1) pslow = 0.75f;
					else if (particleSpeed3 == 2) pslow = 1.0f;
					else if (particleSpeed3 == 3) pslow = 1.333f;
					
					ParticleEmitter mistg = new ParticleEmitter(new FixedPlacement(-150.0f, 35.0f),
						 						  			   125.0f, 75.0f, 0.15f, 0.25f, 1, "scene3_mist1", 0.0f);
						
					// Lifetime over pslow and speed times pslow keep their product fixed, 375 to
					// 500 for mistg at any speed setting.
					mistg.addModifier(new LifetimeRange(2.5f / pslow, 2.5f / pslow));
					mistg.addModifier(new SpeedScale(150.0f * pslow, 200.0f * pslow, 0.0f, 0.0f));
					mistg.addModifier(new ScaleOverLife(1.0f, 0.9f, 0.0f, 1.0f));
					this.addObject(mistg);
					
					this.addObject(new Layer("scene3_midground4", -50.0f, 50.0f, 0.0f, 25.0f, 15.0f));
					this.addObject(new Layer("scene3_midground1", 50.0f, 50.0f, -40.0f, 25.0f, 15.0f));
					this.addObject(new Layer("scene3_midground2", 50.0f, 25.0f, 25.0f, 12.5f, 15.0f));
					this.addObject(new Layer("scene3_midground3", 50.0f, 25.0f, 55.0f, 12.5f, 15.0f));
					this.addObject(new Layer("scene3_midground2", 50.0f, 25.0f, 95.0f, 12.5f, 15.0f));
					this.addObject(new Layer("scene3_midground4", 50.0f, 50.0f, 140.0f, 25.0f, 15.0f));

					ParticleEmitter mist0a = new ParticleEmitter(new FixedPlacement(-150.0f, 25.0f),
							 							    110.0f, 55.0f, 0.15f, 0.25f, 1, "scene3_mist1", 0.0f);				
					
					mist0a.addModifier(new LifetimeRange(2.0f / pslow, 2.0f / pslow));
					mist0a.addModifier(new SpeedScale(200.0f * pslow, 250.0f * pslow, 0.0f, 0.0f));
					mist0a.addModifier(new ScaleOverLife(1.0f, 0.9f, 0.0f, 1.0f));
					this.addObject(mist0a);
					
					// With the defaults (particleNum3 1, speed 2) pnum and pfast are both 0.85,
					// giving (int)(350*0.85) = 297 after truncation; snow0c below gets
					// (int)(25*0.85) = 21.
					ParticleEmitter snow0a = new ParticleEmitter(new JitteredPlacement(-55.0f, 40.0f, 5.0f, 50.0f),
						 							    3.125f, 1.5625f, 100.0f * pfast, 200.0f * pfast, (int)(350.0f * pnum), "scene3_snow2", 0.0f);
					
					snow0a.setDuration(1.0f / pslow);
					snow0a.addModifier(new LifetimeRange(2.0f / pslow, 2.0f / pslow));
					snow0a.addModifier(new SpeedScale(100.0f * pslow, 120.0f * pslow, 5.0f, 50.0f));
					snow0a.addModifier(new ScaleRange(0.9f, 1.1f));
					snow0a.addModifier(new SpinRange(10.0f));
					this.addObject(snow0a);
					
					ParticleEmitter snow0b = new ParticleEmitter(new JitteredPlacement(-55.0f, 40.0f, 5.0f, 50.0f),
						 														6.25f, 3.125f, 100.0f * pfast, 200.0f * pfast, (int)(350.0f * pnum), "scene3_snow2", 0.0f);
					snow0b.setDuration(1.0f / pslow);
					snow0b.addModifier(new LifetimeRange(1.4f / pslow, 1.4f / pslow));
					snow0b.addModifier(new SpeedScale(150.0f * pslow, 175.0f * pslow, 5.0f, 50.0f));
					snow0b.addModifier(new ScaleRange(0.9f, 1.1f));
					snow0b.addModifier(new SpinRange(10.0f));
					this.addObject(snow0b);
					
					this.addObject(new Layer("scene3_foreground2", 60.0f, 60.0f, 20.0f, 30.0f, 30.0f));
					
					Layer Lf1 = new Layer("scene3_foreground1", 60.0f, 60.0f, -50.0f, 30.0f, 30.0f);
					Layer Lf3 = new Layer("scene3_foreground3", 60.0f, 60.0f, 150.0f, 30.0f, 30.0f);
					
					Lf1.setFlipped();
					Lf3.setFlipped();
					
					this.addObject(Lf1);
					this.addObject(Lf3);
					
					// Lf2 uses the same texture as the layer added at x 20, a second time, shifted
					// with setOffset and given its own region.
					Layer Lf2 = new Layer("scene3_foreground2", 60.0f, 60.0f, 70.0f, 15.0f, 30.0f);
					Lf2.setOffset(-25.0f);
					Lf2.setRegion(Layer.REGION_MODE, 1.0f, 1.0f, -10.0f, 0.0f);
					this.addObject(Lf2);
					
					ParticleEmitter snow0c = new ParticleEmitter(new JitteredPlacement(-55.0f, 40.0f, 5.0f, 50.0f),
						 							    12.5f, 6.25f, 2.0f * pfast, 4.0f * pfast, (int)(25.0f * pnum), "scene3_snow1", 0.0f);
					
					snow0c.setDuration(1.0f / pslow);
					snow0c.addModifier(new LifetimeRange(0.5f / pslow, 0.5f / pslow));
					snow0c.addModifier(new SpeedScale(400.0f * pslow, 500.0f * pslow, 5.0f, 50.0f));
					snow0c.addModifier(new ScaleRange(0.9f, 1.1f));
					snow0c.addModifier(new SpinRange(10.0f));
					this.addObject(snow0c);
				}
				break;
		}
		
		// Called only after every addObject for the chosen scene; a scene value outside 0 to 2
		// skips the switch and reaches this call with nothing added here.
		super.setupScene();
	}
}
