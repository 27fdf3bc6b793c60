// Stand-ins for R8's names of Crashlytics breadcrumb types (not on the build): handler a_2, source b_2, deferred source c_2.
package oc

interface a_2

interface b_2 {
    fun a(handler: a_2)
}

class c_2 : b_2 {
    override fun a(handler: a_2) {}
}
