// Replacement for the okhttputils helper library's string callback (not served by any registry):
// called on the main looper with the body of a successful answer, or with the error.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
