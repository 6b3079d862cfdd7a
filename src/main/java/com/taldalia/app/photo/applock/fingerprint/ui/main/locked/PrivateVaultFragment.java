/*
 * Shows the private vault's media albums in a list and forwards album taps and add requests to an
 * ItfOnVaultListener host. onCreateView binds the views, builds the adapter over mMediaLists, then
 * creates a PrivateMediaHelper with this fragment as its result callback and requests data;
 * onResume requests it again. Results come back through getAlbumMediaSuccess or emptyAlbumMedia,
 * which refill the shared list in place, refresh the adapter and hide the progress bar. The
 * listener is the host context if it implements the interface, or whatever setItfOnVaultListener
 * supplied, and onDetach clears it.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.main.locked;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyView;
import com.taldalia.app.photo.applock.fingerprint.ui.main.MainActivity;
import com.taldalia.app.photo.applock.fingerprint.ui.media.GalleryMediaAdapter;
import com.taldalia.app.photo.applock.fingerprint.ui.media.PrivateMediaHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.GetAlbumMediaResults;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaAlbum;
import com.taldalia.app.photo.applock.fingerprint.utils.AdsUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;

import java.util.ArrayList;
import java.util.Vector;

public class PrivateVaultFragment extends BaseFragment implements GalleryMediaAdapter.ItfGalleryMediaListener, GetAlbumMediaResults {
    private static final String ARG_TYPE = "ARG_TYPE";
    @BindView(R.id.rv_vault)
    EmptyRecyclerView rvVault;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    /**
     * Backing list owned by mAdapter, so callbacks must mutate it in place; assigning a new list
     * would leave the adapter showing stale data.
     */
    private ArrayList<MediaAlbum> mMediaLists;
    /**
     * Stays null when no arguments were set; getDataVault then falls back to the same default type
     * used in onCreate.
     */
    private String mType;
    private GalleryMediaAdapter mAdapter;
    private Unbinder mUnbinder;
    private ItfOnVaultListener mListener;
    private PrivateMediaHelper mPrivateMediaHelper;


    public PrivateVaultFragment() {
    }

    @Override
    public void emptyAlbumMedia() {
        // Clearing first makes the list empty, so loadBannerAdsIfEmpty below passes its first
        // check.
        mMediaLists.clear();
        mAdapter.notifyDataSetChanged();
        MyViewUtils.setVisibility(View.GONE, mProgressBar);
        // Joins the two strings around a quoted "+" with single spaces.
        String contentEmpty = getString(R.string.title_no_media_yet_1) + " " +
                "\"+\"" + " " +
                getString(R.string.title_no_media_yet_2);
        emptyView.setTextTop(contentEmpty);
        loadBannerAdsIfEmpty();
    }

    /**
     * No action: the progress bar stays visible and the list keeps its previous contents.
     */
    @Override
    public void getAlbumMediaError() {
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> values) {
        // Replaces the contents rather than the reference because the adapter holds this same
        // ArrayList.
        mMediaLists.clear();
        mMediaLists.addAll(values);

        mAdapter.notifyDataSetChanged();
        MyViewUtils.setVisibility(View.GONE, mProgressBar);

    }

    public interface ItfOnVaultListener {
        void onMediaAlbumClick(MediaAlbum mediaAlbum);

        void addMediaToVault();
    }

    private void getDataVault() {
        mPrivateMediaHelper.getPrivateMedia(mType != null ? mType : "GET_PRIVATE_VIDEO_AND_PHOTO", false);
    }

    private void initViews() {
        // The list and adapter are created here, before the helper in onCreateView, because the
        // result callbacks write to both.
        mMediaLists = new ArrayList<>();
        mAdapter = new GalleryMediaAdapter(getContext(), mMediaLists);
        mAdapter.setItfGalleryMediaListener(this);
        rvVault.setAdapter(mAdapter);
        // EmptyRecyclerView shows emptyView when the adapter has no items.
        rvVault.setEmptyView(emptyView);

    }

    /**
     * The type is stored in the arguments so onCreate reads it back, including after the fragment
     * is recreated.
     */
    public static PrivateVaultFragment newInstance(String type) {
        PrivateVaultFragment fragment = new PrivateVaultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public void addToVault() {
        if (mListener != null) {
            mListener.addMediaToVault();
        }
    }

    @Override
    public void onAlbumClick(MediaAlbum mediaAlbum) {
        if (mListener != null) {
            mListener.onMediaAlbumClick(mediaAlbum);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener unchanged, so a listener
        // set through setItfOnVaultListener survives.
        if (context instanceof ItfOnVaultListener) {
            mListener = (ItfOnVaultListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default applies only when arguments exist but lack the key; with no arguments at
            // all mType stays null.
            mType = getArguments().getString(ARG_TYPE, "GET_PRIVATE_VIDEO_AND_PHOTO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vault, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initViews();
        mPrivateMediaHelper = new PrivateMediaHelper(getContext());
        mPrivateMediaHelper.setGetAlbumMediaResults(this);
        // onResume also calls getDataVault, so the first display requests the vault data twice.
        getDataVault();
        return view;
    }


    public boolean isEmptyData() {
        // Null before onCreateView has run, which also counts as empty.
        return mMediaLists == null || mMediaLists.isEmpty();
    }

    public void loadBannerAdsIfEmpty() {
        // Only MainActivity has the vault tab; TestActivity hosts this fragment too. The tab is
        // expanded whenever the list is empty and visible, even if no ad has loaded.
        if (mMediaLists.isEmpty() && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isVaultTabIsShowing()) {
            if (AdsUtils.isLoadSuccess(myApplication().getEmptyDataAd())) {
                AdsUtils.inflateBanner(emptyView.getViewCenterAd(), myApplication().getEmptyDataAd());
            }
            ((MainActivity) getActivity()).expandSlidingTab();
        } else {
            // Runs when there is data, when the host is not MainActivity, or when the vault tab is
            // hidden.
            emptyView.getViewCenterAd().setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null until onCreateView binds them again.
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDataVault();
    }

    public void setIsRefreshAllPhotos(boolean isRefreshAllPhotos) {
        // Needs onCreateView to have run first, since mAdapter is null until initViews.
        mAdapter.setIsRefreshAllPhotos(isRefreshAllPhotos);
    }

    public void setItfOnVaultListener(ItfOnVaultListener listener) {
        mListener = listener;
    }
}
