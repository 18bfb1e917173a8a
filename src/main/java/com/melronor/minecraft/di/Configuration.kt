/*
 * Extensions fetch the SharedPreferences wrapper from an activity or fragment; the fragment
 * version throws when unattached, through requireContext.
 */
package com.melronor.minecraft.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.melronor.minecraft.util.SharedPreferences

fun AppCompatActivity.getSharedPreferences(): SharedPreferences =
    SharedPreferences.getInstance(this)

fun Fragment.getSharedPreferences(): SharedPreferences =
    SharedPreferences.getInstance(requireContext())
