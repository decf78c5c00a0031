/*
 * Backs a swipeable list of finished downloads: each row shows a cover image from the "download"
 * preferences, a title and a size, and swiping from the right reveals a delete button. Rows at
 * positions below pageNum are playable, later rows are masked and disabled. Clicks on a playable
 * row pass its vid and title to the Doa callback set through setDoa, while deletes go through
 * deleteTask or deleteAllTask, which clear the Torlevo download, the SQLite row and the preference
 * keys before refreshing the list. generateView builds each row once and stores its ViewHolder in
 * the view tag, and fillValues rebinds it for each position.
 */
package com.calvera.medical.download;

import android.content.Context;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calvera.medical.R;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.SpUtils;

import java.io.File;
import java.util.List;

public class DownloadedAdapter extends BaseSwipeAdapter {

    /**
     * The caller's list itself is kept, so deleteTask and deleteAllTask shrink it for the caller
     * too.
     */
    private List<DownloadInfo> lists;
    private Context context;
    /**
     * Static and reassigned by each constructor to the helper for that context.
     */
    private static DownloadSQLiteHelper downloadSQLiteHelper;
    private ListView lv_download;
    /**
     * Number of leading rows left playable; fillValues masks every row past it.
     */
    private int pageNum;
    /**
     * Points at the most recently constructed adapter.
     */
    public static DownloadedAdapter instance;

    public DownloadedAdapter(List<DownloadInfo> lists, Context context, ListView lv_download, int pageNum) {
        this.lists = lists;
        this.context = context;
        this.lv_download = lv_download;
        this.pageNum = pageNum;

        downloadSQLiteHelper = DownloadSQLiteHelper.getInstance(context);
        instance = this;
        init();
    }

    /**
     * Asks the Torlevo manager for a downloader for every entry once, when the adapter is built.
     */
    private void init() {
        for (int i = 0; i < lists.size(); i++) {
            DownloadInfo downloadInfo = lists.get(i);
            PolyvDownloaderManager.getTorlevoDownloader(downloadInfo.getVid(), downloadInfo.getBitrate(), downloadInfo.getFileType());
        }
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever a row is deleted.
        return position;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.torlevo_listview_downloaded_item, null);
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // The view tagged ll_delete is the panel revealed by dragging from the right edge.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewWithTag("ll_delete"));
        viewHolder = new ViewHolder();
        viewHolder.linear_downloaded_video = (LinearLayout) view.findViewById(R.id.linear_downloaded_video);
        viewHolder.linear_downloaded_video_mask = (LinearLayout) view.findViewById(R.id.linear_downloaded_video_mask);
        viewHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        viewHolder.iv_fi = (SimpleDraweeView) view.findViewById(R.id.iv_fi);
        viewHolder.iv_start = (ImageView) view.findViewById(R.id.iv_start);
        viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tv_size = (TextView) view.findViewById(R.id.tv_size);
        // The holder rides in the view's tag so fillValues can reuse these lookups instead of
        // finding views again.
        view.setTag(viewHolder);
        return view;
    }

    /**
     * One field shared by generateView and fillValues; the listeners capture their own final
     * values, so it only matters within a single call.
     */
    private ViewHolder viewHolder;

    @Override
    public void fillValues(final int position, View view) {
        viewHolder = (ViewHolder) view.getTag();
        final DownloadInfo downloadInfo = lists.get(position);
        final int bitrate = downloadInfo.getBitrate();
        String title = downloadInfo.getTitle();
        long filesize = downloadInfo.getFilesize();

        Log.e("TAG_ME", "______" + position + "----" + pageNum);
        // Example: with pageNum 3, positions 0 to 2 give 1, 2, 3, all at most 3, and are enabled
        // with the play icon; position 3 gives 4 and gets the mask.
        if (position + 1 <= pageNum) {
            viewHolder.linear_downloaded_video_mask.setVisibility(View.GONE);
            viewHolder.linear_downloaded_video.setEnabled(true);
            viewHolder.iv_start.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linear_downloaded_video_mask.setVisibility(View.VISIBLE);
            viewHolder.linear_downloaded_video.setEnabled(false);
            viewHolder.iv_start.setVisibility(View.GONE);
        }

        // The cover URI is stored under the vid key; an empty value falls back to the placeholder
        // image.
        final String downloadimg = SpUtils.getInstance("download").getString(downloadInfo.getVid(), "");

        if (downloadimg == null || downloadimg.equals(""))
            viewHolder.iv_fi.setImageResource(R.mipmap.novideoimg);
        else
            viewHolder.iv_fi.setImageURI(Uri.parse(downloadimg));

        viewHolder.tv_title.setText(title);
        // Rows with bitrate 20 show the percent field formatted as a byte size, others show
        // filesize.
        if (bitrate == 20) {
            viewHolder.tv_size.setText(Formatter.formatFileSize(context, downloadInfo.getPercent()));
        } else {
            viewHolder.tv_size.setText(Formatter.formatFileSize(context, filesize));
        }
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only bitrate-20 rows have a .pcm file named after the title in CCDOWNLOADPATH,
                // and it is removed here because deleteTask itself does not touch it.
                if (bitrate == 20) {
                    File file = new File(MyApplication.CCDOWNLOADPATH, downloadInfo.getTitle() + ".pcm");
                    if (file.exists()) {
                        file.delete();
                    }
                    // Subtracting the first visible position maps the adapter index to the
                    // ListView child; the swipe is closed before the row is removed.
                    SwipeLayout swipeLayout = (SwipeLayout) lv_download.getChildAt(position - lv_download.getFirstVisiblePosition());
                    swipeLayout.close(false);
                    deleteTask(position);
                } else {
                    SwipeLayout swipeLayout = (SwipeLayout) lv_download.getChildAt(position - lv_download.getFirstVisiblePosition());
                    swipeLayout.close(false);
                    deleteTask(position);
                }

            }
        });
        viewHolder.iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bitrate-20 rows go to oncall2 with vid, title and cover URI, others to oncall;
                // doa must be set through setDoa before any click.
                if (bitrate == 20) {

                    doa.oncall2(downloadInfo.getVid(), downloadInfo.getTitle(), downloadimg);
                } else {
                    doa.oncall(downloadInfo.getVid(), downloadInfo.getTitle());

                }
            }
        });
        viewHolder.linear_downloaded_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same dispatch as the play icon, so a tap anywhere on an enabled row plays it;
                // masked rows are disabled and get no click.
                if (bitrate == 20) {
                    doa.oncall2(downloadInfo.getVid(), downloadInfo.getTitle(), downloadimg);
                } else {
                    doa.oncall(downloadInfo.getVid(), downloadInfo.getTitle());
                }
            }
        });
    }

    public void deleteTask(int position) {
        // The entry leaves the list first, followed by its Torlevo files, its database row and both
        // preference keys: the cover URI under vid and the key vid plus "videoid".
        DownloadInfo downloadInfo = lists.remove(position);
        // The Torlevo video files are deleted before the database row, for the same vid, bitrate
        // and file type the row was built with.
        PolyvDownloaderManager.clearTorlevoDownload(downloadInfo.getVid(), downloadInfo.getBitrate(), downloadInfo.getFileType()).deleteVideo();
        downloadSQLiteHelper.delete(downloadInfo);
        SpUtils.getInstance("download").remove(downloadInfo.getVid());
        SpUtils.getInstance("download").remove(downloadInfo.getVid() + "videoid");

        // Invalidating rebinds every row, so each listener captures its new position after the
        // shift.
        notifyDataSetInvalidated();
    }

    public void deleteAllTask() {
        // Indices stay valid because nothing is removed inside the loop; the list is cleared once
        // afterwards, and unlike deleteTask this method deletes the .pcm files itself.
        for (int i = 0; i < lists.size(); i++) {
            DownloadInfo downloadInfo = lists.get(i);
            if (downloadInfo.getBitrate() == 20) {
                File file = new File(MyApplication.CCDOWNLOADPATH, downloadInfo.getTitle() + ".pcm");
                if (file.exists()) {
                    file.delete();
                }
            }
            PolyvDownloaderManager.clearTorlevoDownload(downloadInfo.getVid(), downloadInfo.getBitrate(), downloadInfo.getFileType()).deleteVideo();
            downloadSQLiteHelper.delete(downloadInfo);
            SpUtils.getInstance("download").remove(downloadInfo.getVid());
            SpUtils.getInstance("download").remove(downloadInfo.getVid() + "videoid");

        }
        lists.clear();
        notifyDataSetChanged();
    }

    public void setDoa(Doa doa) {
        this.doa = doa;
    }

    /**
     * Null until setDoa is called.
     */
    Doa doa;

    public interface Doa {
        void oncall(String vid, String title);

        void oncall2(String pcmPath, String name, String imgPath);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position returns the same id, since each row uses a single swipe layout.
        return R.id.sl_download;
    }

    private class ViewHolder {
        SimpleDraweeView iv_fi;
        ImageView iv_start;
        TextView tv_title;
        TextView tv_size;
        TextView tv_delete;
        LinearLayout linear_downloaded_video;
        LinearLayout linear_downloaded_video_mask;

    }
}
