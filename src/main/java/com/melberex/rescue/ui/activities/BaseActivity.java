/*
 * Shared activity base that adds photo capture and gallery picking, permission checks, a custom
 * toast and a bottom sheet of buttons. handleSelectPicture checks permissions, then starts either
 * the camera (request code 1) or the image picker (request code 0). onActivityResult turns the
 * result into a file path and hands it to the registered OnNewPicListener. The isCameraOpen flag
 * blocks a second launch until a result arrives. The camera output file and camera type are saved
 * in the instance state, so a recreated activity can still find the photo.
 */
package com.melberex.rescue.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melberex.rescue.R;
import com.melberex.rescue.camera.CameraActivity;
import com.melberex.rescue.global.Constants;
import com.melberex.rescue.impl.OnNewPicListener;
import com.melberex.rescue.utils.DialogHelper;
import com.melberex.rescue.utils.PermissionCheckBelow23;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.permission.PermissionsChecker;
import com.selmeza.library.utils.BitmapUtils;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.OpenSysActivity;
import com.selmeza.library.utils.SystemUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class BaseActivity extends com.selmeza.library.ui.base.BaseActivity {

    protected Context mContext;
    public static Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Restores what onSaveInstanceState stored, so a photo taken while the activity was
        // recreated is still read from the right file. The camera type defaults to the system
        // camera.
        if(savedInstanceState != null){
            String outPath = savedInstanceState.getString("tempOutFile");
            if(outPath != null){
                tempOutFile = new File(outPath);
            }
            isSystemCamera = savedInstanceState.getBoolean("isSystemCamera", true);
        }
        Logger.d(this, "-->BaseActivity onCreate");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        if(tempOutFile != null){
            outState.putString("tempOutFile", tempOutFile.getAbsolutePath());
        }
        outState.putBoolean("isSystemCamera", isSystemCamera);
    }

    /**
     * Defaults to the camera; any op other than 0 opens the gallery instead.
     */
    public void handleSelectPicture(){
        handleSelectPicture(0);
    }

    /**
     * 选择图片
     */
    public void handleSelectPicture(final int op){
        // Leftover paths are cleared only when no capture or pick is pending, so an outstanding
        // result still finds its file.
        if(!isCameraOpen){
            tempFileDir = null;
            tempOutFile = null;
            imageUri = null;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6 camera and storage access are probed directly. The names of the
            // missing ones are joined with 、 into str for the dialog text.
            String str = "";

            if(!PermissionCheckBelow23.cameraIsCanUse()){
                if(!TextUtils.isEmpty(str)){
                    str += "、";
                }
                str += "相机";
            }

            if(!PermissionCheckBelow23.SDcardIsCanUse(mContext)){
                if(!TextUtils.isEmpty(str)){
                    str += "、";
                }
                str += "SD卡读写";
            }


            if(TextUtils.isEmpty(str)){
                //权限全部通过
                if(op==0){
                    startTakePhoto();
                }else{
                    startImagePick();
                }

            }else{
                //相机已经开启时不再弹出提示
                if(isCameraOpen){
                    return;
                }

                // The positive button opens this app's system settings page.
                DialogHelper.CustomConfirm(mContext, "帮助", "设置", "关闭",
                        "当前应用缺少" + str + "权限\n\n请点击\"设置\"-\"权限或权限管理\"-打开所需权限。", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OpenSysActivity.startAppSettings(mContext);
                            }
                        }).show();
            }
        }else {
            // On Android 6 and later, checkPermission returns true when nothing is missing, and
            // the action runs at once. Otherwise it starts the permission screen, and the
            // PermissionResult given here is registered to receive granted or denied.
            if(checkPermission(new PermissionResult() {
                @Override
                public void granted() {
                    if(op==0){
                        startTakePhoto();
                    }else{
                        startImagePick();
                    }
                }

                @Override
                public void denied() {
                    toast("请打开SD卡读写和拍照权限");
                }
            }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})){

                if(op==0){
                    startTakePhoto();
                }else{
                    startImagePick();
                }
            }
        }
    }

    //临时图片存储路径
    private File tempFileDir;
    private File tempOutFile;
    private Uri imageUri;
    /**
     * True when the photo is read from tempOutFile after the system camera. False when the in-app
     * CameraActivity returns its path in the result intent.
     */
    private boolean isSystemCamera = true;
    //相机或相册已开启时屏蔽再次启动相机
    private boolean isCameraOpen = false;

    /**
     * 开启图片选择
     */
    public void startImagePick(){
        // 存放于sdcard临时文件夹
        tempFileDir = new File(Environment.getExternalStorageDirectory(), Constants.IMAGE_PATH);

        if(!tempFileDir.exists()){
            tempFileDir.mkdirs();
        }

        Intent intent;
        // Before KitKat a GET_CONTENT chooser is used; later versions pick from the media store's
        // image collection and grant read access. Both use request code 0, which onActivityResult
        // treats as a gallery result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");//相片类型
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        }
    }

    /**
     * 启动相机
     */
    public void startTakePhoto(){

        // Returns at once if a capture or pick is already pending. Every early exit below resets
        // the flag, so a later call can try again.
        if(isCameraOpen){
            return;
        }

        isCameraOpen = true;
        // If usable memory reads under 100, a collection is requested and the figure is read
        // again. Launching is refused only when it is still under 100.
        long memory = SystemUtils.getDeviceUsableMemory(this);
        if(memory < 100){
            SystemUtils.gc(this);
        }

        memory = SystemUtils.getDeviceUsableMemory(this);
        if(memory < 100){
            isCameraOpen = false;
            toast("内存不足，无法拍照。");
            return;
        }


        String model = android.os.Build.MODEL;
        // These two device models use the in-app CameraActivity instead of the system camera.
        if(model.equals("HM 1SC")||model.equals("UOOGOU")){
            isSystemCamera = false;
            Logger.d(this, "自定义相机");

            Intent intent = new Intent(mContext,CameraActivity.class);
            startActivityForResult(intent,1);
        }else{

            isSystemCamera = true;
            Logger.d(this, "系统相机");

            // 检测SD卡.
            if(!checkSDCard()){
                isCameraOpen = false;
                toast("未检测到SD卡");
                return;
            }

            // 存放于SD卡临时文件夹
            tempFileDir = new File(Constants.IMAGE_PATH);

            if(!tempFileDir.exists()){
                tempFileDir.mkdirs();
            }

            String tempFileName = "rescue_" + DateUtils.DateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
            tempOutFile = new File(tempFileDir, tempFileName);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //指定文件存储路径
            if(Build.VERSION.SDK_INT<24){
                imageUri = Uri.fromFile(tempOutFile);
            }else{
                imageUri = FileProvider.getUriForFile(this, this.getPackageName()+".provider", tempOutFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The camera writes to imageUri, which is why onActivityResult reads tempOutFile
            // rather than the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            // Without camera support nothing is launched and the pending flag is cleared.
            if (SystemUtils.hasCameraSupport(this)) {
                startActivityForResult(intent, 1);
            } else {
                isCameraOpen = false;
            }
        }
    }

    private boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("RESET", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1 || requestCode == 0){
            // The pending flag is cleared for both request codes whatever the result, including a
            // cancel.
            isCameraOpen = false;

            if(resultCode == RESULT_OK) {
                // picPath stays empty if the camera file is missing or an exception is thrown
                // before it is set. The listener is still called with that empty string.
                String picPath = "";
                try {
                    if(requestCode == 1){
                        //相机的回调
                        if(isSystemCamera){
                            if(tempOutFile!=null){
                                picPath = tempOutFile.getAbsolutePath();
                                Logger.d("RESET", "onActivityResult AbsolutePath-->" + picPath);
                            }
                        }else{
                            // The in-app camera returns its path under the extra key path.
                            picPath = data.getStringExtra("path");
                        }
                    }else if(requestCode == 0){
                        //相册的回调
                        picPath = BitmapUtils.getRealFilePath(this, data.getData());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(onNewPicListener!=null){
                    onNewPicListener.add(picPath);
                }
            }
        }
    }

    protected OnNewPicListener onNewPicListener;
    /**
     * 相机或相册回调监听器
     */
    public void setOnNewPicListener(OnNewPicListener listener){
        this.onNewPicListener = listener;
    }

    /**
     * 获取ToolBar高度
     */
    public int getToolBarHeight(){
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        // Resolves the theme's action bar size to pixels; returns 0 when the theme does not define
        // it.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    @Override
    protected void onPause(){
        super.onPause();
        Logger.d(this, "-->onPause");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        Logger.d(this, "-->onDestroy");
    }

    //    Permission------------------------------------------------------------------------------------------------------------------
    public boolean checkPermission(PermissionResult pr, String prompt, String[] permission){
        // The callback is registered before the check, so it is in place when the permission
        // screen reports back. Returns true only when no listed permission is missing. Otherwise
        // the prompt and the missing permissions go to the permission screen.
        setPermissionResult(pr);
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        List<String> list = mPermissionsChecker.lacksPermissions(permission);
        if(list!=null&&list.size()>0){
            Logger.d(this, "检查结果，缺少权限");
            startPermissionsActivity(prompt, list.toArray(new String[list.size()]));
            return false;
        }
        return true;
    }

    /**
     * 自定义Toast
     */
    @Override
    public void toast(CharSequence msg){
        LayoutInflater inflater = getLayoutInflater();
        View toastView = inflater.inflate(R.layout.custom_toast, null);
        TextView tvMsg = (TextView) toastView.findViewById(R.id.tv_msg);
        // Null or empty text shows an empty message; the toast is centered and uses the long
        // duration.
        tvMsg.setText(TextUtils.isEmpty(msg)?"":msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Shared by every sheet this activity opens. Each showBottomButtons call replaces it, so
     * clicks go to the listener of the most recent call.
     */
    OnItemButtonClickListener onItemButtonClickListener = null;

    public interface OnItemButtonClickListener {
        public void onItemClick(int position);
    }

    protected void showBottomButtons(String[] strs,OnItemButtonClickListener onItemButtonClickListener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        BaseActivity.this.onItemButtonClickListener = onItemButtonClickListener;
        View  view = LayoutInflater.from(this).inflate(R.layout.dialog_get_pic_resource, null);
        dialog.setContentView(view);
        LinearLayout ll_bottom_container = (LinearLayout) view.findViewById(R.id.ll_bottom_container);
        // The sheet's behavior lives on the content view's parent. Setting it to expanded shows
        // every button without a drag.
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        for (int i = 0; i < strs.length; i++) {
            View child = LayoutInflater.from(this).inflate(R.layout.item_button, null);
            ((Button) child.findViewById(R.id.btn)).setText(strs[i]);
            ll_bottom_container.addView(child);
            // The index is stored as the tag and parsed back on click, so onItemClick receives the
            // button's position in strs; the first string gives 0.
            child.setTag(i);
            child.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             int tag = Integer.valueOf(String.valueOf(v.getTag()));
                                             if (BaseActivity.this.onItemButtonClickListener != null)
                                                 BaseActivity.this.onItemButtonClickListener.onItemClick(tag);
                                             // The sheet closes after every button click, once the
                                             // listener has run.
                                             dialog.dismiss();
                                         }
                                     }
            );
        }
        // Tapping outside also closes the sheet, without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }
}
