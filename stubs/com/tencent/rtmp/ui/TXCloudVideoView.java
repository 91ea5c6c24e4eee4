// Stand-in for the engine SDK's video view (the maker's SDK is not fetched): a plain View that a
// renderer would draw into.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.view.View;

public class TXCloudVideoView extends View {
    public TXCloudVideoView(Context context) {
        super(context);
    }
}
