// Stand-in for firebase-perf's FirebasePerfUrlConnection (the real one needs a Firebase project):
// hands the connection back unmeasured.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
