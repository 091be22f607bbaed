/*
 * Shows a full-screen splash with the logo and app name centred on a blue background. After a
 * fixed wait, it reads two stored preferences to choose the next route. The route choice runs in a
 * coroutine tied to this composition, while the layout below draws independently of it.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import kotlinx.coroutines.delay

/**
 * The splash: the app's name on its colour for a moment, then the Bible list until a Bible has
 * been chosen, else the reader. The splash leaves the back stack.
 */
@Composable
fun AnimationScreen(navController: NavHostController, mainActivity: MainActivity) {
    // Keyed on Unit, the effect starts once when the splash enters composition, so recomposition
    // does not restart the 1500 ms wait.
    LaunchedEffect(Unit) {
        delay(1500)
        // The onboarding flag is checked first, so a user who has not finished onboarding goes
        // there even if a Bible value is stored. With onboarding done and a BIBLECATEGORYVALUE of
        // 3, the home route gets the literal suffix "/null /null /null /null", and the home
        // destination's route pattern must accept it.
        val next = if (!utils.sharedHelper.getBoolean(mainActivity, "ONBOARDING_DONE")) Screen.onboard.route
        else if (utils.sharedHelper.getInt(mainActivity, "BIBLECATEGORYVALUE") == 0) Screen.bibleList.route
        else Screen.home.route + "/null /null /null /null"
        navController.navigate(next) { popUpTo(Screen.splash.route) { inclusive = true } }
    }
    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFF3E54AF)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the logo as decorative, so accessibility services skip
        // it.
        Image(painterResource(R.drawable.n_bible), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(mainActivity.getString(R.string.app_name), color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
    }
}
