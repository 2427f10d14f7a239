/*
 * Lets the game pick an EGL config by exact colour sizes and minimum depth and stencil sizes. The
 * view records the version given to setEGLContextClientVersion, and the inner ComponentSizeChooser
 * reads it when chooseConfig runs, so it asks only for configs of the matching renderable type.
 */
package com.velsavio.nativeJNI;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * A GLSurfaceView whose EGL config choosers are bound to it, so that they ask for configs that
 * can render with its EGL context client version.
 */
public class GLSurfaceViewProfile extends GLSurfaceView {

    /**
     * Renderable-type bits for EGL_RENDERABLE_TYPE, which EGL10 does not declare.
     */
    private static final int EGL_OPENGL_ES_BIT = 1;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    /**
     * Starts at 1, so without a call to setEGLContextClientVersion the chooser asks for OpenGL ES
     * 1 configs.
     */
    private int eglContextClientVersion = 1;

    public GLSurfaceViewProfile(Context context) {
        super(context);
    }

    /**
     * Chooses an EGL config, or returns null when it finds none.
     */
    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
    }

    @Override
    public void setEGLContextClientVersion(int version) {
        super.setEGLContextClientVersion(version);
        eglContextClientVersion = version;
    }

    /**
     * Uses the chooser when the view creates its EGL surface.
     */
    public void setEGLConfigChooser(final EGLConfigChooser configChooser) {
        // An overload, not an override: it takes the view's own interface and adapts it. Like the
        // other GLSurfaceView setters, it must be called before setRenderer.
        super.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
            @Override
            public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
                return configChooser.chooseConfig(egl, display);
            }
        });
    }

    /**
     * Picks the first config with exactly the given colour sizes and at least the given depth and
     * stencil sizes. Throws IllegalArgumentException when EGL has no config for them at all.
     */
    public class ComponentSizeChooser implements EGLConfigChooser {

        private final int redSize;
        private final int greenSize;
        private final int blueSize;
        private final int alphaSize;
        private final int depthSize;
        private final int stencilSize;

        public ComponentSizeChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
            this.redSize = redSize;
            this.greenSize = greenSize;
            this.blueSize = blueSize;
            this.alphaSize = alphaSize;
            this.depthSize = depthSize;
            this.stencilSize = stencilSize;
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // Any version but 2 asks for the ES 1 bit. eglChooseConfig treats these sizes as
            // minimums, so the list may include configs with bigger colour sizes, which the loop
            // below filters out.
            int[] configSpec = {
                    EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize,
                    EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize,
                    EGL10.EGL_RENDERABLE_TYPE, eglContextClientVersion == 2 ? EGL_OPENGL_ES2_BIT : EGL_OPENGL_ES_BIT,
                    EGL10.EGL_NONE
            };
            // The first call only counts matches; when it fails or finds none, this throws instead
            // of returning null.
            int[] numConfig = new int[1];
            if (!egl.eglChooseConfig(display, configSpec, null, 0, numConfig) || numConfig[0] <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[numConfig[0]];
            egl.eglChooseConfig(display, configSpec, configs, configs.length, numConfig);
            for (EGLConfig config : configs) {
                // Colour must match exactly, while depth and stencil may exceed the request.
                // Asking for 8,8,8,0 with depth 16 takes the first 8-bit RGB config with no alpha
                // and at least 16 depth bits, skipping an 8,8,8,8 one.
                if (attribute(egl, display, config, EGL10.EGL_DEPTH_SIZE) >= depthSize
                        && attribute(egl, display, config, EGL10.EGL_STENCIL_SIZE) >= stencilSize
                        && attribute(egl, display, config, EGL10.EGL_RED_SIZE) == redSize
                        && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == greenSize
                        && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == blueSize
                        && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alphaSize) {
                    return config;
                }
            }
            // When the matches differ only in colour sizes, none is left, and the caller gets
            // null.
            return null;
        }

        private int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
            int[] value = new int[1];
            // A failed query reads as 0, which passes a requirement of 0 and fails any larger one.
            return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
        }
    }
}
