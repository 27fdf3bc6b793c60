package app.autofill

/** What takes autofill requests for the views it was made for. */
interface AutofillTarget
