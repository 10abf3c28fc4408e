/*
 * Search input bar that inflates its own layout, binds its views with ButterKnife and turns user
 * actions into OnSearchListener callbacks: the delete button and search icon call onDelete,
 * tapping the input calls onSearchClick, keyboard actions call onEditorAction, and text changes
 * call onSearchTextChanged. The listener arrives through setOnClickListener, which hands it to the
 * base class and also keeps it cast in mSearchOnClickListener. setEditorText with callBackClose
 * true swallows the next text-change callback, and inputString keeps the previous trimmed text so
 * each change can be classed as growth or not.
 */
package com.dalsavel.reader.search.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.km.ui.titlebar.KMBaseTitleBar;
import com.km.ui.util.StatusBarTinter;
import com.dalsavel.reader.R;

/**
 * 搜索输入框自定义控件
 */
public class SearchTitleBar extends KMBaseTitleBar {
    @BindView(R.id.search_text)
    EditText mEditText;
    @BindView(R.id.search_del_btn)
    Button mButton;
    private OnSearchListener mSearchOnClickListener;
    @BindView(R.id.tb_status_bar)
    View mStatusBar;

    /**
     * Last trimmed text seen by searchTextChanged; its length is compared to tell whether the text
     * grew.
     */
    private String inputString = "";

    /**
     * While true, the next text-change callback is skipped and the flag is cleared.
     */
    private boolean callBackClose = false;

    public SearchTitleBar(Context context) {
        super(context);
    }

    public SearchTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInit(Context context) {
        // 填充自定义View
        View view = LayoutInflater.from(context).inflate(R.layout.search_title_bar_search, this);
        inputString = "";
        // inflate with a root attaches the layout and returns that root, so view is this bar
        // itself and both bind arguments name the same object.
        ButterKnife.bind(view,this);
    }

    @Override
    public void setTitleBarName(String name) {

    }

    @Override
    public void setOnClickListener(KMBaseTitleBar.OnTitleBarClickListener listener) {
        super.setOnClickListener(listener);
        // The cast throws ClassCastException for a listener that does not implement
        // OnSearchListener.
        mSearchOnClickListener = (OnSearchListener) listener;
    }

    @Override
    public void setIsRemind(boolean remind) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needs an Activity context; any other context type fails this cast.
        Activity activity = (Activity) getContext();
        StatusBarTinter.setStatusBarColor(activity, mStatusBar,
                activity.getResources().getColor(android.R.color.white));

    }

    /**
     * 获取编辑框的值
     */
    public String getEditorText() {
        // Returns "" instead of null for empty input and trims surrounding whitespace, so "  ab "
        // gives "ab".
        return TextUtils.isEmpty(mEditText.getText()) ? "" : mEditText.getText().toString().trim();
    }

    /**
     * 清空
     */
    public void clearEditorText() {
        mEditText.setText("");
    }

    /**
     * 设置搜索词
     */
    public void setEditorText(String text,boolean callBackClose) {
        this.callBackClose = callBackClose;
        mEditText.setText(text);
    }

    /**
     * 设置光标位置到字符串末尾
     */
    public void setEditorSelectionEnd(){
        // Uses the trimmed length, so for "ab " the cursor lands at 2, before the trailing space.
        String text = getEditorText();
        if (!TextUtils.isEmpty(text)) {
            setEditorSelection(text.length());
        }
    }
    /**
     * 设置光标位置
     *
     * @param index 文字的索引
     */
    public void setEditorSelection(int index) {
        mEditText.setSelection(index);
    }

    public void setHint(String text) {
        mEditText.setHint(text);
    }

    public void setDeleteVisible(int visible) {
        mButton.setVisibility(visible);
    }

    public EditText getEditText() {
        return mEditText;
    }

    @OnClick({R.id.search_del_btn, R.id.search_img})
    void onDeleteClick(View view) {
        if (mSearchOnClickListener != null) {
            mSearchOnClickListener.onDelete();
        }}

    @OnClick(value = R.id.search_text)
    void onClickSearch(View view) {
        if (mSearchOnClickListener != null) {
            mSearchOnClickListener.onSearchClick();
        }
    }

    @OnEditorAction(R.id.search_text)
    boolean editorAction(TextView view, int actionId, KeyEvent event){
        if (mSearchOnClickListener != null) {
            // Only the search action is consumed by returning true; other actions are reported
            // with false and left to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mSearchOnClickListener.onEditorAction(true);
                return true;
            }else {
                mSearchOnClickListener.onEditorAction(false);
            }
        }
        return false;
    }

    @OnTextChanged(R.id.search_text)
    void searchTextChanged() {
        final String newText = getEditorText();
        boolean isAppend=false;
        if(!TextUtils.isEmpty(newText)){
            // isAppend is true only when the trimmed text got longer: "ab" to "abc" gives true,
            // "abc" to "ab" false, and clearing the input always false.
            isAppend=newText.length()>inputString.length();
            inputString=newText;
        }
        else {
            inputString="";
        }
        if(mSearchOnClickListener!=null){
            // The flag is consumed only when a listener is set; without one it stays true until a
            // later change while a listener is present.
            if (!callBackClose) {
                mSearchOnClickListener.onSearchTextChanged(isAppend,mEditText.getText());
            }else {
                callBackClose=false;
            }
        }
    }

    @OnClick(R.id.iv_left_btn)
    void onLeftButtonClick(View view){
        onLeftClick(view);
    }

    @OnClick(R.id.tv_right_txt)
    void onRightTextClick(View view){
        onRightClick(view,-1);
    }

    public interface OnSearchListener extends KMBaseTitleBar.OnTitleBarClickListener {
        /**
         *清空输入
         */
        void onDelete();

        /**
         * 回车键盘点击事件
         */
        void onEditorAction(boolean isSearch);

        /**
         *输入文字变化回调
         */
        void onSearchTextChanged(boolean isAppend, CharSequence text);

        /**
         * 点击输入框事件
         */
        void onSearchClick();
    }
}
