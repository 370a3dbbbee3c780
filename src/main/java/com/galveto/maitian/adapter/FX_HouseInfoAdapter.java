/*
 * Shows a house detail page as one list whose rows can be of different kinds, each kind chosen
 * from the class of its item. getItemViewType maps each item to a type from 0 to 6, and getView
 * inflates that type's layout and builds its holder. The holders for the header row and the map
 * row are kept in fields, so messageTransfer and postMessage can forward messages to them. setList
 * replaces the whole item list and refreshes the view.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.CommentFXListBean;
import com.galveto.maitian.handler.HouseInfoAdvertiseHandler;
import com.galveto.maitian.http.net.GardenInfoResponse;
import com.galveto.maitian.http.net.HouseBottomBean;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.viewholder.HomeAdvertiseViewHolder;
import com.galveto.maitian.viewholder.HouseBottomViewHolder;
import com.galveto.maitian.viewholder.houseinfofx.HouseInfoCommentViewHolder;
import com.galveto.maitian.viewholder.houseinfofx.HouseInfoDescriptionViewHolder;
import com.galveto.maitian.viewholder.houseinfofx.HouseInfoMapViewHolder;
import com.galveto.maitian.viewholder.houseinfofx.HouseInfoNearViewHolder;
import com.galveto.maitian.viewholder.houseinfofx.HouseInfoViewHolder;

import java.util.List;

public class FX_HouseInfoAdapter extends BaseAdapter {

	/**
	 * Stays null until setList is called. getCount treats null as zero rows, but getItem and
	 * getItemViewType assume it is set.
	 */
	private List<Object> mList;
	/**
	 * Points to the holder of the most recently created header row, and is null until one is
	 * built. postMessage does nothing while it is null.
	 */
	private HouseInfoViewHolder HouseInfoViewHolder = null;
	/**
	 * Points to the holder of the map row that was last created or reused, and is null until then.
	 */
	private HouseInfoMapViewHolder HouseInfoMapViewHolder = null;
	private Context mContext;

	public FX_HouseInfoAdapter(Context context, GardenInfoResponse model, String gardenID) {
		mContext = context;
	}

	public void messageTransfer(String transfer) {
		if (HouseInfoMapViewHolder != null) {
			HouseInfoMapViewHolder.messageTransfer(transfer);
		}
	}

	public void postMessage(String transfer) {
		if (HouseInfoViewHolder != null) {
			HouseInfoViewHolder.postMessage(transfer);
		}
	}

	/**
	 * The list is stored as given rather than copied, so later changes to it show up at the next
	 * refresh.
	 */
	public void setList(List<Object> mlist2) {
		mList = mlist2;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int type = getItemViewType(position);
		// Holders are created and given their item only when the view is new. A recycled view
		// keeps the content it was first built with, except the map row, which is refreshed.
		if (view == null) {
			switch (type) {
			case 0:
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_hosueinfo_header, null);
				HouseInfoViewHolder = new HouseInfoViewHolder(view, mContext);
				HouseInfoViewHolder.setList(mList.get(position));
				view.setTag(HouseInfoViewHolder);
				break;
			case 1:
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_hosueinfo_map_comm, null);
				HouseInfoMapViewHolder = new HouseInfoMapViewHolder(view, mContext);
				HouseInfoMapViewHolder.setList(mList.get(position));
				view.setTag(HouseInfoMapViewHolder);
				break;
			case 2:
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_hosueinfo_broker_comment, null);
				HouseInfoCommentViewHolder commentHolder = new HouseInfoCommentViewHolder(view, mContext);
				commentHolder.setList(mList.get(position));
				view.setTag(commentHolder);
				break;
			case 3:
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_hosueinfo_near, null);
				HouseInfoNearViewHolder nearHolder = new HouseInfoNearViewHolder(view, mContext);
				nearHolder.setList(mList.get(position));
				view.setTag(nearHolder);
				break;
			case 4:
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_houseinfo_description, null);
				HouseInfoDescriptionViewHolder desHolder = new HouseInfoDescriptionViewHolder(mContext, view, mList.get(position));
				view.setTag(desHolder);
				break;
			case 5:
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_house_detail_bottom, null);
				HouseBottomViewHolder mBottomHolder = new HouseBottomViewHolder(mContext, view, mList.get(position));
				view.setTag(mBottomHolder);
				break;
			case 6:
				view = LayoutInflater.from(mContext).inflate(R.layout.layout_hosueinfo_advertise, null);
				HouseInfoAdvertiseHandler house = null;
				// getItemViewType returns 6 only for a HouseInfoAdvertiseHandler, so this cast
				// succeeds for every row of this type.
				if (mList.get(position) instanceof HouseInfoAdvertiseHandler) {
					house = (HouseInfoAdvertiseHandler) mList.get(position);
				}
				HomeAdvertiseViewHolder advertiseHolder = new HomeAdvertiseViewHolder(view, mContext, house);
				view.setTag(advertiseHolder);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 1:
				// a reused map view is told to refresh
				HouseInfoMapViewHolder = (HouseInfoMapViewHolder) view.getTag();
				HouseInfoMapViewHolder.messageTransfer("mapView.Refresh");
				break;
			default:
				break;
			}
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 through 6, or the list's view
		// recycling breaks.
		return 7;
	}

	@Override
	public int getItemViewType(int position) {
		// The checks run in order. Any object matching none of the listed classes, including null,
		// falls through to type 3, the nearby row.
		Object mObj = mList.get(position);
		if (mObj instanceof HouseSecondInfoResponse.Data) {
			return 0;
		} else if (mObj instanceof HouseSecondInfoResponse.Data.CommunityInfo.CommunityHInfo) {
			return 1;
		} else if (mObj instanceof CommentFXListBean) {
			return 2;
		} else if (mObj instanceof String) {
			return 4;
		} else if (mObj instanceof HouseBottomBean) {
			return 5;
		} else if (mObj instanceof HouseInfoAdvertiseHandler) {
			return 6;
		} else {
			return 3;
		}
	}

}
