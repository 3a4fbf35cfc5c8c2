/*
 * Shows a four-row menu and a share button for the user's invite link. onCreate reads the stored
 * user id first, then builds the menu data, the bottom share dialog and two share contents whose
 * target URLs append that id to Config.share_url. The share button opens the dialog. Its two
 * platform buttons close it and post through the one shared mController. Each menu row starts
 * another activity, chosen by its list position.
 */
package com.obveno.v2.beldatra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obveno.v2.beldatra.R;
import com.obveno.v2.beldatra.activity.shoutu.JlxqActivity;
import com.obveno.v2.beldatra.activity.shoutu.QRCodeActivity;
import com.obveno.v2.beldatra.activity.shoutu.ShoutujlActivity;
import com.obveno.v2.beldatra.bean.ShouTuBean;
import com.obveno.v2.beldatra.config.Config;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

public class ShoutuActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoutu);
        TAG="ShoutuActivity";
        // The user id is read before initWeixinContent and initCircleShareContent run, because
        // both build it into their text or URL when called; reading it after them would put the
        // string null into those contents.
        mySharedPreferences = getSharedPreferences("user_id", MODE_PRIVATE);
        editor = mySharedPreferences.edit();
        user_id=mySharedPreferences.getString("user_id","");
        init();
        initDialog();
        initWeixinContent();
        initCircleShareContent();
        // The click listener is attached only after initDialog has built shareDialog, because the
        // shoutu_bt case in onClick shows it without a null check.
        findViewById(R.id.shoutu_bt).setOnClickListener(this);
        listView=findViewById(R.id.shoutu_list);
        // getCount and getView read shoutu directly, so init must fill the list before the adapter
        // is attached.
        adapter=new MyListAdapter();
        listView.setAdapter(adapter);
        initBack();
    }
  /**
   * Menu entries in display order; the index of each entry is the position MyListener switches on,
   * so reordering them changes which activity a row opens.
   */
  private List<ShouTuBean> shoutu;
private MyListAdapter adapter;
    /**
     * A fresh ShouTuBean is created before each add because the list stores references; reusing
     * one object would make every row show the last title and image.
     */
    public void init(){
        shoutu=new ArrayList<>();
        ShouTuBean shouTuBean=new ShouTuBean();
        shouTuBean.setTitle(getString(R.string.stgl));
        shouTuBean.setImage(R.mipmap.stgl);
        shoutu.add(shouTuBean);
         shouTuBean=new ShouTuBean();
        shouTuBean.setTitle(getString(R.string.stjl));
        shouTuBean.setImage(R.mipmap.stjl);
        shoutu.add(shouTuBean);
         shouTuBean=new ShouTuBean();
        shouTuBean.setTitle(getString(R.string.stcode));
        shouTuBean.setImage(R.mipmap.stcode);
        shoutu.add(shouTuBean);
         shouTuBean=new ShouTuBean();
        shouTuBean.setTitle(getString(R.string.jlxq));
        shouTuBean.setImage(R.mipmap.std);
        shoutu.add(shouTuBean);
    }

    private ListView listView;
    private SharedPreferences mySharedPreferences;
    private SharedPreferences.Editor editor;
    private String user_id;
    private Dialog shareDialog;

    /**
     * The three buttons register this activity as their listener, so their clicks arrive in
     * onClick with ids share_wx, share_pyq and share_cancle.
     */
    private void initDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.share,null);
        view.findViewById(R.id.share_wx).setOnClickListener(this);
        view.findViewById(R.id.share_pyq).setOnClickListener(this);
        view.findViewById(R.id.share_cancle).setOnClickListener(this);
        // The styled dialog's content is the share view, whose buttons route back to onClick.
        shareDialog = new Dialog(context,R.style.dialog);
        shareDialog.setContentView(view);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Created in the field initializer, before onCreate runs; both init methods set content on
     * this one controller and onClick posts through it.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    //分享到微信
    public void initWeixinContent() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(context, Config.wx_appId,Config.wx_appSecret);
        // addToSocialSDK registers the handler so mController can post to the friend platform; the
        // content below carries the text, title, logo image and the invite URL of Config.share_url
        // followed by user_id.
        wxHandler.addToSocialSDK();

        // 设置微信好友分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // 设置分享文字
        weixinContent.setShareContent("玩手机就能赚钱，每月轻松上千。已经有930万人和我一起赚了，你也快来吧！\n");
        // 设置title
        weixinContent.setTitle("1分钟挣2元，加入掉钱眼，越玩越有钱");
        // 设置分享内容跳转URL
        weixinContent.setTargetUrl(Config.share_url+user_id);
        // 设置分享图片
        weixinContent.setShareImage(new UMImage(this, R.mipmap.logo));
        mController.setShareMedia(weixinContent);
    }
    //分享到朋友圈
    public void initCircleShareContent() {
        UMWXHandler wxCircleHandler = new UMWXHandler(context,Config.wx_appId,Config.wx_appSecret);
        // Uses the same app id and secret as the friend handler, but setToCircle(true) makes this
        // second registration target circle sharing.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 设置朋友圈分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        // The user id appears both in the visible text and at the end of the target URL.
        circleMedia.setShareContent("掉钱眼儿邀请大家来赚钱,我的邀请码为" + user_id);
        //设置朋友圈title
        circleMedia.setTitle("1分钟挣2元，每月轻松上千。加入掉钱眼，越玩越有钱");
        circleMedia.setShareImage(new UMImage(this, R.mipmap.logo));
        circleMedia.setTargetUrl(Config.share_url + user_id);
        mController.setShareMedia(circleMedia);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.shoutu_bt:
                shareDialog.show();
                break;
            case  R.id.share_wx:
            case  R.id.share_pyq:
                // Both platform buttons dismiss the dialog first; type starts as WEIXIN and the
                // inner switch changes it only for share_pyq, so a tap on share_wx posts to WEIXIN
                // and a tap on share_pyq posts to WEIXIN_CIRCLE.
                shareDialog.cancel();
                SHARE_MEDIA type = SHARE_MEDIA.WEIXIN;
                switch (v.getId()){
                    case R.id.share_wx:
                        type = SHARE_MEDIA.WEIXIN;

                        break;
                    case R.id.share_pyq:
                        type = SHARE_MEDIA.WEIXIN_CIRCLE;

                        break;
                }
                mController.postShare(context,
                        type,
                        new SocializeListeners.SnsPostListener() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA platform, int eCode,
                                                   SocializeEntity entity) {
                                // Only status code 200 shows the success toast; any other code
                                // ends without feedback.
                                if (eCode == 200) {
                                    Toast.makeText(context, "分享成功.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case  R.id.share_cancle:
                shareDialog.cancel();
                break;
        }
    }
    /**
     * getItem reads shoutu by index, and getItemId is simply the position.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shoutu.size();
        }

        @Override
        public ShouTuBean getItem(int position) {
            return shoutu.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when there is no recycled one, so the title, image and
            // listener are all set again below; a reused row would otherwise keep the previous
            // row's content.
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.activity_shoutu_item,parent,false);
            }
            RelativeLayout rl=convertView.findViewById(R.id.shoutu_item_rl);
            // The listener captures the position the row now shows, and that position is what
            // MyListener switches on.
            rl.setOnClickListener(new MyListener(position));
            TextView title=convertView.findViewById(R.id.shoutu_item_title);
            ImageView image=convertView.findViewById(R.id.shoutu_item_img);
            ShouTuBean shouTuBean=getItem(position);
            title.setText(shouTuBean.getTitle());
            image.setImageResource(shouTuBean.getImage());
            return convertView;
        }
        class MyListener implements View.OnClickListener{
            private int position;
            public MyListener(int position){
                this.position=position;
            }
            @Override
            public void onClick(View v) {
                // Cases 0 to 3 match the entry indices built in init; any other position matches
                // no case and does nothing.
                switch (position){
                    case 0:
                        startActivity(new Intent(ShoutuActivity.this, JlxqActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(ShoutuActivity.this, ShoutujlActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(ShoutuActivity.this, QRCodeActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(ShoutuActivity.this, JlxqActivity.class));
                        break;
                }
            }
        }
    }
}
