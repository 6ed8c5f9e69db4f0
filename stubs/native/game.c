/*
 * Stand-in for the native game library (libgame.so), not the game: the real one is a whole game
 * engine. Each native method of NumberSpaceActivity logs its name and arguments through
 * android.util.Log under tag "game", as logcat would show them on a phone. open returns the UTF-8
 * bytes of its unique id as the key.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define FN(name) JNICALL Java_cn_privoza_ds_mf2248_HUAWEI_NumberSpaceActivity_##name

/* Logs "name(arg, arg, ...)", each argument as String.valueOf gives it. */
static void logCall(JNIEnv *env, const char *name, int count, jobject *args) {
    char line[1024];
    snprintf(line, sizeof line, "%s(", name);
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
    for (int i = 0; i < count; i++) {
        jstring text = (*env)->CallStaticObjectMethod(env, string, valueOf, args[i]);
        const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
        snprintf(line + strlen(line), sizeof line - strlen(line), "%s%s", i ? ", " : "", chars);
        (*env)->ReleaseStringUTFChars(env, text, chars);
        (*env)->DeleteLocalRef(env, text);
    }
    strncat(line, ")", sizeof line - strlen(line) - 1);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "game");
    jstring message = (*env)->NewStringUTF(env, line);
    (*env)->CallStaticIntMethod(env, log, info, tag, message);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, message);
}

JNIEXPORT jbyteArray FN(open)(JNIEnv *env, jclass cls, jstring cacheDir, jstring flagFileName, jstring uniqueId) {
    jobject args[] = {cacheDir, flagFileName, uniqueId};
    logCall(env, "open", 3, args);
    const char *chars = (*env)->GetStringUTFChars(env, uniqueId, NULL);
    jsize length = (jsize) strlen(chars);
    jbyteArray key = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, key, 0, length, (const jbyte *) chars);
    (*env)->ReleaseStringUTFChars(env, uniqueId, chars);
    return key;
}

JNIEXPORT void FN(loadRewardedAd)(JNIEnv *env, jobject self) {
    logCall(env, "loadRewardedAd", 0, NULL);
}

JNIEXPORT void FN(adFinish)(JNIEnv *env, jobject self) {
    logCall(env, "adFinish", 0, NULL);
}

JNIEXPORT void FN(musicPaused)(JNIEnv *env, jobject self) {
    logCall(env, "musicPaused", 0, NULL);
}

JNIEXPORT void FN(musicResume)(JNIEnv *env, jobject self) {
    logCall(env, "musicResume", 0, NULL);
}

JNIEXPORT void FN(clearDataByExitGame)(JNIEnv *env, jobject self) {
    logCall(env, "clearDataByExitGame", 0, NULL);
}

JNIEXPORT void FN(gameLogin)(JNIEnv *env, jclass cls, jstring uid, jstring unionId, jstring openId, jstring androidId) {
    jobject args[] = {uid, unionId, openId, androidId};
    logCall(env, "gameLogin", 4, args);
}

JNIEXPORT void FN(nativeInitDeviceInfo)(JNIEnv *env, jclass cls, jstring model, jstring brand, jstring manufacturer, jint sdk) {
    char text[16];
    snprintf(text, sizeof text, "%d", (int) sdk);
    jobject args[] = {model, brand, manufacturer, (*env)->NewStringUTF(env, text)};
    logCall(env, "nativeInitDeviceInfo", 4, args);
}

JNIEXPORT void FN(nativeSetActivity)(JNIEnv *env, jclass cls, jobject activity) {
    logCall(env, "nativeSetActivity", 1, &activity);
}

JNIEXPORT void FN(nativeClearActivity)(JNIEnv *env, jclass cls) {
    logCall(env, "nativeClearActivity", 0, NULL);
}

JNIEXPORT void FN(setHuaweiLogin)(JNIEnv *env, jobject self) {
    logCall(env, "setHuaweiLogin", 0, NULL);
}

JNIEXPORT void FN(setUnionId)(JNIEnv *env, jclass cls, jstring unionId) {
    logCall(env, "setUnionId", 1, &unionId);
}

JNIEXPORT void FN(notchDetection)(JNIEnv *env, jobject self, jfloat left, jfloat top, jfloat right, jfloat bottom, jboolean hasNotch) {
    char text[128];
    snprintf(text, sizeof text, "%g, %g, %g, %g, %s", left, top, right, bottom, hasNotch ? "true" : "false");
    jobject arg = (*env)->NewStringUTF(env, text);
    logCall(env, "notchDetection", 1, &arg);
}
