package com.nornemex.soildiag.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.firestore.DocumentReference

/**
 * A simple view model to hold the data which will be displayed on a news item page
 */
class NewsItemVM : ViewModel() {
    /**
     * Read once when the fragment builds its view; later assignments don't refresh it.
     */
    var newsItem : NewsItem? = null
    var newsItemRef : MutableLiveData<DocumentReference> = MutableLiveData()
}
