package com.velrovan.rebbible.view.loginscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas.Data
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.GetAllUserDatas.GetAllUserDatas
import com.velrovan.rebbible.Entity.ApiEntity.SocialService_Api.datasStore.Storedatas
import com.velrovan.rebbible.Entity.roomEntity.Bookmarks
import com.velrovan.rebbible.Entity.roomEntity.NoteEntity
import com.velrovan.rebbible.Entity.roomEntity.versecolorSaver
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.navigation.navigateBack
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.home.LogouScreenChanges
import com.velrovan.rebbible.view.home.deleteUserAccount
import com.velrovan.rebbible.view.home.storedatas
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel.SocialService_viewModel
import com.velrovan.rebbible.viewModel.Bookmark_viewModel
import com.velrovan.rebbible.viewModel.Note_viewModel
import com.velrovan.rebbible.viewModel.verseColorSaver_viewModel
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The account screens. The app's sign-in provider is not in the project, so signing in here is a
// local stand-in: it stores a user name and a user id made from the device id (no token, and no
// subscription or licence flag is ever set), then fetches the data the server keeps for that user.
// The sync calls go to the SocialService server.

/** True while the "sync your data" dialog is open (set after a sign-in). */
val opendataSync = mutableStateOf(false)

/** Sends the user's notes, highlights and bookmarks to the server. */
class LoginApis(private val mainActivity: MainActivity) {
    /** Stand-in sign-in: keeps the name and a device-based user id. */
    fun signIn(name: String) {
        utils.sharedHelper.putString(mainActivity, "user_name", name)
        utils.sharedHelper.putString(mainActivity, "user_id", "local-" + utils.GetDevice_UDID(mainActivity))
        utils.sharedHelper.putString(mainActivity, utils.KEY_ACCOUNT_LOGIN, "1")
        if (checkForInternet(mainActivity)) getAllUserDatas(utils.sharedHelper.getString(mainActivity, "user_id") ?: "")
    }

    /** Brings back the notes, highlights and bookmarks the server keeps for the user that the device lacks. */
    fun getAllUserDatas(user_id: String) {
        ViewModelProvider(mainActivity)[SocialService_viewModel::class.java].getAllUserDatas(user_id,
            utils.sharedHelper.getString(mainActivity, utils.ACCOUNT_TOKEN) ?: "").enqueue(object : Callback<GetAllUserDatas> {
            override fun onResponse(call: Call<GetAllUserDatas>, response: Response<GetAllUserDatas>) {
                val notes = ViewModelProvider(mainActivity)[Note_viewModel::class.java]
                val bookmarks = ViewModelProvider(mainActivity)[Bookmark_viewModel::class.java]
                val colors = ViewModelProvider(mainActivity)[verseColorSaver_viewModel::class.java]
                val now = System.currentTimeMillis()
                response.body()?.data?.forEach {
                    val (b, c, v) = Triple(it.booknum, it.chapternum, it.versenum)
                    if (it.is_notes == 1 && !notes.NoteChecker(b, c, v)) notes.InsertNote(NoteEntity(0, b, c, v, it.notes, now, true))
                    if (it.is_bookmark == 1 && !bookmarks.BookmarkChecker(b, c, v)) bookmarks.InsertBook(Bookmarks(0, b, c, v, now, true))
                    if (it.is_highlight == 1 && !colors.check(b, c, v)) colors.insertColor(versecolorSaver(0, b, c, v, it.versecolor, now, true))
                }
            }

            override fun onFailure(call: Call<GetAllUserDatas>, t: Throwable) {}
        })
    }

    /**
     * Sends one highlight (typeid "1"), bookmark ("2") or note ("3") of the user to the server, which
     * adds it to the user's data; offline it does nothing. A rejected user (result "2") gets onAutoLogout.
     */
    fun socialServiceAddDatatoApi(
        mainActivity: MainActivity, typeid: String, udid: String, platform: String, appName: String,
        note: String, color: String, versionId: String, booknum: String, chapternum: String,
        versenum: String, user_id: String, onAutoLogout: () -> Unit
    ) {
        if (user_id.isEmpty() || !checkForInternet(mainActivity)) return
        val entry = Data(booknum.toInt(), chapternum.toInt(), color, if (typeid == "1") 1 else 0, 0, note,
            if (typeid == "3") 1 else 0, if (typeid == "2") 1 else 0, versenum.toInt(), versionId.toIntOrNull() ?: 0)
        ViewModelProvider(mainActivity)[SocialService_viewModel::class.java].storedatats(user_id, Gson().toJson(listOf(entry)),
            utils.sharedHelper.getString(mainActivity, utils.ACCOUNT_TOKEN) ?: "").enqueue(object : Callback<Storedatas> {
            override fun onResponse(call: Call<Storedatas>, response: Response<Storedatas>) {
                if (response.body()?.result == "2") onAutoLogout()
            }

            override fun onFailure(call: Call<Storedatas>, t: Throwable) {}
        })
    }

    /** Uploads all the user's notes, highlights and bookmarks; offline it does nothing. */
    fun insert_OfflineDatas(mainActivity: MainActivity, user_id: String) {
        if (user_id.isNotEmpty() && checkForInternet(mainActivity)) storedatas(mainActivity, user_id)
    }
}

/** The loginscreen route: the sign-in view, then back. */
@Composable
fun loginscreen(mainActivity: MainActivity, navController: NavHostController) {
    LoginView(mainActivity, navController) { navigateBack(navController) }
}

/** Sign-in card; onResult(true) after signing in, onResult(false) when cancelled. */
@Composable
fun LoginView(mainActivity: MainActivity, navController: NavHostController, onResult: (Boolean) -> Unit) {
    val name = remember { mutableStateOf("") }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Card(Modifier.padding(20.dp).fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Your account")
                OutlinedTextField(value = name.value, onValueChange = { name.value = it }, label = { Text("Name") })
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Button(onClick = {
                        LoginApis(mainActivity).signIn(name.value.trim())
                        opendataSync.value = true
                        onResult(true)
                    }, enabled = name.value.isNotBlank()) { Text("Sign in") }
                    TextButton(onClick = { onResult(false) }) { Text("Cancel") }
                }
            }
        }
    }
}

/** After a sign-in, offers to upload the local data; afterSync runs once the upload is sent. */
@Composable
fun AfterLoginDataSync(
    apis: LoginApis, mainActivity: MainActivity, scope: CoroutineScope, noteViewModel: Note_viewModel,
    bookmarkViewModel: Bookmark_viewModel, colorViewModel: verseColorSaver_viewModel, afterSync: () -> Unit = {}
) {
    if (!opendataSync.value) return
    AlertDialog(
        onDismissRequest = { opendataSync.value = false },
        title = { Text("Sync") },
        text = { Text("Upload your bookmarks, notes and highlights?") },
        confirmButton = {
            Button(onClick = {
                apis.insert_OfflineDatas(mainActivity, utils.sharedHelper.getString(mainActivity, "user_id") ?: "")
                opendataSync.value = false
                afterSync()
            }) { Text("Sync now") }
        },
        dismissButton = { TextButton(onClick = { opendataSync.value = false; afterSync() }) { Text("Later") } }
    )
}

@Composable
fun SnacBarView(modifier: Modifier, onDismiss: () -> Unit, backgroundColor: Color, show: Boolean, message: String) {
    if (!show) return
    Snackbar(modifier = modifier, backgroundColor = backgroundColor,
        action = { TextButton(onClick = onDismiss) { Text("OK", color = Color.White) } }) {
        Text(message, color = Color.White)
    }
}

/** Account card of the settings screen: close, log out, delete account. */
@Composable
fun LogoutScreen(
    name: String, mail: String, image: String, onClose: () -> Unit, onLogout: () -> Unit,
    onDelete: () -> Unit, themeColor: Color
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(name)
        if (mail.isNotEmpty()) Text(mail)
        Button(onClick = { utils.activity?.let { LogouScreenChanges(it) }; onLogout() }) { Text("Log out", color = Color.White) }
        TextButton(onClick = onDelete) { Text("Delete account", color = themeColor) }
        TextButton(onClick = onClose) { Text("Close", color = themeColor) }
    }
}

/** Asks for a reason and deletes the account on the server. */
@Composable
fun DeleteAccountScreen(
    isTabDevice: Boolean, onClose: () -> Unit, darkMode: Boolean, mainActivity: MainActivity,
    openLogOutDialog: MutableState<Boolean>, openDelete: MutableState<Boolean>
) {
    val reason = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    Card(Modifier.fillMaxWidth().padding(if (isTabDevice) 40.dp else 10.dp), backgroundColor = if (darkMode) Color.Black else Color.White) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Delete account", color = if (darkMode) Color.White else Color.Black)
            OutlinedTextField(value = reason.value, onValueChange = { reason.value = it }, label = { Text("Reason") })
            Button(onClick = {
                loading.value = true
                deleteUserAccount(mainActivity, utils.sharedHelper.getString(mainActivity, "user_id") ?: "",
                    reason.value, loading, openDelete, loading) { LogouScreenChanges(mainActivity) }
            }, enabled = !loading.value) { Text("Delete my account") }
            TextButton(onClick = onClose) { Text("Cancel") }
        }
    }
}
