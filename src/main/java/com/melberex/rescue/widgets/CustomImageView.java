/*
 * A single attachment tile: an image with a delete button, an upload-progress text and an
 * upload-failure label over it, inflated from a layout and added as this view's only child. The
 * upload-state methods only toggle those overlays: setProgress shows the progress and hides the
 * other two, uploadFailed shows the fail label and the delete button, and uploadSucceed and reset
 * hide all three. Success is not stored anywhere; isSuccess reads it back from the fail label's
 * visibility. Clicks on the three children arrive at onClick, which passes them to one external
 * callback along with this tile.
 */
package com.melberex.rescue.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melberex.rescue.R;

public class CustomImageView extends LinearLayout implements View.OnClickListener {

    public ImageView getImageView() {
        return mIvContent;
    }

    ImageView mIvContent, mIvDel;
    TextView mTvProgress, mTvUploadFail;
    OnClickListener onClickListener;

    public CustomImageView(Context context) {
        super(context);
        initWithContext(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public CustomImageView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Inflating with a null root drops the layout's own root layout_ attributes; the view is
        // then attached by addView at the end with default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.cust_image_view, null);
        mIvContent = (ImageView) view.findViewById(R.id.iv_attachment);
        mIvDel = (ImageView) view.findViewById(R.id.iv_delete);
        mTvProgress = (TextView) view.findViewById(R.id.tv_progress);
        mTvUploadFail = (TextView) view.findViewById(R.id.tv_fail);

        mIvContent.setOnClickListener(this);
        mTvUploadFail.setOnClickListener(this);
        mIvDel.setOnClickListener(this);

        addView(view);
    }

    public void setImageResource(int resId) {
        mIvContent.setImageResource(resId);
    }

    public void showDel() {
        mIvDel.setVisibility(View.VISIBLE);
    }

    public void hideDel() {
        mIvDel.setVisibility(View.GONE);
    }

    private void showProgress() {
        mTvProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mTvProgress.setVisibility(View.GONE);
    }

    private void showFailLabel() {
        mTvUploadFail.setVisibility(View.VISIBLE);
    }

    private void hideFailLabel() {
        mTvUploadFail.setVisibility(View.GONE);
    }

    /**
     * True whenever the fail label is gone, which is also the case after reset, after
     * uploadSucceed and while setProgress is showing progress.
     */
    public boolean isSuccess() {
        return mTvUploadFail.getVisibility() == View.GONE;
    }

    public void reset() {
        hideDel();
        hideProgress();
        hideFailLabel();
    }

    public void setProgress(String progress) {
        showProgress();
        mTvProgress.setText(progress);
        hideDel();
        hideFailLabel();
    }

    public void uploadFailed() {
        hideProgress();
        showFailLabel();
        showDel();
    }

    public void uploadSucceed() {
        hideProgress();
        hideFailLabel();
        hideDel();
    }

    /**
     * The parameter is the nested interface, so this overloads View.setOnClickListener instead of
     * overriding it; it only stores the callback that onClick forwards to.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        onClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, all three clicks are ignored.
        switch (v.getId()) {
            case R.id.iv_attachment:
                if (onClickListener != null) {
                    onClickListener.onClickImage((ImageView) v, this);
                }
                break;
            case R.id.iv_delete:
                if (onClickListener != null) {
                    // Only the delete callback is wrapped, so an exception thrown by doDel is
                    // printed instead of reaching the click dispatch; the other two callbacks can
                    // still throw.
                    try {
                        onClickListener.doDel((ImageView) v, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_fail:
                if (onClickListener != null) {
                    onClickListener.doReupload((TextView) v, this);
                }
                break;
        }
    }

    /**
     * In every callback, root is the CustomImageView that received the click.
     */
    public interface OnClickListener {
        void doDel(ImageView img, View root);

        void doReupload(TextView tv, View root);

        void onClickImage(ImageView img, View root);
    }
}
