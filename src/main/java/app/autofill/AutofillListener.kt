package app.autofill

/** Hears the values that autofill hands to a view. */
interface AutofillListener
