/*
 * Launches the app through Start.launch and checks the chain up to the screen: the application is
 * MCApplication, the activity is cocojava, and the content view holds exactly one child, the main
 * layout from MCViewManager.
 */
package com.velsavio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.velsavio.engine.Start;
import com.velsavio.nativeJNI.cocojava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromTheManifestToTheMainLayout() throws Exception {
        Activity activity = Start.launch();

        assertTrue(activity.getApplication() instanceof MCApplication);
        assertTrue(activity instanceof cocojava);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(MCViewManager.getMainLayout(), content.getChildAt(0));
        assertEquals(1, content.getChildCount());
    }
}
