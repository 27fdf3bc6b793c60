package app.editprofile

import a1.a_2

/**
 * Holds three shared composable lambdas, each drawing empty text, built once per process.
 */
object EditProfileComposables {
    val textFieldLambdaA = a_2(
        1498329190,
        EmptyTextFieldLambdaA,
        false
    )

    val textFieldLambdaB = a_2(
        1731212061,
        EmptyTextFieldLambdaB,
        false
    )

    val textFieldLambdaC = a_2(
        -420271074,
        EmptyTextFieldLambdaC,
        false
    )
}
