/*
 * Adds nothing to CheckNet beyond passing the given Context to its constructor.
 */
package com.obravan.unitechz.oolltacab;

import android.content.Context;

class ServerConnectivity extends CheckNet {
    ServerConnectivity(Context cxt){
        super(cxt);
    }
}
