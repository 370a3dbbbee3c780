/*
 * Turns JSON response bodies into objects with Gson, using BaseSingleModel as the common envelope.
 * isSuccess reads only its success flag. parseRes pulls out the pager, can store the raw body in
 * MyPerference under the URL, and on a failed response falls back to the stored copy through
 * getCache. Failures whose code starts with CE are shown to the user as a toast.
 */
package com.galveto.maitian.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.bean.newhouse.BaseSingleModel;
import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ToastUtil;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class ResponseHandler {

    public static final String STR_CE = "CE";

    private void dealHeaders(Header[] headers) {
    }

    private void dealFailure(Context context, String url, BaseSingleModel base) {
        if (base.code.startsWith(STR_CE)) {
            ToastUtil.show(context, base.msg);
        }
    }


    public <T> T getCache(Context context, String url, Class<T> clazz) {
        String cache = new MyPerference(context).getString(url, "");
        if (!StringUtils.isEmpty(cache))
            return parseRes(context, url, cache, null, clazz, false);
        else
            return null;
    }

    public boolean isSuccess(Context context, String url, String responseBody, Header[] headers) {
        dealHeaders(headers);
        Gson gson = new Gson();
        BaseSingleModel base;
        try {
            base = gson.fromJson(responseBody, BaseSingleModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return false;
        }
        // Gson returns null for an empty body, so an empty response counts as a failure instead of
        // throwing.
        if (base == null) {
            return false;
        }
        if (!base.success) {
            dealFailure(context, url, base);
        }
        return base.success;

    }


    public <T> T parseRes(Context context, String url, String responseBody, Header[] headers, Class<T> clazz, boolean cache) {
        dealHeaders(headers);
        Gson gson = new Gson();
        // T is erased at runtime, so this token fixes only the envelope; the pager content is
        // parsed as generic JSON maps, not as T.
        Type type = new TypeToken<BaseSingleModel<Pager<T>>>() {
        }.getType();

        try {
            BaseSingleModel<Pager<T>> base = gson.fromJson(responseBody, type);
            if (base == null) {
                return null;
            }

            if (base.success) {
                if (cache)
                    new MyPerference(context).saveString(url, responseBody);
                // Writing the pager back to JSON and parsing it with clazz is what produces an
                // instance of the requested class.
                return gson.fromJson(gson.toJson(base.pager), clazz);
            } else {
                dealFailure(context, url, base);
                // getCache calls parseRes with cache false, so a cached body that also fails
                // returns null instead of looping.
                return cache ? getCache(context, url, clazz) : null;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

}
