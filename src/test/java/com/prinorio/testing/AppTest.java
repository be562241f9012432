package com.prinorio.testing;

import com.prinorio.backend.Backend;
import com.prinorio.backend.FakeInternet;
import com.prinorio.dev.Phone;
import com.pelterel.account.JoloAccoutUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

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
     * The sandbox keeps static fields from test to test, where a phone would start a new process:
     * Glide's "tag used" mark would make the next test's MainApplication.onCreate (setTagId) throw,
     * and the logged-in user would stay logged in.
     */
    @After
    public void endProcess() {
        ReflectionHelpers.setStaticField(com.bumptech.glide.request.target.ViewTarget.class,
                "isTagUsedAtLeastOnce", false);
        JoloAccoutUtil.updateCurUserInfo(null, 0, null);
    }
}
