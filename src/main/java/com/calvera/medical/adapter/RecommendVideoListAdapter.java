package com.calvera.medical.adapter;

import android.content.Context;

/**
 * Recommended videos of a category (tjvediolist.php): the same rows as OrderVideoListAdapter; each
 * row's title view carries its CouseLisen as a tag.
 */
public class RecommendVideoListAdapter extends OrderVideoListAdapter {

	public RecommendVideoListAdapter(Context context) {
		super(context);
	}
}
