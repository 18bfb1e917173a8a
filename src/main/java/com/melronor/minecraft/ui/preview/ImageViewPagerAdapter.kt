/*
 * Gives a ViewPager one ImageView per URL in the list, each loaded by Glide into a center-cropped
 * view. The pager creates and removes pages on demand, and the view itself serves as each page's
 * key object.
 */
package com.melronor.minecraft.ui.preview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/**
 * One page per image URL of the previewed item.
 */
class ImageViewPagerAdapter(
    private val context: Context,
    private val images: MutableList<String>?
) : PagerAdapter() {

    /**
     * A null list counts as zero pages, which the !! in instantiateItem depends on.
     */
    override fun getCount(): Int = images?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        Glide.with(context).load(images!![position]).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView(`object` as View)
    }
}
