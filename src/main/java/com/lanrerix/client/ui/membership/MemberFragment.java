/*
 * Builds the member tab. It first fills the header from values in PlatformConfig, then asks
 * INewPlatFormLogic for the member record each time the fragment starts and on every
 * pull-to-refresh. The reply, delivered to handleStateMessage, fills the balance and nickname
 * views, writes profile fields into PlatformConfig and loads the head image. A row tap either
 * opens the matching screen or, for exchange, calls the user logic's jifenduihuan. Its success or
 * error reply triggers a fresh member request so the shown balances update.
 */
package com.lanrerix.client.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.common.LogicMessageType;
import com.lanrerix.client.component.widget.CircleImageView;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.membership.member.CodeActivty;
import com.lanrerix.client.ui.membership.member.DistributionActivity;
import com.lanrerix.client.ui.membership.member.DistributorAccount;
import com.lanrerix.client.ui.membership.member.DistributorCash;
import com.lanrerix.client.ui.membership.member.DistributorCashRecords;
import com.lanrerix.client.ui.membership.member.PersonalDataActivity;
import com.lanrerix.client.ui.membership.member.RecommendActivity;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.client.ui.setting.GoldDetailsActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.member.data.MemberItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix8633.client.R;

import java.util.ArrayList;

public class MemberFragment extends BaseFragment implements View.OnClickListener {
    private CircleImageView iv_head;
    private TextView tv_jinbi;
    private TextView tv_tuijian;
    private TextView tv_duihuan;
    private TextView tv_niname;
    private TextView tv_username;
    private TextView center;
    private TextView phonenumber;
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * Set in initLogics and used for the member request from onStart, from pull-to-refresh and
     * after each exchange reply.
     */
    private INewPlatFormLogic mNewPlatFormLogic;
    /**
     * Used only for the exchange request.
     */
    private IUserLogic mUserLogic;
    private ImageView iv_shopewm;
    /**
     * Share link from the last member reply with code 1. It stays null until such a reply arrives
     * and is handed to CodeActivty when iv_shopewm is tapped.
     */
    private String shareurl;
    ArrayList<AdItem> adList;
    AdItem buy;
    AdItem score;
    AdItem coupon;
    AdItem fuli;
    LoadingUpdateDialog updateDialog;

    @Override
    protected void handleStateMessage(Message message) {
        super.handleStateMessage(message);
        switch (message.what) {
            // member info result
            case LogicMessageType.HomeMessage.REQUEST_MEMBER_SUCCESS:
                // The refresh spinner is stopped before the code is checked, so it ends whether or
                // not the reply succeeded.
                mPullRefreshScrollView.onRefreshComplete();
                MemberItem member = (MemberItem) message.obj;
                // Only code 1 updates the views and settings, and code -9 opens ChooseActivity.
                // Any other code leaves the screen as it was.
                if (member.code == 1) {
                    tv_jinbi.setText(member.phone_fee);
                    tv_tuijian.setText(member.recommended_fee);
                    tv_duihuan.setText(member.exchange_fee);
                    shareurl = member.shareurl;
                    tv_niname.setText(member.from_user2);
                    // Profile fields are written to PlatformConfig under fixed keys such as sex
                    // and birthday; the head image url is also used just below.
                    PlatformConfig.setValue(
                            "discount_pay_notice",
                            member.discount_pay_notice);

                    PlatformConfig.setValue("from_user2",
                            member.from_user2);
                    PlatformConfig.setValue("sex",
                            member.sex);
                    PlatformConfig.setValue("birthday",
                            member.birthday);
                    PlatformConfig.setValue("headimage",
                            member.headimage);
                    PlatformConfig.setValue("weixin",
                            member.weixin);
                    // The head image is reloaded only when the reply carries a non-empty url, with
                    // wo_touxiang passed for both fallback images. Otherwise, whatever
                    // onCreateView loaded from user_image_url stays.
                    if (!StringUtil.isEmpty(member.headimage)) {
                        ImageLoaderManager.getIntance().display(getActivity(),
                                member.headimage, iv_head,
                                R.drawable.wo_touxiang, R.drawable.wo_touxiang);
                    }
                } else if (member.code==-9) {
                    startActivity(new Intent(getActivity(), ChooseActivity.class));
                }
                break;
            // 金币兑换结果：提示后刷新金币、余额
            case LogicMessageType.UserMessage.JIFEN_DUIHUAN_SUCCESS:
            case LogicMessageType.UserMessage.JIFEN_DUIHUAN_ERROR:
                // Both exchange outcomes share this branch. The message's msg is shown if an
                // object came with it, and the member record is fetched again either way so the
                // balances reflect the exchange.
                if (message.obj != null) {
                    showToast(((UserAuthResult) message.obj).msg);
                }
                mNewPlatFormLogic.requestMember();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mNewPlatFormLogic = LogicFactory
                .getLogicByClass(INewPlatFormLogic.class);
        mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_membership, null);
        center = (TextView) view.findViewById(R.id.center);
        center.setVisibility(View.VISIBLE);
        center.setText("会员");
        iv_shopewm = (ImageView) view.findViewById(R.id.iv_shopewm);
        iv_shopewm.setOnClickListener(this);
        iv_head = (CircleImageView) view.findViewById(R.id.head);
        iv_head.setOnClickListener(this);
        tv_jinbi = (TextView) view.findViewById(R.id.tv_jinbi);
        tv_tuijian = (TextView) view.findViewById(R.id.tv_tuijian);
        tv_duihuan = (TextView) view.findViewById(R.id.tv_duihuan);
        tv_niname = (TextView) view.findViewById(R.id.tv_niname);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        // The header starts from values cached in PlatformConfig, so it is filled before the
        // member request returns.
        tv_username.setText(PlatformConfig
                .getString("user_phoneno"));
        // The stored image url is loaded only when present; a later member reply with a head image
        // replaces it.
        if (PlatformConfig.getString("user_image_url") != null) {
            ImageLoaderManager.getIntance().display(getActivity(),
                    PlatformConfig.getString("user_image_url"),
                    iv_head);
        }
        PlatformConfig.getString("user_phoneno");
        phonenumber = (TextView) view.findViewById(R.id.number);
        phonenumber.setText(PlatformConfig.getString("user_tel"));
        view.findViewById(R.id.rl_recommend).setOnClickListener(this);
        view.findViewById(R.id.rl_earn).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_exchange).setOnClickListener(this);
        view.findViewById(R.id.rl_chongzhi).setOnClickListener(this);
        view.findViewById(R.id.rl_VIP).setOnClickListener(this);
        view.findViewById(R.id.rl_accountflow).setOnClickListener(this);
        view.findViewById(R.id.rl_cashrecords).setOnClickListener(this);
        view.findViewById(R.id.rl_storage).setOnClickListener(this);
        view.findViewById(R.id.rl_duixian).setOnClickListener(this);
        view.findViewById(R.id.rl_myhuafei).setOnClickListener(this);
        mPullRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.pull_refresh_scrollview);
        // Only a pull down from the top triggers a refresh.
        mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // The answer arrives as state message HomeMessage.REQUEST_MEMBER_SUCCESS and is handled in
                        // handleStateMessage.
                        mNewPlatFormLogic.requestMember();
                    }
                });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requesting in onStart rather than onCreate reloads the record every time the fragment
        // becomes visible again, for example after returning from one of the screens opened in
        // onClick.
        mNewPlatFormLogic.requestMember();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head:
                // The member record is requested again in onStart when this fragment returns from
                // PersonalDataActivity.
                startActivity(new Intent(getActivity(),
                        PersonalDataActivity.class));
                break;
            case R.id.iv_shopewm:
                // The share link reaches CodeActivty through a static field set just before the
                // start; if no member reply with code 1 has arrived yet, it is null.
                CodeActivty.shopurl = shareurl;
                startActivity(new Intent(getActivity(), CodeActivty.class));
                break;
            case R.id.rl_myhuafei:// 我的话费
                startActivity(new Intent(getActivity(), YueActivity.class));
                break;
            case R.id.rl_chongzhi:// 充值
                startActivity(new Intent(getActivity(),
                        ChongzhiListActivity.class));
                break;
            case R.id.rl_recommend:// 推荐好友
                startActivity(new Intent(getActivity(),
                        RecommendActivity.class));
                break;
            case R.id.rl_earn:// 赚话费：签到、分享
                startActivity(new Intent(getActivity(), EarnMoneyActivity.class));
                break;
            case R.id.ll_mine_exchange:// 兑换：金币换话费
                // Exchange opens no screen; its reply is handled in handleStateMessage under the
                // JIFEN_DUIHUAN messages.
                mUserLogic.jifenduihuan();
                break;
            case R.id.rl_VIP:// 成为经销商
                startActivity(new Intent(getActivity(),
                        DistributionActivity.class));
                break;
            case R.id.rl_accountflow:// 金币明细

                startActivity(new Intent(getActivity(),
                        GoldDetailsActivity.class));

                break;
            case R.id.rl_cashrecords:// 提现记录
                startActivity(new Intent(getActivity(),
                        DistributorCashRecords.class));
                break;
            case R.id.rl_storage:// 货主账户
                startActivity(new Intent(getActivity(),
                        DistributorAccount.class));
                break;
            case R.id.rl_duixian:// 我要提现
                startActivity(new Intent(getActivity(),
                        DistributorCash.class));
                break;
        }
    }

}
