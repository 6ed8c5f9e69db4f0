/*
 * Robolectric tests of what starting the activity sets up, and of its lifecycle. They cover the
 * crash handler, the open and device-info calls to native, the window settings and the splash.
 * They also cover the update check with its dialog and forced exit, pause, resume and destroy
 * reaching native and the float window, and the retry of a failed library load through
 * NativeLoader. Native calls made on other threads are waited for with awaitGame and await, which
 * poll the log while idling the main looper.
 */
package cn.privoza.ds.mf2248.HUAWEI;

import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.await;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.awaitGame;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.exits;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.field;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.game;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.idle;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.log;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.setField;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.start;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import cn.privoza.ds.mf2248.HUAWEI.utils.CrashHandler;
import cn.privoza.ds.mf2248.HUAWEI.utils.IdManager;

import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startSetsUpTheGame() throws Exception {
        NumberSpaceActivity activity = start();
        String uniqueId = IdManager.getUuid(activity);
        // start must install the instance that getInstance returns as the default handler, and
        // CrashTest's uncaught-exception case depends on it.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // open runs off the main thread, so awaitGame waits for it; its last two arguments are the
        // crash flag's file name and the device id.
        assertTrue(awaitGame("open(").endsWith(", app_crash.flag, " + uniqueId + ")"));
        // Device info is three build strings, which read robolectric under this runner, and the
        // SDK level of the run, 35.
        assertTrue(game().contains("nativeInitDeviceInfo(robolectric, robolectric, robolectric, 35)"));
        assertTrue(game().contains("nativeSetActivity(" + activity + ")"));
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, window.layoutInDisplayCutoutMode);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                activity.getWindow().getInsetsController().getSystemBarsBehavior());
        // The version name comes from the package info, 1.0.0 in this setup.
        assertEquals("1.0.0", activity.getVersionName());
        // The splash has faded in and is gone; the banner and the native-ad container stay.
        assertNull(activity.findViewById(R.id.imageView));
        assertNotNull(activity.findViewById(R.id.hw_banner_view));
        assertNotNull(activity.findViewById(R.id.scroll_view_ad));
        step(activity, 2);
        // Only one notch_position line after two more seconds, so it is logged once rather than on
        // every tick.
        assertEquals(1, log("NumberSpaceGame").stream().filter(line -> line.startsWith("notch_position")).count());
        // A second start keeps the device id.
        assertEquals(uniqueId, field(start(), "uniqueId"));
    }

    @Test
    public void updateCheckLogsNoUpdateShowsAnUpdateAndExitsOnACancelledCompulsoryOne() throws Exception {
        start();
        // With no update, the check only logs its status code.
        assertTrue(log("NumberSpaceGame").contains("check update status is:" + AppUpdateClient.NO_UPDATE));
        // Callback is the activity's nested class, looked up by name and built with the
        // application context.
        CheckUpdateCallBack callback = (CheckUpdateCallBack) Class.forName(NumberSpaceActivity.class.getName() + "$Callback")
                .getConstructor(Context.class).newInstance(RuntimeEnvironment.getApplication());
        // An update-info intent carrying an ApkUpgradeInfo opens a dialog with the new version in
        // its message.
        callback.onUpdateInfo(new Intent().putExtra("updatesdk_update_info", new ApkUpgradeInfo("2.0.0")));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新版本：2.0.0", shadowOf(dialog).getMessage().toString());
        // A cancelled compulsory update clears native data and asks for one exit, like exitGame.
        assertEquals(1, exits(() -> callback.onUpdateInfo(new Intent().putExtra("compulsoryUpdateCancel", true))));
        assertTrue(game().contains("clearDataByExitGame()"));
    }

    @Test
    public void pauseResumeAndDestroyReachNative() throws Exception {
        ActivityController<NumberSpaceActivity> controller = Robolectric.buildActivity(NumberSpaceActivity.class).setup();
        // The first resume follows create, not a real pause, and the float window waits for init.
        assertFalse(game().contains("musicResume()"));
        // BuoyClient has logged nothing yet, because the float window waits for initLogin.
        assertTrue(log("BuoyClient").isEmpty());
        // initLogin sets up the float window, so the pause and resume below can hide and show it.
        controller.get().initLogin();
        idle();
        controller.pause();
        assertTrue(game().contains("musicPaused()"));
        assertEquals("float window hidden", last(log("BuoyClient")));
        controller.resume();
        assertTrue(game().contains("musicResume()"));
        assertEquals("float window shown", last(log("BuoyClient")));
        controller.destroy();
        // destroy reaches native as nativeClearActivity, the counterpart of the nativeSetActivity
        // call made at start.
        assertTrue(game().contains("nativeClearActivity()"));
    }

    @Test
    public void aFailedStaticLoadIsRetriedThroughNativeLoader() throws Exception {
        // Forcing the static flag false makes start retry the game library through NativeLoader.
        // The flag turns true on the loader thread once the retry succeeds, so await polls for it.
        setField(null, "gameLibraryLoaded", false);
        start();
        assertTrue(await("retried load", () -> (boolean) field(null, "gameLibraryLoaded") ? true : null));
        CompletableFuture<Throwable> missing = new CompletableFuture<>();
        // A name with no library fails both System.loadLibrary and the nativeLibraryDir path, so
        // onFailure gets the UnsatisfiedLinkError from the fallback.
        NativeLoader.loadOnceAsync(RuntimeEnvironment.getApplication(), "missing", new NativeLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                missing.complete(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                missing.complete(throwable);
            }
        });
        // The timeout keeps the test from hanging if neither callback comes.
        assertTrue(missing.get(5, TimeUnit.SECONDS) instanceof UnsatisfiedLinkError);
    }

    private static String last(List<String> lines) {
        // Throws on an empty list, so the float-window checks also assert that something was
        // logged.
        return lines.get(lines.size() - 1);
    }
}
