/*
 * Implements a message callback that accepts the string and ignores it.
 */
package com.nornemex.soildiag.diagnostic.plantList

internal object IdentifyAuxNoOpStringCallback : Function1<String, Unit> {
    override fun invoke(msg: String) {
        // empty
    }
}
