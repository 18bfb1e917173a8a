/*
 * Gives activities a blocking progress dialog and a reusable message dialog builder. Both are
 * created in onCreate, so subclasses must call super.onCreate before using any of the helpers.
 */
package com.melronor.minecraft.base

import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.melronor.minecraft.R

open class BaseActivity : AppCompatActivity() {

    lateinit var progressDialog: ProgressDialog
    lateinit var messageDialog: AlertDialog.Builder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back button and outside touches cannot cancel it, so only dismissLoadingDialog
        // closes it.
        progressDialog = ProgressDialog(this, R.style.ProgressDialog).apply {
            setCancelable(false)
            isIndeterminate = true
            setCanceledOnTouchOutside(false)
        }
        messageDialog = AlertDialog.Builder(this)
    }

    fun showLoadingDialog() {
        if (isFinishing) return
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    fun dismissLoadingDialog() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    fun showErrorMessageDialog(title: String, message: String) {
        // The same builder is reused, so each call overwrites the previous title, message and
        // button before a new dialog is shown.
        messageDialog.apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton("OK") { _, _ ->
            }
        }.show()
    }
}
