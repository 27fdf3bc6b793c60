/*
 * Shows the given translation as a long Toast in the host LoginFragment's context, which must be
 * attached.
 */
package app.category

import android.widget.Toast

class TranslationToastOwnerAction(
    private val host: LoginFragment
) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        Toast.makeText(
            host.requireContext(),
            translation,
            Toast.LENGTH_LONG
        ).show()
    }
}
