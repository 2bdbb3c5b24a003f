/*
 * A GLSurfaceView that is its own renderer and forwards GL lifecycle calls, PGesture touch
 * callbacks and rotation-sensor quaternions to mCommonPanoJni, which must be set before the
 * surface or any input arrives. Images are decoded on the caller's thread and uploaded on the GL
 * thread through queueEvent. Native code registers a pointer and calls ReDraw to mark a pending
 * frame. onDrawFrame then performs that draw once, under nativeFunctionLock. Single taps,
 * snapshots and the first-frame notice are delivered on mHandler's thread.
 */
package com.talririo.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class CommonPanoramicView extends GLSurfaceView 
									implements GLSurfaceView.Renderer, 
									PGesture.OnGestureListener, 
									PDeviceMotionSensor.DeviceMotionListener {
	
	private static final String TAG = "CommonPanoramicView";
	public interface PanoramaEventListener {
		void onSingleTap(float x, float y);
		void onSnapshot(Bitmap bitmap, boolean fromGallery);
	}
	
	protected PanoramaEventListener mEventListener = null;
	Handler mHandler = null;
	protected int mWidth = 0;
	protected int mHeight = 0;
	protected ConstantRender mConstRender = null;
	boolean mEnableFirstFrameEvent = false;
	boolean mSurfaceCreated = false;
	
	protected final PGesture mGesture;
	protected PDeviceMotionSensor mGyroSensor;
	
	protected CommonPanoJniInterface mCommonPanoJni = null;
	protected Context mContext;
	
	public CommonPanoramicView(Context context) {
		super(context);
		
		// GLSurfaceView requires the client version to be set before setRenderer.
		setEGLContextClientVersion(2);
		boolean isSupport = GLUtils.IsSupportedGLES20(context);
		// The support check only logs; construction continues either way.
		if (isSupport) {
			GLUtils.Logi("check_GLES20_support yes");
		}
		else {
			GLUtils.Loge("check_GLES20_support failed");
		}
		mContext = context;
		mHandler = new Handler();
		mGesture = new PGesture(context, this);
		mGyroSensor = new PDeviceMotionSensor(context, this);
		
		setRenderer(this);
        // Frames are drawn only when requestRender is called, for example by mConstRender's timer
        // once it is started. The constructor does not start it.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        setPreserveEGLContextOnPause(true);
       
        mConstRender = new ConstantRender(mHandler, this);
	}
	
	public void setEventListener(PanoramaEventListener listener) {
		mEventListener = listener;
	}
	
	public void enableFirstFrameEvent(boolean enable) {
		mEnableFirstFrameEvent = enable;
	}
	
	public void detectOrientationChange() {
		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mCommonPanoJni.setOrientation(display.getRotation());
	}
	
	private int count_surfaceCreated = 0;
	private int count_surfaceChanged = 0;
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		count_surfaceCreated++;
		GLUtils.Logi("onSurfaceCreated, count " + count_surfaceCreated);
		// Set on the GL thread and read by loadImage_gl's queued runnable on the same thread.
		mSurfaceCreated = true;
		mCommonPanoJni.onSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		count_surfaceChanged++;
		GLUtils.Logi(String.format("onSurfaceChanged(%d, %d), thread(%d), count %d", width, height, Thread.currentThread().getId(), count_surfaceChanged));
		mWidth = width;
		mHeight = height;
		mCommonPanoJni.onSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// The JNI layer draws first; then the native pointer draws if a ReDraw is pending.
		mCommonPanoJni.onDraw_gl();
		DrawNativeGL(1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return mGesture.onTouchEvent(e);
	}

	@Override
	public void onPan(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		mCommonPanoJni.onPan(e1.getX(), e1.getY(), e2.getX(), e2.getY(), vx, vy);
	}

	@Override
	public void onTouchBegin() {
		mCommonPanoJni.onTouchBegin();
	}

	@Override
	public void onFling(float vx, float vy) {
		mCommonPanoJni.onFling(vx, vy);
	}

	@Override
	public void onTouchEnd() {
		mCommonPanoJni.onTouchEnd();
	}

	@Override
	public void onPinch(float fx, float fy, float scalefactor) {
		mCommonPanoJni.onPinch(fx, fy, scalefactor);
	}

	@Override
	public void onDoubleTap(float fx, float fy) {
		mCommonPanoJni.onDoubleTap(fx, fy);
	}

	/**
	 * Single taps go to the app listener, not to the JNI layer.
	 */
	@Override
	public void onSingleTap(float fx, float fy) {
		if(mEventListener != null) {
			mEventListener.onSingleTap(fx, fy);
		}
	}

	@Override
	public void onDeviceMotionChanged(float v0, float v1, float v2, float v3) {
		mCommonPanoJni.onDeviceMotionChanged(v0, v1, v2, v3);
	}
	
	/**
	 * The resource and path variants recycle their decoded bitmap after upload. A caller-supplied
	 * Bitmap is left for the caller to manage.
	 */
	public void loadImage(int resourceId) {		
		final Bitmap bitmap = GLUtils.getImageFromResource(mContext, resourceId);
		loadImage_gl(bitmap, true);
	}
	
	public void loadImage(final Bitmap bitmap) {	
		loadImage_gl(bitmap, false);
	}
	
	public void loadImage(String filePath) {
		final Bitmap bitmap = GLUtils.getImageFromPath(filePath);	
		loadImage_gl(bitmap, true);
	}
	
	private void loadImage_gl(final Bitmap bitmap, final boolean autoRecycle) {
		// A failed decode arrives here as null and is dropped after logging.
		if(bitmap == null) {
			Log.e(TAG, " loadImage_gl bitmap empty!!!!!!! ");
			return;
		}
		
		queueEvent(new Runnable() {
            @Override
            public void run() {		
            	if(bitmap.isRecycled()) {
            		Log.e(TAG, " loadImage_gl bitmap recycled ");
            		return;
            	}
            	// Before the surface exists, the load is retried every 500 ms: mHandler calls
            	// loadImage_gl again, which queues onto the GL thread again. This repeats until
            	// the surface is created. If the bitmap is recycled meanwhile, the check above
            	// drops it.
            	if(mSurfaceCreated == false) {
            		Log.d(TAG, " loadImage_gl wait for surface create ");
            		mHandler.postDelayed(new Runnable(){
            			
            			@Override
            			public void run() {
            				loadImage_gl(bitmap, autoRecycle);
            			}
            				
            		}, 500);
            		
            		return;
            	}
            	
            	mCommonPanoJni.loadImage(bitmap);
				if(autoRecycle)
					bitmap.recycle();
				
				// Subclass hook, run on the GL thread after each successful upload.
				onTextureUpdated();
            }
		});
	}
	
	public void takeSnapshot(final boolean fromGallery) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// Runs on the GL thread so the current EGL context is the view's own. It reads
				// mWidth×mHeight from the last onSurfaceChanged and hands the Bitmap to the
				// listener on mHandler's thread.
				EGL10 egl = (EGL10) EGLContext.getEGL();
                GL10 gl = (GL10)egl.eglGetCurrentContext().getGL();
          
                long t1 = GLUtils.now();
				final Bitmap snapshotBitmap = GLUtils.createBitmapFromGLSurface(0, 0, mWidth, mHeight, gl);
				long elapsed = GLUtils.elapsed(t1);
				Log.i(TAG, "takeSnapshot time " + elapsed);
				
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(mEventListener != null) {
							mEventListener.onSnapshot(snapshotBitmap, fromGallery);
						}
					}
				});
			}
		});	
	}
	
	//----------------------
	public void onTextureUpdated() {

	}
	
	//----------------------
	// Native adapter
	//----------------------
	public static boolean UseFisheye(Object renderWindow) {
		// True for this class and any subclass instance.
		boolean ret = CommonPanoramicView.class.isInstance(renderWindow);
		GLUtils.Logi("UseFisheye: window " + renderWindow + ", isPano " + ret);
		return ret;
	}
	
	/**
	 * Pointer and flag change together under the lock so DrawNativeGL on the GL thread never sees
	 * one without the other.
	 */
	public void RegisterNativeObject(long ptr) {
		nativeFunctionLock.lock();
		nativeObject = ptr;
		nativeFunctionsRegisted = true;
		nativeFunctionLock.unlock();
	}
	
	public void DeRegisterNativeObject() {
		nativeFunctionLock.lock();
		nativeFunctionsRegisted = false;
		// After this, DrawNativeGL skips native drawing even if a ReDraw is pending.
		nativeObject = 0;			
		nativeFunctionLock.unlock();
	}
	
	private ReentrantLock nativeFunctionLock = new ReentrantLock();
    private boolean nativeFunctionsRegisted = false;
    private long nativeObject = 0;
    private boolean nativeUpdated = false;  
	private native void DrawNative(long ctx, int row);
	private native int CreateOpenGLNative(long ctx, int w, int h);	
	/**
	 * Draws only when a pointer is registered and a ReDraw has arrived since the last draw.
	 * Clearing the flag makes each ReDraw produce at most one native draw.
	 */
	private void DrawNativeGL(int row) {
		nativeFunctionLock.lock();
		if (nativeFunctionsRegisted && nativeUpdated) {
				DrawNative(nativeObject, row);
				nativeUpdated = false;
		}
		nativeFunctionLock.unlock();
	}
	
    /**
     * Makes the next ReDraw report a first frame again.
     */
    public void resetFirstFrameFlag() {
    	mFirstFrameRendered = false;
    }
    
    private boolean mFirstFrameRendered = false;
    /**
     * Only marks a frame as pending and does not request a render; the draw happens on the next
     * onDrawFrame. The first call after construction or resetFirstFrameFlag also posts a one-time
     * log, plus onFirstFrameEvent if enabled.
     */
    public void ReDraw() {
    	nativeFunctionLock.lock();
		nativeUpdated = true;
		nativeFunctionLock.unlock();
		
		if(!mFirstFrameRendered) {
			mFirstFrameRendered = true;
			mHandler.post(new Runnable(){

				@Override
				public void run() {
					String log = String.format("FirstFrameRendered, enableFirstFrameEvent %b", mEnableFirstFrameEvent);
					GLUtils.Logi(log);
					if(mEnableFirstFrameEvent)
						mCommonPanoJni.onFirstFrameEvent();
				}});
		}
    }
    
	public void FirstFrameRendered() {
		
	}
}
