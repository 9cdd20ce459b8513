/*
 * Shows a fixed set of 22 card slots, each a RateImageView with a card-back background. Only the
 * slot whose position equals randomObject.todayPosition gets a face image, loaded through
 * ImageHelper from a string resource formatted with randomObject.randomCardNum. A tap on any slot
 * goes to the ClickEvent set through setClickEvent, with the tapped view and its position.
 */
package com.talmelia.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.data.model.local.DailyRandomObject;
import com.talmelia.app.helper.image.ImageHelper;
import com.talmelia.app.ui.view.RateImageView;

public class DailyFateAdapter extends BaseAdapter {
	
	/**
	 * Optional; when null, taps are ignored. It is read when the click happens, so setting it
	 * after views are bound still takes effect.
	 */
	private ClickEvent		clickEvent;
	/**
	 * 上下文
	 */
	private Context			mContext;
	/**
	 * 展示的数据
	 */
	private DailyRandomObject	randomObject;
	
	public DailyFateAdapter(Context mContext, DailyRandomObject randomObject) {
		super();
		this.mContext = mContext;
		this.randomObject = randomObject;
	}
	
	@Override
	public int getCount() {
		// Fixed count that does not depend on randomObject, so positions run 0 to 21; a
		// todayPosition outside that range means no slot shows a face image.
		return 22;
	}
	
	@Override
	public Object getItem(int position) {
		// There are no backing item objects, so callers work from the position alone.
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The card-back background is set only when a view is first created; recycled views keep
		// it.
		if (convertView == null) {
			convertView = new RateImageView(mContext);
			convertView.setBackground(mContext.getResources().getDrawable(R.drawable.single_back));
		}
		final RateImageView rateImageView = (RateImageView) convertView;
		// A new listener replaces the old one on each bind, so a recycled view reports the
		// position it now shows, not the one it was created for.
		rateImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (clickEvent != null) {
					clickEvent.onClick(rateImageView, position);
				}
			}
		});
		// A recycled view that once showed today's card drops that image when reused at another
		// position, so only the card back shows there.
		if (position == randomObject.todayPosition) {
			ImageHelper.showImageWithLoadingError(rateImageView, mContext.getResources().getString(R.string.tarot_cat_card_list, randomObject.randomCardNum));
		} else {
			rateImageView.setImageDrawable(null);
		}
		return convertView;
	}
	
	public void setClickEvent(ClickEvent clickEvent) {
		this.clickEvent = clickEvent;
	}
	
	public interface ClickEvent {
		public void onClick(ImageView imageView, int position);
	}
}
