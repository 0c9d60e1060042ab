/*
 * Shows zone items with a thumbnail and title, as grid cells or list rows depending on mode. The
 * layout is picked only when a row is first inflated, which is consistent because mode is set only
 * in the constructor. Both layouts must define the same member_item ids, since one ViewHolder
 * looks them up.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

/**
 * 发现页的专区条目。mode为"list"时一行图文，为"grid"时图在上字在下的格子
 */
public class MemberGridAdapter extends ArrayListAdapter<InteractionBodyModel> {

	private String mode;

	public MemberGridAdapter(Context context, ArrayList<InteractionBodyModel> list, String mode) {
		super(context, list);
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Any mode other than "grid", including null, gives the list layout.
			int layout = "grid".equals(mode) ? R.layout.item_member_grid : R.layout.item_member_list;
			convertView = LayoutInflater.from(mContext).inflate(layout, null);
			holder = new ViewHolder();
			holder.thumb = (ImageView) convertView.findViewById(R.id.member_item_thumb);
			holder.title = (TextView) convertView.findViewById(R.id.member_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InteractionBodyModel model = list.get(position);
		ImageLoaderManager.getIntance().display(mContext, model.thumb, holder.thumb);
		// Thumb and title are set on every bind so a recycled cell shows the current item.
		holder.title.setText(model.title);
		return convertView;
	}

	static class ViewHolder {
		ImageView thumb;
		TextView title;
	}
}
