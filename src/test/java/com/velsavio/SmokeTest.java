package com.velsavio;

import static org.junit.Assert.*;
import com.velsavio.engine.Engine;
import com.velsavio.framework.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void smoke() {
        VelsavioAndroidActivity a = Robolectric.buildActivity(VelsavioAndroidActivity.class).setup().get();
        assertSame(a, Velsavio.getActivity());


    }
}
