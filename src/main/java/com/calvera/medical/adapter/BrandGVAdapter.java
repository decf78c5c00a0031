/*
 * Feeds a grid of at most eight category tiles from a list of Hot items. setBrands stores the list
 * together with a mode string and refreshes the grid. getView then labels each tile with its class
 * name and either loads the item's picture through the app-wide image loader (mode "0") or shows a
 * fixed drawable.
 */
package com.calvera.medical.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.data.entity.Hot;
import com.calvera.medical.utils.ImageDownloader;

import java.util.List;

public class BrandGVAdapter extends BaseAdapter {

	private List<Hot> brands;
	private Context mContext;
	private ImageDownloader imageLoad;//图片
	private LayoutInflater inflater;
	private AssetManager assetM;
	public List<Hot> getBrands() {
		return brands;
	}

	public BrandGVAdapter(Context context){
		this.mContext = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoad = new ImageDownloader(context,300);
	}
	/**
	 * Display mode passed to setBrands. getView compares it with "0", so it must be set before any
	 * row with data is bound.
	 */
	private String type;

	public void setBrands(List<Hot> brands,String type) {
		this.brands = brands;
		this.type=type;
		notifyDataSetChanged();
	}
	
	/**
	 * Caps the grid at eight tiles: 12 items give 8 tiles and 3 items give 3. With no list yet,
	 * eight tiles are still laid out, and getView leaves them unfilled.
	 */
	@Override
	public int getCount() {
		return brands == null ? 8 : Math.min(8, brands.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// Inflates once per tile and keeps the child lookups in a ViewHolder tag, so recycled
		// tiles skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.brand_gv_item, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.image);
			holder.titleView= (TextView)convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		if(brands!=null){
			if(type.equals("0")){
				Hot brand=brands.get(position);
				
				SchoolApp.getInstance().imageLoader.displayImage(brand.getPic(), holder.imageView);
			holder.titleView.setText(brand.getClassname());
			}else{
				Hot brand=brands.get(position);
				holder.titleView.setText(brand.getClassname());
				holder.imageView.setBackgroundResource(R.drawable.login);
			}
			
		}
		
		return convertView;
	}
	class ViewHolder{
		ImageView imageView;
		TextView titleView;
	}
}
