/*
 * Parses a station group XML response through the shared XML SerDes and keeps only its stations.
 */
package com.calravel.rbm.api

import com.calravel.commons.serialization.SerDes
import com.calravel.rbm.data.Station

object StationGroupResponseConverter {
    private data class StationGroup(val stations: List<Station>)

    /** The stations of a station group response. */
    fun deserializeXml(xml: String): List<Station> =
        SerDes.XML.get().deserialize(xml, StationGroup::class.java).stations
}
