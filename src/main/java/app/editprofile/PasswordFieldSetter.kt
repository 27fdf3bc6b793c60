package app.editprofile

import androidx.compose.runtime.MutableState as g1_2

/**
 * Stores each edit unchanged; an empty value later blocks saving.
 */
class PasswordFieldSetter(
    val state: g1_2<String>
) : Function1<String, Unit> {
    override fun invoke(eventValue: String) {
        state.value = eventValue
    }
}
