// Stand-in for the phone maker's game SDK, not the SDK: the answer to a payment.
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {

    void onPayResult(int code, Bundle info, String msg);
}
