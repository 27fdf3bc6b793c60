/*
 * Ties a view to the system autofill manager and opts that view into autofill when constructed.
 */
package app.autofill

import android.view.View
import android.view.autofill.AutofillManager

class AutofillDelegate(
    val view: View,
    val listener: AutofillListener
) : AutofillTarget {
    val autofillManager: AutofillManager

    init {
        // Construction fails with IllegalStateException when no autofill service is returned.
        autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }

}
