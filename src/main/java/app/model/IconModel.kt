package app.model

/** An icon of the menus: its image URL and whether it is drawn black. */
class IconModel {
    /**
     * Starts as an empty URL and not black; both are plain mutable fields with no checks.
     */
    var url = ""
    var isBlack = false
}
