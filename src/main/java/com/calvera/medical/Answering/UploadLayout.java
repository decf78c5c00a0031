/*
 * Shows a "+" tile followed by one thumbnail tile per picked image, and keeps selectedImages in
 * step with those tiles. A tap on "+" runs uploadPhoto, which checks the cap and permissions, then
 * opens PictureSelector; openImagePicker uses the system photo picker on Android 13+ instead.
 * Picked images arrive only when the host Activity passes its results to handleActivityResult,
 * which appends a bean and a tile for each. Removal through a tile's cross, deleteImage or
 * clearImages drops both the list entry and the view. The context must be an Activity, since both
 * picker paths cast it.
 */
package com.calvera.medical.Answering;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.flexbox.FlexboxLayout;
import com.calvera.medical.R;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.util.ArrayList;
import java.util.List;

public class UploadLayout extends FlexboxLayout {
    /**
     * The cap is checked only before a picker opens; it is set from the maxImage attribute in the
     * two-argument constructor, and the other constructors keep 1.
     */
    private Integer maxImage = 1;
    private TextView uploadPhotoTextView;
    private List<PictureBean> selectedImages = new ArrayList<>();
    /**
     * Results with this code take the system-picker branch of handleActivityResult;
     * PictureSelector results use PictureSelector.SELECT_REQUEST_CODE.
     */
    private static final int SYSTEM_PICKER_REQUEST_CODE = 2001;

    // 获取已选图片列表的副本
    public List<PictureBean> getSelectedImages() {
        // A new list, so callers cannot add or remove entries; the PictureBean objects themselves
        // are shared.
        return new ArrayList<>(selectedImages);
    }

    public UploadLayout(@NonNull Context context) {
        super(context);
        init(); // 初始化view等
    }

    public UploadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 初始化view等
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UploadLayout);
        // Only this constructor reads the attribute; the three-argument one leaves maxImage at 1.
        maxImage = a.getInteger(R.styleable.UploadLayout_maxImage, 1);
        a.recycle();
        init();
    }

    public UploadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化view等
        init();
    }

    /**
     * 初始化方法
     */
    private void init() {
        // 初始化view等
        uploadPhotoTextView = new TextView(getContext());
        int size = MyUtils.dp2px(getContext(), 60);
        uploadPhotoTextView.setId(View.generateViewId());
        uploadPhotoTextView.setWidth(size);
        uploadPhotoTextView.setHeight(size);
        uploadPhotoTextView.setGravity(Gravity.CENTER);
        uploadPhotoTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.upload_view));
        uploadPhotoTextView.setText("+");
        uploadPhotoTextView.setTextSize(30);
        // Taps go to uploadPhoto, not openImagePicker; a caller that sets its own listener through
        // getUploadButton replaces this one.
        uploadPhotoTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadPhoto(v);
            }
        });
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(size, size);
        layoutParams.setMargins(0, 0, 10, 10);
        uploadPhotoTextView.setLayoutParams(layoutParams);
        // The "+" tile is added first and nothing shown removes it, so it stays child 0.
        addView(uploadPhotoTextView);
    }

    /**
     * 上传图片
     *
     * @param v 被点击的上传按钮
     */
    public void uploadPhoto(View v) {
        // Throws ClassCastException if the button's context is not an Activity.
        final Activity mActivity = (Activity) v.getContext();
        if (selectedImages.size() >= maxImage) {
            ToastConfigUtils.showToast(getContext(), "图片上传已达上限");
            return;
        }
        // 检查并请求权限
        checkPermissionsAndSelectImage(mActivity);
    }

    /**
     * 处理相册选择结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped for both request codes.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == SYSTEM_PICKER_REQUEST_CODE && data != null) { // 系统选择器结果
            ClipData clipData = data.getClipData();
            // A multi-select result carries ClipData, a single pick only getData; the return stops
            // the single URI from being added a second time.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    PictureBean clipBean = new PictureBean();
                    clipBean.setUri(clipData.getItemAt(i).getUri());
                    selectedImages.add(clipBean);
                    addImageToLayout(clipBean);
                }
                return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                PictureBean pictureBean = new PictureBean();
                pictureBean.setUri(uri);
                selectedImages.add(pictureBean);
                addImageToLayout(pictureBean);
            }
        } else if (requestCode == PictureSelector.SELECT_REQUEST_CODE) { // 传统选择器结果
            // A null bean in the extra is ignored.
            PictureBean pictureBean = data.getParcelableExtra(PictureSelector.PICTURE_RESULT);
            if (pictureBean != null) {
                selectedImages.add(pictureBean);
                addImageToLayout(pictureBean);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addImageToLayout(PictureBean pictureBean) {
        final RelativeLayout relativeLayout = new RelativeLayout(getContext());
        final ImageView imageView = new ImageView(getContext());
        // Since the "+" tile stays child 0, this is 0; FlexboxLayout's default order is 1, so an
        // order of 0 draws each image before the "+" tile even though it is appended after it.
        int index = indexOfChild(uploadPhotoTextView);
        int imgSize = MyUtils.dp2px(getContext(), 80);//设置图片大小
        int deleteSize = MyUtils.dp2px(getContext(), 20);//设置删除按钮大小
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(imgSize, imgSize);//设置图片布局参数
        layoutParams.setMargins(0, 0, 10, 10);//设置图片间边距
        layoutParams.setOrder(index);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(imageView);
        //设置图片，根据是否裁剪，设置不同来源
        if (pictureBean.isCut()) {
            //已裁剪则根据文件路径解析
            imageView.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
        } else {
            // A cut picture is decoded from its file path, any other from its URI.
            imageView.setImageURI(pictureBean.getUri());
        }
        //创建删除按钮，加入relativeLayout
        View delete2 = new View(getContext());
        delete2.setBackgroundResource(R.drawable.cross_shape);
        RelativeLayout.LayoutParams delete2Params = new RelativeLayout.LayoutParams(deleteSize, deleteSize);
        delete2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        delete2Params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        delete2.setLayoutParams(delete2Params);
        relativeLayout.addView(delete2);

        // Glide loads the same source into this ImageView with a centre crop, replacing the image
        // set above once it completes.
        Glide.with(this)
                .load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);

        // Opens the image in a fullscreen zoomable dialog; a tap on the photo closes it.
        imageView.setOnClickListener(v -> {
            Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(R.layout.dialog_image_preview);

            PhotoView p = dialog.findViewById(R.id.photoView);
            Glide.with(UploadLayout.this)
                    .load(pictureBean.isCut() ? pictureBean.getPath() : pictureBean.getUri())
                    .into(p);

            p.setOnClickListener(v1 -> dialog.dismiss());

            dialog.show();
        });

        setupDeleteButton(delete2, pictureBean);
        // Appended at the end of the children, so the n-th RelativeLayout child matches the n-th
        // entry of selectedImages, which findImageChildView relies on.
        addView(relativeLayout);
    }


    /**
     * Indexes into selectedImages; an out-of-range index does nothing. The view is found by
     * position, so list and tiles must be in the same order.
     */
    public void deleteImage(int i) {
        if (i >= 0 && i < selectedImages.size()) {
            // 获取子View对应的 RelativeLayout（注意存在 uploadPhotoTextView 干扰）
            View childView = findImageChildView(i);
            if (childView != null) {
                removeView(childView); // 从布局移除对应 RelativeLayout
            }
            selectedImages.remove(i); // 同步移除列表中的图片
        }
    }

    public void deleteImage(PictureBean img) {
        // Uses PictureBean equality to find the entry; when none matches, nothing is removed.
        int i = selectedImages.indexOf(img);
        if (i != -1) {
            deleteImage(i);
        }
    }

    public void clearImages() {
        selectedImages.clear();
        // Walks backwards so removing a child does not shift the unvisited ones; only
        // RelativeLayout tiles go, and the "+" TextView stays.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof RelativeLayout) {
                removeViewAt(i);
            }
        }
    }

    // 按图片序号查找对应的图片容器
    private View findImageChildView(int index) {
        // Counts only RelativeLayout children, skipping the "+" tile. Example: with children [+,
        // A, B], index 1 returns B.
        int currentImgCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RelativeLayout) {
                if (currentImgCount == index) {
                    return child;
                }
                currentImgCount++;
            }
        }
        return null; // 未找到对应View
    }

    private void setupDeleteButton(View deleteView, PictureBean pictureBean) {
        deleteView.setOnClickListener(v -> {
            RelativeLayout parent = (RelativeLayout) deleteView.getParent();
            // The bean is stored on the tile so the commit handler removes it from the list by
            // object, not by position.
            parent.setTag(pictureBean);
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            builder.setView(R.layout.dialog_delete_img);
            // 设置对话框在触摸外部时不可取消
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            // The buttons are looked up after show(), once the dialog's layout has been installed.
            alertDialog.show();

            View cancelButton = alertDialog.findViewById(R.id.delete_img_cancel);
            View commitButton = alertDialog.findViewById(R.id.delete_img_commit);

            cancelButton.setOnClickListener(cm -> alertDialog.dismiss());
            commitButton.setOnClickListener(cm -> {
                if (parent != null) {
                    selectedImages.remove(parent.getTag());
                    removeView(parent);
                }
                alertDialog.dismiss();
            });
        });
    }

    private void checkPermissionsAndSelectImage(Activity activity) {
        // Android 13+ needs READ_MEDIA_IMAGES and Android 9 and below READ_EXTERNAL_STORAGE; when
        // a request is made, no picker opens in this call, so the user must tap again after
        // granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                        PictureSelector.SELECT_REQUEST_CODE);
            } else {
                selectPicture(activity);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10-12
            // Android 10-12 无需申请读取权限，直接选择图片
            selectPicture(activity);
        } else { // Android 9 及以下
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PictureSelector.SELECT_REQUEST_CODE);
            } else {
                selectPicture(activity);
            }
        }
    }

    private void selectPicture(Activity activity) {
        // The result comes back with SELECT_REQUEST_CODE and is handled by the PictureSelector
        // branch of handleActivityResult.
        PictureSelector
                .create(activity, PictureSelector.SELECT_REQUEST_CODE)
                .selectPicture(true);
    }

    public View getUploadButton() {
        // 返回按钮视图供外部处理点击事件
        return uploadPhotoTextView;
    }

    public void openImagePicker() {
        // Throws ClassCastException if the layout was built with a context that is not an
        // Activity.
        Activity activity = (Activity) getContext();
        if (selectedImages.size() >= maxImage) {
            ToastConfigUtils.showToast(activity, "已达最大上传数量");
            return;
        }

        // 优先使用系统选择器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            // Asks only for the free slots when more than one; for example, maxImage 3 with 1 selected allows 2.
            int freeSlots = maxImage - selectedImages.size();
            if (freeSlots > 1) {
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, freeSlots);
            }
            // The result reaches handleActivityResult under SYSTEM_PICKER_REQUEST_CODE, where
            // ClipData or getData supplies the picked URIs.
            activity.startActivityForResult(intent, SYSTEM_PICKER_REQUEST_CODE);
        } else {
            // 回退到第三方选择器
            PictureSelector.create(activity, PictureSelector.SELECT_REQUEST_CODE)
                    .selectPicture(true);
        }
    }
}
