package sudoku.day.night.dao

class Level {

    var id: Int = 0

    var difficulty: String? = null

    var isDone: Boolean = false

    var data: String? = null

    var grid: String? = null

    var letters: String? = null

    var time: Long = 0

    var timeCreate: Long = 0

    var timeUpdate: Long = 0

    /**
     * Every new Level starts with three helps available.
     */
    var helpCount: Int = 3
}
