package com.brirero.brirero.scenes.home

// A tab fragment that HomeActivity can ask to navigate within its tab.
interface NavigationListener {
    fun navigate(to: NavigateTo)
}

enum class NavigateTo {
    LATEST_TOUR_DOWNLOAD_PENDING
}
