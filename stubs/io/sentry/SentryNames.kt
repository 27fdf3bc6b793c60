// Stand-ins for R8's names of Sentry internals that the app's merged callbacks use (not identified): u0_2.b_2, v0_2.
package io.sentry

class u0_2 {
    interface b_2 {
        fun a(): Any?
    }
}

class v0_2 {
    fun B0(): Any? = null
}
