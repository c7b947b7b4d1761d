package com.netease.android.core.util

import com.google.gson.TypeAdapter
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads any JSON value into lists, LinkedTreeMaps, strings, numbers, booleans or null. Writing is
 * a no-op.
 */
class MapTypeAdapter : TypeAdapter<Any?>() {
    override fun write(out: JsonWriter?, value: Any?) {
        // serialization is not supported, nothing is written
    }

    override fun read(reader: JsonReader): Any? {
        return when (reader.peek()) {
            JsonToken.BEGIN_ARRAY -> {
                ArrayList<Any?>().apply {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        add(read(reader))
                    }
                    reader.endArray()
                }
            }
            JsonToken.BEGIN_OBJECT -> {
                LinkedTreeMap<String, Any?>().apply {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        put(reader.nextName(), read(reader))
                    }
                    reader.endObject()
                }
            }
            JsonToken.STRING -> {
                reader.nextString()
            }
            JsonToken.NUMBER -> {
                // Every number is read as a double first, then narrowed below.
                val doubleNumber: Double = reader.nextDouble()

                // Numbers are tricky, double always represents the JSON numbers in JavaScript,
                // so 5.0 would be read as 5.0 and not 5 as expected. Let's handle this case here.
                // This would still fail to work for large longs (they would lose precision).
                if (doubleNumber > Long.MAX_VALUE)
                    // Converting to Long here would clamp to Long.MAX_VALUE, so the double is
                    // kept.
                    doubleNumber
                else {
                    // Whole values become Long, e.g. 5.0 gives 5L while 5.5 stays 5.5. Values
                    // below Long.MIN_VALUE clamp and fail the check, so they stay doubles.
                    val longNumber: Long = doubleNumber.toLong()
                    if (doubleNumber == longNumber.toDouble())
                        longNumber
                    else
                        doubleNumber
                }
            }
            JsonToken.BOOLEAN -> {
                reader.nextBoolean()
            }
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> {
                // END_ARRAY, END_OBJECT, NAME and END_DOCUMENT cannot begin a value.
                throw IllegalStateException()
            }
        }
    }

}
