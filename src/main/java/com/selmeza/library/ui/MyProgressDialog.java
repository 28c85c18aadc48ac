/*
 * A title-less dialog showing dialog_my_progress over a transparent window, so only the layout's
 * own content shows.
 */
package com.selmeza.library.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.selmeza.library.R;

/**
 * <p>加载中对话框</p>
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
        // Must come before setContentView, after which window features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }
}
