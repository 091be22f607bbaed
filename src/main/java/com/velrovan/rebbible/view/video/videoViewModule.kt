package com.velrovan.rebbible.view.video

import androidx.lifecycle.ViewModelProvider
import com.velrovan.rebbible.view.utils
import com.velrovan.rebbible.viewModel.videoViewModel

/** The favourite-video view model of the running activity; null before the activity is set. */
val videoViewModule: videoViewModel?
    get() = utils.activity?.let { ViewModelProvider(it)[videoViewModel::class.java] }
