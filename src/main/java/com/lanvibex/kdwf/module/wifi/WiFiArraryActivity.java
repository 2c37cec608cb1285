/*
 * Shows the devices seen on the current Wi-Fi network, with IP, MAC, vendor and a user alias. One
 * refresh pass, runnable, reads the Wi-Fi state and starts a UDPThread per address in the local
 * /24. It then parses /proc/net/arp into list_ip and looks up each MAC's vendor from a prefix
 * asset. It also applies aliases saved in SharedPreferences keyed by IP and rebuilds the ListView
 * adapter. The pass runs 500 ms after startup, on each Refresh tap and after an alias is saved.
 * list_ip is cleared before each of the latter two, since readArp only appends. Tapping a row
 * offers to copy its MAC, and long-pressing edits its alias.
 */
package com.lanvibex.kdwf.module.wifi;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.module.wifi.Adapter.DericeAdapter;
import com.lanvibex.kdwf.module.wifi.Data.DericeData;
import com.lanvibex.kdwf.module.wifi.Util.UDPThread;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WiFiArraryActivity extends BaseActivity {
    private ListView arpLv;
    private TextView tv_wifiname;
    private ImageView imageView;
    private View view;
    private DericeAdapter adapter;
    private List<DericeData> list_ip;
    private TextView tv_my_ip;
    private TextView my_phone;
    /**
     * Static vendor table keyed by a six-hex-digit prefix, loaded once and shared by all instances
     * of this screen.
     */
    private static Map<String, String> mVendors = null;
    private Button btn_Refresh;
    private SharedPreferences sharedPreferences;

    /**
     * myWifiName and myMac are only logged; myIp is passed to discover.
     */
    private String myWifiName;
    private String myMac;
    private String myIp;

    private Handler handler;
    /**
     * Runs on the main thread and does every step of a refresh in order. The ARP read follows the
     * UDP threads' start at once, so it sees only entries the table already holds at that moment.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getNetworkInfo();
            readArp();
            tv_my_ip.setText(getLocalIpAddress());
            for (int i = 0; i < list_ip.size(); i++) {
                list_ip.get(i).setDerice_name(vendorFromMac(stringMacToByte(list_ip.get(i).getMac()), WiFiArraryActivity.this));
                // "###" is the default returned when no alias is stored for that IP, so a stored
                // alias replaces the vendor-based display only when present.
                String alias = sharedPreferences.getString(list_ip.get(i).getIp(), "###");
                if (!alias.equals("###")) {
                    list_ip.get(i).setChange_name(alias);
                }

            }

            // A fresh adapter is built on each pass rather than notifying the old one.
            adapter = new DericeAdapter(WiFiArraryActivity.this, R.layout.wifi_item, list_ip);
            arpLv.setAdapter(adapter);

        }
    };
    /**
     * Once posted, it reposts itself every 1000 ms on handler until callbacks are removed in
     * onBackPressed or onDestroy.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            if (list_ip.size() > 0) {
                for (int i = 0; i < list_ip.size(); i++) {


                }
            }
            handler.postDelayed(runnable2, 1000);
        }
    };
    private Handler handler2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifiname_layout);
        initView();
        myOnClick();

    }

    @Override
    public void bindData() {

    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.img_back);
        tv_wifiname = findViewById(R.id.tv_wifiname);
        arpLv = findViewById(R.id.lv_wifiname);
        tv_my_ip = findViewById(R.id.tv_my_ip);
        // Created on the main thread, so everything posted to handler or handler2 runs on the UI
        // thread.
        handler = new Handler();
        Intent intent = getIntent();
        tv_wifiname.setText(intent.getStringExtra("wifi"));
        list_ip = new ArrayList<>();
        btn_Refresh = findViewById(R.id.btn_Refresh);
        my_phone = findViewById(R.id.my_phone);

        // Holds device aliases, with the IP as key and the alias as value; the long-press Save
        // writes to the same file.
        sharedPreferences = this.getSharedPreferences("lg10", MODE_PRIVATE);

        handler2 = new Handler();
    }

    @Override
    public void initValidata() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initListener() {

    }

    public void myOnClick() {
        btn_Refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(2000);
                btn_Refresh.startAnimation(rotate);

                // Must clear first: readArp only appends, so a second pass would list every device
                // twice.
                list_ip.clear();
                handler.post(runnable);

                // Hides Refresh for 6 s, blocking another tap during a scan; the spin itself lasts
                // 2 s.
                btn_Refresh.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        btn_Refresh.setVisibility(View.VISIBLE);
                    }
                }, 6000);
            }
        });
        //item短点击事件
        arpLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // Neutral button only dismisses; the positive one copies the row's MAC to the
                // clipboard.
                new AlertDialog.Builder(WiFiArraryActivity.this).setTitle(getString(R.string.wifi_arr_AlertDialog1_title)).setMessage("IP:" + list_ip.get(position).getIp() + "\nMAC:" + list_ip.get(position).getMac()).setIcon(R.drawable.icon_unknown_device_hint).setPositiveButton(getString(R.string.wifi_arr_AlertDialog1_pos), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //放到系统剪切板
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(list_ip.get(position).getMac());
                        Toast.makeText(WiFiArraryActivity.this, "Success copy", Toast.LENGTH_SHORT).show();
                    }
                }).setNeutralButton(getString(R.string.wifi_arr_AlertDialog1_neu), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
        }); //listview item的点击事件后列出dialog 和点击事件之后拷贝mac地址

        /**
         * 列表项长按：编辑设备别名
         */
        arpLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
//自定义的dailog 编辑别名
                View dialogView = LayoutInflater.from(WiFiArraryActivity.this).inflate(R.layout.wifi_list_dailog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(WiFiArraryActivity.this);
                builder.setTitle("Edit device name");
                builder.setView(dialogView);

                builder.setNegativeButton("Cancel", null);
                final EditText editText = dialogView.findViewById(R.id.edt_wifilist);

                builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the trimmed text as the alias for this row's IP, then reruns the
                        // scan so the list shows it.
                        SharedPreferences sp = getSharedPreferences("lg10", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(list_ip.get(position).getIp(), editText.getText().toString().trim());
                        editor.apply();
                        Toast.makeText(WiFiArraryActivity.this, editText.getText().toString(), Toast.LENGTH_SHORT).show();
                        list_ip.clear();
                        handler.post(runnable);

                    }
                });
//显示dailog
                builder.create().show();
                return true;
            }
        });
//activite 点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // First scan, 500 ms after setup, also shows the device maker from Build.MANUFACTURER.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                String phone = Build.MANUFACTURER;
                my_phone.setText(phone);
                handler.post(runnable);
            }
        }, 500);
    }

    private void readArp() {

        String ip, macStr;
        try {
            /*读取手机里面的/proc/net/arp 文件*/
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;

            /* ARP表内容如下：* IP address HW type Flags HW address Mask Device * 192.168.137.1 0x1 0x2
             * 00:11:22:33:44:55 * 0* wlan0* 也即是，以空格为'\t'，第一列为IP，第四列为MAC。*/
            while ((line = bufferedReader.readLine()) != null) {
                try {
                    line = line.trim();
                    Log.d("start_ip", line.trim() + "");
                    // A row needs at least 63 characters because the MAC is read from a fixed
                    // column ending at 63; shorter lines are skipped.
                    if (line.length() < 63) {
                        continue;
                    }
                    // Skips the header line, which contains "IP address".
                    if (line.toUpperCase(Locale.US).contains("IP")) {
                        continue;
                    }

                    // Fixed columns: IP in 0 to 17, MAC in 41 to 63, each trimmed. Any line that
                    // throws while parsing is skipped by the inner catch.
                    ip = line.substring(0, 17).trim();


                    /*第四个元素是mac地址*/
                    macStr = line.substring(41, 63).trim();
                    // All-zero MACs are dropped, so those rows never reach the list.
                    if (macStr.contains("00:00:00:00:00:00")) {
                        continue;
                    }

                    DericeData arpInfo = new DericeData();

                    arpInfo.setIp(ip);
                    arpInfo.setMac(macStr);


                    list_ip.add(arpInfo);

                } catch (Exception e) {
                }
            }

            bufferedReader.close();
        } catch (Exception e) {

        }
    }

    private void getNetworkInfo() {
        WifiManager wifiManager = null;
        try {
            wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        } catch (Exception e) {
        }
        try {
            if (wifiManager != null) {
                if (wifiManager.isWifiEnabled()) {
                    // WIFI已开启
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    // myIp changes only when RSSI differs from -200; otherwise it keeps its last
                    // value. On the first pass that value is null, and discover then throws, which
                    // the outer catch swallows.
                    if (wifiInfo.getRssi() != -200) {
                        myIp = getWifiIPAddress(wifiInfo.getIpAddress());
                    }
                    myWifiName = wifiInfo.getSSID();
                    myMac = wifiInfo.getBSSID();
                    Log.d("myip", "WIFI: " + myWifiName + "\nWiFiIP: " + myIp
                            + "\nMAC: " + myMac);
                    discover(myIp);
                }
            }

        } catch (Exception e) {
        }
    }

    private void discover(String myip) {
        if (!myip.equals("")) {
            String subAddress = myip.substring(0, myip.lastIndexOf(".") + 1);
            for (int j = 2; j < 255; j++) {
                String testIp = subAddress + String.valueOf(j);

                if (!testIp.equals(myip)) {
                    // One thread per address, so up to 252 threads per refresh, with the device's
                    // own address skipped.
                    UDPThread thread = new UDPThread(testIp);
                    thread.start();
                }
            }
        }
    }

    private String getWifiIPAddress(int ipAddress) {
        // 0 means no address, and it yields "", which discover then treats as nothing to scan.
        if (ipAddress == 0)
            return "";
        byte[] addressBytes = new byte[4];
        // The int holds the address low byte first: 0x0101A8C0 gives bytes C0, A8, 01, 01, which
        // is 192.168.1.1.
        addressBytes[0] = (byte) (ipAddress & 0xFF);
        addressBytes[1] = (byte) (0xFF & ipAddress >> 8);
        addressBytes[2] = (byte) (0xFF & ipAddress >> 16);
        addressBytes[3] = (byte) (0xFF & ipAddress >> 24);
        try {
            String str = InetAddress.getByAddress(addressBytes).toString();
            if (str.length() > 1) {
                return str.substring(1);
            }
            return "";
        } catch (Exception e) {
        }
        return "";
    }

    private String getLocalIpAddress() {
        WifiManager wifiManager = ((WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE));
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return String.format("%d.%d.%d.%d", (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
    }

    /**
     * Accepts ':' or '-' separators: "aa:bb:cc:dd:ee:ff" gives six bytes. null gives six zero
     * bytes, and a string with fewer than six hex parts throws.
     */
    public byte[] stringMacToByte(String macStr) {
        String[] mac;
        byte[] macBytes = new byte[6];
        if (macStr == null) {
            return macBytes;
        }

        mac = macStr.split(":");
        if (mac.length != 6) {
            mac = macStr.split("-");
        }
        for (int i = 0; i < 6; i++) {
            macBytes[i] = Integer.valueOf(mac[i], 16).byteValue();
        }
        return macBytes;
    }

    public String vendorFromMac(byte[] mac, Context context) {
        String result = null;
        // Loaded on first use. If reading fails midway, the partial map is kept and never
        // reloaded.
        if (mVendors == null) {
            try {
                mVendors = new HashMap<String, String>();
                InputStream is = null;
                DataInputStream dis = null;
                BufferedReader br = null;
                is = context.getResources().getAssets().open("nmap-mac-prefixes");
                dis = new DataInputStream(is);
                br = new BufferedReader(new InputStreamReader(dis));
                String line;
                while ((line = br.readLine()) != null) {
                    String prefix;
                    String nodeName;
                    line = line.trim();
                    // Comment lines starting with '#' and blank lines are skipped; each entry is a
                    // prefix, one space, then the vendor name.
                    if (line.startsWith("#") || line.isEmpty()) {
                        continue;
                    }

                    // Splitting at the first space only keeps vendor names that contain spaces
                    // whole.
                    String[] data = line.split(" ", 2);
                    if (data.length != 2) {
                        continue;
                    }

                    prefix = data[0];
                    nodeName = data[1];
                    mVendors.put(prefix, nodeName);
                }
                dis.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mac != null && mac.length >= 3) {
            // The first three bytes become uppercase hex: 0x00, 0x1A, 0xB2 gives "001AB2".
            // Negative bytes print as two digits, so -78 gives "B2". An unknown prefix returns
            // null.
            result = String.format("%02X%02X%02X", mac[0], mac[1], mac[2]);
            result = mVendors.get(result);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Drops pending scans and the runnable2 loop before leaving.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both handlers so no delayed refresh or startup task touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
    }


}
