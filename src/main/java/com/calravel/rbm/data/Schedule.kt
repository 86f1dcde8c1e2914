/*
 * Holds one schedule entry's start text and title.
 */
package com.calravel.rbm.data

data class Schedule(val start: String, val title: String)
