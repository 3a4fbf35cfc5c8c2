/*
 * Lists four offer-wall entries and opens the matching offer SDK's wall when a row is tapped.
 * onCreate reads the stored user id, fills the entries, passes that id to the OffersManager and
 * DOW SDKs, and registers this activity for point-balance changes. onDestroy ends the
 * OffersManager session and removes the registration. Each row's click listener is keyed by the
 * row's background drawable id, and that id picks the wall.
 */
package com.obveno.v2.beldatra.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dow.android.DOW;
import cn.waps.AppConnect;

import com.beldatra.DevInit;
import com.obveno.v2.beldatra.R;
import com.obveno.v2.beldatra.bean.AdvBean;
import com.obveno.v2.beldatra.util.ToastUtils;
import com.yql.dr.sdk.DRSdk;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.listener.Interface_ActivityListener;
import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsChangeNotify;
import net.youmi.android.offers.PointsManager;

public class ShowAdvsActivity extends BaseActivity implements Interface_ActivityListener,PointsChangeNotify {
    private MyListAdapter adapter;
    private List<AdvBean> advs;
    private ListView listView;
    private SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor editor;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_advs);
        TAG="ShowAdvsActivity";
        mySharedPreferences = getSharedPreferences("user_id", MODE_PRIVATE);
        editor = mySharedPreferences.edit();
        // The user id is read before the SDK calls below, since setCustomUserId and setUserId
        // receive it, and the AppConnect wall receives it later on click.
        user_id=mySharedPreferences.getString("user_id","");
        init();
        listView=findViewById(R.id.advs_list);
        listView.setAdapter(new MyListAdapter());
        // onAppLaunch here and onAppExit in onDestroy tie the OffersManager session to this
        // activity's lifetime.
        OffersManager.getInstance(context).onAppLaunch();
        OffersManager.getInstance(context).setCustomUserId(user_id);
        OffersManager.setUsingServerCallBack(true);
        // After this registration, onPointBalanceChange receives balance updates; the matching
        // unregisterNotify in onDestroy runs before super.onDestroy.
        PointsManager.getInstance(context).registerNotify(this);
        DOW.getInstance(this).setUserId(user_id);
        initBack();

    }
    /**
     * Entry order sets only the display order; the wall a row opens comes from its bg id, not its
     * position, so entries can be reordered without changing which wall each one opens.
     */
    public void init(){
        advs =new ArrayList<>();
        AdvBean advBean=new AdvBean();
        advBean.setTitle(getString(R.string.adv_youmi));
        advBean.setBg(R.drawable.adv_youmi);
        advBean.setIntro(getString(R.string.adv_youmi_intro));
        advs.add(advBean);
         advBean=new AdvBean();
        advBean.setTitle(getString(R.string.adv_dm));
        advBean.setBg(R.drawable.adv_dm);
        advBean.setIntro(getString(R.string.adv_dm_intro));
        advs.add(advBean);
        advBean=new AdvBean();
        advBean.setTitle(getString(R.string.adv_wp));
        advBean.setBg(R.drawable.adv_wp);
        advBean.setIntro(getString(R.string.adv_wp_intro));
        advs.add(advBean);
         advBean=new AdvBean();
        advBean.setTitle(getString(R.string.adv_dl));
        advBean.setBg(R.drawable.adv_dl);
        advBean.setIntro(getString(R.string.adv_dl_intro));
        advs.add(advBean);
    }

    @Override
    protected void onDestroy() {
        OffersManager.getInstance(context).onAppExit();
        PointsManager.getInstance(context).unregisterNotify(this);
        super.onDestroy();
    }

    @Override
    public void onActivityDestroy(Context context) {
        Log.i(TAG, "onActivityDestroy");
    }

    @Override
    public void onPointBalanceChange(float v) {
        // Shows the new balance as text; for example, a balance of 12.5 displays as point:12.5.
        ToastUtils.showToast(context,"point:"+v);
    }

    class  MyListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return advs.size();
        }

        @Override
        public AdvBean getItem(int position) {
            return advs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           if(convertView==null){
               convertView=getLayoutInflater().inflate(R.layout.activity_showadvs_item,parent,false);
           }
           RelativeLayout rl=convertView.findViewById(R.id.advs_item_rl);
           TextView title=convertView.findViewById(R.id.advs_item_title);
           TextView intro=convertView.findViewById(R.id.advs_item_intro);

           AdvBean advBean=getItem(position);
           // A new listener is built on each bind with the current item's bg id, so a recycled row
           // opens the wall of the item it now shows; the same id also becomes the title's
           // background.
           rl.setOnClickListener(new MyListener(advBean.getBg()));
           title.setText(advBean.getTitle());
           title.setBackgroundResource(advBean.getBg());
           intro.setText(advBean.getIntro());

            return convertView;
        }
        // the item's background drawable id selects which offer wall to open
        class  MyListener implements View.OnClickListener{
            private int type;
            public MyListener(int type){
                this.type=type;
            }
            @Override
            public void onClick(View v) {
                // Each case matches a drawable id; an id with no case does nothing.
                switch (type){
                    case R.drawable.adv_youmi:
                        OffersManager.getInstance(context).showOffersWall(ShowAdvsActivity.this);
                        break;
                    case R.drawable.adv_dm:
                        DOW.getInstance(context).show(context);
                        break;
                    case R.drawable.adv_wp:
                        AppConnect.getInstance(context).showOffers(context,user_id);
                        break;
                    case R.drawable.adv_dr:
                        DRSdk.showOfferWall(context, 1);
                        break;
                    case R.drawable.adv_dl:
                        DevInit.showOffers(context);

                }
            }
        }
    }
}
