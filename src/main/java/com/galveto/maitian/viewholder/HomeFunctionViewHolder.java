/*
 * Drives the home screen's grid of eight shortcut slots. The constructor resolves each slot and
 * its image and text child, and registers this holder as every slot's click listener. setCityType
 * must then run to fill the icons and labels from per-city arrays. setCityType and onClick both
 * read Constants.CITY_CODE_CURRENT and Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT. So the label a
 * user sees and the screen a tap opens match only while those values are unchanged between the two
 * calls.
 */
package com.galveto.maitian.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_B_BJ_RentHouseEntrustActivity;
import com.galveto.maitian.activity.FX_B_SellHouseEntrustActivity;
import com.galveto.maitian.activity.FX_HouseLoanActivity;
import com.galveto.maitian.activity.FX_LookHouseSchoolActivity;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.activity.FX_MeToEntrustChooseActivity;
import com.galveto.maitian.activity.FxSeePriceActivity;
import com.galveto.maitian.activity.FxStoreActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.activity.StoreActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseViewHolder;
import com.galveto.maitian.util.MyPerference;

public class HomeFunctionViewHolder extends BaseViewHolder implements
		OnClickListener {

	/**
	 * Holds the city code taken at the last setCityType call; onClick reads Constants directly
	 * instead of this field.
	 */
	private String cityCode;
	/**
	 * Holds the icon resource ids in slot order, paired by index with strRid.
	 */
	private int[] imageRids;
	/**
	 * Holds the slot labels. It must have at least as many entries as setCityType reads from
	 * imageRids, because both arrays are read at the same positions.
	 */
	private String[] strRid;
	/**
	 * Slot containers item01 to item08; the id of each one selects its branch in onClick.
	 */
	View item01;
	View item02;
	View item03;
	View item04;
	View item05;
	View item06;
	View item07;
	View item08;
	/**
	 * imageN and textN are the icon and label inside the slot numbered one higher, so image0 and
	 * text0 belong to item01.
	 */
	ImageView image0;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;
	ImageView image6;
	ImageView image7;
	TextView text0;
	TextView text1;
	TextView text2;
	TextView text3;
	TextView text4;
	TextView text5;
	TextView text6;
	TextView text7;

	/**
	 * initView runs here, so every slot and child view is already resolved when setCityType is
	 * called later.
	 */
	public HomeFunctionViewHolder(View view, Context context) {
		this.view = view;
		this.context = context;
		initView();
	}

	/**
	 * Chooses the icon and label arrays from the current city and the school flag, then fills the
	 * slots in order. BJ has its own pair of arrays. FZ and XM share the same two pairs and pick
	 * the with-school or no-school variant by the flag. A city code that matches none of the three
	 * leaves imageRids and strRid as an earlier call set them.
	 */
	public void setCityType() {
		cityCode = Constants.CITY_CODE_CURRENT;
		if (Constants.BJ_CODE.equals(cityCode)) {
			imageRids = Constants.enter_image_id_bj;
			strRid = context.getResources().getStringArray(R.array.bj_home_entry);
		} else if (Constants.FZ_CODE.equals(cityCode)) {
			if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
				imageRids = Constants.enter_image_id_fx;
				strRid = context.getResources().getStringArray(R.array.fz_home_entry);
			} else {
				imageRids = Constants.enter_image_id_fx_no_school;
				strRid = context.getResources().getStringArray(R.array.fz_home_entry_noschool);
			}
		} else if (Constants.XM_CODE.equals(cityCode)) {
			if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
				imageRids = Constants.enter_image_id_fx;
				strRid = context.getResources().getStringArray(R.array.fz_home_entry);
			} else {
				imageRids = Constants.enter_image_id_fx_no_school;
				strRid = context.getResources().getStringArray(R.array.fz_home_entry_noschool);
			}
		}
		// The first six slots are filled for every city, so each chosen array needs at least six
		// entries.
		image0.setImageResource(imageRids[0]);
		text0.setText(strRid[0]);
		
		image1.setImageResource(imageRids[1]);
		text1.setText(strRid[1]);
		
		image2.setImageResource(imageRids[2]);
		text2.setText(strRid[2]);
		
		image3.setImageResource(imageRids[3]);
		text3.setText(strRid[3]);
		
		image4.setImageResource(imageRids[4]);
		text4.setText(strRid[4]);
		
		image5.setImageResource(imageRids[5]);
		text5.setText(strRid[5]);
		
		
		// Slot seven depends on the array length. A six-entry array hides item07, and INVISIBLE,
		// unlike GONE, keeps its grid cell so the other slots stay in place.
		if(imageRids.length>=7){
			item07.setVisibility(View.VISIBLE);
			image6.setImageResource(imageRids[6]);
			text6.setText(strRid[6]);
		}else{
			item07.setVisibility(View.INVISIBLE);
		}
		// Slot eight is hidden for every city, so its icon and label are not filled here.
		item08.setVisibility(View.INVISIBLE);

	}

	/**
	 * Every slot layout reuses the same child ids, so each image and text view is looked up inside
	 * its own slot rather than from the root view.
	 */
	private void initView() {
		item01 = getView(R.id.item01);
		item02 = getView(R.id.item02);
		item03 = getView(R.id.item03);
		item04 = getView(R.id.item04);
		item05 = getView(R.id.item05);
		item06 = getView(R.id.item06);
		item07 = getView(R.id.item07);
		item08 = getView(R.id.item08);
		// This holder is the single listener for all eight slots, and onClick tells them apart by
		// view id.
		item01.setOnClickListener(this);
		item02.setOnClickListener(this);
		item03.setOnClickListener(this);
		item04.setOnClickListener(this);
		item05.setOnClickListener(this);
		item06.setOnClickListener(this);
		item07.setOnClickListener(this);
		item08.setOnClickListener(this);
		
		image0 = (ImageView) item01.findViewById(R.id.item_home_grid_image);
		text0 = (TextView) item01.findViewById(R.id.item_home_grid_text);
		
		image1 = (ImageView) item02.findViewById(R.id.item_home_grid_image);
		text1 = (TextView) item02.findViewById(R.id.item_home_grid_text);
		
		image2 = (ImageView) item03.findViewById(R.id.item_home_grid_image);
		text2 = (TextView) item03.findViewById(R.id.item_home_grid_text);
		
		image3 = (ImageView) item04.findViewById(R.id.item_home_grid_image);
		text3 = (TextView) item04.findViewById(R.id.item_home_grid_text);
		
		image4 = (ImageView) item05.findViewById(R.id.item_home_grid_image);
		text4 = (TextView) item05.findViewById(R.id.item_home_grid_text);
		
		image5 = (ImageView) item06.findViewById(R.id.item_home_grid_image);
		text5 = (TextView) item06.findViewById(R.id.item_home_grid_text);
		
		image6 = (ImageView) item07.findViewById(R.id.item_home_grid_image);
		text6 = (TextView) item07.findViewById(R.id.item_home_grid_text);
		
		image7 = (ImageView) item08.findViewById(R.id.item_home_grid_image);
		text7 = (TextView) item08.findViewById(R.id.item_home_grid_text);
	}

	/**
	 * Each case first logs a custom event through BaseActivity.toYMCustomEvent, then starts an
	 * activity. For BJ the event name comes from Constants. For FZ and XM it is a literal that
	 * starts with the city. Any other city skips the event but still opens the non-BJ destination.
	 * Example: for FZ with the school flag off, a tap on item02 logs
	 * FZMainPageSchoolDistrictHousingCount and opens FX_LookHouseSecAndVillActivity with arg_entry
	 * 242.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		// Outside BJ, turning the school flag off moves each destination one slot earlier. The
		// order with the school flag on is: listing 241, school listing, listing 242, entrust
		// chooser, listing 243, FxStoreActivity, FX_HouseLoanActivity, FxSeePriceActivity. With
		// the flag off the school listing drops out, so item02 opens listing 242 and item07 opens
		// FxSeePriceActivity. The logged event names stay tied to the slot, not to the
		// destination.
		switch (v.getId()) {
		case R.id.item01:
			if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
				BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfSecondHouseCount);
				context.startActivity(new Intent(context,
						LookHouseActivity.class).putExtra("arg_entry", 241));
			} else {
				if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
					BaseActivity.toYMCustomEvent(context, "FZMainPageOfSecondHouseCount");
				} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
					BaseActivity.toYMCustomEvent(context, "XMMainPageOfSecondHouseCount");
				}
				context.startActivity(new Intent(context,
						FX_LookHouseSecAndVillActivity.class).putExtra(
						"arg_entry", 241));
			}
			break;
		case R.id.item02:
			if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
				BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfRentHouseCount);
				context.startActivity(new Intent(context,
						LookHouseActivity.class).putExtra("arg_entry", 242));
			} else {
				if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
					BaseActivity.toYMCustomEvent(context, "FZMainPageSchoolDistrictHousingCount");
				} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
					BaseActivity.toYMCustomEvent(context, "XMMainPageSchoolDistrictHousingCount");
				}
				// With the school flag on, the school listing opens without any arg_entry extra;
				// with it off, the slot opens the shared listing with 242.
				if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT)
					context.startActivity(new Intent(context,
							FX_LookHouseSchoolActivity.class));
				else
					context.startActivity(new Intent(context,
							FX_LookHouseSecAndVillActivity.class).putExtra(
							"arg_entry", 242));

			}
			break;
		case R.id.item03:
			if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
				BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfSaleDelegateHouseCount);
				// The role is read from preferences on every tap, with "user" as the default. A
				// missing value therefore counts as non-broker, and the sell entrust screen opens.
				String user = new MyPerference(context).getString("user", "user");
				// brokers cannot create an entrustment
				if("broker".equals(user)){					
					Toast.makeText(context,context.getString(R.string.cons_look_entrust),
							Toast.LENGTH_LONG).show();
				}else{
					context.startActivity(new Intent(context,FX_B_SellHouseEntrustActivity.class));				
				}
				
			} else {
				if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
					BaseActivity.toYMCustomEvent(context, "FZMainPageVillaCount");
				} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
					BaseActivity.toYMCustomEvent(context, "XMMainPageVillaCount");
				}
				if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT)
					context.startActivity(new Intent(context,
							FX_LookHouseSecAndVillActivity.class).putExtra(
							"arg_entry", 242));
				else {
					
					// This is the same broker check as in BJ, here guarding the entrust chooser in
					// the no-school layout.
					String user = new MyPerference(context).getString("user", "user");
					if("broker".equals(user)){					
						Toast.makeText(context,context.getString(R.string.cons_look_entrust),
								Toast.LENGTH_LONG).show();
					}else{
							context.startActivity(new Intent(context,
							FX_MeToEntrustChooseActivity.class));
					}
				}
			}

			break;
		case R.id.item04:
			if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
				BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfRentDelegateHouseCount);
				// This is the broker check again, guarding the BJ rent entrust screen.
				String user = new MyPerference(context).getString("user", "user");
				if("broker".equals(user)){					
					Toast.makeText(context,context.getString(R.string.cons_look_entrust),
							Toast.LENGTH_LONG).show();
				}else{
					context.startActivity(new Intent(context,
							FX_B_BJ_RentHouseEntrustActivity.class));
				}
						
			} else {
				if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
					BaseActivity.toYMCustomEvent(context, "FZMainPageEntrustCount");
				} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
					BaseActivity.toYMCustomEvent(context, "XMMainPageEntrustCount");
				}
				if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {					
					
					// With the school flag on, the entrust chooser sits in this slot, so the
					// broker check moves here from item03.
					String user = new MyPerference(context).getString("user", "user");
					if("broker".equals(user)){					
						Toast.makeText(context,context.getString(R.string.cons_look_entrust),
								Toast.LENGTH_LONG).show();					
					}else{
						
						context.startActivity(new Intent(context,
								FX_MeToEntrustChooseActivity.class));
					}
				}
				else
					context.startActivity(new Intent(context,
							FX_LookHouseSecAndVillActivity.class).putExtra(
							"arg_entry", 243));

			}
			break;
		case R.id.item05:
			if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)){
				// In BJ, item05 opens StoreActivity without logging an event, unlike every other
				// BJ slot.
				context.startActivity(new Intent(context, StoreActivity.class));
			}else { 
				if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
					BaseActivity.toYMCustomEvent(context, "FZMainPageOfMapSearchHouseCount");
				} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
					BaseActivity.toYMCustomEvent(context, "XMMainPageOfMapSearchHouseCount");
				}
				if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT)
					context.startActivity(new Intent(context,
							FX_LookHouseSecAndVillActivity.class).putExtra(
							"arg_entry", 243));
				else
					context.startActivity(new Intent(context, FxStoreActivity.class));

			}
			break;
		case R.id.item06:
			if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
				BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfMapSearchHouseCount);
				context.startActivity(new Intent(context,
						LookHouseActivity.class).putExtra("arg_entry", 243));
			} else {
				if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
					BaseActivity.toYMCustomEvent(context, "FZMainPageOfShopsCount");
				} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
					BaseActivity.toYMCustomEvent(context, "XMMainPageOfShopsCount");
				}
				// FxStoreActivity takes this slot only with the school flag on; otherwise it has
				// moved up to item05 and the loan screen takes its place.
				if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT)
					context.startActivity(new Intent(context, FxStoreActivity.class));
				else {
					intent = new Intent(context, FX_HouseLoanActivity.class);
					context.startActivity(intent);
				}
			}
			break;
		case R.id.item07:
			if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
				BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfHouseLendCount);

				intent = new Intent(context, FX_HouseLoanActivity.class);
				context.startActivity(intent);
			} else {
				if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
					BaseActivity.toYMCustomEvent(context, "FZMainPageOfHouseLendCount");
				} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
					BaseActivity.toYMCustomEvent(context, "XMMainPageOfHouseLendCount");
				}
				// With the school flag on, the loan screen sits here; with it off, item07 is the
				// price screen, which would otherwise sit in the hidden eighth slot.
				if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
					intent = new Intent(context, FX_HouseLoanActivity.class);
					context.startActivity(intent);
				} else {
					intent = new Intent(context, FxSeePriceActivity.class);
					context.startActivity(intent);
				}

			}
			break;
		case R.id.item08:
			// In BJ, item08 repeats item07, logging kMainPageOfHouseLendCount and opening
			// FX_HouseLoanActivity, though setCityType hides this slot.
			if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
				BaseActivity.toYMCustomEvent(context, Constants.kMainPageOfHouseLendCount);

				intent = new Intent(context, FX_HouseLoanActivity.class);
				context.startActivity(intent);
			} else {
				if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
					BaseActivity.toYMCustomEvent(context, "FZMainPageQueryPricesCount");
				} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
					BaseActivity.toYMCustomEvent(context, "XMMainPageQueryPricesCount");
				}
				// Outside BJ, item08 opens FxSeePriceActivity whatever the school flag says.
				intent = new Intent(context, FxSeePriceActivity.class);
				context.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

}
