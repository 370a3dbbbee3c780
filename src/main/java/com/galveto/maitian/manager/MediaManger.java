/*
 * Connects a WebView page to the photo picker, the video picker and the video recorder.
 * appShowPhotoAlbum and appShowVideoRecord parse the page's JSON on the UI thread and start an
 * activity with a request code. The host activity must pass the results to onActivityResult, which
 * builds JSON and calls a JavaScript function in the WebView. startWork must run before any of
 * these calls, because mActivity and mWebView are used without null checks. The useLocalCache
 * value from the last photo request decides whether picked images are returned as base64 or only
 * as names and cache paths.
 */
package com.galveto.maitian.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.local.HtmlJsEachOther;
import com.galveto.maitian.media.video.bean.MTWebVideoBean;
import com.galveto.maitian.media.video.ui.activity.RecorderVideoActivity;
import com.galveto.maitian.media.video.ui.activity.VideoSelectActivity;
import com.galveto.maitian.utils.FileUtils;
import com.galveto.maitian.utils.HandlerUtil;
import com.galveto.maitian.utils.Passer;
import com.galveto.maitian.utils.photoutils.ImageChoose;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多媒体 接口类
 */
public class MediaManger {

    // true:缓存照片到本地存储
    // false:返回照片的base64
    private boolean useLocalCache ;

    /**
     * Set by startWork and cleared by stopWork. Every request and result path dereferences these
     * fields directly, so they must be non-null while a request is in progress.
     */
    private BaseActivity mActivity;
    private WebView mWebView;


    public void startWork(BaseActivity activity,WebView webView){
        mActivity = activity;
        mWebView = webView;
    }

    public void stopWork(){
        mActivity = null;
        mWebView = null;
    }


    /**
     * Ignores any result other than RESULT_OK, then chooses a branch by request code. Each branch
     * ends in one evaluateJavascript call on mWebView.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == Constants.CODE_REQUEST_IMAGE) {
            List<String> picNameLocalPathList = ImageChoose.getPhotos(data);
            List<String> picLocalPathList = new ArrayList<>();
            for (int i = 0; i < picNameLocalPathList.size(); i++) {
                if (!picNameLocalPathList.get(i).startsWith("http"))
                    picLocalPathList.add(picNameLocalPathList.get(i));
            }
            if (picLocalPathList.size() == 0)
                return;
            Passer<String> passer = new Passer<>();
            // appShowPhotoAlbumComplete reads this saved list back with passer.remove to derive
            // the file names it sends to the page.
            passer.save("keyAllPicName", picLocalPathList);
            appShowPhotoAlbumComplete(picLocalPathList,mWebView);
        } else if (requestCode == Constants.CODE_REQUEST_VIDEO) {
            List<MTWebVideoBean> chooseList = new ArrayList<>();
            MTWebVideoBean build = new MTWebVideoBean();
            build.videoFileAbsolutePath = data.getStringExtra("path");
            build.videoFileName = data.getStringExtra("name");
            build.videoFileRelativePath = data.getStringExtra("cachePath");
            // Missing size or duration extras arrive as 0 rather than failing.
            build.videoFileSize = data.getIntExtra("size",0);
            build.videoFileDuration = data.getIntExtra("dur",0);
            chooseList.add(build);
            String vjson = new Gson().toJson(chooseList);
            // Video picks reuse the page's photo callback name, passed as a one-element JSON
            // array. The return value of the script is ignored.
            mWebView.evaluateJavascript("appShowPhotoAlbumComplete(" + vjson + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else if (Constants.CODE_REQUEST_RECORDER_VIDEO==requestCode) {
            JSONObject json = new JSONObject();
            try {
                // org.json drops the key when the value is null, so a result without a cachePath
                // extra sends {} to cameraRecordFinished.
                json.put("videoFileRelativePath",data.getStringExtra("cachePath"));
            } catch (Exception e) {

                e.printStackTrace();
            }
            mWebView.evaluateJavascript("cameraRecordFinished(" + json.toString() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }
    }






    // 调用相册选择图片
    public void appShowPhotoAlbum(final String json) {
        // The parsing and the activity launch are posted to the UI thread, so this method returns
        // before the picker starts.
        HandlerUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.d("appShowPhotoAlbum", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The number of images still allowed is maxImagesCount minus
                    // selectImagesCount. For example, 9 and 3 lets the picker return up to 6
                    // photos.
                    int maxCount = jsonObject.optInt("maxImagesCount", 0);
                    boolean blackMask = jsonObject.optBoolean("showSelectedImgBlackMask");
                    int maxImageFileSize = jsonObject.optInt("maxImageFileSize", 0);
                    int selectImagesCount = jsonObject.optInt("selectImagesCount", 0);
                    // Stored on the instance for the later completion step. A missing key reads as
                    // false, which means base64 data is returned.
                    useLocalCache = jsonObject.optBoolean("useLocalCache");
                    JSONObject selectedImagesTitles = jsonObject.optJSONObject("selectedImagesTitles");
                    JSONObject selectedImagesUrls = jsonObject.optJSONObject("selectedImagesUrls");
                    int type = jsonObject.optInt("type", 1);
                    int Maximumduration = jsonObject.optInt("videoMaximumDuration", 0);
                    // The page sends seconds and the video screen gets milliseconds. For example,
                    // 15 becomes 15000.
                    Maximumduration *= 1000;

                    List<String> selectedImagesTitlesList = new ArrayList<>();
                    List<String> selectedImagesUrlsList = new ArrayList<>();
                    if (selectedImagesTitles != null) {
                        Iterator<String> keys = selectedImagesTitles.keys();
                        while (keys.hasNext()) {
                            selectedImagesTitlesList.add(selectedImagesTitles.getString(String.valueOf(keys.next())));
                        }
                    }
                    if (selectedImagesUrls != null) {
                        Iterator<String> keys = selectedImagesUrls.keys();
                        while (keys.hasNext()) {
                            selectedImagesUrlsList.add(selectedImagesUrls.getString(String.valueOf(keys.next())));
                        }
                    }
                    // type defaults to 1 (photos), and 2 opens the video picker. Any other value
                    // starts nothing.
                    if (type == 1) {
                        ImageChoose.pickPhoto(mActivity, maxCount - selectImagesCount, maxImageFileSize, Constants.CODE_REQUEST_IMAGE);
                    } else if (type == 2) {
                        Intent intent = new Intent(mActivity, VideoSelectActivity.class);
                        intent.putExtra(Constants.KEY_VIDEO_MAX_DURATION, Maximumduration);
                        mActivity.startActivityForResult(intent, Constants.CODE_REQUEST_VIDEO);
                    }
                    Log.d("打印集合里面的值",Arrays.toString(selectedImagesUrlsList.toArray()));
                } catch (JSONException e) {
                    // Malformed JSON is rethrown unchecked inside the UI-thread runnable instead
                    // of being reported to the page.
                    throw new RuntimeException(e);
                }
            }
        });

    }

    /**
     * Builds one HtmlJsEachOther per picked path and sends the list to the page as a JSON array.
     * It needs the list saved under "keyAllPicName" to hold at least as many entries as
     * picLocalPathList, because names are read by index.
     */
    public void appShowPhotoAlbumComplete(List<String> picLocalPathList, WebView webView) {
        List<String> picNameLocalList = new ArrayList<>();
        Passer<String> passer = new Passer<>();

        List<String> allPicNameList = passer.remove("keyAllPicName");
        List<HtmlJsEachOther> htmlJsEachOthers = new ArrayList<>();
        for (int i = 0; i < picLocalPathList.size(); i++) {
            if (allPicNameList != null) {
                // This runs on every iteration, so the name list grows by a full copy each time.
                // The first copy still lines up with index i: for two paths the list holds 4 names
                // after the loop, and get(1) is still the second name.
                picNameLocalList.addAll(getPicNameList(allPicNameList));
            }
            // Keeps the path from the character just before "cache". For example,
            // "/data/app/cache/a.jpg" gives "/cache/a.jpg". The path must contain "cache" after
            // its first character, or substring gets a negative index.
            String bean2CachePath = picLocalPathList.get(i).substring(picLocalPathList.get(i).indexOf("cache")-1);
            // In local-cache mode the base64 field is left empty and the page is expected to load
            // the image from the cache path.
            if (useLocalCache) {
                HtmlJsEachOther e = new HtmlJsEachOther("", FileUtils.deleteSuffixName(picNameLocalList.get(i)), picNameLocalList.get(i), bean2CachePath);
                e.useLocalCache = useLocalCache;
                htmlJsEachOthers.add(e);
            } else {
                HtmlJsEachOther h = new HtmlJsEachOther(imageToBase64(picLocalPathList.get(i)), FileUtils.deleteSuffixName(picNameLocalList.get(i)), picNameLocalList.get(i), bean2CachePath);
                h.useLocalCache = useLocalCache;
                htmlJsEachOthers.add(h);
            }
        }

        // The Gson array is placed directly into the script text as the argument literal.
        String picJson = new Gson().toJson(htmlJsEachOthers);
        webView.evaluateJavascript("appShowPhotoAlbumComplete(" + picJson + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });

    }


    /**
     * Reads the whole file in one read call, sized by available(), and encodes it with NO_WRAP so
     * the result has no line breaks to break the JSON. An empty path or any read failure returns
     * null. The stream is closed in finally on every path.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        FileInputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建与文件可读字节数同大小的数组
            data = new byte[is.available()];
            //读入数组
            is.read(data);
            //Base64 编码，不换行
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * Keeps only the text after the last '/'. For example, "/a/b/c.jpg" becomes "c.jpg". Null
     * entries and entries without '/' are kept as they are, and a null or empty list is returned
     * unchanged.
     */
    public List<String> getPicNameList(List<String> allPicLocalList) {
        if (allPicLocalList == null || allPicLocalList.size() == 0)
            return allPicLocalList;
        List<String> picNameList = new ArrayList<>();
        for (String picLocal : allPicLocalList) {
            if (picLocal != null && picLocal.contains("/")) {
                int index = picLocal.lastIndexOf("/");
                picLocal = picLocal.substring(index + 1, picLocal.length());
            }
            picNameList.add(picLocal);
        }
        return picNameList;
    }


    // 调用录像模块
    public void appShowVideoRecord(final String json) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                try {
                    // The recorder options are nested under "args". Any failure, including a
                    // missing args object, is only printed, and no recorder starts.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject args = jsonObject.optJSONObject("args");
                    // A missing duration defaults to -1, which becomes -1000 after the
                    // seconds-to-milliseconds conversion. A missing qualityType arrives as "".
                    int videoMaxDuration = args.optInt("videoMaxDuration",-1);
                    String qualityType = args.optString("qualityType");
                    videoMaxDuration *= 1000;
                    mActivity.startActivityForResult(new Intent(mActivity, RecorderVideoActivity.class)
                            .putExtra(Constants.KEY_VIDEO_MAX_DURATION, videoMaxDuration)
                            .putExtra(Constants.KEY_VIDEO_QUALITY_TYPE, qualityType), Constants.CODE_REQUEST_RECORDER_VIDEO);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
