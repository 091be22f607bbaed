/*
 * Switches the app to another downloaded Bible and checks whether a Bible database file can be
 * opened. getNewBible runs a task in three steps: onPreExecute saves the current Bible's reading
 * position and clears every in-memory list and table, doInBackground calls changeALL to fill them
 * from the new file, and onPostExecute restores the saved position for the new Bible and moves to
 * the home screen. Positions are kept in one shared-preferences list with one record per Bible
 * category, and the task reads and writes the same preference keys as the rest of the app.
 */
package com.velrovan.rebbible.view

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.commonUI.ClearCommonMenuList
import com.velrovan.rebbible.commonUI.CommonMenuAdd
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.view.backgroundMusic.resetBackgroundMusicLanguage
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.readName
import com.velrovan.rebbible.view.home.versevalues
import com.velrovan.rebbible.viewModel.BibleViewModel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingBiblerecentlySearch_viewmodel
import com.velrovan.rebbible.viewModel.verse_viewModel
import java.io.File
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook

// Shared selection state and the routines that switch to a newly copied Bible, rebuild the verse and
// book lists from its encrypted database, and check whether a download has completed.

fun getNewBible(navController: NavController, mainActivity: MainActivity, path: File?, password: String, BibleViewModel_obj: BibleViewModel, verModel_obj: verse_viewModel, bibleSelect: MutableState<BibleApp_StoreData?>, dbCopy:  MutableState<Boolean>, readingPlanrecentlySearch_viewModel_obj: readingBiblerecentlySearch_viewmodel, ResetDailyverse:(ArrayList<verse>) ->Unit) {

    try {

        // The three overrides below share getNewBible's parameters: bibleSelect and dbCopy are
        // read and reset across them.
        object : utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {
            override fun onPostExecute(result: Boolean?) {

                // A Bible that could not be read is not switched to: the loader stops and the
                // list stays, with a message.
                if (result == false) {
                    // Turning dbCopy off hides the progress bar that onPreExecute turned on.
                    dbCopy.value = false
                    utils.ToastMessage(mainActivity, mainActivity.getString(R.string.label_something_went_wrong))
                    return
                }

                // Restores the saved position of the Bible being switched to. A null or empty
                // category id matches category 0, and a non-numeric id makes parseInt throw.
                if (utils.sharedHelper.getBoolean(mainActivity, "ALLINONEBIBLE_BOOKNUMBER_CHAPTERNUMBER_VERSENUMISENABLE")) {
                    val list=utils.sharedHelper.getList_StoreAllInOneBibleBook_Chapter_Verse_Number(mainActivity, "ALLINONEBIBLE_BOOKNUMBER_CHAPTERNUMBER_VERSENUMLIST")
                    var lev:_StoreAllInOneBibleBook_Chapter_Verse_Number?=list.firstOrNull { it.bible_categoryId==(if (bibleSelect.value?.bibleCategoryId.isNullOrEmpty()) 0 else Integer.parseInt(
                            bibleSelect.value?.bibleCategoryId!!
                        )) }

                    if(lev!=null){
                        // The record's fields go back into the same three keys that onPreExecute
                        // read them from.
                        utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse,lev.versenum)
                        utils.sharedHelper.putInt(mainActivity, utils.chapternum,lev.chapternum)
                        utils.sharedHelper.putInt(mainActivity, utils.booknum_key,lev.booknum)
                    }
                    else{
                        // A Bible with no saved record opens at position 0, so the previous
                        // Bible's position is not carried over.
                        utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse,0)
                        utils.sharedHelper.putInt(mainActivity, utils.chapternum,0)
                        utils.sharedHelper.putInt(mainActivity, utils.booknum_key,0)
                    }
                }


                // make search array empty as book change
                recendSearchview.clear()
                // The stored recent searches are replaced with an empty list, in step with the
                // in-memory clear above.
                var list =ArrayList<String>()
                utils.sharedHelper.setLists(list,mainActivity,utils.recentsearchListKey)

                // make share pref for home screen
                utils.sharedHelper.putInt(mainActivity,"BIBLECATEGORYVALUE",bibleSelect.value?.bibleCategoryId?.let { Integer.parseInt(it) })

                // navigate to home screen
                navController.navigate(route = Screen.home.route + "/null /null /null /null")
                // Clearing the selection and the loader flag after navigating means a later switch
                // starts from a fresh state.
                bibleSelect.value = null
                dbCopy.value=false

            }

            /**
             * Saves where the user is in the current Bible before anything is cleared, because the
             * clears below reset those values.
             */
            override fun onPreExecute() {

                // get params before changing bible and  will be using users last state on 0 no bible changes  bible chnage 1 and  asyntask make pref. for tts using and make model class
                val bcategory= utils.sharedHelper.getInt(mainActivity,"BIBLECATEGORYVALUE")
                // These three values and the stored category describe the Bible still in use,
                // since nothing has been switched yet.
                val tts_currentverse=   utils.sharedHelper.getInt(mainActivity, utils.tts_currentverse)
                val chapternum=utils.sharedHelper.getInt(mainActivity, utils.chapternum)
                val booknum=utils.sharedHelper.getInt(mainActivity, utils.booknum_key)
                // lev is a working copy of the stored list; it is edited here and then written
                // back whole.
                var lev:ArrayList<_StoreAllInOneBibleBook_Chapter_Verse_Number> = ArrayList()
                // Arguments go in the order category, book, chapter, verse: category 3 at book 2,
                // chapter 5, verse 10 becomes (3, 2, 5, 10).
                val thislasstring=_StoreAllInOneBibleBook_Chapter_Verse_Number(bcategory,booknum,chapternum,tts_currentverse)


                if(utils.sharedHelper.getBoolean(mainActivity, "ALLINONEBIBLE_BOOKNUMBER_CHAPTERNUMBER_VERSENUMISENABLE")){
                    utils.sharedHelper.getList_StoreAllInOneBibleBook_Chapter_Verse_Number(mainActivity, "ALLINONEBIBLE_BOOKNUMBER_CHAPTERNUMBER_VERSENUMLIST")
                        .forEach(){ x->
                            lev.add(x)
                        }


                    // Only the first record with this category is removed, and the new one is
                    // appended at the end, so the list keeps one record per category as long as it
                    // is written only through this code.
                    if(lev.find { t-> t.bible_categoryId == bcategory } != null){
                        // replace the stored state of the current bible with the latest one
                        val laststate=lev.find { t->
                            t.bible_categoryId == bcategory
                        }
                        lev.removeAt(lev.indexOf(laststate))
                        lev.add(thislasstring)
                        utils.sharedHelper.setList_StoreAllInOneBibleBook_Chapter_Verse_Number(
                            list = lev,
                            context = mainActivity,
                            key = "ALLINONEBIBLE_BOOKNUMBER_CHAPTERNUMBER_VERSENUMLIST"
                        )
                    }else{
                        // A Bible seen for the first time gets its record added next to the
                        // others.
                        lev.add(thislasstring)
                        utils.sharedHelper.setList_StoreAllInOneBibleBook_Chapter_Verse_Number(
                            list = lev,
                            context = mainActivity,
                            key = "ALLINONEBIBLE_BOOKNUMBER_CHAPTERNUMBER_VERSENUMLIST"
                        )
                    }

                }else{
                    // bcategory value change then make effect unmutable otherwise share pref every book it will change

                    // set values in share pref
                    lev.add(thislasstring)
                    // The first save writes a one-entry list, whatever the list key held before.
                    utils.sharedHelper.setList_StoreAllInOneBibleBook_Chapter_Verse_Number(
                        list = lev,
                        context = mainActivity,
                        key = "ALLINONEBIBLE_BOOKNUMBER_CHAPTERNUMBER_VERSENUMLIST"
                    )
                    // Once set, later switches take the branch above and update the list in place.
                    utils.sharedHelper.putBoolean(mainActivity,"ALLINONEBIBLE_BOOKNUMBER_CHAPTERNUMBER_VERSENUMISENABLE",true)
                }

                // Reading-plan searches belong to the old Bible, so they are deleted along with
                // the other per-Bible data.
                readingPlanrecentlySearch_viewModel_obj.deleteAllPlanWhenChangeBible()

                // start progress bar
                dbCopy.value=true

                //step-1 clear local data room database many things
                readName.clear()
                // Every list and table is emptied before changeALL runs, because changeALL appends
                // with addAll and inserts rows; without this the old Bible's books and verses
                // would mix with the new ones.
                resetBackgroundMusicLanguage()
                ClearCommonMenuList()
                versevalues.clear()
                collectionofverse.clear()
                templist.clear()
                listofBookSearch.clear()
                allBooksContent.clear()
                utils.booknum.value=0
                chapernum.value=0
                BibleViewModel_obj.clearOldBooks()
                verModel_obj.clearOldverse()

            }

            /**
             * Returns changeALL's result, or null when path is null or changeALL throws.
             */
            override fun doInBackground(vararg params: Int?): Boolean? {
                try {
                    path?.let {
                        return changeALL(
                            mainActivity,
                            path,
                            password,
                            BibleViewModel_obj,
                            verModel_obj,
                            bibleSelect,
                            ResetDailyverse
                        )
                    }
                } catch (e: Exception) {
                    // The exception is logged only, and the method falls through to return null.
                    Log.d("error",e.toString())

                }
                return null
            }

        }.execute()
    }catch (e:Exception){
        e.printStackTrace()
    }
}
// True when the Bible's books and verses were read and stored.
 fun changeALL(activity: MainActivity, path: File, password: String, model: BibleViewModel, verModel_obj: verse_viewModel, bibleSelect: MutableState<BibleApp_StoreData?>, function :(ArrayList<verse>) ->Unit): Boolean {
    // Declared outside the try so that finally can close the database even when opening or reading
    // fails.
    var database: SQLiteDatabase? = null
    try {
        // loadLibs is called before every open, so both readers below work even if nothing else
        // has loaded the native libraries.
        SQLiteDatabase.loadLibs(activity);
        var hook: SQLiteDatabaseHook = object : SQLiteDatabaseHook {
            override fun preKey(database: SQLiteDatabase?) {
                database?.query("pragma cipher = rc4");
            }

            override fun postKey(database: SQLiteDatabase?) {
                database?.query("pragma cipher = rc4");
            }
        }

        // A wrong password or unreadable file throws here, and the method returns false.
        database = SQLiteDatabase.openDatabase(
            path.getAbsolutePath(), password, null, 16, hook
        );


        val booksDataFetch =
            database?.query("book", arrayOf("book_num", "title", "short_title", "chapter_count"), null, null, null, null, null)
        val verseCursor = database?.query("verse", arrayOf("id,book_num,chapter_num,verse_num,content"), null, null, null, null, null);


        // Iterate through the cursor to retrieve verse data
        var verseData :List<verse> = generateSequence {

            // The sequence ends when the lambda returns null, that is, when the cursor runs out,
            // and toList then holds every verse in memory at once. A null cursor throws here and
            // ends in returning false.
            if (verseCursor?.moveToNext()!!) {

                val id = verseCursor.getInt(verseCursor.getColumnIndex("id"))
                val bookNum = verseCursor.getInt(verseCursor.getColumnIndex("book_num"))
                val chapterNum = verseCursor.getInt(verseCursor.getColumnIndex("chapter_num"))
                val verseNum = verseCursor.getInt(verseCursor.getColumnIndex("verse_num"))
                val content = verseCursor.getString(verseCursor.getColumnIndex("content"))
                verse(id, bookNum, chapterNum, verseNum, content)
            } else {
                null
            }
        }.toList()

        // The same verse list goes to the database table, versevalues and collectionofverse, so
        // all three hold the same rows.
        verModel_obj.insertNewVersees(verseData)

        versevalues.addAll(verseData)
        temptabIndex = -1
        collectionofverse.addAll(verseData)
        // The verse cursor is closed as soon as its rows are copied; the book cursor stays open
        // until after the books are stored.
        verseCursor?.close()




        // Iterate through the cursor to retrieve book data
        var allBooks:List<Book> = generateSequence {

            // Same null-ends-the-sequence pattern as for verses, giving one Book per row of the
            // book table.
            if (booksDataFetch?.moveToNext()!!) {
                val bookNum = booksDataFetch.getInt(booksDataFetch.getColumnIndex("book_num"))
                val bookTitle = booksDataFetch.getString(booksDataFetch.getColumnIndex("title"))
                val totalChapter = booksDataFetch.getInt(booksDataFetch.getColumnIndex("chapter_count"))
                val shortTitle = booksDataFetch.getInt(booksDataFetch.getColumnIndex("short_title"))

                Book(
                    bookNum, bookTitle, shortTitle, totalChapter
                )
            } else {
                null
            }
        }.toList()

        // dynamic room database book

        readName.addAll(allBooks)
        // The book rows also go to readName and listofBookSearch before being inserted one at a
        // time through model.customInsert.
        listofBookSearch.addAll(allBooks)
        CommonMenuAdd(activity)
        for ( x in allBooks) {
            model.customInsert( x.book_num, x.title,x.short_title,x.chapter_count)
        }
        // The callback gets the full verse list just loaded, not only this Bible's daily verse.
        function(versevalues)
      // Skipped when no Bible is selected, so the ids change only for a selected entry.
      bibleSelect.value?.let {
            BibleAllIdChange(activity,
                it
            )
        }


        booksDataFetch?.close()
        // true is returned only after every step above has finished; any exception leads to false
        // below.
        return true

    } catch (e: Exception) {

        e.printStackTrace()
    } finally {
        // Closes the database on both success and failure.
        database?.close()
    }
    return false
}

/**
 * Opens the file and queries the book table only to test that both work. It returns false when
 * they succeed and true when any step throws, such as on a wrong password or an unreadable file.
 */
fun checkIsDownloadCompleted(activity: MainActivity, path: File, password: String): Boolean {
    try {
        SQLiteDatabase.loadLibs(activity);
        var hook: SQLiteDatabaseHook = object : SQLiteDatabaseHook {
            override fun preKey(database: SQLiteDatabase?) {
                database?.query("pragma cipher = rc4");
            }

            override fun postKey(database: SQLiteDatabase?) {
                database?.query("pragma cipher = rc4");
            }
        }

        // Uses the same hook and open call as changeALL, so the file is tested with the same
        // cipher settings used for reading it.
        var database = SQLiteDatabase.openDatabase(
            path.getAbsolutePath(), password, null, 16, hook
        );
        val booksDataFetch =
            database?.query("book", arrayOf("book_num", "title", "short_title", "chapter_count"), null, null, null, null, null)


        booksDataFetch?.close()
        database?.close()
        return false
    }catch (e:Exception){

        return true
    }
}
