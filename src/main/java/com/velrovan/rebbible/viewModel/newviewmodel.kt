package com.velrovan.rebbible.viewModel

import androidx.lifecycle.ViewModel

/** The image-category call (Imageshow, Retrofit), which the API side adds here. */
class newviewmodel : ViewModel()
