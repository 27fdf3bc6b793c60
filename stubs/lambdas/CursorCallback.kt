// Stand-in for a DataTransport SQLiteEventStore cursor lambda (package-private), under the name the app's merged callback uses.
package lambdas

import persistence.EventStore

class CursorCallback(@JvmField val store: EventStore)
