/*
 * Stand-in for the native library libPenDrawAdaptor behind cn.bratafen.views.adapter.PenDrawAdaptor,
 * which can't be had. It does the smoothing calls' work plainly: each point that goes in comes out
 * once, in the array form ScenePointAdaptor reads: {endIndex, x, y, width, speed, ...}. The first
 * output after initPoints also carries the start point; the width is the brush size (line mode,
 * initPoints given pressure -1) or the brush size times the pressure; a width of 0 ends the stroke.
 */
#include <jni.h>
#include <math.h>

static float brush, lastX, lastY, startX, startY, startW;
static int lineMode, startPending;

static jfloatArray out(JNIEnv *env, const float *pts, int n) {
    float buf[9];
    int len = 0;
    buf[len++] = 0;
    if (startPending) {
        buf[len++] = startX; buf[len++] = startY; buf[len++] = startW; buf[len++] = 0;
        startPending = 0;
    }
    for (int i = 0; i < n * 4; i++) buf[len++] = pts[i];
    buf[0] = (float) len;
    jfloatArray a = (*env)->NewFloatArray(env, len);
    (*env)->SetFloatArrayRegion(env, a, 0, len, buf);
    return a;
}

static jfloatArray add(JNIEnv *env, float x, float y, float p) {
    float d = hypotf(x - lastX, y - lastY);
    float w = lineMode ? brush : brush * p;
    float pt[4] = {x, y, w, d / (d + 50)};
    lastX = x; lastY = y;
    return out(env, pt, 1);
}

JNIEXPORT void JNICALL Java_cn_bratafen_views_adapter_PenDrawAdaptor_initPoints(JNIEnv *env, jclass c,
        jfloat x, jfloat y, jfloat brushSize, jfloat pressure) {
    brush = brushSize;
    lineMode = pressure < 0;
    startX = lastX = x; startY = lastY = y;
    startW = lineMode ? brush : brush * pressure;
    startPending = 1;
}

JNIEXPORT jfloatArray JNICALL Java_cn_bratafen_views_adapter_PenDrawAdaptor_toTrailsAndPredict(JNIEnv *env, jclass c,
        jfloat x, jfloat y, jfloat p) {
    return add(env, x, y, p);
}

JNIEXPORT jfloatArray JNICALL Java_cn_bratafen_views_adapter_PenDrawAdaptor_toLinesAndPredict(JNIEnv *env, jclass c,
        jfloat x, jfloat y, jfloat p) {
    return add(env, x, y, p);
}

/* Flushes the stroke: the start point if nothing came out yet, then the end mark (width 0). */
JNIEXPORT jfloatArray JNICALL Java_cn_bratafen_views_adapter_PenDrawAdaptor_getLinesAndPredict(JNIEnv *env, jclass c) {
    float pt[4] = {lastX, lastY, 0, 0};
    return out(env, pt, 1);
}

/* The points are returned as they came: no resampling. */
JNIEXPORT jfloatArray JNICALL Java_cn_bratafen_views_adapter_PenDrawAdaptor_toSpline(JNIEnv *env, jclass c, jfloatArray src) {
    jsize n = (*env)->GetArrayLength(env, src);
    jfloatArray a = (*env)->NewFloatArray(env, n);
    jfloat *s = (*env)->GetFloatArrayElements(env, src, NULL);
    (*env)->SetFloatArrayRegion(env, a, 0, n, s);
    (*env)->ReleaseFloatArrayElements(env, src, s, JNI_ABORT);
    return a;
}
