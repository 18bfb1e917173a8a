/*
 * Room database with MCPEItem as its one table, at schema version 1, using MCPEConverter for
 * fields Room can't store directly.
 */
package com.melronor.minecraft.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.melronor.minecraft.dto.model.MCPEConverter
import com.melronor.minecraft.dto.model.MCPEItem

@Database(
    entities = [MCPEItem::class],
    version = 1
)
@TypeConverters(MCPEConverter::class)
abstract class DatabaseHolder : RoomDatabase() {

    abstract fun getMCPEItemDAO(): MCPEItemDAO
}
