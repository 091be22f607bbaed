/*
 * Stand-in for the native library "development" (libdevelopment.so) that
 * com.velrovan.rebbible.Utils.Development loads. The real library holds the app's server
 * addresses and passwords; this one returns this machine's settings instead:
 *  - addresses of the stand-in server (stubs/server) at host:port taken from the system property
 *    "rebbible.server", else the environment variable REBBIBLE_SERVER, else 127.0.0.1:8642;
 *  - stand-in passwords, the ones the stand-in server's data are made with (StandInServer.kt).
 * app/aapt.sh builds it with gcc into app/target/native/libdevelopment.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#define DEFAULT_SERVER "127.0.0.1:8642"

/* Same values as StandInServer.ZIP_PASSWORD and StandInServer.DB_PASSWORD. */
#define ZIP_PASSWORD "standin-zip-password-"
#define DB_PASSWORD "standin-db-password"
#define DP_PASSWORD "standin-dp-password"

static void server_address(JNIEnv *env, char *out, size_t size) {
    const char *value = NULL;
    jstring property = NULL;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "rebbible.server");
    property = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
    if (property != NULL) value = (*env)->GetStringUTFChars(env, property, NULL);
    if (value != NULL && *value != '\0') {
        snprintf(out, size, "%s", value);
    } else {
        const char *variable = getenv("REBBIBLE_SERVER");
        snprintf(out, size, "%s", variable != NULL && *variable != '\0' ? variable : DEFAULT_SERVER);
    }
    if (value != NULL) (*env)->ReleaseStringUTFChars(env, property, value);
    (*env)->DeleteLocalRef(env, key);
}

static jstring url(JNIEnv *env, const char *path) {
    char address[256], result[512];
    server_address(env, address, sizeof address);
    snprintf(result, sizeof result, "http://%s/%s", address, path);
    return (*env)->NewStringUTF(env, result);
}

#define URL(name, path) \
    JNIEXPORT jstring JNICALL Java_com_velrovan_rebbible_Utils_Development_##name(JNIEnv *env, jobject self) \
    { return url(env, path); }
#define VALUE(name, value) \
    JNIEXPORT jstring JNICALL Java_com_velrovan_rebbible_Utils_Development_##name(JNIEnv *env, jobject self) \
    { return (*env)->NewStringUTF(env, value); }

/* API base addresses (Retrofit needs the trailing slash). */
URL(getOlyBible, "api/")
URL(getDevelopmentOlyBible, "api/")
URL(getcommentrybibleUrl, "commentary/")
URL(getChapterviceVideo, "chaptervideo/")
URL(getSoicalLoginURL, "social/")
URL(getReadingPlanUrl, "readingplan/")
URL(getReadingPlanUrlplanDetailsbyPlanId, "readingplan/plandetails/")
URL(nearByChurchApi, "nearbychurch/")
URL(getBackGroundMusicPlay, "backgroundmusic/")
URL(getMusicUrl, "music/")
URL(getFontUrl, "fonts/")
URL(getquizApi, "quiz/")
URL(getfreshergateApi, "freshergate/")
URL(getskyraanappsApi, "skyraanapps/")
URL(getLiveUrl, "live/")
URL(getsurvayUrl, "survey/")
URL(getAdsManager, "adsmanager/")

/* Web pages. */
URL(getBibleTermsCondition, "pages/terms")
URL(getBiblePrivacyPolicy, "pages/privacy")
URL(getGuranTermsCondition, "pages/quran-terms")
URL(getGuranPrivacyPolicy, "pages/quran-privacy")
URL(getTalktoSupport, "pages/support")
URL(getVelrovanWebsite, "pages/website")
URL(getFAQUrl, "pages/faq")
URL(getFeedbackUrl, "pages/feedback")
URL(getfeedbackLink, "pages/feedback")
URL(getDontationUrl, "pages/donation")
URL(getDontationDashboardUrl, "pages/donation-dashboard")
URL(getDevloperUrl, "pages/developer")
URL(getShareUrl, "pages/share?id=")

VALUE(getMailId, "support@localhost")
VALUE(getPasswordDB, DB_PASSWORD)
VALUE(getDPPaaword, DP_PASSWORD)
VALUE(getZIPPasswordl, ZIP_PASSWORD)
