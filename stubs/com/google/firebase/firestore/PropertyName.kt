// Stand-in for firebase-firestore's PropertyName annotation (not served here): the name a getter,
// setter or public field is stored under.
package com.google.firebase.firestore

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.FIELD
)
annotation class PropertyName(val value: String)
