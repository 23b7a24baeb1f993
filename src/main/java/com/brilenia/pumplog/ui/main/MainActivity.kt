package com.brilenia.pumplog.ui.main

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.brilenia.pumplog.R
import com.brilenia.pumplog.utils.Utils
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts every screen: the toolbar with its add action and the more button of the edit screens,
 * the navigation host and the bottom navigation.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before any view is inflated.
        Utils.setAppTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The cast throws if nav_host_fragment is not a NavHostFragment.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        // These five are top-level destinations: they show no up arrow, and navigateUp does not
        // leave them.
        appBarConfiguration = AppBarConfiguration(setOf(R.id.logFragment, R.id.stashFragment,
            R.id.countdownFragment, R.id.statsFragment, R.id.settingsFragment))
        setupActionBarWithNavController(navController, appBarConfiguration)
        findViewById<BottomNavigationView>(R.id.bottom_nav).setupWithNavController(navController)

        // The more button belongs to the edit screens, the add action to the two lists.
        val more = findViewById<ImageButton>(R.id.toolbar_more)
        // Runs on each destination change, so the more button and the menu follow the current
        // screen.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            more.visibility = if (destination.id == R.id.editEntryFragment ||
                destination.id == R.id.editStashFragment) View.VISIBLE else View.GONE
            // Makes onCreateOptionsMenu run again so the add action matches the new screen.
            invalidateOptionsMenu()
        }

        AudienceNetworkInitializeHelper.initialize(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        // Null before the graph has a destination, which hides the add action.
        val destination = navController.currentDestination?.id
        menu.findItem(R.id.action_add).isVisible =
            destination == R.id.logFragment || destination == R.id.stashFragment
        return true
    }

    /**
     * Falls back to the activity's own up handling when the controller cannot go up.
     */
    override fun onSupportNavigateUp(): Boolean =
        navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
}
