/*
 * Turns app-level requests into network tasks, runs them through one RequestManager, and
 * broadcasts each outcome to registered listeners. Every public request method builds its
 * parameters with RequestUtils and wraps them in an anonymous task subclass. That subclass's
 * onSucceed and onFailed both call updateResult with a fixed integer code, so listeners tell
 * requests apart by that code and the success flag. Async tasks are handed to the RequestManager
 * before they start, which lets stopTask and stopAll reach them. A TaskManager must be constructed
 * before getInstance returns anything other than null.
 */
package com.calvera.medical.data.task;

import android.content.Context;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.common.Consts;
import com.calvera.medical.data.common.RemoteErrorData;
import com.calvera.medical.data.entity.result.ExamDetailResult;
import com.calvera.medical.data.entity.result.GetCourseBankResult;
import com.calvera.medical.data.entity.result.GetCourseResult;
import com.calvera.medical.data.entity.result.GetFreeListResult;
import com.calvera.medical.data.entity.result.GetFreeVideoListResult;
import com.calvera.medical.data.entity.result.GetHomePicResult;
import com.calvera.medical.data.entity.result.GetHotResult;
import com.calvera.medical.data.entity.result.GetHotlistResult;
import com.calvera.medical.data.entity.result.GetLisenListResult;
import com.calvera.medical.data.entity.result.GetQuestionsListResult;
import com.calvera.medical.data.entity.result.GetScoreResult;
import com.calvera.medical.data.entity.result.GetVideoCodeResult;
import com.calvera.medical.data.entity.result.GetVideoListResult;
import com.calvera.medical.data.entity.result.GetVideoPlayResult;
import com.calvera.medical.data.entity.result.GetWheelResult;
import com.calvera.medical.data.entity.result.GetXuanKeListResult;
import com.calvera.medical.data.entity.result.LoginResult;
import com.calvera.medical.data.entity.result.VersionUpdateResult;
import com.calvera.medical.data.task.network.GetCourseBankTask;
import com.calvera.medical.data.task.network.GetCourseTask;
import com.calvera.medical.data.task.network.GetExamDetailTask;
import com.calvera.medical.data.task.network.GetFeeListTask;
import com.calvera.medical.data.task.network.GetFreeListTask;
import com.calvera.medical.data.task.network.GetFreeVideoListTask;
import com.calvera.medical.data.task.network.GetFreeVideoPlayTask;
import com.calvera.medical.data.task.network.GetHotListTask;
import com.calvera.medical.data.task.network.GetHotTask;
import com.calvera.medical.data.task.network.GetInstruPicTask;
import com.calvera.medical.data.task.network.GetQuestionsListTask;
import com.calvera.medical.data.task.network.GetVideoCodeTask;
import com.calvera.medical.data.task.network.GetVideoListTask;
import com.calvera.medical.data.task.network.GetVideoPlayTask;
import com.calvera.medical.data.task.network.GetWheelTask;
import com.calvera.medical.data.task.network.GetXuankeCourseListTask;
import com.calvera.medical.data.task.network.GetXuankeListTask;
import com.calvera.medical.data.task.network.LoginTask;
import com.calvera.medical.data.task.network.ModifyPwdTask;
import com.calvera.medical.data.task.network.RegistTask;
import com.calvera.medical.data.task.network.SaveCourseBankTask;
import com.calvera.medical.data.task.network.VersionUpdateTask;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TaskManager implements Consts.DATA_TYPE {

	/**
	 * Holds whichever instance was constructed last; it stays null until the constructor has run
	 * once.
	 */
	private static TaskManager sInstance = null;
	/**
	 * Created once per instance; every async task started through executeTask is registered here
	 * so it can later be stopped by class or all together.
	 */
	private RequestManager mManager;

	/**
	 * Being a set, registering the same listener twice keeps a single entry, so it is notified
	 * only once per update. Every access locks on this set itself.
	 */
	private Set<DataUpdateListener> mListeners = new HashSet<DataUpdateListener>();

	/**
	 * Each construction replaces the static instance, so a second TaskManager silently becomes the
	 * one getInstance returns while the first keeps its own manager and listeners.
	 */
	public TaskManager() {
		super();
		mManager = new RequestManager();
		sInstance = this;
	}

	public RequestManager getManager() {
		return mManager;
	}

	public static TaskManager getInstance() {
		return sInstance;
	}

	/**
	 * Delegates to the RequestManager, which only knows about tasks started asynchronously through
	 * executeTask.
	 */
	public <T extends IManageableTask> void stopTask(Class<T> clss) {
		mManager.stopTask(clss);
	}

	/**
	 * Called from every task callback below. It notifies each listener while holding the listener
	 * lock, so registration from other threads waits until all listeners have returned. A listener
	 * that registers or unregisters from inside onUpdate modifies the HashSet during iteration,
	 * which makes the iterator throw ConcurrentModificationException. On failure the data is a
	 * RemoteErrorData and the flag is false.
	 */
	public void updateResult(int what, BaseData date, boolean successed) {
		synchronized (mListeners) {
			Iterator<DataUpdateListener> it = mListeners.iterator();
			while (it.hasNext()) {
				it.next().onUpdate(what, date, successed);
			}
		}
	}

	/**
	 * The what argument is the fixed code chosen by the request method, for example 1 for login or
	 * 36 for a version check. The same code is used for both the success and the failure report of
	 * that request.
	 */
	public interface DataUpdateListener {
		void onUpdate(int what, BaseData date, boolean successed);
	}

	public void registerDataListener(DataUpdateListener listener) {
		synchronized (mListeners) {
			mListeners.add(listener);
		}
	}

	public void unregisterDataListener(DataUpdateListener listener) {
		synchronized (mListeners) {
			mListeners.remove(listener);
		}
	}

	/**
	 * Stops only tasks registered with the RequestManager, which here means every task, since all
	 * callers pass async as true.
	 */
	public void stopAll() {
		mManager.stopAll();
	}

	/**
	 * In sync mode the task runs on the calling thread and the return value is its own success
	 * flag. In async mode the task is registered with the manager first, so it can be stopped as
	 * soon as it starts, and the method returns true at once regardless of how the request later
	 * ends. Every caller below passes true and ignores the result.
	 */
	private <T> boolean executeTask(boolean async, BaseApiRequestTask<T> task) {
		boolean succeed = true;
		if (!async) {
			task.syncExecute();
			succeed = task.isSucceed();
		} else {
			mManager.manageTask(task);
			task.execute();
		}
		return succeed;
	}

	/**
	 * Reports under code 1. The Context is passed to the task along with the credential and mac
	 * parameters.
	 */
	public void login(Context context, String userName, String pw, String mac) {
		executeTask(true, new LoginTask(context,
				RequestUtils.createLoginParams(userName, pw, mac)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(1,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(LoginResult result) {
				updateResult(1, result, true);
			}
		});
	}

	/**
	 * Reports under code 6, and a successful registration arrives as a LoginResult.
	 */
	public void regist(Context context, String userName, String pw, String name,
			String mail, String major, String message) {
		executeTask(true, new RegistTask(context,
				RequestUtils.createRegistParams(userName, pw, name, mail,
						major, message)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(6,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(LoginResult result) {
				updateResult(6, result, true);
			}
		});
	}

	/**
	 * Reuses the video-code request with the fixed arguments "1" and an empty string, but reports
	 * under code 5, so listeners can tell it apart from the other video-code calls.
	 */
	public void getMajors() {
		executeTask(true, new GetVideoCodeTask(
				RequestUtils.createGetVideoCodeParams("1", "")) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(5,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetVideoCodeResult result) {
				updateResult(5, result, true);
			}
		});
	}

	/**
	 * Reports under code 4.
	 */
	public void getExamDetail(String recordid, String msgid) {
		executeTask(true, new GetExamDetailTask(
				RequestUtils.createGetExamDetailParams(recordid, msgid)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(4,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(ExamDetailResult result) {
				updateResult(4, result, true);
			}
		});
	}

	/**
	 * Reports under code 19. Its request is identical to getVideoCodeV2, which differs only by
	 * reporting under 21.
	 */
	public void getVideoCode(String SN, String code) {
		executeTask(true, new GetVideoCodeTask(
				RequestUtils.createGetVideoCodeParams(SN, code)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(19,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetVideoCodeResult result) {
				updateResult(19, result, true);
			}
		});
	}
	/**
	 * The same task and parameters as the two-argument getVideoCode, so the only difference a
	 * listener sees is code 21 instead of 19.
	 */
	public void getVideoCodeV2(String SN, String code) {
		executeTask(true, new GetVideoCodeTask(
				RequestUtils.createGetVideoCodeParams(SN, code)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(21,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetVideoCodeResult result) {
				updateResult(21, result, true);
			}
		});
	}

	/**
	 * The single-argument form builds its parameters from the code alone and reports under 7.
	 */
	public void getVideoCode(String code) {
		executeTask(true, new GetVideoCodeTask(
				RequestUtils.createGetVideoCodeParams(code)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(7,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetVideoCodeResult result) {
				updateResult(7, result, true);
			}
		});
	}

	/**
	 * Sends the generic parameter set from createParams and reports under code 8.
	 */
	public void getWheel() {
		executeTask(true, new GetWheelTask(RequestUtils.createParams()) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(8, new RemoteErrorData(
						e), false);
			}

			@Override
			protected void onSucceed(GetWheelResult result) {
				updateResult(8, result, true);
			}
		});
	}

	/**
	 * Reports under code 9.
	 */
	public void getHotList(String id) {
		executeTask(true, new GetHotListTask(
				RequestUtils.createGetHotListParams(id)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(9,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetHotlistResult result) {
				updateResult(9, result, true);
			}
		});
	}

	/**
	 * Unlike getHotList, this task takes a Context and the generic parameters; it reports under
	 * code 10.
	 */
	public void getHot(Context mContext) {
		executeTask(true, new GetHotTask(mContext, RequestUtils.createParams()) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(10,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetHotResult result) {
				updateResult(10, result, true);
			}
		});
	}

	/**
	 * Reports under code 20.
	 */
	public void getFreeList(String code) {
		executeTask(true, new GetFreeListTask(
				RequestUtils.createGetFreeList(code)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(20,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetFreeListResult result) {
				updateResult(20, result, true);
			}
		});
	}

	/**
	 * Builds exactly the same parameters as getFreeList but runs a different task class and
	 * reports under 22 instead of 20.
	 */
	public void getFeeList(String code) {
		executeTask(true, new GetFeeListTask(
				RequestUtils.createGetFreeList(code)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(22,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetFreeListResult result) {
				updateResult(22, result, true);
			}
		});
	}

	/**
	 * Reports under code 11.
	 */
	public void getXuankeList(String uid) {
		executeTask(true, new GetXuankeListTask(
				RequestUtils.createGetXuanKeListParams(uid)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(11,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetXuanKeListResult result) {
				updateResult(11, result, true);
			}
		});
	}

	/**
	 * Reports under code 12, with the result delivered as a GetLisenListResult.
	 */
	public void getXuankeCourseList(String tid) {
		executeTask(true, new GetXuankeCourseListTask(
				RequestUtils.createGetXuanKeCourseListParams(tid)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(12,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetLisenListResult result) {
				updateResult(12, result, true);
			}
		});
	}

	/**
	 * Shares its parameter builder with getXuankeCourseList and getFreeVideoList, but runs the
	 * video-list task and reports under code 34.
	 */
	public void getCourseVideoList(String tid) {
		executeTask(true, new GetVideoListTask(
				RequestUtils.createGetXuanKeCourseListParams(tid)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(34,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetVideoListResult result) {
				updateResult(34, result,
						true);
			}
		});
	}

	/**
	 * Reports under code 17.
	 */
	public void getFreeVideoList(String tid) {
		executeTask(true, new GetFreeVideoListTask(
				RequestUtils.createGetXuanKeCourseListParams(tid)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(17,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetFreeVideoListResult result) {
				updateResult(17, result, true);
			}
		});
	}

	/**
	 * Reports under code 13. A success carries the base Result type, not a typed subclass.
	 */
	public void modifyPwd(Context context, String userName, String pw) {
		executeTask(true, new ModifyPwdTask(context, RequestUtils
				.createModifyPwdParams(userName, pw)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(13,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(com.calvera.medical.data.entity.result.Result result) {
				updateResult(13, result, true);
			}
		});
	}

	/**
	 * Reports under code 18, the same code getFreeVideoPlay uses, so a listener cannot tell these
	 * two requests apart by code alone.
	 */
	public void getVideoPlay(String recno) {
		executeTask(true, new GetVideoPlayTask(
				RequestUtils.createGetVideoPalyParams(recno)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(18,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetVideoPlayResult result) {
				updateResult(18, result,
						true);
			}
		});
	}

	/**
	 * Also reports under 18, even though it runs the free-play task rather than the regular play
	 * task.
	 */
	public void getFreeVideoPlay(String recno) {
		executeTask(true, new GetFreeVideoPlayTask(
				RequestUtils.createGetVideoPalyParams(recno)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(18,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetVideoPlayResult result) {
				updateResult(18, result,
						true);
			}
		});
	}

	/**
	 * Runs the same task with the same parameters as getFreeVideoPlay but reports under 41, which
	 * is the only thing that separates a download request from a play request.
	 */
	public void getFreeVideoDownload(String recno) {
		executeTask(true, new GetFreeVideoPlayTask(
				RequestUtils.createGetVideoPalyParams(recno)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(41,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetVideoPlayResult result) {
				updateResult(41, result, true);
			}
		});
	}

	/**
	 * Builds its parameters with the video-play builder, passing the cid argument where the other
	 * callers pass a record number; it reports under code 35.
	 */
	public void getQuestionsList(String cid) {
		executeTask(true, new GetQuestionsListTask(
				RequestUtils.createGetVideoPalyParams(cid)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(35,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetQuestionsListResult result) {
				updateResult(35,
						result, true);
			}
		});
	}

	/**
	 * Reports under code 36.
	 */
	public void getVersionUpdate(String device, String app) {
		executeTask(true, new VersionUpdateTask(RequestUtils.checkVersion(
				device, app)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(36,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(VersionUpdateResult result) {
				updateResult(36, result, true);
			}
		});
	}

	/**
	 * Reports under code 37 and needs a Context for its task.
	 */
	public void getMyCourse(Context mContext, String uid) {
		executeTask(true, new GetCourseTask(mContext, RequestUtils
				.getCourse(uid)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(37,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetCourseResult result) {
				updateResult(37, result, true);
			}
		});
	}

	/**
	 * Reports under code 38.
	 */
	public void getCourseBank(String recNO, String uid) {
		executeTask(true, new GetCourseBankTask(RequestUtils.getCourseBank(
				recNO, uid)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(38,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetCourseBankResult result) {
				updateResult(38,
						result, true);
			}
		});
	}

	/**
	 * Reports under code 39; a successful save arrives as a GetScoreResult.
	 */
	public void saveCourseBank(String ansid, String currentTime,String uid,
			String data) {
		executeTask(true, new SaveCourseBankTask(RequestUtils
				.saveCourseBank(ansid, currentTime,uid, data)) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(39,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetScoreResult result) {
				updateResult(39,
						result, true);
			}
		});

	}
	/**
	 * Sends the generic parameter set and reports under code 40, with the result delivered as a
	 * GetHomePicResult.
	 */
	public void getInstruduceImage() {
		executeTask(true, new GetInstruPicTask(RequestUtils
				.createParams()) {

			@Override
			protected void onFailed(Exception e) {
				updateResult(40,
						new RemoteErrorData(e), false);
			}

			@Override
			protected void onSucceed(GetHomePicResult result) {
				updateResult(40,
						result, true);
			}
		});

	}

}
