/*
 * Keeps a scroll offset and a toolbar-collapsed flag in a ViewModel, which outlives configuration
 * changes.
 */
package com.nornemex.soildiag.home

import androidx.lifecycle.ViewModel

class TitleScreenVM : ViewModel() {

    // Backup view hierarchy
    var scrollYPos = -1
    var toolbarCollapsed = false
}
