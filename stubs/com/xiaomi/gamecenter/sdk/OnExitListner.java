// Stand-in for the store's sign-in SDK exit listener (not served by any registry), spelled as the
// SDK spells it.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
