/*
 * Binds a list of pay types to list rows, inflating the row layout and finding its views by
 * resource name; the list is read live, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package com.dorderel.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderel.channelcore.util.MYResurce;

import java.util.List;

import sdk.pay.PayTypeModel;

/**
 * PayActivity's rows: the pay type's name and its check image, unchecked.
 */
public class PayTypeAdapter extends BaseAdapter {
	private Context mContext;
	private List<PayTypeModel> mPayTypeModels;

	public PayTypeAdapter(Context context, List<PayTypeModel> payTypeModels) {
		mContext = context;
		mPayTypeModels = payTypeModels;
	}

	@Override
	public int getCount() {
		return mPayTypeModels.size();
	}

	@Override
	public Object getItem(int position) {
		return mPayTypeModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation; their text and image are overwritten below, so nothing
		// from a previous position remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					MYResurce.getIdByName(mContext, "layout", "pay_type_item"), parent, false);
		}
		TextView name = (TextView) convertView.findViewById(MYResurce.getIdByName(mContext, "id", "junpay_type_name"));
		name.setText(mPayTypeModels.get(position).getTypename());
		ImageView checked = (ImageView) convertView.findViewById(MYResurce.getIdByName(mContext, "id",
				"ImageButton_junpay_type_Checked"));
		// Every bind resets the image to the unchecked drawable, so a checked row needs its image
		// changed after getView returns.
		checked.setImageResource(MYResurce.getIdByName(mContext, "drawable", "image_icon_radiobutton_no"));
		return convertView;
	}
}
