package com.fennovan.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The chat's page loader. The chat never adds it to a list, so it only declares onLoadMore.
 */
abstract class EndlessRecyclerViewScrollListener(layoutManager: LinearLayoutManager?) :
    RecyclerView.OnScrollListener() {

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
