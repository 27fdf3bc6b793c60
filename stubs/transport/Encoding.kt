// Stand-in for DataTransport's Encoding, under the name the app's merged callback uses.
package transport

class Encoding(@JvmField val name: String)
