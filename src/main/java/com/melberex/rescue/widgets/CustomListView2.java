/*
 * A paged list screen: a ListView inside a SwipeRefreshLayout, with an error image and a no-data
 * text beside it, all inflated from one layout. Pull-to-refresh is passed to
 * OnCommonListener.onRefresh. Scrolling until the footer is visible and then stopping calls
 * startLoadMore, which marks a load as running, switches the footer to LOADING and reaches
 * OnCommonListener.onLoadMore through the internal IXListViewListener. Callers set the adapter
 * first, which attaches the footer. After each response they call setTargetCount with the total
 * and then stopLoadMore and stopRefresh; stopLoadMore clears the running flag and compares the
 * loaded rows with the total to choose the footer state.
 */
package com.melberex.rescue.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melberex.rescue.R;
import com.selmeza.library.ui.adapter.SmartAdapter;

public class CustomListView2 extends LinearLayout implements AbsListView.OnScrollListener {

    public static final int FIRST_REQUEST = 0;
    public static final int REFRESH = 1;
    public static final int LOAD = 2;

    /**
     * Set in initWithContext to a listener that forwards to onCommonListener; a later
     * setXListViewListener call replaces it, after which onCommonListener.onLoadMore is no longer
     * reached.
     */
    private IXListViewListener mListViewListener;

    SwipeRefreshLayout mSwipeRefreshLayout;

    ScrollListener scrollListener;
    private CustomListViewFooter mFooterView;

    private boolean mEnablePullLoad;
    /**
     * Stays -1 until setTargetCount is called. Since -1 is at most any row count, a stopLoadMore
     * before that puts the footer into NOMORE.
     */
    private int mTargetCount = -1;

    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    ListView mListview;
    ListAdapter adapter;
    ImageView mIvLoadErr;
    TextView mTvNoData;

    OnCommonListener onCommonListener;
    OnItemClickListener onItemClickListener;

    public CustomListView2(Context context) {
        super(context);
        initWithContext(context);
    }

    public CustomListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public CustomListView2(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context);
    }

    private void initWithContext(final Context context) {
        mPullLoading = false;
        mEnablePullLoad = true;
        mFooterView = new CustomListViewFooter(context);
        // mEnablePullLoad was set true just above, so this always runs, giving the footer NORMAL
        // state and full height before setAdapter attaches it.
        if (mEnablePullLoad) {
            setPullLoadEnable(mEnablePullLoad);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.cust_listview_layout, null);
        mListview = (ListView) view.findViewById(R.id.listView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mIvLoadErr = (ImageView) view.findViewById(R.id.iv_load_err);
        mTvNoData = (TextView) view.findViewById(R.id.tv_no_data);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onCommonListener != null) {
                    onCommonListener.onRefresh();
                }
            }
        });

        setXListViewListener(new IXListViewListener() {
            @Override
            public void onLoadMore() {
                if (onCommonListener != null) {
                    onCommonListener.onLoadMore();
                }
            }
        });

        // Acts only when a listener exists; it hides the error and shows the list again before
        // asking the listener to retry.
        mIvLoadErr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommonListener != null) {
                    mIvLoadErr.setVisibility(GONE);
                    mSwipeRefreshLayout.setVisibility(VISIBLE);
                    onCommonListener.onErrButtonClick();
                }
            }
        });

        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when the list settles with its last row visible. getCount
                // includes the footer, so the footer itself must be on screen. The NOMORE
                // state and a load already in progress block it.
                if (mEnablePullLoad && !mPullLoading && (lastItem == mListview.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
                    if (mFooterView.getState() != CustomListViewFooter.STATE_NOMORE) {
                        startLoadMore();
                    }
                }
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last visible row. For example, first 5 and 6 visible gives 10,
                // which matches getCount() - 1 when the list holds 10 rows plus the footer.
                lastItem = firstVisibleItem + visibleItemCount - 1;
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });

        // Returning false leaves the long click unconsumed.
        mListview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        addView(view);
    }

    public SwipeRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * The flag keeps repeated setAdapter calls from adding a second footer.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            mListview.addFooterView(mFooterView);
        }
        mListview.setAdapter(adapter);
    }

    /**
     * Hides both the list and the no-data text; clicking the error image undoes this.
     */
    public void firstRequestError() {
        mSwipeRefreshLayout.setVisibility(GONE);
        mTvNoData.setVisibility(GONE);
        mIvLoadErr.setVisibility(VISIBLE);
    }

    /**
     * A count of zero or less casts the adapter to SmartAdapter to clear it, so the adapter must
     * be one in that case. That path also leaves the SwipeRefreshLayout's visibility unchanged.
     * The footer is shown only when pull loading is enabled and the count is positive.
     */
    public void setTargetCount(int targetCount) {
        if (targetCount <= 0) {
            ((SmartAdapter) adapter).clear();
            hideFooterView();
            mIvLoadErr.setVisibility(GONE);
            mTvNoData.setVisibility(VISIBLE);
        } else {
            mTvNoData.setVisibility(GONE);
            mSwipeRefreshLayout.setVisibility(VISIBLE);
        }
        mTargetCount = targetCount;
        if (mEnablePullLoad && targetCount > 0) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    /**
     * Enabling also resets the running-load flag and puts the footer back to NORMAL, which allows
     * scrolling to start a load again.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
        } else {
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(CustomListViewFooter.STATE_NORMAL);
        }
    }

    public void hideFooterView() {
        // When pull loading is disabled, setPullLoadEnable has already hidden the footer.
        if (mEnablePullLoad) {
            mFooterView.hide();
        }
    }

    /**
     * The footer rows are subtracted so that only data rows count. Example: with a target of 25
     * and 20 data rows the footer goes back to NORMAL, and once 25 rows are loaded it goes to
     * NOMORE, which the scroll check treats as the end. A target of 0 gives NODATA and a hidden
     * footer.
     */
    public void stopLoadMore() {
        mPullLoading = false;
        int currentCount = mListview.getCount() - mListview.getFooterViewsCount();
        if (mTargetCount == 0) {
            mFooterView.setState(CustomListViewFooter.STATE_NODATA);
            hideFooterView();
        } else if (mTargetCount <= currentCount) {
            mFooterView.setState(CustomListViewFooter.STATE_NOMORE);
        } else {
            mFooterView.setState(CustomListViewFooter.STATE_NORMAL);
        }
    }

    public void stopRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void startLoadMore() {
        // Set before the callback so that further idle scroll events at the bottom do not start a
        // second load until stopLoadMore clears it.
        mPullLoading = true;
        mFooterView.setState(CustomListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int lastItem = -1;

    /**
     * Unlike the listener installed on mListview in initWithContext, this check does not consult
     * mPullLoading.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mEnablePullLoad && (lastItem == mListview.getCount() - 1) && scrollState == SCROLL_STATE_IDLE) {
            if (mFooterView.getState() != CustomListViewFooter.STATE_NOMORE) {
                startLoadMore();
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount - 1;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setScrollListener(ScrollListener s) {
        scrollListener = s;
    }

    public void setOnCommonListener(OnCommonListener onCommonListener) {
        this.onCommonListener = onCommonListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface IXListViewListener {
        void onLoadMore();
    }

    public interface ScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount);
    }

    /**
     * The single callback a screen needs: onLoadMore for the next page, onRefresh for
     * pull-to-refresh, and onErrButtonClick for a retry after firstRequestError.
     */
    public interface OnCommonListener {
        void onLoadMore();

        void onRefresh();

        void onErrButtonClick();
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
