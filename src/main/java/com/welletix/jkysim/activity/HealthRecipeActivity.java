/*
 * Fetches a list of health recipes from MedicalApiManager and shows them as image rows that open a
 * web page when tapped. onCreate builds the toolbar, a RecyclerView with an empty adapter and the
 * error view, then requests the list. successResult and errorResult react only to the guide API
 * path: they fill the adapter or show QueryErrorView, whose reload and cancel callbacks retry the
 * request or close the screen. Each row's image height is scaled from the screen width in
 * reHeight. The activity stays registered on the default EventBus from onCreate to onDestroy and
 * finishes when a HealthRecipePojo event arrives.
 */
package com.welletix.jkysim.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welletix.jkysim.util.IMOpenActionUtil;
import com.welletix.im.model.HealthRecipePojo;
import com.welletix.im.model.HealthRecipeResult;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.jkysim.R;
import com.welletix.jkysim.network.MedicalApiManager;
import com.welletix.jkysim.widget.QueryErrorView;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthRecipeActivity extends BaseActivity implements QueryErrorView.OnDoListener {

    /**
     * Pixel height for every row image, set in onCreate to 280/750 of the screen width using
     * integer division; a 1080-wide screen gives 1080*280/750 = 403. RecipeHolder reads it when
     * rows are created during layout, after onCreate has set it.
     */
    private int reHeight;
    CustomToolbar titleToolbar;
    RecyclerView rvHealthRecipe;
    HealthRecipeAdapte healthRecipeAdapte;
    QueryErrorView queryErrorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_healthrecipe);
        titleToolbar = (CustomToolbar) findViewById(R.id.custom_toolbar);
        rvHealthRecipe = (RecyclerView) findViewById(R.id.rv_health_recipe);
        titleToolbar.setTitle("健康处方");
        titleToolbar.setBackVisble(true,this);
        rvHealthRecipe.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no list; getItemCount treats null as zero rows until successResult supplies
        // data.
        healthRecipeAdapte = new HealthRecipeAdapte(null);
        rvHealthRecipe.setAdapter(healthRecipeAdapte);
        queryErrorView = (QueryErrorView) findViewById(R.id.query_error);
        queryErrorView.setListener(this);

        // The answer arrives through successResult or errorResult, tagged with the guide API path.
        MedicalApiManager.getInstance().getHealthRecipelists(this);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        reHeight = 280 * DeviceUtil.getScreenW()/750;

    }

    @Override
    public void onReload() {
        MedicalApiManager.getInstance().getHealthRecipelists(this);
    }

    @Override
    public void onCancel() {
        this.finish();
    }

    @Override
    public void successResult(Serializable serializableResult, String apiPath, int events, int type) {
        super.successResult(serializableResult, apiPath, events, type);
        // Responses for other API paths are left to the base class call above.
        if(apiPath.equals("api/guide/1.0/md_health_guide")){
            HealthRecipeResult recipeResult = (HealthRecipeResult) serializableResult;
            if(recipeResult != null){
                // Copies the result list into a new ArrayList, which the adapter then holds.
                ArrayList<HealthRecipePojo> pojos = new ArrayList<>
                        (recipeResult.getResult());
                setHealthRecipeDatas(pojos);
            }
        }

    }

    @Override
    public void errorResult(Serializable serializableResult, String apiPath, int events, int type) {
        super.errorResult(serializableResult, apiPath, events, type);
        // Shows the error view; its onReload repeats the request and onCancel closes the activity.
        if(apiPath.equals("api/guide/1.0/md_health_guide")){
            queryErrorView.setVisibility(View.VISIBLE);
        }
    }

    private void setHealthRecipeDatas(ArrayList<HealthRecipePojo> pojos) {
        if(this == null) return;
        // Hides any error view left from an earlier failed request before showing the rows.
        queryErrorView.setVisibility(View.GONE);
        // setmRecipeDatas only swaps the reference, so the notify call after it is what redraws
        // the list.
        healthRecipeAdapte.setmRecipeDatas(pojos);
        healthRecipeAdapte.notifyDataSetChanged();
    }

    /**
     * Any HealthRecipePojo posted on the default bus closes this screen; the payload itself isn't
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HealthRecipePojo healthRecipePojo) {
        finish();
    }

    private class HealthRecipeAdapte extends RecyclerView.Adapter<RecipeHolder>{

        private ArrayList<HealthRecipePojo> mRecipeDatas;

        public HealthRecipeAdapte(ArrayList<HealthRecipePojo> recipePojos) {
            this.mRecipeDatas = recipePojos;
        }

        public void setmRecipeDatas(ArrayList<HealthRecipePojo> infos) {
            this.mRecipeDatas = infos;
        }

        @Override
        public RecipeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HealthRecipeActivity.this).inflate(R.layout.item_healthrecipe,parent,false);
            return new RecipeHolder(view);
        }

        @Override
        public void onBindViewHolder(RecipeHolder holder, int position) {
            // RecyclerView binds only positions below getItemCount, so a null list is never
            // indexed here.
            HealthRecipePojo recipeData = mRecipeDatas.get(position);
            holder.setItemObj(recipeData);
        }

        @Override
        public int getItemCount() {
            if(mRecipeDatas== null) return 0;
            return mRecipeDatas.size();
        }
    }

    private class RecipeHolder extends RecyclerView.ViewHolder{

        ImageView ivMain;
        public RecipeHolder(View itemView) {
            super(itemView);
            ivMain = (ImageView) itemView.findViewById(R.id.iv_item_main);
            ViewGroup.LayoutParams params = ivMain.getLayoutParams();
            // Rewrites the layout params only when the inflated height differs from reHeight.
            if(reHeight != params.height){
                params.height = reHeight;
                ivMain.setLayoutParams(params);
            }
        }

        /**
         * Holders are reused, so each bind reloads the image and replaces the click listener to
         * match the current recipe.
         */
        public void setItemObj(final HealthRecipePojo recipeData) {
            IMOpenActionUtil.loadImage(HealthRecipeActivity.this,
                    recipeData.getListImg(),
                    new ViewTarget<ImageView, Drawable>(ivMain) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            ivMain.setImageDrawable(resource);
                            // FIT_XY stretches the loaded image to the fixed reHeight box; the
                            // failure path switches to CENTER_INSIDE so the default drawable keeps
                            // its proportions.
                            ivMain.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable){
                            super.onLoadFailed(errorDrawable);
                            ivMain.setImageResource(R.drawable.app_defalut_new);
                            ivMain.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    },
                    R.drawable.app_defalut_new
                    );
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context,LanvavioWebActivity.class);
                    // The page URL is the H5 base path plus collection/chufang/index.html with
                    // inApp=true and the recipe id, the same form HealthRecipeDetailActivity
                    // loads.
                    intent.putExtra(LanvavioActionHandler.PageToUrl,CommonProxyImpl.getCommonProxy().getH5_PATH() + "collection/chufang/index.html?inApp=true&id=" + recipeData.getId() );
                    startActivity(intent);
                    LogController.insertLog("event-recipe-detail");
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to the activity
        // after destroy.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the page event is logged once per resume, not
        // once per creation.
        LogController.insertLog("page-recipe");
    }
}
