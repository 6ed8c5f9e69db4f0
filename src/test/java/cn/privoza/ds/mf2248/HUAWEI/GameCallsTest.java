/*
 * Robolectric tests of the activity methods the native game calls: vibration, opening links, the
 * three ways of leaving, copying assets into the files directory and the values handed back to
 * native. Private methods are reached by name through GameHarness.call, the way JNI reaches them.
 * Native side effects are read from the calls logged under the tag game.
 */
package cn.privoza.ds.mf2248.HUAWEI;

import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.await;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.call;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.exits;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.game;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.idle;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.log;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import cn.privoza.ds.mf2248.HUAWEI.utils.IdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    @Test
    public void vibrateRunsForItsTimeAndIgnoresZero() {
        NumberSpaceActivity activity = start();
        ShadowVibrator vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
        // Zero is skipped before the vibrator is touched: there is no vibration and no logged
        // vibrate error.
        activity.vibrate(0);
        idle();
        assertFalse(vibrator.isVibrating());
        assertTrue(log("NumberSpaceGame").stream().noneMatch(line -> line.startsWith("vibrate error")));
        // 120 ms reaches the vibrator unchanged, and it takes idle to run it, so the call is
        // posted to the main looper.
        activity.vibrate(120);
        idle();
        assertEquals(120, vibrator.getMilliseconds());
    }

    @Test
    public void openUrlOpensTheLinkInAViewer() {
        NumberSpaceActivity activity = start();
        activity.openURL("https://example.com/game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/game"), intent.getData());
    }

    @Test
    public void exitClearsNativeDataFirstExitByGameDoesNotAndMoveToBackKeepsTheGame() throws Exception {
        NumberSpaceActivity activity = start();
        // exitGame clears native data, then asks for exactly one System.exit.
        assertEquals(1, exits(activity::exitGame));
        assertTrue(game().contains("clearDataByExitGame()"));
        // Clearing the log means the next check sees only what exitByGame did.
        ShadowLog.clear();
        // exitByGame exits the same way but skips clearDataByExitGame.
        assertEquals(1, exits(activity::exitByGame));
        assertFalse(game().contains("clearDataByExitGame()"));
        // The exits left the activity marked finishing, and resetting that lets the move-to-back
        // check stand on its own.
        shadowOf(activity).resetIsFinishing();
        activity.onMoveToBack();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void assetsAreCopiedOnceAndFoldersAfresh() throws Exception {
        NumberSpaceActivity activity = start();
        File level1 = new File(activity.getFilesDir(), "data/level1.txt");
        call(activity, "extractAsset", "data/level1.txt");
        assertEquals("level one\n", Files.readString(level1.toPath()));
        // extractAsset skips a file that already exists, so the saved change survives a second
        // copy.
        Files.writeString(level1.toPath(), "saved");
        call(activity, "extractAsset", "data/level1.txt");
        assertEquals("saved", Files.readString(level1.toPath()));
        // extractAssetDirectory overwrites, so the asset text comes back and level2 is added
        // beside it.
        call(activity, "extractAssetDirectory", "data");
        assertEquals("level one\n", Files.readString(level1.toPath()));
        assertEquals("level two\n", Files.readString(new File(activity.getFilesDir(), "data/level2.txt").toPath()));
        // deleteDirectory removes the folder together with the files in it.
        NumberSpaceActivity.deleteDirectory(level1.getParentFile());
        assertFalse(level1.getParentFile().exists());
    }

    @Test
    public void valuesForNative() throws Exception {
        NumberSpaceActivity activity = start();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.nativeLibraryDir = "/data/app/lib/arm64";
        // getLibraryPath joins nativeLibraryDir with the mapped name, giving
        // /data/app/lib/arm64/libgame.so here.
        assertEquals("/data/app/lib/arm64/" + System.mapLibraryName("game"), call(activity, "getLibraryPath", "game"));
        // The key native open returned comes back once the open thread has kept it.
        byte[] keys = await("kept key", () -> (byte[]) call(activity, "getDecryptedKeysPacked"));
        // The kept key must equal the UTF-8 bytes of the device id that open received as its last
        // argument.
        assertArrayEquals(IdManager.getUuid(activity).getBytes(StandardCharsets.UTF_8), keys);
    }
}
