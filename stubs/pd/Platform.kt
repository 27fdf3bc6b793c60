// Stand-ins for R8's names of Firebase platforminfo internals (package-private LibraryVersion d_2, GlobalLibraryVersionRegistrar c_2, DefaultUserAgentPublisher b_2).
package pd

class d_2

class c_2 {
    companion object {
        @JvmField var b: c_2? = null
    }
}

class b_2(@JvmField val versions: Set<*>, @JvmField val registrar: c_2)
