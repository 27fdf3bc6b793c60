package ams

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Preferences encrypted with a key from the Android keystore, for the tokens (master token, admin token).
 */
class EncryptedSharedPrefs(context: Context) {
    val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "ENCRYPTED_SHARED_PREFERENCES",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * Each get makes a new editor from edit(), so chain all changes on one editor and apply it;
     * edits on separate editors do not combine.
     */
    val editor: SharedPreferences.Editor get() = prefs.edit()

    fun remove(key: String) = editor.remove(key).apply()
}
