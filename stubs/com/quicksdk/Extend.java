// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: the channel that the game runs on comes from the system property
// quicksdk.channelType (default 0).
package com.quicksdk;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return Integer.getInteger("quicksdk.channelType", 0);
    }
}
