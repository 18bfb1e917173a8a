/*
 * Shows a closing screen with an Exit button, a Cancel button and a frame that holds a native ad.
 * onCreate sets the layout, starts the ads SDK, loads one ad and wires the buttons. A
 * single-thread scheduler started at construction repeats that SDK start and load on the main
 * thread once a minute. Each loaded ad replaces the one shown before it, and a counter shared
 * across retries counts consecutive failures until the screen falls back to a no-ads image and
 * stops the periodic task. onDestroy releases the held ad and stops the scheduler.
 */
package com.melronor.minecraft.ui.exit

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.melronor.minecraft.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class ExitActivity : Hilt_ExitActivity() {
    /**
     * Holds the ad now on screen, so it can be destroyed when a newer ad replaces it and again in
     * onDestroy.
     */
    private var nativeAd: UnifiedNativeAd? = null
    /**
     * Counts consecutive load failures across retries and refreshes. onAdFailedToLoad raises it,
     * and onAdLoaded and the give-up branch reset it.
     */
    private var counter = 0
    private lateinit var adLoader: AdLoader
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Assigned by refreshAds from init, so it is set before onDestroy or the failure handler read
     * it.
     */
    private lateinit var refreshTask: ScheduledFuture<*>

    @Inject
    lateinit var adRequest: AdRequest

    /**
     * This runs when the object is built, before onCreate. The first scheduled reload comes a
     * minute later, so the first ad shown comes from the load in onCreate.
     */
    init {
        refreshAds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        nativeAds()
        addEvent()
    }

    private fun addEvent() {
        findViewById<Button>(R.id.btnExit).setOnClickListener {
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity. Cancel only closes this screen.
            finish()
            finishAffinity()
        }

        findViewById<Button>(R.id.btnCancel).setOnClickListener {
            finish()
        }
    }

    private fun nativeAds() {
        MobileAds.initialize(this)
        initAds()
    }

    private fun refreshAds() {
        // The executor's thread hands each run to the main thread every minute, as the ads SDK
        // requires. Each run initializes the ads SDK again and builds a fresh loader.
        refreshTask = scheduler.scheduleAtFixedRate({
            runOnUiThread { nativeAds() }
        }, 1, 1, TimeUnit.MINUTES)
    }

    private fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView
    ) {
        // Registers each slot with the ad view. The cast needs ad_media in layout_ad_unified to be
        // a MediaView.
        adView.mediaView =
            adView.findViewById(R.id.ad_media) as MediaView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView =
            adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // Optional assets only change their views when present. A missing asset leaves its view at
        // its layout visibility, while the headline and media are set every time.
        if (nativeAd.body != null) {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction != null) {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        if (nativeAd.icon != null) {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser != null) {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // Set after the asset views are filled, so the view is bound to a complete ad.
        adView.nativeAd = nativeAd
        val vc = nativeAd.videoController

        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object :
                VideoController.VideoLifecycleCallbacks() {
            }
        }
    }

    private fun initAds() {
        val builder =
            AdLoader.Builder(this, getString(R.string.ADMOB_NATIVE_APP_CLOSE))
                .forUnifiedNativeAd { unifiedAd ->
                    nativeAd?.destroy()
                    nativeAd = unifiedAd
                    // Inflated without a parent. The placeholder is cleared first, so it holds
                    // only the newest ad view.
                    val adView = layoutInflater
                        .inflate(R.layout.layout_ad_unified, null) as UnifiedNativeAdView
                    populateUnifiedNativeAdView(unifiedAd, adView)
                    findViewById<FrameLayout>(R.id.fl_adplaceholder).removeAllViews()
                    findViewById<FrameLayout>(R.id.fl_adplaceholder).addView(adView)
                }

        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()

        builder.withNativeAdOptions(
            NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()
        )
        adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // Trace from a counter of 0: failures one to three each retry and raise it to 1, 2
                // and 3. The fourth failure shows the no-ads image, hides the shimmer and cancels
                // the periodic reload. The counter is reset to 0 and then raised to 1 by the line
                // below.
                if (counter == 3) {
                    counter = 0
                    findViewById<ImageView>(R.id.imgNoAds)?.visibility = View.VISIBLE
                    findViewById<ShimmerFrameLayout>(R.id.shimmer)?.visibility =
                        View.GONE
                    refreshTask.cancel(true)
                } else {
                    // Retries at once with the same request for one ad.
                    adLoader.loadAds(adRequest, 1)
                }
                // Runs after every failure, including the ones that retry.
                findViewById<ShimmerFrameLayout>(R.id.shimmer)?.stopShimmer()
                counter++
            }

            // A success resets the failure count, so the next refresh gets the full set of
            // retries.
            override fun onAdLoaded() {
                counter = 0
                findViewById<ShimmerFrameLayout>(R.id.shimmer)?.stopShimmer()
            }
        }).build()
        adLoader.loadAd(adRequest)
    }

    /**
     * The held ad is released first. The reload is then stopped so it cannot touch this activity
     * after it is destroyed.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        // Stops the periodic reload and its thread so they do not outlive this activity.
        refreshTask.cancel(true)
        scheduler.shutdown()
        super.onDestroy()
    }

    // Back navigation is disabled on this screen
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {}
}
