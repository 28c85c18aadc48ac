/*
 * Shows a rescue case's photo checklist: a left ListView menu of photo categories and, inside a
 * ScrollView, one grid per category holding up to five pictures. onCreateView works out the
 * categories from the case status, rescue reason, real rescue type and a per-case stage kept in
 * shared preferences, then fills each grid from the PicEntity rows stored for the case. Menu rows,
 * grid adapters and section views sit in three lists with matching indexes, so a menu click
 * scrolls to a section and a picture click highlights its menu row. Clicking a cell either adds a
 * picture through the activity's picker or opens a gallery to replace one, and the change is saved
 * to the database; hasImage and hasBcscImage report, through alert, whether the required
 * categories pass.
 */
package com.melberex.rescue.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.melberex.rescue.MyApplication;
import com.melberex.rescue.R;
import com.melberex.rescue.db.PicEntity;
import com.melberex.rescue.entities.ExifEntity;
import com.melberex.rescue.entities.response.TaskEntity;
import com.melberex.rescue.global.EnumUtil;
import com.melberex.rescue.impl.OnNewPicListener;
import com.melberex.rescue.ui.activities.BaseActivity;
import com.melberex.rescue.ui.services.RecordService;
import com.melberex.rescue.utils.photo.GalleryDialog;
import com.melberex.rescue.utils.photo.PhotoPickManger;
import com.melberex.rescue.widgets.CustomImageView;
import com.melberex.rescue.widgets.MyGridView;
import com.selmeza.library.helper.SharedPreferencesHelper;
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

public class DetailPhotoFragment extends DetailBaseFragment {
    private static final String TAG = DetailPhotoFragment.class.getSimpleName();
    ListView mLeftTab;
    LinearLayout mLlContent;
    ScrollView mScrollView;

    /**
     * The case being shown, read from the "data" argument; onCreateView and the click handlers use
     * it without a null check, so the fragment has to be created through newInstance.
     */
    TaskEntity mTaskEntity;

    SmartAdapter<MenuItem> mAdapterMenu;
    /**
     * One ImageAdapter per menu item, in menu order; index i here matches menu row i and
     * imageLabelList entry i, and AdapterImageClickListener looks up its adapter by that index.
     */
    List<ImageAdapter> mAdapters;

    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Section container views in menu order, used as scroll targets when a menu row is clicked.
     */
    List<View> imageLabelList = new ArrayList<>();

    public static DetailPhotoFragment newInstance(TaskEntity taskEntity) {

        DetailPhotoFragment fragment = new DetailPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", taskEntity);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTaskEntity = getArguments().getParcelable("data");
        }

        mAdapters = new ArrayList<>();
        // Holds the per-case stage under a key built from the case id, so the stage is still there
        // when the fragment is opened again.
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_arrived, container, false);
        mLeftTab = view.findViewById(R.id.left_tab);
        mLlContent = view.findViewById(R.id.ll_content);
        mScrollView = view.findViewById(R.id.scrollView);
        // mAdapters and imageLabelList are created with the fragment, not with the view, so they
        // are emptied here; otherwise a recreated view would append a second set and shift every
        // index away from the new menu.
        imageLabelList.clear();
        mAdapters.clear();

        List<MenuItem> menuItems = new ArrayList<>();
        // Stays -1 for statuses other than 34, 36 and 38; status 32 builds its menu without it,
        // and any other status gets an empty menu.
        int pathCondition = -1;
        int caseStatus = mTaskEntity.getCaseStatus();
        // Status 32 shows only type 4, plus type 3 when the rescue reason is 0.
        if (caseStatus == 32) {
            //行驶证或车架号
            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 4, "行驶证或车架号"));
            if (mTaskEntity.getRescueReason() == 0) {
                //确认书
                menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 3, "确认书"));
            }


        } else if (caseStatus == 34 || caseStatus == 36 || caseStatus == 38) {

            // first visit: remember the initial temporary progress status for this case
            if (sharedPreferencesHelper.getInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), -1) == -1) {
                // Reason 0, or reason 1 with real rescue type 1, starts at STARTED_TC_1; any other
                // combination starts at STARTED_ALL. Example: reason 2 with type 3 passes both
                // tests, so STARTED_ALL is stored.
                if (mTaskEntity.getRescueReason() != 0 &&
                        (mTaskEntity.getRescueReason() != 1 || mTaskEntity.getRealRescueType() != 1)) {
                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
                } else {
                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
                }
            }


            // Read back after the possible write above, so it holds the stored stage whether that
            // was set now or on an earlier visit.
            pathCondition = sharedPreferencesHelper.getInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getCaseId(), -1);


            // Statuses 36 and 38 always get the full list whatever the stored stage; status 34
            // gets it only when the stage equals ALL. Example: status 36, reason 2, type 3 yields
            // types 201, 2, 4, 103, 5, 3, which makes six sections.
            if (pathCondition == EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue ||
                    caseStatus == 36 ||
                    caseStatus == 38) {
                //路况
                menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 201, "路况(可选)"));
                //现场照
                menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 2, "现场照"));

                //行驶证或车架号
                menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 4, "行驶证或车架号"));

                if (mTaskEntity.getRescueReason() == 0) {
                    //确认书
                    menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 3, "确认书"));

                    menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 101, "背车上车"));
                    menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 108, "目的地门头照"));
                    menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 102, "背车下车"));
                    menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 5, "工作照"));

                } else {
                    // Real rescue types outside the listed cases add nothing here and still get
                    // types 5 and 3 below.
                    switch (mTaskEntity.getRealRescueType()) {
                        case 1:
                        case 9:
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 101, "背车上车"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 108, "目的地门头照"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 102, "背车下车"));
                            break;

                        case 2:  //更换轮胎
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 104, "轮胎卸下"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 105, "更换完成"));
                            break;

                        case 3:
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 103, "搭电"));
                            break;

                        case 4:
                        case 6:
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 106, "救援中"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 107, "救援完成"));
                            break;
                        case 8:
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 109, "加油照"));
                            break;

                    }


                    menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 5, "工作照"));

                    //确认书
                    menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 3, "确认书"));

                }
            } else {///部分完成
                // Partial stage for status 34: reason 0 shows type 101 at STARTED_TC_1 and types
                // 108, 102 and 5 at STARTED_TC_2; any other stored value leaves the menu empty.
                if (mTaskEntity.getRescueReason() == 0) {

                    if (pathCondition == EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue) {
                        menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 101, "背车上车"));

                    } else if (pathCondition == EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_2.intValue) {
                        menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 108, "目的地门头照"));
                        menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 102, "背车下车"));
                        menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 5, "工作照"));
                    }

                } else {
                    // Only rescue types 1 and 9 depend on the stage here; the other listed types
                    // show their full set at any stage, and unlisted types produce an empty menu.
                    switch (mTaskEntity.getRealRescueType()) {
                        case 1:
                        case 9:
                            if (pathCondition == EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue) {
                                menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 101, "背车上车"));

                            } else if (pathCondition == EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_2.intValue) {
                                menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 108, "目的地门头照"));
                                menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 102, "背车下车"));
                                menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 5, "工作照"));

                                //确认书
                                menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 3, "确认书"));
                            }
                            break;

                        case 2:  //更换轮胎
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 104, "轮胎卸下"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 105, "更换完成"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 5, "工作照"));
                            //确认书
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 3, "确认书"));
                            break;

                        case 3:
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 103, "搭电"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 5, "工作照"));
                            //确认书
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 3, "确认书"));
                            break;

                        case 4:
                        case 6:
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 106, "救援中"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 107, "救援完成"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 5, "工作照"));

                            //确认书
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 3, "确认书"));
                            break;
                        case 8:
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 109, "加油照"));
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 5, "工作照"));
                            //确认书
                            menuItems.add(new MenuItem(mTaskEntity.getCaseStatus(), mTaskEntity.getRescueReason(), 3, "确认书"));
                            break;

                    }


                }

            }


        }


        // The first category starts highlighted; an empty menu skips this step.
        if (menuItems != null && menuItems.size() > 0) {
            menuItems.get(0).setChecked(true);
        }

        // Rows are drawn by MenuViewHolder, which reads each MenuItem's name, count and checked
        // flag.
        mAdapterMenu = new SmartAdapter<MenuItem>() {
            @Override
            public BaseViewHolder<MenuItem> createViewHolder() {
                return new MenuViewHolder();
            }
        };

        mLeftTab.setAdapter(mAdapterMenu);
        mAdapterMenu.setData(menuItems);

        // Checks only the clicked row, unchecks the rest and scrolls to the section at the same
        // index, which relies on imageLabelList being filled in menu order below.
        mLeftTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mAdapterMenu.getCount(); i++) {
                    if (position == i) {
                        mAdapterMenu.getItem(i).setChecked(true);
                        scrollToView(mScrollView, imageLabelList.get(i));

                    } else {
                        mAdapterMenu.getItem(i).setChecked(false);
                    }
                }
                mAdapterMenu.notifyDataSetChanged();
            }
        });

        // Loaded once for the case; each section below keeps only the rows whose image type equals
        // its category.
        List<PicEntity> list = PicEntity.queryByCaseId(mTaskEntity.getCaseId());
        for (int i = 0; i < menuItems.size(); i++) {

            MenuItem menuItem = menuItems.get(i);
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_detail_img_item, null);
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            LinearLayout ll_item = itemView.findViewById(R.id.ll_item);
            imageLabelList.add(ll_item);
            MyGridView gv_img = itemView.findViewById(R.id.gv_img);
            tv_title.setText(menuItem.getName());
            mLlContent.addView(itemView);
            // Starts with null data; the add call below creates the backing list.
            ImageAdapter adapter = new ImageAdapter(getActivity(), null, menuItem.getImageType(), i, mTaskEntity.getRealRescueType(), mTaskEntity.getRescueReason());
            mAdapters.add(adapter);
            gv_img.setAdapter(adapter);
            // the trailing "null" entry is the add-picture placeholder
            adapter.add("null");

            List<String> files = new ArrayList<>();
            for (PicEntity entity : list) {
                if (entity.getImgType() == menuItem.getImageType()) {
                    files.add(entity.getImgLocalPath());
                }
            }
            // Stored paths go in before the placeholder, then the grid is capped at five entries
            // by dropping index 5. Example: 5 stored paths give [p1, p2, p3, p4, p5, "null"],
            // which is 6 entries, so the placeholder at index 5 is removed and the full grid has
            // no add cell.
            if (files.size() > 0) {
                adapter.addAll(adapter.getCount() - 1, files);
                if (adapter.getCount() > 5) {
                    adapter.remove(5);
                }

            }
            // Copies grid i's picture count into menu row i; it needs the adapter that was just
            // added to mAdapters at index i.
            setImageNumAt(i);


        }

        return view;
    }


    @OnClick(R.id.tv_contact_driver)
    public void onViewClicked() {

    }


    /**
     * Menu row model: name is the title, num is the picture count set by setImageNumAt, imageType
     * is the category that ties the row to its grid, and isChecked selects the highlighted
     * background.
     */
    class MenuItem {
        String name;
        int num;

        int caseStatus;
        int rescueReason;
        int imageType;

        boolean isChecked;

        public MenuItem() {
        }

        public MenuItem(int caseStatus, int rescueReason, int imageType, String name) {
            this.caseStatus = caseStatus;
            this.rescueReason = rescueReason;
            this.name = name;
            this.imageType = imageType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getCaseStatus() {
            return caseStatus;
        }


        public int getRescueReason() {
            return rescueReason;
        }

        public void setRescueReason(int rescueReason) {
            this.rescueReason = rescueReason;
        }

        public int getImageType() {
            return imageType;
        }


        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }


    /**
     * Holder for one left-menu row; its three views are bound by the matching ViewBinder class.
     */
    public class MenuViewHolder extends BaseViewHolder<MenuItem> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.num)
        TextView mNum;

        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        @Override
        public void fillData(MenuItem itemData, int position) {
            mTvTitle.setText(itemData.getName());
            // Shows the count with a 张 suffix; for example, num 3 displays "3张".
            mNum.setText(itemData.getNum() + "张");
            if (itemData.isChecked) {
                mLlItem.setBackgroundResource(R.mipmap.left_menu_bg);
            } else {
                mLlItem.setBackgroundResource(R.color.trans);
            }
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.item_detail_left_menu;
        }


    }


    /**
     * Grid adapter for one category: entries are local paths, http URLs or the "null" placeholder,
     * which is kept last while there are fewer than five pictures. indexInAdapters is its slot in
     * mAdapters and in menu order, and it is passed to each cell's click listener along with
     * imageType and rescueType.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<String> mDatas;
        int indexInAdapters;
        int imageType;
        int rescueType;
        int rescueReason;
        View label;

        private ImageAdapter(Context context, List<String> data, int imageType, int indexInAdapters, int rescueType, int rescueReason) {
            mInflater = LayoutInflater.from(context);
            mDatas = data;
            this.indexInAdapters = indexInAdapters;
            this.imageType = imageType;
            this.rescueType = rescueType;
            this.rescueReason = rescueReason;

        }

        private int getImageType() {
            return imageType;
        }

        public int getRescueType() {
            return rescueType;
        }

        public int getRescueReason() {
            return rescueReason;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid draws nothing until the first add.
            if (mDatas == null) return 0;
            return mDatas.size();
        }

        @Override
        public String getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void add(String data) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.add(data);
            notifyDataSetChanged();
        }

        public void add(int position, String data) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.add(position, data);
            notifyDataSetChanged();
        }

        public void addAll(List<String> data) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Inserts the list at position, which lets stored paths land before the placeholder.
         */
        public void addAll(int position, List<String> data) {
            mDatas.addAll(position, data);
            notifyDataSetChanged();
        }

        /**
         * Indexes past the end are ignored: with 5 entries, remove(5) changes nothing and skips
         * the refresh.
         */
        public void remove(int index) {
            if (mDatas == null || mDatas.size() < index + 1) return;
            mDatas.remove(index);
            notifyDataSetChanged();
        }

        public List<String> getData() {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            return mDatas;
        }

        ///单个替换
        public void setItemAtPosition(int position, String data) {
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.remove(position);
                mDatas.add(position, data);
                notifyDataSetChanged();
            }
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.griditem_image, null);


                holder = new ViewHolder();
                holder.mImageView = convertView.findViewById(R.id.imageView);

                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final String data = mDatas.get(position);
            if (data.equals("null")) {
                Glide.with(getActivity()).load(R.mipmap.add_pic).dontAnimate().thumbnail(0.5f).into(holder.mImageView.getImageView());
            } else {
                if (data.startsWith("http")) {
                    Glide.with(getActivity()).load(data).dontAnimate().thumbnail(0.5f).into(holder.mImageView.getImageView());
                } else {
                    Glide.with(getActivity()).load("file://" + data).dontAnimate().thumbnail(0.5f).into(holder.mImageView.getImageView());
                }

            }


            // Statuses 36 and 38 hide every delete button, matching the read-only check in
            // onClickImage; otherwise only real pictures show one.
            if (mTaskEntity.getCaseStatus() == 36 ||
                    mTaskEntity.getCaseStatus() == 38) {
                holder.mImageView.hideDel();

            } else {
                if (data.equals("null")) {
                    holder.mImageView.hideDel();
                } else {
                    holder.mImageView.showDel();
                }
            }


            // A new listener on each bind captures this cell's position and entry, so a recycled
            // view acts on the entry it currently shows.
            holder.mImageView.setOnClickListener(new AdapterImageClickListener(imageType, indexInAdapters, position, rescueType, data));

            return convertView;

        }

        private class ViewHolder {
            CustomImageView mImageView;
        }
    }


    /**
     * Walks the grids in menu order and returns false at the first required category whose alert
     * call returns false, passing alert that category's message. Types 201 and 5 are never
     * checked. Which types count depends on each adapter's rescue reason and, when the reason is
     * not 0, on its rescue type.
     */
    public boolean hasImage() {
        for (ImageAdapter adapter : mAdapters) {
            // Reason 0 checks types 2, 4, 3, 101, 108 and 102 whenever a grid of that type exists.
            if (adapter.getRescueReason() == 0) {
                if (adapter.getImageType() == 2 &&
                        !alert("请上传现场照片", adapter)) {
                    return false;
                }
                if (adapter.getImageType() == 4 &&
                        !alert("请上传行驶证或车架号照片", adapter)) {
                    return false;
                }
                if (adapter.getImageType() == 3 &&
                        !alert("请上传确认书照片", adapter)) {
                    return false;
                }

                if (adapter.getImageType() == 101 &&
                        !alert("请上传背车上车照片", adapter)) {
                    return false;
                }
                if (adapter.getImageType() == 108 &&
                        !alert("请上传门头照片", adapter)) {
                    return false;
                }
                if (adapter.getImageType() == 102 &&
                        !alert("请上传背车下车照片", adapter)) {
                    return false;
                }
            } else {
                if (adapter.getImageType() == 2 &&
                        !alert("请上传现场照片", adapter)) {
                    return false;
                }
                if (adapter.getImageType() == 4 &&
                        !alert("请上传行驶证或车架号照片", adapter)) {
                    return false;
                }

                // Type-specific categories are checked only under the matching rescue type; a
                // rescue type with no case here adds no check.
                switch (adapter.getRescueType()) {
                    case 1:
                        if (adapter.getImageType() == 101 &&
                                !alert("请上传背车上车照片", adapter)) {
                            return false;
                        }
                        if (adapter.getImageType() == 108 &&
                                !alert("请上传目的地门头照片", adapter)) {
                            return false;
                        }
                        if (adapter.getImageType() == 102 &&
                                !alert("请上传背车下车照片", adapter)) {
                            return false;
                        }
                        break;

                    case 2:  //更换轮胎
                        if (adapter.getImageType() == 104 &&
                                !alert("请上传轮胎卸下照片", adapter)) {
                            return false;
                        }

                        if (adapter.getImageType() == 105 &&
                                !alert("请上传轮胎更换完成照片", adapter)) {
                            return false;
                        }

                        break;

                    case 3:
                        if (adapter.getImageType() == 103 &&
                                !alert("请上传搭电照片", adapter)) {
                            return false;
                        }

                        break;

                    case 4:
                    case 6:
                        if (adapter.getImageType() == 106 &&
                                !alert("请上救援中照片", adapter)) {
                            return false;
                        }

                        if (adapter.getImageType() == 107 &&
                                !alert("请上传救援完成照片", adapter)) {
                            return false;
                        }

                        break;
                    case 8:
                        if (adapter.getImageType() == 109 &&
                                !alert("请上传加油照片", adapter)) {
                            return false;
                        }

                        break;

                }

                // Type 3 is checked for every reason other than 0, after the type-specific
                // categories.
                if (adapter.getImageType() == 3 &&
                        !alert("请上传确认书照片", adapter)) {
                    return false;
                }


            }

        }


        // Also reached when mAdapters is empty, as it is before onCreateView has run.
        return true;

    }


    /**
     * Checks only type 101: for reason 0 at any rescue type, and otherwise only when the adapter's
     * rescue type is 1.
     */
    public boolean hasBcscImage() {

        for (ImageAdapter adapter : mAdapters) {
            if (adapter.getRescueReason() == 0) {
                if (adapter.getImageType() == 101 &&
                        !alert("请上传背车上车照片", adapter)) {
                    return false;
                }

            } else {
                if (adapter.getRescueType() == 1 &&
                        adapter.getImageType() == 101 &&
                        !alert("请上传背车上车照片", adapter)) {
                    return false;
                }

            }

        }


        return true;

    }


    /**
     * Counts the pictures in one grid and stores the result in the matching menu row. The last
     * entry is tested because the placeholder, when present, is always last. Example: [a, b,
     * "null"] gives 3 − 1 = 2, and a full [a, b, c, d, e] gives 5. The grid needs at least one
     * entry.
     */
    void setImageNumAt(int index) {
        String lastPath = mAdapters.get(index).getItem(mAdapters.get(index).getCount() - 1);
        int sum = mAdapters.get(index).getCount();
        if (lastPath.equals("null")) {
            sum = sum - 1;
        }

        mAdapterMenu.getItem(index).setNum(sum);
        mAdapterMenu.notifyDataSetChanged();

    }


    /**
     * Posts the scroll so it runs in a later message on the calling thread's looper, after work
     * already queued there. The target y offset is inner's top minus the scroll view's top.
     */
    public static void scrollToView(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                Logger.d(this, "Scroll height is " + scroll.getHeight() + " Inner height is " + (inner.getTop() - scroll.getTop() + inner.getHeight()));

                int offset = inner.getMeasuredHeight() - scroll.getTop();
                ((ScrollView) scroll).smoothScrollTo(0, inner.getTop() - scroll.getTop());
            }
        });
    }


    /**
     * Click handler for one grid cell. imageType, indexInAdapters and position locate the cell,
     * and data is the entry at bind time, either a path or the "null" placeholder, which decides
     * between adding and replacing.
     */
    class AdapterImageClickListener implements CustomImageView.OnClickListener {
        int imageType;
        int indexInAdapters;
        int position;
        int rescueType;
        String data;

        private AdapterImageClickListener(int imageType, int indexInAdapters, int position, int rescueType, String data) {
            this.imageType = imageType;
            this.indexInAdapters = indexInAdapters;
            this.position = position;
            this.rescueType = rescueType;
            this.data = data;
        }

        @Override
        public void onClickImage(ImageView imageView, View consumingView) {
            // Statuses 36 and 38 make every cell inert, so neither a picker nor a gallery opens.
            if (mTaskEntity.getCaseStatus() == 36 ||
                    mTaskEntity.getCaseStatus() == 38)
                return;
            // Highlights the menu row of this cell's section the way a menu click does, but
            // without scrolling.
            for (int i = 0; i < mAdapterMenu.getCount(); i++) {
                if (indexInAdapters == i) {
                    mAdapterMenu.getItem(i).setChecked(true);

                } else {
                    mAdapterMenu.getItem(i).setChecked(false);
                }
            }
            mAdapterMenu.notifyDataSetChanged();

            ((BaseActivity) getActivity()).setOnNewPicListener(new OnNewPicListener() {
                @Override
                public void add(final String file) {
                    // Runs when the activity delivers a new picture file. The listener is
                    // registered on the activity before any picker opens, so the result reaches
                    // the cell captured here.
                    int caseStatus = mTaskEntity.getCaseStatus();
                    int rescueReason = mTaskEntity.getRescueReason();
                    Double[] lastLatLng = MyApplication.getInstance().getLastLatLng(false);
                    // The captured entry decides the action: the placeholder adds a new picture,
                    // and a real entry gets replaced.
                    if (data.equals("null")) {  ///新增
                        // Any new picture of type 101 stops RecordService.
                        if (imageType == 101) {
                            getActivity().stopService(new Intent(getContext(), RecordService.class));
                        }
                        PicEntity entity = new PicEntity();
                        entity.setCaseId(mTaskEntity.getCaseId());
                        entity.setImgLocalPath(file);
                        entity.setRescueType(mTaskEntity.getRealRescueType());
                        entity.setImgType(imageType);
                        entity.setRescueReason(rescueReason);
                        entity.setCastStatus(caseStatus);
                        // Location is stored only when getLastLatLng returns exactly two values;
                        // the first is used as latitude and the second as longitude.
                        if (lastLatLng != null && lastLatLng.length == 2) {
                            entity.setLatitude(lastLatLng[0]);
                            entity.setLongitude(lastLatLng[1]);
                        }
                        // The same timestamp goes to the database row and to the EXIF data.
                        String now = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                        entity.setTime(now);
                        // The row is saved right away; the grid changes only when
                        // doProcessedPhotos calls back.
                        entity.save();
                        ExifEntity exifEntity = new ExifEntity();
                        exifEntity.setCaseId(mTaskEntity.getCaseId());
                        exifEntity.setFileType(imageType);
                        if (lastLatLng != null && lastLatLng.length == 2) {
                            exifEntity.setLat(lastLatLng[0]);
                            exifEntity.setLon(lastLatLng[1]);
                        }
                        String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                        exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                        exifEntity.setFileTime(now);
                        PhotoPickManger.doProcessedPhotos(file, new PhotoPickManger.OnProcessedPhotos() {
                            @Override
                            public void onProcessed(List<File> results) {
                                ImageAdapter imageAdapter = mAdapters.get(indexInAdapters);
                                // Inserts before the last entry, which is the placeholder, then
                                // caps the grid at five. Example: [a, b, c, d, "null"] becomes [a,
                                // b, c, d, file, "null"], and remove(5) drops the placeholder,
                                // leaving five pictures.
                                imageAdapter.add(imageAdapter.getCount() - 1, file);
                                if (imageAdapter.getCount() > 5) {
                                    imageAdapter.remove(5);
                                }
                                setImageNumAt(indexInAdapters);
                            }
                        }, exifEntity);

                    } else {  ///修改
                        // Every row with the old path is pointed at the new file and gets a fresh
                        // time and, when available, a fresh location.
                        List<PicEntity> entities = new Select().from(PicEntity.class).where("img_local_path=?", data).execute();
                        String now = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                        for (PicEntity entity : entities) {
                            entity.setImgLocalPath(file);
                            if (lastLatLng != null && lastLatLng.length == 2) {
                                entity.setLatitude(lastLatLng[0]);
                                entity.setLongitude(lastLatLng[1]);
                            }
                            entity.setTime(now);
                            entity.save();
                        }

                        ExifEntity exifEntity = new ExifEntity();
                        exifEntity.setCaseId(mTaskEntity.getCaseId());
                        exifEntity.setFileType(imageType);
                        if (lastLatLng != null && lastLatLng.length == 2) {
                            exifEntity.setLat(lastLatLng[0]);
                            exifEntity.setLon(lastLatLng[1]);
                        }
                        String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                        exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                        exifEntity.setFileTime(now);
                        PhotoPickManger.doProcessedPhotos(file, new PhotoPickManger.OnProcessedPhotos() {
                            @Override
                            public void onProcessed(List<File> results) {
                                ImageAdapter imageAdapter = mAdapters.get(indexInAdapters);
                                Logger.e(TAG, "---path is " + file);
                                // Swaps in the new path at the captured position; the placeholder
                                // and the count stay unchanged.
                                imageAdapter.setItemAtPosition(position, file);
                            }
                        }, exifEntity);


                    }
                }
            });


            // Picks a bundled sample image for the category. Types without a case here, such as 2,
            // 5 and 201, keep the empty url, and so do 106 and 107 when the rescue type is neither
            // 4 nor 6.
            if (data.equals("null")) { ///新增，先显示示例图


                String url = "";

                switch (imageType) {
                    case 3:///确认书
                        url = "file:///android_asset/qrs.png";
                        break;
                    case 4:///行驶证或车架号
                        url = "file:///android_asset/xsz.png";
                        break;
                    case 101:///背车上车
                        url = "file:///android_asset/bcsc.png";
                        break;
                    case 102:///背车下车
                        url = "file:///android_asset/bcxc.png";
                        break;
                    case 103:///搭电
                        url = "file:///android_asset/gzdddd.png";
                        break;
                    case 104:///轮胎卸下
                        url = "file:///android_asset/gzhtltxx.png";
                        break;
                    case 105:///轮胎更换完成
                        url = "file:///android_asset/gzhtghwc.png";
                        break;
                    case 106:///救援中
                    case 107:///救援完成
                        if (rescueType == 4) {
                            url = "file:///android_asset/gzkjjyz.png";
                        } else if (rescueType == 6) {
                            url = "file:///android_asset/gzqyjywc.png";
                        }
                        break;
                    case 108:///目的地门头照
                        url = "file:///android_asset/mtz.png";
                        break;
                    case 109:///加油
                        url = "file:///android_asset/jyz.jpg";
                        break;

                }
                // The picker opens only when showImageExample returns true.
                if (showImageExample(imageType, url)) {
                    ((BaseActivity) getActivity()).handleSelectPicture();

                }

            } else {
                // A real picture opens a gallery on this grid, whose buttons choose a replacement
                // from storage or from the camera.
                final GalleryDialog dialog = new GalleryDialog(getActivity());
                dialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                    @Override
                    public void onGalleryBtnClick() {
                        dialog.getGuideDialog().dismiss();
                        // When checkPermission returns true the picker starts at once; otherwise
                        // starting it is left to this result's granted callback.
                        PermissionResult result = new PermissionResult() {
                            @Override
                            public void granted() {
                                ((BaseActivity) getActivity()).startImagePick();
                            }

                            @Override
                            public void denied() {
                                ((BaseActivity) getActivity()).toast("请打开SD卡读写权限");
                            }
                        };
                        if (((BaseActivity) getActivity()).checkPermission(result, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            ((BaseActivity) getActivity()).startImagePick();

                        }


                    }

                    @Override
                    public void onCameraBtnClick() {
                        dialog.getGuideDialog().dismiss();
                        PermissionResult result = new PermissionResult() {
                            @Override
                            public void granted() {
                                ((BaseActivity) getActivity()).startTakePhoto();

                            }

                            @Override
                            public void denied() {
                                ((BaseActivity) getActivity()).toast("请打开SD卡读写和拍照权限");
                            }
                        };
                        if (((BaseActivity) getActivity()).checkPermission(result, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                            ((BaseActivity) getActivity()).startTakePhoto();

                        }


                    }
                });
                List<String> urls = new ArrayList<>();
                for (String path : mAdapters.get(indexInAdapters).getData()) {
                    if (path.equals("null")) continue;
                    if (!path.startsWith("http")) {
                        urls.add("file://" + path);
                    } else {
                        urls.add(path);
                    }
                }
                if (urls.size() > 0)
                    dialog.startUrl(urls, position);
            }

        }

        @Override
        public void doDel(ImageView imageView, View consumingView) {
            // Deletes the cell's picture: first its database rows by path, then its entry, then
            // the count is refreshed.
            ImageAdapter adapter = mAdapters.get(indexInAdapters);
            Logger.d(TAG, "删除本地图片成功" + adapter.getItem(position));
            new Delete().from(PicEntity.class).where("img_local_path=?", adapter.getItem(position)).execute();
            adapter.remove(position);
            // A full grid has no placeholder, so one is appended again. Example: [a, b, c, d, e]
            // minus c becomes [a, b, d, e], whose last entry is not "null", so it becomes [a, b,
            // d, e, "null"].
            if (!adapter.getItem(adapter.getCount() - 1).equals("null"))
                adapter.add("null");

            setImageNumAt(indexInAdapters);
        }

        @Override
        public void doReupload(TextView textView, View consumingView) {

        }
    }
}
