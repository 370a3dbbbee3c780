/*
 * Fetches an HTML page over HTTP on a background thread, trims it with Jsoup, and shows the result
 * as styled text in a TextView. The public loader runs the request, then removes title tags and
 * picks a content container. It then drops the first heading-like element whose text mentions the
 * privacy policy phrase and adds inline font-size styles to headings. Finally it posts the HTML to
 * the main thread. Any failure along the way posts a toast and an error message instead. The
 * OkHttpClient and main-thread Handler are shared by every call on one instance.
 */
package com.galveto.maitian.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.base.BaseActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebContentLoader {

    /**
     * One client is reused for every load, so repeated calls share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper; every TextView and Toast update made from the worker thread goes
     * through it, because views may only be touched on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 加载协议网页并只删除开始的"隐私政策"标题，修改所有标题字体大小
     * @param activity 调用的Activity
     * @param url 协议链接
     * @param textView 要设置内容的TextView
     * @param h1Size h1标题字体大小(sp)
     * @param h2Size h2标题字体大小(sp)
     * @param h3Size h3标题字体大小(sp)
     */
    public void loadAndHidePrivacyTitle(BaseActivity activity, String url, TextView textView,
                                        int h1Size, int h2Size, int h3Size) {
        // 显示加载中提示
        activity.runOnUiThread(() -> textView.setText("加载中..."));

        // 在子线程中执行网络请求和解析
        new Thread(() -> {
            // Any exception here, whether from the network, a bad status or parsing, reaches the
            // catch below and is shown to the user on the main thread.
            try {
                // 构建请求
                Request request = new Request.Builder()
                        .url(url)
                        .header("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36")
                        .build();

                // 执行请求
                Response response = client.newCall(request).execute();

                // A non-2xx status or missing body becomes an exception carrying the HTTP code, so
                // a 404 ends in a toast ending with 404.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    throw new Exception("请求失败: " + response.code());
                }

                // string() reads the whole body into memory and closes it.
                String html = response.body().string();

                // 使用Jsoup解析HTML
                Document doc = Jsoup.parse(html);

                // 移除document的title标签，避免网页标题影响
                removeTitleTag(doc);

                // 提取正文内容
                Element content = extractMainContent(doc);

                // A null content skips the edits and shows the not-found message.
                if (content != null) {
                    // 只删除开始的"隐私政策"标题
                    hideStartPrivacyTitle(content);

                    // 修改所有标题的字体大小
                    modifyTitleFontSizes(content, h1Size, h2Size, h3Size);
                }

                // 在主线程更新UI
                String finalHtml = content != null ? content.html() : "未找到内容";
                // finalHtml is computed before posting so the lambda captures an effectively final
                // value.
                mainHandler.post(() -> {
                    // 使用Html.fromHtml显示，支持样式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and up, compact mode separates block elements with single
                        // newlines; older devices use the one-argument form.
                        textView.setText(Html.fromHtml(finalHtml, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        textView.setText(Html.fromHtml(finalHtml));
                    }
                });

            } catch (Exception e) {
                mainHandler.post(() -> {
                    Toast.makeText(activity, "协议加载失败: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    textView.setText("加载出错，请重试");
                });
            }
        }).start();
    }

    /**
     * 移除document的title标签
     */
    private void removeTitleTag(Document doc) {
        // 查找所有title标签并移除
        Elements titleElements = doc.select("title");
        if (!titleElements.isEmpty()) {
            for (Element title : titleElements) {
                title.remove();
            }
            System.out.println("已移除 " + titleElements.size() + " 个<title>标签");
        } else {
            System.out.println("未找到<title>标签");
        }

        // 清空document的标题
        doc.title("");
    }

    /**
     * 提取页面主要内容
     */
    private Element extractMainContent(Document doc) {
        Element body = doc.body();
        // A null body makes the caller show the not-found text.
        if (body == null) return null;

        // 移除script、style等标签
        body.select("script, style, iframe, .ad").remove();

        // 常见的内容容器选择器
        Elements contentElements = body.select(".content, .article, #main, .post-content");

        // select returns matches in document order, so an outer #main wrapping a nested .content
        // is returned rather than the inner one.
        if (!contentElements.isEmpty()) {
            return contentElements.first();
        }

        // 如果找不到特定容器，返回body
        return body;
    }

    /**
     * 隐藏开始的"隐私政策"标题
     */
    private void hideStartPrivacyTitle(Element element) {
        // 查找所有可能的标题
        Elements possibleTitles = element.select("h1, h2, h3, .title, .article-title");

        // Matches come in document order, and an element matching several selectors appears once,
        // so only the earliest matching heading is removed along with its children.
        for (Element title : possibleTitles) {
            String titleText = title.text().trim();
            // 如果标题包含"隐私政策"，则移除
            if (titleText.contains("隐私政策")) {
                title.remove();
                // 只移除第一个，找到后就退出
                break;
            }
        }
    }

    /**
     * 修改所有标题的字体大小
     */
    private void modifyTitleFontSizes(Element element, int h1Size, int h2Size, int h3Size) {
        // 查找所有h1标签
        Elements h1Elements = element.select("h1");
        for (Element h1 : h1Elements) {
            setTitleStyle(h1, h1Size);
        }

        // 查找所有h2标签
        Elements h2Elements = element.select("h2");
        for (Element h2 : h2Elements) {
            setTitleStyle(h2, h2Size);
        }

        // 查找所有h3标签
        Elements h3Elements = element.select("h3");
        for (Element h3 : h3Elements) {
            setTitleStyle(h3, h3Size);
        }

        // 查找其他可能是标题的元素（通过class判断）
        Elements otherTitles = element.select(".title, .article-title");
        // An h1 or h3 that also has one of these classes is styled twice, with a second h2-sized
        // declaration appended after the first.
        for (Element otherTitle : otherTitles) {
            setTitleStyle(otherTitle, h2Size); // 默认使用h2的大小
        }
    }

    /**
     * 设置标题字体大小
     */
    private void setTitleStyle(Element element, int sizeSp) {
        // attr yields an empty string when no style attribute exists.
        String existingStyle = element.attr("style");
        String newStyle = "font-size: " + sizeSp + "sp; font-weight: bold;";

        // Existing declarations are kept and the new ones appended: "color:red;" with size 18
        // becomes "color:red; font-size: 18sp; font-weight: bold;".
        if (!existingStyle.isEmpty()) {
            newStyle = existingStyle + " " + newStyle;
        }

        element.attr("style", newStyle);
    }
}
