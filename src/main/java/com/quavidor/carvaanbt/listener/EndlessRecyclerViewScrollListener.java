package com.quavidor.carvaanbt.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.orhanobut.logger.Logger;

/**
 * super helper class for apply pagination for recycler view
 * usage:
 * 1.extends EndlessRecyclerViewScrollListener
 * 2. when item is scrolled to the end, onLoadMore(page, totalItemsCount) will call,
 *    can apply load more method( request a new api /data)
 * 3. finish apply new data for recycler view
 * 4. notifyDataSetChanged for recycler view
 *
 * if you don't implement getFooterViewType or return the type is defaultNoFooterViewType,
 *  total item count always >= the last position of data source
 *
 * if you implement footer view , after the last one of data source, will add a footer view type
 *
 * isFooterView and getFooterViewType , just get one view type.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;
    /**
     * -1 marks "no footer", so a real footer view type must not be -1.
     */
    private int defaultNoFooterViewType = -1;
    private int footerViewType = defaultNoFooterViewType;
    RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        // init() runs from the constructor and calls overridable methods, so their overrides run
        // before the subclass's own fields are initialised.
        init();
        mLayoutManager = layoutManager;
    }

    private void init(){
        footerViewType =getFooterViewType(defaultNoFooterViewType);
        startingPageIndex = getStartingPageIndex();
        currentPage = startingPageIndex;
        int threshold = getVisibleThreshold();
        // An override can only raise the threshold; values below 5 are ignored.
        if (threshold>visibleThreshold){
            visibleThreshold = threshold;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Only forward vertical scrolls are checked.
        if (dy > 0) {
            RecyclerView.Adapter adapter = view.getAdapter();
            int totalItemCount = adapter.getItemCount();
            int lastVisibleItemPosition = getLastVisibleItemPosition();
            // With threshold 5 and 20 items, last visible position 16 gives 21 > 20, so a load is
            // considered.
            if (lastVisibleItemPosition + visibleThreshold > totalItemCount) {
                if(isUseFooterView() ) {
                    // While a footer is the last item, a load is in progress and nothing is
                    // requested.
                    if (!isFooterView(adapter)) {
                        // Fewer items than before means the list was reset, so paging restarts at
                        // the starting page.
                        if (totalItemCount<previousTotalItemCount) {
                            currentPage = startingPageIndex;
                        }else if(totalItemCount==previousTotalItemCount){
                            // Same count means the last load added nothing; stepping back lets the
                            // increment below request that page again.
                            if (currentPage!=startingPageIndex){
                                --currentPage;
                            }else {
                                currentPage = startingPageIndex;
                            }
                        }
                        loading =false;
                    }
                }else {
                    // Without a footer, a load happens only after the item count grew, so an empty
                    // page stops further requests.
                    if (totalItemCount > previousTotalItemCount) {
                        loading =false;
                    }
                }
                if (!loading) {
                    previousTotalItemCount = totalItemCount;
                    // The page is incremented before onLoadMore, so the first request gets
                    // startingPageIndex + 1.
                    currentPage++;
                    onLoadMore(currentPage, totalItemCount);
                    loading = true;
                    Logger.d("request pageindex:"+currentPage+",totalItemsCount:"+totalItemCount);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public boolean isUseFooterView() {
        return footerViewType!=defaultNoFooterViewType;
    }

    /**
     * Only the last adapter position is checked; an empty adapter is never a footer.
     */
    public boolean isFooterView(RecyclerView.Adapter adapter){
        int totalItemCount = adapter.getItemCount();
        if (totalItemCount>0){
            int viewType = adapter.getItemViewType(totalItemCount-1);
            return viewType==footerViewType;
        }
        return false;
    }

    private int getLastVisibleItemPosition() {
        int lastVisibleItemPosition = 0;
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            // get maximum element within the list
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            // Returns -1 when nothing is visible; unknown layout managers yield 0.
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }
        return lastVisibleItemPosition;
    }

    /**
     * Largest position across all spans; an empty array gives 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    public int getVisibleThreshold() {
        return visibleThreshold;
    }

    public int getStartingPageIndex() {
        return startingPageIndex;
    }


    /**
     * page starts at startingPageIndex + 1 and increases by one per request.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * default type is defaultNoFooterViewType
     * if you want use a footer view,please return not defaultNoFooterViewType
     */
    public abstract int getFooterViewType(int defaultNoFooterViewType);
}
