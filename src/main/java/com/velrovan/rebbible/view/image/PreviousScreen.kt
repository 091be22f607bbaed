package com.velrovan.rebbible.view.image

/** The route of the last page that recorded itself here (privacy, terms); read by the quotes screens. */
var findPrevious_Screen = ""
