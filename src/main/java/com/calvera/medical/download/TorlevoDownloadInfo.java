package com.calvera.medical.download;

/**
 * A download of the older video screens (listener.VideoDownLoadListener): the same record as the
 * app's DownloadInfo, made from vid, duration, size and bit rate; title and speed are set after.
 */
public class TorlevoDownloadInfo extends DownloadInfo {
	private static final long serialVersionUID = 1L;

	public TorlevoDownloadInfo(String vid, String duration, long filesize, int bitrate) {
		super(vid, duration, filesize, bitrate, null);
	}
}
