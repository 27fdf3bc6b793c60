// Stand-in for R8's name of DataTransport's SQLiteEventStore (package-private Function, Metadata, PROTOBUF_ENCODING, transaction lambda).
package x9

class s_2 {
    interface a_2 {
        fun apply(result: Any?): Any?
    }

    interface c_2 {
        fun c(): Any?
    }

    class b_2(@JvmField val key: String?, @JvmField val value: String?)

    companion object {
        @JvmField val v = n9.b_2()
    }
}
