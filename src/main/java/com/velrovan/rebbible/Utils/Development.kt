/*
 * Exposes string values supplied by the native "development" library, each read through a
 * no-argument external method on a Development instance. The companion object loads the library
 * when the class is initialized, before any instance can call these methods.
 */
package com.velrovan.rebbible.Utils

class Development {

    companion object {

        init {
            try {
                System.loadLibrary("development")
            } catch (e: UnsatisfiedLinkError) {
                // A failed load is only printed, so the class still initializes, and each external
                // call afterwards throws UnsatisfiedLinkError because no native body is bound.
                e.printStackTrace()
            }
        }
    }

    /**
     * Every value comes from the native side; Kotlin computes nothing here.
     */
    external fun getBibleTermsCondition() : String
    external fun getcommentrybibleUrl() : String
    external fun getLiveUrl() : String
    external fun getTalktoSupport() : String
    external fun getsurvayUrl() : String
    external fun getBiblePrivacyPolicy() : String
    external fun nearByChurchApi(): String
    external fun getReadingPlanUrlplanDetailsbyPlanId(): String
    external fun getBackGroundMusicPlay(): String
    external fun getGuranTermsCondition() : String
    external fun getGuranPrivacyPolicy() : String
    external fun getAdsManager() : String
    external fun getShareUrl() : String
    external fun getVelrovanWebsite() : String
    external fun getFAQUrl() : String
    external fun getFeedbackUrl() : String
    external fun getMusicUrl() : String
    external fun getDontationUrl() : String
    external fun getSoicalLoginURL() : String
    external fun getDontationDashboardUrl(): String
    external fun getDevloperUrl(): String
    external fun getfreshergateApi(): String
    external fun getfeedbackLink(): String
    external fun getquizApi(): String
    external fun getskyraanappsApi() : String
    external fun getMailId(): String
    external fun getPasswordDB(): String
    external fun getDevelopmentOlyBible(): String
    external fun getOlyBible(): String
    external fun getDPPaaword(): String
    external fun getZIPPasswordl(): String
    external fun getReadingPlanUrl(): String
    external fun getFontUrl(): String
    /**
     * Adding a declaration requires a matching native implementation in the library, or calling it
     * fails at runtime.
     */
    external fun getChapterviceVideo(): String

}
