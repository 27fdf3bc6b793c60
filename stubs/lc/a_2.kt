// Stand-in for R8's name of Crashlytics' analytics proxy (not on the build): listener a, breadcrumb source b, pending handlers c.
package lc

class a_2(@JvmField val a: nc.a_2, @JvmField var b: oc.b_2) {
    @JvmField val c = ArrayList<oc.a_2>()
}
