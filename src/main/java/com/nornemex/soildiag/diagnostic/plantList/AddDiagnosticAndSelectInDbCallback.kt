/*
 * Implements a callback that takes a message and ignores it.
 */
package com.nornemex.soildiag.diagnostic.plantList

internal object AddDiagnosticAndSelectInDbCallback : Function1<String, Unit> {
    override fun invoke(msg: String) = Unit
}
