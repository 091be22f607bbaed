package com.velrovan.rebbible.view.nearbychurch

import com.velrovan.rebbible.view.utils

// Opens the selected church's website in the in-app web view
val ChurchUrlClickAction = {

    utils.homeChurchUrl = utils.homeScreenList[utils.selectedImagePosition].church_url
    webviewClicked.value = true

}
