/*
 * Text-change callback that writes each new value, unchanged, into the shared phone state.
 */
package app.editprofile

import androidx.compose.runtime.MutableState

class PhoneFieldSetter(
    val state: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(eventValue: String) {
        state.value = eventValue
    }
}
