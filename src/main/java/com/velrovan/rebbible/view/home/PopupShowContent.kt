/*
 * Builds the body of the note popup for the selected verse: a reference header, the verse text
 * sized to fit, an editable note field, a save button, a delete link shown only in some cases, and
 * a dismiss link. The class is a composable lambda, so callers render it by invoking it. It holds
 * no state of its own. The note text comes in as a parameter, and every edit goes out through
 * notePopupEventHandler, which the save, delete and close actions also receive. The verse position
 * is read from the shared chapernum, verseIndex and utils.booknum values, not from parameters.
 */
package com.velrovan.rebbible.view.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.AutoResizeText
import com.velrovan.rebbible.view.loginscreen.LoginApis
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Note_viewModel

/**
 * Every argument is captured when the object is built, so a changed note or dark-mode flag reaches
 * the field and the actions only through a newly built instance.
 */
internal class NotePopupContent(
    private val bookname: String,
    private val fonterFamily: FontFamily?,
    private val note: String,
    private val notePopupEventHandler: (String) -> Unit,
    private val statuebarColor: Int,
    private val noter: Note_viewModel,
    private val mainActivity: MainActivity,
    private val showSnacBarShow: () -> Unit,
    private val homeViewmodelObj: homeViewmodel,
    private val darkmode: Boolean,
    private val loginApisObj: LoginApis

) : @Composable () -> Unit {
    @Composable
    override fun invoke() {


        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Chapter and verse are stored from zero and shown from one. For example, chapernum 2
            // and verseIndex 4 give "Name 3 : 5". When utils.APPTYPE is 2, the chapter is left
            // blank and the header reads "Name  : 5".
            Text(
                text = "$bookname ${if (utils.APPTYPE == 2) "" else chapernum.value.toInt() + 1} : ${verseIndex.value.toInt() + 1}",
                modifier = Modifier.padding(10.dp),
                fontSize = getNonScaledSp(utils.textcontent),
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.regular))
            )

            // The fixed 150dp height gives AutoResizeText a bounded area to fit the verse into.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // The font size is picked between 5 and 18 non-scaled sp, or up to 25 on tablets.
                // The text runs right to left only when the isarabic string resource equals
                // "true".
                AutoResizeText(
                    text = verseContent.value,
                    fontSizeRange = FontSizeRange(
                        min = getNonScaledSp(5),
                        max = getNonScaledSp(if(utils.isTabDevice(mainActivity)) 25 else 18)
                    ),
                    style = TextStyle(
                        textDirection =
                        if (mainActivity.getString(R.string.isarabic) == "true") TextDirection.Rtl else TextDirection.Ltr
                    ),
                    modifier = Modifier
                        .align(Alignment.Center)  // Center within the box
                        .padding(6.dp),
                    color = Color.Black,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign = TextAlign.Center  // Center horizontal alignment
                )

            }

            // This matches the verse box height, so the verse and note areas stay the same size.
            val sizeforheight = 150.dp

            // The field is controlled: it shows only the note parameter and forwards each edit.
            // Typed text therefore appears only after the caller passes the new value back in a
            // later composition.
            OutlinedTextField(
                value = note,
                onValueChange = { notePopupEventHandler(it) },
                modifier = Modifier
                    .height(sizeforheight)
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                textStyle = TextStyle(
                    fontSize = getNonScaledSp(utils.fontsizefortoppar),
                    fontFamily = fonterFamily
                ),
                placeholder = {
                    Text(
                        text = stringResource(id = R.string.plsaddnote_here),
                        fontSize = getNonScaledSp(utils.defaultfontsize)
                    )
                },
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = Color.Gray,
                    unfocusedBorderColor = Color.LightGray
                ),
                readOnly = false

            )
            Spacer(Modifier.padding(7.dp))
            // The save action is built with the note value from this composition, the one the
            // field is showing. The label composable is invoked with the button's RowScope as its
            // receiver.
            Button(
                onClick = PopupSaveNoteAction(
                    note,
                    mainActivity,
                    noter,
                    showSnacBarShow,
                    homeViewmodelObj,
                    darkmode,
                    loginApisObj,
                    notePopupEventHandler,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(statuebarColor)
                ),
                content = { PopupNoteButtonLabel(noter, mainActivity)(this) },
            )
            // The delete link appears only when NoteChecker returns true for the current book,
            // chapter and verse, each read from the shared values as an integer.
            if (noter.NoteChecker(
                    utils.booknum.value.toInt(),
                    chapernum.value.toInt(),
                    verseIndex.value.toInt()
                )
            ) {
                Text(
                    mainActivity.resources.getString(R.string.delete_note),
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable(
                            onClick = PopupDeleteNoteAction(
                                mainActivity,
                                notePopupEventHandler,
                                noter,
                                showSnacBarShow,
                                homeViewmodelObj,
                                darkmode,
                            )
                        ),
                    color = Color.Red,
                    fontSize = getNonScaledSp(utils.fontsizefortoppar),
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            }
            // This dismiss link uses a fixed label instead of a string resource. Its action
            // receives the same event handler and home view model as the other actions.
            Text(
                text = "Not now",
                modifier = Modifier
                    .padding(10.dp)
                    .clickable(
                        onClick = PopupCloseAction(notePopupEventHandler, homeViewmodelObj)
                    ),
                style = TextStyle(
                    color = Color(0xFFAEBAC8),
                    fontSize = getNonScaledSp(14),
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            )
        }

    }
}
