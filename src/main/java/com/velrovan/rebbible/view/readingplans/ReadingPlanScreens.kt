/*
 * Draws the reading-plan screens and ties them to the plan state shared at file level. The home
 * screen first shows categories cached in readingplanactivity_viewmodel, then refreshes them from
 * the host. A category, a duration or a search word each drives a call through readingPlanCall,
 * and tapping any plan row sets planId before opening the description route. The description
 * screen stores a plan's passages once, then either starts the plan or lists its days. Opening a
 * day sets the reader's index, day, book and chapter before navigating.
 */
package com.velrovan.rebbible.view.readingplans

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingBiblerecentlySearchEntity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingplan_status
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.navigation.Screen
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.view.home.chapernum
import com.velrovan.rebbible.view.home.dayTaskIncreament
import com.velrovan.rebbible.view.home.indexvalue
import com.velrovan.rebbible.view.home.theme
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingBiblerecentlySearch_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplanactivity_viewmodel
import com.velrovan.rebbible.viewModel.readingBibleViewModel.readingplans_daysdetails_and_status_viewmodel
import kotlin.jvm.internal.Ref

// The reading-plan screens (J34): home (categories), a category's plans, all plans by duration, a
// plan's description and days, the plan search, and the active and completed plans.

private fun barColor() = Color(android.graphics.Color.parseColor(theme.value))

/**
 * The title takes the remaining width, so an action button, when one is given, sits at the far
 * end. onAction is used only together with action.
 */
@Composable
private fun PlanTopBar(title: String, navController: NavHostController, back: @Composable () -> Unit, action: (@Composable () -> Unit)? = null, onAction: () -> Unit = {}) {
    TopAppBar(backgroundColor = barColor()) {
        IconButton(onClick = { navigateBack(navController) }, content = back)
        Text(title, color = Color.White, fontSize = 20.sp, modifier = Modifier.weight(1f))
        if (action != null) IconButton(onClick = onAction, content = action)
    }
}

/** One plan of a list: its picture, name and a line under it. */
@Composable
private fun PlanRow(name: String, line: String, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(8.dp).clickable(onClick = onClick), elevation = 4.dp) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.placeholder_reading_plan), null, Modifier.size(48.dp))
            Column(Modifier.padding(start = 12.dp)) {
                Text(name, fontWeight = FontWeight.Bold)
                Text(line, color = Color.Gray)
            }
        }
    }
}

/**
 * Adds an s unless the count is 1. So 1 gives "1", a space and the day string; 7 gives the same
 * with a trailing s, and so does 0.
 */
private fun days(mainActivity: MainActivity, days: Int) = "$days ${mainActivity.getString(R.string.day)}" + if (days == 1) "" else "s"

/**
 * readingplandesc takes its plan from the file-level planId, so the id must be set before the
 * route opens.
 */
private fun openPlan(navController: NavHostController, id: String) {
    planId = id
    navController.navigate(Screen.readingplansdesc.route)
}

@Composable
private fun PlanList(mainActivity: MainActivity, navController: NavHostController, plans: List<ReadingPlan>, onOpen: (ReadingPlan) -> Unit = {}) {
    // With no plans only the message shows, since forEach adds nothing. onOpen runs before
    // openPlan, which lets the search screen record a recent entry before navigating.
    if (plans.isEmpty()) Text(mainActivity.getString(R.string.label_No_data_found), Modifier.padding(16.dp))
    plans.forEach { PlanRow(it.plan_name, days(mainActivity, it.days)) { onOpen(it); openPlan(navController, it.planId) } }
}

@Composable
fun readingplanshome(mainActivity: MainActivity, navController: NavHostController) {
    val planViewModel = ViewModelProvider(mainActivity)[readingplanactivity_viewmodel::class.java]
    // Starts from the categories already stored, so the grid fills without waiting for the
    // network. The call below replaces them only when the host answers with data, and a missing
    // language code is sent as "".
    val categories = remember { mutableStateOf(planViewModel.getCategories()) }
    LaunchedEffect(Unit) {
        readingPlanCall({ it.categories(utils.sharedHelper.getString(mainActivity, "LanguageCode") ?: "") })?.data?.let {
            planViewModel.insertCategories(it)
            categories.value = planViewModel.getCategories()
        }
    }
    // The Ref hands the card builder the current list; it is rebuilt on every composition from
    // categories.value.
    val ids = Ref.ObjectRef<List<readingbible_category>>().apply { element = categories.value }
    val itemSize = LocalConfiguration.current.screenWidthDp.dp / 2
    Column(Modifier.fillMaxSize()) {
        PlanTopBar(mainActivity.getString(R.string.readingplans), navController, ReadingplanshomeKt.`lambda-1`, ReadingplanshomeKt.`lambda-2`) {
            navController.navigate(Screen.readingplansearchScreen.route)
        }
        // The saved index applies only when the list state is first remembered. Changing the
        // variable later does not scroll a list that is already open.
        LazyColumn(state = rememberLazyListState(readingplanhomescreenLazyListStatereinitialize)) {
            item {
                Row {
                    Button({ navController.navigate(Screen.activePlanScreen.route) }, Modifier.weight(1f).padding(8.dp)) { Text(mainActivity.getString(R.string.active_plans)) }
                    Button({ navController.navigate(Screen.completedPlans.route) }, Modifier.weight(1f).padding(8.dp)) { Text(mainActivity.getString(R.string.completed_plans)) }
                }
                Button(NavigateToOverallPlans(navController), Modifier.fillMaxWidth().padding(8.dp)) { Text(mainActivity.getString(R.string.all_plans)) }
            }
            gridItems(ids.element.size, 2) {
                ReadingPlanCardItem(Ref.IntRef(), listOf(R.drawable.placeholder_reading_plan), itemSize, mainActivity, ids, navController)(this, it)
            }
            item(content = ReadingplanshomeKt.`lambda-3`)
        }
    }
}

@Composable
fun plansbycategory(mainActivity: MainActivity, navController: NavHostController) {
    // Keyed on categoryId, so a different category re-runs the effect. apiWorkRestriction at 1
    // skips the fetch and shows the plans already held. It becomes 1 only after data arrives, so a
    // failed call leaves it at 0 and the next visit retries.
    LaunchedEffect(categoryId) {
        if (apiWorkRestriction == 0) readingPlanCall({ it.plans(categoryId, "", "") })?.data?.let {
            currentCategoryPlanList.clear()
            currentCategoryPlanList.addAll(it)
            apiWorkRestriction = 1
        }
    }
    Column(Modifier.fillMaxSize()) {
        PlanTopBar(category_name.replaceFirstChar { it.uppercase() }, navController, `ComposableSingletons$PlansbycategoryKt`.`lambda-1`)
        LazyColumn {
            items(currentCategoryPlanList) { PlanRow(it.plan_name, days(mainActivity, it.days)) { openPlan(navController, it.planId) } }
            item(content = `ComposableSingletons$PlansbycategoryKt`.`lambda-2`)
        }
    }
}

@Composable
fun overAllreadingPlans(mainActivity: MainActivity, navController: NavHostController) {
    val selected = remember { mutableStateOf(0) }
    val daysCount = remember { mutableStateOf("") }
    val plans = remember { mutableStateOf(emptyList<ReadingPlan>()) }
    // Re-runs whenever daysCount changes; an empty value asks for every plan.
    LaunchedEffect(daysCount.value) {
        readingPlanCall({ it.plans("", daysCount.value, "") })?.data?.let { list ->
            plans.value = list
            // Chips are rebuilt only from the unfiltered answer, so choosing a duration never
            // shrinks the chip row. Plans of 7, 30, 7 and 3 days give the chips All, 3, 7 and 30,
            // each labelled through days().
            if (daysCount.value.isEmpty()) plandurations = listOf(PlanDuration("All", "")) +
                list.map { it.days }.distinct().sorted().map { PlanDuration(days(mainActivity, it), "$it") }
        }
    }
    val scope = rememberCoroutineScope()
    val chips = rememberLazyListState()
    Column(Modifier.fillMaxSize()) {
        PlanTopBar(mainActivity.getString(R.string.all_plans), navController, `ComposableSingletons$OverAllreadingPlansKt`.`lambda-1`)
        LazyColumn(state = rememberLazyListState(overallplansscreenlazylistState_reinitialize)) {
            item(content = `ComposableSingletons$OverAllreadingPlansKt`.`lambda-4`)
            // selected, daysCount and the chip list state go to PlanDurationsLazyRow. The fetch
            // above re-runs whenever daysCount changes.
            item { LazyRow(state = chips, content = PlanDurationsLazyRow(selected, mainActivity, barColor().toArgb(), scope, daysCount, chips)) }
            item(content = `ComposableSingletons$OverAllreadingPlansKt`.`lambda-2`)
            items(plans.value) { PlanRow(it.plan_name, days(mainActivity, it.days)) { openPlan(navController, it.planId) } }
            item(content = `ComposableSingletons$OverAllreadingPlansKt`.`lambda-3`)
        }
    }
}

/** Opens the reader in plan mode at the first passage of the day. */
private fun openDay(navController: NavHostController, passages: List<planday_activity>, day: Int) {
    // Takes the first passage whose day matches. The index is that passage's position in the whole
    // plan list, not within the day.
    val index = passages.indexOfFirst { it.day == day }
    val passage = passages[index]
    indexvalue.value = index
    dayTaskIncreament.value = 1
    setCurrentday(day)
    utils.booknum.value = passage.booknum.toInt()
    chapernum.value = passage.chapternum.toInt()
    // The route carries book, chapter, a literal null and the index. For example, book 0, chapter
    // 2 and index 5 give the home route followed by /0/2/null/5.
    navController.navigate(Screen.home.route + "/${passage.booknum}/${passage.chapternum}/null/$index")
}

@Composable
fun readingplandesc(mainActivity: MainActivity, navController: NavHostController) {
    val planViewModel = ViewModelProvider(mainActivity)[readingplanactivity_viewmodel::class.java]
    val statusViewModel = ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java]
    val plan = remember { mutableStateOf<ReadingPlan?>(null) }
    // Passages are inserted only when none are stored for this plan, so reopening a plan does not
    // duplicate them. Each copy gets id 0 and the current planId.
    LaunchedEffect(planId) {
        readingPlanCall({ it.planDetails(planId) }, details = true)?.let { details ->
            if (planViewModel.getplandayactivity_details(planId).isEmpty())
                planViewModel.insertplandayactivity(details.activities.orEmpty().map { it.copy(id = 0, planId = planId) })
            plan.value = details.data
        }
    }
    // A plan counts as started when it appears in either the active or the completed list; the
    // first match is used.
    val status = (statusViewModel.activiePlanDetails + statusViewModel.completedPlanDetails).firstOrNull { it.planId == planId }
    // Read from storage on every composition. Setting plan.value after the insert makes the screen
    // redraw and pick up the new passages.
    val passages = planViewModel.getplandayactivity_details(planId)
    // The name falls back from the fetched plan to the stored status, then to "", so a started
    // plan keeps its title when the fetch fails.
    val name = plan.value?.plan_name ?: status?.plan_name ?: ""
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        TopAppBar(backgroundColor = Color.White) {
            IconButton(onClick = { navigateBack(navController) }, content = ReadingplandescKt.`lambda-2`)
            Text(name, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Image(painterResource(R.drawable.placeholder_reading_plan), null, Modifier.fillMaxWidth().height(160.dp), contentScale = ContentScale.Crop)
        Text(plan.value?.plan_description ?: "", Modifier.padding(16.dp))
        Text(days(mainActivity, plan.value?.days ?: status?.days ?: 0), Modifier.padding(horizontal = 16.dp), fontWeight = FontWeight.Bold)
        // Start is enabled only when passages are stored and the plan was fetched, which also
        // keeps passages.first() from running on an empty list.
        if (status == null) {
            Button({
                // The status row stores id, name, picture, day count and the start time in
                // milliseconds; the reader then opens at the first passage's day.
                statusViewModel.startPlan(readingplan_status(planId, name, plan.value?.plan_image ?: "", plan.value?.days ?: 0, System.currentTimeMillis()))
                openDay(navController, passages, passages.first().day)
            }, Modifier.fillMaxWidth().padding(16.dp), enabled = passages.isNotEmpty() && plan.value != null, content = { ReadingplandescKt.`lambda-8`() })
        } else {
            if (status.isCompleted) Button({}, Modifier.fillMaxWidth().padding(16.dp), content = { ReadingplandescKt.`lambda-7`() })
            // Days are grouped in the order they first appear. A day gets its mark only when every
            // one of its passages is recorded as read.
            passages.groupBy { it.day }.forEach { (day, tasks) ->
                Row(Modifier.fillMaxWidth().clickable { openDay(navController, passages, day) }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("${mainActivity.getString(R.string.day)} $day", Modifier.weight(1f))
                    if (tasks.all { statusViewModel.checkIftheVerseisRead(planId, day, it.booknum, it.chapternum, it.versenum) }) ReadingplandescKt.`lambda-4`()
                }
            }
        }
    }
}

@Composable
fun readingplansearchScreen(mainActivity: MainActivity, navController: NavHostController) {
    val recentViewModel = ViewModelProvider(mainActivity)[readingBiblerecentlySearch_viewmodel::class.java]
    val word = remember { mutableStateOf("") }
    val found = remember { mutableStateOf<List<ReadingPlan>?>(null) }
    LaunchedEffect(word.value) {
        // Re-runs on each edit. A blank word resets to null, which shows recent searches; a failed
        // call yields an empty list, which shows the no-data message.
        found.value = if (word.value.isBlank()) null else readingPlanCall({ it.plans("", "", word.value.trim()) })?.data.orEmpty()
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        TopAppBar(backgroundColor = barColor()) {
            IconButton(onClick = { navigateBack(navController) }, content = ReadingplansearchScreenKt.`lambda-1`)
            TextField(word.value, { word.value = it }, Modifier.weight(1f), singleLine = true,
                placeholder = { Text(mainActivity.getString(R.string.search)) },
                trailingIcon = { IconButton(onClick = { word.value = "" }, content = ReadingplansearchScreenKt.`lambda-2`) },
                colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White))
            ReadingplansearchScreenKt.`lambda-3`()
        }
        val results = found.value
        // Recent entries open their plan directly; only rows picked from search results are
        // recorded as recent.
        if (results == null) recentViewModel.getRecentSearches().forEach { PlanRow(it.plan_name, "") { openPlan(navController, it.planId) } }
        else PlanList(mainActivity, navController, results) {
            recentViewModel.insertRecentSearch(readingBiblerecentlySearchEntity(it.planId, it.plan_name, System.currentTimeMillis()))
        }
    }
}

@Composable
private fun PlanStatusList(mainActivity: MainActivity, navController: NavHostController, title: String, back: @Composable () -> Unit, plans: List<readingplan_status>) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        PlanTopBar(title, navController, back)
        // Status rows become ReadingPlan values with empty category and description, since the
        // rows show only name and days.
        PlanList(mainActivity, navController, plans.map { ReadingPlan(it.planId, "", it.plan_name, "", it.plan_image, it.days) })
    }
}

@Composable
fun activePlanScreen(mainActivity: MainActivity, navController: NavHostController) {
    val statusViewModel = ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java]
    PlanStatusList(mainActivity, navController, mainActivity.getString(R.string.active_plans), ReadingplanshomeKt.`lambda-1`, statusViewModel.activiePlanDetails)
}

@Composable
fun completedPlans(mainActivity: MainActivity, navController: NavHostController) {
    val statusViewModel = ViewModelProvider(mainActivity)[readingplans_daysdetails_and_status_viewmodel::class.java]
    PlanStatusList(mainActivity, navController, mainActivity.getString(R.string.completed_plans), `ComposableSingletons$CompletedPlansKt`.`lambda-1`, statusViewModel.completedPlanDetails)
}
