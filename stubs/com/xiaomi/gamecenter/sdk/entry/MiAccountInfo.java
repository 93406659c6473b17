// Stand-in for the store's sign-in SDK account (not served by any registry): the signed-in player;
// the project reads none of its details.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
