// Stands in for ML Kit's model manager (com.google.mlkit:common), which no registry here serves: there is no model
// to fetch, so a download completes at once.
package com.google.mlkit.common.model

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class RemoteModel

class DownloadConditions private constructor() {
    class Builder {
        fun build() = DownloadConditions()
    }
}

class RemoteModelManager private constructor() {
    /**
     * The model and conditions go unused here.
     */
    fun download(model: RemoteModel, conditions: DownloadConditions): Task<Void> = Tasks.forResult(null)

    companion object {
        private val instance = RemoteModelManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
