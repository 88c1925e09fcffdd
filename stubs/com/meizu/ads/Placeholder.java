// Stand-in for the phone maker's ad SDK, not the SDK: what a shown ad looks like, an amber shape with
// the word AD (a tap is the player's click) and a red X button that closes it.
package com.meizu.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Placeholder extends FrameLayout {

    public Placeholder(Context context, Runnable onClick, Runnable onClose) {
        super(context);
        setTag("AD");
        setBackgroundColor(Color.rgb(255, 193, 7));
        setOnClickListener(v -> onClick.run());
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.BLACK);
        word.setGravity(Gravity.CENTER);
        addView(word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setTag("X");
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(198, 40, 40));
        close.setOnClickListener(v -> {
            remove();
            onClose.run();
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void remove() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
