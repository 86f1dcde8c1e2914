/*
 * Holds a station's id and name, as parsed from responses.
 */
package com.calravel.rbm.data

data class Station(val id: String, val name: String)
