/*
 * Stores favorites: an insert that clashes on primary key replaces the row, delete matches by key,
 * and reading returns LiveData that updates on change.
 */
package com.melronor.minecraft.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melronor.minecraft.dto.model.MCPEItem

@Dao
interface MCPEItemDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertItem(item: MCPEItem): Long

    @Delete
    suspend fun deleteItem(item: MCPEItem)

    @Query("SELECT * FROM MCPEItem")
    fun getAllFavoriteItems(): LiveData<List<MCPEItem>>
}
