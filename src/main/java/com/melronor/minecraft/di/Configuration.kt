package com.melronor.minecraft.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.melronor.minecraft.util.SharedPreferences

/**
 * Looked up on every access; resolves through getInstance with the activity as context.
 */
val AppCompatActivity.sharedPreferences: SharedPreferences
    get() = SharedPreferences.getInstance(this)

val Fragment.sharedPreferences: SharedPreferences
    get() = SharedPreferences.getInstance(requireContext())
