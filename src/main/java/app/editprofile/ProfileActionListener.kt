/*
 * Callbacks raised by the profile editor: a title-bar action, a submit of first name, last name
 * and email, and clearing of errors.
 */
package app.editprofile

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface ProfileActionListener {
    fun onTitleAction(action: AMSTitleBar.b_2)
    fun onProfileSubmit(firstName: String, lastName: String, email: String)
    fun onErrorsCleared()
}
