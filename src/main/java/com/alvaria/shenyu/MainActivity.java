/*
 * Bridges a Unity game to the QuickSDK. On creation the activity registers the SDK notifiers, then
 * initializes the SDK once READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted, either at once
 * or after the permission result arrives. login, pay, submitRoleInfo and exit run on the UI
 * thread; pay and submitRoleInfo parse JSON strings into role and order fields before handing them
 * to the SDK's User and Payment objects. SDK results come back through the notifiers, which store
 * the token and UID and report login and logout to the Unity object "SDKInterface" through
 * UnitySendMessage. The role fields are shared by pay and submitRoleInfo, and each activity
 * lifecycle event is forwarded to Sdk.
 */
package com.alvaria.shenyu;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MainUnityActivity{
	/**
	 * Passed together with Product_Key to Sdk.init, both in onCreate and in
	 * onRequestPermissionsResult.
	 */
	private static String Product_Code = "YOUR_PRODUCT_CODE";
	private static String Product_Key = "YOUR_PRODUCT_KEY";
	// Request code for list permission
    private static int SDK_Request_Code = 31354756;

    
	//Login Information
	private String token = "";
    /**
     * Set only by the login notifier, from Extend's channel type. A switch of account leaves it
     * unchanged, so login() replays the value from the last full login.
     */
    private String channel_id = "";

	//Role Information
	private String roleId = "";
	/**
	 * These role fields hold whichever JSON was parsed last, by pay or by submitRoleInfo, because
	 * both methods overwrite them.
	 */
	private String roleName = "";
	private String roleLevel = "";
	private String zoneId = "";
	private String zoneName = "";
	private String vip = "";
	private String balance = "";
    private String partyName = "";

	//Order Information
    private String orderID = "";
    /**
     * The order fields are read and used only inside pay.
     */
    private String rechargeItemName = "";
    private String cashAmount = "";
    private String callbackInfos = "";
	
    /**
     * UID of the current account. It is written by both the login and the switch-account notifiers
     * and replayed by login().
     */
    private String channel_userid = "";
    private String rechargeShopItemID = "";
    
    /**
     * Written only by submitRoleInfo, so pay sends an empty creation time until a role has been
     * submitted.
     */
    private String roleCTime = "";
    
    /**
     * cashAmount rounded up to a whole number; for example "6.01" becomes 7.
     */
    private int cashAmountInt = 0;
    
	// Set after an account switch so the next login() reports the new account directly
    private boolean hasLogined = false;

    // True when submitRoleInfo reports a newly created role
    private boolean isCreatingRole = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The notifiers are registered before Sdk.onCreate and init, so the InitNotifier is
		// already set when init reports its result.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				QuickSDK.getInstance().setIsLandScape(true);

				initQkNotifiers();

				Sdk.getInstance().onCreate(MainActivity.this);
				try {
					// init runs here only when both permissions are already granted. Otherwise the
					// permission request is made, and onRequestPermissionsResult performs init.
					if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED&&
							ContextCompat.checkSelfPermission(MainActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){

					Sdk.getInstance().init(MainActivity.this, Product_Code, Product_Key);
					}else{
				ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_Request_Code);
					}
				} catch (Exception ex) {
					 // If the permission check throws, both permissions are requested as a
					 // fallback, the same as when a permission is missing.
					 ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_Request_Code);

				}
			}
		});
	}

	/**
	 * Registers one listener per SDK event through chained setters. Only the login, logout and
	 * switch-account success paths change state or message Unity, and exit success finishes the
	 * activity; the init, pay, cancel and failure callbacks only log.
	 */
	public void initQkNotifiers(){
		QuickSDK.getInstance()
		    .setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {
				Log.i("Unity", "初始化成功");
			}

			@Override
			public void onFailed(String message, String zhMsg) {
				Log.i("Unity", "初始化失败:" + message);
			}
		})
		    .setLoginNotifier(new LoginNotifier() {

			// A null userInfo is ignored, so Unity receives no login result in that case.
			@Override
			public void onSuccess(UserInfo userInfo) {
				//登陆成功,获取用户登陆结果UserInfo,同时获取当前加载的渠道
				if (userInfo != null) {
                    //获取当前使用的渠道channel 参数请参考 Extend.getInstance().getChannelType()
                    // Acquire the current channel. For more parameters, please refer to Extend.getInstance().getChannelType()
                    channel_id = Integer.toString(Extend.getInstance().getChannelType());

					Log.i("Unity", "登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());

					token = userInfo.getToken();
                	channel_userid = userInfo.getUID();

					// Unity parses three newline-separated key=value lines, for example
					// "token=abc", "channel_userid=42" and "channel_id=9"; login() builds the same
					// format.
					String resultString=("token="+userInfo.getToken()+"\n"+"channel_userid="+userInfo.getUID()+"\n"+"channel_id="+channel_id);
					Log.i("Unity", "channel_id:"+channel_id);
                	Log.i("Unity", "ssoid:"+userInfo.getUserName());
                	Log.i("Unity", "channel_userid:"+userInfo.getUID());

					// Calls the method SDKCallback_LoginResult on the Unity GameObject named
					// SDKInterface.
					UnityPlayer.UnitySendMessage("SDKInterface","SDKCallback_LoginResult", resultString);
				}

			}

			@Override
			public void onCancel() {
				Log.i("Unity", "取消登陆");
			}

			@Override
			public void onFailed(String message, String zhMsg) {
                // Login Failure
				Log.i("Unity", "登陆失败:" + message);
			}
		})
		    .setLogoutNotifier(new LogoutNotifier() {

			@Override
			public void onSuccess() {
                // 注销成功，游戏回到登录状态
                // Logout succeeded, the game returns to the login state
                Log.i("Unity", "注销成功");
				// Unity receives the same "LOGOUT" message after a plain logout and after a
				// successful account switch.
				UnityPlayer.UnitySendMessage("SDKInterface","SDKCallback_Logout", "LOGOUT");
			}

			@Override
			public void onFailed(String message, String zhMsg) {
				Log.i("Unity", "注销失败:" + message);
			}
		})

		.setSwitchAccountNotifier(new SwitchAccountNotifier(){

			@Override
			public void onSuccess(UserInfo userInfo) {
				if (userInfo != null) {
                    // 切换账号成功，此处可以获取切换后账号的Token和UID(用户ID)
                    // Switch account success.
                    Log.i("Unity", "切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                    // Marks the new account as already authenticated, so the next login() sends
                    // these stored credentials instead of opening the SDK login again.
                    hasLogined = true;
					token = userInfo.getToken();
                	channel_userid = userInfo.getUID();
                    // 游戏返回到登录状态界面
                    // The game returns to the login status interface
					UnityPlayer.UnitySendMessage("SDKInterface","SDKCallback_Logout", "LOGOUT");
				}
			}

			@Override
			public void onFailed(String message, String zhMsg) {
                // 切换账号失败
                // Switch account failure.
                Log.i("Unity", "切换账号失败:" + message);
			}

			@Override
			public void onCancel() {
				// 用户切换账号的操作被取消
                Log.i("Unity", "取消切换账号");
			}

		})

		    .setPayNotifier(new PayNotifier() {

			// Payment results are only logged; nothing is sent to Unity from these callbacks.
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // 支付成功
                Log.i("Unity", "支付成功，" + "sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
			}

			@Override
			public void onCancel(String cpOrderID) {
                // 支付取消
                Log.i("Unity", "支付取消，" + "cpOrderID:" + cpOrderID);
			}

			@Override
			public void onFailed(String cpOrderID, String message, String extrasParams) {
                // 支付失败
                Log.i("Unity", "支付失败:pay failed," + "cpOrderID:" + cpOrderID + ",message:" + message);
			}
		})

		    .setExitNotifier(new ExitNotifier() {

			// The activity closes only after the SDK confirms the exit, whichever exit dialog was
			// shown.
			@Override
			public void onSuccess() {
                // 退出游戏
				MainActivity.this.finish();
			}

			@Override
			public void onFailed(String message, String zhMsg) {
                // 退出失败
                Log.i("Unity", "退出失败：" + message);
			}

		});

	}
	
	//Instructions for Login
	@Override
	public void login() {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run(){
					// A pending account switch clears the flag and reports the stored token, UID
					// and channel at once. Otherwise the SDK login starts, and its result arrives
					// through LoginNotifier.
					if(hasLogined) {
						hasLogined = false;
						String resultString=("token="+token+"\n"+"channel_userid="+channel_userid+"\n"+"channel_id="+channel_id);
						UnityPlayer.UnitySendMessage("SDKInterface","SDKCallback_LoginResult", resultString);
					}
					else{
						User.getInstance().login(MainActivity.this);
					}
				}
			});
    }
	
	// Instructions for Pay
	@Override
    public void pay(final String data) {
    	Log.i("Unity", "pay");

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

					try {
						// Every key read below is required: getString throws JSONException when a
						// key is missing, the handler below only prints it, and no payment starts.
						JSONObject jsonObject = new JSONObject(data);

						roleId = jsonObject.getString("roleId");
						roleName = jsonObject.getString("roleName");
						roleLevel = jsonObject.getString("roleLevel");
						// This JSON uses the key "zoneID", while submitRoleInfo reads "zoneId".
						zoneId = jsonObject.getString("zoneID");
						zoneName = jsonObject.getString("zoneName");
						vip = jsonObject.getString("vip");
						balance = jsonObject.getString("balance");
                        partyName = jsonObject.getString("partyName");

						orderID = jsonObject.getString("orderID");
						rechargeItemName = jsonObject.getString("rechargeItemName");
            		    rechargeShopItemID = jsonObject.getString("rechargeShopItemID");

						cashAmount = jsonObject.getString("cashAmount");
						callbackInfos = jsonObject.getString("callbackInfos");
						
						
						// The amount is parsed as a float and rounded up, so "6.5" gives 7 and "6"
						// stays 6.
						cashAmountInt = (int) Math.ceil(Float.valueOf(cashAmount));

						Log.i("Unity", "cashAmountInt = " + cashAmountInt);
						Log.i("Unity", "rechargeItemName = " + rechargeItemName);
						Log.i("Unity", "rechargeShopItemID = " + rechargeShopItemID);
						
						// Role submission information
						GameRoleInfo gameRoleInfo = new GameRoleInfo();
						gameRoleInfo.setServerID(zoneId);
						gameRoleInfo.setServerName(zoneName);
						gameRoleInfo.setGameRoleName(roleName);
						gameRoleInfo.setGameRoleID(roleId);
						gameRoleInfo.setGameUserLevel(roleLevel);
						gameRoleInfo.setVipLevel(vip);
						gameRoleInfo.setGameBalance(balance);
						gameRoleInfo.setPartyName(partyName);
						// roleCTime comes from the last submitRoleInfo call, because pay's JSON
						// carries no creation time.
						gameRoleInfo.setRoleCreateTime(roleCTime);							


						
						// Every order is a single unit at the rounded amount. The item name serves
						// as both name and description, and callbackInfos is passed through as
						// extras.
						OrderInfo orderInfo = new OrderInfo();
						orderInfo.setCpOrderID(orderID);
						orderInfo.setGoodsName(rechargeItemName);
						orderInfo.setGoodsDesc(rechargeItemName);
						orderInfo.setCount(1); 
						orderInfo.setAmount(cashAmountInt);
						orderInfo.setGoodsID(rechargeShopItemID);

						orderInfo.setExtrasParams(callbackInfos);

						// The outcome arrives asynchronously in the PayNotifier.
						Payment.getInstance().pay(MainActivity.this, orderInfo, gameRoleInfo);

					} catch (JSONException e) {
						e.printStackTrace();
					}

			}
		});
			
	}


	// Removes every digit from the string
	public String trimNumber(String numberStr) {
        // For example, "lv12abc3" becomes "lvabc". A null argument throws NullPointerException.
        return numberStr.replaceAll("\\d+", "");
    }	
	
	@Override
	public void submitRoleInfo(final String data)
	{
		Log.i("Unity", "submitRoleInfo");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run(){
				// Reset first, so that any submitType other than 1 reports an existing role.
				isCreatingRole = false;
				try {
		            JSONObject jsonData=new JSONObject(data);
					roleId = jsonData.getString("roleId");
					roleName = jsonData.getString("roleName");
					roleLevel = jsonData.getString("roleLevel");
					zoneId = jsonData.getString("zoneId");
					zoneName = jsonData.getString("zoneName");
					vip = jsonData.getString("vip");
					balance = jsonData.getString("balance");
                    partyName = jsonData.getString("partyName");
                    roleCTime = jsonData.getString("roleCTime");
                    // submitType is a string holding an integer, for example "1" or "2"; only 1
                    // marks role creation.
                    if (Integer.parseInt(jsonData.getString("submitType")) == 1) {
                        // submitType 1 marks a newly created role
                        isCreatingRole = true;
                    }

				GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(zoneId);
                gameRoleInfo.setServerName(zoneName);
                gameRoleInfo.setGameRoleName(roleName);
                gameRoleInfo.setGameRoleID(roleId);

                gameRoleInfo.setGameUserLevel(roleLevel);
                gameRoleInfo.setVipLevel(vip);
                gameRoleInfo.setGameBalance(balance);
                gameRoleInfo.setPartyName(partyName);

                gameRoleInfo.setRoleCreateTime(roleCTime);

                // Channel-specific extension properties, left at defaults
                gameRoleInfo.setPartyId("");
				gameRoleInfo.setGameRoleGender("");
				gameRoleInfo.setGameRolePower("0");
                gameRoleInfo.setPartyRoleId("");
                gameRoleInfo.setPartyRoleName("");
                gameRoleInfo.setProfessionId("");
                gameRoleInfo.setProfession("");
                gameRoleInfo.setFriendlist("");

                // The third argument tells the SDK whether this submission is a role creation.
                User.getInstance().setGameRoleInfo(MainActivity.this, gameRoleInfo, isCreatingRole);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}
	
	@Override
	public void exit()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run(){
				// When the SDK shows its own exit dialog, exit is called directly. Otherwise the
				// game shows a confirm dialog: only the positive button calls Sdk.exit, and the
				// negative button just dismisses the dialog.
				if (QuickSDK.getInstance().isShowExitDialog()) {
	                    // The SDK shows its own exit dialog
	                	Sdk.getInstance().exit(MainActivity.this);
	                
	            } else {
	                    // Show the game's own exit dialog
	                	 new AlertDialog.Builder(MainActivity.this).setTitle("退出").setMessage("是否退出游戏?")
	                     .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                         @Override
	                         public void onClick(DialogInterface dialog, int which) {
	                        	// Call the exit method of SDK to complete the exit operation
	                     		Sdk.getInstance().exit(MainActivity.this);
	                            
	                         }
	                     })
	                     .setNegativeButton("取消", null).show();        
	            }
			}
		});

	}
	
    /**
     * The function name is read only to be logged. Any JSON containing a "param" key triggers an
     * SDK logout, whose result returns through LogoutNotifier.
     */
    public void CallFunction(String data) {
    		Log.i("Unity", "CallFunction");
    	    try {
                JSONObject jsonData=new JSONObject(data);
                // A missing "function" key throws before the "param" check, so no logout happens.
                final String functionName=jsonData.getString("function");
                Log.i("Unity", "functionName:" + functionName);
                if (jsonData.has("param")) {
                	Log.i("Unity", "------> Logout");
                	 User.getInstance().logout(MainActivity.this);
                	}
              
            } catch (Exception e) {
            	// Every exception, including malformed JSON, is logged and swallowed.
            	Log.i("Unity", "Exception:" + e);
            } 

    }

	/**
	 * Each lifecycle override below calls super first, then forwards the same event to Sdk through
	 * runOnUiThread.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			Sdk.getInstance().onStart(MainActivity.this);

			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			Sdk.getInstance().onRestart(MainActivity.this);

			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			Sdk.getInstance().onPause(MainActivity.this);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			Sdk.getInstance().onResume(MainActivity.this);

			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			Sdk.getInstance().onStop(MainActivity.this);

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			Sdk.getInstance().onDestroy(MainActivity.this);

			}
		});
	}

	/**
	 * The intent is final so that the Runnable can capture it and forward it to the SDK.
	 */
	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			Sdk.getInstance().onNewIntent(intent);

			}
		});
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Every result, whatever its request code, is forwarded to the SDK, so the SDK can handle
		// results from activities it started.
		super.onActivityResult(requestCode, resultCode, data);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			Sdk.getInstance().onActivityResult(MainActivity.this,requestCode, resultCode, data);

			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Other request codes, and an interrupted request's empty results, are ignored here.
		if (requestCode == SDK_Request_Code && grantResults.length > 0) {
			// Only the first result decides, which is READ_PHONE_STATE because it comes first in
			// every request array; the storage result is not checked.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// This is the init path taken when the permissions were not already granted in
				// onCreate.
				Sdk.getInstance().init(MainActivity.this, Product_Code, Product_Key);
			} else if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.READ_PHONE_STATE)) {
				// Ask again until the permissions are granted, unless the user chose never to be asked again
				ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SDK_Request_Code);
			}
		}
	}
}
