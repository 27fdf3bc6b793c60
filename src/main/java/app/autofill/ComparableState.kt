package app.autofill

class ComparableState {
    // every instance of this class compares equal to any other
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Other types are never equal; no fields are compared.
        if (other !is ComparableState) return false
        return true
    }

    override fun hashCode(): Int = throw NullPointerException()
}
