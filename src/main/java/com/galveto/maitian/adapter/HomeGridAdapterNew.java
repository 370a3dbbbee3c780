/*
 * Fills a fixed block of eight tile views inside a supplied view with icons and labels for the
 * current city, and sends each tap to the matching screen. The constructor first runs initData,
 * which picks an icon id array and a label array from the city code and the school flag. It then
 * runs initView, which reads those arrays by index, so the two calls must stay in that order. Tap
 * handling in onItemClickFunction does not use the arrays. It reads the city code and school flag
 * again at tap time and maps each slot index to an event name and a target activity.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.galveto.maitian.activity.GuideActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.activity.StoreActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.util.MyPerference;

public class HomeGridAdapterNew{

	/**
	 * Used for resources, preferences, toasts and starting every target activity.
	 */
	private Context ctx;
	/**
	 * City code captured once in initData and used only to pick the arrays; tap routing reads
	 * Constants.CITY_CODE_CURRENT directly instead.
	 */
	private String cityCode;
	/**
	 * Icon resource ids for slots 0 to 7, paired by index with strRid; the array length decides
	 * whether item08 is shown.
	 */
	int imageRid[];
	String strRid[];

	/**
	 * The eight tile containers, each looked up for an item_home_grid_image and an
	 * item_home_grid_text child.
	 */
	View item01,item02,item03,item04,item05,item06,item07,item08;
	View view;
	public HomeGridAdapterNew(Context ctx,View view) {
		super();
		this.ctx = ctx;
		this.view=view;
		// initData must run first because initView indexes imageRid and strRid right away.
		initData();
		initView();
	}

	void initData(){
		cityCode = Constants.CITY_CODE_CURRENT;
		// FZ and XM use the same resources, and within each the school flag chooses between the
		// full arrays and the no_school arrays. initView therefore needs the current code to be
		// one of these three.
		if (Constants.BJ_CODE.equals(cityCode)) {
			imageRid=Constants.enter_image_id_bj;
			strRid=ctx.getResources().getStringArray(R.array.bj_home_entry);
		} else if (Constants.FZ_CODE.equals(cityCode)) {
			if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
				imageRid=Constants.enter_image_id_fx;
				strRid=ctx.getResources().getStringArray(R.array.fz_home_entry);

			}else{
				imageRid=Constants.enter_image_id_fx_no_school;
				strRid=ctx.getResources().getStringArray(R.array.fz_home_entry_noschool);
			}
		}else if (Constants.XM_CODE.equals(cityCode)) {
			if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
				imageRid=Constants.enter_image_id_fx;
				strRid=ctx.getResources().getStringArray(R.array.fz_home_entry);

			}else{
				imageRid=Constants.enter_image_id_fx_no_school;
				strRid=ctx.getResources().getStringArray(R.array.fz_home_entry_noschool);
			}
		}
	}

	void initView(){

		// Each of these ids must exist in the supplied view. The first seven slots are filled
		// unconditionally, so both arrays need at least seven entries.
		item01=view.findViewById(R.id.item01);
		item02=view.findViewById(R.id.item02);
		item03=view.findViewById(R.id.item03);
		item04=view.findViewById(R.id.item04);
		item05=view.findViewById(R.id.item05);
		item06=view.findViewById(R.id.item06);
		item07=view.findViewById(R.id.item07);
		item08=view.findViewById(R.id.item08);

		ImageView imageview01=((ImageView)(item01.findViewById(R.id.item_home_grid_image)));
		imageview01.setImageResource(imageRid[0]);
		TextView textview01=((TextView)(item01.findViewById(R.id.item_home_grid_text)));
		textview01.setText(strRid[0]);

		ImageView imageview02=((ImageView)(item02.findViewById(R.id.item_home_grid_image)));
		imageview02.setImageResource(imageRid[1]);
		TextView textview02=((TextView)(item02.findViewById(R.id.item_home_grid_text)));
		textview02.setText(strRid[1]);

		ImageView imageview03=((ImageView)(item03.findViewById(R.id.item_home_grid_image)));
		imageview03.setImageResource(imageRid[2]);
		TextView textview03=((TextView)(item03.findViewById(R.id.item_home_grid_text)));
		textview03.setText(strRid[2]);

		ImageView imageview04=((ImageView)(item04.findViewById(R.id.item_home_grid_image)));
		imageview04.setImageResource(imageRid[3]);
		TextView textview04=((TextView)(item04.findViewById(R.id.item_home_grid_text)));
		textview04.setText(strRid[3]);

		ImageView imageview05=((ImageView)(item05.findViewById(R.id.item_home_grid_image)));
		imageview05.setImageResource(imageRid[4]);
		TextView textview05=((TextView)(item05.findViewById(R.id.item_home_grid_text)));
		textview05.setText(strRid[4]);

		ImageView imageview06=((ImageView)(item06.findViewById(R.id.item_home_grid_image)));
		imageview06.setImageResource(imageRid[5]);
		TextView textview06=((TextView)(item06.findViewById(R.id.item_home_grid_text)));
		textview06.setText(strRid[5]);

		ImageView imageview07=((ImageView)(item07.findViewById(R.id.item_home_grid_image)));
		imageview07.setImageResource(imageRid[6]);
		TextView textview07=((TextView)(item07.findViewById(R.id.item_home_grid_text)));
		textview07.setText(strRid[6]);
		// The eighth entry is optional. With seven icons, item08 becomes INVISIBLE, which keeps
		// its space in the layout so the other tiles do not move. With eight or more, it is shown
		// and filled from index 7, and any entries past index 7 are not used. strRid must be at
		// least as long as the icons that are read.
		if (imageRid.length>=8) {
			item08.setVisibility(View.VISIBLE);
			ImageView imageview08=((ImageView)(item08.findViewById(R.id.item_home_grid_image)));
			imageview08.setImageResource(imageRid[7]);
			TextView textview08=((TextView)(item08.findViewById(R.id.item_home_grid_text)));
			textview08.setText(strRid[7]);
		}else {
			item08.setVisibility(View.INVISIBLE);
		}
		
		// Each listener only forwards its fixed slot index; what that index opens is decided in
		// onItemClickFunction.
		item01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClickFunction(0);
			}
		});
		
		item02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onItemClickFunction(1);
			}
		});
		
		item03.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onItemClickFunction(2);
			}
		});

		item04.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onItemClickFunction(3);
			}
		});

		item05.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onItemClickFunction(4);
			}
		});

		item06.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onItemClickFunction(5);
			}
		});
		item07.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onItemClickFunction(6);
			}
		});
		item08.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onItemClickFunction(7);
			}
		});
		
	}

	/**
	 * Dispatches on slot index rather than on a tile id, so this mapping must follow the order of
	 * the arrays chosen in initData. For FZ and XM without the school flag, targets and event
	 * names move one slot earlier, because the school screen drops out. For example, the list with
	 * arg_entry 242 that slot 2 opens when the flag is set is opened by slot 1 instead, and so on
	 * up to FxSeePriceActivity at slot 6.
	 */
	public void onItemClickFunction(int position) {
		switch (position) {
			// The BJ code opens LookHouseActivity and other codes open
			// FX_LookHouseSecAndVillActivity, both with arg_entry 241. A non-BJ code that is
			// neither FZ nor XM still opens the screen but reports no event.
			case 0: // 二手房
				if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
					BaseActivity.toYMCustomEvent(ctx, Constants.kMainPageOfSecondHouseCount);
					ctx.startActivity(new Intent(ctx, LookHouseActivity.class).putExtra("arg_entry", 241));
				} else {
					if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, "FZMainPageOfSecondHouseCount");
					} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, "XMMainPageOfSecondHouseCount");
					}
					ctx.startActivity(new Intent(ctx, FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 241));
				}
				break;
			// With the school flag, FZ and XM open FX_LookHouseSchoolActivity with no arg_entry
			// extra. Without it, they open the list with 242, which is what slot 2 opens when the
			// flag is set.
			case 1:
				if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
					BaseActivity.toYMCustomEvent(ctx, Constants.kMainPageOfRentHouseCount);
					ctx.startActivity(new Intent(ctx, LookHouseActivity.class).putExtra("arg_entry", 242));
				} else {
					if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "FZMainPageSchoolDistrictHousingCount" : "FZMainPageVillaCount");
					} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "XMMainPageSchoolDistrictHousingCount" : "XMMainPageVillaCount");
					}
					if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
						ctx.startActivity(new Intent(ctx, FX_LookHouseSchoolActivity.class));
					}else {
						ctx.startActivity(new Intent(ctx, FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 242));
					}
				}
				break;
			case 2:
				if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
					BaseActivity.toYMCustomEvent(ctx, Constants.kMainPageOfSaleDelegateHouseCount);
					// The stored "user" value defaults to "user" when absent. Only a stored
					// "broker" value blocks the entrust screen, and in that case the
					// cons_look_entrust toast is shown instead.
					if ("broker".equals(new MyPerference(ctx).getString("user", "user"))) {
						Toast.makeText(ctx, ctx.getString(R.string.cons_look_entrust), Toast.LENGTH_LONG)
								.show();
					}else{
						ctx.startActivity(new Intent(ctx, FX_B_SellHouseEntrustActivity.class));
					}
				} else {
					// Event name and target follow the school flag. In FZ with the flag,
					// FZMainPageVillaCount is reported and the list opens with arg_entry 242.
					// Without it, FZMainPageEntrustCount is reported, and the same broker check as
					// in BJ guards FX_MeToEntrustChooseActivity.
					if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "FZMainPageVillaCount" : "FZMainPageEntrustCount");
					} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "XMMainPageVillaCount" : "XMMainPageEntrustCount");
					}
					if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
						ctx.startActivity(new Intent(ctx, FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 242));
					} else if ("broker".equals(new MyPerference(ctx).getString("user", "user"))) {
						Toast.makeText(ctx, ctx.getString(R.string.cons_look_entrust), Toast.LENGTH_LONG).show();
					} else {
						ctx.startActivity(new Intent(ctx, FX_MeToEntrustChooseActivity.class));
					}
				}
				break;
			case 3:
				if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
					BaseActivity.toYMCustomEvent(ctx, Constants.kMainPageOfRentDelegateHouseCount);
					if ("broker".equals(new MyPerference(ctx).getString("user", "user"))) {
						Toast.makeText(ctx, ctx.getString(R.string.cons_look_entrust), Toast.LENGTH_LONG)
								.show();
					}else{
						ctx.startActivity(new Intent(ctx, FX_B_BJ_RentHouseEntrustActivity.class));
					}
				} else {
					if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "FZMainPageEntrustCount" : "FZMainPageOfMapSearchHouseCount");
					} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "XMMainPageEntrustCount" : "XMMainPageOfMapSearchHouseCount");
					}
					if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
						if ("broker".equals(
								new MyPerference(ctx).getString("user", "user"))) {
							Toast.makeText(ctx, ctx.getString(R.string.cons_look_entrust), Toast.LENGTH_LONG).show();
						} else {
							ctx.startActivity(new Intent(ctx, FX_MeToEntrustChooseActivity.class));
						}
					} else {
						ctx.startActivity(new Intent(ctx, FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 243));
					}
				}
				break;
			case 4:
				// BJ opens StoreActivity here without reporting an event, unlike every other BJ
				// slot.
				if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
					ctx.startActivity(new Intent(ctx, StoreActivity.class));
				} else {
					if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "FZMainPageOfMapSearchHouseCount" : "FZMainPageOfShopsCount");
					} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "XMMainPageOfMapSearchHouseCount" : "XMMainPageOfShopsCount");
					}
					if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
						ctx.startActivity(new Intent(ctx, FX_LookHouseSecAndVillActivity.class).putExtra("arg_entry", 243));
					} else {
						ctx.startActivity(new Intent(ctx, FxStoreActivity.class));
					}
				}
				break;
			case 5:
				if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
					BaseActivity.toYMCustomEvent(ctx, Constants.kMainPageOfMapSearchHouseCount);
					// BJ reuses LookHouseActivity here with arg_entry 243; slots 0 and 1 pass 241
					// and 242 to the same activity.
					ctx.startActivity(new Intent(ctx, LookHouseActivity.class).putExtra("arg_entry", 243));
				} else {
					if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "FZMainPageOfShopsCount" : "FZMainPageOfHouseLendCount");
					} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "XMMainPageOfShopsCount" : "XMMainPageOfHouseLendCount");
					}
					if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
						ctx.startActivity(new Intent(ctx, FxStoreActivity.class));
					} else {
						Intent intent = new Intent(ctx, FX_HouseLoanActivity.class);
						ctx.startActivity(intent);
					}
				}
				break;
			case 6:
				if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
					BaseActivity.toYMCustomEvent(ctx, Constants.kMainPageOfAutoSearchHouseCount);
					// 跳转引导页
					Intent intent = new Intent(ctx, GuideActivity.class);
					intent.putExtra(GuideActivity.FROM_WHERE, GuideActivity.FROM_HOME);
					ctx.startActivity(intent);
				} else {
					if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "FZMainPageOfHouseLendCount" : "FZMainPageQueryPricesCount");
					} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT ? "XMMainPageOfHouseLendCount" : "XMMainPageQueryPricesCount");
					}
					if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
						Intent intent = new Intent(ctx, FX_HouseLoanActivity.class);
						ctx.startActivity(intent);
					}else{
						Intent intent = new Intent(ctx, FxSeePriceActivity.class);
						ctx.startActivity(intent);
					}
				}
				break;
			// For FZ and XM, slot 7 opens FxSeePriceActivity whatever the school flag is; without
			// the flag, that is the same target as slot 6.
			case 7:
				if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
					BaseActivity.toYMCustomEvent(ctx, Constants.kMainPageOfHouseLendCount);
					Intent intent = new Intent(ctx, FX_HouseLoanActivity.class);
					ctx.startActivity(intent);
				} else {
					if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, "FZMainPageQueryPricesCount");
					} else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
						BaseActivity.toYMCustomEvent(ctx, "XMMainPageQueryPricesCount");
					}
					Intent intent = new Intent(ctx, FxSeePriceActivity.class);
					ctx.startActivity(intent);
				}
				break;
			// Indexes outside 0 to 7 do nothing.
			default:
				break;
			}
	}

}
