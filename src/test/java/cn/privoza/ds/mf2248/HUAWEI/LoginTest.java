/*
 * Robolectric tests of Huawei account sign-in. A good result reaches native as gameLogin with the
 * device and account ids, a player error starts sign-in again, and bad results raise the error
 * dialog. Only one dialog shows at a time, and its buttons retry or exit. Results are fed in
 * through the shadow activity, and nextSignIn checks that a sign-in intent was started.
 */
package cn.privoza.ds.mf2248.HUAWEI;

import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.awaitGame;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.exits;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.game;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.idle;
import static cn.privoza.ds.mf2248.HUAWEI.GameHarness.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.privoza.ds.mf2248.HUAWEI.utils.IdManager;

import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.service.AccountAuthService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A successful result in the JSON form read from the HUAWEIID_SIGNIN_RESULT extra: status code
     * 0 and an account carrying openId, unionId and an authorization code.
     */
    private static final String SIGNED_IN = "{\"status\":{\"statusCode\":0},\"account\":{\"displayName\":\"玩家\","
            + "\"openId\":\"open-1\",\"unionId\":\"union-1\",\"authorizationCode\":\"code-1\"}}";

    /**
     * The signed-in account is static, so each test starts signed out; otherwise one test's login
     * would carry over into the next.
     */
    @Before
    public void signOut() {
        AccountAuthManager.signedInAccount = null;
    }

    @Test
    public void signInHandsThePlayerToNative() throws Exception {
        NumberSpaceActivity activity = start();
        activity.initLogin();
        idle();
        Intent signIn = nextSignIn(activity);
        // The result is returned for the intent that was started, so it reaches the sign-in result
        // handler.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", SIGNED_IN));
        // gameLogin carries the device UUID, the unionId, the openId and the Android id, in that
        // order. It is made on another thread, so awaitGame waits for it.
        assertEquals("gameLogin(" + IdManager.getUuid(activity) + ", union-1, open-1, " + IdManager.getAndroidId(activity) + ")",
                awaitGame("gameLogin("));
        assertTrue(game().containsAll(List.of("setHuaweiLogin()", "setUnionId(union-1)")));
    }

    @Test
    public void aPlayerErrorStartsInitAndSignInOver() throws Exception {
        NumberSpaceActivity activity = start();
        // With no account signed in, getGamePlayer takes its error path, which runs init and
        // starts sign-in again; nextSignIn fails if no sign-in was started.
        activity.getGamePlayer();
        idle();
        nextSignIn(activity);
    }

    @Test
    public void badSignInResultsShowTheErrorDialog() throws Exception {
        NumberSpaceActivity activity = start();
        // A null intent, an empty string and malformed JSON all give the first message, and status
        // code 2012 gives a different one.
        String[][] results = {{null, "登录异常！"}, {"", "登录异常！"}, {"{bad", "登录异常！"},
                {"{\"status\":{\"statusCode\":2012}}", "确认要退出登录吗？"}};
        for (String[] result : results) {
            Intent data = result[0] == null ? null : new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", result[0]);
            // callOnActivityResult calls the handler directly with request code 0, with no intent
            // started first.
            shadowOf(activity).callOnActivityResult(0, Activity.RESULT_OK, data);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(result[1], message(dialog));
            // Dismissing lets the next case open its own dialog, since a second one is refused
            // while one shows.
            dialog.dismiss();
        }
    }

    @Test
    public void oneDialogAtATimeWhoseButtonsRetryOrExit() throws Exception {
        NumberSpaceActivity activity = start();
        activity.showDialog("提示", "网络异常！", "重试", "退出");
        Dialog first = ShadowDialog.getLatestDialog();
        activity.showDialog("提示", "初始化异常！", "重试", "退出");
        // A second showDialog while one is showing is dropped: the latest dialog is still the
        // first, with its own message.
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals("网络异常！", message(first));
        // The positive button closes the dialog and starts sign-in again.
        first.findViewById(R.id.buttonPositive).performClick();
        assertFalse(first.isShowing());
        idle();
        nextSignIn(activity);
        // Once the first dialog is gone, a new one can open.
        activity.showDialog("提示", "初始化异常！", "重试", "退出");
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        // The negative button clears native data and asks for one exit.
        assertEquals(1, exits(() -> second.findViewById(R.id.buttonNegative).performClick()));
        assertTrue(game().contains("clearDataByExitGame()"));
    }

    private static Intent nextSignIn(Activity activity) {
        // getNextStartedActivityForResult removes the entry it returns, so each call checks a
        // newly started sign-in.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AccountAuthService.ACTION_SIGN_IN, intent.getAction());
        return intent;
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textViewDialog)).getText().toString();
    }
}
