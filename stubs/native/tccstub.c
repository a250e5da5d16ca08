/* Stand-in for the native tccdb engine library behind com.tencent.tccdb.TccCryptor, ApkChecker
 * and PinyinMatch: each JNI function hands its call to the Java stand-in classes in
 * stubs/java/tccstub (Cryptor, VirusChecker, Pinyin), which do the work. */
#include <jni.h>

static jclass find(JNIEnv *env, const char *name)
{
    return (*env)->FindClass(env, name);
}

static jmethodID method(JNIEnv *env, jclass c, const char *name, const char *sig)
{
    return c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL;
}

#define CALL(RET, KIND, FAIL, CLS, NAME, SIG, ...) \
    jclass c = find(env, CLS); \
    jmethodID m = method(env, c, NAME, SIG); \
    if (m == NULL) return FAIL; \
    return (RET)(*env)->CallStatic##KIND##Method(env, c, m, __VA_ARGS__);

#define CRYPTOR "tccstub/Cryptor"
#define CHECKER "tccstub/VirusChecker"
#define PINYIN "tccstub/Pinyin"
#define CTX "Landroid/content/Context;"
#define REF "Ljava/util/concurrent/atomic/AtomicReference;"

JNIEXPORT jbyteArray JNICALL Java_com_tencent_tccdb_TccCryptor_encrypt(JNIEnv *env, jclass cls, jobject ctx, jbyteArray data, jbyteArray key)
{
    CALL(jbyteArray, Object, NULL, CRYPTOR, "encrypt", "(" CTX "[B[B)[B", ctx, data, key)
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_tccdb_TccCryptor_decrypt(JNIEnv *env, jclass cls, jobject ctx, jbyteArray data, jbyteArray key)
{
    CALL(jbyteArray, Object, NULL, CRYPTOR, "decrypt", "(" CTX "[B[B)[B", ctx, data, key)
}

JNIEXPORT jbyteArray JNICALL Java_com_tencent_tccdb_TccCryptor_makePassword(JNIEnv *env, jclass cls, jobject ctx, jbyteArray seed)
{
    CALL(jbyteArray, Object, NULL, CRYPTOR, "makePassword", "(" CTX "[B)[B", ctx, seed)
}

JNIEXPORT jint JNICALL Java_com_tencent_tccdb_ApkChecker_newObject(JNIEnv *env, jclass cls, jobject ctx)
{
    CALL(jint, Int, 0, CHECKER, "newObject", "(" CTX ")I", ctx)
}

JNIEXPORT void JNICALL Java_com_tencent_tccdb_ApkChecker_deleteObject(JNIEnv *env, jclass cls, jint handle)
{
    jclass c = find(env, CHECKER);
    jmethodID m = method(env, c, "deleteObject", "(I)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, c, m, handle);
}

JNIEXPORT void JNICALL Java_com_tencent_tccdb_ApkChecker_freeApkChecker(JNIEnv *env, jclass cls, jint handle)
{
    jclass c = find(env, CHECKER);
    jmethodID m = method(env, c, "freeApkChecker", "(I)V");
    if (m != NULL)
        (*env)->CallStaticVoidMethod(env, c, m, handle);
}

JNIEXPORT jint JNICALL Java_com_tencent_tccdb_ApkChecker_initApkChecker(JNIEnv *env, jclass cls, jint handle, jstring path)
{
    CALL(jint, Int, -1, CHECKER, "initApkChecker", "(ILjava/lang/String;)I", handle, path)
}

JNIEXPORT jint JNICALL Java_com_tencent_tccdb_ApkChecker_reloadModule(JNIEnv *env, jclass cls, jint handle, jstring path)
{
    CALL(jint, Int, -1, CHECKER, "reloadModule", "(ILjava/lang/String;)I", handle, path)
}

JNIEXPORT jint JNICALL Java_com_tencent_tccdb_ApkChecker_checkApk(JNIEnv *env, jclass cls, jint handle, jstring path, jobject out)
{
    CALL(jint, Int, -1, CHECKER, "checkApk", "(ILjava/lang/String;" REF ")I", handle, path, out)
}

JNIEXPORT jint JNICALL Java_com_tencent_tccdb_ApkChecker_updateBase(JNIEnv *env, jclass cls, jint handle, jobject list)
{
    CALL(jint, Int, -1, CHECKER, "updateBase", "(ILjava/util/ArrayList;)I", handle, list)
}

JNIEXPORT jint JNICALL Java_com_tencent_tccdb_ApkChecker_nativeLoadApkInfo(JNIEnv *env, jclass cls, jobject ctx, jstring path, jobject out)
{
    CALL(jint, Int, -1, CHECKER, "nativeLoadApkInfo", "(" CTX "Ljava/lang/String;" REF ")I", ctx, path, out)
}

JNIEXPORT jint JNICALL Java_com_tencent_tccdb_ApkChecker_nativeLoadAvrFileHeader(JNIEnv *env, jclass cls, jobject ctx, jstring path, jobject out)
{
    CALL(jint, Int, -1, CHECKER, "nativeLoadAvrFileHeader", "(" CTX "Ljava/lang/String;" REF ")I", ctx, path, out)
}

JNIEXPORT jint JNICALL Java_com_tencent_tccdb_PinyinMatch_newObject(JNIEnv *env, jclass cls, jobject ctx)
{
    CALL(jint, Int, -1, PINYIN, "newObject", "(" CTX ")I", ctx)
}

JNIEXPORT jint JNICALL Java_com_tencent_tccdb_PinyinMatch_native_1match(JNIEnv *env, jclass cls, jstring s, jobject out)
{
    CALL(jint, Int, -1, PINYIN, "native_match", "(Ljava/lang/String;" REF ")I", s, out)
}
