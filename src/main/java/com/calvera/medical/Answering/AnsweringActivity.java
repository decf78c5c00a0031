/*
 * Chat screen: a typed question is sent over a WebSocket and the streamed answer is shown in a
 * RecyclerView through MessageAdapter. init wires the views, a tuned RecyclerView, a greeting
 * message, the input box, the keyboard listener and an OkHttpClient. The send button and the
 * keyboard search action both go through handleSendAction to performSearch, which opens a new
 * socket for each question with initAnswerSocket. When the socket opens, the question is sent and
 * the UI adds the user's message plus a placeholder reply. Each later text frame is stripped of a
 * five-character prefix, parsed as AnswerBean JSON and appended, and "data:[done]" ends the
 * stream. messageList is reused as a scratch list for each adapter update, and every adapter call
 * runs on the main thread.
 */
package com.calvera.medical.Answering;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.ToastConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public class AnsweringActivity extends BaseActivity {

    private View activityRootView;
    private RecyclerView recyclerView;
    private EditText answer_editText;
    private ImageView iv_back;
    private LinearLayout red_grey_linear;
    private TextView red_grey_text;
    private ImageView complaint_image;
    /**
     * scrollToBottom re-posts itself through this handler when called off the main thread; init
     * replaces it with a new Handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int index = 0;

    private MessageAdapter adapter;
    // 消息列表
    private List<AnswerBean.ResultDTO.DataDTO> messageList;
    /**
     * Holds the latest raw frame; each onMessage call on the socket thread overwrites it.
     */
    private String TextName;
    /**
     * Delay in milliseconds before scrolling after the keyboard opens, leaving time for the
     * keyboard animation.
     */
    private static final int SCROLL_THROTTLE_TIME = 300;
    private long lastScrollTime = 0;
    private boolean isUserScrolling = false;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<AnswerBean.ResultDTO.DataDTO> bufferList = new ArrayList<>();

    /**
     * Built in init; initAnswerSocket needs it, so init must run before any question is sent.
     */
    private OkHttpClient client;
    /**
     * The single current connection: it is closed when a new question is sent and cancelled in
     * onDestroy.
     */
    private WebSocket webSocket;
    private boolean shouldAutoScroll = true;
    private int lastVisiblePosition = 0;
    private SoftKeyboardUtils softKeyboardUtils;

    @Override
    protected int setLayoutResID() {

        return R.layout.answering_activity;
    }

    @Override
    protected void init() {
        // Views must be looked up first, because every later step in init uses them.
        initView();



        isNearBottom();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回事件调用
                finish();
            }
        });

        setupRecyclerView();

        messageList = new ArrayList<>();
        // 设置 RecyclerView 的布局管理器和适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The greeting uses flag true, the same value used for the placeholder reply; the user's
        // own question is built with false.
        AnswerBean.ResultDTO.DataDTO message = new AnswerBean.ResultDTO.DataDTO("您好，我是AI小助手，您可以发送想要咨询的内容或问题描述~", "TEXT",true);
        messageList.add(message);

         // The adapter is created after the greeting is in messageList, so addData hands it a list
         // of one item.
         adapter = new MessageAdapter(this);

        adapter.addData(messageList);
        recyclerView.setAdapter(adapter);

        // 初始化搜索功能
        initSearch();

        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);

        // 初始化 OkHttpClient，设置连接和读取超时时间
        client = new OkHttpClient.Builder()

                .connectTimeout(10, TimeUnit.SECONDS) // 连接超时
                .readTimeout(30, TimeUnit.SECONDS) // 读取超时
                .writeTimeout(15, TimeUnit.SECONDS) // 写入超时
                .build();
        handler = new Handler();
        //投诉页面
        complaint_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(AnsweringActivity.this,ComplaintActivity.class);
                startActivity(intent);
            }
        });

    }
/***
 * 在滚动时动态调整布局（可选）：
 *  */
    private void optimizeLayoutWhileScrolling(int dy) {
        // A scroll step of more than 20 pixels in either direction counts as fast, e.g. dy -35
        // switches to a hardware layer and a cache of 20 views.
        if (Math.abs(dy) > 20) {
            // 快速滚动时使用硬件层并增大缓存
            recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            recyclerView.setItemViewCacheSize(20);
        } else {
            // 恢复正常状态
            recyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            recyclerView.setItemViewCacheSize(10);
        }
    }

    // 初始化控件
    public void initView() {

        recyclerView = findViewById(R.id.recyclerView);
        answer_editText = findViewById(R.id.answer_editText);
        activityRootView=findViewById(android.R.id.content);// 获取根布局
        iv_back=findViewById(R.id.iv_back);
        red_grey_linear= findViewById(R.id.red_grey_linear);
        red_grey_text=findViewById(R.id.red_grey_text);
        complaint_image=findViewById(R.id.complaint_image);


    }

    private void initSearch() {
        // 初始化键盘工具类
        setupSoftKeyboardUtils();  // 只调用一次

        // 设置输入框监听
        setupEditText();

    }

    private void scrollToBottom() {
        // 确保在主线程执行
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            handler.post(() -> scrollToBottom());
            return;
        }
        // 检查RecyclerView状态
        if (recyclerView == null || adapter == null) return;
        int itemCount = adapter.getItemCount();
        // An empty list has nothing to scroll to.
        if (itemCount <= 0) return;
        int lastPosition = itemCount - 1;
        // 获取当前显示的最后一个item位置
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 若最后一个未完全可见则滚动
        if (layoutManager == null
                || layoutManager.findLastCompletelyVisibleItemPosition() < lastPosition - 1) { // 允许1个item的误差
            // 使用平滑滚动（更友好）
            recyclerView.smoothScrollToPosition(lastPosition);

        }
    }

    private void setupRecyclerView() {
        // Hardware layer, a view cache of 30 and the drawing cache all trade memory for smoother
        // scrolling of long answers.
        recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 保持硬件加速但禁用动画
        recyclerView.setItemViewCacheSize(30); // 增大缓存充分利用
        // 启用绘图缓存提升滚动性能
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // 关闭过度滚动效果
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // 3. 自定义LayoutManager优化滚动体验
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                // 滚动时动态调整预加载数量
                int scrolled = super.scrollVerticallyBy(dy, recycler, state);
                // 快速滚动时开启预加载，慢速时关闭
                if (Math.abs(dy) > 20) { // 快速滚动
                    // Fast steps turn prefetch on, and the initial count of 15 applies to nested
                    // RecyclerViews inside rows.
                    setItemPrefetchEnabled(true);
                    setInitialPrefetchItemCount(15); // 预加载15个
                } else {
                    setItemPrefetchEnabled(false);
                }

                // Returns the distance actually consumed, so RecyclerView knows how far the
                // content moved.
                return scrolled;
            }

            @Override
            public boolean supportsPredictiveItemAnimations() {
                // 启用预测动画
                return true;
            }
        };
        // 设置预加载
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(10); // 预加载10个item
        recyclerView.setLayoutManager(layoutManager);
        // 4. 关闭默认动画（减少主线程负担）
        recyclerView.setItemAnimator(null);
        // 5. 设置嵌套滚动（避免与父容器冲突）
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 延迟滚动到底部（考虑键盘动画）
     */
    private void delayedScrollToBottom(int delayMillis) {

        // Posting through the RecyclerView runs the scroll on the main thread after the delay.
        recyclerView.postDelayed(this::scrollToBottom, delayMillis);
    }

    private boolean isNearBottom() {
        // Returns false while the list or its layout manager is not ready yet.
        if (recyclerView == null) return false;

        LinearLayoutManager layoutManager = (LinearLayoutManager)
                recyclerView.getLayoutManager();
        if (layoutManager == null) return false;

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // Both ends of the visible range must be near the end: with 20 items and 5 children, first
        // 15 and last 19 give 19 ≥ 18 and 15 ≥ 14, so the result is true.
        return (lastVisibleItemPosition >= totalItemCount - 2) &&
                (firstVisibleItemPosition >= (totalItemCount - visibleItemCount) - 1);
    }

    // 设置软键盘监听
    private void setupSoftKeyboardUtils() {
        // 初始化键盘工具类并设置监听回调
        new SoftKeyboardUtils(activityRootView).setListener(new SoftKeyboardUtils.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {
                // 键盘弹出时平滑滚动到底部
                delayedScrollToBottom(SCROLL_THROTTLE_TIME);
            }

            @Override
            public void onSoftKeyboardClosed() {
                // 键盘关闭时滚动到底部
                delayedScrollToBottom(50);
            }
        });
    }

    // 设置输入框交互
    private void setupEditText() {
        // 初始状态：置灰按钮
        updateSendButtonState(false);

        // 设置输入监听
        answer_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input keeps the button disabled, matching the trim in
                // performSearch.
                boolean isValid = !TextUtils.isEmpty(s.toString().trim());
                updateSendButtonState(isValid);
            }
        });

        // 设置键盘回车事件
        answer_editText.setInputType(InputType.TYPE_CLASS_TEXT); // 单行输入模式
        answer_editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH); // 显示搜索按钮样式
        answer_editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled; returning false for any other action leaves it to
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 统一的搜索处理逻辑
                handleSendAction();
                return true; // 表示事件已处理
            }
            return false;
        });
    }

    // 统一状态更新
    private void updateSendButtonState(boolean isEnabled) {
        // 更新背景
        red_grey_linear.setBackgroundResource(
                isEnabled ? R.drawable.answer_red_send : R.drawable.answer_grey_send);
        // 更新文字颜色
        red_grey_text.setTextColor(
                ContextCompat.getColor(this, isEnabled ? R.color.white : R.color.gray));
        // 设置点击可用性
        red_grey_linear.setClickable(isEnabled);
        // setEnabled alone does not block clicks on a view that still has a listener, so the
        // listener itself is replaced below.
        red_grey_linear.setEnabled(isEnabled);
        // 设置点击监听
        red_grey_linear.setOnClickListener(
                isEnabled ? v -> handleSendAction() : null // 禁用时清除监听
        );
    }

    // 统一处理发送逻辑
    private void handleSendAction() {
        // 收起键盘
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before sending, and performSearch reads the text before it is
        // cleared; clearing first would send an empty question.
        imm.hideSoftInputFromWindow(answer_editText.getWindowToken(), 0);

        // 执行搜索
        performSearch(answer_editText);
   // Clearing the text fires afterTextChanged, which greys the button again.
   answer_editText.setText("");
    }

    // 执行搜索操作
    private void performSearch(TextView editText) {
        String searchText = editText.getText().toString().trim();
        // This can still be reached through the keyboard search action while the button is
        // disabled, because the editor listener has no such check.
        if (searchText.isEmpty()) {
            // 空内容提示
            ToastConfigUtils.showToast(this,"搜索内容不能为空！");
            // 让输入框获取焦点并显示键盘
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {

            // Connecting is asynchronous; the chat list changes only later, in the socket
            // callbacks.
            initAnswerSocket(searchText);

            // 清空输入框
            answer_editText.setText("");
            // 收起键盘
            answer_editText.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(answer_editText.getWindowToken(), 0);
            }
        }
    }

    //--------------------------------------------------------------------------------------------------

    // WebSocket 初始化方法
    public void initAnswerSocket(String SearchText) {
        // 创建请求，设置 WebSocket 服务器地址
        Request request = new Request.Builder()
                .url(System.getProperty("app.server", "wss://chat.example/") + "japi/ws?version=v2")
                .build();

        // 创建 WebSocket 监听器
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // The question goes out as one text frame as soon as the socket opens. onOpen runs
                // on OkHttp's thread, so list changes are posted with runOnUiThread.
                webSocket.send(SearchText);

                runOnUiThread(() -> {
                    // 在 WebSocket 打开后，更新消息列表
                    messageList.clear();

                    AnswerBean.ResultDTO.DataDTO message = new AnswerBean.ResultDTO.DataDTO(SearchText, "TEXT", false);

                    messageList.add(message);

                    adapter.updateMessage(false,messageList);
                    messageList.clear();

                    AnswerBean.ResultDTO.DataDTO message1 = new AnswerBean.ResultDTO.DataDTO("思考中...", "TEXT", true);

                    messageList.add(message1);
                    adapter.updateMessage(true,messageList);
                });

            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                TextName = text;
                // Only this exact string ends the stream; the adapter is told the stream is over
                // and the list scrolls to the last item.
                if ("data:[done]".equals(TextName)){

                    Log.e("TAG_wws", "接收到结束消息: " + TextName);
                    runOnUiThread(() -> {
                        adapter.onStreamEnd();
                        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    });


                }else {
                    // A frame must be longer than five characters. The first five are dropped,
                    // e.g. data:{"result":...} becomes {"result":...}, which is then parsed.
                    if (TextName != null && TextName.length() > 5) {

                        String jsonText = TextName.substring(5);

                        try {
                            // org.json parses the text first, so malformed JSON raises
                            // org.json.JSONException, which is rethrown as a RuntimeException on
                            // the socket thread. Gson then maps the string back into an
                            // AnswerBean.
                            JSONObject jsonObject = new JSONObject(jsonText);
                            Gson gson = new Gson();

                             AnswerBean answerBean = gson.fromJson(jsonObject.toString(), AnswerBean.class);
                            Log.e("TAG_wws", "接收到处理后的 JSON 消息: " + answerBean.toString());

                            // 更新消息列表
                            runOnUiThread(() -> {
                                // The data items from each frame are passed to the adapter with
                                // flag true, the same flag as the placeholder reply.
                                adapter.updateMessage(true,answerBean.getResult().getData());
                                recyclerView.smoothScrollToPosition(adapter.getItemCount());

                            });

                        } catch (JSONException e) {

                         } catch (org.json.JSONException e) {
                            throw new RuntimeException(e);
                        }

                    } else {
                        // 文本长度不足时的处理
                        Log.e("TAG_wws", "文本长度不足，无法处理");
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
            }
        };
        // 创建 WebSocket 连接
        if (webSocket != null) {
            // Any previous connection is closed with normal-closure code 1000 before the new one
            // replaces it in the field.
            webSocket.close(1000, null);
        }
        webSocket = client.newWebSocket(request, listener);
    }

    @Override
    protected void onDestroy() {
        if (webSocket != null) {
            // cancel drops the connection at once instead of a closing handshake, and the field is
            // cleared before the activity is torn down.
            webSocket.cancel();
            webSocket = null;
        }

        super.onDestroy();
    }
    /**
     * When scrolling down (dy > 0), this layout manager adds its own prefetch positions after the
     * default ones: up to 10 items past the last attached child. With 100 items and a last child
     * at 40, remaining is 60, so positions 41 to 50 are registered, each with distance 10.
     */
    public class OptimizedLinearLayoutManager extends LinearLayoutManager {
        public OptimizedLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state,
                                                     LayoutPrefetchRegistry layoutPrefetchRegistry) {
            super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);

            // 仅预加载垂直滚动方向的item
            if (dy > 0) {
                int position = getPosition(getChildAt(getChildCount() - 1));
                // The count of items from the last attached child to the end limits how many
                // positions are added.
                int remaining = getItemCount() - position;

                // 预加载后面最多10个item
                int prefetchCount = Math.min(10, remaining);
                for (int i = 1; i <= prefetchCount; i++) {
                    layoutPrefetchRegistry.addPosition(position + i, 10); // 10像素偏移优先级
                }
            }
        }
    }
}
