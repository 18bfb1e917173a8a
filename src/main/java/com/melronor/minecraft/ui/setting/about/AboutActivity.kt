/*
 * Shows the about screen by inflating activity_about, with no state or listeners set up here.
 */
package com.melronor.minecraft.ui.setting.about

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melronor.minecraft.R

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
    }
}
