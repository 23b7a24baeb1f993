package com.brilenia.pumplog.ui.settings.themes

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.brilenia.pumplog.R
import com.brilenia.pumplog.data.model.Theme
import com.brilenia.pumplog.utils.Utils

class ThemeActivity : AppCompatActivity() {
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private val listener: OnThemeSelectedListener = object : OnThemeSelectedListener {
        override fun onThemeSelected(theme: String) {
            // apply() writes asynchronously; the in-memory value is visible at once to getString
            // calls in the same process.
            PreferenceManager.getDefaultSharedPreferences(this@ThemeActivity)
                .edit()
                .putString("THEMES", theme)
                .apply()

            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_NAME, theme)
                putString(FirebaseAnalytics.Param.ITEM_ID,theme)
                putString(FirebaseAnalytics.Param.CONTENT_TYPE,"theme")
            })

            // Kept as a user property so later events carry the chosen theme.
            firebaseAnalytics.setUserProperty("theme",theme)

            // Leaves for the parent before recreate(), so the parent is rebuilt under the new
            // theme.
            NavUtils.navigateUpFromSameTask(this@ThemeActivity)
            recreate()
        }
    }

    private val adapter: ThemeListAdapter = ThemeListAdapter(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate so the theme is set before any views are inflated.
        Utils.setAppTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // The names here must match the strings compared in ThemeListAdapter and PurchaseActivity.
        val themes = listOf(
            Theme(
                "Original",
                ContextCompat.getColor(this, R.color.originalColorPrimary),
                ContextCompat.getColor(this, R.color.originalBackgroundColor),
                ContextCompat.getColor(this, R.color.originalTextColorEditable),
                ContextCompat.getColor(this, R.color.originalTextColor),
                ContextCompat.getColor(this, R.color.originalDividerColor)
            ),
            Theme(
                "Dark", ContextCompat.getColor(
                    this, R.color.darkColorPrimary
                ), ContextCompat.getColor(
                    this, R.color.darkBackgroundColor
                ),
                ContextCompat.getColor(
                    this, R.color.darkTextColorEditable
                ), ContextCompat.getColor(
                    this, R.color.darkTextColor
                ),
                ContextCompat.getColor(
                    this, R.color.darkDividerColor
                )
            ),
            Theme(
                "Black", ContextCompat.getColor(
                    this, R.color.blackColorPrimary
                ), ContextCompat.getColor(
                    this, R.color.blackBackgroundColor
                ),
                ContextCompat.getColor(
                    this, R.color.blackTextColorEditable
                ), ContextCompat.getColor(
                    this, R.color.blackTextColor
                ),
                ContextCompat.getColor(
                    this, R.color.blackDividerColor
                )
            )
        )

        adapter.addData(themes)

        val recyclerView: RecyclerView = findViewById(R.id.themes)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    interface OnThemeSelectedListener {
        fun onThemeSelected(theme: String)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Rebuilds the screen so a theme change made elsewhere takes effect on return.
        recreate()
        super.onActivityResult(requestCode, resultCode, data)
    }




}
