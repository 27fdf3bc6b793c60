/*
 * Shows the consent title, message and an accept button in a Compose view, and replaces normal
 * back navigation while the fragment lives. Accepting writes "1" under consentData through
 * Logger.saveString. It then replaces the container with a new LaunchFragment, so launch routing
 * starts over.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.telnevik.android.R
import logging.Logger

/**
 * The consent screen LaunchFragment shows while the settings' consent form add-on is on and the user has not agreed
 * ("consentData" "0"). Accepting stores "1" and lets LaunchFragment route on; back closes the app.
 */
class ConsentFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it is dropped once the fragment is
        // destroyed and back no longer finishes the activities.
        requireActivity().onBackPressedDispatcher.addCallback(this) { requireActivity().finishAffinity() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(getString(R.string.consent_title), fontSize = 22.sp)
                    Text(getString(R.string.consent_message))
                    Button(onClick = { accept() }) { Text(getString(R.string.consent_accept)) }
                }
            }
        }

    private fun accept() {
        // The value is stored before the transaction, so it is already saved when the new
        // LaunchFragment starts routing.
        Logger.saveString(requireContext(), "1", "consentData")
        requireActivity().supportFragmentManager.beginTransaction().replace(R.id.container, LaunchFragment()).commit()
    }
}
