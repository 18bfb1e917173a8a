/*
 * Shows one downloadable add-on passed in the launching intent: a swipeable image pager, its text
 * details, a native ad slot, and a floating button that downloads the file or opens it if it
 * already exists. The floating button may first show a rewarded ad, then checks that the game is
 * installed before downloadItem either hands an existing file to the game or fetches it with
 * PRDownloader into app-specific external storage. A count of "boost" downloads kept in shared
 * preferences decides which download path runs: the VIP button's rewarded ad adds 3 to it, and
 * each boosted download spends one and shows real byte progress instead of a fixed countdown.
 * Native ads load at creation and are reloaded by a scheduled task, with retries on failure.
 * onDestroy cancels that task, stops its scheduler and destroys the current native ad.
 */
package com.melronor.minecraft.ui.preview

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.melronor.minecraft.R
import com.melronor.minecraft.base.BaseActivity
import com.melronor.minecraft.dto.model.MCPEItem
import com.melronor.minecraft.util.GameExtensionUtil

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt generates the Hilt_PreviewDetailActivity base and injects adRequest through it, so code
 * that reads adRequest must run after the activity has been created.
 */
@AndroidEntryPoint(BaseActivity::class)
class PreviewDetailActivity : Hilt_PreviewDetailActivity() {
    /**
     * Stays null when the intent carries no item, which is why every use goes through a safe call.
     */
    private var item: MCPEItem? = null
    private lateinit var avd: AnimatedVectorDrawable

    private var dialog: Dialog? = null
    private val viewModel: PreviewViewModel by viewModels()
    private lateinit var rewardAds: RewardedAd
    private var nativeAd : UnifiedNativeAd? = null
    /**
     * Set by the floating button's rewarded ad when a reward is earned, then read and cleared when
     * that ad closes, so one earned reward leads to one download attempt.
     */
    private var isEarned = false
    @Inject lateinit var adRequest: AdRequest
    private lateinit var adLoader: AdLoader
    /**
     * Counts consecutive native ad load failures and decides between retrying and giving up.
     */
    private var counter = 0
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Assigned by refreshAds from the initializer, so both the failure handler and onDestroy can
     * cancel it without a null check.
     */
    private lateinit var refreshTask: ScheduledFuture<*>
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var viewPagerAdapter: ImageViewPagerAdapter


    /**
     * Runs when the object is constructed, before onCreate, so the first scheduled reload comes
     * one minute after construction.
     */
    init {
        refreshAds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_detail)
        item = intent.getParcelableExtra("OPEN_PREVIEW")
        // In the code shown, these preferences hold only the boost counter under the key
        // "numReward".
        sharedPreferences = getSharedPreferences("myShared", Context.MODE_PRIVATE)

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        addContent()
        // Sets rewardAds, which the VIP button listener attached by addEvent reads when it is
        // clicked.
        rewardAd()
        nativeAds()
        addEvent()
        // Uses the item's own list when it has one; otherwise a new empty list, which the
        // placeholder branch then fills.
        val image = item?.image ?: arrayListOf()
        if (image.isNullOrEmpty()) {
            // Fall back to placeholder images when the item has none
            image.add("https://www.gannett-cdn.com/-mm-/e87c541f765d0af7054f3904fc2efbcd34d42ffe/c=0-0-1920-1080/local/-/media/2016/01/02/Asheville/B9320137133Z.1_20160102175909_000_GBOCSN3LL.1-0.jpg?width=660&height=372&fit=crop&format=pjpg&auto=webp")
            image.add("https://cdn02.nintendo-europe.com/media/images/10_share_images/games_15/nintendo_switch_4/H2x1_NSwitch_Minecraft_image1280w.jpg")
            setUpViewPager(image)
        }else{
            setUpViewPager(image)
        }

    }

    private fun refreshAds() {
        // Reloads the native ad once a minute, handed from a background scheduler to the main
        // thread as the ads SDK requires; the future is kept so that repeated load failures and
        // onDestroy can cancel it.
        refreshTask = scheduler.scheduleAtFixedRate({
            runOnUiThread { nativeAds() }
        }, 1, 1, TimeUnit.MINUTES)
    }

    /**
     * The floating button's icon reflects whether the file is already in the download directory:
     * an open icon if it is, a download icon if not.
     */
    private fun addContent() {
        item?.let { itemData ->
            findViewById<TextView>(R.id.tvTimeCreate).text = itemData.time_create
            findViewById<TextView>(R.id.tvTitle).text = itemData.name
            findViewById<TextView>(R.id.tvVersion).text = itemData.version
            findViewById<TextView>(R.id.tvDes).text = itemData.description
        }
        val isDownloaded = handleItemDownloaded(item)
        val srcImage =
            if (isDownloaded) R.drawable.ic_open24 else R.drawable.ic_get_app
        findViewById<FloatingActionButton>(R.id.fab).setImageResource(srcImage)
    }

    /**
     * Binding the tab layout to the pager gives one indicator tab per image.
     */
    private fun setUpViewPager(image: MutableList<String>?) {
        viewPagerAdapter = ImageViewPagerAdapter(this, image)
        findViewById<ViewPager>(R.id.viewPager).adapter = viewPagerAdapter
        findViewById<TabLayout>(R.id.tabIndicator).setupWithViewPager(
            findViewById<ViewPager>(
                R.id.viewPager
            )
        )
    }

    /**
     * The ads SDK is initialized on every call, including each scheduled refresh, before a new
     * loader is built.
     */
    private fun nativeAds() {
        MobileAds.initialize(this)
        initAds()
    }

    /**
     * Builds the same path downloadItem saves to; for example, name_file "castle" with type_file
     * ".mcworld" is looked up as "<external files dir>/Download/castle.mcworld".
     */
    private fun handleItemDownloaded(item: MCPEItem?): Boolean {
        val path = "$directory/${getFullItemName(item)}"
        return File(path).exists()
    }

    /**
     * The VIP button acts only while a rewarded ad is loaded; otherwise a click does nothing.
     */
    private fun addEvent() {
        findViewById<FrameLayout>(R.id.btnGetVip).setOnClickListener {
            if (rewardAds.isLoaded) {
                val adCallback = object : RewardedAdCallback() {
                    override fun onRewardedAdClosed() {
                        onRewardAdsClosed()
                    }

                    // Reloads the rewarded ad and adds three boosts, so a stored count of 1
                    // becomes 4.
                    override fun onUserEarnedReward(rewardItem: RewardItem) {
                        onRewardAdsClosed()
                        saveRewardPresent(getRewardPresent() + 3)
                        showErrorMessageDialog(
                            "Reward",
                            "You have 3 boost download"
                        )
                    }
                }
                rewardAds.show(this, adCallback)
            }
        }
    }

    /**
     * The load callback is empty, so the result is known only through isLoaded when a button is
     * clicked.
     */
    private fun createAndLoadRewardAds(): RewardedAd {
        val localRewardAds = RewardedAd(this, getString(R.string.ADMOB_REWARD_ID))
        val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {}
        localRewardAds.loadAd(adRequest, adLoadCallback)
        return localRewardAds
    }

    /**
     * A rewarded ad object is shown once, so a fresh one is created and loaded after each use.
     */
    fun onRewardAdsClosed() {
        rewardAds = createAndLoadRewardAds()
    }

    /**
     * The dialog is kept in a field so handleSuccessDownload can cancel it. The cast requires the
     * layout's image drawable to be an AnimatedVectorDrawable.
     */
    private fun startAnimFinish() {
        dialog = Dialog(this)
        val view = layoutInflater.inflate(R.layout.layout_finish_download, null)

        view.findViewById<ImageView>(R.id.imgFinish).drawable.also {
            avd = it as AnimatedVectorDrawable
            avd.start()
        }
        if (dialog != null) {
            dialog?.run {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(false)
                setContentView(view)
                show()
            }
        }
    }

    /**
     * If an ad is loaded, the download runs only after the ad closes with a reward earned; with no
     * loaded ad the button goes straight to the install check.
     */
    private fun rewardAd() {

        rewardAds = createAndLoadRewardAds()
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            if (rewardAds.isLoaded) {
                val adCallback: RewardedAdCallback = object : RewardedAdCallback() {
                    override fun onRewardedAdClosed() {
                        onRewardAdsClosed()
                        if(isEarned){
                            checkMinecraftInstalled()
                            isEarned = false
                        }
                    }
                    override fun onUserEarnedReward(rewardItem: RewardItem) {
                        isEarned = true
                    }
                }
                rewardAds.show(this@PreviewDetailActivity, adCallback)
            } else {
                checkMinecraftInstalled()
            }

        }

    }

    /**
     * Asset views are registered on the ad view before setNativeAd so the SDK can bind them. Body,
     * call to action, icon and advertiser are made visible only when the ad supplies them.
     */
    private fun populateUnifiedNativeAdView(nativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        adView.mediaView = adView.findViewById(R.id.ad_media)

        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.mediaView.setMediaContent(nativeAd.mediaContent)
        // Set other ad assets.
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

        adView.setNativeAd(nativeAd)
        val vc = nativeAd.videoController
        if (vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

    /**
     * Each call builds a new loader. When an ad arrives, the previous native ad is destroyed and
     * the holder's contents are replaced with the new ad view.
     */
    private fun initAds() {
        val layoutShimmer =
            findViewById<com.facebook.shimmer.ShimmerFrameLayout>(R.id.shimmerViewContainerDetail)
        val adLoaderBuilder: AdLoader.Builder =
            AdLoader.Builder(this, getString(R.string.ADMOB_NATIVE_UNIT_ID))
        adLoaderBuilder.forUnifiedNativeAd { unifiedNativeAd ->
            if (nativeAd != null) {
                nativeAd?.destroy()
            }
            nativeAd = unifiedNativeAd
            val adView =
                layoutInflater.inflate(
                    R.layout.layout_ad_unified,
                    null
                ) as UnifiedNativeAdView

            populateUnifiedNativeAdView(unifiedNativeAd, adView)
            findViewById<FrameLayout>(R.id.flAdsHolder).removeAllViews()
            findViewById<FrameLayout>(R.id.flAdsHolder).addView(adView)
        }
        val videoOptions =
            VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        adLoaderBuilder.withNativeAdOptions(adOptions)
        adLoader = adLoaderBuilder.withAdListener(object : AdListener() {
            // With counter at 0, 1 or 2, the request is retried and the counter goes up. A fourth
            // straight failure finds counter at 3, shows the no-ads image, hides the shimmer and
            // cancels the scheduled refresh, after which the trailing increment leaves counter at
            // 1.
            override fun onAdFailedToLoad(errorCode: Int) {
                // Retry until the third failure, then show the placeholder and stop refreshing
                if (counter == 3) {
                    counter = 0
                    val imageView = findViewById<ImageView>(R.id.imgNoAds)
                    imageView?.visibility = View.VISIBLE
                    layoutShimmer?.visibility = View.GONE
                    refreshTask.cancel(true)
                } else {
                    adLoader.loadAds(adRequest, 1)
                }
                layoutShimmer?.stopShimmer()
                counter++
            }

            // A success resets the failure count, so later failures get the full set of retries
            // again.
            override fun onAdLoaded() {
                counter = 0
                layoutShimmer?.stopShimmer()
            }
        }).build()
        adLoader.loadAd(adRequest)
    }

    /**
     * Both floating button paths funnel through here, so nothing is downloaded unless the game is
     * found on the device.
     */
    fun checkMinecraftInstalled() {
        if (GameExtensionUtil.isMinecraftInstalled(this)) {
            downloadItem()
        } else {
            showErrorMessageDialog("Error", "Minecraft is not installed")
        }
    }

    /**
     * Recomputed on every read. It points to app-specific external storage, which on modern
     * Android needs no storage permission.
     */
    private val directory: String
        get() = "${getExternalFilesDir(null)}/${Environment.DIRECTORY_DOWNLOADS}"

    private fun getFullItemName(item: MCPEItem?): String {
        return "${item?.name_file}${item?.type_file}"
    }

    /**
     * A ".png" type is installed as a skin using name_file; any other type, including a null type,
     * is handed to the game as a pack.
     */
    private fun installSkinOrOpen(dir: String){
        if (item?.type_file.equals(".png")){
            GameExtensionUtil.installSkin(this, dir, item?.name_file!!)
        }else{
            GameExtensionUtil.openPackWithMinecraft(this, dir)
        }
    }
    
    private fun downloadItem() {  
        val dir = directory
        val fileUrl = item?.file
        val fileName = getFullItemName(item)
        // An existing file is opened at once, with no progress dialog and no boost spent.
        if (handleItemDownloaded(item)) {
            installSkinOrOpen("$dir/$fileName")
        } else {
            val progressDialog = ProgressDialog(this)
            progressDialog.setTitle(getString(R.string.app_name))
            progressDialog.setMessage("Loading . . .")
            progressDialog.isIndeterminate = false
            progressDialog.setCancelable(false)
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            progressDialog.show()
            // A positive boost count is reduced by one before the download starts, so it is spent
            // even if the download then fails.
            val rewardPresent = getRewardPresent()
            if (rewardPresent > 0) {
                saveRewardPresent(rewardPresent - 1)
                PRDownloader.download(fileUrl, dir, fileName).build()
                    .setOnProgressListener {
                        // Byte progress as a percentage; for example, 512 of 2048 bytes gives 512
                        // * 100 / 2048 = 25.
                        progressDialog.progress = (it.currentBytes * 100 / it.totalBytes).toInt()
                    }
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            progressDialog.cancel()
                            handleSuccessDownload("$dir/$fileName")
                        }

                        override fun onError(error: com.downloader.Error?) {
                            progressDialog.cancel()
                            handleErrorDownload()
                        }
                    })
            } else {
                // The progress listener is empty, so the bar stays at 0 during the transfer
                // itself.
                PRDownloader.download(fileUrl, dir, fileName).build()
                    .setOnProgressListener {
                    }
                    .start(object : OnDownloadListener {
                        override fun onDownloadComplete() {
                            // Without a boost, the progress bar runs as a fixed countdown after the download
                            object : CountDownTimer(6000L, 60L) {
                                override fun onTick(millisUntilFinished: Long) {
                                    // With ticks every 60 ms over 6000 ms, the value rises from
                                    // 100 - 6000/60 = 0 at the start through 50 at 3000 ms left,
                                    // reaching about 99 near the end.
                                    val timeReal =
                                        100 - millisUntilFinished / 60
                                    progressDialog.progress = abs(timeReal).toInt()
                                }

                                override fun onFinish() {
                                    progressDialog.cancel()
                                    handleSuccessDownload("$dir/$fileName")
                                }
                            }.start()
                        }

                        override fun onError(error: com.downloader.Error?) {
                            progressDialog.cancel()
                            handleErrorDownload()
                        }
                    })
            }
        }
    }

    /**
     * Swaps the icon to open, shows the finish animation for one second, then waits 250 ms more
     * before handing the file off. lifecycleScope cancels this sequence if the activity is
     * destroyed first.
     */
    fun handleSuccessDownload(dir: String) {
        findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_open24)
        startAnimFinish()
        lifecycleScope.launch {
            delay(1000L)
            dialog?.cancel()
            delay(250L)
            installSkinOrOpen(dir)
        }
    }

    fun handleErrorDownload() {
        showErrorMessageDialog("Error", "Download Error, please try again")
    }

    /**
     * Returns 0 when no boost has ever been saved.
     */
    fun getRewardPresent(): Int {
        return sharedPreferences.getInt("numReward", 0)
    }

    /**
     * apply writes to disk in the background but updates the in-memory value at once, so a
     * following getRewardPresent sees the new count.
     */
    fun saveRewardPresent(num: Int) {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putInt("numReward", num)
        editor.apply()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            // The snackbar is shown even when item is null and nothing was inserted.
            R.id.favorite -> {
                this.item?.let {
                    viewModel.insertFavouriteItem(it)
                }
                Snackbar.make(
                    findViewById(R.id.containerDetail),
                    getString(R.string.MESS_SAVE_SUCCESS),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }
        // Returns the superclass result in every case, including after handling home and favorite.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail, menu)
        return true
    }

    /**
     * Cancelling with interruption stops a refresh in progress, and shutting down the scheduler
     * prevents further reloads after the activity is gone.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        refreshTask.cancel(true)
        scheduler.shutdown()
        super.onDestroy()
    }
}
