/*
 * Shows the user's bound bank cards. onCreate shows a progress dialog and requests the list.
 * onResponse dismisses the dialog and, on success, stores the cards and attaches a new
 * BankCardAdapter that reads that stored list. The add button opens AddBankCardActivity. The
 * title-bar back view and the system back key both start MainActivity instead of finishing this
 * screen. VerifyNumberActivity starts this screen after a successful bind, and each new instance
 * requests the list again.
 */
package com.ixrelor.area_doctor.area_main.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.MainActivity;
import com.ixrelor.base.BaseActivity;
import com.welletix.jkyswidget.CustomProgressDialog;

import java.util.List;

public class BankCardListActivity extends BaseActivity{
    private View mIvBack;
    private ListView mListView;
    private Button mBtnAdd;
    /**
     * Created only after the list arrives, so getCount is never called while bankcards is still
     * unset.
     */
    private BankCardAdapter mAdapter;
    /**
     * Shown from onCreate until the first card-list response arrives.
     */
    private CustomProgressDialog dialog;
    private List<BankCardInfoPOJO.BankCard> bankcards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_list_bankcard);
        setTitle("我的银行卡");
        dialog = new CustomProgressDialog(BankCardListActivity.this);
        dialog.show();
        mListView = (ListView) findViewById(R.id.lv_bankcard);
        mBtnAdd = (Button) findViewById(R.id.btn_add_bankcard);
        mBtnAdd.setOnClickListener(this);
        mIvBack = getBackView();
        mIvBack.setOnClickListener(this);
        // The reply arrives in onResponse; until then the ListView has no adapter.
        BankCardAPI.getInstance(this).getListOfBankCard(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mBtnAdd){
            Intent intent = new Intent(this,AddBankCardActivity.class);
            startActivity(intent);
        }else if(v == mIvBack){
            returnHomePage();
        }
    }

    /**
     * Replaces the default finish with the same home navigation used by the back view.
     */
    @Override
    public void onBackPressed() {
        returnHomePage();
    }

    /**
     * Starts MainActivity with the boolean extra "from_bankcard" set to true; this activity is not
     * finished here.
     */
    private void returnHomePage(){
        Intent intent = new Intent(BankCardListActivity.this,MainActivity.class);
        intent.putExtra("from_bankcard",true);
        startActivity(intent);
    }

    @Override
    public void onResponse(Object response, String taskId, boolean rawData) {
        super.onResponse(response, taskId, rawData);
        if(response instanceof BankCardInfoPOJO){
            // Dismissed for any card-list response, successful or not, so a failed load does not
            // leave the dialog showing.
            dialog.dismiss();
            BankCardInfoPOJO pojo = (BankCardInfoPOJO) response;
            if(pojo.isResultSuccess()){
                bankcards = pojo.getBankcards();
                mAdapter = new BankCardAdapter();
                mListView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Reads the activity's bankcards field directly instead of keeping its own copy of the list.
     */
    class BankCardAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return bankcards.size();
        }

        @Override
        public Object getItem(int position) {
            return bankcards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its child views looked up once, then stored as the tag. A
            // recycled row takes its holder from the tag instead.
            if(convertView == null) {
                convertView = LayoutInflater.from(BankCardListActivity.this).inflate(R.layout.item_bankcard, null);
                holder = new ViewHolder();
                holder.iv_bank_icon = (ImageView) convertView.findViewById(R.id.iv_icon_bankcard);
                holder.tv_bank_name = (TextView)convertView.findViewById(R.id.tv_bankcard_name);
                holder.tv_number = (TextView)convertView.findViewById(R.id.tv_bankcard_number);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            BankCardInfoPOJO.BankCard bankCard = bankcards.get(position);
            holder.tv_bank_name.setText(bankCard.getIssuer());
            String number = bankCard.getNumber();
            if(number != null){
                // Keeps only the last four digits after the tail_number label; for example
                // "1234567890123456" becomes "3456".
                number = number.substring(number.length()-4,number.length());
                holder.tv_number.setText(getString(R.string.tail_number)+number);
            }else{
                // A card with no number gets an empty label, which also clears text left over from
                // a recycled row.
                holder.tv_number.setText("");
            }
            return convertView;
        }

        class ViewHolder{
            ImageView iv_bank_icon;
            TextView tv_bank_name;
            TextView tv_number;
        }
    }
}
