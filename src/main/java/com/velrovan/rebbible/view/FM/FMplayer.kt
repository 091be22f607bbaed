/*
 * Builds the radio player screen and its sleep-timer sheet around one ExoPlayer kept in
 * utils.FMexoPlayer, which survives leaving and re-entering the screen. On first composition FM
 * either builds that player or reuses it, loads FMurl_list (or only selectedFM_details) as a
 * playlist, seeks to the chosen station, and binds PlayerService once per process through the
 * top-level servicecall flag. A second effect, keyed on the station now shown, derives a
 * background colour from its artwork with Palette, reads its favourite flag and attaches one
 * Player.Listener that feeds playing, buffering, station and connectivity changes back into
 * Compose state. createMediaItem stores each station's id in the item's station metadata, which is
 * the key used to map player items back to stations. sleeptimer_popup_view turns a slider value in
 * minutes into milliseconds for SleepTimerViewModel.
 */
package com.velrovan.rebbible.view.FM

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.IBinder
import android.os.PowerManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.scale
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.palette.graphics.Palette
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.velrovan.rebbible.Entity.roomEntity.Fm_fav_table
import com.velrovan.rebbible.MainActivity
import com.velrovan.rebbible.R
import com.velrovan.rebbible.getNonScaledSp
import com.velrovan.rebbible.view.FM.FMPlayerNotificationManager.PlayerService
import com.velrovan.rebbible.view.checkForInternet
import com.velrovan.rebbible.view.CustomeBottomSheet
import com.velrovan.rebbible.view.home.noRippleClickable
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.FMFav_viewmodel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

// Set to false once the player service has been bound
var servicecall = true

/**
 * Works from shared state outside the composable: selectedFM_details and FMurl_list choose what to
 * play, and utils.FMexoPlayer holds the player. Leaving through the arrow or the back key writes
 * the station now shown back into selectedFM_details, so the next screen sees the station that is
 * actually playing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FM(mainActivity: MainActivity, navController: NavController) {

    // Starts from a connectivity check made once per composition entry and is refreshed only by
    // onPlayerError; a false value shows the "No Internet Connection..." line under the controls.
    var internetState = remember { mutableStateOf(checkForInternet(mainActivity)) }

    // The provider is scoped to mainActivity, so this is the same SleepTimerViewModel instance
    // that sleeptimer_popup_view starts; isTimerRunning from it tints the timer card.
    val timerviewmodel = ViewModelProvider(mainActivity).get(SleepTimerViewModel::class.java)
    // The sheet starts hidden. The timer card sets targetState to true, and the sheet's Clear and
    // Check icons and the back handler set it to false. BackHandler reads currentState to tell
    // whether the sheet is open.
    val showBottomSheet = remember { MutableTransitionState(false).apply { targetState = false } }
    val fmfavviewmodel = ViewModelProvider(mainActivity).get(FMFav_viewmodel::class.java)

    val context: Context = mainActivity

    // Read from shared preferences on every composition; it picks between Palette's light muted
    // colour and its dominant colour, and sets the icon tints.
    val dark = utils.sharedHelper.getBoolean(context, utils.dark)

    val conte = LocalContext.current
    // Stays gray until the Palette callback in the artwork effect replaces it; gradientBrush is
    // rebuilt from it on each recomposition.
    var dominantColor by remember { mutableStateOf(Color.Gray) }

    var bitmap by remember { mutableStateOf<Bitmap?>(null) }

    // The station the screen displays and the one favourites act on; onMediaItemTransition updates
    // it, and each change restarts the artwork effect keyed on it.
    var currentMediaInfo = remember { mutableStateOf(selectedFM_details) }

    val isTabbb = utils.isTabDevice(context)

    // Runs from dominantColor at the top to black at 1500 px; with the default clamp tiling,
    // everything below 1500 px stays black.
    val gradientBrush = Brush.verticalGradient(
        colorStops = arrayOf(
            0.0f to dominantColor,
            1.0f to Color.Black
        ),
        startY = 0.0f,
        endY = 1500.0f
    )


    // Captured once from selectedFM_details and never updated afterwards; only the first effect
    // uses it, to choose the start index in FMurl_list.
    var fmid by remember {
        mutableStateOf(selectedFM_details.id)
    }

    // Binder of the bound player service
    var fm_service_binder by mutableStateOf<PlayerService.Binder?>(null)

    // get the current boolean is playing value from the utils class
    var isPlaying by remember {
        // On a return visit the shared player may already be playing, so the first frame shows
        // pause without waiting for a listener callback; with no player yet it starts false.
        mutableStateOf(
            utils.FMexoPlayer?.isPlaying ?: false
        )
    }
    // buffering state, shows the loading indicator
    var isBuffering by remember { mutableStateOf(utils.FMexoPlayer?.playWhenReady ?: true) }

    // volume state
    var volume by remember { mutableStateOf(1.0f) }

    // Favourite flag of the shown station; the artwork effect loads it from the database for each
    // station, and a tap flips it at once without waiting on the database.
    var isClicked by remember { mutableStateOf(false) }

    // The player listener this screen has added (one per visit).
    val stationListener = remember { mutableStateOf<Player.Listener?>(null) }


    // -----init the audio section and click the audio on specific file----//

    // This composable function is executed when the composition first runs.
    // It uses LaunchedEffect with Unit as its key, meaning it will run only once.
    LaunchedEffect(Unit) {
        // Initialize a ConcatenatingMediaSource to hold a sequence of media items.
        val concatenatingMediaSource = ConcatenatingMediaSource()

        // Create a data source factory that allows cross protocol redirects.
        val dataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)

        // Wrap the HTTP factory so that both local and network URIs can be read.
        val cacheDataSourceFactory = DefaultDataSource.Factory(mainActivity, dataSourceFactory)

        // Create a DefaultMediaSourceFactory to handle media data sources, through the factory
        // that allows cross protocol redirects.
        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)

        // Four cases. With no player yet, one is built and the playlist loaded. If a player exists
        // with an empty list and another station loaded, that station is swapped for the selected
        // one. If the list is non-empty and another station is loaded, the playlist may be
        // reloaded before seeking. Otherwise the selected station is already loaded, and only the
        // spinner is cleared when it is playing.
        if (utils.FMexoPlayer == null) {
            // Create a new ExoPlayer instance if one is not already created.
            val player = ExoPlayer.Builder(mainActivity)
                .setHandleAudioBecomingNoisy(true) // Handle headphones getting unplugged
                .setWakeMode(PowerManager.PARTIAL_WAKE_LOCK) // Keep the CPU awake during playback
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .build(),
                    /* handleAudioFocus= */ true // Handle audio focus
                )
                .setUsePlatformDiagnostics(false) // Disable platform diagnostics
                .setMediaSourceFactory(
                    DefaultMediaSourceFactory(cacheDataSourceFactory)
                ).build()

            // Add each item from FMurl_list to the concatenatingMediaSource, or only the selected
            // station when it is not in the list.
            (FMurl_list.takeIf { list -> list.any { it.id == fmid } } ?: listOf(selectedFM_details)).forEachIndexed { _, item ->
                concatenatingMediaSource.addMediaSource(
                    mediaSourceFactory.createMediaSource(
                        createMediaItem(item)
                    )
                )
            }

            // Set the created ConcatenatingMediaSource to the ExoPlayer instance.
            player.setMediaSource(concatenatingMediaSource)

            // Prepare the player for playback.
            player.prepare()

            // Start at the selected station. One that is not in FMurl_list is the playlist's only
            // item, at index 0.
            val startIndex = FMurl_list.indexOfFirst { it.id == fmid }
            // Example: FMurl_list holds A, B, C and fmid is B, so startIndex is 1 and playback
            // starts at B; if fmid is D, which is not in the list, the playlist is just [D] and
            // index 0 is used.
            player.seekTo(if (startIndex == -1) 0 else startIndex, 0)

            player.play()
            // Keeping the player in utils is what makes later visits take the reuse branches
            // instead of building a second player; the StyledPlayerView is attached to the same
            // instance.
            utils.FMexoPlayer = player
            utils.playerView = StyledPlayerView(mainActivity)
            utils.playerView!!.player = utils.FMexoPlayer

        } else if (
            FMurl_list.isNullOrEmpty() && utils.FMexoPlayer!!.mediaMetadata.station != selectedFM_details.id
        ) {
            // An empty list means single-station playback: the selected station replaces whatever
            // was loaded. play() is not called here, so playback resumes only if the player's
            // playWhenReady was already true.
            utils.FMexoPlayer?.let { player ->
                concatenatingMediaSource.addMediaSource(
                    mediaSourceFactory.createMediaSource(
                        createMediaItem(selectedFM_details)
                    )
                )
                player.setMediaSource(concatenatingMediaSource)
                player.prepare()
            }
        } else if ((FMurl_list.isNotEmpty() && utils.FMexoPlayer!!.mediaMetadata.station != selectedFM_details.id)) {

            // The playlist is rebuilt only when the player holds fewer items than the list.
            // Example: one item left from a single-station visit against a five-station list gets
            // cleared and replaced by all five. With five or more items loaded, the existing items
            // are kept and the player only seeks.
            if (utils.FMexoPlayer!!.mediaItemCount < FMurl_list.size) {
                utils.FMexoPlayer?.clearMediaItems()
                FMurl_list.forEach { item ->
                    concatenatingMediaSource.addMediaSource(
                        mediaSourceFactory.createMediaSource(
                            createMediaItem(item)
                        )
                    )
                }
                utils.FMexoPlayer!!.setMediaSource(concatenatingMediaSource)
                utils.FMexoPlayer!!.prepare()
            }
            // A station missing from FMurl_list cannot be reached by seeking, so the playlist is
            // replaced with that one station instead.
            val index = FMurl_list.indexOfFirst { it.id == fmid }
            if (index != -1) {
                utils.FMexoPlayer!!.seekTo(index, 0)
            } else {
                utils.FMexoPlayer?.let { player ->
                    player.clearMediaItems()
                    concatenatingMediaSource.addMediaSource(
                        mediaSourceFactory.createMediaSource(
                            createMediaItem(selectedFM_details)
                        )
                    )
                    player.setMediaSource(concatenatingMediaSource)
                    player.prepare()
                }
            }
            utils.FMexoPlayer!!.prepare()
        } else if (utils.FMexoPlayer!!.isPlaying) {
            // This branch means the selected station is already loaded; isBuffering began from
            // playWhenReady, so it is cleared here when audio is already playing.
            isBuffering = false
        }

        // servicecall is a top-level var, so it persists across visits to this screen; the service
        // is bound only on the first visit in the process.
        if (servicecall) {
            servicecall = false
            // The connection is kept on utils.activity; this assignment is skipped when
            // utils.activity is null, but the bindService call below dereferences it with !!.
            utils.activity?.serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    // The safe cast leaves the binder null for any other binder type, and the
                    // pause button then pauses only utils.FMexoPlayer.
                    fm_service_binder = service as? PlayerService.Binder
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    fm_service_binder = null
                }
            }

            // Bind the player service, creating it if needed
            val intent = Intent(mainActivity, PlayerService::class.java)

            // BIND_AUTO_CREATE starts PlayerService if it is not already running, so the binding
            // alone brings the service up.
            mainActivity.bindService(intent, utils.activity!!.serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    // Keyed on the shown station, so a station change from the listener cancels any artwork load
    // still running and starts a new one.
    LaunchedEffect(currentMediaInfo.value) {
        withContext(Dispatchers.IO) {
            // A fresh ImageLoader runs on the IO dispatcher to fetch fm_image as a drawable for
            // Palette; the on-screen artwork is loaded separately by AsyncImage below.
            val loader = ImageLoader(conte)
            val request = ImageRequest.Builder(conte)
                .data(currentMediaInfo.value.fm_image)
                .build()
            val result = loader.execute(request)

            if (result is SuccessResult) {
                // The result drawable is cast to BitmapDrawable to reach its bitmap, and only a
                // SuccessResult gets this far.
                bitmap = (result.drawable as BitmapDrawable).bitmap

                // The width is fixed at 200 px and the height follows the ratio. Example: a
                // 400x300 image gives a ratio of 1.333 and is scaled to 200x150 before Palette
                // reads it.
                bitmap?.let { actualBitmap ->
                    // Keep the original aspect ratio at a fixed width of 200 px
                    val aspectRatio = actualBitmap.width.toFloat() / actualBitmap.height.toFloat()

                    // Scale the actualBitmap to the calculated dimensions
                    val scaledBitmap = actualBitmap.scale(
                        width = 200,
                        height = (200 / aspectRatio).toInt(),
                        filter = false
                    )

                    // generate runs asynchronously and calls back with the palette; each getter
                    // falls back to gray when its swatch is missing.
                    Palette.from(scaledBitmap).generate { palette ->
                        palette?.let {

                            // In dark mode the light muted swatch is used, which keeps the top of
                            // the gradient light against the black end.
                            if (dark) {
                                dominantColor = Color(palette.getLightMutedColor(Color.Gray.toArgb()))
                            } else {
                                // In light mode the dominant colour is compared with the theme
                                // colour stored in preferences. On a match it is blended 30%
                                // toward black, so the theme-tinted favourite icon does not sit on
                                // a background of its own colour.
                                if (palette.getDominantColor(Color.Gray.toArgb()) == Color(
                                        android.graphics.Color.parseColor(
                                            utils.sharedHelper.getString(mainActivity, utils.theme)
                                        )
                                    ).toArgb()
                                ) {
                                    // Darken the color when it matches the theme color
                                    val darkTone = ColorUtils.blendARGB(
                                        palette.getDominantColor(Color.Gray.toArgb()),
                                        android.graphics.Color.BLACK, 0.3f
                                    )
                                    dominantColor = Color(darkTone)
                                } else {
                                    dominantColor =
                                        palette.getDominantColor(Color.Gray.toArgb()).let {
                                            Color(it)
                                        }

                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs after the artwork work for every station change, so the heart icon follows the
        // station now shown.
        isClicked = fmfavviewmodel.getSingleFMFavBoolean(currentMediaInfo.value.id)

        // -----exoplayer event listener---- //
        // One listener for the whole visit, added by the first station's run, so they don't pile
        // up with each station; it goes when the screen leaves.
        if (stationListener.value == null) stationListener.value = object : Player.Listener {
                // Only one listener is kept per visit (see stationListener), so these callbacks
                // write into this composition's states and no duplicates pile up when the station
                // changes.
                override fun onIsPlayingChanged(isPlayingNow: Boolean) {
                    isPlaying = isPlayingNow
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    // The spinner shows only in STATE_BUFFERING; READY, IDLE and ENDED all clear
                    // it.
                    isBuffering = playbackState == Player.STATE_BUFFERING
                }

                // Maps the new item back to its FMurl_list entry through the station id set in
                // createMediaItem; with no match, as for a single station outside the list, the
                // screen keeps its current station.
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    FMurl_list.find { it.id == mediaItem?.mediaMetadata?.station.toString() }?.let {
                        currentMediaInfo.value = it
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    // After the first composition this is the only place internetState changes; a
                    // failed stream re-checks connectivity to show or hide the offline line.
                    internetState.value = checkForInternet(mainActivity)
                }
            }.also { utils.FMexoPlayer!!.addListener(it) }
    }
    // Removes this visit's listener when the screen leaves composition, so the shared player stops
    // writing into states that are no longer shown; nothing happens if the player is null.
    DisposableEffect(Unit) { onDispose { stationListener.value?.let { utils.FMexoPlayer?.removeListener(it) } } }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(gradientBrush),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // Top bar: back arrow at the start edge, favourite icon at the end edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 15.dp),
            contentAlignment = Alignment.Center
        ) {


            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .align(Alignment.CenterStart)
                    .background(Color.White),
                contentAlignment = Alignment.TopStart
            ) {

                Icon(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(1.dp)
                        .size(utils.iconfortopbar.dp)
                        .noRippleClickable {
                            // Same hand-back as BackHandler: the station playing now becomes the
                            // selection before the screen is popped.
                            selectedFM_details = currentMediaInfo.value
                            navController.popBackStack()
                        },
                    tint = Color.Black
                )
            }


            Icon(
                imageVector = if (isClicked) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                contentDescription = "",
                modifier = Modifier
                    .size(utils.size25.dp)
                    .align(Alignment.CenterEnd)
                    .noRippleClickable {
                        // Deletes by id or inserts the whole station row, then flips the local
                        // flag at once.
                        if (isClicked) {
                            fmfavviewmodel.deleteFavFM(currentMediaInfo.value.id)
                        } else {
                            fmfavviewmodel.inserFavFM(currentMediaInfo.value)
                        }
                        isClicked = !isClicked
                    },
                tint = if (dark) Color.White else Color(
                    android.graphics.Color.parseColor(
                        utils.sharedHelper.getString(
                            context,
                            utils.theme
                        )
                    )
                )
            )
        }


        // Draws the artwork with its own request; the placeholder and the error image are the same
        // drawable, and the height is 450 dp on tablets and 250 dp otherwise.
        AsyncImage(
            model = currentMediaInfo.value.fm_image,
            contentDescription = "The delasign logo",
            modifier = Modifier
                .padding(
                    horizontal = utils.size65to90.dp,
                    vertical = if (isTabbb) 25.dp else 20.dp
                )
                .height(if (isTabbb) 450.dp else 250.dp)
                .clip(RoundedCornerShape(utils.size8.dp)),
            placeholder = painterResource(R.drawable.popup_backupimage),
            error = painterResource(R.drawable.popup_backupimage),
            contentScale = ContentScale.FillBounds
        )


        // Station names are cut to two lines with an ellipsis.
        Text(
            text = currentMediaInfo.value.fm_name,
            modifier = Modifier.padding(horizontal = utils.size15.dp, vertical = utils.size15.dp),
            color = Color.White,
            fontSize = getNonScaledSp(utils.size20),
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.regular)),
            textAlign = TextAlign.Center,
            lineHeight = getNonScaledSp(utils.size25),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2

        )


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 60.dp, vertical = utils.size20.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {


            // previous button
            Icon(
                painter = painterResource(id = R.drawable.prev),
                contentDescription = "",
                modifier = Modifier
                    .size(utils.size25.dp)
                    .noRippleClickable {
                        // Steps the shared playlist back one item; the listener's
                        // onMediaItemTransition then updates the shown station and the artwork
                        // colours.
                        utils.FMexoPlayer?.seekToPreviousMediaItem()
                    },
                tint = if (utils.FMexoPlayer != null && utils.FMexoPlayer!!.hasNextMediaItem()) Color.White else Color.Gray
            )


            // The spinner and the icon share this box; the icon is declared later, so it is drawn
            // on top of the spinner.
            Box(
                modifier = Modifier
                    .size(if (isTabbb) 65.dp else 50.dp),
                contentAlignment = Alignment.Center
            ) {

                // show the loading progress
                if (isBuffering) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .fillMaxSize(),
                        color = Color.White
                    )
                }


                //play pause button
                Icon(
                    painter = painterResource(
                        id = if (isPlaying && !isBuffering) R.drawable.pause else R.drawable.play
                    ),
                    contentDescription = "pause",
                    modifier = Modifier
                        .size(if (isTabbb) 50.dp else 40.dp)
                        .noRippleClickable {
                            // Pausing goes through the bound service's player when a binder exists
                            // and then through the shared player; play always goes through the
                            // shared player alone. The icon shows pause only while playing and not
                            // buffering.
                            if (isPlaying) {
                                fm_service_binder?.let { binder ->
                                    binder.getPlayer()!!.pause()
                                }
                                utils.FMexoPlayer!!.pause()
                            } else {
                                utils.FMexoPlayer!!.play()
                            }
                        },
                    tint = Color.White
                )
            }


            // next button
            Icon(
                painter = painterResource(id = R.drawable.next),
                contentDescription = "",
                modifier = Modifier
                    .size(utils.size25.dp)
                    .noRippleClickable {
                        // Steps forward one item in the same playlist, with the shown station
                        // updated by the listener as for previous.
                        utils.FMexoPlayer?.seekToNextMediaItem()
                    },
                tint = if (utils.FMexoPlayer != null && utils.FMexoPlayer!!.hasPreviousMediaItem()) Color.White else Color.Gray
            )


        }


        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // speaker off icon
            Icon(
                painter = painterResource(id = R.drawable.speakeroff),
                contentDescription = "",
                modifier = Modifier
                    .size(utils.size25.dp),
                tint = Color.White
            )

            // The slider state starts at 1.0 on each visit, and each move writes straight to the
            // player volume, where 0 is silent and 1 is full.
            Slider(
                value = volume,
                onValueChange = {
                    volume = it
                    utils.FMexoPlayer!!.volume = it
                },
                modifier = Modifier.width(if (isTabbb) 400.dp else 200.dp),
                valueRange = 0f..1f,
                colors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = Color.White,
                    inactiveTrackColor = Color.DarkGray
                )
            )

            // speaker on icon
            Icon(
                painter = painterResource(id = R.drawable.speakeron),
                contentDescription = "",
                modifier = Modifier
                    .size(utils.size25.dp),
                tint = Color.White
            )


        }

        // sleep timer button, opens the sleep timer popup
        Card(
            modifier = Modifier
                .padding(top = utils.size10.dp)
                .noRippleClickable {
                    // Only flips the target; CustomeBottomSheet below animates the sheet in from
                    // this state.
                    showBottomSheet.targetState = true
                },
            shape = RoundedCornerShape(7.dp),
            backgroundColor = Color.Transparent,
            border = BorderStroke(1.dp, Color.White),
            elevation = 0.dp
        ) {
            Row(
                modifier = Modifier.padding(utils.size5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and the label take the theme colour while the shared timer is running
                // and white otherwise.
                Icon(
                    painter = painterResource(id = R.drawable.timer_white),
                    contentDescription = "",
                    modifier = Modifier.size(utils.size25.dp),
                    tint = if (timerviewmodel.isTimerRunning) Color(
                        android.graphics.Color.parseColor(
                            utils.sharedHelper.getString(mainActivity, utils.theme)
                        )
                    ) else Color.White
                )
                Text(
                    text = "Sleep Timer",
                    modifier = Modifier.padding(horizontal = 3.dp),
                    color = if (timerviewmodel.isTimerRunning) Color(
                        android.graphics.Color.parseColor(
                            utils.sharedHelper.getString(mainActivity, utils.theme)
                        )
                    ) else Color.White,
                    fontSize = getNonScaledSp(utils.size16),
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign = TextAlign.Justify
                )
            }
        }

        // Shown after a playback error while the connectivity check reports no connection.
        if (!internetState.value) {
            Text(
                text = "No Internet Connection...",
                modifier = Modifier.padding(vertical = utils.size15.dp),
                color = Color.White,
                fontSize = getNonScaledSp(utils.size16),
                fontFamily = FontFamily(Font(R.font.regular)),
                textAlign = TextAlign.Justify
            )
        }

    }

    // sleep timer popup, shown when the sleep timer card is clicked
    CustomeBottomSheet(
        showBottomSheet,
        {
            // The sheet gets the same transition state, so its Clear and Check icons can close it.
            sleeptimer_popup_view(mainActivity, dark, isTabbb, showBottomSheet)
        }
    )

    // The back key closes an open sheet first and pops the screen only when the sheet is closed;
    // the current station is handed back in both cases.
    BackHandler {
        selectedFM_details = currentMediaInfo.value
        if (showBottomSheet.currentState) {
            showBottomSheet.targetState = false
        } else {
            navController.popBackStack()
        }
    }

    // Called on every composition of this screen while the selection has both an image and a
    // stream URL.
    if (selectedFM_details.fm_image.isNotEmpty() && selectedFM_details.fm_streaming_url.isNotEmpty()) {
        recently_played_FM(mainActivity, selectedFM_details)
    }
}

/**
 * Scans the player's items for the one whose station metadata, set by createMediaItem, matches id,
 * and returns the first such index; when none matches it falls back to 0.
 */
fun findMediaItemIndexById(exoPlayer: ExoPlayer, id: String): Int? {
    for (i in 0 until exoPlayer.mediaItemCount) {
        val mediaItem = exoPlayer.getMediaItemAt(i)
        if (mediaItem.mediaMetadata.station.toString() == id) {
            return i
        }
    }
    return 0
}

/**
 * The station id goes into the station field of the metadata, which is the key
 * onMediaItemTransition and findMediaItemIndexById compare against; the title and artwork URI
 * travel with the item, and the stream URL is what gets played.
 */
fun createMediaItem(fmData: Fm_fav_table): MediaItem {
    val metadata = MediaMetadata.Builder()
        .setStation(fmData.id)
        .setTitle(fmData.fm_name)
        .setArtworkUri(Uri.parse(fmData.fm_image))
        .build()
    return MediaItem.Builder()
        .setUri(fmData.fm_streaming_url)
        .setMediaMetadata(metadata)
        .build()
}

/**
 * Bottom-sheet content for the sleep timer: a Clear icon that only closes the sheet, a Check icon
 * that starts the timer and closes it, and a slider in minutes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun sleeptimer_popup_view(
    mainActivity: MainActivity,
    isDark: Boolean,
    isTab: Boolean,
    sleeptimerpop: MutableTransitionState<Boolean>
) {
    // Same activity-scoped instance as timerviewmodel in FM, so starting the timer here changes
    // the timer card's tint there.
    var sleeptimerVM = ViewModelProvider(mainActivity).get(SleepTimerViewModel::class.java)
    var scope = rememberCoroutineScope()
    // Minutes, reset to 10 whenever the sheet content enters composition.
    var sleepTime by remember { mutableStateOf(10f) }

    // Full-size scrim that the sheet column is pinned to the bottom of.
    Box(
        modifier = Modifier
            .fillMaxSize()
            // consume clicks on the scrim
            .noRippleClickable { }
            .background(ModalBottomSheetDefaults.scrimColor),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(if (isDark) Color(0xFF343434) else Color.White)
        ) {
            Box(
                modifier = Modifier
                    .padding(utils.size15to25.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Clear,
                    contentDescription = "Icon",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(utils.size25.dp)
                        .clickable {
                            // Closes the sheet without starting a timer.
                            scope.launch {
                                sleeptimerpop.targetState = false
                            }
                        },
                    tint = if (isDark) Color.White else Color.Black
                )

                Text(
                    text = "Sleep Timer",
                    modifier = Modifier.fillMaxWidth(),
                    color = if (isDark) Color.White else Color.Black,
                    fontSize = getNonScaledSp(utils.fontsizefortoppar),
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.regular)),
                    textAlign = TextAlign.Center
                )

                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = "Subscription Icon",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(utils.size25.dp)
                        .clickable {
                            // drop any running timer job before starting a new one
                            scope.coroutineContext.cancelChildren()
                            // Example: a slider value of 30 gives 30 * 60 * 1000 = 1,800,000 ms;
                            // the sheet closes after startTimer returns.
                            scope.launch {
                                sleeptimerVM.startTimer(sleepTime.roundToInt() * 60 * 1000L)
                                sleeptimerpop.targetState = false
                            }
                        },
                    tint = if (isDark) Color.White else Color.Black
                )
            }

            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "How long should the radio Play ?",
                    modifier = Modifier.padding(vertical = if (isTab) 50.dp else 25.dp),
                    color = if (isDark) Color.White else Color.Black,
                    fontSize = getNonScaledSp(utils.size16),
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.regular))
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Shows the rounded minutes, the same value passed to startTimer.
                    Text(
                        text = "${sleepTime.roundToInt()} ",
                        modifier = Modifier,
                        color = if (isDark) Color.White else Color.Black,
                        fontSize = getNonScaledSp(utils.size16),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.regular))
                    )

                    val context: Context = mainActivity
                    // steps = 11 gives 13 stops spaced (120 - 10) / 12 = 9.17 minutes apart, so
                    // the label reads 10, 19, 28, 38 and so on up to 120. Example: the third stop,
                    // 28.33, shows 28 and starts a 1,680,000 ms timer. In dark mode the thumb and
                    // the active track are white; otherwise they take the theme colour.
                    Slider(
                        value = sleepTime,
                        onValueChange = { sleepTime = it },
                        modifier = Modifier.width(if (isTab) 400.dp else 200.dp),
                        valueRange = 10f..120f,
                        steps = 11,
                        colors = SliderDefaults.colors(
                            thumbColor = Color(
                                android.graphics.Color.parseColor(
                                    if (!utils.sharedHelper.getBoolean(context, utils.dark))
                                        utils.sharedHelper.getString(context, utils.theme)
                                    else "#FFFFFF"
                                )
                            ),
                            activeTrackColor = Color(
                                android.graphics.Color.parseColor(
                                    if (utils.sharedHelper.getBoolean(context, utils.dark)) "#FFFFFF"
                                    else utils.sharedHelper.getString(context, utils.theme)
                                )
                            ),
                            inactiveTrackColor = Color(0xFFD9D9D9)
                        )
                    )

                    // A fixed label that matches the upper end of valueRange.
                    Text(
                        text = " 120",
                        modifier = Modifier,
                        color = if (isDark) Color.White else Color.Black,
                        fontSize = getNonScaledSp(utils.size16),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.regular))
                    )
                }

                Text(
                    text = "(Minutes)",
                    modifier = Modifier.padding(bottom = 20.dp),
                    color = if (isDark) Color.White else Color.Black,
                    fontSize = getNonScaledSp(utils.size16),
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.regular))
                )
            }

            // Extra bottom space below the controls, taller on tablets.
            Spacer(modifier = Modifier.height(if (isTab) 100.dp else 40.dp))
        }
    }
}
