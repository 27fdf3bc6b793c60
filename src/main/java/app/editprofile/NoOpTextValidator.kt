/*
 * Text-change callback that accepts any value and does nothing with it.
 */
package app.editprofile

object NoOpTextValidator : Function1<String, Unit> {
    override fun invoke(eventValue: String) {}
}
