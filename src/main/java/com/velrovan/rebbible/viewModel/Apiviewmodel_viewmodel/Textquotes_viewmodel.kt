package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel

/** The text-quotes screens' view model; the first commit calls none of its members yet. */
class Textquotes_viewmodel : ViewModel()
