/*
 * Flutter plugin behind the "device_channel" method channel that lets Dart read and save the
 * account, get the API host, open native pages and show the pay dialog. When attached to an engine
 * it creates a second DevicePlugin that receives method calls and activity results, while the
 * attached instance listens for WxPayEvent on EventBus and reaches into that second instance's
 * fields. Each call stores its Result in pendingResult so that a later scan result (request 100),
 * another activity result or a pay event can answer it. Scanned tracking numbers are matched
 * against a built-in courier code table to name the courier.
 */
package com.valravex.yqb.common.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.SharedPrefs;
import com.valravex.yqb.common.util.ToastUtils;
import com.valravex.yqb.common.dialog.BaseMvpDialogFragment;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.ConfigConstants;
import com.garrilix.data.Account;
import com.garrilix.data.ReturnReasonE;
import com.garrilix.data.event.WxPayEvent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DevicePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener {


    /**
     * Runs pay-event work; the no-argument constructor binds it to the looper of the thread that
     * builds this plugin.
     */
    private Handler handler=new Handler();
    /**
     * Result of the most recent method call; each new call overwrites it, and the scan,
     * activity-result and pay paths answer through it.
     */
    private MethodChannel.Result pendingResult;


    /**
     * In the engine-attached instance, the separate instance that handles channel calls; that
     * separate instance never gets onAttachedToEngine, so its own copy stays null.
     */
    private DevicePlugin channelHandler;


    /**
     * Courier table built lazily on the first non-empty scan; the scan is tested against
     * getReasonCode and getReason is reported as the company name.
     */
    private List<ReturnReasonE> returnReasons;

    /**
     * Set by payOrder and dismissed from onEvent through channelHandler.
     */
    private BaseMvpDialogFragment payDialog;

    /**
     * 扫描物流信息
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {

        // 100 is the request code openScanningPage passes, so only scan results take this branch.
        if (requestCode == 100) {

            if (resultCode == Activity.RESULT_OK) {

                if (pendingResult != null && intent != null) {


                    // The scanner's text comes in the "result" extra; an empty scan leaves
                    // logisticsCompany empty.
                    String logistics = intent.getStringExtra("result");
                    String logisticsCompany = "";

                    if (!TextUtils.isEmpty(logistics)) {

                        if (returnReasons == null || returnReasons.size() == 0) {
                            loadReturnReasons();
                        }
                        if (returnReasons != null && returnReasons.size() > 0) {

                            for (ReturnReasonE reason : returnReasons) {
                                // A substring test on the upper-cased scan where the first entry
                                // in table order wins; e.g. "zto123" becomes "ZTO123", which
                                // contains neither "SF" nor "HTKY" but does contain "ZTO", giving
                                // 中通快递.
                                if (logistics.toUpperCase().contains(reason.getReasonCode())) {
                                    logisticsCompany = reason.getReason();
                                    break;
                                }

                            }
                        }
                    }

                    JsonObject result = new JsonObject();
                    result.addProperty("logisticsCompany", logisticsCompany);
                    result.addProperty("logistics", logistics);


                    // Answers with a JSON string, e.g.
                    // {"logisticsCompany":"中通快递","logistics":"zto123"}, keeping the scan in its
                    // original case.
                    pendingResult.success(result.toString());
                }
            } else if (pendingResult != null) {
                JsonObject result = new JsonObject();
                result.addProperty("logisticsCompany", "");
                result.addProperty("logistics", "");
                pendingResult.success(result.toString());
            }
        }
        else {

            // Any other request code, such as 200 from startPage, answers "successful" whatever
            // the result code, and returning false leaves the result for other listeners.
            if(pendingResult!=null) {
                pendingResult.success("successful");
            }

            pendingResult= null;
            channelHandler=null;

            return false;
        }

        // True marks request 100 as handled.
        return true;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {

        // The listener is channelHandler, where pendingResult is set; it was created in
        // onAttachedToEngine, which the embedding calls before this method.
        binding.addActivityResultListener(channelHandler);
        // Pairs with the unregister in onDetachedFromActivity.
        EventBus.getDefault().register(this);

    }



    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        // A fresh instance, not this one, becomes the channel's call handler, so call state lives
        // there.
        channelHandler = new DevicePlugin();
        MethodChannel channel = new MethodChannel(binding.getBinaryMessenger(), "device_channel");
        channel.setMethodCallHandler(channelHandler);

        binding.getTextureRegistry().createSurfaceTexture();
    }


    @Override
    public void onDetachedFromActivity() {
        // Drops the pending result, the call-handling instance, the courier table, the dialog and
        // the Handler, then leaves EventBus.
        pendingResult= null;
        channelHandler=null;

        if(returnReasons!=null) {
            returnReasons.clear();
            returnReasons=null;

        }
        if(payDialog!=null) {
            payDialog=null;
        }
        if(handler!=null) {
            handler=null;
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final WxPayEvent event) {
        // Reposted through handler, so the work runs as a later message instead of inside EventBus
        // delivery.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Dialog and pending result are read from channelHandler because payOrder and the
                // calls run on that instance.
                if(channelHandler!=null&&channelHandler.payDialog!=null){
                    channelHandler.payDialog.dismiss();
                }
                // State 5 is treated as payment success and answers the pending call with
                // "successful"; any other state shows a failure toast and answers "failed".
                if (event.getState() == 5) {
                    if(channelHandler!=null&& channelHandler.pendingResult !=null){
                        channelHandler.pendingResult.success("successful");
                    }
                } else {
                    ToastUtils.showShort("微信支付失败");
                    if(channelHandler!=null&& channelHandler.pendingResult !=null){
                        channelHandler.pendingResult.success("failed");
                    }
                }

            }
        });

    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

        // Stored for every method, even those answered at once below, so later callbacks answer
        // the latest call.
        pendingResult = result;
        if (call.method.equals("getUserInfo")) {


            Account account=AccountManager.get().getAccount();
            // The token from SharedPrefs is written onto the account before Gson serializes it.
            account.setToken(SharedPrefs.getInstance().getString(ConfigConstants.sp_token));
            result.success(new Gson().toJson(account));
        }
        else if (call.method.equals("saveUserInfo")) {

            // The argument is taken to be the account as a JSON string.
            String userinfo= (String) call.arguments;
            Account data=new Gson().fromJson(userinfo, Account.class);
            // An empty or missing sex is saved as "0".
            if(TextUtils.isEmpty(data.getSex())){
                data.setSex("0");
            }
            AccountManager.get().saveAccount(data);
            result.success(null);


        }
        else if (call.method.equals("openScanningPage")) {

            // The scan comes back to onActivityResult under request code 100.
            ActivityNavigator.navigateToPathForResult("/app/page/qrcode_scan", 100);

        }
        else if (call.method.equals("getApiUrl")) {

            result.success(com.valravex.yqb.common.http.ServerHost.serverAddress);

        }
        else if(call.method.equals("startPage")){

            // The argument's text is parsed as a URI, and request 200 lands in the non-scan branch
            // of onActivityResult.
            String url=call.arguments.toString();
            ActivityNavigator.navigateToUriForResult( Uri.parse(url), 200);
        }
        else if (call.method.equals("payOrder")) {

            Bundle bundle=new Bundle();

            // The map must hold orderNum, money and uniqueId; money goes through toString and
            // parseDouble, so 12.5 or "12.5" both give 12.5 for actualmoney.
            Map params= (Map) call.arguments;

            bundle.putString("orderNum",params.get("orderNum").toString());
            bundle.putDouble("actualmoney", Double.parseDouble( params.get("money").toString()));
            bundle.putString("uniqueId",params.get("uniqueId").toString());
            // The route resolves to the pay dialog fragment, which is kept in payDialog so onEvent
            // can dismiss it.
            payDialog= (BaseMvpDialogFragment) ARouter.getInstance().build("/mall/order/pay").navigation();
            payDialog.setArguments(bundle);

            // Shown on the top activity, which must be a FragmentActivity for the cast to succeed.
            payDialog.show(((FragmentActivity) ActivityNavigator.getTopActivity()).getSupportFragmentManager(), "paydialog");
        }


    }



    /**
     * Fills a new list with thirteen courier name and code pairs; their order decides which code
     * wins when a scan contains several.
     */
    private void loadReturnReasons() {

        returnReasons = new ArrayList<>();

        returnReasons.add(new ReturnReasonE("顺丰速运", "SF", false));
        returnReasons.add(new ReturnReasonE("百世快递", "HTKY", false));
        returnReasons.add(new ReturnReasonE("中通快递", "ZTO", false));
        returnReasons.add(new ReturnReasonE("申通快递", "STO", false));
        returnReasons.add(new ReturnReasonE("圆通速递", "YTO", false));
        returnReasons.add(new ReturnReasonE("韵达速递", "YD", false));
        returnReasons.add(new ReturnReasonE("邮政快递包裹", "YZPY", false));
        returnReasons.add(new ReturnReasonE("EMS", "EMS", false));
        returnReasons.add(new ReturnReasonE("天天快递", "HHTT", false));
        returnReasons.add(new ReturnReasonE("京东快递", "JD", false));
        returnReasons.add(new ReturnReasonE("优速快递", "UC", false));
        returnReasons.add(new ReturnReasonE("德邦快递", "DBL", false));
        returnReasons.add(new ReturnReasonE("宅急送", "ZJS", false));

    }
}
