/*
 * Wraps a search bar in a given root view. Each text change is reported to an
 * ItfSearchViewListener as a trimmed, lower-cased query, and the keyboard and cursor are managed
 * on search and touch. The clear button empties the text first and asks the listener to dismiss
 * only when the text was already empty, so a non-empty search needs two taps to close. Visibility
 * calls act on the inner searchView, while background changes act on the outer mainSearchView.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;

public class MySearchView {
    private final String TAG = MySearchView.class.getSimpleName();
    @BindView(R.id.main_search_view)
    View mainSearchView;
    @BindView(R.id.search_view)
    View searchView;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.img_dimmis)
    ImageView imvDelStrSearch;
    private ItfSearchViewListener mListener;
    private View viewRoot;
    private Context mContext;

    public MySearchView(Context context, View viewRoot) {
        mContext = context;
        this.viewRoot = viewRoot;
        ButterKnife.bind(this, this.viewRoot);
        // Every edit is reported, including setText("") from the clear button, setHint and
        // resetSearchView. For example, "  Cat " is reported as "cat".
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(mListener != null) {
                    mListener.onQuerySearch(charSequence.toString().trim().toLowerCase());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action hides the cursor and keyboard; other actions return false
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    edtSearch.setCursorVisible(false);
                    MyViewUtils.hideKeyboardFrom(mContext, edtSearch);
                    handled = true;
                }
                return handled;
            }
        });
        edtSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edtSearch.setCursorVisible(true);
                return false;
            }
        });
    }

    /**
     * Returns the input field, not the searchView container that getVisibility reads.
     */
    public View getSearchView() {
        return edtSearch;
    }
    /**
     * Uses the same normalisation as onQuerySearch, so both paths give the same query string.
     */
    public String getQuerySearch() {
        return edtSearch.getText().toString().trim().toLowerCase();
    }
    public int getVisibility() {
        return searchView.getVisibility();
    }
    public boolean isShowing() {
        return searchView.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.img_dimmis)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_dimmis:
                edtSearch.setCursorVisible(true);
                // The text is captured before clearing, so dismissal depends on the earlier
                // content. With "abc", the first tap clears it (the listener gets an empty query)
                // and the second tap dismisses.
                String check = edtSearch.getText().toString();
                edtSearch.setText("");
                if(TextUtils.isEmpty(check)) {
                    if(mListener != null) {
                        mListener.onDismissSearch();
                    }
                }
                break;
        }
    }

    public void resetSearchView() {
        // When the field is already empty, the setText and its text-change callback are skipped.
        if(!MyTextUtils.isEmpty(edtSearch.getText().toString())) {
            edtSearch.setText("");
        }
    }

    public void setBkgSearchView(int resID) {
        MyViewUtils.setBackground(mainSearchView, resID);
    }
    /**
     * Clearing the text first notifies the listener with an empty query, and then the field takes
     * focus.
     */
    public void setHint(String hint) {
        edtSearch.setText("");
        edtSearch.setHint(hint);
        edtSearch.requestFocus();
    }
    public void setItfViewSearchListener(ItfSearchViewListener listener) {
        mListener = listener;
    }
    /**
     * Resets before changing visibility, so showing and hiding both leave an empty query.
     */
    public void setVisibility(int visibility) {
        resetSearchView();
        searchView.setVisibility(visibility);
    }

    public interface ItfSearchViewListener {
        void onQuerySearch(String querySearch);
        void onDismissSearch();
    }
}
