/*
 * Lets a logged-in user post text and up to nine pictures, optionally tagged with a place and a
 * topic, to the circle. init starts a one-shot device location lookup whose city and nearby places
 * feed the place picker, and wires the picture grid and the topic row. The picker screens return
 * through onActivityResult, which fills placename, htid and imglist. publish then reads those
 * fields and the text box into one multipart request. The publishing flag and the disabled send
 * button keep a second request from starting until the first one answers.
 */
package com.calvera.medical.third;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.PostBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyGridView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 类描述:发布动态（文字、最多9张图片、位置、话题）
 * The place row opens LocationActivity (result 3, extra name); the topic row opens
 * TopicofConversationActivity with post=true (result 101, extras name and htid).
 */
public class PostActivity extends BaseActivity {
    private static final int MAX_IMAGES = 9;
    /**
     * Request codes only tell this screen's own results apart; the result codes each picker sends
     * back are checked separately in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_PLACE = 2;
    private static final int REQUEST_TOPIC = 3;

    @BindView(R.id.fb)
    Button fb;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edtext)
    EditText edtext;
    @BindView(R.id.place)
    RelativeLayout place;
    @BindView(R.id.recy)
    MyGridView gridView;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.chencktext)
    TextView chencktext;
    @BindView(R.id.httext)
    TextView httext;
    @BindView(R.id.lin)
    LinearLayout re;

    /**
     * Picked pictures; the grid shows them and, while fewer than 9, an add cell after them.
     */
    private List<Uri> imglist = new ArrayList<>();
    private ImgAdapter imgAdapter = new ImgAdapter();
    /**
     * Rows 0 and 1 of LocationActivity are its fixed rows ("不显示位置" and the city), so the list
     * starts with two entries that only reserve them; the places near the device follow, with
     * its city, once the location client has reported them.
     */
    private ArrayList<Poi> poiList = new ArrayList<>();
    /**
     * Filled by the first location report. It stays empty if no report arrives or the report has
     * no city.
     */
    private String city = "";
    private LocationClient locationClient;
    /**
     * Empty means no place is chosen. publish then also leaves the city field empty.
     */
    private String placename = "";
    /**
     * Topic id sent as father_id; empty when no topic is chosen.
     */
    private String htid = "";
    /**
     * True from the moment a request is sent until its callback runs on the UI thread.
     */
    private boolean publishing;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_post;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        // publish calls equals on this entry, so a null is turned into "" here to make "not logged
        // in" a plain empty-string check rather than a crash.
        if (MyApplication.userLoginFields[3] == null) {
            MyApplication.userLoginFields[3] = "";
        }
        poiList.add(new Poi("", "", 0));
        poiList.add(new Poi("", "", 0));
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        locationClient = new LocationClient(this);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first report means the city and place list are taken once per
                // screen and are never refreshed.
                locationClient.stop();
                if (location.getCity() != null) {
                    city = location.getCity();
                }
                if (location.getPoiList() != null) {
                    // Appended after the two reserved rows, so the places start at index 2.
                    poiList.addAll(location.getPoiList());
                }
            }
        });
        locationClient.start();
        gridView.setAdapter(imgAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The add cell exists only while fewer than 9 pictures are held. With 3 pictures
                // the count is 4, and position 3 opens the picker. With 9 the count is 9, so every
                // position is below the size and is a picture.
                if (position == imglist.size()) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Asks the picker to allow several pictures; onActivityResult accepts both a
                    // multi-item and a single-item answer.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_IMAGE);
                } else {
                    // A tap on a picked picture removes it.
                    imglist.remove(position);
                    imgAdapter.notifyDataSetChanged();
                }
            }
        });
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostActivity.this, TopicofConversationActivity.class);
                intent.putExtra("post", true);
                startActivityForResult(intent, REQUEST_TOPIC);
            }
        });
        address.setText("所在位置");
        httext.setText("");
        chencktext.setText("选择话题");
    }

    public void onclicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.place:
                Intent intent = new Intent(PostActivity.this, LocationActivity.class);
                // If no location has arrived yet, the picker gets only the two reserved rows and
                // an empty city.
                intent.putExtra("poiList", poiList);
                intent.putExtra("city", city);
                startActivityForResult(intent, REQUEST_PLACE);
                break;
            case R.id.fb:
                publish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an Intent, such as a cancelled picker that sends none, leaves the
        // current picture, place and topic state unchanged.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_PLACE && resultCode == 3) {
            String name = data.getStringExtra("name");
            // The "不显示位置" row and an empty or missing name all clear the place, so nothing is sent
            // for it.
            if (name == null || name.equals("") || name.equals("不显示位置")) {
                placename = "";
                address.setText("所在位置");
            } else {
                placename = name;
                address.setText(name);
            }
        } else if (requestCode == REQUEST_TOPIC && resultCode == 101) {
            htid = data.getStringExtra("htid") == null ? "" : data.getStringExtra("htid");
            String name = data.getStringExtra("name");
            httext.setText(name == null ? "" : "#" + name + "#");
            // The "选择话题" hint is hidden once a topic id is set and shown again if the returned id
            // is empty.
            chencktext.setVisibility(htid.equals("") ? View.VISIBLE : View.GONE);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            if (data.getClipData() != null) {
                // Stops at 9 pictures. With 7 held and 5 picked, only the first 2 picks are added
                // and the rest are dropped silently.
                for (int i = 0; i < data.getClipData().getItemCount() && imglist.size() < MAX_IMAGES; i++) {
                    imglist.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null && imglist.size() < MAX_IMAGES) {
                imglist.add(data.getData());
            }
            imgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the post as a multipart form: userid, content, father_id (topic), city, address and
     * one "file[]" part per picture. Success (200) makes the circle list reload and closes.
     */
    private void publish() {
        // The checks run in this order: login, then something to post, then an in-flight request.
        // So a user who is not logged in sees the login toast even while a request is pending.
        if (MyApplication.userLoginFields[3].equals("")) {
            Toast.makeText(this, "该功能请先登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        final String content = edtext.getText().toString().trim();
        if (content.equals("") && imglist.isEmpty()) {
            Toast.makeText(this, "请输入内容或选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (publishing) {
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userid", MyApplication.userLoginFields[3])
                .addFormDataPart("content", content)
                .addFormDataPart("father_id", htid)
                .addFormDataPart("city", placename.equals("") ? "" : city)
                .addFormDataPart("address", placename);
        try {
            // Every picture is read fully into memory before anything is sent. One unreadable
            // picture aborts the whole post, and since publishing is set only after this loop, the
            // button stays usable.
            for (int i = 0; i < imglist.size(); i++) {
                Uri uri = imglist.get(i);
                String type = getContentResolver().getType(uri);
                byte[] bytes = readAll(uri);
                body.addFormDataPart("file[]", "img" + i + ".jpg",
                        RequestBody.create(bytes, MediaType.parse(type != null ? type : "image/jpeg")));
            }
        } catch (IOException e) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        publishing = true;
        fb.setEnabled(false);
        Request request = new Request.Builder().url(Api.YKQ_FB).post(body.build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        publishing = false;
                        fb.setEnabled(true);
                        Toast.makeText(PostActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's callback thread. Only the finished string is
                // handed to the UI thread.
                final String text = response.body() != null ? response.body().string() : "";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag and button are reset before parsing, so after any answer,
                        // including a failure, the user can send again.
                        publishing = false;
                        fb.setEnabled(true);
                        PostBean postBean;
                        try {
                            postBean = new Gson().fromJson(text, PostBean.class);
                        } catch (Exception e) {
                            postBean = null;
                        }
                        if (postBean == null) {
                            Toast.makeText(PostActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The server's message is shown for every parsed answer, failures
                        // included. A code other than 200 keeps the screen open with the input
                        // intact.
                        if (postBean.getMessage() != null) {
                            Toast.makeText(PostActivity.this, postBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        if (postBean.getSuccess() == 200) {
                            MyApplication.postfinish = true;
                            finish();
                        }
                    }
                });
            }
        });
    }

    private byte[] readAll(Uri uri) throws IOException {
        // Throws IOException when the resolver gives no stream. publish turns that into the
        // "图片读取失败" toast.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Copies in 8 KB chunks into a growing buffer, so memory use matches the file size.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closed in finally so the stream is released even when a read fails.
            in.close();
        }
    }

    /**
     * Picked pictures, then one add cell while there is room.
     */
    private class ImgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // For example, 4 pictures give 5 cells and 9 pictures give 9, with no add cell.
            return imglist.size() < MAX_IMAGES ? imglist.size() + 1 : imglist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the add cell.
            return position < imglist.size() ? imglist.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are; the image is set again for each position
            // below.
            if (convertView == null) {
                convertView = LayoutInflater.from(PostActivity.this).inflate(R.layout.item_post_img, parent, false);
            }
            ImageView img = convertView.findViewById(R.id.img);
            if (position < imglist.size()) {
                Glide.with(PostActivity.this).load(imglist.get(position))
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())).into(img);
            } else {
                // Clearing the recycled view cancels any picture load still pending for it, so a
                // late load cannot cover the add icon.
                Glide.with(PostActivity.this).clear(img);
                img.setImageResource(android.R.drawable.ic_input_add);
            }
            return convertView;
        }
    }
}
