/*
 * Only ties GLSurfaceViewProfile to the engine's view type; it sets no renderer, EGL version or
 * config chooser, leaving these to the code that creates it.
 */
package com.velsavio.nativeJNI;

import android.content.Context;

import com.velsavio.windowmanager.GraphicsManager;

/**
 * The classic game view: a GL surface view whose GL thread draws with a {@link ClearRenderer}.
 * GLSurfaceView already gives onPause, onResume and queueEvent.
 */
public class ClearGLSurfaceView extends GLSurfaceViewProfile implements GraphicsManager.VelsavioGraphicsView {

    public ClearGLSurfaceView(Context context) {
        super(context);
    }
}
