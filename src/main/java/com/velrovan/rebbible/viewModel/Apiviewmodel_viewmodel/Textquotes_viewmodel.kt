package com.velrovan.rebbible.viewModel.Apiviewmodel_viewmodel

import androidx.lifecycle.ViewModel

/** The text-quotes screens' view model: the categories of the app's quotes and the quotes of one. */
class Textquotes_viewmodel : ViewModel() {
    fun textquotecategories(appId: String) = ApiClient.app.textQuoteCategories(appId)

    fun textquotes(categoryId: String) = ApiClient.app.textQuotes(categoryId)
}
