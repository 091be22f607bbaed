package com.velrovan.rebbible.navigation

/** view/BibleListApiInfo.kt imports the app-info answer from this package: it is the API model. */
typealias audiobible = com.velrovan.rebbible.Entity.ApiEntity.audiobible.audiobible
