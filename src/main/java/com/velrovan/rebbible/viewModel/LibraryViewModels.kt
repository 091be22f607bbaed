package com.velrovan.rebbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.velrovan.rebbible.Entity.roomEntity.BM_download_details
import com.velrovan.rebbible.Entity.roomEntity.Fm_fav_table
import com.velrovan.rebbible.Entity.roomEntity.VideoEntity
import com.velrovan.rebbible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.rebbible.Entity.roomEntity.dailyverseEntity
import com.velrovan.rebbible.Entity.roomEntity.favourite
import com.velrovan.rebbible.Entity.roomEntity.popupimageentity
import com.velrovan.rebbible.Entity.roomEntity.textfavourite
import com.velrovan.rebbible.Entity.roomEntity.wallpaper_favourite
import com.velrovan.rebbible.dao.BibleDatabase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

// Favourites, downloads and cached server data.

/** Favourite image quotes (by image id) and wallpapers. */
class Favouriteviewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).favourite_dao()

    fun insertimages(favourite: favourite) = dao.insertimages(favourite)

    fun checkfavimage(imageId: String): Boolean = dao.checkfavimage(imageId)

    fun deleteimage(imageId: String) = dao.deleteimage(imageId)

    fun insertwallpaper(wallpaper: wallpaper_favourite) = dao.insertwallpaper(wallpaper)

    fun checkfavwallpaper(wallpaperId: String): Boolean = dao.checkfavwallpaper(wallpaperId)

    fun deletewallpaper(wallpaperId: String) = dao.deletewallpaper(wallpaperId)

    fun getAllwallpaper(): List<wallpaper_favourite> = dao.getAllwallpaper()
}

/** The favourite image quotes as a list, oldest first. */
class favourite_viewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).favourite_dao()

    fun getallimages_List(): List<favourite> = dao.getallimages_List()

    /** Removes the favourite with this one's image id. */
    fun delete(favourite: favourite) = dao.deleteimage(favourite.image_id)
}

/** Favourite text quotes, by text_id. */
class textFavouriteviewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).textfavourite_dao()

    fun insertimages(textfavourite: textfavourite) = dao.insertfavoutites(textfavourite)

    fun insertfavoutites(textfavourite: textfavourite) = dao.insertfavoutites(textfavourite)

    fun checkfavimage(textId: String): Boolean = dao.checkfavimage(textId)

    /** How many times the quote is stored (0 when it is no favourite). */
    fun isfacouriteApi(textId: String): Int = dao.countfavourite(textId)

    fun deleteimage(textId: String) = dao.deleteimage(textId)

    fun deletefavoutiteobject(textfavourite: textfavourite) = dao.deleteimage(textfavourite.text_id)

    fun AlltextAfterDelete(): List<textfavourite> = dao.AlltextAfterDelete()
}

/** The popup images kept from the server. */
class popupimageEntity_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).popupimage_dao()

    val allImages: List<popupimageentity> get() = dao.getAllImages()

    fun Single_insertImages(image: popupimageentity) = dao.Single_insertImages(image)

    fun ifTheImageIsThere(imageId: String): Boolean = dao.ifTheImageIsThere(imageId)

    /** Keeps only the images whose ids are in the list. */
    fun deleteDifferent(imageIds: List<String>) = dao.deleteDifferent(imageIds)
}

/** Favourite videos. */
class videoViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).VideoDao()

    fun Insertvideo(video: VideoEntity) = dao.Insertvideo(video)

    fun checkvideo(videoId: String): Boolean = dao.checkvideo(videoId)

    fun Deletevideo(videoId: String) = dao.Deletevideo(videoId)

    fun AllvideoAfterDelete(): List<VideoEntity> = dao.ALLAfterDeletevideo() ?: emptyList()
}

/** Favourite FM stations, with a search over their names. */
@OptIn(ExperimentalCoroutinesApi::class)
class FMFav_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).FMfav_Dao()
    private val query = MutableStateFlow("")

    val allFMFav: List<Fm_fav_table> get() = dao.getAllFMFav()

    /** The favourites whose name contains the last query given to onQueryChanged. */
    val searchResults: StateFlow<List<Fm_fav_table>> = query.flatMapLatest { dao.searchItems(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun onQueryChanged(text: String) {
        query.value = text
    }

    fun inserFavFM(station: Fm_fav_table) = dao.inserFavFM(station)

    fun getSingleFMFavBoolean(id: String): Boolean = dao.getSingleFMFavBoolean(id)

    /** The DAO deletes by name (Title), so the station's name is looked up by its id first. */
    fun deleteFavFM(id: String) = dao.getAllFMFav().filter { it.id == id }.forEach { dao.deleteFavFM(it.fm_name) }
}

/** Downloaded background-music tracks. */
class BM_download_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).BM_download_details_dao()

    fun BM_download_insert(details: BM_download_details) = dao.BM_download_insert(details)

    fun BM_download_delete(id: String) = dao.BM_download_delete(id)

    fun BM_download_getdetailss(): List<BM_download_details> = dao.BM_download_getdetailss()

    /** Deletes the tracks saved at these paths. */
    fun BM_download_deletebylist(localPaths: List<String>) = dao.BM_download_deletebylist(localPaths)

    /** Records a track downloaded from its card, saved at music_path. */
    fun productDownloadRoom(
        id: String, music_url: String, music_type: String, music_name: String, local_url: String,
        music_path: String, eVersion: String, topic: String, cat_name: String, tag_name: String,
    ) = dao.BM_download_insert(BM_download_details(0, id, "", "", music_name, "", music_url, music_path, ""))
}

/** The commentary cache, per chapter. */
class commentrybible_viewmodel_room(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).commentrybible_dao()

    fun getAllcommentryparticularchapter(booknum: Int, chapterNum: Int): List<commentrybibleEntity> =
        dao.getAllcommentryparticularchapter(booknum, chapterNum) ?: emptyList()

    fun clearAllComentryDatas(booknum: Int, chapternum: Int) = dao.clearAllComentryDatas(booknum, chapternum)

    fun InsertListOfCommentrys(commentrys: List<commentrybibleEntity>) = dao.InsertListOfCommentrys(commentrys)
}

/** The daily verses kept from the server. */
class dailyverse_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).dailyverseEntity_dao()

    /** Every daily verse, newest displaydate first. */
    val dailyverseState: List<dailyverseEntity> get() = dao.getDailyVerseList()

    fun clearAll() = dao.clearAll()

    fun insertDailyverseData(data: List<dailyverseEntity>) = dao.insertDailyverseData(data)

    /** The verse of the day stored under this date (column date), or null when there is none. */
    fun getTodayverse(date: String): dailyverseEntity? = dao.getTodayverse(date)
}
