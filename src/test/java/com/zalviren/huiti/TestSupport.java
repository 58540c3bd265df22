package com.zalviren.huiti;

import android.view.View;

import com.google.gson.JsonObject;
import com.zalviren.huiti.helper.UserHelper;
import com.zalviren.huiti.helper.UserInfoBean;
import com.zalviren.huiti.server.Backend;
import com.zalviren.huiti.utils.GsonUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in, and waiting on the main looper for its replies.
 */
public class TestSupport {

    /**
     * Helpers call this each time they need the backend rather than holding on to one.
     */
    public static Backend server() {
        return Backend.start();
    }

    /**
     * Logs in as a seeded user (stubs/data/seed.json) the way the login screen stores it, for
     * tests of screens behind the login.
     */
    public static UserInfoBean loginAs(String uid) {
        // The seed must hold a user with this uid; the first match is used.
        JsonObject u = server().where("users", "uid", uid).get(0);
        UserHelper.saveUserKey(u.get("token").getAsString());
        UserHelper.saveShopToken(u.get("shop_token").getAsString());
        UserInfoBean info = GsonUtils.jsonToBean(u.toString(), UserInfoBean.class);
        UserHelper.saveUserInfo(info);
        return info;
    }

    /**
     * Taps a view as a user would, after any earlier tap: ButterKnife's click listeners ignore a
     * tap until the one before has been let go, a flag that an earlier test may leave set.
     */
    public static void press(View v) {
        // Lets work left by an earlier tap run first, so it cannot clear the flag after it is
        // reset below.
        shadowOf(getMainLooper()).idle();
        try {
            // The flag is a static field, hence the null target; if the field is renamed this
            // fails as an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /**
     * Runs the action with the network down: the requests it sends fail to connect, and their
     * replies say so once the main looper runs.
     */
    public static void offline(Runnable action) {
        // Remembered so the backend address can be put back afterwards.
        String up = server().url("");
        // Nothing listens on port 1 of the loopback address.
        System.setProperty("okgo.server", "http://127.0.0.1:1/");
        try {
            action.run();
        } finally {
            System.setProperty("okgo.server", up);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is on the wall clock, which advancing the looper's clock does not move.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, so the condition sees replies already posted to the main
            // thread.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Gives network threads time to deliver between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
