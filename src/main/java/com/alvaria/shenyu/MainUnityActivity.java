/*
 * Adds four abstract calls to Unity's player activity, login, pay, submitRoleInfo and exit, that a
 * concrete subclass must implement.
 */
package com.alvaria.shenyu;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity's player activity with the entry points that the game calls by name; MainActivity
 * answers them through QuickSDK.
 */
public abstract class MainUnityActivity extends UnityPlayerActivity {

	public abstract void login();

	public abstract void pay(String data);

	public abstract void submitRoleInfo(String data);

	public abstract void exit();
}
