// Stand-in for R8's name of a Firebase Messaging internal type (the type of the static `FirebaseMessaging.o`).
package com.google.firebase.messaging

class a_2
