/*
 * Robolectric tests of the two ways into CrashActivity and the one way out. The two ways in are
 * the default uncaught-exception handler that start installs and a crash flag file read as the
 * clock steps. The way out is the restart button, which starts the game again.
 */
package cn.privoza.ds.mf2248.HUAWEI;

import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.exits;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.start;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Test
    public void anUncaughtExceptionOpensTheCrashScreen() throws Exception {
        start();
        // A throw on its own thread reaches the default handler that start installed, and join
        // makes sure the handler has run before the check.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        thread.start();
        thread.join();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
    }

    @Test
    public void theCrashFlagOpensTheCrashScreenOnlyWhenItReadsOne() throws Exception {
        NumberSpaceActivity activity = start();
        File flag = new File(activity.getFilesDir(), "app_crash.flag");
        // A flag holding 0 leaves the file in place and starts nothing over two seconds of
        // polling.
        Files.writeString(flag.toPath(), "0");
        step(activity, 2);
        assertTrue(flag.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A 1 with a trailing newline still counts, so the content is read with whitespace
        // ignored. The file is deleted, the crash screen started and one exit asked for.
        Files.writeString(flag.toPath(), "1\n");
        assertTrue(exits(() -> step(activity, 1)) > 0);
        assertFalse(flag.exists());
        assertEquals(CrashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCrashScreenStartsTheGameAgain() {
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class).setup().get();
        crash.findViewById(R.id.buttonRestart).performClick();
        assertEquals(NumberSpaceActivity.class.getName(), shadowOf(crash).getNextStartedActivity().getComponent().getClassName());
        // The restart also finishes the crash screen, so it is not left behind the new game.
        assertTrue(crash.isFinishing());
    }
}
