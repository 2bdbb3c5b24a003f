/*
 * A plain holder for fisheye camera geometry: centre (cx, cy), radius r, frame size w×h, and field
 * of view. The static presets return a new object on each call.
 */
package com.talririo.panorama;

public class CameraParam {
	static public CameraParam getTopPreset() {
		CameraParam p = new CameraParam(640, 480, 480, 1280, 960, 180);
		return p;
	}
	
	/**
	 * Gives the same values as the top preset, as a separate object.
	 */
	static public CameraParam getWallPreset() {
		return getTopPreset();
	}
	
	/**
	 * Every value of the top preset is halved (640→320, 480→240, 1280→640), except fov, which
	 * stays 180.
	 */
	static public CameraParam getWarningImagePreset() {
		CameraParam p = new CameraParam(320, 240, 240, 640, 480, 180);
		return p;
	}
	
	public int cx;
	public int cy;
	public int r;
	public int w;
	public int h;
	public int fov;
	
	public CameraParam(int t_cx, int t_cy, int t_r, int t_w, int t_h, int t_fov) {
		cx = t_cx;
		cy = t_cy;
		r = t_r;
		w = t_w;
		h = t_h;
		fov = t_fov;
	}
	
	public CameraParam() {
		
	}
	
	@Override 
	public String toString() {
		return String.format("cx %d, cy %d, r %d, w %d, h %d, fov %d", cx, cy, r, w, h, fov);
	}
};
