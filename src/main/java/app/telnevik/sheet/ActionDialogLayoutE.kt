package app.telnevik.sheet

import s0.j_2 as Composer

class ActionDialogLayoutE(
    private val dialog: AccountBottomSheet,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Forces the lowest flag bit on, whatever flags were passed in.
        AccountBottomSheet.showLogoutSheet(dialog, composer, flags or 0x1)
    }
}
