/*
 * Shows the policy screen by inflating activity_policy, with no state or listeners set up here.
 */
package com.melronor.minecraft.ui.setting.policy

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melronor.minecraft.R

class PolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
    }
}
