/*
 * Item animator that runs removals itself and tracks the holders in flight, so isRunning,
 * endAnimation and endAnimations account for them along with the default animations.
 */
package com.lanvibex.kdwf.module.wifi.Util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表动画：删除的行向右飞出并淡出，其余变化用默认动画
 */
public class FlyAnimator extends DefaultItemAnimator {

    private final List<RecyclerView.ViewHolder> flying = new ArrayList<>();

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        flying.add(holder);
        // Announces the start before animating, to pair with dispatchRemoveFinished at the end.
        dispatchRemoveStarting(holder);
        view.animate().translationX(view.getWidth()).alpha(0f).setDuration(getRemoveDuration())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the listener and restores translation and alpha, because the view
                        // is reused for other rows.
                        view.animate().setListener(null);
                        view.setTranslationX(0f);
                        view.setAlpha(1f);
                        flying.remove(holder);
                        dispatchRemoveFinished(holder);
                        // Signals all done only once no fly-out and no default animation remains.
                        if (!isRunning()) {
                            dispatchAnimationsFinished();
                        }
                    }
                }).start();
        // false, since the animation already started, so no runPendingAnimations call is requested
        // for it.
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        super.endAnimation(item);
    }

    @Override
    public boolean isRunning() {
        return !flying.isEmpty() || super.isRunning();
    }

    @Override
    public void endAnimations() {
        // Iterates a copy because the end listener removes holders from flying.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(flying)) {
            holder.itemView.animate().cancel();
        }
        super.endAnimations();
    }
}
