/*
 * Shows health recipes fetched through RecipePresent in a RecyclerView, one image row per recipe.
 * onCreate wires the toolbar, an empty adapter and the error view, starts the query and works out
 * the row image height from the screen width. A successful result replaces the adapter's list. A
 * failure shows the error view, whose reload repeats the query and whose cancel closes the screen.
 * While registered, any HealthRecipePojo posted on the default EventBus closes this screen.
 */
package com.welletix.imappend.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welletix.api.gw.GuideService;
import com.welletix.api.gw.model.resp.HealthRecipePojo;
import com.welletix.api.gw.model.resp.HealthRecipeResult;
import com.welletix.imappend.R;
import com.welletix.imappend.present.BaseActivityPresent;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.baseclass.BaseTopActivity;
import com.welletix.jkysnetwork.subscribers.GWApiSubscriber;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidget.QueryErrorView;
import com.welletix.proxy.AppImpl;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists health recipes. Tapping an item opens its H5 page in LanvavioWebActivity.
 */
public class HealthRecipeActivity extends BaseTopActivity implements QueryErrorView.OnDoListener{

    HealthRecipeAdapte healthRecipeAdapte;
    RecyclerView rvHealthRecipe;
    CustomToolbar titleToolbar;
    private int reHeight;
    RecipePresent recipePresent;
    QueryErrorView queryErrorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call is paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        recipePresent = new RecipePresent(this);
        setContentView(R.layout.activity_healthrecipe);
        titleToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
        rvHealthRecipe = (RecyclerView)findViewById(R.id.rv_health_recipe);
        titleToolbar.setTitle("健康处方");
        titleToolbar.setBackVisble(true,HealthRecipeActivity.this);

        rvHealthRecipe.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list, so getItemCount is 0 and no RecipeHolder is created
        // until data arrives. By then reHeight, which each holder reads in its constructor, is
        // set, even though it is computed after the query starts.
        healthRecipeAdapte = new HealthRecipeAdapte(null);
        rvHealthRecipe.setAdapter(healthRecipeAdapte);
        queryErrorView = (QueryErrorView) findViewById(R.id.query_error);
        queryErrorView.setListener(this);
        recipePresent.queryRecipeLists();
        WindowManager systemService = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // For a width of 1080, reHeight = 1080 * 280 / 750 = 403 after integer division.
        // Multiplying first keeps the precision; dividing 280 by 750 first would give 0.
        int width = DeviceUtil.getScreenW();
        // item images keep a 750:280 aspect ratio
        reHeight = width * 280 / 750;
    }

    @Override
    public void onReload() {
        recipePresent.queryRecipeLists();
    }

    @Override
    public void onCancel() {
        finish();
    }

    private class HealthRecipeAdapte extends RecyclerView.Adapter<RecipeHolder>{

        /**
         * The list is held by reference and may be null; setmRecipeDatas swaps it without
         * notifying, so the caller must call notifyDataSetChanged, as setHealthRecipeDatas does.
         */
        private ArrayList<HealthRecipePojo> mRecipeDatas ;

        public HealthRecipeAdapte(ArrayList<HealthRecipePojo> recipeDatas) {
            this.mRecipeDatas = recipeDatas;
        }

        public void setmRecipeDatas(ArrayList<HealthRecipePojo> mRecipeDatas){
            this.mRecipeDatas = mRecipeDatas;
        }

        @Override
        public RecipeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecipeHolder(LayoutInflater.from(HealthRecipeActivity.this).inflate(R.layout.item_healthrecipe,parent,false));
        }

        @Override
        public void onBindViewHolder(RecipeHolder holder, int position) {
            // No null check is needed, because with a null list getItemCount returns 0 and this is
            // never called.
            HealthRecipePojo selectedRecipeData = mRecipeDatas.get(position);
            holder.setItemObj(selectedRecipeData);
        }

        @Override
        public int getItemCount() {
            return mRecipeDatas == null?0:mRecipeDatas.size();
        }

    }

    private class RecipeHolder extends RecyclerView.ViewHolder{

        public ImageView ivMain;

        public RecipeHolder(View itemView) {
            super(itemView);
            ivMain = (ImageView) itemView.findViewById(R.id.iv_item_main);
            ViewGroup.LayoutParams layoutparams = ivMain.getLayoutParams();
            // Layout params are reset only when the height differs from reHeight.
            if (reHeight != layoutparams.height){
                layoutparams.height = reHeight;
                ivMain.setLayoutParams(layoutparams);
            }
        }


        public void setItemObj(final HealthRecipePojo recipeData) {

            ImageLoadManager.loadImage(recipeData.getListImg(), ivMain, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                // On failure the default drawable is centred without stretching.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ((ImageView)view).setImageResource(R.drawable.app_defalut_new);
                    ((ImageView)view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                // On success the bitmap is stretched with FIT_XY to fill the fixed-height box,
                // whatever its own aspect ratio.
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ((ImageView)view).setImageBitmap(loadedImage);
                    ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // The listener is replaced on every bind, so a recycled row opens the recipe it shows
            // now. The URL is the H5 base path plus collection/chufang/index.html, with inApp=true
            // and the recipe id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, LanvavioWebActivity.class);
                    intent.putExtra(LanvavioActionHandler.PageToUrl, AppImpl.getAppRroxy().getH5_PATH() + "collection/chufang/index.html?inApp=true&id=" + recipeData.getId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Delivered on the main thread; the event's contents are ignored, and any posted
     * HealthRecipePojo closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HealthRecipePojo event) {
        finish();
    }

    private static class RecipePresent extends BaseActivityPresent<HealthRecipeActivity>{

        public RecipePresent(HealthRecipeActivity tActivity) {
            super(tActivity);
        }


        /**
         * Each call sends a new request; reload from the error view calls this again.
         */
        public void queryRecipeLists() {
            new GuideService(getActivity().getApplicationContext()).getHealthRecipelists(new GWApiSubscriber<HealthRecipeResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    HealthRecipeActivity healthRecipeActivity = getActivity();
                    if (healthRecipeActivity != null){
                        // The current list stays in the adapter, and the error view is shown over
                        // it.
                        healthRecipeActivity.queryErrorView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNext(HealthRecipeResult recipeResult) {
                    // A null result changes nothing. Otherwise the result is copied into a new
                    // ArrayList owned by the adapter.
                    if (recipeResult != null){
                        setHealthRecipeDatas(new ArrayList<HealthRecipePojo>(recipeResult.getResult()));
                    }
                }
            });
        }

        private void setHealthRecipeDatas(ArrayList<HealthRecipePojo> recipeDatas) {
            HealthRecipeActivity healthRecipeActivity = getActivity();
            if (healthRecipeActivity != null){
                // Hides the error view, so a successful reload removes an earlier failure's view.
                healthRecipeActivity.queryErrorView.setVisibility(View.GONE);
                healthRecipeActivity.healthRecipeAdapte.setmRecipeDatas(recipeDatas);
                healthRecipeActivity.healthRecipeAdapte.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with EventBus.getDefault().register(this) in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
