package com.jd.lib.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jd.lib.icssdk.ServiceShadow;
import com.jd.lib.message.messagecenter.model.MessageCenterAdapterModel;
import com.weltetia.common.login.LoginActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.MessageCommonUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import messageserver.MessageCenterServer;

/**
 * Plays the host for tests and the start example: the server replacement on a free port, sign-in,
 * handing started chat-service intents to the chat host stand-in, and letting the main looper and
 * the network settle.
 */
public final class TestSupport {

    public static MessageCenterServer startServer(int port) throws Exception {
        MessageCenterServer server = MessageCenterServer.start(port);
        System.setProperty("messagecenter.host", "127.0.0.1:" + server.getPort());
        return server;
    }

    public static void signIn() {
        LoginUserBase.signIn(LoginActivity.DEMO_PIN);
    }

    /**
     * A fresh host for each test (the JVM and its static state outlive a test): the chat host's
     * sessions start again from its data file, the click guard forgets the last click and the tabs
     * of earlier tests stop watching the sign-in state (their requests would outlive the test's
     * server). The screen is in touch mode, as a phone is once touched.
     */
    public static void resetHost() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        setStatic(ServiceShadow.class, "sessions", null);
        setStatic(MessageCommonUtils.class, "lastClick", 0L);
        ((List<?>) getStatic(MessageCommonUtils.class, "observers")).clear();
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, hands started chat-service intents to the host stand-in, until done. */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("timed out");
            }
            step();
        }
    }

    /** Lets requests, chat commands and posted work finish: nothing happens for a while. */
    public static void settle() {
        long[] quietSince = {System.nanoTime()};
        waitFor(() -> {
            if (step()) {
                quietSince[0] = System.nanoTime();
            }
            return System.nanoTime() - quietSince[0] > 400_000_000L;
        });
    }

    /** One round: true when the main looper or the chat host had work. */
    private static boolean step() {
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        busy |= ((ThreadPoolExecutor) getStatic(HttpGroup.class, "WORKERS")).getActiveCount() > 0;
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            busy = true;
            if (ServiceShadow.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(ServiceShadow.class, started).create().startCommand(0, 1);
            }
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return busy;
    }

    /** Whether a tracking event containing this text was logged. */
    public static boolean tracked(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMta")) {
            if (item.msg.contains(event)) {
                return true;
            }
        }
        return false;
    }

    /** The user pulls the view down from its top. */
    public static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** The list position of the first row named so, or -1. */
    public static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof MessageCenterAdapterModel && name.equals(((MessageCenterAdapterModel) item).getContainerName())) {
                return i;
            }
        }
        return -1;
    }

    /** The first row named so, or null. */
    public static MessageCenterAdapterModel row(ListView list, String name) {
        int position = position(list, name);
        return position < 0 ? null : (MessageCenterAdapterModel) list.getItemAtPosition(position);
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
