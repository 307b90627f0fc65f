/*
 * Stand-in for the native signalling library (libyysignalsdk.so) behind com.bratevik.jni.YYSdk.
 * The real library and the signalling servers behind it can't be had here. This one keeps the
 * client's side of the contract: it takes requests in the SDK's wire format (little-endian, every
 * packet opening with its int32 length; requests carry their own fields first and the base fields
 * last, events the base fields first) and answers a few of them the way a server would, built from
 * the request's own fields, on the calling thread:
 *   login ping (0, 103)     -> ETLoginPingSdkWithDataBinRes (0, 10005)
 *   session join (1, 1)     -> ETSessJoinRes (1, 10001); the channel is joined
 *   session leave (1, 3)    -> the channel is left
 *   session text (1, 8)     -> ETSessOnText (1, 3) to the sender's joined channel
 *   service data (4, 1)     -> ETSvcData (4, 1)
 * Anything else is accepted with no answer. It also serves the login data query and the login
 * and joined-channel tables. Nobody signs in here, so the user is uid 0.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>

#define REQ_SDK_NOT_INIT 255
#define MAX_CHANNELS 16

/* table ids and fields, as ProtoTable's enums */
#define PROTO_DB_ID 0
#define ONE_DIM_KEY 1
#define E_TBL_LOGINUINFO 0
#define E_TBL_SESSINFO 2
#define LOGINUINFO_dwUid 0
#define LOGINUINFO_dwLoginState 5
#define SESSINFO_dwSid 0
#define SESSINFO_dwOnline 20
#define QUERY_LOGIN_DATA 1

static jobject g_sdk = NULL;
static uint32_t g_channels[MAX_CHANNELS];
static int g_channel_count = 0;
static long g_trace_seq = 0;

/* ---- packets ---- */

typedef struct {
    unsigned char *data;
    size_t len;
    size_t cap;
} Writer;

static void w_raw(Writer *w, const void *src, size_t n) {
    if (w->len + n > w->cap) {
        w->cap = (w->len + n) * 2 + 64;
        w->data = realloc(w->data, w->cap);
    }
    memcpy(w->data + w->len, src, n);
    w->len += n;
}

static void w_le(Writer *w, uint64_t v, int size) {
    unsigned char b[8];
    for (int i = 0; i < size; i++) {
        b[i] = (unsigned char) (v >> (8 * i));
    }
    w_raw(w, b, size);
}

static void w_u8(Writer *w, int v) { w_le(w, (uint64_t) v, 1); }
static void w_i32(Writer *w, uint32_t v) { w_le(w, v, 4); }
static void w_i64(Writer *w, int64_t v) { w_le(w, (uint64_t) v, 8); }

static void w_bytes16(Writer *w, const unsigned char *p, size_t n) {
    w_le(w, n, 2);
    w_raw(w, p, n);
}

static void w_bytes32(Writer *w, const unsigned char *p, size_t n) {
    w_i32(w, (uint32_t) n);
    w_raw(w, p, n);
}

static void w_str(Writer *w, const char *s) {
    w_bytes16(w, (const unsigned char *) s, strlen(s));
}

/* a packet opens with its whole length, filled in by finish() */
static void w_begin(Writer *w) {
    memset(w, 0, sizeof(*w));
    w_i32(w, 0);
}

static void w_finish(Writer *w) {
    uint32_t n = (uint32_t) w->len;
    for (int i = 0; i < 4; i++) {
        w->data[i] = (unsigned char) (n >> (8 * i));
    }
}

typedef struct {
    const unsigned char *data;
    size_t len;
    size_t pos;
    int bad;
} Reader;

static uint64_t r_le(Reader *r, int size) {
    uint64_t v = 0;
    if (r->pos + size > r->len) {
        r->bad = 1;
        return 0;
    }
    for (int i = 0; i < size; i++) {
        v |= (uint64_t) r->data[r->pos + i] << (8 * i);
    }
    r->pos += size;
    return v;
}

static uint32_t r_i32(Reader *r) { return (uint32_t) r_le(r, 4); }
static int64_t r_i64(Reader *r) { return (int64_t) r_le(r, 8); }

/* a length-prefixed field: points into the request, no copy */
static const unsigned char *r_field(Reader *r, size_t n, size_t *out_len) {
    const unsigned char *p = r->data + r->pos;
    if (r->bad || r->pos + n > r->len) {
        r->bad = 1;
        *out_len = 0;
        return (const unsigned char *) "";
    }
    r->pos += n;
    *out_len = n;
    return p;
}

static const unsigned char *r_bytes16(Reader *r, size_t *n) { return r_field(r, (size_t) r_le(r, 2), n); }
static const unsigned char *r_bytes32(Reader *r, size_t *n) { return r_field(r, r_i32(r), n); }

/* ---- calls into Java ---- */

static jbyteArray to_java(JNIEnv *env, const void *p, size_t n) {
    jbyteArray arr = (*env)->NewByteArray(env, (jsize) n);
    if (arr != NULL && n > 0) {
        (*env)->SetByteArrayRegion(env, arr, 0, (jsize) n, (const jbyte *) p);
    }
    return arr;
}

static jmethodID sdk_method(JNIEnv *env, const char *name, const char *sig) {
    jclass cls = (*env)->GetObjectClass(env, g_sdk);
    jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    return id;
}

static void sdk_log(JNIEnv *env, const char *fmt, ...) {
    char line[512];
    va_list ap;
    if (g_sdk == NULL || (*env)->ExceptionCheck(env)) {
        return;
    }
    va_start(ap, fmt);
    int n = vsnprintf(line, sizeof(line), fmt, ap);
    va_end(ap);
    if (n < 0) {
        return;
    }
    if (n >= (int) sizeof(line)) {
        n = sizeof(line) - 1;
    }
    jbyteArray arr = to_java(env, line, (size_t) n);
    (*env)->CallVoidMethod(env, g_sdk, sdk_method(env, "onLog", "([B)V"), arr);
    (*env)->DeleteLocalRef(env, arr);
}

static void send_event(JNIEnv *env, int mtype, int etype, Writer *w) {
    w_finish(w);
    if (g_sdk != NULL && !(*env)->ExceptionCheck(env)) {
        jbyteArray arr = to_java(env, w->data, w->len);
        (*env)->CallVoidMethod(env, g_sdk, sdk_method(env, "onEvent", "(II[B)V"), mtype, etype, arr);
        (*env)->DeleteLocalRef(env, arr);
    }
    free(w->data);
}

/* length of a byte[] that a Java callback returns; -1 when it returns null */
static int call_bytes_len(JNIEnv *env, const char *name, const char *sig, ...) {
    va_list ap;
    va_start(ap, sig);
    jbyteArray arr = (jbyteArray) (*env)->CallObjectMethodV(env, g_sdk, sdk_method(env, name, sig), ap);
    va_end(ap);
    if ((*env)->ExceptionCheck(env) || arr == NULL) {
        return -1;
    }
    int n = (*env)->GetArrayLength(env, arr);
    (*env)->DeleteLocalRef(env, arr);
    return n;
}

static int call_isp(JNIEnv *env) {
    return (*env)->CallIntMethod(env, g_sdk, sdk_method(env, "getISPType", "()I"));
}

static int64_t now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (int64_t) tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

/* ---- joined channels ---- */

static int channel_index(uint32_t sid) {
    for (int i = 0; i < g_channel_count; i++) {
        if (g_channels[i] == sid) {
            return i;
        }
    }
    return -1;
}

static void channel_join(uint32_t sid) {
    if (channel_index(sid) < 0 && g_channel_count < MAX_CHANNELS) {
        g_channels[g_channel_count++] = sid;
    }
}

static void channel_leave(uint32_t sid) {
    int i = channel_index(sid);
    if (i >= 0) {
        g_channels[i] = g_channels[--g_channel_count];
    }
}

/* ---- answers ---- */

/* PingSdkWithDataBin: reqTime, binData, context, tracing context */
static void on_ping(JNIEnv *env, Reader *r) {
    size_t bin_len, ctx_len, trace_len;
    int64_t req_time = r_i64(r);
    const unsigned char *bin = r_bytes16(r, &bin_len);
    const unsigned char *ctx = r_bytes16(r, &ctx_len);
    const unsigned char *trace = r_bytes16(r, &trace_len);
    if (r->bad) {
        return;
    }
    Writer w;
    w_begin(&w);
    w_bytes16(&w, ctx, ctx_len);
    w_bytes16(&w, trace, trace_len);
    w_i64(&w, req_time);
    w_i64(&w, now_ms());   /* cppRecvTime */
    w_i64(&w, 0);          /* resTime, set by the receiver */
    w_bytes16(&w, bin, bin_len);
    w_i32(&w, 0);          /* rtt */
    w_i32(&w, 0);          /* recvTime */
    w_i32(&w, 0);          /* apIp */
    w_i32(&w, 0);          /* apLinkStatus */
    w_u8(&w, 0);           /* noRes */
    send_event(env, 0, 10005, &w);
}

/* SessJoinReq: asid, subSid, join type, props, business id, sid, context, tracing context */
static void on_join(JNIEnv *env, Reader *r) {
    size_t n, ctx_len, trace_len;
    uint32_t asid = r_i32(r);
    uint32_t sub_sid = r_i32(r);
    r_i32(r);                              /* join type */
    uint32_t props = r_i32(r);
    for (uint32_t i = 0; i < props && !r->bad; i++) {
        r_i32(r);
        r_bytes16(r, &n);
    }
    r_i32(r);                              /* business id */
    uint32_t sid = r_i32(r);
    const unsigned char *ctx = r_bytes16(r, &ctx_len);
    const unsigned char *trace = r_bytes16(r, &trace_len);
    if (r->bad) {
        return;
    }
    int extra = call_bytes_len(env, "getJoinExtraReportData", "()[B");
    sdk_log(env, "join sid=%u subSid=%u, join report extra data %d bytes", sid, sub_sid, extra);
    channel_join(sid);

    Writer w;
    w_begin(&w);
    w_bytes16(&w, ctx, ctx_len);
    w_bytes16(&w, trace, trace_len);
    w_i32(&w, sid);        /* top sid */
    w_i32(&w, asid);
    w_u8(&w, 1);           /* success */
    w_i32(&w, 0);          /* error id */
    w_i32(&w, sid);        /* root sid */
    w_i32(&w, asid);
    w_i32(&w, sub_sid);
    w_str(&w, "");         /* error text */
    send_event(env, 1, 10001, &w);
}

/* SessLeaveReq: sid, context, tracing context */
static void on_leave(JNIEnv *env, Reader *r) {
    uint32_t sid = r_i32(r);
    if (!r->bad) {
        channel_leave(sid);
    }
}

/* TextChatReq: text, sid, context, tracing context */
static void on_text(JNIEnv *env, Reader *r) {
    size_t text_len, ctx_len, trace_len;
    const unsigned char *text = r_bytes16(r, &text_len);
    uint32_t sid = r_i32(r);
    const unsigned char *ctx = r_bytes16(r, &ctx_len);
    const unsigned char *trace = r_bytes16(r, &trace_len);
    if (r->bad || channel_index(sid) < 0) {
        return;
    }
    char uuid[64];
    snprintf(uuid, sizeof(uuid), "%llx-%lx", (unsigned long long) now_ms(), ++g_trace_seq);

    Writer w;
    w_begin(&w);
    w_bytes16(&w, ctx, ctx_len);
    w_bytes16(&w, trace, trace_len);
    w_i32(&w, sid);        /* top sid */
    w_i32(&w, sid);        /* asid */
    w_i32(&w, sid);
    w_i64(&w, 0);          /* uid: nobody signs in here */
    w_str(&w, "");         /* nick */
    w_bytes16(&w, text, text_len);
    w_str(&w, uuid);
    w_i64(&w, now_ms());   /* timestamp */
    w_str(&w, "");         /* mixed stream id */
    w_i32(&w, 0);          /* ext info */
    w_i32(&w, 0);          /* ext props */
    send_event(env, 1, 3, &w);
}

/* SvcDataReq: svcType, sid, subSid, data, url, hash key, business uri, trace id, context */
static void on_svc_data(JNIEnv *env, Reader *r) {
    size_t data_len, n, trace_len;
    uint32_t svc_type = r_i32(r);
    uint32_t sid = r_i32(r);
    uint32_t sub_sid = r_i32(r);
    const unsigned char *data = r_bytes32(r, &data_len);
    r_bytes16(r, &n);                      /* url */
    r_i32(r);                              /* hash key */
    r_bytes16(r, &n);                      /* business uri */
    const unsigned char *trace = r_bytes16(r, &trace_len);
    if (r->bad) {
        return;
    }
    Writer w;
    w_begin(&w);
    w_i32(&w, 1);          /* event type */
    w_i32(&w, svc_type);
    w_bytes32(&w, data, data_len);
    w_i32(&w, sid);
    w_i32(&w, sub_sid);
    w_bytes16(&w, trace, trace_len);
    send_event(env, 4, 1, &w);
}

/* ---- natives ---- */

JNIEXPORT jint JNICALL Java_com_bratevik_jni_YYSdk_InitSDK(JNIEnv *env, jobject thiz, jbyteArray lib_path) {
    if (g_sdk != NULL) {
        (*env)->DeleteGlobalRef(env, g_sdk);
    }
    g_sdk = (*env)->NewGlobalRef(env, thiz);
    g_channel_count = 0;

    /* a starting client reads its caches; with no servers here, nothing fills them */
    int isp = call_isp(env);
    int lbs = call_bytes_len(env, "getLbsIp", "(I)[B", isp);
    int dyn = call_bytes_len(env, "getDynDefLbs", "()[B");
    int cli = call_bytes_len(env, "getCliConfig", "()[B");
    sdk_log(env, "InitSDK isp=%d, cached lbs ip %d bytes, dyn def lbs %d bytes, cli config %d bytes",
            isp, lbs, dyn, cli);

    Writer w;
    w_begin(&w);
    w_i32(&w, 4);          /* event type: channel state */
    w_i32(&w, 2);          /* STATE_READY */
    w_i32(&w, 0);          /* ap ip */
    send_event(env, 4, 4, &w);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_bratevik_jni_YYSdk_sendRequest(JNIEnv *env, jclass cls, jint mtype, jint etype,
                                                               jbyteArray data) {
    if (g_sdk == NULL) {
        return REQ_SDK_NOT_INIT;
    }
    jsize len = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    jbyte *bytes = len > 0 ? (*env)->GetByteArrayElements(env, data, NULL) : NULL;
    char hex[2 * 256 + 4] = "";
    for (jsize i = 0; i < len && i < 256; i++) {
        snprintf(hex + 2 * i, 3, "%02x", (unsigned char) bytes[i]);
    }
    sdk_log(env, "request %d/%d len=%d data=%s%s", mtype, etype, (int) len, hex, len > 256 ? "..." : "");

    Reader r = {(const unsigned char *) bytes, (size_t) len, 0, 0};
    r_i32(&r);             /* length header */
    if (mtype == 0 && etype == 103) {
        on_ping(env, &r);
    } else if (mtype == 1 && etype == 1) {
        on_join(env, &r);
    } else if (mtype == 1 && etype == 3) {
        on_leave(env, &r);
    } else if (mtype == 1 && etype == 8) {
        on_text(env, &r);
    } else if (mtype == 4 && etype == 1) {
        on_svc_data(env, &r);
    }
    if (bytes != NULL) {
        (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    }
    return 0;
}

/* QueryLoginData of the user who is not signed in: uid, token, cookie, WAN ip, area, ISP */
JNIEXPORT jbyteArray JNICALL Java_com_bratevik_jni_YYSdk_queryInfo(JNIEnv *env, jclass cls, jint mtype, jint id,
                                                                   jlong what) {
    if (mtype != 0 || id != QUERY_LOGIN_DATA || g_sdk == NULL) {
        return to_java(env, "", 0);
    }
    int isp = call_isp(env);
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    Writer w;
    w_begin(&w);
    w_i32(&w, 0);          /* uid */
    w_bytes32(&w, NULL, 0);
    w_bytes32(&w, NULL, 0);
    w_i32(&w, 0);          /* WAN ip */
    w_i32(&w, 0);          /* area */
    w_i32(&w, isp);
    w_finish(&w);
    jbyteArray arr = to_java(env, w.data, w.len);
    free(w.data);
    return arr;
}

/* a row: header, then int64, int32, int8, bool, blob and string sections, each a count and
   (field id, value) pairs */
static void write_row(Writer *w, int id64, int64_t v64, int id32a, uint32_t v32a, int id32b, uint32_t v32b) {
    w_begin(w);
    if (id64 >= 0) {
        w_i32(w, 1);
        w_i32(w, id64);
        w_i64(w, v64);
    } else {
        w_i32(w, 0);
    }
    w_i32(w, id32b >= 0 ? 2 : 1);
    w_i32(w, id32a);
    w_i32(w, v32a);
    if (id32b >= 0) {
        w_i32(w, id32b);
        w_i32(w, v32b);
    }
    w_i32(w, 0);           /* int8 */
    w_i32(w, 0);           /* bool */
    w_i32(w, 0);           /* blob */
    w_i32(w, 0);           /* string */
    w_finish(w);
}

static void login_row(Writer *w) {
    write_row(w, LOGINUINFO_dwUid, 0, LOGINUINFO_dwLoginState, 0, -1, 0);
}

static void channel_row(Writer *w, uint32_t sid) {
    write_row(w, -1, 0, SESSINFO_dwSid, sid, SESSINFO_dwOnline, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_bratevik_jni_YYSdk_getRow(JNIEnv *env, jclass cls, jint db, jint table,
                                                                jint key) {
    Writer w = {0};
    if (db == PROTO_DB_ID && table == E_TBL_LOGINUINFO && key == ONE_DIM_KEY) {
        login_row(&w);
    } else if (db == PROTO_DB_ID && table == E_TBL_SESSINFO && channel_index((uint32_t) key) >= 0) {
        channel_row(&w, (uint32_t) key);
    }
    jbyteArray arr = to_java(env, w.data, w.len);
    free(w.data);
    return arr;
}

/* the row count, then the rows */
JNIEXPORT jbyteArray JNICALL Java_com_bratevik_jni_YYSdk_getAllRows(JNIEnv *env, jclass cls, jint db,
                                                                    jint table) {
    Writer all = {0};
    Writer row;
    if (db == PROTO_DB_ID && table == E_TBL_LOGINUINFO) {
        w_i32(&all, 1);
        login_row(&row);
        w_raw(&all, row.data, row.len);
        free(row.data);
    } else if (db == PROTO_DB_ID && table == E_TBL_SESSINFO) {
        w_i32(&all, (uint32_t) g_channel_count);
        for (int i = 0; i < g_channel_count; i++) {
            channel_row(&row, g_channels[i]);
            w_raw(&all, row.data, row.len);
            free(row.data);
        }
    }
    jbyteArray arr = to_java(env, all.data, all.len);
    free(all.data);
    return arr;
}

JNIEXPORT jbyteArray JNICALL Java_com_bratevik_jni_YYSdk_makeTraceId(JNIEnv *env, jclass cls) {
    char id[64];
    int n = snprintf(id, sizeof(id), "%llx-%lx", (unsigned long long) now_ms(), ++g_trace_seq);
    return to_java(env, id, (size_t) n);
}

JNIEXPORT void JNICALL Java_com_bratevik_jni_YYSdk_DeInitSDK(JNIEnv *env, jclass cls) {
    g_channel_count = 0;
    if (g_sdk != NULL) {
        (*env)->DeleteGlobalRef(env, g_sdk);
        g_sdk = NULL;
    }
}
