/* Stand-in for the game's native engine, which is not part of this project: it keeps what
   mainActivity hands it and reports activity results on stderr. */
#include <jni.h>
#include <stdio.h>

static jclass s_class;
static jobject s_dataPath;
static jobject s_assetManager;

static void keep(JNIEnv *env, jobject *slot, jobject obj)
{
	if (*slot)
		(*env)->DeleteGlobalRef(env, *slot);
	*slot = obj ? (*env)->NewGlobalRef(env, obj) : NULL;
}

JNIEXPORT void JNICALL Java_jp_pelbetia_hanafuda_mainActivity_setJClass(JNIEnv *env, jclass cls, jstring name)
{
	const char *utf = (*env)->GetStringUTFChars(env, name, NULL);
	jclass found = (*env)->FindClass(env, utf);
	(*env)->ReleaseStringUTFChars(env, name, utf);
	keep(env, (jobject *)&s_class, found);
}

JNIEXPORT void JNICALL Java_jp_pelbetia_hanafuda_mainActivity_setDataPath(JNIEnv *env, jclass cls, jstring path)
{
	keep(env, &s_dataPath, path);
}

JNIEXPORT void JNICALL Java_jp_pelbetia_hanafuda_mainActivity_setAssetManager(JNIEnv *env, jclass cls, jobject assetManager)
{
	keep(env, &s_assetManager, assetManager);
}

JNIEXPORT void JNICALL Java_jp_pelbetia_hanafuda_mainActivity_nativeOnActivityResult(JNIEnv *env, jclass cls, jobject activity, jint requestCode, jint resultCode, jobject data)
{
	fprintf(stderr, "nativeOnActivityResult %d %d\n", requestCode, resultCode);
}
