/*
 * Repeats work on a background thread that other threads can pause, resume or stop. With no
 * interval it runs thraadDoSomehing once; with an interval it repeats every time milliseconds,
 * either endlessly or until totalTime milliseconds have passed. suspendThread and resumeThread
 * flip waiting, which the loop checks under the lock and then waits on; stopThread clears running.
 * stopDo runs when run ends.
 */
package com.calvera.medical.utils;

import android.util.Log;

public class MyThread extends Thread implements Runnable {

	private boolean running = false;
	private boolean waiting = false;
	private IThreadInterface iThreadInterface;
	private int time = -1;
	private int totalTime = -1;
	public  MyThread() {
	}
	
	public  MyThread(int time) {
		this.time = time;
	}
	
	public  MyThread(int time,int allTime) {
		this.time = time;
		this.totalTime = allTime;
	}
	
	public void setiThreadInterface(IThreadInterface iThreadInterface) {
		this.iThreadInterface = iThreadInterface;
	}



	@Override
	public synchronized void start() {
		super.start();
		running = true;
	}
	
	
	public void suspendThread() {
		if(!waiting){
			synchronized (this) {
				waiting = true;
			}
		}
	}
	
	public void resumeThread() {
		if(waiting){
			synchronized (this) {
				waiting = false;
				notifyAll();
			}
		}
	}

	
	public void stopThread() {
		if(running){
			synchronized (this) {
				running = false;
				notifyAll();
			}
		}
	}
	
	@Override
	public void run() {
		Log.i("Time", totalTime+"");
		if(time!=-1){
		if(totalTime != -1){
			int myTime = 0;
				// With time 1000 and totalTime 3000, the work runs at myTime 0, 1000, 2000 and
				// 3000, so four times in all.
				while(myTime<=totalTime){
					
				
				synchronized (this) {
					if (!running) {
						break;
					}
					if (waiting) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				iThreadInterface.thraadDoSomehing();
				try {
					sleep(time);
					// An interrupted sleep skips this addition, so that tick does not count toward
					// totalTime.
					myTime+=time;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}else{
			while (true) {
				
				synchronized (this) {
					if (!running) {
						break;
					}
					if (waiting) {
						try {
							wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				iThreadInterface.thraadDoSomehing();
				try {
					sleep(time);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		}else{
			
			
		synchronized (this) {
			// A stop before the single run calls stopDo and returns, so the stopDo at the end is
			// not reached.
			if (!running) {
				iThreadInterface.stopDo();
				return ;
			}
			if (waiting) {
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		iThreadInterface.thraadDoSomehing();
		}
		iThreadInterface.stopDo();
	}
}
