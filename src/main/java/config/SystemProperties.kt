package config

/**
 * Reads Android system properties (android.os.SystemProperties is hidden from apps, so it is called by reflection);
 * "" when a property is unset or cannot be read.
 */
object SystemProperties {
    fun get(key: String): String = try {
        // A null result fails the String cast and is caught as well, so the caller gets "".
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String
    } catch (e: Exception) {
        ""
    }
}
