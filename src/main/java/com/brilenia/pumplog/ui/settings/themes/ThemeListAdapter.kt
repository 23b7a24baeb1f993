package com.brilenia.pumplog.ui.settings.themes

import android.content.SharedPreferences
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brilenia.pumplog.R
import com.brilenia.pumplog.data.model.Theme

/**
 * A null listener makes row clicks do nothing.
 */
class ThemeListAdapter(private val listener: ThemeActivity.OnThemeSelectedListener?) :
    ListAdapter<Theme, ThemeListAdapter.ThemeViewHolder>(ThemeDC()) {

    /**
     * Set in bind, so it holds the preferences of the last bound row's context.
     */
    private lateinit var preference: SharedPreferences

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.theme_item, parent, false)
        return ThemeViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val theme = getItem(position)
        holder.bind(theme)
    }

    fun addData(data: List<Theme>) {
        // A copy is submitted so later changes to the caller's list cannot alter the adapter's
        // list.
        submitList(data.toMutableList())
    }

    /**
     * Identity uses full equality and content uses the name, so same-named themes with changed
     * colours count as different items.
     */
    private class ThemeDC : DiffUtil.ItemCallback<Theme>() {
        override fun areItemsTheSame(oldItem: Theme, newItem: Theme): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Theme, newItem: Theme): Boolean {
            return oldItem.name == newItem.name
        }
    }

    inner class ThemeViewHolder(itemView: View, private val listener: ThemeActivity.OnThemeSelectedListener?) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // NO_POSITION means the row is being removed or not yet laid out; getItem would fail
            // on it.
            if (adapterPosition == RecyclerView.NO_POSITION)
                return
            val theme = getItem(adapterPosition)
            if (listener != null) {
                listener.onThemeSelected(theme.name)
            }
        }


        fun bind(theme: Theme) {
            itemView.findViewById<TextView>(R.id.theme_name).text = theme.name

            val primaryColorDrawable = ShapeDrawable()
            val backgroundDrawable = ShapeDrawable()
            val textEditableDrawable = ShapeDrawable()
            val textDrawable = ShapeDrawable()
            val dividerDrawable = ShapeDrawable()

            val v1 = itemView.findViewById<View>(R.id.colour1)
            val v2 = itemView.findViewById<View>(R.id.colour2)
            val v3 = itemView.findViewById<View>(R.id.colour3)
            val v4 = itemView.findViewById<View>(R.id.colour4)
            val v5 = itemView.findViewById<View>(R.id.colour5)

            primaryColorDrawable.shape = OvalShape()
            backgroundDrawable.shape = OvalShape()
            textEditableDrawable.shape = OvalShape()
            textDrawable.shape = OvalShape()
            dividerDrawable.shape = OvalShape()

            // Swatch order in the row: colour1 primary, colour2 background, colour3 editable text,
            // colour4 text, colour5 divider.
            primaryColorDrawable.paint.color = theme.colorPrimary
            v1.background = primaryColorDrawable

            backgroundDrawable.paint.color = theme.backgroundColor
            v2.background = backgroundDrawable

            textEditableDrawable.paint.color = theme.textColorEditable
            v3.background = textEditableDrawable

            textDrawable.paint.color = theme.textColor
            v4.background = textDrawable

            dividerDrawable.paint.color = theme.dividerColor
            v5.background = dividerDrawable

            // Read on every bind, so rows reflect the theme saved when each is bound.
            preference = PreferenceManager.getDefaultSharedPreferences(itemView.context)

            // A recycled holder may hold another theme's swap, so every swatch starts as laid out
            listOf(v2, v3, v4).forEach { it.visibility = View.VISIBLE }
            listOf(R.id.white_with_border2, R.id.independence_800_with_border2, R.id.black_with_border2,
                R.id.independence_800_with_border3, R.id.white_with_border4, R.id.black_with_border4)
                .forEach { itemView.findViewById<View>(it).visibility = View.GONE }

            // Swap the swatch that would blend into the current theme's background for a bordered one
            when (preference.getString("THEMES", null)) {
                "Original" -> {
                    when (theme.name) {
                        "Original" -> {
                            // The background swatch is hidden and its bordered twin shown in the
                            // same slot.
                            v2.visibility = View.INVISIBLE
                            itemView.findViewById<View>(R.id.white_with_border2).visibility =
                                View.VISIBLE
                        }

                        "Dark", "Black" -> {
                            v4.visibility = View.INVISIBLE
                            itemView.findViewById<View>(R.id.white_with_border4).visibility =
                                View.VISIBLE
                        }
                    }
                }

                "Dark" -> {
                    // With "Dark" active, the "Black" row gets no bordered swatch.
                    when (theme.name) {
                        "Original" -> {
                            v3.visibility = View.INVISIBLE
                            itemView.findViewById<View>(R.id.independence_800_with_border3).visibility =
                                View.VISIBLE
                        }

                        "Dark" -> {
                            v2.visibility = View.INVISIBLE
                            itemView.findViewById<View>(R.id.independence_800_with_border2).visibility =
                                View.VISIBLE
                        }

                    }
                }

                "Black" -> {
                    // With "Black" active, the "Dark" row gets no bordered swatch.
                    when (theme.name) {
                        "Original" -> {
                            v4.visibility = View.INVISIBLE
                            itemView.findViewById<View>(R.id.black_with_border4).visibility =
                                View.VISIBLE
                        }

                        "Black" -> {
                            v2.visibility = View.INVISIBLE
                            itemView.findViewById<View>(R.id.black_with_border2).visibility =
                                View.VISIBLE
                        }

                    }
                }

            }

        }
    }
}
