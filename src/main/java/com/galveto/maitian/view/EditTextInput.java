/*
 * Compound input field that inflates an EditText, a clear button and a left icon into this
 * LinearLayout, then sizes them from XML attributes. A text watcher keeps the clear button visible
 * exactly while the field has text, and tapping the button empties the field, which hides the
 * button again. The two-argument constructor must run init before initAttrs, because attribute
 * handling writes to the views that init looks up. Public setters change the inner EditText's
 * input type, accepted characters, length and color after construction.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.util.StringUtils;

/**
 * 输入框, 带大小可控制的清除输入按钮
 *
 */
public class EditTextInput extends LinearLayout {

    private EditText mInput;
    private Button mCleanInput;
    private ImageView mSearchIcon;

    public EditTextInput(Context context) {
        super(context);
        init();
    }

    public EditTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttrs(context, attrs);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.edit_text_input, this);

        mInput = (EditText) findViewById(R.id.et_input);
        mCleanInput = (Button) findViewById(R.id.btn_clear_input);
        // The clear button's starting visibility comes from StringUtils.nullStrToEmpty on the
        // freshly inflated text; after that, the watcher set up in initListener takes over.
        if (StringUtils.nullStrToEmpty(mInput.getText().toString())) {
            mCleanInput.setVisibility(View.INVISIBLE);
        } else {
            mCleanInput.setVisibility(View.VISIBLE);
        }
        mSearchIcon = (ImageView) findViewById(R.id.iv_search_icon);
        initListener();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by raw index into the EditTextInput styleable: 0 clear height, 1
        // clear width, 2 hint, 3 text size, 4 icon height, 5 icon visibility, 6 icon width. For
        // dimensions, -1 marks an attribute that was not given, so that size is left as the layout
        // set it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditTextInput);

        // The integer goes straight to setVisibility, so it must hold View.VISIBLE, INVISIBLE or
        // GONE.
        int searchIconVisibility = ta.getInt(5, View.VISIBLE);
        mSearchIcon.setVisibility(searchIconVisibility);

        int searchIconWidth = ta.getDimensionPixelOffset(6, -1);
        if (searchIconWidth != -1) {
            setViewWidth(mSearchIcon, searchIconWidth);
        }
        int searchIconHeight = ta.getDimensionPixelOffset(4, -1);
        if (searchIconHeight != -1) {
            setViewHeight(mSearchIcon, searchIconHeight);
        }

        int cleanHeight = ta.getDimensionPixelOffset(0, -1);
        if (cleanHeight != -1) {
            setViewHeight(mCleanInput, cleanHeight);
        }
        int cleanWidth = ta.getDimensionPixelOffset(1, -1);
        if(cleanWidth != -1){
        	setViewWidth(mCleanInput, cleanWidth);
        }
        // The dimension arrives already converted to whole pixels, so it is applied with
        // COMPLEX_UNIT_PX to avoid scaling it a second time; for example, 16sp at density 3
        // arrives as 48 and is set as 48 px.
        int textSize = ta.getDimensionPixelOffset(3, -1);
        if (textSize != -1) {
            mInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // An unset hint reads as null, which clears any hint given in the layout.
        String hint = ta.getString(2);
        mInput.setHint(hint);
        ta.recycle();


    }

    private void initListener() {
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's space, so the input's width does
                // not jump as text comes and goes.
                if (!TextUtils.isEmpty(s.toString())) {
                    mCleanInput.setVisibility(View.VISIBLE);
                } else {
                    mCleanInput.setVisibility(View.INVISIBLE);
                }
            }
        });
        mCleanInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides this button.
                mInput.setText(null);
            }
        });
    }

    public EditText getEditText() {
        return mInput;
    }

    public String getContent() {
        // Leading and trailing whitespace is dropped, so "  abc " becomes "abc"; inner spaces
        // stay.
        return mInput.getText().toString().trim();
    }

    public ImageView getSearchIcon() {
        return mSearchIcon;
    }

    /**
     * Only LinearLayout or RelativeLayout params are updated; under any other parent type the call
     * changes nothing. Reassigning the params makes the view lay out again.
     */
    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) lp;
            l.width = width;
            view.setLayoutParams(l);
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) lp;
            r.width = width;
            view.setLayoutParams(r);
        }
    }

    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) lp;
            l.height = height;
            view.setLayoutParams(l);
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams r = (RelativeLayout.LayoutParams) lp;
            r.height = height;
            view.setLayoutParams(r);
        }
    }

    /**
     * 去掉ICON
     */
    public void goneLeftImg(){
        // GONE removes the icon's space as well, unlike INVISIBLE.
        mSearchIcon.setVisibility(View.GONE);
    }

    /**
     * 设置输入范围
     */
    public void setScope(String scope){
        // Limits typed characters to those in scope; for example, "0123456789" accepts digits
        // only.
        mInput.setKeyListener(DigitsKeyListener.getInstance(scope));
    }
    public void setTextColor(int col){
        mInput.setTextColor(col);
    }
    public void setTypePhone(){
        mInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }
    public void setTypeText(){
        mInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    public void setTypeNum(){
        // Numeric keyboard class with the decimal flag, so values such as 12.5 can be entered.
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
    public void setMaxLength(int length){
        // Replaces every filter already on the field with this single length cap; with 11, a
        // twelfth character is refused.
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        mInput.setFilters(filters);
    }
}
