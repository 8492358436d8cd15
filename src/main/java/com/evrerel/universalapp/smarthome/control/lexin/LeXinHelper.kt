/*
 * Turns a sport report into a flat list of named Parameter entries, each stamped with the report
 * time in milliseconds and that time as a formatted string. The formatter is built once on first
 * use and picks its zone pattern by API level. Numeric fields are added only when not negative.
 */
package com.evrerel.universalapp.smarthome.control.lexin

import android.os.Build
import com.evrerel.universalapp.smarthome.model.Parameter
import com.calrovia.android.ble.core.application.model.SportReport
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlin.jvm.JvmStatic

object LeXinHelper {

    val formatter: DateFormat by lazy { getDateFormatter() }

    @JvmStatic
    fun getParameterList(report: SportReport?): List<Parameter> {
        // A null report yields an empty list instead of failing.
        if (report == null) return listOf()
        // The report time is in seconds, and converting to Long before multiplying avoids Int
        // overflow, e.g. 1700000000 becomes 1700000000000.
        val utc: Long = report.utc.toLong() * 1000
        val updateTime: String = formatter.format(utc)
        val result: MutableList<Parameter> = mutableListOf()
        report.sportMode?.let { sportMode ->
            result.add(Parameter("sportMode", sportMode.type.toString() + "", updateTime, utc))
        }
        result.add(Parameter("subMode", report.subMode.toString() + "", updateTime, utc))
        // Negative values are skipped, so 0 is kept but -1 is dropped.
        fun addToParams(name: String, value: Int) {
            if (value >= 0) result.add(Parameter(name, value.toString() + "", updateTime, utc))
        }

        // The states are stored as a JSON string rather than a number.
        report.states?.let { states ->
            result.add(Parameter("states", GsonUtil.toJson(states), updateTime, utc))
        }
        addToParams("suspendTimes", report.suspendTimes)
        addToParams("exerciseTime", report.sportTime)
        addToParams("calories", report.calories)
        addToParams("maxHr", report.maxHr)
        addToParams("avgHr", report.avgHr)
        addToParams("maxStepFreq", report.maxStepFreq)
        addToParams("avgStepFreq", report.avgStepFreq)
        addToParams("maxSpeed", report.maxSpeed)
        addToParams("avgSpeed", report.avgSpeed)
        addToParams("distance", report.distance)
        addToParams("laps", report.laps)
        return result
    }

    // The "XXX" zone pattern is only available from API 24 on
    private fun getDateFormatter(): DateFormat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    } else {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
    }

}
