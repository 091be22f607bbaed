package com.velrovan.rebbible.view.chapterwise_video
