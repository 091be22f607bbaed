/*
 * Top-level functions that sync a user's notes, highlights, bookmarks and account with a remote
 * social service, and refresh a set of popup images. Each one gets its view models from
 * MainActivity, reads the account token from shared preferences (an empty string when absent),
 * builds a Retrofit Call and enqueues it. Results arrive later in callbacks, which flip Compose
 * MutableState flags or run lambdas the caller supplies. storedatas joins three local lists into
 * one JSON upload. popupImagesget limits itself with a saved timestamp and matches local images to
 * the server's list.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.datasStore.Storedatas
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.deleteAccountApi.deleteUserAccount
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.delete_dataFromApi.deleteStoredatas
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.noteUpdateApi.noteUpdateEntity
import com.velrovan.rebbible.Entity.ApiEntity.audiobible.BibleAudioInfo
import com.velrovan.rebbible.Entity.ApiEntity.audiobible.CopyrightInfo
import com.velrovan.rebbible.Entity.roomEntity.popupimageentity
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.model.imagecatergories
import com.velrovan.rebbible.view.BibleApp_StoreData
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.SocialService_viewModel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.newviewmodel
import com.velrovan.rebbible.viewModel.popupimageEntity_viewmodel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends one note edit. showSnacBarShow runs only on a successful HTTP status with a body whose
 * numeric result is 2. Other statuses and network failures are dropped without telling the caller.
 * Unlike DeleteDatasApi, there is no internet check first.
 */
fun updateNoteApi(mainActivity: MainActivity, version_id:String,booknum:String,chapternum:String, verse_num:String, notes:String, user_id:String,
                               showSnacBarShow:()->Unit)
{
    val Apiviewmodelget  = ViewModelProvider(mainActivity).get(SocialService_viewModel::class.java)
    // The !! throws NullPointerException if the helper is null. A missing token becomes an empty
    // string and is still sent.
    val account_token = utils.getSharedHelper()!!.getString(mainActivity,
        utils.getACCOUNT_TOKEN()) ?: ""
    val call: Call<noteUpdateEntity> =Apiviewmodelget.UpdateNotes(
        version_id, booknum,chapternum, verse_num, notes, user_id,
        account_token
    )
    // enqueue returns at once, so this function finishes before any callback runs.
    call.enqueue(object : Callback<noteUpdateEntity> {


        override fun onResponse(call: Call<noteUpdateEntity
                >,
                                response: Response<noteUpdateEntity
                                >
        ) {
            if (!response.isSuccessful) {
            } else {

                try {
                    if(response.body()!= null){
                        val data= response.body()
                        // Here result is compared as the number 2, while DeleteDatasApi compares
                        // the string "2", because each response entity types result in its own
                        // way.
                        if (data != null && data.result == 2) {
                            showSnacBarShow()
                        }
                    }

                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onFailure(call: Call<noteUpdateEntity>, t: Throwable) {
        }
    })

}

/**
 * When checkForInternet returns false, nothing happens at all. No request is made and no callback
 * runs, so the caller gets no signal.
 */
fun DeleteDatasApi(mainActivity: MainActivity, typeid:String,version_id:String,booknum:String,chapternum:String, verse_num:String, user_id:String,
                                showSnacBarShow:()->Unit)
{

    if(checkForInternet(mainActivity)) {
        val Apiviewmodel = ViewModelProvider(mainActivity).get(SocialService_viewModel::class.java)
        val account_token = utils.getSharedHelper()!!.getString(
            mainActivity,
            utils.getACCOUNT_TOKEN()
        ) ?: ""
        val call: Call<deleteStoredatas> = Apiviewmodel.DeleteDatas(
            typeid,
            version_id,
            booknum,
            chapternum,
            verse_num,
            user_id,
            account_token
        )
        call.enqueue(object : Callback<deleteStoredatas> {
            override fun onResponse(
                call: Call<deleteStoredatas>,
                response: Response<deleteStoredatas>
            ) {
                if (!response.isSuccessful) {
                } else {
                    try {
                        if(response.body() !=null) {
                            val data = response.body()
                            // A null body or any result other than "2" ends the call quietly.
                            if (data?.result=="2") {
                                showSnacBarShow()
                            }
                        }
                    } catch (e: SocketTimeoutException) {
                        e.printStackTrace()
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Failures are only logged. The snackbar callback is not called.
            override fun onFailure(call: Call<deleteStoredatas>, t: Throwable) {
                try {
                    t.printStackTrace()
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

}
/**
 * Uploads whatever the Note, verseColorSaver and Bookmark view models hold in allNotesData,
 * allHighterList and allBookList when called. Those lists must already be loaded, or the upload is
 * missing those items.
 */
fun storedatas(mainActivity: MainActivity, user_id: String)
{
    // When the BIBLEALL_DBLIST_IS_DATA_ADDED_ flag is false, this skips the saved list and uses a
    // single BibleApp_StoreData built from empty strings and zeros.
    var bibleApp_StoreData:List<BibleApp_StoreData>? =
        if(utils.getSharedHelper()!!.getBoolean(mainActivity, "BIBLEALL_DBLIST_IS_DATA_ADDED_")){
            utils.getSharedHelper()!!.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_")
        }else{
            listOf( BibleApp_StoreData("",
                "",
                "", "",
                "", "",
                "", "",
                BibleAudioInfo("","","","","","","",""),
                "",
                CopyrightInfo("",""), "","",
                "",0,"","","",
                "","",0,
                0,"",0,0,"",
                "","",
                "","",
                "","",
                "","","",
                "","","",
                "","","",0,
                0L,0,0 ))
        }

    val ViewModelProvider_noteViewModelObj = ViewModelProvider(mainActivity).get(
        Note_viewModel::class.java)
    val verseColorSaver_viewModelObj = ViewModelProvider(mainActivity).get(
      verseColorSaver_viewModel::class.java)
    val bookmark_viewModel_viewModelObj = ViewModelProvider(mainActivity).get(
      Bookmark_viewModel::class.java)

    // Notes, highlights and bookmarks are sent as one list, each entry flagged by its kind
    val NotesList = ViewModelProvider_noteViewModelObj.allNotesData.map {
    // Each Data is built by position: booknum, chapternum, colour, highlight flag, a zero, note
    // text, note flag, bookmark flag, versenum and version id. For example, a note on book 1,
    // chapter 3, verse 16 becomes Data(1, 3, "", 0, 0, text, 1, 0, 16, versionId).
    com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas.Data(it.booknum,
        it.chapternum,
        "",
        0,
        0,
        it.note,
        1,
        0,
        it.versenum,
        utils.getSharedHelper()!!.getLong(mainActivity, "GLOBAL_APP_VERSION_ID").toInt()) }
    // Highlights fill the colour slot and set the fourth argument to 1. The note text is empty and
    // both other flags are 0.
    val VerseColorList = verseColorSaver_viewModelObj.allHighterList.map {

        com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas.Data(
            it.booknum,
            it.chapternum,
            it.verseColor,
            1,
            0,
            "",
            0,
            0,
            it.versenum,
            utils.getSharedHelper()!!.getLong(mainActivity, "GLOBAL_APP_VERSION_ID").toInt()
        )
    }

    // Bookmarks set only the eighth argument to 1. Colour and note text stay empty.
    val BookMarkList = bookmark_viewModel_viewModelObj.allBookList.map {
        com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas.Data(
            it.booknum,
            it.chapternum,
            "",
            0,
            0,
            "",
            0,
            1,
            it.versenum,
            utils.getSharedHelper()!!.getLong(mainActivity, "GLOBAL_APP_VERSION_ID").toInt()
        )
    }


    // The version id is read as a Long and narrowed with toInt(), so a stored value above
    // Int.MAX_VALUE would wrap.
    val gson = Gson()
    // List + keeps order, so the JSON array holds all notes first, then highlights, then
    // bookmarks.
    val finaList  =NotesList + VerseColorList +BookMarkList
    // Gson writes the combined list as one JSON array string, sent as a single request field.
    val json: String = gson.toJson(finaList)
    val account_token = utils.getSharedHelper()!!.getString(mainActivity,
        utils.getACCOUNT_TOKEN()) ?: ""

    val Apiviewmodelget  = ViewModelProvider(mainActivity).get(SocialService_viewModel::class.java)
    val call: Call<Storedatas> =Apiviewmodelget.storedatats(
        user_id,
        json,
        account_token
    )
    // The reply content is never read. Any answer, success or error status, only closes the
    // loaders.
    call.enqueue(object : Callback<Storedatas
            > {


        override fun onResponse(call: Call<Storedatas
                >,
                                response: Response<Storedatas
                                >
        )
        {

            try {
                // loadinDialog and gettingOfflineDataLoader are not parameters here. They are
                // package-level state that the UI observes.
                loadinDialog.value = false
                gettingOfflineDataLoader.value = false  // the offline sync's loader (HomeUiInit.kt) closes too

            } catch (e: SocketTimeoutException) {
                // The catch blocks reset only loadinDialog, so gettingOfflineDataLoader stays as
                // it was if the first assignment throws.
                loadinDialog.value = false
                e.printStackTrace()
            } catch (e: SocketException) {
                loadinDialog.value = false
                e.printStackTrace()
            } catch (e: Exception) {
                loadinDialog.value = false
                e.printStackTrace()
            }
        }

        // A network failure closes the same two loaders as a response does, so the UI never stays
        // blocked by this call.
        override fun onFailure(call: Call<Storedatas>, t: Throwable) {
            try {
                loadinDialog.value = false
                gettingOfflineDataLoader.value = false
            } catch (e: SocketTimeoutException) {
                loadinDialog.value = false
                e.printStackTrace()
            } catch (e: SocketException) {
                loadinDialog.value = false
                e.printStackTrace()
            } catch (e: Exception) {
                loadinDialog.value = false
                e.printStackTrace()
            }
        }
    })

}

/**
 * The loadinDialog parameter hides the package-level loadinDialog inside this function. Only the
 * state the caller passes in is changed here.
 */
fun deleteUserAccount(
    mainActivity: MainActivity,
    user_id: String,
    reasontodelete: String,
    loadinDialog: MutableState<Boolean>,openDelete:MutableState<Boolean>,
    registerOtpVertificationLoader: MutableState<Boolean>,
    onCallAutoLogout: () -> Unit,
) {
    val SocialviewModel = ViewModelProvider(mainActivity)
        .get(SocialService_viewModel::class.java)
    val account_token = utils.getSharedHelper()!!.getString(mainActivity,
        utils.getACCOUNT_TOKEN()) ?: ""
    SocialviewModel.deletuseraccount(
        user_id,
        reasontodelete,
        account_token
    ).enqueue(object : Callback<deleteUserAccount> {
        override fun onResponse(
            call: Call<deleteUserAccount>,
            response: Response<deleteUserAccount>
        ) {
            // An unsuccessful HTTP status ends both loaders; the delete dialog stays open.
            if (!response.isSuccessful) {
                registerOtpVertificationLoader.value = false
                loadinDialog.value = false
            } else {
                try {
                    // A successful status with a null body skips every branch, so both loaders and
                    // the delete dialog stay as they were.
                    if(response.body() != null) {
                        // For result "1", keyaccount "1" runs LogouScreenChanges on this activity.
                        // Value "2" and any other value change nothing extra. The loaders and
                        // dialog close in every case.
                        if (response.body()!!.result == "1") {
                            val keyaccount =
                                utils.getSharedHelper()!!.getString(
                                    mainActivity,
                                    utils.getKEY_ACCOUNT_LOGIN()
                                )
                            if (keyaccount == "1") {
                                LogouScreenChanges(mainActivity)
                            } else if (keyaccount == "2") {

                            }
                            registerOtpVertificationLoader.value = false
                            loadinDialog.value = false
                            openDelete.value = false
                        }else if(response.body()!!.result == "2"){
                            // Result "2" calls the caller's logout lambda before closing the
                            // loaders and dialog.
                            onCallAutoLogout()
                            registerOtpVertificationLoader.value = false
                            loadinDialog.value = false
                            openDelete.value = false
                        } else {
                            // Any other result string still closes the loaders and the dialog, so
                            // the screen is not left waiting.
                            registerOtpVertificationLoader.value = false
                            registerOtpVertificationLoader.value = false
                            loadinDialog.value = false
                            openDelete.value = false
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    e.printStackTrace()
                } catch (e: SocketException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // A network failure resets registerOtpVertificationLoader and loadinDialog; openDelete
        // keeps its current value.
        override fun onFailure(call: Call<deleteUserAccount>, t: Throwable) {
            try {
                registerOtpVertificationLoader.value = false
                loadinDialog.value = false
            } catch (e: SocketTimeoutException) {
                e.printStackTrace()
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    })

}



/**
 * Fetches popup images for the app id in preferences and merges them into the local store behind
 * popupimageEntity_viewmodel. It makes at most one successful fetch every 4 days.
 */
fun popupImagesget(mainActivity: MainActivity){
    var ViewModeImageShow:newviewmodel=ViewModelProvider(mainActivity).get(newviewmodel::class.java)
    val imagePopupViewmodelObj = ViewModelProvider(mainActivity).get(popupimageEntity_viewmodel::class.java)
    // This time is taken once and saved only on a result of "1". The 4-day window therefore counts
    // from the start of the last successful fetch.
    var TodaysTimeStap =Calendar.getInstance().timeInMillis

    // The popup images are refreshed at most once every 4 days
    if(utils.getSharedHelper()!!.getLong(mainActivity,"RandomPopupImageList_timeStamp") != 0L)
    {
        var oldTimeStemp =utils.getSharedHelper()!!.getLong(mainActivity,"RandomPopupImageList_timeStamp")
        var differenceTime = TodaysTimeStap-oldTimeStemp

        // Integer division rounds down to whole days. For example, a difference of 3 days 23
        // hours, 342,000,000 ms, gives days = 3 and the function returns. Exactly 345,600,000 ms
        // gives 4 and the fetch goes ahead.
        val days = (differenceTime / (1000 * 60 * 60 * 24)).toInt()
        differenceTime %= 1000 * 60 * 60 * 24
        val hours = (differenceTime / (1000 * 60 * 60)).toInt()
        differenceTime %= 1000 * 60 * 60
        val minutes = (differenceTime / (1000 * 60)).toInt()
        if (days < 4){
            return
        }
    }
    try{
        try{
            // If POPUP_IMAGE_APPID is missing, the !! throws NullPointerException. The outer
            // catch(Exception) logs it and no request is sent.
            val appId  = utils.getSharedHelper()!!.getString(mainActivity,
                "POPUP_IMAGE_APPID")!!

            ViewModeImageShow.Imageshow(appId).enqueue(object : Callback<imagecatergories> {
                override fun onResponse(
                    call: Call<imagecatergories>,
                    response: Response<imagecatergories>
                ) {
                    try {
                        if(response.body() != null) {
                            val result =response.body()?.result
                            val data = response.body()!!.data
                            if (result == "1") {
                                // The server's image_id list is passed to deleteDifferent only
                                // when the local store already has images.
                                val existingEntities = imagePopupViewmodelObj.allImages ?: emptyList()
                                if (existingEntities.isNotEmpty()) {
                                    val existingIds = data.map { it.image_id }
                                    imagePopupViewmodelObj.deleteDifferent(existingIds)
                                }
                                // The timestamp is saved before the inserts, so an error while
                                // inserting still delays the next fetch by 4 days.
                                utils.getSharedHelper()!!.putLong(mainActivity,"RandomPopupImageList_timeStamp",TodaysTimeStap)
                                // New entities start with favorite = false and id = 0.
                                val imageList = data.map { item ->
                                    popupimageentity(   copyright = item.copyright, image = item.image,
                                        image_id = item.image_id, image_name = item.image_name, favorite = false, id = 0,
                                    )
                                }

                                // Images that ifTheImageIsThere reports as present are skipped.
                                // Their stored rows, including any favorite flag, are left
                                // unchanged.
                                imageList.forEach { image ->
                                    if (!imagePopupViewmodelObj.ifTheImageIsThere(image.image_id)) {
                                        imagePopupViewmodelObj.Single_insertImages(image)
                                    }
                                }

                            }
                        }
                    }
                    catch (e: SocketTimeoutException) {
                        e.printStackTrace()
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // A failure is ignored and the timestamp is not updated, so the next call tries
                // again at once.
                override fun onFailure(
                    call: Call<imagecatergories>,
                    t: Throwable
                ) {

                }
            })

        }  catch (e: SocketException) {
            e.printStackTrace()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
