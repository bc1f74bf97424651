/*
 * Stand-in for the game's native library libcocos2dcpp: the six native methods of ManboCocos2dx,
 * each logging its name and arguments through android.util.Log under tag "cocos2dcpp".
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *line) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

static void logString(JNIEnv *env, const char *prefix, jstring value) {
	const char *chars = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
	char line[1024];
	snprintf(line, sizeof line, "%s%s", prefix, chars ? chars : "null");
	if (chars) (*env)->ReleaseStringUTFChars(env, value, chars);
	logLine(env, line);
}

#define LOG_INTS(env, fmt, ...) do { char line[128]; snprintf(line, sizeof line, fmt, __VA_ARGS__); logLine(env, line); } while (0)

JNIEXPORT void JNICALL Java_jp_welmefen_manbo_ManboCocos2dx_Java2CEvent(JNIEnv *env, jobject self, jstring eventData) {
	logString(env, "Java2CEvent ", eventData);
}

JNIEXPORT void JNICALL Java_jp_welmefen_manbo_ManboCocos2dx_alertClosed(JNIEnv *env, jclass cls, jint tag, jint button) {
	LOG_INTS(env, "alertClosed %d %d", tag, button);
}

JNIEXPORT void JNICALL Java_jp_welmefen_manbo_ManboCocos2dx_sendBrightness(JNIEnv *env, jclass cls, jint brightness) {
	LOG_INTS(env, "sendBrightness %d", brightness);
}

JNIEXPORT void JNICALL Java_jp_welmefen_manbo_ManboCocos2dx_shareCallback(JNIEnv *env, jclass cls, jint resultCode) {
	LOG_INTS(env, "shareCallback %d", resultCode);
}

JNIEXPORT void JNICALL Java_jp_welmefen_manbo_ManboCocos2dx_SaveToImageCallBack(JNIEnv *env, jclass cls, jint resultCode) {
	LOG_INTS(env, "SaveToImageCallBack %d", resultCode);
}

JNIEXPORT void JNICALL Java_jp_welmefen_manbo_ManboCocos2dx_googlePlayGameServicesSignInCompleted(JNIEnv *env, jobject self, jint status, jint target, jstring selector) {
	char prefix[128];
	snprintf(prefix, sizeof prefix, "googlePlayGameServicesSignInCompleted %d %d ", status, target);
	logString(env, prefix, selector);
}
