package com.velrovan.rebbible.Entity.ApiEntity.audiobible

/**
 * The app-info answer (check_API_INFOwithLoader): the app's feature settings and ids in `data`,
 * and the Bible versions in `bibleAppList`. Fields the caller reads with `!!` are nullable.
 */
data class audiobible(
    val result: String?,
    val data: Data,
    val bibleAppList: List<BibleApp>?
)

/**
 * App-wide settings of the answer. The enable flags have mixed types: is_reading_plan_enabled,
 * is_commentry_enabled, is_music_enabled and is_survey_enabled are numbers, while is_blocked,
 * is_subscription_enabled and show_native_ads_row are text, so each test must compare with a value
 * of the field's own type.
 */
data class Data(
    val image_app_id: String?,
    val quote_app_id: String?,
    val video_app_id: String?,
    val wallpaper_cat_id: String?,
    val verse_editor_app_id: String?,
    val is_reading_plan_enabled: Int?,
    val commentry_appid: Int?,
    val is_commentry_enabled: Int?,
    val language_code: String?,
    val global_app_version_id: Long?,
    val bible_audio_info: BibleAudioInfo,
    val push_appid: String?,
    val show_native_ads_row: String?,
    val alternative_app_data: AlternativeAppData,
    val is_blocked: String?,
    val popup_image_app_id: String,
    val sound_app_id: String,
    val music_app_id: String,
    val is_music_enabled: Int,
    val is_subscription_enabled: String?,
    val bibleCategoryId: String?,
    val product_app_id: Int?,
    val is_product_app_enabled: Int?,
    val is_survey_enabled: Int?,
    val lastupdatedtimestamp: Long
)

/**
 * Audio settings, used both app-wide in Data and per version in BibleApp; text-to-speech codes are
 * kept separately for Android and iOS, and every field is nullable.
 */
data class BibleAudioInfo(
    val audio_basepath: String?,
    val audio_basepath_type: String?,
    val is_show_mp3_audio: String?,
    val is_text_to_speech_available_android: String?,
    val is_text_to_speech_available_ios: String?,
    val text_to_speech_identifier_ios: String?,
    val text_to_speech_language_code_android: String?,
    val text_to_speech_language_code_ios: String?
)

/**
 * Only BibleApp carries this; both name and url may be null.
 */
data class CopyrightInfo(
    val copyright_name: String?,
    val copyright_url: String?
)

/**
 * Held by Data as alternative_app_data; each field is nullable text.
 */
data class AlternativeAppData(
    val app_link: String?,
    val app_logo: String?,
    val app_name: String?,
    val cancel_button: String?,
    val short_description: String?
)

/** One Bible version of the list; the caller copies it field by field into BibleApp_StoreData. */
data class BibleApp(
    val app_Audio_Basepath: String,
    val app_Audio_Basepath_Type: String,
    val bibleCategoryId: String,
    val bibleContentURL: String,
    val bibleContentURL_android: String,
    val bibleImage: String,
    val bibleShortDescription: String,
    val bibleVersion: String,
    val bible_audio_info: BibleAudioInfo,
    val biblename: String,
    val copyright_info: CopyrightInfo,
    val copyrights: String,
    val country_code: String,
    val country_name: String,
    val global_app_version_id: Int,
    val image_app_id: String,
    val ios_bible_active_status: String,
    val isPasswordProtected: String,
    val isPasswordProtected_android: String,
    val is_left_to_right: String,
    val is_music_enabled: Int,
    val is_reading_plan_enabled: Int,
    val is_show_MP3_Audio: String,
    val bible_praises_app_id: Int,
    val popular_verse_app_id: Int,
    val language_code: String,
    val language_name: String,
    val is_miraculous_story_enabled: String,
    val music_app_id: String,
    val popup_image_app_id: String,
    val questionbank_story_id: String,
    val quiz_cat_id: String,
    val quiz_story_id: String,
    val quote_app_id: String,
    val short_lang_code: String,
    val sound_app_id: String,
    val verse_editor_app_id: String,
    val video_app_id: String,
    val wallpaper_cat_id: String,
    val db_password_android: String,
    val nooftimesupdated: String,
    val miracle_prayer_app_id: Int,
    val app_version_id: Int
)
