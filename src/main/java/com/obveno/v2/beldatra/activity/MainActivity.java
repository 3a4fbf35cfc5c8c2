/*
 * Shows the user's nickname, available income and avatar, and offers WeChat sharing, WeChat
 * binding, an update check and a fixed list of web pages. Each start or refresh sets type to 1 and
 * fetches user info. The lookup uses the device id when no user_id is stored, otherwise the
 * user_id. The reply arrives in back(), which fills Config.userBean, stores user_id in preferences
 * and shows the binding prompt when the user has no unionid. Binding runs through wxLogin():
 * OAuth, then a profile fetch, then a post sent with type 2, whose reply back() applies to the
 * view and userBean.
 */
package com.obveno.v2.beldatra.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obveno.v2.beldatra.R;
import com.obveno.v2.beldatra.bean.ListDataBean;
import com.obveno.v2.beldatra.bean.UserBean;
import com.obveno.v2.beldatra.config.Config;
import com.obveno.v2.beldatra.util.Code;
import com.obveno.v2.beldatra.util.ToastUtils;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private FloatingActionButton fab;
    private TextView tv_nickname, tv_money;
    private MyAdapter myAdapter;
    private List<ListDataBean> listDatas;
    private ImageView image_v;
    /**
     * Editor on the "user_id" preferences file; back() writes the server's user_id through it so
     * later starts look the user up by id.
     */
    private SharedPreferences.Editor editor;
    private String user_id;
    private SharedPreferences mySharedPreferences;
    /**
     * webchat_name, image and unionid hold the WeChat profile fetched in wxLogin() until back()
     * applies it in its type 2 branch.
     */
    private String webchat_name;
    private String image;
    private Dialog shareDialog;
    private AlertDialog.Builder builder;
    private AlertDialog wxDialog;
    /**
     * Two social service instances under separate descriptors: mController carries the share
     * content and posts shares, while loginController runs WeChat OAuth, the profile fetch and
     * OAuth cache removal.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    final UMSocialService loginController = UMServiceFactory.getUMSocialService("com.umeng.login");
    /**
     * Tells back() which request is awaited: 1 for user info, 2 for WeChat binding.
     * It must be set before the matching request is sent; back() takes 2 only for the bind's reply.
     */
    private int type = 1;
    private String unionid;
    private Animation operatingAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.refubish);//刷新动画
        operatingAnim.setInterpolator(new LinearInterpolator());
        // 获取缓存文件
        mySharedPreferences = getSharedPreferences("user_id", MODE_PRIVATE);
        editor = mySharedPreferences.edit();
        // An empty string here means no id is stored, which onStart and refresh take as the signal
        // to look the user up by device id instead.
        user_id = mySharedPreferences.getString("user_id", "");
        // 初始化分享内容
        initWeixinContent();
        // Both share contents are built after user_id is read, since their target URLs end in it;
        // an id stored later by back() only reaches them when onCreate runs again.
        initCircleShareContent();
        // 初始化list的数据
        initListData();
        // 初始化分享dialog
        initDialog();
        //初始化微信绑定的未通过dialog
        initWxDialog();
        // Runs once per creation; a found update shows a dialog that cannot be cancelled.
        checkUpdate();
        tv_money = findViewById(R.id.main_available_income);
        tv_nickname = findViewById(R.id.main_user_id);
        image_v = findViewById(R.id.main_headImage);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        ListView listView = findViewById(R.id.main_list);
        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
        findViewById(R.id.main_btn_userinfo).setOnClickListener(this);
        findViewById(R.id.main_btn_exchange).setOnClickListener(this);
        findViewById(R.id.main_btn_shoutu).setOnClickListener(this);
        findViewById(R.id.main_btn_refurbish).setOnClickListener(this);
        findViewById(R.id.main_btn_zhuanqian).setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        // Set before the request so back() treats the reply as user info.
        type = 1;
        if ("".equals(user_id)) {
            myVolley.getJson(Config.CHECK_USER_URL + "?data=" + Code.encode("device_id=" + Config.idfa));
        } else {
            myVolley.getJson(Config.GETUSERINFOBYID_URL + "?data=" + Code.encode("user_id=" + user_id));
        }
        super.onStart();
    }

    protected void initWxDialog() {
        builder = new AlertDialog.Builder(context);
        builder.setMessage("一键完成微信绑定，开通提现功能~");
        builder.setTitle("微信绑定");
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                wxLogin();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling rebuilds the dialog from the same builder and shows it again, so the
                // prompt stays up until back() cancels it.
                wxDialog = builder.create();
                wxDialog.setCancelable(false);
                wxDialog.show();
            }
        });
        // Built here but not shown; back() shows it when the user info has no unionid, and every
        // binding failure path shows it again.
        wxDialog = builder.create();
        wxDialog.setCancelable(false);
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // 在主程序onCreate()里面调用检测更新接口即可:
        PgyUpdateManager.register(this, new UpdateManagerListener() {

            @Override
            public void onUpdateAvailable(final String result) {
                final AppBean appBean = getAppBeanFromString(result);
                AlertDialog updateDialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("是否去更新?").setMessage(appBean.getReleaseNote())
                        .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Hands the download URL to the update SDK's download task; this
                                // is the dialog's only button.
                                startDownloadTask(
                                        MainActivity.this,
                                        appBean.getDownloadURL());
                            }
                        }).create();
                updateDialog.setCancelable(false);
                updateDialog.show();
            }

            @Override
            public void onNoUpdateAvailable() {

            }
        });
    }

    /**
     * 初始化list的数据
     */
    private void initListData() {
        // Three fixed entries, in display order; each opens its URL in WebActivity when its row is
        // tapped.
        listDatas = new ArrayList<ListDataBean>();
        ListDataBean ldb = new ListDataBean();
        ldb.setImage(R.mipmap.lianxikefu);
        ldb.setTitle("常见问题");
        ldb.setUrl(Config.LXKF_URL);
        listDatas.add(ldb);

        ListDataBean ldb1 = new ListDataBean();
        ldb1.setImage(R.mipmap.fubusibang);
        ldb1.setTitle("福布斯榜");
        ldb1.setUrl(Config.FBSB_URL);
        listDatas.add(ldb1);

        ListDataBean ldb2 = new ListDataBean();
        ldb2.setImage(R.mipmap.guanyuwomen);
        ldb2.setTitle("关于我们");
        ldb2.setUrl(Config.GYWM_URL);
        listDatas.add(ldb2);
    }

    /**
     * 初始化分享dialog
     */
    private void initDialog() {
        // Inflated without a parent; its three buttons route to this activity's onClick, which
        // tells them apart by view id.
        View view = LayoutInflater.from(context).inflate(R.layout.share, null);
        view.findViewById(R.id.share_wx).setOnClickListener(this);
        view.findViewById(R.id.share_pyq).setOnClickListener(this);
        view.findViewById(R.id.share_cancle).setOnClickListener(this);
        shareDialog = new Dialog(context, R.style.dialog);
        shareDialog.setContentView(view);
        // Bottom gravity places the share sheet at the bottom of the screen.
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
    }


    @Override
    public void onClick(View v) {
        // Share buttons are checked first because they belong to the share dialog, not the main
        // layout.
        if (v.getId() == R.id.share_wx || v.getId() == R.id.share_pyq) {
            shareDialog.cancel();
            // This local SHARE_MEDIA named type shadows the int field type, which this branch
            // leaves untouched.
            SHARE_MEDIA type = SHARE_MEDIA.WEIXIN;
            switch (v.getId()) {
                case R.id.share_wx:
                    type = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.share_pyq:
                    type = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
            }
            mController.postShare(context, type, new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                    // 200 means success; -101 shows "分享失败[-101] 没有授权", and any other code is shown
                    // with an empty message.
                    if (eCode == 200) {
                        Toast.makeText(context, "分享成功.", Toast.LENGTH_SHORT).show();
                    } else {
                        String eMsg = "";
                        if (eCode == -101) {
                            eMsg = "没有授权";
                        }
                        Toast.makeText(context, "分享失败[" + eCode + "] " +
                                eMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            switch (v.getId()) {
                case R.id.main_btn_refurbish:
                    // Same lookup as onStart; type is reset to 1 first because a bind may have
                    // left it at 2.
                    type = 1;
                    if ("".equals(user_id)) {
                        myVolley.getJson(Config.CHECK_USER_URL + "?data=" + Code.encode("device_id=" + Config.idfa));
                    } else {
                        myVolley.getJson(Config.GETUSERINFOBYID_URL + "?data=" + Code.encode("user_id=" + user_id));
                    }
                    break;
                case R.id.main_btn_userinfo:
                    Log.i(TAG, "Userinfo");
                    startActivity(new Intent(this, UserInfoActivity.class));
                    break;
                case R.id.main_btn_zhuanqian:
                    startActivity(new Intent(this, ShowAdvsActivity.class));
                    break;
                case R.id.main_btn_shoutu:
                    shareDialog.show();
                    break;
                case R.id.main_btn_exchange:
                    Intent intent = new Intent(this, Web2Activity.class);
                    // The withdrawal page is chosen only when account, phone and alipy_name are
                    // all non-empty in Config.userBean. Otherwise the bind page opens, and it
                    // takes user_id as a plain query parameter rather than encoded data.
                    if (!"".equals(Config.userBean.getAccount()) && !"".equals(Config.userBean.getPhone()) && !"".equals(Config.userBean.getAlipy_name())) {
                        intent.putExtra("url", Config.EXCHANGE_URL + "?data=" + Code.encode("user_id=" + user_id));
                    } else {
                        intent.putExtra("url", Config.BIND_URL + "?userid=" + user_id);
                    }
                    startActivity(intent);
                    break;
                case R.id.share_cancle:
                    shareDialog.cancel();
                    break;
            }
        }
    }

    public void wxLogin() {
        // Two-step bind: OAuth first, then the profile fetch inside its onComplete. An error, a
        // cancel or a failed fetch shows wxDialog again so the user can retry.
        loginController.doOauthVerify(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                ToastUtils.showToast(context, "授权错误");
                wxDialog.show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                loginController.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                    @Override
                    public void onStart() {
                        Toast.makeText(context, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onComplete(int status, Map<String, Object> info) {
                        // On status 200 the profile is kept in fields for back() to apply, and
                        // type is set to 2 just before the post so its reply is read as a bind
                        // result.
                        if (status == 200 && info != null) {
                            webchat_name = (String) info.get("nickname");
                            image = (String) info.get("headimgurl");
                            unionid = (String) info.get("unionid");
                            Log.i(TAG, "unionid:" + unionid);
                            type = 2;
                            // Same key=value form as the lookups, carrying user_id, name, image
                            // and unionid, passed through Code.encode and sent as the post body.
                            String data = Code.encode("user_id=" + user_id + "&webchat_name=" + webchat_name + "&image=" + image + "&unionid=" + unionid);
                            myVolley.postJson(Config.WXLOGIN_URL, data);
                        } else {
                            wxDialog.show();
                        }
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showToast(context, "授权取消");
                wxDialog.show();
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void back(JSONObject back) {
        // isSuccess, read below, is the state left after super.back has handled the reply.
        super.back(back);
        // A user-info reply still pending when the bind was sent is no bind result.
        int type = Config.WXLOGIN_URL.equals(myVolley.url) ? this.type : 1;
        if (isSuccess) {
            switch (type) {
                case 1:
                    try {
                        // Every field is read strictly except account, alipy_name and unionid,
                        // whose JSON null becomes an empty string. A missing required field throws
                        // and skips the rest of this branch, leaving userBean and the view
                        // unchanged.
                        JSONObject user = back.getJSONObject("user");
                        user_id = user.getString("user_id");
                        String nickname = user.getString("webchat_name");
                        String image = user.getString("image");
                        int xiaxian = user.getInt("xiaxian");
                        double income = user.getDouble("income");
                        double available_income = user.getDouble("available_income");
                        double invite_income = user.getDouble("invite_income");
                        double total_income = user.getDouble("total_income");
                        String phone = user.getString("phone");
                        String account = "";
                        if (!user.isNull("account")) {
                            account = user.getString("account");
                        }
                        String alipy_name = "";
                        if (!user.isNull("alipy_name")) {
                            alipy_name = user.getString("alipy_name");
                        }
                        String unionid = "";
                        if (!user.isNull("unionid")) {
                            unionid = user.getString("unionid");
                        }
                        Config.userBean = new UserBean(user_id, nickname, image, xiaxian,
                                income, invite_income, available_income, total_income,
                                phone, alipy_name, account, unionid);
                        tv_nickname.setText(nickname);
                        tv_money.setText(available_income + "");
                        myVolley.loadImage(image_v, image);
                        // An empty user_id is not stored, so the next start repeats the device id
                        // lookup.
                        if (!"".equals(user_id)) {
                            editor.putString("user_id", user_id);
                            editor.commit();
                        }
                        // An empty unionid means WeChat is not bound, so the bind prompt is shown;
                        // otherwise any open prompt is cancelled.
                        if (Config.userBean != null && "".equals(Config.userBean.getUnionid())) {
                            wxDialog.show();
                        } else {
                            wxDialog.cancel();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 2:
                    // Applies the profile kept by wxLogin(); the reply body itself is not read in
                    // this branch.
                    Config.userBean.setNickname(webchat_name);
                    Config.userBean.setImage(image);
                    tv_nickname.setText(webchat_name);
                    myVolley.loadImage(image_v, image);
                    ToastUtils.showToast(context, "微信绑定成功");
                    if (wxDialog.isShowing()) {
                        wxDialog.cancel();
                    }
                    Config.userBean.setUnionid(unionid);
                    break;
            }
        } else {
            // Only a failed bind clears WeChat's OAuth cache, so the next attempt authorizes
            // afresh, and it shows the prompt again; a failed user info reply changes nothing
            // here.
            if (type == 2) {
                //删除微信授权登录缓存
                loginController.deleteOauth(context, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(int status, SocializeEntity entity) {
                    }
                });
                wxDialog.show();
            }
        }
    }

    public void initWeixinContent() {
        // Registers WeChat with the social SDK using the app id and secret from Config before the
        // share content is attached.
        UMWXHandler wxHandler = new UMWXHandler(context, Config.wx_appId, Config.wx_appSecret);
        wxHandler.addToSocialSDK();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent("玩手机就能赚钱，每月轻松上千。已经有930万人和我一起赚了，你也快来吧！\n");
        weixinContent.setTitle("1分钟挣2元，加入掉钱眼，越玩越有钱");
        weixinContent.setTargetUrl(Config.share_url + user_id);
        weixinContent.setShareImage(new UMImage(MainActivity.this, R.mipmap.logo));
        mController.setShareMedia(weixinContent);
    }

    /**
     * 设置朋友圈
     */
    public void initCircleShareContent() {
        UMWXHandler wxCircleHandler = new UMWXHandler(context, Config.wx_appId, Config.wx_appSecret);
        // A second handler flagged for Moments, so WEIXIN_CIRCLE shares can be posted.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent("掉钱眼儿邀请大家来赚钱,我的邀请码为" + user_id);
        circleMedia.setTitle("1分钟挣2元，每月轻松上千。加入掉钱眼，越玩越有钱");
        circleMedia.setShareImage(new UMImage(MainActivity.this, R.mipmap.logo));
        circleMedia.setTargetUrl(Config.share_url + user_id);
        mController.setShareMedia(circleMedia);
    }

    /**
     * Adapter over listDatas; item ids are plain positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listDatas.size();
        }

        @Override
        public ListDataBean getItem(int position) {
            return listDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated only when no recycled view is offered; the child views are
                // looked up again on every bind.
                convertView = getLayoutInflater().inflate(R.layout.main_list_item, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.main_list_item_img);
            TextView title = convertView.findViewById(R.id.main_list_item_title);
            ListDataBean bean = getItem(position);
            image.setImageResource(bean.getImage());
            title.setText(bean.getTitle());
            // The click target is the inner row layout, and it carries the URL of the entry
            // the row now shows.
            convertView.findViewById(R.id.main_list_item_rl).setOnClickListener(new MyClickListener(bean.getUrl()));
            return convertView;
        }

        /**
         * Holds the URL captured at bind time and opens it in WebActivity under the "url" extra.
         */
        class MyClickListener implements View.OnClickListener {
            private String url;

            public MyClickListener(String url) {
                this.url = url;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }
}
