/*
 * Keeps one lazily created instance and passes activity results on to the Tencent SDK's
 * onActivityResultData, with a listener whose four callbacks do nothing. The state-saving and
 * release hooks are empty.
 */
package com.galveto.maitian.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class MTShareAPI {

    private MTShareAPI(Context context){}

    private static MTShareAPI api;
    /**
     * Synchronized so that racing first calls build a single instance. Later calls ignore their
     * context argument.
     */
    public synchronized static MTShareAPI get(Context context){
        if(api == null){
            api = new MTShareAPI(context.getApplicationContext());
        }
        return api;
    }

    public void onSaveInstanceState(Bundle outState){

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    public void release(){

    }
}
