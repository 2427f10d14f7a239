/*
 * Sets up the activity's root layout, measures the display, and switches between a black splash
 * layer and a GL rendering view. init runs once: it installs mainLayout as the content view,
 * applies immersive flags on KitKat and later, records the display size, registers a lifecycle
 * listener and installs a splash control. On the first window focus gain, the listener shows the
 * splash layer and, after two 50 ms hops, calls firstRun. firstRun builds either a native-window
 * renderer or a GL surface view with chained EGL choosers, puts it under the splash, and replays
 * runnables that runOnGlThread queued while no view existed. All state is static, and
 * pendingEvents is the lock shared by runOnGlThread and firstRun.
 */
package com.velsavio.platform;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsavio.framework.AbstractActivityListener;
import com.velsavio.framework.VelsavioAndroidActivity;
import com.velsavio.framework.ThreadingContext;
import com.velsavio.nativeJNI.ClearGLSurfaceView;
import com.velsavio.nativeJNI.ClearRenderer;
import com.velsavio.nativeJNI.GLSurfaceViewProfile;
import com.velsavio.nativeJNI.cocojava;
import com.velsavio.splashscreen.SplashScreen;
import com.velsavio.windowmanager.GraphicsManager;
import com.velsavio.windowmanager.NativeWindowRenderer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Helper Class to manage Initialization View and the GL Surface View.
 */
public class MCViewManager {

    private final static String TAG = "MCViewManager";

    /**
     * Created when the class loads, so it binds to the Looper of the loading thread. fixScreen
     * posts its delayed layout requests here.
     */
    private static Handler screenFixHandler = new Handler();
    /**
     * Notified each time showDefaultView builds a new splash layer. Being a set, it keeps one
     * entry when the same listener is added twice.
     */
    private static Set<MCViewManagerEventsListener> listeners = new HashSet<MCViewManagerEventsListener>();

    /**
     * Root content view. The GL view is inserted at index 0 and splash layers are added on top of
     * it.
     */
    private static RelativeLayout mainLayout = null;
    /**
     * Current splash layer. It is replaced by each showDefaultView call and detached from
     * mainLayout when setContentToGl's fade ends.
     */
    private static RelativeLayout initView = null;
    private static VelsavioAndroidActivity activity = null;
    /**
     * Both stay null until firstRun. runOnGlThread checks glView under the pendingEvents lock to
     * decide whether to queue a runnable or forward it.
     */
    private static GraphicsManager.VelsavioGraphicsView glView = null;
    private static GraphicsManager.VelsavioGraphicsRenderer renderer = null;

    /**
     * Pixel size recorded by initImpl. In landscape the width is never smaller than the height,
     * because a taller-than-wide reading is swapped.
     */
    public static int displayWidth = 0;
    public static int displayHeight = 0;
    public static boolean landscape = true;
    /**
     * Passed to setEGLContextClientVersion for the classic GL surface view, so it requests an
     * OpenGL ES 2 context.
     */
    private static final int GL_VERSION_CODE = 2;

    /**
     * isInitialized turns repeated init calls into no-ops, and isFirstRun is cleared on the first
     * focus gain so firstRun is scheduled only once.
     */
    private static boolean isInitialized = false;
    private static boolean isFirstRun = true;
    /**
     * EGL size options in the order addEGLConfigOption received them; the adapter tries them in
     * that same order.
     */
    private static List<EGLComponentSizeParameters> eglParametersList = new ArrayList<EGLComponentSizeParameters>();
    /**
     * Holds runnables posted before glView exists. It also serves as the lock around renderer
     * creation.
     */
    private static final List<Runnable> pendingEvents = new ArrayList<Runnable>();

    /**
     * Static entry points need this single instance because the inner classes are non-static and
     * require an enclosing MCViewManager.
     */
    private static MCViewManager instance = new MCViewManager();

    /**
     * Starts true. setStatus compares each new desired state against this flag to decide whether
     * the splash must be shown or removed.
     */
    private static boolean splashShowing = true;

    /**
     * Null until firstRun. The lifecycle listener uses it to choose which callbacks pause and
     * resume the view, so before firstRun none of them reach the view.
     */
    private static GraphicsManager.RendererType rendererType;

    /**
     * Keeps one set of EGL component sizes until a GL surface view exists to build a chooser from.
     */
    private static class EGLComponentSizeParameters {

        EGLComponentSizeParameters(int red, int green, int blue, int alpha, int depth, int stencil) {
            this.redSize = red;
            this.greenSize = green;
            this.blueSize = blue;
            this.alphaSize = alpha;
            this.depthSize = depth;
            this.stencilSize = stencil;
        }

        /**
         * ComponentSizeChooser is an inner class of GLSurfaceViewProfile, so it must be created
         * through the given view instance.
         */
        GLSurfaceViewProfile.EGLConfigChooser createEGLConfigChooser(GLSurfaceViewProfile velsavioGlSurfaceView) {
            return velsavioGlSurfaceView.new ComponentSizeChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
        }

        private int redSize;
        private int greenSize;
        private int blueSize;
        private int alphaSize;
        private int depthSize;
        private int stencilSize;
    }

    /**
     * Returns the first non-null config from the choosers in insertion order. A chooser that
     * throws is skipped just like one that returns null.
     */
    private class EGLMultipleConfigChooserAdapter implements GLSurfaceViewProfile.EGLConfigChooser {

        private List<GLSurfaceViewProfile.EGLConfigChooser> configChoosers = new ArrayList<GLSurfaceViewProfile.EGLConfigChooser>();

        void addEGLConfigChooser(GLSurfaceViewProfile.EGLConfigChooser configChooser) {
            this.configChoosers.add(configChooser);
        }

        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            // With options A then B, if A throws or returns null and B finds a match, B's config
            // is returned.
            for (GLSurfaceViewProfile.EGLConfigChooser configChooser : configChoosers) {
                try {
                    EGLConfig eglConfig = configChooser.chooseConfig(egl, display);
                    if (eglConfig != null) {
                        return eglConfig;
                    }
                } catch (Exception ignored) {}
            }
            // Reached when every chooser failed or the list is empty. The exception propagates out
            // of chooseConfig to the caller.
            throw new IllegalArgumentException("No config chosen");
        }
    }

    /**
     * Initializes the view manager for the given activity.
     */
    public static void init(VelsavioAndroidActivity newActivity) {
        instance.initImpl(newActivity);
    }

    /**
     * Any later call returns at once, so the first activity passed stays in use for the life of
     * the class.
     */
    private void initImpl(VelsavioAndroidActivity newActivity) {
        if (isInitialized) {
            return;
        }

        // Any orientation other than portrait, including square or undefined, counts as landscape.
        landscape = newActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
        Log.i(TAG, "Activity orientation: " + (landscape ? "landscape" : "portrait"));

        activity = newActivity;
        mainLayout = new RelativeLayout(activity);
        mainLayout.setBackgroundColor(Color.BLACK);

        // mainLayout becomes the entire content view, so every later view is added to it.
        activity.setContentView(mainLayout);

        // Immersive sticky flags need KitKat. The listener re-applies them whenever system UI
        // visibility changes, for instance after the user swipes the bars into view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    MCViewManager.this.setSystemUiVisibility();
                }
            });

            MCViewManager.this.setSystemUiVisibility();
        }

        // Uses the most complete size API the device offers: getRealSize from API 17, which
        // includes system bar areas, then getSize from API 13, then display metrics.
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getRealSizeOfDisplay(size);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            getSizeOfDisplay(size);
        }
        else {
            getMetricsOfDisplay(size);
        }

        // In landscape, a taller-than-wide reading has its axes swapped, so 1080x1920 becomes
        // width 1920 and height 1080. Portrait sizes are never swapped.
        if (landscape) {
            if (size.y > size.x) {
                Log.i("Activity", "wrong proportions");
                int width = size.x;
                size.x = size.y;
                size.y = width;
            }
        }

        displayWidth = size.x;
        displayHeight = size.y;

        mainLayout.setMinimumWidth(displayWidth);
        mainLayout.setMinimumHeight(displayHeight);

        // This listener drives pause and resume of the GL view and schedules firstRun on the first
        // focus gain.
        activity.addListener(new MCViewManagerActivityListener());

        // Set before the splash control is installed; from here on, another init call returns
        // early.
        isInitialized = true;

        // The control turns a requested status into whether the splash should be visible. It
        // returns true in every case.
        SplashScreen.setSplashScreenControl(new SplashScreen.SplashScreenControl() {
            @Override
            public boolean setStatus(SplashScreen.Status status) {
                SplashScreen.Status previousStatus = SplashScreen.getStatus();
                if (previousStatus != status) {
                    // Check if we need to change
                    boolean previousState = splashShowing;
                    // Visible always shows the splash. Auto shows it only while no renderer exists
                    // or the renderer has not started. Any other status hides it. Work happens
                    // only when this differs from splashShowing, so Auto while already showing
                    // does nothing.
                    boolean newState = (status == SplashScreen.Status.Visible) ||
                            ((status == SplashScreen.Status.Auto) &&
                                    ((renderer == null) || !renderer.hasStarted()));
                    if (previousState != newState) {
                        if(newState) {
                            showDefaultView();
                        } else {
                            // Fades out and detaches the current splash layer on the UI thread.
                            MCViewManager.setContentToGl();
                        }
                    }
                }

                return true;
            }
        });
    }

    /**
     * Each size helper writes into the Point passed in rather than returning a new one.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getRealSizeOfDisplay(Point size) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getRealSize(size);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void getSizeOfDisplay(Point size) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
    }

    private void getMetricsOfDisplay(Point size) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        size.x = metrics.widthPixels;
        size.y = metrics.heightPixels;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setSystemUiVisibility()
    {
        // The LAYOUT flags lay content out as if the bars were hidden, so it does not shift when
        // they appear. IMMERSIVE_STICKY lets the bars show briefly on a swipe and then hide again.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Detaches any earlier splash layer before building a fresh black one sized to the recorded
     * display. Because of this, each call leaves exactly one layer from this method attached.
     */
    private void showDefaultView() {
        splashShowing = true;

        if (initView != null) {
            if (initView.getParent() != null) {
                mainLayout.removeView(initView);
            }
        }

        initView = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
        initView.setLayoutParams(layoutParams);
        initView.setPadding(0, 0, 0, 0);

        initView.setBackgroundColor(Color.BLACK);

        // Listeners fill the layer before it is attached, so their children appear together with
        // it.
        onShowDefaultView(initView);

        // Added last, so it sits above the GL view that firstRun inserts at index 0.
        mainLayout.addView(initView);
    }

    /**
     * Adds a spinner at the bottom centre of initView, sized from the display height. It needs
     * initView to exist, which holds because firstRun runs after showDefaultView.
     */
    private void showDefaultViewAnimation(){
        float viewHeight = displayHeight;

        RelativeLayout spinnerContainer = new RelativeLayout(activity);
        // The container is a square half the display height on each side; a height of 1080 gives
        // 540 by 540 px.
        RelativeLayout.LayoutParams paramsSpinnerContainer = new RelativeLayout.LayoutParams((int)(viewHeight / 2.0f), (int)(viewHeight / 2.0f));
        paramsSpinnerContainer.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsSpinnerContainer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        spinnerContainer.setLayoutParams(paramsSpinnerContainer);
        initView.addView(spinnerContainer);

        // getIdentifier returns 0 when a resource is missing. If either drawable is missing, the
        // empty container stays in place and nothing spins.
        int ballResourceId = activity.getResources().getIdentifier("spinning_ball", "drawable", activity.getPackageName());
        int ballEffectResourceId = activity.getResources().getIdentifier("spinning_ball_effect", "drawable", activity.getPackageName());
        if(ballResourceId != 0 && ballEffectResourceId != 0){
            try{

                ImageView spinningBall = new ImageView(activity);
                spinningBall.setImageDrawable(activity.getResources().getDrawable(ballResourceId));
                // The ball is one twelfth of the display height (90 px at 1080), and the effect
                // ring is one eighth (135 px). Both are centred in the container.
                RelativeLayout.LayoutParams paramsSpinningBall = new RelativeLayout.LayoutParams((int)(viewHeight / 12.0f), (int)(viewHeight / 12.0f));
                paramsSpinningBall.addRule(RelativeLayout.CENTER_IN_PARENT);
                spinningBall.setLayoutParams(paramsSpinningBall);
                spinningBall.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                spinnerContainer.addView(spinningBall);

                ImageView spinningBallEffect = new ImageView(activity);
                spinningBallEffect.setImageDrawable(activity.getResources().getDrawable(ballEffectResourceId));
                RelativeLayout.LayoutParams paramsSpinningBallEffect = new RelativeLayout.LayoutParams((int)(viewHeight / 8.0f), (int)(viewHeight / 8.0f));
                paramsSpinningBallEffect.addRule(RelativeLayout.CENTER_IN_PARENT);
                spinningBallEffect.setLayoutParams(paramsSpinningBallEffect);
                spinningBallEffect.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                spinnerContainer.addView(spinningBallEffect);

                // The pivot uses absolute pixels at the effect view's centre, for example 135/2 =
                // 67 by integer division. The ring turns once per second, forever, at constant
                // speed, and fillAfter keeps its last rotation.
                RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, paramsSpinningBallEffect.width / 2, paramsSpinningBallEffect.height / 2);
                anim.setDuration(1000);
                anim.setRepeatCount(Animation.INFINITE);
                anim.setInterpolator(new LinearInterpolator());
                anim.setFillAfter(true);
                spinningBallEffect.startAnimation(anim);

            }
            catch (Exception e) {
                // Any exception while building the images leads to the low-storage message with
                // code 1004.
                cocojava.displayLowStorageMessage(1004);
            }

        }
    }

    public static boolean isSplashShowing() {
        return splashShowing;
    }

    /**
     * Marks the splash as hidden immediately, then on the UI thread fades initView out over 250 ms
     * and detaches it when the fade ends. splashShowing is therefore false while the layer is
     * still visible.
     */
    public static void setContentToGl() {
        splashShowing = false;
        activity.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
            @Override
            public void run() {

                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0);
                alpha.setDuration(250);
                alpha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mainLayout.removeView(initView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });

                initView.startAnimation(alpha);
            }
        });
    }

    /**
     * Requests a fresh layout of mainLayout one second later on the class-load handler. It runs on
     * every focus gain.
     */
    public static void fixScreen() {
        Runnable fixScreenTask = new Runnable() {
            @Override
            public void run() {
                Log.i("cocojava", "fixScreen");
                if(mainLayout != null) {
                    mainLayout.requestLayout();
                }
            }
        };
        screenFixHandler.removeCallbacks(fixScreenTask);
        screenFixHandler.postDelayed(fixScreenTask, 1000);
    }

    /**
     * Reached only through the chain started by the first focus gain. The activity must be a
     * cocojava, or the cast throws ClassCastException. After a fatal error, no renderer is made
     * and queued runnables stay pending.
     */
    private void firstRun() {
        List<Runnable> pendingEventsCopy;

        ((cocojava)activity).firstRun();
        if(MCApplication.hasFatalErrorOccurred()) {
            return;
        }

        Log.i(TAG, "firstRun");
        float density = activity.getResources().getDisplayMetrics().density;
        Log.i("Dim", String.format("width: %d, height: %d, density: %f", displayWidth, displayHeight, density));

        // The renderer is built and the queue copied while the lock is held. runOnGlThread
        // therefore either sees a null glView and queues its runnable into this copy, or sees the
        // finished view, so nothing is lost.
        synchronized (pendingEvents) {
            if (GraphicsManager.getRendererType() == GraphicsManager.RendererType.NativeWindow) {
                rendererType = GraphicsManager.RendererType.NativeWindow;
                NativeWindowRenderer nativeRenderer = new NativeWindowRenderer();
                nativeRenderer.init(activity);
                glView = nativeRenderer.view();
                renderer = nativeRenderer;
            } else {
                rendererType = GraphicsManager.RendererType.VelsavioClassic;
                ClearGLSurfaceView clearGlSurfaceView = new ClearGLSurfaceView(activity);
                // This local deliberately shadows the static renderer field; the static field
                // is only assigned from it further down.
                ClearRenderer renderer = new ClearRenderer();

                // A config chooser is set only when options were added; otherwise this code sets
                // none on the view.
                clearGlSurfaceView.setEGLContextClientVersion(GL_VERSION_CODE);
                GLSurfaceViewProfile.EGLConfigChooser configChooser = createEGLConfigChooser(clearGlSurfaceView);
                if (configChooser != null) {
                    clearGlSurfaceView.setEGLConfigChooser(configChooser);
                }
                clearGlSurfaceView.setRenderer(renderer);

                glView = clearGlSurfaceView;
                MCViewManager.renderer = renderer;
            }

            // The queue is copied and cleared inside the lock so the replay below can run outside
            // it.
            pendingEventsCopy = new ArrayList<Runnable>(pendingEvents);
            pendingEvents.clear();
        }

        {
            // Index 0 places the GL view under the splash layer that showDefaultView already
            // attached. The spinner is then added to that layer.
            mainLayout.addView((View) glView, 0);
            showDefaultViewAnimation();
        }

        // Each replayed runnable goes through runOnGlThread, which now finds glView set and
        // forwards it in the order it was queued.
        for (Runnable runnable : pendingEventsCopy) {
            MCViewManager.runOnGlThread(runnable);
        }
        pendingEventsCopy.clear();
    }

    /**
     * Returns null when no options were added. Otherwise it returns an adapter holding one
     * ComponentSizeChooser per option, in the order they were added.
     */
    private GLSurfaceViewProfile.EGLConfigChooser createEGLConfigChooser(GLSurfaceViewProfile velsavioGlSurfaceView) {
        if (eglParametersList == null || eglParametersList.isEmpty()) {
            return null;
        }
        EGLMultipleConfigChooserAdapter configChooserAdapter = new EGLMultipleConfigChooserAdapter();
        for (EGLComponentSizeParameters eglComponentSizeParameters : eglParametersList) {
            configChooserAdapter.addEGLConfigChooser(eglComponentSizeParameters.createEGLConfigChooser(velsavioGlSurfaceView));
        }
        return configChooserAdapter;
    }

    /**
     * Classic GL views are paused and resumed through onPause and onResume, native-window views
     * through onStop and onStart. Before firstRun sets rendererType, neither branch applies.
     */
    private class MCViewManagerActivityListener extends AbstractActivityListener {
        private boolean hasWindowFocus = false;
        private boolean resumeOnFocus = false;

        private void pauseView() {
            if(glView != null) {
                glView.onPause();
            }
        }

        /**
         * Resuming requires window focus. Without focus, the resume is deferred through
         * resumeOnFocus and carried out by onWindowFocusChanged once focus returns.
         */
        private void resumeView() {
            if(hasWindowFocus) {
                resumeOnFocus = false;
                if(glView != null) {
                    glView.onResume();
                }
            }
            else {
                resumeOnFocus = true;
            }
        }

        @Override
        public void onPause() {
            if(rendererType == GraphicsManager.RendererType.VelsavioClassic) {
                pauseView();
            }
        }

        @Override
        public void onStop() {
            if(rendererType == GraphicsManager.RendererType.NativeWindow) {
                pauseView();
            }
        }

        /**
         * Every focus gain completes a deferred resume and schedules a relayout. The first gain
         * also starts the splash and firstRun sequence.
         */
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            hasWindowFocus = hasFocus;

            if(hasWindowFocus) {
                if(resumeOnFocus) {
                    resumeOnFocus = false;
                    if(glView != null) {
                        glView.onResume();
                    }
                }
            }

            if(hasWindowFocus) {
                fixScreen();
            }

            // Two 50 ms hops, each re-queued on the UI context. The first shows the splash and the
            // second runs firstRun, so the black layer is attached before the GL view is slipped
            // beneath it.
            if(hasWindowFocus && isFirstRun) {
                isFirstRun = false;
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                            @Override
                            public void run() {
                                showDefaultView();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.queueEvent(ThreadingContext.AndroidUi, new Runnable() {
                                            @Override
                                            public void run() {
                                                firstRun();
                                            }
                                        });
                                    }
                                }, 50);
                            }
                        });
                    }
                }, 50);
            }

            if(hasWindowFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Re-apply the immersive full screen flags after a short delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setSystemUiVisibility();
                    }
                }, 500);
            }
        }

        @Override
        public void onResume() {
            if(rendererType == GraphicsManager.RendererType.VelsavioClassic) {
                resumeView();
            }
        }

        @Override
        public void onStart() {
            if(rendererType == GraphicsManager.RendererType.NativeWindow) {
                resumeView();
            }
        }


    }

    /**
     * Add a EGL Config Option to the View Surface. Keeps a list and will comb through it until a configuration works.
     * Call before the GL view is created to apply the settings.
     * @param redSize @see https://developer.android.com/reference/android/opengl/GLSurfaceView.html#setEGLConfigChooser(int,%20int,%20int,%20int,%20int,%20int)
     * @param greenSize @see https://developer.android.com/reference/android/opengl/GLSurfaceView.html#setEGLConfigChooser(int,%20int,%20int,%20int,%20int,%20int)
     * @param blueSize @see https://developer.android.com/reference/android/opengl/GLSurfaceView.html#setEGLConfigChooser(int,%20int,%20int,%20int,%20int,%20int)
     * @param alphaSize @see https://developer.android.com/reference/android/opengl/GLSurfaceView.html#setEGLConfigChooser(int,%20int,%20int,%20int,%20int,%20int)
     * @param depthSize @see https://developer.android.com/reference/android/opengl/GLSurfaceView.html#setEGLConfigChooser(int,%20int,%20int,%20int,%20int,%20int)
     * @param stencilSize @see https://developer.android.com/reference/android/opengl/GLSurfaceView.html#setEGLConfigChooser(int,%20int,%20int,%20int,%20int,%20int)
     */

    public static void addEGLConfigOption(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        // Options added after firstRun has built the classic view do not affect it. Duplicate
        // options are kept and tried again in turn.
        eglParametersList.add(new EGLComponentSizeParameters(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize));
    }

    /**
     * Gets the Main Layout.
     * @return mainLayout;
     */
    public static RelativeLayout getMainLayout(){
        // Returns null until init has run.
        return mainLayout;
    }

    /**
     * Runs an {@link Runnable} on a gl Thread
     * @param r the runnable to run.
     */
    public static void runOnGlThread(final Runnable r) {
        synchronized (pendingEvents) {
            if (glView == null) {
                // No GL view yet: keep the runnable until firstRun creates the view and replays it.
                Log.d(TAG, "Tried to run on a null glView:");
                pendingEvents.add(r);
                return;
            }
        }
        // This is a two-step hand-off. The runnable is first queued on the view's GL thread, and
        // from there passed to renderer.queueEvent.
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The static renderer field is read when this inner runnable executes on the
                // view's thread, not when it was queued.
                renderer.queueEvent(r);
            }
        });
    }

    /**
     * Adds an {@link MCViewManagerEventsListener}.
     * @param listener {@link MCViewManagerEventsListener} to add
     * @return {@code true} If listener was added. False otherwise
     */
    public static boolean addListener(MCViewManagerEventsListener listener) {
        // The set rejects a duplicate listener and this method returns false. A listener added
        // later is notified only for splash layers built after that point.
        return listeners.add(listener);
    }

    private void onShowDefaultView(RelativeLayout layout) {
        for (MCViewManagerEventsListener listener : listeners) {
            listener.onShowDefaultView(layout);
        }
    }

    /**
     * Implementations add content to each new splash layer before it is attached to mainLayout.
     */
    public interface MCViewManagerEventsListener {
        public void onShowDefaultView(RelativeLayout container);
    }
}
