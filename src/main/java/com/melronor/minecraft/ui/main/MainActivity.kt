/*
 * Hosts the navigation graph under a bottom bar, asks for an in-app review once, and registers a
 * push token on first launch. onCreate binds the BottomNavigationView to the NavController. A
 * destination listener hides the bar on the splash and waiting screens, and on the first arrival
 * at the home category screen it starts the review flow, guarded by isLock.
 * registerPushNotificationToken fetches the token only while firstTimeOpenApp is false and passes
 * it to mainViewModel.updateToken. The updateTokenResponse observer then saves the flags and the
 * token kept in tokenPushNotify. Back presses open ExitActivity.
 */
package com.melronor.minecraft.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.messaging.FirebaseMessaging
import com.melronor.minecraft.R
import com.melronor.minecraft.api.Resource
import com.melronor.minecraft.base.BaseActivity
import com.melronor.minecraft.di.getSharedPreferences
import com.melronor.minecraft.ui.exit.ExitActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * viewModels() scopes this to the activity, so fragments that read it through the activity get
     * the same instance.
     */
    val mainViewModel: MainViewModel by viewModels()
    /**
     * Held only in memory, so a recreated activity starts at true again and may show the review
     * once more.
     */
    private var isLock = true
    private var tokenPushNotify = ""

    private lateinit var manager: ReviewManager
    private lateinit var reviewInfo: ReviewInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //RatingApp
        manager = FakeReviewManager(this)

        //Setup BottomNavigationView and Navigation Component
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setupWithNavController(
            supportFragmentManager.findFragmentById(R.id.fragment)!!.findNavController())

        // The listener fires on every navigation, including the start destination, so the bar's
        // visibility is set for each screen.
        supportFragmentManager.findFragmentById(R.id.fragment)!!.findNavController().addOnDestinationChangedListener { _, destination, _ ->
            // Hidden ButtonNavigationBar Splash Fragment and Waiting Fragment
            if (destination.id == R.id.splashFragment || destination.id == R.id.waitingFragment) {
                findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility =
                    View.GONE
            } else
                findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility =
                    View.VISIBLE

            //Show RatingApp
            if(destination.id == R.id.homeCategoryFragment && isLock){
                showRating()
                // Cleared right after the async flow starts, so coming back to home does not
                // request another review.
                isLock = false
            }
        }

        //AdMob
        MobileAds.initialize(this)

        //RegisterPushNotify
        registerPushNotificationToken()
        //Save token to Preference
        mainViewModel.updateTokenResponse.observe(this, {response ->
            when(response){
                is Resource.onSuccess -> {
                    //Set token after save to server
                    this.getSharedPreferences().firstTimeOpenApp = true
                    // Once firstTimeOpenApp is true, later launches skip the token fetch in
                    // registerPushNotificationToken.
                    this.getSharedPreferences().registerPushNotification = true
                    this.getSharedPreferences().pushNotifyToken = tokenPushNotify
                }
                else -> Unit
            }
        })
    }

    //show RatingApp
    private fun showRating() {
        // Both the request step and the launch step show the same error dialog when they fail.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener {
            if (it.isSuccessful) {
                // reviewInfo is lateinit and assigned only here, before it is passed to
                // launchReviewFlow.
                reviewInfo = it.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {
                    if (it.isSuccessful) {
                        Log.d("TAG123", "Review Success")
                    } else {
                        val msg = getString(R.string.ERROR_MESSAGE)
                        showErrorMessageDialog("Error", msg)
                    }
                }
            } else {
                val msg = getString(R.string.ERROR_MESSAGE)
                showErrorMessageDialog("Error", msg)
            }
        }
    }

    //Register Push Notification Token  - Save to server
    private fun registerPushNotificationToken(){
        // On a fresh install the flag is false, so the token is fetched; once the server save
        // succeeds it is true and this block is skipped.
        if(!this.getSharedPreferences().firstTimeOpenApp){
            val tokenPush = FirebaseMessaging.getInstance()

            tokenPush.token.addOnCompleteListener { task ->
                // A failed fetch leaves the flag unset, so the next launch tries again.
                if (!task.isSuccessful) return@addOnCompleteListener
                val token = task.result
                tokenPushNotify = token
                // Without an executor, the task listener runs later on the main thread, after
                // onCreate has attached the updateTokenResponse observer.
                mainViewModel.updateToken(token)
            }
        }
    }

    //Open ExitActivity
    override fun onBackPressed() {
        // super is not called, so back never pops the back stack or finishes this activity itself.
        Intent(this, ExitActivity::class.java).also {
            startActivity(it)
        }
    }
}
