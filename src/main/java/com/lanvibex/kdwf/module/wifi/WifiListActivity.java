/*
 * Lists nearby Wi‑Fi networks from the wifimanager library and lets the user connect to,
 * disconnect from or forget them. onCreate creates the manager, registers this activity for its
 * three callbacks and starts a scan. onWifiChanged refills homeList, the list the adapter was
 * built with, and ends both the pull-to-refresh spinner and the loading dialog. An item click
 * picks a dialog from the network's state, and the dialog's callback calls back into the manager.
 * The manager is destroyed in onDestroy.
 */
package com.lanvibex.kdwf.module.wifi;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.DialogUtil;
import com.lanvibex.kdwf.Utils.OnClickCallBackListener;
import com.lanvibex.kdwf.Utils.StringUtils;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.module.pub.bean.AdBean;
import com.lanvibex.kdwf.module.wifi.Adapter.WifiListAdapter;
import com.lanvibex.kdwf.widget.ClassicRefreshHeaderView;
import com.lanvibex.library_base.base.LoadingDialog;
import com.lanvibex.library_base.util.LogUtils;
import com.hacknife.wifimanager.IWifi;
import com.hacknife.wifimanager.IWifiManager;
import com.hacknife.wifimanager.OnWifiChangeListener;
import com.hacknife.wifimanager.OnWifiConnectListener;
import com.hacknife.wifimanager.OnWifiStateChangeListener;
import com.hacknife.wifimanager.State;
import com.hacknife.wifimanager.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WifiListActivity extends BaseActivity implements OnWifiChangeListener, OnWifiConnectListener, OnWifiStateChangeListener {
    private IRecyclerView mIRecyclerView;
    private WifiListAdapter mHomeAdapter;
    private Dialog mDialog;
    /**
     * Handed to the adapter in initView. onWifiChanged changes it in place and then notifies the
     * adapter, so this field is never reassigned.
     */
    private List<IWifi> homeList = new ArrayList<IWifi>();

    IWifiManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        Toolbar mToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(mToolbar);
        TextView mTextView = mToolbar.findViewById(R.id.toolbar_title);
        ImageView imageView = mToolbar.findViewById(R.id.img_back);
        imageView.setVisibility(View.VISIBLE);
        mTextView.setVisibility(View.VISIBLE);
        setSupportActionBar(mToolbar);
        imageView.setOnClickListener(this);
        mTextView.setText(StringUtils.StrTrim("连接wifi"));
        // All three listeners are attached before the first scan is started.
        manager = WifiManager.create(this);
        manager.setOnWifiChangeListener(this);
        manager.setOnWifiConnectListener(this);
        manager.setOnWifiStateChangeListener(this);
        manager.scanWifi();
        initView();
        initValidata();
        initListener();
        bindData();
        // The dialog stays up until the first onWifiChanged dismisses it. Being cancelable lets
        // back close it sooner.
        mDialog = LoadingDialog.createLoadingDialog(this);
        mDialog.setCancelable(true);
        mDialog.show();

    }

    @Override
    public void onClick(View view) {
        // Only the toolbar's back image uses this activity as its click listener; it is set in
        // onCreate.
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    public void initView() {
        mIRecyclerView = findViewById(R.id.iRecyclerView);
        mIRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        /* Create a default pull-to-refresh header view. */
        ClassicRefreshHeaderView header = new ClassicRefreshHeaderView(this);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.pullRefreshHeight)));
        mIRecyclerView.setRefreshHeaderView(header);
        // The cast holds because homeList is created as an ArrayList.
        mHomeAdapter = new WifiListAdapter(this, (ArrayList<IWifi>) homeList);
        mIRecyclerView.setIAdapter(mHomeAdapter);
    }

    @Override
    public void initValidata() {
    }

    @Override
    public void initListener() {
        mIRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts a new scan, and the spinner stops in onWifiChanged when
                // results arrive.
                manager.scanWifi();
            }
        });

        mHomeAdapter.setOnItemClickListener(new WifiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                LogUtils.e("krm", "1111111111111111111");
                IWifi iWifi = (IWifi) item;
                // Whichever dialog opens receives the same ad.
                AdBean ad = ADCommon.getTongLikeAd();
                // The checks run in order: connected, then saved, then open or encrypted. A
                // network that is both saved and connected therefore gets the disconnect dialog.
                if (iWifi.isConnected()) {
                    DialogUtil.wifiConnect(WifiListActivity.this, ad, iWifi.name(), new OnClickCallBackListener() {
                        @Override
                        public void onClickCallBack(Bundle bundle) {
                            manager.disConnectWifi();
                        }
                    });
                } else if (iWifi.isSaved()) {
                    DialogUtil.wifiSave(WifiListActivity.this, ad, iWifi.name(), new OnClickCallBackListener() {
                        @Override
                        public void onClickCallBack(Bundle bundle) {
                            // index defaults to 1, so a bundle without it connects. Any other
                            // value removes the saved network.
                            int connIndex = bundle.getInt("index", 1);
                            if (connIndex == 1) {
                                manager.connectSavedWifi(iWifi);
                            } else {
                                manager.removeWifi(iWifi);
                            }
                        }
                    });
                } else {
                    // An unencrypted network connects without a password, and this callback
                    // ignores its bundle.
                    if (!iWifi.isEncrypt()) {
                        DialogUtil.wifiPassword(WifiListActivity.this, ad, iWifi.name(), new OnClickCallBackListener() {
                            @Override
                            public void onClickCallBack(Bundle bundle) {
                                manager.connectOpenWifi(iWifi);
                            }
                        });
                    } else {
                        DialogUtil.wifiConn(WifiListActivity.this, ad, iWifi.name(), new OnClickCallBackListener() {
                            @Override
                            public void onClickCallBack(Bundle bundle) {
                                // getString returns null when the bundle has no "password" key.
                                String pwd = bundle.getString("password");
                                manager.connectEncryptWifi(iWifi, pwd);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void bindData() {


    }

    @Override
    public void onConnectChanged(boolean b) {

    }

    @Override
    public void onStateChanged(State state) {

    }

    /**
     * Each result replaces the whole list: it is cleared, refilled from list and redrawn. The
     * spinner and the loading dialog end only when a result arrives here.
     */
    @Override
    public void onWifiChanged(List<IWifi> list) {
        homeList.clear();
        mIRecyclerView.setRefreshing(false);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        homeList.addAll(list);
        mHomeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // The manager is released first, before the activity's own teardown.
        manager.destroy();
        super.onDestroy();
    }
}
