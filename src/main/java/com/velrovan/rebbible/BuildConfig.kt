package com.velrovan.rebbible

/** The build's constants (what the Android Gradle plugin would generate). */
object BuildConfig {
    const val APPLICATION_ID = "com.velrovan.rebbible"
    const val DEBUG = false
}
