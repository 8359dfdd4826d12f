// Part of the stand-in for firebase-firestore (not served here): how values are stored and read
// back. Writes store values as Firestore does (Int -> Long, Float -> Double, Date -> Timestamp,
// objects -> maps through their getters and public fields); toObject converts them back to the
// types of the target's setters and public fields. Queries compare values in Firestore's type
// order (null, booleans, numbers, timestamps, strings, references, geo points).
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Date

/** What fieldOf gives for a field the document lacks. */
internal object Missing

internal fun encode(value: Any?): Any? = when (value) {
    null, is String, is Boolean, is Long, is Double, is Timestamp, is GeoPoint, is DocumentReference -> value
    is Int, is Short, is Byte -> (value as Number).toLong()
    is Float -> value.toDouble()
    is Date -> Timestamp(value)
    is Enum<*> -> value.name
    is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k as String to encode(v) }
    is Collection<*> -> value.map { encode(it) }
    is Array<*> -> throw IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead")
    else -> readers(value.javaClass).mapValuesTo(LinkedHashMap<String, Any?>()) { (_, read) -> encode(read(value)) }
}

@Suppress("UNCHECKED_CAST")
internal fun encodeDocument(data: Any): Map<String, Any?> =
    encode(data) as? Map<String, Any?> ?: throw IllegalArgumentException("A document must be a map or an object, not ${data.javaClass.name}")

@Suppress("UNCHECKED_CAST")
internal fun <T> decodeObject(data: Map<String, Any?>, clazz: Class<T>): T {
    val constructor = try {
        clazz.getDeclaredConstructor()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Class ${clazz.name} does not define a no-argument constructor", e)
    }
    constructor.isAccessible = true
    val instance = constructor.newInstance() as Any
    val writers = writers(clazz)
    for ((name, value) in data) {
        // A stored field with no matching setter or public field is skipped without a word here;
        // Firestore's mapper also skips it but logs a warning unless the class carries
        // @IgnoreExtraProperties.
        val (type, write) = writers[name] ?: continue
        // a null stored for a primitive leaves the default
        if (value == null && type is Class<*> && type.isPrimitive) continue
        write(instance, decode(value, type))
    }
    return instance as T
}

@Suppress("UNCHECKED_CAST")
private fun decode(value: Any?, type: Type): Any? {
    if (value == null) return null
    val raw = rawClass(type)
    val cls = if (raw.isPrimitive) raw.kotlin.javaObjectType else raw
    return when {
        cls == Any::class.java -> value
        // A Long outside the Int range is truncated here by toInt(), where Firestore's mapper
        // throws a deserialization error for a value out of the 32-bit integer range.
        cls == Int::class.javaObjectType -> (value as Number).toInt()
        cls == Long::class.javaObjectType -> (value as Number).toLong()
        cls == Double::class.javaObjectType -> (value as Number).toDouble()
        cls == Float::class.javaObjectType -> (value as Number).toFloat()
        cls == Short::class.javaObjectType -> (value as Number).toShort()
        cls == Byte::class.javaObjectType -> (value as Number).toByte()
        cls == Date::class.java -> (value as Timestamp).toDate()
        // A stored name that matches no constant throws NoSuchElementException from first here,
        // while Firestore's mapper reports it as a deserialization error naming the enum and the
        // value.
        cls.isEnum -> cls.enumConstants.first { (it as Enum<*>).name == value }
        Collection::class.java.isAssignableFrom(cls) -> (value as List<*>).map { decode(it, typeArgument(type, 0)) }
        Map::class.java.isAssignableFrom(cls) ->
            (value as Map<*, *>).entries.associateTo(LinkedHashMap<Any?, Any?>()) { (k, v) -> k to decode(v, typeArgument(type, 1)) }
        cls.isInstance(value) -> value
        value is Map<*, *> -> decodeObject(value as Map<String, Any?>, cls)
        else -> throw RuntimeException("Could not deserialize object. Can't convert value of type ${value.javaClass.name} to ${cls.name}")
    }
}

private fun rawClass(type: Type): Class<*> = when (type) {
    is Class<*> -> type
    is ParameterizedType -> rawClass(type.rawType)
    is WildcardType -> rawClass(type.upperBounds[0])
    else -> Any::class.java
}

private fun typeArgument(type: Type, index: Int): Type =
    (type as? ParameterizedType)?.actualTypeArguments?.get(index) ?: Any::class.java

/** The stored name of a getter, setter or field: its @PropertyName, else its own name. */
private fun propertyName(member: AnnotatedElement, name: String): String =
    member.getAnnotation(PropertyName::class.java)?.value ?: name

/** "getHaSurface" -> "haSurface", "isIndicator" -> "indicator", "getAB" -> "ab". */
private fun beanName(methodName: String): String {
    val name = methodName.removePrefix(if (methodName.startsWith("is")) "is" else methodName.take(3))
    val upper = name.takeWhile { it.isUpperCase() }.length
    return name.take(upper).lowercase() + name.drop(upper)
}

private fun isProperty(member: Method): Boolean =
    !Modifier.isStatic(member.modifiers) && !member.isSynthetic && !member.isBridge &&
        member.declaringClass != Any::class.java && !member.isAnnotationPresent(Exclude::class.java)

private fun fields(cls: Class<*>): List<Field> = cls.fields.filter {
    !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isAnnotationPresent(Exclude::class.java)
}

private fun readers(cls: Class<*>): Map<String, (Any) -> Any?> {
    val readers = LinkedHashMap<String, (Any) -> Any?>()
    for (method in cls.methods.sortedBy { it.name }) {
        val name = method.name
        val getter = (name.length > 3 && name.startsWith("get")) || (name.length > 2 && name.startsWith("is"))
        if (getter && method.parameterCount == 0 && method.returnType != Void.TYPE && isProperty(method)) {
            readers[propertyName(method, beanName(name))] = { method.invoke(it) }
        }
    }
    for (field in fields(cls)) readers[propertyName(field, field.name)] = { field.get(it) }
    return readers
}

private fun writers(cls: Class<*>): Map<String, Pair<Type, (Any, Any?) -> Unit>> {
    val writers = LinkedHashMap<String, Pair<Type, (Any, Any?) -> Unit>>()
    for (field in fields(cls)) writers[propertyName(field, field.name)] = field.genericType to { o: Any, v: Any? -> field.set(o, v) }
    for (method in cls.methods) {
        val name = method.name
        if (name.length > 3 && name.startsWith("set") && method.parameterCount == 1 && isProperty(method)) {
            writers[propertyName(method, beanName(name))] = method.genericParameterTypes[0] to { o: Any, v: Any? -> method.invoke(o, v) }
        }
    }
    return writers
}

/** The value at a field name or dotted path ("plant.plantId"), or Missing. */
internal fun fieldOf(data: Map<String, Any?>, field: String): Any? {
    var value: Any? = data
    for (key in field.split('.')) {
        val map = value as? Map<*, *> ?: return Missing
        if (!map.containsKey(key)) return Missing
        value = map[key]
    }
    return value
}

/** The document with each dotted path of updates set, creating the maps on the way. */
internal fun updated(data: Map<String, Any?>, updates: Map<String, Any?>): Map<String, Any?> {
    val result = LinkedHashMap(data)
    for ((path, value) in updates) {
        var map = result
        val keys = path.split('.')
        for (key in keys.dropLast(1)) {
            val child = LinkedHashMap<String, Any?>()
            (map[key] as? Map<*, *>)?.forEach { (k, v) -> child[k as String] = v }
            map[key] = child
            map = child
        }
        map[keys.last()] = value
    }
    return result
}

/** The document with fields written over it, nested maps merged rather than replaced. */
@Suppress("UNCHECKED_CAST")
internal fun merged(data: Map<String, Any?>, fields: Map<String, Any?>): Map<String, Any?> {
    val result = LinkedHashMap(data)
    for ((key, value) in fields) {
        val old = result[key]
        result[key] = if (old is Map<*, *> && value is Map<*, *>) merged(old as Map<String, Any?>, value as Map<String, Any?>) else value
    }
    return result
}

internal fun valuesEqual(a: Any?, b: Any?): Boolean =
    if (a is Number && b is Number) compareFieldValues(a, b) == 0 else a == b

internal fun typeRank(value: Any?): Int = when (value) {
    null -> 0
    is Boolean -> 1
    is Number -> 2
    is Timestamp -> 3
    is String -> 4
    is DocumentReference -> 5
    is GeoPoint -> 6
    is List<*> -> 7
    else -> 8
}

internal fun compareFieldValues(a: Any?, b: Any?): Int {
    val rank = typeRank(a).compareTo(typeRank(b))
    if (rank != 0) return rank
    // Any two lists compare equal here, as do any two maps, where Firestore orders arrays element
    // by element; NaN also sorts after every other number here through Double.compareTo, while
    // Firestore puts it before them.
    return when (a) {
        is Boolean -> a.compareTo(b as Boolean)
        is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
        is Number -> a.toDouble().compareTo((b as Number).toDouble())
        is Timestamp -> a.compareTo(b as Timestamp)
        is String -> a.compareTo(b as String)
        is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
        is GeoPoint -> compareValuesBy(a, b as GeoPoint, { it.latitude }, { it.longitude })
        else -> 0
    }
}
