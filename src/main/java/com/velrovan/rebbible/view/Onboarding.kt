/*
 * Steps through a fixed list of pages, each with an image, a title, a text and a counter. Next
 * moves forward one page at a time, and on the last page the same button finishes. Skip and finish
 * share one action: it stores a shared-preference flag, then opens the Bible list and removes this
 * screen from the back stack.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen

/** The first start's introduction (J28): a few pages, then the Bible list; shown once. */
@Composable
fun onboarding(navController: NavHostController, mainActivity: MainActivity) {
    // Each Triple is an image, a title and a body text. The counter and the last-page checks come
    // from the list size, so adding a page needs no other change.
    val pages = listOf(
        Triple(R.drawable.n_bible, "Read the Bible", "Choose a Bible version and read it offline, chapter by chapter."),
        Triple(R.drawable.n_dailyverse, "A verse every day", "Get the verse of the day in the app and as a notification."),
        Triple(R.drawable.back_restore, "Keep what matters", "Bookmark, highlight and note verses, and back them up to a file."),
    )
    val page = remember { mutableStateOf(0) }
    // The flag is written before navigating. popUpTo with inclusive removes the onboarding entry,
    // so Back from the Bible list does not come back here.
    val done = {
        utils.sharedHelper.putBoolean(mainActivity, "ONBOARDING_DONE", true)
        navController.navigate(Screen.bibleList.route) { popUpTo(Screen.onboard.route) { inclusive = true } }
    }
    // page only grows while it is below lastIndex, so it stays in 0 to lastIndex and this lookup
    // cannot go out of range.
    val (image, title, text) = pages[page.value]
    Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Image(painterResource(image), null, Modifier.size(120.dp))
        Text(title, Modifier.padding(top = 24.dp), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(text, Modifier.padding(vertical = 16.dp), fontSize = 17.sp, textAlign = TextAlign.Center)
        // The counter is 1-based, so the first of three pages reads "1 / 3".
        Text("${page.value + 1} / ${pages.size}")
        Row(Modifier.fillMaxWidth().padding(top = 24.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = done) { Text("Skip") }
            // On the last page (index 2 of 3), the click finishes instead of incrementing, and the
            // label switches to "Get Started".
            Button(onClick = { if (page.value < pages.lastIndex) page.value++ else done() }) {
                Text(if (page.value < pages.lastIndex) "Next" else "Get Started")
            }
        }
    }
}
