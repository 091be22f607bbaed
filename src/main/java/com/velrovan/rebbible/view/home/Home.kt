/*
 * Holds the home screen's shared state as top-level properties that any code in the app can read
 * and write. The mutableStateOf holders make Compose readers recompose when their value changes.
 * Plain vars and ArrayLists are not observed, so changing them triggers no recomposition. Initial
 * values are computed once, when these properties are first initialized.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.google.android.gms.ads.AdView
import com.velrovan.rebbible.Entity.roomEntity.Book
import com.velrovan.rebbible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.rebbible.Entity.roomEntity.verse
import com.velrovan.rebbible.view.readingplans.versereaderindex
import com.velrovan.rebbible.view.utils

// Shared state for the home screen: state holders, flags and popup controls.


var chaptercount = 0
/**
 * Delegated with by, so callers read and write a plain Boolean while Compose still tracks it.
 */
var markbutton by mutableStateOf(false)
var onetimevariable = 0
var tempbooknumber = 0

var loadinDialog = mutableStateOf(false)

var buttonClick = ""
var startIndex = mutableStateOf(-1)
/**
 * Takes the value versereaderindex has at initialization, so later reassignments of
 * versereaderindex are not reflected here.
 */
var indexvalue = mutableStateOf(versereaderindex)

var dayTaskIncreament = mutableStateOf(1)
var plancompleted_all = mutableStateOf(false)
var plancompleted_all_home = mutableStateOf(false)
/**
 * Chosen once: APPTYPE 1 with APPTHEME 5 gives "#043153", APPTYPE 1 otherwise gives "#3e54af", and
 * any other APPTYPE gives "#009000".
 */
var theme = mutableStateOf(
    when(utils.APPTYPE) {
        1->if(utils.APPTHEME ==5) "#043153" else "#3e54af"
        else-> "#009000"
    })

var chapernum: MutableState<Int> = mutableStateOf(0)

var popUp_state = mutableStateOf(0)
var sharebottomimages =  mutableStateOf(false)
var bookTitle = ""
var audiovisibale =  mutableStateOf(false)
var chooseaudiotexttospeechsheet = mutableStateOf(false)
var textClickChecker = mutableStateOf(-1)
var verseIndex = mutableStateOf(0)
var ticksetter = mutableStateOf("#000000")

var adchanger = mutableStateOf(false)
var notespopupText = ""
var verseContent = mutableStateOf("")
var alerttoastValue =  mutableStateOf(false)
var testmentpopuppagervalue = mutableStateOf(0)
var texttospeechpopup = mutableStateOf(false)
/**
 * A plain list, so adding or removing items does not recompose readers.
 */
var readName: ArrayList<Book> = ArrayList()
var tts_index: MutableState<Int> = mutableStateOf(0)
var text = mutableStateOf(AnnotatedString.Builder().apply { append("") }.toAnnotatedString())

var versevalues: ArrayList<verse> = ArrayList()

var share_pref_valueis = mutableStateOf("")
var fontSpacing = mutableStateOf(1.0F)
var lineheight = mutableStateOf(1.0F)
var sliderPosition = mutableStateOf(1.0f)
/**
 * Current and target state both start false, so the popup starts hidden with no transition
 * running. Setting targetState to true animates toward showing it.
 */
var bookListPopup = MutableTransitionState(false) .apply {
    targetState = false
}

var objectForNavigationHelper by mutableStateOf(0)
var gettingOfflineDataLoader =  mutableStateOf(false)
var colorforNoteUpdateIcon by mutableStateOf(Color.Black)

/**
 * Like readName and versevalues, this list is not observable state.
 */
var listofcommentry_datas: ArrayList<commentrybibleEntity> = ArrayList()
var urlfromcommentryvalue = mutableStateOf("")
