/*
 * Maps difficulty levels to localized display names, whether given as enum values or as their name
 * strings, with a View shortcut that uses the view's context.
 */
package sudoku.day.night.utils

import android.content.Context
import android.view.View
import sudoku.day.night.R
import sudoku.day.night.enums.DifficultyLevel

fun Context.getDifficultyLevelName(level: DifficultyLevel): String {
    return when (level) {
        DifficultyLevel.Simplest -> getString(R.string.difficulty_simplest)
        DifficultyLevel.Easy -> getString(R.string.difficulty_easy)
        DifficultyLevel.Medium -> getString(R.string.difficulty_medium)
        DifficultyLevel.Hard -> getString(R.string.difficulty_hard)
        DifficultyLevel.Pro -> getString(R.string.difficulty_pro)
    }
}

/**
 * Keys are matched against the enum constant names, so stored keys must use those exact names.
 * "Shared" has its own label, and any other key is returned unchanged as its own display name.
 */
fun Context.getDifficultyLevelName(key: String): String {
    return when (key) {
        DifficultyLevel.Pro.name -> getString(R.string.difficulty_pro)
        DifficultyLevel.Hard.name -> getString(R.string.difficulty_hard)
        DifficultyLevel.Medium.name -> getString(R.string.difficulty_medium)
        DifficultyLevel.Easy.name -> getString(R.string.difficulty_easy)
        DifficultyLevel.Simplest.name -> getString(R.string.difficulty_simplest)
        "Shared" -> getString(R.string.difficulty_shared)
        else -> key
    }
}

fun View.getDifficultyLevelName(key: String): String {
    return context.getDifficultyLevelName(key)
}
