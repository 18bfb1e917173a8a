/*
 * Holds shared compile-time strings: a catalog base address, database and preferences names,
 * intent and extra keys, category labels, and the skin pack folder name.
 */
package com.melronor.minecraft.util

object Constant {

    const val BASE_URL = "https://content-catalog.example"

    const val DB_NAME = "mpce_db.db"

    const val NUM_REWARD_CODE = "numReward"

    const val CATEGORY_ID = "category_id"
    const val SUB_CATEGORY = "sub_category"

    /**
     * GameExtensionUtil looks up this package name to detect the game and hard-codes nothing else
     * for it.
     */
    const val MINECRAFT_PACKAGE_NAME = "com.mojang.minecraftpe"

    const val OPEN_PREVIEW_CODE = "OPEN_PREVIEW"

    const val MAPS_CATEGORY = "Maps"
    const val SEEDS_CATEGORY = "Seeds"
    const val TEXTURES_CATEGORY = "Textures"
    const val SKINS_CATEGORY = "Skins"
    const val MODS_CATEGORY = "Mods"
    const val SERVERS_CATEGORY = "Servers"

    const val PACK_FOLDER_SKINS = "Skin"

    const val SHAREDPREFERENCES_NAME = "myShared"
}
