// Stand-in for firebase-firestore's DocumentSnapshot (not served here): a document of the
// in-memory database as it was when read. Fields are read by name or dotted path; toObject maps
// them onto a class with a no-argument constructor through its setters and public fields,
// honouring @PropertyName and @Exclude and keeping the defaults of fields the document lacks.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

open class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {

    val id: String get() = reference.id

    @Suppress("UNCHECKED_CAST")
    open val data: Map<String, Any>? get() = fields as Map<String, Any>?

    fun exists(): Boolean = fields != null

    operator fun get(field: String): Any? = fields?.let { fieldOf(it, field) }.takeUnless { it === Missing }

    fun getString(field: String): String? = get(field) as String?

    fun getBoolean(field: String): Boolean? = get(field) as Boolean?

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getDouble(field: String): Double? = (get(field) as Number?)?.toDouble()

    fun getTimestamp(field: String): Timestamp? = get(field) as Timestamp?

    fun getGeoPoint(field: String): GeoPoint? = get(field) as GeoPoint?

    open fun <T> toObject(clazz: Class<T>): T? = fields?.let { decodeObject(it, clazz) }

    override fun equals(other: Any?): Boolean =
        other is DocumentSnapshot && other.reference == reference && other.fields == fields

    override fun hashCode(): Int = 31 * reference.hashCode() + fields.hashCode()

    override fun toString(): String = "DocumentSnapshot{key=${reference.path}, data=$fields}"
}
