/*
 * Shows the downloads that count as finished and opens one for playback once the server allows it.
 * On start it reads every download record from the local database and keeps those whose progress
 * matches the "isFinished" argument. It then asks the server for the user's course status: a
 * formal course builds the list with the returned download count, and any other answer or a
 * network error closes the activity a second later. While resumed it is registered with
 * DownloadService, and each callback moves a task from the downloading fragment's adapter list
 * into this fragment's list.
 */
package com.calvera.medical.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.CheckOneBean;
import com.calvera.medical.newplayer.NewPlayerActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class DownloadedFragment extends Fragment implements DownloadService.OnUpdateDownloadedView
{
    private ListView lv_download;
    public List<DownloadInfo> downloadInfos;
    public DownloadedAdapter  downloadAdapter2;
    
   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.torlevo_fragment_downloaded, null);
   }
    
   @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
    
    private void initView() {
        // getArguments() must be non-null and carry "isFinished"; a missing key reads as false,
        // which selects the unfinished tasks.
        boolean isFinished = getArguments().getBoolean("isFinished");
        
        // The list is looked up in the activity's view tree rather than the fragment's own
        // inflated view, so the layouts must be attached to the activity by the time
        // onActivityCreated runs.
        lv_download = (ListView) requireActivity().findViewById(R.id.lv_download2);
        
        downloadInfos = new ArrayList<>();
        List<DownloadInfo> allinfos = DownloadSQLiteHelper.getInstance(getContext()).getAll();
        // Only the filtered records are kept; the list view gets no adapter until the server call
        // succeeds in GetShowNum.
        List<DownloadInfo> infos    = getTask(allinfos, isFinished);
        downloadInfos.addAll(infos);
    
        /***************接口获取权限****************/
        GetShowNum();
        /***************接口获取权限****************/
    }
    
    /**
     * Fetches the course check for the logged-in user; only a success code of 200 together with a
     * formal course leads to showList, and every other outcome ends the activity.
     */
    private void GetShowNum() {
        // The user id is element 3 of MyApplication.userLoginFields, so that array must be filled
        // before this fragment starts.
        OkHttpUtils.get().url(Api.CHECKBEAN).addParams("uid", MyApplication.userLoginFields[3]).build().execute(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The fragment may be gone from its activity a second later, so the activity is
                // closed only while there is one.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        if (getActivity() != null) getActivity().finish();
                    }
                }, 1000);
            }
            
            @Override
            public void onResponse(String response, int id) {
                // Responses that arrive after the fragment has left its activity are dropped, so
                // no adapter is built for a dead view.
                if (getActivity() == null) return;
                Gson       gson               = new Gson();
                CheckOneBean obj = gson.fromJson(response, CheckOneBean.class);
                if (obj.getSuccess() == 200) {
                    if (obj.getReturnurl().isIs_formal_course()) {
                        
                        // The count goes through a String and back to int, e.g. 5 becomes "5" and
                        // then 5 again.
                        String download_num = String.valueOf(obj.getReturnurl().getDownload_num());
                        log("数量：" + download_num);
                        showList(Integer.parseInt(download_num));
                       
                        ToastUtils.showShort(obj.getReturnurl().getTips());
                    } else {
                        // For a non-formal course the tip is shown at once and the activity closes
                        // one second later, which gives the toast time to appear.
                        handler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run() {
                                if (getActivity() != null) getActivity().finish();
                            }
                        }, 1000);
                        ToastUtils.showShort(obj.getReturnurl().getTips());
                        
                    }
                } else {
                    // A code other than 200 closes the activity without any tip.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run() {
                            if (getActivity() != null) getActivity().finish();
                        }
                    }, 1000);
                }
            }
        });
    }
    
    
    /**
     * Saves the allowed count under "tag_show_num" in MMKV as text and passes it to the adapter
     * together with the list and the list view.
     */
    private void showList(int showNum) {
        MmkvUtils.getInstance().setValues("tag_show_num", String.valueOf(showNum));
        downloadAdapter2 = new DownloadedAdapter(downloadInfos, getContext(), lv_download, showNum);
        lv_download.setAdapter(downloadAdapter2);
        lv_download.setEmptyView(requireActivity().findViewById(R.id.iv_empty));
        
        downloadAdapter2.setDoa(new DownloadedAdapter.Doa()
        {
            
            @Override
            public void oncall(String vid, String name) {
                // Handles a tap on an item: it decides between playing and offering deletion by
                // looking at the SDK's download directory.
                File downloadDirE = PolyvSDKClient.getInstance().getDownloadDir();
                if (downloadDirE.exists()) {
                    downloadDirE.listFiles(new FileFilter()
                    {
                        @Override
                        public boolean accept(File pathname) {
                            // The pattern matches any file name with at least one digit, e.g.
                            // "a1b" matches and "abc" does not. The filter is used only to set
                            // ishavevideo, and the array that listFiles returns is ignored.
                            Pattern p       = Pattern.compile(".*\\d+.*");// 正则判断
                            Matcher fileMat = p.matcher(pathname.getName());
                            if (fileMat.matches()) {
                                ishavevideo = true;
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    
                }
                if (ishavevideo) {
                    
                    Intent intent = new Intent(requireActivity(), NewPlayerActivity.class);
                    intent.putExtra("vid", vid);
                    intent.putExtra("name", name);
                    // The whole list goes into the intent so the player gets every entry; the cast
                    // relies on downloadInfos being an ArrayList, which is Serializable.
                    intent.putExtra("downloadInfos", (Serializable) downloadInfos);
                    // The stored video id is read from the "download" preferences under the key
                    // vid + "videoid", with "" when none was saved.
                    intent.putExtra("videoid", SpUtils.getInstance("download").getString(vid + "videoid", ""));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(requireActivity());
                    dialog.setTitle("文件损坏，请联网后重新下载,是否确定删除？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming calls deleteAllTask on the adapter and then
                                    // invalidates the list so it redraws.
                                    downloadAdapter2.deleteAllTask();
                                    downloadAdapter2.notifyDataSetInvalidated();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        
                        }
                    }).show();
                }
            }
            
            @Override
            public void oncall2(String vid, String videoId, String bitrate) {
            
            }
            
        });
    }
    
    /**
     * Set to true by the file filter in oncall when a file name holds a digit, and read right
     * after to choose between starting the player and showing the delete dialog.
     */
    boolean ishavevideo = false;
    
    private void log(String msg) {
        Log.e("TAG_ME", "" + msg);
    }
    
    /**
     * Null is ignored. Before showList runs the adapter is still null, so the task is only
     * appended to the list and shows up once an adapter is built.
     */
    public void addTask(DownloadInfo torlevoDownloadInfo) {
        if (torlevoDownloadInfo == null) {
            return;
        }
        if (downloadInfos != null) {
            downloadInfos.add(torlevoDownloadInfo);
        }
        if (downloadAdapter2 != null) {
            downloadAdapter2.notifyDataSetInvalidated();
        }
    }
    
    /**
     * Sorts records by progress, computed as percent * 100 / total in integer math. For example,
     * 512 of 1024 gives 50 and lands in the unfinished list, while 1024 of 1024 gives 100 and
     * lands in the finished one. A total of 0 counts as 0, which avoids a division by zero and
     * keeps the record among the unfinished. A null input returns null.
     */
    public List<DownloadInfo> getTask(List<DownloadInfo> allinfos, boolean isFinished) {
        if (allinfos == null) return null;
        List<DownloadInfo> infos = new ArrayList<>();
        for (DownloadInfo downloadInfo : allinfos) {
            long  total   = downloadInfo.getTotal();
            long  percent = downloadInfo.getPercent();
            long  progress;
            if (total != 0) {
                progress = (int) (percent * 100 / total);
            } else {
                progress = 0;
            }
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
    
    /**
     * new Handler() binds to the looper of the thread that creates the fragment, so the delayed
     * finish calls run on that thread.
     */
    private Handler handler = new Handler();
    
    @Override
    public void onResume() {
        // DownloadService holds this callback statically, so only a resumed fragment gets
        // completion updates.
        DownloadService.setOnUpdateDownloadedView(this);
        super.onResume();
    }
    
     
   @Override
    public void onPause() {
        // Clearing the callback stops updates while paused; a download that finishes then is not
        // moved by this code.
        DownloadService.setOnUpdateDownloadedView(null);
        super.onPause();
    }
    
    @Override
    public void updateDownloadedView(final DownloadInfo torlevoDownloadInfo) {
        requireActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                // Each guard exits quietly when a view, adapter, activity or the downloading
                // fragment's adapter is not ready yet.
                if (lv_download == null) return;
                if (downloadAdapter2 == null) return;
                if (getActivity() == null) return;
                if (((DownloadActivity) getActivity()).getDownloadingFragment() == null)
                    return;
                if (((DownloadActivity) getActivity()).getDownloadingFragment().downloadAdapter == null)
                    return;
                // This local shadows the field and refers to the downloading fragment's adapter
                // list.
                List<DownloadInfo> downloadInfos = ((DownloadActivity) getActivity()).getDownloadingFragment().downloadAdapter.lists;
                
                for (int i = 0; i < downloadInfos.size(); i++) {
                    // Tasks are matched by title and only the first match is removed; the break
                    // stops the loop right after the removal so no shifted index is read.
                    if (downloadInfos.get(i).getTitle().equals(torlevoDownloadInfo.getTitle())) {
                        ((DownloadActivity) getActivity()).getDownloadingFragment().downloadAdapter.lists.remove(i);
                        break;
                    }
                }
                ((DownloadActivity) getActivity()).getDownloadingFragment().downloadAdapter.notifyDataSetChanged();
                
                addTask(torlevoDownloadInfo);
            }
        });
    }
}
