/*
 * A fluent settings contract for a particle effect: every setter returns a ParticleOptions so
 * calls can be chained, and OnItemActionListener passes on an action code together with the
 * options and a view.
 */
package com.lannevo.gamecommunity.ui.share.view.particle;

import android.view.View;

public interface ParticleOptions {

    public ParticleOptions setRange(float latinuatude, float longitude, boolean converted);
    public ParticleOptions setRadius(float radius, boolean dip);
    public ParticleOptions setColor(int oclor);
    public ParticleOptions setFill(boolean fill);
    public ParticleOptions setDuration(int duration);

    public interface OnItemActionListener {
        void onItemAction(int action, ParticleOptions options, View view);
    }
}
