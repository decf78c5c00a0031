/*
 * Lists the older screens' downloads with a progress bar and status line each. onResume posts the
 * refresh runnable, which reloads every record from TorlevoDBservice into infos, notifies the
 * adapter and reposts itself one second later. onPause removes the runnable, so polling runs only
 * while the screen is in front.
 */
package com.calvera.medical.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The older screens' download list: the downloads that listener.VideoDownLoadListener records
 * (TorlevoDBservice), each with its progress, read again every second while the list shows.
 */
public class TorlevoDownloadListActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DownloadInfo> infos = new ArrayList<>();
    private TorlevoDBservice service;
    private BaseAdapter adapter;

    /**
     * Runs on the main looper, so infos and the adapter are only touched from the UI thread.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // Clearing before addAll replaces the list with the stored records instead of
            // appending them again each second.
            infos.clear();
            infos.addAll(service.getDownloadFiles());
            adapter.notifyDataSetChanged();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.torlevo_activity_download_list);
        findViewById(R.id.torlevo_download_back).setOnClickListener(v -> finish());
        service = new TorlevoDBservice(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return infos.size();
            }

            @Override
            public Object getItem(int position) {
                return infos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    // Inflates only when the ListView has no recycled row to reuse.
                    row = getLayoutInflater().inflate(R.layout.torlevo_download_list_item, parent, false);
                }
                DownloadInfo info = infos.get(position);
                // Computed in long before the cast, e.g. 512 of 2048 gives 25; a total of 0 gives
                // 0 instead of dividing by zero. At exactly 100 the status shows the formatted
                // total size, otherwise the percentage.
                int progress = info.getTotal() == 0 ? 0 : (int) (info.getPercent() * 100 / info.getTotal());
                ((TextView) row.findViewById(R.id.torlevo_download_title)).setText(info.getTitle());
                ((ProgressBar) row.findViewById(R.id.torlevo_download_progress)).setProgress(progress);
                ((TextView) row.findViewById(R.id.torlevo_download_status)).setText(progress == 100
                        ? "已下载 " + Formatter.formatFileSize(TorlevoDownloadListActivity.this, info.getTotal())
                        : "下载中 " + progress + "%");
                return row;
            }
        };
        ListView list = findViewById(R.id.torlevo_download_list);
        list.setAdapter(adapter);
        // The empty view shows while getCount is 0, such as before the first refresh.
        list.setEmptyView(findViewById(R.id.torlevo_download_empty));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // post rather than postDelayed, so the list fills at once when the screen returns.
        handler.post(refresh);
    }

    @Override
    protected void onPause() {
        // Removing the callback stops the self-reposting loop while the screen is paused.
        handler.removeCallbacks(refresh);
        super.onPause();
    }
}
