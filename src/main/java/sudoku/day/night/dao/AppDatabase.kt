/*
 * Room database with the single Level table, reached through LevelDao.
 */
package sudoku.day.night.dao

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Level::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun levelDao(): LevelDao
}
