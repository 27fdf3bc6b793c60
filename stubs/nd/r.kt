// Stand-in for R8's name of Firebase Messaging's package-private GmsRpc (the type a callback casts to).
package nd

class r
