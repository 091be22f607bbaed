/*
 * Shows the survey invitation dialog and then the survey form screen. Survay keeps an `inviting`
 * flag. Continue clears that flag, sets survayViewModel.onCloseForButton to a callback that sets
 * targetState to false on the value it is given and calls onSurvayDismiss, and then runs
 * onSurvayContinue. SurvayFormView fetches the survey JSON on the IO dispatcher and shows each
 * question's options as radio buttons keyed by question position. When every question has an
 * answer, it posts the answers back to the same URL, and onSendSurvey runs only if postForm
 * returns true.
 */
package com.velrovan.rebbible.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.rememberCoroutineScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.viewModel.SurvayViewModel

// The in-app survey of the reader's auto-popup chain (J47): an invitation, then the form.

/** The colour of the survey popups' button texts. */
val NewGradient1 = Color(0xFF3E54AF)

/** A click without the ripple. */
fun Modifier.clickableWithoutRipple(onClick: () -> Unit): Modifier = composed {
    // The remember inside composed gives each element its own MutableInteractionSource, which
    // lasts across recompositions; indication = null drops the ripple but keeps click handling.
    clickable(remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

/**
 * Invites the user to the survey. "Continue" hides the invitation and opens the form
 * ([onSurvayContinue]); closing the form afterwards ends the survey step ([onSurvayDismiss]), as do
 * "Not now" and a tap outside.
 */
@Composable
fun Survay(onSurvayDismiss: () -> Unit, survayViewModel: SurvayViewModel, onSurvayContinue: () -> Unit, mainActivity: MainActivity) {
    // The flag lives as long as this Survay call stays in composition. Once it is false, the
    // dialog stays hidden even if the parent keeps calling Survay.
    var inviting by remember { mutableStateOf(true) }
    // The early return only removes the dialog. It does not call onSurvayDismiss, so the survey
    // step ends later through onCloseForButton.
    if (!inviting) return
    // Back presses and taps outside go straight to onSurvayDismiss without changing inviting.
    AlertDialog(
        onDismissRequest = onSurvayDismiss,
        title = { Text("Share your feedback", fontWeight = FontWeight.Bold) },
        text = { Text("Help us make the app better: it takes a minute to answer a few questions.") },
        confirmButton = {
            TextButton(onClick = {
                inviting = false
                survayViewModel.onCloseForButton = { it.targetState = false; onSurvayDismiss() }
                onSurvayContinue()
            }) { Text("Continue", color = NewGradient1) }
        },
        dismissButton = { TextButton(onClick = onSurvayDismiss) { Text("Not now", color = NewGradient1) } },
    )
}

/**
 * The survey form: the questions of the survey at Development().getsurvayUrl(), one choice each,
 * under a bar with a close button. Submit posts the answers there and then runs [onSendSurvey].
 */
@Composable
fun SurvayFormView(
    statusbar_color: Int,
    onClose: () -> Unit,
    mainActivity: MainActivity,
    onSendSurvey: () -> Unit,
    survayViewModel: SurvayViewModel,
    isDark: Boolean,
) {
    // The system back gesture does the same as the close icon.
    BackHandler(onBack = onClose)
    // Null means the survey has not loaded yet or the last fetch or parse failed.
    val survey = remember { mutableStateOf<JsonObject?>(null) }
    var loadFailed by remember { mutableStateOf(false) }
    // Only a change in this counter matters. Retry increments it, which cancels and restarts the
    // LaunchedEffect keyed on it.
    var loadAttempt by remember { mutableStateOf(0) }
    val answers = remember { mutableStateMapOf<Int, String>() }
    val scope = rememberCoroutineScope()
    LaunchedEffect(loadAttempt) {
        // Clearing the flag first hides the error text and Retry button while the new attempt
        // runs.
        loadFailed = false
        // readText blocks, so it runs on Dispatchers.IO. runCatching turns network errors, parse
        // errors or a non-object body into null.
        survey.value = withContext(Dispatchers.IO) { runCatching { JsonParser.parseString(URL(Development().getsurvayUrl()).readText()).asJsonObject }.getOrNull() }
        // A load counts as failed when survey is null or "questions" is missing or not an array.
        // For example, {"questions": {}} fails, while {"questions": []} loads with nothing to
        // show.
        loadFailed = survey.value?.get("questions")?.isJsonArray != true
    }
    // The list stays empty until a survey with questions loads, and while it is empty the Submit
    // button is not shown.
    val questions = survey.value?.getAsJsonArray("questions")?.map { it.asJsonObject }.orEmpty()
    val text = if (isDark) Color.White else Color.Black
    Column(Modifier.fillMaxSize().background(if (isDark) Color.Black else Color.White)) {
        Row(Modifier.fillMaxWidth().height(56.dp).background(Color(statusbar_color)), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onClose) { Icon(Icons.Default.Close, "Close", tint = Color.White) }
            Text("Survey", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }
        // weight(1f) lets the scrolling body take the height left under the 56dp bar.
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
            if (loadFailed) {
                Text("The survey could not be loaded. Check your connection and try again.", color = text)
                Button(modifier = Modifier.padding(top = 16.dp), onClick = { loadAttempt++ }) { Text("Retry") }
            }
            // The question's position i is its key in answers and later becomes its field name
            // q(i+1).
            questions.forEachIndexed { i, question ->
                Text(question["question"].asString, Modifier.padding(top = 12.dp), color = text, fontWeight = FontWeight.Bold)
                question.getAsJsonArray("options").map { it.asString }.forEach { option ->
                    Row(Modifier.fillMaxWidth().clickable { answers[i] = option }, verticalAlignment = Alignment.CenterVertically) {
                        RadioButton(answers[i] == option, { answers[i] = option })
                        Text(option, color = text)
                    }
                }
            }
            // answers only gets keys from the question indices, so equal sizes means every
            // question is answered. With 3 questions and answers {0, 2}, the size is 2 and Submit
            // stays disabled. The posted fields are survey_id, app_package and device_udid plus q1
            // to qn; for example {0:"Yes", 1:"No"} posts q1=Yes and q2=No. The coroutine belongs
            // to the form's scope, and if postForm returns false nothing happens and the answers
            // stay in place.
            if (questions.isNotEmpty()) Button(enabled = answers.size == questions.size, modifier = Modifier.padding(top = 16.dp), onClick = {
                val fields = mapOf("survey_id" to survey.value!!["survey_id"].asString, "app_package" to mainActivity.packageName,
                    "device_udid" to utils.GetDevice_UDID(mainActivity)) + questions.indices.associate { "q${it + 1}" to answers.getValue(it) }
                scope.launch { if (withContext(Dispatchers.IO) { postForm(Development().getsurvayUrl(), fields) }) onSendSurvey() }
            }) { Text("Submit") }
        }
    }
}
