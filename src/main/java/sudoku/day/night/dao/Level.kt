/*
 * Room entity for one saved puzzle, with its state strings, timings and a help counter starting at
 * 3.
 */
package sudoku.day.night.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class Level {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var difficulty: String? = null

    var isDone: Boolean = false

    var data: String? = null

    var grid: String? = null

    var letters: String? = null

    var time: Long = 0

    var timeCreate: Long = 0

    var timeUpdate: Long = 0

    var helpCount: Int = 3
}
