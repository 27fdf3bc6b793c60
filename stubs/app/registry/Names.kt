// Stand-ins for R8's names that the merged ServiceRegistrar implements or calls (library not identified): q_2, s0_2, s_2, v_2.
package app.registry

class q_2

class s0_2

interface s_2 {
    fun a(requestSpec: s0_2): q_2

    class a_2 {
        class a {
            companion object {
                @JvmField val a = Any()
            }
        }
    }
}

object v_2 {
    @JvmStatic
    fun a(requestSpec: s0_2, mode: Any?): q_2 = q_2()
}
