/*
 * Shows a vertical list of papers backed by PaperListAdapter, which receives this fragment as its
 * ListUIListener. onCreateView inflates and binds the layout, wires up the list, turns off
 * pull-to-refresh and then calls the adapter's create to start the first load. onDestroyView
 * releases the bindings, and the three ListUIListener callbacks take no action.
 */
package com.welletix.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.daltevik.wentangdoctor.R;

import com.welletix.adapter.PaperListAdapter;
import com.welletix.jkyswidget.listener.EndlessRecyclerOnScrollListener;
import com.welletix.jkyswidget.listener.ListUIListener;

public class MorePaperFragment extends Fragment implements ListUIListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    LinearLayoutManager linearLayoutManager;

    PaperListAdapter paperListAdapter;

    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    /**
     * Set in onCreateView and used in onDestroyView to unbind, so each view creation gets its own
     * binder.
     */
    private Unbinder binder;

    public MorePaperFragment() {
    }

    public static MorePaperFragment newInstance() {
        MorePaperFragment fragment = new MorePaperFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_paper, container, false);
        binder = ButterKnife.bind(this, view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, with the order not reversed.
        linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        paperListAdapter = new PaperListAdapter(getActivity(), this);
        recyclerView.setAdapter(paperListAdapter);
        // Four identical colors give the refresh spinner a single color.
        swipeRefreshLayout.setColorSchemeResources(com.welletix.jkysim.R.color.social_primary,
                com.welletix.jkysim.R.color.social_primary, com.welletix.jkysim.R.color.social_primary,
                com.welletix.jkysim.R.color.social_primary);
        // Disabled, so the user cannot trigger a refresh by pulling down.
        swipeRefreshLayout.setEnabled(false);
        // Called only after the adapter is attached to the recycler view.
        paperListAdapter.create();
        return view;
    }

    @Override
    public void afterCreateUI(int i) {

    }

    @Override
    public void afterRefreshUI(int i) {

    }

    @Override
    public void afterLoadmoreUI(int i) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment holds no references to the destroyed view
        // hierarchy.
        binder.unbind();
    }
}
