/*
 * Fetches stories from the quiz host into the shared stories list. Screens move between the list,
 * a story, its parts, the read list, the library and the search through navigation routes that
 * carry a story's position in that list. Screens look a story up by that position, not by its qid,
 * so a route opens whatever story sits at that position when the screen draws. Read stories are
 * qids kept in readStories: loadReadStories restores them from the preferences, and markStoryRead
 * rewrites them in full as one comma-joined string. A story with parts first lists its part
 * titles, and picking one reopens detailScreen with that part's index, so StoryText shows the
 * part's text in place of the story's.
 */
package com.velrovan.rebbible.view.bible_story

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.Utils.Development
import com.velrovan.rebbible.view.ModuleTopBar
import com.velrovan.rebbible.view.Share
import com.velrovan.rebbible.view.moduleApi
import com.velrovan.rebbible.view.moduleCall
import com.velrovan.rebbible.view.moduleColor
import com.velrovan.rebbible.view.utils
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

// Bible stories (J39): the stories of the quiz host (Development().getquizApi()), a story and its
// parts, the stories marked read (kept in the preferences) and the story search.

data class StoryPart(val title: String, val story: String)
/**
 * A null or empty sub_categories means the story opens straight to its text. question_version is
 * carried through the routes and shown as a caption.
 */
data class Story(val qid: String, val title: String, val story: String, val question_version: String, val sub_categories: List<StoryPart>?)
data class StoryList(val result: String?, val data: List<Story>?)

/**
 * Sends a form-encoded POST to the relative path "stories"; the quiz category id comes from the
 * QUIZAPPID preference.
 */
interface StoryApi {
    @FormUrlEncoded @POST("stories")
    fun stories(@Field("quiz_cat_id") quiz_cat_id: String): Call<StoryList>
}

/** The stories the host listed last. */
val stories = mutableStateListOf<Story>()
/** The ids of the stories marked read, in the order they were marked. */
val readStories = mutableStateListOf<String>()
/**
 * Preference key that holds the comma-joined qids of the read stories.
 */
private const val READ_KEY = "BIBLESTORY_READ"

/**
 * Replaces readStories from the preferences. A missing or empty value leaves the list empty,
 * because the filter drops the lone "" that split returns.
 */
fun loadReadStories(mainActivity: MainActivity) {
    readStories.clear(); readStories.addAll(utils.sharedHelper.getString(mainActivity, READ_KEY).orEmpty().split(",").filter { it.isNotEmpty() })
}

/**
 * A qid already present is not added a second time, yet the preference is still rewritten from the
 * current list.
 */
fun markStoryRead(mainActivity: MainActivity, qid: String) {
    if (qid !in readStories) readStories.add(qid)
    utils.sharedHelper.putString(mainActivity, READ_KEY, readStories.joinToString(","))
}

/**
 * Builds detailScreen/qid/index/flag/-1/version, where flag is 1 when the story has parts and -1
 * means no part is chosen yet. For qid "q7" at index 3 with two parts and version "2", the route
 * is detailScreen/q7/3/1/-1/2.
 */
private fun openStory(navController: NavHostController, index: Int) {
    val story = stories[index]
    navController.navigate("detailScreen/${story.qid}/$index/${if (story.sub_categories.isNullOrEmpty()) 0 else 1}/-1/${story.question_version}")
}

/**
 * indices are positions in stories, and a click passes that position rather than the row's own
 * index.
 */
@Composable
private fun StoryRows(indices: List<Int>, onClick: (Int) -> Unit) {
    LazyColumn { items(indices.size) { i -> Text(stories[indices[i]].title, Modifier.fillMaxWidth().clickable { onClick(indices[i]) }.padding(20.dp), fontSize = 18.sp) } }
}

@Composable
fun bibleStoryHomeScreen(navController: NavHostController, mainActivity: MainActivity) {
    // Read marks are restored before the fetch, so the list and its read state are both in place
    // when the reply lands.
    LaunchedEffect(Unit) {
        loadReadStories(mainActivity)
        // The stories list is replaced only when the reply has data; otherwise the previous list
        // stays.
        moduleCall { moduleApi(Development().getquizApi(), StoryApi::class.java).stories(utils.sharedHelper.getString(mainActivity, utils.QUIZAPPID).orEmpty()) }
            ?.data?.let { stories.clear(); stories.addAll(it) }
    }
    Column(Modifier.fillMaxSize()) {
        TopAppBar(backgroundColor = moduleColor(mainActivity)) {
            IconButton({ navController.popBackStack() }, content = ComposableSingletonsBibleStoryHomeScreenKt.lambda_1)
            Text(mainActivity.getString(R.string.bible_storys), color = Color.White, fontSize = 20.sp, modifier = Modifier.weight(1f))
            IconButton({ navController.navigate("bibleStorySearchScreen") }, Modifier.semantics { contentDescription = "Search stories" }, content = ComposableSingletonsBibleStoryHomeScreenKt.lambda_3)
            IconButton({ navController.navigate("biblestory_mylibrary") }, Modifier.semantics { contentDescription = "Story library" }, content = ComposableSingletonsBibleStoryHomeScreenKt.lambda_4)
        }
        // Every story is shown, in the order the server sent them.
        StoryRows(stories.indices.toList()) { openStory(navController, it) }
    }
}

/** A story's (or its part's) text, shared by its share icon; the story can be marked read. */
@Composable
private fun StoryText(mainActivity: MainActivity, navController: NavHostController, story: Story, part: StoryPart?, shareIcon: @Composable () -> Unit, caption: String = "") {
    // With a part, the part's title and text are used; without one, the story's own are used.
    val title = part?.title ?: story.title
    val text = part?.story ?: story.story
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, title, navController) { IconButton({ Share(mainActivity, "$title\n\n$text") }, Modifier.semantics { contentDescription = "Share story" }, content = shareIcon) }
        Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            if (caption.isNotEmpty()) Text(caption, color = Color.Gray)
            Text(text, fontSize = 18.sp)
            // The button is disabled once the story is read. readStories is snapshot state, so the
            // label and the enabled flag update as soon as the mark is saved.
            Button({ markStoryRead(mainActivity, story.qid) }, enabled = story.qid !in readStories) {
                Text(if (story.qid in readStories) "Read" else "Mark as read")
            }
        }
    }
}

@Composable
fun detailScreen(mainActivity: MainActivity, navController: NavHostController, qid: String, index: String, is_sub_category_avalilable: String, subcatindex: String, question_version: String) {
    // A non-numeric index becomes -1, and neither -1 nor an out-of-range index finds a story, so
    // the screen draws nothing. qid plays no part in the lookup.
    val story = stories.getOrNull(index.toIntOrNull() ?: -1) ?: return
    val parts = story.sub_categories.orEmpty()
    // The "-1" that openStory sends gives no part.
    val part = parts.getOrNull(subcatindex.toIntOrNull() ?: -1)
    // The part list shows only when the flag is "1" and no valid part was picked, and each title
    // navigates back here with its own index in place of -1. In every other case the text is
    // shown, the whole story when part is null.
    if (is_sub_category_avalilable == "1" && part == null) Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, story.title, navController)
        LazyColumn { items(parts.size) { i ->
            Text(parts[i].title, Modifier.fillMaxWidth().clickable { navController.navigate("detailScreen/$qid/$index/1/$i/$question_version") }.padding(20.dp), fontSize = 18.sp)
        } }
    } else StoryText(mainActivity, navController, story, part, ComposableSingletonsDetailsScreenKt.lambda_1, "Question version $question_version")
}

@Composable
fun markasread_list(mainActivity: MainActivity, navController: NavHostController, index: String) {
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, "Read stories", navController)
        // Positions of fetched stories whose qid is marked read; read qids missing from the
        // current list are not shown.
        val read = stories.indices.filter { stories[it].qid in readStories }
        if (read.isEmpty()) Text("No stories read yet", Modifier.padding(20.dp))
        LazyColumn { items(read.size) { i ->
            val story = stories[read[i]]
            androidx.compose.foundation.layout.Row {
                Text(story.title, Modifier.weight(1f).clickable { openStory(navController, read[i]) }.padding(20.dp), fontSize = 18.sp)
                // Shares the story's own title and full text, never a part's.
                IconButton({ Share(mainActivity, story.title + "\n\n" + story.story) }, content = ComposableSingletonsMarkasread_listKt.lambda_1)
            }
        } }
    }
}

@Composable
fun biblestory_mylibrary(mainActivity: MainActivity, navController: NavHostController) {
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, "Story Library", navController)
        // The count covers all stored read qids, so it can exceed the rows below when some read
        // stories are not in the fetched list.
        Text("Read stories (${readStories.size})", Modifier.fillMaxWidth().clickable { navController.navigate("markasread_list/0") }.padding(20.dp), fontSize = 18.sp)
        // Uses the same filter as the read list and opens each story through openStory.
        StoryRows(stories.indices.filter { stories[it].qid in readStories }) { openStory(navController, it) }
    }
}

@Composable
fun bibleStorySearchScreen(mainActivity: MainActivity, navController: NavHostController) {
    val query = remember { mutableStateOf("") }
    // Stays null until the first search, so neither results nor the "No stories found" text show
    // before the button is pressed.
    val found = remember { mutableStateOf<List<Int>?>(null) }
    Column(Modifier.fillMaxSize()) {
        ModuleTopBar(mainActivity, "Story search", navController)
        TextField(query.value, { query.value = it }, Modifier.fillMaxWidth().padding(8.dp), placeholder = { Text("Story name or word") })
        // Matches the trimmed query, ignoring case, anywhere in the title plus the story text. A
        // blank query matches every story, since any string contains "".
        Button({ found.value = stories.indices.filter { (stories[it].title + " " + stories[it].story).contains(query.value.trim(), true) } },
            Modifier.padding(8.dp), content = { ComposableSingletonsSearchKt.lambda_1() })
        found.value?.let { list ->
            if (list.isEmpty()) Text("No stories found", Modifier.padding(20.dp))
            // The route carries the story's position, and search_page shows the story's whole text
            // without its parts.
            StoryRows(list) { navController.navigate("search_page/${stories[it].qid}/$it") }
        }
    }
}

@Composable
fun search_page(mainActivity: MainActivity, navController: NavHostController, qid: String, index: String) {
    // Uses the same position lookup as detailScreen, so a bad index draws nothing.
    val story = stories.getOrNull(index.toIntOrNull() ?: -1) ?: return
    StoryText(mainActivity, navController, story, null, ComposableSingletonsSearch_pageKt.lambda_1)
}
