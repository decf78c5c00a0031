/*
 * Shows the videos of one class as rows, after keeping only the selected teacher's videos, and
 * routes each row's taps to an external viewer, a player or a download. The constructor runs
 * filterData once; that fills filteredList, which drives the row count and every bind, and fills
 * lists, the playlist handed to either player. Play taps post a viewing record and then open the
 * CC or Torlevo player. Download taps first check a stored cap on saved videos; CC videos then
 * fetch a token from the server, and Torlevo videos load their info in a background task and ask
 * for a bitrate. Both kinds write a row to the shared download database, which onBindViewHolder
 * fetches before any row can be tapped.
 */
package com.calvera.medical.LearningCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.sdk.mobile.download.DownloadConfig;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.ContinuationBean;
import com.calvera.medical.bean.CourseVipDetailsBean;
import com.calvera.medical.cc.SpeedPlayActivity;
import com.calvera.medical.download.DownloadInfo;
import com.calvera.medical.download.DownloadSQLiteHelper;
import com.calvera.medical.torlevo.TorlevoErrorMessageUtils;
import com.calvera.medical.torlevo.TorlevoPlayerActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.SpUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Lists one class's videos filtered by teacher. Rows with a download URL open that URL externally.
 * Other rows play and download either through the CC SDK, when a video encryption id is present,
 * or through the Torlevo SDK otherwise.
 */
public class CourseSmallListAdapter extends RecyclerView.Adapter<CourseSmallListAdapter.MyHolder> {
    private Context context;
    private List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO.VideoListDTO> list;
    private DownloadSQLiteHelper downloadSQLiteHelper;
    int changepostion = 0;
    /**
     * The rows on screen. Only filterData fills it, and only the constructor calls filterData, so
     * later edits to the list given to the constructor are not shown.
     */
    private List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO.VideoListDTO> filteredList = new ArrayList<>();
    /**
     * Holds one entry per playable row of the filtered list, in list order, and the whole list
     * goes to the player as "onlinelist".
     */
    List<ContinuationBean> lists = new ArrayList<>();
    /**
     * Compared with -1 and -2 by unboxing, so a null here throws in filterData when the adapter is
     * built.
     */
    private Integer currentTeacher;

    public CourseSmallListAdapter(Context context,
                                  List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO.VideoListDTO> list,
                                  Integer currentTeacher) {
        this.context = context;
        this.list = list;
        this.currentTeacher = currentTeacher;
        // Must run before the first layout: getItemCount and onBindViewHolder read only
        // filteredList, which starts empty.
        filterData();
    }

    // -1 shows every video, -2 shows none, any other value keeps that teacher's videos
    private void filterData() {
        Log.e("TAG_teacher",currentTeacher + "老师");
        filteredList.clear();
        if (currentTeacher != -1) {
            if (currentTeacher != -2) {
                for (CourseVipDetailsBean.DataDTO.TeachclasslistDTO.VideoListDTO item : list) {
                    // Integer equality by value, and rows with no teacher id are skipped. For
                    // example, with currentTeacher 7, only items whose teacher id equals 7 are
                    // kept.
                    if (item.getTeacherId() != null && item.getTeacherId().equals(currentTeacher)) {
                        filteredList.add(item);
                        Log.e("TAG_teacher", filteredList.toString());
                    }
                }
            }
        } else {
            for (CourseVipDetailsBean.DataDTO.TeachclasslistDTO.VideoListDTO item : list) {
                filteredList.add(item);
            }
        }
        // Rebuilt from filteredList in the same order, skipping rows with a download URL. These
        // are the same rows that take the play branch in onBindViewHolder, so the playlist matches
        // the playable rows.
        lists.clear();
        for (CourseVipDetailsBean.DataDTO.TeachclasslistDTO.VideoListDTO item : filteredList) {
            if (item.getDownUrl() == null || item.getDownUrl().equals("")) {
                lists.add(new ContinuationBean(item.getCateName(), item.getDisanfangmd5(),
                        item.getId() + "", item.getMenuurl(), item.getVideoEncryptionId(), item.getPid()));
            }
        }
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_vip_small, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Fetched on every bind and stored in a field; DownloadListener and MyDownloadListener
        // read this field rather than fetching it themselves.
        downloadSQLiteHelper = DownloadSQLiteHelper.getInstance(context);
        holder.item_videoName.setText(filteredList.get(position).getCateName());
        // A "new" image takes priority. The state image for finished values 1 and 2 is loaded only
        // when there is no "new" image, and the branches below load item_vip_img again for every
        // row.
        if (filteredList.get(position).getNew_img() != null) {
            holder.item_newVideo.setVisibility(View.VISIBLE);
            Glide.with(context).load(filteredList.get(position).getNew_img()).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holder.item_newVideo);
        } else {
            holder.item_newVideo.setVisibility(View.GONE);
            if (filteredList.get(position).getIs_finish() == 1) {
                Glide.with(context).load(filteredList.get(position).getState_img()).into(holder.item_vip_img);
            } else if (filteredList.get(position).getIs_finish() == 2) {
                Glide.with(context).load(filteredList.get(position).getState_img()).into(holder.item_vip_img);
            }
        }
        String yjimg = filteredList.get(position).getYjimg();
        if (yjimg != null && !yjimg.equals("")) {
            holder.Jyimg.setVisibility(View.VISIBLE);
            Glide.with(context).load(yjimg).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holder.Jyimg);
        } else {
            holder.Jyimg.setVisibility(View.GONE);
        }
        // A row with a download URL is a document, not a video: it shows a fixed icon and only the
        // download button, which opens the URL.
        if (filteredList.get(position).getDownUrl() != null &&
                !filteredList.get(position).getDownUrl().equals("")) {
            holder.item_vip_img.setImageResource(R.mipmap.shijuan);
            holder.item_VideoPlay.setVisibility(View.GONE);
            holder.item_Download.setVisibility(View.VISIBLE);
            // Holders are recycled, so listeners set on an earlier play row would stay attached to
            // this row unless they are cleared here.
            holder.item_joint.setOnClickListener(null);
            holder.item_videoName.setOnClickListener(null);
            holder.item_Download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW lets the system choose an app. If none can handle the URL,
                    // startActivity throws ActivityNotFoundException, and a toast reports it
                    // instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + filteredList.get(position).getDownUrl()));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "没有可用的浏览器", Toast.LENGTH_SHORT).show();
                    }
                }

            });
        } else {
            Glide.with(context).load(filteredList.get(position).getState_img()).into(holder.item_vip_img);
            holder.item_VideoPlay.setVisibility(View.VISIBLE);
            CourseVipDetailsBean.DataDTO.TeachclasslistDTO.VideoListDTO
                    videoListDTO = filteredList.get(position);
            ContinuationBean bean = new ContinuationBean(filteredList.get(position).getCateName(),
                    filteredList.get(position).getDisanfangmd5(),
                    filteredList.get(position).getId() + "",
                    filteredList.get(position).getMenuurl(),
                    filteredList.get(position).getVideoEncryptionId(),
                    filteredList.get(position).getPid());
            // The download button is wired on every playable row. DownloadListener chooses the CC
            // or Torlevo path from the encryption id.
            holder.item_Download.setOnClickListener(new DownloadListener(
                    videoListDTO.getDisanfangmd5(),
                    videoListDTO.getCateName(),
                    videoListDTO.getId() + "",
                    videoListDTO.getImg(),
                    filteredList.get(position).getVideoEncryptionId(),
                    filteredList.get(position).getPid() + ""));
            // Play and name taps are wired only when a menu URL exists.
            if (filteredList.get(position).getMenuurl() != null) {
                holder.item_VideoPlay.setOnClickListener(new PlayListener(
                        videoListDTO.getDisanfangmd5(),
                        videoListDTO.getCateName(),
                        videoListDTO.getId() + "", position,
                        filteredList.get(position).getMenuurl(),
                        filteredList.get(position).getVideoEncryptionId(),
                        filteredList.get(position).getPid(),
                        filteredList.get(position).getTid() + "",
                        this));
                holder.item_videoName.setOnClickListener(new PlayListener(videoListDTO.getDisanfangmd5(),
                        videoListDTO.getCateName(),
                        videoListDTO.getId() + "", position,
                        filteredList.get(position).getMenuurl(),
                        filteredList.get(position).getVideoEncryptionId(),
                        filteredList.get(position).getPid(),
                        filteredList.get(position).getTid() + "", this));
            }
        }
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Holds one row's values, captured at bind time, so a tap works from those values and does not
     * read the list again.
     */
    private class PlayListener implements View.OnClickListener {
        private String classid;
        private String vid;
        private String name;
        private String id;
        private int position;
        private CourseSmallListAdapter courseSmallListAdapter;
        private String menuurl;
        private String encryption_id;
        private String pid;
        private String tid;


        public PlayListener(String vid, String name, String id,
                            int position, String menuurl, String encryption_id, String pid, String tid, CourseSmallListAdapter courseSmallListAdapter) {
            this.vid = vid;
            this.name = name;
            this.id = id;
            this.position = position;
            this.menuurl = menuurl;
            this.encryption_id = encryption_id;
            this.pid = pid;
            this.tid = tid;
            this.courseSmallListAdapter = courseSmallListAdapter;
        }

        @Override
        public void onClick(View v) {
            // Records which row was played last.
            changepostion = position;
            // A non-empty encryption id selects the CC player. The viewing record then uses that
            // id as "vid"; otherwise it uses the Torlevo vid.
            if (encryption_id != null && !encryption_id.equals("")) {
                Intent intent = new Intent(context, SpeedPlayActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("videoid", id + "");
                intent.putExtra("pid", pid);
                intent.putExtra("menuurl", menuurl);
                // Works because lists is an ArrayList, which is Serializable; the player receives
                // the whole filtered playlist along with the tapped video.
                intent.putExtra("onlinelist", (Serializable) lists);
                intent.putExtra("video_encryption_id", encryption_id);
                // With SINGLE_TOP, an existing player instance at the top of the stack gets the
                // new intent instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The record request is asynchronous and its result is not awaited, so the player
                // opens even if recording fails.
                initRecord(encryption_id + "", id);
                courseSmallListAdapter.notifyDataSetChanged();
                context.startActivity(intent);
            } else {
                Intent intent = TorlevoPlayerActivity.newIntent(context, TorlevoPlayerActivity.PlayMode.portrait, vid);
                intent.putExtra("name", name);
                intent.putExtra("videoid", id + "");
                intent.putExtra("pid", pid);
                // Adds the teacher id as another query parameter. For example, "x?a=1" with tid 5
                // becomes "x?a=1&tid=5", so menuurl is expected to already carry a query string.
                intent.putExtra("menuurl", menuurl + "&tid=" + tid);
                intent.putExtra("onlinelist", (Serializable) lists);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                initRecord(vid + "", id);
                courseSmallListAdapter.notifyDataSetChanged();
                context.startActivity(intent);
            }

        }


        /**
         * Posts the user id, the video id (the CC encryption id or the Torlevo vid, as passed in),
         * the row id and pid. Network errors are ignored, and a reply whose code is not 200 shows
         * the server's message as a toast.
         */
        public void initRecord(String videoid, String id) {


            OkHttpUtils
                    .post()
                    .url(Api.RECORDCLASSVIEWING)
                    .addParams("uid", MyApplication.userLoginFields[3])
                    .addParams("vid", videoid)
                    .addParams("urlid", id)
                    .addParams("pid", pid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response != null) {
                                RecordBean bean = new Gson().fromJson(response, RecordBean.class);
                                if (bean != null) {
                                    if (bean.getCode() != 200) {
                                        ToastConfigUtils.showToast(context, bean.getMsg());
                                    }
                                }
                            }
                        }
                    });


        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so binds only set their content.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_joint;
        private ImageView item_vip_img;
        private TextView item_videoName;
        private ImageView item_newVideo;
        private ImageView item_VideoPlay;
        private ImageView item_Download;
        private ImageView Jyimg;

        public MyHolder(View itemView) {
            super(itemView);
            item_joint = itemView.findViewById(R.id.item_joint);
            item_vip_img = itemView.findViewById(R.id.item_vip_img);
            item_videoName = itemView.findViewById(R.id.item_videoName);
            item_newVideo = itemView.findViewById(R.id.item_newVideo);
            item_VideoPlay = itemView.findViewById(R.id.item_VideoPlay);
            item_Download = itemView.findViewById(R.id.item_Download);
            Jyimg = itemView.findViewById(R.id.Jyimg);
        }
    }

    public  class DownloadListener implements View.OnClickListener {
        private String vid;
        private String title;
        private String id;
        private String img;
        private String video_encryption_id;
        private String pid;

        DownloadListener(String vid, String title, String id, String img, String
                video_encryption_id, String pid) {
            this.vid = vid;
            this.title = title;
            this.id = id;
            this.img = img;
            this.video_encryption_id = video_encryption_id;
            this.pid = pid;
        }

        @Override
        public void onClick(View view) {
            // The cap is stored as text under "tag_show_num"; parseInt throws if it is missing or
            // not numeric.
            String downloadSetting = MmkvUtils.getInstance().getValues("tag_show_num");
            int downloadTagNum = Integer.parseInt(downloadSetting);
            // Counts every saved download, of either kind, not just this class's. For example,
            // with a cap of 10 and 10 rows stored, the tap is refused.
            if (DownloadSQLiteHelper.getInstance(context).getAll().size() >= downloadTagNum) {
                ToastUtils.showShort("视频缓存已达最大上限");
                return;
            }
            if (video_encryption_id != null && !video_encryption_id.equals("")) {
                getVideoVcData(pid, video_encryption_id, title, img, id);
                Log.e("TAG_ME", "CC下载");
            } else {
                // The video info is loaded off the main thread. onloaded runs on the main thread
                // from onPostExecute, so it may build and show the dialog directly.
                new LoadVideoInfoTask(new ILoadVideoInfoListener() {
                    @Override
                    public void onloaded(PolyvVideoVO v) {
                        // The task returns null when loading throws, so any failure ends in this
                        // toast.
                        if (v == null) {
                            Toast.makeText(context, "获取下载信息失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The dialog offers as many bitrate names as the video reports through
                        // getDfNum. Picking an item acts at once and closes the dialog, so there
                        // is no confirm button.
                        String[] bitRateNameArray = PolyvBitRate.getBitRateNameArray(v.getDfNum());
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setTitle("请选择下载码率")
                                .setSingleChoiceItems(bitRateNameArray, 0, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog index starts at 0 and the SDK's bitrates
                                        // start at 1; for example, the second entry (which = 1)
                                        // downloads bitrate 2.
                                        int bitrate = which + 1;
                                        DownloadInfo info = new DownloadInfo(vid, v.getDuration(), v.getFileSizeMatchVideoType(bitrate, 0), bitrate, title);
                                        info.setFileType(0);
                                        // Duplicates are judged by the database's isAdd. A null
                                        // helper also falls into the duplicate branch, so nothing
                                        // is started.
                                        if (downloadSQLiteHelper != null && !downloadSQLiteHelper.isAdd(info)) {
                                            // Stores the cover image and the row id in the
                                            // "download" preferences, keyed by vid and by vid +
                                            // "videoid".
                                            SpUtils.getInstance("download").save(vid, img);
                                            SpUtils.getInstance("download").save(vid + "videoid", id);
                                            downloadSQLiteHelper.insert(info);
                                            // The downloader is fetched by vid, bitrate and file
                                            // type, and the progress listener is attached before
                                            // start, so early progress and completion reach it.
                                            PolyvDownloader torlevoDownloader = PolyvDownloaderManager.getTorlevoDownloader(vid, bitrate, info.getFileType());
                                            torlevoDownloader.setTorlevoDownloadProressListener(new MyDownloadListener(context, info));
                                            torlevoDownloader.start(context);
                                            Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();

                                        } else {
                                            ((Activity) (context)).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(context, "重复下载，无需再次下载", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                            });
                                        }
                                        dialog.dismiss();
                                    }
                                });
                        // A null window token means the view is no longer attached. Showing a
                        // dialog then would fail, so it is skipped.
                        if (view.getWindowToken() != null) {
                            alertDialogBuilder.show().setCanceledOnTouchOutside(true);
                        }
                    }
                }).execute(vid);
                Log.e("TAG_ME", "保利下载");
            }

        }

        /**
         * Posts the row id, user id, kid (the row's pid), the encryption id and the type "bokecc"
         * to get a vc value. Network errors and non-200 replies are dropped without any message.
         */
        private void getVideoVcData(String kid, String video_encryption_id, String title, String img, String id) {


            OkHttpUtils
                    .post()
                    .url(Api.VCDATA)
                    .addParams("id", id)
                    .addParams("uid", MyApplication.userLoginFields[3])
                    .addParams("kid", kid)
                    .addParams("videoid", video_encryption_id)
                    .addParams("videotype", "bokecc")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {

                        }

                        @Override
                        public void onResponse(String response, int i) {
                            if (response != null) {
                                VcCheckBean bean = new Gson().fromJson(response, VcCheckBean.class);
                                if (bean != null) {
                                    if (bean.getCode() == 200) {
                                        String vc = bean.getData().getVc();
                                        // The CC queue checks for duplicates by title only, so a
                                        // second video with the same title is reported as already
                                        // existing.
                                        if (!VodDownloadManager.getInstance().isExistDownloadInfo(title)) {
                                            DownloadConfig config = new DownloadConfig(video_encryption_id, vc, title, 0, 20, img, 0, null);
                                            VodDownloadManager.getInstance().insertDownload(config);
                                            // Mirrors the CC task in the shared download database
                                            // and preferences, using the same keys as the Torlevo
                                            // path, so the cap check counts it.
                                            DownloadInfo info = new DownloadInfo(video_encryption_id, "", 0L, 20, title, 0);
                                            downloadSQLiteHelper.insert(info);
                                            SpUtils.getInstance("download").save(video_encryption_id, img);
                                            SpUtils.getInstance("download").save(video_encryption_id + "videoid", id);
                                            Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "文件已存在！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    });


        }

        /**
         * Keeps the last total size reported during progress, and writes it to the database as
         * both progress and total when the download succeeds.
         */
        public class MyDownloadListener implements IPolyvDownloaderProgressListener {

            /**
             * A weak reference, so a running download does not keep a closed screen's context
             * alive; failure toasts are skipped once it is gone.
             */
            private WeakReference<Context> contextWeakReference;
            private DownloadInfo downloadInfo;
            private long total;

            MyDownloadListener(Context context, DownloadInfo downloadInfo) {
                this.contextWeakReference = new WeakReference<>(context);
                this.downloadInfo = downloadInfo;
            }

            @Override
            public void onDownloadSuccess() {
                // If no progress was ever reported, total is still 0; using 1 gives a 1/1 record,
                // so the entry still reads as complete.
                if (total == 0) {
                    total = 1;
                }
                downloadSQLiteHelper.update(downloadInfo, total, total);
            }

            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason error) {
                // Combines a readable message for the error type and file type with the numeric
                // error code.
                String errorMsg = TorlevoErrorMessageUtils.getDownloaderErrorMessage(error.getType(), downloadInfo.getFileType()) + "(error code " + error.getType().getCode() + ")";
                if (contextWeakReference != null && contextWeakReference.get() != null) {
                    Toast.makeText(contextWeakReference.get(), errorMsg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onDownload(long current, long total) {
                this.total = total;
            }

        }
    }

    public interface ILoadVideoInfoListener {
        void onloaded(PolyvVideoVO v);
    }

    /**
     * Static, so the task itself holds no reference to the adapter; it reaches the caller only
     * through the listener.
     */
    public static class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {

        private ILoadVideoInfoListener listener;

        public LoadVideoInfoTask(ILoadVideoInfoListener listener){
            this.listener = listener;
        }

        @Override
        protected PolyvVideoVO doInBackground(String... videoIdList) {
            try {
                // Only the first id is used. Any exception is swallowed, and null is returned
                // instead.
                return PolyvSDKUtil.loadVideoJSON2Video(videoIdList[0]);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(PolyvVideoVO v) {
            super.onPostExecute(v);
            listener.onloaded(v);
        }

    }

}
