/*
 * Turns text into instances of a requested type through a Jackson ObjectMapper; the companion
 * shares one XML instance.
 */
package com.calravel.commons.serialization

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import java.util.function.Supplier

/** Reads data classes from text in one format. */
class SerDes(private val mapper: ObjectMapper) {
    fun <T> deserialize(text: String, type: Class<T>): T = mapper.readValue(text, type)

    companion object {
        // Built on first get() and reused; the Kotlin module lets Jackson fill data class
        // constructors.
        private val xml by lazy { SerDes(XmlMapper().registerKotlinModule()) }

        val XML = Supplier { xml }
    }
}
