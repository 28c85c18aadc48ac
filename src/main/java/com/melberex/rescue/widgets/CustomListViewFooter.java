/*
 * A list footer built in code: a RelativeLayout with a centred hint text and a small progress
 * spinner placed to its left. setState records the state and sets the text for it, showing the
 * spinner only while loading. hide and show collapse and restore the footer by setting the
 * content's height to 0 or WRAP_CONTENT instead of changing its visibility, so the footer row
 * stays attached to the list. The state reads -1 until setState is first called.
 */
package com.melberex.rescue.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_NOMORE = 3;
    public final static int STATE_NODATA = 4;

    private Context mContext;

    private RelativeLayout mContentView;
    private View mProgressBar;
    private TextView mHintView;

    private int mState = -1;

    public CustomListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public CustomListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setState(int state) {
        mState = state;
        // Both children are made invisible first, and each branch shows only what it needs; an
        // unknown state is still stored but leaves both hidden.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            mHintView.setText("正在加载");
            mHintView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (state == STATE_NORMAL) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("查看更多");
        } else if (state == STATE_NOMORE) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("已获取全部数据");
        } else if (state == STATE_NODATA) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("没有查询到数据");
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * Changes only visibility; the stored state and the hint text are kept.
     */
    public void normal() {
        mHintView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    public void hide() {
        // The cast works because addView in initView converted the content's plain ViewGroup
        // params into LinearLayout params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }


    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        mContext = context;
        mContentView = new RelativeLayout(mContext);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Padding is in raw pixels, not dp.
        mContentView.setPadding(30, 30, 30, 30);

        mHintView = new TextView(mContext);
        mHintView.setText("查看更多");
        // This id is the anchor for the spinner's LEFT_OF rule below; the two values must match.
        mHintView.setId(1);
        RelativeLayout.LayoutParams hintViewlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintViewlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mContentView.addView(mHintView, hintViewlp);

        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 1);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mContentView.addView(mProgressBar, layoutParams);
        addView(mContentView);
    }

}
