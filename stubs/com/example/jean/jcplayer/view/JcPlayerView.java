// Stand-in for the JcPlayer audio view, which no registry serves; AudioActivity only declares a field of it.
package com.example.jean.jcplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plays nothing; the real view holds player controls.
 */
public class JcPlayerView extends FrameLayout {
    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
