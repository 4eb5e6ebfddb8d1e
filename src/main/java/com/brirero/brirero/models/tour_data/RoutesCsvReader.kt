package com.brirero.brirero.models.tour_data

import com.draritec.steamclog.SteamcLog
import java.io.File

class RoutesCsvReader(private val file: File) {
    suspend fun readRoutes(): List<RouteLine> {
        // A comma separated values file in the format:
        //
        //  always begin with a single line #Version: 1
        //  the second line is skipped
        //  ‘Coordinates’ is a quoted list of attribute values where each value is separated by a single whitespace
        //  ‘Value’ is an attribute value that is not enclosed in quotes
        //  Lines containing less than 4 attribute values will be ignored
        //
        //  ```csv
        //  #Version: 1
        //  #This is a comment
        //  "Quoted Coordinates",#fe7777,10,0.4
        //  "Quoted Coordinates",Value,10,0.4
        //  ```

        val input = file.readLines()
        // An empty file throws NoSuchElementException here, before the version check.
        val version = input.first()

        if (version != "#Version: 1") {
            SteamcLog.error("readLines", RouteLine.BadMetadataException("Unknown routes.csv format"))
            return emptyList()
        }

        // The version line and skipped second line leave no rows below three lines.
        if (input.count() < 3) {
            SteamcLog.error("readLines", RouteLine.BadMetadataException("routes.csv does not contain any data"))
            return emptyList()
        }

        val content = input.drop(2)

        val parsedRoutes = mutableListOf<RouteLine>()

        for (line in content) {
            val values = mutableListOf<String>()
            var isQuotedValue = false
            val stringBuilder = StringBuilder()
            for (char in line) {
                // Quote marks only toggle quoting and are dropped, so commas inside quoted
                // coordinates are kept.
                when (char) {
                    '"' -> isQuotedValue = !isQuotedValue
                    ',' -> {
                        if (isQuotedValue) {
                            stringBuilder.append(char)
                        } else {
                            values.add(stringBuilder.toString())
                            stringBuilder.clear()
                        }
                    }
                    else -> stringBuilder.append(char)
                }
            }

            // A trailing empty field is not added, so "a,b,c," gives three values.
            if (!stringBuilder.isEmpty()) {
                values.add(stringBuilder.toString())
            }

            // Send a warning here?
            if (values.count() < 4) {
                continue
            }

            // Each space-separated token must be exactly one "x,y" pair; other tokens are skipped.
            val coordinateList = values[0].split(" ").mapNotNull {
                val coordinateParts = it.split(",")
                // send warning here if we fail to parse a pair?
                if (coordinateParts.size != 2) {
                    null
                } else {
                    try {
                        listOf(coordinateParts[0].toDouble(), coordinateParts[1].toDouble())
                    } catch (e: Exception) {
                        SteamcLog.error("Failed to parse lat/long", throwable = e)
                        null
                    }
                }
            }

            val color = values[1]
            // Third column is read as weight, fourth as opacity; non-numeric text throws
            // NumberFormatException out of readRoutes.
            val opacity = values[3].toFloat()
            // Halved, so 10 in the file becomes 5.
            val weight = values[2].toFloat() / 2
            // Rows whose coordinate tokens all failed to parse are dropped.
            if (coordinateList.isNotEmpty()) {
                val routeLine = RouteLine(coordinateList, color, weight, opacity)
                parsedRoutes.add(routeLine)
            }
        }
        return parsedRoutes
    }
}
