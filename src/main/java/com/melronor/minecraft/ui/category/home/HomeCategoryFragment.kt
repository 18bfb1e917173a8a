/*
 * Runs a six-tab category bar that swaps child fragments into fragmentHost. onViewCreated fills
 * listTv in a fixed order, shows the mod tab, then attaches click listeners. Each listener
 * highlights its tab by index and replaces the hosted child fragment. The index each listener
 * passes has to match that tab's position in listTv.
 */
package com.melronor.minecraft.ui.category.home

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.melronor.minecraft.R
import com.melronor.minecraft.ui.category.map.MapFragment
import com.melronor.minecraft.ui.category.mod.ModFragment
import com.melronor.minecraft.ui.category.seed.SeedFragment
import com.melronor.minecraft.ui.category.server.ServerFragment
import com.melronor.minecraft.ui.category.skin.SkinFragment
import com.melronor.minecraft.ui.category.textures.TexturesFragment

class HomeCategoryFragment : Fragment(R.layout.fragment_home) {
    /**
     * Order sets the indices 0 to 5 that setItemSelectedColor uses: mod, map, skin, seed,
     * textures, server. It must be filled before any highlight call.
     */
    private lateinit var listTv: ArrayList<TextView>
    /**
     * Each child fragment is created on first access and the same instance is reused on later
     * switches of this view.
     */
    private val fragmentMap by lazy { MapFragment() }
    private val fragmentMod by lazy { ModFragment() }
    private val fragmentSkin by lazy { SkinFragment() }
    private val fragmentSeed by lazy { SeedFragment() }
    private val fragmentTextures by lazy { TexturesFragment() }
    private val fragmentServer by lazy { ServerFragment() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMod = requireView().findViewById<TextView>(R.id.tvMod)
        val tvMap = requireView().findViewById<TextView>(R.id.tvMap)
        val tvSkin = requireView().findViewById<TextView>(R.id.tvSkin)
        val tvSeed = requireView().findViewById<TextView>(R.id.tvSeed)
        val tvTextures = requireView().findViewById<TextView>(R.id.tvTextures)
        val tvServer = requireView().findViewById<TextView>(R.id.tvServer)

        listTv = arrayListOf(
            tvMod,
            tvMap,
            tvSkin,
            tvSeed,
            tvTextures,
            tvServer
        )

        // Initial state is the mod tab, at index 0, both shown and highlighted.
        replaceToFragment(fragmentMod)
        setItemSelectedColor(0)
        addEvent()
    }

    private fun addEvent() {
        requireView().findViewById<TextView>(R.id.tvMod).setOnClickListener {
            setItemSelectedColor(0)
            replaceToFragment(fragmentMod)
        }
        requireView().findViewById<TextView>(R.id.tvMap).setOnClickListener {
            setItemSelectedColor(1)
            replaceToFragment(fragmentMap)
        }
        requireView().findViewById<TextView>(R.id.tvSkin).setOnClickListener {
            setItemSelectedColor(2)
            replaceToFragment(fragmentSkin)
        }

        requireView().findViewById<TextView>(R.id.tvSeed).setOnClickListener {
            setItemSelectedColor(3)
            replaceToFragment(fragmentSeed)
        }

        requireView().findViewById<TextView>(R.id.tvTextures).setOnClickListener {
            setItemSelectedColor(4)
            replaceToFragment(fragmentTextures)
        }

        requireView().findViewById<TextView>(R.id.tvServer).setOnClickListener {
            setItemSelectedColor(5)
            replaceToFragment(fragmentServer)
        }
    }

    /**
     * replace removes whatever fragment sits in fragmentHost before adding the new one. Using
     * childFragmentManager ties these fragments to this fragment's lifecycle. commit() applies the
     * change later, not right away.
     */
    private fun replaceToFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentHost, fragment)
            setTransition(
                FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
            )
        }.commit()
    }

    private fun setItemSelectedColor(position: Int) {
        // Works on a copy so that removing the selected tab does not shorten listTv itself.
        val newListTv = listTv.toList().toMutableList()
        // For example, position 2 takes tvSkin out, and the five tabs left get the default style.
        // A position outside 0..5 throws IndexOutOfBoundsException.
        val selectedTv = newListTv.removeAt(position)
        selectedTv.background = ContextCompat.getDrawable(requireContext(), R.drawable.decor_corner8_button_selected)
        selectedTv.setTextColor(
            resources.getColor(R.color.white)
        )
        selectedTv.typeface = Typeface.DEFAULT_BOLD
        newListTv.forEach {
            it.background = ContextCompat.getDrawable(requireContext(), R.drawable.decor_corner8_button_default)
            it.setTextColor(
                resources.getColor(R.color.gray_text)
            )
            it.typeface = Typeface.DEFAULT
        }
    }
}
