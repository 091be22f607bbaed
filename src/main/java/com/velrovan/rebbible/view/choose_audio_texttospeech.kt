/*
 * Text-to-speech is a loop between speak() and the view model's onSpoken callback. speak() fetches
 * one verse by book, chapter and tts_index, and shows it in text. It saves the index to
 * preferences, sets pause (true means reading) and hands the verse to the view model. When the
 * verse has been spoken, onSpoken moves the index on (unless repeat is set) and calls speak()
 * again. The loop ends when no verse is found or pause is cleared. pause, texttospeechpopup,
 * chooseaudiotexttospeechsheet and the passed-in states are shared with other screens, and close()
 * clears the last four of them.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.view.home.chooseaudiotexttospeechsheet
import com.velrovan.rebbible.view.home.texttospeechpopup
import com.velrovan.rebbible.view.texttospeech.texttospeechMainViewmodel
import com.velrovan.rebbible.viewModel.verse_viewModel

/** True while text-to-speech is reading. */
val pause = mutableStateOf(false)

/**
 * The listen sheet of the reader: reads the chapter verse by verse from tts_index through
 * Android's TextToSpeech, or repeats one verse; onPrevious/onNext move to the other chapter.
 * Where the app info enables the audio Bible, the sheet offers it too (audiovisibale: its part shows),
 * playing the chapter's recording (AudioBiblePlayer).
 */
@Composable
fun choose_audio_texttospeech(
    booknum: MutableState<Int>, chapernum: MutableState<Int>, mainActivity: MainActivity,
    tts_index: MutableState<Int>, text: MutableState<AnnotatedString>, audiovisibale: MutableState<Boolean>,
    viewmodel: texttospeechMainViewmodel, onPrevious: () -> Unit, onNext: () -> Unit
) {
    // Scoped to the activity, so the sheet reads verses through the same instance the other
    // screens use.
    val verses = ViewModelProvider(mainActivity)[verse_viewModel::class.java]
    // Held only while the sheet is composed; reopening the sheet starts with repeat off.
    val repeat = remember { mutableStateOf(false) }
    fun speak(start: Boolean = false) {
        // Play starts at the kept verse, or at the first one when that is not in this chapter;
        // after the last verse the reading stops.
        if (start && verses.getverse(booknum.value, chapernum.value, tts_index.value) == null) tts_index.value = 0
        // The index is written under utils.tts_currentverse before each verse, so preferences
        // always hold the verse being read.
        val verse = verses.getverse(booknum.value, chapernum.value, tts_index.value)
        if (verse == null) { pause.value = false; return }
        text.value = AnnotatedString(verse)
        utils.sharedHelper.putInt(mainActivity, utils.tts_currentverse, tts_index.value)
        pause.value = true
        texttospeechpopup.value = true
        viewmodel.textToSpeech(mainActivity, verse)
    }
    // Reassigned on each recomposition, so the callback sees the current states. The pause check
    // makes a stop() that clears pause end the chain instead of advancing it.
    viewmodel.onSpoken = {
        if (pause.value) {
            // With repeat on, the index stays put, so speak() reads the same verse again.
            if (!repeat.value) tts_index.value += 1
            speak()
        }
    }
    // Stops speech and hides the popup, the audio part and the whole sheet in one step.
    val close = {
        viewmodel.stop(); pause.value = false
        texttospeechpopup.value = false
        audiovisibale.value = false
        chooseaudiotexttospeechsheet.value = false
    }
    val audioBible = isAudioBibleEnabled(mainActivity)
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Card(Modifier.fillMaxWidth().padding(8.dp), backgroundColor = Color.DarkGray) {
            Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                if (audioBible) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Speech is stopped and pause cleared before the audio part shows, so the
                    // recording and the speech do not play together.
                    Button(onClick = { viewmodel.stop(); pause.value = false; audiovisibale.value = true }) { Text("Audio Bible") }
                    Button(onClick = { audiovisibale.value = false }) { Text("Text To Speech") }
                }
                if (audioBible && audiovisibale.value) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            chapterLabel()
                            // Chapter numbers are zero-based, so chapter 0 shows as 1.
                            Text("${chapernum.value + 1}", color = Color.White)
                        }
                        Text("Audio Bible", color = Color.White)
                        Box(Modifier.padding(start = 10.dp).clickable { close() }) { closeIcon() }
                    }
                    AudioBiblePlayer(mainActivity, booknum.value, chapernum.value, onPrevious, onNext)
                } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        chapterLabel()
                        // Shows as "chapter : verse", both one-based. For example, chapernum 2 and
                        // tts_index 4 read "3 : 5".
                        Text("${chapernum.value + 1} : ${tts_index.value + 1}", color = Color.White)
                    }
                    textToSpeechLabel()
                    Box(Modifier.padding(start = 10.dp).clickable { close() }) { closeIcon() }
                }
                Text(text.value, color = Color.White)
                dividerContent()
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Disabled on the first chapter (index 0). The next button below has no such
                    // bound here.
                    Button(onClick = onPrevious, enabled = chapernum.value > 0) { Text("<") }
                    // Play calls speak(start = true), which falls back to verse 0 when the kept
                    // index has no verse in this chapter.
                    Button(onClick = {
                        if (pause.value) { viewmodel.stop(); pause.value = false } else speak(start = true)
                    }) { Text(if (pause.value) "Pause" else "Play") }
                    Button(onClick = onNext) { Text(">") }
                    Checkbox(checked = repeat.value, onCheckedChange = { repeat.value = it })
                    repeatParagraphLabel()
                }
                }
            }
        }
    }
}
