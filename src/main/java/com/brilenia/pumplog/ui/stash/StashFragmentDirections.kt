package com.brilenia.pumplog.ui.stash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brilenia.pumplog.R

/** What the Safe Args plugin generates for the actions of StashFragment (there is no Safe Args for Maven). */
public class StashFragmentDirections private constructor() {
  /**
   * A data class, so two directions with the same id compare equal.
   */
  private data class NavToEditStash(
    public val id: Int
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.nav_to_edit_stash

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The key "id" must match the one EditStashFragmentArgs.fromBundle reads.
      result.putInt("id", this.id)
      return result
    }
  }

  public companion object {
    public fun navToEditStash(id: Int): NavDirections = NavToEditStash(id)

    /**
     * Carries no arguments, so the add screen receives an empty bundle.
     */
    public fun navToAddStash(): NavDirections = ActionOnlyNavDirections(R.id.nav_to_add_stash)
  }
}
