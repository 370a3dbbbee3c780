/*
 * Contract a presenter uses to show toasts, attention state, store visibility, listing data or an
 * empty view, and read one string back.
 */
package com.galveto.maitian.presenter.view;

import com.galveto.maitian.http.net.FXRentInfoRespone;

public interface FXRentInfoView {
    void showToast(int resId);
    void showToast(String toast);
    void setAttention(boolean isAttention);
    void setStoreVisible(boolean isVisibility);
    void setViewData(FXRentInfoRespone.DataBean infoBean);
    void setNullView();
    String getSendGdon();
}
