package com.landelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.landelin.Activity.HomeActivity;
import com.landelin.Activity.LoginActivity;
import com.landelin.Base.UrlManage;
import com.landelin.Fragment.MineFragment;

import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server once and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start(0);
        }
        System.setProperty("app.url", server.url());
    }

    /** Tests that set a location fix leave none behind. */
    @After
    public void noFix() {
        System.clearProperty("app.location");
    }

    /**
     * Lets the replies still on their way arrive in this test rather than in the next.
     */
    @After
    public void settle() throws Exception {
        idleUntil(AppTestBase::replied);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether every request sent so far has had its reply.
     */
    protected static boolean replied() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    /**
     * Runs the main looper until done holds: replies arrive on OkHttp's threads.
     */
    protected static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Points the later requests of a screen (a BaseActivity or BaseFragment) at a closed port on
     * this machine, so that they fail on the network.
     */
    protected static void offline(Object screen) throws Exception {
        Class<?> c = screen.getClass();
        while (!c.getSimpleName().matches("BaseActivity|BaseFragment")) c = c.getSuperclass();
        Field f = c.getDeclaredField("urlManage");
        f.setAccessible(true);
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("app.url", "http://127.0.0.1:" + port + "/jeecg-boot");
        f.set(screen, new UrlManage());
        System.setProperty("app.url", server.url());
    }

    protected static boolean shown(FragmentActivity host, Class<?> fragment) {
        return host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> fragment.isInstance(f) && f.isVisible());
    }

    /**
     * Logs in through LoginActivity and opens the home it starts.
     */
    protected static <T extends Activity> T login(String phone, Class<T> home) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        idleUntil(login::isFinishing);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(home.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(home, started).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    /** Logs in and opens the home's 我的 tab; returns its fragment. */
    protected static MineFragment mine(String phone) throws Exception {
        return mine(login(phone, HomeActivity.class));
    }

    /** Opens the home's 我的 tab; returns its fragment. */
    protected static MineFragment mine(HomeActivity home) throws Exception {
        RadioButton tab = home.findViewById(R.id.radioMine);
        idleUntil(() -> {
            tab.setChecked(true);
            return shown(home, MineFragment.class);
        });
        return (MineFragment) home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The server's stored user with this id. */
    protected static JsonObject user(String id) {
        return server.rows("users").stream().filter(u -> id.equals(u.get("id").getAsString())).findFirst().get();
    }

    /** Measures and lays the view out on a 1080 x 1920 screen, so that lists bind their rows. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
