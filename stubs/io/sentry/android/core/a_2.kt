// Stand-in for R8's name of a Sentry Android internal interface (not identified) that MultiTaskCallback implements.
package io.sentry.android.core

class a_2 {
    interface a_3
}
