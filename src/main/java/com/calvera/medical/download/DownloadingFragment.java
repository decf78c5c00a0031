/*
 * Shows the downloads whose progress fits the "isFinished" argument, read from the local database,
 * in a list backed by DownloadingAdapter. It wires a toggle that starts or pauses every task and a
 * confirm dialog that deletes them all. In unfinished mode, each task the adapter reports as done
 * is passed to the activity's DownloadedFragment through addTask. The public downloadAdapter field
 * lets that fragment remove finished entries from this list.
 */
package com.calvera.medical.download;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DownloadingFragment extends Fragment
{
    
    private ListView     lv_download;
    public  DownloadingAdapter downloadAdapter;
    private List<DownloadInfo> downloadInfos;
    private LinearLayout       ll_deleteall;
    private LinearLayout       ll_downloadall;
    private TextView           tv_downloadall;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.torlevo_fragment_downloading, null);
    }

   @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
    
    private void initView() {
        // All views are looked up through the activity, so its layout must already contain them
        // when onActivityCreated runs.
        lv_download = (ListView) requireActivity().findViewById(R.id.lv_download1);
        ll_deleteall = (LinearLayout) requireActivity().findViewById(R.id.ll_deleteall);
        ll_downloadall = (LinearLayout) requireActivity().findViewById(R.id.ll_downloadall);
        tv_downloadall = (TextView) requireActivity().findViewById(R.id.tv_downloadall);
        
        downloadInfos = new ArrayList<>();
        Bundle args       = getArguments();
        // getArguments() must be non-null; a missing "isFinished" key reads as false, which
        // selects the unfinished tasks.
        boolean isFinished = args.getBoolean("isFinished");
        LinkedList<DownloadInfo> allinfos = DownloadSQLiteHelper.getInstance(getContext()).getAll();
        List<DownloadInfo> infos    = getTask(allinfos, isFinished);
        Log.e("TAG_ME", "allinfos大小：" + infos.size());
        downloadInfos.addAll(infos);
        Log.e("TAG_ME", "downloadInfos大小：" + downloadInfos.size());
        
        downloadAdapter = new DownloadingAdapter(downloadInfos, requireActivity(), lv_download);
        lv_download.setAdapter(downloadAdapter);
        Log.e("TAG_ME", "最终数据大小：" + downloadInfos.size() + "--isFinished:" + isFinished);
        lv_download.setEmptyView(requireActivity().findViewById(R.id.iv_empty));
        // The success listener is only set in unfinished mode, since the finished list has no
        // tasks left to complete.
        if (!isFinished) {
            downloadAdapter.setDownloadSuccessListener(new DownloadingAdapter.DownloadSuccessListener()
            {
                @Override
                public void onDownloadSuccess(DownloadInfo info) {
                    // The hand-off is skipped when the info is null, the fragment has left its
                    // activity, or the activity holds no DownloadedFragment.
                    if (info != null && getActivity() != null && ((DownloadActivity) getActivity()).getDownloadedFragment() != null) {
                        ((DownloadActivity) getActivity()).getDownloadedFragment().addTask(info);
                    }
                }
            });
        }
        
        ll_downloadall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The layout's selected state is the toggle state: the first tap starts every task
                // and shows "暂停全部", the next tap pauses all of them and shows "下载全部" again.
                if (!ll_downloadall.isSelected()) {
                    downloadAdapter.downloadAll();
                    ll_downloadall.setSelected(true);
                    tv_downloadall.setText("暂停全部");
                } else {
                    downloadAdapter.pauseAll();
                    ll_downloadall.setSelected(false);
                    tv_downloadall.setText("下载全部");
                }
            }
        });
        
        ll_deleteall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // With nothing in the list the tap does nothing and no dialog opens.
                if (downloadInfos.size() == 0) {
                    return;
                }
                new AlertDialog.Builder(getContext()).setTitle("提示")
                        .setMessage("是否要清空所有下载中的任务?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After the adapter deletes every task, invalidating the list
                                // makes it redraw and show the empty view.
                                downloadAdapter.deleteAllTask();
                                downloadAdapter.notifyDataSetInvalidated();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                
            }
        });
    }
    
    /**
     * Uses the same rule as the downloaded list: progress is percent * 100 / total in integer
     * math. For example, 199 of 200 gives 99 and stays unfinished, so only a full 100 counts as
     * finished. A total of 0 gives 0, and a null input returns null.
     */
    public List<DownloadInfo> getTask(LinkedList<DownloadInfo> allinfos, boolean isFinished) {
        if (allinfos == null) return null;
        List<DownloadInfo> infos = new ArrayList<>();
        for (DownloadInfo downloadInfo : allinfos) {
            long total    = downloadInfo.getTotal();
            long percent  = downloadInfo.getPercent();
            long progress = total != 0 ? (int) (percent * 100 / total) : 0;
            if (progress == 100) {
                if (isFinished && downloadInfo != null) {
                    infos.add(downloadInfo);
                }
            } else {
                if (!isFinished && downloadInfo != null) {
                    infos.add(downloadInfo);
                }
            }
        }
        return infos;
    }
    
   @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
}
