package com.prinorio.testing;

import com.prinorio.backend.Backend;
import com.prinorio.backend.FakeInternet;
import com.prinorio.dev.Phone;

import com.bumptech.glide.request.target.ViewTarget;
import com.pelterel.account.JoloAccoutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the job tests: the app under Robolectric with the backend replacement running and a
 * phone to drive it, as the start command has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Backend backend = new Backend();

    @Rule
    public final FakeInternet net = new FakeInternet(backend);

    protected Phone phone;

    @Before
    public void startPhone() {
        phone = new Phone();
    }

    /**
     * The tests share one JVM: statics a new app process starts without are reset. Glide takes its
     * tag id (set in MainApplication.onCreate) only before its first request; no user is logged in.
     */
    @After
    public void endProcess() throws Exception {
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
        JoloAccoutUtil.updateCurUserInfo(null, 0, null);
    }
}
