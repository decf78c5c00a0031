package com.calvera.medical.data.task;

import java.util.ArrayList;
import java.util.List;

/**
 * The running request tasks, so TaskManager can stop one kind or all of them.
 */
public class RequestManager {

	private final List<IManageableTask> mTasks = new ArrayList<IManageableTask>();

	public void manageTask(IManageableTask task) {
		synchronized (mTasks) {
			mTasks.add(task);
		}
		task.setRequestManager(this);
	}

	/** Drops a finished task. */
	void remove(IManageableTask task) {
		synchronized (mTasks) {
			mTasks.remove(task);
		}
	}

	/** Stops every running task that is an instance of clss (subclasses included). */
	public <T extends IManageableTask> void stopTask(Class<T> clss) {
		List<IManageableTask> stop = new ArrayList<IManageableTask>();
		synchronized (mTasks) {
			for (IManageableTask t : mTasks) {
				if (clss.isInstance(t)) {
					stop.add(t);
				}
			}
			mTasks.removeAll(stop);
		}
		for (IManageableTask t : stop) {
			t.stop(true);
		}
	}

	public void stopAll() {
		List<IManageableTask> stop;
		synchronized (mTasks) {
			stop = new ArrayList<IManageableTask>(mTasks);
			mTasks.clear();
		}
		for (IManageableTask t : stop) {
			t.stop(true);
		}
	}
}
