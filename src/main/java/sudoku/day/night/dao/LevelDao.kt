/*
 * Room queries over Level rows: list them all, fetch one by id, find the latest unfinished one,
 * and insert or update a level.
 */
package sudoku.day.night.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface LevelDao {

    /**
     * Newest first.
     */
    @Query("SELECT * FROM Level ORDER BY timeCreate DESC, id DESC")
    fun getAllList(): List<Level>?

    @Query("SELECT * FROM Level WHERE id = :id")
    fun getById(id: Int): Level?

    @Query("SELECT * FROM Level WHERE isDone = 0 ORDER BY timeUpdate DESC, id DESC LIMIT 1")
    fun getLastNotDone(): Level?

    @Insert
    fun insert(level: Level): Long

    /**
     * Room finds the row to change by the entity's primary key.
     */
    @Update
    fun update(level: Level)
}
