package app.selveno.ui

import com.google.accompanist.pager.PagerState

// Scrolls to the next page, or calls onLastPage when there is none
private suspend fun pagerAdvance(
    currentPage: Int,
    pages: List<*>,
    onLastPage: () -> Unit,
    pagerState: PagerState
) {
    // With 3 pages, page 2 gives nextPage 3, so onLastPage runs instead of a scroll.
    val nextPage = currentPage + 1
    if (nextPage >= pages.size) {
        onLastPage()
    } else {
        pagerState.animateScrollToPage(nextPage)
    }
}
