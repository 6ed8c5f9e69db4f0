/*
 * Hosts a native game library inside a GameActivity and wraps it with Huawei account, update and
 * ad services. onCreate loads the native libraries (or retries asynchronously), fades in a logo
 * overlay, reports the display cutout to native code, and starts two tickers on a background
 * HandlerThread: one polls a crash flag file and cycles small native ads, and one retries
 * interstitial and reward ad loads. Login runs JOS init, then silent sign-in, then the interactive
 * sign-in screen if needed, then a player fetch whose ids go to native code. Shared boolean flags
 * (initAd, huaweiInit, openVideoAd, interstitialAdShow, rewardAdShow and the completed flags)
 * decide which loads and displays may run, and ad loads do nothing until initAd has run.
 */
package cn.privoza.ds.mf2248.HUAWEI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import cn.privoza.ds.mf2248.HUAWEI.utils.CrashHandler;
import cn.privoza.ds.mf2248.HUAWEI.utils.IdManager;
import cn.privoza.ds.mf2248.HUAWEI.utils.KeyManager;

import com.google.androidgamesdk.GameActivity;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdSize;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AccountAuthResult;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * Also declared as a NativeAd.NativeAdLoadedListener, but native ads in loadNativeAd are delivered
 * through their own anonymous listener, which passes them to showNativeAd.
 */
public class NumberSpaceActivity extends GameActivity implements NativeAd.NativeAdLoadedListener {

    private static String LOGTAG = "NumberSpaceGame";
    /**
     * Minimum gap between accepted openVideoAd calls: a call 10 s after an accepted one returns
     * early, while one 31 s after it proceeds.
     */
    private static final long OPEN_VIDEO_AD_INTERVAL_MS = 30_000L;

    /**
     * Static single-thread executor; openVideoAd uses it to run loadNativeAd off the calling
     * thread, one request at a time.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Static handle to the latest created activity, set first thing in onCreate; the update
     * Callback, the crash handler setup and several ad calls reach the activity through it.
     */
    private static NumberSpaceActivity current;
    private View logoInterstitialView;
    /**
     * Layout that showNativeAd inflates for the next native ad; getTopAdId and getVideoAdId set it
     * as a side effect, so the id must be fetched right before loadNativeAd for the ad to get the
     * matching template.
     */
    private int layoutId;
    private ScrollView adScrollView;

    private static String localDirectory;

    /**
     * Request code for the interactive sign-in screen; it is never assigned, so it keeps Java's
     * default 0, and onActivityResult compares incoming codes against that.
     */
    private int SIGN_IN_INTENT;
    private Vibrator vibrator = null;
    private String appPackageName = "";
    private String versionName = "";
    private AssetManager assetManager = null;
    private String uniqueId = null;
    private static Context applicationContext = null;

    private boolean playLogoCompleted = false;
    private AnimatorSet fadeInSet;

    /**
     * Set in onPause so that onResume resumes music only after a real pause; the first onResume
     * after creation skips musicResume.
     */
    private boolean pausedEvent = false;
    /**
     * These three stay at -1 until setBottomAdHeight reports real values.
     */
    private float screenWidth = -1;
    private float screenHeight = -1;
    private float bottomAdHeight = -1;


    private String bannerAdId = "YOUR_BANNER_AD_ID";
    private String interstitialAdId = "YOUR_INTERSTITIAL_AD_ID";
    private String rewardAdId = "YOUR_REWARD_AD_ID";

    /**
     * True only after the JOS init call succeeds; it gates the floating buoy window and decides
     * whether the dialog's positive button signs in again or restarts init.
     */
    private boolean huaweiInit = false;
    /**
     * Null until getGamePlayer succeeds; initLogin checks it to decide whether signIn still needs
     * to run.
     */
    private String openId = null;

    private BannerView bannerView = null;
    private InterstitialAd interstitialAd = null;

    private RewardAd rewardAd = null;
    /**
     * rewardAdShow is true while a reward ad is being shown and rewardAdCompleted is true while a
     * loaded ad is waiting; either one makes loadRewardAd return, so a cached or visible ad is
     * never replaced.
     */
    private boolean rewardAdShow = false;
    private boolean rewardAdCompleted = false;

    /**
     * Same pairing as the reward flags: completed means a loaded interstitial is waiting, show
     * means one is on screen, and either blocks loadInterstitialAd.
     */
    private boolean interstitialAdShow = false;
    private boolean interstitialAdCompleted = false;

    /**
     * True from an accepted openVideoAd call until the native ad slides out or fails to load;
     * while it is set, the per-second ticker pauses small ads and further openVideoAd calls return
     * early.
     */
    private boolean openVideoAd = false;

    /**
     * The native ad currently shown; showNativeAd destroys the previous one before replacing it,
     * and onDestroy destroys the last.
     */
    private NativeAd globalNativeAd;

    /**
     * Posted on the handler 15 s after each small native ad request; openVideoAd and the end of
     * the slide-out animation remove it so a pending close cannot hit a newer ad.
     */
    private final Runnable closeAdRunnable = new Runnable() {
        @Override
        public void run() {
            closeNativeAd();
        }
    };

    /**
     * Name of a flag file in the app files directory; checkCrashFlag polls it every second, and
     * the native open call also receives it.
     */
    static private final String crashFlag = "app_crash.flag";

    /**
     * Starting at 0 makes the first openVideoAd call pass the interval check, since the current
     * epoch time minus 0 is far more than 30 s.
     */
    private long lastOpenVideoAdTimeMillis = 0;

    /**
     * Attached only to native ads that carry video (see initNativeAdView); all its callbacks do
     * nothing.
     */
    private VideoOperator.VideoLifecycleListener videoLifecycleListener = new VideoOperator.VideoLifecycleListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPlay() {
        }

        @Override
        public void onVideoEnd() {
        }
    };

    /**
     * Holds the single dialog from showDialog; it is cleared on dismiss so the next showDialog can
     * build a new one.
     */
    private AlertDialog dialog = null;

    /**
     * Volatile because it can be read off the UI thread; onDestroy sets it false.
     */
    private volatile boolean loadAdRunning = true;

    private boolean showAdByGem = false;

    /**
     * Set by initAd() before its first loads; loadInterstitialAd, loadRewardAd, loadNativeAd and
     * openVideoAd all return at once while it is false.
     */
    private boolean initAd = false;

    /**
     * Bound to a dedicated HandlerThread made in onCreate, so both periodic tickers and the ad
     * loads they trigger run off the UI thread.
     */
    private Handler handler = null;

    /**
     * True once both libraries are loaded; if the static loader fails it stays false and onCreate
     * tries again through NativeLoader.
     */
    private static boolean gameLibraryLoaded = false;

    static {
        // The shared C++ runtime is loaded before the game library; an UnsatisfiedLinkError is
        // only logged and leaves gameLibraryLoaded false, so class loading still succeeds.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("game");
            gameLibraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(LOGTAG, "load_library error: " + e.getMessage());
        }
    }

    /**
     * Hides the status and navigation bars and the cutout inset so the game can draw under them; a
     * swipe shows the bars only transiently. onCreate calls it after
     * setDecorFitsSystemWindows(false).
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // ALWAYS exists from API 30; API 28 and 29 take SHORT_EDGES.
            lp.layoutInDisplayCutoutMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                    : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), decorView);
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());

        windowInsetsController.hide(WindowInsetsCompat.Type.displayCutout());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }


    /**
     * Handles the result of the interactive sign-in screen. A missing intent, empty result string
     * or unparsable JSON shows the login error dialog, whose positive button retries; status code
     * 0 moves on to getGamePlayer, and any other status shows a dialog with the same sign-in and
     * exit choices.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SIGN_IN_INTENT == requestCode) {
            if (data == null) {
                Log.i(LOGTAG, "huawei_sdk signIn intent is null");
                showDialog("提示", "登录异常！", "登录", "退出");
                return;
            }
            // The sign-in result comes back as a JSON string in this extra and is parsed with
            // AccountAuthResult.fromJson.
            String jsonSignInResult = data.getStringExtra("HUAWEIID_SIGNIN_RESULT");
            if (TextUtils.isEmpty(jsonSignInResult)) {
                Log.i(LOGTAG, "huawei_sdk SignIn result is empty");
                showDialog("提示", "登录异常！", "登录", "退出");
                return;
            }
            try {
                AccountAuthResult signInResult = new AccountAuthResult().fromJson(jsonSignInResult);
                if (0 == signInResult.getStatus().getStatusCode()) {
                    Log.i(LOGTAG, "huawei_sdk Sign in success.");
                    Log.i(LOGTAG, "huawei_sdk Sign in result:" + signInResult.toJson());
                    signInResult.getAccount().getAuthorizationCode();
                    getGamePlayer();
                } else {
                    showDialog("提示", "确认要退出登录吗？", "登录", "退出");
                    Log.i(LOGTAG, "huawei_sdk Sign in failed:" + signInResult.getStatus().getStatusCode());
                }
            } catch (JSONException json) {
                Log.e(LOGTAG, "huawei_sdk Failed to convert json from signInResult.");
                showDialog("提示", "登录异常！", "登录", "退出");
            }
        } else {
            Log.e(LOGTAG, "huawei_sdk unknown requestCode in onActivityResult");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before anything else so that CrashHandler, the key thread below and later
        // callbacks all see this instance.
        current = this;

        CrashHandler.getInstance().init(current);

        // Fetched before the thread below starts, because that thread passes it to the native open
        // call.
        uniqueId = IdManager.getUuid(getApplicationContext());

        String filesPath = getFilesDir().getPath();
        // The native open call and KeyManager.save run on a separate thread so that file and
        // native work stays off the UI thread; the bytes returned are handed straight to
        // KeyManager.
        new Thread(()->{
            byte[] bytes = open(filesPath, crashFlag, uniqueId);
            KeyManager.save(current, bytes);
        }).start();

        // Device model, brand, manufacturer and SDK level go to native code; the
        // UnsatisfiedLinkError catch means a missing game library only logs here instead of
        // crashing onCreate.
        try {
            String model = Build.MODEL;
            String brand = Build.BRAND;
            String manufacturer = Build.MANUFACTURER;
            int sdk = Build.VERSION.SDK_INT;
            nativeInitDeviceInfo(model, brand, manufacturer, sdk);
        } catch (UnsatisfiedLinkError | Exception e) {
            Log.e(LOGTAG, "nativeInitDeviceInfo failed", e);
        }

        // Letting the content draw behind the system bars must come before hideSystemUI, otherwise
        // the hidden bars would still reserve space.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        hideSystemUI();

        ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion packs the major version in the high 16 bits and the minor in the low 16,
        // so GLES 3.2 logs as 196610; the value is only logged.
        int es_version = configurationInfo.reqGlEsVersion;

        Log.d(LOGTAG, "gles version:"+es_version);

        applicationContext = getApplicationContext();
        assetManager = applicationContext.getResources().getAssets();
        // Ends with "/" so asset names can be appended directly when extractAsset builds its
        // target path.
        localDirectory = applicationContext.getFilesDir().getPath() + "/";

        vibrator = (Vibrator) applicationContext.getSystemService(Context.VIBRATOR_SERVICE);

        // If the package lookup fails, versionName keeps its empty default, and getVersionName
        // returns that.
        try {
            appPackageName = getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(appPackageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Log.e(LOGTAG, "get_package_info error:" + e.getMessage());
        }

        // Starts an asynchronous update check; the Callback only holds a weak reference to the
        // application context.
        AppUpdateClient client = JosApps.getAppUpdateClient(this);
        Callback callback = new Callback(getApplicationContext());
        client.checkAppUpdate(this, callback);

        // Fallback when the static loader failed: game is requested only inside the success
        // callback for c++_shared, keeping the same order, and either failure just logs.
        if (!gameLibraryLoaded) {
            NativeLoader.loadOnceAsync(current.getApplicationContext(), "c++_shared", new NativeLoader.LoadCallback() {
                @Override
                public void onSuccess() {

                    NativeLoader.loadOnceAsync(current.getApplicationContext(), "game", new NativeLoader.LoadCallback() {
                        @Override
                        public void onSuccess() {
                            gameLibraryLoaded = true;
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            Log.e(LOGTAG, "load_library error: " + throwable.getMessage());
                        }
                    });
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Log.e(LOGTAG, "load_library error: " + throwable.getMessage());
                }
            });
        }

        // Must run before the layout listener below, because it creates logoInterstitialView.
        playLogoAnimation();

        // Runs once after the first layout (the listener removes itself), when root insets exist.
        // On API 28+ it calls notchDetection once per cutout rectangle with hasNotch true, or once
        // with zeros and false if the cutout has no rectangles; it makes no call when there are no
        // insets or no cutout.
        logoInterstitialView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                logoInterstitialView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        WindowInsets windowInsets = logoInterstitialView.getRootWindowInsets();
                        if (windowInsets != null) {
                            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                            if (displayCutout != null) {
                                List<Rect> boundingRects = displayCutout.getBoundingRects();
                                if (!boundingRects.isEmpty()) {
                                    for (Rect rect : boundingRects) {
                                        Log.d(LOGTAG, "notch_position: left=" + rect.left + ", top=" + rect.top + ", right=" + rect.right + ", bottom=" + rect.bottom);
                                        notchDetection(rect.left, rect.top, rect.right, rect.bottom, true);
                                    }
                                } else {
                                    Log.d(LOGTAG, "notch_position No bounding rects found for cutout.");
                                    notchDetection(0, 0, 0, 0, false);
                                }
                            } else {
                                Log.d(LOGTAG, "notch_position No cutout detected.");
                            }
                        } else {
                            Log.d(LOGTAG, "notch_position No insets available.");
                        }
                    } else {
                        Log.d(LOGTAG, "notch_position Not supported on this version.");
                    }
                } catch (Exception e) {
                    Log.e(LOGTAG, "Error while detecting notch: " + e.getMessage(), e);
                }
            }
        });

        // The banner container is anchored to the bottom of the content; loadBannerAd later
        // configures the BannerView found in it.
        View bannerLayout = LayoutInflater.from(this).inflate(R.layout.banner, null);
        bannerView = bannerLayout.findViewById(R.id.hw_banner_view);
        addContentView(bannerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The native ad layout is anchored to the top, and adScrollView is looked up from it so
        // native ads can slide in from above.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        addContentView(getLayoutInflater().inflate(R.layout.native_ad,null), layoutParams);

        adScrollView = findViewById(R.id.scroll_view_ad);

        // Local tick counter captured by the per-second ticker; it lives only as long as that
        // runnable.
        AtomicInteger counter = new AtomicInteger(0);

        HandlerThread handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // This runs once a second on the handler thread. The counter only
        // advances while no video, interstitial or reward ad is on screen, so every 20 idle ticks
        // (about 20 s) it requests a small native ad and schedules that ad to close 15 s later.
        // The crash flag is polled on every tick, busy or not.
        Runnable checkEverySecond = new Runnable() {
            @Override
            public void run() {
                checkCrashFlag();
                // While a video, interstitial or reward ad is up the tick is skipped without
                // counting, so 20 counted ticks can take longer than 20 s.
                if (openVideoAd || interstitialAdShow || rewardAdShow) {
                } else {
                    // Example: with no ads showing, ticks 1 to 19 do nothing and tick 20 requests
                    // a small ad; the next request comes at tick 40.
                    int number = counter.incrementAndGet();
                    if (number % 20 == 0) {
                        loadNativeAd(getTopAdId(), null);

                        // The close is timed from the request, not from display, so load delay
                        // shortens how long the ad stays on screen.
                        handler.postDelayed(closeAdRunnable, 15_000L);
                    }
                }
                // 每秒执行一次
                handler.postDelayed(this, 1000);
            }
        };
        // 启动首次调用
        handler.post(checkEverySecond);

        // This runs every 10 s. The two load methods return at once unless ads
        // are initialised and nothing is cached or showing, so repeated ticks only retry after a
        // failure or after the previous ad was shown.
        Runnable checkEveryTenSeconds = new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
                loadRewardAd();
                // 每10s执行一次
                handler.postDelayed(this, 10_000L);
            }
        };
        // 启动首次调用
        handler.post(checkEveryTenSeconds);
    }

    /**
     * Builds a full-screen logo overlay where icon and text fade from alpha 0 to 1 together over 3
     * s. When the fade ends the overlay is removed, fadeInSet is released and playLogoCompleted
     * becomes true.
     */
    private void playLogoAnimation() {
        logoInterstitialView = LayoutInflater.from(this).inflate(R.layout.logo, null);
        ImageView imageViewIcon = logoInterstitialView.findViewById(R.id.imageView);
        TextView textView = logoInterstitialView.findViewById(R.id.textView);
        imageViewIcon.setImageResource(R.drawable.logo);
        textView.setText("示例工作室");
        textView.setTextColor(Color.LTGRAY);

        // Both views start transparent so they do not flash at full opacity before the animator's
        // first frame.
        imageViewIcon.setAlpha(0f);
        textView.setAlpha(0f);

        // 创建渐变动画
        ObjectAnimator fadeInIcon = ObjectAnimator.ofFloat(imageViewIcon, "alpha", 0f, 1f);
        fadeInIcon.setDuration(3000); // 设置动画时长为3000毫秒（3秒）

        ObjectAnimator fadeInSubTitle = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
        fadeInSubTitle.setDuration(3000); // 设置动画时长为3000毫秒（3秒）

        // 将渐变动画添加到AnimatorSet中
        fadeInSet = new AnimatorSet();
        fadeInSet.playTogether(fadeInIcon, fadeInSubTitle);

        fadeInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The parent can already be null if the overlay was detached elsewhere, so the
                // null check avoids a crash at the end of the animation.
                ViewGroup logoParentViewGroup = (ViewGroup) logoInterstitialView.getParent();
                if (logoParentViewGroup != null) {
                    logoParentViewGroup.removeView(logoInterstitialView);
                }
                fadeInSet = null;
                playLogoCompleted = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });

        // A view that already has a parent cannot be added again (ViewGroup throws
        // IllegalStateException), so it is detached first.
        if (logoInterstitialView.getParent() != null) {
            ((ViewGroup) logoInterstitialView.getParent()).removeView(logoInterstitialView);
        }

        // Posting the start to the view runs it on the UI thread after the overlay is attached, so
        // the fade begins once the overlay can be drawn.
        addContentView(logoInterstitialView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 添加到Activity的根布局中
        logoInterstitialView.post(() -> {
            // 在 UI 线程中启动动画
            fadeInSet.start();
        });
    }

    /**
     * Destroys the banner and the current native ad, marks ad loading as stopped and tells native
     * code the activity is gone before the process is killed.
     */
    @Override
    protected void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }

        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }

        loadAdRunning = false;

        nativeClearActivity();

        Process.killProcess(Process.myPid());

        super.onDestroy();
    }

    /**
     * Registers this activity with native code on every resume, shows the buoy window only if JOS
     * init has finished, and resumes music only if a pause came first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        nativeSetActivity(this);

        showFloatWindowNewWay();
        if (pausedEvent) {
            pausedEvent = false;
            musicResume();
        }
    }

    @Override
    protected void onPause() {
        // Hides the floating buoy window, pauses music in native code and records the pause so the
        // next onResume resumes music.
        Games.getBuoyClient(current).hideFloatWindow();
        musicPaused();
        pausedEvent = true;
        super.onPause();
    }

    /**
     * Deletes depth-first: children go before their directory, because File.delete fails on a
     * non-empty directory. A plain file goes straight to delete, and any failure, including a path
     * that does not exist, is only printed.
     */
    public static void deleteDirectory(File directory) {
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDirectory(file);  // 递归删除子文件和目录
                }
            }
        }
        if (!directory.delete()) {
            System.err.println("Failed to delete directory: " + directory);
        }
    }

    /**
     * Copies one asset into the files directory unless a file with that name is already there, in
     * which case the existing copy is kept. Missing parent directories are created first, and copy
     * errors are logged.
     */
    private void extractAsset(final String assetName) {
        File file = new File(localDirectory + assetName);

        if (file.exists()) { //检查是否存在文件目录
            Log.d(LOGTAG, assetName + " already exists. No extraction needed.\n");
            return;
        }
        Log.d(LOGTAG, assetName + " doesn't exist. Extraction needed. \n");

        File parentFile = file.getParentFile();

        if (!parentFile.exists()) { //检查待抽取文件的目标文件夹是否存在
            if (!parentFile.mkdirs()) { //如果没有这个目标文件夹则使用mkdirs()方法生成。
                Log.e(LOGTAG, "Failed to create directory. \n");
                return;
            }
        }

        try (RandomAccessFile raf = new RandomAccessFile(file, "rw");
             InputStream inputStream = assetManager.open(assetName)) {

            int readedBytesCount;
            byte[] buf = new byte[1024];
            readedBytesCount = inputStream.read(buf, 0, 1024);
            // InputStream.read returns -1 at end of stream, and the greater-than-zero test stops
            // the loop on that as well as on a zero-length read.
            while (readedBytesCount > 0) {
                raf.write(buf, 0, readedBytesCount);
                readedBytesCount = inputStream.read(buf, 0, 1024);
            }
        } catch (Exception e) {
            Log.e(LOGTAG, "Failure in extractAssets(): " + e.toString() + " " + file.getPath());
        }

        if (file.exists()) {
            Log.d(LOGTAG, "File extracted successfully");
        }
    }

    /**
     * Deleting the target first means each call extracts again; the exists check below only
     * returns early if the delete left the directory behind. Entries are copied one level deep
     * into the new directory.
     */
    private void extractAssetDirectory(final String assetDirName) {
        File directory = new File(localDirectory + assetDirName);
        deleteDirectory(directory);
        if (directory.exists()) {
            Log.d(LOGTAG, assetDirName + " already exists. No extraction needed.\n");
            return;
        }
        Log.d(LOGTAG, assetDirName + " doesn't exist. Extraction needed. \n");

        if (!directory.mkdirs()) {
            Log.e(LOGTAG, "Failed to create directory. \n");
            return;
        }

        String[] assetFiles = null;
        try {
            // AssetManager.list returns bare entry names, so each is joined back onto the
            // directory name to open it and to name the output file.
            assetFiles = assetManager.list(assetDirName);
            if (assetFiles != null) {
                for (final String assetName : assetFiles) {
                    File newFile = new File(directory.getPath().concat("/").concat(assetName));
                    // The catch sits outside the loop, so an error on one entry stops the copy of
                    // all later entries.
                    try (RandomAccessFile raf = new RandomAccessFile(newFile, "rw");
                         InputStream inputStream = assetManager.open(assetDirName.concat("/").concat(assetName))) {

                        int readedBytesCount;
                        byte[] buf = new byte[1024];
                        readedBytesCount = inputStream.read(buf, 0, 1024);
                        while (readedBytesCount > 0) {
                            raf.write(buf, 0, readedBytesCount);
                            readedBytesCount = inputStream.read(buf, 0, 1024);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LOGTAG, "Failure in extractAssets(): " + e.toString() + " " + directory.getPath());
        }

        if (directory.exists()) {
            Log.d(LOGTAG, "File extracted successfully");
        }
    }

    /**
     * Runs on the UI thread and does nothing if there is no vibrator or the duration (ms) is zero
     * or negative. API 26+ uses a one-shot VibrationEffect at default amplitude; older devices use
     * vibrate(long).
     */
    public void vibrate(final int lastingTime) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (vibrator != null && vibrator.hasVibrator() && lastingTime > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            VibrationEffect vibe = VibrationEffect.createOneShot(lastingTime, VibrationEffect.DEFAULT_AMPLITUDE);
                            vibrator.vibrate(vibe);
                        } else {
                            vibrator.vibrate(lastingTime);
                        }
                    }
                } catch (Exception e) {
                    Log.e(LOGTAG, "vibrate error duration:" + lastingTime + " " + e.getMessage());
                }
            }
        });
    }

    /**
     * Starts whichever app handles ACTION_VIEW for the parsed URI.
     */
    public void openURL(String urlSpec) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSpec));
        startActivity(intent);
    }

    /**
     * Setting show true and completed false first stops the 10-s ticker from replacing the ad
     * while it is shown. If nothing is loaded, show is reset and completed stays false, so the
     * next tick loads a fresh ad.
     */
    public void showInterstitialAd() {
        interstitialAdShow = true;
        interstitialAdCompleted = false;

        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show(current);
            } else {
                interstitialAdShow = false;
                Log.d(LOGTAG, "No advertisement obtained");
            }
        } catch (Exception e) {
            interstitialAdShow = false;
            Log.d(LOGTAG, "showInterstitialAd error:" + e.getMessage());
        }
    }

    /**
     * Shows a reward ad instead of an interstitial.
     */
    public void showInterstitialAdByGem() {
        Log.d(LOGTAG, "show interstitial ad by gem");
        showRewardAd();
    }

    //move the task to the background without finishing the activity
    public void onMoveToBack() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    moveTaskToBack(true);
                }
            });
        } catch (Exception e) {
            Log.d(LOGTAG, "onMoveToBack error:" + e.getMessage());
        }
    }

    //release activity completely
    @Override
    public void finishAffinity() {
        try {
            super.finishAffinity();
        } catch (Exception e) {
            Log.d(LOGTAG, "finishAffinity error:" + e.getMessage());
        }
    }

    /**
     * Clears native game data, then performs the same move-to-back and System.exit steps as
     * exitByGame.
     */
    public void exitGame() {
        clearDataByExitGame();
        onMoveToBack();
        System.exit(0);
        finishAffinity();
    }

    public void exitByGame() {
        onMoveToBack();
        System.exit(0);
        finishAffinity();
    }

    /**
     * On success it stores openId, tells native code about the login and union id, then runs
     * gameLogin on a new thread with the unique id, union id, open id and Android id. On failure,
     * only the two listed status codes restart initLogin; other errors are ignored.
     */
    public void getGamePlayer() {
        Task<Player> task = Games.getPlayersClient(this).getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                player.getDisplayName();
                String unionId = player.getUnionId();
                openId = player.getOpenId();
                setHuaweiLogin();
                setUnionId(unionId);
                new Thread(() -> gameLogin(uniqueId, unionId, openId, IdManager.getAndroidId(current.getApplicationContext()))).start();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    apiException.getStatusCode();
                    if ((7400 == apiException.getStatusCode()) || (7018 == apiException.getStatusCode())){
                        initLogin();
                    }
                }
            }
        });
    }

    /**
     * Tries silent sign-in first and moves on to getGamePlayer if it works. If it fails with an
     * ApiException, it opens the interactive sign-in screen requesting id and authorization code,
     * with the result coming back to onActivityResult under SIGN_IN_INTENT; other exception types
     * do nothing.
     */
    public void signIn() {
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME)
                .createParams();
        AccountAuthService authService = AccountAuthManager.getService(current, authParams);
        Task<AuthAccount> silentSignInTask = authService.silentSignIn();
        silentSignInTask.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            /**
             * 回调onSuccess方法表明自动登录成功
             */
            @Override
            public void onSuccess(AuthAccount authAccount) {
                authAccount.getAuthorizationCode();
                Log.d(LOGTAG, "huawei_sdk Authentication succeeded.");
                Log.d(LOGTAG, "huawei_sdk display:" + authAccount.getDisplayName());
                getGamePlayer();
            }
        }).addOnFailureListener(new OnFailureListener() {
            /**
             * 回调onFailure方法表示自动登录失败，接下来就拉起帐号登录界面
             */
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.d(LOGTAG, "huawei_sdk signIn failed:" + apiException.getStatusCode());
                    Log.d(LOGTAG, "huawei_sdk start getSignInIntent");
                    //调用帐号登录调用帐号登录界面接口请求授权帐号信息
                    AccountAuthService signInService = AccountAuthManager.getService(NumberSpaceActivity.this, new AccountAuthParamsHelper().setId().setAuthorizationCode().createParams());

                    Intent intent = signInService.getSignInIntent();
                    startActivityForResult(intent, SIGN_IN_INTENT);
                }
            }
        });
    }

    /**
     * Does nothing until JOS init has succeeded.
     */
    private void showFloatWindowNewWay() {
        Log.d(LOGTAG, "huawei_sdk showFloatWindowNewWay");
        if (!huaweiInit) {
            return;
        }
        BuoyClient buoyClient = Games.getBuoyClient(current);
        buoyClient.showFloatWindow();
    }

    /**
     * The first call starts JOS init, whose success sets huaweiInit, shows the buoy and calls
     * signIn; its failure shows a retry or exit dialog chosen by status code. Init completes
     * asynchronously, so the trailing check only acts on later calls made after init, when openId
     * is still null.
     */
    public void initLogin() {
        if (!huaweiInit) {
            HuaweiMobileServicesUtil.setApplication(getApplication());
            AccountAuthParams authParams = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
            // The anti-addiction callback ends the game through exitGame when the SDK calls
            // onExit.
            AntiAddictionCallback antiAddictionCallback = new AntiAddictionCallback(){

                @Override
                public void onExit() {
                    exitGame();
                }
            };
            JosAppsClient appsClient = JosApps.getJosAppsClient(this);
            ResourceLoaderUtil.setmContext(this);
            appsClient.init(new AppParams(authParams, antiAddictionCallback))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d(LOGTAG, "huawei_sdk init success");
                            huaweiInit = true;
                            showFloatWindowNewWay();
                            signIn();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            if (e instanceof ApiException) {
                                int errorCode = ((ApiException) e).getStatusCode();
                                // Per the log messages, 7401 means the user rejected the protocol
                                // and 7002 is a network error; both offer retry or exit.
                                if (errorCode == 7401) {
                                    Log.i(LOGTAG, "huawei_sdk has reject the protocol");
                                    showDialog("提示", "您未同意华为联运隐私协议！确认要退出游戏吗？", "重试", "退出");
                                } else if (errorCode == 7002) {
                                    Log.i(LOGTAG, "huawei_sdk Network error");
                                    showDialog("提示", "网络异常！", "重试", "退出");
                                } else if (errorCode == 907135003) {
                                    exitGame();
                                } else {
                                    Log.i(LOGTAG, "huawei_sdk " + "error:" + errorCode);
                                    showDialog("提示", "初始化异常！", "重试", "退出");
                                }
                            }
                        }
                    });
        }
        if (huaweiInit && (openId == null)) {
            signIn();
        }
    }

    /**
     * System.mapLibraryName turns "game" into "libgame.so" on Android, and the result is resolved
     * inside the app's native library directory; it returns null if the package lookup fails.
     */
    private String getLibraryPath(String libraryName) {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
            File nativeLibraryDir = new File(appInfo.nativeLibraryDir);
            File libraryFile = new File(nativeLibraryDir, System.mapLibraryName(libraryName));
            return libraryFile.getAbsolutePath();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOGTAG, "get library_name path error:" + e.getMessage());
        }

        return null;
    }

    /**
     * Each attempt builds a new InterstitialAd. Trace: load, then onAdLoaded sets completed and
     * later ticks skip; showInterstitialAd sets show and clears completed; onAdClosed clears show
     * and the ad, and the next tick loads again. A failed load clears the ad but leaves completed
     * false, so it is retried.
     */
    private void loadInterstitialAd() {
        if (!initAd) {
            return;
        }
        if (interstitialAdCompleted || interstitialAdShow) {
            return;
        }

        try {
            interstitialAd = new InterstitialAd(current);
            interstitialAd.setAdId(interstitialAdId);
            AdParam adParam = new AdParam.Builder().build();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(LOGTAG, "huawei_ad interstitial loaded");
                    interstitialAdCompleted = true;
                }

                @Override
                public void onAdFailed(int i) {
                    Log.d(LOGTAG, "huawei_ad interstitial failed");
                    interstitialAdShow = false;
                    interstitialAd = null;
                }

                @Override
                public void onAdClosed() {
                    Log.d(LOGTAG, "huawei_ad interstitial closed");
                    interstitialAdShow = false;
                    interstitialAd = null;
                }

                @Override
                public void onAdClicked() {
                    Log.d(LOGTAG, "huawei_ad interstitial clicked");
                }

                @Override
                public void onAdLeave() {
                    Log.d(LOGTAG, "huawei_ad interstitial leave");
                }

                @Override
                public void onAdOpened() {
                    Log.d(LOGTAG, "huawei_ad interstitial opened");
                }
            });
            interstitialAd.loadAd(adParam);
        } catch (Exception e) {
            interstitialAdShow = false;
            interstitialAdCompleted = false;
            interstitialAd = null;
            Log.e(LOGTAG, "init_huawei_ad error:" + e.getMessage());
        }
    }

    /**
     * Sets the banner ad id, the 360x57 size and a refresh value of 10, then loads it; the
     * listener only logs events, and errors are caught and logged.
     */
    private void loadBannerAd() {
        try {
            bannerView.setAdId(bannerAdId);
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
            bannerView.setBannerRefresh(10);

            AdParam adParam = new AdParam.Builder().build();
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(LOGTAG, "huawei_ad banner loaded");
                }

                @Override
                public void onAdFailed(int i) {
                    Log.d(LOGTAG, "huawei_ad banner failed");
                }

                @Override
                public void onAdOpened() {
                    Log.d(LOGTAG, "huawei_ad banner opened");
                }

                @Override
                public void onAdClicked() {
                    Log.d(LOGTAG, "huawei_ad banner clicked");
                }

                @Override
                public void onAdLeave() {
                    Log.d(LOGTAG, "huawei_ad banner leave");
                }

                @Override
                public void onAdClosed() {
                    Log.d(LOGTAG, "huawei_ad banner closed");
                }
            });

            bannerView.loadAd(adParam);
        } catch (Exception e) {
            Log.e(LOGTAG, "init_huawei_ad error:" + e.getMessage());
        }
    }

    /**
     * Same gating as loadInterstitialAd. A successful load sets rewardAdCompleted and tells native
     * code through loadRewardedAd; a failed load drops the ad while completed stays false, so the
     * next 10-s tick retries.
     */
    private void loadRewardAd() {
        if (!initAd)
            return;

        if (rewardAdCompleted || rewardAdShow) {
            return;
        }

        try {
            rewardAd = new RewardAd(current, rewardAdId);
            RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
                @Override
                public void onRewardedLoaded() {
                    Log.d(LOGTAG, "huawei_ad reward loaded");
                    rewardAdCompleted = true;
                    loadRewardedAd();
                }

                @Override
                public void onRewardAdFailedToLoad(int i) {
                    Log.d(LOGTAG, "huawei_ad reward failed");
                    rewardAd = null;
                }
            };
            rewardAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
        } catch (Exception e) {
            rewardAdCompleted = false;
            rewardAd = null;
            Log.e(LOGTAG, "init_huawei_reward_ad error:" + e.getMessage());
        }
    }

    /**
     * Marks a show in progress and clears completed before showing, so no reload can replace the
     * ad mid-show. onRewarded reports to native code through adFinish; closing or failing to show
     * clears the flag and the ad, so a later tick loads a new one.
     */
    private void showRewardAd() {
        rewardAdShow = true;
        rewardAdCompleted = false;

        try {
            if (rewardAd != null && rewardAd.isLoaded()) {
                rewardAd.show(this, new RewardAdStatusListener() {
                    @Override
                    public void onRewardAdOpened() {
                        Log.d(LOGTAG, "huawei_ad reward opened");
                    }

                    @Override
                    public void onRewardAdFailedToShow(int i) {
                        Log.d(LOGTAG, "huawei_ad reward failed");
                        rewardAdShow = false;
                        rewardAd = null;
                    }

                    @Override
                    public void onRewardAdClosed() {
                        Log.d(LOGTAG, "huawei_ad reward close");
                        rewardAdShow = false;
                        rewardAd = null;
                    }

                    @Override
                    public void onRewarded(Reward reward) {
                        Log.d(LOGTAG, "huawei_ad reward reward");
                        adFinish();
                    }
                });
            } else {
                rewardAdShow = false;
            }
        } catch (Exception e) {
            rewardAdShow = false;
            rewardAd = null;
            Log.e(LOGTAG, "rewardAdShow error:" + e.getMessage());
        }
    }

    /**
     * Records privacy-policy consent in app_prefs (commit writes synchronously), initializes the
     * Huawei ads SDK, enables the ad flag and loads all three ad types.
     */
    private void initAd() {
        SharedPreferences preferences = current.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        boolean agreePrivacyPolicy = preferences.getBoolean("privacy_policy_agreed", false);
        if (!agreePrivacyPolicy) {
            preferences.edit().putBoolean("privacy_policy_agreed", true).commit();
        }

        HwAds.init(this);

        // Set before the loads, which return at once while ads are not initialised.
        initAd = true;

        loadBannerAd();
        loadInterstitialAd();
        loadRewardAd();
    }

    /**
     * Shows at most one non-cancelable dialog at a time; a call while one is showing is ignored.
     * The positive button calls signIn if JOS init is done and initLogin otherwise, the negative
     * button exits the game, and every dismiss clears the field.
     */
    public void showDialog(String title, String msg, String positiveText, String negativeText) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.dialog, null);
        builder.setView(view);

        TextView textView = view.findViewById(R.id.textViewDialog);

        SpannableString spannableString = new SpannableString(msg);
        int indent = 80;
        // LeadingMarginSpan.Standard(80, 0) indents the first line of each paragraph by 80 px and
        // later lines by 0, across the whole message.
        spannableString.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        dialog = builder.create();

        Button positive = view.findViewById(R.id.buttonPositive);
        positive.setText(positiveText);

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
                if (huaweiInit) {
                    signIn();
                } else {
                    initLogin();
                }
            }
        });

        Button negative = view.findViewById(R.id.buttonNegative);
        negative.setText(negativeText);

        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
                exitGame();
            }
        });

        dialog.setOwnerActivity(this);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                NumberSpaceActivity.this.dialog = null;
            }
        });

        dialog.show();
    }

    /**
     * Stores the screen size and bottom ad height, replacing the -1 defaults.
     */
    public void setBottomAdHeight(
            float screenWidth, float screenHeight, float bottomAdHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.bottomAdHeight = bottomAdHeight;
    }

    /**
     * Reads the whole file in 4 KB chunks into memory and decodes it as UTF-8.
     */
    private String readFileCompat(File file) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] data = new byte[4096];
            int bytesRead;
            while ((bytesRead = fileInputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, bytesRead);
            }
        }
        return byteArrayOutputStream.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * Runs every second on the handler thread. If the flag file's trimmed content is "1", the file
     * is deleted before setCXXException so the switch to CrashActivity happens only once; other
     * content leaves the file in place, and read errors are logged.
     */
    private void checkCrashFlag() {
        File file = new File(getFilesDir(), crashFlag);
        if (file.exists()) {
            try {
                String content = readFileCompat(file);
                if (content != null) {
                    Log.i(LOGTAG, "CrashHandler get file centent:" + content);
                    if ("1".equals(content.trim())) {
                        file.delete();
                        setCXXException(1);
                    }
                }
            } catch (IOException e) {
                Log.e(LOGTAG, "CrashHandler getCrashFlag file", e);
            }
        }
    }

    /**
     * On a new thread it starts CrashActivity in a new task with CLEAR_TOP, then finishes every
     * activity of this task and exits the process; a failed start is logged and the exit still
     * happens.
     */
    public void setCXXException(int val) {
        new Thread(()->{
            try {
                Intent intent = new Intent(current, CrashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
                Log.e("CrashHandler", "Failed to start CrashActivity", e);
            }
            finishAffinity();
            System.exit(0);
        }).start();
    }

    public String getVersionName() {
        return versionName;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {

    }

    /**
     * Binds the title, media, source and call-to-action views and fills them from the ad. Source
     * and call-to-action become INVISIBLE, which keeps their space, when the ad has none.
     * setNativeAd registers the view with the SDK, and an optional close button slides the ad out.
     * Any exception is logged and leaves the view partly bound.
     */
    private void initNativeAdView(NativeAd nativeAd, NativeView nativeView) {
        try {
            nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));
            nativeView.setMediaView(nativeView.findViewById(R.id.ad_media));
            nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));
            nativeView.setCallToActionView(nativeView.findViewById(R.id.ad_call_to_action));

            ((TextView) nativeView.getTitleView()).setText(nativeAd.getTitle());
            nativeView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            if (nativeAd.getAdSource() != null) {
                ((TextView) nativeView.getAdSourceView()).setText(nativeAd.getAdSource());
            }
            nativeView.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

            if (nativeAd.getCallToAction() != null) {
                ((Button) nativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            nativeView.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

            VideoOperator videoOperator = nativeAd.getVideoOperator();
            if (videoOperator.hasVideo()) {
                videoOperator.setVideoLifecycleListener(videoLifecycleListener);
            }

            nativeView.setNativeAd(nativeAd);

            ImageView close = nativeView.findViewById(R.id.btn_close);
            if (close != null) {
                close.setOnClickListener((v)->{
                    closeNativeAd();
                });
            }
        } catch (Exception e) {
            Log.e(LOGTAG, "initNativeAdView error:" + e.getMessage());
        }
    }

    /**
     * Selects the small template as a side effect and returns the small native ad id.
     */
    private String getTopAdId() {
        layoutId = R.layout.native_small_template;
        return getString(R.string.ad_id_native_small);
    }

    /**
     * Selects the video template as a side effect and returns the video native ad id.
     */
    private String getVideoAdId() {
        layoutId = R.layout.native_video_template;
        return getString(R.string.ad_id_native_video);
    }

    /**
     * A loaded ad goes to showNativeAd. A failed load clears openVideoAd so the per-second ticker
     * and later openVideoAd calls can run again. The request asks for multiple images and choices
     * position 1, and adds a size only when one is given.
     */
    private void loadNativeAd(String adId, AdSize adSize) {
        if (!initAd)
            return;

        try {
            NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, adId);
            builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    showNativeAd(nativeAd);
                    nativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                        }
                    });
                }
            }).setAdListener(new AdListener() {
                @Override
                public void onAdFailed(int errorCode) {
                    if (openVideoAd)
                        openVideoAd = false;
                }
            });

            NativeAdConfiguration.Builder confBuilder = new NativeAdConfiguration.Builder();

            confBuilder.setRequestMultiImages(true).setChoicesPosition(1);
            if (adSize != null) {
                confBuilder.setAdSize(adSize);
            }

            NativeAdConfiguration config = confBuilder.build();
            NativeAdLoader loader = builder.setNativeAdOptions(config).build();
            loader.loadAd(new AdParam.Builder().build());
        } catch (Exception e) {
            Log.e(LOGTAG, "loadNativeAd error:" + e.getMessage());
        }
    }

    /**
     * Moves the view from one view-height above its place down to its place; fillAfter keeps the
     * end position. It needs a measured height, which is why showNativeAd calls it from a layout
     * listener.
     */
    public void slideInFromTop(View view, long durationMillis) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        showAnimation.setDuration(durationMillis);  // 动画持续时间，单位为毫秒
        showAnimation.setFillAfter(true);  // 动画执行完毕后保持当前状态

        // 设置动画监听器
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始时的操作
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后的操作
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 动画重复时的操作（在这里不适用）
            }
        });

        // 启动动画
        view.startAnimation(showAnimation);
    }

    /**
     * Moves the view up by its own height. When the animation ends, openVideoAd is cleared, the ad
     * views are removed and any pending closeAdRunnable is cancelled, so the next ad starts from
     * an empty container.
     */
    public void slideOutToTop(View view, long durationMillis) {
        TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, 0, -view.getHeight());
        hideAnimation.setDuration(durationMillis);  // 动画持续时间，单位为毫秒
        hideAnimation.setFillAfter(true);  // 动画执行完毕后保持当前状态

        // 设置动画监听器
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始时的操作
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后的操作
                if (openVideoAd)
                    openVideoAd = false;
                if (adScrollView != null) {
                    adScrollView.removeAllViews();
                }
                handler.removeCallbacks(closeAdRunnable);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 动画重复时的操作（在这里不适用）
            }
        });

        // 启动动画
        view.startAnimation(hideAnimation);
    }

    /**
     * Posts to the UI thread because it is called from the handler thread; video ads slide out in
     * 1 s and small ads in 2 s.
     */
    private void closeNativeAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adScrollView != null) {
                        slideOutToTop(adScrollView, openVideoAd ? 1_000L : 2_000L);
                    }
                } catch (Exception e) {
                    Log.e(LOGTAG, "showNativeAd error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * On the UI thread it destroys the previous native ad, inflates the template chosen through
     * layoutId, binds it and replaces the container's contents. The one-shot layout listener waits
     * until the new child is measured before starting the 2-s slide-in.
     */
    private void showNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (globalNativeAd != null)
                        globalNativeAd.destroy();

                    globalNativeAd = nativeAd;
                    NativeView nativeView = (NativeView) getLayoutInflater().inflate(layoutId, null);
                    initNativeAdView(globalNativeAd, nativeView);

                    if (adScrollView != null) {
                        adScrollView.removeAllViews();
                        adScrollView.addView(nativeView);
                        adScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                adScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                slideInFromTop(adScrollView, 2_000L);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(LOGTAG, "showNativeAd error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Synchronized so that concurrent callers cannot both pass the checks. It returns early if ads
     * are not initialized, less than 30 s have passed since the last accepted call, or any ad is
     * already up. It then sets openVideoAd, cancels a pending small-ad close, stamps the time and
     * loads the video template on the executor.
     */
    public synchronized void openVideoAd() {
        if (!initAd) {
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - lastOpenVideoAdTimeMillis) < OPEN_VIDEO_AD_INTERVAL_MS) {
            return;
        }

        if (openVideoAd || interstitialAdShow || rewardAdShow) {
            return;
        }

        openVideoAd = true;
        handler.removeCallbacks(closeAdRunnable);
        lastOpenVideoAdTimeMillis = currentTimeMillis;
        executor.execute(() -> loadNativeAd(getVideoAdId(), null));
    }

    /**
     * Returns the fixed JSON string "[]", an empty array.
     */
    public String getGles3DeviceBlacklist() {
        String config = "[]";
        Log.i(LOGTAG, "get_remote_gles3_device_blacklist config:");
        return config;
    }

    /**
     * Native call run at startup with the files path, flag file name and unique id; the bytes it
     * returns are handed to KeyManager.save.
     */
    private static native byte[] open(String cacheDir, String flagFileName, String uniqueId);

    /**
     * Returns whatever KeyManager holds for the current activity, as stored by the startup thread.
     */
    private byte[] getDecryptedKeysPacked() {
        return KeyManager.get(current);
    }

    /**
     * Native hooks called from this class: a reward ad has loaded, a reward was earned, music
     * pause and resume, clearing game data on exit, login details, activity registration and
     * cutout geometry.
     */
    private native void loadRewardedAd();

    private native void adFinish();

    native private void musicPaused();

    native private void musicResume();

    native private void clearDataByExitGame();

    private static native void gameLogin(String uid, String unionId, String openId, String androidId);

    private static native void nativeInitDeviceInfo(String model, String brand, String manufacturer, int sdk);
    private static native void nativeSetActivity(NumberSpaceActivity activity);
    private static native void nativeClearActivity();
    private native void setHuaweiLogin();
    private static native void setUnionId(String unionId);
    private native void notchDetection(float left, float top, float right, float bottom, boolean hasNotch);

    /**
     * Receives the result of the update check started in onCreate. It is static and keeps only a
     * WeakReference to the context, so a pending callback does not hold that context in memory.
     */
    private static class Callback implements CheckUpdateCallBack {

        // Store context using a WeakReference
        private WeakReference<Context> mContextWeakReference;

        public Callback(Context context) {
            this.mContextWeakReference = new WeakReference<>(context);
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // The default -99 marks a status or fail cause that the intent does not carry.
                int status = intent.getIntExtra("status", -99);
                Log.i(LOGTAG, "check update status is:" + status);
                int rtnCode = intent.getIntExtra("failcause", -99);
                String rtnMessage = intent.getStringExtra("failreason");
                boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);
                Log.i(LOGTAG, "rtnCode = " + rtnCode + "rtnMessage = " + rtnMessage);
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                // An ApkUpgradeInfo payload means an update exists, and the SDK update dialog is
                // shown if the context is still alive.
                if (info instanceof ApkUpgradeInfo) {
                    // Retrieve context from the WeakReference
                    Context context = mContextWeakReference.get();
                    if (context != null) {
                        JosApps.getAppUpdateClient(context).showUpdateDialog(context, (ApkUpgradeInfo) info, false);
                    }
                    Log.i(LOGTAG, "check update success and there is a new update");
                }

                Log.i(LOGTAG,"check update isExit="+isExit);
                // When the compulsoryUpdateCancel extra is true, the game exits through the static
                // current activity.
                if (isExit) {
                    current.exitGame();
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {

        }

        @Override
        public void onMarketStoreError(int rtnCode) {

        }

        @Override
        public void onUpdateStoreError(int rtnCode) {

        }
    }
}
