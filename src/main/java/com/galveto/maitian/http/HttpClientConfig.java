/*
 * Builds the backend addresses for three cities from one host root and loads images into views,
 * turning relative picture paths into full URLs. The root is read once, when the class loads, from
 * the system property maitian.server, so the property must be set before this class is first used.
 * The per-city fields are public and non-final, so other code can replace them at run time. select
 * copies one city's addresses into SERVER, PIC_URL and USERCENTER_SERVER, and userCenter and
 * picUrl rely on that. Every finalBitmap variant passes through picUrl and then display, which
 * hands the URL to the Universal Image Loader singleton.
 */
package com.galveto.maitian.http;

import android.text.TextUtils;
import android.widget.ImageView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络地址配置与图片加载
 * <p>
 * 后台地址取自系统属性 maitian.server（默认本机 http://127.0.0.1:8787/），各城市的接口、图片、用户中心地址
 * 在启动时由城市切换接口（WelcomeActivity / SelectCityDao）改写。
 */
public class HttpClientConfig {

	/** 后台根地址 */
	private static final String HOST = host();

	// 北京
	public static String BJ_SERVER_URL = HOST + "bj/";
	public static String BJ_PIC_URL = HOST + "pic/";
	public static String BJ_USER_URL = HOST + "bj/uc/";
	public static String BJ_SERVER_TRADE_URL = HOST + "bj/trade/";// 租赁交易签约
	/**
	 * These two paths hold no host part, unlike the addresses above.
	 */
	public static String BJ_CONTRACT_PDF_URL = "pdf/contract.pdf";// 合同地址
	public static String BJ_SERVICE_PDF_URL = "pdf/service.pdf";// 服务合同地址
	/**
	 * These VR flags are never assigned here, so they stay false until other code sets them.
	 */
	public static boolean IS_SHOW_VR_LOOK_BJ;
	// 福州
	public static String FZ_SERVER_URL = HOST + "fz/";
	public static String FZ_PIC_URL = HOST + "pic/";
	public static String FZ_USER_URL = HOST + "fz/uc/";
	public static boolean IS_SHOW_VR_LOOK_FZ;
	// 厦门
	public static String XM_SERVER_URL = HOST + "xm/";
	public static String XM_PIC_URL = HOST + "pic/";
	public static String XM_USER_URL = HOST + "xm/uc/";
	public static boolean IS_SHOW_VR_LOOK_XM;

	/** 当前城市的接口、图片、用户中心地址（随当前城市变化，见 {@link #select(String)}） */
	public static String SERVER = BJ_SERVER_URL;
	/**
	 * Like SERVER, these start with Beijing's addresses and keep them until select runs.
	 */
	public static String PIC_URL = BJ_PIC_URL;
	public static String USERCENTER_SERVER = BJ_USER_URL;

	/** 分享页地址 */
	public static String SHARE_URL = HOST + "share/";
	/** 平台声明（相对接口地址） */
	public static String USER_PERMISSIOM_URL = "banners/newPolicy/permission.html";

	private static String host() {
		String h = System.getProperty("maitian.server", "http://127.0.0.1:8787/");
		return h.endsWith("/") ? h : h + "/";
	}

	/**
	 * 按城市编码选出接口地址，同时把当前城市的 SERVER / PIC_URL / USERCENTER_SERVER 指向它
	 *
	 * @param cityCode 城市编码（BJ / FZ / XM），空时用当前城市
	 * @return 接口地址
	 */
	static String select(String cityCode) {
		// The current-city fields follow Constants.CITY_CODE_CURRENT, not the argument. A null or
		// unknown current code falls back to Beijing.
		String current = Constants.CITY_CODE_CURRENT;
		if (Constants.FZ_CODE.equals(current)) {
			SERVER = FZ_SERVER_URL;
			PIC_URL = FZ_PIC_URL;
			USERCENTER_SERVER = FZ_USER_URL;
		} else if (Constants.XM_CODE.equals(current)) {
			SERVER = XM_SERVER_URL;
			PIC_URL = XM_PIC_URL;
			USERCENTER_SERVER = XM_USER_URL;
		} else {
			SERVER = BJ_SERVER_URL;
			PIC_URL = BJ_PIC_URL;
			USERCENTER_SERVER = BJ_USER_URL;
		}
		// Only the return value depends on cityCode. Null, empty or any other code returns the
		// SERVER just set; for example, with the current city XM and cityCode null, the result is
		// XM_SERVER_URL.
		if (Constants.FZ_CODE.equals(cityCode)) {
			return FZ_SERVER_URL;
		} else if (Constants.XM_CODE.equals(cityCode)) {
			return XM_SERVER_URL;
		} else if (Constants.BJ_CODE.equals(cityCode)) {
			return BJ_SERVER_URL;
		}
		return SERVER;
	}

	/** 用户中心地址 */
	static String userCenter(String cityCode) {
		String server = select(cityCode);
		// The == test compares references and works because select returns one of the URL fields
		// itself. cityCode FZ gives FZ_USER_URL, and null with current city XM gives XM_USER_URL;
		// anything else gives Beijing's.
		if (server == FZ_SERVER_URL) {
			return FZ_USER_URL;
		} else if (server == XM_SERVER_URL) {
			return XM_USER_URL;
		}
		return BJ_USER_URL;
	}

	/** 简版（仅浏览）页面地址 */
	public static String getSimplifiedUrl() {
		// This always uses Beijing's server, whatever the current city is.
		return BJ_SERVER_URL + "houses/simplehouse/index.html";
	}

	private static String picUrl(String url, String cityCode) {
		// Null or empty input, anything starting with "http" (which includes https), file:,
		// drawable: or a leading slash is returned unchanged.
		if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("file:")
				|| url.startsWith("drawable:") || url.startsWith("/")) {
			return url;
		}
		String pic;
		if (Constants.FZ_CODE.equals(cityCode)) {
			pic = FZ_PIC_URL;
		} else if (Constants.XM_CODE.equals(cityCode)) {
			pic = XM_PIC_URL;
		} else if (Constants.BJ_CODE.equals(cityCode)) {
			pic = BJ_PIC_URL;
		} else {
			select(null);
			pic = PIC_URL;
		}
		return pic + url;
	}

	private static void display(String url, ImageView imageView, int def) {
		// With no view to fill, nothing is loaded.
		if (imageView == null) {
			return;
		}
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true);
		// A def of 0 sets no image for the loading, empty-URL or failure states.
		if (def != 0) {
			builder.showImageOnLoading(def).showImageForEmptyUri(def).showImageOnFail(def);
		}
		ImageLoader.getInstance().displayImage(url, imageView, builder.build());
	}

	/** 图片的完整地址（相对地址补上当前城市的图片主机） */
	public static String finalBitmap(String url) {
		// A null city code means the current city, so for a relative URL this also runs
		// select(null) and resets SERVER, PIC_URL and USERCENTER_SERVER.
		return picUrl(url, null);
	}

	/** 加载图片，默认图为暂无图片 */
	public static void finalBitmap(String url, ImageView imageView) {
		display(picUrl(url, null), imageView, R.drawable.no_pic);
	}

	/** 加载图片，指定默认图 */
	public static void finalBitmap(String url, ImageView imageView, int defaultRes) {
		display(picUrl(url, null), imageView, defaultRes);
	}

	/** 按城市加载图片 */
	public static void finalBitmap_FX(String url, ImageView imageView, String cityCode) {
		display(picUrl(url, cityCode), imageView, R.drawable.no_pic);
	}

	/** 按城市加载图片，指定默认图 */
	public static void finalBitmap_FX(String url, ImageView imageView, int defaultRes, String cityCode) {
		display(picUrl(url, cityCode), imageView, defaultRes);
	}

	/** 当前城市图片，指定默认图 */
	public static void finalBitmap_FX_def(String url, ImageView imageView, int defaultRes) {
		display(picUrl(url, null), imageView, defaultRes);
	}

	/** 不带默认图 */
	public static void finalBitmapNoDef(String url, ImageView imageView) {
		display(picUrl(url, null), imageView, 0);
	}

	/** 顾问头像 */
	public static void finalBitmapExpert(String url, ImageView imageView) {
		display(picUrl(url, null), imageView, R.drawable.defalut_counselor);
	}

	/** 学校图片 */
	public static void finalBitmapSchool(String url, ImageView imageView) {
		display(picUrl(url, null), imageView, R.drawable.no_pic);
	}
}
