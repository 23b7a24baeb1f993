package com.brilenia.pumplog.data.model

/**
 * One entry of the theme list: its name as stored in THEMES and the colours its swatches show.
 */
data class Theme(
    val name: String,
    val colorPrimary: Int,
    val backgroundColor: Int,
    val textColorEditable: Int,
    val textColor: Int,
    val dividerColor: Int
)
