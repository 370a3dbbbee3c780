/*
 * Gives each fragment a shared title bar. onCreate inflates a base layout and finds its back
 * button, left text, title, search icon, overflow icon and top tabs. It wires back to finish the
 * activity and the overflow icon to open a MoreMenu popup. onAttach must run before onCreate,
 * because the inflater comes from the attached activity, which must be a BaseActivity.
 */
package com.galveto.maitian.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.R;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.TopTabButton;

/**
 * 所有页面碎片的基类：topContentView 是标题栏加内容，子类把自己的布局 inflate 进去
 */
public class BaseFragment extends Fragment {

    /**
     * Cast in onAttach; attaching to an activity that is not a BaseActivity throws
     * ClassCastException.
     */
    protected BaseActivity context;
    protected LayoutInflater inflater;
    /**
     * 根布局：标题栏在上，子类布局接在后面
     */
    protected ViewGroup topContentView;
    /**
     * 标题栏
     */
    protected View topContentView2;
    protected TopTabButton topContactTitle;
    protected int page = 1;

    private ImageView imgLeft;
    private ImageView imgRightSeek;
    private ImageView imgRight;
    private TextView tvLeft;
    private TextView tvTitle;
    private PopupWindow popWindow;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(context);
        // Built in onCreate with no parent, so the title bar and its getters can be used before
        // any view of the fragment is created.
        topContentView = (ViewGroup) inflater.inflate(R.layout.fragment_base, null);
        topContentView2 = topContentView.findViewById(R.id.base_title_bar);
        topContactTitle = (TopTabButton) topContentView.findViewById(R.id.base_top_tab);
        imgLeft = (ImageView) topContentView.findViewById(R.id.nav_back);
        tvLeft = (TextView) topContentView.findViewById(R.id.base_left_text);
        tvTitle = (TextView) topContentView.findViewById(R.id.nav_title);
        imgRightSeek = (ImageView) topContentView.findViewById(R.id.base_right_seek);
        imgRight = (ImageView) topContentView.findViewById(R.id.base_right_img);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not only this fragment.
                context.finish();
            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new MoreMenu popup is built on every tap. The latest one is kept so
                // hidePopWindow can dismiss it.
                popWindow = new MoreMenu(context).show(imgRight);
            }
        });
    }

    public View findviewbyMyid(int id) {
        // Searches only inside this fragment's base layout, not the whole activity.
        return topContentView.findViewById(id);
    }

    /**
     * The getters below also make their widget visible.
     */
    public ImageView getLeftImg() {
        imgLeft.setVisibility(View.VISIBLE);
        return imgLeft;
    }

    public TextView getLeftText() {
        tvLeft.setVisibility(View.VISIBLE);
        return tvLeft;
    }

    public ImageView getRightSeek() {
        imgRightSeek.setVisibility(View.VISIBLE);
        return imgRightSeek;
    }

    /**
     * 标题栏换成与页面联动的顶部标签
     */
    public TopTabButton getTopTabButton(ViewPager viewPager) {
        // The plain title is hidden and the tab strip shown in its place, linked to the given
        // ViewPager.
        tvTitle.setVisibility(View.GONE);
        topContactTitle.setVisibility(View.VISIBLE);
        topContactTitle.setParent(viewPager);
        return topContactTitle;
    }

    public void setRightImgGone() {
        imgRight.setVisibility(View.GONE);
    }

    public TextView getTitleText(String title) {
        tvTitle.setText(title);
        return tvTitle;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void hidePopWindow() {
        // Does nothing if no menu was ever opened or the last one is already closed.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    public int getResCoclor(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    public int getDimens(int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    public void showActivityLoadingView() {
        // Uses the activity's single overlay, so it covers the whole screen, not only this
        // fragment.
        context.showLoadingView();
    }

    public void hideActivityLoadingView() {
        context.hideLoadingView();
    }

    /**
     * 友盟自定义事件
     */
    public static void toYMCustomEvent(Context context, String eventId) {
        BaseActivity.toYMCustomEvent(context, eventId);
    }

    public String getStringFragment(int stringRes) {
        return context.getString(stringRes);
    }

    public String[] getStringArray(int arrayRes) {
        return context.getResources().getStringArray(arrayRes);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msgRes) {
        Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show();
    }

    public void finish() {
        context.finish();
    }
}
