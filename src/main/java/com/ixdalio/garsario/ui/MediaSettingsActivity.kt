/*
 * Builds a settings screen. It inflates the layout through view binding and makes the binding's
 * toolbar the action bar with an up arrow. It then puts a preference fragment, built from the
 * preferences XML resource, into the container view. Tapping up closes the screen, and other menu
 * items go to the default handling.
 */
package com.ixdalio.garsario.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import com.ixdalio.garsario.R
import com.ixdalio.garsario.databinding.ActivityMediaSettingsBinding

class MediaSettingsActivity : AppCompatActivity() {
    /**
     * Set in onCreate before setupToolbar runs, so calling setupToolbar any earlier would throw
     * because this lateinit is still unset.
     */
    lateinit var binding: ActivityMediaSettingsBinding

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // replace runs on every onCreate, so after the activity is recreated a new fragment takes
        // the place of the restored one instead of a second one being stacked on top.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.container.id, GeneralPreferenceFragment())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * This fragment shows general preferences only.
     */
    class GeneralPreferenceFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
        }
    }
}
