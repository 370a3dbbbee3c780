/*
 * Response whose data is a list of HouseList items, null until setData runs.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.HouseList;

import java.util.List;

public class ContrastSecondResponse extends BaseResponse{
 private List<HouseList> data;

 public List<HouseList> getData() {
  return data;
 }

 public void setData(List<HouseList> data) {
  this.data = data;
 }

}
