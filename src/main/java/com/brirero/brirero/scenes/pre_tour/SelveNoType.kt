package com.brirero.brirero.scenes.pre_tour

/**
 * Which pre-tour flow SelveNoActivity runs: the checks before a tour, the browse instructions, or
 * the not-near-the-tour screen.
 */
enum class SelveNoType {
    TOUR,
    BROWSE,
    NOTNEAR
}
