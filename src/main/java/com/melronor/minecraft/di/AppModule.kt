/*
 * Supplies app-wide objects through Hilt: a grey shimmer placeholder, a shared ad request, the
 * Room database with its DAO, and an ad placeholder image. The database, DAO, ad request and
 * placeholder are singletons. The shimmer effect and drawable are built anew for each injection.
 */
package com.melronor.minecraft.di

import android.content.Context
import android.graphics.Color
import androidx.room.Room
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.gms.ads.AdRequest
import com.melronor.minecraft.R
import com.melronor.minecraft.db.DatabaseHolder
import com.melronor.minecraft.db.MCPEItemDAO
import com.melronor.minecraft.dto.AdsSpace
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.components.ApplicationComponent
import javax.inject.Singleton

@Module
@InstallIn(ApplicationComponent::class)
object AppModule {
    @Provides
    fun providesShimmerEffect(): Shimmer {
        return Shimmer.ColorHighlightBuilder()
            .setBaseColor(Color.parseColor("#F3F3F3"))
            .setBaseAlpha(1f)
            .setHighlightColor(Color.parseColor("#E7E7E7"))
            .setHighlightAlpha(1f)
            .setDropoff(50f).build()
    }

    @Provides
    fun providesShimmerDrawable(): ShimmerDrawable {
        val shimmerDrawable = ShimmerDrawable()
        // Calls the provider method directly rather than through Hilt, so each drawable gets its
        // own Shimmer.
        shimmerDrawable.setShimmer(providesShimmerEffect())
        return shimmerDrawable
    }

    @Provides
    @Singleton
    fun providesAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    @Provides
    @Singleton
    fun provideDatabaseHolder(
        @ApplicationContext context: Context
    ): DatabaseHolder {
        // When the version changes with no migration, fallbackToDestructiveMigration drops and
        // recreates the tables, so saved favorites are lost on such an upgrade.
        return Room.databaseBuilder(
            context,
            DatabaseHolder::class.java,
            "mpce_db.db"
        ).fallbackToDestructiveMigration().build()
    }

    @Provides
    @Singleton
    fun providesItemDAO(
        db: DatabaseHolder
    ): MCPEItemDAO {
        // The DAO comes from the singleton database, so every injection shares that one instance.
        return db.getMCPEItemDAO()
    }

    @Provides
    @Singleton
    fun providesAdsSpace(
    ): AdsSpace = AdsSpace(R.drawable.ads_space)
}
