/*
 * Builds the verse decoration screen as a Material scaffold whose whole body is drawn scaled by
 * the preview hide value. The class stores every dependency at construction, and its composable
 * invoke hands a different slice of those fields to the top bar, the bottom bar and a
 * padding-content object. Reading the preview hide value during composition ties the scaffold's
 * scale to that state, so it recomposes whenever the value changes.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.BottomMenuList
import com.velrovan.rebbible.view.home.homeViewmodel
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Body of the custom-share box: a scaffold, scaled with the preview hide value, holding the
 * decoration top bar, bottom bar and the verse decoration content.
 */
internal class VerseDecorationBoxLambda(
    private val verseColorPreviewHide: State<Float>,
    private val bookNumber: Int,
    private val currentChapterNumber: Int,
    private val index: Int,
    private val mainActivity: MainActivity,
    private val vercolorChanger1: verseColorSaver_viewModel,
    private val scope: CoroutineScope,
    private val loginApisObj: LoginApis,
    private val onCallSnackBar: () -> Unit,
    private val homeViewmodelObj: homeViewmodel,
    private val dirty: Int,
    private val dirty1: Int,
    private val popUpState: MutableState<Int>,
    private val theme: String,
    private val verse: String,
    private val booksname: String,
    private val listofbottompopup: State<BottomMenuList>,
    private val onClickDecorationMenu: (Int) -> Unit
) {
    /**
     * Called with the scope of the box it is placed in, so an instance can be used where box
     * content is expected.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // The scale modifier only changes drawing, not layout: a value of 0.5 draws the scaffold
        // at half size around its centre while it still takes its full space, and 0 hides it
        // visually. The content slot builds a new padding-content object on each composition and
        // calls it at once with the scaffold's inner padding, which keeps the verse area clear of
        // both bars.
        Scaffold(
            modifier = Modifier.scale(verseColorPreviewHide.value),
            topBar = {
                VerseDecorationViewTopAppBar(
                    bookNumber,
                    currentChapterNumber,
                    index,
                    mainActivity,
                    vercolorChanger1,
                    scope,
                    loginApisObj,
                    onCallSnackBar,
                    homeViewmodelObj
                )
            },
            bottomBar = {
                VerseDecorationBottomBar(popUpState, theme)
            },
            content = { paddingValues ->
                VerseDecorationPaddingLambda(
                    mainActivity,
                    verse,
                    booksname,
                    currentChapterNumber,
                    index,
                    dirty,
                    listofbottompopup,
                    onClickDecorationMenu,
                    homeViewmodelObj,
                    verseColorPreviewHide
                )(paddingValues)
            }
        )
    }
}
