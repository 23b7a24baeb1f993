package com.brilenia.pumplog.ui.log

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brilenia.pumplog.R

/** What the Safe Args plugin generates for the actions of LogFragment (there is no Safe Args for Maven). */
public class LogFragmentDirections private constructor() {
  /**
   * A data class, so two directions with the same id compare equal.
   */
  private data class NavToEntry(
    public val id: Int
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.nav_to_entry

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "id" must match the one EditEntryFragmentArgs.fromBundle reads.
      result.putInt("id", this.id)
      return result
    }
  }

  public companion object {
    public fun navToEntry(id: Int): NavDirections = NavToEntry(id)

    /**
     * Carries no arguments, so the add screen receives an empty bundle.
     */
    public fun navToAddEntry(): NavDirections = ActionOnlyNavDirections(R.id.nav_to_add_entry)
  }
}
