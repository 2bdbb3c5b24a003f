/*
 * Stand-in for the video renderer of the camera SDK's native library (libjfgsdk), which can't be
 * had. A renderer is not rebuilt: this only hands out the view that the video screens add to
 * their layout and pass to JfgAppCmd.enableRenderSingleRemoteView; it draws nothing.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {

    public static SurfaceView CreateRenderer(Context context, boolean useOpenGLES2) {
        return new SurfaceView(context);
    }
}
