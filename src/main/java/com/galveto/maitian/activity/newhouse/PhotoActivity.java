/*
 * Full-screen viewer for a house's pictures, grouped by category. initData flattens the non-empty
 * categories into one ordered list, stamps each picture with its flat index and its category's
 * data, and adds one clickable label per category. The pager shows that list; each page change
 * highlights the current category's label and sets the title. Tapping a VR picture opens the web
 * VR view, and tapping any other picture closes the viewer. A long press on a normal picture opens
 * a download dialog and keeps a copy in the bitmap field, which is saved when permission request
 * 105 is granted.
 */
package com.galveto.maitian.activity.newhouse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.newhouse.PictureCategory;
import com.galveto.maitian.bean.newhouse.PictureInfo;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.FileUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 浏览图片
 * 
 */
public class PhotoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

	/**相册列表*/
	public static final String KEY_PHOTO = "photo_list";
	/**回显图片位置*/
	public static final String KEY_PHOTO_INDEX = "photo_index";
	/**请求头展示*/
	public static final String KEY_PHOTO_TYPE = "pager_type";
	/**请求码*/
	public static final int CODE_REQ = 4090;
	/**响应码*/
	public static final int CODE_RES = 4091;

	/**
	 * startPhotoActivity
	 * @param context 上下文
	 * @param pcBeans 图片
	 * @param type 是否需要显示风格
	 * @param index 不为0时->为点击哪项跳转过来
	 */
	public static void startPhotoActivity(Context context, ArrayList<PictureCategory> pcBeans,int type,int index,boolean cityVrLookSwitch){
		// The list travels as a Serializable extra, and onCreate reads it back with
		// getSerializableExtra. The literal key "cityVrLookSwitch" must match the one read in
		// onCreate. A type of 0 switches the screen to header mode.
		Intent intent = new Intent(context, PhotoActivity.class);
		intent.putExtra(KEY_PHOTO, pcBeans);
		intent.putExtra(KEY_PHOTO_TYPE, type);
		intent.putExtra(KEY_PHOTO_INDEX, index);
		intent.putExtra("cityVrLookSwitch", cityVrLookSwitch);
		context.startActivity(intent);
	}
	private ViewPager pager;
	/**
	 * Page counter text; PicAdapter.getCount rewrites it whenever the pager asks for the count.
	 */
	private TextView count;
	private LinearLayout houseType;
	private TextView title;
	private RelativeLayout photoTitle;
	private HorizontalScrollView styleContent;
	/**图片总数*/
	private int totalSize = 0;
	/**二维图片集合*/
	private ArrayList<PictureCategory> datas;
	/**一维图片集合*/
	private List<PictureInfo> infos = new ArrayList<PictureInfo>();
	/**显示风格的TextView集合*/
	private HashMap<String,TextView> tvs = new HashMap<String,TextView>();
	/**风格类别集合,position作为key*/
	private HashMap<Integer, String> types = new HashMap<Integer, String>();
	/**查询图片的开始位置（户型图）*/
	private int index;
	/**图片展示类型*/
	private int type;
	/**
	 * Copy of the last long-pressed picture; it stays null until a long press happens and is
	 * written to the gallery in onRequestPermissionsResult.
	 */
	private Bitmap bitmap;
	private boolean cityVrLookSwitch;

	@Override
	protected int getContentViewResId() {
		return R.layout.act_photo_list;
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		pager = (ViewPager)findViewById(R.id.house_info_vp_image);
		count = (TextView)this.findViewById(R.id.house_info_content_sum);
		houseType = (LinearLayout)this.findViewById(R.id.xiao_qu_hu_xing);
		title = (TextView)this.findViewById(R.id.nav_title);
		photoTitle = (RelativeLayout)this.findViewById(R.id.photo_title);
		styleContent = (HorizontalScrollView)this.findViewById(R.id.hs_major_style_content);
		// Runs after houseType is bound because it adds labels to it, and before the adapter is
		// set because getCount and onCreate divide by the totalSize it computes.
		initData();
		pager.setOnPageChangeListener(this);
		this.findViewById(R.id.nav_back).setOnClickListener(this);
		this.findViewById(R.id.hf_base_btn_right).setOnClickListener(this);
	}

	/**
	 * 动态添加界面控件
	 */
	private void initData() {
		// totalSize is the running offset of the next category. For example, with A holding 3
		// pictures and B holding 2, A's pictures get 0..2, B's get 3..4, and totalSize ends at 5.
		// Null or empty categories get no label and no index.
		for (PictureCategory bean : datas) {
			if(bean == null || bean.pictureList == null || bean.pictureList.size() == 0){
				continue;
			}
			TextView tv = new TextView(this);
			tv.setTextColor(getResCoclor(R.color.gray_normal));
			tv.setTextSize(13);
			// The label's id is the flat index of its category's first picture, 3 for B in the
			// example. onClick's default branch passes this id to setCurrentPicture, which jumps
			// straight to that picture.
			tv.setId(totalSize);
			int padding = getDimensInt(R.dimen.activity_vertical_margin_bottom);
			tv.setPadding(padding, padding, padding, padding);
				tv.setText(bean.pictureCategory + "(" + bean.pictureList.size() + ")");
				tv.setTag(bean.pictureCategory);
				tv.setOnClickListener(this);
				houseType.addView(tv);
                // Keyed by category name, so when two categories share a name the later label
                // replaces the earlier one here and receives the highlight.
                tvs.put(bean.pictureCategory, tv);
			
			for (PictureInfo info : bean.pictureList) {
				// Offset plus position inside the category, so B's second picture gets 3 + 1 = 4.
				info.index = totalSize + bean.pictureList.indexOf(info);
				// Copies the category's name, VR url and layout id onto each picture, so the tap
				// handlers can work from the flat list alone.
				info.pictureCategory = bean.pictureCategory;
				info.vrUrl = bean.vrUrl;
				info.layoutId = bean.layoutId;
				infos.add(info);
				// Flat position to category name, which initMessage reads to find the label to
				// highlight.
				types.put(totalSize + bean.pictureList.indexOf(info), bean.pictureCategory);
			}
			totalSize += bean.pictureList.size();
		}
	}

	/**
	 * 根据position 设置图片风格背景色
	 * @param position position
	 */
	private void initMessage(int position) {
		// The reset runs only when there are several labels. A lone label is highlighted once and
		// never needs clearing.
		if(houseType.getChildCount() > 1){
			for (int i = 0; i < houseType.getChildCount(); i++) {
				((TextView)houseType.getChildAt(i)).setTextColor(getResCoclor(R.color.gray_normal));
				houseType.getChildAt(i).setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
		}
		// Reduces the position modulo totalSize, so totalSize must be non-zero here.
		String typeStr = types.get(position % totalSize);
		TextView tv = tvs.get(typeStr);
		if(tv != null){
			title.setText(typeStr);
			tv.setTextColor(getResCoclor(R.color.white));
			tv.setBackgroundResource(R.drawable.photo_list_show_background);
		}
	}

	/**
	 * @param position 从selector中获取的值
	 */
	private void setCurrentPicture(int position){
		// For example, 7 with 5 pictures lands on page 2.
		int index = position % totalSize;
		try {
			// Sets the pager's private first-layout flag by reflection before the jump. If any
			// step throws, the exception is printed and the page is not changed.
			Field field = ViewPager.class.getDeclaredField("mFirstLayout");
			field.setAccessible(true);
			field.set(pager, true);
			pager.setCurrentItem(index, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理点击事件
	 */
	private void dealTap(int position){
		// A tap on a VR picture opens web VR with that picture's layout id and url. Any other tap
		// closes the viewer.
		if(ListUtils.isEmpty(infos)) return;
		int index = position % infos.size();
		if(index < infos.size() && infos.get(index)!=null){
			if(isVrPic(index)){
				NewHouseVrHandler.get().startWebVr(context, infos.get(index).layoutId, infos.get(index).vrUrl,cityVrLookSwitch);
			}else{
				finish();
			}
		}
	}

	/**
	 *判断是否是vr图片
	 */
	private boolean isVrPic(int position){
		if(ListUtils.isEmpty(infos))return false;
		int index = position % infos.size();
		if(index < infos.size() && infos.get(index)!=null){
			// A picture counts as VR only when its category name equals "VR" exactly, case
			// included.
			if("VR".equals(infos.get(index).pictureCategory)) {
				return true;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * 初始化数据 并检查数据有效性(检查不通过finish())
	 * @param savedInstanceState savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unchecked cast; the extra is the list put in by startPhotoActivity.
		datas = (ArrayList<PictureCategory>)getIntent().getSerializableExtra(
				KEY_PHOTO);
		cityVrLookSwitch = getIntent().getBooleanExtra("cityVrLookSwitch",false);
		// A missing or empty list closes the screen before any view is bound.
		if(datas==null||datas.size()<=0){
			finish();
		}else{
			initView();
			PicAdapter adapter = new PicAdapter();
			pager.setAdapter(adapter);
			index = getIntent().getIntExtra(KEY_PHOTO_INDEX, 0);
			// An out-of-range start index wraps around, so 7 with 5 pictures starts on page 2.
			index = index % totalSize;
			// With a single picture the pager stays put and only the highlight for position 0 is
			// applied.
			if(totalSize>1){
				pager.setCurrentItem(index);
				initMessage(index);
			}else{
				initMessage(0);
			}
			// The type defaults to 1. Only 0 hides the counter and shows the title bar and the
			// category strip.
			type = getIntent().getIntExtra(KEY_PHOTO_TYPE, 1);
			if(type == 0){//如果是头部图片跳转，则另行设置界面
				count.setVisibility(View.GONE);
				photoTitle.setVisibility(View.VISIBLE);
				styleContent.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only CODE_RES replies are used. Their KEY_PHOTO_INDEX extra gives the picture to jump
		// to, and -1 means none.
		if(CODE_RES == resultCode){
			int result = data.getIntExtra(PhotoActivity.KEY_PHOTO_INDEX, -1);
			if(result != -1){
				setCurrentPicture(result);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only the highlight and title change here. The counter text is refreshed through
		// getCount.
		initMessage(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back:
			finish();
			break;
		// Opens the album screen with the same category list. Its chosen index comes back through
		// onActivityResult.
		case R.id.hf_base_btn_right:
			if(datas == null || datas.size() <= 0){
				break;
			}
			Intent intent = new Intent(this,HouseAlbumActivity.class);
			intent.putExtra(PhotoActivity.KEY_PHOTO, datas);
			this.startActivityForResult(intent, CODE_REQ);
			break;
		default:
			// Any other view with this listener is a category label whose id is the flat start
			// index of its category.
			setCurrentPicture(v.getId());
			break;
		}
	}

	/**
	 * 图片适配器类
	 *
	 */
	private class PicAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Side effect: rewrites the counter as current item modulo total plus one, so item 2
			// of 5 shows "3/5".
			count.setText((pager.getCurrentItem() % totalSize) + 1 + "/" + totalSize);
			return totalSize;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its inflated view itself.
			return view.equals(object);
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// Inflated without a parent and added to the container at the end. The listeners below
			// capture this page's position.
			final View newView = LayoutInflater.from(context).inflate(R.layout.act_vr_image,null);
			final ImageView vrIcon = (ImageView) newView.findViewById(R.id.iv_vr_icon);
			final PhotoView pv = (PhotoView) newView.findViewById(R.id.pv);
			pv.setVisibility(View.VISIBLE);
			// Taps on the photo and taps on the view around it both go through dealTap.
			pv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					if(ListUtils.isEmpty(infos))return;
					int index = position % infos.size();
					dealTap(index);
				}
			});

			pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					if(ListUtils.isEmpty(infos))return;
					int index = position % infos.size();
					dealTap(index);
				}
			});

			// Returns false on every path. A VR picture opens web VR here as well.
			pv.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(ListUtils.isEmpty(infos)) return false;
					int index = position % infos.size();
					if(isVrPic(index)){
						NewHouseVrHandler.get().startWebVr(context, infos.get(index).layoutId, infos.get(index).vrUrl,cityVrLookSwitch);
					}else{
						// Does nothing until a BitmapDrawable has loaded. The cache copy must be
						// made before the cache is disabled. It is stored in the bitmap field so
						// it can be saved after a permission grant.
						if(!(pv.getDrawable() instanceof BitmapDrawable)) return false;
						SystemUtils.showPicDownloadDialog(context, ((BitmapDrawable) pv.getDrawable()).getBitmap());
                        pv.setDrawingCacheEnabled(true); //缓存图片以便保存
                        bitmap = Bitmap.createBitmap(pv.getDrawingCache());//创建缓存图片的副本
                        pv.setDrawingCacheEnabled(false); //不缓存图片
					}
					return false;
				}
			});
			
			// With an empty path nothing is loaded and the PhotoView stays blank.
			if(!TextUtils.isEmpty(infos.get(position % totalSize).picturePath)){
				HttpClientConfig.finalBitmap(infos.get(position % totalSize).picturePath,pv);
			}

			// VR pictures get an animated GIF badge loaded with Glide, and other pages hide it.
			if(isVrPic(position)){
				vrIcon.setVisibility(View.VISIBLE);
				Glide.with(context)
						.asGif()
						.load(R.drawable.gif_vr_logo)
						.into(vrIcon);
			}else{
				vrIcon.setVisibility(View.GONE);
			}

			view.addView(newView);
			return newView;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			view.removeView((View)object);
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public void startUpdate(View container) {
			
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    	// Request 105: on a grant, the bitmap kept by the last long press is saved to the gallery
    	// under "pic". On a denial, a storage-permission tip is shown.
    	if (requestCode == 105) {
            if (EasyPermission.isPermissionGranted(
                    grantResults)) {
				FileUtil.saveImageToGallery(context,bitmap,"pic");
            } else {
                EasyPermission.showRequestPermissionsTip(
                        this,getString(R.string.storage_permission), permissions);
            }
        }
    }
}
