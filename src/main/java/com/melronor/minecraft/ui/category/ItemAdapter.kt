/*
 * Shows a mixed list of MCPEItem rows, UnifiedNativeAd views and blank spacer rows in a
 * RecyclerView, choosing the layout from each entry's runtime type. The Filter narrows only the
 * items by name and keeps ads and spacers. publishResults then swaps in listFiltered and queryText
 * together, and onBindViewHolder uses queryText to bold and colour the matched part of each title.
 * Taps on an item, its heart and its remove button go to lambdas registered through onItemClick,
 * onItemFavouriteSelected and onRemoveItemFavorite.
 */
package com.melronor.minecraft.ui.category

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.shape.CornerFamily
import com.melronor.minecraft.R
import com.melronor.minecraft.dto.model.MCPEItem
import kotlinx.android.synthetic.main.item_large.view.*

class ItemAdapter constructor(
    private var list: ArrayList<Any>,
    private val isFromFavorite: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // These stay null until registered, and the safe-call invoke makes a tap before that do
    // nothing.
    private var clickItemListener: ((MCPEItem) -> Unit)? = null
    private var insertFavouriteItemListener: ((MCPEItem) -> Unit)? = null
    private var deleteFavouriteItemListener: ((MCPEItem) -> Unit)? = null

    // View-type codes returned by getItemViewType; any entry that is neither MCPEItem nor
    // UnifiedNativeAd gets adsSpace.
    private var itemType = 0
    private val adsType = 1
    private val adsSpace = 2

    // Starts as the very same list object as list; each published filter result replaces it.
    private var listFiltered = list
    // The constraint last published by the filter; when it is empty, titles are shown without a
    // highlight.
    private var queryText: String = ""

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == itemType) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_large, parent, false)
            ItemHolder(v)
        } else if (viewType == adsType){
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_layout_ads, parent, false)
            AdsHolder(v)
        }else{
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ads_space, parent, false)
            AdsSpaceHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Spacer rows fall through both branches and bind nothing.
        if (getItemViewType(position) == adsType) {
            val ads = listFiltered[position]
            populateNativeAdView(ads as UnifiedNativeAd, holder as AdsHolder)

        } else if (getItemViewType(position) == itemType){
            val item = listFiltered[position] as MCPEItem
            holder as ItemHolder
            with(holder.itemView) {
                val name = item.name
                if (queryText.isNotEmpty()) {
                    // The search is case-insensitive and finds the first occurrence only: for the
                    // name "Castle Map" and the query "map", start is 7 and end is 10, so "Map" is
                    // highlighted. A null name gives a null start.
                    val start: Int? = name?.lowercase()?.indexOf(queryText.lowercase())
                    val end: Int? = if (start == null) {
                        null
                    } else {
                        start + queryText.length
                    }

                    // A null name or a name without the query is shown as plain text.
                    if (start == null || start == -1) {
                        tvTitle.text = name
                    } else {
                        // Highlight the matched part of the name
                        val spanText: Spannable = SpannableString(name)
                        // A ColorStateList with a single empty state set applies blue in every
                        // state, and -1 leaves the text size unchanged.
                        spanText.setSpan(
                            TextAppearanceSpan(
                                null, Typeface.BOLD, -1, ColorStateList(
                                    arrayOf(intArrayOf()),
                                    intArrayOf(Color.BLUE)
                                ), null
                            ), start, end!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        tvTitle.text = spanText
                    }
                } else {
                    tvTitle.text = name
                }

                // A placeholder is built on each bind and animates while Glide loads the image.
                val shimmer = Shimmer.ColorHighlightBuilder()
                    .setBaseColor(Color.parseColor("#F3F3F3"))
                    .setBaseAlpha(1f)
                    .setHighlightColor(Color.parseColor("#E7E7E7"))
                    .setHighlightAlpha(1f)
                    .setDropoff(50f)
                    .build()

                val shimmerDrawable = ShimmerDrawable().apply {
                    setShimmer(shimmer)
                }

                val imageUrl = (item.image)
                // Only the first image URL is loaded; with null or empty image the picture of a
                // recycled view is cleared.
                if (imageUrl != null && imageUrl.isNotEmpty()) {
                    Glide.with(imgAvatar).load(imageUrl[0]).placeholder(shimmerDrawable).into(imgAvatar)
                } else {
                    Glide.with(imgAvatar).clear(imgAvatar)
                }
                // Rounds only the top two corners, by 20 px each.
                imgAvatar.shapeAppearanceModel = imgAvatar.shapeAppearanceModel
                    .toBuilder()
                    .setTopRightCorner(CornerFamily.ROUNDED, 20f)
                    .setTopLeftCorner(CornerFamily.ROUNDED, 20f)
                    .build()

                tvNumDownload.text = item.download.toString()
                tvNumHeat.text = item.like.toString()
                // Listeners are set again on every bind so that each one captures the item now at
                // this position.
                setOnClickListener {
                    clickItemListener?.invoke(item)
                }
                imgHeart.setOnClickListener {
                    insertFavouriteItemListener?.invoke(item)
                }
                // The remove button is shown and wired only when the adapter was built for the
                // favorites list.
                if (isFromFavorite) {
                    imgFavourite.visibility = View.VISIBLE
                    imgFavourite.setOnClickListener {
                        deleteFavouriteItemListener?.invoke(item)
                    }
                }
            }
        }
    }

    // Fills the asset views that AdsHolder registered; each optional asset is made visible only
    // when the ad supplies it.
    private fun populateNativeAdView(unifiedNativeAd: UnifiedNativeAd, holder: AdsHolder) {
        // Set the headline and media content.
        (holder.adView.headlineView as TextView).text = unifiedNativeAd.headline
        holder.adView.mediaView.setMediaContent(unifiedNativeAd.mediaContent)

        // Set other ad assets.
        if (unifiedNativeAd.body != null) {
            holder.adView.bodyView.visibility = View.VISIBLE
            (holder.adView.bodyView as TextView).text = unifiedNativeAd.body
        }

        if (unifiedNativeAd.callToAction != null) {
            holder.adView.callToActionView.visibility = View.VISIBLE
            (holder.adView.callToActionView as Button).text = unifiedNativeAd.callToAction
        }

        if (unifiedNativeAd.icon != null) {
            (holder.adView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon.drawable)
            holder.adView.iconView.visibility = View.VISIBLE
        }

        if (unifiedNativeAd.advertiser != null) {
            (holder.adView.advertiserView as TextView).text = unifiedNativeAd.advertiser
            holder.adView.advertiserView.visibility = View.VISIBLE
        }

        // The ad is attached to the view after its assets are filled.
        holder.adView.setNativeAd(unifiedNativeAd)

        val vc = unifiedNativeAd.videoController

        // The callbacks object overrides nothing, so video events are received but not acted on.
        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An MCPEItem check comes first, then UnifiedNativeAd; everything else is shown as a
        // spacer.
        return if (listFiltered[position] is MCPEItem) {
            itemType
        }else if (listFiltered[position] is UnifiedNativeAd){
            adsType
        }else{
            adsSpace
        }
    }

    override fun getItemCount() = listFiltered.size

    fun onItemClick(listener: (MCPEItem) -> Unit) {
        clickItemListener = listener
    }

    fun onItemFavouriteSelected(listener: (MCPEItem) -> Unit) {
        insertFavouriteItemListener = listener
    }

    fun onRemoveItemFavorite(listener: (MCPEItem) -> Unit) {
        deleteFavouriteItemListener = listener
    }

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class AdsSpaceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    // Registers the asset views with the ad view once, when the holder is created, so that each
    // bind only has to fill them.
    class AdsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adView: UnifiedNativeAdView = itemView.findViewById(R.id.adsView)
        init {
            adView.setMediaView(itemView.findViewById(R.id.ad_media) as MediaView)
            adView.headlineView = itemView.findViewById(R.id.ad_headline)
            adView.bodyView = itemView.findViewById(R.id.ad_body)
            adView.callToActionView = itemView.findViewById(R.id.ad_call_to_action)
            adView.iconView = itemView.findViewById(R.id.ad_app_icon)
            adView.advertiserView = itemView.findViewById(R.id.ad_advertiser)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Builds the matching list; FilterResults carries it to publishResults.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint.toString()

                var filteredList = arrayListOf<Any>()
                // An empty query returns the original list itself, not a copy.
                if (charString.isEmpty()) {
                    filteredList = list
                } else {
                    // Non-item entries (ads, spaces) are always kept
                    list.forEach {
                        if (it is MCPEItem) {
                            // Matching is a case-insensitive substring test, and items with a null
                            // name are dropped.
                            if (it.name?.lowercase()?.contains(charString.lowercase()) == true) {
                                filteredList.add(it)
                            }
                        } else {
                            filteredList.add(it)
                        }
                    }
                }
                return FilterResults().apply { count = filteredList.size; values = filteredList }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // queryText is set on the main thread with the results it matches, so the
                // highlight in onBindViewHolder follows the list shown.
                queryText = constraint.toString()
                // performFiltering always stores an ArrayList<Any> in values, which makes this
                // cast hold.
                listFiltered = results?.values as ArrayList<Any>

                //refresh the list with filtered data
                notifyDataSetChanged()
            }
        }
    }
}
