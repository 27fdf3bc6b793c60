package app.editprofile

/**
 * The edit-profile form: texts of the title bar, the fields and the save button, the starting values,
 * and the listener that hears the save and title-bar actions.
 */
class ProfileForm(
    val listener: ProfileActionListener?,
    val toolbarTitle: String,
    val firstNameLabel: String,
    val firstNameValue: String,
    val firstNameEmptyError: String,
    val lastNameLabel: String,
    val lastNameValue: String,
    val lastNameEmptyError: String,
    val emailLabel: String,
    val emailValue: String,
    val saveButtonText: String
)
