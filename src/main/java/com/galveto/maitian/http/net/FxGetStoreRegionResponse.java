/*
 * Response listing stores, each a nested FxStoreRegion with name, phone, address and coordinates;
 * the list is null until the response sets it.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 门店列表（福州、厦门）
 */
public class FxGetStoreRegionResponse extends BaseResponse {

	private List<FxStoreRegion> data;

	public List<FxStoreRegion> getData() {
		return data;
	}

	public void setData(List<FxStoreRegion> data) {
		this.data = data;
	}

	public class FxStoreRegion {
		private String ShopName;
		private String ShopTel;
		private String ShopAdress;
		/**
		 * Coordinates are Strings, so code using them as numbers must parse PointX and PointY
		 * first.
		 */
		private String PointX;// 经度
		private String PointY;// 纬度

		public String getShopName() {
			return ShopName;
		}

		public String getShopTel() {
			return ShopTel;
		}

		public String getShopAdress() {
			return ShopAdress;
		}

		public String getPointX() {
			return PointX;
		}

		public String getPointY() {
			return PointY;
		}
	}
}
