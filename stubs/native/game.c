/*
 * Stand-in for the game's native library (libgame.so): the three calls that Base makes into the
 * game print what they received through Java's System.out, e.g. "cpay 3 0".
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *text)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

static jint report(JNIEnv *env, const char *name, jint goodsId, jint flag)
{
	char text[64];
	snprintf(text, sizeof text, "%s %d %d", name, (int)goodsId, (int)flag);
	say(env, text);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_fentavik_Base_cpay(JNIEnv *env, jclass base, jint goodsId, jint flag)
{
	return report(env, "cpay", goodsId, flag);
}

JNIEXPORT jint JNICALL Java_com_fentavik_Base_restorePurchase(JNIEnv *env, jclass base, jint goodsId, jint flag)
{
	return report(env, "restorePurchase", goodsId, flag);
}

JNIEXPORT void JNICALL Java_com_fentavik_Base_cTvCallBack(JNIEnv *env, jclass base)
{
	say(env, "cTvCallBack");
}
