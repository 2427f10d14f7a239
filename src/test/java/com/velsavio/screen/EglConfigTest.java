/*
 * Checks the EGL config chooser that MCViewManager installs on the GL view: options registered
 * before start are tried in order, and it returns the first config whose sizes match. Egl is a
 * hand-written EGL10 that returns fixed configs. Its eglGetConfigAttrib looks up each config's
 * sizes in SIZES by the attribute's position in ATTRIBS, so the two tables must keep the same
 * order.
 */
package com.velsavio.screen;

import static org.junit.Assert.*;

import android.opengl.GLSurfaceView;
import com.velsavio.platform.MCViewManager;
import java.util.Map;
import javax.microedition.khronos.egl.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EglConfigTest {
    /**
     * These anonymous EGLConfig instances serve only as identities; the chooser's answer is
     * checked with assertSame.
     */
    static final EGLConfig RGB565 = new EGLConfig() {}, RGBA8888 = new EGLConfig() {};
    /**
     * Each row lists red, green, blue, alpha, depth and stencil sizes in ATTRIBS order. For RGB565
     * that is 5, 6, 5, no alpha, 16-bit depth and no stencil.
     */
    static final Map<EGLConfig, int[]> SIZES = Map.of(RGB565, new int[] {5, 6, 5, 0, 16, 0}, RGBA8888, new int[] {8, 8, 8, 8, 24, 8});
    static final int[] ATTRIBS = {EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE};

    /** An EGL offering the given configs (not a Proxy: EGL10 cannot initialise off a device). */
    static class Egl implements EGL10 {
        /**
         * The configs eglChooseConfig hands out, in this order, whatever spec is asked for.
         */
        final EGLConfig[] configs;
        Egl(EGLConfig... configs) { this.configs = configs; }
        /**
         * Copies every config into out when out is given and always reports the count in num. A
         * caller can therefore first pass a null array to learn the count, then pass an array of
         * that size. A non-null out shorter than configs.length makes arraycopy throw.
         */
        public boolean eglChooseConfig(EGLDisplay d, int[] spec, EGLConfig[] out, int size, int[] num) {
            if (out != null) System.arraycopy(configs, 0, out, 0, configs.length);
            num[0] = configs.length;
            return true;
        }
        public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) {
            // An attribute not listed in ATTRIBS leaves value[0] untouched, and the call still
            // returns true.
            for (int i = 0; i < ATTRIBS.length; i++) if (ATTRIBS[i] == attribute) value[0] = SIZES.get(c)[i];
            return true;
        }
        public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object o) { return false; }
        public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
        public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
        public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object o, int[] a) { return null; }
        public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object o, int[] a) { return null; }
        public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
        public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] a) { return false; }
        public EGLContext eglGetCurrentContext() { return null; }
        public EGLDisplay eglGetCurrentDisplay() { return null; }
        public EGLSurface eglGetCurrentSurface(int r) { return null; }
        public EGLDisplay eglGetDisplay(Object o) { return null; }
        public int eglGetError() { return 0; }
        public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
        public boolean eglMakeCurrent(EGLDisplay d, EGLSurface s, EGLSurface r, EGLContext c) { return false; }
        public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
        public String eglQueryString(EGLDisplay d, int n) { return null; }
        public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
        public boolean eglReleaseThread() { return false; }
        public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
        public boolean eglTerminate(EGLDisplay d) { return false; }
        public boolean eglWaitGL() { return false; }
        public boolean eglWaitNative(int e, Object o) { return false; }
    }

    /** The options are tried in order, the first that yields a config wins, none throws. */
    @Test public void configOptions() {
        // Both options are added before Screen.start, so the view is built with them: RGBA8888
        // first, then RGB565.
        MCViewManager.addEGLConfigOption(8, 8, 8, 8, 24, 8);
        MCViewManager.addEGLConfigOption(5, 6, 5, 0, 16, 0);
        Screen.start();
        // The chooser is read from GLSurfaceView's private mEGLConfigChooser field, since
        // GLSurfaceView offers no getter for it.
        GLSurfaceView.EGLConfigChooser chooser = ReflectionHelpers.getField(Screen.main().getChildAt(0), "mEGLConfigChooser");
        // With both configs offered, the first option (8, 8, 8, 8, 24, 8) matches RGBA8888 and
        // wins, even though RGB565 comes first in the list.
        assertSame(RGBA8888, chooser.chooseConfig(new Egl(RGB565, RGBA8888), null));
        // With only RGB565 offered, the first option finds no match and the second option is used.
        assertSame(RGB565, chooser.chooseConfig(new Egl(RGB565), null));
        // When no option matches, the chooser throws IllegalArgumentException rather than
        // returning null.
        assertThrows(IllegalArgumentException.class, () -> chooser.chooseConfig(new Egl(), null));
    }
}
