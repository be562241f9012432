package com.prinorio.testing;

import com.prinorio.backend.Backend;
import com.prinorio.backend.FakeInternet;
import com.prinorio.dev.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
     * Glide's ViewTarget keeps "a request was made" in a static, which outlives the test here (on
     * a phone the Application is made once), and the next test's MainApplication.onCreate sets
     * the tag id again: that static goes back as it was.
     */
    @After
    public void resetGlideTag() throws Exception {
        java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }
}
