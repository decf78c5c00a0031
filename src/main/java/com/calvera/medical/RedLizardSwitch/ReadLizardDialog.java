/*
 * Shows a modal, non-cancelable dialog with a horizontal row of entries built by ReadAdapter, plus
 * a confirm button. Tapping an entry only moves the selection. Confirming reads the selected entry
 * from the dialog's list and dispatches on its type: H5 opens ZbActivity with its url, applet
 * sends a WeChat mini program launch request, and app just closes the dialog. Each of these first
 * notifies the registered listener. The listener's onConfirm then runs and the dialog closes.
 * Closing always empties the adapter's list first, before the dialog is dismissed.
 */
package com.calvera.medical.RedLizardSwitch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.utils.ToastConfigUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class ReadLizardDialog extends Dialog {

    private Context context;
    private TextView tvMessage;
    private RecyclerView read_recycler;
    private ReadAdapter readAdapter;
    /**
     * The confirm button indexes into this list. The adapter holds the same reference until its
     * updateData copies it.
     */
    private List<ReadLizardBean.DataDTO.ExamListDTO> dataDTOList;
    private Button btn_cancel;

    private OnDialogClickListener listener;

    /**
     * With no list, the adapter starts empty, and confirm can only show the "select an item first"
     * toast.
     */
    public ReadLizardDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ReadLizardDialog(Context context, int themeResId, List<ReadLizardBean.DataDTO.ExamListDTO> list) {
        super(context, themeResId);
        this.context = context;
        this.dataDTOList = list;
        init();
    }

    /**
     * Called from both constructors. The content view must be set before the findViewById calls
     * below, or they return null.
     */
    private void init() {
        // 设置对话框布局
        setContentView(R.layout.dialog_read_layout);

        // 设置对话框属性
        setCancelable(false);
        // Back and outside touches do nothing, so the dialog closes only through dismiss.
        setCanceledOnTouchOutside(false);

        tvMessage = findViewById(R.id.tv_message);
        read_recycler = findViewById(R.id.read_recycler);
        btn_cancel = findViewById(R.id.btn_cancel);

        // 设置RecyclerView为横向
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        read_recycler.setLayoutManager(layoutManager);

        // 初始化适配器
        readAdapter = new ReadAdapter(context, dataDTOList);
        // The adapter sizes its items from this list's length at construction.
        read_recycler.setAdapter(readAdapter);

        // 设置点击事件
        readAdapter.setOnItemClickListener(new ReadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ReadLizardBean.DataDTO.ExamListDTO item) {
                // Only the highlight moves. Type actions wait for the confirm button.
                Log.e("TAG_READ", "item clicked: " + item.getName() + ", position: " + position + ", type: " + item.getType());
                // 更新选中的位置
                setSelectedPosition(position);
                // 点击时仅记录，不关闭弹窗也不触发type操作
                Log.e("TAG_READ", "预览选择: " + item.getName() + ", 类型: " + item.getType());
            }
        });

        // 设置按钮点击事件
        if (btn_cancel != null) {
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 确定按钮被点击时才触发type跳转功能
                    Log.e("TAG_READ", "确定按钮被点击");

                    // This is -1 when there is no adapter. The range check then falls through to
                    // the toast.
                    int selectedPosition = getSelectedPosition();
                    if (dataDTOList != null && selectedPosition >= 0 && selectedPosition < dataDTOList.size()) {
                        ReadLizardBean.DataDTO.ExamListDTO selectedItem = dataDTOList.get(selectedPosition);
                        String type = selectedItem.getType();
                        Log.e("TAG_READ", "确定选择: " + selectedItem.getName() + ", 类型: " + type);

                        // 根据type字段执行不同的操作
                        handleTypeOperation(type, selectedItem);

                        // This runs after the type handler, which may already have dismissed and
                        // cleared the list. The item was fetched before that, so it is still
                        // passed.
                        if (listener != null) {
                            listener.onConfirm(selectedPosition, selectedItem);
                        }
                        // This runs whatever the type was, including an unknown type.
                        dismiss();
                    } else {
                        Log.e("TAG_READ", "没有选中任何项目");
                        ToastConfigUtils.showToast(context, "请先选择一个项目");
                    }
                }
            });
        }

        // 设置RecyclerView item间距
        read_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull android.graphics.Rect outRect,
                                       @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Example at density 2.0: the first item gets 0px on the left and 16px on the
                // right.
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();

                // 设置item之间的间距
                if (position == 0) {
                    outRect.left = dpToPx(context, 0);
                    outRect.right = dpToPx(context, 8);
                } else if (position == itemCount - 1) {
                    // The last and middle items both get 8dp on each side.
                    outRect.left = dpToPx(context, 8);
                    outRect.right = dpToPx(context, 8);
                } else {
                    outRect.left = dpToPx(context, 8);
                    outRect.right = dpToPx(context, 8);
                }

                // 设置上下间距
                outRect.top = dpToPx(context, 8);
                // Every item gets 8dp above and below.
                outRect.bottom = dpToPx(context, 8);
            }
        });
    }

    // 根据type字段处理不同的操作
    private void handleTypeOperation(String type, ReadLizardBean.DataDTO.ExamListDTO item) {
        // Without a listener no type action runs at all, though the caller still dismisses.
        if (listener == null) {
            Log.e("TAG_READ", "监听器为空，无法处理type操作");
            return;
        }

        // Matching is exact and case-sensitive.
        switch (type) {
            case "H5":
                Log.e("TAG_READ", "执行H5操作: " + item.getName());
                // The listener is notified first, then the default H5 handling runs.
                listener.onH5Operation(item);
                // 默认处理方式：跳转到H5页面
                handleH5Operation(item);
                break;

            case "applet":
                Log.e("TAG_READ", "执行小程序操作: " + item.getName());
                listener.onAppletOperation(item);
                // 默认处理方式：打开小程序
                handleAppletOperation(item);
                break;

            case "app":
                Log.e("TAG_READ", "执行App操作: " + item.getName());
                // The listener is notified, then the dialog closes.
                listener.onAppOperation();
                // 默认处理方式：直接关闭弹窗
                handleAppOperation();
                break;

            default:
                Log.e("TAG_READ", "未知的type类型: " + type);
                // An unrecognized type only shows a toast. The confirm handler still calls
                // onConfirm and dismisses.
                ToastConfigUtils.showToast(context, "未知的操作类型: " + type);
                break;
        }
    }

    // 处理H5操作
    private void handleH5Operation(ReadLizardBean.DataDTO.ExamListDTO item) {
        Log.e("TAG_READ", "处理H5操作 - 项目名称: " + item.getName());
        String url = item.getUrl();

        // A null or empty url shows a toast. The dialog is still dismissed by the confirm handler
        // afterward.
        if (url != null && !url.isEmpty()) {
            try {
                // 创建 Intent，启动 ZbActivity 并传递 url 参数
                Intent intent = new Intent(context, ZbActivity.class);
                // The url travels under the extra key "urll".
                intent.putExtra("urll", url);
                // SINGLE_TOP reuses a ZbActivity already at the top of the task instead of
                // stacking another.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);

                // 启动后关闭当前 Dialog
                dismiss();

                Log.e("TAG_READ", "打开H5页面: " + url);
            } catch (Exception e) {
                // 启动失败时忽略
            }
        } else {
            ToastConfigUtils.showToast(context, "H5链接无效");
        }
    }

    // 处理小程序操作
    private void handleAppletOperation(ReadLizardBean.DataDTO.ExamListDTO item) {
        Log.e("TAG_READ", "处理小程序操作 - 项目名称: " + item.getName());
        // The item's original field is sent as the request's userName.
        String appid = item.getOriginal();
        item.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName =  appid;  //原始id
        launchMiniProgramReq.miniprogramType = 0;
        // The launch request is sent through the WeChat open SDK.
        api.sendReq(launchMiniProgramReq);

        ToastConfigUtils.showToast(context, "正在打开小程序: " + item.getName());
    }

    // 处理App操作
    private void handleAppOperation() {

        dismiss();
    }

    /**
     * 在WebView中打开H5页面（目前仅记录日志并提示）
     */
    private void openInWebView(String url) {
        Log.e("TAG_READ", "在WebView中打开H5: " + url);

        ToastConfigUtils.showToast(context, "将在应用内打开页面");
    }

    public void setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public List<ReadLizardBean.DataDTO.ExamListDTO> getDataList() {
        return dataDTOList;
    }

    public void setDataList(List<ReadLizardBean.DataDTO.ExamListDTO> dataDTOList) {
        this.dataDTOList = dataDTOList;
        if (readAdapter != null) {
            readAdapter.updateData(dataDTOList);
        }
    }

    public int getSelectedPosition() {
        // A return of -1 signals that no adapter exists.
        return readAdapter != null ? readAdapter.getSelectedPosition() : -1;
    }

    public void setSelectedPosition(int position) {
        if (readAdapter != null) {
            readAdapter.setSelectedPosition(position);
        }
    }

    private int dpToPx(Context context, int dp) {
        // Example: 8dp at density 2.0 gives 16px, and the cast truncates any fraction.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        Log.e("TAG_READ", "对话框关闭");
        // readAdapter is always assigned in init, and the adapter list is emptied before the
        // dialog closes.
        readAdapter.clearData();
        super.dismiss();
    }

    /**
     * onConfirm fires after the type callback chosen by the selected item's type.
     */
    public interface OnDialogClickListener {
        // 点击确定按钮的回调
        void onConfirm(int position, ReadLizardBean.DataDTO.ExamListDTO item);

        void onCancel();

        // 处理H5类型的操作
        void onH5Operation(ReadLizardBean.DataDTO.ExamListDTO item);

        // 处理小程序类型的操作
        void onAppletOperation(ReadLizardBean.DataDTO.ExamListDTO item);

        // 处理App类型的操作
        void onAppOperation();
    }
}
