package cn.privoza.ds.mf2248.HUAWEI;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * What the tests share: the fake clock, the native stand-in's log, calls the way JNI makes them,
 * and a guard for System.exit.
 */
final class GameHarness {

    interface Action {
        void run() throws Exception;
    }

    /** Steps the fake clock a second at a time, idling the main and the background looper. */
    static void step(Activity activity, int seconds) throws Exception {
        Looper background = ((Handler) field(activity, "handler")).getLooper();
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(background).idle();
            idle();
        }
    }

    static NumberSpaceActivity start() {
        return Robolectric.buildActivity(NumberSpaceActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag. */
    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The calls that reached the native stand-in, a line each. */
    static List<String> game() {
        return log("game");
    }

    /** Waits up to 5 s, idling the main looper, for what another thread makes: check's non-null value. */
    static <T> T await(String what, Callable<T> check) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            T value = check.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + what + "; native calls: " + game());
    }

    /** Waits for a native call that starts with prefix, made on another thread. */
    static String awaitGame(String prefix) throws Exception {
        return await(prefix, () -> game().stream().filter(line -> line.startsWith(prefix)).findFirst().orElse(null));
    }

    /** Calls a method by name, private ones too, as the native game does through JNI. */
    static Object call(Object target, String name, Object... args) throws Exception {
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static Object field(Object target, String name) throws Exception {
        Field field = NumberSpaceActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        Field field = NumberSpaceActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Runs action with System.exit turned into a SecurityException, and returns how many exits
     * were asked for, waiting up to 5 s for the first one.
     */
    static int exits(Action action) throws Exception {
        AtomicInteger exits = new AtomicInteger();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits.incrementAndGet();
                throw new SecurityException("exit " + status);
            }
        });
        try {
            try {
                action.run();
            } catch (SecurityException expected) {
                // the exit the action asked for
            }
            for (int i = 0; i < 500 && exits.get() == 0; i++) {
                Thread.sleep(10);
            }
        } finally {
            System.setSecurityManager(old);
        }
        return exits.get();
    }
}
