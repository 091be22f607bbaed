package com.velrovan.rebbible.view.video

/** Height of a video card and of its thumbnail in dp; the video grids set them for phone or tablet. */
var height = 230
var heightimage = 90
