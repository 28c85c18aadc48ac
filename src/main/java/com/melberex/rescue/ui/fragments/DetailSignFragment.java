/*
 * Shows the sign-stage details of one rescue task and collects two sets of on-site photos. The
 * task arrives through newInstance's arguments and is read in onCreate. onCreateView fills the
 * texts, builds two grid adapters whose lists end with a "null" string used as an add tile, and
 * preloads the stored photo paths of image types 2 and 201 for the case. Each grid's cell holder
 * handles taps: it registers a listener on the host BaseActivity and either starts a pick or opens
 * a gallery. When a file comes back, it saves or updates PicEntity rows and then changes its
 * adapter. Deleting a tile removes its rows and its list item.
 */
package com.melberex.rescue.ui.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.entities.ExifEntity;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.impl.OnNewPicListener;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.utils.DialogHelper;
import com.melberex.rescue.utils.photo.GalleryDialog;
import com.melberex.rescue.utils.photo.PhotoPickManger;
import com.melberex.rescue.widgets.CustomImageView;
import com.melberex.rescue.widgets.MyGridView;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The host activity must be a BaseActivity, because both holders cast getActivity() to it to
 * register listeners and to start picks.
 */
public class DetailSignFragment extends DetailBaseFragment{
    private static final String TAG = DetailSignFragment.class.getSimpleName();
    @BindView(R.id.tv_veh_no)
    TextView mTvVehNo;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.gv_img)
    MyGridView mGvImg;
    @BindView(R.id.gv_img2)
    MyGridView mGvImg2;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Set only from the arguments in onCreate. onCreateView and every click handler read it
     * without a null check, so the fragment has to be built through newInstance.
     */
    TaskEntity mTaskEntity;
    //现场照片
    SmartAdapter<String> mAdapter;
    //现场路况照片
    SmartAdapter<String> mAdapter2;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Gives outside callers the scene-photo adapter. Its data ends with the "null" add tile while
     * fewer than five photos are held, so anyone counting photos has to skip that entry.
     */
    public SmartAdapter<String> getmAdapter() {
        return mAdapter;
    }

    /**
     * Same as getmAdapter, but for the second grid, whose photos are saved with image type 201.
     */
    public SmartAdapter<String> getmAdapter2() {
        return mAdapter2;
    }

    /**
     * Stores the task under the key "data", which is the key onCreate reads back.
     */
    public static DetailSignFragment newInstance(TaskEntity taskEntity) {
        DetailSignFragment fragment = new DetailSignFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", taskEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mTaskEntity stays null, and onCreateView fails on its first use.
        if (getArguments() != null) {
            mTaskEntity = getArguments().getParcelable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_sign, container, false);
        // Binding has to come before the setText calls below, because binding is what fills the
        // view fields.
        unbinder = ButterKnife.bind(this, view);
        mTvVehNo.setText(mTaskEntity.getDispatchVehNo());
        mTvAddress.setText(mTaskEntity.getRescueAddress());
        // Fallback text that stays on screen when the sign time cannot be turned into a deadline.
        String deliveryTime = "签收后半个小时";
        try {
            // The deadline is the sign time plus 30 minutes (30 × 60 × 1000 = 1,800,000 ms),
            // formatted as HH:mm. For example, a sign time ending in 14:10:00 gives 14:40. Any
            // exception thrown here leaves the fallback text in place.
            long l = DateUtils.StringToDate(mTaskEntity.getJisSignTime(), "yyyy-MM-dd HH:mm:ss").getTime() + 30L * 60 * 1000;
            deliveryTime = DateUtils.DateToString(new Date(l), "HH:mm");
        } catch (Exception e) {
        }
        // The deadline is wrapped in a red font tag and rendered through Html.fromHtml, so only
        // the time shows in red.
        String msg = "<p>您必须在<font color='red'>" + deliveryTime + "</font>之前到达救援位置</p>";
        mTvTime.setText(Html.fromHtml(msg));
        mAdapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder();
            }
        };
        // The literal string "null" marks the add tile. The holders compare against it with equals
        // to pick the add image, to hide delete, and to choose between adding and replacing. It
        // stays last in the list while the grid has fewer than five photos.
        mAdapter.add("null");
        mGvImg.setAdapter(mAdapter);
        mAdapter2 = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder2();
            }
        };
        mAdapter2.add("null");
        mGvImg2.setAdapter(mAdapter2);
        // Rows of image type 2 go to the first grid and rows of type 201 to the second. Any other
        // type is ignored.
        List<PicEntity> pics = PicEntity.queryByCaseId(mTaskEntity.getCaseId());
        for (PicEntity pic : pics) {
            switch (pic.getImgType()) {
                //现场图片
                case 2:
                    // Each path is inserted just before the add tile. With [p1..p4, null], adding
                    // p5 gives six items, and remove(5) then drops the add tile, leaving [p1..p5].
                    mAdapter.add(mAdapter.getCount() - 1, pic.getImgLocalPath());
                    if (mAdapter.getCount()>5){
                        mAdapter.remove(5);
                    }
                    break;
                case 201:
                    // Same insert-and-cap rule for the second grid.
                    mAdapter2.add(mAdapter2.getCount() - 1, pic.getImgLocalPath());
                    if (mAdapter2.getCount()>5){
                        mAdapter2.remove(5);
                    }
                default:
                    break;
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the contact view's listener. Calling this twice for one
        // bind throws.
        unbinder.unbind();
    }

    /**
     * Bound to tv_contact_driver. On confirm it calls the task's user phone and passes the case id
     * along with the number.
     */
    @OnClick(R.id.tv_contact_driver)
    public void onViewClicked() {
        DialogHelper.getConfirmDialog(getActivity(), "联系车主", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.getInstance().doCall(mTaskEntity.getUserPhone(), mTaskEntity.getCaseId());
            }
        }).show();
    }



    /**
     * Delegates to alert from the base fragment, with a message asking for scene photos and the
     * first grid's adapter. The second grid is not passed here.
     */
    public boolean hasImage(){
        return alert("请上传现场照片", mAdapter);
    }

    /**
     * Cell holder for the second grid. It follows the same flow as ViewHolder below, but reads and
     * writes mAdapter2 and records image type 201.
     */
    public class ViewHolder2 extends BaseViewHolder<String> {

        @BindView(R.id.imageView)
        CustomImageView mImageView;

        /**
         * Both holders inflate the same cell layout.
         */
        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image;
        }

        @Override
        public void fillData(final String data, final int position) {

            if (data.equals("null")) {
                Glide.with(getActivity()).load(R.mipmap.add_pic).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
            } else {
                if (data.startsWith("http")) {
                    Glide.with(getActivity()).load(data).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
                } else {
                    Glide.with(getActivity()).load("file://" + data).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
                }
            }
            // The delete control is hidden for the add tile and shown for every photo.
            if (data.equals("null")) {
                mImageView.hideDel();
            } else {
                mImageView.showDel();
            }

            // The listener captures the data and position bound in this call. A reused cell gets a
            // new listener the next time fillData runs.
            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                // Registers a new-picture listener on the host activity before branching, so the
                // file from whichever pick follows comes back to this cell and this grid.
                @Override
                public void onClickImage(ImageView view, View parent) {
                    ((BaseActivity) getActivity()).setOnNewPicListener(new OnNewPicListener() {
                        @Override
                        public void add(final String filePath) {
                            Logger.d(this, "现场路况照片" + position);
                            // Case status, rescue reason and the last known location are read when
                            // the file arrives, not when the tile was tapped.
                            int caseStatus = mTaskEntity.getCaseStatus();
                            int rescueReason = mTaskEntity.getRescueReason();
                            Double[] latLng = MyApplication.getInstance().getLastLatLng(false);
                            // data is the value bound in fillData. The add tile creates a new
                            // record, and a photo tile replaces the photo it shows.
                            if (data.equals("null")) {
                                PicEntity pic = new PicEntity();
                                pic.setCaseId(mTaskEntity.getCaseId());
                                pic.setImgLocalPath(filePath);
                                pic.setRescueType(mTaskEntity.getRealRescueType());
                                pic.setImgType(201);
                                pic.setRescueReason(rescueReason);
                                pic.setCastStatus(caseStatus);
                                String date = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                pic.setTime(date);
                                // Location is stored only when getLastLatLng returns a two-element
                                // array, read as latitude first and longitude second.
                                if (latLng != null && latLng.length == 2) {
                                    pic.setLatitude(latLng[0]);
                                    pic.setLongitude(latLng[1]);
                                }
                                // The row is saved before processing starts, and the grid changes
                                // only later, in onProcessed.
                                pic.save();

                                // Metadata for doProcessedPhotos: case id, file type 201, location
                                // when available, OS and app version, and the same timestamp as
                                // the row.
                                ExifEntity exifEntityOn = new ExifEntity();
                                exifEntityOn.setCaseId(mTaskEntity.getCaseId());
                                exifEntityOn.setFileType(201);
                                if (latLng != null && latLng.length == 2) {
                                    exifEntityOn.setLat(latLng[0]);
                                    exifEntityOn.setLon(latLng[1]);
                                }
                                String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntityOn.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                                exifEntityOn.setFileTime(date);
                                PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> files) {
                                        // Inserts before the add tile and caps the list at five
                                        // photos, exactly as onCreateView does.
                                        mAdapter2.add(mAdapter2.getCount() - 1, filePath);
                                        Logger.e("==","===="+mAdapter2.getCount());
                                        if (mAdapter2.getCount()>5){
                                            mAdapter2.remove(5);
                                        }
                                    }
                                }, exifEntityOn);
                            } else {
                                // Matches rows by the path this cell shows at callback time, not
                                // by case or type. Each matching row moves to the new file with a
                                // fresh location and time, and keeps its type and case id.
                                List<PicEntity> picEntityList = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter2.getItem(position)).execute();
                                String date = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                for (PicEntity picEntity : picEntityList) {
                                    picEntity.setImgLocalPath(filePath);
                                    if (latLng != null && latLng.length == 2) {
                                        picEntity.setLatitude(latLng[0]);
                                        picEntity.setLongitude(latLng[1]);
                                    }
                                    picEntity.setTime(date);
                                    picEntity.save();
                                }
                                ExifEntity exifEntityOn = new ExifEntity();
                                exifEntityOn.setCaseId(mTaskEntity.getCaseId());
                                exifEntityOn.setFileType(201);
                                if (latLng != null && latLng.length == 2) {
                                    exifEntityOn.setLat(latLng[0]);
                                    exifEntityOn.setLon(latLng[1]);
                                }
                                String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntityOn.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                                exifEntityOn.setFileTime(date);
                                PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> files) {
                                        // Replaces the entry in place, so the photo keeps its
                                        // slot. notifyDataSetChanged then redraws the grid.
                                        mAdapter2.setItemAtPosition(position, filePath);
                                        mAdapter2.notifyDataSetChanged();
                                    }
                                }, exifEntityOn);
                            }
                        }
                    });

                    // The add tile first shows an example image. Reason 0 uses one asset;
                    // otherwise the real rescue type picks an asset for types 1, 2, 3, 4 and 6,
                    // and any other type leaves url empty. Picking starts only if showImageExample
                    // returns true.
                    if (mAdapter2.getItem(position).equals("null")) {
                        String url = "";
                        if (mTaskEntity.getRescueReason() == 0) {
                            url = "file:///android_asset/sgxc.png";
                        } else {
                            switch (mTaskEntity.getRealRescueType()) {
                                case 1:
                                    url = "file:///android_asset/gztcxc.png";
                                    break;
                                case 2:
                                    url = "file:///android_asset/gzhtxc.png";
                                    break;
                                case 3:
                                    url = "file:///android_asset/gzddxc.png";
                                    break;
                                case 4:
                                    url = "file:///android_asset/gzkjxc.png";
                                    break;
                                case 6:
                                    url = "file:///android_asset/gzqyxc.png";
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (showImageExample(2, url)) {
                            ((BaseActivity) getActivity()).handleSelectPicture();
                        }

                    } else {
                        // A photo tile opens a gallery over this grid's photos. Its buttons let
                        // the user pick a replacement from storage or from the camera.
                        final GalleryDialog galleryDialog = new GalleryDialog(getActivity());
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                // When checkPermission returns true, the image pick starts right
                                // away. The granted callback starts the same pick, and denied
                                // shows a toast.
                                if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        ((BaseActivity) getActivity()).startImagePick();
                                    }

                                    @Override
                                    public void denied() {
                                        ((BaseActivity) getActivity()).toast("请打开SD卡读写权限");
                                    }
                                }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                })) {
                                    ((BaseActivity) getActivity()).startImagePick();
                                }
                            }

                            @Override
                            public void onCameraBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                // The camera needs both storage write and camera permission. The
                                // rest of the flow matches the gallery button.
                                if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        ((BaseActivity) getActivity()).startTakePhoto();
                                    }

                                    @Override
                                    public void denied() {
                                        ((BaseActivity) getActivity()).toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                })) {
                                    ((BaseActivity) getActivity()).startTakePhoto();
                                }
                            }
                        });
                        List<String> picPathList = new ArrayList<>();
                        for (String path : mAdapter2.getData()) {
                            if (!path.equals("null")) {
                                if (!path.startsWith("http")) {
                                    picPathList.add("file://" + path);
                                } else {
                                    picPathList.add(path);
                                }
                            }
                        }
                        if (picPathList.size() > 0) {
                            galleryDialog.startUrl(picPathList, position);
                        }
                    }
                }

                @Override
                public void doDel(ImageView view, View parent) {
                    // Deletes every row that holds this cell's path, then removes the cell from
                    // the list.
                    Logger.d(TAG, "删除本地图片成功" + mAdapter2.getItem(position));
                    new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter2.getItem(position)).execute();
                    mAdapter2.remove(position);
                    // A full grid has no add tile, so one is appended. Deleting p2 from [p1..p5]
                    // gives [p1, p3, p4, p5, null]. With fewer photos the tile is already last and
                    // nothing is added.
                    if (!mAdapter2.getItem(mAdapter2.getCount() - 1).equals("null")) {
                        mAdapter2.add("null");
                    }

                }

                // Re-upload has no effect for this grid.
                @Override
                public void doReupload(TextView view, View parent) {

                }
            });
        }
    }

    /**
     * Cell holder for the first grid. A tap adds or replaces a scene photo of image type 2 in
     * mAdapter and PicEntity, or opens the gallery; delete removes the photo.
     */
    public class ViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.imageView)
        CustomImageView mImageView;

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image;
        }

        @Override
        public void fillData(final String data, final int position) {

            if (data.equals("null")) {
                Glide.with(getActivity()).load(R.mipmap.add_pic).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
            } else {
                if (data.startsWith("http")) {
                    Glide.with(getActivity()).load(data).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
                } else {
                    Glide.with(getActivity()).load("file://" + data).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
                }
            }
            if (data.equals("null")) {
                mImageView.hideDel();
            } else {
                mImageView.showDel();
            }

            // Captures this binding's data and position, so every callback below acts on the cell
            // as it was when bound.
            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                // Registers the new-picture listener with the activity before the branch, so both
                // the example-image path and the gallery path report back here.
                @Override
                public void onClickImage(ImageView view, View parent) {
                    ((BaseActivity) getActivity()).setOnNewPicListener(new OnNewPicListener() {
                        @Override
                        public void add(final String filePath) {
                            Logger.d(this, "现场照片" + position);
                            int caseStatus = mTaskEntity.getCaseStatus();
                            int rescueReason = mTaskEntity.getRescueReason();
                            Double[] latLng = MyApplication.getInstance().getLastLatLng(false);
                            // An add tile leads to a new row of image type 2. A photo tile leads
                            // to updating the rows that hold its path.
                            if (data.equals("null")) {
                                PicEntity pic = new PicEntity();
                                pic.setCaseId(mTaskEntity.getCaseId());
                                pic.setImgLocalPath(filePath);
                                pic.setRescueType(mTaskEntity.getRealRescueType());
                                pic.setImgType(2);
                                pic.setRescueReason(rescueReason);
                                pic.setCastStatus(caseStatus);
                                String date = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                pic.setTime(date);
                                // Coordinates are stored only for a two-element result, in
                                // latitude and longitude order.
                                if (latLng != null && latLng.length == 2) {
                                    pic.setLatitude(latLng[0]);
                                    pic.setLongitude(latLng[1]);
                                }
                                pic.save();

                                ExifEntity exifEntityOn = new ExifEntity();
                                exifEntityOn.setCaseId(mTaskEntity.getCaseId());
                                // The file type matches the row's image type so that processing
                                // tags the photo for the first grid.
                                exifEntityOn.setFileType(2);
                                if (latLng != null && latLng.length == 2) {
                                    exifEntityOn.setLat(latLng[0]);
                                    exifEntityOn.setLon(latLng[1]);
                                }
                                String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntityOn.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                                exifEntityOn.setFileTime(date);
                                PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> files) {
                                        // The new path goes before the add tile. The sixth item
                                        // that results from a fifth photo is removed at index 5,
                                        // which drops the add tile.
                                        mAdapter.add(mAdapter.getCount() - 1, filePath);
                                        Logger.e("==","===="+mAdapter.getCount());
                                        if (mAdapter.getCount()>5){
                                            mAdapter.remove(5);
                                        }
                                    }
                                }, exifEntityOn);
                            } else {
                                // Looks up the rows by the path currently shown at this position,
                                // and rewrites their path, location and time.
                                List<PicEntity> picEntityList = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                                String date = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                for (PicEntity picEntity : picEntityList) {
                                    picEntity.setImgLocalPath(filePath);
                                    if (latLng != null && latLng.length == 2) {
                                        picEntity.setLatitude(latLng[0]);
                                        picEntity.setLongitude(latLng[1]);
                                    }
                                    picEntity.setTime(date);
                                    picEntity.save();
                                }
                                ExifEntity exifEntityOn = new ExifEntity();
                                exifEntityOn.setCaseId(mTaskEntity.getCaseId());
                                exifEntityOn.setFileType(2);
                                if (latLng != null && latLng.length == 2) {
                                    exifEntityOn.setLat(latLng[0]);
                                    exifEntityOn.setLon(latLng[1]);
                                }
                                String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntityOn.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                                exifEntityOn.setFileTime(date);
                                PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> files) {
                                        // Swaps the new path into the same slot, and the redraw
                                        // shows it.
                                        mAdapter.setItemAtPosition(position, filePath);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, exifEntityOn);
                            }
                        }
                    });

                    // Uses the same example-asset choice as the second grid, keyed on rescue
                    // reason and then real rescue type.
                    if (mAdapter.getItem(position).equals("null")) {
                        String url = "";
                        if (mTaskEntity.getRescueReason() == 0) {
                            url = "file:///android_asset/sgxc.png";
                        } else {
                            switch (mTaskEntity.getRealRescueType()) {
                                case 1:
                                    url = "file:///android_asset/gztcxc.png";
                                    break;
                                case 2:
                                    url = "file:///android_asset/gzhtxc.png";
                                    break;
                                case 3:
                                    url = "file:///android_asset/gzddxc.png";
                                    break;
                                case 4:
                                    url = "file:///android_asset/gzkjxc.png";
                                    break;
                                case 6:
                                    url = "file:///android_asset/gzqyxc.png";
                                    break;
                                default:
                                    break;
                            }
                        }
                        // handleSelectPicture runs only when showImageExample returns true.
                        if (showImageExample(2, url)) {
                            ((BaseActivity) getActivity()).handleSelectPicture();
                        }

                    } else {
                        // For an existing photo, the gallery offers replacement sources instead of
                        // the example image.
                        final GalleryDialog galleryDialog = new GalleryDialog(getActivity());
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                // Storage write permission is enough for picking from the gallery.
                                if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        ((BaseActivity) getActivity()).startImagePick();
                                    }

                                    @Override
                                    public void denied() {
                                        ((BaseActivity) getActivity()).toast("请打开SD卡读写权限");
                                    }
                                }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                })) {
                                    ((BaseActivity) getActivity()).startImagePick();
                                }
                            }

                            @Override
                            public void onCameraBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                // Taking a photo also requires the camera permission.
                                if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        ((BaseActivity) getActivity()).startTakePhoto();
                                    }

                                    @Override
                                    public void denied() {
                                        ((BaseActivity) getActivity()).toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA
                                })) {
                                    ((BaseActivity) getActivity()).startTakePhoto();
                                }
                            }
                        });
                        List<String> picPathList = new ArrayList<>();
                        for (String path : mAdapter.getData()) {
                            if (!path.equals("null")) {
                                if (!path.startsWith("http")) {
                                    picPathList.add("file://" + path);
                                } else {
                                    picPathList.add(path);
                                }
                            }
                        }
                        // This cell always holds a photo here, so the list has at least that
                        // entry.
                        if (picPathList.size() > 0) {
                            galleryDialog.startUrl(picPathList, position);
                        }
                    }
                }

                @Override
                public void doDel(ImageView view, View parent) {
                    // Removes the database rows by path before removing the cell, while
                    // getItem(position) still returns this cell's path.
                    Logger.d(TAG, "删除本地图片成功" + mAdapter.getItem(position));
                    new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                    mAdapter.remove(position);
                    // Restores the add tile when the removed photo came from a full grid of five.
                    if (!mAdapter.getItem(mAdapter.getCount() - 1).equals("null")) {
                        mAdapter.add("null");
                    }

                }

                // Re-upload has no effect for this grid either.
                @Override
                public void doReupload(TextView view, View parent) {

                }
            });
        }
    }
}
