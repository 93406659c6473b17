// Stand-in for the store's sign-in SDK account (not served by any registry): the signed-in player.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {

    private final String appId;

    public MiAccountInfo(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "MiAccountInfo{appId=" + appId + "}";
    }
}
