/*
 * Checks under Robolectric that the application the test runtime creates is the same object the
 * SDK singleton holds, and that the demo app name string resolves to its Chinese text.
 */
package com.jd.lib.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.weltetia.jdsdk.JdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationStartsThroughTheHostSetup() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, JdSdk.getInstance().getApplication());
        assertEquals("消息中心", app.getString(R.string.demo_app_name));
    }
}
