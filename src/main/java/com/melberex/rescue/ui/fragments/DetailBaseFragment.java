/*
 * Supplies the detail-screen fragments with shared numeric status flags, a photo-example dialog
 * that each image type shows at most once, and a check that an image list adapter holds a real
 * first item. showImageExample keeps a boolean preference for each image type. The first time a
 * type is seen, it marks the type as shown and opens a GalleryDialog with the example URL. That
 * dialog's gallery and camera buttons check permissions and then start picking or taking a photo
 * through the host BaseActivity. Both methods cast the host activity to BaseActivity.
 */
package com.melberex.rescue.ui.fragments;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.utils.photo.GalleryDialog;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情实现用的基类Fragment
 */


public class DetailBaseFragment extends BaseFragment {

    /*--各种状态flag--*/
    public final static int QRS = 3;//确认收，派单、补充单填写完毕后执行
    /**
     * This is a count limit, not a status flag, even though its value 5 equals GZZ.
     */
    protected final static int IMG_NUM = 5;//图片最大上传数量
    public final static int XC = 2;//到达现场
    public final static int XSZ = 4;//提交现场照片
    public final static int GZZ = 5;//提交故障照片
    /**
     * The flags from 101 upward and 201 sit apart from the single-digit flags 2 to 5, so no two
     * status flags share a value.
     */
    public static final int BCSC = 101;//补充说车填写完成
    public static final int BCXC = 102;//补充现场填写完成
    public static final int DD = 103;//等待下戴照片录入
    public static final int LTXX = 104;//等待录入补胎信息
    public static final int LTGH = 105;//等待录入补胎更换照片
    public static final int KJ = 106;//等待是否拖车确认
    public static final int KJWC = 107;//等待拖车完成
    public static final int MTZ = 108;//等待免填报
    public static final int JYZ = 109;//等待做剪
    public final static int XCLK = 201;//到达现场里程

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Left empty here, so a detail fragment loads nothing lazily unless it overrides this.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * 展现照片录入说明
     */
    boolean showImageExample(int imageType, String url) {
        // With a negative imageType or an empty url this returns true, so the caller acts as if
        // the example was already shown and no dialog opens.
        if (imageType < 0 || TextUtils.isEmpty(url)) {
            return true;
        }
        // The key is the imageType as a decimal string; for example, type 3 is stored under "3".
        // Each type shows its example at most once until that preference is cleared.
        boolean isShown = SharedPreferencesHelper.getDefaultInstance(getActivity()).getBoolean("" + imageType, false);
        if (!isShown && !TextUtils.isEmpty(url)) {
            // The flag is written before the dialog is built, so the type counts as shown even
            // before the user has looked at or closed the dialog.
            SharedPreferencesHelper.getDefaultInstance(getActivity()).putBoolean("" + imageType, true);


            // The dialog shows the example image in its guide view, and its gallery and camera
            // buttons close that guide before starting a pick.
            final GalleryDialog galleryDialog = new GalleryDialog(getActivity());
            galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                @Override
                public void onGalleryBtnClick() {
                    galleryDialog.getGuideDialog().dismiss();
                    // When checkPermission returns true, the pick starts here at once. Otherwise
                    // granted() starts it if the user allows, and denied() shows a toast.
                    if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                        @Override
                        public void granted() {
                            ((BaseActivity) getActivity()).startImagePick();

                        }

                        @Override
                        public void denied() {
                            ((BaseActivity) getActivity()).toast("请打开SD卡读写权限");
                        }
                    }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        ((BaseActivity) getActivity()).startImagePick();
                    }
                }

                @Override
                public void onCameraBtnClick() {
                    galleryDialog.getGuideDialog().dismiss();
                    // Taking a photo needs both storage and camera permissions, while picking from
                    // the gallery needs only storage.
                    if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                        @Override
                        public void granted() {
                            ((BaseActivity) getActivity()).startTakePhoto();

                        }

                        @Override
                        public void denied() {
                            ((BaseActivity) getActivity()).toast("请打开SD卡读写和拍照权限");
                        }
                    }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                        ((BaseActivity) getActivity()).startTakePhoto();
                    }
                }
            });
            // The single example URL is passed as a one-item list and shown from index 0.
            List<String> datas = new ArrayList<>();
            datas.add(url);
            galleryDialog.startUrl(datas, 0);


        }
        // This returns the value read before the flag was set, so the first call for a type
        // returns false and every later call returns true.
        return isShown;
    }

    //且必须完整，否则alert出错误提醒
    public boolean alert(String mess, BaseAdapter adapter) {
        // Returns true only for a SmartAdapter or DetailPhotoFragment.ImageAdapter that has at
        // least one item and whose first item is not the text "null". For those two types it shows
        // mess as a toast and returns false otherwise.
        if (adapter instanceof SmartAdapter) {
            // Only the first item is tested, so a list that starts with "null" counts as empty
            // even if more items follow.
            if (((SmartAdapter) adapter).getCount() > 0 && !((SmartAdapter) adapter).getItem(0).equals("null")) {

                return true;
            } else {
                ((BaseActivity) getActivity()).toast(mess);
            }
        } else if (adapter instanceof DetailPhotoFragment.ImageAdapter) {
            // Applies the same count and "null" test to the photo fragment's adapter.
            if (((DetailPhotoFragment.ImageAdapter) adapter).getCount() > 0 && !((DetailPhotoFragment.ImageAdapter) adapter).getItem(0).equals("null")) {

                return true;
            } else {
                ((BaseActivity) getActivity()).toast(mess);
            }
        }
        // Any other adapter type falls through to here and returns false without a toast.
        return false;
    }

}
