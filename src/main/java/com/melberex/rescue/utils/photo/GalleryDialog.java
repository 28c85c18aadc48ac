/*
 * Builds a new full-screen dialog on each startUrl call and fills a ViewPager with one ImageView
 * per url, loaded by Glide, while a "n/total" label follows the current page. mDialog is shared by
 * startUrl, the image tap handler and getGuideDialog, so getGuideDialog returns null before the
 * first startUrl and the latest dialog after it. The button handlers read mListener only when
 * tapped, so the listener may be set before or after startUrl.
 */
package com.melberex.rescue.utils.photo;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melberex.rescue.R;

import java.util.List;

/**
 * Full-screen image viewer. Pages through http, file:// and file:///android_asset/ urls; tapping
 * an image closes it. In mode 1 it also offers "相册" and "拍照", reported to the listener, which
 * dismisses getGuideDialog() itself.
 */
public class GalleryDialog {

    private Context mContext;
    /**
     * Replaced on every startUrl call and null until the first one.
     */
    private Dialog mDialog;
    /**
     * Null means button taps do nothing and the dialog stays open.
     */
    private OnImageSelectListener mListener;

    public interface OnImageSelectListener {
        void onGalleryBtnClick();

        void onCameraBtnClick();
    }

    public GalleryDialog(Context context) {
        mContext = context;
    }

    public void setOnImageSelectListener(OnImageSelectListener listener) {
        mListener = listener;
    }

    public Dialog getGuideDialog() {
        return mDialog;
    }

    /**
     * Uses mode 1, so the gallery and camera buttons are shown.
     */
    public void startUrl(List<String> urls, int position) {
        startUrl(urls, position, 1);
    }

    /**
     * Mode 0 only shows the images; mode 1 adds the gallery and camera buttons.
     */
    public void startUrl(final List<String> urls, int position, int mode) {
        // A full-screen black theme without a title bar, so the pager covers the whole screen.
        mDialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Inflated without a parent; the dialog's setContentView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gallery, null);
        final TextView tvIndex = (TextView) view.findViewById(R.id.tv_gallery_index);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_gallery);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // urls is held by reference, not copied, and the count is read from it on each
                // call.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, because instantiateItem returns
                // it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is made for each page; destroyItem removes the pages the pager lets
                // go.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on an image closes the whole dialog.
                        mDialog.dismiss();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(mContext).load(urls.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of 5 pages shows "3/5".
                tvIndex.setText((position + 1) + "/" + urls.size());
            }
        });
        viewPager.setCurrentItem(position);
        // Set here from getCurrentItem, which ViewPager clamps to the page range, so position 9
        // with 3 urls shows "3/3".
        tvIndex.setText((viewPager.getCurrentItem() + 1) + "/" + urls.size());
        // Any mode other than 1 takes the else branch and hides the buttons.
        if (mode == 1) {
            view.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onGalleryBtnClick();
                }
            });
            view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onCameraBtnClick();
                }
            });
        } else {
            // Hides the whole button row, including both buttons.
            view.findViewById(R.id.ll_gallery_buttons).setVisibility(View.GONE);
        }
        mDialog.setContentView(view);
        // Shown only after the adapter, label and buttons are all set up.
        mDialog.show();
    }
}
