/*
 * Sets up the download library once at app start, with 30-second read and connect timeouts and its
 * database enabled.
 */
package com.melronor.minecraft

import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(android.app.Application::class)
class Application : Hilt_Application() {
    override fun onCreate() {
        super.onCreate()

        val config = PRDownloaderConfig.newBuilder()
            .setReadTimeout(30_000)
            .setConnectTimeout(30_000)
            .setDatabaseEnabled(true)
            .build()
        // Passes the application context, so the downloader holds no reference to any activity.
        PRDownloader.initialize(applicationContext, config)
    }
}
