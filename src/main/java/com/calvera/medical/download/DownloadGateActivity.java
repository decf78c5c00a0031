/*
 * Shows the player SDK's downloads and keeps the list live. It observes the manager's downloader
 * list, copies it into lists, and gives each new downloader status and progress observers that
 * redraw the rows. Each row shows a title read from MMKV and a status text built from the current
 * status and progress. Tapping a completed row opens NewPlayerActivity; delete first asks for
 * confirmation. Every observer ends when the list view detaches.
 */
package com.calvera.medical.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvera.medical.R;
import com.calvera.medical.newplayer.NewPlayerActivity;
import com.calvera.medical.utils.MmkvUtils;

import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource;
import net.torlevo.android.player.business.scene.common.model.vo.PLVVodMediaResource;
import net.torlevo.android.player.common.ui.router.PLVMediaPlayerRouter;
import net.torlevo.android.player.sdk.addon.download.PLVMediaDownloaderManager;
import net.torlevo.android.player.sdk.addon.download.common.PLVMediaDownloader;
import net.torlevo.android.player.sdk.addon.download.common.model.vo.PLVMediaDownloadStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * The player SDK's download centre: the downloads of the course tree (PLVMediaDownloaderManager),
 * each with its status. A finished one plays offline in NewPlayerActivity; delete removes the
 * download and its files.
 */
public class DownloadGateActivity extends AppCompatActivity {
    /**
     * Row status labels shown to the user; statusOf appends a percentage to the downloading and
     * paused ones.
     */
    private static final String WAITED = "等待下载";
    private static final String DOWNLOADING = "正在下载";
    private static final String PAUSEED = "暂停下载";
    private static final String DOWNLOADED = "已下载";
    private static final String FAILED = "下载失败";
    private static final String NOT_STARTED = "未开始";

    /**
     * The adapter's data, refilled from the manager's list on each emission.
     */
    private final List<PLVMediaDownloader> lists = new ArrayList<>();
    /**
     * Downloaders that already have their two observers. Without this set, each emission of the
     * list would add another pair, and one status change would redraw the rows several times.
     */
    private final Set<PLVMediaDownloader> observed = new HashSet<>();
    private ListView lv_download;
    private GateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_gate);
        findViewById(R.id.download_gate_back).setOnClickListener(v -> finish());
        lv_download = findViewById(R.id.download_gate_list);
        adapter = new GateAdapter();
        lv_download.setAdapter(adapter);
        lv_download.setEmptyView(findViewById(R.id.download_gate_empty));

        // The manager's list holds the running downloads and those restored from its database.
        PLVMediaDownloaderManager.downloaderList.observeUntilViewDetached(lv_download, list -> {
            // Replacing the whole content keeps removed downloaders out of the rows.
            lists.clear();
            lists.addAll(list);
            for (PLVMediaDownloader downloader : list) {
                if (observed.add(downloader)) {
                    downloader.getListenerRegistry().getStatus().observeUntilViewDetached(lv_download, s -> refresh());
                    downloader.getListenerRegistry().getProgress().observeUntilViewDetached(lv_download, p -> refresh());
                }
            }
            adapter.notifyDataSetChanged();
            // The observer is a Kotlin function, so it must return Unit.
            return Unit.INSTANCE;
        });
    }

    /**
     * Redraws every row; it returns Unit so it can be the body of the Kotlin observer lambdas.
     */
    private Unit refresh() {
        adapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    /** The title cached by the course tree when the download started, else the video id. */
    private static String titleOf(PLVMediaDownloader downloader) {
        PLVMediaResource resource = downloader.getMediaResource();
        String vid = resource instanceof PLVVodMediaResource ? ((PLVVodMediaResource) resource).getVideoId() : "";
        // For a video id "abc" the key is "download_meta_abc_name".
        String name = MmkvUtils.getInstance().getValues("download_meta_" + vid + "_name");
        return name == null || name.isEmpty() ? vid : name;
    }

    private static String statusOf(PLVMediaDownloader downloader) {
        PLVMediaDownloadStatus status = downloader.getListenerRegistry().getStatus().getValue();
        Float progress = downloader.getListenerRegistry().getProgress().getValue();
        // Progress is treated as a fraction and truncated: 0.456 gives 45, and a null progress
        // gives 0.
        int percent = progress == null ? 0 : (int) (progress * 100);
        // Statuses that are single objects are compared by identity with their INSTANCE, while
        // ERROR is a class and is matched by type. A null or unlisted status falls through to
        // NOT_STARTED.
        if (status == PLVMediaDownloadStatus.COMPLETED.INSTANCE) {
            return DOWNLOADED;
        } else if (status == PLVMediaDownloadStatus.DOWNLOADING.INSTANCE) {
            return DOWNLOADING + " " + percent + "%";
        } else if (status == PLVMediaDownloadStatus.WAITING.INSTANCE) {
            return WAITED;
        } else if (status == PLVMediaDownloadStatus.PAUSED.INSTANCE) {
            return PAUSEED + " " + percent + "%";
        } else if (status instanceof PLVMediaDownloadStatus.ERROR) {
            return FAILED;
        }
        return NOT_STARTED;
    }

    private void play(PLVMediaDownloader downloader) {
        Intent intent = new Intent(this, NewPlayerActivity.class);
        // The player receives the downloaded resource itself, plus a flag showing it was opened
        // from the download centre.
        intent.putExtra(PLVMediaPlayerRouter.KEY_TARGET_MEDIA_RESOURCE, downloader.getMediaResource());
        intent.putExtra(PLVMediaPlayerRouter.KEY_ENTER_FROM_DOWNLOAD_CENTER, true);
        startActivity(intent);
    }

    private void delete(PLVMediaDownloader downloader) {
        // Nothing is deleted unless the user confirms; the cancel button only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("确定删除该下载？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the files, then drops the downloader from the manager's list.
                        PLVMediaDownloaderManager.deleteDownloadContent(downloader);
                        // The screen is not updated here; the manager's list observer redraws it
                        // once the downloader leaves the list.
                        PLVMediaDownloaderManager.destroyDownloader(downloader);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private class GateAdapter extends BaseAdapter {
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
            // Ids are positions, so they are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given. Listeners are set again on every bind, so a
            // recycled row never acts on its old downloader.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(DownloadGateActivity.this).inflate(R.layout.item_download_gate, parent, false);
            final PLVMediaDownloader downloader = lists.get(position);
            ((TextView) view.findViewById(R.id.tv_title)).setText(titleOf(downloader));
            ((TextView) view.findViewById(R.id.tv_status)).setText(statusOf(downloader));
            view.setOnClickListener(v -> {
                // Only a finished download plays offline.
                if (downloader.getListenerRegistry().getStatus().getValue() == PLVMediaDownloadStatus.COMPLETED.INSTANCE) {
                    play(downloader);
                }
            });
            view.findViewById(R.id.tv_delete).setOnClickListener(v -> delete(downloader));
            return view;
        }
    }
}
