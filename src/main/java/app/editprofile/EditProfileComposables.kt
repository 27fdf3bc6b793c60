package app.editprofile

import a1.a_2

/**
 * The placeholders of the first-name, last-name and email fields: composable lambdas that each draw an
 * empty text, built once per process.
 */
object EditProfileComposables {
    val namePlaceholder = a_2(
        1498329190,
        NamePlaceholderContent,
        false
    )

    val lastNamePlaceholder = a_2(
        1731212061,
        LastNamePlaceholderContent,
        false
    )

    val emailPlaceholder = a_2(
        -420271074,
        EmailPlaceholderContent,
        false
    )
}
