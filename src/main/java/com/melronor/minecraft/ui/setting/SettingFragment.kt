/*
 * Settings screen that wires each row of the layout to an action. A switch registers or
 * unregisters the device's Firebase messaging token with the server, and other rows open a review
 * prompt, a Facebook link share, a version dialog and two screens opened by intent. Token changes
 * go through SettingViewModel. The fragment observes its two LiveData results, and only on success
 * flips the registerPushNotification flag in shared preferences, which also sets the switch's
 * starting state. The pushNotifyToken saved during registration is what a later unregister sends.
 * onViewCreated must create the share dialog and review manager before addEvent installs the click
 * handlers that use them.
 */
package com.melronor.minecraft.ui.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.messaging.FirebaseMessaging
import com.melronor.minecraft.R
import com.melronor.minecraft.api.Resource
import com.melronor.minecraft.di.getSharedPreferences
import com.melronor.minecraft.dto.message.MessageResponse
import com.melronor.minecraft.ui.main.MainActivity
import com.melronor.minecraft.ui.setting.about.AboutActivity
import com.melronor.minecraft.ui.setting.policy.PolicyActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_setting.*

@AndroidEntryPoint(Fragment::class)
class SettingFragment : Hilt_SettingFragment(R.layout.fragment_setting) {
    // Review manager used by the rating row. onViewCreated assigns the Play Core
    // FakeReviewManager, a testing implementation, so no real store review sheet is shown.
    lateinit var manager: ReviewManager
    // Set only inside the rating click handler once requestReviewFlow succeeds; reading it before
    // that throws UninitializedPropertyAccessException.
    lateinit var reviewInfo: ReviewInfo
    private lateinit var shareDialog: ShareDialog
    private lateinit var callbackManager: CallbackManager
    private val settingViewModel: SettingViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FacebookSdk.sdkInitialize(context)

        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        manager = FakeReviewManager(requireContext())

        addEvent()
        observeUpdateToken()
        observeDeleteToken()

    }

    private fun observeDeleteToken() {
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again on each onViewCreated. A failed delete leaves the flag true, so the
        // switch shows on again the next time the screen opens.
        settingViewModel.deleteTokenResponse.observe(viewLifecycleOwner, object : Observer<Resource<MessageResponse>> {
            override fun onChanged(t: Resource<MessageResponse>?) {
                if (t is Resource.onSuccess) {
                    getSharedPreferences().registerPushNotification = false
                }
            }
        })
    }

    private fun observeUpdateToken() {
        // Only a successful server response marks the device as registered; an onError result
        // changes nothing, so the switch will show off again on the next visit.
        settingViewModel.updateTokenResponse.observe(viewLifecycleOwner, object : Observer<Resource<MessageResponse>>{
            override fun onChanged(t: Resource<MessageResponse>?) {
                if (t is Resource.onSuccess) {
                    getSharedPreferences().registerPushNotification = true
                }
            }

        })
    }

    private fun registerPushNotificationToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(object: OnCompleteListener<String>{
            override fun onComplete(task: Task<String>) {
                // Without a token nothing is registered, and the saved flag stays off.
                if (!task.isSuccessful) return
                // The token is stored before the server call, so turning the switch off can later
                // delete it even if this update request fails.
                var token = task.result
                getSharedPreferences().pushNotifyToken = token
                settingViewModel.updateToken(token)
            }
        })
    }

    private fun addEvent() {
        // The saved flag is applied before the listener is attached, so restoring the checked
        // state does not trigger a register or delete request.
        swtNotification.isChecked = getSharedPreferences().registerPushNotification
        swtNotification.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if(isChecked) {
                    registerPushNotificationToken()
                } else {
                    // With no stored token the delete request is skipped and the saved flag is
                    // left as it was.
                    var pushNotifyToken = getSharedPreferences().pushNotifyToken
                    if(pushNotifyToken != null) {
                        settingViewModel.deleteToken(pushNotifyToken)
                    }
                }
            }
        })
        rlRating.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {

                // Two chained tasks: requestReviewFlow yields the ReviewInfo that launchReviewFlow
                // needs, and a failure at either step shows the same error dialog.
                val request: com.google.android.play.core.tasks.Task<ReviewInfo> = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // We can get the ReviewInfo object
                        reviewInfo = task.result
                        val flow: com.google.android.play.core.tasks.Task<Void> =
                            manager.launchReviewFlow(requireActivity(), reviewInfo)
                        flow.addOnCompleteListener { task2 ->
                            if (task2.isSuccessful) {
                                Log.d("TAG123", "Review Success")
                            } else {
                                // Assumes the host activity is MainActivity; the cast throws
                                // ClassCastException otherwise.
                                val mainActivity = activity as MainActivity
                                mainActivity.showErrorMessageDialog(
                                    "Error",
                                    getString(R.string.ERROR_MESSAGE)
                                )
                            }
                        }
                    } else {
                        val mainActivity = activity as MainActivity
                        mainActivity.showErrorMessageDialog(
                            "Error",
                            getString(R.string.ERROR_MESSAGE)
                        )
                    }
                }
            }
        })

        rlShareApp.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val content: ShareLinkContent = ShareLinkContent.Builder()
                    .setQuote(getString(R.string.app_name))
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=${context?.packageName}"))
                    .build()
                // When no Facebook share dialog can be shown for link content, the click does
                // nothing.
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    shareDialog.show(content)
                }
            }
        })

        rlVersion.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                var builder = AlertDialog.Builder(requireActivity())

                builder.setTitle(getString(R.string.app_name))
                builder.setMessage("Version v1.1\nFor Minecraft 1.16 and up\n")
                builder.setPositiveButton("OK", null)
                builder.show()
            }
        })

        rlAboutUs.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(requireActivity(), AboutActivity::class.java)
                startActivity(intent)
            }
        })

        rlPolicy.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(requireActivity(), PolicyActivity::class.java)
                startActivity(intent)
            }
        })
    }
}
