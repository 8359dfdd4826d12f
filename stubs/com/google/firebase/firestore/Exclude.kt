// Stand-in for firebase-firestore's Exclude annotation (not served here): a getter, setter or
// public field that is neither written nor read.
package com.google.firebase.firestore

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.FIELD
)
annotation class Exclude
