/*
 * Input field with a clear button but no icon, inflated from its own layout into this
 * LinearLayout. A watcher shows the clear button only while there is text, and tapping it empties
 * the field. The two-argument constructor runs init before initAttrs because attribute handling
 * sizes views that init finds. Setters adjust the hint, input type, accepted characters, length
 * and color later.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.util.StringUtils;

/**
 * 输入框, 带大小可控制的清除输入按钮
 *
 */
public class EditTextInputPwd extends LinearLayout {

    private EditText mInput;
    private Button mCleanInput;

    public EditTextInputPwd(Context context) {
        super(context);
        init();
    }

    public EditTextInputPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttrs(context, attrs);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.edit_text_inputpwd, this);

        mInput = (EditText) findViewById(R.id.et_input);
        mCleanInput = (Button) findViewById(R.id.btn_clear_input);
        // The starting visibility comes from StringUtils.nullStrToEmpty on the inflated text; the
        // watcher from initListener keeps it current afterwards.
        if (StringUtils.nullStrToEmpty(mInput.getText().toString())) {
            mCleanInput.setVisibility(View.INVISIBLE);
        } else {
            mCleanInput.setVisibility(View.VISIBLE);
        }
        initListener();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Reuses the EditTextInput styleable but reads only its first four indices: 0 clear
        // height, 1 clear width, 2 hint, 3 text size. A value of -1 means the attribute was not
        // given.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditTextInput);

        int cleanHeight = ta.getDimensionPixelOffset(0, -1);
        if (cleanHeight != -1) {
            setViewHeight(mCleanInput, cleanHeight);
        }
        int cleanWidth = ta.getDimensionPixelOffset(1, -1);
        if(cleanWidth != -1){
            setViewWidth(mCleanInput, cleanWidth);
        }
        int textSize = ta.getDimensionPixelOffset(3, -1);
        if (textSize != -1) {
            // The value is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again.
            mInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        String hint = ta.getString(2);
        // With no hint attribute this is null, which clears any hint from the layout.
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
                // INVISIBLE keeps the button's space, so the field does not shift as text appears
                // or disappears.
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
                // Setting null empties the field and triggers afterTextChanged, which hides the
                // button.
                mInput.setText(null);
            }
        });
    }

    /**
     * 设置输入范围
     */
    public void setScope(String scope){
        mInput.setKeyListener(DigitsKeyListener.getInstance(scope));
    }
    public void setTextColor(int col){
        mInput.setTextColor(col);
    }
    public void setHintText(String hint){
        // Overrides any hint applied from XML attributes.
        mInput.setHint(hint);
    }
    public void setTypePhone(){
        mInput.setInputType(InputType.TYPE_CLASS_PHONE);
    }
    public void setTypeText(){
        // Plain text class, so typed characters are shown as entered.
        mInput.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    public void setMaxLength(int length){
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        // Drops any filters already on the field; a length of 6 refuses a seventh character.
        mInput.setFilters(filters);
    }

    public EditText getEditText(){
        return mInput;
    }
    public String getContent() {
        // Whitespace at both ends is removed, so " 1234 " gives "1234".
        return mInput.getText().toString().trim();
    }

    /**
     * Only LinearLayout or RelativeLayout params are resized; other parents leave the view
     * unchanged.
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
}
